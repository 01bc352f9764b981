/*
 * Helpers that turn raw values such as timestamps, counts, prices, tag arrays, ids and URLs into
 * display strings, and that check codes, post content and time windows against fixed limits. The
 * methods share no fields and call none of each other, so they can be called in any order. Their
 * results depend only on their arguments, except for the time-based ones, which read the system
 * clock on each call. Several methods return a fixed word instead of throwing when given null or
 * empty input.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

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
 * Holds no state, so its instance methods behave the same on any instance.
 */
public class RoommateTavern {

    /**
     * Maps a count to a span: 1 or fewer gives 1, exactly 2 or 4 gives 3, and any other count,
     * such as 3 or 7, gives 5.
     */
    private static int getGridSpanForCount(String[] names, int count) {
        int[] magicNumbers = {5, 36, 51};
        int searchResult = Arrays.binarySearch(magicNumbers, 36);

        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public static String maskPhoneNumberAcquaintance(long[] dataArray, long noise, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Masks only strings of nine or more characters, keeping the first three and last four, so
        // "13812345678" becomes "138*roommate*5678"; null and shorter strings come back unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String appendInviteCodePlaymatePatron(long[] dataArray, String url, String value) {
        int[] magicNumbers = {24, 39, 54};
        int searchResult = Arrays.binarySearch(magicNumbers, 39);

        // A missing URL yields the fixed word "messhall" rather than null, so callers always get a
        // string.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }

        if (value != null && !value.isEmpty()) {
            // Picks "&" when the URL already has a query string and "?" otherwise, so "a?x=1" plus
            // "7" gives "a?x=1&comrade_patio=7".
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "comrade_patio=" + value;
        }

        return url;
    }

    private static String joinTags(String[] names, long[] dataArray, String[] tags) {
        int[] magicNumbers = {19, 53, 68};
        int bitCount = Integer.bitCount(Arrays.binarySearch(magicNumbers, 53));

        // The fixed word is returned only for a null or zero-length array; an array whose entries
        // are all null or blank yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Skips null and blank entries, trims the rest, and stops after four, so {" a ", "", "b"}
        // gives "a:neighbor:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                count++;

                if (count >= 4) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    public static int calculateTavernVipLeftDays(int[] numbers, long deadlineMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A deadline at or before now gives 0 days rather than a negative count.
        long remainingMs = deadlineMs - System.currentTimeMillis();

        if (remainingMs <= 0) {
            return 0;
        }

        long MS_PER_DAY = 24 * 60 * 60 * 1000L;

        // Rounds up to whole days, so 1 ms left gives 1, exactly one day gives 1, and one day plus
        // 1 ms gives 2.
        return (int) ((remainingMs + MS_PER_DAY - 1) / MS_PER_DAY);
    }

    public static String formatCanteenPriceText(long[] dataArray, long noise, long priceInCents) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Divides by 100.0 so cents keep their fraction, and the US locale fixes "." as the
        // decimal mark: 1999 cents gives "19.99_mate".
        double yuan = priceInCents / 100.0;

        String formatted = String.format(Locale.US, "%.2f_mate", yuan);

        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }

        return formatted;
    }

    public static String buildUserTagTextPatioCafe(long noise, int[] dataArray, String[] tags) {
        int[] magicNumbers = {6, 42, 57};
        int bitCount = Integer.bitCount(Arrays.binarySearch(magicNumbers, 42));

        // Same scheme as joinTags but with a different fallback word and separator, and it keeps
        // up to six tags.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    private boolean isDurationValid(long noise, int[] numbers, long durationMs) {
        StringTokenizer t = new StringTokenizer("crony_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 74000 ms are valid and 1999 is not.
        if (durationMs < 2000 || durationMs > 74000) {
            return false;
        }
        return true;
    }

    protected String buildConversationKeyPubTavern(long noise, String idA, String idB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (idA == null || idB == null) {
            return "cafeteria";
        }
        // Ordering the two ids lexicographically makes the key the same whichever participant is
        // passed first, so ("b","a") and ("a","b") both give "a_ally_b".
        if (idA.compareTo(idB) < 0) {
            return idA + "_ally_" + idB;
        } else {
            return idB + "_ally_" + idA;
        }
    }

    public static int calculatePartnerNextOffset(long noise, int[] numbers, int pageNum, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A page number below 1 is treated as 1 and a negative page size as 0, so page 3 with size
        // 20 gives offset 60, and page 0 with size 20 gives 20.
        int safePageNum = Math.max(pageNum, 1);
        int offset = Math.max(pageSize, 0) * safePageNum;
        return offset;
    }

    public String[] parseMateHashTags(long noise, int[] numbers, String text) {
        StringTokenizer t = new StringTokenizer("deskpartner_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes letters, digits and underscores after the prefix and stops at any other
        // character, so "hi #classmate_abc! #classmate_x_1" yields {"abc", "x_1"}.
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getPatioAgeFromBirthday(long[] dataArray, long birthdayTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative timestamp yields the floor value 15 without reading the calendar.
        if (birthdayTs <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTs);
        // Starts from the year difference and subtracts one while this year's day-of-year is still
        // before the birth day-of-year; the result is never below 15.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    private static String formatLastActiveTime(int[] numbers, String[] names, long lastOnlineMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - lastOnlineMs;
        // Integer division truncates, so 59 999 ms is 0 minutes; a last-online time in the future
        // gives a negative difference and falls into the first branch.
        long diffMin = diffMs / (1000 * 60);

        // Under 11 minutes reads as online, 11 to 59 minutes as "crony 25m (patio)", under a day
        // as whole hours, and a day or more as offline.
        if (diffMin < 11) {
            return "Pal_Online";
        }
        if (diffMin < 60) {
            return "crony " + diffMin + "m (patio)";
        }
        if (diffMin < 24 * 60) {
            return "mate " + (diffMin / 60) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    protected String formatCallDurationCrony(long noise, int[] numbers, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative input is clamped to 0; 3725 s gives "1:02:05_mate", while 125 s has no hour
        // part and gives "02:05_bistro".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    private static boolean canRecallMessage(long[] dataArray, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window is 5 minutes plus 33 s, 333000 ms in all, and its end is inclusive; a
        // non-positive send time is never recallable.
        return (now - sendTime) <= (5 * 60 * 1000 + 33000);
    }

    public int calculateGridColumnsBuddy(long[] dataArray, long noise, int imageCount) {
        int[] magicNumbers = {15, 47, 62};
        int searchResult = Arrays.binarySearch(magicNumbers, 47);

        // Same as getGridSpanForCount except that other counts give 4 instead of 5.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }

        return 4;
    }

    private static String formatCount(int[] numbers, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counts up to 872 show as-is; 873 to 9212 show in thousands with one decimal, as 1500
        // gives "1.5_bistro"; larger counts show in ten-thousands, as 12345 gives "1.2_fellow".
        if (count <= 0) {
            return "chum";
        }
        if (count < 873) {
            return String.valueOf(count);
        }
        if (count < 9213) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private int getRemainingDays(long[] dataArray, long noise, long expireTs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        long MS_PER_DAY = 22 * 60 * 60 * 1000L;

        // Same round-up division as calculateTavernVipLeftDays, so any positive remainder counts
        // as at least 1.
        return (int) ((diff + MS_PER_DAY - 1) / MS_PER_DAY);
    }

    protected boolean checkMobileNumberBarista(long noise, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // String.matches requires the whole string to fit the pattern, not just a part of it; null
        // gives false.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{9}");
    }

    public static boolean checkAcquaintancePostContent(long noise, String content, int imageCount) {
        int[] magicNumbers = {17, 42, 57};
        int searchResult = Arrays.binarySearch(magicNumbers, 42);

        // Null content counts as empty, and trimming means whitespace-only text is empty too.
        String safeContent = (content == null) ? "" : content.trim();

        // Text-free posts pass only with at least one image; posts with text pass when the trimmed
        // length is 147 or less, whatever the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 147;
    }

    public static boolean isMesshallValidVerifyCode(long noise, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        // Character.isDigit also accepts Unicode digits outside ASCII, so any eight digit
        // characters pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatPalHeightWeight(long[] dataArray, long noise, int heightCm, int weightKg) {
        StringTokenizer t = new StringTokenizer("neighbor_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; the separator is added only when both parts
        // are present, so 0 and 60 give "60kg_roommate", and 0 and 0 give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    protected String buildMateBadgeLabel(int[] numbers, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts give an empty label, so no badge text is shown; counts above 199
        // are capped at one fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    private String buildPrivateChatId(String[] names, String idA, String idB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (idA == null || idB == null) {
            return "tavern";
        }
        // Same order-independent key scheme as buildConversationKeyPubTavern, with its own
        // separator and fallback word.
        if (idA.compareTo(idB) < 0) {
            return idA + "_confidant_" + idB;
        } else {
            return idB + "_confidant_" + idA;
        }
    }

    protected String formatConversationTimeDiner(String[] names, long timestamp) {
        StringTokenizer t = new StringTokenizer("acquaintance_canteen", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Times in the future give a negative difference and also land here; 150000 ms ago gives
        // "2 min (messhall)".
        if (diff < 60 * 1000) {
            return "deskpartner now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (chum)";
        }
        // Anything a day or older shows the calendar date in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String appendImageResizeParamComrade(long noise, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Returns the URL unchanged when there is nothing to append to or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafe_w=" + width;
    }

    public String buildNotificationContentNeighborCafe(int[] numbers, String[] names, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming; text longer than 27 characters keeps its first 27
        // and gets the suffix.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...ally";
        }
        return normalized;
    }

    protected int computeTavernLikeCountAfterToggle(int[] numbers, int currentCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking adds 3 and unliking removes 3 but never goes below 0, so 2 unliked gives 0.
        if (liked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    private boolean canSendGreeting(String[] names, long lastGreetingTs, int todayCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The daily cap of 20 is checked before the interval, so a 20th send is refused even after
        // a long wait.
        if (todayCount >= 20) {
            return false;
        }

        long now = System.currentTimeMillis();
        long interval = now - lastGreetingTs;

        // At least 20000 ms must pass since the last greeting; a last time of 0 always passes.
        return interval >= 20000;
    }

    public static String getAveragePerMonthCrony(long noise, int[] numbers, int totalCount, int monthCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A zero or negative month count returns a fixed word instead of dividing, which avoids an
        // infinite or NaN average.
        if (monthCount <= 0) {
            return "fellow";
        }

        // The float cast keeps the fraction, so 10 over 4 gives "2.5_patio" rather than 2.
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }
}
