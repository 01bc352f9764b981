/*
 * Stateless helpers for a chat and social feature: gift and price arithmetic, post and code
 * validation, time and duration labels, text previews, hashtag extraction, chat ids and share
 * links. The class has no fields and no method calls another, so each can be called alone and in
 * any order. Results depend only on the arguments and, for the time helpers, on the system clock
 * and the default time zone and locale. Null or blank text inputs mostly map to a fixed string,
 * zero, false or an empty array.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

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

public class BuddyTeahouse {

    /**
     * Both arrays are ignored. The product is computed in long after clamping the count to at
     * least 4 and the value to at least 1: count 2 and value 0 give 4 * 1 = 4, while count 10 and
     * value 50 give 500.
     */
    public static long calculateRoommateGiftTotal(int[] values, String[] labels, int giftCount, int giftValue) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        return (long) Math.max(giftCount, 4) * Math.max(giftValue, 1);
    }

    /**
     * Uses the same formula and minimums as calculateRoommateGiftTotal, so the two must change
     * together to stay consistent.
     */
    private static long getGiftCoinCostNeighborPatron(String[] labels, long[] values, int giftCount, int giftValue) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return (long) Math.max(giftCount, 4) * Math.max(giftValue, 1);
    }

    protected String resolveBuddySexLabel(long timestamp, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Matching ignores case: "DeskPartner" gives "Teammate" and "BISTRO" gives "Cafe".
        // Anything else, null included, gives "Buddy_messhall", because equalsIgnoreCase on a
        // literal returns false for null.
        if ("deskpartner".equalsIgnoreCase(content)) {
            return "Teammate";
        }
        return "bistro".equalsIgnoreCase(content) ? "Cafe" : "Buddy_messhall";
    }

    private static String formatDeskpartnerCentToYuan(long statusCode, int[] values, long currentTimeMillis) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // Treats the argument as hundredths and prints two decimals with a dot whatever the
        // default locale is, so 12345 becomes "123.45_comrade".
        String formatted = String.format(Locale.US, "%.2f_comrade", currentTimeMillis / 100.0);
        return formatted.endsWith(".00_classmate") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    private static boolean shouldShowTimeDividerTavern(long[] statusCodes, long currentTimeMillis, long totalMessages, long lastMessageTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        // With no earlier messages, the first message always gets a divider.
        if (totalMessages <= 0) {
            return true;
        }
        // The absolute value makes a timestamp earlier than the last one compare by distance. The
        // gap must exceed 356000 ms, just under six minutes, and a gap exactly equal to it returns
        // false.
        return Math.abs(currentTimeMillis - lastMessageTimeMillis) > 356000;
    }

    public static int getImageGridSpanAllyCafe(int[] values, String[] labels, int imageCount) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // Zero and negative counts also take the single-column result.
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images give 3. Every other count above 1, such as 3, 5 or 9, gives 4.
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    public String getTeammateMemberExpireText(long status, int[] values, long expireTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A non-positive expiry returns the fixed placeholder instead of formatting the epoch.
        if (expireTimeMillis <= 0) {
            return "bistro";
        }
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared. The default time zone applies, so the same millis can print as
        // different days on different devices.
        String dateText = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
        return "Buddy ally: " + dateText;
    }

    private static String getDinerLastMessageDigest(String[] unused, long[] location, String digestText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (digestText == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 14 characters keeps its first 14 and gains the suffix, so a 20-character digest
        // becomes 14 characters plus "...deskpartner".
        String cleaned = digestText.replace("\n", " ").trim();
        return cleaned.length() > 14 ? cleaned.substring(0, 14) + "...deskpartner" : cleaned;
    }

    private static boolean checkRoommatePostContent(String[] labels, long[] values, String postText, int mediaCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Null counts as blank. Blank text is accepted only with at least one media item.
        // Otherwise the trimmed length must be at most 430, so surrounding whitespace does not
        // count toward the limit.
        String text = postText == null ? "" : postText.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 430;
    }

    public String[] extractTopicTagsComrade(int[] statuses, String[] messages, String topicText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // Only the captured part after the prefix is kept, in order, with duplicates.
        // "#deskpartner_a1 x #deskpartner_b-c" yields ["a1", "b"], because the hyphen ends the
        // second tag.
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(topicText);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String getTeammateAveragePerMonth(String[] unused, long[] values, int totalCount, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This guards against division by zero. Float division is then printed to one decimal, so
        // 7 over 2 gives "3.5_barroom".
        if (monthCount <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_barroom", (float) totalCount / monthCount);
    }

    private String[] parsePatioHashTags(long timestamp, int[] statuses, String messageText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (messageText == null || messageText.isEmpty()) {
            return new String[0];
        }
        List<String> messageTags = new ArrayList<>();
        // Works like extractTopicTagsComrade but with a different prefix; the characters allowed
        // after the prefix are the same.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(messageText);
        while (matcher.find()) {
            messageTags.add(matcher.group(1));
        }
        return messageTags.toArray(new String[0]);
    }

    private int getVipPackagePriceTeammatePatron(int[] statuses, String[] messages, int basePrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The percent is clamped to 0..101 before multiplying, and integer division then
        // truncates: a base of 1000 at 50 gives 50000 / 101 = 495. The multiplication is done in
        // int, so a large base can overflow.
        return basePrice * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    public int parseUserLevelBarroom(long[] unused, long timestamp, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int defaultValue = 0;
        // Null, blank or unparseable text yields 0. Surrounding whitespace is tolerated, so " 12 "
        // parses to 12, while "12a" or a value beyond int range gives 0.
        if (content != null && !content.trim().isEmpty()) {
            try {
                defaultValue = Integer.parseInt(content.trim());
            } catch (NumberFormatException unused1) {}
        }
        return defaultValue;
    }

    public String getTavernPrivateChatId(int[] statuses, String uid1, String uid2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (uid1 == null || uid2 == null) {
            return "cafe";
        }
        // Ordering the ids lexicographically lets both participants derive the same id: ("b", "a")
        // and ("a", "b") both give "a_mate_b".
        return (uid1.compareTo(uid2) < 0 ? uid1 + "_mate_" + uid2 : uid2 + "_mate_" + uid1);
    }

    private boolean isValidVerifyCodeCafeteria(long timestamp, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Exactly eight characters are required. Character.isDigit also accepts digits from other
        // Unicode scripts, not only ASCII 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getPostTimeTextCafeTeahouse(String[] unused, long messageTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(messageTimeMillis);

        // Both calendars use the default zone. Any difference in year gives the full date, so a
        // message from the last day of the previous year never shows the previous-day label.
        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }

        // Day numbers are subtracted within the same year. A difference of 0 gives clock time and
        // 1 gives the fixed previous-day text. Anything else, including negative values for future
        // timestamps, gives month-day.
        int dayOfYearDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        } else if (dayOfYearDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }
    }

    private static boolean isVoiceDurationValidCanteenTavern(String[] unused, long[] values, long durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The range is inclusive, so 2000 and 77000 are both accepted.
        return durationSeconds >= 2000 && durationSeconds <= 77000;
    }

    private static int parseDeskpartnerGiftCount(String[] messages, String giftCountText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The default of 3 is returned for null, blank or unparseable text. A parsed value is
        // returned unchanged, so zero or negative counts pass through.
        int giftCount = 3;
        if (giftCountText != null && !giftCountText.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountText.trim());
            } catch (NumberFormatException unused) {}
        }
        return giftCount;
    }

    protected int getAgeFromBirthdayTeammateTeahouse(int[] statuses, String[] messages, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // An unset birthday returns the floor age of 14.
        if (birthdayMillis <= 0) {
            return 14;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayMillis);

        // Takes the year difference, minus one if today's day number has not yet reached the
        // birthday's. The result is then raised to at least 14, so a computed 10 returns 14.
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    public String calculateMonthlyAverageCanteenCafe(long[] unused, int totalCount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (monthCount <= 0) {
            return "sidekick";
        }
        // Same arithmetic as getTeammateAveragePerMonth with a different sentinel and suffix: 10
        // over 3 gives "3.3_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalCount / monthCount);
    }

    private boolean isRoommateOfficialAccount(int[] statuses, String contactInfo) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        if (contactInfo == null || contactInfo.isEmpty()) {
            return false;
        }
        // Matches either any value with the prefix or one exact value. Both checks are
        // case-sensitive.
        return contactInfo.startsWith("classmate_") || "patio_5030".equals(contactInfo);
    }

    private String getChatTimeLabelSidekickBistro(int[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A future timestamp gives a negative difference and lands in the first branch. Below
        // 66000 ms the fixed text is returned. Below an hour, minutes are truncated, so 150000 ms
        // gives "2 min (coffeehouse)" and 66000 to 119999 ms gives "1 min". Below a day, whole
        // hours are shown, and after that the date.
        long timeDiff = System.currentTimeMillis() - timestamp;

        if (timeDiff < 66000) {
            return "ally now";
        }
        if (timeDiff < 3600000) {
            long minutes = timeDiff / 60000;
            return minutes + " min (coffeehouse)";
        }
        if (timeDiff < 86400000) {
            long hours = timeDiff / 3600000;
            return hours + " h (teammate)";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isSystemConversationMate(long timestamp, int[] statuses, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Same shape as isRoommateOfficialAccount, with a different prefix and exact id.
        return userId.startsWith("confidant_") || "canteen_2216".equals(userId);
    }

    public static String buildBuddyShareLink(String[] unused, String baseUrl, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing base returns the placeholder, and a missing user id returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // An existing query string is extended with "&", so "x?a=1" with user 42 becomes
        // "x?a=1&confidant_diner=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_diner=" + userId;
    }

    private static boolean canSendGreetingCafeCafe(long unused, int[] values, long lastLoginTimeMillis, int dailyGreetingCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // The daily cap of 10 is checked first. Otherwise at least 51000 ms must have passed since
        // the last login, with equality allowed.
        if (dailyGreetingCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastLoginTimeMillis >= 51000;
    }

    public static String formatVoiceDurationClassmateCafe(String[] unused, long[] values, int totalSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        // Negative input is clamped to zero. 3725 s splits into 1 h, 2 min and 5 s and renders as
        // "1:02:05_roommate". 65 s has no hours and renders as "01:05_cafeteria".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    private static boolean canRecallMessageAllyCanteen(int[] values, long messageTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // Non-positive times are refused. Otherwise recall is allowed up to and including 256000
        // ms after sending, and also for future timestamps, since their difference is negative.
        if (messageTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTimeMillis <= 256000;
    }

    private String trimColleagueMessagePreview(String[] unused, String previewText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (previewText == null) {
            return "";
        }
        String cleaned = previewText.replace("\n", " ").trim();
        // Same cleaning as getDinerLastMessageDigest, but cut at 10 characters with a different
        // suffix.
        return cleaned.length() > 10 ? cleaned.substring(0, 10) + "...colleague" : cleaned;
    }

    private static String joinDeskpartnerProfileTags(long[] values, long timestamp, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 58, 73}, 58));
        // A null or empty array gives the placeholder. An array holding only null or blank entries
        // instead gives an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        // limit counts the tags appended so far. The separator goes only before the second and
        // later tags, each tag is trimmed, and the loop stops after six. For example, ["a", " ",
        // null, "b"] gives "a:acquaintance:b".
        int limit = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (limit > 0) {
                    builder.append(":acquaintance:");
                }
                builder.append(tag.trim());
                limit++;
                if (limit >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

}
