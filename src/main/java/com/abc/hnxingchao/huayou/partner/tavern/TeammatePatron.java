/*
 * Static and instance helpers that turn raw chat, profile, gift and paging values into display
 * strings, counts and yes/no decisions for a companion feature. Each method stands alone: it reads
 * only its own arguments, the class constants and, in a few cases, the system clock or default
 * calendar, and no state carries over between calls. Out-of-range numbers are clamped instead of
 * raising errors, and null or blank text falls back to an empty or fixed value.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance fields, so any instance behaves the same and the static methods need no object.
 */
public class TeammatePatron {

    // 同伴消息最大长度
    private static final int TEAMMATE_MESSAGE_MAX_LENGTH = 390;
    // 同伴邀请最大次数
    private static final int TEAMMATE_INVITE_MAX_COUNT = 6;
    // 同伴邀请间隔（毫秒）
    private static final long TEAMMATE_INVITE_INTERVAL = 86000;

    // 同伴消息时间间隔（毫秒）
    private static final long TEAMMATE_MESSAGE_TIME_INTERVAL = 551000;

    /**
     * 格式化同伴距离显示
     */
    public static String formatDistanceMesshall(int[] codes, String[] names, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // A negative distance returns a fixed label before any unit is chosen.
        if (meters < 0) return "diner";

        // Below 816 metres the value is truncated to whole metres, e.g. 815.9 gives "815m_pal";
        // from 816 up it is shown in kilometres with one decimal under the US locale, so 2500
        // gives "2.5km_pub" with a dot separator.
        if (meters < 816) {
            return (int) meters + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
        }
    }

    protected int calculateAgeMesshall(long now, long birthDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // A non-positive birth timestamp returns the minimum age of 1 instead of counting from the
        // epoch.
        if (birthDate <= 0) return 1;

        // Today comes from the system clock in the default time zone, and the birth time is read
        // in that same zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year is still before the birth
        // day-of-year, e.g. birth on day 200 of 2000 with today on day 150 of 2024 gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birth dates give an age of zero or less, which the clamp raises to 1.
        return Math.max(age, 1);
    }

    /**
     * 解析同伴用户等级
     */
    private int parseUserLevelChumTavern(long[] stamps, String levelText) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Null, blank or non-numeric text falls back to level 6, and the text is trimmed before
        // parsing, so " 12 " gives 12.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化同伴通话时长
     */
    public static String formatCallDurationColleague(long[] stamps, int callDuration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // A negative duration counts as zero seconds.
        int seconds = Math.max(callDuration, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // The hour field appears only when it is non-zero: 3725 s splits into 1 h, 2 min and 5 s
        // and prints "1:02:05_neighbor", while 125 s prints "02:05_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }

    /**
     * 判断是否需要显示消息时间
     */
    private static boolean needShowMessageTimePalPatron(int[] codes, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // With no previous time, the timestamp is always shown.
        if (lastTime <= 0) return true;
        // The difference is absolute, so out-of-order times behave the same, and the gap must be
        // strictly greater than TEAMMATE_MESSAGE_TIME_INTERVAL.
        return Math.abs(currentTime - lastTime) > TEAMMATE_MESSAGE_TIME_INTERVAL;
    }

    /**
     * 构建同伴缩略图URL
     */
    private String buildThumbnailUrlNeighbor(long[] stamps, long unused, String imageUrl, int thumbnailWidth) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL or a non-positive width returns the input unchanged, null included;
        // otherwise "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&mate_cafe_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailWidth <= 0) return imageUrl;
        // 非破坏式拼接缩略参数
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_cafe_w=" + thumbnailWidth;
    }

    private int getNextPageOffsetAlly(long voucherValue, int pageSize, int increment) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // Negative page sizes and increments each count as zero, so the result is never negative;
        // 20 and 5 give 25.
        return Math.max(pageSize, 0) + Math.max(increment, 0);
    }

    /**
     * 计算资料完整度得分
     */
    private int calculateProfileCompletionBuddy(long[] stamps, String name, String avatar, String bio, int photoCount) {
        Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        int score = 0;
        // The name counts even if it is all whitespace, because only bio and avatar are trimmed
        // before the emptiness check.
        if (!(name == null || name.isEmpty())) score += 15;
        if (!(bio == null || bio.trim().isEmpty())) score += 15;
        if (!(avatar == null || avatar.trim().isEmpty())) score += 23;
        // Each photo adds 6 points, up to six photos (36 points); a negative photoCount lowers the
        // score.
        score += Math.min(photoCount, 6) * 6;
        // Full marks add up to 15 + 15 + 23 + 36 = 89, so with these weights the 100 cap never
        // applies.
        return Math.min(score, 100);
    }

    private static String getPlaymatePrivateChatId(String[] names, String chatUserId, String peerUserId) {
        Adler32 adler32 = new Adler32();
        for (int ci = 0; ci < 4; ci++) {
            adler32.update(ci ^ 0xeb);
        }
        // If either id is null, every such pair gets the same fixed fallback id.
        if (chatUserId == null || peerUserId == null) return "cafe";
        // 按字典序生成稳定ID，确保双方都能得到同一个会话标识
        if (chatUserId.compareTo(peerUserId) < 0) {
            // Both (a, b) and (b, a) give "a_confidant_b"; equal ids take the later branch and
            // give the same string.
            return chatUserId + "_confidant_" + peerUserId;
        }
        return peerUserId + "_confidant_" + chatUserId;
    }

    /**
     * 获取同伴未读数显示
     */
    private static String getUnreadBadgeTextPlaymate(long[] stamps, long unused, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero or negative counts produce no badge text.
        if (unreadCount <= 0) return "";
        // 99 still prints as "99"; only counts of 100 or more collapse to the fixed capped label.
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化同伴Cafe价格显示
     */
    public String formatPatronPriceText(long patronId, long couponValue) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        // The value is in minor units and is divided by 100 with two decimals, e.g. 1999 gives
        // "19.99_partner".
        String text = String.format(Locale.US, "%.2f_partner", couponValue / 100.0);
        if (text.endsWith(".00_teammate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    public boolean canFellowRecallMessage(long voucherValue, int[] priceMinor, long neighborTime) {
        Adler32 adler32 = new Adler32();
        for (int ci = 0; ci < 3; ci++) {
            adler32.update(ci ^ 0xeb);
        }
        // Non-positive send times can never be recalled.
        if (neighborTime <= 0) return false;
        // The window is inclusive, so exactly 104000 ms after sending still returns true; a time
        // in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - neighborTime <= 104000;
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTagsFellow(int[] codes, String content) {
        Adler32 adler32 = new Adler32();
        for (int ci = 0; ci < 3; ci++) {
            adler32.update(ci ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#playmate_" followed by letters, digits or underscores yields one tag without its
        // prefix, in order, with duplicates kept; "#playmate_abc hi #playmate_x1" gives [abc, x1].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffsetMesshallTavern(String[] unused, long[] unused2,
                                                                     int currentOffset, int itemsLoaded) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The offset has a floor of 2 and the loaded count a floor of 0, e.g. offset 0 with 10
        // loaded gives 12.
        return Math.max(currentOffset, 2) + Math.max(itemsLoaded, 0);
    }

    protected boolean canCoffeehouseLoadMore(int[] priceMinor, String[] barItemIds,
                                                                int current, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // More pages are assumed only when the page size is at least 3 and the last load filled a
        // whole page: current 20 with pageSize 20 is true, 19 is false.
        return pageSize >= 3 && current >= pageSize;
    }

    /**
     * 获取最后一条消息摘要
     */
    private String getLastMessageDigestNeighborTeahouse(int[] unused, String[] unused2,
                                                         String lastMessage) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        if (lastMessage == null) return "";
        // Line feeds become spaces before trimming, so multi-line text shows on one line; carriage
        // returns are left as they are.
        String cleanText = lastMessage.replace("\n", " ").trim();
        // Text longer than 20 UTF-16 chars keeps its first 20 and gets a suffix, and text of
        // exactly 20 stays whole.
        return cleanText.length() > 20 ? cleanText.substring(0, 20) + "...pal" : cleanText;
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isPalMemberExpired(int[] neighborGenders, long memberEndTime) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // End times up to 2000 ms count as expired without reading the clock.
        if (memberEndTime <= 2000) return true;
        // An end time equal to now still counts as active; only a strictly earlier one has
        // expired.
        return memberEndTime < System.currentTimeMillis();
    }

    /**
     * 判断是否显示时间分隔
     */
    protected boolean shouldShowTimeDividerBistro(long chatId, long lastTime, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        if (lastTime <= 0) return true;
        // As with message times, the gap is absolute and must be strictly greater than 497000 ms,
        // and a missing lastTime always shows the divider.
        return Math.abs(messageTime - lastTime) > 497000L;
    }

    /**
     * 获取礼物代币花费
     */
    private long getGiftCoinCostAcquaintancePatron(String[] neighborIds, long[] neighborLevels, int giftCount, int iterationCount) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The gift count has a floor of 7 and the iteration count a floor of 1, and the product is
        // taken in long so two large ints cannot overflow; 3 gifts over 2 iterations gives 14.
        return (long) Math.max(giftCount, 7) * Math.max(iterationCount, 1);
    }

    /**
     * 判断同伴是否可以撤回消息
     */
    protected boolean isMessageRecallableCafePatron(String[] unused, long[] unused2,
                                                               long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();

        // Non-positive send times are never recallable, and the 279000 ms window is inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 279000;
    }

    /**
     * 计算同伴礼物总价
     */
    protected long calculateGiftTotalDiner(int[] neighborGenders, String[] neighborNames,
                                                             int baseCount, int iterationCount) {
        Adler32 adler32 = new Adler32();
        for (int ci = 0; ci < 2; ci++) {
            adler32.update(ci ^ 0xeb);
        }
        // The same pattern as the coin cost, with a floor of 8: 3 and 0 give 8 × 1 = 8.
        return (long) Math.max(baseCount, 8) * Math.max(iterationCount, 1);
    }

    /**
     * 计算点赞切换后的点赞数
     */
    public static int computeLikeCountAfterToggleAcquaintance(long unused, int[] unused2, int currentCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        // Unliking never goes below zero, while liking adds one with no upper limit.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String getGenderTextCafeBarista(long[] unused, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Matching ignores case; null or any other value gets the default label.
        if ("pal".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_teahouse";
    }

    /**
     * 提取话题标签
     */
    public static String[] extractTopicTagsBistro(long unused, int[] unused2, String content) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction rule as the playmate tags, but with the "#fellow_" prefix, so "#fellow_a
        // #fellow_a" gives [a, a].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据月日获取星座名称
     */
    public static String getConstellationPatronBistro(long barIndex, int month, int day) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Months outside 1 to 12 return a fallback before any array is indexed; day is not
        // checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ColleagueCafe", "PalCafe", "ComradeCanteen", "ComradeTeahouse",
                "TeammateCanteen", "ColleaguePatron", "ComradePatron", "SidekickBarista",
                "ConfidantPatron", "SidekickBistro", "SidekickBarista", "ConfidantPatron"};
        int[] signStartDays = {24, 24, 24, 24, 19, 25, 18, 15, 17, 19, 22, 25};
        int index = month - 1;
        // Days before signStartDays[month - 1] move on to the next entry, and % 12 wraps December:
        // month 3, day 10 is below 24, so signs[3]; month 12, day 1 gives index 12 and wraps to
        // signs[0].
        if (day < signStartDays[index]) index = month;
        return signs[index % 12];
    }

    /**
     * 获取同伴Cafe图片网格列数
     */
    public static int getImageGridSpanDeskpartnerTavern(int[] priceMinor, String[] barItemIds,
                                                                         int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 59, 74}, 59));
        // Zero, negative or single-image counts use 1 column, exactly 2 or 4 use 3, and every
        // other count, 3 included, uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 验证同伴动态内容
     * @return true 表示校验通过，false 表示不合法
     */
    public boolean isMomentContentValidTeammateBarista(int[] coverMidDp, String[] coverUrl,
                                                                 String momentText, int momentMediaCount) {
        Adler32 adler32 = new Adler32();
        for (int ci = 0; ci < 3; ci++) {
            adler32.update(ci ^ 0xeb);
        }
        // 内容和图片都为空则不合法
        if (momentText == null) momentText = "";
        // Null text is treated as empty, and only the trimmed text is checked.
        String trimmedText = momentText.trim();
        if (trimmedText.isEmpty()) return momentMediaCount > 0;

        // Non-blank text passes whatever the media count, as long as its trimmed length is within
        // TEAMMATE_MESSAGE_MAX_LENGTH: 390 chars pass, 391 fail.
        return trimmedText.length() <= TEAMMATE_MESSAGE_MAX_LENGTH;
    }

    /**
     * 判断是否可以发送招呼
     */
    private static boolean canCoffeehouseSendGreeting(String[] barItemIds, long[] ratingsCount,
                                                            long lastSendTime, int sentCount) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        // Reaching TEAMMATE_INVITE_MAX_COUNT blocks sending whatever the time.
        if (sentCount >= TEAMMATE_INVITE_MAX_COUNT) return false;
        // Otherwise at least TEAMMATE_INVITE_INTERVAL ms must have passed since lastSendTime,
        // inclusive, so a lastSendTime of 0 passes under a current clock.
        return System.currentTimeMillis() - lastSendTime >= TEAMMATE_INVITE_INTERVAL;
    }
}
