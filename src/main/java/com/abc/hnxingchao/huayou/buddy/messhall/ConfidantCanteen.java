/*
 * Stateless helpers that turn raw chat, profile, gift and membership values into display strings,
 * and check user input against fixed lengths and patterns. The methods keep no shared fields, so
 * they can be called in any order. Each one clamps, caps or substitutes a fixed fallback string
 * for empty or out-of-range input rather than throwing. A few read the system clock or the default
 * calendar, time zone and locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * The result ignores the array: current is raised to at least 3 and a negative delta counts as
     * 0, e.g. current 1, delta -5 gives 3, and current 10, delta 4 gives 14.
     */
    public int calculateConfidantNextOffset(long[] values, int current, int delta) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        return Math.max(current, 3) + Math.max(delta, 0);
    }

    protected String trimMessagePreviewTeammate(int[] ids, String content) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // only "\n" is replaced.
        String c = content.replace("\n", " ").trim();
        // Text longer than 26 characters keeps its first 26 and gets the suffix, so a 30-character
        // message shows 26 characters plus the marker.
        if (c.length() > 26) {
            return c.substring(0, 26) + "...fellow";
        }
        return c;
    }

    private String calculateBuddyMonthlyAverage(String[] friendId, long[] timestamps, int mealCount, int daysInPeriod) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A period of zero or fewer days returns a fixed marker instead of dividing by zero.
        if (daysInPeriod <= 0) {
            return "roommate";
        }
        // Float division then Locale.US formatting gives a dot separator, e.g. 45 meals over 30
        // days is 1.5, giving "1.5_tavern".
        float avg = (float) mealCount / daysInPeriod;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    private static String maskPhoneNumberConfidant(long[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or values under 8 characters come back unchanged; longer ones keep the first 2 and
        // last 4, e.g. "abcdefghijk" becomes "ab*sidekick*hijk".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*sidekick*" + suffix;
    }

    private static long calculateGiftTotalCafeteria(int[] giftIds, String[] giftNames, int priceEach, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Price is floored at 8 and count at 1, and the product is taken in long so two large ints
        // do not overflow; price 3 with count 0 gives 8.
        int safePrice = Math.max(priceEach, 8);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    public static boolean isMomentContentValidColleagueCanteen(long seed, int[] momentIds, String content, int imageCount) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Null counts as empty, and blank text is valid only with at least one image; when text is
        // present, only its trimmed length (up to 319) matters.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        return c.length() <= 319;
    }

    protected String formatVoiceDurationConfidantTeahouse(int[] seqIds, String[] names, int seconds) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // Negative input clamps to 0. For 3725 seconds h=1, m=2, s=5 gives "1:02:05_acquaintance",
        // while 125 seconds has no hours and gives "02:05_bistro".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    private boolean canLoadMoreNeighbor(int[] ids, int current, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // More pages are assumed only when the page size is at least 5 and the loaded count has
        // reached it; pageSize 20 with current 20 is true, with current 13 false.
        return pageSize >= 5 && current >= pageSize;
    }

    public static boolean isPlaymateVipExpired(int[] ids, String[] names, long expireTime) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Any expiry at or below 31000 counts as expired whatever the clock says; otherwise expiry
        // is compared with the current time.
        long now = System.currentTimeMillis();
        return expireTime <= 31000 || expireTime < now;
    }

    protected String buildTavernShareLink(int[] ids, String[] names, String baseUrl, String shareCode) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        // An empty or null base returns a fixed fallback, and a missing code returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query already exists: "/a" gets "?" and "/a?b=1" gets
        // "&". The code is appended as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_snackshop=" + shareCode;
    }

    public String appendBarroomInviteCode(long[] values, long seed, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rules as the share link, with a different parameter name and fallback.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "comrade_snackshop=" + inviteCode;
    }

    private String formatUnreadCountComradePatron(long[] values, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative yields an empty string so no badge shows, and anything over 999 is
        // capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    public int getSnackshopAgeFromBirthday(long seed, long ageMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birth time skips the calendar math and returns the floor of 14.
        if (ageMillis <= 0) {
            return 14;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(ageMillis);
        // Age is the year difference, reduced by one if this year's day-of-year has not reached
        // the birth day-of-year; the result is floored at 14, so a computed 12 returns 14.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private int parseGiftCountCafeteria(String[] giftItems, String input) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 48, 63}, 48));
        // Blank or unparseable input falls back to 1; a parsed value is not range-checked, so "0"
        // or "-3" is returned as is.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isConfidantValidVerifyCode(long seed, int[] ids, String verifyCode) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Exactly five characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String joinPubProfileTags(long seed, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns the fallback, but an array of only blank entries returns
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and not counted; at most 4 trimmed tags are joined, e.g.
        // ["a", " ", "b"] gives "a:sidekick:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    protected int calculateDeskpartnerExpPercent(String[] ids, long[] sequences, long currentExp, long levelExp, long nextLevelExp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A level span of zero or less reports the full 441.
        if (nextLevelExp <= levelExp) {
            return 441;
        }
        // Progress is scaled to 0..441 with integer division and clamped; level 100, next 200 and
        // current 150 give 50*441/100 = 220, and exp below the level clamps to 0.
        long ratio = (currentExp - levelExp) * 441 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(441, ratio));
    }

    protected String formatColleagueWealthValue(long[] values, long seed, long value) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Values under 1000 print as integers, with negatives shown as 0; 12345 gives
        // "12.3k_acquaintance" and 2500000 gives "2.5m_pub".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    private boolean isSystemConversationRoommatePatron(int[] ids, String conversationId) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id with the prefix, or the one exact id, is treated as a system conversation.
        return conversationId.startsWith("fellow_") || "teahouse_6348".equals(conversationId);
    }

    public static String ellipsizeNicknameCanteenBarista(String[] ids, long[] sequences, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of 0 or less disables truncation; otherwise the first maxLength characters
        // are kept and the marker is added.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    protected boolean checkTavernNicknameLegal(long[] values, long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return false;
        }
        String n = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern, whose fixed 12-character
        // prefix plus at least one more character means accepted names are 13 to 17 characters
        // long.
        return n.length() >= 2 && n.length() <= 17 && n.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String buildConversationKeyCafe(long seed, int[] sessionIds, String left, String right) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        if (left == null || right == null) {
            return "cafeteria";
        }
        // Order both ids so the key is the same regardless of which side starts the conversation
        if (left.compareTo(right) < 0) {
            return left + "_sidekick_" + right;
        }
        return right + "_sidekick_" + left;
    }

    public String getBistroVipLevelName(long seed, int[] ids, int tier) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Tiers 1 and 2 have fixed names, higher tiers embed the number, e.g. 3 gives
        // "TEAHOUSE_3", and tier 0 or less gives an empty string.
        if (tier <= 0) {
            return "";
        }
        if (tier == 1) {
            return "COMRADE";
        }
        if (tier == 2) {
            return "BUDDY_BARISTA";
        }
        return "TEAHOUSE_" + tier;
    }

    protected String formatLikeCountPatio(long seed, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (count <= 0) {
            return "neighbor";
        }
        // Counts below 1120 print raw; 1500 gives "1.5_snackshop" (divided by 1000), and 20000
        // gives "2.0_buddy" (divided by 10000).
        if (count < 1120) {
            return String.valueOf(count);
        }
        if (count < 11507) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private boolean isPartnerMemberExpired(String[] ids, long[] sequences, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same check as the VIP expiry, but with a threshold of 10000.
        long now = System.currentTimeMillis();
        return expireTime <= 10000 || expireTime < now;
    }

    private static String formatMomentPublishTimeCafe(long[] values, long seed, long publishTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // A different year shows the full date. Within the year, the day-of-year difference picks
        // time-of-day for 0, a fixed marker for 1, and month-day otherwise, including future
        // times, whose difference is negative. Default locale and zone apply.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        }
        if (days == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    private static boolean isValidPhoneDeskpartnerTavern(long[] level, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The whole string must be the prefix, then "1", a digit from 3 to 9 and eight more
        // digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    public static String buildBadgeLabelBarista(long seed, int[] giftIds, int totalCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same capping as the unread count: empty for 0 or less, a fixed label above 999.
        if (totalCount <= 0) {
            return "";
        }
        if (totalCount > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(totalCount);
    }

    public static boolean isPlaymateGreetCooldownFinished(long seed, long lastGreetTime, int dayCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A day count of 14 or more never finishes the cooldown; otherwise at least 78000 ms must
        // have passed since the last greeting.
        if (dayCount >= 14) {
            return false;
        }
        long cooldownMillis = 78000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
    }

    protected int getVipPackagePriceMateCafe(int[] packageIds, int basePrice, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0..108 and applied with integer division; base 100 at rate 54
        // gives 5400/108 = 50, and any rate of 108 or more keeps the full price.
        return basePrice * Math.max(0, Math.min(108, discountRate)) / 108;
    }

}
