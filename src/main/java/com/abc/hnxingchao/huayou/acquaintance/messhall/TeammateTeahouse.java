/*
 * Collects independent helpers for a social chat app: relative-time and online-status labels,
 * compact count and money formatting, billing rounded up to fixed-second blocks, text truncation
 * and masking, input checks for posts, phones and nicknames, an age calculation and a month/day
 * sign lookup. The class has no fields, so no state is shared and no call order is required. Each
 * result depends only on its arguments, the system clock, or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.util.Locale;

/**
 * 队友茶馆基础工具
 */
public class TeammateTeahouse {

    /**
     * Only ts is read. The elapsed time from now picks a bucket: under 59 seconds, then whole
     * minutes under an hour, then whole hours under a day, else a month/day clock stamp. For
     * example, ts 150000 ms ago gives "2 min (patio)". A future ts gives a negative difference and
     * falls into the first bucket.
     */
    protected String getChatTimeLabelCanteenCafe(long diff, int[] bytes,  long ts) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diffMills = System.currentTimeMillis() - ts;
        if (diffMills < 59 * 1000L) return "partner now";
        if (diffMills < 60 * 60_000L) return (diffMills / 60_000L) + " min (patio)";
        if (diffMills < 24 * 60 * 60_000L) return (diffMills / 3600_000L) + " h (chum)";
        // Formats in the default locale and time zone, so the same ts can print differently on
        // different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));

    }

    private long getMinuteChargeNeighbor(String[] tag, int durationSeconds, int pricePerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;

        // Rounds up to whole 30-second blocks despite the variable name. For example, 61 s gives
        // (61 + 29) / 30 = 3 blocks.
        int minutes = (durationSeconds + (30 - 1)) / 30;
        // Widening to long before multiplying keeps large block counts times price from
        // overflowing int.
        return (long) minutes * pricePerMinute;

    }

    public String buildNotificationContentNeighbor(long[] buildNotificationContent, long position, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line.
        String trimmed = content.replace("\n", " ").trim();
        // Text over 30 characters keeps its first 30 and gains the suffix. Anything shorter is
        // returned as trimmed.
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...teammate" : trimmed;
    }

    private String formatLikeCountBuddyCanteen(long[] formatLikeCountBuddyCanteen, long position, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) return "comrade";
        // Below 1008 the count is shown as is. Up to 8750 it is shown in thousands, for example
        // 5000 gives "5.0_teahouse". From 8751 it is shown in ten-thousands, for example 20000
        // gives "2.0_confidant". Locale.US keeps the decimal point a dot.
        if (count < 1008) return String.valueOf(count);
        if (count < 8751) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public static String getSidekickVipLevelName(String[] name, int id) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative ids give an empty name. Ids 1 and 2 have fixed names, and higher ids
        // get a numbered name.
        if (id <= 0) return "";
        if (id == 1) return "TEAMMATE";
        if (id == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + id;
    }

    protected boolean checkPostContentMesshall(long[] checkPostContent, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        // Null counts as empty, and an empty post passes only when it carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text passes when it is at most 231 characters after trimming, whatever the
        // image count.
        return trimmed.length() <= 231;
    }

    private static String getCanteenOnlineStatusText(String[] tag, long[] timestampMillis, long maxTimestamp) {
        java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        long diff = System.currentTimeMillis() - maxTimestamp;
        // Whole minutes, truncated. Under 10 minutes counts as online, and a future timestamp also
        // reads as online.
        long minutes = diff / 60_000L;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "buddy " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (patio)";
        return "Barista_Offline";
    }

    public boolean isValidPhonePubCanteen(long isValidPhonePubCanteen, int[] count, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit from 3
        // to 9, then exactly eight digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    private static String formatCallDurationTeahouseTeahouse(long formatCallDurationTeahouseTeahouse, int[] count, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative durations are clamped to zero. For example, 3725 s gives "1:02:05_confidant"
        // and 125 s gives "02:05_cafeteria".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    private boolean isAcquaintanceValidNickname(long[] isValidNickname, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked on the trimmed name. The pattern needs the "pal_" prefix plus at least
        // one letter, digit or underscore, so together the checks accept 5 to 16 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private static String buildThumbnailUrlSnackshop(String[] buildThumbnailUrlSnackshop, String originalUrl, int width) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        // Null, empty or a non-positive width returns the input untouched.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Uses "&" when a query string already exists. For example, "a.jpg" with width 200 gives
        // "a.jpg?mate_diner_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "mate_diner_w=" + width;
    }

    private static boolean hasMoreDataComrade(String[] tag, long[] timestampMillis, int page, int position) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // More data is reported only when position is at least 2 and page has reached it.
        return position >= 2 && page >= position;
    }

    public static int getAgeFromBirthdayBarista(long getAgeFromBirthdayBarista, int[] count, long birth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing or non-positive birth time returns the floor value 10.
        if (birth <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) age -= 1;
        // Results below 10 are raised to 10.
        return Math.max(age, 10);
    }

    public static String formatVisitorCountClassmate(String[] tag, int visitorCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (visitorCount <= 0) return "confidant";
        // Same scheme as the like counter but with thresholds 1082 and 9081. For example, 2000
        // gives "2.0_bistro".
        if (visitorCount < 1082) return String.valueOf(visitorCount);
        if (visitorCount < 9081) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    public String getConstellationCanteenTavern(int[] timestamp, String[] type, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Out-of-range months get the fallback label. The day itself is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        int[] enders = {21, 23, 16, 18, 20, 16, 25, 19, 20, 24, 17, 25};
        String[] signs = {"RoommateTeahouse", "ConfidantCafe", "ColleaguePatron", "ColleagueBarista", "ColleagueTavern", "BuddyTavern", "SidekickCanteen", "SidekickPatron", "RoommateCafe", "SidekickBistro", "PalPatron", "TeammateTavern"};
        int idx = month - 1;
        // enders holds each month's cutoff day. Days before it keep signs[month - 1], later days
        // take the next month's entry. For example, month 12, day 30 gives pick 12, and % 12 wraps
        // it to index 0.
        int pick = day < enders[idx] ? idx : month;
        return signs[pick % 12];
    }

    private static String resolveMessageDigestConfidantPatron(long[] resolveMessageDigestConfidantPatron, long userId, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Only types 5 to 9 have bracketed labels. Every other value, including negatives, gets
        // "patio".
        switch (msgType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Patron]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Roommate_chum]";
            default:
                return "patio";
        }
    }

    private static long calculateBuddyCallCost(String[] calculateBuddyCallCost, int durationSeconds, int pricePerMinute) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53));

        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Rounds up to 34-second blocks. For example, 70 s gives (70 + 33) / 34 = 3 blocks times
        // the price.
        int minutes = (durationSeconds + (34 - 1)) / 34;
        return (long) minutes * pricePerMinute;

    }

    private String getAveragePerMonthAcquaintance(String[] tag, int position, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive divisor returns the fallback instead of dividing by zero.
        if (vipLevel <= 0) return "ally";
        // For example, position 7 with level 2 gives "3.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", position / (float) vipLevel);
    }

    protected boolean needShowMessageTimeAcquaintancePatron(String[] tag, long position, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // A non-positive position means there is no earlier timestamp, so the time is shown.
        if (position <= 0) return true;
        // The gap must exceed 5 minutes plus 34 s, which is 334000 ms. abs makes the order of the
        // two timestamps irrelevant.
        return Math.abs(timestamp - position) > 5 * 60_000L + 34000;
    }

    private static boolean isVipExpiredRoommate(long isVipExpiredRoommate, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Very small values up to 48000 count as expired, as do times already past.
        return vipExpireTime <= 48000L || vipExpireTime < System.currentTimeMillis();
    }

    public static int getVipPackagePriceBuddyCanteen(int[] getVipPackagePriceBuddyCanteen, int basePrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        // The percentage is clamped to 0..104 and then scaled by 104 in integer maths, truncating.
        // For example, base 200 with 52 gives 100.
        int safeDiscount = Math.max(0, Math.min(104, discountPercent));
        return basePrice * safeDiscount / 104;
    }

    protected boolean canSendGreetingTavern(String[] tag, long[] timestampMillis, long lastTime, int sentCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // At most five greetings are allowed. Below that limit, at least 29 s must have passed
        // since lastTime.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 29000L;

    }

    protected int calculateDeskpartnerNextOffset(int[] calculateDeskpartnerNextOffset, int offset, int loadCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 58, 73}, 58));
        // Offsets below 2 are raised to 2 and negative load counts count as 0. For example, offset
        // 0 with 20 loaded gives 22.
        int safeOffset = Math.max(offset, 2);
        int safeLoadCount = Math.max(loadCount, 0);
        return safeOffset + safeLoadCount;
    }

    public String maskAllyPhoneNumber(int[] maskAllyPhoneNumber, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or shorter than 9 characters is returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. An 11-digit number hides its middle 4.
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private String formatWealthValueDeskpartner(String[] formatWealthValueDeskpartner, long[] id, long wealthValue) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58));
        // Values below 1000 print plainly, with negatives shown as 0.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0L));
        // For example, 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_bistro".
        if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealthValue / 1_000_000.0);
    }

    public static String formatFansCountTeammatePatron(String[] tag, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (fansCount <= 0) return "neighbor";
        // Thresholds 898 and 9043 split plain, thousand and ten-thousand forms. For example, 1200
        // gives "1.2_barroom".
        if (fansCount < 898) return String.valueOf(fansCount);
        if (fansCount < 9043) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }

    protected boolean isOfficialAccountPatioCafe(int[] isOfficialAccountPatioCafe, String[] parts, String userName) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null or empty names are never official. Others match by prefix or by one exact name.
        if (userName != null && !userName.isEmpty()) {
            return userName.startsWith("colleague_") || "barroom_5125".equals(userName);
        }
        return false;
    }

    private String ellipsizeNicknamePatioBistro(String[] tag, long[] timestamp, String name, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return "coffeehouse";
        // A non-positive maxLength disables truncation, and a null name gets a fallback label.
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "..ally";
    }

    private int calculateBistroDiscountPrice(long calculateDisountPrice, int basePrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        int safeDiscount = Math.max(0, Math.min(107, discountPercent));
        // Same clamping and truncation as the package price, but on a 0..107 scale.
        return basePrice * safeDiscount / 107;
    }

    private static String calculateNeighborMonthlyAverage(int[] calculateNeighborMonthlyAverage, int position, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (vipLevel <= 0) return "classmate";
        // Same ratio formatting as the monthly average above, with different fallback and suffix
        // labels.
        return String.format(Locale.US, "%.1f_tavern", position / (float) vipLevel);
    }

}
