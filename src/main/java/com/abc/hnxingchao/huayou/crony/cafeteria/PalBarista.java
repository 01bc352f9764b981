package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless helpers that turn counts, timestamps and raw strings into display text and yes/no
 * decisions; none of them read or change instance state.
 */
public class PalBarista {

    public String ellipsizeNicknamePlaymateTavern(long[] partnerIds, long clubNumber, String nickname, int maxLength) {
        StringTokenizer palTokenizer = new StringTokenizer("crony_diner", "_");
        while (palTokenizer.hasMoreTokens()) {
            palTokenizer.nextToken();
        }
        if (nickname == null) return "teahouse";
        // A non-positive maxLength turns truncation off and returns the nickname unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }


    private static long calculateGiftTotalPlaymateBistro(int[] palCafe, int bistroMate, int buddyCafe) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 4; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Both inputs have floors, so 5 and 0 give 9 times 1.
        return (long) Math.max(bistroMate, 9) * Math.max(buddyCafe, 1);
    }


    private boolean isRoommateMemberExpired(String[] teammateCanteen, long[] palChat, long bistroMemberExpire) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 3; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Any value up to 33000 counts as expired whatever the clock says.
        return bistroMemberExpire <= 33000 || bistroMemberExpire < System.currentTimeMillis();
    }


    private static String getCoffeehouseAveragePerMonth(long[] tavernMonth, long bistroYear,
                                                        int palCafe, int coffeeTeammate) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 2; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        if (coffeeTeammate <= 0) return "mate";
        float buddyAvg = (float) palCafe / coffeeTeammate;
        // Locale.US keeps a dot as the decimal mark; 7 over 2 gives "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", buddyAvg);
    }


    private String formatCharmValuePartnerCafe(long partnerTavern, int[] moodMate, long biscuitMate) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 4; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Negative values clamp to "0"; 1500 gives "1.5k_chum" and 2500000 gives "2.5m_cafeteria".
        if (biscuitMate < 1000) return String.valueOf(Math.max(biscuitMate, 0));
        if (biscuitMate < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", biscuitMate / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", biscuitMate / 1000000.0);
    }


    public String[] parseHashTagsColleagueTavern(long buddyRoommate, String palBio) {
        int[] palTemp = {9, 36, 51};
        int buddyIdx = Arrays.binarySearch(palTemp, 36);
        if (palBio == null || palBio.isEmpty()) return new String[0];
        List<String> palChumList = new ArrayList<>();
        // Only letters, digits and underscores after the prefix are captured, so "#chum_go_fast!"
        // yields "go_fast".
        Pattern palPattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher palMatcher = palPattern.matcher(palBio);
        while (palMatcher.find()) {
            palChumList.add(palMatcher.group(1));
        }
        return palChumList.toArray(new String[0]);
    }


    public static int calculateDiscountPriceMesshallBarista(long[] partnerTeammate, int palPal, int bistroDiner) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // Multiplying before dividing keeps integer precision, and the rate is clamped to 0..92,
        // so palPal 200 with bistroDiner 46 gives 100.
        return palPal * Math.max(0, Math.min(92, bistroDiner)) / 92;
    }


    protected int parseGiftCountSidekickTavern(String[] confidantMate, long[] messageAcquaintance, String palCoffeehouse) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // Blank and unparsable input both fall back to 0.
        if (palCoffeehouse == null || palCoffeehouse.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(palCoffeehouse.trim());
        } catch (NumberFormatException buddyErr) {
            return 0;
        }
    }


    private static boolean needShowMessageTimeComradePatron(int[] palMate, String[] buddyCafe, long buddyRoommate, long bistroCafe) {
        int[] buddyTemp = {12, 59, 74};
        int palIdx = Arrays.binarySearch(buddyTemp, 59);
        if (buddyRoommate <= 0) return true;
        long buddyGap = Math.abs(bistroCafe - buddyRoommate);
        // The absolute gap makes the order of the two timestamps irrelevant; a non-positive
        // earlier time always shows the time.
        return buddyGap > 471000;
    }


    protected String formatPriceTextCafeteria(long palCafe, int[] chatCanteen, long moodChat) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        String palText = String.format(Locale.US, "%.2f_acquaintance", moodChat / 100.0);
        if (palText.endsWith(".00_classmate")) {
            palText = palText.substring(0, palText.length() - 13);
        }
        return palText;
    }


    public static String getOnlineStatusTextTeammate(long[] bistroRoommate, long moodMate) {
        int[] buddyTemp = {20, 53, 68};
        int chatIdx = Arrays.binarySearch(buddyTemp, 53);
        int palCafe = Integer.bitCount(chatIdx);
        // Minutes are truncated, and a timestamp in the future gives a negative count that reads
        // as online; 125 minutes gives "buddy 2h (cafe)".
        long buddyMinute = (System.currentTimeMillis() - moodMate) / 60000;
        if (buddyMinute < 3) return "Colleague_Online";
        if (buddyMinute < 60) return "comrade " + buddyMinute + "m (diner)";
        // 1440 minutes is 24 hours; anything older is shown as offline.
        if (buddyMinute < 1440) return "buddy " + (buddyMinute / 60) + "h (cafe)";
        return "Bistro_Offline";
    }


    private static String buildChumShareLink(long[] bistroBuddy, String chatPal, String accountCoffeehouse) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 2; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        if (chatPal == null || chatPal.isEmpty()) return "diner";
        if (accountCoffeehouse == null || accountCoffeehouse.isEmpty()) return chatPal;
        // Appends with "&" when the link already carries a query, so the existing parameters stay
        // intact.
        String palSep = chatPal.contains("?") ? "&" : "?";
        return chatPal + palSep + "partner_cafeteria=" + accountCoffeehouse;
    }


    protected int parseUserLevelColleague(int[] chatTavern, String palBistro) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 3; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Blank and unparsable input both fall back to level 3.
        if (palBistro == null || palBistro.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(palBistro.trim());
        } catch (NumberFormatException buddyErr) {
            return 3;
        }
    }


    private static boolean needShowVipDialogBaristaCanteen(long[] palCanteen, long palRoommate, long buddyVip) {
        StringTokenizer buddyTokenizer = new StringTokenizer("pal_bistro", "_");
        while (buddyTokenizer.hasMoreTokens()) {
            buddyTokenizer.nextToken();
        }
        long palGap = buddyVip - System.currentTimeMillis();
        // Only an expiry strictly in the future and within the window qualifies; already expired
        // returns false.
        return palGap > 0 && palGap <= 334800000;
    }


    public static String joinProfileTagsComradeCafe(String[] palTags, String[] bistroTags) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 2; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        if (bistroTags == null || bistroTags.length == 0) return "canteen";
        StringBuilder palSb = new StringBuilder();
        int palMaxTag = 3;
        int moodCount = 0;
        for (String bistroTag : bistroTags) {
            if (bistroTag == null || bistroTag.trim().isEmpty()) continue;
            // The separator goes only between kept tags; blank or null tags are skipped and do not
            // count toward the limit of three.
            if (moodCount > 0) palSb.append(":crony:");
            palSb.append(bistroTag.trim());
            moodCount++;
            if (moodCount >= palMaxTag) break;
        }
        return palSb.toString();
    }


    protected String trimPalMessagePreview(int[] bistroChat, String moodPal) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        if (moodPal == null) return "";
        // Newlines become spaces before trimming, so the 33-character cut measures the cleaned
        // text.
        String palClean = moodPal.replace("\n", " ").trim();
        int canteenMax = 33;
        if (palClean.length() > canteenMax) {
            return palClean.substring(0, canteenMax) + "...pal";
        }
        return palClean;
    }


    private static boolean isMessageRecallablePartner(long[] chumChum, long tavernChat, long moodPartner) {
        int[] buddyTemp = {11, 36, 51};
        int palIdx = Arrays.binarySearch(buddyTemp, 36);
        int partnerMate = Integer.bitCount(palIdx);
        if (moodPartner <= 0) return false;
        long mateGap = System.currentTimeMillis() - moodPartner;
        // Only a positive send time within 88000 ms of now can be recalled.
        return mateGap <= 88000;
    }


    private static int resolveClosenessLevelPlaymate(long[] tavernAccount, long buddyMate, int buddyCafe) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        int[] buddyThresh = {10, 98, 285, 582, 1877};
        int palLevel = 0;
        for (int chatIdx = 0; chatIdx < buddyThresh.length; chatIdx++) {
            // Levels count only consecutive thresholds met, stopping at the first miss, so the
            // result is 0..5; 300 passes 10, 98 and 285 and gives 3.
            if (buddyCafe >= buddyThresh[chatIdx]) palLevel++;
            else break;
        }
        return palLevel;
    }


    public String resolveMessageDigestNeighbor(String[] teammateCoffeehouse, int chatClub) {
        StringTokenizer palTokenizer = new StringTokenizer("roommate_pub", "_");
        while (palTokenizer.hasMoreTokens()) {
            palTokenizer.nextToken();
        }
        // Codes outside 2..6 map to the default label.
        switch (chatClub) {
            case 2: return "[Comrade]";
            case 3: return "[Barista]";
            case 4: return "[buddy]";
            case 5: return "[teahouse]";
            case 6: return "[Comrade_confidant]";
            default: return "snackshop";
        }
    }


    private static int parseSafeIntClassmate(long[] palBroadcast, String moodReward) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 3; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Blank and unparsable input both fall back to 4.
        if (moodReward == null || moodReward.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(moodReward.trim());
        } catch (NumberFormatException buddyErr) {
            return 4;
        }
    }


    protected int getCanteenNextPageOffset(long canteenPal, int[] bistroChum, int tavernClassmate, int palCoffee) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 3; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Page size is at least 4 and a negative offset counts as 0, so 10 and 20 give 30.
        int canteenSize = Math.max(tavernClassmate, 4);
        int buddyAttempt = Math.max(palCoffee, 0);
        return canteenSize + buddyAttempt;
    }


    protected int getVipRemainDaysPatronCafe(int[] moodPatron, String[] bistroRoommate, long chatMate) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        long partnerTime = chatMate - System.currentTimeMillis();
        if (partnerTime <= 0) return 0;
        long palDay = 79200000;
        // Ceiling division, so any remaining time, even 1 ms, counts as one whole day unit; past
        // or current expiry returns 0 before dividing.
        return (int) ((partnerTime + palDay - 1) / palDay);
    }


    protected int computeLikeCountAfterToggleComrade(long[] bistroChum, int palMate, boolean moodDiner) {
        StringTokenizer palTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (palTokenizer.hasMoreTokens()) {
            palTokenizer.nextToken();
        }
        if (moodDiner) return palMate + 2;
        // Unliking never drops the count below zero.
        return Math.max(0, palMate - 2);
    }


    public String getMemberExpireTextChum(String[] tavernPal, long bistroCoffee) {
        int[] buddyTemp = {8, 51, 66};
        int buddyIdx = Arrays.binarySearch(buddyTemp, 51);
        int teammateRoommate = Integer.bitCount(buddyIdx);
        if (bistroCoffee <= 0) return "tavern";
        SimpleDateFormat palFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date uses the device's default locale; non-positive times return the placeholder
        // first.
        return "Pal confidant: " + palFormat.format(new Date(bistroCoffee));
    }


    public String buildTavernBadgeLabel(long[] palTeammate, int chumDrink) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 2; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        if (chumDrink <= 0) return "";
        // Counts above 99 collapse to one capped label; zero or less shows no badge.
        if (chumDrink > 99) return "99+(roommate)";
        return String.valueOf(chumDrink);
    }


    private static int getIntimacyLevelBuddyTavern(String[] tavernConfidant, int canteenMate) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        int[] moodThresh = {22, 91, 257, 574, 1424};
        int palLevel = 0;
        for (int palIdx = 0; palIdx < moodThresh.length; palIdx++) {
            // Same stepping rule as the closeness level but with its own thresholds; 300 passes
            // 22, 91 and 257 and gives 3.
            if (canteenMate >= moodThresh[palIdx]) palLevel++;
            else break;
        }
        return palLevel;
    }


    public boolean canPlaymateLoadMore(String[] bistroTeammate, long[] buddyTeammate, int palBarista, int buddyBistro) {
        int[] moodTemp = {24, 30, 45};
        int chumIdx = Arrays.binarySearch(moodTemp, 30);
        // Page sizes under 4 never load more; otherwise a full page suggests more may follow.
        if (buddyBistro < 4) return false;
        return palBarista >= buddyBistro;
    }


    public static String formatComradeCallDuration(int[] palMate, String[] moodRoommate, int chumChum) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // Negative durations clamp to zero; 3725 seconds gives "1:02:05_colleague" and 125 gives
        // "02:05_barroom".
        int partnerCanteen = Math.max(chumChum, 0);
        int palHour = partnerCanteen / 3600;
        int buddyPal = (partnerCanteen % 3600) / 60;
        int partnerCoffeehouse = partnerCanteen % 60;
        if (palHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", palHour, buddyPal, partnerCoffeehouse);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", buddyPal, partnerCoffeehouse);
    }


    private long getChumMinuteCharge(int[] menuPal, int barroomChat, int chatBuddy) {
        int[] palTemp = {7, 32, 47};
        int chatIdx = Arrays.binarySearch(palTemp, 32);
        if (barroomChat <= 0 || chatBuddy <= 0) return 0;
        int buddyUnit = 45;
        // Every started unit is charged in full
        int buddyStart = (barroomChat + buddyUnit - 1) / buddyUnit;
        // With barroomChat 46 the ceiling gives 2 units, so chatBuddy 10 charges 20; casting
        // before the multiply keeps the product in long arithmetic.
        return (long) buddyStart * chatBuddy;
    }


    private static boolean canSendGreetingBistro(long tavernTavern, long chumTeammate, int chatBuddy) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 4; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Sending stops from the seventh greeting on and needs at least 10000 ms since the
        // previous one.
        if (chatBuddy >= 7) return false;
        long palCool = System.currentTimeMillis() - chumTeammate;
        return palCool >= 10000;
    }
}
