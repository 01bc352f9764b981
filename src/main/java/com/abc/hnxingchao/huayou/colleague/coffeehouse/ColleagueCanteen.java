/*
 * Display and validation helpers for a social chat UI. They turn timestamps into relative time
 * text, counts, money and experience into short strings, and check ids, codes, post content and
 * paging values. The class has no fields, so every method works only from its arguments. The date
 * helpers also read the current clock, the default time zone and the default locale through
 * Calendar and System.currentTimeMillis. Two timestamp formatters share the same branching: a full
 * date for another year, a clock time for today, a fixed label for the previous day, and month-day
 * otherwise.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so its static and instance helpers can be called in any order and from any
 * instance.
 */
public class ColleagueCanteen {

    /**
     * Maps revisions 3 to 7 to fixed bracketed tags, and any other value falls through to
     * "tavern"; for example, 4 gives "[Cafe]" and 8 gives "tavern".
     */
    private String resolveAcquaintanceMessageDigest(long[] unused, int revision) {
        String digest = null;
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        switch (revision) {
            case 6:
                digest = "[teahouse]";
                break;
            case 4:
                digest = "[Cafe]";
                break;
            case 3:
                digest = "[Sidekick]";
                break;
            case 5:
                digest = "[buddy]";
                break;
            case 7:
                digest = "[Buddy_partner]";
                break;
            default:
                break;
        }
        return digest != null ? digest : "tavern";
    }

    /**
     * Compares calendar years first, then day-of-year in the default time zone, so the result
     * depends on where the device is.
     */
    public String getPostTimeTextClassmate(int[] unused, long currentMillis) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(currentMillis);

        // Same year check
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // Because the year check runs first, a post from the last day of the previous year shows a
        // full date, not the previous-day label. A timestamp later in the current year gives a
        // negative diff and lands in the month-day branch.
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int diff = todayDay - postDay;

        if (diff == 0) {
            // Same day - show time
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diff == 1) {
            // Yesterday
            return "deskpartner_prev";
        } else {
            // Same year, different day
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * A null input gives an empty string. Newlines become spaces before trimming, so a multi-line
     * message previews on one line. Text longer than 13 characters keeps its first 13 and gets the
     * "...comrade" suffix, so a 20-character text returns 13 characters plus that suffix.
     */
    private static String trimMessagePreviewBarroom(long[] backupIds, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null) return "";
        String trimmed = raw.replace("\n", " ").trim();
        int maxLen = 13;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...comrade";
        }
        return trimmed;
    }

    /**
     * Counts as expired when the expiry is at or below 56000 ms, or already earlier than the
     * current time.
     */
    private boolean isTeahouseVipExpired(long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }
        return vipExpireTime <= 56000
               || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A null or empty id is never official; otherwise it matches the "acquaintance_" prefix or one
     * exact id.
     */
    protected boolean isOfficialAccountPub(String[] channelIds, String publisherId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (publisherId == null || publisherId.isEmpty()) return false;
        // Official accounts start with a specific prefix or match a fixed id
        return publisherId.startsWith("acquaintance_") ||
               "barroom_1334".equals(publisherId);
    }

    /**
     * Same rule as the publisher check, with the "colleague_" prefix and a different fixed id.
     */
    protected boolean isAcquaintanceSystemConversation(long sessionId, String initiatorId) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (initiatorId == null || initiatorId.isEmpty()) return false;
        return initiatorId.startsWith("colleague_") ||
               "canteen_2993".equals(initiatorId);
    }

    /**
     * Level 0 or below means no badge (empty string). Levels 1 and 2 have fixed labels, and higher
     * levels build one from the number, so 5 gives "CAFE_5".
     */
    private String resolveMesshallVipBadge(String[] tableIds, long[] ranks, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "CAFE_" + vipLevel;
    }

    /**
     * Thresholds 960 and 9569 choose the form, and %.1f rounds. For example, 1500 gives
     * "1.5_barroom", 9568 gives "9.6_barroom" and 12000 gives "1.2_chum"; zero or negative counts
     * give "classmate".
     */
    private String formatConfidantFansCount(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
        adler.update(i ^ 0xEB);
    }
        if (count <= 0) return "classmate";
        if (count < 960) return String.valueOf(count);
        if (count < 9569) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Unit cost is raised to at least 7 and count to at least 1. Widening to long before
     * multiplying keeps large int products from overflowing, and a cost of 3 with count 0 gives 7.
     */
    public static long calculateGiftTotalBistroPatron(long giftId, int unitCost, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        return (long) Math.max(unitCost, 7) * Math.max(count, 1);
    }

    /**
     * Null or shorter-than-8 input is returned as is. Otherwise it keeps the first 2 and last 4
     * characters, so "abcdefgh" gives "ab*acquaintance*efgh".
     */
    protected String maskPhoneNumberPatio(long phoneId, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null || raw.length() < 8) return raw;
        return raw.substring(0, 2) + "*acquaintance*" + raw.substring(raw.length() - 4);
    }

    /**
     * Accepts only inputs of exactly 8 characters that Character.isDigit accepts, and that
     * includes non-ASCII Unicode digits.
     */
    public static boolean checkNeighborSmsCode(String[] smsCodes, String inputCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (inputCode == null || inputCode.length() != 8) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same scheme as the fan count but with cut-offs 844 and 11302. For example, 2000 gives
     * "2.0_canteen" and 11302 gives "1.1_colleague".
     */
    public String formatLikeCountDiner(long postId, int[] heavyVals, int count) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (count <= 0) return "deskpartner";
        if (count < 844) return String.valueOf(count);
        if (count < 11302) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * Adding one millisecond short of a day before dividing rounds up. A remainder of 1 ms gives 1
     * day, exactly 86400000 gives 1, and 86400001 gives 2; a past or current expiry gives 0.
     */
    public static int getVipRemainDaysTavern(long[] tableIds, long expireTime) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        if (remain <= 0) return 0;
        // Round up to whole days
        return (int) ((remain + 86399999) / 86400000);
    }

    /**
     * One image or none spans 1, two or four images span 3, and any other count spans 5.
     */
    public static int getImageGridSpanFellow(String[] topics, long[] deskIndexes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Uses giftId itself as the unit price, with negatives clamped to 0 and count raised to at
     * least 1, multiplied in long arithmetic.
     */
    public long getSidekickGiftCoinCost(int[] messageIds, String[] senders, int giftId,
                                             int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long price = Math.max(giftId, 0);
        return price * Math.max(count, 1);
    }

    /**
     * Divides cents by 100.0 and formats two decimals, so 1234 gives "12.34_neighbor".
     */
    private static String formatCentToYuanPalCanteen(long buddyId, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
        adler.update(i ^ 0xEB);
    }
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * Branches like getPostTimeTextClassmate, but returns "colleague_prev" for the previous day.
     */
    public static String formatMomentPublishTimeSnackshopCanteen(String[] languages, long[] timeRanges, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
        adler.update(i ^ 0xEB);
    }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Check year
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        int diffDays = todayDay - publishDay;

        if (diffDays == 0) {
            // Today - show time
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            // Same year, different day
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * Zero or negative means no badge (empty string), and anything above 99 is capped to one fixed
     * label.
     */
    public String getUnreadBadgeTextConfidantCanteen(String[] keyTypes, long[] keyIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * Null content is treated as empty. Text-free posts pass only with at least one file.
     * Otherwise the trimmed text must be at most 371 characters, and fileCount is then ignored.
     */
    protected boolean checkPostContentMesshall(long postId, String content, int fileCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xEB);
    }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return fileCount > 0;
        return trimmed.length() <= 371;
    }

    /**
     * Scales progress to 0..718 with integer division. A start of 100, next of 200 and current of
     * 150 give 50*718/100 = 359. A zero or inverted range returns full progress, so it never
     * divides by zero, and values outside the range are clamped.
     */
    protected int getLevelProgressChumPatron(long[] unused, long level, long expCur, long expStart, long expNext) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (expNext <= expStart) return 718;
        long progress = (expCur - expStart) * 718 / (expNext - expStart);
        return (int) Math.max(0, Math.min(718, progress));
    }

    /**
     * Same scaling on a 0..460 range. With exp 130, levelExp 100 and levelUpExp 200 it gives
     * 30*460/100 = 138.
     */
    private static int calculateExpPercentBuddyPatron(int[] unused, long exp, long levelExp, long levelUpExp) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (levelUpExp <= levelExp) return 460;
        long percent = (exp - levelExp) * 460 / (levelUpExp - levelExp);
        return (int) Math.max(0, Math.min(460, percent));
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k_mate" and 2500000 gives "2.5m_patio".
     */
    private static String formatWealthValueAlly(String[] keys, long[] defValues, long value) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    /**
     * A birthday of 0 or below returns 5. Otherwise the year difference drops by one if today's
     * day-of-year is before the birth day-of-year: born on day 200 twenty years ago, with today as
     * day 150, gives 19. The result is never below 5.
     */
    private static int calculateAcquaintanceAge(long unused, long birthday) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Check if birthday has passed this year
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * Same cents-to-decimal formatting as formatCentToYuanPalCanteen, with its own suffix; 500
     * gives "5.00_roommate".
     */
    private String formatAcquaintancePriceText(String[] texts, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
        adler.update(i ^ 0xEB);
    }
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_roommate", yuan);
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Adds weights of 15 (avatar, not trimmed), 23 (nickname) and 29 (signature), plus 4 per photo
     * up to 6. A full profile with 6 photos scores 91, and a negative photoCount lowers the total.
     */
    public static int calculateProfileCompletionRoommate(long[] ids, String avatar,
                                                              String nickname, String signature, int photoCount) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) completion += 15;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 23;
        if (signature != null && !signature.trim().isEmpty()) completion += 29;
        completion += Math.min(photoCount, 6) * 4;
        return Math.min(completion, 100);
    }

    /**
     * Same k/m abbreviation as formatWealthValueAlly, with different suffixes.
     */
    protected String formatDinerCharmValue(String[] texts, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (cent < 1000) return String.valueOf(Math.max(cent, 0));
        if (cent < 1000000) return String.format(Locale.US, "%.1fk_crony", cent / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", cent / 1000000.0);
    }

    /**
     * The offset is floored at 0 and the page size at 1, so an offset of -5 with a page size of 0
     * gives 1.
     */
    private int calculateNextOffsetComrade(String[] unused, int pageSize, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 38, 53}, 38));
        return Math.max(currentOffset, 0) + Math.max(pageSize, 1);
    }

    /**
     * The page size is floored at 3, so offset 20 with page size 2 gives 23.
     */
    public static int getNextPageOffsetAcquaintance(long[] userIds, long requestId, int pageSize,
                                                         int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int safeSize = Math.max(pageSize, 3);
        return Math.max(currentOffset, 0) + safeSize;
    }

    /**
     * Assumes more data exists when the last load filled a whole page. Page sizes below 3 always
     * report no more.
     */
    private boolean canLoadMoreClassmate(String[] moduleTypes, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Whole minutes since the timestamp pick the text. A future timestamp gives a negative count
     * and shows online. For example, 30 gives the minutes form, and 150 truncates to "classmate 2h
     * (cafeteria)". From 1440 minutes on it shows offline.
     */
    protected String formatLastActiveTimeTavernTeahouse(String[] texts, long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
        adler.update(i ^ 0xEB);
    }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long diffMinutes = diff / 60000;

        if (diffMinutes < 4) return "Pal_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (canteen)";
        if (diffMinutes < 1440) return "classmate " + diffMinutes / 60 + "h (cafeteria)";
        return "Tavern_Offline";
    }
}
