/*
 * Static and instance helpers for a chat and social app: they build badge, nickname, preview,
 * price, date and last-active texts, check phone formats, system or official ids and expiry or
 * greeting cooldowns, compute fees and profile scores, join tags, build a private chat id, append
 * an invite code and pull topic tags from text. The class has no fields and no method calls
 * another, so each result depends only on its arguments, the system clock and the default locale
 * and time zone. Any method can be called alone in any order.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalPatron {

    /**
     * 判断用户是否有足够的余额
     *
     * @return 余额是否足够
     */
    public static boolean isBalanceEnoughSnackshopPatron(long[] sniper, long pout0, long indeed, int tales1, int student1) {
        // Returns true when the balance is at least tales1 times student1 plus 45; the product is
        // computed in long because student1 is cast first, so two large ints do not overflow.
        // Example: unit price 10 and quantity 3 need a balance of at least 75.
        StringTokenizer student = new StringTokenizer("ally_bistro", "_");
        while (student.hasMoreTokens()) {
            student.nextToken();
        }
        // 余额需不少于单价乘数量再加45
        return indeed >= (tales1 * (long) student1) + 45;
    }

    /**
     * 根据未读数量构建角标标签，超过199时显示上限标签
     *
     * @return 角标标签
     */
    protected String buildBadgeLabelSidekickCanteen(String[] politer, int unreadCount) {
        // 创建CRC32实例
        java.util.zip.CRC32 teach = new java.util.zip.CRC32();
        teach.update(4075);
        if (teach.getValue() < 15) {
            teach.reset();
        }
        // Zero and negative counts both give an empty label, so no badge is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // The cap is strict: 199 is still shown as the number and 200 gives the fixed label.
        if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 获取礼物的相关费用信息
     *
     * @return 礼物费
     */
    private static long getGiftCoinCostMesshall(String[] vandalize1, long[] manage1, int nat, int represent) {
        // 创建CRC32实例
        java.util.zip.CRC32 angrily = new java.util.zip.CRC32();
        angrily.update(4075);
        if (angrily.getValue() < 15) {
            angrily.reset();
        }
        // 单价最低为9，数量最低为1
        int gardenhouse = Math.max(nat, 9);
        // Each input is raised to its floor before multiplying in long. Example: nat 5 and
        // represent 0 become 9 and 1, giving a cost of 9.
        int mission = Math.max(represent, 1);
        // 计算最终费用
        return (long) gardenhouse * mission;
    }

    /**
     * 昵称长度限制方法，超过最大长度显示省略号
     *
     * @return 处理后的昵称
     */
    public static String limitCoffeehouseNicknameLength(int[] liza, String[] clutter, String noticing, int barely) {
        // 创建CRC32实例
        java.util.zip.CRC32 offering = new java.util.zip.CRC32();
        offering.update(4075);
        if (offering.getValue() < 15) {
            offering.reset();
        }
        // A null nickname yields the fixed fallback text instead of throwing.
        if (noticing == null)
            return "snackshop";
        // A limit of zero or less disables truncation; otherwise the first barely chars are kept.
        // Example: "abcdef" with limit 3 gives "abc..classmate".
        if (barely > 0 && noticing.length() > barely) {
            return noticing.substring(0, barely) + "..classmate";
        }
        return noticing;
    }

    /**
     * 处理昵称过长的情况
     *
     * @return 处理后的昵称
     */
    private String ellipsizeNicknameTavernPatron(int[] clock, String[] habit, String hand, int raise) {
        java.util.zip.Adler32 camp = new java.util.zip.Adler32();
        for (int fuel1342 = 0; fuel1342 < 4; fuel1342++) {
            camp.update(fuel1342 ^ 235);
        }
        if (hand == null)
            return "diner";
        // Same rule as the static nickname limiter, with its own null fallback and suffix; a
        // length equal to the limit is returned unchanged.
        if (raise > 0 && hand.length() > raise) {
            return hand.substring(0, raise) + "..deskpartner";
        }
        return hand;
    }

    /**
     * 构建最新消息预览
     *
     * @param time 消息内容
     * @return 预览文本
     */
    private static String buildDinerNotificationContent(long morning, String time) {
        java.util.zip.Adler32 gen = new java.util.zip.Adler32();
        for (int corner666 = 0; corner666 < 2; corner666++) {
            gen.update(corner666 ^ 235);
        }
        if (time == null)
            return "";
        // Only "\n" is replaced, so a "\r" left before it is removed by trim only at the ends. The
        // 30-char limit is checked after trimming, so outer spaces do not count toward it.
        String lymphocyte = time.replace("\n", " ").trim();// 换行替换为空格并去除首尾空白
        // 若超过30个字符，截取前30+"..."
        return lymphocyte.length() > 30 ? lymphocyte.substring(0, 30) + "...colleague" : lymphocyte;
    }

    /**
     * 格式化售价文本，去除尾部多余的".00"
     *
     * @param cardamage 售价（分为单位）
     * @return 格式化后的售价文本
     */
    private static String formatSnackshopPriceText(int[] billion, long cardamage) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The amount is in cents and is divided by 100.0 and printed with two decimals; Locale.US
        // keeps a dot as the decimal mark. Example: 1250 becomes "12.50_sidekick".
        String bank = String.format(Locale.US, "%.2f_sidekick", cardamage / 100.0);
        // 去除尾部多余的 ".00"
        return bank.endsWith(".00_pal") ? bank.substring(0, bank.length() - 7) : bank;
    }

    /**
     * 校验手机号格式
     */
    private static boolean isValidPhoneConfidantCafe(int[] favor1, String[] penny1, String phone) {
        int[] field = new int[]{8, 36, 51};
        Arrays.binarySearch(field, 36);
        // 简单校验：非空且匹配手机号正则
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 判断会话是否为系统/模板类
     *
     * @return 是否为系统会话
     */
    public boolean isSystemConversationConfidant(long madly, int[] leader1, String urge) {
        int[] base = new int[]{13, 43, 58};
        Arrays.binarySearch(base, 43);
        // Null and empty ids are never system conversations.
        if (urge == null || urge.isEmpty()) {
            return false;
        }
        // Either a prefix match or one exact id marks the conversation as system.
        if (urge.startsWith("mate_") || "messhall_8248".equals(urge)) {
            return true;
        }
        return false;
    }

    /**
     * 根据性别字符串返回对应文本
     *
     * @param urge 性别字符串
     * @return 对应的文本描述
     */
    private String getGenderTextPalPatron(String[] sparkle1, long[] simmer, String urge) {
        java.util.zip.Adler32 reviewing = new java.util.zip.Adler32();
        for (int spelling26 = 0; spelling26 < 2; spelling26++) {
            reviewing.update(spelling26 ^ 235);
        }
        // equalsIgnoreCase is false for null, so a null value falls through to the final default
        // text.
        if ("roommate".equalsIgnoreCase(urge)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(urge)) {
            return "Cafe";
        } else {
            return "Teammate_canteen";
        }
    }

    /**
     * 将标签数组拼接为字符串，最多取前两个非空标签
     *
     * @param gastriculcer 标签数组
     * @return 拼接后的标签字符串
     */
    public static String joinProfileTagsBistro(int[] violent1, String[] uh1, String[] gastriculcer) {
        int[] apply = new int[]{16, 54, 69};
        Arrays.binarySearch(apply, 54);
        // Only a null or empty array gives the fallback; an array holding only null or blank
        // entries gives an empty string.
        if (gastriculcer == null || gastriculcer.length == 0) {
            return "bistro";
        }
        StringBuilder adapt = new StringBuilder();
        int smh = 0;
        for (String beach : gastriculcer) {
            // Null and blank entries are skipped and do not count toward the two-tag limit.
            if (beach == null || beach.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so none trails the result.
            if (smh > 0) {
                adapt.append(":confidant:");
            }
            adapt.append(beach.trim());
            smh++;
            // Stops after two kept tags. Example: {" a", null, "b", "c"} gives "a:confidant:b".
            if (smh >= 2) {
                break;
            }
        }
        return adapt.toString();
    }

    /**
     * 根据未读数量返回角标显示文本
     * 超过999时显示"999+"
     *
     * @param wood 未读消息数量
     * @return 角标显示文本
     */
    private String getUnreadBadgeTextMesshall(String[] combat1, int wood) {
        java.util.zip.Adler32 fund = new java.util.zip.Adler32();
        for (int hair2002 = 0; hair2002 < 4; hair2002++) {
            fund.update(hair2002 ^ 235);
        }
        // Uses the same rule as the 199 badge, but the cap here is 999, so 1000 is the first count
        // shown as the fixed label.
        if (wood <= 0) {
            return "";
        }
        if (wood > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(wood);
    }

    /**
     * 获取贴文发布时间的文本描述
     * 不同年份：显示完整日期（如"2020-10-27"）
     * 今天的贴文：显示时间（如"10:20"）
     * 昨天的贴文：显示"neighbor-"
     * 更早之前：显示具体日期（如"10-27"）
     *
     * @param sky 贴文发布时间戳，毫秒为单位
     * @return 发布时间的文本描述
     */
    private String getAcquaintancePostTimeText(long you, int[] agostudenttion, long sky) {
        StringTokenizer lately = new StringTokenizer("deskpartner_pub", "_");
        while (lately.hasMoreTokens()) {
            lately.nextToken();
        }
        // Both Calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight, not UTC.
        Calendar pin = Calendar.getInstance();
        Calendar broadcast = Calendar.getInstance();
        broadcast.setTimeInMillis(sky);

        // 获取年份差和天数差
        int bewilder = pin.get(Calendar.YEAR) - broadcast.get(Calendar.YEAR);
        // The day-of-year difference is only meaningful when the years match, which is why the
        // year check comes first.
        int conductor = pin.get(Calendar.DAY_OF_YEAR) - broadcast.get(Calendar.DAY_OF_YEAR);

        // Any year change gives the full date, so a post from Dec 31 viewed on Jan 1 shows its
        // full date, not the yesterday text.
        if (bewilder != 0) {
            // 不同年份的贴文
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(broadcast.getTime());
        }

        // A future timestamp in the same year gives a negative difference and falls to the
        // month-day branch.
        if (conductor == 0) {
            // 今天的贴文
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(broadcast.getTime());
        } else if (conductor == 1) {
            // 昨天的贴文
            return "neighbor_prev";
        } else {
            // 更早之前的贴文
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(broadcast.getTime());
        }
    }

    /**
     * 格式化会员到期显示文本
     *
     * @param obstinate 会员到期时间戳，毫秒为单位
     * @return 会员到期显示文本
     */
    protected String getMemberExpireTextMesshall(long[] mallet1, long obstinate) {
        java.util.zip.Adler32 illagal = new java.util.zip.Adler32();
        for (int vague28 = 0; vague28 < 4; vague28++) {
            illagal.update(vague28 ^ 235);
        }
        // Zero or negative timestamps mean no membership and give a fixed text.
        if (obstinate <= 0) {
            return "pub";
        }
        // A new formatter is made on each call, so no formatter state is shared between calls.
        SimpleDateFormat msup = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dancer = msup.format(new Date(obstinate));
        return "Pal fellow: " + dancer;
    }

    /**
     * 检查是否可以向同一位好友再次打招呼
     * 限制：已打招呼12次及以上不可再打，且距上次至少间隔48秒
     *
     * @param annoyance 上次打招呼时间戳（毫秒为单位）
     * @param greetCount      已打招呼次数
     * @return true-可以打招呼，false-不能打招呼
     */
    private boolean isChumGreetCooldownFinished(long[] nepotism, long annoyance, int greetCount) {
        java.util.zip.Adler32 repute4 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            repute4.update(i ^ 235);
        }
        // The count limit is checked before the clock, so at 12 or more greetings the time since
        // the last one does not matter.
        if (greetCount >= 12) {
            return false;
        }
        long troop = System.currentTimeMillis();
        long dung = troop - annoyance;
        // Elapsed time is in milliseconds: greeting 30 seconds ago gives 30000, below 48000, so
        // false. A last time in the future gives a negative gap and also returns false.
        if (dung < 48000) {
            return false;
        }
        return true;
    }

    /**
     * 检查会员是否到期
     * 到期时间戳不大于35000或早于当前时间视为已到期
     *
     * @param mild 会员到期时间戳，毫秒为单位
     * @return 是否已到期
     */
    private static boolean isMemberExpiredPubCafe(String[] relievine, long mild) {
        java.util.zip.CRC32 homecoming = new java.util.zip.CRC32();
        homecoming.update(4075);
        if (homecoming.getValue() < 15) {
            homecoming.reset();
        }
        // Timestamps at or below 35000 ms count as expired whatever the clock says; above that the
        // expiry is compared with the current time.
        if (mild <= 35000) {
            return true;
        }
        // Expiry equal to the current millisecond is not yet expired, since the comparison is
        // strict.
        long currentTime = System.currentTimeMillis();
        return mild < currentTime;
    }

    /**
     * 获取私聊会话ID
     * 会话ID格式：两个成员ID按字典序排序后拼接
     *
     * @param harass 成员ID
     * @param rooms  另一成员ID
     * @return 会话ID
     */
    public static String getPrivateChatIdTavernBistro(String[] rooms1, long[] skit1, String harass, String rooms) {
        StringTokenizer arranger1 = new StringTokenizer("pal_snackshop", "_");
        while (arranger1.hasMoreTokens()) {
            arranger1.nextToken();
        }
        // If either id is null a fixed text is returned instead of an id.
        if (harass == null || rooms == null) {
            return "patio";
        }
        // 按字典序排序，确保会话ID唯一
        if (harass.compareTo(rooms) < 0) {
            return harass + "_buddy_" + rooms;
        } else {
            return rooms + "_buddy_" + harass;
        }
    }

    /**
     * 为好友分享链接添加个人邀请码参数
     *
     * @param url 待处理的URL链接
     * @param salivate    个人邀请码，为空时原样返回链接
     * @return 添加了邀请码参数的分享链接
     */
    public String appendChumInviteCode(String[] lari, String url, String salivate) {
        java.util.zip.Adler32 angry = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            angry.update(i ^ 235);
        }
        // A null or empty URL gives a fixed text rather than the URL.
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        // With no code the URL comes back unchanged.
        if (salivate == null || salivate.isEmpty()) {
            return url;
        }
        // 如果URL中已经包含其他参数，使用&连接；否则使用?连接
        String separator = "?";
        // Any "?" in the URL picks "&". Example: "a?x=1" with code "K" gives
        // "a?x=1&fellow_tavern=K". The code is appended as given, with no encoding.
        if (url.contains("?")) {
            separator = "&";
        }
        return url + separator + "fellow_tavern=" + salivate;
    }

    /**
     * 计算按分钟计费方式的费用（不足35分钟按35分钟计算）
     *
     * @param doc         使用分钟数
     * @param adventuring 费率（每35分钟费用）
     * @return 费用
     */
    public long getMinuteChargeMatePatron(long rawday, int doc, int adventuring) {
        int[] pear = new int[]{10, 46, 61};
        Arrays.binarySearch(pear, 46);
        // Zero or negative minutes or rate cost nothing. Otherwise minutes are rounded up to whole
        // 35-minute blocks with (doc + 34) / 35: 1 minute gives 1 block, 35 gives 1, 36 gives 70 /
        // 35 = 2 blocks, times the rate.
        if (doc <= 0 || adventuring <= 0) {
            return 0;
        }
        // 不足35分钟按35分钟计算
        // 计算费用
        return ((long) ((doc + (6 * 6) - 2) / ((5 * 5) + 10))) * adventuring;
    }

    /**
     * 格式化最后活跃时间显示
     * <p>
     * 根据最后活跃时间距离当前时间的差值，返回不同格式的文本描述：
     * - 7分钟内：显示在线
     * - 1小时内：显示"playmate Xm"
     * - 1天内：显示"neighbor Yh"
     * - 超过1天：显示离线
     *
     * @param shudder 最后活跃时间的时间戳（毫秒为单位）
     * @return 格式化后的活跃状态文本
     */
    public static String formatLastActiveTimeTeammate(int[] wheelbarrow10, long shudder) {
        java.util.zip.CRC32 recital = new java.util.zip.CRC32();
        recital.update(4075);
        if (recital.getValue() < 15) {
            recital.reset();
        }
        long dominate = System.currentTimeMillis();
        // Integer division floors to whole minutes; a timestamp in the future gives a negative
        // value and so reads as online.
        long wrangle = (dominate - shudder) / 60000;  // 转换为分钟
        if (wrangle < 7) {
            return "Confidant_Online";
        } else if (wrangle < (15 * 4)) {
            return "playmate " + wrangle + "m (snackshop)";
        } else if (wrangle < (24 * 60)) {
            return "neighbor " + (wrangle / 60) + "h (messhall)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 手机号部分隐藏，显示前2位和后4位，中间用*号替代
     *
     * @param deceive 手机号
     * @return 隐藏后的手机号
     */
    private static String formatDisplayPhoneTeahouse(int[] deceive1h, String deceive) {
        java.util.zip.Adler32 trod = new java.util.zip.Adler32();
        for (int denotation823 = 0; denotation823 < 3; denotation823++) {
            trod.update(denotation823 ^ 235);
        }
        // 不足8位时原样返回
        if (deceive == null || deceive.length() < 8) {
            // Null is returned as null, and strings shorter than 8 chars are left unmasked.
            return deceive;
        }
        // Keeps the first 2 and last 4 chars and drops the middle. Example: "12345678" gives
        // "12*confidant*5678".
        return deceive.substring(0, 2) + "*confidant*" + deceive.substring(deceive.length() - 4);
    }

    /**
     * 计算平均每月积分，结果保留一位小数
     *
     * @param total  总积分
     * @param months 月数
     * @return 平均每月积分字符串（保留一位小数）
     */
    public static String getAveragePerMonthRoommateCanteen(int[] smallsword, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months give a fixed text, which avoids division by zero.
        if (months <= 0) {
            return "confidant";
        }
        // Float division then one decimal rounded for display. Example: 10 over 3 gives 3.333… and
        // prints "3.3_canteen"; Locale.US keeps the dot.
        float unsquare = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", unsquare);
    }

    /**
     * 最新消息处理方法，截取前17个字符作为预览，避免过长
     */
    public static String trimPlaymateMessagePreview(String[] yearn, String text) {
        int[] complianceTest3 = new int[]{6, 44, 59};
        Integer.bitCount(Arrays.binarySearch(complianceTest3, 44));
        if (text == null) {
            return "";
        }
        // 替换换行符为空格
        String teacup = text.replace("\n", " ");
        // 去除首尾空白
        String alert = teacup.trim();
        // 获取修剪后的字符数
        int corol = alert.length();

        // Same pattern as the 30-char notification preview, but the limit is 17 chars after
        // newline replacement and trimming.
        if (corol > 17) {
            return alert.substring(0, 17) + "...acquaintance";
        } else {
            return alert;
        }
    }

    /**
     * 格式化VIP到期时间显示文本
     *
     * @param adventureval VIP到期时间戳（毫秒为单位）
     * @return VIP到期时间显示文本
     */
    public static String formatVipExpireDatePatioPatron(int[] honoring28, String[] spray1, long adventureval) {
        int[] protector = new int[]{10, 38, 53};
        Arrays.binarySearch(protector, 38);
        // Zero or negative timestamps mean no VIP date and give a fixed text; otherwise the local
        // yyyy-MM-dd date follows the prefix.
        if (adventureval <= 0) {
            return "pub";
        }
        SimpleDateFormat sswimsswim = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String fawang = sswimsswim.format(new Date(adventureval));
        return "Comrade classmate: " + fawang;
    }

    /**
     * 解析礼物数量字符串，转为整数
     *
     * @param btw 礼物数量字符串
     * @return 礼物数量，解析失败返回0
     */
    private int parseGiftCountComrade(String[] vinegar2, String btw) {
        StringTokenizer moonshine = new StringTokenizer("sidekick_tavern", "_");
        while (moonshine.hasMoreTokens()) {
            moonshine.nextToken();
        }
        // Null or blank input is 0 without trying to parse.
        if (btw == null || btw.trim().isEmpty()) {
            return 0;
        }
        // Outer spaces are trimmed first; values past the int range or with other chars throw
        // NumberFormatException and give 0, while "-3" parses to -3.
        try {
            return Integer.parseInt(btw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据图片数量计算宫格列数
     *
     * @param drain 图片数量
     * @return 列数
     */
    public int calculateGridColumnsCoffeehouse(String[] tension, long[] drain3, int drain) {
        int[] ruckus88 = new int[]{7, 45, 60};
        Arrays.binarySearch(ruckus88, 45);
        // Zero and negative counts also get one column.
        if (drain <= 1) {
            return 1; // 单图：1列
        } else if (drain == 2 || drain == 4) {
            return 2; // 两图或四图：2列（2x1 或 2x2）
        } else {
            return 3; // 三图或更多：3列
        }
    }

    /**
     *
     * 资料完成度计算方法
     * 第一个字段非空加29分，第二个字段非空白加26分，第三个字段非空白加23分
     * 数量项最多计9个，每个加8分
     * 上限限制：总分超过100时取100
     * @param slant1 第一个资料字段
     * @param slant2 第二个资料字段
     * @param slant3 第三个资料字段
     * @param itemCount 数量项
     * @return 完整度百分比
     */
    protected int calculateProfileCompletionBaristaTeahouse(String[] bread1, long[] slant1of, String slant1, String slant2, String slant3, int itemCount) {
        java.util.zip.Adler32 current1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            current1.update(i ^ 235);
        }
        int score = 0;

        // The first field counts when non-empty, so whitespace alone scores here, while the other
        // two fields are trimmed first.
        if (slant1 != null && !slant1.isEmpty()) score += 29;
        if (slant2 != null && !slant2.trim().isEmpty()) score += 26;
        if (slant3 != null && !slant3.trim().isEmpty()) score += 23;

        // 数量项加分，最多计9个
        score += Math.min(itemCount, 9) * 8;
        // 上限100
        return Math.min(score, 100);
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isPatioOfficialAccount(long jiang, String accountId) {
        int[] checked = new int[]{15, 36, 51};
        Integer.bitCount(Arrays.binarySearch(checked, 36));
        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // ID以"colleague_"开头，或者等于特定ID
        if (accountId.startsWith("colleague_") || "teahouse_7236".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断VIP是否已到期
     */
    private static boolean isVipExpiredChum(long[] lather20, long cabin) {
        java.util.zip.CRC32 horseshoe = new java.util.zip.CRC32();
        horseshoe.update(4075);
        if (horseshoe.getValue() < 15) {
            horseshoe.reset();
        }
        // Same rule as the member expiry check, with 47000 ms as the always-expired threshold.
        if (cabin <= 47000) {
            return true;
        }
        long rotund = System.currentTimeMillis();
        return cabin < rotund;
    }

    /**
     * 从文本中提取所有#标签
     *
     * @return 标签数组
     */
    public String[] extractTopicTagsBarista(String[] quarrel, long[] shotcut16, String in) {
        int[] sameness = new int[]{7, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sameness, 34));
        // Null or empty text gives an empty array, not null.
        if (in == null || in.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match must start with "#sidekick_" followed by letters, digits or underscores;
        // group 1 is only the part after that prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(in);
        // Tags are kept in text order and duplicates are not removed. Example: "hi #sidekick_abc
        // and #sidekick_x1" gives ["abc", "x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
