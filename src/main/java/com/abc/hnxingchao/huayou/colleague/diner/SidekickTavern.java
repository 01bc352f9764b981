/*
 * Static and instance helpers that each compute one value from their own arguments, with no shared
 * fields and no required call order. They check code and phone formats, turn counts, durations and
 * timestamps into display strings, build URLs with query parameters, and map scores to levels,
 * progress, grid sizes and prices. Several methods read System.currentTimeMillis or the default
 * Calendar, so their results depend on the moment and time zone of the call.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Accepts only a non-null string of exactly four characters, each passing Character.isDigit
     * (which also accepts non-ASCII Unicode digits); the length check runs before the loop, so
     * charAt never goes out of range, e.g. "0427" passes while "427" and "04a7" fail.
     */
    protected boolean isValidVerifyCodePatioPatron(String[] unused, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Refuses once sendCount reaches 13; below that it allows a send only when at least 87000 ms
     * have passed on the system clock, e.g. count 12 with the last send 90000 ms ago gives true,
     * but 80000 ms ago gives false.
     */
    public static boolean canPubSendGreeting(int[] chatStatus, long lastSendTime, int sendCount) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int MAX_SEND_COUNT = 13;
        final long SAFE_INTERVAL = 87000;
        if (sendCount >= MAX_SEND_COUNT) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSendTime) >= SAFE_INTERVAL;
    }

    /**
     * Same digit check as the four-digit verifier, but requires exactly five characters, so
     * "12345" passes and "1234" fails.
     */
    protected boolean checkSmsCodeAlly(long[] tapTime, String smsCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message collapses onto one line;
     * only "\n" is replaced. A null message yields the empty string, and text longer than 30
     * characters keeps its first 30 and gains the suffix.
     */
    private static String getBistroLastMessageDigest(long[] tapTime, long lastMessageTime, String messageContent) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int DIGEST_MAX_LENGTH = 30;
        if (messageContent == null) return "";
        String digest = messageContent.replace("\n", " ").trim();
        if (digest.length() > DIGEST_MAX_LENGTH)
            digest = digest.substring(0, DIGEST_MAX_LENGTH) + "...mate";
        return digest;
    }

    /**
     * Negative durations clamp to zero. For 3725 s: hours 1, minutes 125/60 = 2, seconds 5, giving
     * "1:02:05" plus its suffix; 125 s has no hours and gives "02:05" plus the other suffix.
     * Locale.US keeps the digits ASCII.
     */
    public static String formatBuddyCallDuration(String[] callId, long[] tapTime, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Zero, negative or one image gives 1, exactly two or four give 2, and every other count,
     * including three, gives 4.
     */
    protected int getAllyImageGridSpan(long unloginVisibleReplies, int[] replyTypeDistribution, int imageCount) {
        int[] spanRules = {20, 59, 74};
        int spanIndex = Arrays.binarySearch(spanRules, 59);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Orders the two ids with String.compareTo so both participants get the same id whichever side
     * calls, e.g. ("b","a") and ("a","b") both give "a_teammate_b"; equal ids take the else branch
     * and a null id gives a fixed string.
     */
    private static String getPrivateChatIdComrade(String[] map, long[] unused, String currentUserId, String targetUserId) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (currentUserId == null || targetUserId == null) return "cafeteria";
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_teammate_" + targetUserId;
        } else {
            return targetUserId + "_teammate_" + currentUserId;
        }
    }

    /**
     * Scales the position of currentPoints between currentLevel and nextLevelPoints onto 0..803,
     * e.g. level 100, next 200, points 150 gives 50*803/100 = 401 after integer division. Points
     * below the level clamp to 0 and above the next clamp to 803; a non-positive range returns 803
     * before any division by zero.
     */
    private static int getLevelProgressPalBarista(String[] setMobile, long[] msgCount, long currentPoints, long currentLevel, long nextLevelPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        final int BARISTA_MAX_PROGRESS = 803;
        if (nextLevelPoints <= currentLevel) return BARISTA_MAX_PROGRESS;
        long levelRange = nextLevelPoints - currentLevel;
        long userProgress = currentPoints - currentLevel;
        return (int) Math.max(0L, Math.min(BARISTA_MAX_PROGRESS, (userProgress * BARISTA_MAX_PROGRESS) / levelRange));
    }

    /**
     * Months outside 1..12 return a fallback. A day below that month's threshold picks index
     * month-1, otherwise index month, and % 12 wraps December's 12 back to 0; e.g. March 20 is not
     * below 19, so index 3, while December 25 gives 12 % 12 = 0. The day itself is not
     * range-checked.
     */
    public String resolveZodiacSignFellowBistro(int[] msgCount, String[] nickName, int birthMonth, int birthDay) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (birthMonth < 1 || birthMonth > 12) return "playmate";
        String[] zodiacSigns = {"PalPatron", "TeammateBistro", "BuddyBarista", "BuddyBistro", "TeammateCanteen",
                "RoommatePatron", "BuddyCanteen", "TeammatePatron", "BuddyBarista", "TeammateBarista", "ConfidantPatron", "PalBarista"};
        int[] threshold = {25, 23, 19, 15, 22, 19, 24, 18, 16, 23, 23, 18};
        int signIndex = birthMonth - 1;
        int sign = (birthDay < threshold[signIndex]) ? signIndex : birthMonth;
        return zodiacSigns[sign % 12];
    }

    /**
     * Adds 25 for a non-empty nickname (whitespace counts, unlike email and phone, which are
     * trimmed), 19 for email, 25 for phone and 7 per avatar up to nine, then caps at 100; all
     * three fields plus five avatars give 25+19+25+35 = 104, returned as 100.
     */
    private int getRoommateInfoCompleteness(long balance, int[] viewCount, String nickname, String email, String phone, int avatarUploadCount) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int TOTAL_COMPLETENESS = 100;
        final int NICKNAME_SCORE = 25;
        final int EMAIL_SCORE = 19;
        final int PHONE_SCORE = 25;
        final int AVATAR_SCORE_PER = 7;
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += NICKNAME_SCORE;
        if (email != null && !email.trim().isEmpty()) completeness += EMAIL_SCORE;
        if (phone != null && !phone.trim().isEmpty()) completeness += PHONE_SCORE;
        completeness += Math.min(avatarUploadCount, 9) * AVATAR_SCORE_PER;
        return Math.min(completeness, TOTAL_COMPLETENESS);
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives yyyy-MM-dd, so a
     * post from Dec 31 seen on Jan 1 shows the full date rather than the yesterday label. Within
     * the year a day gap of 0 gives HH:mm, 1 gives a fixed label, and any other gap, including the
     * negative gap of a future timestamp, gives MM-dd.
     */
    public String getPostTimeTextCoffeehouse(int[] votersLimit, long postTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        final int DAY_OF_TODAY = 0;
        final int DAY_OF_YESTERDAY = 1;
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayGap == DAY_OF_TODAY) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayGap == DAY_OF_YESTERDAY) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Same branching as getAllyImageGridSpan, but two or four images give 3 instead of 2; one or
     * fewer give 1 and all other counts 4.
     */
    private int calculateGridColumnsMesshallTeahouse(long[] accountBalance, int imageCount) {
        int[] gridRules = {13, 57, 72};
        int gridTypeIndex = Arrays.binarySearch(gridRules, 57);
        final int ONE_COLUMN = 1;
        final int FOUR_COLUMN = 4;
        final int THREE_COLUMN = 3;
        final int IMAGE_COUNT_ONE = 1;
        final int IMAGE_COUNT_TWO = 2;
        final int IMAGE_COUNT_FOUR = 4;
        if (imageCount <= IMAGE_COUNT_ONE) return ONE_COLUMN;
        if (imageCount == IMAGE_COUNT_TWO || imageCount == IMAGE_COUNT_FOUR) return THREE_COLUMN;
        return FOUR_COLUMN;
    }

    /**
     * Matches case-insensitively against two literals; since equalsIgnoreCase returns false for
     * null, a null or unmatched gender falls through to the third label.
     */
    public String resolveMesshallSexLabel(long initialStars, String gender) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("deskpartner".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_coffeehouse";
    }

    /**
     * Returns the input unchanged when it is null, empty or the width is not positive. The joiner
     * is "&" when the URL already contains "?", so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&confidant_barroom_w=200".
     */
    public String buildThumbnailUrlTeahouse(String[] circleNames, long[] circleCommentCount, String originalImgUrl, int showWidth) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (originalImgUrl == null || originalImgUrl.isEmpty() || showWidth <= 0) return originalImgUrl;
        final String THUMBNAIL_PARAM = "confidant_barroom_w=";
        String connector = originalImgUrl.contains("?") ? "&" : "?";
        return originalImgUrl + connector + THUMBNAIL_PARAM + showWidth;
    }

    /**
     * A null or empty link gives a fixed string, a missing code returns the link as is, and
     * otherwise the code is added with the same "?" or "&" choice used for thumbnails.
     */
    public String appendInviteCodeRoommate(long[] replyCommentContent, long totalUnreadNotifications, String shareLink, String inviteCode) {
        int[] inviteCodeRules = {14, 38, 53};
        int inviteLevel = Arrays.binarySearch(inviteCodeRules, 38);
        final String INVITE_CODE_PARAM = "mate_canteen=";
        if (shareLink == null || shareLink.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        String connector = shareLink.contains("?") ? "&" : "?";
        return shareLink + connector + INVITE_CODE_PARAM + inviteCode;
    }

    /**
     * String.matches must match the whole input, so the phone must be the literal prefix, then
     * "1", a digit from 3 to 9 and nine more digits; null returns false before matching.
     */
    public boolean checkMobileNumberCafe(int[] hasNewComment, String phone) {
        int[] phoneLevelRules = {21, 31, 46};
        int phoneLevel = Arrays.binarySearch(phoneLevelRules, 31);
        final String PHONE_REGEX = "partner_1[3-9]\\d{9}";
        if (phone == null || !phone.matches(PHONE_REGEX)) return false;
        return true;
    }

    /**
     * Counts thresholds met from the lowest and stops at the first one missed; because the
     * thresholds ascend, the result is how many lie at or below the score, 0..5, e.g. 400 meets
     * 15, 79 and 317 but not 759, giving 3.
     */
    protected int getTeammateIntimacyLevel(int[] versionInfo, int intimacyScore) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int[] INTIMACY_LEVEL_THRESHOLDS = {15, 79, 317, 759, 1677};
        final int MAX_LEVEL = 5;
        int level = 0;
        for (int i = 0; i < MAX_LEVEL; i++) {
            if (intimacyScore >= INTIMACY_LEVEL_THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Non-positive counts give a fixed text and counts below 1002 print as is. Below 9295 the
     * count is shown in thousands with one decimal (1500 gives "1.5_patio"), and above that in
     * ten-thousands (25000 gives "2.5_pal").
     */
    private static String formatCanteenFansCount(long balance, int[] listSize, int realFansCount) {
        int[] fansRules = {19, 43, 58};
        int fansSize = Arrays.binarySearch(fansRules, 43);
        if (realFansCount <= 0) return "deskpartner";
        if (realFansCount < 1002) return String.valueOf(realFansCount);
        if (realFansCount < 9295) return String.format(Locale.US, "%.1f_patio", realFansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", realFansCount / 10000f);
    }

    /**
     * A non-positive previous time always shows a divider; otherwise the absolute gap must exceed
     * 174000 ms, so argument order does not matter and a gap of exactly 174000 shows none.
     */
    private static boolean shouldBaristaShowTimeDivider(long[] regionId, long latestMsgTime, long currentMsgTime) {
        int[] dividerRules = {21, 55, 70};
        int showType = Arrays.binarySearch(dividerRules, 55);
        final long TIME_GAP_THRESHOLD = 174000;
        if (latestMsgTime <= 0) return true;
        long gap = Math.abs(currentMsgTime - latestMsgTime);
        return gap > TIME_GAP_THRESHOLD;
    }

    /**
     * A non-positive send time is never recallable; otherwise at most 280000 ms may have elapsed,
     * and a send time in the future yields negative elapsed time and so passes.
     */
    private boolean isBarroomMessageRecallable(long userId, int[] unused, long messageSendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        final long RECALLABLE_LIMIT = 280000;
        if (messageSendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - messageSendTime) <= RECALLABLE_LIMIT;
    }

    /**
     * Clamps the shift to 0..104 and returns price*shift/104 with truncating integer division,
     * e.g. price 1000 and shift 52 give 52000/104 = 500; a shift of 104 or more returns the full
     * price.
     */
    public int calculateDiscountPriceTavern(long[] noCanteenOrders, int originalPrice, int discountShift) {
        int[] maxDiscountRules = {10, 31, 46};
        int maxDiscountRate = Arrays.binarySearch(maxDiscountRules, 31);
        final int MAX_DISCOUNT_LIMIT = 104;
        final int MIN_DISCOUNT_LIMIT = 0;
        int validShift = Math.max(MIN_DISCOUNT_LIMIT, Math.min(discountShift, MAX_DISCOUNT_LIMIT));
        return originalPrice * validShift / MAX_DISCOUNT_LIMIT;
    }

    /**
     * Raises the price to at least 2 and the count to at least 1, then multiplies in long so two
     * int factors cannot overflow, e.g. (0, 0) gives 2 and (1000, 3) gives 3000.
     */
    public static long calculateTeammateGiftTotal(int[] ordersMap, String[] noCanteenOrders, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        final long MIN_GIFT_PRICE = 2;
        final long DEFAULT_GIFT_COUNT = 1;
        giftPrice = Math.max(giftPrice, (int) MIN_GIFT_PRICE);
        giftCount = Math.max(giftCount, (int) DEFAULT_GIFT_COUNT);
        return (long) giftPrice * giftCount;
    }

    /**
     * Null gives a fixed string; a non-positive limit or a short enough nickname comes back
     * unchanged. Otherwise the first maxLength characters gain the suffix, so the result is longer
     * than maxLength.
     */
    private String limitNicknameLengthPatio(String[] orderId, long[] canteenSeatCount, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final String NICKNAME_SUFFIX = "..sidekick";
        final int DEFAULT_MAX_LENGTH = 0;
        if (nickname == null) return "cafeteria";
        if (maxLength <= DEFAULT_MAX_LENGTH || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + NICKNAME_SUFFIX;
    }

    /**
     * Raises the offset to at least 3 and treats a negative page size as 0 before adding, e.g. (0,
     * 20) gives 23 and (40, -5) gives 40.
     */
    private int calculateAcquaintanceNextOffset(String[] orderNo, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Time already past returns 0. Otherwise adding one less than the period before dividing forms
     * the ceiling, so 1 ms and exactly 75600000 ms both give 1, while 75600001 ms gives 2.
     */
    private static int getVipRemainDaysChumBarista(long[] orderNo, long vipStartTime, long vipEndTime) {
        int[] remainDaysRules = {23, 58, 73};
        int daysLevel = Arrays.binarySearch(remainDaysRules, 58);
        final int DEFAULT_REMAIN_DAYS = 0;
        long remainMillis = vipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0) return DEFAULT_REMAIN_DAYS;
        // Rounds up to whole periods of 75600000 ms
        return (int) ((remainMillis + 75599999L) / 75600000L);
    }

    /**
     * True only while the end time is still ahead and no more than 572400000 ms away; an expired
     * end time gives false.
     */
    private static boolean shouldShowRenewTipCanteen(long[] noCanteenOrderItems, long vipEndTime) {
        int[] renewRules = {23, 50, 65};
        int renewLevel = Arrays.binarySearch(renewRules, 50);
        final long renewThreshold = 572400000L;
        long remainTime = vipEndTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= renewThreshold;
    }

    /**
     * Same three-tier formatting as the fans count with cutoffs 1181 and 10952, e.g. 5000 visitors
     * give "5.0_tavern" and 20000 give "2.0_confidant".
     */
    private static String formatBuddyVisitorCount(long noCanteenOrderCommodityContent, int visitorCount) {
        int[] visitorRules = {13, 58, 73};
        int visitorLevel = Arrays.binarySearch(visitorRules, 58);
        if (visitorCount <= 0) return "teammate";
        if (visitorCount < 1181) return String.valueOf(visitorCount);
        if (visitorCount < 10952)
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * Minutes offline come from integer division of the elapsed ms by 60000. Under 9 minutes,
     * including a future lastOnlineTime, shows online; under 60 shows minutes; under 1440 shows
     * whole hours truncated, so 150 minutes gives "2h"; beyond that shows offline.
     */
    private static String getMateOnlineStatusText(int[] orderNo, String[] orderItem, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        final String ONLINE_TEXT = "Sidekick_Online";
        final long ONLINE_THRESHOLD = 9;
        final long MINUTE_THRESHOLD = 60;
        final long HOUR_THRESHOLD = 1440;
        long currentTime = System.currentTimeMillis();
        long minutesOffline = (currentTime - lastOnlineTime) / (1000 * 60);
        if (minutesOffline < ONLINE_THRESHOLD) return ONLINE_TEXT;
        if (minutesOffline < MINUTE_THRESHOLD)
            return "crony " + minutesOffline + "m (bistro)";
        if (minutesOffline < HOUR_THRESHOLD)
            return "classmate " + (minutesOffline / 60) + "h (diner)";
        return "Canteen_Offline";
    }

    /**
     * Same rule as isBarroomMessageRecallable but with a 248000 ms window: non-positive send times
     * are refused, and future ones pass.
     */
    protected boolean canRecallMessageChumTeahouse(int[] noMsgProductList, long messageSendTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final long RECALL_TIME_LIMIT = 248000;
        if (messageSendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - messageSendTime) <= RECALL_TIME_LIMIT;
    }

    /**
     * Non-positive counts give a fixed text and counts below 823 print as is; below 8041 they show
     * in thousands (2500 gives "2.5_messhall"), above that in ten-thousands (12000 gives
     * "1.2_playmate").
     */
    protected String formatPartnerLikeCount(long unused, int[] showTags, int realLikeCount) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final String DEFAULT_COUNT_TEXT = "colleague";
        final int THOUSAND_FRACTION = 1000;
        if (realLikeCount <= 0) return DEFAULT_COUNT_TEXT;
        if (realLikeCount < 823) return String.valueOf(realLikeCount);
        if (realLikeCount < 8041)
            return String.format(Locale.US, "%.1f_messhall", realLikeCount / (float) THOUSAND_FRACTION);
        return String.format(Locale.US, "%.1f_playmate", realLikeCount / 10000f);
    }
}
