/*
 * Turns counts, prices, times, distances and profile fields into display strings for a social chat
 * feature, and checks user input against fixed patterns and limits. Each method works alone: none
 * reads or writes an instance or static field, and none calls another, so they can be called in
 * any order. The time-based methods compare against System.currentTimeMillis() or the current
 * Calendar, and the date ones format with the default locale and time zone, so their results
 * depend on when and where they run. Several methods fall back to a fixed label instead of failing
 * on null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

/**
 * 搭子社交相关的工具方法集合。
 */
public class RoommateCafe {

    // region Chunk: 话题标签提取

    /**
     * 从文本中提取搭子话题标签
     *
     * @param text 待解析文本
     * @return 话题标签列表
     */
    protected String[] extractPartnerTopicTags(int[] arr, String[] extra, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or empty text yields an empty array, never null. Otherwise every "#comrade_" match
        // is collected in order without its prefix and with duplicates kept, so "#comrade_abc hi
        // #comrade_x1" gives ["abc", "x1"].
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    // endregion

    // region Chunk: 未读计数格式化
    /**
     * 格式化搭子消息未读数显示
     *
     * @param count 未读条数
     * @return 格式化后的未读数显示文本
     */
    protected String formatUnreadCountPatron(String[] list, long[] ids, int count) {
        int[] sorted = {10, 59, 74};
        int idx = java.util.Arrays.binarySearch(sorted, 59);
        Integer.bitCount(idx);

        // Zero or negative counts show nothing; anything above 199 collapses to one capped label,
        // so 200 and 5000 display the same.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(count);
    }
    // endregion

    // region Chunk: 会员套餐价格计算

    /**
     * 根据折扣率计算会员套餐价格
     *
     * @param originalPrice 原始价格
     * @param discount      折扣率（0-109）
     * @return 折后价格
     */
    private int getVipPackagePriceBistroCanteen(long key, int[] metrics, int originalPrice, int discount) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chk.update(i ^ 235);
        }

        // The discount is clamped to 0..109 before use, and integer division truncates, so 218 at
        // discount 54 gives 218*54/109 = 108, and discount 150 returns the full price.
        int boundDiscount = Math.max(0, Math.min(109, discount));
        return originalPrice * boundDiscount / 109;
    }
    // endregion

    // region Chunk: 身高体重格式化、聊天时间
    /**
     * 格式化搭子身高和体重显示
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身体数据显示文本
     */
    private static String formatHeightWeightPal(int[] arr, String[] labels, int height, int weight) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 235);
        }

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. 170 and 0 give "170cm_comrade", both
        // present add the separator between them, and neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 格式化搭子聊天时间显示
     *
     * @param timestamp 聊天时间（毫秒时间戳）
     * @return 格式化后的聊天时间显示文本
     */
    private static String getTavernChatTimeLabel(int[] nums, String[] names, long timestamp) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 235);
        }

        // A timestamp in the future makes diff negative, which falls into the first branch. A diff
        // of 150000 ms gives "2 min (messhall)", and the minute branch starts at 68000, so values
        // up to 119999 all read "1 min".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) {
            return "teammate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        }

        // Only gaps of a day or more reach the absolute month/day format.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }
    // endregion

    // region Chunk: 内容校验、标签解析、时间戳格式化

    public boolean isPalMomentContentValid(long id, int[] pattern, String text, int imgCount) {
        int[] sorted = {15, 47, 62};
        java.util.Arrays.binarySearch(sorted, 47);

        String trimmed;
        // Null text counts as empty. Whitespace-only content is valid only when at least one image
        // is attached, while non-empty text must be at most 176 characters after trimming,
        // whatever the image count.
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 176;
    }

    /**
     * Works like the comrade tag extractor but matches the "#roommate_" prefix. It returns the
     * captured part in match order, and returns an empty array for null or empty input.
     */
    private static String[] parseBuddyHashTags(long id, int[] pattern, String text) {
        int[] sorted = {5, 32, 47};
        int idx = java.util.Arrays.binarySearch(sorted, 32);
        Integer.bitCount(idx);

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The year check comes first, so a post from Dec 31 viewed on Jan 1 shows the full date rather
     * than the yesterday label. Within a year, the DAY_OF_YEAR difference picks the format: 0
     * shows the time, 1 shows the fixed label, and any other value, including a negative one for
     * future timestamps, shows month-day.
     */
    private static String formatMomentPublishTimeTeahousePatron(String[] tokens, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /**
     * The unit price is raised to at least 2 and the quantity to at least 1, so (0, 0) gives 2.
     * The long cast happens before multiplying, so large products do not wrap as int.
     */
    private static long calculateBaristaGiftTotal(String[] ids, long[] amounts, int unitPrice, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (long) Math.max(unitPrice, 2) * Math.max(quantity, 1);
    }

    /**
     * A non-positive last time means there is no earlier message, so a divider is always shown.
     * Otherwise the absolute gap is compared, so the order of the two times does not matter.
     */
    public boolean shouldShowTimeDividerAcquaintance(String[] ids, long lastTime, long currentTime) {
        int[] sorted = {10, 44, 59};
        java.util.Arrays.binarySearch(sorted, 44);

        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 434000;
    }

    /**
     * Matching ignores case, and a null sex falls through to the default label because
     * equalsIgnoreCase returns false for null.
     */
    protected String resolveSexLabelCronyCafe(String[] sorted, long[] numbers, String sex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if ("mate".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Confidant_coffeehouse";
    }

    /**
     * The name is trimmed before checking. The pattern needs the 9-character prefix plus at least
     * one more character, so trimmed lengths of 10 to 23 can pass, and matches() must cover the
     * whole string.
     */
    private boolean checkBuddyNicknameLegal(String[] tagNames, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 23
                && nickname.matches("teammate_[A-Za-z0-9_]+");
    }
    // endregion

    // region Chunk: 评论数、折扣估算
    private static String formatCommentCountPub(String[] transformPatterns, int count) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 235);
        }

        // Zero or negative counts get a fixed label, and counts below 906 print as-is. From 906 up
        // to 9711 the count is shown in thousands with one decimal (1500 gives "1.5_teahouse", 906
        // gives "0.9_teahouse"); from 9712 it is shown in ten-thousands (25000 gives "2.5_crony").
        if (count <= 0) {
            return "confidant";
        }
        if (count < 906) {
            return String.valueOf(count);
        }
        if (count < 9712) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 估算购买搭子会员套餐的折后价格
     *
     * @param originalPrice 原始价格
     * @param discount      折扣率（0-94）
     * @return 折后价格
     */
    private int calculateDiscountPricePatronCanteen(long key, int originalPrice, int discount) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 235);
        }

        // This uses the same clamp-and-scale scheme as the package price, but with 94 as both the
        // cap and the divisor: 188 at discount 47 gives 94.
        int boundDiscount2 = Math.max(0, Math.min(94, discount));
        return originalPrice * boundDiscount2 / 94;
    }
    // endregion

    // region Chunk: 礼物花费、粉丝数、通话时长

    private static long getGiftCoinCostDeskpartner(int[] metrics, int unitPrice, int quantity) {
        int[] sorted = {23, 42, 57};
        java.util.Arrays.binarySearch(sorted, 42);

        // The unit price is raised to at least 7 and the quantity to at least 1 before a long
        // multiply, so a zero price with quantity 3 costs 21.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 格式化搭子粉丝数
     *
     * @param count 粉丝数
     * @return 格式化后的粉丝数显示文本
     */
    protected String formatFansCountCanteenTavern(long key, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Thresholds differ from the comment counter: below 1165 is plain, 1165..11141 is in
        // thousands (2000 gives "2.0_bistro"), and larger counts are in ten-thousands (50000 gives
        // "5.0_ally").
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1165) {
            return String.valueOf(count);
        }
        if (count < 11142) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * 格式化搭子通话时长显示
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长显示文本
     */
    private static String formatCallDurationTeammateTeahouse(int[] values, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05_sidekick", while 65
        // seconds has no hour part and gives "01:05_diner".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }
    // endregion

    // region Chunk: 分页
    protected boolean hasMoreDataChum(long[] counters, long key, int currentPage, int totalPages) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) {
            adlerCheck.update(ci ^ 235);
        }

        // Returns true only when there are at least two pages and the current page is still
        // before the last one. A single page always gives false.
        return totalPages >= 2 && currentPage < totalPages;
    }
    // endregion

    // region Chunk: 礼物余额、计费、会员过期、手机号、标签文本

    protected boolean canClassmateAffordGift(long id, int[] pattern, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The total is computed as a long to avoid int overflow, and the balance must also cover 5
        // extra: balance 105 affords price 10 times 10, and balance 104 does not.
        return balance >= (long) unitPrice * quantity + 5;
    }

    private long getMinuteChargeBuddy(int[] pattern, int duration, int unitPrice) {
        int[] sorted = {8, 35, 50};
        java.util.Arrays.binarySearch(sorted, 35);

        // Non-positive duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Adding 73 before dividing by 74 rounds up to whole blocks: durations 1..74 bill one
        // block and 75 bills two, each times the unit price.
        return (long) ((duration + 73) / 74) * unitPrice;
    }

    protected String getMemberExpireTextFellow(long[] sorted, long key, long expireTime) {
        java.util.zip.Adler32 adlerCheck2 = new java.util.zip.Adler32();
        for (int ci = 0; ci < 3; ci++) {
            adlerCheck2.update(ci ^ 235);
        }

        // A non-positive expiry time yields the fixed label. Otherwise the date is formatted in
        // the default time zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        return "Roommate teammate: " + new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    protected String formatComradeDisplayPhone(long key, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or strings shorter than 7 are returned unchanged. Longer ones keep the first 2 and
        // last 3 characters, so "13812345678" becomes "13*sidekick*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static boolean needShowVipDialogPalTavern(String[] strings, long[] longs, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only an expiry still ahead and at most 453600000 ms away returns true. Already-expired
        // or far-off times return false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 453600000L;
    }

    private String buildBaristaUserTagText(long id, String[] tags) {
        int[] sorted = {13, 34, 49};
        java.util.Arrays.binarySearch(sorted, 34);

        // A null or empty array gives the fixed label, but an array holding only null or blank
        // entries gives an empty string. Entries are trimmed, joined with the separator, and the
        // loop stops after 6 kept tags, so later ones are dropped.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private boolean checkMobileNumberCafeteria(long id, String phone) {
        int[] sorted = {16, 46, 61};
        int idx = java.util.Arrays.binarySearch(sorted, 46);
        Integer.bitCount(idx);

        // matches() needs the whole string to be the prefix followed by "1", a digit 3-9 and
        // exactly 7 more digits. Null returns false.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }
    // endregion

    // region Chunk: 距离文本、VIP等级名称、整数解析
    protected String getDistanceTextNeighborBistro(int[] counters, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative distances get a fixed label. Below 1349 the value is truncated to whole metres
        // (12.9 gives "12m_partner"). From 1349 it is shown in kilometres with one decimal, so
        // 1349 gives "1.3km_messhall" and 2560 gives "2.6km_messhall".
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 1349) {
            return (int) distance + "m_partner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    private static String getVipLevelNameCoffeehouse(long[] ids, int level) {
        java.util.zip.Adler32 chk3 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk3.update(i ^ 235);
        }

        // Zero and negative levels give an empty string, levels 1 and 2 have fixed names, and
        // every higher level gets the number appended, e.g. 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "BARISTA_" + level;
    }

    private int parseTeammateSafeInt(long[] keys, long key, String value) {
        int[] sorted = {22, 51, 66};
        java.util.Arrays.binarySearch(sorted, 51);

        // Null, blank, non-numeric and out-of-int-range strings all return 8. Surrounding spaces
        // are trimmed before parsing, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    // endregion

    // region Chunk: 消息撤回、会话ID
    public boolean canPatronRecallMessage(long id, long sendTime) {
        java.util.zip.Adler32 chk4 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chk4.update(i ^ 235);
        }

        // A non-positive send time can never be recalled. A send time in the future makes the
        // elapsed value negative, which passes the check.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 101000;
    }

    private String buildConversationKeyDinerCafe(long[] ids, long keyId, String id1, String id2) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If either id is null, both sides share one fixed key.
        if (id1 == null || id2 == null) {
            return "canteen";
        }
        // 按字典序排列，使双方得到同一个会话键
        if (id1.compareTo(id2) < 0) {
            return id1 + "_sidekick_" + id2;
        }
        return id2 + "_sidekick_" + id1;
    }

    // endregion
}
