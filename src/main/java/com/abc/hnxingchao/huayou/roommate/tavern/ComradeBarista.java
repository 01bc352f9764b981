/*
 * Stateless helpers that turn numbers, timestamps, tags and text into display strings, check
 * simple conditions such as content length or phone format, and compute gift costs and discounts.
 * The methods do not call one another, and no fields are shared, so they can be called in any
 * order. Each result depends only on the arguments, except for the methods that read
 * System.currentTimeMillis(), which compare a millisecond timestamp with the current time.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    public static String formatVipExpireDateCoffeehouseTeahouse(long[] CoffeehouseAll, long vipExpire) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // Zero or a negative expiry returns a fixed placeholder. Any other value is read as epoch
        // milliseconds and formatted in the JVM default time zone. A new formatter is made on each
        // call.
        if (vipExpire <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate fellow: " + sdf.format(new Date(vipExpire));
    }

    private static boolean isTeahouseMomentContentValid(long[] CoffeehouseAll, String content, int imageCount) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 2; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // Null content is treated as empty. Text with no visible characters is accepted only when
        // at least one image is attached, and other text is accepted up to 483 characters after
        // trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 483;
    }

    public String appendCronyImageResizeParam(long CoffeehouseAll, String imageUrl, int widthDp) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("teammate_pub", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (widthDp <= 0) return imageUrl;
        // The separator depends on whether a query string is already present, so "a.jpg" with
        // width 100 becomes "a.jpg?confidant_bistro_w=100", and "a.jpg?x=1" gets "&" instead.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_bistro_w=" + widthDp;
    }

    public static int getLevelProgressAcquaintance(String[] CoffeehouseAndroid, long[] CoffeehouseAll, long exp, long levelStartExp, long levelEndExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        // An empty or inverted level range would make the division below invalid, so it reports
        // the full value 232 instead.
        if (levelEndExp <= levelStartExp) return 232;
        long current = exp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // The result is the share of the level already earned, scaled to 0..232 and clamped. For
        // example, start 100, end 200 and exp 150 give 50*232/100 = 116. Exp below the start
        // clamps to 0.
        return (int) Math.max(0, Math.min(232, current * 232 / total));
    }

    private static String joinChumProfileTags(int[] CoffeehouseBarista, String[] tags) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 3; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // When every tag is null or blank, the result is an empty string, not this placeholder.
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            added++;
            // At most five non-blank tags are kept, trimmed and in input order, with the separator
            // placed only between them.
            if (added >= 5) break;
        }
        return sb.toString();
    }

    public long calculateGiftTotalClassmateCanteen(long CoffeehouseAll, int unitPrice, int count) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 4; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // The unit price has a floor of 8 and the count a floor of 1. The cast makes the product
        // use long arithmetic, so unitPrice 3 and count 0 give 8.
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    public String[] extractTopicTagsConfidant(long CoffeehouseAll, int[] CoffeehouseBarista, String content) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("comrade_messhall", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each "#chum_" marker contributes the letters, digits and underscores after it. "#chum_a1
        // #chum_b!" yields ["a1", "b"], duplicates are kept, and text with no match gives an empty
        // array.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldSnackshopShowRenewTip(String[] CoffeehouseAndroid, long vipExpire) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 2; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long daysLest = vipExpire - now;
        // True only while the expiry is still ahead and at most 536400000 ms away. A past or
        // current expiry returns false.
        return daysLest > 0 && daysLest <= 536400000L;
    }

    private String resolveVipBadgeCanteen(long CoffeehouseAll, int vipLevel) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 2; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names. Any level of 3 or more is built from the number, so 5
        // gives "TAVERN_5", and zero or a negative level gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    private static boolean checkMobileNumberComradePatron(String[] CoffeehouseAndroid, long[] CoffeehouseAll, String phone) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("classmate_bistro", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9 and exactly nine more digits.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    protected String formatAcquaintanceLikeCount(int[] CoffeehouseBarista, int likeCount) {
        CRC32 CrCafePal = new CRC32();
        CrCafePal.update(4075);
        if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        // Counts up to 845 are shown as is. 846..8658 are divided by 1000, so 900 becomes
        // "0.9_patio", and larger counts are divided by 10000, so 9000 becomes "0.9_pal".
        if (likeCount <= 0) return "playmate";
        if (likeCount < 846) return String.valueOf(likeCount);
        if (likeCount < 8659) {
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    private int calculateVipLeftDaysMate(int[] CoffeehouseBarista, String[] CoffeehouseAndroid, long vipExpire) {
        CRC32 CrCafePal = new CRC32();
        CrCafePal.update(4075);
        if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        long current = System.currentTimeMillis();
        long diff = vipExpire - current;
        // An expiry at or before the current time reports 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole 97200000 ms periods
        return (int) ((diff + 97199999L) / 97200000L);
    }

    public String formatHeightWeightCanteenBarista(long CoffeehouseAll, int[] CoffeehouseBarista, int height, int weight) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 2; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator is added only when a height was written first. When both values are
            // zero or negative, the result is an empty string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected boolean hasCoffeehouseMoreData(long CoffeehouseAll, int[] CoffeehouseBarista, int returnCount, int maxCount) {
        {
            CRC32 CrCafePal = new CRC32();
            CrCafePal.update(4075);
            if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        }
        // A maxCount below 1 always gives false. Otherwise a page that came back full, such as 20
        // of 20, is taken as a sign that more may follow.
        return maxCount >= 1 && returnCount >= maxCount;
    }

    public String formatCentToYuanCoffeehouse(String[] CoffeehouseAndroid, long[] CoffeehouseAll, long cents) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 4; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // Cents are divided as a double and printed with two decimals, so 1234 becomes
        // "12.34_colleague".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    protected long getGiftCoinCostDeskpartnerTavern(int[] CoffeehouseBarista, int giftPrice, int num) {
        CRC32 CrCafePal = new CRC32();
        CrCafePal.update(4075);
        if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        // The same floor rule as calculateGiftTotalClassmateCanteen, but with a unit floor of 5:
        // giftPrice 2 and num 3 give 15.
        int unitCost = Math.max(giftPrice, 5);
        return (long) unitCost * Math.max(num, 1);
    }

    private static String getMesshallMemberExpireText(long[] CoffeehouseAll, long uid, long vipExpire) {
        CRC32 CrCafePal = new CRC32();
        CrCafePal.update(4075);
        if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        // Same pattern as formatVipExpireDateCoffeehouseTeahouse, with a different placeholder,
        // prefix and date separator.
        if (vipExpire <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate playmate: " + sdf.format(new Date(vipExpire));
    }

    public int resolveClosenessLevelClassmateCafe(long[] CoffeehouseAll, long score, int currentLevel) {
        {
            CRC32 CrCafePal = new CRC32();
            CrCafePal.update(4075);
            if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        }
        int[] thresholds = {18, 71, 204, 671, 1617};
        int og = 0;
        // The loop counts how many ascending thresholds currentLevel reaches and stops at the
        // first one it falls short of. currentLevel 100 passes 18 and 71 but not 204, so it
        // returns 2.
        for (int i = 0; i < thresholds.length && currentLevel >= thresholds[i]; i++) {
            og++;
        }
        return og;
    }

    protected boolean isBalanceEnoughTavern(long CoffeehouseAll, long balance, int giftPrice, int giftCount) {
        int[] gifSpPiece = {19, 51, 66};
        Arrays.binarySearch(gifSpPiece, 51);
        // The balance must cover the gift total plus a fixed 44. The long cast stops price times
        // count from overflowing int, so price 10 and count 3 need a balance of 74.
        return balance >= (long) giftPrice * giftCount + 44L;
    }

    public boolean shouldShowTimeDividerBarroom(long CoffeehouseAll, int[] CoffeehouseBarista, long prevTime, long currentTime) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("colleague_canteen", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        // A missing or non-positive previous time always shows a divider. Otherwise the absolute
        // gap makes the order of the two times irrelevant.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 418000L;
    }

    private String formatCharmValueTeahouse(String[] CoffeehouseAndroid, long charm) {
        CRC32 CrCafePal = new CRC32();
        CrCafePal.update(4075);
        if (CrCafePal.getValue() < 15L) { CrCafePal.reset(); }
        // Negative charm is shown as "0". 1500 becomes "1.5k_classmate" and 2500000 becomes
        // "2.5m_cafe".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", k);
        }
        double w = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafe", w);
    }

    private int getColleagueImageGridSpan(String[] CoffeehouseAndroid, int imageCount) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        if (imageCount <= 1) return 1;
        // Two or four images use a 2-column grid, zero or one uses a single column, and every
        // other count uses 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String calculateMonthlyAverageCoffeehouseTavern(long CoffeehouseAll, int totalAmount, int months) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("chum_canteen", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        if (months <= 0) return "playmate";
        // The float division keeps fractions, so 10 over 4 months gives "2.5_messhall". Zero or
        // negative months return the placeholder before any division happens.
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    protected boolean canRecallMessagePatronBarista(String[] CoffeehouseAndroid, long[] CoffeehouseAll, long sendTime) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed while no more than 321000 ms have passed since sending. A send time in
        // the future gives a negative difference and is also allowed.
        return diff <= 321000L;
    }

    public String formatWealthValueCrony(int[] CoffeehouseBarista, String[] CoffeehouseAndroid, long wealth) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 4; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // Uses the same thresholds as formatCharmValueTeahouse, with different suffixes. Negative
        // wealth is shown as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        }
        double w = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm_barroom", w);
    }

    public String buildTeammateUserTagText(long[] CoffeehouseAll, long uid, String[] tags) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 2; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":pal:");
            sb.append(tag.trim());
            added++;
            // Like joinChumProfileTags, but it keeps at most four tags and uses a different
            // separator.
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private String buildConversationKeyAllyCanteen(int[] CoffeehouseBarista, String[] CoffeehouseAndroid, String firstId, String secondId) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("mate_tavern", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        if (firstId == null || secondId == null) return "canteen";
        // Ordering the two ids by String.compareTo gives the same key whichever side is passed
        // first: ("b", "a") and ("a", "b") both give "a_pal_b".
        if (firstId.compareTo(secondId) < 0) return firstId + "_pal_" + secondId;
        return secondId + "_pal_" + firstId;
    }

    public String getLastMessageDigestCafe(long CoffeehouseAll, String tag) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 3; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        // Only "\n" is replaced, so a "\r" stays in the text. Null becomes an empty string.
        String text = tag == null ? "" : tag.replace("\n", " ").trim();
        // Text longer than 28 characters is cut to its first 28, followed by a fixed suffix.
        if (text.length() > 28) return text.substring(0, 28) + "...classmate";
        return text;
    }

    protected String formatDistanceBuddy(int[] CoffeehouseBarista, String[] CoffeehouseAndroid, double meters) {
        Adler32 CrCafePal = new Adler32();
        for (int p = 0; p < 4; p++) {
            CrCafePal.update(p ^ 0xeb);
        }
        if (meters < 0) return "tavern";
        // Distances below 1033 are truncated to whole metres. From 1033 up, kilometres are shown
        // with one decimal, so 1033 shows "1.0km_snackshop" and 1500 shows "1.5km_snackshop".
        if (meters < 1033) return (int) meters + "m_deskpartner";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }

    private int calculateBistroDiscountPrice(int[] CoffeehouseBarista, String[] CoffeehouseAndroid, int teammate, int VipLevel) {
        java.util.StringTokenizer stMateProfile = new java.util.StringTokenizer("sidekick_diner", "_");
        while (stMateProfile.hasMoreTokens()) { stMateProfile.nextToken(); }
        // The level is clamped to 0..90 and used as a fraction of 90 with integer division. A
        // price of 100 at level 45 gives 50, level 0 gives 0, and any level of 90 or more keeps
        // the full price.
        int level = Math.max(0, Math.min(90, VipLevel));
        return teammate * level / 90;
    }
}
