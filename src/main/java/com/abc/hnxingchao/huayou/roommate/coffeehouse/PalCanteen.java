/*
 * Static and instance helpers turn raw numbers, timestamps and strings into display text or yes/no
 * checks for a chat and social screen: distances, counts, call and voice durations, prices, ages,
 * progress, masked phones and paging. Each method works alone on its arguments, and some also read
 * the system clock. No fields are read or written, so there is no shared state and no required
 * call order. Formatting that goes through String.format with Locale.US always uses a dot as the
 * decimal separator. Date text goes through SimpleDateFormat with the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {
    /**
     * Negative distances map to a fixed literal. Below 675 metres the value is cut to whole
     * metres, so 432.9 gives "432m_classmate". Otherwise it is shown in kilometres with one
     * decimal, so 1234 gives "1.2km_patio".
     */
    protected String formatDistanceRoommateBarista(long userId, double distanceMeters) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 675) return (int) distanceMeters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
    }

    /**
     * A non-positive previous time means there is no earlier stamp, so the time is shown.
     * Otherwise Math.abs makes the check direction-free, and the time shows only when the two
     * stamps are more than 539000 ms apart.
     */
    private static boolean needShowMessageTimeCoffeehouse(String tags[], long times[], long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 539000;
    }

    /**
     * Height and weight are each added only when positive. The separator goes in only when height
     * was written first, so weight alone has no leading separator, and two zeros give an empty
     * string.
     */
    public String buildFellowBodyInfo(long ids[], long userId, int heightCm, int weightKg) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (heightCm > 0) {
            stringBuilder.append(heightCm);
            stringBuilder.append("cm_ally");
        }
        if (weightKg > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" / cafe / ");
            stringBuilder.append(weightKg);
            stringBuilder.append("kg_confidant");
        }
        return stringBuilder.toString();
    }

    /**
     * A non-positive expiry returns a fixed literal. Otherwise the day is formatted as yyyy.MM.dd
     * in the default time zone, with a new formatter built on each call.
     */
    protected String formatRoommateVipExpireDate(String tags[], long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (expireTime <= 0) return "pub";
        return "Roommate sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Counts of 0 or less give a literal. Up to 1067 the raw number is shown. From 1068 to 11736
     * the value is in thousands, so 2500 gives "2.5_tavern". From 11737 up it is in ten-thousands,
     * so 25000 gives "2.5_partner".
     */
    public static String formatFansCountSidekick(int counts[], int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (fansCount <= 0) return "ally";
        if (fansCount < 1068) return String.valueOf(fansCount);
        if (fansCount < 11737) return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) fansCount / 1000.0f));
        return String.format(Locale.US, "%.1f_partner", Float.valueOf((float) fansCount / 10000.0f));
    }

    public static boolean canNeighborLoadMore(int counts[], int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A page shorter than pageSize means the end was reached. Page sizes below 3 always report
        // no more data.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    protected String getLastMessageDigestCronyCanteen(long userId, int counts[], String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A null message gives an empty digest.
        if (message == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text over 30
        // characters keeps its first 30 plus a suffix.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() <= 30) return digest;
        return digest.substring(0, 30) + "...roommate";
    }

    private boolean isGreetCooldownFinishedDeskpartner(long userId, int counts[], long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Once 16 greetings have been sent, the cooldown never finishes whatever the time. Below
        // that, 75000 ms must have passed since lastGreetTime, so a stamp of 0 always passes.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 75000;
    }

    private static int calculateCoffeehouseAge(long userId, int counts[], long birthdayMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An unknown birthday gives 7, the same floor that the result is clamped to below.
        if (birthdayMillis <= 0) return 7;
        Calendar calendar = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // field 1 is the year, field 6 the day of the year
        int age = calendar.get(1) - birthday.get(1);
        // Subtracts one while this year's birthday day has not come yet. For example, born on day
        // 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        if (calendar.get(6) < birthday.get(6)) {
            --age;
        }
        return Math.max(age, 7);
    }

    protected int calculateDeskpartnerDiscountPrice(long ids[], int price, int discountPercent) {
        Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        // The percent is clamped to 0..106 and divided by 106, so 106 means full price. The
        // multiply comes first and the division truncates, so price 1000 at 53 gives 500.
        return price * Math.max(0, Math.min(106, discountPercent)) / 106;
    }

    public static String formatCallDurationDiner(int counts[], String tags[], int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        // Negative durations count as zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when nonzero: 3725 s gives "1:02:05_pal", while 125 s gives
        // "02:05_messhall".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public boolean isMomentContentValidBarroom(long userId, int counts[], String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null content counts as empty. Blank text is valid only with at least one image.
        // Non-blank text is valid up to 302 trimmed characters, and the image count is not checked
        // in that case.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            if (imageCount <= 0) return false;
            return true;
        }
        if (trimmed.length() > 302) return false;
        return true;
    }

    public int updatePraiseCountNeighborCanteen(int counts[], String tags[], int praiseCount, boolean praised) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Praising adds one with no upper bound. Un-praising subtracts one but never goes below
        // zero.
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    private static long calculateChumCallCost(long ids[], long userId, int durationSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        if (durationSeconds <= 0) return 0;
        if (pricePerUnit <= 0) return 0;
        // Billing rounds up to whole 41-second units, so 82 s is 2 units and 83 s is 3. The
        // product is taken in long.
        return (long) ((durationSeconds + 40) / 41) * (long) pricePerUnit;
    }

    private boolean hasTeammateMoreData(int counts[], int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        // Same paging rule as canNeighborLoadMore, but any page size of at least 1 is accepted.
        if (pageSize < 1) return false;
        if (loadedCount < pageSize) return false;
        return true;
    }

    private String formatConversationTimeColleague(long userId, int counts[], long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A time in the future gives a negative elapsed value and falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 57000) return "acquaintance now";
        // Minutes and hours are floored, so 150000 ms gives "2 min (tavern)".
        if (elapsed < 3600000) return elapsed / 60000 + " min (tavern)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (chum)";
        // Anything a day old or older shows as an absolute MM/dd HH:mm stamp.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String limitNicknameLengthPartner(long[] ids, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 32, 47}, 32));
        // A null nickname gives a literal. A non-positive maxLength turns truncation off.
        // Otherwise the name is cut to maxLength characters plus a suffix.
        if (nickname == null) return "tavern";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }

    private int calculateNextOffsetPartner(int counts[], String tags[], int offset, int loadedCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        // Offsets below 4 are raised to 4, and a negative loaded count counts as zero, so offset 0
        // with 10 loaded gives 14.
        return Math.max(offset, 4) + Math.max(loadedCount, 0);
    }

    private boolean isMateBalanceEnough(long userId, long balance, int unitPrice, int count) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) {
            cRC32.reset();
        }
        // The balance must cover the full cost plus a margin of 32. The cost is computed in long,
        // so large counts do not overflow int.
        return balance >= (long) unitPrice * (long) count + 32;
    }

    public String formatMessageTimeSidekick(long userId, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same tiers as formatConversationTimeColleague, except "now" lasts up to 64000 ms and
        // older stamps use the MM-dd form.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 64000) return "colleague now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (barroom)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (teammate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected int getImageGridSpanBarroom(String[] tags, long[] ids, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Returns column spans: 0 or 1 image gives 1, 2 images give 2, exactly 4 gives 2 (a
        // two-by-two grid), and every other count gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount != 4) return 4;
        return 2;
    }

    public static int getPlaymateLevelProgress(int[] counts, long experience, long levelStart, long levelEnd) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) {
            cRC32.reset();
        }
        // Progress is on a 0..703 scale. An empty or inverted level range reports full progress.
        if (levelEnd <= levelStart) return 703;
        // For example, experience 150 in a level from 100 to 200 gives 703*50/100 = 351. The clamp
        // keeps values before levelStart at 0 and values past levelEnd at 703.
        return (int) Math.max(0, Math.min(703, (703 * (experience - levelStart)) / (levelEnd - levelStart)));
    }

    public int calculateVipLeftDaysCanteenTavern(int[] counts, String[] tags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 48, 63}, 48));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 75600000 ms, so any leftover part counts as a whole unit: 1 ms
        // remaining gives 1.
        return (int) ((remaining + 75599999) / 75600000);
    }

    public static boolean checkRecordDurationColleague(long ids[], long userId, long durationMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Valid only from 3000 to 49000 ms inclusive.
        if (durationMillis < 3000) return false;
        if (durationMillis > 49000) return false;
        return true;
    }

    public String maskPhoneNumberPatio(String[] tags, long[] ids, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null number comes back as null, and one shorter than 8 characters comes back
        // unchanged.
        if (phone == null) return phone;
        if (phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, so "12345678" gives "12*fellow*5678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private boolean isDinerVoiceDurationValid(long ids[], long userId, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Valid only from 3000 to 54000 ms inclusive.
        if (durationMillis < 3000) return false;
        if (durationMillis > 54000) return false;
        return true;
    }

    private boolean shouldShowRenewTipPatioTeahouse(int[] counts, String[] tags, long expireTime) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 64800000 ms away.
        if (remaining <= 0) return false;
        if (remaining > 64800000) return false;
        return true;
    }

    public static boolean checkPostContentPlaymateCafe(long userId, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same rule as isMomentContentValidBarroom, but with a 244-character limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            if (imageCount <= 0) return false;
            return true;
        }
        if (trimmed.length() > 244) return false;
        return true;
    }

    public static String buildChumConversationKey(String[] tags, long[] ids, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 35, 50}, 35));
        // A null id on either side gives a fixed literal instead of a key.
        if (firstId == null) return "patio";
        if (secondId == null) return "patio";
        // order the ids so both sides get the same key
        if (firstId.compareTo(secondId) < 0) return firstId + "_crony_" + secondId;
        // Equal ids also land here and give the same string either way. For example, ("b", "a")
        // gives "a_crony_b".
        return secondId + "_crony_" + firstId;
    }

    public String formatPatioPriceText(long[] ids, long priceCents) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) {
            cRC32.reset();
        }
        // Cents become two decimals with a dot, so 1999 gives "19.99_pal".
        String text = String.format(Locale.US, "%.2f_pal", (double) priceCents / 100.0);
        if (!text.endsWith(".00_comrade")) return text;
        return text.substring(0, text.length() - 11);
    }
}
