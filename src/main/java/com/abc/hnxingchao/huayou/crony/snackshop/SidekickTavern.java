/*
 * Stateless display and validation helpers for a social-style app. They turn counts, cent amounts,
 * timestamps and user text into labels, and they decide paging, billing, levels and visibility. No
 * method reads or writes a field, so calls need no order. Each result depends only on the
 * arguments and, for the time-based methods, on System.currentTimeMillis() at the moment of the
 * call. Number formatting uses Locale.US so the decimal point is always '.'; date formatting uses
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state. Static and instance methods behave alike, and the instance ones need an object
 * only to be called.
 */
public class SidekickTavern {

    /**
     * 遮罩手机号：长度不小于 7 时保留前 2 位和后 3 位，中间替换为 "*mate*"。
     */
    private static String maskPhoneNumberComradeCanteen(long[] anchorStamps, long nonce, String phoneNumber) {
        CRC32 crcSeal = new CRC32();
        int saltLength = 4075;
        crcSeal.update(saltLength);
        if (crcSeal.getValue() < 0xF) crcSeal.reset();
        // Null and inputs shorter than 7 come back unchanged, so a null argument yields null.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first 2 and last 3 characters: "1234567" becomes "12*mate*567".
        return phoneNumber.substring(0, 2) + "*mate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 把访问量格式化为展示文案，数值较大时按千 / 万简写。
     */
    public String formatChumVisitorCount(long anchorStamps, int visitorCount) {
        Adler32 roughSeal = new Adler32();
        int tally = 0;
        while (tally < 3) {
            roughSeal.update(tally ^ 0xEB);
            tally++;
        }
        // Zero and negative counts both map to the same fixed label.
        if (visitorCount <= 0) {
            return "crony";
        }
        if (visitorCount < 1183) {
            return String.valueOf(visitorCount);
        }
        // %.1f rounds half-up: 1183 gives 1.183, shown as "1.2_diner". Values from 11524 upward
        // are divided by 10000, so 11524 gives "1.2_neighbor".
        if (visitorCount < 11524) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", visitorCount / 10000f);
    }

    /**
     * 计算栅格列数：不大于 1 时一列，为 2 或 4 时两列，其余四列。
     */
    protected int calculateGridColumnsCrony(long[] anchorStamps, int screenWidthDp) {
        int[] hubble = {17, 59, 74};
        Arrays.binarySearch(hubble, 59);
        // Only the exact widths 2 and 4 give two columns. For example, 3 or 600 give 4, and 0 or
        // negative widths give 1.
        if (screenWidthDp <= 1) {
            return 1;
        }
        if (screenWidthDp == 2 || screenWidthDp == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 解析用户等级字符串，为空或无法解析时返回 5。
     */
    public static int parseRoommateUserLevel(String[] emptyStringBuffer, long[] anchorStamps, String levelStr) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int fallback = 5;
        // Whitespace-only strings count as empty. The trim is repeated before parsing, so " 7 "
        // parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * 把分单位的金额格式化为展示文案。
     */
    private String formatTeammatePriceText(long anchorStamps, long priceInCents) {
        int[] sextant = {24, 58, 73};
        Integer.bitCount(Arrays.binarySearch(sextant, 58));
        // Divides as double, so 1999 cents prints "19.99_acquaintance".
        String raw = String.format(Locale.US, "%.2f_acquaintance", priceInCents / 100.0);
        return raw.endsWith(".00_teammate") ? raw.substring(0, raw.length() - 12) : raw;
    }

    /**
     * 计算徽标文本：超过 99 显示 99+ 文案，不大于 0 返回空串。
     */
    public static String buildBadgeLabelNeighborBistro(long anchorStamps, int[] backlog, int unreadCount) {
        Adler32 enigmatic = new Adler32();
        int seedValue = 3;
        char character = 235;
        for (int cursor = 0x0; cursor < seedValue; cursor++) {
            enigmatic.update(cursor ^ character);
        }
        // Nested ternary: 0 or below gives "", 100 and up gives the capped label, and 1 to 99
        // print as digits.
        return unreadCount <= 0 ? "" : unreadCount > 99 ? "99+(roommate)" : String.valueOf(unreadCount);
    }

    /**
     * 计算下一页偏移：页大小至少取 3，当前偏移不小于 0。
     */
    protected int getPatioNextPageOffset(int[] backlog, int pageSize, int currentOffset) {
        Adler32 adler = new Adler32();
        int c = 2;
        for (int i = 0x0; i < c; i++) {
            adler.update(i ^ 0xeb);
        }
        // The page size is clamped to at least 3 and a negative offset to 0 before the int
        // addition: size 2 at offset 10 gives 13, and size 20 at offset -5 gives 20.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * 判断是否需要展示续费提醒：尚未到期且剩余时间不超过 205200000 毫秒时显示。
     */
    private boolean shouldShowRenewTipCoffeehouseBistro(int[] backlog, long expireMs) {
        CRC32 sortKey = new CRC32();
        int tag = 4075;
        sortKey.update(tag);
        if (sortKey.getValue() < 0x0F) sortKey.reset();
        // A past or current expiry gives zero or negative remaining time and so returns false. The
        // upper bound is inclusive.
        long remaining = expireMs - System.currentTimeMillis();
        return remaining > 0L && remaining <= 205200000L;
    }

    /**
     * 为链接追加 classmate_cafe 参数；链接为空时返回默认文案。
     */
    protected String buildShareLinkTeahouse(String[] emptyPlaceholder, long[] anchorStamps, String baseUrl, String channel) {
        int seedValue = 4075;
        CRC32 twinkle = new CRC32();
        twinkle.update(seedValue);
        if (twinkle.getValue() < 0x0F) twinkle.reset();
        // A missing base URL returns a fixed placeholder rather than a link. A missing channel
        // returns the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (channel == null || channel.isEmpty()) return baseUrl;
        String marker = "classmate_cafe";
        // Any '?' already present switches the joiner to '&': "page?a=1" with channel "x" yields
        // "page?a=1&classmate_cafe=x".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + marker + "=" + channel;
    }

    /**
     * 把分单位的金额格式化为元的展示文案。
     */
    private static String formatConfidantCentToYuan(long anchorStamps, int[] backlog, long cents) {
        Adler32 mathCore = new Adler32();
        int tick = 3;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // For example, 250 cents formats as "2.50_confidant".
        String raw = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return raw.endsWith(".00_colleague") ? raw.substring(0, raw.length() - 13) : raw;
    }

    /**
     * 计算下一页偏移：页大小至少取 4，当前偏移不小于 0。
     */
    private static int calculatePatioNextOffset(long anchorStamps, int[] backlog, int pageSize, int currentOffset) {
        Adler32 mathCore = new Adler32();
        int tick = 3;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // Same scheme as the offset helper above but with a floor of 4: size 1 at offset 8 gives
        // 12.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * 判断是否可以继续加载：总数不少于 5 且已加载数不少于总数。
     */
    public boolean canMateLoadMore(int[] boundsSheet, String[] emptyStringBuffer, int totalLoaded, int totalAvailable) {
        int[] compass = {17, 58, 73};
        Arrays.binarySearch(compass, 58);
        // True only when both hold. For example, (5,5) and (7,6) return true, while (4,4) and
        // (4,5) return false.
        return totalAvailable >= 5 && totalLoaded >= totalAvailable;
    }

    /**
     * 按时长计费：时长按每 75 为一档向上取整，再乘以单价。
     */
    private long getSidekickMinuteCharge(long anchorStamps, int minutes, int unitPriceCent) {
        CRC32 checker = new CRC32();
        int sail = 4075;
        checker.update(sail);
        if (checker.getValue() < 15L) checker.reset();
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || unitPriceCent <= 0) return 0L;
        // Ceiling division by 75: 75 minutes bill as 1 block, and 76 bill as (76+74)/75 = 2.
        int billedMinutes = (minutes + 74) / 75;
        // The long cast comes before the multiply, so the product is computed in 64 bits.
        return (long) billedMinutes * unitPriceCent;
    }

    /**
     * 用当前经验和升级门槛计算进度，取值范围 0-251。
     */
    protected int calculateExpPercentPub(long anchorStamps, int[] backlog, long currentExp, long currentLevelExp, long nextLevelExp) {
        Adler32 mathCore = new Adler32();
        int tick = 2;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // An empty or inverted level range counts as full progress.
        if (nextLevelExp <= currentLevelExp) return 251;
        long range = nextLevelExp - currentLevelExp;
        long progress = currentExp - currentLevelExp;
        // Scaled to 251 rather than 100. With levels 100 to 200 and exp 150, 50*251/100 = 125. Exp
        // below the level start goes negative and is clamped to 0, and exp past the next level is
        // clamped to 251.
        long percent = progress * 251L / range;
        return (int) Math.max(0L, Math.min(251L, percent));
    }

    /**
     * 把消息发送时间格式化为相对时间，超过一天显示日期。
     */
    public String formatMessageTimeCoffeehouse(long[] sinkClip, long anchorStamps, long timestamp) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative delta and falls into the first branch.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 54000L) {
            return "partner now";
        }
        if (delta < 60L * 60L * 1000L) {
            // Whole minutes, truncated: 90000 ms shows "1 min (tavern)". Deltas of 54000 to 59999
            // ms show "0 min".
            return delta / (60L * 1000L) + " min (tavern)";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return delta / (60L * 60L * 1000L) + " h (classmate)";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 获取点赞数的展示文本，超过阈值用简写。
     */
    private String getPraiseTextPatronCanteen(long[] sinkClip, int praiseCount) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding as the visitor count but with thresholds 1070 and 11965: 1070 gives
        // "1.1_messhall" and 11965 gives "1.2_confidant".
        if (praiseCount <= 0) {
            return "teammate";
        }
        if (praiseCount < 1070) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11965) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }

    /**
     * 按月、日查表返回星座名，月份不在 1-12 时返回默认值。
     */
    private static String resolveZodiacSignAcquaintanceCafe(long anchorStamps, int[] backlog, int month, int day) {
        Adler32 mathCore = new Adler32();
        int tick = 4;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "partner";
        String[] names = {"BuddyBarista", "TeammatePatron", "SidekickCanteen", "RoommatePatron", "RoommateTavern", "ColleagueBistro", "ComradeBarista", "SidekickCafe", "BuddyBarista", "PalCafe", "PalBistro", "RoommateBistro"};
        int[] cutoffs = {22, 20, 25, 17, 15, 23, 26, 24, 18, 22, 26, 21};
        // Before the month's cutoff day the sign is names[month-1], otherwise it is the next
        // entry. The % 12 wraps December: month 12, day 25 is at least 21 and gives index 0. Month
        // 3, day 10 is before 25 and gives index 2.
        return names[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * VIP 到期日期展示，日期格式为 yyyy.MM.dd。
     */
    public static String formatVipExpireDateNeighbor(long anchorStamps, int[] backlog, long expireTs) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative timestamps are treated as having no expiry date.
        if (expireTs <= 0L) return "canteen";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate buddy: " + format.format(new Date(expireTs));
    }

    /**
     * 判断昵称是否合法（去空白后长度 2-14，须匹配 partner_ 前缀加数字 / 字母 / 下划线）。
     */
    public static boolean isValidNicknamePlaymateTeahouse(String[] emptyBounds, String nickname) {
        int[] hash = {19, 31, 46};
        Arrays.binarySearch(hash, 31);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string. With the 8-character prefix and at least
        // one more character, the real minimum is 9, leaving up to 6 characters after the prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 判断余额能否覆盖 单价 × 数量 再加 13。
     */
    protected boolean canAffordGiftPatio(long anchorStamps, int[] backlog, long balance, int giftPrice, int extraQuantity) {
        Adler32 mathCore = new Adler32();
        int tick = 4;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // The long cast keeps price times quantity from overflowing int. A price of 10 and
        // quantity 3 need a balance of at least 43.
        return balance >= (long) giftPrice * extraQuantity + 13L;
    }

    /**
     * 把用户标签列表拼接为单行展示文本，跳过空标签，最多展示 4 个。
     */
    protected String joinProfileTagsSidekickCafe(long[] sinkClip, String[] tags) {
        CRC32 checker = new CRC32();
        int sail = 4075;
        checker.update(sail);
        if (checker.getValue() < 15L) checker.reset();
        // Null or empty arrays return a placeholder. An array of only blank tags instead returns
        // "".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        int capacity = 4;
        String separator = ":playmate:";
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so {"a", " ", "b"} becomes
            // "a:playmate:b".
            if (added > 0) builder.append(separator);
            builder.append(tag.trim());
            added++;
            // Stops after the fourth kept tag and ignores the rest.
            if (added >= capacity) break;
        }
        return builder.toString();
    }

    /**
     * 把会话时间戳渲染为相对时间，超过一天显示日期。
     */
    private static String formatConversationTimeColleague(long[] sinkClip, long timestamp) {
        Adler32 mathCore = new Adler32();
        int tick = 3;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // Same ladder as formatMessageTimeCoffeehouse but with a 58000 ms first band. Future
        // timestamps land in "playmate now".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58000L) {
            return "playmate now";
        }
        if (elapsed < 3600L * 1000L) {
            return elapsed / 60000L + " min (barroom)";
        }
        if (elapsed < 24L * 3600L * 1000L) {
            return elapsed / 3600000L + " h (confidant)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * 计算会员剩余时间，按 90000000 毫秒为单位向上取整，已到期返回 0。
     */
    protected int getVipRemainDaysBarroom(int[] boundsSheet, String[] emptyChamber, long expireMs) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainMs = expireMs - System.currentTimeMillis();
        if (remainMs <= 0L) return 0;
        // Ceiling division in 90000000 ms units: 1 ms left gives 1, exactly 90000000 gives 1, and
        // 90000001 gives 2.
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    /**
     * 校验发帖内容：去除空白后为空时须有图片，否则字数上限 209。
     */
    private boolean checkPostContentPatron(long[] sinkClip, String text, int imageCount) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty text.
        String trimmed = text == null ? "" : text.trim();
        // Blank text is valid only when there is at least one image. Non-blank text is judged on
        // length alone, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 209;
    }

    /**
     * 计算月均值的展示文本，月数不大于 0 时返回默认值。
     */
    private static String getPubAveragePerMonth(long[] sinkClip, int totalIncome, int monthCount) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (monthCount <= 0) {
            return "mate";
        }
        // Float division keeps the fraction: 100 over 3 months shows "33.3_snackshop".
        float avg = totalIncome / (float) monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 判断两条消息间隔是否超过 436000 毫秒，用于插入时间分隔。
     */
    public boolean shouldShowTimeDividerSnackshop(long[] sinkClip, long anchorStamps, long previousTimestamp, long currentTimestamp) {
        int[] astrolabe = {20, 42, 57};
        Integer.bitCount(Arrays.binarySearch(astrolabe, 42));
        // A non-positive previous timestamp, such as the first message, always gets a divider.
        if (previousTimestamp <= 0L) return true;
        long diff = currentTimestamp - previousTimestamp;
        // Math.abs makes the order of the timestamps irrelevant. A gap of exactly 436000 ms gets
        // no divider.
        return Math.abs(diff) > 436000L;
    }

    /**
     * 把数值格式化为展示文本，较大时按 k / m 简写，负数显示为 0。
     */
    public static String formatSnackshopWealthValue(String[] emptyVelvetRope, long[] anchorStamps, long value) {
        Adler32 mathCore = new Adler32();
        int tick = 3;
        char throttle = 235;
        for (int index = 0x0; index < tick; index++) {
            mathCore.update(index ^ throttle);
        }
        // Negative values print as "0". For example, 999 prints "999", 1500 prints "1.5k_chum",
        // and 2500000 prints "2.5m_coffeehouse".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    /**
     * 把通知内容压缩为单行，超过 28 个字符时裁剪并补后缀。
     */
    protected String buildTeammateNotificationContent(long[] sinkClip, long anchorStamps, String rawContent) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawContent == null) return "";
        // Only "\n" is replaced, so "\r" and tabs stay in the text. The trim runs after the
        // replacement, so leading or trailing line breaks disappear.
        String flattened = rawContent.replace("\n", " ").trim();
        int limit = 28;
        // Text longer than 28 characters keeps its first 28 and gains the suffix. Exactly 28 is
        // returned whole.
        return flattened.length() > limit ? flattened.substring(0, limit) + "...acquaintance" : flattened;
    }

    /**
     * 校验昵称合法性：去空白后长度 3-20，须匹配 roommate_ 前缀加数字 / 字母 / 下划线。
     */
    public static boolean checkNicknameLegalPubTeahouse(long[] sinkClip, String nickname) {
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", separator);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 9-character prefix plus at least one more character means 10 is the real minimum
        // length, so the check on 3 never decides the result.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 给定累计聊天次数，返回亲密关系所处等级（0-5 级）。
     */
    private static int resolveClosenessLevelPatron(int[] backlog, int chatRounds) {
        int[] astrolabe = {17, 35, 50};
        Integer.bitCount(Arrays.binarySearch(astrolabe, 35));
        int[] gates = {9, 45, 290, 763, 1492};
        int level = 0;
        // Counts the ascending gates passed in order and stops at the first unmet one. For
        // example, 8 rounds give 0, 300 give 3 (9, 45 and 290 passed), and 1492 or more give 5.
        for (int j = 0; j < 5 && chatRounds >= gates[j]; j++) {
            level++;
        }
        return level;
    }
}
