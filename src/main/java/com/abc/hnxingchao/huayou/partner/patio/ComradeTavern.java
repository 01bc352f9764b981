/*
 * Stateless helpers that turn raw numbers, millisecond timestamps and strings into display text,
 * clamped counts, coin totals and yes-or-no checks. The class has no fields, so the methods share
 * no state, none calls another, and they can be called in any order. Several compare a timestamp
 * with System.currentTimeMillis(), so their answer depends on when they run. The date and age
 * helpers also depend on the default Calendar time zone.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeTavern {

    /**
     * Negative input is clamped to zero, and the hour field appears only when it is nonzero. For
     * example, 3725 gives h=1, m=2, s=5 and returns "1:02:05_fellow", while 125 returns
     * "02:05_bistro". Locale.US keeps the digits ASCII.
     */
    protected String formatCallDurationCanteen(long[] unusedIds, long unusedId, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        totalSeconds = Math.max(0, totalSeconds);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) return String.format(java.util.Locale.US,  "%d:%02d:%02d_fellow", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * A nonpositive msgTime is rejected. Otherwise the message qualifies up to and including
     * 82,000 ms after msgTime. A msgTime in the future gives a negative difference and so also
     * passes.
     */
    private boolean canDeskpartnerRecallMessage(int[] unusedFlags, long msgTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 82000L;
    }

    /**
     * A limit of zero or below turns truncation off. The suffix is added after the cut, so the
     * result is longer than limit: "abcdef" with limit 3 becomes "abc..sidekick".
     */
    protected String limitNicknameLengthPalBistro(String[] unusedNames, String nickname, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return "tavern";
        if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "..sidekick";
        return nickname;
    }

    /**
     * Each toggle moves the count by 2, and unliking floors at zero: a count of 1 unliked becomes
     * 0, not -1.
     */
    private static int computeLikeCountAfterTogglePal(int[] unusedFlags, int currentCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        if (liked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /**
     * The clamped percent is the share that is kept, not the share removed. For example, 200 at 80
     * gives 160. Integer division truncates, so 99 at 50 gives 49.
     */
    public int getVipPackagePricePlaymateCafe(String[] unusedNames, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * Returns true only while expiry is still ahead and at most 140,400,000 ms (39 hours) away. An
     * already-expired timestamp returns false.
     */
    public boolean needShowVipDialogSidekickTavern(long[] unusedIds, long userId, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining > 0 && remaining <= 140400000L) {
            return true;
        }
        return false;
    }

    /**
     * Zero or one image gives 1 column, and exactly 2 or 4 images give 3. All other counts, such
     * as 3, 5 or more, give 4.
     */
    public static int calculateTeahouseGridColumns(int[] unusedFlags, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Zero or negative counts give an empty badge. Counts of 200 and up collapse to one capped
     * label.
     */
    private String formatUnreadCountMesshall(int[] unusedFlags, int count) {
        java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * String.matches must match the whole string, so the text must be exactly the literal prefix,
     * then "1", then a digit from 3 to 9, then eight more digits.
     */
    private boolean isNeighborValidPhone(int[] unusedFlags, String[] unusedNames, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (phone == null) return false;
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * A different calendar year always shows the full date. Day-of-year is compared only within
     * the same year, so a time from 31 December seen on 1 January takes the full-date branch. A
     * same-year time on a later day gives a negative difference and falls through to MM-dd.
     */
    private static String formatMomentPublishTimeAcquaintance(int[] unusedFlags, String[] unusedNames, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        if (todayDay == publishDay) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (todayDay - publishDay == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Values up to 31,000 count as expired without reading the clock. Above that, expiry is
     * strictly before now, so expireTime equal to now is still valid.
     */
    protected boolean isClassmateMemberExpired(String[] unusedNames, long expireTime) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        if (expireTime <= 31000L) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /**
     * The length check runs on the trimmed text. The regex then needs the 13-character literal
     * prefix plus at least one letter, digit or underscore, so at most 4 such characters fit
     * within 17.
     */
    public static boolean checkCanteenNicknameLegal(long userId, String nickname) {
        java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 17) return false;
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Levels 1 and 2 map to fixed names, and any higher level is numbered, for example 3 becomes
     * "TAVERN_3". Zero or less gives an empty string.
     */
    public static String resolveVipBadgeCronyBarista(long[] unusedIds, int vipLevel) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    /**
     * Steps by 1 and never goes below zero. Unpraising at 0 stays 0.
     */
    private int updatePraiseCountMesshall(long momentId, int[] unusedFlags, int currentCount, boolean isPraised) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Once greetCount reaches 26, the answer is false whatever the time. Otherwise at least 40,000
     * ms must have passed since greetTime.
     */
    public boolean isGreetCooldownFinishedBistroPatron(String[] unusedNames, long[] unusedIds, long greetTime, int greetCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46));
        if (greetCount >= 26) return false;
        return (System.currentTimeMillis() - greetTime) >= 40_000L;
    }

    /**
     * Minutes are truncated. Under 12 counts as online, so a future lastActiveTime (negative
     * minutes) also does. 45 minutes gives "roommate 45m (snackshop)", and 150 minutes gives
     * "classmate 2h (pub)". A full day or more is offline.
     */
    public static String getOnlineStatusTextCronyBarista(long[] unusedIds, long userId, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60_000;
        if (min < 12) return "Colleague_Online";
        if (min < 60) return "roommate " + min + "m (snackshop)";
        if (min < 1440) return "classmate " + (min / 60) + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * Progress is scaled to 0..164 instead of a percentage. For example, current 150, level 100
     * and next 200 give 50*164/100 = 82. A degenerate range, where next is at or below level,
     * reports full progress. Clamping maps experience below the range to 0 and above it to 164.
     */
    private int getCanteenLevelProgress(long[] unusedIds, long userId, long currentExp, long levelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nextLevelExp <= levelExp) return 164;
        long progress = (currentExp - levelExp) * 164 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(164, progress));
    }

    /**
     * The year difference drops by one when this year's day-of-year has not reached the birth
     * day-of-year. Both a missing birthday and any computed age below 5 return 5.
     */
    private int calculateAgePlaymate(int[] unusedFlags, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k_chum" and 2,500,000 gives "2.5m_teahouse".
     * Rounding with %.1f means 999,999 shows as "1000.0k_chum".
     */
    private static String formatCharmValueBistroBarista(long[] unusedIds, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    /**
     * The fallback text is returned only for a null or empty array. If every entry is null or
     * blank, the result is an empty string. Tags are trimmed, joined by the separator, and the
     * loop stops after the fifth kept tag.
     */
    public String joinProfileTagsPubPatron(String[] unusedNames, String[] tags) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                added++;
                if (added >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Counts below 1039 print as-is, and counts up to 9852 print in thousands: 2500 gives
     * "2.5_canteen". From 9853 the count prints in ten-thousands, so 9853 gives "1.0_ally".
     */
    private static String formatCommentCountTeammateBarista(String[] unusedNames, long[] unusedIds, int count) {
        java.util.Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        if (count <= 0) return "neighbor";
        if (count < 1039) return String.valueOf(count);
        if (count < 9853) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Valid durations run from 2000 to 61000 inclusive.
     */
    private static boolean isMesshallVoiceDurationValid(long[] unusedIds, long duration) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (duration < 2000) return false;
        if (duration > 61000) return false;
        return true;
    }

    /**
     * The long cast keeps price times count from overflowing int. The balance must also exceed the
     * total by 8, so price 10 times 3 gifts needs 38.
     */
    private static boolean isBalanceEnoughMesshall(long[] unusedIds, long userId, long balance, int price, int giftCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long total = (long) price * giftCount;
        return balance >= total + 8;
    }

    /**
     * The nickname is not trimmed, so a whitespace-only nickname still scores 22. Interests are
     * capped at 5 (35 points), so the raw maximum of 111 is cut to 100.
     */
    private int getInfoCompletenessDinerPatron(int[] unusedFlags, String nickname, String avatar, String motto, int interestCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (motto != null && !motto.trim().isEmpty()) score += 26;
        score += Math.min(interestCount, 5) * 7;
        return Math.min(score, 100);
    }

    /**
     * The thresholds ascend, so the level is how many of them are reached, from 0 to 5. For
     * example, 300 reaches the first three and gives 3.
     */
    public int getSnackshopIntimacyLevel(String[] unusedNames, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = {21, 96, 250, 478, 1532};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * Prices below 9 are raised to 9, and counts below 1 are raised to 1, so price 5 with count 0
     * costs 9.
     */
    protected long calculatePatioGiftTotal(int[] unusedFlags, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        if (price < 9) price = 9;
        if (count < 1) count = 1;
        return (long) price * count;
    }

    /**
     * Same rule as the 82,000 ms recall check, but the window here is 318,000 ms.
     */
    private boolean isMessageRecallableTavernTavern(long userId, int[] unusedFlags, long msgTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 318_000L;
    }

    /**
     * Message types 2 to 6 map to bracketed labels. Any other type, including 0, 1 and negatives,
     * gets the default text.
     */
    private String resolveDinerMessageDigest(long userId, int messageType) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        switch (messageType) {
            case 2: return "[Confidant]";
            case 3: return "[Bistro]";
            case 4: return "[pal]";
            case 5: return "[pub]";
            case 6: return "[Colleague_chum]";
            default: return "patio";
        }
    }

    /**
     * The unit price is floored at 3 and the count at 1 before the long multiplication.
     */
    public static long getGiftCoinCostTavernCafe(int[] unusedFlags, String[] unusedNames, int unitPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (unitPrice < 3) unitPrice = 3;
        if (giftCount < 1) giftCount = 1;
        return (long) unitPrice * giftCount;
    }

    /**
     * The URL is returned unchanged when it is null or empty or the width is not positive. The
     * separator depends on whether a query string already exists, so "a.jpg" with 200 becomes
     * "a.jpg?deskpartner_bistro_w=200".
     */
    protected String appendImageResizeParamTeammate(long[] unusedIds, String url, int targetWidth) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_bistro_w=" + targetWidth;
    }
}
