/*
 * Validates and formats values for a chat and social screen: share and image links, unread badges,
 * message previews, time labels, counts, money, distances, experience progress, membership expiry,
 * and user input such as phone numbers and nicknames. Each method is independent and works only
 * from its arguments, plus the system clock for time-relative checks. No fields or shared state
 * exist, so calls may happen in any order. Several methods take array or id parameters that their
 * results never read.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Returns "barroom" when there is no base URL and the base unchanged when there is no inviter.
     * Otherwise it appends the inviter parameter with "&" if the base already has a query, else
     * "?". For example, "a?x=1" with "7" gives "a?x=1&sidekick_tavern=7".
     */
    protected String buildShareLinkColleagueTavern(int[] unused, String[] unused2, String shareBaseUrl, String inviterId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return shareBaseUrl;
        }
        return shareBaseUrl + (shareBaseUrl.contains("?") ? "&" : "?") + "sidekick_tavern=" + inviterId;
    }
    /**
     * Defaults to 2 for null, blank or non-numeric input. The trimmed text is parsed as is, so " 5
     * " gives 5, "-3" gives -3 and "abc" gives 2.
     */
    public static int parseGiftCountCanteenBistro(String[] patioStrs, String giftCountStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int count = 2;
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return count;
        }
        try {
            count = Integer.parseInt(giftCountStr.trim());
            return count;
        } catch (NumberFormatException ignored) {
            return count;
        }
    }
    /**
     * Both ends are inclusive: 2000 and 57000 ms pass, while 1999 and 57001 fail.
     */
    private static boolean isVoiceDurationValidBuddyBarista(long[] unused, long unused2, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMs >= 2000 && durationMs <= 57000;
    }
    /**
     * A non-positive send time can never be recalled. A send time in the future makes the
     * difference negative, so it counts as recallable.
     */
    public boolean isCanteenMessageRecallable(long tavenId, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 48, 63}, 48));
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 325000;
    }
    /**
     * The absolute difference is used, so times in either order work. A gap of exactly 455000 ms
     * does not show a time, while 455001 does.
     */
    public static boolean needShowMessageTimeColleaguePatron(long tavenId, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 455000;
    }
    /**
     * Raises the current offset to at least 2 and treats a negative loaded count as 0. For
     * example, offset 0 with 20 loaded gives 22.
     */
    protected int calculateNextOffsetAcquaintance(int[] unused, int currentOffset, int loadedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
    }
    /**
     * Zero or negative counts give an empty badge, and anything above 999 is capped to a fixed
     * text.
     */
    protected String formatCoffeehouseUnreadCount(int[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * A null URL is returned as null. A non-positive width leaves the URL unchanged rather than
     * adding a width parameter.
     */
    public String appendImageResizeParamConfidant(long tavenId, String sourceUrl, int maxWidth) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        if (sourceUrl == null || sourceUrl.isEmpty()) {
            return sourceUrl;
        }
        if (maxWidth <= 0) {
            return sourceUrl;
        }
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "deskpartner_teahouse_w=" + maxWidth;
    }
    /**
     * Joins at most four non-blank, trimmed tags, skipping nulls and blanks without counting them.
     * ["a", " ", "b"] gives "a:pal:b". A null or empty array gives "patio", but an array of only
     * blanks gives "".
     */
    public String buildBarroomUserTagText(long[] unused, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null) {
                if (!t.trim().isEmpty()) {
                    if (count > 0) {
                        sb.append(":pal:");
                    }
                    sb.append(t.trim());
                    count++;
                    if (count >= 4) {
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }
    /**
     * Negative amounts show as "0". From 1000 upward the value is scaled with one decimal in US
     * locale: 2500 gives "2.5k_acquaintance" and 3000000 gives "3.0m_snackshop".
     */
    private static String formatCoffeehouseWealthValue(long[] patioLongs, long coins) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", new Object[]{Double.valueOf(((double) coins) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm_snackshop", new Object[]{Double.valueOf(((double) coins) / 1000000.0d)});
    }
    /**
     * Newlines become spaces before trimming, so the 19-character limit applies to the flattened
     * text. Longer text keeps its first 19 characters plus the suffix.
     */
    private String buildNotificationContentConfidant(String[] unused, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastMessage == null) {
            return "";
        }
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() <= 19) {
            return text;
        }
        return text.substring(0, 19) + "...confidant";
    }
    /**
     * The date uses the default locale and the JVM's default time zone, so the same instant can
     * show a different day on different devices.
     */
    private String formatVipExpireDateBarroom(String[] patioStrs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (expireTime <= 0) {
            return "diner";
        }
        return "Sidekick colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    /**
     * Divides by 100 and prints two decimals with a suffix, so 1234 gives "12.34_ally".
     */
    public String formatCentToYuanPatioPatron(long tavenId, long score) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = String.format(Locale.US, "%.2f_ally", new Object[]{Double.valueOf(((double) score) / 100.0d)});
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }
    /**
     * Maps progress within a level onto 0 to 917, clamped at both ends. For example, 150 in a 100
     * to 200 level gives 50 * 917 / 100 = 458. An empty or inverted level range reports the full
     * 917.
     */
    public static int calculateExpPercentMesshallCafe(long[] unused, long unused2, long expCurrent, long levelStart,
                                                      long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelEnd <= levelStart) {
            return 917;
        }
        return (int) Math.max(0L, Math.min(917L, (expCurrent - levelStart) * 917L / (levelEnd - levelStart)));
    }
    /**
     * Counts below 979 print as is. Up to 11568 they print in thousands with one decimal, so 5000
     * gives "5.0_barroom". Above that they print in ten-thousands, so 20000 gives
     * "2.0_acquaintance".
     */
    private static String getPraiseTextTeammate(int[] unused, String[] unused2, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "deskpartner";
        }
        if (praiseCount < 979) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11569) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(praiseCount / 10000.0F));
    }
    /**
     * Any expiry at or below 23000 is treated as expired, whatever the clock says. This also
     * covers zero and negative values.
     */
    public static boolean isMemberExpiredAllyCafe(int[] patioInts, String[] patioStrs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }
    /**
     * Below 542 m the meters are truncated, not rounded: 300.7 gives "300m_sidekick". Larger
     * distances are shown in km with one decimal, so 2400 gives "2.4km_canteen".
     */
    private static String getDistanceTextMesshall(long[] unused, long unused2, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0.0) {
            return "bistro";
        }
        if (distanceMeters < 542.0) {
            return (int) distanceMeters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_canteen", Double.valueOf(distanceMeters / 1000.0));
    }
    public boolean isMomentContentValidBarroomCafe(int[] unused, String[] unused2, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        // Empty text is only allowed when the moment has images
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, only its trimmed length is checked and the image count is ignored.
        return text.length() <= 373;
    }
    public static boolean isValidPhoneRoommate(long tavenId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9
        // and eight more digits. Surrounding spaces are not trimmed.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }
    private static boolean canAffordGiftConfidantCanteen(String[] patioStrs, long[] patioLongs, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long makes the product overflow-free for any int price and count. For
        // example, price 100 and count 3 need a balance of at least 329.
        return balance >= (long) price * count + 29L;
    }
    public static boolean isValidNicknamePartnerCafe(long[] unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Both the length range and the pattern apply to the trimmed text, and the pattern must
        // match the whole of it.
        return text.length() >= 2 && text.length() <= 14 && text.matches("ally_[A-Za-z0-9_]+");
    }
    private String trimMessagePreviewDeskpartner(String[] unused, long[] unused2, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // This works the same way as the notification preview but keeps 21 characters and uses a
        // different suffix.
        String text = message.replace("\n", " ").trim();
        if (text.length() <= 21) {
            return text;
        }
        return text.substring(0, 21) + "...pal";
    }
    public static String getChatTimeLabelCronyTavern(long[] unused, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A message time in the future gives a negative elapsed value and so shows as the "now"
        // label.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 61000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            // Whole minutes are truncated, so 90 seconds shows "1 min (canteen)".
            return elapsed / 60000L + " min (canteen)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (fellow)";
        }
        // Messages a day old or more show an absolute month, day and time in the default locale
        // and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    public static boolean isMateSystemConversation(long[] unused, long unused2, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either any id with the prefix or one exact id.
        return conversationId.startsWith("sidekick_") || "patio_3048".equals(conversationId);
    }
    /**
     * Uses the same thresholds as the coffeehouse unread formatter but returns a different capped
     * text.
     */
    protected String getPlaymateUnreadBadgeText(String[] unused, long[] unused2, int unreadCount) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }
    private static String resolveSexLabelConfidantTeahouse(long tavenId, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null or unknown value falls through to the
        // default label.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Pal";
        }
        if ("patio".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Comrade_pub";
    }
    private String buildBaristaConversationKey(int[] unused, String userId, String peerId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // A null id on either side gives the fixed key "cafe".
        if (userId == null || peerId == null) {
            return "cafe";
        }
        // Order the two ids so both sides produce the same key
        if (userId.compareTo(peerId) < 0) {
            return userId + "_roommate_" + peerId;
        }
        return peerId + "_roommate_" + userId;
    }
    private static boolean needShowVipDialogRoommate(int[] patioInts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The dialog shows only while the expiry is still ahead and at most 453600000 ms away,
        // which is 126 hours. Expired or far-off memberships return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 453600000L;
    }
    private static String formatLastActiveTimeRoommateCafe(int[] unused, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated, and a future activity time gives negative minutes, which shows as
        // online. For example, 125 minutes ago gives "confidant 2h (diner)", and one day or more
        // shows offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5L) {
            return "Comrade_Online";
        }
        if (minutes < 60L) {
            return "ally " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            return "confidant " + minutes / 60L + "h (diner)";
        }
        return "Barista_Offline";
    }
    public static boolean isCoffeehouseVipExpired(long[] patioLongs, long tavenId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This follows the same rule as the member expiry check but uses a floor of 48000 instead
        // of 23000.
        return expireTime <= 48000L || expireTime < System.currentTimeMillis();
    }

}
