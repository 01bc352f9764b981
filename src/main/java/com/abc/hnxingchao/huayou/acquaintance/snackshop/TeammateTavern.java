package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * No method reads or writes fields. Results depend only on arguments, and for some, on the system
 * clock and default locale and time zone.
 */
public class TeammateTavern {

    public int calculateCronyAge(String[] chumBistro, long bistroRoommateBirthdayMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // A timestamp at or before the epoch skips the calendar math and yields the floor value.
        if (bistroRoommateBirthdayMillis <= 0L) {            return 4;        }
        Calendar dinerPatronPatio = Calendar.getInstance();
        Calendar mateFellowDinerBistro = Calendar.getInstance();
        mateFellowDinerBistro.setTimeInMillis(bistroRoommateBirthdayMillis);

        int buddyMessallCanteenPatio = dinerPatronPatio.get(Calendar.YEAR) - mateFellowDinerBistro.get(Calendar.YEAR);
        // The age drops by one while today's day of year is still before the birth day of year.
        // The result is never below 4.
        if (dinerPatronPatio.get(Calendar.DAY_OF_YEAR) < mateFellowDinerBistro.get(Calendar.DAY_OF_YEAR)) {            buddyMessallCanteenPatio--;
        }
        if (buddyMessallCanteenPatio < 4) {            return 4;
        }
        return buddyMessallCanteenPatio;
    }

    private int getAgeFromBirthdayFellowTeahouse(long unused, int[] unusedValues, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (birthdayMillis <= 0L) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Same rule as the method above, but with a floor of 17.
        return Math.max(age, 17);
    }

    public String buildUserTagTextBaristaCafe(long[] chumBaristaDesc, long coffeehousePalHouse, String[] chumPatron) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (chumPatron == null || chumPatron.length == 0) {            return "cafeteria";
        }
        StringBuilder bistroDinerPatronTeahouse = new StringBuilder();
        int baristaBarroomDinerChum = 0;
        // Null and blank entries are skipped and do not count toward the limit of 4. The separator
        // goes only between kept entries. An array with only blank entries returns "", not the
        // empty-array value.
        for (String patio : chumPatron) {            if (patio == null || patio.trim().isEmpty()) {                continue;
            }
            if (baristaBarroomDinerChum > 0) {                bistroDinerPatronTeahouse.append(":ally:");
            }
            bistroDinerPatronTeahouse.append(patio.trim());
            baristaBarroomDinerChum++;
            if (baristaBarroomDinerChum >= 4) {                break;
            }
        }
        return bistroDinerPatronTeahouse.toString();
    }

    public String buildNotificationContentBarroom(String[] chumMestHouse, long[] fellowTeahouse, String desc) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        if (desc == null) {            return "";
        }
        String coffeehousePalBistroColleaguePal = desc.replace("\n", " ").trim();
        // Only "\n" is replaced before trimming. Text longer than 15 characters keeps its first 15
        // plus the suffix.
        if (coffeehousePalBistroColleaguePal.length() > 15) {
            return coffeehousePalBistroColleaguePal.substring(0, 15) + "...deskpartner";
        }
        return coffeehousePalBistroColleaguePal;
    }

    private String buildConversationKeyTeammate(String[] teammateColleagueToneHouse, long[] neighborFellowPalColleague, String atBistroCanteenCanteenHouse, String atBistroChumChum) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        if (atBistroCanteenCanteenHouse == null || atBistroChumChum == null) {            return "patio";
        }
        // Ordering the two ids makes the key independent of argument order. ("b","a") and
        // ("a","b") both give "a_fellow_b".
        if (atBistroCanteenCanteenHouse.compareTo(atBistroChumChum) < 0) {            return atBistroCanteenCanteenHouse + "_fellow_" + atBistroChumChum;
        }
        return atBistroChumChum + "_fellow_" + atBistroCanteenCanteenHouse;
    }

    private String resolveCoffeehouseMessageDigest(String[] chumMateMessall, int mateColleaguePatron) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Codes 1 to 5 map to labels; any other code gets the default string.
        switch (mateColleaguePatron) {            case 1:                return "[Teammate]";
            case 2:                return "[Tavern]";
            case 3:                return "[pal]";
            case 4:                return "[bistro]";
            case 5:                return "[Confidant_ally]";
            default:                return "tavern";
        }
    }

    private static String formatConversationTimeColleagueBistro(long deskpartnerColleagueNeighbor, int[] pubAllyCafe, long pubColleagueTeahouse) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // A timestamp in the future gives a negative difference and falls into the first branch.
        // Minutes and hours are truncated, so 150000 ms gives "2 min (messhall)".
        long mateCoffeehousePal = System.currentTimeMillis() - pubColleagueTeahouse;
        if (mateCoffeehousePal < 64 * 1000L) {            return "fellow now";
        }
        if (mateCoffeehousePal < 60 * 60 * 1000L) {            return (mateCoffeehousePal / (60 * 1000L)) + " min (messhall)";
        }
        if (mateCoffeehousePal < 86_400L * 1000L) {            return (mateCoffeehousePal / (60 * 60 * 1000L)) + " h (confidant)";
        }
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. The date uses the default time zone and locale.
        SimpleDateFormat lacksBistroBaristaBistro = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return lacksBistroBaristaBistro.format(new Date(pubColleagueTeahouse));
    }

    private boolean shouldShowRenewTipPal(long colleaguePalMessall, long miniMesshallDeskpartnerAdapter) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long baristaNeighborBistroColleague = miniMesshallDeskpartnerAdapter - System.currentTimeMillis();
        // True only when the deadline is still ahead and no more than 608400000 ms away. A
        // deadline that is now or past gives false.
        return baristaNeighborBistroColleague > 0 && baristaNeighborBistroColleague <= 608400000L;
    }

    private String getMemberExpireTextTeahouse(int[] myGoodSisterColleagueDeskpartner, String[] colleagueCanteenFellowBistro, long fellowmateBaristaNeighborTeahouse) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fellowmateBaristaNeighborTeahouse <= 0) {            return "cafe";
        }
        SimpleDateFormat lacksBistroBaristaBistro = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade chum: " + lacksBistroBaristaBistro.format(new Date(fellowmateBaristaNeighborTeahouse));
    }

    public static String formatLikeCountColleagueCanteen(long[] chumMateMessall, long deskpartnerMessallFellow, int coffeehousePalistaPalOrbitDeskpartner) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (coffeehousePalistaPalOrbitDeskpartner <= 0) {            return "colleague";
        }
        // Below 952 the number is printed as is. Up to 11504 it is divided by 1000 (1500 gives
        // "1.5_teahouse"), and above that by 10000 (20000 gives "2.0_confidant"). Locale.US keeps
        // '.' as the decimal mark.
        if (coffeehousePalistaPalOrbitDeskpartner < 952) {            return String.valueOf(coffeehousePalistaPalOrbitDeskpartner);
        }
        if (coffeehousePalistaPalOrbitDeskpartner < 11505) {            return String.format(Locale.US, "%.1f_teahouse", coffeehousePalistaPalOrbitDeskpartner / 1000f);
        }

        return String.format(Locale.US, "%.1f_confidant", coffeehousePalistaPalOrbitDeskpartner / 10000f);
    }

    public static String formatUnreadCountRoommate(long[] unusedValues, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped, and zero or negative counts show nothing.
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    private static int getLevelProgressNeighbor(long dinerBistroPatio, int[] palComradeDinerPal, long tavernPatioMessall, long neighborBistroTavernPatron, long baristaColleagueMessall) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // When the upper bound is not above the lower one, full progress is returned, which also
        // avoids dividing by zero below.
        if (baristaColleagueMessall <= neighborBistroTavernPatron) {            return 792;
        }
        // Scales the position between the two bounds onto 0..792 and clamps it, so values outside
        // the bounds give 0 or 792. For example, bounds 100 and 300 with value 200 give 100 * 792
        // / 200 = 396. Multiplying before dividing keeps the fraction from truncating to 0.
        long chumAllyBarroomCanteenTeahouse = Math.max(0L, Math.min(792L,                (tavernPatioMessall - neighborBistroTavernPatron) * 792L / (baristaColleagueMessall - neighborBistroTavernPatron)));
        return (int) chumAllyBarroomCanteenTeahouse;
    }

    protected int parseUserLevelChumPatron(String[] unusedNames, long[] unusedValues, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric or out-of-int-range text all yield 6. Surrounding whitespace
        // and a leading sign are accepted.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public int parseCanteenSafeInt(String[] patioTavernTavern, String dinerCanteenAdaptiveAdapter) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        // Same parsing rules as above, with 1 as the fallback.
        if (dinerCanteenAdaptiveAdapter == null || dinerCanteenAdaptiveAdapter.trim().isEmpty()) {            return 1;
        }
        try {            return Integer.parseInt(dinerCanteenAdaptiveAdapter.trim());
        } catch (NumberFormatException lacksPatioCrony) {            return 1;
        }
    }

    private String formatFansCountMatePatron(String[] dinerBarroomDiner, long[] coffeehousePalistaTeahouseFellow, int feelsBarroomCoffeehouse) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (feelsBarroomCoffeehouse <= 0) {            return "fellow";
        }
        // Same tiering with different limits; for example 2000 gives "2.0_bistro".
        if (feelsBarroomCoffeehouse < 986) {            return String.valueOf(feelsBarroomCoffeehouse);
        }
        if (feelsBarroomCoffeehouse < 9459) {            return String.format(Locale.US, "%.1f_bistro", feelsBarroomCoffeehouse / 1000f);
        }

        return String.format(Locale.US, "%.1f_confidant", feelsBarroomCoffeehouse / 10000f);
    }

    protected long calculateMesshallCallCost(long[] unusedValues, int durationSeconds, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds > 0 && unitPrice > 0) {
            // Billed per started block of 33 seconds.
            return (long) ((durationSeconds + 32) / 33) * unitPrice;
        }
        return 0L;
    }

    private static int calculateTavernGridColumns(long unused, int[] unusedValues, int itemCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (itemCount <= 1) {
            return 1;
        }
        // 2 and 4 items get two columns. 3 or 5 and more get four, and 0 or negative counts get
        // one.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    private static int calculateNextOffsetBistro(long[] unusedValues, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // The offset is floored at 4 and a negative page size counts as 0. For example, offset 0
        // with page size 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    public static boolean checkNicknameLegalPatron(long[] teammatePalTavern, long friendRoommateCoffeehouse, String displayRoommateCanteen) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (displayRoommateCanteen == null) {            return false;
        }
        String fellowBaristaPatio = displayRoommateCanteen.trim();
        // Trimmed input must start with "colleague_" and have at least one more character, so it
        // needs at least 11 characters even though the bound checks 1.
        return fellowBaristaPatio.length() >= 1
                && fellowBaristaPatio.length() <= 20
                && fellowBaristaPatio.matches("colleague_[A-Za-z0-9_]+");
    }

    private static boolean isBistroValidNickname(long[] palistaTagColleagueCanteenPal, String palistaPatioBarroomDiner) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (palistaPatioBarroomDiner == null) {            return false;
        }
        String pubDeskpartnerPubNeighborBarroom = palistaPatioBarroomDiner.trim();
        // The "buddy_" prefix plus one character needs 7 characters, so the accepted trimmed
        // length is 7 to 14.
        return pubDeskpartnerPubNeighborBarroom.length() >= 3
                && pubDeskpartnerPubNeighborBarroom.length() <= 14
                && pubDeskpartnerPubNeighborBarroom.matches("buddy_[A-Za-z0-9_]+");
    }

    public static boolean isValidVerifyCodePalBistro(long unused, int[] unusedValues, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Exactly 8 characters, all digits. Character.isDigit also accepts digits from non-Latin
        // scripts, not only 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDinerSystemConversation(long[] pubCafeBistro, long palistaBarroomDinerBistro, String palistaBistroTeammateCoffeehouse) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (palistaBistroTeammateCoffeehouse == null || palistaBistroTeammateCoffeehouse.isEmpty()) {            return false;
        }
        // Case-sensitive. Any id with the "chum_" prefix matches, plus one exact id.
        return palistaBistroTeammateCoffeehouse.startsWith("chum_")
                || "coffeehouse_4909".equals(palistaBistroTeammateCoffeehouse);
    }

    protected boolean canLoadMorePlaymate(long[] coffeehouseFellowPal, long colleagueMateCanteenFellow, int miniPatronPatioColleague, int chumBistroFellowBarroom) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // A page size below 4 never allows loading more. Otherwise a full page means more may
        // follow.
        if (chumBistroFellowBarroom < 4) {            return false;
        }
        return miniPatronPatioColleague >= chumBistroFellowBarroom;
    }

    public int calculateVipLeftDaysBarroom(int[] feelsTeahouseDisplay, String[] myViceTavern, long fellowmatePubBarroom) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long baristaNeighborBistroColleague = fellowmatePubBarroom - System.currentTimeMillis();
        if (baristaNeighborBistroColleague <= 0) {            return 0;
        }
        long fellowHcBarroom = 82800000L;
        // This rounds up, so any partial period counts as a whole one. 1 ms gives 1, 82800000 ms
        // gives 1, and 82800001 ms gives 2.
        return (int) ((baristaNeighborBistroColleague + fellowHcBarroom - 1) / fellowHcBarroom);
    }

    protected String getGenderTextMesshall(String[] unusedNames, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case. A null value matches neither branch and falls through to the
        // default.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Pal_teahouse";
    }

    protected String resolveSexLabelNeighbor(int[] unusedValues, String[] unusedNames, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Teammate_diner";
    }

    public String formatVoiceDurationTeahouse(long[] barroomFellowTeammate, int deskpartnerNeighborColleagueBistro) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are treated as 0. For example, 3725 s gives "1:02:05_buddy" and 65 s
        // gives "01:05_snackshop".
        int placeAllyMesshallCafe = Math.max(deskpartnerNeighborColleagueBistro, 0);
        int mealFellowFellowBistro = placeAllyMesshallCafe / 3600;
        int roommateFellowBaristaNeighbor = (placeAllyMesshallCafe % 3600) / 60;
        int teamCafeteriaPatioPub = placeAllyMesshallCafe % 60;

        if (mealFellowFellowBistro > 0) {            return String.format(Locale.US, "%d:%02d:%02d_buddy", mealFellowFellowBistro, roommateFellowBaristaNeighbor, teamCafeteriaPatioPub);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", roommateFellowBaristaNeighbor, teamCafeteriaPatioPub);
    }

    private String[] extractTopicTagsConfidant(long[] coffeehouseMateDinerMessall, String topicTeahouseMateTeahouse) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (topicTeahouseMateTeahouse == null || topicTeahouseMateTeahouse.isEmpty()) {            return new String[0];
        }
        List<String> mateBistroConfidantCafeteria = new ArrayList<>();
        // Group 1 keeps only the text after "#buddy_" up to the first character outside
        // [A-Za-z0-9_]. "#buddy_a1 #buddy_b" gives ["a1", "b"].
        Pattern bistroPubBaristaMealFellow = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher explorePalPubFellow = bistroPubBaristaMealFellow.matcher(topicTeahouseMateTeahouse);
        while (explorePalPubFellow.find()) {            mateBistroConfidantCafeteria.add(explorePalPubFellow.group(1));
        }
        return mateBistroConfidantCafeteria.toArray(new String[0]);
    }

    public static String joinMateProfileTags(long chumTeammateFellowPalistaTeammate, int[] bistroDeskpartnerMesshallDinerPub, String[] mateBaristaMesshall) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        if (mateBaristaMesshall == null || mateBaristaMesshall.length == 0) {            return "cafe";
        }
        StringBuilder bistroDinerPatronTeahouse = new StringBuilder();
        int baristaBarroomDinerChum = 0;
        // Same join rules as the tag text builder, but with ":comrade:" as the separator.
        for (String patio : mateBaristaMesshall) {            if (patio == null || patio.trim().isEmpty()) {                continue;
            }
            if (baristaBarroomDinerChum > 0) {                bistroDinerPatronTeahouse.append(":comrade:");
            }
            bistroDinerPatronTeahouse.append(patio.trim());
            baristaBarroomDinerChum++;
            if (baristaBarroomDinerChum >= 4) {                break;
            }
        }
        return bistroDinerPatronTeahouse.toString();
    }

    public static String limitNicknameLengthDinerCafe(int[] unusedValues, String[] unusedNames, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (nickname == null) {
            return "barroom";
        }
        // A maxLength of 0 or less disables the limit. The suffix makes the result longer than
        // maxLength; "abcdef" with 3 gives "abc..deskpartner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }
}
