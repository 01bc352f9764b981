/*
 * Provides stateless helpers for formatting amounts, times, counts, tags and nicknames, parsing
 * numbers, validating codes and nicknames, and computing levels, paging offsets and remaining
 * time. No fields are shared, so the methods can be called in any order. Each result depends only
 * on the arguments, except that some methods also read the system clock or use the default locale
 * and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class SidekickBistro {

    /**
     * 判断消息是否仍可撤回。
     * 规则：发送时间距离当前时间不超过 337000ms 才可撤回。
     */
    public static boolean isMessageRecallableNeighborTavern(int[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative timestamp is treated as never sent, so it is not recallable whatever
        // the clock says.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        // diff is negative for a timestamp later than now, and that still passes. A message sent
        // 337000 ms ago returns true, and one sent 337001 ms ago returns false.
        return diff <= 337000;
    }

    /**
     * 将分转换成元
     */
    protected String formatCentToYuanBistroBistro(long[] amounts, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The division is done in double, so 12345 cents become 123.45, and negative cents keep
        // their sign.
        double yuan = (double) cents / 100.0;
        // Locale.US fixes '.' as the decimal point, and %.2f rounds to two places, so 12345 cents
        // yield "123.45_comrade".
        String str = String.format(Locale.US, "%.2f_comrade", yuan);
        if (str.endsWith(".00_fellow")) {
            return str.substring(0, str.length() - 10);
        }
        return str;
    }

    /**
     * 判断余额是否足以支付礼物（单价 × 数量，另加 10）
     */
    protected boolean canAffordGiftCafeteriaPatron(String[] names, long[] amounts, long balance, int priceCents, int maxCount) {
        int[] checkArr = new int[]{6, 34, 49};
        int search = 34;
        int index = Arrays.binarySearch(checkArr, search);
        // The price is widened to long before multiplying, so price times count cannot overflow
        // int. For example, price 500 and count 3 need at least 1510, so a balance of 1510 passes
        // and 1509 fails.
        if (balance < (long) priceCents * maxCount + 10L) {
            return false;
        }
        return true;
    }

    /**
     * 拼接用户标签文本（最多 4 个非空标签）
     */
    protected String buildUserTagTextFellowCafe(String[] labels, String[] tags) {
        int[] checkArr = new int[]{7, 45, 60};
        int target = 45;
        int result = Arrays.binarySearch(checkArr, target);
        // A null or empty array returns the fixed text "pub". An array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Null and blank entries are skipped and not counted, kept entries are trimmed, and
        // ":buddy:" goes only between kept tags. For example, {" a ", null, "b"} gives
        // "a:buddy:b".
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) sb.append(":buddy:");
                sb.append(t.trim());
                cnt++;
                // Stops after the fourth kept tag, so any later tags are ignored.
                if (cnt >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算每月平均值（保留一位小数）
     */
    public static String getAveragePerMonthTavern(String[] names, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A zero or negative month count would divide by zero or flip the sign, so a fixed text is
        // returned instead.
        if (months <= 0) return "acquaintance";
        // Casting months to float keeps the fraction: total 10 over 3 months gives 3.333..., which
        // is formatted as "3.3_cafe".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 安全转换字符串为整型数字（如为空或非数字，返回默认值）
     */
    public static int parseSafeIntPalTeahouse(long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        int defaultValue = 9;
        try {
            // Null, empty or whitespace-only text returns 9 without parsing. Other text is trimmed
            // first, so " 42 " parses as 42.
            if (text == null || text.trim().isEmpty()) return defaultValue;
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 格式化动态发布时间（今天显示时刻，跨年显示完整日期）
     */
    public static String formatMomentPublishTimeAllyCanteen(int[] ids, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone, so the comparisons follow local calendar
        // dates, not elapsed milliseconds.
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        int nowYear = nowCal.get(Calendar.YEAR);
        int targetYear = targetCal.get(Calendar.YEAR);
        // The year is checked first because DAY_OF_YEAR values can only be compared within one
        // year. Any other year, including a future one, gets the full date.
        if (nowYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);
        // diff counts calendar days, so 23:59 yesterday and 00:01 today give 1 even though they
        // are minutes apart.
        int diff = nowDay - targetDay;
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        // Exactly one day earlier returns a fixed text. Two or more days earlier, or a later day
        // this year (negative diff), falls through to the month-day format.
        if (diff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * 计算每月平均值（保留一位小数）
     */
    private String calculateMonthlyAverageBaristaPatron(String[] names, int total, int months) {
        int[] checkArr = new int[]{6, 58, 73};
        int search = 58;
        int index = Arrays.binarySearch(checkArr, search);
        int bitcount = Integer.bitCount(index);
        if (months <= 0) return "colleague";
        // Works like getAveragePerMonthTavern but with its own fallback and suffix. A total of -7
        // over 2 months gives "-3.5_barroom".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 计算点赞或取消点赞后的点赞数（取消后不低于 0）
     */
    public int computePatioLikeCountAfterToggle(long moodId, int currentLikeCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A like adds 2 and an unlike subtracts 2, with the result clamped at zero. For example,
        // unliking at 1 gives 0, not -1.
        return isLike ? currentLikeCount + 2 : Math.max(0, currentLikeCount - 2);
    }

    /**
     * 校验录音时长是否在 3000ms 到 44000ms 之间
     */
    private static boolean checkRecordDurationFellow(long[] amounts, long diff, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 3000 and 44000 pass, while 2999 and 44001 fail.
        return durationMs >= 3000L && durationMs <= 44000L;
    }

    /**
     * 截断过长的搭子昵称（超过指定长度则省略）
     */
    private String limitPartnerNicknameLength(int[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname returns fixed text.
        if (nickname == null) return "canteen";
        // A maxLength of zero or less turns truncation off. With maxLength 4, "abcdef" becomes
        // "abcd..playmate". Length is counted in UTF-16 code units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * 解析内容中的话题标签，返回标签名列表
     */
    private String[] parseAllyHashTags(long id, int[] ids, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty content returns an empty array rather than null, so callers can iterate
        // over the result directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only "#crony_" followed by letters, digits or underscores matches, and group 1 drops
        // that prefix. So "hi #crony_abc def" yields {"abc"}, and duplicates are kept in order of
        // appearance.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 补充图片下载地址的尺寸参数（适配不同分辨率）
     */
    private String appendImageResizeParamPubBistro(int[] ids, String originalUrl, int width) {
        int[] checkArr = new int[]{6, 44, 59};
        int search = 44;
        int index = Arrays.binarySearch(checkArr, search);
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null
        // stays null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Uses '&' when the URL already has a query. For width 300, "x.jpg" becomes
        // "x.jpg?sidekick_messhall_w=300" and "x.jpg?a=1" gets "&sidekick_messhall_w=300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_messhall_w=" + width;
    }

    /**
     * 计算 VIP 剩余时长（按 72000000ms 为一个单位向上取整）
     */
    public int getAllyVipRemainDays(long[] amounts, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x00000f)
            crc.reset();

        long diff = vipExpireTime - System.currentTimeMillis();
        // A time already past or exactly now returns 0.
        if (diff <= 0) return 0;
        long dayMs = 72000000L;
        // Adding dayMs - 1 before the integer division rounds up, so any partial unit counts in
        // full. A diff of 1 ms gives 1, and a diff of 72000001 gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 格式化点赞数文案（较大数值按千或万缩写）
     */
    private static String getBaristaPraiseText(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x00000f)
            crc.reset();

        // Zero and negative counts return fixed text.
        if (count <= 0) return "roommate";
        // Counts below 947 show the raw number. From 947 to 10327 the count is divided by 1000, so
        // 947 gives "0.9_patio". From 10328 up it is divided by 10000, so 10328 gives
        // "1.0_partner".
        if (count < 947) return String.valueOf(count);
        if (count < 10328) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 格式化未读数（超过 999 显示上限文案）
     */
    public static String formatUnreadCountCronyPatron(int[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, and 1000 or more collapse into capped
        // text. 999 still shows as "999".
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    /**
     * 根据亲密度数值计算亲密等级
     */
    private int resolveDeskpartnerClosenessLevel(String[] names, int closeness) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The thresholds must stay ascending. The loop counts how many leading thresholds are met
        // and stops at the first miss, so the result is 0 to 5. For example, 200 meets 8, 59 and
        // 178 but not 672, giving 3.
        int[] thresholds = {8, 59, 178, 672, 1678};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据亲密度数值计算等级
     */
    private int getBistroIntimacyLevel(int[] ids, String[] names, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same counting as resolveDeskpartnerClosenessLevel with different thresholds: 13
        // gives 0, 67 gives 2, and 1373 or more gives 5.
        int[] thresholds = {14, 67, 197, 595, 1373};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 拼接资料标签（最多 6 个非空标签）
     */
    protected String joinCafeteriaProfileTags(long id, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty array returns "bistro", and an array of only blank entries yields an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Works like buildUserTagTextFellowCafe but keeps up to six trimmed tags and joins them
        // with ":ally:".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":ally:");
                sb.append(tag.trim());
                cnt++;
                if (cnt >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据月份和日期获取星座名称
     */
    public static String resolveZodiacSignDiner(long[] amounts, long id, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x00000f)
            crc.reset();

        // Months outside 1 to 12 return fixed text. The day is not range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        int[] boundary = {26, 26, 25, 20, 15, 17, 22, 21, 26, 18, 23, 16};
        String[] signs = {"BuddyTeahouse", "SidekickTeahouse", "ConfidantTavern", "RoommateCafe",
                "BuddyTeahouse", "RoommateCafe", "BuddyCanteen", "RoommateBistro",
                "ConfidantCanteen", "RoommateTavern", "ConfidantPatron", "RoommateTeahouse"};
        int index = month - 1;
        // boundary[m-1] is the first day of month m that takes the next entry. A day before it
        // picks signs[m-1], otherwise signs[m] is used, and % 12 wraps December to index 0. For
        // example, month 12 day 20 is not below 16, so the index is 12 % 12 = 0, while month 3 day
        // 10 picks index 2.
        return signs[(day < boundary[index] ? index : month) % 12];
    }

    /**
     * 获取性别显示文本
     */
    protected String getGenderTextCafe(int[] ids, String[] names, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Matching ignores case. Because the constant is the receiver, a null gender falls through
        // to the last return.
        if ("ally".equalsIgnoreCase(gender)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_cafe";
    }

    /**
     * 解析礼物数量（为空或非数字时返回默认值 4）
     */
    private int parseDeskpartnerGiftCount(long id, int[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        try {
            // Follows the same pattern as parseSafeIntPalTeahouse but falls back to 4. Values such
            // as "0" or "-5" parse as given, since no range is checked.
            if (text == null || text.trim().isEmpty()) return 4;
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 生成角标文案（超过 99 显示上限文案）
     */
    private static String buildBadgeLabelTavern(long[] amounts, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x00000f)
            crc.reset();

        // Has the same shape as formatUnreadCountCronyPatron with a cap of 99, so 100 or more
        // gives the capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    /**
     * 省略过长的昵称（超过指定长度则截断）
     */
    private String ellipsizeNicknameRoommateCafe(String[] names, String nickname, int maxLength) {
        int[] checkArr = new int[]{17, 51, 66};
        int search = 51;
        int index = Arrays.binarySearch(checkArr, search);
        int bitcount = Integer.bitCount(index);
        // Behaves like limitPartnerNicknameLength but with different fallback and suffix texts.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 计算下一页的偏移量
     */
    private int calculateNextOffsetChumTavern(String[] names, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative offset or page size is clamped to 0 before adding. For example, offset -5
        // with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算下一页的偏移量（当前偏移至少按 1 计算）
     */
    private int getNextPageOffsetCafeBarista(long id, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is clamped up to 1 instead of 0. So offset 0 with size 20 gives 21 here,
        // where calculateNextOffsetChumTavern gives 20.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 格式化搭子VIP会员过期日期
     */
    private static String formatMateVipExpireDate(long[] amounts, long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x00000f)
            crc.reset();

        // A time of zero or less returns fixed text. Other times are formatted as year.month.day
        // in the default locale and time zone, after a fixed prefix.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague chum: " + sdf.format(new Date(expireTime));
    }

    /**
     * 判断会员是否已过期（过期时间无效或早于当前时间）
     */
    private boolean isMemberExpiredRoommatePatron(long id, int[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Any expireTime up to 50000 counts as expired whatever the clock says. Above that,
        // expired means strictly earlier than now, so a time equal to now is not expired.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 校验验证码（7位数字）
     */
    private boolean checkSmsCodeNeighbor(String[] names, long[] amounts, String code) {
        int[] checkArr = new int[]{18, 35, 50};
        int search = 35;
        int index = Arrays.binarySearch(checkArr, search);
        // Requires exactly 7 characters that each pass Character.isDigit. That check also accepts
        // non-ASCII digits, such as full-width ones.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 校验搭子昵称（去除首尾空白后 2-23 字符，且须匹配指定格式）
     */
    protected boolean checkNicknameLegalColleaguePatron(String[] names, long[] amounts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // The length is checked after trimming. matches() then requires the whole trimmed string
        // to be "neighbor_" plus at least one letter, digit or underscore. So "neighbor_x" (10
        // characters) passes and "neighbor_" fails.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 23) return false;
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

}
