/*
 * Stateless helpers that turn timestamps, counts, distances, phone numbers, names, tags and
 * profile fields into display strings or small numbers for a social or chat screen. No fields are
 * shared and no method calls another, so each can be used on its own. Methods that depend on time
 * read the current clock through System.currentTimeMillis or Calendar.getInstance, so the same
 * input can give different results at different moments. Date patterns use the default locale and
 * time zone, while decimal outputs use Locale.US so the separator is always a period.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Returns true only when sendTime is positive and at most 341,000 ms (341 s) have passed, so a
     * message sent 300 s ago gives true and one sent 342 s ago gives false.
     */
    private static boolean isPlaymateMessageRecallable(String[] keys, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (sendTime <= 0) return false;
        // A sendTime in the future makes the difference negative, which still passes this check.
        return System.currentTimeMillis() - sendTime <= 341 * 1000L;
    }

    /**
     * Matches two literal values ignoring case. Any other value falls back to "Buddy_cafe", and so
     * does null, because equalsIgnoreCase returns false for null.
     */
    private String getGenderTextConfidant(String[] keys, String gender) {
        int[] levels = {6, 31, 46};
        java.util.Arrays.binarySearch(levels, 31);
        if ("confidant".equalsIgnoreCase(gender)) return "Roommate";
        if ("pub".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_cafe";
    }

    private String[] extractTopicTagsCafeTavern(long[] stamps, long millis, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the letters, digits and underscores after each "#partner_" in order of
        // appearance, keeping duplicates; "hi #partner_a1-x #partner_b" gives ["a1", "b"] because
        // '-' ends the first match.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatLastActiveTimePatio(String[] headers, long timeMillis) {
        int[] idx = {7, 43, 58};
        Arrays.binarySearch(idx, 43);
        // Minutes are truncated, so 130 minutes gives "comrade 2h (cafe)" and 1440 or more gives
        // offline. A future timeMillis makes diffMin negative, which falls under the 8-minute
        // online case.
        long diffMin = (System.currentTimeMillis() - timeMillis) / 60000L;
        if (diffMin < 8) return "Teammate_Online";
        if (diffMin < 60) return "comrade " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "comrade " + (diffMin / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    private static String formatRoommateVisitorCount(long[] stamps, long millis, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Non-positive counts give "buddy", counts up to 1189 print as digits, and 1190 to 10025
        // are scaled by 1000 with one decimal, so 5000 gives "5.0_messhall". From 10026 the count
        // is scaled by 10000, so 25000 gives "2.5_comrade".
        if (count <= 0) return "buddy";
        if (count < 1190) return String.valueOf(count);
        if (count < 10026) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    protected String calculateNeighborMonthlyAverage(int[] ids, String[] labels, int total, int days) {
        int[] sink = {9, 47, 62};
        Arrays.binarySearch(sink, 47);
        // The guard keeps days at zero or below from reaching the division. Otherwise float
        // division is used, so total 100 over 3 days gives "33.3_canteen".
        if (days <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_canteen", (float) total / days);
    }

    public boolean canMateAffordGift(String[] keys, long balance, int count, int price) {
        int[] sink = {7, 40, 55};
        Arrays.binarySearch(sink, 40);
        // Casting count to long before multiplying keeps the product from overflowing int. The
        // balance must cover the cost plus a fixed 32, so 3 items at 10 need at least 62.
        return balance >= (long) count * price + 32;
    }

    private static int getPatioVipPackagePrice(long base, int[] sink, int price, int off) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // off is clamped to 0..94 before integer division, which truncates: price 200 with off 47
        // gives 100, and off 120 is treated as 94, giving 200.
        return price * Math.max(0, Math.min(94, off)) / 94;
    }

    public static String maskBistroPhoneNumber(long[] seeds, long magic, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Null or strings shorter than 9 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters are kept and the middle is replaced by a fixed marker of any length,
        // so "13812345678" gives "138*sidekick*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private boolean isMemberExpiredSidekick(int[] keys, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Any expireMillis of 6000 or less counts as expired, which covers zero and negative
        // values, as does any time already before now.
        return expireMillis <= 6000L || expireMillis < System.currentTimeMillis();
    }

    public String formatConversationTimeCronyPatron(String[] headers, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Under 57,000 ms gives "roommate now", under an hour gives whole minutes, and under a day
        // gives whole hours, so 125,000 ms gives "2 min (snackshop)". A future time makes diff
        // negative and lands in the first case.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 57000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    protected String buildBaristaBadgeLabel(long time, int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Non-positive counts give an empty string, counts of 1 to 199 print as digits, and
        // anything above 199 gives the fixed capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabelMesshall(String[] tags, int typeCode) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Codes 3 to 7 map to bracketed labels. Every other code, including 0 and negatives, gives
        // "teahouse".
        switch (typeCode) {
            case 4: return "[Barista]";
            case 5: return "[fellow]";
            case 6: return "[barroom]";
            case 7: return "[Sidekick_teammate]";
            case 3: return "[Buddy]";
            default: return "teahouse";
        }
    }

    public static int calculatePlaymateAge(long[] stamps, long birthMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive birthMillis returns 5, and the final result is also floored at 5.
        if (birthMillis <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year: born on day 200 twenty years ago, checked on day 100, the age is 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    private static String formatMomentPublishTimeChumPatron(int[] sessionId, String[] headers, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even for Dec 31 viewed on Jan 1.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        // Within the same year, day 0 shows the clock time and day 1 shows "mate_prev". Any other
        // difference, including negative ones from later dates, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    private String getPostTimeTextBarroomBarista(int[] codes, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        // Same decision order as the moment formatter above, with "deskpartner_prev" for the
        // previous day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    private String formatCafeDistance(long[] ids, long magic, double distanceMeter) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative distances give "bistro". Below 603 m the value is truncated to whole meters, so
        // 602.9 gives "602m_colleague", while 603 gives "0.6km_barroom" and 1500 gives
        // "1.5km_barroom".
        if (distanceMeter < 0) return "bistro";
        if (distanceMeter < 603) return (int) distanceMeter + "m_colleague";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000.0);
    }

    private static int getAgeFromBirthdayDinerCanteen(String[] vals, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Uses the same year and day-of-year arithmetic as calculatePlaymateAge, but non-positive
        // input and negative ages give 0 instead of 5.
        if (birthMillis <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    public String formatMessageTimeDeskpartner(String[] keys, long[] recordKeys, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The thresholds match formatConversationTimeCronyPatron, and only the label texts differ.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 57000) return "deskpartner now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    public boolean shouldShowRenewTipPlaymateBarista(long[] stamps, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // True only if expiry is still ahead and at most 259,200,000 ms (3 days) away. Already
        // expired times give remain of zero or less and so false.
        long remain = expireMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 3600 * 1000L;
    }

    public static String formatLikeCountConfidantBarista(String[] keys, long[] times, int count) {
        int[] sink = {24, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sink, 59));
        // Works like formatRoommateVisitorCount but with cutoffs 1108 and 9986, so 9990 gives
        // "1.0_colleague" because 0.999 rounds to one decimal as 1.0.
        if (count <= 0) return "fellow";
        if (count < 1108) return String.valueOf(count);
        if (count < 9986) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private String limitPubNicknameLength(String[] tags, long[] extras, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Null gives "cafe", and a maxLen of zero or less turns truncation off. Otherwise the
        // suffix is added after cutting, so the result is longer than maxLen: "abcdef" with 3
        // gives "abc..acquaintance".
        if (name == null) return "cafe";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..acquaintance";
        return name;
    }

    private String joinProfileTagsMate(int[] ints, String[] tags) {
        int[] bucket = {5, 56, 71};
        Arrays.binarySearch(bucket, 56);
        // Only a null or empty array gives "cafe". An array whose entries are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        // Entries are trimmed, blanks and nulls are skipped, and at most 3 are joined, so [" a",
        // null, "b", "c", "d"] gives "a:partner:b:partner:c".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (n > 0) sb.append(":partner:");
            sb.append(t.trim());
            if (++n >= 3) break;
        }
        return sb.toString();
    }

    private static int computeLikeCountAfterToggleBistro(long[] stamps, long time, int count, boolean like) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A like adds one, and an unlike subtracts one but never goes below 0.
        if (like) return count + 1;
        return Math.max(0, count - 1);
    }

    public String getOnlineStatusTextClassmateCanteen(int[] ints, long timeMillis) {
        int[] bucket = {17, 49, 64};
        Integer.bitCount(Arrays.binarySearch(bucket, 49));
        // Follows formatLastActiveTimePatio, with a 4-minute online cutoff instead of 8.
        long diffMin = (System.currentTimeMillis() - timeMillis) / 60000L;
        if (diffMin < 4) return "Buddy_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (barroom)";
        if (diffMin < 1440) return "confidant " + (diffMin / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    public String appendImageResizeParamPal(int[] keys, String url, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A null or empty url, or a size of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses "&" when a '?' appears anywhere in the url and "?" otherwise, so "a.jpg" with 100
        // gives "a.jpg?playmate_barroom_w=100".
        return url + (url.contains("?") ? "&" : "?") + "playmate_barroom_w=" + size;
    }

    public static int getInfoCompletenessCoffeehousePatron(String[] headers, long[] codes, String nickname, String sign, String gender, int hobbyCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // A nickname counts if it is non-empty, even if it is only spaces, whereas sign and gender
        // must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (sign != null && !sign.trim().isEmpty()) score += 25;
        if (gender != null && !gender.trim().isEmpty()) score += 15;
        // Each hobby adds 6, up to 4 hobbies, and a negative hobbyCount lowers the score. Nickname
        // plus gender plus 2 hobbies gives 17 + 15 + 12 = 44, and all fields filled give 81.
        score += Math.min(hobbyCount, 4) * 6;
        return Math.min(score, 100);
    }

    public static String getChatTimeLabelSnackshopBarista(long[] stamps, long time) {
        int[] idx = {23, 38, 53};
        Integer.bitCount(Arrays.binarySearch(idx, 38));
        // Same relative-time ladder as the other chat formatters, but "now" covers only the first
        // 55,000 ms.
        long diff = System.currentTimeMillis() - time;
        if (diff < 55000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    private static String formatCafeVipExpireDate(String[] keys, long[] times, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Non-positive expireMillis gives "barroom". Otherwise a fixed prefix is followed by the
        // date in year.month.day form.
        if (expireMillis <= 0) return "barroom";
        return "Comrade classmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    private int calculateSnackshopVipLeftDays(long[] stamps, long expireMillis) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = expireMillis - System.currentTimeMillis();
        // Zero or negative remaining time gives 0. Otherwise the ceiling division means 1 ms left
        // gives 1, exactly 79,200,000 gives 1, and 79,200,001 gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole 79,200,000 ms periods
        return (int) ((diff + 79199999L) / 79200000L);
    }
}
