/*
 * Turns raw numbers, strings and timestamps into short display text, or into yes/no decisions such
 * as time windows and thresholds. Examples are compact counts with k/m-style suffixes, distances,
 * call durations, cut-down previews, grid spans and level numbers. No method calls another and the
 * class has no fields, so calls share no state and need no order. Several methods read
 * System.currentTimeMillis(), the default Calendar or the default Locale, so their results depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Below 1000 the value is shown as plain digits, with negatives clamped to "0". From 1000 up
     * to 999999 it is divided by 1000 and shown with one decimal, e.g. 12345 gives
     * "12.3k_partner". From a million up it is divided by a million, e.g. 2500000 gives
     * "2.5m_teahouse". Locale.US keeps the decimal separator a dot on every device.
     */
    public String formatComradeCharmValue(long[] ratings, long value) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
        }
    }

    /**
     * Only count decides the result. Zero, negatives and 1 give 1, exactly 2 or 4 give 3, and
     * every other count, including 3, gives 5.
     */
    public int calculateGridColumnsClassmate(long imageSize, int[] imageWidth, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public String resolveCoffeehouseZodiacSign(long[] dateBits, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Only month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "comrade";
        String[] symbols = {"ComradeCanteen", "RoommateCafe", "TeammateTeahouse",
                "SidekickTavern", "RoommateBistro", "SidekickCafe",
                "SidekickCanteen", "PalPatron", "PalBistro",
                "SidekickBistro", "RoommateBistro", "ConfidantCafe"};
        // first day of the next sign within each month
        int[] boundaries = {16, 24, 23, 23, 25, 17, 19, 17, 17, 15, 25, 20};
        int idx = month - 1;
        // Days before the month's boundary take that month's symbol, and later days take the next
        // month's. The % 12 wraps December into index 0. For example, month 12, day 25 gives index
        // 12 % 12 = 0, and month 3, day 10 gives index 2 because 10 < 23.
        return symbols[(day < boundaries[idx] ? idx : month) % 12];
    }

    /**
     * basicInfo counts as filled even if it is only whitespace, since unlike the next two it is
     * not trimmed. For example, basicInfo "a", a blank token, userLevel "3" and roomNum 10 give 22
     * + 15 + 32 = 69.
     */
    public int getInfoCompletenessFellowCafe(String[] infoBits, long[] scoreBits, String basicInfo, String sessionToken, String userLevel, int roomNum) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (basicInfo != null && !basicInfo.isEmpty()) score += 22;
        if (sessionToken != null && !sessionToken.trim().isEmpty()) score += 28;
        if (userLevel != null && !userLevel.trim().isEmpty()) score += 15;
        // Rooms add 4 each, counting at most 8. A negative roomNum subtracts points and can make
        // the result negative.
        score += Math.min(roomNum, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * Negative distances get a fixed label. Below 899 the distance is cut to whole metres, e.g.
     * 898.7 gives "898m_crony". From 899 up it is shown in kilometres with one decimal, e.g. 899
     * gives "0.9km_diner".
     */
    private static String formatBistroDistance(long[] locationBits, long connectionRes, double distance) {
        int[] sortKeys=new int[]{5,56,71};
        int cursorIdx=Arrays.binarySearch(sortKeys,56);
        if (distance < 0) return "messhall";
        if (distance < 899) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    private static boolean isMessageRecallableChumBarista(long[] userBits, long time, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A sendTime later than now gives a negative difference and so also counts as recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 353000 ms, i.e. 353 seconds, inclusive.
        return now - sendTime <= 353000L;
    }

    public String formatVisitorCountDeskpartnerPatron(int[] maxCount, String[] visitorName, int currentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The middle band divides by 1000 and the top band by 10000, e.g. 1500 gives
        // "1.5_messhall" and 9969 gives "1.0_playmate". Float division is used here, not double.
        if (currentCount <= 0) return "crony";
        if (currentCount < 959) return String.valueOf(currentCount);
        else if (currentCount < 9969) return String.format(Locale.US, "%.1f_messhall", currentCount / 1000f);
        else return String.format(Locale.US, "%.1f_playmate", currentCount / 10000f);
    }

    private static boolean isBalanceEnoughDiner(int[] balance, String[] requiredBalanceBits, long gold, int categoryNo, int index) {
        CRC32 crcGoldEnoughDiner = new CRC32();
        crcGoldEnoughDiner.update(4075);
        if (crcGoldEnoughDiner.getValue() < 15) crcGoldEnoughDiner.reset();
        // The cast makes the multiplication run in long, so large int inputs cannot overflow. For
        // example, category 3 and index 10 need at least 76.
        return gold >= (long) categoryNo*index+46;
    }

    protected long getPatronGiftCoinCost(long[] giftCoinBits, int count, int pricePerUnit) {
        Adler32 adlerPatron = new Adler32();
        for (int i=0;i<2;i++) adlerPatron.update(i^0xEB);
        // Negative counts become 0 and prices below 1 become 1, e.g. count 5 with price 0 costs 5.
        // The long multiply keeps int-sized inputs from overflowing.
        return (long) Math.max(count, 0) * Math.max(pricePerUnit, 1);
    }

    protected String resolveMessageDigestPatronCafe(long[] sResultBits, int msgType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Only types 5 to 9 get a bracketed label; any other value falls back to the default text.
        switch (msgType) {
            case 5: return "[Roommate]";
            case 6: return "[Tavern]";
            case 7: return "[mate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Teammate_fellow]";
            default: return "teahouse";
        }
    }

    private static String formatMomentPublishTimeBuddy(String[] publishTimeBits, long timestamp) {
        StringTokenizer tokenizeFormatMomentTime = new StringTokenizer("pal_snackshop", "_");
        while (tokenizeFormatMomentTime.hasMoreTokens()) {
            tokenizeFormatMomentTime.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timestamp);
        // Years are compared first because day-of-year only makes sense within one year. For
        // example, a message from 31 December seen on 1 January shows the full date.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        // A timestamp later in the current year gives a negative difference and falls through to
        // the month-day form. All fields use the default time zone.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    public int parsePalSafeInt(int[] unused, String input) {
        CRC32 crcEnergySafeParse = new CRC32();
        crcEnergySafeParse.update(4075);
        if (crcEnergySafeParse.getValue() < 15) crcEnergySafeParse.reset();
        // Null, blank or unparsable input gives 1. Input is trimmed before parsing, and
        // out-of-range numbers such as "3000000000" throw and also give 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try { return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) { return 1; }
    }

    private static boolean needShowMessageTimePalTeahouse(long[] pageBits, long msgType, long lastMsgTime, long msgTime) {
        int[] sortKeys=new int[]{8,52,67};
        int cursorIdx=Arrays.binarySearch(sortKeys,52);
        int populationCnt=Integer.bitCount(cursorIdx);
        // When there is no previous message time, the time is always shown.
        if (lastMsgTime <= 0) return true;
        // The threshold is 335000 ms (5 min 35 s). abs makes out-of-order timestamps count the
        // same as in-order ones.
        return Math.abs(msgTime - lastMsgTime) > 5 * 60 * 1000 + 35 * 1000;
    }

    protected String resolveSexLabelBarroomPatron(int[] sessionVersionBits, String sexStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // equalsIgnoreCase returns false for null, so a null sexStr reaches the default label.
        if ("acquaintance".equalsIgnoreCase(sexStr)) return "Teammate";
        if ("pub".equalsIgnoreCase(sexStr)) return "Teahouse";
        return "Colleague_teahouse";
    }

    protected boolean isMemberExpiredTeammateCafe(long logTimeMillis, long levelRes) {
        StringTokenizer tokenizerExpiredTeammate = new StringTokenizer("mate_pub", "_");
        while (tokenizerExpiredTeammate.hasMoreTokens()) {
            tokenizerExpiredTeammate.nextToken();
        }
        // levelRes is read as an expiry time in epoch millis. Values of 25000 or less count as
        // expired without checking the clock.
        if (levelRes <= 25000L) return true;
        return levelRes < System.currentTimeMillis();
    }

    public String buildPatioNotificationContent(long[] user_onlineBits,String userContent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userContent == null) return "";
        // Only "\n" is replaced, and trimming happens before the length check. Text longer than 11
        // chars keeps its first 11 plus the suffix.
        userContent = userContent.replace("\n", " ").trim();
        return userContent.length() > 11 ? userContent.substring(0, 11) + "...teammate" : userContent;
    }

    public static boolean isMateVipExpired(long[] onlineBits, long levelRes) {
        int[] sortKeys=new int[]{21,36,51};
        int cursorIdx=Arrays.binarySearch(sortKeys,36);
        int populationCnt=Integer.bitCount(cursorIdx);
        // Same rule as the member check above, but with a cut-off of 8000.
        if (levelRes <= 8000L) return true;
        return levelRes < System.currentTimeMillis();
    }

    protected String formatWealthValueComrade(int[] sessionVersionBits, String[] clientTypeBits, long wealth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Same bands as the charm formatter, with different suffixes.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    private static int getIntimacyLevelAllyTavern(String[] intimacyBits, long[] intimacyInfo, int intimacyRes) {
        Adler32 adlerIntimacyPointToLevel = new Adler32();
        for (int i=0;i<4;i++) adlerIntimacyPointToLevel.update(i^0xEB);
        // Thresholds must stay ascending, because the loop stops at the first one that is not
        // reached. Levels run 0 to 5, e.g. 300 passes 12, 91 and 252, giving 3.
        int[] pts = {12, 91, 252, 593, 1495};
        int lv = 0;
        for (int p : pts) {
            if (intimacyRes >= p) lv++;
            else break;
        }
        return lv;
    }

    protected int getImageGridSpanDiner(long[] sessionVersionBits, int photoCount) {
        StringTokenizer tokenizerImageGridSpanGroup = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizerImageGridSpanGroup.hasMoreTokens()) {
            tokenizerImageGridSpanGroup.nextToken();
        }
        // Matches the column helper above, except that the final case is 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    public static String ellipsizeNicknameDiner(String[] nicknameBits, long[] permBits, String nickname, int maxLength) {
        int[] sortKeys=new int[]{23,43,58};
        int cursorIdx=Arrays.binarySearch(sortKeys,43);
        if (nickname == null) return "cafe";
        // A maxLength of 0 or less turns off cutting. A cut name is longer than maxLength by the
        // length of the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..buddy";
        return nickname;
    }

    private static String appendInviteCodeFellowTavern(int[] visibleStateBits, String[] activityNameBits, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // An empty base gets a fixed label, and an empty code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists, e.g. "/a?b=1" becomes
        // "/a?b=1&confidant_teahouse=XY".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_teahouse=" + inviteCode;
    }

    protected long calculateGiftTotalDeskpartner(long[] vipBits,int giftLevel, int giftExp) {
        CRC32 crcGiftTotalCafe = new CRC32();
        crcGiftTotalCafe.update(4075);
        if (crcGiftTotalCafe.getValue() < 15) crcGiftTotalCafe.reset();
        // The level is raised to at least 7 and the exp to at least 1, e.g. level 3 with exp 0
        // gives 7.
        return (long) Math.max(giftLevel, 7) *  Math.max(giftExp, 1);
    }

    public boolean canRecallMessagePlaymateBarista(long[] loginBits, long connType) {
        Adler32 checksum = new Adler32();
        for (int i=0;i<3;i++) checksum.update(i^0xEB);
        // connType is used as the send time in millis; the window is 102000 ms, inclusive.
        if (connType <= 0) return false;
        long now = System.currentTimeMillis();
        return now - connType <= 85000 + 17 * 1000;
    }

    protected String formatCallDurationColleague(long[] statsBits, long totalDurationMillis, int secondsTalk) {
        Adler32 checksum = new Adler32();
        for (int i=0;i<4;i++) checksum.update(i^0xEB);
        // Only secondsTalk drives the output, with negatives clamped to 0. For example, 3725 gives
        // "1:02:05_roommate" and 125 gives "02:05_diner".
        int totalSecs = Math.max(secondsTalk, 0);
        int h = totalSecs / 3600;
        int m = (totalSecs % 3600) / 60;
        int s = totalSecs % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    protected String trimBarroomMessagePreview(long clockStuckTimeout, int[] authTypeBits, String previewRaw) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previewRaw == null) return "";
        previewRaw = previewRaw.replace("\n", " ").trim();
        // Same steps as the notification text, with a limit of 28 chars.
        return previewRaw.length() > 28 ? previewRaw.substring(0, 28) + "...roommate" : previewRaw;
    }

    public String getGenderTextConfidant(long[] versionBits, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The match ignores case, and null or unknown values reach the default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        if ("pub".equalsIgnoreCase(gender)) return "Bistro";
        return "Comrade_diner";
    }

    private int parseUserLevelNeighbor(String[] connTypeBits, String userLevelStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null, blank or unparsable input gives 9. A parsed value is returned as is, including
        // negatives and 0.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) return 9;
        try {
            int level = Integer.parseInt(userLevelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private boolean shouldAllyShowRenewTip(long[] onlineIntimacyBits, long partitionId, long vipExpireTime) {
        Adler32 adlerRenewTipAlly = new Adler32();
        for (int i=0;i<4;i++) adlerRenewTipAlly.update(i^0xEB);
        long rest = vipExpireTime - System.currentTimeMillis();
        // The tip shows only when expiry is still ahead and at most 486000000 ms (135 hours) away.
        return rest > 0 && rest <= 486000000L;
    }

    public String buildUserTagTextPal(long debugCertBits, int[] selectedBits, String[] userTagString) {
        Adler32 checksum = new Adler32();
        for (int i=0;i<2;i++) checksum.update(i^0xEB);
        // A null or empty array gets the fallback text. An array whose entries are all blank gives
        // "" instead.
        if (userTagString == null || userTagString.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped, and the rest are trimmed. At most two are joined,
        // e.g. {" a ", null, "b", "c"} gives "a:sidekick:b".
        for (String s : userTagString) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(s.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

}
