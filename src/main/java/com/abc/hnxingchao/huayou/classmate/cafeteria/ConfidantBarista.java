/*
 * Independent helpers that turn raw values into display text or into simple numeric and yes/no
 * answers. They mask a phone number, format durations, publish times, counts, prices and wealth
 * values, map level or type codes to labels, shorten message previews, and check codes, durations
 * and send limits. The class has no fields, so the methods share no state and can be called in any
 * order. Most methods read only their arguments; the time-based ones also read the system clock,
 * and the date formatters use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {
    /**
     * Keeps the first two and last four characters around a fixed marker, so "12345678901" becomes
     * "12*roommate*8901". Null and strings shorter than 8 characters come back unchanged, which
     * keeps the two kept ends from overlapping.
     */
    private static String maskPhoneNumberBistroCanteen(long timestamp, int[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Adds fixed points per filled field: nickname 26, city 23, bio 24, plus 5 per tag for at most
     * 7 tags. The full total is 108, which the final clamp cuts to 100. City and bio are trimmed
     * before the check but nickname is not, so a blank nickname still scores. A negative tagCount
     * lowers the score. Example: a nickname and 3 tags give 26 + 15 = 41.
     */
    protected int getRoommateInfoCompleteness(String[] names, long[] ids, String nickname, String city, String bio, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (city != null && !city.trim().isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        score += Math.min(tagCount, 7) * 5;
        return Math.min(score, 100);
    }

    private static String formatVoiceDurationNeighbor(long timestamp, int secondsTotal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as zero seconds. For example, 3725 gives "1:02:05_teammate"
        // and 65 gives "01:05_teahouse". Hours are not padded or capped.
        int safeSeconds = Math.max(secondsTotal, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    private int updateAllyPraiseCount(long timestamp, int praiseCount, boolean liked) {
        int[] weights = {24, 43, 58};
        Arrays.binarySearch(weights, 43);
        // A like adds 3. An unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        if (liked) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    public String formatMomentPublishTimeSnackshopBistro(long[] ids, long timestampMillis) {
        String tag = "classmate_bistro";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestampMillis);
        // The year is compared first, so a post from Dec 31 viewed on Jan 1 gets the full date
        // rather than the previous-day text. Both calendars use the default time zone.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        // A publish time later in the same year gives a negative difference and falls through to
        // the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        if (dayDiff == 1) return "classmate_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishTime.getTime());
    }

    public static String resolveVipBadgeRoommate(String[] names, long[] ids, int vipLevel) {
        int[] weights = {11, 32, 47};
        Arrays.binarySearch(weights, 32);
        // Zero or negative levels give an empty badge, and levels above 2 embed the number, so
        // level 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    private static String getMemberExpireTextConfidant(long[] ids, long userId, long vipExpireAt) {
        String tag = "crony_snackshop";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative expiry returns a fixed placeholder. Otherwise the value is read as
        // epoch milliseconds and formatted as a yyyy/MM/dd date in the default time zone.
        if (vipExpireAt <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague fellow: " + sdf.format(new Date(vipExpireAt));
    }

    public boolean checkRecordDurationBarista(String[] names, long[] ids, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 83000 ms pass.
        return durationMs >= 1000 && durationMs <= 83000;
    }

    private static String calculateMonthlyAveragePatron(int[] values, int totalAmount, int month) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The month guard avoids division by zero. For example, 1000 over 3 months gives
        // "333.3_patio", because float division is rounded to one decimal.
        if (month <= 0) return "crony";
        float average = (float) totalAmount / month;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    public static boolean checkSmsCodeNeighborTeahouse(long timestamp, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Requires exactly four characters, each accepted by Character.isDigit. That method also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int parseGiftCountPatron(int[] values, String input) {
        int[] weights = {9, 35, 50};
        Arrays.binarySearch(weights, 35);
        // A blank or non-numeric input falls back to 5. Surrounding spaces are trimmed before
        // parsing, and a negative value such as "-2" is returned as -2.
        if (input == null || input.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private int computeLikeCountAfterToggleMateTavern(int[] values, int likeCount, boolean isLike) {
        String tag = "confidant_teahouse";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds 2. An unlike subtracts 2 and is floored at 0.
        if (isLike) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    private int calculateCanteenExpPercent(long levelName, long currentExp, long currentLevelExp, long nextLevelExp) {
        String tag = "ally_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The scale runs from 0 to 994, not 0 to 100. When the next level threshold is not above
        // the current one, the full value is returned, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 994;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Worked example: level start 100, next level 200, current 150 gives 50 * 994 / 100 = 497.
        // Progress below the level start clamps to 0.
        return (int) Math.max(0, Math.min(994, progress * 994 / total));
    }

    public int getVipPackagePriceSnackshopBarista(String[] names, long[] ids, int originPrice, int discountPercent) {
        int[] weights = {9, 44, 59};
        Arrays.binarySearch(weights, 44);
        // The discount is clamped to 0..102 and divided by 102, so 102 keeps the full price and 51
        // halves it. For example, 1000 at 51 gives 500, with integer division truncating.
        int safeDiscount = Math.max(0, Math.min(102, discountPercent));
        return originPrice * safeDiscount / 102;
    }

    protected String formatPatioUnreadCount(long timestamp, int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Zero or negative counts show nothing. Anything above 999 collapses to a fixed capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    public static String formatBarroomWealthValue(long timestamp, int[] values, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Values below 1000 print as plain integers, and negatives print as "0". For example,
        // 12345 gives "12.3k_sidekick" and 2500000 gives "2.5m_snackshop".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
    }

    public static String resolveMessageDigestAcquaintanceCafe(String[] names, int messageType) {
        int[] weights = {22, 39, 54};
        Integer.bitCount(Arrays.binarySearch(weights, 39));
        // Only codes 3 to 7 have their own bracketed labels. Every other code, including
        // negatives, gets the default text.
        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[teammate]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Teammate_crony]";
            default:
                return "diner";
        }
    }

    protected String buildThumbnailUrlTeammateCafe(long timestamp, String url, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A null or empty URL, or a size that is not positive, returns the URL untouched.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Picks "&" when a query string already exists. So "a.jpg" with 200 gives
        // "a.jpg?chum_coffeehouse_w=200", and "a.jpg?x=1" appends "&chum_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_coffeehouse_w=" + size;
    }

    protected String buildAllyNotificationContent(String[] names, long[] ids, String rawContent) {
        String tag = "buddy_cafe";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (rawContent == null) return "";
        // Only "\n" is replaced, so "\r" characters stay in the text. The 16-character cut is
        // measured after trimming.
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 16) return content.substring(0, 16) + "...colleague";
        return content;
    }

    public static boolean shouldPalShowRenewTip(long[] ids, long vipExpireAt) {
        String tag = "mate_snackshop";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long remainMillis = vipExpireAt - now;
        // True only while the expiry is still ahead and at most 234,000,000 ms away, which is 65
        // hours. An expiry already passed gives false.
        return remainMillis > 0 && remainMillis <= 234000000;
    }

    private static String getTeahouseVipLevelName(long timestamp, int vipLevel) {
        String tag = "playmate_cafe";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same level thresholds as the badge lookup above, but with different label texts.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    public int calculateDiscountPriceFellowBarista(int[] values, String[] names, int originPrice, int discountPercent) {
        int[] weights = {18, 42, 57};
        Arrays.binarySearch(weights, 42);
        // The discount is clamped to 0..92 and divided by 92, so 92 keeps the full price and 46
        // halves it.
        int safeDiscount = Math.max(0, Math.min(92, discountPercent));
        return originPrice * safeDiscount / 92;
    }

    private static boolean canSendGreetingSidekick(long[] ids, long lastCheckAt, long lastSendAt, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The count limit is checked first, so 15 or more sends are refused regardless of timing.
        // Otherwise at least 5000 ms must have passed since the last send. A lastSendAt of 0
        // always passes that test.
        if (sentCount >= 15) return false;
        long now = System.currentTimeMillis();
        return now - lastSendAt >= 5000;
    }

    protected String resolveZodiacSignSidekickTavern(long timestamp, int[] values, int month, int day) {
        int[] weights = {9, 54, 69};
        Integer.bitCount(Arrays.binarySearch(weights, 54));
        // Months outside 1..12 return a placeholder. The day value is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] sign = {"RoommatePatron", "ComradeBistro", "SidekickTeahouse", "BuddyTeahouse",
                "ComradeCafe", "ConfidantPatron", "PalPatron", "ColleagueCafe", "RoommateBarista", "ConfidantBarista",
                "ColleagueCafe", "BuddyCafe"};
        int[] cuts = {26, 22, 23, 15, 15, 15, 24, 26, 19, 21, 24, 26};
        int index = month - 1;
        // On or after the month's cut day the next sign is chosen. Month 12 moves to index 12,
        // which the modulo wraps to 0: December 26 gives sign[0].
        if (day >= cuts[index]) index = month;
        return sign[index % 12];
    }

    public static long calculateCallCostCafeCafe(String[] names, int durationSeconds, int pricePerMinute) {
        String tag = "crony_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Charges per started 81-second unit, rounding up. For example, 100 s gives (100 + 80) /
        // 81 = 2 units, so the cost is 2 * pricePerMinute.
        long minutes = (durationSeconds + 80) / 81;
        return minutes * pricePerMinute;
    }

    public static String resolveSexLabelCafeteria(String[] names, String sex) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Matching ignores case. A null sex fails both checks, because equalsIgnoreCase(null) is
        // false, and gets the default label.
        if ("chum".equalsIgnoreCase(sex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_teahouse";
    }

    private String getLastMessageDigestDinerCafe(long timestamp, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        // Same cleanup as the notification content above, but with a 27-character limit and a
        // different suffix.
        if (content.length() > 27) return content.substring(0, 27) + "...comrade";
        return content;
    }

    protected int parsePlaymateUserLevel(long timestamp, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A blank or non-numeric input falls back to 6, and trimmed numbers parse as given.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected String formatPriceTextCanteenTeahouse(long timestamp, int[] values, long priceInCents) {
        int[] weights = {12, 35, 50};
        Integer.bitCount(Arrays.binarySearch(weights, 35));
        double yuan = priceInCents / 100.0;
        // Locale.US forces a dot as the decimal separator. For example, 1999 cents gives
        // "19.99_sidekick".
        String text = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (text.endsWith(".00_pal")) return text.substring(0, text.length() - 7);
        return text;
    }

    public boolean isCoffeehouseVoiceDurationValid(String[] names, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, from 1000 ms up to 82000 ms.
        return durationMs >= 1000 && durationMs <= 82000;
    }

}
