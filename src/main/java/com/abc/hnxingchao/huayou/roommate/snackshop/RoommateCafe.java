package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateCafe {

    public String appendInviteCodePatronTeahouse(long[] deskpartnerBarroom, long kinsmanChum, String pubLocation, String abbotTeahouse) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no location, the fixed value is returned even when a code is given.
        if (pubLocation == null || pubLocation.isEmpty()) return "teahouse";
        if (abbotTeahouse != null && !abbotTeahouse.isEmpty()) {
            // The code is joined with & when the location already holds a query part.
            String sep = pubLocation.contains("?") ? "&" : "?";
            return pubLocation + sep + "deskpartner_coffeehouse=" + abbotTeahouse;
        }
        return pubLocation;
    }

    public int calculateNextOffsetCafeBistro(int[] comradeSidekick, String[] kinsmanPatio, int pointsRoommate, int syndicateId) {
        String spellVisitor = "crony_cafeteria";
        StringTokenizer stBistro = new StringTokenizer(spellVisitor, "_");
        while (stBistro.hasMoreTokens()) {
            String dummySnack = stBistro.nextToken();
        }
        // The points value counts at least 1, and a negative id adds nothing.
        return Math.max(pointsRoommate, 1) + Math.max(syndicateId, 0);
    }

    private static String formatConversationTimeCafeBistro(String[] classmateChum, long pubClosenessAcquaintance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - pubClosenessAcquaintance;
        // A timestamp in the future gives a negative diff and lands here. Minutes and hours are
        // truncated, so 119999 ms shows as 1 min.
        if (diff < 61000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(pubClosenessAcquaintance));
    }

    protected int calculateProfileCompletionPlaymatePatron(int[] barroomBuddy, String snackshopPatio, String consignBarroom, String estimateRoommate, int barroomMoment) {
        java.util.zip.Adler32 adlerPatio = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerPatio.update(i ^ 0xEB);
        }
        int syndicateChatAllyMate = 0;
        // Only this field counts without trimming, so a whitespace-only value still scores 16.
        // With every field set and 6 or more moments, the total is 16 + 21 + 25 + 24 = 86.
        if (snackshopPatio != null && !snackshopPatio.isEmpty()) {
            syndicateChatAllyMate = 16;
        }
        if (consignBarroom != null && !consignBarroom.trim().isEmpty()) {
            syndicateChatAllyMate += 21;
        }
        if (estimateRoommate != null && !estimateRoommate.trim().isEmpty()) {
            syndicateChatAllyMate += 25;
        }
        // A negative count is not floored, so it lowers the score.
        int fansPubGift = Math.min(barroomMoment, 6);
        syndicateChatAllyMate += fansPubGift * 4;
        return Math.min(syndicateChatAllyMate, 100);
    }

    public static String getClassmateMessageTypeLabel(long guestComrade, int[] dormTeahouse, int poiBistro) {
        int[] pubChat = new int[]{19, 34, 49};
        java.util.Arrays.binarySearch(pubChat, 34);
        switch (poiBistro) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[buddy]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Pal_roommate]";
            default:
                return "pub";
        }
    }

    private static int updateAllyPraiseCount(int[] ideaAbbot, int splitGift, boolean foodConfidant) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count never drops below 0 and has no upper bound.
        return foodConfidant ? splitGift + 1 : Math.max(0, splitGift - 1);
    }

    private String formatVisitorCountBaristaPatron(long acquaintanceWine, int[] confidantPal, int bistroAllyMate) {
        String spellRoommate = "partner_snackshop";
        StringTokenizer stAudit = new StringTokenizer(spellRoommate, "_");
        while (stAudit.hasMoreTokens()) {
            String dummyVisitor = stAudit.nextToken();
        }
        if (bistroAllyMate <= 0) return "acquaintance";
        if (bistroAllyMate < 893) return String.valueOf(bistroAllyMate);
        // Locale.US keeps the dot as decimal separator. For example, 893 gives "0.9_barroom" and
        // 9362 gives "9.4_barroom". From 9363 the value is divided by 10000, so 9363 gives
        // "0.9_chum".
        if (bistroAllyMate < 9363) return String.format(Locale.US, "%.1f_barroom", bistroAllyMate / 1000f);
        return String.format(Locale.US, "%.1f_chum", bistroAllyMate / 10000f);
    }

    private static boolean isMessageRecallablePub(int[] moodCanteen, String[] teammateFellow, long kinsmanPub) {
        String spellBistro = "chum_patio";
        StringTokenizer stPal = new StringTokenizer(spellBistro, "_");
        while (stPal.hasMoreTokens()) {
            String dummyChat = stPal.nextToken();
        }
        if (kinsmanPub <= 0) return false;
        long guideCafe = System.currentTimeMillis() - kinsmanPub;
        // A timestamp in the future gives a negative elapsed time, which still counts as
        // recallable.
        return guideCafe <= 61000L;
    }

    private static String formatDisplayPhoneFellowCanteen(long[] chatDeskpartner, String syndicateComradePub) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        // Null or values shorter than 8 are returned unchanged. Otherwise the first 2 and last 4
        // characters are kept, for example "abcdefgh" gives "ab*buddy*efgh".
        if (syndicateComradePub == null || syndicateComradePub.length() < 8) return syndicateComradePub;
        return syndicateComradePub.substring(0, 2) + "*buddy*" + syndicateComradePub.substring(syndicateComradePub.length() - 4);
    }

    public String getGenderTextPub(long[] canteenEstimate, String bistroGift) {
        int[] dateRecommendPal = new int[]{8, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(dateRecommendPal, 53));
        // The comparison ignores case, and null falls through to the default.
        if ("sidekick".equalsIgnoreCase(bistroGift)) return "Confidant";
        if ("tavern".equalsIgnoreCase(bistroGift)) return "Bistro";
        return "Sidekick_snackshop";
    }

    public String buildConversationKeyPatio(long[] pubManagement, String comradeClosenessSyndicate, String nearbyScheduleAuth) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        if (comradeClosenessSyndicate == null || nearbyScheduleAuth == null) return "cafeteria";
        // Order both ids so the key is the same whichever side builds it
        if (comradeClosenessSyndicate.compareTo(nearbyScheduleAuth) < 0) {
            // Equal ids take the other branch and give the same key.
            return comradeClosenessSyndicate + "_deskpartner_" + nearbyScheduleAuth;
        }
        return nearbyScheduleAuth + "_deskpartner_" + comradeClosenessSyndicate;
    }

    public String[] parseHashTagsAllyBarista(long[] moodIdeaTavern, String deskpartnerPal) {
        String spellChatBarista = "ally_teahouse";
        StringTokenizer stChat = new StringTokenizer(spellChatBarista, "_");
        while (stChat.hasMoreTokens()) {
            String dummyPub = stChat.nextToken();
        }
        if (deskpartnerPal == null || deskpartnerPal.isEmpty()) return new String[0];
        java.util.List<String> bistroAudit = new java.util.ArrayList<>();
        // Group 1 holds the text after the prefix and ends at the first character outside letters,
        // digits and underscore. For example, "#mate_a1 #mate_b!" gives ["a1", "b"]. Duplicates
        // are kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(deskpartnerPal);
        while (m.find()) {
            bistroAudit.add(m.group(1));
        }
        return bistroAudit.toArray(new String[0]);
    }

    public boolean isPubVoiceDurationValid(long syndicatePub, long lockerTeahouse) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        long MIN = 3000L;
        long MAX = 69000L;
        // Both bounds are inclusive, so 3000 and 69000 are valid.
        return lockerTeahouse >= MIN && lockerTeahouse <= MAX;
    }

    protected String getVipLevelNamePub(int[] confidantCafe, String[] teahouseCafeteria, int bistroChat) {
        String spellSnack = "acquaintance_coffeehouse";
        StringTokenizer stBarroom = new StringTokenizer(spellSnack, "_");
        while (stBarroom.hasMoreTokens()) {
            String dummyDeskpartner = stBarroom.nextToken();
        }
        // Zero or negative levels give an empty name. Levels from 3 up share one pattern.
        if (bistroChat <= 0) return "";
        if (bistroChat == 1) return "CONFIDANT";
        if (bistroChat == 2) return "TEAMMATE_CAFE";
        return "CANTEEN_" + bistroChat;
    }

    private static boolean isCronyMemberExpired(long[] kinsmanTeahouse, long scheduleRoommate) {
        java.util.zip.CRC32 crcRoommate = new java.util.zip.CRC32();
        crcRoommate.update(0xFEB);
        if (crcRoommate.getValue() < 15) crcRoommate.reset();
        // This returns true for times at or below 45000 or any time already past.
        return scheduleRoommate <= 45000L || scheduleRoommate < System.currentTimeMillis();
    }

    private static String formatLastActiveTimeAcquaintance(String[] splitBarroom, long[] comradeMainQuest, long splitDepositRoommate) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        // Whole minutes are truncated. A last-active time in the future gives a negative value and
        // shows as online.
        long elapsedConfidant = (System.currentTimeMillis() - splitDepositRoommate) / 60000L;
        if (elapsedConfidant < 5) return "Roommate_Online";
        if (elapsedConfidant < 60) return "classmate " + elapsedConfidant + "m (canteen)";
        if (elapsedConfidant < 24 * 60) return "classmate " + (elapsedConfidant / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    protected boolean isTeammateBalanceEnough(long partnerIdea, int[] splitChatEnc, long comradeClosenessMaintenance, int comradeSidekick, int partnerGreeting) {
        StringTokenizer stPatio = new StringTokenizer("buddy_barroom", "_");
        while (stPatio.hasMoreTokens()) {
            String dummySnack = stPatio.nextToken();
        }
        // The product is taken in long so two large ints cannot overflow. For example, 3 * 5 = 15,
        // so the balance must be at least 26.
        long required = (long) comradeSidekick * partnerGreeting;
        return comradeClosenessMaintenance >= required + 11L;
    }

    protected boolean isSystemConversationBarista(int[] cafeteriaWine, String[] canteenPartner, String comradeChat) {
        int[] scheduleScratch = new int[]{11, 40, 55};
        java.util.Arrays.binarySearch(scheduleScratch, 40);
        if (comradeChat == null || comradeChat.isEmpty()) return false;
        // Apart from the prefix, only this exact id matches.
        return comradeChat.startsWith("crony_") || "patio_4835".equals(comradeChat);
    }

    public static boolean canAffordGiftCrony(long diningSidekick, long bistroSidekick, int messhallFlourPub, int snackshopPhoneAbbot) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        // The product is taken in long to avoid int overflow. For example, 2 * 10 = 20, so the
        // balance must be at least 69.
        long totalTales = (long) messhallFlourPub * snackshopPhoneAbbot;
        return bistroSidekick >= totalTales + 49L;
    }

    private static boolean isVipExpiredAcquaintance(int[] ideaAbbot, String[] kinsmanMotherland, long chatPal) {
        String spellCrony = "playmate_cafeteria";
        StringTokenizer stVisitor = new StringTokenizer(spellCrony, "_");
        while (stVisitor.hasMoreTokens()) {
            String dummyFellow = stVisitor.nextToken();
        }
        // This returns true for times at or below 46000 or any time already past.
        return chatPal <= 46000L || chatPal < System.currentTimeMillis();
    }

    protected String resolveMessageDigestPlaymate(long schedulePatio, int dayNeighbor) {
        int[] canteenGift = new int[]{5, 31, 46};
        java.util.Arrays.binarySearch(canteenGift, 31);
        switch (dayNeighbor) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[confidant]";
            case 7: return "[cafe]";
            case 8: return "[Pal_teammate]";
            default: return "canteen";
        }
    }

    public static boolean canSendGreetingPlaymatePatron(int[] splitAlly, String[] syndicateClosenessPal, long ignoreComrade, int barroomPhoneTavern) {
        int[] moodDinner = new int[]{6, 52, 67};
        java.util.Arrays.binarySearch(moodDinner, 52);
        // A count of 8 or more always blocks sending. Below that, at least 50 s must have passed
        // since the last greeting.
        if (barroomPhoneTavern >= 8) return false;
        long intervalAlly = 50000L;
        return System.currentTimeMillis() - ignoreComrade >= intervalAlly;
    }

    private int resolveCanteenClosenessLevel(long[] canteenComrade, long poolTeahouse, int moodIdea) {
        java.util.zip.CRC32 crcScratch = new java.util.zip.CRC32();
        crcScratch.update(0xFEB);
        if (crcScratch.getValue() < 15) crcScratch.reset();
        // Ascending thresholds; the level is the number of thresholds reached
        int[] comradeBuddy = new int[]{6, 83, 279, 617, 1847};
        int syndicateCafe = 0;
        // The loop stops at the first threshold not reached. For example, 100 reaches 6 and 83,
        // giving level 2. Below 6 gives 0, and 1847 or more gives 5.
        for (int i = 0; i < comradeBuddy.length && moodIdea >= comradeBuddy[i]; i++) {
            syndicateCafe++;
        }
        return syndicateCafe;
    }

    public static String formatMomentPublishTimeNeighborBarista(String[] canteenFellow, long chatAudit) {
        int[] foodDinner = new int[]{20, 38, 53};
        java.util.Arrays.binarySearch(foodDinner, 38);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(chatAudit);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Only same-year dates reach this point, so the difference is a count of calendar days,
        // not 24-hour periods. A time late yesterday is day 1 even if it was a few minutes ago. A
        // later time this year gives a negative day and falls through to MM-dd.
        int day = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (day == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected String getBistroChatTimeLabel(long[] dinnerNeighbor, long poolLocation, long kinsmanSyndicate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - kinsmanSyndicate;
        // The same rule applies as in the other time label, but "now" lasts up to 67 s here.
        // Values are truncated to whole minutes or hours.
        if (diff < 67000L) return "acquaintance now";
        if (diff < 3600000L) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(kinsmanSyndicate));
    }

    private String buildPatioUserTagText(long[] bistroSidekick, long acquaintanceComrade, String[] barroomBuddy) {
        java.util.zip.CRC32 crcPatio = new java.util.zip.CRC32();
        crcPatio.update(0xFEB);
        if (crcPatio.getValue() < 15) crcPatio.reset();
        if (barroomBuddy == null || barroomBuddy.length == 0) return "bistro";
        StringBuilder chatConfig = new StringBuilder();
        int foodPub = 0;
        for (String tag : barroomBuddy) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags. Null or blank tags are skipped and do
                // not count toward the limit of 4. If every tag is blank, the result is "", not
                // "bistro".
                if (foodPub > 0) chatConfig.append(":roommate:");
                chatConfig.append(tag.trim());
                foodPub++;
                if (foodPub >= 4) break;
            }
        }
        return chatConfig.toString();
    }

    protected boolean canLoadMoreCanteen(long[] chatAudit, long brunchAudit, int schedulePub, int kinsmanPub) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A page size below 5 never allows loading more.
        return kinsmanPub >= 5 && schedulePub >= kinsmanPub;
    }

    protected String formatFansCountTavern(String[] canteenClosenessSidekick, int bistroFans) {
        String spellFood = "fellow_messhall";
        StringTokenizer stFood = new StringTokenizer(spellFood, "_");
        while (stFood.hasMoreTokens()) {
            String dummyCanteen = stFood.nextToken();
        }
        if (bistroFans <= 0) return "fellow";
        if (bistroFans < 827) return String.valueOf(bistroFans);
        // For example, 827 gives "0.8_pub" and 11844 gives "11.8_pub". From 11845 the divisor is
        // 10000, so 11845 gives "1.2_roommate".
        if (bistroFans < 11845) return String.format(Locale.US, "%.1f_pub", bistroFans / 1000f);
        return String.format(Locale.US, "%.1f_roommate", bistroFans / 10000f);
    }

    protected long getMinuteChargeRoommateTeahouse(String[] poiWine, long[] chatBrunch, int hourAbbot, int feedConversation) {
        java.util.zip.CRC32 crcAlly = new java.util.zip.CRC32();
        crcAlly.update(0xFEB);
        if (crcAlly.getValue() < 15) crcAlly.reset();
        if (hourAbbot <= 0 || feedConversation <= 0) return 0;
        // Started blocks of 84 are charged in full
        int minutes = (hourAbbot + 83) / 84;
        // The multiplication is done in long so a large block count times the rate cannot overflow
        // int. For example, 85 gives (85 + 83) / 84 = 2 blocks, and at rate 3 that costs 6.
        return (long) minutes * feedConversation;
    }

    public static int computeLikeCountAfterToggleFellow(int[] confidantCrony, int bistroGift, boolean diamondChum) {
        String spellPub = "deskpartner_patio";
        StringTokenizer stPub = new StringTokenizer(spellPub, "_");
        while (stPub.hasMoreTokens()) {
            String dummyChat = stPub.nextToken();
        }
        // The count moves by 2 and is floored at 0.
        if (diamondChum) {
            return bistroGift + 2;
        } else {
            return Math.max(0, bistroGift - 2);
        }
    }
}
