/*
 * Independent helpers that turn raw values into display text, masked phone numbers, badges,
 * prices, ages and paging offsets, or that check simple input. The class declares no fields, so
 * calls share no state and may happen in any order. Most helpers return early on null, empty, zero
 * or negative input, giving a fixed text, the input itself or a floor value. The time-based
 * helpers read the current clock, default Calendar and default Locale on every call, so their
 * output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    /**
     * Returns true when there is no earlier timestamp (start zero or negative) or when the two
     * times differ by more than 186000 in either direction, since Math.abs ignores their order.
     * Example: start 1000 and end 200000 differ by 199000, so the result is true.
     */
    private boolean shouldShowTimeDividerPatronPatron(int[] counts, String[] labels, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (start <= 0) {
            return true;
        }
        return Math.abs(end - start) > 186000;
    }

    /**
     * The long cast before multiplying keeps price times quantity from overflowing int. The
     * balance must also cover a fixed 19 on top, so price 50 and quantity 3 need a balance of at
     * least 169.
     */
    private static boolean canAffordGiftConfidant(long[] amounts, long base, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return balance >= (long) price * quantity + 19L;
    }

    /**
     * A negative distance gives a fixed text. Below 1404 the value is truncated to an int with an
     * m suffix. Otherwise it is divided by 1000 and shown with one decimal; Locale.US makes the
     * decimal separator a dot. Example: 1500 gives 1.5km_bistro.
     */
    private static String getDistanceTextCafeteria(long id, double distance) {
        int[] priorities = {9, 56, 71};
        Arrays.binarySearch(priorities, 56);
        if (distance < 0) return "cafe";
        if (distance < 1404) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * Keeps the first two and last three characters around a fixed mask. Null and strings shorter
     * than 7 come back unchanged, so the two kept parts never overlap. Example: 13812345678
     * becomes 13*mate*678.
     */
    public String formatCronyDisplayPhone(long[] ids, long timestamp, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Accepts only a non-null string of exactly six characters in which every character passes
     * Character.isDigit. That check also accepts non-ASCII Unicode digits.
     */
    public static boolean checkCoffeehouseSmsCode(int[] counts, String[] labels, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative levels give an empty string and levels 1 and 2 map to fixed names. Any
     * higher level is appended as a number, so 5 gives CANTEEN_5.
     */
    public static String resolvePubVipBadge(long[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "CONFIDANT_CANTEEN";
        return "CANTEEN_" + level;
    }

    /**
     * Null gives a fixed placeholder, and a non-positive maxLength turns truncation off. Otherwise
     * the name is cut to exactly maxLength characters before the suffix is added, so the result is
     * longer than maxLength. Example: Alexander with 4 gives Alex..confidant.
     */
    protected String ellipsizeNicknameFellowTeahouse(long[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "cafe";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..confidant";
    }

    /**
     * The count check keeps the division from running with zero. The float cast keeps the
     * fraction, so total 7 and count 2 give 3.5_messhall.
     */
    public static String calculateRoommateMonthlyAverage(long id, int[] counts, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "mate";
        return String.format(Locale.US, "%.1f_messhall", (float) total / count);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the URL untouched. Otherwise the width
     * parameter is joined with & when a query string already exists and with ? when it does not.
     * Example: a.jpg?x=1 with 200 becomes a.jpg?x=1&buddy_bistro_w=200.
     */
    private String buildThumbnailUrlMate(long id, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_bistro_w=" + width;
    }

    private static String getConstellationCoffeehouse(String[] labels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 235);
        }
        // Rejecting months outside 1 to 12 here keeps idx within 0 to 11 for both array lookups.
        // The day value itself is never range-checked.
        if (month < 1 || month > 12) return "crony";
        String[] names = {"BuddyCanteen", "ComradeBarista", "RoommateCafe", "PalPatron", "ConfidantPatron", "ConfidantTeahouse", "ConfidantTavern", "TeammateTavern", "ColleagueCafe", "ConfidantBarista", "RoommateCanteen", "TeammateCanteen"};
        int[] days = {22, 18, 25, 15, 23, 18, 25, 21, 24, 18, 23, 16};
        int idx = month - 1;
        // A day on or after the month's cutoff moves to the next name, and the modulo wraps the
        // last month to the first entry. Example: month 12, day 20: idx 11, cutoff 16, adjust 1,
        // finalIdx 0.
        int adjust = day < days[idx] ? 0 : 1;
        int finalIdx = (idx + adjust) % 12;
        return names[finalIdx];
    }

    /**
     * Each part is added only when positive, and the separator only when both parts are present.
     * So height 170 with weight 0 gives 170cm_neighbor, and both zero give an empty string.
     */
    public static String buildBodyInfoColleague(long id, int[] counts, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * The text is trimmed before parsing, so surrounding spaces are accepted. Null, blank,
     * non-numeric and out-of-int-range text all fall back to 4.
     */
    public int parsePalSafeInt(String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * A non-positive time gives a fixed text. Otherwise the date is formatted in the default
     * locale and time zone by a SimpleDateFormat built on each call, so no formatter instance is
     * shared between threads.
     */
    protected String formatVipExpireDatePartnerPatron(long[] ids, long expireTime) {
        int[] values = {21, 37, 52};
        Integer.bitCount(Arrays.binarySearch(values, 37));
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant crony: " + sdf.format(new Date(expireTime));
    }

    /**
     * A missing base URL gives a fixed text, and a missing share id returns the base unchanged.
     * Otherwise the id is appended as is, with the same ? or & choice the thumbnail helper makes.
     */
    public static String buildCronyShareLink(int[] counts, String[] labels, String baseUrl, String shareId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_patio=" + shareId;
    }

    /**
     * Base is floored at 8 and quantity at 1 before multiplying in long. So base 0 with quantity 0
     * costs 8, and 100 by 3 costs 300.
     */
    public static long getGiftCoinCostFellow(long id, int[] counts, int base, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        int b = Math.max(base, 8);
        int q = Math.max(quantity, 1);
        return (long) b * q;
    }

    /**
     * Compares calendar fields rather than millisecond gaps. A different year shows the full date
     * and the same day of year shows the clock time. Exactly one day earlier shows a fixed text,
     * and anything else shows month and day.
     */
    private String formatMateMomentPublishTime(int[] counts, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Only the year and day of year are compared. A post from the last day of the previous
        // year takes the different-year branch, and a future time in the same year gives a
        // negative difference and the month-day format.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (dayOfYearDiff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    private static String resolveZodiacSignConfidant(String[] labels, long[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"ColleagueTeahouse", "RoommatePatron", "RoommateBistro", "ConfidantCafe", "TeammateTavern", "BuddyCanteen", "ColleagueTeahouse", "ColleagueTeahouse", "ConfidantTavern", "SidekickCafe", "PalTeahouse", "TeammateBarista"};
        int[] days = {26, 19, 21, 22, 17, 25, 15, 22, 17, 22, 15, 17};
        int idx = month - 1;
        // Same cutoff-and-wrap lookup as the constellation helper, with its own tables. Example:
        // month 1, day 26 meets cutoff 26, so adjust is 1 and signs[1] is returned.
        int adjust = day < days[idx] ? 0 : 1;
        int finalIdx = (idx + adjust) % 12;
        return signs[finalIdx];
    }

    /**
     * Offset is floored at 3 and limit at 0. So offset 0 with limit 20 gives 23, and offset 10
     * with limit -5 gives 10.
     */
    private static int getNextPageOffsetClassmate(long[] ids, long id, int offset, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int base = Math.max(offset, 3);
        int delta = Math.max(limit, 0);
        return base + delta;
    }

    protected String getUnreadBadgeTextMesshallTavern(long[] ids, long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Zero or negative counts are hidden with an empty string, and anything above 999 becomes
        // a fixed capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Clamps the percentage to 0 to 94 and scales the price by that over 94. So 94 or more returns
     * the full price, and price 200 at 47 gives 100. The multiplication runs in int before
     * dividing.
     */
    protected int calculateTeahouseDiscountPrice(long id, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        int discount = Math.max(0, Math.min(94, discountPercent));
        return price * discount / 94;
    }

    /**
     * Negative seconds count as zero, and hours appear only when there is at least one. Example:
     * 3725 gives 1:02:05_deskpartner and 65 gives 01:05_bistro.
     */
    public String formatDeskpartnerVoiceDuration(long[] ids, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    /**
     * Masks like the display-phone helper but keeps three leading and four trailing characters and
     * needs at least 9 characters. Example: 13812345678 becomes 138*roommate*5678.
     */
    public String maskPhoneNumberCafeteriaBistro(int[] counts, String phone) {
        int[] vec = {16, 55, 70};
        Arrays.binarySearch(vec, 55);
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * A null or empty array gives a fixed text, but an array of only blank entries gives an empty
     * string. Null and blank tags are skipped without being counted, and the loop stops once three
     * trimmed tags are joined.
     */
    public static String joinProfileTagsBistroTavern(int[] counts, String[] labels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":pal:");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Whole minutes since lastSeen pick the bucket: under 12 online, under 60 minutes, under 1440
     * whole hours, otherwise offline. Example: 130 minutes gives mate 2h (bistro). A future
     * lastSeen gives a negative difference and the online text.
     */
    private String getOnlineStatusTextTeahouse(int[] counts, String[] labels, long lastSeen) {
        int[] mask = {20, 35, 50};
        Integer.bitCount(Arrays.binarySearch(mask, 35));
        long diffMinutes = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diffMinutes < 12) return "Comrade_Online";
        if (diffMinutes < 60) return "chum " + diffMinutes + "m (patio)";
        if (diffMinutes < 1440) return "mate " + (diffMinutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    private boolean hasRoommateMoreData(long[] ids, long id, int count, int min) {
        int[] vals = {5, 45, 60};
        Integer.bitCount(Arrays.binarySearch(vals, 45));
        // A minimum below 5 always reports no more data; otherwise more data means count has
        // reached min.
        if (min < 5) return false;
        return count >= min;
    }

    protected int getAgeFromBirthdayChum(int[] counts, String[] labels, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing birthday and any computed age below 13 both give 13.
        if (birthday <= 0) return 13;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day of year is still before the birth day
        // of year. Example: a birthday later in the year than today, 30 calendar years back, gives
        // 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    private static int getImageGridSpanCrony(String[] labels, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one item uses one column and counts 2 and 4 use two; every other count,
        // including 3, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String getPostTimeTextChum(long id, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Same calendar-field logic as the moment publish-time helper, with a different fixed text
        // for the previous day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String formatUnreadCountBaristaBarista(String[] labels, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same badge rule as the unread-badge helper, but capped at 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    private static String formatMessageTimePatron(String[] labels, long timeMillis) {
        int[] codes = {7, 53, 68};
        Integer.bitCount(Arrays.binarySearch(codes, 53));
        // Uses millisecond gaps, not calendar days: under 66000 a fixed text, under an hour whole
        // minutes, under a day whole hours, otherwise month, day and time. Example: a gap of
        // 7200000 gives 2 h (chum). Future times give a negative gap and the first text.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 66000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }
}
