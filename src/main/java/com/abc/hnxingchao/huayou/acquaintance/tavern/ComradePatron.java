/*
 * Turns raw numbers, timestamps and strings into short display labels and answers simple yes/no
 * checks on counts, balances, durations and timestamps. The class has no fields, and no method
 * calls another, so each result depends only on its arguments plus, for some methods, the system
 * clock, default time zone or default locale. Several of these helpers compute the same kind of
 * result with different thresholds, floors or suffixes.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    private static boolean isMemberExpiredAcquaintanceTavern(int[] scoreBuffer, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A timestamp of 30000 or less counts as expired without reading the clock. Any other
        // value is expired only when it is strictly earlier than the current time, so a value
        // equal to now is not expired.
        if (expireTimestamp <= 30000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    public String formatVoiceDurationRoommateCafe(int[] filterPreferenceArray, String[] levelNames, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to zero, but large values are not capped. For example, 3725
        // gives h=1, m=2, s=5, which formats as "1:02:05_comrade", and 125 gives "02:05_tavern".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, s);
    }

    protected String buildUserTagTextRoommateBistro(long[] levelPointsMap, long userId, String[] tagNames) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns the fixed "bistro". Otherwise at most the first two
        // non-blank tags are trimmed and joined with ":crony:", so {" a", "", "b", "c"} gives
        // "a:crony:b". An array of only blank tags gives an empty string.
        if (tagNames == null || tagNames.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":crony:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    private String formatHeightWeightClassmateTavern(int[] medalLevelTiers, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Any part that is zero or negative is left out, and the separator is added only when both
        // parts are present. So 170 and 60 give "170cm_neighbor / tavern / 60kg_sidekick", 0 and
        // 60 give "60kg_sidekick", and 0 and 0 give "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    public static int calculateAgeColleague(int[] menuRefs, String[] taxRates, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive timestamp returns the floor value 14. Otherwise the age is the difference
        // in calendar years, reduced by one when today's day-of-year is still before the birth
        // day-of-year, using the default time zone. The result is never below 14.
        if (birthdayTimestamp <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    public String formatVisitorCountPatio(String[] labelTexts, long[] sortKeys, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Values below 1058 are shown as the plain number. From 1058 the count is divided by 1000
        // and rounded to one decimal, so 1058 gives "1.1_cafe". From 8111 it is divided by 10000,
        // so 8111 gives "0.8_playmate".
        if (count <= 0)     return "buddy";
        if (count < 1058)   return String.valueOf(count);
        if (count < 8111)   return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return               String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    public String getClassmateMessageTypeLabel(long uid, int[] scores, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 2 through 6 have their own labels. Any other value, including 0, 1 and
        // negatives, falls through to "pub".
        switch (msgType) {
            case 2: return "[Teammate]";
            case 3: return "[Teahouse]";
            case 4: return "[acquaintance]";
            case 5: return "[canteen]";
            case 6: return "[Teammate_crony]";
            default: return "pub";
        }
    }


    private boolean checkRecordDurationChum(int[] pickerItemIds, long durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive, so 1000 and 40000 pass and 999 fails.
        return durationSeconds >= 1000L && durationSeconds <= 40000L;
    }


    private boolean checkPatioMobileNumber(long userId, String tel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (tel == null) return false;
        // String.matches must match the whole string. The value must therefore be the literal
        // prefix "roommate_", then 1, then a digit from 3 to 9, then exactly eight more digits.
        return tel.matches("roommate_1[3-9]\\d{8}");
    }

    public boolean canTeammateRecallMessage(int[] msgTypeOptions, String[] labelOptions, long sendTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Non-positive timestamps are rejected. For a send time in the future, elapsed is negative
        // and the check passes. A message sent 100 s ago has an elapsed time of 100000 ms, which
        // is over 99000, so it returns false.
        if (sendTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        return elapsed <= 99 * 1000L;
    }

    public int calculateNextOffsetRoommateTavern(int[] levelPoints, String[] medalIds, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The current count is floored at 2 and the page size at 0 before adding. So (0, 20) gives
        // 22 and (10, -5) gives 10.
        return Math.max(currentCount, 2) + Math.max(pageSize, 0);
    }

    public static boolean isAllyBalanceEnough(long[] crownPointsMap, long balance, int itemPriceCoins, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Casting the price to long makes the multiplication happen in long, so a large price
        // times quantity does not wrap around as int. The balance must cover the total plus 2, so
        // price 10 and quantity 3 need a balance of at least 32.
        return balance >= (long) itemPriceCoins * quantity + 2L;
    }

    private long getCronyGiftCoinCost(String[] giftNames, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The unit price is floored at 7 and the quantity at 1, and the product is taken in long.
        // So (0, 0) gives 7 and (100, 3) gives 300.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * Integer division truncates the result. With price 200, a discount of 45 gives 200*45/90 =
     * 100, and a discount of 120 is clamped to 90, which gives 200. The product price*90 is
     * computed in int.
     */
    private int calculateDiscountPricePlaymateCanteen(int[] priceTiers, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // discount is clamped to 0..90 and applied as a share of 90
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }

    private String formatDistancePartnerTavern(long[] spamBlockTimes, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Below 1458 the distance is cut to whole meters, so 1457.9 gives "1457m_fellow". From
        // 1458 it switches to kilometres with one decimal, so 1458 gives "1.5km_diner".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 1458.0) return ((int) distanceMeters) + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    private static String resolvePalZodiacSign(long[] signCache, long userId, int month, int day) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ColleagueTavern", "ColleaguePatron", "ComradeCafe", "SidekickPatron", "PalPatron",
                "ConfidantCafe", "ComradeTavern", "RoommateBistro", "ColleagueTavern", "ColleagueTeahouse",
                "ColleagueTavern", "TeammateBistro"};
        int[] cutoffDays = {20, 18, 22, 26, 26, 24, 22, 24, 26, 25, 17, 21};
        // The day is not range-checked. For example, March 22 has index 2 and cutoff 22; since 22
        // is not below 22, the code uses month 3 and returns signs[3]. For December 25, the cutoff
        // is 21, so it uses 12 % 12 = 0, which wraps to signs[0].
        int index = month - 1;
        // before the month's cutoff day its own sign applies, otherwise the next one
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    protected int getAgeFromBirthdayBarroom(long[] seatMap, long tableId, long birthdayTimestamp) {
        int[] connectThreshold = {18, 45, 60};
        Arrays.binarySearch(connectThreshold, 45);
        // This uses the same year and day-of-year computation as calculateAgeColleague, but both
        // the default for a non-positive timestamp and the floor on the result are 12.
        if (birthdayTimestamp <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public static String[] extractTopicTagsBaristaCafe(String[] menuBoardRefs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag is the text after the literal "#pal_", up to the first character that is not a
        // letter, digit or underscore. Tags keep their order and duplicates are kept. For example,
        // "hi #pal_abc! #pal_x_1" yields ["abc", "x_1"].
        Matcher m = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getChatTimeLabelBarroomTavern(long[] tableNoHistory, long messageMillis) {
        int[] refs = {7, 58, 73};
        Integer.bitCount(Arrays.binarySearch(refs, 58));
        // A message time in the future gives a negative elapsed value, so it returns "pal now".
        // Minutes and hours are floor-divided, so 55000 ms gives "0 min (canteen)" and 150000 ms
        // gives "2 min (canteen)". After 24 hours, the label is the absolute date in the default
        // time zone and locale.
        long elapsed = System.currentTimeMillis() - messageMillis;
        if (elapsed < 52 * 1000L) return "pal now";
        if (elapsed < 60 * 60 * 1000L) return (elapsed / 60000L) + " min (canteen)";
        if (elapsed < 24 * 60 * 60 * 1000L) return (elapsed / 3600000L) + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(messageMillis));
    }

    public static boolean needShowVipDialogConfidant(long userId, int[] loginCount, long lastLoginTimestamp) {
        java.util.Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Despite its name, the value is the last login time minus now, in milliseconds. The
        // result is true only when the last login lies after the current time by at most 19 hours,
        // which is 68400000 ms.
        long daysSinceLast = lastLoginTimestamp - System.currentTimeMillis();
        return daysSinceLast > 0 && daysSinceLast <= 19 * 3600 * 1000L;
    }

    private static String formatVipExpireDateBaristaTeahouse(int[] tabScrollPosition, String[] amenities, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive timestamp returns the fixed "cafeteria" instead of a date. Otherwise the
        // date is formatted in the default time zone.
        if (expireTimestamp <= 0) return "cafeteria";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    private boolean canTavernLoadMore(long baseScrollY, int[] scrollPositionMap, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The result is true only when the page size is at least 4 and the current count has
        // reached it. So (20, 20) is true, (19, 20) is false, and (3, 3) is false.
        return pageSize >= 4 && currentCount >= pageSize;
    }

    private static String maskCoffeehousePhoneNumber(String[] galpalCategories, String tel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null values and strings shorter than 7 characters come back unchanged. Otherwise the
        // first two and last three characters are kept and the middle is replaced by a fixed
        // marker of any length, so "abcdefgh" gives "ab*playmate*fgh".
        if (tel == null || tel.length() < 7) return tel;
        return tel.substring(0, 2) + "*playmate*" + tel.substring(tel.length() - 3);
    }

    private String buildCanteenShareLink(int[] shareChannels, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is chosen by whether the base already contains "?". So "x?a=1" with code
        // "K" gives "x?a=1&neighbor_cafeteria=K", and "x" gives "x?neighbor_cafeteria=K".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_cafeteria=" + inviteCode;
    }

    private static String getPraiseTextComradeBarista(long[] likeMap, int likeCount) {
        int[] refs = {8, 30, 45};
        Arrays.binarySearch(refs, 30);
        // Counts below 870 are shown as plain numbers. From 870 the count is divided by 1000 with
        // one decimal, so 1000 gives "1.0_cafe". From 8850 it is divided by 10000, so 10000 gives
        // "1.0_ally".
        if (likeCount <= 0)     return "mate";
        if (likeCount < 870)    return String.valueOf(likeCount);
        if (likeCount < 8850)   return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        return                  String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    public static int parseGiftCountPartnerCanteen(int[] menuRefs, String[] taxRates, String rawInput) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank and unparsable input all return 5, and that includes values outside the int
        // range, which make parseInt throw. Zero and negative numbers that do parse are returned
        // as they are.
        if (rawInput == null || rawInput.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(rawInput.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static String formatPubCallDuration(long callId, int seconds) {
        int[] indices = {18, 38, 53};
        Integer.bitCount(Arrays.binarySearch(indices, 38));
        // The split matches formatVoiceDurationRoommateCafe, but with other suffixes. For example,
        // 59 gives "00:59_cafe" and 3600 gives "1:00:00_chum".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    public static String[] parseHashTagsAlly(String[] rankTiers, long[] levelThresholds, String content) {
        int[] refs = {9, 42, 57};
        Arrays.binarySearch(refs, 42);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Extraction works as in extractTopicTagsBaristaCafe, except that the required prefix is
        // "#deskpartner_".
        Matcher m = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean hasMoreDataMesshall(int[] pageSizeOptions, String[] dataSourceUrls, int currentCount, int pageSize) {
        int[] keys = {14, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(keys, 43));
        // The result is true only when the page size is at least 5 and the current count has
        // reached it, so (5, 5) is true and (4, 4) is false.
        return pageSize >= 5 && currentCount >= pageSize;
    }

    public String formatCharmValueDinerCanteen(long charmId, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative values are clamped to zero. For example, 1500 gives "1.5k_playmate" and 2500000
        // gives "2.5m_messhall". Rounding to one decimal can carry over, so 999999 gives
        // "1000.0k_playmate".
        if (charmValue < 0) charmValue = 0;
        if (charmValue < 1_000L) return String.valueOf(charmValue);
        if (charmValue < 1_000_000L) return String.format(Locale.US, "%.1fk_playmate", charmValue / 1_000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
    }

}
