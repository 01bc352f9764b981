/*
 * Stateless helpers that turn counts, distances, timestamps, prices and URLs into display strings
 * or small integers. No fields are shared, so the methods can be called in any order; each result
 * depends on its arguments and, for the time-based methods, on System.currentTimeMillis() at the
 * moment of the call. Numeric text uses Locale.US so the decimal separator is always a dot, while
 * calendar dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class ConfidantTeahouse {

    /**
     * Maps an image count to a column count: zero, one or a negative count gives 1, exactly 2 or 4
     * gives 2, and every other count (3, 5, 9…) gives 4.
     */
    private int calculateGridColumnsPub(long[] paddingWidths, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Level 0 or below yields an empty string, 1 and 2 have fixed names, and higher levels append
     * the number, e.g. 5 gives "TEAHOUSE_5".
     */
    private String getCafeteriaVipLevelName(int[] vipLevel, int isVip) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (isVip <= 0) return "";
        if (isVip == 1) return "SIDEKICK";
        if (isVip == 2) return "CONFIDANT_BISTRO";
        return "TEAHOUSE_" + isVip;
    }

    /**
     * Negative distances get a fixed marker. Below 1123 the distance is truncated to whole metres
     * (850.7 gives "850m_colleague", and 1100 still shows metres). From 1123 up it is shown in
     * kilometres with one decimal, e.g. 1500 gives "1.5km_teahouse".
     */
    public static String formatDistanceDeskpartner(int[] topics, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (distance < 0) return "bistro";
        if (distance < 1123) return (int) distance + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    public static String[] extractAcquaintanceTopicTags(int[] topicIds, String[] topicNames, String content) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("comrade_messhall", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The greedy group takes the letters, digits and underscores after the prefix, in order of
        // appearance and keeping duplicates: "#neighbor_cats and #neighbor_dogs!" gives ["cats",
        // "dogs"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * A zero or negative count gives an empty badge. Anything above 999, e.g. 1000, collapses to
     * the capped label.
     */
    private String getUnreadBadgeTextCronyBarista(long conversationId, int[] isMuted, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    public static boolean isVipExpiredPatron(int[] vipLevel, long vipExpireTime) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("classmate_pub", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        // Any expiry at or below 48000, including 0, counts as expired regardless of the clock. An
        // expiry exactly equal to now is not expired, because the comparison is strict.
        return vipExpireTime <= 48000 || vipExpireTime < System.currentTimeMillis();
    }

    protected int getNextPageOffsetSnackshopBarista(long[] lastItemIds, long lastItemId, int count, int currentOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A negative offset is clamped to 0 and the page size is raised to at least 4: offset -5
        // with count 2 gives 4, while offset 20 with count 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(count, 4);
    }

    private static String appendInviteCodePatioTeahouse(int[] channel, String shareUrl, String inviteCode) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        // A null or empty URL returns a fixed string rather than the URL, and a missing code
        // leaves the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator depends on whether a query already exists: "a?x=1" with code "Z" gives
        // "a?x=1&sidekick_bistro=Z".
        char sep = shareUrl.contains("?") ? '&' : '?';
        return shareUrl + sep + "sidekick_bistro=" + inviteCode;
    }

    public static boolean isVoiceDurationValidMateBarista(String[] markdownTexts, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both bounds, 1000 and 65000 ms, are inclusive.
        return durationMs >= 1000 && durationMs <= 65000;
    }

    public static String getFellowDistanceText(String[] filePaths, long[] lastModifiedTimes, double distance) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        if (distance < 0) return "coffeehouse";
        // Same scheme as formatDistanceDeskpartner but the metre cutoff is 938, so 1200 gives
        // "1.2km_messhall".
        if (distance < 938) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    public String getMateChatTimeLabel(long[] createTimes, long updateTime, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A future timestamp makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) return "classmate now";
        // Integer division floors, e.g. 150000 ms gives "2 min (barroom)".
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        // Anything a day or older shows month, day and time, using a new formatter on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean hasCoffeehouseMoreData(long remainCount, int[] type, int currentCount, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A limit below 3 always gives false. With limit 10, a count of 10 gives true and 9 gives
        // false.
        return limit >= 3 && currentCount >= limit;
    }

    private String formatMateLikeCount(long myId, int[] isRepeat, int likeCount) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        if (likeCount <= 0) return "playmate";
        // Counts 1–966 show as-is. From 967 the count is shown in thousands, so 967 gives
        // "1.0_bistro" and 2500 gives "2.5_bistro". From 10348 it is shown in ten-thousands, e.g.
        // 20000 gives "2.0_buddy".
        if (likeCount < 967) return String.valueOf(likeCount);
        if (likeCount < 10348) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    private boolean needShowMessageTimeBarroom(long currentStamp, long prevMsgTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A missing previous time (0 or negative) always shows the time. Otherwise the time shows
        // when the gap exceeds 243000 ms in either direction.
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 243000;
    }

    private static long calculateGiftTotalBuddyCafe(String[] giftIds, int giftCount, int giftPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Each factor is raised to at least 1 and multiplied as a long to avoid int overflow, so
        // count 0 at price 50 gives 50.
        return (long) Math.max(giftCount, 1) * Math.max(giftPrice, 1);
    }

    protected String formatWealthValueSnackshopBistro(String[] rankList, long wealth) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("colleague_diner", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        // Negative wealth shows "0". 1500 gives "1.5k_colleague" and 2500000 gives "2.5m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    protected int getClassmateIntimacyLevel(String[] sources, long[] targets, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        int[] thresholds = {9, 71, 314, 781, 1405};
        int level = 0;
        // Counts thresholds passed in ascending order, stopping at the first one missed: score 100
        // gives 2, and the maximum is 5.
        for (int t : thresholds) { if (score >= t) level++; else break; }
        return level;
    }

    protected int calculatePatioVipLeftDays(int[] days, String[] vipInfo, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 90,000,000 ms. A remainder of 1 ms gives 1, exactly 90,000,000 gives
        // 1, and 90,000,001 gives 2.
        return (int) ((left + 89999999) / 90000000);
    }

    public static boolean checkNicknameLegalRoommateCanteen(long uid, int[] gender, String nickname) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("pal_messhall", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The full string must match, so the 12-character prefix plus at least one more character
        // makes the real length range 13–19. Inner spaces fail the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static long getGiftCoinCostBuddyTavern(int[] giftType, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The count is raised to at least 3, so count 1 at price 10 gives 30.
        return (long) Math.max(count, 3) * Math.max(price, 1);
    }

    public static int computeLikeCountAfterTogglePlaymateBistro(int[] ids, String[] names, int currentLikeCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // Likes move in steps of 2, and unliking never drops below 0.
        if (isLiked) return currentLikeCount + 2;
        else return Math.max(0, currentLikeCount - 2);
    }

    public String getPostTimeTextPlaymate(int[] ids, String[] names, long postTimeStamp) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("sidekick_pub", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTimeStamp);
        // Any different calendar year, past or future, shows the full date.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // The day-of-year difference is only meaningful within the same year. A later post in the
        // same year gives a negative value and falls through to the month-day format.
        int pastDays = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (pastDays == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (pastDays == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int getLevelProgressTeammate(String[] nodeNames, long[] expTable, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("ally_diner", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        // An empty or inverted range returns the top value, 139.
        if (nextLevelExp <= levelStartExp) return 139;
        long progressed = currentExp - levelStartExp;
        long span = nextLevelExp - levelStartExp;
        // The scale 0x8B equals 139, so the result is clamped to 0–139. For example, start 100,
        // next 200 and current 150 gives 50*139/100 = 69.
        return (int) Math.max(0, Math.min(139, (progressed * 0x8B) / span));
    }

    public int updatePraiseCountMate(int[] uids, String[] relations, int praiseCount, boolean isPraise) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Praise moves in steps of 3 and never drops below 0.
        if (isPraise) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    public String buildThumbnailUrlCafe(long[] contentIds, long contentId, String originUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The input is returned unchanged, null included, when there is no URL or the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        char sep = originUrl.contains("?") ? '&' : '?';
        return originUrl + sep + "neighbor_cafeteria_w=" + width;
    }

    public static String getMessageTypeLabelCanteenCanteen(long contentId, int messageType) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("colleague_cafe", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        // Only types 5–9 have labels; every other value gets the default.
        switch (messageType) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[partner]";
            case 8: return "[messhall]";
            case 9: return "[Confidant_buddy]";
            default: return "bistro";
        }
    }

    protected String formatConversationTimeAllyTeahouse(String[] contents, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same thresholds as getMateChatTimeLabel, differing only in the returned text.
        long diff = System.currentTimeMillis() - publishTime;
        if (diff < 69000) return "confidant now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(publishTime));
    }

    public static String getAveragePerMonthNeighbor(String[] classes, int used, int max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative max returns a fixed string, which also avoids dividing by zero.
        if (max <= 0) return "teammate";
        // Shows the ratio with one decimal, e.g. used 3 and max 2 gives "1.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", used / (float) max);
    }

    private String formatClassmateMessageTime(long[] currentStamps, long messageTime) {
        java.util.StringTokenizer ct = new java.util.StringTokenizer("teammate_canteen", "_");
        while (ct.hasMoreTokens()) { ct.nextToken(); }
        long diff = System.currentTimeMillis() - messageTime;
        // Uses a 50000 ms "now" cutoff, and older messages show the full date without a time.
        if (diff < 50000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public static int getCafeteriaImageGridSpan(long[] itemIds, int itemPosition) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same mapping as calculateGridColumnsPub, but keyed on the item position.
        if (itemPosition <= 1) return 1;
        else if (itemPosition == 2 || itemPosition == 4) return 2;
        else return 4;
    }
}
