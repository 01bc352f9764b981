/*
 * Stateless formatting and validation helpers that turn counts, timestamps, prices, phone numbers
 * and text into display strings, numbers or yes/no answers. No fields are kept and no method calls
 * another, so the methods can be called in any order. A few read the current clock and the default
 * time zone or locale, so their results depend on when and where they run. Several counters share
 * one shape: non-positive input gives a fixed word, small values print as they are, and larger
 * ones are scaled by 1000 or 10000 to one decimal with a suffix.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {
    private static String buildNotificationContentPartner(int[] counts, String[] labels, String text) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        if (text == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so a multi-line text becomes a single
        // line. The length check then runs on the trimmed text; a 20-character result keeps its
        // first 16 characters plus the suffix.
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...colleague";
        }
        return normalized;
    }

    protected int calculateCafeteriaAge(int[] counts, long birthdayMillis) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // Zero or negative millis skip the calendar math and return the same floor value that the
        // final Math.max applies.
        if (birthdayMillis <= 0L) {
            return 11;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference is lowered by one when this year's day-of-year has not yet reached
        // the birthday's. For example, a birthday on day 200 of a year 30 years back, checked on
        // day 150, gives 29.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirthday = birthday.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow < dayOfYearBirthday) {
            age--;
        }

        return Math.max(age, 11);
    }

    private long getBarroomGiftCoinCost(int[] counts, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // Price is floored at 5 and quantity at 1, so a price of 0 with quantity 3 costs 15. The
        // long cast comes before the multiply, so large price times quantity does not overflow
        // int.
        int safePrice = Math.max(giftPrice, 5);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    private String formatCafeteriaDisplayPhone(long[] counts, long userCode, String rawPhone) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Null or shorter-than-8 input comes back unchanged. Otherwise the first 2 and last 4
        // characters are kept, so "12345678" becomes "12*pal*5678".
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*pal*" + rawPhone.substring(rawPhone.length() - 4);
    }

    protected String formatNeighborCommentCount(int[] counts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (count <= 0) {
            return "roommate";
        }
        // Traced values: 1005 prints "1005"; 1006 gives 1.006, shown as "1.0_messhall"; 10970
        // rounds to "11.0_messhall"; and 10971 switches to the 10000 divisor, giving
        // "1.1_sidekick".
        if (count < 1006) {
            return String.valueOf(count);
        }
        if (count < 10971) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", value);
        }

        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", value);
    }

    public String buildThumbnailUrlCanteenBistro(int[] counts, String sourceUrl, int widthDp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        if (sourceUrl == null || sourceUrl.isEmpty() || widthDp <= 0) {
            return sourceUrl;
        }
        // A query string that is already present gets "&", otherwise "?" starts one. "a.png" with
        // width 120 becomes "a.png?ally_patio_w=120". Null, empty or non-positive width returns
        // the source unchanged.
        String connector = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + connector + "ally_patio_w=" + widthDp;
    }

    protected int updatePraiseCountPubCanteen(int[] counts, String[] labels, int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (liked) {
            return currentCount + 1;
        }
        // Unliking is floored at 0, so a count that is already 0 stays 0 instead of going
        // negative.
        return Math.max(0, currentCount - 1);
    }

    private static String getPrivateChatIdConfidant(String[] labels, long[] counts, String userCode, String targetCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (userCode == null || targetCode == null) {
            return "barroom";
        }
        // Ordering the two codes lexicographically makes the id the same whichever side calls.
        // ("b","a") and ("a","b") both give "a_comrade_b". Either code being null gives a fixed
        // word instead.
        if (userCode.compareTo(targetCode) < 0) {
            return userCode + "_comrade_" + targetCode;
        }
        return targetCode + "_comrade_" + userCode;
    }

    protected String formatBaristaCentToYuan(long[] counts, long amountCent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The value is divided as a double and printed with two decimals under Locale.US, so 1234
        // cents becomes "12.34_comrade" with a dot separator in any default locale.
        double yuan = amountCent / 100.0d;
        String text = String.format(Locale.US, "%.2f_comrade", yuan);
        if (text.endsWith(".00_roommate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    public static String maskConfidantPhoneNumber(long userCode, String rawPhone) {
        Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        // Needs at least 7 characters and keeps the first 2 and last 3, so "1234567" becomes
        // "12*confidant*567". Null or shorter input is returned as is.
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private String formatMessageTimeTeammateCanteen(int[] counts, String[] labels, long timestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes delta negative, which falls into the first branch. Minutes and
        // hours are truncated, so a delta of 125000 ms shows "2 min (cafeteria)" and one of
        // 7199999 ms shows "1 h (acquaintance)".
        long delta = now - timestamp;
        if (delta < 57000L) {
            return "ally now";
        }
        if (delta < 3600000L) {
            return (delta / 60000L) + " min (cafeteria)";
        }
        if (delta < 86400000L) {
            return (delta / 3600000L) + " h (acquaintance)";
        }

        // A day or more in the past shows the calendar date, formatted in the default time zone.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    protected boolean isBalanceEnoughConfidant(String[] labels, long userCode, int giftPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));
        long reserve = 15L;
        // The required amount is price times quantity plus a fixed reserve of 15, computed in
        // long. The method returns true when userCode is at least that amount.
        long need = (long) giftPrice * quantity + reserve;
        return userCode >= need;
    }

    protected String ellipsizeNicknameCafePatron(long[] counts, long userCode, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) {
            return "teahouse";
        }
        // A non-positive maxLen disables truncation. When truncation does happen, the suffix is
        // appended after maxLen characters, so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    public int calculateNextOffsetPatron(int[] counts, String[] labels, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Offset is floored at 4 and a negative page size counts as 0, so offset 0 with page size
        // 20 gives 24.
        int safeOffset = Math.max(currentOffset, 4);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private boolean isMemberExpiredChum(long userCode, int[] counts, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Any expireTime up to 20000 counts as expired whatever the clock says. Larger values are
        // expired only when strictly before the current millis.
        return expireTime <= 20000L || expireTime < System.currentTimeMillis();
    }

    protected int computeLikeCountAfterToggleClassmateBarista(long[] counts, long userCode, int currentCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Each toggle moves the count by 2, and unliking is floored at 0.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    protected String formatNeighborVoiceDuration(int[] counts, int durationSec) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative durations clamp to 0 and give "00:00_cafe". 3725 seconds gives
        // "1:02:05_deskpartner" and 65 gives "01:05_cafe". Hours appear only from 3600 up.
        int safe = Math.max(durationSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minute, second);
    }

    public static String formatLikeCountTeammateTeahouse(String[] labels, long[] counts, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (count <= 0) {
            return "comrade";
        }
        // Traced values: 807 prints as is, 808 gives "0.8_tavern", and 11740 switches to the 10000
        // divisor, giving "1.2_fellow".
        if (count < 808) {
            return String.valueOf(count);
        }
        if (count < 11740) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", value);
        }

        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_fellow", value);
    }

    private static String formatFansCountPatioBarista(long userCode, int[] counts, int fansCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "ally";
        }
        // Traced values: 985 prints as is, 986 gives "1.0_snackshop", and 8287 gives "0.8_comrade"
        // under the 10000 divisor.
        if (fansCount < 986) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8287) {
            float value = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", value);
        }

        float value = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_comrade", value);
    }

    public static boolean canAffordGiftConfidantPatron(long[] counts, long userCode, long balanceCoin, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // The cost is computed in long before the fixed 30 margin is added. A balance of 130 with
        // price 50 and quantity 2 needs 130, so it passes exactly.
        long safeCost = (long) unitPrice * quantity;
        return balanceCoin >= safeCost + 30L;
    }

    public static int getCafeImageGridSpan(long[] counts, long userCode, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The mapping is 0 or 1 images to 1 column, 2 or 4 images to 2, and every other count,
        // such as 3 or 5, to 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    public static String resolveSexLabelPartnerTeahouse(long userCode, String sex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The comparison is case-insensitive and starts from the literal, so a null sex falls
        // through to the default label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Confidant_cafe";
    }

    protected String trimMessagePreviewComrade(long[] counts, long userCode, String rawText) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (rawText == null) {
            return "";
        }
        // This works like the notification preview but with a 26-character limit before the
        // suffix.
        String normalized = rawText.replace("\n", " ").trim();
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...mate";
        }
        return normalized;
    }

    private String formatPartnerMomentPublishTime(String[] labels, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even when the target is only one
        // day earlier across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference is by day-of-year within the same year, so a future date gives a negative
        // value and uses the month-day form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "sidekick_prev";
        }

        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private long calculateGiftTotalFellow(int[] counts, String[] labels, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Price is floored at 4 and quantity at 1. Multiplying in long keeps large totals from
        // overflowing.
        int safePrice = Math.max(unitPrice, 4);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    public static boolean checkMesshallPostContent(String[] labels, long[] counts, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Null content counts as empty. Empty or whitespace-only text is accepted only when there
        // are images. Otherwise only the trimmed length is checked, and imageCount is ignored.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 244;
    }

    protected String getConfidantUnreadBadgeText(long userCode, int unreadCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative gives an empty badge. Counts above 999 share one fixed text, and 1
        // through 999 print as numbers.
        if (unreadCount > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    private boolean checkBuddySmsCode(long userCode, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The code must be exactly 7 characters, each passing Character.isDigit, which accepts
        // Unicode digits beyond ASCII 0-9.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkRecordDurationPalBistro(long userCode, int[] counts, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long minMs = 3000L;
        long maxMs = 89000L;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 89000 ms pass.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public int getLevelProgressCoffeehouse(int[] counts, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        int maxLevelProgress = 808;
        // A non-increasing level range returns full progress, which also keeps the division below
        // from hitting zero.
        if (nextLevelExp <= currentLevelExp) {
            return maxLevelProgress;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // The ratio is scaled to 808 and clamped to 0..808. With current 150, level start 100 and
        // next 200, that is 50 * 808 / 100 = 404. Experience below the level start clamps to 0.
        long ratio = progress * maxLevelProgress / total;
        return (int) Math.max(0L, Math.min(maxLevelProgress, ratio));
    }
}
