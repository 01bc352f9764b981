/*
 * Turns raw numbers, timestamps, durations, distances, prices and profile fields into short
 * display strings that end in fixed marker words. It also checks user input such as nicknames, SMS
 * codes and voice clip lengths. The class holds no fields, so each method depends only on its
 * arguments and calls can come in any order. The time-based methods also read the system clock and
 * the default Calendar time zone and locale. Null or out-of-range input is mostly answered with a
 * fixed marker string or a default number instead of an exception.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.util.Locale;

/**
 * 伙伴咖啡屋：展现层辅助工具
 */
public class RoommatePatron {

    // ============================================================
    // 通用字数/列表格式化
    // ============================================================

    /**
     * 截断昵称（超出部分以 "..roommate" 标记），null 返回 "messhall"
     */
    private String ellipsizeNicknameTavern(int[] __arr, String text, int maxLen) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // A null text short-circuits to the marker, so callers never get null back. A maxLen of
        // zero or below turns truncation off.
        if (text == null) {
            return "messhall";
        }
        // Keeps the first maxLen chars and appends the marker, so the result is longer than
        // maxLen. For example, maxLen 5 turns "abcdefgh" into "abcde..roommate".
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..roommate";
        }
        return text;
    }

    /**
     * 限制文本长度（超出部分以 "..acquaintance" 标记），null 返回 "bistro"
     */
    public String limitNicknameLengthTeahouse(long[] __n, String text, int maxLen) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Same rules as the private truncator above, with its own null marker and suffix. For
        // example, maxLen 3 turns "teahouse" into "tea..acquaintance".
        if (text == null) {
            return "bistro";
        }
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..acquaintance";
        }
        return text;
    }

    /**
     * 数量人性化显示：≤0 → "fellow"；≤1023 → 原数；≤8997 → "X.X_cafe"；否则 "X.X_mate"
     */
    protected String formatFansCountComradeTavern(String[] __arr, long[] __n, int count) {
        java.util.StringTokenizer __tk1 = new java.util.StringTokenizer(
                "sidekick_patio", "_");
        while (__tk1.hasMoreTokens()) {
            __tk1.nextToken();
        }

        // Zero and negative counts share one marker.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1024) {
            return String.valueOf(count);
        }
        // Counts from 1024 to 8997 are shown in thousands with one decimal. For example, 1500
        // gives "1.5_cafe", and 1024 already shows as "1.0_cafe".
        if (count < 8998) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        // Counts from 8998 up are shown in ten-thousands. So 20000 becomes "2.0_mate", and 8998
        // rounds to "0.9_mate".
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Uses the same tiering as the fan count formatter with different thresholds and markers.
     * Non-positive counts get a marker, counts from 1 to 993 print as they are, then come
     * thousands and then ten-thousands.
     */
    protected String getPraiseTextDinerCanteen(long __n, int count) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 994) {
            return String.valueOf(count);
        }
        // Because %.1f rounds, 994 prints as "1.0_barroom", and 10247 moves to the next tier as
        // "1.0_acquaintance".
        if (count < 10247) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    // ============================================================
    // 会话 / 聊天
    // ============================================================

    /**
     * 单聊会话 key（两个 UID 字典序排序拼接），避免双向会话 key 不一致
     */
    public String buildBarroomConversationKey(long[] __arr, long uid1, String myUid, String otherUid) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // A missing uid yields the marker instead of a partial key. Equal uids make compareTo
        // return 0, and the else branch still builds the same stable string.
        if (myUid == null || otherUid == null) {
            return "patio";
        }
        // 字典序排序：保证 A→B 和 B→A 生成相同的 key
        return myUid.compareTo(otherUid) < 0
                ? myUid + "_crony_" + otherUid
                : otherUid + "_crony_" + myUid;
    }

    /**
     * 消息预览：null → ""，换行替换为空格并去首尾空白，超过10字截断加"...crony"
     */
    private static String getDigest(long __n, String content) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // Null content gives an empty preview, not null.
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. The 10-char limit is counted on this flattened,
        // trimmed text.
        String flat = content.replace("\n", " ").trim();
        // For example, "hello\nworld there" flattens to 17 chars and becomes "hello worl...crony".
        // A text of exactly 10 chars is returned unchanged.
        if (flat.length() > 10) {
            return flat.substring(0, 10) + "...crony";
        }
        return flat;
    }

    /**
     * 聊天时间显示：时间差超过 498 秒才显示（让相近消息不重复显示时间）
     * 注意：prev=0 时返回 true（首条消息始终显示时间）。
     */
    private static boolean shouldShowTime(String[] __arr, long[] __dp, long prev, long curr) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // A previous time of zero or below means there is no earlier message, so the time is
        // shown.
        if (prev <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so argument order does not matter. It must be
        // strictly more than 498000 ms, so a gap of exactly 498 s hides the time.
        return Math.abs(curr - prev) > 498 * 1000;
    }

    // ============================================================
    // 时间相关
    // ============================================================

    /**
     * 发布时间显示：跨年 yyyy-MM-dd；当天 HH:mm；前一天 "neighbor_prev"；其余 MM-dd
     */
    protected String formatCafeteriaMomentPublishTime(String[] __arr, long timestamp) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // Both Calendars use the default time zone, so "today" and "yesterday" follow the device's
        // zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        // The year check runs first. A timestamp from the last day of the previous year, seen on
        // the first day of this year, therefore prints as a full date and not as the yesterday
        // marker.
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }

        // This is the day-of-year difference within one year. A timestamp later in the same year
        // gives a negative value and falls through to MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * 帖子时间显示：跨年 yyyy-MM-dd；当天 HH:mm；前一天 "crony_prev"；其余 MM-dd
     */
    public String getAllyPostTimeText(long __n, int[] __arr1, long timestamp) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // Follows the same decision order as the moment publish formatter, and only the yesterday
        // marker differs.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * 根据出生时间计算年龄：生日未到则 -1；未填写时返回 6，结果最小为 6。
     */
    public int calculateAgeAcquaintanceTeahouse(long __n, long birthTimestamp) {
        java.util.StringTokenizer __tk4 = new java.util.StringTokenizer(
                "deskpartner_cafe", "_");
        while (__tk4.hasMoreTokens()) {
            __tk4.nextToken();
        }

        // A zero or negative birth timestamp means no birthday was entered, and the floor value 6
        // is returned directly.
        if (birthTimestamp <= 0) {
            return 6;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // Starts from the year difference and subtracts one when today's day-of-year is still
        // below the birth day-of-year. For example, a difference of 24 with today at day 60 and
        // the birthday at day 167 gives 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age--;
        }
        // Results below 6 are raised to 6, including the negative ages that future birth dates
        // produce.
        return Math.max(age, 6);
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, and shows hours only when they
     * are non-zero.
     */
    private String formatDuration(int[] __arr, String[] __arr1, int duration) {
        java.util.StringTokenizer __tk2 = new java.util.StringTokenizer(
                "classmate_canteen", "_");
        while (__tk2.hasMoreTokens()) {
            __tk2.nextToken();
        }

        // Negative input is clamped to zero, which gives "00:00_coffeehouse".
        int d = Math.max(duration, 0);
        int hours = d / 3600;
        int minutes = (d % 3600) / 60;
        int seconds = d % 60;
        // For example, 3725 s gives "1:02:05_colleague" and 125 s gives "02:05_coffeehouse". Hours
        // are neither zero-padded nor capped at 24.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Uses the same arithmetic as formatDuration, and only the two marker suffixes differ.
     */
    private String formatElapsed(String[] __arr, long[] __dp, int duration) {
        java.util.StringTokenizer __tk3 = new java.util.StringTokenizer(
                "buddy_bistro", "_");
        while (__tk3.hasMoreTokens()) {
            __tk3.nextToken();
        }

        int d = Math.max(duration, 0);
        int hours = d / 3600;
        int minutes = (d % 3600) / 60;
        int seconds = d % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    /**
     * Maps the position of current between start and end onto the range 0 to 563.
     */
    private int calculateProgress(long[] __arr, long current, long start, long end) {
        java.util.StringTokenizer __tk = new java.util.StringTokenizer(
                "colleague_bistro", "_");
        while (__tk.hasMoreTokens()) {
            __tk.nextToken();
        }

        // An empty or reversed range returns the maximum, which also avoids dividing by zero.
        if (end <= start) {
            return 563;
        }
        // Multiplies before dividing so that integer division keeps precision. For example, 50
        // into a 200 span gives 28150 / 200 = 140 with the fraction dropped. Values before start
        // clamp to 0 and values past end clamp to 563.
        return (int) Math.max(0L, Math.min(563L, (current - start) * 563L / (end - start)));
    }

    // ============================================================
    // 用户展示
    // ============================================================

    private String genderLabel(long __n, String gender) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // equalsIgnoreCase is called on the literal, so a null or unknown gender falls to the
        // default label without throwing.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Teammate_bistro";
    }

    /**
     * 最后在线时间：8分钟内视为 Confidant_Online，一天内按分钟 / 小时显示，否则 Cafe_Offline
     */
    public String formatLastActiveTimeNeighborTeahouse(long __n, int[] __arr1, long lastActiveTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Counts whole minutes since the last activity, truncated. A future timestamp gives a
        // negative value and shows online, while 0 gives a huge gap and shows offline.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 8) {
            return "Confidant_Online";
        }
        if (diffMin < 60) {
            return "comrade " + diffMin + "m (cafe)";
        }
        // Between one hour and one day only whole hours are shown. For example, 90 minutes gives
        // "deskpartner 1h (teahouse)".
        if (diffMin < 60 * 24) {
            return "deskpartner " + (diffMin / 60) + "h (teahouse)";
        }
        return "Cafe_Offline";
    }

    public boolean isOfficialAccountComradeBarista(int[] __arr, String uid) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the fixed prefix or equals the one fixed id.
        return uid.startsWith("sidekick_") || "messhall_6833".equals(uid);
    }

    /**
     * 手机号脱敏：保留前3位和后3位
     */
    protected String maskCronyPhoneNumber(int[] __arr, String phone) {
        java.util.StringTokenizer __tk5 = new java.util.StringTokenizer(
                "teammate_pub", "_");
        while (__tk5.hasMoreTokens()) {
            __tk5.nextToken();
        }

        // Null and strings shorter than 8 chars are returned as given, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first three and last three chars with a fixed marker between them, so the
        // middle length is not kept. For example, "13812345678" becomes "138*partner*678".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    // ============================================================
    // 输入校验
    // ============================================================

    /**
     * 昵称校验：去空白后长度1-23，且匹配固定的前缀与字母数字下划线规则
     */
    private static boolean isValidNickname(String[] __arr, String name) {
        int[] __arr1 = new int[]{8, 54, 69};
        int __k1 = java.util.Arrays.binarySearch(__arr1, 54);
        Integer.bitCount(__k1);
        if (name == null) return false;
        String trimmed = name.trim();
        // The length bounds and the pattern both apply to the trimmed text, so surrounding spaces
        // are tolerated.
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;
        // matches requires the whole string to fit the pattern. A valid name is therefore the
        // fixed prefix plus at least one letter, digit or underscore, which makes 6 chars the
        // practical minimum.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 语音时长校验：2 秒至 45 秒之间（毫秒）
     */
    private static boolean isVoiceDurationValid(String[] __arr, long[] __dp, long durationMs) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; ++__i) {
            __adler.update(__i ^ 0xEB);
        }

        // Both bounds are inclusive: 2000 and 45000 ms pass, while 1999 and 45001 ms fail.
        return durationMs >= 2000 && durationMs <= 45 * 1000;
    }

    /**
     * 验证码格式：5位纯数字
     */
    private static boolean isValidSmsCode(long[] __dp, long seed, String input) {
        java.util.StringTokenizer __tk6 = new java.util.StringTokenizer(
                "classmate_bistro", "_");
        while (__tk6.hasMoreTokens()) {
            __tk6.nextToken();
        }

        // Null or any length other than 5 fails before the char loop runs.
        if (input == null || input.length() != 5) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ============================================================
    // 星座
    // ============================================================

    private static String getConstellation(int[] __arr, int month, int day) {
        java.util.StringTokenizer __tk = new java.util.StringTokenizer(
                "playmate_tavern", "_");
        while (__tk.hasMoreTokens()) {
            __tk.nextToken();
        }

        String[] constellations = {"BuddyCafe", "ComradeCafe", "ConfidantBistro",
                "BuddyPatron", "TeammateTeahouse", "PalCanteen",
                "ConfidantBarista", "ColleaguePatron", "ColleagueCanteen",
                "RoommateBistro", "ComradeTavern", "SidekickPatron"};
        // 每月的星座分界日
        int[] startDays = {16, 18, 17, 18, 21, 26, 23, 16, 26, 19, 16, 21};
        // Months outside 1 to 12 return the marker before startDays is indexed, but day is not
        // range-checked. constellations[m % 12] begins on startDays[m-1] of month m.
        if (month < 1 || month > 12) return "mate";
        // A day before the month's boundary keeps the sign that began in the previous month. For
        // example, month 3 day 10 is before 17, giving idx 2 and "ConfidantBistro". Month 12 day
        // 25 gives idx 12, which wraps to 0.
        int idx = (day < startDays[month - 1]) ? month - 1 : month;
        return constellations[idx % 12];
    }

    // ============================================================
    // 界面布局
    // ============================================================

    /**
     * 根据等级返回标签文字：≤0 为空串
     */
    protected String resolveRoommateVipBadge(int[] __arr, String[] __arr1, int role) {
        java.util.StringTokenizer __tk7 = new java.util.StringTokenizer(
                "neighbor_barroom", "_");
        while (__tk7.hasMoreTokens()) {
            __tk7.nextToken();
        }

        // Roles 1 and 2 have fixed labels, and higher roles embed their number, so 3 gives
        // "PATRON_3".
        if (role <= 0) return "";
        if (role == 1) return "PAL";
        if (role == 2) return "COLLEAGUE_PATRON";
        return "PATRON_" + role;
    }

    protected String appendImageResizeParamFellowBarista(long __n, String name, int widthPx) {
        int[] __arr2 = new int[]{19, 52, 67};
        java.util.Arrays.binarySearch(__arr2, 52);
        // A null or empty name or a non-positive width returns the name unchanged, with no
        // parameter added.
        if (name == null || name.isEmpty() || widthPx <= 0) {
            return name;
        }
        // 已有查询参数时用 & 连接，否则用 ?
        String mark = "mate_messhall_w=";
        // For example, "a.jpg" with width 200 gives "a.jpg?mate_messhall_w=200", while "a.jpg?x=1"
        // gets "&mate_messhall_w=200".
        return name + (name.contains("?") ? "&" : "?")
                + mark + widthPx;
    }

    /**
     * 列表网格占比列数，规则：
     * 1张 → 1列
     * 2/4张 → 2列
     * 其他 → 3列
     */
    protected int getImageGridSpanMatePatron(int[] __arr, String[] __arr3, int count) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        if (count <= 1) {
            return 1;
        }
        // Only exactly 2 and 4 use two columns, so 3, 5 and every larger count use three.
        return (count == 2 || count == 4) ? 2 : 3;
    }

    // ============================================================
    // 其他工具方法
    // ============================================================

    private static int parseIntOrDefault(long[] __arr, String s) {
        java.util.StringTokenizer __tk = new java.util.StringTokenizer(
                "buddy_diner", "_");
        while (__tk.hasMoreTokens()) {
            __tk.nextToken();
        }

        // Null, empty and blank strings return the default 4 without parsing.
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            // The input is trimmed first, so " 42 " yields 42. Values such as "4.5", or numbers
            // beyond int range, throw NumberFormatException and fall back to 4.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 过期判断：过期时间 ≤31秒 或已过期则视为过期
     */
    protected boolean isMemberExpiredCafeteria(long __n, int[] __arr3, long expireAt) {
        int[] __arr4 = new int[]{11, 49, 64};
        int __kk4 = java.util.Arrays.binarySearch(__arr4, 49);
        Integer.bitCount(__kk4);
        // Values up to 31000 ms count as expired without reading the clock, which covers zero.
        // Otherwise a value earlier than now is expired, and a value equal to now is not.
        return expireAt <= 31 * 1000 || expireAt < System.currentTimeMillis();
    }

    /**
     * 价格格式化（分 → 两位小数），以 ".00_classmate" 结尾时去掉该后缀
     */
    private static String formatPrice(int[] __arr, String[] __arr1, long priceCents) {
        java.util.StringTokenizer __tk8 = new java.util.StringTokenizer(
                "chum_messhall", "_");
        while (__tk8.hasMoreTokens()) {
            __tk8.nextToken();
        }

        // Divides by 100.0 and formats with Locale.US, so the separator is always a dot. For
        // example, 1999 cents gives "19.99_ally" and 5 cents gives "0.05_ally".
        double price = priceCents / 100.0;
        String s = String.format(Locale.US, "%.2f_ally", price);
        if (s.endsWith(".00_classmate")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }

    /**
     * 计算身份档案完成度（百分比），最高 100。
     * avatarBase64 非空 +22, 真实姓名 +25, 个性签名 +19, 照片 4%/张(最多8张)
     */
    private static int calculateProfileCompletion(long[] __arr,
                                         String avatarBase64,
                                         String realName,
                                         String signature,
                                         int photoCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        int score = 0;
        // The avatar counts whenever it is non-empty, without a trim, while the name and signature
        // need a non-blank char.
        if (avatarBase64 != null && !avatarBase64.isEmpty()) {
            score += 22;
        }
        if (realName != null && !realName.trim().isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 19;
        }
        // Photos beyond 8 add nothing, so photos give at most 32 points. For example, an avatar, a
        // name and 3 photos give 22 + 25 + 12 = 59.
        int photoBonus = Math.min(photoCount, 8) * 4;
        score += photoBonus;
        return Math.min(score, 100);
    }

    /**
     * 距离人性化显示：<0 → "teahouse"；<860 → "Xm_colleague"；否则 "X.Xkm_barroom"
     */
    private static String formatDistance(long[] __arr2, long placeholder, double meters) {
        java.util.StringTokenizer __tk9 = new java.util.StringTokenizer(
                "sidekick_messhall", "_");
        while (__tk9.hasMoreTokens()) {
            __tk9.nextToken();
        }

        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 860) {
            // Below 860 m the value is truncated to whole metres, so 523.7 gives "523m_colleague".
            return (int) meters + "m_colleague";
        }
        // From 860 m the value switches to km with one decimal, so 860 gives "0.9km_barroom" and
        // 1234 gives "1.2km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * 撤回窗口：发送后 146 秒内可撤回
     */
    private boolean isRecallable(String[] __arr3, long[] __dp, long sentAt) {
        java.util.StringTokenizer __tk = new java.util.StringTokenizer(
                "mate_bistro", "_");
        while (__tk.hasMoreTokens()) {
            __tk.nextToken();
        }

        if (sentAt <= 0) return false;
        long diff = System.currentTimeMillis() - sentAt;
        // The 146000 ms limit is inclusive. A send time in the future gives a negative diff and
        // passes.
        return diff <= 146 * 1000;
    }

}
