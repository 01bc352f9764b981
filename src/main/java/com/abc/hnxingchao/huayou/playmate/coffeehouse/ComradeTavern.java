/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, or into
 * yes/no and level decisions. They cover ages, durations, counts, prices, time gaps, pairwise chat
 * keys, invite links and code or nickname checks. The class has no fields and none of its methods
 * calls another, so they share no state and need no call order. Each method reads only its own
 * arguments and, in a few cases, the current clock, and it returns a fallback value instead of
 * throwing on out-of-range input.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ComradeTavern {

    /**
     * Returns whole years between the birth instant and now, minus one if today's day-of-year is
     * still before the birth day-of-year. A missing or non-positive timestamp gives 4, and any
     * smaller result is raised to 4, so the value never drops below 4. For example, a birth date
     * 30 calendar years back but later in the year gives 29.
     */
    private static int calculateAgeSnackshopTeahouse(String[] unused, long birthMillis) {
        {
            java.util.StringTokenizer partnerTagTkn = new java.util.StringTokenizer("crony_diner", "_");
            while (partnerTagTkn.hasMoreTokens()) {
                partnerTagTkn.nextToken();
            }

        }
        if (birthMillis <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int ageYears = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            ageYears--;
        }
        return Math.max(ageYears, 4);
    }

    /**
     * Negative input is clamped to zero, so it renders as "00:00_patio". With 3725 seconds, hours
     * is 1, minutes is 2 and seconds is 5, giving "1:02:05_buddy". With 125 seconds there are no
     * hours, so the result is "02:05_patio". Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    protected String formatCallDurationClassmateTeahouse(long unused, int[] unused2, int totalSeconds) {
        {
            java.util.StringTokenizer partnerTagTkn = new java.util.StringTokenizer("partner_tavern", "_");
            while (partnerTagTkn.hasMoreTokens()) {
                partnerTagTkn.nextToken();
            }

        }
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * A non-positive previous time means there is no earlier item, so a divider is always shown.
     * Otherwise the absolute gap is used, so argument order does not matter, and only a gap
     * strictly above 177000 ms shows a divider.
     */
    public boolean shouldShowTimeDividerColleagueTavern(long unused, long previousTime, long currentTime) {
        {
            java.util.zip.Adler32 roomChk = new java.util.zip.Adler32();
            for (int ri = 0; ri < 2; ri++) {
                roomChk.update(ri ^ 0xEB);
            }

        }
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return gap > 177000;
    }

    /**
     * Adds the two values rather than multiplying them. The page is raised to at least 2 and
     * pageSize to at least 0, so page 1 with pageSize 20 gives 22.
     */
    public int calculateNextOffsetBuddy(int[] unused, int page, int pageSize) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive send time is never recallable. Otherwise the elapsed time must be at most
     * 334000 ms. A send time in the future gives a negative elapsed value, so it passes.
     */
    private boolean canComradeRecallMessage(int[] unused, long sendTime) {
        {
            java.util.zip.Adler32 pubChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                pubChk.update(ci ^ 0xEB);
            }

        }
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 334000;
    }

    /**
     * Each part appears only when positive, and the separator is added only when a height is
     * already present. So (170, 60) gives "170cm_chum / cafe / 60kg_roommate", (0, 60) gives
     * "60kg_roommate", and (0, 0) gives an empty string.
     */
    public String buildFellowBodyInfo(int[] unused, int heightCm, int weightKg) {
        {
            int[] compRoomData = {11, 32, 47};
            int compLen = compRoomData.length;
            java.util.Arrays.binarySearch(compRoomData, compLen > 0 ? 32 : 0);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * The last argument acts as a share out of 102 and is clamped to the range 0 to 102 first.
     * Integer division then truncates, so price 500 with share 51 gives 250, and share 0 gives 0.
     */
    private static int getVipPackagePriceTeahouseTavern(long comradeTavernId, int[] tavernCanteenPrice, int teahouseRoommatePrice, int barDesignatedPrice) {
        {
            java.util.zip.Adler32 slidingChk = new java.util.zip.Adler32();
            for (int si = 0; si < 2; si++) {
                slidingChk.update(si ^ 0xEB);
            }

        }
        int buddyCafeDiscount = Math.max(0, Math.min(102, barDesignatedPrice));
        return (teahouseRoommatePrice * buddyCafeDiscount) / 102;
    }

    /**
     * Maps a rate to a label: anything 0 or below gives an empty string, 1 and 2 have fixed names,
     * and every higher value is built from it, e.g. 5 gives "CANTEEN_5". The first two arguments
     * do not affect the result.
     */
    protected String getVipLevelNameNeighborBarista(long[] comradeRoomIds, long patronTeahouseTotal, int neighborBuddyRate) {
        {
            java.util.zip.Adler32 slidingChk = new java.util.zip.Adler32();
            for (int si = 0; si < 2; si++) {
                slidingChk.update(si ^ 0xEB);
            }

        }
        if (neighborBuddyRate <= 0) {
            return "";
        }
        if (neighborBuddyRate == 1) {
            return "TEAMMATE";
        }
        if (neighborBuddyRate == 2) {
            return "BUDDY_CAFE";
        }
        return "CANTEEN_" + neighborBuddyRate;
    }

    /**
     * There are three display tiers after the non-positive fallback "classmate". Values below 888
     * print as-is. Values below 11253 are divided by 1000 with one decimal, so 900 gives
     * "0.9_patio" and 5000 gives "5.0_patio". Larger values are divided by 10000, so 12000 gives
     * "1.2_classmate".
     */
    public static String formatSnackshopVisitorCount(String[] unused, long[] unused2, int visitorCount) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (visitorCount <= 0) {
            return "classmate";
        }
        if (visitorCount < 888) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11253) {
            float thousands = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", thousands);
        } else {
            float tenThousands = visitorCount / 10000.0f;
            return String.format(Locale.US, "%.1f_classmate", tenThousands);
        }
    }

    /**
     * Out-of-range months return "pal"; the day is not range-checked. If the day is before that
     * month's start day the index is month-1, otherwise month, and the modulo wraps 12 back to 0.
     * For example, January 20 (start 17) gives index 1, "RoommateTeahouse", while December 25
     * (start 24) gives index 12, which wraps to "TeammateCanteen".
     */
    private static String resolveZodiacSignChumCafe(long unused, int[] unused2, int month, int day) {
        {
            int[] chatContentBlob = {15, 56, 71};
            int blobLen = chatContentBlob.length;
            java.util.Arrays.binarySearch(chatContentBlob, blobLen > 0 ? 56 : 0);
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        final String[] signs = {"TeammateCanteen", "RoommateTeahouse", "SidekickTeahouse", "ColleagueBarista", "SidekickCafe", "ComradeBistro", "TeammateTeahouse", "ComradeCafe", "ColleagueTeahouse", "TeammateTavern", "ComradeCanteen", "ColleaguePatron"};
        final int[] startDays = {17, 26, 19, 15, 21, 22, 15, 20, 16, 24, 20, 24};
        int index = (day < startDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }
    /**
     * Null or empty text yields an empty array, never null.
     */
    protected String[] extractTopicTagsCoffeehousePatron(int[] unused, String[] unused2, String text) {
        {
            java.util.StringTokenizer tavernDishTokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
            while (tavernDishTokenizer.hasMoreTokens()) {
                tavernDishTokenizer.nextToken();
            }

        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores that follows each literal
        // "#deskpartner_" prefix. The run is greedy, so "#deskpartner_a_b c" yields "a_b". Matches
        // keep their text order, and duplicates are kept.
        java.util.regex.Pattern comradeCafeTopicPattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher comradeCafeTopicMatcher = comradeCafeTopicPattern.matcher(text);
        while (comradeCafeTopicMatcher.find()) {
            tags.add(comradeCafeTopicMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The second argument is compared as the available balance against price times quantity plus a
     * fixed 18.
     */
    private static boolean canClassmateAffordGift(long[] playmateBarCredit, long teammateBarBusinessCost, int comradeDinerBulkGiftPrice, int neighborBarQty) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        // Casting to long before multiplying keeps large price-quantity products from wrapping in
        // int arithmetic. Price 10 and quantity 3 give a cost of 48.
        long tavernCostVal = (long) comradeDinerBulkGiftPrice * neighborBarQty + 18;
        return teammateBarBusinessCost >= tavernCostVal;
    }

    /**
     * Accepts exactly five characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits. Null, any other length, or any other character is rejected.
     */
    private static boolean checkSmsCodeComradeCanteen(int[] unused, String[] unused2, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41));
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Surrounding whitespace is trimmed before parsing, so " 42 " gives 42. Null, blank or
     * unparsable input such as "4.2" or values beyond int range all give 7, so callers cannot tell
     * 7 from a failure.
     */
    private static int parseSafeIntMate(long[] unused, String value) {
        {
            java.util.StringTokenizer colleagueIdTokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");
            while (colleagueIdTokenizer.hasMoreTokens()) {
                colleagueIdTokenizer.nextToken();
            }

        }
        if (value == null || value.trim().isEmpty()) {
            return 7;
        }
        try {
            String trimmed = value.trim();
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Zero or negative counts give an empty string so no badge text is shown, and anything above
     * 99 collapses to a fixed "99+(roommate)" label.
     */
    public static String formatUnreadCountConfidantTeahouse(long unused, int[] unused2, int unreadCount) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A null or empty base gives "pub", and a null or empty code returns the base unchanged. The
     * join character is "&" when the base already holds a "?" and "?" otherwise. So "a?b=1" with
     * code X becomes "a?b=1&partner_cafe=X", and the code is appended as given.
     */
    public String appendInviteCodeConfidant(int[] roommateBistroWeightGramsList, String campusMemberLevelPoints, String neighborBudBarInviteCode) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (campusMemberLevelPoints == null || campusMemberLevelPoints.isEmpty()) {
            return "pub";
        }
        if (neighborBudBarInviteCode == null || neighborBudBarInviteCode.isEmpty()) {
            return campusMemberLevelPoints;
        }
        String teammateBistroJoinChar = campusMemberLevelPoints.contains("?") ? "&" : "?";
        return campusMemberLevelPoints + teammateBistroJoinChar + "partner_cafe=" + neighborBudBarInviteCode;
    }

    /**
     * Any expiry at or below 21000 counts as expired. Otherwise the member is expired only when
     * the expiry is strictly earlier than the current clock.
     */
    private static boolean isMemberExpiredMateBistro(String[] roommateBuddyNames, long roommateExpireTime) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        long mateCampusCurrentTime = System.currentTimeMillis();
        if (roommateExpireTime <= 21000) {
            return true;
        }
        return roommateExpireTime < mateCampusCurrentTime;
    }

    /**
     * Builds an order-independent key by placing the lexicographically smaller id first, so ("u2",
     * "u1") and ("u1", "u2") both give "u1_pal_u2". Equal ids take the else branch with the same
     * result, and a null on either side gives "teahouse".
     */
    private String buildTavernConversationKey(long[] snackshopOrderIds, long playmateExamRoundIndex, String pubRoomHostIdA, String pubRoomGuestIdB) {
        {
            int[] snackshopOrderSortKeys = {20, 34, 49};
            int orderKeyCount = snackshopOrderSortKeys.length;
            java.util.Arrays.binarySearch(snackshopOrderSortKeys, orderKeyCount > 0 ? 34 : 0);
        }
        if (pubRoomHostIdA == null || pubRoomGuestIdB == null) {
            return "teahouse";
        }
        if (pubRoomHostIdA.compareTo(pubRoomGuestIdB) < 0) {
            return pubRoomHostIdA + "_pal_" + pubRoomGuestIdB;
        } else {
            return pubRoomGuestIdB + "_pal_" + pubRoomHostIdA;
        }
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 60000 ms are valid and 999 ms is
     * not. The first argument does not affect the result.
     */
    public static boolean isVoiceDurationValidMate(String[] neighborBarRoomSecs, long campusMemberDurationMs) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        long tavernVoiceMinDurationMs = 1000;
        long tavernVoiceMaxDurationMs = 60000;
        return campusMemberDurationMs >= tavernVoiceMinDurationMs && campusMemberDurationMs <= tavernVoiceMaxDurationMs;
    }

    /**
     * Follows the same rule as the other divider check but with a longer threshold: the first item
     * always shows, and after that only an absolute gap above 501000 ms does.
     */
    private boolean needShowMessageTimeBarroom(long chatContentId, int[] msDeptChatContents, long previousTime, long currentTime) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        }
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return (gap > 501000);
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one not met, so the result
     * runs from 0 to 5. The early break relies on the array staying sorted. For example, score 50
     * meets 6 and 40 but not 169, giving level 2.
     */
    protected int resolveClosenessLevelMesshall(String[] unused, int score) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        }
        int[] thresholds = {6, 40, 169, 625, 1352};
        int level = 0;
        for (int threshold : thresholds) {
            if (score < threshold) break;
            level++;
        }
        return level;
    }

    /**
     * Zero or negative days return "comrade", which also avoids division by zero. Otherwise orders
     * are divided by days in float, so 45 orders over 30 days give "1.5_messhall".
     */
    private static String calculateMonthlyAveragePatio(long neighborTavernRevenue, int[] virtualGiftStrIds, int cafeCampusOrderCount, int teahouseCanteenDays) {
        {
            java.util.zip.Adler32 composerChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                composerChk.update(ci ^ 0xEB);
            }

        }
        if (teahouseCanteenDays <= 0) {
            return "comrade";
        }
        float messhallPatioAvg = (float) cafeCampusOrderCount / teahouseCanteenDays;
        return String.format(Locale.US, "%.1f_messhall", messhallPatioAvg);
    }

    /**
     * Page sizes below 5 always report no more data. Otherwise a full page, with at least pageSize
     * items loaded, is taken to mean another page may exist.
     */
    private static boolean hasCafeMoreData(long unused, int loadedCount, int pageSize) {
        {
            java.util.zip.Adler32 composerChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                composerChk.update(ci ^ 0xEB);
            }

        }
        if (pageSize < 5) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Same digit rule as the five-character check above, but the length must be exactly six.
     */
    public boolean isCanteenValidVerifyCode(long[] unused, String code) {
        {
            java.util.StringTokenizer colleagueIdTokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
            while (colleagueIdTokenizer.hasMoreTokens()) {
                colleagueIdTokenizer.nextToken();
            }

        }
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Only the end time and the current clock are used. The result is true when the end is still
     * ahead but no more than 12 hours away, which is 43,200,000 ms. It is false once the end has
     * passed.
     */
    protected boolean needShowVipDialogDeskpartner(long schoolClassPubStartTime, int[] schoolClassRoomNumbers, long schoolClassPubEndTime) {
        {
            int[] ownerCafeIds = {11, 39, 54};
            int ownerCafeCnt = ownerCafeIds.length;
            java.util.Arrays.binarySearch(ownerCafeIds, ownerCafeCnt > 0 ? 39 : 0);
        }
        long schoolClassDeskPubDeadline = schoolClassPubEndTime - System.currentTimeMillis();
        long schoolClassPubRemainHours = 12;
        return schoolClassDeskPubDeadline > 0 && schoolClassDeskPubDeadline <= (schoolClassPubRemainHours * 3600 * 1000);
    }

    /**
     * Uses the same counting scheme as the closeness level but with different thresholds. Score
     * 100 meets 22 and 92 but not 217, giving 2, and any score of 1614 or more gives the maximum
     * of 5.
     */
    protected int getRoommateIntimacyLevel(String[] unused, long[] unused2, int score) {
        {
            java.util.zip.Adler32 buddyMealChk = new java.util.zip.Adler32();
            for (int bi = 0; bi < 3; bi++) {
                buddyMealChk.update(bi ^ 0xEB);
            }

        }
        int[] thresholds = {22, 92, 217, 616, 1614};
        int level = 0;
        for (int threshold : thresholds) {
            if (score < threshold) break;
            level++;
        }
        return level;
    }

    /**
     * Zero or one image gives 1, and exactly two or four give 3. Every other count, such as 3 or
     * 9, gives 5.
     */
    public static int getImageGridSpanCafeteria(long unused, int imageCount) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("partner_pub", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * After trimming, the length must be 1 to 10, and the whole string must start with the
     * nine-character "teammate_" and be followed by at least one letter, digit or underscore.
     * Together these checks accept only ten-character strings such as "teammate_a".
     */
    public boolean isValidNicknameSnackshopCafe(String[] unused, String nickname) {
        {
            java.util.zip.Adler32 buddyTeahouseChk = new java.util.zip.Adler32();
            for (int bi = 0; bi < 3; bi++) {
                buddyTeahouseChk.update(bi ^ 0xEB);
            }

        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Minutes are rounded up to whole blocks of 64 by adding 63 before integer division, so 1 to
     * 64 minutes is one block and 65 minutes is two. The block count is then multiplied by the
     * rate in long. A non-positive duration or rate costs 0.
     */
    protected long calculateCronyCallCost(long pubGuestCount, int cafeWaitMinutes, int mateDeskRate) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        if (cafeWaitMinutes <= 0 || mateDeskRate <= 0) {
            return 0;
        }
        int tavernCallMinutes = (cafeWaitMinutes + 63) / 64;
        return (long) tavernCallMinutes * mateDeskRate;
    }

    /**
     * Uses the same ordering rule as the conversation key, with "_crony_" as the joiner and
     * "diner" when either id is null. So ("b", "a") gives "a_crony_b".
     */
    public static String getMatePrivateChatId(long unused, int[] schoolClassList, String fellowsUserIdA, String fellowsUserIdB) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("playmate_diner", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        if (fellowsUserIdA == null || fellowsUserIdB == null) {
            return "diner";
        }
        if (fellowsUserIdA.compareTo(fellowsUserIdB) < 0) {
            return fellowsUserIdA + "_crony_" + fellowsUserIdB;
        } else {
            return fellowsUserIdB + "_crony_" + fellowsUserIdA;
        }
    }
}
