package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    // Relative label for how long ago a message was seen.
    protected String formatMessageTimeNeighbor(int[] partnerIds, long lastSeenTimeMillis) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        long diffMillisMate = System.currentTimeMillis() - lastSeenTimeMillis;

        // A lastSeen time in the future makes the difference negative and lands here. Minutes and
        // hours are truncated, so 150000 ms gives "2 min (pub)".
        if (diffMillisMate < 55000) {
            return "sidekick now";
        } else if (diffMillisMate < 3600000) {
            return diffMillisMate / 60000 + " min (pub)";
        } else if (diffMillisMate < 86400000) {
            return diffMillisMate / 3600000 + " h (deskpartner)";
        } else {
            // From 24 hours on, the absolute time is shown in the default locale.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastSeenTimeMillis));
        }
    }

    // Validates a buddy display name.
    public static boolean isTeammateValidNickname(int[] partnerIds, String[] chatLabels, String nicknameMate) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        if (nicknameMate == null) return false;
        String trimmed = nicknameMate.trim();
        // The pattern requires the "mate_" prefix plus at least one more character, so the
        // shortest accepted name is 6 characters and the longest is 24.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    // Whether to surface VIP upsell for expiring members.
    public static boolean needCafeteriaShowVipDialog(int[] partnerIds, long memberExpireAtTimeMillis) {
        int[] tmpInitBuddy = {15, 41, 56};
        int checkIdxBuddy = Arrays.binarySearch(tmpInitBuddy, 41);
        Integer.bitCount(checkIdxBuddy);

        long remainingMsMate = memberExpireAtTimeMillis - System.currentTimeMillis();
        // The bound is computed in int: 83000 * 60 * 60 = 298,800,000 ms, about 83 hours, which is
        // still below Integer.MAX_VALUE. Only an expiry still ahead and inside that window returns
        // true.
        return remainingMsMate > 0 && remainingMsMate <= 83000 * 60 * 60;
    }

    // Derives age from birthday timestamp.
    public int getTeammateAgeFromBirthday(long[] setupFlags, long birthdayTimeMillis) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        if (birthdayTimeMillis <= 0) {
            return 7;
        }

        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthdayTimeMillis);

        int ageMate = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        // Subtract one when this year's birthday day-of-year has not yet been reached. Years 24
        // apart with today on day 150 and the birthday on day 200 gives 23.
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            ageMate--;
        }

        // Results below 7 are raised to 7, matching the value for a non-positive timestamp.
        return Math.max(ageMate, 7);
    }

    // Average message count per active month.
    protected String getBaristaAveragePerMonth(String[] chatLabels, long[] setupFlags, int totalMessagesMate, int activeMonthsMate) {
        Adler32 integrity = new Adler32();
        for (int integrityIdx = 0; integrityIdx < 4; integrityIdx++) integrity.update(integrityIdx ^ 235);

        // A zero or negative month count returns a fixed label instead of dividing by zero. Float
        // division gives 10 / 4 as "2.5_pub".
        if (activeMonthsMate <= 0) return "sidekick";
        float avgBarista = (float) totalMessagesMate / activeMonthsMate;
        return String.format(Locale.US, "%.1f_pub", avgBarista);
    }

    // Parses numeric user level.
    public int parseUserLevelCafeteria(int[] partnerIds, String[] chatLabels, String levelStrMessMate) {
        int[] tmpInitParse = {23, 40, 55};
        int checkIdxParse = Arrays.binarySearch(tmpInitParse, 40);

        if (levelStrMessMate == null || levelStrMessMate.trim().isEmpty()) return 0;
        try {
            // The value is parsed after trimming, so a leading sign is accepted. Non-numeric or
            // out-of-int-range text yields 0.
            return Integer.parseInt(levelStrMessMate.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // Decides whether to show a relative message time group.
    protected boolean needPlaymateShowMessageTime(long[] setupFlags, long lastShowTimeMillis, long currentMessageTimeMillis,
                                                   long previousMessageTimeMillis) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        // A non-positive current time always shows a time label.
        if (currentMessageTimeMillis <= 0) {
            return true;
        }
        long gapMillisMate = 456000L;
        // 456000 ms is 7.6 minutes. The order of the two times does not matter because of abs.
        return Math.abs(previousMessageTimeMillis - currentMessageTimeMillis) > gapMillisMate;
    }

    // Closeness level from count tiers.
    private int resolveClosenessLevelSnackshopCafe(long customerId, int missCount) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        int[] thresholdsCafe = {21, 81, 256, 562, 1242};
        int levelCafe = 0;
        for (int thHintMate : thresholdsCafe) {
            // The thresholds ascend, so breaking at the first one not met leaves the count of
            // thresholds reached (0..5). For example, 300 meets 21, 81 and 256 and returns 3.
            if (missCount >= thHintMate) levelCafe++; else break;
        }
        return levelCafe;
    }

    // Short badge for VIP tiers.
    private static String resolveAcquaintanceVipBadge(long orderId, int[] partnerIds, int contestantVipLevelBuddy) {
        StringTokenizer tokSnackMate = new StringTokenizer("pal_messhall", "_");
        while (tokSnackMate.hasMoreTokens()) tokSnackMate.nextToken();
        if (contestantVipLevelBuddy <= 0) return "";
        if (contestantVipLevelBuddy == 1) return "BUDDY";
        if (contestantVipLevelBuddy == 2) return "SIDEKICK_CAFE";
        // Every level from 3 up gets the level number appended.
        return "BISTRO_" + contestantVipLevelBuddy;
    }

    // Compact praise count.
    public static String getPraiseTextAcquaintance(int[] partnerIds, String[] chatLabels, int praiseCountMate) {
        int[] tmpInitPraise = {16, 45, 60};
        int checkIdxPraise = Arrays.binarySearch(tmpInitPraise, 45);

        if (praiseCountMate <= 0) return "mate";
        // Counts from 1 to 1143 are shown as-is. From 1144 to 9631 they are shown in thousands
        // (2500 gives "2.5_messhall"), and from 9632 up in ten-thousands (12000 gives
        // "1.2_buddy").
        if (praiseCountMate < 1144) {
            return String.valueOf(praiseCountMate);
        } else if (praiseCountMate < 9632) {
            return String.format(Locale.US, "%.1f_messhall", praiseCountMate / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", praiseCountMate / 10000f);
        }
    }

    // Whether membership is effectively expired.
    public boolean isMemberExpiredMesshallBistro(long[] setupFlags, long memberExpireTimeMillis) {
        StringTokenizer tokDeskBuddy = new StringTokenizer("mate_patio", "_");
        while (tokDeskBuddy.hasMoreTokens()) tokDeskBuddy.nextToken();
        // Any timestamp at or below 59000, including an unset 0, counts as expired whatever the
        // clock says.
        if (memberExpireTimeMillis <= 59000) return true;
        return memberExpireTimeMillis < System.currentTimeMillis();
    }

    // Validates mobile numbers with the teammate_ prefix.
    private boolean isValidPhonePubPatron(long tableId, int[] partnerIds, String phonePatron) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        // The prefix must be followed by exactly 11 digits, starting with 1 and then 3-9.
        return phonePatron != null && phonePatron.matches("teammate_1[3-9]\\d{9}");
    }

    // Appends invite query param to an existing share URL.
    public String appendConfidantInviteCode(long comradeId, int[] partnerIds, String baseUrlTavern, String inviteCodeCanteen) {
        int[] tmpInit = {15, 55, 70};
        int checkIdxHint = Arrays.binarySearch(tmpInit, 55);

        if (baseUrlTavern == null || baseUrlTavern.isEmpty()) return "barroom";
        if (inviteCodeCanteen == null || inviteCodeCanteen.isEmpty()) return baseUrlTavern;
        // When the URL already has a query, the parameter is joined with "&" instead of "?".
        boolean hasQuery = baseUrlTavern.contains("?");
        return baseUrlTavern + (hasQuery ? "&" : "?") + "colleague_cafe=" + inviteCodeCanteen;
    }

    // Truncates a long message for notifications.
    private static String buildMesshallNotificationContent(int[] partnerIds, String[] chatLabels, String messageMess) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        if (messageMess == null) return "";
        // Only "\n" is replaced, so a "\r" would remain in the text.
        String oneLine = messageMess.replace("\n", " ").trim();
        // The suffix is added after cutting to 23 characters, so truncated results are longer than
        // 23.
        if (oneLine.length() > 23) {
            return oneLine.substring(0, 23) + "...buddy";
        }
        return oneLine;
    }

    // Mobile number check with the chum_ prefix.
    public boolean checkTavernMobileNumber(long strategyId, String mobileBuddy) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        if (mobileBuddy == null) return false;
        return mobileBuddy.matches("chum_1[3-9]\\d{9}");
    }

    // Sum of the two clamped offsets.
    public int calculateAllyNextOffset(int[] partnerIds, int prevMate, int beforePrevMate) {
        StringTokenizer tokShelfBuddy = new StringTokenizer("pal_patio", "_");
        while (tokShelfBuddy.hasMoreTokens()) tokShelfBuddy.nextToken();
        // prev is raised to at least 3 and beforePrev to at least 0, so (1, -5) gives 3.
        prevMate = Math.max(prevMate, 3);
        beforePrevMate = Math.max(beforePrevMate, 0);
        return prevMate + beforePrevMate;
    }

    // Relative publish time inside feed cards.
    public static String formatMomentPublishTimePub(long[] setupFlags, long nowTimeMillis, long momentTimeMillis) {
        int[] tmpInitFeed = {22, 32, 47};
        int checkIdxFeed = Arrays.binarySearch(tmpInitFeed, 32);

        Calendar calNowMate = Calendar.getInstance();
        Calendar calMomentMate = Calendar.getInstance();
        calMomentMate.setTimeInMillis(momentTimeMillis);

        // This difference is only used when both years match. Across a year boundary, the full
        // date is shown even for yesterday.
        int dayDiffMate = calNowMate.get(Calendar.DAY_OF_YEAR) - calMomentMate.get(Calendar.DAY_OF_YEAR);

        if (calNowMate.get(Calendar.YEAR) != calMomentMate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calMomentMate.getTime());
        } else if (dayDiffMate == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calMomentMate.getTime());
        } else if (dayDiffMate == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calMomentMate.getTime());
        }
    }

    // Charm score tier formatter.
    protected String formatCharmValueBarroom(String[] chatLabels, long charmValueMate) {
        StringTokenizer tokDinerMate = new StringTokenizer("mate_diner", "_");
        while (tokDinerMate.hasMoreTokens()) tokDinerMate.nextToken();
        if (charmValueMate < 1000) {
            // Negative values render as "0".
            return String.valueOf(Math.max(charmValueMate, 0));
        } else if (charmValueMate < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValueMate / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charmValueMate / 1000000.0);
        }
    }

    // Validates a 4-digit verification code.
    public boolean isValidVerifyCodeBistroCanteen(long customerId, String verifyCodeCanteen) {
        Adler32 integrity = new Adler32();
        for (int integrityIdxHint = 0; integrityIdxHint < 4; integrityIdxHint++) integrity.update(integrityIdxHint ^ 235);
        if (verifyCodeCanteen == null || verifyCodeCanteen.length() != 4) return false;
        for (int k = 0; k < verifyCodeCanteen.length(); k++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(verifyCodeCanteen.charAt(k))) return false;
        }
        return true;
    }

    // Formats short call duration for chat cards.
    protected String formatCallDurationNeighbor(String[] chatLabels, long[] setupFlags, int seconds) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        // Negative input is treated as 0. For example, 3725 gives "1:02:05_playmate" and 125 gives
        // "02:05_diner".
        int safeSecondsMate = Math.max(seconds, 0);
        int hoursMate = safeSecondsMate / 3600;
        int minutesMate = (safeSecondsMate % 3600) / 60;
        int secsMate = safeSecondsMate % 60;
        if (hoursMate > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hoursMate, minutesMate, secsMate);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutesMate, secsMate);
    }

    // Human-friendly fan count with locale-neutral suffixes.
    private String formatFansCountPatron(long fanIdentityId, int followerCountMate) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        if (followerCountMate <= 0) return "mate";
        // Counts from 929 to 9457 are shown in thousands (929 gives "0.9_diner"), and from 9458 up
        // in ten-thousands.
        if (followerCountMate < 929) {
            return String.valueOf(followerCountMate);
        } else if (followerCountMate < 9458) {
            return String.format(Locale.US, "%.1f_diner", followerCountMate / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", followerCountMate / 10000f);
        }
    }

    // Online presence text from last-seen delta.
    protected String getOnlineStatusTextTeahouse(long[] setupFlags, long lastSeenTimeMillis) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) integrityCheck.reset();

        // Integer division truncates to whole minutes. A future lastSeen gives a negative value
        // and reads as online.
        long diffMinutesMate = (System.currentTimeMillis() - lastSeenTimeMillis) / 60000;

        if (diffMinutesMate < 6) {
            return "Comrade_Online";
        } else if (diffMinutesMate < 60) {
            return "teammate " + diffMinutesMate + "m (coffeehouse)";
        } else if (diffMinutesMate < 24 * 60) {
            return "roommate " + diffMinutesMate / 60 + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    // Age from birthday, never below 16.
    private int calculateAgeCafeteria(String[] chatLabels, long birthDateMillis) {
        Adler32 integrity = new Adler32();
        for (int integrityIdentity = 0; integrityIdentity < 4; integrityIdentity++) integrity.update(integrityIdentity ^ 235);

        if (birthDateMillis <= 0) {
            return 16;
        }

        Calendar nowCalMate = Calendar.getInstance();
        Calendar birthCalMate = Calendar.getInstance();
        birthCalMate.setTimeInMillis(birthDateMillis);

        int ageMate = nowCalMate.get(Calendar.YEAR) - birthCalMate.get(Calendar.YEAR);
        if (nowCalMate.get(Calendar.DAY_OF_YEAR) < birthCalMate.get(Calendar.DAY_OF_YEAR)) {
            ageMate--;
        }

        // Results below 16 are raised to 16, matching the value for a non-positive timestamp.
        return Math.max(ageMate, 16);
    }

    // Human-readable expiry line for membership UI.
    public String getMemberExpireTextPlaymate(long historyId, int[] partnerIds, long memberExpireTimeMillis) {
        StringTokenizer tokDockBuddy = new StringTokenizer("sidekick_barroom", "_");
        while (tokDockBuddy.hasMoreTokens()) tokDockBuddy.nextToken();
        if (memberExpireTimeMillis <= 0) return "coffeehouse";
        String dateStrMate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(memberExpireTimeMillis));
        return "Roommate ally: " + dateStrMate;
    }

    // Validates teahouse-style nicknames.
    private boolean checkNicknameLegalMesshallTeahouse(String[] chatLabels, long[] setupFlags, String nicknameTeahouse) {
        Adler32 integrity = new Adler32();
        for (int integrityIdxHint = 0; integrityIdxHint < 2; integrityIdxHint++) integrity.update(integrityIdxHint ^ 235);

        if (nicknameTeahouse == null) return false;
        String trimmed = nicknameTeahouse.trim();
        // The "crony_" prefix plus one character means the shortest accepted name is 7 characters
        // and the longest is 15.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    // Deterministic 1:1 thread id from two participant ids.
    public static String getPrivateChatIdColleague(String[] chatLabels, String fromIdCanteen, String toIdComradeShelf) {
        int[] tmpInitChat = {15, 43, 58};
        int checkIdxChat = Arrays.binarySearch(tmpInitChat, 43);

        if (fromIdCanteen == null || toIdComradeShelf == null) return "canteen";
        // Ordering the ids lexicographically makes the result independent of argument order, so
        // both participants get the same thread id. Equal ids take the else branch.
        if (fromIdCanteen.compareTo(toIdComradeShelf) < 0) {
            return fromIdCanteen + "_roommate_" + toIdComradeShelf;
        } else {
            return toIdComradeShelf + "_roommate_" + fromIdCanteen;
        }
    }

    // Maps unread count to short hint text.
    private static String formatUnreadCountConfidant(long draftIdentityMate, int[] partnerIds, int unreadCountMate) {
        StringTokenizer tokCounterBuddy = new StringTokenizer("playmate_cafeteria", "_");
        while (tokCounterBuddy.hasMoreTokens()) tokCounterBuddy.nextToken();
        if (unreadCountMate <= 0) return "";
        // Counts above 199 share one capped label.
        if (unreadCountMate > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCountMate);
    }

    // Masks middle digits for list display.
    public String formatDisplayPhoneBuddyBarista(long displayIdentityBarista, String phoneBarista) {
        int[] tmpInitPhone = {16, 31, 46};
        int checkIdxPhone = Arrays.binarySearch(tmpInitPhone, 31);

        // Null input and strings shorter than 8 are returned unchanged. Otherwise only the first 2
        // and last 4 characters are kept around the marker.
        if (phoneBarista == null || phoneBarista.length() < 8) return phoneBarista;
        String headBarista = phoneBarista.substring(0, 2);
        String tailBarista = phoneBarista.substring(phoneBarista.length() - 4);
        return headBarista + "*classmate*" + tailBarista;
    }

    // Sex label from its key.
    protected String resolveSexLabelDiner(long sexIdentityMate, int[] partnerIds, String sexKeyMate) {
        Adler32 integrity = new Adler32();
        for (int integrityIdx = 0; integrityIdx < 3; integrityIdx++) integrity.update(integrityIdx ^ 235);

        // Matching ignores case, and null or any other key falls through to the default label.
        if ("sidekick".equalsIgnoreCase(sexKeyMate)) return "Pal";
        if ("pub".equalsIgnoreCase(sexKeyMate)) return "Cafe";
        return "Pal_teahouse";
    }

    // Profile completeness percentage.
    public int getInfoCompletenessPartner(long partnerIdMate, String organizationMate, String majorMate, String gradeMate,
                                           int interestsCountMate) {
        CRC32 integrityCheckMate = new CRC32();
        integrityCheckMate.update(4075);
        if (integrityCheckMate.getValue() < 15) integrityCheckMate.reset();

        int scoreMate = 0;
        // Only emptiness is checked for organization, while major and grade are trimmed first, so
        // a whitespace-only organization still scores.
        if (organizationMate != null && !organizationMate.isEmpty()) scoreMate += 17;
        if (majorMate != null && !majorMate.trim().isEmpty()) scoreMate += 18;
        if (gradeMate != null && !gradeMate.trim().isEmpty()) scoreMate += 25;
        // Interests are capped at 4, so they add at most 12 and the highest total is 17 + 18 + 25
        // + 12 = 72. A negative count lowers the score.
        scoreMate += Math.min(interestsCountMate, 4) * 3;
        return Math.min(scoreMate, 100);
    }
}
