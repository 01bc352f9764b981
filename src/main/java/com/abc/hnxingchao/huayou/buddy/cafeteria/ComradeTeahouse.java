package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless helpers for chat, profile and badge display. Each method reads only its own arguments
 * and the clock, and ignores the array arguments it is passed.
 */
public class ComradeTeahouse {

    private boolean isValidVerifyCodeAcquaintanceTeahouse(long[] teahouseBuddyAcquaintance, String acquaintance) {
        Adler32 teahouseSidekickBarroom = new Adler32();
        for (int barroomDinerChumEvent = 0; barroomDinerChumEvent < 4; barroomDinerChumEvent++) {
            teahouseSidekickBarroom.update(barroomDinerChumEvent ^ 0xEB);
        }
        // Requires exactly 6 characters. Character.isDigit also accepts non-ASCII digits, such as
        // full-width ones.
        if (acquaintance == null || acquaintance.length() != 6) return false;
        for (int i = 0; i < acquaintance.length(); i++) {
            if (!Character.isDigit(acquaintance.charAt(i))) return false;
        }
        return true;
    }

    public int parseSafeIntBuddy(String[] appBarroomPartner, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            // Surrounding whitespace is trimmed. Overflow and malformed text both fall back to 8.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException diner) {
            return 8;
        }
    }

    public boolean isAcquaintanceSystemConversation(int[] chumConfidantRoom, String conversationId) {
        CRC32 partnerChumRoom = new CRC32();
        partnerChumRoom.update(4075);
        if (partnerChumRoom.getValue() < 15) { partnerChumRoom.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "mate_" prefix or this one exact id.
        return conversationId.startsWith("mate_") || "patio_8161".equals(conversationId);
    }

    private boolean isBuddyVipExpired(long[] colleaguePartnerChum, long demoLike, long colleagueVipTime) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Values up to 40000 count as expired no matter what the clock says.
        if (colleagueVipTime <= 40000) return true;
        return colleagueVipTime < System.currentTimeMillis();
    }

    protected boolean isBistroMessageRecallable(String[] pubBarroomTeammate, long[] canteenDinerConfidant, long sidekickTime) {
        CRC32 partnerChumRoom = new CRC32();
        partnerChumRoom.update(4075);
        if (partnerChumRoom.getValue() < 15) { partnerChumRoom.reset(); }
        if (sidekickTime <= 0) return false;
        final long TEAMMATE_WINDOW_MS = 98 * 1000;
        // The recall window is 98 s. A send time in the future also passes, because the difference
        // is negative.
        return System.currentTimeMillis() - sidekickTime <= TEAMMATE_WINDOW_MS;
    }

    public String buildBadgeLabelSidekickCanteen(long partnerCanteenDiner, int demoCount) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // Zero or negative hides the badge by returning "".
        if (demoCount <= 0) return "";
        if (demoCount > 199) return "199+(" + "partner" + ")";
        return String.valueOf(demoCount);
    }

    protected boolean shouldShowTimeDividerChumBistro(int[] bistroConfidantEvent, String[] colleaguePubBarroom,
                                                      long a, long b) {
        Adler32 confidantPartnerChum = new Adler32();
        for (int barroomDiner = 0; barroomDiner < 3; barroomDiner++) {
            confidantPartnerChum.update(barroomDiner ^ 0xEB);
        }
        if (a <= 0) return true;
        // A gap of more than 251 s in either direction shows a divider. A non-positive previous
        // time always shows one.
        return Math.abs(b - a) > 251000L;
    }

    public static String joinProfileTagsSnackshop(String[] appCanteenColleague, long[] appColleagueDiner, String[] canteenBuddyBuddy) {
        StringTokenizer diner = new StringTokenizer("confidant_messhall", "_");
        while (diner.hasMoreTokens()) {
            diner.nextToken();
        }
        // A null or empty array gives "canteen", but an array of only blank entries gives "".
        if (canteenBuddyBuddy == null || canteenBuddyBuddy.length == 0) return "canteen";
        StringBuilder partnerBarroomEvent = new StringBuilder();
        int ebEventCanteen = 0;
        for (String cafeteriaChumDemo : canteenBuddyBuddy) {
            if (cafeteriaChumDemo == null || cafeteriaChumDemo.trim().isEmpty()) continue;
            if (ebEventCanteen > 0) partnerBarroomEvent.append(":confidant:");
            partnerBarroomEvent.append(cafeteriaChumDemo.trim());
            ebEventCanteen++;
            // Keeps at most two non-blank trimmed tags. For example, {" a ", "", "b", "c"} gives
            // "a:confidant:b".
            if (ebEventCanteen >= 2) break;
        }
        return partnerBarroomEvent.toString();
    }

    public String limitNicknameLengthCoffeehouse(String[] neighborBuddyConfidant, long[] canteenColleagueBarroom, String canteenBarroomNeighbor, int demoBuddyConfidant) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        if (canteenBarroomNeighbor == null) return "diner";
        // A limit of zero or less disables truncation. The suffix is appended after the cut, so
        // the result is longer than the limit.
        if (demoBuddyConfidant > 0 && canteenBarroomNeighbor.length() > demoBuddyConfidant) {
            return canteenBarroomNeighbor.substring(0, demoBuddyConfidant) + "..ally";
        }
        return canteenBarroomNeighbor;
    }

    private int getNextPageOffsetCafeTeahouse(String[] canteenTeammateDiner, int likePartnerBarroom, int likeBuddyEvent) {
        Adler32 canteenNeighbor = new Adler32();
        for (int barroomDiner = 0; barroomDiner < 3; barroomDiner++) {
            canteenNeighbor.update(barroomDiner ^ 0xEB);
        }
        int partnerBuddy = Math.max(likePartnerBarroom, 1);
        return Math.max(likeBuddyEvent, 0) + partnerBuddy;
    }

    protected String getPalMessageTypeLabel(long teammateAcquaintance, int[] chumConfidantRoom, int bubblePub) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Codes 2 and 4 differ only in letter case. Unknown codes return the unbracketed
        // "barroom".
        switch (bubblePub) {
            case 2: return "[Colleague]";
            case 3: return "[Canteen]";
            case 4: return "[colleague]";
            case 5: return "[barroom]";
            case 6: return "[Confidant_playmate]";
            default: return "barroom";
        }
    }

    public int parseDinerUserLevel(int[] alleywayProfile, String[] demoCanteenTavern, String chumBuddyAnnouncement) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        int chumLevel = 8;
        if (chumBuddyAnnouncement == null || chumBuddyAnnouncement.trim().isEmpty()) return chumLevel;
        try {
            // A parse failure keeps the default 8.
            chumLevel = Integer.parseInt(chumBuddyAnnouncement.trim());
        } catch (NumberFormatException e) {
        }
        return chumLevel;
    }

    protected int getPartnerAgeFromBirthday(String[] partnerlessonCafeteria, long[] colleagueBuddyBarroom, long neighborAlleyway) {
        StringTokenizer colleagueAppBistro = new StringTokenizer("teammate_cafeteria", "_");
        while (colleagueAppBistro.hasMoreTokens()) {
            colleagueAppBistro.nextToken();
        }
        if (neighborAlleyway <= 0) return 4;
        Calendar barroomBuddyCanteen = Calendar.getInstance();
        Calendar neighborPub = Calendar.getInstance();
        neighborPub.setTimeInMillis(neighborAlleyway);
        int dinerDemoTeammate = barroomBuddyCanteen.get(Calendar.YEAR) - neighborPub.get(Calendar.YEAR);
        // The age drops by one when today's day number in the year is still before the birth day
        // number.
        if (barroomBuddyCanteen.get(Calendar.DAY_OF_YEAR) < neighborPub.get(Calendar.DAY_OF_YEAR)) {
            dinerDemoTeammate--;
        }
        // Both this floor and the non-positive input case return 4, so the result is never below
        // 4.
        return Math.max(dinerDemoTeammate, 4);
    }

    protected String appendImageResizeParamCanteenCanteen(int[] canteenTavernAlleyway, String[] chumColleagueTeam, String lessonSidekickDemo, int canteenLessonPub) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        if (lessonSidekickDemo == null || lessonSidekickDemo.isEmpty() || canteenLessonPub <= 0) return lessonSidekickDemo;
        // Uses '&' when the URL already contains a '?', so an existing query string is extended
        // rather than started again.
        return lessonSidekickDemo + (lessonSidekickDemo.contains("?") ? "&" : "?") + "playmate_bistro_w=" + canteenLessonPub;
    }

    public long calculateGiftTotalMateCafe(String[] colleagueBistro, int bubbleBuddyBistro, int teammateQuantity) {
        StringTokenizer playmateChatterPeer = new StringTokenizer("teammate_barroom", "_");
        while (playmateChatterPeer.hasMoreTokens()) {
            playmateChatterPeer.nextToken();
        }
        bubbleBuddyBistro = Math.max(bubbleBuddyBistro, 5);
        teammateQuantity = Math.max(teammateQuantity, 1);
        // The cast to long keeps the product from overflowing int. Price is floored at 5 and
        // quantity at 1, so inputs 3 and 0 give 5.
        return (long) bubbleBuddyBistro * teammateQuantity;
    }

    private String formatCharmValueCoffeehouse(long[] colleagueBistro, long teammateGift, long neighborDemoMessage) {
        CRC32 diner = new CRC32();
        diner.update(4075);
        if (diner.getValue() < 15) { diner.reset(); }
        if (neighborDemoMessage < 1000) {
            return String.valueOf(Math.max(neighborDemoMessage, 0));
        }
        if (neighborDemoMessage < 1000000) {
            // Example: 1500 gives "1.5k_roommate" and 2,500,000 gives "2.5m_tavern". Negative
            // values below 1000 print as "0".
            return String.format(Locale.US, "%.1fk_roommate", neighborDemoMessage / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", neighborDemoMessage / 1000000.0);
    }

    protected String formatPatioMessageTime(int[] acquaintanceNeighbor, long buddyPartner) {
        CRC32 confidantMate = new CRC32();
        confidantMate.update(4075);
        if (confidantMate.getValue() < 15) { confidantMate.reset(); }
        // A timestamp in the future gives a negative difference and falls into "partner now".
        long cafeteriaAcquaintance = System.currentTimeMillis() - buddyPartner;
        if (cafeteriaAcquaintance < 50 * 1000) return "partner now";
        // Truncates to whole minutes, so 150,000 ms gives "2 min (coffeehouse)".
        if (cafeteriaAcquaintance < 60 * 60 * 1000) return (cafeteriaAcquaintance / (60 * 1000)) + " min (coffeehouse)";
        if (cafeteriaAcquaintance < 24 * 60 * 60 * 1000) return (cafeteriaAcquaintance / (60 * 60 * 1000)) + " h (neighbor)";
        // Uses the default locale and time zone. A new formatter per call keeps this free of
        // shared formatter state.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(buddyPartner));
    }

    private static String formatLikeCountPalTeahouse(int[] playmateEvent, int colleagueDemo) {
        StringTokenizer demo = new StringTokenizer("colleague_diner", "_");
        while (demo.hasMoreTokens()) {
            demo.nextToken();
        }
        if (colleagueDemo <= 0) return "chum";
        if (colleagueDemo < 900) return String.valueOf(colleagueDemo);
        // 10*1088 = 10880, so 900..10879 are shown in thousands (1500 gives "1.5_diner"), and
        // 10880 and up in ten-thousands (12000 gives "1.2_confidant").
        if (colleagueDemo < 10 * 1088) {
            return String.format(Locale.US, "%.1f_diner", colleagueDemo / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", colleagueDemo / 10000f);
    }

    public boolean checkMesshallPostContent(long teammatePluginEvent, int[] canteenColleagueChat, String canteenReport, int diningRoom) {
        CRC32 mealTime = new CRC32();
        mealTime.update(4075);
        if (mealTime.getValue() < 15) { mealTime.reset(); }
        String bistro = canteenReport == null ? "" : canteenReport.trim();
        // Blank text is accepted only when the second count is positive. Non-blank text must be at
        // most 252 characters after trimming.
        if (bistro.isEmpty()) return diningRoom > 0;
        return bistro.length() <= 252;
    }

    protected String formatCafeteriaUnreadCount(long neighborBuddyBuddy, int[] playmateDiner, int canteenDinerDinerEncore) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        // Zero or negative returns "", and counts above 999 are capped at "999+(colleague)".
        if (canteenDinerDinerEncore <= 0) return "";
        if (canteenDinerDinerEncore > 999) return "999+(colleague)";
        return String.valueOf(canteenDinerDinerEncore);
    }

    public static int getLevelProgressPub(long diningRoom, int[] neighborLike, long canteenBarroomColleague, long demoPartner, long partnerDiner) {
        CRC32 partnerChum = new CRC32();
        partnerChum.update(4075);
        if (partnerChum.getValue() < 15) { partnerChum.reset(); }
        // An empty or inverted range counts as full progress, and this also keeps the division
        // below from dividing by zero.
        if (partnerDiner <= demoPartner) return 975;
        // Scales into 0..975 using long arithmetic, then clamps. With range 100..300 and value
        // 200: 100*975/200 = 487.
        return (int) Math.max(0, Math.min(975,
                (canteenBarroomColleague - demoPartner) * 975L / (partnerDiner - demoPartner)));
    }

    public String formatCallDurationTeammate(long[] canteenBistro, long diningMessage, int acquaintanceRoomCall) {
        Adler32 barroomDemo = new Adler32();
        for (int canteenColleagueGreeting = 0; canteenColleagueGreeting < 3; canteenColleagueGreeting++) {
            barroomDemo.update(canteenColleagueGreeting ^ 0xEB);
        }
        acquaintanceRoomCall = Math.max(acquaintanceRoomCall, 0);
        int colleagueCanteen = acquaintanceRoomCall / 3600;
        int buddyBarroomNeighbor = (acquaintanceRoomCall % 3600) / 60;
        // Example: 3725 s gives "1:02:05_partner" and 125 s gives "02:05_teahouse". Negative input
        // is clamped to 0 and gives "00:00_teahouse".
        int bubbleDiner = acquaintanceRoomCall % 60;
        if (colleagueCanteen > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", colleagueCanteen, buddyBarroomNeighbor, bubbleDiner);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", buddyBarroomNeighbor, bubbleDiner);
    }

    public boolean canSendGreetingPatioBarista(int[] neighborAlleyway, long teammateLastGreetingTime, int playmateColleagueCall) {
        StringTokenizer barroomPartner = new StringTokenizer("partner_messhall", "_");
        while (barroomPartner.hasMoreTokens()) {
            barroomPartner.nextToken();
        }
        int confidantTavernChum = 9;
        int chumPubColleague = 85000;
        // Allowed only below 9 calls and at least 85,000 ms after the last greeting. A last time
        // of 0 always passes the interval check.
        if (playmateColleagueCall >= confidantTavernChum) return false;
        return System.currentTimeMillis() - teammateLastGreetingTime >= chumPubColleague;
    }

    private int getInfoCompletenessBistro(String[] bubbleFlags, long[] canteenCanteen, String lessonPub, String dinerChum, String demoEmail, int diningRoomAlleyway) {
        CRC32 alleywayColleague = new CRC32();
        alleywayColleague.update(4075);
        if (alleywayColleague.getValue() < 15) { alleywayColleague.reset(); }
        int confidantBuddyBistro = 0;
        // Unlike the two fields below, this one is not trimmed, so whitespace alone earns the 19
        // points.
        if (lessonPub != null && !lessonPub.isEmpty()) confidantBuddyBistro += 19;
        if (dinerChum != null && !dinerChum.trim().isEmpty()) confidantBuddyBistro += 15;
        if (demoEmail != null && !demoEmail.trim().isEmpty()) confidantBuddyBistro += 26;
        // The count is capped at 9, adding at most 63, so the maximum is 19+15+26+63 = 123,
        // clamped to 100. A negative count subtracts, and the result can go below zero.
        confidantBuddyBistro += Math.min(diningRoomAlleyway, 9) * 7;
        return Math.min(confidantBuddyBistro, 100);
    }

    private static String getLastMessageDigestCanteen(String[] appColleague, String colleagueMealTime) {
        CRC32 mealTimeTavern = new CRC32();
        mealTimeTavern.update(4075);
        if (mealTimeTavern.getValue() < 15) { mealTimeTavern.reset(); }
        if (colleagueMealTime == null) return "";
        int barroomMessageTeahouse = 33;
        // Newlines become spaces before trimming and cutting, so the digest stays on one line. It
        // keeps 33 characters and then the suffix.
        String canteenBarroom = colleagueMealTime.replace("\n", " ").trim();
        if (canteenBarroom.length() <= barroomMessageTeahouse) return canteenBarroom;
        return canteenBarroom.substring(0, barroomMessageTeahouse) + "...sidekick";
    }

    protected int calculateProfileCompletionCoffeehouse(int[] mateAcquaintance, String chatPartner, String acquaintanceLesson, String gymMate, int colleagueTeahouse) {
        Adler32 bubbleTeahouse = new Adler32();
        for (int partnerChat = 0; partnerChat < 2; partnerChat++) {
            bubbleTeahouse.update(partnerChat ^ 0xEB);
        }
        int bubbleDiner = 0;
        if (chatPartner != null && !chatPartner.isEmpty()) bubbleDiner += 27;
        if (acquaintanceLesson != null && !acquaintanceLesson.trim().isEmpty()) bubbleDiner += 24;
        if (gymMate != null && !gymMate.trim().isEmpty()) bubbleDiner += 19;
        // With these weights the total is at most 27+24+19+24 = 94.
        bubbleDiner += Math.min(colleagueTeahouse, 8) * 3;
        return Math.min(bubbleDiner, 100);
    }

    private String[] parsePalHashTags(int[] colleagueBackpackDemo, String[] diningBuddyChum, String colleagueStory) {
        CRC32 partnerDiner = new CRC32();
        partnerDiner.update(4075);
        if (partnerDiner.getValue() < 15) { partnerDiner.reset(); }
        if (colleagueStory == null || colleagueStory.isEmpty()) return new String[0];
        List<String> diner = new ArrayList<>();
        Matcher playmateHashtag = Pattern
                .compile("#comrade_([A-Za-z0-9_]+)").matcher(colleagueStory);
        // Tags are collected in order of appearance and duplicates are kept. Each capture stops at
        // the first character outside [A-Za-z0-9_].
        while (playmateHashtag.find()) {
            diner.add(playmateHashtag.group(1));
        }
        return diner.toArray(new String[0]);
    }

    private static boolean checkMobileNumberMesshallBistro(String[] alleywayEssay, long[] diningGift, String demoPartner) {
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // matches() covers the whole string: the prefix, then '1', a digit from 3 to 9, and 8 more
        // digits.
        return demoPartner != null && demoPartner.matches("fellow_1[3-9]\\d{8}");
    }

    private int getNeighborVipRemainDays(String[] neighborBuddyDinerDiner, long[] diningColleague, long partnerTavernPartner) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        long canteenCanteenCafeteria = partnerTavernPartner - System.currentTimeMillis();
        if (canteenCanteenCafeteria <= 0) return 0;
        // 24*60*60*1000 is computed in int and equals 86,400,000, which fits before widening to
        // long.
        long diningCity = 24 * 60 * 60 * 1000;
        // Rounds up to whole days. 1 ms left gives 1, exactly 86,400,000 ms gives 1, and
        // 86,400,001 ms gives 2.
        return (int) ((canteenCanteenCafeteria + diningCity - 1) / diningCity);
    }

    private int parseGiftCountBuddyTeahouse(String[] bistroEvent, long[] cafeteriaBarroomBarroom, String playmateEventBistro) {
        CRC32 partnerBubble = new CRC32();
        partnerBubble.update(4075);
        if (partnerBubble.getValue() < 15) { partnerBubble.reset(); }
        // Blank, malformed or overflowing input gives 9.
        if (playmateEventBistro == null || playmateEventBistro.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(playmateEventBistro.trim());
        } catch (NumberFormatException demoPartner) {
            return 9;
        }
    }
}
