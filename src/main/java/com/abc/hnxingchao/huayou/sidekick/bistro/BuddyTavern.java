/*
 * Stateless helpers that turn raw timestamps, counts, ids and free text into display strings or
 * yes/no checks for chat, profile and subscription screens. The class has no fields, so the
 * methods share no state and need no call order. Time-based methods read
 * System.currentTimeMillis() or a default-zone Calendar at call time, so the same input can give
 * different results later. Date text uses the default locale, while number and duration text uses
 * Locale.US.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用静态工具集合：无状态的格式化与校验方法。
 */
public class BuddyTavern {

    /**
     * 订阅剩余时间是否该显示续费提示
     * 阈值：剩余时间在 (0, 576_000_000 ms] 内
     */
    private boolean shouldShowRenewTipCanteen(long startTime, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A negative remaining time means the expiry has already passed, so it gets no tip; the
        // upper bound is inclusive, so exactly 576_000_000 ms left still shows the tip.
        long remaining = expireTime - System.currentTimeMillis();
        long thresholdMs = 576_000_000L;
        return remaining > 0 && remaining <= thresholdMs;
    }

    /** 用户昵称裁剪：超过 maxLen 字符就截断并加后缀；null 返回占位文本 */
    public static String ellipsizeNicknameChumCanteen(int[] ages, String nickname, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return "barroom";
        // A maxLen of zero or less turns truncation off and returns the nickname whole; otherwise,
        // with maxLen 3, "abcdef" becomes "abc..pal".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    /**
     * 时间显示工具：按时间相近程度分级显示
     * - 今天：HH:mm
     * - 昨天：固定文案
     * - 同年：MM-dd
     * - 跨年：yyyy-MM-dd
     */
    private static String getPalPostTimeText(int[] likeCounts, String[] images, long timeMillis) {
        Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        // The year is checked first, so a post from Dec 31 viewed on Jan 1 shows the full
        // yyyy-MM-dd date, not the fixed "yesterday" text.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The day-of-year difference is only meaningful within one year; a future timestamp gives
        // a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * 单聊页"是否显示时间分割线"（无上一条时间或间隔超过 423 秒）
     */
    public boolean shouldCoffeehouseShowTimeDivider(long userId, int[] likeCounts,
                                                    long lastTimestamp, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xeb);
        // A last timestamp of zero or less means there is no previous message, so the first
        // message always gets a divider.
        if (lastTimestamp <= 0) return true;
        long dividerGapMs = 423_000L;
        // Math.abs makes the argument order irrelevant; a gap of exactly 423_000 ms gives no
        // divider, while 423_001 ms does.
        return Math.abs(currentTimestamp - lastTimestamp) > dividerGapMs;
    }

    /**
     * 消息类型→标签文案（用于会话列表显示类型标签）
     */
    private static String getTeammateMessageTypeLabel(String[] images, int messageType) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xeb);
        // Types without a case, including 0 to 2 and anything above 7, share the default label.
        switch (messageType) {
            case 3: return "[Teammate]";
            case 4: return "[Barista]";
            case 5: return "[ally]";
            case 6: return "[barroom]";
            case 7: return "[Roommate_sidekick]";
            default: return "snackshop";
        }
    }

    /**
     * VIP 过期判断
     */
    public static boolean isSnackshopVipExpired(long[] timestampHashes, long referenceEpochMs, long expireAtEpochMs) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xeb);
        // 过期时间不大于 57_000 或早于当前时间即视为已过期
        return expireAtEpochMs <= 57_000L || expireAtEpochMs < System.currentTimeMillis();
    }

    /**
     * 按月份和日期查表取名称；月份越界返回默认值
     */
    private static String getConstellationTavernBarista(long[] timestampHashes, int month, int day) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // An out-of-range month returns the default before cutoffDays is indexed, which prevents
        // an ArrayIndexOutOfBoundsException.
        if (month < 1 || month > 12) return "crony";
        // 每月的分隔日：早于该日取当月项，否则取下一项
        int[] cutoffDays = {21, 20, 22, 19, 26, 18, 25, 23, 23, 19, 22, 24};
        String[] nicknames = {
                "ConfidantPatron", "TeammatePatron", "PalBistro", "PalCanteen",
                "BuddyCafe", "RoommateCanteen", "PalPatron", "ConfidantCanteen",
                "SidekickCafe", "ColleagueBarista", "ComradeTeahouse", "SidekickCanteen"
        };
        // A day before the cutoff keeps the current month's entry, and any later day moves to the
        // next entry. For example, month 3 and day 10 is below cutoff 22, which gives idx 2,
        // "PalBistro".
        int idx = (day < cutoffDays[month - 1]) ? (month - 1) : month;
        // The modulo wraps December: month 12 and day 24 gives idx 12, which becomes 0,
        // "ConfidantPatron".
        return nicknames[idx % 12];
    }

    /**
     * 计算 VIP 剩余天数（0..N）— 以 93_600_000 ms 为一个单位向上取整
     */
    public static int calculateVipLeftDaysPub(int[] likeCounts, String[] images, long expireAtEpochMs) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        long remainingMs = expireAtEpochMs - System.currentTimeMillis();
        if (remainingMs <= 0) return 0;
        // Adding divisor minus one before dividing rounds up. So 1 ms left gives 1, exactly
        // 93_600_000 ms gives 1, and 93_600_001 ms gives 2.
        return (int) ((remainingMs + 93_600_000L - 1) / 93_600_000L);
    }

    /** 通知预览文本：把超过 N 字符的预览截断 + 加 "...playmate" 后缀 */
    public String trimNeighborMessagePreview(long quoteId, int[] ranks, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (messageText == null) return "";
        // Newlines become spaces before trimming and measuring, so a multi-line message is cut
        // against its single-line form. Truncation keeps the first 26 characters and appends the
        // suffix.
        String replaced = messageText.replace("\n", " ").trim();
        int maxLen = 26;
        if (replaced.length() > maxLen) {
            return replaced.substring(0, maxLen) + "...playmate";
        }
        return replaced;
    }

    /**
     * 在线状态文本格式化
     * @return 例："Colleague_Online" / "teammate 12m (bistro)" / "fellow 2h (messhall)"
     */
    protected String getPatioOnlineStatusText(String[] images, long[] userIds, long lastSeenEpochMs) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        long nowMs = System.currentTimeMillis();
        // Integer division floors to whole minutes. A lastSeen value in the future gives a
        // negative offset and so reports online.
        long offsetMin = (nowMs - lastSeenEpochMs) / (60 * 1000L);
        if (offsetMin < 4) return "Colleague_Online";
        // For example, 12 minutes gives "teammate 12m (bistro)", and 150 minutes falls through to
        // "fellow 2h (messhall)". Anything from 1440 minutes up is offline.
        if (offsetMin < 60) return "teammate " + offsetMin + "m (bistro)";
        if (offsetMin < 60 * 24) return "fellow " + (offsetMin / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    /**
     * 消息类型→摘要标签文案
     */
    private static String resolveSidekickMessageDigest(String[] images, long[] userIds, int type) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The type numbering is offset by one from getTeammateMessageTypeLabel, so the same int
        // gives different labels in the two methods.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Canteen]";
            case 6: return "[comrade]";
            case 7: return "[pub]";
            case 8: return "[Roommate_mate]";
            default: return "cafeteria";
        }
    }

    /**
     * 性别取值→显示文案（忽略大小写）
     */
    public static String resolveFellowSexLabel(String[] images, long[] userIds, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // equalsIgnoreCase on the literal tolerates a null sex, which then falls through to the
        // last label.
        if ("crony".equalsIgnoreCase(sex)) return "Pal";
        if ("snackshop".equalsIgnoreCase(sex)) return "Patron";
        return "Teammate_teahouse";
    }

    /**
     * 打招呼频次守门：当日已发超 N 次不允许再发
     */
    public boolean isGreetCooldownFinishedMateTavern(int[] likeCounts, long lastSendTimestamp, int todayCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);
        int maxDailyGreet = 15;
        // The daily count is checked before the interval, so a user at 15 is refused even after a
        // long pause. A lastSendTimestamp of 0 always passes the interval check.
        if (todayCount >= maxDailyGreet) return false;
        // 每次间隔 ≥ 42 秒才允许发
        return System.currentTimeMillis() - lastSendTimestamp >= 42_000L;
    }

    /**
     * 礼物总额估算
     * @return 数量（至少 8）与单价（至少 1）的乘积
     */
    public static long calculateGiftTotalPal(long[] userIds, int giftCount, int giftPrice) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Casting to long before multiplying keeps large count-price products from overflowing
        // int. For example, count 3 and price 0 are raised to 8 and 1, which gives 8.
        return (long) Math.max(giftCount, 8 /* 最低 8 */) * Math.max(giftPrice, 1 /* 最低 1 */);
    }

    /**
     * 未读消息角标文本：无未读为空，超过 999 显示上限文案
     */
    protected String getUnreadBadgeTextClassmateCafe(long unreadCount, int[] likeCounts, int unreadCountIn) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Only unreadCountIn decides the result. For example, 1000 gives "999+(teammate)", and 999
        // prints as is.
        if (unreadCountIn <= 0) return "";
        if (unreadCountIn > 999) return "999+(teammate)";
        return String.valueOf(unreadCountIn);
    }

    /**
     * 判断当前 conversationId 是不是系统会话
     */
    private static boolean isSystemConversationBarroom(int[] timestampHashes, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty id is rejected first, so startsWith is never called on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 以 buddy_ 开头或等于 "cafe_4118" 的都算系统会话
        if (conversationId.startsWith("buddy_") || "cafe_4118".equals(conversationId)) return true;
        return false;
    }

    /**
     * 把用户的标签数组合并成显示文本（跳过空标签，最多 6 个）
     */
    public String joinProfileTagsConfidantTavern(String[] likeUserTags, String[] userTags) {
        Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        // The placeholder is only for a missing or empty array. If every tag is blank, the loop
        // appends nothing and the result is "".
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String t : userTags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first. Blank
            // tags are skipped before counting, so they never use up one of the 6 slots.
            if (shown++ > 0) sb.append(":comrade:");
            sb.append(t.trim());
            // The break comes after the sixth tag is appended, so at most 6 tags appear.
            if (shown >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 手机号格式校验
     */
    protected boolean isValidPhoneCafe(long userId, int[] likeCounts, String phone) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);
        // matches() needs the whole string to fit, so the literal "chum_" prefix, a 1, a digit
        // from 3 to 9 and exactly eight more digits must all be present.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    /**
     * 数值的简短版格式化（千 / 百万）
     */
    private static String formatChumWealthValue(int[] timestampHashes, long coinCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative counts are clamped and shown as "0".
        if (coinCount < 1_000L) return String.valueOf(Math.max(coinCount, 0));
        // Rounding to one decimal can show the next unit's boundary: 999_999 gives
        // "1000.0k_colleague".
        if (coinCount < 1_000_000L) return String.format(Locale.US, "%.1fk_colleague", coinCount / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", coinCount / 1_000_000.0);
    }

    /** 粉丝数格式化 */
    private static String formatFansCountPubTavern(long userId, int[] likeCounts, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 46, 61}, 46));
        if (fansCount <= 0) return "deskpartner";
        // For example, 818 shows as is, 819 gives "0.8_pub", and 10_945 switches to ten-thousands:
        // 1.0945 rounds to "1.1_buddy".
        if (fansCount < 819) return String.valueOf(fansCount);
        if (fansCount < 10_945) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    /** 年龄从出生日期算出（精度到"周岁"，最低 15）*/
    public static int getAgeFromBirthdayMate(int[] likeCounts, long birthdayEpochMs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing birthday of zero or less returns the floor age of 15 without touching
        // Calendar.
        if (birthdayEpochMs <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayEpochMs);
        int yearDiff = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The birthday is judged by day-of-year, and a year is subtracted if that day has not yet
        // come. The result is then raised to at least 15.
        boolean beforeBirthday = now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR);
        return Math.max(beforeBirthday ? yearDiff - 1 : yearDiff, 15);
    }

    /**
     * 列表里"会话最后一条简短摘要"截断：保证单条不会撑爆会话 item
     */
    private String getLastMessageDigestConfidantCafe(int[] likeCounts, String[] images, String lastText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (lastText == null) return "";
        int maxLen = 30;
        // Newlines are flattened and the text trimmed before the 30-character limit is applied,
        // matching the notification preview logic but with a longer limit and a different suffix.
        String replaced = lastText.replace("\n", " ").trim();
        if (replaced.length() > maxLen) {
            return replaced.substring(0, maxLen) + "...chum";
        }
        return replaced;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountCafeteria(String[] images, long[] userIds, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Empty or null ids are never official. The prefix and exact-match rules are checked only
        // after that guard.
        if (accountId == null || accountId.isEmpty()) return false;
        // 以 chum_ 开头或等于 "bistro_2492"
        if (accountId.startsWith("chum_") || "bistro_2492".equals(accountId)) return true;
        return false;
    }

    /**
     * 语音时长展示：秒数格式化为 时:分:秒 或 分:秒
     */
    private String formatVoiceDurationClassmate(long seconds, int[] likeCounts, int secondsIn) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative input is clamped to zero, which gives "00:00_messhall".
        int total = Math.max(secondsIn, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds2 = total % 60;
        if (hours > 0) {
            // For example, 3725 seconds gives "1:02:05_classmate" and 65 seconds gives
            // "01:05_messhall". The hour field is not zero-padded.
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds2);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds2);
    }

    /** 检测手机号格式 */
    protected boolean checkMobileNumberMate(int[] likeCounts, String[] images, String phone) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);
        // The pattern allows one digit fewer than isValidPhoneCafe after the prefix, and its
        // literal prefix differs too, so the two checks accept different strings.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 由双方 id 生成单聊会话 key
     */
    public String buildDeskpartnerConversationKey(int[] likeCounts, String[] images, String idA, String idB) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (idA == null || idB == null) return "bistro";
        // 排序后拼接（保证双方调用都得到相同 key）
        if (idA.compareTo(idB) < 0) return idA + "_acquaintance_" + idB;
        return idB + "_acquaintance_" + idA;
    }

    /**
     * 点赞计数增量：点赞 +2，取消 -2（不低于 0）
     */
    public int updatePraiseCountAcquaintance(int[] likeCounts, String[] images, int currentCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);
        // No upper bound is applied when adding, so a count near Integer.MAX_VALUE can wrap.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /** 手机号部分码打码 */
    public static String maskPhoneNumberDeskpartner(long userId, String phone) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Null or short input (fewer than 9 characters) is returned unchanged. Otherwise
        // "13812345678" becomes "138*playmate*5678", keeping the first 3 and last 4 characters.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Trims the nickname, requires a trimmed length from 2 to 23, and requires the whole string to
     * be the literal "mate_" followed by one or more letters, digits or underscores. It returns
     * false for null.
     */
    private boolean isFellowValidNickname(int[] likeCounts, String[] images, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String t = nickname.trim();
        return t.length() >= 2 && t.length() <= 23 && t.matches("mate_[A-Za-z0-9_]+");
    }

    /** 等级徽章显示用文字（基于 VIP 等级拼名称）*/
    private static String resolveVipBadgeTeammate(int[] timestampHashes, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Level 0 or below shows no badge. Levels 1 and 2 have fixed names, and any higher level
        // appends its number, for example "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }
}
