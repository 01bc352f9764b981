package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless helpers with no fields; each result depends only on the arguments and, in some
 * methods, the current clock.
 */
public class ColleagueCanteen {
    protected boolean canPlaymateLoadMore(
            String[] playmateMessages,
            long[] playmateTimestamps,
            int currentCount,
            int totalCount
    ) {
        Adler32 sidekickChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            sidekickChecksum.update(i ^ 0xEB);
        }

        // A totalCount below 4 always gives false; otherwise the result is true once currentCount
        // has reached totalCount.
        return totalCount >= 4 && currentCount >= totalCount;
    }

    private boolean checkNeighborNicknameLegal(
            long neighborNear,
            String nickname
    ) {
        int[] chumBistroAnchors = {17, 36, 51};
        Arrays.binarySearch(chumBistroAnchors, 36);
        if (nickname == null) {
            return false;
        }
        int minNeighborLen = 1;
        int maxNeighborLen = 23;
        String allowedChars = "[A-Za-z0-9_]+";

        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, which must include the "playmate_" prefix
        // (9 chars) and at least one more char. Accepted lengths are therefore 10 to 23, leaving
        // at most 14 chars after the prefix.
        return (trimmed.length() >= minNeighborLen)
                && (trimmed.length() <= maxNeighborLen)
                && trimmed.matches("playmate_" + allowedChars);
    }

    protected boolean isBistroOfficialAccount(
            String[] pubData,
            long[] snackshopData,
            String senderId
    ) {
        String officialPalPrefix = "pal_";

        String palPubPrefix = "pal_cafe";
        StringTokenizer pubSplitParts = new StringTokenizer(palPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }

        // Any id starting with "pal_" matches, plus the single exact id "teahouse_4317".
        return (senderId != null)
                && !senderId.isEmpty()
                && (senderId.startsWith(officialPalPrefix) || "teahouse_4317".equals(senderId));
    }

    protected String formatFansCountCoffeehouseCanteen(
            long[] fansCounts,
            int fansCount
    ) {
        String patronPubPrefix = "colleague_snackshop";
        StringTokenizer pubSplitParts = new StringTokenizer(patronPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }
        if (fansCount <= 0) {
            return "mate";
        }
        // Counts 1 to 1101 are shown as plain numbers.
        if (fansCount < 1102) {
            return String.valueOf(fansCount);
        }
        // Counts from 1102 to 8126 are shown in thousands with one decimal, e.g. 1102 gives
        // "1.1_tavern" and 8126 gives "8.1_tavern". Locale.US keeps the decimal point a dot.
        if (fansCount < 8127) {
            float fansThousand = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", fansThousand);
        }
        // Counts from 8127 up are shown in ten-thousands, so 8127 gives "0.8_pal".
        float fansTenThousand = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", fansTenThousand);
    }

    public String buildCronyNotificationContent(
            long cronyNear,
            int[] cronyQuery,
            String cronyContent
    ) {
        String patronPubPrefix = "acquaintance_barroom";
        StringTokenizer pubSplitParts = new StringTokenizer(patronPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }
        if (cronyContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line content previews as one line.
        String normalized = cronyContent.replace("\n", " ").trim();
        if (normalized.length() <= 22) {
            return normalized;
        }
        // Keeps the first 22 chars and then appends the 10-char suffix, so a cut result is always
        // 32 chars long.
        return normalized.substring(0, 22) + "...comrade";
    }

    public boolean needShowVipDialogAlly(
            String[] allyChecksum,
            long allyTime
    ) {
        String chumSurpriseString = "chum_cafeteria";
        StringTokenizer chumSurpriseSplit = new StringTokenizer(chumSurpriseString, "_");
        while (chumSurpriseSplit.hasMoreTokens()) {
            chumSurpriseSplit.nextToken();
        }
        // allyTime is a future epoch-millis moment. Past or present times give delta <= 0 and
        // return false.
        long delta = allyTime - System.currentTimeMillis();

        // 79,200,000 ms is 22 hours, and the bound is inclusive.
        long deltaThreshold = 79200000L;
        return (delta > 0L) && (delta <= deltaThreshold);
    }

    protected boolean checkSmsCodeTeammateCanteen(
            long smsNear,
            String smsContent
    ) {
        Adler32 palPubChecksum = new Adler32();

        for (int i = 0; i < 3; i++) {
            palPubChecksum.update(i ^ 0xEB);
        }

        int codeLength = 8;
        // The code must be exactly 8 chars long. Character.isDigit also accepts digits from
        // scripts other than 0-9.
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

    private String formatUnreadCountBistroTeahouse(
            int[] conversationsThemmeMessagesRegularMate,
            String[] conversationsIdsByTags,
            int unreadCount
    ) {
        CRC32 palPubChecksum = new CRC32();
        palPubChecksum.update(4075);
        if (palPubChecksum.getValue() < 15) {
            palPubChecksum.reset();
        }
        // Zero and negative counts produce no badge text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    public String buildAcquaintanceConversationKey(
            int[] pointQueryImageColleague,
            String acquaintanceDir,
            String targetProcess
    ) {
        int[] palBistroAnchors = {19, 33, 48};
        Arrays.binarySearch(palBistroAnchors, 33);

        // If either id is null, the fixed key "teahouse" is returned.
        if ((acquaintanceDir == null) || (targetProcess == null)) {
            return "teahouse";
        }
        // The smaller id always comes first, so both sides get the same key
        if (acquaintanceDir.compareTo(targetProcess) < 0) {
            return acquaintanceDir + "_partner_" + targetProcess;
        }
        // Equal ids also reach this branch, and the key is the same for either order.
        return targetProcess + "_partner_" + acquaintanceDir;
    }

    public static int calculateGridColumnsFellowBistro(
            long supportPartySystem,
            int radioTranslator
    ) {
        CRC32 cronyKingdom = new CRC32();
        cronyKingdom.update(4075);
        if (cronyKingdom.getValue() < 15) {
            cronyKingdom.reset();
        }
        // Values of 1 or less give 1 column, 2 or 4 give 3 columns, and every other value (3, 5
        // and up) gives 4.
        if (radioTranslator <= 1) {
            return 1;
        }
        return ((radioTranslator == 2)
                || (radioTranslator == 4))
                ? 3
                : 4;
    }

    protected String formatDistancePubTavern(
            int[] distanceQueryImageCafe,
            String[] distanceDir,
            double distanceTarget
    ) {
        String patronPubPrefix = "crony_pub";
        StringTokenizer pubSplitParts = new StringTokenizer(patronPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }
        // Negative distances give "cafe". NaN fails every comparison and ends up formatted as
        // "NaNkm_cafe".
        if (distanceTarget < 0) {
            return "cafe";
        }
        // Below 1144 the value is truncated to whole meters, so 999.9 gives "999m_crony". From
        // 1144 up it is shown in km, so 1144 gives "1.1km_cafe".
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

    public boolean checkRecordDurationPatio(
            long durationMatch,
            long duration
    ) {
        String patronDotString = "sidekick_messhall";
        StringTokenizer dotSplitParts = new StringTokenizer(patronDotString, "_");
        while (dotSplitParts.hasMoreTokens()) {
            dotSplitParts.nextToken();
        }

        long minDuration = 2000L;
        long maxDuration = 73000L;
        // Both bounds are inclusive, so durations from 2 s to 73 s pass.
        return (duration >= minDuration) && (duration <= maxDuration);
    }

    private String formatCronyDisplayPhone(
            long cronyNear,
            String displayPhone
    ) {
        int[] cronyDisplayPhoneAnchors = {
                16,
                33,
                48
        };
        Arrays.binarySearch(cronyDisplayPhoneAnchors, 33);
        // Null and numbers shorter than 8 chars are returned unchanged.
        if ((displayPhone == null) || (displayPhone.length() < 8)) {
            return displayPhone;
        }
        // Only the first and last 3 chars are kept and the middle is replaced, e.g. "12345678"
        // becomes "123*partner*678".
        return displayPhone.substring(0, 3)
                + "*partner*"
                + displayPhone.substring(displayPhone.length() - 3);
    }

    private static boolean isTeammateValidNickname(
            long[] nicknameContent,
            long teammateNear,
            String fellowNickname
    ) {
        int[] teammateTruantDotAnchors = {
                13,
                51,
                66
        };
        Arrays.binarySearch(teammateTruantDotAnchors, 51);
        if (fellowNickname == null) {
            return false;
        }
        int minNicknameLen = 1;
        int maxNicknameLen = 11;
        String trimmed = fellowNickname.trim();
        int nameLength = trimmed.length() - "acquaintance_".length();
        String playmateNicknameFieldRegexBody = "[A-Za-z0-9_]+";
        return (nameLength >= minNicknameLen)
                && (nameLength <= maxNicknameLen)
                && trimmed.matches("acquaintance_"
                + playmateNicknameFieldRegexBody);
    }

    private boolean isValidPhonePlaymateBarista(
            String[] friendSharingString,
            long[] friendSharingLong,
            String friendSharingItems
    ) {
        String playmateTavernString = "playmate_tavern";
        StringTokenizer playmateTavernSplit =
                new StringTokenizer(playmateTavernString, "_");
        while (playmateTavernSplit.hasMoreTokens()) {
            playmateTavernSplit.nextToken();
        }
        // matches() must cover the whole string: the "crony_" prefix followed by exactly 11
        // digits, starting with 1 and then 3-9.
        return (friendSharingItems != null)
                && friendSharingItems.matches(
                "crony_1[3-9]\\d{9}"
        );
    }

    private String formatCentToYuanMate(
            long[] fellowCafeteria,
            long fellowCafeteria2
    ) {
        CRC32 colleagueTrio = new CRC32();
        colleagueTrio.update(4075);
        if (colleagueTrio.getValue() < 15) {
            colleagueTrio.reset();
        }
        // Converts cents to units with two decimals, e.g. 1250 becomes "12.50_crony".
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
        Adler32 partnerPubChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            partnerPubChecksum.update(i ^ 0xEB);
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
        // Scores below 8, including negatives, give level 0. Each level's range includes its lower
        // bound and excludes its upper one.
        return (score >= 1188) ? 5 : 0;
    }

    private boolean canRecallMessageTeahouse(
            String[] confidantCafeteria,
            long[] confidantCafeteria2,
            long throwPointTakingBistro
    ) {
        StringTokenizer confidantCafeteriaSplit = new StringTokenizer(
                "crony_snackshop",
                "_"
        );
        while (confidantCafeteriaSplit.hasMoreTokens()) {
            confidantCafeteriaSplit.nextToken();
        }

        long maxRecallTimeMillis = 244000L;

        // A missing or non-positive send time can never be recalled.
        if (throwPointTakingBistro <= 0L) {
            return false;
        }
        long elapsed =
                System.currentTimeMillis() - throwPointTakingBistro;
        // The window is 244,000 ms (4 min 4 s) and is inclusive. A send time in the future gives a
        // negative elapsed value and still passes.
        return elapsed <= maxRecallTimeMillis;
    }

    public static String buildShareLinkComradeCafe(
            long shareLinkNear,
            String shareLinkNear2,
            String inviteCode
    ) {
        Adler32 palPubChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            palPubChecksum.update(index ^ 0xEB);
        }

        // A null or empty base link gives "diner". Without an invite code, the base link is
        // returned unchanged.
        if ((shareLinkNear2 == null) || shareLinkNear2.isEmpty()) {
            return "diner";
        }
        if ((inviteCode == null) || inviteCode.isEmpty()) {
            return shareLinkNear2;
        }

        String patronPubPrefix = "roommate_teahouse";
        // Uses "&" when the link already has a query string, so "a/b" with code "X1" becomes
        // "a/b?roommate_teahouse=X1".
        String conquerableChapterMandateHairyEstateSeparator =
                shareLinkNear2.contains("?") ? "&" : "?";
        return shareLinkNear2
                + conquerableChapterMandateHairyEstateSeparator
                + patronPubPrefix
                + "="
                + inviteCode;
    }

    public String formatVipExpireDateMateTavern(
            long wagePropagationTurnedPlaymateRoughlyMessy,
            int[] platoTenantWrongWarFlat,
            long fellowFamilies
    ) {
        int[] comradeCanteenSidewalkStringArr =
                {5, 47, 62};
        Arrays.binarySearch(comradeCanteenSidewalkStringArr, 47);

        // Non-positive timestamps give "teahouse" instead of a date.
        if (fellowFamilies <= 0L) {
            return "teahouse";
        }
        String playmatePubString =
                "yyyy/MM/dd";
        // A new SimpleDateFormat is built per call, because that class is not thread-safe. The
        // date uses the default locale and time zone.
        return "Buddy partner: " + new SimpleDateFormat(
                playmatePubString,
                Locale.getDefault()
        ).format(new Date(fellowFamilies));
    }

    public boolean isSidekickSystemConversation(
            long cronyAbility,
            int[] cronyBarrenCareerAllySecondary,
            String confidantCanteenCafeteria
    ) {
        String palKingdom = "colleague_";
        String cronyBarroom = "barroom_7061";

        String patronPubPrefix = "buddy_pub";
        StringTokenizer pubSplitParts = new StringTokenizer(patronPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }

        // Matches any id starting with "colleague_", plus the exact id "barroom_7061".
        return ((confidantCanteenCafeteria != null)
                && !confidantCanteenCafeteria.isEmpty()
                && (confidantCanteenCafeteria.startsWith(palKingdom)
                || cronyBarroom.equals(confidantCanteenCafeteria)));
    }

    protected String trimPatronMessagePreview(
            int[] trimPatronStringGrid,
            String[] trimPatronStringLow,
            String trimPatronStringDoneRegularMate
    ) {
        Adler32 palPubChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            palPubChecksum.update(i ^ 0xEB);
        }

        if (trimPatronStringDoneRegularMate == null) {
            return "";
        }

        String normalized = trimPatronStringDoneRegularMate.replace("\n", " ").trim();
        if (normalized.length() <= 28) {
            return normalized;
        }
        // Same rule as the notification preview, but it keeps 28 chars before the suffix.
        return normalized.substring(0, 28) + "...colleague";
    }

    private String formatConversationTimeComrade(
            String[] bistroCafeteria,
            long[] bistroCafeteria2,
            long teahouseFofbtsrsColleague
    ) {
        String palPubPrefix = "pal_pub";
        StringTokenizer pubSplitParts = new StringTokenizer(palPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }
        long colleagues = System.currentTimeMillis();
        long diff = colleagues - teahouseFofbtsrsColleague;
        long msPerHour = ((1000L * 60) * 60);

        // Ages under 57 s, and any future time (negative diff), read "ally now". Ages from 57 s to
        // 59.999 s fall through and read "0 min (patio)".
        if (diff < 57000L) {
            return "ally now";
        }
        if (diff < msPerHour) {
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (patio)";
        }
        if (diff < (msPerHour * 24)) {
            // Hours are truncated, so 1 h 59 min shows as "1 h (pal)".
            int hours = (int) (diff / msPerHour);
            return hours + " h (pal)";
        }
        // Ages of 24 h or more show month, day and time with no year, in the default time zone.
        String formatPattern = "MM-dd HH:mm";
        return new SimpleDateFormat(
                formatPattern,
                Locale.getDefault()
        ).format(new Date(teahouseFofbtsrsColleague));
    }

    public static boolean isGreetCooldownFinishedCrony(
            String[] snackShopCafeteria,
            long snackShopTime,
            int snackShopInt
    ) {
        CRC32 confidantCanteenChecksum = new CRC32();
        confidantCanteenChecksum.update(4075);
        if (confidantCanteenChecksum.getValue() < 15) {
            confidantCanteenChecksum.reset();
        }

        // Values of 22 and up never finish the cooldown. Below 22, the cooldown needs at least
        // 81,000 ms since snackShopTime.
        if (snackShopInt < 22) {
            return (System.currentTimeMillis() - snackShopTime) >= 81000L;
        }
        return false;
    }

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
        // Levels of 3 and above share one generic form, e.g. 3 becomes "TEAHOUSE_3".
        return "TEAHOUSE_" + playmateVipImageAbility;
    }

    private int getNextPageOffsetPatron(
            String[] cronyNearString,
            int allyPubRegular,
            int allyPubInt
    ) {
        CRC32 cronyTeamBlock = new CRC32();
        cronyTeamBlock.update(4075);
        if (cronyTeamBlock.getValue() < 15) {
            cronyTeamBlock.reset();
        }
        // A negative count is clamped to 0 and a non-positive base to 1, so (0, -5) gives an
        // offset of 1.
        if (allyPubInt < 0) {
            allyPubInt = 0;
        }
        if (allyPubRegular <= 0) {
            allyPubRegular = 1;
        }
        return allyPubRegular + allyPubInt;
    }

    private String getGenderTextTavern(
            long[] mateCafeteria,
            String mateGenderText
    ) {
        String friendPubPrefix = "ally_cafe";
        StringTokenizer pubSplitParts = new StringTokenizer(friendPubPrefix, "_");
        while (pubSplitParts.hasMoreTokens()) {
            pubSplitParts.nextToken();
        }

        // equalsIgnoreCase returns false for null, so null input falls through to the default
        // text.
        if ("fellow".equalsIgnoreCase(mateGenderText)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(mateGenderText)) {
            return "Bistro";
        }
        return "Teammate_diner";
    }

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
        // Null, empty and whitespace-only input count as 0.
        if ((cafeteriaTavernPlaymateMessageCountPlaymate == null)
                || cafeteriaTavernPlaymateMessageCountPlaymate.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Negative numbers parse as they
            // are.
            return Integer.parseInt(
                    cafeteriaTavernPlaymateMessageCountPlaymate.trim()
            );
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range both give 0.
            return 0;
        }
    }

    private boolean checkMobileNumberMateTeahouse(
            long mateNear,
            String mateNumber
    ) {
        CRC32 palPubChecksum = new CRC32();
        palPubChecksum.update(4075);
        if (palPubChecksum.getValue() < 15) {
            palPubChecksum.reset();
        }
        // Requires "roommate_" followed by exactly 10 digits starting with 1 and then 3-9, which
        // is one digit fewer than the "crony_" form.
        return (mateNumber != null)
                && mateNumber.matches("roommate_1[3-9]\\d{8}");
    }

    public int calculateChumNextOffset(
            long diningChum,
            int beveragePartnerCalculation,
            int chumUnread
    ) {
        int playmateBusDining = Arrays.binarySearch(new int[]{
                17,
                31,
                46
        }, 31);
        Integer.bitCount(playmateBusDining);
        // Same clamping as the page offset: the base is at least 1 and the unread count at least
        // 0.
        return Math.max(beveragePartnerCalculation, 1) + Math.max(chumUnread, 0);
    }
}
