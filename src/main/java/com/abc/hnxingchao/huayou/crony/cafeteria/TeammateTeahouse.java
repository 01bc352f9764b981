/*
 * Stateless helpers that turn raw profile, wallet, chat and gift values into numbers, flags and
 * display strings. No fields are kept, so each method works only from its arguments plus, in
 * several cases, the system clock or the default time zone and locale, and calls can be made in
 * any order. The three parsing methods return a fixed default instead of throwing. Many numeric
 * results are clamped with Math.min or Math.max so callers get bounded values. Time labels step
 * through seconds, minute and hour thresholds before falling back to a formatted date.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    protected boolean canAffordGiftBarroomTavern(int[] userIds, String[] recentIds, long balanceCents, int priceCents, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // The price is widened to long before multiplying, so a large price times count cannot
        // overflow int. The balance must also cover 43 more: price 100 and count 3 give 300, so it
        // needs at least 343.
        long total = (long) priceCents * count;
        long threshold = total + 43L;
        return balanceCents >= threshold;
    }

    protected int calculateAgeCronyCanteen(int[] userIds, long dobMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // A zero or negative timestamp returns the same floor of 4 that the final Math.max
        // enforces, without reading any calendar.
        if (dobMillis <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(dobMillis);
        // The year difference comes first. Both calendars use the default time zone. Born in
        // December 2000 with today in June 2024 gives 24, and the birthday check below lowers it
        // to 23.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtract a year when this year's birthday, by month and day, has not come yet.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Results under 4 are raised to 4, including the negative ages that future birth dates
        // give.
        return Math.max(age, 4);
    }

    protected int getConfidantInfoCompleteness(long userId, String nickname, String bio, String avatarUrl, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // The weights are 25, 24 and 19, plus up to 7 photos at 7 each, for a total of 117, so the
        // final cap matters. A full profile with 5 photos scores 68 + 35 = 103 and returns 100. A
        // negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        // Bio and avatar are trimmed before the emptiness check but the nickname is not, so a
        // nickname made only of spaces still counts.
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 7) * 7;
        return Math.min(score, 100);
    }

    public String getSidekickOnlineStatusText(long[] userIds, long lastOnlineMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastOnlineMillis;
        // Integer division floors to whole minutes, so 12 min 59 s still reads as online. A
        // lastOnlineMillis in the future gives a negative diff and also lands in the online
        // branch.
        long minutes = diff / 60000;
        if (minutes < 13) return "Comrade_Online";
        if (minutes < 60) return "comrade " + minutes + "m (barroom)";
        // From 60 to 1439 minutes the hours are floored, so 119 minutes shows 1h.
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    private boolean shouldPlaymateShowRenewTip(long userId, int[] userIds, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireAt - System.currentTimeMillis();
        // Only an expiry in the future, and no more than 471600000 ms away, qualifies. A past or
        // exactly-now expiry gives diff <= 0 and no tip.
        return diff > 0 && diff <= 471600000L;
    }

    public static int parseGiftCountNeighbor(long[] userIds, long id, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            // The text is trimmed, so " 5 " parses as 5. Negative numbers pass through.
            // Non-numeric or out-of-int-range text is caught and yields 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getBaristaChatTimeLabel(String[] labels, long[] userIds, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActive;
        if (diff < 62000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // Past a day, the date is formatted in the default time zone. A new SimpleDateFormat is
        // built on each call because instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastActive));
    }

    public String getPraiseTextDinerCanteen(long[] likes, long postId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 32, 47}, 32));
        if (count <= 0) return "roommate";
        // Counts from 1006 to 11972 are divided by 1000, so 2500 gives "2.5_coffeehouse" and 1006
        // gives "1.0_coffeehouse". From 11973 the divisor is 10000, so 11973 gives
        // "1.2_confidant". Locale.US keeps a dot as the decimal point.
        if (count < 1006) return String.valueOf(count);
        if (count < 11973) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String formatVipExpireDateComrade(long userId, int[] levelArray, long expire) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        // Zero or negative expiry returns the fixed placeholder rather than formatting the epoch.
        if (expire <= 0) return "pub";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague colleague: " + format.format(new Date(expire));
    }

    protected String getVipLevelNameChum(String[] userIds, long[] levelArray, int level) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_BISTRO";
        // Levels above 2 get the number appended, so 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + level;
    }

    public static long getCoffeehouseGiftCoinCost(long[] unitPrices, int count, int giftId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Count is raised to at least 4 and giftId to at least 1, and the first factor is cast to
        // long so the product cannot overflow int. Count 2 with giftId 0 costs 4 * 1 = 4, and the
        // result is never below 4.
        return (long) Math.max(count, 4) * Math.max(giftId, 1);
    }

    public static int getIntimacyLevelSidekick(long userId, int value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        int[] thresholds = {21, 86, 275, 618, 1263};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level is 0
        // to 5. A value of 300 passes 21, 86 and 275 but not 618, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean canSidekickRecallMessage(String[] userIds, long createdAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        if (createdAt <= 0) return false;
        // Recall is allowed while no more than 178000 ms have passed, boundary included. A
        // createdAt in the future gives a negative age and is also accepted.
        return System.currentTimeMillis() - createdAt <= 178000L;
    }

    public static int computeLikeCountAfterToggleCrony(int[] numbers, int originalCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isLike) {
            return originalCount + 3;
        } else {
            // Unliking subtracts 3 but floors at 0, so a count of 2 becomes 0, not -1.
            return Math.max(0, originalCount - 3);
        }
    }

    public boolean canSendGreetingChum(long currentTime, long lastGreetingTime, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Thirteen or more greetings block sending whatever the time. Otherwise the gap since
        // lastGreetingTime is measured against the system clock and must reach 66000 ms.
        if (count >= 13) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 66000L;
    }

    public int parseUserLevelTeammate(int[] userArray, String[] unused1, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        // A blank or unparseable level falls back to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String buildNotificationContentPlaymateCafe(int[] dummy, String[] empty, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content shows on one line.
        content = content.replace("\n", " ").trim();
        // A 20-character text keeps its first 18 characters followed by "...playmate". Text of
        // exactly 18 characters is returned whole.
        return content.length() > 18 ? content.substring(0, 18) + "...playmate" : content;
    }

    private boolean isBalanceEnoughBistroBistro(int[] dummy, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long total = (long) price * quantity;
        // The same widened total as the gift check, here with a margin of 36.
        return balance >= total + 36L;
    }

    protected int calculateExpPercentMesshall(int[] dummy1, String[] dummy2, long currentExp, long minExp, long nextExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // Equal or inverted bounds would make the divisor zero or negative, so they return the
        // full 387.
        if (nextExp <= minExp) return 387;
        // Progress is scaled to 0..387 and clamped. With min 100, next 300 and current 200, this
        // gives 100 * 387 / 200 = 193 after integer division.
        return (int) Math.max(0, Math.min(387, (currentExp - minExp) * 387 / (nextExp - minExp)));
    }

    private boolean checkComradeSmsCode(int[] dummy, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // It needs exactly 7 characters, all digits. Character.isDigit also accepts non-ASCII
        // digits.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }

    public static int getImageGridSpanTeammateBarista(long dummy, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Zero, negative or one image gives 1; two or four give 3; three, five or more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String getBistroGenderText(String[] dummy, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // The constant is the receiver of equalsIgnoreCase, so a null gender reaches the default
        // instead of throwing.
        if ("crony".equalsIgnoreCase(gender)) return "Teammate";
        if ("tavern".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_cafe";
    }

    public String getAveragePerMonthPlaymateBarista(long dummy, int[] arr, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (months <= 0) return "partner";
        // Zero or negative months return early to avoid dividing by zero. The total is cast to
        // float, so 7 over 2 gives "3.5_teahouse" rather than 3.
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    protected String getDistanceTextFellow(long[] dummy, long userId, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        if (distance < 0) return "coffeehouse";
        // Below 1041 the metres are truncated, so 1040.9 shows "1040m_pal". From 1041 the value is
        // divided by 1000, so 1041 shows "1.0km_tavern".
        if (distance < 1041) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    private static String buildThumbnailUrlSnackshopTavern(long id, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Null or empty urls and non-positive widths return url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If a query string already exists the parameter is joined with "&", otherwise with "?".
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse_w=" + width;
    }

    private static String joinProfileTagsPartner(String[] dummy, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Only a null or empty array gives the placeholder. An array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. At most 4 trimmed tags are joined,
            // with ":confidant:" between them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static String formatConversationTimeConfidant(int[] dummy, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        // Past a day, the pattern shows month, day and time but no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveVipBadgeMate(long dummy, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_CANTEEN";
        // Levels above 2 get the number appended, so 3 gives "BISTRO_3".
        return "BISTRO_" + level;
    }

    public int parseAllySafeInt(int[] dummy, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        // Blank, non-numeric or out-of-range input falls back to 7.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String getTeammateConstellation(int[] dummy, int month, int day) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "fellow";
        String[] names = {"RoommatePatron", "SidekickPatron", "ColleagueBarista", "BuddyCanteen", "BuddyCafe", "BuddyTavern", "ColleagueTavern", "PalCanteen", "PalPatron", "ConfidantBarista", "ConfidantTavern", "ConfidantBistro"};
        // Each entry is the day in that month on which the next sign in names begins.
        int[] days = {21, 20, 16, 26, 22, 21, 21, 15, 19, 15, 22, 20};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= days[idx]) idx = month % 12;
        return names[idx];
    }
}
