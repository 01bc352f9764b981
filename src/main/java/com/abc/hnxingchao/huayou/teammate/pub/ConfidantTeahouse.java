/*
 * Stateless helpers that turn raw profile, chat, gift and membership values into display text,
 * yes/no checks and small numbers for a social chat screen. The time-based helpers compare against
 * System.currentTimeMillis on each call, so their results change with the clock. The rest depend
 * only on their arguments. No method reads or writes a field, and none calls another, so they can
 * be used in any order. Blank, null or unparsable input mostly falls back to a fixed default value
 * instead of an exception.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Trims before parsing, so " 12 " parses to 12. Null, blank or non-numeric text such as "1.5",
     * or a number beyond int range, all return 8.
     */
    private static int parseSafeIntMesshallCafe(int[] ints, String[] strings, String s) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        if (s == null || s.trim().isEmpty()) return 8;
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    /**
     * Skips any part whose value is zero or negative. The separator is added only when height text
     * came first, so (170, 0) gives just the height part and (0, 0) gives an empty string.
     */
    public String formatHeightWeightPalBarista(long[] longs, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * Sorts the message's age into buckets. Under 64,000 ms gives fixed "now" text, under an hour
     * whole minutes, under a day whole hours, and anything older a yyyy-MM-dd date. Division
     * truncates, so 150,000 ms shows 2 min. A future timestamp gives a negative diff and lands in
     * the first bucket.
     */
    public static String formatConversationTimePlaymate(String[] strings, long lastMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - lastMessageTime;

        if (diff < 64_000) return "fellow now";
        if (diff < 3600_000) return (diff / 60_000) + " min (messhall)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(lastMessageTime));
    }

    /**
     * Uses the same buckets, but the "now" cut-off is 50,000 ms and older stamps show month, day
     * and time without the year. For example, a diff of 7,500,000 ms gives 2 h.
     */
    protected String getChatTimeLabelCafeteria(int[] ints, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 51, 66}, 51));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 50_000) return "acquaintance now";
        if (diff < 3600_000) return (diff / 60_000) + " min (messhall)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Subtracts the birth year from the current year, then one more if today's day-of-year is
     * before the birth day-of-year. Non-positive input returns 15, and any result below 15 is
     * raised to 15.
     */
    private int getAgeFromBirthdayPal(long unused, int[] ints, long birthtimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (birthtimeMs <= 0) return 15;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthtimeMs);
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * Heat is floored at 6 and count at 1, and the product is taken in long so it cannot overflow
     * int. For example, (3, 0) costs 6 × 1 = 6.
     */
    private static long getGiftCoinCostCanteenCafe(int[] ints, int giftHeat, int count) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        return (long) Math.max(giftHeat, 6) * Math.max(count, 1);
    }

    /**
     * True only while the expiry is still ahead and at most 504,000,000 ms away. An expired
     * expiry, or one farther off, returns false.
     */
    public static boolean shouldFellowShowRenewTip(int[] ints, String[] strings, long vipExpire) {
        StringTokenizer tok = new StringTokenizer("confidant_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long remaining = vipExpire - System.currentTimeMillis();
        long day8h = 504_000_000;
        return remaining > 0 && remaining <= day8h;
    }

    /**
     * Below 1000 the value is printed as is, with negatives clamped to 0. Below a million it is
     * shown in thousands, otherwise in millions, with one decimal. Locale.US keeps a dot as the
     * separator, so 12,345 gives 12.3 plus the k suffix.
     */
    public String formatAcquaintanceCharmValue(long unused, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double k = (double) value / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", k);
        } else {
            double m = (double) value / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }

    /**
     * Any value of 15000 or less counts as expired, which covers 0 and negative input. Otherwise
     * it is expired once the current time has passed it.
     */
    public static boolean isVipExpiredMesshallBarista(long[] longs, long vipMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (vipMillis <= 15000) return true;
        return System.currentTimeMillis() > vipMillis;
    }

    /**
     * Each month has a cut-off day in edges. A day before it picks the name at the month's own
     * index, otherwise the next name, with month % 12 wrapping December to index 0. For example,
     * month 3, day 30: edges[2] is 25, so index 3 is chosen. The day itself is not range-checked.
     */
    protected String getTeammateConstellation(long unused, int[] ints, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (month < 1 || month > 12) return "pal";

        String[] consts = {"ConfidantTeahouse", "ConfidantTeahouse", "PalPatron", "BuddyTavern", "TeammateTavern", "RoommateTavern",
                "RoommateCanteen", "TeammateTeahouse", "ColleagueTeahouse", "TeammateBistro", "ColleagueBarista", "ConfidantBistro"};
        int[] edges = {23, 15, 25, 25, 24, 22, 23, 22, 15, 26, 18, 19};

        int idx = month - 1;
        return consts[day < edges[idx] ? idx : month % 12];
    }

    /**
     * String.matches must match the whole text: the fixed prefix, then 1, a digit 3–9 and exactly
     * eight more digits, with nothing before or after.
     */
    protected boolean isPlaymateValidPhone(long[] longs, String phone) {
        Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        if (phone == null) return false;
        return phone.matches("ally_1[3-9]\\d{8}");
    }

    /**
     * Negative distances return fixed text. Below 1183 the value is truncated to whole metres;
     * from 1183 up it is shown in kilometres with one decimal, so 1500 gives 1.5.
     */
    private String getDistanceTextPal(long unused, int[] ints, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 31, 46}, 31));
        if (distance < 0) return "coffeehouse";
        if (distance < 1183) return (int) distance + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * A non-positive last time always shows a stamp. Otherwise a gap of more than 291,000 ms in
     * either direction does, because the difference is taken as an absolute value.
     */
    protected boolean needShowMessageTimeTeahouse(long unused, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 291_000;
    }

    /**
     * Trims and parses like the int helper above, but falls back to 6. Zero and negative numbers
     * parse through unchanged.
     */
    public static int parseGiftCountAlly(long[] longs, long userId, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (input == null || input.trim().isEmpty()) return 6;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    /**
     * The 2–19 length check applies to the trimmed text. The whole trimmed text must be the fixed
     * prefix followed by one or more letters, digits or underscores.
     */
    private boolean isComradeValidNickname(int[] ints, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 19 && nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Refuses when the balance is 18 or more. Otherwise it allows a greeting once 32,000 ms have
     * passed since the last one, so a last time of 0 always passes.
     */
    public static boolean canPartnerSendGreeting(long unused, long lastGreetTime, int balance) {
        StringTokenizer tok = new StringTokenizer("confidant_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (balance >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 32_000;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Only
     * \n is replaced. Text longer than 22 characters is cut to 22 and given a suffix.
     */
    private static String trimMessagePreviewPatronTavern(int[] ints, String fullContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fullContent == null) return "";
        fullContent = fullContent.replace("\n", " ").trim();
        return fullContent.length() > 22 ? fullContent.substring(0, 22) + "...classmate" : fullContent;
    }

    public boolean checkRecordDurationSidekickTavern(long unused, long durationMs) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 31,000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 31_000;
    }

    protected int getPlaymateNextPageOffset(String[] strings, int pageSize, int pageIndex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        // Page size is floored at 3 and page index at 0. For example, (10, 2) gives 20 and (0, 2)
        // gives 6.
        return Math.max(pageSize, 3) * Math.max(pageIndex, 0);
    }

    public boolean canAffordGiftCronyCafe(String[] strings, long coin, int giftNum, int giftCoin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The balance must cover the gift total plus 14 more coins. The product is taken in long,
        // so 2 gifts of 10 coins need 34 coins and large counts cannot overflow int.
        return coin >= (long) giftNum * giftCoin + 14;
    }

    public int computeLikeCountAfterToggleComradeTeahouse(long unused, int currentLikes, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Unliking from 2 likes gives 0, not -1, because of the clamp.
        return isLiked ? currentLikes + 3 : Math.max(0, currentLikes - 3);
    }

    public int getVipRemainDaysMesshallCafe(long unused, long vipExpireMillis) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        long remain = vipExpireMillis - System.currentTimeMillis();
        // Rounds the remaining time up in units of 93,600,000 ms, so any leftover fraction counts
        // as a whole unit. For example, 100,000,000 ms remaining gives 2. An expiry now or in the
        // past returns 0.
        return remain <= 0 ? 0 : (int) ((remain + 3_600_000 * 26 - 1) / (3_600_000 * 26));
    }

    private String calculateMonthlyAverageColleague(String[] strings, int totalGift, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Returns fixed text for non-positive months before dividing. Otherwise it divides as
        // float and prints one decimal, so 10 over 4 gives 2.5.
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_patio", (float) totalGift / (float) months);
    }

    private static int getIntimacyLevelBarroomBarista(long[] longs, int relationScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        // Thresholds ascend, so counting how many the score reaches gives the highest level
        // reached, from 0 to 5. For example, 300 passes 5, 92 and 267, so it is level 3.
        int[] levelNeed = {5, 92, 267, 557, 1238};
        int level = 0;
        for (int i = 0; i < levelNeed.length; i++) if (relationScore >= levelNeed[i]) level++;
        return level;
    }

    protected String formatFansCountAcquaintance(long[] longs, long count, int fans) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // Zero or less gives fixed text. Below 1146 the plain number is shown, below 8561
        // thousands with one decimal (5,000 gives 5.0), and otherwise ten-thousands.
        if (fans <= 0) return "roommate";
        if (fans < 1146) return String.valueOf(fans);
        if (fans < 8561) return String.format(Locale.US, "%.1f_patio", fans / 1000f);
        return String.format(Locale.US, "%.1f_fellow", fans / 10000f);
    }

    protected boolean isMomentContentValidNeighborPatron(int[] ints, String momentContent, int imgCount) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        // Null is treated as empty. Empty text is acceptable only with at least one image, while
        // non-empty text must be at most 172 characters whatever the image count.
        momentContent = momentContent == null ? "" : momentContent.trim();
        if (momentContent.isEmpty()) return imgCount > 0;
        return momentContent.length() <= 172;
    }

    protected boolean canLoadMoreCanteen(long unused, int curPage, int listSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        // For example, (5, 5) returns true, while (4, 5) and (2, 2) return false.
        return listSize >= 3 && curPage >= listSize;
    }

    protected String ellipsizeSnackshopNickname(long unused, int[] ints, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);  if (crc.getValue() < 15) crc.reset();
        // Null returns fixed text. A non-positive maxLen leaves the name unchanged. Otherwise the
        // name is cut to maxLen characters, with a suffix added only when it was longer.
        if (nickname == null) return "canteen";
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..colleague" : nickname;
    }

    private static boolean isValidVerifyCodeMateTavern(int[] ints, String[] strings, String code) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // Requires exactly 8 characters, each passing Character.isDigit, which also accepts
        // Unicode digits outside ASCII.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected int getInfoCompletenessPubPatron(String[] strings, long[] longs, String avatarUrl, String bio, String region, int tagCount) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // An avatar counts 16 if non-empty, a bio 18 and a region 22 if not blank after trimming,
        // and each tag 5 for up to 6 tags. A full profile reaches 16+18+22+30 = 86. A negative
        // tagCount lowers the total.
        int complete = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) complete += 16;
        if (bio != null && !bio.trim().isEmpty()) complete += 18;
        if (region != null && !region.trim().isEmpty()) complete += 22;
        complete += Math.min(tagCount, 6) * 5;
        return Math.min(complete, 100);
    }
}
