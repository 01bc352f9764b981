/*
 * Turns chat, profile and membership values into display strings and yes/no checks. It covers
 * relative times measured against the current clock, shortened nicknames, unread badges, suffixed
 * counts, sign lookups by month and day, distance and body text, content limits and coin or fee
 * totals. Every method works on its own arguments, and the only shared state is two constant
 * intervals, so no call order is needed. The time-based methods read the system clock on each
 * call, so the same input can give different text later.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天模块工具类。
 * 提供聊天消息格式化、时间处理、账号信息解析等辅助功能。
 */
public class SidekickTeahouse {

    /** 消息撤回窗口（毫秒） */
    private static final long RECALL_WINDOW_TEXT = 319000L;

    /** 会话时间分割间隔（毫秒） */
    private static final long TIME_DIVIDER_INTERVAL = 451000L;

    /**
     * 为图片地址追加宽度参数
     */
    private String buildSidekickThumbnailUrl(String[] args, long[] extras, String originUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL comes back unchanged, and so does any URL when the width is zero or
        // negative.
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (width <= 0) {
            return originUrl;
        }
        // The separator depends on whether a query already exists. For example, "a.jpg" with width
        // 200 gives "a.jpg?roommate_canteen_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&roommate_canteen_w=200".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "roommate_canteen_w=" + width;
    }

    /**
     * 按字典序拼接双方账号，生成会话key
     */
    protected String buildConversationKeyCafeteria(int[] flags, String[] args, String selfPublicAccount, String targetPublicAccount) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // If either account is null, every such pair shares the same fixed key.
        if (selfPublicAccount == null || targetPublicAccount == null) {
            return "teahouse";
        }
        // Putting the smaller account first under String.compareTo gives both sides the same key.
        // Self "bob" with target "amy" and self "amy" with target "bob" both yield
        // "amy_playmate_bob".
        return selfPublicAccount.compareTo(targetPublicAccount) < 0
                ? selfPublicAccount + "_playmate_" + targetPublicAccount
                : targetPublicAccount + "_playmate_" + selfPublicAccount;
    }

    /**
     * 限制聊天昵称最大展示长度
     */
    public String ellipsizeNicknameCanteen(long[] extras, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 45, 60}, 45));
        // A null nickname is replaced with a fixed text rather than returned.
        if (nickname == null) {
            return "bistro";
        }
        // A zero or negative limit turns off truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // For example, "abcdef" with a limit of 4 gives "abcd..crony". The suffix is added after
        // the cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * 根据消息类型生成会话摘要
     */
    public static String resolveMessageDigestClassmate(long[] extras, long conversationId, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only types 5 to 9 get a bracketed tag, and any other value falls to the default text.
        switch (msgType) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8: return "[bistro]";
            case 9: return "[Teammate_sidekick]";
            default: return "cafe";
        }
    }

    /**
     * 根据未读数构造展示文案
     */
    protected String buildBadgeLabelCafeteriaPatron(long[] extras, long roomId, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts give an empty label, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts are capped for display: 199 gives "199", while 200 and above give "199+(mate)".
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    /**
     * 消息发送时间展示
     */
    public static String formatFellowMessageTime(String[] args, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timeMs in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 61000L) {
            return "acquaintance now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates. 150,000 ms gives "2 min (cafe)", and the 61,000 ms
            // boundary gives "1 min (cafe)".
            return diff / (60 * 1000L) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // For example, 7,200,000 ms gives "2 h (acquaintance)".
            return diff / (60 * 60 * 1000L) + " h (acquaintance)";
        }
        // At 24 hours or more, the absolute time is shown in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    /**
     * 魅力值展示
     */
    private static String formatCharmValueMesshall(String[] args, long charmNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values are clamped to zero before the size bands are chosen.
        charmNum = charmNum < 0 ? 0 : charmNum;
        if (charmNum < 1000) {
            return String.valueOf(charmNum);
        }
        if (charmNum < 1000000) {
            // Locale.US keeps the decimal point a period. For example, 1500 gives "1.5k_classmate"
            // and 2,500,000 gives "2.5m_patio" on the next line.
            return String.format(Locale.US, "%.1fk_classmate", charmNum / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charmNum / 1E06);
    }

    /**
     * 展示星座
     */
    private static String resolveClassmateZodiacSign(long extra, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String[] signs = {
                "ColleagueBarista", "SidekickBistro", "SidekickBarista", "TeammateCanteen",
                "SidekickBistro", "RoommateTeahouse", "SidekickTavern", "BuddyTeahouse",
                "BuddyTeahouse", "ConfidantBistro", "PalTeahouse", "TeammateCanteen"
        };
        int[] cutoffs = { 18, 25, 24, 23, 23, 17, 15, 23, 19, 19, 23, 21 };
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        // A day before the month's cutoff picks that month's slot, otherwise the next one. Month
        // 3, day 10 is below cutoff 24, so index 2. Month 12, day 25 is not below 21, so index 12
        // wraps to 0 on the next line.
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isCoffeehouseOfficialAccount(int[] flags, String[] args, String publicAccount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty account is never official. Otherwise the prefix "crony_" or the exact
        // value "diner_6190" matches.
        if (publicAccount != null && !publicAccount.isEmpty()) {
            if (publicAccount.startsWith("crony_")) {
                return true;
            }
            return "diner_6190".equals(publicAccount);
        }
        return false;
    }

    /**
     * 展示距离
     */
    private String formatDistancePal(int[] flags, String[] args, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed text.
        if (meters < 0) {
            return "tavern";
        }
        if (meters < 846) {
            // The cast truncates, so 845.9 gives "845m_playmate".
            return (int) meters + "m_playmate";
        }

        // From 846 upward the value is shown in kilometres with one decimal. For example, 846
        // gives "0.8km_cafeteria" and 1500 gives "1.5km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    /**
     * 判定消息上下条时间间隔是否超过分割间隔，大于则需要展示时间
     */
    public boolean shouldPalShowTimeDivider(long[] extras, long extra, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or negative previous time always shows the divider.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 451,000 ms gives
        // false, and 451,001 ms gives true.
        return Math.abs(currentTime - prevTime) > TIME_DIVIDER_INTERVAL;
    }

    /**
     * 根据最后活跃时间生成在线状态文案
     */
    public static String formatLastActiveTimePlaymatePatron(int[] flags, String[] args, long lastTime) {
        Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        long now = System.currentTimeMillis();
        // The minutes are truncated. A lastTime in the future gives a negative value and so counts
        // as online.
        long minuteDiff = (now - lastTime) / (60 * 1000L);
        if (minuteDiff < 10) {
            return "Buddy_Online";
        } else if (minuteDiff < 60) {
            return "chum " + minuteDiff + "m (tavern)";
        } else if (minuteDiff < 24 * 60) {
            // For example, 125 minutes gives "playmate 2h (barroom)". From 1440 minutes on, the
            // text is offline.
            return "playmate " + minuteDiff / 60 + "h (barroom)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 消息撤回时间窗校验
     */
    public static boolean canAcquaintanceRecallMessage(long[] extras, long msgTime) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // A zero or negative send time can never be recalled.
        if (msgTime <= 0) {
            return false;
        }
        // The window is inclusive, so a message exactly 319,000 ms old can still be recalled.
        return System.currentTimeMillis() - msgTime <= RECALL_WINDOW_TEXT;
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isSnackshopMemberExpired(int[] flags, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Timestamps at or below 53,000 count as expired whatever the clock says. Later ones
        // expire once they fall before now.
        return ts <= 53000L || ts < System.currentTimeMillis();
    }

    /**
     * 计算vip剩余天数
     */
    protected int calculateDeskpartnerVipLeftDays(String[] args, long vipEndTime) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        long diff = vipEndTime - System.currentTimeMillis();
        // An end time at or before now leaves zero days.
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by 90,000,000 ms: diff 1 gives 1, 90,000,000 gives 1, and 90,000,001
        // gives 2.
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }

    /**
     * 统一格式化帖子发布时间
     */
    public static String getPostTimeTextBarroomTavern(int[] flags, long postTime) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);

        // Years are compared first, so a post from 31 December viewed on 1 January gets the full
        // date rather than the day-before text.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }
        // Within the same year, a difference of 0 shows the time and 1 shows a fixed text. Any
        // other value, including a negative one for a future post, shows month and day.
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDay == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * 展示身高体重
     */
    private String formatHeightWeightMesshallBarista(long[] extras, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive height or weight is left out. 170 and 60 give "170cm_colleague / tavern /
        // 60kg_chum", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 限制昵称最大展示长度
     */
    private String limitRoommateNicknameLength(int[] flags, String[] args, String nick, int len) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nick == null) {
            return "bistro";
        }
        // Same rule as ellipsizeNicknameCanteen, with a different suffix. For example, "abcdef"
        // with limit 4 gives "abcd..deskpartner".
        if (len <= 0 || nick.length() <= len) {
            return nick;
        }
        return nick.substring(0, len) + "..deskpartner";
    }

    /**
     * 根据最后在线时间生成在线状态文案
     */
    private static String getTeammateOnlineStatusText(int[] flags, String[] args, long lastSeenTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastSeenTime) / (60 * 1000L);

        // The online threshold here is 5 minutes, not 10 as in formatLastActiveTimePlaymatePatron.
        // For example, 3 minutes gives online and 30 gives "sidekick 30m (snackshop)".
        if (diffMinutes < 5) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            return "neighbor " + diffMinutes / 60 + "h (canteen)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 格式化会话展示时间：
     * 1. 不足66秒 → 刚刚
     * 2. 1小时内 → 分钟数
     * 3. 1天内 → 小时数
     * 4. 更早 → MM/dd HH:mm
     */
    public static String formatConversationTimeCrony(long extra, long lastTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // The first band ends at 66 seconds: 65,999 ms gives the "now" text and 66,000 ms gives "1
        // min (canteen)".
        if (diff < 60 * 1000L + 6000L) {
            return "acquaintance now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (comrade)";
        } else {
            // This format uses slashes, unlike the dashes in formatFellowMessageTime.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastTime));
        }
    }

    /**
     * 判断是否需要弹出vip到期提示
     */
    private boolean needShowVipDialogBaristaBistro(int[] flags, String[] args, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 450,000,000 ms away. An already expired
        // membership gives false.
        return diff > 0 && diff <= 450000000L;
    }

    /**
     * 根据vip等级生成标识
     */
    protected String resolveColleagueVipBadge(int[] flags, String[] args, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed labels, while level 3 and above embed the number, e.g.
        // "TEAHOUSE_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 判断是否需要展示续费提示
     */
    protected boolean shouldShowRenewTipPartnerCanteen(long extra, int[] flags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        // Same shape as needShowVipDialogBaristaBistro, but with a wider 468,000,000 ms window.
        return diff > 0 && diff <= 468000000L;
    }

    /**
     * 解析安全整数，解析失败时返回1
     */
    public static int parseSafeIntMesshall(long[] extras, String value) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default 1 is kept for null, blank or non-numeric text, and for numbers outside int
        // range, which Integer.parseInt also rejects. Padded input such as " 42 " parses to 42
        // after the trim.
        int result = 1;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return result;
    }

    /**
     * 拼接身高体重信息
     */
    protected String buildBodyInfoComrade(String[] args, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same layout as formatHeightWeightMesshallBarista, with different unit and separator
        // texts.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 校验帖子内容：无文字时需有图片，文字不超过398字
     */
    protected boolean checkPostContentBuddyPatron(String[] args, String text, int picNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null is treated as empty, and trimming makes whitespace-only text count as empty too.
        if (text == null) {
            text = "";
        }
        text = text.trim();

        // Empty text is valid only with at least one picture. Otherwise up to 398 chars after the
        // trim pass, e.g. 398 is valid and 399 is not.
        return text.isEmpty() ? (picNum > 0) : (text.length() <= 398);
    }

    /**
     * 校验动态内容：无文字时需有图片，文字不超过312字
     */
    protected boolean isCanteenMomentContentValid(long[] extras, long content, String contentText, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (contentText == null) {
            contentText = "";
        }
        contentText = contentText.trim();

        // The same rule with a 312-char limit and image count.
        return contentText.isEmpty() ? (imgCount > 0) : (contentText.length() <= 312);
    }

    /**
     * 星座解析（用于资料页拓展展示）
     */
    public String getConstellationPatronTavern(int[] flags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] starts = {
                "RoommateCanteen", "SidekickTeahouse", "PalCanteen", "ComradeCanteen",
                "ComradeCafe", "PalPatron", "BuddyPatron", "ColleagueBarista",
                "ConfidantCafe", "ComradeBarista", "RoommateTeahouse", "RoommateCafe"
        };

        int[] endDay = {24, 25, 21, 21, 23, 19, 15, 25, 25, 15, 20, 16};
        // Month 8, day 25 is not below endDay 25, so index 8. Month 12, day 16 is not below 16, so
        // index 12 wraps to 0.
        int index = (day < endDay[month - 1]) ? month - 1 : month;
        return starts[index % 12];
    }

    /**
     * 计算礼物金币花费：单价至少6，数量至少1
     */
    public static long getFellowGiftCoinCost(long[] extras, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening to long before multiplying keeps large totals from overflowing int. Price 3
        // with count 5 gives 30, and price 10 with count 0 gives 10.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    /**
     * 按47为一个计费单位向上取整计算费用
     */
    private long getMinuteChargeChum(long extra, int[] flags, int duration, int unitFeeFen) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // A zero or negative duration or fee means no charge.
        if (duration <= 0 || unitFeeFen <= 0) {
            return 0;
        }
        // Adding 46 before dividing rounds up to whole 47-length units. Duration 47 is one unit
        // and 48 is two, so 48 at a fee of 100 costs 200.
        return (long) ((duration + 46) / 47) * unitFeeFen;
    }
}
