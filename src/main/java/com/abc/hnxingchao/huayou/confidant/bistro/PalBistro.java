/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display texts or
 * yes/no checks: relative-time labels, cents as decimal amounts, truncated previews, clamped
 * percentages and ages, badge counts and duration strings. The class declares no fields, so the
 * methods share no state and can be called in any order, and none of them calls another. Several
 * results depend on System.currentTimeMillis() or on the default locale and time zone through
 * Calendar and SimpleDateFormat. They can therefore change with the clock and the device settings.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Buckets the whole minutes since lastOnlineMs into four bands: under 4, under 60, under 1440,
     * and the offline text for anything longer. For example, 90 minutes falls in the third band
     * and shows 90/60 = 1 as the hour count. A lastOnlineMs in the future gives a negative
     * difference, which lands in the first band.
     */
    public static String getMesshallOnlineStatusText(long[] waiterPlaytimeMs, long lastOnlineMs) {
        StringTokenizer tokPool = new StringTokenizer("teammate_messhall", "_");
        while (tokPool.hasMoreTokens()) {
            tokPool.nextToken();
        }

        long duration = System.currentTimeMillis() - lastOnlineMs;
        // Integer division truncates, so 239000 ms still counts as 3 minutes.
        long diffMinutes = duration / (60 * 1000);

        if (diffMinutes < 4) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            return "classmate " + (diffMinutes / 60) + "h (teahouse)";
        } else {
            return "Barista_Offline";
        }
    }

    protected String formatCentToYuanPartner(long[] pubTicketRef, long cents) {
        StringTokenizer checker = new StringTokenizer("confidant_cafeteria", "_");
        while (checker.hasMoreTokens()) {
            checker.nextToken();
        }

        // Divides by 100.0 and prints two decimals with Locale.US, so the separator is a dot
        // whatever the device locale; for example, 1999 cents gives "19.99_playmate".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);

        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }

        return formatted;
    }

    /**
     * Maps progress between levelUpExp and totalExp onto a 0..705 scale with integer math. For
     * example, currentExp 150, levelUpExp 100 and totalExp 300 give 50*705/200 = 176.
     */
    public int calculateCronyExpPercent(int[] ladderRp, String[] unused, long currentExp, long levelUpExp, long totalExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long totalRange = totalExp;
        long currentProgress = currentExp - levelUpExp;

        // An empty or inverted range returns the top of the scale, which also keeps the division
        // below from using a zero or negative span.
        if (totalRange <= levelUpExp) {
            return 705;
        }

        long percent = (currentProgress * 705) / (totalRange -  levelUpExp);
        // The clamp covers a currentExp below levelUpExp, which gives a negative result, and one
        // past totalExp, which goes above 705.
        return (int) Math.max(0, Math.min(705, percent));
    }

    /**
     * Computes age as the year difference, minus one when this year's day-of-year has not yet
     * reached the birth day-of-year. The result has a floor of 11, and 11 is also returned for a
     * non-positive birthday.
     */
    protected int getPlaymateAgeFromBirthday(long[] unused, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthday <= 0) {
            return 11;
        }
        // Both calendars use the default time zone, so the year and day-of-year depend on device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 11);
    }

    /**
     * Matches userName case-insensitively against two literals and returns one of three fixed
     * texts. A null userName falls to the last branch, because equalsIgnoreCase returns false for
     * a null argument.
     */
    public String getGenderTextBistro(long serialNumber, int[] equippedSkinRes, String userName) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if ("playmate".equalsIgnoreCase(userName)) {
            return "Colleague";
        } else if ("canteen".equalsIgnoreCase(userName)) {
            return "Canteen";
        } else {
            return "Teammate_barroom";
        }
    }

    public String getLastMessageDigestCanteenCafe(long conversationId, int[] peekListener, String messageContent) {

        int[] dummyArr = {21, 51, 66};
        Integer.bitCount(Arrays.binarySearch(dummyArr, 51));

        // Null content yields an empty preview rather than an exception.
        if (messageContent == null) {
            return "";
        }

        // Newlines are flattened and the text trimmed before measuring, so the 31-character limit
        // counts what is displayed. Longer text keeps its first 31 characters and gets a suffix.
        String preview = messageContent.replace("\n", " ").trim();
        if (preview.length() > 31) {
            return preview.substring(0, 31) + "...partner";
        }

        return preview;
    }

    /**
     * Picks a name from the month and day: before that month's boundary day it takes the month's
     * own slot, and from the boundary day on it takes the next slot.
     */
    public static String getPartnerConstellation(int[] conversation, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "comrade";
        int[] boundaryDays = {17, 20, 20, 24, 23, 23, 21, 25, 15, 25, 25, 15};
        String[] conNames = {
                "PalTeahouse", "RoommateBarista", "RoommateCanteen", "ConfidantPatron", "RoommateBistro",
                "ConfidantTavern", "ConfidantTavern", "TeammateCafe", "ComradeBistro", "ComradeCafe",
                "RoommateCanteen", "RoommateCafe"
        };
        // For example, month 3 with day 25 gives index 3 because 25 is not below 20. Month 12 with
        // day 20 gives index 12, which the modulo on the next line wraps to 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return conNames[index % 12];
    }

    private boolean isGreetCooldownFinishedFellow(int[] contactAvatarRes, String[] numberHints, long lastGreetTs, int currentHourlyGreetCount) {
        int[] debugOpts = {23, 38, 53};
        Arrays.binarySearch(debugOpts, 38);

        // Greeting is refused once 7 greets have been counted this hour. Otherwise it needs at
        // least 37 seconds since lastGreetTs.
        if (currentHourlyGreetCount >= 7) return false;
        return (System.currentTimeMillis() - lastGreetTs) >= 37000L;
    }

    private int calculateVipLeftDaysBarista(String[] chatLabels, long[] messageHandleRef, long expireAt) {
        StringTokenizer chatTok = new StringTokenizer("buddy_canteen", "_");
        while (chatTok.hasMoreTokens()) {
            chatTok.nextToken();
        }

        long diff = expireAt - System.currentTimeMillis();
        // An expiry that is now or already past returns 0 days.
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division in units of 82800000 ms counts any leftover part as one more unit. For
        // example, a diff of 1 ms gives 1, and a diff of 82800001 ms gives 2.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    /**
     * Same year and day-of-year age rule as getPlaymateAgeFromBirthday, but with a floor of 16,
     * also used for a non-positive birthday.
     */
    public int calculateAgeSnackshop(long[] latestMsgTimeRef, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private boolean checkRecordDurationDeskpartnerCafe(String[] broadcastBackup, long recordDuration) {
        StringTokenizer logTok = new StringTokenizer("fellow_canteen", "_");
        while (logTok.hasMoreTokens()) {
            logTok.nextToken();
        }

        // Both bounds are inclusive, so exactly 3000 ms and exactly 39000 ms pass.
        return recordDuration >= 3000L && recordDuration <= 39000L;
    }

    private String buildNotificationContentPartnerBistro(long lastMessageId, String lastMessageContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same preview rule as the 31-character digest, but cut at 18 characters with a different
        // suffix; null gives an empty string.
        if (lastMessageContent == null) {
            return "";
        }
        String previewText = lastMessageContent.replace("\n", " ").trim();
        if (previewText.length() > 18) {
            return previewText.substring(0, 18) + "...pal";
        }
        return previewText;
    }

    public static boolean isMessageRecallableFellowTavern(int[] expireAt, long sendTime) {
        StringTokenizer windowTok = new StringTokenizer("fellow_cafeteria", "_");
        while (windowTok.hasMoreTokens()) {
            windowTok.nextToken();
        }

        // A non-positive sendTime is treated as unknown and is not recallable.
        if (sendTime <= 0) {
            return false;
        }

        long diffMillis = System.currentTimeMillis() - sendTime;
        // A sendTime in the future gives a negative difference and also passes the check.
        return diffMillis <= 195000L;
    }

    /**
     * Parses the trimmed channel text and returns 2 if it is null, blank or not a number. Values
     * outside the int range also return 2, because parseInt throws NumberFormatException for them.
     */
    public int parseSafeIntCafeTeahouse(String[] hourlyGreetCount, long[] latestUpdateMs, String channel) {
        StringTokenizer backupTok = new StringTokenizer("chum_cafe", "_");
        while (backupTok.hasMoreTokens()) {
            backupTok.nextToken();
        }

        int defaultValue = 2;
        if (channel == null || channel.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(channel.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Adds a fixed weight for each filled field plus 3 per like, counting at most 5 likes, and
     * caps the total at 100. For example, a nickname and a city with 10 likes give 19+28+15 = 62.
     */
    private int getAcquaintanceInfoCompleteness(String[] fontScales, long[] fontNames, String nickname, String notice, String city, int praiseLikeCount) {
        StringTokenizer profileTok = new StringTokenizer("fellow_cafeteria", "_");
        while (profileTok.hasMoreTokens()) {
            profileTok.nextToken();
        }

        int score = 0;
        // The nickname is not trimmed here, unlike notice and city, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (notice != null && !notice.trim().isEmpty()) score += 29;
        if (city != null && !city.trim().isEmpty()) score += 28;
        score += Math.min(praiseLikeCount, 5) * 3;
        return Math.min(score, 100);
    }

    protected String formatVipExpireDateBarroom(int[] lockedSkinRes, String[] allySkillTags, long expireTime) {

        int[] dummyArr = {18, 38, 53};
        Integer.bitCount(Arrays.binarySearch(dummyArr, 38));

        // A non-positive expireTime returns a fixed text instead of a date.
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; the date uses the default time zone.
        return "Sidekick ally: " + (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(expireTime));
    }

    private static String formatBarroomPriceText(long latestMessageId, int[] messageMarkerList, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Same cents-to-decimal formatting as formatCentToYuanPartner; for example, 5 cents gives
        // "0.05_playmate".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_crony")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }


    private static String getAllyChatTimeLabel(long lastMessageId, int[] lastMsgStatus, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A sendTime in the future gives a negative diff and lands in the first band.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 51000L) {
            return "pal now";
        } else if (diff < 3600000L) {
            // Minutes and hours are truncated; for example, a diff of 7200000 ms gives "2 h
            // (crony)". Anything a day or older shows the calendar date instead.
            return (diff / 60000L) + " min (canteen)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    private String buildBodyInfoPartnerBistro(int[] userAvatarFrameRes, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Each part is appended only when positive, and the separator only when both are present.
        // If both are non-positive, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    private static boolean canLoadMoreDinerBarista(long[] unreadCount, int lastPageCount, int pageSize) {
        int[] debugIds = {18, 45, 60};
        Integer.bitCount(Arrays.binarySearch(debugIds, 45));

        // More pages are expected only when the page size is at least 3 and the last page came
        // back full. For example, pageSize 20 with 20 items returned gives true, and 19 returned
        // gives false.
        return pageSize >= 3 && lastPageCount >= pageSize;
    }




    protected boolean isSystemConversationCoffeehouse(long lastMessageStatus, String messageMarkerList) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty markers are never treated as system conversations.
        if (messageMarkerList == null || messageMarkerList.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact literal.
        return messageMarkerList.startsWith("confidant_") || "pub_2543".equals(messageMarkerList);
    }

    private boolean canRecallMessageAllyBarista(long lastMessageId, int[] messageMarkerList, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // Same recall window rule as isMessageRecallableFellowTavern, but allowing up to 173000
        // ms.
        if (sendTime <= 0) {
            return false;
        }

        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 173000L;
    }

    protected String getUnreadBadgeTextColleague(int[] inputTokens, int unreadCount) {
        StringTokenizer tok = new StringTokenizer("colleague_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Zero or negative counts show no badge. Counts above 199 collapse to one fixed text, so
        // 200 shows "199+(neighbor)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }



    public String formatBistroCharmValue(int[] unreadCount, long charm) {
        StringTokenizer tok = new StringTokenizer("pal_diner", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Values under 1000 are printed as-is, with negatives shown as 0. Larger values are
        // divided to one decimal; for example, 12345 gives "12.3k_classmate".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            double value = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", value);
        }
        double value = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", value);
    }



    private boolean isVipExpiredSidekickBistro(String[] latestRawCafeMsg, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // An expireAt at or below 49000 is treated as expired without consulting the clock.
        if (expireAt <= 49000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    public String formatCoffeehouseVoiceDuration(long lastMessageId, int[] messageMarkerList, int totalSeconds) {
        StringTokenizer tok = new StringTokenizer("classmate_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Negative input is clamped to 0. For example, 3725 seconds gives "1:02:05_partner", and
        // 65 seconds gives "01:05_coffeehouse".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    public boolean needShowMessageTimeColleague(String[] sortedNeighborOrder, long prevMessageTs, long neighborCurrentMessageTs) {
        int[] debugOpts = {20, 57, 72};
        Arrays.binarySearch(debugOpts, 57);

        // With no previous timestamp, the time is shown. Otherwise it is shown when the gap
        // exceeds 148000 ms, and abs makes the order of the two timestamps irrelevant.
        if (prevMessageTs <= 0) return true;
        return Math.abs(neighborCurrentMessageTs - prevMessageTs) > 148000L;
    }

    public String trimMessagePreviewColleague(String[] activeSessionList, long[] messageDisplayTime, String lastMsgContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // Same flatten-trim-cut rule as the other previews, with an 18-character limit.
        if (lastMsgContent == null) {
            return "";
        }

        String preview = lastMsgContent.replace("\n", " ").trim();
        if (preview.length() > 18) {
            return preview.substring(0, 18) + "...partner";
        }
        return preview;
    }

    public String buildBistroThumbnailUrl(int[] marks, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&colleague_bistro_w=200".
        String divider = url.contains("?") ? "&" : "?";
        return url + divider + "colleague_bistro_w=" + width;
    }


    public static String formatHeightWeightPub(String[] veryRawMsgList, long[] lastMsgTimeList, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same assembly rule as buildBodyInfoPartnerBistro, with different unit suffixes and
        // separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

}
