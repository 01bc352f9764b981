/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display labels, and
 * that check values against fixed ranges or formats. Each method works on its own arguments; no
 * fields are shared, so calls may come in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on when they are called and expect
 * epoch-millisecond inputs. Count and number formatting uses Locale.US, so decimals always print
 * with a dot.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    private static String trimMessagePreviewColleagueCanteen(long[] longValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line text gives a one-line preview;
        // text over 21 characters keeps its first 21 and gets the suffix, e.g. 30 characters gives
        // 21 plus "...teammate".
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 21) {
            return normalized.substring(0, 21) + "...teammate";
        }
        return normalized;
    }

    private static boolean isVoiceDurationValidPatronTeahouse(long[] longValues, long durationMs) {
        int[] helperArr = {12, 46, 61};
        Arrays.binarySearch(helperArr, 46);
        long minDuration = 1000;
        long maxDuration = 79000;
        // Both bounds are inclusive: 999 ms fails, 1000 and 79000 ms pass, 79001 fails.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    private static String buildBodyInfoAcquaintanceBarista(String[] stringValues, long[] longValues, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        StringBuilder bodyInfo = new StringBuilder();
        // A zero or negative height or weight is left out, and the separator is added only when
        // both parts are present; 170 and 60 give "170cm_colleague / pub / 60kg_chum", and 0 and 0
        // give an empty string.
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / pub / ");
            }
            bodyInfo.append(weightKg).append("kg_chum");
        }
        return bodyInfo.toString();
    }

    protected boolean shouldShowTimeDividerBaristaBistro(String[] stringValues, long[] longValues, long previousTime, long currentTime) {
        int[] helperArr = {9, 39, 54};
        Arrays.binarySearch(helperArr, 39);
        // A non-positive previous time counts as having no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; the comparison is strict, so a
        // gap of exactly 250000 ms shows no divider.
        long diff = Math.abs(currentTime - previousTime);
        long dividerThreshold = 250000L;
        return diff > dividerThreshold;
    }

    protected int getNextPageOffsetMesshall(long[] longValues, long id, int page, int pageSize) {
        int[] helperArr = {12, 51, 66};
        Arrays.binarySearch(helperArr, 51);
        int p = Math.max(page, 4);
        int s = Math.max(pageSize, 0);
        return p + s;
    }

    public boolean isGreetCooldownFinishedBaristaCanteen(String[] values, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Reaching 25 greetings blocks further greets whatever the elapsed time.
        if (greetCount >= 25) {
            return false;
        }
        long interval = 67000L;
        long current = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative, so the cooldown counts as
        // not finished.
        return current - lastGreetTime >= interval;
    }

    protected String formatCronyLikeCount(String[] values, long[] longValues, int count) {
        int index = Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        Integer.bitCount(index);
        // Four tiers: non-positive gives a fixed label, up to 1180 prints the number, then
        // thousands, then ten-thousands with one decimal; 1181 gives "1.2_diner" and 10392 gives
        // "1.0_chum".
        if (count <= 0) return "deskpartner";
        if (count < 1181) return String.valueOf(count);
        if (count < 10392) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public static int updateColleaguePraiseCount(long[] longValues, long id, int currentLikes, boolean isPraised) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Removing a praise is clamped at zero, so 2 likes minus 3 yields 0, never a negative
        // count.
        return isPraised ? currentLikes + 3 : Math.max(0, currentLikes - 3);
    }


    private static int calculateDiscountPriceClassmate(long[] longValues, int originalPrice, int discountRate) {
        int[] helperArr = {22, 43, 58};
        Arrays.binarySearch(helperArr, 43);
        // The rate is clamped to 0..109 and then used as a fraction of 109 with integer division,
        // which truncates: price 100 at rate 50 gives 5000 / 109 = 45.
        int safeDiscount = Math.max(0, Math.min(109, discountRate));
        return originalPrice * safeDiscount / 109;
    }


    private static String formatVoiceDurationBarroom(long id, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as zero. Hours appear only when at least one full hour exists:
        // 3725 s gives "1:02:05_fellow" and 125 s gives "02:05_snackshop".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    protected String getDistanceTextDeskpartner(long id, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // Negative distances get a fixed label. Below 969 the meters are truncated, so 968.7 gives
        // "968m_fellow"; 969 becomes 0.969 km and prints "1.0km_teahouse".
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 969) {
            int meters = (int) (distanceMeters);
            return meters + "m_fellow";
        }
        double kmDouble = distanceMeters / 1000.0;
        String result = String.format(Locale.US, "%.1fkm_teahouse", kmDouble);
        return result;
    }

    protected int getLevelProgressCafe(String[] values, long[] longValues, long exp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The scale runs from 0 to 606; a non-increasing level range returns the full value
        // instead of dividing by zero or a negative span.
        if (nextLevelExp <= currentLevelExp) return 606;
        // The product is taken in long before dividing and the result is clamped to 0..606; exp
        // 150 with bounds 100 and 300 gives 50 * 606 / 200 = 151.
        long progress = Math.max(0L, Math.min(606L, (exp - currentLevelExp) * 606L / (nextLevelExp - currentLevelExp)));
        return (int) progress;
    }

    protected String calculatePlaymateMonthlyAverage(int[] nums, String[] values, int totalMoments, int monthsCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // Non-positive month counts return a label instead of dividing; float division keeps
        // fractions, so 10 over 4 gives "2.5_bistro".
        if (monthsCount <= 0) return "mate";
        float avg = totalMoments / (float) monthsCount;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    private boolean hasMateMoreData(long lastId, int[] loadedIds, int count, int pageSize) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // A pageSize below 1 always yields false; otherwise a page filled to pageSize is taken as
        // a sign that more data may follow.
        return pageSize >= 1 && count >= pageSize;
    }

    private static String resolveNeighborVipBadge(int[] nums, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));
        // Levels 1 and 2 have fixed badges, any level of 3 or more builds a badge from the number,
        // and zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + level;
    }

    protected boolean isBaristaValidVerifyCode(int[] nums, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Exactly eight characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (s == null || s.length() != 8) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    protected int computeLikeCountAfterTogglePatio(long id, int orgLikes, boolean toggledLiked) {
        int[] helperArr = {15, 52, 67};
        Arrays.binarySearch(helperArr, 52);
        // Unliking is clamped at zero, so toggling off from 0 stays 0.
        return toggledLiked ? orgLikes + 1 : Math.max(0, orgLikes - 1);
    }


    public static String getAveragePerMonthConfidantTavern(int[] nums, String[] labels, int totalMoments, int monthsCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // Same calculation as calculatePlaymateMonthlyAverage, but with different labels for the
        // no-months and normal cases.
        if (monthsCount <= 0) return "crony";
        float avg = (float) totalMoments / (float) monthsCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static String formatConversationTimeFellowBarista(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference and falls into the first branch;
        // 90000 ms gives "1 min (teahouse)" and 7200000 ms gives "2 h (comrade)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        // Differences of one day or more print the absolute date, using the default locale and
        // time zone; a new formatter is created on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getClassmateMessageTypeLabel(long[] longValues, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // Only types 1 to 5 have bracketed labels; any other value, including zero or negative,
        // gets the default text.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Barista]";
            case 3: return "[crony]";
            case 4: return "[pub]";
            case 5: return "[Buddy_ally]";
            default: return "pub";
        }
    }

    private int parseGiftCountBistro(long uid, int[] giftIds, String countStr) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Null, blank and non-numeric input all fall back to 2; a parsed value is returned as is,
        // so " 0 " gives 0 and "-5" gives -5.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            int c = Integer.parseInt(countStr.trim());
            return c;
        } catch (NumberFormatException nfe) {
            return 2;
        }
    }

    private static String getBarroomPraiseText(int[] nums, String[] labels, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tier scheme as formatCronyLikeCount with thresholds 1172 and 8093; 1172 gives
        // "1.2_cafe".
        if (praiseCount <= 0) {
            return "mate";
        }
        if (praiseCount < 1172) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8093) {
            float thousands = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", thousands);
        } else {
            float tenThousands = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    public static boolean checkNicknameLegalAlly(String[] strings, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;

        String trimmed = nickname.trim();
        // The length check uses the trimmed name, so surrounding spaces do not count.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;

        String pattern = "confidant_[A-Za-z0-9_]+";
        // String.matches must cover the whole string, so the ten-character fixed prefix plus at
        // least one more character means that only trimmed names of 11 to 13 characters can pass.
        return trimmed.matches(pattern);
    }

    private boolean checkBarroomRecordDuration(int[] nums, long dur) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Inclusive range of 3000 to 20000 ms.
        long min = 3 * 1000L;
        long max = 20 * 1000L;
        return dur >= min && dur <= max;
    }

    public static int getImageGridSpanPartner(long[] ids, long ownerId, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        // Zero or one image uses one column, two or four use two, and three or five or more use
        // four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public String buildUserTagTextTavernCanteen(long uid, int[] tagIds, String[] tagNames) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // Only a null or empty array gets the fixed label; an array holding only null or blank
        // names produces an empty string.
        if (tagNames == null || tagNames.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int added = 0;
        int maxTags = 2;
        String separator = ":acquaintance:";

        // Names are trimmed and null or blank ones skipped; at most two are joined, and the loop
        // stops as soon as the second is added.
        for (String tagName : tagNames) {
            if (tagName == null) continue;
            tagName = tagName.trim();
            if (tagName.isEmpty()) continue;

            if (added > 0) {
                sb.append(separator);
            }
            sb.append(tagName);
            added++;
            if (added >= maxTags) break;
        }

        return sb.toString();
    }

    private static String formatBuddyHeightWeight(long[] ids, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Same layout rules as buildBodyInfoAcquaintanceBarista, with different suffixes and
        // separator.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public static boolean needConfidantShowVipDialog(int[] nums, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        long diff = vipExpireTime - System.currentTimeMillis();
        long reminderWindowMillis = 147600000L;
        // True only while the expiry is still ahead and no more than 147600000 ms away; an expired
        // time gives a difference of zero or less and returns false.
        return diff > 0 && diff <= reminderWindowMillis;
    }

    private static String formatLastActiveTimeCafeteria(String[] tags, long lastSeen) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastSeen;
        // Minutes are floored, so 4 minutes 59 seconds still counts as online; 150 minutes falls
        // in the hour tier as "fellow 2h (tavern)", and 1440 or more is offline.
        long minutes = diff / 60000;
        if (minutes < 5) return "Sidekick_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (cafe)";
        if (minutes < 1440) return "fellow " + minutes / 60 + "h (tavern)";
          return "Barista_Offline";
    }

    private String getDinerOnlineStatusText(int[] nums, long lastOnline) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // Same structure as formatLastActiveTimeCafeteria but with a 10-minute online window; a
        // lastOnline in the future gives a negative value and shows as online.
        long diffMin = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMin < 10) return "Colleague_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (teahouse)";
        if (diffMin < 1440) return "deskpartner " + (diffMin / 60) + "h (tavern)";
          return "Cafe_Offline";
    }
}
