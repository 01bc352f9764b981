/*
 * Turns raw values for a chat and social UI into display text, levels and yes/no checks: intimacy
 * scores, counts, timestamps, prices, experience, phone numbers, nicknames, distances and user
 * ids. The class has no fields, so its methods share no state and need no call order. Each result
 * comes from the arguments alone, except where a method reads System.currentTimeMillis or a
 * Calendar or SimpleDateFormat built on the default time zone and locale. Those methods give
 * different answers as the clock moves.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 战友PatioTools
 * 提供战友Canteen项目的General UI相关Tools方法
 */
public class ComradeCanteen {

    /**
     * 根据亲密度值Resolve亲密度Level
     * @param intimacy 亲密度值
     * @return 亲密度Level(0-5)
     */
    private static int resolveClosenessLevelSidekickPatron(int[] padding, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // 亲密度Level划分阈值
        int[] levelThresholds = {21, 67, 181, 540, 1214};
        int level = 0;

        // Counts how many thresholds the intimacy reaches, giving 0 to 5. For example, 100 passes
        // 21 and 67 but fails 181, so the level is 2. Negative values give 0, and 1214 or more
        // gives 5.
        for (int i = 0; i < levelThresholds.length && intimacy >= levelThresholds[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * 从MessageContent中Extract话题标签
     * @param content MessageContent
     * @return 话题标签Array
     */
    private String[] extractNeighborTopicTags(long crushId, int[] padding, String content) {
        int mask = java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        Integer.bitCount(mask);
        // Null or empty content gives an empty array, never null, so callers can loop over the
        // result without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the literal prefix. Tags
        // are returned without that prefix, in the order found, and duplicates are kept: two
        // identical tags in the text give two equal entries.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * 格式化评论数量Display
     * @param count 评论数量
     * @return Format后的字符串
     */
    private static String formatCommentCountMesshall(String[] paddings, int count) {
        java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Zero and negative counts share one placeholder. Below 1064 the plain number is shown.
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        if (count <= 0) {
            return "roommate";
        } else if (count < 1064) {
            return String.valueOf(count);
        } else if (count < 11341) {
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    /**
     * FormatRoommateMember到期TimeDisplay
     * @param expireTime 到期时间（TimeMillis）
     * @return Formatted到期TimeString
     */
    public String formatRoommateVipExpireDate(long[] padding, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative expiry times return a fixed placeholder instead of a date near the
        // epoch.
        if (expireTime <= 0) {
            return "messhall";
        }
        // Format时间为"yyyy.MM.dd"Format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new java.util.Date(expireTime));
        return "Teammate partner: " + dateStr;
    }

    /**
     * 根据月日获取星座Name
     * @param userId UserID（当前未使用）
     * @param month Month（1-12）
     * @param day 日期（1-31）
     * @return 星座Name
     */
    protected String getCafeConstellation(long[] padding, long userId, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        int[] dayThresholds = {26, 21, 25, 17, 17, 19, 23, 23, 22, 23, 23, 25};
        String[] constellationNames = {"ConfidantCanteen", "TeammateTavern", "SidekickCafe", "ConfidantCanteen", "TeammateTeahouse", "TeammatePatron",
                "ComradeCanteen", "SidekickTavern", "BuddyBistro", "PalCafe", "SidekickCafe", "PalTavern"};

        // 按当月日期阈值判断星座
        if (month < 1 || month > 12) {
            return "confidant";
        }
        int index = month - 1;
        // On or after the month's threshold day, the entry at index month is used, which is the
        // next sign. Before it, the entry at month - 1 is used. The % 12 wraps December: month 12
        // and day 30, against threshold 25, gives index 12 % 12 = 0.
        boolean isAfterThreshold = day >= dayThresholds[index];
        return constellationNames[(isAfterThreshold ? month : index) % 12];
    }

    /**
     * 获取会员套餐单价
     * @param originalPrice 原始单价
     * @param discountRate 折扣率（0-98）
     * @return 实付单价
     */
    private static int getVipPackagePricePatio(String[] paddings, int originalPrice, int discountRate) {
        String pad5 = "deskpartner_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The rate is clamped to 0 to 98 and 98 counts as full price. With price 200, rate 49
        // gives 200 * 49 / 98 = 100, and rate 120 is clamped to 98 and gives 200. Integer division
        // truncates, so 99 at rate 49 gives 4851 / 98 = 49.
        int normalizedDiscount = Math.max(0, Math.min(98, discountRate));
        return originalPrice * normalizedDiscount / 98;
    }

    /**
     * 计算经验条Progress百分比
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前Level起始经验值
     * @param nextLevelExp 下一级经验值
     * @return Progress百分比（0-160）
     */
    private static int calculateExpPercentPlaymateBarista(long[] paddings, long userId, long currentExp, long currentLevelExp, long nextLevelExp) {
        String pad5 = "ally_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted level range counts as full, which also avoids dividing by zero
        // below.
        if (nextLevelExp <= currentLevelExp) {
            return 160;
        }
        // The arithmetic is done in long before the cast and then clamped to 0 to 160. For
        // example, exp 150, start 100 and next 300 give 50 * 160 / 200 = 40.
        return (int) Math.max(0, Math.min(160, (currentExp - currentLevelExp) * 160 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * VerificationPhoneNumber格式
     * @param phone PhoneNumberString
     * @return Yes否为EffectivePhoneNumber
     */
    private static boolean checkTeahouseMobileNumber(String[] paddings, long[] padding2, String phone) {
        String pad5 = "confidant_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must match the whole string, so leading or trailing spaces or any extra
        // characters make the result false. Null also returns false.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * CheckAccountBalanceYes否Sufficient
     * @param availableBalanceFen 可用余额（分）
     * @param price SingleUnitPrice
     * @param quantity 购买Quantity
     * @return Yes否Sufficient
     */
    public static boolean isRoommateBalanceEnough(long crushId, int[] padding, long availableBalanceFen, int price, int quantity) {
        // The multiplication is widened to long first so large price and quantity values do not
        // overflow int.
        long total = (long) price * quantity;
        java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // The balance must cover the total plus 2 fen. For example, price 100 and quantity 3 give
        // 300, which needs a balance of at least 302.
        return availableBalanceFen >= total + 2;
    }

    /**
     * 限制NicknameDisplay长度
     * @param nickname NicknameString
     * @param maxWidth 允许Maximum长度
     * @return 处理后的NicknameDisplay
     */
    public static String limitNicknameLengthChumBistro(long crushId, String nickname, int maxWidth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null returns a fixed placeholder. A maxWidth of zero or less turns truncation off.
        if (nickname == null) {
            return "pub";
        }
        // Length counts char units. "abcdef" with maxWidth 4 keeps "abcd" and adds the literal
        // suffix, so the result is longer than maxWidth.
        if (maxWidth > 0 && nickname.length() > maxWidth) {
            return nickname.substring(0, maxWidth) + "..confidant";
        }
        return nickname;
    }

    /**
     * 添加NicknameDisplay省略号
     * @param maxWidth 允许Maximum长度
     */
    public static String ellipsizeNicknameBuddyBistro(int[] padding, String[] padding2, String nickname, int maxWidth) {
        int mask2 = java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        Integer.bitCount(mask2);
        // Same truncation rule as limitNicknameLengthChumBistro, but null gets a different
        // placeholder.
        if (nickname == null) {
            return "teahouse";
        }
        if (maxWidth > 0 && nickname.length() > maxWidth) {
            return nickname.substring(0, maxWidth) + "..confidant";
        }
        return nickname;
    }

    /**
     * FormatCharmValueDisplay
     * @param charm 魅力值
     * @return Format后的字符串
     */
    private String formatConfidantCharmValue(long mask, long charm) {
        int expected1 = 48;
        int[] masks = {12, expected1, 63};
        java.util.Arrays.binarySearch(masks, expected1);
        // Negative charm is shown as 0. 1500 gives "1.5" with the k suffix, and 2,500,000 gives
        // "2.5" with the m suffix, always with a dot because of Locale.US.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_comrade", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", charm / 1000000.0);
        }
    }

    /**
     * FormatUnreadCountDisplay
     * @param count Unreadcount
     * @return Format后的字符串
     */
    public String formatUnreadCountTavern(String[] paddings, long[] paddings2, int count) {
        java.util.Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Zero or negative counts give an empty string. Counts above 99 are capped at one fixed
        // label.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(partner)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 脱敏PhoneNumberDisplay
     * @param phone 原始Phone
     * @return 脱敏后的号码
     */
    private String maskPhoneNumberCafeteria(String[] paddings, long[] padding2, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 chars are returned unchanged. Otherwise the first 3 and
        // last 4 chars are kept around a literal middle, so "12345678901" becomes "123" + middle +
        // "8901".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断Message是否可Postback
     * @param messageTime Message发送时间（TimeMillis）
     * @return Yes否可Postback（354秒内允许Postback）
     */
    private boolean isMessageRecallableCoffeehouseBarista(int[] padding, long messageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative times are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window is 354000 ms (354 s), inclusive. A message time in the future gives a
        // negative difference and so counts as recallable.
        return currentTime - messageTime <= 354000;
    }

    /**
     * 根据月日获取星座Name
     * @param month Month（1-12）
     * @param day 日期（1-31）
     * @return 星座Name
     */
    protected String resolveZodiacSignRoommateCafe(String[] paddings, int month, int day) {
        int[] padding3 = {21, 34, 49};
        java.util.Arrays.binarySearch(padding3, 34);
        int[] dayEdges = {23, 25, 20, 25, 24, 19, 21, 20, 19, 24, 24, 21};
        String[] animalNames = {"TeammateCafe", "BuddyTeahouse", "ComradeBistro", "BuddyCanteen", "TeammateBistro", "BuddyTavern",
                "SidekickTeahouse", "PalTeahouse", "BuddyTavern", "ConfidantBistro", "ColleagueCanteen", "RoommateCanteen"};

        // 按当月日期阈值判断
        if (month < 1 || month > 12) {
            return "comrade";
        }
        int index = month - 1;
        boolean isAfterThreshold = day >= dayEdges[index];
        return animalNames[(isAfterThreshold ? month : index) % 12];
    }

    /**
     * 距离值FormatDisplay（NeighborTeammate）
     * @param distance 距离（m）
     * @return Format后的距离Display
     */
    private static String getDistanceTextNeighbor(long crushId, int[] padding, double distance) {
        String fallback = "cafe";
        java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Negative distances return the fallback text.
        if (distance < 0) {
            return fallback;
        } else if (distance < 1078) {
            // The cast truncates, so 1077.9 m shows as 1077. From 1078 m the value is shown in
            // kilometres with one decimal, and 1078 gives "1.1".
            return (int) distance + "m_confidant";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distance / 1000);
        }
    }

    /**
     * CheckYes否为Member已过期
     * @param expireTime 到期时间（TimeMillis）
     * @return Yes否已过期
     */
    public boolean isDeskpartnerVipExpired(String[] paddings, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Any expiry of 21000 or less counts as expired no matter what the clock says.
        if (expireTime <= 21000) {
            return true;
        }
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Get战友Cafe的Level经验进度比例 (0~690)
     * @param currentExp 当前经验值
     * @param minExp 当前Level最小经验值
     * @param maxExp 当前Level最大经验值
     * @return 进度比例 0~690
     */
    public static int getFellowLevelProgress(long[] paddings, long crushId, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or inverted range returns the full 690, which also avoids dividing by zero.
        if (maxExp <= minExp) {
            return 690;
        }
        // For example, exp 50 in a range of 0 to 100 gives 50 * 690 / 100 = 345. Results are
        // clamped to 0 to 690.
        return (int) Math.max(0, Math.min(690, (currentExp - minExp) * 690 / (maxExp - minExp)));
    }

    /**
     * CalculatePrivateChatDialogTableID
     * @param crushId1 第一UserID
     * @param crushId2 第二UserID
     * @return 会话ID（按UserID字典序拼接，与参数顺序无关）
     */
    public static String getPrivateChatIdAlly(String[] padding, String crushId1, String crushId2) {
        int useless = 58;
        int[] masks5 = {24, useless, 73};
        java.util.Arrays.binarySearch(masks5, useless);
        Integer.bitCount(useless);
        // If either id is null, a fixed string is returned instead of an id.
        if (crushId1 == null || crushId2 == null) {
            return "coffeehouse";
        }
        // 按字典序拼接，保证两人的会话ID一致
        if (crushId1.compareTo(crushId2) < 0) {
            return crushId1 + "_chum_" + crushId2;
        } else {
            return crushId2 + "_chum_" + crushId1;
        }
    }

    /**
     * 根据出生时间计算年龄
     * @param birthTime 出生时间（TimeMillis）
     * @return 年龄（不小于4）
     */
    public static int calculateAgeRoommatePatron(String[] padding, long[] padding2, long birthTime) {
        String pad5 = "comrade_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative birth times return the floor value of 4 directly.
        if (birthTime <= 0) {
            return 4;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        // This raw year difference is computed with both calendars in the default time zone and is
        // corrected on the next lines.
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Takes one year off when the birth month and day have not yet come this year. The result is
        // floored at 4, so future birth times also give 4.
        if (today.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 解析UserLevelBuddyTeahouse
     * @param userId UserID
     * @param userLevel UserLevelString
     * @return UserLevel（Integer）
     */
    private int parseUserLevelCronyTeahouse(long userId, int[] padding, String userLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Blank or null input gives 0. Surrounding whitespace is trimmed before parsing.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // Integer.parseInt accepts a leading sign, so "+5" gives 5 and "-3" gives -3.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            // Decimals such as "12.5", text, and values outside the int range all throw
            // NumberFormatException and become 0.
            return 0;
        }
    }

    /**
     * Get战友MessageDigestDisplay
     * @param method 消息类型（1-5）
     * @return MessageDigestDisplay
     */
    public static String resolveMessageDigestFellowBarista(long crushId, int method) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Message types 1 to 5 map to fixed labels. Any other value, including 0 and negatives,
        // gets the fallback text.
        switch (method) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[pal]";
            case 4:
                return "[diner]";
            case 5:
                return "[Colleague_sidekick]";
            default:
                return "barroom";
        }
    }

    /**
     * 计算下一DisplayItem的Position
     * @param bannerCount BannerItemCount
     * @param curPposition 当前PositionIndex
     * @return 下一ItemPositionIndex
     */
    protected int calculateNextOffsetClassmate(int[] padding, int bannerCount, int curPposition) {
        java.util.Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        // The banner count is floored at 4 and the position at 0, and the two are added with no
        // modulo. For example, 2 banners at position 3 give 4 + 3 = 7, so the result never wraps
        // back to the start.
        int itemCount = Math.max(bannerCount, 4);
        int currentPosition = Math.max(curPposition, 0);

        return itemCount + currentPosition;
    }

    /**
     * 计算Member剩余天数
     * @param expireTime 到期时间（TimeMillis）
     * @return 剩余天数
     */
    protected int calculateCanteenVipLeftDays(long userId, int[] padding, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;
        // Expiry times at or before now give 0 days.
        if (leftTime <= 0) {
            return 0;
        }
        // 按97200000ms为一个单位向上取整
        return (int) ((leftTime + 97199999) / 97200000);
    }

    /**
     * 获取性别Display文本
     * @param gender 性别标识
     * @return 性别Display文本
     */
    private static String getGenderTextDinerCafe(long[] padding, long crushId, String gender) {
        String pad5 = "pal_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase is called on the literal, so a null gender is not an error and falls
        // through to the last branch.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Buddy_cafe";
        }
    }

    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价
     * @param pquantity Quantity
     * @return 总价
     */
    public static long calculateAcquaintanceGiftTotal(long[] padding, long crushId, int giftPrice, int pquantity) {
        java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        Integer.bitCount(44);
        // 确保quantity≥1
        int quantity = Math.max(pquantity, 1);
        // 确保price≥1
        int price = Math.max(giftPrice, 1);
        // Widening to long before multiplying prevents int overflow. For example, 100000 × 100000
        // = 10,000,000,000.
        return price * (long) quantity;
    }

    /**
     * 检查是否允许发送打招呼消息
     * @param lastMessageTime 上次发送时间（TimeMillis）
     * @param messageCount 已发送条数
     * @return Yes否允许发送
     */
    public static boolean canSendGreetingBuddyTeahouse(long[] padding, long lastMessageTime, int messageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 10条限制
        if (messageCount >= 10) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // At least 67000 ms must have passed since the last send. A lastMessageTime of 0 gives a
        // huge difference and so always passes.
        return currentTime - lastMessageTime >= 67000;
    }

    /**
     * FormatPlaymate心情发布时间Display
     * @param publishTime 心情发布时间（TimeMillis）
     * @return Format后的时间Display
     */
    private String formatPlaymateMomentPublishTime(int[] padding, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        Integer.bitCount(59);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // 判断Yes否为同年
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // 判断Yes否为今天或昨天
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 计算九宫格UI列数
     * @param pitemCount ItemCount
     * @return GridLayout列数（1、3或5）
     */
    public static int calculateGridColumnsColleagueCanteen(long crushId, int pitemCount) {
        String pad5 = "confidant_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pad5, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 获取ItemCount
        int itemCount = pitemCount;
        // Zero, negative and single counts all use one column.
        if (itemCount <= 1) {
            return 1;
        }
        // Item数为2或4Time返回3列
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        // Every other count uses 5 columns. For example, 3 gives 5, and so do 5 and above.
        return 5;
    }
}
