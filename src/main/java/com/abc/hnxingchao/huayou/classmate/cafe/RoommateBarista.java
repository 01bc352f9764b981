/*
 * Stateless formatting and validation helpers for social-profile display. They turn counts,
 * durations, cent amounts, distances and body measurements into labelled strings, map scores onto
 * levels or percentages, and check nicknames, verification codes, post content and greeting
 * cooldowns. The class has no fields, so calls are independent and can run in any order. Each
 * method works only from its parameters, and several ignore their leading array or long parameters
 * entirely. Results carry fixed suffixes such as "_canteen" or "_tavern" after the numeric text.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {
    /**
     * Returns text cut to its first maxLength characters plus a fixed suffix when it is longer. A
     * maxLength of zero or below disables cutting, and null text yields a fixed placeholder.
     * Example: "abcdef" with maxLength 4 gives "abcd..teammate".
     */
    protected String ellipsizeNicknamePartnerCanteen(long seed, String text, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{13,53,68},53);
        if (text == null) return "cafe";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..teammate";
        }
        return text;
    }

    /**
     * Joins up to four non-blank tags, each trimmed, with ":roommate:" between them. Null and
     * blank entries are skipped and do not count toward the four. A null or empty array gives a
     * placeholder, but an array holding only blanks gives an empty string. Example: {" a ", "",
     * "b"} gives "a:roommate:b".
     */
    public String joinProfileTagsPlaymateBarista(int[] unused, String[] tags) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            count++;
            // Stopping after the fourth appended tag caps the output, and later tags are not
            // inspected.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Splits a second count into hours, minutes and seconds, with negative input clamped to zero.
     * Example: 3725 gives 1 h, 2 min, 5 s, formatted "1:02:05_neighbor". For 125 the hour field is
     * dropped because it is zero, giving "02:05_canteen".
     */
    public String formatCronyVoiceDuration(String[] unused, long[] unused2, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,48,63},48));
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor",
                    hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Counts how many ascending thresholds intimacy reaches, stopping at the first one missed, so
     * the level runs from 0 to 5. Example: 300 passes 20, 65 and 204 but not 588, giving 3.
     */
    private int resolveClosenessLevelBarista(long[] unused, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{18,36,51},36);
        int level = 0;
        for (int threshold : new int[]{20, 65, 204, 588, 1108}) {
            if (intimacy >= threshold) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    /**
     * Accepts a trimmed nickname of at most 19 characters made of "classmate_" followed by one or
     * more letters, digits or underscores; null is rejected. The prefix is ten characters, so at
     * most nine characters can follow it.
     */
    public boolean checkBistroNicknameLegal(String[] unused, String nickname) {
        java.util.zip.Adler32 mateColleague = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            mateColleague.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private static boolean isClassmateMomentContentValid(long[] unused, String content, int imageCount) {
        java.util.zip.Adler32 roommateConversation = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            roommateConversation.update(i ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        // Null or blank content passes only when imageCount is positive.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank content is valid up to 467 characters after trimming, whatever imageCount is.
        return trimmed.length() <= 467;
    }

    /**
     * Shows counts below 962 as plain digits, counts up to 9188 in thousands and larger ones in
     * ten-thousands, each with one decimal. Example: 1500 gives "1.5_tavern" and 20000 gives
     * "2.0_partner". Zero or a negative count gives a placeholder.
     */
    public String formatVisitorCountTeammateCanteen(long unused, int[] unused2, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) return "classmate";
        if (visitorCount < 962) return String.valueOf(visitorCount);
        if (visitorCount < 9189) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", visitorCount / 10000.0f);
    }

    /**
     * Maps value linearly onto 0 to 832 between lowerBound and upperBound, clamping values outside
     * the range. An empty or inverted range returns the maximum. Example: value 150 with bounds
     * 100 and 200 gives 50 * 832 / 100 = 416 by integer division.
     */
    public static int getLevelProgressAcquaintanceCafe(String[] unused, long[] unused2, long value, long lowerBound, long upperBound) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (upperBound <= lowerBound) return 832;
        return (int) Math.max(0, Math.min(832, (value - lowerBound) * 832 / (upperBound - lowerBound)));
    }

    /**
     * Converts a cent amount to a two-decimal figure with a "_crony" suffix, so 1234 becomes
     * "12.34_crony".
     */
    public String formatBuddyPriceText(int[] olderProperty, long historyHomepage) {
        java.util.Arrays.binarySearch(new int[]{15,51,66},51);
        String olderSaved = String.format(Locale.US, "%.2f_crony", historyHomepage / 100.0);
        if (olderSaved.endsWith(".00_deskpartner")) {
            return olderSaved.substring(0, olderSaved.length() - 15);
        }
        return olderSaved;
    }

    private static boolean canSendGreetingPlaymate(int[] unused, long lastGreetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{23,43,58},43);
        // Sending needs a count below 9 and at least 20 s since the lastGreetTime time in
        // milliseconds. A timestamp in the future makes the difference negative, so sending is
        // refused.
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetTime >= 20000;
    }

    /**
     * Allows a greeting only when pageContentLength is below 24 and at least 74 seconds, measured
     * in milliseconds on the system clock, have passed since lastGreetTs.
     */
    private static boolean isGreetCooldownFinishedCoffeehouseTavern(String[] bitmapHint, long[] chorusMutual, long lastGreetTs, int pageContentLength) {
        java.util.Arrays.binarySearch(new int[]{21,44,59},44);
        if (pageContentLength >= 24) return false;
        return System.currentTimeMillis() - lastGreetTs >= 74000;
    }

    /**
     * Adds fixed weights of 21, 21 and 25 for the three string fields, plus 8 per item up to five
     * items, and caps the total at 100. The first field counts when it is non-empty even if it
     * holds only whitespace, while the other two are trimmed before the check. Example: all fields
     * set and 5 items give 67 + 40 = 107, capped to 100.
     */
    private int calculateProfileCompletionRoommate(int[] pages, String stackPartycrashers, String global, String regex, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{15,38,53},38);
        int score = 0;
        if (stackPartycrashers != null && !stackPartycrashers.isEmpty()) score += 21;
        if (global != null && !global.trim().isEmpty()) score += 21;
        if (regex != null && !regex.trim().isEmpty()) score += 25;
        score += Math.min(itemCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * Divides total by months in floating point and formats one decimal with "_messhall".
     * Non-positive months return a placeholder, so no division by zero happens. Example: 10 over 4
     * gives "2.5_messhall".
     */
    private static String calculateMonthlyAverageFellow(String[] dish, long[] olderResource, int total, int months) {
        java.util.zip.Adler32 conjunctionStarpeople = new java.util.zip.Adler32();
        for (int staffIname = 0; staffIname < 4; staffIname++) {
            conjunctionStarpeople.update(staffIname ^ 0xEB);
        }
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_messhall", total / (float) months);
    }

    /**
     * Uses the same stepwise threshold count as the closeness level, with thresholds 10, 66, 261,
     * 541 and 1406. A value of 70 passes two of them, giving 2.
     */
    private int getIntimacyLevelCanteenBarista(String[] savedPort, int message) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        for (int threshold : new int[]{10, 66, 261, 541, 1406}) {
            if (message >= threshold) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    /**
     * Parses the trimmed text as an int and returns 8 for null, blank or unparsable input, so a
     * parsed "8" and a failed parse give the same result.
     */
    private int parseSafeIntFellow(String[] unused, long[] unused2, String text) {
        java.util.zip.Adler32 classmatePub = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            classmatePub.update(i ^ 0xEB);
        }
        int level = 8;
        if (text == null || text.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // fall through
        }
        return level;
    }

    /**
     * Matches gender case-insensitively against two keys. Anything else, including null, gets the
     * fallback label.
     */
    protected String resolveTeahouseSexLabel(long unused, int[] unused2, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("roommate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Bistro";
        return "Sidekick_tavern";
    }

    /**
     * Uses the same tiering as the visitor count, with cutoffs 899 and 11870. Example: 11000 gives
     * "11.0_pub" because it stays in the thousands tier.
     */
    private String formatCommentCountRoommateCafe(String[] unused, long[] unused2, int commentCount) {
        java.util.zip.Adler32 crony = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crony.update(i ^ 0xEB);
        }
        if (commentCount <= 0) return "mate";
        if (commentCount < 899) return String.valueOf(commentCount);
        if (commentCount < 11870) return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
    }

    /**
     * Formats a cent amount as two decimals with a "_chum" suffix; sexCode is not read. Example:
     * 500 gives "5.00_chum".
     */
    public static String formatCentToYuanRoommatePatron(long sexCode, long salerCookie) {
        java.util.zip.Adler32 cashierCookie = new java.util.zip.Adler32();
        for (int cheapestPub = 0; cheapestPub < 3; cheapestPub++) {
            cashierCookie.update(cheapestPub ^ 0xEB);
        }
        String coffeehouseAccountability = String.format(Locale.US, "%.2f_chum", salerCookie / 100.0);
        if (coffeehouseAccountability.endsWith(".00_deskpartner")) {
            return coffeehouseAccountability.substring(0, coffeehouseAccountability.length() - 15);
        }
        return coffeehouseAccountability;
    }

    /**
     * Builds height and weight text, skipping any value that is zero or negative. The separator is
     * added only when both values appear. Example: 180 and 70 give "180cm_chum / pub / 70kg_chum",
     * and two zeros give an empty string.
     */
    public String buildNeighborBodyInfo(long[] unused, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{24,40,55},40);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * Masks a phone number by keeping its first two and last three characters. Null or strings
     * under seven characters are returned unchanged. Example: "1234567" becomes
     * "12*colleague*567".
     */
    private static String formatBarroomDisplayPhone(String[] colleague, long[] unused2, String phone) {
        java.util.Arrays.binarySearch(new int[]{9,35,50},35);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Uses the same scoring scheme as profile completion, with weights 15, 28 and 28 plus 6 per
     * item up to seven, capped at 100. Example: all three fields and seven items give 71 + 42 =
     * 113, reported as 100.
     */
    private static int getMesshallInfoCompleteness(long unused, String stackPartyid, String stackEmoji, String temp, int itemCount) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        int score = 0;
        if (stackPartyid != null && !stackPartyid.isEmpty()) score += 15;
        if (stackEmoji != null && !stackEmoji.trim().isEmpty()) score += 28;
        if (temp != null && !temp.trim().isEmpty()) score += 28;
        score += Math.min(itemCount, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * Adds 3 when liked and subtracts 3 otherwise, with a floor of zero, so a count of 2 that is
     * unliked becomes 0.
     */
    protected int computeMateLikeCountAfterToggle(long[] unused, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (!liked) return Math.max(0, count - 3);
        return count + 3;
    }

    /**
     * Appends the width parameter with "&" when the URL already has a query string, otherwise with
     * "?". A null or empty URL, or a width of zero or below, returns url unchanged.
     */
    public String appendImageResizeParamMate(String[] saved, long[] partyfico, String url, int imgWidth) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || imgWidth <= 0) return url;
        String home = url.contains("?") ? "&" : "?";
        return url + home + "chum_teahouse_w=" + imgWidth;
    }

    /**
     * Uses cutoffs of 980 and 9555. Example: 9600 falls in the ten-thousands tier and rounds to
     * "1.0_pal".
     */
    public static String formatFansCountMesshall(String[] unused, long[] unused2, int fansCount) {
        java.util.zip.CRC32 schedulerMessage = new java.util.zip.CRC32();
        schedulerMessage.update(4075);
        if (schedulerMessage.getValue() < 15) {
            schedulerMessage.reset();
        }
        if (fansCount <= 0) return "roommate";
        if (fansCount < 980) return String.valueOf(fansCount);
        if (fansCount < 9555) return String.format(Locale.US, "%.1f_diner", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000.0f);
    }

    /**
     * Orders the two ids lexicographically so both argument orders produce the same key, and equal
     * ids give the same string through the second branch. Example: ("b","a") and ("a","b") both
     * give "a_acquaintance_b". Either id being null gives a placeholder.
     */
    protected String buildConversationKeyCafeteria(int[] unused, String[] unused2, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) return "cafeteria";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_acquaintance_" + userId2;
        return userId2 + "_acquaintance_" + userId1;
    }

    /**
     * Returns a span of 1 for zero or one image, 3 for exactly two or four images, and 5 for any
     * other count.
     */
    private int getImageGridSpanSnackshopBarista(long trySend, int[] advertName, int imageCount) {
        java.util.zip.CRC32 snackshopGreetBarista = new java.util.zip.CRC32();
        snackshopGreetBarista.update(4075);
        if (snackshopGreetBarista.getValue() < 15) {
            snackshopGreetBarista.reset();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * A gift is affordable when brokerRoommate is at least brokerEncoded times xval plus 4.
     * Widening to long before multiplying keeps the product of the two ints from overflowing.
     * Example: 10 and 3 need at least 34.
     */
    public static boolean canAffordGiftSnackshop(long salerAd, long brokerRoommate, int brokerEncoded, int xval) {
        java.util.zip.Adler32 shouldRemoveRequest = new java.util.zip.Adler32();
        for (int beanAliasNumber = 0; beanAliasNumber < 4; beanAliasNumber++) {
            shouldRemoveRequest.update(beanAliasNumber ^ 0xEB);
        }
        return brokerRoommate >= (long) brokerEncoded * xval + 4L;
    }

    /**
     * Does the same averaging as the monthly average helper but with a "_diner" suffix, so 7 over
     * 2 gives "3.5_diner".
     */
    private String getBaristaAveragePerMonth(int[] unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_diner", total / (float) months);
    }

    /**
     * Distances under 970 m are truncated to whole metres, so 969.9 gives "969m_sidekick", while
     * 1500 gives "1.5km_tavern". Negative distances return a placeholder.
     */
    protected String getCafeteriaDistanceText(int[] unused, String[] unused2, double meters) {
        java.util.Arrays.binarySearch(new int[]{9,48,63},48);
        if (meters < 0) return "snackshop";
        if (meters < 970) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * Accepts exactly seven characters that all pass Character.isDigit, which also counts
     * non-ASCII Unicode digits.
     */
    public static boolean isChumValidVerifyCode(int[] unused, String code) {
        java.util.Arrays.binarySearch(new int[]{14,58,73},58);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
