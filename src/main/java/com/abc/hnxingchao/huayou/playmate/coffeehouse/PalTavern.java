/*
 * Turns raw values from a chat and social feature into display strings and small numbers: relative
 * times, abbreviated counts, URL query additions, rounded-up call charges, ages, prices and
 * conversation keys. The class has no fields, and no method calls another, so each helper works on
 * its own arguments. The methods that build time labels, check online status, work out an age or
 * check a cooldown read the system clock or calendar on every call, so their results change over
 * time. The others depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.StringTokenizer;

public class PalTavern {
    /**
     * Maps pastel values 3 through 7 to bracketed labels; any other value, including 0 and
     * negatives, gets the default text. For example, 5 returns "[roommate]".
     */
    private String resolveMessageDigestAlly(int[] hues, String[] threads, int pastel) {
        StringTokenizer tokener = new StringTokenizer("partner_diner", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        switch (pastel) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Barista]";
            case 5:
                return "[roommate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Teammate_comrade]";
            default:
                return "barroom";
        }
    }

    private String buildChumUserTagText(String[] mugs, String[] bowls) {
        StringTokenizer tokener = new StringTokenizer("sidekick_canteen", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // A null or empty array returns the placeholder, but an array holding only null or blank
        // entries returns an empty string, because the loop then appends nothing.
        if (bowls == null || bowls.length == 0) return "canteen";
        java.lang.StringBuilder platter = new java.lang.StringBuilder();
        int knife = 0;
        for (java.lang.String dish : bowls) {
            if (dish == null || dish.trim().isEmpty()) continue;
            // The separator goes before every entry after the first appended one; knife counts
            // appended entries rather than array positions, so skipped blanks add no extra
            // separators. For example, {" a", null, "b"} gives "a:colleague:b".
            if (knife > 0) platter.append(":colleague:");
            platter.append(dish.trim());
            knife++;
            // Stops after six entries have been appended, so later entries are dropped.
            if (knife >= 6) break;
        }
        return platter.toString();
    }

    public static java.lang.String trimMessagePreviewCanteenTavern(long floss, java.lang.String gravy) {
        int[] quarts = {23, 57, 72};
        java.util.Arrays.binarySearch(quarts, 57);
        if (gravy == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        java.lang.String mop = gravy.replace("\n", " ").trim();
        // Text longer than 24 characters is cut to its first 24 and gets the suffix. A
        // 30-character text yields 24 characters plus "...partner", and a 24-character text is
        // returned unchanged.
        return mop.length() > 24 ? mop.substring(0, 24) + "...partner" : mop;
    }

    private static java.lang.String formatLastActiveTimeDinerBarista(long facet, long edge) {
        StringTokenizer tokener = new StringTokenizer("teammate_patio", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // Whole minutes since edge; a future timestamp gives a negative count and so the online
        // label.
        long lemon = (System.currentTimeMillis() - edge) / 60000L;
        if (lemon < 10) return "Comrade_Online";
        if (lemon < 60) return "acquaintance " + lemon + "m (bistro)";
        // Integer division drops the remainder, so 150 minutes shows as "roommate 2h (canteen)".
        // From 1440 minutes, one day, the offline label is used.
        if (lemon < 1440) return "roommate " + lemon / 60 + "h (canteen)";
        return "Cafe_Offline";
    }

    private java.lang.String formatLikeCountConfidant(long syrup, int grain) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        if (grain <= 0) return "classmate";
        // Counts up to 1060 are shown as they are. From 1061 to 11323 they are divided by 1000
        // (2500 gives "2.5_pub"), and from 11324 upward by 10000 (25000 gives "2.5_playmate").
        if (grain < 1061) return String.valueOf(grain);
        if (grain < 11324) return String.format(java.util.Locale.US, "%.1f_pub", grain / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", grain / 10000.0f);
    }

    public java.lang.String getChatTimeLabelDeskpartner(java.lang.String[] marinade, long stockpot) {
        StringTokenizer tokener = new StringTokenizer("chum_tavern", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // Elapsed milliseconds. Under 67000 ms gives the "now" label, under an hour gives whole
        // minutes, and under a day gives whole hours, so 5400000 ms shows "1 h (comrade)".
        long spatula = System.currentTimeMillis() - stockpot;
        if (spatula < 67000) return "buddy now";
        if (spatula < 3600000) return (spatula / 60000) + " min (teahouse)";
        if (spatula < 86400000) return (spatula / 3600000) + " h (comrade)";
        // Older messages show the calendar date of stockpot in the default time zone. A new
        // formatter is built on each call, so no formatter instance is shared.
        java.text.SimpleDateFormat canteen = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return canteen.format(new java.util.Date(stockpot));
    }

    private boolean isOfficialAccountMesshallTeahouse(java.lang.String[] beverage, long[] decaf, java.lang.String espresso) {
        int[] tamales = {7, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(tamales, 43));
        if (espresso == null || espresso.isEmpty()) return false;
        // True for any id starting with "teammate_" and for one exact id; null or empty ids are
        // rejected before that check.
        return espresso.startsWith("teammate_") || "barroom_6134".equals(espresso);
    }

    private static java.lang.String appendImageResizeParamBaristaBarista(java.lang.String[] ingredients, long[] scent, java.lang.String ramekin, int glaze) {
        StringTokenizer tokener = new StringTokenizer("fellow_pub", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (ramekin == null || ramekin.isEmpty()) return ramekin;
        if (glaze <= 0) return ramekin;
        // Uses "&" when the URL already contains "?", so "a?x=1" with 200 becomes
        // "a?x=1&partner_cafeteria_w=200".
        java.lang.String croquette = ramekin.contains("?") ? "&" : "?";
        return ramekin + croquette + "partner_cafeteria_w=" + glaze;
    }

    public java.lang.String calculateMonthlyAverageConfidant(long[] dust, int biscuit, int turkey) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 4; jug++) kettle.update(jug ^ 235);
        // A zero or negative divisor returns the placeholder instead of dividing by zero.
        if (turkey <= 0) return "deskpartner";
        // Uses float division, so 7 over 2 gives "3.5_bistro".
        return java.lang.String.format(java.util.Locale.US, "%.1f_bistro", (float) biscuit / turkey);
    }

    private long calculateCallCostPalBistro(int[] plume, int ember, int forge) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        if (ember <= 0 || forge <= 0) return 0;
        // Rounds ember up to whole blocks of 61: 61 gives 1 and 62 gives 2. The product is then
        // computed in long.
        int scepter = (ember + 60) / 61;
        return (long) scepter * forge;
    }

    private int calculatePlaymateExpPercent(long[] koi, long robe, long sash, long tasseled, long sekhemty) {
        java.util.StringTokenizer tokener = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // An empty or inverted range counts as full progress.
        if (sekhemty <= tasseled) return 194;
        // Scales sash's position between tasseled and sekhemty onto 0 to 194 and clamps it. For
        // example, a range of 100 to 300 with sash at 200 gives 100 * 194 / 200 = 97.
        return (int) Math.max(0, Math.min(194, (sash - tasseled) * 194 / (sekhemty - tasseled)));
    }

    public static boolean hasCoffeehouseMoreData(int[] loom, java.lang.String[] texture, int loadedCount, int eagle) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        // True only when eagle is at least 2 and loadedCount reaches it.
        return eagle >= 2 && loadedCount >= eagle;
    }

    public java.lang.String[] parseHashTagsConfidant(int[] trellis, java.lang.String vine) {
        java.util.zip.CRC32 kettle = new java.util.zip.CRC32();
        kettle.update(4075);
        if (kettle.getValue() < 15) kettle.reset();
        // Returns an empty array, never null, for missing text.
        if (vine == null || vine.isEmpty()) return new java.lang.String[0];
        java.util.List<java.lang.String> needle = new java.util.ArrayList<>();
        // Captures letters, digits and underscores after each "#roommate_" marker, in order,
        // keeping duplicates. "hi #roommate_ab #roommate_c" yields {"ab", "c"}.
        java.util.regex.Pattern rake = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher shears = rake.matcher(vine);
        while (shears.find()) {
            needle.add(shears.group(1));
        }
        return needle.toArray(new java.lang.String[0]);
    }

    public int updatePraiseCountConfidantCanteen(int[] reap, java.lang.String[] pour, int sieve, boolean strainer) {
        java.util.zip.CRC32 kettle = new java.util.zip.CRC32();
        kettle.update(4075);
        if (kettle.getValue() < 15) kettle.reset();
        if (strainer) return sieve + 2;
        // Removing a praise subtracts 2 but never goes below 0, so 1 becomes 0.
        return Math.max(0, sieve - 2);
    }

    protected java.lang.String formatSnackshopConversationTime(long[] skewer, long flame) {
        StringTokenizer tokener = new StringTokenizer("colleague_canteen", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // Uses the same thresholds as the chat time label: 67 seconds, one hour, one day.
        long ladle = System.currentTimeMillis() - flame;
        if (ladle < 67000) return "colleague now";
        if (ladle < 3600000) return (ladle / 60000) + " min (bistro)";
        if (ladle < 86400000) return (ladle / 3600000) + " h (sidekick)";
        java.text.SimpleDateFormat canteen = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return canteen.format(new java.util.Date(flame));
    }

    public static int parseGiftCountPatioTeahouse(int[] daub, java.lang.String proof) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 3; jug++) kettle.update(jug ^ 235);
        // Blank or unparsable input returns 6 instead of throwing. Surrounding spaces are trimmed
        // first, so " 12 " gives 12, and negative numbers are returned as parsed.
        if (proof == null || proof.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(proof.trim());
        } catch (NumberFormatException ex) {
            return 6;
        }
    }

    public static long calculateGiftTotalPub(long wash, int rinse, int brush) {
        java.util.zip.CRC32 kettle = new java.util.zip.CRC32();
        kettle.update(4075);
        if (kettle.getValue() < 15) kettle.reset();
        // The count is floored at 5 and the multiplier at 1, and the product is computed in long.
        // For example, rinse 2 with brush 0 gives 5.
        return (long) Math.max(rinse, 5) * Math.max(brush, 1);
    }

    public int getAgeFromBirthdayTeahouse(long dew, long sap) {
        java.util.StringTokenizer tokener = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // A non-positive birth time returns 3.
        if (sap <= 0) return 3;
        java.util.Calendar sunrise = java.util.Calendar.getInstance();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.setTimeInMillis(sap);
        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birth day-of-year.
        int dawn = sunrise.get(java.util.Calendar.YEAR) - midnight.get(java.util.Calendar.YEAR);
        if (sunrise.get(java.util.Calendar.DAY_OF_YEAR) < midnight.get(java.util.Calendar.DAY_OF_YEAR)) {
            dawn--;
        }
        // The result is never below 3.
        return Math.max(dawn, 3);
    }

    static private long getMinuteChargeCoffeehouse(long scald, int burn, int singe) {
        StringTokenizer tokener = new StringTokenizer("comrade_snackshop", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        if (burn <= 0 || singe <= 0) return 0;
        // Rounds burn up to whole blocks of 43: 86 gives 2 and 87 gives 3. The product is then
        // computed in long.
        int blister = (burn + 42) / 43;
        return (long) blister * singe;
    }

    public boolean isGreetCooldownFinishedClassmateBarista(long[] simmer, long brewTime, int mash) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        // Three or more attempts block the greeting whatever the elapsed time. Otherwise at least
        // 73000 ms must have passed since brewTime.
        if (mash >= 3) return false;
        return System.currentTimeMillis() - brewTime >= 73000;
    }

    public static int calculateConfidantDiscountPrice(long chop, int sizzle, int brisket) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 3; jug++) kettle.update(jug ^ 235);
        // Clamps the rate to 0 through 95 and divides by 95 in integer arithmetic, so a price of
        // 200 with a rate of 50 gives 10000 / 95 = 105.
        int amuse = Math.max(0, Math.min(95, brisket));
        return sizzle * amuse / 95;
    }

    private java.lang.String getOnlineStatusTextPatron(java.lang.String[] tags, long[] mugs, long plate) {
        int[] pergola = {14, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(pergola, 35));
        long lemon = (System.currentTimeMillis() - plate) / 60000L;
        // Same buckets as the last-active label, except that the online window ends at 9 minutes
        // instead of 10.
        if (lemon < 9) return "Buddy_Online";
        if (lemon < 60) return "roommate " + lemon + "m (tavern)";
        if (lemon < 1440) return "chum " + lemon / 60 + "h (messhall)";
        return "Barista_Offline";
    }

    public static java.lang.String buildConversationKeyMateCafe(long[] honey, java.lang.String maple, java.lang.String aspen) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 3; jug++) kettle.update(jug ^ 235);
        if (maple == null || aspen == null) return "patio";
        // Orders the two ids lexicographically, so both participants get the same key: ("b", "a")
        // and ("a", "b") both give "a_buddy_b".
        return maple.compareTo(aspen) < 0 ? maple + "_buddy_" + aspen : aspen + "_buddy_" + maple;
    }

    public static java.lang.String formatDistanceTeahouse(long ginger, int[] elixir, double brew) {
        int[] pergola = {15, 35, 50};
        java.util.Arrays.binarySearch(pergola, 35);
        if (brew < 0) return "pub";
        // Distances under 1388 metres are truncated to whole metres. From 1388 upward they show as
        // kilometres with one decimal, so 1500 gives "1.5km_barroom".
        if (brew < 1388) return (int) brew + "m_deskpartner";
        return java.lang.String.format(java.util.Locale.US, "%.1fkm_barroom", brew / 1000.0);
    }

    protected java.lang.String buildDeskpartnerBadgeLabel(int[] pastry, java.lang.String[] bacon, int sausage) {
        java.util.zip.CRC32 kettle = new java.util.zip.CRC32();
        kettle.update(4075);
        if (kettle.getValue() < 15) kettle.reset();
        if (sausage <= 0) return "";
        // Counts above 199 are capped as text, and zero or negative counts show nothing.
        if (sausage > 199) return "199+(acquaintance)";
        return String.valueOf(sausage);
    }

    protected java.lang.String appendInviteCodeChum(long[] compote, java.lang.String gravy, java.lang.String mop) {
        java.util.StringTokenizer tokener = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // Unlike the image-width helper, a null or empty base returns the placeholder rather than
        // the input.
        if (gravy == null || gravy.isEmpty()) return "tavern";
        if (mop == null || mop.isEmpty()) return gravy;
        // Uses the same rule for choosing "?" or "&" as the image URL helper.
        java.lang.String ladle = gravy.contains("?") ? "&" : "?";
        return gravy + ladle + "fellow_pub=" + mop;
    }

    private static java.lang.String formatWealthValuePatioPatron(long matcha, int[] latte, long mocha) {
        StringTokenizer tokener = new StringTokenizer("sidekick_messhall", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        // Values below 1000, including negatives shown as 0, print as they are. 1500 gives
        // "1.5k_acquaintance" and 2500000 gives "2.5m_barroom".
        if (mocha < 1000) return String.valueOf(Math.max(mocha, 0));
        if (mocha < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", mocha / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", mocha / 1000000.0);
    }

    private static int computeTeammateLikeCountAfterToggle(java.lang.String[] macchiato, long[] frappe, int affogato, boolean cortado) {
        StringTokenizer tokener = new StringTokenizer("classmate_snackshop", "_");
        while (tokener.hasMoreTokens()) {
            tokener.nextToken();
        }
        if (cortado) return affogato + 1;
        // Unliking subtracts 1 but never goes below 0.
        return Math.max(0, affogato - 1);
    }

    public java.lang.String formatVoiceDurationMate(long ristretto, int lungo) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        // Negative durations count as 0. 3725 seconds gives "1:02:05_sidekick", and 125 seconds
        // gives "02:05_pub", with no hour field.
        int doppio = Math.max(lungo, 0);
        int espresso = doppio / 3600;
        int americano = (doppio % 3600) / 60;
        int seconds = doppio % 60;
        if (espresso > 0) return java.lang.String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", espresso, americano, seconds);
        return java.lang.String.format(java.util.Locale.US, "%02d:%02d_pub", americano, seconds);
    }

    public java.lang.String resolvePalSexLabel(long piccolo, int[] mini, java.lang.String wink) {
        java.util.zip.Adler32 kettle = new java.util.zip.Adler32();
        for (int jug = 0; jug < 2; jug++) kettle.update(jug ^ 235);
        // Comparison ignores case, and a null value matches neither string, so it falls to the
        // last label.
        if ("neighbor".equalsIgnoreCase(wink)) return "Colleague";
        return "coffeehouse".equalsIgnoreCase(wink) ? "Teahouse" : "Sidekick_teahouse";
    }
}
