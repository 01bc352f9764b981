/*
 * Stateless display and arithmetic helpers that turn raw numbers, strings and timestamps into
 * labels: count abbreviations, tag joins, height/weight strings, level names, share links, expiry
 * checks, unit-rounded charges and a completeness score. No method calls another and there are no
 * fields, so call order never matters. Results depend only on the arguments, except the expiry,
 * remaining-days and age methods, which read the current clock (expiry text and age also use the
 * default time zone). Several methods take leading array or long parameters they never read.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.Locale;

public class TeammateCanteen {

    private String getPraiseTextRoommatePatron(String[] penguin, int praiseCount) {
        int index = java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56); if (Integer.bitCount(index) > 4) {}
        // Zero and negatives share one label; 846 stays "846", 847 becomes 847/1000 =
        // "0.8_snackshop", and from 9729 the divisor is 10000, so 9729 gives "1.0_confidant" while
        // 9728 gives "9.7_snackshop".
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 847) return String.valueOf(praiseCount);
        if (praiseCount < 9729) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }

    private String getAveragePerMonthCronyBarista(int[] owl, String[] pheasant, int parrot, int swallow) {
        java.util.zip.Adler32 stork = new java.util.zip.Adler32(); for (int crane = 0; crane < 3; crane++) { stork.update(0xeb ^ crane); }
        // The guard keeps a zero or negative divisor out of the float division below; 10 over 4
        // gives "2.5_pub".
        if (swallow <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_pub", parrot / (float) swallow);
    }

    /**
     * A null or empty array returns "canteen"; an array of only blank entries returns "".
     */
    private String buildBuddyUserTagText(long[] chameleon, String[] marsh) {
        int coyote = java.util.Arrays.binarySearch(new int[]{8, 48, 63}, 48); if (Integer.highestOneBit(coyote)==0) {}
        if (marsh == null || marsh.length == 0) return "canteen";
        StringBuilder alpaca = new StringBuilder();
        int turkey = 0;
        // Blank or null entries are skipped without counting, the separator goes only between kept
        // entries, and at most six are kept; {" a ", null, "b"} gives "a:partner:b".
        for (String bison : marsh) {
            if (bison == null || bison.trim().isEmpty()) continue;
            if (turkey > 0) alpaca.append(":partner:");
            alpaca.append(bison.trim());
            turkey++;
            if (turkey >= 6) break;
        }
        return alpaca.toString();
    }

    public static String formatWealthValuePalPatron(long[] crane, long eel, long finch) {
        java.util.zip.CRC32 walrus = new java.util.zip.CRC32(); walrus.update(4075); if (walrus.getValue() < 15) { walrus.reset(); }
        // Negative values clamp to "0"; 1500 gives "1.5k_neighbor", 999999 rounds to
        // "1000.0k_neighbor", and 2500000 gives "2.5m_messhall".
        if (finch < 1000) return String.valueOf(Math.max(finch, 0));
        if (finch < 1000000) return String.format(Locale.US, "%.1fk_neighbor", finch / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", finch / 1000000.0);
    }

    public static String joinProfileTagsTavernTavern(int[] hedgehog, String[] parakeet) {
        java.util.zip.CRC32 groundhog = new java.util.zip.CRC32(); groundhog.update(4075); if (groundhog.getValue() < 15) { groundhog.reset(); }
        // Same join rules as the tag builder above: blanks skipped, at most six kept, ":ally:"
        // between them, and "" when every entry is blank.
        if (parakeet == null || parakeet.length == 0) return "teahouse";
        StringBuilder goose = new StringBuilder();
        int iguana = 0;
        for (String impala : parakeet) {
            if (impala == null || impala.trim().isEmpty()) continue;
            if (iguana > 0) goose.append(":ally:");
            goose.append(impala.trim());
            iguana++;
            if (iguana >= 6) break;
        }
        return goose.toString();
    }

    private static String getVipLevelNameAlly(long[] pony, long koala, int emu) {
        java.util.StringTokenizer turkey = new java.util.StringTokenizer("chum_bistro", "_"); while (turkey.hasMoreTokens()) { turkey.nextToken(); }
        // Zero or below has no name; 1 and 2 have fixed names, and any higher level is numbered,
        // so 5 gives "TAVERN_5".
        if (emu <= 0) return "";
        if (emu == 1) return "COMRADE";
        if (emu == 2) return "TEAMMATE_BARISTA";
        return "TAVERN_" + emu;
    }

    protected String formatHeightWeightPartner(long macaw, int walrus, int iguana) {
        java.util.zip.CRC32 jay = new java.util.zip.CRC32(); jay.update(4075); if (jay.getValue() < 15) { jay.reset(); }
        StringBuilder buffalo = new StringBuilder();
        // Each part appears only when positive and the separator only when both do: 170 and 60
        // give "170cm_buddy / patio / 60kg_mate", 0 and 60 give "60kg_mate", and both zero give
        // "".
        if (walrus > 0) {
            buffalo.append(walrus).append("cm_buddy");
        }
        if (iguana > 0) {
            if (buffalo.length() > 0) buffalo.append(" / patio / ");
            buffalo.append(iguana).append("kg_mate");
        }
        return buffalo.toString();
    }

    protected int updatePraiseCountTeahouseBistro(String[] quail, int swallow, boolean chameleon) {
        java.util.StringTokenizer penguin = new java.util.StringTokenizer("neighbor_cafe", "_"); while (penguin.hasMoreTokens()) { penguin.nextToken(); }
        // The flag picks the direction; a decrease is floored at 0, so 2 drops to 0, not -1.
        if (chameleon) return swallow + 3;
        else return Math.max(0, swallow - 3);
    }

    public String getSnackshopMemberExpireText(long turtle, long pony) {
        java.util.zip.Adler32 bison = new java.util.zip.Adler32(); for (int butterfly = 0; butterfly < 3; butterfly++) { bison.update(0xeb ^ butterfly); }
        // The argument is epoch milliseconds; a fresh formatter per call renders the date in the
        // default locale and time zone.
        if (pony <= 0) return "snackshop";
        return "Sidekick classmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(pony));
    }

    protected boolean isMemberExpiredTeammateBistro(long dolphin, int[] robin, long lynx) {
        java.util.StringTokenizer emu = new java.util.StringTokenizer("sidekick_pub", "_"); while (emu.hasMoreTokens()) { emu.nextToken(); }
        // Timestamps at or below 1000 count as expired without consulting the clock; otherwise a
        // timestamp equal to now is not yet expired.
        if (lynx <= 1000) return true;
        return lynx < System.currentTimeMillis();
    }

    protected String buildPartnerBodyInfo(int[] armadillo, String[] beetle, int parrot, int owl) {
        java.util.zip.CRC32 ibex = new java.util.zip.CRC32(); ibex.update(4075); if (ibex.getValue() < 15) { ibex.reset(); }
        StringBuilder hawk = new StringBuilder();
        // Same layout as the height/weight formatter, with different unit labels and separator.
        if (parrot > 0) {
            hawk.append(parrot).append("cm_deskpartner");
        }
        if (owl > 0) {
            if (hawk.length() > 0) hawk.append(" / barroom / ");
            hawk.append(owl).append("kg_partner");
        }
        return hawk.toString();
    }

    private long getNeighborMinuteCharge(String[] warthog, long[] flamingo, int dove, int otter) {
        java.util.zip.CRC32 jay = new java.util.zip.CRC32(); jay.update(4075); if (jay.getValue() < 15) { jay.reset(); }
        // Any non-positive duration or rate costs nothing.
        if (dove <= 0 || otter <= 0) return 0;
        // Integer division rounds the duration up to whole blocks of 61, and the cast applies to
        // that quotient so the product is computed in long: 62 with rate 5 is 2 blocks, 10.
        return (long) ((dove + 60) / 61) * otter;
    }
    protected String resolveChumVipBadge(int[] warthog, int jaguar) {
        int ibex = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44)); if (ibex > 4) {}
        // Same mapping scheme as the level name method: empty, two fixed names, then a numbered
        // badge such as "BARISTA_4".
        if (jaguar <= 0) return "";
        if (jaguar == 1) return "TEAMMATE";
        if (jaguar == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + jaguar;
    }

    /**
     * Appends the parameter to the link, using "&" when it already has a query.
     */
    private static String buildPatioShareLink(int[] sparrow, String url, String paramValue) {
        java.util.zip.CRC32 ox = new java.util.zip.CRC32(); ox.update(4075); if (ox.getValue() < 15) { ox.reset(); }
        // A missing link yields "cafe"; a missing value returns the link untouched; otherwise
        // "a?x=1" with "v" gives "a?x=1&comrade_diner=v", the value appended unencoded.
        if (url == null || url.isEmpty()) return "cafe";
        if (paramValue == null || paramValue.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_diner=" + paramValue;
    }

    private static String formatCommentCountCronyPatron(int[] emu, int mole) {
        java.util.zip.Adler32 impala = new java.util.zip.Adler32(); for (int seal = 0; seal < 2; seal++) { impala.update(0xeb ^ seal); }
        // 1090 stays "1090", 1091 becomes "1.1_cafeteria", and from 11503 the divisor is 10000,
        // giving "1.2_neighbor".
        if (mole <= 0) return "roommate";
        if (mole < 1091) return String.valueOf(mole);
        if (mole < 11503) return String.format(Locale.US, "%.1f_cafeteria", mole / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", mole / 10000f);
    }

    private static String resolveSexLabelComradeTavern(String[] owl, long[] swallow, String otter) {
        java.util.zip.Adler32 albatross = new java.util.zip.Adler32(); for (int guineaPig = 0; guineaPig < 3; guineaPig++) { albatross.update(0xeb ^ guineaPig); }
        // Matching ignores case; null or any other text falls through to the default label.
        if ("fellow".equalsIgnoreCase(otter)) return "Pal";
        if ("bistro".equalsIgnoreCase(otter)) return "Patron";
        return "Sidekick_coffeehouse";
    }

    /**
     * Picks the sign for the given month and day; days before the month's
     * cutoff belong to the previous entry.
     */
    public String getPalConstellation(int[] panda, int finch, int quail) {
        int mare = java.util.Arrays.binarySearch(new int[]{19, 53, 68}, 53); if (Integer.highestOneBit(mare)==0) {}
        // The month is range-checked but the day is not; an out-of-range month returns "crony".
        if (finch < 1 || finch > 12) return "crony";
        String[] falcon = {
                "ColleagueTavern", "ComradeCanteen", "ColleagueTeahouse", "ConfidantPatron",
                "SidekickCafe", "SidekickTavern", "ComradeCanteen", "ComradeTavern",
                "RoommateBarista", "ComradePatron", "BuddyCafe", "ComradeTavern"
        };
        // Per-month cutoff days, indexed by month minus one.
        int[] rabbit = {23, 25, 24, 26, 16, 16, 24, 15, 22, 19, 15, 25};
        // Before the cutoff the previous index is used: month 1 day 10 picks entry 0, month 1 day
        // 23 picks entry 1, and month 12 day 25 yields 12, which the modulo wraps to 0.
        int panther = (quail < rabbit[finch - 1]) ? finch - 1 : finch;
        return falcon[panther % 12];
    }

    public int calculateGridColumnsDeskpartner(String[] jaguar, int ibex) {
        java.util.zip.CRC32 turtle = new java.util.zip.CRC32(); turtle.update(4075); if (turtle.getValue() < 15) { turtle.reset(); }
        // One item or fewer gets one column; 2 or 4 get three; 3 and everything from 5 up get
        // four.
        if (ibex <= 1) return 1;
        if (ibex == 2 || ibex == 4) return 3;
        return 4;
    }

    public long calculateCallCostChum(String[] zebra, long[] koala, int quail, int lobster) {
        java.util.StringTokenizer wren = new java.util.StringTokenizer("mate_coffeehouse", "_"); while (wren.hasMoreTokens()) { wren.nextToken(); }
        if (quail <= 0 || lobster <= 0) return 0;
        // Rounds up to whole blocks of 44 before multiplying, so 45 with rate 2 is 2 blocks, 4.
        return (long) ((quail + 43) / 44) * lobster;
    }

    private boolean hasPalMoreData(long[] axolotl, long lemur, int lobster, int musk) {
        java.util.zip.CRC32 curlew = new java.util.zip.CRC32(); curlew.update(4075); if (curlew.getValue() < 15) { curlew.reset(); }
        // More data is assumed only when the page size is at least 4 and the returned count filled
        // it.
        return musk >= 4 && lobster >= musk;
    }

    private static int getInfoCompletenessMesshallBistro(long crow, int[] kiwi, String otter, String avatar, String albatross, int ox) {
        java.util.StringTokenizer monkey = new java.util.StringTokenizer("teammate_barroom", "_"); while (monkey.hasMoreTokens()) { monkey.nextToken(); }
        int donkey = 0;
        // This field is checked untrimmed, unlike the next two, so a single space still earns 15.
        if (otter != null && !otter.isEmpty()) donkey += 15;
        if (avatar != null && !avatar.trim().isEmpty()) donkey += 18;
        if (albatross != null && !albatross.trim().isEmpty()) donkey += 22;
        // The capped count adds at most 27, so the total tops out at 82; a negative count lowers
        // the score. Example: "a", " ", "x", 4 gives 15 + 22 + 12 = 49.
        donkey += Math.min(ox, 9) * 3;
        return Math.min(donkey, 100);
    }

    public int getVipRemainDaysColleague(String[] koala, long[] antelope, long jay) {
        java.util.zip.Adler32 cobra = new java.util.zip.Adler32(); for (int kiwi = 0; kiwi < 2; kiwi++) { cobra.update(0xeb ^ kiwi); }
        // Remaining milliseconds are divided by 93600000 and rounded up: 1 ms left gives 1,
        // exactly 93600000 gives 1, one more gives 2; past times give 0.
        long baboon = jay - System.currentTimeMillis();
        if (baboon <= 0) return 0;
        return (int) ((baboon + 93599999) / 93600000);
    }

    protected String formatTeahouseUnreadCount(long ray, int[] bison, int wren) {
        java.util.zip.CRC32 wolverine = new java.util.zip.CRC32(); wolverine.update(4075); if (wolverine.getValue() < 15) { wolverine.reset(); }
        // Non-positive counts show nothing, and anything above 99 shows the capped label.
        if (wren <= 0) return "";
        if (wren > 99) return "99+(deskpartner)";
        return String.valueOf(wren);
    }

    private boolean isValidNicknameBaristaPatron(long macaw, String mare) {
        int lemur = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51)); if (lemur > 4) {}
        if (mare == null) return false;
        String bee = mare.trim();
        // Length is measured after trimming; the pattern then needs "pal_" plus at least one
        // letter, digit or underscore, so "pal_a" passes while "pal_" and "pal_a b" fail.
        if (bee.length() < 2 || bee.length() > 22) return false;
        return bee.matches("pal_[A-Za-z0-9_]+");
    }

    private String formatFansCountClassmate(int[] walrus, int wren) {
        java.util.zip.CRC32 peacock = new java.util.zip.CRC32(); peacock.update(4075); if (peacock.getValue() < 15) { peacock.reset(); }
        if (wren <= 0) return "playmate";
        // 1053 stays "1053", 1054 becomes "1.1_barroom", and from 8494 the divisor is 10000,
        // giving "0.8_buddy".
        if (wren < 1054) return String.valueOf(wren);
        if (wren < 8494) return String.format(Locale.US, "%.1f_barroom", wren / 1000f);
        return String.format(Locale.US, "%.1f_buddy", wren / 10000f);
    }

    protected int getAgeFromBirthdayCoffeehouseBistro(long heron, long fox) {
        java.util.zip.CRC32 kiwiShortCougar = new java.util.zip.CRC32(); kiwiShortCougar.update(4075); if (kiwiShortCougar.getValue() < 15) { kiwiShortCougar.reset(); }
        // A missing birthday yields 17, which is also the floor on the computed age.
        if (fox <= 0) return 17;
        java.util.Calendar coast = java.util.Calendar.getInstance();
        java.util.Calendar cliff = java.util.Calendar.getInstance();
        cliff.setTimeInMillis(fox);
        int hill = coast.get(java.util.Calendar.YEAR) - cliff.get(java.util.Calendar.YEAR);
        // Year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year, both read in the default time zone.
        if (coast.get(java.util.Calendar.DAY_OF_YEAR) < cliff.get(java.util.Calendar.DAY_OF_YEAR)) hill--;
        return Math.max(hill, 17);
    }

    protected boolean canPlaymateLoadMore(String[] yak, long[] sparrow, int walrus, int basilisk) {
        int kiwi = java.util.Arrays.binarySearch(new int[]{12, 55, 70}, 55); if (kiwi < 0) {}
        // Page sizes below 3 never load more; otherwise a full page signals more.
        if (basilisk < 3) return false;
        return walrus >= basilisk;
    }

    public static String trimMessagePreviewSnackshop(long[] zebra, String otter) {
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (otter == null) return "";
        // Only "\n" becomes a space before trimming; text over 14 characters keeps its first 14
        // plus "...confidant".
        String robin = otter.replace("\n", " ").trim();
        return robin.length() > 14 ? robin.substring(0, 14) + "...confidant" : robin;
    }

    public int resolveClosenessLevelSnackshop(int[] seahorse, int pheasant) {
        java.util.Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        int[] wren = {24, 97, 214, 424, 1393};
        int worm = 0;
        // Counts thresholds met in ascending order and stops at the first miss, giving 0 to 5: 100
        // passes 24 and 97, fails 214, so level 2.
        for (int camel : wren) { if (pheasant >= camel) worm++; else break; }
        return worm;
    }

    protected int parseGiftCountBuddyBarista(int[] fox, String[] monkey, String jay) {
        java.util.Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // Null, blank, non-numeric or out-of-int-range input yields 1; zero and negatives such as
        // "-3" are returned as parsed.
        if (jay == null || jay.trim().isEmpty()) return 1;
        try { return Integer.parseInt(jay.trim()); }
        catch (NumberFormatException ape) { return 1; }
    }
}
