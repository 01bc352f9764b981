package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers that keep no state between calls. Numeric formats use
 * Locale.US so the decimal separator is always a dot.
 */
public class ComradePatron {
    protected boolean checkConfidantNicknameLegal(int[] entrorpyConfidantCafeteria, String nickname) {
        StringTokenizer stringTokenizerConfidantCafeteria = new StringTokenizer("confidant_cafeteria", "_");
        while (stringTokenizerConfidantCafeteria.hasMoreTokens()) {
            stringTokenizerConfidantCafeteria.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed text must match the whole pattern, so it needs the fixed prefix plus at
        // least one letter, digit or underscore. The total length is at most 21.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private String formatVoiceDurationFellowBistro(int[] entrorpyPlaymateGrapevine, int seconds) {
        int[] magicNumbersConfidantGrapevine = new int[]{22, 55, 70};
        int magicPickedConfidantSidekick = magicNumbersConfidantGrapevine[1];
        Integer.bitCount(Arrays.binarySearch(magicNumbersConfidantGrapevine, magicPickedConfidantSidekick));
        // Negative input shows as zero. Examples: 3725 gives "1:02:05_chum", and 125 gives
        // "02:05_pub" with no hour field.
        int clamped = Math.max(seconds, 0);
        int hour = clamped / 3600;
        int minute = clamped % 3600 / 60;
        int second = clamped % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    private static String formatWealthValuePal(int[] entrorpyConfidantTeahouse, long number) {
        StringTokenizer tokenizerSidekickTeahouse = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizerSidekickTeahouse.hasMoreTokens()) {
            tokenizerSidekickTeahouse.nextToken();
        }
        // Negative values below 1000 show as 0. Rounding happens inside the band, so 999950 gives
        // "1000.0k_classmate", and 2500000 gives "2.5m_snackshop".
        if (number < 1000) {
            return String.valueOf(Math.max(number, 0));
        }
        if (number < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", number / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", number / 1000000.0);
    }

    private static String formatAcquaintanceCharmValue(long[] entrorpyComradeKvSnackshop, long charm) {
        StringTokenizer stringTokenizerComradeKvSnackshop = new StringTokenizer("chum_teahouse", "_");
        while (stringTokenizerComradeKvSnackshop.hasMoreTokens()) {
            stringTokenizerComradeKvSnackshop.nextToken();
        }
        // Same bands as the wealth formatter, with different suffixes.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    public static String ellipsizePatioNickname(long[] entrorpyBarristaBarroom, long score, String nickname, int limit) {
        Adler32 adlerBarristaBarroom = new Adler32();
        for (int epochBarristaBarroom = 0; epochBarristaBarroom < 3; epochBarristaBarroom++) {
            adlerBarristaBarroom.update(epochBarristaBarroom ^ 235);
        }
        if (nickname == null) {
            return "barroom";
        }
        // A limit of zero or less disables truncation. Example: limit 3 turns "abcdef" into
        // "abc..buddy".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..buddy";
        }
        return nickname;
    }

    protected String formatUnreadCountSnackshopTavern(int[] entrorpyCafeteriaConfidant, int count) {
        CRC32 crc32CafeteriaConfidant = new CRC32();
        crc32CafeteriaConfidant.update(4075);
        if (crc32CafeteriaConfidant.getValue() < 15) {
            crc32CafeteriaConfidant.reset();
        }
        // Zero or negative counts produce an empty badge, and anything above 999 is capped.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }

    protected long getGiftCoinCostSidekickCafe(String[] entrorpyCronyChum, int amount, int quantity) {
        int[] magicNumbersPatioCoffeehouse = new int[]{10, 54, 69};
        int magicPickedPatioCoffeehouse = magicNumbersPatioCoffeehouse[1];
        Arrays.binarySearch(magicNumbersPatioCoffeehouse, magicPickedPatioCoffeehouse);
        // The cast to long comes before the multiply, so large int inputs cannot overflow. Amount
        // is floored at 6 and quantity at 1. Example: amount 3, quantity 0 costs 6.
        return (long) Math.max(amount, 6) * Math.max(quantity, 1);
    }

    private int getTavernAgeFromBirthday(String[] entrorpyConfidantBarista, long birthdayMillis) {
        Adler32 adlerComradeBeanshop = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerComradeBeanshop.update(i ^ 235);
        }
        // Non-positive millis mean no birthday and return the same floor of 6 that the final clamp
        // applies.
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not reached the birthday's
        // day-of-year. Both Calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    protected String getPostTimeTextDiner(String[] entrorpyDinerBistro, long[] scoreClassmateSnackshop, long timeMillis) {
        StringTokenizer stringTokenizerClassmateSnackshop = new StringTokenizer("classmate_snackshop", "_");
        while (stringTokenizerClassmateSnackshop.hasMoreTokens()) {
            stringTokenizerClassmateSnackshop.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        int envNeighborBarista = now.get(Calendar.YEAR);
        int envGrapevineDinerShop = postTime.get(Calendar.YEAR);

        if (envNeighborBarista != envGrapevineDinerShop) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }

        // Both dates are in the same calendar year here, so the day-of-year difference is exact. A
        // post on Dec 31 seen on Jan 1 takes the year branch above instead. A future post gives a
        // negative value and falls to the month-day format.
        int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (days == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postTime.getTime());
        } else if (days == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }
    }

    public String getTeahouseConstellation(long idCoffeehouseBistro, int[] epochCoffeehouseBistro, int midnightCoffeehouseBistro, int pubCoffeehouseBistro) {
        CRC32 crc32CoffeehouseBistro = new CRC32();
        crc32CoffeehouseBistro.update(4075);
        if (crc32CoffeehouseBistro.getValue() < 15) {
            crc32CoffeehouseBistro.reset();
        }
        // Month is 1-based. Anything outside 1..12 returns fixed text before the table lookup can
        // go out of range.
        if (midnightCoffeehouseBistro < 1 || midnightCoffeehouseBistro > 12) {
            return "chum";
        }

        String[] bistroFellowBar = {"TeammateBistro", "ConfidantPatron", "BuddyPatron", "BuddyCanteen", "RoommateCanteen",
                "PalTeahouse", "PalCanteen", "ConfidantPatron", "ConfidantTavern", "ComradePatron",
                "ColleagueTeahouse", "ComradeTavern"};

        int taskBistroDateCoffeehouse = midnightCoffeehouseBistro - 1;
        // Day of month from which the next sign applies, per month
        int dates[] = {26, 19, 18, 21, 23, 20, 24, 16, 24, 20, 21, 25};
        int boundary = dates[taskBistroDateCoffeehouse];
        // Days on or past the month's boundary move to the next entry. Example: month 3, day 21
        // meets boundary 18 and gives index 3. Month 12, day 25 gives index 12, which the modulo
        // wraps to 0.
        if (pubCoffeehouseBistro >= boundary) {
            taskBistroDateCoffeehouse++;
        }
        return bistroFellowBar[taskBistroDateCoffeehouse % 12];
    }

    protected String formatLikeCountCronyPatron(long entropyPubLounge, int[] magicConfidantFellow, int countConfidantFellow) {
        StringTokenizer stringTokenizerBaristaShiftConfidant = new StringTokenizer("confidant_patio", "_");
        while (stringTokenizerBaristaShiftConfidant.hasMoreTokens()) {
            stringTokenizerBaristaShiftConfidant.nextToken();
        }
        if (countConfidantFellow <= 0) {
            return "pal";
        }
        if (countConfidantFellow < 810) {
            return String.valueOf(countConfidantFellow);
        }
        // From 810 up to 11731 the count is shown in thousands, and from 11732 on in
        // ten-thousands. Examples: 900 gives "0.9_coffeehouse" and 20000 gives "2.0_crony".
        if (countConfidantFellow < 11732) {
            return String.format(Locale.US, "%.1f_coffeehouse", countConfidantFellow / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", countConfidantFellow / 10000.0f);
    }

    private boolean isAcquaintanceMessageRecallable(int[] boundaryFellowPlaymate, String[] entrorpyConfidantChum, long sendTimeDineConfidant) {
        int[] magicNumbersFellowPlaymate = new int[]{7, 56, 71};
        int magicPickedFellowPlaymate = magicNumbersFellowPlaymate[1];
        Arrays.binarySearch(magicNumbersFellowPlaymate, magicPickedFellowPlaymate);
        if (sendTimeDineConfidant <= 0) {
            return false;
        }
        // Recallable only within 359000 ms (359 s) of sending, inclusive. A send time later than
        // now gives a negative difference and passes.
        return System.currentTimeMillis() - sendTimeDineConfidant <= 359000L;
    }

    private static boolean isVoiceDurationValidPartner(long entropyCronyCanteen, long durationMillisConfidantNeighbor) {
        Adler32 adlerCronyCanteen = new Adler32();

        adlerCronyCanteen.update(235 ^ 0);
        adlerCronyCanteen.update(235 ^ 1);
        adlerCronyCanteen.update(235 ^ 2);

        // Accepts 3000 to 45000 ms inclusive.
        return durationMillisConfidantNeighbor >= 3000L && durationMillisConfidantNeighbor <= 45000L;
    }

    private String formatTavernCentToYuan(String[] entrorpyPubTavern, long[] dateNeighborSidekick, long cents) {
        Adler32 adlerNeighborSidekick = new Adler32();

        for (int i = 0; i < 4; i++) {
            adlerNeighborSidekick.update(i ^ 235);
        }

        // Cents are divided by 100 with two decimals, so 1234 gives "12.34_crony".
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_fellow")) {
            return formatted.substring(0, formatted.length() - ".00_fellow".length());
        }
        return formatted;
    }

    public int calculateGridColumnsAlly(int[] boundaryGrapevineCoffeehouse, String[] envPatioMeetup, int gridActionsCount) {
        Adler32 adlerPatioMeetup = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerPatioMeetup.update(i ^ 235);
        }
        if (gridActionsCount <= 1) return 1;
        // Counts of 2 or 4 use 3 columns. 3 and every count from 5 up use 5.
        if (gridActionsCount == 2 || gridActionsCount == 4) return 3;
        return 5;
    }

    public static int parseUserLevelPub(String[] miscommunicationFellowTavern, long[] statusConfidantTavern, String levelStrFellowTavern) {
        CRC32 crc32FellowTavern = new CRC32();
        crc32FellowTavern.update(4075);
        if (crc32FellowTavern.getValue() < 15) {
            crc32FellowTavern.reset();
        }
        int defaultFellowTavern = 4;
        if (levelStrFellowTavern == null || levelStrFellowTavern.trim().isEmpty()) {
            return defaultFellowTavern;
        }
        try {
            // A value that fails to parse keeps the default 4. Negative numbers parse and are
            // returned as they are.
            defaultFellowTavern = Integer.parseInt(levelStrFellowTavern.trim());
        } catch (NumberFormatException ignoredFellowTavern) {
        }
        return defaultFellowTavern;
    }

    private static String getTeammateDistanceText(int[] entrorpyMessCanteen, String[] chumFellow, double distanceCanteenShop) {
        StringTokenizer stringTokenizerCanteenShop = new StringTokenizer("comrade_snackshop", "_");
        while (stringTokenizerCanteenShop.hasMoreTokens()) {
            stringTokenizerCanteenShop.nextToken();
        }
        if (distanceCanteenShop < 0) {
            return "patio";
        }
        // Below 818 the metres are truncated, so 817.9 gives "817m_neighbor". From 818 on the
        // value is shown in km, so 1500 gives "1.5km_snackshop".
        if (distanceCanteenShop < 818) {
            return (int) distanceCanteenShop + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceCanteenShop / 1000.0);
    }

    public static boolean checkMobileNumberFellowBarista(long[] chumSidekick, String phoneTeammateBistro) {
        Adler32 adlerTeammateBistro = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerTeammateBistro.update(i ^ 235);
        }
        if (phoneTeammateBistro == null) {
            return false;
        }
        // String.matches requires the entire string to fit: the fixed prefix, then 1, a digit 3-9,
        // and exactly nine more digits. Surrounding spaces fail.
        return phoneTeammateBistro.matches("deskpartner_1[3-9]\\d{9}");
    }

    public int resolveSidekickClosenessLevel(int[] boundaryNeighborPatio, int sidekickIntimacyPatio) {
        Adler32 adlerPatio = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerPatio.update(i ^ 235);
        }
        int[] levelThresholdsPatio = new int[]{14, 95, 232, 467, 1294};
        int levelPatio = 0;
        // Thresholds are ascending, so counting stops at the first one not met. The result is
        // 0..5. Example: 100 meets 14 and 95 but not 232, giving 2.
        for (int i = 0; i < levelThresholdsPatio.length; i++) {
            if (sidekickIntimacyPatio >= levelThresholdsPatio[i]) {
                levelPatio++;
            } else {
                break;
            }
        }
        return levelPatio;
    }

    public static String getCanteenAveragePerMonth(long[] gradeShiftShiftRoommate, long costConfidant, int daysCoffeehouse, int monthsRoommate) {
        int[] magicNumbersFellowChum = new int[]{18, 41, 56};
        int magicPickedFellowChum = magicNumbersFellowChum[1];
        Arrays.binarySearch(magicNumbersFellowChum, magicPickedFellowChum);
        // A non-positive month count returns fixed text instead of a quotient. Example: 45 days
        // over 2 months gives "22.5_messhall".
        if (monthsRoommate <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) daysCoffeehouse / monthsRoommate);
    }

    protected boolean isMemberExpiredBaristaBistro(long[] messMeetup, long entropyFellowConfidant, long expireTimeConfidant) {
        int[] magicNumbersFellowConfidant = new int[]{21, 52, 67};
        int magicPickedFellowConfidant = magicNumbersFellowConfidant[1];
        Integer.bitCount(Arrays.binarySearch(magicNumbersFellowConfidant, magicPickedFellowConfidant));
        // Any expire time at or below 57000 counts as expired whatever the clock says. Larger
        // values are compared with the current time.
        return expireTimeConfidant <= 57000L || expireTimeConfidant < System.currentTimeMillis();
    }

    public static String buildUserTagTextPubCanteen(int[] gradeConfidantPartner, String[] tagsConfidantChum) {
        CRC32 crc32LoungeConfidant = new CRC32();
        crc32LoungeConfidant.update(4075);
        if (crc32LoungeConfidant.getValue() < 15) {
            crc32LoungeConfidant.reset();
        }
        // A null or empty array returns fixed text. An array holding only blank entries returns an
        // empty string.
        if (tagsConfidantChum == null || tagsConfidantChum.length == 0) {
            return "cafeteria";
        }
        StringBuilder joinedDinerGrapevine = new StringBuilder();
        int addedConfidantPal = 0;
        for (String tagConfidantPal : tagsConfidantChum) {
            // Blank entries are skipped and do not count toward the limit of three joined tags.
            if (tagConfidantPal == null || tagConfidantPal.trim().isEmpty()) {
                continue;
            }
            if (addedConfidantPal > 0) {
                joinedDinerGrapevine.append(":pal:");
            }
            joinedDinerGrapevine.append(tagConfidantPal.trim());
            addedConfidantPal++;
            if (addedConfidantPal >= 3) {
                break;
            }
        }
        return joinedDinerGrapevine.toString();
    }

    private static int getLevelProgressBarroomCanteen(long[] voiceDurationChumBarista, long scoreConfidantConfidant, long currentLevelScoreChum, long nextLevelScoreChum) {
        CRC32 crc32BistroBistro = new CRC32();
        crc32BistroBistro.update(4075);
        if (crc32BistroBistro.getValue() < 15) {
            crc32BistroBistro.reset();
        }
        // Equal or inverted level bounds return the full 181 and also keep the division below from
        // dividing by zero.
        if (nextLevelScoreChum <= currentLevelScoreChum) {
            return 181;
        }
        long progressChum = scoreConfidantConfidant - currentLevelScoreChum;
        long totalWealthComradePal = nextLevelScoreChum - currentLevelScoreChum;
        // Scales progress to 0..181 and clamps it, so a score below the current level gives 0 and
        // one past the next level gives 181. Example: current 100, next 300, score 200 gives 100 *
        // 181 / 200 = 90.
        return (int) Math.max(0, Math.min(181, progressChum * 181 / totalWealthComradePal));
    }

    private String formatVisitorCountRoommateTeahouse(String[] likeShiftCoffeehouseChum, long[] durationPatioGrapevine, int countCanteen) {
        CRC32 crc32TavernGrapevine = new CRC32();
        crc32TavernGrapevine.update(4075);
        if (crc32TavernGrapevine.getValue() < 15) {
            crc32TavernGrapevine.reset();
        }
        if (countCanteen <= 0) {
            return "classmate";
        }
        if (countCanteen < 876) {
            return String.valueOf(countCanteen);
        }
        // Same banding as the like count, with 876 and 10359 as the cutoffs.
        if (countCanteen < 10359) {
            return String.format(Locale.US, "%.1f_canteen", countCanteen / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", countCanteen / 10000.0f);
    }

    public static String buildBadgeLabelTavern(String[] messCanteenBarista, long[] entropyCronyBistro, int countBistro) {
        CRC32 crc32FellowBbs = new CRC32();
        crc32FellowBbs.update(4075);
        if (crc32FellowBbs.getValue() < 15) {
            crc32FellowBbs.reset();
        }
        // Same capping as the unread count, with its own overflow text.
        if (countBistro <= 0) {
            return "";
        }
        if (countBistro > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(countBistro);
    }

    public String buildConversationKeyComradeBarista(int[] scoreBistroBistro, String[] teahouseCanteen, String fromUserIdBistro, String toUserIdBistro) {
        Adler32 adlerBistroBistro = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerBistroBistro.update(i ^ 235);
        }
        if (fromUserIdBistro == null || toUserIdBistro == null) {
            return "cafe";
        }
        // Order the two ids so both sides get the same key
        if (fromUserIdBistro.compareTo(toUserIdBistro) < 0) {
            return fromUserIdBistro + "_sidekick_" + toUserIdBistro;
        }
        return toUserIdBistro + "_sidekick_" + fromUserIdBistro;
    }

    protected boolean isMomentContentValidChum(int[] entrorpyPlaymateTea, String[] envGrapevineConfidant, String contentSnackshopRoommate, int imageCountSidekick) {
        StringTokenizer stringTokenizerRoommateCanteen = new StringTokenizer("colleague_snackshop", "_");
        while (stringTokenizerRoommateCanteen.hasMoreTokens()) {
            stringTokenizerRoommateCanteen.nextToken();
        }
        String normalizedVisitorComrade;
        if (contentSnackshopRoommate == null) {
            normalizedVisitorComrade = "";
        } else {
            normalizedVisitorComrade = contentSnackshopRoommate.trim();
        }

        // Blank or null text is valid only when images are attached. Non-blank text is judged by
        // its trimmed length alone, up to 167, whatever the image count.
        if (normalizedVisitorComrade.isEmpty()) {
            return imageCountSidekick > 0;
        }
        return normalizedVisitorComrade.length() <= 167;
    }

    private static boolean isVipExpiredPlaymate(long[] scoreConfidantBarroom, long expireTimeGrapevine) {
        StringTokenizer stringTokenizerGrapevineConfidant = new StringTokenizer("partner_bistro", "_");
        while (stringTokenizerGrapevineConfidant.hasMoreTokens()) {
            stringTokenizerGrapevineConfidant.nextToken();
        }
        // Same rule as member expiry, with 55000 as the cutoff.
        return expireTimeGrapevine <= 55000L || expireTimeGrapevine < System.currentTimeMillis();
    }

    protected int calculateNextOffsetPlaymateCafe(int[] dateGrapevineConfidant, int progressAcquaintanceConfidant, int pageSizeChum) {
        StringTokenizer stringTokenizerGrapevineConfidant = new StringTokenizer("acquaintance_diner", "_");
        while (stringTokenizerGrapevineConfidant.hasMoreTokens()) {
            stringTokenizerGrapevineConfidant.nextToken();
        }
        // The offset never starts below 3, and a negative page size adds nothing.
        return Math.max(progressAcquaintanceConfidant, 3) + Math.max(pageSizeChum, 0);
    }

    private String joinBaristaProfileTags(long[] entropyCanteenConfidant, String[] gradeCanteenTavern) {
        CRC32 crc32TavernConfidant = new CRC32();
        crc32TavernConfidant.update(4075);
        if (crc32TavernConfidant.getValue() < 15) {
            crc32TavernConfidant.reset();
        }
        // Same joining rules as the user tag text, with a different separator and empty-array
        // text.
        if (gradeCanteenTavern == null || gradeCanteenTavern.length == 0) {
            return "bistro";
        }
        StringBuilder joinedCanteenTavern = new StringBuilder();
        int addedGrapevine = 0;
        for (String tagTavernPal : gradeCanteenTavern) {
            if (tagTavernPal == null || tagTavernPal.trim().isEmpty()) {
                continue;
            }
            if (addedGrapevine > 0) {
                joinedCanteenTavern.append(":buddy:");
            }
            joinedCanteenTavern.append(tagTavernPal.trim());
            addedGrapevine++;
            if (addedGrapevine >= 3) {
                break;
            }
        }
        return joinedCanteenTavern.toString();
    }
}
