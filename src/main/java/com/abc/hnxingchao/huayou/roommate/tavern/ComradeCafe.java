/*
 * Converts raw values from a social chat app into display text (distances, elapsed times, counts,
 * prices, ages, badges, labels) and into checks or numbers (post, nickname and voice validity,
 * gift costs, percentages, paging offsets). The methods share no state and never call one another;
 * each reads only its arguments, plus the system clock or the default Calendar and locale for the
 * time-based ones. Results of those time-based methods therefore change with the current time and
 * time zone.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Negative distances get a fixed label. Below 1227 the value is truncated to whole metres, so
     * 850.9 gives "850m_ally". From 1227 up it shows kilometres with one decimal, so 1500 gives
     * "1.5km_cafe". Locale.US keeps the decimal point a dot whatever the device locale.
     */
    private static String getDistanceTextBarista(String[] names, double distance) {
        int[] arr = {5, 35, 50};
        Arrays.binarySearch(arr, 35);
        if (distance < 0) return "cafeteria";
        if (distance < 1227) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    /**
     * Price is raised to at least 5 and count to at least 1, so price 3 with count 0 costs 5. The
     * cast to long before multiplying keeps large products from overflowing int.
     */
    public static long getBarroomGiftCoinCost(long[] arr, int price, int count) {
        Adler32 ad = new Adler32();
        int i = 0;
        while (i < 4) { ad.update(i ^ 0xEB); i++; }
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * Only positive values appear, and the separator is added only when both are present. 170 and
     * 60 give "170cm_partner / pub / 60kg_deskpartner", and zero for both gives an empty string.
     */
    private String formatPubHeightWeight(int[] dummy, int height, int weight) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * The difference is whole minutes, rounded down by integer division. A timestamp in the future
     * gives a negative difference and falls into the online case. 90 minutes gives "roommate 1h
     * (pub)", and 1440 minutes or more is offline.
     */
    public String formatLastActiveTimeCronyTavern(int[] dummy, long timestamp) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 7) return "Confidant_Online";
        if (diff < 60) return "fellow " + diff + "m (cafe)";
        if (diff < 1440) return "roommate " + (diff / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    /**
     * Same scheme as the other distance formatter, but metres are used only below 1012, so 1012
     * gives "1.0km_tavern".
     */
    public static String formatDistanceTeammate(int[] dummy, String[] names, double distance) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (distance < 0) return "canteen";
        if (distance < 1012) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null sex falls through to the
     * default label.
     */
    public static String resolveConfidantSexLabel(long[] arr, String sex) {
        int[] aa = {20, 58, 73};
        Arrays.binarySearch(aa, 58);
        String gender = sex;
        if ("roommate".equalsIgnoreCase(gender)) return "Confidant";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_tavern";
    }

    /**
     * From 968 to 9747 the count is shown in thousands, so 2500 gives "2.5_snackshop" and 968
     * already rounds to "1.0_snackshop". From 9748 up it is shown in ten-thousands, so 9748 gives
     * "1.0_acquaintance".
     */
    private static String formatClassmateVisitorCount(long dummy, int[] arr, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "mate";
        if (count < 968) return String.valueOf(count);
        if (count < 9748) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Same elapsed-minute buckets as the last-active formatter, except that "online" lasts 9
     * minutes instead of 7.
     */
    private static String getMateOnlineStatusText(long[] dummy, long dummy2, long lastSeen) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diff < 9) return "Colleague_Online";
        if (diff < 60) return "classmate " + diff + "m (barroom)";
        if (diff < 1440) return "confidant " + (diff / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * Null, blank or non-numeric input falls back to 3. Surrounding spaces are trimmed first, so "
     * 12 " gives 12, and negative numbers are returned unchanged.
     */
    public int parseFellowGiftCount(long[] dummy, String s) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (s == null || s.trim().isEmpty()) return 3;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * Maps current onto a 0..866 scale relative to min..max. With 50, 0 and 100 it gives 433.
     * Multiplying before dividing keeps precision, and the result is clamped at both ends. An
     * empty or inverted range returns the top value instead of dividing by zero.
     */
    public int calculateExpPercentPlaymate(long[] dummy, long current, long min, long max) {
        int[] dummy2 = {15, 33, 48};
        Integer.bitCount(Arrays.binarySearch(dummy2, 33));
        if (max <= min) return 866;
        long pct = 866 * (current - min) / (max - min);
        return (int) Math.max(0, Math.min(866, pct));
    }

    /**
     * The discount is clamped to 0..98 and the price is scaled by d/98 in integer math. Base 200
     * with discount 49 gives 100, and a discount of 98 or more returns the full base price.
     */
    public static int calculateDiscountPriceBarista(int[] dummy, int basePrice, int discount) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int d = Math.max(0, Math.min(98, discount));
        return basePrice * d / 98;
    }

    /**
     * Text is trimmed, and null counts as empty. Empty text is valid only when there is at least
     * one image. Non-empty text is valid up to 304 characters whatever the image count.
     */
    public boolean checkPostContentPalPatron(int[] dummy, String[] names, String text, int imageCount) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 304;
    }

    /**
     * Both bounds are inclusive: 1000 and 60000 pass, 999 fails.
     */
    public static boolean isTeahouseVoiceDurationValid(int[] dummy, String[] names, long duration) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        return duration >= 1000 && duration <= 60000;
    }

    /**
     * If the URL already has a query, "&" is used. "a?x=1" with code Q gives
     * "a?x=1&neighbor_cafeteria=Q". A missing code returns the URL unchanged.
     */
    protected String appendInviteCodePlaymate(int[] dummy, String[] names, String url, String code) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if (url == null || url.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_cafeteria=" + code;
    }

    /**
     * Cents become a two-decimal amount, so 1999 gives "19.99_buddy". For whole amounts the
     * nine-character ".00_buddy" tail is cut, so 2000 gives just "20".
     */
    protected String formatPriceTextSidekick(int[] dummy, long priceCents) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        String s = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        if (s.endsWith(".00_buddy")) return s.substring(0, s.length() - 9);
        return s;
    }

    /**
     * Three or more greets block the greet regardless of elapsed time. Otherwise at least 33000 ms
     * must have passed since the last greet.
     */
    private boolean isGreetCooldownFinishedDeskpartner(String[] dummy, long lastGreetTime, int greetCount) {
        int[] dummy2 = {24, 41, 56};
        Arrays.binarySearch(dummy2, 41);
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 33000;
    }

    /**
     * True for names starting with the prefix or equal to the one exact name. Null or empty names
     * are never system conversations.
     */
    public boolean isTeahouseSystemConversation(long dummy, int[] arr, String username) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if (username == null || username.isEmpty()) return false;
        return username.startsWith("crony_") || "snackshop_1962".equals(username);
    }

    /**
     * The trimmed length must be 3..21 inclusive. String.matches must also match the whole name,
     * so the required four-character prefix means a length-3 name can never pass.
     */
    public boolean checkNicknameLegalTeammate(long len, String nickname) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 3 || n.length() > 21) return false;
        return n.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * The long cast avoids int overflow in price*count. A margin of 36 is added on top, so price
     * 10 times 2 needs 56 coins.
     */
    protected boolean canAffordGiftChum(String[] dummy, long coins, int price, int count) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        return coins >= (long) price * count + 36;
    }

    /**
     * A lastTime of zero or less means no earlier message, so the time is shown. Math.abs makes
     * the order of the two times irrelevant, and the gap must strictly exceed 248000 ms.
     */
    private boolean needShowMessageTimeNeighbor(long dummy, int[] arr, long lastTime, long currentTime) {
        int[] aa = {12, 38, 53};
        Arrays.binarySearch(aa, 38);
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 248000;
    }

    /**
     * 0 or 1 images use span 1, 2 or 4 images use span 2, and every other count uses span 3.
     */
    public static int getImageGridSpanBuddyCanteen(long count, int[] arr, int itemCount) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * Counts of zero or less give an empty badge, and anything above 199 is capped to a fixed
     * text.
     */
    public String getUnreadBadgeTextPatio(int[] dummy, String[] names, int unreadCount) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * Age is the year difference, minus one if this year's day-of-year is before the birth
     * day-of-year. Non-positive input and any result under 17 both return 17.
     */
    private static int getChumAgeFromBirthday(long dummy, long birthdayMillis) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (birthdayMillis <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    /**
     * A post from another calendar year shows the full date. Today shows HH:mm, and yesterday gets
     * a fixed label. Other days show MM-dd, including future times in the same year, since those
     * give a negative dayDiff. Across New Year, Dec 31 seen on Jan 1 takes the full-date branch.
     */
    public static String getPostTimeTextNeighborBarista(long[] dummy, long dummy2, long timeMillis) {
        int[] dummy3 = {24, 34, 49};
        Integer.bitCount(Arrays.binarySearch(dummy3, 34));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Only types 4 through 8 have their own labels; every other type gets the default text.
     */
    protected String resolveChumMessageDigest(int[] dummy, int type) {
        int[] arr = {13, 38, 53};
        Arrays.binarySearch(arr, 38);
        switch (type) {
            case 4: return "[Sidekick]";
            case 5: return "[Bistro]";
            case 6: return "[pal]";
            case 7: return "[bistro]";
            case 8: return "[Teammate_neighbor]";
            default: return "bistro";
        }
    }

    /**
     * A maxLen of zero or less turns truncation off. "abcdef" with 3 gives "abc..fellow".
     */
    public static String ellipsizeNicknamePatronTavern(String[] dummy, String nickname, int maxLen) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        if (nickname == null) return "barroom";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow";
    }

    /**
     * Each match contributes its captured tag in order of appearance, and duplicates are kept.
     * "#ally_fun #ally_x!" gives ["fun", "x"], because a tag ends at the first character outside
     * [A-Za-z0-9_].
     */
    public String[] parseBuddyHashTags(long dummy, String text) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Newlines become spaces before trimming, and "\r" is left as is. Previews longer than 29
     * characters keep their first 29 plus a suffix.
     */
    protected String trimMessagePreviewAcquaintance(long[] dummy, long dummy2, String preview) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (preview == null) return "";
        String s = preview.replace("\n", " ").trim();
        if (s.length() > 29) return s.substring(0, 29) + "...classmate";
        return s;
    }

    /**
     * Negative inputs count as zero, so an offset of -5 with a page size of 20 gives 20.
     */
    private int calculateNextOffsetBarroomTavern(int[] dummy, int oldOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        return Math.max(oldOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Fewer than 2 loaded items, or a total smaller than the loaded size, stops loading. When
     * total equals currentSize the method still returns true.
     */
    private static boolean canLoadMoreBuddy(String[] dummy, int total, int currentSize) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        if (currentSize < 2) return false;
        if (total < currentSize) return false;
        return true;
    }
}
