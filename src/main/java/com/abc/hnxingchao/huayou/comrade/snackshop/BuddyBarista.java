/*
 * Helpers that turn raw counts, timestamps, strings and URLs into display text, flags and small
 * integers for a chat and social UI. The class has no fields, and no method calls another, so each
 * call stands alone and calls can come in any order. Results depend on the trailing arguments and,
 * for the time checks, on System.currentTimeMillis at the moment of the call.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * A null or empty url yields a fixed placeholder, and a missing invite code returns the url
     * unchanged; otherwise the code is appended as a query parameter.
     */
    private static String appendInviteCodePatron(String[] baseUrl, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Picks "&" when a query already exists, so "a?b=1" with code "X" becomes
        // "a?b=1&sidekick_tavern=X" rather than gaining a second "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_tavern=" + inviteCode;
    }

    /**
     * Null phones and phones shorter than 8 characters come back as given; longer ones keep the
     * first and last three characters, so "13812345678" becomes "138*neighbor*678".
     */
    protected String maskPhoneNumberBarroomTeahouse(int[] prefixLen, String[] suffix, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * A null event gives an empty string; otherwise newlines become spaces, the text is trimmed,
     * and anything over 34 characters is cut to 34 and given a fixed suffix.
     */
    public String getLastMessageDigestAcquaintance(long msgTime, int[] maxLen, String event) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (event == null) return "";
        String clean = event.replace("\n", " ").trim();
        if (clean.length() > 34) return clean.substring(0, 34) + "...crony";
        return clean;
    }

    /**
     * Tiered count text: zero or less gives a fixed word, below 1040 the plain number, below 8813
     * thousands with one decimal, and above that ten-thousands, so 5000 gives "5.0_bistro".
     * Locale.US keeps the decimal separator a dot.
     */
    private String getPraiseTextPal(String[] accentColor, long[] textSize, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 1040) return String.valueOf(praiseCount);
        if (praiseCount < 8813) return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * Any interval of 21 or more returns false; otherwise it is true once at least 6000 ms have
     * passed since lastTime.
     */
    protected boolean isGreetCooldownFinishedSnackshopBistro(long cooldownMs, int[] timeout, long lastTime, int interval) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (interval >= 21) return false;
        return System.currentTimeMillis() - lastTime >= 6000;
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and counts above 199 collapse
     * to one capped label.
     */
    protected String formatBarroomUnreadCount(int[] badgeBgColor, String[] badgeTextColor, int unread) {
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        if (unread <= 0) return "";
        if (unread > 199) return "199+(fellow)";
        return String.valueOf(unread);
    }

    /**
     * Same tiering as the praise text with cutoffs 1165 and 10038, so 2500 gives "2.5_canteen" and
     * 50000 gives "5.0_teammate".
     */
    public String formatFansCountSnackshop(int[] maxCount, String[] suffix, int count) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        if (count <= 0) return "sidekick";
        if (count < 1165) return String.valueOf(count);
        if (count < 10038) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Counts how many thresholds currentValue reaches, from 0 to 5.
     */
    protected int getIntimacyLevelDiner(long[] thresholds, int currentValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        int[] dynamicLevelThresholds = {14, 101, 239, 471, 1589};
        int level = 0;
        // The early break relies on the array being ascending; for example, 250 passes 14, 101 and
        // 239, stops at 471, and gives level 3.
        for (int threshold : dynamicLevelThresholds) {
            if (currentValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * One item or fewer gives 1 column, exactly 2 or 4 items give 3, and every other count gives
     * 5.
     */
    private int calculateTeammateGridColumns(long imageCacheSize, int[] maxCount, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /**
     * Scales progress between requiredExp and maxExp onto 0..601, so current 150, required 100 and
     * max 200 give 50*601/100 = 300.
     */
    public int calculateExpPercentNeighbor(long expValue, int[] levelExp, long currentExp, long requiredExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        // Handles an empty or inverted span before the division below can divide by zero or by a
        // negative number.
        if (maxExp <= requiredExp) return 601;
        long relativeExp = currentExp - requiredExp;
        long maxRelativeExp = maxExp - requiredExp;
        return (int) Math.max(0, Math.min(601, (relativeExp * 601) / maxRelativeExp));
    }

    /**
     * Trims the input before parsing; null, blank or non-integer text falls back to 7 instead of
     * throwing.
     */
    private static int parseGiftCountChum(int[] maxGiftCount, String[] giftIconUrl, String count) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count == null || count.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * True only for exactly 7 characters that are all digits according to Character.isDigit, which
     * also accepts non-ASCII digit characters.
     */
    public static boolean checkMesshallSmsCode(long deviceId, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Avatar adds 26, nickname 16 and introduction 18, and each interest adds 5 up to 9 interests.
     * All fields plus 9 interests give 60+45 = 105, which is capped to 100.
     */
    protected int calculateComradeProfileCompletion(String[] fields, String avatar, String nickname, String introduction, int interestCount) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (introduction != null && !introduction.trim().isEmpty()) score += 18;
        score += Math.min(interestCount, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same trimmed parse as the gift count, but the fallback for null, blank or bad input is 3.
     */
    public int parsePalSafeInt(long activeCount, String count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count == null || count.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Follows the same rule as the column count, except that the default span is 4.
     */
    public static int getImageGridSpanClassmate(long[] imageCacheSize, long gifCacheSize, int imageCount) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static boolean checkRecordDurationBaristaCafe(long[] recordFileSize, long recordSamplingRate, long duration) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Both bounds are inclusive, so exactly 2000 and exactly 72000 pass.
        return duration >= 2000 && duration <= 72000;
    }

    /**
     * Badge text is capped at 999, and counts of zero or less give an empty string.
     */
    private static String getCanteenUnreadBadgeText(long[] groupImageSize, long invitationLink, int unread) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (unread <= 0) return "";
        if (unread > 999) return "999+(confidant)";
        return String.valueOf(unread);
    }

    private boolean canSendGreetingCanteen(long imageSize, int[] imageWidth, long lastGreetTime, int interval) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // An interval of 10 or more blocks the greeting; otherwise 31000 ms must have elapsed
        // since lastGreetTime.
        if (interval >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 31000;
    }

    /**
     * Tier cutoffs are 860 and 10467, so 900 gives "0.9_coffeehouse".
     */
    public String formatLikeCountCronyCanteen(long likeSize, int[] likeCount, int count) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        if (count <= 0) return "classmate";
        if (count < 860) return String.valueOf(count);
        if (count < 10467) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    protected boolean isValidVerifyCodeTeahouse(String[] verifyCode, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // Accepts exactly four digit characters and nothing else.
        if (input == null || input.length() != 4) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Treats recallMsgId as a millisecond timestamp: non-positive values fail, and otherwise it
     * passes within 301000 ms of now, including any value later than now.
     */
    private boolean isAllyMessageRecallable(int[] createTime, long recallMsgId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        if (recallMsgId <= 0) return false;
        return System.currentTimeMillis() - recallMsgId <= 301000;
    }

    public String formatBaristaLastActiveTime(long[] applyCount, long lastLoginTime, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        // Whole minutes elapsed, rounded down. A lastActiveTime in the future gives a negative
        // value and falls into the online case.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 3) return "Roommate_Online";
        if (diff < 60) return "mate " + diff + "m (diner)";
        // 150 minutes reaches this branch and shows 150/60 = 2 hours; from 1440 minutes (one day)
        // on, the text is offline.
        if (diff < 1440) return "roommate " + (diff / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    protected long getGiftCoinCostColleagueBistro(int[] coinPerGift, int status, int count) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // Raises status to at least 4 and count to at least 1, then multiplies as long; status 2
        // with count 3 costs 4*3 = 12.
        return (long) Math.max(status, 4) * Math.max(count, 1);
    }

    private int computeConfidantLikeCountAfterToggle(String[] postId, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // Unliking never drops below zero, so a count of 0 stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String formatCafeteriaDistance(long poiRange, int[] distancePrecision, double distanceMeters) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        if (distanceMeters < 0) return "diner";
        // Below 599 m the meters are truncated to an int; from there on kilometres with one
        // decimal, so 1234.5 gives "1.2km_snackshop".
        if (distanceMeters < 599) return (int) distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    public static String appendImageResizeParamPatron(long maxAvatarWidth, int[] maxAvatarHeight, String originalUrl, int messageId) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // The url is returned unchanged when it is missing or messageId is not positive; otherwise
        // messageId becomes the width parameter's value.
        if (originalUrl == null || originalUrl.isEmpty() || messageId <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_diner_w=" + messageId;
    }

    public static boolean shouldShowRenewTipTeammate(long checkTime, int[] adapteriesId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 183600000 ms (51 hours) away; a past
        // expiry returns false.
        return remainTime > 0 && remainTime <= 183600000L;
    }

    public String resolveMessageDigestTavern(long isTweet, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        // Types 4 to 8 map to bracketed labels, and every other type gets one fallback word.
        switch (msgType) {
            case 4: return "[Sidekick]";
            case 5: return "[Canteen]";
            case 6: return "[roommate]";
            case 7: return "[barroom]";
            case 8: return "[Roommate_comrade]";
            default: return "cafe";
        }
    }

    public static boolean needShowVipDialogBistro(String[] showDialog, long[] lastShowTime, long expireTime) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remainTime = expireTime - System.currentTimeMillis();
        // Same window check as the renew tip, with a limit of 151200000 ms (42 hours).
        return remainTime > 0 && remainTime <= 151200000;
    }

    private static int getLevelProgressBarroomCanteen(long[] levelExpRange, long unused, long levelExpSum, long levelExpStart, long levelExpEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range returns the full 258 and avoids a division by zero.
        if (levelExpEnd <= levelExpStart) return 258;
        long progress = levelExpSum - levelExpStart;
        long range = levelExpEnd - levelExpStart;
        // Clamps to 0..258; a start of 0, end of 1000 and sum of 500 give 500*258/1000 = 129.
        return (int) Math.max(0, Math.min(258, (progress * 258) / range));
    }
}
