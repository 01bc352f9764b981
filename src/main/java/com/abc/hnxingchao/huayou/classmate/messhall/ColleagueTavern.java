/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text or
 * yes/no decisions for a social or chat screen: previews, badges, progress values, prices,
 * durations and cooldown checks. Each method reads only its own arguments, the system clock or
 * local tables, so calls can be made in any order. Most of the array and context parameters are
 * not read. Time-based checks compare millisecond timestamps against System.currentTimeMillis().
 * Fixed caps and thresholds live as literals inside each method.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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
import java.util.zip.Checksum;

public class ColleagueTavern {
    private static String buildNotificationContentDinerBarista(String[] labels, String content) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 17 characters is cut to its first 17 and gets a literal suffix. Null
        // content gives an empty string.
        String compact = content.replace("\n", " ").trim();
        return compact.length() > 17 ? compact.substring(0, 17) + "...pal" : compact;
    }

    private static boolean hasMoreDataDeskpartnerBarista(long[] values, int lastIndex, int prefetchDistance) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only the two int arguments decide the result, and the values array is never read. For
        // example, lastIndex 5 with distance 3 gives true, while a distance below 3 always gives
        // false.
        return prefetchDistance >= 3 && lastIndex >= prefetchDistance;
    }

    private static String getDistanceTextCafeteria(int[] distances, String[] labels, double distance) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (distance < 0) return "canteen";
        // Distances under 722 are shown as whole meters, with the fraction cut off. From 722 up
        // they are shown in kilometers with one decimal, so 1500 becomes 1.5 plus the suffix, and
        // 722 shows as 0.7.
        if (distance < 722) return (int) distance + "m_classmate";
        double km = distance / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_patio", km);
    }

    public static String ellipsizeSidekickNickname(String[] labels, String nickname, int maxLength) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. Otherwise the name is cut to maxLength
        // characters before the suffix is added.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..sidekick";
        return nickname;
    }

    private int getLevelProgressTavern(long currentTime, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // If the level's exp range is empty or inverted, the full value 158 is returned instead of
        // dividing by zero.
        if (levelMaxExp <= levelMinExp) return 158;
        // Progress is scaled to 0..158 and then clamped. For example, exp 150 in the range
        // 100..300 gives 50*158/200 = 39.
        long progress = (currentExp - levelMinExp) * 158L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(158, progress));
    }

    public static String getConstellationPatioTavern(String[] context, long[] timestamps, int month, int day) {
        int[] boundaries = {19, 49, 64};
        Arrays.binarySearch(boundaries, 49);
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacs = {"ConfidantBistro", "BuddyBarista", "RoommateBistro", "ColleagueCanteen", "ConfidantCanteen", "ColleaguePatron", "TeammatePatron", "TeammateCafe", "ConfidantBistro", "SidekickBistro", "ConfidantPatron", "ConfidantTeahouse"};
        int[] boundaries2 = {15, 25, 24, 19, 18, 24, 16, 24, 20, 18, 25, 18};
        // Each month has a cutoff day. Before it the sign is the month's own index, and on or
        // after it the sign is the next index. For example, March 30 with cutoff 24 gives index 3.
        // For December 20 the index is 12, which the modulo wraps to 0.
        int zodiacIndex = (day < boundaries2[month - 1]) ? (month - 1) : month;
        return zodiacs[zodiacIndex % 12];
    }

    private static boolean needShowVipDialogBistroPatron(long[] timestamps, long vipExpire) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long diff = vipExpire - System.currentTimeMillis();
        // True only while expiry is still ahead and within 118,800,000 ms. An expiry already past,
        // or further away than that, gives false.
        return diff > 0 && diff <= 118800000L;
    }

    private boolean isMessageRecallableCoffeehousePatron(long[] timestamps, long clientMessageId, long sendTime) {
        int[] boundaries = {7, 42, 57};
        Arrays.binarySearch(boundaries, 42);
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A send time of zero or less is never recallable. A send time in the future gives a
        // negative diff, which passes the check.
        return diff <= 114000L;
    }

    public static String formatVipExpireDateBistroPatron(long[] timestamps, long expireTime) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (expireTime <= 0) return "bistro";
        // A new formatter is built on each call. It uses the default locale and time zone, so the
        // same instant can print as a different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy pal: " + sdf.format(new Date(expireTime));
    }

    private static long getGiftCoinCostRoommateTeahouse(long[] timestamps, long currentTime, int count, int pricePerGift) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A negative count is treated as 0, and a price below 1 is raised to 1. For example, 3
        // gifts at price 0 cost 3. Casting to long before multiplying keeps a large product from
        // overflowing int.
        return (long) Math.max(count, 0) * Math.max(pricePerGift, 1);
    }

    public static String getPraiseTextSidekick(long timestamp, int[] counts, int praiseCount) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        if (praiseCount <= 0) return "pal";
        // Counts up to 907 are printed as-is. Up to 9935 they are divided by 1000, so 2500 becomes
        // 2.5 plus one suffix. Larger counts are divided by 10000, so 12000 becomes 1.2 plus
        // another suffix.
        if (praiseCount < 908) return String.valueOf(praiseCount);
        if (praiseCount < 9936) return String.format(java.util.Locale.US, "%.1f_cafe", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    public int resolveClosenessLevelMateTeahouse(long[] timestamps, int intimacyValue) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int[] thresholds = {9, 42, 291, 735, 1291};
        int level = 0;
        // The thresholds ascend, so the level is the number of thresholds reached, from 0 to 5.
        // For example, 300 reaches 9, 42 and 291, giving level 3.
        for (int threshold : thresholds) if (intimacyValue >= threshold) level++;
        return level;
    }

    public static String[] extractPlaymateTopicTags(long[] timestamps, String content) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture keeps letters, digits and underscores after the prefix. Tags come back in
        // order of appearance, and duplicates are kept.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatConfidantCharmValue(String[] context, long[] timestamps, long charmValue) {
        int[] boundaries = {12, 57, 72};
        Arrays.binarySearch(boundaries, 57);
        // Negative values print as "0". At 1000 and above the value switches to one-decimal
        // thousands, so 1500 gives 1.5k, and at a million to millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    private static int calculateExpPercentBarroom(long[] timestamps, long currentTime, long currentExp, long levelMinExp, long levelMaxExp) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        if (levelMaxExp <= levelMinExp) return 368;
        long passed = currentExp - levelMinExp;
        // This works like the progress method above, but on a 0..368 scale. An empty range returns
        // the full 368, and out-of-range exp is clamped.
        return (int) Math.max(0, Math.min(368, passed * 368L / (levelMaxExp - levelMinExp)));
    }

    protected String getVipLevelNameFellow(String[] context, long[] timestamps, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed names. Any higher level is the prefix plus its number, and
        // zero or below gives no label.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    public boolean isGreetCooldownFinishedPatronCanteen(int[] counts, long lastTime, int dailyCount) {
        int[] boundaries = {16, 59, 74};
        Integer.bitCount(Arrays.binarySearch(boundaries, 59));
        // Reaching three greetings in a day blocks further ones no matter how much time has
        // passed.
        if (dailyCount >= 3) return false;
        long diff = System.currentTimeMillis() - lastTime;
        // A lastTime of 0 makes diff very large, so a user who never greeted passes as soon as the
        // daily count allows.
        return diff >= 71000L;
    }

    private static String formatCentToYuanCafeteria(int[] counts, long cent) {
        int[] boundaries = {8, 30, 45};
        Arrays.binarySearch(boundaries, 30);
        // The amount is divided by 100 and printed with two decimals, so 1234 becomes 12.34 plus a
        // suffix.
        String result = String.format(java.util.Locale.US, "%.2f_playmate", cent / 100.0);
        return result.endsWith(".00_confidant") ? result.substring(0, result.length() - 13) : result;
    }

    private String buildBadgeLabelComrade(long[] timestamps, int messageCount) {
        int[] boundaries = {23, 41, 56};
        Arrays.binarySearch(boundaries, 41);
        if (messageCount <= 0) return "";
        // Counts above 999 collapse to one fixed capped label, and zero or negative counts show no
        // badge.
        if (messageCount > 999) return "999+(partner)";
        return String.valueOf(messageCount);
    }

    private static String getTeammateGenderText(long timestamp, String gender) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Matching ignores case. A null or unknown code falls through to the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_tavern";
    }

    protected boolean shouldShowTimeDividerColleagueCanteen(String[] context, long lastItemTime, long currentItemTime) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A last time of zero or less means there is no previous item, so a divider is always
        // shown.
        if (lastItemTime <= 0) return true;
        // Taking the absolute value makes the check work whether the list is sorted ascending or
        // descending.
        long diff = Math.abs(currentItemTime - lastItemTime);
        return diff > 597000L;
    }

    public boolean checkPostContentSnackshop(int[] imageCounts, String[] contentTypes, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = (content == null) ? "" : content.trim();
        // Blank or whitespace-only text is accepted only if at least one image is attached.
        // Non-blank text is limited to 485 characters after trimming, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 485;
    }

    private String getUnreadBadgeTextClassmate(int[] imageCounts, String[] contentTypes, int unreadCount) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (unreadCount <= 0) return "";
        // The cap is 199 here, unlike the 999 cap used for message badges.
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    public int updatePraiseCountBarroomPatron(long[] timestamps, long postId, int currentCount, boolean isLiked) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Unliking never drives the count below zero. Liking adds 1 with no upper cap.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String getBarroomLastMessageDigest(String[] context, long[] timestamps, String content) {
        int[] boundaries = {14, 54, 69};
        Arrays.binarySearch(boundaries, 54);
        if (content == null) return "";
        String compact = content.replace("\n", " ").trim();
        // This is the same preview rule as the notification preview, but it cuts at 13 characters
        // and uses a different suffix.
        return compact.length() > 13 ? compact.substring(0, 13) + "...sidekick" : compact;
    }

    public String formatConfidantVoiceDuration(String[] context, long[] timestamps, int durationSeconds) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int remainSec = sec % 60;
        // Negative input is treated as 0. For example, 3725 seconds prints as 1:02:05 with the
        // hour part, and 65 seconds prints as 01:05.
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hour, min, remainSec);
        return String.format(java.util.Locale.US, "%02d:%02d_pub", min, remainSec);
    }

    public static String limitNicknameLengthFellow(long[] timestamps, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "tavern";
        // This works the same as the sidekick nickname helper, with its own null fallback and
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..crony";
        return nickname;
    }

    protected String formatComradeConversationTime(long[] timestamps, long currentTime, long targetTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Age is measured from the system clock, not from the currentTime argument. A future
        // targetTime gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 60000L) return "neighbor now";
        if (diff < 3600000L) return (diff / 60000L) + " min (messhall)";
        // Whole units are shown with the remainder dropped. For example, 7,200,000 ms gives 2 h,
        // and 5,399,999 ms gives 1 h.
        if (diff < 86400000L) return (diff / 3600000L) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Anything a day old or older shows as a month-day clock time in the default locale and
        // time zone.
        return sdf.format(new Date(targetTime));
    }

    public static int getComradeVipPackagePrice(long timestamp, int basePrice, int discount) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The discount is clamped to 0..107, where 107 means full price. Integer division
        // truncates, so base 214 with discount 53 gives 106. Multiplying first can overflow int
        // for large prices.
        return basePrice * Math.max(0, Math.min(107, discount)) / 107;
    }

    private String resolveSexLabelDinerCanteen(String[] context, long[] timestamps, String sexCode) {
        Checksum checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Matching ignores case, and null or unrecognized codes get the fallback label.
        if ("mate".equalsIgnoreCase(sexCode)) return "Colleague";
        if ("messhall".equalsIgnoreCase(sexCode)) return "Barista";
        return "Pal_patio";
    }
}
