/*
 * Stateless helpers that turn raw numbers, epoch-millisecond timestamps and strings into display
 * text or simple yes/no decisions. Counts become compact thousand or ten-thousand strings, second
 * counts become clock-style durations, timestamps become relative or calendar text, and profile
 * fields become scores, levels or validity flags. No fields are shared, and no method calls
 * another. Each result depends only on the arguments, plus the system clock and default locale and
 * time zone for the time-based methods.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Maps current linearly onto 0..163 between lower and upper and clamps both ends. For example,
     * lower 100, upper 300 and current 200 give 100 * 163 / 200 = 81 after integer division. An
     * empty or inverted range returns the full 163, so the division never sees zero.
     */
    private static int calculateExpPercentClassmate(int[] values, long current, long lower, long upper) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (upper <= lower) {
            return 163;
        }
        return (int) Math.max(0L, Math.min(163L, (current - lower) * 163L / (upper - lower)));
    }

    /**
     * Clamps negatives to zero, then splits into hours, minutes and seconds, showing the hour
     * field only when it is nonzero. So 3725 gives 1:02:05_fellow and 65 gives 01:05_cafe.
     * Locale.US keeps the digits ASCII whatever the default locale is.
     */
    private static String formatPubVoiceDuration(long id, int[] values, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int nonNegativeSeconds = Math.max(seconds, 0);
        int hours = nonNegativeSeconds / 3600;
        int minutes = (nonNegativeSeconds % 3600) / 60;
        int secs = nonNegativeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_cafe", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * Uses & when the URL already has a query string. For example, a.jpg?x=1 with width 200
     * becomes a.jpg?x=1&sidekick_canteen_w=200. A null or empty URL, or a nonpositive width, is
     * returned unchanged.
     */
    protected String buildThumbnailUrlTavernPatron(long id, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "sidekick_canteen_w=" + width;
    }

    /**
     * Nickname and signature count only if they are non-blank after trimming, while the avatar
     * only needs to be non-empty. Each photo adds 5, up to five photos. For example, an avatar, a
     * nickname and 2 photos give 17 + 22 + 10 = 49. A negative photoCount lowers the score.
     */
    public static int calculateAcquaintanceProfileCompletion(int[] values, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        int photoBonus = Math.min(photoCount, 5) * 5;
        score += photoBonus;
        score = Math.min(score, 100);
        return score;
    }

    /**
     * Buckets the age of the timestamp: under 58 seconds, whole minutes under an hour, whole hours
     * under a day, and otherwise a month/day clock date. For example, an age of 150000 ms gives 2
     * min (patio). A future timestamp makes diff negative and lands in the first bucket.
     */
    public static String formatMessageTimeBuddy(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000L) {
            return "classmate now";
        }
        if (diff < 3600000L) {
            long diffMinutes = diff / 60000L;
            return diffMinutes + " min (patio)";
        }
        if (diff < 86400000L) {
            long diffHours = diff / 3600000L;
            return diffHours + " h (teammate)";
        }
        // SimpleDateFormat keeps mutable state, so building one per call avoids sharing an
        // instance between threads.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * A nonpositive count returns a fixed word, and counts up to 867 return the plain number.
     * Counts below 9546 show thousands with one decimal, so 868 gives 0.9_snackshop and 1500 gives
     * 1.5_snackshop. Larger counts show ten-thousands, so 20000 gives 2.0_acquaintance.
     */
    private static String formatFansCountBarroomBistro(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "comrade";
        }
        if (count < 868) {
            return String.valueOf(count);
        }
        if (count < 9546) {
            float thousands = count / 1000.0F;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        }
        float tenThousands = count / 10000.0F;
        return String.format(Locale.US, "%.1f_acquaintance", tenThousands);
    }

    /**
     * Unliking never goes below zero, so toggling off at 0 stays 0.
     */
    private int computeBistroLikeCountAfterToggle(long id, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * Uses the same hour/minute/second split as formatPubVoiceDuration, with other suffixes. Here
     * the ints are autoboxed instead of wrapped with Integer.valueOf.
     */
    protected String formatCallDurationChum(int[] values, String[] names, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int nonNegativeSeconds = Math.max(seconds, 0);
        int hours = nonNegativeSeconds / 3600;
        int minutes = (nonNegativeSeconds % 3600) / 60;
        int secs = nonNegativeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * A nonpositive months value returns a fixed word instead of dividing by zero. Otherwise the
     * float average is shown with one decimal, so 10 over 4 gives 2.5_bistro.
     */
    public static String calculateMonthlyAverageBistro(long id, int total, int months) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }
        if (months <= 0) return "acquaintance";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * Treats a price or quantity below 1 as 1, so the cost is at least 1; for example, price 0 and
     * quantity 3 give 3. Casting to long before multiplying keeps the product from wrapping in int
     * arithmetic.
     */
    protected long getGiftCoinCostClassmate(String[] names, int price, int quantity) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) { adler.update(index ^ 235); index++; }
        return (long) Math.max(price, 1) * Math.max(quantity, 1);
    }

    /**
     * A nonpositive previous timestamp means there is no earlier message, so the time is shown.
     * Otherwise the gap, in either direction, must exceed 265000 ms; a gap of exactly 265000 hides
     * it.
     */
    private static boolean needShowMessageTimeCafeCanteen(int[] values, long lastTimestamp, long timestamp) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) { adler.update(index ^ 235); index++; }
        if (lastTimestamp <= 0L) {
            return true;
        }
        long delta = Math.abs(timestamp - lastTimestamp);
        return delta > 265000L;
    }

    /**
     * An expireTime of 44000 or less counts as expired regardless of the clock. Otherwise it is
     * compared with now, and a time equal to now is not yet expired.
     */
    public boolean isMemberExpiredBarroom(long[] values, long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return expireTime <= 44000L || expireTime < System.currentTimeMillis();
    }

    /**
     * A nonpositive expiry yields a fixed word. Otherwise the date is rendered as year.month.day
     * in the default locale and time zone.
     */
    private String getMemberExpireTextCrony(int[] values, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 41, 56}, 41));
        return (expireTime <= 0L) ? "teahouse" : "Buddy fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Before the month's cut day it returns that month's own entry; from the cut day on it returns
     * the next entry. The % 12 wraps late-December days to index 0. For example, month 3 day 20
     * meets cut 17 and gives index 3, ColleaguePatron. Day itself is not range-checked.
     */
    public static String getConstellationPal(long id, int[] values, int month, int day) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) { adler.update(index ^ 235); index++; }
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"BuddyBistro", "ColleagueTeahouse", "RoommateCafe", "ColleaguePatron", "BuddyCanteen", "PalTavern", "ConfidantBarista", "ColleagueTeahouse", "ConfidantTeahouse", "TeammateBistro", "BuddyTeahouse", "ComradeCafe"};
        // First day of the next sign within each month
        int[] cutDays = {19, 21, 17, 25, 24, 17, 20, 21, 15, 20, 25, 16};
        int monthIndex = month - 1;
        return signs[(day < cutDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * Null yields an empty string. Only \n is turned into a space before trimming, so a \r
     * remains. Text over 17 characters keeps its first 17 plus a suffix.
     */
    public String getConfidantLastMessageDigest(long id, int[] values, String message) {
        Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        if (message == null) return "";
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 17) {
            return singleLine.substring(0, 17) + "...playmate";
        }
        return singleLine;
    }

    /**
     * Uses the same tiers as formatFansCountBarroomBistro but with thresholds 865 and 9655 and
     * other suffixes. For example, 9654 gives 9.7_canteen and 9655 gives 1.0_pal.
     */
    private static String getPraiseTextDeskpartner(long[] values, long id, int count) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 2) {
            adler.update(index ^ 235);
            index++;
        }
        if (count <= 0) {
            return "comrade";
        } else if (count < 865) {
            return String.valueOf(count);
        } else if (count < 9655) {
            float thousands = count / 1000.0F;
            return String.format(Locale.US, "%.1f_canteen", thousands);
        } else {
            float tenThousands = count / 10000.0F;
            return String.format(Locale.US, "%.1f_pal", tenThousands);
        }
    }

    /**
     * Uses the same cut-day lookup as getConstellationPal with its own tables, and an out-of-range
     * month returns a fixed word. For example, month 5 day 15 reaches boundary 15, so it takes
     * index 5, ComradeCafe.
     */
    private static String resolveZodiacSignPartnerTavern(String[] names, long[] values, int month, int day) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 2) {
            adler.update(index ^ 235);
            index++;
        }
        if (month >= 1 && month <= 12) {
            // First day of the next sign within each month
            int[] boundaries = new int[]{23, 20, 18, 26, 15, 16, 18, 22, 17, 22, 25, 17};
            String[] signs = new String[]{"ComradeCafe", "ConfidantBarista", "ColleagueCafe", "TeammateBistro", "BuddyTeahouse", "ComradeCafe", "ComradeCanteen", "ColleagueCafe", "PalTavern", "PalBistro", "ComradeBarista", "BuddyTeahouse"};
            int monthIndex = month - 1;
            return signs[(day < boundaries[monthIndex] ? monthIndex : month) % 12];
        } else {
            return "deskpartner";
        }
    }

    /**
     * Returns 0 once the time has passed. Adding 93599999 before dividing makes one remaining
     * millisecond count as 1, and exactly 93600000 also gives 1.
     */
    private int getVipRemainDaysBuddyTeahouse(String[] names, long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Rounded up to whole periods
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * Counts how many of the ascending thresholds the points have reached, giving 0 to 5. For
     * example, 100 points passes 13 and 93 but not 275, so the level is 2. The level < 5 test
     * stops the loop before it indexes past the array.
     */
    public static int resolveMesshallClosenessLevel(int[] values, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = new int[]{13, 93, 275, 720, 1334};
        int level = 0;
        while (level < 5 && points >= thresholds[level]) {
            level++;
        }
        return level;
    }

    /**
     * A null nickname returns a fixed word, and a nonpositive maxLength turns truncation off. A
     * longer name keeps its first maxLength characters plus a suffix, so the result is longer than
     * maxLength.
     */
    public static String ellipsizeNicknameTeammateTavern(String[] names, long[] values, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * Uses the same age buckets as formatMessageTimeBuddy, but anything a day or older shows a
     * full year-month-day date.
     */
    protected String formatConversationTimeCoffeehouse(int[] values, String[] names, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000L) {
            return "roommate now";
        }
        if (diff < 3600000L) {
            long diffMinutes = diff / 60000L;
            return diffMinutes + " min (canteen)";
        }
        if (diff < 86400000L) {
            long diffHours = diff / 3600000L;
            return diffHours + " h (crony)";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Thresholds are 889 and 11890, so counts from 10000 to 11889 still show thousands; for
     * example, 11000 gives 11.0_bistro.
     */
    protected String formatCommentCountPlaymate(long[] values, int count) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        if (count <= 0) return "deskpartner";
        if (count < 889) {
            return String.valueOf(count);
        }
        if (count < 11890) {
            float thousands = count / 1000.0F;
            return String.format(Locale.US, "%.1f_bistro", thousands);
        } else {
            float tenThousands = count / 10000.0F;
            return String.format(Locale.US, "%.1f_fellow", tenThousands);
        }
    }

    /**
     * Each part appears only when positive, and the separator only when both do. For example, 170
     * and 0 give 170cm_deskpartner, and two zeros give an empty string.
     */
    private static String formatAcquaintanceHeightWeight(int[] values, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    /**
     * Loading a full page means more may follow, but a page size under 4 never allows loading
     * more. This is the same rule as hasMoreDataCafeteria.
     */
    public static boolean canPatioLoadMore(String[] names, long[] values, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Adding 41 before the integer division rounds up, so 43 seconds gives 84 / 42 = 2 units. A
     * nonpositive seconds or rate value charges nothing.
     */
    public static long getSidekickMinuteCharge(int[] values, String[] names, int seconds, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds <= 0 || rate <= 0) return 0L;
        // Billed per started 42-second unit
        long units = (seconds + 41) / 42;
        return units * rate;
    }

    /**
     * Returns empty for no unread messages, the plain count up to 99, and a capped label above
     * that.
     */
    private String getBistroUnreadBadgeText(long id, int[] values, int unreadCount) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) {
            adler.update(index ^ 235);
            index++;
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Blank or null text is accepted only with at least one image. Non-blank text passes when it
     * has at most 267 characters after trimming, whatever the image count.
     */
    protected boolean checkPatioPostContent(long id, int[] values, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 267;
    }

    /**
     * The trimmed name must have 3 to 12 characters and match the whole pattern. Because of the
     * required buddy_ prefix, any name that passes has at least seven characters.
     */
    private boolean isValidNicknameChumCanteen(String[] names, long[] values, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private boolean hasMoreDataCafeteria(long id, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Returns one column for one item or fewer, two for exactly 2 or 4 items, and three otherwise;
     * for example, 3 or 5 items give 3.
     */
    private static int calculateCafeGridColumns(long id, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (itemCount > 1) {
            if (itemCount == 2) return 2;
            if (itemCount == 4) return 2;
            return 3;
        }
        return 1;
    }
}
