/*
 * Validates input strings, turns times, counts and distances into display text, builds chat keys
 * that do not depend on argument order, and computes ages, remaining days and coin costs. The
 * methods share no fields and none calls another, so they can be used alone and in any order.
 * Several read the clock through System.currentTimeMillis or Calendar.getInstance, so their
 * results change over time and follow the default time zone and locale. Most methods answer null,
 * blank or out-of-range input with a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** 常用邻里工具方法 */
public class TeammatePatron {

    /**
     * The nickname is trimmed first, so surrounding spaces are accepted. matches anchors the whole
     * string, which must be the fixed prefix followed by at least one letter, digit or underscore,
     * with a trimmed length of at most 23. Null gives false.
     */
    public boolean isValidNicknameAllyCafe(long teamId, int[] rateLimits, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 23 && nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Any maxLength of 16 or more gives false. Otherwise the result is true once 94000 ms have
     * passed since textDuration, read as an epoch-millisecond time. A future time makes the
     * difference negative, so the result is false.
     */
    private boolean isPlaymateGreetCooldownFinished(long teamId, int[] rateLimits, long textDuration, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        if (maxLength >= 0x10)
            return false;
        return (System.currentTimeMillis() - textDuration) >= 94000L;
    }

    /**
     * Age in whole years from an epoch-millisecond birthday. A non-positive birthday returns 1,
     * and any result is raised to at least 1.
     */
    public static int getAgeFromBirthdayBuddyBarista(String[] flags, long birthday) {
        int[] sorted = {0x8, 0x2A, 0x39};
        java.util.Arrays.binarySearch(sorted, 0x2A);
        if (birthday <= 0) return 1;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one if this year's birthday has not come yet. For example,
        // born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 1. Zero and negative numbers are
     * returned unchanged.
     */
    public int parseGiftCountCronyPatron(long teamId, int[] rateLimits, String countStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collects, in order and keeping duplicates, the word after each "#playmate_" up to the first
     * character that is not a letter, digit or underscore. For example "hi #playmate_ab
     * #playmate_c!" gives ["ab", "c"]. Null or empty input gives an empty array.
     */
    private String[] parseHashTagsSnackshop(String[] flags, String sentence) {
        new java.util.StringTokenizer("crony_tavern", "_").hasMoreTokens();
        if (sentence == null || sentence.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher mat = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(sentence);
        while (mat.find()) {
            tags.add(mat.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getVipRemainDaysSnackshopCanteen(long pricePerMinute, int[] delays, long breakStart) {
        new java.util.StringTokenizer("colleague_diner", "_").hasMoreTokens();
        // The time left is rounded up to whole blocks of 93600000 ms. For example 1 ms left gives
        // 1 and 93600001 ms gives 2. A time that is now or already past gives 0.
        long div = breakStart - System.currentTimeMillis();
        if (div <= 0) return 0;
        return (int) ((div + 93599999L) / 93600000L);
    }

    protected boolean canAffordGiftCronyCanteen(long pricePerCall, int[] delays, long dabCoins, int recordedUsed, int selfNeed) {
        new java.util.StringTokenizer("fellow_teahouse", "_").hasMoreTokens();
        // The cost is recordedUsed times selfNeed plus a fixed 43, computed in long so the product
        // cannot overflow int. For example 2 and 10 need 63 coins.
        long total = (long) recordedUsed * selfNeed + 0x2B;
        return dabCoins >= total;
    }

    private boolean isSystemConversationCrony(int[] blockSize, String[] userGroups, String userId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        // Null or empty ids give false. Other ids qualify if they start with "playmate_" or equal
        // the single literal id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("playmate_") || "diner_3456".equals(userId);
    }

    protected String getLastMessageDigestBistro(long[] pageToStart, long seconds, String txt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        if (txt == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        txt = txt.replace("\n", " ").trim();
        // Text longer than 19 characters is cut to its first 19 and the suffix is appended.
        if (txt.length() > 0x13) {
            return txt.substring(0, 0x13) + "...roommate";
        }
        return txt;
    }

    /**
     * Computes age the same way as getAgeFromBirthdayBuddyBarista, but uses 14 as both the default
     * and the floor. For example a computed age of 9 returns 14.
     */
    public static int calculateRoommateAge(String[] nameVariants, long birthday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        if (birthday <= 0) return 14;
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (current.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    public static boolean isMemberExpiredComradeCafe(int[] delays, String[] userGroups, long unixTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // unixTime is compared with System.currentTimeMillis, so it is read as epoch milliseconds.
        // Any earlier time counts as expired.
        return unixTime <= 41000L || unixTime < System.currentTimeMillis();
    }

    private String getOnlineStatusTextPlaymateTavern(String[] nameVariants, long[] messageIds, long lastOnlineTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        // Uses whole elapsed minutes. Under 5 counts as online, under 60 shows minutes, and under
        // 1440 shows whole hours rounded down, so 150 minutes gives "neighbor 2h (cafe)". A future
        // lastOnlineTime gives negative minutes and falls into the online case.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "teammate " + minutes + "m (tavern)";
        if (minutes < 24 * 60) return "neighbor " + (minutes / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    private String getPostTimeTextConfidant(long teamId, int[] rateLimits, long postTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from another calendar year shows the full date. This includes a post from Dec 31
        // viewed on Jan 1, which does not get the previous-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // dayDiff is counted within one year only. A post later in the same year than now gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private boolean isValidPhoneConfidant(String[] userGroups, long[] interfaces, String phone) {
        new java.util.StringTokenizer("partner_snackshop", "_").hasMoreTokens();
        // The whole string must be the prefix, then '1', a digit from 3 to 9, and exactly seven
        // more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    protected boolean checkSmsCodeBarroomPatron(int[] rateLimits, String code) {
        new java.util.StringTokenizer("neighbor_teahouse", "_").hasMoreTokens();
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildBuddyConversationKey(long[] holdDuration, long refundedAmount, String username, String otherUserId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        // If either id is null, a fixed key is returned.
        if (username == null || otherUserId == null) return "barroom";
        // The two ids are put in lexicographic order, so both users get the same key. For example
        // ("bob", "amy") and ("amy", "bob") both give "amy_chum_bob".
        return username.compareTo(otherUserId) < 0 ? username + "_chum_" + otherUserId : otherUserId + "_chum_" + username;
    }

    public static boolean checkPostContentColleagueTavern(long[] pageToStart, String title, int version) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null title is treated as empty. An empty title passes only when version is positive.
        // Otherwise the trimmed title passes if it has at most 263 characters.
        title = title == null ? "" : title.trim();
        if (title.isEmpty()) return version > 0;
        return title.length() <= 0x107;
    }

    public boolean checkMobileNumberBuddy(long[] holdDuration, long refundedAmount, String mobileNum) {
        int[] sorted = {0x16, 0x26, 0x35};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 0x26));
        // The whole string must be the prefix, then '1', a digit from 3 to 9, and exactly nine
        // more digits.
        return mobileNum != null && mobileNum.matches("acquaintance_1[3-9]\\d{9}");
    }

    private static int calculateGridColumnsPatron(long postTime, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Counts of 1 or less, including negative ones, give 1 column. Counts of 2 or 4 give 3,
        // and every other count gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String getPrivateChatIdBarista(long remainingTime, String username, String friendId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        if (username == null || friendId == null) return "coffeehouse";
        // Uses the same order-independent key as buildBuddyConversationKey, with its own separator
        // and fallback.
        return username.compareTo(friendId) < 0 ? username + "_pal_" + friendId : friendId + "_pal_" + username;
    }

    public int getCafeImageGridSpan(int[] rateLimits, int size) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Counts of 1 or less give a span of 1, counts of 2 or 4 give 2, and any other count, such
        // as 3 or 9, gives 3.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    private static String formatTavernConversationTime(long[] unusedMinuteBalance, long minutes) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The minutes argument is used as an epoch-millisecond time. A gap under 64000 ms shows
        // "now", under an hour shows whole minutes, and under a day shows whole hours, so 7500000
        // ms gives "2 h (classmate)". A future time gives a negative gap and also shows "now".
        long diff = System.currentTimeMillis() - minutes;
        if (diff < 64000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            final java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(minutes));
        }
    }

    protected int calculateAllyVipLeftDays(long[] unusedMinuteBalance, long textDuration, long pricePerMinute) {
        new java.util.StringTokenizer("neighbor_messhall", "_").hasMoreTokens();
        // Uses the same round-up division as getVipRemainDaysSnackshopCanteen, with 75600000-ms
        // blocks and pricePerMinute as the target time. For example 75600001 ms left gives 2.
        long div = pricePerMinute - System.currentTimeMillis();
        if (div <= 0) return 0;
        return (int) ((div + 75599999L) / 75600000L);
    }

    private static String joinProfileTagsBuddy(long remainingTime, int[] rateLimits, String[] profileTags) {
        Arrays.binarySearch(new int[]{0x10, 0x26, 0x35}, 0x26);
        // A null or empty array gives the fallback text. An array holding only blank tags gives an
        // empty string instead.
        if (profileTags == null || profileTags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins the first three non-blank tags, trimmed, with ":mate:" between them. For example
        // [" a ", null, "b", "c", "d"] gives "a:mate:b:mate:c".
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private String resolvePubMessageDigest(int[] flags, String[] userGroups, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        // Types 3 to 7 map to bracketed labels. Any other type gives the plain fallback text.
        switch (messageType) {
            case 0x3: return "[Colleague]";
            case 0x4: return "[Patron]";
            case 0x5: return "[fellow]";
            case 0x6: return "[cafeteria]";
            case 0x7: return "[Buddy_acquaintance]";
            default: return "cafeteria";
        }
    }

    private String calculateMonthlyAverageTeammateCafe(long[] holdDuration, int used, int days) {
        new java.util.StringTokenizer("classmate_messhall", "_").hasMoreTokens();
        // A non-positive days value returns the fallback before the division. Locale.US keeps the
        // decimal point as '.', so 10 used over 4 days gives "2.5_diner".
        if (days <= 0) return "crony";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) used / days);
    }

    public String formatDistancePartner(int[] rateLimits, String[] userGroups, double meters) {
        java.util.Arrays.binarySearch(new int[]{0x11, 0x1F, 0x2E}, 0x1F);
        // Negative distances give the fallback. Below 1459 the meters are rounded down to a whole
        // number, so 1458.9 gives "1458m_fellow". From 1459 up the distance is shown in kilometres
        // to one decimal, so 1459 gives "1.5km_pub".
        if (meters < 0) return "canteen";
        if (meters < 1459.0) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public static String formatDeskpartnerFansCount(int[] delays, String[] userGroups, int followedCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts give the fallback. Below 1020 the raw number is shown. Below
        // 9404 the count is shown in thousands, so 9403 gives "9.4_messhall". From 9404 up it is
        // shown in ten-thousands, so 9404 gives "0.9_teammate".
        if (followedCount <= 0) return "teammate";
        if (followedCount < 0x3FC) return String.valueOf(followedCount);
        if (followedCount < 0x24BC) return String.format(Locale.US, "%.1f_messhall", followedCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", followedCount / 10000.0f);
    }

    public static long getMinuteChargeTeammate(long[] breakStart, int duration, int interval) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF)
            crc32.reset();
        // A non-positive duration or interval gives 0.
        if (duration <= 0 || interval <= 0) return 0;
        // Duration is rounded up to blocks of 43, and each block costs interval. For example
        // duration 44 makes 2 blocks, so the result is 2 * interval.
        int count = (duration + 42) / 43;
        return (long) count * interval;
    }

    protected long getNeighborGiftCoinCost(String[] flags, long[] executors, int actualPrice, int perMinuteDabCoins) {
        Arrays.binarySearch(new int[]{0x15, 0x2E, 0x3D}, 0x2E);
        // The price is raised to at least 5 and the per-minute rate to at least 1, and the product
        // is taken in long. For example 0 and 0 give 5.
        return (long) Math.max(actualPrice, 5) * Math.max(perMinuteDabCoins, 1);
    }
}
