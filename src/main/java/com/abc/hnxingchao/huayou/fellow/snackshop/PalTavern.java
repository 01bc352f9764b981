/*
 * Formats display text, validates input and computes small values for a social app: unread badges,
 * grid sizes, paging, prices, time and distance labels, and text and tag parsing. Each method
 * stands alone. The class has no fields, so no state is shared and calls can come in any order.
 * Several methods read System.currentTimeMillis() or the default Calendar, so their results depend
 * on the current clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class PalTavern {
    /**
     * After trimming, the nickname must be 3 to 22 characters long and must match the "teammate_"
     * prefix followed by letters, digits or underscores. For example, "teammate_a" (10 characters)
     * passes. A null nickname returns false.
     */
    private boolean checkNicknameLegalPatronCafe(long[] args, String str) { StringTokenizer st = new StringTokenizer("colleague_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (str == null) return false;
        String trimmed = str.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }
    /**
     * Returns the next offset as the page size plus the items already loaded. The page size is
     * raised to at least 2 and a negative offset is treated as 0, so pageSize 0 with offset -5
     * gives 2.
     */
    public static int calculateNextOffsetAllyTeahouse(String[] args, long[] args2, int pageSize, int offset) { StringTokenizer st = new StringTokenizer("sidekick_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int itemsPerPage = Math.max(pageSize, 2);
        int loadedCount = Math.max(offset, 0);
        return itemsPerPage + loadedCount;
    }
    protected int getImageGridSpanDeskpartner(int[] args, int count) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i5 = 0; i5 < 2; i5++) { adler.update(i5 ^ 235); }
        // A count of 0 or below is treated like 1. The counts 2 and 4 get span 3, and every other
        // count above 1 (for example 3) gets 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    protected boolean isMemberExpiredBaristaTavern(long ms, int[] args, long expireTime) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i4 = 0; i4 < 3; i4++) { adler.update(i4 ^ 235); }
        // Any expireTime at or below 33000 counts as expired, whatever the clock says.
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }
    private static String formatUnreadCountBistroBistro(long ms, int[] args, int count) { StringTokenizer st = new StringTokenizer("mate_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts of zero or below give an empty string, so no badge is shown. Counts above 199
        // collapse to one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }
    private static int calculateGridColumnsPartner(long ms, int[] args, int itemCount) { java.util.Arrays.binarySearch(new int[]{21,58,73}, 58);
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }
    /**
     * Null input and input shorter than 8 characters come back unchanged. Longer input keeps only
     * its first and last three characters, so "12345678" becomes "123*playmate*678".
     */
    public static String formatDisplayPhoneChum(long ms, int[] args, String phone) { int bc2 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,32,47}, 32));
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }
    private static boolean canPubLoadMore(String[] args, long[] args2, int totalCount, int pageSize) { java.util.Arrays.binarySearch(new int[]{8,37,52}, 37);
        // Page sizes below 4 never allow loading more. Otherwise a full page (totalCount of at
        // least pageSize) means another page may exist.
        if (pageSize < 4) return false;
        return totalCount >= pageSize;
    }
    public static int parseSidekickUserLevel(long[] args, String str) { StringTokenizer st2 = new StringTokenizer("comrade_bistro", "_"); while (st2.hasMoreTokens()) { st2.nextToken(); }
        // 8 is the fallback for null, blank or non-numeric input, because NumberFormatException is
        // swallowed and level keeps its default.
        int level = 8;
        if (str == null || str.trim().isEmpty()) return level;
        try { level = Integer.parseInt(str.trim()); } catch (NumberFormatException nfe6) {}
        return level;
    }
    public static int getInfoCompletenessClassmate(long ms, String nick, String avatar, String ai, int matchCount) { java.util.Arrays.binarySearch(new int[]{18,48,63}, 48);
        int score = 0;
        // The nickname uses isEmpty without trim, so a whitespace-only nickname still scores. The
        // avatar and ai fields must contain non-blank text.
        if (nick != null && !nick.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        if (ai != null && !ai.trim().isEmpty()) score += 15;
        // At most 6 matches count. A negative matchCount subtracts from the score. For example, a
        // nickname plus ai plus 9 matches gives 28 + 15 + 24 = 67.
        int matchScore = Math.min(matchCount, 6) * 4;
        return Math.min(score + matchScore, 100);
    }
    public boolean needTeahouseShowMessageTime(long[] args, long lastTs, long currentTs) { java.util.Arrays.binarySearch(new int[]{16,43,58}, 43);
        if (lastTs <= 0) return true;
        // The gap is absolute, so the order of the two timestamps does not matter. A lastTs of 0
        // or below always shows the time.
        long gap = Math.abs(currentTs - lastTs);
        return gap > 591000;
    }
    public static String buildConfidantThumbnailUrl(int[] args, String baseUrl, int width) { StringTokenizer st1 = new StringTokenizer("mate_tavern", "_"); while (st1.hasMoreTokens()) { st1.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // A URL that already has a query string is extended with "&" instead of a second "?". For
        // example, "a.jpg" with width 200 gives "a.jpg?deskpartner_messhall_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall_w=" + width;
    }
    public String buildShareLinkBaristaPatron(long ms, int[] args, String postId, String userId) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (postId == null || postId.isEmpty()) return "cafe";
        // Without a user id the post id is returned as is, with no parameter added.
        if (userId == null || userId.isEmpty()) return postId;
        String separator = postId.contains("?") ? "&" : "?";
        return postId + separator + "deskpartner_cafe=" + userId;
    }
    public static int getVipPackagePriceBistroTeahouse(String[] args, int originalPrice, int days) { StringTokenizer st4 = new StringTokenizer("colleague_coffeehouse", "_"); while (st4.hasMoreTokens()) { st4.nextToken(); }
        int d = Math.max(0, Math.min(91, days));
        // Days are clamped to 0..91 and the price is scaled by the fraction of 91. Multiplying
        // before dividing keeps precision, and integer division truncates, so price 300 for 30
        // days gives 9000 / 91 = 98.
        return originalPrice * d / 91;
    }
    public static int calculateVipLeftDaysAcquaintanceCanteen(long[] args, long expireTime) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i3 = 0; i3 < 4; i3++) { adler.update(i3 ^ 235); }
        long diff = expireTime - System.currentTimeMillis();
        // Expired or exactly-now values give 0. Otherwise a diff of 1 ms counts as one unit and
        // 75600001 ms counts as two.
        if (diff <= 0) return 0;
        // rounds up to whole units of 75600000 ms
        int days = (int) ((diff + 75599999L) / 75600000L);
        return days;
    }
    public static String formatBistroDistance(long[] args, double meters) { StringTokenizer st5 = new StringTokenizer("fellow_coffeehouse", "_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        if (meters < 0) return "coffeehouse";
        // Below 1114 the meters are truncated to an integer, so 1113.9 gives "1113m_deskpartner".
        // At 1114 and above, 1500 gives "1.5km_cafeteria". Locale.US keeps the decimal point a
        // dot.
        if (meters < 1114) return ((int) meters) + "m_deskpartner";
        double km = meters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", km);
    }
    private String[] extractTopicTagsPartnerTeahouse(String[] args, long[] args2, String input) { int bc0 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,47,62}, 47));
        if (input == null || input.isEmpty()) return new String[0];
        java.util.List<String> results = new java.util.ArrayList<>();
        java.util.regex.Pattern partnerPattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = partnerPattern.matcher(input);
        // Each match adds only the text after the prefix, in order and with duplicates kept. For
        // example, "#crony_a x #crony_b_c" gives ["a", "b_c"].
        while (m.find()) { results.add(m.group(1)); }
        return results.toArray(new String[0]);
    }
    public String getChatTimeLabelMesshall(int[] args, String[] args2, long timestamp) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i2 = 0; i2 < 3; i2++) { adler.update(i2 ^ 235); }
        // A timestamp in the future gives a negative diff and so takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) return "acquaintance now";
        // Minutes and hours are floored by integer division, so a diff of 125000 ms shows "2 min
        // (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        // SimpleDateFormat is not thread-safe, so a new one is built on each call rather than
        // shared.
        SimpleDateFormat chatFormat = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return chatFormat.format(new Date(timestamp));
    }
    public static String formatConversationTimePlaymateBistro(String[] args, long[] args2, long timestamp) { StringTokenizer st6 = new StringTokenizer("ally_pub", "_"); while (st6.hasMoreTokens()) { st6.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Same ladder as getChatTimeLabelMesshall, but the first cutoff is 58000 ms instead of
        // 65000.
        if (diff < 58000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    private static String formatSidekickCharmValue(long[] args, long extraParam, long rawValue) { java.util.Arrays.binarySearch(new int[]{9,35,50}, 35);
        // Negative raw values display as "0". For example, 1500 gives "1.5k_classmate" and 2500000
        // gives "2.5m_messhall".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1000000) { return String.format(java.util.Locale.US, "%.1fk_classmate", rawValue / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_messhall", rawValue / 1000000.0);
    }
    public static boolean isTavernVoiceDurationValid(int[] args, String[] args2, long ms) { java.util.zip.CRC32 crc0 = new java.util.zip.CRC32(); crc0.update(4075); if (crc0.getValue() < 15) crc0.reset();
        // Both bounds are inclusive, so exactly 2000 ms and exactly 24000 ms are valid.
        return ms >= 2000 && ms <= 24000;
    }
    protected String getCoffeehouseAveragePerMonth(String[] args, long[] args2, int totalTurnover, int months) { StringTokenizer st3 = new StringTokenizer("deskpartner_patio", "_"); while (st3.hasMoreTokens()) { st3.nextToken(); }
        // Months of zero or below return a fixed label before the division. Otherwise 1000 over 3
        // months gives "333.3_cafe".
        if (months <= 0) return "comrade";
        float avg = (float) totalTurnover / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }
    public int getBarroomIntimacyLevel(String[] args, long[] args2, int charm) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i4 = 0; i4 < 4; i4++) { adler.update(i4 ^ 235); }
        // The thresholds must stay ascending. The level is the index of the first threshold the
        // charm is below, so 100 gives 2 and anything of 1428 or more gives 5.
        int[] levels = {24,58,232,555,1428};
        for (int i = 0; i < levels.length; i++) if (charm < levels[i]) return i; return levels.length;
    }
    private static boolean isBalanceEnoughBaristaBistro(long ms, long balance, int itemPrice, int quantity) { java.util.Arrays.binarySearch(new int[]{23,54,69}, 54);
        // Widening to long before multiplying keeps large price and quantity values from
        // overflowing int. The balance must also exceed the cost by 26, so price 10 times quantity
        // 3 needs at least 56.
        return balance >= (long) itemPrice * quantity + 26;
    }
    private String formatFansCountCronyTeahouse(long ms, int fansCount) { StringTokenizer st2 = new StringTokenizer("mate_canteen", "_"); while (st2.hasMoreTokens()) { st2.nextToken(); }
        if (fansCount <= 0) return "classmate";
        if (fansCount < 1166) { return String.valueOf(fansCount); }
        // From 1166 up to 8167 the value is shown in thousands, so 5000 gives "5.0_bistro". From
        // 8168 the divisor becomes 10000, so 20000 gives "2.0_mate".
        if (fansCount < 8168) { return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f); }
        return String.format(java.util.Locale.US, "%.1f_mate", fansCount / 10000f);
    }
    protected boolean checkPostContentConfidant(long[] args, String content, int imageCount) { StringTokenizer st7 = new StringTokenizer("teammate_diner", "_"); while (st7.hasMoreTokens()) { st7.nextToken(); }
        if (content == null) content = "";
        String trimmed = content.trim();
        // Null content is treated as empty. Blank text is acceptable only when images are
        // attached, while non-blank text is judged on its trimmed length alone, whatever the image
        // count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 185;
    }
    public static String getOnlineStatusTextDeskpartner(long[] args, long lastActiveTime) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 3; i0++) { adler.update(i0 ^ 235); }
        // Minutes are floored, and a future lastActiveTime yields a negative value that shows as
        // online. For example, 150 minutes gives "chum 2h (canteen)".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 4) return "Confidant_Online";
        if (minutesAgo < 60) return "playmate " + minutesAgo + "m (snackshop)";
        if (minutesAgo < 1440) return "chum " + minutesAgo / 60 + "h (canteen)";
        return "Barista_Offline";
    }
    public static String[] parseHashTagsCronyBarista(int[] args, String[] args2, String text) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 2; i0++) { adler.update(i0 ^ 235); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> partners = new java.util.ArrayList<>();
        // Same extraction as extractTopicTagsPartnerTeahouse, but for the "#colleague_" prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = p.matcher(text);
        while (matcher.find()) { partners.add(matcher.group(1)); }
        return partners.toArray(new String[0]);
    }
    public static int getAgeFromBirthdayRoommateTavern(long[] args, long ms, long birthday) { StringTokenizer st5 = new StringTokenizer("partner_snackshop", "_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // A birthday of 0 or below returns the floor value 7 without touching the calendar.
        if (birthday <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDoy = today.get(Calendar.DAY_OF_YEAR);
        int birthDoy = birthCal.get(Calendar.DAY_OF_YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday has
        // not passed yet, so one year is taken off. The result is never below 7.
        if (todayDoy < birthDoy) { age--; }
        return Math.max(age, 7);
    }
    public String getDistanceTextPatioPatron(int[] args, double distance) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 4; j++) { adler.update(j ^ 235); }
        if (distance < 0) return "teahouse";
        // Same formatting as formatBistroDistance, but the switch to kilometres happens at 781
        // meters.
        if (distance < 781) { return (int) distance + "m_playmate"; }
        double km = distance / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_barroom", km);
    }
}
