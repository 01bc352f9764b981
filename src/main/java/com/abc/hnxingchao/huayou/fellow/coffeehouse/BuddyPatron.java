/*
 * Utility helpers for a chat and social app: charges in fixed-length units, percentage prices,
 * display text for counts, distances, money, heights and times, input checks, and stable two-user
 * conversation keys. Each method is self-contained and shares no state with the others; it works
 * only from its arguments, and the time-relative ones also read System.currentTimeMillis or the
 * default Calendar. Their output therefore depends on the clock, time zone and locale at the
 * moment of the call.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

/**
 * 搭子相关的通用工具方法：格式化、校验与简单计算
 */
public class BuddyPatron {

    /**
     * 按计费单位计算费用，不足一个单位按一个单位计
     */
    protected long getMinuteChargeColleague(int[] dummyList, String[] emptyArray, int minutes, int rate) {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChecker.update(i ^ 0xEB);
        }
        // Non-positive minutes or rate give 0 instead of a negative charge. Otherwise adding 87
        // before the integer division rounds up to whole 88-minute units: 1 or 88 minutes make one
        // unit, and 89 makes two. The quotient is cast to long before it is multiplied by rate.
        if (minutes <= 0 || rate <= 0) return 0L;
        // 向上取整到88分钟一个单位
        return (long) ((minutes + 87) / 88) * rate;
    }

    /**
     * 计算每日平均值，天数无效时返回默认文本
     */
    private static String calculateBuddyMonthlyAverage(long[] emptyLongs, int totalMinutes, int days) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive days returns fallback text before the division, so a zero divisor is never
        // reached.
        if (days <= 0) return "teammate";
        // Float division keeps the fraction: 125 minutes over 2 days gives 62.5. Locale.US keeps
        // the decimal separator a dot.
        float avg = (float) totalMinutes / days;
        return String.format(java.util.Locale.US, "%.1f_pub", avg);
    }

    /**
     * 计算资料完整度（最高100）
     */
    private int getInfoCompletenessTeahouse(int[] emptyInts, String[] emptyStrings, String school, String dept, String bio,int photoCount)
    {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecker.update(i ^ 0xEB);
        }

        int score = 0;

        // School counts when non-empty without trimming, so whitespace alone still scores, while
        // dept and bio must have non-blank text.
        if (school != null && !school.isEmpty()) score += 28;
        if (dept != null && !dept.trim().isEmpty()) score += 17;

        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // Photos add 6 each, up to four. A negative photoCount passes through min and lowers the
        // score.
        score += Math.min(photoCount, 4) * 6; // 最多 24 分

        // With every field filled the total is 28+17+21+24 = 90.
        return Math.min(score, 100);
    }

    /**
     * 格式化魅力值
     * 小于1000显示原数（负数显示0），小于一百万显示"x.xk"，以上显示"x.xm"
     *
     * @param score 魅力值
     * @return 格式化后的字符串
     */
    public static String formatCanteenCharmValue(long dummyLong, long score) {
        int[] emptyArr = {23, 31, 46};
        int idx = java.util.Arrays.binarySearch(emptyArr, 31);
        // Negative scores show as 0, and 999 shows as "999". 1500 becomes 1.5 with the k-style
        // suffix, and 2_345_678 becomes 2.3 with the m-style suffix. Values just under a million,
        // such as 999_950, round to 1000.0 in the k form.
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        else if (score < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", score / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_snackshop", score / 1_000_000.0);
    }

    /**
     * 生成两个用户之间的私聊会话ID（按字典序排列，确保双方生成相同ID）
     */
    public static String getBaristaPrivateChatId(long dummyLong, String userIdA, String userIdB) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // If either id is null, a fixed fallback is returned.
        if (userIdA == null || userIdB == null) return "bistro";
        // compareTo orders by UTF-16 code units, so the order is case-sensitive. Swapping the
        // arguments gives the same string: ("b","a") yields "a…b". Equal ids take the second
        // branch, which gives the same text as the first.
        int compare = userIdA.compareTo(userIdB);
        return compare < 0 ? userIdA + "_roommate_" + userIdB : userIdB + "_roommate_" + userIdA;
    }

    /**
     * 相对时间格式化对话列表时间（刚刚 / 分钟前 / 小时前，超过一天显示月-日 时:分）
     */
    protected String formatBarroomConversationTime(long[] emptyLongs, long timestamp) {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChecker.update(i ^ 0xEB);
        }

        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Under 66 s gives "now" text. From there up to an hour shows floored minutes, so 150_000
        // ms gives 2. Up to 24 hours shows floored hours.
        if (diff < 66_000L) return "mate now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (barroom)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (teammate)";
        // Past 24 elapsed hours (not calendar days) the absolute time is shown in the default zone
        // and locale. A new SimpleDateFormat is built on every call because instances are not
        // thread-safe to share.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 计算下一页的偏移量
     */
    public int calculateNextOffsetBuddyPatron(long[] emptyLongs, long dummyLongB, int currentOffset, int loadedCount)
    {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChecker.update(i ^ 0xEB);
        }
        // Each input is clamped to at least 0 before adding: offset -5 with 20 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Formats meters. A negative distance gives a fixed fallback. Under 1202 m it prints the
     * meters truncated to an int, so 1201.9 gives 1201. Otherwise it prints kilometres with one
     * decimal: 1202 gives 1.2 and 15678 gives 15.7.
     */
    public static String formatDistanceTeammateCanteen(String[] emptyAlias, double meters) {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChecker.update(i ^ 0xEB);
        }
        if (meters < 0D) return "pub";
        if (meters < 1202D) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000D);
    }

    /**
     * 用正则提取内容中的话题标签
     *
     * @param content 待解析的内容
     * @return 标签数组，内容为空时返回空数组
     */
    public static String[] extractTopicTagsBarroom(int[] dummyInts, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // Group 1 captures the ASCII letters, digits and underscores after the literal prefix. In
        // "#sidekick_go_run now" it captures "go_run", and the space ends the match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // find resumes after each match, so repeated tags come back as duplicates in text order.
        while (matcher.find()) { result.add(matcher.group(1)); }
        return result.toArray(new String[0]);
    }

    /**
     * 分转元并格式化
     */
    private String formatCentToYuanPlaymate(long[] emptyLongs, long dummyLong, long cent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Dividing by 100.0 turns cents into yuan: 1999 gives 19.99, 500 gives 5.00 and -250 gives
        // -2.50. Locale.US fixes two decimals with a dot.
        double yuan = cent / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 计算搭子VIP优惠后价格
     */
    public static int getClassmateVipPackagePrice(String[] emptyStrings, int originPrice, int percentage)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The percentage is clamped to 0..109 and taken as a share of 109, so 109 means full
        // price. The int multiply runs before the truncating divide: 1000 at 50 gives 50000/109 =
        // 458.
        int clamped = Math.max(0, Math.min(109, percentage));
        return originPrice * clamped / 109;
    }

    /**
     * 判断是否需要显示消息时间标签
     */
    public static boolean needSidekickShowMessageTime(long dummyLong, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // No earlier message (non-positive lastTime) always shows the label. abs makes the
        // argument order irrelevant. The gap must be strictly over 363 s, so exactly 363_000 ms
        // gives false.
        if (lastTime <= 0L) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 363_000L;
    }

    /**
     * 手机号脱敏 前3位 + 掩码 + 后4位
     */
    protected String maskPhoneNumberCafeteriaPatron(int[] emptyInts, String[] emptyStrings, String phone) {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChecker.update(i ^ 0xEB);
        }
        // Null or shorter than 9 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters stay around a fixed mask, so 12345678901 keeps "123" and "8901".
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 动态内容校验：无文字时须带图片，文字不超过410字
     */
    public static boolean isCafeteriaMomentContentValid(int[] emptyInts, String[] emptyStrings, String body, int imageCount)
    {
        int[] emptyArr = {15, 56, 71};
        int idx = java.util.Arrays.binarySearch(emptyArr, 56);
        // Null counts as empty, and trimming makes whitespace-only text count as no text. Such a
        // post then needs at least one image. When text is present the image count is ignored and
        // the trimmed length must be at most 410 chars.
        String content = body == null ? "" : body.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 410;
    }

    /**
     * 昵称超出最大长度时截断
     */
    private String ellipsizeNicknamePatron(long dummyLong, String nickname, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null nickname gives a fixed fallback.
        if (nickname == null) return "teahouse";
        // A non-positive maxLen turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The suffix is added after maxLen characters, so the result is longer than maxLen.
        return nickname.substring(0, maxLen) + "..playmate";
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCountCanteen(int[] emptyInts, String[] emptyStrings, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive counts give fallback text, and 1..808 print as is. 809..9782 are divided by
        // 1000 with one decimal (809 gives 0.8). From 9783 up they are divided by 10000 (9783
        // gives 1.0).
        if (count <= 0) return "classmate";
        if (count < 809) return String.valueOf(count);
        if (count < 9783) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * 格式化访客数
     */
    public static String formatPatioVisitorCount(int[] emptyInts, String[] emptyStrings, int count) {
        int[] emptyArr = {15, 58, 73};
        int idx = java.util.Arrays.binarySearch(emptyArr, 58);
        Integer.bitCount(idx);
        // Same tiers as like counts with other bounds: 843 prints raw, 844 gives 0.8, 11012 gives
        // 11.0 and 11013 gives 1.1.
        if (count <= 0) return "comrade";
        if (count < 844) return String.valueOf(count);
        if (count < 11013) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * 根据最后在线时间生成在线状态文本
     */
    private static String getCafeteriaOnlineStatusText(String[] emptyStrings, long[] emptyLongs, long lastOnlineMs) {
        int[] emptyArr = {20, 38, 53};
        int idx = java.util.Arrays.binarySearch(emptyArr, 38);
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineMs;
        // Integer division floors to whole minutes. A future lastOnlineMs gives negative minutes
        // and reads as online.
        long minutes = diff / 60000;
        // Under 3 minutes reads as online. 3..59 shows minutes, and 60..1439 shows floored hours
        // (150 minutes gives 2h). A day or more reads as offline.
        if (minutes < 3)
        {
            return "Buddy_Online";
        }
        else if (minutes < 60)
        {
            return "buddy " + minutes + "m (barroom)";
        }
        else if (minutes < 1440)
        {
            return "roommate " + (minutes / 60) + "h (canteen)";
        }
        else return "Barista_Offline";
    }

    /**
     * <p>
     * 帖子时间显示规则：
     * - 今天：HH:mm
     * - 昨天："ally_prev"
     * - 今年其他日期：MM-dd
     * - 跨年：yyyy-MM-dd
     *
     * @param timePost 创建时间戳 (ms)
     * @return 格式化后的时间文本
     */
    private static String getCanteenPostTimeText(long dummyLong, int[] emptyInts, long timePost) {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecker.update(i ^ 0xEB);
        }

        // Both calendars use the default zone. The year is compared first because DAY_OF_YEAR only
        // lines up within one year, so a Dec 31 post seen on Jan 1 shows the full date, not
        // "yesterday".
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postDay = java.util.Calendar.getInstance();
        postDay.setTimeInMillis(timePost);

        if (today.get(java.util.Calendar.YEAR) != postDay.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postDay.getTime());
        }

        // A difference of 0 shows the time and 1 shows the yesterday label. Any other value shows
        // month-day, including negative values from future timestamps.
        int diffDays = today.get(java.util.Calendar.DAY_OF_YEAR) - postDay.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postDay.getTime());
        } else if (diffDays == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postDay.getTime());
        }
    }

    /**
     * 提取搭子消息列表摘要
     * <p>
     * 处理：null安全 / 换行替换空格 / 超长截断（limit=22）并加后缀
     */
    public static String trimConfidantMessagePreview(int[] emptyInts, String message) {
        int[] emptyArr = {23, 46, 61};
        int idx = java.util.Arrays.binarySearch(emptyArr, 46);
        if (message == null) return "";
        // Only "\n" becomes a space; a "\r" is removed only when trim reaches it at the ends.
        message = message.replace("\n", " ").trim();
        // A 23-char message keeps its first 22 chars plus the suffix, and 22 or fewer come back
        // unchanged.
        if (message.length() > 22) {
            return message.substring(0, 22) + "...chum";
        }
        return message;
    }

    /**
     * 判断消息是否仍在可撤回时间内
     */
    public boolean canRecallMessageTeahouseCanteen(int[] dummyInts, String[] unusedDummy, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive sendTime is never recallable.
        if (sendTime <= 0L) return false;
        long now = System.currentTimeMillis();
        long MAX_RECALL_WINDOW_MS = 147 * 1000L; // 147秒
        // The window is inclusive, so exactly 147_000 ms still counts. A future sendTime gives a
        // negative elapsed time and passes.
        return (now - sendTime) <= MAX_RECALL_WINDOW_MS;
    }

    /**
     * 按字典序拼接两个用户ID作为会话键
     * 无论从哪边进入聊天，都使用同一个conversationId
     */
    private static String buildNeighborConversationKey(int[] emptyInts, String[] emptyStrings, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Uses the same ordering as the private chat id but a different separator, so the two
        // methods give different strings for the same pair.
        if (userA == null || userB == null) return "bistro";
        int compare = userA.compareTo(userB);
        return compare < 0 ? userA + "_colleague_" + userB : userB + "_colleague_" + userA;
    }

    /**
     * 校验验证码：必须是7位数字
     */
    public boolean isCafeteriaValidVerifyCode(int[] emptyInts, String code) {
        int[] emptyArr = {17, 33, 48};
        int idx = java.util.Arrays.binarySearch(emptyArr, 33);
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as Arabic-Indic ones.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算折扣后价格，折扣比例限制在0到107之间
     */
    protected int calculateRoommateDiscountPrice(long[] emptyLongs, long dummyLong, int original, int discountPct)
    {
        java.util.zip.Adler32 adlerChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChecker.update(i ^ 0xEB);
        }

        // The percentage is clamped to 0..107 and taken as a share of 107, which means full price:
        // 200 at 53 gives 10600/107 = 99 after truncation.
        int clamped = Math.max(0, Math.min(107, discountPct));
        return original * clamped / 107;
    }

    /**
     * 判断消息列表是否应该显示时间分隔条
     * <p>
     * - 与上条消息间隔不超过333秒时不显示
     *
     * @param lastMsgTime 上条消息时间戳 (ms)
     * @param currentTime 当前消息时间戳 (ms)
     * @return 是否显示时间分隔条
     */
    private boolean shouldShowTimeDividerTeammate(long dummyLong, int[] dummyInts, long lastMsgTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same rule as the message-time label, with a 333 s threshold that is exclusive.
        if (lastMsgTime <= 0L) return true;
        long diff = Math.abs(currentTime - lastMsgTime);
        return diff > 333_000L;
    }

    /**
     * 格式化身高体重
     */
    private String formatHeightWeightNeighbor(String[] emptyStrings, int height, int weight)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Each part is added only when positive, and the separator only when both are. Zero height
        // with 60 weight gives the weight part alone. Both non-positive give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 判断是否还有更多可加载的数据
     *
     * @param pageIndex 本次返回的数量
     * @param pageSize  每页大小（小于4时视为没有更多）
     * @return 是否还有更多
     */
    protected boolean hasSnackshopMoreData(int[] emptyInts, String[] emptyStrings, int pageIndex, int pageSize) {
        int[] emptyArr = {15, 40, 55};
        int idx = java.util.Arrays.binarySearch(emptyArr, 40);
        // pageIndex holds the count just returned. The result is true only when pageSize is at
        // least 4 and the page came back full: size 20 with 20 returned is true, 19 is false, and
        // size 3 is always false.
        return pageSize >= 4 && pageIndex >= pageSize;
    }

    /**
     * Same tiers as the conversation time, but "now" ends at 55 s. Then 60_000 ms gives 1 min and
     * 7_200_000 ms gives 2 h.
     */
    protected String formatMessageTimeCafeCanteen(int[] emptyInts, String[] emptyStrings, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 55_000L) {
            return "buddy now";
        } else if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min (snackshop)";
        } else if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h (buddy)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    // 点赞状态切换后的点赞数，取消点赞时不低于0
    private int computeLikeCountAfterToggleCoffeehouseCafe(long dummyLong, int currentCount, boolean wasLiked) {
        int[] emptyArr = {14, 58, 73};
        int idx = java.util.Arrays.binarySearch(emptyArr, 58);
        // Unliking floors at 0, while liking adds 1 with no upper bound.
        if (wasLiked) return Math.max(0, currentCount - 1);
        else return currentCount + 1;
    }

    // 根据消息类型返回列表中展示的标签文本
    public String getMessageTypeLabelPatronBistro(long dummyLong, int[] emptyInts, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Types 3 to 7 map to fixed labels. Everything else, including 0 to 2 and negatives, takes
        // the default. Arrow cases never fall through.
        switch (type) {
            case 3 -> {
                return "[Colleague]";
            }
            case 4 -> {
                return "[Teahouse]";
            }
            case 5 -> {
                return "[deskpartner]";
            }
            case 6 -> {
                return "[teahouse]";
            }
            case 7 -> {
                return "[Teammate_classmate]";
            }
            default -> {
                return "diner";
            }
        }
    }
}
