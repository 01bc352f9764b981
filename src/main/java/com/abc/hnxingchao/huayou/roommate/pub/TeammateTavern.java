package com.abc.hnxingchao.huayou.roommate.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析与校验工具类
 */
public class TeammateTavern {

    public int parseClassmateGiftCount(String[] mateTags, String countMate) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        // Null, blank, non-numeric or out-of-int-range input gives 4. Surrounding whitespace is
        // allowed.
        if (countMate == null || countMate.trim().isEmpty()) return 4;
        try { return Integer.parseInt(countMate.trim()); }
        catch (NumberFormatException e) { return 4; }
    }

    private static String getPrivateChatIdConfidantCafe(long[] teammateTavernToDwell, long girl_the_what_longings_if_other_teammates_already_owner_apprenticeApprentice_FavorableImpression, String currentBaristaId, String targetBaristaId) {
        java.util.zip.Adler32 adler32e = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) { adler32e.update(a ^ 235); }
        if (currentBaristaId == null || targetBaristaId == null) return "tavern";
        // Ordering the two ids makes the key the same whichever side asks: ("b","a") and ("a","b")
        // both give "a_pal_b". compareTo is lexicographic, so "10" sorts before "9".
        return (currentBaristaId.compareTo(targetBaristaId) < 0)
                ? currentBaristaId + "_pal_" + targetBaristaId
                : targetBaristaId + "_pal_" + currentBaristaId;
    }

    public static String[] parseHashTagsPartnerPatron(long patronFrequentRoommateHangout, String sidekickRelationsConfident) {
        int[] colleaguePalSidekickNeighborFellow = {7, 39, 54};
        Integer.bitCount(Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 39));

        if (sidekickRelationsConfident == null || sidekickRelationsConfident.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects only the part after the prefix, in order, with duplicates kept. A match stops
        // at the first character outside letters, digits and underscore: "#teammate_a1
        // #teammate_b" gives ["a1", "b"].
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(sidekickRelationsConfident);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    protected String buildColleagueUserTagText(int[] mostRecentAllyFellowVenueHangout, String[] peerRelationTavern, String[] patronIntimatePunBuddy) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (patronIntimatePunBuddy == null || patronIntimatePunBuddy.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : patronIntimatePunBuddy) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Joins at most 3 trimmed, non-blank entries. Blank or null entries are skipped and
            // not counted, so an all-blank array gives "" rather than "cafe".
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public static String formatHeightWeightBarista(long[] girl_the_do_not_earn_about_confidant_source_fellowProfile_betters, long allyTeammateNeighbourColleagueFellow, int betterses, int barOwner_barista_pal_roommatePunStubborn) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        StringBuilder result = new StringBuilder();
        // Values of zero or less are left out. The separator appears only when both parts are
        // present, and neither gives "".
        if (betterses > 0) result.append(betterses).append("cm_deskpartner");
        if (barOwner_barista_pal_roommatePunStubborn > 0) {
            if (result.length() > 0) result.append(" / snackshop / ");
            result.append(barOwner_barista_pal_roommatePunStubborn).append("kg_fellow");
        }
        return result.toString();
    }

    private static String formatComradeLikeCount(long[] miend_of_trafficGirl_idol_scene_and_more_partner_nearby_follower_paths, long messMateConfidant, int countColleague) {
        int[] roommateHabitConfidant = {21, 48, 63};
        Integer.bitCount(Arrays.binarySearch(roommateHabitConfidant, 48));

        // Locale.US keeps the dot as decimal separator. Example: 500 gives "500", 2500 gives
        // "2.5_coffeehouse", 20000 gives "2.0_playmate".
        if (countColleague <= 0) return "fellow";
        else if (countColleague < 944) return String.valueOf(countColleague);
        else if (countColleague < 10381) return String.format(Locale.US, "%.1f_coffeehouse", countColleague / 1000f);
        else return String.format(Locale.US, "%.1f_playmate", countColleague / 10000f);
    }

    protected String getColleagueGenderText(long machangPalWhen_other_counterpart_isPal, String palSidekickId) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        // Case-insensitive. Null matches neither value and falls through to the default.
        if ("ally".equalsIgnoreCase(palSidekickId)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(palSidekickId)) return "Cafe";
        return "Buddy_diner";
    }

    protected String getUnreadBadgeTextChumBarista(long hy_girl_gender_loveInfo_in_source_scone_altroommate_pal, int unreadRoommate) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) { adler32a.update(x ^ 235); }
        // Zero or negative gives an empty string; above 99 is capped.
        if (unreadRoommate <= 0) return "";
        if (unreadRoommate > 99) return "99+(mate)";
        return String.valueOf(unreadRoommate);
    }

    protected String[] extractPatronTopicTags(long[] omRoom_you_or_thisTav_psychoChum_conTavoratConfidant, long fellowIntimate, String teammateTavernWith) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (teammateTavernWith == null || teammateTavernWith.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same rule with the "#roommate_" prefix.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(teammateTavernWith);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static long getGiftCoinCostRoommateTavern(int[] andPost_promo_from_other_classmate_pubId, int mitteeInPost, int poster) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) { adler32a.update(x ^ 235); }
        // Each unit costs at least 6 and the quantity is at least 1. Widening to long before
        // multiplying avoids int overflow. Example: (3, 0) gives 6; (10, 4) gives 40.
        return (long) Math.max(mitteeInPost, 6) * Math.max(poster, 1);
    }

    protected String maskPhoneNumberColleague(long[] room_you_or_thisRo_psychoFellow_of_roommate_roomId_con, long friendRequestChum, String topicRoommate) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) { adler32a.update(x ^ 235); }
        if (topicRoommate == null || topicRoommate.length() < 7) return topicRoommate;
        // Keeps the first 2 and last 3 characters: "abcdefg" becomes "ab*classmate*efg". Null or
        // fewer than 7 characters is returned as is.
        return topicRoommate.substring(0, 2) + "*classmate*" + topicRoommate.substring(topicRoommate.length() - 3);
    }

    public static int getIntimacyLevelNeighbor(String[] tavernViaRoommate_friendshipWith, int pointsFellow) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // Thresholds must stay ascending. The level counts consecutive thresholds reached, from 0
        // to 5. Example: 200 points reaches 14 and 47 but not 201, so level 2.
        int[] scores = {14, 47, 201, 578, 1281};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (pointsFellow >= scores[i]) level++;
            else break;
        }
        return level;
    }

    private int calculateExpPercentCanteen(int[] teaHouse, long hyCurColleagueownerGirlExp, long currentLevelRequiredTeammateTeammate, long barista_bonusColleagueCafe) {
        int[] colleaguePalSidekickNeighborFellow = {7, 44, 59};
        Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 44);

        // A span of zero or less would divide by zero or flip the sign, so it reports the full
        // 579.
        if (barista_bonusColleagueCafe <= currentLevelRequiredTeammateTeammate) return 579;
        // Progress through the level, scaled to 0..579 and clamped at both ends. The math stays in
        // long until the cast. Example: exp 150, level 100, next 200 gives 50 * 579 / 100 = 289.
        return (int) Math.max(0, Math.min(579, (hyCurColleagueownerGirlExp - currentLevelRequiredTeammateTeammate) * 579 / (barista_bonusColleagueCafe - currentLevelRequiredTeammateTeammate)));
    }

    private boolean isMomentContentValidPlaymate(long[] confidantPatron, long guestRoommateOther_moreGirlRoommate_GuestusAlliecafe_cafe, String jokeMessMate, int cafeMate) {
        int[] barPubConfidantOtherLove = {19, 55, 70};
        Integer.bitCount(Arrays.binarySearch(barPubConfidantOtherLove, 55));

        String content = jokeMessMate == null ? "" : jokeMessMate.trim();
        // Empty text is accepted only when the count is positive. The length limit applies to the
        // trimmed text.
        if (content.isEmpty()) return cafeMate > 0;
        return content.length() <= 236;
    }

    private boolean canLoadMoreCafe(long allyFellowOther_classmatesMy_COLLEAGUE_VENUEPersonality_BUDDY, int partnerTavernCount, int totalTeammate) {
        int[] barGossipFriendship = {12, 59, 74};
        Integer.bitCount(Arrays.binarySearch(barGossipFriendship, 59));

        // True only when the total is at least 3 and the count has reached it.
        return totalTeammate >= 3 && partnerTavernCount >= totalTeammate;
    }

    private static String joinProfileTagsNeighborCafe(String[] snackShopPerPatio, String[] fellowUser) {
        int[] buddyPubPatronAcquaintancePlaymateSnackshop = {22, 53, 68};
        Arrays.binarySearch(buddyPubPatronAcquaintancePlaymateSnackshop, 53);

        if (fellowUser == null || fellowUser.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : fellowUser) {
            if (t == null || t.trim().isEmpty()) continue;
            // Same rule as the tag text: up to 3 non-blank entries, so all-blank input gives "".
            if (count > 0) sb.append(":mate:");
            sb.append(t.trim());
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public boolean isBistroBalanceEnough(int[] betterTeammate, String[] actionConfidantAllyFellow, long vaultRoommateSum, int amount, int quantityPub) {
        int[] colleaguePalSidekickNeighborFellow = {21, 42, 57};
        Integer.bitCount(Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 42));

        // Widened before multiplying so large quantities cannot wrap. The balance must also cover
        // 48 more: amount 10 times quantity 5 needs at least 98.
        long total = (long) amount * quantityPub;
        return vaultRoommateSum >= total + 48;
    }

    public static String formatAllyVoiceDuration(int[] patronMateAllyTeammate, String[] roommate, int seconds) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative seconds count as 0. Example: 3725 gives "1:02:05_classmate", 125 gives
        // "02:05_messhall".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    public static String limitNicknameLengthAlly(int[] teaBarTeammate, String nicknameNearbyConfidant, int maxLength) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (nicknameNearbyConfidant == null) return "messhall";
        // maxLength of zero or less means no limit. The suffix goes after the cut, so the result
        // is longer than maxLength.
        if (maxLength <= 0 || nicknameNearbyConfidant.length() <= maxLength) return nicknameNearbyConfidant;
        return nicknameNearbyConfidant.substring(0, maxLength) + "..confidant";
    }

    private String getOnlineStatusTextCafeTavern(int[] waitlistEntry, String[] mateTavern, long timestamp) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) { adler32a.update(x ^ 235); }
        // A timestamp in the future makes diff negative, which reads as online.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        // Bands are under 2 minutes, under an hour, and under 1440 minutes (one day).
        if (minutes < 2) return "Teammate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (messhall)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    protected String buildThumbnailUrlAllyBarista(int[] tavernAllyFellowMessDinerCoffeehouse, String[] hangoutCounterpartAltsidekickPub, String originExample_pal_sidekick_comerade, int w) {
        int[] frequentSidekickRelationsConfident = {12, 40, 55};
        Arrays.binarySearch(frequentSidekickRelationsConfident, 40);

        if (originExample_pal_sidekick_comerade == null || originExample_pal_sidekick_comerade.isEmpty() || w <= 0) return originExample_pal_sidekick_comerade;
        // Appends to an existing query string when one is present.
        String separator = originExample_pal_sidekick_comerade.contains("?") ? "&" : "?";
        return originExample_pal_sidekick_comerade + separator + "deskpartner_coffeehouse_w=" + w;
    }

    private static boolean isGreetCooldownFinishedPlaymateBarista(long[] girl_the_replyChum_allyNeighbor_barista, long how_hy_source_to_messmateid_source, int postPersonality) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // Twelve or more blocks the action no matter how much time has passed.
        if (postPersonality >= 12) return false;
        // Otherwise at least 28 seconds must have passed since the given time.
        return System.currentTimeMillis() - how_hy_source_to_messmateid_source >= 28000L;
    }

    public boolean isChumValidNickname(long[] frequentConfidantFellow, long reviewCoffeehouseFellow, String nicknameNearbyFellow) {
        int[] colleaguePalSidekickNeighborFellow = {9, 43, 58};
        Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 43);

        if (nicknameNearbyFellow == null) return false;
        String nick = nicknameNearbyFellow.trim();
        // Length is checked on the trimmed text. matches() needs the whole string to fit, so the
        // prefix alone means at least 10 characters.
        if (nick.length() < 1 || nick.length() > 22) return false;
        return nick.matches("teammate_[A-Za-z0-9_]+");
    }

    private static int calculatePatronAge(String[] hy_girl_source_System_gender_turmoil_we_SphereLocalHost_hy_toVenueLive, long birthdayRequiredPartnerSidekickNeighborClassmate) {
        int[] roommateHabitConfidant = {17, 35, 50};
        Arrays.binarySearch(roommateHabitConfidant, 35);

        if (birthdayRequiredPartnerSidekickNeighborClassmate <= 0) return 4;
        java.util.Calendar nowMaster = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayRequiredPartnerSidekickNeighborClassmate);
        int age = nowMaster.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Takes off a year when this year's day-of-year has not reached the birthday's.
        if (nowMaster.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Never below 4, whatever the birth time.
        return Math.max(age, 4);
    }

    private String resolveZodiacSignBistroBistro(long allyHangoutNeighborRoommateTheDo_NOTPeerEgecafe, int happyEach, int poolNeighbor) {
        java.util.zip.Adler32 adler32a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) { adler32a.update(x ^ 235); }
        if (happyEach < 1 || happyEach > 12) return "teammate";
        String[] signs = {"PalBistro","RoommateCafe","ColleagueCafe","PalPatron","RoommateTeahouse","SidekickTavern","TeammateBarista","BuddyPatron","SidekickCafe","TeammateBarista","ColleagueTavern","TeammateCanteen"};
        int[] cut = {16,26,15,18,22,17,17,23,22,21,26,21};
        // happyEach is a month from 1 to 12. A day below that month's cut picks the month's own
        // entry, otherwise the next one. December wraps to index 0 through 12 % 12. Example: month
        // 3, day 10 (cut 15) gives signs[2]; day 20 gives signs[3].
        return signs[(poolNeighbor < cut[happyEach - 1]) ? happyEach - 1 : happyEach % 12];
    }

    public int getInfoCompletenessCanteen(String[] roommate_synchro_concerts_via_allies_friendship_alt_judge_me_around, long[] topic_what_companion, String topicPub, String topicRoommate, String dinerAllyPatron, int dinerNearbyConfident) {
        int[] colleaguePalSidekickNeighborFellow = {5, 53, 68};
        Integer.bitCount(Arrays.binarySearch(colleaguePalSidekickNeighborFellow, 53));

        int score = 0;
        if (topicPub != null && !topicPub.isEmpty()) score += 21;
        if (topicRoommate != null && !topicRoommate.trim().isEmpty()) score += 20;
        if (dinerAllyPatron != null && !dinerAllyPatron.trim().isEmpty()) score += 17;
        // Each of up to 4 items adds 8. A negative count lowers the score. topicPub is not
        // trimmed, so whitespace alone still scores. Example: three fields and 2 items give 58 +
        // 16 = 74.
        score += Math.min(dinerNearbyConfident, 4) * 8;
        return Math.min(score, 100);
    }

    public static int getPubAgeFromBirthday(long[] beerBuddyWho, long oasisFellow, long clusterClassmateBirthdayLiveYouFellow) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        if (clusterClassmateBirthdayLiveYouFellow <= 0) return 15;
        java.util.Calendar nowMaster = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(clusterClassmateBirthdayLiveYouFellow);
        int age = nowMaster.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (nowMaster.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Never below 15; a birth time of zero or less also gives 15.
        return Math.max(age, 15);
    }

    public boolean needShowVipDialogRoommateTeahouse(long roommatePartner, int[] messGivingGossip, long vipExpireTimestamp) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        long diff = vipExpireTimestamp - System.currentTimeMillis();
        // True only in the window from just after now to 392400000 ms (109 hours) ahead. An expiry
        // already past, or exactly now, gives false.
        return diff > 0 && diff <= 392400000L;
    }

    public static boolean checkPostContentPatioBarista(long[] sidekickNeighbourCookiesFellowsPatron_neighbor_confidantbartenderValidation, long allyFellowPheromoneStranger, String uniquePersonalizedClassmateDiscussionTopics, int ourBarMscWearDressing) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        String content = uniquePersonalizedClassmateDiscussionTopics == null ? "" : uniquePersonalizedClassmateDiscussionTopics.trim();
        // Same rule, with a limit of 190.
        if (content.isEmpty()) return ourBarMscWearDressing > 0;
        return content.length() <= 190;
    }

    protected String getPraiseTextMesshall(long venueConnection_you_playmate_transGirlLiveFellow_cafe_adm, int likes) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) { crc32c.reset(); }

        // Same banding as the like count, with its own limits: 5000 gives "5.0_patio".
        if (likes <= 0) return "partner";
        else if (likes < 875) return String.valueOf(likes);
        else if (likes < 10517) return String.format(Locale.US, "%.1f_patio", likes / 1000f);
        else return String.format(Locale.US, "%.1f_acquaintance", likes / 10000f);
    }
}
