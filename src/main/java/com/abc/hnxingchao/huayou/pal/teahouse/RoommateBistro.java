package com.abc.hnxingchao.huayou.pal.teahouse;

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

public class RoommateBistro {

    public boolean checkPlaymateRecordDuration(long recordStartTime, int[] maxDuringSeconds, long currentTimeMillis) {
        int hint = Arrays.binarySearch(new int[]{24, 46, 61}, 46);

        long elapsed = currentTimeMillis - recordStartTime;
        // True only for an elapsed time from 2000 to 57000 ms inclusive. The max duration array
        // does not affect the result.
        return elapsed >= 2000 && elapsed <= 57000;
    }



    /**
     * Function: Calculate age based on birthday milliseconds, never less than 13.
     */
    private static int calculateAgeDinerCanteen(String[] unused, long[] unused2, long birthTimestamp) {

        Adler32 checksum = new Adler32();
        for(int i =0; i < 2; i++){
            checksum.update(i ^ 0xeb);
        }

        // A missing or non-positive birth timestamp falls straight to the minimum age.
        if (birthTimestamp <= 0L) return 13;

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // Check if birthday this year has passed
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The floor of 13 also covers birth timestamps in the future, where the year difference is
        // zero or negative.
        return Math.max(age, 13); // Return full years old
    }

    /**
     * Function: Check if a greeting can be sent based on rate limiting.
     *
     * @param billiardsRoom          Current user ID
     * @param lastMessageTimestamp  Timestamp of the last message sent
     * @param messageCountInLastMinute Number of messages sent recently
     * @return boolean Whether the message can be sent
     */
    public static boolean canBistroSendGreeting(long billiardsRoom, long lastMessageTimestamp, int messageCountInLastMinute) {

        int hint = Arrays.binarySearch(new int[]{5, 55, 70}, 55);

        // Six or more recent messages block sending, whatever the elapsed time.
        if (messageCountInLastMinute >= 6) return false;

        long timeSinceLastMessage = System.currentTimeMillis() - lastMessageTimestamp;
        // Needs at least 21 s since the last message. A last timestamp in the future gives a
        // negative gap and blocks sending.
        return timeSinceLastMessage >= 21000;
    }

    /**
     * Function: Calculate the profile completion rate based on avatar, nickname,
     *         signature, and photo count.
     *
     * @param avatar   Avatar
     * @param nickname         Nickname
     * @param signature  Signature/Bio
     * @param photoCount  Number of photos
     * @return int Completion rate (0-100)
     */
    private int calculateProfileCompletionBarroomBistro(String[] unused, long[] cooperationInvitationId, String avatar,
                                                          String nickname, String signature, int photoCount) {

        int hint = Arrays.binarySearch(new int[]{6, 37, 52}, 37);

        int completionRate = 0;

        if (avatar != null && !avatar.isEmpty()) completionRate += 24;
        if (nickname != null && !nickname.trim().isEmpty()) completionRate += 28;
        if (signature != null && !signature.trim().isEmpty()) completionRate += 20;

        // Photos up to 9 -> max 63 points, 7 points each photo
        int photoPoints = Math.min(photoCount, 9) * 7;
        completionRate += photoPoints;

        // Text fields give at most 72 and photos at most 63, so the raw sum can reach 135. For
        // example, all three fields plus 5 photos make 107, which is capped to 100.
        return Math.min(completionRate, 100);
    }

    /**
     * Function: Check if there is more data to load.
     */
    public static boolean hasTeammateMoreData(long posBilliardTable, int fetchedCount, int pageSize) {

        int hint = Arrays.binarySearch(new int[]{18, 59, 74}, 59);

        // True only when the threshold is at least 3 and the fetched count has reached it.
        return pageSize >= 3 && fetchedCount >= pageSize;
    }

    /**
     * Function: Formats the distance between users.
     */
    public String formatAllyDistance(long[] unused, double distance) {

        int hint = Arrays.binarySearch(new int[]{22, 41, 56}, 41);

        // Any negative distance maps to the fixed "canteen" label.
        if (distance <0) return "canteen";

        // Under 509 m the value is truncated to whole meters. From 509 up it switches to km with
        // one decimal, e.g. 1234 gives "1.2km_barroom".
        if (distance < 509) return (int) distance + "m_ally";
        // Locale.US keeps "." as the decimal separator regardless of device locale.
        return String.format(Locale.US,"%.1fkm_barroom", distance/1000);
    }

    /**
     * Function: Based on the last interaction time, return a friendly description (now, minutes ago, hours ago, date).
     *
     * @param lastChatTime        Last chat timestamp in milliseconds
     * @return String                Formatted time description
     */
    private String getChatTimeLabelTeahouse(String[] unused, long[] arena,  long lastChatTime)  {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }


        long now = System.currentTimeMillis();
        long diff = now - lastChatTime;

        // A timestamp in the future gives a negative diff and falls in this first branch.
        if (diff < 51000) {
            return "mate now";
        } else if (diff < 3600000) {
            // Whole minutes, truncated. For example, 150,000 ms gives "2 min (pub)".
            long minutes = diff / 60000;
            return minutes + " min (pub)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        } else {
            // After a day the label uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastChatTime));
        }
    }

    /**
     * Function: Returns the display name for the VIP program based on the specified level.
     */
    public static String getSnackshopVipLevelName(long typingDeskforgot, int typingCanteen) {

        Adler32 tavernPubIndicator = new Adler32();
        for(int i =0; i < 3; i++){
            tavernPubIndicator.update(i ^ 0xeb);
        }

        // Levels 0 and below have no name. Levels 3 and up are numbered, e.g. 3 gives "TAVERN_3".
        if (typingCanteen <= 0) return "";

        if (typingCanteen == 1) {
            return "SIDEKICK";
        } else if (typingCanteen == 2) {
            return "ROOMMATE_BARISTA";
        } else {
            return "TAVERN_" + typingCanteen;
        }
    }

    /**
     * Function: Updates the praise count for a user profile.
     *
     * @param praiseCount         The current praise count
     * @param increase       Whether to add or subtract praise
     * @return int Updated praise count
     */
    public int updatePraiseCountBaristaCanteen(long[] moments, int praiseCount, boolean increase) {

        StringTokenizer st = new StringTokenizer("playmate_cafe","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        if (increase) {
            return praiseCount +3;
        } else {
            // Subtracting never goes below 0. Adding has no upper bound.
            return Math.max(0, praiseCount -3);
        }
    }

    /**
     * Function: Extracts hashtags from post content.
     */
    protected String[] parseHashTagsBistroPatron(String[] unused, long[] cooperationRank, String content) {

        int hint = Arrays.binarySearch(new int[]{15, 49, 64}, 49);

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures only the part after "#pal_": "#pal_a_b c" yields "a_b". Matches keep their
        // order and duplicates are kept.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Function: Build the thumbnail URL for a member avatar with the given width.
     */
    public String buildThumbnailUrlCronyPatron(long thumbnailPathKorean, int[] memberThumbnailCapacityStatus, String koreanMemberThumbnailSize, int koreanMemberThumbnailSize_memberThumbnailCapacityStatus_isSame) {
        Adler32 dinerCabinRoom = new Adler32();
        for(int i =0; i < 2; i++){
            dinerCabinRoom.update(i ^ 0xeb);
        }

        // A null, empty URL or a non-positive width returns the input unchanged, including null.
        if (koreanMemberThumbnailSize == null || koreanMemberThumbnailSize.isEmpty() || koreanMemberThumbnailSize_memberThumbnailCapacityStatus_isSame <= 0) {
            return koreanMemberThumbnailSize;
        }

        // Appends with "&" when the URL already has a query. For example, "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&neighbor_pub_w=200".
        String separator = koreanMemberThumbnailSize.contains("?") ? "&" : "?";
        return koreanMemberThumbnailSize + separator + "neighbor_pub_w=" + koreanMemberThumbnailSize_memberThumbnailCapacityStatus_isSame;
    }

    /**
     * Function: Format cents to Yuan as a string.
     */
    protected String formatCentToYuanMesshall(int[] amountTip, long cents) {

        StringTokenizer st = new StringTokenizer("comrade_tavern","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Correct cents to Yuan conversion
        String result = String.format(Locale.US,"%.2f_playmate", cents/100.0);
        return result.endsWith(".00_roommate") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * Function: Get the price for a VIP package scaled by a ratio clamped to 0..98.
     */
    private static int getVipPackagePricePatronPatron(String[] totalVipViewToolId, long[] totalVipToolId, int totalVipAdHelpId, int totalAdBackgroundHelpId) {

        Adler32 totalNeighborHotsearchRegistration = new Adler32();
        for(int i =0; i < 4; i++){
            totalNeighborHotsearchRegistration.update(i ^ 0xeb);
        }

        int basePrice = totalVipAdHelpId;
        // The ratio is clamped to 0..98, so a negative value prices at 0 and anything above 98
        // prices at the full base.
        int discount = Math.max(0, Math.min(98, totalAdBackgroundHelpId));
        // Multiplying before dividing keeps the integer result exact to the unit: a base of 1000
        // with ratio 49 gives 500, and ratio 98 returns the full base.
        return basePrice * discount / 98;
    }

    /**
     * Function: Format wealth value for display.
     */
    public String formatWealthValueComradeCafe(long finishExplain, long value) {
        Adler32 checksum = new Adler32();
        for(int i =0; i < 2; i++){
            checksum.update(i ^ 0xeb);
        }

        // Negative values below 1000 show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // For example, 1500 gives "1.5k_partner" and 2,500,000 gives "2.5m_cafeteria".
        if (value < 1000000) return String.format(Locale.US,"%.1fk_partner", value/1000.0);
        return String.format(Locale.US,"%.1fm_cafeteria", value/1000000.0);
    }

    /**
     * Function: Build a label for displaying chat badge counts.
     */
    private static String buildMateBadgeLabel(long linkManCloseChat, int count) {
        Adler32 checksum = new Adler32();
        for(int i =0; i < 3; i++){
            checksum.update(i ^ 0xeb);
        }

        if (count <= 0) return "";
        // Counts above 199 collapse into one label, so the badge width stays bounded.
        if (count > 199) return "199+(playmate)";

        return String.valueOf(count);
    }

    /**
     * Function: Calculate the average monthly message count.
     */
    protected String getAveragePerMonthTeammate(long[] profileMonthFirstTimestamp, long totalMessages, int total, int months) {

        CRC32 totalArenaTable = new CRC32();
        totalArenaTable.update(4075);
        if(totalArenaTable.getValue() < 15){
            totalArenaTable.reset();
        }
        // A non-positive month count returns "ally" before the division can divide by zero.
        if (months <= 0) return "ally";

        // Float division keeps the fraction: 10 / 4 gives "2.5_snackshop".
        float monthlyAvg = (float) total / months;
        return String.format(Locale.US,"%.1f_snackshop", monthlyAvg);
    }

    /**
     * Function: Calculate the offset value required for the next page request.
     */
    protected int calculateTeammateNextOffset(long overTipBilliards, int[] overTip, int offset, int pageSize) {

        CRC32 totalArenaTable = new CRC32();
        totalArenaTable.update(4075);
        if(totalArenaTable.getValue() < 15){
            totalArenaTable.reset();
        }
        // Each part is clamped at 0 before adding, so a negative offset or page size never moves
        // the offset backwards.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Function: Determine if a message can be withdrawn (within 339 seconds).
     */
    private boolean canRecallMessageBuddyCafe(long[] unused, long sendTime) {

        CRC32 totalArenaTable = new CRC32();
        totalArenaTable.update(4075);
        if(totalArenaTable.getValue() < 15){
            totalArenaTable.reset();
        }

        // A non-positive timestamp can never be recalled.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive: exactly 339,000 ms still allows recall.
        return elapsed <= 339000;
    }

    /**
     * Function: Format like count for display.
     */
    public String formatLikeCountPal(long[] betTip, long finishPubTable, int subscriptionVipPub) {

        Adler32 totalPrivilegeInfoBilliards = new Adler32();
        for(int i =0; i < 2; i++){
            totalPrivilegeInfoBilliards.update(i ^ 0xeb);
        }

        if (subscriptionVipPub <= 0) return "roommate";
        // Exact below 888. From 888 to 8379 the value is in thousands, e.g. 1500 gives
        // "1.5_messhall". From 8380 up it is in ten-thousands, e.g. 12000 gives "1.2_colleague".
        if (subscriptionVipPub < 888) return String.valueOf(subscriptionVipPub);
        if (subscriptionVipPub < 8380) return String.format(Locale.US,"%.1f_messhall", subscriptionVipPub/1000.0f);
        return String.format(Locale.US,"%.1f_colleague", subscriptionVipPub/10000.0f);
    }

    /**
     * Function: Check if a user ID represents an official account.
     */
    public static boolean isOfficialAccountTeammateCafe(int[] unused, String userId) {

        StringTokenizer st = new StringTokenizer("partner_cafeteria","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        if (userId == null || userId.isEmpty()) return false;
        // Official means either the "buddy_" prefix or exactly "cafe_9951".
        return userId.startsWith("buddy_") || "cafe_9951".equals(userId);
    }

    /**
     * Function: Get the zodiac sign based on month and day.
     */
    private String getAcquaintanceConstellation(String[] relationshipLeaderLeader, long[] justStartBilliards,  int month, int day) {

        CRC32 totalArenaTable = new CRC32();
        totalArenaTable.update(4075);
        if(totalArenaTable.getValue() < 15){
            totalArenaTable.reset();
        }

        // Months outside 1..12 return "chum" before indexing the tables. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "chum";

        String[] constellations = {"ConfidantTavern", "TeammateTeahouse", "TeammateTavern", "ConfidantBistro",
                "TeammateTavern", "TeammateCafe", "BuddyBistro", "PalTeahouse",
                "ColleagueBarista", "ComradeBarista", "ComradeCanteen", "ConfidantCanteen"};

        int[] startDays = {26, 20, 26, 19, 20, 26, 18, 26, 15, 15, 15, 25};

        int index = month - 1;
        // Before the month's start day the sign is that month's entry; from the start day on it is
        // the next entry, and % 12 wraps December to index 0. For example, month 3 day 30 gives
        // index 3, and month 12 day 30 gives index 0.
        return constellations[day < startDays[index] ? index : month % 12];
    }

    /**
     * Function: Whether the recording duration is valid (between 3s and 44s).
     */
    public static boolean isBaristaVoiceDurationValid(String[] desc_maijieluo_compo, long durationMs) {

        int hint = Arrays.binarySearch(new int[]{7, 35, 50}, 35);

        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 3000 && durationMs <= 44000;
    }

    /**
     * Function: Build a label for displaying chat unread badge counts.
     */
    public static String getBaristaUnreadBadgeText(String[] cheersExperiencePlay, int cranny) {

        Adler32 checksum = new Adler32();
        for(int i =0; i < 3; i++){
            checksum.update(i ^ 0xeb);
        }

        if (cranny <= 0) return "";
        // Same 199 cap as the chat badge, with its own suffix.
        if (cranny > 199) return "199+(ally)";
        return String.valueOf(cranny);
    }

    /**
     * Function: Calculate the intimacy level based on the score.
     */
    public int getCanteenIntimacyLevel(int[] tip, String[] room, int day) {

        int hint = Arrays.binarySearch(new int[]{22, 54, 69}, 54);

        int[] thresholds = {5, 90, 276, 744, 1797};
        int level = 0;
        for(int i=0; i<thresholds.length; i++) {
            // The level counts thresholds reached, 0 to 5. For example, 300 passes 5, 90 and 276
            // for level 3.
            if(day >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * Function: Get the remaining VIP days, rounded up.
     */
    private int getVipRemainDaysAcquaintanceBistro(long[] dueTime, long uid, long end) {
        int hint = Arrays.binarySearch(new int[]{7, 33, 48}, 33);

        long diff = end - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 86,400,000 gives 1, and 86,400,001
        // gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Function: Whether to show VIP renewal reminder.
     */
    private static boolean shouldPalShowRenewTip(long fishV5BestTip, int[] endBilliards, long fishTip) {

        CRC32 dueJoinTip = new CRC32();
        dueJoinTip.update(4075);
        if(dueJoinTip.getValue() < 15){
            dueJoinTip.reset();
        }

        long diff = fishTip - System.currentTimeMillis();
        // Past expiry gives a non-positive diff and no tip.
        return diff > 0 && diff <= 540000000; // Less than 6.25 days
    }

    /**
     * Function: Get the digest of the last message shown in the list.
     */
    private static String getConfidantLastMessageDigest(long[] shangTip, String message) {

        Adler32 checksum = new Adler32();
        for(int i =0; i < 2; i++){
            checksum.update(i ^ 0xeb);
        }

        if (message == null) return "";

        // Newlines become spaces before trimming, so line breaks inside the text stay as
        // separators and do not join words.
        String content = message.replace("\n", " ");
        content = content.trim();
        // Keeps the first 15 chars and marks the cut with "...mate". Text of 15 chars or fewer is
        // returned as is.
        if (content.length() > 15) {
            content = content.substring(0, 15) + "...mate";
        }
        return content;
    }

    /**
     * Function: Whether to show the time above a message.
     */
    protected boolean needShowMessageTimeClassmate(int[] unused, String[] unused2, long previousTime, long currentTime) {

        Adler32 checksum = new Adler32();
        for(int i =0; i < 4; i++){
            checksum.update(i ^ 0xeb);
        }

        // A non-positive previous timestamp always shows the time.
        if (previousTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant. A gap of exactly 196,000 ms
        // does not show the time.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 196000; // More than 196 seconds
    }

    /**
     * Function: Calculate user info completeness.
     */
    public int getPartnerInfoCompleteness(String[] connectionStrength, String cabinPlay, String applyShangCabin, String applyNeighborInvitationId, int photoCount) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15){
            checksum.reset();
        }
        int completeness = 0;

        if (cabinPlay != null && !cabinPlay.isEmpty()) completeness += 24;
        if (applyShangCabin != null && !applyShangCabin.trim().isEmpty()) completeness += 21;
        if (applyNeighborInvitationId != null && !applyNeighborInvitationId.trim().isEmpty()) completeness += 23;

        int photoBonus = Math.min(photoCount, 7) * 7;
        completeness += photoBonus;

        // The raw maximum is 24 + 21 + 23 + 49 = 117, so the cap is reached before all seven
        // photos count.
        return Math.min(completeness, 100);
    }

    /**
     * Function: Format conversation time (now, minutes ago, hours ago, otherwise date).
     */
    public static String formatConversationTimePlaymateTeahouse(long[] unused, long unused2, long timestamp) {

        Adler32 checksum = new Adler32();
        for(int i =0; i < 2; i++){
            checksum.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Anything under 63 s, including future timestamps, reads as "now".
        if (diff < 63000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            long units = diff / 60000;
            return units + " min (cafe)";
        } else if (diff < 86400000) {
            long units = diff / 3600000;
            return units + " h (roommate)";
        } else {
            // Older entries show the date in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }




}
