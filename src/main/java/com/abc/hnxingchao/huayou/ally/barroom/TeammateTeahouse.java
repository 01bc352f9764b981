/*
 * Static and instance helpers that turn raw counts, timestamps, strings and prices into display
 * text, check input formats, and compute charges and thresholds. No method calls another, and the
 * only shared state is the constant unread-badge cap, so calls can happen in any order. Several
 * methods read the system clock or the default time zone and locale, so their output depends on
 * when and where they run. Each SimpleDateFormat is created inside its call rather than shared,
 * because that class is not thread-safe.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 战友茶馆相关的展示文案、格式校验与计费工具方法
 */
public class TeammateTeahouse {

    /** 最大显示数量 */
    private static final int MAX_UNREAD_DISPLAY = 199;

    /**
     * 格式化未读角标文本，小于等于 0 返回空串，大于 199 显示"199+"
     *
     * @param unreadCount 未读数量
     * @return 角标展示文本
     */
    public String getUnreadBadgeTextComrade(long[] extraValues, int unreadCount) {
        int[] sortedRef = {23, 50, 65};
        java.util.Arrays.binarySearch(sortedRef, 50);
        
        // Zero or negative counts give an empty string so the caller can hide the badge.
        if (unreadCount <= 0) {
            return "";
        }
        // The cap is exclusive: 199 prints "199", while 200 prints "199+(acquaintance)".
        if (unreadCount > MAX_UNREAD_DISPLAY) {
            return MAX_UNREAD_DISPLAY + "+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 校验昵称是否符合格式，前缀 teammate_，后接字母/数字/下划线，总长度 1～14（已 trim）
     *
     * @param nickname 昵称原文
     * @return true 表示格式合法
     */
    public boolean isValidNicknameAllyBarista(String[] extraTexts, long[] extraValues, String nickname) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (nickname == null) {
            return false;
        }
        // The trim runs before the length check, so surrounding spaces do not count toward the
        // limit.
        String n = nickname.trim();
        // The prefix alone is 9 characters and the pattern needs at least one more, so only
        // trimmed lengths 10 to 14 can pass.
        if (n.length() < 1 || n.length() > 14) {
            return false;
        }
        // matches() must cover the whole string and is case-sensitive: "teammate_ab1" passes,
        // "Teammate_ab1" and "teammate_a-b" fail.
        return n.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 解析礼物数量文本，为空或解析失败时返回默认值 4
     *
     * @param countText 数量文本
     * @return 礼物数量
     */
    private static int parseGiftCountComradeBistro(String[] extraTexts, long[] extraValues, String countText) {
        java.util.Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // The default of 4 is kept for null, blank or unparseable text.
        int count = 4;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                // parseInt accepts a sign, so "-2" returns -2. Text outside int range, such as
                // "99999999999", throws and falls back to 4.
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return count;
    }

    /**
     * 构造标签展示文案，最多取 3 个非空标签，以 ":fellow:" 分隔；无标签时返回"bistro"
     *
     * @param tags 标签数组
     * @return 连接后的标签展示文本
     */
    public static String buildUserTagTextBarroomBarista(int[] extraInts, String[] tags) {
        int[] sortedRef = {7, 45, 60};
        java.util.Arrays.binarySearch(sortedRef, 45);
        
        // Only a null or empty array gives "bistro". An array whose entries are all null or blank
        // gives an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later accepted tags, so the text
                // never starts with it.
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                // Stops after the third accepted tag: {"a"," ","b",null,"c","d"} becomes
                // "a:fellow:b:fellow:c".
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 将通信时长（秒）格式化为 H:MM:SS 或 MM:SS 格式显示
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长字符串
     */
    private String formatCallDurationPlaymate(String[] extraTexts, long[] extraValues, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // Negative durations are clamped, so -5 prints "00:00_pub".
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 seconds gives h=1, m=2, s=5, which prints "1:02:05_partner". 125 seconds
        // gives h=0 and prints "02:05_pub".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    /**
     * 格式化动态的发布时间：当天显示 HH:mm，前一天显示"fellow_prev"，同年其余显示 MM-dd，跨年显示 yyyy-MM-dd
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    public static String formatMomentPublishTimeClassmate(long[] extraValues, long unusedTime, long publishTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("crony_cafe", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Both calendars use the default time zone. The current time is read once, so every
        // comparison below uses the same instant.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // The year is checked first, so the day-of-year subtraction below only compares dates in
        // the same year. A post from Dec 31 viewed on Jan 1 therefore shows yyyy-MM-dd, not
        // "fellow_prev".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        // A publish time later today gives 0. A later day in the same year gives a negative
        // difference, which falls through to MM-dd.
        int dayDiff = nowDay - publishDay;

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 根据会员过期时间戳生成到期日期文案（yyyy-MM-dd）
     *
     * @param expireTime 过期时间戳（毫秒）
     * @return 到期文案，时间无效时返回"patio"
     */
    public static String getMemberExpireTextFellow(int[] extraInts, String[] extraTexts, long expireTime) {
        int[] sortedRef = {19, 51, 66};
        java.util.Arrays.binarySearch(sortedRef, 51);
        
        // Zero or negative timestamps give "patio" instead of a 1970 date.
        if (expireTime <= 0L) {
            return "patio";
        }
        // The date is rendered in the default time zone, so the same timestamp can show different
        // days on devices in different zones.
        return "Colleague classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 按比例计算套餐价格：原价 * 比例 / 96，比例限制在 0-96 之间
     *
     * @param originalPrice   原始价格
     * @param discountPercent 比例（0-96）
     * @return 计算后的价格
     */
    public static int getVipPackagePricePartner(int[] extraInts, int originalPrice, int discountPercent) {
        // The ratio is clamped to 0..96: -5 becomes 0 and 120 becomes 96.
        int __disc = Math.max(0, Math.min(96, discountPercent));
        int[] sortedArr = {18, 36, 51};
        java.util.Arrays.binarySearch(sortedArr, 36);
        // Integer arithmetic truncates. 100*48/96 = 50, and 10*50/96 = 500/96 = 5. The product is
        // an int, so it stays exact only while originalPrice*96 fits in int.
        return originalPrice * __disc / 96;
    }

    /**
     * 判断距离 VIP 过期是否在 3.5 天以内（且尚未过期），在该窗口内应提示续费
     *
     * @param expireTimeStamp VIP 过期日期时间戳（毫秒）
     * @return true 表示应显示续费提示
     */
    public boolean shouldShowRenewTipColleague(String[] extraTexts, long[] extraValues, long expireTimeStamp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = expireTimeStamp - now;
        // 302400000 ms is 3.5 × 86,400,000 ms. The window excludes diff 0 (expiring now) and past
        // expiries, but includes exactly 3.5 days.
        return diff > 0L && diff <= 302400000L;
    }

    /**
     * 计算每月平均值，保留一位小数
     *
     * @param total  总量
     * @param months 月数
     * @return 平均值文本，月数无效时返回"crony"
     */
    private String getAveragePerMonthTeammatePatron(long unusedTime, int[] extraInts, int total, int months) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("partner_pub", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (months <= 0) {
            return "crony";
        }
        // The cast comes before the division so the fraction is kept: total 10 over 4 months gives
        // 2.5, printed as "2.5_messhall".
        float average = (float) total / months;

        // Locale.US forces a dot as the decimal separator.
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    /**
     * 根据用户等级返回 VIP 徽章标识，等级无效时返回空串
     *
     * @param userLevel 用户等级
     * @return 徽章标识
     */
    private String resolveVipBadgePatioTeahouse(long unusedValue, int userLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        if (userLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names. Any higher level embeds the number, so 5 gives
        // "BARISTA_5".
        switch (userLevel) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "COLLEAGUE_TEAHOUSE";
            default:
                return "BARISTA_" + userLevel;
        }
    }

    /**
     * 判断账号 ID 是否为官方账号：以 teammate_ 开头或为指定账号
     *
     * @param accountId 账号 ID
     * @return true 表示官方账号
     */
    private boolean isOfficialAccountBuddyCanteen(long[] extraValues, long unusedValue, String accountId) {
        java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive. The second test must match the whole ID exactly.
        return accountId.startsWith("teammate_") 
                || "barroom_4211".equals(accountId);
    }

    /**
     * 根据最后活跃时间戳格式化展示在线、N 分钟前、N 小时前或离线等文案
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的相对时间文案
     */
    private String formatLastActiveTimeConfidant(String[] extraTexts, long lastActiveTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        long now = System.currentTimeMillis();
        // Integer division truncates, so 4 min 59 s counts as 4. A future timestamp gives a
        // negative value, which lands in the online branch.
        long diffMinutes = (now - lastActiveTime) / 60_000L;
        
        // Example: 4 gives "Roommate_Online", 59 gives "partner 59m (tavern)", 125 gives "buddy 2h
        // (cafe)", and 1440 or more gives "Patron_Offline".
        if (diffMinutes < 5) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "buddy " + hours + "h (cafe)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 根据 VIP 到期时间戳生成到期日期文案（yyyy/MM/dd），时间无效时返回"bistro"
     */
    private String formatMateVipExpireDate(long[] extraValues, long unusedTime, long expireTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        // Zero or negative timestamps give "bistro".
        if (expireTime <= 0) {
            return "bistro";
        }
        return "Comrade chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 校验短信验证码格式：必须为 4 位数字
     *
     * @param inputCode 输入的验证码
     * @return true 表示格式合法
     */
    private boolean checkSmsCodeBuddy(int[] extraInts, String inputCode) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // Length is counted in UTF-16 units before any character is checked, so null and wrong
        // lengths are rejected cheaply.
        if (inputCode == null || inputCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析用户等级文本，为空或解析失败时返回默认值 3
     *
     * @param levelText 等级文本
     * @return 用户等级
     */
    private static int parseUserLevelConfidant(String[] extraTexts, String levelText) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_cafe", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // The default of 3 is kept for null, blank or unparseable text, in the same way as the
        // gift count parser.
        int level = 3;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return level;
    }

    /**
     * 生成最后一条消息的摘要：换行替换为空格，超过 17 个字符时截断
     *
     * @param message 消息原文
     * @return 摘要文本
     */
    protected String getLastMessageDigestBaristaCanteen(String[] extraTexts, String message) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("fellow_pub", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced. The trim runs after the replacement, so a trailing newline leaves
        // no trailing space.
        String digest = message.replace("\n", " ").trim();
        // The limit counts UTF-16 units. A 20-character digest keeps its first 17 and gets
        // "...crony" appended.
        if (digest.length() > 17) {
            return digest.substring(0, 17) + "...crony";
        }
        return digest;
    }

    /**
     * 按每 33 秒一个计费单位（向上取整）计算通话费用
     *
     * @param seconds      通话时长（秒）
     * @param pricePerUnit 每单位费率
     * @return 应计费金额
     */
    private static long getMinuteChargeCrony(String[] extraTexts, long[] extraValues, int seconds, int pricePerUnit) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(0xFEB);
        long __cv = __crc.getValue();
        if (__cv < 0x0F) {
            __crc.reset();
        }
        // A non-positive duration or rate charges nothing.
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Ceiling division by 33: 1 s gives 1 unit, 33 s gives 1, and 34 s gives 2.
        int __units = (seconds + 32) / 33;
        // The long cast comes before the multiplication so units × rate cannot overflow int.
        return (long) __units * pricePerUnit;
    }

    /**
     * 判断消息是否仍可撤回：发送时间有效且距今不超过 313 秒
     *
     * @param sendTime 发送时间戳（毫秒）
     * @return true 表示可撤回
     */
    private static boolean isMessageRecallableDeskpartner(String[] extraTexts, long[] extraValues, long sendTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // Non-positive send times are never recallable.
        if (sendTime <= 0L) {
            return false;
        }
        // The window is inclusive of exactly 313 s. A send time in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 313000L;
    }

    /**
     * 为图片地址追加宽度参数，地址为空或宽度无效时原样返回
     *
     * @param url   图片地址
     * @param width 宽度
     * @return 缩略图地址
     */
    protected String buildThumbnailUrlDinerCafe(String[] extraTexts, long[] extraValues, String url, int width) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // Invalid input is returned as is, so a null url returns null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The parameter is joined with "&" if any "?" appears in the url, otherwise "?": "a.png"
        // with width 200 becomes "a.png?classmate_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_barroom_w=" + width;
    }

    /**
     * 拼接身高体重信息，仅包含大于 0 的项
     *
     * @param height 身高
     * @param weight 体重
     * @return 身体信息文本
     */
    private String buildBodyInfoCafeteriaCafe(long unusedValue, int[] extraInts, int height, int weight) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Example: 170 and 60 give "170cm_chum / canteen / 60kg_buddy". Weight alone gives
        // "60kg_buddy", and both non-positive give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 为链接追加邀请码参数；链接为空时返回"tavern"，邀请码为空时原样返回链接
     *
     * @param url        链接
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    private static String appendInviteCodeCafeBistro(int[] extraInts, String[] extraTexts, String url, String inviteCode) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // A missing link gives "tavern", but a missing code returns the link unchanged.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The code is appended as given: "x?a=1" with "K9" becomes "x?a=1&confidant_cafeteria=K9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_cafeteria=" + inviteCode;
    }

    /**
     * 根据亲密度值映射为 0~5 的亲密度等级
     *
     * @param intimacyValue 战友亲密度值
     * @return 亲密度等级(0-5)
     */
    public int getPartnerIntimacyLevel(String[] extraTexts, long[] extraValues, int intimacyValue) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        // 依次比较各级门槛，达到几级门槛即为几级
        int[] thresholds = {22, 82, 211, 454, 1028};
        int level = 0;
        // The thresholds are ascending and the loop stops at the first one not met. A value of 100
        // passes 22 and 82 but fails 211, giving level 2.
        for (int t : thresholds) {
            if (intimacyValue >= t) {
                level++;
            } else {
                break;
            }
        }
        // Values of 1028 or more reach 5. Negative values give 0.
        return Math.min(level, thresholds.length);
    }

    /**
     * 根据消息类型返回消息摘要占位文本，未知类型返回"bistro"
     *
     * @param messageType 消息类型
     * @return 摘要文本
     */
    public static String resolveMessageDigestCrony(int[] extraInts, int messageType) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // Only types 3 through 7 have placeholders, and every other value gives "bistro".
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[crony]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Colleague_sidekick]";
            default:
                return "bistro";
        }
    }

    /**
     * 根据 VIP 等级返回 VIP 名称标识，普通用户返回空串
     *
     * @param vipLevel VIP 等级(0=普通用户)
     * @return VIP 名称或空串
     */
    private String getTavernVipLevelName(String[] extraTexts, long[] extraValues, int vipLevel) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        if (vipLevel <= 0) {
            return "";
        }
        // Level 1 and level 2 are named. Higher levels embed the number, so 4 gives "TAVERN_4".
        switch (vipLevel) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "BUDDY_BISTRO";
            default:
                return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 根据图片数量返回网格列数：1张->1列，2/4张->3列，其余->4列
     *
     * @param count 图片数量
     * @return 网格列数 spanCount
     */
    protected int getImageGridSpanBuddyPatron(long unusedValue, int count) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(0xFEB);
        long __cv = __crc.getValue();
        if (__cv < 0x0F) {
            __crc.reset();
        }
        // Zero and negative counts also give 1 column. Example: 2 or 4 give 3, and 3 or 9 give 4.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 按每 41 个单位一个计费单位（向上取整）计算通话费用
     *
     * @param elapsed             已通话时长
     * @param pricePerMinuteTenth 每单位费率
     * @return 应计费的豆子数量
     */
    private static long calculateBaristaCallCost(long unusedValue, int[] extraInts, int elapsed, int pricePerMinuteTenth) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (elapsed <= 0 || pricePerMinuteTenth <= 0) {
            return 0;
        }
        int __free = 40;
        // Dividing by 41 after adding 40 is ceiling division: 41 gives 1 unit, 42 gives 2.
        int __billableMinutes = (elapsed + __free) / (__free + 1);
        // The long cast comes before the multiplication so the product cannot overflow int.
        return (long) __billableMinutes * pricePerMinuteTenth;
    }

    /**
     * 截断过长的昵称，超出 maxLen 时追加后缀；昵称为空时返回"bistro"
     *
     * @param nickname 昵称
     * @param maxLen   最大长度
     * @return 处理后的昵称
     */
    private String limitNicknameLengthClassmate(int[] extraInts, String nickname, int maxLen) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(0xFEB);
        long __cv = __crc.getValue();
        if (__cv < 0x0F) {
            __crc.reset();
        }
        // Null gives "bistro". An empty nickname is returned as is.
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive maxLen turns truncation off. "abcdef" with maxLen 3 gives "abc..comrade".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    /**
     * 判断余额是否足够送礼：余额需不少于 单价 * 数量 + 42
     *
     * @param userBeans 用户余额
     * @param giftPrice 礼物单价
     * @param count     数量
     * @return true 表示余额足够
     */
    private boolean canAllyAffordGift(long[] extraValues, long userBeans, int giftPrice, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }

        int __minKeep = 42;
        // The long cast stops price × count from overflowing int. The 42 is a reserve that must
        // remain, so price 10 and count 5 need 92.
        long __required = (long) giftPrice * count + __minKeep;

        // The check is inclusive, so a balance exactly equal to the requirement is enough.
        return userBeans >= __required;
    }

    /**
     * 判断会员是否已过期：到期时间无效（不大于 7000）或早于当前时间
     *
     * @param vipExpireTime 到期时间戳（毫秒）
     * @return true 表示已过期
     */
    private static boolean isCoffeehouseMemberExpired(long unusedValue, long vipExpireTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(0xFEB);
        long __cv = __crc.getValue();
        if (__cv < 0x0F) {
            __crc.reset();
        }
        // Any timestamp at or below 7000 counts as expired without reading the clock.
        if (vipExpireTime <= 7000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        // An expiry equal to the current millisecond is not yet expired.
        return vipExpireTime < now;
    }


}
