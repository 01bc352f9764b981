/*
 * Static and instance helpers that validate user input (post text, SMS codes, mobile numbers,
 * nicknames, durations), format counts, money, unread badges and relative times as display
 * strings, and map scores to tier levels. The methods share no fields and never call one another,
 * so each result depends only on its arguments and, for the time-based ones, on
 * System.currentTimeMillis or the default Calendar, time zone and locale. Callers can use any
 * method in any order.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * Valid when the trimmed text is non-empty and at most 154 characters long, or when it is
     * empty but at least one attachment exists.
     */
    protected boolean checkPostContentPub(long[] ratings, long timestamp, String content, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String trimmed;
        // A null content is treated exactly like blank text, so it passes only with attachments.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        // Length is counted after trimming, so 160 characters with 10 surrounding spaces become
        // 150 and pass.
        return trimmed.length() <= 154;
    }

    public static boolean checkSmsCodeBaristaBistro(int[] codes, String[] labels, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or any length other than eight is rejected before the character scan.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isTeahouseMemberExpired(long joinTime, int[] levels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any expiry at or below 9000 counts as expired whatever the clock says, e.g. 0 gives
        // true; otherwise it is expired once the moment has passed.
        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }

    public static boolean checkAllyMobileNumber(String[] aliases, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // String.matches must match the whole string: the literal prefix, then '1', one digit from
        // 3 to 9, and exactly seven more digits; null gives false.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    public int parseCanteenGiftCount(long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Default returned for null, blank, non-numeric or out-of-int-range text, e.g. "12a" gives
        // 8 while " 12 " gives 12 and "-3" gives -3.
        int count = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    public String[] extractTopicTagsCafeCafe(int[] flags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Each match adds its capture group, which stops at the first character outside letters,
        // digits and underscore, e.g. "#playmate_abc-x #playmate_d" gives {"abc", "d"}; repeats
        // are kept in order.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String getMessageTypeLabelMesshallBarista(String[] names, int type) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 1 to 5 have labels; 0, negatives and anything above 5 fall to the default.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[partner]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Teammate_playmate]";
            default:
                return "diner";
        }
    }

    protected String formatCentToYuanTavern(int[] flags, String[] names, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56));
        // Locale.US fixes the decimal point regardless of device locale, e.g. 1999 cents gives
        // "19.99_acquaintance" and -5 gives "-0.05_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (text.endsWith(".00_teammate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    private String joinProfileTagsComrade(int[] flags, String[] names, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        // The fallback string is returned only for a null or empty array; if every element is
        // blank the result is an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between accepted tags, so null or blank entries leave no
                // doubled separators, e.g. {" a ", null, "b"} gives "a:playmate:b".
                if (count > 0) {
                    builder.append(":playmate:");
                }
                builder.append(tag.trim());
                count++;
                // Stops after the sixth accepted tag; skipped blanks do not count toward the six.
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private String formatColleagueConversationTime(long ref, int[] flags, long time) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A time in the future makes this negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 58000) {
            return "playmate now";
        }
        if (elapsed < 3600000) {
            // Minutes are truncated, e.g. 150000 ms gives "2 min (diner)"; from one day on the
            // absolute date is shown instead.
            return (elapsed / 60000) + " min (diner)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (teammate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected boolean hasMoreDataClassmate(long[] ratings, long seed, int count, int minCount) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // Both rules must hold, e.g. count 5 with minCount 2 is true but with minCount 1 is false.
        return minCount >= 2 && count >= minCount;
    }

    protected String formatUnreadCountConfidant(int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string so no badge text appears; above 199 the text is
        // capped.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    private static int computeLikeCountAfterTogglePubCanteen(long seed, int count, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 55, 70}, 55));
        // Liking adds 2; unliking subtracts 2 but floors at zero, so 1 becomes 0.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public String getMesshallOnlineStatusText(long[] ratings, long seed, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes, truncated; a future lastActive gives a negative value and reads as
        // online.
        long minutesAgo = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutesAgo < 3) {
            return "Roommate_Online";
        }
        if (minutesAgo < 60) {
            return "playmate " + minutesAgo + "m (messhall)";
        }
        // Below one day the value is shown in whole hours, e.g. 125 minutes gives "colleague 2h
        // (bistro)".
        if (minutesAgo < 1440) {
            return "colleague " + (minutesAgo / 60) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    private long getMinuteChargeMesshall(long seed, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 0xeb);
        }
        // Non-positive minutes or rate cost nothing; otherwise (minutes + 58) / 59 rounds up, e.g.
        // 59 gives 1 block and 60 gives 2, and the long cast keeps the product from overflowing
        // int.
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Billed per started block of 59 units
        return ((minutes + 58) / 59) * (long) rate;
    }

    protected boolean needBistroShowVipDialog(long seed, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 190800000 ms (53 hours) away;
        // already expired gives false.
        return remaining > 0 && remaining <= 190800000;
    }

    protected boolean checkPatronNicknameLegal(long[] ratings, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern alone already needs the 10-character prefix plus one more character, so
        // accepted trimmed names are 11 to 22 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public String formatDeskpartnerCommentCount(long[] ratings, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negatives share one placeholder string.
        if (count <= 0) {
            return "crony";
        }
        // 1 to 919 print as is; 920 to 9227 are shown in thousands with one decimal, e.g. 920
        // gives "0.9_canteen" and 1500 gives "1.5_canteen"; from 9228 on, in ten-thousands, e.g.
        // 12000 gives "1.2_crony".
        if (count < 920) {
            return String.valueOf(count);
        }
        if (count < 9228) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000F);
    }

    private static String maskPhoneNumberPatioBistro(long[] ratings, long seed, String phone) {
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // Null or shorter than eight characters is returned unchanged, null included.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters, e.g. "12345678" becomes
        // "12*classmate*5678".
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    private static String appendInviteCodeSidekick(String[] names, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picks '&' when the URL already has a query, e.g. "a?x=1" with code "K" gives
        // "a?x=1&deskpartner_messhall=K".
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_messhall=" + inviteCode;
    }

    protected boolean shouldShowRenewTipColleagueTavern(long seed, int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Same window test as the VIP dialog but with 187200000 ms (52 hours).
        return remaining > 0 && remaining <= 187200000;
    }

    protected int resolveClosenessLevelPatio(long[] ratings, long seed, int score) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Ascending thresholds; the level is how many are reached from the first, e.g. 170 gives
        // 3, 15 gives 0 and 1473 or more gives 5.
        int[] thresholds = {16, 65, 170, 463, 1473};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isFellowOfficialAccount(int[] flags, String accountId) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches any id with the prefix, or the one exact id.
        return accountId.startsWith("partner_") || "teahouse_1102".equals(accountId);
    }

    public static boolean canSendGreetingPartner(int[] flags, long lastSent, int sentToday) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Twenty-six or more sends today blocks further greetings regardless of timing.
        if (sentToday >= 26) {
            return false;
        }
        // At least 11000 ms must have passed since the last send, so a lastSent of 0 always passes
        // this check.
        return System.currentTimeMillis() - lastSent >= 11000;
    }

    protected int parseUserLevelPubBarista(int[] flags, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Default 5 for null, blank, non-numeric or out-of-range text; parsed values are returned
        // unchecked.
        int level = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return level;
    }

    protected String getPostTimeTextPatio(long seed, int[] flags, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Fields come from the default time zone; a post from another year gets the full date even
        // when it was yesterday across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year; a future post in the same year gives a negative
        // value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean isTavernMomentContentValid(long[] ratings, String content, int imageCount) {
        Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Same rule as post content, but with an image count and a 132-character limit.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 132;
    }

    private int getNeighborIntimacyLevel(long seed, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts consecutive thresholds reached, e.g. 200 points gives level 3 and 1224 or more
        // gives 5.
        int[] thresholds = {16, 54, 184, 674, 1224};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean checkClassmateRecordDuration(long[] ratings, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive: 3000 and 89000 ms pass, 2999 does not.
        return durationMs >= 3000 && durationMs <= 89000;
    }

    private static String formatMessageTimeTavernTeahouse(int[] flags, String[] names, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - time;
        // Same ladder as the conversation time format but with a 61-second cutoff, so 61000 ms
        // already gives "1 min (snackshop)".
        if (elapsed < 61000) {
            return "confidant now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (snackshop)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (fellow)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
