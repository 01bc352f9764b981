/*
 * Stateless helpers that turn counts, cents, distances and epoch-millisecond timestamps into
 * labelled display strings, check or clamp user input, and derive small numbers such as levels,
 * profile scores, page offsets and grid sizes. No method calls another or touches a shared field,
 * so they can be used in any order. Several read the system clock, so the same arguments can give
 * different results at different times. Null text inputs get a fixed fallback value instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    /**
     * 取消息内容预览（去换行取前 32 字）
     */
    public static String buildTavernNotificationContent(String[] arr, long[] arr1, String content) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line; a
        // 40-character preview keeps its first 32 characters plus the suffix, while one of exactly
        // 32 is returned whole.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 32 ? preview.substring(0, 32) + "...roommate" : preview;
    }

    private static int getIntimacyLevelTeahouseBarista(long[] arr, long id, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The level is the number of thresholds the intimacy reaches, from 0 to 5 since they
        // ascend; for example 300 passes 19 and 80 but not 302, giving 2.
        int[] levels = {19, 80, 302, 781, 1289};
        int level = 0;
        for (int i = 0; i < levels.length; i++) if (intimacy >= levels[i]) level++;
        return level;
    }

    /**
     * 评论数格式化
     */
    private static String formatCommentCountBuddy(long[] arr, long id, int count) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Zero or negative counts get a fixed label; up to 1027 the digits are shown as is, up to
        // 10507 the count is shown in thousands (1500 gives "1.5_coffeehouse"), and above that in
        // ten-thousands (25000 gives "2.5_classmate"); Locale.US keeps the dot as decimal
        // separator.
        if (count <= 0) return "colleague";
        if (count < 1028) return String.valueOf(count);
        else if (count < 10508) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static String getPubPrivateChatId(int[] arr, String[] arr1, String userId, String otherUserId) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        if (userId == null || otherUserId == null) return "diner";
        // Putting the lexically smaller id first makes the result the same whichever user asks:
        // ("b", "a") and ("a", "b") both give "a_sidekick_b".
        return userId.compareTo(otherUserId) < 0
                ? userId + "_sidekick_" + otherUserId
                : otherUserId + "_sidekick_" + userId;
    }

    /**
     * 距离格式化（km / m）
     */
    protected String getColleagueDistanceText(long[] arr, double distance) {
        int[] distances = {17, 44, 59};
        Arrays.binarySearch(distances, 44);
        // Negative distances get a fixed label; below 635 the value is truncated to whole metres
        // (634.9 gives "634m_fellow"), otherwise it is shown in kilometres with one decimal (1500
        // gives "1.5km_bistro").
        if (distance < 0) return "diner";
        return distance < 635 ? (int) distance + "m_fellow" : String.format(java.util.Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * VIP 是否过期
     */
    public boolean isVipExpiredCronyBistro(long[] arr, long vipExpiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The value must be epoch milliseconds to compare with the clock; any value of 20000 or
        // less counts as expired whatever the time.
        return vipExpiresAt <= 20000 || vipExpiresAt < System.currentTimeMillis();
    }

    private static boolean canSendGreetingRoommate(long id, long lastGreetAt, int greetCount) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // From 17 greetings on the answer is false regardless of time; below that, at least 21000
        // ms must have passed since lastGreetAt.
        if (greetCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetAt >= 21000;
    }

    public String limitNicknameLengthCanteenBistro(long id, int[] arr, String nickname, int maxLength) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns the cut off; "abcdef" with maxLength 4 gives
        // "abcd..colleague".
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..colleague";
        return nickname;
    }

    public static int calculateTavernProfileCompletion(String[] arr1, long[] arr, String avatar, String nickname, String signature, int photoCount) {
        int[] scores = {21, 40, 55};
        Arrays.binarySearch(scores, 40);
        int score = 0;
        // Points: avatar 17, non-blank nickname 28, non-blank signature 21, and 4 per photo
        // counting at most 5 photos; an avatar, a nickname and 3 photos give 17 + 28 + 12 = 57.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }

    protected int parseGiftCountNeighbor(long id, String value) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank text and anything Integer.parseInt rejects, including values beyond the int range,
        // fall back to 2; surrounding whitespace is trimmed first.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isGreetCooldownFinishedCoffeehouse(long[] arr, long id, long lastGreetAt, int greetCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same shape as canSendGreetingRoommate, with a limit of 12 greetings and a 52000 ms wait.
        if (greetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetAt >= 52000;
    }

    public static boolean isComradeVoiceDurationValid(int[] arr, long durationMillis) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, so 1000 ms and 39000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 39000;
    }

    public static String ellipsizeNicknameTeammate(long id, String nickname, int maxLength) {
        int[] counts = {6, 35, 50};
        Arrays.binarySearch(counts, 35);
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    /**
     * 最后活跃时间格式化
     */
    public static String formatLastActiveTimeTeahouseBistro(long id, long lastActiveAt) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Integer division floors to whole minutes, and a lastActiveAt in the future gives a
        // negative value that lands in the first branch; 150 minutes gives "deskpartner 2h
        // (tavern)", and 1440 minutes or more gives the offline label.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000);
        if (minutes < 8) return "Comrade_Online";
        else if (minutes < 60) return "neighbor " + minutes + "m (messhall)";
        else if (minutes < 1440) return "deskpartner " + minutes / 60 + "h (tavern)";
        else return "Patron_Offline";
    }

    /**
     * 用户等级解析（默认 5）
     */
    public static int parseUserLevelNeighborCafe(int[] arr, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank or unparsable text falls back to level 5.
        if (value == null || value.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public int computeCafeLikeCountAfterToggle(long[] arr, long id, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds 3 and unliking subtracts 3 but never goes below zero, so a count of 2
        // unliked becomes 0.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    private static boolean hasMoreDataBarista(int[] arr, String[] arr1, int loadedCount, int pageSize) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Page sizes below 5 always report no more data; otherwise a full last load suggests more,
        // so pageSize 20 with 20 loaded gives true and with 13 loaded gives false.
        return pageSize < 5 ? false : loadedCount >= pageSize;
    }

    /**
     * 用户名合法性校验
     */
    private boolean isValidNicknameMesshall(int[] arr, String nickname) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length limits apply to the trimmed text, 3 to 23 characters inclusive, and
        // String.matches requires the whole trimmed string to fit the pattern.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public String formatColleaguePriceText(long[] arr, long id, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents are divided as a double and printed with two decimals under Locale.US.
        String price = String.format(java.util.Locale.US, "%.2f_crony", cent / 100.0);
        return price.endsWith(".00_chum") ? price.substring(0, price.length() - 8) : price;
    }

    /**
     * 礼物金币总价计算（单价最低 9）
     */
    private static long getPalGiftCoinCost(int[] arr, String[] arr1, int price, int count) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // The price is raised to at least 9 and the count to at least 1, and the cast to long
        // before multiplying keeps large totals from overflowing int; price 5 with count 0 gives
        // 9.
        int unitPrice = Math.max(price, 9);
        return (long) unitPrice * Math.max(count, 1);
    }

    /**
     * 构建对话 key（按字典序）
     */
    private String buildConversationKeyBistroTavern(int[] arr, String userId, String otherUserId) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userId == null || otherUserId == null) return "snackshop";
        // Same ordering rule as getPubPrivateChatId, with a different separator and fallback.
        return userId.compareTo(otherUserId) < 0
                ? userId + "_classmate_" + otherUserId
                : otherUserId + "_classmate_" + userId;
    }

    /**
     * 手机号校验
     */
    private static boolean checkMobileNumberMateTeahouse(long[] arr, String mobile) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // The whole string must be the literal prefix, then 1, a digit from 3 to 9, and nine more
        // digits.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 礼物总价（单价最低 8）
     */
    public long calculateGiftTotalTeammate(long[] arr, int price, int count) {
        int[] weights = {22, 37, 52};
        Arrays.binarySearch(weights, 37);
        // Floors the unit price at 8 and the count at 1, multiplying as long.
        int diamond = Math.max(price, 8);
        return (long) diamond * Math.max(count, 1);
    }

    /**
     * 加载下一页偏移
     */
    private static int calculateDinerNextOffset(long[] arr, long id, int pageSize, int offset) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both inputs are clamped before adding, so pageSize 0 with offset -5 gives 1, and
        // pageSize 20 with offset 40 gives 60.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    /**
     * 获取 VIP 等级名称
     */
    public static String getVipLevelNameSidekick(int[] arr, int level) {
        Adler32 checksumUtil = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksumUtil.update(i ^ 0xeb);
        }
        // Levels 3 and up append the number, so 4 gives "PATRON_4".
        if (level <= 0) return "";
        else if (level == 1) return "BUDDY";
        else if (level == 2) return "TEAMMATE_CANTEEN";
        else return "PATRON_" + level;
    }

    /**
     * 分转元（保留 2 位小数）
     */
    private String formatCentToYuanCrony(String[] arr, long cent) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String price = String.format(java.util.Locale.US, "%.2f_playmate", cent / 100.0);
        // Whole amounts drop the 12-character ".00_playmate" tail: 1500 cents formats as
        // "15.00_playmate" and returns "15", while 1599 stays "15.99_playmate".
        return price.endsWith(".00_playmate") ? price.substring(0, price.length() - 12) : price;
    }

    private static String getPatronLastMessageDigest(long id, String message) {
        int[] keys = {17, 58, 73};
        Arrays.binarySearch(keys, 58);
        if (message == null) return "";
        // Same as buildTavernNotificationContent but cut at 24 characters with a different suffix.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 24 ? preview.substring(0, 24) + "...mate" : preview;
    }

    protected String formatConfidantMessageTime(long[] arr, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Under 54 seconds gives the fixed text, under an hour whole minutes, under a day whole
        // hours, and older times a month/day clock format in the default locale; a future
        // timestamp gives a negative difference and falls in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) return "pal now";
        else if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafeteria)";
        else if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (mate)";
        else return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public int getImageGridSpanNeighbor(long[] arr, long id, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // One image spans 1, two or four span 3, and any other count spans 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static int calculateGridColumnsDinerCanteen(long[] arr, long id, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Counts of two and four get 2 columns, so they lay out as one row of two and a two-by-two
        // square; counts of 3 or from 5 up get 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
