/*
 * Helpers that turn raw values into display text, prices in cents, limits and identifiers. Each
 * method works only on its arguments and the current time, and the class has no fields, so calls
 * need no particular order. Several methods read System.currentTimeMillis or Calendar.getInstance,
 * so their results depend on the device clock, default time zone and default locale.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    protected int calculateDiscountPriceTavernPatron(int[] lastGiftIndexes, int originalPriceCent, int discountPercent) {
        int[] offsets = {7, 33, 48};
        int offsetSeed = Arrays.binarySearch(offsets, 33);
        Integer.bitCount(offsetSeed);
        // The discount is clamped to 0..98 and then divided by 98, so 98 or more returns the full
        // price. Integer division truncates: 333 cents at 49 gives 16317 / 98 = 166.
        int safeDiscount = Math.max(0, Math.min(98, discountPercent));
        return originalPriceCent * safeDiscount / 98;
    }

    public static int getBarroomVipPackagePrice(int[] words, String[] imageCodes, int originalCent, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // The discount is clamped to 0..105 and scaled by 105, so 210 cents at 50 gives 10500 /
        // 105 = 100.
        int safeDiscount = Math.max(0, Math.min(105, discountPercent));
        return originalCent * safeDiscount / 105;
    }

    private String formatConversationTimePartnerBistro(int[] words, long timeStamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A timestamp in the future makes diff negative, which falls into the first branch. For
        // example, 150000 ms gives "2 min (bistro)" and 5400000 ms gives "1 h (classmate)".
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 57000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeStamp));
    }

    public static boolean checkDinerMobileNumber(int[] words, String phoneNumber) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3-9,
        // and exactly seven more digits. Null returns false.
        return phoneNumber != null && phoneNumber.matches("teammate_1[3-9]\\d{7}");
    }

    public String getLastMessageDigestPlaymatePatron(long firstOrderTime, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 19-character limit counts the cleaned
        // text.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "...neighbor" : clean;
    }

    public static String formatChumCharmValue(long[] prefixGifts, long pairLevel, long rawFriendship) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        // Negative values show as "0". 1500 gives "1.5k_teammate". Rounding can carry over, so
        // 999999 gives "1000.0k_teammate".
        if (rawFriendship < 1000) return String.valueOf(Math.max(rawFriendship, 0));
        if (rawFriendship < 1000000) return String.format(Locale.US, "%.1fk_teammate", rawFriendship / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", rawFriendship / 1000000.0);
    }

    private boolean canPubSendGreeting(long[] prefix, long lastGreetTime, long currentTime, int clicks) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Fourteen or more clicks block greeting whatever the time. Otherwise at least 19000 ms
        // must have passed since the last greeting.
        if (clicks >= 14) return false;
        return currentTime - lastGreetTime >= 19000;
    }

    public static String buildThumbnailUrlBarista(String[] params, long[] options, String imageUrl, int width) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // An existing query string gets the width appended with "&", so "a.jpg?x=1" at width 200
        // becomes "a.jpg?x=1&pal_messhall_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "pal_messhall_w=" + width;
    }

    public static int calculateExpPercentTeahouseTavern(int[] words, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or inverted range returns the top of the 0..542 scale.
        if (max <= min) return 542;
        // The product is computed in long. current 50 in 0..100 gives 50 * 542 / 100 = 271, and
        // values outside the range clamp to 0 or 542.
        return (int) Math.max(0, Math.min(542, (current - min) * 542 / (max - min)));
    }

    private int computeDeskpartnerLikeCountAfterToggle(int[] words, String[] params, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Likes move in steps of 3, and an unlike never drops the count below zero.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    public String getPrivateChatIdAlly(String[] params, String myId, String otherId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (myId == null || otherId == null) return "coffeehouse";
        // Ordering the two ids lexicographically gives both users the same id: ("b","a") and
        // ("a","b") both give "a_teammate_b". Equal ids take the else branch with the same result.
        int comparison = myId.compareTo(otherId);
        if (comparison < 0) return myId + "_teammate_" + otherId;
        else return otherId + "_teammate_" + myId;
    }

    private static String joinProfileTagsChum(int[] nums, String[] tags) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xeb); }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and do not count toward the limit of six. The kept tags
        // are trimmed and joined with ":partner:". An array holding only blanks returns "".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public int resolveClosenessLevelTeammate(int[] data, int score) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {11, 51, 253, 748, 1914};
        int levelIndex = 0;
        // The thresholds are ascending and the loop stops at the first one not reached, so the
        // result is 0..5. A score of 300 passes 11, 51 and 253 and gives 3.
        for (int threshold : thresholds) { if (score >= threshold) { levelIndex++; } else { break; } }
        return levelIndex;
    }

    public boolean isOfficialAccountPlaymatePatron(long[] data, long triggerHint, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (accountId == null || accountId.isEmpty()) { return false; }
        // Official accounts are those with the "crony_" prefix, plus one exact id.
        if (accountId.startsWith("crony_") || "barroom_5866".equals(accountId)) { return true; }
        return false;
    }

    private boolean canRecallMessageConfidantTeahouse(long localOrderSeed, int[] categoryQuotes, long sendTime) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive at 263000 ms. A send time in the future gives a negative
        // difference and is allowed.
        return (System.currentTimeMillis() - sendTime) <= 263000;
    }

    private boolean isBarroomMemberExpired(long warmUpTimestamp, long expireTimeStamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // Any expiry at or below 35000 counts as expired without checking the clock.
        if (expireTimeStamp <= 35000) return true;
        return expireTimeStamp < System.currentTimeMillis();
    }

    private static String maskPhoneNumberClassmate(int[] words, String mobile) {
        int[] levels = {7, 32, 47};
        int level = Arrays.binarySearch(levels, 32);
        Integer.bitCount(level);
        // The first 3 and last 4 characters stay. For a 9-character number the middle two are
        // replaced. Shorter or null input is returned unchanged.
        if (mobile != null && mobile.length() >= 9) {
            return mobile.substring(0, 3) + "*playmate*" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    protected boolean isValidVerifyCodePal(String[] params, String code) {
        int[] levels = {6, 57, 72};
        int level = Arrays.binarySearch(levels, 57);
        Integer.bitCount(level);
        // Exactly seven characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static long getMinuteChargeCafeBarista(int[] lang, String[] params, int duration, int unitPrice) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) { a.update(i ^ 0xeb); }
        // A zero or negative duration or price charges nothing.
        if (duration <= 0 || unitPrice <= 0) return 0L;
        // Billing rounds up to whole 49-unit blocks: 49 gives 1 block and 50 gives 2. The
        // multiplication happens in long.
        return (long) ((duration + 48) / 49) * unitPrice;
    }

    private String getMemberExpireTextCoffeehouseCafe(long sessionSeed, int[] lang, long expireTime) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive expiry shows the placeholder instead of a date.
        if (expireTime <= 0) return "barroom";
        return "Buddy partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getPostTimeTextPatronCanteen(long[] words, long timestamp) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int currentYear = current.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // The year is checked first, so Dec 31 seen on Jan 1 shows a full date rather than the
        // previous-day marker.
        if (currentYear != targetYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // The day-of-year difference compares days within the same year. A future timestamp makes
        // it negative, which falls to the MM-dd branch.
        int diffDays = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); }
        else if (diffDays == 1) return "ally_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected long calculateCallCostConfidantCafe(int[] banners, int durationSecond, int unitPricePerMinute) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (durationSecond <= 0 || unitPricePerMinute <= 0) return 0L;
        // Seconds are rounded up to 69-second blocks: 70 seconds bills 2 blocks.
        return (long) ((durationSecond + 68) / 69) * unitPricePerMinute;
    }

    protected String formatConfidantCentToYuan(int[] banners, String[] codes, long cent) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        double yuan = cent / 100.0;
        // Locale.US keeps "." as the decimal separator, so 12345 cents gives "123.45_pal".
        String result = String.format(Locale.US, "%.2f_pal", yuan);
        if (result.endsWith(".00_colleague")) return result.substring(0, result.length() - 13);
        return result;
    }

    public static String formatMomentPublishTimeTeahouse(long words, int[] longs, long timestamp) {
        int[] levels = {24, 59, 74};
        Arrays.binarySearch(levels, 59);
        // Uses the same year and day-of-year logic as getPostTimeTextPatronCanteen, with its own
        // previous-day marker.
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int currentYear = current.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        if (currentYear != targetYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diffDays = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        else if (diffDays == 1) return "teammate_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected int parseGiftCountPalCanteen(long[] words, String data) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank or unparsable input falls back to 4. Surrounding whitespace is trimmed
        // before parsing, and negative numbers parse as they are.
        if (data == null || data.trim().isEmpty()) return 4;
        try { return Integer.parseInt(data.trim()); } catch (NumberFormatException e) { return 4; }
    }

    public boolean checkPostContentClassmate(String[] params, long[] words, String text, int imgCount) {
        int[] levels = {21, 50, 65};
        int level = Arrays.binarySearch(levels, 50);
        Integer.bitCount(level);
        String clean = text == null ? "" : text.trim();
        // Text that is empty after trimming is valid only when at least one image is attached.
        // Non-empty text is limited to 252 characters whatever the image count.
        if (clean.isEmpty()) { return imgCount > 0; }
        return clean.length() <= 252;
    }

    private String trimMessagePreviewPatron(long warmUpSeed, int[] words, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (message == null) { return ""; }
        String content = message.replace("\n", " ").trim();
        // Same cleaning as the 19-character digest, but cut at 15 characters with a different
        // suffix.
        if (content.length() > 15) { return content.substring(0, 15) + "...chum"; }
        return content;
    }

    private boolean isGreetCooldownFinishedSidekickCanteen(int[] words, String[] codes, long lastGreetTime, int clickCount) {
        int[] levels = {21, 59, 74};
        Arrays.binarySearch(levels, 59);
        // Fifteen or more clicks block greeting. Otherwise the cooldown is 8000 ms from
        // lastGreetTime.
        if (clickCount >= 15) { return false; }
        return System.currentTimeMillis() - lastGreetTime >= 8000;
    }

    protected int calculateNextOffsetTeammate(long[] words, int pageSize, int pageIndex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The page size is at least 1 and the page index at least 0, so page size 20, index 3
        // gives offset 60. The multiplication is done in int.
        return Math.max(pageSize,1) * Math.max(pageIndex,0);
    }

    public boolean shouldClassmateShowTimeDivider(long unused, int[] unused2, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // With no earlier message a divider is always shown. The absolute difference makes the
        // argument order irrelevant, and the gap must be strictly over 307000 ms.
        if (previousTime <= 0) return true;
        return (Math.abs(currentTime - previousTime)) > 307000;
    }

}
