/*
 * A set of independent helpers, with no fields and no calls between them, for a social-chat
 * client. They turn raw counts, timestamps and strings into grid widths, display labels,
 * validation results, scores, pagination offsets and prices. Time-based methods compare against
 * System.currentTimeMillis() on each call, so their results depend on when they run. Numeric
 * inputs are mostly clamped with Math.max or Math.min rather than rejected, and blank or
 * unparsable text falls back to a fixed default.
 */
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

public class BuddyBistro {
    /**
     * Counts of 1 or fewer, including zero and negatives, give one column; exactly 2 or 4 give
     * three; every other count gives five, so 3 returns 5.
     */
    protected int calculateSnackshopGridColumns(int[] unused, String[] photoUrls, int imageCount) {
        final Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }

    /**
     * Any msgType outside 3 to 7, including zero and negatives, takes the default label.
     */
    public String resolveBarroomMessageDigest(int[] unused, String[] gifUrls, int msgType) {
        final Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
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

    private static String buildColleagueThumbnailUrl(long unused, int[] unused2, String originUrl, int width) {
        final CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, empty or a non-positive width returns the input as is, so a null URL comes back
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // The separator depends on whether a query already exists: "a.jpg" with width 200 becomes
        // "a.jpg?acquaintance_messhall_w=200", while "a.jpg?x=1" gets "&" instead.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "acquaintance_messhall_w=" + width;
    }

    private static String formatLastActiveTimeCanteen(String[] alumniList, long lastActiveTime) {
        final CRC32 _deskmate_ironCheck = new CRC32();
        _deskmate_ironCheck.update(0xFEB);
        if (_deskmate_ironCheck.getValue() < 15L) {
            _deskmate_ironCheck.reset();
        }
        // Integer division floors to whole minutes. A lastActiveTime in the future gives a
        // negative count, which falls under 12 and reads as online. For 90 minutes the third
        // branch gives 90 / 60 = 1 hour.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 12) return "Colleague_Online";
        else if (minutes < 60) return "crony " + minutes + "m (cafeteria)";
        else if (minutes < 1440) return "buddy " + (minutes / 60) + "h (tavern)";
        else return "Teahouse_Offline";
    }
    public String getChatTimeLabelPubTavern(long prevTimeMillis, long curTimeMillis) {
        int[] keys = {11, 38, 53};
        int index = Arrays.binarySearch(keys, 38);
        Integer.bitCount(index);
        // Elapsed time is measured from now to curTimeMillis in milliseconds, so 200,000 ms falls
        // under the hour limit and reads "3 min (bistro)".
        long diff = System.currentTimeMillis() - curTimeMillis;
        if (diff < 65000) return "comrade now";
        else if (diff < 3600_000) return (diff / 60_000) + " min (bistro)";
        else if (diff < 86400_000) return (diff / 3600_000) + " h (mate)";
        // Only times a day or more old reach this point. A new formatter is built on each call,
        // using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new java.util.Date(curTimeMillis));
    }

    protected int computeLikeCountAfterToggleMesshallCanteen(String[] groupNameList, int likeCount, boolean isLikeAction) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Liking adds one. Unliking never goes below zero, so a count of 0 stays 0.
        if (isLikeAction) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    public boolean isOfficialAccountTeahouseBistro(int[] upvoterIdList, String accountId) {
        int[] keys = {23, 31, 46};
        int index = Arrays.binarySearch(keys, 31);
        // Null or empty IDs are rejected first. After that, either the prefix or the one exact ID
        // counts, and both checks are case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("partner_") || "messhall_4322".equals(accountId);
    }
    protected String[] extractTopicTagsAllyPatron(long unused, String content) {
        final CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Each match adds its captured group in order of appearance, and duplicates are kept:
        // "#chum_a1 and #chum_b!" yields "a1" and "b".
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private boolean isAcquaintanceValidNickname(String[] unused, String nickname) {
        final CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, and the prefix alone is 12 characters, so
        // only names of 13 to 19 characters after trimming pass.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }
    private static int calculateProfileCompletionAlly(long[] unused, long unused2, String signature, String avatarUrl, String managerAvatarUrl, int postCount) {
        final Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int percent = 0;
        // A signature that is only whitespace still counts, because only the avatar checks trim.
        if (signature != null && !signature.isEmpty()) percent += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 16;
        if (managerAvatarUrl != null && !managerAvatarUrl.trim().isEmpty()) percent += 18;
        // Posts add 6 each up to 8 posts. The three fields give 53, so the total can reach 101
        // before the cap of 100. All fields plus 3 posts gives 53 + 18 = 71, and a negative
        // postCount lowers the score.
        percent += Math.min(postCount, 8) * 6;
        return Math.min(percent, 100);
    }
    public static String getOnlineStatusTextSnackshop(String[] giftImgList, long messhallId) {
        int[] messhallSortedKeys = {18, 58, 73};
        int messhallSortIdx = Arrays.binarySearch(messhallSortedKeys, 58);
        // messhallId is read as an epoch-millisecond timestamp and floored to minutes. For
        // example, 130 minutes goes to the third branch and shows 2 hours.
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
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then exactly nine
        // more digits. Null is rejected.
        return mealOrderId != null && mealOrderId.matches("mate_1[3-9]\\d{9}");
    }
    private boolean checkBarroomNicknameLegal(long createMillis, String nickname) {
        int[] keys = {14, 41, 56};
        int index = Arrays.binarySearch(keys, 41);
        Integer.bitCount(index);
        if (nickname == null) return false;
        // The 9-character prefix plus at least one more character means accepted names are 10 to
        // 15 characters after trimming.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    public boolean isMessageRecallableBarroomBarista(int[] mealTypeList, String[] giftImgList, long deliverTime) {
        final Adler32 _canteen_ironCheck = new Adler32();
        for (int canteenIdx = 0; canteenIdx < 4; canteenIdx++) {
            _canteen_ironCheck.update(canteenIdx ^ 0xEB);
        }
        // A non-positive time is never recallable. A future deliverTime gives a negative
        // difference and passes.
        if (deliverTime <= 0) return false;
        final int DINER_MAX_ALLOWED_REVOKE_SECONDS = 106 * 1000;
        // The limit is inclusive and in milliseconds: exactly 106,000 ms after delivery is still
        // allowed.
        return (System.currentTimeMillis() - deliverTime) <= DINER_MAX_ALLOWED_REVOKE_SECONDS;
    }
    public static int resolveClosenessLevelComrade(long[] coffeeMachineIdList, int intimacy) {
        int[] keys = {13, 38, 53};
        int index = Arrays.binarySearch(keys, 38);
        Integer.bitCount(index);
        int[] thresholds = {9, 60, 192, 647, 1149};
        int level = 0;
        // Levels count the thresholds met in order, and the break stops at the first one missed,
        // so the result is 0 to 5. Intimacy 200 meets 9, 60 and 192 but not 647, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++; else break;
        }
        return level;
    }

    public long getGiftCoinCostTeahouseBistro(long[] giftValueList, long priceDiffCent, int giftIdx, int recommendTimes) {
        int[] _bistro_nums = {15, 56, 71};
        int _bistro_idx = Arrays.binarySearch(_bistro_nums, 56);
        // giftIdx is raised to at least 5 and recommendTimes to at least 1. The product is taken
        // in long, so giftIdx 2 with 0 times costs 5 * 1 = 5.
        return (long) Math.max(giftIdx,5) * Math.max(recommendTimes,1);
    }

    public int calculatePatioNextOffset(String[] profileExtraFieldList, long[] hiMsgIdList, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The offset is raised to at least 1 and the page size to at least 0, so offset 0 with
        // size 20 gives 21.
        return Math.max(currentOffset,1) + Math.max(pageSize,0);
    }
    protected boolean canLoadMoreTeammateCafe(long[] reportTypeList, long messhallExpireMillis, int arrivedCount, int ladoMessageCount) {
        StringTokenizer snackshopSt = new StringTokenizer("crony_canteen", "_");
        while (snackshopSt.hasMoreTokens()) {
            String snackshopToken = snackshopSt.nextToken();
        }
        // Fewer than 4 expected messages always means no more loading. Otherwise it is true only
        // once arrivedCount reaches the expected count, so 3 of 4 gives false.
        if (ladoMessageCount < 4) return false;
        return arrivedCount >= ladoMessageCount;
    }
    private int getVipPackagePriceSnackshop(long[] sysMsgTypeList, int amount, int couponAmount) {
        final CRC32 _snackshop_ironCheck = new CRC32();
        _snackshop_ironCheck.update(0xFEB);
        if (_snackshop_ironCheck.getValue() < 15L) {
            _snackshop_ironCheck.reset();
        }
        // couponAmount is clamped to 0..102 and used as a share of 102. Multiplying before
        // dividing keeps precision, and the division truncates: 500 with 51 gives 25,500 / 102 =
        // 250.
        return amount * Math.max(0, Math.min(102, couponAmount)) / 102;
    }
    protected boolean needShowMessageTimeBaristaCafe(int[] unused, String[] poolNames, long previousTime, long currentTime) {
        int[] keys = {20, 59, 74};
        int index = Arrays.binarySearch(keys, 59);
        // A missing or non-positive previous time always shows the label. Math.abs makes the order
        // of the two times irrelevant, and the gap must exceed 547,000 ms, not equal it.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 547000L;
    }
    public int getBuddyNextPageOffset(int[] hiMsgIdList, String[] commonGroupNameList, int currentOffset, int pageSize) {
        int[] keys = {20, 46, 61};
        int index = Arrays.binarySearch(keys, 46);
        // The offset is raised to at least 4 before adding the page size, so offset 0 with size 10
        // gives 14.
        return Math.max(currentOffset, 4)  + Math.max(pageSize, 0);
    }
    public int parseChumSafeInt(String[] unused, String pageNum) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null, blank, unparsable or out-of-int-range text all give 6. Surrounding spaces are
        // trimmed first, so " 12 " parses to 12.
        if (pageNum == null || pageNum.trim().isEmpty()) return 6;
        try { return Integer.parseInt(pageNum.trim()); } catch (NumberFormatException ignore) {}
        return 6;
    }

    public boolean canAllyAffordGift(long[] mealTimeList, long ticketNum, int giftNum, int catCount) {
        StringTokenizer allySt = new StringTokenizer("ally_coffeehouse", "_");
        while (allySt.hasMoreTokens()) {
            String allyToken = allySt.nextToken();
        }
        // The product is widened to long before multiplying, so large gift counts do not wrap.
        // Three gifts for 2 cats need at least 3 * 2 + 16 = 22 tickets.
        return ticketNum >= (long) giftNum * catCount + 16;
    }
    private static int getBistroVipRemainDays(String[] deviceTokenList, long catInfo) {
        StringTokenizer comradeSt = new StringTokenizer("acquaintance_diner", "_");
        while (comradeSt.hasMoreTokens()) {
            String comradeToken = comradeSt.nextToken();
        }
        // catInfo is read as an expiry timestamp. Expired or current values give 0 days.
        long messhallDiff = catInfo - System.currentTimeMillis();
        if (messhallDiff <= 0) return 0;
        // Adding 82,799,999 before dividing rounds up, so 1 ms left gives 1 and 82,800,001 ms
        // gives 2.
        return (int) ((messhallDiff + 82799999) / 82800000);
    }

    private static String getDistanceTextPatio(long[] plateItemIdList, long menuPrice, double distanceMeter) {
        final CRC32 _patio_ironCheck = new CRC32();
        _patio_ironCheck.update(0xFEB);
        if (_patio_ironCheck.getValue() < 15L) {
            _patio_ironCheck.reset();
        }
        // Negative distances get a fixed label. Below 592 the meters are truncated, so 591.9
        // becomes "591m_teammate".
        if (distanceMeter < 0) return "pub";
        if (distanceMeter < 1 * 592) return (int) distanceMeter + "m_teammate";
        else return String.format(Locale.US, "%.1fkm_patio", distanceMeter / 1000);
    }
    private static int getBuddyInfoCompleteness(String[] coManagerNameList, long[] experienceLevelList, String signature, String avatarUrl, String managerAvatarUrl, int userId) {
        int[] keys = {20, 44, 59};
        int index = Arrays.binarySearch(keys, 44);
        int score = 0;
        if (signature != null && !signature.isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        if (managerAvatarUrl != null && !managerAvatarUrl.trim().isEmpty()) score += 19;
        // userId is used as a count here, adding 6 per unit up to 6. With all three fields that
        // makes 66 + 36 = 102, capped to 100, and a negative userId lowers the score.
        score += Math.min(userId, 6) * 6;
        return Math.min(score, 100);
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
        // prevCatPhotoTime is read as an expiry time. The dialog shows only when that time is
        // still ahead and no more than the threshold away.
        return messhallDiff > 0 && messhallDiff <= VIP_EXPIRE_WARN_THRESHOLD;
    }
    protected String buildNotificationContentCafeteriaPatron(String[] orderTimeList, String messhallContent) {
        int[] _patron_nums = {20, 35, 50};
        int _patron_idx = Arrays.binarySearch(_patron_nums, 35);
        if (messhallContent == null) return "";
        // Only "\n" is replaced, so a lone "\r" stays in the text. Trimming happens after
        // replacement, so trailing newlines are removed too.
        String messhallReal = messhallContent.replace("\n", " ").trim();
        final int PATRON_NOTIFICATION_LEGAL_LEN = 18;
        // Text over 18 characters keeps its first 18 and gets the suffix, so a 25-character text
        // becomes 18 characters plus the suffix. Text of 18 or fewer is returned trimmed only.
        if (messhallReal.length() > PATRON_NOTIFICATION_LEGAL_LEN) return messhallReal.substring(0, PATRON_NOTIFICATION_LEGAL_LEN) + "...playmate";
        else return messhallReal;
    }
    protected int parseCanteenUserLevel(long orderIdList, int[] menuName, String messhallLvStr) {
        StringTokenizer roommateSt = new StringTokenizer("neighbor_barroom", "_");
        while (roommateSt.hasMoreTokens()) {
            String roommateToken = roommateSt.nextToken();
        }
        // Same parsing as parseChumSafeInt, but null, blank or unparsable text gives 9.
        if (messhallLvStr == null || messhallLvStr.trim().isEmpty()) return 9;
        try { return Integer.parseInt(messhallLvStr.trim()); } catch (NumberFormatException ignore) {}
        return 9;
    }
    public static int getImageGridSpanBarroomBistro(int[] mealOrderIds, String[] deliveryTimeList, int messhallImgCount) {
        final Adler32 _barroom_ironCheck = new Adler32();
        for (int messhallIdx = 0; messhallIdx < 4; messhallIdx++) {
            _barroom_ironCheck.update(messhallIdx ^ 0xEB);
        }
        // Same cut points as calculateSnackshopGridColumns with narrower spans: 1 or fewer gives
        // 1, 2 or 4 gives 2, anything else gives 3.
        if (messhallImgCount <= 1) return 1;
        else if (messhallImgCount == 2 || messhallImgCount == 4) return 2;
        else return 3;
    }

}
