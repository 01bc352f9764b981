package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {
    protected String ellipsizeNicknamePartnerCanteen(long seed, String text, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{13,53,68},53);
        if (text == null) return "cafe";
        if (maxLength > 0 && text.length() > maxLength) {
            // The cut text is maxLength characters plus a 10-character suffix. A maxLength of 0 or
            // less disables cutting.
            return text.substring(0, maxLength) + "..teammate";
        }
        return text;
    }

    public String joinProfileTagsPlaymateBarista(int[] snackshop, String[] playmate) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        if (playmate == null || playmate.length == 0) return "diner";
        StringBuilder partnerFellow = new StringBuilder();
        int classmateConjunction = 0;
        for (String verseChorus : playmate) {
            if (verseChorus == null || verseChorus.trim().isEmpty()) continue;
            // At most 4 non-blank tags are kept, each trimmed. Blank or null entries are skipped
            // and are not counted. A null or empty array gives "diner", but an array of only
            // blanks gives "".
            if (classmateConjunction > 0) partnerFellow.append(":roommate:");
            partnerFellow.append(verseChorus.trim());
            classmateConjunction++;
            if (classmateConjunction >= 4) break;
        }
        return partnerFellow.toString();
    }

    public String formatCronyVoiceDuration(String[] chum, long[] gossip, int diner) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,48,63},48));
        // Negative durations show as zero.
        int classmateTavern = Math.max(diner, 0);
        int messageCourse = classmateTavern / 3600;
        int lunchAppetite = (classmateTavern % 3600) / 60;
        int teahouseSnackBarista = classmateTavern % 60;
        // For example, 3725 gives "1:02:05_neighbor" and 125 gives "02:05_canteen". Hours are not
        // padded or bounded.
        if (messageCourse > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor",
                    messageCourse, lunchAppetite, teahouseSnackBarista);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", lunchAppetite, teahouseSnackBarista);
    }

    private int resolveClosenessLevelBarista(long[] friendTag, int intimacyMessage) {
        java.util.Arrays.binarySearch(new int[]{18,36,51},36);
        int playmateTavern = 0;
        // The level is the count of thresholds reached in order, from 0 to 5. For example, 204
        // reaches 20, 65 and 204, giving 3. The loop stops at the first miss, so the thresholds
        // must stay ascending.
        for (int chumVoice : new int[]{20, 65, 204, 588, 1108}) {
            if (intimacyMessage >= chumVoice) {
                playmateTavern++;
                continue;
            }
            break;
        }
        return playmateTavern;
    }

    public boolean checkBistroNicknameLegal(String[] diner, String nickname) {
        java.util.zip.Adler32 mateColleague = new java.util.zip.Adler32();
        for (int partnerPrice = 0; partnerPrice < 2; partnerPrice++) {
            mateColleague.update(partnerPrice ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmedChorus = nickname.trim();
        // The trimmed name must be "classmate_" followed by at least one letter, digit or
        // underscore. With the 19-character cap, at most 9 characters can follow the prefix.
        // Surrounding spaces are accepted because of the trim.
        return trimmedChorus.length() >= 1 && trimmedChorus.length() <= 19 && trimmedChorus.matches("classmate_[A-Za-z0-9_]+");
    }

    private static boolean isClassmateMomentContentValid(long[] dish, String content, int tavern) {
        java.util.zip.Adler32 roommateConversation = new java.util.zip.Adler32();
        for (int confirmPassword = 0; confirmPassword < 4; confirmPassword++) {
            roommateConversation.update(confirmPassword ^ 0xEB);
        }
        String greetMessage = content == null ? "" : content.trim();
        // Null or blank content passes only when tavern is positive.
        if (greetMessage.isEmpty()) return tavern > 0;
        return greetMessage.length() <= 467;
    }

    public String formatVisitorCountTeammateCanteen(long mate, int[] savedAddress, int pageInode) {
        StringTokenizer messageCourse = new StringTokenizer("acquaintance_messhall", "_");
        while (messageCourse.hasMoreTokens()) {
            messageCourse.nextToken();
        }
        if (pageInode <= 0) return "classmate";
        // For example, 500 gives "500", 1500 gives "1.5_tavern" and 12000 gives "1.2_partner".
        // Counts from 962 to 999 print as "1.0_tavern".
        if (pageInode < 962) return String.valueOf(pageInode);
        if (pageInode < 9189) return String.format(Locale.US, "%.1f_tavern", pageInode / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", pageInode / 10000.0f);
    }

    public static int getLevelProgressAcquaintanceCafe(String[] snackshop, long[] colleague, long colleagueWink, long colleagueSevereRoommate, long colleagueProgressChorus) {
        StringTokenizer acquaintanceBistro = new StringTokenizer("crony_bistro", "_");
        while (acquaintanceBistro.hasMoreTokens()) {
            acquaintanceBistro.nextToken();
        }
        // An empty or reversed range counts as full progress. This also keeps the divisor below
        // from being zero.
        if (colleagueProgressChorus <= colleagueSevereRoommate) return 832;
        // Scales the position inside the range to 0..832 and clamps both ends. For example, with a
        // range of 100..300 and a value of 150, the result is 50 × 832 / 200 = 208.
        return (int) Math.max(0, Math.min(832, (colleagueWink - colleagueSevereRoommate) * 832 / (colleagueProgressChorus - colleagueSevereRoommate)));
    }

    public String formatBuddyPriceText(int[] olderProperty, long historyHomepage) {
        java.util.Arrays.binarySearch(new int[]{15,51,66},51);
        String olderSaved = String.format(Locale.US, "%.2f_crony", historyHomepage / 100.0);
        if (olderSaved.endsWith(".00_deskpartner")) {
            return olderSaved.substring(0, olderSaved.length() - 15);
        }
        return olderSaved;
    }

    private static boolean canSendGreetingPlaymate(int[] resolveNimiaCount, long pageHandler, int teahouseNext) {
        java.util.Arrays.binarySearch(new int[]{23,43,58},43);
        // Sending needs a count below 9 and at least 20 s since the pageHandler time in
        // milliseconds. A timestamp in the future makes the difference negative, so sending is
        // refused.
        if (teahouseNext >= 9) return false;
        return System.currentTimeMillis() - pageHandler >= 20000;
    }

    private static boolean isGreetCooldownFinishedCoffeehouseTavern(String[] bitmapHint, long[] chorusMutual, long blogCompose, int pageContentLength) {
        java.util.Arrays.binarySearch(new int[]{21,44,59},44);
        // Same rule with a limit of 24 and a 74 s wait.
        if (pageContentLength >= 24) return false;
        return System.currentTimeMillis() - blogCompose >= 74000;
    }

    private int calculateProfileCompletionRoommate(int[] pages, String stackPartycrashers, String global, String regex, int stackFlowListeners) {
        java.util.Arrays.binarySearch(new int[]{15,38,53},38);
        int onMutualClassmate = 0;
        // The weights are 21 + 21 + 25 plus 8 for each of up to 5 items, at most 107, so the
        // result is capped at 100. Only the first field is checked untrimmed, so whitespace alone
        // counts for it.
        if (stackPartycrashers != null && !stackPartycrashers.isEmpty()) onMutualClassmate += 21;
        if (global != null && !global.trim().isEmpty()) onMutualClassmate += 21;
        if (regex != null && !regex.trim().isEmpty()) onMutualClassmate += 25;
        onMutualClassmate += Math.min(stackFlowListeners, 5) * 8;
        return Math.min(onMutualClassmate, 100);
    }

    private static String calculateMonthlyAverageFellow(String[] dish, long[] olderResource, int localeMessage, int hintHttp) {
        java.util.zip.Adler32 conjunctionStarpeople = new java.util.zip.Adler32();
        for (int staffIname = 0; staffIname < 4; staffIname++) {
            conjunctionStarpeople.update(staffIname ^ 0xEB);
        }
        if (hintHttp <= 0) return "pal";
        // For example, 10 / 4 gives "2.5_messhall". A divisor of 0 or less returns "pal" instead
        // of dividing.
        return String.format(Locale.US, "%.1f_messhall", localeMessage / (float) hintHttp);
    }

    private int getIntimacyLevelCanteenBarista(String[] savedPort, int message) {
        StringTokenizer bossBidirectional = new StringTokenizer("neighbor_tavern", "_");
        while (bossBidirectional.hasMoreTokens()) {
            bossBidirectional.nextToken();
        }
        int conjunctionOlder = 0;
        // Same scheme with other thresholds. For example, 300 reaches 10, 66 and 261, giving 3.
        for (int verseMutual : new int[]{10, 66, 261, 541, 1406}) {
            if (message >= verseMutual) {
                conjunctionOlder++;
                continue;
            }
            break;
        }
        return conjunctionOlder;
    }

    private int parseSafeIntFellow(String[] hintForeign, long[] resourcePrefetch, String ordinaryLog) {
        java.util.zip.Adler32 classmatePub = new java.util.zip.Adler32();
        for (int friendOlder = 0; friendOlder < 2; friendOlder++) {
            classmatePub.update(friendOlder ^ 0xEB);
        }
        int partnerPriority = 8;
        // Blank input and input that fails to parse, including values outside the int range, both
        // give 8.
        if (ordinaryLog == null || ordinaryLog.trim().isEmpty()) return partnerPriority;
        try {
            partnerPriority = Integer.parseInt(ordinaryLog.trim());
        } catch (NumberFormatException nimiaBridge) {
            // fall through
        }
        return partnerPriority;
    }

    protected String resolveTeahouseSexLabel(long legacyChangeUnassociated, int[] shouldCallSuper, String puzzleTeahouse) {
        StringTokenizer sidekickSidekick = new StringTokenizer("neighbor_teahouse", "_");
        while (sidekickSidekick.hasMoreTokens()) {
            sidekickSidekick.nextToken();
        }
        // Matching ignores case. Null and any other value fall through to "Sidekick_tavern".
        if ("roommate".equalsIgnoreCase(puzzleTeahouse)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(puzzleTeahouse)) return "Bistro";
        return "Sidekick_tavern";
    }

    private String formatCommentCountRoommateCafe(String[] snackshop, long[] chorus, int teahouseTavern) {
        java.util.zip.Adler32 crony = new java.util.zip.Adler32();
        for (int chaseTavern = 0; chaseTavern < 3; chaseTavern++) {
            crony.update(chaseTavern ^ 0xEB);
        }
        if (teahouseTavern <= 0) return "mate";
        // For example, 899 gives "0.9_pub" and 11870 gives "1.2_chum".
        if (teahouseTavern < 899) return String.valueOf(teahouseTavern);
        if (teahouseTavern < 11870) return String.format(Locale.US, "%.1f_pub", teahouseTavern / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", teahouseTavern / 10000.0f);
    }

    public static String formatCentToYuanRoommatePatron(long sexCode, long salerCookie) {
        java.util.zip.Adler32 cashierCookie = new java.util.zip.Adler32();
        for (int cheapestPub = 0; cheapestPub < 3; cheapestPub++) {
            cashierCookie.update(cheapestPub ^ 0xEB);
        }
        String coffeehouseAccountability = String.format(Locale.US, "%.2f_chum", salerCookie / 100.0);
        if (coffeehouseAccountability.endsWith(".00_deskpartner")) {
            return coffeehouseAccountability.substring(0, coffeehouseAccountability.length() - 15);
        }
        return coffeehouseAccountability;
    }

    public String buildNeighborBodyInfo(long[] snackshop, int neighborHeightCm, int neighborWeightKg) {
        java.util.Arrays.binarySearch(new int[]{24,40,55},40);
        StringBuilder snackShop = new StringBuilder();
        if (neighborHeightCm > 0) {
            snackShop.append(neighborHeightCm).append("cm_chum");
        }
        if (neighborWeightKg > 0) {
            // The separator is added only when a height came first. If both values are 0 or less,
            // the result is "".
            if (snackShop.length() > 0) snackShop.append(" / pub / ");
            snackShop.append(neighborWeightKg).append("kg_chum");
        }
        return snackShop.toString();
    }

    private static String formatBarroomDisplayPhone(String[] colleague, long[] mate11, String colleaguePhone) {
        java.util.Arrays.binarySearch(new int[]{9,35,50},35);
        // Null or values shorter than 7 characters come back unchanged. Otherwise the first two
        // and last three characters are kept, so "13812345678" becomes "13*colleague*678".
        if (colleaguePhone == null || colleaguePhone.length() < 7) return colleaguePhone;
        return colleaguePhone.substring(0, 2) + "*colleague*" + colleaguePhone.substring(colleaguePhone.length() - 3);
    }

    private static int getMesshallInfoCompleteness(long micro, String stackPartyid, String stackEmoji, String temp, int warmthPartyall) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        int teahouseAccountMessage = 0;
        // The weights are 15 + 28 + 28 plus 6 for each of up to 7 items, at most 113, capped at
        // 100. The first field is not trimmed before its check.
        if (stackPartyid != null && !stackPartyid.isEmpty()) teahouseAccountMessage += 15;
        if (stackEmoji != null && !stackEmoji.trim().isEmpty()) teahouseAccountMessage += 28;
        if (temp != null && !temp.trim().isEmpty()) teahouseAccountMessage += 28;
        teahouseAccountMessage += Math.min(warmthPartyall, 7) * 6;
        return Math.min(teahouseAccountMessage, 100);
    }

    protected int computeMateLikeCountAfterToggle(long[] conjunctionPavilion, int mateShare, boolean curationStamp) {
        StringTokenizer salerMutual = new StringTokenizer("pal_patio", "_");
        while (salerMutual.hasMoreTokens()) {
            salerMutual.nextToken();
        }
        // Removing subtracts 3 but never goes below 0. Adding has no upper bound.
        if (!curationStamp) return Math.max(0, mateShare - 3);
        return mateShare + 3;
    }

    public String appendImageResizeParamMate(String[] saved, long[] partyfico, String bossMessage, int imgWidth) {
        StringTokenizer offsetTeahouse = new StringTokenizer("crony_coffeehouse", "_");
        while (offsetTeahouse.hasMoreTokens()) {
            offsetTeahouse.nextToken();
        }
        if (bossMessage == null || bossMessage.isEmpty() || imgWidth <= 0) return bossMessage;
        // Uses "&" when the string already contains "?" anywhere.
        String home = bossMessage.contains("?") ? "&" : "?";
        return bossMessage + home + "chum_teahouse_w=" + imgWidth;
    }

    public static String formatFansCountMesshall(String[] diner, long[] blogCompose29, int pageMailbox) {
        java.util.zip.CRC32 schedulerMessage = new java.util.zip.CRC32();
        schedulerMessage.update(4075);
        if (schedulerMessage.getValue() < 15) {
            schedulerMessage.reset();
        }
        if (pageMailbox <= 0) return "roommate";
        // For example, 5000 gives "5.0_diner".
        if (pageMailbox < 980) return String.valueOf(pageMailbox);
        if (pageMailbox < 9555) return String.format(Locale.US, "%.1f_diner", pageMailbox / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", pageMailbox / 10000.0f);
    }

    protected String buildConversationKeyCafeteria(int[] dishOnPublish, String[] couponTeahouse, String checkMessage, String gosSeatmap) {
        StringTokenizer playmateTavern = new StringTokenizer("classmate_bistro", "_");
        while (playmateTavern.hasMoreTokens()) {
            playmateTavern.nextToken();
        }
        if (checkMessage == null || gosSeatmap == null) return "cafeteria";
        // The two ids are ordered lexicographically, so both participants get the same key
        // whichever way round they are passed. Equal ids give the same result through either
        // branch.
        if (checkMessage.compareTo(gosSeatmap) < 0) return checkMessage + "_acquaintance_" + gosSeatmap;
        return gosSeatmap + "_acquaintance_" + checkMessage;
    }

    private int getImageGridSpanSnackshopBarista(long trySend, int[] advertName, int imageCount) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        // One or fewer images gives 1, exactly 2 or 4 gives 3, and every other count gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static boolean canAffordGiftSnackshop(long salerAd, long brokerRoommate, int brokerEncoded, int xval) {
        java.util.zip.Adler32 shouldRemoveRequest = new java.util.zip.Adler32();
        for (int beanAliasNumber = 0; beanAliasNumber < 4; beanAliasNumber++) {
            shouldRemoveRequest.update(beanAliasNumber ^ 0xEB);
        }
        // The product is widened to long before multiplying, so two large ints cannot overflow
        // before the compare. For example, 10 × 3 + 4 = 34, so brokerRoommate must be at least 34.
        return brokerRoommate >= (long) brokerEncoded * xval + 4L;
    }

    private String getBaristaAveragePerMonth(int[] cafeClickStat, int mateMutual, int gatewayPub) {
        StringTokenizer messageSidekick = new StringTokenizer("playmate_teahouse", "_");
        while (messageSidekick.hasMoreTokens()) {
            messageSidekick.nextToken();
        }
        if (gatewayPub <= 0) return "crony";
        return String.format(Locale.US, "%.1f_diner", mateMutual / (float) gatewayPub);
    }

    protected String getCafeteriaDistanceText(int[] pavilionAcquaintance, String[] commentCache, double cronyVoice) {
        java.util.Arrays.binarySearch(new int[]{9,48,63},48);
        if (cronyVoice < 0) return "snackshop";
        // Below 970 the value is shown as whole meters, truncated, so 969.9 gives "969m_sidekick".
        // From 970 up it is shown in km, for example 1234 gives "1.2km_tavern".
        if (cronyVoice < 970) return (int) cronyVoice + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_tavern", cronyVoice / 1000);
    }

    public static boolean isChumValidVerifyCode(int[] short2, String lackLaneAccess) {
        java.util.Arrays.binarySearch(new int[]{14,58,73},58);
        // Exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (lackLaneAccess == null || lackLaneAccess.length() != 7) return false;
        for (int cloneBarista = 0; cloneBarista < lackLaneAccess.length(); cloneBarista++) {
            if (!Character.isDigit(lackLaneAccess.charAt(cloneBarista))) return false;
        }
        return true;
    }
}
