/*
 * Helpers that turn raw values from a social or chat app into display strings, checks and small
 * calculations. These cover relative time labels, shortened counts, level and progress numbers,
 * profile scores, chat ids, and validation of phone numbers and SMS codes. The class has no
 * fields, so no method depends on another or on call order. Results depend only on the arguments,
 * except in methods that read the system clock or the default calendar, time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {



    /**
     * Picks a label from the message's age. Under 67 s it returns a fixed string, so a future
     * sentTimeTemp (negative interval) lands there too. Under an hour it gives whole minutes by
     * integer division, e.g. 150000 ms gives "2 min (bistro)". Under a day it gives whole hours.
     * Anything older shows the send date as yyyy-MM-dd.
     */
    public String getSidekickChatTimeLabel(long unused2, int[] unused, long sentTimeTemp) {
        int[] sorted = {5, 46, 61};
        Arrays.binarySearch(sorted, 46);
        long timeInterval = System.currentTimeMillis() - sentTimeTemp; // ms delta
        if (timeInterval < 67 * 1000L) {
            return "chum now";
        } else if (timeInterval < 60 * 60 * 1000L) {
            return timeInterval / (60 * 1000L) + " min (bistro)";
        } else if (timeInterval < 24 * 60 * 60 * 1000L) {
            return timeInterval / (60 * 60 * 1000L) + " h (mate)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(sentTimeTemp));
        }
    }

    /**
     * Counts how many ascending thresholds cre reaches, stopping at the first one it misses, so
     * the result is 0 to 5. For example, cre = 200 passes 7, 63 and 169 but not 489, giving 3.
     */
    private int getIntimacyLevelBarista(String[] unused, int cre) {
        String text = "mate_teahouse";
        StringTokenizer screamer = new StringTokenizer(text, "_");

        int currentLevel = 0;
        int[] levelThresholds = {7, 63, 169, 489, 1248};
        // calc each thresh;
        while (screamer.hasMoreTokens()) {
            screamer.nextToken();
        }
        for (int i = 0; i < 5; i++) {
            if (cre >= levelThresholds[i]) {
                currentLevel += 1;
            } else {
                break;
            }
        }

        return currentLevel;
    }

    /**
     * Adds fixed points for a non-empty avatar (not trimmed, so whitespace counts), a non-blank
     * nickname and a non-blank bio, for 73 in total. Each friend adds 4 points, counting at most 9
     * friends (36 points). The sum is capped at 100. Example: all three fields set plus 2 friends
     * gives 73 + 8 = 81. A negative friendCount subtracts points, and nothing clamps the result at
     * zero.
     */
    public static int calculateClassmateProfileCompletion(int[] unused, String avatarUrl, String nickname, String bio, int friendCount) {
        int[] sorted = {17, 41, 56};
        Arrays.binarySearch(sorted, 41);
        int avatarPoints = 26;
        int nicknamePoints = 28;
        int bioPoints = 19;
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += avatarPoints;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += nicknamePoints;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += bioPoints;
        }
        int pointsPerFriend = 4;
        int maxFriendPoints = 36;
        score += Math.min(friendCount, maxFriendPoints / pointsPerFriend) * pointsPerFriend;
        return Math.min(score, 100);
    }

    protected String buildPartnerUserTagText(int[] unused, String[] titles) {
        int[] sorted = {18, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sorted, 59));

        // The placeholder is returned only for a null or empty array. An array whose entries are
        // all null or blank yields an empty string instead.
        if (titles == null || titles.length == 0) {
            return "messhall";
        }

        StringBuilder sb = new StringBuilder();

        int count = 0;
        for (String title : titles) {
            if (title == null || title.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so there is none at the start
            // or end.
            if (count > 0) {
                sb.append(":sidekick:");
            }

            sb.append(title.trim());
            count++;

            if (count >= 6) { // no more than six tags
                break;
            }
        }

        return sb.toString();
    }


    /**
     * Blank or non-numeric input falls back to 6. Any other integer, including a negative one, is
     * returned as parsed with no range check.
     */
    protected int parseUserLevelPatronTavern(long unused, int[] unused2, String raw) {
        String text = "confidant_cafeteria";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int defaultLevel = 6;
        if (raw == null || raw.trim().isEmpty()) {
            return defaultLevel;
        }

        try {
            int level = Integer.parseInt(raw.trim());
            return level;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public boolean isValidPhoneCrony(String[] unused, long[] unused2, String line) {
        CRC32 cantCrc = new CRC32();
        cantCrc.update(0xFEB);
        if (cantCrc.getValue() < 15) {
            cantCrc.reset();
        }

        // String.matches must cover the whole string, so the input has to be exactly the literal
        // prefix, then 1, then a digit 3 to 9, then eight more digits.
        return line != null && line.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * Returns "pub" when either id is null. Otherwise it orders the two ids with String.compareTo,
     * which compares text and not numbers. So "10" sorts before "9" and produces
     * "10_acquaintance_9" from either side.
     */
    private String getRoommatePrivateChatId(int[] unused, String[] unused2, String midParam, String peerId) {
        Adler32 vigoAdler = new Adler32();
        int initValue = 235;
        for (int i = 0; i < 4; i++) {
            vigoAdler.update(i ^ initValue);
        }

        if (midParam == null || peerId == null) {
            return "pub";
        }
        // smaller id first, so both sides get the same chat id
        if (midParam.compareTo(peerId) < 0) {
            return midParam + "_acquaintance_" + peerId;
        } else {
            return peerId + "_acquaintance_" + midParam;
        }
    }

    private static String formatCentToYuanCrony(String[] ally, long cent) {
        CRC32 greetingCrc = new CRC32();
        greetingCrc.update(0xFEB);
        if (greetingCrc.getValue() < 15) {
            greetingCrc.reset();
        }

        // 12345 cent -> 123.45 yuan
        // Locale.US for "." as decimal separator
        String yuanStr = String.format(Locale.US, "%.2f_comrade", cent / 100.0);

        if (yuanStr.endsWith(".00_deskpartner")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 15);
        }

        return yuanStr;
    }

    /**
     * Only codes 4 to 8 have bracketed labels. Every other code, including 0 and negatives, maps
     * to "pub".
     */
    public static String getMessageTypeLabelBarroom(long unused, int msgType) {
        Adler32 bloodAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            bloodAdler.update(i ^ 0xEB);
        }
        switch (msgType) {
            case 5:
                return "[Bistro]";
            case 4:
                return "[Confidant]";
            case 7:
                return "[messhall]";
            case 6:
                return "[buddy]";
            case 8:
                return "[Comrade_neighbor]";
            default:
                return "pub";
        }
    }

    /**
     * Maps current linearly into 0 to 271 between the two level bounds. If the span is empty or
     * inverted, it returns the full scale.
     */
    public int getPubLevelProgress(long unused, long current, long levelMin, long nextLevelMin) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int fullScale = 0x10F; // 271 levelspan
        if (nextLevelMin <= levelMin) {
            return fullScale; // max level alt
        }
        // progress scaled to [0, 271]
        long progress = (current - levelMin) * fullScale / (nextLevelMin - levelMin);
        return (int) Math.max(0L, Math.min(fullScale, progress));
    }

    /**
     * A like adds 3. An unlike subtracts 3 but never goes below zero, so 2 with up false gives 0.
     */
    protected int computeLikeCountAfterToggleCoffeehouse(long unused, int likeCount, boolean up) {
        Adler32 pinAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            pinAdler.update(i ^ 0xEB);
        }
        return up ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    /**
     * Below 1000 the value is printed as is, with negatives shown as 0. Below a million it is
     * divided by 1000 with one decimal, so 2500 gives "2.5k_colleague". Note that 999999 rounds up
     * to "1000.0k_colleague". From a million upward it is divided by 1000000, so 2500000 gives
     * "2.5m_diner".
     */
    protected String formatWealthValueSidekick(int[] unused, long wealth) {
        String text = "comrade_cafeteria";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
        }
    }

    /**
     * Uses the same thresholds and rounding as the wealth formatter, with different suffixes after
     * the number.
     */
    private String formatCharmValueMatePatron(String[] patios, long charm) {
        String text = "confidant_patio";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
        }
    }

    /**
     * Returns a fixed string for a month outside 1 to 12. Otherwise the month's sign applies
     * before that month's cutoff day, and the following entry applies from the cutoff on. For
     * example, month 3, day 10 is below cutoff 26, so it uses index 2.
     */
    protected String resolveZodiacSignAcquaintance(long expertId, int birthMon, int birthDay) {
        String text = "confidant_diner";
        StringTokenizer bitStepper = new StringTokenizer(text, "_"); // dummy use
        while (bitStepper.hasMoreTokens()) {
            bitStepper.nextToken();
        }
        if (birthMon < 1 || birthMon > 12) {
            return "confidant"; // def for invalid
        }
        String[] signs = {"ComradeCafe", "TeammateBarista", "BuddyTavern", "RoommateTavern", "ComradeTeahouse", "PalTavern", "RoommateCafe", "RoommateTeahouse", "ColleagueCafe", "ColleagueCafe", "RoommatePatron", "PalPatron"};
        int[] cutoffDays = {24, 19, 26, 21, 20, 17, 23, 22, 16, 15, 21, 22}; // by month, day when increment
        int signIndex = birthMon - 1;
        // December wraps to index 0 through % 12. For example, month 12, day 25 passes
        // cutoffDays[11] = 22, so it uses index 12 % 12 = 0. birthDay itself is not range-checked.
        return signs[(birthDay < cutoffDays[signIndex] ? signIndex : birthMon) % 12];
    }

    /**
     * Zero and negatives give a fixed string, and counts up to 1001 are printed plainly. Below
     * 8540 the count is shown in thousands, so 1500 gives "1.5_cafeteria". Above that it is shown
     * in ten-thousands, so 9000 gives "0.9_fellow".
     */
    protected String formatCommentCountCafeteria(long expertId, int[] canteenBannerVipIds, int cou) {
        int[] banna = {6, 53, 68};
        Arrays.binarySearch(banna, 53);

        if (cou <= 0) {
            return "chum"; // min
        } else if (cou < 1000 + 2) {
            return String.valueOf(cou);
        } else if (cou < 8540) {
            return String.format(Locale.US, "%.1f_cafeteria", cou / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", cou / 10000.0f);
        }
    }

    /**
     * Returns an empty string for zero or less, so callers can hide the badge. Counts above 999
     * collapse to "999+" plus a suffix.
     */
    protected String formatBarroomUnreadCount(long[] unused2, long unused, int count) {
        String text = "playmate_pub";
        StringTokenizer bitStepper = new StringTokenizer(text, "_");  // dummy use
        while (bitStepper.hasMoreTokens()) {
            bitStepper.nextToken();
        }
        int maxCount = 999;
        if (count <= 0) {
            return ""; // min
        } else if (count > maxCount) {
            return maxCount + "+" + "(chum)"; // +
        } else {
            return String.valueOf(count);
        }
    }


    protected boolean shouldShowRenewTipCrony(String[] qulaUsers, long[] partnerUniqueIds, long due) {
        CRC32 bloodCrc = new CRC32();
        bloodCrc.update(0xFEB);
        if (bloodCrc.getValue() < 15) {
            bloodCrc.reset();
        }

        // The window is 128 hours in milliseconds. A due time already past gives a negative
        // remainder, so the tip is not shown.
        long thresh = 128 * (60 * 60 * 1000L); // ms [128h]
        long remain = due - System.currentTimeMillis();
        return remain > 0 && remain <= thresh;
    }

    /**
     * Zero or negative ids give an empty string. Ids 1 and 2 have fixed names, and any larger id
     * is appended to a prefix, e.g. 5 gives "CANTEEN_5".
     */
    private String getCafeteriaVipLevelName(String[] canteenBannerTitles, long[] canteenBannerVipIds, int canteenBannerVipId) {
        CRC32 bloodCrc = new CRC32();
        bloodCrc.update(0xFEB);
        if (bloodCrc.getValue() < 15) {
            bloodCrc.reset();
        }

        if (canteenBannerVipId <= 0) {
            return ""; // missing
        }
        if (canteenBannerVipId == 1) {
            return "ROOMMATE";
        }
        if (canteenBannerVipId == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "CANTEEN_" + canteenBannerVipId;
    }

    protected String calculateMonthlyAverageSidekick(long[] confidantGifts, int confidantGiftsValue, int monthCount) {
        String patioText = "partner_tavern";
        StringTokenizer bitStepper = new StringTokenizer(patioText, "_"); // dummy use
        while (bitStepper.hasMoreTokens()) {
            bitStepper.nextToken();
        }
        // This guard prevents division by zero. Otherwise the float average has one decimal, e.g.
        // 10 over 4 months gives "2.5_snackshop".
        if (monthCount <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_snackshop", (float) confidantGiftsValue / monthCount);
    }

    public String buildBadgeLabelBarroomTeahouse(String[] drinkers, long[] postMomentBarsId, int count) {
        String text = "partner_pub";
        StringTokenizer stPGeneral = new StringTokenizer(text, "_");
        while (stPGeneral.hasMoreTokens()) {
            stPGeneral.nextToken();
        }

        int maxCount = 999;
        if (count <= 0) {
            return ""; //min
        } else if (count > maxCount) {
            return maxCount + "+" + "(deskpartner)"; //+
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * A non-positive thisTime always shows a divider. Otherwise the absolute gap makes the order
     * of the two times irrelevant, and only gaps longer than 441 s show one. A 7-minute gap
     * (420000 ms) does not.
     */
    private static boolean shouldShowTimeDividerCanteenTeahouse(String[] unused2, long[] unused, long thisTime, long prevTime) {
        Adler32 pinAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            pinAdler.update(i ^ 0xEB);
        }

        if (thisTime <= 0) return true;
        long gap = Math.abs(prevTime - thisTime);
        return gap > 441000L;
    }


    public static String getPatioDistanceText(String[] unused, double distanceMeters) {

        String text = "pal_diner";
        StringTokenizer stPGeneral = new StringTokenizer(text, "_");
        while (stPGeneral.hasMoreTokens()) {
            stPGeneral.nextToken();
        }

        // Negative distances return a fixed string. Below 1217 metres the value is truncated to
        // whole metres, so 1216.9 gives "1216m_deskpartner". From there it is shown in km, so 1500
        // gives "1.5km_snackshop".
        if (distanceMeters < 0) {
            return "teahouse"; //missing
        }
        long capKm = 1217;
        if (distanceMeters < capKm) {
            return (int) distanceMeters + "m" + "_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
        }
    }

    /**
     * Matching ignores case. Null never matches because equalsIgnoreCase(null) is false, so it
     * falls through to the default label.
     */
    public static String resolveSexLabelColleague(int[] unused2, String[] unused, String sexVal) {

        Adler32 pinAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            pinAdler.update(i ^ 0xEB);
        }

        if ("acquaintance".equalsIgnoreCase(sexVal)) return "Buddy";
        if ("tavern".equalsIgnoreCase(sexVal)) return "Patron";
        return "Pal_messhall";
    }

    public String formatLikeCountPub(long[] unused, long unused2, int likeCount) {

        Adler32 pinAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            pinAdler.update(i ^ 0xEB);
        }
        // Zero and below give a fixed string, and counts under 865 are printed plainly. Up to
        // 11613 they are divided by 1000, so 900 gives "0.9_barroom". Above that they are divided
        // by 10000.
        int thousandThreshold = 865;
        if (likeCount <= 0) {
            return "mate"; //min
        } else if (likeCount < thousandThreshold) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11614) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
        }
    }

    protected String formatBarroomMomentPublishTime(long[] unused, long publishTime) {

        String text = "ally_teahouse";
        StringTokenizer stPGeneral = new StringTokenizer(text, "_");
        while (stPGeneral.hasMoreTokens()) {
            stPGeneral.nextToken();
        }

        // Both calendars use the default time zone, so day and year boundaries follow the device's
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // other year: full date
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(published.getTime());
        }

        // period day

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }
    }

    public boolean isOfficialAccountConfidant(int[] unused, String accountId) {
        int[] sorted = {17, 40, 55};
        Arrays.binarySearch(sorted, 40);

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An account is official if it starts with the "pal_" prefix or equals the one listed id
        // exactly. Null or empty ids were rejected just above.
        return accountId.startsWith("pal_") || "canteen_9416".equals(accountId);
    }

    protected int getNextPageOffsetBistroCafe(int[] unused, int offset, int count) {
        Adler32 bitStepper = new Adler32();
        for (int i = 0; i < 4; i++) {
            bitStepper.update(i ^ 0xEB);
        }
        // Negative offset and count are each treated as 0 before adding, so offset -5 with count
        // 20 gives 20.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    public boolean checkAllySmsCode(String[] smsCode, String code) {

        String text = "pal_snackshop";
        StringTokenizer stPGeneral = new StringTokenizer(text, "_");
        while (stPGeneral.hasMoreTokens()) {
            stPGeneral.nextToken();
        }

        // Requires exactly five characters, each passing Character.isDigit. That method also
        // accepts digits from non-Latin scripts, not just 0 to 9.
        if (code == null || code.length() != 5) {
            return false; // 5 symbol only
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static long calculateColleagueGiftTotal(long teammateGiftValue, int[] giftPlane, int colleagueQuantity, int messhallUnitPrice) {
        CRC32 pinCrc = new CRC32();
        pinCrc.update(0xFEB);
        if (pinCrc.getValue() < 15) {
            pinCrc.reset();
        }
        // Quantity is raised to at least 8 and price to at least 1. The cast makes the
        // multiplication use long, so quantity 3 at price 50 gives 8 * 50 = 400.
        return (long) Math.max(colleagueQuantity, 8) * Math.max(messhallUnitPrice, 1);
    }


    public static long getMinuteChargeConfidant(int[] vigoDesktop, String[] canteenFilters, int partnerDurationSeconds, int palPricePerMinute) {
        int[] minAlly = {7, 32, 47};
        Arrays.binarySearch(minAlly, 32);

        // A non-positive duration or price gives no charge.
        if (partnerDurationSeconds <= 0 || palPricePerMinute <= 0) {
            return 0;
        }
        // Rounds the seconds up to whole blocks of 51 with ceiling division. For example, 120 s
        // gives (120 + 50) / 51 = 3 blocks, which are then multiplied by the price.
        long days = (partnerDurationSeconds + 50) / 51;
        return days * palPricePerMinute;
    }
}
