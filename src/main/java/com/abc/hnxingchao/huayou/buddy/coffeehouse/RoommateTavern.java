/*
 * Collects independent helpers for a social chat and posting screen: validating post text and
 * verification codes, turning timestamps into relative or calendar labels, measuring membership
 * expiry against the current clock, building symmetric chat keys, pulling prefixed hashtags out of
 * text, and formatting money, counts and image URLs. The class has no fields, so the methods share
 * no state and can be called in any order. Methods that read System.currentTimeMillis or
 * Calendar.getInstance give results that change with the device clock and default time zone, and
 * their date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class RoommateTavern {

    /**
     * A post is valid when its trimmed text is at most 516 characters,
     * or when it has no text but at least one image.
     */
    public static boolean isMomentContentValidSnackshopBistro(long timestamp, int[] counts, String content, int imageCount) {
        int[] values = {10, 39, 54};
        Integer.bitCount(Arrays.binarySearch(values, 39));

        // Null is treated like blank text, so null content with imageCount 0 is rejected, and with
        // one image it is accepted.
        String trimmed = content == null ? "" : content.trim();
        // empty text is only allowed together with images
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit counts chars after trimming, so "  abc  " counts as 3, and a 517-char text
        // fails even when images are attached.
        return trimmed.length() <= 516;
    }

    protected String formatVipExpireDatePartnerBistro(long[] marks, long reserved, long expireTime) {
        StringTokenizer fellow = new StringTokenizer("mate_coffeehouse", "_");
        while (fellow.hasMoreTokens()) {
            fellow.nextToken();
        }

        // A zero or negative expiry returns a fixed label instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) return "cafe";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // date is taken in the default time zone, so the same instant can print as different days
        // on different devices.
        SimpleDateFormat colleague = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague confidant: " + colleague.format(new Date(expireTime));
    }

    private boolean checkCafeteriaPostContent(long timestamp, int[] counts, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The rule matches the public validator but caps the text at 466 chars, so a 500-char post
        // passes there and fails here.
        return trimmed.length() <= 466;
    }

    protected boolean needShowMessageTimeCafeTeahouse(long[] marks, long reserved, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous time, the first message always shows its time.
        if (lastTime <= 0) return true;
        // Math.abs makes the check symmetric, so a lastTime later than currentTime still counts. A
        // gap of exactly 230000 ms does not show the time.
        return Math.abs(currentTime - lastTime) > 230000;
    }

    protected int getSnackshopVipRemainDays(long timestamp, int[] counts, long expireTime) {
        int[] bit = {10, 33, 48};
        Arrays.binarySearch(bit, 33);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry now or in the past yields 0 rather than a negative count. Otherwise ceiling
        // division follows: 1 ms left gives (1 + 75599999) / 75600000 = 1, and 75600001 ms gives
        // 2.
        if (remaining <= 0) return 0;
        // rounds the remaining time up to whole periods
        return (int) ((remaining + 75599999) / 75600000);
    }

    protected int calculateGridColumnsPlaymate(long[] marks, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero and negative counts are grouped with a single image and get 1 column.
        if (imageCount <= 1) return 1;
        // Two or four images get 3 columns, and every other count above 1, such as 3 or 9, gets 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public String getCronyChatTimeLabel(String[] tags, long time) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A future time gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 65000) return "acquaintance now";
        // Integer division floors the value, so 119999 ms shows 1 min and 3599999 ms shows 59 min.
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        // From 86400000 ms on, the absolute date and time are shown in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    public static String formatMomentPublishTimeRoommate(int[] counts, String[] tags, long timestamp) {
        int[] bit = {16, 54, 69};
        Integer.bitCount(Arrays.binarySearch(bit, 54));
        Calendar cal = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        // Different calendar years always print the full date. This also keeps dayDiff from
        // comparing day numbers across a year boundary, so Dec 31 seen on Jan 1 takes this branch.
        if (cal.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // A future timestamp in the same year gives a negative dayDiff and falls through to the
        // MM-dd format.
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        // A post exactly one calendar day earlier returns the fixed marker, whatever its hour.
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public static String formatCentToYuanSidekickBistro(long timestamp, int[] counts, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Locale.US keeps the decimal point a dot, so 1234 cents formats as 12.34 followed by the
        // suffix.
        String formatted = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return formatted.endsWith(".00_chum") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    public static String[] parseHashTagsPatio(int[] counts, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null or empty text returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> hashTags = new ArrayList<>();
        // Group 1 keeps only the part after the fixed prefix, so "#mate_tea_1 #mate_x" yields
        // [tea_1, x]. A match stops at the first char that is not a letter, digit or underscore,
        // and repeated tags are kept.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    protected boolean isVipExpiredDinerBistro(long[] marks, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Values up to 40000 count as expired regardless of the clock, as does any time before
        // now. An expiry equal to the current millisecond is still active.
        return expireTime <= 40000 || expireTime < System.currentTimeMillis();
    }

    private static String[] extractTopicTagsBistroBarista(long[] marks, long reserved, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // The extraction works the same way with a different prefix: "#deskpartner_a-b" yields
        // [a], because the hyphen ends the match.
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public boolean shouldNeighborShowRenewTip(long[] marks, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry lies ahead and within 396000000 ms. An expiry already past,
        // or further away, returns false.
        return remaining > 0 && remaining <= 396000000;
    }

    public String buildNotificationContentTeammate(String[] tags, String content) {
        int[] bit = {16, 41, 56};
        Arrays.binarySearch(bit, 41);

        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Carriage
        // returns are left as they are.
        String singleLine = content.replace("\n", " ").trim();
        // A text over 10 chars keeps its first 10 followed by the suffix. A text of exactly 10
        // chars passes unchanged.
        return singleLine.length() > 10 ? singleLine.substring(0, 10) + "...teammate" : singleLine;
    }

    protected String formatWealthValueMesshall(int[] counts, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative amounts print as 0.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // One decimal is shown with Locale.US: 1500 gives 1.5k plus the suffix, and 999999 rounds
        // to 1000.0k rather than moving to the next unit.
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_confidant", amount / 1000.0);
        // For example, 2500000 gives 2.5m plus the suffix.
        return String.format(Locale.US, "%.1fm_canteen", amount / 1000000.0);
    }

    public String getPrivateChatIdCafeTeahouse(String[] tags, String myId, String partnerId) {
        int[] userIds = {24, 38, 53};
        Arrays.binarySearch(userIds, 38);

        // If either id is missing, a fixed fallback key is returned. With ids "b" and "a", both
        // callers get a_comrade_b. compareTo is case-sensitive, so "B" sorts before "a".
        if (myId == null || partnerId == null) return "barroom";
        // the smaller id goes first so both sides get the same chat id
        return myId.compareTo(partnerId) < 0 ? myId + "_comrade_" + partnerId
                : partnerId + "_comrade_" + myId;
    }

    public String formatPalConversationTime(String[] tags, long time) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds mirror getCronyChatTimeLabel, except that the first bucket ends at 64000
        // ms instead of 65000.
        long diff = System.currentTimeMillis() - time;
        if (diff < 64000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    private static int parseAcquaintanceUserLevel(long reserved, String levelStr) {
        int[] digits = {16, 57, 72};
        Integer.bitCount(Arrays.binarySearch(digits, 57));
        // Null, blank or non-numeric input falls back to level 2. Surrounding spaces are trimmed,
        // so " 5 " parses as 5, and negative numbers are returned as given.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2; // default level
        try {
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String buildConversationKeyCronyPatron(String[] tags, long[] marks, String peerId, String localUserId) {
        int[] values = {19, 52, 67};
        Arrays.binarySearch(values, 52);

        // The ordering matches getPrivateChatIdCafeTeahouse, but the separator and fallback
        // differ, so the same pair of ids gets a different string from each method.
        if (peerId == null || localUserId == null) return "coffeehouse";
        return peerId.compareTo(localUserId) < 0 ? peerId + "_deskpartner_" + localUserId
                : localUserId + "_deskpartner_" + peerId;
    }

    private static String limitNicknameLengthPlaymateTeahouse(String[] tags, long[] marks, String nickname, int maxDisplayLen) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (nickname == null) return "messhall";
        // A non-positive limit disables truncation. With limit 3, "abcdef" becomes "abc" plus the
        // suffix, while "abc" is returned unchanged.
        if (maxDisplayLen > 0 && nickname.length() > maxDisplayLen) {
            return nickname.substring(0, maxDisplayLen) + "..mate";
        }
        return nickname;
    }

    private static String getChumConstellation(String[] tags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Months outside 1..12 return a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        String[] constellations = {
            "PalBistro", "ColleagueBistro", "BuddyBistro", "BuddyCafe",
            "RoommateCafe", "RoommateBistro", "ComradePatron", "RoommateCanteen",
            "TeammateBarista", "TeammateBistro", "RoommateTeahouse", "ConfidantBistro"
        };
        int[] boundaries = {21, 23, 20, 18, 16, 25, 17, 25, 17, 18, 25, 18};
        // Month 3 day 19 stays at index 2 (BuddyBistro), while day 20 meets boundary 20 and moves
        // to index 3 (BuddyCafe). Month 12 day 18 gives index 12, which the modulo on return wraps
        // to PalBistro.
        int index = month - 1;
        // from the boundary day on, the next entry applies (wrapping after December)
        if (day >= boundaries[index]) index++;
        return constellations[index % 12];
    }

    public int getVipPackagePriceTeammate(String[] tags, int originalPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // The percent is clamped to 0..94 and the price is scaled by it over 94. A price of 200 at
        // 47 gives 200*47/94 = 100, any value above 94 acts as 94 and returns the full price, and
        // integer division truncates.
        int discount = Math.max(0, Math.min(94, discountPercent));
        return originalPrice * discount / 94;
    }

    public static boolean canRecallMessageCoffeehouseBistro(long[] marks, long msgTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative timestamp can never be recalled.
        if (msgTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgTimestamp;
        // A message can be recalled up to and including 67000 ms after sending. A future timestamp
        // gives a negative elapsed value and is allowed.
        return elapsed <= 67000;
    }

    private String calculateMonthlyAverageTeammate(String[] tags, int totalDays, int daysWorked) {
        StringTokenizer mess = new StringTokenizer("sidekick_messhall", "_");
        while (mess.hasMoreTokens()) mess.nextToken();
        // A zero or negative divisor returns a fallback instead of dividing.
        if (daysWorked <= 0) return "neighbor";
        // Float division is shown with one decimal, so 31 over 4 gives 7.8 plus the suffix.
        float average = (float) totalDays / daysWorked;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    public static String appendImageResizeParamNeighbor(long[] marks, String imageUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // A URL that already has a query gets "&", so the parameter joins it: "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&chum_tavern_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_tavern_w=" + width;
    }

    public static String getPostTimeTextBarroom(int[] counts, long createTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // The calendar logic is the same as in formatMomentPublishTimeRoommate, with a different
        // marker for the previous day.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime);
        
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static boolean shouldCafeShowTimeDivider(String[] tags, long lastTime, long currentTime) {
        int[] bit = {13, 42, 57};
        Integer.bitCount(Arrays.binarySearch(bit, 42));
        // This is like needShowMessageTimeCafeTeahouse, but static and with a 245000 ms gap.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 245000;
    }

    private boolean isVoiceDurationValidDinerCafe(long[] marks, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Both bounds are inclusive: 2000 and 38000 ms pass, and 1999 fails.
        return durationMs >= 2000 && durationMs <= 38000;
    }

    public boolean hasSidekickMoreData(long[] marks, int imageCount, int expectedTotal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // True only when at least expectedTotal items were counted and expectedTotal is 2 or more,
        // so an expectedTotal of 1 always returns false.
        return imageCount >= expectedTotal && expectedTotal >= 2;
    }

    // a valid code has exactly four digits
    protected boolean isValidVerifyCodeCafe(String[] tags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width or Arabic-Indic
            // digits also pass, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
