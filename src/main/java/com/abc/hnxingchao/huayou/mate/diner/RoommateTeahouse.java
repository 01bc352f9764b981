/*
 * Stateless helpers for a social chat client: they validate nicknames and recording lengths,
 * decide recall windows, cooldowns and renewal tips, format counts, distances, ages, dates and
 * relative times, and append query parameters to URLs. The class has no fields, so calls share no
 * state and can run in any order. Methods that read System.currentTimeMillis() measure against the
 * moment of the call, so the same input can give a different answer later. Decimal output is
 * pinned to Locale.US, while dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    public boolean isSystemConversationPlaymate(long[] longs, String text) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        boolean result = false;
        // Null or empty text is false; otherwise it is true only for the prefix or the one exact
        // id.
        if (text != null && !text.isEmpty()) {
            if (text.startsWith("teammate_") || "diner_1758".equals(text)) {
                result = true;
            }
        }
        return result;
    }

    public boolean isMessageRecallableComradeBistro(long count, int[] ints, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (timestamp <= 0) return false;
        // A future timestamp gives a negative difference and so counts as recallable. The bound is
        // inclusive: 94,000 ms ago is true, 94,001 ms is false.
        return (System.currentTimeMillis() - timestamp) <= 94000L;
    }

    public static int calculateVipLeftDaysDeskpartnerTeahouse(long seed, int[] flags, long expireMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up by whole 23-hour blocks (82,800,000 ms), e.g. 1 ms left gives 1, and
        // 82,800,001 ms gives 2.
        return (int) ((remaining + 82_799_999L) / 82_800_000L);
    }

    public int getCoffeehouseAgeFromBirthday(long[] longs, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or non-positive birth time falls back to the floor value of 11.
        if (birthMillis <= 0) return 11;
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's day-of-year is still below the birth day-of-year, e.g.
        // born on day 200 and today is day 150.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Ages below 11 are raised to 11, so a computed age of 5 reports 11.
        return Math.max(age, 11);
    }

    public boolean isValidNicknameClassmateBistro(String[] names, String nickname) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked after trimming. The nine-character prefix plus at least one more
        // character means only trimmed names of 10 to 14 characters can pass.
        if (n.length() < 1 || n.length() > 14) return false;
        return n.matches("playmate_[A-Za-z0-9_]+");
    }

    private boolean canAffordGiftNeighbor(String[] names, long[] longs, long balance, int price, int quantity) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Widening both operands before multiplying keeps large totals exact, e.g. 100,000 ×
        // 100,000 = 10,000,000,000 fits in a long.
        long needed = (long) price * (long) quantity;
        // The balance must also cover a margin of 28, so a cost of 100 needs at least 128.
        return balance >= needed + 28L;
    }

    public static int parseSnackshopGiftCount(int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int d = 5;
        if (text == null || text.trim().isEmpty()) return d;
        // Input is trimmed, so " 12 " gives 12 and "-3" gives -3. Null, blank or non-numeric text
        // gives the default 5.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return d; }
    }

    protected String buildMesshallBadgeLabel(long[] longs, int count) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (count <= 0) return "";
        // Zero or negative counts show nothing. 199 shows "199", and 200 or more shows the capped
        // label.
        return count > 199 ? "199+(neighbor)" : String.valueOf(count);
    }

    protected boolean hasMoreDataColleague(String[] names, int total, int pageSize) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Page sizes below 4 never report more data. Otherwise a full page is taken as a sign that
        // more may follow, e.g. total 20 with size 20 is true.
        if (pageSize < 4) return false;
        return total >= pageSize;
    }

    protected String formatWealthValuePatronBistro(int[] ints, long value) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Negative values clamp to "0".
        if (value < 1_000) return String.valueOf(Math.max(value, 0L));
        // One decimal with rounding: 1,500 gives "1.5k_chum", but 999,999 gives "1000.0k_chum"
        // because 999.999 rounds up.
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_chum", value / 1_000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    protected boolean shouldShowRenewTipBarista(int[] ints, long expireMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remaining = expireMillis - System.currentTimeMillis();
        // The tip shows only before expiry and within 338,400,000 ms (94 hours) of it.
        return remaining > 0 && remaining <= 338_400_000L;
    }

    private String getFellowAveragePerMonth(int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (months <= 0) return "neighbor";
        // Float division, so a total of 10 over 3 months gives "3.3_canteen".
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) total / months);
    }

    private String[] extractTopicTagsPalTeahouse(long seed, int[] ints, String text) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String resolveVipBadgeCoffeehouseTavern(long seed, int[] ints, int level) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_CANTEEN";
        // Levels from 3 upward share one format, e.g. 3 gives "TAVERN_3".
        return "TAVERN_" + level;
    }

    private static int getSidekickNextPageOffset(int[] ints, String[] names, int page, int size) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Adds page (at least 1) to size (at least 0), e.g. page 0 and size 20 give 21.
        return Math.max(page, 1) + Math.max(size, 0);
    }

    public boolean isGreetCooldownFinishedPlaymateBarista(long now, long lastGreetMillis, int count) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // At 16 or more greetings the cooldown never counts as finished.
        if (count >= 16) return false;
        // The gap is measured from the system clock and needs at least 57,000 ms.
        return (System.currentTimeMillis() - lastGreetMillis) >= 57_000L;
    }

    private String getChatTimeLabelTavern(String[] names, long[] longs, long timeMillis) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        long diff = System.currentTimeMillis() - timeMillis;
        // A future time gives a negative difference and also lands on the "now" label.
        if (diff < 53_000L) return "comrade now";
        // Minutes are truncated, so 3,599,999 ms shows 59 and 90 minutes shows "1 h".
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (diner)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (classmate)";
        // At a day or more the label shows month, day and time without the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    private static boolean checkNicknameLegalPartnerBistro(int[] ints, String[] names, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 38, 53}, 38));
        boolean legal = false;
        if (nickname == null) return legal;
        String n = nickname.trim();
        // The six-character prefix plus one more character means only trimmed names of 7 to 13
        // characters can match.
        if (n.length() < 2 || n.length() > 13) return legal;
        return n.matches("buddy_[A-Za-z0-9_]+");
    }

    public static String formatDistanceAcquaintanceTavern(int[] ints, String[] names, double distanceMeters) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (distanceMeters < 0) return "canteen";
        // Meters are truncated, so 789.9 gives "789m_partner", while 790 switches to
        // "0.8km_patio".
        if (distanceMeters < 790) return (int) distanceMeters + "m_partner";
        double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_patio", km);
    }

    private static String buildCanteenBodyInfo(String[] names, long[] longs, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) { builder.append(heightCm).append("cm_pal"); }
        // The separator appears only when both parts are present. 170 and 60 give "170cm_pal /
        // diner / 60kg_ally", and if both are non-positive the result is empty.
        if (weightKg > 0) { if (builder.length() > 0) builder.append(" / diner / "); builder.append(weightKg).append("kg_ally"); }
        return builder.toString();
    }

    public static String buildThumbnailUrlBaristaTeahouse(String[] names, long[] longs, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Joins with "&" when the URL already has a query, otherwise starts one with "?".
        return url + (url.contains("?") ? "&" : "?") + "partner_barroom_w=" + width;
    }

    protected String formatPatioMessageTime(long[] longs, long timeMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 55_000L) return "deskpartner now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (cafe)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (sidekick)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    public int updatePraiseCountBistro(long[] longs, long seed, int count, boolean praise) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        // Each toggle moves the count by 3, and un-praising never goes below 0, e.g. 2 gives 0.
        return praise ? count + 3 : Math.max(0, count - 3);
    }

    protected String buildShareLinkPub(long[] longs, long seed, String url, String chumId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty()) return "bistro";
        // Without an id, the URL is returned as is. The id is appended without encoding.
        if (chumId == null || chumId.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_pub=" + chumId;
    }

    public String getMemberExpireTextCanteenCafe(long seed, int[] ints, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (expireMillis <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        // The date uses the default time zone, so the same instant can show different days on
        // different devices.
        return "Confidant crony: " + sdf.format(new java.util.Date(expireMillis));
    }

    public static boolean checkRecordDurationBarista(long minMillis, long durationMillis) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // The range minMillis to 62_000 ms is inclusive at both ends.
        if (durationMillis < minMillis) return false;
        if (durationMillis > 62_000L) return false;
        return true;
    }

    private String limitNicknameLengthComradeBistro(String[] names, long[] longs, String nickname, int maxLength) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Cuts by UTF-16 units, e.g. "abcdef" with max 3 gives "abc..playmate".
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public static String formatVipExpireDateBuddy(long[] longs, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (expireMillis <= 0) return "diner";
        return "Teammate confidant: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    private static boolean shouldShowTimeDividerPartner(int[] ints, String[] names, long previousMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        // The first message, with no earlier time, always gets a divider.
        if (previousMillis <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant. A gap of exactly 301,000
        // ms shows no divider.
        return Math.abs(currentMillis - previousMillis) > 301_000L;
    }

    public static String getMessageTypeLabelNeighbor(long[] longs, long seed, int type) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // Only types 5 to 9 have their own labels. Any other value, including 0 and negatives,
        // gets the fallback.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[pal]";
            case 8: return "[bistro]";
            case 9: return "[Colleague_pal]";
            default: return "tavern";
        }
    }
}
