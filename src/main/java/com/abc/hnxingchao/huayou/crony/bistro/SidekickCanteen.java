/*
 * Stateless display and validation helpers: each method turns a count, duration, timestamp, level,
 * tag list or code into a label, a number or a yes/no answer. No method touches a field or another
 * method, so they can be called in any order. Time-based methods read the current clock, so their
 * output changes as time passes. Number formatters use fixed thresholds and switch to thousands or
 * ten-thousands with one decimal and a suffix, using Locale.US so the decimal mark is always a
 * period.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so an instance carries no state and its instance methods behave the same as
 * the static ones.
 */
public class SidekickCanteen {

    private static String getGenderTextCafe(long userId, int[] genderArr, String suffix) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result depends only on suffix, matched ignoring case; a null suffix matches neither
        // branch, because equalsIgnoreCase returns false for null, and gets the fallback text.
        if ("sidekick".equalsIgnoreCase(suffix)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(suffix)) {
            return "Patron";
        }
        return "Confidant_tavern";
    }

    protected String formatCommentCountPlaymate(String[] strArr, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts both give the placeholder rather than a number.
        if (count <= 0) {
            return "ally";
        }
        if (count < 975) {
            return String.valueOf(count);
        }
        // Counts from 975 to 11840 are shown in thousands, so 5300 gives "5.3_tavern"; from 11841
        // up they are shown in ten-thousands, so 25000 gives "2.5_chum".
        if (count < 11841) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String buildPalBodyInfo(int[] arr, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder tmp = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // (170, 65) gives "170cm_teammate / cafeteria / 65kg_partner" and (0, 0) gives an empty
        // string.
        if (height > 0) {
            tmp.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (tmp.length() > 0) {
                tmp.append(" / cafeteria / ");
            }
            tmp.append(weight).append("kg_partner");
        }
        return tmp.toString();
    }

    public String buildNotificationContentAcquaintanceBistro(long[] ids, long tag, String msg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (msg == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message reads as one line;
        // carriage returns are left as they are.
        String cleaned = msg.replace("\n", " ").trim();
        // Text of exactly 32 characters is kept whole; longer text keeps its first 32 characters
        // plus the suffix.
        return cleaned.length() > 32 ? cleaned.substring(0, 32) + "...comrade" : cleaned;
    }

    private static boolean hasMoreDataTavernTeahouse(long[] ids, long tag, int size, int limit) {
        int[] noiseNums = {15, 43, 58};
        int idx = java.util.Arrays.binarySearch(noiseNums, 43);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // Reports more data only for a full page (size at least limit), and never when limit is
        // below 5.
        return limit >= 5 && size >= limit;
    }

    private static String formatMessageTimeBarroomBarista(long[] ids, long tag, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A msgTime in the future gives a negative diff and so falls into the first branch.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 65000L) {
            return "pal now";
        } else if (diff < 3600000L) {
            // Minutes are floored, so 150000 ms gives "2 min (cafe)" and anything from 65 to 119
            // seconds gives "1 min (cafe)".
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (acquaintance)";
        } else {
            // After 24 hours the absolute time is shown, using the default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }

    public static boolean needShowMessageTimeClassmateBarista(long tag, long prevTime, long currTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; a gap of exactly 407 seconds
        // does not show the time.
        return Math.abs(currTime - prevTime) > 407000L;
    }

    public static String getPlaymateVipLevelName(long[] ids, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names; every higher level is the prefix followed by its
        // number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "TAVERN_" + vipLevel;
    }

    public String formatLastActiveTimeBarroomBarista(long tag, int[] arr, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Whole minutes are floored; a lastActive in the future gives a negative value and reads
        // as online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 7L) {
            return "Comrade_Online";
        } else if (diff < 60L) {
            return "pal " + diff + "m (diner)";
        } else if (diff < 1440L) {
            // Minutes from 60 to 1439 are shown as floored hours, so 125 gives "sidekick 2h
            // (barroom)"; a full day or more shows offline.
            return "sidekick " + (diff / 60) + "h (barroom)";
        }
        return "Patron_Offline";
    }

    protected boolean shouldSidekickShowTimeDivider(long[] ids, long prevTime, long currTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (prevTime <= 0) {
            return true;
        }
        // Same rule as the message-time check, but with a 370-second threshold.
        return Math.abs(currTime - prevTime) > 370000L;
    }

    private String buildTavernUserTagText(String[] strArr, long[] ids, String[] userTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gives the placeholder; an array holding only blank entries
        // gives an empty string.
        if (userTags == null || userTags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins up to four trimmed, non-blank tags in array order, so {" a", "", "b"} gives
        // "a:pal:b"; blank entries do not count toward the four.
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":pal:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String formatVoiceDurationSnackshop(long[] ids, int duration) {
        int[] noiseNums = {19, 32, 47};
        int idx = java.util.Arrays.binarySearch(noiseNums, 32);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // Negative durations are clamped to zero; 3725 gives "1:02:05_partner" and 65 gives
        // "01:05_diner".
        int seconds = Math.max(duration, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    private int getIntimacyLevelSidekick(String[] strArr, long[] ids, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds must stay ascending: the level counts how many leading thresholds are reached
        // and stops at the first miss, so it ranges from 0 to 5. For example, 200 passes 20, 70
        // and 188 but not 582, giving 3.
        int[] thresholds = {20, 70, 188, 582, 1142};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateTeammateExpPercent(long[] ids, long tag, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports the full scale of 721 and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 721;
        }
        // Progress is scaled to 0..721 in long arithmetic and then clamped, so min 100, max 300
        // and current 200 give 100*721/200 = 360.
        return (int) Math.max(0, Math.min(721, (currentExp - minExp) * 721 / (maxExp - minExp)));
    }

    public static long getGiftCoinCostPal(long tag, int[] arr, int giftId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The unit price is giftId with a floor of 9, and the quantity is at least 1; casting to
        // long keeps the product from overflowing int. For example, giftId 5 with count 0 costs 9.
        int unitPrice = Math.max(giftId, 9);
        int qty = Math.max(count, 1);
        return (long) unitPrice * qty;
    }

    private String getMessageTypeLabelPartnerPatron(int[] arr, String[] strArr, int type) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 to 8 have labels; every other value gets the default text.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Barista]";
            case 6: return "[acquaintance]";
            case 7: return "[cafeteria]";
            case 8: return "[Colleague_chum]";
            default: return "snackshop";
        }
    }

    protected String getAveragePerMonthPartnerCafe(long[] ids, long tag, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return the placeholder instead of dividing by zero.
        if (months <= 0) {
            return "buddy";
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_cafeteria".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    protected String formatVisitorCountRoommatePatron(int[] arr, int visitors) {
        int[] noiseNums = {16, 34, 49};
        int idx = java.util.Arrays.binarySearch(noiseNums, 34);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // Same scheme as the comment count but with thresholds 1068 and 11143, so 1068 gives
        // "1.1_cafe".
        if (visitors <= 0) {
            return "chum";
        } else if (visitors < 1068) {
            return String.valueOf(visitors);
        } else if (visitors < 11143) {
            return String.format(Locale.US, "%.1f_cafe", visitors / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", visitors / 10000f);
    }

    public String getCanteenUnreadBadgeText(String[] strArr, long[] ids, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or less hides the badge; counts above 999 are capped.
        if (unread <= 0) {
            return "";
        } else if (unread > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unread);
    }

    private int updatePraiseCountPatron(long tag, int[] arr, int count, boolean isPraise) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Praising adds 3; removing praise subtracts 3 but never goes below zero.
        if (isPraise) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public static boolean isValidVerifyCodeCafeteriaCafe(long tag, int[] arr, String code) {
        int[] noiseNums = {17, 54, 69};
        int idx = java.util.Arrays.binarySearch(noiseNums, 54);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // Accepts exactly seven characters, all digits; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String[] parseHashTagsMesshall(int[] arr, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty text gives an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Captures the letters, digits and underscores after the prefix, in order of appearance
        // with duplicates kept, so "#deskpartner_ab_1 x" yields "ab_1".
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveVipBadgeTavernCanteen(long tag, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same level scheme as the VIP name lookup but with different labels, so 3 gives
        // "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "PATRON_" + vipLevel;
    }

    public boolean checkSmsCodeTeammateCafe(long[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same check as the seven-digit code but for exactly four characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatRoommateCallDuration(String[] strArr, long[] ids, int durationSec) {
        int[] noiseNums = {10, 56, 71};
        java.util.Arrays.binarySearch(noiseNums, 56);
        // Splits the duration like the voice formatter, with different suffixes.
        int seconds = Math.max(durationSec, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    private static boolean checkRecordDurationNeighbor(int[] arr, String[] strArr, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 3000 and 18000 are valid.
        return duration >= 3000L && duration <= 18000L;
    }

    public static int computeBistroLikeCountAfterToggle(long[] ids, long tag, int current, boolean isLike) {
        int[] noiseNums = {8, 52, 67};
        int idx = java.util.Arrays.binarySearch(noiseNums, 52);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // A like adds one; an unlike subtracts one but never goes below zero.
        if (isLike) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public static boolean isDeskpartnerVoiceDurationValid(long tag, int[] arr, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Inclusive range from 1000 to 86000.
        return duration >= 1000L && duration <= 86000L;
    }

    public String limitNicknameLengthPatronBarista(String[] strArr, String nick, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname gives the placeholder; a maxLen of zero or less turns truncation off.
        if (nick == null) {
            return "canteen";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        // For example, "abcdef" with maxLen 4 gives "abcd..pal".
        return nick.substring(0, maxLen) + "..pal";
    }

    public static String formatUnreadCountDinerBistro(long[] ids, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rules as the unread badge, but capped at 99.
        if (unread <= 0) {
            return "";
        } else if (unread > 99) {
            return "99+(pal)";
        }
        return String.valueOf(unread);
    }
}
