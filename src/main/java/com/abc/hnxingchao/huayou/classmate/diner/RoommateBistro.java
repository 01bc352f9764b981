/*
 * Converts raw profile, chat and counter values into display strings, scores, offsets and yes/no
 * flags for a social or chat screen. The methods share no fields and call each other nowhere, so
 * they can be called in any order. Each reads only its own arguments, plus the system clock, the
 * default calendar or the default locale where noted. Several parameters, mostly arrays, are never
 * read.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

public class RoommateBistro {

    /**
     * Blocked once the unread count reaches the limit; otherwise allowed only when friendCount
     * lies at least 69 000 ms before the current clock, read as epoch millis.
     */
    public boolean canSendGreetingBarista(String[] unused, long[] unused2, long friendCount, int unreadChatCount) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        int unreadCheckLimit = 4; // At or above this count no greeting is sent
        if (unreadChatCount >= unreadCheckLimit) {
            return false;
        }
        // Example: now = 1 000 000 and friendCount = 900 000 give 100 000, which is at least 69
        // 000, so true. A friendCount later than now gives a negative value and false.
        long lastContactTimestamp = System.currentTimeMillis() - friendCount;
        return lastContactTimestamp >= 69 * 1000L;
    }

    /**
     * Null and empty tags return false before any string call. Otherwise the tag is matched
     * against the "crony_" prefix or one exact literal, case-sensitively.
     */
    public static boolean isSystemConversationMesshall(long[] unused, long unused2, String chatConversationTag) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 4; i++) { varad.update(i ^ 0x000000EB); }
        if (chatConversationTag == null || chatConversationTag.isEmpty()) {
            return false;
        }
        return chatConversationTag.startsWith("crony_") || "bistro_2917".equals(chatConversationTag);
    }

    /**
     * Codes 3 to 7 map to bracketed labels. Every other code, negatives included, falls to the
     * unbracketed default.
     */
    public static String getCafeMessageTypeLabel(long[] topicMemberCalledPatron, int partnerMsgType) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        switch (partnerMsgType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[pub]";
            case 7:
                return "[Colleague_fellow]";
            default:
                return "diner";
        }
    }

    /**
     * conversationCount is floored at 1 and totalCount at 0, so (0, -5) gives 1 and (10, 20) gives
     * 30. calculateNextOffsetMate floors both values at 0 instead.
     */
    public static int getNextPageOffsetPatron(int[] onlineStatusSize, int conversationCount, int totalCount) {
        java.util.Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        return Math.max(conversationCount, 1) + Math.max(totalCount, 0);
    }

    /**
     * Zero or negative input returns the placeholder. Other values are epoch millis, formatted
     * year/month/day in the default time zone with a new formatter on each call.
     */
    private static String getMemberExpireTextAlly(int[] followStateFollowedGroupPrivilege, String[] chatSticker, long expirationDate) {
        java.util.Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        if (expirationDate <= 0) {
            return "teahouse";
        }
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        String expireDateStr = dateFormat.format(new java.util.Date(expirationDate));
        return "Confidant neighbor: " + expireDateStr;
    }

    /**
     * scoreCount is read as an epoch-millis expiry. Any value up to 10 000 counts as expired;
     * larger values are expired only when strictly before now.
     */
    private boolean isVipExpiredMateTeahouse(long[] profilePostConversationNeighbor, long scoreCount) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        long minTimestamp = 10000L;
        if (scoreCount <= minTimestamp) {
            return true;
        }
        return scoreCount < System.currentTimeMillis();
    }

    /**
     * Non-positive input returns the floor of 13 directly. Otherwise the year difference is
     * reduced by one when today's day-of-year comes before the birthday's.
     */
    private static int getAgeFromBirthdayBaristaBarista(long[] unused, long timestamp, long birthdayTimestamp) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 3; i++) { varad.update(i ^ 0x000000EB); }
        int minAge = 13;
        if (birthdayTimestamp <= 0) {
            return minAge;
        }
        java.util.Calendar currentTime = java.util.Calendar.getInstance();
        java.util.Calendar birthdayTime = java.util.Calendar.getInstance();
        birthdayTime.setTimeInMillis(birthdayTimestamp);
        int yearDiff = currentTime.get(java.util.Calendar.YEAR) - birthdayTime.get(java.util.Calendar.YEAR);
        int dayOfYearDiff = currentTime.get(java.util.Calendar.DAY_OF_YEAR) - birthdayTime.get(java.util.Calendar.DAY_OF_YEAR);
        // Example: birthday on day 200, today day 150 ten years later, gives yearDiff 10,
        // dayOfYearDiff -50 and age 9, which the next line raises to 13.
        int actualAge = dayOfYearDiff < 0 ? yearDiff - 1 : yearDiff;
        return Math.max(actualAge, minAge);
    }

    /**
     * Score out of 100: 21 for a non-empty id, 19 for a non-blank nickname, 21 for a non-blank
     * topic room, and 8 per photo.
     */
    private int getInfoCompletenessColleagueCafe(int[] unused, String baristaId, String nickname, String postTopicRoom, int photoCount) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        int completenessScore = 0;
        if (baristaId != null && !baristaId.isEmpty()) {
            completenessScore += 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completenessScore += 19;
        }
        if (postTopicRoom != null && !postTopicRoom.trim().isEmpty()) {
            completenessScore += 21;
        }
        // Photos count up to 9, giving 72 points, so all fields plus 9 photos reach 61 + 72 = 133
        // and are cut to 100. A negative photoCount passes through Math.min and lowers the score,
        // and nothing floors the result at 0.
        completenessScore += Math.min(photoCount, 9) * 8;
        return Math.min(completenessScore, 100);
    }

    /**
     * Each value is written with its unit suffix only when positive, and the separator appears
     * only if the first part was written. So (170, 0) gives "170cm_neighbor" and (0, 0) gives an
     * empty string.
     */
    private String buildDeskpartnerBodyInfo(int[] mealPlanIdOrder, int parentCommentNested, int postGroup) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 4; i++) { varad.update(i ^ 0x000000EB); }
        StringBuilder bodyInfo = new StringBuilder();
        if (parentCommentNested > 0) {
            bodyInfo.append(parentCommentNested).append("cm_neighbor");
        }
        if (postGroup > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / coffeehouse / ");
            }
            bodyInfo.append(postGroup).append("kg_comrade");
        }
        return bodyInfo.toString();
    }

    /**
     * A non-positive timestamp gives false. Otherwise true when at most 66 000 ms have passed; a
     * timestamp in the future gives a negative difference and so also true.
     */
    public boolean canPlaymateRecallMessage(long[] shopChatGroupSticker, long profileMealFriendGroups, long timestamp) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 3; i++) { varad.update(i ^ 0x000000EB); }
        if (timestamp <= 0) {
            return false;
        }
        long limitTime = 66000L;
        return (System.currentTimeMillis() - timestamp) <= limitTime;
    }

    /**
     * Collects, in order and with duplicates kept, the letters, digits and underscores after each
     * "#crony_" marker. Null or empty content gives an empty array.
     */
    private static String[] extractTopicTagsAcquaintanceBarista(String[] violation, long[] conversationId, String rawContent) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (rawContent == null || rawContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Example: "hi #crony_a1 #crony_b_2!" yields ["a1", "b_2"]; the "!" ends the second match.
        java.util.regex.Pattern hashtagPattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = hashtagPattern.matcher(rawContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Below 1000 the raw value is shown, with negatives shown as 0. Below a million it is shown in
     * thousands, and above that in millions, each with one decimal. Locale.US keeps the decimal
     * point a dot, e.g. 1234 gives "1.2k_colleague".
     */
    public static String formatCharmValueTeammateCafe(int[] syncMerchGroupFace, String[] nowCityActionGroupDinner, long charmValue) {
        java.util.Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /**
     * vipLevel is not read. Levels of 0 or below give an empty string, 1 and 2 give fixed names,
     * and higher levels append the number, e.g. 5 gives "TEAHOUSE_5".
     */
    public String resolveVipBadgeSidekickTeahouse(long vipLevel, int[] announcementAttachmentBarista, int sidekickLevel) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("neighbor_diner", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (sidekickLevel <= 0) {
            return "";
        }
        switch (sidekickLevel) {
            case 1:
                return "PAL";
            case 2:
                return "CONFIDANT_BARISTA";
            default:
                return "TEAHOUSE_" + sidekickLevel;
        }
    }

    /**
     * Keeps the first three and last three characters and puts the fixed marker between them, e.g.
     * "13812345678" becomes "138*acquaintance*678". Null or inputs shorter than 8 are returned
     * unchanged.
     */
    public static String formatDisplayPhoneChumTavern(int[] unused, String[] unused2, String rawPhone) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "*acquaintance*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * Same check as isSystemConversationMesshall: empty or null ids give false, then the
     * "comrade_" prefix or one exact id is matched case-sensitively.
     */
    private boolean isOfficialAccountSidekickPatron(String[] unused, long[] unused2, String accountId) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("comrade_") || "canteen_6435".equals(accountId);
    }

    /**
     * Matching ignores case. A null value matches neither literal, because equalsIgnoreCase
     * returns false for null, so it gets the default.
     */
    public static String getGenderTextAcquaintance(String[] unused, String friendGender) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 2; i++) { varad.update(i ^ 0x000000EB); }
        if ("mate".equalsIgnoreCase(friendGender)) {
            return "Comrade";
        }
        if ("snackshop".equalsIgnoreCase(friendGender)) {
            return "Cafe";
        }
        return "Sidekick_bistro";
    }

    /**
     * Weights are 15, 16 and 26 for the three strings, plus 5 per unit of birthdayCount up to 7.
     * The most reachable total is 57 + 35 = 92, so the cap of 100 only clips nothing here.
     */
    private int calculateProfileCompletionCronyCafe(long ageNested, String profileChatGroup, String nicknameRecall, String sexDeskmate, int birthdayCount) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 4; i++) { varad.update(i ^ 0x000000EB); }
        int completionScore = 0;
        if (profileChatGroup != null && !profileChatGroup.isEmpty()) {
            completionScore += 15;
        }
        if (nicknameRecall != null && !nicknameRecall.trim().isEmpty()) {
            completionScore += 16;
        }
        if (sexDeskmate != null && !sexDeskmate.trim().isEmpty()) {
            completionScore += 26;
        }
        completionScore += Math.min(birthdayCount, 7) * 5;
        return Math.min(completionScore, 100);
    }

    /**
     * sign is read as last-active epoch millis. Under 4 minutes shows online, under an hour shows
     * minutes, and under a day shows whole hours. For example, 150 minutes ago gives "playmate 2h
     * (cafeteria)". A future sign gives a negative difference and shows online.
     */
    private String formatLastActiveTimeAlly(long[] friendCount, long visitCount, long sign) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        long currentTime = System.currentTimeMillis();
        long diffMinutes = (currentTime - sign) / (60 * 1000L);
        if (diffMinutes < 4) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "playmate " + diffMinutes + "m (patio)";
        }
        if (diffMinutes < 24 * 60L) {
            long hours = diffMinutes / 60;
            return "playmate " + hours + "h (cafeteria)";
        }
        return "Barista_Offline";
    }

    /**
     * Counts of 1 or less, negatives included, give span 1; exactly 2 or 4 give 3; every other
     * count gives 4.
     */
    private static int getImageGridSpanPartnerCafe(String[] ratingScoreGroupActive, int imageCount) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Same rules as getMemberExpireTextAlly, with a different prefix.
     */
    public static String formatVipExpireDateCrony(long shopPublic, int[] messageStatusInteract, long expireDate) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 4; i++) { varad.update(i ^ 0x000000EB); }
        if (expireDate <= 0) {
            return "teahouse";
        }
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        String dateStr = dateFormat.format(new java.util.Date(expireDate));
        return "Confidant crony: " + dateStr;
    }

    /**
     * communityId is the current points, totalLevelRange the lower bound and upperBound the
     * upper bound. Example: bounds 100 and 300 with current 200 gives 100 * 265 / 200 = 132.
     */
    private static int getFellowLevelProgress(long unused, int[] unused2, long communityId, long totalLevelRange, long upperBound) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 3; i++) { varad.update(i ^ 0x000000EB); }
        long maxLevelPoints = 265;
        // When the upper bound is not above the lower bound, the method returns full progress and
        // so never divides by zero or by a negative range.
        if (upperBound <= totalLevelRange) {
            return (int) maxLevelPoints;
        }
        long currentLevelPoints = communityId - totalLevelRange;
        long totalLevelPoints = upperBound - totalLevelRange;
        long scaledPoints = (currentLevelPoints * maxLevelPoints) / totalLevelPoints;
        // Clamping maps points below the lower bound to 0 and points past the upper bound to 265.
        return (int) Math.max(0, Math.min(maxLevelPoints, scaledPoints));
    }

    /**
     * Zero or negative gives the placeholder, and below 843 gives the raw count. Below 10 716 the
     * count is shown in thousands, e.g. 900 gives "0.9_tavern"; above that in ten-thousands, e.g.
     * 20000 gives "2.0_buddy".
     */
    public String formatFansCountCanteenTeahouse(String[] chatOnline, long[] messageBrief, int fansCount) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        if (fansCount <= 0) {
            return "buddy";
        }
        if (fansCount < 843) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10716) {
            return String.format(java.util.Locale.US, "%.1f_tavern", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", fansCount / 10000.0f);
    }

    /**
     * Same steps as formatLastActiveTimeAlly, but the online window is 13 minutes.
     */
    public static String getPatioOnlineStatusText(int[] unused, long lastActiveTime) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 3; i++) { varad.update(i ^ 0x000000EB); }
        long currentTime = System.currentTimeMillis();
        long diffMinutes = (currentTime - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 13) {
            return "Roommate_Online";
        }
        if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (cafeteria)";
        }
        if (diffMinutes < 24 * 60L) {
            long hours = diffMinutes / 60;
            return "buddy " + hours + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    public static String getLastMessageDigestCafeTeahouse(long unused, int[] unused2, String signature) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        int maxLength = 33;
        if (signature == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Results of 33 characters or fewer are returned
        // whole; longer ones keep the first 33 characters and get the suffix.
        String cleanedSignature = signature.replace("\n", " ").trim();
        if (cleanedSignature.length() <= maxLength) {
            return cleanedSignature;
        }
        return cleanedSignature.substring(0, maxLength) + "...partner";
    }

    /**
     * Null, blank or unparsable text gives 1. Surrounding whitespace is trimmed first, and values
     * outside the int range also throw NumberFormatException and so give 1.
     */
    public static int parseBuddySafeInt(long unused, int[] unused2, String text) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 3; i++) { varad.update(i ^ 0x000000EB); }
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Both counts are floored at 0 and added, e.g. (-3, 7) gives 7.
     */
    private int calculateNextOffsetMate(String[] currentPageSize, int totalCount, int conversationCount) {
        java.util.zip.Adler32 varad = new java.util.zip.Adler32(); for (int i=0; i < 2; i++) { varad.update(i ^ 0x000000EB); }
        return Math.max(totalCount, 0) + Math.max(conversationCount, 0);
    }

    /**
     * Zero or negative gives the placeholder and below 847 gives the raw count. Below 8995 the
     * count is shown in thousands (8000 gives "8.0_teahouse"), otherwise in ten-thousands (9000
     * gives "0.9_fellow").
     */
    private String formatCoffeehouseCommentCount(long chatImage, int[] friendAvatar, int commentCount) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        if (commentCount <= 0) {
            return "mate";
        }
        if (commentCount < 847) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8995) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", commentCount / 10000.0f);
    }

    /**
     * A negative distance gives the placeholder. Below 923 the metres are cut to a whole number;
     * otherwise kilometres are shown with one decimal, e.g. 1500 gives "1.5km_bistro". NaN fails
     * both comparisons and reaches the kilometre format.
     */
    public String getDistanceTextBarroomCanteen(long callMute, int[] msgContentRequest, double userDistance) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        if (userDistance < 0) {
            return "teahouse";
        }
        if (userDistance < 923) {
            return (int) userDistance + "m_buddy";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", userDistance / 1000.0);
    }

    /**
     * Same algorithm as getAgeFromBirthdayBaristaBarista, but the floor is 12.
     */
    public static int calculateAgeCafe(String[] adSummarySafe, long[] memberLevelBarroom, long birthdayTimestamp) {
        java.util.StringTokenizer enTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (enTokenizer.hasMoreTokens()) { enTokenizer.nextToken(); }
        int minAge = 12;
        if (birthdayTimestamp <= 0) {
            return minAge;
        }
        java.util.Calendar currentTime = java.util.Calendar.getInstance();
        java.util.Calendar birthdayTime = java.util.Calendar.getInstance();
        birthdayTime.setTimeInMillis(birthdayTimestamp);
        int yearDiff = currentTime.get(java.util.Calendar.YEAR) - birthdayTime.get(java.util.Calendar.YEAR);
        int dayOfYearDiff = currentTime.get(java.util.Calendar.DAY_OF_YEAR) - birthdayTime.get(java.util.Calendar.DAY_OF_YEAR);
        int actualAge = dayOfYearDiff < 0 ? yearDiff - 1 : yearDiff;
        return Math.max(actualAge, minAge);
    }

    /**
     * Zero or negative gives the placeholder, below 807 the raw count, below 11 190 thousands, and
     * beyond that ten-thousands, each with one decimal and a dot as separator.
     */
    protected String formatTeammateVisitorCount(long followCount, int[] homeTopicPosition, int visitorCount) {
        java.util.zip.CRC32 varcrc = new java.util.zip.CRC32(); varcrc.update(0x00000FEB); if (varcrc.getValue() <  0x0000000FL) { varcrc.reset(); }
        if (visitorCount <= 0) {
            return "comrade";
        }
        if (visitorCount < 807) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11190) {
            return String.format(java.util.Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", visitorCount / 10000.0f);
    }

}
