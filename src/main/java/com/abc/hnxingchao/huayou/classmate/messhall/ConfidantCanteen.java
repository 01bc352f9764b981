/*
 * Formatting and validation helpers for a chat-style app. They turn durations, fen amounts,
 * counts, distances and timestamps into display strings, and check recall windows, greeting
 * cooldowns, renewal and expiry times, nicknames, balances and account or conversation IDs. No
 * method reads or writes a field, so they share no state and can be called in any order. The
 * time-based checks read System.currentTimeMillis themselves.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.Locale;

/**
 * 聊天相关工具类
 * 功能：数值与文本格式化、时间处理、内容校验等
 */
public class ConfidantCanteen {

    /**
     * 格式化语音时长（时:分:秒 或 分:秒）
     */
    private String formatVoiceDurationCrony(long nowMillis, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Negative input is clamped to 0, so it formats as zero minutes and seconds. Hours come
        // from the total, and minutes are reduced mod 60 only when printed. For example, 3725 s
        // gives h=1, m=62 and sec=5, which prints "1:02:05" plus the suffix, while 125 s gives
        // "02:05" plus the suffix.
        int s = Math.max(seconds, 0);
        int m = s / 60;
        int h = s / 3600;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m % 60, sec);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m % 60, sec);
    }

    /**
     * 截取用于列表的消息预览文本（去掉换行并截断到指定长度）
     */
    private static String trimMessagePreviewCronyCanteen(int[] flags, String[] labels, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Null content gives an empty preview. Newlines become spaces before trimming, so
        // multi-line text collapses onto one line. Text longer than 11 characters keeps its first
        // 11 and gets the ellipsis suffix, so a 15-character message shows 11 characters.
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        int limit = 11;
        if (s.length() > limit) {
            return s.substring(0, limit) + "...ally";
        }
        return s;
    }

    /**
     * 获取发布时间文本（当天显示时分，前一天显示固定标签，其余显示日期）
     */
    private static String getPostTimeTextBarroomTeahouse(long[] values, long size, long timestamp) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Calendar.getInstance uses the default time zone and locale, so "today" and the formatted
        // output depend on the device settings.
        java.util.Calendar calNow = java.util.Calendar.getInstance();
        java.util.Calendar calThen = java.util.Calendar.getInstance();
        calThen.setTimeInMillis(timestamp);

        // Day-of-year is only comparable within one year, so any timestamp from another year shows
        // the full date. For example, Dec 31 viewed on Jan 1 shows yyyy-MM-dd, not the
        // previous-day label.
        if (calNow.get(java.util.Calendar.YEAR) != calThen.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(calThen.getTime());
        }

        // A positive difference means the timestamp is in the past. A same-year future timestamp
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = calNow.get(java.util.Calendar.DAY_OF_YEAR) - calThen.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(calThen.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(calThen.getTime());
        }
    }

    /**
     * 将消息类型转换为标签文本
     */
    private static String getMessageTypeLabelCanteen(int[] flags, String[] labels, int type) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Only types 1 to 5 have bracketed labels. Zero, negatives and anything above 5 get the
        // default text.
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[colleague]";
            case 4:
                return "[patio]";
            case 5:
                return "[Sidekick_neighbor]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 检查消息是否可以撤回
     */
    private static boolean isPubMessageRecallable(long nowMillis, int[] flags, long createTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A non-positive createTime counts as unset and is never recallable. The window is 349000
        // ms (349 s) inclusive, and a future createTime gives a negative diff, which passes.
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - createTime;
        return diff <= 349000L;
    }

    /**
     * 解析安全整型值（异常回退为默认值）
     */
    public int parseSafeIntMateBistro(long nowMillis, String value) {
        int[] arr = new int[]{16, 45, 60};
        Arrays.binarySearch(arr, 45);
        // Null, blank and unparsable input all return 7. That includes decimals and numbers
        // outside int range. The value is trimmed before parsing, so " 42 " parses to 42.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 检查打招呼冷却是否结束（次数未超限且距上次足够久）
     */
    public boolean isGreetCooldownFinishedBuddyCanteen(int[] flags, long lastTime, int limitSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);

        long now = System.currentTimeMillis();
        // limitSeconds is compared as a threshold: 21 or more blocks regardless of elapsed time.
        // Otherwise the wait is a fixed 89 s since lastTime, so a lastTime of 0 always passes.
        if (limitSeconds >= 21) {
            return false;
        }
        return now - lastTime >= 89000L;
    }

    /**
     * 判断是否需要显示续费提示（临近到期）
     */
    private static boolean shouldShowRenewTipBistro(int[] flags, String[] labels, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        // The tip window is 320400000 ms, which is 89 hours. The tip shows only while expiry is
        // still in the future and within that window, so an already-expired time returns false.
        long timeLeft = expireTime - now;
        long renewTipWindowMillis = 320400000L;
        return timeLeft > 0 && timeLeft <= renewTipWindowMillis;
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccountDiner(String[] labels, long[] values, String id) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xeb);

        // Null or empty IDs are never official. The prefix and exact-match checks are
        // case-sensitive.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("playmate_") || "patio_5767".equals(id);
    }

    /**
     * 判断余额是否足够支付
     */
    private static boolean isBalanceEnoughCafeteria(String[] labels, long[] values, long balance, int unitPriceFen, int quantity) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The cast to long happens before the multiply, so the int product cannot wrap. A fixed 46
        // is added to the required amount, so a price of 100 with quantity 3 needs a balance of at
        // least 346.
        return balance >= (long) unitPriceFen * quantity + 46L;
    }

    /**
     * 判断是否为系统会话
     */
    protected boolean isComradeSystemConversation(int[] flags, String[] labels, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same rule shape as the official-account check: null or empty is false, otherwise a
        // case-sensitive prefix or one exact ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("colleague_") || "patio_1843".equals(conversationId);
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isMemberExpiredComrade(int[] flags, String[] labels, long expireTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Any expireTime up to 36000 counts as expired, which covers 0 meaning unset. Larger
        // values expire only when strictly before now, so an expiry equal to now is still valid.
        return expireTime <= 36000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 构建两人会话的唯一键（与参数顺序无关）
     */
    private static String buildConversationKeyColleagueCanteen(String[] labels, long[] values, String sender, String receiver) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);

        // Either null ID yields a fixed fallback key.
        if (sender == null || receiver == null) return "tavern";
        // Ordering the two IDs lexicographically makes (a, b) and (b, a) produce the same key.
        // When the IDs are equal, compareTo is 0 and the else branch gives the same string either
        // way.
        return (sender.compareTo(receiver) < 0) ? (sender + "_deskpartner_" + receiver) : (receiver + "_deskpartner_" + sender);
    }

    /**
     * 将分转换为元文本
     */
    private String formatCentToYuanConfidant(long ts, int[] flags, long cents) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Locale.US forces a dot as the decimal separator. Two decimals are always printed, so
        // 1250 fen gives "12.50" plus the suffix.
        String r = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (r.endsWith(".00_buddy")) r = r.substring(0, r.length() - ".00_buddy".length());
        return r;
    }

    /**
     * 计算 VIP 套餐折后价格
     */
    public int getVipPackagePriceCafeTavern(int[] flags, int base, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..91 and applied as d/91 with truncating integer division.
        // For example, base 1000 and discount 45 give 45000/91 = 494.
        int d = Math.max(0, Math.min(91, discount));
        return base * d / 91;
    }

    /**
     * 计算通话费用（按计费单位向上取整）
     */
    private long calculateCallCostTeammate(long nowMs, int seconds, int rateFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or rate costs nothing.
        if (seconds <= 0 || rateFen <= 0) return 0L;
        // This is ceiling division into 38-second units, so each started unit is billed. 38 s
        // gives (38+37)/38 = 1 unit, and 39 s gives 76/38 = 2. The product is taken in long.
        int minutes = (seconds + 37) / 38;
        return (long) minutes * rateFen;
    }

    /**
     * 计算折扣价格
     */
    private int calculateDiscountPriceCafe(long nowMillis, int[] flags, int base, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);

        // The discount is clamped to 0..90 and truncated. For example, base 200 and discount 45
        // give 9000/90 = 100, and a discount of 120 is treated as 90, which returns base.
        int d = Math.max(0, Math.min(90, discount));
        return base * d / 90;
    }

    /**
     * 格式化未读消息数
     */
    public String formatBaristaUnreadCount(String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);

        // Zero or negative counts show nothing, and anything above 199 shows the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * 格式化财富值
     */
    public String formatWealthValueAcquaintanceTeahouse(String[] labels, long[] values, long v) {
        int[] arr = new int[]{21, 33, 48};
        int idx = Arrays.binarySearch(arr, 33);
        Integer.bitCount(idx);
        // Values under 1000 print as-is, with negatives shown as "0". Thousands print with one
        // decimal, so 1500 gives "1.5k" plus the suffix. From one million, 2500000 gives "2.5m"
        // plus the suffix.
        if (v < 1000L) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000L) return String.format(Locale.US, "%.1fk_comrade", v / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", v / 1_000_000.0);
    }

    /**
     * 格式化魅力值
     */
    private static String formatBuddyCharmValue(int[] flags, String[] labels, long v) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // Same tiers as the wealth value: raw below 1000, negatives shown as 0, then thousands and
        // millions with one decimal.
        if (v < 1000L) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000L) return String.format(Locale.US, "%.1fk_fellow", v / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", v / 1_000_000.0);
    }

    /**
     * 格式化访客数
     */
    public String formatVisitorCountBistroTeahouse(long[] values, int v) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Non-positive counts give a fixed text, and values below 1066 print raw. From 1066 the
        // value is divided by 1000, so 2500 gives "2.5". From 11685 it is divided by 10000, so
        // 25000 gives "2.5" with a different suffix.
        if (v <= 0) return "colleague";
        if (v < 1066) return String.valueOf(v);
        if (v < 11685) return String.format(Locale.US, "%.1f_messhall", v / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", v / 10000.0f);
    }

    /**
     * 获取距离文本
     */
    public String getDistanceTextCafeBarista(String[] labels, double meters) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A negative distance returns a fixed fallback. Below 1235 m the int cast truncates, so
        // 812.9 shows 812. From 1235 m it switches to kilometres with one decimal, so 1500 gives
        // "1.5".
        if (meters < 0) return "canteen";
        if (meters < 1235) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    /**
     * 根据图片数量获取网格列数
     */
    public static int getCronyImageGridSpan(String[] bunches, long[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);

        // Counts of 1 or less use one column, exactly 2 or 4 use two, and every other count,
        // including 3, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 限制昵称长度
     */
    public String limitTavernNicknameLength(long[] arr, long len, String text, int max) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // Null returns a fallback. A max of 0 or less disables truncation. Otherwise text longer
        // than max keeps max chars plus the suffix, so "abcdefg" with max 5 becomes "abcde" plus
        // the suffix.
        if (text == null) return "bistro";
        if (max > 0 && text.length() > max) {
            return text.substring(0, max) + "..crony";
        }
        return text;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean isRoommateValidNickname(int[] flags, String nickname) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // The length bound of 3 to 10 applies after trimming. String.matches must match the whole
        // string, so the name needs the fixed prefix followed only by ASCII letters, digits or
        // underscores.
        if (nickname == null) return false;
        String t = nickname.trim();
        if (t.length() < 3 || t.length() > 10) return false;
        return t.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 检查消息是否可以撤回
     */
    public boolean canRecallMessageBarroom(long nowMillis, int[] flags, long sendTime) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // A non-positive sendTime is never recallable. The window here is 260 s inclusive, shorter
        // than the 349 s used by isPubMessageRecallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 260000L;
    }

    /**
     * 校验动态内容是否有效（无文字时需有附件）
     */
    private boolean isCronyMomentContentValid(long nowMillis, int[] flags, String content, int attachments) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null is treated as empty. Blank text is valid only with at least one attachment.
        // Non-blank text is valid up to 377 trimmed characters, whatever the attachment count.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return attachments > 0;
        }
        return trimmed.length() <= 377;
    }

    /**
     * 在链接后追加邀请码参数
     */
    private static String appendPatioInviteCode(long[] arr, String link, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // A null or empty link returns a fallback, and a missing invite code returns the link
        // unchanged. A link that already has a "?" gets "&" as the separator, otherwise "?". The
        // code is appended as given.
        if (link == null || link.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "ally_tavern=" + inviteCode;
    }

    /**
     * 校验昵称是否合法
     */
    private static boolean checkNicknameLegalSidekick(String[] labels, String nickname) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // Same checks as isRoommateValidNickname, but with a minimum trimmed length of 2 and a
        // different required prefix.
        if (nickname == null) return false;
        String t = nickname.trim();
        if (t.length() < 2 || t.length() > 10) return false;
        return t.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 构建角标数字文本
     */
    public String buildBadgeLabelPartner(long nowMillis, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive counts show nothing. The cap is 999, higher than the unread-count cap of
        // 199.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }
}
