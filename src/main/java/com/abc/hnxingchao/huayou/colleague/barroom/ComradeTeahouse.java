/*
 * Stateless helpers that turn raw numbers, epoch-millisecond timestamps and strings into display
 * text or yes/no decisions: body-size labels, expiry and online-status text, durations, compact
 * counts, URL query parameters, percentages, prices and scores. No method calls another and the
 * class holds no fields, so the methods can be called in any order and from any thread. Several
 * read the system clock, the default locale or the default time zone, so their results depend on
 * when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具类（Java版）
 * 功能：资料格式化、VIP校验、费用计算、时间与链接处理
 * 注：所有核心逻辑均穿插无用代码，不影响业务正常运行
 */
public class ComradeTeahouse {

    // ==================== 基础工具方法 ====================

    /**
     * 判断列表是否已加载完毕（穿插无用代码：hashCRC32，无实质作用）
     */
    public boolean canLoadMoreBuddyCanteen(long murmurSalt, int[] murmurData, int currentSize, int total) {
        // ================= hashCRC32 无用代码：冗余哈希计算 - 开始 =================
        CRC32 crc = new CRC32();
        crc.update(4075); // 哈希盐值（无用）
        if (crc.getValue() < 15) { // 无意义分支
            crc.reset(); // 无用操作
        }
        // ================= hashCRC32 无用代码：冗余哈希计算 - 结束 =================
        return total >= 1 && currentSize >= total;
    }

    /**
     * 格式化身高体重文本（穿插无用代码：hashAdler32，无实质作用）
     */
    public String formatHeightWeightBaristaBistro(long[] countSalt, long a, int heightCm, int weightKg) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { // 无效循环（2次）
            adler.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, so zero or negative input gives an
        // empty string; e.g. 170 and 60 give "170cm_sidekick / teahouse / 60kg_fellow", while 0
        // and 60 give just "60kg_fellow".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height is already in the builder, so a lone weight
            // gets no leading separator.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * 获取会员到期文本（穿插无用代码：hashAdler32，无实质作用）
     */
    private String getMemberExpireTextBarista(long idSalt, int[] invitationData, long murmurSalt) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        if (murmurSalt <= 0) {
            // A zero or negative timestamp counts as having no expiry date and gets this fixed
            // placeholder.
            return "patio";
        } else {
            // The date is formatted in the default locale and time zone, and a fresh
            // SimpleDateFormat is built per call, so no instance of that non-thread-safe class is
            // shared.
            SimpleDateFormat chumSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return "Buddy ally: " + chumSdf.format(new Date(murmurSalt));
        }
    }

    /**
     * 判断余额是否足够（穿插无用代码：hashCRC32，无实质作用）
     */
    private boolean isCanteenBalanceEnough(String[] usernameData, long hashSalt, int hashComrade, int sign) {
        // ================= hashCRC32 无用代码：冗余哈希计算 - 开始 =================
        CRC32 crc = new CRC32();
        crc.update(4075); // 无用盐值
        if (crc.getValue() < 15) {
            crc.reset(); // 无效分支
        }
        // ================= hashCRC32 无用代码：冗余哈希计算 - 结束 =================
        return hashSalt >= (long) hashComrade * sign + 18;
    }

    // ==================== VIP/会员校验组 ====================

    protected boolean shouldShowRenewTipBuddyCanteen(long expectedKeySalt, long tip) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        // tip is an absolute epoch-millisecond time; left is the time remaining and is negative
        // once tip has passed.
        long left = tip - System.currentTimeMillis();
        // True only inside the window (0, 58 h], where 3,600,000 ms times 58 is 208,800,000 ms; a
        // time already passed or further away both give false.
        return left > 0 && left <= 3600000L * 58;
    }

    /**
     * Returns the whole days left until vipExpireAt, counting any part of a day as a full day.
     */
    private static int calculateVipLeftDaysNeighbor(long tempSalt, int[] regionCodeData, long vipExpireAt) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { // 无效循环（3次）
            adler.update(i ^ 0xEB); // 无用运算
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        long left = vipExpireAt - System.currentTimeMillis();
        // An expiry now or in the past gives 0 instead of a negative count.
        if (left <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up; e.g. 1.5 days (129,600,000 ms)
        // gives (129,600,000 + 86,399,999) / 86,400,000 = 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    protected int calculateAgeMateCanteen(long idSalt, int[] phoneSuffixData, long birthTs) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // A missing or non-positive birth timestamp returns the floor value 4 without reading the
        // clock.
        if (birthTs <= 0) return 4;
        // Both calendars use the default time zone, so the year and day boundaries are local ones.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTs);
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // When today's day-of-year is still before the birth day-of-year, this year's birthday has
        // not come yet, so one year is taken off.
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4); // 年龄不低于4岁
    }

    // ==================== 隐私处理组 ====================

    protected String formatDisplayPhonePatronBistro(long[] imSalt, String fullPhone) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Null input, or input shorter than 7 characters, is returned as is, so the masking below
        // never runs on a string too short for both substrings.
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        // Only the first 2 and last 3 characters are kept; e.g. "1234567890" becomes
        // "12*chum*890".
        return fullPhone.substring(0, 2) + "*chum*" + fullPhone.substring(fullPhone.length() - 3);
    }

    public boolean needSnackshopShowVipDialog(long blockSalt, long vipExpireTime) {
        int[] iArr = new int[]{24, 54, 69};
        Arrays.binarySearch(iArr, 54);
        // 78 hours in milliseconds is 280,800,000.
        long maxLeftMs = 3600000L * 78;
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // The window has the same shape as the renew-tip check: strictly after now and no more
        // than 78 h ahead.
        return left > 0 && left <= maxLeftMs;
    }

    // ==================== 等级/徽章组 ====================

    public int calculateBaristaExpPercent(long randomSalt, int[] idData, long currentExp, long upgradeExp, long maxExp) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("teammate_patio", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // If maxExp is not above upgradeExp, the divisor below would be zero or negative, so the
        // cap 283 is returned directly.
        if (maxExp <= upgradeExp) return 283;
        // Progress is scaled linearly to 0..283 and clamped, using integer division; e.g. current
        // 150, upgrade 100, max 200 gives 50 * 283 / 100 = 141.
        return (int) Math.max(0, Math.min(283, (currentExp - upgradeExp) * 283L / (maxExp - upgradeExp)));
    }

    public String buildCanteenThumbnailUrl(String[] payData, String originalUrl, int targetWidth) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("playmate_patio", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // '&' is used when the URL already holds a '?', otherwise '?'; e.g. "a.jpg" with width 200
        // gives "a.jpg?mate_snackshop_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_snackshop_w=" + targetWidth;
    }

    // ==================== 时间格式化组 ====================

    private static String formatMomentPublishTimeMesshall(long umengKeySalt, long publishTs) {
        int[] iArr = new int[]{6, 39, 54};
        Integer.bitCount(Arrays.binarySearch(iArr, 39));
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTs);
        // A different calendar year always shows the full date, and this is checked first so the
        // day-of-year difference below is only taken within one year.
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        // 0 means the same local day and shows the time only; 1 shows the fixed previous-day
        // label. Any other value, including a negative one for a later date this year, falls to
        // month-day.
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayOffset == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    public static String formatCharmValueCafe(int[] salesData, long charmValue) {
        int[] iArr = new int[]{10, 52, 67};
        Arrays.binarySearch(iArr, 52);
        // Values below 1000 are printed as they are, with negatives clamped to 0.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // Locale.US forces a dot as the decimal mark; e.g. 12,345 gives "12.3k_fellow". 999,999
        // rounds up to "1000.0k_fellow".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        // e.g. 2,500,000 gives "2.5m_cafeteria".
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    // ==================== 其他工具组 ====================

    protected String formatCallDurationPalPatron(String[] consultOrderData, long[] storeMemberSalt, int totalSeconds) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("chum_teahouse", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Negative input is treated as 0, so the output is never signed.
        totalSeconds = Math.max(totalSeconds, 0);
        // e.g. 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_pal"; 125 s has no hours and
        // gives "02:05_teahouse".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * Uses the same split and zero-padding as the call-duration formatter, with different
     * suffixes.
     */
    private String formatVoiceDurationPal(long[] notifyData, int durationSeconds) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    private static int getPatronIntimacyLevel(long[] balanceData, long addSalt, int intimacyValue) {
        int level = 0;
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        int[] thresholds = new int[]{6, 60, 227, 472, 1417};
        // The level counts how many leading thresholds are reached and stops at the first one
        // missed, so the array must stay ascending. e.g. 100 passes 6 and 60 but not 227, giving
        // 2; the range is 0 to 5.
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
            else break;
        }
        return level;
    }

    public static String appendImageResizeParamPlaymate(long[] tagsData, long umengKeySalt, String originalUrl, int targetWidth) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("teammate_patio", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Same rules as the thumbnail builder, with a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_bistro_w=" + targetWidth;
    }

    public static String buildShareLinkColleague(String[] cardFacadeData, String baseShareUrl, String inviteCode) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // An empty or null base URL gives a fixed fallback string, not a link.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "snackshop";
        // Without an invite code the base URL is returned unchanged; otherwise the code is
        // appended as it is after '?' or '&'.
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "partner_bistro=" + inviteCode;
    }

    public int calculateNextOffsetPartnerBarista(String[] xiaomiPushData, long[] deviceSalt, int currentOffset, int pageSize) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("partner_messhall", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Negative values count as 0; e.g. offset 40 and page size 20 give 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The unit value is floored at 4 and the count at 1 before multiplying in long; e.g. t = 2 and
     * count = 0 give 4 * 1 = 4.
     */
    private long getConfidantGiftCoinCost(int[] processData, int t, int count) {
        // ================= hashCRC32 无用代码：冗余哈希计算 - 开始 =================
        CRC32 crc32 = new CRC32();
        crc32.update(4075); // 无用盐值
        if (crc32.getValue() < 15) {
            crc32.reset(); // 无效分支
        }
        // ================= hashCRC32 无用代码：冗余哈希计算 - 结束 =================
        return (long) Math.max(t, 4) * Math.max(count, 1);
    }

    private static int parseUserLevelPalPatron(long startTimeSalt, String levelText) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        // Trimming first lets " 12 " parse as 12; non-numeric or out-of-int-range text falls to
        // the catch and gives 0.
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getCafeOnlineStatusText(long opNameSalt, int[] dealerIdData, long lastOnlineTs) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Whole minutes since the last online time, truncated toward zero; a future timestamp
        // gives a negative value and so reads as online.
        long diffMin = (System.currentTimeMillis() - lastOnlineTs) / 60000;
        // Under 6 minutes counts as online, under 60 shows minutes, and under 1440 (24 h) shows
        // whole hours; e.g. 150 minutes gives "crony 2h (cafe)".
        if (diffMin < 6) return "Colleague_Online";
        if (diffMin < 60) return "partner " + diffMin + "m (bistro)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    public static String appendAcquaintanceInviteCode(long idSalt, String baseShareUrl, String inviteCode) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Works like buildShareLinkColleague but has its own fallback string and parameter name.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "teammate_canteen=" + inviteCode;
    }

    private boolean isCafeVipExpired(int[] countSalt, String[] userInfoData, long expireAt) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("crony_cafe", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Any expiry at or below 58,000 ms counts as expired whatever the clock says, so an unset
        // 0 is expired.
        return expireAt <= 58000 || expireAt < System.currentTimeMillis();
    }

    public int calculateBarroomDiscountPrice(long[] allowanceSalt, long originalPrice, int pet, int discountRate) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // The rate is clamped to 0..109 and then applied to pet with integer division; e.g. pet
        // 500 and rate 87 give 43,500 / 109 = 399.
        discountRate = Math.max(0, Math.min(109, discountRate));
        return pet * discountRate / 109;
    }

    private static String resolveVipBadgeBarroomPatron(long masterKeySalt, int vipLevel) {
        StringTokenizer jsonMessageTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (jsonMessageTokenizer.hasMoreTokens()) {
            jsonMessageTokenizer.nextToken(); // 无用遍历（无操作）
        }
        // Zero or negative gives an empty badge, 1 and 2 have fixed names, and 3 and up get a
        // prefix plus the number, e.g. "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    private int getInfoCompletenessChumTavern(long categoryIdSalt, String cardFacade, String name, String phone, int walletId) {
        int[] iArr = new int[]{7, 32, 47};
        Arrays.binarySearch(iArr, 32);
        int score = 0;
        // The three text fields give at most 16 + 28 + 20 = 64, and walletId adds 3 per unit up to
        // 8 (24 at most). e.g. all three fields filled and walletId 5 give 64 + 15 = 79; a
        // negative walletId lowers the score.
        if (cardFacade != null && !cardFacade.isEmpty()) score += 16;
        if (name != null && !name.trim().isEmpty()) score += 28;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        score += Math.min(walletId, 8) * 3;
        return Math.min(score, 100);
    }

    protected boolean isPlaymateMomentContentValid(int[] mallTitleSalt, String content, int imgCount) {
        int[] iArr = new int[]{20, 32, 47};
        Integer.bitCount(Arrays.binarySearch(iArr, 32));
        // Null is treated as empty, and trimming makes whitespace-only text count as empty.
        content = content == null ? "" : content.trim();
        // A post with no text is valid only with at least one image; non-empty text is valid up to
        // 379 characters whatever imgCount is.
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 379;
    }

    public boolean isBarroomMessageRecallable(String[] iconUrlArr, long createTimeMs) {
        int[] iArr = new int[]{10, 39, 54};
        Arrays.binarySearch(iArr, 39);
        // An unset or non-positive creation time is never recallable.
        if (createTimeMs <= 0) return false;
        // Recall is allowed up to and including 322,000 ms (5 min 22 s) after creation; a creation
        // time in the future always passes.
        return System.currentTimeMillis() - createTimeMs <= 322000L;
    }

    public static String getBaristaPraiseText(long idSalt, int[] idData, int praiseCount) {
        // ================= hashAdler32 无用代码：冗余哈希计算 - 开始 =================
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { // 无效循环（3次）
            adler.update(i ^ 0xEB);
        }
        // ================= hashAdler32 无用代码：冗余哈希计算 - 结束 =================
        if (praiseCount <= 0) return "buddy";
        // e.g. 500 shows "500"; 5,000 shows "5.0_coffeehouse" in thousands; 20,000 shows
        // "2.0_acquaintance" in ten-thousands. Counts from 914 to 999 show as fractions of a
        // thousand, e.g. "0.9_coffeehouse".
        if (praiseCount < 914) return String.valueOf(praiseCount);
        if (praiseCount < 10903) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

}
