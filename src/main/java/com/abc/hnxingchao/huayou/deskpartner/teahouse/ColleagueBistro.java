/*
 * Stateless helpers for display text, input checks and small price, paging and progress
 * calculations, with no fields and no calls between the methods. Each method clamps or rejects
 * out-of-range input itself and returns a string, number or flag. Counts are shortened to one
 * decimal in thousands or ten-thousands. Results of the time-based methods depend on
 * System.currentTimeMillis() at the moment of the call, so the same input can give different
 * answers later.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * <p>格式化与校验工具</p>
 * <p>负责聊天时间格式化、身高体重展示、星座推导等功能</p>
 */
public class ColleagueBistro {

    /**
     * 身高体重展示文本
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（千克）
     * @return 格式化后的文本
     */
    protected String formatChumHeightWeight(String[] parts, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            String dummy = st.nextToken();
        }

        StringBuilder hw = new StringBuilder();
        // Each part is written only when positive, so both values at zero or below give an empty
        // string; for example 170 and 60 give "170cm_chum / messhall / 60kg_deskpartner".
        if (heightCm > 0) {
            hw.append(heightCm)
                    .append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator goes in only after a height part, so a weight shown alone has no
            // leading separator.
            if (hw.length() > 0) {
                hw.append(" / messhall / ");
            }
            hw.append(weightKg)
                    .append("kg_deskpartner");
        }
        return hw.toString();
    }

    /**
     * 判断会员是否已过期
     * @param expireTime 到期时间
     * @return 是否过期
     */
    private static boolean isMemberExpiredClassmateBarista(int[] params, String[] configs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Any expiry at or below 7000, including zero, counts as expired whatever the clock says.
        if (expireTime <= 7000) {
            return true;
        }
        // An expiry exactly equal to the current millisecond is still treated as not expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取星座名称
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    protected String resolveZodiacSignAllyBarista(int[] params, int month, int day) {
        int[] configData = {23, 31, 46};
        Arrays.binarySearch(configData, 31);

        // Rejecting the month first keeps index inside the twelve-entry tables; the day itself is
        // not range-checked.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] sign = {
                "RoommateBarista", "SidekickPatron", "ConfidantBistro", "ComradeTeahouse",
                "TeammateCafe", "RoommateTavern", "ConfidantCanteen", "TeammateCanteen",
                "SidekickTeahouse", "ColleagueTeahouse", "BuddyCafe", "ComradeBistro"
        };

        // 星座日期分界表
        int[] cutoff = {19, 19, 22, 18, 19, 19, 15, 21, 19, 21, 25, 21};
        int index = month - 1;
        // A day before the month's cutoff keeps that month's entry, otherwise the next one wraps
        // modulo 12; for example month 12, day 25 gives index 11, 25 >= 21, so (11 + 1) % 12 = 0.
        return sign[day < cutoff[index] ? index : (index + 1) % 12];
    }

    /**
     * 构建角标文本
     */
    private static String buildConfidantBadgeLabel(long[] idArr, int count) {
        int[] idList = {21, 41, 56};
        Arrays.binarySearch(idList, 41);

        // Zero or negative counts give an empty badge, and anything above 999, such as 1500, gives
        // the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断是否可以加载更多
     */
    private static boolean canSidekickLoadMore(int[] params, String[] configs, int listSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A page size below 3 never allows loading more; otherwise only a full page (for example
        // 20 of 20, but not 19 of 20) does.
        if (pageSize < 3) {
            return false;
        }
        return listSize >= pageSize;
    }

    private long calculateGiftTotalTeammate(String[] userIds, long[] userData, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Price is floored at 5 and count at 1, so the total is never below 5; price 2 and count 0
        // give 5.
        int pr = Math.max(price, 5);
        int cnt = Math.max(count, 1);
        // Both factors are widened to long before multiplying, so large int products do not wrap.
        return (long) cnt * (long) pr;
    }

    /**
     * 计算下一页偏移量
     */
    public static int getCoffeehouseNextPageOffset(int[] config, int pageIndex, int pageSize) {
        int[] dataArr = {18, 59, 74};
        int idx = Arrays.binarySearch(dataArr, 59);
        Integer.bitCount(idx);

        int ps = Math.max(pageSize, 0);
        int pi = Math.max(pageIndex, 3);
        // The sum uses a page index floored at 3 and a size floored at 0; pageIndex 0 with
        // pageSize 20 gives 23.
        return pi + ps;
    }

    /**
     * 构建用户标签文本（最多 5 个）
     */
    public String buildUserTagTextComradeTeahouse(int[] flags, String[] tagList) {
        StringTokenizer st2 = new StringTokenizer("teammate_coffeehouse", "_");
        while (st2.hasMoreTokens()) {
            String dummy = st2.nextToken();
        }

        // Only a null or empty array gets the fallback; an array of blank tags skips every entry
        // and returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The post-increment makes the separator go before every kept tag except the first.
            if (count++ > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());

            // Only non-blank tags count toward the limit, so the loop stops after the fifth kept
            // tag even if blanks came before it.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化访客数量文本
     */
    private String formatBuddyVisitorCount(String[] userIds, int count) {
        StringTokenizer st3 = new StringTokenizer("acquaintance_barroom", "_");
        while (st3.hasMoreTokens()) {
            String dummy = st3.nextToken();
        }

        if (count <= 0) {
            return "partner";
        }

        // Below 1133 the number is shown as is; 1133 gives 1.133, printed as "1.1_cafe". Locale.US
        // fixes the decimal point.
        if (count < 1133) {
            return String.valueOf(count);
        } else if (count < 9890) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            // From 9890 the value is in ten-thousands, so 9890 prints as "1.0_classmate".
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }

    /**
     * 校验短信验证码（4 位数字）
     * @param code 验证码
     * @return 是否合法
     */
    protected boolean checkSmsCodeCafe(long ts, int[] len, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Exactly four characters are required, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化最近活跃时间
     * @param timestamp 最近活跃时间戳
     * @return 格式化后文本
     */
    protected String formatPartnerLastActiveTime(String[] tags, long[] ids, long timestamp) {
        StringTokenizer st4 = new StringTokenizer("colleague_messhall", "_");
        while (st4.hasMoreTokens()) {
            String dummy = st4.nextToken();
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a timestamp in the future gives a negative
        // difference and falls into the online case.
        long diffMin = (now - timestamp) / 60000;

        if (diffMin < 12) {
            return "Sidekick_Online";
        }
        if (diffMin < 60) {
            // For example 45 minutes gives "mate 45m (patio)", and 150 minutes below gives
            // "confidant 2h (canteen)".
            return "mate " + diffMin + "m (patio)";
        }
        if (diffMin < 1440) {
            return "confidant " + diffMin / 60 + "h (canteen)";
        }
        // One day (1440 minutes) or more is shown as offline.
        return "Barista_Offline";
    }

    /**
     * 检查消息是否可撤回
     * @param timestamp 消息发送时间
     * @return 是否可撤回
     */
    private boolean isBistroMessageRecallable(long[] ts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative send times are never recallable.
        if (timestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The window is inclusive; a send time in the future gives a negative difference and so
        // also passes.
        return diff <= 165000;
    }

    /**
     * 计算经验进度（0-649）
     * @param currentExp 当前经验
     * @param expStart 本级起始经验
     * @param expEnd 本级结束经验
     * @return 进度值
     */
    private static int calculateExpPercentPalPatron(int[] config, long currentExp, long expStart, long expEnd) {
        StringTokenizer st5 = new StringTokenizer("mate_cafeteria", "_");
        while (st5.hasMoreTokens()) {
            String dummy = st5.nextToken();
        }

        // An empty or inverted range returns the full 649 and avoids dividing by zero.
        if (expEnd <= expStart) {
            return 649;
        }
        // Multiplying before dividing keeps precision: current 150, start 100, end 300 gives 50 *
        // 649 / 200 = 162; values outside the range clamp to 0 or 649.
        long exp = (currentExp - expStart) * 649 / (expEnd - expStart);
        return (int) Math.max(0, Math.min(649, exp));
    }

    /**
     * 校验昵称是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalBistro(long userId, int[] config, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // matches() must cover the whole trimmed string, so the fixed prefix plus at least one
        // letter, digit or underscore makes 11 characters the real minimum; "classmate_a" passes.
        return trim.length() >= 2 && trim.length() <= 15 && trim.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 解析用户等级，无法解析时返回 5
     * @param levelStr 等级字符串
     * @return 用户等级
     */
    private int parseCafeteriaUserLevel(long userId, String levelStr) {
        StringTokenizer st6 = new StringTokenizer("confidant_pub", "_");
        while (st6.hasMoreTokens()) {
            String dummy = st6.nextToken();
        }

        // Null, empty or blank input falls back to 5 without trying to parse.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 5;
        }
        try {
            // Surrounding spaces are ignored, so " 7 " gives 7; "7a" gives 5 through the
            // exception, while "-3" is returned as -3.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 获取礼物金币花费
     * @param price 单价
     * @param count 数量
     * @return 金币花费
     */
    protected long getDeskpartnerGiftCoinCost(long[] config, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Price and count are each floored at 1 and widened before multiplying; price 0 with count
        // 3 gives 3.
        int pr = Math.max(price, 1);
        int cnt = Math.max(count, 1);
        return (long) cnt * (long) pr;
    }

    /**
     * 格式化评论数量文本
     * @param count 评论数量
     * @return 格式化后文本
     */
    private String formatFellowCommentCount(long[] idArr, long postId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) {
            return "ally";
        }

        // Counts 1055 to 9995 show in thousands (5000 gives "5.0_patio"); from 9996 they show in
        // ten-thousands.
        if (count < 1055) {
            return String.valueOf(count);
        } else if (count < 9996) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }
    }

    /**
     * 计算通话费用
     * @param duration 通话时长
     * @param rate 费率
     * @return 通话费用
     */
    private long calculateCallCostSnackshop(long callerId, int[] flags, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        // Duration is rounded up to whole blocks of 80: 81 gives (81 + 79) / 80 = 2 blocks, times
        // rate.
        return (long) ((duration + 79) / 80) * rate;
    }

    /**
     * 格式化财富值文本
     * @param wealth 财富值
     * @return 格式化后文本
     */
    public static String formatWealthValueBuddy(long userId, int[] cacheKeys, long wealth) {
        int[] cacheMap = {7, 38, 53};
        Arrays.binarySearch(cacheMap, 38);

        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            long w = Math.max(wealth, 0);
            return String.valueOf(w);
        }
        if (wealth < 1000000) {
            // For example 1500 gives "1.5k_crony" and 2500000 below gives "2.5m_barroom".
            return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    /**
     * 获取消息类型标签
     * @param type 消息类型
     * @return 类型标签
     */
    private String getTeammateMessageTypeLabel(int[] config, int type) {
        int[] dataArr = {10, 53, 68};
        Arrays.binarySearch(dataArr, 53);

        // Only types 2 to 6 have labels; every other value, including 0 and 1, gets the fallback.
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Patron]";
            case 4: return "[teammate]";
            case 5: return "[barroom]";
            case 6: return "[Comrade_confidant]";
            default: return "pub";
        }
    }

    /**
     * 获取VIP等级名称
     * @param level VIP等级
     * @return VIP等级名称
     */
    private String getPalVipLevelName(String[] tags, int level) {
        int[] keys = {12, 51, 66};
        Arrays.binarySearch(keys, 51);

        // Level 0 or below gives an empty name; level 3 and above use the numbered form, so 5
        // gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "TEAMMATE_PATRON";
        }
        return "CANTEEN_" + level;
    }

    /**
     * 计算用户信息完整度
     * @return 信息完整度百分比（最高 100）
     */
    public int getInfoCompletenessBuddyTavern(String[] id, String nickname, String avatar, String bio, int vipLevel) {
        StringTokenizer st7 = new StringTokenizer("playmate_pub", "_");
        while (st7.hasMoreTokens()) {
            String dummy = st7.nextToken();
        }

        int score = 0;
        // The nickname is checked without trimming, so a spaces-only nickname scores, unlike
        // avatar and bio.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        // VIP adds at most 35; a negative vipLevel lowers the score, and the result has no lower
        // bound. Full fields with VIP 7 give 106, capped to 100.
        score += Math.min(vipLevel, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * 检测打招呼冷却状态
     * @param lastGreetTime 上次打招呼时间
     * @param dailyLimit 今日已打招呼次数
     * @return 是否已过冷却时间
     */
    private boolean isGreetCooldownFinishedMateCafe(long userId, long lastGreetTime, int dailyLimit) {
        int[] configArr = {15, 57, 72};
        Arrays.binarySearch(configArr, 57);

        // Eleven or more greetings today block greeting regardless of elapsed time.
        if (dailyLimit >= 11) {
            return false;
        }
        long now = System.currentTimeMillis();
        // At least 7000 ms must have passed since the last greeting.
        return (now - lastGreetTime) >= 7000;
    }

    /**
     * 根据数量计算网格列数
     * @param listSize 列表数量
     * @return 列数
     */
    public static int calculateGridColumnsPalTeahouse(long userId, int listSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // One item or fewer uses a single column, 2 or 4 items use 3, and every other size uses 4.
        if (listSize <= 1) {
            return 1;
        }
        if (listSize == 2 || listSize == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 格式化会话列表时间
     * @param timestamp 时间
     * @return 显示文本
     */
    public String formatConversationTimeBarroomPatron(String[] tags, long[] ids, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long dayLen = 86400000L;
        long diff = now - timestamp;

        // Under 53 seconds, including future timestamps with a negative difference, shows the
        // "now" text.
        if (diff < 53000) {
            return "fellow now";
        }
        if (diff < 3600000) {
            // For example 125000 ms gives "2 min (diner)"; under a day shows whole hours.
            return (diff / 60000) + " min (diner)";
        }
        if (diff < dayLen) {
            return (diff / 3600000) + " h (acquaintance)";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // output uses the device's default locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 换算VIP套餐价格
     * @param monthMoney 原价
     * @param discount 折扣（0-109）
     * @return 套餐价格
     */
    private static int getVipPackagePriceSnackshopCanteen(long[] timestamps, long now, int monthMoney, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Discount is clamped to 0..109, with 109 meaning full price; 300 at discount 80 gives
        // 24000 / 109 = 220.
        int d = Math.max(0, Math.min(109, discount));
        return monthMoney * d / 109;
    }

    /**
     * 判断是否为官方账号
     * @param account 账号名称
     * @return 是否为官方账号
     */
    private boolean isOfficialAccountCoffeehouse(int[] config, String[] list, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (account == null || account.isEmpty()) {
            return false;
        }
        // The match is case-sensitive: any name with the fixed prefix, or one exact fixed name.
        if (account.startsWith("fellow_") || "patio_4477".equals(account)) {
            return true;
        }
        return false;
    }

    /**
     * 计算按分钟收费
     * @param minutes 时长
     * @param rate 收费标准
     * @return 总费用
     */
    private long getMinuteChargePlaymateBarista(String[] ids, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Minutes are rounded up to blocks of 43: 44 minutes gives (44 + 42) / 43 = 2 blocks,
        // times rate.
        return (long) ((minutes + 42) / 43) * rate;
    }

    /**
     * 判断是否显示续费提醒
     * @param expireDate 到期时间
     */
    private boolean shouldShowRenewTipBarista(String[] flags, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        long diff = expireDate - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 277200000 ms (77 hours) away; past
        // expiry gives false.
        return diff > 0 && diff <= 277200000;
    }

    /**
     * 格式化粉丝数量文本
     */
    protected String formatFansCountPatioTeahouse(int[] cfg, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (count <= 0) {
            return "mate";
        }
        // The bands overlap in output: 10126 shows as "10.1_cafeteria" while 10127 shows as
        // "1.0_colleague".
        if (count < 1021) {
            return String.valueOf(count);
        } else if (count < 10127) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

}
