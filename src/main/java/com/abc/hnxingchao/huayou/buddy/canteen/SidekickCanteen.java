/*
 * Stateless helpers for a social app. Some validate durations, cooldowns, phone numbers, SMS codes
 * and post text. Others turn counts, distances, call lengths, body measurements, tags and
 * timestamps into display strings that carry fixed literal suffixes. The rest compute gift totals,
 * prices and per-block call charges, or parse integers with defaults. The class has no fields and
 * no method calls another, so calls can come in any order. Time-based results depend only on the
 * system clock and the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Multiplies count by quantity after raising each to at least 1, so zero or negative inputs
     * act as 1. For example, count 0 with quantity 3 gives 3.
     */
    private static long calculateCafeGiftTotal(long giftId, int count, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Casting the first factor to long makes the multiplication run in long, so large int
        // inputs such as 100000 × 100000 do not wrap.
        return (long) Math.max(count, 1) * Math.max(quantity, 1);
    }

    /**
     * Accepts durations from 1000 to 33000 ms inclusive. So 999 is rejected, 33000 is accepted and
     * 33001 is rejected.
     */
    public boolean checkCafeteriaRecordDuration(long recordId, long durationMs) {
        int boundary = Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (durationMs < 1000) return false;
        if (durationMs > 33000) return false;
        return true;
    }

    /**
     * Formats the posts-per-month average to one decimal with a literal suffix. Locale.US keeps
     * the decimal point a '.', so 7 posts over 2 months gives "3.5_cafeteria".
     */
    private static String getAveragePerMonthCafeBarista(long memberId, int[] monthlyCounts, int postCount, int monthCount) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        // A zero or negative month count returns fixed text before the division. Otherwise the
        // float division would yield Infinity or NaN.
        if (monthCount <= 0) return "deskpartner";
        float avg = (float) postCount / monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Writes height and weight only when they are positive, and returns an empty string when
     * neither is. For example, 170 and 60 give "170cm_partner / patio / 60kg_deskpartner".
     */
    private static String formatChumHeightWeight(long postCount, int height, int weight) {
        int hashCheck = Arrays.binarySearch(new int[]{24, 52, 67}, 52);
        hashCheck = Integer.bitCount(hashCheck);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The length check adds the separator only when the height part was already written.
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming, so a multi-line preview reads as one line. Text
     * longer than 26 characters keeps its first 26 and gains "...mate", and null yields "".
     */
    private String trimPalMessagePreview(long count, String preview) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        if (preview == null) return "";
        String clean = preview.replace("\n", " ").trim();
        if (clean.length() > 26) {
            return clean.substring(0, 26) + "...mate";
        }
        return clean;
    }

    /**
     * Works like the preview trimmer but with a 31-character limit. A 40-character payload comes
     * back as its first 31 characters plus "...classmate", and null gives "".
     */
    protected String buildNotificationContentAcquaintancePatron(long[] specialRequestTypes, long localNoteId, String payload) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        if (payload == null) return "";
        String clean = payload.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...classmate";
        }
        return clean;
    }

    /**
     * Adds a width query parameter, using '&' if the URL already contains '?' and '?' otherwise.
     * For example, "a.jpg" with width 300 becomes "a.jpg?colleague_coffeehouse_w=300".
     */
    private static String appendImageResizeParamSnackshopCafe(long txId, String imageUrl, int maxWidth) {
        int hashCheck = Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_coffeehouse_w=" + maxWidth;
    }

    /**
     * The result depends only on level. Zero or below gives "", levels 1 and 2 have fixed names,
     * and 3 or more gives "PATRON_" plus the number, such as "PATRON_4".
     */
    private static String getVipLevelNameDiner(int[] levelThresholds, String[] levelNames, int level) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_PATRON";
        return "PATRON_" + level;
    }

    /**
     * Allowed only when fewer than 5 greets have been made and at least 20000 ms have passed since
     * lastGreetTime. A lastGreetTime in the future makes the difference negative, so the result is
     * false.
     */
    private boolean isSidekickGreetCooldownFinished(long[] greetHistory, long userId, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (greetCount >= 5) return false;
        if (System.currentTimeMillis() - lastGreetTime < 20000) return false;
        return true;
    }

    /**
     * Clamps score to 0..101 and scales basePrice by score/101. Multiplying before dividing keeps
     * integer precision: base 500 with score 50 gives 25000/101 = 247, and score 101 returns
     * basePrice.
     */
    private static int getAcquaintanceVipPackagePrice(long txId, int[] packageIds, int basePrice, int score) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        score = Math.max(0, Math.min(101, score));
        return basePrice * score / 101;
    }

    /**
     * Maps message types 1–6 to labels. Type 1 and every unlisted type both return "diner".
     */
    protected String resolveMessageDigestColleagueBistro(long count, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        switch (messageType) {
            case 1: return "diner";
            case 2: return "[Teammate]";
            case 3: return "[Cafe]";
            case 4: return "[acquaintance]";
            case 5: return "[canteen]";
            case 6: return "[Sidekick_crony]";
            default: return "diner";
        }
    }

    /**
     * Joins up to five trimmed, non-blank tags with ":acquaintance:". A null or empty array gives
     * "pub", but an array holding only blanks gives "".
     */
    public String joinBuddyProfileTags(String[] relationshipTypes, long[] intimacyScores, String[] interestTags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        if (interestTags == null || interestTags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : interestTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            // The count grows only for tags that were appended, so the loop stops after the fifth
            // kept tag. For example, {" a ", null, "b"} gives "a:acquaintance:b".
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Negative input is clamped to 0. Under an hour the format is MM:SS, so 65 gives
     * "01:05_cafeteria". Otherwise it is H:MM:SS, so 3725 gives "1:02:05_classmate".
     */
    private String formatNeighborCallDuration(long messageId, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * A negative distance gives "bistro". Below 773 m the value is cut to whole meters, so 500.7
     * gives "500m_buddy". From 773 up it shows kilometers to one decimal, so 773 gives
     * "0.8km_snackshop".
     */
    private static String getBarroomDistanceText(long[] moodTags, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 773) return (int) distanceMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * String.matches must match the whole string: the literal prefix, then '1', a digit from 3 to
     * 9, and exactly seven more digits. Null gives false.
     */
    private static boolean isValidPhoneTeammate(long[] moodTags, long moodId, String phone) {
        int hashCheck = Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * Same layout as the height/weight formatter but with "cm_chum", " / cafe / " and "kg_chum".
     * Non-positive values are left out.
     */
    private String buildBodyInfoDiner(int[] navigationHistory, int height, int weight) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_chum");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / cafe / ");
            info.append(weight).append("kg_chum");
        }
        return info.toString();
    }

    /**
     * Allowed only when fewer than 14 posts have been made and at least 91000 ms have passed since
     * lastPostTime.
     */
    private static boolean canSendGreetingNeighborBarista(String[] navigationHistory, long lastPostTime, int postCount) {
        int hashCheck = Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        hashCheck = Integer.bitCount(hashCheck);
        if (postCount >= 14) return false;
        if (System.currentTimeMillis() - lastPostTime < 91000) return false;
        return true;
    }

    /**
     * Any expireTime of 25000 or below counts as expired whatever the clock says, so 0 is expired.
     * Otherwise it is expired only when strictly earlier than now.
     */
    private boolean isCafeteriaMemberExpired(long[] memberHistory, long memberId, long expireTime) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        if (expireTime <= 25000) return true;
        if (expireTime < System.currentTimeMillis()) return true;
        return false;
    }

    /**
     * True only for a string of exactly 8 characters that are all digits. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    public boolean checkSmsCodePubTeahouse(long[] resultIds, long costCents, String result) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (result == null || result.length() != 8) return false;
        for (int i = 0; i < result.length(); i++) {
            if (!Character.isDigit(result.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Reads dialogId as a birth time in epoch milliseconds. The age is the difference in years,
     * minus one if this year's day-of-year has not yet reached the birth day-of-year, and it is
     * never below 14. A non-positive value returns 14.
     */
    public int calculateAgeBuddy(long[] likability, long settingValue, long dialogId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (dialogId <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(dialogId);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    /**
     * Zero or less gives "acquaintance", and values below 1137 are shown as is. Below 8964 the
     * count is shown in thousands, so 1500 gives "1.5_patio". Above that it is shown in
     * ten-thousands, so 20000 gives "2.0_acquaintance".
     */
    private static String formatLikeCountTavernPatron(String[] units, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1137) return String.valueOf(likeCount);
        if (likeCount < 8964) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    protected int parseTeammateUserLevel(String[] dishCategories, long[] mealContexts, String levelStr) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        int maxLevel = 7;
        // Null or blank input returns the default of 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return maxLevel;
        try {
            // If parsing fails, maxLevel keeps 7. So " 3 " gives 3 and "x" gives 7.
            maxLevel = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return maxLevel;
    }

    /**
     * Rounds minutes up to whole 72-minute blocks and charges each block at ratePerMinute. So 1
     * minute is 1 block and 73 minutes is (73+71)/72 = 2 blocks. Non-positive minutes or rate give
     * 0.
     */
    public long getMinuteChargeNeighborBarista(long[] scrollOffsets, long callDuration, int actualMinutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (actualMinutes <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((actualMinutes + 71) / 72) * ratePerMinute;
    }

    /**
     * Under a minute since lastChatTime, including future times, gives fixed text. Under an hour
     * gives whole minutes, so 150000 ms is "2 min (messhall)". Under a day gives whole hours.
     * Anything older is shown as a yyyy-MM-dd date.
     */
    private static String getPatronChatTimeLabel(String[] chatHistory, long[] participantIds, long lastChatTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - lastChatTime;
        if (diff < 60000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(lastChatTime));
    }

    /**
     * Mutual adds 2, and otherwise 2 is taken away with a floor of 0, so 1 becomes 0.
     */
    private static int updatePraiseCountBistro(int[] praiseHistory, String[] praiserIds, int originalPraiseCount, boolean mutual) {
        int hashCheck = Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        if (mutual) return originalPraiseCount + 2;
        return Math.max(0, originalPraiseCount - 2);
    }

    /**
     * Liking adds 1, and unliking takes away 1 with a floor of 0.
     */
    private static int computeCafeLikeCountAfterToggle(String[] likeHistory, int originalCount, boolean isLiked) {
        int hashCheck = Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        if (isLiked) return originalCount + 1;
        return Math.max(0, originalCount - 1);
    }

    /**
     * Null text is treated as empty, and empty text is valid only with at least one image.
     * Non-empty trimmed text is valid up to 444 characters, whatever the image count.
     */
    public boolean checkPostContentPal(long authorId, int[] keywordIds, String text, int imageCount) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) verifier.reset();
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 444) return false;
        return true;
    }

    /**
     * Collects, in order, the run of letters, digits and underscores after each literal
     * "#roommate_". Duplicates are kept, so "#roommate_a1 #roommate_b" gives {"a1","b"}. Null or
     * empty text gives an empty array.
     */
    private static String[] parseHashTagsConfidantBarista(String[] matchedKeywords, long[] matchIds, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A post from another calendar year shows yyyy-MM-dd, and a post from today shows HH:mm. A
     * post from yesterday gives fixed text. Any other same-year post, including a future one with
     * a negative dayDiff, shows MM-dd.
     */
    protected String getPostTimeTextComrade(long resultId, int[] dayInterval, long postTime) {
        int hashCheck = Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (todayCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = todayCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    private int parseGiftCountCoffeehouse(String[] giftIds, long[] giftPrices, String countStr) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Null, blank or unparsable input leaves the default of 1. Parsed values, including 0 or
        // negatives, are returned as they are.
        int count = 1;
        if (countStr == null || countStr.trim().isEmpty()) return count;
        try {
            count = Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return count;
    }

}
