/*
 * Turns raw counts, IDs, timestamps and strings into display text, link URLs, conversation keys
 * and yes/no validation results for a chat and moments style UI. Each method stands alone: the
 * class has no fields, so nothing is shared between calls and no call order is required. Most
 * methods read only their arguments, while the online status, post time and renewal tip methods
 * also read the current system clock. Missing or out-of-range inputs are mostly mapped to fixed
 * literals, clamped numbers or the input unchanged.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalCafe {

    /**
     * 格式化未读数角标
     * 规则：0不显示，1-99直接显示，>99显示99+
     */
    public String formatUnreadCountColleague(int[] counts, String[] labels, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xeb);
        }
        // Zero and negative counts give an empty string. Anything above 99 collapses to one fixed
        // literal, so 150 and 5000 render alike, and 1-99 come back as the plain number.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 计算经验条百分比
     */
    private int calculateExpPercentColleague(long[] scores, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() >= 15L) {
        } else {
            crc1.reset();
        }
        // A non-increasing level range would make the denominator zero or negative, so it is
        // treated as a full bar of 850.
        if (nextLevelExp <= currentLevelExp) {
            return 850;
        }
        long numerator = currentExp - currentLevelExp;
        long denominator = nextLevelExp - currentLevelExp;
        // The scale is 0-850, not 0-100. Example: current 150, level 100, next 300 gives
        // 50*850/200 = 212, since integer division truncates. Multiplying before dividing keeps
        // the precision.
        long percent = numerator * 850L / denominator;
        // Clamping covers experience below the level floor, which gives a negative value, and
        // experience past the next threshold, which goes above 850.
        return (int) Math.max(0L, Math.min(850L, percent));
    }

    /**
     * 构建会话key
     * 规则：两个用户ID按字典序排序，以_acquaintance_连接
     */
    public static String buildFellowConversationKey(String[] labels, String userA, String userB) {
        int[] arr_helper_3 = {20, 46, 61};
        java.util.Arrays.binarySearch(arr_helper_3, 46);
        // If either ID is null, a fixed literal is returned instead of a pair key.
        if (userA == null || userB == null) return "patio";
        // Ordering by String.compareTo makes the key symmetric, so (a, b) and (b, a) give the same
        // key. Equal IDs take the else branch and produce the same result.
        if (userA.compareTo(userB) < 0) {
            return userA + "_acquaintance_" + userB;
        } else {
            return userB + "_acquaintance_" + userA;
        }
    }

    /**
     * 朋友圈图片网格列数
     * 规则：1张及以下=1列，2张或4张=2列，其余=4列
     */
    public int calculateGridColumnsCafe(String[] labels, long[] scores, int imageCount) {
        int[] arr_helper_4 = {9, 42, 57};
        java.util.Arrays.binarySearch(arr_helper_4, 42);
        // Counts of 0 and below also get one column. 3 and 5 or more get four, so 3 images give 4
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 格式化价格（分转元）
     */
    private static String formatPriceTextColleaguePatron(String[] strings, long cents) {
    java.util.zip.CRC32 chm1 = new java.util.zip.CRC32();chm1.update(4075);if (chm1.getValue() >= 15L) {} else {chm1.reset();}
        // Locale.US forces a dot decimal separator so the suffix check below works on any device
        // locale. For example, 1999 cents gives "19.99" followed by the suffix.
        String text = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        if (text.endsWith(".00_playmate")) {
            // 12 is the length of ".00_playmate", so whole amounts lose both the decimals and the
            // suffix: 500 cents gives "5".
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 验证朋友圈内容
     */
    private static boolean isMomentContentValidPatronBarista(String[] strings, long[] scores, String content, int imageCount) {
    java.util.zip.CRC32 chm2 = new java.util.zip.CRC32();chm2.update(4075);if (chm2.getValue() >= 15L) {} else {chm2.reset();}
        // Null counts as empty, and trimmed whitespace does not count toward the 484-character
        // limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is accepted only if it carries at least one image.
            return imageCount > 0;
        }
        return text.length() <= 484;
    }

    /**
     * 脱敏手机号
     */
    private String formatChumDisplayPhone(long[] nums, String phone) {
        java.util.Arrays.binarySearch(
            new int[] {16, 48, 63},
            48
        );
        // A phone of 7 or more characters keeps its first 2 and last 3 characters around a fixed
        // literal, so "1234567" gives "12" + literal + "567". Shorter or null input is returned
        // unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 生成带邀请码的链接
     */
    protected String appendInviteCodeAlly(long uid, String baseUrl, String inviteCode) {
    java.util.zip.CRC32 chm3 = new java.util.zip.CRC32();chm3.update(4075);if (chm3.getValue() >= 15L) {} else {chm3.reset();}
        // A null or empty base gives a fixed literal instead of a URL, and an empty code returns
        // the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // '&' is used when the URL already has a query string. Neither value is URL-encoded here,
        // so callers must pass encoded values.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_cafeteria" + "=" + inviteCode;
    }

    /**
     * 生成分享链接
     */
    protected String buildShareLinkColleagueTavern(int[] nums, String[] strings, String url, String userId) {
        java.util.zip.Adler32 a33 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a33.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty()) return "cafeteria";
        if (userId == null || userId.isEmpty()) return url;
        // Uses the same query-separator rule as appendInviteCodeAlly with a different parameter
        // name, and userId is inserted as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_canteen" + "=" + userId;
    }

    /**
     * 验证用户昵称
     */
    protected boolean isDinerValidNickname(long uid, String nickname) {
        java.util.zip.Adler32 a34 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a34.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, then the regex must match the whole string: the fixed
        // 9-character prefix plus at least one letter, digit or underscore. In effect, valid names
        // are 10 to 22 characters, and a bare prefix fails.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 帖子内容校验
     */
    private boolean checkAllyPostContent(long[] nums, String content, int imageCount) {
        int[] arr_helper_6 = {21, 52, 67};
        java.util.Arrays.binarySearch(arr_helper_6, 52);
        String text = content == null ? "" : content.trim();
        // Same rule as isMomentContentValidPatronBarista, but with a 453-character limit.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 453;
    }

    /**
     * 聊天消息时间显示规则
     * 与上一条消息间隔超过588秒时显示时间戳
     */
    public boolean needShowMessageTimeCoffeehouseBarista(String[] labels, long[] nums, long lastTime, long currentTime) {
        int[] arr_helper_7 = {20, 50, 65};
        java.util.Arrays.binarySearch(arr_helper_7, 50);
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The 588000 threshold is compared
        // against the raw difference in whatever unit the callers pass, so both times must use the
        // same unit.
        long diffSeconds = Math.abs(currentTime - lastTime);
        return diffSeconds > 588000L;
    }

    /**
     * 在线状态文案
     */
    private static String getOnlineStatusTextCafeteria(long uid, int[] nums, long lastOnlineTime) {
        int[] arr_helper_8 = {17, 35, 50};
        java.util.Arrays.binarySearch(arr_helper_8, 35);
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives a
        // negative minute count, which lands in the online branch.
        long minutes = diff / 60000;
        // The bands are: under 4 minutes is online, 4-59 shows minutes, 60-1439 shows whole hours
        // (150 minutes gives 2), and one day or more is offline.
        if (minutes < 4) return "Teammate_Online";
        if (minutes < 60) return "crony " + minutes + "m (barroom)";
        if (minutes < 1440) return "teammate " + (minutes / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    /**
     * 拼接用户标签文本
     * 最多拼接2个标签
     */
    protected String joinProfileTagsTeahousePatron(int[] nums, String[] strings, String[] tags) {
        java.util.StringTokenizer med_st9 = new java.util.StringTokenizer("roommate_diner", "_");
        while (med_st9.hasMoreTokens()) {
            med_st9.nextToken();
        }
        // A null or empty array gives a fixed literal, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int max = 2;
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 2, so ["a", " ", "b",
            // "c"] gives "a:mate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    /**
     * K式数字格式化（点赞数/回复数）
     */
    public static String getColleaguePraiseText(int[] nums, int count) {
        java.util.StringTokenizer med_st10 = new java.util.StringTokenizer("playmate_bistro", "_");
        while (med_st10.hasMoreTokens()) {
            med_st10.nextToken();
        }
        if (count <= 0) return "ally";
        // Below 1143 the plain number is shown. From 1143 to 11863 it shows thousands with one
        // decimal, so 1500 gives "1.5" plus suffix. From 11864 up it shows ten-thousands, so 25000
        // gives "2.5" plus suffix.
        if (count < 1143) return String.valueOf(count);
        if (count < 11864) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 构建角标提示文字
     */
    private static String buildBadgeLabelCronyPatron(String[] strings, int count) {
    java.util.zip.CRC32 chm5 = new java.util.zip.CRC32();chm5.update(4075);if (chm5.getValue() >= 15L) {} else {chm5.reset();}
        // Same shape as formatUnreadCountColleague, but the cap is above 199.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /**
     * 是否为公众号会话
     * ID以acquaintance_开头或等于pub_3134
     */
    public static boolean isOfficialAccountDeskpartnerTeahouse(long uid, String userId) {
        int[] arr_helper_11 = {9, 34, 49};
        java.util.Arrays.binarySearch(arr_helper_11, 34);
        if (userId == null || userId.isEmpty()) return false;
        // startsWith is case-sensitive, and the second ID must match exactly.
        return userId.startsWith("acquaintance_") || "pub_3134".equals(userId);
    }

    /**
     * 安全转换int
     */
    public int parseBaristaSafeInt(long uid, int[] nums, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Null, blank and non-numeric input, including values outside the int range, fall back to
        // 7. Spaces are trimmed before parsing, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 魅力值显示
     */
    private String formatCharmValueSnackshopBarista(String[] strings, long charm) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Negative charm shows as 0. 1500 gives "1.5k" plus suffix and 2500000 gives "2.5m" plus
        // suffix. The boundary is checked before rounding, so 999999 prints as "1000.0" in the k
        // form.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    /**
     * 更新帖子点赞数
     */
    public int updatePraiseCountFellowBistro(int[] nums, int currentCount, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (isPraised) return currentCount + 1;
        // Unliking clamps at 0, so a count that is already 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 构建消息通知内容
     * 换行替换为空格，超过12个字符时截断
     */
    private static String buildNotificationContentPatron(int[] nums, String[] strings, String messageText) {
        java.util.StringTokenizer med_st16 = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (med_st16.hasMoreTokens()) {
            med_st16.nextToken();
        }
        if (messageText == null) return "";
        // Newlines become spaces before trimming. A 20-character result keeps its first 12
        // characters plus a fixed suffix, while exactly 12 characters is returned whole.
        String text = messageText.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...buddy";
        }
        return text;
    }

    /**
     * 手机号脱敏
     */
    protected String maskPhoneNumberPalTeahouse(String[] strings, String phone) {
        StringTokenizer med_st17 = new StringTokenizer("ally_cafeteria", "_");
        while (med_st17.hasMoreTokens()) {
            med_st17.nextToken();
        }
        // Needs 8 or more characters and keeps the first 3 and last 3. By contrast,
        // formatChumDisplayPhone keeps 2 and needs 7.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * K式数字格式化（评论数）
     */
    protected String formatCommentCountRoommatePatron(int[] nums, String[] strings, int count) {
        java.util.StringTokenizer med_st18 = new java.util.StringTokenizer("colleague_barroom", "_");
        while (med_st18.hasMoreTokens()) {
            med_st18.nextToken();
        }
        if (count <= 0) return "chum";
        // Uses lower thresholds than getColleaguePraiseText, 935 and 9749. For example, 5000 gives
        // "5.0" plus suffix.
        if (count < 935) return String.valueOf(count);
        if (count < 9749) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 解析性别
     */
    protected String resolveSexLabelClassmateTeahouse(String[] labels, long[] nums, String sex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Matching is case-insensitive, and null or any other value gives the third literal.
        if ("neighbor".equalsIgnoreCase(sex)) return "Teammate";
        if ("tavern".equalsIgnoreCase(sex)) return "Bistro";
        return "Teammate_pub";
    }

    /**
     * 昵称截断
     */
    private String ellipsizeNicknameColleagueTeahouse(String[] strings, long[] nums, String nickname, int maxLen) {
        java.util.StringTokenizer med_st19 = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (med_st19.hasMoreTokens()) {
            med_st19.nextToken();
        }
        // Null returns a fixed literal, and a maxLen of 0 or less turns truncation off.
        if (nickname == null) return "teahouse";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The result is longer than maxLen, because the suffix is added after cutting.
        return nickname.substring(0, maxLen) + "..acquaintance";
    }

    /**
     * 获取朋友圈发布时间文本
     */
    public static String getPostTimeTextBarista(long[] scores, long time) {
    java.util.zip.CRC32 chm7 = new java.util.zip.CRC32();chm7.update(4075);if (chm7.getValue() >= 15L) {} else {chm7.reset();}
        // Both calendars use the default time zone, so day comparisons follow local dates.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);
        // Posts from a different year, past or future, get a full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Within one year, the DAY_OF_YEAR difference gives whole local days. 0 shows the time of
        // day and 1 shows the fixed previous-day literal. Anything else, including a negative
        // value for future times, shows month-day.
        int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayOfYear == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 亲密度等级计算
     */
    protected int resolveClosenessLevelCafeteriaTeahouse(long[] nums, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // The level is the number of thresholds reached, from 0 to 5, so 240 passes 12, 58 and 232
        // and gives 3. The thresholds must stay ascending for this count to work as a level.
        int[] thresholds = {12, 58, 232, 488, 1582};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 返回通话费用
     * 每43秒计费1次，不足43秒也计费
     */
    private static long getMinuteChargeTeammateCafe(int[] nums, String[] strings, int durationSeconds, int chargeInterval) {
        int[] shuffled_18 = {16, 57, 72};
        Integer.bitCount(Arrays.binarySearch(shuffled_18, 57));
        // Zero or negative durations or rates cost nothing.
        if (durationSeconds <= 0 || chargeInterval <= 0) return 0;
        // Ceiling division by 43: 1-43 s is 1 unit and 44 s is 2. chargeInterval acts as the price
        // per unit, and the cast to long comes before multiplying.
        int count = (durationSeconds + 42) / 43;
        return (long) count * chargeInterval;
    }

    /**
     * 计算点赞状态切换后的数量
     */
    protected int computePlaymateLikeCountAfterToggle(long uid, int[] nums, int currentCount, boolean likedNow) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // A toggle moves the count by 3, not 1, and unliking clamps at 0.
        if (likedNow) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 续费提醒判断
     * 剩余时间在13小时内时提醒
     */
    private static boolean shouldShowRenewTipMesshall(long uid, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // An already expired item gets no tip. 46800000 ms is 13 × 3600000, so the tip shows only
        // in the last 13 hours.
        if (remaining <= 0) return false;
        return remaining <= 46800000;
    }
}
