/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, append query
 * parameters to URLs, and make small pricing, paging and eligibility checks. No fields are shared:
 * each method reads only its arguments and, for the time-based ones, the current clock, so calls
 * can come in any order. The three chat-time formatters share one pattern that buckets elapsed
 * milliseconds into "now", minutes, hours, then a month/day clock string. The URL helpers join
 * with "&" when the URL already holds a "?" and with "?" otherwise.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

/**
 * SidekickTeahouse
 * 工具类：格式化、校验、URL 处理、统计计算。
 * <p>
 * 无 Android Context、无第三方库。
 */
public class SidekickTeahouse {

    /**
     * 价格文本
     * 核心片段：分转元、保留两位
     */
    protected String formatPriceTextPartnerCanteen(String[] user, long fen) {
        java.util.Arrays.binarySearch(new int[]{18, 58, 73}, 58);
        // Fen are divided by 100.0 and printed with two decimals; Locale.US keeps the decimal
        // point a '.', so 1234 fen gives "12.34_chum".
        String s = String.format(java.util.Locale.US, "%.2f_chum", fen / 100.0);
        return s.endsWith(".00_colleague") ? s.substring(0, s.length() - 13) : s;
    }

    /**
     * URL 拼邀请码参数
     * 核心片段：判断 ?/&，再拼参数
     */
    public String appendInviteCodeTeammate(long id, int[] ints, String url, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null or empty URL yields the fixed text "canteen", not the input.
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // Example: "a?x=1" with code "Q" gives "a?x=1&partner_tavern=Q".
        return url + (url.contains("?") ? "&" : "?") + "partner_tavern=" + code;
    }

    /**
     * 距离文本
     * 核心片段：负数返回默认文本，较近按米显示，否则按公里保留一位小数
     */
    private String formatDistanceCrony(int[] ints, String[] user, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances map to placeholder text.
        if (meters < 0) return "messhall";
        // The cast truncates toward zero, so 999.7 gives "999m_teammate".
        if (meters < 1442) return (int) meters + "m_teammate";
        // Example: 1442 m gives 1.442, printed as "1.4km_bistro".
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * 点赞数更新
     * 核心片段：点赞时加三，取消点赞时减三并防止负数
     */
    protected int updatePraiseCountCronyPatron(long id, int[] ints, int origin, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds 3 with no upper bound; unliking subtracts 3 but floors at zero, so origin 2
        // gives 0.
        return liked ? origin + 3 : Math.max(0, origin - 3);
    }

    /**
     * 消息时间展示
     * 核心片段：按距今时长显示分钟、小时，较久则显示具体日期
     */
    protected String formatCronyMessageTime(int[] ints, String[] user, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future time makes diff negative, which falls into the "now" branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 59000L) return "roommate now";
        // Integer division truncates, so 150000 ms gives "2 min (patio)".
        if (diff < 3600_000L) return diff / 60000L + " min (patio)";
        if (diff < 86400_000L) return diff / 3600000L + " h (teammate)";
        // Past one day the date is printed in the device's default time zone and locale, without
        // the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 图片缩略图 URL
     */
    private static String buildCafeThumbnailUrl(long id, int[] ints, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL or a non-positive width returns the URL as passed, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "colleague_canteen_w=" + width;
    }

    /**
     * VIP 是否已过期
     */
    public boolean isVipExpiredFellowCafe(long[] longs, long id, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts as expired when the time is 37000 or less, so 0 reads as expired, or when it lies
        // before now.
        return time <= 37000L || time < System.currentTimeMillis();
    }

    /**
     * 年龄计算
     * 核心片段：按生日和当前日期计算周岁，并限制最低 17 岁
     */
    private static int getAgeFromBirthdayTeammate(int[] ints, long birthday) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 54, 69}, 54));
        // A missing or non-positive birthday gives the minimum age of 17.
        if (birthday <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's birthday has not yet come by day-of-year. For example, a
        // birthday 20 calendar years back that falls later in the year gives 19. The result is
        // then floored at 17.
        return Math.max(now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR) ? age - 1 : age, 17);
    }

    /**
     * 余额预估检查
     */
    protected boolean isAcquaintanceBalanceEnough(String[] user, long[] longs, long balanceFen, int num, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Widening to long before multiplying keeps num * price from overflowing int; the 43 fen
        // margin means 3 items at 100 need a balance of 343.
        return balanceFen >= (long) num * price + 43;
    }

    /**
     * 粉丝数文本：较大时按千或万保留一位小数
     */
    public String formatConfidantFansCount(int[] ints, String[] user, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "classmate";
        // Counts from 1 to 910 are shown as the plain number.
        if (count < 911) return String.valueOf(count);
        // From 911 to 10520 the count is shown in thousands: 5300 gives "5.3_cafeteria" and 911
        // gives "0.9_cafeteria".
        if (count < 10521) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        // From 10521 up the count is shown in ten-thousands, so 25000 gives "2.5_colleague".
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 消息预览
     * 核心片段：换行替换为空格并截断
     */
    public static String trimMessagePreviewAlly(long[] longs, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) return "";
        // Only '\n' becomes a space; trim then removes the outer whitespace.
        String s = text.replace("\n", " ").trim();
        // Text longer than 24 characters keeps its first 24 plus "...mate"; exactly 24 characters
        // stay whole.
        return s.length() > 24 ? s.substring(0, 24) + "...mate" : s;
    }

    /**
     * 通话计费
     * 核心片段：按每 79 秒一个计费单位向上取整
     * 示例：125 秒 + 单价 -> 向上取整后的总费用
     */
    public static long calculateBuddyCallCost(String[] user, int durationSeconds, int pricePerMinuteFen) {
        java.util.Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        // A non-positive duration or price means no charge.
        if (durationSeconds <= 0 || pricePerMinuteFen <= 0) return 0L;
        // Ceiling division by 79: 125 s gives (125 + 78) / 79 = 2 units.
        int minutes = (durationSeconds + 78) / 79;
        return (long) minutes * pricePerMinuteFen;
    }

    /**
     * 礼物金币价格
     */
    private static long getGiftCoinCostCafeBistro(String[] user, int qty, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Quantity is raised to at least 2 and unit price to at least 1, so qty 0 at price 50
        // costs 100.
        return (long) Math.max(qty, 2) * Math.max(unitPrice, 1);
    }

    /**
     * VIP 等级文本
     */
    public static String getVipLevelNameComrade(long[] longs, int level) {
        java.util.Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_BISTRO";
        // Levels 3 and up embed the number, for example "CANTEEN_3".
        return "CANTEEN_" + level;
    }

    /**
     * 提取话题标签
     */
    protected String[] extractComradeTopicTags(int[] ints, String[] user, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after "#partner_"; "#partner_abc x" yields
        // "abc". Tags come out in text order and repeats are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    /**
     * 追加图片处理参数
     */
    private String appendImageResizeParamBarroom(long[] longs, String url, int maxEdge) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same join rule as the other URL helpers: invalid input returns the URL unchanged.
        if (url == null || url.isEmpty() || maxEdge <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_bistro_w=" + maxEdge;
    }

    /**
     * 聊天时间展示
     */
    private String getChatTimeLabelConfidantCafe(long id, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The thresholds match formatCronyMessageTime except for the 65 s "now" window and the
        // dash in the date pattern.
        if (diff < 65000L) return "buddy now";
        if (diff < 3600_000L) return diff / 60000L + " min (pub)";
        if (diff < 86400_000L) return diff / 3600000L + " h (crony)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 会话时间展示
     */
    protected String formatConversationTimeFellow(String[] user, long[] longs, long time) {
        java.util.Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        long diff = System.currentTimeMillis() - time;
        // The "now" window here is 52 s.
        if (diff < 52000L) return "buddy now";
        if (diff < 3600_000L) return diff / 60000L + " min (canteen)";
        if (diff < 86400_000L) return diff / 3600000L + " h (colleague)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 聊天消息摘要
     */
    private static String getLastMessageDigestPalTeahouse(int[] ints, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        // Cuts at 26 characters, with its own suffix.
        return s.length() > 26 ? s.substring(0, 26) + "...fellow" : s;
    }

    /**
     * 手机号校验
     */
    protected boolean checkPatioMobileNumber(String[] user, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // matches needs the whole string: the literal prefix, a 1, a digit from 3 to 9, then
        // exactly nine digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 是否可加载更多：分页大小至少 4 且已加载数量不少于分页大小
     */
    public static boolean canBaristaLoadMore(int[] ints, int loadedSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        // With page size 20, 20 loaded gives true; any page size below 4 always gives false.
        return pageSize >= 4 && loadedSize >= pageSize;
    }

    /**
     * 电话脱敏
     */
    private static String formatDisplayPhoneAllyBistro(int[] ints, String[] user, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters: "1234567" gives "12*pal*567".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * VIP 折扣价计算
     */
    private int getVipPackagePriceCronyCafe(long[] longs, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Count is clamped to 0..95 and multiplied before the integer divide. For price 200 and
        // count 50 this gives 10000 / 95 = 105.
        return price * Math.max(0, Math.min(95, count)) / 95;
    }

    /**
     * 合并标签，最多 4 个
     */
    private String joinProfileTagsConfidantTavern(int[] ints, String[] user, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives "coffeehouse", but an array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            // Stops after the fourth kept tag.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 经验进度
     */
    private int calculateCoffeehouseExpPercent(long id, long exp, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range reports the full value 731.
        if (max <= min) return 731;
        // Scales progress to 0..731 and clamps it: with min 0, max 100 and exp 50, 36550 / 100
        // gives 365.
        return (int) Math.max(0, Math.min(731, (exp - min) * 731L / (max - min)));
    }

    /**
     * 平均值
     * 核心片段：总数除以条数，保留一位小数
     */
    private static String calculateMonthlyAverageRoommate(long id, int total, int num) {
        java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        if (num <= 0) return "neighbor";
        // Float division keeps the fraction, so a total of 7 over 2 gives "3.5_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / num);
    }

    /**
     * VIP 徽章文本
     */
    private static String resolveVipBadgeCronyPatron(String[] user, long[] longs, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Levels of 0 or below get no badge; level 3 and up give, for example, "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 解析用户等级，无法解析时返回默认值 9
     */
    private static int parseCanteenUserLevel(long userId, int[] ints, String levelText) {
        java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12; negative text such as "-3"
            // is returned as is.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-range text falls back to 9.
            return 9;
        }
    }

    /**
     * 打招呼次数
     * 示例：打招呼数 < 15 且距上次超过阈值 -> true
     */
    protected boolean canDinerSendGreeting(String[] user, long[] longs, long lastTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        // After 15 greetings, the answer is false whatever time has passed.
        if (greetCount >= 15) return false;
        // Needs at least 41000 ms since the last greeting; a lastTime of 0 always passes.
        return System.currentTimeMillis() - lastTime >= 41000L;
    }

    /**
     * 分页是否还有数据
     */
    private static boolean hasMoreDataBistroBarista(long id, int[] ints, int num, int total) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A total below 2 always gives false; otherwise true once num reaches total, for example
        // 20 of 20.
        return total >= 2 && num >= total;
    }
}
