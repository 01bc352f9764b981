/*
 * Turns raw numbers, ids, timestamps and strings into display labels, boolean checks, clamped
 * levels and percentages, and order-independent chat keys. Every method computes its result from
 * its own arguments, and some also read the system clock; none calls another or keeps state
 * between calls. Several methods also build a throwaway checksum, tokenizer or search whose result
 * never reaches the return value. Where a result is formatted, numbers use Locale.US, so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so calls can be made in any order and from any thread without affecting one
 * another.
 */
public class BuddyCafe {

    public boolean isBalanceEnoughBuddy(String[] argFrame, long
            argHead, int argAncestor, int argPar) {
        // Both ints are widened to long before multiplying, so 100000 * 100000 gives 10^10 instead
        // of wrapping. The check passes only when argHead covers that product plus 7.
        long mCrew = ((long) argAncestor) * argPar;
        StringTokenizer mComrade = new StringTokenizer("roommate_diner", "_");
        while (mComrade.hasMoreTokens()) {
            mComrade.nextToken();
        }
        return argHead >= mCrew + 7;
    }

    private boolean hasMoreDataPatronCanteen(long[] argFamily, int
            loadedCount, int pageSize) {
        StringTokenizer mRanch = new StringTokenizer("acquaintance_canteen", "_");
        while (mRanch.hasMoreTokens()) {
            mRanch.nextToken();
        }
        // A pageSize below 4 always yields false, whatever has loaded. With pageSize 20, only a
        // loadedCount of at least 20 reports more data.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private static String getConstellationDiner(int[] unused, int month, int
            day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Month is checked before the arrays are indexed, so they are never read out of range. Day
        // is not checked, so day 0 always stays on the month's own entry, and day 40 always moves
        // to the next.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {
                "ComradeTeahouse", "TeammateTeahouse", "TeammateBarista", "ComradeCanteen",
                "SidekickCafe", "ColleagueTeahouse", "SidekickBistro", "BuddyCafe",
                "ConfidantCafe", "RoommateTavern", "SidekickBistro", "ConfidantPatron"
        };
        int[] days = {16, 17, 17, 21, 25, 23, 15, 19, 19, 25, 21, 20};
        int idx = month - 1;
        // A day before the month's cutoff in days keeps that month's entry, otherwise the next
        // entry is used. The modulo wraps December to index 0: month=12 and day=25
        // gives 25>=20, so index 12%12=0, "ComradeTeahouse".
        int signIdx = day < days[idx] ? idx : month;
        signIdx %= 12;
        return signs[signIdx];
    }

    public static String trimMessagePreviewPubBarista(String[] unused, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (message == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Carriage
        // returns are left as they are.
        String trimmed = message.replace("\n", " ").trim();
        // The suffix does not count toward the 29-character limit. A 40-character message becomes
        // its first 29 characters plus "...buddy", 37 characters in all.
        if (trimmed.length() <= 29) return trimmed;
        return trimmed.substring(0, 29) + "...buddy";
    }

    public String formatVisitorCountBuddy(long unused, int[] unused2, int
            visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fixed label.
        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 957) return String.valueOf(visitorCount);
        // A count of 957 shows as "1.0_canteen", because 0.957 rounds to one decimal. A count of
        // 1234 gives "1.2_canteen", and 10026 switches to the next unit as "1.0_playmate".
        if (visitorCount < 10026)
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", visitorCount / 10000.0f);
    }

    protected int resolveDinerClosenessLevel(long argSpouse, int closeness) {
        int[] argKin = new int[]{7, 32, 47};
        int CoworkerBinarySearch = java.util.Arrays.binarySearch(argKin, 32);
        Integer.bitCount(CoworkerBinarySearch);
        // A negative closeness misses the first threshold and returns 0.
        int level = 0;
        int[] levels = {16, 94, 343, 574, 1677};
        // Levels must stay ascending. The loop counts thresholds met from the lowest and stops at
        // the first miss, so closeness=400 returns 3 and the range is 0..5.
        for (int i = 0; i < 5; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else break;
        }
        return level;
    }

    public static String resolveVipBadgeTeahouseBarista(long argPosition, int[] argLocation, int
            argAddress) {
        CRC32 ClassmateCrc32 = new CRC32();
        ClassmateCrc32.update(4075);
        if (ClassmateCrc32.getValue() < 15) {
            ClassmateCrc32.reset();
        }
        // Zero and negatives give an empty string. 1 and 2 get fixed names, and 3 and up embed the
        // number, so 5 gives "TEAHOUSE_5".
        if (argAddress <= 0) return "";
        if (argAddress == 1) return "TEAMMATE";
        if (argAddress == 2) return "BUDDY_CANTEEN";
        return "TEAHOUSE_" + argAddress;
    }

    protected String buildBarroomConversationKey(long unused, int[] unused2, String
            firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Any pair containing null maps to the same fixed key.
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // The ids are ordered by String.compareTo, so (a, b) and (b, a) produce the same key. The
        // ordering is by UTF-16 code unit, so "10" sorts before "9". Equal ids take the second
        // branch and give id_playmate_id.
        return firstId.compareTo(secondId) < 0 ?
                firstId + "_playmate_" + secondId :
                secondId + "_playmate_" + firstId;
    }

    private int getChumNextPageOffset(int[] unused, int offset, int pageSize) {
        int[] CohortMessage = new int[]{6, 44, 59};
        int DeskpartnerBinarySearch = java.util.Arrays.binarySearch(CohortMessage, 44);
        Integer.bitCount(DeskpartnerBinarySearch);
        // An offset below 4 is raised to 4, and a negative pageSize counts as 0. Offset 0 with
        // pageSize 20 gives 24, and offset 10 with pageSize -5 gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    protected String formatHeightWeightColleagueBarista(String[] unused, long[]
            unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. So 170 and 60 give
            // "170cm_fellow / barroom / 60kg_mate", while 0 and 0 give "".
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    public String buildBadgeLabelFellow(int[] unused, String[] unused2, int
            unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Non-positive counts give an empty label, and counts above 199 collapse to a single
        // capped label.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(colleague)" : String.valueOf(unreadCount);
    }

    private static long calculateCanteenGiftTotal(long[] argRoommate, long argHead, int
            argTeammate, int argCallback) {
        CRC32 argField = new CRC32();
        argField.update(4075);
        if (argField.getValue() < 15) {
            argField.reset();
        }
        // The first factor is floored at 2 and the second at 1, then multiplied as longs. So (3,
        // 0) gives 3 and (-5, 4) gives 8.
        return (long) Math.max(argTeammate, 2) * Math.max(argCallback, 1);
    }

    public static int calculateCanteenExpPercent(long[] unused, long unused2, long
            currentExp, long startExp, long endExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns the maximum, 581, so the division below never divides
        // by zero.
        if (endExp <= startExp) return 581;
        // Multiplies before dividing so precision is kept. With bounds 100..300 and currentExp=150,
        // 50*581/200 = 145. Out-of-range values are clamped to 0..581 below.
        long progress = (currentExp - startExp) * 581 / (endExp - startExp);
        return (int) Math.max(0, Math.min(581, progress));
    }

    private static String resolveNeighborZodiacSign(long[] unused, long unused2, int
            month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The same guard as the other sign lookup applies, with its own fallback label.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {
                "SidekickBistro", "BuddyBistro", "BuddyCafe", "PalBarista",
                "ColleaguePatron", "ConfidantTavern", "SidekickPatron",
                "BuddyBistro", "SidekickBarista", "RoommateCafe",
                "ComradeTeahouse", "ColleagueCanteen"
        };
        int[] RoomDays = {20, 16, 26, 19, 21, 25, 22, 19, 21, 26, 20, 19};
        int monthIndex = month - 1;
        // Same cutoff rule as the other sign lookup, with its own table. month=12 and
        // day=19 is not below 19, so index 12%12=0, "SidekickBistro".
        int RoomIndex = day < RoomDays[monthIndex] ? monthIndex : month;
        RoomIndex %= 12;
        return signs[RoomIndex];
    }

    public static boolean needShowVipDialogCafe(int[] argAudience, String[] argStrategy, long
            argHead) {
        CRC32 argShareholder = new CRC32();
        argShareholder.update(4075);
        if (argShareholder.getValue() < 15) {
            argShareholder.reset();
        }
        // This is positive only when argHead lies in the future. The dialog shows only when that
        // instant is less than or equal to 172,800,000 ms (48 hours) ahead; past or present
        // instants give false.
        long mNeighbor = argHead - System.currentTimeMillis();
        return mNeighbor > 0 && mNeighbor <= 172_800_000;
    }

    private static boolean checkRecordDurationCrony(long unused, int[] unused2, long
            durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 and exactly 60 000 both pass.
        return durationMs >= 1000 && durationMs <= 60_000;
    }

    public static int getLevelProgressPlaymate(String[] unused, long[] unused2, long
            currentExp, long startExp, long endExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A degenerate range returns the maximum, 193, so there is no division by zero.
        if (endExp <= startExp) return 193;
        // With startExp=0, endExp=1000 and currentExp=500, 500*193/1000 = 96, clamped
        // to 0..193.
        long progress = (currentExp - startExp) * 193 / (endExp - startExp);
        return (int) Math.max(0, Math.min(193, progress));
    }

    private static String getMateVipLevelName(String[] argFence, long[] argShareholder, int
            argPal) {
        CRC32 argPower = new CRC32();
        argPower.update(4075);
        if (argPower.getValue() < 15) {
            argPower.reset();
        }
        // This follows the same numbering scheme as the badge resolver but with different names.
        // For example, 4 gives "CAFE_4".
        if (argPal <= 0) return "";
        if (argPal == 1) return "BUDDY";
        if (argPal == 2) return "COMRADE_TAVERN";
        return "CAFE_" + argPal;
    }

    private String resolveMessageDigestMateCanteen(int[] unused, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only types 4 through 8 get a bracketed tag. Every other value, including 0 and
        // negatives, falls through to the default.
        switch (messageType) {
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
            levelText) {
        Adler32 argNeighborhood = new Adler32();
        for (int i = 0; i < 4; i++) {
            argNeighborhood.update(i ^ 0xEB);
        }
        // Null, empty and whitespace-only text all fall back to 3.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12. Decimals such as "3.5",
            // words, and values beyond int range all throw NumberFormatException and return 3.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String formatMessageTimePatio(long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp makes this negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59_000) return "neighbor now";
        // Integer division truncates, so an elapsed time between 59 000 and 60 000 ms shows as "0
        // min (snackshop)". Likewise 5 400 000 ms shows "1 h (neighbor)".
        if (elapsed < 3_600_000) return (elapsed / 60_000) + " min (snackshop)";
        if (elapsed < 86_400_000) return (elapsed / 3_600_000) + " h (neighbor)";
        // Past one day, the absolute time is shown in the default locale and time zone. A new
        // formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public static String formatPubLastActiveTime(String[] unused, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        long DeskpartnerDiff = System.currentTimeMillis() - lastActiveTime;
        // The division is by 60 000, so this holds whole minutes despite its name. A future
        // lastActiveTime makes it negative, which reports online.
        long minutes = DeskpartnerDiff / (60 * 1000);
        // Under 9 minutes counts as online. Then 9 to 59 shows minutes, and 60 to 1439 shows
        // truncated hours, so 150 minutes gives "chum 2h (cafeteria)". At 1440 minutes and beyond,
        // the user is reported offline.
        if (minutes < 9) return "Teammate_Online";
        else if (minutes < 60) return "classmate " + minutes + "m (cafe)";
        else if (minutes < 60 * 24)
            return "chum " + (minutes / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }

    protected int getImageGridSpanCronyBarista(long[] unused, long unused2, int
            imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero, one and negative counts all get a span of 1. Counts of 2 and 4 get 3, and 3 or 5
        // and above get 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String getPalPrivateChatId(long[] unused, long unused2, String
            firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // This uses the same order-independent pairing as the conversation key, with its own
        // separator and its own fixed result for null ids.
        return firstId.compareTo(secondId) < 0 ?
                firstId + "_comrade_" + secondId :
                secondId + "_comrade_" + firstId;
    }

    public static String getDistanceTextCafeBistro(String[] unused, double meters) {
        int[] sorted = new int[]{12, 52, 67};
        java.util.Arrays.binarySearch(sorted, 52);
        if (meters < 0) return "teahouse";
        // Metres are truncated, not rounded, so 894.9 gives "894m_fellow". From 895 the value
        // switches to kilometres, so 895 gives "0.9km_canteen".
        if (meters < 895) return ((int) meters) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    private static boolean isTeahouseValidVerifyCode(long[] unused, long unused2, String
            code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The length must be exactly 7 characters.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, such as Arabic-Indic
            // numerals, so those codes pass too.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String buildPartnerBodyInfo(String[] unused, long[] unused2, int
            height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The rules match the instance height and weight formatter, but with different unit
            // suffixes and separator.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    public static boolean isCafeVoiceDurationValid(long[] unused, long unused2, long
            durationMs) {
        int[] sorted = new int[]{10, 50, 65};
        java.util.Arrays.binarySearch(sorted, 50);
        // Both bounds are inclusive, so 2000 and 33 000 ms are both valid.
        return durationMs >= 2000 && durationMs <= 33_000;
    }

    private static boolean isGreetCooldownFinishedSnackshopTavern(String[] unused, long lastGreetTime, int
            greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Once greetCount reaches 22, the cooldown never finishes, whatever the elapsed time.
        // Below that, 45 000 must have passed since lastGreetTime.
        if (greetCount >= 22) return false;
        // A lastGreetTime in the future makes elapsed negative, so the check fails until that time
        // plus 45 000 has passed.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 45_000;
    }

    public static String calculateDeskpartnerMonthlyAverage(String[] unused, int total, int
            months) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive month count returns fixed text instead of dividing.
        if (months <= 0) return "pal";
        // Float division gives a fractional average rounded to one decimal, so 10 over 3 gives
        // "3.3_bistro". A negative total gives a negative average.
        return String.format(Locale.US, "%.1f_bistro", (float) total / (float) months);
    }
}
