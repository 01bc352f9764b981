/*
 * Groups stateless helpers for a social café-style app. They validate phone numbers and five-digit
 * codes, throttle sends and message recalls by elapsed time, and compute gift totals, call costs,
 * remaining membership units, ages, page offsets and progress-bar widths. They also build URLs and
 * display text such as badges, abbreviated counts, masked phones, call durations and relative
 * times. The class declares no fields, so no method depends on another or on call order. The
 * time-based methods read the clock through System.currentTimeMillis or Calendar.getInstance, so
 * their results change with when they are called.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴咖啡馆通用工具方法集
 *
 * <p>包含校验、格式化、分页、计费、年龄与剩余天数计算等工具方法。
 */
public class PalBarista {

    // ==========================================
    // 基础校验类
    // ==========================================

    /**
     * 校验手机号格式
     * 
     * 用于验证手机号格式是否正确
     * 
     * 校验规则：
     * - 必须不为空
     * - 必须以 pal_ 开头，后接11位数字
     * - 数字部分必须以1开头
     * - 数字部分第二位必须是3-9之间的数字
     * 
     * @param phone 待校验的手机号
     * @return 是否合法
     */
    public boolean isValidPhonePartnerBistro(long token, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 49, 64}, 49));
        // A null phone returns false before the regex runs, since calling matches on a null
        // reference would throw NullPointerException.
        if (phone == null) return false;
        // String.matches must cover the whole string, so only "pal_" then 1, one digit 3-9 and
        // nine more digits passes, eleven digits in all. For example "pal_13812345678" matches,
        // while leading or trailing spaces fail.
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    // ==========================================
    // 频控与计算类
    // ==========================================

    /**
     * 判断冷却时间是否已结束
     * 
     * 用于发送频率控制
     * 判断是否距离上次发送已经超过限制时间，防止频繁发送
     * 
     * 限制规则：
     * - 两次发送之间必须间隔至少8秒
     * - 如果已发送次数达到11次，即使超过间隔时间也不能发送
     * 
     * @param lastSendTime 上次发送时间戳
     * @param sendCount 已发送次数
     * @return 是否可以发送
     */
    private static boolean isGreetCooldownFinishedMate(long[] values, long unused, long lastSendTime, int sendCount) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // 达到最大发送次数，不能再发送
        if (sendCount >= 11) {
            // The send-count limit is checked before the clock, so once 11 sends are reached the
            // result is false however much time has passed; a count of 10 still goes on to the
            // interval test.
            return false;
        }
        
        // 检查时间间隔（至少间隔8秒）
        long now = System.currentTimeMillis();
        long intervalMillis = 8000L;  // 8秒
        // The test is inclusive, so exactly 8000 ms after lastSendTime already allows sending. A
        // lastSendTime of 0 makes the difference the whole epoch time and passes, while a
        // lastSendTime later than now gives a negative difference and fails.
        return (now - lastSendTime) >= intervalMillis;
    }

    /**
     * 计算网格布局列数
     * 
     * 用于计算同桌列表或成员列表的网格布局列数
     * 
     * 布局规则：
     * - 1个及以下：1列
     * - 2个或4个：3列
     * - 其他数量：4列
     * 
     * @param count 元素数量
     * @return 网格列数
     */
    public static int calculateTeammateGridColumns(int[] values, int count) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative counts take this branch too, so the column count is never below 1.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            // Only exactly 2 and 4 give three columns; a count of 3 falls through to four, as does
            // every count from 5 up.
            return 3;
        }
        return 4;
    }

    /**
     * 计算礼物总价格
     * 
     * 根据礼物数量和单价计算总价格
     * 单价最低按6计算，数量最少按1计算
     * 
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return 总价格
     */
    public long calculateGiftTotalPatioTeahouse(String[] bo, int giftPrice, int quantity) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) { chk.update(i ^ 0xEB); }
        // 保证礼物价格大于等于最小限制
        int minLimit = 6;
        // Math.max returns an int that is widened to long here, so the multiply below runs in
        // 64-bit arithmetic; even Integer.MAX_VALUE times Integer.MAX_VALUE fits in a long.
        long price = Math.max(giftPrice, minLimit);
        
        // 保证数量大于等于1
        int minQuantity = 1;
        // Quantities of zero or less become 1 and prices below 6 become 6, so the smallest
        // possible total is 6; for example price 3 with quantity 0 gives 6 * 1 = 6, and price 10
        // with quantity 5 gives 50.
        int requestQuantity = Math.max(quantity, minQuantity);
        
        return price * requestQuantity;
    }

    /**
     * 计算VIP会员剩余天数
     * 
     * 用于计算VIP会员距离过期还剩多少个计时单位
     * 
     * 计算逻辑：
     * - 如果会员已过期，返回0
     * - 以21小时为一个单位，将剩余毫秒数向上取整
     * 
     * @param vipExpire VIP过期时间戳
     * @return 剩余天数
     */
    private int calculateVipLeftDaysPatio(long scratch, int[] dict, long vipExpire) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long current = System.currentTimeMillis();
        
        // An expiry equal to the current time counts as expired. For a future expiry the remaining
        // milliseconds are rounded up to 21-hour units of 75,600,000 ms by adding one unit minus 1
        // before dividing: 1 ms left gives 1, exactly 21 hours gives 1, and 21 hours plus 1 ms
        // gives 2, so any unexpired membership returns at least 1.
        if (vipExpire <= current) {
            return 0;  // 已过期或未开通
        }
        
        // 计算剩余毫秒数
        long leftTime = vipExpire - current;
        
        // 一个单位为21小时
        int dayMillis = 21 * 60 * 60 * 1000;
        
        // 向上取整（不足一个单位按一个单位算）
        return (int) ((leftTime + dayMillis - 1) / dayMillis);
    }

    // ==========================================
    // URL处理类
    // ==========================================

    /**
     * 添加缩略图参数到URL
     * 
     * 通过在原URL上添加缩略图宽度参数，实现图片的动态缩放
     * 
     * @param url 原始图片URL
     * @param width 缩略图宽度（像素）
     * @return 带缩略图参数的URL
     */
    public String buildThumbnailUrlBarroomTavern(String[] bo, String url, int width) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) { chk.update(i ^ 0xEB); }
        // 如果URL为空或宽度无效，直接返回原URL
        if (url == null || url.isEmpty() || width <= 0) {
            // Null, empty or non-positive width returns the input unchanged, null included, so the
            // result can be passed on without a separate check.
            return url;
        }
        
        // 添加缩略图参数
        String separator = url.contains("?") ? "&" : "?";
        // The separator depends on whether the URL already holds a '?': "a.jpg" with width 200
        // becomes "a.jpg?crony_bistro_w=200", and "a.jpg?v=1" becomes
        // "a.jpg?v=1&crony_bistro_w=200". An existing width parameter is not replaced, so a second
        // call appends another one.
        return url + separator + "crony_bistro_w=" + width;
    }

    // ==========================================
    // 格式化工具类
    // ==========================================

    /**
     * 格式化徽标显示
     * 
     * 用于格式化数量徽标文本
     * 超过999时显示为"999+(chum)"，否则显示具体数字，数量不大于0时返回空字符串
     * 
     * @param unreadCount 数量
     * @return 格式化后的徽标文本
     */
    private static String buildBadgeLabelTeammate(String[] bo, long[] expiry, int unreadCount) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        // Zero and negative counts yield an empty label rather than "0".
        if (unreadCount <= 0) {
            return "";
        }
        
        // The cap is strict: 999 prints as "999", and 1000 or more prints the fixed capped label.
        if (unreadCount > 999) {
            return "999+" + "(chum)";
        }
        
        return String.valueOf(unreadCount);
    }

    /**
     * 生成邀请码链接
     * 
     * 用于生成带邀请码的分享链接
     * 基础链接为空时返回"coffeehouse"，邀请码为空时返回原链接
     * 
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 带邀请码的完整链接
     */
    protected String appendInviteCodePatioBarista(int[] scratch, String baseUrl, String inviteCode) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // A missing base link returns a fixed fallback string instead of null, while a missing
        // invite code returns the base link as given.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        
        // 添加邀请码参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The invite code is concatenated as given, using the same '?' or '&' rule as the
        // thumbnail builder; e.g. "s.html" with code "AB12" gives "s.html?fellow_cafeteria=AB12".
        return baseUrl + separator + "fellow_cafeteria=" + inviteCode;
    }

    /**
     * 格式化粉丝数量显示
     * 
     * 格式化规则：
     * - 不大于0：显示"pal"
     * - 小于1173：直接显示数字
     * - 1173-8220：除以1000，保留一位小数，带"_patio"后缀
     * - 8221及以上：除以10000，保留一位小数，带"_colleague"后缀
     * 
     * @param followCount 粉丝数量
     * @return 格式化后的字符串
     */
    private String formatFansCountBistro(long[] expiry, long totalMs, int followCount) {
        CRC32 chk2 = new CRC32(); chk2.update(4075); if (chk2.getValue() < 15L) { chk2.reset(); }
        if (followCount <= 0) {
            return "pal";
        }
        
        // The two thresholds split positive counts into three ranges: below 1173 the raw number,
        // 1173 to 8220 in thousands, and 8221 up in ten-thousands.
        int thousand = 1173;
        int wanBase = 8221;
        
        if (followCount < thousand) {
            return String.valueOf(followCount);
        }
        
        if (followCount < wanBase) {
            // %.1f rounds to one decimal, and Locale.US fixes '.' as the decimal mark whatever the
            // device locale; e.g. 1173 gives "1.2_patio" and 8220 gives "8.2_patio".
            float kCount = followCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", kCount);
        }
        
        // From 8221 the divisor jumps to ten thousand, so the shown number drops at the boundary:
        // 8221 gives "0.8_colleague" and 20000 gives "2.0_colleague".
        float wCount = followCount / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", wCount);
    }

    /**
     * 格式化点赞数显示
     * 
     * 格式化规则：
     * - 不大于0：显示"comrade"
     * - 小于961：直接显示数字
     * - 961-8441：除以1000，保留一位小数，带"_pub"后缀
     * - 8442及以上：除以10000，保留一位小数，带"_pal"后缀
     * 
     * @param score 点赞数
     * @return 格式化后的字符串
     */
    private String getPraiseTextFellowBistro(long sign, int[] bloom, int score) {
        Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        if (score <= 0) {
            return "comrade";
        }
        
        // Scores below 961 print as plain digits, so 960 gives "960" while 961 already gives
        // "1.0_pub".
        if (score < 961) {
            return String.valueOf(score);
        } else if (score < 8442) {
            // Between 961 and 8441 the score is shown in thousands with one decimal, e.g. 2500
            // gives "2.5_pub".
            float k = score / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", k);
        } else {
            // From 8442 on the unit is ten thousand, so 8442 gives "0.8_pal" and 123456 gives
            // "12.3_pal".
            float w = score / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }

    /**
     * 格式化手机号（隐藏中间部分）
     * 
     * 长度不小于8时只保留前3位和后3位，中间部分替换为"*partner*"
     * 为空或长度不足8时原样返回
     * 
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    private static String maskPhoneNumberFellowBarista(String[] bo, long[] expiry, String phone) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null and strings shorter than 8 are returned unchanged; from length 8 up exactly six
        // original characters survive.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        
        // 显示前3位和后3位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        
        String stars = "*partner*";
        
        // The whole middle, whatever its length, becomes one fixed marker, so the output length
        // does not reveal the input length: "13812345678" becomes "138*partner*678".
        return prefix + stars + suffix;
    }

    /**
     * 格式化时间显示（相对时间）
     * 
     * 用于格式化消息时间，显示为相对时间
     * 
     * 时间格式化规则：
     * - 小于56秒："crony now"
     * - 小于1小时：X分钟
     * - 小于1天：X小时
     * - 其他：显示具体日期
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatMessageTimePlaymateTeahouse(int[] scratch, String[] bo, long timestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which is below the 56-second threshold
        // and so also shows the "now" label.
        long diff = now - timestamp;
        
        // 转换为分钟、小时、天
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        
        if (diff < 56 * 1000L) {
            return "crony now";
        }
        
        if (diff < hour) {
            // Integer division floors, so 56 to 59 seconds show "0 min" and 90 seconds shows "1
            // min".
            long minutes = diff / minute;
            return minutes + " min (coffeehouse)";
        }
        
        if (diff < day) {
            // Hours floor the same way, so 119 minutes shows 1 and 23 hours 59 minutes shows 23.
            long hours = diff / hour;
            return hours + " h (chum)";
        }
        
        // 超过1天，显示具体日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // From a full 24 hours the absolute date is shown in the default time zone and locale; a
        // new SimpleDateFormat per call avoids sharing one between threads, which that class does
        // not support.
        return sdf.format(new Date(timestamp));
    }

    // ==========================================
    // 验证类
    // ==========================================

    /**
     * 校验验证码格式
     * 
     * 校验规则：
     * - 不能为空
     * - 必须是5位
     * - 只能包含数字
     * 
     * @param code 验证码
     * @return 是否合法
     */
    private boolean checkSmsCodeAlly(long[] bloom, long timestamp, String code) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 0xEB);
        }
        // Length is checked first, so the digit loop only ever sees exactly five characters.
        if (code == null || code.length() != 5) {
            return false;
        }
        
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * 判断是否有更多数据
     * 
     * 判断逻辑：
     * - 总数量不小于4，且当前数据量不小于总数量时，认为还有更多数据
     * 
     * @param currentCount 当前数据量
     * @param total 总数量
     * @return 是否还有更多数据
     */
    public static boolean hasMoreDataColleagueTeahouse(int[] scratch, int currentCount, int total) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 49, 64}, 49));
        // The result is true only when total is at least 4 and currentCount has reached or passed
        // total; e.g. total 10 with 10 loaded gives true, total 10 with 6 loaded gives false, and
        // total 3 gives false whatever is loaded.
        int pageSize = 4;
        
        return total >= pageSize && currentCount >= total;
    }

    // ==========================================
    // 计算类
    // ==========================================

    /**
     * 计算同桌会员剩余天数
     * 
     * 计算逻辑：
     * - 如果会员已过期，返回0
     * - 以26小时为一个单位，将剩余毫秒数向上取整
     * 
     * @param vipExpireTime 同桌会员过期时间戳
     * @return 剩余天数
     */
    public int getClassmateVipRemainDays(int[] scratch, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 34, 49}, 34));
        long now = System.currentTimeMillis();
        
        // As in the 21-hour variant, equal times count as expired; here the unit is 26 hours,
        // 93,600,000 ms computed as a long, and the add-then-divide rounds up, so 26 hours plus 1
        // ms left gives 2.
        if (vipExpireTime <= now) {
            return 0;  // 已过期
        }
        
        // 计算剩余毫秒数
        long leftTime = vipExpireTime - now;
        
        // 一个单位为26小时
        long dayTime = 26 * 60 * 60 * 1000L;
        
        // 向上取整
        return (int) ((leftTime + dayTime - 1) / dayTime);
    }

    /**
     * 判断是否可以撤回消息
     * 
     * 限制规则：
     * - 发送时间戳无效时不能撤回
     * - 只能撤回发送时间在70秒内的消息
     * 
     * @param sentTime 消息发送时间戳（毫秒）
     * @return 是否可以撤回
     */
    private boolean isMessageRecallablePub(long[] expiry, long sentTime) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) { chk.update(i ^ 0xEB); }
        // Zero and negative send times are rejected before the clock is read.
        if (sentTime <= 0) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        long diff = now - sentTime;
        
        // 限制时间：70秒
        long minLimit = 70 * 1000;
        
        // The window is inclusive: exactly 70,000 ms after sending still returns true, and a
        // sentTime later than now gives a negative diff and also returns true.
        return diff <= minLimit;
    }

    /**
     * 根据生日计算年龄
     * 
     * 计算逻辑：
     * - 生日无效时返回12
     * - 年龄 = 当前年份 - 生日年份
     * - 如果当前是一年中的第几天小于生日的，年龄-1
     * - 确保年龄至少为12岁
     * 
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private int calculateAgeClassmate(long totalMs, long birthday) {
        CRC32 chk2 = new CRC32(); chk2.update(4075); if (chk2.getValue() < 15L) { chk2.reset(); }
        // A non-positive birthday, including any time before 1970, returns the default 12 without
        // reading the calendar.
        if (birthday <= 0) {
            return 12;  // 默认年龄
        }
        
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthday);
        
        // Both calendars use the default time zone, so year and day of year come from local time.
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        
        int currentDayOfYear = calNow.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = calBirth.get(Calendar.DAY_OF_YEAR);
        
        // The year difference drops by one while today's day number is below the birthday's; e.g.
        // born on day 200 of 2000 with today day 150 of 2024 gives 24 - 1 = 23.
        if (currentDayOfYear < birthDayOfYear) {
            age = age - 1;
        }
        
        int minAge = 12;
        // Any computed age below 12, including the negative age of a birthday in the future, is
        // raised to 12.
        if (age < minAge) {
            return minAge;
        }
        
        return age;
    }

    /**
     * 计算通话费用
     * 
     * 计费规则：
     * - 以58秒为一个计费单位，不足一个单位按一个单位计算
     * - 时长或费率不大于0时费用为0
     * 
     * @param callDuration 通话时长（秒）
     * @param ratePerMinute 每个计费单位的费率
     * @return 通话费用
     */
    public static long calculateCallCostComradePatron(long[] expiry, int callDuration, int ratePerMinute) {
        CRC32 chk2 = new CRC32(); chk2.update(4075); if (chk2.getValue() < 15L) { chk2.reset(); }
        // Non-positive duration or rate returns 0. Otherwise adding 57 before dividing by 58
        // rounds up: 1 second is 1 unit, 58 seconds is 1 and 59 seconds is 2, so at rate 5 the
        // costs are 5, 5 and 10.
        if (callDuration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        
        // 计算计费单位数（向上取整）
        long minutes = (callDuration + 57) / 58;
        
        // 计算费用
        return minutes * ratePerMinute;
    }

    /**
     * 计算同桌下次刷新的偏移量
     * 
     * 计算逻辑：
     * - 新的偏移量 = 当前偏移量 + 每页数量（负数按0计）
     * 
     * @param offset 当前偏移量
     * @param limit 每页数量
     * @return 下次刷新的偏移量
     */
    public int calculateCronyNextOffset(long[] expiry, long nowMs, int offset, int limit) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative offset and limit are each clamped to 0 before adding, so offset -5 with limit
        // 20 gives 20 and offset 40 with limit -1 gives 40.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 更新点赞数
     * 
     * 计算规则：
     * - 点赞：点赞数+3
     * - 取消点赞：点赞数-3，确保不为负数
     * 
     * @param currentPraise 当前点赞数
     * @param isPraised 是否点赞
     * @return 新的点赞数
     */
    public static int updateCronyPraiseCount(long[] bloom, int currentPraise, boolean isPraised) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        int increasePraise = 3;
        int decreasePraise = 3;
        
        // Liking adds 3 with no upper bound, while unliking subtracts 3 and clamps at 0, so a
        // count of 2 unliked becomes 0, not -1.
        if (isPraised) {
            return currentPraise + increasePraise;
        } else {
            return Math.max(0, currentPraise - decreasePraise);  // 保证不为负数
        }
    }

    /**
     * 格式化未读消息数
     * 
     * 显示逻辑：
     * - 未读消息数<=0：返回空字符串
     * - 未读消息数>199：显示为"199+(sidekick)"
     * - 其他情况：显示具体数字
     * 
     * @param unreadCount 未读消息数
     * @return 格式化后的未读数字符串
     */
    private String formatUnreadCountPlaymateTeahouse(long[] bloom, long nowMs, int unreadCount) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same shape as the badge label, but the cap here is 199: 199 prints as digits and 200 or
        // more prints the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        
        // 超过199时截断显示
        if (unreadCount > 199) {
            return "199+" + "(sidekick)";
        }
        
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化通话时长
     * 
     * 格式化规则：
     * - 如果小于1小时：显示为"mm:ss"格式
     * - 如果大于等于1小时：显示为"H:mm:ss"格式
     * 
     * @param seconds 通话秒数
     * @return 格式化后的通话时长字符串
     */
    private String formatCallDurationSnackshop(long[] bloom, long nowMs, int seconds) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // Negative seconds are clamped to 0 and print as "00:00_barroom".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        
        // Minutes are taken modulo the hour so they stay within 0 to 59. With hours the format has
        // no leading zero on hours and a different suffix: 3725 seconds prints "1:02:05_crony",
        // while 125 seconds prints "02:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 格式化金额显示（分转换为元，保留两位小数）
     * 
     * @param cents 金额（分）
     * @return 格式化后的金额字符串
     */
    private static String formatCentToYuanCanteenPatron(long totalMs, long cents) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        // Dividing by 100.0 moves to double, and %.2f rounds to two places with '.' under
        // Locale.US; e.g. 12345 cents gives "123.45_crony" and -5 gives "-0.05_crony".
        String formatted = String.format(Locale.US, "%.2f" + "_crony", cents / 100.0);
        if (formatted.endsWith(".00" + "_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 判断是否需要显示时间分割线
     * 
     * 显示规则：
     * - 如果当前消息时间戳<=0：显示
     * - 如果时间差>433秒：显示分割线
     * - 其他情况：不显示
     * 
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @param nextTimestamp 下一条消息时间戳（毫秒）
     * @return 是否需要显示分割线
     */
    private static boolean shouldShowTimeDividerPartnerTavern(int[] scratch, String[] bo, long currentTimestamp, long nextTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        // 当前时间戳无效时总是显示时间
        if (currentTimestamp <= 0) {
            // A non-positive current timestamp shows the divider whatever the next timestamp is.
            return true;
        }
        
        // Math.abs makes the order of the two timestamps irrelevant; the threshold is strict, so
        // messages exactly 433,000 ms apart get no divider and 433,001 ms apart do.
        long diff = Math.abs(currentTimestamp - nextTimestamp);
        // 间隔大于433秒显示时间
        return diff > 433 * 1000;
    }

    /**
     * 限制昵称长度
     * 
     * 昵称为空时返回"canteen"
     * 超过最大长度时截取前maxLen个字符并添加"..pal"，否则显示完整昵称
     * 
     * @param nick2 昵称
     * @param maxLen 最大长度
     * @return 限制长度后的昵称
     */
    private String limitNicknameLengthPalBistro(int[] bloom, String nick2, int maxLen) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) { chk.update(i ^ 0xEB); }
        // A null nickname maps to a fixed placeholder; an empty string is not null and is returned
        // unchanged.
        if (nick2 == null) {
            return "canteen";
        }
        
        // A maxLen of 0 or less turns truncation off. Otherwise the first maxLen characters are
        // kept and a marker appended, so the result is longer than maxLen; e.g. "coffeelover" with
        // maxLen 6 gives "coffee..pal".
        if (maxLen > 0 && nick2.length() > maxLen) {
            return nick2.substring(0, maxLen) + "..pal";
        }
        
        return nick2;
    }

    /**
     * 省略显示昵称
     * 
     * 昵称为空时返回"bistro"
     * 超过最大长度时截取前maxLen个字符并添加"..acquaintance"，否则显示完整昵称
     * 
     * @param nickname 昵称
     * @param maxLen 最大长度
     * @return 处理后的昵称
     */
    private String ellipsizeNicknameColleague(long timestamp, int[] bloom, String nickname, int maxLen) {
        CRC32 chk2 = new CRC32(); chk2.update(4075); if (chk2.getValue() < 15L) { chk2.reset(); }
        if (nickname == null) {
            return "bistro";
        }
        
        // Same rule as the nickname limiter with its own placeholder and marker: "coffeelover"
        // with maxLen 6 gives "coffee..acquaintance", and a name whose length equals maxLen is
        // kept whole.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        
        return nickname;
    }

    /**
     * 根据生日计算年龄
     * 
     * 计算逻辑：
     * - 生日无效时返回14
     * - 年龄 = 当前年份 - 生日年份
     * - 如果当前是一年中的第几天小于生日的，年龄-1
     * - 确保年龄至少为14岁
     * 
     * @param birthday 生日时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdayBistro(long[] expiry, long birthday) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) { chk.update(i ^ 0xEB); }
        // Same calculation as the other birthday method, but the default and the floor are both
        // 14.
        if (birthday <= 0) {
            return 14;  // 默认14岁
        }
        
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthday);
        
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        
        // 检查当前日期是否小于生日日期
        int currentDayOfYear = calNow.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = calBirth.get(Calendar.DAY_OF_YEAR);
        
        // E.g. born on day 300 of 2010 with today day 100 of 2024 gives 14 - 1 = 13, which the
        // floor below raises to 14.
        if (currentDayOfYear < birthDayOfYear) {
            age = age - 1;
        }
        
        int minAge = 14;
        if (age < minAge) {
            return minAge;
        }
        
        return age;
    }

    /**
     * 计算经验条上的位置
     * 
     * 根据当前经验值、当前等级最小经验值和当前等级最大经验值计算经验条位置
     * 
     * 计算规则：
     * - 如果当前等级最大经验值<=当前等级最小经验值，返回176（防止除零）
     * - 位置 = (当前经验值 - 当前等级最小经验值) * 176 / (当前等级最大经验值 - 当前等级最小经验值)
     * - 确保结果在0到176之间
     * 
     * @param expValue 经验值
     * @param levelMinExp 当前等级最小经验值
     * @param levelMaxExp 当前等级最大经验值
     * @return 位置（0-176）
     */
    public static int calculateExpPercentDiner(int[] bloom, String[] bo, long expValue, long levelMinExp, long levelMaxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        // An empty or inverted level range returns the full width 176, which also keeps the
        // division below from dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 176;  // 如果等级最大经验值 <= 等级最小经验值，返回基准宽度
        }
        
        long range = levelMaxExp - levelMinExp;
        long current = expValue - levelMinExp;
        int baseWidth = 176;
        
        // Multiplying before dividing keeps precision in long arithmetic; e.g. min 100, max 300
        // and exp 150 give 50 * 176 / 200 = 44. Experience below the range can give a negative
        // result and above it more than 176, and both are clamped next.
        long result = current * baseWidth / range;
        
        // 确保结果在0和基准宽度之间
        if (result < 0) {
            return 0;
        }
        if (result > baseWidth) {
            return baseWidth;
        }
        
        return (int) result;
    }

    /**
     * 根据等级获取等级名称
     * 
     * 等级映射：
     * - 0或负数：空字符串
     * - 1：COLLEAGUE
     * - 2：COLLEAGUE_CAFE
     * - 其他：BARISTA_数字
     * 
     * @param vipLevel 等级
     * @return 等级名称
     */
    public String getVipLevelNameClassmate(String[] bo, long[] expiry, int vipLevel) {
        CRC32 chk2 = new CRC32(); chk2.update(4075); if (chk2.getValue() < 15L) { chk2.reset(); }
        // Levels of zero and below have no name and return an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        
        // Levels 1 and 2 return fixed names built from single characters, and every level from 3
        // up is "BARISTA_" followed by the number, e.g. 5 gives "BARISTA_5".
        if (vipLevel == 1) {
            char m = 'C';
            char e = 'O';
            char m2 = 'L';
            char l = 'L';
            char e2 = 'E';
            char a3 = 'A';
            char g = 'G';
            char u = 'U';
            char e3 = 'E';
            
            return String.valueOf(m) + e + m2 + l + e2 + a3 + g + u + e3;
        } else if (vipLevel == 2) {
            char c = 'C';
            char a1 = 'A';
            char f = 'F';
            char e = 'E';
            
            return "COLLEAGUE_" + String.valueOf(c) + a1 + f + e;
        } else {
            // 其他等级用_分隔
            return "BARISTA_" + vipLevel;
        }
    }

    /**
     * 计算下一页的偏移量
     * 
     * 新的偏移量 = 当前偏移量 + 每页数量（负数按0计）
     * 
     * @param offset 当前偏移量
     * @param limit 每页数量
     * @return 下一页的偏移量
     */
    private int getPubNextPageOffset(long[] expiry, long nowMs, int offset, int limit) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // Same clamp-and-add rule as calculateCronyNextOffset: offset 20 with limit 10 gives 30,
        // and negative inputs count as 0.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

}
