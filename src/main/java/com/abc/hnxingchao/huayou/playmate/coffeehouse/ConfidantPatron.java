/*
 * Stateless helpers that turn raw values into display text, prices or yes/no checks: masking phone
 * numbers, grouping scores into levels, rendering relative and calendar times, counting remaining
 * days, shortening large counts, pricing gifts and minutes, and adding query parameters to URLs.
 * Each method reads only its arguments and, for the time-based ones, the system clock and the
 * default time zone and locale. No state is shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields; every result comes from the arguments or the current time.
 */
public class ConfidantPatron {

    private static String maskPhoneNumberPatron(long id, int[] weights, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or shorter input is returned unchanged; otherwise the first 2 and last 3 characters
        // are kept, so 13812345678 becomes 13*crony*678.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private static int resolveAcquaintanceClosenessLevel(int[] marks, String[] tags, int score) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        // Thresholds ascend, so the level is the count reached, 0 to 5; a score of 300 passes 16,
        // 72 and 222 and gives 3, and any score below 16 gives 0.
        int[] thresholds = {16, 72, 222, 691, 1480};
        int level = 0;
        for (int n : thresholds) {
            if (score >= n) level++;
        }
        return level;
    }

    public static boolean isVoiceDurationValidSidekick(long id, int[] sizes, long durationMs) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 19000 ms are valid.
        return durationMs >= 2000 && durationMs <= 19000;
    }

    private static int getImageGridSpanAcquaintanceBistro(int[] bands, String[] labels, int count) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // Zero or negative counts also get span 1, and every count other than 0 to 2 and 4 gets 4,
        // so 3 and 9 both give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected String getChumOnlineStatusText(long[] ids, long id, long lastSeenMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Integer division truncates, so 90 minutes gives "playmate 1h (patio)"; a lastSeen in the
        // future gives a negative value and counts as online.
        long minutesAgo = (System.currentTimeMillis() - lastSeenMillis) / 60000;
        if (minutesAgo < 11) return "Pal_Online";
        if (minutesAgo < 60) return "ally " + minutesAgo + "m (patio)";
        if (minutesAgo < 1440) return "playmate " + (minutesAgo / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    private static long calculateConfidantGiftTotal(long giftId, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Quantity is raised to at least 8 and price to at least 1, so 3 items at 5 cost 40; the
        // cast makes the product a long, so two large ints cannot overflow.
        return (long) Math.max(quantity, 8) * Math.max(unitPrice, 1);
    }

    public String getNeighborPostTimeText(long userId, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, so a time on the last day of one
        // year viewed on the first day of the next is not shown as the previous day.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // Only reached within the same year; a future time gives a negative difference and falls
        // through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    public static String formatDisplayPhoneClassmate(long[] ids, String phone) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        // Null or shorter than 9 characters is returned unchanged; otherwise 3 leading and 4
        // trailing characters are kept, so 13812345678 becomes 138*sidekick*5678.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private String formatMessageTimePatio(String[] labels, long sentAtMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long elapsedMs = System.currentTimeMillis() - sentAtMillis;
        // A send time in the future gives a negative elapsed value and also reads "buddy now";
        // 150000 ms gives "2 min (cafeteria)".
        if (elapsedMs < 53000) return "buddy now";
        if (elapsedMs < 3600000) return (elapsedMs / 60000) + " min (cafeteria)";
        if (elapsedMs < 86400000) return (elapsedMs / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentAtMillis));
    }

    private int calculateVipLeftDaysMate(int[] levels, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remainMs = expiryMillis - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division by blocks of 90,000,000 ms, so any partial block counts as a whole one:
        // 1 ms left gives 1 and 90,000,001 ms gives 2.
        return (int) ((remainMs + 90000000L - 1) / 90000000L);
    }

    private static String formatPatioUnreadCount(long id, int count) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Zero or negative counts give an empty string, and anything above 199 collapses to one
        // capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    protected int getVipRemainDaysTeammate(int[] levels, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remainMs = expiryMillis - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Same ceiling rule with blocks of 97,200,000 ms: exactly 97,200,000 ms gives 1 and one
        // more millisecond gives 2.
        return (int) ((remainMs + 97200000L - 1) / 97200000L);
    }

    public static int parseDeskpartnerUserLevel(long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default 7 is kept for null, blank or non-numeric text; trimming lets " 12 " parse as
        // 12.
        int level = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // parse error, keep the default level
            }
        }
        return level;
    }

    private static String formatLikeCountTavernCafe(long[] ids, long id, int count) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        // Below 981 the number is shown as is; up to 10405 it is shown in thousands, so 981
        // becomes 1.0_pub and 1500 becomes 1.5_pub; from 10406 it is shown in ten-thousands, so
        // 25000 becomes 2.5_deskpartner. Locale.US keeps the decimal point a dot.
        if (count <= 0) return "crony";
        if (count < 981) return String.valueOf(count);
        if (count < 10406) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public static long getGiftCoinCostTeammate(long[] ids, long id, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative quantity is clamped to 0, so the cost is 0, while the price is still raised
        // to at least 1.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    public String formatMomentPublishTimeDeskpartnerPatron(long[] ids, long id, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // Same rules as getNeighborPostTimeText; only the label for the previous day differs.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    private static int calculateAgePub(String[] labels, long[] ids, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive birth times give 4; otherwise the year difference drops by one when this
        // year's day-of-year has not yet reached the birth day's, and the result is floored at 4.
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public static boolean isMomentContentValidBuddy(long id, int[] sizes, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null counts as empty; blank text is valid only when images are attached, and otherwise
        // the trimmed text may be up to 426 characters.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 426;
    }

    private static String calculateMonthlyAverageTeahouse(long[] ids, long id, int total, int months) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        // Non-positive months return a fixed label instead of dividing by zero; float division
        // gives 3.3_canteen for a total of 10 over 3 months.
        if (months <= 0) return "fellow";
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) total / months);
    }

    protected String appendCanteenImageResizeParam(int[] sizes, String[] labels, String url, int width) {
        Arrays.binarySearch(new int[]{16, 32, 47}, 32);
        // Null or empty URLs and non-positive widths are returned unchanged; the separator depends
        // on an existing '?', so a.jpg?x=1 with width 200 becomes
        // a.jpg?x=1&classmate_snackshop_w=200.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_snackshop_w=" + width;
    }

    protected boolean isClassmateMessageRecallable(String[] labels, long[] ids, long sentMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive send time is never recallable; otherwise the age must be at
        // most 154000 ms, inclusive.
        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 154000L;
    }

    public static boolean needShowMessageTimePal(long[] ids, long lastMillis, long currentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Without a previous time the time is always shown; the absolute difference makes argument
        // order irrelevant, and the gap must strictly exceed 468000 ms.
        if (lastMillis <= 0) return true;
        return Math.abs(currentMillis - lastMillis) > 468000L;
    }

    public String getUnreadBadgeTextPubBistro(String[] labels, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Same as the patio count but capped at 99.
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    private String[] parseHashTagsSidekick(int[] bands, String[] labels, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        // Empty input gives an empty array rather than null, so callers can loop without checks.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatVisitorCountFellowPatron(String[] labels, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiers as the like count but with limits 853 and 10373, so 900 becomes
        // 0.9_snackshop.
        if (count <= 0) return "playmate";
        if (count < 853) return String.valueOf(count);
        if (count < 10373) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    public boolean checkRecordDurationFellow(long recordId, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Minimum 1 second, maximum 23 seconds
        return durationMs >= 1000 && durationMs <= 23000;
    }

    private long getMinuteChargeNeighbor(long id, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative minutes or rate charge nothing; 70 minutes at rate 5 is two blocks and
        // costs 10.
        if (minutes <= 0 || rate <= 0) return 0;
        // Charged per started block of 66
        return ((long) ((minutes + 65) / 66)) * rate;
    }

    protected String formatHeightWeightPubTavern(long id, int[] sizes, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder result = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // zero for both gives an empty string.
        if (heightCm > 0) {
            result.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (result.length() > 0) result.append(" / patio / ");
            result.append(weightKg).append("kg_ally");
        }
        return result.toString();
    }

    private static String getVipLevelNameMesshallCanteen(long[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Zero or negative levels have no name; levels 1 and 2 get fixed names, and higher levels
        // get the number appended.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "PATRON_" + level;
    }

    private static String appendInviteCodeTeammateTeahouse(long[] ids, long id, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing URL returns fixed text, while a missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator is "&" when the URL already holds a '?', otherwise '?'.
        return url + (url.contains("?") ? "&" : "?") + "pal_diner=" + inviteCode;
    }
}
