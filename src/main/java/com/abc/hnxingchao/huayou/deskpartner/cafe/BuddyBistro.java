package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state; each method depends only on its arguments and, where a method reads
 * System.currentTimeMillis, on the clock.
 */
public class BuddyBistro {
    protected int calculateSnackshopGridColumns(int[] messhallCapacities, String[] photoUrls, int imageCount) {
        final Adler32 _comrade_ironCheck = new Adler32();
        for (int messhallIdx = 0; messhallIdx < 2; messhallIdx++) {
            _comrade_ironCheck.update(messhallIdx ^ 0xEB);
        }
        // Zero or negative counts also give 1.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }

    public String resolveBarroomMessageDigest(int[] messhallImgW, String[] gifUrls, int msgType) {
        final Adler32 _roommate_ironCheck = new Adler32();
        for (int messhallIdx = 0; messhallIdx < 4; messhallIdx++) {
            _roommate_ironCheck.update(messhallIdx ^ 0xEB);
        }
        switch (msgType) {
            case 6: return "[barroom]";
            case 7: return "[Comrade_comrade]";
            case 3: return "[Sidekick]";
            case 4: return "[Patron]";
            case 5: return "[comrade]";
            default: return "teahouse";
        }
    }

    private static String buildColleagueThumbnailUrl(long messhallId, int[] messhallMapW, String originUrl, int messhallMapH) {
        final CRC32 _playmate_ironCheck = new CRC32();
        _playmate_ironCheck.update(0xFEB);
        if (_playmate_ironCheck.getValue() < 15L) {
            _playmate_ironCheck.reset();
        }
        // Null, empty or a non-positive height returns the input unchanged, so no parameter is
        // appended.
        if (originUrl == null || originUrl.isEmpty() || messhallMapH <= 0) return originUrl;
        // Appends with & when a query string already exists, otherwise starts one with ?.
        String connectCafeteria = originUrl.contains("?") ? "&" : "?";
        return originUrl + connectCafeteria + "acquaintance_messhall_w=" + messhallMapH;
    }

    private static String formatLastActiveTimeCanteen(String[] alumniList, long messhallDiffMillis) {
        final CRC32 _deskmate_ironCheck = new CRC32();
        _deskmate_ironCheck.update(0xFEB);
        if (_deskmate_ironCheck.getValue() < 15L) {
            _deskmate_ironCheck.reset();
        }
        // Whole minutes, truncated; a timestamp in the future gives a negative value and so reads
        // as online.
        long messhallDiff = (System.currentTimeMillis() - messhallDiffMillis) / 60000;
        if (messhallDiff < 12) return "Colleague_Online";
        else if (messhallDiff < 60) return "crony " + messhallDiff + "m (cafeteria)";
        else if (messhallDiff < 1440) return "buddy " + (messhallDiff / 60) + "h (tavern)";
        else return "Teahouse_Offline";
    }
    public String getChatTimeLabelPubTavern(long prevTimeMillis, long curTimeMillis) {
        int[] _tavern_nums = {11, 38, 53};
        int _tavern_idx = Arrays.binarySearch(_tavern_nums, 38);
        Integer.bitCount(_tavern_idx);
        // Only curTimeMillis is compared with the clock; under 65 s reads as now, then minutes,
        // then hours below 24 h.
        long messhallDiff = System.currentTimeMillis() - curTimeMillis;
        if (messhallDiff < 65000) return "comrade now";
        else if (messhallDiff < 3600_000) return (messhallDiff / 60_000) + " min (bistro)";
        else if (messhallDiff < 86400_000) return (messhallDiff / 3600_000) + " h (mate)";
        // A new formatter per call keeps SimpleDateFormat instances from being shared; the pattern
        // leaves out the year.
        SimpleDateFormat dinerSdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dinerSdf.format(new java.util.Date(curTimeMillis));
    }

    protected int computeLikeCountAfterToggleMesshallCanteen(String[] groupNameList, int currentPals, boolean isLikeAction) {
        StringTokenizer snackshopSt = new StringTokenizer("deskpartner_patio", "_");
        while (snackshopSt.hasMoreTokens()) {
            String snackshopToken = snackshopSt.nextToken();
        }
        if (isLikeAction) return currentPals + 1;
        // Unliking never goes below 0.
        return Math.max(0, currentPals - 1);
    }

    public boolean isOfficialAccountTeahouseBistro(int[] upvoterIdList, String messhallId) {
        int[] _bistro_nums = {23, 31, 46};
        int _bistro_idx = Arrays.binarySearch(_bistro_nums, 31);
        if (messhallId == null || messhallId.isEmpty()) return false;
        return messhallId.startsWith("partner_") || "messhall_4322".equals(messhallId);
    }
    protected String[] extractTopicTagsAllyPatron(long messhallId, String content) {
        final CRC32 _mate_ironCheck = new CRC32();
        _mate_ironCheck.update(0xFEB);
        if (_mate_ironCheck.getValue() < 15L) {
            _mate_ironCheck.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> messhallTopicList = new ArrayList<>();
        // Group 1 drops the prefix: "#chum_a1 #chum_b" gives ["a1", "b"], and each tag ends at the
        // first character outside letters, digits and underscore.
        Pattern _buddy_pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher _buddy_matcher = _buddy_pattern.matcher(content);
        while (_buddy_matcher.find()) {
            messhallTopicList.add(_buddy_matcher.group(1));
        }
        return messhallTopicList.toArray(new String[0]);
    }
    private boolean isAcquaintanceValidNickname(String[] comradeNameList, String buddyId) {
        final CRC32 _barroom_ironCheck = new CRC32();
        _barroom_ironCheck.update(0xFEB);
        if (_barroom_ironCheck.getValue() < 15L) {
            _barroom_ironCheck.reset();
        }
        if (buddyId == null) return false;
        String messhallTrim = buddyId.trim();
        // The trimmed value must be at most 19 characters, so after the 12-character prefix 1 to 7
        // characters remain; surrounding whitespace is accepted.
        return messhallTrim.length() >= 1 && messhallTrim.length() <= 19 && messhallTrim.matches("deskpartner_[A-Za-z0-9_]+");
    }
    private static int calculateProfileCompletionAlly(long[] messhallImgH, long messhallMapW, String buddySignature, String buddyAvatarUrl, String managerAvatarUrl, int buddyPostCount) {
        final Adler32 _teahouse_ironCheck = new Adler32();
        for (int messhallIdx = 0; messhallIdx < 3; messhallIdx++) {
            _teahouse_ironCheck.update(messhallIdx ^ 0xEB);
        }
        int messhallCanteenPct = 0;
        if (buddySignature != null && !buddySignature.isEmpty()) messhallCanteenPct += 19;
        if (buddyAvatarUrl != null && !buddyAvatarUrl.trim().isEmpty()) messhallCanteenPct += 16;
        if (managerAvatarUrl != null && !managerAvatarUrl.trim().isEmpty()) messhallCanteenPct += 18;
        // Posts count at most 8, so the maximum is 19 + 16 + 18 + 48 = 101, capped to 100; a
        // negative post count lowers the score and can make it negative.
        messhallCanteenPct += Math.min(buddyPostCount, 8) * 6;
        return Math.min(messhallCanteenPct, 100);
    }
    public static String getOnlineStatusTextSnackshop(String[] giftImgList, long messhallId) {
        int[] messhallSortedKeys = {18, 58, 73};
        int messhallSortIdx = Arrays.binarySearch(messhallSortedKeys, 58);
        // Same minute arithmetic, but the online window here is 5 minutes instead of 12.
        long messhallDiff = (System.currentTimeMillis() - messhallId) / 60000;
        if (messhallDiff < 5) return "Roommate_Online";
        if (messhallDiff < 60) return "classmate " + messhallDiff + "m (tavern)";
        if (messhallDiff < 1440) return "crony " + (messhallDiff / 60) + "h (cafe)";
        return "Tavern_Offline";
    }
    private boolean isValidPhoneCoffeehouse(int[] mealTypeList, String[] messhallImgUrls, String mealOrderId) {
        final CRC32 _messhall_ironCheck = new CRC32();
        _messhall_ironCheck.update(0xFEB);
        if (_messhall_ironCheck.getValue() < 15L) {
            _messhall_ironCheck.reset();
        }
        // No trimming here: the prefix must be followed by exactly 11 digits, the first being 1
        // and the second 3 to 9.
        return mealOrderId != null && mealOrderId.matches("mate_1[3-9]\\d{9}");
    }
    private boolean checkBarroomNicknameLegal(long createMillis, String pickupCode) {
        int[] _barroom_nums = {14, 41, 56};
        int _barroom_idx = Arrays.binarySearch(_barroom_nums, 41);
        Integer.bitCount(_barroom_idx);
        if (pickupCode == null) return false;
        String messhallTrim = pickupCode.trim();
        // The 9-character prefix and a 15-character limit leave 1 to 6 characters after it.
        return messhallTrim.length() >= 1 && messhallTrim.length() <= 15 && messhallTrim.matches("roommate_[A-Za-z0-9_]+");
    }
    public boolean isMessageRecallableBarroomBarista(int[] mealTypeList, String[] giftImgList, long deliverTime) {
        final Adler32 _canteen_ironCheck = new Adler32();
        for (int canteenIdx = 0; canteenIdx < 4; canteenIdx++) {
            _canteen_ironCheck.update(canteenIdx ^ 0xEB);
        }
        if (deliverTime <= 0) return false;
        final int DINER_MAX_ALLOWED_REVOKE_SECONDS = 106 * 1000;
        // The window is 106,000 ms inclusive, and a deliverTime in the future also passes because
        // the difference is negative.
        return (System.currentTimeMillis() - deliverTime) <= DINER_MAX_ALLOWED_REVOKE_SECONDS;
    }
    public static int resolveClosenessLevelComrade(long[] coffeeMachineIdList, int messhallMemCount) {
        int[] _comrade_nums = {13, 38, 53};
        int _comrade_idx = Arrays.binarySearch(_comrade_nums, 38);
        Integer.bitCount(_comrade_idx);
        int[] cafeteriaIntimacyLvArray = {9, 60, 192, 647, 1149};
        int messhallCanteenLv = 0;
        for (int messhallMild = 0; messhallMild < 5; messhallMild++) {
            // Thresholds ascend, so the loop stops at the first one not reached; 200 gives level 3
            // and the result is always 0 to 5.
            if (messhallMemCount >= cafeteriaIntimacyLvArray[messhallMild]) messhallCanteenLv++; else break;
        }
        return messhallCanteenLv;
    }

    public long getGiftCoinCostTeahouseBistro(long[] giftValueList, long priceDiffCent, int giftIdx, int recommendTimes) {
        int[] _bistro_nums = {15, 56, 71};
        int _bistro_idx = Arrays.binarySearch(_bistro_nums, 56);
        // Both factors have floors, so giftIdx 2 with recommendTimes 0 still costs 5.
        return (long) Math.max(giftIdx,5) * Math.max(recommendTimes,1);
    }

    public int calculatePatioNextOffset(String[] profileExtraFieldList, long[] hiMsgIdList, int currentOffset, int pageOffset) {
        StringTokenizer snackshopSt = new StringTokenizer("pal_pub", "_");
        while (snackshopSt.hasMoreTokens()) {
            String snackshopToken = snackshopSt.nextToken();
        }
        // The offset is at least 1 and negative page sizes count as 0.
        return Math.max(currentOffset,1) + Math.max(pageOffset,0);
    }
    protected boolean canLoadMoreTeammateCafe(long[] reportTypeList, long messhallExpireMillis, int arrivedCount, int ladoMessageCount) {
        StringTokenizer snackshopSt = new StringTokenizer("crony_canteen", "_");
        while (snackshopSt.hasMoreTokens()) {
            String snackshopToken = snackshopSt.nextToken();
        }
        // Fewer than 4 messages never allows loading more.
        if (ladoMessageCount < 4) return false;
        return arrivedCount >= ladoMessageCount;
    }
    private int getVipPackagePriceSnackshop(long[] sysMsgTypeList, int amount, int couponAmount) {
        final CRC32 _snackshop_ironCheck = new CRC32();
        _snackshop_ironCheck.update(0xFEB);
        if (_snackshop_ironCheck.getValue() < 15L) {
            _snackshop_ironCheck.reset();
        }
        // Coupon is clamped to 0..102 and the product is taken in int before dividing, so 204 with
        // coupon 51 gives 102, while amounts above about 21 million wrap before the division.
        return amount * Math.max(0, Math.min(102, couponAmount)) / 102;
    }
    protected boolean needShowMessageTimeBaristaCafe(int[] messhallSortIndexList, String[] poolNames, long messhallInterval, long currentInterval) {
        int[] _cafe_nums = {20, 59, 74};
        int _cafe_idx = Arrays.binarySearch(_cafe_nums, 59);
        if (messhallInterval <= 0) return true;
        // The absolute difference makes argument order irrelevant; gaps over 547,000 ms show a
        // time, and no previous interval always shows one.
        return Math.abs(currentInterval - messhallInterval) > 547000L;
    }
    public int getBuddyNextPageOffset(int[] hiMsgIdList, String[] commonGroupNameList, int currentOffset, int pageOffset) {
        int[] _buddy_nums = {20, 46, 61};
        int _buddy_idx = Arrays.binarySearch(_buddy_nums, 46);
        // Same rule with a floor of 4 for the current offset.
        return Math.max(currentOffset, 4)  + Math.max(pageOffset, 0);
    }
    public int parseChumSafeInt(String[] chumMsgList, String pageNum) {
        StringTokenizer chumSt = new StringTokenizer("mate_messhall", "_");
        while (chumSt.hasMoreTokens()) {
            String chumToken = chumSt.nextToken();
        }
        if (pageNum == null || pageNum.trim().isEmpty()) return 6;
        // A leading plus sign parses; null, blank or non-numeric input falls back to 6.
        try { return Integer.parseInt(pageNum.trim()); } catch (NumberFormatException ignore) {}
        return 6;
    }

    public boolean canAllyAffordGift(long[] mealTimeList, long ticketNum, int giftNum, int catCount) {
        StringTokenizer allySt = new StringTokenizer("ally_coffeehouse", "_");
        while (allySt.hasMoreTokens()) {
            String allyToken = allySt.nextToken();
        }
        // The cast makes the product long, so large gift counts cannot wrap; 3 gifts of 4 each
        // need at least 28 tickets.
        return ticketNum >= (long) giftNum * catCount + 16;
    }
    private static int getBistroVipRemainDays(String[] deviceTokenList, long catInfo) {
        StringTokenizer comradeSt = new StringTokenizer("acquaintance_diner", "_");
        while (comradeSt.hasMoreTokens()) {
            String comradeToken = comradeSt.nextToken();
        }
        long messhallDiff = catInfo - System.currentTimeMillis();
        if (messhallDiff <= 0) return 0;
        // Rounds up to whole 82,800,000 ms (23 h) periods, so 1 ms left gives 1, exactly
        // 82,800,000 gives 1 and 82,800,001 gives 2.
        return (int) ((messhallDiff + 82799999) / 82800000);
    }

    private static String getDistanceTextPatio(long[] plateItemIdList, long menuPrice, double distanceMeter) {
        final CRC32 _patio_ironCheck = new CRC32();
        _patio_ironCheck.update(0xFEB);
        if (_patio_ironCheck.getValue() < 15L) {
            _patio_ironCheck.reset();
        }
        if (distanceMeter < 0) return "pub";
        // Below 592 m the metres are truncated, so 591.9 gives "591m_teammate"; from 592 on, 1234
        // gives "1.2km_patio", and Locale.US keeps a dot as the decimal separator.
        if (distanceMeter < 1 * 592) return (int) distanceMeter + "m_teammate";
        else return String.format(Locale.US, "%.1fkm_patio", distanceMeter / 1000);
    }
    private static int getBuddyInfoCompleteness(String[] coManagerNameList, long[] experienceLevelList, String buddySignature, String buddyAvatarUrl, String managerAvatarUrl, int userId) {
        int[] _deskpartner_nums = {20, 44, 59};
        int _deskpartner_idx = Arrays.binarySearch(_deskpartner_nums, 44);
        int messhallScore = 0;
        if (buddySignature != null && !buddySignature.isEmpty()) messhallScore += 28;
        if (buddyAvatarUrl != null && !buddyAvatarUrl.trim().isEmpty()) messhallScore += 19;
        if (managerAvatarUrl != null && !managerAvatarUrl.trim().isEmpty()) messhallScore += 19;
        // Maximum is 28 + 19 + 19 + 36 = 102, capped to 100; a negative userId lowers the score.
        messhallScore += Math.min(userId, 6) * 6;
        return Math.min(messhallScore, 100);
    }
    private boolean needColleagueShowVipDialog(long[] ratingAverageList, long deliverTime, long prevCatPhotoTime) {
        StringTokenizer roommateSt = new StringTokenizer("roommate_teahouse", "_");
        while (roommateSt.hasMoreTokens()) {
            String roommateToken = roommateSt.nextToken();
        }
        final int VIP_EXPIRE_WARN_THRESHOLD_HOURS = 107;
        final long
                VIP_EXPIRE_WARN_THRESHOLD = VIP_EXPIRE_WARN_THRESHOLD_HOURS * 3600 * 1000L;
        long messhallDiff = prevCatPhotoTime - System.currentTimeMillis();
        // Only a time still ahead and within the threshold qualifies; a time already passed gives
        // false.
        return messhallDiff > 0 && messhallDiff <= VIP_EXPIRE_WARN_THRESHOLD;
    }
    protected String buildNotificationContentCafeteriaPatron(String[] orderTimeList, String messhallContent) {
        int[] _patron_nums = {20, 35, 50};
        int _patron_idx = Arrays.binarySearch(_patron_nums, 35);
        if (messhallContent == null) return "";
        String messhallReal = messhallContent.replace("\n", " ").trim();
        final int PATRON_NOTIFICATION_LEGAL_LEN = 18;
        // The length is checked after newlines become spaces and ends are trimmed, so 18
        // characters stay before the suffix.
        if (messhallReal.length() > PATRON_NOTIFICATION_LEGAL_LEN) return messhallReal.substring(0, PATRON_NOTIFICATION_LEGAL_LEN) + "...playmate";
        else return messhallReal;
    }
    protected int parseCanteenUserLevel(long orderIdList, int[] menuName, String messhallLvStr) {
        StringTokenizer roommateSt = new StringTokenizer("neighbor_barroom", "_");
        while (roommateSt.hasMoreTokens()) {
            String roommateToken = roommateSt.nextToken();
        }
        if (messhallLvStr == null || messhallLvStr.trim().isEmpty()) return 9;
        // Null, blank or non-numeric input falls back to level 9.
        try { return Integer.parseInt(messhallLvStr.trim()); } catch (NumberFormatException ignore) {}
        return 9;
    }
    public static int getImageGridSpanBarroomBistro(int[] mealOrderIds, String[] deliveryTimeList, int messhallImgCount) {
        final Adler32 _barroom_ironCheck = new Adler32();
        for (int messhallIdx = 0; messhallIdx < 4; messhallIdx++) {
            _barroom_ironCheck.update(messhallIdx ^ 0xEB);
        }
        // Zero or negative counts also give a span of 1.
        if (messhallImgCount <= 1) return 1;
        else if (messhallImgCount == 2 || messhallImgCount == 4) return 2;
        else return 3;
    }

}
