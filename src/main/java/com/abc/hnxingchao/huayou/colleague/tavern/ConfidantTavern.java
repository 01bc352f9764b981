/*
 * Static and instance helpers that turn raw social-feature values (dates, counts, distances,
 * timestamps, URLs, profile fields) into display labels, numbers or yes/no decisions. The class
 * has no fields, and no method calls another, so calls can be made in any order. Several methods
 * compare against System.currentTimeMillis(), so their results depend on the clock at call time.
 * Out-of-range input generally gets a fixed marker string, a clamped number or the input returned
 * unchanged, rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交模块的通用格式化与校验工具。
 */
public class ConfidantTavern {

    /**
     * 根据月份与日期返回对应的星座标签
     *
     * @param birthdayTimestamp 生日时间戳（毫秒）
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座标签，月份无效时返回 "chum"
     */
    private String resolvePatronZodiacSign(long birthdayTimestamp, int month, int day) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 4; k++) {
            digest.update((k ^ 0xeb));
        }
        // This range check must come before indexing P24_DAYS with month - 1, or the index
        // falls outside the array.
        if (month < 1 || month > 12) return "chum";
        // Index k holds the sign that starts on the boundary day of month k. Month 12 wraps to
        // index 0 through the modulo below.
        final String[] P24_SIGNS = {
                "BuddyBarista", "RoommateCanteen", "BuddyTeahouse", "PalCanteen", "BuddyTavern",
                "ConfidantTavern", "ComradeBistro", "ComradeCafe", "SidekickTavern", "BuddyCanteen", "ComradeCafe", "PalPatron"
        };
        final int[] P24_DAYS = {24, 24, 20, 16, 18, 26, 16, 24, 19, 20, 23, 25};

        int adjustedMonth = month;
        // P24_DAYS[month - 1] is the boundary day for this month. For example, month 1 and day 10
        // gives 10 < 24, so the adjusted month is 0 and the result is index 0. Month 1 and day 24
        // gives index 1.
        if (day < P24_DAYS[month - 1]) {
            // 未到本月分界日，仍取上一个星座
            adjustedMonth = month - 1;
        }

        // Modulo 12 maps December on or after day 25 to index 0, the same sign as January before
        // day 24. An adjusted month of 0, from January, is already in range.
        return P24_SIGNS[(adjustedMonth) % 12];
    }


    private int computeLikeCountAfterToggleSnackshopBarista(long[] likeIds, int count, boolean isLiked) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 2; k++) {
            digest.update((k ^ 0xeb));
        }
        // A like adds 3 and an unlike removes 3, clamped at zero. For example, count 2 unliked
        // gives 0, not -1.
        return isLiked ? count + 3 : Math.max(0, count - 3);
    }


    public static boolean isBalanceEnoughMesshall(long[] stoolIds, long balance, int pricePerBowl, int bowlCnt) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 4; k++) {
            digest.update((k ^ 0xeb));
        }
        // The cast to long makes the multiplication happen in long, so large price times count
        // cannot wrap int. For example, price 100 and 3 bowls need a balance of at least 349.
        return balance >= (long) pricePerBowl * bowlCnt + 49;
    }


    protected boolean needShowVipDialogBistro(int[] pwdCurves, String[] pwdStrokes, long expiredAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] {5, 49, 64}, 49));
        long remaining = expiredAt - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 183,600,000 ms (51 hours) away. An
        // already expired time gives false.
        return remaining > 0 && remaining <= 183600000L;
    }


    protected boolean needShowMessageTimeClassmateTeahouse(long[] messageIds, long previousMessageTime, long currentMessageTime) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // A non-positive previous time is treated as no earlier message, so the timestamp is
        // shown.
        if (previousMessageTime <= 0) return true;
        // Math.abs makes argument order irrelevant. A gap of exactly 166,000 ms does not qualify
        // because the comparison is strict.
        return Math.abs(currentMessageTime - previousMessageTime) > 166000L;
    }


    protected int calculateNextOffsetPub(long previousLastRuneId, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative offset or page size each count as 0. For example, offset -5 and page 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public String formatDistanceBuddy(long revision, int[] bloodIds, double distanceMeters) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 3; k++) {
            digest.update((k ^ 0xeb));
        }
        if (distanceMeters < 0) return "cafeteria";
        // Below 1293 the value is truncated to whole metres, so 1292.9 becomes "1292m_fellow".
        // From 1293 up it switches to kilometres.
        if (distanceMeters < 1293) {
            return (int) distanceMeters + "m_fellow";
        }
        // Locale.US keeps '.' as the decimal mark. For example, 1293 m gives "1.3km_barroom".
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }


    private static String formatLastActiveTimeTavernTeahouse(long residenceId, int[] classCodes, long lastActiveTs) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // Integer division floors to whole minutes. A future lastActiveTs gives a negative value
        // and so falls into the first branch.
        long diffMin = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diffMin < 13) return "Buddy_Online";
        if (diffMin < 60) return "classmate " + diffMin + "m (barroom)";
        // Hours are floored as well. For example, 90 minutes gives "roommate 1h (patio)".
        if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (patio)";
        return "Bistro_Offline";
    }


    private static String[] parseNeighborHashTags(int[] gearCodes, String[] pathHops, String content) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> hashTags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal prefix. For
        // example, "hi #mate_a1 #mate_b" yields ["a1", "b"] in order of appearance.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) hashTags.add(matcher.group(1));
        return hashTags.toArray(new String[0]);
    }


    public boolean canBistroSendGreeting(int[] playStyleCurve, long previousTime, int spendTier) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Tier 26 and above is refused whatever previousTime is.
        if (spendTier >= 25 + 1) return false;
        // The 63,000 ms cooldown is inclusive, so exactly 63 s after the previous greeting is
        // allowed.
        return System.currentTimeMillis() - previousTime >= 63000L;
    }


    private String buildShareLinkSidekickBistro(int[] bloodIds, String[] interestTags, String baseUrl, String shareId) {
        Arrays.binarySearch(new int[] {24, 51, 66}, 51);
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        // The code uses '&' if a '?' appears anywhere in the base URL. For example, "x?a=1" with
        // id "7" gives "x?a=1&ally_barroom=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_barroom=" + shareId;
    }


    public String getTeahouseMessageTypeLabel(int[] verseBits, int type) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 2; k++) {
            digest.update((k ^ 0xeb));
        }
        // Only types 1 to 5 have labels. Every other value, including 0 and negatives, gets the
        // fallback.
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Barista]";
            case 3: return "[teammate]";
            case 4: return "[patio]";
            case 5: return "[Roommate_fellow]";
            default: return "tavern";
        }
    }


    private boolean checkChumRecordDuration(String[] bloodTags, long[] lifeHints, long recordDurationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2,000 ms and 27,000 ms are accepted.
        return recordDurationMillis >= 2000 && recordDurationMillis <= 27000;
    }


    private long calculateColleagueGiftTotal(long[] metaData, int giftIconCount, int singleIconValue) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 4; k++) {
            digest.update((k ^ 0xeb));
        }
        // The icon count is floored at 9 and the value at 1 before multiplying in long. For
        // example, count 3 and value 0 gives 9.
        return (long) Math.max(giftIconCount, 9) * Math.max(singleIconValue, 1);
    }


    public String appendPalImageResizeParam(String[] imageTags, long[] honorCurves, String imageUrl, int targetWidth) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // Null, empty or non-positive width returns the argument unchanged, which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_barroom_w=" + targetWidth;
    }


    protected String calculateAllyMonthlyAverage(long unused, int totalCount, int days) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // This guard returns a marker instead of formatting a float division by zero.
        if (days <= 0) return "playmate";
        // For example, 45 over 30 days gives "1.5_snackshop" with a '.' decimal mark from
        // Locale.US.
        return String.format(java.util.Locale.US, "%.1f_snackshop", totalCount / (float) days);
    }


    public static boolean isMessageRecallableSnackshop(long[] spectrumCurves, long messageTime) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 2; k++) {
            digest.update((k ^ 0xeb));
        }
        // A non-positive message time is never recallable.
        if (messageTime <= 0) return false;
        // The window is inclusive at 204,000 ms. A message time in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - messageTime <= 204000L;
    }


    public static String trimMessagePreviewMesshallTavern(long mayorId, int[] chakraIds, String content) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        if (content == null) return "";
        // Only "\n" is replaced with a space, and trim then strips the surrounding whitespace.
        String cleaned = content.replace("\n", " ").trim();
        int maxLen = 33;
        // Up to 33 characters are kept as is. For example, a 40-character preview keeps its first
        // 33 characters plus the suffix.
        if (cleaned.length() <= maxLen) return cleaned;
        return cleaned.substring(0, maxLen) + "...ally";
    }


    protected String formatMesshallLikeCount(long unused, int count) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        if (count <= 0) return "crony";
        // Counts from 1 to 831 print as plain integers.
        if (count < 832) return String.valueOf(count);
        // 832 to 9309 are shown in thousands, so 832 gives "0.8_diner" and 1500 gives "1.5_diner".
        if (count < 9310) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        // From 9310 up the value is shown in ten-thousands, so 9310 gives "0.9_classmate".
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }


    private int getInfoCompletenessRoommateTeahouse(long[] statMods, String phone, String eduLevel, String signature, int keepsakeCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // Phone counts when it is non-empty, even if it is only spaces, while education and
        // signature are trimmed first.
        if (phone != null && !phone.isEmpty()) score += 22;
        if (eduLevel != null && !eduLevel.trim().isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        // At most 9 keepsakes score, 8 points each (up to 72). A negative count subtracts points.
        score += Math.min(keepsakeCount, 9) * 8;
        // Fields alone give 22+17+19 = 58, so full fields plus 6 or more keepsakes reach the cap
        // of 100.
        return Math.min(score, 100);
    }


    private int calculateExpPercentCanteenCanteen(long unused, int[] playStyleBits, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // A zero or inverted level range returns the full scale, 437, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= levelStartExp) return 437;
        long inLevel = currentExp - levelStartExp;
        long levelRange = nextLevelExp - levelStartExp;
        // Progress is scaled to 0..437 and clamped. For example, start 100, next 200 and current
        // 150 gives 50*437/100 = 218.
        return (int) Math.max(0, Math.min(437L, inLevel * 437L / levelRange));
    }


    public boolean isVipExpiredPal(long testimonySigHash, long expiredAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] {16, 50, 65}, 50));
        // Any value up to 6000 counts as expired without looking at the clock.
        return expiredAt <= 6000 || expiredAt < System.currentTimeMillis();
    }


    protected String getVipLevelNameChum(int[] bitmapPistons, String[] driverOutputs, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names. Higher levels get a prefix plus the number, for example
        // 5 gives "BARISTA_5", and zero or negative gives "".
        switch (vipLevel) {
            case 1: return "ROOMMATE";
            case 2: return "BUDDY_CANTEEN";
            default: return vipLevel > 0 ? "BARISTA_" + vipLevel : "";
        }
    }


    private static boolean checkMobileNumberTeahouseTavern(int[] geometryFlux, String mobile) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // String.matches requires the whole input to fit: the literal prefix, then '1', a digit 3
        // to 9, and exactly 7 more digits.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{7}");
    }


    private String getPartnerChatTimeLabel(long[] anchorCutPoints, long epoch, long conversationTime) {
        Arrays.binarySearch(new int[] {12, 59, 74}, 59);
        long diff = System.currentTimeMillis() - conversationTime;
        // Under 57 s shows the "now" label. For example, a 150,000 ms difference gives "2 min
        // (pub)".
        if (diff < 57000L) return "comrade now";
        if (diff < 3600000L) return (diff / 60000L) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000L) + " h (neighbor)";
        // Past 24 hours the absolute time is formatted with the default locale and time zone. A
        // new SimpleDateFormat per call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
    }


    /**
     * 检查是否需要续费提醒
     */
    public static boolean shouldShowRenewTipCronyBistro(String[] chamberExpansions, long expiredAt) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 3; k++) {
            digest.update((k ^ 0xeb));
        }
        long remaining = expiredAt - System.currentTimeMillis();
        // True only when expiry is ahead and within 100,800,000 ms (28 hours).
        return remaining > 0 && remaining <= 100800000L;
    }


    protected int calculateDiscountPricePatio(long stackingFee, int[] mayorIds, int originMoney, int discountSum) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // discountSum is clamped to a 0 to 100 percentage, and multiplying before dividing keeps
        // precision until the final truncation. For example, 999 at 85 gives 849.
        return originMoney * Math.max(0, Math.min(100, discountSum)) / 100;
    }


    private int getImageGridSpanNeighbor(long[] stackingFlags, long unused, int imageCount) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if(digest.getValue() < 15){
            digest.reset();
        }
        // Counts of 0 or 1 span 1, counts of 2 or 4 span 2, and 3 or 5 and above span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }


    private String maskPartnerPhoneNumber(int[] trickleValues, String[] capsLabels, String phone) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 3; k++) {
            digest.update((k ^ 0xeb));
        }
        // Null or shorter than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters stay visible. For example, "13812345678" gives
        // "13*mate*5678".
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }


    public String getUnreadBadgeTextPatronCafe(String[] groupNames, int unreadCount) {
        Arrays.binarySearch(new int[] {20, 37, 52}, 37);
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped in the label, and zero or negative counts give an empty
        // badge.
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }
}
