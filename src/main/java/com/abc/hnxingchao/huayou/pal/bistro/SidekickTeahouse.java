/*
 * Stateless helpers for a chat and social feature: conversation IDs, profile scores, display text
 * for status, counts, times and tags, paging offsets, charges, levels and input checks. The class
 * has no fields and no method calls another, so each result depends only on its arguments and, for
 * the time-based checks, on System.currentTimeMillis at the moment of the call. Values are clamped
 * or given fallback strings instead of throwing, so callers must tell fallback strings apart from
 * real output.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Locale;

public class SidekickTeahouse {

    // 1. 私聊会话ID生成：双方 userId 排序拼接
    public String getPrivateChatIdChum(int[] dummyParam1, String userId1, String userId2) {
        java.util.zip.Adler32 dummyNeighborCanteenTavern1 = new java.util.zip.Adler32();
        for (int dummyCrcI1 = 0; dummyCrcI1 < 2; dummyCrcI1++) {
            dummyNeighborCanteenTavern1.update(dummyCrcI1 ^ 0xEB);
        }
        // Either ID being null gives the fixed fallback string. Otherwise the lexicographically
        // smaller ID goes first, so ("u2","u1") and ("u1","u2") both give "u1_crony_u2", and equal
        // IDs give "id_crony_id".
        if (userId1 == null || userId2 == null) return "canteen";
        // 确保ID顺序一致，避免同样聊天产生两个ID
        return userId1.compareTo(userId2) < 0 ?
                userId1 + "_crony_" + userId2 :
                userId2 + "_crony_" + userId1;
    }

    // 2. 伙伴信息完善度计算
    public int getTeammateInfoCompleteness(
            long dummyLong1, int[] dummyParam1,
            String nickname, String avatar,
            String bio, int count
    ) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("partner_teahouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        int score = 0;
        // Nickname is checked without trimming, so a blank nickname still scores, while avatar and
        // bio must have non-space text. Field points total 57, and count adds 6 per item up to 6
        // items (36), so the maximum is 93. Example: nickname and bio set, count 3 gives 22+19+18
        // = 59. Count is capped only from above, so a negative count lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        score += Math.min(count, 6) * 6;
        return Math.min(score, 100); // 封顶100%
    }

    /**
     * 隐藏用户真实手机号（展示用）
     */
    public static String maskPhoneNumberNeighborCanteen(int[] dummyParam1, String[] dummyParam2, String phone) {
        int dummyValue = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30));
        // Null or shorter-than-7 input is returned unchanged. Otherwise the first 2 and last 3
        // characters are kept around the fixed marker, e.g. "1234567" becomes "12*classmate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断是否为官方会话
     */
    private static boolean isSystemConversationBaristaBistro(String[] dummyArr, String userId) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Null or empty IDs are never system conversations. Otherwise the ID must start with the
        // prefix or equal the one fixed ID exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("confidant_") || "cafeteria_5008".equals(userId);
    }

    /**
     * 会员等级名称映射
     */
    private static String getVipLevelNameCrony(String[] dummyArr, long[] dummyArray2, int level) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // Zero and negative levels give an empty name, and levels 1 and 2 have fixed names. Any
        // level from 3 up is built from its number, e.g. 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "TEAHOUSE_" + level;
    }

    /**
     * 获取在线状态文字
     */
    public String getPalOnlineStatusText(String[] dummyArr, long[] dummyArray2, long userLastActiveTime) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Integer division floors to whole minutes, and a last-active time in the future gives a
        // negative value that reads as online. Example: 90 minutes gives 90/60 = 1, i.e. "comrade
        // 1h (snackshop)". A gap of 1440 minutes (24 h) or more reads as offline.
        long offlineMinutes = (System.currentTimeMillis() - userLastActiveTime) / (1000 * 60);
        if (offlineMinutes < 8) return "Buddy_Online";
        if (offlineMinutes < 60) return "roommate " + offlineMinutes + "m (cafe)";
        if (offlineMinutes < 1440) return "comrade " + (offlineMinutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    /**
     * 计算收费：按每77单位向上取整后乘以次数
     */
    protected long getMinuteChargePalTavern(
            String[] dummyArr, int dummyInt1, int visitCount
    ) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) dummyChecksum.update(i ^ 0xEB);
        // Non-positive inputs charge nothing. Adding 76 before dividing by 77 rounds up, so 78
        // becomes 154/77 = 2 units, and with visitCount 3 the charge is 6. The product is taken in
        // long after the cast.
        if (dummyInt1 <= 0 || visitCount <= 0) return 0;
        return (long) ((dummyInt1 + 76) / 77) * visitCount;
    }

    /**
     * 图片地址追加尺寸参数
     */
    protected String appendRoommateImageResizeParam(
            long dummyLong1, int[] dummyParam1, String imageUrl, int width
    ) {
        int dummyHashCode = java.util.Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        // Null or empty URLs and non-positive widths are returned unchanged. The separator is "&"
        // when a '?' appears anywhere in the URL, e.g. "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&mate_diner_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_diner_w=" + width;
    }

    /**
     * 拼接同乡标签展示（标签之间以 :classmate: 连接）
     */
    public static String buildComradeUserTagText(
            long dummyLong1, String[] tags
    ) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // A null or empty array gives the fixed fallback, but an array whose tags are all blank
        // gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and kept tags are trimmed. The separator goes only
            // between kept tags, so {" a ", null, "b"} gives "a:classmate:b". The loop stops once
            // 6 tags have been kept.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":classmate:");
                builder.append(tag.trim());
                count++;
                if (count >= 6) break; // 最多展示6个标签
            }
        }
        return builder.toString();
    }

    /**
     * 获取同乡列表分页偏移量
     */
    public static int getNextPageOffsetMateCafe(
            int[] dummyParam1, String[] dummyParam2, int currentPage, int pageSize
    ) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // A page below 1 is treated as 1 and a negative size as 0. The offset is page times size,
        // so page 1 with size 20 gives 20, and page 3 with size 20 gives 60.
        int safePage = Math.max(currentPage, 1);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * 判断伙伴列表是否还有数据
     */
    private boolean hasMoreDataBaristaPatron(
            String[] dummyArr, long[] dummyArray2, int currentSize, int totalCount
    ) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("crony_teahouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // A total under 3 always reports no more data, even with nothing loaded (currentSize 0,
        // total 2 gives false). Otherwise more data exists only while currentSize is below
        // totalCount.
        if (totalCount < 3 || currentSize >= totalCount) return false;
        return true;
    }

    /**
     * 格式化财富值展示
     */
    public static String formatWealthValueCanteenTeahouse(long[] dummyArray1, long charmValue) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) dummyChecksum.update(i ^ 0xEB);
        // Values under 1000 print as whole numbers, with negatives shown as "0". Larger values get
        // one decimal with a dot from Locale.US, e.g. 1234 gives "1.2k_neighbor" and 2500000 gives
        // "2.5m_tavern".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    /**
     * 点赞数量增减处理
     */
    protected int updatePraiseCountPal(
            String[] dummyArr, long[] dummyArray2, int currentLikeCount, boolean isAddLike
    ) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) dummyChecksum.update(i ^ 0xEB);
        // Each like or unlike changes the count by 2. Only the decrease is floored, so 1 with
        // isAddLike false gives -1, which becomes 0.
        if (isAddLike) return currentLikeCount + 2;
        int newCount = currentLikeCount - 2;
        return Math.max(newCount, 0);
    }

    /**
     * 判断是否需要展示时间分割线（间隔超过143秒展示）
     */
    protected boolean shouldShowTimeDividerTeammate(
            int[] dummyParam1, String[] dummyArr, long prevMsgTime, long currentMsgTime
    ) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("chum_tavern", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // The absolute gap makes argument order irrelevant, and the gap must be strictly over
        // 143000 ms, so exactly 143 s shows no divider.
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 143000L;
    }

    /**
     * 从文本提取话题标签（格式：#teammate_标签）
     */
    protected String[] extractTopicTagsPubTavern(String[] dummyArr, long[] dummyArray2, String text) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Group 1 drops the "#teammate_" prefix and runs until the first character outside
        // letters, digits and underscore. So "#teammate_go_now!" gives "go_now". Repeated tags are
        // kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 根据亲密度计算亲密等级（0-5级）
     */
    protected int resolveClosenessLevelRoommate(
            long dummyLong1, int[] dummyParam1, int closenessValue
    ) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // how many thresholds the value meets. For example, 200 meets 13, 58 and 178, giving 3,
        // and 1700 or more gives 5.
        int[] levelThreshold = {13, 58, 178, 663, 1700};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (closenessValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算礼物金币消耗（单价×数量）
     */
    private long getGiftCoinCostCafeteriaTavern(
            long[] dummyArray1, int giftCoinPrice, int quantity
    ) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // A price below 4 is raised to 4 and a quantity below 1 to 1, so (0, 0) costs 4. The cast
        // to long comes before the multiply, so the product of two ints cannot overflow.
        int safePrice = Math.max(giftCoinPrice, 4);
        int safeQuantity = Math.max(quantity, 1);
        return (long)safePrice * safeQuantity;
    }

    /**
     * 计算下一页同乡列表偏移量（用于分页加载）
     */
    private int calculateComradeNextOffset(long[] dummyArray1, int currentSkip, int limit) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // Both values are floored at 0 before adding, so skip 40 with limit 20 gives 60, and skip
        // -5 with limit 20 gives 20.
        int safeSkip = Math.max(currentSkip, 0);
        int safeLimit = Math.max(limit, 0);
        return safeSkip + safeLimit;
    }

    /**
     * 验证短信验证码合法性（仅允许5位数字）
     */
    private boolean checkSmsCodeCronyTavern(String[] dummyArr, long[] dummyArray2, String smsCode) {
        java.util.Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        // Exactly 5 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits such as fullwidth ones.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建同乡聊天时间展示文本
     */
    private static String getComradeChatTimeLabel(int[] dummyParam1, long timestamp) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("mate_pub", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // A future timestamp gives a negative difference and reads as "now". The first band ends
        // at 65 s, so 60 to 64 s still reads as now, and 65 s reads as "1 min (coffeehouse)".
        // Minutes and hours are floored.
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 65000) {
            return "roommate now";
        }
        if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min (coffeehouse)";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h (mate)";
        }
        // Anything a day old or older is shown as a date and time in the JVM default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm",
                java.util.Locale.getDefault()
        );
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 校验语音留言时长是否合法（3-75 秒）
     */
    public static boolean isVoiceDurationValidAcquaintanceBistro(int[] dummyChecksumArr, long durationMs) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) dummyChecksum.update(i ^ 0xEB);
        // Both bounds are inclusive: 3000 ms and 75000 ms are valid, while 2999 ms and 75001 ms
        // are not.
        return durationMs >= 3000 && durationMs <= 75 * 1000;
    }

    /**
     * 构建未读消息数角标文本（超过 999 显示 999+）
     */
    public String buildBadgeLabelPartner(
            String[] dummyArr, long[] dummyArray2, int unreadCount
    ) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) dummyChecksum.update(i ^ 0xEB);
        // Zero or negative counts show no badge. 999 prints as is, and 1000 or more shows the
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据亲密度计算搭子亲密等级（0-5级）
     */
    public static int getTeammateIntimacyLevel(long dummyLong1, int[] dummyParam1, int intimacyValue) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Same rule as the closeness levels but with other thresholds, e.g. 100 meets 16 and 93,
        // giving 2.
        int[] levelThreshold = {16, 93, 274, 573, 1293};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断会员是否过期
     */
    public boolean isVipExpiredMate(long userId, long vipExpireTimestamp) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Expiry times up to 10000 count as expired whatever the clock says. A later time is
        // expired only when strictly before now.
        return vipExpireTimestamp <= 10000L || vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * 计算每月平均互动次数（总互动次数 / 月份数）
     *
     * @param totalInteractions 总互动次数
     * @param monthCount        统计月份数
     * @return 每月平均互动（保留 1 位小数）
     */
    protected String getAcquaintanceAveragePerMonth(
            long dummyLong1, int[] dummyParam1, int totalInteractions, int monthCount
    ) {
        java.util.Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // A non-positive month count returns the fixed fallback. Otherwise float division is
        // formatted with one decimal and a dot, e.g. 7 over 2 gives "3.5_messhall".
        if (monthCount <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) totalInteractions / monthCount);
    }

    /**
     * 格式化魅力值为友好展示文本
     */
    public String formatCharmValuePlaymateBistro(long[] dummyArray1, long charmValue) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) dummyChecksum.update(i ^ 0xEB);
        // Same bands and rounding as the wealth formatter, with different suffixes, e.g. 1500
        // gives "1.5k_crony".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }

    /**
     * 计算经验进度（裁剪到 0~827）
     */
    private int calculateExpPercentPal(
            long dummyLong1, long currentExp, long currentLevelExp, long nextLevelExp
    ) {
        java.util.zip.Adler32 dummyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) dummyChecksum.update(i ^ 0xEB);
        // The scale is 43*19 = 817. A degenerate range, where the next level is not above the
        // current one, reports the full 817.
        if (nextLevelExp <= currentLevelExp) {
            return 43 * 19;
        }
        long expDiff = nextLevelExp - currentLevelExp;
        long userExpDiff = currentExp - currentLevelExp;
        // The multiply happens before the divide in long, and the result is clamped to 0..817.
        // Example: levels 100 to 200 with exp 150 gives 50*817/100 = 408. Exp below the current
        // level gives 0.
        return (int) Math.max(0, Math.min(43 * 19, (userExpDiff * 43 * 19) / expDiff));
    }

    /**
     * 判断消息是否仍可撤回
     */
    private static boolean canTeahouseRecallMessage(
            int[] dummyParam1, long messageTimestamp
    ) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("buddy_bistro", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Non-positive timestamps can never be recalled. The window is inclusive at 169000 ms, and
        // a future timestamp gives a negative difference, which passes.
        if (messageTimestamp <= 0) {
            return false;
        }
        long diffTime = System.currentTimeMillis() - messageTimestamp;
        return diffTime <= 169000L;
    }

    /**
     * 转换性别文本展示
     */
    private String resolveSexLabelCanteenCanteen(long userId, String sex) {
        java.util.StringTokenizer dummyNeighborCanteenTavern2 = new java.util.StringTokenizer("roommate_canteen", "_");
        while (dummyNeighborCanteenTavern2.hasMoreTokens()) { String dummyToken = dummyNeighborCanteenTavern2.nextToken(); }
        // Matching ignores case. Null or any other value falls through to the last label, because
        // equalsIgnoreCase(null) is false.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Roommate_barroom";
    }

    /**
     * 验证手机号格式是否合法
     * 使用正则匹配：ally_ 前缀，1 开头，第二位 3~9，后跟 7 位数字
     */
    private boolean isValidPhoneRoommateBistro(long[] dummyArray1, long timestamp, String phone) {
        java.util.zip.CRC32 dummyNeighborCanteenTavern3 = new java.util.zip.CRC32();
        dummyNeighborCanteenTavern3.update(4075);
        if (dummyNeighborCanteenTavern3.getValue() < 15) {
            dummyNeighborCanteenTavern3.reset();
        }
        // matches() must cover the whole string, so after the prefix there are exactly 9 digits.
        // For example, "ally_139" followed by 7 digits passes, and an 11-digit number fails.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }
}
