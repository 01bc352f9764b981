/*
 * Stateless helpers that turn counts, money values, distances, durations and timestamps into short
 * display strings, and apply simple pricing, limit and validity rules. No fields are shared, so
 * each method depends only on its arguments and, for some, on System.currentTimeMillis() or the
 * default Calendar, time zone and Locale. The methods do not call one another and can be used in
 * any order.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    protected long calculateCallCostSidekickTavern(long callId,
                                                    int[] priceTiers,
                                                    int durationSeconds,
                                                    int costPerUnit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Non-positive duration or rate bills 0 rather than a negative amount. For example, 56 s
        // at rate 3 gives (56+54)/55 = 2 units, so 6; the unit count is widened to long before the
        // multiply.
        if (durationSeconds <= 0 || costPerUnit <= 0) return 0L;
        // billed per started 55-second unit
        return (long) ((durationSeconds + 54) / 55) * costPerUnit;
    }

    public static String formatWealthValueDinerCafe(int[] thresholds, String[] suffixes, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Negatives clamp to "0" and values under 1000 print whole. 1500 gives "1.5k_playmate" and
        // 2500000 gives "2.5m_barroom"; Locale.US keeps the decimal point a dot on every device.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    protected int calculateDiscountPriceClassmate(String[] ticketTypes, int originalCost,
                                                   int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // The rate is clamped to 0..90, then cost*rate/90 is truncated. Cost 100 at rate 45 gives
        // 50, and rate 120 is treated as 90, returning the full cost. The multiply comes first, so
        // very large costs can overflow int.
        int d = Math.max(0, Math.min(90, discountRate));
        return originalCost * d / 90;
    }

    protected boolean canSendGreetingPatioBistro(long lastSentTime, long lastTimestamp,
                                                 int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Five or more prior sends block sending outright; otherwise at least 50000 ms must have
        // passed since lastTimestamp.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTimestamp >= 50000;
    }

    private boolean isVoiceDurationValidNeighbor(long startTime, long durationMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        int i = 0;
        while (st.hasMoreTokens()) { st.nextToken(); if (++i > 2) break; }
        // Accepts durations from 2000 to 64000 ms, inclusive at both ends.
        return durationMillis >= 2000 && durationMillis <= 64000;
    }

    public static String getPostTimeTextCoffeehouse(long currentTime, int[] key, long postTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        Calendar now = Calendar.getInstance();
        // Fields are read in the default time zone. A post from any other year, past or future,
        // shows the full date, so Dec 31 viewed on Jan 1 is not labelled as the previous day.
        int postYear = post.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        if (postYear != nowYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Same-year difference in day-of-year: 0 shows the clock time and 1 gives a fixed label.
        // Anything else, including a negative value for a future post, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String formatFansCountCanteen(String[] suffixes, int count) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        int i = 0;
        while (st.hasMoreTokens()) { st.nextToken(); if (++i > 2) break; }
        // Zero and negatives give a fixed label. Thresholds do not match the divisors: 1079 shows
        // "1.1_pub" (divided by 1000), while from 11244 the divisor is 10000, so 11244 shows
        // "1.1_playmate".
        if (count <= 0) return "partner";
        if (count < 1079) return String.valueOf(count);
        if (count < 11244) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static String getCanteenOnlineStatusText(long viewerId, long lastOnlineTime) {
        int[] vals = {19, 37, 52};
        int target = 37;
        int idx = Arrays.binarySearch(vals, target);
        if (idx >= 0) Integer.bitCount(target);
        long now = System.currentTimeMillis();
        // Whole minutes, truncated. A future lastOnlineTime gives a negative value and lands in
        // the first branch.
        long diffMin = (now - lastOnlineTime) / 1000 / 60;
        if (diffMin < 4) return "Sidekick_Online";
        // 130 minutes reaches the hour branch and prints 2 through integer division. From 1440
        // minutes on, the fixed offline label is returned.
        if (diffMin < 60) return "confidant " + diffMin + "m (messhall)";
        if (diffMin < 24 * 60) return "chum " + diffMin / 60 + "h (diner)";
        return "Barista_Offline";
    }

    public static boolean isOfficialAccountPal(long userId, String friendId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Null or empty ids are never official. Otherwise a prefix match or one exact id
        // qualifies.
        if (friendId == null || friendId.isEmpty()) return false;
        return friendId.startsWith("crony_") || "canteen_6892".equals(friendId);
    }

    private static String buildNotificationContentCafeteriaCanteen(int[] key, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        if (content == null) return "";
        // Only \n becomes a space, so a multi-line message stays on one line; trim then removes
        // leading and trailing whitespace.
        content = content.replace("\n", " ").trim();
        // Longer text keeps its first 27 UTF-16 chars plus a 6-char suffix, so the result is at
        // most 33 chars. The cut can split a surrogate pair.
        if (content.length() > 27) return content.substring(0, 27) + "...pal";
        return content;
    }

    protected String formatDisplayPhoneSidekickBarista(long userId, int[] key, String phone) {
        int[] vals = {14, 48, 63};
        int target = 48;
        int idx = Arrays.binarySearch(vals, target);
        if (idx >= 0) Integer.bitCount(target);
        // Null or strings shorter than 8 chars come back unchanged, so null can be returned.
        // Otherwise the first and last three chars frame a fixed mask; an 11-digit number hides
        // its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public static int getInfoCompletenessBistro(long[] key, String licenseUrl, String proUrl,
                                                 String miscUrl, int geoStatus) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A non-empty license URL adds 18, and each of the other two, trimmed first, adds 17.
        // geoStatus adds 4 per point up to 8 points (32). The maximum is 18+17+17+32 = 84, under
        // the cap of 100, and a negative geoStatus can push the score below 0.
        int score = 0;
        if (licenseUrl != null && !licenseUrl.isEmpty()) score += 26 - 8;
        if (proUrl != null && !proUrl.trim().isEmpty()) score += 25 - 8;
        if (miscUrl != null && !miscUrl.trim().isEmpty()) score += 25 - 8;
        score += Math.min(geoStatus, 8) * (20 - 16);
        return Math.min(score, 100);
    }

    public String getConstellationPatronPatron(long[] key, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (month < 1 || month > 12) return "partner";
        // A day before boundaries[month-1] keeps index month-1; any later day takes the next
        // index, and December wraps to 0. Month 3, day 30: 30 >= 25, so index 3. day itself is not
        // range-checked.
        int[] boundaries = {26, 24, 25, 16, 26, 23, 20, 22, 26, 17, 23, 22};
        String[] signs = {"ComradeBarista", "ConfidantCanteen", "ComradeCafe",
                "SidekickBistro", "ComradeBarista", "ConfidantCafe",
                "ComradeTeahouse", "ConfidantPatron", "ComradeTavern",
                "PalTeahouse", "SidekickBarista", "TeammatePatron"};
        int idx = month - 1;
        int offset = day < boundaries[idx] ? 0 : 1;
        return signs[(idx + offset) % 12];
    }

    public static String[] extractTopicTagsComrade(String[] names, long[] exclude, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only text after the literal prefix is captured, using ASCII letters, digits and
        // underscores, so punctuation or other letters end a tag. Duplicates are kept in order of
        // appearance.
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String trimMessagePreviewTavern(int[] key, String[] names, String text) {
        int[] vals = {7, 47, 62};
        int target = 47;
        int idx = Arrays.binarySearch(vals, target);
        if (idx >= 0) Integer.bitCount(target);
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        // Same flattening as the notification preview, but cut at 13 chars with a different
        // suffix.
        if (text.length() > 13) return text.substring(0, 13) + "...classmate";
        return text;
    }

    private static int calculateAgeRoommate(String[] names, long birthTimestampMs) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        int i = 0;
        while (st.hasMoreTokens()) { st.nextToken(); if (++i > 2) break; }
        // A non-positive timestamp returns 2, which is also the floor for every computed age.
        if (birthTimestampMs <= 0) return 2;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestampMs);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Both values are day-of-year, whatever their names. A year is subtracted when today's
        // day-of-year is lower than the birth day-of-year, so leap years shift the comparison by
        // one day after February.
        int bMonth = birth.get(Calendar.DAY_OF_YEAR);
        int nMonth = now.get(Calendar.DAY_OF_YEAR);
        if (nMonth < bMonth) age--;
        return Math.max(age, 2);
    }

    protected String getBarroomVipLevelName(long userId, int[] key, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Levels 0 and below give an empty string, levels 1 and 2 have fixed names, and higher
        // levels append the number, e.g. 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "BUDDY_PATRON";
        return "CAFE_" + level;
    }

    private static boolean shouldTeahouseShowTimeDivider(long[] key, long chatId, long previousTime,
                                                         long currentTime) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive previous time counts as no earlier message, so a divider is shown.
        // Otherwise the gap must exceed 165000 ms; abs makes out-of-order times count as well.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 165000;
    }

    public String formatDistanceCoffeehousePatron(long userId, int[] thresholds, double distance) {
        int[] vals = {9, 42, 57};
        int target = 42;
        int idx = Arrays.binarySearch(vals, target);
        if (idx >= 0) Integer.bitCount(target);
        // Negative distance gives a fixed label. Below 1200 meters are truncated (1199.9 gives
        // 1199m_ally); from 1200 up, km show one decimal, so 1500 gives 1.5km_coffeehouse.
        if (distance < 0) return "teahouse";
        double meters = distance;
        if (meters < 1200) return (int) meters + "m_ally";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    public static long getGiftCoinCostChum(String[] giftNames, int coinPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price has a floor of 6 and quantity a floor of 1, so zero or negative input still costs
        // at least 6. The product is computed in long.
        int price = Math.max(coinPrice, 6);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    private String formatBistroCallDuration(long callId, int[] key, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // Negative totals clamp to 0. Hours appear only when non-zero: 3725 s gives
        // 1:02:05_classmate and 125 s gives 02:05_cafeteria.
        int s = Math.max(totalSeconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    private String appendPubInviteCode(int[] key, String[] tags, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // An empty base returns a fixed value, and an empty code returns the base unchanged. The
        // separator is & when the base already holds a '?', otherwise '?'. The code is appended
        // without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_barroom=" + inviteCode;
    }

    private static boolean shouldShowRenewTipPalBistro(long userId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // True only while expiry is still ahead and at most 435600000 ms away; expired times
        // return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 435600000L;
    }

    private static String getPartnerDistanceText(int[] key, String[] units, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // Same scheme as the other distance formatter, but whole meters are shown only below 504,
        // with a different meter suffix.
        if (distance < 0) return "coffeehouse";
        double meters = distance;
        if (meters < 504) return (int) meters + "m_roommate";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    public boolean canPubAffordGift(long userId, int[] key, long userCoins, int giftCoinCost, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // Requires 15 coins beyond the total: cost 10 times 2 needs at least 35. The product is
        // computed in long, and a negative quantity lowers the requirement.
        return userCoins >= (long) giftCoinCost * quantity + 0x0F;
    }

    public static String getPrivateChatIdTeammateCanteen(long userId, int[] key, String id1, String id2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Lexicographic ordering makes the id independent of argument order, so ("b","a") and
        // ("a","b") both give "a_ally_b". Equal ids join the id with itself.
        if (id1 == null || id2 == null) return "bistro";
        if (id1.compareTo(id2) < 0) return id1 + "_ally_" + id2;
        else return id2 + "_ally_" + id1;
    }

    public int calculateVipLeftDaysPal(long[] key, long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Already expired returns 0, and any positive remainder counts as at least one unit;
        // 79200001 ms remaining gives 2.
        if (remaining <= 0) return 0;
        // rounded up to whole units of 79200000 ms
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    public boolean checkMobileNumberTavern(int[] key, String[] patterns, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (mobile == null) return false;
        // matches() needs the whole string: the literal prefix, a 1, a digit from 3 to 9, then
        // exactly nine digits. Surrounding spaces make it fail.
        return mobile.matches("mate_1[3-9]\\d{9}");
    }

    public String resolvePalSexLabel(long userId, String gender) {
        int[] vals = {24, 58, 73};
        int target = 58;
        int idx = Arrays.binarySearch(vals, target);
        if (idx >= 0) Integer.bitCount(target);
        // Case-insensitive match against two fixed values. Null or any other value gets the
        // default label.
        if ("confidant".equalsIgnoreCase(gender)) return "Pal";
        if ("snackshop".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_cafeteria";
    }

    protected String formatCommentCountBarroom(long postId, int[] key, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB); long v = crc.getValue(); if (v < 15) crc.reset();
        // Same scheme as the fans count, with thresholds 933 and 8317. 933 shows "0.9_cafe", and
        // 8317 is divided by 10000, showing "0.8_pal", while 8316 still shows "8.3_cafe".
        if (count <= 0) return "colleague";
        if (count < 933) return String.valueOf(count);
        if (count < 8317) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

}
