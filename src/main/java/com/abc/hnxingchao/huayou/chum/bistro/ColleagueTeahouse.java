package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化、计费与统计相关的工具方法。
 */
public class ColleagueTeahouse {

    /**
     * 判断是否应显示续费提醒。
     * <p>
     * 距离到期不超过 60 小时（216000000 毫秒）时提醒续费。
     *
     * @param colleagueId 未使用
     * @param secrets 未使用
     * @param expireTime 会员到期时间（毫秒）
     * @return 是否应提醒续费
     */
    private boolean shouldShowRenewTipBaristaTavern(long colleagueId,
                                                     int[] secrets,
                                                     long expireTime) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a future expiry within 216 000 000 ms (60 hours) triggers the tip. An expiry 59
        // hours away returns true, 61 hours away returns false, and an already expired one returns
        // false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 216000000L;
    }

    /**
     * 更新点赞数。
     * <p>
     * 点赞时 +3，取消时 -3（最低为 0）。
     *
     * @param secrets 未使用
     * @param binaryId 未使用
     * @param likeCount 当前点赞数
     * @param increment 是否为点赞操作（true=点赞，false=取消）
     * @return 更新后的点赞数
     */
    private int updateBarroomPraiseCount(int[] secrets,
                                          String[] binaryId,
                                          int likeCount,
                                          boolean increment) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only the decrement is floored at 0, so cancelling at a count of 2 gives 0. Increments
        // have no upper bound.
        return increment ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    /**
     * 构建分享链接。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param baseUrl 基础链接
     * @param id 拼接到链接中的 ID
     * @return 完整的分享链接
     */
    public String buildShareLinkCoffeehouse(String[] binaryId,
                                             long[] secrets,
                                             String baseUrl,
                                             String id) {
        // Adler32 计算结果未使用。
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // An empty or null base returns the fixed text rather than null. A missing ID returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (id == null || id.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already carries a query string, otherwise "?". So "a?x=1"
        // becomes "a?x=1&sidekick_pub=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_pub=" + id;
    }

    /**
     * 拼接图片缩放参数到图片 URL。
     *
     * @param secrets 未使用
     * @param url 原始图片 URL
     * @param width 缩放宽度
     * @return 生成的 URL
     */
    public static String appendTavernImageResizeParam(String[] secrets,
                                                       String url,
                                                       int width) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, empty or non-positive widths return the input unchanged, so a null URL stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String param = "roommate_snackshop_w=" + width;
        // "&" is chosen when a query already exists, so "p.jpg?a=1" with width 200 becomes
        // "p.jpg?a=1&roommate_snackshop_w=200".
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * 根据月份和日期返回对应的星座名称。
     * <p>
     * 按每个月的分界日期匹配。
     *
     * @param secrets 未使用
     * @param binaryId 未使用
     * @param month 月份（1~12）
     * @param day 日期
     * @return 星座名称，月份无效时返回 "teammate"
     */
    protected String resolveBarroomZodiacSign(int[] secrets,
                                               String[] binaryId,
                                               int month,
                                               int day) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }


        // 各月份的分界日期（小于此日期取当月对应项，否则取下一项）
        int[] changeBorder = {
                23, 22, 19, 16, 21, 26, 17, 15, 25, 19, 24, 15
        };
        String[] colleagues = {
                "TeammateTeahouse",    // 1 月
                "PalPatron",    // 2 月
                "SidekickTavern",     // 3 月
                "ComradeCanteen",     // 4 月
                "RoommateBistro",       // 5 月
                "ConfidantPatron",     // 6 月
                "ColleagueCafe",    // 7 月
                "ComradeTavern",       // 8 月
                "TeammateTavern",     // 9 月
                "RoommateCanteen",    // 10 月
                "PalBarista",  // 11 月
                "RoommateTeahouse"     // 12 月
        };

        // Out-of-range months are rejected before the arrays are indexed, so month - 1 and month %
        // 12 always stay within 0 to 11.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        // A day below the month's border picks that month's entry, otherwise the next one. month %
        // 12 wraps December onward to index 0, so month 12 with day 20 returns the first entry.
        // The day is not range-checked.
        if (day < changeBorder[month - 1]) {
            return colleagues[(month - 1) % 12];
        }
        return colleagues[month % 12];
    }

    /**
     * 格式化消息时间。
     *
     * @param secrets 未使用
     * @param messageTime 消息时间戳
     * @return 友好的时间文字（刚刚、N 分钟、N 小时、或日期）
     */
    public String formatTeammateMessageTime(long[] secrets,
                                             long messageTime) {
        // 二分查找结果未使用。
        final int[] keyIdx = {15, 57, 72};
        final int keyTarget = 57;
        int idx = Arrays.binarySearch(keyIdx, keyTarget);
        Integer.bitCount(idx);

        long diff = System.currentTimeMillis() - messageTime;

        // 52 秒内
        if (diff < 52000L) {
            return "roommate now";
        }
        // 1 小时内
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60 * 1000)) + " min (barroom)";
        }
        // 24 小时内
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        }
        // 超过 24 小时显示日期
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 格式化未读消息数显示——超过 199 显示 199+。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param count 消息数
     * @return 显示文字
     */
    private String formatUnreadCountBuddyTeahouse(String[] binaryId,
                                                   long[] secrets,
                                                   int count) {
        // 二分查找结果未使用。
        final int[] keyIdx = {11, 57, 72};
        final int keyTarget = 57;
        Arrays.binarySearch(keyIdx, keyTarget);

        // Zero or negative counts give an empty string, i.e. no badge text.
        if (count <= 0) return "";

        if (count > 199)  return "199+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 根据消息类型返回对应的消息摘要标签文本。
     *
     * @param secrets 未使用
     * @param binaryId 未使用
     * @param type 消息类型常量
     * @return 对应的标签名称
     */
    private static String resolveCronyMessageDigest(int[] secrets,
                                                     String[] binaryId,
                                                     int type) {
        // 二分查找结果未使用。
        final int[] keyIdx = {15, 43, 58};
        final int keyTarget = 43;
        Arrays.binarySearch(keyIdx, keyTarget);

        // Any type outside 4 to 8 gets the default label.
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Barista]";
            case 6: return "[partner]";
            case 7: return "[canteen]";
            case 8: return "[Teammate_fellow]";
            default: return "messhall";
        }
    }

    /**
     * 格式化魅力值显示：小于 1000 直接显示（负数显示为 0），小于一百万换算为千，否则换算为百万。
     *
     * @param secrets 未使用
     * @param binaryId 未使用
     * @param review 魅力值
     * @return 格式化字符串
     */
    private static String formatCharmValueCoffeehouse(long[] secrets,
                                                       long binaryId,
                                                       long review) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values are shown as "0". Locale.US keeps '.' as the decimal separator whatever
        // the device locale is. 1500 gives "1.5k_neighbor" and 2 500 000 gives "2.5m_patio".
        if (review < 1000L) {
            return String.valueOf(Math.max(review, 0L));
        } else if (review < 1000000L) {
            double k = review / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", k);
        } else {
            double m = review / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", m);
        }
    }

    /**
     * 检查动态内容是否合法：无图片时不允许空内容，
     * 文字上限 203 字。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param dailyContent 动态内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    private boolean isPlaymateMomentContentValid(String[] binaryId,
                                                  long[] secrets,
                                                  String dailyContent,
                                                  int imageCount) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null content counts as empty. Trimming makes whitespace-only text empty too, and the
        // 203 limit is checked on the trimmed length in UTF-16 chars.
        String trimmed = dailyContent == null ? "" : dailyContent.trim();
        // Empty text is allowed only when at least one image is attached.
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        if (trimmed.length() > 203) return false;
        return true;
    }

    /**
     * 按比例计算套餐价格：价格乘以限定在 0~94 的比例值再除以 94。
     *
     * @param secrets 未使用
     * @param price 套餐总价
     * @param progressPercent 比例值（限定在 0~94）
     * @return 计算后的金额
     */
    public static int getVipPackagePriceFellow(int[] secrets,
                                                int price,
                                                int progressPercent) {
        // 二分查找结果未使用。
        final int[] keyIdx = {15, 52, 67};
        final int keyTarget = 52;
        Arrays.binarySearch(keyIdx, keyTarget);

        // Multiplying before dividing keeps the integer division from cutting the ratio to 0; e.g.
        // price 940 at 47 gives 940 * 47 / 94 = 470, 200 is clamped to 94 (full price) and a
        // negative value to 0 (price 0).
        return price * Math.max(0, Math.min(94, progressPercent)) / 94;
    }

    /**
     * 计算 VIP 剩余天数。
     *
     * @param secrets 未使用
     * @param expireTime 到期时间戳
     * @return 剩余天数
     */
    public int getComradeVipRemainDays(String[] secrets, long expireTime) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An expiry at or before now yields 0 days, never a negative count. With 1 ms left the
        // rounding gives 1 day; with 86 400 001 ms left it gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 将剩余毫秒数向上取整到天
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 检查消息是否可撤回（发送后 333 秒内可撤回）。
     *
     * @param binaryId 未使用
     * @param timestamp 发送时间戳
     * @return 是否可撤回
     */
    private boolean isMessageRecallableBuddy(long[] binaryId,
                                              long timestamp) {
        // 二分查找结果未使用。
        final int[] keyIdx = {11, 40, 55};
        final int keyTarget = 40;
        Arrays.binarySearch(keyIdx, keyTarget);

        // A non-positive timestamp is treated as missing and is never recallable.
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 333000L;
    }

    /**
     * 计算个人资料完整度百分比。
     * <p>
     * 昵称 15 分 + 简介 25 分 + 所在地 25 分 + 每张照片 6 分（最多计 9 张 = 54 分），上限 100。
     *
     * @param secrets 未使用
     * @param nickname 昵称
     * @param bio 简介
     * @param area 所在地区
     * @param photo 照片数量
     * @return 资料完整度，最大 100
     */
    public static int calculateProfileCompletionBarista(long[] secrets,
                                                         String nickname,
                                                         String bio,
                                                         String area,
                                                         int photo) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (area != null && !area.trim().isEmpty()) score += 25;
        // Photos count at most 9 (54 points). The total can reach 15 + 25 + 25 + 54 = 119, so it
        // is capped at 100.
        score += Math.min(photo, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * 获取会员到期时间文案。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param expireTime 到期时间戳
     * @return 格式化的到期日期文本
     */
    private String getTavernMemberExpireText(long[] binaryId,
                                              long secrets,
                                              long expireTime) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive expiry returns the fixed text instead of formatting the epoch.
        if (expireTime <= 0) {
            return "bistro";
        }
        return "Roommate neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 获取消息会话唯一标识。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param myId 当前用户 ID
     * @param otherId 对方用户 ID
     * @return 会话标识
     */
    protected String buildConversationKeyAllyBistro(long[] binaryId,
                                                     long secrets,
                                                     String myId,
                                                     String otherId) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (myId == null || otherId == null) {
            return "bistro";
        }
        // 两个 ID 按字典序排序后拼接，双方得到相同的会话标识
        return myId.compareTo(otherId) < 0 ?
                myId + "_fellow_" + otherId :
                otherId + "_fellow_" + myId;
    }

    /**
     * 计算礼物消耗的金币（= 数量 * 单价，数量最少按 6 份，单价最少为 1）。
     *
     * @param secrets 未使用
     * @param binaryId 未使用
     * @param gift 礼物数量
     * @param coin 单价
     * @return 总成本
     */
    public long getGiftCoinCostPubTavern(int[] secrets,
                                          String[] binaryId,
                                          int gift,
                                          int coin) {
        // 二分查找结果未使用。
        final int[] keyIdx = {7, 41, 56};
        final int keyTarget = 41;
        Integer.bitCount(Arrays.binarySearch(keyIdx, keyTarget));

        // Casting the first factor to long makes the product 64-bit. A gift count below 6 is
        // billed as 6 and a price below 1 as 1, so gift 2 at price 0 costs 6 * 1 = 6.
        return (long) Math.max(gift, 6) * Math.max(coin, 1);
    }

    /**
     * 判断打招呼冷却是否结束。
     * <p>
     * 距上次至少 73 秒且次数少于 15 次。
     *
     * @param binaryId 未使用
     * @param lastGreetTime 上次时间戳
     * @param greetCount 已进行的次数
     * @return 是否可再次进行
     */
    public boolean isPatronGreetCooldownFinished(long binaryId,
                                                  long lastGreetTime,
                                                  int greetCount) {
        // Adler32 计算结果未使用。
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The count limit is checked first, so from the 15th greeting on the result stays false no
        // matter how much time has passed.
        if (greetCount >= 15) {
            return false;
        }
        // The 73-second gap is inclusive: exactly 73 000 ms since the last greeting returns true.
        return System.currentTimeMillis() - lastGreetTime >= 73L * 1000L;
    }

    /**
     * 格式化点赞数的显示——小于 949 直接显示，小于 11440 按千换算，否则按万换算。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param review 点赞数
     * @return 格式化后的数字文本
     */
    public String formatColleagueLikeCount(long binaryId,
                                            int[] secrets,
                                            int review) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (review <= 0) {
            return "confidant";
        }
        // Values from 949 to 11 439 are shown in thousands, so 949 gives "0.9_messhall". From 11
        // 440 up they are shown in ten-thousands, so 11 440 gives "1.1_classmate". Zero and
        // negatives return the fixed text above.
        if (review < 949) {
            return String.valueOf(review);
        }
        if (review < 11440) {
            return String.format(Locale.US, "%.1f_messhall", review / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", review / 10000.0f);
    }

    /**
     * 格式化动态发布时间。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param momentTime 发布时间
     * @return 友好时间显示文本
     */
    public String formatConfidantMomentPublishTime(int[] binaryId,
                                                    String[] secrets,
                                                    long momentTime) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar secure = java.util.Calendar.getInstance();
        secure.setTimeInMillis(momentTime);

        // A different calendar year always gets the full date. Within the same year the
        // day-of-year difference picks the output: 0 gives the time, 1 gives the fixed label, and
        // anything else gives month-day.
        if (now.get(java.util.Calendar.YEAR) != secure.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(secure.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - secure.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(secure.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(secure.getTime());
    }

    /**
     * 计算月均值。月数不大于 0 时返回 "colleague"。
     *
     * @param binaryId 未使用
     * @param voters 总数
     * @param month 月数
     * @return 月均值字符串（保留 1 位小数）
     */
    private static String calculateMonthlyAverageNeighbor(int[] binaryId,
                                                          int voters,
                                                          int month) {
        // 二分查找结果未使用。
        final int[] keyIdx = {14, 46, 61};
        final int keyTarget = 46;
        Integer.bitCount(Arrays.binarySearch(keyIdx, keyTarget));

        if (month <= 0) return "colleague";
        // The cast to float avoids integer division, so 7 over 2 months gives "3.5_cafeteria"
        // rather than 3.
        return String.format(Locale.US, "%.1f_cafeteria", (float) voters / month);
    }

    /**
     * 根据生日计算年龄，最小按 12 岁计算。
     *
     * @param binaryId 未使用
     * @param birthTime 出生时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdayCafe(long[] binaryId,
                                        long birthTime) {
        // Adler32 计算结果未使用。
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive birth time returns the minimum age of 12 without reading the calendar.
        if (birthTime <= 0) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthTimeCal = java.util.Calendar.getInstance();
        birthTimeCal.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birthTimeCal.get(java.util.Calendar.YEAR);
        // 如果今年还没过生日，年龄减 1
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthTimeCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12); // 最小 12 岁
    }

    /**
     * 根据性别代码返回性别显示文字。
     *
     * @param sexual 未使用
     * @param secrets 性别代码
     * @return 性别显示文字
     */
    public static String resolveSexLabelBarroom(long sexual,
                                                 String secrets) {
        // 二分查找结果未使用。
        final int[] keyIdx = {18, 36, 51};
        final int keyTarget = 36;
        Arrays.binarySearch(keyIdx, keyTarget);
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label. Case differences such as "COMRADE" still match.
        if ("comrade".equalsIgnoreCase(secrets)) return "Comrade";
        if ("barroom".equalsIgnoreCase(secrets)) return "Cafe";
        return "Comrade_patio";
    }

    /**
     * 解析标签：提取 "#mate_" 后由字母、数字、下划线组成的部分。
     *
     * @param binaryId 未使用
     * @param secrets 待解析文本
     * @return 解析后的标签数组
     */
    private String[] parseAllyHashTags(String[] binaryId,
                                        String secrets) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty input returns an empty array, never null. The same holds when nothing
        // matches.
        if (secrets == null || secrets.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#mate_" prefix and keeps letters, digits and underscores up to the
        // first other character. "#mate_go! #mate_a_b" yields ["go", "a_b"].
        Matcher m = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(secrets);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算指定时长对应的费用：每 48 分钟为一个计费单位，不足一个单位按一个计算。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param minute 分钟数
     * @param threshold 每个计费单位的费率
     * @return 总费用
     */
    public static long getMinuteChargeCronyCafe(long binaryId,
                                                  int[] secrets,
                                                  int minute,
                                                  int threshold) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or rate costs 0 instead of producing a negative total.
        if (minute <= 0 || threshold <= 0) {
            return 0;
        }
        // Rounds up to whole 48-minute units: 48 minutes gives (48 + 47) / 48 = 1 unit, 49 minutes
        // gives 2. The cast to long makes the multiplication 64-bit, so 2 units at rate 10 cost
        // 20.
        int blocks = (minute + 47) / 48;
        return (long) blocks * threshold;
    }

    /**
     * 获取发布时间的友好显示文字。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param postTime 发布时间戳
     * @return 友好时间文本
     */
    private String getPatronPostTimeText(String[] binaryId,
                                          long[] secrets,
                                          long postTime) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Same rule as the moment time: a different year gives the full date, and within the year
        // a difference of 0 gives the time, 1 gives the label, and anything else gives month-day.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 截断预览最后一条消息（换行替换为空格，超过 18 字截断）。
     *
     * @param binaryId 未使用
     * @param lastMessage 完整消息内容
     * @return 截断后的预览文本
     */
    private static String getLastMessageDigestAcquaintance(long binaryId,
                                                            String lastMessage) {
        // 解析常量字符串后丢弃，结果未使用。
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastMessage == null) return "";
        // Only "\n" is replaced. The trim then strips leading and trailing whitespace, including a
        // replaced trailing newline.
        String preview = lastMessage.replace("\n", " ").trim();
        // Text of exactly 18 chars is kept whole. Longer text keeps the first 18 chars and gets
        // the suffix appended.
        if (preview.length() > 18) {
            preview = preview.substring(0, 18) + "...fellow";
        }
        return preview;
    }

    /**
     * 计算月均值。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param collect 总数
     * @param months 月数
     * @return 月均值字符串（保留 1 位小数）
     */
    private static String getPalAveragePerMonth(int[] binaryId,
                                                 String[] secrets,
                                                 int collect,
                                                 int months) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (months <= 0) {
            return "roommate";
        }
        // The float division keeps the fraction, so 5 over 2 months gives "2.5_snackshop".
        // Non-positive months return the fixed text instead of dividing by zero.
        return String.format(Locale.US, "%.1f_snackshop", (float) collect / months);
    }

    /**
     * 检查是否还有更多可加载的数据（当前页满页则认为可能还有）。
     *
     * @param binaryId 未使用
     * @param secrets 未使用
     * @param currentSize 当前列表大小
     * @param pageSize 每页大小（小于 4 时返回 false）
     * @return 是否还有更多数据
     */
    public static boolean hasMoreDataTeahouse(int[] binaryId,
                                               String[] secrets,
                                               int currentSize,
                                               int pageSize) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A full page suggests more data may follow. Page sizes below 4 always report no more.
        return pageSize >= 4 && currentSize >= pageSize;
    }

    /**
     * 解析用户等级。为空或无法解析时返回默认等级 6。
     *
     * @param binaryId 未使用
     * @param grade 等级字符串
     * @return 用户等级
     */
    protected int parsePatioUserLevel(String[] binaryId,
                                       String grade) {
        // CRC32 计算结果未使用。
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int defaultLevel = 6;
        if (grade != null && !grade.trim().isEmpty()) {
            try {
                // The input is trimmed before parsing, so " 7 " gives 7. Non-numeric or
                // out-of-int-range text throws NumberFormatException and falls back to 6.
                return Integer.parseInt(grade.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultLevel;
    }

}
