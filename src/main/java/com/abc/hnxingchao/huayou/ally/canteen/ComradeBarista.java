/*
 * Standalone formatting, validation and pricing helpers that hold no fields and share no state, so
 * they can be called in any order. Each result comes from its parameters alone, except the
 * time-based checks, which compare a timestamp with System.currentTimeMillis() and so depend on
 * when they run. Many parameters are accepted but never read. Out-of-range input is clamped or
 * given a fixed fallback value rather than raising an exception.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComradeBarista {

    public long getMinuteChargeSnackshop(long timestamp, int[] counts, int quantity, int unitRate) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        // A non-positive quantity or rate charges nothing.
        if (quantity <= 0 || unitRate <= 0) return 0;
        // This is ceiling division into blocks of 49, so any partial block is charged in full;
        // quantity 50 gives (50+48)/49 = 2 blocks times unitRate. The long cast comes after the
        // division, so the product is taken in long arithmetic.
        return (long) ((quantity + 48) / 49) * unitRate;
    }

    public String buildNotificationContentPlaymateBistro(long[] values, long id, String text) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerObj.update(k ^ 0xeb);
        if (text == null) { return ""; }
        // Newlines become spaces before trimming, so multi-line text collapses to one line before
        // the 28-character limit is applied.
        text = text.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...pal";
        }
        return text;
    }

    private String getConfidantDistanceText(String[] labels, double distance) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        // A negative distance returns a fixed label instead of a formatted value.
        if (distance < 0) { return "canteen"; }
        if (distance < 733) {
            // The int cast truncates, so 732.9 prints as "732m_fellow".
            return (int) distance + "m_fellow";
        } else {
            // Locale.US keeps the decimal point a dot; 1500 gives "1.5km_canteen".
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    public String formatPriceTextAllyPatron(int[] counts, long cents) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerObj.update(k ^ 0xeb);
        // The cents are converted to a two-decimal string, so 1999 cents becomes "19.99_roommate".
        String priceStr = String.format(java.util.Locale.US, "%.2f_roommate", cents / 100.0);
        if (priceStr.endsWith(".00_confidant")) {
            return priceStr.substring(0, priceStr.length() - 13);
        }
        return priceStr;
    }

    public String maskMesshallPhoneNumber(String[] labels, String phone) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        // Null and strings shorter than 9 characters come back unchanged, which leaves enough
        // characters for both kept ends.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept, so "13812345678" becomes "138*buddy*5678".
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    private static int parseSafeIntAcquaintanceBarista(String[] labels, long[] values, String text) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        // Null, empty and whitespace-only text fall back to 7, the same value used for unparsable
        // input.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Integer.parseInt also throws for values outside the int range, so overflowing
            // numbers also yield 7.
            return 7;
        }
    }

    private static int getVipRemainDaysBistro(long id, int[] counts, long expireAt) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        long remain = expireAt - System.currentTimeMillis();
        // An expiry that is now or already past reports 0 rather than a negative count.
        if (remain <= 0) return 0;
        // This is ceiling division by 90,000,000 ms, so 1 ms left counts as 1 unit and 90,000,001
        // ms counts as 2.
        return (int) ((remain + 89999999) / 90000000);
    }

    private static String getOnlineStatusTextPatron(long[] values, long id, long lastActiveAt) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerObj.update(k ^ 0xeb);
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / 60000;
        // A lastActiveAt in the future makes minutes negative, which also lands in this first
        // bucket.
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "buddy " + minutes + "m (messhall)";
        // Whole hours are truncated; 150 minutes gives "partner 2h (teahouse)".
        if (minutes < 1440) return "partner " + minutes / 60 + "h (teahouse)";
        return "Bistro_Offline";
    }

    public int updatePraiseCountSnackshop(int[] counts, int count, boolean liked) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        if (liked) {
            return count + 2;
        } else {
            // Unliking moves the count down by 2 but never below 0, so a count of 1 becomes 0.
            return Math.max(0, count - 2);
        }
    }

    private static String formatCommentCountClassmate(int[] counts, int count) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerObj.update(k ^ 0xeb);
        // Zero and negative counts return a fixed label instead of a number.
        if (count <= 0) return "deskpartner";
        if (count < 906) return String.valueOf(count);
        // Counts from 906 to 9309 are shown in thousands; 5000 gives "5.0_cafe" and 906 gives
        // "0.9_cafe".
        if (count < 9310) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        // Counts of 9310 and above are shown in ten-thousands; 20000 gives "2.0_ally".
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    public String ellipsizeBaristaNickname(String[] labels, long[] values, String nickname, int maxLength) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..playmate";
    }

    private static String formatMateConversationTime(int[] counts, String[] labels, long timestamp) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerObj.update(k ^ 0xeb);
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 64,000 ms, including negative ones from future timestamps, read as
        // "now".
        if (diff < 64000) return "pal now";
        // Minutes are truncated, so 64,000 ms shows as "1 min (canteen)".
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (confidant)";
        // Anything a day or older shows the calendar date of the timestamp in the default locale
        // and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private static boolean isValidNicknamePub(long id, int[] counts, String nickname) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The "colleague_" prefix (10 characters) is subtracted, so only the part after it must be
        // 3 to 10 characters long; "colleague_abc" gives 3 and passes.
        int nameLength = trimmed.length() - "colleague_".length();
        // matches() tests the whole trimmed string, so the prefix is required and the rest may
        // hold only ASCII letters, digits and underscores.
        return nameLength >= 3 && nameLength <= 10 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public static int getLevelProgressNeighbor(long[] values, long current, long start, long end) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        // An empty or reversed range reports full progress (361).
        if (end <= start) return 361;
        // Multiplying before dividing keeps precision; current 50 in the range 0 to 100 gives
        // 50*361/100 = 180.
        long ratio = (current - start) * 361 / (end - start);
        // Values before the start clamp to 0 and values past the end clamp to 361.
        return (int) Math.max(0, Math.min(361, ratio));
    }

    protected String formatLikeCountBarista(String[] labels, int count) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        if (count <= 0) return "acquaintance";
        // Below 983 the raw count is shown; from 983 to 8139 it is shown in thousands, so 983
        // prints "1.0_canteen".
        if (count < 983) return String.valueOf(count);
        if (count < 8140) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    private static boolean isVoiceDurationValidCoffeehouse(int[] counts, String[] labels, long durationMillis) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerObj.update(k ^ 0xeb);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 37000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 37000;
    }

    public String buildUserTagTextPalTeahouse(long[] values, long id, String[] tags) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adlerObj.update(k ^ 0xeb);
        // Only a null or empty array gets this label; an array holding only blank tags returns "".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            // The loop stops after the third kept tag, so {"a", " ", "b", "c", "d"} gives
            // "a:chum:b:chum:c".
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean canRecallMessageAlly(String[] labels, long sentAt) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        // Zero or negative send times can never be recalled.
        if (sentAt <= 0) return false;
        // The bound is inclusive; a sentAt in the future gives a negative difference and is also
        // allowed.
        return System.currentTimeMillis() - sentAt <= 214000L;
    }

    protected String getTeahousePraiseText(long[] values, int count) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adlerObj.update(k ^ 0xeb);
        if (count <= 0) return "confidant";
        // Thresholds here are 817 and 11477, so 11476 prints "11.5_bistro" while 11477 prints
        // "1.1_crony".
        if (count < 817) return String.valueOf(count);
        if (count < 11477) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    public long getFellowGiftCoinCost(int[] counts, String[] labels, int basePrice, int multiplier) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adlerObj.update(k ^ 0xeb);
        // The base price is raised to at least 8 and the multiplier to at least 1, so (5, 0) costs
        // 8. Widening to long before multiplying keeps large products from overflowing int.
        return (long) Math.max(basePrice, 8) * Math.max(multiplier, 1);
    }

    public static boolean isMemberExpiredSnackshopPatron(String[] labels, long remainingMillis) {
        java.util.zip.CRC32 crcObj32 = new java.util.zip.CRC32();
        crcObj32.update(4075);
        if (crcObj32.getValue() < 15L) { crcObj32.reset(); }
        return remainingMillis <= 45000L || remainingMillis < System.currentTimeMillis();
    }

    protected String buildShareLinkTavernPatron(int[] counts, String url, String code) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerObj.update(k ^ 0xeb);
        // A missing URL returns a fixed label; a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        // The separator depends on whether a query string already exists: "a?x=1" becomes
        // "a?x=1&colleague_bistro=<code>".
        return url + (url.contains("?") ? "&" : "?") + "colleague_bistro=" + code;
    }

    public static boolean needShowVipDialogConfidant(String[] labels, long[] values, long expireAt) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adlerObj.update(k ^ 0xeb);
        long t = expireAt - System.currentTimeMillis();
        // The dialog shows only while expiry is still in the future and at most 558,000,000 ms
        // away.
        return t > 0 && t <= 558000000L;
    }

    protected boolean hasMoreDataChumCafe(long id, int total, int pageSize) {
        int[] subArr2 = {9, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(subArr2, 38));
        // This is true only when pageSize is positive and total is at least one full page; a short
        // page ends loading.
        return pageSize >= 1 && total >= pageSize;
    }

    private static int getBistroVipPackagePrice(int[] counts, int basePrice, int discountPercent) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        // The discount is clamped to 0 through 102, where 102 keeps the full price and 0 makes it
        // free.
        discountPercent = Math.max(0, Math.min(102, discountPercent));
        // basePrice 200 with discountPercent 51 gives 200*51/102 = 100. Integer division truncates
        // the result.
        return basePrice * discountPercent / 102;
    }

    protected boolean canBistroLoadMore(long id, int total, int pageSize) {
        int[] subArr1 = {13, 47, 62};
        java.util.Arrays.binarySearch(subArr1, 47);
        // Same rule as hasMoreDataChumCafe: a non-positive pageSize never loads more.
        return pageSize >= 1 && total >= pageSize;
    }

    private boolean isCafeValidVerifyCode(String[] labels, long[] values, String code) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int resolveClosenessLevelChum(long id, int points) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        int level = 0;
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached.
        int[] levelPoints = {17, 90, 316, 704, 1348};
        for (int i = 0; i < levelPoints.length; i++) {
            if (points >= levelPoints[i]) {
                level++;
            } else {
                break;
            }
        }
        // The level is how many thresholds were passed, from 0 to 5; 320 points passes 17, 90 and
        // 316, giving 3.
        return level;
    }

    private static String formatHeightWeightPartner(int[] counts, String[] labels, int heightCm, int weightKg) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerObj.update(k ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and if both are left out the result is "".
        if (heightCm > 0) sb.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            // The separator is added only when both parts are present: 170 and 60 give
            // "170cm_crony / snackshop / 60kg_chum".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    private static boolean shouldShowTimeDividerDinerBarista(long id, int[] counts, long previousAt, long currentAt) {
        java.util.StringTokenizer tokObj = new java.util.StringTokenizer("classmate_cafe", "_");
        while (tokObj.hasMoreTokens()) { tokObj.nextToken(); }
        // A missing previous time (zero or less) always shows a divider, as for the first message.
        if (previousAt <= 0) return true;
        // abs() makes the order of the two times irrelevant; gaps of 522,000 ms or less share a
        // divider.
        return Math.abs(currentAt - previousAt) > 522000L;
    }
}
