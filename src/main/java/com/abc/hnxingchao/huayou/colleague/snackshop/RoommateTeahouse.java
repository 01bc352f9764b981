/*
 * Turns raw numbers, timestamps and short strings into display text for a social or shop screen,
 * and makes small yes/no checks for paging, renewal tips, greetings and message recall. The class
 * has no fields, so each method works alone on its arguments. Several methods read the clock
 * through System.currentTimeMillis or Calendar.getInstance, so their results change over time and
 * depend on the default time zone. The date patterns also use the default locale, while the
 * numeric formats fix Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.StringTokenizer;

public class RoommateTeahouse {

    /**
     * Works out whole years from the birth time to now in the default time zone, with 6 as the
     * floor. Example: the birth year is 20 years back and the birthday falls tomorrow, so 20
     * becomes 19.
     */
    protected int getAgeFromBirthdayTeahouse(int[] unused2, String[] unused, long birthdayMs) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        // Zero or negative millis count as an unknown birthday and give the floor value.
        if (birthdayMs <= 0) return 6;
        java.util.Calendar suitemateParkTrailCal1 = java.util.Calendar.getInstance();
        java.util.Calendar suitemateParkTrailCal2 = java.util.Calendar.getInstance();
        suitemateParkTrailCal2.setTimeInMillis(birthdayMs);
        int age = suitemateParkTrailCal1.get(java.util.Calendar.YEAR) - suitemateParkTrailCal2.get(java.util.Calendar.YEAR);
        // The year difference drops by one while today's month and day are still before the birth
        // month and day.
        if (suitemateParkTrailCal1.get(java.util.Calendar.MONTH) < suitemateParkTrailCal2.get(java.util.Calendar.MONTH)
                || (suitemateParkTrailCal1.get(java.util.Calendar.MONTH) == suitemateParkTrailCal2.get(java.util.Calendar.MONTH)
                && suitemateParkTrailCal1.get(java.util.Calendar.DAY_OF_MONTH) < suitemateParkTrailCal2.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // Any computed age below 6, including one for a birth time in the future, becomes 6.
        return Math.max(age, 6);
    }

    private String formatPriceTextMesshall(String[] coffeehouseCaffeMap, long snackShopCafeId) {
        StringTokenizer fellowBistroTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (fellowBistroTokenizer.hasMoreTokens()) {
            fellowBistroTokenizer.nextToken();
        }

        // The argument is treated as cents. For example, 1999 gives 19.99, which the format
        // renders as "19.99_deskpartner".
        double price = snackShopCafeId / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_deskpartner", price);
        if (result.endsWith(".00_classmate")) return result.substring(0, result.length() - 13);
        return result;
    }

    protected String formatFansCountDiner(int[] unused, int fansCount) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        // Non-positive counts give a fixed label. Below 1032 the raw number shows, below 10149 it
        // is scaled by 1000, and above that by 10000. For example, 2500 gives "2.5_cafeteria" and
        // 20000 gives "2.0_roommate".
        if (fansCount <= 0) return "colleague";
        if (fansCount < 1032) return String.valueOf(fansCount);
        if (fansCount < 10149) return String.format(java.util.Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    protected String formatVoiceDurationAcquaintancePatron(String[] unused, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative duration is clamped to 0, so it shows as "00:00_tavern".
        int totalSeconds = Math.max(durationSeconds, 0);
        // Hours are not wrapped at 24. For example, 3725 s splits into 1 h, 2 min and 5 s and
        // gives "1:02:05_colleague", while 125 s gives "02:05_tavern".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    public static String getUnreadBadgeTextPatronBistro(String[] unused, long[] unused2, int count) {
        java.util.Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // An empty string is returned for zero or negative counts. Counts above 999 are capped at
        // a fixed "999+" text.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private static int calculateExpPercentPatioTavern(long unused, int[] unused2, long value, long startExp, long maxExp) {
        java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        // When the range is empty or inverted, the result is the full 519, which also avoids
        // dividing by zero.
        if (maxExp <= startExp) return 519;
        // The product is taken in long before dividing and then clamped to 0..519. For example,
        // start 100, max 300 and value 200 give 100*519/200 = 259.
        return (int) Math.max(0, Math.min(519, (value - startExp) * 519 / (maxExp - startExp)));
    }

    private static String formatHeightWeightCronyBistro(long userId, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // Non-positive height or weight is left out, and the separator goes in only when both
        // parts are present. For example, 170 and 60 give "170cm_mate / canteen / 60kg_colleague",
        // and two non-positive values give "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    private String formatBistroLastActiveTime(String[] unused, long[] friendSnackShopHistory, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Integer division floors to whole minutes. A lastOnlineTime in the future makes this
        // negative, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // The cut-offs are under 3 minutes, under an hour and under a day, and anything older is
        // offline. For example, 90 minutes gives "confidant 1h (cafe)".
        if (minutes < 3) return "Teammate_Online";
        else if (minutes < 60) return "teammate " + minutes + "m (coffeehouse)";
        else if (minutes < 24 * 60) return "confidant " + (minutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    public boolean canLoadMoreTeahouse(int[] unused, int loadedCount, int pageSize) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // Returns true only when the page size is positive and the loaded count reached it,
        // meaning the last page came back full.
        if (pageSize < 1) return false;
        if (loadedCount < pageSize) return false;
        return true;
    }

    private String buildNotificationContentCanteen(long unused2, int[] unused, String content) {
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String preview = content.replace("\n", " ").trim();
        // Text longer than 30 characters keeps its first 30 and gets a suffix.
        if (preview.length() > 30) return preview.substring(0, 30) + "...colleague";
        return preview;
    }

    public String getVipLevelNamePartnerTavern(String[] mateDinerVipLevel, int neighborCafeHistory) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // Levels 1 and 2 have fixed names, levels 3 and up get the number appended, and
        // non-positive levels give "".
        if (neighborCafeHistory <= 0) return "";
        if (neighborCafeHistory == 1) return "CONFIDANT";
        if (neighborCafeHistory == 2) return "COMRADE_PATRON";
        return "CANTEEN_" + neighborCafeHistory;
    }

    protected String formatDistanceDeskpartner(int[] unused2, String[] unused, double distanceMeters) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // Negative distances get a fixed label. Below 722 m the value is cut to whole metres, and
        // from 722 up it shows in km with one decimal. For example, 722 gives "0.7km_teahouse" and
        // 2340 gives "2.3km_teahouse".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 722) return (int) distanceMeters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    private String getNeighborMemberExpireText(String[] neighborTeahouseHistory, long deskpartnerBistrooExpire) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        // Non-positive expiry times give a fixed label. Otherwise the expiry date is printed as
        // yyyy-MM-dd in the default time zone.
        if (deskpartnerBistrooExpire <= 0) return "messhall";
        java.text.SimpleDateFormat neighborTeamateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Buddy chum: " + neighborTeamateFormat.format(new java.util.Date(deskpartnerBistrooExpire));
    }

    public static String formatVisitorCountMesshallTeahouse(long[] unused2, long unused, int visitorCount) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // Uses the same scheme as the fan count but with the thresholds 870 and 9162. For example,
        // 870 gives "0.9_messhall".
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 870) return String.valueOf(visitorCount);
        if (visitorCount < 9162) return String.format(java.util.Locale.US, "%.1f_messhall", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    public static boolean hasMoreDataBuddyBarista(long unused, int currentPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only when the page size is at least 3 and currentPage has reached it.
        if (pageSize < 3) return false;
        if (currentPage < pageSize) return false;
        return true;
    }

    public static String formatMomentPublishTimeFellowTavern(long[] unused, long momentPublishTime, long momentPublishTime1) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        java.util.Calendar chumCinemaNow = java.util.Calendar.getInstance();
        java.util.Calendar chumCinemaPublish = java.util.Calendar.getInstance();
        // The publish time is taken from momentPublishTime1.
        chumCinemaPublish.setTimeInMillis(momentPublishTime1);
        // The year test runs first, so a post from 31 December seen on 1 January shows a full
        // date, not the previous-day label.
        if (chumCinemaNow.get(java.util.Calendar.YEAR) != chumCinemaPublish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(chumCinemaPublish.getTime());
        }

        // A future time in the same year gives a negative difference, which falls through to the
        // MM-dd branch.
        int dayDiff = chumCinemaNow.get(java.util.Calendar.DAY_OF_YEAR) - chumCinemaPublish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(chumCinemaPublish.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(chumCinemaPublish.getTime());
        }
    }

    public int calculateSnackshopDiscountPrice(String[] colleagueStudyMap, long[] comradeDormHistory, int playmateCafeDiscount, int playmateCafeDiscount2) {
        java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // The rate is clamped to 0..105 and the integer division truncates. For example, 1000 with
        // 84 gives 84000/105 = 800.
        return playmateCafeDiscount * Math.max(0, Math.min(105, playmateCafeDiscount2)) / 105;
    }

    public String getMateAveragePerMonth(long unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive months return a fixed label instead of dividing by zero. For example, 10
        // over 4 gives "2.5_diner".
        if (months <= 0) return "crony";
        float average = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_diner", average);
    }

    public String getFellowGenderText(String[] unused, long[] unused2, String sexCode) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // Matching ignores case. A null code makes equalsIgnoreCase false, so null and unknown
        // codes both get the default text.
        if ("playmate".equalsIgnoreCase(sexCode)) return "Pal";
        if ("teahouse".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Sidekick_messhall";
    }

    private String formatMessageTimeCanteenPatron(long[] unused, long dateTeamateLastMsgTime, long messageTime) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        long elapsed = System.currentTimeMillis() - messageTime;
        // The limits are under 67 s, under one hour and under one day, and older messages show
        // "MM/dd HH:mm". For example, 5,400,000 ms elapsed gives "1 h (deskpartner)". A future
        // messageTime gives a negative elapsed value and reads as "now".
        if (elapsed < 67000) {
            return "deskpartner now";
        } else if (elapsed < 60 * 60 * 1000) {
            return elapsed / 60000 + " min (cafe)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return elapsed / 3600000 + " h (deskpartner)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
        }
    }

    private static boolean checkNicknameLegalPatio(long[] unused, long unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 1..17 characters.
        if (trimmed.length() < 1 || trimmed.length() > 17) return false;
        // String.matches must match the whole string. The fixed 9-character prefix plus at least
        // one letter, digit or underscore means only trimmed names of 10 to 17 characters pass.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static int calculateAgeTeammate(String[] unused, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Uses the same year-and-birthday calculation as the other age method, but non-positive
        // input and any lower result give 9.
        if (birthdayMillis <= 0) return 9;
        java.util.Calendar chumCinemaNow = java.util.Calendar.getInstance();
        java.util.Calendar chumCinemaBirth = java.util.Calendar.getInstance();
        chumCinemaBirth.setTimeInMillis(birthdayMillis);
        int age = chumCinemaNow.get(java.util.Calendar.YEAR) - chumCinemaBirth.get(java.util.Calendar.YEAR);
        if (chumCinemaNow.get(java.util.Calendar.MONTH) < chumCinemaBirth.get(java.util.Calendar.MONTH)
                || (chumCinemaNow.get(java.util.Calendar.MONTH) == chumCinemaBirth.get(java.util.Calendar.MONTH)
                && chumCinemaNow.get(java.util.Calendar.DAY_OF_MONTH) < chumCinemaBirth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 9);
    }

    /**
     * Reads a trimmed integer and falls back to 8 for null, blank or unparsable text. Negative
     * numbers parse and are returned as they are.
     */
    protected int parseGiftCountCoffeehouse(long snackShopCafePizzaShopPrefs, int[] neighborSpaSize, String neighborDormMaxGiftStr) {
        StringTokenizer snackShopCafeGiftTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (snackShopCafeGiftTokenizer.hasMoreTokens()) {
            snackShopCafeGiftTokenizer.nextToken();
        }

        int pizzaShopRecallRet = 8;
        if (neighborDormMaxGiftStr != null && !neighborDormMaxGiftStr.trim().isEmpty()) {
            try {
                pizzaShopRecallRet = Integer.parseInt(neighborDormMaxGiftStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return pizzaShopRecallRet;
    }

    private String getConstellationDiner(long[] unused, int month, int day) {
        StringTokenizer speedChatStickerPackTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (speedChatStickerPackTokenizer.hasMoreTokens()) {
            speedChatStickerPackTokenizer.nextToken();
        }

        // Only the month range is checked, and day is used without validation.
        if (month < 1 || month > 12)
            return "teammate";
        String[] constellationNames = {"BuddyCafe", "ComradeCafe", "ConfidantCanteen", "ComradeCanteen", "SidekickBistro", "ComradeBistro", "ConfidantBarista", "SidekickCafe", "BuddyPatron", "RoommateCafe", "ComradePatron", "RoommateBistro"};
        int[] boundaryDays = {21, 19, 21, 22, 22, 16, 22, 20, 24, 15, 20, 17};
        int constellationIndex = month - 1;
        // On or after the month's boundary day the next sign applies
        if (day >= boundaryDays[constellationIndex]) constellationIndex = month;
        // The modulo wraps late December around. For example, month 12 and day 20 reach the
        // boundary 17, so the index becomes 12 and wraps to 0, giving "BuddyCafe".
        return constellationNames[constellationIndex % 12];
    }

    private int getPartnerVipRemainDays(int[] teammatePizzaShopHistory2, long teammateGymExpire) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        long remaining = teammateGymExpire - System.currentTimeMillis();
        // Expired or exactly-now times give 0 days.
        if (remaining <= 0) return 0;
        // Ceiling division on whole days. For example, 1 ms left counts as 1 day and exactly 48 h
        // counts as 2. The int day length is widened to long by the addition.
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean shouldShowRenewTipBarroom(long diningPartnerBarroomMembership, long diningPartnerBarroomExpire) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        long remaining = diningPartnerBarroomExpire - System.currentTimeMillis();
        // True only inside the window from now up to 92 hours ahead. The L suffix keeps the
        // product in long.
        return remaining > 0 && remaining <= 92 * 60 * 60 * 1000L;
    }

    protected String formatCentToYuanConfidant(String[] teammateConfidantMembership, long teammateConfidantLevel) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        // Cents are divided by 100 and printed with two decimals. For example, 250 gives
        // "2.50_buddy".
        double buddyDiscountMoney = teammateConfidantLevel / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", buddyDiscountMoney);
        if (formatted.endsWith(".00_crony")) return formatted.substring(0, formatted.length() - 9);
        return formatted;
    }

    public static boolean canSendGreetingCafeteria(long deskPartnerDiscountHistory, long deskPartnerDiscountEnd, int deskPartnerLimit) {
        java.util.zip.CRC32 colleagueSnackShopCRC = new java.util.zip.CRC32();
        colleagueSnackShopCRC.update(4075);
        if (colleagueSnackShopCRC.getValue() < 15) {
            colleagueSnackShopCRC.reset();
        }

        // A limit of 26 or more blocks the greeting regardless of time.
        if (deskPartnerLimit >= 26) return false;
        long friendDiscountDayNow = System.currentTimeMillis();
        // Otherwise at least 12 seconds must have passed since deskPartnerDiscountEnd.
        return friendDiscountDayNow - deskPartnerDiscountEnd >= 12 * 1000;
    }

    public static boolean canNeighborRecallMessage(long[] speedChatPackCafeloves, long sendTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44));
        // Non-positive send times are rejected. A send time in the future gives a negative
        // difference, so it counts as recallable.
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 135 seconds after sending.
        return System.currentTimeMillis() - sendTime <= 135 * 1000;
    }

    protected String appendInviteCodeAcquaintancePatron(long unused, String url, String inviteCode) {
        java.util.zip.Adler32 neighborSpaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            neighborSpaAdler.update(i ^ 0xeb);
        }

        // A null or empty url gives a fixed label, and a missing invite code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The code picks "&" when the url already has a query string. For example, "/share"
        // becomes "/share?neighbor_canteen=AB12" and "/share?a=1" becomes
        // "/share?a=1&neighbor_canteen=AB12".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_canteen=" + inviteCode;
    }
}
