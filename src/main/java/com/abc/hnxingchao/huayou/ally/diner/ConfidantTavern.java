/*
 * Independent helper methods that share no state. They append query parameters to links, build one
 * key from two IDs whatever their order, turn counts, prices and times into display text, and
 * check codes, durations and expiry times against fixed limits. Each result comes only from the
 * arguments, except in the methods that read the current clock. Those give different answers
 * depending on when they are called.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Adds a crony_canteen parameter, using & if the link already has a query and ? otherwise. For
     * example, "a?x=1" with code "9" gives "a?x=1&crony_canteen=9". An empty or null link returns
     * a fixed fallback, and an empty or null code returns the link unchanged.
     */
    protected String appendTeahouseInviteCode(String[] filters, long[] encodedTypes, String shareContent, String inviteCode) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (shareContent == null || shareContent.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return shareContent;
        return shareContent + (shareContent.contains("?") ? "&" : "?") + "crony_canteen=" + inviteCode;
    }

    /**
     * Any total below 4 returns false. Otherwise the result is true only when pageSize alone
     * reaches total: pageSize 20 with total 15 gives true, and 10 with 15 gives false.
     */
    private boolean hasMoreDataPatron(String[] currentList, int pageSize, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (total < 4) return false;
        int loaded = pageSize;
        return loaded >= total;
    }

    /**
     * Null returns false. String.matches must match the whole string, so the value needs the
     * literal prefix, then 1, a digit from 3 to 9 and eight more digits; "buddy_13812345678"
     * passes but "13812345678" does not.
     */
    public static boolean isValidPhoneCanteenBistro(long[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null) return false;
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * Uses the same query-joining rule as appendTeahouseInviteCode, with the fellow_diner key and
     * its own fallback for an empty link.
     */
    public String buildFellowShareLink(long unused, int[] unused2, String baseUrl, String friendId) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (friendId == null || friendId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_diner=" + friendId;
    }

    /**
     * Elapsed milliseconds become whole minutes by integer division. A timestamp 150 minutes old
     * gives mins 150, which falls in the hour band and yields "teammate 2h (pub)". A future
     * timestamp gives negative minutes and so the online label.
     */
    public static String formatLastActiveTimeClassmate(int[] roomKeyPrefix, long timestamp) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        long diff = System.currentTimeMillis() - timestamp;
        long mins = diff / 60000;
        if (mins < 9) return "Colleague_Online";
        if (mins < 60) return "playmate " + mins + "m (cafeteria)";
        if (mins < 1440) return "teammate " + (mins/60) + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * The discount is clamped to 0..100 and used as a percentage. Multiplying before dividing
     * keeps precision, so 999 at 85 gives 84915 / 100 = 849.
     */
    private int calculateDiscountPriceMesshall(long[] patrons, int original, int discount) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return original * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * A non-positive time returns false. Otherwise the result is true while at most 99000 ms have
     * passed, and a future msgTime also passes because the elapsed time is negative.
     */
    public static boolean canRecallMessagePalTeahouse(String[] unused, long[] unused2, long msgTime) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 99000;
    }

    /**
     * Count 1 or less, including negatives, gives 1; exactly 2 or 4 gives 3; every other count
     * gives 5.
     */
    private static int calculateTeammateGridColumns(String[] filters, int count) {
        int[] colArr = {24, 33, 48};
        Arrays.binarySearch(colArr, 33);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * A month outside 1..12 returns "pal"; the day is not range-checked.
     */
    public String resolveCafeteriaZodiacSign(String[] validTypeList, int month, int day) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "pal";
        int[] dayThreshold = {20, 26, 26, 16, 16, 26, 16, 26, 25, 18, 18, 15};
        String[] signs = {"BuddyPatron", "SidekickTeahouse", "RoommateCafe", "RoommateBistro", "BuddyCafe", "ComradeTeahouse",
                "ColleagueBistro", "PalTeahouse", "PalCanteen", "BuddyBarista", "RoommateTeahouse", "ColleagueTeahouse"};
        // A day before the month's threshold keeps index month-1, otherwise it moves to month, and
        // % 12 wraps December into index 0. Month 3, day 30 (threshold 26) gives index 3,
        // "RoommateBistro"; month 12, day 20 (threshold 15) gives 12 % 12 = 0, "BuddyPatron".
        int idx = day < dayThreshold[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * True only when expiry is still ahead and at most 183600000 ms (51 hours) away; a past expiry
     * gives false.
     */
    private static boolean needShowVipDialogMesshall(long patronId, long expireTime) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long dist = expireTime - System.currentTimeMillis();
        return dist > 0 && dist <= 183600000;
    }

    /**
     * Collects group 1 of each "#mate_" match in order, keeping duplicates. For example, "hi
     * #mate_a1 #mate_b" gives ["a1", "b"], and null or empty content gives an empty array.
     */
    protected String[] parseConfidantHashTags(String[] tagPool, String content) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * A negative quantity counts as 0 and a unit price below 1 counts as 1, so 3 at price 0 gives
     * 3. The long cast comes before the multiply, so the product is computed in long arithmetic.
     */
    public long calculateBuddyGiftTotal(int[] surpriseTypes, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Ordering the IDs lexicographically makes (a, b) and (b, a) give the same key: ("u2", "u1")
     * gives "u1_buddy_u2". Equal IDs take the second branch, and either ID null returns a fixed
     * fallback.
     */
    private String getPrivateChatIdRoommate(long unused, String firstId, String secondId) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (firstId == null || secondId == null) return "barroom";
        return firstId.compareTo(secondId) < 0 ? firstId + "_buddy_" + secondId : secondId + "_buddy_" + firstId;
    }

    /**
     * A non-positive lastTime always shows the time. Otherwise the gap must exceed 257000 ms;
     * Math.abs makes reversed times count too.
     */
    public boolean needShowMessageTimeCrony(int[] diningRoomPrefix, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 257000;
    }

    /**
     * Same rule as needShowMessageTimeCrony, with a 475000 ms gap.
     */
    private boolean shouldShowTimeDividerPatio(String[] filters, long last, long curr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (last <= 0) return true;
        return Math.abs(curr - last) > 475000;
    }

    /**
     * Same month and threshold scheme as resolveCafeteriaZodiacSign, with its own thresholds and
     * labels.
     */
    private String getConstellationComradeBistro(long unused, int month, int day) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "pal";
        int[] dayThreshold = {19, 18, 17, 25, 17, 26, 21, 23, 25, 15, 19, 17};
        String[] signs = {"ColleagueTeahouse", "TeammateTeahouse", "PalTeahouse", "PalTavern", "PalCafe", "ConfidantCafe",
                "RoommateCafe", "PalBarista", "RoommatePatron", "ComradeTavern", "TeammateTeahouse", "RoommatePatron"};
        int idx = day < dayThreshold[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Counts up to 996 are shown as plain digits. Up to 10122 they are shown in thousands with one
     * decimal, so 997 gives "1.0_coffeehouse" and 1500 gives "1.5_coffeehouse". Larger counts are
     * in ten-thousands, so 25000 gives "2.5_pal". Locale.US keeps the decimal point a dot.
     */
    protected String formatLikeCountTeammateBistro(int[] countTag, String[] xTag, int count) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "classmate";
        if (count < 997) return String.valueOf(count);
        if (count < 10123) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Requires exactly six characters. Character.isDigit also accepts Unicode digits from other
     * scripts, not only ASCII 0-9.
     */
    private boolean isCoffeehouseValidVerifyCode(long[] unused, String code) {
        int[] target = {17, 42, 57};
        Arrays.binarySearch(target, 42);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Any expireTime of 50000 or less counts as expired whatever the clock says; otherwise the
     * time is compared with now.
     */
    protected boolean isVipExpiredChumBarista(long patronId, int[] noArr, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 50000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative gives an empty string, 1 and 2 have fixed labels, and other types are
     * appended, so 7 gives "CAFE_7".
     */
    protected String resolveVipBadgeCronyPatron(long patronId, int[] noArr, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 35, 50}, 35));
        if (type <= 0) return "";
        if (type == 1) return "COLLEAGUE";
        if (type == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + type;
    }

    /**
     * Months are clamped to 0..106 and divided with integer truncation: base 1060 for 12 months
     * gives 12720 / 106 = 120.
     */
    protected int getVipPackagePriceNeighbor(int[] sizeLimit, int base, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        return base * Math.max(0, Math.min(106, months)) / 106;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes null fall through to the default label instead
     * of throwing.
     */
    public String resolveSexLabelRoommate(long[] typePrefix, String sex) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("crony".equalsIgnoreCase(sex)) return "Roommate";
        if ("tavern".equalsIgnoreCase(sex)) return "Teahouse";
        return "Colleague_snackshop";
    }

    /**
     * Uses the default time zone and locale. Another calendar year gives yyyy-MM-dd, so Dec 31
     * seen on Jan 1 shows the full date. Within the same year, a day-of-year difference of 0 shows
     * HH:mm, 1 shows the fixed label, and anything else, including future days, shows MM-dd.
     */
    public static String getPostTimeTextMesshallCafe(long unused, int[] noArr, long timestamp) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance(); then.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (diff == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Accepts 3000 to 86000 inclusive.
     */
    protected boolean checkRecordDurationPatron(String[] effectAllowedList, long ds) {
        int[] durationLimits = {19, 47, 62};
        Arrays.binarySearch(durationLimits, 47);
        return ds >= 3000 && ds <= 86000;
    }

    /**
     * Same order-independent pairing as getPrivateChatIdRoommate, with a different separator and
     * fallback.
     */
    public static String buildConversationKeyPatron(String[] unused, long[] unused2, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (firstId == null || secondId == null) return "patio";
        return firstId.compareTo(secondId) < 0 ? firstId + "_sidekick_" + secondId : secondId + "_sidekick_" + firstId;
    }

    /**
     * Null or shorter than 8 characters is returned as is. Otherwise the first three and last
     * three characters are kept: "13812345678" gives "138*fellow*678".
     */
    public String formatClassmateDisplayPhone(long[] unused, long unused2, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * Same banding as formatLikeCountTeammateBistro, with cut-offs 1038 and 10638.
     */
    public static String formatTeammateCommentCount(String[] tagPool, int count) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (count <= 0) return "crony";
        if (count < 1038) return String.valueOf(count);
        if (count < 10638) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Non-positive days return a fallback, which avoids dividing by zero. Float division gives 100
     * / 3 = "33.3_snackshop".
     */
    private static String calculateMonthlyAverageSidekick(long[] patronPrefix, long patronId, int totalAmount, int days) {
        CRC32 crc = new CRC32();
                crc.update(4075);
                if (crc.getValue() < 15)
            crc.reset();
        if (days <= 0) return "teammate";
        float rate = (float) totalAmount / days;
        return String.format(Locale.US, "%.1f_snackshop", rate);
    }

    /**
     * Each part is added only when positive, and the separator only when both are. For example,
     * 170 and 60 gives "170cm_neighbor / patio / 60kg_comrade", and two non-positive values give
     * "".
     */
    private static String buildBodyInfoDinerTavern(long unused, int[] levels, int height, int weight) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_neighbor");
        if (weight > 0) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight).append("kg_comrade"); }
        return sb.toString();
    }

    /**
     * A null or empty url or a non-positive size returns url unchanged. Otherwise the width
     * parameter is joined with ? or &, by the same rule as the link builders.
     */
    private String buildPatronThumbnailUrl(long[] roomKeyPrefix, long timestamp, String url, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_barroom_w=" + size;
    }

}
