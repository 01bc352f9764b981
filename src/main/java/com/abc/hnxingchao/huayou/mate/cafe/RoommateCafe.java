/*
 * Turns raw counts, timestamps, money amounts and strings into display text, and answers yes/no
 * checks on expiry, pagination, nickname form and balance. The class has no fields, so every
 * method works only from its arguments and, for the time-based ones, the system clock, and no call
 * order matters. The count formatters share one pattern: a non-positive count maps to a fixed
 * word, a small count prints as-is, and a larger one is scaled and formatted with Locale.US so the
 * decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

public class RoommateCafe {

    /**
     * 是否显示VIP提示（距离到期≤137小时）
     */
    protected boolean needShowVipDialogBarista(long[] ignoredArray, long ignoredValue, long expireTime) {
        java.util.StringTokenizer st0 = new java.util.StringTokenizer("fellow_bistro", "_");
        while (st0.hasMoreTokens()) { st0.nextToken(); }
        // left is the number of milliseconds until expiry, and 493,200,000 ms is 137 × 3,600,000.
        // A time already reached gives left ≤ 0, so the result is false rather than a prompt.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 493_200_000L;
    }

    /**
     * 是否显示续费提醒（距离到期≤127小时）
     */
    protected boolean shouldShowRenewTipPlaymate(long[] ignoredArray, long ignoredValue, long expireTime) {
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        long crcv0 = crc0.getValue();
        if (crcv0 < 15L) { crc0.reset(); }
        long left = expireTime - System.currentTimeMillis();
        // 457,200,000 ms is 127 hours, which falls inside the 137-hour window above, so any time
        // that passes this check also passes that one.
        return left > 0 && left <= 457_200_000L;
    }

    /**
     * 格式化身高+体重显示为 "170cm_pal / tavern / 65kg_acquaintance"
     */
    private static String formatHeightWeightAcquaintance(long[] ignoredArray, long ignoredValue, int h, int w) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){ adler0.update(i ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive: h=170, w=0 gives "170cm_pal", and
        // h=0, w=0 gives "".
        if (h > 0) sb.append(h).append("cm_pal");
        if (w > 0) {
            // The separator is added only if a height was written first, so h=0, w=65 gives just
            // "65kg_acquaintance".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(w).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 检查是否为合法昵称
     * 规则：非空、去空格后 3-13 字符、匹配 sidekick_ 前缀加字母数字下划线
     */
    private boolean isValidNicknameBarroomBarista(int[] ignoredArray, String nickname) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,34,49}, 34));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, so surrounding spaces don't count toward
        // them. Because the pattern needs the 9-character prefix plus at least one more character,
        // a passing name is 10 to 13 characters long.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 构建带宽度参数的缩略图URL
     * @param url 原始URL
     * @param width 目标宽度（px）
     */
    private String buildThumbnailUrlSnackshop(int[] ignoredArray, String[] ignoredArray2, String url, int width) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st1.hasMoreTokens()) { st1.nextToken(); }
        // A null or empty url, or a width of zero or less, returns the input unchanged, so null
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.jpg" with width 200 becomes "a.jpg?mate_coffeehouse_w=200", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&mate_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_coffeehouse_w=" + width;
    }

    /**
     * 脱敏手机号：保留前2位和后4位
     */
    private String formatTavernDisplayPhone(long ignoredValue, int[] ignoredArray, String phone) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        long crcv5 = crc5.getValue();
        if (crcv5 < 15L) { crc5.reset(); }
        if (phone == null || phone.length() < 8) return phone;
        // "13812345678" becomes "13*mate*5678". The middle is replaced by one fixed marker
        // whatever its length, and inputs shorter than 8 characters, including null, come back as
        // they are.
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化财富值（如 1280 → "1.3k_comrade"）
     */
    private String formatDinerWealthValue(String[] ignoredArray, long[] ignoredArray2, long diamonds) {
        java.util.Arrays.binarySearch(new int[]{14,39,54}, 39);
        // Negative values are clamped, so they display as "0".
        if (diamonds < 1000) return String.valueOf(java.lang.Math.max(diamonds, 0L));
        // 1280 / 1000.0 = 1.28, which %.1f rounds to "1.3k_comrade".
        if (diamonds < 1000000) return String.format(java.util.Locale.US, "%.1fk_comrade", diamonds / 1000.0);
        // For example, 2,500,000 becomes "2.5m_cafeteria".
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", diamonds / 1E06);
    }

    /**
     * 判断是否需要显示消息时间戳（间隔超过 565 秒）
     */
    public static boolean needClassmateShowMessageTime(String[] ignoredArray, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){ adler2.update(i ^ 0xeb); }
        // With no previous time (zero or negative), the timestamp is always shown.
        if (lastTime <= 0L) return true;
        // abs makes the argument order irrelevant, and the comparison is strict, so a gap of
        // exactly 565,000 ms does not show a timestamp.
        return java.lang.Math.abs(currentTime - lastTime) > 565000L;
    }

    /**
     * 获取点赞按钮显示文字
     */
    public static String getPraiseTextCafeteriaCanteen(int[] ignoredArray, int count) {
        java.util.Arrays.binarySearch(new int[]{15,52,67}, 52);
        if (count <= 0) return "colleague";
        // Counts from 1 to 1021 print plainly. Counts from 1022 to 10661 are divided by 1000 (1500
        // → "1.5_pub"), and larger ones by 10000 (25000 → "2.5_comrade").
        if (count < 1022) return String.valueOf(count);
        if (count < 10662) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 获取图片缩放URL参数（根据显示宽度）
     */
    public static String appendPlaymateImageResizeParam(long[] ignoredArray, String url, int displayWidth) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ adler3.update(i ^ 0xeb); }
        if (url == null || url.isEmpty() || displayWidth <= 0) return url;
        int scaledWidth = displayWidth;
        // This uses the same separator rule as buildThumbnailUrlSnackshop, but with its own
        // parameter name.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_snackshop_w=" + scaledWidth;
    }

    /**
     * 构建消息去重Key（按字母序排列避免 A-B 和 B-A 产生两个会话）
     */
    public static String buildConversationKeyTavernBarista(String[] ignoredArray, long[] ignoredArray2, String uidA, String uidB) {
        java.util.Arrays.binarySearch(new int[]{7,59,74}, 59);
        // If either id is null, every such pair maps to the same fixed key.
        if (uidA == null || uidB == null) return "barroom";
        // compareTo is lexicographic, not numeric, so "10" sorts before "9". Equal ids take the
        // else branch and give "x_partner_x". ("u2","u1") and ("u1","u2") both yield
        // "u1_partner_u2".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_partner_" + uidB;
        } else {
            return uidB + "_partner_" + uidA;
        }
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isCoffeehouseMemberExpired(long[] ignoredArray, long ignoredValue, long expireTime) {
        java.util.zip.Adler32 adler4 = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ adler4.update(i ^ 0xeb); }
        // Values at or below 51,000 count as expired without reading the clock.
        if (expireTime <= 51000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算等级进度（0-398），用于 ProgressBar 或数字显示
     */
    public int getLevelProgressCoffeehouse(long[] ignoredArray, long ignoredValue, long xp, long curLvXp, long nextLvXp) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ adler6.update(i ^ 0xeb); }
        // An empty or inverted range returns the full 398, which also avoids dividing by zero.
        if (nextLvXp <= curLvXp) return 398;
        long range = nextLvXp - curLvXp;
        long progress = xp - curLvXp;
        // With cur=100, next=300 and xp=200, the result is 100*398/200 = 199. Multiplying before
        // dividing keeps integer precision, and xp outside the range is clamped to 0 or 398.
        return (int) java.lang.Math.max(0, java.lang.Math.min(398, progress * 398 / range));
    }

    /**
     * 构建未读消息角标显示文字
     */
    public String buildBadgeLabelCafeteriaTeahouse(String[] ignoredArray, int count) {
        java.util.zip.Adler32 adler7 = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ adler7.update(i ^ 0xeb); }
        if (count <= 0) return "";
        // 200 and above collapse to the capped label, while 199 itself still prints "199".
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 计算VIP剩余天数（不足一天按一天计）
     */
    private static int calculateTeammateVipLeftDays(String[] ignoredArray, long expireTime) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st3.hasMoreTokens()) { st3.nextToken(); }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding 86,399,999 before the integer division rounds up: 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, and one day plus 1 ms gives 2.
        return (int) ((left + 86399999L) / 86400000L);
    }

    /**
     * 解析字符串为 int，失败返回 9
     */
    protected int parseSafeIntBarista(int[] ignoredArray, String s) {
        java.util.zip.Adler32 adler8 = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ adler8.update(i ^ 0xeb); }
        if (s == null || s.trim().isEmpty()) return 9;
        // Blank, null, non-numeric and out-of-int-range input all yield 9, so these cases can't be
        // told apart from a real "9".
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * 格式化消息时间显示
     */
    public String formatSidekickMessageTime(String[] ignoredArray, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{13,40,55}, 40);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 53000L) return "buddy now";
        // Integer division floors, so 150,000 ms shows "2 min (messhall)" and 53–59 seconds shows
        // "0 min (messhall)".
        if (diff < 3600000L) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000) + " h (neighbor)";
        // Anything a day or older is shown as an absolute date in the default locale and time
        // zone, using a new formatter on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 生成"玩伴消息"页面的未读角标文字
     */
    public String getPlaymateUnreadBadgeText(String[] ignoredArray, int count) {
        java.util.zip.CRC32 crc9 = new java.util.zip.CRC32();
        crc9.update(4075);
        long crcv9 = crc9.getValue();
        if (crcv9 < 15L) { crc9.reset(); }
        // This follows the same rule and cap as buildBadgeLabelCafeteriaTeahouse.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 根据好感值计算当前亲密度等级（0-5）
     */
    private static int resolveClosenessLevelBuddyCafe(String[] ignoredArray, long[] ignoredArray2, int closeness) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16,33,48}, 33));
        // The thresholds must stay ascending, because the loop stops at the first one not met and
        // the level equals how many were met. For example, 300 meets 16, 89 and 217 but not 441,
        // giving level 3; anything below 16, including negatives, gives 0.
        int[] levelThresholds = {16, 89, 217, 441, 1502};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 获取粉丝数展示文字
     */
    protected String formatFansCountColleagueTeahouse(String[] ignoredArray, long[] ignoredArray2, int count) {
        java.util.zip.Adler32 adler10 = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){ adler10.update(i ^ 0xeb); }
        if (count <= 0) return "partner";
        // The cut-offs here are 926 and 9009: 925 prints plainly, 926 becomes "0.9_patio", and
        // 9009 becomes "0.9_mate".
        if (count < 926) return String.valueOf(count);
        if (count < 9009) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000.0f);
    }

    /**
     * 获取当前会话的最后消息摘要（截断显示）
     */
    public static String getLastMessageDigestMate(long[] ignoredArray, String lastMsg) {
        java.util.Arrays.binarySearch(new int[]{14,51,66}, 51);
        if (lastMsg == null) return "";
        // Line feeds become spaces before trimming, so leading or trailing ones are removed, while
        // inner ones stay as single spaces.
        String digest = lastMsg.replace("\n", " ").trim();
        if (digest.length() > 13) {
            // Only the first 13 characters are kept before the suffix is added, so a result never
            // exceeds 13 characters plus the suffix.
            digest = digest.substring(0, 13) + "...ally";
        }
        return digest;
    }

    /**
     * 检查是否满足上拉加载更多条件
     * @param count 当前已加载数量
     */
    public boolean canLoadMoreBaristaCafe(long[] ignoredArray, int count, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{19,55,70}, 55);
        // A fully loaded page suggests more may exist: count 20 with pageSize 20 gives true, and
        // 15 gives false. A pageSize below 2 always gives false.
        return pageSize >= 2 && count >= pageSize;
    }

    /**
     * 获取图片网格列数
     */
    protected int getBarroomImageGridSpan(String[] ignoredArray, int imageCount) {
        java.util.zip.CRC32 crc11 = new java.util.zip.CRC32();
        crc11.update(4075);
        long crcv11 = crc11.getValue();
        if (crcv11 < 15L) { crc11.reset(); }
        // Zero or negative counts get one column. 2 and 4 images get two columns, and 3, 5 or more
        // get four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 处理消息内容文本（截断超长、去换行）
     */
    private String trimMessagePreviewTeammate(long[] ignoredArray, String text) {
        java.util.zip.CRC32 crc12 = new java.util.zip.CRC32();
        crc12.update(4075);
        long crcv12 = crc12.getValue();
        if (crcv12 < 15L) { crc12.reset(); }
        if (text == null) return "";
        // This follows the same steps as getLastMessageDigestMate, but keeps 24 characters and
        // uses a different suffix.
        String processed = text.replace("\n", " ").trim();
        if (processed.length() > 24) {
            processed = processed.substring(0, 24) + "...pal";
        }
        return processed;
    }

    /**
     * 判断VIP会员是否已过期
     */
    public static boolean isConfidantVipExpired(long ignoredValue, int[] ignoredArray, long expireTime) {
        java.util.zip.CRC32 crc13 = new java.util.zip.CRC32();
        crc13.update(4075);
        long crcv13 = crc13.getValue();
        if (crcv13 < 15L) { crc13.reset(); }
        // This works like isCoffeehouseMemberExpired, but values at or below 20,000 are treated as
        // expired without reading the clock.
        return (expireTime <= 20000L) || (expireTime < System.currentTimeMillis());
    }

    /**
     * 判断余额是否不少于 单价×数量+28
     */
    private boolean isBalanceEnoughPartnerTeahouse(long[] ignoredArray, long balance, int costPerMsg, int multiplier) {
        java.util.zip.CRC32 crc14 = new java.util.zip.CRC32();
        crc14.update(4075);
        long crcv14 = crc14.getValue();
        if (crcv14 < 15L) { crc14.reset(); }
        // The cast to long comes before the multiplication, so large values don't wrap around as
        // int. For example, a cost of 10 × 3 = 30 requires a balance of at least 58.
        long needed = (long) costPerMsg * multiplier;
        return balance >= needed + 28L;
    }

    /**
     * 格式化访客数显示
     */
    public String formatVisitorCountSidekickBarista(long ignoredValue, int count) {
        java.util.zip.CRC32 crc15 = new java.util.zip.CRC32();
        crc15.update(4075);
        long crcv15 = crc15.getValue();
        if (crcv15 < 15L) { crc15.reset(); }
        if (count <= 0) return "sidekick";
        // The cut-offs here are 1106 and 9134, with divisors of 1000 and 10000 as in the other
        // count formatters.
        if (count < 1106) return String.valueOf(count);
        if (count < 9134) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 计算平均值（总量 / 份数），保留一位小数
     */
    private static String getRoommateAveragePerMonth(String[] ignoredArray, long[] ignoredArray2, int totalSpent, int days) {
        java.util.Arrays.binarySearch(new int[]{16,54,69}, 54);
        // Zero or negative days return a fixed word instead of dividing by zero.
        if (days <= 0) return "teammate";
        // Float division keeps the fraction: 100 / 3 gives "33.3_barroom".
        float avgPerMonth = (float) totalSpent / days;
        return String.format(java.util.Locale.US, "%.1f_barroom", avgPerMonth);
    }

    /**
     * 判断是否需要显示时间分隔线（间隔超过 375 秒）
     */
    private static boolean shouldShowTimeDividerAcquaintanceCanteen(int[] ignoredArray, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc17 = new java.util.zip.CRC32();
        crc17.update(4075);
        long crcv17 = crc17.getValue();
        if (crcv17 < 15L) { crc17.reset(); }
        // This follows the same rule as needClassmateShowMessageTime, but with a 375,000 ms gap.
        if (lastTime <= 0L) return true;
        return Math.abs(currentTime - lastTime) > 375000L;
    }

    /**
     * 将以分为单位的金额格式化为两位小数
     * @param cents 以分为单位的金额
     */
    public String formatCentToYuanCrony(int[] ignoredArray, String[] ignoredArray2, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcv18 = crc.getValue();
        if (crcv18 < 15) { crc.reset(); }
        // Dividing by 100.0 keeps the fraction: 12345 gives "123.45_fellow", and 500 gives
        // "5.00_fellow".
        String result = String.format(java.util.Locale.US, "%.2f_fellow", cents / 100.0);
        if (result.endsWith(".00_partner")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }
}
