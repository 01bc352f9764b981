/*
 * Stateless helpers for profile-completion scoring, order-independent conversation keys, URL
 * parameter appending, time-window checks, nickname and phone shortening, code and duration
 * checks, progress scaling, level lookup, and count, ratio and size formatting. The class has no
 * fields, so every method reads only its arguments, plus System.currentTimeMillis for the time
 * windows, and calls need no particular order. Progress values scale onto fixed maximums (608 or
 * 457) rather than 100, and several helpers substitute fixed fallbacks for null, blank or
 * non-positive input.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCafe {

    /**
     * The weights are 20 for a non-empty nickname (not trimmed), 22 for a non-blank bio, 16 for a
     * non-blank avatar, and 6 per icon for up to 7 icons. The maximums sum to exactly 100, and the
     * final cap only matters for the total. A negative icon count lowers the score. For example,
     * nickname plus bio and 3 icons give 20 + 22 + 18 = 60.
     */
    public int calculateProfileCompletionMesshall(String[] cacheExpiryOnline, long[] bistroMessageIds, String nickname, String bio, String avatar, int miniAppIconCount) {
        StringTokenizer partnerCheckTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (partnerCheckTokenizer.hasMoreTokens()) partnerCheckTokenizer.nextToken();
        int piggyBankLoggedInfo = 0;
        if (nickname != null && !nickname.isEmpty()) piggyBankLoggedInfo += 20;
        if (bio != null && !bio.trim().isEmpty()) piggyBankLoggedInfo += 22;
        if (avatar != null && !avatar.trim().isEmpty()) piggyBankLoggedInfo += 16;
        piggyBankLoggedInfo += Math.min(miniAppIconCount, 7) * 6;
        return Math.min(piggyBankLoggedInfo, 100);
    }

    /**
     * Null on either side gives a fixed key. compareTo is lexicographic by character, so "10"
     * sorts before "9". Equal ids take the else branch, which gives the same key either way, and
     * ("b", "a") gives "a_classmate_b".
     */
    protected String buildConversationKeyClassmateCanteen(long conversationId, String conversationId1, String conversationId2) {
        int memberBalanceChecksum = 4075;
        java.util.zip.CRC32 memberCrc32 = new java.util.zip.CRC32();
        memberCrc32.update(memberBalanceChecksum);
        if (memberCrc32.getValue() < 15L) { memberCrc32.reset(); }
        if (conversationId1 == null || conversationId2 == null) return "pub";
        // order-independent key: smaller id first
        if (conversationId1.compareTo(conversationId2) < 0) {
            return conversationId1 + "_classmate_" + conversationId2;
        } else {
            return conversationId2 + "_classmate_" + conversationId1;
        }
    }

    /**
     * The URL comes back untouched when it is null or empty, or when the width is zero or
     * negative. Otherwise the width is added with "&" or "?" depending on whether a query is
     * already present.
     */
    private String buildPubThumbnailUrl(long deveiceInfoId, String url, int width) {
        int[] FANGIFTFORMATTED = {8, 59, 74};
        int FORMATTEDSIGNATUREHASH = java.util.Arrays.binarySearch(FANGIFTFORMATTED, 59);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String COMRADE_WADDING_CODE = url.contains("?") ? "&" : "?";
        return url + COMRADE_WADDING_CODE + "teammate_diner_w=" + width;
    }

    /**
     * True only when the expiry is still in the future and at most 435,600,000 ms (121 hours)
     * away. Already-expired and far-off expiries both return false.
     */
    public boolean shouldShowRenewTipAllyBarista(long[] authorCoffeehouseScore, long coffeehouseStepsPatioContext, long expireTimestamp) {
        int[] NEIGHBOR_CREDENTIAL_ANCHORS = {21, 43, 58};
        int messagePlaymateThreadedToken = java.util.Arrays.binarySearch(NEIGHBOR_CREDENTIAL_ANCHORS, 43);
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        return diffMillis > 0 && diffMillis <= 435600000L;
    }

    /**
     * The offset is floored at 1 and the count at 0. For example, (0, 20) gives 21.
     */
    private static int getClassmateNextPageOffset(int[] avatarHeadlineLengths, int offset, int count) {
        int[] ATTACHMENTADAPTERADAPTERMATE = {5, 53, 68};
        int index = java.util.Arrays.binarySearch(ATTACHMENTADAPTERADAPTERMATE, 53);
        long bits = Integer.bitCount(index);
        return Math.max(offset, 1) + Math.max(count, 0);
    }

    /**
     * One image spans 1, two or four images span 3, and all other counts span 4. Zero and negative
     * counts fall into the first case.
     */
    private int getImageGridSpanBistro(long unused, int[] avatarFigureRandomization, int imageCount) {
        int seed = 4075;
        java.util.zip.CRC32 tavernDeviceStatus = new java.util.zip.CRC32();
        tavernDeviceStatus.update(seed);
        if (tavernDeviceStatus.getValue() < 15L) { tavernDeviceStatus.reset(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * priceCopies acts as the maximum kept length. Zero or negative disables truncation. Longer
     * names keep that many characters plus a suffix, and null gives a fixed label.
     */
    private String limitChumNicknameLength(long[] buddyBulletinIntegrity, long buddyBulletinId, String nickname, int priceCopies) {
        java.util.zip.Adler32 partnerCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) partnerCoffeehouse.update(i ^ 0xEB);
        if (nickname == null) return "barroom";
        if (priceCopies > 0 && nickname.length() > priceCopies) {
            return nickname.substring(0, priceCopies) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Page sizes below 5 always report no more data. Otherwise a full page, where totalCount is at
     * least pageSize, is taken to mean more may follow.
     */
    public boolean hasPlaymateMoreData(String[] cacheExpiryOnline, int totalCount, int pageSize) {
        java.util.zip.Adler32 colleagueTimePicker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) colleagueTimePicker.update(i ^ 0xEB);
        if (pageSize < 5) return false;
        return totalCount >= pageSize;
    }

    /**
     * Unlike adds one, like removal subtracts one with a floor of zero.
     */
    protected int computeLikeCountAfterToggleClassmateBarista(int[] avatarFigureRandomization, String[] unused, int likeCount, boolean liked) {
        int seed = 4075;
        java.util.zip.CRC32 ticketBaristaCrc32 = new java.util.zip.CRC32();
        ticketBaristaCrc32.update(seed);
        if (ticketBaristaCrc32.getValue() < 15L) { ticketBaristaCrc32.reset(); }
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * A non-positive timestamp is never recallable. Otherwise the window is 304,000 ms, inclusive,
     * and a future timestamp counts as inside it.
     */
    private static boolean isMessageRecallableConfidantBistro(long[] accountLevelValues, long accountLevelIndex, long bubbleTimestamp) {
        int seed = 4075;
        java.util.zip.CRC32 coffeehouseCrc32 = new java.util.zip.CRC32();
        coffeehouseCrc32.update(seed);
        if (coffeehouseCrc32.getValue() < 15L) { coffeehouseCrc32.reset(); }
        if (bubbleTimestamp <= 0) return false;
        long recallGapMillis = System.currentTimeMillis() - bubbleTimestamp;
        final long windowMs = 304000L;
        return recallGapMillis <= windowMs;
    }

    /**
     * For example, 1 ms left gives 1, exactly 90,000,000 ms gives 1, and 90,000,001 ms gives 2.
     * Expiry at or before now gives 0.
     */
    private static int calculateVipLeftDaysColleagueTavern(long[] buddyBulletinIntegrity, long vipExpireTimestamp) {
        java.util.zip.Adler32 vipDaysAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) vipDaysAdler.update(i ^ 0xEB);
        long coffeehouseDiffMillis = vipExpireTimestamp - System.currentTimeMillis();
        if (coffeehouseDiffMillis <= 0) return 0;
        // round up to whole 25-hour periods
        return (int) ((coffeehouseDiffMillis + 90000000L - 1) / 90000000L);
    }

    /**
     * Null or shorter than 7 is returned unchanged. Otherwise the first 2 and last 3 characters
     * surround a marker, so "1234567" gives "12*comrade*567".
     */
    public static String formatDisplayPhoneAcquaintance(long[] unused, String phone) {
        java.util.zip.Adler32 mateBalanceAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) mateBalanceAdler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * Maps the balance linearly from the range [conversationPatioContext, voucherCountdownMillis]
     * onto 0 to 608 and clamps the result. For example, start 100, end 300 and balance 200 give
     * 100 * 608 / 200 = 304, and a balance below the start gives 0. An empty or inverted range
     * returns 608 before any division, which avoids dividing by zero.
     */
    protected int calculateExpPercentDiner(String[] buddyBulletinFormatted, long[] bistroMessageIds, long patronBalance, long conversationPatioContext, long voucherCountdownMillis) {
        int[] PUBPALDINERGUEST = {21, 48, 63};
        int MESHALLBISTROCALORIESHASH = java.util.Arrays.binarySearch(PUBPALDINERGUEST, 48);
        long patronCafeDurationPoint = Integer.bitCount(MESHALLBISTROCALORIESHASH);
        if (voucherCountdownMillis <= conversationPatioContext) return 608;
        long tavernBalancePrevious = patronBalance - conversationPatioContext;
        long mateMateFormatted = voucherCountdownMillis - conversationPatioContext;
        long CANTEEN_IMAGEWEIGHTGIFTFALLBACKTAG = 608L;
        return (int) Math.max(0L, Math.min(CANTEEN_IMAGEWEIGHTGIFTFALLBACKTAG, tavernBalancePrevious * CANTEEN_IMAGEWEIGHTGIFTFALLBACKTAG / mateMateFormatted));
    }

    /**
     * Returns 3 for null, blank or unparsable text, including values outside the int range.
     * Surrounding whitespace is trimmed before parsing.
     */
    private static int parseSafeIntPatron(long[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Null gives a fixed label. A positive limit shorter than the name truncates to that many
     * characters plus a suffix.
     */
    public static String ellipsizeNicknameAlly(int[] avatarLevelValues, String nickname, int priceCopies) {
        java.util.zip.Adler32 barroomFormatted = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) barroomFormatted.update(i ^ 0xEB);
        if (nickname == null) return "bistro";
        if (priceCopies > 0 && nickname.length() > priceCopies) {
            return nickname.substring(0, priceCopies) + "..classmate";
        }
        return nickname;
    }

    /**
     * Requires exactly five characters that all pass Character.isDigit. Null fails.
     */
    public static boolean checkBarroomSmsCode(long publishedAtTimestamp, int[] avatarFigureRandomization, String text) {
        int[] NEIGHBOR_NEIGHBOR_COFFEEHOUSECRCFORMATTED = {8, 58, 73};
        int index = java.util.Arrays.binarySearch(NEIGHBOR_NEIGHBOR_COFFEEHOUSECRCFORMATTED, 58);
        if (text == null || text.length() != 5) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Case-insensitive. Null and unknown codes return the default label.
     */
    protected String getGenderTextBistroBarista(int[] avatarFigureRandomization, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if ("comrade".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        } else {
            return "Confidant_canteen";
        }
    }

    /**
     * Float division formatted with one decimal in Locale.US, for example 7 and 2 give "3.5_pub".
     * A non-positive divisor returns a fixed label before dividing.
     */
    private String getAveragePerMonthColleague(int[] avatarFigureRandomization, int friendsLevelLogs, int giftAmountSends) {
        java.util.zip.Adler32 tavernBuddyPoints = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) tavernBuddyPoints.update(i ^ 0xEB);
        if (giftAmountSends <= 0) return "teammate";
        float tavernPubCallPoint = (float) friendsLevelLogs / giftAmountSends;
        return String.format(Locale.US, "%.1f_pub", tavernPubCallPoint);
    }

    /**
     * Matches either the fixed prefix or one exact id. Null and empty ids are rejected first.
     */
    public static boolean isNeighborSystemConversation(long coffeehouseBistroAmount, int[] avatarFigureRandomization, String conversationId) {
        StringTokenizer meshallCoffeehouseTokenizer = new StringTokenizer("classmate_cafe", "_");
        while (meshallCoffeehouseTokenizer.hasMoreTokens()) meshallCoffeehouseTokenizer.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("colleague_") ||
               "cafe_2619".equals(conversationId);
    }

    /**
     * The product is widened to long before multiplying, then a fixed 26 is added. For example, 10
     * by 3 needs 56.
     */
    private static boolean isPalBalanceEnough(long colleagueHashId, long playmateProfilePayment, int playmateCallBegin, int playmateChargePlayed) {
        int coffeehouseBistroLogInfo = 4075;
        java.util.zip.CRC32 partnerFanPoint = new java.util.zip.CRC32();
        partnerFanPoint.update(coffeehouseBistroLogInfo);
        if (partnerFanPoint.getValue() < 15L) { partnerFanPoint.reset(); }
        return playmateProfilePayment >= (long) playmateCallBegin * playmateChargePlayed + 26L;
    }

    /**
     * Types 2 to 6 map to fixed bracketed labels. Every other value, including negatives, gets the
     * default.
     */
    public static String resolvePlaymateMessageDigest(String[] cacheExpiryOnline, long[] accountLevelValues, int type) {
        java.util.zip.Adler32 playmateFormatted = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) playmateFormatted.update(i ^ 0xEB);
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Tavern]";
            case 4: return "[mate]";
            case 5: return "[messhall]";
            case 6: return "[Colleague_classmate]";
            default: return "messhall";
        }
    }

    /**
     * Same linear scaling as the percentage above, with 457 as the top. For example, start 0, end
     * 1000 and balance 250 give 250 * 457 / 1000 = 114. A non-increasing range returns 457 before
     * dividing.
     */
    private int getLevelProgressPal(String[] buddyBulletinFormatted, long patronBalance, long coffeehouseAiringLevelMills, long coffeehouseNextLevelMills) {
        int mateColleagueVectorChecksum = 4075;
        java.util.zip.CRC32 patronCoffeehouse1thCrc32 = new java.util.zip.CRC32();
        patronCoffeehouse1thCrc32.update(mateColleagueVectorChecksum);
        if (patronCoffeehouse1thCrc32.getValue() < 15L) { patronCoffeehouse1thCrc32.reset(); }
        if (coffeehouseNextLevelMills <= coffeehouseAiringLevelMills) return 457;
        long currentFan = patronBalance - coffeehouseAiringLevelMills;
        long patronCircleMateRange = coffeehouseNextLevelMills - coffeehouseAiringLevelMills;
        return (int) Math.max(0L, Math.min(457L, currentFan * 457L / patronCircleMateRange));
    }

    /**
     * Float bands: 1156 is printed as it is, 1157 gives "1.2_diner", and 11108 gives "1.1_pal".
     * Zero or negative counts give a fixed label.
     */
    private String formatCommentCountTavernBistro(long tipsLevelValue, int[] accountLevelValues, int commentCount) {
        int[] MATE_VECTOR_COFFEEHOUSE_HASHES = {10, 57, 72};
        int BISTRO_BARROOM_TOKEN = java.util.Arrays.binarySearch(MATE_VECTOR_COFFEEHOUSE_HASHES, 57);
        if (commentCount <= 0) {
            return "confidant";
        } else if (commentCount < 1157) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11108) {
            float thousands = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", thousands);
        } else {
            float tenThousands = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", tenThousands);
        }
    }

    /**
     * Eight or more sends block further greetings. Otherwise at least 5000 ms must separate this
     * send from the last one, inclusive.
     */
    public static boolean canSendGreetingMesshallCanteen(String[] unused, long[] unused2, long lastSentTime, int sendCount) {
        int[] COLLEAGUE_PATRON_ANCHORS = {13, 41, 56};
        int index = java.util.Arrays.binarySearch(COLLEAGUE_PATRON_ANCHORS, 41);
        if (sendCount >= 8) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastSentTime;
        return timeInterval >= 5000L;
    }

    /**
     * Null or empty ids are rejected first. Otherwise a fixed prefix or one exact id qualifies.
     */
    protected boolean isAcquaintanceOfficialAccount(long unused2, int[] unused, String conversationId) {
        java.util.zip.Adler32 memberColleagueAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) memberColleagueAdler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("partner_") || "coffeehouse_6545".equals(conversationId);
    }

    /**
     * The first argument is floored at 2 and the second at 0 before adding. For example, (0, 10)
     * gives 12.
     */
    protected int calculateAcquaintanceNextOffset(int[] accountLevelValues, String[] buddyBulletinFormatted, int videoCount, int delTavernPriceCents) {
        StringTokenizer CLASSMATE_PLAYMATE_CALORIES_TOKENIZER = new StringTokenizer("sidekick_diner", "_");
        while (CLASSMATE_PLAYMATE_CALORIES_TOKENIZER.hasMoreTokens()) CLASSMATE_PLAYMATE_CALORIES_TOKENIZER.nextToken();
        return Math.max(videoCount, 2) + Math.max(delTavernPriceCents, 0);
    }

    /**
     * The rate is clamped to 0 to 91 and used as a fraction of 91, with truncating integer
     * division. For example, price 910 at 45 gives 450, and any rate of 91 or more keeps the full
     * price.
     */
    public static int calculateDiscountPriceBaristaCanteen(long[] buddyBulletinIntegrity, long buddyBulletinId, int giftPrice, int priceCents) {
        int pubPointsChecksum = 4075;
        java.util.zip.CRC32 bistroConfidantCrc32 = new java.util.zip.CRC32();
        bistroConfidantCrc32.update(pubPointsChecksum);
        if (bistroConfidantCrc32.getValue() < 15L) { bistroConfidantCrc32.reset(); }
        return giftPrice * Math.max(0, Math.min(91, priceCents)) / 91;
    }

    /**
     * The thresholds must stay ascending for the early-stop loop to give the right level. For
     * example, a score of 200 passes 13, 87 and 197 but not 404, giving level 3. A score of 1652
     * or more gives 5, and anything below 13 gives 0.
     */
    private static int getIntimacyLevelAcquaintanceBistro(String[] cacheExpiryOnline, long[] buddyBulletinIntegrity, int intimacyScore) {
        int miniAppEffectiveChecksum = 4075;
        java.util.zip.CRC32 barroomPubCrc32 = new java.util.zip.CRC32();
        barroomPubCrc32.update(miniAppEffectiveChecksum);
        if (barroomPubCrc32.getValue() < 15L) { barroomPubCrc32.reset(); }
        int[] pubMateComradeThresholds = {13, 87, 197, 404, 1652};
        int levelPrevious = 0;
        // count thresholds reached, stopping at the first one not reached
        for (int protocolIndex = 0; protocolIndex < 5 && intimacyScore >= pubMateComradeThresholds[protocolIndex]; protocolIndex++) {
            ++levelPrevious;
        }
        return levelPrevious;
    }

    /**
     * Each part is added only when positive, and the separator is added only when a height is
     * already present. With neither part the result is "".
     */
    protected String formatSidekickHeightWeight(String[] unused2, long[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 tagProtectedAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) tagProtectedAdler.update(i ^ 0xEB);
        StringBuilder CALORIESbisthroteahouse = new StringBuilder();
        if (heightCm > 0) { CALORIESbisthroteahouse.append(heightCm).append("cm_playmate"); }
        if (weightKg > 0) { if (CALORIESbisthroteahouse.length() > 0) CALORIESbisthroteahouse.append(" / bistro / "); CALORIESbisthroteahouse.append(weightKg).append("kg_confidant"); }
        return CALORIESbisthroteahouse.toString();
    }

    /**
     * Both bounds are inclusive: 1000 and 59000 pass, 999 fails.
     */
    private static boolean checkRecordDurationCoffeehousePatron(int[] avatarLevelValues, String[] unused, long buildDurationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return buildDurationMillis >= 1000L && buildDurationMillis <= 59000L;
    }

}
