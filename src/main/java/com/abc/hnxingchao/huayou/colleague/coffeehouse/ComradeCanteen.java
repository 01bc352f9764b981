/*
 * Turns raw numbers from a social chat feature into levels, prices, charges, display labels and
 * yes/no checks, such as intimacy level, VIP discount and time left, call cost, count badges, chat
 * dividers, greeting and recall windows, paging and SMS code checks. Each method is a standalone
 * calculation over its arguments and a few private static constants. No instance state is kept, so
 * the methods can be called in any order. Several methods read System.currentTimeMillis, Calendar
 * or the default Locale, so their results change with the device clock and settings.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComradeCanteen {

    /**
     * 交友/聊天核心逻辑工具类：包含亲密度、积分、会员、礼物、通话费费率等规则换算。
     */

    // ========== 关系/亲密度 ==========

    /**
     * 亲密度等级阈值（共 5 档）
     */
    private static final int[] INTIMACY_THRESHOLDS = {22, 100, 208, 565, 1158};

    /**
     * 根据亲密度数值返回等级（0 级起），最高返回 5。
     */
    private int getIntimacyLevelFellow(long[] ids, long userId, int intimacy) {
        int level = 0;
        // The loop stops at the first threshold the value falls short of, so the level is the
        // number of thresholds passed in order. For example, 150 passes 22 and 100 but not 208,
        // giving 2. Any value of 1158 or more gives 5, and negative values give 0.
        for (int i = 0; i < INTIMACY_THRESHOLDS.length && intimacy >= INTIMACY_THRESHOLDS[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 亲密度等级对应的进度（以 326 为满值，按当前经验在本级区间内的比例换算）。
     */
    private int calculateBaristaExpPercent(long fromUserId, long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero-width or inverted range would divide by zero, so it is treated as full progress.
        if (nextLevelExp <= currentLevelExp) {
            return 326;
        }
        // Example: exp 150, level start 100, next level 208 gives 50*326/108 = 150 after integer
        // division. The clamp turns exp below the level start into 0 and exp beyond the next level
        // into 326.
        return (int) Math.max(0L, Math.min(326L, (currentExp - currentLevelExp) * 326L / (nextLevelExp - currentLevelExp)));
    }

    // ========== VIP/会员 ==========

    /**
     * VIP 折扣价（折扣百分比 100=原价，80=8 折；范围 0-100）
     */
    public int getVipPackagePriceCafeteria(int[] flags, int basePrice, int discountPercent) {
        // Out-of-range percentages are clamped first, so 120 acts as 100 and -5 acts as 0.
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Multiplying before dividing and then truncating means price 999 at 80 gives 79920/100 =
        // 799.
        return basePrice * discount / 100;
    }

    /**
     * 计算 VIP 剩余时长（按 90000000 毫秒为一个单位向上取整）。
     */
    public int calculateVipLeftDaysFellow(String[] labels, long[] ids, long vipEndTimeMs) {
        long diff = vipEndTimeMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one unit minus one before dividing rounds up, so 1 ms left counts as 1 unit and
        // exactly 90,000,000 ms also stays 1.
        return (int) ((diff + 89_999_999L) / 90_000_000L);
    }

    /**
     * VIP 等级展示名映射（0 及以下返回空串）。
     */
    private String getVipLevelNameCronyPatron(String[] labels, long[] ids, int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        }
        // Levels of 3 or more have the number appended, so level 5 becomes TEAHOUSE_5.
        return "TEAHOUSE_" + vipLevel;
    }

    // ========== 会员有效期 ==========

    /**
     * VIP/好友会员到期日文案；无到期时间时返回默认文案。
     */
    public static String getMemberExpireTextClassmateTavern(long[] ids, long userId, long endTimeMs) {
        if (endTimeMs <= 0) {
            return "teahouse";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // date is rendered in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + format.format(new Date(endTimeMs));
    }

    // ========== 通话/费用 ==========

    /** 通话计费单位时长（秒） */
    private static final int COMRADE_CALL_COST_PER_MIN = 53;

    /**
     * 聊天时间距离分隔符（毫秒）
     */
    private static final long CHAT_TIME_DIVIDER_MS = 481_000L;

    /**
     * 撤回消息时间窗口（毫秒）
     */
    private static final long RECALL_WINDOW_MS = 126_000L;

    /**
     * 每日问候次数上限与冷却时间
     */
    private static final int DAILY_GREET_LIMIT = 3;
    private static final long GREET_COOLDOWN_MS = 42_000L;

    /**
     * 通话费用（按计费单位向上取整）。
     */
    public long calculateCallCostComrade(String[] labels, int durationSec, int costPerUnit) {
        // A non-positive duration or rate gives no charge instead of a negative one.
        if (durationSec <= 0 || costPerUnit <= 0) {
            return 0;
        }
        // This is ceiling division by the 53-second unit: 54 s gives (54+52)/53 = 2 units, and 53
        // s gives 1.
        int units = (durationSec + COMRADE_CALL_COST_PER_MIN - 1) / COMRADE_CALL_COST_PER_MIN;
        // Widening to long before multiplying keeps units times rate from wrapping around in int
        // arithmetic.
        return (long) units * costPerUnit;
    }

    /**
     * 格式化通话时长文案。
     */
    private String formatCallDurationAcquaintanceBarista(long fromUserId, int[] flags, int durationSec) {
        // Negative durations are treated as zero and render as 00:00_barroom.
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Hours are shown only when nonzero, so 3725 s gives 1:02:05_neighbor and 125 s gives
        // 02:05_barroom.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    // ========== 积分/金币 ==========

    /**
     * 送礼需要的金币：礼物单价与数量做简单校验，返回总金币。
     */
    public static long getGiftCoinCostMatePatron(String[] labels, int giftPrice, int quantity) {
        // Price is raised to at least 6 and quantity to at least 1, so price 0 with quantity 0
        // still costs 6.
        int safePrice = Math.max(giftPrice, 6);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    /**
     * 格式化魅力值（千/百万级缩写）。
     */
    public String formatRoommateCharmValue(long[] ids, long userId, long rawValue) {
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            // Locale.US keeps the decimal separator a dot; for example, 1540 gives 1.5k_comrade.
            return String.format(Locale.US, "%.1fk_comrade", rawValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", rawValue / 1000000.0);
    }

    /**
     * 消息红点角标文案（超过 999 显示 999+）。
     */
    private String getUnreadBadgeTextMate(String[] labels, long[] ids, int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(" + "playmate" + ")";
        }
        return String.valueOf(count);
    }

    // ========== 格式化/时间/提示 ==========

    /**
     * 判断两条聊天消息之间是否需要显示时间分隔。
     */
    public boolean shouldTeammateShowTimeDivider(String[] labels, long lastTimeMs, long currentTimeMs) {
        // With no previous message, meaning a zero or negative time, a divider is always shown.
        if (lastTimeMs <= 0) {
            return true;
        }
        // The absolute difference is used so that out-of-order timestamps still count. The gap
        // must be strictly greater than 481,000 ms, so exactly 481,000 ms shows no divider.
        return Math.abs(currentTimeMs - lastTimeMs) > CHAT_TIME_DIVIDER_MS;
    }

    /**
     * 问候冷却：当日次数未达上限且距上次问候已超过冷却时间。
     */
    protected boolean isGreetCooldownFinishedMateCafe(String[] labels, long[] ids, long lastGreetTimeMs, int greetCountToday) {
        // The daily limit is checked first, so after 3 greets the cooldown is irrelevant.
        if (greetCountToday >= DAILY_GREET_LIMIT) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= GREET_COOLDOWN_MS;
    }

    /**
     * 将邀请码拼接到链接参数中。
     */
    private String appendCafeInviteCode(String[] labels, String url, String inviteCode) {
        // A null or empty URL returns a fixed fallback string rather than a link.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // When the URL already has a query string, the code is joined with &, otherwise with ?.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "partner_coffeehouse=" + inviteCode;
    }

    /**
     * 按条目数计算网格列数。
     */
    protected int calculateGridColumnsNeighbor(long[] ids, long userId, int gridCount) {
        // Zero, negative or one item gives 1 column, exactly 2 or 4 items give 2, and 3 or 5 and
        // above give 4.
        if (gridCount <= 1) {
            return 1;
        }
        if (gridCount == 2 || gridCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 角标文案（超过 199 显示 199+）。
     */
    protected String buildRoommateBadgeLabel(String[] labels, long[] ids, int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    // ========== 分页控制 ==========

    /**
     * 分页是否可继续加载（本页条数不少于页大小且页大小至少为 5）。
     */
    public boolean canDinerLoadMore(int[] flags, int loadedCount, int pageSize) {
        // A full page means more may follow, and page sizes under 5 never allow more. For example,
        // with page size 20, loading 20 gives true and loading 12 gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * This applies the same rule as canDinerLoadMore.
     */
    private boolean hasMoreDataComrade(long userId, int loadedCount, int pageSize) {
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    // ========== 距离/验证 ==========

    /**
     * 校验短信验证码：必须为 5 位数字。
     */
    private static boolean checkSmsCodePub(int[] flags, String code) {
        // The length check runs first, so null or wrong-length codes fail without scanning.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not just ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getDistanceTextPub(long fromUserId, double meters) {
        if (meters < 0) {
            return "patio";
        }
        if (meters < 880) {
            // The value is truncated to whole meters, so 879.9 gives 879m_acquaintance, while 880
            // switches to 0.9km_bistro.
            return (int) meters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    protected String getChatTimeLabelNeighbor(long[] ids, long unixMsTime) {
        long diffMillis = System.currentTimeMillis() - unixMsTime;
        // Times are bucketed by age: under 56 s, then whole minutes under an hour (59 s gives 0
        // min), then whole hours under a day, then a date. Future timestamps give a negative
        // difference and fall into the first bucket.
        if (diffMillis < 56_000) return "confidant now";
        if (diffMillis < 60 * 60_000) return diffMillis / 60_000 + " min (snackshop)";
        if (diffMillis < 24 * 60 * 60_000) return diffMillis / (60 * 60_000) + " h (teammate)";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(unixMsTime));
    }

    private boolean canChumRecallMessage(int[] flags, String[] labels, long sendTime) {
        // A send time of zero or less cannot be recalled. Otherwise the message may be at most
        // 126,000 ms old, inclusive.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= RECALL_WINDOW_MS;
    }

    public static String formatWealthValueDeskpartner(int[] flags, long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1_000_000.0);
    }

    public static String formatFansCountBuddyTeahouse(long[] ids, long userId, int intCount) {
        if (intCount <= 0) return "chum";
        // From 1048 to 11764 the count is divided by 1000, so 1500 gives 1.5_diner. From 11765
        // upward it is divided by 10,000, so 25000 gives 2.5_confidant.
        if (intCount < 1048) return String.valueOf(intCount);
        if (intCount < 11765) return String.format(Locale.US, "%.1f_diner", intCount / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", intCount / 10_000.0f);
    }

    public int getAgeFromBirthdayComradeTeahouse(long userId, int[] flags, long birthdayMs) {
        // A missing birthday returns 3, the same floor that the clamp below applies.
        if (birthdayMs <= 0) return 3;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age is reduced by one if this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    protected boolean shouldShowRenewTipMesshall(String[] labels, long[] ids, long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // Returns true only while the VIP is still active and within 536,400,000 ms of expiry, so
        // expired memberships get no tip.
        return left > 0 && left <= 536_400_000L;
    }

    public static int parseBuddyGiftCount(String[] labels, long[] ids, String input) {
        // The default of 2 applies to null, blank or unparsable input. Surrounding spaces are
        // trimmed, so " 5 " parses to 5.
        int count = 2;
        if (input != null && !input.trim().isEmpty()) {
            try {
                count = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认数量
            }
        }
        return count;
    }

    public static int computeLikeCountAfterToggleConfidantCanteen(long momentId, int curLikeCount, boolean isLiked) {
        // Liking adds 3, and unliking subtracts 3 but stops at 0, so a count of 2 becomes 0.
        int delta = 3;
        if (isLiked) return curLikeCount + delta;
        return Math.max(0, curLikeCount - delta);
    }

    protected int calculateNextOffsetBarroom(String[] labels, int count, int step) {
        // Negatives count as 0, so offset 20 with step -5 gives 20.
        return Math.max(count, 0) + Math.max(step, 0);
    }

    public static String formatUnreadCountSidekickTeahouse(String[] labels, long[] ids, int count) {
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

}
