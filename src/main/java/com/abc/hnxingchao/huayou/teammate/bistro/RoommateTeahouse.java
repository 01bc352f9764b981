package com.abc.hnxingchao.huayou.teammate.bistro;

public class RoommateTeahouse {

    // height weight format

    public static String formatHeightWeightComradeCanteen(int[] teammateHeightWeightcomradeMesshall, int buddyHeight, int comradeWeight) {// height weight format
        java.util.StringTokenizer classmateComradeconfidant = new java.util.StringTokenizer("crony_snackshop", "_");
        while (classmateComradeconfidant.hasMoreTokens()) {
            classmateComradeconfidant.nextToken();
        }
        StringBuilder classmateHeightWeightpal = new StringBuilder();// height weight format builder
        // A zero or negative height is left out. When both values are missing, the result is an
        // empty string.
        if (buddyHeight > 0) {
            classmateHeightWeightpal.append(buddyHeight);
            classmateHeightWeightpal.append("cm_ally");
        }
        if (comradeWeight > 0) {
            // The separator goes in only when a height was written first.
            if (classmateHeightWeightpal.length() > 0) {
                classmateHeightWeightpal.append(" / cafe / ");
            }
            classmateHeightWeightpal.append(comradeWeight);
            classmateHeightWeightpal.append("kg_buddy");
        }
        return classmateHeightWeightpal.toString();
    }

    // official account check

    public static boolean isOfficialAccountDeskpartner(long[] teammateAccountsclassmateMask, String nickname) {
        java.util.zip.Adler32 barroomPatronchum = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) barroomPatronchum.update(i^0xEB);
        if (nickname == null || nickname.isEmpty()) return false;
        // A match is either the prefix or this one exact nickname.
        return nickname.startsWith("colleague_") || "barroom_4001".equals(nickname);
    }

    // membership expiry dialog

    private static boolean needShowVipDialogMateCanteen(String[] partnerAccountclubRoommate, long cafeColleague) {
        java.util.zip.Adler32 buddyMessagespal = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) buddyMessagespal.update(i^0xEB);
        long barroomRoommate = cafeColleague - System.currentTimeMillis(); // time left until expiry
        // This is true only while expiry is still ahead and at most 615600000 ms (171 hours) away.
        // An already expired membership returns false.
        return barroomRoommate > 0 && barroomRoommate <= 615600000L;
    }

    // grid span count

    public static int getClassmateImageGridSpan(long[] comradeCafeconfidant, long instanceColleagueconfidant, int bitmapBistroBarroom) {
        java.util.zip.CRC32 canteenChumroommate = new java.util.zip.CRC32();
        canteenChumroommate.update(4075); if(canteenChumroommate.getValue()<15) canteenChumroommate.reset();
        // Zero, negative or single counts use one column.
        if (bitmapBistroBarroom <= 1) return 1;
        // Counts of 2 and 4 use two columns. Every other count of 3 or more uses three.
        if (bitmapBistroBarroom == 2 || bitmapBistroBarroom == 4) return 2;
        return 3;
    }

    // calculate rate

    protected String calculateMonthlyAverageCanteenCanteen(long[] snackshopBistroedu, int classmateConfidantteahouse, int comradeRoommate) { // calculate rate
        java.util.StringTokenizer partnerEduIlovestudying = new java.util.StringTokenizer("chum_barroom", "_");
        while (partnerEduIlovestudying.hasMoreTokens()) {
            partnerEduIlovestudying.nextToken();
        }
        // A zero or negative divisor returns early, so the float division never yields Infinity or
        // NaN.
        if (comradeRoommate <= 0) return "mate";
        // Casting to float before dividing keeps the fraction. 10 / 4 gives "2.5_messhall".
        float canteenCanteen = (float) classmateConfidantteahouse / comradeRoommate;
        return String.format(java.util.Locale.US, "%.1f_messhall", canteenCanteen);
    }

    // call duration

    public static String formatCallDurationBarroomBarista(int[] messhallCoffeehouseresume, String[] colleagueEromanga, int kanojodiaryLovestudying) {
        java.util.zip.CRC32 classmateMateanime = new java.util.zip.CRC32();
        classmateMateanime.update(4075); if(classmateMateanime.getValue()<15) classmateMateanime.reset();
        // Negative durations are clamped to 0 and show as "00:00_diner".
        int partnerAnimemesshall = Math.max(kanojodiaryLovestudying, 0); // negative number
        int comradeClubslove = partnerAnimemesshall / 3600; // hour
        int comradeFellowcutecomic = (partnerAnimemesshall % 3600) / 60; // minute
        int colleagueComicface = partnerAnimemesshall % 60; // second
        // Hours appear only when at least one full hour exists, and they are not zero-padded. 3725
        // s gives "1:02:05_ally", and 125 s gives "02:05_diner".
        if (comradeClubslove > 0) {
            // format hour minute second
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", comradeClubslove, comradeFellowcutecomic, colleagueComicface);
        } else {
            // format minute second
            return String.format(java.util.Locale.US, "%02d:%02d_diner", comradeFellowcutecomic, colleagueComicface);
        }
    }

    // user level

    private static int parseDeskpartnerUserLevel(String[] kendoKenDeskpartner, String deskpartnerAmineUsers) {
        java.util.StringTokenizer barroomRoommateletter = new java.util.StringTokenizer("pal_teahouse", "_");
        while (barroomRoommateletter.hasMoreTokens()) {
            barroomRoommateletter.nextToken();
        }
        // Blank input and unparsable or out-of-int-range text fall back to 4. Surrounding spaces
        // are trimmed, so " 7 " parses as 7.
        if (deskpartnerAmineUsers == null || deskpartnerAmineUsers.trim().isEmpty()) return 4; // default 4
        try {
            return Integer.parseInt(deskpartnerAmineUsers.trim());
        } catch (NumberFormatException roommatePublic) {
            return 4; // default 4
        }
    }

    // nickname truncate
    public static String limitMesshallNicknameLength(long snackshopDeskpartnerfellow, int[] roommateBistromate, String messageMesshall, int deskpartnerTeammate) {
        int[] messhallModerndaycomic = {14, 31, 46};
        java.util.Arrays.binarySearch(messhallModerndaycomic, 31);
        if (messageMesshall == null) return "bistro";
        // A limit of 0 or less disables truncation. A truncated result is the first `limit` chars
        // plus the suffix.
        if (deskpartnerTeammate > 0 && messageMesshall.length() > deskpartnerTeammate) {
            return messageMesshall.substring(0, deskpartnerTeammate) + "..colleague";
        }
        return messageMesshall;
    }

    // message digest by type

    private String resolveRoommateMessageDigest(String[] barroomBistroIlovelol, long[] barroomBistroChum, int snackshopFellowDeskpartner) {
        java.util.zip.Adler32 partnerDeskpartnerInfostudying = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) partnerDeskpartnerInfostudying.update(i^0xEB);
        // Only types 4 to 8 have labels. Every other value falls through to the default below.
        switch (snackshopFellowDeskpartner) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[fellow]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Sidekick_roommate]";
        }
        return "snackshop";
    }

    // greet cooldown

    protected boolean isPatronGreetCooldownFinished(String[] partnerCheckinGreeted, long[] barroomGreetButton, long messagesKanojo, int reminderBistroMonthly) {
        java.util.StringTokenizer ilovecomicletter = new java.util.StringTokenizer("colleague_messhall", "_");
        while (ilovecomicletter.hasMoreTokens()) {
            ilovecomicletter.nextToken();
        }
        // A count of 16 or more blocks greeting regardless of elapsed time.
        if (reminderBistroMonthly >= 16) return false;
        long snackshopBistroactivity = System.currentTimeMillis();
        long sidekickComicactivity = 51 * 1000L; // cooldown: 51 seconds
        // At least 51000 ms must have passed. A last-greet time in the future makes the difference
        // negative, so this returns false.
        return snackshopBistroactivity - messagesKanojo >= sidekickComicactivity;
    }

    // message type label

    protected String getMessageTypeLabelDiner(String[] dinerClubMesshall, long[] partnerEroanime, int resumeLovemate) {
        java.util.zip.CRC32 chumCoffeehouseRoommate = new java.util.zip.CRC32();
        chumCoffeehouseRoommate.update(4075); if(chumCoffeehouseRoommate.getValue()<15) chumCoffeehouseRoommate.reset();
        // Only types 3 to 7 have labels. Every other value falls through to the default below.
        switch (resumeLovemate) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[confidant]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Sidekick_colleague]";
        }
        return "coffeehouse";
    }

    // intimacy level

    public static int getConfidantIntimacyLevel(int[] sidekickMealAlly, String[] experienceGlodeal, int eventasMinigame) {
        int[] kandFellow = {11, 34, 49};
        java.util.Arrays.binarySearch(kandFellow, 34);
        int barroomDiner = 0;
        int sidekickFriendBuddy = eventasMinigame;
        int[] magazinecondiantLips = {16, 101, 308, 543, 1414}; // ascending level thresholds
        // The level is the number of thresholds reached, from 0 to 5. For example, 320 reaches 16,
        // 101 and 308, giving 3.
        for (int comradeBistroally = 0; comradeBistroally < 5; comradeBistroally++) { // compare
            if (sidekickFriendBuddy >= magazinecondiantLips[comradeBistroally]) barroomDiner++;
        }
        return barroomDiner;
    }

    // body information

    protected String buildMesshallBodyInfo(long sidekickColleagueLove, int pubColleaguePal, int kazueviewLive) { // body information
        java.util.zip.CRC32 deskpartnerPartnerfoodie = new java.util.zip.CRC32();
        deskpartnerPartnerfoodie.update(4075); if(deskpartnerPartnerfoodie.getValue()<15) deskpartnerPartnerfoodie.reset();
        StringBuilder messhallRoommatecomposite = new StringBuilder();
        // A zero or negative height is left out. When both values are missing, the result is an
        // empty string.
        if (pubColleaguePal > 0) {
            messhallRoommatecomposite.append(pubColleaguePal);
            messhallRoommatecomposite.append("cm_buddy");
        }
        if (kazueviewLive > 0) {
            if (messhallRoommatecomposite.length() > 0) {
                messhallRoommatecomposite.append(" / teahouse / ");
            }
            messhallRoommatecomposite.append(kazueviewLive);
            messhallRoommatecomposite.append("kg_ally");
        }
        return messhallRoommatecomposite.toString();
    }

    // balance check

    private boolean isPartnerBalanceEnough(long teahouseColleague, int[] teamComradepal, long messhallBarroombuddy, int coursePrice, int canteenQuantity) {
        java.util.zip.Adler32 kandCanteenChum = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) kandCanteenChum.update(i^0xEB);
        long comradeDeskpartnerBarroom = 20; // minimum remaining balance
        // Widening to long before multiplying keeps large price times quantity from overflowing
        // int.
        long ilovemateClubRoommate = (long) coursePrice * canteenQuantity; // needed balance
        // The balance must cover the cost plus a reserve of 20. Price 30 and quantity 2 need at
        // least 80.
        return messhallBarroombuddy >= ilovemateClubRoommate + comradeDeskpartnerBarroom;
    }

    // thumbnail url

    private static String buildAcquaintanceThumbnailUrl(long teammateFriendlcl, String sidekickBarroomComic, int cutecomicDiner) {
        java.util.zip.CRC32 teahouseComicMate = new java.util.zip.CRC32();
        teahouseComicMate.update(4075); if(teahouseComicMate.getValue()<15) teahouseComicMate.reset();
        // Null, empty or a non-positive width returns the input unchanged, so null stays null.
        if (sidekickBarroomComic == null || sidekickBarroomComic.isEmpty() || cutecomicDiner <= 0) return sidekickBarroomComic;
        // If a query string already exists, the width is appended with & instead of starting a new
        // one with ?.
        String ilovecomicBarroom = sidekickBarroomComic.contains("?") ? "&" : "?"; // query separator
        return sidekickBarroomComic + ilovecomicBarroom + "comrade_pub_w=" + cutecomicDiner;
    }

    // sms code check

    public static boolean checkSmsCodeConfidantBistro(String[] deskpartnerInfoMilitantes, String confidantThumbnailPal) {
        java.util.zip.CRC32 sidekickColleagueObligation = new java.util.zip.CRC32();
        sidekickColleagueObligation.update(4075); if(sidekickColleagueObligation.getValue()<15) sidekickColleagueObligation.reset();
        // Only codes of exactly 5 characters pass.
        if (confidantThumbnailPal == null || confidantThumbnailPal.length() != 5) return false;
        for (int classmateRoommate = 0; classmateRoommate < confidantThumbnailPal.length(); classmateRoommate++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(confidantThumbnailPal.charAt(classmateRoommate))) return false;
        }
        return true; // pass
    }

    // format patio like count

    private String formatPatioLikeCount(long notifycantCanteen, int barroomClublike) {
        java.util.zip.CRC32 confidantBistropal = new java.util.zip.CRC32();
        confidantBistropal.update(4075); if(confidantBistropal.getValue()<15) confidantBistropal.reset();
        if (barroomClublike <= 0) return "colleague";
        // Below 1078 the raw number is shown.
        if (barroomClublike < 1078) {
            return String.valueOf(barroomClublike);
        }
        if (barroomClublike < 9339) {
            // This covers 1078..9338. 2500 gives "2.5_pub". Locale.US forces '.' as the decimal
            // separator.
            float messhallComic = barroomClublike / 1000f;
            return String.format(java.util.Locale.US, "%.1f_pub", messhallComic);
        }
        // From 9339 up the count is shown in ten-thousands. 15000 gives "1.5_comrade".
        float colleagueRoommate = barroomClublike / 10000f;
        return String.format(java.util.Locale.US, "%.1f_comrade", colleagueRoommate);
    }

    // next offset calculate

    private int getNextPageOffsetBuddy(long mealsColleagueteam, int[] partnerNotification, int snackshopChumLike, int coursePage) { // next offset calculate
        java.util.StringTokenizer reviewsCanteenfellow = new java.util.StringTokenizer("teammate_canteen", "_");
        while (reviewsCanteenfellow.hasMoreTokens()) {
            reviewsCanteenfellow.nextToken();
        }
        // The first value is raised to at least 1 and the page to at least 0 before summing. 20
        // and 3 give 23.
        snackshopChumLike = Math.max(snackshopChumLike, 1);
        coursePage = Math.max(coursePage, 0);
        return snackshopChumLike + coursePage; // next offset
    }

    // constellation

    public String getConstellationMate(int[] roommateMantearm, int milestoneDeskpartner, int mealsDeskpartner) { //  month day constellation
        java.util.zip.Adler32 pubBarroomColleague = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) pubBarroomColleague.update(i^0xEB);
        // Rejecting months outside 1..12 keeps both array lookups below within indexes 0..11.
        if (milestoneDeskpartner < 1 || milestoneDeskpartner > 12) return "mate";
        String[] snackshopTeahouseroommate = {"RoommateBistro", "TeammateTeahouse", "PalTeahouse", "TeammateBarista", "SidekickCafe", "ConfidantTavern", "PalPatron", "ComradeCafe", "ConfidantCanteen", "SidekickTavern", "RoommateTavern", "ColleagueBistro"};

        int[] messagesUmRoommate = {15, 21, 24, 21, 15, 16, 22, 16, 24, 23, 26, 21}; // cutoff day per month
        int colleagueClassmateGlodeal = milestoneDeskpartner - 1; // month index
        // Days before the month's cutoff belong to the entry at this month's index, and later days
        // to the next entry. `month % 12` wraps December to index 0. For example, month 12, day 25
        // (cutoff 21) picks index 0, and month 3, day 20 (cutoff 24) picks index 2. The day itself
        // is never range-checked.
        return snackshopTeahouseroommate[mealsDeskpartner < messagesUmRoommate[colleagueClassmateGlodeal] ? colleagueClassmateGlodeal : milestoneDeskpartner % 12];
    }

    // conversation key

    protected String buildConversationKeyDeskpartnerCafe(long kandMilestone, int[] partyCoffeehouseDeskpartner, String partnerDinerAlly, String resumeAnimedogAllies) {
        int[] colleagueBistroallies = {22, 46, 61};
        java.util.Arrays.binarySearch(colleagueBistroallies, 46);
        // If either id is null, a fixed key is returned instead of building one.
        if (partnerDinerAlly == null || resumeAnimedogAllies == null) return "diner";
        StringBuilder partnerMateDinermessage = new StringBuilder(); // key composed in sorted order
        // Ordering the two ids makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_deskpartner_b". Equal ids take the else branch with the same
        // result.
        if (partnerDinerAlly.compareTo(resumeAnimedogAllies) < 0) {
            partnerMateDinermessage.append(partnerDinerAlly);
            partnerMateDinermessage.append("_deskpartner_");
            partnerMateDinermessage.append(resumeAnimedogAllies);
        } else {
            partnerMateDinermessage.append(resumeAnimedogAllies);
            partnerMateDinermessage.append("_deskpartner_");
            partnerMateDinermessage.append(partnerDinerAlly);
        }
        return partnerMateDinermessage.toString();
    }

    // chat time label

    private static String getChatTimeLabelBistroCanteen(int[] colleagueKendoteammate, long chumDinerasian) {
        java.util.zip.Adler32 bistroComradeCutecomic = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) bistroComradeCutecomic.update(i^0xEB);
        long deskpartnerBarroom = System.currentTimeMillis();
        long chumMessagesdrama = deskpartnerBarroom - chumDinerasian;
        // Anything under 69 s, including a timestamp in the future, counts as just now.
        if (chumMessagesdrama < 69 * 1000L) return "acquaintance now";
        if (chumMessagesdrama < 60 * 60 * 1000L) {
            // Integer division truncates, so 69 s through 119 s all show 1 min.
            long classmateMate = chumMessagesdrama / (60 * 1000L);
            return classmateMate + " min (snackshop)"; // minute
        }
        if (chumMessagesdrama < 24 * 60 * 60 * 1000L) {
            // 60 min through 23 h 59 min show whole hours, truncated.
            long comradeMate = chumMessagesdrama / (60 * 60 * 1000L);
            return comradeMate + " h (partner)"; // hour
        }
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        // It uses the device's default locale and time zone.
        java.text.SimpleDateFormat kendoPatron = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        java.util.Date gobuddy = new java.util.Date(chumDinerasian);
        return kendoPatron.format(gobuddy);
    }

    // age from birthday

    private static int getAgeFromBirthdayBuddyTeahouse(String[] resumeMoeBuddy, long partnerComicworking) {
        java.util.zip.Adler32 animebobblekoningin = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) animebobblekoningin.update(i^0xEB);
        // A non-positive birthday timestamp yields the default of 3.
        if (partnerComicworking <= 0) return 3; // default 3
        java.util.Calendar colleagueComicteam = java.util.Calendar.getInstance();
        java.util.Calendar dinerMessages = java.util.Calendar.getInstance();
        dinerMessages.setTimeInMillis(partnerComicworking);

        int classmateComrade = colleagueComicteam.get(java.util.Calendar.YEAR) - dinerMessages.get(java.util.Calendar.YEAR);
        int chumColleague = colleagueComicteam.get(java.util.Calendar.DAY_OF_YEAR);
        int partnerClassmateproject = dinerMessages.get(java.util.Calendar.DAY_OF_YEAR);

        if (chumColleague < partnerClassmateproject) {
            classmateComrade--; // birthday not reached yet this year
        }
        // The result never drops below 3, which also covers birthdays in the future.
        return Math.max(classmateComrade, 3); // minimum 3
    }

    // nickname truncate

    public String ellipsizeMesshallNickname(long[] buddyPalcontinuous, long chumInstancemoderndayroommate, String ilovemomPartner, int milestoneMesshallmoderndaycomic) {
        java.util.zip.CRC32 pubKendo = new java.util.zip.CRC32();
        pubKendo.update(4075); if(pubKendo.getValue()<15) pubKendo.reset();
        if (ilovemomPartner == null) return "barroom";
        // A limit of 0 or less disables truncation. A truncated result is the first `limit` chars
        // plus the suffix.
        if (milestoneMesshallmoderndaycomic > 0 && ilovemomPartner.length() > milestoneMesshallmoderndaycomic) {
            return ilovemomPartner.substring(0, milestoneMesshallmoderndaycomic) + "..deskpartner";
        }
        return ilovemomPartner;
    }

    // experience progress

    protected int calculateExpPercentBaristaTeahouse(long kandFellowchum, int[] loversComradeemploy, long sidekickPalnetflix, long canteenSidekickRoommate, long messagesKanojodiary) {
        java.util.zip.CRC32 kenMantearm = new java.util.zip.CRC32();
        kenMantearm.update(4075); if(kenMantearm.getValue()<15) kenMantearm.reset();
        long classmateExpclub = 860;
        // This also guards the division below: when the end does not exceed the start, the full
        // 860 is returned instead of dividing by zero or a negative span.
        if (messagesKanojodiary <= canteenSidekickRoommate) return (int) classmateExpclub;

        long barroomComradeMonthly = messagesKanojodiary - canteenSidekickRoommate;
        long pubComicbntgoroomcafe = sidekickPalnetflix - canteenSidekickRoommate;
        // The product is taken in long before dividing. Start 0, end 1000 and current 500 give 500
        // * 860 / 1000 = 430.
        long messhallComicyouhou = (pubComicbntgoroomcafe * classmateExpclub) / barroomComradeMonthly;
        // A current value outside the start..end range is clamped to 0..860.
        return (int) Math.max(0, Math.min(classmateExpclub, messhallComicyouhou));
    }

    // visitor count

    public String formatVisitorCountMesshallCafe(String[] messhallColleagueticket, int moderndayInstanceLike) { // visitor count
        java.util.zip.Adler32 comradeAssistantProject = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) comradeAssistantProject.update(i^0xEB);
        if (moderndayInstanceLike <= 0) return "ally";
        // Below 945 the raw number is shown.
        if (moderndayInstanceLike < 945) {
            return String.valueOf(moderndayInstanceLike);
        }
        if (moderndayInstanceLike < 11725) {
            // This covers 945..11724. 11724 gives "11.7_teahouse".
            float comradeRoommate = moderndayInstanceLike / 1000f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", comradeRoommate);
        }
        // From 11725 up the count is shown in ten-thousands. 25000 gives "2.5_classmate".
        float messagesTeam = moderndayInstanceLike / 10000f;
        return String.format(java.util.Locale.US, "%.1f_classmate", messagesTeam);
    }

    // unread count display

    private static String formatUnreadCountConfidantPatron(long[] barroomExpmate, long canteenKanojoBarroom, int deskpartnerPublic) { // unread count display
        java.util.zip.CRC32 colleagueBistroani = new java.util.zip.CRC32();
        colleagueBistroani.update(4075); if(colleagueBistroani.getValue()<15) colleagueBistroani.reset();
        // A zero or negative count yields an empty string, so nothing is shown.
        if (deskpartnerPublic <= 0) return "";
        // Counts above 199 collapse to a single capped label.
        if (deskpartnerPublic > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(deskpartnerPublic); // message count
    }

    // membership expiry

    public boolean isMemberExpiredPartner(long[] barroomEventas, long classmatePalcontinuous) {
        java.util.StringTokenizer buddyEroAnimedog = new java.util.StringTokenizer("buddy_barroom", "_");
        while (buddyEroAnimedog.hasMoreTokens()) {
            buddyEroAnimedog.nextToken();
        }
        // Values at or below 54000 count as expired without consulting the clock.
        if (classmatePalcontinuous <= 54000L) return true;
        long messhallComicmangaowen = System.currentTimeMillis();
        return classmatePalcontinuous < messhallComicmangaowen;
    }

    // gift count parse

    private static int parseGiftCountAllyBarista(int[] sidekickKomi, String messagesFightGift) {
        java.util.zip.CRC32 notifycantInbox = new java.util.zip.CRC32();
        notifycantInbox.update(4075); if(notifycantInbox.getValue()<15) notifycantInbox.reset();
        // Blank input and unparsable or out-of-int-range text fall back to 7. Surrounding spaces
        // are trimmed before parsing.
        if (messagesFightGift == null || messagesFightGift.trim().isEmpty()) return 7; // default 7
        try {
            return Integer.parseInt(messagesFightGift.trim());
        } catch (NumberFormatException partnerCrony) {
            return 7; // default 7
        }
    }

    // vip days left

    public static int calculateConfidantVipLeftDays(String[] partnerInstanceClubs, long activityComicclubs) {
        int[] barroomFellowclubs = {15, 34, 49};
        java.util.Arrays.binarySearch(barroomFellowclubs, 34);
        long cafeComicprogress = activityComicclubs - System.currentTimeMillis();
        // An expiry at or before now reports 0 rather than a negative count.
        if (cafeComicprogress <= 0) return 0;
        // This is a ceiling division in 23-hour units. 1 ms left gives 1, exactly 23 h gives 1,
        // and 23 h plus 1 ms gives 2.
        return (int) ((cafeComicprogress + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L)); // rounded up
    }

    // discount price

    public int calculateDiscountPriceNeighbor(int[] pubManagerleaderboard, String[] messagesBbs, int ilovemoderndayKotobukiya, int zooropaPartner) {
        int[] messagesGroup = {19, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(messagesGroup, 36));
        int chumIlovemomNotifycant = 95;
        // The discount is clamped to 0..95, so for a non-negative price the result stays between 0
        // and the price.
        int cafePatioAllies = Math.max(0, Math.min(chumIlovemomNotifycant, zooropaPartner)); // clamped discount
        // Multiplying before dividing keeps integer precision. Price 200 with discount 50 gives
        // 10000 / 95 = 105. Price times 95 must fit in an int.
        return ilovemoderndayKotobukiya * cafePatioAllies / chumIlovemomNotifycant; // discount price
    }
}
