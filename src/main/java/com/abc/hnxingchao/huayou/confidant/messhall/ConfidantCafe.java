/*
 * Turns raw chat, profile and billing values into display strings or yes/no decisions. Each method
 * works only from its own arguments, plus the system clock in the time checks and the default
 * locale in one date format. There is no shared state, so the methods can be called in any order.
 * Counts are floored at zero, and most numeric labels carry fixed text suffixes.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    // A divider is shown for the first message or after a long enough gap.
    protected boolean shouldShowTimeDividerPatronPatron(int[] unused, long previousMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A previous time of zero or less means there is no earlier message, so the first message
        // always gets a divider.
        if (previousMessageTime <= 0L) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. The gap must be
        // strictly over 451000 ms, so a gap of exactly 451000 gives false.
        return Math.abs(currentMessageTime - previousMessageTime) > 451000L;
    }

    /**
     * Once greetCount reaches 11 (0x10 - 5), this returns false whatever the elapsed time. Below
     * that, it returns true when at least 44000 ms have passed since lastGreetTime. A
     * lastGreetTime of 0 therefore passes at once.
     */
    protected boolean isGreetCooldownFinishedMesshall(long unused, int[] unused2, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (greetCount >= 0x10 - 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 44000L;
    }

    private int updatePraiseCountBuddyPatron(int[] mateIds, String[] mateId, int giftValue, boolean isPraise) {
        int[] sentinel = {13, 0x30 + 4, 0x41 + 2};
        Arrays.binarySearch(sentinel, 0x30 + 4);
        // A praise adds 3. Otherwise 3 is taken off and floored at zero, so a value of 2 becomes
        // 0, not -1.
        if (isPraise) {
            return giftValue + 3;
        }
        return Math.max(0, giftValue - 3);
    }

    private int parseUserLevelConfidant(long[] levelTierIds, long levelTierId, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and non-numeric text all fall back to 4. Surrounding whitespace is trimmed
        // first, so " 7 " parses as 7, and negative numbers such as "-2" pass through unchanged.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exception) {
            return 4;
        }
    }

    public static String limitNicknameLengthPatio(long currentTime, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (0x7f ^ 0x7c); i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns the limit off. The suffix is added after cutting, so
        // the result is longer than maxLength: with maxLength 3, "abcdef" becomes
        // "abc..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    public static String getRoommateAveragePerMonth(long rewardType, int[] months, int totalValue, int clearedCoupons) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive divisor returns a fixed word instead of dividing. Otherwise the float
        // average gets one decimal in US format, so 10 over 4 gives "2.5_bistro".
        if (clearedCoupons <= 0) {
            return "sidekick";
        }
        float avg = (float) totalValue / (float) clearedCoupons;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public int calculateDiscountPriceBuddyCanteen(String[] mateId, int originalPrice, int discountRate) {
        int[] sentinel = {2 + 3, 0x2a + 2, 59};
        Arrays.binarySearch(sentinel, 0x2a + 2);
        // The rate is clamped to 0..91 and used as a fraction of 91. The multiply happens before
        // the integer divide, which truncates: 200 at rate 45 gives 9000 / 91 = 98.
        return originalPrice * Math.max(0, Math.min(0x5b, discountRate)) / 0x5b;
    }

    protected boolean isMemberExpiredPatron(long memberLevel, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        // Any timestamp up to 18000 counts as expired, as does any timestamp earlier than the
        // current clock.
        return expireTimestamp <= 18000L || expireTimestamp < System.currentTimeMillis();
    }

    private static boolean canLoadMoreTeammate(int[] unused2, String[] unused, int totalLoaded, int pageSize) {
        int[] sentinel = {0xb + 12, 0x2f + 1, 0x3f};
        Arrays.binarySearch(sentinel, 0x2f + 1);
        // More can load only when the page size is at least 3 and a full page has arrived. With a
        // page size of 2 the result is always false.
        return pageSize >= 3 && totalLoaded >= pageSize;
    }

    public static String formatMessageTimeCronyCafe(long[] unused, long timestamp, long updateTime) {
        StringTokenizer cursor = new StringTokenizer("comrade_patio", "_");
        while (cursor.hasMoreTokens()) {
            cursor.nextToken();
        }
        long now = System.currentTimeMillis();
        // Age is measured from updateTime. A future updateTime gives a negative diff and falls
        // into the first bucket.
        long diff = now - updateTime;
        if (diff < 64000L) {
            return "colleague now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (canteen)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (confidant)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(updateTime));
        }
    }

    public static String calculateMonthlyAveragePatio(String[] unused, int totalValue, int validMonths) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // This follows the same rule as the other monthly average: a non-positive month count
        // returns a fixed word, otherwise the average has one decimal with a different suffix.
        if (validMonths <= 0) {
            return "teammate";
        }
        float avg = (float) totalValue / (float) validMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private boolean isVoiceDurationValidNeighborBistro(long paginationCursor, int[] titles, long durationMillis) {
        StringTokenizer parser = new StringTokenizer("comrade_patio", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // Both bounds are inclusive, so 2000 ms and 71000 ms are valid and 1999 ms is not.
        return durationMillis >= 2000L && durationMillis <= 71000L;
    }

    public int computeLikeCountAfterToggleConfidantTeahouse(long commentId, int likeCount, boolean liked) {
        int[] sentinel = {11, 58, 73};
        Integer.bitCount(Arrays.binarySearch(sentinel, 58));
        // Unliking never drives the count below zero, so 0 stays 0.
        int newCount = liked ? likeCount + 1 : Math.max(0, likeCount - 1);
        return newCount;
    }

    protected String formatDisplayPhoneBuddyCanteen(long[] unused, long retryIntervalMs, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null values and values shorter than 7 characters are returned unchanged. Otherwise the
        // first 2 and last 3 characters frame a fixed marker, so "13812345678" becomes
        // "13*sidekick*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public String formatWealthValueCronyCafe(long timeoutThreshold, long value) {
        StringTokenizer mid = new StringTokenizer("roommate_pub", "_");
        while (mid.hasMoreTokens()) {
            mid.nextToken();
        }
        // Values under 1000 print as integers, with negatives shown as 0. Larger values are scaled
        // to thousands or millions with one decimal, so 2500 gives "2.5k_sidekick".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
        }
    }

    /**
     * Unlike canLoadMoreTeammate, which needs a page size of at least 3, this accepts a page size
     * of 2.
     */
    public boolean hasMoreDataBuddy(int[] unused, int totalLoaded, int pageSize) {
        int[] sentinel = {14, 37, 52};
        Arrays.binarySearch(sentinel, 37);
        // 一页满了才可能有更多
        return pageSize >= 2 && totalLoaded >= pageSize;
    }

    public String formatCharmValueAcquaintanceBistro(long[] unused, long value) {
        StringTokenizer parser = new StringTokenizer("classmate_diner", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // The tiers are the same as the wealth formatter's, with different suffixes: 3000000 gives
        // "3.0m_patio".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
        }
    }

    public static String buildBadgeLabelPlaymateTeahouse(long viewId, int[] unused, int pageviewsCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty string means no badge is shown. Counts above 99 collapse to one capped label.
        if (pageviewsCount <= 0) {
            return "";
        }
        return pageviewsCount > 99 ? "99+(colleague)" : String.valueOf(pageviewsCount);
    }

    private String trimMessagePreviewPub(String[] unused, long[] unused2, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 25 characters (0x6359 - 0x6340) is cut to 25 and gets a suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 0x6359 - 0x6340 ? trimmed.substring(0, 25) + "...colleague" : trimmed;
    }

    public long getMinuteChargeNeighborBistro(int[] mateIds, String[] mateId, int totalDuration, int unitPriceCents) {
        int[] sentinel = {1 + 20, 42, 57};
        Integer.bitCount(Arrays.binarySearch(sentinel, 42));
        // A non-positive duration or price charges nothing.
        if (totalDuration <= 0 || unitPriceCents <= 0) {
            return 0;
        }
        // Duration is charged per started unit of 47.
        int minutes = (totalDuration + 46) / 47;
        // The cast to long before multiplying keeps large unit counts from overflowing int.
        // Durations of 48 and a price of 100 give (48 + 46) / 47 = 2 units, so 200.
        return (long) minutes * unitPriceCents;
    }

    private String getSidekickDistanceText(long viewId, double radius) {
        StringTokenizer fill = new StringTokenizer("mate_bistro", "_");
        while (fill.hasMoreTokens()) {
            fill.nextToken();
        }
        if (radius < 0.0) {
            return "canteen";
        }
        // Distances under 593 show whole metres, truncated, so 592.9 shows as 592. Larger
        // distances show kilometres with one decimal, so 1500 gives "1.5km_snackshop".
        return radius < 593.0 ? (int) radius + "m_mate" : String.format(Locale.US, "%.1fkm_snackshop", radius / 1000.0);
    }

    public String getPraiseTextCanteen(long[] unused, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (praiseCount <= 0) {
            return "neighbor";
        }
        // Counts below 930 print plainly, counts from 930 to 11610 are shown in thousands, and
        // higher counts in ten-thousands. So 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_deskpartner".
        return praiseCount < 930 ? String.valueOf(praiseCount) : praiseCount < 11611 ? String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f) : String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
    }

    protected boolean needShowVipDialogSidekick(int[] gifts, String[] mateId, long expireTimestamp) {
        StringTokenizer mid = new StringTokenizer("neighbor_patio", "_");
        while (mid.hasMoreTokens()) {
            mid.nextToken();
        }
        // True only while membership is still active and ends within 525600000 ms. Already-expired
        // memberships return false.
        long remaining = expireTimestamp - System.currentTimeMillis();
        return remaining > 0 && remaining <= 525600000L;
    }

    private String getUnreadBadgeTextPatio(long[] unused, long dynamicId, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive counts show no badge, and counts above 999 share one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+(confidant)" : String.valueOf(unreadCount);
    }

    protected boolean isValidPhoneBuddyBarista(long unused, int[] unused2, String phone) {
        int[] sentinel = {12, 50, 65};
        Integer.bitCount(Arrays.binarySearch(sentinel, 50));
        // String.matches requires the whole string to match the pattern: the literal prefix, then
        // 1, one digit from 3 to 9, and seven more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    public static String formatPriceTextSnackshopCafe(long[] priceIds, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided by 100 and printed with two decimals in US format, so 1999 gives
        // "19.99_crony".
        String text = String.format(Locale.US, "%.2f_crony", priceCents / 100.0);
        return text.endsWith(".00_partner") ? text.substring(0, text.length() - 11) : text;
    }

    // Orders the two ids so both participants get the same key.
    private static String buildBarroomConversationKey(String[] unused, String firstId, String secondId) {
        StringTokenizer parser = new StringTokenizer("roommate_bistro", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // If either id is null, one fixed key is returned.
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // compareTo orders by UTF-16 code units, so "10" sorts before "9". With ids "b" and "a"
        // both callers get "a_crony_b", and equal ids give the same key from either branch.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        }
        return secondId + "_crony_" + firstId;
    }

    public String resolveVipBadgeTeahouse(int[] mateIds, int vipLevel) {
        int[] sentinel = {14, 56, 71};
        Integer.bitCount(Arrays.binarySearch(sentinel, 56));
        // Levels of zero or below get no badge. Levels 1 and 2 have fixed labels, and higher
        // levels append the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "BARISTA_" + vipLevel;
    }

    // Progress between the level bounds, scaled to 0..988.
    public static int getFellowLevelProgress(long[] levelTierIds, long currentValue, long levelStart, long levelEnd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty or inverted range reports full progress rather than dividing by zero or a
        // negative width.
        if (levelEnd <= levelStart) {
            return 988;
        }
        // Multiplying before the divide keeps integer precision, and the clamp handles values
        // outside the bounds. Start 100, end 200 and current 150 give 50 * 988 / 100 = 494, while
        // a current value below the start gives 0.
        return (int) Math.max(0L, Math.min(988L, (currentValue - levelStart) * 988L / (levelEnd - levelStart)));
    }

    protected String getGenderTextTavernTavern(String[] unused, long[] unused2, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The match ignores case. A null gender matches neither word and falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Teammate_patio";
    }
}
