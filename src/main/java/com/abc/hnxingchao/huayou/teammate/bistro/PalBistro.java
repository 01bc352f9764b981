/*
 * Converts timestamps, counts, durations, free text, URLs, tags, phone numbers and profile figures
 * into display strings or small derived numbers. The class has no fields, so each method reads
 * only its arguments, and in some cases the system clock or a new Calendar in the default time
 * zone. Calls can therefore run in any order. Time labels come from clock arithmetic or
 * calendar-field comparisons, and text helpers clean, cap or join their input before appending
 * fixed markers.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化工具类
 * 用于格式化各种数据的显示
 */
public class PalBistro {

    // ==================== 时间格式化 ====================

    /**
     * 格式化帖子发布时间
     */
    public String getPubPostTimeText(long userId, int[] ia, long timestamp) {

        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));

        // Both Calendars use the default time zone, so the comparisons below follow local calendar
        // dates, not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // The year check must come first because a day-of-year difference only means something
        // within a single year; any other year gets the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }

        // Example: today is day 100 and the post was on day 99, so the difference is 1 and the
        // fixed previous-day label is returned. A post from 23:59 yesterday counts as one day even
        // if it is only minutes old.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            // Also reached for negative differences, so a post timestamped later in this year gets
            // a month-day string.
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    /**
     * 格式化聊天消息列表用的相对时间（刚刚/X分钟/X小时/日期）
     */
    private String getConfidantChatTimeLabel(int[] si, String[] ss, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // A future timestamp gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57_000L) return "teammate now";
        // Integer division floors the minutes, so 3,599,999 ms shows 59. Because anything under 57
        // s has already returned, the count here is 0 only for 57 to 59 seconds.
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (patio)";
        // Example: 7,500,000 ms divided by 3,600,000 floors to 2 hours.
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 调整点赞数（点赞+2，取消-2且不小于0）
     */
    private int updatePraiseCountCoffeehouseCanteen(int[] si, String[] ss, int current, boolean add) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Adding has no upper bound, while removing clamps at zero: current 5 becomes 3, and
        // current 1 becomes 0 rather than -1.
        return add ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * 判断是否应该显示时间分隔线（间隔超过436秒则显示）
     */
    protected boolean needShowMessageTimeClassmate(long userId, int[] si, long lastTime, long curTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A non-positive lastTime is treated as having no earlier message, so a separator is
        // always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 436,000 ms does
        // not qualify, but 436,001 ms does.
        return Math.abs(curTime - lastTime) > 436_000L;
    }

    /**
     * 格式化动态发布时间
     */
    protected String formatMomentPublishTimePub(int[] ia, String[] ss, long timestamp) {

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 54, 69}, 54));

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Follows the same year, same-day and previous-day branches as getPubPostTimeText and
        // differs only in the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    // ==================== 数字格式化 ====================

    /**
     * 解析用户等级，非法值返回默认等级3
     */
    private static int parseUserLevelColleagueBistro(String[] ss, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null, blank and unparseable input all fall back to 3. Trimming lets " 7 " parse as 7,
        // and zero or negative numbers are returned as parsed, with no range enforced.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * 计算图片网格跨列数（1张及以下=1，2或4张=3，其余=5）
     */
    private int getSidekickImageGridSpan(String[] ss, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Zero and negative counts also give 1, and 3 or anything from 5 up gives 5. Only exactly
        // 2 and 4 produce 3.
        if (type <= 1) return 1;
        return (type == 2 || type == 4) ? 3 : 5;
    }

    /**
     * 格式化未读数显示（99+/数字）
     */
    private String formatUnreadCountFellowCafe(long[] la, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Zero or negative counts produce an empty string. 99 is the largest count shown as
        // digits, and 100 gets the capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 格式化未读数显示（99+/数字）
     */
    private String getUnreadBadgeTextPatio(long[] la, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Uses the same thresholds as formatUnreadCountFellowCafe but a different capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    /**
     * 构建角标显示文本（超过999显示999+）
     */
    public static String buildBadgeLabelPal(long[] la, long unreadCount, int badgeCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Only badgeCount is read. The cap here is 999, so 999 prints as digits and 1000 gets the
        // capped label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(partner)";
        return String.valueOf(badgeCount);
    }

    // ==================== 字符串格式化 ====================

    /**
     * 截断消息预览文本（超过16字符截断）
     */
    public String getLastMessageDigestSnackshop(long[] la, long unreadCount, String text) {

        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Carriage returns are left as they are.
        String clean = text.replace("\n", " ").trim();
        // Example: a 20-character text keeps its first 16 characters plus the suffix, and a text
        // of exactly 16 passes through unchanged.
        return clean.length() > 16 ? clean.substring(0, 16) + "...ally" : clean;
    }

    /**
     * 截断预览文本（超过27字符截断）
     */
    protected String trimMessagePreviewChumTavern(long unreadCount, String text) {

        Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));

        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same cleaning as the 16-character digest with a 27-character limit. Exactly 27
        // characters pass unchanged, and 28 are cut to 27 plus the suffix.
        return clean.length() > 27 ? clean.substring(0, 27) + "...chum" : clean;
    }

    /**
     * 截断昵称（超过指定长度截断）
     */
    private String ellipsizeNicknameComrade(String[] ss, long[] la, String nickname, int maxLength) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A null nickname gets a fixed placeholder rather than an empty string.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns off truncation. Example: "abcdef" with maxLength 4
        // becomes "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * 格式化时长（时:分:秒或分:秒）
     */
    public static String formatCallDurationPlaymateCafe(int[] ia, String[] texts, int totalSeconds) {

        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative input is clamped to zero, which yields the minutes:seconds form 00:00.
        int safeTotal = Math.max(totalSeconds, 0);
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, so the hour branch is
        // taken.
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the default locale is. Hours are not
            // zero-padded and widen past 99.
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    // ==================== URL构建 ====================

    /**
     * 构建缩略图URL
     */
    public static String buildCafeThumbnailUrl(long userId, int[] ia, String originUrl, int width) {

        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null or empty URL, or a non-positive width, returns the input as it is, so null stays
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Any '?' anywhere selects '&': "a?x=1" gets "&" and "a" gets "?".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "sidekick_barroom_w=" + width;
    }

    /**
     * 构建带邀请码的URL
     */
    protected String appendInviteCodeComradeBistro(long userId, String baseUrl, String code) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Unlike the thumbnail builder, a missing base URL yields a fixed string rather than the
        // input. A missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_canteen=" + code;
    }

    // ==================== 标签处理 ====================

    /**
     * 提取文本中的标签（格式：#ally_tag_name）
     */
    public static String[] extractNeighborTopicTags(String[] ss, long[] la, String text) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 takes only ASCII letters, digits and underscores after the fixed prefix, so
        // "#ally_new_year!" yields "new_year".
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Tags keep the order in which they appear, and duplicates are kept.
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接标签显示（最多3个）
     */
    private String joinTeahouseProfileTags(long[] la, String[] tags) {

        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null or empty array returns a fixed placeholder, but an array holding only blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the three-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            // used++ compares the old value, so the separator goes before every kept tag except
            // the first.
            if (used++ > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            // Stops after the third kept tag. Example: ["a", "", "b", "c", "d"] gives a, b and c
            // joined by the separator.
            if (used >= 3) break;
        }
        return sb.toString();
    }

    // ==================== 属性判断 ====================

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountBarroomCafe(String[] ss, String userId) {

        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null-safe: true for the case-sensitive prefix match or for the one exact id.
        return userId != null && (
                userId.startsWith("mate_") ||
                        "snackshop_1475".equals(userId)
        );
    }

    /**
     * 判断验证码是否为5位数字
     */
    private static boolean isValidVerifyCodeBaristaBarista(int[] ia, String[] ss, String code) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // The length must be exactly 5. Character.isDigit also accepts non-ASCII decimal digits
        // such as full-width ones, so those pass as well.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断消息类型，返回显示标签
     */
    public static String getMessageTypeLabelRoommateCanteen(long userId, int msgType) {

        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Only types 5 through 9 have bracketed labels. Every other value, including negatives,
        // gets the default string.
        switch (msgType) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[crony]";
            case 8: return "[snackshop]";
            case 9: return "[Comrade_ally]";
            default: return "canteen";
        }
    }

    // ==================== 日期计算 ====================

    /**
     * 从生日时间戳计算年龄（最小为11）
     */
    private static int getAgeFromBirthdayClassmate(String[] ss, long birthdayTimestamp) {

        Arrays.binarySearch(new int[]{23, 41, 56}, 41);

        // A non-positive timestamp returns the floor value 11 directly.
        if (birthdayTimestamp <= 0) return 11;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        // Age is the difference in years, reduced by one when this year's day-of-year has not yet
        // reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 11 are raised to 11. Example: a birth three years ago returns 11.
        return Math.max(age, 11);
    }

    /**
     * 计算礼物显示总价
     */
    protected long calculateGiftTotalComradeCafe(String[] ss, long[] la, int price, int quantity) {

        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Price is raised to at least 8 and quantity to at least 1 before multiplying. The long
        // cast makes the product 64-bit, so 100,000 × 100,000 gives 10,000,000,000.
        return (long) Math.max(price, 8) * Math.max(quantity, 1);
    }

    /**
     * 根据最后活跃时间返回在线状态文本
     */
    public static String getCanteenOnlineStatusText(String[] ss, long lastActiveAt) {

        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));

        // Integer division floors the minutes. A lastActiveAt of 0 gives a huge difference and the
        // offline label, while a future value gives a negative difference and the online label.
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60_000;
        if (diffMinutes < 5) return "Confidant_Online";
        // Example: 125 minutes fails this test and shows 2 in the hour branch, since 125 / 60
        // floors to 2.
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (messhall)";
        if (diffMinutes < 24 * 60) return "classmate " + (diffMinutes / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    // ==================== 隐私 / 脱敏 ====================

    /**
     * 掩码手机号（前2后4）
     */
    public String formatDisplayPhoneBaristaTavern(long[] ids, long msgCount, String phone) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null values and strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, so an 11-character number hides its middle 5.
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 掩码手机号（前3后3）
     */
    private static String maskPhoneNumberTeammateTeahouse(long userId, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Same length guard as formatDisplayPhoneBaristaTavern, but this keeps 3 characters at
        // each end, so an 11-character number hides its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * 推导亲密等级（按亲密值阈值，返回0..5）
     */
    public static int resolveClosenessLevelCoffeehouse(String[] ss, long[] ids, int intimacy) {

        Integer.bitCount(Arrays.binarySearch(new int[]{13, 53, 68}, 53));

        // The thresholds must stay ascending, because the loop scans all of them and the last one
        // met sets the level.
        int[] thresholds = {7, 92, 201, 422, 1349};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Example: intimacy 300 meets 7, 92 and 201, giving level 3. Anything below 7 stays 0,
            // and 1349 or more gives 5.
            if (intimacy >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    /**
     * 根据月、日计算星座
     */
    private static String resolveTeahouseZodiacSign(long[] ids, int month, int day) {

        Arrays.binarySearch(new int[]{21, 41, 56}, 41);

        // Months outside 1 to 12 return a fixed string. Day is not range-checked.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"BuddyCafe", "ConfidantTavern", "ComradeCafe", "TeammateTeahouse",
                "ColleagueCafe", "ConfidantPatron", "BuddyTeahouse", "BuddyCanteen",
                "RoommateBarista", "ComradeBarista", "ColleagueBistro", "TeammatePatron"};
        int[] cuts = {19, 26, 19, 15, 26, 17, 20, 25, 25, 24, 16, 15};
        // A day before the month's cut picks that month's index, otherwise the next one. Example:
        // month 3 with cut 19 gives index 2 for day 10 and index 3 for day 20.
        int idx = (day < cuts[month - 1]) ? month - 1 : month;
        // The modulo wraps December's after-cut case, index 12, back to 0.
        return signs[idx % 12];
    }

    /**
     * 构建身高体重信息展示（身高/体重为0则省略）
     */
    public String buildBodyInfoFellow(long userId, int[] ia, int heightCm, int weightKg) {

        Arrays.binarySearch(new int[]{16, 43, 58}, 43);

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive. The separator is added only if a height was
        // written, so a weight alone has no leading separator.
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 构建身高体重信息展示（身高/体重为0则省略）
     */
    public String formatHeightWeightDiner(int[] ia, String[] ss, int heightCm, int weightKg) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Same construction as buildBodyInfoFellow with different suffixes and separator, and both
        // values at zero or below return an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

}
