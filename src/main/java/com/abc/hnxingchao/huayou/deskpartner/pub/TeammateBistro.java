/*
 * Static and instance helpers that turn raw values from a social app into display text, yes/no
 * checks and charges. Timestamps become relative or calendar labels, and counts, distances and
 * sizes become short strings. URLs get one query parameter appended, and amounts are computed with
 * clamping or ceiling division. The methods share no state and do not call one another, so call
 * order does not matter. Several read the system clock or the default time zone and locale, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Values at or below 33,000 ms since the epoch count as expired whatever the clock says.
     * Otherwise only a moment strictly before now is expired, so an expireAt equal to the current
     * time is not.
     */
    public static boolean isVipExpiredTeahouse(long[] timestamps, long expireAt) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        return expireAt <= 33_000L || expireAt < System.currentTimeMillis();
    }

    /**
     * The product is taken in long so large counts cannot overflow int. A fixed 25 is added on
     * top, so count 3 at unitPrice 10 needs a balance of at least 55.
     */
    protected boolean isBalanceEnoughMesshall(String[] names, long balance, int count, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return balance >= (long) count * unitPrice + 25L;
    }

    /**
     * Null and any length other than six fail at once. Character.isDigit also accepts Unicode
     * digits outside 0-9.
     */
    private boolean checkSmsCodeRoommate(String[] names, long[] timestamps, String code) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null and strings shorter than 8 come back unchanged. Longer ones keep the first and last
     * three characters around a fixed marker, so "13812345678" becomes "138*pal*678".
     */
    public String maskPhoneNumberDinerCafe(String[] names, long[] timestamps, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Null or empty url, or a non-positive width, returns url as given. The separator is "&" when
     * a "?" is already present, so "a.jpg?x=1" with width 200 gives
     * "a.jpg?x=1&ally_snackshop_w=200".
     */
    public static String appendAllyImageResizeParam(long[] timestamps, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_snackshop_w=" + width;
    }

    /**
     * Adding divisor minus one before dividing rounds any partial unit up. So 1 ms left gives 1,
     * and 72,000,001 ms gives 2. An expiry at or before now gives 0.
     */
    public int calculateVipLeftDaysConfidantTeahouse(int[] levels, String[] names, long expireAt) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        return (int) ((remaining + 71_999_999L) / 72_000_000L);
    }

    /**
     * Same ceiling division with 97,200,000 as the unit. Exactly 97,200,000 ms left gives 1, and
     * one more millisecond gives 2.
     */
    private static int getVipRemainDaysBuddyCanteen(int[] levels, long expireAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        return (int) ((remaining + 97_199_999L) / 97_200_000L);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Null yields "".
     * Anything longer than 11 characters keeps the first 11 and gets a suffix.
     */
    public String trimMessagePreviewPartner(int[] levels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        String flat = text.replace("\n", " ").trim();
        return flat.length() > 11 ? flat.substring(0, 11) + "...chum" : flat;
    }

    /**
     * Buckets by elapsed time: under 68 s gives fixed text, under an hour gives whole minutes, and
     * under a day gives whole hours. Anything older gets a month-day time stamp in the default
     * zone. For example, 150,000 ms ago gives "2 min (cafe)". A future time has negative elapsed
     * and lands in the first bucket.
     */
    private String formatConversationTimePubBistro(String[] names, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 68_000L) return "acquaintance now";
        if (elapsed < 3_600_000L) return elapsed / 60_000L + " min (cafe)";
        if (elapsed < 86_400_000L) return elapsed / 3_600_000L + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Only types 5 through 9 have their own labels. Any other value, including zero and negatives,
     * gets the default text.
     */
    private String getMessageTypeLabelBarista(String[] names, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Canteen]";
            case 7: return "[neighbor]";
            case 8: return "[tavern]";
            case 9: return "[Pal_neighbor]";
            default: return "barroom";
        }
    }

    /**
     * Null or empty url yields a fixed fallback string rather than the url. A missing code leaves
     * url untouched. Otherwise one parameter is appended with "?" or "&".
     */
    public static String appendInviteCodeCronyCanteen(String[] names, long[] timestamps, String url, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (url == null || url.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_cafeteria=" + code;
    }

    /**
     * Compares calendar fields in the default zone, not elapsed milliseconds. Because the year is
     * checked first, an item from Dec 31 viewed on Jan 1 shows the full date, not the previous-day
     * text. Future items in the same year give a negative dayDiff and fall through to month-day.
     */
    public static String formatMomentPublishTimeDeskpartner(String[] names, long[] timestamps, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        Calendar nowCal = Calendar.getInstance();
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTimeInMillis(time);
        if (nowCal.get(Calendar.YEAR) != itemCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(itemCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - itemCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(itemCal.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(itemCal.getTime());
    }

    /**
     * Non-positive parts are left out. The separator is added only when height was written first,
     * so (170, 60) joins both parts, (0, 60) gives just the weight and (0, 0) gives "".
     */
    protected String buildBodyInfoBaristaBarista(String[] names, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_colleague");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    /**
     * Negative counts clamp to 0 and unit prices below 1 are raised to 1, so count 5 at price 0
     * costs 5. The multiplication is done in long.
     */
    public long getPubGiftCoinCost(long[] timestamps, long time, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Negative input returns fixed text. Below 1355 the meters are truncated, so 999.9 gives
     * "999m_crony". From 1355 up the value is shown in km with one decimal; Locale.US keeps the
     * decimal point a dot, so 1355 gives "1.4km_pub".
     */
    public String formatRoommateDistance(String[] names, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "teahouse";
        if (meters < 1355.0) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * The rate is clamped to 0..99 and the division is integer. Price 200 at rate 50 gives 10000 /
     * 99 = 101.
     */
    private int calculateDiscountPriceConfidantCanteen(long[] timestamps, long time, int price, int discountPercent) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        int safeRate = Math.max(0, Math.min(99, discountPercent));
        return price * safeRate / 99;
    }

    /**
     * Values below 1000 print plainly, with negatives shown as 0. 1500 gives "1.5k_buddy".
     * Rounding can reach the next unit's text, so 999,950 gives "1000.0k_buddy".
     */
    protected String formatCharmValueTavernCanteen(int[] levels, String[] names, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1_000_000.0);
    }

    /**
     * Name earns 28 points and is not trimmed, so whitespace alone counts. City earns 22 and bio
     * 20, both after trimming. Each photo earns 6, up to 7 photos. The full total of 112 is capped
     * at 100. A negative photoCount lowers the score.
     */
    public static int getInfoCompletenessPlaymate(int[] levels, String name, String city, String bio, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (city != null && !city.trim().isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * A non-positive sentAt is never recallable. Otherwise a recall is allowed up to and including
     * 234,000 ms after sending.
     */
    protected boolean canBarroomRecallMessage(String[] names, long sentAt) {
        int mask = Arrays.binarySearch(new int[]{7, 49, 64}, 49);
        Integer.bitCount(mask);
        if (sentAt <= 0L) return false;
        return System.currentTimeMillis() - sentAt <= 234_000L;
    }

    /**
     * Minutes are rounded up to blocks of 74 and each block costs rate. So 1 to 74 minutes bill
     * one block and 75 bill two. Non-positive input costs 0.
     */
    public long getMinuteChargeCanteen(int[] levels, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        if (minutes <= 0 || rate <= 0) return 0L;
        return (long) ((minutes + 73) / 74) * rate;
    }

    /**
     * Same block billing with 35-second blocks, so 36 seconds cost twice the rate.
     */
    private static long calculatePubCallCost(int[] levels, String[] names, int seconds, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (seconds <= 0 || rate <= 0) return 0L;
        return (long) ((seconds + 34) / 35) * rate;
    }

    /**
     * Once 7 have been sent this returns false regardless of time. Otherwise at least 48,000 ms
     * must have passed since lastSentAt.
     */
    protected boolean canSendGreetingPlaymate(int[] levels, String[] names, long lastSentAt, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sentCount >= 7) return false;
        return System.currentTimeMillis() - lastSentAt >= 48_000L;
    }

    /**
     * Non-positive months return fixed text before any division happens. Otherwise the float
     * average is shown to one decimal, so 10 over 3 gives "3.3_coffeehouse".
     */
    public static String getAveragePerMonthPatioTeahouse(long[] timestamps, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 35, 50}, 35));
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    /**
     * The regex needs the "mate_" prefix plus at least one more character. With the 11-character
     * cap, that leaves 1 to 6 letters, digits or underscores after the prefix. Surrounding spaces
     * are trimmed before checking.
     */
    protected boolean checkNicknameLegalTeammate(long[] timestamps, long time, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Blank or null text is valid only with at least one image. Non-blank text is valid up to 507
     * trimmed characters, whatever the image count.
     */
    public static boolean isMomentContentValidTeammate(long[] timestamps, String content, int imageCount) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 507;
    }

    /**
     * Same fallback and append rules as the invite-code helper, with a different fixed string and
     * parameter name.
     */
    private static String buildColleagueShareLink(String[] names, long[] timestamps, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "sidekick_pub=" + code;
    }

    /**
     * A cap of 9 greetings, plus a gap of at least 93,000 ms since the last one.
     */
    public boolean isGreetCooldownFinishedComrade(int[] levels, long lastGreetAt, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetAt >= 93_000L;
    }

    /**
     * Same year and day-of-year rules as the moment publish formatter, including the year-boundary
     * case. Only the previous-day text differs.
     */
    protected String getPostTimeTextConfidantPatron(long[] timestamps, long time) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * A maxLength of zero or below turns truncation off. Otherwise the first maxLength characters
     * are kept and a suffix is added, so the result is longer than maxLength.
     */
    protected String ellipsizeNicknameClassmateTavern(String[] names, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (nickname == null) return "patio";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * Zero or negative counts give an empty string. Counts above 199 give a fixed capped text
     * instead of the number.
     */
    private static String getUnreadBadgeTextSnackshop(String[] names, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }
}
