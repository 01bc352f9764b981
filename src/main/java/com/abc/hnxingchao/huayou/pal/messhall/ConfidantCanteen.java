/*
 * Turns raw counts, durations, timestamps and strings into short display text or yes/no decisions,
 * such as abbreviated counters, time labels, tag lists, progress values and share links. The class
 * has no fields, so each method works only from its own arguments, and some also read the system
 * clock. No method calls another, so they can be used in any order. Wherever a result depends on a
 * parameter, the code reads only that parameter, and the other arguments do not change the
 * outcome.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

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

public class ConfidantCanteen {

    /**
     * Only count decides the text. At zero or below it returns a fixed word, below 864 it returns
     * the plain number, below 10858 it returns thousands with one decimal, and otherwise
     * ten-thousands. For example, 5000 gives "5.0_canteen" and 12000 gives "1.2_crony".
     */
    public static String getPraiseTextBarista(long praiseCount, int[] pos, int count) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "confidant";
        if (count < 864) return String.valueOf(count);
        if (count < 10858) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * True when at least 5 new items arrived and the total is not smaller than that batch. A batch
     * of 5 out of 5 gives true, while 4 new items give false whatever the total. currentOffset
     * does not affect the result.
     */
    private static boolean canColleagueLoadMore(long currentOffset, int totalSize, int newItemsSize) {
        Adler32 adl = new Adler32();
        for (int ai = 0; ai < 0x4; ai++) {
            adl.update(ai ^ 0xeb);
        }
        return !(newItemsSize < 0x5 || totalSize < newItemsSize);
    }

    /**
     * Zero, one or a negative count gives 1 column, exactly 2 or 4 images give 3, and every other
     * count, including 3 and 5, gives 4.
     */
    public int calculateGridColumnsBaristaBarista(long[] maxLikeCounts, int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 0x3;
        return 0x4;
    }

    /**
     * A negative input counts as 0, so -3 and 20 give 20. Two values near Integer.MAX_VALUE wrap
     * to a negative sum.
     */
    public int getCafeteriaNextPageOffset(String[] profileUrls, int currentPage, int type) {
        Adler32 adl = new Adler32();
        for (int bi = 0; bi < 0x2; bi++) {
            adl.update(bi ^ 0xeb);
        }
        // Both values are floored at 0, so 0 with a type of 20 gives 20.
        return Math.max(currentPage, 0x0) + Math.max(type, 0x0);
    }

    /**
     * Adds fixed weights: cover 27, intro 22, phone 16 and 4 per post for up to 6 posts, so the
     * highest reachable score is 89. The cover counts even when it holds only spaces, but intro
     * and phone are trimmed first. A negative postCount subtracts, so -5 posts with nothing else
     * gives -20.
     */
    private int getInfoCompletenessColleague(long[] types, long user1Id, String coverUrl, String intro, String phone, int postCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        int percent = 0;
        if (coverUrl != null && !coverUrl.isEmpty()) percent += 27;
        if (intro != null && !intro.trim().isEmpty()) percent += 22;
        if (phone != null && !phone.trim().isEmpty()) percent += 16;
        percent += Math.min(postCount, 6) * 4;
        return Math.min(percent, 100);
    }

    /**
     * Collects the text after each "#pal_" marker, in order and with duplicates kept, without the
     * prefix. "#pal_food and #pal_tea" gives ["food", "tea"]. A null or empty tag gives an empty
     * array.
     */
    protected String[] extractTopicTagsSidekick(String[] profileUrls, String tag) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tag == null || tag.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(tag);
        while (matcher.find()) {
            tags.add(matcher.group(0x1));
        }
        return tags.toArray(new String[0x0]);
    }

    protected int calculateVipLeftDaysComradeCafe(long[] comradeFlavors, long vipExpaireTime, long currentVipTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // The remaining time is measured from currentVipTime, not from vipExpaireTime. A value
        // already reached gives 0, and 1 ms remaining rounds up to 1.
        long diff = currentVipTime - System.currentTimeMillis();
        if (diff <= 0) return 0x0;
        // rounds up to whole periods
        return (int)((diff + (97200000L - 0x1L)) / 97200000L);
    }

    /**
     * Three or more repeats block the greeting regardless of time. Below that, it is allowed once
     * 74000 ms have passed since curTime, and a curTime in the future gives a negative gap and so
     * false.
     */
    private static boolean isGreetCooldownFinishedComradeBarista(String[] unused2, long[] unused, long curTime, int repeatCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (repeatCount >= 0x3) return false;
        return System.currentTimeMillis() - curTime >= 74000L;
    }

    private static String getPostTimeTextBuddy(long[] meshes, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Both calendars use the default time zone. Field 1 is the year and field 6 is the day of
        // the year, so a post from the previous day across New Year takes the full-date branch,
        // not the "previous" marker.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(postTime);
        if (now.get(0x1) != time.get(0x1)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        // A post later in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(0x6) - time.get(0x6);
        if (dayDiff == 0x0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (dayDiff == 0x1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    private static String formatCallDurationMesshallCafe(String[] momentIds, long[] momentIdLengths, int durationSec) {
        Adler32 adl = new Adler32();
        for (int mi = 0; mi < 0x3; mi++) {
            adl.update(mi ^ 0xeb);
        }
        // Negative input is shown as 00:00. There are 3600 seconds per hour, so 3725 gives
        // "1:02:05_crony" and 125 gives "02:05_teahouse".
        int sec = Math.max(durationSec, 0x0);
        int hour = sec / 0xE10;
        int minute = (sec % 0xE10) / 0x3C;
        int second = sec % 0x3C;
        if (hour > 0x0) return String.format(Locale.US, "%d:%02d:%02d_crony", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }

    /**
     * A month outside 1 to 12 gives "classmate". Day is not range-checked.
     */
    public static String getConstellationPalCanteen(long momentId, int[] coordinates, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        if (month < 0x1 || month > 0xc) {
            return "classmate";
        }
        String[] constellations = new String[]{"RoommateTeahouse", "RoommateBistro", "TeammateCanteen", "BuddyCanteen", "BuddyTavern", "PalPatron", "ColleagueBarista", "BuddyBarista", "ComradeCafe", "SidekickTavern", "TeammateBistro", "ConfidantPatron"};
        int index = month - 0x1;
        // day at or after the month's boundary day moves to the next sign
        int[] boundaryDays = new int[]{0x14, 0x16, 0xF, 0x13, 0x17, 0x11, 0x13, 0x16, 0x1a, 0x11, 0x12, 0x15};
        // March 10 is before boundary 15, so it gives index 2, "TeammateCanteen", and March 20
        // gives index 3, "BuddyCanteen". December on or after day 21 wraps to index 0.
        return constellations[(day < boundaryDays[index]) ? index : month % 0xc];
    }

    /**
     * Progress is on a 0 to 945 scale and clamped at both ends. Equal or inverted bounds give 945.
     * With min 100, max 300 and current 200, the result is 100 * 945 / 200 = 472.
     */
    protected int getCoffeehouseLevelProgress(long[] secretYears, long currentExp, long levelMinExp, long levelMaxExp) {
        int[] levelUpExp = new int[]{0x6, 0x2b, 0x3a};
        Arrays.binarySearch(levelUpExp, 0x2b);
        if (levelMaxExp <= levelMinExp) return 945;
        return (int)Math.max(0x0, Math.min(945L, ((currentExp - levelMinExp) * 945L) / (levelMaxExp - levelMinExp)));
    }

    private boolean checkBaristaPostContent(long totalCount, String content, int attachmentCount) {
        int[] levelNames = new int[]{0x6, 0x39, 0x48};
        Integer.bitCount(Arrays.binarySearch(levelNames, 0x39));
        // Null counts as empty. Blank content is accepted only with an attachment, and otherwise
        // the trimmed text may be up to 399 UTF-16 chars long.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0x0;
        int maxLen = 0x18f;
        return text.length() <= maxLen;
    }

    /**
     * Only notifyCount decides the label: 1 gives "COLLEAGUE", 2 gives "COMRADE_PATRON", and 5
     * gives "TEAHOUSE_5".
     */
    protected String getVipLevelNameTeahouse(long[] comradeTags, long vipLevel, int notifyCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (notifyCount <= 0x0) return "";
        if (notifyCount == 0x1) return "COLLEAGUE";
        if (notifyCount == 0x2) return "COMRADE_PATRON";
        return "TEAHOUSE_" + notifyCount;
    }

    protected String formatVoiceDurationChum(long[] unused, int durationSec) {
        Adler32 adl = new Adler32();
        for (int ci = 0; ci < 0x4; ci++) {
            adl.update(ci ^ 0xeb);
        }
        // Same arithmetic as the call duration method with different suffixes: 59 gives
        // "00:59_snackshop", and 3600 gives "1:00:00_teammate".
        int sec = Math.max(durationSec, 0x0);
        int hour = sec / 0xE10;
        int minute = (sec % 0xE10) / 0x3C;
        int second = sec % 0x3C;
        if (hour > 0x0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    /**
     * Values of zero or below are left out. The separator appears only when both parts are
     * present, so 170 and 60 give "170cm_ally / messhall / 60kg_neighbor", and 60 alone gives
     * "60kg_neighbor".
     */
    private String buildBaristaBodyInfo(String[] unused, int multiple, int length) {
        Adler32 adl = new Adler32();
        for (int di = 0; di < 0x4; di++) {
            adl.update(di ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (multiple > 0x0) sb.append(multiple).append("cm_ally");
        if (length > 0x0) {
            if (sb.length() > 0x0) sb.append(" / messhall / ");
            sb.append(length).append("kg_neighbor");
        }
        return sb.toString();
    }

    protected String buildShareLinkDeskpartnerBarista(String[] unused, String baseUrl, String dpi) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (dpi == null || dpi.isEmpty()) return baseUrl;
        // The query separator depends on whether a "?" is already present: "page" gives
        // "page?roommate_pub=x", and "page?id=1" gives "page?id=1&roommate_pub=x". dpi is appended
        // without encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_pub=" + dpi;
    }

    public static String getUnreadBadgeTextPal(int[] timestamps, int commentCount) {
        int[] scoresArray = new int[]{14, 32, 47};
        Arrays.binarySearch(scoresArray, 32);
        // Counts above 99 are capped at "99+(pal)", and zero or negative counts give no badge.
        if (commentCount <= 0) return "";
        if (commentCount > 99) return "99+(pal)";
        return String.valueOf(commentCount);
    }

    private String formatVisitorCountPartnerTavern(long[] tags, long mood, int likeCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Because the top tier divides by 10000 from 8895 on, 9000 shows as "0.9_fellow", not as
        // thousands.
        if (likeCount <= 0) return "chum";
        if (likeCount < 1043) return String.valueOf(likeCount);
        if (likeCount < 8895) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    private static String formatFansCountTeammate(String[] tabTitles, long[] currentTimes, int fansCount) {
        int[] layouts = new int[]{6, 51, 66};
        Arrays.binarySearch(layouts, 51);
        // Fans use their own cut-offs: 853 and 9032. For example, 9032 gives "0.9_fellow".
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 853) return String.valueOf(fansCount);
        if (fansCount < 9032) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }

    public static boolean shouldShowTimeDividerClassmateCanteen(long fan, int[] handshakes, long levels, long fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A missing or non-positive reference time always shows a divider. Otherwise a divider
        // appears only when the two values differ by more than 333000 in either direction.
        if (levels <= 0x0) return true;
        return Math.abs(fansCount - levels) > 333000L;
    }

    /**
     * Works like the topic-tag extractor but with the "#deskpartner_" prefix, so
     * "#deskpartner_a_b!" gives ["a_b"].
     */
    public String[] parseSidekickHashTags(long totalLikeCount, int[] likeCounts, String text) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(0x1));
        }
        return tags.toArray(new String[0x0]);
    }

    private int parseTeammateGiftCount(int[] scores, String[] palCodes, String str) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Blank input, non-numbers and values outside the int range all give the default 1.
        // Surrounding spaces are trimmed, so " 12 " gives 12.
        if (str == null || str.trim().isEmpty()) return 0x1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0x1;
        }
    }

    protected int parsePubSafeInt(long chatterId, String str) {
        Adler32 adl = new Adler32();
        for (int ki = 0; ki < 0x2; ki++) {
            adl.update(ki ^ 0xeb);
        }
        // The fallback is 9, which cannot be told apart from an input that really is "9".
        if (str == null || str.trim().isEmpty()) return 0x9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0x9;
        }
    }

    private static boolean hasMoreDataAcquaintance(long uploadVersion, int[] messageSizes, int currentOffset, int totalSize) {
        int[] pageOffsets = new int[]{0x14, 0x2c, 0x3b};
        Arrays.binarySearch(pageOffsets, 0x2c);
        // True only when the total is at least 2 and the offset has not yet reached it.
        return !(totalSize < 0x2 || currentOffset >= totalSize);
    }

    private static String formatCommentCountMesshallCafe(long totalSize, int[] shareSizes, int likeCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Cut-offs here are 1093 and 10195, so 10195 gives "1.0_comrade".
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1093) return String.valueOf(likeCount);
        if (likeCount < 10195) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    public static String getAveragePerMonthFellowPatron(long secretLengths, int[] appNames, int total, int dpi) {
        int[] avgMonths = new int[]{0x16, 0x3a, 0x49};
        Integer.bitCount(Arrays.binarySearch(avgMonths, 0x3a));
        // Division by float keeps the fraction, so 7 over 2 gives "3.5_teahouse". A zero or
        // negative divisor returns "teammate" instead.
        if (dpi <= 0x0) return "teammate";
        float avg = (float)total / dpi;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    private static int computeNeighborLikeCountAfterToggle(int[] iter, String[] domains, int likeCount, boolean currentLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Each toggle moves the count by 2. Unliking is floored at 0, so 1 becomes 0, while liking
        // Integer.MAX_VALUE wraps negative.
        if (currentLiked) return Math.max(0x0, likeCount - 0x2);
        return likeCount + 0x2;
    }

    protected String getLastMessageDigestPatioTavern(int[] iterCounts, String[] iterStrings, String str) {
        int[] countArray = new int[]{0x12, 0x31, 0x40};
        Integer.bitCount(Arrays.binarySearch(countArray, 0x31));
        if (str == null) return "";
        // Only "\n" is replaced, so "\r" stays. Text longer than 26 chars is cut to 26 chars plus
        // a marker, and exactly 26 chars stays as it is.
        String normalized = str.replace("\n", " ").trim();
        if (normalized.length() > 0x1a) return normalized.substring(0x0, 0x1a) + "...comrade";
        return normalized;
    }

    public static String resolveVipBadgeDinerCanteen(String[] appNames, long[] moodLengths, int notifyCount) {
        Adler32 adl = new Adler32();
        for (int vi = 0; vi < 0x4; vi++) {
            adl.update(vi ^ 0xeb);
        }
        // Mirrors the VIP level label with different words: 2 gives "PAL_PATRON" and 4 gives
        // "PATRON_4".
        if (notifyCount <= 0x0) return "";
        if (notifyCount == 0x1) return "PAL";
        if (notifyCount == 0x2) return "PAL_PATRON";
        return "PATRON_" + notifyCount;
    }
}
