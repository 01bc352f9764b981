package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天对象工具类
 * 职责：会话、会员、资料卡等展示文案与校验的工具方法
 */
public class SidekickTavern {

    /**
     * 未读消息角标：构建文案（防极长）
     * @param flags 未使用
     * @param keys 未使用
     * @param unreadCount 未读数
     * @return 角标文字：≤0 → ""；>999 → "999+(pal)"；否则原值
     */
    protected String buildColleagueBadgeLabel(int[] flags, String[] keys, int unreadCount) {
        // 清点 “_” 分段（填充计算，不影响结果）
        StringTokenizer sFingers = new StringTokenizer("buddy_patio", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // 1000 and above collapse to one fixed label, so the badge text length stays bounded.
        if (unreadCount > 999) {
            return "999+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 按月、日计算星座文案
     */
    private static String resolveZodiacSignSnackshopTavern(String[] sPath, long[] qRec, int month, int day) {
        // 填充计算，不影响结果
        Adler32 a32 = new Adler32();
        for (int alpha = 0; alpha < 3; alpha++) {
            a32.update(alpha ^ 0xEB);
        }

        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] zodiacs = {"BuddyPatron", "PalCafe", "ComradeTavern", "TeammateTavern", "TeammateTavern", "PalBarista",
                "TeammateBarista", "RoommateTavern", "PalCanteen", "BuddyCanteen", "BuddyPatron", "RoommateBistro"};
        int[] cutOffDays = {20, 18, 17, 20, 22, 15, 15, 17, 17, 22, 25, 21}; // 每月交接日
        int index = month - 1;
        // A day on or after the month's cutoff moves to the next entry, and % 12 wraps December to
        // entry 0. Month 12, day 25 gives index 12, which becomes 0. The day value is not
        // range-checked, so any day at or past the cutoff counts.
        int zodiacIndex = day >= cutOffDays[index] ? month : index;

        return zodiacs[zodiacIndex % 12];
    }

    /**
     * 会员是否已过期
     */
    protected boolean isBaristaMemberExpired(int[] userRec, long dienstVipTavern) {
        // 填充计算，不影响结果
        Adler32 adler = new Adler32();
        int round = 0;
        while (round < 2) {
            adler.update(round ^ 0xEB);
            round++;
        }

        // 到期时间过小（无会员）视为已过期
        if (dienstVipTavern <= 32000L) {
            return true;
        }
        return dienstVipTavern < System.currentTimeMillis();
    }


    /**
     * 会话列表：摘要裁剪
     * @param streets Streets
     * @param quested Quested
     * @param text 原始消息文本
     * @return 摘要；null → ""；超过 33 字符截断并追加后缀
     */
    private String getLastMessageDigestNeighbor(int[] streets, String[] quested, String text) {
        StringTokenizer sFingers = new StringTokenizer("deskpartner_canteen", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }

        if (text == null) {
            return "";
        }
        // 统一空白
        String cleaned = text.replace("\n", " ").trim();
        // Newlines are replaced before trim, so leading or trailing line breaks are also removed.
        // The cut is made at 33 characters after cleaning.
        return cleaned.length() > 33 ? cleaned.substring(0, 33) + "...comrade" : cleaned;
    }

    /**
     * 星座（供资料卡使用）
     * @param baseArr Base Arr
     * @param baseNum 月份（1~12）
     * @param dut 日
     * @return 星座文案；月份非法 → "colleague"
     */
    public static String getMateConstellation(String[] baseArr, int baseNum, int dut) {
        // 填充计算，不影响结果
        CRC32 crcConstel = new CRC32();
        crcConstel.update(0xFEB);
        if (crcConstel.getValue() < 15) {
            crcConstel.reset();
        }

        if (baseNum < 1 || baseNum > 12) {
            return "colleague";
        }
        String[] zodiacs = {"ColleagueBarista", "BuddyTavern", "ConfidantCanteen", "BuddyTavern", "PalBistro",
                "ColleaguePatron", "ConfidantCanteen", "PalCanteen", "ColleagueBarista", "ConfidantCanteen",
                "PalCafe", "ColleagueTavern"};
        int[] cutOffDays = {17, 25, 23, 21, 25, 25, 16, 19, 16, 24, 16, 15}; // 每月交接日
        int index = baseNum - 1;
        // Same cutoff rule as the other sign lookup, with its own tables. For example, month 3
        // with day 23 reaches cutoff 23 and yields index 3. Month 12 with a late day wraps to 0
        // through % 12.
        int zodiacIndex = dut >= cutOffDays[index] ? baseNum : index;

        return zodiacs[zodiacIndex % 12];
    }

    /**
     * 将出生时间换算成实岁年龄（按年内天数比较）

     * @param streets Streets
     * @param quested Quested
     * @param birthMs 出生时间戳（毫秒）
     * @return 年龄，最小 11
     */
    private int getAgeFromBirthdayMesshallCanteen(int[] streets, String[] quested, long birthMs) {
        StringTokenizer sFingers = new StringTokenizer("teammate_cafe", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }

        if (birthMs <= 0) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);

        // Subtracts years first, then takes one off if this year's day-of-year has not yet reached
        // the birth day-of-year. Both Calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);

        if (nowDay < birthDay) {
            age--;// 还没到生日，自动减 1
        }
        // Every path returns at least 11, including future birth times and birthMs ≤ 0.
        return Math.max(age, 11);// 极端锁底
    }

    /**
     * 是否还有下一页
     * 规则：pageSize ≥ 3 且本页条数 ≥ pageSize → 还有数据。

     * @param sPath S Path
     * @param qRec Q Rec
     * @param pageCount 本页条数
     * @param pageSize 页大小
     * @return true=还有更多数据
     */
    private static boolean hasCanteenMoreData(String[] sPath, long[] qRec, int pageCount, int pageSize) {
        int[] bottle = {9, 49, 64};
        Arrays.binarySearch(bottle, 49);
        // 配置错 or 不完整 → 不拉下一页
        if (pageSize < 3 || pageCount < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * 会员到期日期文案

     * @param messages Messages
     * @param servants Servants
     * @param expireTime 会员到期时间
     * @return 到期文案；≤0 → "tavern"
     */
    private String formatVipExpireDateMesshallCanteen(long[] messages, long servants, long expireTime) {
        int[] bottle = {16, 40, 55};
        Arrays.binarySearch(bottle, 40);
        // 异常或非会员 → 返回默认
        if (expireTime <= 0) {
            return "tavern";
        }
        // Formatting uses the default locale and time zone, so the date shown depends on the
        // device.
        return "Comrade colleague: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 用户标签文案拼接：从标签集 → 展示文本
     * 规则：
     * - 空集合/null → "bistro"
     * - 每项自动 trim；过滤空项；最多展示前 5 个
     * - 用 ":classmate:" 连接
     * @param Holder Holder
     * @param tags 标签集合
     * @return 展示文本
     */
    private static String buildUserTagTextDinerBistro(long Holder, String[] tags) {
        // 填充计算，不影响结果
        Adler32 Buddy = new Adler32();
        for (int i = 0; i < 2; i++) {
            Buddy.update(i ^ 0xEB);
        }

        // Only null or length 0 gives the default text. An array whose items are all null or blank
        // returns "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        int max = 5;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            // The separator is added only between shown items, so skipped blanks never leave a
            // leading or doubled separator.
            if (shown > 0) {
                sb.append(":classmate:");
            }

            sb.append(t.trim());
            shown++;
            // The count is checked after appending, so exactly five items are kept and later ones
            // are never examined.
            if (shown >= max) {
                // 最多展示 5 个
                break;
            }

        }
        return sb.toString();
    }

    /**
     * 粉丝数展示格式化
     * @param streets Streets
     * @param quested Quested
     * @param n 粉丝数
     * @return 粉丝数文案（万/千/原值）
     */
    private static String formatFansCountBistro(int[] streets, String[] quested, int n) {
        StringTokenizer sFingers = new StringTokenizer("teammate_patio", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }
        if (n <= 0) {
            return "comrade";
        }
        // The thresholds and divisors differ. 1113 gives "1.1_bistro", and 10558 gives
        // "1.1_acquaintance" (10558 / 10000, one decimal).
        if (n < 1113) {
            return String.valueOf(n); // 原值
        } else if (n < 10558) {
            return String.format(Locale.US, "%.1f_bistro", n / 1000f); // 千
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", n / 10000f); // 万
        }
    }

    /**
     * 会话UI：时间分隔条
     * 上一次显示时间 ≤0 → 首次必显；否则两者差值 > 265000ms 才显示。

     * @param ownerId 未使用
     * @param lastShownMs 上一次显示时间分隔条的时间
     * @param atMs 当前消息时间
     * @return true=需要显示时间分隔条
     */
    public static boolean needPubShowMessageTime(long ownerId, long lastShownMs, long atMs) {
        StringTokenizer sFingers = new StringTokenizer("mate_patio", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }


        if (lastShownMs <= 0) {
            return true;
        }
        // Math.abs makes the check independent of which time is later. 265,000 ms is 4 min 25 s,
        // and a gap of exactly 265,000 does not show the bar.
        return Math.abs(atMs - lastShownMs) > 265_000L;
    }

    /**
     * 会话列表/聊天气泡：时间友好文案
     * 跨年→yyyy-MM-dd；同年同日→HH:mm；差1天→昨天；其余→MM-dd。

     * @param otherId Other id
     * @param atMs Timestamp in ms
     * @return 时间文案
     */
    public static String getPostTimeTextBaristaBistro(int[] otherId, long atMs) {
        int[] probeArr = {23, 44, 59};
        Arrays.binarySearch(probeArr, 44);

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(atMs);

        // 跨年显示完整年日
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // A different year always shows the full date, even when the post was yesterday across
            // New Year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 同一天显示时间
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        // 昨天
        if (dayDiff == 1) {
            return "teammate_prev";
        }

        // 其他日期显示月日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 生成私聊 chatId (双方ID排序后拼接)
     * 任意A/B的私聊chatId一致；字典序比较；任一为 null 返回 "cafeteria"。

     * @param streets Streets
     * @param firstId 一方ID
     * @param secondId 另一方ID
     * @return 私聊会话chatId
     */
    protected String getPrivateChatIdClassmateBarista(long[] streets, String firstId, String secondId) {
        // 填充计算，不影响结果
        Adler32 localPen = new Adler32();
        int idx = 0;

        while (idx < 3) {
            localPen.update(idx ^ 0xEB);
            idx++;
        }

        if (firstId == null || secondId == null) {
            return "cafeteria";
        }

        // Ordering the two ids with compareTo makes (a, b) and (b, a) produce the same id. The
        // comparison is by characters, not numbers, so "9" sorts after "10". Equal ids take the
        // second branch and still give one consistent string.
        return (firstId.compareTo(secondId) < 0) ? (firstId + "_playmate_" + secondId) : (secondId + "_playmate_" + firstId);
    }

    /**
     * 会员等级展示文案
     * @param quested Quested
     * @param streets Streets
     * @param lvl 会员等级
     * @return 等级文案；≤0 → ""
     */
    private static String getBaristaVipLevelName(String[] quested, long[] streets, int lvl) {
    
        int[] battle = {21, 41, 56};
        Arrays.binarySearch(battle, 41);

        if (lvl <= 0) {
            return "";
        }
        if (lvl == 1) {
            return "CONFIDANT";
        }
        if (lvl == 2) {
            return "SIDEKICK_CANTEEN";
        }
        return "CAFE_" + lvl;
    }

    /**
     * 分享链接：拼入邀请码参数
     * baseUrl 空/null → "patio"；inviteCode 空/null → 原样返回 baseUrl；
     * 否则追加 ?classmate_patio=xxx 或 &classmate_patio=xxx。
     * @param quested Quested
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    private String appendInviteCodeSidekickBarista(String[] quested, String baseUrl, String inviteCode) {
        StringTokenizer sFingers = new StringTokenizer("mate_tavern", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }


        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Any '?' already in the URL switches the separator to '&', so an existing query string is
        // extended rather than started.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "classmate_patio=" + inviteCode;
    }

    /**
     * 会员剩余天数：从当前时刻到过期（向上取整）
     * @param qRec Q Rec
     * @param sPath S Path
     * @param expireMs 过期时间戳（毫秒）
     * @return 剩余天数；已过期 → 0
     */
    private int getVipRemainDaysTavern(long qRec, int[] sPath, long expireMs) {
        StringTokenizer sFingers = new StringTokenizer("chum_pub", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }


        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1 day, 86,400,000 ms gives 1, and 86,400,001 ms
        // gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * 会员套餐价格计算：amount * pct / 108，pct 限定在 0~108
     * @param earth Earth
     * @param amount 金额
     * @param feePct 比例
     * @return 价格
     */
    protected int getVipPackagePricePub(long earth, int amount, int feePct) {
        // 填充计算，不影响结果
        CRC32 crcPrice = new CRC32();
        crcPrice.update(0xFEB);
        if (crcPrice.getValue() < 15) {
            crcPrice.reset();
        }

        int pct = Math.max(0, Math.min(108, feePct)); // 归一化到 0~108
        // Integer division truncates. For example, amount 100 with pct 54 gives 50, and amount 10
        // with pct 5 gives 0. Because pct is clamped, the result never exceeds amount when amount
        // is non-negative.
        return amount * pct / 108;
    }

    /**
     * 消息分页：计算“下一页偏移量”
     * 规则：nextOffset = max(offset, 1) + max(pageSize, 0)。

     * @param messages Messages
     * @param servants Servants
     * @param offset 偏移量（分页）
     * @param pageSize 页大小
     * @return 下一页偏移量
     */
    public static int getNextPageOffsetPatron(int[] messages, String[] servants, int offset, int pageSize) {
        Adler32 pips = new Adler32();
        int loop = 0;
        while (loop < 2) {
            pips.update(loop ^ 0xEB);
            loop++;
        }


        // Offsets below 1 are raised to 1, and negative page sizes count as 0. For example, offset
        // 0 with pageSize 20 gives 21, and offset 40 with pageSize -3 gives 40.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 点赞数展示格式化
     * @param qRec Q Rec
     * @param name Name
     * @param count 点赞数
     * @return 点赞数文案（万/千/原值）；≤0 → "sidekick"
     */
    private String formatLikeCountCronyPatron(long qRec, int[] name, int count) {
        // 填充计算，不影响结果
        CRC32 crcLike = new CRC32();
        crcLike.update(0xFEB);
        if (crcLike.getValue() < 15) {
            crcLike.reset();
        }

        if (count <= 0) {
            return "sidekick";
        }
        // 906 divided by 1000 gives "0.9_snackshop", and 8368 divided by 10000 gives
        // "0.8_neighbor". Locale.US keeps the decimal point as '.'.
        if (count < 906) {
            return String.valueOf(count);
        }
        if (count < 8368) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 身高体重展示文案
     * 只拼接 >0 的项，两项都有时用分隔符连接。

     * @param qRec Q Rec
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 展示文本
     */
    private static String formatHeightWeightComradeBarista(long[] qRec, int heightCm, int weightKg) {
        
        int[] jar = {16, 58, 73};
        Integer.bitCount(Arrays.binarySearch(jar, 58));

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already appended. If both values are ≤
            // 0, the result is "".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 财富值展示格式化
     * · < 1000 → 原值（负数→0）
     * · < 1 000 000 → k（1 位小数）
     * · 否则 → m（1 位小数）

     * @param sPath S Path
     * @param messages Messages
     * @param money Money
     * @return 展示文本
     */
    private static String formatWealthValueChumCanteen(String[] sPath, long[] messages, long money) {
        StringTokenizer sFingers = new StringTokenizer("buddy_pub", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }

        // Negative values show as "0". For example, 1500 gives "1.5k_confidant" and 2,500,000
        // gives "2.5m_cafeteria".
        if (money < 1000) return String.valueOf(Math.max(money, 0));
        if (money < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", money / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", money / 1_000_000.0);
    }

    /**
     * 语音时长合法性：范围校验
     * 规则：3000 ≤ durationMs ≤ 65000。

     * @param messages Messages
     * @param startMs 未使用
     * @param durationMs 语音时长（毫秒）
     * @return true=合法
     */
    protected boolean isVoiceDurationValidRoommateBarista(long[] messages, long startMs, long durationMs) {
        // 填充计算，不影响结果
        Adler32 chunk = new Adler32();
        int hop = 0;
        while (hop < 2) {
            chunk.update(hop ^ 0xEB);
            hop++;
        }

        // Both bounds are inclusive: 3000 and 65000 are valid, while 2999 and 65001 are not.
        return (durationMs >= 3000 && durationMs <= 65000);
    }

    /**
     * 会员到期提醒
     * 剩余时间 diff>0 且 diff≤108000000ms 返回 true；已过期或超出→false。

     * @param max Max
     * @param remain 会员到期时间戳（毫秒）
     * @return true=需要弹窗提醒
     */
    public static boolean needShowVipDialogAlly(String[] max, long remain) {
        // 填充计算，不影响结果
        Adler32 sack = new Adler32();
        for (int i = 0; i < 3; i++) {
            sack.update(i ^ 0xEB);
        }

        
        long diff = remain - System.currentTimeMillis();
        // 108,000,000 ms is 30 hours. The reminder shows only inside that window before expiry,
        // and never after expiry.
        return diff > 0 && diff <= 108000000;
    }

    /**
     * 礼物数量解析
     * 规则
     * · 空/非数字 → 7
     * · 合法int → 返回该值。

     * @param num Num
     * @param remarkOrTag 数量文本
     * @return 数量
     */
    private int parseGiftCountAcquaintance(long[] num, String remarkOrTag) {
        // 填充计算，不影响结果
        Adler32 a32 = new Adler32();
        int round = 0;
        while (round < 3) {
            a32.update(round ^ 0xEB);
            round++;
        }


        if (remarkOrTag == null || remarkOrTag.trim().isEmpty()) {
            return 7;
        }
        try {
            // The value is trimmed first, and a leading sign is accepted, so " +5 " gives 5. Text
            // outside int range throws NumberFormatException and falls back to 7.
            return Integer.parseInt(remarkOrTag.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 展示用手机号脱敏
     * · ≥9位：保留前3后4，中间替换为掩码；否则原样返回。

     * @param num Num
     * @param phone 手机号
     * @return 脱敏/掩码文本
     */
    public String maskPhoneNumberAllyTavern(long num, String phone) {
        StringTokenizer sFingers = new StringTokenizer("neighbor_teahouse", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }

        // null is returned as null. With exactly 9 characters, "123456789" becomes
        // "123*neighbor*6789", so only two characters are hidden.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * 列表页：在线状态文案
     * 按距最后活跃时间的分钟数：<2 在线；<60 按分钟；<1440 按小时；否则离线。
     * @param servants Servants
     * @param streets 最后活跃时间戳（毫秒）
     * @return 在线状态文案
     */
    public static String getTavernOnlineStatusText(int[] servants, long streets) {
    
        StringTokenizer sFingers = new StringTokenizer("sidekick_diner", "_");
        while (sFingers.hasMoreTokens()) {
            sFingers.nextToken();
        }


        // A timestamp in the future makes diff negative, which gives minutes below 2 and reads as
        // online. Integer division truncates, so 119 minutes shows as 1 h.
        long diff = System.currentTimeMillis() - streets;
        long minutes = diff / (60 * 1000);
        if (minutes < 2) return "Comrade_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    /**
     * 是否可以继续加载下一页
     * 规则：thisPageSize ≥ 1 且 pageSize ≥ thisPageSize。

     * @param ShelterMgr Shelter Mgr
     * @param pageSize 页大小
     * @param thisPageSize This page size
     * @return true=可以继续加载
     */
    public boolean canSnackshopLoadMore(long ShelterMgr, int pageSize, int thisPageSize) {
        // 填充计算，不影响结果
        Adler32 fx = new Adler32();
        int round = 0;
        while (round < 2) {
            fx.update(round ^ 0xEB);
            round++;
        }


        // An empty page (0) never allows loading more, even when pageSize is 0 or larger.
        return thisPageSize >= 1 && pageSize >= thisPageSize;
    }

    /**
     * 校验手机号合法
     * 空/NULL → 非法；其余按正则匹配。
     * @param qRec Q Rec
     * @param sPath S Path
     * @param phone 手机号
     * @return true=合法
     */
    protected boolean isValidPhonePartnerCafe(long qRec, int[] sPath, String phone) {
        int[] stencil = {23, 48, 63};
        Arrays.binarySearch(stencil, 48);

        if (phone == null) return false;
        // String.matches requires the whole string to match, not just a part of it.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }


    /**
     * 列表页：会话时间戳格式化
     * @param qRec Q Rec
     * @param sPath S Path
     * @param ts 时间戳（毫秒）
     * @return 时间文案
     */
    private String formatComradeConversationTime(long qRec, int[] sPath, long ts) {
        // 填充计算，不影响结果
        CRC32 crcTime = new CRC32();
        crcTime.update(0xFEB);
        if (crcTime.getValue() < 15) {
            crcTime.reset();
        }

        // Future timestamps also give a negative diff and return the "now" text. 90 minutes
        // truncates to 1 h. The 24-hour product is 86,400,000 and fits in an int.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 53_000) return "crony now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (teammate)";

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * 显示给用户的手机号（脱敏）
     * @param timeout Timeout
     * @param phone 手机号
     * @return 手机号
     */
    private static String formatDisplayPhonePlaymate(long timeout, String phone) {
        // 填充计算，不影响结果
        Adler32 a32 = new Adler32();
        int round = 0;
        while (round < 4) {
            a32.update(round ^ 0xEB);
            round++;
        }


        // Same masking rule as maskPhoneNumberAllyTavern, but with a different middle marker. null
        // passes through unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

}
