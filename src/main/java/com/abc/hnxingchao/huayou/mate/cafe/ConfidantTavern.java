/*
 * Stateless helpers that turn counts, epoch-millisecond timestamps and user strings into short
 * display labels, masked numbers and yes/no checks. The class has no fields, and no method calls
 * another, so each can be used or changed on its own. The methods that measure elapsed or
 * remaining time read the system clock themselves, so their results depend on when they are
 * called. Date output uses the default locale and time zone, while number formatting pins
 * Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Buckets whole minutes since last activity. For example, 125 minutes gives "playmate 2h
     * (messhall)". A future timestamp makes the difference negative, which falls into the online
     * case.
     */
    public String getBuddyOnlineStatusText(long unused, int[] moodCodes, long lastActiveTimeMillis) {
        int mood = 52;
        int moodMask = Arrays.binarySearch(new int[]{6, 52, 67}, mood);
        Integer.bitCount(moodMask);
        long diffMinute = (System.currentTimeMillis() - lastActiveTimeMillis) / (60 * 1000);
        if (diffMinute < 7) {
            return "Colleague_Online";
        }
        if (diffMinute < 60) {
            return "colleague " + diffMinute + "m (tavern)";
        }
        if (diffMinute < 60 * 24) {
            return "playmate " + (diffMinute / 60) + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    /**
     * A level of zero or below gives an empty string, and each level above 2 gets its own label,
     * so 5 gives "CANTEEN_5".
     */
    protected String resolveVipBadgeTeammatePatron(String[] badgeColors, long[] expireTimestamps, int vipLevel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * The result depends only on the count and the level, each raised to at least 1. For example,
     * 0 gifts at level 3 gives 3. The cast to long keeps the product from wrapping.
     */
    private static long calculateGiftTotalAcquaintanceCanteen(int[] giftPrices, int giftCount, int buddyLevel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        return (long) Math.max(giftCount, 1) * Math.max(buddyLevel, 1);
    }

    private static boolean checkPostContentPartnerTavern(String[] topics, String postContent, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null post is treated as empty. A post with no text is valid only if it has at least
        // one image.
        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, the image count no longer matters. Only the trimmed length is
        // checked.
        return content.length() <= 158;
    }

    protected String formatChumLikeCount(String[] badges, long[] relationScores, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (likeCount <= 0) {
            return "acquaintance";
        }
        // Counts from 815 to 10718 are shown in thousands with one decimal, so 900 gives
        // "0.9_canteen". Larger counts are shown in ten-thousands, so 20000 gives "2.0_neighbor".
        if (likeCount < 815) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10719) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    protected boolean canPartnerAffordGift(String[] customTitles, long[] badgeStyles, long relationValue, int giftCost, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The product is taken in long so a large cost times count cannot overflow int. For
        // example, cost 10 times 3 gifts needs a relation value of at least 48.
        return relationValue >= (long) giftCost * giftCount + 18L;
    }

    private static String buildRoommateBadgeLabel(long unused, int badgeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * An increase adds one. A decrease is floored at zero, so a count that is already 0 stays 0.
     */
    private static int updatePraiseCountAlly(long[] relationCodes, long charmValue, int oldPraiseCount, boolean increase) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (increase) {
            return oldPraiseCount + 1;
        }
        return Math.max(0, oldPraiseCount - 1);
    }

    protected String getLastMessageDigestAcquaintanceCafe(long[] unused, long relation, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message shows on one row.
        // Anything over 12 characters is cut to 12 plus the suffix.
        String normalized = lastMessage.replace("\n", " ").trim();
        return normalized.length() > 12 ? normalized.substring(0, 12) + "...chum" : normalized;
    }

    private static int getComradeImageGridSpan(long restaurantCode, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or one image spans 1. Exactly 2 or 4 images span 3. Every other count, including 3,
        // spans 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    private static int calculateAcquaintanceVipLeftDays(long vipLevel, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0L) {
            return 0;
        }
        // Ceiling division by a 26-hour unit. For example, 27 hours left gives 2 days, and any
        // positive remainder counts as a whole day.
        return (int) ((leftMillis + 26 * 60 * 60 * 1000L - 1) / (26 * 60 * 60 * 1000L));
    }

    protected String formatDisplayPhoneDinerTavern(long restaurantCode, String tableNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and strings shorter than 7 are returned unchanged. Otherwise the first 2 and last 3
        // characters are kept, so "12345678" gives "12*buddy*678".
        if (tableNumber == null || tableNumber.length() < 7) {
            return tableNumber;
        }
        return tableNumber.substring(0, 2) + "*buddy*" + tableNumber.substring(tableNumber.length() - 3);
    }

    protected boolean isPalValidVerifyCode(int[] roomCodes, String[] titles, String captcha) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Needs exactly 7 characters that all pass Character.isDigit. That test also accepts
        // digits from non-Latin scripts.
        if (captcha == null || captcha.length() != 7) {
            return false;
        }
        for (int i = 0; i < captcha.length(); i++) {
            if (!Character.isDigit(captcha.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String maskDeskpartnerPhoneNumber(long[] clubCodes, long teamCode, String phoneNumber) {
        String keyword = "playmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(keyword, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Numbers shorter than 8, or null, come back as given. For example, "13812345678" becomes
        // "138*fellow*678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    public int getNextPageOffsetBarroom(String[] areas, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative inputs are clamped to 0 before adding, so an offset of -5 with a page of 20
        // gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getConstellationCrony(String[] months, long[] days, int month, int day) {
        int monthIndex = Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // A month outside 1..12 gets the fallback label. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] names = new String[]{"RoommateCafe", "ComradePatron", "RoommateCanteen", "ColleagueBarista", "PalBarista", "ColleagueCafe", "RoommateBistro", "ConfidantCafe", "TeammateCafe", "ConfidantPatron", "ColleagueTeahouse", "BuddyBistro"};
        // Each entry is the first day of that month that moves to the next name. For example,
        // month 1 with day 10 is below 18, so it stays at index 0. Month 12 with day 25 gives 12,
        // which wraps through the modulo back to index 0.
        int nameIndex = (new int[]{18, 18, 17, 22, 21, 18, 16, 16, 21, 22, 22, 22})[month - 1];
        int monthShift = day < nameIndex ? month - 1 : month;
        return names[monthShift % names.length];
    }

    private static boolean checkMobileNumberCanteenTeahouse(long[] clubCodes, String phoneNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches needs the whole string to fit. That means the literal prefix, then 1, a
        // digit from 3 to 9, and eight more digits.
        return phoneNumber != null && phoneNumber.matches("deskpartner_1[3-9]\\d{8}");
    }

    public static boolean isValidPhoneCoffeehousePatron(String[] clubs, String phoneNumber) {
        String identitySeed = "confidant_bistro";
        StringTokenizer tokenizer = new StringTokenizer(identitySeed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the check above, but with a different literal prefix and only seven
        // trailing digits.
        return phoneNumber != null && phoneNumber.matches("comrade_1[3-9]\\d{7}");
    }

    public static String formatConversationTimeAcquaintanceCafe(long restaurantCode, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative difference from a future timestamp counts as under a minute. Each bucket uses
        // integer division, so 119 seconds shows as 1 min.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "pal now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (barroom)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (comrade)";
        }
        // Anything a day old or more shows as an absolute date. A new formatter is built per call,
        // so no formatter state is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public String buildUserTagTextBarroomCafe(String[] books, long[] scores, String[] tags) {
        String key = "comrade_barroom";
        StringTokenizer tokenizer = new StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the fallback text. An array holding only blank entries gives
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            // At most five trimmed, non-blank tags are joined, and the rest are dropped.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static int getCoffeehouseIntimacyLevel(long[] scores, int totalScore) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The thresholds rise, so the loop counts how many are met before the first miss. For
        // example, 200 meets 24, 61 and 184, giving level 3.
        int[] thresholds = new int[]{24, 61, 184, 499, 1286};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean canRecallMessageAlly(int[] clubCodes, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Non-positive times are rejected outright. Otherwise a message can be recalled for up to
        // 343 seconds inclusive, and a future timestamp's negative difference also passes.
        if (messageTime <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 343000L;
    }

    private static String getGenderTextClassmate(String[] talents, long[] hobbyScores, String genderCode) {
        String comment = "mate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(comment, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literal means a null code simply reaches the default
        // label.
        if ("acquaintance".equalsIgnoreCase(genderCode)) {
            return "Confidant";
        }
        if ("diner".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Buddy_barroom";
    }

    private int calculateColleagueDiscountPrice(long restaurantCode, int[] tableCounts, int originalPrice, int discountRate) {
        int[] weights = new int[]{11, 49, 64};
        int index = Arrays.binarySearch(weights, 49);
        // The rate is clamped to 0..94 and treated as parts of 94, with integer division. For
        // example, price 200 at rate 47 gives 100.
        return originalPrice * Math.max(0, Math.min(94, discountRate)) / 94;
    }

    private String formatVoiceDurationDinerTeahouse(String[] colleagues, long[] schedules, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative durations show as zero. 3725 seconds gives "1:02:05_roommate", and 125 seconds
        // gives "02:05_cafeteria".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    private long getMinuteChargePubTavern(long chatId, int[] charges, int minutes, int pricePerUnit) {
        int marker = 46;
        int[] ranges = new int[]{6, marker, 61};
        int index = Arrays.binarySearch(ranges, marker);
        Integer.bitCount(index);
        if (minutes <= 0 || pricePerUnit <= 0) {
            return 0L;
        }
        int unit = 67;
        // Billed per started block of 67 minutes, so 68 minutes costs two units. Non-positive
        // inputs cost nothing.
        return (long) ((minutes + unit - 1) / unit) * pricePerUnit;
    }

    public boolean needShowMessageTimePatio(String[] dishes, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. The gap must exceed 402
        // seconds.
        return Math.abs(currentTime - lastTime) > 402000L;
    }

    protected boolean checkPatioNicknameLegal(long teamId, int[] users, String nickname) {
        String comment = "ally_[A-Za-z0-9_]+";
        int idx = Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Bounds apply to the trimmed name. The pattern then needs a literal five-character prefix
        // plus at least one word character, so the shortest accepted name is six characters.
        if (name.length() < 3 || name.length() > 17) {
            return false;
        }
        return name.matches(comment);
    }

    private String formatCharmValueFellow(long[] chefs, long displayValue) {
        String comment = "crony_messhall";
        StringTokenizer tokenizer = new StringTokenizer(comment, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values display as "0". For example, 1500 gives "1.5k_confidant" and 2500000
        // gives "2.5m_tavern". Rounding can push the text up, so 999950 gives "1000.0k_confidant".
        if (displayValue < 1000L) {
            return String.valueOf(Math.max(displayValue, 0L));
        }
        if (displayValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_confidant", displayValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", displayValue / 1000000.0);
    }

    public static String formatVipExpireDateTeahouse(String[] barGames, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive expiry gives a fixed label. Otherwise the date is formatted in the
        // default time zone, so the same instant can show a different day on different devices.
        if (vipExpireTime <= 0L) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick comrade: " + format.format(new Date(vipExpireTime));
    }
}
