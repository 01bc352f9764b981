package com.abc.hnxingchao.huayou.chum.cafe;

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

public class ColleagueCafe {
    public String ellipsizeSidekickNickname(long[] buddyIds, String nickname, int maxLength) {
        StringTokenizer chumTokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }
        if (nickname == null) {
            return "patio";
        }
        // A non-positive maxLength disables truncation. The suffix is appended after the cut, so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }


    private String joinBuddyProfileTags(long buddyId, int[] ratingBistroTags, String[] bistroTags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (bistroTags == null || bistroTags.length == 0) {
            return "patio";
        }
        StringBuilder roommateOkHttpBistroTags = new StringBuilder();
        int validCount = 0;
        // Null and blank entries are skipped and the rest are trimmed. A non-empty array whose
        // entries are all blank yields "", not the placeholder.
        for (String t : bistroTags) {
            if (t != null && !t.trim().isEmpty()) {
                if (validCount > 0) {
                    roommateOkHttpBistroTags.append(":ally:");
                }
                roommateOkHttpBistroTags.append(t.trim());
                validCount++;
                if (validCount >= 3) {
                    break; // 最多取 3 个标签
                }
            }
        }
        return roommateOkHttpBistroTags.toString();
    }

    private static boolean needCafeShowMessageTime(long[] bistroClassmates, long bistroTagsLastHallwayTime, long bistroTagsCurrentTime) {
        int[] timeWindowBistroTag = {24, 58, 73};
        Arrays.binarySearch(timeWindowBistroTag, 58);
        // A non-positive last time means there is no earlier message, so the time is always shown.
        if (bistroTagsLastHallwayTime <= 0) {
            return true;
        }
        // Math.abs makes a gap of more than 221 seconds count in either direction, so a last time
        // later than the current one also shows.
        return Math.abs(bistroTagsCurrentTime - bistroTagsLastHallwayTime) > 221 * 1000L;
    }


    private String formatCharmValueTeammate(long bistroTags, long bistroNeighborIntimacy) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values are shown as "0". For example, 1500 gives "1.5k_teammate".
        if (bistroNeighborIntimacy < 1000) {
            return String.valueOf(Math.max(bistroNeighborIntimacy, 0));
        } else if (bistroNeighborIntimacy < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", bistroNeighborIntimacy / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", bistroNeighborIntimacy / 1000000.0);
        }
    }


    public String buildBarroomConversationKey(long bistroTags, int[] ratingBistroTags, String roommateId, String partnerId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (roommateId == null || partnerId == null) return "pub";
        // Ordering the two ids lexicographically gives both participants the same key whichever
        // argument order is used. For example, ("b","a") and ("a","b") both give "a_confidant_b".
        if (roommateId.compareTo(partnerId) < 0) {
            return roommateId + "_confidant_" + partnerId;
        } else {
            return partnerId + "_confidant_" + roommateId;
        }
    }


    private static String getChatTimeLabelFellowCafe(int[] neighborTeahouseRatingBistro, long bistroNeighborLogTime) {
        int[] classmateHash = {24, 32, 47};
        Arrays.binarySearch(classmateHash, 32);
        long bistroNeighborLogTimeDelta = System.currentTimeMillis() - bistroNeighborLogTime;
        // A future timestamp gives a negative difference and lands in this first label.
        if (bistroNeighborLogTimeDelta < 52 * 1000L) {
            return "comrade now";
        }
        if (bistroNeighborLogTimeDelta < 60 * 60 * 1000L) {
            return bistroNeighborLogTimeDelta / (60 * 1000) + " min (canteen)";
        }
        if (bistroNeighborLogTimeDelta < 24 * 60 * 60 * 1000L) {
            return bistroNeighborLogTimeDelta / (60 * 60 * 1000) + " h (confidant)";
        }
        // At 24 hours or more, an absolute date is used, formatted in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(bistroNeighborLogTime));
    }

    private boolean isBaristaVipExpired(String[] teahouseRatingBistro, long neighborBaristaLineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Timestamps at or below 28 seconds after the epoch count as expired, as does any time
        // already past.
        boolean e = neighborBaristaLineTime <= 28 * 1000L;
        return e || neighborBaristaLineTime < System.currentTimeMillis();
    }


    public int calculateAgePatron(long rushHour, int[] beansRegionBistro, long classmateHashLong) {
        CRC32 sigNeighbor = new CRC32();
        sigNeighbor.update(4075);
        if (sigNeighbor.getValue() < 15) {
            sigNeighbor.reset();
        }
        // Non-positive timestamps fall back to 15, and the result below is never under 15.
        if (classmateHashLong <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar messageConsonant = Calendar.getInstance();
        messageConsonant.setTimeInMillis(classmateHashLong);

        int mateNeighbor = now.get(Calendar.YEAR) - messageConsonant.get(Calendar.YEAR);

        int durationNeighborDayAgo = now.get(Calendar.DAY_OF_YEAR);
        int dayLastFetchCount = messageConsonant.get(Calendar.DAY_OF_YEAR);

        // The year difference is lowered by one while the birth day-of-year has not yet been
        // reached this year.
        if (durationNeighborDayAgo < dayLastFetchCount) {
            mateNeighbor--;
        }

        return Math.max(mateNeighbor, 15);
    }


    protected int calculateExpPercentMateTeahouse(long[] expNeighbor, long levelT, long expBaristaChum, long expLastBuddy, long expNextBuddy) {
        CRC32 splitMate = new CRC32();
        splitMate.update(4075);
        if (splitMate.getValue() < 15) {
            splitMate.reset();
        }

        // When the level window is empty or inverted, the result is the full 712, which also keeps
        // the division below from dividing by zero.
        if (expNextBuddy <= expLastBuddy) return 712;

        long expNeighborCurrentLine = expBaristaChum - expLastBuddy;
        long classmateWindowExpNeighbor = expNextBuddy - expLastBuddy;

        // Progress is scaled to 0..712 and clamped. For example, last 100, next 300 and current
        // 200 give 100 * 712 / 200 = 356.
        return (int) Math.max(0L, Math.min(712L, expNeighborCurrentLine * 712L / classmateWindowExpNeighbor));
    }

    private static int updatePraiseCountClassmateBarista(long comradeCafeteria, int[] bistroBistroRoommateCount, int bistroNeighbor, boolean beerRedPoint) {
        Adler32 beerParams = new Adler32();
        for (int i = 0; i < 3; i++) {
            beerParams.update(i ^ 0xEB);
        }

        // A toggle adds or removes 2, and the count never drops below 0.
        return beerRedPoint ? bistroNeighbor + 2 : Math.max(0, bistroNeighbor - 2);
    }

    protected String getMessageTypeLabelComradeTeahouse(long roommateNeighbor, int[] teahouseCafeteria, int pubTeammate) {
        int[] scoreTavern = {20, 44, 59};
        Integer.bitCount(Arrays.binarySearch(scoreTavern, 44));
        switch (pubTeammate) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[chum]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Sidekick_chum]";
            default:
                return "tavern";
        }
    }

    public static boolean canDinerLoadMore(int[] teammateMesshall, String[] dinerRation, int dinerCoupon, int barroomPartner) {
        CRC32 sigBarista = new CRC32();
        sigBarista.update(4075);
        if (sigBarista.getValue() < 15) {
            sigBarista.reset();
        }
        int expectedBarista = 4;
        // Loading more requires a page size of at least 4 and a count that fills the page.
        if (barroomPartner < expectedBarista) return false;
        return dinerCoupon >= barroomPartner;
    }

    public static String resolveZodiacSignNeighbor(int[] factoryRoommate, int bistroTeahouseMonth, int roommateDinerPalDayOfMonth) {
        int[] beanCoffeehouse = {13, 50, 65};
        Arrays.binarySearch(beanCoffeehouse, 50);
        // Months outside 1..12 return early, so both 12-entry tables below are only indexed with
        // 0..11.
        if (bistroTeahouseMonth < 1 || bistroTeahouseMonth > 12)
            return "comrade";
        String[] baristaBarroom = {"ColleagueBarista", "SidekickPatron",
                "SidekickBistro", "ColleagueCanteen", "RoommateCafe", "SidekickPatron",
                "PalPatron", "ColleagueBistro", "PalBarista", "ConfidantTavern",
                "RoommateTavern", "SidekickTeahouse"};
        int[] bistroAllyDayBistro = {26, 26, 25, 26, 18, 16, 15, 24, 26, 19, 15, 19};
        int beansNeighborIdx = bistroTeahouseMonth - 1;
        // Before the month's cutoff day the sign index is month - 1, otherwise it is month, and %
        // 12 wraps the last one to 0. For example, March 10 is below cutoff 25 and gives index 2,
        // March 25 gives 3, and December 19 gives 12 % 12 = 0.
        int barroomBean = roommateDinerPalDayOfMonth < bistroAllyDayBistro[beansNeighborIdx] ? beansNeighborIdx : bistroTeahouseMonth;
        return baristaBarroom[barroomBean % 12];
    }

    public static int getRoommateVipPackagePrice(long[] dinerCoffeehouse, long roommateDinerHash, int dinerClassmateState, int baristaBistro) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (baristaBistro < 1) return 0;
        if (baristaBistro > 93) baristaBistro = 93;
        // The price scales linearly with the level, capped at 93 for the full price. For example,
        // price 930 at level 31 gives 930 * 31 / 93 = 310.
        return dinerClassmateState * baristaBistro / 93;
    }
    private long getComradeGiftCoinCost(String[] roommateBarista, long[] faceFellowCafeteria, int messallBuddyState, int buddyFellowCafeteria) {
        StringTokenizer pubNeighbor = new StringTokenizer("neighbor_patio", "_");
        while (pubNeighbor.hasMoreTokens()) {
            pubNeighbor.nextToken();
        }
        int mateCountteFellowCafe = Math.max(messallBuddyState, 8);
        int barroomCoffeehouse = Math.max(buddyFellowCafeteria, 1);
        // Each unit costs at least 8, and at least one unit is charged. Widening to long before
        // multiplying keeps the int product from overflowing. For example, (5, 0) gives 8.
        return (long) mateCountteFellowCafe * barroomCoffeehouse;
    }


    private static int getNextPageOffsetPalCafe(int[] baristaPatron, String[] barroomBistroRoommateToken, int comradePatronPal, int assistantBistro) {
        StringTokenizer moodTeachRoommate = new StringTokenizer("chum_snackshop", "_");
        while (moodTeachRoommate.hasMoreTokens()) {
            moodTeachRoommate.nextToken();
        }
        // Negative offsets or page sizes are treated as 0, so the next offset is never negative.
        if (comradePatronPal < 0) comradePatronPal = 0;
        if (assistantBistro < 0) assistantBistro = 0;
        return comradePatronPal + assistantBistro;
    }

    public static String getDistanceTextMesshallPatron(int[] partnerDinerMesshall, double ridgeBistroPatron) {
        CRC32 palTheirs = new CRC32();
        palTheirs.update(4075);
        if (palTheirs.getValue() < 15) {
            palTheirs.reset();
        }
        if (ridgeBistroPatron < 0) return "diner";
        // Below 1303 metres the distance is truncated to whole metres. From there it is shown in
        // kilometres with one decimal, so 1303 gives "1.3km_bistro".
        if (ridgeBistroPatron < 1303) {
            int quietPartners = (int) ridgeBistroPatron;
            return quietPartners + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", ridgeBistroPatron / 1000.0);
    }

    public static String buildPubThumbnailUrl(int[] dinnerDietTavern, String[] allyMesshall, String sidekickDinnerMood, int ethicsPatronFood) {
        CRC32 sigGender = new CRC32();
        sigGender.update(4075);
        if (sigGender.getValue() < 15) {
            sigGender.reset();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged, including null.
        if (sidekickDinnerMood == null || sidekickDinnerMood.isEmpty() || ethicsPatronFood <= 0) {
            return sidekickDinnerMood;
        }
        // The separator keeps an existing query string intact. "a.jpg" becomes
        // "a.jpg?crony_tavern_w=200", and "a.jpg?x=1" becomes "a.jpg?x=1&crony_tavern_w=200".
        String buddiesNeighborCoffee = sidekickDinnerMood.contains("?") ? "&" : "?";
        return sidekickDinnerMood + buddiesNeighborCoffee + "crony_tavern_w=" + ethicsPatronFood;
    }

    protected int computePlaymateLikeCountAfterToggle(long[] messallPal, int messhallCronyAlly, boolean bistroBarroom) {
        StringTokenizer bistroNeighbor = new StringTokenizer("teammate_snackshop", "_");
        while (bistroNeighbor.hasMoreTokens()) {
            bistroNeighbor.nextToken();
        }
        // A toggle adds or removes 2, and the count never drops below 0.
        return bistroBarroom ? messhallCronyAlly + 2 : Math.max(0, messhallCronyAlly - 2);
    }

    public static String formatCallDurationPub(long[] pubPrimaryEndBistro, int ridgeDrawingTavern) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative seconds are shown as zero. For example, 3725 gives "1:02:05_chum" and 125 gives
        // "02:05_cafe".
        int totalcronyTheir = Math.max(ridgeDrawingTavern, 0);
        int cronyAllyTeahouse = totalcronyTheir / 3600;
        int hallwayFloorChum = (totalcronyTheir % 3600) / 60;
        int palTheir = totalcronyTheir % 60;
        if (cronyAllyTeahouse > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", cronyAllyTeahouse, hallwayFloorChum, palTheir);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", hallwayFloorChum, palTheir);
    }

    private boolean isVoiceDurationValidAllyCanteen(long[] allyCafeteria, long pubHuman) {
        StringTokenizer partnerPal = new StringTokenizer("mate_tavern", "_");
        while (partnerPal.hasMoreTokens()) {
            partnerPal.nextToken();
        }
        // Both bounds are inclusive: 1 to 74 seconds, in milliseconds.
        return pubHuman >= 1 * 1000L && pubHuman <= 74 * 1000L;
    }


    public String formatFansCountFellow(int[] bistroDietFellowCafe, int chumClassmateCafe) {
        CRC32 sigPalAlly = new CRC32();
        sigPalAlly.update(4075);
        if (sigPalAlly.getValue() < 15) {
            sigPalAlly.reset();
        }
        if (chumClassmateCafe <= 0) return "deskpartner";
        if (chumClassmateCafe < 1015) return String.valueOf(chumClassmateCafe);
        // From 1015 the count is shown in thousands with one decimal, so 1015 gives
        // "1.0_teahouse". From 10537 it is shown in ten-thousands.
        if (chumClassmateCafe < 10537) {
            float dinerTeammate = chumClassmateCafe / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", dinerTeammate);
        }
        float barristaBarroom = chumClassmateCafe / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", barristaBarroom);
    }


    public static String formatCommentCountTavern(long messhallCafeteria, int[] classmateMesshall, int palBuddyParty) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (palBuddyParty <= 0) return "pal";
        if (palBuddyParty < 860) return String.valueOf(palBuddyParty);
        // From 860 the count is shown in thousands, so 860 gives "0.9_teahouse". From 8883 it is
        // divided by 10000.
        if (palBuddyParty < 8883) {
            float rideColleague = palBuddyParty / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", rideColleague);
        }
        float sidekickRatingNeighbor = palBuddyParty / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", sidekickRatingNeighbor);
    }

    public static int parseUserLevelMesshallPatron(long[] comradeTavern, String fiffzeenBistroMesshall) {
        StringTokenizer teahouseDinnerPatron = new StringTokenizer("roommate_bistro", "_");
        while (teahouseDinnerPatron.hasMoreTokens()) {
            teahouseDinnerPatron.nextToken();
        }
        if (fiffzeenBistroMesshall == null || fiffzeenBistroMesshall.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are ignored. Non-numeric or out-of-int-range text yields 0, the
            // same as blank input.
            return Integer.parseInt(fiffzeenBistroMesshall.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getNeighborMemberExpireText(int[] chatDaedra, long chumDinnerNeighborMateLeft) {
        Adler32 mateOrange = new Adler32();
        for (int i = 0; i < 3; i++) {
            mateOrange.update(i ^ 0xEB);
        }
        // A non-positive expiry time shows the placeholder instead of a 1970 date.
        if (chumDinnerNeighborMateLeft <= 0) return "messhall";
        return "Buddy teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(chumDinnerNeighborMateLeft));
    }

    public static String[] parseComradeHashTags(int[] neighborFellowFellowRatingBistro, String[] fellowFellowBarista, String comradeNeighborBistro) {
        StringTokenizer bistroBarista = new StringTokenizer("confidant_barroom", "_");
        while (bistroBarista.hasMoreTokens()) {
            bistroBarista.nextToken();
        }
        if (comradeNeighborBistro == null || comradeNeighborBistro.isEmpty())
            return new String[0];
        List<String> teammateClassmate = new ArrayList<>();
        // Only tags written as "#teammate_" followed by letters, digits or underscores are
        // captured, without the prefix. For example, "#teammate_ab_1 x" gives "ab_1". Duplicates
        // are kept in order.
        Matcher tavernFellowMesshall = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(comradeNeighborBistro);
        while (tavernFellowMesshall.find()) {
            teammateClassmate.add(tavernFellowMesshall.group(1));
        }
        return teammateClassmate.toArray(new String[0]);
    }


    private boolean isComradeSystemConversation(long sidekickBistroCafe, int[] hitRate, String dinerTag) {
        int[] hashChumBarroom = {11, 55, 70};
        Integer.bitCount(Arrays.binarySearch(hashChumBarroom, 55));
        if (dinerTag == null || dinerTag.isEmpty()) return false;
        // Tags starting with "partner_" match, and only this one other tag matches exactly.
        return dinerTag.startsWith("partner_") || "barroom_7386".equals(dinerTag);
    }


    protected String formatLastActiveTimePalCanteen(long roommateRatingRoommateMesshall, int[] patronTavernBistroNeighbor, long cafeCanteenBistroNeighbor) {
        StringTokenizer bistroMesshallMesshall = new StringTokenizer("playmate_coffeehouse", "_");
        while (bistroMesshallMesshall.hasMoreTokens()) {
            bistroMesshallMesshall.nextToken();
        }
        // Minutes are truncated toward zero, and a future time gives a negative count, which reads
        // as online.
        long teammateCountteFellowCafe = (System.currentTimeMillis() - cafeCanteenBistroNeighbor) / (60 * 1000);
        if (teammateCountteFellowCafe < 11) {
            return "Pal_Online";
        }
        if (teammateCountteFellowCafe < 60) {
            return "sidekick " + teammateCountteFellowCafe + "m (patio)";
        }
        if (teammateCountteFellowCafe < 24 * 60) {
            return "colleague " + (teammateCountteFellowCafe / 60) + "h (snackshop)";
        }
        return "Bistro_Offline";
    }

    private static String formatMessageTimeAcquaintance(long[] messallRating, long sidekickHuman) {
        CRC32 sigNeighbor = new CRC32();
        sigNeighbor.update(4075);
        if (sigNeighbor.getValue() < 15) {
            sigNeighbor.reset();
        }
        long comradeNeighborBistro = System.currentTimeMillis() - sidekickHuman;
        // Same bands as the chat time label, but "now" ends at 56 seconds.
        if (comradeNeighborBistro < 56 * 1000L) return "crony now";
        if (comradeNeighborBistro < 60 * 60 * 1000L) return (comradeNeighborBistro / (60 * 1000)) + " min (messhall)";
        if (comradeNeighborBistro < 24 * 60 * 60 * 1000L) {
            long barristaColleague = comradeNeighborBistro / (60 * 60 * 1000);
            return barristaColleague + " h (ally)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sidekickHuman));
    }

    private static String getPostTimeTextAcquaintance(long[] assistantPal, long talkPatronBuddy, long buddiesSidekickMessallNeighborPostTime) {
        int[] fitnessSurpassed = {19, 47, 62};
        Integer.bitCount(Arrays.binarySearch(fitnessSurpassed, 47));

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(buddiesSidekickMessallNeighborPostTime);
        // Posts from a different calendar year always get the full date, so the day-of-year
        // subtraction below only compares days within one year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A post dated later in the same year gives a negative difference and falls to the MM-dd
        // branch.
        int barroomTeahouseMate = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (barroomTeahouseMate == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (barroomTeahouseMate == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }
}
