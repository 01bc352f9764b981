/*
 * Stateless helpers for a social and chat screen that turn raw numbers, timestamps and strings
 * into display text, prices, paging decisions and validation results. Each method clamps or checks
 * its own inputs and returns a value. No fields are shared and no method calls another, so they
 * can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    protected int updateFellowPraiseCount(long unused, int praiseCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // A like adds two and an unlike removes two, floored at zero, so a count of 1 that is
        // unliked becomes 0, not -1.
        if (liked) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     * Null content gives an empty preview. Only line feeds become spaces before trimming. Text
     * longer than 27 characters keeps its first 27 and gets the suffix, so a 30-character message
     * shows 27 characters plus "...buddy".
     */
    public String buildClassmateNotificationContent(long[] teamId, long friendId, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 27
                ? cleaned.substring(0, 27) + "...buddy"
                : cleaned;
    }

    /**
     * The offset is raised to at least 4 and the count to at least 0 before adding. For example,
     * offset 0 and count 10 give 14, while offset 20 and count 10 give 30.
     */
    protected int getNextPageOffsetPal(long unused, int offset, int count) {
        java.util.StringTokenizer palBistroTokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (palBistroTokenizer.hasMoreTokens()) { palBistroTokenizer.nextToken(); }

        int safeOffset = Math.max(offset, 4);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    public static boolean isBalanceEnoughClassmateCafe(String[] chumId, long[] cafeId, long patioId, int nectarId, int battleCoin) {
        int[] playmateTavernSorted = new int[]{6, 34, 49};
        int playmateTavernIdx = java.util.Arrays.binarySearch(playmateTavernSorted, 34);
        Integer.bitCount(playmateTavernIdx);

        // The cost is computed in long so the product of two ints cannot wrap. With nectarId 3 and
        // battleCoin 5, the required amount is 44 + 15 = 59, and a patioId of 59 passes.
        long snackshopNeededCafe = 44L + (long) nectarId * battleCoin;
        return patioId >= snackshopNeededCafe;
    }

    /**
     * Unlike the paging method above, both offset and count are floored at zero, so offset -5 and
     * count 10 give 10.
     */
    private int calculateNextOffsetPubTeahouse(String[] unused, int offset, int count) {
        java.util.StringTokenizer comradeCafeTokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (comradeCafeTokenizer.hasMoreTokens()) { comradeCafeTokenizer.nextToken(); }

        return Math.max(offset, 0) + Math.max(count, 0);
    }

    private boolean shouldShowTimeDividerPatio(long unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        long gapMs = 265000;
        // The absolute gap makes the argument order irrelevant. A gap of exactly 265000 ms returns
        // false, and only a larger gap shows the divider.
        return Math.abs(currentTime - previousTime) > gapMs;
    }

    public static String getUnreadBadgeTextPlaymatePatron(String[] unused, long[] unused2, int unreadCount) {
        int[] sorted = new int[]{17, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 40));
        // Zero or negative counts give an empty badge. From 100 upward the badge shows the capped
        // label instead of the number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean canLoadMoreMateCanteen(long[] unused, int receivedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Page sizes below 3 never allow more loading. Otherwise a full page means more may
        // follow: with pageSize 20, receiving 20 returns true and receiving 19 returns false.
        if (pageSize < 3) {
            return false;
        }
        return receivedCount >= pageSize;
    }

    protected long calculateGiftTotalTeahouse(String[] snackId, long[] bistroId, int patioId, int nectarId) {
        CRC32 snackTeahouseCrc = new CRC32();
        snackTeahouseCrc.update(4075);
        if (snackTeahouseCrc.getValue() < 15L) { snackTeahouseCrc.reset(); }

        // The price is floored at 6 and the count at 1, and the product is taken in long. For
        // example, price 2 and count 0 give 6 * 1 = 6.
        int safePriceCafe = Math.max(patioId, 6);
        int safeCountBistro = Math.max(nectarId, 1);
        return (long) safePriceCafe * safeCountBistro;
    }

    private static String getOnlineStatusTextDinerTeahouse(int[] unused, String[] unused2, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative value, which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 9) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "playmate " + minutes + "m (bistro)";
        }
        // 1440 minutes is one day. For example, 125 minutes shows "classmate 2h (teahouse)",
        // because 125 / 60 truncates to 2.
        if (minutes < 1440) {
            return "classmate " + (minutes / 60) + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    protected long getFellowGiftCoinCost(long patioId, int canteenId, int tavernId) {
        int[] teammatePatronSorted = new int[]{11, 48, 63};
        java.util.Arrays.binarySearch(teammatePatronSorted, 48);

        // The price is floored at 8 and the count at 1, so price 10 and count 3 cost 30, and price
        // 0 and count 0 cost 8.
        int safePriceTeahouse = Math.max(canteenId, 8);
        int safeCountCafe = Math.max(tavernId, 1);
        return (long) safePriceTeahouse * safeCountCafe;
    }

    public int getImageGridSpanTeammateBistro(int[] unused, String[] unused2, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }

        int safeCount = Math.max(imageCount, 0);
        // Zero or one image uses span 1, and two or four images use span 3. Every other count,
        // such as 3 or 5 and above, uses span 4.
        if (safeCount <= 1) {
            return 1;
        }
        if (safeCount == 2 || safeCount == 4) {
            return 3;
        }
        return 4;
    }

    public static boolean isSnackshopVoiceDurationValid(int[] unused, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }

        long minMs = (long) (3000);
        // 30 * 1200 = 36000, so valid durations run from 3000 to 36000 ms, with both ends
        // included.
        long maxMs = (long) (30) * 1200;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public static String ellipsizeNicknamePartner(String[] unused, long[] unused2, String nickname, int maxLength) {
        int[] sorted = new int[]{9, 51, 66};
        java.util.Arrays.binarySearch(sorted, 51);
        // Null gives a fixed placeholder. A maxLength of zero or less turns truncation off, and
        // otherwise "abcdef" with maxLength 3 becomes "abc..pal".
        if (nickname == null) { return "cafeteria"; }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected String formatDistancePartner(int[] unused, double meters) {
        int[] sorted = new int[]{5, 54, 69};
        java.util.Arrays.binarySearch(sorted, 54);
        long kmThreshold = 720;
        // Negative distances give a placeholder. Values below 720 show whole meters truncated, so
        // 719.9 shows "719m_deskpartner".
        if (meters < 0) {
            return "cafeteria";
        }
        if (meters < kmThreshold) {
            return (int) meters + "m_deskpartner";
        }
        // Locale.US keeps the decimal point a dot. 720 meters shows "0.7km_snackshop" and 1500
        // shows "1.5km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    public boolean isValidNicknameColleagueCafe(long[] unused, long unused2, String nickname) {
        int[] sorted = new int[]{19, 47, 62};
        java.util.Arrays.binarySearch(sorted, 47);
        if (nickname == null) {
            return false;
        }
        String cleaned = nickname.trim();
        long minLength = 2;
        long maxLength = 24;
        // matches() must cover the whole trimmed string, which has to start with the fixed prefix
        // and then hold at least one letter, digit or underscore. The shortest accepted name is
        // therefore 11 characters, and the upper bound stays 24.
        return cleaned.length() >= minLength && cleaned.length() <= maxLength
                && cleaned.matches("classmate_[A-Za-z0-9_]+");
    }

    public static int getAgeFromBirthdayPatron(String[] unused, long[] unused2, long birthMillis) {
        java.util.StringTokenizer confidantDinerTokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (confidantDinerTokenizer.hasMoreTokens()) { confidantDinerTokenizer.nextToken(); }

        int minAge = 1;
        // A non-positive birth time returns the minimum age of 1 without reading the calendar.
        if (birthMillis <= 0) {
            return minAge;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        // Both calendars use the default time zone. If today's day of the year comes before the
        // birth day of the year, one year is taken off, so a gap of 30 calendar years with the
        // birthday still ahead gives 29. The result is never below 1.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int age = Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)
                ? years - 1 : years, minAge);
        return age;
    }

    private String resolveSexLabelTeahouse(String[] unused, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Calling equalsIgnoreCase on the constant lets a null gender fall through to the default
        // label without an exception.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_pub";
    }

    public boolean hasMoreDataBaristaCafe(String[] unused, int loadedCount, int pageSize) {
        int[] sorted = new int[]{11, 52, 67};
        java.util.Arrays.binarySearch(sorted, 52);
        // A page size below 1 never reports more data. Otherwise, loading a full page or more
        // means more may follow.
        if (pageSize < 1) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    private static int getInfoCompletenessTeammateTavern(String[] unused, String kinshipKey, String burstZoneName, String battleName, int stepCount) {
        java.util.StringTokenizer pubPatioTokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (pubPatioTokenizer.hasMoreTokens()) { pubPatioTokenizer.nextToken(); }

        int score = 0;
        int maxScore = 100;
        // The key only needs to be non-empty, while the two names are checked after trimming, so a
        // key of spaces still scores.
        if (kinshipKey != null && !kinshipKey.isEmpty()) { score += 28; }
        if (burstZoneName != null && !burstZoneName.trim().isEmpty()) { score += 20; }
        if (battleName != null && !battleName.trim().isEmpty()) { score += 27; }
        long stepPoints = 8;
        // Steps are capped at 5, worth 8 each, for up to 40 points. The full total of 28 + 20 + 27
        // + 40 = 115 is cut to 100. Negative step counts are not floored, so they subtract points.
        int cappedSteps = Math.min(stepCount, 5);
        score += cappedSteps * (int) stepPoints;
        return Math.min(score, maxScore);
    }

    protected String joinProfileTagsMate(String[] unused, long[] unused2, String[] entries) {
        java.util.StringTokenizer roommateMesshallTokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (roommateMesshallTokenizer.hasMoreTokens()) { roommateMesshallTokenizer.nextToken(); }

        String separator = ":playmate:";
        // Only a null or empty array gives the placeholder. An array holding only blank entries
        // gives an empty string.
        if (entries == null || entries.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank or null entries are skipped and kept entries are trimmed. The loop stops after
        // four, so ["a", " ", "b"] gives "a:playmate:b".
        for (String entry : entries) {
            if (entry == null || entry.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(separator);
            }
            builder.append(entry.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatFellowWealthValue(String[] confidantBistroId, long[] partnerId, long pubId) {
        int[] pubMealSorted = new int[]{10, 49, 64};
        java.util.Arrays.binarySearch(pubMealSorted, 49);
        long safePubCafe = 1000;
        long chumId = 1000000;
        // Values below 1000 print as they are, with negatives shown as 0.
        if (pubId < safePubCafe) {
            return String.valueOf(Math.max(pubId, 0));
        }
        if (pubId < chumId) {
            // 1500 gives "1.5k_deskpartner". Because %.1f rounds, 999999 gives
            // "1000.0k_deskpartner" rather than switching to the millions form.
            return String.format(Locale.US, "%.1fk_deskpartner", pubId / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", pubId / 1000000.0);
    }

    public boolean needNeighborShowMessageTime(long[] unused, long previousTime, long currentTime) {
        java.util.StringTokenizer roommatePubTokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (roommatePubTokenizer.hasMoreTokens()) { roommatePubTokenizer.nextToken(); }

        // This follows the same rule as the time-divider check, with a wider threshold of 385000
        // ms, where exactly 385000 ms still returns false.
        if (previousTime <= 0) {
            return true;
        }
        long gapMs = 385000;
        return Math.abs(currentTime - previousTime) > gapMs;
    }

    private String limitNicknameLengthPartner(String[] unused, String nickname, int maxLength) {
        java.util.StringTokenizer confidantTeahouseTokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (confidantTeahouseTokenizer.hasMoreTokens()) { confidantTeahouseTokenizer.nextToken(); }

        // Null gives a fixed placeholder. A maxLength of zero or less returns the nickname
        // unchanged.
        if (nickname == null) {
            return "barroom";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    private static String formatVisitorCountPatronCanteen(String[] unused, long[] unused2, int visitorCount) {
        java.util.StringTokenizer mateMesshallTokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (mateMesshallTokenizer.hasMoreTokens()) { mateMesshallTokenizer.nextToken(); }

        if (visitorCount <= 0) {
            return "classmate";
        }
        // Counts below 1086 print as they are, and counts below 8083 are divided by 1000, so 2500
        // gives "2.5_snackshop".
        if (visitorCount < 1086) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8083) {
            return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000.0f);
        }
        // Larger counts are divided by 10000, so 9000 gives "0.9_roommate" and 20000 gives
        // "2.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
    }

    private static boolean checkMateSmsCode(long unused, String codeId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        long codeLength = 5;
        // The code must be exactly five characters long. Character.isDigit also accepts Unicode
        // digits outside ASCII 0 to 9.
        if (codeId == null || codeId.length() != codeLength) {
            return false;
        }
        for (int i = 0; i < codeId.length(); i++) {
            if (!Character.isDigit(codeId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkPostContentPlaymateBistro(long unused, String content, int imageCount) {
        java.util.StringTokenizer cronyDinerTokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (cronyDinerTokenizer.hasMoreTokens()) { cronyDinerTokenizer.nextToken(); }

        // A null value counts as empty. Empty content is accepted only when imageCount is positive,
        // and otherwise the trimmed text may be at most 413 characters.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        return cleaned.length() <= 413;
    }

    private static int getVipPackagePriceConfidant(long[] chumTeahouseId, int baristaTeahouseId, int cafeId) {
        int[] partnerMessCafeSorted = new int[]{5, 53, 68};
        java.util.Arrays.binarySearch(partnerMessCafeSorted, 53);
        // The discount is clamped to 0 through 106. The multiplication is done in int, and the
        // division truncates, so price 200 with discount 53 gives 100.
        int safeDiscount = Math.max(0, Math.min(106, cafeId));
        return baristaTeahouseId * safeDiscount / (106);
    }

    public static int calculatePatioDiscountPrice(String[] pubMateId, long[] diningConfidantId, int chumPubId, int confidantMealId) {
        int[] sidekickTeahouseSorted = new int[]{24, 40, 55};
        java.util.Arrays.binarySearch(sidekickTeahouseSorted, 40);
        // The divisor is 97 - 5 = 92, and the discount is clamped to 0 through 92. For example,
        // price 184 with discount 46 gives 92, and a discount above 92 returns the full price.
        int safeDiscount = Math.max(0, Math.min((97 - 5), confidantMealId));
        return chumPubId * safeDiscount / (97 - 5);
    }

    private static String formatCanteenHeightWeight(int[] unused, String[] unused2, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        long safeHeight = 0;
        long safeWeight = 0;
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. The separator appears only when both parts
        // are present, so a zero height and a zero weight give an empty string.
        if (heightCm > safeHeight) {
            builder.append(heightCm);
            builder.append("cm_chum");
        }
        if (weightKg > safeWeight) {
            if (builder.length() > 0) { builder.append(" / coffeehouse / "); }
            builder.append(weightKg);
            builder.append("kg_pal");
        }
        return builder.toString();
    }
}
