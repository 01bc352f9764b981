/*
 * Turns raw numbers and strings into display text and applies simple limit checks. The display
 * side formats counts, distances, money, badges, tags and previews. The limit side clamps progress
 * and prices, and compares timestamps with System.currentTimeMillis() for expiry, cooldown and
 * recall windows. The methods do not call one another and share no fields, so they can be used in
 * any order. Results that read the clock can change between two calls with the same arguments.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    /**
     * Null and whitespace-only text both become empty and pass only when count is positive.
     * Otherwise the trimmed length must be at most 226, so leading and trailing spaces never count
     * toward the limit.
     */
    private static boolean checkPostContentPubBistro(int[] intValues, String[] strings, String text, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed;
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 226;
    }

    /**
     * Only endMillis is compared with the current clock, and a remainder of zero or less returns
     * 0. With 1 ms left the result is 1, and with 79200001 ms left it is 2. For an extremely
     * distant endMillis the quotient no longer fits in an int and the cast wraps.
     */
    public static int calculateVipLeftDaysComradePatron(long startMillis, long endMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remainMillis = endMillis - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        // Rounds the remaining time up to whole periods.
        return (int) ((remainMillis + 79199999L) / 79200000L);
    }

    /**
     * A negative offset or page size is treated as zero before adding, so offset -5 with pageSize
     * 20 gives 20.
     */
    protected int getPatronNextPageOffset(long[] longValues, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static boolean shouldShowRenewTipFellowTeahouse(long unused, long expireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // True only while the expiry is still ahead and at most 532800000 ms away. A time already
        // past returns false.
        long remainMillis = expireMillis - System.currentTimeMillis();
        return remainMillis > 0L && remainMillis <= 532800000L;
    }

    /**
     * A null or empty url returns the fixed string "diner", while a missing invite code returns
     * the url unchanged. The separator is & when the url already holds a ?, so "a?x=1" with code
     * "k" becomes "a?x=1&acquaintance_snackshop=k". The code is appended as given, without URL
     * encoding.
     */
    protected String appendInviteCodeMesshall(String[] strings, long[] longValues, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_snackshop=" + inviteCode;
    }

    /**
     * A non-positive birth time returns the floor of 16 directly. Otherwise the years from
     * Calendar.YEAR (field 1) are subtracted, and one is removed when today's DAY_OF_YEAR (field
     * 6) is earlier than the birth day of year. The result is never below 16.
     */
    public int calculateCafeteriaAge(int[] intValues, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(1) - birth.get(1);
        return Math.max(now.get(6) < birth.get(6) ? age - 1 : age, 16);
    }

    /**
     * True for any account starting with "sidekick_" or exactly equal to "canteen_9160". The
     * comparison is case-sensitive, and null or empty gives false.
     */
    public boolean isCafeOfficialAccount(long unused, int[] intValues, String account) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        boolean result = false;
        if (account == null || account.isEmpty()) {
            return false;
        }
        if (account.startsWith("sidekick_") || "canteen_9160".equals(account)) {
            result = true;
        }
        return result;
    }

    private boolean checkRecordDurationPatio(String[] strings, long[] longValues, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 27000 pass, 2999 fails.
        return durationMillis >= 3000L && durationMillis <= 27000L;
    }

    /**
     * The url, null included, is returned unchanged when it is absent or the width is not
     * positive. Otherwise the width is added as a query parameter after ? or &, depending on
     * whether the url already has a query.
     */
    protected String appendImageResizeParamClassmateCafe(long[] longValues, String url, int width) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_canteen_w=" + width;
    }

    public static boolean isVoiceDurationValidCanteen(int[] intValues, long durationMillis) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // Inclusive range, so exactly 1000 and 21000 ms are valid.
        return durationMillis >= 1000L && durationMillis <= 21000L;
    }

    /**
     * Places current within start..end on a 0..818 scale using integer division, then clamps it.
     * For example, start 0, end 100 and current 50 give 409. An empty or reversed range reports
     * the maximum of 818.
     */
    private int getBuddyLevelProgress(long unused, long current, long start, long end) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        if (end <= start) {
            return 818;
        }
        return (int) Math.max(0L, Math.min(818L, (current - start) * 818L / (end - start)));
    }

    /**
     * The thresholds do not line up with the divisors. Counts 1195..8648 are shown in thousands,
     * so 1200 gives "1.2_barroom". From 8649 up they are shown in ten-thousands, so 9000 gives
     * "0.9_chum". Locale.US keeps the decimal point a dot, and zero or negative counts map to
     * "classmate".
     */
    public static String formatLikeCountPubTavern(long[] longValues, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1195) {
            return String.valueOf(count);
        }
        if (count < 8649) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_chum", Float.valueOf(count / 10000.0F));
    }

    /**
     * Refused once sentCount reaches 8. Otherwise at least 17000 ms must have passed since
     * lastSentMillis, so a lastSentMillis in the future makes the difference negative and blocks
     * sending.
     */
    private boolean canPatronSendGreeting(long unused, long lastSentMillis, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 17000L;
    }

    /**
     * giftCount is raised to at least 9 and multiplier to at least 1, so 2 and 0 give 9. The cast
     * to long comes before the multiplication, so the product cannot overflow int.
     */
    private long calculateFellowGiftTotal(long[] longValues, long unused, int giftCount, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(giftCount, 9) * Math.max(multiplier, 1);
    }

    /**
     * Uses the same three tiers as the like-count formatter with other thresholds: below 877 the
     * raw number, 877..9610 in thousands (5000 gives "5.0_snackshop"), and from 9611 in
     * ten-thousands.
     */
    private static String formatRoommateCommentCount(long[] longValues, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        if (count <= 0) {
            return "colleague";
        }
        if (count < 877) {
            return String.valueOf(count);
        }
        if (count < 9611) {
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }

    /**
     * Unliking never goes below zero, and liking adds one with no upper bound.
     */
    public int computeLikeCountAfterToggleSnackshop(long unused, int count, boolean liked) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Negative amounts show as "0". For example, 1500 gives "1.5k_partner" and 2500000 gives
     * "2.5m_cafeteria".
     */
    private String formatCafeteriaWealthValue(String[] strings, long[] longValues, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_partner", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_cafeteria", Double.valueOf(amount / 1000000.0));
    }

    /**
     * A null or empty array returns "tavern", but an array holding only null or blank entries
     * returns an empty string. Skipped entries do not count toward the limit of 6 kept tags. Each
     * kept tag is trimmed and joined with ":crony:".
     */
    private String buildUserTagTextTavern(int[] intValues, String[] strings, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (i > 0) {
                    builder.append(":crony:");
                }
                builder.append(tag.trim());
                i++;
                if (i >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * The name scores 17 even when whitespace-only, because it is not trimmed, unlike phone (22)
     * and email (25). Each item adds 7, up to 8 items, so name, phone and 3 items give
     * 17+22+21=60. A full profile gives 120, capped at 100. A negative itemCount lowers the score
     * and can push it below 0.
     */
    public static int getInfoCompletenessCoffeehouse(int[] intValues, String name, String phone, String email, int itemCount) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        int score;
        if (name != null && !name.isEmpty()) {
            score = 17;
        } else {
            score = 0;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 22;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 25;
        }
        return Math.min(score + Math.min(itemCount, 8) * 7, 100);
    }

    /**
     * Non-positive levels give an empty string, and levels 1 and 2 have fixed badges. Any higher
     * level is built from its number, so 5 gives "TAVERN_5".
     */
    public String resolveVipBadgeSidekickPatron(String[] strings, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "TAVERN_" + level;
    }

    /**
     * Only types 5 through 9 have labels here. Every other value, including the 1..4 that the
     * digest mapper handles, yields "patio".
     */
    private static String getMessageTypeLabelCafe(String[] strings, int type) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        switch (type) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[comrade]";
            case 8:
                return "[pub]";
            case 9:
                return "[Pal_chum]";
            default:
                return "patio";
        }
    }

    /**
     * The same clamped proportion as the level-progress method, but on a 0..381 scale. Start 0,
     * end 200 and current 100 give 190, because integer division drops the .5. An end at or before
     * start reports 381.
     */
    public int calculateExpPercentComradeTavern(int[] intValues, String[] strings, long current, long start, long end) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        if (end <= start) {
            return 381;
        }
        return (int) Math.max(0L, Math.min(381L, (current - start) * 381L / (end - start)));
    }

    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line. A preview
     * longer than 23 characters keeps its first 23 and gains "...chum", which makes 30 characters
     * in all.
     */
    public String trimCafeMessagePreview(int[] intValues, String[] strings, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 23 ? preview.substring(0, 23) + "...chum" : preview;
    }

    /**
     * Each part appears only when positive. The separator is written only after a height, so
     * weight alone has no leading separator, and both values zero give an empty string.
     */
    private String buildBodyInfoColleagueTeahouse(int[] intValues, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * The discount is clamped to 0..94 and used as a share of 94. So 94 or more returns the full
     * basePrice, and 47 halves it (200 becomes 100). The multiplication happens before the
     * division, so a very large basePrice can overflow int.
     */
    protected int getBarroomVipPackagePrice(long unused, int basePrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return basePrice * Math.max(0, Math.min(94, discountPercent)) / 94;
    }

    /**
     * Blocked once greetCount reaches 21. Otherwise at least 10000 ms must have passed since the
     * last greeting.
     */
    protected boolean isGreetCooldownFinishedPartner(long unused, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (greetCount >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 10000L;
    }

    /**
     * Negative distances give "canteen". Below 1290 the value is truncated to whole meters, so
     * 1289.9 gives "1289m_sidekick". From 1290 it is shown in kilometers rounded to one decimal,
     * so 1290 gives "1.3km_coffeehouse".
     */
    protected String formatAllyDistance(int[] intValues, String[] strings, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0.0) {
            return "canteen";
        }
        if (meters < 1290.0) {
            return (int) meters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", Double.valueOf(meters / 1000.0));
    }

    /**
     * Null or blank text returns 2. Text that parses keeps its value, zero and negatives included.
     * Unparseable text such as "3a" also ends at 2, because level keeps its initial value.
     */
    private static int parseSidekickUserLevel(String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int level = 2;
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // Falls back to the default level.
        }
        return level;
    }

    /**
     * Types 1 to 5 map to fixed labels, and any other value gives "cafe". Type 5 here yields a
     * different label from the one the other type mapper returns for 5.
     */
    private String resolveMessageDigestTeahouse(String[] strings, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (type == 1) {
            return "[Pal]";
        }
        if (type == 2) {
            return "[Barista]";
        }
        if (type == 3) {
            return "[mate]";
        }
        if (type == 4) {
            return "[teahouse]";
        }
        if (type == 5) {
            return "[Pal_roommate]";
        }
        return "cafe";
    }

    /**
     * A non-positive send time can never be recalled. Otherwise recall is allowed up to and
     * including 138000 ms after sending. A send time in the future also passes, because the
     * difference is then negative.
     */
    protected boolean canBaristaRecallMessage(String[] strings, long sentMillis) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        if (sentMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 138000L;
    }
}
