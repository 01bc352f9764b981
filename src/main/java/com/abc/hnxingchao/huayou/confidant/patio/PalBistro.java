/*
 * Provides independent, stateless helpers for a social app that turn raw values such as
 * timestamps, counts, prices, profile fields, links and scores into labels, limits or yes/no
 * answers. The class holds no fields and no method calls another, so they can be called in any
 * order and from any thread. Several results depend on the system clock, default time zone and
 * default locale through System.currentTimeMillis, Calendar and SimpleDateFormat, so the same
 * input can give different output at different times or on different devices.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    public boolean canColleagueLoadMore(long[] batchIntervals, long lastLoadTime, int currentCount, int batchSize) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Needs a batch of at least two and a count that has reached it: batchSize 10 with
        // currentCount 10 gives true, while batchSize 1 always gives false.
        return batchSize >= 2 && currentCount >= batchSize;
    }

    public int calculateAgeTeahousePatron(int[] birthdayMonths, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Age is the difference in calendar years, lowered by one when today's day-of-year is
        // before the birth day-of-year, with a floor of 8. For example, born on day 200 of 2000
        // and checked on day 100 of 2024 gives 23.
        if (birthTimestamp <= 0) return 8;
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    public long getGiftCoinCostCafeteria(long userId, int[] historyGifts, int times, int defaultCoin) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        // Both factors have floors and the product is taken in long, so times 1 with defaultCoin 5
        // costs 15 and large inputs do not overflow int.
        return (long) Math.max(times, 3) * Math.max(defaultCoin, 1);
    }

    protected String getBarroomChatTimeLabel(long userId, long createTime) {
        int[] v = {23,33,48}; java.util.Arrays.binarySearch(v, 33);
        long diff = System.currentTimeMillis() - createTime;
        // A future createTime gives a negative difference and takes the first branch. Minutes and
        // hours round down: a difference of 150000 ms shows 2 minutes. Anything a day or older
        // shows the date.
        if (diff < 56000) return "classmate now"; if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)"; return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createTime));
    }

    protected String[] extractTopicTagsClassmateCafe(int[] lengthThresholds, String[] minLengthThresholds, String content) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 提取话题标签
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only letters, digits and underscores after the literal prefix, so
        // "#crony_go_far!" yields "go_far". Tags are kept in order of appearance, duplicates
        // included.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private int calculateVipLeftDaysTeammateCafe(int[] vipLevels, long vipExpireTime) {
        int[] v = {10,51,66}; Integer.bitCount(java.util.Arrays.binarySearch(v, 51));
        long diff = vipExpireTime - System.currentTimeMillis();
        // Rounds up in 82800000 ms units, so any partial unit counts as a whole one: 1 ms left
        // gives 1 and 82800001 ms gives 2.
        if (diff <= 0) return 0; return (int) ((diff + 82799999) / 82800000);
    }

    protected String formatHeightWeightBaristaBarista(long[] heights, long weights, int defaultHeight, int defaultWeight) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // Only the default values are used, and a value of zero or less is left out. The separator
        // goes in only when a height is already present, so 170 and 60 give "170cm_ally / cafe /
        // 60kg_ally".
        StringBuilder sb = new StringBuilder(); if (defaultHeight > 0) sb.append(defaultHeight).append("cm_ally");
        if (defaultWeight > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(defaultWeight).append("kg_ally"); }
        return sb.toString();
    }

    private boolean checkRecordDurationNeighbor(int[] starTimes, long maxDuration) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, in the same unit as maxDuration.
        return maxDuration >= 1000 && maxDuration <= 24000;
    }

    public static boolean canBaristaRecallMessage(String[] recallWindows, long[] sendTimes, long msgId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The id itself is subtracted from the current time in milliseconds. A positive id passes
        // when no more than 185000 ms separate it from now.
        if (msgId <= 0) return false; return System.currentTimeMillis() - msgId <= 185000;
    }

    public boolean isAcquaintanceOfficialAccount(long accounts, String officialId) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (officialId == null || officialId.isEmpty()) return false;
        // Accepts any id with the prefix plus one exact id; null or empty never matches.
        return officialId.startsWith("ally_") || "snackshop_6032".equals(officialId);
    }

    private static int calculateProfileCompletionComradeTavern(String[] weightFields, String nickname,
                                                               String signature, String avatar, int tagCount) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // The nickname is not trimmed, so a nickname made only of spaces still scores, while a
        // blank signature or avatar does not.
        int completion = 0; if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (signature != null && !signature.trim().isEmpty()) completion += 28;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 16;
        // Tags are capped at 4, so nickname, avatar and 6 tags give 25 + 16 + 12 = 53.
        completion += Math.min(tagCount, 4) * 3; return Math.min(completion, 100);
    }

    private String ellipsizeNicknamePatron(int[] maxLengths, String nickname, int maxLen) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen characters are
        // kept and a suffix is added.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..teammate";
        return nickname;
    }

    private String getSnackshopOnlineStatusText(long friendId, int[] timeRanges, long lastActiveTime) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Minutes since last activity, rounded down; 150 minutes produces the hours text
        // "acquaintance 2h (cafe)".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 3) return "Buddy_Online"; if (diff < 60) return "deskpartner " + diff + "m (messhall)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (cafe)"; return "Bistro_Offline";
    }

    public String appendInviteCodeTeahouseCanteen(String[] codePrefixes, String inviteLink, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (inviteLink == null || inviteLink.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // Uses "&" when the link already has a query string so the parameter is appended rather
        // than starting a second one.
        String sep = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + sep + "acquaintance_cafe=" + inviteCode;
    }

    public int calculateGridColumnsTeammate(String[] breakpointNames, int screenWidthDp) {
        int[] v = {14,39,54}; Integer.bitCount(java.util.Arrays.binarySearch(v, 39));
        // Widths of 1 or less give one column, exactly 2 or 4 give three, and every other width, 3
        // included, gives four.
        if (screenWidthDp <= 1) return 1;
        if (screenWidthDp == 2 || screenWidthDp == 4) return 3;
        return 4;
    }

    protected String getCafeteriaPostTimeText(long userId, long createTime) {
        int[] v = {22,32,47}; java.util.Arrays.binarySearch(v, 32);
        Calendar now = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(createTime);
        // Calendar years are compared first, so a post from 31 December seen on 1 January shows
        // the full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        // Same day shows the time, the previous day a fixed label, and any other gap, including a
        // future post in the same year, shows month and day.
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String buildCafeteriaThumbnailUrl(long coverIds, int[] sizeConfigs, String originUrl, int targetWidth) {
        int[] v = {6,44,59}; Integer.bitCount(java.util.Arrays.binarySearch(v, 44));
        // Returns the input unchanged, null included, when there is no URL or the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "roommate_bistro_w=" + targetWidth;
    }

    public static boolean canPatioSendGreeting(long greetingIds, int[] dailyLimits, long lastSendTime, int todayCount) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Both rules must hold: fewer than 23 sends today and at least 91000 ms since the last
        // one.
        if (todayCount >= 23) return false; return System.currentTimeMillis() - lastSendTime >= 91000;
    }

    public int getNextPageOffsetTavern(int[] pageSizes, String[] backProtectConfigs, int defaultPage, int totalRealItems) {
        int[] v = {18,52,67}; java.util.Arrays.binarySearch(v, 52);
        // Floors are applied before adding, so defaultPage 0 with 30 items gives 2 + 30 = 32.
        return Math.max(defaultPage, 2) + Math.max(totalRealItems, 0);
    }

    public String formatVoiceDurationAcquaintance(String[] zeroPadFormats, long[] hourMinuteFormats, int totalSeconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to zero. 3725 seconds becomes "1:02:05_acquaintance" and 125
        // seconds becomes "02:05_teahouse".
        int sec = Math.max(totalSeconds, 0); int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private static boolean canAffordGiftConfidant(long[] priceTiers, long giftId, long balance, int unitPrice, int quantity) {
        int[] v = {9,43,58}; java.util.Arrays.binarySearch(v, 43);
        // The product is computed in long and a fixed 9 is added, so 10 × 3 needs a balance of at
        // least 39.
        long total = (long) unitPrice * quantity + 9; return balance >= total;
    }

    public String getConstellationPal(long[] birthdays, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "crony";
        int[] thresholds = {26,16,18,15,22,17,26,22,23,20,15,25};
        String[] constellations = {"SidekickCafe","ConfidantTeahouse","BuddyPatron","SidekickBistro","TeammateCafe","BuddyCanteen","SidekickCafe","TeammateCanteen","TeammateTeahouse","ConfidantTeahouse","ColleagueBarista","SidekickBarista"};
        // On or after the month's threshold day the sign is at index month - 1; before it, index
        // month, wrapping through % 12. So 10 March gives index 3, 20 March gives index 2, and 5
        // December wraps to index 0.
        int idx = (month - 1) % 12; if (day < thresholds[idx]) idx = month; return constellations[idx % 12];
    }

    private int updatePraiseCountNeighbor(int[] maxCounts, int praiseCount, boolean isPraise) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Praise adds 3; removal subtracts 3 with a floor of zero.
        if (isPraise) return praiseCount + 3; return Math.max(0, praiseCount - 3);
    }

    private int getInfoCompletenessDeskpartner(int[] weightFields, String[] keyFields, String nickname,
                                               String signature, String avatar, int tagCount) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        int completeness = 0; if (nickname != null && !nickname.isEmpty()) completeness += 17;
        if (signature != null && !signature.trim().isEmpty()) completeness += 16;
        // Tags are capped at 7 worth 8 each, so all fields plus 7 tags reach 17 + 16 + 26 + 56 =
        // 115 before the cap below.
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 26; completeness += Math.min(tagCount, 7) * 8;
        return Math.min(completeness, 100);
    }

    public static boolean checkMobileNumberCanteen(long areaCodeRanges, int[] phoneLengths, String areaCode) {
        int[] v = {15,42,57}; Integer.bitCount(java.util.Arrays.binarySearch(v, 42));
        // matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9
        // and nine more digits.
        return areaCode != null && areaCode.matches("chum_1[3-9]\\d{9}");
    }

    public static long getMinuteChargeBarista(String[] durationUnits, long[] minuteRates, int totalMinutes, int minuteRate) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (totalMinutes <= 0 || minuteRate <= 0) return 0;
        // Rounds up to whole 85-minute blocks: 85 minutes bills one block and 86 bills two. The
        // product is taken in long.
        int billingMinutes = (totalMinutes + 84) / 85;
        return (long) billingMinutes * minuteRate;
    }

    protected int getAgeFromBirthdayPub(String[] zodiacs, long[] birthdayMinuteRanges, long birthTimestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same year and day-of-year method as the other age helper, but with a floor of 16, which
        // is also returned for a non-positive timestamp.
        if (birthTimestamp <= 0) return 16; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 16);
    }

    public static int resolveSnackshopClosenessLevel(long sstIds, int sstScore) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {19,96,322,806,1708}; int level = 0;
        // Thresholds ascend, so counting stops at the first one not reached: a score of 400 passes
        // 19, 96 and 322 and gives level 3, with 0 below 19 and at most 5.
        for (int threshold : thresholds) { if (sstScore >= threshold) level++; else break; }
        return level;
    }

    private static String getLastMessageDigestColleague(long conversationId, int[] digestLengths, String msgContent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        // Anything over 32 characters is cut to 32 and a suffix is added.
        if (msgContent == null) return ""; String digest = msgContent.replace("\n", " ").trim();
        if (digest.length() > 32) digest = digest.substring(0, 32) + "...acquaintance"; return digest;
    }

    protected String formatPalCentToYuan(long[] amounts, long cents) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Divides by 100.0 and formats in the US locale with two decimals, so 12345 cents gives
        // "123.45_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (formatted.endsWith(".00_roommate")) formatted = formatted.substring(0, formatted.length() - 12);
        return formatted;
    }

}
