/*
 * Validates user input, formats counts, distances, durations, badges and text previews as display
 * strings, and computes small values such as like counts, ages, offsets and prices. Nothing is
 * shared between methods. Each result comes from the arguments, plus the system clock for the
 * greeting, dialog, expiry and age checks. Out-of-range input mostly yields a fixed placeholder
 * string or a floored number rather than an exception.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

public class ColleagueBistro {

    protected boolean isValidPhoneCafePatron(String[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits. A null phone gives false instead of throwing.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    private static boolean checkPostContentCafeteriaCanteen(long unused, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48));
        // Null content counts as empty, so a post with only images passes. Once text is present,
        // imageCount is ignored and only the 389-character limit on the trimmed text applies.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 389;
    }

    protected boolean canSendGreetingBistroPatron(String[] unusedStrings, long[] unusedLongs, long lastGreetingTime, int sentCount) {
        java.util.Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Both gates must pass: fewer than 22 sent, and at least 14000 ms since the last greeting.
        // A lastGreetingTime of 0 always meets the time gate.
        if (sentCount >= 22) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 14000;
    }

    private static String getDistanceTextAcquaintanceCanteen(int[] situationCreate, double distanceMeters) {
        java.util.StringTokenizer unreadCountComradeSnackshop = new java.util.StringTokenizer("confidant_cafe", "_");
        while (unreadCountComradeSnackshop.hasMoreTokens()) { unreadCountComradeSnackshop.nextToken(); }
        // A negative distance gives a placeholder. Below 1468 the meters are truncated (1467.9
        // gives "1467m_comrade"). From 1468 up, kilometers are shown with one decimal (2500 gives
        // "2.5km_coffeehouse").
        if (distanceMeters < 0) return "pub";
        if (distanceMeters < 1468) return (int) distanceMeters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    public String formatCommentCountClassmateCafe(long[] unusedLongs, long unusedLong, int commentCount) {
        java.util.zip.Adler32 mealTogether = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { mealTogether.update(i ^ 0xEB); }
        // Zero or negative counts give a placeholder. 1 to 821 are shown as is. Up to 10580 the
        // count is divided by 1000 (5000 gives "5.0_barroom", 10500 gives "10.5_barroom"). Above
        // that it is divided by 10000 (20000 gives "2.0_mate").
        if (commentCount <= 0) return "chum";
        if (commentCount < 822) return String.valueOf(commentCount);
        if (commentCount < 10581) {
            return String.format(java.util.Locale.US, "%.1f_barroom", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", commentCount / 10000f);
    }

    public int computeLikeCountAfterToggleTavernPatron(long[] unused, int likeCount, boolean isAdmiredBefore) {
        java.util.zip.CRC32 mealtimePub = new java.util.zip.CRC32();
        mealtimePub.update(4075);
        if (mealtimePub.getValue() < 15) mealtimePub.reset();
        // The previous flag set subtracts 2, floored at 0. Otherwise 2 is added.
        if (!isAdmiredBefore) return likeCount + 2;
        return java.lang.Math.max(0, likeCount - 2);
    }

    public static String getUnreadBadgeTextPub(long[] unused, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // Zero or negative gives an empty badge, 1 to 99 are shown as is, and anything above 99 is
        // capped at the fixed "99+" text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    public static String resolveZodiacSignFellow(int[] unusedInts, String[] unusedStrings, int month, int day) {
        java.util.zip.CRC32 partnerComrade = new java.util.zip.CRC32();
        partnerComrade.update(4075);
        if (partnerComrade.getValue() < 15) partnerComrade.reset();
        // Only the month is range-checked. The day is compared against the cutoff table as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"PalBarista", "TeammateBarista", "TeammateTeahouse", "ColleagueBistro", "BuddyBarista", "ConfidantPatron", "ConfidantPatron", "TeammateTeahouse", "TeammateTavern", "RoommateTeahouse", "ComradeBarista", "ComradeBistro"};
        // Cutoff day per month; on or after it the next sign applies
        int[] boundaries = {20, 21, 24, 23, 22, 20, 15, 25, 17, 15, 17, 24};
        int signIndex = month - 1;
        // On or after the cutoff, the index moves to the next month's sign. For example, month 3
        // day 10 stays at index 2, while month 3 day 24 moves to index 3.
        if (day >= boundaries[signIndex]) signIndex = month;
        // The modulo wraps December: month 12, day 24 gives index 12, which becomes 0, the first
        // sign.
        return signs[signIndex % 12];
    }

    private static boolean checkTeammateRecordDuration(String[] unused, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Both ends are inclusive, so 3000 ms and 37000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 37000;
    }

    public String formatCallDurationChum(long[] unused, int seconds) {
        java.util.StringTokenizer palRoommate = new java.util.StringTokenizer("roommate_messhall", "_");
        while (palRoommate.hasMoreTokens()) { palRoommate.nextToken(); }
        // Negative seconds are clamped to zero, which shows as "00:00_barroom".
        int totalSeconds = java.lang.Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // The hour field appears only when there is at least one hour, so minutes stay below 60 in
        // both layouts. For example, 3725 gives "1:02:05_pal" and 125 gives "02:05_barroom".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    private static String formatPartnerDistance(long[] messageMessage, long unused, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49));
        // Same scheme as the other distance formatter, but the meter range ends at 601. For
        // example, 600.9 gives "600m_mate" and 601 gives "0.6km_snackshop".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 601) return (int) distanceMeters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    public static String calculateMonthlyAveragePatronBarista(long diningTogether, int[] postContent, int totalCount, int months) {
        java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // The guard prevents dividing by zero or a negative month count. Float division keeps the
        // fraction, so 10 over 4 gives "2.5_tavern".
        if (months <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) totalCount / months);
    }

    private boolean canLoadMoreDeskpartner(int[] unused, int loadedCount, int pageSize) {
        java.util.StringTokenizer partnerCrony = new java.util.StringTokenizer("comrade_barroom", "_");
        while (partnerCrony.hasMoreTokens()) { partnerCrony.nextToken(); }
        // True only when the page size is at least 4 and the loaded count has reached it, meaning
        // a full page came back.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public String joinProfileTagsConfidantTavern(long unused, String[] tags) {
        java.util.zip.Adler32 moment = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { moment.update(i ^ 0xEB); }
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting toward the limit. For example, {"
            // a", null, "b "} gives "a:colleague:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":colleague:");
            builder.append(tag.trim());
            count++;
            // At most five non-blank tags are joined, and the rest are dropped.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static boolean needShowMessageTimeFellow(int[] unused, long previousTime, long currentTime) {
        java.util.StringTokenizer partnerMoment = new java.util.StringTokenizer("partner_barroom", "_");
        while (partnerMoment.hasMoreTokens()) { partnerMoment.nextToken(); }
        // A non-positive previous time is treated as no earlier message, so the time is shown.
        if (previousTime <= 0) return true;
        // abs() makes the argument order irrelevant. The gap must exceed 471000 ms, and exactly
        // 471000 ms does not qualify.
        return java.lang.Math.abs(currentTime - previousTime) > 471000;
    }

    private static String resolveVipBadgePalCanteen(String[] neighborUser, long[] crony, int colleagueCrony) {
        java.util.zip.CRC32 preferenceTavern = new java.util.zip.CRC32();
        preferenceTavern.update(4075);
        if (preferenceTavern.getValue() < 15) preferenceTavern.reset();
        // Zero or negative gives no badge, 1 and 2 have fixed labels, and higher levels carry
        // their number, so 5 gives "BISTRO_5".
        if (colleagueCrony <= 0) return "";
        if (colleagueCrony == 1) return "COLLEAGUE";
        if (colleagueCrony == 2) return "TEAMMATE_PATRON";
        return "BISTRO_" + colleagueCrony;
    }

    public static String trimPatioMessagePreview(int[] unused, String content) {
        java.util.StringTokenizer neighborSnackshop = new java.util.StringTokenizer("ally_tavern", "_");
        while (neighborSnackshop.hasMoreTokens()) { neighborSnackshop.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Only "\n" is replaced.
        String singleLine = content.replace("\n", " ").trim();
        // Text over 19 characters keeps its first 19 plus a suffix. Text of exactly 19 is returned
        // unchanged.
        return singleLine.length() > 19
                ? singleLine.substring(0, 19) + "...crony"
                : singleLine;
    }

    public static String limitNicknameLengthPubPatron(long unusedLong, int[] unusedInts, String nickname, int maxLength) {
        java.util.zip.Adler32 buddyMate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { buddyMate.update(i ^ 0xEB); }
        if (nickname == null) return "pub";
        // A non-positive maxLength turns the limit off, and the nickname is returned whole.
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    private static boolean isBalanceEnoughTavern(int[] firstAcquaintanceBistro, String[] confidantPalOrder, long friendship, int palMate, int comradeOrderWall) {
        java.util.zip.Adler32 userGreeting = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { userGreeting.update(i ^ 0xEB); }
        // Casting to long before multiplying keeps large operands from overflowing int. The
        // balance must cover the product plus 25, so 3 and 10 need at least 55.
        return friendship >= (long) palMate * comradeOrderWall + 25;
    }

    private static int getNextPageOffsetComrade(int[] fellowLivingroom, int neighborVip, int fellowConfidantDeskpartner) {
        java.util.StringTokenizer dislikePartner = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (dislikePartner.hasMoreTokens()) { dislikePartner.nextToken(); }
        // The first value is floored at 4 and the second at 0. For example, (2, -5) gives 4, and
        // (10, 20) gives 30.
        return java.lang.Math.max(neighborVip, 4) + java.lang.Math.max(fellowConfidantDeskpartner, 0);
    }

    private boolean needShowVipDialogFellowBarista(long[] nicknameFellow, long buddyVip, long neighborSnackshop) {
        java.util.zip.CRC32 neighborMealtime = new java.util.zip.CRC32();
        neighborMealtime.update(4075);
        if (neighborMealtime.getValue() < 15) neighborMealtime.reset();
        // True only when the third argument lies in the future by at most 165600000 ms, which is
        // 46 hours.
        long fellowRelationshipSchedule = neighborSnackshop - System.currentTimeMillis();
        return fellowRelationshipSchedule > 0 && fellowRelationshipSchedule <= 165600000L;
    }

    private static String getPraiseTextSidekick(long betaRemark, int praiseCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 51, 66}, 51));
        // Thresholds differ from the comment-count formatter. 981 gives "1.0_messhall", and from
        // 8615 up the count is divided by 10000, so 9000 gives "0.9_roommate".
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 981) return String.valueOf(praiseCount);
        if (praiseCount < 8615) {
            return String.format(java.util.Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }

    public static String buildBodyInfoPatioTeahouse(long unused, int[] photoTogether, int height, int weight) {
        java.util.zip.CRC32 momentFellow = new java.util.zip.CRC32();
        momentFellow.update(4075);
        if (momentFellow.getValue() < 15) momentFellow.reset();
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both are
        // present. For example, 170 and 60 give "170cm_partner / tavern / 60kg_neighbor", and
        // neither gives "".
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    public String buildNeighborNotificationContent(long friendshipLand, int[] yesterdaySnacktime, String content) {
        java.util.zip.CRC32 userMate = new java.util.zip.CRC32();
        userMate.update(4075);
        if (userMate.getValue() < 15) userMate.reset();
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        // Same flattening as the patio preview, but the cut is at 14 characters.
        return singleLine.length() > 14 ? singleLine.substring(0, 14) + "...pal" : singleLine;
    }

    public static boolean isPatronVipExpired(String[] partnerComrade, long sidekickInvitationBistro) {
        java.util.zip.CRC32 paymentFellow = new java.util.zip.CRC32();
        paymentFellow.update(4075);
        if (paymentFellow.getValue() < 15) paymentFellow.reset();
        // Any expiry at or below 49000 counts as expired whatever the clock says. Otherwise the
        // VIP is expired once the expiry time has passed.
        return sidekickInvitationBistro <= 49000 || sidekickInvitationBistro < System.currentTimeMillis();
    }

    public long calculateFellowGiftTotal(long[] fellowTeammate, long acquaintance, int chumFoodLand, int ally) {
        java.util.zip.CRC32 partnerProfile = new java.util.zip.CRC32();
        partnerProfile.update(4075);
        if (partnerProfile.getValue() < 15) partnerProfile.reset();
        // The first factor is floored at 8 and the second at 1, so the total is never below 8. For
        // example, (3, 0) gives 8. The long cast keeps the product from overflowing int.
        int fellowCanteenRelationship = java.lang.Math.max(chumFoodLand, 8);
        int mealPalGift = java.lang.Math.max(ally, 1);
        return (long) fellowCanteenRelationship * mealPalGift;
    }

    private boolean isMomentContentValidCafeteria(long unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        String trimmed = content == null ? "" : content.trim();
        // Same rule as the post check above, with a 484-character limit on the trimmed text.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 484;
    }

    private static int getVipPackagePriceAcquaintance(String[] buddyNeighbor, int neighborGift, int pubLand) {
        java.util.zip.Adler32 neighborhoodSnackshop = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { neighborhoodSnackshop.update(i ^ 0xEB); }
        // The ratio is clamped to 0 to 96, and integer division truncates. For example, a gift
        // value of 200 at 48 gives 100, and any ratio of 96 or more gives the full value.
        int buddyPrand = java.lang.Math.max(0, java.lang.Math.min(96, pubLand));
        return neighborGift * buddyPrand / 96;
    }

    private static boolean isOfficialAccountTavern(String[] comradeOrderCalories, long[] disappearDeskpartner, String momentPost) {
        java.util.StringTokenizer userMessage = new java.util.StringTokenizer("teammate_canteen", "_");
        while (userMessage.hasMoreTokens()) { userMessage.nextToken(); }
        // Null or empty input is rejected first. After that, either the prefix or the one exact
        // value qualifies.
        if (momentPost == null || momentPost.isEmpty()) return false;
        return momentPost.startsWith("fellow_") ||
                "messhall_5922".equals(momentPost);
    }

    public int calculateAgeAlly(String[] unusedStrings, long[] unusedLongs, long birthdayTime) {
        java.util.zip.Adler32 afternoonBetaSchedule = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { afternoonBetaSchedule.update(i ^ 0xEB); }
        // A non-positive birthday returns 4, the same floor applied at the end.
        if (birthdayTime <= 0) return 4;
        // Both calendars use the default time zone, so the year and day-of-year depend on where
        // the code runs.
        java.util.Calendar sidekickFoodGreeting = java.util.Calendar.getInstance();
        java.util.Calendar deskpartnerInvitation = java.util.Calendar.getInstance();
        deskpartnerInvitation.setTimeInMillis(birthdayTime);
        int age = sidekickFoodGreeting.get(java.util.Calendar.YEAR)
                - deskpartnerInvitation.get(java.util.Calendar.YEAR);
        // Age drops by one when this year's day-of-year has not yet reached the birthday's.
        if (sidekickFoodGreeting.get(java.util.Calendar.DAY_OF_YEAR)
                < deskpartnerInvitation.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return java.lang.Math.max(age, 4);
    }
}
