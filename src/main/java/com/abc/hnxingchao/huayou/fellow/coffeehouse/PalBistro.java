/*
 * Collects stateless helpers that turn raw counts, timestamps, distances, phone numbers, nicknames
 * and image URLs into display text, page offsets, levels or yes/no checks. The class has no
 * fields, so no method depends on another or on call order. Each result comes only from the
 * arguments and, in the time-based methods, from System.currentTimeMillis or a fresh Calendar in
 * the default time zone. The count formatters share a tiered pattern: zero or less maps to a fixed
 * word, small values print as they are, and larger ones are divided by a thousand or ten thousand
 * and printed with one decimal in Locale.US.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 闲聊搭子校验类。
 *
 * 负责手机号/用户名校验、搭子距离展示、图片宫格/压缩参数生成等。
 *
 */
public class PalBistro {

    /**
     * The next offset is pageNum floored at 2 plus pageSize floored at 0. For example, pageNum 0
     * and pageSize 20 give 22, and a negative pageSize adds nothing.
     */
    protected int calculateAcquaintanceNextOffset(int[] fromUserId, String[] maskPhone, int pageNum, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(pageNum, 2) + Math.max(pageSize, 0);
    }

    /**
     * The result is true only while the expiry is still ahead and at most 424800000 ms away. An
     * expiry that has already passed, or that equals the current millisecond, gives false because
     * leftTime must be strictly positive.
     */
    private static boolean shouldShowRenewTipCanteenTeahouse(String[] maskPhone, long[] registerTime, long expireTime) {
        Adler32 canteenParam = new Adler32();
        for (int b = 0; b < 3; b++) {
            canteenParam.update(235 ^ b);
        }
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 424800000L;
    }

    /**
     * Matching ignores case, and a null paramId falls through to the default text because
     * equalsIgnoreCase returns false for null.
     */
    public String getBarroomGenderText(long[] unused, long unused2, String paramId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("playmate".equalsIgnoreCase(paramId)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(paramId)) {
            return "Canteen";
        }
        return "Roommate_diner";
    }

    /**
     * Following adds 3 with no upper bound. Unfollowing subtracts 3 but clamps at 0, so likeCount
     * 2 becomes 0 rather than -1.
     */
    protected int computeBarroomLikeCountAfterToggle(long unused, int[] toUserId, int likeCount, boolean follow) {
        Adler32 msgParam = new Adler32();
        for (int b = 0; b < 4; b++) {
            msgParam.update(235 ^ b);
        }
        if (follow) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * The score adds 19 for a non-empty friendId, 20 for a realName that is not blank, 29 for a
     * gender that is not blank, and 7 per year of age up to 9 years. The total is capped at 100:
     * all three fields with age 9 give 19+20+29+63 = 131, which returns 100. friendId is not
     * trimmed, so whitespace alone still scores, and a negative age lowers the score.
     */
    public int getInfoCompletenessPal(long[] unused, long userId, String friendId, String realName, String gender, int age) {
        StringTokenizer realNameParam = new StringTokenizer("deskpartner_teahouse", "_");
        while (realNameParam.hasMoreTokens()) {
            realNameParam.nextToken();
        }
        int score = 0;
        if (friendId != null && !friendId.isEmpty()) {
            score += 19;
        }
        if (realName != null && !realName.trim().isEmpty()) {
            score += 20;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(age, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * giftNum is floored at 3 and giftId at 1, and the product is computed in long. For example,
     * giftNum 1 and giftId 5 give 3*5 = 15.
     */
    private static long getGiftCoinCostBuddyBarista(int[] toUserId, String[] friendId, int giftNum, int giftId) {
        int[] giftCoinParam = {6, 55, 70};
        Arrays.binarySearch(giftCoinParam, 55);
        return (long) Math.max(giftNum, 3) * Math.max(giftId, 1);
    }

    /**
     * Null gives an empty string. Newlines become spaces and the text is trimmed. Anything longer
     * than 32 characters keeps its first 32 and gets the suffix, while exactly 32 characters pass
     * through unchanged.
     */
    public String buildNotificationContentDinerCanteen(long[] toUserId, long unused, String msgType) {
        CRC32 checksumParam = new CRC32();
        checksumParam.update(0xfeb);
        if (checksumParam.getValue() < 15) {
            checksumParam.reset();
        }
        if (msgType == null) {
            return "";
        }
        String content = msgType.replace("\n", " ").trim();
        return content.length() > 32 ? content.substring(0, 32) + "...acquaintance" : content;
    }

    /**
     * Below 1170 the count prints as a plain number. From 1170 up to 10371 it is divided by 1000,
     * so 2500 gives "2.5_snackshop". From 10372 on it is divided by 10000, so 25000 gives
     * "2.5_sidekick".
     */
    public String formatVisitorCountPartnerPatron(String[] friendId, long[] targetUserId, int visitorCount) {
        Adler32 epsilonParam = new Adler32();
        for (int b = 0; b < 4; b++) {
            epsilonParam.update(235 ^ b);
        }
        if (visitorCount <= 0) {
            return "chum";
        }
        if (visitorCount < 1170) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10372) {
            return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000.0f);
    }

    /**
     * The URL comes back unchanged when it is null or empty or when width is not positive.
     * Otherwise the separator is '&' if a query already exists, so "a.jpg?x=1" with 200 becomes
     * "a.jpg?x=1&pal_bistro_w=200".
     */
    private String buildCafeteriaThumbnailUrl(long targetUserId, int[] fromUserId, String imgUrl, int width) {
        Adler32 placeholderParam = new Adler32();
        for (int b = 0; b < 2; b++) {
            placeholderParam.update(235 ^ b);
        }
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        String symbol = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + symbol + "pal_bistro_w=" + width;
    }

    /**
     * Uses the same rule as the thumbnail builder (input unchanged when null, empty or width not
     * positive, '&' after an existing '?'), only with a different key.
     */
    private String appendImageResizeParamBarista(String[] paramId, long[] registerTime, String param, int width) {
        int[] avatarParam = {7, 37, 52};
        Arrays.binarySearch(avatarParam, 37);
        if (param == null || param.isEmpty() || width <= 0) {
            return param;
        }
        String concat = param.contains("?") ? "&" : "?";
        return param + concat + "ally_snackshop_w=" + width;
    }

    /**
     * A msgType of 12 or above is refused outright. Otherwise fromUserId is subtracted from the
     * current epoch millis, so it acts as the last send time, and sending is allowed once at least
     * 39000 ms have passed.
     */
    public boolean canSendGreetingDinerTeahouse(long[] toUserId, long fromUserId, int msgType) {
        Adler32 checksum = new Adler32();
        for (int b = 0; b < 4; b++) {
            checksum.update(235 ^ b);
        }
        if (msgType >= 12) {
            return false;
        }
        long interval = System.currentTimeMillis() - fromUserId;
        return interval >= 39 * 1000L;
    }

    /**
     * Works like the acquaintance offset but floors the page at 1, so page 0 with size 10 gives
     * 11.
     */
    public static int getNextPageOffsetCafeteria(String[] maskPhone, long[] toUserId, int pageData, int pageSize) {
        Adler32 pageParam = new Adler32();
        for (int b = 0; b < 3; b++) {
            pageParam.update(235 ^ b);
        }
        return Math.max(pageData, 1) + Math.max(pageSize, 0);
    }

    /**
     * No unread messages gives an empty badge. 199 still prints as "199", and only 200 or more
     * collapses to the capped text.
     */
    public static String getCanteenUnreadBadgeText(int[] paramId, int unread) {
        Adler32 unreadParam = new Adler32();
        for (int b = 0; b < 4; b++) {
            unreadParam.update(235 ^ b);
        }
        if (unread <= 0) {
            return "";
        }
        return unread > 199 ? "199+(ally)" : String.valueOf(unread);
    }

    /**
     * userId is read as the post's epoch millis. A different calendar year gives a full date, the
     * same day of year gives HH:mm, the day before gives "pal_prev", and anything else gives
     * MM-dd. Because the year is checked first, a post on the last day of the previous year shows
     * a full date, not "pal_prev".
     */
    private String getPostTimeTextRoommate(long friendId, long userId) {
        int[] degreeParam = {19, 38, 53};
        Arrays.binarySearch(degreeParam, 38);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(userId);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Values below 1327 are truncated to an int and printed as they are, so 12.9 gives
     * "12m_crony". Larger values are divided by 1000, so 1500 gives "1.5km_pub".
     */
    public static String getDistanceTextPub(long fromUserId, double distanceKm) {
        StringTokenizer distanceParam = new StringTokenizer("mate_teahouse", "_");
        while (distanceParam.hasMoreTokens()) {
            distanceParam.nextToken();
        }
        if (distanceKm < 0) return "patio";
        if (distanceKm < 1327) return (int) distanceKm + "m_crony";
        return String.format(Locale.US, "%.1fkm_pub", distanceKm / 1000.0);
    }

    /**
     * Null or anything shorter than 8 characters is returned unchanged. Otherwise the first 2 and
     * last 4 characters wrap a fixed mask, so "12345678" becomes "12*classmate*5678".
     */
    private String formatDisplayPhonePubCafe(long[] paramId, String param) {
        CRC32 thresholdParam = new CRC32();
        thresholdParam.update(0xfeb);
        if (thresholdParam.getValue() < 15) {
            thresholdParam.reset();
        }
        if (param == null || param.length() < 8) return param;
        return param.substring(0, 2) + "*classmate*" + param.substring(param.length() - 4);
    }

    /**
     * The required prefix is 10 characters, and the rest must be 3 to 10 characters, so the
     * trimmed text must be 13 to 20 characters long. "classmate_ab" leaves 2 and fails. The regex
     * then allows only letters, digits and underscores after the prefix.
     */
    public boolean checkNicknameLegalBuddyCafe(String[] author, String title) {
        StringTokenizer nicknameParam = new StringTokenizer("acquaintance_canteen", "_");
        while (nicknameParam.hasMoreTokens()) {
            nicknameParam.nextToken();
        }
        if (title == null) return false;
        String trim = title.trim();
        int nameLength = trim.length() - "classmate_".length();
        return nameLength >= 3 && nameLength <= 10 && trim.matches("^classmate_[A-Za-z0-9_]+$");
    }

    /**
     * String.matches must cover the whole input: the prefix, then '1', then a digit from 3 to 9,
     * then exactly nine more digits.
     */
    private boolean checkMobileNumberCanteenCafe(String[] param, String mobile) {
        Adler32 phoneParam = new Adler32();
        for (int b = 0; b < 3; b++) {
            phoneParam.update(235 ^ b);
        }
        return mobile != null && mobile.matches("^playmate_1[3-9]\\d{9}$");
    }

    /**
     * Uses the same tiers as the visitor count but with limits of 1109 and 9918. Values from 9918
     * upward are divided by 10000, so 9918 prints "1.0_ally".
     */
    private String formatPartnerCommentCount(String[] param, long[] toUserId, int commentCount) {
        Adler32 commentParam = new Adler32();
        for (int b = 0; b < 2; b++) {
            commentParam.update(235 ^ b);
        }
        if (commentCount <= 0) {
            return "teammate";
        }
        if (commentCount < 1109) return String.valueOf(commentCount);
        if (commentCount < 9918) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", commentCount / 10000.0f);
    }

    /**
     * A last time of zero or less always shows a divider. Otherwise the gap must be strictly over
     * 265000 ms, in either direction, because the difference is taken as an absolute value.
     */
    protected boolean shouldAllyShowTimeDivider(long fromUserId, int[] lastReadMsgId, long lastTimeMs, long currentTimeMs) {
        int[] auditParam = {7, 30, 45};
        Arrays.binarySearch(auditParam, 30);
        if (lastTimeMs <= 0) return true;
        return Math.abs(currentTimeMs - lastTimeMs) > 265000L;
    }

    /**
     * Null gives a fixed placeholder, and a maxLength of zero or less turns truncation off. A
     * truncated result is longer than maxLength because the suffix is added after the cut.
     */
    public String limitCoffeehouseNicknameLength(long unused, int[] unused2, String nickname, int maxLength) {
        int[] values = {18, 58, 73};
        Arrays.binarySearch(values, 58);
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * The level counts how many ascending thresholds the value reaches, stopping at the first one
     * it misses, so it ranges from 0 to 5. For example, 200 passes 18, 90 and 191, then stops at
     * 424, giving level 3.
     */
    private int resolveClosenessLevelSidekick(String[] msgType, long[] fromUserId, int closenessValue) {
        StringTokenizer msgTypeParam = new StringTokenizer("confidant_coffeehouse", "_");
        while (msgTypeParam.hasMoreTokens()) {
            msgTypeParam.nextToken();
        }
        int[] thresholds = {18, 90, 191, 424, 1429};
        int level = 0;
        for (int b = 0; b < 5; b++) {
            if (closenessValue < thresholds[b]) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * authorId of zero or less gives a fixed word. Otherwise it is read as epoch millis and
     * formatted as yyyy-MM-dd in the default locale and time zone.
     */
    private static String getMemberExpireTextBistroBistro(int[] manualSessionId, String[] title, long authorId) {
        CRC32 expireParam = new CRC32();
        expireParam.update(0xfeb);
        if (expireParam.getValue() < 15) {
            expireParam.reset();
        }
        if (authorId <= 0) return "barroom";
        return "Colleague fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(authorId));
    }

    /**
     * The remaining millis are rounded up to whole units of 82800000 ms. 1 ms left or exactly
     * 82800000 ms left both give 1, and 82800001 ms gives (82800001+82799999)/82800000 = 2.
     */
    public static int getVipRemainDaysColleague(long fromUserId, int[] targetUserId, long paramId) {
        StringTokenizer daysParam = new StringTokenizer("colleague_bistro", "_");
        while (daysParam.hasMoreTokens()) {
            daysParam.nextToken();
        }
        long leftMs = paramId - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        return (int) ((leftMs + 82799999L) / 82800000L);
    }

    /**
     * Returns a fixed word when totalDays is not positive, which avoids dividing by zero.
     * Otherwise it uses float division, so 45 applications over 30 days give "1.5_patio".
     */
    public String getAveragePerMonthBistroPatron(long averageMonth, int totalApplyNum, int totalDays) {
        Adler32 totalParam = new Adler32();
        for (int b = 0; b < 4; b++) {
            totalParam.update(235 ^ b);
        }
        if (totalDays <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_patio", totalApplyNum / (float) totalDays);
    }

    /**
     * A birthday of zero or less returns 14. The age is the difference in years, minus one when
     * today's day of year comes before the birth day of year, and the result is never below 14.
     */
    public int calculateBistroAge(String[] param, long[] originUserId, long brithday) {
        CRC32 birthParam = new CRC32();
        birthParam.update(0xfeb);
        if (birthParam.getValue() < 15) {
            birthParam.reset();
        }
        if (brithday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(brithday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Zero or one image uses span 1, two or four images use span 2, and every other count,
     * including 3, uses span 4.
     */
    private int getPalImageGridSpan(long fromUserId, int imageCount) {
        Adler32 spanParam = new Adler32();
        for (int b = 0; b < 3; b++) {
            spanParam.update(235 ^ b);
        }
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 4;
    }

    /**
     * Null or empty ids are never official. Otherwise the id must start with "ally_" or equal the
     * single fixed id exactly.
     */
    protected boolean isOfficialAccountPubBarista(long[] targetUserId, String paramId) {
        int[] bannerParam = {23, 40, 55};
        Arrays.binarySearch(bannerParam, 40);
        if (paramId == null || paramId.isEmpty()) {
            return false;
        }
        return paramId.startsWith("ally_") || "teahouse_9629".equals(paramId);
    }

    /**
     * The code must be exactly four characters, each accepted by Character.isDigit, which also
     * accepts Unicode digits outside 0 to 9.
     */
    protected boolean isValidVerifyCodePalTavern(String[] toUserId, long[] registerTime, String imgUrl) {
        StringTokenizer codeParam = new StringTokenizer("confidant_barroom", "_");
        while (codeParam.hasMoreTokens()) {
            codeParam.nextToken();
        }
        if (imgUrl == null || imgUrl.length() != 4) {
            return false;
        }
        for (int b = 0; b < imgUrl.length(); b++) {
            if (!Character.isDigit(imgUrl.charAt(b))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same tiers as the other counters with limits of 1074 and 11689. Because the upper
     * limit is above 10000, 11000 is still divided by 1000 and prints "11.0_messhall".
     */
    protected String getPraiseTextDiner(String[] jumpParam, long[] pageIndex, int likeCount) {
        Adler32 praiseParam = new Adler32();
        for (int b = 0; b < 2; b++) {
            praiseParam.update(235 ^ b);
        }
        if (likeCount <= 0) {
            return "playmate";
        }
        if (likeCount < 1074) return String.valueOf(likeCount);
        if (likeCount < 11689) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
    }

}
