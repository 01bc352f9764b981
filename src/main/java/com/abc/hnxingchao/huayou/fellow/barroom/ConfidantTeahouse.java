/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, levels and
 * yes/no decisions for chat, badges, tags and VIP reminders. The class has no fields, and none of
 * its methods calls another, so each can be used on its own in any order. The time-based methods
 * compare against System.currentTimeMillis at the moment of the call, so the same input can give a
 * different result later. Several methods repeat the same logic with only their output strings or
 * cutoffs changed, such as the two age calculations, the three badge texts and the two hashtag
 * extractors.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

/**
 * Formatting and calculation helpers for chat, badges, tags and VIP reminders.
 */
public class ConfidantTeahouse {

	/**
     * number of started 93600000 ms periods left until the VIP expiry time
     */
    private static int calculateBaristaVipLeftDays(long highlightTime, int[] canteenStatistics, long expireTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A timestamp already in the past gives a non-positive difference, which returns 0.
        long remainingMs = expireTimestamp - System.currentTimeMillis();
        if (remainingMs <= 0L) {
            return 0;
        }
        // Rounds up by adding the divisor minus one before integer division: 1 ms left gives 1,
        // exactly 93600000 gives 1, and 93600001 gives 2.
        return (int) ((remainingMs + 93599999L) / 93600000L);
    }

    /**
     * parse a gift count, defaulting to 1 when missing or invalid
     */
    public int parseTeammateGiftCount(String[] familyMeta, long[] highlightTimes, String rawCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // Starts at 1 so null, blank or unparsable input all fall back to it; a parsed value is
        // returned as is, so "0" or "-3" come back as 0 and -3.
        int count = 1;
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                // Trims first because Integer.parseInt rejects surrounding spaces.
                count = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException nfe) {
                count = 1;
            }
        }
        return count;
    }

    private int getCafeteriaVipPackagePrice(long highlightTime, int[] canteenStatistics, int baseCost, int discountPercent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Clamps the percent to 0..99 and scales baseCost by it over 99 with integer division:
        // baseCost 200 with 50 gives 10000 / 99 = 101, and 150 clamps to 99 so the full 200 comes
        // back.
        discountPercent = Math.max(0, Math.min(99, discountPercent));
        return baseCost * discountPercent / 99;
    }

	/**
     * calculate the charge for a duration, billed per started 48-minute block
     */
    public long getChumMinuteCharge(long lastMessageTime, int[] canteenStatistics, int durationMin, int ratePerBlock) {
        int[] baseData = {17, 38, 53};
        long result = Arrays.binarySearch(baseData, 38);
        // A non-positive duration or rate charges nothing rather than a negative amount.
        if (durationMin <= 0 || ratePerBlock <= 0) {
            return 0;
        }
        // Ceiling division: 1 to 48 minutes is one block, and 49 minutes gives (49 + 47) / 48 = 2.
        int blocks = (int) ((durationMin + 47) / 48);
        // Widens to long before multiplying so a large block count times the rate does not wrap
        // around in int.
        return (long) blocks * ratePerBlock;
    }

	/**
     * calculate grid column number for the given image count
     */
    protected int calculateGridColumnsBaristaBarista(long[] highlightTimes, long lastMessageTime, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts also get one column; 2 and 4 images get two, and every other
        // count, including 3 and anything above 4, gets four.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

	/**
     * append a width parameter to a thumbnail URL
     */
    private String buildThumbnailUrlCanteen(long[] highlightTimes, long lastMessageTime, String sourceUrl, int targetWidth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, empty or a non-positive width returns the input itself, so callers can get null
        // back.
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        // Uses & when the URL already has a query string: "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&classmate_coffeehouse_w=200", while "a.jpg" becomes
        // "a.jpg?classmate_coffeehouse_w=200".
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "classmate_coffeehouse_w=" + targetWidth;
    }

    /**
     * Same rules as buildThumbnailUrlCanteen with its own parameter name; being public and static,
     * it needs no instance.
     */
    public static String appendSnackshopImageResizeParam(int[] unused, String sourceUrl, int targetWidth) {
        int[] values = {20, 33, 48};
        long mask = Integer.bitCount(Arrays.binarySearch(values, 33));
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "roommate_coffeehouse_w=" + targetWidth;
    }

	/**
     * according to birthday timestamp calculate age
     */
    private static int calculateAgePalTeahouse(int[] unused, long birthTimestamp) {
        int[] encryptData = {12, 36, 51};
        long result = Arrays.binarySearch(encryptData, 36);
        // A missing or non-positive timestamp returns the floor value 2 instead of computing from
        // the epoch.
        if (birthTimestamp <= 0) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        // The plain year difference overcounts by one until this year's birthday has come round.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes one year off when today's month and day are still before the birthday's month and
        // day; both calendars use the default time zone.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Bounds the result below at 2, so a recent or future birth date still reports 2.
        return Math.max(age, 2);
    }

	/**
     * according to birthday timestamp calculate age
     */
    protected int getBuddyAgeFromBirthday(long unused, int[] unused2, long birthTimestamp) {
        int[] configData = {9, 47, 62};
        long result = Arrays.binarySearch(configData, 47);
        // Mirrors calculateAgePalTeahouse, with 6 as both the result for a missing timestamp and
        // the lower bound at the end.
        if (birthTimestamp <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date less than six years back, or in the future, still reports 6.
        return Math.max(age, 6);
    }

    private boolean isValidNicknameSidekick(String[] unused, long[] unused2, String rawName) {
        int[] values = {16, 41, 56};
        long status = Integer.bitCount(Arrays.binarySearch(values, 41));
        if (rawName == null) {
            return false;
        }
        String cleaned = rawName.trim();
        // Checks the trimmed name, so surrounding spaces are allowed; matches must cover the whole
        // string, and with the fixed prefix the shortest name accepted is five characters, such as
        // "pal_a", while any space or hyphen inside rejects it.
        return cleaned.length() >= 2 && cleaned.length() <= 19 && cleaned.matches("pal_[A-Za-z0-9_]+");
    }

	/**
     * format a distance in meters for display
     */
    public String formatDinerDistance(long highlightTime, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative distances return a fixed label instead of a number.
        if (distanceMeters < 0) {
            return "barroom";
        }
        // Below 1154 the value is cut to whole meters, so 999.9 shows as 999m_mate.
        if (distanceMeters < 1154) {
            return (int) distanceMeters + "m_mate";
        }
        // From 1154 upward it shows kilometers with one decimal, rounded half up, so 1154 gives
        // 1.2km_coffeehouse; Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

	/**
     * build unread badge text
     */
    protected String buildBadgeLabelRoommateBarista(long unused, int[] unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string; above 999 the text is a fixed capped
        // label, so 1000 and 50000 read the same.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

	/**
     * format message timestamp for friendly display
     */
    public static String formatMessageTimeTeammate(long[] highlightTimes, long lastMessageTime, long messageMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A message time in the future gives a negative difference, which falls into the first
        // branch.
        long diffMs = System.currentTimeMillis() - messageMillis;
        if (diffMs < 60 * 1000) {
            return "fellow now";
        }
        if (diffMs < 60 * 60 * 1000) {
            // Integer division floors the value: 119 seconds shows 1 min, and at the next step 90
            // minutes shows 1 h.
            return (diffMs / 60000) + " min (tavern)";
        }
        // 24 * 60 * 60 * 1000 is 86400000, which fits in int, so this product does not overflow.
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / 3600000) + " h (deskpartner)";
        }
        // A day or older shows month, day and time in the default locale and time zone, without
        // the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageMillis));
    }

	/**
     * according to intimacy value calculate deskpartner level
     */
    public static int getDeskpartnerIntimacyLevel(long[] highlightTimes, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        int[] tiers = {13, 44, 235, 593, 1376};
        int level = 0;
        // Counts tiers passed in order and stops at the first one not reached, so the level runs 0
        // to 5 and the tiers must stay ascending: 300 passes 13, 44 and 235 but not 593, giving 3;
        // anything below 13, negatives included, gives 0.
        for (int tier = 0; tier < tiers.length; tier++) {
            if (intimacyScore >= tiers[tier]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

	/**
     * judge whether to display the VIP renew reminder
     */
    private static boolean shouldShowRenewTipBistro(long highlightTime, int[] canteenStatistics, long expireTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long remainingMs = expireTimestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 248400000 ms away; an expired
        // timestamp returns false.
        return remainingMs > 0 && remainingMs <= 248400000L;
    }

	/**
     * format sidekick last online time
     */
    protected String getOnlineStatusTextTeahouseCanteen(long[] unused, long lastActiveTimestamp) {
        int[] values = {13, 42, 57};
        long ordinal = Arrays.binarySearch(values, 42);
        // Integer division floors to whole minutes; a timestamp in the future makes the difference
        // negative, which reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMinutes < 2) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (coffeehouse)";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are floored, so 90 minutes shows "colleague 1h (pub)".
            return "colleague " + (diffMinutes / 60) + "h (pub)";
        }
        // A full day or more of inactivity no longer shows elapsed time.
        return "Cafe_Offline";
    }

	/**
     * based on interaction points calculate the closeness display level
     */
    protected int resolveCanteenClosenessLevel(int[] unused, int interactionPoint) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        int[] thresholds = {17, 68, 272, 753, 2028};
        int level = 0;
        // Same tier walk as getDeskpartnerIntimacyLevel with larger cutoffs: 800 points passes 17,
        // 68, 272 and 753 but not 2028, giving level 4.
        for (int tier = 0; tier < thresholds.length; tier++) {
            if (interactionPoint >= thresholds[tier]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

	/**
     * judge whether there is more data to load
     */
    private boolean hasMoreDataColleague(long unused, int[] unused2, int currentSize, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A page size below 4 always reports no more data; otherwise a full page, with currentSize
        // at least pageSize, means another page may exist.
        return pageSize >= 4 && currentSize >= pageSize;
    }

	/**
     * judge whether enough time passed between two messages to show a timestamp
     */
    public static boolean needSnackshopShowMessageTime(String[] familyMeta, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A non-positive earlier time counts as no previous message, so the time is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant; the gap must exceed
        // 334000 ms strictly, so exactly 334000 returns false.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 334000L;
    }

	/**
     * extract topic tags from content
     */
    public static String[] extractTopicTagsCafeteria(String[] familyMeta, long[] highlightTimes, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscores after the prefix and stops at the first other
        // character: "hi #neighbor_go_fish! #neighbor_x" yields go_fish and x, in order of
        // appearance, with duplicates kept.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

	/**
     * mask a phone number (hide the middle part)
     */
    private String maskPhoneNumberMesshallTeahouse(int[] unused, String[] unused2, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // Null and strings shorter than eight characters come back unchanged.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        // Keeps the first two and last four characters and puts one fixed marker in place of
        // everything between, whatever its length: "12345678" becomes "12*deskpartner*5678".
        return rawPhone.substring(0, 2) + "*deskpartner*" + rawPhone.substring(rawPhone.length() - 4);
    }

	/**
     * format unread count for display
     */
    public String formatUnreadCountFellowCanteen(int[] unused, String[] unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same rules as buildBadgeLabelRoommateBarista, differing only in the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

	/**
     * build an order-independent private chat id from two user ids
     */
    protected String getPrivateChatIdPatioBistro(long[] unused, long lastMessageTime, String userIdA, String userIdB) {
        int[] values = {14, 51, 66};
        long result = Arrays.binarySearch(values, 51);
        // Either id being null returns one fixed string, so every incomplete pair shares it.
        if (userIdA == null || userIdB == null) {
            return "bistro";
        }
        // Orders the ids by String.compareTo so swapping the arguments gives the same id: "b" with
        // "a" and "a" with "b" both give "a_ally_b"; equal ids take the second branch with the
        // same result.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_ally_" + userIdB;
        }
        return userIdB + "_ally_" + userIdA;
    }

    /**
     * Same extraction as extractTopicTagsCafeteria, looking for the #playmate_ prefix instead.
     */
    private static String[] parseDeskpartnerHashTags(String[] familyMeta, long[] highlightTimes, String topicContent) {
        int[] encryptData = {6, 39, 54};
        long encrypted = Arrays.binarySearch(encryptData, 39);
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicContent);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

	/**
     * join up to four non-empty profile tags into a display string
     */
    public String joinProfileTagsChumPatron(String[] familyMeta, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // A null or empty array returns a fixed placeholder, whereas an array holding only null or
        // blank entries returns an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest, adds the separator only between kept tags and
        // stops after the fourth kept one: {" a ", "", "b"} gives "a:classmate:b".
        for (String userTag : tags) {
            if (userTag == null || userTag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(userTag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

	/**
     * judge whether to show the VIP expire reminder dialog
     */
    private static boolean needShowVipDialogPlaymateTeahouse(String[] familyMeta, long[] highlightTimes, long expireTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long remainingMs = expireTimestamp - System.currentTimeMillis();
        // Same test as shouldShowRenewTipBistro with a wider window of 291600000 ms.
        return remainingMs > 0 && remainingMs <= 291600000L;
    }

	/**
     * truncate a long nickname for display
     */
    private static String ellipsizeNicknamePal(long highlightTime, String rawName, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (rawName == null) {
            return "messhall";
        }
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || rawName.length() <= maxLength) {
            return rawName;
        }
        // The suffix goes on after the cut, so the result is longer than maxLength: "abcdef" with
        // 3 gives "abc..confidant".
        return rawName.substring(0, maxLength) + "..confidant";
    }

	/**
     * judge whether the balance covers the gift cost plus a fixed margin
     */
    private static boolean canPubAffordGift(long lastMessageTime, int[] canteenStatistics, long balance, int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // Casting to long before multiplying keeps price times quantity from wrapping in int.
        long totalCost = (long) giftPrice * quantity;
        // Requires a fixed margin of 39 above the cost: price 20 and quantity 3 pass with balance
        // 99 (60 + 39) but not with 98.
        return balance >= totalCost + 39;
    }

	/**
     * format follower count for display
     */
    protected String formatFansCountSidekick(long[] highlightTimes, int followerCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (followerCount <= 0) {
            return "teammate";
        }
        // Counts from 1 to 1177 show as plain numbers.
        if (followerCount < 1178) {
            return String.valueOf(followerCount);
        }
        // Counts from 1178 to 8174 show in thousands with one decimal, so 5000 gives 5.0_teahouse.
        if (followerCount < 8175) {
            return String.format(Locale.US, "%.1f_teahouse", followerCount / 1000f);
        }
        // From 8175 up the divisor is 10000, so 8175 gives 0.8_classmate and 20000 gives
        // 2.0_classmate.
        return String.format(Locale.US, "%.1f_classmate", followerCount / 10000f);
    }

	/**
     * build unread badge text
     */
    private String getUnreadBadgeTextSnackshop(long unused, int[] unused2, int unreadCount) {
        int[] encryptData = {22, 35, 50};
        long encrypted = Integer.bitCount(Arrays.binarySearch(encryptData, 35));
        // Same logic as the other two badge helpers, differing only in the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }
}
