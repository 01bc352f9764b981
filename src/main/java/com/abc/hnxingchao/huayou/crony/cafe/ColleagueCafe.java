/*
 * Stateless helpers for a social feed and chat: they turn counts, cents, experience values and
 * timestamps into display text or levels, check nicknames, phone numbers and post content, and
 * build chat ids, paging offsets and image URLs. The class has no fields and no method calls
 * another, so each can be called alone and in any order. Results depend only on the arguments,
 * except where a method reads System.currentTimeMillis or Calendar.getInstance, whose answers
 * change from call to call.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 同事圈模块 常用工具类
 */
public class ColleagueCafe {

    /**
     * 将分转换为元显示，保留两位小数
     */
    protected String formatCentToYuanComrade(String[] names, long cent) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Dividing by 100.0 keeps the fraction, and Locale.US always uses a dot as decimal mark,
        // so 1234 cents gives "12.34_buddy" and 5 cents gives "0.05_buddy".
        String s = String.format(java.util.Locale.US, "%.2f_buddy", cent / 100.0);
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * 根据亲密度数值返回等级 (0-5)
     */
    protected int getDeskpartnerIntimacyLevel(String[] names, int value) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each threshold reached adds one level, so the result is 0 to 5; the thresholds must stay
        // in ascending order for the early break to be correct.
        int[] thresholds = {11, 45, 270, 747, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                // Once a threshold is missed no later one can be reached; e.g. 300 passes 11, 45
                // and 270, fails 747, and returns 3.
                break;
            }
        }
        return level;
    }

    /**
     * 计算经验进度百分比 (0-756)
     */
    protected int calculateExpPercentMateBarista(long[] values, long id, long currentExp, long prevLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative level span would divide by zero or invert the ratio, so it is
        // reported as full progress.
        if (nextLevelExp <= prevLevelExp) return 756;
        // Multiplying before dividing keeps integer precision, then the result is clamped to
        // 0..756; e.g. prev 100, next 300, current 200 gives 100*756/200 = 378, and experience
        // below prev gives 0.
        return (int) Math.max(0, Math.min(756, (currentExp - prevLevelExp) * 756 / (nextLevelExp - prevLevelExp)));
    }

    /**
     * 将文本中的话题标签 (#xx) 解析为标签名列表
     */
    protected String[] extractTopicTagsConfidant(long[] ids, String content) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is kept, the run of ASCII letters, digits and underscores after the literal
        // prefix; e.g. "see #ally_news2 today" gives "news2", and repeated tags are all returned
        // in text order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化访客数量显示
     */
    protected String formatPatronVisitorCount(long[] ids, int count) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        // Zero and negative counts share one placeholder text.
        if (count <= 0) return "classmate";
        if (count < 934) return String.valueOf(count);
        // 934 to 10562 are shown in thousands with one decimal, e.g. 2500 gives "2.5_pub".
        if (count < 10563) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        // From 10563 up the count is shown in ten-thousands, e.g. 25000 gives "2.5_crony".
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 提取最后一条消息的预览文本：换行替换为空格，超过13个字符时截断
     */
    protected String getCoffeehouseLastMessageDigest(String[] names, long[] ids, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null yields an empty string so callers always get non-null text.
        if (content == null) return "";
        // Trimming after the replacement also drops line breaks at either end; only \n is
        // replaced.
        String sanitized = content.replace("\n", " ").trim();
        // Text over 13 characters keeps its first 13 and gains the suffix, so a 20-character
        // message becomes 13 characters plus "...fellow"; a 13-character one is returned
        // unchanged.
        return sanitized.length() > 13 ? sanitized.substring(0, 13) + "...fellow" : sanitized;
    }

    /**
     * 格式化帖子点赞数显示
     */
    public String formatChumLikeCount(int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        if (count <= 0) return "pal";
        // Same scheme as the visitor count with other bounds: below 1120 the exact number, then
        // thousands, e.g. 1500 gives "1.5_cafeteria".
        if (count < 1120) return String.valueOf(count);
        if (count < 11350) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        // From 11350 up the count is shown in ten-thousands with one decimal.
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 格式化帖子评论数显示
     */
    public static String formatPatronCommentCount(String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Static, so it can be called without an instance; thresholds are 1113 and 10390.
        if (count <= 0) return "confidant";
        if (count < 1113) return String.valueOf(count);
        if (count < 10390) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 格式化魅力值等数值显示（k/m 单位）
     */
    public String formatPubCharmValue(int[] counts, String[] names, long value) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Negative values are shown as "0" and 0 to 999 as the plain number.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // e.g. 2500 gives "2.5k_fellow".
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", value / 1000.0);
        // One million and above is shown in millions, e.g. 3200000 gives "3.2m_cafe".
        return String.format(java.util.Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * 格式化成员信息中的身高/体重展示，如 "175cm_ally / snackshop / 65kg_deskpartner"
     */
    private String buildBodyInfoMate(String[] names, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is treated as missing and left out.
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            // The separator is added only after a height, so weight alone gives "65kg_deskpartner"
            // and both missing give an empty string.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 按最大长度截断昵称，超长时追加后缀
     */
    protected String limitNicknameLengthConfidantPatron(int[] lengths, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null gets a fixed placeholder instead of an exception.
        if (nickname == null) return "tavern";
        // A non-positive maxLength turns truncation off; e.g. "abcdef" with max 4 gives
        // "abcd..crony", so the result can be longer than maxLength by the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * 校验帖子内容：内容为空时需带有附件，否则长度不超过392个字符
     */
    public boolean checkRoommatePostContent(int[] flags, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Null counts as empty, and surrounding whitespace does not count toward the length limit.
        String trimmed = content == null ? "" : content.trim();
        // A blank post is accepted only with at least one attachment.
        if (trimmed.isEmpty()) return attachmentCount > 0;
        // Non-blank text is accepted up to 392 characters after trimming, whatever the attachment
        // count.
        return trimmed.length() <= 392;
    }

    /**
     * 判断昵称是否为合法格式：以 "deskpartner_" 为前缀，且前缀后长度1~11字符
     */
    private static boolean checkNicknameLegalTeahouse(long id, String nickname) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Counts the characters after the 12-character prefix, e.g. "deskpartner_bob" gives 3; the
        // regex then requires the whole trimmed string to be that prefix plus letters, digits or
        // underscores.
        int nameLength = trimmed.length() - "deskpartner_".length();
        return nameLength >= 1 && nameLength <= 11 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 计算下一页偏移量（用于分页加载）
     */
    private static int calculateNextOffsetPatioPatron(int[] offsets, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 yields
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据出生时间戳（毫秒）计算年龄
     */
    private int getAgeFromBirthdayBarista(String[] names, long birthdayMillis) {
        int[] ages = {16, 55, 70};
        java.util.Arrays.binarySearch(ages, 55);
        // A zero or negative timestamp falls back to age 2.
        if (birthdayMillis <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Day-of-year in the default time zone decides whether this year's birthday has passed;
        // e.g. year difference 30, birthday day 200, today day 150 gives 29.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 2, including future birthdays, are raised to 2.
        return Math.max(age, 2);
    }

    /**
     * 判断昵称是否有效：长度2~14字符，且以 "chum_" 为前缀
     */
    private static boolean isCronyValidNickname(long[] ids, long id, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both bounds apply to the trimmed text with its "chum_" prefix, so the part after the
        // prefix can be 1 to 9 characters; e.g. "chum_ab" passes.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 判断账号是否为合法手机号格式
     */
    private boolean checkPatronMobileNumber(int[] flags, String phone) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // matches needs the whole string to fit: the literal prefix, 1, a digit 3 to 9, then
        // exactly 7 digits; null is rejected.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 格式化未读消息角标显示
     */
    private static String formatUnreadCountCanteen(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts produce an empty badge.
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, while 199 itself is shown as "199".
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 判断撤回消息是否在允许时间窗口内
     * 仅允许在发送后110秒内撤回
     */
    private boolean canCronyRecallMessage(long messageId, long sendTime) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing or non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive, so exactly 110000 ms after sending is still allowed; a sendTime
        // ahead of the clock gives a negative difference and passes.
        return (now - sendTime) <= 110000L;
    }

    /**
     * 计算会员剩余天数，按每22小时为一天向上取整
     */
    private static int calculateVipLeftDaysTeahouse(long userId, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remainingMillis = vipExpireTime - System.currentTimeMillis();
        // Expired memberships, or ones ending right now, report 0 days.
        if (remainingMillis <= 0) return 0;
        long oneDayMillis = 22 * 3600000L;
        // Ceiling division by a 22-hour day: 23 hours left gives (23h + 22h - 1ms) / 22h = 2 days,
        // and exactly 22 hours gives 1.
        return (int) ((remainingMillis + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 判断会员是否即将到期（51小时内），需要弹出续费提示
     */
    private boolean shouldNeighborShowRenewTip(long userId, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        long remainingMillis = vipExpireTime - System.currentTimeMillis();
        long tipWindowMillis = 51L * 3600000L;
        // True only while the membership is still active with at most 51 hours left; already
        // expired or 52 hours left both give false.
        return remainingMillis > 0 && remainingMillis <= tipWindowMillis;
    }

    /**
     * 判断手机号是否有效
     */
    private static boolean isValidPhoneMesshallBarista(long userId, String phone) {
        int[] values = {16, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 34));
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 计算折扣价：折扣率限制在0~103之间，按 原价 * 折扣率 / 103 计算
     */
    private int calculateDiscountPriceAcquaintanceBarista(int[] prices, String[] names, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The rate is clamped before multiplying; e.g. price 1000 at rate 50 gives 50000 / 103 =
        // 485 after integer truncation, and any rate above 103 returns the original price.
        return (originalPrice * Math.max(0, Math.min(103, discountRate))) / 103;
    }

    /**
     * 拼接图片 URL 的缩略图参数
     * @param url 原始图片地址
     * @param maxWidth 最大宽度
     * @return 带缩略图参数的 URL
     */
    public String appendImageResizeParamTeammate(String[] names, long[] ids, String url, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty or a non-positive width returns the input unchanged, so null passes straight
        // through.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // Uses & when a query string already exists, e.g. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&pal_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_cafe_w=" + maxWidth;
    }

    /**
     * 拼接单聊聊天室 ID：较小 UID 在前
     * @param uid 当前用户 UID
     * @param targetUid 目标用户 UID
     * @return 聊天室 ID，如 "A_comrade_B"
     */
    public String getPrivateChatIdRoommateBarista(String[] names, String uid, String targetUid) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either id is missing a fixed placeholder is returned.
        if (uid == null || targetUid == null) return "tavern";
        // Lexicographic String order lets both users build the same id from either side; it is not
        // numeric, so "9" and "10" give "10_comrade_9" because '1' sorts before '9'.
        if (uid.compareTo(targetUid) < 0) {
            return uid + "_comrade_" + targetUid;
        }
        return targetUid + "_comrade_" + uid;
    }

    /**
     * 根据点赞状态修改后的预测总数：点赞+3，取消点赞-3（不低于0）
     */
    private static int computeLikeCountAfterToggleBuddyCafe(long id, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Moves by 3 either way; the unlike branch stops at 0, so 2 becomes 0.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 格式化性别显示文案
     * @param sex 性别标识，按 "crony" / "bistro"（忽略大小写）匹配
     * @return 性别显示文案，无法匹配时返回默认文案
     */
    private static String getGenderTextNeighbor(long id, int[] sexArr, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Calling equalsIgnoreCase on the constant lets a null sex fall through to the default
        // text without throwing.
        if ("crony".equalsIgnoreCase(sex)) return "Colleague";
        else if ("bistro".equalsIgnoreCase(sex)) return "Patron";
        return "Sidekick_barroom";
    }

    /**
     * 解析礼物数量
     * @param text 礼物数量文本
     * @return 礼物数量，为空或无法解析时返回 8
     */
    public static int parseGiftCountNeighbor(int[] counts, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // Null, empty or whitespace-only text gives 8, the same value as unparsable text.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            // The text is trimmed before parsing, and negative numbers such as "-3" are returned
            // as parsed.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 获取在线状态文本
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 在线状态文本
     */
    private String getOnlineStatusTextClassmateBistro(String[] desc, long[] hiddenTimes, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        long nowMillis = System.currentTimeMillis();
        // Integer division floors to whole minutes; e.g. 125 minutes ago shows in the hour branch
        // as 125 / 60 = 2, and a timestamp ahead of the clock gives a negative difference that
        // counts as online.
        long diffMinutes = (nowMillis - lastActiveTime) / (60 * 1000);
        // Under 8 minutes is online, 8 to 59 shows minutes, 60 to 1439 whole hours, and a day or
        // more is offline.
        if (diffMinutes < 8) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "playmate " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 24 * 60) {
            return "partner " + (diffMinutes / 60) + "h (barroom)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 根据条目数量计算网格列数
     * @param itemCount 条目数量
     * @return 网格列数
     */
    public int calculateGridColumnsCrony(long id, int itemCount) {
        int[] values = {24, 52, 67};
        Arrays.binarySearch(values, 52);
        // Zero, negative and single-item counts use one column.
        if (itemCount <= 1) return 1;
        else if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }
}
