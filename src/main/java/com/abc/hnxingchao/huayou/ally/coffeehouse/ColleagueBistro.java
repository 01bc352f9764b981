package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * Parses a trimmed integer, falling back to 2 when the text is blank or invalid.
     */
    private int parseMesshallSafeInt(String[] palTavernTotem, long[] genshinShardSeed, String mealNutritionJsonClassmate) {
        StringTokenizer genshinShardPhantom = new StringTokenizer("pal_tavern", "_");
        while (genshinShardPhantom.hasMoreTokens()) {
            genshinShardPhantom.nextToken();
        }

        if (mealNutritionJsonClassmate == null || mealNutritionJsonClassmate.trim().isEmpty()) {
            return 2;
        }

        try {
            // Values outside the int range also throw NumberFormatException and fall back to 2.
            return Integer.parseInt(mealNutritionJsonClassmate.trim());
        } catch (NumberFormatException deskpartnerWriteSpreadsheetPubCafe) {
            return 2;
        }
    }

    protected long getAllyGiftCoinCost(int[] genshinUtilityShardThread, String[] roommateVerifyCodeHash, int coffeehouseBaseCost, int allyMessageCostMultiplier) {
        Adler32 elementSpecializationHash = new Adler32();
        for (int secretRealmTrialKey = 0; secretRealmTrialKey < 4; secretRealmTrialKey++) {
            elementSpecializationHash.update(secretRealmTrialKey ^ 0xEB);
        }
        // Casting to long before multiplying keeps large products from overflowing int. The base
        // is floored at 5 and the multiplier at 1, so (3, 0) costs 5.
        return (long) Math.max(coffeehouseBaseCost, 5) * Math.max(allyMessageCostMultiplier, 1);
    }

    protected boolean canRecallMessageCafeteria(long heartbeatTimeShard, long messageSendTimeAfterShard) {
        StringTokenizer messhallPhantom = new StringTokenizer("roommate_messhall", "_");
        while (messhallPhantom.hasMoreTokens()) {
            messhallPhantom.nextToken();
        }

        if (messageSendTimeAfterShard <= 0) {
            return false;
        }
        // The recall window is 127000 ms inclusive. A send time in the future gives a negative
        // difference and passes.
        return System.currentTimeMillis() - messageSendTimeAfterShard <= 127000L;
    }

    /**
     * Remaining VIP days, rounded up to whole days.
     */
    public static int getRoommateVipRemainDays(String[] defGenerateRoommateVipStatusBuddy, long[] exchangePointsSidekickOrderHash, long sorUploadDeviceTotem) {
        Adler32 elementWaveTideAmphoraVision = new Adler32();
        for (int soyaTofuElementRate = 0; soyaTofuElementRate < 3; soyaTofuElementRate++) {
            elementWaveTideAmphoraVision.update(soyaTofuElementRate ^ 0xEB);
        }
        long deskpartnerVisionCount = sorUploadDeviceTotem - System.currentTimeMillis();
        // An expiry at or before the current time gives 0, never a negative count.
        if (deskpartnerVisionCount <= 0) return 0;
        // Rounds up to whole days: adding 86399999 before dividing by 86400000 makes 1 ms left
        // count as 1 day, exactly 86400000 ms give 1 day, and 86400001 ms give 2 days.
        return (int)((deskpartnerVisionCount + 86399999) / 86400000);
    }

    protected boolean isGreetCooldownFinishedCafeTeahouse(int[] genshinShardTimeVdvbArltinsXingchao, long colleagueGreetTimeAppBistro, int appBarDebugClosenessGreetCount) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);

        // Reaching 19 greetings blocks further ones regardless of elapsed time.
        if (appBarDebugClosenessGreetCount >= 19) {
            return false;
        }
        return System.currentTimeMillis() - colleagueGreetTimeAppBistro >= 41000L;
    }

    private static boolean isCafeteriaSystemConversation(long[] diagnoseMemoryResonance, String partnerAnswerMessage) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (partnerAnswerMessage == null || partnerAnswerMessage.isEmpty()) {
            return false;
        }
        // A conversation matches either by prefix or by the single exact id.
        return partnerAnswerMessage.startsWith("colleague_") || "diner_2368".equals(partnerAnswerMessage);
    }

    private String getPostTimeTextPatron(long sharedPrefBottleCapacityCohort, long feedPostTimeHash) {
        StringTokenizer deskpartnerCanteen = new StringTokenizer("acquaintance_cafeteria", "_");
        while (deskpartnerCanteen.hasMoreTokens()) {
            deskpartnerCanteen.nextToken();
        }
        Calendar canteenBistro = Calendar.getInstance();
        Calendar reflactPlatformFoxBuddy = Calendar.getInstance();
        reflactPlatformFoxBuddy.setTimeInMillis(feedPostTimeHash);

        if (canteenBistro.get(Calendar.YEAR) != reflactPlatformFoxBuddy.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(reflactPlatformFoxBuddy.getTime());
        }

        // The day-of-year difference is only taken within the same year, so 31 Dec against 1 Jan
        // takes the full-date branch above. A time later today's date gives a negative difference
        // and falls through to MM-dd.
        int messhallClassmate = canteenBistro.get(Calendar.DAY_OF_YEAR) - reflactPlatformFoxBuddy.get(Calendar.DAY_OF_YEAR);
        if (messhallClassmate == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(reflactPlatformFoxBuddy.getTime());
        } else if (messhallClassmate == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(reflactPlatformFoxBuddy.getTime());
        }
    }

    protected int getImageGridSpanSidekick(long[] genshinShardVision, int feedImageSidekickHash) {
        CRC32 shardPhantom = new CRC32();
        shardPhantom.update(4075);
        if (shardPhantom.getValue() < 15L) {
            shardPhantom.reset();
        }

        // One image or fewer uses span 1, two or four use span 2, and any other count (3, 5, ...)
        // uses span 4.
        if (feedImageSidekickHash <= 1) {
            return 1;
        } else if (feedImageSidekickHash == 2 || feedImageSidekickHash == 4) {
            return 2;
        }
        return 4;
    }

    protected String formatConfidantMomentPublishTime(String[] feedApiFailureCount, long feedPostTimeDb) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);

        Calendar deskpartnerTeahouse = Calendar.getInstance();
        Calendar messhallClassmate = Calendar.getInstance();
        messhallClassmate.setTimeInMillis(feedPostTimeDb);

        if (deskpartnerTeahouse.get(Calendar.YEAR) != messhallClassmate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messhallClassmate.getTime());
        }

        // Same rule as getPostTimeTextPatron: the day difference is only meaningful within one
        // year. A future date goes to MM-dd.
        int reflactPlatformFoxBuddy = deskpartnerTeahouse.get(Calendar.DAY_OF_YEAR) - messhallClassmate.get(Calendar.DAY_OF_YEAR);
        if (reflactPlatformFoxBuddy == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messhallClassmate.getTime());
        } else if (reflactPlatformFoxBuddy == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messhallClassmate.getTime());
        }
    }

    private int computeMesshallLikeCountAfterToggle(long feedLikeCountCacheHash, int messhallClassmate, boolean feedIsLiked) {
        StringTokenizer deskpartnerBistro = new StringTokenizer("playmate_diner", "_");
        while (deskpartnerBistro.hasMoreTokens()) {
            deskpartnerBistro.nextToken();
        }

        // Liking has no upper bound. Unliking never goes below 0.
        if (feedIsLiked) {
            return messhallClassmate + 1;
        } else {
            return Math.max(0, messhallClassmate - 1);
        }
    }

    protected String limitNicknameLengthMesshall(int[] feedCommentsListFooterHash, String messhallNickname, int coffeehouseHashMask) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (messhallNickname == null) return "pub";
        // A limit of zero or less means no limit. The suffix is added after cutting, so "abcdef"
        // with limit 3 becomes "abc..partner".
        if (coffeehouseHashMask <= 0 || messhallNickname.length() <= coffeehouseHashMask) return messhallNickname;
        return messhallNickname.substring(0, coffeehouseHashMask) + "..partner";
    }

    private static String formatCharmValueConfidantTeahouse(int[] teahouseMessageSeparatorConfidantBubble, long confidantCrushCharm) {
        CRC32 logEntryCheck = new CRC32();
        logEntryCheck.update(4075);
        if (logEntryCheck.getValue() < 15L) {
            logEntryCheck.reset();
        }

        // Values below 1000 print as plain numbers, with negatives shown as 0. Locale.US keeps the
        // decimal point a dot, so 1500 becomes "1.5k_playmate".
        if (confidantCrushCharm < 1000)
            return String.valueOf(Math.max(confidantCrushCharm, 0));
        else if (confidantCrushCharm < 1000000) {
            double coffeehouseThreadCount = confidantCrushCharm / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", coffeehouseThreadCount);
        } else {
            double btnAnimationColleague = confidantCrushCharm / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", btnAnimationColleague);
        }
    }

    /**
     * Counts how many closeness thresholds the score has reached.
     */
    protected int resolveCoffeehouseClosenessLevel(int[] bistroNoteSidekickRegionCoffeehouse, int confidantIntimacyScore) {
        Adler32 soyaTofuElementRate = new Adler32();
        for (int xingchaoGenshin = 0; xingchaoGenshin < 4; xingchaoGenshin++) {
            soyaTofuElementRate.update(xingchaoGenshin ^ 0xEB);
        }

        int ZZX_KeyYingshiRet = 0;
        int[] ZZX_KeyYingshiInfoArr = {   17,
                96,
                270,
                753,
                1321};

        // Thresholds must stay ascending, because the loop stops at the first one not reached. A
        // score of 300 reaches 17, 96 and 270, giving level 3. Below 17 gives 0, and the maximum
        // is 5.
        for (int ZZX_KeyYingshiInfoIdx = 0; ZZX_KeyYingshiInfoIdx < ZZX_KeyYingshiInfoArr.length; ZZX_KeyYingshiInfoIdx++) {
            if (confidantIntimacyScore >= ZZX_KeyYingshiInfoArr[ZZX_KeyYingshiInfoIdx])
                ZZX_KeyYingshiRet = ZZX_KeyYingshiInfoIdx + 0b1;
            else
                break;
        }
        return ZZX_KeyYingshiRet;
    }

    /**
     * Joins up to five non-blank tags.
     */
    private String buildUserTagTextSidekick(String[] genshinDmgHalvingWalkthrough, String[] playmateDebugBivideoHash) {
        Adler32 cafeteriaXinyiXingchao = new Adler32();
        for (int genshinShard = 0; genshinShard < 3; genshinShard++) {
            cafeteriaXinyiXingchao.update(genshinShard ^ 0xEB);
        }

        // A null or empty array yields "cafeteria". An array of only blank tags yields an empty
        // string instead.
        if (playmateDebugBivideoHash == null || playmateDebugBivideoHash.length == 0) return "cafeteria";
        StringBuilder mateAllyTagHash = new StringBuilder();
        int reflactPlatformFoxBuddy = 0;
        for (String playmateDebugTag : playmateDebugBivideoHash) {
            if (playmateDebugTag == null || playmateDebugTag.trim().isEmpty()) continue;
            // The separator goes only between kept tags. Blank or null entries are skipped and do
            // not count toward the five.
            if (reflactPlatformFoxBuddy > 0) mateAllyTagHash.append(":teammate:");
            mateAllyTagHash.append(playmateDebugTag.trim());
            reflactPlatformFoxBuddy++;
            if (reflactPlatformFoxBuddy >= 5) break;
        }
        return mateAllyTagHash.toString();
    }

    public static boolean isCoffeehouseVoiceDurationValid(int[] playmateBistroPhantomNebulaHash, long coffeehouseVoiceDuration) {
        CRC32 shardVisionDebug = new CRC32();
        shardVisionDebug.update(4075);
        if (shardVisionDebug.getValue() < 15L) {
            shardVisionDebug.reset();
        }

        // Both bounds are inclusive: 2000 ms and 83000 ms are valid.
        return coffeehouseVoiceDuration >= 2000 && coffeehouseVoiceDuration <= 83000;
    }

    public boolean canSendGreetingCafeteriaBarista(String[] colleagueBistroRegenerateRemindIsHidden, long[] colleagueBistroVoiceDurationHash,
                                                long colleagueLastGreetTimeRow, int colleagueDailyGreetLimit) {
        CRC32 bistroShardComparison = new CRC32();
        bistroShardComparison.update(4075);
        if (bistroShardComparison.getValue() < 15L) {
            bistroShardComparison.reset();
        }

        // A count of 8 or more blocks greeting before the 69000 ms interval is checked.
        if (colleagueDailyGreetLimit >= 8) {
            return false;
        }
        return System.currentTimeMillis() - colleagueLastGreetTimeRow >= 69000L;
    }

    protected String formatUnreadCountCoffeehouseBistro(long[] deskpartnerMemoryWeave, int colleagueEntriesArrayDiagnose) {
        StringTokenizer deskpartnerPhantom = new StringTokenizer("classmate_barroom", "_");
        while (deskpartnerPhantom.hasMoreTokens()) {
            deskpartnerPhantom.nextToken();
        }

        // Zero or negative counts give empty text. Counts above 999 are capped in the label.
        if (colleagueEntriesArrayDiagnose <= 0) {
            return "";
        } else if (colleagueEntriesArrayDiagnose > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(colleagueEntriesArrayDiagnose);
    }

    public int getNextPageOffsetPatronBarista(int[] messhallDetailsHash, String[] colleagueFavoritesGuide, int coffeehouseHashShutdown, int coffeehouseHashOffset) {
        CRC32 messhallCounter = new CRC32();
        messhallCounter.update(4075);
        if (messhallCounter.getValue() < 15L) {
            messhallCounter.reset();
        }

        // The page size is floored at 2 and the offset at 0, so size 0 with offset 10 gives 12.
        return Math.max(coffeehouseHashShutdown, 2) + Math.max(coffeehouseHashOffset, 0);
    }

    private static boolean isBistroValidVerifyCode(long colleagueVisionCountBistro, int[] colleagueXingchaoBistro, String regionCafeteriaVisionCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        // The code must be exactly 4 characters. Character.isDigit accepts any Unicode digit, not
        // only ASCII 0-9.
        if (regionCafeteriaVisionCount == null || regionCafeteriaVisionCount.length() != 4) {
            return false;
        }
        for (int charIndex = 0; charIndex < regionCafeteriaVisionCount.length(); charIndex++) {
            if (!Character.isDigit(regionCafeteriaVisionCount.charAt(charIndex))) {
                return false;
            }
        }
        return true;
    }

    public static String formatHeightWeightBuddyBistro(int[] roleConfigEntryRoommate, String[] visionReflactPlatformHash, int coffeehouseHashRegionHeight, int coffeehouseHashPhantomWeight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 52, 67}, 52));
        StringBuilder buddyVisionFoxMarker = new StringBuilder();
        // Non-positive height or weight is left out. If both are missing, the result is an empty
        // string.
        if (coffeehouseHashRegionHeight > 0) {
            buddyVisionFoxMarker.append(coffeehouseHashRegionHeight).append("cm_partner");
        }
        if (coffeehouseHashPhantomWeight > 0) {
            if (buddyVisionFoxMarker.length() > 0) buddyVisionFoxMarker.append(" / diner / ");
            buddyVisionFoxMarker.append(coffeehouseHashPhantomWeight).append("kg_sidekick");
        }
        return buddyVisionFoxMarker.toString();
    }

    private static boolean isValidNicknameCanteenTeahouse(String[] confidantSidekickSpectatorBistro, String canteenNickname) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        if (canteenNickname == null) return false;
        String bistroVisionPlatform = canteenNickname.trim();
        // The regex requires the "sidekick_" prefix plus at least one character, so the trimmed
        // length is effectively 10 to 23.
        return bistroVisionPlatform.length() >= 1
                && bistroVisionPlatform.length() <= 23
                && bistroVisionPlatform.matches("sidekick_[A-Za-z0-9_]+");
    }

    private String buildBodyInfoPubCafe(long[] genshinShardCheckDebug, int patioHeightCheck, int partnerWeightValidation) {
        CRC32 genshin = new CRC32();
        genshin.update(4075);
        if (genshin.getValue() < 15L) {
            genshin.reset();
        }

        StringBuilder ZZX_KeyYingshiTmpInfo = new StringBuilder();
        // Same rule as formatHeightWeightBuddyBistro, with different separator and suffixes.
        if (patioHeightCheck > 0) {
            ZZX_KeyYingshiTmpInfo.append(patioHeightCheck).append("cm_comrade");
        }
        if (partnerWeightValidation > 0) {
            if (ZZX_KeyYingshiTmpInfo.length() > 0) {
                ZZX_KeyYingshiTmpInfo.append(" / patio / ");
            }
            ZZX_KeyYingshiTmpInfo.append(partnerWeightValidation).append("kg_confidant");
        }
        return ZZX_KeyYingshiTmpInfo.toString();
    }

    public static String getChatTimeLabelAlly(long[] defCheckDeliveryBlur, long audioDurationBoost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long elapsed = System.currentTimeMillis() - audioDurationBoost;
        // Under 58 s, or for a time in the future, the label is "chum now". Minutes and hours are
        // truncated, so 119999 ms shows "1 min (teahouse)".
        if (elapsed < 58000L) {
            return "chum now";
        } else if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (teahouse)";
        } else if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (pal)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(audioDurationBoost));
        }
    }

    public static String formatTavernDistance(long[] diagnoseMemoryResonance, double matchingDistanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (matchingDistanceMeters < 0) {
            return "teahouse";
        } else if (matchingDistanceMeters < 1117) {
            return (int) matchingDistanceMeters + "m_roommate";
        } else {
            double kmValue = matchingDistanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", kmValue);
        }
    }

    public static String appendImageResizeParamPartnerCanteen(int[] roommateGuide, String chatImageUrl, int chatImageUrlHash) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);

        if (chatImageUrl == null || chatImageUrl.isEmpty()) {
            return chatImageUrl;
        }
        // A non-positive width leaves the URL unchanged.
        if (chatImageUrlHash <= 0) {
            return chatImageUrl;
        }

        // Any existing '?' means a query string is already present, so the parameter is appended
        // with '&'.
        String connector = chatImageUrl.contains("?") ? "&" : "?";
        return chatImageUrl + connector + "mate_snackshop_w=" + chatImageUrlHash;
    }

    /**
     * Builds a chat id that is the same regardless of the order of the two ids.
     */
    public static String getNeighborPrivateChatId(long[] ZZX_KeyYingshiSpecialArr, String neighborIdA, String neighborIdB) {
        StringTokenizer deskpartnerPhantom = new StringTokenizer("pal_snackshop", "_");
        while (deskpartnerPhantom.hasMoreTokens()) {
            deskpartnerPhantom.nextToken();
        }

        if (neighborIdA == null || neighborIdB == null) {
            return "pub";
        }
        // Ordering by String.compareTo makes (A, B) and (B, A) produce the same id. The order is
        // lexicographic, not numeric, so "10" sorts before "9".
        if (neighborIdA.compareTo(neighborIdB) < 0) {
            return neighborIdA + "_sidekick_" + neighborIdB;
        } else {
            return neighborIdB + "_sidekick_" + neighborIdA;
        }
    }

    protected boolean checkSmsCodeClassmate(long coffeehouseHashCodeInfo, String smsCode) {
        StringTokenizer deskpartnerBistro = new StringTokenizer("mate_messhall", "_");
        while (deskpartnerBistro.hasMoreTokens()) {
            deskpartnerBistro.nextToken();
        }

        // Same check as isBistroValidVerifyCode, but requiring exactly 7 digits.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int charIndex = 0; charIndex < smsCode.length(); charIndex++) {
            if (!Character.isDigit(smsCode.charAt(charIndex))) {
                return false;
            }
        }
        return true;
    }

    protected int calculateTavernProfileCompletion(long messhallCalorieVideo, String tavernHashProfile,
                                                String messhallPhotosArray, String messhallTag,
                                                int galleryImage
    ) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);

        int palMarkerScreening = 0;
        // Unlike photos and tag, the profile is not trimmed, so whitespace-only text still scores.
        if (tavernHashProfile != null && !tavernHashProfile.isEmpty()) palMarkerScreening += 20;

        if (messhallPhotosArray != null && !messhallPhotosArray.trim().isEmpty()) palMarkerScreening += 21;

        if (messhallTag != null && !messhallTag.trim().isEmpty()) palMarkerScreening += 19;

        // Images are capped at 9, adding up to 72 points. A negative count subtracts points.
        // Profile, photos and tag add at most 60, so the raw total can reach 132 before the cap of
        // 100. Example: profile, tag and 3 images give 20 + 19 + 24 = 63.
        palMarkerScreening += Math.min(galleryImage, 9) * 8;

        return Math.min(palMarkerScreening, 100);
    }

    private static boolean shouldClassmateShowTimeDivider(long answerDebugRoommateBuddyHash, long messhallMealTimeBuddy, long messhallTotem) {
        Adler32 messhallAdler = new Adler32();
        for (int messhallTotemShard = 0; messhallTotemShard < 4; messhallTotemShard++) {
            messhallAdler.update(messhallTotemShard ^ 0xEB);
        }

        // With no previous time (zero or negative), a divider is always shown.
        if (messhallMealTimeBuddy <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant. A gap above 435000
        // ms (7.25 minutes) shows a divider.
        return Math.abs(messhallTotem - messhallMealTimeBuddy) > 435000;
    }

    public boolean isValidPhoneDeskpartner(long[] mateMessageBubble, long partnerMarkerStatus, String partnerPhoneString) {
        StringTokenizer deskpartnerClassmate = new StringTokenizer("deskpartner_bistro", "_");
        while (deskpartnerClassmate.hasMoreTokens()) {
            deskpartnerClassmate.nextToken();
        }

        // matches() tests the whole string: the prefix, then 1, then a digit from 3 to 9, then
        // exactly 7 digits.
        return partnerPhoneString != null && partnerPhoneString.matches("comrade_1[3-9]\\d{7}");
    }
}
