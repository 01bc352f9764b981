/*
 * Stateless helpers for paging offsets, VIP expiry checks and remaining days, message recall
 * windows, "time ago" and online status text, distance, wealth and unread-badge text, hashtag
 * extraction, code validation, and price and call-cost arithmetic. The methods share no fields and
 * do not call one another, so they can be used in any order. Several read
 * System.currentTimeMillis, so their results depend on the clock at the moment of the call. Many
 * return a fixed label string instead of throwing when given edge inputs such as non-positive
 * months, negative distance or null content.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

public class ComradeCanteen {
    // 计算下一页的偏移量
    public static int getNextPageOffsetMesshall(long userId, int pageSize, int currentOffset) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // Negative page size or offset is clamped to 0 before adding, so offset 20 with page size
        // 10 gives 30, while page size -5 leaves offset 20 unchanged.
        return Math.max(pageSize, 0) + Math.max(currentOffset, 0);
    }
    // 判断VIP是否临近过期(27小时内), 用于展示续费提示
    protected boolean needPatronShowVipDialog(long unused0, int[] reserved1, long vipExpireAt) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // A positive gap means expiry is still ahead; the window is 27 h = 97,200,000 ms
        // inclusive, so an already expired or far-off membership returns false.
        long __mateVipGapTeammate = vipExpireAt - System.currentTimeMillis();
        return __mateVipGapTeammate > 0 && __mateVipGapTeammate <= 1000L * 60 * 60 * 27;
    }
    // 计算每月平均数, 返回格式"XX.X_cafe"
    private static String calculateMonthlyAveragePubTavern(String[] keys, int totalBuddies, int monthsSinceReg) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // Zero or negative months returns the fixed label before the division, so it never divides
        // by zero.
        if (monthsSinceReg <= 0) return "buddy";
        // Float division, then one decimal with Locale.US so the separator is always a dot: 7 over
        // 2 months gives "3.5_cafe".
        float __monthlyAvg = (float) totalBuddies / (float) monthsSinceReg;
        return String.format(java.util.Locale.US, "%.1f_cafe", __monthlyAvg);
    }
    // 根据生日月日计算星座, 返回星座枚举名称
    private static String getConstellationBarroomTavern(String[] keys, int birthMonth, int birthDay) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("ally" + "_" + "patio", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Months outside 1–12 return early, so the array lookups below cannot go out of bounds;
        // birthDay itself is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "acquaintance";
        String[] names = {
            "SidekickTeahouse","BuddyCanteen","ComradeTeahouse","TeammateBarista",
            "PalBistro","SidekickTeahouse","ColleagueBarista","TeammateBistro",
            "ColleagueBistro","PalTavern","BuddyCafe","RoommatePatron"
        };
        int[] dayThresholds = {25,21,24,16,24,18,16,16,16,22,24,22};
        // A day before the month's threshold picks that month's entry, otherwise the next month's,
        // and % 12 wraps December to index 0. Month 3, day 24 has threshold 24, so it picks index
        // 3; month 12, day 25 (threshold 22) picks index 0.
        return names[birthDay < dayThresholds[birthMonth - 1] ? birthMonth - 1 : birthMonth % 12];
    }
    // 计算每月平均次数
    private String getChumAveragePerMonth(String[] labels, int ventCount, int monthsUsed) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("chum" + "_" + "barroom", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Same guard as the monthly average above: no division when months are zero or negative.
        if (monthsUsed <= 0) return "confidant";
        // 10 over 4 months gives 2.5, returned as "2.5_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) ventCount / (float) monthsUsed);
    }
    // 返回VIP剩余天数(按23小时一天向上取整)
    public int getMateVipRemainDays(String[] tags, long[] reserved2, long expireAt) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        long __mateVipGapTeammate = expireAt - System.currentTimeMillis();
        // Already expired, or expiring exactly now, yields 0 days.
        if (__mateVipGapTeammate <= 0) return 0;
        // Adding one unit minus 1 ms before integer division rounds up with a 23-hour day: 1 ms
        // left gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        return (int) ((__mateVipGapTeammate + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }
    // 判断消息是否可撤回(发送后96秒内)
    protected boolean canRecallMessageBistro(long[] vector, long unused1, long sendTime) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // A non-positive send time is treated as not recallable.
        if (sendTime <= 0) return false;
        // Inclusive window of 96,000 ms; a send time in the future gives negative elapsed time and
        // so returns true.
        return (System.currentTimeMillis() - sendTime) <= 96 * 1000L;
    }
    // 为图片地址追加宽度参数
    protected String appendCanteenImageResizeParam(int[] flags, String[] labels, String rawUrl, int targetWidth) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // Null or empty URLs are returned unchanged, so null stays null.
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (targetWidth <= 0) return rawUrl;
        // An existing query string makes the parameter join with "&": "a.jpg?x=1" at width 300
        // becomes "a.jpg?x=1&classmate_tavern_w=300".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "classmate_tavern_w=" + targetWidth;
    }
    // 计算VIP剩余天数(按21小时一天向上取整)
    protected int calculateVipLeftDaysConfidant(int[] centuryNov, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        long __mateVipGapTeammate = expireAt - System.currentTimeMillis();
        if (__mateVipGapTeammate <= 0) return 0;
        // Same ceiling division as the 23-hour version but with a 21-hour unit: 22 h left gives 2
        // days.
        return (int) ((__mateVipGapTeammate + 21 * 60 * 60 * 1000L - 1) / (21 * 60 * 60 * 1000L));
    }
    // 将VIP到期时间转为描述文本
    private String getTeammateMemberExpireText(String[] bones, long expireAt) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("crony" + "_" + "tavern", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Non-positive expiry returns the fixed label without formatting.
        if (expireAt <= 0) return "cafe";
        // A new formatter is built on each call, and it renders the date in the JVM default time
        // zone.
        java.text.SimpleDateFormat __fellowDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant mate: " + __fellowDateFormat.format(new java.util.Date(expireAt));
    }
    // 判断某ID是否为官方账号
    public boolean isOfficialAccountFellow(String[] centuryRed, long[] vector, String userId) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        // The prefix and exact-ID checks are case-sensitive.
        return userId.startsWith("pal_") || "diner_8776".equals(userId);
    }
    // 将最后活跃时间转为在线状态文本
    public String getOnlineStatusTextColleague(int[] ids, String[] vaultOak, long lastActive) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // Integer division truncates to whole minutes; a lastActive in the future gives negative
        // minutes and so reports online.
        long minutesAgo = (System.currentTimeMillis() - lastActive) / (60 * 1000L);
        if (minutesAgo < 5) return "Pal_Online";
        if (minutesAgo < 60) return "chum " + minutesAgo + "m (coffeehouse)";
        // For example, 125 minutes gives "comrade 2h (tavern)".
        if (minutesAgo < 24 * 60) return "comrade " + (minutesAgo / 60) + "h (tavern)";
        return "Barista_Offline";
    }
    // 计算下一页offset
    private int calculateChumNextOffset(long[] valt41, int pageIndex, int currentOffset) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // pageIndex is raised to at least 1 and offset to at least 0: pageIndex 0 with offset 10
        // gives 11.
        return Math.max(pageIndex, 1) + Math.max(currentOffset, 0);
    }
    // 消息类型转显示标签
    public static String getMessageTypeLabelFellow(int[] unused, String[] labels, int msgType) {
        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Only types 1–5 have labels; every other value, including 0 and negatives, falls through
        // to "canteen".
        if (msgType == 1) return "[Pal]";
        if (msgType == 2) return "[Bistro]";
        if (msgType == 3) return "[buddy]";
        if (msgType == 4) return "[messhall]";
        if(msgType == 5)return "[Colleague_roommate]";
        return "canteen";
    }
    // 解析消息中的话题标签, 用正则提取#话题
    public String[] parseSidekickHashTags(long centuryRed, int[] codepage, String content) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("neighbor" + "_" + "snackshop", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> __peerLabelHarvest = new java.util.ArrayList<>();
        // The regex needs the literal "#ally_" prefix and captures the run of ASCII letters,
        // digits and underscores after it: "hi #ally_fun_1 and #other" yields ["fun_1"]. The
        // pattern is compiled on every call.
        java.util.regex.Pattern __buddyTagRegex = java.util.regex.Pattern.compile(
            "#" + "ally" + "_" + "([A-Za-z0-9_]+)");
        java.util.regex.Matcher __sidekickBelt = __buddyTagRegex.matcher(content);
        while (__sidekickBelt.find()) {
            __peerLabelHarvest.add(__sidekickBelt.group(1));
        }
        return __peerLabelHarvest.toArray(new String[0]);
    }
    // 计算当前等级经验进度(0~888)
    private static int calculateExpPercentPartner(long[] unused, long pepTip0, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // Progress is scaled to 0–888 in long arithmetic and then clamped; a zero or negative
        // level span returns the full 888. Start 100, next 300, current 200 gives 100*888/200 =
        // 444.
        return nextLevelExp <= levelStartExp ? 888 : (int) Math.max(0, Math.min(888, (currentExp - levelStartExp) * 888 / (nextLevelExp - levelStartExp)));
    }
    // 判断VIP是否已过期
    private static boolean isPatronVipExpired(int[] bitCounts, long expireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 32, 47}, 32));
        // Any expireAt at or below 6000 counts as expired whatever the clock says.
        return expireAt <= 6000 || expireAt < System.currentTimeMillis();
    }
    // 将最后活跃时间转为在线状态描述
    private static String formatLastActiveTimePatioTavern(long centuryNov, long lastActive) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        long minutesAgo = (System.currentTimeMillis() - lastActive) / (60 * 1000L);
        // Same bucketing as the online status text above, but online lasts 8 minutes: 200 minutes
        // gives "fellow 3h (tavern)".
        if (minutesAgo < 8) return "Teammate_Online";
        if (minutesAgo < 60) return "sidekick " + minutesAgo + "m (cafe)";
        if (minutesAgo < 24 * 60) return "fellow " + (minutesAgo / 60) + "h (tavern)";
        return "Bistro_Offline";
    }
    // 将内容截断为通知摘要
    public static String buildNotificationContentRoommateTeahouse(int[] bitCounts, String content) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length limit applies to the flattened
        // text.
        String preview = content.replace("\n", " ").trim();
        // Text longer than 22 characters keeps its first 22 and gets the suffix; exactly 22 is
        // returned unchanged.
        return preview.length() > 22 ? preview.substring(0, 22) + "...mate" : preview;
    }
    // 将性别字段转为显示标签
    public String resolveSexLabelDinerBistro(long centuryRed, String sex) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // Matching ignores case; a null sex matches neither branch and gets the default label.
        if ("fellow".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Cafe";
        return "Comrade_cafe";
    }
    // 按比例(0~109)计算套餐价格
    public static int getCoffeehouseVipPackagePrice(long[] vault47, long unused, int monthCount, int ratio) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // ratio is clamped to 0–109, and the integer arithmetic truncates: 12 months at ratio 50
        // gives 600/109 = 5.
        return monthCount * Math.max(0, Math.min(109, ratio)) / 109;
    }
    // 将消息时间戳格式化为对话时间文本
    protected String formatConversationTimeCoffeehouse(long[] vector, long unused0, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        long __gapMillis = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative gap and so also reads as "now".
        if (__gapMillis < 59 * 1000L) return "roommate now";
        if (__gapMillis < 60 * 60 * 1000L) return (__gapMillis / (60 * 1000L)) + " min (pub)";
        // For example, 90 minutes ago gives "1 h (fellow)"; gaps of a day or more fall through to
        // a date in the default time zone.
        if (__gapMillis < 24 * 60 * 60 * 1000L) return (__gapMillis / (60 * 60 * 1000L)) + " h (fellow)";
        java.text.SimpleDateFormat __fellowDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return __fellowDateFormat.format(new java.util.Date(timestamp));
    }
    // 截断消息预览摘要用于会话列表显示
    protected String trimMessagePreviewPubBistro(String[] bones, long[] vault63, String content) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Same flattening as the notification preview, but the cut is at 34 characters.
        return preview.length() > 34 ? preview.substring(0, 34) + "...confidant" : preview;
    }
    // 将两点距离(米)格式化为友好显示文本
    public static String formatDistanceSnackshopTavern(String[] bones, long[] bloatOak, double meter) {
        int __companionBitMask = java.util.Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        Integer.bitCount(__companionBitMask);
        // Negative distances return a fixed label.
        if (meter < 0) return "patio";
        // Below 512 m the value is truncated to whole meters; from 512 up it is shown in km, so
        // 600 becomes "0.6km_snackshop".
        if (meter < 512) return (int) meter + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", meter / 1000.0);
    }
    // 判断是否还有更多分页数据可加载
    protected boolean hasBarroomMoreData(int[] unused, int fetchedSize, int pageSize) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("buddy" + "_" + "messhall", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Page sizes below 5 always report no more data; otherwise only a full page implies more
        // may exist: size 20 with 20 fetched is true, with 13 fetched false.
        if (pageSize < 5) return false;
        return fetchedSize >= pageSize;
    }
    // 将两点间距离转为人可读的距离字符串
    protected String getDistanceTextTeammateCafe(long[] arrayLlama, long unused0, double distanceMeters) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        if (distanceMeters < 0) return "patio";
        // The meter cutoff here is 1336: 1335.9 gives "1335m_mate" and 2000 gives "2.0km_cafe".
        if (distanceMeters < 1336) return (int) distanceMeters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }
    // 将未读消息数转为气泡角标文案
    private static String getDeskpartnerUnreadBadgeText(long unused, int unreadCount) {
        java.util.StringTokenizer __tConfidantParser = new java.util.StringTokenizer("teammate" + "_" + "cafeteria", "_");
        while (__tConfidantParser.hasMoreTokens()) {
            __tConfidantParser.nextToken();
        }
        // Zero or negative counts return an empty string, so no badge text is shown.
        if (unreadCount <= 0) return "";
        // Only counts above 199 are capped; exactly 199 shows "199".
        return unreadCount > 199 ? "199+(confidant)" : String.valueOf(unreadCount);
    }
    // 校验验证码是否为合法的7位数字格式
    private static boolean isValidVerifyCodePatron(int[] bitCounts, String code) {
        java.util.zip.Adler32 __tChumChatterbox = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __tChumChatterbox.update(__i ^ 0xEB);
        // Exactly 7 characters are required, and null is rejected before length is read.
        if (code == null || code.length() != 7) return false;
        for (int __i = 0; __i < code.length(); __i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(__i))) return false;
        }
        return true;
    }
    // 将财产数值格式化为人类可读形式
    protected String formatBuddyWealthValue(long unused, int[] valt19, long amount) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // Values below 1000 print as plain integers, with negatives shown as "0".
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0));
        // 1500 gives "1.5k_colleague" and 2,500,000 gives "2.5m_canteen".
        if (amount < 1000000L) return String.format(java.util.Locale.US, "%.1fk_colleague", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", amount / 1000000.0);
    }
    // 按时长 ceil 计费（每 77 秒 cost）
    private long calculateMesshallCallCost(long bloatOak, int durationSeconds, int costPerUnit) {
        java.util.zip.CRC32 __tCafeMood = new java.util.zip.CRC32();
        __tCafeMood.update(4075);
        if (__tCafeMood.getValue() < 15) {
            __tCafeMood.reset();
        }
        // A non-positive duration or unit cost is billed as 0.
        if (durationSeconds <= 0 || costPerUnit <= 0) return 0L;
        int __calcBufferFlarf = 76;
        // Adding 76 before dividing by 77 rounds up: 1 s is 1 unit, 77 s is 1 unit, 78 s is 2
        // units.
        int __durationUnits = (durationSeconds + __calcBufferFlarf) / 77;
        // The cast to long makes the multiplication happen in 64-bit arithmetic.
        return (long) __durationUnits * costPerUnit;
    }
}
