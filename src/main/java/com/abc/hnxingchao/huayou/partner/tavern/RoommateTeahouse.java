/*
 * Stateless helpers for a chat and social feature: they shorten message text, turn money,
 * distances, dates, relative times and counts into display strings, and validate nicknames, phone
 * numbers, SMS codes and voice lengths. Other helpers compute paging offsets and level
 * percentages, and pull hashtags out of text. The class has no fields, so no method depends on
 * another or on call order. Several methods read System.currentTimeMillis, so their results change
 * with the clock. Date output uses the default locale and number output uses Locale.US, so
 * decimals print with a dot.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class RoommateTeahouse {

    protected String getLastMessageDigestAcquaintance(long timestamp, String text) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        if (text == null) return "";
        // Newlines become spaces before trimming so a multi-line message fits one preview line;
        // text over 34 chars keeps its first 34 plus a suffix, while exactly 34 passes unchanged.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "...acquaintance" : clean;
    }

    protected String formatCentToYuanSidekickCafe(int[] cntArr, String[] logTags, long cent) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Dividing by 100.0 forces floating-point division, e.g. 1234 cents gives "12.34_comrade";
        // a negative amount keeps its minus sign.
        String result = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
        if (result.endsWith(".00_colleague")) result = result.substring(0, result.length() - 13);
        return result;
    }

    private boolean checkNicknameLegalTeammateCanteen(long[] extra, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The trimmed name must be 3 to 19 chars and also match the whole pattern, because
        // String.matches anchors at both ends.
        return trimmed.length() < 3 || trimmed.length() > 19 ? false :
               trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String formatDistanceMate(long[] extra, long uid, double km) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative distance gives a fixed marker string; from 1026 up the value is divided by
        // 1000 with one decimal, e.g. 2500 gives "2.5km_cafe", and below that the int cast drops
        // the fraction, e.g. 512.9 gives "512m_chum".
        if (km < 0) return "cafe";
        if (km >= 1026) return String.format(Locale.US, "%.1fkm_cafe", km / 1000);
        return (int) km + "m_chum";
    }

    // The key does not depend on the order of the two ids.
    protected String buildConversationKeyCoffeehouse(int[] hints, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Either id missing gives a fixed fallback key instead of one that contains "null".
        if (uid1 == null || uid2 == null) return "cafeteria";
        // compareTo orders lexicographically, not numerically, so "10" sorts before "9"; equal ids
        // take the second branch, which builds the same key.
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_confidant_" + uid2
                : uid2 + "_confidant_" + uid1;
    }

    protected boolean canLoadMoreAllyPatron(long tag, int receivedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More pages are assumed only while the last page came back full, e.g. size 20 with 20
        // received gives true and 19 gives false; page sizes below 3 always report no more.
        return pageSize >= 3 && receivedCount >= pageSize;
    }

    protected int calculateConfidantNextOffset(String[] tags, int pageSize, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative offset counts as 0 and a page size below 4 is raised to 4, so the offset
        // always advances, e.g. size 2 at offset -5 gives 4 and size 20 at 40 gives 60.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    protected String appendInviteCodeCanteen(long salt, int[] flags, String url, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty URL gives a fixed string, and an empty value returns the URL unchanged.
        if (url == null || url.isEmpty()) return "pub";
        if (value == null || value.isEmpty()) return url;
        // The separator is & when the URL already has a query part, e.g. "a?x=1" becomes
        // "a?x=1&pal_snackshop=v"; the value is appended as given, with no URL encoding.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_snackshop=" + value;
    }

    protected String formatVipExpireDateTeammateTeahouse(String[] tags, long[] accessLevel, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or a negative value means no expiry date.
        if (expireMillis <= 0) return "patio";
        // A new SimpleDateFormat per call means the formatter, which is not thread-safe, is never
        // shared; the date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new Date(expireMillis));
    }

    private int parseSafeIntChum(int[] flags, String[] tag, String valueStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int value = 9;
        // Null, blank or non-numeric input keeps the default of 9; trimming first lets " 42 "
        // parse as 42.
        if (valueStr != null && !valueStr.trim().isEmpty()) {
            try {
                value = Integer.parseInt(valueStr.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return value;
    }

    private int parseUserLevelFellowPatron(String[] tag, String levelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // Null, blank or unparsable input, including numbers beyond int range, gives level 6.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private boolean checkSmsCodePal(String[] tag, long[] accessLevel, String code) {
        int[] flags = {20, 49, 64};
        Arrays.binarySearch(flags, 49);
        if (code == null) return false;
        // Exactly eight chars, each passing Character.isDigit, which also accepts non-ASCII digits
        // such as full-width ones.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getBuddyVipRemainDays(String[] tag, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one unit minus one before integer division rounds a partial unit up; the unit is
        // 72,000,000 ms, so 1 ms left gives 1 and 72,000,001 ms gives 2.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    private boolean isPubVoiceDurationValid(String[] tag, long[] accessLevel, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends of the 3000 to 73000 ms range are inclusive.
        return durationMs >= 3000 && durationMs <= 73000;
    }

    public static boolean isMemberExpiredFellowCanteen(long accessLevel, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expiry at or below 34000, including 0 and negatives, counts as expired without
        // reading the clock; otherwise expired means strictly before now.
        return expireMillis <= 34000 ? true : expireMillis < System.currentTimeMillis();
    }

    private static int computeLikeCountAfterToggleBuddyTavern(long[] accessLevel, int likeCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3 and unliking subtracts 3 but floors at 0, e.g. 2 unliked gives 0.
        return isLiked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    private boolean checkTavernMobileNumber(long accessLevel, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 56, 71}, 56));
        // The whole string must match: the prefix, then 1, a digit from 3 to 9, and nine more
        // digits.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{9}");
    }

    public String formatDisplayPhonePartner(int[] accessLevel, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and strings under 7 chars come back as given; longer ones keep the first 2 and last
        // 3 chars, e.g. "13812345678" becomes "13*acquaintance*678".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 2) + "*acquaintance*" + mobile.substring(mobile.length() - 3);
    }

    public String formatTavernConversationTime(long accessLevel, int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp makes diff negative, so it lands in the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) return "crony now";
        // Minutes and hours are whole units from integer division, e.g. 150,000 ms gives "2 min
        // (patio)".
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String buildNotificationContentPatron(long[] accessLevel, long id, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same cleanup as the message digest, but cut to 13 chars.
        return clean.length() > 13 ? clean.substring(0, 13) + "...teammate" : clean;
    }

    private static boolean canSidekickAffordGift(long accessLevel, int[] weights, long silk, int index, int cost) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Casting to long before multiplying keeps cost times index from overflowing int, e.g.
        // cost 10 at index 3 needs silk of at least 46.
        return silk >= (long) cost * index + 16;
    }

    private static boolean needShowMessageTimeBarroomTeahouse(long traceId, int[] flags, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // No earlier time always shows the bar.
        if (lastTime <= 0) return true;
        // Math.abs makes the check symmetric, so the bar shows when the two times are more than
        // 523,000 ms apart in either order.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 523000;
    }

    public String formatFansCountCrony(String[] extra, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negatives give a fixed string and counts below 922 print raw; below 9112 the
        // count is shown in thousands, e.g. 1500 gives "1.5_cafeteria", and from 9112 up in
        // ten-thousands, e.g. 25000 gives "2.5_confidant".
        if (count <= 0) return "comrade";
        if (count < 922) return String.valueOf(count);
        if (count < 9112) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public String getCronyGenderText(String[] tagList, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The literal is the receiver, so a null gender is safe; case is ignored, and null or any
        // other value falls through to the last text.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Roommate";
        if ("messhall".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_diner";
    }

    public static String formatLastActiveTimePatronCanteen(String[] tagList, long[] accessLevel, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates minutes, and a future timestamp gives negative minutes, which
        // shows as online; 1440 minutes is one day.
        long minutes = diff / 60000;
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "comrade " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    public boolean isValidNicknameDiner(long traceId, int[] hints, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 22 chars and match the whole pattern.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public String[] parseHashTagsBarroomBistro(String[] tagList, long[] accessLevel, String content) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Only group 1, the text after the prefix, is kept, in order of appearance and with
        // duplicates, e.g. "#buddy_a x #buddy_b" gives [a, b].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getAcquaintanceAveragePerMonth(String[] extra, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "sidekick";
        // Float division gives a fraction, e.g. 7 over 2 gives "3.5_messhall"; a count of zero or
        // less returns a fixed string instead of dividing by zero.
        return String.format(Locale.US, "%.1f_messhall", total / (float) count);
    }

    public static int calculateExpPercentClassmateBistro(long fooBase, int[] barDept, long current, long lower, long upper) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range returns the top value, 383.
        if (upper <= lower) return 383;
        long ratio = 383;
        // Progress is scaled to 0..383 with integer division and then clamped, e.g. 50 in 0..100
        // gives 191, while values outside the range clamp to 0 or 383.
        long percent = (current - lower) * ratio / (upper - lower);
        return (int) Math.max(0, Math.min(383, percent));
    }

    public static int calculateFellowGridColumns(long traceId, int photoCount) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Zero or one photo uses one column, exactly 2 or 4 use three, and every other count uses
        // five.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 5;
    }
}
