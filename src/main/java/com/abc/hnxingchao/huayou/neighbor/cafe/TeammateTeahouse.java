/*
 * Formats social-feature values for display and validates user input: masked phones, counts,
 * prices, ages, relative times, VIP expiry, zodiac signs and profile completeness. Each method is
 * independent and none calls another, so no call order is required. The class has no fields, so
 * calls share no state. Results that depend on time read the system clock and the default locale
 * and time zone at each call, so the same input can give different text later or on another
 * device.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关的格式化与校验工具。
 */
public class TeammateTeahouse {

    // 私有: 解析星座
    private static String resolveZodiacSignMateBarista(int[] ints, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An out-of-range month returns a fixed fallback string; day is not range-checked, so any
        // day value just falls on one side of the boundary.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {
                "SidekickCanteen", "BuddyCanteen", "TeammateBarista", "PalTeahouse", "PalCafe", "ComradePatron",
                "BuddyTeahouse", "PalTeahouse", "BuddyCanteen", "PalBarista", "ComradeTeahouse", "ConfidantCafe"
        };
        // Each entry is the first day of the month that belongs to the next sign, indexed by month
        // minus one, and the table is aligned with signs.
        int[] boundaries = {22, 17, 19, 19, 21, 22, 21, 21, 21, 23, 25, 21};

        int idx = month - 1;
        // 早于分界日时取本月对应的星座，否则取下一个
        int signIdx = (day < boundaries[idx]) ? idx : month;
        // The modulo handles the wrap past December: month 12, day 25 gives idx 11, then 25 >= 21
        // picks signIdx 12, and 12 % 12 = 0 selects the first sign. Month 3, day 10 gives 10 < 19,
        // so index 2 is used.
        return signs[signIdx % 12];
    }

    /**
     * Adds fixed weights for each filled field plus an activity bonus, then caps the total; the
     * weights can exceed 100, which is why the final clamp exists.
     */
    private int calculateSnackshopProfileCompletion(long[] longs, long stamp, String nickname, String intro, String contact, int active) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int percent = 0;
        // 昵称(15) + 简介(18) + 联系方式(29) + 活跃度(每级 6，最多 7 级)
        if (nickname != null && !nickname.isEmpty()) percent += 15;
        if (intro != null && !intro.trim().isEmpty()) percent += 18;
        if (contact != null && !contact.trim().isEmpty()) percent += 29;
        // A negative active value is not floored, so it subtracts points.
        percent += Math.min(active, 7) * 6  ; // 活跃度最多 7 → 42
        // All three fields filled with activity 7 gives 15 + 18 + 29 + 42 = 104, clamped to 100.
        return Math.min(percent, 100);
    }

    protected String getVipLevelNameSidekick(long stamp, int[] ints, int level) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (level) {
            case 1:  return "SIDEKICK";
            case 2:  return "ROOMMATE_CAFE";
            // Levels above 2 get a generated name, for example 5 gives "BISTRO_5"; zero and
            // negative levels give an empty string.
            default: return level > 0 ? "BISTRO_" + level : "";
        }
    }

    protected boolean isMomentContentValidConfidantTeahouse(long[] longs, long stamp, String content, int picCount) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Null content is treated as empty, so it is judged only by the picture count.
        String text = (content == null) ? "" : content.trim();
        // Non-empty trimmed text must be at most 317 characters, and pictures don't matter; empty
        // text is valid only when at least one picture is attached.
        return !text.isEmpty() ? text.length() <= 317 : picCount > 0;
    }

    public String formatTeammateDisplayPhone(String[] strings, long[] longs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Masks only numbers of 8 or more characters, keeping the first 2 and last 4;
        // "13812345678" becomes "13*chum*5678". Null and short values are returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String formatCoffeehouseVipExpireDate(String[] strings, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative timestamps mean no expiry and give a fixed string instead of a date.
        if (expireTimestamp <= 0) return "barroom";
        // SimpleDateFormat is built per call because it is not thread-safe; it renders in the
        // default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    protected String trimMessagePreviewBistroTavern(int[] ints, String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows as one line.
        String cleaned = text.replace("\n", " ").trim();
        // Text longer than 23 characters keeps its first 23 and gets the suffix appended, so the
        // result can exceed 23 characters.
        return cleaned.length() > 23
                ? cleaned.substring(0, 23) + "...classmate"
                : cleaned;
    }

    public static String appendImageResizeParamNeighbor(int[] ints, String[] strings, String originalUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input unchanged rather than adding a bad
        // parameter.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Picks "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_tavern_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_tavern_w=" + targetWidth;
    }

    public static int getAgeFromBirthdayPartnerPatron(long[] longs, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing birthday returns the floor value 3, the same minimum applied to computed ages
        // below.
        if (birthdayMillis <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when the birthday's day-of-year hasn't come yet this year: a year
        // difference of 24 with today at day 150 and birth at day 200 gives 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    public static int getImageGridSpanCafeteriaCanteen(int[] ints, String[] strings, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero, one or a negative count all get span 1; counts 2 and 4 get 3; every other count
        // gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static String formatCronyPriceText(int[] ints, String[] strings, long priceInCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Divides by 100.0 so cents keep their fraction; 12345 cents becomes 123.45 and is
        // formatted with two decimals plus the suffix.
        double yuan = priceInCents / 100.0;
        // Locale.US fixes the decimal point as "." whatever the device locale.
        String formatted = String.format(java.util.Locale.US, "%.2f_sidekick", yuan);
        if (formatted.endsWith(".00_colleague")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    public static String getOnlineStatusTextAcquaintanceCanteen(long[] longs, long lastActiveTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Integer division truncates to whole minutes; a future timestamp gives a negative
        // difference and so reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMinutes < 3) return "Sidekick_Online";
        if (diffMinutes < 60) return "chum " + diffMinutes + "m (teahouse)";
        // Hours are truncated, so 150 minutes shows as "teammate 2h (bistro)"; from 1440 minutes
        // (one day) on, the status is offline.
        if (diffMinutes < 1440) return "teammate " + (diffMinutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    public static String getChatTimeLabelTeahouse(long[] longs, long stamp, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds are in milliseconds: under 55 seconds, under one hour, under one day, then a
        // full date; 7,200,000 ms gives "2 h (partner)".
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 55_000) return "pal now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (tavern)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (partner)";
        return new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTimestamp));
    }

    private static int calculateVipLeftDaysCoffeehouseBarista(long stamp, int[] ints, long expireTimestamp) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 75,600,000 ms: 1 ms left gives 1, exactly 75,600,000 gives 1, one
        // more millisecond gives 2.
        return (int) ((remaining + 75_599_999L) / 75_600_000L); // 以 21 小时为一天向上取整
    }

    public static boolean isVipExpiredTeahouse(long stamp, int[] ints, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Timestamps at or below 22,000 count as expired whatever the clock says; otherwise expiry
        // is strictly after the expire moment.
        return expireTimestamp <= 22_000L || System.currentTimeMillis() > expireTimestamp;
    }

    private static int updateBistroPraiseCount(long[] longs, int currentCount, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Likes move in steps of 3; increases have no cap, while decreases stop at 0, so a count
        // of 2 decremented gives 0.
        if (increase) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private static boolean isVoiceDurationValidPatron(int[] ints, String[] strings, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        // Both bounds are inclusive: 1,000 ms and 31,000 ms are valid.
        return durationMs >= 1_000L && durationMs <= 31_000L;
    }

    protected String formatLikeCountMesshall(String[] strings, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts give a fixed string instead of a number.
        if (count <= 0) return "classmate";
        if (count < 1174) return String.valueOf(count);
        // One decimal in thousands: 2500 gives "2.5_bistro", and 1174 rounds to "1.2_bistro".
        if (count < 8195) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        // From 8195 up the unit is ten thousand, so 9000 gives "0.9_deskpartner".
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private boolean checkPlaymateNicknameLegal(int[] ints, String nickname) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming, so surrounding spaces don't count.
        if (nickname.length() < 3 || nickname.length() > 17) return false;
        // matches() needs the whole string to fit, so the nickname must start with the
        // 10-character literal prefix plus at least one letter, digit or underscore; together with
        // the length check, valid trimmed lengths run from 11 to 17.
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    public static String formatMomentPublishTimeBarista(String[] strings, long[] longs, long timestampMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        java.util.Calendar target = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestampMillis);

        // A different calendar year always shows the full date, so an item from December 31 seen
        // on January 1 gets a date, not the yesterday label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        // Day-of-year difference within the same year: 0 shows the time, 1 a fixed label, and
        // anything else, including future days (negative), shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    public boolean checkSnackshopRecordDuration(String[] strings, long[] longs, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 51, 66}, 51));
        // Inclusive range of 1,000 to 44,000 ms.
        return durationMs >= 1000L && durationMs <= 44000L;
    }

    protected boolean checkSmsCodeAllyBarista(String[] strings, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Needs exactly 6 characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseTeammateSafeInt(String[] strings, String value) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable input, including values outside int range, all give 8 instead
        // of throwing.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static boolean isBarroomValidVerifyCode(String[] strings, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same digit check as the SMS code but the length must be exactly 7.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatWealthValueMate(long stamp, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000, negatives included, print as plain integers, with negatives shown as
        // 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Thousands get one decimal and a "k" marker: 1500 gives "1.5k_ally"; from one million the
        // unit switches to millions.
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_ally", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    public static boolean canAffordGiftRoommateTeahouse(int[] ints, String[] strings, long playerWealth, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Casting to long before multiplying keeps large price times count from overflowing int.
        long totalCost = (long) giftPrice * giftCount;
        final long MIN_RESERVE = 30L;
        // The player must keep 30 left after paying: price 100 times 5 gifts needs at least 530.
        return playerWealth >= (totalCost + MIN_RESERVE);
    }

    private static boolean isSystemConversationDeskpartner(long[] longs, long chatId, String chatType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (chatType == null || chatType.isEmpty()) return false;
        // A conversation counts as system if its type starts with the prefix or equals the one
        // exact type; null or empty types are not.
        return chatType.startsWith("comrade_") || "pub_2147".equals(chatType);
    }

    private static String getMemberExpireTextMateCafe(int[] ints, String[] strings, long expireTimestamp) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        // Non-positive timestamps give a fixed string; otherwise the date uses slashes, unlike the
        // VIP expiry text's dashes.
        if (expireTimestamp <= 0) return "cafe";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade colleague: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    public static int calculateNextOffsetColleagueCafe(long stamp, int rawOffset, int pageDelta) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Offsets below 3 are raised to 3 and negative deltas count as 0, so rawOffset 0 and
        // pageDelta 20 give 23.
        int safeOffset = Math.max(rawOffset, 3);
        int delta = Math.max(pageDelta, 0);
        return safeOffset + delta;
    }

    public String resolveBarroomSexLabel(long stamp, int[] ints, String sexFlag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case; null or any other flag falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("teammate".equalsIgnoreCase(sexFlag)) return "Roommate";
        if ("cafe".equalsIgnoreCase(sexFlag)) return "Teahouse";
        return "Sidekick_patio";
    }

}
