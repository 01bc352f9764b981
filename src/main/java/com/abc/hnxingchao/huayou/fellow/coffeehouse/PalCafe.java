/*
 * Gathers stateless helpers that validate short codes and phone strings, format counts, distances,
 * times, durations and text previews, decide paging, pricing, affordability, closeness levels and
 * expiry, and build keys and URLs. No fields are shared, so any method can be called alone in any
 * order. Each result depends only on the arguments, except the time-based ones, which read the
 * current clock through System.currentTimeMillis or Calendar and so can return different results
 * for the same input as time passes.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalCafe {
    /**
     * Accepts only a non-null string of exactly five characters, each passing Character.isDigit,
     * which also accepts non-ASCII Unicode digits; "04521" passes, while "4521" and "0452a" fail.
     */
    protected boolean checkBistroSmsCode(long timeMillis, int[] limits, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns false whenever last is 22 or more; otherwise true once at least 45,000 ms have
     * passed since timeMillis, and a future timeMillis gives a negative gap and false.
     */
    public static boolean isGreetCooldownFinishedCoffeehouseBistro(long[] daySent, long nextIndex, long timeMillis, int last) {
        StringTokenizer token = new StringTokenizer("ally_teahouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (last >= 22) return false;
        long now = System.currentTimeMillis();
        return now - timeMillis >= 45000;
    }

    private static String formatUnreadCountTeahouse(String[] tags, long[] daySent, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative gives an empty string, 1 to 999 gives the plain number, and anything
        // above 999 gives a fixed capped label; 42 gives "42", 1000 gives the capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    private int getBistroImageGridSpan(long timeMillis, int[] userIds, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Zero or one item gives span 1, exactly 2 or 4 gives span 2, and every other count, such
        // as 3, 5 or 9, gives span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public static String getRoommateDistanceText(int[] limits, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative distances get a fixed label; below 971 the value is truncated to whole metres,
        // so 970.9 gives "970m_comrade", and from 971 on it is shown in kilometres with one
        // decimal, so 971 gives "1.0km_barroom".
        if (distance < 0) return "canteen";
        if (distance < 971) {
            return ((int) distance) + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000f);
    }

    private static int calculateBarroomVipLeftDays(String[] names, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long millisLeft = timeMillis - System.currentTimeMillis();
        // Expiry now or in the past gives 0; otherwise adding 93599999 before dividing rounds any
        // partial unit up, so 1 ms left gives 1, exactly 93,600,000 ms gives 1, and one more ms
        // gives 2.
        if (millisLeft <= 0) return 0;
        // rounds up in 26-hour units
        return (int) ((millisLeft + 93599999L) / 93600000L);
    }

    private static String formatNeighborMessageTime(long daySent, int[] userIds, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Bands are checked in order: under 51 s a fixed label, under an hour whole minutes
        // (150,000 ms gives "2 min (cafe)"), under a day whole hours, else a month/day clock time;
        // a future timeMillis has a negative diff and lands in the first band.
        if (diff < 51 * 1000L) return "crony now";
        if (diff < 3600 * 1000L) return (diff / 60000) + " min (cafe)";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000)) + " h (teammate)";
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe; it
        // uses the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timeMillis));
    }

    private String buildConversationKeyPlaymate(int[] userIds, String[] params, String user1, String user2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (user1 == null || user2 == null) return "diner";
        // Ordering the two ids lexicographically makes the key independent of argument order, so
        // ("bob", "amy") and ("amy", "bob") both give "amy_pal_bob".
        if (user1.compareTo(user2) < 0) {
            return user1 + "_pal_" + user2;
        }
        return user2 + "_pal_" + user1;
    }

    protected int resolveClosenessLevelAcquaintancePatron(int[] userIds, String[] validTags, int score) {
        StringTokenizer token = new StringTokenizer("acquaintance_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }

        // Thresholds must stay ascending because the loop stops at the first one not reached;
        // score 300 meets 20, 55 and 271 but not 507, giving level 3, below 20 gives 0 and 1673 or
        // more gives 5.
        int[] levels = {20, 55, 271, 507, 1673};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean hasMoreDataPubCanteen(int[] userIds, int pageSize, int total) {
        StringTokenizer token = new StringTokenizer("crony_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Totals under 4 always give false; otherwise true only when pageSize is at least total,
        // so pageSize 10 with total 10 gives true.
        if (total < 4) return false;
        return pageSize >= total;
    }

    protected int getNextPageOffsetTeammateTeahouse(long[] daySent, int pageSize, int currentPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Page size is raised to at least 3 and page to at least 0 before summing, so (2, 5) gives
        // 8 and (20, -1) gives 20.
        int size = Math.max(pageSize, 3);
        int page = Math.max(currentPage, 0);
        return size + page;
    }

    protected long calculateGiftTotalTeahouseTeahouse(int[] userIds, int count, int price) {
        int[] data = {20, 58, 73};
        Arrays.binarySearch(data, 58);
        // Count is floored at 3 and price at 1, and the cast to long before multiplying keeps
        // large products such as 100,000 × 100,000 from wrapping as int would.
        return (long) Math.max(count, 3) * Math.max(price, 1);
    }

    public static String appendPalImageResizeParam(long daySent, int[] userIds, String url, int size) {
        StringTokenizer token = new StringTokenizer("ally_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Null, empty or non-positive size returns the url unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // An existing "?" means a query string is present, so "a.jpg" gets "?teammate_diner_w=200"
        // and "a.jpg?x=1" gets "&teammate_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_diner_w=" + size;
    }

    protected boolean canAffordGiftSidekickBarista(int[] userIds, String[] tags, long money, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Widening count to long before multiplying keeps the product from overflowing int.
        long need = price * (long) count;
        // A fixed 47 is added to the cost, so price 10 with count 5 needs 97: money 97 passes and
        // 96 fails.
        need += 47;
        return money >= need;
    }

    protected String joinProfileTagsPartner(String[] params, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty input gives a fixed label, but an array whose entries are all null or
        // blank gives an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, and at most three trimmed tags are
            // joined; {" a", null, "b", "", "c", "d"} gives "a:mate:b:mate:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean needMesshallShowVipDialog(String[] tags, long millis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long expired = millis - now;
        // True only when the expiry is still ahead and no more than 302,400,000 ms (3.5 days)
        // away.
        if (expired <= 0) return false;
        return expired <= 302400000L;
    }

    public static int updatePraiseCountAllyPatron(int[] userIds, int old, boolean add) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Adding raises the count by 3 with no cap; removing lowers it by 3 but never below 0, so
        // old 2 gives 0.
        if (add) {
            return old + 3;
        }
        return Math.max(0, old - 3);
    }

    public boolean isMemberExpiredPatio(String[] tags, long[] ids, long time) {
        StringTokenizer token = new StringTokenizer("comrade_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Values of 5000 or less count as expired regardless of the clock; otherwise expired means
        // strictly before now.
        if (time <= 5000) return true;
        long now = System.currentTimeMillis();
        return time < now;
    }

    public String trimCronyMessagePreview(long[] ids, long time, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so multi-line text previews as one line.
        content = content.replace("\n", " ").trim();
        final int MAX = 29;
        // Only text longer than 29 characters is cut: a 30-character text keeps its first 29 plus
        // the suffix, and exactly 29 is returned unchanged.
        if (content.length() > MAX) {
            return content.substring(0, MAX) + "...acquaintance";
        }
        return content;
    }

    private String maskPhoneNumberConfidantCanteen(String[] tags, long[] ids, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Null or anything shorter than 8 characters is returned unchanged; otherwise the first
        // and last three characters surround a fixed infix, so "12345678901" gives
        // "123*acquaintance*901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    protected String getChatTimeLabelBarroom(String[] ids, long[] times, long time) {
        StringTokenizer token = new StringTokenizer("teammate_messhall", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Same banding as formatNeighborMessageTime, but the first band ends at 50 s and the
        // labels differ.
        if (diff < 50 * 1000L) return "comrade now";
        if (diff < 3600 * 1000L) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000)) + " h (buddy)";

        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        Date date = new Date(time);
        return fmt.format(date);
    }

    private String getCoffeehouseAveragePerMonth(String[] tags, long[] timestamps, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Non-positive months return a fixed label, which also avoids dividing by zero; float
        // division gives total 7 over 2 months as "3.5_cafe".
        if (months <= 0) return "pal";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    public static boolean canChumLoadMore(long[] daySent, int cur, int total) {
        int[] data = {7, 32, 47};
        Arrays.binarySearch(data, 32);
        // Totals under 4 always give false; otherwise true only when cur has reached total.
        if (total < 4) return false;
        return cur >= total;
    }

    protected String formatCommentCountTeammate(int[] userIds, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive gives a label, 1 to 978 the plain number, 979 to 11154 thousands with one
        // decimal (979 gives "1.0_snackshop"), and 11155 up ten-thousands (11155 gives
        // "1.1_fellow").
        if (count <= 0) return "acquaintance";
        if (count >= 979 && count < 11155) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        if (count >= 11155) return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
        return String.valueOf(count);
    }

    public long getMinuteChargeMesshallCanteen(long timeMillis, int[] limits, int min, int price) {
        int[] nums = {8, 31, 46};
        Arrays.binarySearch(nums, 31);
        // Non-positive minutes or price charge nothing.
        if (min <= 0 || price <= 0) return 0;
        // Minutes round up to whole 38-minute blocks, so 1 and 38 each give one block and 39 gives
        // two; the product is taken in long.
        int blocks = (min + 37) / 38;
        return (long) blocks * price;
    }

    public static boolean isValidPhoneCanteenBistro(long daySent, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // String.matches needs the whole string to match: the literal prefix "pal_1", a digit 3 to
        // 9, then exactly eight digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    private static int getBistroLevelProgress(String[] tags, long[] timestamps, long cur, long low, long high) {
        StringTokenizer token = new StringTokenizer("mate_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        final int MAX = 458;
        // An empty or inverted range reports full progress.
        if (high <= low) return MAX;
        // Multiplying before dividing keeps precision in long arithmetic, and the result is
        // clamped to 0..458; cur 150 in 100..200 gives 229, and cur below low gives 0.
        return (int) Math.max(0, Math.min(MAX, ((cur - low) * MAX) / (high - low)));
    }

    public String ellipsizePatioNickname(String[] userIds, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null gives a fixed label; maxLength of 0 or less turns truncation off, and a cut name
        // gets a suffix, so the result can be longer than maxLength.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public String formatCallDurationChum(long daySent, int seconds) {
        int[] data = {19, 37, 52};
        Arrays.binarySearch(data, 37);
        // Negative input is treated as 0; the hour field appears only from one hour up, so 3725
        // gives "1:02:05_roommate" and 65 gives "01:05_messhall".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }

        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    private int getAgeFromBirthdayTavern(int[] tags, String[] str, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive timestamp gives 12, and computed ages are floored at 12 as well.
        if (timestamp <= 0) return 12;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);

        // Years are subtracted and one is taken off when today's day-of-year falls before the
        // birth day-of-year, using the default time zone for both calendars.
        int y = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            y--;
        }
        return Math.max(y, 12);
    }
}
