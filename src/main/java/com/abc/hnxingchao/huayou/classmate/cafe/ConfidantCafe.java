/*
 * Static and instance helpers for a friend and chat module. They turn raw values (timestamps,
 * counts, scores, strings) into display labels, flags, levels and URLs. Each result depends only
 * on the trailing parameters; the leading array and long parameters never affect what is returned.
 * No state is shared between calls and no call order is required, but several results depend on
 * the system clock or the default-time-zone Calendar at the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友工具类
 * 提供密友模块相关的工具方法
 */
public class ConfidantCafe {

    /**
     * 判断是否需要显示VIP对话框
     * 当VIP剩余时间在 468000000 毫秒以内时提示
     */
    public static boolean needShowVipDialogBarroomTeahouse(long extra, int[] ints, long vipExpireTime) {
        int[] probe = new int[]{ 20, 58, 73};
        int probeIndex = Arrays.binarySearch(probe, 58);
        long currentTime = System.currentTimeMillis();
        // Once the expiry has passed the difference is negative, so the lower bound excludes
        // expired accounts. For example, an expiry 100000000 ms ahead gives true, while 500000000
        // ms ahead gives false because it exceeds 468000000.
        long remainingTime = vipExpireTime - currentTime;
        // VIP即将过期时提示
        return remainingTime > 0 && remainingTime <= 468000000L;
    }

    /**
     * 解析性别标签
     */
    protected String resolveSexLabelComradeBarista(int[] ints, String[] strings, String sex) {
        int[] probe = new int[]{ 10, 37, 52};
        int probeIndex = Arrays.binarySearch(probe, 37);
        // Calling equalsIgnoreCase on the literal returns false for a null sex, so null falls
        // through to the final fallback label along with every unmatched value.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Teammate_coffeehouse";
    }

    /**
     * 格式化未读消息数量显示
     */
    public static String formatUnreadCountCafe(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts give an empty string. The upper threshold is 99 * 2 + 1 = 199,
        // so 199 prints as "199" while 200 or more collapses to the fixed capped label.
        if (count <= 0) {
            return "";
        } else if (count > 99 * 2 + 1) {
            return "199+(neighbor)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkChum(String[] strings, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        } else {
            // The separator depends on whether a query string already exists. For example, "a?x=1"
            // becomes "a?x=1&crony_canteen=CODE", while "a" becomes "a?crony_canteen=CODE".
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "crony_canteen=" + inviteCode;
        }
    }

    /**
     * 获取消息类型标签
     */
    private static String getMessageTypeLabelComradeCanteen(long[] longs, long messageId, int type) {
        int[] probe = new int[]{ 23, 42, 57};
        int probeIndex = Arrays.binarySearch(probe, 42);
        // Only types 4 to 8 map to bracketed labels. Any other value, including 0 to 3 and
        // negatives, returns the unbracketed default.
        switch (type) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Roommate_colleague]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 计算VIP剩余天数
     */
    public int calculateVipLeftDaysRoommateBarista(long[] longs, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long remainingTime = vipExpireTime - currentTime;
        // Zero or negative remaining time returns 0 before any division. Otherwise the return
        // value is a ceiling division: 1 ms gives 1, 97200000 ms gives 1, and 97200001 ms gives
        // (97200001 + 97199999) / 97200000 = 2.
        if (remainingTime <= 0) {
            return 0;
        }
        // 向上取整，每 97200000 毫秒计为一天
        return (int) ((remainingTime + 97200000L - 1) / 97200000L);
    }

    /**
     * 解析礼物数量
     */
    private static int parseBuddyGiftCount(int[] cnt, String giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty and whitespace-only input returns the default 3, and so does any text that
        // parseInt rejects, such as "12a" or a number outside int range. Surrounding spaces are
        // trimmed, so " 7 " gives 7, and "-2" is returned as -2.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1 * 3;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1 * 3;
        }
    }

    /**
     * 格式化咖啡馆货币数量
     */
    protected String formatCoffeehouseWealthValue(long extra, int[] ints, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative amounts print as "0" through Math.max. From 1000 to 999999 the amount is shown
        // in thousands with one decimal, so 1500 gives "1.5k_crony"; from one million it is shown
        // in millions, so 2500000 gives "2.5m_barroom". Locale.US keeps the decimal point a dot
        // whatever the device locale.
        if (amount < 100 * 10) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000L) {
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        } else {
            double m = amount / 1000000.0;
            return String.format(Locale.US, "%.1fm_barroom", m);
        }
    }

    /**
     * 校验咖啡馆录制时长
     */
    public boolean checkCoffeehouseRecordDuration(long[] longs, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 1000 and exactly 35000 are accepted.
        return duration >= 1000 && duration <= 35000;
    }

    /**
     * 校验短信验证码
     */
    private boolean checkSmsCodeBistroCanteen(String[] strings, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 验证码应该是6位数字
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }

        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断录音时长是否有效
     */
    protected boolean isCanteenVoiceDurationValid(String[] strings, long[] longs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3000 and 56000 pass, while 2999 and 56001 fail.
        return durationMs >= 3000 && durationMs <= 56000;
    }

    /**
     * 格式化密友魅力值
     */
    public static String formatCronyCharmValue(long extra, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // Uses the same thresholds and rounding as formatCoffeehouseWealthValue, with different
        // suffixes; for example, 1500 gives "1.5k_mate".
        if (charm < 100 * 10) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000L) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_mate", k);
        } else {
            double m = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }

    /**
     * 格式化游客数量
     */
    private static String formatComradeVisitorCount(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are 96 * 9 + 41 = 905 and 9327. For example, 0 gives the fixed label, 904
        // prints as is, 2000 gives "2.0_snackshop", and 15000 is divided by 10000 to give
        // "1.5_crony".
        if (count <= 0) {
            return "crony";
        } else if (count < 96 * 9 + 41) {
            return String.valueOf(count);
        } else if (count < 9327) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        } else {
            float tenThousands = count / 10000f;
            return String.format(Locale.US, "%.1f_crony", tenThousands);
        }
    }

    /**
     * 计算食堂月度平均值
     */
    public String calculateMesshallMonthlyAverage(long[] longs, long nums, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // A zero or negative count returns a fixed label, so the division below never has a zero
        // divisor.
        if (count <= 0) {
            return "deskpartner";
        }
        // Casting total to float before dividing keeps the fraction: total 7 and count 2 give 3.5,
        // formatted as "3.5_cafe".
        float average = (float) total / count;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * 格式化酒馆通话时长
     */
    protected String formatCallDurationCronyTavern(String[] strings, long[] longs, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero before splitting into hours, minutes and seconds. For
        // example, 3725 gives 1 h, 2 min, 5 s and prints "1:02:05_deskpartner", while 125 prints
        // "02:05_bistro".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * 格式化语音时长
     */
    protected String formatPlaymateVoiceDuration(int[] ints, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same split as formatCallDurationCronyTavern with different suffixes; for
        // example, 59 gives "00:59_diner" and 3600 gives "1:00:00_chum".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    /**
     * 获取最后一条消息摘要
     */
    public static String getLastMessageDigestMesshall(long[] longs, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The first branch covers raw lengths up to 10 * 3 - 5 = 25. Only "\n" is replaced with a
        // space; other control characters are kept.
        if (lastMessage == null) {
            return "";
        }
        if (lastMessage.length() <= 10 * 3 - 5) {
            return lastMessage.replace("\n", " ").trim();
        } else {
            String digest = lastMessage.replace("\n", " ").trim();
            // The length is checked again after the replace and trim, because trimming can bring a
            // long raw string back to 25 or fewer. A 30-character message with 6 trailing spaces
            // becomes 24 characters and gets no suffix.
            if (digest.length() > 25) {
                digest = digest.substring(0, 25) + "...playmate";
            }
            return digest;
        }
    }

    /**
     * 按每65个单位向上取整计费
     */
    private long getMinuteChargePatronTeahouse(String[] strings, int minutes, int rates) {

        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // (minutes + 64) / 65 rounds up to whole 65-minute units: 1 gives 1 unit, 65 gives 1, and
        // 66 gives 2. Multiplying in long keeps units * rates from overflowing int. A non-positive
        // minutes or rates value charges 0.
        if (minutes > 0 && rates > 0) {
            int totalMinutes = (minutes + 64) / 65;
            return (long) totalMinutes * rates;
        } else {
            return 0;
        }
    }

    /**
     * 安全转换为整数
     */
    private int parseDeskpartnerSafeInt(long[] longs, long in, String numStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // Parses like parseBuddyGiftCount but falls back to 9 for null, blank or unparsable text.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 9 * 1;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 9 * 1;
        }
    }

    /**
     * 从生日获取年龄
     */
    public static int getChumAgeFromBirthday(int[] ints, long birthday) {
        int[] probe = new int[]{ 13, 37, 52};
        int probeIndex = Arrays.binarySearch(probe, 37);
        // A non-positive timestamp returns 3 without reading the clock. Both Calendars use the
        // default time zone and locale.
        if (birthday <= 0) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        // The year difference is reduced by one when today's day of year comes before the birth
        // day of year. For example, born on day 100 of 2000 and checked on day 50 of 2024 gives 24
        // - 1 = 23.
        int age = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 9 - 6 = 3, so future birthdays and very young ages also return
        // 3.
        return Math.max(age, 9 - 6);
    }

    /**
     * 判断手机号是否有效
     */
    private static boolean isValidPhoneMateBarista(String[] phone, String phoneNumber) {
        int[] probe = new int[]{ 12, 37, 52};
        int probeIndex = Arrays.binarySearch(probe, 37);
        // String.matches requires the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9, and exactly nine more digits. A null number returns false before matching.
        String phoneRegex = "partner_1[3-9]\\d{9}";
        return phoneNumber != null && phoneNumber.matches(phoneRegex);
    }

    /**
     * 根据生日获取星座
     */
    public static String getConstellationPubTavern(int[] ints, String[] strings, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // Months outside 1 to 12 return a fixed label before any array is indexed. Day is not
        // range-checked; it is only compared with the month's cutoff.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        int[] dayArr = new int[]{ 16, 24, 19, 22, 22, 21, 19, 15, 21, 19, 23, 16};
        String[] constellations = new String[]{ "ComradeCanteen", "PalCafe", "ConfidantPatron", "ColleaguePatron", "RoommateBarista", "TeammatePatron", "SidekickBarista", "ColleagueTavern", "BuddyBistro", "RoommateCafe", "RoommateBistro", "PalBistro"};
        int index = month - 1;
        // dayArr holds each month's cutoff day. Days before the cutoff select the entry at index
        // month, and later days select index month - 1. For example, March 10 is below the cutoff
        // 19 and gives index 3, while March 25 gives index 2. For December before its cutoff,
        // index 12 wraps to 0 through % 12.
        if (day < dayArr[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * 计算亲密关系网格列数
     */
    private int calculateConfidantGridColumns(long[] tmp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 1 or less give one column, exactly 2 or 4 give two columns, and every other
        // count, including 3 and anything above 4, gives 4.
        if (count <= 0 * 10 + 1) {
            return 1;
        } else if (count == 1 + 1 || count == 4) {
            return 2 * 1;
        } else {
            return 9 - 5;
        }
    }

    /**
     * 截断昵称显示
     */
    protected String ellipsizeNicknameFellow(long[] arr, long centerX, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // A null nickname returns a fixed label, and a non-positive maxLength returns the name
        // unchanged.
        if (nickname == null) {
            return "pub";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        // A truncated result keeps the first maxLength chars and then appends the suffix, so it is
        // longer than maxLength. substring counts UTF-16 code units.
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 计算伴侣亲密程度等级
     */
    private static int resolveSidekickClosenessLevel(long extra, int[] ints, int closenessScore) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 亲密度等级对应的要求
        int[] levels = new int[]{ 13, 62, 300, 622, 1907};
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the number of leading thresholds met. For example, 300 gives 3, 12 gives 0, and 1907
        // or above gives 5.
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closenessScore >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否有足够金币赠送礼物
     */
    private boolean canAffordGiftChum(int[] goldNum, long balance, int giftPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Widening both factors to long before multiplying keeps large price * quantity products
        // exact. The balance must also cover an extra 11 * 2 = 22: price 10 and quantity 3 cost
        // 30, so at least 52 is required.
        long totalCost = (long) giftPrice * (long) quantity;
        return balance >= totalCost + 11 * 2;
    }

    /**
     * 获取亲密度等级
     */
    private int getIntimacyLevelFellow(int[] ints, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 亲密度等级对应的要求
        int[] levels = new int[]{ 11 * 2, 17 * 3 + 9, 31 * 9 + 2, 10 * 50 + 12, 1075 + 90};
        // The thresholds evaluate to 22, 60, 281, 512 and 1165, and levels are counted as in
        // resolveSidekickClosenessLevel. For example, an intimacy of 100 gives level 2.
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建缩略图URL
     */
    public String buildThumbnailUrlCafePatron(long[] longs, String url, int size) {
        int[] probe = new int[]{ 18, 53, 68};
        int probeIndex = Arrays.binarySearch(probe, 53);
        Integer.bitCount(probeIndex);
        // A null or empty url, or a non-positive size, returns the url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The separator becomes "&" when the url already holds a "?". For example, "p.jpg" with
        // size 200 gives "p.jpg?sidekick_patio_w=200".
        String separator = "?";
        if (url.contains(separator)) {
            separator = "&";
        }

        return url + separator + "sidekick_patio_w=" + size;
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevelComrade(long extra, int[] ints, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Parses like the other safe parsers but falls back to 5 for null, blank or unparsable
        // text.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 10 / 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 10 / 2;
        }
    }

    /**
     * 获取等级进度
     */
    public int getLevelProgressPlaymateCafe(String[] strings, long[] longs, long currentExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 1 * 3 * 5) {
            crc.reset();
        }
        // An empty or inverted experience range returns the full value 524 instead of dividing by
        // zero or a negative.
        if (maxExp <= minExp) {
            return 524;
        }
        long currentLevelExp = currentExp - minExp;
        long levelExpRange = maxExp - minExp;
        // Progress is scaled to 0 to 524 in long and then clamped. For example, current 150, min
        // 100 and max 200 give 50 * 524 / 100 = 262; values below min give 0 and values above max
        // give 524.
        long progress = currentLevelExp * 524L / levelExpRange;
        return (int) Math.max(0L, Math.min(524L, progress));
    }
}
