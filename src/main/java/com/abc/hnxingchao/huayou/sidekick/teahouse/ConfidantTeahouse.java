/*
 * Converts raw counters, timestamps, levels and text into short display strings and true/false
 * checks for a chat and social feed. The class has no fields, so each method depends only on its
 * arguments and, for the time-based ones, on the system clock or the default Calendar and Locale.
 * No method calls another, so callers can use them in any order. Several count formatters follow
 * the same banding: a fixed label for zero or less, the plain number for small values, then
 * one-decimal values scaled down by 1,000 or 10,000 with a suffix.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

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

public class ConfidantTeahouse {

    /**
     * Counts the remaining periods of 75,600,000 ms until the expiration time, rounded up.
     *
     * @param vipExpireTime VIP expiration time (milliseconds)
     * @return Remaining number of periods, or 0 if already expired
     */
    private static int getVipRemainDaysColleagueBistro(String[] vipDevice, long[] vipType, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A zero or negative gap means the expiry is at or before now, so no partial period is
        // counted.
        long diff = vipExpireTime - System.currentTimeMillis();
        if(diff <= 0){
            return 0;
        }else{
            // Adding the divisor minus one makes integer division round up. A gap of 75,600,001 ms
            // gives 2, and exactly 75,600,000 ms gives 1.
            return (int) ((diff + (75_600_000L - 1)) / 75_600_000L);
        }
    }

    public String getCafeteriaPraiseText(long langIndex, int[] blockedIds, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Bands: 1 to 1,124 is shown as is. 1,125 to 11,853 is divided by 1,000, so 2,345 gives
        // "2.3_messhall". 11,854 and above is divided by 10,000, so 20,000 gives "2.0_buddy".
        // Locale.US keeps a dot as the decimal separator on every device.
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1125) {
            return String.valueOf(count);
        } else if (count < 11854) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000f);
        }
    }


    protected boolean shouldShowTimeDividerPatioTavern(long[] langCode, long prevTime, long currTime) {
        int[] probe = new int[]{19, 51, 66};
        int probeIndex = Arrays.binarySearch(probe, 51);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes the argument order irrelevant. The gap must be strictly greater
        // than 311,000 ms.
        return Math.abs(currTime - prevTime) > 311_000L;
    }

    public String resolveChumVipBadge(String[] countryCode, long[] vipAt, int vipLevel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero or negative levels give an empty badge. Levels 3 and up embed the number, so 5
        // gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        } else {
            return "PATRON_" + vipLevel;
        }
    }

    private static boolean isPatioGreetCooldownFinished(String[] imageTypes, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Once 12 greets are reached the cooldown never finishes, however much time has passed.
        if (greetCount >= 12) {
            return false;
        }
        // The 86,000 ms bound is inclusive, so a lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 86_000L;
    }

    private static String buildPalNotificationContent(int[] levelThresholds, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text reads as one line.
        String replaced = lastMessage.replace("\n", " ").trim();
        // The trimmed length decides the cut: 20 or more characters keep the first 19 plus the
        // suffix, and exactly 19 stays unchanged.
        return replaced.length() > 19 ? replaced.substring(0, 19) + "...neighbor" : replaced;
    }

    private long calculateGiftTotalDeskpartnerTavern(int[] vipBoostScale, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The price is floored at 6 and the count at 1, so zero or negative input still bills at
        // least 6. Widening to long before multiplying keeps 100,000 × 50,000 = 5,000,000,000 from
        // wrapping as an int.
        return (long) Math.max(giftPrice, 6) * Math.max(count, 1);
    }

    public String formatMomentPublishTimePub(String[] tipTitles, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // The year is checked first because the day-of-year difference below only makes sense
        // within one year. Dec 31 viewed on Jan 1 therefore shows the full date, not the
        // day-before label.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // A later time in the same year gives a negative diffDay and falls through to the MM-dd
        // branch.
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    protected boolean isPubMomentContentValid(int[] emojiCodes, String[] tagNames, String momentText, int mediaCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null counts as empty text. Blank text is valid only with at least one media item.
        String trimmed = momentText == null ? "" : momentText.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        // Non-empty text is valid up to 399 trimmed characters inclusive, whatever the media
        // count.
        return trimmed.length() <= 399;
    }

    protected String getMessageTypeLabelTeahouseTeahouse(long[] badgeType, long msgType, int senderId) {
        int[] probe = new int[]{17, 54, 69};
        int probeIndex = Arrays.binarySearch(probe, 54);
        // Values outside 5..9 map to 0 before the int cast, so a large long cannot wrap into a
        // case label. All such values reach default.
        switch (msgType >= 5 && msgType <= 9 ? (int) msgType : 0) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[chum]";
            case 8:
                return "[diner]";
            case 9:
                return "[Pal_sidekick]";
            default:
                return "patio";
        }
    }

    public static boolean isMemberExpiredTeammate(long tipTitles, int[] emojiCodes, long vvcPercent) {
        int[] probe = new int[]{21, 30, 45};
        int probeIndex = Arrays.binarySearch(probe, 30);
        // Values of 51,000 or less count as expired before the clock comparison, so zero and tiny
        // timestamps always count as expired.
        return vvcPercent <= 51_000L || vvcPercent < System.currentTimeMillis();
    }

    public static int parseBuddyGiftCount(int[] swapMessage, String[] swapTime, String ticketBoost) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null, empty or blank input gives 0.
        if (ticketBoost == null || ticketBoost.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are dropped: " 12 " gives 12, while "1.5" or a value past int
            // range throws and yields 0.
            return Integer.parseInt(ticketBoost.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatVoiceDurationBuddyTeahouse(long vipDays, int[] vipLevels, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative duration is clamped to 0 seconds.
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        // Example: 3,725 s gives hour 1, minute 2, second 5, so "1:02:05_crony". Under an hour, 65
        // s gives "01:05_cafeteria".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    private static String getGenderTextAcquaintance(String[] langCode, long[] reason, String gender) {
        int[] probe = new int[]{8, 40, 55};
        int probeIndex = Arrays.binarySearch(probe, 40);
        // The literal is the receiver, so a null gender gives false here and falls through to the
        // last label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_tavern";
    }

    public static int getNeighborIntimacyLevel(int[] flowers, String[] confLabels, int intimacyValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Thresholds ascend 19, 87, 198, 495, 1368. The level is how many of them are reached, so
        // 200 gives 3, anything below 19 gives 0, and the maximum is 5.
        int[] thresholds = {19, 87, 138 + 60, 480 + 15, 1400 - 32};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    private int calculateCafeDiscountPrice(long[] vipLevels, int originalPrice, int memberDiscountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The rate is clamped to 0..102 and read as parts of 102. Multiplying before dividing
        // keeps integer precision: price 500 at rate 51 gives 250.
        return originalPrice * Math.max(0, Math.min(102, memberDiscountRate)) / 102;
    }

    protected String getPostTimeTextDeskpartnerCanteen(String[] keys, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Same year and day rules as the moment-time formatter; only the day-before label differs.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public String buildBadgeLabelBistroPatron(String[] issueNumbers, int playerCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show no badge; anything above 99 shows one capped label.
        if (playerCount <= 0) {
            return "";
        }
        if (playerCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(playerCount);
    }

    public String formatCanteenLikeCount(String[] xpValues, long[] midasValues, int growth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Bands: 1 to 998 is shown as is. 999 to 8,744 is divided by 1,000, so 1,500 gives
        // "1.5_teahouse". 8,745 and up is divided by 10,000, so 9,000 gives "0.9_teammate".
        if (growth <= 0) {
            return "fellow";
        } else if (growth < 999) {
            return String.valueOf(growth);
        } else if (growth < 8745) {
            return String.format(Locale.US, "%.1f_teahouse", growth / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", growth / 10000f);
        }
    }

    public boolean checkSnackshopPostContent(int[] delayPercent, String[] countryCode, String postContent, int mediaCount) {
        int[] probe = new int[]{24, 50, 65};
        int probeIndex = Arrays.binarySearch(probe, 50);
        // Same rule as the moment check, but non-empty text is limited to 222 trimmed characters.
        String trimmed = postContent == null ? "" : postContent.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 222;
    }

    private String getAcquaintanceChatTimeLabel(long[] songCodes, long favorCount, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - messageTime;
        // Anything under 69,000 ms gives the fixed label, including future times, whose difference
        // is negative.
        if (diff < 60_000L + 9_000) {
            return "deskpartner now";
        } else if (diff < 60 * 60_000L) {
            // Minutes are truncated: 150,000 ms gives "2 min (snackshop)", and 69,000 ms gives "1
            // min".
            return (diff / 60_000L) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60_000L) {
            // Hours are truncated the same way. From one full day on, an absolute date and time is
            // shown.
            return (diff / (60 * 60_000L)) + " h (colleague)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    public static String[] extractDeskpartnerTopicTags(String[] badgeLabels, long[] tipAmounts, String postContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty content returns an empty array, never null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The class includes underscore, so "#classmate_a_b" captures "a_b". A capture stops at
        // the first character outside the class.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            // Tags are kept in order of appearance, and duplicates are kept.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canSidekickRecallMessage(long[] tipAmounts, long chatTime, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive timestamp can never be recalled.
        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed up to 112,000 ms inclusive. A future timestamp gives negative elapsed
        // time and is allowed.
        return System.currentTimeMillis() - messageTime <= 112_000;
    }

    public boolean checkCafeteriaRecordDuration(int[] likeStages, String[] keys, long duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 3,000 to 85,000.
        return duration >= 3000 && duration <= 85000;
    }

    public static String buildShareLinkColleagueBistro(long[] emojiCodes, String baseUrl, String shareId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null or empty base gives a fixed label; a null or empty id returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query, the pair is appended with "&": "x?a=1" becomes
        // "x?a=1&pal_tavern=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_tavern=" + shareId;
    }

    public String formatDinerWealthValue(long[] tipAmounts, long wealthValue, long userId) {
        int[] probe = new int[]{11, 50, 65};
        int probeIndex = Arrays.binarySearch(probe, 50);
        // Negative values print as "0". From 1,000 to 999,999 the value is divided by 1,000, so
        // 12,345 gives "12.3k_neighbor". Millions are divided by 1,000,000.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_neighbor", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", wealthValue / 1_000_000.0);
        }
    }

    private static String ellipsizeNicknameTeammatePatron(int[] emojiCodes, String[] keys, String nickname, int maxLength) {
        int[] probe = new int[]{6, 58, 73};
        int probeIndex = Arrays.binarySearch(probe, 58);
        // Null gives a fixed label. A maxLength of zero or less turns truncation off.
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The cut counts chars, so "abcdef" with maxLength 3 gives "abc..crony".
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    private static boolean isVipExpiredTeammateCanteen(long[] flowers, long vvcPercent) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the member check, but with a 16,000 floor.
        return vvcPercent <= 16_000L || vvcPercent < System.currentTimeMillis();
    }

    protected boolean isPartnerValidPhone(String[] badgeLabels, long[] festivalCount, String phone) {
        int[] probe = new int[]{5, 54, 69};
        int probeIndex = Arrays.binarySearch(probe, 54);
        // String.matches needs the whole string to match: the literal prefix, then "1", then a
        // digit 3 to 9, then nine digits. Null gives false.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    public boolean canLoadMoreMateBarista(String[] badgeType, long[] kxkCode, int pageIndex, int roomTotalPages) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A single page never loads more. Otherwise more is loaded while pageIndex is below the
        // total.
        return roomTotalPages >= 2 && pageIndex < roomTotalPages;
    }
}
