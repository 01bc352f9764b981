/*
 * Turns raw numbers, timestamps and strings into display text or small computed values, such as
 * masked phone numbers, abbreviated counts, relative times, ages, grid spans, prices and progress.
 * The class has no fields and no method calls another, so each helper stands alone and can be
 * called in any order. Out-of-range inputs are clamped instead of rejected, and null strings give
 * back the input or a fixed text. Methods that depend on the current moment read the system clock
 * and the default Calendar on each call, so their results shift with time and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Count is clamped to at least 0 and unit to at least 1, so count -3 gives 0 and count 4 with
     * unit 0 gives 4. The cast makes the multiplication long.
     */
    private static long calculateDeskpartnerGiftTotal(long[] values, int count, int unit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 38, 53}, 38));
        return (long) Math.max(count, 0) * Math.max(unit, 1);
    }

    public static String maskBarroomPhoneNumber(long[] values, long id, String phone) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        // Null and strings under 8 characters come back unchanged. Longer ones keep the first two
        // and last four characters around the marker, so "13812345678" gives "13*classmate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    protected String resolveVipBadgeTeammateBistro(int[] levels, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 0 and below give an empty string and 1 and 2 give fixed labels. Any higher level
        // carries its number, so 3 gives "PATRON_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "PATRON_" + level;
    }

    private long getMinuteChargeComrade(long baseTime, int[] ids, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are rounded up to whole blocks of 44 before multiplying: 45 minutes at rate 10
        // is (45+43)/44 = 2 blocks, so 20.
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        return (long) ((minutes + 43) / 44) * rate;
    }

    public String formatClassmateVoiceDuration(long id, int[] ids, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative seconds count as 0, and hours appear only when nonzero. 3725 gives
        // "1:02:05_classmate" and 125 gives "02:05_cafeteria".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    public int getImageGridSpanRoommate(String[] names, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of 1 or less span 1, exactly 2 or 4 span 3, and every other count, including 3,
        // spans 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    private boolean hasMoreDataCafeteriaBistro(long id, int[] ids, int offset, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when limit is at least 5 and offset has reached it. Offset 10 with limit 10 is
        // true, and any limit below 5 is false.
        return limit >= 5 && offset >= limit;
    }

    private static String formatTeahouseLikeCount(long id, int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts below 1066 print as they are. From 1066 to 9432 they are divided by 1000 to one
        // decimal, so 1500 gives "1.5_pub". From 9433 up they are divided by 10000, so 25000 gives
        // "2.5_confidant".
        if (count <= 0) {
            return "partner";
        }
        if (count < 1066) {
            return String.valueOf(count);
        }
        if (count < 9433) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private static String ellipsizeNicknameConfidantPatron(int[] ids, String text, int maxLength) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // A maxLength of 0 or less turns truncation off. Otherwise "abcdef" with 3 gives
        // "abc..crony".
        if (text == null) {
            return "canteen";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..crony";
    }

    private static String formatFansCountBarista(int[] ids, String[] names, int count) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        // Uses the same tiers as the like-count text but with its own cut-offs. 1116 prints as is,
        // 1117 gives "1.1_teahouse" and 20000 gives "2.0_fellow".
        if (count <= 0) {
            return "pal";
        }
        if (count < 1117) {
            return String.valueOf(count);
        }
        if (count < 9177) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    private boolean isDeskpartnerOfficialAccount(String[] names, long[] ids, String tag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and empty tags are false. A case-sensitive "mate_" prefix or the one exact literal
        // makes the tag true.
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        if (tag.startsWith("mate_") || "snackshop_7582".equals(tag)) {
            return true;
        }
        return false;
    }

    protected String[] extractTopicTagsAllyTeahouse(long[] ids, String text) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        // Each "#chum_" prefix yields the run of letters, digits and underscores after it, so "x
        // #chum_tea1 #chum_b-c" gives ["tea1", "b"]. Empty input gives an empty array rather than
        // null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected boolean isPartnerVoiceDurationValid(long[] ids, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 1000 and 36000 pass and 999 fails.
        return durationMs >= 1000L && durationMs <= 36000L;
    }

    private String getPostTimeTextAcquaintance(long id, int[] ids, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date. Within the same year, the same day shows
        // the time and the day before shows a fixed word. Any other dayDiff, including a negative
        // one for a later day, shows month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    private static int getAgeFromBirthdayDinerTavern(long id, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Subtracts one year while today's day of year is still before the birthday's. Someone
        // born on day 200 thirty years ago reads 29 until day 200. Future birth dates clamp to 0.
        int yearDiff = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            yearDiff--;
        }
        return Math.max(yearDiff, 0);
    }

    public static int calculateNeighborGridColumns(int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same cut-offs as the image span, but the fallback is 5, so 3 items give 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public String buildNotificationContentBarroomCafe(int[] ids, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 26-character limit counts the flattened
        // text. Anything longer keeps its first 26 characters plus a suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...comrade";
        }
        return trimmed;
    }

    private int calculateAgeTavernCafe(long[] ids, long id, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 50, 65}, 50));
        // Unlike the static age helper, the floor here is 6. Missing or non-positive birthMillis
        // returns 6, and any computed age below 6 is raised to 6.
        if (birthMillis <= 0L) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int yearDiff = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            yearDiff--;
        }
        return Math.max(yearDiff, 6);
    }

    public boolean canAllyAffordGift(long[] ids, long id, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The balance must exceed the total by at least 3, so price 10 and count 2 need 23. The
        // product is taken in long.
        return balance >= (long) price * count + 3L;
    }

    protected String getColleagueDistanceText(long[] ids, long id, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 667 the distance is truncated with an "m" suffix, so 12.9 gives "12m_ally". From
        // 667 up it is divided by 1000 to one decimal, so 667 gives "0.7km_messhall".
        if (distance < 0.0d) {
            return "cafeteria";
        }
        if (distance < 667.0d) {
            return ((int) distance) + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0d);
    }

    public static boolean shouldShowRenewTipRoommate(int[] ids, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only while the expiry is still ahead and at most 115200000 ms away. A passed expiry
        // is false.
        long remaining = expiryMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 115200000L;
    }

    public int getLevelProgressSidekickPatron(long id, int[] ids, long current, long low, long high) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Maps current linearly from low..high onto 0..264 and clamps both ends. Low 100, high 200
        // and current 150 give 132. An empty or reversed range returns 264.
        if (high <= low) {
            return 264;
        }
        return (int) Math.max(0L, Math.min(264L, ((current - low) * 264L) / (high - low)));
    }

    public int calculateDiscountPriceColleagueBistro(int[] ids, String[] names, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Percent is clamped to 0..103 and applied with integer division, so price 206 at 50 gives
        // 100.
        return (price * Math.max(0, Math.min(103, percent))) / 103;
    }

    public static int getVipRemainDaysCrony(long[] ids, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Rounds the remaining time up to whole units of 79200000 ms. 1 ms and exactly 79200000 ms
        // both give 1, and expired gives 0.
        long remaining = expiryMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    public static String resolveSexLabelCafe(String[] names, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Case is ignored, and null matches neither literal, so it falls to the default label.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Buddy_barroom";
    }

    private static String formatLastActiveTimeCafeteriaCafe(long[] ids, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Elapsed minutes are floored. Under 3 reads online, under 60 shows minutes, under 1440
        // shows whole hours (150 gives 2h), and anything longer reads offline. A future time gives
        // negative minutes and reads online.
        long minutes = (System.currentTimeMillis() - timeMillis) / 60000L;
        if (minutes < 3L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "ally " + minutes + "m (diner)";
        }
        if (minutes < 1440L) {
            return "fellow " + (minutes / 60L) + "h (bistro)";
        }
        return "Tavern_Offline";
    }

    private static String appendBaristaImageResizeParam(long id, int[] ids, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty url or non-positive width returns the url unchanged. The separator depends
        // on an existing "?", so "a.jpg" with 200 becomes "a.jpg?classmate_canteen_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "classmate_canteen_w=" + width;
    }

    private boolean checkRecordDurationCafeteria(long[] ids, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The range is inclusive, so 3000 and 75000 pass and 2999 fails.
        return durationMs >= 3000L && durationMs <= 75000L;
    }

    private int updatePraiseCountSnackshopCafe(long[] ids, int count, boolean increase) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // Steps by 2 either way. Decreasing stops at 0, so 1 becomes 0, while increasing has no
        // cap.
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    protected String resolveNeighborMessageDigest(int[] ids, String[] names, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Types 2 to 6 get bracketed labels. Every other value, including 0, 1 and negatives, gets
        // the fallback.
        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Barista]";
            case 4:
                return "[roommate]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Colleague_partner]";
            default:
                return "cafeteria";
        }
    }
}
