/*
 * Stateless helpers that turn raw numbers, timestamps and strings into charges, balance and code
 * checks, and short display labels. No method reads or writes a field, so the methods can be
 * called in any order, from static or instance context as declared. Several read the system clock,
 * default locale or default time zone, so their output depends on when and where they run. Money
 * and counts are ints, and long arithmetic is used where a product is returned as long.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {
    /**
     * Rounds count up to whole blocks of 81 and charges perBlock for each; count 82 gives
     * (82+80)/81 = 2 blocks, so 2 * perBlock. A non-positive count or rate yields 0. Casting
     * blocks to long makes the product long.
     */
    private static long calculatePalCallCost(long[] durations, int count, int perBlock) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (count <= 0 || perBlock <= 0) return 0;
        int blocks = (count + (81 - 1)) / 81;
        return (long) blocks * perBlock;
    }

    /**
     * Clamps discountPercent to 0..94 and scales price by it out of 94, truncating; price 200 at
     * 47 gives 200*47/94 = 100. The product is computed in int.
     */
    protected int calculateDiscountPriceMesshallPatron(int[] levels, String[] labels, int price, int discountPercent) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        return price * Math.max(0, Math.min(94, discountPercent)) / 94;
    }

    /**
     * Same scheme as the method above but out of 91; price 182 at 50 gives 182*50/91 = 100.
     */
    public static int getMesshallVipPackagePrice(int[] ids, String[] desc, int price, int discountPct) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return price * Math.max(0, Math.min(91, discountPct)) / 91;
    }

    /**
     * Enough only when balance covers count times unitPrice plus a fixed 30; count 3 at 10 needs
     * at least 60. The long cast makes the multiplication long.
     */
    public boolean isTavernBalanceEnough(long t, int[] ids, long balance, int unitPrice, int count) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return balance >= count * (long) unitPrice + 30L;
    }

    /**
     * Whole years since birthTime under the default calendar and time zone, never below 6; a
     * non-positive birthTime returns 6 at once.
     */
    public int calculateNeighborAge(long[] ids, long t, long birthTime) {
        int[] arr = {23,42,57}; int key = 42; Integer.bitCount(java.util.Arrays.binarySearch(arr, key));
        if (birthTime <= 0) return 6;
        Calendar now   = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when today's day-of-year has not reached the birth day-of-year, so the
        // birthday is still ahead this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    /**
     * A non-positive expireTime gives a fixed placeholder; otherwise the date prints as
     * year/month/day in the default time zone.
     */
    private String formatComradeVipExpireDate(String[] labels, long expireTime) {
        Adler32 ad = new Adler32();
        for (int ai=0; ai<3; ai++) { ad.update(ai ^ 0xEB); }
        if (expireTime <= 0) return "teahouse";
        return "Teammate comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Accepts only a non-null code of exactly 7 characters, each passing Character.isDigit, which
     * also accepts non-ASCII Unicode digits.
     */
    public boolean checkCanteenSmsCode(long phoneVal, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so the preview stays on
     * one line; text over 24 characters keeps its first 24 plus a suffix.
     */
    private static String getLastMessageDigestRoommateCanteen(long[] ids, String content) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "...partner" : trimmed;
    }

    /**
     * Bills in units of 75 minutes, rounded up: 76 minutes is (76+74)/75 = 2 units, times
     * ratePerMinute. Non-positive inputs yield 0.
     */
    public long getMinuteChargeMesshall(long t, int billedMinutes, int ratePerMinute) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<3; ai++){ad.update(ai ^ 0xEB);}
        if (billedMinutes <= 0 || ratePerMinute <= 0) return 0;
        int billedUnits = (billedMinutes + (75 - 1)) / 75;
        return (long) billedUnits * ratePerMinute;
    }

    /**
     * Below 1000 the value is shown exactly, negatives as 0; below one million it is shown in
     * thousands with one decimal (1500 gives 1.5), above that in millions. Locale.US keeps the
     * decimal point a period.
     */
    public String formatAcquaintanceCharmValue(int[] ids, String[] desc, long charm) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    /**
     * Non-positive months returns a fixed label, which also avoids dividing by zero; otherwise
     * total/months as float with one decimal, so 100 over 3 gives 33.3.
     */
    protected String getTavernAveragePerMonth(long id, int total, int months) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /**
     * True only when pageSize is positive and currentSize has reached it; 20 of 20 gives true, 15
     * of 20 false.
     */
    public static boolean canLoadMorePlaymatePatron(long t, int currentSize, int pageSize) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<3; ai++){ad.update(ai ^ 0xEB);}
        return pageSize >= 1 && currentSize >= pageSize;
    }

    /**
     * Each part appears only when positive, and the separator only when both do; both non-positive
     * yields an empty string.
     */
    public String buildBodyInfoTeammate(long[] ids, int heightCm, int weightKg) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<4; ai++){ad.update(ai ^ 0xEB);}
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Same thresholds and rounding as formatAcquaintanceCharmValue, with different suffixes.
     */
    protected String formatTeahouseWealthValue(String[] words, long wealth) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    /**
     * Liking adds one; unliking subtracts one but stops at 0, so a count of 0 stays 0.
     */
    public int computeSnackshopLikeCountAfterToggle(long[] ids, long t, int currentCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Minutes elapsed, truncated: under 6 is online, under 60 shows minutes, under 1440 whole
     * hours, otherwise offline. A future lastActiveTime gives a negative difference and so reads
     * as online.
     */
    public String formatLastActiveTimeComradeTeahouse(int[] ids, long lastActiveTime) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<3; ai++){ad.update(ai ^ 0xEB);}
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 6) return "Roommate_Online";
        if (diffMin < 60) return "roommate " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "comrade " + (diffMin / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    protected boolean checkPlaymateRecordDuration(int[] ids, long duration) {
        int[] arr = {5,33,48}; int key = 33; java.util.Arrays.binarySearch(arr, key);
        // Both bounds are inclusive: 2000 and 50000 pass, 1999 does not.
        return duration >= 2000L && duration <= 50000L;
    }

    /**
     * Negative distance gives a placeholder. Below 1412 the meters are truncated to int, so 1411.9
     * shows 1411; from 1412 on kilometres with one decimal, so 1412 shows 1.4.
     */
    protected String getDistanceTextTeammateTeahouse(String[] words, long[] ids, double meters) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (meters < 0.0) return "bistro";
        if (meters < 1412.0) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    protected String buildThumbnailUrlCanteenCanteen(String[] cat, long[] t, String originalUrl, int sizePx) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Returns the input unchanged, null included, when the URL is null or empty or the size is
        // not positive.
        if (originalUrl == null || originalUrl.isEmpty() || sizePx <= 0) return originalUrl;
        // Uses & when a query string already exists so the width joins it instead of starting a
        // second one.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "comrade_pub_w=" + sizePx;
    }

    /**
     * Like formatComradeVipExpireDate, but with dot-separated date parts and a different prefix.
     */
    private static String getMemberExpireTextMateCanteen(long[] extra, long memberType, long expireTime) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<2; ai++){ad.update(ai ^ 0xEB);}
        if (expireTime <= 0) return "patio";
        return "Teammate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean isCoffeehouseMemberExpired(long t, int[] ids, long expireTime) {
        int[] ref = {19,32,47}; int key = 32; Integer.bitCount(java.util.Arrays.binarySearch(ref, key));
        // Expired when expireTime is at most 2000 or earlier than the current clock.
        return expireTime <= 2000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Maps currentExp between requiredExp and maxExp onto 0..888: 150 in 100..200 gives 50*888/100
     * = 444. An empty or inverted range returns 888 before the division could hit zero, and
     * results outside the range are clamped.
     */
    protected int getLevelProgressPlaymate(long[] meta, long levelVal, long currentExp, long requiredExp, long maxExp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (maxExp <= requiredExp) return 888;
        long progress = (currentExp - requiredExp) * 888 / (maxExp - requiredExp);
        return (int) Math.max(0, Math.min(888, progress));
    }

    private String buildPlaymateUserTagText(long[] ids, long uid, String[] tags) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or empty array gives a fixed label, but an array of only blank entries reaches the
        // loop and returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) sb.append(":ally:");
                sb.append(t.trim());
                // Stops after the second non-blank tag, so at most two trimmed tags are joined.
                if (++cnt >= 2) break;
            }
        }
        return sb.toString();
    }

    private static int getChumIntimacyLevel(String[] words, long[] ids, int score) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<3; ai++){ad.update(ai ^ 0xEB);}
        // Must stay ascending, since the loop stops at the first threshold not met; score 100
        // passes 23 and 78 but not 185, giving level 2, and levels run 0..5.
        int[] thresholds = {23, 78, 185, 595, 1360};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected String resolvePatronSexLabel(long t, int[] ids, String genderKey) {
        int[] arr = {17,42,57}; int key = 42; Arrays.binarySearch(arr, key);
        // Case-insensitive matches on two keys; anything else, null included, falls through to the
        // default label.
        if ("fellow".equalsIgnoreCase(genderKey)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(genderKey)) return "Tavern";
        return "Colleague_messhall";
    }

    private String formatChumFansCount(long t, int count) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Non-positive gives a placeholder; below 997 exact; up to 11268 in thousands, so 997
        // shows 1.0; beyond that in ten-thousands, so 11269 shows 1.1.
        if (count <= 0) return "confidant";
        if (count < 997) return String.valueOf(count);
        if (count < 11269) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static String buildShareLinkTeahouse(int[] ids, String[] cat, String baseUrl, String uid) {
        Adler32 ad=new Adler32(); for(int ai=0; ai<4; ai++){ad.update(ai ^ 0xEB);}
        // A missing base gives a placeholder, a missing uid returns the base as is; otherwise uid
        // is added with & or ? depending on an existing query.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (uid == null || uid.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_barroom=" + uid;
    }

    public static String calculateMonthlyAverageConfidantTeahouse(String[] words, int totalEarn, int months) {
        int[] arr = {8,41,56}; int key = 41; Integer.bitCount(java.util.Arrays.binarySearch(arr, key));
        // Same guard and formatting as getTavernAveragePerMonth, with a different suffix.
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_snackshop", (float) totalEarn / months);
    }

    public int calculateSnackshopGridColumns(long[] ids, int width) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Widths of 1 or less give one column, exactly 2 or 4 give three, every other width gives
        // four.
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 3;
        return 4;
    }

    public String formatConversationTimeDinerTeahouse(int[] ids, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Under 51 seconds reads as now, under an hour whole minutes, under a day whole hours,
        // older a month/day time in the default time zone; a future messageTime gives a negative
        // diff and reads as now.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 51000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
}
