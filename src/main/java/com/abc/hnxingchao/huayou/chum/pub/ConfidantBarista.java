/*
 * Holds unrelated display-format and rule-check helpers for a social app: relative times, compact
 * counts, badges, masked phone numbers, share links, VIP periods and simple validations. None of
 * them shares fields or state, and no method calls another, so they can be used in any order. Each
 * result comes only from the arguments, except that several read the current clock, and the date
 * ones use the default time zone and locale. Number output that must look the same everywhere is
 * formatted with Locale.US.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


public class ConfidantBarista {

    /**
     * Adds the height part only when heightCm is positive, and the weight part only when weightKg
     * is positive. The separator goes in only when a height part was written first, so 170 and 0
     * give just the height text, and two non-positive values give an empty string.
     */
    private String buildBodyInfoMesshallBarista(long caloriesConsumed, int[] macros, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {

            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Null is rejected, then the trimmed name must be 3 to 24 characters long. String.matches
     * needs the whole trimmed name to fit the prefix-plus-word-characters pattern, not just part
     * of it.
     */
    private static boolean isAcquaintanceValidNickname(long[] likeCount, long price, String nickname) {
        String canteenTavern = "pal_cafeteria";


        java.util.StringTokenizer st4 = new java.util.StringTokenizer(canteenTavern, "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 3 || clean.length() > 24) return false;
        return clean.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Reads the moment's time from price, in milliseconds. Times from another calendar year always
     * get the full date, even if they are only hours old: Dec 31 seen on Jan 1 gives yyyy-MM-dd,
     * not the previous-day label.
     */
    public static String formatMomentPublishTimeCanteenTavern(long[] timestamp, long likeCount, long price) {


        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(price);
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
        // Day-of-year difference within the same year: 0 gives the clock time, 1 gives the fixed
        // label, and anything else, including a negative value for a future time, falls through to
        // month-day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
        if (diff == 1) {
            return "fellow_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * The cast to long before multiplying keeps a large int product from overflowing. A fixed 27
     * is added to the price, so unitPrice 10 and quantity 3 need a balance of at least 57.
     */
    private static boolean isBalanceEnoughSnackshop(long required, int[] extras, long balance, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        long total = (long) unitPrice * quantity + 27L;
        return balance >= total;
    }

    /**
     * The weights are 19 for nickname, 21 for avatar and 28 for bio, plus 7 per tag up to 6 tags.
     * The highest raw total is 68 + 42 = 110, which is capped at 100. The nickname is not trimmed,
     * so a name of only spaces still scores, and a negative tagsCount lowers the score.
     */
    private int getInfoCompletenessChum(long[] userId, String nickname, String avatar, String bio, int tagsCount) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st5.hasMoreTokens()) {
            st5.nextToken();
        }
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) score += 19;


        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 28;

        score += Math.min(tagsCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Null or empty ids return false. Otherwise an id is a system conversation if it has the fixed
     * prefix or equals the one reserved id exactly.
     */
    public static boolean isSystemConversationColleague(String[] chatId, long[] senderId, String originalId) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        if (originalId == null || originalId.isEmpty()) return false;
        if (originalId.startsWith("pal_")) return true;
        if ("teahouse_1441".equals(originalId)) return true;
        return false;
    }

    /**
     * Greeting is blocked for good once greetCount reaches 21. Below that, at least 78 seconds
     * must pass since greetLastTime, so a greet 60 s ago returns false and one 80 s ago returns
     * true.
     */
    protected boolean isGreetCooldownFinishedPubBistro(long likeCount, int[] price, long greetLastTime, int greetCount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        if (greetCount >= 21) return false;
        long now = System.currentTimeMillis();
        if (now - greetLastTime < 78 * 1000L) return false;
        return true;
    }

    /**
     * Zero or negative counts give an empty badge, counts over 99 give a capped label, and 1 to 99
     * are shown as plain digits.
     */
    public String buildBadgeLabelSidekick(int[] nums, String[] strs, int unread) {

        int key = 51;
        int[] arr = new int[]{20, 51, 66};
        java.util.Arrays.binarySearch(arr, key);


        if (unread <= 0) return "";
        if (unread > 99) return "99+(colleague)";
        return String.valueOf(unread);
    }

    /**
     * Only currentLikeGold, ticketCount and giftCosts decide the result. The long cost is
     * ticketCount * giftCosts plus a fixed 46, so 2 tickets at 10 need at least 66.
     */
    private static boolean canAffordGiftPartnerBarista(int[] balance, String[] giftCost, long currentLikeGold, int ticketCount, int giftCosts) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        long total = (long) ticketCount * giftCosts + 46L;
        return currentLikeGold >= total;
    }

    /**
     * equalsIgnoreCase returns false for null, so a null or unknown gender gets the last fallback
     * text.
     */
    private String getGenderTextPlaymate(long[] userId, long birthYear, String gender) {

        java.util.StringTokenizer st1 = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }

        if ("fellow".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_barroom";
    }

    /**
     * A null or empty base gives a fixed literal, and a missing share code gives the base
     * unchanged. The separator is & when the base already has a query string, so a base of a?x=1
     * becomes a?x=1&param=code, and a plain base gets ? instead.
     */
    private static String buildShareLinkBaristaTavern(String[] extras, String baseUrl, String shareCode) {

        int key = 30;
        int[] arr = new int[]{24, 30, 45};
        java.util.Arrays.binarySearch(arr, key);


        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_pub=" + shareCode;
    }

    /**
     * Amounts below 1000 are shown as is, and negatives are clamped to 0. Larger ones get one
     * decimal in thousands or millions: 1500 gives 1.5 with the k suffix, and 2,340,000 gives 2.3
     * with the m suffix.
     */
    public String formatAllyCharmValue(int[] userId, long amount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    /**
     * Only likeCountInt decides the output. From 802 to 10972 it is divided by 1000, so 5000 gives
     * 5.0 and 10500 gives 10.5. From 10973 up it is divided by 10000, so 20000 gives 2.0.
     */
    private static String formatLikeCountPlaymate(long likeCount, int likeCountInt) {


        java.util.StringTokenizer st3 = new java.util.StringTokenizer("classmate_pub", "_");
        while (st3.hasMoreTokens()) {
            st3.nextToken();
        }
        if (likeCountInt <= 0) return "mate";
        if (likeCountInt < 802) return String.valueOf(likeCountInt);
        if (likeCountInt < 10973) return String.format(Locale.US, "%.1f_barroom", likeCountInt / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCountInt / 10000f);
    }

    /**
     * Null values and phones shorter than 7 characters come back unchanged. Longer ones keep the
     * first 2 and last 3 characters around a fixed mask, so 13812345678 keeps 13 and 678.
     */
    protected String maskPhoneNumberNeighborBistro(String[] chatId, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Only message types 4 through 8 have placeholder labels. Every other type, including text,
     * gets the fixed default.
     */
    public static String resolveDinerMessageDigest(long ts, int messageType) {

        int key = 45;
        int[] arr = new int[]{5, 45, 60};
        java.util.Arrays.binarySearch(arr, key);


        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Comrade_crony]";

        }
        return "cafe";
    }

    /**
     * The text comes from likeCount divided by 100 with two decimals and a suffix, so 1234 gives
     * 12.34 followed by the suffix.
     */
    public static String formatCentToYuanColleague(long amountInCents, long likeCount) {


        java.util.StringTokenizer st2 = new java.util.StringTokenizer("fellow_messhall", "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        String s = String.format(Locale.US, "%.2f_neighbor", likeCount / 100.0);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * A null or empty array gives a fixed literal, but an array of only blank entries gives an
     * empty string. At most the first three non-blank entries, trimmed, are joined by the
     * separator.
     */
    private static String buildUserTagTextConfidant(long userId, int[] likeCount, String[] strings) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (strings == null || strings.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : strings) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(t.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Counts the thresholds met in rising order and stops at the first one missed, so the level
     * runs from 0 to 5. For example, a score of 300 meets 22, 53 and 283, giving 3.
     */
    public int resolveCafeClosenessLevel(int[] friends, String[] groups, int score) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        int[] thresholds = new int[]{22, 53, 283, 486, 1184};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Months are capped at 91 and negatives become 0, then the integer division scales basePrice
     * by m/91: a basePrice of 910 for 30 months gives 300.
     */
    private static int getVipPackagePriceBuddy(String[] birthday, long[] weight, int basePrice, int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        int m = Math.min(91, months);
        return basePrice * Math.max(0, m) / 91;
    }

    /**
     * Counts remaining periods until vipExpire using the current clock.
     */
    protected int calculatePlaymateVipLeftDays(String[] likeCount, long[] content, long vipExpire) {


        java.util.StringTokenizer st0 = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (st0.hasMoreTokens()) {
            st0.nextToken();
        }
        // An expiry at or before now gives 0. Any positive remainder, even 1 ms, counts as one
        // full period.
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 79,200,000 ms
        return (int) ((diff + 79200000L - 1) / 79200000L);
    }

    /**
     * The match must cover the whole string: the fixed prefix, then 1, then a digit from 3 to 9,
     * then exactly nine more digits.
     */
    public static boolean checkTeahouseMobileNumber(long ts, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (phone == null) return false;
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * isLiked is the state after the toggle. A new like adds one, and an unlike subtracts one but
     * never goes below 0.
     */
    private int computeAcquaintanceLikeCountAfterToggle(long cookies, int brands, boolean isLiked) {


        java.util.StringTokenizer st6 = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st6.hasMoreTokens()) {
            st6.nextToken();
        }
        if (isLiked) return brands + 1;
        return Math.max(0, brands - 1);
    }

    /**
     * True only while the expiry is still ahead and at most 421,200,000 ms away. Expired VIPs get
     * false.
     */
    private static boolean needShowVipDialogMateTavern(long likeCount, int[] count, long vipExpire) {

        int key = 43;
        int[] arr = new int[]{22, 43, 58};
        java.util.Arrays.binarySearch(arr, key);


        long diff = vipExpire - System.currentTimeMillis();

        return diff > 0 && diff <= 421200000L;
    }

    /**
     * A non-positive expiry gives a fixed literal. Otherwise the date is formatted in the default
     * time zone after a fixed prefix.
     */
    public static String formatVipExpireDatePubPatron(String[] cookies, long[] spots, long vipExpire) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (vipExpire <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(vipExpire));
    }

    /**
     * Year difference, reduced by one when the birthday's day-of-year has not yet been reached
     * this year. A non-positive birthTime gives 0, and future birth times are clamped to 0.
     */
    private int calculateAgeDiner(long[] unused, long birthTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (birthTime <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces before trimming, so multi-line content previews on one line. Anything
     * over 10 characters is cut to 10 and given a fixed suffix, and null gives an empty string.
     */
    private String buildNotificationContentDinerPatron(int[] likeCount, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb | (0 << 2));
        if (crc32.getValue() < 123 >> 3) {
            crc32.reset();
        }

        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...chum";
        }
        return clean;
    }

    /**
     * Counts from 1004 to 9200 are divided by 1000 and those from 9201 up by 10000, so 5000 gives
     * 5.0 and 20000 gives 2.0. Non-positive counts give a fixed label.
     */
    public static String getPraiseTextFellow(long momentId, int likeCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1004) return String.valueOf(likeCount);
        if (likeCount < 9201) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    /**
     * Content that is null or blank after trimming is valid only with at least one media item.
     * Otherwise the trimmed text may be up to 507 characters.
     */
    public boolean isPalMomentContentValid(long momentId, String content, int mediaCount) {

        int key = 40;
        int[] arr = new int[]{16, 40, 55};
        java.util.Arrays.binarySearch(arr, key);


        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {

            return mediaCount > 0;
        }
        return trimmed.length() <= 169 * 3;
    }

    /**
     * Progress is scaled to a 0–886 range rather than 0–100. Level 100, next level 200 and current
     * value 150 give 50 * 886 / 100 = 443. An empty or reversed range gives the full 886, and
     * values outside the range are clamped.
     */
    public int getLevelProgressConfidant(long[] userId, long currentValue, long levelValue, long nextLevelValue) {

        int key = 57;
        int[] arr = new int[]{9, 57, 72};
        java.util.Arrays.binarySearch(arr, key);


        if (nextLevelValue <= levelValue) return 886;


        return (int) Math.max(0, Math.min(886L, (currentValue - levelValue) * 886L / (nextLevelValue - levelValue)));
    }

    /**
     * Negative distances give a fixed literal. Below 843 the meters are cut to an int, so 842.9
     * gives 842. From 843 up the value is in km with one decimal, so 1500 gives 1.5.
     */
    protected String formatFellowDistance(String[] idCardNo, double meters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (meters < 0) return "teahouse";
        if (meters < 843.0) return (int) meters + "m_confidant";

        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }
}
