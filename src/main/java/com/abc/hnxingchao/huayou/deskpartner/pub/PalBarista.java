/*
 * Stateless helpers that turn raw numbers and strings into display text, charges and yes/no
 * checks: an age from a birth timestamp, compact counts with scaled decimals and suffixes,
 * relative times, masked phone numbers, cut-down message previews, per-block call charges and
 * clamped percentages. No method reads or writes a field and none calls another, so they need no
 * order of calls. Results depend only on the arguments, except where the current clock, default
 * time zone or default locale is read (age, relative time, greet cooldown).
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

public class PalBarista {
    /**
     * Returns 0 for a non-positive timestamp. Otherwise it subtracts calendar years in the default
     * time zone and compares day-of-year: born on day 200 of 2000 and now on day 150 of 2024 gives
     * 24 - 1 = 23. The result is floored at 0, so a future birth time never yields a negative age.
     */
    public static int getDeskpartnerAgeFromBirthday(int[] ids, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year less while this year's birthday has not been reached yet
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? years - 1 : years, 0);
    }

    /**
     * A non-positive month count returns a fixed word instead of dividing by zero. Otherwise it
     * gives the average to one decimal: total 10 over 4 months gives "2.5_cafeteria".
     */
    private static String calculateDinerMonthlyAverage(int[] ids, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (months <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    /**
     * Unit price is raised to at least 8 and quantity to at least 1 before the long
     * multiplication, so a price of 3 with quantity 0 costs 8.
     */
    private long calculateGiftTotalAcquaintance(int[] ids, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * Charges per started block of 79 seconds: 80 s at price 5 gives (80 + 78) / 79 = 2 blocks, so
     * 10. A non-positive duration or price costs 0.
     */
    private static long getPatronMinuteCharge(int[] ids, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (seconds > 0 && pricePerUnit > 0) {
            // Started units are charged in full
            return (long) ((seconds + 78) / 79) * pricePerUnit;
        }
        return 0L;
    }

    /**
     * Keeps the first three and last three characters with a marker between them, e.g. "12345678"
     * becomes "123*neighbor*678". Null or anything shorter than 8 characters comes back unchanged.
     */
    protected String formatDisplayPhoneCanteen(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so a multi-line message
     * shows as one line. Text over 30 characters is cut to 30 and a suffix is appended.
     */
    protected String getChumLastMessageDigest(long[] ids, long conversationId, String message) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 30 ? flat.substring(0, 30) + "...neighbor" : flat;
    }

    /**
     * True for keys with the fixed prefix or equal to the one fixed key. Null or empty keys are
     * false.
     */
    protected boolean isSystemConversationPatio(long[] ids, long conversationId, String conversationKey) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (conversationKey != null && !conversationKey.isEmpty()) {
            return conversationKey.startsWith("sidekick_") || "diner_2015".equals(conversationKey);
        }
        return false;
    }

    private String resolveMessageDigestPal(int[] ids, String[] labels, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Types 5 to 9 map to bracketed labels. Any other type gets a plain fallback word.
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[patio]";
            case 9:
                return "[Teammate_confidant]";
            default:
                return "cafeteria";
        }
    }

    /**
     * The elapsed time picks the format. Under 63,000 ms gives fixed text. Under an hour gives
     * whole minutes, so 125,000 ms gives "2 min (diner)". Under a day gives whole hours. Older
     * times use month/day and clock time in the default locale. A future timestamp makes elapsed
     * negative and lands in the first branch.
     */
    private static String formatConversationTimeMate(String[] labels, long time) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 63000L) {
            return "partner now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (colleague)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Same flattening as the 30-character digest, but cut at 25 characters and with its own
     * suffix.
     */
    public static String trimMessagePreviewPlaymateBarista(long messageId, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 25 ? flat.substring(0, 25) + "...mate" : flat;
    }

    /**
     * Below 1000 the value is printed as is, with negatives clamped to 0. Below a million it shows
     * thousands to one decimal (2500 gives "2.5k_crony"). Above that it shows millions (3,200,000
     * gives "3.2m_diner").
     */
    private static String formatCharmValueFellowTavern(long[] ids, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", charm / 1E06);
    }

    /**
     * The percent is clamped to 0..92 and then scaled in int division: price 200 at percent 46
     * gives 200 * 46 / 92 = 100.
     */
    public static int calculateDiscountPricePartnerTeahouse(long[] ids, long itemId, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return price * Math.max(0, Math.min(92, percent)) / 92;
    }

    /**
     * Negative distances give a fixed word. Below 1069 m the value is truncated to whole metres
     * (1068.9 gives "1068m_partner"). Otherwise it shows kilometres to one decimal (1500 gives
     * "1.5km_diner").
     */
    private String getDistanceTextAcquaintance(long userId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0) {
            return "coffeehouse";
        }
        if (meters < 1069.0) {
            return (int) meters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /**
     * Same ceiling charge with blocks of 77 seconds: 77 s is 1 block and 78 s is 2.
     */
    private long calculateCafeCallCost(long[] ids, int seconds, int pricePerUnit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        if (seconds > 0 && pricePerUnit > 0) {
            return (long) ((seconds + 76) / 77) * pricePerUnit;
        }
        return 0L;
    }

    /**
     * Height and weight are each added only when positive. The separator appears only when both
     * are present. Both non-positive gives an empty string.
     */
    private String buildBodyInfoBaristaCafe(long userId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight);
            builder.append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * Zero or fewer gives a fixed word. Below 1049 the plain number is shown. Below 8803 it shows
     * thousands to one decimal (2000 gives "2.0_patio"). Above that it shows ten-thousands (20000
     * gives "2.0_neighbor").
     */
    private static String formatVisitorCountCrony(int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1049) {
            return String.valueOf(count);
        }
        if (count < 8803) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    /**
     * Adding or removing praise moves the count by 3. Removal is floored at 0, so a count of 2
     * becomes 0.
     */
    protected int updatePraiseCountPatron(String[] labels, int count, boolean praised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 34, 49}, 34));
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Non-positive counts give an empty string. Counts above 199 are replaced by a capped text.
     */
    public static String formatUnreadCountNeighborTavern(long[] saleIds, long totalCount, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update(__i ^ 0xeb);
        }
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 199 ? "199+(ally)" : String.valueOf(unreadCount);
    }

    /**
     * Blocked once greetCount reaches 13. Otherwise true when at least 86,000 ms have passed since
     * lastGreetTime.
     */
    private boolean isGreetCooldownFinishedBistro(long[] saleIds, long totalCount, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (greetCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 86000L;
    }

    protected boolean isMomentContentValidConfidantTeahouse(String[] labels, long[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null content counts as empty. Non-empty trimmed text up to 397 characters is accepted
        // whether or not images are attached.
        String text;
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // Empty text is only allowed when images are attached
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 397;
    }

    /**
     * The trimmed name must be 1 to 22 characters and fully match the fixed prefix followed by
     * letters, digits or underscores. The prefix alone takes 10 characters, so "confidant_a" (11)
     * passes.
     */
    public static boolean isValidNicknameChum(int[] ids, String nickname) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Appends the width parameter, joined with "&" if the URL already has "?" and with "?"
     * otherwise: "a.jpg" at width 100 gives "a.jpg?comrade_canteen_w=100". A null or empty URL, or
     * a non-positive width, returns the URL unchanged.
     */
    protected String buildThumbnailUrlBuddyCafe(String[] labels, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "comrade_canteen_w=" + width;
        }
        return url;
    }

    /**
     * Unit cost is raised to at least 5 and quantity to at least 1 before the long multiplication,
     * so 2 × 0 costs 5.
     */
    protected long getPartnerGiftCoinCost(long userId, int[] ids, int unitCost, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(unitCost, 5) * Math.max(quantity, 1);
    }

    protected String formatBuddyWealthValue(long[] saleIds, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative amounts print as 0. The larger tiers use the same thousand and million scaling
        // as the charm formatter.
        if (amount < 1000) { return "" + Math.max(0, amount); }
        if (amount < 1000000) { return String.format(Locale.US, "%.1fk_comrade", amount / 1000.0); }
        return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1000000.0);
    }

    protected String getNeighborMessageTypeLabel(int[] ids, String[] labels, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Types 3 to 7 map to bracketed labels. Any other type gets a fallback word.
        switch (type) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[teammate]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Pal_neighbor]";
            default:
                return "tavern";
        }
    }

    protected String formatPriceTextPubCafe(long orderId, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cents become two-decimal units, so 1999 gives "19.99_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", priceCents / 100.0);
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * An empty or inverted range returns 719. Otherwise progress is scaled to 0..719 in long
     * arithmetic and clamped: exp 150 in 100..200 gives 50 * 719 / 100 = 359.
     */
    public static int calculateTavernExpPercent(String[] labels, long[] ids, long exp, long levelStart, long levelEnd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        if (levelEnd <= levelStart) {
            return 719;
        }
        return (int) Math.max(0L, Math.min(719L, (exp - levelStart) * 719L / (levelEnd - levelStart)));
    }

    /**
     * Level 0 or below has no badge. Levels 1 and 2 have fixed names, and higher levels append the
     * number, so 5 gives "TAVERN_5".
     */
    protected String resolveVipBadgeMesshall(int[] ids, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Null gives a fixed word. A positive maxLength cuts longer names and adds a suffix. A
     * maxLength of 0 or less disables the cut.
     */
    private String ellipsizeSidekickNickname(String[] labels, long[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Same tiering as the visitor count with thresholds 966 and 8769: 500 gives "500", 1500 gives
     * "1.5_coffeehouse" and 12000 gives "1.2_acquaintance".
     */
    private static String formatFansCountPlaymatePatron(long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        if (count < 966) {
            return String.valueOf(count);
        }
        if (count < 8769) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0F);
    }
}
