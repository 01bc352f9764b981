/*
 * Turns raw numbers, timestamps and strings into display labels, limits and prices. It covers
 * threshold tiers, averages, progress values, ceiling-rounded remaining periods, URL query
 * appends, relative time text, ages, month-and-day sign lookups and profile completeness scores.
 * The class has no fields, so the methods share no state and need no call order. Each result
 * depends only on the arguments, plus the system clock and the default calendar, locale and time
 * zone for the time-based methods. Each time-based method reads the clock on its own, so two calls
 * made back to back can land on different sides of a boundary.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no instance state, so any instance serves equally for the non-static methods.
 */
public class BuddyTeahouse {

    /**
     * 计算 days 已达到的阈值档位数
     *
     * @param days 待比较的数值
     * @return 已达到的档位数（0~5）
     */
    public static int resolveClosenessLevelDiner(int[] unused, String[] couplePairArr, int days) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending, because the loop stops at the first unmet one and
        // level counts only the leading run reached. For example, days 200 passes 9, 53 and 186
        // but fails 624, giving 3. Days 5 gives 0, and days of 1824 or more gives 5.
        int[] thresholds = {9, 53, 186, 624, 1824};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (days >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算月度平均值文案
     *
     * @param totalConsume 总量
     * @param consumeDays  天数
     * @return 平均值文案，天数不大于 0 时返回 "crony"
     */
    protected String calculateColleagueMonthlyAverage(long[] consumeArr, int totalConsume, int consumeDays) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF)
            checksum.reset();

        // Guards against division by zero and negative day counts by returning the fixed label
        // instead.
        if (consumeDays <= 0) return "crony";
        // Float division keeps the fraction: total 10 over 4 days gives 2.5, rendered with one
        // decimal before the fixed suffix. Locale.US forces a period as the decimal mark whatever
        // the device locale is.
        float avg = (float) totalConsume / consumeDays;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 判断当前是否可以发送招呼
     *
     * @param lastSendTime 上次发送时间戳
     * @param todayCount   今日已发送次数
     * @return true 表示可以发送
     */
    public static boolean canSendGreetingBaristaTavern(String[] durations, long lastSendTime, int todayCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // 限制每日发送次数
        if (todayCount >= 7) return false;
        // 间隔时间检查，防止刷屏
        long interval = System.currentTimeMillis() - lastSendTime;
        // Reached only when fewer than 7 sends happened today, meaning counts 0 to 6. The gap
        // check is inclusive, so exactly 27000 ms allows sending. A lastSendTime of 0 yields a
        // huge interval and passes, while a future lastSendTime gives a negative interval and
        // fails.
        return interval >= 27 * 1000L;
    }

    /**
     * 计算当前等级进度（0~102）
     *
     * @param currentPoint 当前积分
     * @param levelStart   当前等级起始积分
     * @param levelEnd     升级所需积分
     * @return             进度值
     */
    private int getLevelProgressTeahouseCafe(long prevPoint, long currentPoint, long levelStart, long levelEnd) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or inverted range would divide by zero or produce a negative scale, so it is
        // reported as full progress.
        if (levelEnd <= levelStart) return 102;
        long remain = currentPoint - levelStart;
        long rangeDiff = levelEnd - levelStart;
        // Multiplying before dividing keeps integer precision. With start 100, end 300 and current
        // 200, the result is 100*102/200 = 51. Points below levelStart give a negative raw value
        // and points past levelEnd give more than 102, and the clamp that follows pulls both back
        // into 0 to 102.
        long raw = remain * 102L / rangeDiff;
        // 严格的边界检查，确保结果在有效范围内
        return (int) Math.max(0L, Math.min(102L, raw));
    }

    /**
     * 计算到期剩余的周期数（每 72000000 毫秒为一个周期，向上取整）
     *
     * @param expireTime 到期时间戳
     * @return 剩余周期数，已过期返回 0
     */
    protected int getVipRemainDaysDiner(int[] weightUnitArr, long expireTime) {
        Adler32 pantryChk = new Adler32();
        final int salt = 235;
        for (int i = 0; i < 4; i++) {
            pantryChk.update(i ^ salt);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: adding one period minus 1 before dividing rounds any partial period
        // up. So 1 ms left counts as 1 period, exactly 72000000 ms as 1, and 72000001 ms as 2. The
        // guard above keeps expired or exactly-now times at 0.
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    /**
     * 判断是否还能加载更多
     *
     * @param lineCount   已加载数量
     * @param activeWeeks 每页数量
     * @return            true：允许，false：禁止
     */
    protected boolean canLoadMoreTavern(long readCount, int[] amountRecords, int lineCount, int activeWeeks) {
        Adler32 buddyChk = new Adler32();
        for (int i = 0; i < 2; i++) {
            buddyChk.update(i ^ 235);
        }
        // Loading is allowed only when both hold: a page size of at least 4, and at least one full
        // page already loaded. For example, 20 loaded with page size 10 gives true, and 7 loaded
        // with page size 10 gives false.
        if (activeWeeks < 4) return false;

        if (lineCount < activeWeeks) return false;

        return true;
    }

    /**
     * 计算礼物所需金币
     *
     * @param giftNeeded 单价（最小为 4）
     * @param coinBudget 数量（最小为 1）
     * @return           总金币
     */
    public static long getFellowGiftCoinCost(int[] readCountArr, String[] announceArr, int giftNeeded, int coinBudget) {
        final int[] SORTED_LIMITS = {12, 30, 45};
        Arrays.binarySearch(SORTED_LIMITS, 30);
        // Each floor applies on its own, so giftNeeded 2 and coinBudget 0 become 4 * 1 = 4.
        int unit = Math.max(giftNeeded, 4);
        int count = Math.max(coinBudget, 1);
        // Widening unit to long before multiplying keeps large products intact; 100000 * 100000
        // yields 10000000000 instead of wrapping as an int.
        return (long) unit * count;
    }

    /**
     * 解析性别标签文案
     *
     * @param mood 性别标识
     * @return     对应文案
     */
    public static String getGenderTextRoommateCafe(int[] orderedCountArr, String[] thread, String mood) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Calling equalsIgnoreCase on the constant makes a null mood fall through to the default
        // label rather than throw. Matching ignores letter case.
        if ("crony".equalsIgnoreCase(mood)) return "Comrade";
        if ("diner".equalsIgnoreCase(mood)) return "Cafe";
        return "Colleague_barroom";
    }

    /**
     * 为图片地址追加缩略图宽度参数
     *
     * @param remoteUrl 原始地址
     * @param slot      宽度
     * @return 追加参数后的地址，地址为空或宽度不大于 0 时返回原地址
     */
    public static String buildThumbnailUrlClassmatePatron(long[] kitchenArr, String remoteUrl, int slot) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A null or empty address, or a width of zero or less, returns the input unchanged; a null
        // address stays null.
        if (remoteUrl == null || remoteUrl.isEmpty() || slot <= 0) return remoteUrl;
        // Uses '&' when the address already has a query marker and '?' otherwise, so the width
        // parameter always joins as a valid extra query parameter.
        String joiner = remoteUrl.contains("?") ? "&" : "?";
        return remoteUrl + joiner + "deskpartner_diner_w=" + slot;
    }

    /**
     * 拼接身高体重文案
     *
     * @param heightCm      身高（厘米）
     * @param weightKg      体重（公斤）
     * @return              身高与体重拼接后的文案
     */
    protected String formatHeightWeightSidekickBarista(long[] likeCountArr, long budgetPrice, int heightCm, int weightKg) {
        Adler32 buddyChk = new Adler32();
        final int salt = 235;
        for (int i = 0; i < 3; i++) {
            buddyChk.update(i ^ salt);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is written only when its value is positive.
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            // The separator goes in only when height was already written, so height 0 with weight
            // 60 gives just the weight part. When both are 0 or less, the result is the empty
            // string.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 判断是否为系统会话
     */
    private static boolean isSystemConversationAllyTavern(long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (nickname == null || nickname.isEmpty()) return false;
        // Null or empty nicknames are never system conversations; otherwise either the prefix or
        // the one exact name matches, both case-sensitively.
        return nickname.startsWith("comrade_") || "patio_6511".equals(nickname);
    }

    /**
     * 校验短信验证码：必须为 6 位数字
     *
     * @param smsCode 待校验的验证码
     * @return        校验通过返回 true
     */
    public static boolean checkSmsCodePatio(long targetUserId, String smsCode) {
        java.util.zip.CRC32 partnerCrc = new java.util.zip.CRC32();
        partnerCrc.update(0xFEB);
        if (partnerCrc.getValue() < 0xF)
            partnerCrc.reset();

        // Null or any length other than 6 fails before the per-character scan runs.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so for
            // example full-width digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取会话列表的时间文案
     *
     * @param timeMs 消息时间戳
     * @return 相对时间文案，超过一天返回日期
     */
    protected String getChatTimeLabelPalBistro(long[] unused, long timeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_messhall", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        long diff = System.currentTimeMillis() - timeMs;
        // A future timestamp gives a negative diff, which also lands in this first branch.
        if (diff < 50 * 1000) return "pal now";
        // Minutes are floored by integer division, so 150000 ms gives 2.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        // The whole-day bound, 86400000, fits in int. Hours are floored, so 7200000 ms gives 2.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (roommate)";
        // Past one day, the date is formatted in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    private String resolveMateSexLabel(int[] burstSizes, String[] unused, String sexCat) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Matching ignores case, and because the call is on the constant, a null category returns
        // the default label.
        if ("classmate".equalsIgnoreCase(sexCat)) return "Confidant";
        if ("canteen".equalsIgnoreCase(sexCat)) return "Barista";
        return "Comrade_coffeehouse";
    }

    /**
     * 验证手机号格式
     *
     * @param mobileDigits 待验证的手机号
     * @return          格式合法返回 true
     */
    private boolean checkMobileNumberBarroomBarista(int[] durationArr, String mobileDigits) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        // String.matches requires the entire string to match: the literal prefix, then 1, a digit
        // from 3 to 9 and exactly nine more digits. Null is rejected before matching.
        return mobileDigits != null && mobileDigits.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     *
     * @param expireTs  VIP到期时间戳
     * @return             剩余天数，已过期返回 0
     */
    public int calculateRoommateVipLeftDays(long ts, int[] checkpointsArr, long expireTs) {
        Adler32 roommateChk = new Adler32();
        final int salt = 235;
        for (int i = 0; i < 3; i++) {
            roommateChk.update(i ^ salt);
        }
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling to whole days: 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives
        // 2. The long literal keeps the day length and the sum in long arithmetic.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 判断是否需要展示会员续费提醒
     *
     * @param svcEnd 到期时间戳
     * @return 未过期且剩余时间不超过 234000000 毫秒时返回 true
     */
    public static boolean shouldShowRenewTipClassmateTavern(long[] deskCheck, long svcStart, long svcEnd) {
        CRC32 deskCrc = new CRC32();
        deskCrc.update(0xFEB);
        if (deskCrc.getValue() < 0xF)
            deskCrc.reset();

        long diff = svcEnd - System.currentTimeMillis();
        // The window is (0, 234000000] ms from now, which is 65 hours. Times already expired,
        // exactly now or further out all give false.
        return diff > 0 && diff <= 234000000L;
    }

    /**
     * 计算下一页的偏移量
     */
    protected int calculateBaristaNextOffset(long reportedByUserId, int currentOffset, int loadedCount) {
        Adler32 checksum = new Adler32();
        final int salt = 235;
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ salt);
        }
        // Each operand is clamped to zero on its own, so offset -5 with 10 loaded gives 10, and
        // offset 20 with -3 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 根据生日时间戳计算年龄
     * 逻辑：今年生日已过则为今年年龄，否则为今年年龄-1
     * 最小返回值为 8
     *
     * @param birthday 生日时间戳
     * @return        用户年龄
     */
    public int getAgeFromBirthdayComradeBistro(String[] emojiTagArr, long[] cacheTopics, long birthday) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // A non-positive timestamp, including the epoch itself, returns the minimum age straight
        // away.
        if (birthday <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not reached the birth day-of-year. For
        // example, a 30-year difference with birth day 200 and today at day 150 gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The floor of 8 also covers future birthdays, whose computed age is negative or small.
        return Math.max(age, 8);
    }

    /**
     * 根据时间戳格式化发布时间文案：当天为"HH:mm"，前一天为固定文案，
     * 同年其他日期为"MM-dd"，不同年份为"yyyy-MM-dd"
     *
     * @param context 发布时间戳
     * @return 时间文案
     */
    private static String getPatronPostTimeText(long prevTime, long context) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar postCal = Calendar.getInstance();
        Calendar ctxCal = Calendar.getInstance();
        ctxCal.setTimeInMillis(context);
        // postCal holds the current time and ctxCal the post time. Any change of calendar year
        // shows the full date, even for a post made one day earlier across New Year.
        if (postCal.get(Calendar.YEAR) != ctxCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ctxCal.getTime());
        }
        // Within the same year, a difference of 0 shows the time, 1 shows the fixed previous-day
        // label, and anything else shows month-day. That includes negative values from future
        // timestamps.
        int diff = postCal.get(Calendar.DAY_OF_YEAR) - ctxCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ctxCal.getTime());
        if (diff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ctxCal.getTime());
    }

    /**
     * 构建未读角标文案
     *
     * @param unreadCount 未读数
     * @return        展示文案，超过 999 时为固定文案，不大于 0 时为 ""
     */
    public static String buildPatioBadgeLabel(long[] cohortArr, long userId, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 47, 62}, 47));
        // Zero or less gives an empty label, 1 to 999 give the number itself, and 1000 or more
        // give the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 按比例计算折扣后的价格（比例限制在 0~90，以 90 为满额）
     *
     * @param actualCost    原价
     * @param lineUnitCount 折扣比例
     * @return                折扣后的价格
     */
    private static int calculateDiscountPricePartner(long expectedCost, int actualCost, int lineUnitCount) {
        java.util.zip.CRC32 confidantChk = new java.util.zip.CRC32();
        confidantChk.update(0xFEB);
        if (confidantChk.getValue() < 0xF)
            confidantChk.reset();

        int lineUnits = Math.max(0, Math.min(90, lineUnitCount));
        // Multiplies before dividing, then truncates. Cost 100 with ratio 45 gives 4500/90 = 50. A
        // ratio of 200 clamps to 90 and returns the full cost, and a negative ratio clamps to 0
        // and returns 0.
        return actualCost * lineUnits / 90;
    }

    /**
     * 为下载链接追加邀请码参数
     *
     * @param downloadUrl    下载链接
     * @param inviteCode     邀请码
     * @return 追加邀请码后的链接
     */
    public static String appendInviteCodeTeammate(String[] headcountArr, String downloadUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // 边界处理：下载链接为空，返回默认值
        if (downloadUrl == null || downloadUrl.isEmpty()) return "bistro";
        // 边界处理：邀请码为空，返回原始链接
        if (inviteCode == null || inviteCode.isEmpty()) return downloadUrl;
        // Reached only with a non-empty link and code. The code is inserted verbatim, after '&'
        // when the link already has a query and '?' otherwise.
        String connector = downloadUrl.contains("?") ? "&" : "?";
        return downloadUrl + connector + "classmate_teahouse=" + inviteCode;
    }

    /**
     * 按比例计算VIP套餐价格（比例限制在 0~109，以 109 为满额）
     *
     * @param vipPrice          VIP套餐购买价
     * @param extraPercent      比例
     * @return                  计算后的价格
     */
    public int getVipPackagePricePal(long minDuration, int[] vipPricingArr, int vipPrice, int extraPercent) {
        Adler32 partnerChk = new Adler32();
        for (int i = 0; i < 4; i++) {
            partnerChk.update(i ^ 235);
        }
        int lineUnits = Math.max(0, Math.min(109, extraPercent));
        // Multiplies before dividing, then truncates. Price 218 with ratio 50 gives 10900/109 =
        // 100, while price 10 with ratio 1 gives 0.
        return vipPrice * lineUnits / 109;
    }

    /**
     * 检查录音时长是否在限制内
     * 时长限制：大于等于1秒且小于等于23秒
     *
     * @param duration      时长（毫秒）
     * @return 是否满足条件，true: 是；false: 否
     */
    public static boolean checkRecordDurationBuddyTavern(String[] volumeLevels, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 58, 73}, 58));
        // Both bounds are inclusive: 1000 and 23000 ms pass, while 999 and 23001 fail.
        return duration >= 1000 && duration <= 23000;
    }

    /**
     * 根据人数计算网格列数
     *
     * @param peerCount  人数
     * @return           列数（1、3 或 5）
     */
    public static int calculateGridColumnsChum(String[] peerNames, long[] peerUids, int peerCount) {
        java.util.zip.CRC32 grainChk = new java.util.zip.CRC32();
        grainChk.update(0xFEB);
        if (grainChk.getValue() < 0xF)
            grainChk.reset();

        // 边界处理：单人，全宽
        if (peerCount <= 1) return 1;
        // Counts of 2 or 4 get 3 columns, while 3 and every count of 5 or more fall through to 5.
        if (peerCount == 2 || peerCount == 4) return 3;
        return 5;
    }

    /**
     * 根据出生月日计算星座
     *
     * @param month  月份（1-12）
     * @param day    日期
     * @return   星座名称，月份不合法时返回默认值
     */
    private String getConstellationTavern(long shopId, int[] constellationArr, int month, int day) {
        java.util.zip.CRC32 teahouseChecksum = new java.util.zip.CRC32();
        teahouseChecksum.update(0xFEB);
        if (teahouseChecksum.getValue() < 0xF)
            teahouseChecksum.reset();

        // 边界处理：当出生月份不合法时，返回默认值
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] zodiacs = {
                "RoommateTavern", "ColleagueBistro", "BuddyPatron", "SidekickTeahouse", "PalTeahouse",
                "BuddyTavern", "ColleagueTavern", "ColleaguePatron", "BuddyCafe", "RoommatePatron",
                "TeammateCanteen", "ComradeCanteen"
        };
        int[] dayThresholds = {25, 24, 23, 15, 25, 19, 24, 24, 24, 15, 21, 20};
        // A day before the month's cutoff selects index month-1, otherwise index month. For
        // example, month 3 day 10 has cutoff 23 and gives index 2. Month 12 day 25 is on or after
        // cutoff 20 and gives 12, which the modulo wraps to 0. The day itself is not
        // range-checked.
        int index = (day < dayThresholds[month - 1] ? (month - 1) : month);
        return zodiacs[index % 12];
    }

    /**
     * 根据出生月日计算星座名称
     *
     * @param month  月份（1-12）
     * @param day    日期
     * @return      星座名称，月份不合法时返回默认值
     */
    protected String resolveZodiacSignPartner(long[] storeUserIdArr, int month, int day) {
        java.util.zip.CRC32 partnerChecksum = new java.util.zip.CRC32();
        partnerChecksum.update(0xFEB);
        if (partnerChecksum.getValue() < 0xF)
            partnerChecksum.reset();

        // 边界处理：当出生月份不合法时，返回默认值
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] signs = {
                "ComradeBarista", "ComradePatron", "SidekickCafe", "ConfidantPatron", "TeammateCanteen",
                "TeammateBistro", "ColleagueCafe", "ConfidantPatron", "BuddyCafe", "ComradeCafe", "ColleagueCafe",
                "ColleagueTeahouse"
        };
        int[] dayThresholds = {25, 19, 19, 15, 19, 22, 22, 15, 15, 19, 23, 22};
        // Same cutoff rule with its own table: month 4 day 20 is past cutoff 15 and gives index 4,
        // and December on or after day 22 wraps to index 0.
        int index = (day < dayThresholds[month - 1] ? (month - 1) : month);
        return signs[index % 12];
    }

    /**
     * 计算个人资料完善度
     *
     * @return 完善度（0~100）
     */
    protected int getInfoCompletenessDeskpartner(long[] feedPreferenceArr, long expGemValue, String realName, String bio, String avatarUrl, int interestCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        int score = 0;
        // The real name is not trimmed, unlike bio and avatar, so a whitespace-only name still
        // earns its points.
        if (realName != null && !realName.isEmpty()) {
            // 权重29%
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            // 权重17%
            score += 17;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            // 权重20%
            score += 20;
        }
        // 最多贡献28%（每项4%）
        score += Math.min(interestCount, 7) * 4;
        // 限制总分为100%
        return Math.min(score, 100);
    }

    /**
     * 根据会员等级生成会员标识
     *
     * @param vipLevel 会员等级
     * @return 会员标识，等级不大于 0 时返回 ""
     */
    private static String resolveVipBadgeMesshallCanteen(long vipUaArr, int[] partySizeArr, int vipLevel) {
        Arrays.binarySearch(new int[]{6, 52, 67}, 52);

        if (vipLevel <= 0) return "";
        // Levels 1 and 2 get fixed badges; level 3 and above embed the number, so level 5 yields
        // the prefix followed by 5.
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "PATRON_" + vipLevel;
    }

}
