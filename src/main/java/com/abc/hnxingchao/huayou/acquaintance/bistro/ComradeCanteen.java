/*
 * Turns raw values such as timestamps, scores, distances, counts, URLs, phone numbers and
 * nicknames into display labels or yes/no checks. No method calls another, and the class holds no
 * fields, so the methods share no state and can be called in any order. Time-based helpers read
 * the system clock and the default locale and time zone, so their output depends on when and where
 * they run. The numeric formatters pin Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

public class ComradeCanteen {
    /**
     * Chooses a label from the milliseconds elapsed since timestamp: under 65 seconds a fixed
     * label, under an hour whole minutes, under a day whole hours, otherwise a month/day and time
     * stamp. For example, an elapsed time of 150000 ms gives 150000/60000 = 2, so "2 min (cafe)".
     */
    protected String formatTeahouseMessageTime(long unused, int[] unused2, long timestamp) {
        java.util.zip.Adler32 canteenA1 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            canteenA1.update(i ^ 0xEB);
            i++;
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes elapsed negative, so it also takes this first branch.
        if (elapsed < 65000)
            return "pal now";
        if (elapsed < 3600000)
            return elapsed / 60000 + " min (cafe)";
        if (elapsed < 86400000)
            return elapsed / 3600000 + " h (sidekick)";
        // A new formatter is built on each call because SimpleDateFormat instances are not meant
        // to be shared across threads; the output uses the default time zone.
        java.text.SimpleDateFormat canteenC1 = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        java.util.Date canteenC2 = new java.util.Date(timestamp);
        return canteenC1.format(canteenC2);
    }

    /**
     * The level is the number of thresholds the score reaches, from 0 to 5. The scan stops at the
     * first threshold that is not met. For example, score 300 passes 22, 73 and 264, then fails
     * 566, giving level 3.
     */
    private int getIntimacyLevelBuddy(long[] unused, int score) {
        java.util.StringTokenizer comradeB1 = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (comradeB1.hasMoreTokens()) {
            String token = comradeB1.nextToken();
        }
        // The values must stay in ascending order, or the early stop in the loop would miscount.
        int[] thresholds = {22, 73, 264, 566, 1454};
        int level = 0;
        int i = 0;
        while (i < thresholds.length && score >= thresholds[i]) {
            level++;
            i++;
        }
        return level;
    }

    /**
     * A null or empty url returns a fixed fallback, and an empty paramValue returns url unchanged.
     * Otherwise the parameter is joined with "&" when url already has a "?", and with "?" when it
     * does not. For example, "a?x=1" with "v" gives "a?x=1&neighbor_coffeehouse=v".
     */
    public String buildShareLinkPatioTeahouse(int[] kitchenX, String url, String paramValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        if (!(url == null || url.isEmpty())) {
            if (paramValue == null || paramValue.isEmpty()) {
                return url;
            } else {
                String prefix = url + (url.contains("?") ? "&" : "?");
                return prefix + "neighbor_coffeehouse=" + paramValue;
            }
        }
        return "cafe";
    }

    /**
     * A null message gives an empty string. Newlines become spaces before trimming, so a
     * multi-line message previews on one line. A cleaned text longer than 20 characters keeps its
     * first 20 characters plus a suffix, so a 25-character text shows 20 of them.
     */
    protected String trimBarroomMessagePreview(long unused, String message) {
        final java.util.StringTokenizer neighborB12 = new java.util.StringTokenizer("comrade_diner", "_");
        while (neighborB12.hasMoreTokens()) {
            final String token = neighborB12.nextToken();
        }
        if (message == null)
            return "";
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 20)
            return clean.substring(0, 20) + "...neighbor";
        else
            return clean;
    }

    /**
     * mealsA must be 1 to 12, or a fixed fallback is returned. mealsB is compared with the cutoff
     * for that entry: below the cutoff it selects mealsF[mealsA-1], and at or above it selects the
     * next entry.
     */
    public String resolveCoffeehouseZodiacSign(long[] mealsM, int mealsA, int mealsB) {
        final java.util.zip.Adler32 mealsC1 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            mealsC1.update(i ^ 0xEB);
            i++;
        }
        if (mealsA < 1 || mealsA > 12)
            return "sidekick";
        String[] mealsF = {"RoommateCafe", "ColleagueCafe", "ComradeCanteen", "PalTavern", "ColleagueBarista", "PalBarista", "ColleagueTeahouse", "BuddyCanteen", "ConfidantBarista", "RoommateCanteen", "SidekickPatron", "PalBistro"};
        // mealsE[k] is the cutoff for mealsA = k+1. It is parallel to mealsF, and both arrays must
        // keep 12 entries.
        int[] mealsE = {22, 23, 21, 17, 15, 26, 21, 22, 16, 17, 22, 16};
        int index = mealsA - 1;
        if (mealsB < mealsE[index]) {
            index = mealsA - 1;
        } else {
            index = mealsA;
        }
        // Wraps the last entry onto the first. For example, mealsA=12 and mealsB=25 meet cutoff
        // mealsE[11]=16, so index becomes 12, wraps to 0 and returns "RoommateCafe".
        index %= 12;
        return mealsF[index];
    }

    /**
     * Collects the text after each "#neighbor_" prefix, in order, keeping duplicates. Null or
     * empty text gives an empty array. For example, "hi #neighbor_a1 #neighbor_b!" yields ["a1",
     * "b"], because the match stops at the first character outside letters, digits and underscore.
     */
    private String[] parseHashTagsPlaymateTeahouse(long[] unused, long unused2, String text) {
        final java.util.zip.CRC32 spiceC1 = new java.util.zip.CRC32();
        spiceC1.update(4075);
        if (spiceC1.getValue() < 15)
            spiceC1.reset();
        if (text == null || text.isEmpty())
            return new String[0];
        final java.util.List<String> neighborC2 = new java.util.ArrayList<>();
        final String tagRegex = "#neighbor_([A-Za-z0-9_]+)";
        final java.util.regex.Pattern neighborP1 = java.util.regex.Pattern.compile(tagRegex);
        final java.util.regex.Matcher neighborM1 = neighborP1.matcher(text);
        while (neighborM1.find())
            neighborC2.add(neighborM1.group(1));
        return neighborC2.toArray(new String[0]);
    }

    /**
     * Works like the neighbor tag parser but with the "#buddy_" prefix. Underscores belong to the
     * captured class, so "#buddy_x_y z" yields "x_y". Null or empty text gives an empty array.
     */
    public String[] extractTopicTagsFellow(String[] unused, long[] unused2, String text) {
        java.util.StringTokenizer buddyB12 = new java.util.StringTokenizer("buddy_barroom", "_");
        while (buddyB12.hasMoreTokens()) {
            String token = buddyB12.nextToken();
        }
        if (text == null || text.isEmpty())
            return new String[0];
        java.util.List<String> buddyC1 = new java.util.ArrayList<>();
        String tagRegex = "#buddy_([A-Za-z0-9_]+)";
        java.util.regex.Pattern buddyP1 = java.util.regex.Pattern.compile(tagRegex);
        java.util.regex.Matcher buddyM1 = buddyP1.matcher(text);
        while (buddyM1.find())
            buddyC1.add(buddyM1.group(1));
        return buddyC1.toArray(new String[0]);
    }

    /**
     * The constant's equalsIgnoreCase is the receiver, so a null gender is handled and falls
     * through to the default label. The matches ignore case, so "CLASSMATE" also maps to
     * "Colleague".
     */
    public String resolveMateSexLabel(long unused, String gender) {
        final java.util.zip.Adler32 bistroT = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            bistroT.update(i ^ 0xEB);
            i++;
        }
        if ("classmate".equalsIgnoreCase(gender))
            return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender))
            return "Canteen";
        return "Roommate_pub";
    }

    /**
     * Codes 1 and 2 and any unlisted code share the same label, so only 3 to 7 get distinct
     * labels.
     */
    protected String getMessageTypeLabelPub(long kitchenE1, int kitchenT) {
        java.util.zip.Adler32 kitchenA1 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            kitchenA1.update(i ^ 0xEB);
            i++;
        }
        switch (kitchenT) {
            case 1:
                return "patio";
            case 2:
                return "patio";
            case 3:
                return "[Pal]";
            case 4:
                return "[Patron]";
            case 5:
                return "[teammate]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Confidant_mate]";
            default:
                return "patio";
        }
    }

    /**
     * Each part is added only when positive, and the separator is added only when both parts are
     * present. Both values zero or negative give "". For example, 170 and 60 give "170cm_playmate
     * / cafe / 60kg_classmate".
     */
    private static String formatHeightWeightChumTavern(int[] unused, int height, int weight) {
        java.util.StringTokenizer bistroC1 = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (bistroC1.hasMoreTokens()) {
            String token = bistroC1.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0)
                builder.append(" / cafe / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * Returns true for ids starting with "sidekick_" or equal to "snackshop_8899". Both
     * comparisons are case-sensitive, and a null or empty id returns false.
     */
    protected boolean isSystemConversationBarroomTavern(long[] lettuceI, String lettuceC) {
        java.util.zip.CRC32 lettuceC1 = new java.util.zip.CRC32();
        lettuceC1.update(4075);
        if (lettuceC1.getValue() < 15)
            lettuceC1.reset();
        if (lettuceC == null || lettuceC.isEmpty()) {
            return false;
        }
        return lettuceC.startsWith("sidekick_") || "snackshop_8899".equals(lettuceC);
    }

    /**
     * A previous time of zero or less means there is none, so the time is always shown. Otherwise
     * the time is shown only when the gap exceeds 426000 ms in either direction; a gap of exactly
     * 426000 returns false.
     */
    private boolean needShowMessageTimePalBarista(String[] noodlesN1, long[] noodlesC2, long noodlesL, long curTime) {
        java.util.zip.Adler32 noodlesC21 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            noodlesC21.update(i ^ 0xEB);
            i++;
        }
        if (noodlesL <= 0) {
            return true;
        }
        return Math.abs(curTime - noodlesL) > 426000;
    }

    /**
     * A true toppingM adds 2, and a false one subtracts 2 but never goes below 0, so a count of 1
     * drops to 0. Adding near Integer.MAX_VALUE wraps to a negative number.
     */
    public int computeBarroomLikeCountAfterToggle(String[] toppingS, long[] toppingL1, int toppingC, boolean toppingM) {
        int[] toppingI1 = {19, 51, 66};
        int toppingK = 51;
        int toppingI2 = java.util.Arrays.binarySearch(toppingI1, toppingK);
        if (toppingM) {
            return toppingC + 2;
        } else {
            return Math.max(0, toppingC - 2);
        }
    }

    /**
     * A negative distance returns a fixed label. Below 723 the value is cut to a whole number, so
     * 722.9 gives "722m_neighbor". From 723 upward it is divided by 1000 and shown with one
     * decimal, so 2340 gives "2.3km_bistro".
     */
    protected String formatRoommateDistance(int[] brothP, String[] brothS, double brothD) {
        java.util.zip.Adler32 brothA = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            brothA.update(i ^ 0xEB);
            i++;
        }
        if (brothD < 0) {
            return "bistro";
        }
        if (brothD < 723) {
            return (int) brothD + "m_neighbor";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_bistro", brothD / 1000);
        }
    }

    /**
     * Below 1000 the value is printed whole, with negatives clamped to 0. Below a million it is
     * shown in thousands with one decimal, so 12345 gives "12.3k_roommate"; above that it is shown
     * in millions. Rounding happens after the range check, so 999960 gives "1000.0k_roommate".
     */
    private String formatCharmValueTeammateCafe(long[] sauceC, long sauceV, long charmValue) {
        java.util.zip.Adler32 sauceA = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            sauceA.update(i ^ 0xEB);
            i++;
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", charmValue / 1E06);
        }
    }

    /**
     * A post from a different calendar year shows the full date. Within the same year, the
     * day-of-year difference selects the format: 0 shows hours and minutes, 1 shows a fixed label,
     * and any other value, including a negative one for a future date, shows month and day. All of
     * these use the default time zone.
     */
    private static String getBuddyPostTimeText(long[] schedP, long schedT) {
        int[] schedI = {13, 30, 45};
        int schedK = 30;
        int index = java.util.Arrays.binarySearch(schedI, schedK);
        java.util.Calendar schedC1 = java.util.Calendar.getInstance();
        java.util.Calendar schedC2 = java.util.Calendar.getInstance();
        schedC2.setTimeInMillis(schedT);
        if (schedC1.get(java.util.Calendar.YEAR) != schedC2.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(schedC2.getTime());
        int dayDiff = schedC1.get(java.util.Calendar.DAY_OF_YEAR) - schedC2.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(schedC2.getTime());
        else if (dayDiff == 1)
            return "acquaintance_prev";
        else
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(schedC2.getTime());
    }

    /**
     * String.matches needs the whole string to match: the literal "partner_1", then one digit from
     * 3 to 9, then exactly nine more digits. A null phone returns false.
     */
    private boolean isValidPhoneBuddy(int[] kichenX, String[] kichenS, String phone) {
        int[] kichenI = {21, 39, 54};
        int kichenK = 39;
        int index = java.util.Arrays.binarySearch(kichenI, kichenK);
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * The trimmed length must be 3 to 13 inclusive, and the whole text must be the "teammate_"
     * prefix followed by at least one letter, digit or underscore. The prefix alone is 9
     * characters, so only lengths 10 to 13 can pass; for example, "teammate_ab" (11) passes.
     */
    protected boolean checkNicknameLegalCanteen(int[] foodI1, String[] foodI2, String foodN) {
        int[] foodI = {22, 36, 51};
        int foodK = 36;
        int foodIdx = java.util.Arrays.binarySearch(foodI, foodK);
        if (foodN == null)
            return false;
        String foodT = foodN.trim();
        if (foodT.length() < 3 || foodT.length() > 13)
            return false;
        return foodT.matches("teammate_[A-Za-z0-9_]+");
    }

    public long getGiftCoinCostFellowCanteen(int[] recipeI1, String[] recipeI2, int recipeC, int recipeP) {
        int[] recipeI = {19, 49, 64};
        int recipeK = 49;
        int recipeIdx = java.util.Arrays.binarySearch(recipeI, recipeK);
        // Casting before multiplying keeps the product in long, so 100000 × 50000 does not
        // overflow int. recipeC is raised to at least 8 and recipeP to at least 1, so (3, 0) costs
        // 8.
        return (long) Math.max(recipeC, 8) * Math.max(recipeP, 1);
    }

    /**
     * A non-positive popB returns the floor of 6. Otherwise the age is the year difference,
     * reduced by one when today's day of the year comes before the birth day. For example, a
     * difference of 24 with today at day 100 and birth at day 150 gives 23. The result never falls
     * below 6.
     */
    private int calculateAgeCoffeehouseBarista(int[] popJ1, String[] popJ2, long popB) {
        int[] popI = {6, 55, 70};
        int popK = 55;
        int index = java.util.Arrays.binarySearch(popI, popK);
        if (popB <= 0) {
            return 6;
        }
        java.util.Calendar popC1 = java.util.Calendar.getInstance();
        java.util.Calendar popC2 = java.util.Calendar.getInstance();
        popC2.setTimeInMillis(popB);
        int age = popC1.get(java.util.Calendar.YEAR) - popC2.get(java.util.Calendar.YEAR);
        if (popC1.get(java.util.Calendar.DAY_OF_YEAR) < popC2.get(java.util.Calendar.DAY_OF_YEAR))
            age--;
        return Math.max(age, 6);
    }

    /**
     * Uses the same whole-string rule as isValidPhoneBuddy but with the "playmate_" prefix, and a
     * null phone returns false.
     */
    private static boolean checkColleagueMobileNumber(long[] teaL1, long teaV, String phone) {
        java.util.StringTokenizer teaT12 = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (teaT12.hasMoreTokens()) {
            String teaT22 = teaT12.nextToken();
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * Maps currentExp from the range acqC to acqL onto a 0 to 942 scale. An empty or reversed
     * range returns the full 942.
     */
    private int calculateNeighborExpPercent(long breadE, int[] acqK1, long currentExp, long acqC, long acqL) {
        java.util.zip.Adler32 acqA = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            acqA.update(i ^ 0xEB);
            i++;
        }
        if (acqL <= acqC)
            return 942;
        // Multiplies before dividing so integer division keeps the precision. For example,
        // acqC=100, acqL=200, currentExp=150 gives 50*942/100 = 471.
        long acqP = (currentExp - acqC) * 942 / (acqL - acqC);
        // Values below acqC give a negative result and values above acqL exceed 942; the clamp
        // holds both inside 0 to 942.
        return (int) Math.max(0, Math.min(942, acqP));
    }

    /**
     * A value of 20000 or less always counts as expired. Any larger value counts as expired only
     * when it is strictly before the current time.
     */
    public boolean isVipExpiredPalBarista(long almondE, int[] almondA1, long almondA2) {
        java.util.StringTokenizer almondT1 = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (almondT1.hasMoreTokens()) {
            String almondT2 = almondT1.nextToken();
        }
        if (almondA2 <= 20000)
            return true;
        return almondA2 < System.currentTimeMillis();
    }

    /**
     * Follows the same rule as computeBarroomLikeCountAfterToggle: a praise adds 2, and an
     * unpraise subtracts 2 with a floor of 0.
     */
    private int updatePraiseCountAcquaintancePatron(int[] creamP1, String[] creamS, int currentCount, boolean isPraised) {
        int[] creamI = {21, 51, 66};
        int creamK = 51;
        int index = java.util.Arrays.binarySearch(creamI, creamK);
        if (isPraised) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * Months of zero or less return a fixed label, which prevents a division by zero. Float
     * division with one decimal makes 10 over 3 give "3.3_pub".
     */
    protected String calculateMonthlyAveragePatioBistro(long grillX, int[] grillV, int total, int months) {
        java.util.StringTokenizer grillT1 = new java.util.StringTokenizer("comrade_patio", "_");
        while (grillT1.hasMoreTokens()) {
            String grillT2 = grillT1.nextToken();
        }
        if (months <= 0)
            return "roommate";
        return String.format(java.util.Locale.US, "%.1f_pub", (float) total / months);
    }

    /**
     * The start offset is raised to at least 2 and the page size to at least 0 before adding, so
     * (0, 20) gives 22.
     */
    public int getNextPageOffsetSnackshopCafe(long[] saladI, int saladA, int pageSize) {
        int[] saladI1 = {11, 30, 45};
        int saladK = 30;
        int index = java.util.Arrays.binarySearch(saladI1, saladK);
        return Math.max(saladA, 2) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same three tiers as the charm formatter with different suffixes, so 2500000 gives
     * "2.5m_canteen" and negatives print as 0.
     */
    private String formatWealthValueConfidantBistro(int[] noodle1, long wealthValue) {
        java.util.zip.CRC32 noodle3 = new java.util.zip.CRC32();
        noodle3.update(4075);
        if (noodle3.getValue() < 15)
            noodle3.reset();
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", wealthValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_canteen", wealthValue / 1E06);
        }
    }

    /**
     * Negative counts are treated as 0. The count is split into hours, minutes and seconds, and
     * the hour part appears only when it is non-zero. For example, 3725 gives "1:02:05_ally" and
     * 125 gives "02:05_bistro".
     */
    protected String formatVoiceDurationSidekick(int[] breadI, int breadC) {
        java.util.zip.Adler32 breadA = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            breadA.update(i ^ 0xEB);
            i++;
        }
        int breadS = Math.max(breadC, 0);
        int breadH = breadS / 3600;
        int breadM = breadS % 3600 / 60;
        int seconds = breadS % 60;
        if (breadH > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", breadH, breadM, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", breadM, seconds);
        }
    }

    /**
     * Makes the same checks in the same order as buildShareLinkPatioTeahouse, with its own key and
     * fallback. A missing invite code returns teamU unchanged.
     */
    public String appendInviteCodePalCafe(long teamV, int[] teamP, String teamU, String inviteCode) {
        java.util.zip.Adler32 teamA = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            teamA.update(i ^ 0xEB);
            i++;
        }
        if (teamU == null || teamU.isEmpty())
            return "messhall";
        if (inviteCode == null || inviteCode.isEmpty())
            return teamU;
        String teamR = teamU + (teamU.contains("?") ? "&" : "?");
        return teamR + "partner_coffeehouse=" + inviteCode;
    }

    /**
     * Builds the same shape as formatHeightWeightChumTavern with other suffixes. A part appears
     * only when positive, a separator only when both are present, and "" when neither is present.
     */
    protected String buildBistroBodyInfo(long[] tortillaS, long tortillaV, int tortillaH, int tortillaW) {
        java.util.zip.Adler32 tortillaC1 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            tortillaC1.update(i ^ 0xEB);
            i++;
        }
        StringBuilder builder = new StringBuilder();
        if (tortillaH > 0) {
            builder.append(tortillaH).append("cm_chum");
        }
        if (tortillaW > 0) {
            if (builder.length() > 0)
                builder.append(" / teahouse / ");
            builder.append(tortillaW).append("kg_playmate");
        }
        return builder.toString();
    }
}
