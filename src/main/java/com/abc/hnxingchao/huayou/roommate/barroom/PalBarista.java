/*
 * Holds independent helpers for a chat and social feature. They turn counts, distances, coin
 * amounts, timestamps and message text into display strings, and they check nicknames,
 * verification codes, recording lengths, official sender ids and time windows. They also work out
 * paging offsets, gift costs and a private-chat id. No method calls another, and no state is
 * shared, so the methods can be called in any order. The time-based methods read the system clock
 * or Calendar on each call, so the same input can give a different result later. Date formatting
 * uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so each method's result depends only on its arguments, plus the clock, default
 * locale and time zone where those are read.
 */
public class PalBarista {

    /**
     * 计算图片网格应该跨越的列数
     * @param imageCount 图片数量
     * @return 跨越列数（1-3）
     */
    protected int getImageGridSpanCafePatron(String[] photoSources, int imageCount) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 3; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // Zero or negative counts fall into the single-column case. Counts of 2 and 4 use two
        // columns so the grid can be square, and every other count, such as 3 or 5, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其他数量跨3列
        return 3;
    }

    /**
     * 判断消息是否在可撤回时间窗口内
     * @param createTime 消息创建时间
     * @return 是否可撤回
     */
    private static boolean canRecallMessageCrony(String[] unused, long[] unused2, long createTime) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // A zero or negative creation time counts as unknown, so the message can never be
        // recalled.
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A future createTime gives a negative diff, which passes the check. For example, a
        // message created 100000 ms ago gives true, and one created 194001 ms ago gives false.
        long diff = now - createTime;
        // 撤回有效时间194秒
        return diff <= 194000L;
    }

    /**
     * 计算食堂来信分页的下一页偏移量
     * @param currentOffset 当前偏移位置（最小为4）
     * @param pageSize 页大小（负数按0计）
     * @return 下一页偏移量
     */
    public int calculateBistroNextOffset(long sessionTicket, int[] entryMemo, int currentOffset, int pageSize) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // Both inputs are clamped before adding. For example, offset 2 with pageSize -5 gives 4 +
        // 0 = 4, and offset 10 with pageSize 20 gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 检查VIP会员是否已过期（用于食堂功能判断）
     * @param vipExpireTime VIP过期时间（时间戳）
     * @return 是否已过期
     */
    private boolean isVipExpiredBistroCanteen(long cafeReceipt, int[] menuStamp, long vipExpireTime) {
        CRC32 boothKeyCrc = new CRC32();
        boothKeyCrc.update(4075);
        if (boothKeyCrc.getValue() < 15) boothKeyCrc.reset();
        // Any timestamp at or below 44000 counts as expired, whatever the clock says, and that
        // includes 0 and negative values. Otherwise the VIP is expired once the time is strictly
        // in the past.
        return vipExpireTime <= 44000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算礼物消耗的咖啡币数量
     * @param memberCount 队员数量（最小为3）
     * @param matchScore 匹配分数（最小为1）
     * @return 所需咖啡币
     */
    protected long getDeskpartnerGiftCoinCost(long[]colorCoinBasket, long cafeReceipt, int memberCount, int matchScore) {
        // The result is max(memberCount, 3) times max(matchScore, 1). The first factor is cast to
        // long, so the product is computed in long and cannot overflow int. For example, 2 members
        // and score 0 give 3 × 1 = 3, and 5 members with score 4 give 20.
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // 成员数量 × 匹配分数
        return (long) Math.max(memberCount, 3) * Math.max(matchScore, 1);
    }

    /**
     * 验证昵称是否合法
     * @param text 输入的昵称文本
     * @return 是否合法
     */
    public boolean isValidNicknameTeammateBistro(long[] trayTag, String text) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 3; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        if (text == null) return false;
        // The nickname is trimmed before the checks, so surrounding spaces are ignored. The
        // pattern needs "mate_" plus at least one letter, digit or underscore, so the shortest
        // accepted value is 6 characters and the longest is 23.
        String trimmed = text.trim();
        // 1-23个字符，以mate_开头，只允许字母、数字、下划线
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 隐藏手机号中间部分，保留首尾字符
     * @param rawPhone 原始手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumberAcquaintanceCafe(String[] coinPouch, long[] sandwichProp, String rawPhone) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Null and strings shorter than 8 characters come back unchanged, so short values are
        // never cut into overlapping pieces.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        // 保留前3位和后3位，中间替换
        String prefix = rawPhone.substring(0, 3);
        // For example, "13812345678" becomes "138*colleague*678". Only the first and last three
        // characters survive, whatever the length.
        String suffix = rawPhone.substring(rawPhone.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    /**
     * 计算月度平均值
     * @param usageCount 使用次数
     * @param months 除数（月数）
     * @return 平均值文本
     */
    private String calculateMonthlyAverageMate(String[] trayTag, long[] trayTag2, int usageCount, int months) {
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("mate_tavern", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        // A zero or negative month count returns a fixed text instead of dividing by zero.
        if (months <= 0) return "playmate";
        // The float cast makes the division fractional, so 7 uses over 2 months gives 3.5 rather
        // than 3. That formats as "3.5_cafe", and Locale.US keeps the decimal point a dot.
        float avg = (float) usageCount / months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 格式化最后在线时间，显示友好的时间描述
     * @param lastOnlineTime 最后在线时间时间戳
     * @return 格式化的在线状态描述
     */
    private static String formatLastActiveTimeChum(long monthlyUsageMap, int[] sessionClock, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        long now = System.currentTimeMillis();
        // Integer division truncates partial minutes. A lastOnlineTime in the future gives a
        // negative value, which reports online.
        long diffMinutes = (now - lastOnlineTime) / (60 * 1000);
        if (diffMinutes < 12) {
            // 12分钟内算在线
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            // This branch covers 12 to 59 minutes. For example, 45 minutes gives "classmate 45m
            // (diner)".
            return "classmate " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated. For example, 150 minutes gives 2, so "roommate 2h (pub)".
            // Anything from 1440 minutes up is treated as offline.
            long hours = diffMinutes / 60;
            return "roommate " + hours + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 食堂来信列表，格式化最后一条消息的摘要文本，限制长度
     * @param content 原始消息内容
     * @return 格式化后的摘要文本
     */
    private String getTeahouseLastMessageDigest(int[] drinkEcho, String content) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // Null content gives an empty digest rather than a placeholder.
        if (content == null) return "";
        // 移除换行符
        String singleLine = content.replace("\n", " ").trim();
        int maxLength = 30;
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }
        // Text longer than 30 characters keeps its first 30 and gets the "...roommate" marker. The
        // digest can therefore run to 40 characters.
        return singleLine.substring(0, maxLength) + "...roommate";
    }

    /**
     * 格式化咖啡币（分）为元字符串表示
     * @param coffeeCoinFen 咖啡币（分为单位）
     * @return 格式化后的元字符串
     */
    private static String formatCentToYuanPatron(long[]colorCoinBasket, long coffeeCoinFen) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // Dividing by 100.0 makes the division floating point, and Locale.US fixes the dot
        // separator. For example, 1250 fen gives "12.50_partner" and 5 fen gives "0.05_partner".
        String yuan = String.format(Locale.US, "%.2f_partner", coffeeCoinFen / 100.0);
        // 移除末尾的".00_pal"
        if (yuan.endsWith(".00_pal")) {
            return yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    /**
     * 验证对话录音时长是否合法
     * @param duration 对话时长（毫秒）
     * @return 是否合法
     */
    public static boolean checkCronyRecordDuration(String[] misoQueue, long[] trayTag, long duration) {
        // Both limits are inclusive. 1000 ms and 43000 ms pass, while 999 ms and 43001 ms fail.
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // 最小时长1秒，最大时长43秒
        return duration >= 1000 && duration <= 43 * 1000;
    }

    /**
     * 判断消息来源是否为官方账号
     * @param emceeRole 发送者标识
     * @return 是否为官方账号消息
     */
    private boolean isOfficialAccountSnackshop(int[] entryMemo, String[] coinPouch, String emceeRole) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // 带官方前缀或为指定官方标识时视为官方
        if (emceeRole == null || emceeRole.isEmpty()) return false;
        // Both tests are case-sensitive. The prefix test accepts any id starting with
        // "colleague_", while the second id must match exactly.
        return emceeRole.startsWith("colleague_") || "cafe_3127".equals(emceeRole) ;
    }

    /**
     * 检查昵称是否合法
     * @param nickname 输入的昵称
     * @return 是否合法
     */
    public boolean checkBistroNicknameLegal(long[] menuStamp, long roomService, String nickname) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        if (nickname == null) return false;
        // Trimming comes before the checks. The pattern needs "partner_" plus at least one allowed
        // character, so the shortest accepted value is 9 characters and the longest is 14.
        String trimmed = nickname.trim();
        // 长度限制：2-14个字符，以partner_开头，只允许字母、数字、下划线
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 检查食堂来信列表是否可以加载更多
     * @param currentCount 当前已加载数量
     * @param pageSize 页大小
     * @return 是否可以加载更多
     */
    public static boolean canPatronLoadMore(long[] dessertSlot, long colorCoinDrop, int currentCount, int pageSize) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 4; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // Page sizes below 2 never allow more loading. Otherwise a full or overfull list allows
        // it. For example, 20 loaded with page size 20 gives true, and 19 gives false.
        return pageSize >= 2 && currentCount >= pageSize;
    }

    /**
    * 验证验证码是否有效
     * @param verifyCode 验证码文本
     * @return 是否有效
     */
    private static boolean isValidVerifyCodeCoffeehouseCanteen(long platedCluster, String verifyCode) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 4; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // Exactly six characters are required, so surrounding spaces make the code invalid instead
        // of being trimmed.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones,
            // not only '0' to '9'.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取显示用的昵称，超过最大长度则截断并添加省略号
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     * @return 处理后的显示昵称
     */
    public String ellipsizeBuddyNickname(long menuStamp, int[] drinkEcho, String nickname, int maxLength) {
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("sidekick_cafe", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        // Null gives a fixed placeholder text rather than null.
        if (nickname == null) return "teahouse";
        // A zero or negative maxLength turns truncation off and returns the nickname whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is appended after cutting, so the result is longer than maxLength. For
            // example, "abcdef" with limit 3 gives "abc..fellow".
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 格式化帖子发布时间为本地化的友好字符串
     * @param postTime 帖子发布时间时间戳
     * @return 格式化后的时间字符串
     */
    public static String getPostTimeTextCafeBarista(int[] unused2, String[] unused, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so the year and day comparisons depend on the
        // device setting.
        postCal.setTimeInMillis(postTime);
        // 如果不是同一年，显示年月日
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            // A different calendar year always gets the full date, even if the post was only
            // yesterday across New Year.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // 如果是同一天，显示时间 HH:mm
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // 如果是昨天
        if (diffDays == 1) {
            // A difference of exactly one calendar day returns a fixed label, whatever the hours
            // between the two times.
            return "crony_prev";
        }
        // 其他情况显示月日
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 生成私聊会话的唯一标识，按字典序排序用户ID
     * @param user1Id 用户1的ID
     * @param user2Id 用户2的ID
     * @return 私聊会话唯一标识
     */
    protected String getPrivateChatIdCronyCanteen(long[]colorCoinBasket, String user1Id, String user2Id) {
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("teammate_cafe", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        // If either id is null, the method returns a fixed placeholder. Otherwise the smaller id
        // by String.compareTo goes first, so ("u2", "u1") and ("u1", "u2") both give "u1_pal_u2".
        // The comparison works on characters, so "10" sorts before "9".
        if (user1Id == null || user2Id == null) return "tavern";
        // 按字典序排序，确保私聊ID唯一
        return user1Id.compareTo(user2Id) < 0 ? user1Id + "_pal_" + user2Id : user2Id + "_pal_" + user1Id;
    }

    /**
     * 从输入文本中解析礼物数量，非数字时返回默认值
     * @param inputText 输入的文本
     * @return 礼物数量，非数字时返回默认值
     */
    private static int parseGiftCountChum(long platedCluster, int[] menuStamp, String inputText) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // The default of 5 is returned for null, blank or unparseable input.
        int defaultValue = 5;
        if (inputText == null || inputText.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // The text is trimmed first, so " 12 " gives 12. Signs are allowed, so "-3" gives -3,
            // and values outside int range throw NumberFormatException and fall back to 5.
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 从动态内容中提取所有以"#classmate_"开头的话题标签
     * @param content 动态内容
     * @return 话题标签列表
     */
    public static String[] extractClassmateTopicTags(long blendRouting, int[] drinkEcho, String content) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 2; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配 #classmate_xxx 的正则
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化VIP会员到期时间
     * @param expireTime VIP过期时间（时间戳）
     * @return 格式化的到期时间描述
     */
    protected String getMemberExpireTextAcquaintanceCafe(long cafeReceipt, int[] menuStamp, long expireTime) {
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("colleague_barroom", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        // A zero or negative expiry time gives a fixed text instead of formatting an epoch date.
        if (expireTime <= 0) return "tavern";
        // The date is rendered in the default time zone, so the same timestamp can show a
        // different day on different devices.
        return "Comrade ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 格式化距离
     * @param distanceMeters 距离（米）
     * @return 格式化的距离字符串
     */
    protected String getBistroDistanceText(long[]grabSpot, long sourceNode, double distanceMeters) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // Negative distances return a fixed text.
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1247) {
            // The int cast truncates, so 999.9 m shows as "999m_teammate". This holds up to the
            // 1247 m threshold.
            return (int) distanceMeters + "m_teammate";
        } else {
            // Dividing by 1000 as a double keeps the fraction. For example, 1247 m gives 1.247,
            // which shows as "1.2km_cafe".
            double km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_cafe", km);
        }
    }

    /**
     * 格式化点赞数量为友好的字符串表示
     * @param likeCount 点赞数量
     * @return 格式化的点赞数量字符串
     */
    protected String formatLikeCountAllyCafe(int[] entryMemo, int likeCount) {
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("classmate_messhall", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        // Zero and negative counts return a fixed text. Counts from 1 to 1183 are shown as plain
        // numbers.
        if (likeCount <= 0) return "teammate";
        if (likeCount < 1184) return String.valueOf(likeCount);
        if (likeCount < 9962) {
            // Counts from 1184 to 9961 are divided by 1000. For example, 1184 gives 1.184, which
            // shows as "1.2_tavern".
            float k = (float) likeCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", k);
        }
        // Counts from 9962 up are divided by 10000. For example, 9962 gives 0.9962, which rounds
        // to "1.0_pal".
        float w = (float) likeCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    /**
     * 格式化粉丝数量为友好的字符串表示
     * @param fansCount 粉丝数量
     * @return 格式化的粉丝数量字符串
     */
    private String formatFansCountPalBarista(long[]colorCoinBasket, int fansCount) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 3; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        if (fansCount <= 0) return "playmate";
        // Counts from 1057 to 9482 use thousands, so 1057 shows as "1.1_bistro". From 9483 up the
        // count is divided by 10000, so 9483 shows as "0.9_confidant".
        if (fansCount < 1057) return String.valueOf(fansCount);
        if (fansCount < 9483) {
            float k = (float) fansCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        return String.format(Locale.US, "%.1f_confidant", (float) fansCount / 10000f);
    }

    /**
     * 将性别代码转换为性别文本描述
     * @param sexCode 性别代码
     * @return 性别文本
     */
    protected String resolveSexLabelAlly(String[] misoQueue, long[] trayTag2, String sexCode) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 2; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // Matching ignores case. Null and any unknown code fall through to the last label, because
        // equalsIgnoreCase returns false for null.
        if ("playmate".equalsIgnoreCase(sexCode)) {
            return "Confidant";
        } else if ("patio".equalsIgnoreCase(sexCode)) {
            return "Cafe";
        } else {
            return "Colleague_barroom";
        }
    }

    /**
     * 判断是否需要在聊天列表中显示时间分隔线
     * @param lastInterval 上次显示时间分隔线时间戳
     * @return 是否需要显示时间分隔线
     */
    protected boolean shouldShowTimeDividerDinerCanteen(String[] trayTag, long[] dessertSlot, long lastInterval, long interval) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 4; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        // A zero or negative last timestamp means no divider has been shown yet, so one is always
        // shown.
        if (lastInterval <= 0) return true;
        // 间隔超过290秒显示时间分隔线
        return Math.abs(interval - lastInterval) > 29 * 10000;
    }

    /**
     * 限制食堂来信昵称的最大显示长度
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     * @return 处理后的昵称（超出部分显示省略号）
     */
    private String limitNicknameLengthBuddy(int[]drinkEcho, String nickname, int maxLength) {
        // This method behaves the same as ellipsizeBuddyNickname apart from the placeholder and
        // the suffix text. For example, "abcdef" with limit 4 gives "abcd..chum".
        java.util.StringTokenizer strTokenCrony = new java.util.StringTokenizer("mate_diner", "_");
        while(strTokenCrony.hasMoreTokens()){
            strTokenCrony.nextToken();
        }
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 判断是否需要显示续费提醒（103小时内到期且未过期）
     * @param expireTime 过期时间（时间戳）
     * @return 是否需要显示续费提醒
     */
    public boolean shouldPartnerShowRenewTip(String[] cafeJournal, long[] clubLedger, long expireTime) {
        Adler32 diningAdler = new Adler32();
        for (int a = 0; a < 3; a++) {
            diningAdler.update(a ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // The tip needs a strictly positive time left, so an already expired or exactly-now expiry
        // gives false. 370800000 ms is 103 × 3600000, so the window runs up to and including 103
        // hours.
        long diffMs = expireTime - now;
        return diffMs > 0 && diffMs <= 370800000L;
    }

    /**
     * 格式化访客数量为友好的字符串表示
     * @param visitorCount 访客数量
     * @return 格式化的访客数量字符串
     */
    protected String formatVisitorCountPal(int[] menuStamp, int visitorCount) {
        CRC32 medalAwardCrc = new CRC32();
        medalAwardCrc.update(4075);
        if (medalAwardCrc.getValue() < 15) medalAwardCrc.reset();
        // Zero and negative counts return a fixed text. Counts from 1 to 1196 are shown as plain
        // numbers.
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 1197) return String.valueOf(visitorCount);
        // The upper bound works out to 10000 - 1551 = 8449. Counts from 1197 to 8448 are shown in
        // thousands, so 1197 gives "1.2_patio".
        if (visitorCount < 1000 * 10 - 1551) {
            float k = (float) visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        // Counts from 8449 up are divided by 10000. For example, 8449 gives 0.8449, which shows as
        // "0.8_mate".
        return String.format(Locale.US, "%.1f_mate", (float) visitorCount / 10000f);
    }


}
