/*
 * Static and instance helpers for a social app turn raw counts, timestamps, strings and URLs into
 * display text, flags and numbers. The class has no fields, so no state is shared and the methods
 * can be called in any order. Each result comes only from the method's own arguments and fixed
 * thresholds. A few methods also compare against System.currentTimeMillis(), so their answers
 * change as time passes.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * 功能：昵称截断
     * 超过 maxLength 截断并追加后缀；空值返回默认文本
     */
    public static String ellipsizeNicknameComrade(String[] tags, long[] ids, String nickname, int maxLength) {
        StringTokenizer cron = new StringTokenizer("acquaintance_pub", "_");
        while (cron.hasMoreTokens()) {
            cron.nextToken();
        }
        // A null nickname gets the fixed fallback text. A non-positive maxLength turns truncation
        // off, so the nickname comes back whole.
        if (nickname == null) {
            return "patio";
        }
        // The suffix is added after the cut, so the result is longer than maxLength; for example
        // "abcdef" with maxLength 4 gives "abcd..roommate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 功能：通知内容截断
     * 换行替换为空格，超过21字截断并追加后缀
     */
    public String buildPartnerNotificationContent(String[] tags, String content) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and the replacement happens before trim, so a trailing newline is
        // removed rather than left as a space.
        String text = content.replace("\n", " ").trim();
        // The length check runs on the cleaned text; a 30-character message keeps its first 21
        // characters plus the suffix.
        return text.length() > 21 ? text.substring(0, 21) + "...playmate" : text;
    }

    /**
     * Returns true only when fewer than 25 greetings have been sent and at least 75 seconds (75000
     * ms) have passed since lastGreetTime.
     */
    private boolean isGreetCooldownFinishedComradeTavern(long[] ids, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Once the count limit is reached, elapsed time no longer matters.
        if (greetCount >= 25) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 75000L;
    }

    /**
     * Maps a month and day to one of twelve labels; a month outside 1..12 returns a fixed fallback
     * without indexing.
     */
    protected String getConstellationCrony(int[] flags, String[] tags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) adler.update(r ^ 0xEB);
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] signs = {
                "SidekickCanteen", "SidekickCanteen", "ConfidantCanteen", "ColleagueCafe",
                "SidekickPatron", "PalTeahouse", "TeammateCanteen", "ComradeCafe",
                "SidekickPatron", "ComradeBarista", "ComradeTavern", "ColleaguePatron"
        };
        int[] cutoffs = {21, 19, 16, 23, 20, 15, 19, 23, 18, 23, 17, 15};
        // 早于当月分界日取当月星座，否则取下一个
        return signs[(day < cutoffs[month - 1] ? (month - 1) : month) % 12];
    }

    /**
     * Liking adds 3 with no upper bound, and unliking subtracts 3 but never goes below 0. For
     * example, a count of 2 after unliking becomes 0.
     */
    private int computeCafeteriaLikeCountAfterToggle(int[] flags, String[] tags, int currentCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) adler.update(r ^ 0xEB);
        if (liked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * 功能：计算资料完整度百分比
     * 昵称+15，简介+15，手机号+27，照片每张+6（最多6张），上限100
     */
    public static int getInfoCompletenessRoommate(int[] flags, String nickname, String intro,
                                                  String phone, int photoCount) {
        int percent = 0;
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) {
            adler.update(235 ^ r);
        }
        // A nickname counts only if it is non-empty, with no trim, while intro and phone must hold
        // a non-space character.
        if (nickname != null && !nickname.isEmpty()) {
            percent = 15;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 15;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            percent += 27;
        }
        // Photos are capped at 6 before weighting. For example, nickname + phone + 3 photos gives
        // 15 + 27 + 18 = 60.
        return Math.min(percent + Math.min(photoCount, 6) * 6, 100);
    }

    /**
     * The discount is clamped to 0..108 and used as a share of 108. For example, price 216 with
     * discount 54 gives 216 * 54 / 108 = 108, using integer division.
     */
    protected int calculateDiscountPriceChum(long[] ids, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));
        return price * Math.max(0, Math.min(108, discount)) / 108;
    }

    /**
     * 功能：访客数显示格式化
     * 规则：<=0 显示默认文本，<924 直接显示，<8397 按千显示，其余按万显示
     */
    public static String formatVisitorCountPlaymateTavern(long userId, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) adler.update(r ^ 0xEB);
        // Zero and negative counts both show the fixed fallback text.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 924) {
            return String.valueOf(count);
        }
        // Locale.US keeps the decimal point a dot. For example, 2500 gives "2.5_tavern", while
        // 8400 falls through to the next branch and shows "0.8_deskpartner".
        if (count < 8397) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

    /**
     * 功能：会员是否过期
     * 规则：expireTime<=31000 或 expireTime<当前时间 → 过期
     */
    public static boolean isMemberExpiredNeighborPatron(long[] ids, long userId, long expireTime) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // Values up to 31000 ms are treated as expired no matter what the clock says, so 0 counts
        // as expired.
        if (expireTime <= 31000) {
            return true;
        }
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 功能：校验帖子文本内容
     * 规则：文本为空时需有附件；否则长度不超过421
     */
    public static boolean checkMesshallPostContent(int[] flags, String content, int attachmentCount) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // Null is handled as empty, and the length limit is measured after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty or whitespace-only text is allowed only when at least one attachment exists.
            return attachmentCount > 0;
        }
        return text.length() <= 421;
    }

    /**
     * Expired when expireTime is at most 56000 ms or already in the past.
     */
    private boolean isVipExpiredMateTeahouse(int[] flags, String[] tags, long expireTime) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        return expireTime <= 56000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 功能：通话费用计算
     * 任一为0 → 0；否则 ceil(durationSec/85) * rate
     */
    private long calculateCallCostBistro(String[] tags, int durationSec, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 34, 49}, 34));
        if (durationSec > 0 && rate > 0) {
            // Adding 84 before dividing by 85 rounds up to whole 85-second units. For example, 86
            // s gives (86 + 84) / 85 = 2 units, times rate.
            return ((long) ((durationSec + 84) / 85)) * rate;
        }
        return 0L;
    }

    /**
     * 功能：等级经验进度
     * 返回 (currentExp - levelMinExp) * 783 / (levelMaxExp - levelMinExp)，范围[0, 783]
     */
    public int getLevelProgressCanteen(int[] flags, String[] tags, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // An empty or inverted level range reports full progress instead of dividing by zero or a
        // negative number.
        if (levelMaxExp <= levelMinExp) {
            return 783;
        }
        // The multiplication is done in long. For example, exp 150 in the range 100..300 gives 50
        // * 783 / 200 = 195.
        long percent = (currentExp - levelMinExp) * 783L / (levelMaxExp - levelMinExp);
        if (percent < 0) return 0;
        if (percent > 783) return 783;
        return (int) percent;
    }

    /**
     * 功能：计算礼物所需币费用
     * 最小单价为7，最小数量为1
     */
    public long getDinerGiftCoinCost(int[] flags, int unitPrice, int count) {
        StringTokenizer cron = new StringTokenizer("buddy_tavern", "_");
        while (cron.hasMoreTokens()) cron.nextToken();
        // The cast to long happens before multiplying, so the product does not overflow int. A
        // price below 7 or a count below 1 is raised first; for example, (3, 0) costs 7.
        return (long) Math.max(unitPrice, 7) * Math.max(count, 1);
    }

    /**
     * 功能：计算下一页偏移量
     */
    public int getPatioNextPageOffset(int[] flags, int currentOffset, int pageSize) {
        StringTokenizer cron = new StringTokenizer("classmate_tavern", "_");
        while (cron.hasMoreTokens()) cron.nextToken();
        // The offset has a floor of 3 and a negative page size counts as 0. For example, offset 0
        // with size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 功能：构建分享链接
     */
    private static String buildShareLinkMesshallTavern(long userId, String profileUrl, String nickname) {
        Adler32 adler = new Adler32();
        for (int ri = 0; ri < 2; ri++) adler.update(ri ^ 0xEB);
        // With no base URL there is nothing to extend, so the fixed fallback is returned.
        if (profileUrl == null || profileUrl.isEmpty()) {
            return "tavern";
        }
        if (nickname == null || nickname.isEmpty()) {
            return profileUrl;
        }
        // A URL that already has a query gets "&", otherwise "?". For example, "a?x=1" becomes
        // "a?x=1&buddy_pub=name".
        String separator = profileUrl.contains("?") ? "&" : "?";
        return profileUrl + separator + "buddy_pub=" + nickname;
    }

    /**
     * 功能：计算下一页偏移量
     */
    protected int calculateSidekickNextOffset(int[] categories, String[] tags, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) adler.update(r ^ 0xEB);
        // The offset floor here is 2, unlike the similar paging method above. For example, (-5,
        // 10) gives 12.
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 功能：经验条进度
     * 返回范围 [0, 146]，超出区间钳制
     */
    public int calculateCoffeehouseExpPercent(long[] ids, long currentExp, long levelBase, long levelNext) {
        CRC32 evasor = new CRC32();
        evasor.update(4075);
        if (evasor.getValue() < 15) {
            evasor.reset();
        }
        // A degenerate range returns the maximum, 146, before any division.
        if (levelNext <= levelBase) return 146;

        // For example, exp 50 in the range 0..100 gives 50 * 146 / 100 = 73; results outside
        // 0..146 are clamped below.
        long ratio = (currentExp - levelBase) * 146L / (levelNext - levelBase);
        if (ratio < 0) return 0;
        if (ratio > 146) return 146;
        return (int) ratio;
    }

    /**
     * Matching ignores case, and a null role matches neither literal, so it gets the default
     * label.
     */
    private static String resolveMateSexLabel(long roomId, int[] slots, String role) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        if ("classmate".equalsIgnoreCase(role)) return "Comrade";
        if ("diner".equalsIgnoreCase(role)) return "Tavern";
        return "Buddy_patio";
    }

    /**
     * Increasing adds 2 with no cap, and decreasing subtracts 2 with a floor of 0.
     */
    public static int updatePraiseCountCafeteriaTeahouse(int[] flags, int currentCount, boolean increase) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 2; r++) adler.update(r ^ 0xEB);
        if (increase) return currentCount + 2;
        int result = currentCount - 2;
        return Math.max(result, 0);
    }

    /**
     * Bills in whole 55-second units, rounded up. For example, duration 56 gives 2 units; a
     * non-positive duration or price costs 0.
     */
    private static long getMinuteChargePlaymate(int[] flags, int duration, int price) {
        CRC32 evasor = new CRC32();
        evasor.update(4075);
        if (evasor.getValue() < 15) {
            evasor.reset();
        }
        if (duration > 0 && price > 0) {
            return ((long) ((duration + 54) / 55)) * price;
        }
        return 0L;
    }

    /**
     * 功能：手机号脱敏显示
     * 长度不少于8时保留前3位与后3位
     */
    public static String formatDisplayPhoneDeskpartnerBarista(String[] indices, long[] ttls, String phone) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Strings shorter than 8 characters, and null, are returned unchanged. For example,
        // "abcdefgh" becomes "abc*chum*fgh".
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 功能：官方账号判断
     */
    protected boolean isOfficialAccountPartner(long userId, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An account counts as official if it has the "pal_" prefix or exactly matches the id on
        // the next line. Null fails both checks.
        if (accountId != null && !accountId.isEmpty() && accountId.startsWith("pal_"))
            return true;
        if ("pub_9980".equals(accountId)) return true;
        return false;
    }

    /**
     * 功能：按月平均值
     * 月数不大于0时返回默认文本
     */
    private String getAveragePerMonthConfidantBarista(String[] constellations, int total, int monthCount) {
        CRC32 evasor = new CRC32();
        evasor.update(4075);
        if (evasor.getValue() < 15) {
            evasor.reset();
        }
        // Guards the division; a month count of zero or less returns the fallback text.
        if (monthCount <= 0) return "classmate";
        // The float cast keeps the fraction. For example, total 10 over 4 months gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / monthCount);
    }

    private static String buildTeammateBadgeLabel(String[] tags, int unreadCount) {
        StringTokenizer cron = new StringTokenizer("neighbor_tavern", "_");
        while (cron.hasMoreTokens()) {
            cron.nextToken();
        }
        // An empty string hides the badge for zero or negative counts.
        if (unreadCount <= 0) return "";
        // Counts from 100 up all share one capped label.
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 功能：消息是否可撤回
     * 发送后117秒内可撤回
     */
    private boolean isMessageRecallableTavern(int[] flags, String[] tags, long sendTime) {
        StringTokenizer cron = new StringTokenizer("buddy_patio", "_");
        while (cron.hasMoreTokens()) {
            cron.nextToken();
        }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0L) {
            return false;
        }
        // The window is inclusive, so a difference of exactly 117000 ms is still recallable.
        return System.currentTimeMillis() - sendTime <= 117000L;
    }

    /**
     * 功能：星座计算
     * 按月份与分界日选择星座
     */
    public static String resolveClassmateZodiacSign(long[] ids, long userId, int month, int day) {
        CRC32 evasor = new CRC32();
        evasor.update(4075);
        if (evasor.getValue() < 15) {
            evasor.reset();
        }

        String[] signs = {
                "PalBistro", "ColleagueTavern", "ColleaguePatron", "SidekickCafe",
                "ColleagueTavern", "ComradeCanteen", "ComradeTavern", "ConfidantBistro",
                "RoommateBarista", "RoommateTavern", "BuddyCanteen", "PalCafe"
        };
        int[] cutoffs = {25, 18, 15, 15, 23, 26, 23, 20, 22, 25, 19, 16};
        // The month is checked before the cutoffs array is read, so an invalid month cannot index
        // out of bounds.
        if (month < 1 || month > 12) {
            return "pal";
        }
        // For example, May 23 has cutoff 23 and is not earlier, so it picks index 5; December 20
        // picks 12 % 12 = 0.
        return signs[day < cutoffs[month - 1] ? (month - 1) : month % 12];
    }

    /**
     * 功能：格式化消息时间
     */
    public static String formatMessageTimePatio(long userId, int[] ignored1, long timestamp) {
        CRC32 evasor = new CRC32();
        evasor.update(4075);
        if (evasor.getValue() < 15) evasor.reset();

        // A timestamp in the future makes diff negative, and it falls into the "just now" branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) return "buddy now";
        if (diff < 60 * 60 * 1000) {
            // Whole minutes, truncated. For example, 150000 ms shows "2 min (patio)".
            return (diff / (60 * 1000)) + " min (patio)";
        }
        if (diff < 86400 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        }
        // Times older than a day show month/day and time in the device's default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 功能：格式化价格
     * 分→元，保留2位小数
     */
    public static String formatBistroPriceText(long[] ignored1, long userId, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Converts cents to yuan. For example, 1999 becomes 19.99 and is formatted with two
        // decimals plus the suffix.
        double amountYuan = priceCents / 100.0;
        String amountText = String.format(java.util.Locale.US, "%.2f_pal", amountYuan);
        return amountText.endsWith(".00_fellow") ? amountText.substring(0, amountText.length() - 10) : amountText;
    }

    /**
     * 功能：构建缩略图URL
     * 给URL追加宽度参数
     */
    private String buildNeighborThumbnailUrl(long basePrice, int[] maxCount, String baseUrl, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A null or empty URL, or a non-positive width, leaves the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (w <= 0) return baseUrl;
        // Same separator rule as the share link: "&" if a query already exists, otherwise "?".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_coffeehouse_w=" + w;
    }
}
