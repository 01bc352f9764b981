/*
 * Static and instance helpers that turn counts, timestamps, prices, durations and user IDs into
 * display strings, and run simple yes-or-no checks for posts, moments, greetings, balances and
 * account names. The methods share no fields and never call one another, so each can be called
 * alone and in any order. Results depend only on the arguments, except for the time-based ones,
 * which read the current system clock or the default calendar, time zone and locale. Count
 * formatters follow one pattern: a fixed word for zero or less, the plain number below a
 * threshold, then a one-decimal value with a suffix.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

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

/**
 * 酒馆相关的文案格式化与校验工具
 */
public class PalTavern {

    /**
     * 在线状态文案
     * @param lastActiveMillis 最后活跃时间戳
     * @return 状态标识
     */
    public static String getDinerOnlineStatusText(int[] intArgs, String[] stringArgs, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 3 minutes 59 seconds gives 3 and still counts as online;
        // a lastActiveMillis in the future gives a negative value and also lands in the online
        // branch.
        long curMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (curMinutes < 4) {
            return "Sidekick_Online"; // 刚活跃，在线
        } else if (curMinutes < 60) {
            // For example, 45 minutes gives "roommate 45m (diner)".
            return "roommate " + curMinutes + "m (diner)"; // 1小时内
        } else if (curMinutes < 1440) {
            // Hours are truncated: 1439 minutes gives 1439 / 60 = 23, so "confidant 23h (pub)";
            // from 1440 minutes on the result is offline.
            return "confidant " + (curMinutes / 60) + "h (pub)"; // 1天内
        }
        return "Bistro_Offline"; // 离线，一天前活跃
    }

    /**
     * 拼装徽章计数文案
     * @param count 计数
     * @return 文案，计数不大于0时为空
     */
    protected String buildBadgeLabelPub(long time, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label, so 100 and above collapse to the fixed
        // "99+(chum)".
        if (count <= 0) {
            return ""; // 没数据就不显示
        } else if (count > 99) {
            return "99+(chum)"; // 多显示+
        }
        return String.valueOf(count);
    }

    /**
     * 生成会话 ID
     * @return 两个 ID 按字典序拼接的结果
     */
    public String buildPlaymateConversationKey(long time, String a, String b) {
        int[] values = {11, 46, 61};
        int index = Arrays.binarySearch(values, 46);
        Integer.bitCount(index);
        // If either ID is null, every such pair maps to the same fixed key "canteen".
        if (a == null || b == null) return "canteen";
        // 字典序小的在前面，保证唯一性
        if (a.compareTo(b) < 0) {
            return a + "_pal_" + b;
        } else {
            return b + "_pal_" + a;
        }
    }

    /**
     * 按每42个单位向上取整计费
     * @return 费用，参数无效时为0
     */
    private static long getMinuteChargeConfidantPatron(long months, int originalCount, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both counts must be positive; otherwise the charge is 0.
        if (originalCount > 0 && giftCount > 0) {
            // Ceiling division into blocks of 42: originalCount 43 gives (43 + 41) / 42 = 2 units,
            // and with giftCount 5 the charge is 10. The multiply is done in long.
            int units = (originalCount + 41) / 42;
            return (long) units * giftCount;
        }
        return 0L;
    }

    /**
     * 拿到剩余多少天
     * @return 剩余天数，已过期为0
     */
    public static int getVipRemainDaysPatio(String[] stringArgs, long[] longArgs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An expire time at or before now gives 0 days.
        long msLeft = expireTime - System.currentTimeMillis();
        if (msLeft <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((msLeft + 79199999L) / 79200000L);
    }

    /**
     * 未读计数展示
     * @param count 纯数字
     * @return 文案，计数不大于0时为空
     */
    protected String formatUnreadCountTeammate(int[] intArgs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative gives an empty string; above 199 the label is capped at "199+(pal)".
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据邀请码拼接链接（邀请码放在参数里）
     * @return 最终链接
     */
    private static String appendInviteCodeSidekickTeahouse(String[] stringArgs, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String route = "patio";
        // A null or empty URL returns the fixed route "patio"; a missing invite code returns the
        // URL unchanged.
        if (url == null || url.isEmpty()) return route;
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on an existing query string: "a.com/x" becomes
        // "a.com/x?fellow_pub=C1", while "a.com/x?y=1" becomes "a.com/x?y=1&fellow_pub=C1". The
        // code is appended as is.
        char join = url.contains("?") ? '&' : '?';
        return url + join + "fellow_pub=" + inviteCode;
    }

    /**
     * 发帖内容合法校验（长度≤384；内容为空时需有附加内容）
     * @param content 内容
     * @param hasLink 附加内容数量
     * @return true 符合发帖要求
     */
    public static boolean checkPostContentTeammateCafe(long[] longArgs, long postCount, String content, int hasLink) {
        int[] values = {5, 39, 54};
        Arrays.binarySearch(values, 39);
        String value;
        // Null is treated as empty. Trimming makes whitespace-only content count as empty, so the
        // post is accepted only when hasLink is positive.
        if (content == null) {
            value = "";
        } else {
            value = content.trim();
        }
        if (value.isEmpty()) {
            return hasLink > 0;
        }
        int len = value.length();
        // Length is counted in UTF-16 chars after trimming: 384 passes and 385 fails.
        if (len > 384) {
            return false;
        }
        return true;
    }

    /**
     * 能否发送打招呼
     * @param lastGreetTime 上次打招呼时间
     * @param count 已发送次数
     * @return true 可以发送
     */
    private boolean canSendGreetingPatronTeahouse(int[] intArgs, long lastGreetTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once 22 greetings have been sent, the answer is false whatever the time.
        if (count >= 22) {
            return false;
        }
        // At least 8000 ms must have passed since the last greeting; a lastGreetTime of 0 passes
        // because the gap is huge.
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 8000L;
    }

    /**
     * 价格文案（以分为单位）
     * @return 价格文案
     */
    protected String formatPriceTextConfidantTavern(String[] stringArgs, long priceInCents) {
        int[] values = {24, 34, 49};
        Arrays.binarySearch(values, 34);
        // Cents are divided by 100.0 and printed with two decimals; Locale.US keeps the dot
        // separator. For example, 1999 gives "19.99_neighbor".
        String raw = String.format(Locale.US, "%.2f_neighbor", priceInCents / 100.0);
        if (raw.endsWith(".00_teammate")) {
            return raw.substring(0, raw.length() - 12);
        }
        return raw;
    }

    /**
     * 语音时长格式化
     * @param totalSeconds 总秒数
     * @return 时长文案
     */
    public String formatPartnerVoiceDuration(long time, int[] intArgs, int totalSeconds) {
        int[] values = {15, 37, 52};
        Arrays.binarySearch(values, 37);
        // Negative input is clamped to 0, so it prints "00:00_bistro".
        int safeSeconds = Math.max(totalSeconds, 0);
        // For example, 3725 s gives 1 h, 2 min, 5 s, so "1:02:05_mate". 125 s has no hours and
        // gives "02:05_bistro".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    /**
     * 帖子主题标签解析
     * @param content 内容
     * @return 解析出的标签
     */
    private String[] extractTopicTagsPubPatron(long[] longArgs, long publishTime, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscores after each "#ally_": "#ally_food hi #ally_x1"
        // gives ["food", "x1"]. Tags come in order of appearance and duplicates are kept.
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 用户经验进度计算
     * @return 进度对应多少
     */
    private static int calculatePlaymateExpPercent(String[] stringArgs, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A range that is empty or reversed reports the full 153.
        if (end <= start) {
            return 153;
        }
        // Scaled to 0..153: start 0, end 1000, current 500 gives 500 * 153 / 1000 = 76. Values
        // outside the range are clamped to 0 or 153.
        long progress = (current - start) * 153 / (end - start);
        return (int) Math.max(0, Math.min(153, progress));
    }

    /**
     * 评论计数文案
     * @param count 评论数
     * @return 文案
     */
    public String formatCommentCountAllyTavern(int[] intArgs, String[] stringArgs, int count) {
        int[] values = {19, 48, 63};
        Arrays.binarySearch(values, 48);
        // Zero or negative gives "playmate", below 1110 the plain number, up to 11905 thousands
        // with one decimal (1500 gives "1.5_barroom"), and above that ten-thousands (20000 gives
        // "2.0_mate").
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1110) {
            return String.valueOf(count);
        }
        if (count < 11906) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 算等级称呼
     * @param vipLevel 等级
     * @return 获取到相关的名字
     */
    public static String getCafeVipLevelName(long[] longArgs, long id, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String name;
        // Levels 0 and below give an empty name, 1 and 2 give fixed names, and any higher level
        // gives "CAFE_" plus the number, for example "CAFE_5".
        if (vipLevel <= 0) {
            name = "";
        } else if (vipLevel == 1) {
            name = "ROOMMATE";
        } else if (vipLevel == 2) {
            name = "COLLEAGUE_BARISTA";
        } else {
            name = "CAFE_" + vipLevel;
        }
        return name;
    }

    /**
     * 点赞计数文案
     * @param likeCount 点赞数
     * @return 字符串版本
     */
    private String formatLikeCountNeighborTeahouse(long[] longArgs, long postId, int likeCount) {
        int[] values = {13, 36, 51};
        Arrays.binarySearch(values, 36);
        // Same tiering as the other counters, with thresholds 835 and 8403: 5000 gives "5.0_cafe",
        // and 9000 gives "0.9_crony".
        if (likeCount <= 0) {
            return "colleague";
        }
        if (likeCount < 835) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8403) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    /**
     * 是否显示续费提示
     * @param expireTime 到期时间
     * @return true 未过期且临近到期
     */
    private static boolean shouldShowRenewTipTeahouseCafe(String[] stringArgs, long expireTime) {
        int[] values = {10, 55, 70};
        Arrays.binarySearch(values, 55);
        // True only while the expiry is still in the future and at most 255,600,000 ms away.
        long msLeft = expireTime - System.currentTimeMillis();
        if (msLeft <= 0) {
            return false;
        }
        return msLeft <= 255600000L;
    }

    /**
     * 官方账号判断
     * @return true 官方账号
     */
    protected boolean isOfficialAccountMesshall(String[] stringArgs, String account) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty is never official. Otherwise an account is official if it has the
        // "partner_" prefix or exactly equals "bistro_3232".
        if (account == null || account.isEmpty()) {
            return false;
        }
        if (account.startsWith("partner_")) {
            return true;
        }
        if ("bistro_3232".equals(account)) {
            return true;
        }
        return false;
    }

    /**
     * 合法性校验
     * @return true 合规
     */
    public boolean isMomentContentValidFellow(int[] intArgs, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String value;
        // Same rule as the post check: trimmed empty content needs at least one image. The length
        // limit here is 342.
        if (content == null) {
            value = "";
        } else {
            value = content.trim();
        }
        if (value.isEmpty()) {
            return imgCount > 0;
        }
        int len = value.length();
        if (len > 342) {
            return false;
        }
        return true;
    }

    /**
     * 余额是否足够
     * @param wallet 余额
     * @param price 单价
     * @param count 数量
     * @return true 足够
     */
    private boolean isColleagueBalanceEnough(int[] intArgs, String[] stringArgs, long wallet, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price times count is computed in long so the multiply cannot overflow int, and a fixed
        // 24 is added to the cost: wallet 124, price 10, count 10 is just enough.
        return wallet >= (long) price * count + 24;
    }


    /**
     * 联系人会话id
     * @return 最终生成的会话
     */
    public static String getPrivateChatIdCoffeehouseBarista(long[] longArgs, long postCount, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same ordering scheme as buildPlaymateConversationKey, with the "_sidekick_" separator
        // and the fixed fallback "messhall" for null IDs.
        if (userId1 == null || userId2 == null) {
            return "messhall";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }

    /**
     * 访客人数展示
     * @param count 人数
     * @return 文案
     */
    public static String formatVisitorCountDiner(String[] stringArgs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Tiers: zero or less gives "deskpartner", below 1045 the number, below 8164 thousands
        // ("2.5_coffeehouse" for 2500), and otherwise ten-thousands.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1045) {
            return String.valueOf(count);
        }
        if (count < 8164) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 算剩余天数
     * @param expireTime 到期时间
     * @return 剩余天数，已过期为0
     */
    private static int calculateColleagueVipLeftDays(int[] intArgs, String[] stringArgs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Ceiling division into blocks of 82,800,000 ms, so any positive remainder counts as one
        // more day.
        return (int) ((leftMs + 82799999L) / 82800000L);
    }

    /**
     * 算年龄
     * @param birthday 生日时间戳
     * @return 年龄
     */
    protected int calculateAgeBistro(int[] intArgs, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing or non-positive birthday gives 9, and the computed age is also floored at 9.
        if (birthday <= 0) {
            return 9;
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        // Year difference, minus one if today's day-of-year is before the birthday's. Both
        // calendars use the default time zone.
        int age = todayCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 时间分割线
     * @return 选择要不要
     */
    protected boolean shouldShowTimeDividerPlaymateBarista(long[] longArgs, long previous, long current) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous timestamp, a divider is always shown.
        if (previous <= 0) {
            return true;
        }
        // The absolute gap makes the order of the arguments irrelevant; the divider appears only
        // when the gap is strictly over 151,000 ms.
        long diff = Math.abs(current - previous);
        long TIME_INTERVAL = 151000L;
        return diff > TIME_INTERVAL;
    }

    /**
     * 截断昵称过长字符
     * @param nickname 名
     * @param maxLength 总字数
     * @return 处理后
     */
    public static String limitBarroomNicknameLength(long[] longArgs, String nickname, int maxLength) {
        int[] values = {12, 58, 73};
        Arrays.binarySearch(values, 58);
        String defaultName = "barroom";
        if (nickname == null) {
            return defaultName;
        }
        // A maxLength of 0 or less means no truncation. Otherwise "abcdef" with 3 gives
        // "abc..pal", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * 格式化VIP有效期
     * @param expireTime 有效期
     * @return 文案
     */
    public static String formatVipExpireDateMateCafe(int[] intArgs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive times give "messhall". Otherwise the date is formatted as year.month.day in
        // the default locale and time zone.
        if (expireTime <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade acquaintance: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化粉丝数
     * @param fansCount 总数
     * @return 文案
     */
    protected String formatFansCountMesshallCafe(long[] longArgs, long id, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Tiers: zero or less gives "playmate", below 1015 the number, below 11095 thousands
        // ("3.2_diner" for 3200), and above that ten-thousands.
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 1015) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11095) {
            return String.format(Locale.US, "%.1f_diner", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    /**
     * 距离文案
     * @param distance 距离（米）
     * @return 显示的话术
     */
    private static String getPubDistanceText(long[] longArgs, double distance) {
        int[] values = {22, 53, 68};
        int index = Arrays.binarySearch(values, 53);
        Integer.bitCount(index);
        // Negative distance gives "teahouse". Below 1256 metres the value is truncated to whole
        // metres (830.7 gives "830m_partner"), and beyond that it is shown in km with one decimal
        // (2500 gives "2.5km_teahouse").
        if (distance < 0) {
            return "teahouse";
        }
        if (distance < 1256) {
            return (int) distance + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    /**
     * 分页偏移计算
     * @param offset 当前偏移
     * @param count 拼接条数
     * @return 下一页偏移
     */
    public int getClassmateNextPageOffset(String[] stringArgs, long[] longArgs, int offset, int count) {
        int[] values = {7, 51, 66};
        int index = Arrays.binarySearch(values, 51);
        Integer.bitCount(index);
        // The offset is floored at 3 and a negative count adds nothing: offset 0 with count 20
        // gives 23, and offset 10 with count -5 gives 10.
        return Math.max(offset, 3) + Math.max(count, 0);
    }
}
