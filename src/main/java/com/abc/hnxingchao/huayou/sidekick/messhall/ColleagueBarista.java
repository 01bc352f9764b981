/*
 * Stateless helpers that turn raw counts, prices, timestamps and strings into display text or
 * yes/no decisions for a chat and social screen. The class has no fields and no method calls
 * another, so each call depends only on its arguments, plus the system clock for the time-based
 * ones. Time formatting uses Calendar and SimpleDateFormat with the default locale and time zone,
 * so the same timestamp can render differently on another device. Numeric formatting pins
 * Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class ColleagueBarista {



    /**
     * Returns a fixed placeholder for null, and the name unchanged when maxLength is zero or
     * negative (no limit) or already fits; otherwise it keeps maxLength characters and adds a
     * suffix, e.g. "abcdef" with 3 gives "abc..confidant".
     */
    protected String limitNicknameLengthChumTavern(long unusedId, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 235);
        }
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..confidant";
    }

    private static String buildTeammateShareLink(int[] unusedInts, String[] unusedStrings, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Picks "&" when the base already has a query string, so "a?x=1" with code "k" becomes
        // "a?x=1&neighbor_teahouse=k", while plain "a" becomes "a?neighbor_teahouse=k".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_teahouse=" + inviteCode;
    }

    public static String calculateMonthlyAveragePubTavern(long unusedId, int[] unusedInts, int total, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A zero or negative count returns a placeholder instead of dividing by zero.
        if (count <= 0) {
            return "sidekick";
        }
        // Float division with one decimal, e.g. total 7 and count 2 give "3.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", Float.valueOf(((float) total) / ((float) count)));
    }

    protected boolean isAllyGreetCooldownFinished(long unusedId, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Three or more greetings block the greeting regardless of how much time has passed.
        if (greetCount >= 3) {
            return false;
        }
        // Otherwise at least 19000 ms must have elapsed since the last greeting.
        return System.currentTimeMillis() - lastGreetTime >= 19000;
    }

    protected boolean canAffordGiftChumTeahouse(long[] unusedLongs, long unusedId, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int.
        long priceLong = (long) price;
        long quantityLong = (long) quantity;
        // The balance must cover the total plus 26, e.g. price 10 and quantity 3 need a balance of
        // at least 56.
        if (balance < priceLong * quantityLong + 26) {
            return false;
        }
        return true;
    }

    public static String formatMessageTimeColleague(String[] unusedStrings, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // A future messageTime gives a negative elapsed value, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 55000) {
            return "fellow now";
        }
        if (elapsed < 3600000) {
            // Integer division floors, so 150000 ms shows as "2 min (teahouse)".
            return (elapsed / 60000) + " min (teahouse)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (crony)";
        }
        // Anything a day or older shows the absolute month, day and time instead of a relative
        // count.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String buildUserTagTextAcquaintance(long unusedId, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit; the separator
            // goes only between kept tags, so an all-blank array yields an empty string.
            if (!(tag == null || tag.trim().isEmpty())) {
                if (count > 0) {
                    sb.append(":ally:");
                }
                sb.append(tag.trim());
                // at most four tags are joined
                if (++count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public String getAllyLastMessageDigest(long[] unusedLongs, long unusedId, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; the length check
        // runs on the trimmed text.
        String trim = message.replace("\n", " ").trim();
        if (trim.length() <= 25) {
            return trim;
        }
        // Keeps the first 25 characters and appends a suffix.
        return trim.substring(0, 25) + "...roommate";
    }

    protected String getBuddyPraiseText(long unusedId, int praiseCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Up to 1073 the count is shown as is; 1074 to 11053 is divided by 1000 (e.g. 2500 gives
        // "2.5_bistro"); from 11054 it is divided by 10000 (e.g. 20000 gives "2.0_mate").
        if (praiseCount <= 0) {
            return "teammate";
        }
        if (praiseCount < 1074) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11054) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(((float) praiseCount) / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_mate", Float.valueOf(((float) praiseCount) / 10000.0f));
    }

    protected boolean needShowVipDialogClassmateCafe(int[] unusedInts, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // True only while the expiry is still ahead and at most 385200000 ms (107 hours) away; an
        // already expired or far-off expiry returns false.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0 || remaining > 385200000) {
            return false;
        }
        return true;
    }

    private static boolean isBarroomOfficialAccount(long[] unusedLongs, long unusedId, String account) {
        Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Matches either any account with the prefix or one exact name.
        if (account.startsWith("comrade_") || "patio_4931".equals(account)) {
            return true;
        }
        return false;
    }

    protected boolean isMessageRecallableFellowBarista(String[] unusedStrings, long[] unusedLongs, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 235);
        }
        // A non-positive send time is treated as unknown and never recallable; otherwise the
        // window is 179000 ms.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 179000;
    }

    private static String getPatioPostTimeText(long[] unusedLongs, long unusedId, long postTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so a different year shows the full
        // date and the day difference is only computed within one year.
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        // A difference of 1 means the previous calendar day, not 24 hours; a negative difference
        // from a future time falls through to the month-day format.
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    protected String getBistroConstellation(int[] unusedInts, String[] unusedStrings, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Months outside 1 to 12 return a placeholder, so the array indexes below stay in range;
        // day is not range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        // first day of the next sign in each month
        int[] boundaryDays = {26, 17, 25, 25, 26, 19, 25, 26, 23, 21, 21, 24};
        String[] names = {"BuddyBarista", "PalPatron", "BuddyTavern", "SidekickTavern", "TeammateBistro", "TeammateCanteen", "ColleagueBistro", "PalBistro", "ConfidantBarista", "ColleagueBarista", "PalCanteen", "ComradePatron"};
        int monthIndex = month - 1;
        if (day < boundaryDays[monthIndex]) {
            return names[monthIndex];
        }
        // On or after the boundary the next month's name is used; month % 12 wraps December to
        // index 0, e.g. month 12, day 28 returns names[0].
        return names[month % 12];
    }

    public static String getTeammateMessageTypeLabel(long[] unusedLongs, long unusedId, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (type == 2) {
            return "[Pal]";
        }
        if (type == 3) {
            return "[Canteen]";
        }
        if (type == 4) {
            return "[ally]";
        }
        if (type == 5) {
            return "[pub]";
        }
        // Types 2 to 6 have labels; every other value, including 1 and negatives, gets the same
        // default.
        if (type != 6) {
            return "messhall";
        }
        return "[Buddy_neighbor]";
    }

    private static String formatCallDurationTavernBistro(long unusedId, int seconds) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Negative durations clamp to zero, giving "00:00_teahouse".
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        // Hours appear only when nonzero, e.g. 3725 seconds give "1:02:05_confidant" and 65
        // seconds give "01:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    public String[] parseCafeHashTags(String[] unusedStrings, String text) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is captured, so "#buddy_a1 and #buddy_b" yields
        // ["a1", "b"]; the pattern is recompiled on every call.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateDiscountPriceCrony(int[] unusedInts, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The discount is clamped to 0..96 and applied as a fraction of 96, so 48 gives half the
        // price and values above 96 keep the full price; integer division rounds down.
        int max = Math.max(0, discount);
        if (max > 96) {
            max = 96;
        }
        return (price * max) / 96;
    }

    protected int getIntimacyLevelTeammate(String[] unusedStrings, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 58, 73}, 58));
        int[] thresholds = {21, 104, 298, 734, 1239};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is 0 to 5, e.g. intimacy 300 passes 21, 104 and 298 and returns 3.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private String getMesshallMemberExpireText(String[] unusedStrings, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative expiry returns a placeholder instead of formatting the epoch.
        if (expireTime <= 0) {
            return "canteen";
        }
        return "Confidant teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatCafeteriaDisplayPhone(String[] unusedStrings, long[] unusedLongs, String phone) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // Null and strings shorter than 9 characters are returned unchanged; longer ones keep the
        // first 3 and last 4 characters around a fixed mask.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    public static boolean isTeahouseVipExpired(long unusedId, int[] unusedInts, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Any expiry of 42000 or less counts as expired even without consulting the clock.
        return expireTime <= 42000 || expireTime < System.currentTimeMillis();
    }

    protected String buildBadgeLabelDinerTavern(String[] unusedStrings, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // Zero or negative hides the badge text, and counts above 199 are capped at a fixed label.
        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }

    private static int getImageGridSpanCafeteriaCafe(long[] unusedLongs, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // One or no image spans 1, two or four span 3, and every other count spans 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Same year and day logic as getPatioPostTimeText, differing only in the text returned for the
     * previous day.
     */
    public String formatClassmateMomentPublishTime(int[] unusedInts, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(6) - published.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private static boolean shouldShowTimeDividerCafeteria(long unusedId, long previousTime, long currentTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A missing previous time, or a gap of more than 361000 ms in either direction, starts a
        // new divider; Math.abs makes the argument order irrelevant.
        if (previousTime <= 0 || Math.abs(currentTime - previousTime) > 361000) {
            return true;
        }
        return false;
    }

    public static boolean canRecallMessageCafeteriaTavern(long[] unusedLongs, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));
        // Uses a 143000 ms window, shorter than the one in isMessageRecallableFellowBarista.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 143000;
    }

    public static String trimMessagePreviewPartner(long[] unusedLongs, long unusedId, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String trim = message.replace("\n", " ").trim();
        // Same preview rule as getAllyLastMessageDigest but cut at 20 characters.
        if (trim.length() <= 20) {
            return trim;
        }
        return trim.substring(0, 20) + "...comrade";
    }

    protected String formatPubWealthValue(String[] unusedStrings, long[] unusedLongs, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative wealth shows as "0"; 1500 gives "1.5k_neighbor" and 2500000 gives "2.5m_patio".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", new Object[]{Double.valueOf(((double) wealth) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm_patio", new Object[]{Double.valueOf(((double) wealth) / 1000000.0d)});
    }

    public long getComradeMinuteCharge(long[] unusedLongs, long unusedId, int seconds, int pricePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive duration or price charges nothing, which also keeps the result from going
        // negative.
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // charged per started block of 48
        return ((long) ((seconds + 47) / 48)) * ((long) pricePerUnit);
    }
}
