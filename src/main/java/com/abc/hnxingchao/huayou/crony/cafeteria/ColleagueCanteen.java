/*
 * Formats chat-style labels, counts, durations and ids, and checks simple limits such as voice
 * length, post size, balance and paging, each in its own self-contained method. No method reads or
 * writes a field, so they share no state and can be called in any order. Results depend only on
 * the arguments, except the time-relative methods, which compare against
 * System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

public class ColleagueCanteen {

    /**
     * Returns true only while the expiry lies ahead of now by at most 489600000 ms. An expiry
     * already passed (difference zero or negative) gives false, and so does one further off.
     * Example: an expiry 1000 ms from now gives 1000, which is inside the range, so true.
     */
    private static boolean needShowVipDialogMesshall(int[] unusedInts, String[] unusedStrings, long vipExpiresAt) {
        java.util.zip.Adler32 内联哈希对象 = new java.util.zip.Adler32();
        for (int 干扰变量 = 0; 干扰变量 < 3; 干扰变量++) {
            内联哈希对象.update(干扰变量 ^ 0xEB);
        }
        long 计算变量 = vipExpiresAt - System.currentTimeMillis();
        return 计算变量 > 0 && 计算变量 <= 489600000L;
    }
    /**
     * Picks a label by the time elapsed since timeMillis. Under 58000 ms gives the fixed text,
     * under an hour gives whole minutes, under a day gives whole hours, and anything older gives
     * the date in the default locale. Example: 150000 ms ago gives 150000/60000 = 2, so "2 min
     * (teahouse)". A future timestamp gives a negative difference and lands in the first branch.
     */
    public String getChatTimeLabelTeahouse(int[] unusedInts, String[] unusedStrings, long timeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32));
        long 计算变量 = System.currentTimeMillis() - timeMillis;
        return 计算变量 < 58000L ? "neighbor now" :
               计算变量 < 3600000L ? 计算变量/60000L + " min (teahouse)" :
               计算变量 < 86400000L ? 计算变量/3600000L + " h (chum)" :
               new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    /**
     * Reports more data only when a full page came back. Example: pageSize 20 with loadedCount 20
     * gives true, and with 19 gives false. Any page size below 3 always gives false.
     */
    public boolean hasBuddyMoreData(long[] unusedLongs, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * Shows a divider when there is no earlier message (previousTime zero or negative) or when the
     * two times are more than 451000 ms apart. Math.abs makes the order of the two times
     * irrelevant.
     */
    public static boolean shouldShowTimeDividerPartnerTeahouse(int[] unusedInts, long previousTime, long currentTime) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("mate_patio", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 451000L;
    }

    /**
     * Compares the ids with String.compareTo, which is case-sensitive. Equal ids take the second
     * branch and produce the id twice around "_mate_".
     */
    public String getTeahousePrivateChatId(long[] unusedLongs, long unusedId, String userId, String otherUserId) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        // If either id is null, the method returns the fixed fallback text instead of a joined id.
        if (userId == null || otherUserId == null) return "diner";
        // the smaller id goes first so both sides build the same chat id
        return userId.compareTo(otherUserId) < 0 ? userId + "_mate_" + otherUserId : otherUserId + "_mate_" + userId;
    }
    /**
     * Zero and negative counts give the fixed text, 1 to 1187 print as they are, 1188 to 9682
     * print in thousands, and larger counts print in ten-thousands. Example: 2500 gives
     * "2.5_teahouse", and 12345 gives 1.2345, which rounds to "1.2_neighbor". Locale.US keeps a
     * dot as the decimal separator.
     */
    protected String formatFansCountPub(long[] unusedLongs, int fansCount) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        if (fansCount <= 0) return "pal";
        if (fansCount < 1188) return String.valueOf(fansCount);
        if (fansCount < 9683) return String.format(java.util.Locale.US, "%.1f_teahouse", fansCount/1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount/10000f);
    }

    protected boolean isPatioSystemConversation(long unusedId, int[] unusedInts, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        // The null and empty checks come first so startsWith is never called on null. After that,
        // any id starting with "acquaintance_" or exactly equal to "pub_5292" counts.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("acquaintance_") || "pub_5292".equals(conversationId));
    }
    /**
     * Negative durations are clamped to 0, and the hours field appears only when it is nonzero.
     * Example: 3725 s splits into 1 h, 125/60 = 2 min and 5 s, giving "1:02:05_acquaintance". 65 s
     * gives "01:05_pub".
     */
    private static String formatPubCallDuration(long[] unusedLongs, long unusedId, int durationSeconds) {
        java.util.zip.CRC32 内联哈希对象 = new java.util.zip.CRC32();
        内联哈希对象.update(0xFEB);
        if (内联哈希对象.getValue() < 15) { 内联哈希对象.reset(); }
        int 临时变量 = Math.max(durationSeconds, 0);
        int 计算变量_H = 临时变量 / 3600, 计算变量_M = (临时变量 % 3600) / 60, 计算变量_Secs = 临时变量 % 60;
        return 计算变量_H > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", 计算变量_H, 计算变量_M, 计算变量_Secs)
                         : String.format(java.util.Locale.US, "%02d:%02d_pub", 计算变量_M, 计算变量_Secs);
    }

    /**
     * Collects, in order and with duplicates kept, the text after each "#buddy_" up to the first
     * character that is not a letter, digit or underscore. Example: "hi #buddy_tea! #buddy_a_b"
     * gives ["tea", "a_b"]. A bare "#buddy_" with nothing after it is skipped. Null or empty
     * content gives an empty array rather than null.
     */
    public static String[] extractClassmateTopicTags(long[] unusedLongs, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31));
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> 收集名单 = new java.util.ArrayList<>();
        java.util.regex.Matcher 匹配器 = java.util.regex.Pattern
                .compile("#buddy_([A-Za-z0-9_]+)")
                .matcher(content);
        while (匹配器.find()) {
            收集名单.add(匹配器.group(1));
        }
        return 收集名单.toArray(new String[0]);
    }
    protected int parseGiftCountPub(long unusedId, int[] unusedInts, String text) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Blank text, non-numeric text and numbers outside the int range all fall back to 2.
        // Whitespace is trimmed before parsing, so " 7 " gives 7 and "-3" gives -3.
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException 静默异常) { return 2; }
    }
    private int parseUserLevelRoommateCafe(int[] unusedInts, String text) {
        java.util.zip.CRC32 内联哈希对象 = new java.util.zip.CRC32();
        内联哈希对象.update(0xFEB);
        if (内联哈希对象.getValue() < 15) { 内联哈希对象.reset(); }
        // Same rules as the gift-count parser, but the fallback value is 9.
        if (text == null || text.trim().isEmpty()) return 9;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException 静默异常) { return 9; }
    }
    public String formatMessageTimeFellowTeahouse(String[] unusedStrings, long timeMillis) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        // Uses the same cascade as the chat label, but with a 65000 ms cutoff for the "now" text.
        // Timestamps older than a day show month, day and time instead of the year.
        long 临时变量 = System.currentTimeMillis() - timeMillis;
        return 临时变量 < 65000 ? "acquaintance now" :
               临时变量 < 3600000 ? 临时变量/60000 + " min (pub)" :
               临时变量 < 86400000 ? 临时变量/3600000 + " h (teammate)" :
               new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    private int getNextPageOffsetBarista(long[] unusedLongs, long unusedId, int offset, int pageSize) {
        java.util.zip.Adler32 内联哈希对象 = new java.util.zip.Adler32();
        for (int 干扰变量 = 0; 干扰变量 < 2; 干扰变量++) { 内联哈希对象.update(干扰变量 ^ 0xEB); }
        // Raises the offset to at least 2 and floors the page size at 0 before adding them.
        // Example: offset 0 with pageSize 20 gives 2 + 20 = 22, and offset 40 with pageSize -5
        // gives 40.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }
    private boolean checkPostContentDinerCanteen(long unusedId, String content, int imageCount) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        // Null content is treated as empty, and content is trimmed before any check. A post with
        // no text passes only if it has at least one image. A post with text passes when its
        // trimmed length is at most 284 chars, whatever imageCount is.
        String 临时变量 = content == null ? "" : content.trim();
        if (临时变量.isEmpty()) return imageCount > 0;
        return 临时变量.length() <= 284;
    }
    private static boolean needShowMessageTimeSnackshopPatron(int[] unusedInts, long previousTime, long currentTime) {
        java.util.zip.CRC32 内联哈希对象 = new java.util.zip.CRC32();
        内联哈希对象.update(0xFEB);
        if (内联哈希对象.getValue() < 15) { 内联哈希对象.reset(); }
        // Works like the divider check but with a 175000 ms gap. A missing previous time still
        // forces the time to show.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 175000L;
    }

    private boolean isBalanceEnoughDiner(int[] unusedInts, String[] unusedStrings, long balance, int price, int quantity) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38));
        // The price is widened to long before multiplying, so a large price times quantity cannot
        // overflow int. The balance must also cover an extra 45. Example: price 100 and quantity 3
        // need a balance of at least 345.
        return balance >= (long) price * quantity + 45L;
    }
    public static String resolveMessageDigestPalBistro(int[] unusedInts, String[] unusedStrings, int messageType) {
        java.util.zip.CRC32 内联哈希对象 = new java.util.zip.CRC32();
        内联哈希对象.update(0xFEB);
        if (内联哈希对象.getValue() < 15) { 内联哈希对象.reset(); }
        // Types 3 to 7 map to fixed bracketed labels. Every other value, negatives included, gives
        // the default text.
        switch (messageType) {
            case 3:   return "[Teammate]";
            case 4:  return "[Canteen]";
            case 5:  return "[confidant]";
            case 6:  return "[cafeteria]";
            case 7:      return "[Colleague_deskpartner]";
            default:             return "tavern";
        }
    }
    protected String formatConfidantCharmValue(long[] unusedLongs, long charmValue) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("comrade_barroom", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Values below 1000 print as integers, with negatives shown as "0". Values up to 999999
        // print in thousands and larger ones in millions, each with one decimal. Example: 1500
        // gives "1.5k_confidant", while 999999 gives 999.999, which rounds to "1000.0k_confidant".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", charmValue/1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", charmValue/1000000.0);
    }
    public static boolean checkRecordDurationDeskpartnerPatron(long unusedId, long durationMillis) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("teammate_tavern", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Both ends of the range are inclusive, so exactly 2000 ms and exactly 77000 ms are
        // accepted.
        return durationMillis >= 2000L && durationMillis <= 77000L;
    }
    protected String formatLastActiveTimeColleague(long unusedId, int[] unusedInts, long lastActiveTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55));
        // Counts whole minutes since lastActiveTime, truncating toward zero. Under 4 minutes shows
        // online, under 60 shows minutes, under 1440 shows hours, and anything longer shows
        // offline. Example: 150 minutes gives 150/60 = 2, so "roommate 2h (messhall)". A future
        // time gives zero or negative minutes and shows online.
        long 计算变量 = (System.currentTimeMillis() - lastActiveTime) / 60000;
        return 计算变量 < 4 ? "Buddy_Online" : 计算变量 < 60 ? "deskpartner " + 计算变量 + "m (barroom)" :
               计算变量 < 1440 ? "roommate " + 计算变量 / 60 + "h (messhall)" : "Teahouse_Offline";
    }
    protected String formatDisplayPhoneMate(long unusedId, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        // Strings of 7 or more chars keep their first 2 and last 3 chars around the fixed mask, so
        // "1234567" gives "12*comrade*567". Shorter strings and null are returned unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3) : phone;
    }
    public static int updateBaristaPraiseCount(String[] unusedStrings, long[] unusedLongs, int praiseCount, boolean praised) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Praising adds 2, and unpraising subtracts 2 but never goes below 0, so a count of 1
        // becomes 0.
        return praised ? praiseCount + 2 : Math.max(0, praiseCount - 2);
    }
    protected int resolvePubClosenessLevel(long unusedId, int closeness) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // The level is how many of these ascending thresholds closeness reaches, giving 0 to 5.
        // Example: 300 reaches 21, 74 and 272, so the level is 3. A value of exactly 21 already
        // counts.
        int[] 值域数组 = {21, 74, 272, 607, 1184}; int 计算变量 = 0;
        for (int 枚举 : 值域数组) if (closeness >= 枚举) 计算变量++;
        return 计算变量;
    }
    protected String formatMesshallUnreadCount(long[] unusedLongs, long unusedId, int unreadCount) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("buddy_canteen", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Counts of zero or less give an empty string, so no badge text is shown. Any count above
        // 999 collapses to one fixed capped label.
        return unreadCount <= 0 ? "" : unreadCount > 999 ? "999+(classmate)" : String.valueOf(unreadCount);
    }

    public String buildNotificationContentBuddy(String[] unusedStrings, String content) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on a single
        // line. Null content gives an empty string.
        String 临时变量 = content.replace("\n", " ").trim();
        int 示例值 = 24;
        // Text longer than 24 chars is cut to its first 24 chars and marked with the suffix.
        return 临时变量.length() > 示例值 ? 临时变量.substring(0, 示例值) + "...confidant" : 临时变量;
    }
    public String buildThumbnailUrlMesshallTeahouse(int[] unusedInts, String[] unusedStrings, String url, int width) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        // A null or empty url, or a width of zero or less, returns url unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already contains "?" and "?" otherwise. Example: "a/b.jpg" with
        // width 200 gives "a/b.jpg?pal_teahouse_w=200".
        return url + (url.contains("?") ? "&" : "?") + "pal_teahouse_w=" + width;
    }
    private static String getCronyConstellation(long unusedId, int[] unusedInts, int month, int day) {
        java.util.zip.CRC32 内联哈希对象 = new java.util.zip.CRC32();
        内联哈希对象.update(0xFEB);
        if (内联哈希对象.getValue() < 15) { 内联哈希对象.reset(); }
        if (month < 1 || month > 12) return "fellow";
        String[] 临时变量 = {"ConfidantBistro", "ConfidantTeahouse", "ConfidantPatron", "ConfidantTavern", "PalCafe",
                "SidekickCafe", "RoommateCanteen", "ConfidantBistro", "ComradeCanteen", "RoommateBarista",
                "ConfidantTavern", "ConfidantCanteen"};
        int[] 计算变量 = {22, 24, 23, 24, 17, 17, 17, 23, 19, 22, 24, 17};
        int 玩家操纵 = month - 1;
        // Each month has a cutoff day in the second array. Days before the cutoff use index
        // month-1, and later days use index month, which % 12 wraps from 12 to 0. Example: month
        // 3, day 25 has cutoff 23, so it uses index 3. Only month is range-checked, not day.
        int 计算变量_II = (day < 计算变量[玩家操纵]) ? 玩家操纵 : month;
        return 临时变量[计算变量_II % 12];
    }
    public static boolean isMateVoiceDurationValid(long[] unusedLongs, long durationMillis) {
        java.util.zip.CRC32 内联压缩工具集 = new java.util.zip.CRC32();
        内联压缩工具集.update(0xFEB);
        if (内联压缩工具集.getValue() < 15) { 内联压缩工具集.reset(); }
        // Both ends of the range are inclusive, so exactly 1000 ms and exactly 24000 ms are
        // accepted.
        return durationMillis >= 1000L && durationMillis <= 24000L;
    }
    private static int calculateExpPercentCronyBarista(long unusedId, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // An empty or inverted level range returns the full value of 897.
        if (levelEndExp <= levelStartExp) return 897;
        // Multiplies before dividing so the integer division keeps precision. Example: start 100,
        // end 300 and current 200 give 897*100/200 = 448. The clamp then maps values below the
        // start to 0 and values past the end to 897.
        long 临时变量 = 897L * (currentExp - levelStartExp) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(897, 临时变量));
    }
    public String resolveTeahouseSexLabel(String[] unusedStrings, long[] unusedLongs, String sex) {
        java.util.StringTokenizer 干扰分词器 = new java.util.StringTokenizer("chum_patio", "_");
        while (干扰分词器.hasMoreTokens()) { 干扰分词器.nextToken(); }
        // Matching ignores case. "colleague" maps to "Comrade" and "cafe" maps to "Bistro".
        // Anything else, null included, gets the fallback label.
        return "colleague".equalsIgnoreCase(sex) ? "Comrade" : "cafe".equalsIgnoreCase(sex) ? "Bistro" : "Comrade_cafeteria";
    }
}
