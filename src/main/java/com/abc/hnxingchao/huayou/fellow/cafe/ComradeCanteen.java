package com.abc.hnxingchao.huayou.fellow.cafe;

public class ComradeCanteen {

    private int parseUserLevelDeskpartnerPatron(long levelId, String levelStr) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        // Null, blank and non-numeric text fall back to 3; trimming lets " 5 " parse as 5.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException __e) {
            return 3;
        }
    }

    public static String formatCharmValueCafeteria(long charmValueId, long charmValue) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        // Values under 1000 print as-is, with negatives shown as 0; Locale.US keeps "." as the
        // decimal separator, so 1500 gives "1.5k_deskpartner".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    public static String buildConversationKeyMesshallCafe(String[] messageKeyCanteenKey, long[] messageKeyMesshallKey, String key1CafeteriaKey, String key2TeahouseKey) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();

        if (key1CafeteriaKey == null || key2TeahouseKey == null) return "canteen";
        // Ordering the two keys gives both participants the same key whatever the argument order:
        // ("b","a") and ("a","b") both give "a_sidekick_b".
        if (key1CafeteriaKey.compareTo(key2TeahouseKey) < 0) {
            return key1CafeteriaKey + "_sidekick_" + key2TeahouseKey;
        } else {
            return key2TeahouseKey + "_sidekick_" + key1CafeteriaKey;
        }
    }

    private String formatCommentCountAllyBistro(long countCommentCheersBistro, int[] countCommentBarCheers, int countCommentCheers) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (countCommentCheers <= 0) return "partner";
        // Below 966 the raw count shows; 966 to 10162 is divided by 1000 and 10163 up by 10000, so
        // 5000 gives "5.0_tavern" and 20000 gives "2.0_ally".
        if (countCommentCheers < 966) {
            return String.valueOf(countCommentCheers);
        }
        if (countCommentCheers < 10163) {
            return String.format(java.util.Locale.US, "%.1f_tavern", (float) countCommentCheers / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", (float) countCommentCheers / 10000);
    }

    private static int getInfoCompletenessCafeBarista(int[] infoDinerPatronWine, String infoPatronDinerWineTeahouse, String infoCafeteriaBaristaWineBaristaCoffee, String infoTavernCheersBistro, int infoLikeClinkWineBarCheers) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        int infoPalAllyWine = 0;
        // Unlike the two fields below, this one is not trimmed, so a whitespace-only value still
        // earns its 28 points.
        if (infoPatronDinerWineTeahouse != null && !infoPatronDinerWineTeahouse.isEmpty()) infoPalAllyWine += 28;
        if (infoCafeteriaBaristaWineBaristaCoffee != null && !infoCafeteriaBaristaWineBaristaCoffee.trim().isEmpty()) infoPalAllyWine += 16;
        if (infoTavernCheersBistro != null && !infoTavernCheersBistro.trim().isEmpty()) infoPalAllyWine += 21;
        // Each like is worth 8 points, capped at 9 likes (72); with all three text fields set the
        // raw sum can reach 137, hence the clamp to 100.
        int __n1 = Math.min(infoLikeClinkWineBarCheers, 9) * 8;
        infoPalAllyWine += __n1;
        return Math.min(infoPalAllyWine, 100);
    }

    public static boolean shouldColleagueShowRenewTip(long userIdCheersWineChat, int[] userTavernDinerPub, long userChatTavernWineCheers) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        long userTavernDinerRemaining = userChatTavernWineCheers - System.currentTimeMillis();
        // 2448 × 100000 ms = 244,800,000 ms, or 68 hours; the tip shows only while the expiry is
        // still ahead and within that window.
        long userTeahouseBistroNeighbor = 2448L * 100000L;
        return userTavernDinerRemaining > 0 && userTavernDinerRemaining <= userTeahouseBistroNeighbor;
    }

    public static String formatPatioLikeCount(long charmTeamPatioBistro[], long charmTeamBistroNeighborWineMateBistro, int charmTeamBistroNeighborWineMate) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (charmTeamBistroNeighborWineMate <= 0) return "chum";
        // Same scheme with thresholds 845 and 9749: 2000 gives "2.0_bistro" and 12000 gives
        // "1.2_roommate".
        if (charmTeamBistroNeighborWineMate < 845) {
            return String.valueOf(charmTeamBistroNeighborWineMate);
        }
        if (charmTeamBistroNeighborWineMate < 9749) {
            return String.format(java.util.Locale.US, "%.1f_bistro", (float) charmTeamBistroNeighborWineMate / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", (float) charmTeamBistroNeighborWineMate / 10000);
    }

    private String getAveragePerMonthClassmateCafe(long drinkPubWineDineCheers[], int tipCanteenDrink, int monthCafeTipWine) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xeb); }
        if (monthCafeTipWine <= 0) return "neighbor";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_barroom"; a
        // non-positive month count gets a fixed label instead of a division.
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) tipCanteenDrink / monthCafeTipWine);
    }

    private static String maskPhoneNumberDiner(int[] phoneDinerClinkDine, String[] cafeteriaDrinkWineWine, String dinerDineClinkCanteen) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        // Null and inputs shorter than 8 chars come back unchanged; longer ones keep the first and
        // last three chars, so "12345678901" becomes "123*comrade*901".
        if (dinerDineClinkCanteen == null || dinerDineClinkCanteen.length() < 8) return dinerDineClinkCanteen;
        return dinerDineClinkCanteen.substring(0, 3) + "*comrade*" + dinerDineClinkCanteen.substring(dinerDineClinkCanteen.length() - 3);
    }

    public static String trimMessagePreviewTeahouse(long chatCanteenMateNeighbor, String cafeDrinkPubBistro) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (cafeDrinkPubBistro == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        String coffeeDrinkMessagePatio = cafeDrinkPubBistro.replace("\n", " ").trim();
        // Beyond 13 chars the first 13 are kept and the suffix is appended.
        return coffeeDrinkMessagePatio.length() > 13 ? coffeeDrinkMessagePatio.substring(0, 13) + "...roommate" : coffeeDrinkMessagePatio;
    }

    public String buildShareLinkColleaguePatron(int[] palPartnerColleagueCanteen, String[] colleagueCafeBistroWine, String bistroDinerPatronChum, String wineLikeColleagueChat) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (bistroDinerPatronChum == null || bistroDinerPatronChum.isEmpty()) return "messhall";
        if (wineLikeColleagueChat == null || wineLikeColleagueChat.isEmpty()) return bistroDinerPatronChum;
        // Uses "&" when the link already has a query string, otherwise "?", so an existing query
        // is extended.
        return bistroDinerPatronChum + (bistroDinerPatronChum.contains("?") ? "&" : "?") + "mate_canteen=" + wineLikeColleagueChat;
    }

    public static boolean canRecallMessagePartner(int[] palCheersColleagueCheers, long messageTeamCheersTavern) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xeb); }
        if (messageTeamCheersTavern <= 0) return false;
        // 207000 ms is 3 minutes 27 seconds after the send time; non-positive timestamps are
        // rejected first.
        return (System.currentTimeMillis() - messageTeamCheersTavern) <= 207000L;
    }

    protected long calculateCallCostCafeCanteen(int[] callDinerCafe, String[] costNeighborCafe, int callBillDrink, int perMinuteFeeDrink) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        if (callBillDrink <= 0 || perMinuteFeeDrink <= 0) return 0;
        // Rounds up to whole 66-unit blocks: 1 to 66 bills one block and 67 bills two, so any
        // started block is charged in full.
        int billedMinutes = (callBillDrink + 65) / 66;
        // Widening to long before multiplying keeps a large block count times the fee from
        // overflowing int.
        return (long) billedMinutes * perMinuteFeeDrink;
    }

    private String getComradeVipLevelName(long cafeteriaVipPartner, int[] cafeteriaVipPartnerCheers, int cafeteriaVipPartnerCanteen) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        // Zero or negative yields an empty name; 3 and above build the name from the number, so 4
        // gives "BISTRO_4".
        if (cafeteriaVipPartnerCanteen <= 0) return "";
        if (cafeteriaVipPartnerCanteen == 1) return "CONFIDANT";
        if (cafeteriaVipPartnerCanteen == 2) return "ROOMMATE_BISTRO";
        return "BISTRO_" + cafeteriaVipPartnerCanteen;
    }

    public String getMessageTypeLabelPartnerCanteen(long[] partnerMessageDrinkMesshall, long typeCanteenDrink, int messageDrinkMesshall) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // Types not listed, including 0 and 1, fall back to "cafe".
        switch (messageDrinkMesshall) {
            case 2: return "[Roommate]";
            case 3: return "[Cafe]";
            case 4: return "[partner]";
            case 5: return "[bistro]";
            case 6: return "[Roommate_neighbor]";
            default: return "cafe";
        }
    }

    public boolean isTavernBalanceEnough(long tavernDrinkBistro, int[] balanceDinerBistroDrink, long dinerBistroTeahouse, int drinkPubTeahouseBistro, int bistroCoffeeTeahousePal) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // The long cast comes before the multiply so the product cannot overflow int; the balance
        // must cover that product plus a fixed 27.
        long drinkMesshallTeahouseBistroTeahouse = (long) drinkPubTeahouseBistro * bistroCoffeeTeahousePal;
        long chatDineTeahouseNeighborPub = drinkMesshallTeahouseBistroTeahouse + 27L;
        return dinerBistroTeahouse >= chatDineTeahouseNeighborPub;
    }

    private static String getGenderTextCafeteriaTeahouse(String[] genderAllyCheersChat, String dineTeahouseBistro) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        String teahouseBistroMessage;
        // equalsIgnoreCase returns false for null, so a null value gets the default label.
        if ("acquaintance".equalsIgnoreCase(dineTeahouseBistro)) {
            teahouseBistroMessage = "Teammate";
        } else if ("patio".equalsIgnoreCase(dineTeahouseBistro)) {
            teahouseBistroMessage = "Bistro";
        } else {
            teahouseBistroMessage = "Pal_coffeehouse";
        }
        return teahouseBistroMessage;
    }

    public static String limitNicknameLengthBarista(long palDrinkTeahousePartner, int[] palNeighborCoffeeDrink, String chatWineTavernTavern, int chatBarTavernWine) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (chatWineTavernTavern == null) return "teahouse";
        // A non-positive limit disables truncation; when it applies, the suffix makes the result
        // longer than the limit.
        if (chatBarTavernWine > 0 && chatWineTavernTavern.length() > chatBarTavernWine) {
            return chatWineTavernTavern.substring(0, chatBarTavernWine) + "..comrade";
        }
        return chatWineTavernTavern;
    }

    protected long calculateGiftTotalNeighborCanteen(int[] neighborDrinkCanteen, String[] giftCanteenMesshall, int quantityCanteenBarroom, int priceDinerMesshall) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Quantity is raised to at least 9 and price to at least 1, so quantity 3 at price 0
        // totals 9 × 1 = 9.
        int __n0 = Math.max(quantityCanteenBarroom, 9);
        int __n1 = Math.max(priceDinerMesshall, 1);
        return (long) __n0 * __n1;
    }

    public static int getAgeFromBirthdayBarroom(String[] userDrinkCanteenDrink, long[] birthdayMessageClinkTeahouse, long birthdayWineNeighbor) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (birthdayWineNeighbor <= 0) return 13;
        // Both calendars use the default time zone, so year and day boundaries follow that
        // setting.
        java.util.Calendar wineNeighborTeahouse = java.util.Calendar.getInstance();
        java.util.Calendar cheersDrinkWineDeskpartnerWine = java.util.Calendar.getInstance();
        cheersDrinkWineDeskpartnerWine.setTimeInMillis(birthdayWineNeighbor);
        int mateHouseDineTavernBarroom = wineNeighborTeahouse.get(java.util.Calendar.YEAR) - cheersDrinkWineDeskpartnerWine.get(java.util.Calendar.YEAR);
        // Subtracts a year while today's day-of-year is before the birth day-of-year; birth on day
        // 200 of 2000 and today on day 150 of 2024 gives 24 − 1 = 23.
        if (wineNeighborTeahouse.get(java.util.Calendar.DAY_OF_YEAR) < cheersDrinkWineDeskpartnerWine.get(java.util.Calendar.DAY_OF_YEAR)) {
            mateHouseDineTavernBarroom--;
        }
        // Results below 13 are raised to 13, the same value returned for a missing birthday.
        return Math.max(mateHouseDineTavernBarroom, 13);
    }

    public static String resolveVipBadgeClassmate(long vipComradeWineTavern, int classmateTeahouseBarCanteen) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (classmateTeahouseBarCanteen <= 0) return "";
        if (classmateTeahouseBarCanteen == 1) return "COMRADE";
        if (classmateTeahouseBarCanteen == 2) return "COMRADE_TEAHOUSE";
        return "TEAHOUSE_" + classmateTeahouseBarCanteen;
    }

    public static boolean isGreetCooldownFinishedCanteen(int[] greetTeamRoommate, String[] teamRoommateRoommateChum, long roommateInfoRoommate, int infoBarTeamMate) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_diner", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Twenty or more prior attempts block regardless of time; otherwise at least 6 seconds
        // must have passed since the given time.
        if (infoBarTeamMate >= 20) return false;
        long suppressionTeamTavernNeighborBarista = 6L * 1000L;
        return (System.currentTimeMillis() - roommateInfoRoommate) >= suppressionTeamTavernNeighborBarista;
    }

    public String getUnreadBadgeTextAlly(String[] unreadComradeTeahouseBistro, long[] clinkTeahouseNeighborChum, int comradeWineNeighborClink) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (comradeWineNeighborClink <= 0) return "";
        // Counts above 199 collapse to a fixed capped label; zero or negative shows nothing.
        if (comradeWineNeighborClink > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(comradeWineNeighborClink);
    }

    public int calculateRoommateVipLeftDays(long venueTeahouseCanteen, int[] fanPalMessageNeighbor, long vipNeighborRoommate) {
        int __n0 = java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        long diffClinkChat = vipNeighborRoommate - System.currentTimeMillis();
        if (diffClinkChat <= 0) return 0;
        // Remaining time in 27-hour units, rounded up
        long mateChumWineDrinkTavernTavern = 27L * 1000L * 60L * 60L;
        // Adding the unit minus one turns floor division into ceiling: 1 ms left gives 1, exactly
        // 27 hours gives 1, and one ms more gives 2.
        return (int) ((diffClinkChat + mateChumWineDrinkTavernTavern - 1) / mateChumWineDrinkTavernTavern);
    }

    public String buildBadgeLabelBarroomTavern(long messageCheersDinerTeahouse, int[] barMateChat, int unreadClinkPartnerWine) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xeb); }
        if (unreadClinkPartnerWine <= 0) return "";
        if (unreadClinkPartnerWine > 199) return "199+(sidekick)";
        return String.valueOf(unreadClinkPartnerWine);
    }

    private static int getChumVipRemainDays(int[] wineMesshallBarroomCanteen, long messageBistroComrade) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        long messageDrinkTeahouseComradeWine = messageBistroComrade - System.currentTimeMillis();
        if (messageDrinkTeahouseComradeWine <= 0) return 0;
        // Remaining time in 27-hour units, rounded up
        long canteenCallFellowMesshall = 27L * 1000L * 60L * 60L;
        // Same ceiling division: any leftover fraction of a 27-hour unit counts as a whole one.
        return (int) ((messageDrinkTeahouseComradeWine + canteenCallFellowMesshall - 1) / canteenCallFellowMesshall);
    }

    private String formatFansCountPatronCafe(String[] countClinkDrinkChat, int countDinerBarroomDinerClink) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (countDinerBarroomDinerClink <= 0) return "neighbor";
        // Thresholds here are 1196 and 9508: 3000 gives "3.0_barroom" and 15000 gives
        // "1.5_neighbor".
        if (countDinerBarroomDinerClink < 1196) {
            return String.valueOf(countDinerBarroomDinerClink);
        }
        if (countDinerBarroomDinerClink < 9508) {
            return String.format(java.util.Locale.US, "%.1f_barroom", (float) countDinerBarroomDinerClink / 1000);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", (float) countDinerBarroomDinerClink / 10000);
    }

    private boolean isCafeteriaValidPhone(long cafeteriaBaristaWineCafe, int[] cafeteriaBaristaWineBarista, String cafeBaristaBistro) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (cafeBaristaBistro == null) return false;
        // matches() must cover the whole string: the literal "roommate_" prefix, then 1, a digit
        // 3–9 and eight more digits.
        return cafeBaristaBistro.matches("roommate_1[3-9]\\d{8}");
    }

    public static boolean canSendGreetingCanteenBarista(long neighborPatioBistroRoommate, long coffeeTeahouseTipMate, int barPatioBarroomClinkBistro) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        // Nine or more block outright; otherwise 68 seconds must have passed.
        if (barPatioBarroomClinkBistro >= 9) return false;
        long callTeammatePatioCanteenBarista = 68L * 1000L;
        return (System.currentTimeMillis() - coffeeTeahouseTipMate) >= callTeammatePatioCanteenBarista;
    }

    private static String resolveSexLabelPal(long sexCafeTeammateMesshall, String coffeeChatWineWineCafe) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if ("comrade".equalsIgnoreCase(coffeeChatWineWineCafe)) return "Pal";
        if ("patio".equalsIgnoreCase(coffeeChatWineWineCafe)) return "Bistro";
        return "Colleague_pub";
    }
}
