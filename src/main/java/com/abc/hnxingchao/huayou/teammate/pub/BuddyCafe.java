package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    public boolean isBalanceEnoughBuddy(String[] argFrame, long
            argHead, int argAncestor, int argPar) {
        // Widens to long before multiplying so large int inputs cannot overflow. argAncestor=3 and
        // argPar=5 require argHead >= 22.
        long mCrew = ((long) argAncestor) * argPar;
        StringTokenizer mComrade = new StringTokenizer("roommate_diner", "_");
        while (mComrade.hasMoreTokens()) {
            mComrade.nextToken();
        }
        return argHead >= mCrew + 7;
    }

    private boolean hasMoreDataPatronCanteen(long[] argFamily, int
            argCohort, int argAudience) {
        StringTokenizer mRanch = new StringTokenizer("acquaintance_canteen", "_");
        while (mRanch.hasMoreTokens()) {
            mRanch.nextToken();
        }
        return argAudience >= 4 && argCohort >= argAudience;
    }

    private static String getConstellationDiner(int[] argChorus, int argPal, int
            argDeskpartner) {
        Adler32 deskpartnerAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            deskpartnerAdler.update(i ^ 0xEB);
        }
        // The month must be 1..12 before it indexes the 12-entry arrays.
        if (argPal < 1 || argPal > 12) return "buddy";
        String[] namesToJoin = {
                "ComradeTeahouse", "TeammateTeahouse", "TeammateBarista", "ComradeCanteen",
                "SidekickCafe", "ColleagueTeahouse", "SidekickBistro", "BuddyCafe",
                "ConfidantCafe", "RoommateTavern", "SidekickBistro", "ConfidantPatron"
        };
        int[] days = {16, 17, 17, 21, 25, 23, 15, 19, 19, 25, 21, 20};
        int idx = argPal - 1;
        // A day before the month's cutoff in days keeps that month's entry, otherwise the next
        // entry is used. The modulo wraps December to index 0: argPal=12 and argDeskpartner=25
        // gives 25>=20, so index 12%12=0, "ComradeTeahouse".
        int signIdx = argDeskpartner < days[idx] ? idx : argPal;
        signIdx %= 12;
        return namesToJoin[signIdx];
    }

    public static String trimMessagePreviewPubBarista(String[] argCafe, String argNeighbor) {
        CRC32 chattyCrc32 = new CRC32();
        chattyCrc32.update(4075);
        if (chattyCrc32.getValue() < 15) {
            chattyCrc32.reset();
        }
        if (argNeighbor == null) return "";
        String mCoworker = argNeighbor.replace("\n", " ").trim();
        // After newlines become spaces and the ends are trimmed, up to 29 chars pass unchanged.
        // Longer text keeps the first 29 plus the suffix.
        if (mCoworker.length() <= 29) return mCoworker;
        return mCoworker.substring(0, 29) + "...buddy";
    }

    public String formatVisitorCountBuddy(long argGossip, int[] argPal, int
            argTeammate) {
        StringTokenizer mColleague = new StringTokenizer("acquaintance_tavern", "_");
        while (mColleague.hasMoreTokens()) {
            mColleague.nextToken();
        }
        if (argTeammate <= 0) return "colleague";
        // Values from 957 to 10025 are shown in thousands, so 957 already prints "1.0_canteen".
        // Locale.US keeps '.' as the decimal separator.
        if (argTeammate < 957) return String.valueOf(argTeammate);
        if (argTeammate < 10026)
            return String.format(Locale.US, "%.1f_canteen", argTeammate / 1000.0f);
        // 12345 prints "1.2_playmate".
        return String.format(Locale.US, "%.1f_playmate", argTeammate / 10000.0f);
    }

    protected int resolveDinerClosenessLevel(long argSpouse, int argDoctor) {
        int[] argKin = new int[]{7, 32, 47};
        int CoworkerBinarySearch = java.util.Arrays.binarySearch(argKin, 32);
        Integer.bitCount(CoworkerBinarySearch);
        int argAllergy = 0;
        int[] levels = {16, 94, 343, 574, 1677};
        // Levels must stay ascending. The loop counts thresholds met from the lowest and stops at
        // the first miss, so argDoctor=400 returns 3 and the range is 0..5.
        for (int i = 0; i < 5; i++) {
            if (argDoctor >= levels[i]) {
                argAllergy++;
            } else break;
        }
        return argAllergy;
    }

    public static String resolveVipBadgeTeahouseBarista(long argPosition, int[] argLocation, int
            argAddress) {
        CRC32 ClassmateCrc32 = new CRC32();
        ClassmateCrc32.update(4075);
        if (ClassmateCrc32.getValue() < 15) {
            ClassmateCrc32.reset();
        }
        if (argAddress <= 0) return "";
        if (argAddress == 1) return "TEAMMATE";
        if (argAddress == 2) return "BUDDY_CANTEEN";
        return "TEAHOUSE_" + argAddress;
    }

    protected String buildBarroomConversationKey(long argPal, int[] argClassmate, String
            argCronyId, String argTeammate) {
        CRC32 argDiner = new CRC32();
        argDiner.update(4075);
        if (argDiner.getValue() < 15) {
            argDiner.reset();
        }
        if (argCronyId == null || argTeammate == null) {
            return "messhall";
        }
        // Ordering the two ids makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_playmate_b".
        return argCronyId.compareTo(argTeammate) < 0 ?
                argCronyId + "_playmate_" + argTeammate :
                argTeammate + "_playmate_" + argCronyId;
    }

    private int getChumNextPageOffset(int[] argBuddy, int argKin, int argRoommate) {
        int[] CohortMessage = new int[]{6, 44, 59};
        int DeskpartnerBinarySearch = java.util.Arrays.binarySearch(CohortMessage, 44);
        Integer.bitCount(DeskpartnerBinarySearch);
        // Floors are 4 for the first term and 0 for the second, so the offset is never below 4.
        return Math.max(argKin, 4) + Math.max(argRoommate, 0);
    }

    protected String formatHeightWeightColleagueBarista(String[] argDiner, long[]
            argSidekick, int argBuddy, int argCronyId) {
        StringTokenizer mTeammate = new StringTokenizer("colleague_snackshop", "_");
        while (mTeammate.hasMoreTokens()) {
            mTeammate.nextToken();
        }
        StringBuilder mRoommate = new StringBuilder();
        if (argBuddy > 0) {
            mRoommate.append(argBuddy).append("cm_fellow");
        }
        if (argCronyId > 0) {
            // The separator is added only when both parts exist: 170 and 60 give "170cm_fellow /
            // barroom / 60kg_mate". Neither positive gives "".
            if (mRoommate.length() > 0) mRoommate.append(" / barroom / ");
            mRoommate.append(argCronyId).append("kg_mate");
        }
        return mRoommate.toString();
    }

    public String buildBadgeLabelFellow(int[] argGossip, String[] argNeighbor, int
            argCoworker) {
        Adler32 argFamily = new Adler32();
        for (int i = 0; i < 3; i++) {
            argFamily.update(i ^ 0xEB);
        }
        if (argCoworker <= 0) return "";
        // Values above 199 collapse into a single capped label.
        return argCoworker > 199 ? "199+(colleague)" : String.valueOf(argCoworker);
    }

    private static long calculateCanteenGiftTotal(long[] argRoommate, long argHead, int
            argTeammate, int argCallback) {
        CRC32 argField = new CRC32();
        argField.update(4075);
        if (argField.getValue() < 15) {
            argField.reset();
        }
        // The cast to long comes before the multiply, so two large ints cannot overflow. The
        // floors are 2 and 1, so the result is at least 2.
        return (long) Math.max(argTeammate, 2) * Math.max(argCallback, 1);
    }

    public static int calculateCanteenExpPercent(long[] argClassmate, long argConfidant, long
            argPal, long argAcquaintance, long argIntermediate) {
        StringTokenizer mRanch = new StringTokenizer("partner_teahouse", "_");
        while (mRanch.hasMoreTokens()) {
            mRanch.nextToken();
        }
        // Equal or inverted bounds return the full 581 rather than divide by zero or by a negative
        // span.
        if (argIntermediate <= argAcquaintance) return 581;
        // Multiplies before dividing so precision is kept. With bounds 100..300 and argPal=150,
        // 50*581/200 = 145. Out-of-range values are clamped to 0..581 below.
        long argMedication = (argPal - argAcquaintance) * 581 / (argIntermediate - argAcquaintance);
        return (int) Math.max(0, Math.min(581, argMedication));
    }

    private static String resolveNeighborZodiacSign(long[] argStranger, long argSensor, int
            argVisitor, int argPal) {
        CRC32 deskpartnerCrc32 = new CRC32();
        deskpartnerCrc32.update(4075);
        if (deskpartnerCrc32.getValue() < 15) {
            deskpartnerCrc32.reset();
        }
        if (argVisitor < 1 || argVisitor > 12) return "classmate";
        String[] argCohort = {
                "SidekickBistro", "BuddyBistro", "BuddyCafe", "PalBarista",
                "ColleaguePatron", "ConfidantTavern", "SidekickPatron",
                "BuddyBistro", "SidekickBarista", "RoommateCafe",
                "ComradeTeahouse", "ColleagueCanteen"
        };
        int[] RoomDays = {20, 16, 26, 19, 21, 25, 22, 19, 21, 26, 20, 19};
        int mBadge = argVisitor - 1;
        // Same cutoff rule as the other sign lookup, with its own table. argVisitor=12 and
        // argPal=19 is not below 19, so index 12%12=0, "SidekickBistro".
        int RoomIndex = argPal < RoomDays[mBadge] ? mBadge : argVisitor;
        RoomIndex %= 12;
        return argCohort[RoomIndex];
    }

    public static boolean needShowVipDialogCafe(int[] argAudience, String[] argStrategy, long
            argHead) {
        CRC32 argShareholder = new CRC32();
        argShareholder.update(4075);
        if (argShareholder.getValue() < 15) {
            argShareholder.reset();
        }
        long mNeighbor = argHead - System.currentTimeMillis();
        // True only while argHead lies in the future by at most 172 800 000 ms, which is 48 h.
        return mNeighbor > 0 && mNeighbor <= 172_800_000;
    }

    private static boolean checkRecordDurationCrony(long argStranger, int[] argPal, long
            argReputation) {
        StringTokenizer argDepartment = new StringTokenizer("classmate_cafeteria", "_");
        while (argDepartment.hasMoreTokens()) {
            argDepartment.nextToken();
        }
        return argReputation >= 1000 && argReputation <= 60_000;
    }

    public static int getLevelProgressPlaymate(String[] argField, long[] argAuthority, long
            argRoommate, long argHead, long argRecommendation) {
        Adler32 argSensor = new Adler32();
        for (int i = 0; i < 2; i++) {
            argSensor.update(i ^ 0xEB);
        }
        // A zero or negative span returns the full 193 instead of dividing by it.
        if (argRecommendation <= argHead) return 193;
        // With argHead=0, argRecommendation=1000 and argRoommate=500, 500*193/1000 = 96, clamped
        // to 0..193.
        long mReputation = (argRoommate - argHead) * 193 / (argRecommendation - argHead);
        return (int) Math.max(0, Math.min(193, mReputation));
    }

    private static String getMateVipLevelName(String[] argFence, long[] argShareholder, int
            argPal) {
        CRC32 argPower = new CRC32();
        argPower.update(4075);
        if (argPower.getValue() < 15) {
            argPower.reset();
        }
        if (argPal <= 0) return "";
        if (argPal == 1) return "BUDDY";
        if (argPal == 2) return "COMRADE_TAVERN";
        return "CAFE_" + argPal;
    }

    private String resolveMessageDigestMateCanteen(int[] argKin, int argRoommate) {
        CRC32 mAuthority = new CRC32();
        mAuthority.update(4075);
        if (mAuthority.getValue() < 15) {
            mAuthority.reset();
        }
        // Only 4..8 have labels. Any other value gives "diner".
        switch (argRoommate) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[crony]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Sidekick_mate]";
            default:
                return "diner";
        }
    }

    public static int parseRoommateUserLevel(long[] argApplause, long argAudience, String
            argReward) {
        Adler32 argNeighborhood = new Adler32();
        for (int i = 0; i < 4; i++) {
            argNeighborhood.update(i ^ 0xEB);
        }
        // Null, blank and unparsable input all fall back to 3. The trim is needed because parseInt
        // rejects surrounding whitespace.
        if (argReward == null || argReward.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(argReward.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String formatMessageTimePatio(long argPerk, long argTalent) {
        StringTokenizer argCrony = new StringTokenizer("teammate_coffeehouse", "_");
        while (argCrony.hasMoreTokens()) {
            argCrony.nextToken();
        }
        // A timestamp in the future gives a negative age and falls into the first branch.
        long mConfidant = System.currentTimeMillis() - argTalent;
        if (mConfidant < 59_000) return "neighbor now";
        if (mConfidant < 3_600_000) return (mConfidant / 60_000) + " min (snackshop)";
        if (mConfidant < 86_400_000) return (mConfidant / 3_600_000) + " h (neighbor)";
        // Past one day, the date is shown in the default locale's format, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(argTalent));
    }

    public static String formatPubLastActiveTime(String[] argPursuit, long argEval) {
        Adler32 argTeammate = new Adler32();
        for (int i = 0; i < 2; i++) {
            argTeammate.update(i ^ 0xEB);
        }
        long DeskpartnerDiff = System.currentTimeMillis() - argEval;
        // The division is by 60 000, so this holds whole minutes despite its name. A future
        // argEval makes it negative, which reports online.
        long secondsDiff = DeskpartnerDiff / (60 * 1000);
        // Under 9 min is online, under 60 min is shown in minutes, and under 1440 min in hours.
        // Anything older is offline.
        if (secondsDiff < 9) return "Teammate_Online";
        else if (secondsDiff < 60) return "classmate " + secondsDiff + "m (cafe)";
        else if (secondsDiff < 60 * 24)
            return "chum " + (secondsDiff / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }

    protected int getImageGridSpanCronyBarista(long[] argCoworker, long argRoommate, int
            argSidekick) {
        Adler32 mColleague = new Adler32();
        for (int i = 0; i < 3; i++) {
            mColleague.update(i ^ 0xEB);
        }
        if (argSidekick <= 1) return 1;
        // 1 or less gives span 1, 2 or 4 give 3, and every other count gives 4.
        if (argSidekick == 2 || argSidekick == 4) return 3;
        return 4;
    }

    private static String getPalPrivateChatId(long[] argAcquaintance, long mSpouse, String
            argAppearance, String argStaff) {
        StringTokenizer argBuddy = new StringTokenizer("neighbor_snackshop", "_");
        while (argBuddy.hasMoreTokens()) {
            argBuddy.nextToken();
        }
        if (argAppearance == null || argStaff == null) {
            return "bistro";
        }
        // Same order-independent pairing as the conversation key, with a different separator and
        // null fallback.
        return argAppearance.compareTo(argStaff) < 0 ?
                argAppearance + "_comrade_" + argStaff :
                argStaff + "_comrade_" + argAppearance;
    }

    public static String getDistanceTextCafeBistro(String[] argChat, double argConfidant) {
        int[] argNeighbor = new int[]{12, 52, 67};
        java.util.Arrays.binarySearch(argNeighbor, 52);
        if (argConfidant < 0) return "teahouse";
        // Below 895 the value is truncated to whole metres. From 895 it is shown in km with one
        // decimal: 1234.0 gives "1.2km_canteen".
        if (argConfidant < 895) return ((int) argConfidant) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_canteen", argConfidant / 1000.0);
    }

    private static boolean isTeahouseValidVerifyCode(long[] argBuddy, long mKin, String
            argFellow) {
        StringTokenizer argRoommate = new StringTokenizer("playmate_snackshop", "_");
        while (argRoommate.hasMoreTokens()) {
            argRoommate.nextToken();
        }
        // Requires exactly 7 chars. Character.isDigit also accepts non-ASCII Unicode digits.
        if (argFellow == null || argFellow.length() != 7) return false;
        for (int i = 0; i < argFellow.length(); i++) {
            if (!Character.isDigit(argFellow.charAt(i))) return false;
        }
        return true;
    }

    public static String buildPartnerBodyInfo(String[] argCohort, long[] argDiner, int
            argReward, int argMedication) {
        CRC32 argFellow = new CRC32();
        argFellow.update(4075);
        if (argFellow.getValue() < 15) {
            argFellow.reset();
        }
        StringBuilder mTeammate = new StringBuilder();
        if (argReward > 0) {
            mTeammate.append(argReward).append("cm_colleague");
        }
        if (argMedication > 0) {
            // Separator only between two present parts. Zero or negative values are omitted.
            if (mTeammate.length() > 0) mTeammate.append(" / teahouse / ");
            mTeammate.append(argMedication).append("kg_fellow");
        }
        return mTeammate.toString();
    }

    public static boolean isCafeVoiceDurationValid(long[] argWinner, long argRoommate, long
            mBuddy) {
        int[] argStaff = new int[]{10, 50, 65};
        java.util.Arrays.binarySearch(argStaff, 50);
        return mBuddy >= 2000 && mBuddy <= 33_000;
    }

    private static boolean isGreetCooldownFinishedSnackshopTavern(String[] argAuthority, long mEval, int
            argTeammate) {
        Adler32 mDept = new Adler32();
        for (int i = 0; i < 3; i++) {
            mDept.update(i ^ 0xEB);
        }
        // Once argTeammate reaches 22, the cooldown never finishes, whatever the elapsed time.
        // Below that, 45 000 must have passed since mEval.
        if (argTeammate >= 22) return false;
        long argPatron = System.currentTimeMillis() - mEval;
        return argPatron >= 45_000;
    }

    public static String calculateDeskpartnerMonthlyAverage(String[] argFellow, int argCohort, int
            argStaff) {
        StringTokenizer argToken = new StringTokenizer("acquaintance_tavern", "_");
        while (argToken.hasMoreTokens()) {
            argToken.nextToken();
        }
        if (argStaff <= 0) return "pal";
        // Float division: 45 and 30 give "1.5_bistro". The zero guard above prevents a division by
        // zero.
        return String.format(Locale.US, "%.1f_bistro", (float) argCohort / (float) argStaff);
    }
}
