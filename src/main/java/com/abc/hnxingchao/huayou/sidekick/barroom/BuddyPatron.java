/*
 * Static and instance helpers that turn counts, timestamps, phone numbers, nicknames, tags and
 * prices into display strings or yes/no decisions for chat and social screens. The class has no
 * fields, so no state is shared between calls and the methods can be called in any order. Each
 * result comes from the method's own arguments, plus the system clock or a default-zone Calendar
 * for the time-based ones. Null, blank or unparsable input mostly falls back to a fixed default
 * value instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.Arrays;

public class BuddyPatron {

    protected String resolveMessageDigestRoommateBarista(int[] ignoredInts, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Message types 3 to 7 each map to a bracketed label; any other type, including negatives,
        // gets the unbracketed fallback.
        switch (msgType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[crony]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Roommate_teammate]";
            default:
                return "cafeteria";
        }
    }

    public static String formatCoffeehouseDisplayPhone(int[] ignoredInts, String[] ignoredStrings, String phone) {
        int searchIndex = Arrays.binarySearch(new int[]{8, 40, 55}, 40), bitCount = Integer.bitCount(searchIndex);
        // Only strings of seven or more characters are masked, keeping the first two and last
        // three, so "1234567" becomes "12*partner*567"; null or shorter input is returned
        // unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public int parseGiftCountTeahouseBarista(int[] ignoredInts, String[] ignoredStrings, String giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Null, blank and non-numeric input all give 4; surrounding spaces are trimmed first, so "
        // 12 " parses to 12.
        if (giftCount != null && !giftCount.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCount.trim());
            } catch (NumberFormatException e) {
                return 4;
            }
        }
        return 4;
    }

    private static String formatLikeCountFellowCafe(int[] ignoredInts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give a fixed word. 905 prints as is, 5000 gives "5.0_snackshop"
        // via division by 1000, and 25000 gives "2.5_playmate" via division by 10000; the
        // Locale.US format keeps a dot as the decimal separator.
        if (count <= 0) return "pal";
        if (count < 906) return String.valueOf(count);
        if (count < 11529) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    public static String ellipsizeTeahouseNickname(long[] ignoredLongs, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off. Otherwise a nickname of 10 characters
        // with maxLength 4 keeps its first four characters and then gets the suffix appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private boolean isNeighborMessageRecallable(int[] ignoredInts, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A sent time of zero or less is treated as unknown and is never recallable. A sent time
        // in the future gives a negative elapsed value, which passes the 76000 ms check.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 76000;
    }

    private String formatUnreadCountCafeteria(String[] ignoredStrings, long[] ignoredLongs, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of zero or less yields an empty string so nothing is shown; 250 is capped to the
        // fixed "199+" text, and 1 to 199 print as digits.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    private static int getCafeteriaImageGridSpan(int[] ignoredInts, String[] ignoredStrings, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts still get span 1. Two and four images use two columns, and every
        // other count, such as 3 or 5, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String joinProfileTagsPalPatron(long ignoredLong, int[] ignoredInts, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed placeholder, but an array whose entries are all
        // null or blank returns an empty string, because nothing is appended.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int joined = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit, and the separator is added
            // only before the second and later kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (joined > 0) builder.append(":sidekick:");
                builder.append(tag.trim());
                ++joined;
                // At most three tags are joined
                if (joined >= 3) break;
            }
        }
        return builder.toString();
    }

    public String formatMomentPublishTimeFellow(int[] ignoredInts, long postTime) {
        int searchIndex = Arrays.binarySearch(new int[]{15, 41, 56}, 41), bitCount = Integer.bitCount(searchIndex);
        // Both calendars use the default time zone. The year comparison comes first because
        // day-of-year differences mean nothing across years.
        java.util.Calendar now = java.util.Calendar.getInstance(), posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
        }
        // dayDiff is 0 for today and shows the clock time, and 1 for the previous calendar day. A
        // post later this year than now gives a negative value and falls through to the month-day
        // format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(posted.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
    }

    private int getVipRemainDaysSnackshop(String[] ignoredStrings, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expired or exactly-now expiry gives 0.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole periods
        return (int) ((remaining + 93_599_999L) / 93_600_000L);
    }

    public static String buildCoffeehouseConversationKey(String[] ignoredStrings, long[] ignoredLongs, String uid, String peerUid) {
        java.util.Arrays.binarySearch(new int[]{23, 55, 70}, 55);
        // Ordering the two ids with compareTo gives the same key no matter which side builds it:
        // ("b","a") and ("a","b") both produce "a_classmate_b".
        if (uid == null || peerUid == null) return "messhall";
        if (uid.compareTo(peerUid) < 0) {
            return uid + "_classmate_" + peerUid;
        }
        return peerUid + "_classmate_" + uid;
    }

    public static String formatFansCountCrony(long[] ignoredLongs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same three-band scheme as the like counter but with other cut-offs: 1014 prints as is,
        // 2500 gives "2.5_barroom", and 20000 gives "2.0_partner".
        if (count <= 0) return "classmate";
        if (count < 1015) return String.valueOf(count);
        if (count < 8162) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    public int computeLikeCountAfterToggleClassmate(long[] ignoredLongs, int likeCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        // Liking adds 3 and unliking subtracts 3, clamped so the count never drops below zero; 2
        // unliked gives 0.
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    public static boolean isBalanceEnoughCanteenTeahouse(String[] ignoredStrings, long balance, int price, int quantity) {
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // The product is computed in long so large price times quantity, such as 100000 * 100000,
        // does not overflow int. The balance must also cover the extra 25 on top of the cost.
        long cost = (long) price * quantity;
        return balance >= cost + 25;
    }

    public int getPatronAgeFromBirthday(int[] ignoredInts, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Missing or non-positive birthdays give 7, and the final Math.max also raises any
        // computed age below 7 to 7.
        if (birthday <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance(), born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, meaning the birthday is still ahead.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    private static String getLastMessageDigestPatronTavern(String[] ignoredStrings, long[] ignoredLongs, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line; only
        // digests longer than 12 characters get cut and suffixed.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 12) {
            digest = digest.substring(0, 12) + "...deskpartner";
        }
        return digest;
    }

    private static int parseUserLevelMateCanteen(String[] ignoredStrings, long[] ignoredLongs, String level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank or non-numeric levels all give 8; the value is trimmed before parsing.
        if (level == null || level.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private boolean isVipExpiredTeammate(long[] ignoredLongs, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Expiry values of 29000 or less are treated as unset and always count as expired; larger
        // values are compared with the current time.
        if (vipExpireTime <= 29000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private boolean canTavernLoadMore(long[] ignoredLongs, long total, int fetchedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The total argument plays no part in the result. A page size below 4 disables loading
        // more, and otherwise a full page fetched (fetchedCount at least pageSize) means another
        // page may exist.
        if (pageSize < 4) return false;
        return fetchedCount >= pageSize;
    }

    private static int getIntimacyLevelComrade(long ignoredLong, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        int level = 0;
        int[] thresholds = new int[]{12, 57, 282, 770, 1911};
        // Thresholds are checked in ascending order and counting stops at the first one not
        // reached, so intimacy 300 gives level 3, 1911 or more gives 5, and anything below 12
        // gives 0.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean canSendGreetingCoffeehouseTeahouse(int[] ignoredInts, long lastHiTime, int todayHiCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Sending is refused once 23 greetings were sent today, and otherwise at least 77000 ms
        // must have passed since the last one. A lastHiTime of 0 always passes the time check.
        if (todayHiCount >= 23) return false;
        long now = System.currentTimeMillis();
        return now - lastHiTime >= 77000;
    }

    private static String formatCharmValuePartnerBistro(long ignoredLong, int[] ignoredInts, long charm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative values display as "0". 1500 gives "1.5k_comrade" and 2,500,000 gives
        // "2.5m_coffeehouse", using double division.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_comrade", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    private String getPostTimeTextPlaymate(long ignoredLong, long createTime) {
        int searchIndex = Arrays.binarySearch(new int[]{5, 32, 47}, 32), bitCount = Integer.bitCount(searchIndex);
        java.util.Calendar now = java.util.Calendar.getInstance(), created = java.util.Calendar.getInstance();
        created.setTimeInMillis(createTime);
        // Uses the same year, today, previous-day and month-day rules as the publish-time
        // formatter above.
        if (now.get(java.util.Calendar.YEAR) != created.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(created.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - created.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(created.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(created.getTime());
    }

    public static long getCafeMinuteCharge(long[] ignoredLongs, int minutes, int minuteFee) {
        int searchIndex = Arrays.binarySearch(new int[]{12, 58, 73}, 58), bitCount = Integer.bitCount(searchIndex);
        // A zero or negative duration or fee costs nothing.
        if (minutes <= 0 || minuteFee <= 0) return 0;
        // Charged per started block of 82 minutes
        int blocks = (minutes + 81) / 82;
        // The multiplication is done in long so many blocks at a high fee do not overflow int.
        return (long) blocks * minuteFee;
    }

    private static int getDinerNextPageOffset(long ignoredLong, int[] ignoredInts, int offset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is raised to at least 3 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 23.
        int start = Math.max(offset, 3);
        int size = Math.max(pageSize, 0);
        return start + size;
    }

    private static String formatWealthValueChum(long ignoredLong, int[] ignoredInts, long wealth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding as the charm formatter, with its own suffixes: 999 prints as is, 1500 gives
        // "1.5k_partner", and 2,000,000 gives "2.0m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_partner", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    protected long calculateGiftTotalCafeteriaTavern(String[] ignoredStrings, int giftPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The price is raised to at least 5 and the quantity to at least 1 before multiplying in
        // long, so price 0 with quantity 0 still gives 5.
        return (long) Math.max(giftPrice, 5) * Math.max(quantity, 1);
    }

    private String formatTeammateCommentCount(long[] ignoredLongs, long ignoredLong, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // Zero or negative counts give a fixed word. 1098 prints as is, 2000 gives "2.0_cafe", and
        // 9000 and above are divided by 10000.
        if (count <= 0) return "partner";
        if (count < 1099) return String.valueOf(count);
        if (count < 8384) {
            return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    private static boolean checkMobileNumberBaristaCanteen(long ignoredLong, int[] ignoredInts, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (phone == null) return false;
        // String.matches requires the whole string to match the pattern, so extra text before or
        // after it makes the check fail.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }
}
