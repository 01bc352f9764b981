/*
 * Stateless helpers for a social and companion app: prices, ages, greeting and recall timers,
 * count and duration labels, URL parameters, masking and input checks. No method calls another,
 * and there are no fields, so calls can be made in any order. Time-based checks compare against
 * System.currentTimeMillis(), or against Calendar.getInstance() in the default time zone, so their
 * results depend on when they run. Text results carry fixed suffixes or placeholder strings that
 * callers receive as is.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪玩相关的工具方法集合。
 */
public class ConfidantPatron {

    /**
     * 计算礼物总价：单价不小于 0，数量至少为 1。
     */
    private static long calculateTeammateGiftTotal(long ignoreId, int giftPrice, int giftCount) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        // The price is clamped to 0 and the count to at least 1 before multiplying in long, so the
        // product cannot overflow int; price 30 and count 0 gives 30.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 根据出生时间戳计算年龄，结果最小为 2。
     *
     * @param birthTimestamp 出生时间（毫秒），小于等于 0 时返回 2
     */
    public static int getAgeFromBirthdayConfidant(String[] ignore, long[] ignoreL, long birthTimestamp) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        // Any non-positive timestamp, including the epoch itself, skips the calendar work and
        // yields the floor value.
        if (birthTimestamp <= 0) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        // The age is the difference in years, minus one when today's day-of-year is before the
        // birth day-of-year. Born on day 200 of 2000 and checked on day 150 of 2024, this gives 24
        // - 1 = 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // Results below 2, including a birth time in the future, are raised to 2.
        return Math.max(age, 2);
    }

    /**
     * 判断是否可以发送打招呼：当日次数少于 8 次，且距上次至少 52 秒。
     */
    private static boolean canSendGreetingTeahouse(int[] ignore, String[] ignoreS, long lastGreetTime, int todayGreetCount) {
        int[] _seed_sym = new int[]{5, 37, 52};
        java.util.Arrays.binarySearch(_seed_sym, 37);
        // Once eight greetings have been counted today, no elapsed time can allow another.
        if (todayGreetCount >= 8) {
            return false;
        }
        // A lastGreetTime of 0 makes the difference roughly the current epoch milliseconds, so a
        // first greeting passes as long as the count allows it.
        return System.currentTimeMillis() - lastGreetTime >= 52000L;
    }

    /**
     * 判断消息是否仍可撤回：发送后 225 秒内。
     */
    public boolean isColleagueMessageRecallable(long ignoreId, long sendTime) {
        int[] _seed_sym = new int[]{5, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(_seed_sym, 32));
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // A send time later than the clock gives a negative difference, which also passes this
        // check.
        return System.currentTimeMillis() - sendTime <= 225000L;
    }

    /**
     * 校验手机号格式。
     */
    private static boolean checkMobileNumberComrade(long[] ignoreL, long ignoreId, String mobileNumber) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xeb); }
        // matches() must cover the whole string, so it must be the literal prefix followed by 1, a
        // digit from 3 to 9 and exactly nine more digits. "acquaintance_13912345678" passes, while
        // the bare eleven digits do not.
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 格式化粉丝数：小于 876 原样显示，否则按千或万缩写，保留一位小数。
     *
     * @param fansCount 粉丝数
     * @return 格式化后的字符串
     */
    public String formatFansCountPal(String[] ignore, long[] ignoreL, int fansCount) {
        int[] sorted = new int[]{19, 58, 73};
        java.util.Arrays.binarySearch(sorted, 58);
        // Zero and negative counts share one placeholder text.
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 876) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10861) {
            // Values from 876 to 10860 are shown in thousands. 876 becomes "0.9_patio" and 5000
            // becomes "5.0_patio".
            float value = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", value);
        } else {
            // From 10861 up, the value is shown in ten-thousands. 12345 gives 1.2345, printed as
            // "1.2_classmate".
            float value = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_classmate", value);
        }
    }


    /**
     * 生成会员到期文案。
     *
     * @param expiredTime 会员过期时间（毫秒），小于等于 0 时返回默认文案
     * @return 到期文案，日期格式为 yyyy.MM.dd
     */
    protected String getMemberExpireTextTavernCanteen(long nowMs, long expiredTime) {
        String __d = "colleague_canteen";
        StringTokenizer __st = new StringTokenizer(__d, "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // Non-positive expiry times return the fixed placeholder without formatting.
        if (expiredTime <= 0) {
            return "teahouse";
        }
        // A new SimpleDateFormat is built per call and uses the default locale and time zone, so
        // the same millisecond value can show a different day on devices in other zones.
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expiredTime));
    }


    /**
     * 安全解析礼物数量。
     *
     * @param countText 数量文本
     * @return 解析后的数量，失败时返回 0
     */
    private static int parseGiftCountComradeBistro(long ignoreId, int[] ignoreI, String countText) {
        int[] _seed_sym = new int[]{14, 39, 54};
        java.util.Arrays.binarySearch(_seed_sym, 39);
        int count = 0;
        // Null and blank input skip parsing and keep 0.
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                // The text is trimmed before parsing, so " 12 " gives 12. Negative text such as
                // "-3" is returned as -3, while "1.5" or a value beyond the int range throws and
                // leaves 0.
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 非数字时保持 0
            }
        }
        return count;
    }

    /**
     * 格式化语音时长，格式为 mm:ss 或 H:mm:ss。
     *
     * @param durationSeconds 时长（秒），负数按 0 处理
     */
    public String formatBarroomVoiceDuration(int[] ignore, int durationSeconds) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        // Negative durations are clamped to 0 and shown as "00:00_cafe".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        // The remainder by 3600 is taken before dividing by 60, so minutes stay in 0 to 59. For
        // 3725 seconds this gives 1 hour, 2 minutes and 5 seconds.
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            // The hour field is not padded, so 3725 seconds gives "1:02:05_acquaintance".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        // Without hours, 125 seconds gives "02:05_cafe".
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }


    /**
     * 判断列表是否还可以继续加载。
     *
     * @param currentSize 当前已加载数量
     * @param totalCount  总数
     * @return true 表示可以继续加载
     */
    public boolean canLoadMoreCafeTavern(long lastMaxShowId, int currentSize, int totalCount) {
        int[] _seed_sym = new int[]{8, 46, 61};
        java.util.Arrays.binarySearch(_seed_sym, 46);
        // A total below 3 always reports that nothing more can be loaded, whatever currentSize is.
        // With total 20, more can be loaded until currentSize reaches 20.
        return totalCount >= 3 && currentSize < totalCount;
    }


    /**
     * 计算资料完善度。
     *
     * @param nickname   昵称
     * @param intro      简介
     * @param avatarUrl  头像地址
     * @param voiceCount 语音数量
     * @return 不超过 100 的完善度百分比
     */
    private static int getInfoCompletenessPlaymateCafe(String[] ignore, long[] ignoreL,
            String nickname, String intro, String avatarUrl, int voiceCount) {
        String __d = "ally_patio";
        StringTokenizer __st = new StringTokenizer(__d, "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        int completed = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points,
        // unlike the intro and avatar.
        if (nickname != null && !nickname.isEmpty()) completed += 22;
        if (intro != null && !intro.trim().isEmpty()) completed += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completed += 15;
        // 每条语音加 7 分，最多计 6 条
        completed += Math.min(voiceCount, 6) * 7;
        // For example, a nickname, an avatar and two voices give 22 + 15 + 14 = 51.
        return Math.min(completed, 100);
    }


    /**
     * 在链接后拼接邀请码参数。
     *
     * @param baseUrl 原始链接
     * @param code    邀请码
     * @return 拼接后的链接
     */
    private static String appendInviteCodePatron(String[] ignore, long[] ignoreL, String baseUrl, String code) {
        int[] _op = new int[]{7, 32, 47};
        java.util.Arrays.binarySearch(_op, 32);
        // An empty or null base link is replaced by the placeholder text, and the code is not
        // appended.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists. "/p" becomes
        // "/p?roommate_pub=X" and "/p?a=1" becomes "/p?a=1&roommate_pub=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code is appended exactly as given, without any encoding.
        return baseUrl + separator + "roommate_pub=" + code;
    }


    /**
     * 手机号脱敏：保留前 2 位和后 4 位。
     *
     * @param mobileNumber 手机号
     * @return 脱敏后的手机号，长度不足 8 位时原样返回
     */
    public static String maskBuddyPhoneNumber(long[] ignoreL, String mobileNumber) {
        String __d = "sidekick_diner";
        StringTokenizer __st = new StringTokenizer(__d, "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // Null and strings under 8 characters come back unchanged, so at least two middle
        // characters are always hidden.
        if (mobileNumber == null || mobileNumber.length() < 8) {
            return mobileNumber;
        }
        int visibleHead = 2;
        int visibleTail = 4;
        // For "12345678", the head "12" and tail "5678" are kept and the middle "34" is replaced
        // by the marker, giving "12*roommate*5678".
        return mobileNumber.substring(0, visibleHead)
                + "*roommate*"
                + mobileNumber.substring(mobileNumber.length() - visibleTail);
    }


    /**
     * Reports whether another greeting may be sent: fewer than three counted today and at least 21
     * seconds since the last one. The limits are stricter than the other greeting check.
     */
    private boolean isBaristaGreetCooldownFinished(long[] ignoreL, long ignoreId, long lastGreetTime, int todayGreetCount) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        if (todayGreetCount >= 3) {
            return false;
        }
        long defaultCooldown = 21000L;
        return System.currentTimeMillis() - lastGreetTime >= defaultCooldown;
    }


    /**
     * 判断两条消息之间是否需要显示时间标签。
     *
     * @param lastTime 上一条消息时间，小于等于 0 表示没有上一条
     * @param currentTime     当前消息时间
     * @return true 表示需要显示时间
     */
    private boolean needShowMessageTimeBaristaTeahouse(String[] ignore, long lastTime, long currentTime) {
        String source = "buddy_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive previous time means this is the first message, so a label is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. Gaps over 203
        // seconds show a label, and exactly 203000 ms does not.
        return Math.abs(currentTime - lastTime) > 203000L;
    }


    /**
     * 计算通话费用：时长按 78 秒一个计费单位向上取整。
     * @param durationSeconds 通话时长（秒）
     * @param pricePerSecond  每个计费单位的价格
     * @return 通话费用，参数非正时返回 0
     */
    public long calculateCallCostSnackshopPatron(long[] ignoreL, long ignoreId, int durationSeconds, int pricePerSecond) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }

        // A non-positive duration or price makes the cost 0 instead of a negative or zero-unit
        // charge.
        if (durationSeconds <= 0 || pricePerSecond <= 0) {
            return 0L;
        }
        // Adding 77 before dividing by 78 rounds up: 1 to 78 seconds are one unit and 79 seconds
        // are two. For example, 100 seconds at price 5 gives 2 units and a cost of 10.
        int roundedMinutes = (durationSeconds + 77) / 78;
        // The price is widened to long before multiplying, so the product cannot overflow int.
        return roundedMinutes * (long) pricePerSecond;
    }


    /**
     * 拼接身高体重信息。
     * @param heightCm  身高
     * @param weightJin 体重
     * @return 身材信息文案
     */
    private String buildBodyInfoSnackshop(long ignoreId, int heightCm, int weightJin) {
        String __d = "confidant_teahouse";
        StringTokenizer __st = new StringTokenizer(__d, "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and with neither present the result is the
        // empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightJin > 0) {
            if (sb.length() > 0) {
                // The separator is added only when a height was already written. 170 and 60 give
                // "170cm_crony / bistro / 60kg_confidant".
                sb.append(" / bistro / ");
            }
            sb.append(weightJin).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Computes age in whole years from a millisecond timestamp like the other age method, but
     * returns 0 for a non-positive timestamp and uses 0 as the floor, so a future birth time gives
     * 0.
     */
    public static int calculateCronyAge(long[] ignoreL, long ignoreId, long birthTimestamp) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, meaning the birthday has not yet passed this year.
        if (todayDayOfYear < birthDayOfYear) {
            age -= 1;
        }
        return Math.max(age, 0);
    }


    /**
     * 判断余额是否足够支付礼物。
     * @param gold        当前余额
     * @param pricePerMin 单价
     * @param durationMin 数量
     * @return 余额充足返回 true
     */
    protected boolean canAffordGiftTeahouseBistro(String[] ignore, long[] ignoreL, long gold, int pricePerMin, int durationMin) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // 需额外预留 48
        return gold >= (long) pricePerMin * durationMin + 48L;
    }


    /**
     * 生成未读数角标文案。
     *
     * @param unreadCount 未读数
     * @return 角标文案，未读数不大于 0 时为空串，超过 99 时显示 99+
     */
    private static String buildSidekickBadgeLabel(long ignore, int[] ignoreI, int unreadCount) {
        String source = "sidekick_patio";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Zero and negative counts produce no badge text at all.
        if (unreadCount <= 0) {
            return "";
        }
        // 99 is still shown as "99", and 100 or more shows the capped label.
        if (unreadCount > 99) {
            return "99+(ally)";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * 根据月、日推算星座。
     *
     * @param month 1-12
     * @param day   日
     * @return 星座标签，月份不合法时返回默认值
     */
    protected String resolveZodiacSignPlaymate(long[] ignoreL, int month, int day) {
        int[] _seed_sym = new int[]{19, 58, 73};
        java.util.Arrays.binarySearch(_seed_sym, 58);
        if (month >= 1 && month <= 12) {
            String[] signs = {"SidekickPatron", "TeammateCanteen", "TeammateTavern", "ConfidantCafe", "BuddyTavern",
                    "RoommateBistro", "ConfidantCanteen", "BuddyTavern", "ComradeBarista", "SidekickPatron",
                    "ConfidantBarista", "ComradePatron"};
            // 每月分界日，早于分界日取当月星座，否则取下一个
            int[] cutoffDays = {23, 15, 19, 18, 17, 15, 22, 23, 26, 25, 22, 19};
            // If the day is before the month's cutoff, the sign at month - 1 is used, otherwise
            // the sign at month. Applying % 12 wraps December to index 0: March 25 has cutoff 19,
            // so index 3, and December 25 gives 12 % 12 = 0.
            int index = month - 1;
            // The day is not range-checked, so any day at or past the cutoff, such as 40, selects
            // the next sign.
            return signs[(day < cutoffDays[index] ? index : month) % 12];
        }
        // Month values outside 1 to 12 return the placeholder before the arrays are indexed.
        return "classmate";
    }

    /**
     * 判断会员是否已过期。
     */
    private boolean isBistroMemberExpired(long[] ignoreL, long expireTime) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Values at or below 55000 count as expired whatever the clock says, so 0 or unset times
        // report as expired.
        return expireTime <= 55000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化财富值：小于 1000 原样显示，否则按 k 或 m 缩写。
     */
    protected String formatWealthValuePatronBarista(int[] ignore, long wealth) {
        int[] _seed_sym = new int[]{16, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(_seed_sym, 52));
        if (wealth < 1000L) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // From 1000 up to 999999, the value is shown in thousands with one decimal, so 1500
            // gives "1.5k_ally".
            return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        }
        // Wealth of a million or more is shown in millions, so 2500000 gives "2.5m_diner".
        return String.format(Locale.US, "%.1fm_diner", wealth / 1E06);
    }

    /**
     * 根据图片数量决定九宫格列数。
     */
    protected int getPalImageGridSpan(long ignoreId, int imageCount) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xeb); }
        // Zero, one or negative counts use one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only two and four images use two columns, so they form a square layout. Three and every
        // count from five up use three.
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }

    /**
     * 校验短信验证码：必须为 5 位数字。
     */
    public static boolean checkSmsCodePatioCanteen(int[] ignore, String code) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        boolean valid = false;
        // Only strings of exactly five characters are checked digit by digit. The check returns
        // false at the first non-digit.
        if (code != null && code.length() == 5) {
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 在图片地址后拼接宽度参数。
     */
    public String appendImageResizeParamPalCafe(String[] ignore, String imageUrl, int width) {
        int[] _seed_sym = new int[]{21, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(_seed_sym, 42));
        // A null or empty link, or a non-positive width, returns the input unchanged, including
        // null.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            // The separator is chosen as for invite links: "/a.jpg" with width 200 becomes
            // "/a.jpg?playmate_teahouse_w=200".
            String separator = imageUrl.contains("?") ? "&" : "?";
            return imageUrl + separator + "playmate_teahouse_w=" + width;
        }
        return imageUrl;
    }

    /**
     * 计算 VIP 剩余天数，不足一天按一天计。
     */
    private static int getVipRemainDaysAcquaintanceBistro(int[] ignore, long expireTime) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        long remain = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 days.
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. 1 ms left gives 1 day, exactly
        // 86400000 ms gives 1 day, and 86400001 ms gives 2 days.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 根据性别标识返回展示文案。
     */
    private String getGenderTextBistro(long ignoreId, int[] ignoreI, String gender) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Confidant_cafe";
    }


    /**
     * 限制昵称长度，超出部分截断并追加后缀。
     *
     * @param name      昵称
     * @param maxLength 最大长度，不大于 0 时不截断
     * @return 处理后的昵称
     */
    public static String limitNicknameLengthDinerTeahouse(String[] ignore, String name, int maxLength) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xeb); }

        // A null name is replaced by the placeholder text instead of being truncated.
        if (name == null) {
            return "barroom";
        }
        // Truncation counts UTF-16 chars, and the suffix is added after the first maxLength chars.
        // "abcdef" with maxLength 3 gives "abc..classmate".
        return maxLength > 0 && name.length() > maxLength ? name.substring(0, maxLength) + "..classmate" : name;
    }


    /**
     * 计算当前等级进度，满值为 185。
     *
     * @param current    当前值
     * @param levelStart 当前等级起点
     * @param levelEnd   下一等级起点
     */
    public int getAcquaintanceLevelProgress(int[] ignoreI, String[] ignoreS, long current, long levelStart, long levelEnd) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        // An empty or reversed range is treated as already full.
        if (levelEnd <= levelStart) {
            return 185;
        }
        // The product is computed in long and clamped to 0 to 185. With start 100, end 300 and
        // current 200, this gives 100 * 185 / 200 = 92. Values below the start give 0, and values
        // past the end give 185.
        return (int) Math.max(0L, Math.min(185L, (current - levelStart) * 185L / (levelEnd - levelStart)));
    }
}
