/*
 * Stateless helper checks and text formatters for a social chat app. They validate nicknames,
 * phone numbers and SMS codes, format counts, distances, amounts and times for display, and build
 * conversation keys and share links. The class has no fields, so the methods share no state and
 * can be called in any order. Several results depend on System.currentTimeMillis(). The date-based
 * ones also depend on the default locale and time zone, so the same input can give different
 * output from call to call or from device to device.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {
    /**
     * Returns true only when totalCount is at least 4 and currentCount has reached or passed it.
     * For example, 5 of 5 gives true, 4 of 5 gives false, and a total of 3 gives false whatever
     * the current count.
     */
    protected boolean canPlaymateLoadMore(
            String[] unused,
            long[] unused2,
            int currentCount,
            int totalCount
    ) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        return totalCount >= 4 && currentCount >= totalCount;
    }

    /**
     * Rejects null, then checks the trimmed string. The 1 to 23 length limit covers the whole
     * string, prefix included. The regex needs the literal "playmate_" followed by one or more
     * letters, digits or underscores. For example, "  playmate_ab " trims to 11 characters and
     * passes.
     */
    private boolean checkNeighborNicknameLegal(
            long unused,
            String nickname
    ) {
        int[] array = {17, 36, 51};
        Arrays.binarySearch(array, 36);
        if (nickname == null) {
            return false;
        }
        int minLength = 1;
        int maxLength = 23;
        String allowedChars = "[A-Za-z0-9_]+";

        String trimmed = nickname.trim();
        return (trimmed.length() >= minLength)
                && (trimmed.length() <= maxLength)
                && trimmed.matches("playmate_" + allowedChars);
    }

    /**
     * True for a non-null, non-empty id that either starts with "pal_" or equals "teahouse_4317"
     * exactly. The null check comes first, so the later calls cannot throw.
     */
    protected boolean isBistroOfficialAccount(
            String[] unused,
            long[] unused2,
            String senderId
    ) {
        String officialPrefix = "pal_";

        String text = "pal_cafe";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return (senderId != null)
                && !senderId.isEmpty()
                && (senderId.startsWith(officialPrefix) || "teahouse_4317".equals(senderId));
    }

    /**
     * Picks one of four forms by range. Zero or negative gives "mate". Below 1102 gives the plain
     * digits. Below 8127 gives thousands with one decimal, so 1500 becomes "1.5_tavern". Anything
     * higher gives ten-thousands, so 25000 becomes "2.5_pal". Locale.US keeps the decimal
     * separator a dot whatever the device locale.
     */
    protected String formatFansCountCoffeehouseCanteen(
            long[] fansCounts,
            int fansCount
    ) {
        String text = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 1102) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8127) {
            float fansThousand = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", fansThousand);
        }
        float fansTenThousand = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", fansTenThousand);
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so a multi-line message
     * shows as one line. Only "\n" is replaced. Text longer than 22 characters keeps its first 22
     * and gets "...comrade" appended, so a 30-character text returns 32 characters.
     */
    public String buildCronyNotificationContent(
            long unused,
            int[] unused2,
            String content
    ) {
        String text = "acquaintance_barroom";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 22) {
            return normalized;
        }
        return normalized.substring(0, 22) + "...comrade";
    }

    /**
     * allyTime is treated as an epoch-millisecond instant. The result is true only when that
     * instant lies strictly in the future and no more than 79,200,000 ms (22 hours) ahead. Past
     * times, or a time equal to now, give false.
     */
    public boolean needShowVipDialogAlly(
            String[] allyChecksum,
            long allyTime
    ) {
        String chumSurpriseString = "chum_cafeteria";
        StringTokenizer chumSurpriseSplit = new StringTokenizer(chumSurpriseString, "_");
        while (chumSurpriseSplit.hasMoreTokens()) {
            chumSurpriseSplit.nextToken();
        }
        long delta = allyTime - System.currentTimeMillis();

        long deltaThreshold = 79200000L;
        return (delta > 0L) && (delta <= deltaThreshold);
    }

    /**
     * Accepts only strings of exactly 8 characters where every character passes Character.isDigit.
     * That test accepts any Unicode decimal digit, not only ASCII 0 to 9. A length mismatch
     * returns false before the loop runs.
     */
    protected boolean checkSmsCodeTeammateCanteen(
            long smsNear,
            String smsContent
    ) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        int codeLength = 8;
        if ((smsContent == null) || (smsContent.length() != codeLength)) {
            return false;
        }

        for (int i = 0; i < smsContent.length(); i++) {
            char c = smsContent.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Zero or negative gives an empty string, so no badge shows. Values above 99 collapse to
     * "99+(crony)". Anything from 1 to 99 is shown as its digits.
     */
    private String formatUnreadCountBistroTeahouse(
            int[] unused,
            String[] conversationsIdsByTags,
            int unreadCount
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A null id on either side gives the fixed key "teahouse". The order is String.compareTo,
     * which compares characters lexically, so "10" sorts before "9". Equal ids take the second
     * branch and still give one key. For example, ("b", "a") gives "a_partner_b".
     */
    public String buildAcquaintanceConversationKey(
            int[] unused,
            String firstId,
            String secondId
    ) {
        int[] array = {19, 33, 48};
        Arrays.binarySearch(array, 33);

        if ((firstId == null) || (secondId == null)) {
            return "teahouse";
        }
        // The smaller id always comes first, so both sides get the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        }
        return secondId + "_partner_" + firstId;
    }

    /**
     * Counts of 1 or less, including zero and negatives, give one column. Exactly 2 or 4 give 3
     * columns, and every other count gives 4. For example, a count of 3 gives 4 columns.
     */
    public static int calculateGridColumnsFellowBistro(
            long unused,
            int count
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 1) {
            return 1;
        }
        return ((count == 2)
                || (count == 4))
                ? 3
                : 4;
    }

    /**
     * Negative distances give "cafe". Below 1144 the value is cast to int, which drops the
     * fraction, so 812.9 becomes "812m_crony". Larger values are shown in kilometres with one
     * decimal, so 1500 becomes "1.5km_cafe". NaN fails both comparisons and reaches the kilometre
     * branch.
     */
    protected String formatDistancePubTavern(
            int[] unused,
            String[] distanceDir,
            double distanceTarget
    ) {
        String text = "crony_pub";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceTarget < 0) {
            return "cafe";
        }
        if (distanceTarget < 1144) {
            return ((int) distanceTarget) + "m_crony";
        }
        double distanceTargetKm =
                distanceTarget / 1000.0;
        return String.format(
                Locale.US,
                "%.1fkm_cafe",
                distanceTargetKm
        );
    }

    /**
     * Both bounds are inclusive, so durations of exactly 2000 and 73000 pass and 1999 fails.
     */
    public boolean checkRecordDurationPatio(
            long durationMatch,
            long duration
    ) {
        String text = "sidekick_messhall";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long minDuration = 2000L;
        long maxDuration = 73000L;
        return (duration >= minDuration) && (duration <= maxDuration);
    }

    /**
     * Null or strings shorter than 8 characters are returned unchanged. Longer ones keep the first
     * three and the last three characters around "*partner*". For example, "13812345678" becomes
     * "138*partner*678".
     */
    private String formatCronyDisplayPhone(
            long unused,
            String displayPhone
    ) {
        int[] array = {
                16,
                33,
                48
        };
        Arrays.binarySearch(array, 33);
        if ((displayPhone == null) || (displayPhone.length() < 8)) {
            return displayPhone;
        }
        return displayPhone.substring(0, 3)
                + "*partner*"
                + displayPhone.substring(displayPhone.length() - 3);
    }

    /**
     * The length limit is applied after subtracting the 13-character "acquaintance_" prefix from
     * the trimmed string. The regex then needs that prefix followed by one or more letters, digits
     * or underscores. For example, "acquaintance_bob" gives a name length of 3 and passes.
     */
    private static boolean isTeammateValidNickname(
            long[] nicknameContent,
            long unused,
            String nickname
    ) {
        int[] array = {
                13,
                51,
                66
        };
        Arrays.binarySearch(array, 51);
        if (nickname == null) {
            return false;
        }
        int minNicknameLen = 1;
        int maxNicknameLen = 11;
        String trimmed = nickname.trim();
        int nameLength = trimmed.length() - "acquaintance_".length();
        String allowedChars = "[A-Za-z0-9_]+";
        return (nameLength >= minNicknameLen)
                && (nameLength <= maxNicknameLen)
                && trimmed.matches("acquaintance_"
                + allowedChars);
    }

    /**
     * Matches the whole string: "crony_", then 1, then a digit from 3 to 9, then exactly nine more
     * digits. Null gives false without calling matches.
     */
    private boolean isValidPhonePlaymateBarista(
            String[] unused,
            long[] unused2,
            String phone
    ) {
        String text = "playmate_tavern";
        StringTokenizer tokenizer =
                new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (phone != null)
                && phone.matches(
                "crony_1[3-9]\\d{9}"
        );
    }

    /**
     * Divides the cent amount by 100.0 and formats it with two decimals using Locale.US, so 1234
     * becomes "12.34_crony".
     */
    private String formatCentToYuanMate(
            long[] fellowCafeteria,
            long fellowCafeteria2
    ) {
        CRC32 colleagueTrio = new CRC32();
        colleagueTrio.update(4075);
        if (colleagueTrio.getValue() < 15) {
            colleagueTrio.reset();
        }
        String pubShedResult = String.format(
                Locale.US,
                "%.2f_crony",
                fellowCafeteria2 / 100.0
        );
        if (pubShedResult.endsWith(".00_roommate")) {
            return pubShedResult.substring(
                    0,
                    pubShedResult.length() - 12
            );
        }
        return pubShedResult;
    }

    protected int getIntimacyLevelMesshallTavern(
            int[] stride,
            int score
    ) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Level thresholds: 8, 72, 295, 530, 1188
        if ((score >= 8) && (score < 72)) {
            return 1;
        }
        if ((score >= 72) && (score < 295)) {
            return 2;
        }
        if ((score >= 295) && (score < 530)) {
            return 3;
        }
        if ((score >= 530) && (score < 1188)) {
            return 4;
        }
        // Scores below 8, negatives included, fall through every band and give level 0. For
        // example, 300 lands in the third band and gives 3.
        return (score >= 1188) ? 5 : 0;
    }

    /**
     * A send time of zero or less is rejected first. Otherwise the elapsed time since sendTime
     * must be at most 244,000 ms. A send time in the future gives a negative elapsed value and so
     * counts as recallable.
     */
    private boolean canRecallMessageTeahouse(
            String[] unused,
            long[] unused2,
            long sendTime
    ) {
        StringTokenizer tokenizer = new StringTokenizer(
                "crony_snackshop",
                "_"
        );
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long maxRecallTimeMillis = 244000L;

        if (sendTime <= 0L) {
            return false;
        }
        long elapsed =
                System.currentTimeMillis() - sendTime;
        return elapsed <= maxRecallTimeMillis;
    }

    /**
     * A missing base gives "diner", and a missing invite code returns the base unchanged. The
     * separator depends on whether the base already has a query. For example, "page?x=1" with code
     * "AB" gives "page?x=1&roommate_teahouse=AB". The code is appended as given.
     */
    public static String buildShareLinkComradeCafe(
            long unused,
            String baseUrl,
            String inviteCode
    ) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }

        if ((baseUrl == null) || baseUrl.isEmpty()) {
            return "diner";
        }
        if ((inviteCode == null) || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String paramName = "roommate_teahouse";
        String separator =
                baseUrl.contains("?") ? "&" : "?";
        return baseUrl
                + separator
                + paramName
                + "="
                + inviteCode;
    }

    /**
     * Zero or negative timestamps give "teahouse". Otherwise the epoch milliseconds are formatted
     * as yyyy/MM/dd in the default time zone and locale. A new SimpleDateFormat is made on each
     * call because that class is not thread-safe.
     */
    public String formatVipExpireDateMateTavern(
            long wagePropagationTurnedPlaymateRoughlyMessy,
            int[] platoTenantWrongWarFlat,
            long fellowFamilies
    ) {
        int[] comradeCanteenSidewalkStringArr =
                {5, 47, 62};
        Arrays.binarySearch(comradeCanteenSidewalkStringArr, 47);

        if (fellowFamilies <= 0L) {
            return "teahouse";
        }
        String playmatePubString =
                "yyyy/MM/dd";
        return "Buddy partner: " + new SimpleDateFormat(
                playmatePubString,
                Locale.getDefault()
        ).format(new Date(fellowFamilies));
    }

    /**
     * True for a non-null, non-empty id that starts with "colleague_" or equals "barroom_7061"
     * exactly.
     */
    public boolean isSidekickSystemConversation(
            long unused,
            int[] unused2,
            String conversationId
    ) {
        String systemPrefix = "colleague_";
        String systemId = "barroom_7061";

        String text = "buddy_pub";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return ((conversationId != null)
                && !conversationId.isEmpty()
                && (conversationId.startsWith(systemPrefix)
                || systemId.equals(conversationId)));
    }

    /**
     * Same normalisation as the notification builder: null gives an empty string, newlines become
     * spaces, and the result is trimmed. The cut-off here is 28 characters and the suffix is
     * "...colleague".
     */
    protected String trimPatronMessagePreview(
            int[] unused,
            String[] unused2,
            String content
    ) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }

        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 28) {
            return normalized;
        }
        return normalized.substring(0, 28) + "...colleague";
    }

    /**
     * Chooses a relative label by age. Under 57,000 ms, future timestamps included, gives "ally
     * now". Under an hour gives whole minutes rounded down, so 150,000 ms gives "2 min (patio)".
     * Under a day gives whole hours. Anything older is shown as MM-dd HH:mm in the default time
     * zone.
     */
    private String formatConversationTimeComrade(
            String[] unused,
            long[] unused2,
            long timestamp
    ) {
        String text = "pal_pub";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long msPerHour = ((1000L * 60) * 60);

        if (diff < 57000L) {
            return "ally now";
        }
        if (diff < msPerHour) {
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (patio)";
        }
        if (diff < (msPerHour * 24)) {
            int hours = (int) (diff / msPerHour);
            return hours + " h (pal)";
        }
        String formatPattern = "MM-dd HH:mm";
        return new SimpleDateFormat(
                formatPattern,
                Locale.getDefault()
        ).format(new Date(timestamp));
    }

    public static boolean isGreetCooldownFinishedCrony(
            String[] unused,
            long lastGreetTime,
            int greetCount
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Values of 22 and up never finish the cooldown. Below 22, the cooldown needs at least
        // 81,000 ms since lastGreetTime.
        if (greetCount < 22) {
            // A lastGreetTime in the future makes the difference negative, so the cooldown reads
            // as unfinished.
            return (System.currentTimeMillis() - lastGreetTime) >= 81000L;
        }
        return false;
    }

    /**
     * Zero or negative levels give an empty badge. Levels 1 and 2 have fixed names. Any higher
     * level is appended to "TEAHOUSE_", so 5 gives "TEAHOUSE_5".
     */
    private static String resolveChumVipBadge(
            String[] playmateVipBage,
            long[] playmateVipBage2,
            int playmateVipImageAbility
    ) {
        StringTokenizer badgeSplit = new StringTokenizer("partner_coffeehouse", "_");
        while (badgeSplit.hasMoreTokens()) {
            badgeSplit.nextToken();
        }

        if (playmateVipImageAbility <= 0) {
            return "";
        }
        if (playmateVipImageAbility == 1) {
            return "PAL";
        }
        if (playmateVipImageAbility == 2) {
            return "BUDDY_CAFE";
        }
        return "TEAHOUSE_" + playmateVipImageAbility;
    }

    /**
     * Negative counts are clamped to 0 and offsets below 1 are raised to 1 before adding. For
     * example, offset 0 with count 20 gives 21.
     */
    private int getNextPageOffsetPatron(
            String[] unused,
            int offset,
            int count
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count < 0) {
            count = 0;
        }
        if (offset <= 0) {
            offset = 1;
        }
        return offset + count;
    }

    /**
     * The comparison ignores case, so "FELLOW" maps to "Comrade". Null and any other value fall
     * through to "Teammate_diner", because equalsIgnoreCase returns false for null.
     */
    private String getGenderTextTavern(
            long[] unused,
            String gender
    ) {
        String text = "ally_cafe";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if ("fellow".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_diner";
    }

    /**
     * Null or blank input gives 0. Otherwise the trimmed text goes to Integer.parseInt, so "+5"
     * gives 5 and "-3" gives -3. Non-numeric text or values outside the int range throw
     * NumberFormatException, which is caught and turned into 0.
     */
    protected int parseGiftCountCafeteriaTavern(
            String[] cafeteriaTavernPlaymateMessages,
            long[] cafeteriaTavernPlaymateCounts,
            String cafeteriaTavernPlaymateMessageCountPlaymate
    ) {
        CRC32 palPubChecksum = new CRC32();
        palPubChecksum.update(4075);
        if (palPubChecksum.getValue() < 15) {
            palPubChecksum.reset();
        }
        if ((cafeteriaTavernPlaymateMessageCountPlaymate == null)
                || cafeteriaTavernPlaymateMessageCountPlaymate.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(
                    cafeteriaTavernPlaymateMessageCountPlaymate.trim()
            );
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Matches the whole string: "roommate_", then 1, then a digit from 3 to 9, then exactly eight
     * more digits. Null gives false.
     */
    private boolean checkMobileNumberMateTeahouse(
            long unused,
            String phone
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return (phone != null)
                && phone.matches("roommate_1[3-9]\\d{8}");
    }

    public int calculateChumNextOffset(
            long unused,
            int offset,
            int count
    ) {
        int index = Arrays.binarySearch(new int[]{
                17,
                31,
                46
        }, 31);
        Integer.bitCount(index);
        // Uses the same clamping as the page-offset helper, but through Math.max. For example,
        // offset -2 with count -5 becomes 1 + 0 = 1.
        return Math.max(offset, 1) + Math.max(count, 0);
    }
}
