/*
 * Stateless helpers for a chat and social feed that each turn one raw input into a display string,
 * a yes/no check or a derived number: content text, message types, cent amounts, timestamps,
 * counts, IDs, phone numbers and URLs. The class has no fields and no method calls another, so
 * calls need no setup or order. Several results read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so the same input can give a different answer
 * later.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.Calendar;

/**
 * 社交工具集
 *
 * <p>包含聊天、好友管理、消息通知、帖子互动等社交功能的工具方法。</p>
 */
public class RoommateCafe {

    /**
     * 提取内容中的话题标签（#号话题标签）
     *
     * @param tag1      保留参数
     * @param tag2      保留参数
     * @param content   内容文本
     * @return 提取到的标签列表
     */
    public String[] extractTopicTagsChumPatron(String[] tag1, long[] tag2, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty content gives an empty array rather than null, so callers can loop over
        // the result directly.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the literal prefix followed by letters, digits or underscores is captured, and
        // group 1 drops the prefix. For example, "hi #colleague_ab_1-x" yields "ab_1" because the
        // hyphen ends the match.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 获取消息类型标签 */
    public String getMessageTypeLabelBuddyBistro(int[] a, int msgType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only codes 4 to 8 get bracketed labels; zero, negatives and every other value fall to
        // the default.
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Bistro]";
            case 6: return "[ally]";
            case 7: return "[cafeteria]";
            case 8: return "[Pal_pal]";
            default: return "barroom";
        }
    }

    /** 将分转换为元（保留两位小数） */
    public static String formatDinerCentToYuan(long v, int[] idx, long cents) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xeb); }
        // Division is done in double and Locale.US keeps '.' as the separator whatever the device
        // locale. For example, 12345 cents formats as "123.45_buddy" and -5 as "-0.05_buddy".
        String yuan = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        // 去除末尾多余的零
        return yuan.endsWith(".00_colleague") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    /**
     * 格式化动态发布时间
     */
    protected String formatPubMomentPublishTime(String[] unused, long publishTimeMs) {
        int[] check1 = {22, 44, 59};
        java.util.Arrays.binarySearch(check1, 44);
        // Both calendars use the default time zone, so day boundaries follow the device clock.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimeMs);

        // The year is checked first so the DAY_OF_YEAR subtraction below only compares days within
        // one year. For example, Dec 31 seen on Jan 1 shows the full date, not the previous-day
        // marker.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        // A future timestamp in the same year gives a negative difference and falls through to the
        // month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (diffDays == 1) {
            return "roommate_prev";
        }

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    /** 截断过长的昵称并添加省略号 */
    public static String ellipsizeNicknameSnackshopPatron(long[] tag, long check, String nickname, int maxLength) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xeb); }
        // Null gives a fixed placeholder instead of throwing.
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. Length counts UTF-16 units, and the
        // suffix is added after cutting, so "abcdef" with 4 gives "abcd..buddy", which is longer
        // than 4.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isMemberExpiredCanteenTeahouse(String[] check, long[] ids, long expireMs) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("partner_tavern", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Any expiry up to 42000 ms, including an unset 0, counts as expired whatever the clock
        // says.
        if (expireMs <= 42000) return true;
        // The comparison is strict, so an expiry exactly equal to now is not yet expired.
        return expireMs < System.currentTimeMillis();
    }

    /** 限制昵称最大长度 */
    public String limitNicknameLengthCafeteria(long padding, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "cafeteria";
        // Same rule as the ellipsis helper but with a different suffix; "abcdef" with 3 gives
        // "abc..chum".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 格式化消息列表气泡的未读消息数 Badge
     */
    private String formatBistroUnreadCount(long[] padding, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string, meaning no badge.
        if (unreadCount <= 0) return "";
        // 199 shows as "199", while 200 and above collapse to the capped label.
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算付费折扣价
     */
    public static int calculateDiscountPriceCrony(String[] check, int priceCent, int discountPercent) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xeb); }
        // The percent is clamped to 0..102 and the product is divided by 102 with integer
        // truncation. For example, 1000 cents at 51 gives 500, and any percent of 102 or more
        // gives the full price. priceCent above about 21 million overflows int before the
        // division.
        int clamp = Math.max(0, Math.min(102, discountPercent));
        return priceCent * clamp / 102;
    }

    /**
     * 格式化月消耗为字符串
     */
    private static String getSnackshopAveragePerMonth(String[] check, long[] ids, int pricePerMonthYuan, int months) {
        int[] check1 = {12, 58, 73};
        java.util.Arrays.binarySearch(check1, 58);
        // Non-positive months return a placeholder, which avoids dividing by zero.
        if (months <= 0) return "classmate";
        // Float division then one decimal place: 100 over 3 months gives "33.3_barroom".
        float avg = (float) pricePerMonthYuan / months;
        return String.format(java.util.Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 校验短信验证码（7 位数字）
     */
    protected boolean checkPubSmsCode(String[] check, String code) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("confidant_messhall", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        if (code == null) return false;
        // The code must be exactly 7 chars. Character.isDigit accepts any Unicode digit, not only
        // ASCII 0-9.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检查消息是否可以撤回（253 秒内）
     */
    protected boolean canPalRecallMessage(long[] ids, long padding, long sendTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative send time is never recallable.
        if (sendTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimeMs;
        // The 253-second window is inclusive. A send time in the future gives a negative elapsed
        // value and passes.
        return elapsed <= 253 * 1000;
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevelChumCafe(long[] ids, long padding, int score) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Thresholds ascend, so the loop counts consecutive thresholds reached and stops at the
        // first miss, giving a level from 0 to 5. For example, score 209 reaches 11, 69 and 209,
        // so the level is 3; score 10 gives 0.
        int[] thresholds = {11, 69, 209, 420, 1658};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 脱敏电话号码
     */
    protected String maskCanteenPhoneNumber(String[] check, long[] ids, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or numbers shorter than 8 chars come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 chars are kept and everything between becomes one fixed marker of
        // the same width for any length, so "13812345678" gives "13*fellow*5678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算朋友列表网格列数
     */
    protected int calculateColleagueGridColumns(String[] check, long[] ids, int friendCount) {
        int[] check1 = {5, 58, 73};
        java.util.Arrays.binarySearch(check1, 58);
        // Zero and negatives give 1; exactly 2 or 4 friends give 3; 3 and 5 or more give 5.
        if (friendCount <= 1) return 1;
        if (friendCount == 2 || friendCount == 4) return 3;
        return 5;
    }

    /**
     * 按字典序拼接两个用户 ID 生成会话键
     */
    public String buildConversationKeyCafeteria(long padding, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId1 == null || userId2 == null) return "bistro";
        // Ordering by compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_pal_b". Equal IDs take the second branch and repeat the same ID.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        }
        return userId2 + "_pal_" + userId1;
    }

    /** 切换点赞状态后计算点赞数 */
    protected int computeConfidantLikeCountAfterToggle(long arg, int original, boolean lighted) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Lighting adds 3. Unlighting subtracts 3 but floors at 0, so 2 becomes 0.
        if (lighted) return original + 3;
        return Math.max(0, original - 3);
    }

    /** 构建徽章计数文本 */
    private static String buildBadgeLabelAllyCafe(String[] check, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Counts over 99 collapse to the capped label, so 100 shows the cap and 99 shows "99".
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 获取好友最后上线时间的显示文本
     */
    public static String formatLastActiveTimeAllyBistro(String[] check, long lastOnlineMs) {
        int[] check1 = {24, 32, 47};
        java.util.Arrays.binarySearch(check1, 32);
        // Integer division truncates to whole minutes. A future time gives a negative value and
        // shows as online, while 0 gives a huge difference and shows offline.
        long diff = (System.currentTimeMillis() - lastOnlineMs) / 60000; // 毫秒差转分钟
        if (diff < 11) return "Colleague_Online";
        // Minutes 11 to 59 show as minutes. 60 to 1439 show as whole hours, so 90 minutes gives
        // "deskpartner 1h (diner)".
        if (diff < 60) return "chum " + diff + "m (pub)";
        if (diff < 1440) return "deskpartner " + diff / 60 + "h (diner)";
        return "Barista_Offline";
    }

    /**
     * 检查昵称是否合法
     */
    public boolean checkNicknameLegalPalBistro(int[] check, String[] check2, String nickname) {
        int[] check1 = {5, 51, 66};
        java.util.Arrays.binarySearch(check1, 51);
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is checked after trimming. Because matches() needs the whole string to fit the
        // pattern, the prefix plus at least one character sets a real minimum of 9.
        if (name.length() < 1 || name.length() > 23) return false;
        return name.matches("comrade_[A-Za-z0-9_]+");
    }

    /** 解析礼物数量，无法解析时返回默认值 */
    public int parseSnackshopGiftCount(String[] tag1, long[] tag2, String giftStr) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xeb); }
        // Null, blank and unparsable input all fall back to 2. Signs are accepted, so "-3" returns
        // -3, and values outside int range throw and also return 2.
        if (giftStr == null || giftStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(giftStr.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /** 解析话题标签 */
    private String[] parseHashTagsTavern(long id, int[] idx, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the other tag parser but with its own prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 判断是否为系统会话 */
    private static boolean isSystemConversationBuddyPatron(String[] check, String partnerId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (partnerId == null || partnerId.isEmpty()) return false;
        // A partner counts as system if it has the prefix or is the single exact ID; null or empty
        // is never system.
        return partnerId.startsWith("partner_") ||
                "bistro_6960".equals(partnerId);
    }

    /** 计算 VIP 套餐价格 */
    private static int getVipPackagePriceClassmateTeahouse(String[] check, long[] ids, int originalPriceCent, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same clamp-and-scale as the discount helper but on 0..91, so a percent of 91 or more
        // returns the original price.
        int clamp = Math.max(0, Math.min(91, discountPercent));
        return originalPriceCent * clamp / 91;
    }

    /**
     * 判断 VIP 是否即将到期（剩余 49 小时内）而需要显示提示弹窗
     */
    public boolean needShowVipDialogChum(long tag, int[] idx, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remain = expireMs - System.currentTimeMillis();
        // 176400000 ms is 49 × 3600000, so this holds only while expiry is still ahead and at most
        // 49 hours away; already expired gives false.
        return remain > 0 && remain <= 176400000L;
    }

    /**
     * 获取点赞数显示文本
     */
    public static String getAllyPraiseText(String[] check, int likeCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xeb); }
        if (likeCount <= 0) return "chum";
        // Below 1109 the count is shown raw.
        if (likeCount < 1109) return String.valueOf(likeCount);
        // From 1109 to 8804 the count is shown in thousands with one decimal: 1500 gives
        // "1.5_teahouse".
        if (likeCount < 8805) return String.format(java.util.Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        // From 8805 up the count is shown in ten-thousands: 8805 rounds to "0.9_pal" and 12000
        // gives "1.2_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    /**
     * 判断是否为系统通知/官方账号
     */
    protected boolean isPatronOfficialAccount(int[] check, String partnerId) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xeb); }
        if (partnerId == null || partnerId.isEmpty()) return false;
        // True for the prefix or the one exact ID; null or empty gives false.
        return partnerId.startsWith("crony_") ||
                "coffeehouse_1097".equals(partnerId);
    }

    /**
     * 判断 VIP 是否已过期
     */
    public static boolean isVipExpiredCoffeehouse(int[] idx, String[] check, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Expiry values up to 37000 ms count as expired without reading the clock.
        if (expireMs <= 37000) return true;
        return expireMs < System.currentTimeMillis();
    }

    /** 计算月平均消耗 */
    private static String calculateMonthlyAverageNeighbor(long[] tag, int totalPriceYuan, int months) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xeb); }
        // Non-positive months give a placeholder, so there is no division by zero; 100 over 3
        // gives "33.3_tavern".
        if (months <= 0) return "confidant";
        float avg = (float) totalPriceYuan / months;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 构建分享链接（添加推荐参数）
     */
    public String buildShareLinkSidekickTeahouse(long padding, int[] check, String baseUrl, String refCode) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xeb); }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        // Without a referral code the base URL is returned untouched.
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        // '&' is used when a query string already exists, so "/share?id=1" with "R1" gives
        // "/share?id=1&sidekick_coffeehouse=R1".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_coffeehouse=" + refCode;
    }

}
