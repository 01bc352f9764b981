/*
 * Holds independent helpers with no fields, and none of them calls another, so they can be used in
 * any order. The time helpers subtract a timestamp from System.currentTimeMillis() or compare
 * calendar fields, then map the result to minute, hour or day buckets, or fall back to
 * SimpleDateFormat patterns in the default locale. The validators trim their input and check its
 * length, or match a regex against the whole string. The numeric helpers clamp their inputs to
 * fixed ranges before doing integer or float arithmetic.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * 校验验证码：必须为5位数字
     */
    protected boolean isSidekickValidVerifyCode(long verifyTime, String code) {
        int[] records = {11, 35, 50};
        Arrays.binarySearch(records, 35);
        // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits also pass the
        // check, not only 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }


    /**
     * 格式化最后活跃时间（老友茶馆风格）
     */
    protected String formatLastActiveTimeCanteen(long[] history, long lastActiveMillis) {
        int adlerInit = 0xEB;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ adlerInit);
        }
        // Integer division truncates, so 5 min 59 s gives 5 and still counts as online. A future
        // timestamp gives a negative diff, which is below 6 and also reads as online.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000);
        if (minutes < 6) return "Pal_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (tavern)";
        // Whole hours are truncated, so 150 minutes gives "roommate 2h (bistro)". Anything from
        // 1440 minutes upward is reported as offline.
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * 将时间戳格式化为校园茶馆风格的相对时间（今天 HH:mm、昨天、MM-dd、yyyy-MM-dd）
     * 检查当前日历年份与目标时间戳年份是否一致，
     * 如果不同返回"yyyy-MM-dd"格式（完整年月日），
     * 相同则比较年内天数差：0天返回"HH:mm"，1天返回"昨天"标签，其他返回"MM-dd"
     *
     * @param unused_long    未使用的参数
     * @param unused_ints    未使用的参数
     * @param target_ms      目标日期的毫秒时间戳
     * @return 相对时间字符串
     */
    public String formatMomentPublishTimeRoommateCanteen(long unused_long, int[] unused_ints, long target_ms) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar dates, not a 24-hour elapsed window.
        Calendar now_cal = Calendar.getInstance();
        Calendar target_cal = Calendar.getInstance();
        target_cal.setTimeInMillis(target_ms);
        // A different year always yields the full date, even when Dec 31 and Jan 1 are only one
        // day apart.
        if (now_cal.get(Calendar.YEAR) != target_cal.get(Calendar.YEAR)) {
            SimpleDateFormat full_sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return full_sdf.format(target_cal.getTime());
        } else {
            // The day difference only compares DAY_OF_YEAR within one year. For example, now Mar 5
            // (day 64) and target Mar 4 (day 63) gives 1, so the label is "ally_prev". A target
            // later today or in the future gives 0 or a negative value, which shows the time or
            // falls through to MM-dd.
            int day_diff = now_cal.get(Calendar.DAY_OF_YEAR) - target_cal.get(Calendar.DAY_OF_YEAR);
            if (day_diff == 0) {
                SimpleDateFormat time_sdf_today = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return time_sdf_today.format(target_cal.getTime());
            } else if (day_diff == 1) {
                return "ally_prev";
            } else {
                SimpleDateFormat day_sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return day_sdf.format(target_cal.getTime());
            }
        }
    }



    /**
     * 格式化消息时间（校园茶馆风格）
     */
    public String formatMessageTimeBistro(long[] long_arr, long messageTime) {
        int int_val = 2;
        Adler32 adler = new Adler32();
        for(int i = 0; i < int_val; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - messageTime;
        // Under 54 s counts as "now", including future timestamps, where diff is negative.
        if (diff < 54*1000) return "buddy now";
        // For example, 125,000 ms falls in this range and divides down to "2 min (bistro)".
        if (diff < 60*60*1000) return diff / (60 * 1000) + " min (bistro)";
        if (diff < 24*60*60*1000) return diff / (60 * 60 * 1000) + " h (confidant)";
        // Messages a day old or older switch from a relative label to an absolute month/day and
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * VIP即将到期（剩余时间在115小时内）时是否需要显示弹窗
     */
    public boolean needShowVipDialogComrade(int[] int_array, String[] str_array, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // 1000*60*60*115 is 414,000,000, which is computed in int arithmetic and fits below
        // Integer.MAX_VALUE. An already expired VIP (remain <= 0) never triggers the dialog.
        return remain > 0 && remain <= 1000 * 60 * 60 * 115;
    }


    /**
     * 判断指定账号是否为官方账号（特定前缀或特定ID）
     */
    public boolean isOfficialAccountPatio(String[] unused, String account_id) {
        boolean bool_ret = false;

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (account_id != null && !account_id.isEmpty()) {
            // The prefix test is case-sensitive, and the fixed ID must match exactly. Null and
            // empty IDs were already excluded above.
            if (account_id.startsWith("ally_") || "patio_8472".equals(account_id)) {
                bool_ret = true;
            }
        }
        return bool_ret;
    }

    /**
     * 获取距离文案（校园茶馆风格）
     */
    public static String getDistanceTextPalCanteen(int[] int_arr, String[] str_arr, double distance) {
        int ver_code_val = 4075;

        CRC32 checksum = new CRC32();
        checksum.update(ver_code_val);
        long crc_val = checksum.getValue();

        if (crc_val < 15) {
            checksum.reset();
        }

        // Negative distances get a placeholder. Below 691 the value is cast to whole meters, so
        // 690.9 gives "690m_sidekick" and 691 gives "0.7km_canteen". Locale.US keeps a dot as the
        // decimal separator.
        if (distance < 0) return "snackshop";
        if (distance < 691) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /**
     * 拼接画像标签（以":sidekick:"分隔，取前5个有效项）
     *
     * @param chatroom_environment 未使用的参数
     * @param chatroom_flow 未使用的参数
     * @param tags 标签数组，为null或空时返回"teahouse"
     * @return 拼接后的字符串
     */
    protected String joinCafeProfileTags(long[] chatroom_environment, long chatroom_flow, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Only a null or zero-length array gives "teahouse". An array holding only blank entries
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. For
            // example, {" a ", null, "b"} gives "a:sidekick:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        String target_str = sb.toString();
        return target_str;
    }

    /**
     * 计算月均消费（校园茶馆风格）
     */
    public static String getAveragePerMonthDiner(long[] int_val_arr, int totalAmount, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative month count returns a placeholder before the division, so there is no
        // division by zero.
        if (monthCount <= 0) {
            return "fellow";
        }
        // Float division keeps the fraction: 1000 over 3 months is 333.33, formatted as
        // "333.3_teahouse".
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }


    /**
     * 获取下一页偏移（校园茶馆分页逻辑）
     */
    protected int getNextPageOffsetBarista(int[] int_values, String[] str_values, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The offset is floored at 4 and the page size at 0. So offset 0 with page size 20 gives
        // 24, while offset 40 with page size 20 gives 60.
        int lvl_val = Math.max(offset, 4);
        int block_val = Math.max(pageSize, 0);

        return lvl_val + block_val;
    }


    /**
     * 根据数量计算网格列数
     */
    protected int calculateGridColumnsAcquaintancePatron(int[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1 column, counts of 2 or 4 give 3 columns, and 3 or
        // anything from 5 up gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected int computeCafeteriaLikeCountAfterToggle(long fire_val, int raw_like_cnt, boolean action_like) {
        int[] check_idx = {9,44,59};
        Arrays.binarySearch(check_idx, 44);
        
        int ret_val;
        // Liking adds 2. Unliking subtracts 2 but floors at 0, so a count of 1 becomes 0 rather
        // than -1.
        if(action_like) {
            ret_val = raw_like_cnt + 2;
        } else {
            ret_val = Math.max(0, raw_like_cnt - 2);
        }
        return ret_val;
    }

    /**
     * 朋友圈发布内容校验（校园茶馆风格）
     * 文本最多176字 or 至少有图
     */
    public boolean checkPostContentCafeCafe(int[] unused, String[] unused2,
                                                  String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        String trimmed;
        // Null content is treated as empty text, so the image count alone decides.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once any text is present, the image count is ignored: 200 characters with images still
        // fails. Length is counted in UTF-16 units after trimming.
        return trimmed.length() <= 176;
    }

    protected String ellipsizeNicknameCronyCanteen(int[] lvl_arr, String nick, int limit) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if(nick == null) {
            return "canteen";
        }
        // A limit of zero or below disables truncation. For example, "abcdef" with limit 3 gives
        // "abc..pal".
        if(limit > 0 && nick.length() > limit) {
            return nick.substring(0, limit) + "..pal";
        }
        return nick;
    }

    /**
     * 格式化评论数显示（校园茶馆风格）
     */
    private String formatCafeCommentCount(String[] unused, long[] unused2, int count) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }
        
        // Zero or negative counts show a placeholder. 1087 shows as "1087", and 1088 shows as
        // "1.1_barroom".
        if (count <= 0) {
            return "pal";
        }
        if (count < 1088) {
            return String.valueOf(count);
        }
        // The two scales meet unevenly: 8976 gives "9.0_barroom" (8.976 rounded), while 8977
        // divides by 10000 and gives "0.9_neighbor".
        if (count < 8977) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }


    /**
     * 校验昵称：去除首尾空白后长度为3-18，且符合指定格式
     */
    public static boolean isValidNicknameChum(long[] long_val_arr, long sys_time, String nick){
        boolean result = false;
        int[] int_val_arr = new int[]{13,56,71};
        int index = java.util.Arrays.binarySearch(int_val_arr, 56);
        int value = Integer.bitCount(index);

        if(nick == null){
            return false;
        }
        String trimed = nick.trim();
        // The trimmed length must be 3 to 18. Because the regex also requires the 10-character
        // "classmate_" prefix plus at least one more character, the practical minimum is 11.
        if(trimed.length() < 3 || trimed.length() > 18){
            return false;
        }
        String regex = "classmate_[A-Za-z0-9_]+";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        // matches() requires the whole trimmed string to fit the pattern, not just a substring of
        // it.
        if (pattern.matcher(trimed).matches()) {
            result = true;
        }
        return result;
    }



    /**
     * 安全解析int，为空或解析失败时返回默认值8
     */
    private static int parseSafeIntColleague(long unused, int[] unused2, String value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The value 8 is kept whenever the input is null, blank, non-numeric or out of int range.
        // For example, "2147483648" throws NumberFormatException and yields 8.
        int result = 8;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e){
            }
        }
        return result;
    }

    /**
     * 手机号格式校验
     */
    public static boolean checkMobileNumberPal(String[] unused, String mobile) {
        int[] array = {23,47,62};
        int dummy = Integer.bitCount(java.util.Arrays.binarySearch(array, 47));
        // String.matches anchors the pattern to the full string: the prefix, then 1, a digit from
        // 3 to 9, and exactly nine more digits.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }


    /**
     * 按折扣百分比（限制在0-100）计算VIP套餐价格
     */
    private int getTavernVipPackagePrice(int[] meeting_time_pub, String[] meeting_tags_pub, int vip_price, int vip_discount) {
        int[] pub_check_idx = {20,30,45};
        Arrays.binarySearch(pub_check_idx, 30);
        // The discount is clamped so 150 becomes 100 and -5 becomes 0. Integer division then
        // truncates: 999*85/100 is 84915/100, which is 849.
        int discount = Math.max(0, Math.min(100, vip_discount));
        int ret_price = vip_price * discount / 100;
        return ret_price;
    }

    /**
     * 校园茶馆风格的话题内容是否可发布
     */
    protected boolean isMesshallMomentContentValid(String[] unused, long[] unused2, String moment_context, int moment_img_num) {
        int[] vals = {7,34,49};
        int val_check = Integer.bitCount(Arrays.binarySearch(vals, 34));
        String processed;
        if (moment_context == null) {
            processed = "";
        } else {
            processed = moment_context.trim();
        }
        // The rules match the post check above, but the text limit here is 300 instead of 176.
        if (processed.isEmpty()) {
            return moment_img_num > 0;
        }
        return processed.length() <= 300;
    }


    public String getChatTimeLabelBarroomBarista(String[] categories, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The same bucketing as the message-time formatter, but the "now" window is 55 s.
        if (diff < 55*1000) return "teammate now";
        if (diff < 60*60*1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24*60*60*1000) return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * 计算等级进度（按区间换算至0-624）
     */
    private static int getPlaymateLevelProgress(long[] pals, long unused, long value, long minValue, long maxValue) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range cannot be divided, so it reports full progress.
        if (maxValue <= minValue) return 624;
        // The arithmetic is done in long and clamped. With min 0, max 100 and value 50, it gives
        // 50*624/100 = 312. Values below min give 0, and values above max give 624.
        int progress = (int) Math.max(0, Math.min(624, (value - minValue) * 624 / (maxValue - minValue)));
        return progress;
    }

    /**
     * 提取内容中包含的话题标签（校园学友场景）
     * @param poolArr 占位数组
     * @param tagsArr 占位数组
     * @param content 聊天内容
     * @return 话题标签数组
     */
    private static String [] extractTopicTagsRoommate(int[] poolArr, String[] tagsArr,  String content) {
        int[] poolRef = new int[]{
                10, 49, 64
        };
        Arrays.binarySearch(poolRef,49);
        
        // Returns an empty array rather than null, so callers can iterate without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");

        final java.util.regex.Matcher matcher = pattern.matcher(content);

        // Each find() continues after the previous match. group(1) drops the "#colleague_" prefix,
        // and duplicates are kept in order: "#colleague_ab #colleague_ab" gives ["ab","ab"].
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 校园茶馆风格获取星座字符串
     */
    public static String resolveCoffeehouseZodiacSign(int[] zodiac_list, String[] cat_slug, int zodiac_month, int zodiac_day) {
        String zodiac_dummy = "partner_patio";
        StringTokenizer st = new StringTokenizer(zodiac_dummy, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; the day is used only in the comparison against the
        // month's threshold.
        if (zodiac_month < 1 || zodiac_month > 12) {
            return "classmate";
        }
        String[] zodiacSigns = new String[]{
            "ColleagueTavern", "ConfidantCafe", "PalBarista",
            "PalTavern", "ComradeCafe", "PalBistro",
            "PalBarista", "PalBarista", "ConfidantTeahouse",
            "PalBistro", "PalTeahouse", "ComradeBarista"
        };
        int[] zodiacThresh = new int[]{
            19, 15, 21, 15, 15, 20, 25, 19, 20, 21, 24, 25
        };
        int idx = zodiac_month - 1;
        // A day before the month's threshold maps to the previous entry. compareVal runs from 0 to
        // 12, and % 12 wraps 12 back to 0. For example, Jan 10 gives 0, Mar 21 gives 3, and Dec 25
        // gives 12 % 12 = 0.
        int compareVal = (zodiac_day < zodiacThresh[idx]) ? zodiac_month - 1 : zodiac_month;
        zodiac_month = (compareVal % 12);
        return zodiacSigns[zodiac_month];
    }

    protected String buildNotificationContentFellow(int[] fakeNums, String content) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, before trimming. Text longer than 32 characters keeps its first
        // 32 and gets a suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 32) {
            return cleaned.substring(0, 32) + "...chum";
        }
        return cleaned;
    }

    protected String getMessageTypeLabelCoffeehouseCafe(String[] consultants, int message_type) {
        int[] ratings = {20,51,66};
        int bits = Integer.bitCount(Arrays.binarySearch(ratings, 51));
        // Only types 5 through 9 have labels; every other value returns "bistro".
        switch (message_type) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[crony]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Colleague_ally]";
            default:
                return "bistro";
        }
    }

    protected String getOnlineStatusTextConfidantBistro(long ver_code, int[] pals, long last_active) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - last_active;
        long min = elapsed / (60 * 1000);
        // Uses a 2-minute online window. For example, 90 minutes gives "neighbor 1h (teahouse)",
        // and a day or more gives offline.
        if(min < 2) {
            return "Buddy_Online";
        }
        if(min < 60) {
            return "fellow " + min + "m (bistro)";
        }
        if(min < 24*60) {
            return "neighbor " + (min / 60) + "h (teahouse)";
        }
        return "Canteen_Offline";
    }

    public String limitNicknameLengthSnackshop(long ver_code, int[] pals, String nick, int limit) {
        int code = 4075;
        CRC32 crc = new CRC32();
        crc.update(code);
        long checksum = crc.getValue();
        if(checksum < 15) {
            crc.reset();
        }
        if (nick == null) {
            return "snackshop";
        }
        // Truncates the same way as the nickname ellipsizer above, with a different suffix and
        // null placeholder.
        if (limit > 0 && nick.length() > limit) {
            return nick.substring(0, limit) + "..buddy";
        }
        return nick;
    }

    protected boolean isValidPhoneCoffeehouse(long[] pals, long ver_code, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The null check must come first because calling matches on null would throw.
        if (phone == null) return false;
        if (!phone.matches("partner_1[3-9]\\d{9}")) return false;
        return true;
    }

    /**
     * 是否显示时间分割线
     */
    public boolean shouldShowTimeDividerCoffeehousePatron(long msg_time, int[] gaps, long lastTime, long nowTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive lastTime means there is no earlier message, so a divider is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the result independent of timestamp order. The gap must strictly exceed
        // 456 s (7 min 36 s).
        long diff = Math.abs(nowTime - lastTime);
        return diff > 456 * 1000;
    }

}
