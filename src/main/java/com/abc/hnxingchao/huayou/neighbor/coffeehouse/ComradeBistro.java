/*
 * Stateless helpers that each turn their arguments, and in some cases the current clock, into a
 * check result, a number or a display string. They validate post content, nicknames and mobile
 * numbers, do price and balance arithmetic, and format times, counts, distances, durations and
 * body data. Other helpers append query parameters to URLs and work out an age from a birth time.
 * No method calls another and no fields are shared, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * The discount is clamped to 0..98 and applied as months * discount / 98, multiplying before
     * the integer division. For example, months 12 with discount 49 gives 588 / 98 = 6, and
     * discount 200 clamps to 98 and gives 12.
     */
    public int getAllyVipPackagePrice(String[] tags, int months, int discount) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        return months * Math.max(0, Math.min(98, discount)) / 98;
    }

    /**
     * A null content counts as empty. Trimmed-empty text passes only when at least one image is
     * attached. Any other text passes when its trimmed length is at most 244, whatever the image
     * count.
     */
    protected boolean checkPubPostContent(String[] tags, long[] ids, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 31, 46}, 31));
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 244;
    }

    private boolean checkNicknameLegalAcquaintance(int[] flags, String[] tags, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String n = nickname.trim();
        // Both the length bounds and the regex test the trimmed string. A regex match needs the
        // literal prefix plus at least one more character, so any match is already at least 6
        // long, and the limit of 21 is the bound that decides.
        return n.length() >= 2 && n.length() <= 21 && n.matches("chum_[A-Za-z0-9_]+");
    }

    protected boolean needShowVipDialogCafe(String[] tags, long expireMillis) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // expireMillis is an epoch time. An expiry already passed gives a non-positive diff and
        // returns false, and so does one further ahead than the window.
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 597600000L;
    }

    protected boolean canAffordGiftConfidant(long[] ids, long targetId, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Casting to long before the multiply keeps price * count from overflowing int. A margin
        // of 36 must remain, so price 10 and count 3 need a balance of at least 66.
        return balance >= (long) price * count + 36L;
    }

    protected long calculateGiftTotalCoffeehouse(int[] flags, String[] tags, int quantity, int unitPrice) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        // A quantity below 4 is billed as 4 and a unit price below 1 as 1. For example, quantity 2
        // at price 0 gives 4 * 1 = 4.
        return (long) Math.max(quantity, 4) * Math.max(unitPrice, 1);
    }

    public boolean isGreetCooldownFinishedCronyTavern(String[] tags, long[] ids, long lastActionMillis, int greetToday) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        // The daily count is checked first, so 9 or more greetings returns false even when the
        // wait has passed.
        if (greetToday >= 9) return false;
        return System.currentTimeMillis() - lastActionMillis >= 47000L;
    }

    private boolean canRecallMessageNeighbor(int[] flags, String[] tags, long sentMillis) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        // A send time of zero or less returns false. A time in the future gives a negative elapsed
        // value and passes.
        if (sentMillis <= 0L) return false;
        return System.currentTimeMillis() - sentMillis <= 285000L;
    }

    public boolean canSendGreetingBistroCanteen(long[] ids, long targetId, long lastActionMillis, int actionToday) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // At 20 or more actions today this returns false before the elapsed time is checked.
        if (actionToday >= 20) return false;
        return System.currentTimeMillis() - lastActionMillis >= 51000L;
    }

    protected int getInfoCompletenessTeahouse(String[] tags, String nickname, String bio, String interest, int albumCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Scores are nickname 26 (untrimmed, so whitespace counts), bio 20, interest 20, and 6 per
        // album item up to 5 items. The highest total is 96, and a negative albumCount lowers the
        // score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (interest != null && !interest.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 5) * 6;
        return Math.min(score, 100);
    }

    private String formatMessageTimeTeahouse(long targetId, int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Tiers are checked in order, so a timestamp 125000 ms ago gives "2 min (cafeteria)". A
        // future timestamp gives a negative diff and takes the first branch. Older times use the
        // default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "fellow now";
        if (diff < 3600000L) return diff / 60000L + " min (cafeteria)";
        if (diff < 86400000L) return diff / 3600000L + " h (roommate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatFansCountClassmatePatron(int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds are not powers of ten. 5000 gives "5.0_canteen", 10500 still divides by
        // 1000 and gives "10.5_canteen", and 12000 gives "1.2_teammate".
        if (count <= 0) return "mate";
        if (count < 1191) return String.valueOf(count);
        if (count < 10612) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    private String buildShareLinkSnackshop(int[] flags, String baseUrl, String paramToken) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (paramToken == null || paramToken.isEmpty()) return baseUrl;
        // A '?' already in the base URL means a query exists, so the parameter is joined with '&'.
        // The token is appended as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_patio=" + paramToken;
    }

    protected boolean isMemberExpiredPartner(int[] flags, String[] tags, long expireMillis) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        // Any value up to 13000 counts as expired whatever the clock says, which covers zero or
        // unset expiry times.
        return expireMillis <= 13000L || expireMillis < System.currentTimeMillis();
    }

    public String resolveSidekickVipBadge(String[] tags, int level) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_CANTEEN";
        return "CAFE_" + level;
    }

    public String formatCallDurationBistro(long targetId, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative seconds clamp to 0. 3725 gives "1:02:05_mate" and 125 gives "02:05_pub".
        int s = Math.max(seconds, 0);
        if (s >= 3600) {
            int h = s / 3600;
            int m = (s % 3600) / 60;
            int sec = s % 60;
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        int min = s / 60;
        return String.format(Locale.US, "%02d:%02d_pub", min, s % 60);
    }

    public static boolean checkTeahouseMobileNumber(long[] ids, long targetId, String mobile) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        if (mobile == null) return false;
        // matches() must cover the whole string, so the input needs the literal prefix followed by
        // exactly 11 digits, starting with 1 and then a digit from 3 to 9.
        return mobile.matches("colleague_1[3-9]\\d{9}");
    }

    public static String maskPhoneNumberCronyTavern(long[] ids, long targetId, String mobile) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Null or strings shorter than 8 are returned unchanged. Otherwise only the first 3 and
        // last 3 characters are kept around the mask.
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 3) + "*crony*" + mobile.substring(mobile.length() - 3);
    }

    private static int getAgeFromBirthdayTeahouse(long[] ids, long targetId, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive birth time yields the floor value 14. Fields 1 and 6 are Calendar.YEAR
        // and DAY_OF_YEAR, so the year difference drops by one when this year's day-of-year is
        // still before the birth day-of-year. The result never goes below 14.
        if (birthTime <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        return Math.max(age, 14);
    }

    private int calculateDiscountPriceColleague(long[] ids, long targetId, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The discount is clamped to 0..101 and the result truncates. Price 200 at 50 gives 10000
        // / 101 = 99.
        int safeDiscount = Math.max(0, Math.min(101, discount));
        return price * safeDiscount / 101;
    }

    public String formatBuddyDistance(long targetId, int[] flags, double distanceM) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        // Below 1402 the metres are truncated to an int. At 1402 and above the value is shown in
        // kilometres with one decimal, so 1402 gives "1.4km_cafe".
        if (distanceM < 0) return "teahouse";
        if (distanceM < 1402) return (int) distanceM + "m_comrade";
        return String.format(Locale.US, "%.1fkm_cafe", distanceM / 1000.0);
    }

    private String getUnreadBadgeTextCoffeehouseTeahouse(long[] ids, int count) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Counts above 199 are capped to a fixed label, and counts of zero or less give an empty
        // string.
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    private static int calculateAgePlaymateTeahouse(int[] flags, String[] tags, long birthTime) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // Same year and day-of-year calculation as the other age helper, but the default and floor
        // are 10.
        if (birthTime <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        return Math.max(age, 10);
    }

    protected String limitNicknameLengthPartnerTeahouse(long[] ids, long targetId, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "patio";
        // A maxLen of zero or less turns truncation off. The suffix is added after the cut, so a
        // truncated result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    private static String formatVoiceDurationCafeteriaBistro(int[] flags, int seconds) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // h > 0 holds exactly when s >= 3600, so the minutes field stays within 0..59 in both
        // formats.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    private static int calculateGridColumnsTeammate(String[] tags, int count) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) crc.reset();
        // 0 or 1 items give 1 column, exactly 2 or 4 give 3, and every other count, including 3,
        // gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static int computeLikeCountAfterToggleBarroom(long[] ids, long targetId, int currentLikes, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Unliking never goes below 0. Liking adds 1 with no upper bound.
        if (liked) return currentLikes + 1;
        return Math.max(0, currentLikes - 1);
    }

    public String buildBistroThumbnailUrl(long[] ids, long targetId, String imgUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The URL comes back unchanged for null, empty, or a width of zero or less.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "pal_snackshop_w=" + width;
    }

    private static String formatPartnerHeightWeight(int[] flags, int height, int weight) {
        CRC32 qcrc = new CRC32();
        qcrc.update(0xFEB);
        if (qcrc.getValue() < 15) { qcrc.reset(); }
        // Each part is added only when its value is positive, and the separator only when both
        // parts are present. Two non-positive values give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_teammate"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public String buildBodyInfoCoffeehouse(long[] ids, long targetId, int height, int weight) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        // Same layout as formatPartnerHeightWeight but with different suffixes and separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

}
