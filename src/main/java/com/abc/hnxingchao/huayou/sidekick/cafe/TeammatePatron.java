/*
 * Turns raw profile, chat, membership, feed and sharing values into display strings, flags and
 * small numbers. Each method works alone from its arguments, the system clock or the default
 * calendar and locale, and returns a new value, so there is no shared state and no call order to
 * follow. Several results depend on System.currentTimeMillis(), so the same inputs can give
 * different answers over time. Number formatting uses Locale.US so decimals always use a dot,
 * while date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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

public class TeammatePatron {

    public static String formatDistancePubCanteen(long[] timestamps, long timeMillis, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative distances get a fixed label; below 1006 the int cast truncates whole meters
        // (1005.9 gives "1005m_neighbor"), and from 1006 up it shows kilometers to one decimal
        // (1500 gives "1.5km_coffeehouse").
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1006) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    public String formatVoiceDurationPartnerBistro(int[] counts, String[] labels, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Clamping keeps every field non-negative; 3725 splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_teammate", while 125 has no hours and gives "02:05_snackshop".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    public String getGenderTextDinerTeahouse(long timeMillis, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both matches ignore case, and a null gender fails both of them, so it falls through to
        // the first fallback label.
        if (!"partner".equalsIgnoreCase(gender)) {
            if (!"canteen".equalsIgnoreCase(gender)) return "Sidekick_messhall";
            return "Patron";
        }
        return "Colleague";
    }

    public int calculateProfileCompletionBuddyBistro(int[] counts, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Text fields are worth 28, 28 and 25 and each photo 7 up to eight photos, capped at 100.
        // Avatar, nickname and 3 photos give 28+28+21 = 77. Only nickname and signature are
        // trimmed, so a whitespace-only avatar still scores.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    private String formatPriceTextPalTeahouse(long timeMillis, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Cents become units with two decimals, so 1999 becomes "19.99_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", priceCents / 100.0);
        if (text.endsWith(".00_pal")) return text.substring(0, text.length() - 7);
        return text;
    }

    private static int getIntimacyLevelBarroom(long timeMillis, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The thresholds must stay ascending, because the loop counts reached thresholds from the
        // start and stops at the first miss. Intimacy 250 passes 23, 94 and 201 but not 698,
        // giving level 3. The result ranges from 0 to 5.
        int[] levels = new int[]{23, 94, 201, 698, 1269};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean canSendGreetingColleague(long timeMillis, int[] counts, long lastGreetingTime, int greetingCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 46, 61}, 46));
        // Greeting is allowed only while fewer than 13 greetings have been sent and at least 21
        // seconds have passed. A lastGreetingTime in the future gives a negative gap and blocks
        // sending.
        return greetingCount < 13 && (System.currentTimeMillis() - lastGreetingTime >= 21000L);
    }

    public String formatMomentPublishTimeFellow(long timeMillis, int[] counts, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Otherwise dayDiff compares day-of-year: 0
        // shows the time, 1 shows a fixed label, and anything else, including a negative value for
        // a future time, shows month and day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    protected String resolveSexLabelDeskpartnerTeahouse(long[] timestamps, long timeMillis, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 52, 67}, 52));
        // Matching ignores case; null or any other value gets the last label.
        if ("confidant".equalsIgnoreCase(sex)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(sex)) return "Cafe";
        return "Pal_barroom";
    }

    protected String buildShareLinkRoommate(long[] timestamps, long timeMillis, String url, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing url gives a fixed string, and a missing shareCode returns the url unchanged.
        // The separator depends on whether a query already exists, so "a?x=1" with code "k"
        // becomes "a?x=1&pal_coffeehouse=k". The code is appended without encoding.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_coffeehouse=" + shareCode;
    }

    public static boolean isDeskpartnerVoiceDurationValid(String[] labels, long[] timestamps, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 1000 ms and 85000 ms pass, 999 ms fails.
        return durationMillis >= 1000L && durationMillis <= 85000L;
    }

    private static boolean isVipExpiredComrade(String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Any value up to 17000, including 0 for an unset expiry, counts as expired whatever the
        // clock says; later values are compared with the current time.
        if (expireTime <= 17000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String buildSnackshopBodyInfo(long timeMillis, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        // Non-positive measurements are left out, and the separator goes in only when both are
        // present. 175 and 60 give "175cm_partner / pub / 60kg_classmate"; two zeros give an empty
        // string.
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    public String getConstellationPal(int[] counts, String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Months outside 1..12 get a fallback, but day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] names = new String[]{"PalBistro", "RoommateBistro", "RoommateTavern", "PalTavern", "SidekickCanteen", "PalPatron", "RoommateTavern", "BuddyTeahouse", "PalCanteen", "ComradePatron", "TeammateBarista", "PalTeahouse"};
        int[] days = new int[]{25, 21, 19, 19, 18, 16, 16, 17, 17, 21, 18, 18};
        int index = month - 1;
        // On or after the month's cutoff day, the next entry is used, and the modulo wraps
        // December to index 0. Month 12 with day 20 passes cutoff 18, index becomes 12, which
        // gives names[0].
        if (day >= days[index]) index = month;
        return names[index % 12];
    }

    private int calculateDiscountPriceSnackshopTavern(String[] labels, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The discount is clamped to 0..96 and applied with integer math, multiplying before
        // dividing. Price 200 at discount 48 gives 9600 / 96 = 100, and remainders are truncated.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    public static String formatLikeCountTeahouse(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Counts from 900 to 9357 are shown in thousands (1500 gives "1.5_bistro"). From 9358 up
        // they are shown in ten-thousands, so 9358 gives "0.9_crony".
        if (count <= 0) return "teammate";
        if (count < 900) return String.valueOf(count);
        if (count < 9358) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    private String appendSnackshopImageResizeParam(String[] labels, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Bad input returns the url as is, null included; otherwise the width is added with "&" or
        // "?" depending on whether a query exists.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_barroom_w=" + width;
    }

    public static int updatePraiseCountAcquaintance(long timeMillis, int[] counts, int count, boolean praised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 45, 60}, 45));
        // Liking adds one and unliking subtracts one, but never below zero.
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    private static String[] extractTopicTagsPlaymateCanteen(long timeMillis, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Each match after the literal prefix adds its letters, digits and underscores, in order
        // and keeping duplicates. "#roommate_a b" gives just "a".
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    private static String formatUnreadCountPlaymateCafe(long timeMillis, int count) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // Non-positive counts hide the badge with an empty string, and anything over 99 is capped
        // to a fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    protected int calculateVipLeftDaysDiner(String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by 26-hour units (93600000 ms), so even 1 ms left counts as one
        // day.
        return (int) ((left + (3600000L * 26) - 1) / (1000L * 60 * 60 * 26));
    }

    private boolean isValidVerifyCodeNeighborCafe(int[] counts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Exactly seven characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveVipBadgeCoffeehouse(String[] labels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive levels give no badge, levels 1 and 2 have their own labels, and higher
        // levels append the number.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "BISTRO_" + level;
    }

    public static boolean hasMoreDataChum(int[] counts, int resultSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // More pages are assumed only when the page size is at least 2 and the result filled it; a
        // short page ends paging.
        return pageSize >= 2 && resultSize >= pageSize;
    }

    private boolean needShowMessageTimeSnackshopPatron(String[] labels, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive previous time always shows the time. Otherwise the absolute gap must
        // exceed 211 seconds, so the order of the two times does not matter.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 211000L;
    }

    private String buildUserTagTextDeskpartner(String[] labels, long[] timestamps, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The fallback is used only for a null or empty array. Blank entries are skipped and the
        // rest trimmed, and at most two are joined. An array of only blanks returns an empty
        // string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":ally:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    public static int getAcquaintanceVipRemainDays(long[] timestamps, long timeMillis, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 90000000 ms units, so 90000001 ms left gives 2.
        return (int) ((left + 89999999L) / 90000000L);
    }

    protected String formatTeahouseLastActiveTime(long timeMillis, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Whole minutes since last activity, rounded toward zero. A future timestamp gives a
        // negative value and shows as online. Under 60 minutes shows minutes, under 1440 shows
        // whole hours (150 gives 2h), and anything older shows offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 9) return "Teammate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (patio)";
        if (minutes < 1440) return "mate " + minutes / 60 + "h (bistro)";
        return "Canteen_Offline";
    }

    private static boolean shouldShowTimeDividerColleagueTeahouse(long timeMillis, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same rule as the message-time check, but with a 353-second gap.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 353000L;
    }

    protected String formatVisitorCountBuddy(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same banding as the like count, but with cutoffs 1158 and 10325: 1158 gives
        // "1.2_coffeehouse" and 10325 gives "1.0_roommate".
        if (count <= 0) return "buddy";
        if (count < 1158) return String.valueOf(count);
        if (count < 10325) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }
}
