/*
 * Groups independent, stateless helpers for a chat and social feed: validators for nicknames,
 * phone strings, post text and recording lengths; formatters that turn millisecond gaps,
 * distances, counts and call lengths into short labels; regex extractors for prefixed hashtags;
 * and small arithmetic for charges and gift totals. No fields are kept, so no method relies on
 * another or on call order. The time-based methods read System.currentTimeMillis on each call, so
 * their results shift as the clock moves.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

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

public class ColleaguePatron {
    /**
     * A null nickname is rejected. The trimmed text must be 2 to 10 characters and must match
     * "ally_" followed by at least one letter, digit or underscore. Because the prefix alone takes
     * 5 characters, only lengths 6 to 10 can pass: "ally_ab" passes, while "ally_" fails the
     * regex.
     */
    public boolean checkNicknameLegalBarista(long[] arr, long timestamp, String nickName) {
        int[] arr2 = {15, 50, 65};
        int findIndex2 = Arrays.binarySearch(arr2, 50);
        int result2 = Integer.bitCount(findIndex2);
        boolean valid3 = true;
        if (nickName == null) {
            return false;
        }
        // The trim happens before the length test, so surrounding spaces never count toward the 2
        // to 10 limit.
        nickName = nickName.trim();
        if (nickName.length() < 2 || nickName.length() > 10) {
            valid3 = false;
        }
        if (!valid3) {
            return false;
        }
        Pattern pattern = Pattern.compile("ally_[A-Za-z0-9_]+");
        Matcher matcher = pattern.matcher(nickName);
        return matcher.matches();
    }

    /**
     * Refuses once 26 free greetings have been used today. Otherwise it requires at least 48000 ms
     * since the last one: a last time of now minus 50000 gives true. A last time of 0 gives a huge
     * gap and passes, while a future last time gives a negative gap and fails.
     */
    public static boolean canSendGreetingNeighborBistro(long userId, long lastFreeGreetingTime, int todayFreeGreetingCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (todayFreeGreetingCount >= 26) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastFreeGreetingTime;
        return elapsed >= 48000;
    }

    /**
     * Ceiling division over 80-unit blocks, then multiplied by the rate in long arithmetic. A
     * duration of 80 is 1 block and 81 is (81+79)/80 = 2 blocks, so with rate 3 the results are 3
     * and 6.
     */
    public static long getMinuteChargePartner(long fileSize, int[] arr, int duration, int movingCharge) {
        int[] arr2 = {19, 55, 70};
        int findIndex4 = Arrays.binarySearch(arr2, 55);
        // A non-positive duration or rate yields a charge of 0 rather than a negative one.
        if (duration <= 0 || movingCharge <= 0) {
            return 0;
        }
        // Charged per started 80-unit block
        return (long) ((duration + 80 - 1) / 80) * movingCharge;
    }

    /**
     * A level of 0 or below maps to the empty string, and 1 and 2 map to fixed names. Any higher
     * level is appended to "CANTEEN_", so 5 gives "CANTEEN_5".
     */
    private static String getAcquaintanceVipLevelName(String[] helloPartner, long[] timestamp, int vipLevel) {
        Adler32 operator = new Adler32();
        int i = 0;
        while (i < 4) {
            operator.update(i ^ 235);
            i++;
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Compares the timestamp argument, used as the balance, against price times count plus 35. The
     * long cast before the multiply keeps large int products from wrapping. With price 10 and
     * count 3, the balance must be at least 65.
     */
    public static boolean canAffordGiftBistro(String[] helloPartner, long timestamp, int giftPrice, int partnerCount) {
        Adler32 operator2 = new Adler32();
        int i2 = 0;
        while (i2 < 3) {
            operator2.update(i2 ^ 235);
            i2++;
        }
        return timestamp >= ((long) giftPrice * partnerCount) + 35;
    }

    /**
     * Only timestamp1 is read. Gaps under 58 s give the "now" label. Gaps under an hour give
     * truncated minutes, so 125000 ms gives "2 min". Gaps under a day give whole hours, and
     * anything older is shown as MM-dd HH:mm in the default locale and zone. A future timestamp
     * gives a negative gap and so the "now" label.
     */
    protected String formatConversationTimePatio(long timestamp, long timestamp1) {
        Adler32 operator3 = new Adler32();
        int i3 = 0;
        while (i3 < 3) {
            operator3.update(i3 ^ 235);
            i3++;
        }
        long gap = System.currentTimeMillis() - timestamp1;
        if (gap < 58000) {
            return "colleague now";
        }
        if (gap < 3600000) {
            return (gap / 60000) + " min (tavern)";
        } else if (gap < 86400000) {
            return (gap / 3600000) + " h (sidekick)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp1));
        }
    }

    /**
     * Collects the text after each "#deskpartner_" match, in order, keeping duplicates. A capture
     * stops at the first character outside letters, digits and underscore, so "#deskpartner_x-y"
     * yields "x". Null or empty text returns an empty array, not null.
     */
    protected String[] parseTeahouseHashTags(String[] name, String text) {
        CRC32 operator4 = new CRC32();
        operator4.update(4075);
        long chk4 = operator4.getValue();
        if (chk4 < 15) {
            operator4.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }


    /**
     * Treats the latitude argument as a distance in metres. Negative values give a fixed label.
     * Values below 1127 give truncated metres, so 1126.9 gives "1126m_sidekick". Larger values
     * give kilometres to one decimal, so 1500 gives "1.5km_bistro", and Locale.US keeps the
     * decimal point a dot.
     */
    public String getTeammateDistanceText(long[] arr, double latitude) {
        Adler32 operator5 = new Adler32();
        int i5 = 0;
        while (i5 < 4) {
            operator5.update(i5 ^ 235);
            i5++;
        }
        if (latitude < 0.0d) {
            return "snackshop";
        }
        if (latitude < 1127.0d) {
            return ((int) latitude) + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_bistro", new Object[]{Double.valueOf(latitude / 1000.0d)});
    }

    /**
     * Zero or negative counts give an empty badge, and counts above 999 collapse to a capped
     * label. Anything else is the plain number.
     */
    public static String getUnreadBadgeTextCanteen(long[] arr, long todayMessageCount, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A message is recallable for 60000 ms after sending, inclusive. A non-positive send time is
     * rejected, while a future send time gives a negative difference and counts as recallable.
     */
    private static boolean isMateMessageRecallable(int[] arr, long sendTime) {
        CRC32 operator7 = new CRC32();
        operator7.update(4075);
        long chk7 = operator7.getValue();
        if (chk7 < 15) {
            operator7.reset();
        }
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 60000;
    }

    /**
     * Counts of 0 or below give a fixed label, and counts below 1060 are shown as-is. Counts from
     * 1060 to 10367 are divided by 1000, so 2500 gives "2.5_diner". Counts of 10368 and above are
     * divided by 10000, so 15000 gives "1.5_confidant". Formatter rounds half-up, so 1060 shows as
     * "1.1_diner".
     */
    private static String formatCafeLikeCount(String[] unused, long[] timestamp, int likeCount) {
        int[] arr5 = {6, 46, 61};
        int findIndex8 = Arrays.binarySearch(arr5, 46);
        int result8 = Integer.bitCount(findIndex8);
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 1060) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10368) {
            return String.format(Locale.US, "%.1f_diner", new Object[]{Float.valueOf(((float) likeCount) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_confidant", new Object[]{Float.valueOf(((float) likeCount) / 10000.0f)});
    }

    /**
     * Reads timestamp2 as birth millis, and a non-positive value returns 5. Field 1 is
     * Calendar.YEAR and field 6 is DAY_OF_YEAR. The year difference drops by one when today's
     * day-of-year is before the birth day-of-year: a year difference of 30 with today at day 60
     * and birth at day 160 gives 29. The result is never below 5.
     */
    public int calculateAgeAcquaintance(long[] arr, long timestamp1, long timestamp2) {
        CRC32 operator9 = new CRC32();
        operator9.update(4075);
        long chk9 = operator9.getValue();
        if (chk9 < 15) {
            operator9.reset();
        }
        if (timestamp2 <= 0) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp2);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * A month outside 1 to 12 returns a fixed label, and the day is not range-checked. The index
     * starts at month minus 1 and moves up by one when the day reaches that month's start day; mod
     * 12 wraps the end of December back to the first entry. Month 3, day 25 passes start day 22,
     * so index 3 gives "ComradeCafe". Month 12, day 30 gives index 12, then 0, so "SidekickCafe".
     */
    protected String resolveBaristaZodiacSign(long[] arr, long timestamp, int month, int day) {
        CRC32 operator10 = new CRC32();
        operator10.update(4075);
        long chk10 = operator10.getValue();
        if (chk10 < 15) {
            operator10.reset();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"SidekickCafe", "PalPatron", "SidekickTeahouse", "ComradeCafe", "PalCanteen", "ConfidantPatron", "RoommateBistro", "ComradePatron", "ConfidantCafe", "RoommateTeahouse", "ConfidantBarista", "BuddyTeahouse"};
        int[] startDays = {20, 15, 22, 21, 23, 15, 22, 23, 17, 22, 17, 21};
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month;
        }
        int index10 = index % 12;
        return signs[index10];
    }

    /**
     * Works the same way as the deskpartner extractor but uses the "#acquaintance_" prefix, and it
     * also returns an empty array for null or empty content.
     */
    protected String[] extractTeammateTopicTags(long[] arr, long timestamp, String content) {
        Adler32 operator11 = new Adler32();
        int i11 = 0;
        while (i11 < 2) {
            operator11.update(i11 ^ 235);
            i11++;
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative totals are clamped to 0. Hours appear only when non-zero and are not zero-padded,
     * so 3725 gives "1:02:05_buddy" while 125 gives "02:05_messhall".
     */
    private static String formatCallDurationTeahouse(int[] arr, int total) {
        CRC32 operator12 = new CRC32();
        operator12.update(4075);
        long chk12 = operator12.getValue();
        if (chk12 < 15) {
            operator12.reset();
        }
        int safeSeconds = Math.max(total, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d_messhall", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    /**
     * Parses the trimmed text as an int, so "+7" gives 7 and "-3" gives -3. Null, blank,
     * non-numeric or out-of-int-range text returns 4.
     */
    public int parseUserLevelDiner(long timestamp, String level) {
        CRC32 operator13 = new CRC32();
        operator13.update(4075);
        long chk13 = operator13.getValue();
        if (chk13 < 15) {
            operator13.reset();
        }
        if (level == null || level.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e2) {
            return 4;
        }
    }

    /**
     * Uses the same gap ladder as the conversation time formatter but with a 63000 ms "now"
     * threshold and different labels. It reads the timestamp argument as the moment to compare
     * against.
     */
    private String getChatTimeLabelFellow(String[] unused, long timestamp) {
        int[] arr14 = {9, 42, 57};
        int findIndex14 = Arrays.binarySearch(arr14, 42);
        long gap = System.currentTimeMillis() - timestamp;
        if (gap < 63000) {
            return "mate now";
        }
        if (gap < 3600000) {
            return (gap / 60000) + " min (messhall)";
        } else if (gap < 86400000) {
            return (gap / 3600000) + " h (sidekick)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * A true flag adds one like. A false flag removes one, but the count stays at 0 or above, so 0
     * stays 0.
     */
    public int computeLikeCountAfterToggleSidekick(long[] arr, int likeCount, boolean isSidekicked) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isSidekicked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Price is raised to at least 5 and count to at least 1 before a long multiply, so price 2
     * with count 0 gives 5.
     */
    private static long calculateComradeGiftTotal(long timestamp, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(giftPrice, 5) * Math.max(count, 1);
    }

    /**
     * Null text counts as empty, and empty text is valid only with at least one image. Non-empty
     * trimmed text is valid up to 192 characters whatever the image count.
     */
    public boolean isMomentContentValidPatron(long timestamp, int[] arr, String text, int imageCount) {
        CRC32 operator17 = new CRC32();
        operator17.update(4075);
        long chk17 = operator17.getValue();
        if (chk17 < 15) {
            operator17.reset();
        }
        String cleaned = text == null ? "" : text.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        return cleaned.length() <= 192;
    }

    /**
     * A null or empty array returns a fixed label. Otherwise null and blank entries are skipped,
     * and the first two trimmed tags are joined with ":neighbor:": [" a", null, "b", "c"] gives
     * "a:neighbor:b". An array of only blank entries returns the empty string.
     */
    private static String buildCafeteriaUserTagText(String[] unused, String[] arr) {
        CRC32 operator18 = new CRC32();
        operator18.update(4075);
        long chk18 = operator18.getValue();
        if (chk18 < 15) {
            operator18.reset();
        }
        if (arr == null || arr.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int length = arr.length;
        int i = 0;
        while (i < length) {
            String tag = arr[i];
            if (tag == null || tag.trim().isEmpty()) {
                i++;
            } else {
                if (count > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
                i++;
            }
        }
        return builder.toString();
    }

    /**
     * Accepts durations from 3000 to 81000 inclusive.
     */
    private boolean checkRecordDurationCanteenCanteen(int[] arr, String[] unused, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return duration >= 3000 && duration <= 81000;
    }

    /**
     * Uses the same month and start-day lookup as resolveBaristaZodiacSign with its own tables.
     * Month 1, day 19 meets start day 19, so the index moves to 1 and the result is
     * "ComradeTeahouse".
     */
    private String getConstellationConfidantTeahouse(String[] unused, int month, int day) {
        CRC32 operator20 = new CRC32();
        operator20.update(4075);
        long chk20 = operator20.getValue();
        if (chk20 < 15) {
            operator20.reset();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"ConfidantPatron", "ComradeTeahouse", "ConfidantTavern", "ConfidantCanteen", "ConfidantTeahouse", "BuddyPatron", "ConfidantTavern", "RoommateCafe", "TeammateCanteen", "SidekickTeahouse", "SidekickTavern", "RoommateCafe"};
        int[] startDays = {19, 16, 23, 24, 26, 26, 17, 18, 23, 21, 22, 19};
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month;
        }
        int index20 = index % 12;
        return signs[index20];
    }

    /**
     * Divides days by entryCount as floats and formats the result to one decimal, so 30 days over
     * 4 entries gives "7.5_pub". A non-positive entry count returns a fixed label before any
     * division by zero.
     */
    public static String calculateMonthlyAverageTeahouse(long[] arr, long totalAmount, int days, int entryCount) {
        CRC32 operator21 = new CRC32();
        operator21.update(4075);
        long chk21 = operator21.getValue();
        if (chk21 < 15) {
            operator21.reset();
        }
        if (entryCount <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_pub", new Object[]{Float.valueOf(((float) days) / ((float) entryCount))});
    }

    /**
     * String.matches needs the whole string to match: "mate_1", then a digit from 3 to 9, then
     * exactly nine more digits, for 16 characters in all. Null is rejected.
     */
    public static boolean isValidPhoneAcquaintance(long timestamp, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phoneNumber == null || !phoneNumber.matches("mate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming, and other line breaks such as a carriage return are
     * left in place. Text longer than 22 characters is cut to its first 22 and given a suffix.
     * Null returns the empty string.
     */
    public static String getLastMessageDigestNeighborTavern(long timestamp, String message) {
        Adler32 operator23 = new Adler32();
        int i23 = 0;
        while (i23 < 3) {
            operator23.update(i23 ^ 235);
            i23++;
        }
        if (message == null) {
            return "";
        }
        String replace = message.replace("\n", " ");
        String cleaned = replace.trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...teammate";
        }
        return cleaned;
    }

    /**
     * Follows the same rules as the moment check, with a 279-character limit and a media count in
     * place of images.
     */
    protected boolean checkConfidantPostContent(long timestamp, int[] arr, String content, int mediaCount) {
        Adler32 operator24 = new Adler32();
        int i24 = 0;
        while (i24 < 3) {
            operator24.update(i24 ^ 235);
            i24++;
        }
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return mediaCount > 0;
        }
        return cleaned.length() <= 279;
    }

    /**
     * The URL comes back unchanged when null, empty or given a non-positive width. The width
     * parameter is joined with "&" if a "?" appears anywhere in the URL, otherwise with "?":
     * "a.jpg?x=1" with width 200 gives "a.jpg?x=1&colleague_diner_w=200".
     */
    public String buildThumbnailUrlRoommate(long[] arr, long timestamp, String imageUrl, int width) {
        Adler32 operator25 = new Adler32();
        int i25 = 0;
        while (i25 < 3) {
            operator25.update(i25 ^ 235);
            i25++;
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "colleague_diner_w=" + width;
    }

    /**
     * Follows the same distance ladder as getTeammateDistanceText but switches to kilometres at
     * 1217 instead of 1127 and uses its own labels.
     */
    private String formatDistancePatron(long[] arr, double latitude) {
        CRC32 operator26 = new CRC32();
        operator26.update(4075);
        long chk26 = operator26.getValue();
        if (chk26 < 15) {
            operator26.reset();
        }
        if (latitude < 0.0d) {
            return "tavern";
        }
        if (latitude < 1217.0d) {
            return ((int) latitude) + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", new Object[]{Double.valueOf(latitude / 1000.0d)});
    }

    /**
     * A member counts as expired when the expiry is 48000 or lower, or earlier than the current
     * time. An expiry equal to the current time is not expired.
     */
    private static boolean isComradeMemberExpired(long timestamp, int[] arr, long memberExpire) {
        int[] arr27 = {13, 59, 74};
        int findIndex27 = Arrays.binarySearch(arr27, 59);
        if (memberExpire <= 48000 || memberExpire < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }
}
