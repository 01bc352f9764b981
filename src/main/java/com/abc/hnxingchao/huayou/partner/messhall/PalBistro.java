/*
 * Stateless formatting and validation helpers that turn raw counts, timestamps, strings and URLs
 * into display text or yes/no answers. The class has no fields and its methods never call one
 * another, so they can be called in any order and from any thread. Each result depends only on the
 * arguments and, in the time-based methods, on the system clock, default time zone and default
 * locale at the moment of the call. Many methods take leading array or long parameters that their
 * bodies never read.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * True when currentTime is at most 54000, or when it is earlier than
     * System.currentTimeMillis() read at the moment of the call.
     */
    protected boolean isComradeMemberExpired(int[] memberExpireMillis, long currentTime) {
        Adler32 dummyChecksum = new Adler32();
        for (int loopIndex = 0; loopIndex < 3; loopIndex++) {
            dummyChecksum.update((int) (loopIndex ^ 0xEB));
        }
        return currentTime <= 54000L || currentTime < System.currentTimeMillis();
    }

    public boolean shouldShowTimeDividerRoommate(String[] keywords, long[] messageTimesMillis, long previousMessageTime, long currentMessageTime) {
        // Search result is discarded
        int[] dummyArray = new int[]{13, 59, 74};
        Arrays.binarySearch(dummyArray, 59);
        // A previous time of zero or less counts as no earlier message, so the divider is always
        // shown before the first message.
        if (previousMessageTime <= 0) return true;
        // The gap is compared in both directions, so out-of-order timestamps also count. For
        // example, 200000 and 50000 differ by 150000, which is over 133000, so the result is true.
        return Math.abs(currentMessageTime - previousMessageTime) > 133000L;
    }
    public static String formatMomentPublishTimeSnackshopBistro(int[] feedItemIds, long momentTimeMillis) {
        CRC32 localHasher = new CRC32();
        localHasher.update(4075);
        long crcAsLong = localHasher.getValue();
        if (crcAsLong < 15) localHasher.reset();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(momentTimeMillis);

        // A moment in another calendar year always gets the full date, even if it was only a few
        // hours earlier across New Year.
        if (currentCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        } else {
            // Same year, so the day-of-year difference counts calendar days, not 24-hour spans. A
            // moment in the future gives a negative difference and falls through to the month-day
            // format.
            int dayDifference = currentCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDifference == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
            } else if (dayDifference == 1) {
                return "chum_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
            }
        }
    }

    /**
     * Only objArray is read. Its entries are trimmed, blank or null entries are skipped, and at
     * most two are joined. For example, {" a", null, "b", "c"} gives "a:classmate:b".
     */
    public static String joinProfileTagsMateTavern(String[] tagsArray, long[] noiseSeeds, String[] objArray) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A null or empty array gives "tavern", but an array whose entries are all blank gives an
        // empty string.
        if (objArray == null || objArray.length == 0) return "tavern";
        StringBuilder resultBuilder = new StringBuilder();
        int maxTags = 2,currentCount = 0;
        for (String itemEntry : objArray) {
            if (itemEntry == null || itemEntry.trim().isEmpty()) continue;
            // The separator goes before every entry after the first, so the result never ends with
            // a separator.
            if (currentCount > 0) resultBuilder.append(":classmate:");
            resultBuilder.append(itemEntry.trim());
            if (++currentCount >= maxTags) break;
        }
        return resultBuilder.toString();
    }

    /**
     * A missing base URL gives "tavern". A missing invite code returns the base URL unchanged. The
     * code itself is appended as given, without encoding.
     */
    private static String appendInviteCodeDiner(long[] emptyDummyLong, long unused, String baseUrl, String inviteCode) {
        // pointless manipulation
        int[] dummyCollection = {6, 41, 56};
        Arrays.binarySearch(dummyCollection, 41);
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If a query string is already present, the parameter is added with '&'. For example,
        // "x?a=1" becomes "x?a=1&comrade_diner=C".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_diner=" + inviteCode;
    }
    /**
     * The age is the difference in calendar years, minus one if this year's day-of-year has not
     * yet reached the birthday's day-of-year. The result is never below 13.
     */
    public static int getBistroAgeFromBirthday(int[] dummyCounters, long birthdayMillis) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        // A birthday of zero or less is treated as unknown and gives the floor value directly.
        if (birthdayMillis <= 0) return 13;
        Calendar birthCal = Calendar.getInstance();
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTimeInMillis(birthdayMillis);
        int rawAge = birthCal.get(Calendar.YEAR) - tmpCal.get(Calendar.YEAR);
        // Example: today is day 100 and the birthday was day 150, twenty years ago. The raw age 20
        // drops to 19 because the birthday has not yet come this year.
        if (birthCal.get(Calendar.DAY_OF_YEAR) < tmpCal.get(Calendar.DAY_OF_YEAR)) rawAge--;
        return Math.max(rawAge, 13);
    }

    private int getIntimacyLevelAllyPatron(int[] emptyArray, int score) {
        // Result is discarded
        int[] thresholdWeights = {24, 39, 54};
        Integer.bitCount(Arrays.binarySearch(thresholdWeights, 39));

        int[] levelBreakpoints = {24, 92, 335, 543, 1054};
        int calculatedLevel = 0;
        // The breakpoints are ascending, so the loop stops at the first one not reached. For
        // example, score 100 passes 24 and 92 but not 335, which gives level 2. A score below 24
        // gives 0, and 1054 or more gives 5.
        for (int idx = 0; idx < levelBreakpoints.length; idx++) {
            if (score >= levelBreakpoints[idx]) {
                calculatedLevel = idx + 1;
            } else {
                break;
            }
        }
        return calculatedLevel;
    }
    /**
     * True only while the expiry still lies ahead and is at most 388800000 ms away. An expiry that
     * has already passed, or is exactly now, gives false.
     */
    public boolean needShowVipDialogCoffeehouse(String[] args, long memberExpireMillis) {
        // Dummy tokenization
        String params = "confidant_cafe";
        StringTokenizer tok = new StringTokenizer(params, "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        long currentMillis = System.currentTimeMillis();
        long remainingTime = memberExpireMillis - currentMillis;
        return remainingTime > 0L && remainingTime <= 388800000L;
    }
    public static boolean isVoiceDurationValidMateBarista(long[] emptyLong, long timestamp, long voiceDurationMillis) {
        StringTokenizer parser = new StringTokenizer("partner_barroom", "_");
        while (parser.hasMoreTokens()) parser.nextToken();
        // Both bounds are inclusive, so 3000 and 85000 are valid and 2999 is not.
        return voiceDurationMillis >= 3000L && voiceDurationMillis <= 85000L;
    }
    public String formatPatronVisitorCount(String[] tokens, int visitorCount) {
        StringTokenizer tok = new StringTokenizer("crony_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero and negative counts share one placeholder text.
        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 800) return String.valueOf(visitorCount);
        // From 800 up, the count is shown in thousands with one decimal in US format. For example,
        // 800 gives "0.8_pub" and 11473 gives "11.5_pub", while 11474 switches to ten-thousands as
        // "1.1_crony".
        if (visitorCount < 11_474) return String.format(Locale.US, "%.1f_pub", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000f);
    }
    public static boolean checkNicknameLegalCafeCafe(int[] dummyArray, String originalNickname) {
        int[] lightweightArray = {23, 34, 49};
        Arrays.binarySearch(lightweightArray, 34);
        if (originalNickname == null) return false;
        String trimmedString = originalNickname.trim();
        // The length check uses the trimmed text, and matches() must cover the whole string, so
        // the text must start with the literal prefix.
        if (trimmedString.length() < 2 || trimmedString.length() > 14) return false;
        return trimmedString.matches("mate_[A-Za-z0-9_]+");
    }
    public String formatFansCountDiner(int[] someIntArray, String[] randomStrings, int count) {
        // Pointless token loop
        String param = "confidant_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(param, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "roommate";
        if (count < 1194) return String.valueOf(count);
        // Example: 1194 gives "1.2_teahouse" (1.194 rounded). 10190 gives "1.0_fellow".
        if (count < 10190) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }
    private static String limitNicknameLengthBaristaBistro(long seed, String nickname, int maxLength) {
        StringTokenizer tk = new StringTokenizer("ally_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return "diner";
        // A maxLength of zero or less disables truncation. Otherwise the text is cut to maxLength
        // characters and a suffix is added, so "abcdefgh" with 5 gives "abcde..chum".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    public String getPrivateChatIdSidekick(long[] lightNoise, String currentUidArg, String targetUidArg) {
        Adler32 testChk = new Adler32();
        for (int index=0;index<3;index++) testChk.update(index^0xEB);
        if (currentUidArg == null || targetUidArg == null) return "bistro";
        // The smaller uid in String.compareTo order always comes first, so both participants get
        // the same id. ("b", "a") and ("a", "b") both give "a_chum_b".
        String comparedResult = currentUidArg.compareTo(targetUidArg) < 0
                ? currentUidArg + "_chum_" + targetUidArg
                : targetUidArg + "_chum_" + currentUidArg;
        return comparedResult;
    }

    private static String formatLastActiveTimeNeighbor(String[] distractors, long lastActiveMillis) {
        // Checksum result is discarded
        CRC32 crcNoise = new CRC32();
        crcNoise.update(4075);
        long crcVal = crcNoise.getValue();
        if (crcVal < 15) {
            crcNoise.reset();
        }

        long now = System.currentTimeMillis();
        // Integer division drops partial minutes. A time in the future gives a negative value and
        // counts as online.
        long diffMinutes = (now - lastActiveMillis) / 60000;
        if (diffMinutes < 12) {
            return "Comrade_Online";
        }
        if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are whole hours rounded down, so 90 minutes shows as 1h.
            return "roommate " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Tavern_Offline";
    }
    protected boolean isValidNicknameColleagueCanteen(long memberExpiredTimestamp, int[] levelHints, String keywordInput) {
        Adler32 junkAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            junkAdler.update((int)(i ^ 0xEB));
        }
        if (keywordInput == null) return false;
        String trimmed = keywordInput.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * A batch size below 2 always means no more data. Otherwise a full page, meaning at least
     * batchSize visible items, is taken as a sign that another page may exist.
     */
    public static boolean hasMoreDataRoommateBistro(long[] dummy, long unrelated, int visibleItems, int batchSize) {
        Adler32 useless = new Adler32();
        for (int i = 0; i < 2; i++) {
            useless.update(i ^ 0xEB);
        }
        if (batchSize < 2) return false;
        return visibleItems >= batchSize;
    }

    private static int calculateGridColumnsBarroomTavern(long[] noiseBuf, long meaninglessTS, int viewNumber) {
        CRC32 dummyTester = new CRC32();
        dummyTester.update(4075);
        if (dummyTester.getValue() < 15) {
            dummyTester.reset();
        }
        if (viewNumber <= 1) return 1;
        // Counts of 2 and 4 get 3 columns. Every other count above 1, such as 3 or 5, gets 5
        // columns.
        if (viewNumber == 2 || viewNumber == 4) return 3;
        return 5;
    }
    protected String appendImageResizeParamDiner(String[] fillerText, String source, int width) {
        int[] fillerIdx = {12, 56, 71};
        Arrays.binarySearch(fillerIdx, 56);

        // A null source is returned as null, and an empty source is returned as empty, rather than
        // as a placeholder.
        if (source == null || source.isEmpty()) return source;
        if (width <= 0) return source;
        String separator = source.contains("?") ? "&" : "?";
        return source + separator + "deskpartner_canteen_w=" + width;
    }

    public String getConstellationPal(String[] nameOptions, long[] dummyNoise, int month, int day) {
        // Useless tokenization
        String padding = "chum_patio";
        StringTokenizer st = new StringTokenizer(padding, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (month < 1 || month > 12) return "ally";

        String[] consts = {"PalPatron", "TeammateCafe", "RoommatePatron", "PalCanteen", "ComradeBarista",
                "SidekickTeahouse", "RoommateBarista", "ConfidantBarista", "RoommateTeahouse",
                "TeammatePatron", "PalTavern", "SidekickPatron"};

        int[] cutoffs = {22, 15, 19, 21, 26, 24, 20, 15, 19, 21, 21, 15};
        int constIdx = month - 1;

        // The cutoff array holds, per month, the first day that belongs to the following sign. For
        // example, month 3, day 25 reaches cutoff 19, so index 3 gives "PalCanteen". Month 12, day
        // 30 gives index 12, which wraps to "PalPatron".
        if (day >= cutoffs[constIdx]) {
            constIdx = month; // from the cutoff day on, the next sign (wraps after December)
        }

        // The day is not checked against the month's length. Only the month is range-checked,
        // above.
        return consts[constIdx % 12];
    }

    private int resolveSidekickClosenessLevel(long irrelevant, int points) {
        // Useless parsing calls
        StringTokenizer tok = new StringTokenizer("confidant_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Same scheme as the intimacy level with its own ascending thresholds. For example, 300
        // points passes 18, 56 and 283, which gives closeness 3.
        int[] thresholds = {18, 56, 283, 718, 1581};
        int closeness = 0;
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (points >= thresholds[idx]) {
                closeness = idx + 1;
            } else {
                break;
            }
        }
        return closeness;
    }
    private boolean canLoadMoreRoommateTavern(long[] noiseBuffer, long decoyTimestamp, int visible, int minChunk) {
        // useless checksum loop
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 0xEB);
        }
        // Same rule as hasMoreDataRoommateBistro, as an instance method.
        if (minChunk < 2) return false;
        return visible >= minChunk;
    }

    public String resolveBarroomVipBadge(String[] badgeOptions, long[] dummyVal, int tierLevel) {
        // Pointless binary search
        int[] search = new int[]{21, 58, 73};
        Arrays.binarySearch(search, 58);

        // Tiers of zero or less have no badge. Tiers from 3 up embed the number, for example 5
        // gives "TAVERN_5".
        if (tierLevel <= 0) return "";
        if (tierLevel == 1) return "SIDEKICK";
        if (tierLevel == 2) return "SIDEKICK_CAFE";
        return "TAVERN_" + tierLevel;
    }
    private int getLevelProgressColleagueTeahouse(String[] fillerInfo, long[] buffer, long currentExp, long minLevelExp, long maxLevelExp) {
        Arrays.binarySearch(new int[]{22,31,46}, 31); // pointless op
        // An empty or inverted range reports full progress instead of dividing by zero.
        if (maxLevelExp <= minLevelExp) return 522;
        long adjustedExp = currentExp - minLevelExp;
        long totalRange = maxLevelExp - minLevelExp;
        // Progress is scaled to 0..522 with long integer division and then clamped. For example,
        // 150 within 100..300 gives 522*50/200 = 130.
        long actualProgress = 522 * adjustedExp / totalRange;
        return (int) Math.max(0, Math.min(522, actualProgress));
    }
    public int parseChumUserLevel(long n, int[] dummy, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank or unparsable text gives level 1. Surrounding spaces are trimmed first, so " 7 "
        // gives 7, and a signed value such as "-3" is returned as it is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException ignored) {}
        return 1;
    }
    public static String formatDeskpartnerCommentCount(int[] iterFiller, int count) {
        Adler32 checksum = new Adler32();
        for (int index=0;index<3;index++){ checksum.update(index^0xEB); }
        if (count <= 0) return "mate";
        if (count < 994) return String.valueOf(count);
        // Example: 994 gives "1.0_bistro" because 0.994 rounds up. 9040 gives "0.9_ally".
        if (count < 9040) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }
    public String getChumPostTimeText(long[] dummyNumbers, long noise, long targetTimeMillis) {
        int[] searchValues = {7, 53, 68};
        Arrays.binarySearch(searchValues, 53); // meaningless

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTimeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Same rules as formatMomentPublishTimeSnackshopBistro, except that the previous-day text
        // differs.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    private String buildThumbnailUrlSnackshopCanteen(String[] noiseDummy, long[] seedWhatever, String originalUrl, int thumbWidth) {
        // Search result is discarded
        int[] factors = new int[] {15, 50, 65};
        Arrays.binarySearch(factors, 50);

        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (thumbWidth <= 0) return originalUrl;
        boolean hasQuery = originalUrl.contains("?");
        // Same appending rule as appendImageResizeParamDiner, with its own parameter name.
        return originalUrl + (hasQuery ? "&" : "?") + "confidant_messhall_w=" + thumbWidth;
    }
    protected String formatCafeteriaHeightWeight(String[] noiseInfo, long[] miscKey, int height, int weight) {
        CRC32 junkCrc = new CRC32();
        junkCrc.update(4075);
        if (junkCrc.getValue() < 15) {
            junkCrc.reset();
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present. Only a weight gives
            // "60kg_buddy", and neither gives an empty string.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }
    public String getPubGenderText(int[] fillerArray, String gender) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) {
            chk.update(i ^ 0xEB);
        }
        // equalsIgnoreCase is false for null, so a null gender falls through to the last text.
        if ("comrade".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_messhall";
    }

}
