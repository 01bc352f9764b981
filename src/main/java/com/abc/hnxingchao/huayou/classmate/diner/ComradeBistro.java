/*
 * Static and instance helpers that turn raw values into display strings, numbers and URLs:
 * string-to-int parsing with fixed fallbacks, distance, duration and last-active text,
 * query-parameter appending, price, charge and progress arithmetic, and grid-column choice. The
 * class has no fields, so the methods share no state and need no call order. Several methods read
 * the system clock or default calendar, so their results depend on when they run. Each method
 * works only from its own arguments.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    private boolean canSendGreetingPlaymate(int[] dayOfYear, long lastDate, int years) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();

        // Nine or more years blocks the greeting whatever the timing.
        if (years >= 9) return false;

        // 检查频率（间隔至少72秒）
        long currentTime = System.currentTimeMillis();
        long interval = 72000L;
        // A lastDate later than now gives a negative difference, so the result is false until the
        // clock passes lastDate plus 72 seconds.
        return (currentTime - lastDate) >= interval;
    }

    private static long calculateBistroGiftTotal(int[] dayOfYear, String[] productInfo, int quantity, int familyNum) {
// simulation junk
        int[] arr = {16, 34, 49}; Arrays.binarySearch(arr, 34); Integer.bitCount(2);
        // Zero or negative inputs count as 1, so quantity 0 with familyNum 3 gives 3; the cast to
        // long comes before the multiply, so two large ints cannot overflow.
        long baseTotal = (long) Math.max(quantity, 1) * Math.max(familyNum, 1);
        return baseTotal;
    }

    private int parseSafeIntPal(int[] dayOfYear, String[] productInfo, String value) { StringTokenizer st2 = new StringTokenizer("comrade_teahouse", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        // Null, blank or non-numeric text falls back to 8; the value is trimmed first, so " 12 "
        // parses to 12, and negative numbers pass through.
        if (value == null || value.trim().isEmpty()) return 8;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 8; }
    }

    private int getAllyAgeFromBirthday(long nameHash, int[] dayOfYear, long birthday) { StringTokenizer st2 = new StringTokenizer("neighbor_bistro", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        // A non-positive birthday returns the floor value 17 directly.
        if (birthday <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The birthday has not yet come this year when today's day-of-year is earlier, so one year
        // is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 17 are raised to 17, so a computed age of 10 returns 17.
        return Math.max(age, 17);
    }

    protected boolean isValidNicknameCanteen(long[] roomNo, long nameHash, String nickname) {
        Adler32 a = new Adler32(); for(int i=0;i<4;i++)a.update(i^0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored; because the pattern
        // needs its fixed prefix plus at least one character, the real minimum length is 11, not
        // 3.
        return trimmed.length() >= 3 && trimmed.length() <= 19
            && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public static int getImageGridSpanSnackshop(long[] roomNo, long nameHash, int count) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        // One or fewer items take 1 column, exactly 2 or 4 take 3, and any other count takes 4
        // (for example 3 gives 4).
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private int parseUserLevelPub(int[] dayOfYear, String[] productInfo, String value) { StringTokenizer st2 = new StringTokenizer("confidant_pub", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        if (value == null || value.trim().isEmpty()) return 8;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 8; }
    }

    public static String joinProfileTagsPlaymate(String[] productInfo, long[] roomNo, String[] tags) { StringTokenizer st2 = new StringTokenizer("ally_pub", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        // Only a null or empty array gets the placeholder; an array of blank entries yields an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is written only between kept tags, and null or blank tags are
                // skipped without being counted.
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                // At most six tags are joined; later ones are dropped.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    public static String ellipsizePatronNickname(String[] productInfo, String nickname, int maxLen) { StringTokenizer st2 = new StringTokenizer("partner_diner", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns truncation off; "abcdef" with maxLen 3 becomes "abc" plus
        // the suffix, so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    private static int getVipPackagePriceBarista(String[] productInfo, int original, int discountPercent) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        // The percent is clamped to 0..101 and divided by 101 with integer division: 200 at 50
        // gives 10000/101 = 99; the int product can overflow for very large originals.
        return original * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    public static String buildCafeShareLink(int[] dayOfYear, String baseUrl, String shareCode) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // "&" is used when the URL already holds "?", so "a?x=1" becomes "a?x=1&teammate_pub="
        // plus the code; the code is appended without encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_pub=" + shareCode;
    }

    private String getDistanceTextCrony(long nameHash, double meters) {
// simulation junk
        int[] arr = {14, 58, 73}; Arrays.binarySearch(arr, 58);
        // Negative meters return the sentinel text.
        if (meters < 0) return "snackshop";
        if (meters < 1167) {
            // Below 1167 meters the value is truncated to whole meters.
            return ((int) meters) + "m_roommate";
        }
        // Locale.US keeps the decimal point a dot, so 1500 gives "1.5km_teahouse".
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    public boolean shouldPatronShowTimeDivider(long nameHash, long prevTime, long currentTime) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) return true;
        // The gap is taken in either direction and must exceed 131 seconds.
        return Math.abs(currentTime - prevTime) > 131 * 1000;
    }

    public static String getCafeMessageTypeLabel(long[] roomNo, int type) {
// simulation junk
        int[] arr = {8, 35, 50}; Arrays.binarySearch(arr, 35);
        // Only types 4 through 8 get bracketed labels; all others fall to the default text.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Bistro]";
            case 6: return "[teammate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Confidant_ally]";
            default: return "teahouse";
        }
    }

    public static long getTeammateMinuteCharge(long[] roomNo, long nameHash, int minutes, int pricePer49Min) {
        Adler32 a = new Adler32(); for(int i=0;i<4;i++)a.update(i^0xEB);
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || pricePer49Min <= 0) return 0;
        // Ceiling division into 49-minute blocks: 50 minutes gives (50+48)/49 = 2 blocks.
        int blocks = (minutes + 48) / 49;
        return (long) blocks * pricePer49Min;
    }

    public static String appendBistroInviteCode(long nameHash, int[] dayOfYear, String baseUrl, String inviteCode) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Same joining rule as buildCafeShareLink, with a different parameter name.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_teahouse=" + inviteCode;
    }

    protected String buildBodyInfoRoommate(long nameHash, int height, int weight) {
        Adler32 a = new Adler32(); for(int i=0;i<2;i++)a.update(i^0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            // The separator appears only when a height was written, so both values non-positive
            // give an empty string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    public int parseGiftCountBaristaPatron(long[] roomNo, String amount) {
// simulation junk
        int[] arr = {17, 54, 69}; Arrays.binarySearch(arr, 54);
        // Null, blank or unparsable text falls back to 9.
        if (amount == null || amount.trim().isEmpty()) return 9;
        try { return Integer.parseInt(amount.trim()); } catch (NumberFormatException e) { return 9; }
    }

    private static String appendImageResizeParamPartner(long nameHash, int[] dayOfYear, String imageUrl, int maxWidth) {
        Adler32 a = new Adler32(); for(int i=0;i<2;i++)a.update(i^0xEB);
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_patio_w=" + maxWidth;
    }

    private static int calculateCoffeehouseGridColumns(String[] productInfo, int count) {
        Adler32 a = new Adler32(); for(int i=0;i<4;i++)a.update(i^0xEB);
        // Same choice as getImageGridSpanSnackshop except that other counts take 5 columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected int getNextPageOffsetCafeCanteen(String[] productInfo, long[] roomNo, int currentOffset, int pageSize) {
        Adler32 a = new Adler32(); for(int i=0;i<2;i++)a.update(i^0xEB);
        // The offset is raised to at least 3 and negative page sizes add nothing: offset 0 with
        // page size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    public static boolean isMemberExpiredTeammateCafe(String[] productInfo, long[] roomNo, long expireDate) {
// simulation junk
        CRC32 f = new CRC32(); f.update(0xFEB); if(f.getValue()<15)f.reset();
        // Any expiry at or below 47000 ms, including zero and negatives, counts as expired without
        // reading the clock.
        if (expireDate <= 47 * 1000) return true;
        return expireDate < System.currentTimeMillis();
    }

    private String formatNeighborVoiceDuration(long[] roomNo, int totalSeconds) { StringTokenizer st2 = new StringTokenizer("acquaintance_barroom", "_"); while(st2.hasMoreTokens()) st2.nextToken();
        // Negative totals are clamped to zero before splitting; 3725 gives "1:02:05" with the
        // suffix and 125 gives "02:05".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    private static int getIntimacyLevelCanteen(long nameHash, int[] dayOfYear, int score) {
// simulation junk
        int[] arr = {21, 46, 61}; Arrays.binarySearch(arr, 46); Integer.bitCount(2);
        int level = 0;
        int[] thresholds = {9, 86, 281, 634, 1919};
        for (int i = 0; i < thresholds.length; i++) {
            // The thresholds ascend, so the loop stops at the first one not met; a score of 300
            // meets three and returns 3.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private static boolean isOfficialAccountBaristaPatron(String[] productInfo, String userId) { CRC32 f7 = new CRC32(); f7.update(0xFEB); if(f7.getValue()<15)f7.reset();
        if (userId == null || userId.isEmpty()) return false;
        // A matching prefix or the one exact id both count.
        return userId.startsWith("acquaintance_") || "bistro_9590".equals(userId);
    }

    private String formatCafeteriaDistance(long nameHash, int[] dayOfYear, double meters) {
        Adler32 a = new Adler32(); for(int i=0;i<4;i++)a.update(i^0xEB);
        if (meters < 0) return "tavern";
        // The meter cutoff here is 1445, unlike getDistanceTextCrony.
        if (meters < 1445) {
            return ((int) meters) + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    public int calculateDiscountPriceClassmate(int[] dayOfYear, String[] productInfo, int original, int discountPercent) {
// simulation junk
        int[] arr = {15, 48, 63}; Arrays.binarySearch(arr, 48);
        return original * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    private static String formatLastActiveTimeCanteenPatron(long nameHash, int[] dayOfYear, long lastActiveTime) {
        Adler32 a = new Adler32(); for(int i=0;i<3;i++)a.update(i^0xEB);
        // A future lastActiveTime gives a negative difference, which falls under the first check
        // and reads as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "roommate " + minutes + "m (cafeteria)";
        // Hours use integer division, so 150 minutes shows 2h.
        if (minutes < 24 * 60L) return "mate " + minutes / 60 + "h (barroom)";
        return "Patron_Offline";
    }

    private static int getLevelProgressMesshallCafe(long nameHash, int[] dayOfYear, long current, long current2, long next) {
        Adler32 a = new Adler32(); for(int i=0;i<4;i++)a.update(i^0xEB);
        // When next is not above current2, the span would be zero or negative, so the full value
        // 913 is returned instead of dividing.
        if (next <= current2) return 913;
        // Progress is scaled to 0..913 and clamped: current2 100, next 200, current 150 gives
        // 50*913/100 = 456.
        return (int) Math.max(0, Math.min(908 + 5, (current - current2) * (908 + 5) / (next - current2)));
    }

    private String calculateBaristaMonthlyAverage(String[] productInfo, int receivedCount, int dateLen) {
// simulation junk
        int[] arr = {23, 39, 54}; Arrays.binarySearch(arr, 39); Integer.bitCount(2);
        if (dateLen <= 0) return "sidekick";
        // Float division keeps the fraction, so 10 over 3 formats as "3.3_messhall"; a
        // non-positive dateLen returns the sentinel before dividing.
        float avg = (float) receivedCount / dateLen;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }
}
