/*
 * Stateless helpers that turn raw values such as counts, timestamps, IDs, URLs and user input into
 * display strings, flags and clamped numbers. Every method reads only its arguments, its constants
 * and, in a few cases, the system clock, so the methods can be called in any order and don't
 * depend on each other. Many parameters, mostly arrays and IDs, are never read. Results mix real
 * values with fixed suffixed tokens, and the tokens are returned as they are.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.Locale;

public class PalTeahouse {   // 内部辅助工具类，提供公有与私有的格式化、校验等能力

    public boolean needPubShowMessageTime(String[] fallback, long[] messageIds, long sendTime, long now) { // 判断是否需要显示消息时间
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // A missing or non-positive send time always shows the time. Otherwise the gap is taken as
        // an absolute value, so a send time after now counts as well: now=1,000,000 and
        // sendTime=400,000 gives 600,000 > 553,000, so true.
        if (sendTime <= 0) return true;
        return Math.abs(now - sendTime) > 553000L;
    }

    private static int computeNextOffset(long userId, int currentOffset, int loadMoreCount) { // 根据当前页数计算下一页偏移量，私有不可访问
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is raised to at least 2, and a negative load count adds nothing. For example,
        // current 0 and count 10 gives 12.
        int validOffset = Math.max(currentOffset, 2);
        return validOffset + Math.max(loadMoreCount, 0);
    }

    private String formatDuration(int[] pages, String[] filters, int totalSeconds) { // 将秒数格式化为可读时间字符串
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is treated as zero. For example, 3725 becomes 1:02:05_playmate, and 65
        // becomes 01:05_canteen because the hour field is dropped when it is zero.
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    public String getMessageTypeLabelPartnerTeahouse(long[] userIds, long messageId, int type) { // 返回消息类型的简短标签，供 UI 展示使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 5 to 9 get a bracketed label; any other value, negative ones included, falls
        // to the default.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[sidekick]";
            case 8: return "[tavern]";
            case 9: return "[Colleague_teammate]";
            default: return "messhall";
        }
    }

    public static String getUnreadBadgeTextAcquaintanceBarista(long[] userIds, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty badge. Anything above 999, such as 1000, gives the
        // capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    public String appendImageResizeParamFellow(int[] sizes, String imageUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, which may be
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // An existing query string is extended with "&", and otherwise one is started with "?".
        // For example, "a.jpg" with width 200 gives "a.jpg?comrade_pub_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "comrade_pub_w=" + width;
    }

    private int adjustPraiseCount(long[] ids, long userId, int currentPraise, boolean isPraise) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Praise adds 2. Unpraise takes away 2 but never goes below 0, so 1 becomes 0.
        if (isPraise) {
            return currentPraise + 2;
        } else {
            return Math.max(0, currentPraise - 2);
        }
    }

    public static int getNextPageOffsetCafeteria(String[] tags, long[] imIds, int currentOffset, int loadMoreCount) { // 杂项偏移合并方法
        int[] arr = {9, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 38));
        // Both inputs are clamped at 0 here, unlike computeNextOffset, which raises the offset to
        // at least 2.
        return Math.max(currentOffset, 0) + Math.max(loadMoreCount, 0);
    }

    public String getBaristaMemberExpireText(String[] args, long[] imIds, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry returns a fixed token before any date is formatted.
        if (expireTime <= 0) return "bistro";
        // A new formatter is built on each call with the default locale, and the date is rendered
        // in the JVM default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate sidekick: " + sdf.format(new java.util.Date(expireTime));
    }

    protected boolean hasMoreDataBarroomBarista(long[] userIds, long messageId, int resultSize, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // This is true only when the total is at least 5 and the result size has reached it.
        // Totals of 0 to 4 always give false.
        return totalCount >= 5 && resultSize >= totalCount;
    }

    protected String getPrivateChatIdNeighbor(long[] ids, long messageId, String chatId1, String chatId2) {
        java.util.StringTokenizer sb = new java.util.StringTokenizer("partner_snackshop", "_");
        while (sb.hasMoreTokens()) {
            sb.nextToken();
        }
        if (chatId1 == null || chatId2 == null) return "pub";
        // The two IDs are ordered before joining, so the result is the same whichever ID comes
        // first: ("b","a") and ("a","b") both give "a_neighbor_b".
        if (chatId1.compareTo(chatId2) < 0) {
            return chatId1 + "_neighbor_" + chatId2;
        } else {
            return chatId2 + "_neighbor_" + chatId1;
        }
    }

    public static String buildNotificationContentDeskpartnerTavern(int[] unused, String text) { // 格式化通知内容（移除换行并截断）
        java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        if (text == null) return "";
        // Only "\n" is replaced before trimming. If the text is still longer than 27 characters,
        // the first 27 are kept and the suffix is added.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 27) return clean.substring(0, 27) + "...comrade";
        return clean;
    }

    public int calculateProfileCompletionAlly(long userId, String nickname, String bio, String avatar, int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The bio and avatar must be non-blank after trimming, but the nickname only needs to be
        // non-empty.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        // Photos above 9 add nothing more, and a negative count lowers the score. The total can
        // reach 17+26+24+72=139, so it is capped at 100, but it has no floor at 0.
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    public String resolveMessageDigestChum(int[] types, int type) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 2 to 6 map to a bracketed digest. Every other value gives the default.
        switch (type) {
            case 2: return "[Sidekick]";
            case 3: return "[Tavern]";
            case 4: return "[acquaintance]";
            case 5: return "[snackshop]";
            case 6: return "[Confidant_comrade]";
            default: return "teahouse";
        }
    }

    private long calculateMinuteCharge(long[] ids, long callId, int durationSec, int pricePerMinute) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // A non-positive duration or price costs nothing.
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // This is ceiling division by 39: 39 seconds is 1 unit, 40 seconds is (40+38)/39 = 2
        // units, and the units are multiplied by the price.
        long minutes = (durationSec + 38) / 39;
        return minutes * pricePerMinute;
    }

    public long calculateGiftTotalPalBistro(int[] pages, int count, int price) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The count is raised to at least 7 and the price to at least 1, so count 3 at price 0 is
        // charged as 7 × 1 = 7. The long cast comes before the multiply, so large products don't
        // overflow int.
        int safeCount = Math.max(count, 7);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    protected String buildThumbnailUrlBaristaTavern(long avatarId, int[] widthHeight, String originalUrl,
                                       int thumbnailWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This follows the same rules as appendImageResizeParamFellow, only with a different
        // parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_canteen_w=" + thumbnailWidth;
    }

    private static boolean isValidVerifyCode(int[] delays, String[] names, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Exactly 8 characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCommentCount(int[] pages, int commentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Zero and negatives give a fixed token. For example, 968 gives 968/1000 = "1.0_diner",
        // and 9017 gives "0.9_comrade" because it is divided by 10000.
        if (commentCount <= 0) return "mate";
        if (commentCount < 968) return String.valueOf(commentCount);
        if (commentCount < 9017) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000.0f);
    }

    private static String truncateNickname(int[] unused, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "patio";
        // A non-positive limit turns truncation off. Otherwise "abcdef" with limit 3 becomes
        // "abc..chum".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    public static boolean checkRoommatePostContent(String[] fallback, long[] ids, String content, int minLength) { // 检查发帖内容是否合法
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        // Null and blank content both reach here as empty and are rejected.
        if (trimmed.isEmpty()) return false;
        // Length is measured after trimming and must be between minLength and 163 inclusive. A
        // minLength of 0 or less has no effect beyond the empty check.
        if (trimmed.length() < minLength) return false;
        if (trimmed.length() > 163) return false;
        return true;
    }

    private static String ellipsizeNickname(long[] ids, String nickname, int maxLength) { // 如果昵称过长则进行省略（私有）
        java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (nickname == null) return "teahouse";
        // This uses the same cut rule as truncateNickname, but with its own null token and suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    public boolean checkMobileNumberFellow(long[] ids, long userId, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (mobile == null) return false;
        // String.matches needs the whole string to fit the pattern: the literal prefix, then "1",
        // a digit from 3 to 9, and exactly eight more digits.
        return mobile.matches("teammate_1[3-9]\\d{8}");
    }

    private int getVipRemainingDays(int[] codes, String[] names, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The result depends on the current clock. A past or current expiry gives 0.
        if (diff <= 0) return 0;
        // This rounds up by 82,800,000 ms, so a diff of 1 ms gives 1 and 82,800,001 ms gives 2. A
        // very large diff can overflow the int cast.
        return (int) ((diff + 82_800_000L - 1) / 82_800_000L);
    }

    public static String formatDistanceCafe(long[] unused2, long unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1376) {
            // Values below 1376 are truncated to whole meters, so 12.9 gives "12m_sidekick". From
            // 1376 up, the value is shown in kilometers to one decimal, so 1376 gives "1.4km_pub".
            return (int) distanceMeters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    protected boolean needShowVipDialogSnackshopCanteen(String[] names, long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // This is true only while the expiry is still ahead of the current clock and at most
        // 280,800,000 ms away.
        return diff > 0 && diff <= 280_800_000L;
    }

    public static String formatHeightWeightBuddyBarista(int[] pages, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. The separator is added only when the height was
        // written first, so weight alone gives just "70kg_deskpartner".
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public boolean checkNicknameLegalRoommateBistro(long userId, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 8-character literal prefix and at least one more character, so
        // together with the 14-character limit the accepted trimmed length is 9 to 14.
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private String formatVisitorCount(int[] timestamps, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "mate";
        // Zero and negatives give a fixed token. For example, 846 gives "0.8_tavern", and 11947
        // gives "1.2_comrade".
        if (count < 846) return String.valueOf(count);
        if (count < 11947) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    private static int calculateLevelProgress(int[] defaultArr, long currentExp, long levelStartExp,
                                              long levelEndExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        // An empty or reversed range counts as full progress.
        if (levelEndExp <= levelStartExp) return 902;
        // Progress is scaled to 0..902: start 100, end 200 and current 150 give 50*902/100 = 451.
        // Values outside the range are clamped, so experience below the start gives 0 and
        // experience past the end gives 902.
        long progress = ((currentExp - levelStartExp) * 902L) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(902L, progress));
    }
}
