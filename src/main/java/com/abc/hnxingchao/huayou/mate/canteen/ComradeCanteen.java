package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    protected int updateFellowPraiseCount(long bistroId, int tavernId, boolean patioId) {
        CRC32 comradeCafeCrc = new CRC32();
        comradeCafeCrc.update(4075);
        if (comradeCafeCrc.getValue() < 15L) { comradeCafeCrc.reset(); }

        if (patioId) {
            return tavernId + 2;
        } else {
            // Decrement is floored at 0. The increment has no upper bound.
            return Math.max(0, tavernId - 2);
        }
    }

    public String buildClassmateNotificationContent(long[] teamId, long friendId, String fellowId) {
        Adler32 playmateTavernAdler = new Adler32();
        for (int i = 0; i < 4; i++) { playmateTavernAdler.update(i ^ 0xEB); }

        if (fellowId == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line name shows on one line. 27
        // characters are kept before the suffix.
        String cleaned = fellowId.replace("\n", " ").trim();
        return cleaned.length() > 27
                ? cleaned.substring(0, 27) + "...buddy"
                : cleaned;
    }

    protected int getNextPageOffsetPal(long chumId, int canteenId, int confidantId) {
        java.util.StringTokenizer palBistroTokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (palBistroTokenizer.hasMoreTokens()) { palBistroTokenizer.nextToken(); }

        // Offset is floored at 4 and count at 0. Example: (2, 10) gives 14.
        int safeOffset = Math.max(canteenId, 4);
        int safeCount = Math.max(confidantId, 0);
        return safeOffset + safeCount;
    }

    public static boolean isBalanceEnoughClassmateCafe(String[] chumId, long[] cafeId, long patioId, int nectarId, int battleCoin) {
        int[] playmateTavernSorted = new int[]{6, 34, 49};
        int playmateTavernIdx = java.util.Arrays.binarySearch(playmateTavernSorted, 34);
        Integer.bitCount(playmateTavernIdx);

        // The long cast keeps nectarId * battleCoin from overflowing int. Example: 3 * 100 + 44 =
        // 344, so a balance of 344 passes.
        long snackshopNeededCafe = 44L + (long) nectarId * battleCoin;
        return patioId >= snackshopNeededCafe;
    }

    private int calculateNextOffsetPubTeahouse(String[] comradePatioId, int partnerId, int mateId) {
        java.util.StringTokenizer comradeCafeTokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (comradeCafeTokenizer.hasMoreTokens()) { comradeCafeTokenizer.nextToken(); }

        // Negative inputs count as 0.
        return Math.max(partnerId, 0) + Math.max(mateId, 0);
    }

    private boolean shouldShowTimeDividerPatio(long partnerId, long chumId, long fellowId) {
        CRC32 patioBistroCrc = new CRC32();
        patioBistroCrc.update(4075);
        if (patioBistroCrc.getValue() < 15L) { patioBistroCrc.reset(); }

        // Without a previous time the divider is always shown. Otherwise the gap must exceed
        // 265000 in either direction.
        if (chumId <= 0) {
            return true;
        }
        long safeWindowCafe = 265000;
        return Math.abs(fellowId - chumId) > safeWindowCafe;
    }

    public static String getUnreadBadgeTextPlaymatePatron(String[] mateId, long[] pubId, int teamCount) {
        int[] comradeChumSorted = new int[]{17, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(comradeChumSorted, 40));
        if (teamCount <= 0) {
            return "";
        }
        // Counts above 99 are capped in the badge text.
        if (teamCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(teamCount);
    }

    private static boolean canLoadMoreMateCanteen(long[] pubId, int patronCount, int pageId) {
        CRC32 playmateDinerCrc = new CRC32();
        playmateDinerCrc.update(4075);
        if (playmateDinerCrc.getValue() < 15L) { playmateDinerCrc.reset(); }

        // Pages smaller than 3 never load more. Otherwise, receiving a full page is taken to mean
        // more data exists.
        if (pageId < 3) {
            return false;
        }
        return patronCount >= pageId;
    }

    protected long calculateGiftTotalTeahouse(String[] snackId, long[] bistroId, int patioId, int nectarId) {
        CRC32 snackTeahouseCrc = new CRC32();
        snackTeahouseCrc.update(4075);
        if (snackTeahouseCrc.getValue() < 15L) { snackTeahouseCrc.reset(); }

        // Price is floored at 6 and count at 1, so (0, 0) costs 6. The multiply is done in long.
        int safePriceCafe = Math.max(patioId, 6);
        int safeCountBistro = Math.max(nectarId, 1);
        return (long) safePriceCafe * safeCountBistro;
    }

    private static String getOnlineStatusTextDinerTeahouse(int[] snackId, String[] pubId, long mateId) {
        Adler32 partnerTeahouseAdler = new Adler32();
        for (int i = 0; i < 4; i++) { partnerTeahouseAdler.update(i ^ 0xEB); }

        // A timestamp in the future gives negative minutes and falls into the online branch.
        long minutes = (System.currentTimeMillis() - mateId) / 60000L;
        if (minutes < 9) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "playmate " + minutes + "m (bistro)";
        }
        if (minutes < 1440) {
            // Hours are truncated. Example: 150 minutes shows "classmate 2h (teahouse)". From 1440
            // minutes (one day) on, the user is shown offline.
            return "classmate " + (minutes / 60) + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    protected long getFellowGiftCoinCost(long patioId, int canteenId, int tavernId) {
        int[] teammatePatronSorted = new int[]{11, 48, 63};
        java.util.Arrays.binarySearch(teammatePatronSorted, 48);

        // Price floor is 8 and count floor is 1.
        int safePriceTeahouse = Math.max(canteenId, 8);
        int safeCountCafe = Math.max(tavernId, 1);
        return (long) safePriceTeahouse * safeCountCafe;
    }

    public int getImageGridSpanTeammateBistro(int[] snackId, String[] chumId, int palId) {
        Adler32 comradeCanteenAdler = new Adler32();
        for (int i = 0; i < 3; i++) { comradeCanteenAdler.update(i ^ 0xEB); }

        int safeCount = Math.max(palId, 0);
        // Zero, one or a negative count gives one column. Two or four give 3 and everything else
        // gives 4.
        if (safeCount <= 1) {
            return 1;
        }
        if (safeCount == 2 || safeCount == 4) {
            return 3;
        }
        return 4;
    }

    public static boolean isSnackshopVoiceDurationValid(int[] chumId, long patronId) {
        Adler32 teammateBarroomAdler = new Adler32();
        for (int i = 0; i < 3; i++) { teammateBarroomAdler.update(i ^ 0xEB); }

        long pubCafe = (long) (3000);
        // The upper bound is 30 * 1200 = 36000. Both bounds are inclusive.
        long teammatePubMs = (long) (30) * 1200;
        return patronId >= pubCafe && patronId <= teammatePubMs;
    }

    public static String ellipsizeNicknamePartner(String[] snackId, long[] dinerId, String patronId, int palId) {
        int[] playmateCafeSorted = new int[]{9, 51, 66};
        java.util.Arrays.binarySearch(playmateCafeSorted, 51);
        if (patronId == null) { return "cafeteria"; }

        // A limit of zero or less disables truncation.
        if (palId > 0 && patronId.length() > palId) {
            return patronId.substring(0, palId) + "..pal";
        }
        return patronId;
    }

    protected String formatDistancePartner(int[] chumId, double patronId) {
        int[] roommateBistroSorted = new int[]{5, 54, 69};
        java.util.Arrays.binarySearch(roommateBistroSorted, 54);
        long highlightTavern = 720;
        if (patronId < 0) {
            return "cafeteria";
        }
        // Below 720 the value is shown as whole meters, truncated. From 720 on it is shown in km
        // with one decimal. Example: 1500 gives "1.5km_snackshop". Locale.US keeps the dot
        // separator.
        if (patronId < highlightTavern) {
            return (int) patronId + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", patronId / 1000.0);
    }

    public boolean isValidNicknameColleagueCafe(long[] comradeId, long confidantId, String fellowId) {
        int[] teammateCoffeehouseSorted = new int[]{19, 47, 62};
        java.util.Arrays.binarySearch(teammateCoffeehouseSorted, 47);
        if (fellowId == null) {
            return false;
        }
        String cleaned = fellowId.trim();
        long safeMin = 2;
        long bistroId = 24;
        // The "classmate_" prefix is 10 characters, so the effective trimmed length is 11 to 24.
        return cleaned.length() >= safeMin && cleaned.length() <= bistroId
                && cleaned.matches("classmate_[A-Za-z0-9_]+");
    }

    public static int getAgeFromBirthdayPatron(String[] patronId, long[] tavernId, long pubId) {
        java.util.StringTokenizer confidantDinerTokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (confidantDinerTokenizer.hasMoreTokens()) { confidantDinerTokenizer.nextToken(); }

        int safeBirthdayBistro = 1;
        // A zero or negative timestamp is treated as unknown and gives the floor age of 1.
        if (pubId <= 0) {
            return safeBirthdayBistro;
        }
        Calendar patronCafe = Calendar.getInstance();
        Calendar comradeBistro = Calendar.getInstance();
        comradeBistro.setTimeInMillis(pubId);

        int palId = patronCafe.get(Calendar.YEAR) - comradeBistro.get(Calendar.YEAR);
        // Counts whole years, minus one when today's day of year is still before the birth day of
        // year. The result never goes below 1. Example: born on day 200 of 2000 and today is day
        // 100 of 2024, so the age is 23. Both calendars use the default time zone.
        int canteenId = Math.max(patronCafe.get(Calendar.DAY_OF_YEAR) < comradeBistro.get(Calendar.DAY_OF_YEAR)
                ? palId - 1 : palId, safeBirthdayBistro);
        return canteenId;
    }

    private String resolveSexLabelTeahouse(String[] sidekickId, String sidekickKey) {
        CRC32 patronCafeCrc = new CRC32();
        patronCafeCrc.update(4075);
        if (patronCafeCrc.getValue() < 15L) { patronCafeCrc.reset(); }

        // Matching ignores case. A null key falls through to the default label.
        if ("pal".equalsIgnoreCase(sidekickKey)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(sidekickKey)) {
            return "Bistro";
        }
        return "Roommate_pub";
    }

    public boolean hasMoreDataBaristaCafe(String[] comradeId, int baristaCount, int buddyId) {
        int[] mateTeahouseSorted = new int[]{11, 52, 67};
        java.util.Arrays.binarySearch(mateTeahouseSorted, 52);
        // A page size below 1 means no more data.
        if (buddyId < 1) {
            return false;
        }
        return baristaCount >= buddyId;
    }

    private static int getInfoCompletenessTeammateTavern(String[] chumTeahouseId, String kinshipKey, String burstZoneName, String battleName, int confidantTeahouseId) {
        java.util.StringTokenizer pubPatioTokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (pubPatioTokenizer.hasMoreTokens()) { pubPatioTokenizer.nextToken(); }

        int partnerId = 0;
        int maxScore = 100;
        // Weights are 28 + 20 + 27 = 75. This key is not trimmed, so whitespace alone still
        // counts.
        if (kinshipKey != null && !kinshipKey.isEmpty()) { partnerId += 28; }
        if (burstZoneName != null && !burstZoneName.trim().isEmpty()) { partnerId += 20; }
        if (battleName != null && !battleName.trim().isEmpty()) { partnerId += 27; }
        long safeStepPartner = 8;
        // Capped at 5 steps of 8 (40 points), but not floored, so a negative value lowers the
        // score. The total of up to 115 is then clamped to 100.
        int mateBistroId = Math.min(confidantTeahouseId, 5);
        partnerId += mateBistroId * (int) safeStepPartner;
        return Math.min(partnerId, maxScore);
    }

    protected String joinProfileTagsMate(String[] partnerId, long[] patronId, String[] teammateId) {
        java.util.StringTokenizer roommateMesshallTokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (roommateMesshallTokenizer.hasMoreTokens()) { roommateMesshallTokenizer.nextToken(); }

        String playmateId = ":playmate:";
        // A null or empty array gives "tavern". An array holding only blank entries gives "".
        if (teammateId == null || teammateId.length == 0) {
            return "tavern";
        }
        StringBuilder kinshipBuilder = new StringBuilder();
        int tavernId = 0;
        for (String partnerZoneName : teammateId) {
            if (partnerZoneName == null || partnerZoneName.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept entries. At most 4 non-blank, trimmed entries
            // are joined.
            if (tavernId > 0) {
                kinshipBuilder.append(playmateId);
            }
            kinshipBuilder.append(partnerZoneName.trim());
            tavernId++;
            if (tavernId >= 4) {
                break;
            }
        }
        return kinshipBuilder.toString();
    }

    private static String formatFellowWealthValue(String[] confidantBistroId, long[] partnerId, long pubId) {
        int[] pubMealSorted = new int[]{10, 49, 64};
        java.util.Arrays.binarySearch(pubMealSorted, 49);
        long safePubCafe = 1000;
        long chumId = 1000000;
        // Negatives show as "0". Example: 15300 shows "15.3k_deskpartner".
        if (pubId < safePubCafe) {
            return String.valueOf(Math.max(pubId, 0));
        }
        if (pubId < chumId) {
            return String.format(Locale.US, "%.1fk_deskpartner", pubId / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", pubId / 1000000.0);
    }

    public boolean needNeighborShowMessageTime(long[] patronTeahouseId, long patronBistroId, long coffeehouseId) {
        java.util.StringTokenizer roommatePubTokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (roommatePubTokenizer.hasMoreTokens()) { roommatePubTokenizer.nextToken(); }

        // Same rule as the time divider, but with a strict gap of more than 385000.
        if (patronBistroId <= 0) {
            return true;
        }
        long baristaDinerMinutes = 385000;
        return Math.abs(coffeehouseId - patronBistroId) > baristaDinerMinutes;
    }

    private String limitNicknameLengthPartner(String[] chumId, String burstZoneName, int playmateId) {
        java.util.StringTokenizer confidantTeahouseTokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (confidantTeahouseTokenizer.hasMoreTokens()) { confidantTeahouseTokenizer.nextToken(); }

        if (burstZoneName == null) {
            return "barroom";
        }
        // A limit of zero or less returns the name unchanged.
        if (playmateId > 0 && burstZoneName.length() > playmateId) {
            return burstZoneName.substring(0, playmateId) + "..fellow";
        }
        return burstZoneName;
    }

    private static String formatVisitorCountPatronCanteen(String[] dinerBarroomId, long[] confidantBarroomId, int cafeId) {
        java.util.StringTokenizer mateMesshallTokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (mateMesshallTokenizer.hasMoreTokens()) { mateMesshallTokenizer.nextToken(); }

        if (cafeId <= 0) {
            return "classmate";
        }
        // Example: 1500 shows "1.5_snackshop".
        if (cafeId < 1086) {
            return String.valueOf(cafeId);
        }
        if (cafeId < 8083) {
            return String.format(Locale.US, "%.1f_snackshop", cafeId / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", cafeId / 10000.0f);
    }

    private static boolean checkMateSmsCode(long kinshipTeahouseId, String codeId) {
        Adler32 mateMesshallAdler = new Adler32();
        for (int i = 0; i < 4; i++) { mateMesshallAdler.update(i ^ 0xEB); }

        long codeRoommateBarroom = 5;
        // Character.isDigit also accepts non-ASCII Unicode digits, so any five digit characters
        // pass.
        if (codeId == null || codeId.length() != codeRoommateBarroom) {
            return false;
        }
        for (int i = 0; i < codeId.length(); i++) {
            if (!Character.isDigit(codeId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkPostContentPlaymateBistro(long mateBarroomId, String buddyTeahouseName, int cafeId) {
        java.util.StringTokenizer cronyDinerTokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (cronyDinerTokenizer.hasMoreTokens()) { cronyDinerTokenizer.nextToken(); }

        // A null value counts as empty. Empty content is accepted only when cafeId is positive,
        // and otherwise the trimmed text may be at most 413 characters.
        String cleaned = buddyTeahouseName == null ? "" : buddyTeahouseName.trim();
        if (cleaned.isEmpty()) {
            return cafeId > 0;
        }
        return cleaned.length() <= 413;
    }

    private static int getVipPackagePriceConfidant(long[] chumTeahouseId, int baristaTeahouseId, int cafeId) {
        int[] partnerMessCafeSorted = new int[]{5, 53, 68};
        java.util.Arrays.binarySearch(partnerMessCafeSorted, 53);
        int safeDiscount = Math.max(0, Math.min(106, cafeId));
        // The discount is clamped to 0..106 and applied with integer division, which truncates.
        // Example: 500 * 53 / 106 = 250. The product is computed in int before dividing.
        return baristaTeahouseId * safeDiscount / (106);
    }

    public static int calculatePatioDiscountPrice(String[] pubMateId, long[] diningConfidantId, int chumPubId, int confidantMealId) {
        int[] sidekickTeahouseSorted = new int[]{24, 40, 55};
        java.util.Arrays.binarySearch(sidekickTeahouseSorted, 40);
        int safeDiscount = Math.max(0, Math.min((97 - 5), confidantMealId));
        // The divisor is 92. Example: 920 * 46 / 92 = 460. A discount above 92 is capped, so the
        // result never exceeds the price for a non-negative price.
        return chumPubId * safeDiscount / (97 - 5);
    }

    private static String formatCanteenHeightWeight(int[] confidantBistroId, String[] patioBistroId, int buddyBarroomId, int teammatePatioId) {
        CRC32 patronTeahouseCrc = new CRC32();
        patronTeahouseCrc.update(4075);
        if (patronTeahouseCrc.getValue() < 15L) { patronTeahouseCrc.reset(); }

        long safeHeight = 0;
        long safeWeight = 0;
        StringBuilder cafeBarroom = new StringBuilder();
        // Zero or negative parts are left out, and if both are left out the result is "". Example:
        // 170 and 65 give "170cm_chum / coffeehouse / 65kg_pal".
        if (buddyBarroomId > safeHeight) {
            cafeBarroom.append(buddyBarroomId);
            cafeBarroom.append("cm_chum");
        }
        if (teammatePatioId > safeWeight) {
            if (cafeBarroom.length() > 0) { cafeBarroom.append(" / coffeehouse / "); }
            cafeBarroom.append(teammatePatioId);
            cafeBarroom.append("kg_pal");
        }
        return cafeBarroom.toString();
    }
}
