/*
 * Stateless helpers that turn counts, timestamps, codes and strings into display text or yes/no
 * decisions. Counts are shortened with fixed thresholds, codes are mapped to labels, and phone
 * numbers and message previews are masked or cut. Conversation and link strings are built, and
 * greeting, recall and expiry windows are checked against the system clock. The class has no
 * fields, so the methods share no state and can be called in any order, but clock-based results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

public class ComradeCanteen {

    /**
     * Returns the trimmed text parsed as an int, so " 7 " gives 7. Null, blank or non-numeric
     * input such as "abc" falls back to 3.
     */
    private int parseUserLevelDeskpartnerPatron(long levelId, String levelStr) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException __e) {
            return 3;
        }
    }

    /**
     * Values under 1000 print as they are, with negatives clamped to 0. Larger values are scaled:
     * 2500 gives "2.5k_deskpartner" and 1,500,000 gives "1.5m_barroom". Locale.US keeps the
     * decimal point a dot, and %.1f rounds, so 999,960 prints as "1000.0k_deskpartner".
     */
    public static String formatCharmValueCafeteria(long charmValueId, long charmValue) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /**
     * Ordering the two keys lexicographically makes the result symmetric: ("bob","amy") and
     * ("amy","bob") both give "amy_sidekick_bob". Equal keys take the else branch and give the
     * same string. The comparison is case-sensitive, and a null on either side gives the fixed
     * "canteen".
     */
    public static String buildConversationKeyMesshallCafe(String[] unused, long[] unused2, String firstKey, String secondKey) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();

        if (firstKey == null || secondKey == null) return "canteen";
        if (firstKey.compareTo(secondKey) < 0) {
            return firstKey + "_sidekick_" + secondKey;
        } else {
            return secondKey + "_sidekick_" + firstKey;
        }
    }

    /**
     * Zero or negative gives "partner", and values below 966 print plainly. Values from 966 to
     * 10162 are divided by 1000, so 5000 gives "5.0_tavern". Values from 10163 up are divided by
     * 10000, so 25000 gives "2.5_ally". Float division is used, so the quotient keeps its fraction
     * before %.1f rounds it.
     */
    private String formatCommentCountAllyBistro(long unused, int[] unused2, int commentCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (commentCount <= 0) return "partner";
        if (commentCount < 966) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10163) {
            return String.format(java.util.Locale.US, "%.1f_tavern", (float) commentCount / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", (float) commentCount / 10000);
    }

    /**
     * The first field counts if non-empty, even if only whitespace, while the second and third
     * must be non-blank after trimming. Items add 8 points each, capped at 9 items (72 points).
     * All three fields plus 5 items gives 28+16+21+40=105, cut to 100. Math.min caps only the top,
     * so a negative itemCount subtracts points.
     */
    private static int getInfoCompletenessCafeBarista(int[] unused, String firstField, String secondField, String thirdField, int itemCount) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        int score = 0;
        if (firstField != null && !firstField.isEmpty()) score += 28;
        if (secondField != null && !secondField.trim().isEmpty()) score += 16;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 21;
        int __n1 = Math.min(itemCount, 9) * 8;
        score += __n1;
        return Math.min(score, 100);
    }

    /**
     * The last argument is an expiry time in epoch milliseconds. The method returns true only
     * while it is still in the future and no more than 244,800,000 ms (68 hours) away. A past
     * expiry returns false.
     */
    public static boolean shouldColleagueShowRenewTip(long userIdCheersWineChat, int[] userTavernDinerPub, long userChatTavernWineCheers) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        long userTavernDinerRemaining = userChatTavernWineCheers - System.currentTimeMillis();
        long userTeahouseBistroNeighbor = 2448L * 100000L;
        return userTavernDinerRemaining > 0 && userTavernDinerRemaining <= userTeahouseBistroNeighbor;
    }

    /**
     * Same scheme as the other count formatters with thresholds 845 and 9749: 5000 gives
     * "5.0_bistro" and 12000 gives "1.2_roommate". Non-positive counts give "chum".
     */
    public static String formatPatioLikeCount(long charmTeamPatioBistro[], long unused, int likeCount) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (likeCount <= 0) return "chum";
        if (likeCount < 845) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9749) {
            return String.format(java.util.Locale.US, "%.1f_bistro", (float) likeCount / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", (float) likeCount / 10000);
    }

    /**
     * The months guard returns "neighbor" instead of dividing by zero or a negative. 30 over 4
     * months gives "7.5_barroom".
     */
    private String getAveragePerMonthClassmateCafe(long drinkPubWineDineCheers[], int total, int months) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        if (months <= 0) return "neighbor";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * Null or shorter-than-8 input is returned unchanged. Otherwise only the first and last three
     * characters are kept: "12345678901" becomes "123*comrade*901".
     */
    private static String maskPhoneNumberDiner(int[] unused, String[] unused2, String phone) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line. Text
     * over 13 UTF-16 units keeps its first 13 plus the suffix, and null gives an empty string.
     */
    public static String trimMessagePreviewTeahouse(long unused, String message) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 13 ? preview.substring(0, 13) + "...roommate" : preview;
    }

    /**
     * Picks "&" when the base already contains "?", so "base?a=1" with "v" gives
     * "base?a=1&mate_canteen=v" and "base" gives "base?mate_canteen=v". An empty value returns the
     * base unchanged.
     */
    public String buildShareLinkColleaguePatron(int[] unused, String[] unused2, String baseUrl, String paramValue) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_canteen=" + paramValue;
    }

    /**
     * Recall is allowed within 207,000 ms (3 min 27 s) of sending. A non-positive send time is
     * rejected, and a send time in the future yields a negative difference and passes.
     */
    public static boolean canRecallMessagePartner(int[] unused, long sendTime) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xeb); }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 207000L;
    }

    /**
     * (n + 65) / 66 is ceiling division, so any started 66-unit block is billed in full: 67 gives
     * 2 blocks. The cast to long before multiplying keeps the product from overflowing int. A
     * non-positive input returns 0.
     */
    protected long calculateCallCostCafeCanteen(int[] callDinerCafe, String[] costNeighborCafe, int callBillDrink, int perMinuteFeeDrink) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        if (callBillDrink <= 0 || perMinuteFeeDrink <= 0) return 0;
        int billedMinutes = (callBillDrink + 65) / 66;
        return (long) billedMinutes * perMinuteFeeDrink;
    }

    /**
     * Levels 1 and 2 have fixed names, 3 and up become "BISTRO_" plus the number (5 gives
     * "BISTRO_5"), and non-positive levels give an empty string.
     */
    private String getComradeVipLevelName(long cafeteriaVipPartner, int[] cafeteriaVipPartnerCheers, int cafeteriaVipPartnerCanteen) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (cafeteriaVipPartnerCanteen <= 0) return "";
        if (cafeteriaVipPartnerCanteen == 1) return "CONFIDANT";
        if (cafeteriaVipPartnerCanteen == 2) return "ROOMMATE_BISTRO";
        return "BISTRO_" + cafeteriaVipPartnerCanteen;
    }

    /**
     * Only types 2 to 6 have labels, and every other value, including 0 and 1, falls to "cafe".
     */
    public String getMessageTypeLabelPartnerCanteen(long[] unused, long unused2, int messageType) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        switch (messageType) {
            case 2: return "[Roommate]";
            case 3: return "[Cafe]";
            case 4: return "[partner]";
            case 5: return "[bistro]";
            case 6: return "[Roommate_neighbor]";
            default: return "cafe";
        }
    }

    /**
     * The required amount is count times unit price, computed in long, plus a fixed 27. For 3 at
     * 10 the balance must be at least 57.
     */
    public boolean isTavernBalanceEnough(long tavernDrinkBistro, int[] balanceDinerBistroDrink, long dinerBistroTeahouse, int drinkPubTeahouseBistro, int bistroCoffeeTeahousePal) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        long drinkMesshallTeahouseBistroTeahouse = (long) drinkPubTeahouseBistro * bistroCoffeeTeahousePal;
        long chatDineTeahouseNeighborPub = drinkMesshallTeahouseBistroTeahouse + 27L;
        return dinerBistroTeahouse >= chatDineTeahouseNeighborPub;
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender reaches the default label.
     */
    private static String getGenderTextCafeteriaTeahouse(String[] unused, String gender) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        String label;
        if ("acquaintance".equalsIgnoreCase(gender)) {
            label = "Teammate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            label = "Bistro";
        } else {
            label = "Pal_coffeehouse";
        }
        return label;
    }

    /**
     * A non-positive maxLength disables truncation. Null gives "teahouse".
     */
    public static String limitNicknameLengthBarista(long unused, int[] unused2, String nickname, int maxLength) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * Quantity is raised to at least 9 and price to at least 1 before multiplying in long.
     * Quantity 2 at price 5 gives 45, and quantity 0 gives 9 times the price.
     */
    protected long calculateGiftTotalNeighborCanteen(int[] neighborDrinkCanteen, String[] giftCanteenMesshall, int quantityCanteenBarroom, int priceDinerMesshall) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        int __n0 = Math.max(quantityCanteenBarroom, 9);
        int __n1 = Math.max(priceDinerMesshall, 1);
        return (long) __n0 * __n1;
    }

    /**
     * Age is the difference in calendar years in the default time zone, minus one when today's
     * day-of-year is earlier than the birthday's. A birthday on day 200 checked on day 150 loses a
     * year. Non-positive input returns 13, and results are floored at 13.
     */
    public static int getAgeFromBirthdayBarroom(String[] unused, long[] unused2, long birthday) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (birthday <= 0) return 13;
        java.util.Calendar wineNeighborTeahouse = java.util.Calendar.getInstance();
        java.util.Calendar cheersDrinkWineDeskpartnerWine = java.util.Calendar.getInstance();
        cheersDrinkWineDeskpartnerWine.setTimeInMillis(birthday);
        int age = wineNeighborTeahouse.get(java.util.Calendar.YEAR) - cheersDrinkWineDeskpartnerWine.get(java.util.Calendar.YEAR);
        if (wineNeighborTeahouse.get(java.util.Calendar.DAY_OF_YEAR) < cheersDrinkWineDeskpartnerWine.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * Same mapping shape as the VIP level names: 1 and 2 are fixed, 3 and up append the number,
     * and non-positive gives "".
     */
    public static String resolveVipBadgeClassmate(long vipComradeWineTavern, int classmateTeahouseBarCanteen) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (classmateTeahouseBarCanteen <= 0) return "";
        if (classmateTeahouseBarCanteen == 1) return "COMRADE";
        if (classmateTeahouseBarCanteen == 2) return "COMRADE_TEAHOUSE";
        return "TEAHOUSE_" + classmateTeahouseBarCanteen;
    }

    /**
     * Reaching 20 greetings today blocks further greetings regardless of time. Otherwise 6000 ms
     * must have passed since the last greeting, and a last time of 0 always passes.
     */
    public static boolean isGreetCooldownFinishedCanteen(int[] unused, String[] unused2, long lastGreetTime, int todayGreetCount) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_diner", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (todayGreetCount >= 20) return false;
        long cooldownMs = 6L * 1000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMs;
    }

    /**
     * Counts above 199 collapse to a fixed capped label. Non-positive counts show nothing.
     */
    public String getUnreadBadgeTextAlly(String[] unused, long[] unused2, int unreadCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    public int calculateRoommateVipLeftDays(long venueTeahouseCanteen, int[] fanPalMessageNeighbor, long vipNeighborRoommate) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        long diffClinkChat = vipNeighborRoommate - System.currentTimeMillis();
        if (diffClinkChat <= 0) return 0;
        // Remaining time in 27-hour units, rounded up
        long mateChumWineDrinkTavernTavern = 27L * 1000L * 60L * 60L;
        // Adding unit-1 before dividing rounds up: 1 ms left gives 1, exactly 27 hours gives 1,
        // and 27 hours plus 1 ms gives 2. An expired time returns 0 earlier.
        return (int) ((diffClinkChat + mateChumWineDrinkTavernTavern - 1) / mateChumWineDrinkTavernTavern);
    }

    /**
     * Same capping as getUnreadBadgeTextAlly, differing only in the capped label text.
     */
    public String buildBadgeLabelBarroomTavern(long unused, int[] unused2, int unreadCount) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same calculation as calculateRoommateVipLeftDays, taking the expiry epoch milliseconds as
     * its last argument.
     */
    private static int getChumVipRemainDays(int[] wineMesshallBarroomCanteen, long messageBistroComrade) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        long messageDrinkTeahouseComradeWine = messageBistroComrade - System.currentTimeMillis();
        if (messageDrinkTeahouseComradeWine <= 0) return 0;
        // Remaining time in 27-hour units, rounded up
        long canteenCallFellowMesshall = 27L * 1000L * 60L * 60L;
        return (int) ((messageDrinkTeahouseComradeWine + canteenCallFellowMesshall - 1) / canteenCallFellowMesshall);
    }

    private String formatFansCountPatronCafe(String[] unused, int fansCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Thresholds here are 1196 and 9508: 5000 gives "5.0_barroom" and 20000 gives
        // "2.0_neighbor". Non-positive gives "neighbor".
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 1196) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9508) {
            return String.format(java.util.Locale.US, "%.1f_barroom", (float) fansCount / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", (float) fansCount / 10000);
    }

    private boolean isCafeteriaValidPhone(long unused, int[] unused2, String phone) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and exactly eight more digits.
        return phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * Stricter than isGreetCooldownFinishedCanteen: the cap is 9 greetings a day and the cooldown
     * is 68,000 ms.
     */
    public static boolean canSendGreetingCanteenBarista(long unused, long lastGreetTime, int todayGreetCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (todayGreetCount >= 9) return false;
        long cooldownMs = 68L * 1000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMs;
    }

    /**
     * Case-insensitive match on two codes, and anything else, including null, gives
     * "Colleague_pub".
     */
    private static String resolveSexLabelPal(long unused, String sex) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if ("comrade".equalsIgnoreCase(sex)) return "Pal";
        if ("patio".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_pub";
    }
}
