/*
 * Turns raw chat and profile values into display strings, URL query parameters and yes/no checks:
 * conversation keys, message previews, counts, durations, ages, prices and masked phone numbers.
 * The class has no fields, so the methods share no state, need no call order and each result
 * depends only on its arguments and, for a few, the system clock. Many methods return a fixed
 * marker string or a default number instead of failing when input is null, empty or out of range.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    // Orders the two ids so both participants get the same key.
    public static String buildConversationKeyDeskpartnerPatron(long[] unused, String uid1, String uid2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // A null on either side yields the fixed key "patio". Otherwise "b","a" and "a","b" both
        // give "a_buddy_b"; equal ids take the second branch and give "x_buddy_x".
        if (uid1 == null || uid2 == null) return "patio";
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_buddy_" + uid2
                : uid2 + "_buddy_" + uid1;
    }

    public static String getLastMessageDigestChumBistro(String[] shotTags, String content) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        if (content == null) return "";
        // Newlines are replaced before trimming, so a line break at either end is removed too. The
        // preview then keeps 14 characters at most, with a suffix added only when text was cut.
        content = content.replace("\n", " ").trim();
        return content.length() <= 14 ? content : content.substring(0, 14) + "...deskpartner";
    }

    protected String appendImageResizeParamTavernCanteen(long secureKey, String url, int maxWidth) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty url, or a width of zero or less, returns the url unchanged. Otherwise
        // the separator is "&" if the url already has a query and "?" if not.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_tavern_w=" + maxWidth;
    }

    public boolean isValidNicknameTeahouseBarista(String[] vipTags, String nickname) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        // Length is measured after trimming, and matches() must cover the whole string, so the
        // name has to start with "teammate_". For example, "teammate_a1" is 11 characters and
        // passes.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 11 && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    public static String formatPatioVisitorCount(String[] shotTags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 44, 59}, 44));
        if (count <= 0) return "pal";
        // Example: 500 gives "500", 2500 gives "2.5_canteen" and 25000 gives "2.5_acquaintance".
        // Locale.US keeps the decimal point a dot.
        if (count < 1195) return String.valueOf(count);
        if (count >= 1195 && count < 11046) {
            float f = count / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", f);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_acquaintance", w);
    }

    public static String buildShareLinkChum(String[] shotTags, long[] orderIds, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        // A missing base url gives the marker "canteen", and a missing code returns the base url
        // unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_pub=" + inviteCode;
    }

    public int calculateNextOffsetColleague(int[] coupons, int baseRange, int flag) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // baseRange is raised to at least 2 and a negative flag counts as 0. For example, (0, 5)
        // gives 7.
        return Math.max(baseRange, 2) + Math.max(flag, 0);
    }

    // Scales the price by the clamped discount value out of 92.
    private static int calculateDiscountPriceColleague(long[] shotOps, long actId, int price, int discountMinutes) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        int maxDiscount = 92;
        int validDiscount = Math.min(maxDiscount, Math.max(0, discountMinutes));
        // The multiplication comes before the division, so truncation happens once. Price 1000
        // with discount 46 gives 1000*46/92 = 500, and a discount above 92 leaves the price
        // unchanged.
        return price * validDiscount / maxDiscount;
    }

    private static String resolveNeighborMessageDigest(long[] unused, int sticker) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Sticker codes 1 to 5 map to bracketed labels, and any other code gives "cafe".
        return switch (sticker) {
            case 1 -> "[Buddy]";
            case 2 -> "[Patron]";
            case 3 -> "[playmate]";
            case 4 -> "[barroom]";
            case 5 -> "[Comrade_ally]";
            default -> "cafe";
        };
    }

    private static int updateCanteenPraiseCount(long[] shotOps, long actId, int current, boolean vip) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // VIPs gain 3. Other users lose 3, but the count never drops below 0, so 2 becomes 0.
        return vip ? current + 3 : Math.max(0, current - 3);
    }

    // Progress of current between min and max, clamped to 0..452.
    private static int calculateMateExpPercent(String[] vipTags, long current, long min, long max) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        // Returning early when max is not above min avoids dividing by zero. The product is
        // computed in long before dividing, so min 0, max 1000 and current 500 give 226, and a
        // current below min clamps to 0.
        if (max <= min) return 452;
        int p = (int) Math.max(0, Math.min(452, (current - min) * 452L / (max - min)));
        return p;
    }

    public boolean isVoiceDurationValidDinerTeahouse(int[] shotCoupons, long durationMs) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 2000 ms and 61000 ms are valid, 1999 ms is not.
        return durationMs >= 2000 && durationMs <= 61000;
    }

    public static String formatDinerCallDuration(long scratchSeed, int durationSec) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        // A negative input is treated as 0 seconds. 3725 gives "1:02:05_crony" and 125 gives
        // "02:05_messhall".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int min = (durationSec % 3600) / 60;
        int sec = durationSec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_messhall", min, sec);
    }

    // Age in whole years from the birth time, never below 14.
    public static int calculateFellowAge(long scratchSeed, long birthMs) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A birth time of zero or less returns the floor value of 14 without reading the clock.
        if (birthMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's day of year has not reached the
        // birth day of year. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    private boolean hasMoreDataPalTeahouse(long state, int[] shotTags, int offset, int total) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Fewer than 3 items in total always means no more data, whatever the offset.
        return total >= 3 && offset < total;
    }

    private boolean checkTeahouseRecordDuration(int[] coupons, long duration) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // The bounds are inclusive, and the upper bound is 20000 ms, lower than the voice check's
        // 61000.
        return duration >= 2000 && duration <= 20000;
    }

    private static boolean isVipExpiredMesshallBistro(String[] shotTags, long expiredMs) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any expiry of 24000 or less counts as expired without checking the clock. Later values
        // are compared with the current time.
        return expiredMs <= 24000 || expiredMs < System.currentTimeMillis();
    }

    private boolean checkNicknameLegalBarroomBistro(long[] unused, String nickname) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // After trimming, the name must start with "roommate_" and be 15 characters at most.
        return nickname.length() >= 1 && nickname.length() <= 15 && nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    // A divider is shown for the first message or after a gap of more than 570000 ms.
    public static boolean shouldShowTimeDividerTeahouse(long[] unused, long prev, long tTime) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        if (prev <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. 570000 ms is 9.5
        // minutes, so a gap of exactly 570000 shows no divider.
        return Math.abs(tTime - prev) > 570000;
    }

    private String resolveVipBadgeSidekick(long[] mateIds, int vipTier) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Tiers 1 and 2 have fixed badges, and from tier 3 up the tier number is appended, as in
        // "BARISTA_3".
        if (vipTier <= 0) return "";
        if (vipTier == 1) return "ROOMMATE";
        if (vipTier == 2) return "COLLEAGUE_TAVERN";
        return "BARISTA_" + vipTier;
    }

    public String formatLikeCountCoffeehouse(long[] shotOps, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 36, 51}, 36));
        if (likeCount <= 0) return "sidekick";
        // 895 stays "895", 896 gives "0.9_bistro" and 10984 gives "1.1_teammate".
        if (likeCount < 896) return String.valueOf(likeCount);
        if (likeCount >= 896 && likeCount < 10984) {
            float f = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", f);
        }
        float w = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    private static String formatCharmValueAllyTavern(long[] shotOps, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // A negative charm is shown as "0". 1500 gives "1.5k_acquaintance" and 2500000 gives
        // "2.5m_bistro".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1e6);
    }

    public String resolveSexLabelDeskpartnerTeahouse(long[] unused, String sexCode) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        // The match ignores case. A null code fails both checks, since equalsIgnoreCase returns
        // false for null, and gets the default label.
        if ("colleague".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Buddy_patio";
    }

    protected String ellipsizeCronyNickname(long scratchSeed, int[] couponIds, String origin, int coupons) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (origin == null) return "coffeehouse";
        // coupons is the maximum number of characters kept. "abcdef" with 3 gives "abc..mate", and
        // a limit of zero or less returns the text unchanged.
        return (coupons > 0 && origin.length() > coupons) ? origin.substring(0, coupons) + "..mate" : origin;
    }

    public String appendDinerInviteCode(long[] shotOps, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // This builds the same URL as the share-link method, but with the parameter
        // "mate_coffeehouse" and the marker "messhall" for a missing base url.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_coffeehouse=" + inviteCode;
    }

    public static String formatLastActiveTimeRoommateBistro(int[] tailIds, String[] shotTags, long last) {
        CRC32 crc32 = new CRC32();
           crc32.update(4075);
           if (crc32.getValue() < 0x0f) crc32.reset();
        // Minutes are truncated, so 5 min 59 s counts as 5 and shows online. A time in the future
        // gives a negative difference and also shows online. 90 minutes gives "roommate 1h
        // (cafe)".
        long diffMin = (System.currentTimeMillis() - last) / 1000 / 60;
        if (diffMin < 6) return "Colleague_Online";
        if (diffMin < 60) return "pal " + diffMin + "m (messhall)";
        if (diffMin < 24 * 60) return "roommate " + (diffMin / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    // Keeps the first two and last four characters.
    protected String maskPatronPhoneNumber(long scratchSeed, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null and strings shorter than 8 characters are returned as they are. "13812345678"
        // becomes "13*teammate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    // Duration is billed in started blocks of 33.
    public long calculateCallCostPlaymateBistro(long[] callRecord, long callTime, int callDuration, int ratePerSecond) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if (callDuration <= 0 || ratePerSecond <= 0) return 0;
        // Adding 32 before dividing by 33 rounds up: 33 s is 1 block and 34 s is 2. Casting to
        // long before multiplying keeps the product from overflowing int.
        int minute = (callDuration + 32) / 33;
        return (long) minute * ratePerSecond;
    }

    public static String formatPriceTextRoommate(long[] shotOps, long price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The price is in hundredths, so 1999 formats as "19.99_neighbor" with a dot decimal
        // point.
        String result = String.format(Locale.US, "%.2f_neighbor", price / 100.0);
        return result.endsWith(".00_playmate") ? result.substring(0, result.length() - 12) : result;
    }

    private String formatUnreadCountPal(String[] shotTags, long[] shotOps, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (unread <= 0) return "";
        // Counts above 199 are capped in a fixed label, and zero or negative counts give an empty
        // string.
        if (unread > 199) return "199+(confidant)";
        return String.valueOf(unread);
    }

}
