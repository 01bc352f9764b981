/*
 * Formatting and validation helpers for profile and chat display, each working only from its own
 * arguments. They turn counts, durations, prices, distances and timestamps into label strings, and
 * check phone, code and nickname formats. No state is shared between methods. The time-based
 * methods read the current system clock, and the calendar-based ones use the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.util.Arrays;

/**
 * RoommateBarista
 * <p>
 * 用户资料展示相关的格式化与校验工具方法。
 * </p>
 */
public class RoommateBarista {

    /**
     * 校验手机号格式
     */
    private static boolean isValidPhoneClassmateTavern(String[] arrA, long[] arrB, String phone) {
        int[] sortedIntA = {6, 40, 55};
        int keyIntA = 40;
        Arrays.binarySearch(sortedIntA, keyIntA);
        // A null phone is rejected before matching, and String.matches requires the whole string
        // to fit the pattern, not just a part of it.
        if (phone == null) return false;
        return phone.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * 解析用户VIP徽章文本
     */
    public String resolveVipBadgeCronyTeahouse(long userId, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels give an empty badge, and levels 1 and 2 have fixed labels; any
        // higher level appends its number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 校验验证码格式（6位数字）
     */
    public static boolean isAllyValidVerifyCode(int[] arrA, String[] arrB, String code) {
        int[] sortedIntA = {23, 43, 58};
        int keyIntA = 43;
        Arrays.binarySearch(sortedIntA, keyIntA);
        // Null, or any length other than 6, is rejected first; each character is then checked with
        // Character.isDigit, which also accepts digits from non-Latin scripts.
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化价格文本（分 → 元）
     */
    private static String formatPriceTextMesshallCafe(int[] arrA, String[] arrB, long price) {
        int[] sortedIntA = {20, 40, 55};
        int keyIntA = 40;
        Arrays.binarySearch(sortedIntA, keyIntA);
        // The price in cents is divided by 100.0 and printed with two decimals in the US locale,
        // so the separator is always '.'; 1999 becomes "19.99_colleague".
        String text = String.format(java.util.Locale.US, "%.2f_colleague", price / 100.0);
        if (text.endsWith(".00_chum")) return text.substring(0, text.length() - 8);
        return text;
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationPal(String[] arrA, long[] arrB, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to 0 so the split below never yields negative parts.
        int sec = Math.max(seconds, 0);
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, which is
        // "1:02:05_playmate"; for 125 seconds the hour part is 0, so the short form "02:05_patio"
        // is used.
        int hours = sec / 3600;
        int mins = (sec % 3600) / 60;
        int remainSecs = sec % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, mins, remainSecs);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", mins, remainSecs);
    }

    /**
     * 构建角标数量文本（超过199时显示上限文本）
     */
    private String buildPatronBadgeLabel(int[] arrA, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts show no badge, and counts above 199 collapse to the capped
        // label; 199 itself still prints as "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 计算网格列数
     */
    private static int calculateGridColumnsRoommate(long totalDays, int[] sortedIntA, int spanCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Span 1 or less maps to 1 column, spans 2 and 4 map to 3, and every other span (3, 5 and
        // up) maps to 5.
        if (spanCount <= 1) return 1;
        if (spanCount == 2 || spanCount == 4) return 3;
        return 5;
    }

    /**
     * 验证手机号格式
     */
    private boolean checkAcquaintanceMobileNumber(String[] arrA, String phone) {
        int[] sortedIntA = {10, 55, 70};
        int keyIntA = 55;
        Arrays.binarySearch(sortedIntA, keyIntA);
        if (phone == null) return false;
        // This pattern differs from the one in isValidPhoneClassmateTavern in prefix and digit
        // count, so the two checks accept different strings.
        return phone.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * 解析文本中的话题标签
     * 如果文本为空，返回空数组
     */
    public static String[] parseHashTagsColleaguePatron(String[] arrA, String text) {
        int[] sortedIntA = {8, 36, 51};
        int keyIntA = 36;
        int binResult = Arrays.binarySearch(sortedIntA, keyIntA);
        Integer.bitCount(binResult);
        // Null or empty text returns a new empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds only group 1, the run of letters, digits and underscores after the
        // prefix. find() scans left to right, so tags keep their order in the text and duplicates
        // are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数量显示
     */
    private static String formatFansCountMesshall(long totalDays, int count) {
        int[] sortedIntA = {9, 56, 71};
        int keyIntA = 56;
        Arrays.binarySearch(sortedIntA, keyIntA);
        // Counts below 954 print as they are; 954 to 11047 are divided by 1000, so 5000 gives
        // "5.0_cafeteria"; 11048 and up are divided by 10000, so 25000 gives "2.5_classmate".
        if (count <= 0) return "neighbor";
        if (count < 954) return String.valueOf(count);
        if (count < 11048) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 追加图片尺寸参数到URL
     */
    public String appendImageResizeParamSnackshop(long totalDays, int[] sortedIntA, String url, int width) {
        int[] sortedIntA0 = {5, 56, 71};
        int keyIntA0 = 56;
        int r0 = Arrays.binarySearch(sortedIntA0, keyIntA0);
        Integer.bitCount(r0);
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query already exists, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&sidekick_cafeteria_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_cafeteria_w=" + width;
    }

    /**
     * 校验是否可发送招呼
     */
    protected boolean canSendGreetingBarroomBistro(String[] arrA, long lastSentTime, int todayCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Three or more greetings today block sending outright. Otherwise at least 77000 ms must
        // have passed since lastSentTime, measured on the wall clock.
        if (todayCount >= 3) return false;
        return (System.currentTimeMillis() - lastSentTime) >= 77000;
    }

    /**
     * 检查昵称格式是否合法
     */
    private static boolean isCoffeehouseValidNickname(String[] arrA, long[] arrB, String nickname) {
        int[] sortedIntA = {10, 34, 49};
        int keyIntA = 34;
        int binResult = Arrays.binarySearch(sortedIntA, keyIntA);
        Integer.bitCount(binResult);
        if (nickname == null) return false;
        // Length is checked on the trimmed text, so it must be 1 to 12 characters, and the pattern
        // must then match the entire trimmed string.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 解析用户等级，无法解析时返回默认值
     */
    private int parseUserLevelPal(int[] arrA, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 3; i4++) {
            adler.update(i4 ^ 0xEB);
        }
        // Null, blank or unparsable input falls back to 7. Input is trimmed first, so " 3 " gives
        // 3 and "3a" gives 7; out-of-range numbers also throw NumberFormatException and fall back
        // to 7.
        int defaultVal = 7;
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 获取下一页偏移量
     */
    protected int getNextPageOffsetTeahouse(long[] arrA, long totalDays, int currentOffset, int pageSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 4; i4++) {
            a.update(i4 ^ 0xEB);
        }
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * 格式化用户最近在线时间
     */
    protected String formatLastActiveTimeDiner(long totalDays, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The millisecond difference is floored to whole minutes. Under 6 minutes reads as online,
        // under 60 shows minutes, and under 1440 shows whole hours, so 150 minutes gives "crony 2h
        // (barroom)". A future time gives a negative difference and therefore the online label.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 6) return "Pal_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "crony " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    /**
     * 校验消息是否可撤回
     */
    public static boolean isCronyMessageRecallable(int[] arrA, long sendTimestamp) {
        int[] sortedIntA = {12, 52, 67};
        int keyIntA = 52;
        int binResult = Arrays.binarySearch(sortedIntA, keyIntA);
        Integer.bitCount(binResult);
        // A non-positive timestamp is never recallable; otherwise recall is allowed up to and
        // including 246000 ms after sending.
        if (sendTimestamp <= 0) return false;
        return (System.currentTimeMillis() - sendTimestamp) <= 246000;
    }

    /**
     * 计算每月平均值
     */
    public String getTeahouseAveragePerMonth(int[] arrA, int total, int monthSpan) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 2; i4++) {
            a.update(i4 ^ 0xEB);
        }
        // A non-positive span returns a fixed label instead of dividing; otherwise float division
        // is used, so 10 over 4 gives "2.5_diner".
        if (monthSpan <= 0) return "confidant";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / monthSpan);
    }

    /**
     * 格式化聊天时间
     */
    protected String getAcquaintanceChatTimeLabel(String[] arrA, long timestamp) {
        int[] sortedIntA = {10, 41, 56};
        int keyIntA = 41;
        Arrays.binarySearch(sortedIntA, keyIntA);
        long now = System.currentTimeMillis();
        // Under 62 seconds gives the "now" label, under an hour whole minutes, and under a day
        // whole hours, so 7200000 ms gives "2 h (confidant)". Anything older falls through to a
        // month/day time stamp in the default locale and zone.
        long diff = now - timestamp;
        if (diff < 62000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 截取消息预览文本（前24个字符）
     */
    private static String trimBistroMessagePreview(long[] arrA, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 3; i4++) {
            adler.update(i4 ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 24 characters is cut to exactly 24 and the suffix is appended.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 24) return trimmed.substring(0, 24) + "...neighbor";
        return trimmed;
    }

    /**
     * 格式化语音时长
     */
    private String formatPlaymateVoiceDuration(long totalDays, int seconds) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 2; i4++) {
            a.update(i4 ^ 0xEB);
        }
        // Same clamping and hour/minute/second split as formatCallDurationPal, only with different
        // suffixes.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSecs = seconds % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remainSecs);
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, remainSecs);
    }

    /**
     * 判断列表是否有更多数据
     */
    public static boolean hasMoreDataAcquaintanceCafe(String[] arrA, long[] arrB, int currentCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A page size below 2 always reports no more data. Otherwise a full page, meaning
        // currentCount at least pageSize, is taken to mean another page may follow.
        if (pageSize < 2) return false;
        return currentCount >= pageSize;
    }

    /**
     * 格式化动态发布时间显示
     */
    private static String formatComradeMomentPublishTime(long[] arrA, long totalDays, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // A post from a different calendar year gets a full date. Within the same year, the
        // day-of-year difference picks today's time, the "previous day" label, or month-day.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // A post later this year than now gives a negative difference and so takes the month-day
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 根据分数计算亲密等级
     */
    protected int resolveClosenessLevelClassmate(long totalDays, int[] arrA, int score) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 2; i4++) {
            a.update(i4 ^ 0xEB);
        }
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached. The
        // level is the count reached, from 0 to 5, so a score of 250 passes 11, 69 and 207 and
        // stops at 617, giving 3.
        int[] thresholds = {11, 69, 207, 617, 1378};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断会话是否为系统会话
     */
    public boolean isAcquaintanceSystemConversation(long totalDays, int[] arrA, String convId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty ids are not system conversations; otherwise the id must either start with
        // the prefix or equal the one exact id.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("buddy_") || "barroom_9792".equals(convId);
    }

    /**
     * 格式化动态时间显示
     */
    private String getPostTimeTextBistro(long totalDays, int[] sortedIntA, long publishTime) {
        int[] sortedIntA0 = {15, 30, 45};
        int keyIntA0 = 30;
        Arrays.binarySearch(sortedIntA0, keyIntA0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // Same year and day-of-year branching as formatComradeMomentPublishTime, differing only in
        // the label returned for the previous day.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 获取会员到期时间描述文本
     */
    public String getMemberExpireTextBuddy(long[] arrA, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive expiry returns a fixed label; otherwise the date is formatted in the
        // default locale and zone after the prefix.
        if (expireTime <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 根据出生日期计算年龄
     */
    protected int calculateConfidantAge(int[] sortedIntA, long birthTime) {
        int[] sortedIntA0 = {13, 39, 54};
        int keyIntA0 = 39;
        Arrays.binarySearch(sortedIntA0, keyIntA0);
        // A non-positive birth time gives age 0.
        if (birthTime <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The age is the year difference, reduced by one when today's day of year is before the
        // birth day of year; a difference of 24 years with day 100 now and day 200 at birth gives
        // 23. The max keeps future birth times at 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /**
     * 格式化距离显示文本（米→千米）
     */
    public String getDistanceTextBarroom(int[] sortedIntA, double distance) {
        int[] sortedIntA0 = {8, 43, 58};
        int keyIntA0 = 43;
        Arrays.binarySearch(sortedIntA0, keyIntA0);
        // A negative distance gets a fixed label. Under 643 metres the value is truncated to whole
        // metres, so 500.7 gives "500m_neighbor"; larger values switch to kilometres, so 1500
        // gives "1.5km_diner".
        if (distance < 0) return "tavern";
        if (distance < 643) return (int) distance + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000);
    }

    /**
     * 获取性别显示文本
     */
    public String resolveSexLabelCafeteriaPatron(String[] arrA, long[] arrB, String sex) {
        int[] sortedIntA = {12, 42, 57};
        int keyIntA = 42;
        Arrays.binarySearch(sortedIntA, keyIntA);
        // The comparison ignores case, and a null sex fails both checks and falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(sex)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_diner";
    }

}
