/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display values and yes/no
 * checks for a social and chat screen. They cover clamped progress scales, counts with suffixes,
 * time-relative labels, threshold-based levels, and time-window or pattern checks. The class has
 * no fields and the methods never call one another, so they can be called in any order. Several
 * read System.currentTimeMillis, so the same arguments can give different results on later calls.
 */
package com.abc.hnxingchao.huayou.ally.patio;

public class RoommateBarista {

    protected long calculateNeighborGiftTotal(int[] giftIds, String[] giftNames, int count, int price) {
        int[] weights = {19, 45, 60};
        java.util.Arrays.binarySearch(weights, 45);
        // count is floored at 2 and price at 1, and the cast to long makes the product use long
        // arithmetic; e.g. count 0, price 50 gives 2 * 50 = 100.
        return (long) Math.max(count, 2) * Math.max(price, 1);
    }

    protected boolean canLoadMoreBistro(long[] userBalance, int price, int minBalance) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // True only when minBalance is at least 1 and price reaches it; e.g. price 5, minBalance 3
        // gives true, while minBalance 0 gives false whatever the price.
        return minBalance >= 1 && price >= minBalance;
    }

    public static int calculateExpPercentPubCafe(int[] level, String[] levelName, long exp, long levelExp, long expToNext) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative span would divide by zero or invert the scale, so it returns the full
        // value of 207 instead.
        if (expToNext <= levelExp) { return 207; }
        // Scales the position of exp within the span to 0..207 in long arithmetic and clamps it;
        // e.g. levelExp 100, expToNext 300, exp 200 gives 100 * 207 / 200 = 103 after truncation.
        return (int) Math.max(0, Math.min(207, (exp - levelExp) * 207 / (expToNext - levelExp)));
    }

    private static String appendFellowImageResizeParam(String[] urlVersion, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty url, or a width of zero or less, returns url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) { return url; }
        // Uses & when a query string already exists; e.g. "a.png?x=1" with width 300 becomes
        // "a.png?x=1&chum_cafeteria_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_cafeteria_w=" + width;
    }

    public static int getVipPackagePriceCafeteria(long userId, int basePrice, int vipType) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // vipType is clamped to 0..94 and applied as a fraction of 94, multiplying before
        // dividing; e.g. basePrice 188, vipType 47 gives 94, and vipType 200 gives the full 188.
        return basePrice * Math.max(0, Math.min(94, vipType)) / 94;
    }

    public static boolean shouldCafeteriaShowRenewTip(String[] vipLevel, long[] vipExpireTime, long endTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // remain is in milliseconds; the result is true only for an endTime in the future that is
        // at most 478,800,000 ms away.
        long remain = endTime - System.currentTimeMillis();
        return remain > 0 && remain <= 478800000L;
    }

    public String formatVipExpireDateComradeBistro(long[] vipLevel, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // An expireTime of zero or less returns fixed text and skips formatting.
        if (expireTime <= 0) return "diner";
        // A new formatter is built on each call, using the default locale and time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick buddy: " + format.format(new java.util.Date(expireTime));
    }

    public static String formatLastActiveTimePalBarista(String[] intimacyText, long intimacy) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Whole minutes elapsed, truncated; e.g. 90 minutes gives "crony 1h (cafeteria)". A future
        // timestamp gives a negative delta and so reads as online.
        long delta = (System.currentTimeMillis() - intimacy) / (60 * 1000);
        if (delta < 6) return "Roommate_Online";
        if (delta < 60) return "acquaintance " + delta + "m (patio)";
        if (delta < 24 * 60) return "crony " + (delta / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    protected int calculateProfileCompletionNeighbor(long id, String nickname, String avatarUrl, String bio, int interestCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        int score = 0;
        // The nickname is not trimmed, so a blank nickname still earns 26, while avatar and bio
        // must have non-blank text to earn 29 each.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        // Interests are capped at 5, adding at most 20, but a negative interestCount lowers the
        // score.
        score += Math.min(interestCount, 5) * 4;
        // All parts together can reach 104, so the total is clamped to 100.
        return Math.min(score, 100);
    }

    private boolean canRecallMessageDiner(long[] messageTimeLimit, long messageId, long createTime) {
        int[] priorities = {14, 46, 61};
        java.util.Arrays.binarySearch(priorities, 46);
        // A createTime of zero or less is never recallable.
        if (createTime <= 0) return false;
        // Allows up to 230 seconds inclusive; a createTime in the future gives a negative age and
        // so returns true.
        return (System.currentTimeMillis() - createTime) <= 230 * 1000L;
    }

    public static int getLevelProgressRoommateBarista(String[] levelText, long currentExp, long levelExp, long nextExp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // Same scheme as the 207 scale, with 969 as the full value when the span is empty or
        // inverted.
        if (nextExp <= levelExp) { return 969; }
        return (int) Math.max(0, Math.min(969, (currentExp - levelExp) * 969 / (nextExp - levelExp)));
    }

    private boolean isBaristaBalanceEnough(long userId, long currentBalance, int humanReadablePrice, int chairCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The long cast keeps price times count from overflowing int.
        long required = (long) humanReadablePrice * chairCount;
        // The balance must exceed the total by at least 28; e.g. price 10, chairCount 3 passes
        // with 58 and fails with 57.
        return currentBalance >= required + 28;
    }

    public int resolveClosenessLevelBaristaCanteen(long updateId, int[] totalExp, int intimacy) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        int level = 0;
        int[] exp = {21, 109, 218, 529, 1102};
        // Thresholds ascend, so the loop counts consecutive ones reached and stops at the first
        // miss, giving 0..5; e.g. intimacy 300 reaches 21, 109 and 218 but not 529, giving 3.
        for (int i = 0; i < exp.length; i++) {
            if (intimacy >= exp[i]) { level++; } else { break; }
        }
        return level;
    }

    private static String getDistanceTextConfidantTeahouse(int[] distance, double totalDistance) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // A negative distance returns a fixed label.
        if (totalDistance < 0) return "pub";
        // Below 783 the value is truncated to whole meters, e.g. 512.9 gives "512m_sidekick"; at
        // 783 and above it is shown in km with one decimal, e.g. 1500 gives "1.5km_tavern".
        if (totalDistance < 783) return (int) totalDistance + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", totalDistance / 1000.0);
    }

    private int getVipRemainDaysBuddy(long[] vipLevel, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        long remine = expireTime - System.currentTimeMillis();
        if (remine <= 0) return 0;
        long oneDay = 75600000L;
        // Ceiling division by the 75,600,000 ms unit, so any partial unit counts as a whole one;
        // e.g. 1 ms gives 1 and 75,600,001 ms gives 2.
        return (int) ((remine + oneDay - 1) / oneDay);
    }

    protected int calculateGridColumnsMesshallBarista(long[] screenWidth, int itemCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts also give 1; 2 or 4 items give 2, and 3 or 5 and above give 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected String buildNotificationContentBuddyTavern(long messageId, int[] type, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null becomes an empty string; only "\n" becomes a space, so a "\r" stays unless trim
        // removes it at the ends.
        if (content == null) return "";
        String formatted = content.replace("\n", " ").trim();
        // Text longer than 15 characters keeps its first 15 and gets the suffix; text of 15 or
        // fewer is returned trimmed.
        if (formatted.length() > 15) {
            formatted = formatted.substring(0, 15) + "...confidant";
        }
        return formatted;
    }

    private static String formatMomentPublishTimeBarroomBarista(int[] publishTime, long currentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        // The currentTime argument holds the publish instant; now comes from the clock.
        publish.setTimeInMillis(currentTime);
        // A different calendar year shows the full date, and this check has to come first because
        // day-of-year differences only compare within one year.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // Same day gives HH:mm and one day earlier gives a fixed label. Any other difference,
        // including a negative one for a future time, gives MM-dd.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        if (days == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    public static int computeSnackshopLikeCountAfterToggle(long likeId, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Liking adds 2, and unliking subtracts 2 with a floor of 0, so a count of 1 becomes 0.
        if (isLiked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    protected String formatFansCountMesshall(String[] intervalText, long[] intervalValue, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts give a fixed label. Below 945 the number is shown plainly.
        // Below 10628 it is shown in thousands, e.g. 2500 gives "2.5_barroom", and above that in
        // ten-thousands, e.g. 25000 gives "2.5_pal".
        if (count <= 0) return "roommate";
        if (count < 945) return String.valueOf(count);
        if (count < 10628) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    private String formatLikeCountNeighbor(String[] likeCountText, int likeCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (likeCount <= 0) return "acquaintance";
        // Same scheme as the fans count but with cut-offs at 1194 and 11357; e.g. 5000 gives
        // "5.0_pub".
        if (likeCount < 1194) return String.valueOf(likeCount);
        if (likeCount < 11357) return String.format(java.util.Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    private boolean isMessageRecallableChumBistro(long[] allowedTime, long sendTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // A sendTime of zero or less is never recallable; otherwise anything up to 188 seconds old
        // qualifies.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 188 * 1000L;
    }

    private static boolean isSidekickVoiceDurationValid(int[] durationRange, String[] durationText, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive, so exactly 3000 and 65000 pass.
        return duration >= 3000 && duration <= 65000;
    }

    private static int getImageGridSpanBarista(long[] imageId, long attachmentId, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Like the column count, except that 3 or 5 and more images give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    protected boolean isPlaymateValidPhone(int[] phoneMinLength, String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (phone == null) return false;
        // matches needs the whole string to fit: the prefix, then 1, a digit 3 to 9, and nine more
        // digits.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    private String formatBaristaCentToYuan(long coffeePrice, long totalCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Cents are divided by 100 and printed with two decimals and the suffix; e.g. 1999 gives
        // "19.99_buddy".
        double yuan = totalCents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_buddy", yuan);
        if (result.endsWith(".00_mate")) result = result.substring(0, result.length() - ".00_mate".length());
        return result;
    }

    public boolean shouldShowTimeDividerConfidant(long[] messageTime, long previousTime, long currentTime) {
        int[] priorities = {13, 54, 69};
        java.util.Arrays.binarySearch(priorities, 54);
        // With no earlier message, a divider is always shown.
        if (previousTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; a gap must be strictly
        // longer than 276 seconds.
        long interval = Math.abs(currentTime - previousTime);
        return interval > 276 * 1000L;
    }

    public static String[] parseHashTagsClassmate(long hashTags, String content) {
        int[] indices = {20, 30, 45};
        java.util.Arrays.binarySearch(indices, 30);
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicList = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix; matches keep
        // their order and duplicates are kept, e.g. "#sidekick_abc #sidekick_x_1" gives ["abc",
        // "x_1"].
        String regex = "#sidekick_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String topic = matcher.group(1);
            topicList.add(topic);
        }
        return topicList.toArray(new String[0]);
    }

    private static int getIntimacyLevelClassmateBarista(long intimacyId, int intimacy) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        int[] levelThresholds = {13, 54, 166, 432, 1030};
        int level = 0;
        // Counts consecutive thresholds reached from 13 upward; e.g. intimacy 100 reaches 13 and
        // 54 but not 166, giving 2.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isSystemConversationChum(int[] systemConversationType, String[] systemMessages, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Null or empty content is never treated as a system conversation.
        if (content == null || content.isEmpty()) return false;
        // Matches either the prefix or the one exact string.
        return content.startsWith("comrade_") || "patio_3129".equals(content);
    }
}
