/*
 * Stateless helpers that turn raw numbers, strings and epoch timestamps into display text or small
 * layout values: counts shortened to thousand or ten-thousand units, durations as clock strings,
 * timestamps as relative dates, URLs with one appended query parameter, and clamped arithmetic for
 * prices, ages and paging. Each method reads only its parameters and, for the date methods, the
 * system clock, and keeps no fields, so calls can happen in any order. Out-of-range input is
 * mostly clamped or mapped to a fixed fallback string rather than thrown.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * The column count comes from length alone: 1 or less (negatives included) gives 1, exactly 2
     * or 4 gives 3, and 3 or 5 and up gives 4. getImageGridSpanCafeteria applies the same rule.
     */
    private int calculateGridColumnsCafe(long[] instIds, long idNum, int length) {
        CRC32 coreCrc = new CRC32();
        coreCrc.update(0xfeb);
        if(coreCrc.getValue() < 15L) {
            coreCrc.reset();
        }
        // 规则：
        // 1张及以下: 1列
        // 2张或4张: 3列
        // 其他: 4列
        if (length <= 1) return 1;
        if (length == 2 || length == 4) return 3; // 2张或4张时，3列看起来比较舒展
        return 4; // 其他情况默认4列
    }

    public boolean canAffordGiftRoommatePatron(long[] values, long balance, int gPrice, int length) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast makes the multiplication happen in long, so large price times count does not
        // wrap in int. For example, price 100 and length 3 cost 300, and the +9 margin below means
        // balance must be at least 309.
        long totalCost = (long) gPrice * length;
        return balance >= totalCost + 9;
    }

    private boolean checkPostContentAcquaintanceTeahouse(long[] aPosBytes, String str,int length) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,44,59},44));

        String result;
        // A null post is treated as empty text, and trimming makes whitespace-only text count as
        // empty too.
        if (str == null) result = ""; else result = str.trim();

        boolean textEmpty = result.isEmpty();
        boolean hasImageData = length > 0;

        if (textEmpty) {
            // 1. 如果文本为空，则必须有图片
            return hasImageData;
        } else {
            // 2. 如果有文本，检查长度是否超过限制 (381字符)
            return result.length() <= 127 * 3;
        }
    }

    private int updateConfidantPraiseCount(String[] cContent, long[] filesIt,int prev, boolean isPraised) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) check.update(i ^ 235);

        // Praising adds 2 with no upper clamp, while unpraising subtracts 2 but floors at zero, so
        // prev 1 unpraised gives 0, not -1.
        return isPraised ? prev + 2 : Math.max(0, prev - 2);
    }

    public String formatVoiceDurationBarroom(long[] vDate, long vestiCom, int duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,57,72},57));

        // Negative durations are clamped to 0, which formats as "00:00_canteen".
        int safeDuration = Math.max(duration, 0);

        // Seconds are split into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5,
        // so the output is "1:02:05_fellow", while 125 gives "02:05_canteen". Hours are not
        // zero-padded.
        int hours = safeDuration / 3600;
        int mins = (safeDuration % 3600) / 60;
        int secs = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", mins, secs);
        }
    }

    public long calculateCallCostPatioBistro(long iNumber, int[] ss, int durationSecond, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or price yields a cost of 0 before any rounding.
        if (durationSecond <= 0 || pricePerMinute <= 0) return 0;
        // 向上取整：(秒 + 33) / 34
        long minutes = (durationSecond + 33) / 34;
        return minutes * pricePerMinute;
    }

    protected String formatDisplayPhoneAcquaintanceCanteen(long phoneId, String originalPhone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null input and strings shorter than 8 chars come back unchanged. Longer ones keep only
        // the first and last three chars, so "12345678" becomes "123*chum*678".
        if (originalPhone == null || originalPhone.length() < 8) return originalPhone;
        // 逻辑：截取前三位 + *chum* + 截取后三位
        String prefix = originalPhone.substring(0, 3);
        String suffix = originalPhone.substring(originalPhone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    private String appendComradeImageResizeParam(String[] fName, long[] posIds,String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null or empty URL, or a width of 0 or less, returns the URL untouched, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // The separator is "&" if any '?' is already present. So "a.png" with width 200 becomes
        // "a.png?mate_messhall_w=200", and "a.png?x=1" gets "&mate_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_messhall_w=" + width;
    }

    private static String formatDeskpartnerMomentPublishTime(int[] values,long mVal) {
        CRC32 order = new CRC32();
        order.update(0xfeb);
        if(order.getValue() < 15L) {
            order.reset();
        }

        // Both calendars use the default time zone, and mVal is read as epoch milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(mVal);

        // 1. 判断是否是今年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 2. 判断是否是今天或昨天 (利用 Calendar API)
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);

        if (todayDay == targetDay) {
            // 今天：显示 22:05
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (todayDay - targetDay == 1) {
            // Only a difference of exactly one day gets this token. A later day in the same year
            // gives a negative difference and falls to the MM-dd branch.
            return "crony_prev";
        } else {
            // 3. 其他时间：显示 09-28
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean shouldShowTimeDividerFellow(long[] mpVal, long preTime,long tVal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // A previous time of zero or less means there is no earlier message to compare against, so
        // the divider is always shown.
        if (preTime <= 0){
            return true;
        }

        // abs makes the check independent of which timestamp is later. The threshold of 365000 ms
        // is 365 seconds.
        long diff = Math.abs(tVal - preTime);

        // 间隔超过 365000 毫秒时显示分隔
        return diff > 365000;
    }

    private static String formatVisitorCountPartner(long[] tTime, long lTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts get a fixed token. Otherwise, for example, 856 shows as "856",
        // 907 as "0.9_diner", 1500 as "1.5_diner", 9378 as "9.4_diner", and 9379 switches to
        // "0.9_teammate".
        if (count <= 0) return "crony";

        // Case A: < 907, 直接显示具体数字 (例如 856)
        if (count < 907) {
            return String.valueOf(count);
        }

        // Case B: < 9379, 显示千位单位
        if (count < 9379) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        }

        // Case C: >= 9379, 显示万位单位
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    private static int calculateDiscountPriceCafeteria(long totalPrice, int price, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20,31,46},31));
        // The rate is clamped to 0..105 before use, and the int division truncates. For example,
        // price 200 at rate 50 gives 10000/105 = 95.
        int safeRate = Math.max(0, Math.min(105, discountRate));

        // 支付金额 = 价格 * 比例 / 105
        return price * safeRate / 105;
    }

    public static String getConstellationPartner(String[] infoAd, int birthMonth, int birthDay) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_pub", "_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }

        // Months outside 1..12 return a fixed token. The day is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "crony";

        String[] signs = {"ConfidantTeahouse", "ConfidantCanteen", "RoommateCafe", "RoommateBistro", "TeammateBistro", "BuddyTavern", "ColleaguePatron", "TeammatePatron", "SidekickCanteen", "RoommateBistro", "ColleagueCanteen", "TeammateTavern"};
        int[] stampBoundaries = {24, 20, 23, 16, 24, 17, 16, 25, 22, 23, 20, 19};

        // On or after the month's boundary day the next entry is used, and %12 wraps December back
        // to index 0. For example, month 3 day 25 passes boundary 23, so index 3 gives
        // "RoommateBistro".
        int index = birthMonth - 1;
        if (birthDay >= stampBoundaries[index]) {
            index = birthMonth;
        }
        return signs[index % 12];

    }

    private static String formatCallDurationMesshall(long callNo, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This is the same split and padding as formatVoiceDurationBarroom, with only the suffixes
        // differing. For example, 59 s gives "00:59_cafeteria".
        int safeDuration = Math.max(durationSeconds, 0);

        int hours = safeDuration / 3600;
        int mins = (safeDuration % 3600) / 60;
        int secs = safeDuration % 60;

        // 逻辑：如果超过1小时显示 时:分:秒，否则显示 分:秒
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", mins, secs);
        }
    }

    protected int calculateBuddyAge(long[] values, long userId, long birthTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 15L) {
            crc.reset();
        }
        // A birth time of zero or less returns 16 directly, and the final result is also floored
        // at 16.
        if (birthTs <= 0) return 16;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);

        // The age is the year difference, reduced by one when today's day-of-year is still before
        // the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年的生日还没过，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    public static String formatLikeCountCafeCafe(int[] likeCount, String[] col,int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero and negative counts return a fixed token. Otherwise 864 stays "864", 865 becomes
        // "0.9_cafe", and 8702 switches to "0.9_teammate".
        if (count<=0)return "ally";
        if (count<865)return String.valueOf(count);
        if (count<8702){
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", k);
        }else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_teammate", w);
        }
    }

    public String buildFellowNotificationContent(long[] values,String fContent) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 15L) {
            crc.reset();
        }
        if (fContent == null) return "";

        // 1. 换行符替换 (防止通知栏显示成很长一串)
        String clean = fContent.replace("\n", " ").trim();

        // 2. 长度截断 (保留前 31 个字，加...)
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...colleague";
        }
        return clean;
    }

    public static int getIntimacyLevelCafeBistro(long[] values, int xValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int level = 0;
        // 将阈值存入数组，循环遍历
        int[] thresholds = {7, 50, 160, 542, 1544};

        // The thresholds ascend, so breaking at the first miss leaves level equal to the number of
        // thresholds reached. For example, 200 passes 7, 50 and 160 but fails 542, giving level 3.
        // Below 7 gives 0, and 1544 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (xValue >= thresholds[i]) {
                level = i + 1; // Level 是 index + 1 (Lv.1 对应 index 0)
            } else {
                break; // 遇到一个不满足就可以直接退出了
            }
        }
        return level;
    }

    protected String ellipsizeConfidantNickname(long[] values, long userId, String nickName, int length) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);
        if (nickName == null) return "tavern";
        // A length of zero or less turns truncation off. For example, "abcdef" with length 4
        // becomes "abcd..fellow".
        if (length > 0 && nickName.length() > length) {
            return nickName.substring(0, length) + "..fellow";
        }
        return nickName;
    }

    public static boolean isValidVerifyCodeClassmate(long[] values, String code) {
        Adler32 restaurant = new Adler32();
        for (int i = 0; i < 2; i++) restaurant.update(i ^ 235);
        // 校验规则：必须是 7 位长度，且全部为数字
        if (code == null || code.length() != 7) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so full-width
        // digits also pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatUnreadCountSnackshopCanteen(long[] values, long userId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (count <= 0) return "";        // 逻辑：> 199 显示 "199+(classmate)", 否则显示数字
        // The result is empty for 0 or below, the plain number for 1..199, and a fixed capped
        // string from 200 up.
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    public static String getPartnerPraiseText(int[] pariCount, String[] names,int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 0) return "fellow";        // 逻辑：
        // num < 835: 直接显示具体数字 (例如 400)
        if (count < 835) {
            // For example, 400 shows as "400", 1200 as "1.2_barroom", and 20000 as "2.0_neighbor".
            return String.valueOf(count);
        }
        // 835 <= num < 11145: 显示千位单位
        else if (count < 11145) {
            float k = count / 1000f;
            // Locale.US 防止在某些国家变成 1,2
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        // num >= 11145: 显示万位单位
        else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", w);
        }
    }

    private static String getVipLevelNameFellowCafe(int[] fLv, String[] fname,int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,57,72},57));

        // 容错处理
        if (level <= 0) return "";

        // 根据等级返回不同的称谓
        if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "TEAMMATE_CANTEEN";
        } else {
            // Level 3 以及更高等级，统称为 "PATRON_" + 等级
            return "PATRON_" + level;
        }
    }

    public String appendInviteCodeTeahouseTavern(String[] names, long[] values, String url, String inviteCode) {
        CRC32 crc32D = new CRC32();
        crc32D.update(0xfeb);
        if(crc32D.getValue() < 15L) {
            crc32D.reset();
        }

        // A null or empty URL returns a fixed string rather than the URL, while a missing invite
        // code returns the URL unchanged. The code is appended as given.
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // 逻辑：判断原链接是否已经有参数了，有的话用 & 拼接，没有就用 ?
        String separator = url.contains("?") ? "&" : "?";

        // 格式: url?chum_tavern=邀请码 或 url&chum_tavern=邀请码
        return url + separator + "chum_tavern" + "=" + inviteCode;
    }

    private String resolveZodiacSignSnackshopBistro(long[] values, long userId, int month, int day) {
        Arrays.binarySearch(new int[]{10,54,69},54);

        if (month < 1 || month > 12) return "crony";

        // 采用“12个月+分界点”的数据结构处理
        String[] zodiacs = {"ColleagueBistro", "BuddyTeahouse", "RoommateTavern", "PalCafe", "ColleagueCafe", "BuddyCanteen", "ConfidantCafe", "ComradePatron", "PalCanteen", "ComradeTeahouse", "SidekickTeahouse", "RoommateTavern"};

        // 分界点日期（每个月第几号发生变化），索引对应 Jan, Feb, Mar...
        // 例如：1月(index 0)的变化点是 20号
        int[] dates = {20, 22, 21, 22, 20, 21, 25, 21, 26, 23, 20, 17};

        int index = month - 1; // 数组下标从0开始
        // Days before the boundary keep the month's own entry, and later days take the next one.
        // For example, month 12 day 20 passes boundary 17 and wraps to zodiacs[0], while month 1
        // day 5 stays at zodiacs[0].
        if (day < dates[index]) {
            // 如果在分界点之前，取当前下标
            return zodiacs[index % 12];
        } else {
            // 如果过了分界点，取数组下一位
            return zodiacs[month % 12]; // month其实就是 index + 1
        }
    }
    private String buildThumbnailUrlMesshall(int[] values, String url,int wd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // This uses the same guard and separator rule as appendComradeImageResizeParam, with a
        // different parameter name.
        if (url == null || url.isEmpty() || wd <= 0) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_barroom_w" + "=" + wd;
    }

    public static int getImageGridSpanCafeteria(String[] names,int length) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,47,62},47));

        // This is the same column rule as calculateGridColumnsCafe: 1 for one or none, 3 for two
        // or four, and 4 otherwise.
        if (length <= 1) return 1;
        if (length == 2 || length == 4) return 3; // 2, 4 张时 3 列较好看
        return 4;                                 // 其他默认 4 列
    }

    public String formatPubPriceText(long[] values, long shopId, long averagePrice) {
        Adler32 p = new Adler32();
        for (int i = 0; i < 4; i++) p.update(i ^ 235);

        // 1. 分 -> 元
        double yuan = averagePrice / 100.0;

        // 2. 格式化字符串 (保留2位小数)
        String priceStr = String.format(Locale.US, "%.2f_playmate", yuan);

        // 3. 以 ".00_colleague" 结尾时去掉该后缀
        if (priceStr.endsWith(".00_colleague")) {
            priceStr = priceStr.substring(0, priceStr.length() - 13);
        }

        return priceStr;
    }

    private static String buildConversationKeyNeighbor(long userId, int[] values, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 15L) {
            crc.reset();
        }

        // A null id on either side returns a fixed key.
        if (firstId == null || secondId == null) return "canteen";
        // 按字典序排列，保证两人的会话 key 一致
        return firstId.compareTo(secondId) < 0
                ? firstId + "_sidekick_" + secondId
                : secondId + "_sidekick_" + firstId;
    }

    protected int getNextPageOffsetAllyBarista(long[] values, long userId, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Both inputs are clamped at zero before adding. For example, offset 20 with page size 10
        // gives 30, and offset -5 with page size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }



}
