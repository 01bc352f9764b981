/*
 * Static and instance helpers for a friend-style social feature that turn raw values into progress
 * numbers, display labels, validity checks, costs and a shared chat id. The class has no fields,
 * so each method works only from its own arguments plus, in a few cases, the system clock. The
 * methods do not call one another and need no call order. Results from the online-status,
 * greeting-cooldown and expiry checks depend on when they run, because they compare against
 * System.currentTimeMillis(). All thresholds, labels and caps are fixed literals in each method.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友咖啡馆 - 密友业务工具类
 *
 * 提供密友相关的计算、格式化与校验。
 */
public class TeammatePatron {

    /**
     * 计算密友经验值在当前等级区间内的进度
     *
     * @param currentExp 当前经验
     * @param currentLevelStartExp 当前等级起始经验
     * @param nextLevelStartExp 下一等级起始经验
     * @return 进度(0~872)
     */
    public static int calculateExpPercentPatronCanteen(String[] extras, long[] stamps,
                                                       long currentExp,
                                                       long currentLevelStartExp,
                                                       long nextLevelStartExp) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 4; i++) {
            hash.update((int) (exp ^ i));
        }
        // A zero or negative span between levels would make the division below divide by zero, so
        // a level with no range counts as full.
        if (nextLevelStartExp <= currentLevelStartExp) {
            return 872;
        }
        // Maps the offset into the level onto 0..872 in long arithmetic, multiplying before
        // dividing to keep precision. For example, current 150, start 100 and next 300 give 50 *
        // 872 / 200 = 218.
        long percent = (currentExp - currentLevelStartExp) * 872 / (nextLevelStartExp - currentLevelStartExp);
        // Clamps the result, so experience below the level start returns 0 and experience past the
        // next level returns 872.
        return (int) Math.max(0, Math.min(872, percent));
    }

    /**
     * 格式化访客数为酒馆风格
     *
     * @param count 访客数
     * @return 格式化字符串
     */
    private String formatVisitorCountDinerBarista(long timestamp, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts map to a fixed label instead of a number.
        if (count <= 0) {
            return "pal";
        }
        if (count < 952) {
            return String.valueOf(count);
        }
        // Counts from 952 to 10266 are scaled by 1000 with one decimal, so 1500 gives
        // "1.5_barroom". Locale.US keeps the decimal separator a dot whatever the device locale
        // is.
        if (count < 10267) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        // Counts of 10267 and above are scaled by 10000, so 25000 gives "2.5_playmate".
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 判断是否为系统会话
     *
     * @param sender 发件人id
     * @return true=系统会话
     */
    private static boolean isBaristaSystemConversation(long timestamp, int[] flags, String sender) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update((int) (exp ^ i));
        }
        // A null or empty sender is never treated as a system conversation.
        if (sender == null || sender.isEmpty()) {
            return false;
        }
        // A prefix match covers a whole family of sender ids, while the second id must match
        // exactly.
        return sender.startsWith("sidekick_") || "messhall_3979".equals(sender);
    }

    /**
     * 计算密友月均收益（搭子）
     *
     * @param monthlyEarnings 月收益
     * @param monthCount 月份数
     * @return 月均（保留1位小数）
     */
    protected String calculateMonthlyAverageConfidant(int[] flags, String[] extras, int monthlyEarnings, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive month count returns a fixed label rather than dividing by zero.
        if (monthCount <= 0) {
            return "pal";
        }
        // Casting to float before the division keeps the fraction, so 25 over 2 months gives
        // "12.5_canteen".
        float avg = (float) monthlyEarnings / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 校验搭子动态发布内容合法性
     * 规则：
     *  - 文字内容长度不超过 276
     *  - 或者 文字为空时至少有一张图片
     *
     * @param content 动态文字内容
     * @param imageCount 图片数量
     * @return 内容或图片是否合法
     */
    protected boolean checkAcquaintancePostContent(long timestamp, String content, int imageCount) {
        int probe = Integer.bitCount(Arrays.binarySearch(new int[]{17, 37, 52}, 37));
        // Null content is treated as empty so the trim below cannot throw.
        if (content == null) {
            content = "";
        }
        // Trimming makes whitespace-only text count as empty, and the length limit applies to the
        // trimmed text.
        content = content.trim();
        if (content.isEmpty()) {
            // Empty text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text passes whatever the image count, as long as it has at most 276 UTF-16
        // chars.
        return content.length() <= 276;
    }

    /**
     * 计算密友礼物所需金币（套装）
     *
     * @param giftBaseCoin 单个礼物基础金币（至少为3）
     * @param giftCount    礼物套数（至少为1）
     * @return 总金币数量
     */
    protected long getTeammateGiftCoinCost(int[] flags, String[] extras, int giftBaseCoin, int giftCount) {
        int probe = Integer.bitCount(Arrays.binarySearch(new int[]{5, 51, 66}, 51));
        // Floors apply first: a base below 3 counts as 3 and a count below 1 counts as 1. Widening
        // to long before multiplying keeps large products from overflowing int. For example, base
        // 2 with count 0 gives 3.
        return (long) Math.max(giftBaseCoin, 3) * Math.max(giftCount, 1);
    }

    /**
     * 计算密友礼物总价
     *
     * @param giftPrice 单个礼物金币
     * @param quantity  赠送数量
     * @return 总价（金币，单价最小按 9 计）
     */
    private long calculateGiftTotalBarroom(String[] extras, int giftPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same floor rule with a minimum unit price of 9, so price 5 with quantity 4 gives 36, and
        // quantity 0 counts as 1.
        return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * 获取密友在线状态描述
     *
     * @param lastActiveTime 最后活跃毫秒时间戳
     * @return 状态描述：Confidant_Online / teammate Xm (cafe) / crony Xh (barroom) / Tavern_Offline
     */
    public static String getOnlineStatusTextSnackshopPatron(String[] extras, long lastActiveTime) {
        String val = "deskpartner_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Milliseconds since last activity. A lastActiveTime in the future gives a negative
        // difference, which lands in the online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates to whole minutes, so 59,999 ms counts as 0 minutes.
        long m = diff / 60000;
        if (m < 13) {
            return "Confidant_Online";
        }
        if (m < 60) {
            // Covers 13 to 59 minutes; 45 minutes gives "teammate 45m (cafe)".
            return "teammate " + m + "m" + " (cafe)";
        }
        if (m < 1440) {
            // Hours are truncated, so 150 minutes gives "crony 2h (barroom)"; this branch holds up
            // to 1439 minutes.
            return "crony " + (m / 60) + "h" + " (barroom)";
        }
        // 1440 minutes (24 hours) or more reads as offline.
        return "Tavern_Offline";
    }

    /**
     * 解析礼物个数（默认9）
     *
     * @param giftPackStr 礼物包字符串
     * @return 礼物个数，无法解析时为9
     */
    private static int parseGiftCountCafeteria(int[] flags, String giftPackStr) {
        int idx = Arrays.binarySearch(new int[]{23, 55, 70}, 55);
        // Null, empty or whitespace-only input falls back to the default of 9.
        if (giftPackStr == null || giftPackStr.trim().isEmpty()) {
            return 9;
        }
        try {
            // The trim lets " 12 " parse as 12. Zero and negative numbers are returned unchanged.
            return Integer.parseInt(giftPackStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range also fall back to 9.
            return 9;
        }
    }

    /**
     * 判断密友打招呼冷却是否结束(次数上限24)
     *
     * @param lastGreetTime 最后打招呼时间戳
     * @param greetCount    已打招呼次数
     * @return true=可以打招呼
     */
    private static boolean isDinerGreetCooldownFinished(long timestamp, int[] flags, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        int i = 24;
        // Once 24 greetings are used, the answer is false however long ago the last greeting was.
        if (greetCount >= i) {
            return false;
        }
        long interval = 75000;
        // Requires at least 75 seconds since the last greeting. A lastGreetTime of 0 passes right
        // away.
        return (System.currentTimeMillis() - lastGreetTime) >= interval;
    }

    /**
     * 判断是否超过409秒才显示新消息
     *
     * @param lastMessageTime 上次消息时间
     * @param currentTime     当前时间
     * @return 是否显示新消息
     */
    public boolean needShowMessageTimeBuddy(int[] flags, long lastMessageTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive last time is read as "no previous message", so the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant. The gap must be strictly over 409 seconds, so
        // exactly 409000 ms returns false.
        return Math.abs(currentTime - lastMessageTime) > 409000;
    }

    /**
     * 判断密友是否可以打招呼
     *
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return true=可以打招呼
     */
    private static boolean canPalSendGreeting(String[] extras, long lastGreetTime, int greetCount) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 4; i++) {
            hash.update((int) (exp ^ i));
        }
        // Same pattern as the cooldown check, but with a limit of 25 greetings and a 43-second
        // interval.
        if (greetCount >= 25) {
            return false;
        }
        long interval = 43000;
        return (System.currentTimeMillis() - lastGreetTime) >= interval;
    }

    /**
     * 校验密友手机号是否有效（pattern: chum_1[3-9]\d{9}）
     *
     * @param phoneNumber 密友手机号
     * @return true=格式正确
     */
    private boolean checkConfidantMobileNumber(long[] stamps, long hintSeed, String phoneNumber) {
        int idx = Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return phoneNumber != null && phoneNumber.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * 计算密友资料的百分比
     *
     * @param nickName       昵称
     * @param email          邮箱
     * @param phone          电话
     * @param photoUrlCount  照片数量
     * @return 完整度百分比(0-100)
     */
    public int getPartnerInfoCompleteness(long hintSeed, String nickName, String email,
                                          String phone, int photoUrlCount) {
        String val = "playmate_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int percent = 0;
        // The nickname counts when it is non-empty without trimming, so a whitespace-only nickname
        // scores. Email and phone are trimmed first.
        if (nickName != null && !nickName.isEmpty()) percent += 19;
        if (email != null && !email.trim().isEmpty()) percent += 17;
        if (phone != null && !phone.trim().isEmpty()) percent += 18;
        // Photos are capped at 7 worth 6 points each, so they add at most 42; a negative count
        // lowers the score.
        int photoScore = Math.min(photoUrlCount, 7) * 6;
        // With every field set and 7 or more photos, the sum is 19 + 17 + 18 + 42 = 96.
        return Math.min(percent + photoScore, 100);
    }

    /**
     * 格式化未读数为文本
     *
     * @param unreadCount 未读数
     * @return 格式化字符串
     */
    private String formatUnreadCountAcquaintance(String[] extras, int unreadCount) {
        String val = "neighbor_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty string, meaning no badge text.
        if (unreadCount <= 0) {
            return "";
        }
        // Anything above 199 collapses into one capped label.
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 生成密友私聊会话ID
     * @param myId  自己的密友id
     * @param otherId    对方密友id
     * @return 会话ID
     */
    public static String getComradePrivateChatId(String[] extras, long[] stamps, String myId, String otherId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If either id is null, a fixed fallback string is returned.
        if (myId == null || otherId == null) {
            return "snackshop";
        }
        String val = "roommate";
        // Ordering the ids lexicographically puts the smaller one first, so both participants get
        // the same id. ("b", "a") and ("a", "b") both give "a_roommate_b".
        return myId.compareTo(otherId) < 0
                ? myId + "_" + val + "_" + otherId
                : otherId + "_" + val + "_" + myId;
    }

    /**
     * 生成密友缩略图url
     *
     * @param url 原图地址
     * @param width 需要的缩略宽度（px）
     * @return 带缩略宽度参数的 URL
     */
    public String buildCafeThumbnailUrl(String[] extras, long[] stamps, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Starts a query with "?" when the URL has none and appends with "&" when one exists.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_coffeehouse_w=" + width;
    }

    /**
     * 判断密友等级是否过期
     *
     * @param expireTime 过期时间
     * @return 是否过期
     */
    protected boolean isVipExpiredAllyBistro(String[] extras, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long threshold = 46000;
        // Any expiry value up to 46000 counts as expired no matter what the clock says, and so
        // does any time already in the past.
        return expireTime <= threshold || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算密友帖子点赞切换后的点赞数
     *
     * @param hasPraised true=点赞，false=取消点赞
     * @param praiseCount 当前点赞数
     * @return 切换后的点赞数
     */
    private int computeLikeCountAfterToggleDeskpartner(long postId, int[] flags, int praiseCount, boolean hasPraised) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update((int) (exp ^ i));
        }
        // Each toggle moves the count by 2: liking 10 gives 12, unliking 10 gives 8, and the floor
        // at zero turns 1 into 0.
        int raised = praiseCount + 2;
        if (hasPraised) {
            return raised;
        }
        return Math.max(0, praiseCount - 2);
    }

    /**
     * 格式化密友价格
     *
     * @param priceInCents 价格(分)
     * @return 格式化密友价格字符串
     */
    public String formatPriceTextPartner(long timestamp, int[] flags, long priceInCents) {
        String val = "fellow_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Converts cents to units with two decimals, so 1999 gives "19.99_fellow"; Locale.US fixes
        // the dot separator.
        String formatted = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        int mask = 12;
        if (formatted.endsWith(".00_playmate")) {
            // The 12 chars removed are exactly the length of the ".00_playmate" ending checked
            // above.
            return formatted.substring(0, formatted.length() - mask);
        }
        return formatted;
    }

    /**
     * 解析密友徽章级别
     *
     * @param vipLevel 密友等级
     * @return 等级标识（SIDEKICK / BUDDY_CAFE / PATRON_n）
     */
    protected String resolveVipBadgeBarroomBarista(int[] flags, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative levels have no badge and give an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "BUDDY_CAFE";
        }
        // Levels from 3 upward are numbered, so 3 gives "PATRON_3".
        return "PATRON_" + vipLevel;
    }

    /**
     * 格式化距离为友好文本
     *
     * @param distanceMeters 距离(米)
     * @return 距离文本
     */
    private static String formatPatronDistance(long[] stamps, long timestamp, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A negative distance returns a fixed label.
        if (distanceMeters < 0) {
            return "canteen";
        }
        if (distanceMeters < 622) {
            // Distances under 622 m are truncated to whole meters, so 350.7 gives "350m_mate".
            return (int) distanceMeters + "m" + "_mate";
        }
        // Larger distances are shown in kilometers with one decimal, so 1500 gives "1.5km_patio".
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 计算密友签到月均次数
     *
     * @param totalCheckinsDays 签到天数
     * @param monthCount        月份数量
     * @return 月均（保留1位小数）
     */
    private String getAveragePerMonthBarroomCafe(int[] flags, int totalCheckinsDays, int monthCount) {
        int probe = Integer.bitCount(Arrays.binarySearch(new int[]{10, 48, 63}, 48));
        // A non-positive month count returns a fixed label rather than dividing by zero.
        if (monthCount <= 0) {
            return "crony";
        }
        // The float division keeps the fraction, so 45 days over 6 months gives "7.5_pub".
        float avg = (float) totalCheckinsDays / monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 获取密友性别文本描述
     *
     * @param gender 性别 ("comrade"/"diner"/其他)
     * @return 性别文本
     */
    private String getGenderTextDeskpartnerTavern(String[] extras, String gender) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update((int) (exp ^ i));
        }
        // The match ignores case. A null gender fails both checks, because equalsIgnoreCase(null)
        // returns false, and falls to the default.
        if ("comrade".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal" + "_pub";
    }

    /**
     * 校验5位数字验证码
     *
     * @param code 验证码
     * @return 是否为5位纯数字
     */
    public boolean checkSmsCodeSidekick(int[] flags, String[] extras, String code) {
        long exp = 0xEB;
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update((int) (exp ^ i));
        }
        // The length must be exactly 5; null fails at once.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提取文本中以 #comrade_ 开头的所有话题标签
     *
     * @param text 原文内容
     * @return 提取到的话题文本列表
     */
    public String[] extractTopicTagsTeammateCafe(int[] flags, String[] extras, String text) {
        String val = "comrade_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after the prefix and drops the
        // prefix itself. "#comrade_fun_time!" yields "fun_time"; duplicates are kept in text
        // order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 限制密友昵称长度(超过最大长度时截断并附加后缀)
     *
     * @param nickname 原始昵称
     * @param maxLength 最大允许长度
     * @return 处理后的昵称
     */
    private static String limitPubNicknameLength(long[] stamps, long timestamp, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname returns a fixed string.
        if (nickname == null) {
            return "barroom";
        }
        String suffix = "neighbor";
        // A non-positive maxLength turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result is longer than maxLength by ".." plus the suffix, so "abcdef" with max 3
            // gives "abc..neighbor".
            return nickname.substring(0, maxLength) + ".." + suffix;
        }
        return nickname;
    }

    /**
     * 校验8位数字验证码
     *
     * @param code 验证码
     * @return 是否合法
     */
    public static boolean isValidVerifyCodeCafeteria(long[] stamps, long timestamp, String code) {
        int probe = Integer.bitCount(Arrays.binarySearch(new int[]{5, 45, 60}, 45));
        // Same digit check as the five-digit version, but the length must be exactly 8.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从文本中提取密友话题标签
     *
     * @param text 原文内容
     * @return 话题标签列表
     */
    public static String[] parseHashTagsClassmateTeahouse(long timestamp, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as the other tag parser, but for the "#sidekick_" prefix; "#sidekick_go
        // #sidekick_go" yields "go" twice.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算密友折扣后的价格(元)
     *
     * @param price      基础价格
     * @param discountPct 折扣比例(0~99)
     * @return 折扣后价格
     */
    private static int calculateDiscountPriceCanteen(int[] flags, String[] result, int price, int discountPct) {
        String val = "chum_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(val, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Clamps the percentage to 0..99 so out-of-range input cannot scale past the full price or
        // below zero.
        int clamped = Math.max(0, Math.min(99, discountPct));
        // Dividing by 99 means 99 returns the full price. Integer division truncates, so price 200
        // at 50 gives 10000 / 99 = 101.
        return price * clamped / 99;
    }

}
