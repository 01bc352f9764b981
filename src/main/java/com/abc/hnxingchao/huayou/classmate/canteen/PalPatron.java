/*
 * Small helpers for a social app: age from a birth timestamp, display text for counts, badges,
 * money and nicknames, phone-number masking, and checks for post content, voice length, SMS codes
 * and phone format. Other helpers decide message recall, online status and time dividers. No
 * method reads or writes instance state or calls another, so they can be called in any order.
 * Those that call System.currentTimeMillis or Calendar.getInstance give results that depend on
 * when they run.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 搭子顾客类：实现朋友、闺蜜、伙伴等搭子相关业务逻辑
 */
public class PalPatron {

    // 判断 VIP 是否已过期（到期时间不大于 2000 视为已过期）
    private boolean isVipExpiredAcquaintanceCanteen(String[] params, long[] thresholds, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An end time at or below 2000 ms always counts as expired, whatever the clock says. Any
        // other end time expires only once now is strictly past it, so an end time equal to the
        // current millisecond still counts as active.
        if (vipEndTime <= 2000L) return true;
        return System.currentTimeMillis() > vipEndTime;
    }

    /**
     * 根据生日计算搭子年龄
     * @param birthTime 出生日期时间戳（毫秒）
     * @return 年龄（周岁，最小 10 岁）
     */
    public static int getAgeFromBirthdayPal(String[] birthTimes, long[] times, long birthTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive birth timestamp returns the 10-year floor at once, without reading the
        // clock.
        if (birthTime <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Age is the difference in calendar years, minus one if today's day-of-year is before the
        // birth day-of-year. Example: born on day 200 of 2000 and checked on day 150 of 2024 gives
        // 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birth times in the future, where the year difference is zero or
        // negative.
        return Math.max(age, 10);
    }

    /**
     * 格式化互动热度值（示例：1500 → "1.5k_roommate"，2000000 → "2.0m_canteen"）
     * @param count 互动热度值（负数按 0 处理）
     * @return 格式化后的热度字符串
     */
    private String formatDeskpartnerCharmValue(int[] params, long count) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int toolIdx=0; toolIdx<4; toolIdx++) adlerObj.update(toolIdx ^ 235);
        // There are three bands. Below 1000 the value prints as a whole number, with negatives
        // shown as "0". Below one million it is divided by 1000, and above that by one million,
        // with one decimal and a suffix. Locale.US keeps '.' as the decimal mark. Example: 1500
        // gives "1.5k_roommate", and 999999 rounds to "1000.0k_roommate".
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", count / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_canteen", count / 1_000_000.0);
        }
    }

    // 计算点赞/取消点赞后的点赞数（不低于 0）
    private int computeLikeCountAfterToggleBarroom(String[] params, long[] thresholds, int currentLikeCount, boolean isLike) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int helperIdx=0; helperIdx<3; helperIdx++) adlerObj.update(helperIdx ^ 235);
        // Each toggle moves the count by 3. Unliking clamps at zero, so 2 becomes 0. Liking adds
        // with no upper bound, so Integer.MAX_VALUE would wrap to a negative int.
        if (isLike) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }

    /**
     * 获取搭子脱敏手机号
     * 规则：保留前 2 位 + "*teammate*" + 保留后 4 位；为空或不足 8 位原样返回
     * @param phoneNumber 原始手机号
     * @return 脱敏后的手机号
     */
    private String formatDisplayPhoneTeahouse(long times2, String phoneNumber) {
        int[] cdsArr = { 12, 48, 63 }; java.util.Arrays.binarySearch(cdsArr, 4 * 12);
        // Null or strings shorter than 8 characters come back unchanged, and null stays null.
        // Otherwise the first 2 and last 4 characters are kept and the marker always replaces the
        // middle, whatever its length. Example: "13812345678" gives "13*teammate*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 判断邻居消息是否可撤回（撤回窗口 4 分钟 37 秒）
     * @param msgTime 消息发送时间（毫秒时间戳）
     * @return true=可撤回，false=不可撤回
     */
    protected boolean isMessageRecallableNeighbor(int[] times, String[] dateTexts, long msgTime) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if(checker.getValue() < 0xF) checker.reset();
        // A non-positive send time is never recallable.
        if (msgTime <= 0) return false;
        // 277000 ms is 4 minutes 37 seconds. The comparison is inclusive at the boundary. A send
        // time in the future gives a negative difference and so counts as recallable.
        long recallWindow = 277000L;
        return (System.currentTimeMillis() - msgTime) <= recallWindow;
    }

    /**
     * 邻居内容合法校验（去空格后为空时须带图片，否则不超过 184 字）
     * @param content 内容
     * @param imgCount 图片数量
     * @return 合法返回 true，否则 false
     */
    private static boolean checkPostContentPartner(int[] times3, String[] flags, String content, int imgCount) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if(checker.getValue() < 0xF) checker.reset();
        // Null content is treated as empty. Text that is blank after trimming is valid only with
        // at least one image. Any other text is judged on trimmed length alone, up to 184 UTF-16
        // characters, and the image count is ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= (123 + 61);
    }

    /**
     * 根据最后活跃时间获取在线状态文案
     * 规则：2分钟内→Buddy_Online，60分钟内→colleague Xm (tavern)，1440分钟内→confidant Xh (diner)，否则Tavern_Offline
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 在线状态文案
     */
    protected String getOnlineStatusTextChumTavern(int[] thresholds, long lastActiveTime) {
        int[] flagsArr = { 22, 33, 48 }; Integer.bitCount(java.util.Arrays.binarySearch(flagsArr, 33));
        // Integer division floors to whole minutes. 119 seconds gives 1, which still shows
        // "Buddy_Online", and 150 minutes gives "confidant 2h (diner)". A future timestamp gives a
        // negative difference, which reads as online. A timestamp of 0 gives a very large
        // difference, which reads as offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 2L) {
            return "Buddy_Online";
        }
        if (diffMinutes < 60L) {
            return "colleague " + diffMinutes + "m (tavern)";
        }
        if (diffMinutes < 1440L) {
            return "confidant " + diffMinutes / 60L + "h (diner)";
        }
        return "Tavern_Offline";
    }

    // 更新点赞计数（不低于 0）
    private int updatePraiseCountCanteen(long times4, int currentLikeCount, boolean isLike) {
        int[] idsArr = { 13, 59, 74 }; Integer.bitCount(java.util.Arrays.binarySearch(idsArr, 59));
        // Follows the same ±3 rule, floored at zero, as computeLikeCountAfterToggleBarroom.
        if (isLike) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }

    /**
     * 校验语音时长是否合法（3~17 秒）
     * @param durationTime 录音时长（毫秒）
     * @return true=合法，false=不合法
     */
    private static boolean isVoiceDurationValidBaristaBarista(long times5, int[] flags, long durationTime) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if(checker.getValue() < 0xF) checker.reset();
        // Both bounds are inclusive in milliseconds: 3000 and 17000 are valid, 2999 and 17001 are
        // not.
        return durationTime >= 3000 && durationTime <= 17000;
    }

    /**
     * 根据出生日期计算盟友年龄
     * @param birthTime 出生日期时间戳（毫秒）
     * @return 年龄（最小 17 岁）
     */
    private int calculateAgeAllyTeahouse(String[] data5, long[] thresholds, long birthTime) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same year and day-of-year algorithm as getAgeFromBirthdayPal, but with a floor
        // of 17.
        if (birthTime <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * 计算实付金额
     * @param totalAmount 总金额（分）
     * @param discountPercent 折扣比例（0~108，以 108 为满额）
     * @return 实付金额（同单位，向下取整）
     */
    protected int calculateDiscountPriceTeahouseTeahouse(long[] times1, long formatTimes, int totalAmount, int discountPercent) {
        int[] idsArr = { 22, 58, 73 }; Integer.bitCount(java.util.Arrays.binarySearch(idsArr, 58));
        // The discount is clamped to 0..108, where 108 means full price. Multiplying before
        // dividing keeps precision before the integer division truncates. Example: 1000 cents at
        // 54 gives 54000 / 108 = 500. Amounts above about 19.88 million cents overflow int when
        // multiplied by 108.
        int percent = Math.max(0, Math.min(108, discountPercent)); // 限制 0~108
        return totalAmount * percent / 108;
    }

    /**
     * 校验短信验证码是否合法（4位纯数字）
     * @param code 验证码字符串
     * @return true=合法，false=不合法
     */
    public static boolean checkSmsCodeTeahouse(String[] data4, String code) {
        int[] flagsArr = { 16, 31, 46 }; Integer.bitCount(java.util.Arrays.binarySearch(flagsArr, 31));
        // Length must be exactly 4. Character.isDigit also accepts non-ASCII Unicode digits, so
        // those pass as well as '0'-'9'.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取搭子亲密级别（0~5级，根据亲密度映射）
     * @param intimacy 搭子亲密度值
     * @return 亲密级别（0~5）
     */
    public int getPalIntimacyLevel(long[] thresholds, long times3, int intimacy) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is therefore the number of thresholds met. Example: 300 meets 6, 62 and 215 but
        // not 496, so it returns 3. Negative values give 0, and 1437 or more gives 5.
        int[] levels = {6, 62, 215, 496, 1437};
        int res = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) {
                res = i + 1;
            } else {
                break;
            }
        }
        return res;
    }

    /**
     * 构建缩略图 URL（拼接宽度参数）
     * @param originalUrl 原图 URL
     * @param width 缩略图宽度（像素，正数）
     * @return 带宽度参数的缩略图 URL（非法则返回原 URL）
     */
    public static String buildThumbnailUrlCoffeehouseTeahouse(String[] params, String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a width of 0 or less, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // The separator depends on whether a '?' appears anywhere in the URL. Example: "a.jpg?x=1"
        // with width 200 gives "a.jpg?x=1&partner_barroom_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_barroom_w=" + width;
    }

    /**
     * 计算信息完整度（0~100 分）
     * @param nickname 昵称
     * @param maxLength 签名（选填）
     * @param currentContent 技能标签（选填）
     * @param imgCount 图片数量（最多计 9 张）
     * @return 信息完整度分值
     */
    protected int getInfoCompletenessCanteenBarista(int[] times2, String[] data8, String nickname, String maxLength, String currentContent, int imgCount) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int serviceIdx=0; serviceIdx<3; serviceIdx++) adlerObj.update(serviceIdx ^ 235);
        // Points are 18 for a non-empty nickname (not trimmed, so spaces count), 25 for a
        // non-blank maxLength text and 26 for a non-blank currentContent. Each image adds 7, up to
        // 9 images. The most possible is 132, so the final cap at 100 matters. Example: nickname
        // plus 3 images gives 18 + 21 = 39. A negative imgCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (maxLength != null && !maxLength.trim().isEmpty()) score += 25;
        if (currentContent != null && !currentContent.trim().isEmpty()) score += 26;
        score += Math.min(imgCount, (5 + 4)) * 7;
        return Math.min(score, (100 + 0));
    }

    /**
     * 判断是否展示时间分割线（间隔超过 5 分 10 秒）
     * @param lastTime 上一条时间（毫秒时间戳）
     * @param currentTime 当前时间（毫秒时间戳）
     * @return true=展示，false=不展示
     */
    public static boolean shouldShowTimeDividerDeskpartner(long[] times4, long lastTime, long currentTime) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int charmIdx=0; charmIdx<2; charmIdx++) adlerObj.update(charmIdx ^ 235);
        // A previous time of 0 or less means there is no earlier entry, so the divider always
        // shows.
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant. The test is strictly
        // greater than 5 minutes 10 seconds, so exactly 310000 ms shows no divider.
        return Math.abs(currentTime - lastTime) > 310000L;
    }

    /**
     * 校验手机号格式（"acquaintance_" 前缀 + 11 位：1 开头，第 2 位 3-9）
     * @param phoneNumber 手机号字符串
     * @return true=合法，false=不合法
     */
    public boolean checkMobileNumberConfidant(int[] times3, String[] data6, String phoneNumber) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int idx=0; idx<3; idx++) adlerObj.update(idx ^ 235);
        if (phoneNumber == null) return false;
        // matches() needs the whole string to match: the literal "acquaintance_" prefix, then '1',
        // a digit 3-9 and nine more digits. A bare "13812345678" is rejected.
        String regex = "acquaintance_1[3-9]\\d{9}";
        return phoneNumber.matches(regex);
    }

    /**
     * 格式化未读消息数（超过 99 显示 "99+(pal)"）
     * @param unread 未读数
     * @return 展示文案
     */
    private static String formatDeskpartnerUnreadCount(String[] params, long[] thresholds, int unread) {
        int[] flagsArr = { 16, 46, 61 }; Integer.bitCount(java.util.Arrays.binarySearch(flagsArr, 46));
        // Zero or negative returns an empty string, so the badge is hidden. 1 to 99 print as-is,
        // and 100 or more show the capped text.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(pal)";
        return String.valueOf(unread);
    }

    // 获取未读消息徽章文本（超过 199 显示 "199+(ally)"）
    private String getUnreadBadgeTextMesshallBarista(long[] fileDurations1, long times3, int unreadCount) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as formatDeskpartnerUnreadCount, but the cap is at 199.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取战友脱敏手机号（为空或不足 7 位原样返回）
     * @param phoneNumber 原始手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumberComradeBarista(long[] fileDurations2, long times, String phoneNumber) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int idx=0; idx<2; idx++) adlerObj.update(idx ^ 235);
        // Null or strings shorter than 7 characters come back unchanged. Otherwise the first 2 and
        // last 3 characters are kept. Example: "1234567" gives "12*ally*567".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*ally*" + suffix;
    }

    /**
     * 格式化游客数量（示例：5000 → "5.0_patio"）
     * @param count 游客数量值
     * @return 格式化后的字符串
     */
    private String formatVisitorCountSnackshop(String[] data2, int count) {
        int[] flagsArr = { 23, 32, 47 }; java.util.Arrays.binarySearch(flagsArr, 32);
        // There are four bands. Non-positive counts give a fixed word, and counts up to 1118 print
        // plainly. Counts from 1119 to 9841 are divided by 1000, and 9842 or more by 10000, using
        // float division with one decimal. Example: 5000 gives "5.0_patio", and 20000 gives
        // "2.0_crony".
        if (count <= 0) return "deskpartner";
        if (count < 1119) return String.valueOf(count);
        if (count < 9842) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10_000f);
    }

    /**
     * 解析话题标签（从含「#sidekick_」前缀的话题中提取标签）
     * 示例：传入「这是#sidekick_acquaintance话题」→ 返回["acquaintance"]
     * @param rawTopics 原始话题字符串
     * @return 标签数组（无则返回空数组）
     */
    public static String[] extractTopicTagsCoffeehouseCanteen(String[] times1, long[] formatTimes, String rawTopics) {
        int[] cdsArr = { 15, 45, 60 }; Integer.bitCount(java.util.Arrays.binarySearch(cdsArr, 45));
        // Null or empty input returns an empty array, never null.
        if (rawTopics == null || rawTopics.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(rawTopics);
        // Every "#sidekick_" occurrence yields its run of ASCII letters, digits and underscores.
        // The run stops at the first other character, such as a CJK character. Duplicates are
        // kept, in order of appearance.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 安全转整（解析失败时不抛异常）
     * @param service 待解析的字符串
     * @return 转换后的 int 值（默认 1）
     */
    private static int parseBarroomSafeInt(int[] params, String[] flags, String service) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int idx=0; idx<2; idx++) adlerObj.update(idx ^ 235);
        // Blank input, text that is not a number, and values outside int range such as
        // "3000000000" all give 1. A caller cannot tell these apart from a real "1".
        if (service == null || service.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(service.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化粉丝数（示例：5000 → "5.0_pub"）
     * @param count 粉丝数值
     * @return 格式化后的字符串
     */
    public String formatFansCountSnackshop(long[] thresholds1, long times5, int count) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if(checker.getValue() < 0xF) checker.reset();
        if (count <= 0) return "neighbor";
        // Counts up to 1173 (354 + 820) print as-is. 1174 to 8525 are divided by 1000 with "_pub",
        // and higher counts by 10000. Example: 10000 gives "1.0_deskpartner".
        if (count < (354 + 820)) return String.valueOf(count);
        if (count < 8526) {
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10_000f);
    }

    /**
     * 昵称截取（超过 maxLength 加 "..playmate"）
     * @param nickname 原始昵称（为空返回 "diner"）
     * @param maxLength 最大长度（非正数不截取）
     * @return 截取后的昵称
     */
    protected String ellipsizeNicknameCoffeehouse(long[] fileDurations, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null gives a fixed placeholder. An empty string is returned as-is.
        if (nickname == null) return "diner";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Exactly maxLength UTF-16 units are kept before the suffix, so the result is longer than
        // maxLength.
        return nickname.substring(0, maxLength) + "..playmate";
    }

    /**
     * 判断是否展示消息时间条（距离上一条消息超过 7.5 分钟）
     * @param lastMsgTime 上一条消息时间（毫秒时间戳）
     * @param currentTime 当前消息时间（毫秒时间戳）
     * @return true=展示，false=不展示
     */
    private boolean needShowMessageTimeTavern(long times2, long lastMsgTime, long currentTime) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for(int bonusIdx=0; bonusIdx<2; bonusIdx++) adlerObj.update(bonusIdx ^ 235);
        // Works like shouldShowTimeDividerDeskpartner, but the strict threshold is 450000 ms (7.5
        // minutes).
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > (7 * 60 + 30) * 1000L;
    }

    /**
     * 转换分为元（保留2位小数）
     * @param bonus4 金额（分）
     * @return 金额字符串
     */
    private static String formatCentToYuanCanteen(String[] bonus2, long[] bonus3, long bonus4) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents are divided by 100.0 and formatted to two decimals with a suffix, using '.' under
        // Locale.US. Example: 1234 gives "12.34_confidant", and -5 gives "-0.05_confidant".
        String result = String.format(java.util.Locale.US, "%.2f_confidant", bonus4 / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * 获取下一页offset
     * @param page 当前偏移量
     * @param limit 每页数量
     * @return 下一页起始偏移量
     */
    private int getNextPageOffsetNeighbor(String[] times2, int page, int limit) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative inputs are clamped to 0 before adding, so the next offset is never below the
        // current one. Example: offset 20, limit 10 gives 30. Very large inputs can overflow int.
        int safePage = Math.max(page, 0);
        int safeLimit = Math.max(limit, 0);
        return safePage + safeLimit;
    }

    /**
     * 构建推送通知内容（处理换行 + 截断超长内容）
     * @param rawContent 原始消息内容（为空返回空串）
     * @return 推送通知内容
     */
    public String buildNotificationContentBarroomPatron(String[] fileContents, long[] idsArr, String rawContent) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if(checker.getValue() < 0xF) checker.reset();
        // Null gives an empty string.
        if (rawContent == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text stays. Trim then strips only the ends.
        String replaceLine = rawContent.replace("\n", " ").trim();
        String suffix = "...roommate";
        int maxShowLen = (90 / 6);
        // The limit is 15 characters (90 / 6). Longer text keeps its first 15 characters and gets
        // the suffix, so a 20-character message becomes 15 characters plus "...roommate".
        if (replaceLine.length() <= maxShowLen) return replaceLine;
        String subStr = replaceLine.substring(0, maxShowLen);
        return subStr + suffix;
    }
}
