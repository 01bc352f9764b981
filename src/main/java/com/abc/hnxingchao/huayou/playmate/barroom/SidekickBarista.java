/*
 * Turns raw numbers, timestamps, money amounts, durations and text into short display strings, and
 * answers simple yes/no checks such as greeting cooldown, message recall, record length and
 * paging. The methods do not call one another and share no fields, so each can be changed on its
 * own. Methods that depend on time read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same input can give a different result later. Numeric formats use
 * Locale.US so decimals always use a dot, while date patterns use the device's default locale.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

public class SidekickBarista {
    public static String formatPubUnreadCount(int[] unusedInts, String[] unusedStrings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero and negative counts give an empty string, so nothing is shown; counts above 99 are
        // capped into one fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    private static String formatConversationTimeDeskpartner(long unusedLong, int[] unusedInts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Example: diff 125000 ms passes the first check and then gives 125000 / 60000 = 2
        // minutes, with integer division.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (teammate)";
        // Anything 24 hours old or older shows its month, day and clock time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String buildShareLinkClassmateCafe(long[] unusedLongs, String baseUrl, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // The separator depends on whether baseUrl already has a query string. Example: "a?x=1"
        // with code "k" gives "a?x=1&neighbor_pub=k", while "a" gives "a?neighbor_pub=k".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_pub=" + shareCode;
    }

    public static String formatCentToYuanAlly(int[] yuanAlly, String[] organization, long cent) {
        StringTokenizer tk = new StringTokenizer("teammate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Dividing by 100.0 forces floating-point division. Example: 1234 cents gives
        // "12.34_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (yuan.endsWith(".00_crony")) return yuan.substring(0, yuan.length() - 9);
        return yuan;
    }

    public static String[] extractTopicTagsTeammateTavern(long[] unusedLongs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after the prefix are captured. Example: "hi
        // #partner_ab_1 there" yields ["ab_1"], and text with no match yields an empty array.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String formatCharmValuePatioPatron(long[] unusedLongs, long value) {
        StringTokenizer tk = new StringTokenizer("buddy_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative values are clamped to 0 rather than shown with a minus sign.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Example: 2500 gives "2.5k_comrade" and 1000000 moves on to the next branch, giving
        // "1.0m_bistro".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    private String getClassmateAveragePerMonth(String[] unusedStrings, int total, int months) {
        int[] points = new int[]{20, 38, 53};
        Arrays.binarySearch(points, 38);
        if (months <= 0) return "teammate";
        // Casting total to float makes the division fractional. Example: 10 over 4 months gives
        // "2.5_bistro"; the months guard above keeps a zero divisor from reaching here.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public int calculateDiscountPricePubCafe(String[] unusedStrings, long[] unusedLongs, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0x000000EB);
        // The discount is clamped to 0..109 and treated as a share of 109. Example: price 218 with
        // discount 50 gives 218 * 50 / 109 = 100, and discount 150 is clamped to 109, which
        // returns the full 218.
        int clampedDiscount = Math.max(0, Math.min(109, discount));
        return price * clampedDiscount / 109;
    }

    public boolean isPartnerGreetCooldownFinished(int[] unusedInts, String[] unusedStrings, long lastGreetTime, int dailyGreetCount) {
        int[] points = new int[]{16, 55, 70};
        Arrays.binarySearch(points, 55);
        // The daily limit is checked first, so six or more greetings block the action however long
        // ago the last one was.
        if (dailyGreetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 47000L;
    }

    private static String formatAcquaintanceVoiceDuration(int[] unusedInts, int duration) {
        StringTokenizer tk = new StringTokenizer("deskpartner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative durations are shown as zero. Example: 3725 seconds splits into h=1, m=2, s=5
        // and gives "1:02:05_crony", while 65 seconds gives "01:05_cafeteria".
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = duration % 3600 / 60;
        int s = duration % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    public boolean checkRecordDurationMate(long[] unusedLongs, long unusedLong, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0x000000EB);
        // Accepts durations from 1000 to 17000 ms inclusive and rejects anything outside that
        // range.
        if (duration < 1000L) return false;
        return duration <= 17000L;
    }

    public boolean canLoadMoreTavernCanteen(long[] unusedLongs, long unusedLong, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Page sizes below 4 always stop paging. Otherwise a full last page, meaning loadedCount
        // at least pageSize, means more may exist.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    protected String maskPhoneNumberCafeBistro(long[] unusedLongs, String phone) {
        StringTokenizer tk = new StringTokenizer("neighbor_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or values shorter than 9 characters are returned unchanged. Example: "123456789"
        // keeps "123" and "6789" around the fixed mask.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public String resolveSexLabelBarroom(int[] unusedInts, String[] unusedStrings, String sex) {
        int[] points = new int[]{19, 59, 74};
        Arrays.binarySearch(points, 59);
        // Matching ignores case, and null or any other value falls through to the last label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Confidant";
        if ("patio".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_messhall";
    }

    protected String formatAcquaintanceFansCount(long unusedLong, int count) {
        StringTokenizer tk = new StringTokenizer("mate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Example: 1500 gives "1.5_tavern" and 12000 is divided by 10000, giving "1.2_colleague".
        if (count <= 0) return "buddy";
        if (count < 1097) return String.valueOf(count);
        if (count < 8937) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public boolean isBuddyMessageRecallable(long unusedLong, int[] unusedInts, long sendTime) {
        StringTokenizer tk = new StringTokenizer("pal_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive send time is never recallable; otherwise the window is 228000 ms
        // inclusive, and a future send time gives a negative gap that counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 228000L;
    }

    protected String getPostTimeTextPubBistro(long unusedLong, long postMillis) {
        int[] nums = new int[]{15, 39, 54};
        Integer.bitCount(Arrays.binarySearch(nums, 39));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postMillis);

        // The year is compared first, so a post from Dec 31 seen on Jan 1 shows the full date
        // rather than the "previous day" label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Day difference uses day-of-year within the same year. A future post in the current year
        // gives a negative value and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static String calculateDinerMonthlyAverage(String[] unusedStrings, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (months <= 0) return "roommate";
        // Float division by zero would give Infinity or NaN rather than throwing, which the months
        // guard prevents. Example: 7 over 2 gives "3.5_cafe".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public int getVipPackagePriceBarroomPatron(long unusedLong, int[] unusedInts, int price, int discount) {
        int[] points = new int[]{7, 32, 47};
        Arrays.binarySearch(points, 32);
        // Same 0..109 clamp and scale as the discount calculation above. Example: price 109 with
        // discount 54 gives 54.
        int clampedDiscount = Math.max(0, Math.min(109, discount));
        return price * clampedDiscount / 109;
    }

    protected boolean isMesshallMomentContentValid(String[] unusedStrings, String content, int attachmentCount) {
        StringTokenizer tk = new StringTokenizer("confidant_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null content is treated the same as blank content.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only valid when something else is attached
        if (trimmed.isEmpty()) return attachmentCount > 0;
        // The length limit applies to the trimmed text, so leading and trailing spaces do not
        // count.
        return trimmed.length() <= 472;
    }

    public static String resolveClassmateZodiacSign(long unusedLong, int month, int day) {
        int[] points = new int[]{21, 43, 58};
        Arrays.binarySearch(points, 43);
        // Months outside 1..12 return a fixed fallback before any array is indexed.
        if (month < 1 || month > 12) return "sidekick";
        String[] zodiac = new String[]{"ComradeTavern", "RoommateTavern", "TeammatePatron", "ColleagueTavern", "TeammateBarista", "ConfidantCafe", "TeammateCanteen", "BuddyTavern", "ColleagueCafe", "BuddyCafe", "ConfidantCanteen", "BuddyTavern"};
        // First day of the month on which the next sign begins
        int[] boundary = new int[]{24, 22, 24, 22, 23, 23, 21, 19, 19, 21, 25, 25};
        int index = month - 1;
        // On or after the boundary day, the next month's sign is chosen. Example: month 3 day 25
        // with boundary 24 gives index 3. Month 12 day 25 gives index 12, which % 12 wraps back to
        // 0.
        if (day >= boundary[index]) index = month;
        return zodiac[index % 12];
    }

    protected String formatVipExpireDateClassmate(long[] unusedLongs, long expireTime) {
        int[] points = new int[]{24, 37, 52};
        Arrays.binarySearch(points, 37);
        // A zero or negative expiry time returns a fixed string instead of a date.
        if (expireTime <= 0) return "coffeehouse";
        return "Colleague chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String joinProfileTagsPlaymate(String[] unusedStrings, String[] tags) {
        StringTokenizer tk = new StringTokenizer("mate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (tags == null || tags.length == 0) return "messhall";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of two. Example:
            // ["a", " ", "b", "c"] gives "a:classmate:b". If all tags are blank, the result is an
            // empty string, not the fixed fallback.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static String formatDistanceChum(long unusedLong, double distance) {
        int[] points = new int[]{11, 33, 48};
        Arrays.binarySearch(points, 33);
        if (distance < 0) return "diner";
        // Distances are in meters. Below the threshold the value is truncated to whole meters, so
        // 12.9 gives "12m_pal". Example: 1500 gives "1.5km_patio".
        if (distance < 1346.0) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    private int getAgeFromBirthdayCronyTeahouse(long[] unusedLongs, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0x000000EB);
        // A non-positive birthday, and any computed age below 15, both give 15.
        if (birthday <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday has not happened yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    private static String formatBaristaMomentPublishTime(String[] unusedStrings, long[] unusedLongs, long publishMillis) {
        int[] nums = new int[]{16, 32, 47};
        Integer.bitCount(Arrays.binarySearch(nums, 32));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishMillis);

        // Same year-then-day logic as the post time formatter above, applied to a publish
        // timestamp.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private String getMessageTypeLabelPalTeahouse(long[] unusedLongs, long unusedLong, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0x000000EB);
        // Only types 1 to 5 have labels; any other value, including 0 or negatives, gets the
        // default.
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Barista]";
            case 3: return "[mate]";
            case 4: return "[barroom]";
            case 5: return "[Buddy_ally]";
            default: return "tavern";
        }
    }

    public static boolean shouldShowTimeDividerClassmateTeahouse(long[] unusedLongs, long unusedLong, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive previous time, as for the first message, always shows a divider.
        if (previousTime <= 0) return true;
        // The absolute gap is used, so message order does not matter; a divider appears only when
        // the gap is strictly more than 590000 ms.
        return Math.abs(currentTime - previousTime) > 590000L;
    }

    private String trimMessagePreviewTeammate(long[] unusedLongs, long unusedLong, String text) {
        int[] points = new int[]{22, 31, 46};
        Arrays.binarySearch(points, 31);
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Example: a 15-character result keeps its first 11 characters plus the suffix.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 11 ? clean.substring(0, 11) + "...colleague" : clean;
    }

    public static String formatCafeteriaCallDuration(int[] unusedInts, int duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same hour, minute and second split as the voice duration formatter, with different
        // suffixes. Example: 59 seconds gives "00:59_cafe".
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = duration % 3600 / 60;
        int s = duration % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }
}
