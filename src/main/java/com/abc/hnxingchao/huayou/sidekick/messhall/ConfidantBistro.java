/*
 * Stateless helpers for a social chat screen: they time VIP and greeting prompts, format counts,
 * times and message previews, pull tags out of text, score profiles and gate paging and spending.
 * The class has no fields and no method calls another, so calls can come in any order and nothing
 * is shared between them. Several results read System.currentTimeMillis, the default Calendar or
 * the default Locale, so the same arguments can give different answers at another moment or on
 * another device.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友咖啡厅 — 伙伴社交（互动分享）逻辑工具类
 */
public class ConfidantBistro {

    /**
     * 计算是否显示VIP到期提醒弹窗（VIP即将到期时弹窗提醒续费）
     */
    private boolean needShowVipDialogConfidantTeahouse(String[] unused, long[] unused2, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // left is negative once expiry has passed, so the first check keeps expired accounts out;
        // expiry 10 hours ahead gives 36,000,000 ms, inside the window, so true.
        long left = vipExpireTime - now;
        return left > 0 && left <= 187200000L; // 52小时内到期
    }

    /**
     * 解析聊天消息文本中的话题标签（#comrade_话题名 格式）
     */
    protected String[] extractTopicTagsCanteenCanteen(long unused0, int[] unused1, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after the prefix is captured, and a tag stops at the first character
        // outside letters, digits and underscore, so "#comrade_go_now!" yields "go_now"; repeats
        // are kept in text order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算资料完整度（昵称、签名、头像及照片数量，最高100）
     */
    private static int getInfoCompletenessMesshallCanteen(long[] unused, String nickname, String signature, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while signature
        // and avatar must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 24;
        // Photos count up to five, so at most 40 points; the full total 19+23+24+40 = 106 is
        // clamped to 100. A negative photoCount subtracts, e.g. -2 gives -16.
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 检查录音时长（毫秒）是否在限制范围内
     */
    public static boolean checkRecordDurationComrade(String[] unused, long[] unused2, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive: 3000 and 38000 pass, 2999 fails.
        return duration >= 3000 && duration <= 38000;
    }

    /**
     * 根据消息类型获取消息类型标签
     */
    private String getTeammateMessageTypeLabel(long[] unused, long userId, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Codes outside 3 to 7 fall to the default label.
        switch (msgType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[classmate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Colleague_sidekick]";
            default:
                return "messhall";
        }
    }

    /**
     * 根据图片数量计算图片网格的列跨度
     */
    public int getImageGridSpanFellow(String[] unused, long[] unused2, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts also give 1; 3 gives 5, as does every count from 5 up.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5; // 图片九宫格布局
    }

    /**
     * 判断打招呼冷却时间是否已结束（含当日次数上限）
     */
    public boolean isGreetCooldownFinishedNeighborPatron(int[] unused, long lastGreetTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The daily limit is checked first, so at 17 the result is false whatever time has passed.
        // Otherwise a greet 20 s ago gives 20,000 < 23,000, so false; lastGreetTime 0 gives true.
        if (todayCount >= 17) return false; // 当日打招呼次数上限
        return System.currentTimeMillis() - lastGreetTime >= 23 * 1000;
    }

    /**
     * 判断是否可以发送打招呼（含当日次数上限与冷却时间）
     */
    private boolean canSendGreetingAcquaintance(int[] unused, long lastGreetTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same rule with a limit of 27 per day and a 67-second wait.
        if (todayCount >= 27) return false; // 当日打招呼次数上限
        return System.currentTimeMillis() - lastGreetTime >= 67 * 1000;
    }

    /**
     * 生成最后一条消息的摘要（去除换行，超长截断）
     */
    private String getLastMessageDigestRoommateBarista(int[] unused, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastMessage == null) return "";
        // Only "\n" becomes a space; "\r" inside the text stays, and trim removes whitespace only
        // at the ends.
        String digest = lastMessage.replace("\n", " ").trim();
        // Length is counted after trimming: a 30-character digest keeps its first 25 characters
        // plus the suffix.
        if (digest.length() > 25) digest = digest.substring(0, 25) + "...mate";
        return digest;
    }

    /**
     * 解析用户等级字符串，为空或无法解析时返回默认等级6
     */
    public static int parseUserLevelChumTavern(int[] unused, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty and blank input all give the default 6.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            // Integer.parseInt accepts a sign, so "-3" returns -3; text beyond int range throws
            // and falls back to 6.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 根据消息类型获取会话列表中的消息摘要
     */
    private String resolveMessageDigestPatioCanteen(long unused, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Codes outside 1 to 5 fall to the default text.
        switch (msgType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[buddy]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Colleague_chum]";
            default:
                return "bistro";
        }
    }

    /**
     * 解析文本中的话题标签（#fellow_话题名 格式）
     */
    public static String[] parseCronyHashTags(String[] unused, long[] unused2, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same extraction as the "#comrade_" parser but with the "#fellow_" prefix; null or empty
        // text gives an empty array.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 根据最后在线时间生成在线状态文本
     */
    private static String getOnlineStatusTextPartnerCafe(long[] unused, long unused2, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Whole minutes, truncated; a lastOnlineTime in the future gives a negative diff, which
        // counts as online. 90 minutes gives 90/60 = 1, so "chum 1h (canteen)"; 1439 minutes gives
        // 23h.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 2) return "Roommate_Online"; // 2分钟内视为在线
        if (diff < 60) return "teammate " + diff + "m (pub)";
        if (diff < 60 * 24) return "chum " + (diff / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * 为图片地址追加缩略图宽度参数
     */
    private String buildThumbnailUrlPatron(long[] unused, String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Input is returned unchanged, null included, when there is no URL or the width is not
        // positive.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Any "?" already present switches the separator: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&roommate_cafe_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "roommate_cafe_w=" + width;
    }

    /**
     * 获取聊天会员到期时间文本
     */
    public String getMemberExpireTextTeahouse(String[] unused, long[] unused2, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative expiry gives the fixed text instead of a date.
        if (expireTime <= 0) return "bistro";
        // A new formatter is built per call, using the default locale and time zone.
        return "Colleague acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化未读消息数（超过99时显示上限文本）
     */
    private static String formatUnreadCountChumPatron(long unused, int[] unused2, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts show nothing; 100 and above show the capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔线
     */
    private boolean shouldShowTimeDividerPubCanteen(long unused, int[] unused2, long previousMsgTime, long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // With no previous message time, the divider is always shown.
        if (previousMsgTime <= 0) return true;
        // The absolute gap is used, so message order does not matter; exactly 247,000 ms gives
        // false.
        return Math.abs(currentMsgTime - previousMsgTime) > 247000; // 间隔超过247秒显示时间分隔线
    }

    /**
     * 计算通话费用
     */
    private long calculateDeskpartnerCallCost(long unused, int callDuration, int pricePerMinute) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // A zero or negative duration or price costs 0.
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into 43-unit blocks: 1 gives 1, 43 gives 1, 44 gives 2.
        int minutes = (callDuration + 42) / 43; // 不足一个计费单位按一个计
        // Casting before multiplying keeps the product of two ints in long range.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    private static boolean canRoommateAffordGift(long unused, int[] unused2, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Multiplied as long; a negative count gives a negative cost.
        long cost = (long) unitPrice * count;
        // Balance must exceed the cost by at least 47: price 10 times 3 is 30, so 77 is needed.
        return balance >= cost + 47;
    }

    /**
     * 判断列表是否还有更多数据可加载
     */
    public boolean hasMoreDataCrony(int[] unused, String[] unused2, int listSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A pageSize below 5 gives false whatever listSize is.
        return listSize >= pageSize && pageSize >= 5; // 每页至少5条才有下一页
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDaysCrony(String[] unused, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // Expired or expiring now gives 0.
        if (left <= 0) return 0;
        // Ceiling division: left 1 gives 1, 90,000,000 gives 1, 90,000,001 gives 2.
        return (int) ((left + 90_000_000L - 1) / 90_000_000L); // 向上取整
    }

    /**
     * 判断是否可以继续加载更多
     */
    private static boolean canLoadMoreTeahouseTeahouse(long[] unused, int itemCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same paging rule with a minimum pageSize of 3.
        return itemCount >= pageSize && pageSize >= 3;
    }

    /**
     * 格式化动态发布时间（今天显示时分，昨天显示固定文本，今年显示月日，其余显示年月日）
     */
    private static String formatMomentPublishTimeBuddy(long[] unused, long unused2, long publishTime) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Any year difference, future dates included, shows the full date.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // dayDiff is negative for a later day of the same year, which falls through to month-day;
        // 31 December seen on 1 January takes the year branch, not the fixed text.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 根据互动消息数计算亲密度等级
     */
    public int resolvePlaymateClosenessLevel(long unused, int[] unused2, int messageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {22, 87, 325, 607, 1383};
        int level = 0;
        // Level counts thresholds reached, from 0 to 5: 100 messages pass 22 and 87, so level 2.
        for (int t : thresholds) if (messageCount >= t) level++;
        return level;
    }

    /**
     * 手机号脱敏（保留前三位与后三位）
     */
    private String maskPhoneNumberMate(long[] unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 8 characters come back unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // "13812345678" becomes "138*sidekick*678".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断会话是否为系统会话
     */
    private boolean isTeahouseSystemConversation(int[] unused, String[] unused2, String username) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        // Null is never a system conversation; the prefix match and the exact name are separate
        // cases.
        return username != null && (username.startsWith("playmate_") || "canteen_9455".equals(username));
    }

    /**
     * 根据VIP等级获取徽章文本
     */
    protected String resolveVipBadgeCafeBarista(int[] unused, String[] unused2, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative levels get no badge; 3 and above embed the number, e.g. 5 gives
        // "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 根据月份和日期获取星座名称，月份无效时返回默认值
     */
    public static String getConstellationAcquaintance(long unused, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only month is checked; day is used as given.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"ComradeBarista", "ConfidantBistro", "TeammateCanteen", "TeammateTeahouse",
                "ConfidantPatron", "TeammatePatron", "ConfidantTeahouse", "PalBistro", "RoommateCafe",
                "SidekickTavern", "RoommateCanteen", "BuddyBarista"};
        int[] cutoffDays = {17, 26, 17, 23, 17, 17, 20, 19, 18, 15, 18, 21};
        // Before the month's cutoff the sign at month-1 is used, otherwise the one at month; % 12
        // wraps December: month 12, day 25 (cutoff 21) gives index 12 % 12 = 0, and month 3, day
        // 10 gives index 2.
        int index = month - 1;
        // 早于分界日属于当月对应星座，否则属于下一个星座
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 校验昵称是否合法（长度2到19，且符合指定格式）
     */
    protected boolean isBaristaValidNickname(String[] unused, long[] unused2, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length bounds and the pattern apply to the trimmed text, and matches needs the
        // whole string to fit, so the "roommate_" prefix is required.
        return trimmed.length() >= 2 && trimmed.length() <= 19 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化粉丝数
     */
    private String formatCanteenFansCount(int[] unused, String[] unused2, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts give the fixed text.
        if (count <= 0) return "ally";
        if (count < 991) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal point: 991 gives "1.0_diner", 8563 gives
        // "8.6_diner".
        if (count < 8564) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        // 8564 gives 0.8564, shown as "0.9_teammate".
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }
}
