/*
 * Stateless display helpers that turn numbers, timestamps and strings into UI text, or compute
 * small derived values such as grid columns, prices, ages and progress. No method reads or writes
 * instance fields, so each result depends only on its arguments and, for the time-based ones, on
 * the system clock and the default time zone and locale. Methods do not call one another, so no
 * call order is required.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 展示文案与数值格式化相关的工具方法
 */
public class SidekickBarista {

    /**
     * 拼接身高（cm）与体重（kg）信息
     */
    public String buildPalBodyInfo(long[] longArgs, long currentTime, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator goes in only if height was
        // already written: height 170 and weight 60 give "170cm_colleague / canteen /
        // 60kg_colleague", while both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 计算距到期时间的剩余天数（向上取整，每单位 97200000 毫秒）
     */
    private int calculateVipLeftDaysBuddyTavern(String[] stringArgs, long expireTime) {
        Adler32 vipLeftDaysBuddyTavern = new Adler32();
        for (int i = 0; i < 4; i++) {
            vipLeftDaysBuddyTavern.update(i ^ 0xeb);
        }
        // The remaining time is measured against the system clock; an expiry at or before now
        // yields 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up: diff 1 gives 1, diff
        // 97200000 gives 1, diff 97200001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    /**
     * 根据 VIP 等级返回徽章标识
     */
    protected String resolvePalVipBadge(long[] longArgs, long currentTime, int palVipLevel) {
        CRC32 palVipBadge = new CRC32();
        palVipBadge.update(4075);
        if (palVipBadge.getValue() < 15L) {
            palVipBadge.reset();
        }
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and any
        // level from 3 up is formatted, e.g. 5 gives "BISTRO_5".
        if (palVipLevel <= 0) return "";
        if (palVipLevel == 1) return "BUDDY";
        if (palVipLevel == 2) return "COLLEAGUE_CAFE";
        return "BISTRO_" + palVipLevel;
    }

    /**
     * 根据图片数量返回网格列数：1张及以下→1列，2张或4张→2列，其余→4列
     */
    public static int getImageGridSpanTeammatePatron(String[] stringArgs, long[] longArgs, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative counts take this branch too; 3 misses the square-grid check below and gets 4
        // columns, the same as 5 or more.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 格式化发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日
     */
    public String formatMomentPublishTimePatronCanteen(long currentTime, int[] intArgs, long publishTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 40, 55}, 40));
        // Both calendars use the default time zone, so year and day boundaries are local.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimestamp);

        // The year check runs first, so a post from Dec 31 viewed on Jan 1 shows the full date
        // rather than the previous-day text.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Within one year, 0 means today and 1 means yesterday; a future timestamp in the same
        // year gives a negative difference and falls through to the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 根据出生时间戳计算年龄，最小返回 8
     */
    private int calculateAgeBuddy(int[] intArgs, long birthTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Non-positive timestamps skip the calendar work and return the floor value directly.
        if (birthTimestamp <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any result below 8, including one from a birth timestamp in the future, is raised to 8.
        return Math.max(age, 8);
    }

    /**
     * 手机号脱敏（保留前2位和后4位）
     */
    private String formatDisplayPhonePal(int[] intArgs, String[] stringArgs, String rawPhone) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // Null and strings shorter than 8 chars are returned unchanged; an 11-char number keeps
        // its first 2 and last 4 chars, so 5 are hidden behind the marker.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 按字典序拼接两个 id 生成会话 key
     */
    public static String buildConversationKeyRoommate(long[] longArgs, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.compareTo is lexicographic, so (a, b) and (b, a) give the same key and "10" sorts
        // before "9"; equal ids give "id_buddy_id".
        if (firstId == null || secondId == null) return "snackshop";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }

    /**
     * 判断是否可加载更多：页大小至少为 4 且本次数量不少于页大小
     */
    private boolean canCafeteriaLoadMore(String[] stringArgs, long[] longArgs, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // pageSize 10 with 10 loaded gives true, 7 loaded gives false, and any pageSize below 4
        // always gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 根据数量返回网格列数：1个及以下→1列，2个或4个→3列，其余→5列
     */
    private static int calculateCafeteriaGridColumns(long currentTime, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Same thresholds as the image grid, but yielding 1, 3 or 5 columns: 3 items give 5
        // columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 昵称超过最大长度时截断
     */
    protected String ellipsizeSnackshopNickname(int[] intArgs, String[] stringArgs, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        // maxLength of 0 or less disables truncation; otherwise exactly maxLength chars are kept
        // and a suffix is added, so the result is longer than maxLength.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 生成消息摘要（换行替换为空格，超过 30 个字符时截断）
     */
    private static String getLastMessageDigestClassmate(int[] intArgs, String[] stringArgs, String rawLastMsg) {
        StringTokenizer digest = new StringTokenizer("colleague_diner", "_");
        while (digest.hasMoreTokens()) {
            digest.nextToken();
        }
        if (rawLastMsg == null) return "";
        // Length is checked after newlines become spaces and the ends are trimmed, so outer
        // whitespace does not count; a 31-char message keeps its first 30 chars.
        String msg = rawLastMsg.replace("\n", " ").trim();
        if (msg.length() > 30) {
            return msg.substring(0, 30) + "...classmate";
        }
        return msg;
    }

    /**
     * 财富值格式化（千以上显示 k，百万以上显示 m）
     */
    private String formatWealthValueBarroom(long currentTime, int[] intArgs, long wealthValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values under 1000 print as integers, with negatives clamped to 0; Locale.US fixes the
        // decimal point, so 1500 gives "1.5k_playmate" and 2500000 gives "2.5m_patio".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_playmate", wealthValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
        }
    }

    /**
     * 计算平均值，除数不大于 0 时返回默认文案
     */
    protected String getTavernAveragePerMonth(long currentTime, int[] intArgs, int total, int months) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        // A non-positive divisor returns a placeholder before any division; the float cast keeps
        // fractions, so 10 over 4 gives "2.5_barroom".
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 按 74 为一个计费单位向上取整后乘以单价
     */
    public long getMinuteChargeCoffeehousePatron(long[] longArgs, int duration, int unitPrice) {
        StringTokenizer appCurrencyRate = new StringTokenizer("confidant_messhall", "_");
        while (appCurrencyRate.hasMoreTokens()) {
            appCurrencyRate.nextToken();
        }
        // Non-positive duration or price gives 0 before any arithmetic.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 73 then dividing by 74 rounds up: durations 1 to 74 make 1 unit, 75 makes 2.
        int minutes = (duration + 73) / 74;
        // The cast makes the multiplication run in long, so units times price is not limited to
        // int range.
        long base = (long) minutes * unitPrice;
        return base;
    }

    /**
     * 按比例（上限 108）计算折后价格
     */
    protected int calculateDiscountPriceComradeTavern(long[] longArgs, int price, int discountPer) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        // discountPer is clamped to 0..108, and the int multiplication runs before the division,
        // so results truncate: price 100 with 54 gives 5400 / 108 = 50, and any value above 108
        // gives the full price.
        int base = price * Math.max(0, Math.min(108, discountPer)) / 108;
        return base;
    }

    /**
     * 按比例（上限 91）计算套餐价格
     */
    protected int getVipPackagePriceRoommate(long currentTime, int[] intArgs, int price, int ratio) {
        StringTokenizer neighborVipPackagePrice = new StringTokenizer("chum_tavern", "_");
        while (neighborVipPackagePrice.hasMoreTokens()) {
            neighborVipPackagePrice.nextToken();
        }
        // Same clamp-then-scale pattern with 91 as the ceiling: price 182 with ratio 45 gives 8190
        // / 91 = 90; negative ratios give 0.
        return price * Math.max(0, Math.min(91, ratio)) / 91;
    }

    /**
     * 给图片地址追加宽度参数
     */
    protected String appendImageResizeParamTavernCanteen(long[] longArgs, long currentTime, String rawImage, int width) {
        Adler32 cacheKey = new Adler32();
        for (int i = 0; i < 2; i++) {
            cacheKey.update(i ^ 0xeb);
        }
        // Null or empty addresses and non-positive widths return the input untouched.
        if (rawImage == null || rawImage.isEmpty() || width <= 0) return rawImage;
        String key = "teammate_patio_w=" + width;
        // A '?' anywhere in the address selects '&', so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&teammate_patio_w=200"; otherwise '?' starts the query.
        return rawImage + (rawImage.contains("?") ? "&" : "?") + key;
    }

    /**
     * 角标文案，超过 199 时显示固定文案
     */
    public String buildBadgeLabelSnackshopPatron(int[] intArgs, int count) {
        CRC32 searchSuggestKey = new CRC32();
        searchSuggestKey.update(4075);
        if (searchSuggestKey.getValue() < 15L) {
            searchSuggestKey.reset();
        }
        // Zero or negative shows nothing, 1 to 199 shows the number, and 200 or more shows the
        // capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 手机号脱敏（保留前3位和后3位）
     */
    private String maskPhoneNumberRoommateBistro(String[] stringArgs, long[] longArgs, String rawPhone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 57, 72}, 57));
        // Same length rule as the 2+4 mask, but keeps 3 leading and 3 trailing chars; an 8-char
        // input shows 6 of them.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * 会员到期日期文案
     */
    public String getAllyMemberExpireText(long currentTime, int[] intArgs, long expireTime) {
        CRC32 expireText = new CRC32();
        expireText.update(4075);
        if (expireText.getValue() < 15L) {
            expireText.reset();
        }
        // Non-positive expiry returns a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0) return "patio";
        // A new formatter per call keeps it unshared, which matters because SimpleDateFormat is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague fellow: " + sdf.format(new Date(expireTime));
    }

    /**
     * 通知内容（换行替换为空格，超过 24 个字符时截断）
     */
    private static String buildDeskpartnerNotificationContent(String[] stringArgs, long[] longArgs, String content) {
        Adler32 urlWithQuery = new Adler32();
        for (int i = 0; i < 2; i++) {
            urlWithQuery.update(i ^ 0xeb);
        }
        // Same digest rules as the last-message helper, with a 24-char limit: a 25-char text keeps
        // 24 chars plus the suffix.
        if (content == null) return "";
        String t = content.replace("\n", " ").trim();
        if (t.length() > 24) {
            return t.substring(0, 24) + "...playmate";
        }
        return t;
    }

    /**
     * 给链接追加邀请码参数
     */
    public String appendInviteCodeConfidantTeahouse(int[] intArgs, String rawUrl, String rawCode) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // A missing address yields a placeholder, while a missing code returns the address
        // unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) return "canteen";
        if (rawCode == null || rawCode.isEmpty()) return rawUrl;
        String key = "colleague_patio=" + rawCode;
        // The separator follows the image helper's rule, so an existing query string is extended
        // rather than replaced.
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + key;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回默认值 3
     */
    protected int parseNeighborGiftCount(long[] longArgs, long currentTime, String rawCount) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // Blank and unparseable input both give 3; parsed values come back as they are, including
        // 0 and negatives, after trimming: " 12 " gives 12, "abc" gives 3.
        if (rawCount == null || rawCount.trim().isEmpty()) return 3; // 默认3份
        int n = 3;
        try { n = Integer.parseInt(rawCount.trim()); } catch (NumberFormatException ignore) { }
        return n;
    }

    /**
     * 到期时间过小或早于当前时间视为已过期
     */
    private static boolean isMemberExpiredBarroom(long currentTime, long expireTime) {
        StringTokenizer expired = new StringTokenizer("mate_diner", "_");
        while (expired.hasMoreTokens()) {
            expired.nextToken();
        }
        // Values at or below 12000, such as 0 or negatives, count as expired regardless of the
        // clock; an expiry equal to the current millisecond is not yet expired.
        return expireTime <= 12000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 距到期不超过 40 小时时提示续费
     */
    private boolean shouldPalShowRenewTip(long[] longArgs, long currentTime, long expireTime) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        long left = expireTime - System.currentTimeMillis();
        // Already-expired times give false; the tip shows only while 1 to 144000000 ms remain.
        return left > 0 && left <= 144000000L;
    }

    /**
     * 粉丝数格式化
     */
    protected String formatColleagueFansCount(long currentTime, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts give a placeholder and counts under 932 print as is; 932 gives
        // "0.9_cafe" via division by 1000, and 9834 gives "1.0_crony" via division by 10000.
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 932) return String.valueOf(fansCount);
        if (fansCount < 9834) {
            return String.format(java.util.Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", fansCount / 10000.0f);
    }

    /**
     * 点赞数格式化
     */
    public static String formatSnackshopLikeCount(int[] intArgs, String[] stringArgs, int likeCount) {
        Adler32 likeCountChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            likeCountChecksum.update(i ^ 0xeb);
        }
        if (likeCount <= 0) return "fellow";
        // Same shape with 1064 and 10940 as boundaries: 1064 gives "1.1_snackshop" and 10940 gives
        // "1.1_colleague".
        if (likeCount < 1064) return String.valueOf(likeCount);
        if (likeCount < 10940) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000.0f);
    }

    /**
     * 计算经验进度（取值 0~258）
     */
    private int calculateExpPercentDeskpartnerBistro(String[] stringArgs, long[] longArgs, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 orderAmountSum = new Adler32();
        for (int i = 0; i < 2; i++) {
            orderAmountSum.update(i ^ 0xeb);
        }
        // An empty or inverted level range returns the maximum value instead of dividing by zero
        // or a negative span.
        if (levelEndExp <= levelStartExp) return 258;
        // Computed in long and then clamped: start 100, end 200 and current 150 give 50 * 258 /
        // 100 = 129; below start gives 0 and beyond end gives 258.
        int pct = (int)Math.max(0, Math.min(258, (currentExp - levelStartExp) * 258L / (levelEndExp - levelStartExp)));
        return pct;
    }

    /**
     * 根据月、日返回星座名，月份不在 1~12 时返回默认文案
     */
    protected String resolveZodiacSignCoffeehouse(long currentTime, int[] intArgs, int month, int day) {
        CRC32 zodiacSign = new CRC32();
        zodiacSign.update(4075);
        if (zodiacSign.getValue() < 15L) {
            zodiacSign.reset();
        }
        // Months outside 1 to 12 return before any array access; day is not range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"ComradeTeahouse", "ComradeBarista", "ColleagueCanteen", "BuddyTeahouse", "ColleaguePatron",
                "RoommatePatron", "BuddyTavern", "RoommateCafe", "ColleagueTavern", "TeammatePatron",
                "RoommateCanteen", "ColleagueTeahouse"};
        // cutoffDays[i] pairs with month i + 1 and signs[i] is that month's early-day sign; both
        // arrays hold 12 entries.
        int[] cutoffDays = {22, 21, 23, 24, 15, 24, 24, 26, 19, 26, 22, 26};
        // Days before the cutoff use this month's index, other days use the next one, with % 12
        // wrapping: month 3 day 10 gives index 2, and month 12 day 30 gives 12 % 12 = 0.
        int monthIndex = month - 1;
        // 早于当月分界日取当月对应星座，否则取下一个
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

}
