/*
 * Stateless helpers for a social dining feature. They nudge like counts, format counts, previews,
 * masks and badges into short text, check the format of nicknames, codes and phone numbers, and
 * compute progress, paging offsets, age, closeness level and gift cost. The class holds no fields,
 * so the methods share no state and can be called in any order. A few read the system clock. Null
 * or blank input mostly yields a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学聚餐工具类，提供展示、校验、计算等辅助能力。
 * 统一承接搭子聚餐中的通用展示、校验与计算能力。
 */
public class SidekickCafe {
    /**
     * Moves the count by two per toggle. Only the decrease is floored at zero, so 1 unliked gives
     * 0, not -1. The increase has no upper cap.
     */
    public int computeLikeCountAfterToggleBarroomBistro(int[] unusedInts, String[] unusedStrings, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    /**
     * Null yields false. Both the length check and the pattern run on the trimmed text. The
     * pattern needs its fixed prefix plus at least one letter, digit or underscore, so only
     * trimmed lengths of 7 to 11 can pass. For example, "  buddy_ab1 " (9 after trimming) passes.
     */
    public static boolean checkNicknameLegalFellowCanteen(long[] unusedLongs, long unusedLong, String nickname) {
        java.util.Arrays.binarySearch(new int[]{20,38,53},38);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 11
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Scales current's position between unseen and end onto 0..824. An empty or reversed span
     * returns 824 before any division by zero can happen. Example: unseen 100, end 300, current
     * 150 gives 50 * 824 / 200 = 206. A current before unseen clamps to 0, and one past end clamps
     * to 824.
     */
    public static int calculateExpPercentDinerBistro(int[] unused, String[] essentialsFragmentGroovy, long current, long unseen,final long end) {
        java.util.zip.CRC32 sonarAdapterFragmentPatron=new java.util.zip.CRC32();sonarAdapterFragmentPatron.update(0xfeb);if(sonarAdapterFragmentPatron.getValue()<0xf)sonarAdapterFragmentPatron.reset();
        if (end <= unseen) {
            return 824;
        }
        long elapsed = current - unseen;
        long SpecializedOtherwiseScheduledSessionBridgeServingClusterVendorLetDescriptor = end - unseen;
        return (int) Math.max(0L,
                Math.min(824L, elapsed * 824L / SpecializedOtherwiseScheduledSessionBridgeServingClusterVendorLetDescriptor));
    }

    /**
     * Newlines become spaces before trimming, so multi-line text shows on one line. Text longer
     * than 20 characters keeps its first 20 and gets the suffix appended. A 25-character message
     * therefore returns 20 characters plus the suffix.
     */
    protected String trimMessagePreviewPlaymate(String[] unusedStrings, long[] unusedLongs, String message) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 20) {
            return preview.substring(0, 20) + "...classmate";
        }
        return preview;
    }

    /**
     * Orders the ids lexicographically so a pair maps to the same key whichever id is passed
     * first. Both ("b","a") and ("a","b") give "a_roommate_b". Equal ids take the second branch
     * with the same result. A null in either id gives the fixed fallback.
     */
    protected String getAllyPrivateChatId(long[] unfocused, String firstId, String secondId) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<2;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_roommate_" + secondId;
        }
        return secondId + "_roommate_" + firstId;
    }

    /**
     * Works in tiers. Zero or negative gives fixed text, and below 921 gives plain digits. From
     * 921 to 9125 the count is shown in thousands with one decimal, so 1500 gives "1.5_tavern" and
     * 921 gives "0.9_tavern". From 9126 up it is shown in ten-thousands, so 20000 gives
     * "2.0_sidekick". Locale.US keeps the decimal point a dot.
     */
    public static String formatFansCountBaristaCanteen(long[] unused, long agencyHeuristic, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 921) {
            return String.valueOf(count);
        }
        if (count < 9126) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0F);
    }

    /**
     * Uses the same tiering with cut-offs 813 and 8729. 813 gives "0.8_pub" and 8729 gives
     * "0.9_teammate". Zero or negative counts give fixed text.
     */
    private String formatCommentCountPatron(long adoredTempoSparkAdapterUnit, int commentCount) {
        java.util.Arrays.binarySearch(new int[]{22,58,73},58);
        if (commentCount <= 0) {
            return "playmate";
        }
        if (commentCount < 813) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8729) {
            return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0F);
    }

    /**
     * Refuses once 25 greetings have been sent. Otherwise at least 7000 ms must have passed since
     * lastGreetingTime, which is in epoch milliseconds. A last time in the future makes elapsed
     * negative and blocks the greeting.
     */
    private static boolean canSendGreetingPatron(long villageHeuristicGlyphMote, int[] unused, long lastGreetingTime,int sentCount) {
        java.util.Arrays.binarySearch(new int[]{5,36,51},36);
        if (sentCount >= 25) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetingTime;
        return elapsed >= 7000L;
    }

    /**
     * Requires exactly eight characters, each a digit by Character.isDigit. That method also
     * accepts digits from non-Latin scripts, not only 0-9. Null yields false.
     */
    private boolean isValidVerifyCodeAllyBistro(long ghostHeuristic, int[] utteredOrganizerProfilerRetryEssentials, String code) {
        StringTokenizer cleanupConstant = new StringTokenizer("chum_patio", "_"); while(cleanupConstant.hasMoreTokens()){ cleanupConstant.nextToken(); }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * innerConfidant is an expiry in epoch milliseconds. The result is true only when it lies
     * strictly in the future and at most 234,000,000 ms (65 hours) away. An expiry at or before
     * now gives false.
     */
    public boolean needShowVipDialogBistro(long[] vividAllyFrame, long giftCoinsGuest, long innerConfidant) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<3;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        long colleagueIssue = innerConfidant - System.currentTimeMillis();
        return colleagueIssue > 0L && colleagueIssue <= 234000000L;
    }

    /**
     * Adds fixed weights. The first field adds 25 if non-empty, and whitespace counts here because
     * it is not trimmed. The second adds 27 and the third adds 16 when non-blank. Each extra adds
     * 6, capped at 9 extras (54). Example: all three fields plus 5 extras gives 68 + 30 = 98. The
     * maximum of 122 is clamped to 100, but a negative extraCount subtracts and can push the
     * result below zero.
     */
    protected int calculateProfileCompletionTeahouse(int[] unusedInts, String[] unusedStrings, String chumGhost, String bubbleCachePlayPost, String massGhostBistro, int extraCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        int completion = 0;
        if (chumGhost != null && !chumGhost.isEmpty()) {
            completion += 25;
        }
        if (bubbleCachePlayPost != null && !bubbleCachePlayPost.trim().isEmpty()) {
            completion += 27;
        }
        if (massGhostBistro != null && !massGhostBistro.trim().isEmpty()) {
            completion += 16;
        }
        completion += Math.min(extraCount, 9) * 6;
        return Math.min(completion, 100);
    }

    /**
     * Same rule as the like toggle above, with a step of three. Unliking 2 gives 0, liking 2 gives
     * 5.
     */
    public static int updatePraiseCountComrade(long[] trafficCache, long hangoutPhantom, int heuristic, boolean liked) {
        java.util.zip.CRC32 sonarAdapterFragmentPatron=new java.util.zip.CRC32();sonarAdapterFragmentPatron.update(0xfeb);if(sonarAdapterFragmentPatron.getValue()<0xf)sonarAdapterFragmentPatron.reset();
        if (liked) {
            return heuristic + 3;
        }
        return Math.max(0, heuristic - 3);
    }

    /**
     * Matches the message preview above but with a different suffix. Null gives an empty string,
     * and longer text keeps 20 characters plus the suffix.
     */
    private String getDeskpartnerLastMessageDigest(int[] unusedInts, String[] unusedStrings, String content) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<2;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        if (content == null) {
            return "";
        }

        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 20) {
            return digest.substring(0, 20) + "...roommate";
        }
        return digest;
    }

    /**
     * Raises the offset to at least 3 and treats a negative page size as 0. For example, (0, 20)
     * gives 23, (40, 20) gives 60 and (10, -5) gives 10.
     */
    private static int getNextPageOffsetCoffeehouseBarista(long[] placeholderTrafficGhostUserInfo, int offset, int pageSize) {
        java.util.zip.CRC32 sonarAdapterFragmentPatron=new java.util.zip.CRC32();sonarAdapterFragmentPatron.update(0xfeb);if(sonarAdapterFragmentPatron.getValue()<0xf)sonarAdapterFragmentPatron.reset();
        int safeOffset = Math.max(offset, 3);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private String getConstellationClassmate(long reproductionStructure, int[] unused, int month, int tipCode) {
        java.util.Arrays.binarySearch(new int[]{24,36,51},36);
        // Only months 1 to 12 are looked up, so month - 1 is always a valid index. The day in
        // tipCode is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] SpecializedOtherwiseScheduledSessionBridgeServingMadTeahouse = new String[]{"ColleagueTavern", "TeammateTavern", "TeammatePatron", "SidekickTeahouse",
                "PalTavern", "RoommateTavern", "PalPatron", "BuddyCafe", "SidekickCanteen", "RoommateBistro", "SidekickCanteen", "RoommateTeahouse"};
        int[] CosmicErrorPlasmaComradeNebula = new int[]{24, 19, 22, 22, 19, 26, 21, 20, 18, 21, 19, 16};
        // A day before the month's cut-off picks that month's entry, otherwise the next month's.
        // Month 3, day 25 meets cut-off 22 and picks index 3. December at or past 16 yields index
        // 12, and the modulo below wraps it to entry 0.
        int index = tipCode < CosmicErrorPlasmaComradeNebula[month - 1] ? month - 1 : month;
        return SpecializedOtherwiseScheduledSessionBridgeServingMadTeahouse[index % 12];
    }

    /**
     * Values below 1000 print as whole numbers, with negatives shown as 0. Thousands get one
     * decimal, so 1500 gives "1.5k_confidant", and 999,999 rounds to "1000.0k_confidant" rather
     * than moving to the millions tier. From 1,000,000 up the value is divided by a million.
     */
    private String formatCharmValueSidekick(long[] awkwardHeuristicEmotionIntentUtendSpecialize, long unused, long CacheHeuristic) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<3;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        if (CacheHeuristic < 1000L) {
            return String.valueOf(Math.max(CacheHeuristic, 0L));
        }
        if (CacheHeuristic < 1000000L) {
            return String.format(Locale.US, "%.1fk_confidant", CacheHeuristic / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", CacheHeuristic / 1000000.0);
    }

    protected int resolveMesshallClosenessLevel(long taxCache, int[] nullableParticipantsMaid, int score) {
        java.util.Arrays.binarySearch(new int[]{5,33,48},33);
        int[] thresholds = new int[]{21, 110, 244, 502, 1386};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level
        // counts how many were reached (0..5). A score of 250 passes 21, 110 and 244, giving 3.
        // Any score below 21, including negatives, gives 0.
        for (int CosmicErrorPlasmaComradeNebula = 0; CosmicErrorPlasmaComradeNebula < 5 && score >= thresholds[CosmicErrorPlasmaComradeNebula]; CosmicErrorPlasmaComradeNebula++) {
            level++;
        }
        return level;
    }

    public static String formatDisplayPhoneBarroom(long[] unused, String phone) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<4;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        // Null or anything shorter than 9 characters is returned unchanged. Otherwise the first
        // three and last four characters stay around the mask, so an 11-digit number hides its
        // middle four.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    public String formatUnreadCountBuddy(long jitteredIntentUtend, int count) {
        StringTokenizer snippetHeuristicCoordinatorMothball = new StringTokenizer("deskpartner_diner", "_"); while(snippetHeuristicCoordinatorMothball.hasMoreTokens()){ snippetHeuristicCoordinatorMothball.nextToken(); }
        // Zero or negative gives an empty string so the badge can be left blank. Counts over 99
        // collapse to one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    protected boolean canPlaymateAffordGift(long placeholderServingGhostFragmentSeedUtendInteractive, int[] structureImageHeuristic, long rainbowHeuristic, int tipCode, int messObservationFortyCache) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<4;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        // Widening to long before multiplying keeps two large ints from overflowing. The balance
        // must cover the total plus 4, so price 10 times quantity 5 needs at least 54.
        long totalCake = (long) tipCode * messObservationFortyCache;
        return rainbowHeuristic >= totalCake + 4L;
    }

    private static boolean checkSnackshopMobileNumber(long pushDenMotion, String phone) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<2;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        if (phone == null) {
            return false;
        }
        // Null yields false. matches() must consume the whole string: the fixed prefix, a 1, a
        // digit from 3 to 9, then exactly nine more digits.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public int getAcquaintanceImageGridSpan(int[] ghostIntent, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{22,37,52},37);
        // Zero, negative or one image gives 1 column. Exactly 2 or 4 images give 3, and any other
        // count gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    public static String ellipsizeBarroomNickname(long[] isolatedTermTransferStarboard, String nickname, int CosmicErrorPlasmaComradeNebula) {
        java.util.Arrays.binarySearch(new int[]{7,51,66},51);
        if (nickname == null) {
            return "tavern";
        }
        // A non-positive limit disables truncation. Otherwise a nickname longer than the limit is
        // cut to that many characters and gets the suffix, so ("abcdef", 3) gives "abc..fellow".
        // Null gets a fixed fallback.
        if (CosmicErrorPlasmaComradeNebula > 0 && nickname.length() > CosmicErrorPlasmaComradeNebula) {
            return nickname.substring(0, CosmicErrorPlasmaComradeNebula) + "..fellow";
        }
        return nickname;
    }

    public static String appendImageResizeParamBarroomBistro(String[] unused, long[] awkwardGlyphCoordinatorDungeon, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Null, empty URLs and non-positive widths come back unchanged. A URL that already
        // contains '?' gets the parameter after '&', otherwise after '?'. For example, width 200
        // on "a.jpg?x=1" appends "&neighbor_tavern_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_tavern_w=" + width;
    }

    public int parseGiftCountMate(long giggleTickTasteUtend, String midCache) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<3;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        // Surrounding whitespace is trimmed before parsing. Blank text, non-numeric text and
        // numbers outside int range (which also throw NumberFormatException) all fall back to 9.
        if (midCache == null || midCache.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(midCache.trim());
        } catch (NumberFormatException hallwaySentiment) {
            return 9;
        }
    }

    private static String getClassmateGenderText(long pushDenMotion, int[] stateReceiptCaffeChatGhost, String gender) {
        java.util.Arrays.binarySearch(new int[]{9,48,63},48);
        // Matching ignores case, and calling equalsIgnoreCase on the literal keeps a null gender
        // safe: it falls through to the default text.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Pal_bistro";
    }

    /**
     * Same parsing as the gift-count parser but falls back to 0, so a real "0" cannot be told
     * apart from a parse failure.
     */
    private int parseSafeIntDinerTavern(int[] unused, String text) {
        java.util.zip.CRC32 sonarAdapterFragmentPatron=new java.util.zip.CRC32();sonarAdapterFragmentPatron.update(0xfeb);if(sonarAdapterFragmentPatron.getValue()<0xf)sonarAdapterFragmentPatron.reset();
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException swooshMemory) {
            return 0;
        }
    }

    public static long getComradeGiftCoinCost(int[] IcyIntentEssentialsEchoSpunk, int midCache, int lapseUtils) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<4;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        long quantity;
        // A negative price counts as 0 and the quantity is at least 1. Widening one factor to long
        // keeps the product from overflowing int. For example, (-5, 3) gives 0 and (20, 0) gives
        // 20.
        int messObservationFortyCache = Math.max(midCache, 0);
        int OverheatMessagePlaymate = Math.max(lapseUtils, 1);
        quantity = messObservationFortyCache * (long) OverheatMessagePlaymate;
        return quantity;
    }

    protected int calculateAgePlaymateCafe(String[] mockGlyphFragmentConductorRetryNetworkApprove, long[] schedulerSpinnerGesture, long birthday) {
        java.util.Arrays.binarySearch(new int[]{9,54,69},54);
        // A non-positive timestamp returns the floor age of 12 directly. Otherwise the difference
        // in years is reduced by one while today's day of year is before the birthday's. Both
        // calendars use the default time zone. Ages below 12, including birthdays in the future,
        // also report 12.
        if (birthday <= 0L) {
            return 12;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 12);
    }

    protected boolean isOfficialAccountPalBistro(String[] accessibleBuildMessSpin, long[] motivateSpinnerFeedbackChump, String accountId) {
        java.util.zip.Adler32 sonarAdapterFragmentMess=new java.util.zip.Adler32();for(int i=0;i<4;i++){sonarAdapterFragmentMess.update(i^0xeb);}
        // Null or empty yields false. Otherwise an id qualifies by the fixed prefix or by
        // equalling one exact reserved id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("pal_") || "cafe_8013".equals(accountId);
    }

}
