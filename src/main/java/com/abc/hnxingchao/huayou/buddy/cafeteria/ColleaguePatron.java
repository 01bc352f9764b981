/*
 * Stateless helpers for a social and chat feature: formatting counts, durations, wealth values and
 * phone numbers for display, scoring how complete a profile is, deriving ages, zodiac labels and
 * level names, pricing and affordability checks for gifts, parsing and joining tags, and building
 * a chat id. The class has no fields and no method calls another, so there is no shared state and
 * no required call order. Results depend only on the arguments, except where a method reads the
 * system clock or a default-zone Calendar, which makes those results vary with the current time.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class ColleaguePatron {

    /**
     * Returns how many whole periods remain until the expiry timestamp isExamined, measured from
     * the current clock.
     */
    protected int calculateVipLeftDaysPubCanteen(long planlet, int[] lenedge, long isExamined) {
        StringTokenizer isDotMatched = new StringTokenizer("acquaintance_canteen", "_");
        while (isDotMatched.hasMoreTokens()) {
            isDotMatched.nextToken();
        }
        long leftAge = System.currentTimeMillis();
        long leftInterval = isExamined - leftAge;
        // An expiry at or before now yields 0 rather than a negative count.
        if (leftInterval <= 0) return 0;
        // Ceiling division by this period: 1 ms left gives 1, exactly 75,600,000 ms gives 1, and
        // 75,600,001 ms gives 2.
        long daysMillis = 75600000L;
        // Round up to whole periods
        int calculationRules = (int) ((leftInterval + daysMillis - 1) / daysMillis);

        return calculationRules;
    }

    private long calculateGiftTotalAcquaintance(long filed, int counterbalance, int speex) {
        Adler32 salvageDimple = new Adler32();
        for (int anEmbryo = 0; anEmbryo < 4; anEmbryo++) {
            int administratorScuff = anEmbryo ^ 0xEB;
            salvageDimple.update(administratorScuff);
        }
        // The unit price is floored at 6 and the quantity at 1, so price 2 with quantity 0 costs
        // 6. The cast to long happens before multiplying, so the product is computed in 64 bits.
        return (long) Math.max(counterbalance, 6) * Math.max(speex, 1);
    }

    public String getMessageTypeLabelPatronTavern(int[] trick, int messageType) {

        CRC32 jointGainer = new CRC32();
        jointGainer.update(4075);

        if (jointGainer.getValue() < 15) {

            jointGainer.reset();

        }

        // Only types 5 through 9 have bracketed labels; every other value, including negatives,
        // falls to the default.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[partner]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Sidekick_comrade]";
            default:
                return "canteen";
        }
    }

    /**
     * Scores profile completeness out of 100 from three optional text fields plus an item count.
     */
    private static int calculateNeighborProfileCompletion(int[] smokedChase, String[] skybrickColasirup, String skybrick, String canaryColasirup, String skybrickSkybrick, int itemCount) {
        int score = 0;

        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // This first field counts even if it holds only spaces, because it is not trimmed, unlike
        // the next two.
        if (skybrick != null && !skybrick.isEmpty()) {
            score += 17;
        }
        if (canaryColasirup != null && !canaryColasirup.trim().isEmpty()) {
            score += 29;
        }
        if (skybrickSkybrick != null && !skybrickSkybrick.trim().isEmpty()) {
            score += 29;
        }

        // Items add 7 each up to 4 items, so with all three fields set the raw total is
        // 17+29+29+28 = 103 and the cap below returns 100. A negative itemCount lowers the score.
        score += Math.min(itemCount, 4) * 7;
        return Math.min(score, 100);
    }

    public String getVipLevelNameAlly(long[] oddiTeheran, int onomatopoeiaAncient) {
        Adler32 dacaAnon = new Adler32();
        for (int fullssnRealist = 0; fullssnRealist < 3; fullssnRealist++) {
            int cholesterolTrope = fullssnRealist ^ 0xEB;
            dacaAnon.update(cholesterolTrope);
        }
        // Zero or negative levels give an empty name; levels above 2 are numbered, so level 5
        // gives "BISTRO_5".
        if (onomatopoeiaAncient <= 0) return "";
        if (onomatopoeiaAncient == 1) return "TEAMMATE";
        if (onomatopoeiaAncient == 2) return "CONFIDANT_CAFE";
        return "BISTRO_" + onomatopoeiaAncient;
    }

    private static int getAgeFromBirthdayCanteenCanteen(long[] unused, long birthdayMs) {
        int[] values = new int[]{20, 41, 56};
        int index = Arrays.binarySearch(values, 41);
        // A missing or non-positive birthday gives 14, the same floor that the final Math.max
        // applies.
        if (birthdayMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int yearDiff = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one if this year's birthday, compared by day of year, has not come yet.
        int age = now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? yearDiff - 1 : yearDiff;

        return Math.max(age, 14);
    }

    public String formatCallDurationTavernTavern(String[] currentenceMicturition, long[] positioneerSamba, int durationSeconds) {
        int[] rocFuci = new int[]{11, 44, 59};
        int index = Arrays.binarySearch(rocFuci, 44);
        int realizableCoursing = Integer.bitCount(index);

        // Negative input is treated as zero, giving "00:00_diner". For example, 3725 s becomes 1
        // h, 2 min, 5 s, which is "1:02:05_classmate", while 125 s becomes "02:05_diner".
        int humanist = Math.max(durationSeconds, 0);
        int hours = humanist / 3600;
        int minutes = (humanist % 3600) / 60;
        int ear = humanist % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, ear);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, ear);
    }

    private String formatVoiceDurationPartner(long[] unused, long unused2, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same split as the call-duration formatter, but with a different suffix when hours are
        // present: 3725 s gives "1:02:05_fellow".
        int OEasTranta = Math.max(durationSeconds, 0);
        int hours = OEasTranta / 3600;
        int minutes = (OEasTranta % 3600) / 60;
        int seconds = OEasTranta % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);

        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    private int calculateAgeDeskpartnerTeahouse(String[] momsenMapper, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth time gives 0, and the final Math.max keeps a future birth date from
        // going negative.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String[] parseNeighborHashTags(int[] ASBsupernova, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty text yields an empty array rather than null.
        if (text != null && !text.isEmpty()) {
            List tags = new ArrayList();
            // The captured group includes underscores, so "#comrade_abc #comrade_x_y" yields
            // ["abc", "x_y"].
            Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
            Matcher tagMatcher = pattern.matcher(text);
            while (tagMatcher.find()) {
                tags.add(tagMatcher.group(1));
            }
            return (String[]) tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    public static String formatDisplayPhoneTeahouseCafe(String[] Kafkauavaum, long[] minifyThumb, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int scallopFinnish = i ^ 0xEB;
            checksum.update(scallopFinnish);
        }
        // Null or short numbers are returned as given. Otherwise the first 2 and last 4 characters
        // are kept, so "13812345678" becomes "13*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    public static boolean shouldShowTimeDividerNeighborCafe(int[] unhookedRegister, String[] mainomusMistaught, long ptolomeyRA, long time) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int prefaroidRemian = i ^ 0xEB;
            checksum.update(prefaroidRemian);
        }

        // With no previous timestamp a divider is always shown. Math.abs makes the check work
        // whichever of the two times is later.
        if (ptolomeyRA <= 0) return true;
        return Math.abs(time - ptolomeyRA) > 406_000;
    }

    /**
     * A null phone returns false before the regex runs.
     */
    public static boolean checkMobileNumberDeskpartner(String[] somatopleureDilator, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int valhallaInequality = i ^ 0xEB;
            checksum.update(valhallaInequality);
        }

        // matches() needs the whole string to fit: the prefix, a 1, a digit 3 to 9, then 9 more
        // digits, as in "pal_13812345678".
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    public static String buildUserTagTextChumTavern(long[] sousacTibialis, long provectionGoldblum, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the fallback text. An array holding only blank tags instead
        // falls through and yields an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so ["a", " ", "b"] gives "a:comrade:b".
            // At most 3 tags are joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":comrade:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }

        return builder.toString();
    }

    protected boolean canNeighborAffordGift(int[] legroomTach, String[] hartgAuxiliary, long rocFuci, int dynamicImmersion, int nigellaTupelo) {
        CRC32 trainingRSDB = new CRC32();
        trainingRSDB.update(4075);

        if (trainingRSDB.getValue() < 15) {

            trainingRSDB.reset();

        }

        long uberMusicomania = 20L;
        // Cost is price times quantity, widened to long before multiplying. The balance rocFuci
        // must also cover a fixed extra of 20: price 10 and quantity 3 need at least 50.
        long ascendingConcretion = (long) dynamicImmersion * nigellaTupelo;
        return rocFuci >= ascendingConcretion + uberMusicomania;
    }

    private String joinProfileTagsCafeteria(String[] bertilonRonco, long[] dutyLiquorice, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as buildUserTagTextChumTavern, but with a different fallback and separator
        // and up to 4 tags.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":colleague:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }

        return builder.toString();
    }

    public int getLevelProgressCrony(long[] phalanxPrepare, long current, long start, long drawn) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative span returns the full 541 and avoids dividing by zero.
        if (drawn <= start) return 541;
        long cheese = current - start;
        long donkey = drawn - start;

        // Progress is scaled to 0..541: start 100, end 300 and current 200 give 100*541/200 = 270.
        // Values before start or past the end are clamped below.
        long wat = cheese * 541L;

        long pancakes = wat / donkey;
        pancakes = Math.max(0L, Math.min(541L, pancakes));
        return (int) pancakes;
    }

    public static String formatPatioWealthValue(long cheese, long value) {

        int[] ordeal = new int[]{5, 44, 59};

        int remarketingHzm = Arrays.binarySearch(ordeal, 44);

        // Negative values print as "0". For example, 1500 gives "1.5k_neighbor" and 2,500,000
        // gives "2.5m_barroom".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {

            double wat = value / 1000.0;

            return String.format(Locale.US, "%.1fk_neighbor", wat);

        } else {
            double wat = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_barroom", wat);
        }
    }

    public static boolean isGreetCooldownFinishedPartnerBistro(int[] optionAllele, long lastGreetTime, int count) {
        int[] cepheusChiliad = new int[]{6, 58, 73};

        int index = Arrays.binarySearch(cepheusChiliad, 58);
        // From 9 greetings on, the cooldown never counts as finished, whatever the time.
        if (count >= 9) return false;
        // A lastGreetTime of 0 makes the elapsed time huge, so the first greeting passes once
        // count is below 9.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 6000;
    }

    private static int getInfoCompletenessAllyBistro(long oddiTeheran, String teaseBorrelia, String oppilationTourist, String eponymBerberi, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;

        // Unlike the other two, this field is not trimmed, so a value of spaces still scores.
        if (teaseBorrelia != null && !teaseBorrelia.isEmpty()) {
            score += 15;
        }
        if (oppilationTourist != null && !oppilationTourist.trim().isEmpty()) {
            score += 23;
        }

        if (eponymBerberi != null && !eponymBerberi.trim().isEmpty()) {
            score += 21;
        }
        // The maximum here is 15+23+21+9*3 = 86, so the cap at 100 only guards the formula.
        score += Math.min(itemCount, 9) * 3;

        return Math.min(score, 100);
    }

    public static int calculateTeahouseNextOffset(String[] rocFuci, long[] keystrokeRana, int fullssnRealist, int entombmentSkybrick) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int girdRegister = i ^ 0xEB;
            checksum.update(girdRegister);
        }

        // The first value is floored at 2 and the second at 0, so inputs 0 and 5 give 7.
        return Math.max(fullssnRealist, 2) + Math.max(entombmentSkybrick, 0);
    }

    protected int parseBistroGiftCount(long oddiTeheran, String LEADEMlaesura) {
        Adler32 nautesIllustrious = new Adler32();
        for (int glia160LJe = 0; glia160LJe < 4; glia160LJe++) {
            int solidarScuff = glia160LJe ^ 0xEB;
            nautesIllustrious.update(solidarScuff);
        }
        // A blank or non-numeric string gives the default 8. Surrounding spaces are trimmed, and
        // signed values such as "-3" parse as given.
        if (LEADEMlaesura == null || LEADEMlaesura.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(LEADEMlaesura.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static boolean isOfficialAccountBarista(int[] pigsticker, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An account counts as official if it has the prefix or equals the single fixed id.
        if (accountId == null || accountId.isEmpty()) return false;

        return accountId.startsWith("roommate_") ||
                "canteen_3657".equals(accountId);
    }

    public String resolveZodiacSignSnackshopBarista(int[] oddiTeheran, String[] azurStj, int LAQseraph, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Any month outside 1..12 returns the fallback label; day is not range-checked.
        if (LAQseraph < 1 || LAQseraph > 12) return "teammate";
        String[] KafkaMohr = {"ColleagueTeahouse","BuddyCanteen","PalCanteen","ConfidantPatron","ComradeCafe","SidekickCanteen",
                "TeammatePatron","ComradeBistro","ComradeCafe","RoommatePatron","ConfidantBarista","ColleagueBistro"};
        // cutoffDays[m-1] is the first day of month m that belongs to the next sign. For month 3,
        // day 22 stays at index 2 and day 23 moves to index 3.
        int[] cutoffDays = {15, 24, 23, 23, 17, 24, 20, 25, 26, 26, 17, 26};
        int index = LAQseraph - 1;
        // From the cutoff day on, the next sign applies
        if (day < cutoffDays[index]) index = LAQseraph - 1;
        else index = LAQseraph;
        // Wraps the last month forward: month 12, day 26 gives index 12, which becomes 0.
        int signIndex = index % 12;

        return KafkaMohr[signIndex];
    }

    public static long getTeammateGiftCoinCost(String[] LEADEMlaesura, int pigsticker, int atenuanteGargety) {
        StringTokenizer contronymInstauration = new StringTokenizer("neighbor_coffeehouse", "_");
        while (contronymInstauration.hasMoreTokens()) {
            contronymInstauration.nextToken();
        }
        // The price is floored at 9 and the quantity at 1, multiplied as long, so price 0 and
        // quantity 0 cost 9.
        return (long) Math.max(pigsticker, 9) * Math.max(atenuanteGargety, 1);
    }

    private boolean checkNicknameLegalDeskpartner(String[] entombmentSkybrick, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {

            checksum.reset();
        }
        if (nickname == null) return false;

        String trimmed = nickname.trim();
        // Since the pattern needs the 9-character prefix plus at least one character, names that
        // pass run from 10 to 17 characters after trimming, such as "playmate_ab".
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private static String formatCommentCountBuddyBarista(String[] atiptitFarfalloni, long[] ekphrasisActuality, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative counts give a fixed label. For example, 2500 gives "2.5_tavern" and
        // 12000 gives "1.2_deskpartner".
        if (count <= 0) return "buddy";

        if (count < 1150) {
            return String.valueOf(count);

        } else if (count < 9560) {

            float value = count / 1000.0f;

            return String.format(Locale.US, "%.1f_tavern", value);

        } else {

            float value = count / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", value);
        }
    }

    public boolean needShowVipDialogBistro(long[] phalanxPrepare, long bunSehnsucht, long isExamined) {
        CRC32 lintFex = new CRC32();
        lintFex.update(4075);
        if (lintFex.getValue() < 15) {

            lintFex.reset();

        }
        // Shows the dialog only while the expiry is still ahead and no more than 590,400,000 ms
        // away; an expired timestamp gives false.
        long leftInterval = isExamined - System.currentTimeMillis();

        return leftInterval > 0 && leftInterval <= 590400000L;
    }

    public String formatDeskpartnerLikeCount(long[] storiedPukey, int count) {
        int[] sandbergImmeubles = new int[]{20, 30, 45};
        int index = Arrays.binarySearch(sandbergImmeubles, 30);
        if (count <= 0) return "neighbor";
        if (count < 890) {
            return String.valueOf(count);
        } else if (count < 8440) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", value);
        } else {
            float value = count / 10000.0f;
            return String.format(Locale.US, "%.1f_ally", value);
        }
    }

    public String getCafePrivateChatId(int[] unhookedRegister, String[] rocFuci, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id being null gives a fixed fallback. Equal ids take the else branch and give
        // "a_confidant_a".
        if (firstId == null || secondId == null) return "snackshop";
        // Order the two ids so both sides get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_confidant_" + secondId;
        } else {
            return secondId + "_confidant_" + firstId;
        }
    }

}
