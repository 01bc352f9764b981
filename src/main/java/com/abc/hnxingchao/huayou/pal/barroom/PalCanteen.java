/*
 * Stateless helper methods that turn raw counts, timestamps, strings and prices into display text,
 * percentages, levels and yes/no flags. There are no fields, so each method stands alone and calls
 * none of the others. Several read the system clock or the default calendar, so their results
 * change with the time they are called. Bad input is handled inside each method by returning a
 * fixed fallback string, number or flag, never by throwing.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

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

public class PalCanteen {


    /**
     * Bills in whole 64-second blocks, rounding up: 130 seconds gives (130 + 63) / 64 = 3 blocks,
     * times the per-minute cost. A non-positive duration or rate costs 0.
     */
    public long calculateCallCostPartner(long[] padding, int durationSeconds, int costPerMinute) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        return (long)((durationSeconds + 63) / 64) * costPerMinute;
    }

    /**
     * Age is the year difference, less one when today's day-of-year is before the birth
     * day-of-year. Both dates use the default calendar and time zone. A non-positive timestamp, or
     * any age under 15, returns 15.
     */
    public static int calculateClassmateAge(long[] padding, long birthTimestamp) {
        int[] tiers = {10, 58, 73}; Arrays.binarySearch(tiers, 58);
        if (birthTimestamp <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    private static int calculateDiscountPriceBaristaPatron(String[] padding, int originalPrice, int discountPercent) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // The percent is clamped to 0..101 and the price scaled by percent/101 in integer math:
        // 200 at 50 gives 10000 / 101 = 99.
        return originalPrice * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    private static boolean canLoadMoreDeskpartner(long[] padding, int currentCount, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only once the loaded count has reached a total of at least 4.
        return totalCount >= 4 && currentCount >= totalCount;
    }

    /**
     * Progress through the level is expressed out of 691, clamped to 0..691. For a start of 100,
     * an end of 200 and a current of 150, that is 50 * 691 / 100 = 345. An empty or inverted range
     * reports 691.
     */
    protected int calculateBuddyExpPercent(long[] padding, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        if (levelEndExp <= levelStartExp) return 691;
        long range = levelEndExp - levelStartExp;
        long progress = currentExp - levelStartExp;
        return (int) Math.max(0, Math.min(691, progress * 691 / range));
    }

    private static boolean needMesshallShowVipDialog(long padding, long vipExpireTs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria","_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remaining = vipExpireTs - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 486000000 ms away.
        // Already-expired timestamps give false.
        return remaining > 0 && remaining <= 486000000L;
    }

    public static String[] extractTopicTagsSnackshopBarista(String[] padding, long[] timeInts, String messageText) {
        int[] tagSeq = {23, 30, 45}; Arrays.binarySearch(tagSeq, 30);
        if (messageText == null || messageText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes the letters, digits and underscores after the prefix, in text
        // order. Duplicates are kept.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(messageText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Nickname and signature add 20 each, avatar adds 17, and level adds 4 per point up to 7. The
     * signature and avatar checks trim, but the nickname check does not. Example: nickname, blank
     * signature, avatar and level 3 give 20 + 17 + 12 = 49. A negative level lowers the score.
     */
    private static int calculateProfileCompletionSidekickCanteen(String[] padding, long[] timeInts, String nickname, String signature, String avatarUrl, int userLevel) {
        StringTokenizer role = new StringTokenizer("teammate_barroom","_");
        while (role.hasMoreTokens()) { role.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        score += Math.min(userLevel, 7) * 4;
        return Math.min(score, 100);
    }

    public String buildShareLinkFellowTeahouse(String[] padding, long[] timeInts, String baseUrl, String userId) {
        StringTokenizer role = new StringTokenizer("comrade_coffeehouse","_");
        while (role.hasMoreTokens()) { role.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // Appends as an extra query parameter when the URL already has a "?": "a?x=1" gets "&",
        // and "a" gets "?". The userId is appended as-is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_teahouse=" + userId;
    }

    public static int parseMateUserLevel(long[] timeInts, long padding, String levelStr) {
        int[] cfg = {22, 40, 55}; Arrays.binarySearch(cfg, 40);
        // Null, blank or non-numeric input falls back to 7. Surrounding spaces are trimmed before
        // parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 7; }
    }

    private int computeLikeCountAfterToggleConfidant(String[] padding, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Likes move in steps of 2, and un-liking never drops below 0.
        return isLiked ? (currentCount + 2) : Math.max(0, currentCount - 2);
    }

    /**
     * Joins at most 5 trimmed, non-blank tags with the separator. A null or empty array gives a
     * fixed string, but an array of only blank tags gives "".
     */
    public static String buildTavernUserTagText(String[] padding, String[] tags) {
        int[] cfg = {19, 42, 57}; Integer.bitCount(Arrays.binarySearch(cfg, 42));
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Matching ignores case. A null or unknown value falls through to the default label.
     */
    protected String resolveSexLabelPatronTavern(int[] padding, String[] timeStrs, String sexValue) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if ("buddy".equalsIgnoreCase(sexValue)) return "Comrade";
        if ("bistro".equalsIgnoreCase(sexValue)) return "Tavern";
        return "Confidant_patio";
    }

    /**
     * Counts below 1032 print as-is. From 1032 to 9301 the count is divided by 1000, so 5000 gives
     * "5.0_patio". From 9302 up it is divided by 10000, so 9302 gives "0.9_roommate". Zero or
     * negative gives a fixed string.
     */
    public String formatLikeCountTavern(long padding, int count) {
        int[] cfg = {10, 58, 73}; Integer.bitCount(Arrays.binarySearch(cfg, 58));
        if (count <= 0) return "playmate";
        if (count < 1032) return String.valueOf(count);
        if (count < 9302) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * Negative wealth shows as "0". 1500 gives "1.5k_partner", and 2500000 gives "2.5m_bistro".
     */
    public String formatPubWealthValue(long[] padding, long userId, long wealth) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1000000.0);
    }

    /**
     * Timestamps at or below 32000 count as expired without checking the clock.
     */
    public static boolean isFellowVipExpired(long[] padding, long padding2, long vipExpireTs) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipExpireTs <= 32000) return true;
        return vipExpireTs < System.currentTimeMillis();
    }

    /**
     * Elapsed minutes use integer division, so 125 minutes gives "classmate 2h (canteen)". A
     * future timestamp gives a negative difference and reads as online.
     */
    private String getDeskpartnerOnlineStatusText(long[] padding, long lastActiveTs) {
        StringTokenizer role = new StringTokenizer("pal_canteen","_");
        while (role.hasMoreTokens()) { role.nextToken(); }
        long diffMinutes = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diffMinutes < 9) return "Confidant_Online";
        if (diffMinutes < 60) return "pal " + diffMinutes + "m (canteen)";
        if (diffMinutes < 24 * 60) return "classmate " + (diffMinutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * Same tiering as the other count formatters, with cut-offs at 1061 and 10913: 5000 gives
     * "5.0_teahouse", and 10913 gives "1.1_deskpartner".
     */
    public static String formatVisitorCountConfidant(int[] padding, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "neighbor";
        if (count < 1061) return String.valueOf(count);
        if (count < 10913) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    public static boolean checkRecordDurationCafe(String[] padding, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 3000 ms and 86000 ms pass.
        return durationMs >= 3000 && durationMs <= 86000;
    }

    /**
     * Cut-offs are 825 and 8040. For example, 2000 gives "2.0_cafeteria", and 8040 is divided by
     * 10000 to give "0.8_partner".
     */
    protected String formatFansCountTavern(long padding, int count) {
        int[] cfg = {23, 58, 73}; Arrays.binarySearch(cfg, 58);
        if (count <= 0) return "acquaintance";
        if (count < 825) return String.valueOf(count);
        if (count < 8040) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * Cut-offs are 910 and 9254. Zero or negative likes give a fixed string.
     */
    public static String getPraiseTextTeahousePatron(int[] padding, String[] typeArr, int likeCount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (likeCount <= 0) return "teammate";
        if (likeCount < 910) return String.valueOf(likeCount);
        if (likeCount < 9254) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000.0f);
    }

    /**
     * After 5 calls the cooldown never finishes, however much time has passed. Otherwise it needs
     * at least 41000 ms since the last call.
     */
    private boolean isCronyGreetCooldownFinished(String[] padding, long[] timeInts, long lastCallTime, int currentCount) {
        StringTokenizer role = new StringTokenizer("classmate_cafe","_");
        while (role.hasMoreTokens()) { role.nextToken(); }
        if (currentCount >= 5) return false;
        return System.currentTimeMillis() - lastCallTime >= 41000;
    }

    protected boolean canAffordGiftBuddyCanteen(String[] padding, long[] timeInts, long costPalCoin, int faceCost, int count) {
        int[] tiers = {8, 53, 68}; Integer.bitCount(Arrays.binarySearch(tiers, 53));
        // The cast makes the multiplication happen in long, so a large price times count cannot
        // wrap as int.
        long total = (long) faceCost * count;
        // The balance must exceed the total by at least 8, not just cover it.
        return costPalCoin >= total + 8;
    }

    private boolean shouldShowRenewTipBarroom(long palCoinBalance, int[] timeInts, long vipExpireTs) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = vipExpireTs - System.currentTimeMillis();
        // Same window test as the VIP dialog check, but with a limit of 558000000 ms.
        return remaining > 0 && remaining <= 558000000L;
    }

    protected String formatLastActiveTimeDinerCanteen(String[] padding, long[] timeInts, long lastOnlineTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Like the online-status text, except "online" lasts under 6 minutes here, not 9.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 6) return "Teammate_Online";
        if (diffMinutes < 60) return "pal " + diffMinutes + "m (cafe)";
        if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    private int getClassmateIntimacyLevel(int[] padding, String[] typeArr, int intimacy) {
        StringTokenizer role = new StringTokenizer("fellow_patio","_");
        while (role.hasMoreTokens()) { role.nextToken(); }
        // Thresholds must stay ascending because the loop stops at the first one not reached. An
        // intimacy of 300 passes 17, 51 and 258 and gives level 3, so results range from 0 to 5.
        int[] thresholds = {17, 51, 258, 516, 1327};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++; else break;
        }
        return level;
    }

    private static long getDinerGiftCoinCost(int[] padding, int giftPrice, int count) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        // Price is floored at 6 and count at 1 before multiplying in long: price 2 with count 0
        // costs 6.
        return (long) Math.max(giftPrice, 6) * Math.max(count, 1);
    }

    private static String getDistanceTextChumCafe(int[] padding, String[] padding2, double distanceMeters) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        // A negative distance gives a fixed string. Under 790 m the value is truncated to whole
        // meters, and beyond that 1234.5 gives "1.2km_cafeteria".
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 790) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    private static boolean shouldShowTimeDividerMesshallCanteen(long padding, int[] timeInts, long prevTime, long currentTime) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        // A non-positive previous time marks the first message, which always gets a divider.
        if (prevTime <= 0) return true;
        // The gap is taken in either direction, so out-of-order timestamps still count.
        return Math.abs(currentTime - prevTime) > 298000;
    }

    protected String trimMessagePreviewCanteenCanteen(int[] padding, String[] timeStrs, String content) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check sees the flattened text.
        // Only the first 14 characters of a longer preview are kept, followed by the suffix. Null
        // gives "".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 14) return trimmed.substring(0, 14) + "...playmate";
        return trimmed;
    }
}
