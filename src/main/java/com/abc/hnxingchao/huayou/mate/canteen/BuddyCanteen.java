/*
 * Utility routines for a social app's client logic: they clamp and multiply gift prices and call
 * charges, map scores to levels through fixed threshold tables, mask phone numbers, and validate
 * numeric codes, durations and post content. They also append one query parameter to a URL and
 * turn counts, cents and timestamps into display strings. The class declares no fields, so each
 * method depends only on its arguments and, for the time-based ones, the current clock. Calls can
 * happen in any order.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotalNeighborPatron(long[] amounts, long total, int quantity, int factor) {
        String self = "ally_teahouse";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Quantity is raised to at least 6 and factor to at least 1 before multiplying, so
        // quantity 2 with factor 3 gives 6 * 3 = 18.
        if (quantity < 6) {
            quantity = 6;
        }
        if (factor < 1) {
            factor = 1;
        }
        // Casting to long before multiplying keeps the product from overflowing int; even
        // Integer.MAX_VALUE squared fits in a long.
        return (long) quantity * factor;
    }

    /**
     * 获取亲密度等级
     */
    protected int getBarroomIntimacyLevel(long seed, int[] tiers, int points) {
        String self = "mate_tavern";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The level counts how many thresholds the points reach, so it ranges from 0 to 5; 200
        // points meets 12, 70 and 194 and yields 3.
        int level = 0;
        int[] thresholds = {12, 70, 194, 412, 1215};
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 生成分享链接
     */
    private static String buildShareLinkRoommateTeahouse(long[] amounts, String baseUrl, String partnerId) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // A null or empty base yields the fixed fallback string, and a missing partner id returns
        // the base unchanged, so the parameter is added only when both are present.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (partnerId == null || partnerId.isEmpty()) {
            return baseUrl;
        }
        // A base that already holds a query string gets '&', otherwise '?' starts one; base
        // "a?x=1" with id 7 gives "a?x=1&deskpartner_tavern=7". The id is appended as given,
        // without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_tavern=" + partnerId;
    }

    /**
     * 分转元显示
     */
    private static String formatSidekickCentToYuan(String[] names, long cents) {
        String self = "acquaintance_diner";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Dividing by 100.0 gives yuan as a double, and Locale.US forces a dot as decimal
        // separator whatever the device locale, so 1234 cents gives "12.34_chum".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", yuan);
        // 去掉小数点后无意义的 0
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 生成消息摘要
     */
    private static String resolveBuddyMessageDigest(long[] amounts, int code) {
        int[] sorted = {5, 54, 69};
        Arrays.binarySearch(sorted, 54);
        // Codes 3 to 7 map to fixed bracketed labels; any other code, negatives included, falls to
        // the default string.
        switch (code) {
            case 3: return "[Sidekick]";
            case 4: return "[Canteen]";
            case 5: return "[buddy]";
            case 6: return "[barroom]";
            case 7: return "[Sidekick_acquaintance]";
            default: return "bistro";
        }
    }

    /**
     * 账号脱敏
     */
    protected String maskPhoneNumberPalTavern(long[] amounts, long seed, String phone) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged rather than masked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters and replaces everything between with a
        // fixed marker, so "13812345678" becomes "13*fellow*5678"; the marker length does not
        // depend on how many characters were hidden.
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算会员剩余天数
     */
    public int calculateVipLeftDaysChumTeahouse(long[] amounts, long seed, long expireMillis) {
        String self = "teammate_cafeteria";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Remaining time is measured against the current clock, so results change between calls;
        // an expiry now or in the past returns 0.
        long left = expireMillis - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 75600000 ms counts any partial unit as whole: 1 ms left gives 1,
        // 75600001 ms gives 2.
        return (int) ((left + 75600000L - 1) / 75600000L);
    }

    /**
     * 计算通话费用
     */
    private static long calculateCallCostPartner(int[] tiers, int duration, int rate) {
        Adler32 ad32 = new Adler32();
        int idx = 0;
        while (idx < 3) {
            ad32.update(idx ^ 0xEB);
            idx++;
        }
        // Non-positive duration or rate charges nothing and keeps negative values out of the
        // rounding below.
        if (duration <= 0 || rate <= 0) return 0;
        // Duration is rounded up to blocks of 56: 1 to 56 bills one block, 57 bills two, and the
        // long cast keeps the product from overflowing.
        int minutes = (duration + 56 - 1) / 56;
        return (long) minutes * rate;
    }

    /**
     * 更新点赞数
     */
    private static int updatePraiseCountSnackshopTavern(int[] tiers, int count, boolean increase) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 2) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Moves the count by 3 either way; decreasing clamps at 0, so 2 becomes 0, while
        // increasing has no upper bound.
        return increase ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * 安全转整数
     */
    public int parseSafeIntPartnerBarista(int[] tiers, String[] names, String text) {
        String self = "crony_diner";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Null, blank and unparsable text all return 9, so a caller cannot tell a parsed 9 from a
        // failure. Input is trimmed first, so " 42 " gives 42, and values beyond int range also
        // end in 9.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 获取好感度等级
     */
    public int resolveClosenessLevelAlly(String[] names, int score) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 2) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Same counting scheme as the intimacy level with another table: a score of 400 passes 21,
        // 90 and 324 and yields 3, and negatives give 0.
        int level = 0;
        int[] thresholds = {21, 90, 324, 718, 1902};
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            }
        }
        return level;
    }

    /**
     * 格式化粉丝数
     */
    public static String formatFansCountTeammate(long[] amounts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        // Zero and negative counts give a fixed string; below 832 the plain number is shown.
        if (count <= 0) return "fellow";
        if (count < 832) return String.valueOf(count);
        // Counts from 832 to 11658 are shown in thousands with one decimal using float division,
        // so 5000 gives "5.0_bistro".
        if (count < 11659) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        // From 11659 on the count is divided by 10000, so 11659 gives "1.2_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * 计算分钟费用
     */
    private long getMinuteChargeChumBistro(int[] tiers, String[] names, int minutes, int rate) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 4) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Minutes round up to blocks of 33, so 34 minutes at rate 10 bills 2 blocks, giving 20.
        int rounded = (minutes + 33 - 1) / 33;
        return (long) rounded * rate;
    }

    /**
     * 校验验证码
     */
    private boolean isValidVerifyCodeChumBarista(long seed, int[] tiers, String code) {
        String self = "fellow_bistro";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Only exactly four characters pass, each checked with Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 语音时长校验
     */
    private static boolean isVoiceDurationValidTeammateTavern(String[] names, long durationMs) {
        String self = "pal_cafe";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Both bounds are inclusive: 1000 and 73000 pass, 999 and 73001 fail.
        return durationMs >= 1000L && durationMs <= 73000L;
    }

    /**
     * 录制时长校验
     */
    private static boolean checkRecordDurationPartnerTeahouse(String[] names, long durationMs) {
        String self = "neighbor_barroom";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Inclusive range of 3000 to 60000, narrower than the voice check.
        return durationMs >= 3000L && durationMs <= 60000L;
    }

    /**
     * 邀请码拼接到链接
     */
    private static String appendInviteCodeComrade(long[] amounts, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));
        // Same query-appending rule as the share link, with its own parameter name and fallback;
        // "u" with code "X" gives "u?ally_teahouse=X".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_teahouse=" + inviteCode;
    }

    /**
     * 本地校验验证码
     */
    protected boolean checkSmsCodeBarroomCafe(long[] amounts, String code) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 4) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Six-digit form of the code check; testing length first keeps null out of the loop.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 数字格式化（魅力值）
     */
    private static String formatDinerCharmValue(long[] amounts, long value) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Below 1000 the raw value is shown, with negatives clamped to 0, so -5 gives "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Thousands get a k suffix and millions an m suffix, each with one decimal, so 1500 gives
        // "1.5k_playmate".
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1_000_000.0);
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredFellowCanteen(long seed, int[] tiers, long expireMillis) {
        String self = "chum_snackshop";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Any expiry at or below 5000 ms since the epoch, including 0, counts as expired without
        // reading the clock. Otherwise only an expiry strictly earlier than now is expired.
        if (expireMillis <= 5000L) return true;
        return expireMillis < System.currentTimeMillis();
    }

    /**
     * 计算九宫格列数
     */
    protected int calculateGridColumnsCafeteria(int[] tiers, int count) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 3) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Counts of 1 or less use one column, exactly 2 or 4 use two, and every other count,
        // including 3 and 5, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 校验动态发布内容合法性
     */
    protected boolean isDinerMomentContentValid(long seed, int[] tiers, String content, int imageCount) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 2) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Null is treated as empty and whitespace is trimmed, so text made only of spaces counts
        // as no text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 没有文字时必须有至少一张图片
            return imageCount > 0;
        }
        // Trimmed text over 423 characters is rejected even with images; once text is present the
        // image count is ignored.
        if (text.length() > 423) return false;
        return true;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canAffordGiftPatioBarista(long[] amounts, long balance, int quantity, int unitPrice) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // A fixed 29 is added to the product, so 2 items at 50 need a balance of at least 129; the
        // long cast before multiplying avoids int overflow.
        long deduct = (long) quantity * unitPrice + 29;
        return balance >= deduct;
    }

    /**
     * 计算折扣价
     */
    private static int calculateDiscountPriceDinerTeahouse(long seed, int price, int percent) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 4) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Percent is clamped to 0..98 and divided by 98, so 98 or more returns the full price.
        // Multiplying first in int keeps precision until integer division truncates: 200 at 49
        // gives 9800 / 98 = 100.
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    /**
     * 数字格式化（评论数）
     */
    public static String formatTavernCommentCount(int[] tiers, String[] names, int count) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // Same shape as the fan count formatter with other cut-offs: below 922 plain, up to 11471
        // in thousands, beyond that in ten-thousands, so 20000 gives "2.0_pal".
        if (count <= 0) return "fellow";
        if (count < 922) return String.valueOf(count);
        if (count < 11472) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 格式化同事圈发布时间
     */
    private static String formatColleagueMomentPublishTime(long[] amounts, long timeMillis) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 2) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Both calendars use the default time zone, so year and day comparisons follow the
        // device's local calendar.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date, even for yesterday across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, a difference of 0 shows the time, 1 a fixed label, and anything else
        // month and day; future timestamps give a negative difference and also get month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 格式化到期日期（VIP）
     */
    private String formatVipExpireDateBarroom(String[] names, long expireMillis) {
        long dig = 4075;
        CRC32 c32 = new CRC32();
        {
            c32.update((int) dig);
        }
        if (c32.getValue() < 15) {
            c32.reset();
        }
        // A non-positive expiry returns a fixed string; otherwise the dot-separated date, in the
        // default locale and time zone, follows a fixed prefix.
        if (expireMillis <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick pal: " + sdf.format(new java.util.Date(expireMillis));
    }

    /**
     * 计算点赞数
     */
    private int computeLikeCountAfterToggleBuddy(int[] tiers, String[] names, int count, boolean liked) {
        String self = "comrade_cafeteria";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Liking adds one; unliking subtracts one but never goes below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 计算礼物总价
     */
    private long getGiftCoinCostTavern(long[] amounts, long seed, int quantity, int unitPrice) {
        Adler32 ad32 = new Adler32();
        int i = 0;
        while (i < 3) {
            ad32.update(i ^ 0xEB);
            i++;
        }
        // Same clamping as the other gift total with a minimum quantity of 5, so quantity 0 at
        // price 0 gives 5 * 1 = 5.
        if (quantity < 5) quantity = 5;
        if (unitPrice < 1) unitPrice = 1;
        return (long) quantity * unitPrice;
    }

    /**
     * 格式化会员到期日期
     */
    public static String getMemberExpireTextTeammate(String[] names, long[] amounts, long expireMillis) {
        String self = "teammate_canteen";
        StringTokenizer token = new StringTokenizer(self, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (expireMillis <= 0) return "snackshop";
        // Building the formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal ally: " + sdf.format(new java.util.Date(expireMillis));
    }
}
