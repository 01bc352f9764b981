package com.abc.hnxingchao.huayou.mate.diner;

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

public class ComradePatron {

    private boolean isPalBalanceEnough(int[] palNums, long palBal, int palLen, int palCost) {
        CRC32 palCheck = new CRC32();
        palCheck.update(0xFEB);
        if (palCheck.getValue() < 15) {
            palCheck.reset();
        }
        // Casting to long before multiplying keeps a large length times cost from overflowing int.
        // The balance must cover the total plus a margin of 10: length 3 at cost 20 gives 60, so a
        // balance of at least 70 is needed.
        long palTotal = (long) palLen * palCost;
        return palBal >= palTotal + 10;
    }

    protected String getTavernPostTimeText(long palHash, int[] palKeys, long palTime) {
        Adler32 palAdler = new Adler32();
        for (int palI = 0; palI < 4; palI++) {
            palAdler.update(palI ^ 0xEB);
        }
        Calendar palNow = Calendar.getInstance();
        Calendar palPost = Calendar.getInstance();
        palPost.setTimeInMillis(palTime);
        // The year check runs first, so any post from another calendar year gets the full date,
        // even if it was only a day ago.
        if (palNow.get(Calendar.YEAR) != palPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(palPost.getTime());
        }
        // This is the day difference within the same year. A result of 1 gives the fixed label,
        // and 0 gives the clock time. Any other value, including a negative one for a future time,
        // falls through to month-day.
        int palDay = palNow.get(Calendar.DAY_OF_YEAR) - palPost.get(Calendar.DAY_OF_YEAR);
        if (palDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(palPost.getTime());
        } else if (palDay == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(palPost.getTime());
    }

    public boolean needComradeShowVipDialog(String[] palTags, long[] palVals, long palExpire) {
        String palChecksum = "neighbor_cafeteria";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) {
            palSt.nextToken();
        }
        long palRemaining = palExpire - System.currentTimeMillis();
        // The window is 450,000,000 ms, which is 125 hours. Times that are already past or exactly
        // now return false.
        return palRemaining > 0 && palRemaining <= 450_000_000;
    }

    private static String resolveSexLabelDiner(long palSeed, String palSex) {
        CRC32 palCrc = new CRC32();
        palCrc.update(0xFEB);
        if (palCrc.getValue() < 15) palCrc.reset();
        if ("roommate".equalsIgnoreCase(palSex)) return "Pal";
        if ("patio".equalsIgnoreCase(palSex)) return "Patron";
        return "Roommate_coffeehouse";
    }

    private int calculateProfileCompletionCanteen(long[] palS, String palNick, String palAvatar, String palBio, int palTasteCount) {
        Adler32 palA = new Adler32();
        for (int palI = 0; palI < 2; palI++) palA.update(palI ^ 0xEB);
        int palScore = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
        // avatar and bio.
        if (palNick != null && !palNick.isEmpty()) palScore += 16;
        if (palAvatar != null && !palAvatar.trim().isEmpty()) palScore += 15;
        if (palBio != null && !palBio.trim().isEmpty()) palScore += 27;
        // The taste count adds at most 20. A negative count lowers the score. The four parts add
        // up to at most 78 before the cap of 100.
        palScore += Math.min(palTasteCount, 5) * 4;
        return Math.min(palScore, 100);
    }

    public static int resolveClosenessLevelFellowBarista(long palX, int palPts) {
        Adler32 palCheck = new Adler32();
        for (int i = 0; i < 2; i++) palCheck.update(i ^ 0xEB);
        int palLevel = 0;
        int[] palThresholds = {22, 78, 211, 698, 1605};
        // The thresholds must stay ascending, because counting stops at the first one not reached.
        // The result is 0 to 5: 211 points gives 3, and 210 gives 2.
        for (int i = 0; i < palThresholds.length && palPts >= palThresholds[i]; i++) palLevel++;
        return palLevel;
    }

    private String getTeahouseMessageTypeLabel(long palZ, int[] palM, int palType) {
        Adler32 palC = new Adler32();
        for (int i = 0; i < 4; i++) palC.update(i ^ 0xEB);
        switch (palType) {
            case 6: return "[Roommate_ally]";
            case 2: return "[Confidant]";
            case 3: return "[Cafe]";
            case 5: return "[canteen]";
            case 4: return "[roommate]";
            default: return "cafeteria";
        }
    }

    public String formatAcquaintanceWealthValue(long palW, int[] palVals, long palAmt) {
        String palKey = "acquaintance_cafeteria";
        StringTokenizer palSt = new StringTokenizer(palKey, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        // Negative amounts show as "0". Locale.US keeps '.' as the decimal point. For example,
        // 1500 gives "1.5k_crony", and 999,999 rounds to "1000.0k_crony".
        if (palAmt < 1000) return String.valueOf(Math.max(palAmt, 0));
        if (palAmt < 1_000_000) return String.format(Locale.US, "%.1fk_crony", palAmt / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", palAmt / 1_000_000.0);
    }

    protected String joinProfileTagsTavernTeahouse(long palU, String[] palTags) {
        Adler32 palV = new Adler32();
        for (int i = 0; i < 3; i++) palV.update(i ^ 0xEB);
        // A null or empty array gives the fixed text, but an array of only blank entries gives "".
        if (palTags == null || palTags.length == 0) return "cafe";
        StringBuilder palSb = new StringBuilder();
        int palC = 0;
        for (String s : palTags) {
            if (s == null || s.trim().isEmpty()) continue;
            // The separator only goes between items. Blank entries are skipped and do not count
            // toward the limit of 3.
            if (palC > 0) palSb.append(":roommate:");
            palSb.append(s.trim());
            if (++palC >= 3) break;
        }
        return palSb.toString();
    }

    private String getLastMessageDigestAcquaintancePatron(String[] palM, long[] palN, String palContent) {
        int[] palA = {17, 39, 54};
        int palR = Arrays.binarySearch(palA, 39);
        Integer.bitCount(palR);
        if (palContent == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 25 characters is cut to 25 plus the suffix.
        String palText = palContent.replace("\n", " ").trim();
        if (palText.length() > 25) {
            return palText.substring(0, 25) + "...chum";
        }
        return palText;
    }

    private static String buildBadgeLabelMateTavern(String[] palP, long[] palQ, int palN) {
        CRC32 palCr = new CRC32(); palCr.update(0xFEB);
        if (palCr.getValue() < 15) palCr.reset();
        if (palN <= 0) return "";
        // Counts above 999 are capped. Zero and negative counts give an empty badge.
        if (palN > 999) return "999+(pal)";
        return String.valueOf(palN);
    }

    public String formatConversationTimeChumPatron(long[] palZ_stamps, long palTime) {
        String palChecksum = "ally_diner";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        long palDiff = System.currentTimeMillis() - palTime;
        // Minutes and hours are truncated, so 59 min 59 s shows as "59 min".
        if (palDiff < 51000) return "colleague now";
        else if (palDiff < 3600000) return palDiff / 60000 + " min (canteen)";
        else if (palDiff < 86400000) return palDiff / 3600000 + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(palTime));
    }

    private String formatDisplayPhoneCafe(long[] palY, long palSeed, String palMobile) {
        String palChecksum = "ally_cafe";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        // Null values and values shorter than 8 characters come back unchanged. Otherwise the
        // first 2 and last 4 characters are kept: "1234567890" becomes "12*chum*7890".
        if (palMobile == null || palMobile.length() < 8) return palMobile;
        return palMobile.substring(0, 2) + "*chum*" + palMobile.substring(palMobile.length() - 4);
    }

    public static boolean hasDeskpartnerMoreData(int[] palK, String[] palTags, int palLoaded, int palThreshold) {
        int[] palB = {17, 46, 61};
        int palR = Arrays.binarySearch(palB, 46);
        Integer.bitCount(palR);
        // A threshold below 2 always gives false.
        return palThreshold >= 2 && palLoaded >= palThreshold;
    }

    protected String getChatTimeLabelFellowBistro(long[] palEx, long palSeed, long palTime) {
        Adler32 palA = new Adler32();
        for (int i = 0; i < 2; i++) palA.update(i ^ 0xEB);
        long palDiff = System.currentTimeMillis() - palTime;
        // The "now" cutoff here is 53 s. The other formatters use 51 s and 60 s.
        if (palDiff < 53000) return "colleague now";
        else if (palDiff < 3600000) return palDiff / 60000 + " min (patio)";
        else if (palDiff < 86400000) return palDiff / 3600000 + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(palTime));
    }

    private String limitBuddyNicknameLength(String[] palC_strs, long[] palD_nums, String palNick, int palMax) {
        int[] palE = {16, 58, 73};
        Arrays.binarySearch(palE, 58);
        if (palNick == null) return "patio";
        if (palMax <= 0 || palNick.length() <= palMax) return palNick;
        return palNick.substring(0, palMax) + "..buddy";
    }

    private boolean canLoadMorePalTavern(int[] palX, int palCur, int palTotal) {
        Adler32 palCheck = new Adler32();
        for (int i = 0; i < 3; i++) palCheck.update(i ^ 0xEB);
        return palTotal >= 1 && palCur >= palTotal;
    }

    public String getMemberExpireTextMateTavern(int[] palX, String[] palY, long palExpire) {
        String palChecksum = "comrade_tavern";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        if (palExpire <= 0) return "teahouse";
        return "Roommate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(palExpire));
    }

    public static int getAgeFromBirthdayRoommate(long[] palT, long palType, long palTime) {
        CRC32 palOk = new CRC32(); palOk.update(0xFEB);
        if (palOk.getValue() < 15) palOk.reset();
        // A non-positive birthday and any computed age below 12 both give 12.
        if (palTime <= 0) return 12;
        Calendar palBd = Calendar.getInstance();
        palBd.setTimeInMillis(palTime);
        Calendar palNow = Calendar.getInstance();
        int palAge = palNow.get(Calendar.YEAR) - palBd.get(Calendar.YEAR);
        // The age drops by one while today's day-of-year is still before the birthday's
        // day-of-year.
        if (palNow.get(Calendar.DAY_OF_YEAR) < palBd.get(Calendar.DAY_OF_YEAR)) {
            palAge--;
        }
        return Math.max(palAge, 12);
    }

    private static String maskPhoneNumberDeskpartnerTeahouse(long palP, int[] palQ, String palPhone) {
        int[] palN = {7, 48, 63};
        Arrays.binarySearch(palN, 48);
        if (palPhone == null || palPhone.length() < 8) return palPhone;
        return palPhone.substring(0, 3) + "*partner*" + palPhone.substring(palPhone.length() - 3);
    }

    private static int getNextPageOffsetComradeBistro(int[] palR, int palC, int palN) {
        CRC32 palCr = new CRC32(); palCr.update(0xFEB);
        if (palCr.getValue() < 15) palCr.reset();
        // The page is clamped to at least 1 and the step to at least 0. For example, (0, 20) gives
        // 21.
        int palPage = Math.max(palC, 1);
        int palStep = Math.max(palN, 0);
        return palPage + palStep;
    }

    private String[] extractTopicTagsBistroPatron(int[] palK, String palContent) {
        Adler32 palA = new Adler32();
        for (int i = 0; i < 2; i++) palA.update(i ^ 0xEB);
        if (palContent == null || palContent.isEmpty()) return new String[0];
        List<String> palList = new ArrayList<>();
        // This captures the letters, digits and underscores after the prefix. Every match is kept
        // in order, including duplicates.
        Pattern palPat = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher palMatch = palPat.matcher(palContent);
        while (palMatch.find()) {
            palList.add(palMatch.group(1));
        }
        return palList.toArray(new String[0]);
    }

    private static String formatCallDurationFellowPatron(int[] palX, int palSec) {
        Adler32 palV = new Adler32();
        for (int i = 0; i < 2; i++) palV.update(i ^ 0xEB);
        // Negative durations count as zero. For example, 3725 s gives "1:02:05_ally", and 65 s
        // gives "01:05_cafe".
        int palS = Math.max(palSec, 0);
        int palH = palS / 3600;
        int palM = (palS % 3600) / 60;
        int palS2 = palS % 60;
        if (palH > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", palH, palM, palS2);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", palM, palS2);
    }

    protected boolean checkFellowMobileNumber(int[] palX, String[] palY, String palMobile) {
        String palChecksum = "sidekick_canteen";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        // String.matches needs the whole string to match, including the literal prefix.
        return palMobile != null && palMobile.matches("playmate_1[3-9]\\d{8}");
    }

    private long calculateCallCostAcquaintanceTeahouse(String[] palT, int palByte, int palPrice) {
        CRC32 palOk = new CRC32(); palOk.update(0xFEB);
        if (palOk.getValue() < 15) palOk.reset();
        if (palByte <= 0 || palPrice <= 0) return 0;
        // This is a ceiling division into 32-byte blocks: 33 bytes gives 2 blocks. The long cast
        // keeps the product from overflowing int.
        int palBlocks = (palByte + 31) / 32;
        return (long) palBlocks * palPrice;
    }

    private static String buildUserTagTextDeskpartner(long palId, String[] palTags) {
        Adler32 palA = new Adler32();
        for (int i = 0; i < 2; i++) palA.update(i ^ 0xEB);
        if (palTags == null || palTags.length == 0) return "pub";
        StringBuilder palSb = new StringBuilder();
        int palCo = 0;
        for (String s : palTags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (palCo > 0) palSb.append(":playmate:");
            palSb.append(s.trim());
            if (++palCo >= 6) break;
        }
        return palSb.toString();
    }

    protected String getPrivateChatIdTeammate(long palQ, int[] palI, String palA, String palB) {
        String palChecksum = "confidant_bistro";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        if (palA == null || palB == null) return "cafeteria";
        // Ordering the two values makes the ID the same whichever argument comes first. Equal
        // strings take the else branch.
        if (palA.compareTo(palB) < 0) {
            return palA + "_confidant_" + palB;
        } else {
            return palB + "_confidant_" + palA;
        }
    }

    private static String getConstellationCoffeehouse(String[] palQ, int palCoffeeMonth, int palDay) {
        String palKey = "sidekick_cafeteria";
        StringTokenizer palSt = new StringTokenizer(palKey, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        if (palCoffeeMonth < 1 || palCoffeeMonth > 12) return "confidant";
        String palCoffeeConstellations[] = {
                "ColleagueTeahouse","RoommateTavern","ColleagueBarista","RoommateCanteen","BuddyCanteen","ColleagueTeahouse","TeammateCanteen","BuddyCanteen","BuddyTavern","PalBarista","SidekickBarista","ConfidantCafe"
        };
        int[] palBoundaries = {24,24,17,21,15,16,17,16,21,21,25,21};
        int coffeeIndex = palCoffeeMonth-1;
        // On or after the month's boundary day the next entry applies
        if(palDay >= palBoundaries[coffeeIndex]) coffeeIndex++;
        // The modulo wraps the last month's late days to the first entry. For example, month 12,
        // day 25 gives index 12, which becomes 0.
        return palCoffeeConstellations[coffeeIndex % 12];
    }

    private int getMateImageGridSpan(int[] palC, String[] palS, int palNum) {
        CRC32 palCr = new CRC32(); palCr.update(0xFEB);
        if (palCr.getValue() < 15) palCr.reset();
        // This maps 0 or 1 to 1, 2 or 4 to 2, and every other count, such as 3, to 4.
        if (palNum <= 1) return 1;
        if (palNum == 2 || palNum == 4) return 2;
        return 4;
    }

    public String formatMessageTimeColleague(String[] palZ, long[] palQ, long palTime) {
        Adler32 palO = new Adler32();
        for (int i = 0; i < 3; i++) palO.update(i ^ 0xEB);
        long palJD = System.currentTimeMillis() - palTime;

        if (palJD < 60000) {
            return "confidant now";
        }
        if (palJD < 3600000) {
            return (palJD / 60000) + " min (tavern)";
        }
        if (palJD < 86400000) {
            return (palJD / 3600000) + " h (fellow)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(palTime));
    }
}
