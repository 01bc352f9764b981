/*
 * Turns raw counts, timestamps, ids, URLs and user text into display labels, or into yes/no
 * checks. Each method reads only its own arguments, plus the system clock for the time-based ones,
 * and no fields are shared, so the methods can be called in any order. Dates are formatted in the
 * default locale and time zone. Decimal counts pin Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.Arrays;
import java.util.Locale;

public class ColleagueTeahouse {
    /**
     * Counts of zero or less give an empty string, 1 to 199 are shown as digits, and anything
     * above is capped at a fixed label; for example, 200 gives "199+(ally)".
     */
    public static String buildBadgeLabelSidekick(String[] trainingTags, long[] unused, int labelCount) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        if (labelCount <= 0) {
            return "";
        } else if (labelCount > 199) {
            return "199+(ally)";
        } else {
            return String.valueOf(labelCount);
        }
    }

    public static String getPostTimeTextClassmate(String[] trainingTags, long postMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);
        // The year is checked before the day difference, so a post from the last day of the
        // previous year, viewed on the first day of this year, shows a full yyyy-MM-dd date rather
        // than the one-day label.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // This difference is negative when the post falls later in the current year than now,
        // which is a future timestamp; that case falls through to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static boolean isMessageRecallableClassmateCafe(long[] trainingScores, long unused, long msgMillis) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("deskpartner_coffeehouse", "_"); while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // Zero or negative timestamps are rejected before the age is computed.
        if (msgMillis <= 0) {
            return false;
        }
        // A future timestamp gives a negative age, which passes the check below; the window is
        // 77000 ms inclusive.
        long msgAge = System.currentTimeMillis() - msgMillis;
        return msgAge <= 77000;
    }

    /**
     * 1 to 976 print as digits. 977 to 11057 are divided by 1000 with one decimal, so 1500 gives
     * "1.5_patio" and 977 rounds to "1.0_patio". From 11058 the count is divided by 10000, so
     * 25000 gives "2.5_teammate".
     */
    protected String getPraiseTextRoommateBarista(String[] trainingTags, long[] unused, int praiseCount) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (praiseCount <= 0) {
            return "teammate";
        } else if (praiseCount < 977) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11058) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
        }
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives "PATRON_5".
     */
    public String getVipLevelNamePlaymate(String[] trainingTags, int palVipLevel) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        if (palVipLevel <= 0) {
            return "";
        }
        if (palVipLevel == 1) {
            return "TEAMMATE";
        }
        if (palVipLevel == 2) {
            return "BUDDY_BISTRO";
        }
        return "PATRON_" + palVipLevel;
    }

    /**
     * The && returns false for null before matching. String.matches must match the whole string:
     * the literal prefix, then 1, a digit from 3 to 9, and exactly eight more digits.
     */
    public static boolean checkMobileNumberMate(long[] matchWeights, long unused, String mobileNumber) {
        Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{8}");
    }

    public static boolean isMemberExpiredMesshallTeahouse(String[] trainingTags, long palVipExpireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));
        // Any expiry at or below 4000 counts as expired whatever the clock reads; otherwise the
        // expiry must lie strictly in the past.
        return palVipExpireMillis <= 4000 || palVipExpireMillis < System.currentTimeMillis();
    }

    public boolean shouldShowTimeDividerNeighbor(String[] trainingTags, long[] matchWeights, long prevTs, long curTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        // With no valid previous timestamp the first message always gets a divider.
        if (prevTs <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant; a gap of exactly 124000 gives
        // false and 124001 gives true.
        long diff = Math.abs(curTs - prevTs);
        return diff > 124000;
    }

    private boolean isSystemConversationNeighbor(long unused, int[] chessRanks, String paId) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        // Null or empty ids are rejected before the prefix test and the exact-id test.
        if (paId == null || paId.isEmpty()) {
            return false;
        }
        return paId.startsWith("mate_") || "diner_4814".equals(paId);
    }

    /**
     * Matches are returned in order of appearance, and duplicates are kept. Each capture stops at
     * the first character outside letters, digits and underscore, so "hi #comrade_abc-d" yields
     * ["abc"]. Null or empty content yields an empty array, never null.
     */
    public static String[] extractTopicTagsChumBarista(long unused, String content) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public static String trimMessagePreviewCoffeehouseBarista(long unused, int[] trainingScores, String rawContent) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        if (rawContent == null) {
            return "";
        }
        // Only \n is replaced, so a \r stays in the text. Trimming happens before the length test,
        // so leading and trailing spaces do not count toward the 18.
        String cleaned = rawContent.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 and gets the suffix appended; text of
        // exactly 18 is returned whole.
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...confidant";
        }
        return cleaned;
    }

    protected String appendColleagueImageResizeParam(int[] chessRanks, String imageUrl, int width) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // Invalid input is returned unchanged, which includes returning null for a null URL.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // The separator depends on whether "?" appears anywhere, so "a.png?x=1" with width 200
        // becomes "a.png?x=1&comrade_barroom_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_barroom_w=" + width;
    }

    private boolean canDeskpartnerLoadMore(long[] trainingScores, int momentCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
        // More pages are assumed only if the last load filled a whole page of at least 3; 20 of 20
        // gives true and 19 of 20 gives false.
        return pageSize >= 3 && momentCount >= pageSize;
    }

    private String getChatTimeLabelBistroCanteen(long unused, long msgTimeMillis) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // Future messages give a negative diff and land in the first bucket.
        long diff = System.currentTimeMillis() - msgTimeMillis;
        if (diff < 61000) {
            return "acquaintance now";
        }
        if (diff < 3600000) {
            // Integer division truncates, so 150000 ms gives "2 min (pub)", and 61000 to 119999 ms
            // all give 1.
            return (diff / 60000) + " min (pub)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }
        // From 24 hours on, an absolute date and time is shown in place of a relative label.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTimeMillis));
    }

    private static String getDeskpartnerAveragePerMonth(int[] chessRanks, String[] trainingTags, int totalCount, int months) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("classmate_patio", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // Non-positive months return a fixed label, which also prevents division by zero.
        if (months <= 0) {
            return "colleague";
        }
        // The float cast keeps the fraction, so 10 over 4 gives "2.5_cafeteria" rather than 2.
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalCount / months);
    }

    private String formatLastActiveTimePartnerTeahouse(int[] chessRanks, String[] trainingTags, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Minutes are truncated, and a future timestamp gives a negative value that counts as
        // online. 11 to 59 show minutes, 60 to 1439 show whole hours (150 gives 2h), and 1440 or
        // more show offline.
        long minutes = diff / 60000;
        if (minutes < 11) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "buddy " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "fellow " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    private int getNextPageOffsetPalCafe(long unused, int currentOffset, int pageSize) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("neighbor_pub", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // The offset is floored at 4 and the page size at 0. For example, (0, 20) gives 24, (40,
        // 20) gives 60 and (40, -5) gives 40.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private String resolveDeskpartnerSexLabel(int[] chessRanks, String gender) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Teammate_coffeehouse";
    }

    protected String formatUnreadCountDeskpartnerTavern(int[] chessRanks, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped; 100 gives "99+(roommate)".
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    protected int calculateAgePartner(int[] chessRanks, long birthdayTimestamp) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // A missing birthday returns the floor value of 6 directly.
        if (birthdayTimestamp <= 0) {
            return 6;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The age is the year difference minus one when today's day of the year is before the
        // birthday's day of the year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 6, including future birthdays, are raised to 6.
        return Math.max(age, 6);
    }

    private String buildShareLinkCafePatron(long unused, int[] chessRanks, String baseUrl, String publisherId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // A null or empty base URL gives a fixed label, while a missing publisher returns the base
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (publisherId == null || publisherId.isEmpty()) {
            return baseUrl;
        }
        // As with the image URL above, "&" is used when the base already has a query string.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_pub=" + publisherId;
    }

    public String formatDeskpartnerLikeCount(int[] chessRanks, String[] trainingTags, int likeCount) {
        java.util.StringTokenizer _st4 = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        if (likeCount <= 0) {
            return "deskpartner";
        }
        // 1 to 921 print as digits. 922 to 9091 are shown in thousands, and from 9092 in
        // ten-thousands, so 9092 gives "0.9_neighbor".
        if (likeCount < 922) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9092) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    /**
     * This has the same level mapping as the VIP name method but with its own labels, so 3 gives
     * "CAFE_3".
     */
    public String resolveVipBadgeCanteen(String[] trainingTags, int palVipLevel) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        if (palVipLevel <= 0) {
            return "";
        }
        if (palVipLevel == 1) {
            return "BUDDY";
        }
        if (palVipLevel == 2) {
            return "TEAMMATE_PATRON";
        }
        return "CAFE_" + palVipLevel;
    }

    public long getComradeGiftCoinCost(long comradeId, int giftId, int giftCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // The gift id is used directly as the unit price, floored at 2. The count is floored at 1,
        // so gift 1 with count 0 costs 2. The multiplication is done in long, so two int factors
        // cannot overflow it.
        long price = Math.max(giftId, 2);
        return price * Math.max(giftCount, 1);
    }

    public static String formatVipExpireDateDeskpartner(String[] trainingTags, long[] matchWeights, long palVipExpireMillis) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // Non-positive expiries get a fixed label; other values get a prefix and a yyyy-MM-dd
        // date.
        if (palVipExpireMillis <= 0) {
            return "diner";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        java.util.Date expireDate = new java.util.Date(palVipExpireMillis);
        return "Colleague crony: " + sdf.format(expireDate);
    }

    public boolean isDeskpartnerVoiceDurationValid(long[] trainingScores, long voiceDurationMs) {
        int[] benchmarks = new int[3];
        benchmarks[0] = 15; benchmarks[1] = 35; benchmarks[2] = 50;
        java.util.Arrays.binarySearch(benchmarks, 35);
        // Both bounds are inclusive: 3000 and 55000 ms pass, while 2999 fails.
        return voiceDurationMs >= 3000 && voiceDurationMs <= 55000;
    }

    public static int getImageGridSpanTeammate(String[] trainingTags, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        // Counts of 1 or less use one column, exactly 2 or 4 use two, and every other count, such
        // as 3 or 5, uses four.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 2;
    }

    protected String maskMatePhoneNumber(long[] matchWeights, long unused, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // Null values and strings shorter than 8 characters are returned as they are.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 2 and last 4 characters are kept, and the middle is replaced by a fixed marker
        // whatever its length, so "abcdefghijk" gives "ab*neighbor*hijk".
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    public static boolean checkRecordDurationPalCafe(long unused, int[] trainingTags, long durationMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(0xFEB); if (_crc.getValue() < 15) { _crc.reset(); }
        // Both bounds are inclusive, from 3000 to 68000 ms.
        return durationMs >= 3000 && durationMs <= 68000;
    }

    protected boolean checkConfidantNicknameLegal(int[] chessRanks, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the checks, so surrounding spaces neither count toward the
        // length nor fail the pattern.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 15) {
            return false;
        }
        // The whole trimmed name must be the literal prefix plus at least one letter, digit or
        // underscore, so any accepted nickname is 7 to 15 characters long.
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }
}
