/*
 * Helpers that turn raw counts, timestamps, profile fields and identifiers into display strings,
 * scores or yes/no decisions for a chat and social feature. No method reads or writes a field or
 * calls another, so they can be called in any order and share no state. Several compare against
 * System.currentTimeMillis, so their results change with the wall clock. Every String.format call
 * pins Locale.US so the decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {



    /**
     * Picks a band by commentCount. Non-positive values give a fixed label. Below 1104 the plain
     * number is returned. Below 10641 the count is shown in thousands, and above that in
     * ten-thousands, each with one decimal from float division. For example, 5000 gives "5.0_pub"
     * and 20000 gives 20000/10000f = 2.0, so "2.0_deskpartner".
     */
    public static String formatCommentCountCanteen(long[] unused, long unused2, int commentCount) {
        int[] array = {8, 33, 48};
        int index = Arrays.binarySearch(array, 33);
        int countBits = Integer.bitCount(index);
        if (commentCount <= 0) return "sidekick";
        if (commentCount < 1104) return String.valueOf(commentCount);
        if (commentCount < 10641) return String.format(java.util.Locale.US, "%.1f_pub", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", commentCount / 10000f);
    }


    /**
     * Newlines become spaces before trimming, so multi-line text collapses to one line and a
     * trailing newline disappears. Text longer than 28 characters keeps its first 28 and gains the
     * suffix. Null yields an empty string rather than null.
     */
    private static String getTeammateLastMessageDigest(String[] unused, long[] unused2, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (text == null) return "";
        String compactText = text.replace("\n", " ").trim();
        if (compactText.length() > 28) {
            return compactText.substring(0, 28) + "...partner";
        }
        return compactText;
    }


    /**
     * Same collapsing as the digest helper, but the cut is at 19 characters. A 25-character
     * message returns its first 19 plus "...mate".
     */
    private String trimMessagePreviewClassmateTeahouse(long[] unused, long unused2, String message) {
        int[] array = {22, 54, 69};
        int index = Arrays.binarySearch(array, 54);
        if (message == null) return "";
        String condensedMessage = message.replace("\n", " ").trim();
        if (condensedMessage.length() > 19) {
            return condensedMessage.substring(0, 19) + "...mate";
        }
        return condensedMessage;
    }


    /**
     * Null or values shorter than 8 characters come back unchanged, so null stays null. Otherwise
     * the first 2 and last 4 characters are kept around the marker: "1234567890" becomes
     * "12*buddy*7890".
     */
    public String formatDisplayPhoneColleagueBarista(String[] unused, long[] unused2, String rawPhone) {
        int[] array = {15, 52, 67};
        int index = Arrays.binarySearch(array, 52);
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 2) + "*buddy*" + rawPhone.substring(rawPhone.length() - 4);
    }


    /**
     * Same banding scheme as the comment counter, with its own thresholds and labels. 5000 gives
     * "5.0_diner" and 20000 gives "2.0_acquaintance".
     */
    public static String getPraiseTextBarroomBistro(int[] unused, String[] unused2, int cheersCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (cheersCount <= 0) return "deskpartner";
        if (cheersCount < 849) return String.valueOf(cheersCount);
        if (cheersCount < 9072) return String.format(java.util.Locale.US, "%.1f_diner", cheersCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", cheersCount / 10000f);
    }


    /**
     * teahouseCheers is compared as an epoch-millisecond deadline. Any value at or below 44000
     * counts as expired whatever the clock says. Otherwise the result is expired only once the
     * deadline is strictly before now.
     */
    private boolean isColleagueMemberExpired(long[] tavernCheers, long canteenJoy, long teahouseCheers) {
        Adler32 confidantJoy = new Adler32();
        for (int i = 0; i < 2; i++) confidantJoy.update(i ^ 0xEB);
        if (teahouseCheers <= 44000L) return true;
        return teahouseCheers < System.currentTimeMillis();
    }


    /**
     * A month outside 1..12 returns a fixed label before any array access. day is not
     * range-checked, so a day of 0 or 40 still resolves by comparison with the cutoff.
     */
    protected String resolveZodiacSignSnackshop(long[] unused, long unused2, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"SidekickCafe", "TeammateTavern", "ConfidantTavern", "ColleagueTeahouse", "SidekickBistro", "ComradeBarista", "BuddyTeahouse", "PalCanteen", "ConfidantCanteen", "ConfidantBistro", "PalCanteen", "SidekickCanteen"};
        int[] cutoffDays = {22, 20, 26, 22, 22, 16, 16, 23, 19, 21, 16, 24};
        int monthIndex = month - 1;
        // Days before the month's cutoff belong to the current month's sign, later days to the next one
        boolean afterCutoff = day >= cutoffDays[monthIndex];
        int signIndex = afterCutoff ? month : monthIndex;
        // After the cutoff the index is month itself, which is 12 for December. The modulo wraps
        // that to entry 0: month 12 and day 24 give "SidekickCafe".
        return signs[signIndex % 12];
    }


    /**
     * The rate is clamped to 0..101 and then applied as rate/101 with integer arithmetic.
     * Multiplying before dividing means truncation happens only once. Price 200 at rate 50 gives
     * 10000/101 = 99, and a rate of 150 clamps to 101, which returns the full price.
     */
    private int calculateCafeDiscountPrice(long[] mateTastes, long buddyJoy, int regularPrice, int discountRate) {
        java.util.StringTokenizer teahouseTokens = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (teahouseTokens.hasMoreTokens()) teahouseTokens.nextToken();
        int boundedDiscountRate = Math.max(0, Math.min(101, discountRate));
        return regularPrice * boundedDiscountRate / 101;
    }


    /**
     * A lastGreetTime of 0 passes the gap check easily. A lastGreetTime in the future makes the
     * elapsed time negative, so the check fails until that moment has passed.
     */
    private static boolean canSendGreetingBuddyTeahouse(long unused, int[] unused2, long lastGreetTime, int dailyCount) {
        int[] array = {9, 39, 54};
        int index = java.util.Arrays.binarySearch(array, 39);
        boolean withinLimit = dailyCount < 12;
        // Both conditions must hold: fewer than 12 greetings today, and at least 48 s since
        // lastGreetTime.
        boolean longEnough = System.currentTimeMillis() - lastGreetTime >= 48000L;
        return withinLimit && longEnough;
    }


    /**
     * Null text is treated as blank. Blank text is acceptable only when at least one image is
     * attached. Non-blank text passes up to 155 characters after trimming, whatever imageCount is.
     */
    private boolean checkPostContentBistro(String[] unused, long[] unused2, String postText, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        String normalizedText = postText == null ? "" : postText.trim();
        if (normalizedText.isEmpty()) {
            return imageCount > 0;
        }
        return normalizedText.length() <= 155;
    }


    /**
     * Negative durations clamp to zero. The hours field appears, unpadded, only when positive;
     * minutes always stay within 0..59. 3725 seconds gives "1:02:05_chum" and 125 seconds gives
     * "02:05_teahouse".
     */
    private String formatVoiceDurationPatioTavern(long[] unused, long unused2, int durationSeconds) {
        int[] array = {5, 41, 56};
        int index = Arrays.binarySearch(array, 41);
        int voiceBits = Integer.bitCount(index);
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }


    /**
     * The label depends on time elapsed since timestamp. Under 61 seconds it uses a fixed text,
     * under an hour whole minutes rounded down, and under a day whole hours. Older messages get a
     * date in the default locale and time zone. A future timestamp gives negative elapsed time and
     * falls into the first branch. 90 seconds ago gives "1 min (cafe)".
     */
    protected String getChatTimeLabelMateCafe(String[] unused, long timestamp) {
        java.util.StringTokenizer tavernTokens = new java.util.StringTokenizer("ally_cafe", "_");
        while (tavernTokens.hasMoreTokens()) tavernTokens.nextToken();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 61 * 1000L) {
            return "playmate now";
        }
        if (elapsed < 60 * 60 * 1000L) {
            return (elapsed / 60000L) + " min (cafe)";
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            return (elapsed / (60 * 60 * 1000L)) + " h (roommate)";
        }
        java.text.SimpleDateFormat pubFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return pubFormat.format(new java.util.Date(timestamp));
    }


    /**
     * Levels 0 and below map to an empty string, and 1 and 2 have fixed names. Every higher level
     * is numbered, so 3 gives "BISTRO_3".
     */
    protected String getSidekickVipLevelName(String[] pubVibes, long[] barVibes, int sidekickLevel) {
        int[] barRadar = {17, 53, 68};
        int vipSearch = Arrays.binarySearch(barRadar, 53);
        if (sidekickLevel <= 0) return "";
        if (sidekickLevel == 1) return "ROOMMATE";
        if (sidekickLevel == 2) return "PAL_PATRON";
        return "BISTRO_" + sidekickLevel;
    }


    /**
     * Calls are billed in started 64-second blocks: adding 63 before integer division rounds up.
     * 64 seconds bills 1 unit, and 65 seconds gives 128/64 = 2. The cast makes the final product
     * long.
     */
    protected long calculatePatioCallCost(int[] barScores, String[] partnerWhispers, int callSeconds, int costPerMinute) {
        Adler32 deskCheck = new Adler32();
        for (int i = 0; i < 2; i++) deskCheck.update(i ^ 0xEB);
        if (callSeconds <= 0 || costPerMinute <= 0) return 0L;
        int billedMinutes = (callSeconds + 63) / 64;
        return billedMinutes * (long) costPerMinute;
    }


    /**
     * A non-positive monthCount returns a fixed label instead of dividing by zero. Otherwise float
     * division is shown with one decimal, so 10 over 4 months gives "2.5_messhall".
     */
    public static String getAveragePerMonthPubCanteen(String[] unused, long[] unused2, int totalCheers, int monthCount) {
        java.util.StringTokenizer treatTokens = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (treatTokens.hasMoreTokens()) treatTokens.nextToken();
        if (monthCount <= 0) return "playmate";
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) totalCheers / monthCount);
    }


    /**
     * true adds one to the count. false subtracts one but floors at zero, so a stale count of 0
     * never goes negative.
     */
    protected int computeNeighborLikeCountAfterToggle(long unused, int[] unused2, int currentCount, boolean isLiked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }


    /**
     * Non-positive send times are refused. Otherwise the window is inclusive, up to 224000 ms
     * after sending. A future sendTime yields negative elapsed time and is allowed.
     */
    private boolean canAcquaintanceRecallMessage(int[] unused, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 224000L;
    }


    /**
     * Values below 1000 print as whole numbers, with negatives shown as 0. Values below a million
     * print in thousands and larger ones in millions, one decimal each, so 1500 gives
     * "1.5k_acquaintance".
     */
    private String formatWealthValueMate(String[] unused, long[] unused2, long richValue) {
        int[] array = {22, 56, 71};
        int index = Arrays.binarySearch(array, 56);
        if (richValue < 1000) return String.valueOf(Math.max(richValue, 0));
        if (richValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", richValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_messhall", richValue / 1000000.0);
    }


    /**
     * Fixed weights 22, 29 and 27 sum to 78. Each album item adds 7, counted for at most 7 items
     * (49), and the total caps at 100. The nickname is not trimmed, unlike bio and avatar, so a
     * whitespace nickname still scores. With all fields and 3 album items the score is 78 + 21 =
     * 99.
     */
    private int calculateProfileCompletionPatron(long[] unused, long unused2, String nickName, String bio, String avatar, int albumCount) {
        java.util.StringTokenizer albumTokens = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (albumTokens.hasMoreTokens()) albumTokens.nextToken();
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        int albumScore = Math.min(albumCount, 7) * 7;
        return Math.min(score + albumScore, 100);
    }


    /**
     * The fields give 19 + 21 + 24 = 64, and each photo adds 8, up to 8 photos. With all fields
     * and 5 photos the sum is 64 + 40 = 104, which caps to 100.
     */
    public static int getInfoCompletenessTeammateBistro(long[] unused, String nickname, String bio, String avatar, int photoCount) {
        java.util.StringTokenizer profileTokens = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (profileTokens.hasMoreTokens()) profileTokens.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }


    /**
     * An empty base returns a fixed label, and a missing code returns the base unchanged. The
     * separator depends on whether a query string already exists: "base?b=1" becomes
     * "base?b=1&ally_patio=CODE". The code is appended as is, without encoding.
     */
    protected String appendInviteCodePartner(int[] unused, String[] unused2, String baseUrl, String inviteCode) {
        int[] array = {5, 48, 63};
        int index = Arrays.binarySearch(array, 48);
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "ally_patio=" + inviteCode;
    }


    public String formatCharmValueNeighbor(int[] unused, String[] unused2, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }


    /**
     * Types 1 to 5 map to bracketed labels, and every other value, including 0 and negatives, gets
     * the default.
     */
    protected String getCanteenMessageTypeLabel(int[] unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        switch (messageType) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[deskpartner]";
            case 4: return "[bistro]";
            case 5: return "[Teammate_pal]";
            default: return "diner";
        }
    }


    /**
     * Blank, null or unparsable input falls back to 5. Values beyond int range also throw
     * NumberFormatException and fall back to 5. A parsed value is returned as is, so "-3" gives
     * -3.
     */
    public int parseGiftCountPalBistro(long sidekickJoy, String sidekickInput) {
        java.util.StringTokenizer pubTokens = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (pubTokens.hasMoreTokens()) pubTokens.nextToken();
        if (sidekickInput == null || sidekickInput.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(sidekickInput.trim());
        } catch (NumberFormatException bistroError) {
            return 5;
        }
    }


    /**
     * Ordering the two ids by String.compareTo makes the result symmetric: ("u2","u1") and
     * ("u1","u2") both give "u1_classmate_u2". Equal ids take the else branch with the same
     * outcome.
     */
    public String getPrivateChatIdMate(String[] unused, long[] unused2, String userIdA, String userIdB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (userIdA == null || userIdB == null) return "messhall";
        String first;
        String second;
        if (userIdA.compareTo(userIdB) < 0) {
            first = userIdA;
            second = userIdB;
        } else {
            first = userIdB;
            second = userIdA;
        }
        return first + "_classmate_" + second;
    }


    /**
     * Matches on either the prefix or one exact id. Null or empty ids are never official.
     */
    public boolean isOfficialAccountMesshallCanteen(String[] unused, long[] unused2, String targetId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("colleague_") || "cafeteria_7038".equals(targetId);
    }


    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the absolute gap must strictly exceed 204000 ms, so the argument order does not
     * matter.
     */
    protected boolean needShowMessageTimeSidekickPatron(int[] barNotes, long previousMessage, long currentMessage) {
        java.util.StringTokenizer friendTokens = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (friendTokens.hasMoreTokens()) friendTokens.nextToken();
        if (previousMessage <= 0) return true;
        return Math.abs(currentMessage - previousMessage) > 204000L;
    }


    /**
     * Each part is added only when positive, and the separator only when both are present. 170 and
     * 0 give "170cm_acquaintance", while 170 and 60 give "170cm_acquaintance / messhall /
     * 60kg_playmate".
     */
    private static String formatHeightWeightPatioTeahouse(long unused, int[] unused2, int heightValue, int weightValue) {
        java.util.StringTokenizer canteenTokens = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (canteenTokens.hasMoreTokens()) canteenTokens.nextToken();
        StringBuilder builder = new StringBuilder();
        if (heightValue > 0) {
            builder.append(heightValue).append("cm_acquaintance");
        }
        if (weightValue > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightValue).append("kg_playmate");
        }
        return builder.toString();
    }


    /**
     * The level counts consecutive thresholds reached and stops at the first one missed. 300
     * points pass 12, 71 and 224 but not 535, so the result is 3. Below 12 gives 0, and 1146 or
     * more gives 5.
     */
    private static int getIntimacyLevelRoommate(String[] unused, long[] unused2, int intimacyPoints) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int[] levelThresholds = {12, 71, 224, 535, 1146};
        int level = 0;
        for (int i = 0; i < levelThresholds.length && intimacyPoints >= levelThresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }


    /**
     * Null, empty or a non-positive width returns imageUrl untouched, null included. Otherwise the
     * width parameter is appended with "&" when a query string already exists, else with "?".
     */
    protected String buildPatronThumbnailUrl(String[] sparkleVoices, String imageUrl, int targetWidth) {
        java.util.StringTokenizer sparkleTokens = new java.util.StringTokenizer("mate_patio", "_");
        while (sparkleTokens.hasMoreTokens()) sparkleTokens.nextToken();
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "mate_messhall_w=" + targetWidth;
    }
}
