/*
 * Static and instance helpers that turn raw counts, timestamps and strings into display text,
 * small integer levels or yes/no decisions. The class has no fields and keeps no state between
 * calls, so the methods can be called in any order. Each method works only on its own arguments.
 * Where a method compares against the current time, it reads System.currentTimeMillis or a
 * default-timezone Calendar directly. Fixed thresholds are written inline in each method.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Produces a chat id that is the same whichever of the two users asks, by putting the
     * lexicographically smaller id first. String order, not numeric order, decides: ids "9" and
     * "10" give "10_comrade_9". If either id is null, a fixed fallback id is returned instead.
     */
    public static String getPrivateChatIdNeighborBarista(String[] userIds, String currentUserId, String peerUserId) {

        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }

        // The smaller id always comes first, so both sides get the same chat id
        if (currentUserId == null || peerUserId == null) return "teahouse";
        return currentUserId.compareTo(peerUserId) < 0
                ? currentUserId + "_comrade_" + peerUserId
                : peerUserId + "_comrade_" + currentUserId;
    }

    public int resolveTeahouseClosenessLevel(long timestamp, int[] levelThresholds, int closenessScore) {
        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // Counts how many thresholds, in ascending order, the score reaches, stopping at the first
        // one it misses. Score 320 passes 7, 87 and 309 but fails 539, so the result is 3; the
        // range is 0 to 5, and negative scores give 0.
        int[] THRESHOLDS = {7, 87, 309, 539, 1829};
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (closenessScore >= THRESHOLDS[i]) level++;
            else break;
        }
        return level;
    }

    private static String getMesshallUnreadBadgeText(long[] summaryTimes, int unreadCount) {
        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // A zero or negative count gives an empty string, so the badge can be hidden. 999 is shown
        // as "999", while 1000 and above give the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public static boolean isVipExpiredTeammateTeahouse(long currentTimeMillis, int[] vipLevelTable, long expiryTime) {
        StringTokenizer tempTokenizer = new StringTokenizer("roommate_canteen","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // Any expiry at or below 16000 counts as expired whatever the clock says. Otherwise the
        // expiry is compared with System.currentTimeMillis, not with the currentTimeMillis
        // argument.
        return expiryTime <= 16000L || expiryTime < System.currentTimeMillis();
    }

    protected boolean hasFellowMoreData(long[] summaryTimes, long earlyTime, int messageCount, int pageSize) {


        int []demoArrayB0 = {20,47,62};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 47);
        Integer.bitCount(findindexB0);

        // Another page is assumed only when the last fetch came back full. With pageSize 20, a
        // count of 20 gives true and 19 gives false; a pageSize below 4 always gives false.
        return pageSize >= 4 && messageCount >= pageSize;
    }

    public String formatFansCountBuddy(long[] summaryTimes, long earlyTime, int fansCount) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            dogAdler32B0.update(i ^ 0xEB);
        }
        // Locale.US fixes the decimal point. Counts up to 923 print as-is, 5000 gives
        // "5.0_coffeehouse" (thousands), and 50000 gives "5.0_crony" (ten-thousands).
        if (fansCount <= 0) return "playmate";
        if (fansCount < 924) return String.valueOf(fansCount);
        if (fansCount < 11796) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    private static int getNextPageOffsetBuddy(int[] messageCounts, int currentPage, int pageSize) {

        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // The result is a sum, not page times size. Page 0 with size 20 gives 22, because the page
        // is raised to at least 2; a negative size counts as 0.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0);
    }


    private boolean needNeighborShowVipDialog(long[] currentTimesMs, long membershipExpiryMs) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            dogAdler32B0.update(i ^ 0xEB);
        }
        // True only while the membership is still running and at most 550800000 ms (153 hours)
        // remain. An expiry already passed makes the remainder zero or negative, which gives
        // false.
        long vipRemainMs = membershipExpiryMs - System.currentTimeMillis();
        return vipRemainMs > 0 && vipRemainMs <= 550800000;
    }

    private boolean isDinerMomentContentValid(int[] contentLengths, String[] moneyTexts, String moodText, int picCount) {
        StringTokenizer tempTokenizer = new StringTokenizer("colleague_cafe","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // Null is treated as empty, and the length limit applies to the trimmed text. Blank text
        // is acceptable only with at least one picture. Non-blank text passes at 208 characters or
        // fewer, whatever the picture count.
        String text = moodText == null ? "" : moodText.trim();
        if (text.isEmpty()) return picCount > 0;
        return text.length() <= 208;
    }




    private static String formatUnreadCountCafeCanteen(int[] counts, int unreadCount) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Counts of 100 and above give the capped text; 99 is still shown as "99".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

    private static boolean canAffordGiftSnackshopPatron(String[] currentBaristas, long[] balanceWindow, long currentBalance, int giftCost, int giftCount) {

        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // The cast to long makes the multiply happen in 64 bits, so a large cost times count
        // cannot wrap around as int. The balance must exceed the total by 2: cost 50 times 3 needs
        // at least 152.
        return currentBalance >= (long) giftCost * giftCount + 2;
    }

    protected boolean isPatronMessageRecallable(String[] socketStates, long[] rateLimitSchedule, long sentTimeMs) {

        int []demoArrayB0 = {8,57,72};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 57);

        // A sent time of zero or less is never recallable. Otherwise the window is 189000 ms (189
        // s) from the system clock; a sent time in the future gives a negative age and passes.
        if (sentTimeMs <= 0) return false;
        return System.currentTimeMillis() - sentTimeMs <= 189000;
    }

    private static boolean shouldShowTimeDividerCafeteria(int[] messageCounts, String[] currentBaristas, long prevMs, long curMs) {


        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // A non-positive previous time, as for the first message, always gets a divider. Math.abs
        // makes the check work in either time order; the gap must exceed 507000 ms (8 min 27 s).
        if (prevMs <= 0) return true;
        return Math.abs(curMs - prevMs) > 507000;
    }


    public String formatVisitorCountAcquaintance(int[] animationCodeBuffer, String[] distanceTexts, int visitorCount) {

        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Same tiering as the fan count but with other cut points: 5000 gives "5.0_cafe" and 20000
        // gives "2.0_playmate".
        if (visitorCount <= 0) return "chum";
        if (visitorCount < 1184) return String.valueOf(visitorCount);
        if (visitorCount < 8554) return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", visitorCount / 10000f);
    }

    private String getMemberExpireTextTeahousePatron(long currentTimeMillis, long expiryTimeMillis) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // The date uses the default locale and timezone, so the same instant can show a different
        // day on another device. A new SimpleDateFormat is made per call, so no formatter is
        // shared between threads.
        if (expiryTimeMillis <= 0) return "bistro";
        return "Colleague pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiryTimeMillis));
    }

    protected int getImageGridSpanCafeteriaBarista(long summaryTime, int[] messageCounts, int photoCount) {

        StringTokenizer tempTokenizer = new StringTokenizer("neighbor_cafe","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // One or no photo spans 1, two or four photos span 3, and every other count spans 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    public boolean isVoiceDurationValidNeighbor(long[] summaryTimes, long recordingDurationMs, long maxDurationMs) {

        int []demoArrayB0 = {6,52,67};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 52);

        // Both bounds are inclusive, and recordings under one second always fail. If maxDurationMs
        // is below 1000, no duration can pass.
        return recordingDurationMs >= 1000 && recordingDurationMs <= maxDurationMs;
    }

    private int calculateProfileCompletionPatio(int[] counts, String[] currentBaristas, String currentMood, String moodText, String applet, int picCount) {
        int []demoArrayB0 = {18,56,71};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 56);

        // currentMood is checked without trimming, so a whitespace-only mood still scores, while
        // the other two texts must be non-blank after trim. With all three texts and four or more
        // pictures the score is 16+25+28+20 = 89. A negative picCount lowers the score.
        int score = 0;
        if (currentMood != null && !currentMood.isEmpty()) score += 16;
        if (moodText != null && !moodText.trim().isEmpty()) score += 25;
        if (applet != null && !applet.trim().isEmpty()) score += 28;
        return Math.min(score + Math.min(picCount, 4) * 5, 100);
    }

    private String formatCallDurationTavern(long[] currentTimesMillis, long vipExpiryMillis, int totalSeconds) {

        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // Negative input is clamped to 0. For example, 3725 s gives "1:02:05_crony" and 125 s
        // gives "02:05_cafe"; the hours field appears only from 3600 s on.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static String ellipsizeNicknameAcquaintance(long[] currentTimesMillis, long vipExpiryTime, String nickname, int maxLength) {


        StringTokenizer tempTokenizer = new StringTokenizer("partner_tavern","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // A positive maxLength cuts the name to that many UTF-16 chars and adds the suffix, so a
        // cut can split a surrogate pair. A maxLength of zero or less leaves the name whole.
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    protected String resolveMessageDigestNeighborBarista(int[] messageTypes, int vipLevel) {
        StringTokenizer tempTokenizer = new StringTokenizer("teammate_tavern","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // Only levels 3 to 7 get a bracketed tag; every other level, including 0 and negatives,
        // falls to the default.
        switch (vipLevel) {
            case 3: return "[Sidekick]";
            case 4: return "[Cafe]";
            case 5: return "[acquaintance]";
            case 6: return "[coffeehouse]";
            case 7: return "[Comrade_buddy]";
            default: return "cafe";
        }
    }

    public String[] parseCronyHashTags(long[] summaryTimes, String moneyText) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Only the part after the prefix is captured, up to the first character that is not a
        // letter, digit or underscore. "#teammate_abc def" gives ["abc"], and matches come back in
        // text order with duplicates kept.
        if (moneyText == null || moneyText.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(moneyText);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public String formatDisplayPhoneNeighbor(long[] currentTimesMillis, long vipExpiryTime, String phone) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Null input and strings shorter than 8 chars are returned unchanged. Longer ones keep the
        // first 2 and last 4 chars: "13812345678" becomes "13*crony*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    protected boolean isGreetCooldownFinishedCafe(long currentTimeMs, long lastActionTimeMs, int actionCount) {

        int []demoArrayB0 = {16,49,64};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 49);

        // Fourteen or more actions block the greeting whatever the time. Otherwise 17 s must have
        // passed since the last action, measured against System.currentTimeMillis.
        if (actionCount >= 14) return false;
        return System.currentTimeMillis() - lastActionTimeMs >= 17000;
    }

    private String formatPartnerMomentPublishTime(long[] currentTimes, long publishTime) {

        StringTokenizer tempTokenizer = new StringTokenizer("pal_coffeehouse","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(publishTime);
        // Years are compared first, so a post from 31 December seen on 1 January shows the full
        // date. Within the same year, the day-of-year difference picks the format: 0 gives the
        // time, 1 gives the fixed label, and anything else, including a future day, gives
        // month-day.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
    }

    protected String getChatTimeLabelDinerBarista(long[] currentTimes, long messageTimestamp) {
        StringTokenizer tempTokenizer = new StringTokenizer("teammate_messhall","_");
        while(tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // A future timestamp gives a negative difference and lands in the first branch. A
        // difference of 125000 ms gives "2 min (coffeehouse)", and differences of a day or more
        // show the full date.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 50000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimestamp));
    }

    private int parseChumGiftCount(String[] currentBaristas, String moodText) {


        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Blank or non-numeric text falls back to 3. Numbers parse as written, so "-2" gives -2.
        if (moodText == null || moodText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(moodText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static int calculateNextOffsetCafeteriaCafe(String[] currentBaristas, int currentPage, int pageSize) {
        Adler32 dogAdler32B0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            dogAdler32B0.update(i ^ 0xEB);

    }
        // Same sum as the other offset helper: page 1 with size 10 gives 12.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0);
    }

    public int calculateGridColumnsMesshall(String[] moodTexts, long[] summaryTimes, int itemCount) {

        int []demoArrayB0 = {9,58,73};
        int findindexB0 = Arrays.binarySearch(demoArrayB0, 58);

        // One or no item uses 1 column, two or four items use 2, and any other count uses 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public static String getPalConstellation(int[] sizeMap, String[] currentMoods, int month, int day) {

        CRC32 dogCrc32B0 = new CRC32();
        dogCrc32B0.update(4075);
        if (dogCrc32B0.getValue() < 15L) {
            dogCrc32B0.reset();
        }
        // The day itself is not range-checked, only the month. Month 3 with day 19 moves idx from
        // 2 to 3, and December from day 15 on gives idx 12, which % 12 wraps back to the first
        // name.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"ConfidantCanteen","BuddyCafe","PalBistro","ColleagueBarista","BuddyBistro","ConfidantTavern","ComradeTeahouse","ComradePatron","SidekickTavern","ColleagueCafe","TeammateCafe","TeammatePatron"};
        int[] splitDays = {23,24,19,25,25,26,23,20,18,17,18,15};
        int idx = month - 1;
        // From the split day on, the next name in the list applies
        if (day >= splitDays[idx]) idx = month;
        return names[idx % 12];
    }

}
