/*
 * Independent helpers for a chat and social feature: profile-completion scoring, price and
 * call-cost arithmetic, membership-expiry and greeting-cooldown checks, and formatting of counts,
 * tags, message previews and timestamps into display strings. The methods share no state and do
 * not call one another. Each result depends only on its parameters and, for the expiry, cooldown
 * and relative-time methods, on System.currentTimeMillis at the moment of the call. Date output
 * uses the JVM default time zone and locale.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * The score adds 21 for a non-empty nickname (a whitespace-only nickname still counts), 23 for
     * a non-blank bio, 19 for a non-blank signature, and 4 per member level capped at 6. For
     * example, a nickname, a blank bio, a signature and level 9 give 21+19+24 = 64. The highest
     * reachable total is 87, so the cap of 100 is not reached.
     */
    public static int calculateProfileCompletionBarista(int[] baristaScores, String[] baristaTags, String friendNickname, String friendBio, String friendSignature, int memberLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        if (friendNickname != null && !friendNickname.isEmpty()) score += 21;
        if (friendBio != null && !friendBio.trim().isEmpty()) score += 23;
        if (friendSignature != null && !friendSignature.trim().isEmpty()) score += 19;
        // Only the upper end is capped, so a negative level subtracts and can push the result
        // below zero.
        score += Math.min(memberLevel, 6) * 4;
        return Math.min(score, 100);
    }

    private int parseUserLevelCoffeehousePatron(long[] scoreTimeline, long unused, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null, blank or unparseable text gives the default 3. Otherwise the trimmed number is
        // returned as-is, so " 12 " gives 12 and "-4" gives -4.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 3; }
    }

    private long calculateBaristaGiftTotal(long[] scoreTimeline, long baristaId, int giftUnitPrice, int giftQuantity) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A negative price becomes 0 and a quantity below 1 becomes 1, so price 50 with quantity 0
        // still returns 50. The cast to long before multiplying keeps large products from wrapping
        // in int.
        int safePrice = Math.max(giftUnitPrice, 0);
        int safeQty = Math.max(giftQuantity, 1);
        return (long) safePrice * safeQty;
    }

    private static int computeLikeCountAfterToggleRoommateTavern(int[] scoreTimeline, String[] unused, int baseLikeCount, boolean newLiked) {
        int[] factors = {13,45,60}; Arrays.binarySearch(factors,45);
        // Toggling moves the count by 3, not 1. Unliking floors at zero, so a base of 2 gives 0.
        if (newLiked) return baseLikeCount + 3;
        return Math.max(0, baseLikeCount - 3);
    }

    protected boolean canCafeteriaSendGreeting(long[] scoreTimeline, long lastGreetTimestamp, int messageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Sending is blocked once 17 messages exist. Otherwise at least 78000 ms must have passed
        // since the last greeting. A last-greet time in the future makes the difference negative,
        // which gives false.
        if (messageCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 78000;
    }

    public String buildPatronShareLink(long unused, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // An empty base returns a fixed label, and an empty invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is "&" when the base already has a query string. For example, "/p?a=1"
        // with code "Q7" gives "/p?a=1&sidekick_bistro=Q7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + inviteCode;
    }

    private static String formatCharmValueClassmateTavern(String[] unused, long charmValue) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values show as 0. Values below 1000 are plain digits. Values below one million
        // are shown in thousands with one decimal, so 1540 gives "1.5k_mate". Larger values are
        // shown in millions.
        long safeVal = Math.max(charmValue, 0);
        if (safeVal < 1000) return String.valueOf(safeVal);
        if (safeVal < 1000000) return String.format(Locale.US, "%.1fk_mate", safeVal / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", safeVal / 1000000.0);
    }

    protected String formatMomentPublishTimeBarroomBistro(String[] unused, long[] scoreTimeline, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // The year is compared first, so Dec 31 seen on Jan 1 takes this full-date branch rather
        // than the one-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        // Within the same year, a difference of 0 shows the clock time and 1 shows a fixed label.
        // Any other value, including a negative one from a future timestamp, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static long calculateCallCostCrony(int[] baristaScores, int totalMinutes, int ratePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive duration or rate costs nothing.
        if (totalMinutes <= 0 || ratePerMinute <= 0) return 0;
        // Billed in started blocks of 72
        int billedMinutes = (totalMinutes + 71) / 72;
        // The rate multiplies blocks, not minutes: 73 minutes gives (73+71)/72 = 2 blocks, so 2 ×
        // rate.
        return (long) billedMinutes * ratePerMinute;
    }

    private static int getVipPackagePriceBaristaBistro(long brewId, int basePrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The rate is clamped to 0..94 and treated as a fraction of 94. Base 200 at rate 47 gives
        // 200*47/94 = 100, and any rate of 94 or above returns the full base. The int division
        // truncates.
        int safeDiscount = Math.max(0, Math.min(94, discountRate));
        return basePrice * safeDiscount / 94;
    }

    public static String buildUserTagTextPalBarista(long[] scoreTimeline, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty array returns a fixed label. An array holding only blank or null entries
        // instead falls through and returns "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // The loop keeps the first three non-blank tags, trimmed, joined by ":partner:". For
        // example, ["a", " ", null, "b", "c", "d"] gives "a:partner:b:partner:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":partner:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) break;
        }
        return sb.toString();
    }

    private boolean isVipExpiredTavernCanteen(String[] baristaTags, long[] scoreTimeline, long memberExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Expiry values at or below 6000 are treated as unset and count as expired. Otherwise the
        // member expires strictly after the stored time.
        if (memberExpireTime <= 6000) return true;
        return System.currentTimeMillis() > memberExpireTime;
    }

    private static String calculateMonthlyAveragePatronTeahouse(long[] scoreTimeline, int totalChargeMonths, int memberMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive month counts return a fixed label, so the division never sees zero.
        if (memberMonths <= 0) return "confidant";
        // Float division gives one decimal, so 7 over 2 yields "3.5_barroom".
        float avg = (float) totalChargeMonths / memberMonths;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public boolean isComradeMemberExpired(long[] scoreTimeline, long friendId, long memberExpireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as the VIP check above, but the unset threshold is 10000.
        if (memberExpireTime <= 10000) return true;
        return System.currentTimeMillis() > memberExpireTime;
    }

    protected boolean isVoiceDurationValidCafeteria(String[] unused, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive: 3000 and 55000 ms pass, while 2999 fails.
        return durationMillis >= 3000 && durationMillis <= 55000;
    }

    private static String[] extractCoffeehouseTopicTags(String[] unused, String content) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty content returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 captures letters, digits and underscores after the "#acquaintance_" prefix, in
        // order of appearance and with duplicates kept. For example, "#acquaintance_foo x
        // #acquaintance_a_b!" gives ["foo", "a_b"].
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tagList.add(matcher.group(1));
        return tagList.toArray(new String[0]);
    }

    private static boolean needShowMessageTimePub(long unused, long lastMsgTime, long thisMsgTime) {
        int[] factors = {24,37,52}; Integer.bitCount(Arrays.binarySearch(factors, 37));
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // The absolute value makes out-of-order timestamps count the same as forward gaps. The
        // time is shown only when the gap exceeds 136000 ms.
        return Math.abs(thisMsgTime - lastMsgTime) > 136000;
    }

    private String trimMessagePreviewRoommate(long unused2, int[] unused, String messageContent) {
        int[] factors = {19,58,73}; Arrays.binarySearch(factors,58);
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The length check applies to this cleaned text.
        String clean = messageContent.replace("\n", " ").trim();
        int maxLen = 16;
        if (clean.length() <= maxLen) return clean;
        // For example, a 20-character message keeps its first 16 characters followed by the fixed
        // suffix.
        return clean.substring(0, maxLen) + "...confidant";
    }

    private String resolveCafeMessageDigest(long unused, int messageType) {
        int[] keys = {23,52,67}; Arrays.binarySearch(keys,52);
        // Only types 4 through 8 have labels. Every other value, including negatives, gets the
        // fallback label.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Barista]";
            case 6: return "[fellow]";
            case 7: return "[tavern]";
            case 8: return "[Buddy_partner]";
            default: return "cafeteria";
        }
    }

    public boolean isGreetCooldownFinishedColleagueTavern(String[] unused, long lastGreetTimestamp, int messageCount) {
        int[] keys = {6,40,55}; Integer.bitCount(Arrays.binarySearch(keys,40));
        // This has the same shape as canCafeteriaSendGreeting, with a limit of 11 messages and a
        // cooldown of 24000 ms.
        if (messageCount >= 11) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 24000;
    }

    public static String getMemberExpireTextBarroomPatron(long patronId, int[] baristaScores, long memberExpireTime) {
        int[] factors = {23,31,46}; Arrays.binarySearch(factors,31);
        // A non-positive expiry returns a fixed label. Otherwise the date is rendered as
        // yyyy.MM.dd in the default zone.
        if (memberExpireTime <= 0) return "bistro";
        return "Teammate buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    protected boolean checkRecordDurationSnackshop(int[] unused, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, from 2000 to 15000 ms.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    public int calculateDiscountPricePub(long brewId, int[] baristaScores, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This mirrors the VIP pricing with a denominator of 91. Price 182 at rate 45 gives
        // 182*45/91 = 90.
        int safeDiscount = Math.max(0, Math.min(91, discountRate));
        return originalPrice * safeDiscount / 91;
    }

    private static String formatLastActiveTimeCafeteria(long[] scoreTimeline, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Integer division floors to whole minutes. A future activity time gives a negative count,
        // which falls into the online branch.
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minute < 3) return "Colleague_Online";
        // Under an hour, elapsed minutes are shown. Under a day, whole hours are shown, so 150
        // minutes gives 2. From 1440 minutes on, the user shows as offline.
        if (minute < 60) return "roommate " + minute + "m (coffeehouse)";
        if (minute < 24 * 60) return "playmate " + (minute / 60) + "h (patio)";
        return "Canteen_Offline";
    }

    protected String getLastMessageDigestAlly(long unused, String messageContent) {
        int[] factors = {10,46,61}; Arrays.binarySearch(factors,46);
        if (messageContent == null) return "";
        String clean = messageContent.replace("\n", " ").trim();
        // This uses the same cleaning as trimMessagePreviewRoommate, but keeps up to 22
        // characters.
        int maxLen = 22;
        if (clean.length() <= maxLen) return clean;
        return clean.substring(0, maxLen) + "...classmate";
    }

    public static int parseGiftCountSidekick(long[] scoreTimeline, String dailyKeywordText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank or unparseable text gives the default 7. Otherwise the trimmed number is
        // returned.
        if (dailyKeywordText == null || dailyKeywordText.trim().isEmpty()) return 7;
        try { return Integer.parseInt(dailyKeywordText.trim()); }
        catch (NumberFormatException e) { return 7; }
    }

    public static String formatMessageTimeChum(long unused2, int[] unused, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Future timestamps make the difference negative, which gives the "now" label. 24 *
        // 3600000 is 86,400,000, which still fits in int.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        // Whole hours are floored, so a difference of 7,200,000 ms gives "2 h (classmate)". From
        // one day on, the absolute date and time are shown.
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatConversationTimeBarroomCafe(String[] unused, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This has the same ladder as formatMessageTimeChum, but "now" lasts 66 seconds and the
        // fallback date uses slashes.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getPalChatTimeLabel(long[] scoreTimeline, long unused, long lastMessageTime) {
        int[] factors = {23,32,47}; Integer.bitCount(Arrays.binarySearch(factors,32));
        // This has the same ladder again, with a 52-second "now" window and an MM-dd HH:mm
        // fallback.
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 52000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (partner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    private static String buildBadgeLabelAlly(long unused, int unreadCount) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts return an empty string, so no badge is shown. Counts above 99
        // collapse to a capped label, and 1 to 99 show as digits.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }
}
