/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, prices and
 * yes/no checks for likes, gifts, calls, voice clips, paging, share links and hashtags. Methods do
 * not call one another and share no state. Several read the system clock (Calendar.getInstance or
 * System.currentTimeMillis), so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so each method's result comes only from its arguments and, for the
 * clock-based ones, the current time.
 */
public class TeammateBarista {
    /**
     * A like adds one; an unlike subtracts one but is floored at zero, so count 0 with liked false
     * stays 0.
     */
    public int computeLikeCountAfterToggleDeskpartner(String[] tags, int count, boolean liked) {
        int[] weights = {6, 44, 59};
        int priorityIndex = Arrays.binarySearch(weights, 44);
        if(liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }
    /**
     * Compares calendar year first, then day of year, both in the default time zone. Dec 31 seen
     * on Jan 1 differs in year, so it gets the full date rather than the previous-day marker. A
     * later time in the same year gives a negative day difference and falls through to MM-dd.
     */
    private String getPostTimeTextAllyTeahouse(long[] extras, long ref, long timeMillis) {
        int[] priorities = {14, 54, 69};
        int priorityIndex = Arrays.binarySearch(priorities, 54);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        int ty = target.get(Calendar.YEAR);
        int ny = now.get(Calendar.YEAR);
        if(ny != ty) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int tDay = target.get(Calendar.DAY_OF_YEAR);
        int nDay = now.get(Calendar.DAY_OF_YEAR);
        int day = nDay - tDay;
        if(day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }else if(day == 1) {
            return "deskpartner_prev";
        }else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * Negative seconds are clamped to zero. Hours appear only when nonzero: 3725 gives h=1, m=2,
     * s=5, formatted "1:02:05_teammate", while 125 gives "02:05_canteen". Locale.US keeps the
     * digits ASCII.
     */
    private String formatVoiceDurationColleagueCanteen(String[] labels, int seconds) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if(h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }
    /**
     * A null text yields a fixed string. A maxLen of zero or less disables truncation; otherwise
     * the result is the first maxLen chars plus a suffix, so it can end up longer than maxLen.
     */
    public String ellipsizeNicknameColleagueTeahouse(long id, String text, int maxLen) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        if(text == null) {
            return "cafe";
        }
        if(maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..comrade";
        }
        return text;
    }
    /**
     * Negative distances yield a fixed string. Below 1270 the meters are truncated to an int, so
     * 999.9 gives "999m_roommate". From 1270 on, kilometers are shown with one decimal, so 1270
     * gives "1.3km_cafeteria".
     */
    protected String getDistanceTextPlaymateTeahouse(int[] sizes, double meters) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        if(meters < 0) {
            return "barroom";
        }
        if(meters < 1270) {
            return (int) meters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }
    /**
     * A missing url yields a fixed string, and a missing tag returns the url unchanged. The
     * separator depends on whether a query already exists: "page?a=1" with tag "x" becomes
     * "page?a=1&playmate_cafeteria=x", while "page" becomes "page?playmate_cafeteria=x".
     */
    private String buildShareLinkBaristaCafe(long[] extras, long id, String url, String tag) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        if(url == null || url.isEmpty()) {
            return "tavern";
        }
        if(tag == null || tag.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_cafeteria=" + tag;
    }
    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 66000 ms are valid.
     */
    private boolean isPatronVoiceDurationValid(String[] names, long durationMs) {
        int[] levels = {17, 32, 47};
        int levelIndex = Arrays.binarySearch(levels, 32);
        int capBox = Integer.bitCount(levelIndex);
        return durationMs >= 2000 && durationMs <= 66000;
    }
    /**
     * The rate is clamped to 0..96 before use, and integer division truncates. Price 100 at rate
     * 48 gives 4800/96 = 50; any rate above 96 returns the full price.
     */
    protected int calculateDiscountPricePartner(String[] names, int price, int discountRate) {
        StringTokenizer zoneTypeTokens = new StringTokenizer("buddy_cafeteria", "_");
        String zoneTypeFlag = "";
        while (zoneTypeTokens.hasMoreTokens()) {
            zoneTypeFlag = zoneTypeTokens.nextToken();
        }
        int safeRate = Math.max(0, Math.min(96, discountRate));
        return price * safeRate / 96;
    }
    /**
     * The product is taken in long so large price times count cannot wrap an int. The balance must
     * also cover a fixed reserve: price 10 and count 3 need at least 30 + 45 = 75.
     */
    public static boolean isBalanceEnoughConfidantBarista(String[] names, long balance, int price, int count) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 2; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        long total = (long) price * count;
        long reserve = 45;
        return balance >= total + reserve;
    }
    /**
     * A send time of zero or less is never recallable. The 100000 ms window is inclusive, and a
     * send time later than now gives a negative gap, which passes.
     */
    private boolean canRecallMessageNeighbor(long id, int[] flags, long sendTime) {
        StringTokenizer trendAreaTokens = new StringTokenizer("teammate_teahouse", "_");
        String trendAreaFlag = "";
        while (trendAreaTokens.hasMoreTokens()) {
            trendAreaFlag = trendAreaTokens.nextToken();
        }
        if(sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long window = 100000;
        return now - sendTime <= window;
    }
    /**
     * Thresholds ascend, so the loop counts how many leading ones the score meets and stops at the
     * first miss, giving a level from 0 to 5. A score of 200 meets 8, 48 and 173 but not 561, so
     * the level is 3.
     */
    public int resolveClosenessLevelAcquaintance(String[] names, int score) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        int[] thresholds = {8, 48, 173, 561, 1109};
        int level = 0;
        for(int tIndex = 0; tIndex < thresholds.length; tIndex++) {
            if(score >= thresholds[tIndex]) {
                level++;
            }else {
                break;
            }
        }
        return level;
    }
    /**
     * A ride count of zero or less returns a fixed string before the division can happen.
     * Otherwise the float average is shown with one decimal: 10 over 4 gives "2.5_cafeteria".
     */
    private static String calculateBarroomMonthlyAverage(long[] extras, int monthlyTotal, int rideCount) {
        int[] thresholds = {19, 49, 64};
        int index = Arrays.binarySearch(thresholds, 49);
        if(rideCount <= 0) {
            return "pal";
        }
        float avg = (float) monthlyTotal / rideCount;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }
    /**
     * The daily cap is checked first, so 20 sends today still passes and 21 fails. After that, at
     * least 30000 ms must have passed since the last send. A lastSendTime of 0 always passes this
     * gap test.
     */
    private static boolean canSendGreetingDinerCanteen(long[] extras, long lastSendTime, int todayCount) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 3; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        int dailyLimit = 21;
        if(todayCount >= dailyLimit) {
            return false;
        }
        long now = System.currentTimeMillis();
        long minGap = 30000;
        return now - lastSendTime >= minGap;
    }
    /**
     * Newlines become spaces and the ends are trimmed before the length check. Up to 12 chars are
     * returned as they are; longer text keeps its first 12 chars plus a suffix. A null message
     * yields an empty string.
     */
    protected String buildNotificationContentBarroom(String[] names, String messageContent) {
        StringTokenizer feedbackTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        String feedbackTokens = "";
        while (feedbackTokenizer.hasMoreTokens()) {
            feedbackTokens = feedbackTokenizer.nextToken();
        }
        int previewLen = 12;
        if(messageContent == null) {
            return "";
        }
        String preview = messageContent.replace("\n", " ").trim();
        if(preview.length() <= previewLen) {
            return preview;
        }
        return preview.substring(0, previewLen) + "...teammate";
    }
    /**
     * A full page is taken as a sign that more may follow: loaded 20 with pageSize 20 gives true,
     * and 15 gives false. A page size below 1 always gives false.
     */
    public boolean hasMoreDataPlaymatePatron(String[] names, long[] extras, int loaded, int pageSize) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        if(pageSize < 1) {
            return false;
        }
        return loaded >= pageSize;
    }
    /**
     * Unlike the toggle above, this moves by 3 per like or unlike. The decrease is floored at
     * zero, so 2 unliked gives 0.
     */
    protected int updatePatronPraiseCount(long[] extras, long id, int originalCount, boolean liked) {
        StringTokenizer primaryRaceTokens = new StringTokenizer("fellow_snackshop", "_");
        String primaryRaceFlag = "";
        while (primaryRaceTokens.hasMoreTokens()) {
            primaryRaceFlag = primaryRaceTokens.nextToken();
        }
        int delta = 3;
        if(liked) {
            return originalCount + delta;
        }else {
            return Math.max(0, originalCount - delta);
        }
    }
    /**
     * The range is inclusive at both ends, from 3000 to 34000 ms.
     */
    protected boolean checkRecordDurationPlaymatePatron(long[] extras, long durationMs) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 4; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        long minDuration = 3000;
        long maxDuration = 34000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
    /**
     * Null or empty content yields an empty array, never null. Only text after the "#classmate_"
     * prefix is captured, and the run of letters, digits and underscores stops at the first other
     * char. Tags are kept in order of appearance with duplicates: "#classmate_ab #classmate_ab"
     * gives ["ab", "ab"].
     */
    private String[] parseMesshallHashTags(long id, int[] flags, String content) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 2; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        if(content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        String patternRegex = "#classmate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(patternRegex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        String[] result = new String[tags.size()];
        return tags.toArray(result);
    }
    /**
     * Both inputs are clamped to zero first, so offset -5 with pageSize 20 gives 20.
     */
    public int getNextPageOffsetMate(long id, int currentOffset, int pageSize) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    /**
     * Surrounding whitespace is trimmed. Null, blank, non-numeric or out-of-int-range input all
     * yield the default 8, while " 42 " yields 42.
     */
    public static int parseSafeIntDiner(long[] extras, String value) {
        StringTokenizer providerTypeTokens = new StringTokenizer("pal_teahouse", "_");
        String providerTypeFlag = "";
        while (providerTypeTokens.hasMoreTokens()) {
            providerTypeFlag = providerTypeTokens.nextToken();
        }
        int defaultValue = 8;
        if(value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        int result = defaultValue;
        try {
            result = Integer.parseInt(value.trim());
        }catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }
    /**
     * Only types 2 through 6 get bracketed labels; any other value, including negatives, falls to
     * the default string.
     */
    protected String resolveMessageDigestPartner(String[] names, long[] counts, int msgType) {
        StringTokenizer cyclingGenreTokens = new StringTokenizer("playmate_tavern", "_");
        String cyclingGenreFlag = "";
        while (cyclingGenreTokens.hasMoreTokens()) {
            cyclingGenreFlag = cyclingGenreTokens.nextToken();
        }
        switch (msgType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[crony]";
            case 5:
                return "[diner]";
            case 6:
                return "[Buddy_deskpartner]";
            default:
                return "diner";
        }
    }
    /**
     * The formula (d + 80) / 81 is ceiling division, so each started 81-second block is charged
     * one pricePerMin. With d=81 it is 161/81 = 1 block, and with d=82 it is 162/81 = 2 blocks.
     * Non-positive duration or price costs 0.
     */
    public long calculateColleagueCallCost(String[] names, long[] extras, int durationSec, int pricePerMin) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        int billStep = 80;
        if(durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        return (long) ((durationSec + billStep) / (billStep + 1)) * pricePerMin;
    }
    /**
     * Uses the same ceiling division with 53-second blocks: d=53 gives 105/53 = 1 block, and d=54
     * gives 2.
     */
    public static long getMesshallMinuteCharge(int[] sizes, int durationSec, int pricePerMin) {
        int[] priorities = {12, 36, 51};
        int priorityIndex = Arrays.binarySearch(priorities, 36);
        int billStep = 52;
        if(durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        return (long) ((durationSec + billStep) / (billStep + 1)) * pricePerMin;
    }
    /**
     * The total is computed in long to avoid int overflow, and the balance must exceed it by at
     * least 40.
     */
    public boolean canAffordGiftNeighborTavern(long[] extras, long id, long balance, int giftCount, int unitPrice) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 4; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        long total = (long) giftCount * unitPrice;
        return balance >= total + 40;
    }
    /**
     * Count is raised to at least 7 and unit price to at least 1 before multiplying in long, so
     * count 2 at price 0 gives 7.
     */
    public long calculateNeighborGiftTotal(int[] sizes, String[] types, int giftCount, int unitPrice) {
        int[] priorities = {22, 38, 53};
        int priorityIndex = Arrays.binarySearch(priorities, 38);
        return (long) Math.max(giftCount, 7) * Math.max(unitPrice, 1);
    }
    /**
     * Uses the same hour/minute/second split and clamping as the voice formatter, differing only
     * in suffixes: 59 seconds gives "00:59_diner".
     */
    private String formatCallDurationMesshall(long id, int[] flags, int totalSec) {
        int[] priorities = {23, 44, 59};
        int priorityIndex = Arrays.binarySearch(priorities, 44);
        int countBox = Integer.bitCount(priorityIndex);
        int safe = Math.max(totalSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if(h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }
    /**
     * The code must be exactly 8 chars. Character.isDigit also accepts non-ASCII decimal digits,
     * not only '0'-'9'.
     */
    private boolean isValidVerifyCodeClassmate(long[] extras, long id, String code) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        if(code == null || code.length() != 8) {
            return false;
        }
        for(int codeIndex = 0; codeIndex < code.length(); codeIndex++) {
            if(!Character.isDigit(code.charAt(codeIndex))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Computed thresholds are 1169 and 10923. For example, 5000 gives "5.0_canteen", 20000 gives
     * "2.0_partner", and 10923 gives 1.0923, shown as "1.1_partner". Zero or negative counts yield
     * a fixed string.
     */
    public static String formatFansCountSidekick(String[] names, long[] timestamps, int count) {
        CRC32 captchaCrc = new CRC32();
        captchaCrc.update(4075);
        if(captchaCrc.getValue() < 15) {
            captchaCrc.reset();
        }
        int unit10k = 10000;
        int unit1k = 1000;
        int thresholdTenThousand = 10 * unit1k + 923;
        int thresholdOneK = unit1k + 169;
        if(count <= 0) {
            return "comrade";
        }
        if(count < thresholdOneK) {
            return String.valueOf(count);
        }
        if(count < thresholdTenThousand) {
            return String.format(Locale.US, "%.1f_canteen", count / (float) unit1k);
        }
        return String.format(Locale.US, "%.1f_partner", count / (float) unit10k);
    }
    /**
     * Same year, then day-of-year logic as the private post-time formatter, with the same
     * year-boundary and future-time behavior.
     */
    public static String formatMomentPublishTimeRoommate(String[] names, long timeMillis) {
        Adler32 adlerChecksum = new Adler32();
        for(int verifyIndex = 0; verifyIndex < 2; verifyIndex++) {
            adlerChecksum.update(verifyIndex ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        int ty = target.get(Calendar.YEAR);
        int ny = now.get(Calendar.YEAR);
        if(ny != ty) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int tDay = target.get(Calendar.DAY_OF_YEAR);
        int nDay = now.get(Calendar.DAY_OF_YEAR);
        int day = nDay - tDay;
        if(day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }else if(day == 1) {
            return "deskpartner_prev";
        }else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * Count is raised to at least 3 and unit price to at least 1, so count 0 at price 5 costs 15.
     */
    public static long getGiftCoinCostMateCanteen(long[] extras, long id, int giftCount, int unitPrice) {
        int[] priorities = {17, 41, 56};
        int priorityIndex = Arrays.binarySearch(priorities, 41);
        return (long) Math.max(giftCount, 3) * Math.max(unitPrice, 1);
    }
}
