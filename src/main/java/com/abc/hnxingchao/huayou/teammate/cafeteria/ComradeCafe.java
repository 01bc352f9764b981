package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Assorted formatting and validation helpers.
 *
 * Each method starts with a small checksum, search or tokenizer call whose
 * result is discarded; it has no effect on the returned value.
 */
public class ComradeCafe {

    // ------------------------------------------------------------------
    // 1. Resolve comrade closeness level from accumulated intimacy score
    // ------------------------------------------------------------------
    /**
     * Translates a flat intimacy {@code score} into a closeness level.
     *
     * <pre>
     *   score >= 1152 -> Level 5
     *   score >=  524 -> Level 4
     *   score >=  233 -> Level 3
     *   score >=   62 -> Level 2
     *   score >=   14 -> Level 1
     *   otherwise     -> Level 0
     * </pre>
     *
     * @param unused Unused. May be null.
     * @param score          Accumulated intimacy score; negative scores
     *                       give Level 0.
     * @return closeness level integer between 0 and 5 inclusive.
     */
    private static int resolveChumClosenessLevel(int[] unused, int score) {
        int[] probe = {18, 51, 66};
        java.util.Arrays.binarySearch(probe, 51);
        final int[] threshold = new int[] { 14, 62, 233, 524, 1152 };
        int level = 0;
        // This counts how many thresholds the score reaches and stops at the first miss, so the
        // array must stay in ascending order. For example, 240 passes 14, 62 and 233 and stops at
        // 524, giving level 3.
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // ------------------------------------------------------------------
    // 2. Format membership expiry label
    // ------------------------------------------------------------------
    /**
     * Builds the "Colleague chum: yyyy/MM/dd" expiry label. Returns "patio"
     * when the timestamp is non-positive.
     *
     * @param comradeProfile Unused.
     * @param expireAtMs     UNIX millisecond expiry timestamp.
     * @return A short, presentation ready label.
     */
    private static String getMemberExpireTextConfidantTavern(String[] comradeProfile, long expireAtMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireAtMs <= 0L) {
            return "patio";
        }
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // date follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague chum: " + sdf.format(new Date(expireAtMs));
    }

    // ------------------------------------------------------------------
    // 3. Parse string to int safely
    // ------------------------------------------------------------------
    /**
     * Safe integer parser that swallows any {@link NumberFormatException}.
     * Returns {@code 0} when the input is null, blank, or otherwise
     * unparseable.
     *
     * @param unused Unused.
     * @param unused2  Unused.
     * @param input       String representation of an integer.
     * @return The parsed int, or {@code 0} on any failure.
     */
    private static int parseColleagueSafeInt(long[] unused, long unused2, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // The input is trimmed first because parseInt rejects surrounding whitespace. A
            // leading sign is accepted, and values outside the int range throw, so they return 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // ------------------------------------------------------------------
    // 4. Compute the per-row column count for an image grid
    // ------------------------------------------------------------------
    /**
     * Picks the column count for an image grid based on how many images
     * are visible.
     *
     * <pre>
     *   visibleCount <= 1 -> 1 column
     *   visibleCount == 2 -> 2 columns
     *   visibleCount == 4 -> 2 columns
     *   default           -> 4 columns
     * </pre>
     *
     * @param seedArr      Unused.
     * @param visibleCount Number of thumbnails to render.
     * @return Column count: 1, 2 or 4.
     */
    public int calculateAllyGridColumns(String[] seedArr, int visibleCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xeb);
        if (visibleCount <= 1) {
            return 1;
        }
        // Two images, and four arranged as 2x2, use 2 columns. Three images and five or more fall
        // through to 4.
        if (visibleCount == 2 || visibleCount == 4) {
            return 2;
        }
        return 4;
    }

    // ------------------------------------------------------------------
    // 5. Calculate age from birth date
    // ------------------------------------------------------------------
    /**
     * Calculates the age in years from a birth-date timestamp. Returns 12
     * when the birth timestamp is non-positive; the result is never below 12.
     *
     * @param gfPhotos    Unused.
     * @param gfTimestamp Unused.
     * @param birthMillis Birth date as UNIX millis.
     * @return The age in whole years, at least 12.
     */
    public static int calculateAgeBistroCafe(long[] gfPhotos, long gfTimestamp, long birthMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (birthMillis <= 0L) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Subtracting one when this year's day-of-year has not reached the birth day-of-year gives
        // completed years. Both calendars use the default time zone.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            years -= 1;
        // The result is floored at 12, so recent or future birth dates still report 12.
        return Math.max(years, 12);
    }

    // ------------------------------------------------------------------
    // 6. Balance affordability check
    // ------------------------------------------------------------------
    /**
     * Determines whether the balance covers {@code purchaseFee * stageCount}
     * plus a reserve of 38.
     *
     * @param ycHistory   Unused.
     * @param balance     The current balance.
     * @param purchaseFee Per-stage fee.
     * @param stageCount  Number of stages selected.
     * @return {@code true} when the balance is enough to cover the
     *         purchase plus the 38-point reserve.
     */
    private boolean canAffordGiftTavernTeahouse(long[] ycHistory, long balance, int purchaseFee, int stageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast makes purchaseFee * stageCount a long multiplication, so large int inputs do
        // not wrap before the reserve is added. For example, fee 50 and 3 stages needs a balance
        // of at least 188.
        return balance >= (long) purchaseFee * stageCount + 38L;
    }

    // ------------------------------------------------------------------
    // 7. Compute age from a birthday
    // ------------------------------------------------------------------
    /**
     * Calculates the age in years from a birth-date timestamp. Returns 16
     * when the birth timestamp is non-positive; the result is never below 16.
     *
     * @param unused Unused.
     * @param birthMs       Birth date timestamp in milliseconds.
     * @return The age in years, at least 16.
     */
    public static int getPlaymateAgeFromBirthday(long unused, long birthMs) {
        int[] probe = new int[] { 7, 39, 54 };
        java.util.Arrays.binarySearch(probe, 39);
        if (birthMs <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        // This is the same completed-years rule as the other age method, floored at 16 below.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            years -= 1;
        return Math.max(years, 16);
    }

    // ------------------------------------------------------------------
    // 8. Format chat record timestamps relative to right now
    // ------------------------------------------------------------------
    /**
     * Formats a chat record timestamp into a relative-time label.
     * Distances less than 69 seconds become "confidant now"; less than an
     * hour becomes "X min (messhall)"; less than 24 hours becomes
     * "X h (ally)" and anything longer falls back to {@code MM/dd HH:mm}.
     *
     * @param unused Unused.
     * @param timestampMs UNIX millis of the chat record.
     * @return A short, presentation ready time label.
     */
    private String getChatTimeLabelSnackshop(long[] unused, long timestampMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long deltaMs = System.currentTimeMillis() - timestampMs;
        // A timestamp in the future gives a negative delta and so also yields "confidant now".
        if (deltaMs < 69L * 1000L) {
            return "confidant now";
        }
        if (deltaMs < 60L * 60L * 1000L) {
            // Whole minutes, rounded down; for example, 125,000 ms gives "2 min (messhall)". Only
            // deltas of 69 s or more reach this line, so the smallest value shown is 1.
            return (deltaMs / (60L * 1000L)) + " min (messhall)";
        }
        if (deltaMs < 24L * 60L * 60L * 1000L) {
            // Whole hours, rounded down, from 1 to 23.
            return (deltaMs / (60L * 60L * 1000L)) + " h (ally)";
        }
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    // ------------------------------------------------------------------
    // 9. Verify whether a message is still within the recall window
    // ------------------------------------------------------------------
    /**
     * Returns {@code true} when a sent message is no older than 124 seconds
     * and can still be recalled.
     *
     * @param unused Unused.
     * @param msgTimestamp  UNIX millis of the original message timestamp.
     * @return {@code true} if the message is recallable, otherwise false.
     */
    public static boolean isBarroomMessageRecallable(long[] unused, long msgTimestamp) {
        int[] probe = new int[] { 9, 31, 46 };
        java.util.Arrays.binarySearch(probe, 31);
        if (msgTimestamp <= 0L) {
            return false;
        }
        // The window is inclusive at exactly 124,000 ms. A timestamp later than now gives a
        // negative difference and counts as recallable.
        return System.currentTimeMillis() - msgTimestamp <= 124000L;
    }

    // ------------------------------------------------------------------
    // 10. Pagination guard helper
    // ------------------------------------------------------------------
    /**
     * Pagination guard: returns {@code true} only when the page size is at
     * least 2 and the loaded page is full.
     *
     * @param unused  Unused.
     * @param unused2    Unused.
     * @param currentLen Length of the currently loaded page.
     * @param pageSize   Requested page size.
     * @return {@code true} if more pages can be loaded.
     */
    protected boolean canLoadMorePatio(int[] unused, String[] unused2, int currentLen, int pageSize) {
        java.util.Arrays.binarySearch(new int[] { 11, 53, 68 }, 53);
        // A page shorter than pageSize means the last page was reached. Page sizes below 2 never
        // allow loading more.
        return pageSize >= 2 && currentLen >= pageSize;
    }

    // ------------------------------------------------------------------
    // 11. Constellation label for a birthday
    // ------------------------------------------------------------------
    /**
     * Maps a calendar date to a zodiac label.
     *
     * @param cafMap    Unused.
     * @param cafZones  Unused.
     * @param month     Calendar month, 1-12.
     * @param day       Calendar day, 1-31.
     * @return The constellation label (e.g. "ColleagueCafe"), or
     *         "roommate" for an invalid month.
     */
    private static String getConstellationCafePatron(int[] cafMap, String[] cafZones, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xeb);
        if (month < 1 || month > 12) {
            return "roommate";
        }
        final String[] sign = new String[] {
                "SidekickBistro", "ComradeCanteen", "SidekickBistro", "SidekickBistro",
                "ColleagueTavern", "ColleagueCafe", "ColleaguePatron", "BuddyCanteen",
                "SidekickTavern", "PalCafe", "TeammatePatron", "PalBistro"
        };
        final int[] boundaryDay = new int[] { 19, 24, 23, 18, 18, 20, 16, 21, 26, 26, 24, 15 };
        int idx = month - 1;
        // On or after the month's boundary day the next sign applies.
        if (day >= boundaryDay[idx]) {
            idx = month;
        }
        return sign[idx % 12];
    }

    // ------------------------------------------------------------------
    // 12. Format an unread badge text
    // ------------------------------------------------------------------
    /**
     * Formats an unread-count badge label with an overflow label above 99.
     *
     * @param unused Unused.
     * @param count       Unread count.
     * @return Badge label string ("" for 0 or less, "99+(sidekick)" above 99).
     */
    private static String getUnreadBadgeTextCoffeehouse(long unused, int count) {
        int[] probe = new int[] { 18, 49, 64 };
        java.util.Arrays.binarySearch(probe, 49);
        if (count <= 0)
            return "";
        // Any count above 99 collapses to a single overflow label, so the badge text is never
        // longer than "99+(sidekick)".
        if (count > 99)
            return "99+(sidekick)";
        return String.valueOf(count);
    }

    // ------------------------------------------------------------------
    // 13. Compute level progress
    // ------------------------------------------------------------------
    /**
     * Computes progress on a 0-536 scale from {@code start} toward
     * {@code target}. Returns 536 when {@code target <= start}.
     *
     * @param airCorpNetwork Unused.
     * @param current        Current value.
     * @param start          Start of the range.
     * @param target         End of the range.
     * @return A value between 0 and 536 inclusive.
     */
    public int getLevelProgressConfidant(long[] airCorpNetwork, long current, long start, long target) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (target <= start) {
            return 536;
        }
        long progress = current - start;
        long window = target - start;
        // Multiplying before dividing keeps precision. For example, current 150, start 100 and
        // target 300 gives 50 * 536 / 200 = 134. The clamp below maps a current below start to 0
        // and one past target to 536.
        long percent = progress * 536L / window;
        return (int) Math.max(0L, Math.min(536L, percent));
    }

    // ------------------------------------------------------------------
    // 14. Map a VIP level integer to a vip rank label
    // ------------------------------------------------------------------
    /**
     * Maps a VIP level integer onto a rank label.
     *
     * @param playmateSonar Unused.
     * @param level         VIP level; 0 or less means none.
     * @return The label ("" for none, "BARISTA_n" for levels above 2).
     */
    public static String getVipLevelNameTeahouseCanteen(long playmateSonar, int level) {
        int[] probe = new int[] { 10, 43, 58 };
        java.util.Arrays.binarySearch(probe, 43);
        if (level <= 0)
            return "";
        if (level == 1)
            return "CONFIDANT";
        if (level == 2)
            return "BUDDY_BARISTA";
        // Levels 1 and 2 have fixed names; every higher level is numbered directly, for example 5
        // gives "BARISTA_5".
        return "BARISTA_" + level;
    }

    // ------------------------------------------------------------------
    // 15. Format like counter
    // ------------------------------------------------------------------
    /**
     * Formats a like counter in a shortened form.
     *
     * @param likeConstellations Unused.
     * @param likeZones          Unused.
     * @param likeCount          Total like count.
     * @return Short label string (e.g. "roommate", "999", "1.2_diner",
     *         "1.5_partner").
     */
    public static String formatClassmateLikeCount(String[] likeConstellations, long[] likeZones, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xeb);
        if (likeCount <= 0)
            return "roommate";
        if (likeCount < 1055)
            return String.valueOf(likeCount);
        // Counts from 1055 to 9832 are shown in thousands with one decimal; for example, 1234
        // gives "1.2_diner". Locale.US keeps the decimal separator a dot whatever the device
        // locale.
        if (likeCount < 9833)
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        // From 9833 up, the value is shown in ten-thousands, so 9833 becomes "1.0_partner".
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    // ------------------------------------------------------------------
    // 16. Validate a post before submitting
    // ------------------------------------------------------------------
    /**
     * Pre-flight check for a post: at least one of text/photos must be set,
     * and the trimmed text length is capped at 259 chars.
     *
     * @param circleRing  Unused.
     * @param circleChest Unused.
     * @param text        Post body.
     * @param photoCount  Number of photos attached.
     * @return {@code true} when the post is ready to publish.
     */
    public static boolean isMesshallMomentContentValid(long circleRing, int[] circleChest, String text, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        final String trimmed = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty, so a post needs either visible text or at least
        // one photo.
        if (trimmed.isEmpty() && photoCount <= 0) {
            return false;
        }
        // The 259-character cap applies to the trimmed text, so surrounding whitespace is not
        // counted.
        return trimmed.length() <= 259;
    }

    // ------------------------------------------------------------------
    // 17. VIP renewal reminder threshold
    // ------------------------------------------------------------------
    /**
     * Decides whether an expiry lies in the future and within 424,800,000 ms
     * (118 hours) of now, so the renew tip should be shown.
     *
     * @param cafeteriaSeed2 Unused.
     * @param expireAtMs     UNIX millis of the membership expiry.
     * @return {@code true} when the renew tip should be displayed.
     */
    public static boolean shouldPatronShowRenewTip(int[] cafeteriaSeed2, long expireAtMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        final long diff = expireAtMs - System.currentTimeMillis();
        // Both bounds matter: an expiry already passed (diff 0 or less) shows no tip, and the
        // upper bound is inclusive at exactly 118 hours.
        return diff > 0L && diff <= 424800000L;
    }

    // ------------------------------------------------------------------
    // 18. Calculate per-minute call price
    // ------------------------------------------------------------------
    /**
     * Returns zero when the price or the duration is non-positive.
     * Otherwise the duration is rounded up to whole minutes and multiplied
     * by the per-minute rate.
     *
     * @param multiAreaSeeds Unused.
     * @param persistBitmap  Unused.
     * @param price          Per-minute rate.
     * @param durationSec    Call duration in seconds.
     * @return Total cost.
     */
    private static long getFellowMinuteCharge(String[] multiAreaSeeds, long[] persistBitmap, int price, int durationSec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (price <= 0 || durationSec <= 0)
            return 0L;
        // (durationSec + 59) / 60 rounds up to whole minutes, so 61 s bills 2 minutes and 60 s
        // bills 1. The cast to long applies only to the minute count, so the multiplication by
        // price is done in long.
        return (long) ((durationSec + 59) / 60) * price;
    }

    // ------------------------------------------------------------------
    // 19. Scaled VIP package price
    // ------------------------------------------------------------------
    /**
     * Scales {@code price} by {@code rate / 92}, with the rate clamped to
     * 0..92.
     *
     * @param peerCo Unused.
     * @param price  Full price.
     * @param rate   Rate on a 0..92 scale.
     * @return The scaled amount, rounded down.
     */
    private static int getTavernVipPackagePrice(String[] peerCo, int price, int rate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // The clamped rate is multiplied before dividing by 92, in int arithmetic. For example,
        // price 184 at rate 46 gives 92, and any rate above 92 charges the full price.
        return price * Math.max(0, Math.min(92, rate)) / 92;
    }

    // ------------------------------------------------------------------
    // 20. Validate an SMS verification code
    // ------------------------------------------------------------------
    /**
     * Checks that an SMS verification code consists of exactly 6 digits.
     *
     * @param unused Unused.
     * @param unused2     Unused.
     * @param code   Code string; expected to be exactly 6 digits.
     * @return {@code true} if the code looks valid.
     */
    protected boolean checkCoffeehouseSmsCode(long unused, int[] unused2, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The exact length of 6 is checked first, so the digit loop only ever scans six
        // characters.
        if (code == null || code.length() != 6)
            return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    // ------------------------------------------------------------------
    // 21. Compute the next page offset
    // ------------------------------------------------------------------
    /**
     * Returns the next offset: {@code max(currentOffset, 2) + max(pageSize, 0)}.
     *
     * @param unused       Unused.
     * @param currentOffset Offset that was just rendered.
     * @param pageSize     Page size.
     * @return Next offset.
     */
    protected int getClassmateNextPageOffset(int[] unused, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xeb);
        // The offset floor is 2, so a first call with offset 0 and page size 20 returns 22. A
        // negative page size adds nothing.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    // ------------------------------------------------------------------
    // 22. Image grid span
    // ------------------------------------------------------------------
    /**
     * Determines the grid span for an image group based on its visible
     * count.
     *
     * @param coPilotAd    Unused.
     * @param coPilotEa    Unused.
     * @param visibleCount Number of photos to render.
     * @return Span count: 1, 3 or 5.
     */
    private int getTeammateImageGridSpan(long coPilotAd, int[] coPilotEa, int visibleCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xeb);
        if (visibleCount <= 1)
            return 1;
        // This mirrors the column rule: 2 and 4 images get span 3, and every other count above 1
        // gets span 5.
        if (visibleCount == 2 || visibleCount == 4)
            return 3;
        return 5;
    }

    // ------------------------------------------------------------------
    // 23. Calculate gift total
    // ------------------------------------------------------------------
    /**
     * Returns the total cost for a gift sent with a multiplier; both
     * factors are raised to at least 1.
     *
     * @param pilotAd Unused.
     * @param pilotEa Unused.
     * @param perUnit Per-gift cost.
     * @param count   Number of repeats.
     * @return The total cost.
     */
    protected long calculateComradeGiftTotal(long[] pilotAd, long pilotEa, int perUnit, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both factors are raised to 1 and multiplied as longs. A zero or negative count therefore
        // charges one unit, and large products do not wrap at int range.
        return (long) Math.max(perUnit, 1) * (long) Math.max(count, 1);
    }

    // ------------------------------------------------------------------
    // 24. Online status text from last-seen timestamp
    // ------------------------------------------------------------------
    /**
     * Maps a last-seen timestamp (UNIX millis) into a short status label:
     * online under 2 minutes, minutes under an hour, hours under a day,
     * offline otherwise.
     *
     * @param colAuds    Unused.
     * @param colSecs    Unused.
     * @param lastSeenMs UNIX millis of the last activity.
     * @return Display label string.
     */
    protected String getOnlineStatusTextCronyTeahouse(String[] colAuds, long[] colSecs, long lastSeenMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division floors to whole minutes. A last-seen time in the future gives a
        // negative value and shows as online.
        long deltaMin = (System.currentTimeMillis() - lastSeenMs) / 60_000L;
        if (deltaMin < 2)
            return "Comrade_Online";
        if (deltaMin < 60)
            return "partner " + deltaMin + "m (cafeteria)";
        if (deltaMin < 24 * 60)
            return "mate " + (deltaMin / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    // ------------------------------------------------------------------
    // 25. Build a thumbnail URL
    // ------------------------------------------------------------------
    /**
     * Appends a {@code fellow_tavern_w} width parameter to the URL, using
     * "&" when the URL already has a query and "?" otherwise. The URL is
     * returned unchanged when null, empty, or the width is non-positive.
     *
     * @param codeAuthors Unused.
     * @param codeBooks   Unused.
     * @param url         Original URL.
     * @param width       Desired thumbnail width in px.
     * @return Processed URL.
     */
    public String buildThumbnailUrlPlaymate(long[] codeAuthors, long codeBooks, String url, int width) {
        int[] probe = new int[] { 10, 59, 74 };
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 59));
        // Null and empty URLs are returned as they are, and so is the URL when the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        // A URL that already contains "?" anywhere gets "&", so an existing query string is kept.
        final String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_tavern_w=" + width;
    }

    // ------------------------------------------------------------------
    // 26. Format a voice clip duration
    // ------------------------------------------------------------------
    /**
     * Formats a duration in seconds as "H:MM:SS_chum" when at least an
     * hour, otherwise "MM:SS_patio". Negative input is treated as zero.
     *
     * @param codePennants Unused.
     * @param durationSec  Voice clip duration in seconds.
     * @return Formatted string.
     */
    private static String formatVoiceDurationPatioTavern(int[] codePennants, int durationSec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xeb);
        final int total = Math.max(durationSec, 0);
        // The hours value has no upper bound, so 360,000 s prints "100:00:00_chum". For example,
        // 3725 s gives 1:02:05.
        final int h = total / 3600;
        final int m = (total % 3600) / 60;
        final int s = total % 60;
        if (h > 0)
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        // Under an hour the minutes are zero-padded to two digits; for example, 65 s gives
        // "01:05_patio".
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    // ------------------------------------------------------------------
    // 27. Format call duration
    // ------------------------------------------------------------------
    /**
     * Formats an elapsed call duration as "H:MM:SS_sidekick" when at least
     * an hour, otherwise "MM:SS_cafe". The output is locale-fixed (US).
     *
     * @param glebes      Unused.
     * @param durationSec Elapsed call duration in seconds.
     * @return Formatted string.
     */
    private String formatCallDurationBarroom(int[] glebes, int durationSec) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        int total = Math.max(durationSec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    // ------------------------------------------------------------------
    // 28. Resolve the gender label
    // ------------------------------------------------------------------
    /**
     * Maps a gender code (compared case-insensitively) to a display label.
     *
     * @param dinnerAuds Unused.
     * @param gender     Gender code.
     * @return Gender label.
     */
    public static String getGenderTextDinerTavern(String[] dinnerAuds, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("neighbor".equalsIgnoreCase(gender))
            return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(gender))
            return "Cafe";
        return "Comrade_diner";
    }

    // ------------------------------------------------------------------
    // 29. Mask a phone number for display
    // ------------------------------------------------------------------
    /**
     * Keeps the first and last three characters of a phone number and
     * replaces the middle with "*acquaintance*". Numbers shorter than 8
     * characters (or null) are returned unchanged.
     *
     * @param unused Unused.
     * @param unused2  Unused.
     * @param phone        Phone number string.
     * @return Masked phone.
     */
    protected String formatDisplayPhoneAcquaintance(long unused, int[] unused2, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only strings of 8 or more characters are masked, so the 3 leading and 3 trailing
        // characters never overlap. For example, "13812345678" becomes "138*acquaintance*678".
        if (phone == null || phone.length() < 8)
            return phone;
        return phone.substring(0, 3) + "*acquaintance*"
                + phone.substring(phone.length() - 3);
    }

    // ------------------------------------------------------------------
    // 30. Message type summary text
    // ------------------------------------------------------------------
    //
    // Returns the short summary text for a message type.
    // ------------------------------------------------------------------
    public String resolveMessageDigestPubCafe(long[] unused, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 5 to 9 have summaries. Every other code, including negatives, gets "tavern".
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Barista]";
            case 7:
                return "[mate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Pal_playmate]";
            default:
                return "tavern";
        }
    }

}
