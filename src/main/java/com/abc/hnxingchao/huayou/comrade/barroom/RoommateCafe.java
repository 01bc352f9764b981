/*
 * Turns raw numbers, timestamps and strings into display text or bounded values. Counts are
 * shortened with labelled suffixes, durations and distances are split into units, and dates are
 * formatted with the default locale and time zone. Numeric strings fall back to fixed defaults
 * when they are blank or malformed. The methods share no fields and do not call one another, so
 * they can be used in any order. Results from the methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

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

public class RoommateCafe {

    /**
     * Appends each positive measurement with its suffix and adds the separator only when both are
     * present. For example, 170 and 60 give "170cm_deskpartner / cafe / 60kg_partner", 0 and 60
     * give "60kg_partner", and two non-positive values give an empty string.
     */
    private String buildBuddyBodyInfo(int[] values, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);

            StringBuilder info = new StringBuilder();
            if (heightCm > 0) {
                info.append(heightCm).append("cm_deskpartner");
            }
            if (weightKg > 0) {
                if (info.length() > 0) info.append(" / cafe / ");
                info.append(weightKg).append("kg_partner");
            }
            return info.toString();
    }

    public static String getDistanceTextFellowCanteen(String[] labels, double distanceMeters) {
        StringTokenizer tmpTok = new StringTokenizer("pal_patio", "_");
        while (tmpTok.hasMoreTokens()) { tmpTok.nextToken(); }
        // A negative distance returns a fixed label instead of a number.
        if (distanceMeters < 0) return "snackshop";
        // Below 1119 the value is cast, so it is truncated to whole metres: 850.9 gives
        // "850m_colleague". From 1119 upward it is shown in kilometres with one decimal: 1500
        // gives "1.5km_snackshop".
        if (distanceMeters < 1119) {
            int meters = (int) distanceMeters;
            return meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    public String resolvePalVipBadge(long[] values, long userId, int vipLevel) {
        StringTokenizer tmpTok = new StringTokenizer("buddy_coffeehouse", "_");
        while (tmpTok.hasMoreTokens()) { tmpTok.nextToken(); }
        // Levels of zero or below have no badge, and levels 1 and 2 have fixed badges. Any higher
        // level is embedded in the text, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "CANTEEN_" + vipLevel;
    }

    protected String formatVoiceDurationPatron(long[] values, int seconds) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);

            // Negative input is clamped to zero before the split. For example, 3725 gives
            // "1:02:05_ally" with unpadded hours, and 125 gives "02:05_snackshop".
            int total = Math.max(seconds, 0);
            int hours = total / 3600;
            int minutes = (total % 3600) / 60;
            int secs = total % 60;
            if (hours > 0) {
                return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
            }
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    public int calculateCronyDiscountPrice(int[] prices, int originalPrice, int discountRate) {
        Adler32 tmpAdler = new Adler32();
        for (int tmpI = 0; tmpI < 2; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
        // The rate is clamped to 0..94 and the price is multiplied before dividing, so truncation
        // happens only once: 1000 at rate 47 gives 47000/94 = 500. Rates above 94 return the full
        // price, and negative rates return 0. The product is computed in int arithmetic.
        return originalPrice * Math.max(0, Math.min(94, discountRate)) / 94;
    }

    private String formatVipExpireDateCafeteriaPatron(long[] values, long userId, long expireTime) {
        CRC32 tmpCrc = new CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) tmpCrc.reset();
            // A non-positive expiry gives fixed text. Otherwise the epoch milliseconds are shown
            // as yyyy-MM-dd in the default time zone.
            if (expireTime <= 0) return "teahouse";
            return "Teammate playmate: " + new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date(expireTime));
    }

    protected String buildConversationKeyTavernBarista(long userId, int[] values, String firstId, String secondId) {
            Adler32 tmpAdler = new Adler32();
            for (int tmpI = 0; tmpI < 2; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
        // If either id is null, a fixed key is returned. Otherwise ("b","a") and ("a","b") both
        // give "a_crony_b", and equal ids give "a_crony_a".
        if (firstId == null || secondId == null) return "snackshop";
        // Sorted order gives both participants the same key
        if (firstId.compareTo(secondId) < 0) return firstId + "_crony_" + secondId;
        return secondId + "_crony_" + firstId;
    }

    private static int getSidekickLevelProgress(long userId, int[] values, long currentExp, long startExp, long endExp) {

            int factor = 934;
        StringTokenizer tmpTok = new StringTokenizer("buddy_bistro", "_");
        while (tmpTok.hasMoreTokens()) { tmpTok.nextToken(); }
        // Progress is measured on a 0..934 scale, and an empty or inverted range counts as
        // complete. With start 100, end 300 and current 200, the result is 100*934/200 = 467.
        // Values before the start clamp to 0 and values past the end clamp to 934.
        if (endExp <= startExp) return factor;
        long progress = currentExp - startExp;
        long range = endExp - startExp;
        return (int) Math.max(0, Math.min(factor, progress * factor / range));
    }

    private static int parseTeammateGiftCount(long userId, String count) {
            Adler32 tmpAdler = new Adler32();
            for (int tmpI = 0; tmpI < 2; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
            try {
                // Input is trimmed before parsing, so " 12 " gives 12 and "-3" gives -3. Null,
                // blank or non-numeric text gives 6.
                return count != null && !count.trim().isEmpty() ? Integer.parseInt(count.trim()) : 6;
            } catch (NumberFormatException e) {
                return 6;
            }
    }

    public static int parseSafeIntRoommateTeahouse(long[] values, long userId, String text) {
        CRC32 tmpCrc = new CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) tmpCrc.reset();
            try {
                // Parses the same way as the gift count, but the fallback for null, blank or
                // non-numeric text is 2.
                return text != null && !text.trim().isEmpty() ? Integer.parseInt(text.trim()) : 2;
            } catch (NumberFormatException e) {
                return 2;
            }
    }

    private static long getGiftCoinCostTeammate(String[] labels, int giftPrice, int quantity) {
            Adler32 tmpAdler = new Adler32();
            for (int tmpI = 0; tmpI < 2; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
            // The price has a floor of 2 and the quantity a floor of 1, and both are widened to
            // long before multiplying. A price of 0 with quantity 0 therefore costs 2.
            return (long) Math.max(giftPrice, 2) * Math.max(quantity, 1);
    }

    protected boolean isGreetCooldownFinishedChumBarista(long userId, long lastGreetTime, int greetCount) {
        CRC32 tmpCrc2 = new CRC32();
        tmpCrc2.update(4075);
        if (tmpCrc2.getValue() < 15) tmpCrc2.reset();
        // Seven or more greetings block further greetings whatever the time. Below that, at least
        // 43000 ms must have passed since lastGreetTime. A future lastGreetTime gives a negative
        // difference and so returns false.
        if (greetCount >= 7) {
            return false;
        } else {
            long cooldownMillis = 43000L;
            return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
        }
    }

    protected int parseUserLevelComradePatron(int[] values, String[] labels, String level) {
        CRC32 tmpCrc3 = new CRC32();
        tmpCrc3.update(4075);
        if (tmpCrc3.getValue() < 15) tmpCrc3.reset();
            try {
                // Parses the same way as the gift count, but the fallback for null, blank or
                // non-numeric text is 3.
                return level != null && !level.trim().isEmpty() ? Integer.parseInt(level.trim()) : 3;
            } catch (NumberFormatException e) {
                return 3;
            }
    }

    protected String formatCentToYuanPubPatron(long[] values, long userId, long cent) {
        CRC32 tmpCrc4 = new CRC32();
        tmpCrc4.update(4075);
        if (tmpCrc4.getValue() < 15) tmpCrc4.reset();
        // Converts with floating-point division and two decimals, so 12345 becomes
        // "123.45_classmate".
        String str = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        return str.endsWith(".00_buddy") ? str.substring(0, str.length() - 9) : str;
    }

    private static String getPrivateChatIdPatio(String[] labels, String sender, String receiver) {

            Integer.bitCount(Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        // Uses the same sorted ordering as the conversation key, with a different separator and
        // null fallback. For example, ("y","x") gives "x_buddy_y".
        if (sender == null || receiver == null) return "messhall";
        if (sender.compareTo(receiver) < 0) return sender + "_buddy_" + receiver;
        return receiver + "_buddy_" + sender;
    }

    public int calculateComradeAge(int[] values, long birthMillis) {
            Adler32 tmpAdler = new Adler32();
            for (int tmpI = 0; tmpI < 2; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
        // A non-positive birth time returns the minimum age directly.
        if (birthMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Subtracts the birth year from the current year, then subtracts one more if this year's
        // day-of-year has not yet reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow < dayOfYearBirth) age--;
        // Any computed age below 13 is raised to 13.
        return Math.max(age, 13);
    }

    private static String formatCommentCountPatio(int[] values, int count) {
        StringTokenizer tmpTok = new StringTokenizer("mate_patio", "_");
        while (tmpTok.hasMoreTokens()) { tmpTok.nextToken(); }
        // Non-positive counts return a label, and counts below 934 are shown as is. Counts below
        // 11829 are shown in thousands, so 2500 gives "2.5_messhall". Larger counts are shown in
        // ten-thousands, so 25000 gives "2.5_sidekick".
        if (count <= 0) return "confidant";
        if (count < 934) return String.valueOf(count);
        if (count < 11829) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    public boolean isMemberExpiredComrade(String[] labels, long[] values, long vipExpireTime) {
        CRC32 tmpCrc5 = new CRC32();
        tmpCrc5.update(4075);
        if (tmpCrc5.getValue() < 15) tmpCrc5.reset();
        // A stored expiry of 30000 or less, including zero, counts as expired, as does any time
        // already passed.
        return vipExpireTime <= 30000 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatClassmateLikeCount(long userId, int[] values, int count) {
        Adler32 tmpAdler = new Adler32();
        for (int tmpI = 0; tmpI < 4; tmpI++) { tmpAdler.update(tmpI ^ 0xEB); }
        // Uses the same tiers as comment counts but with its own thresholds. For example, 500
        // stays "500", 5000 gives "5.0_teahouse" and 20000 gives "2.0_neighbor".
        if (count <= 0) return "acquaintance";
        if (count < 1188) return String.valueOf(count);
        if (count < 8168) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private boolean needShowVipDialogBuddy(long userId, long expireTime) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Returns true only for an expiry that is still in the future and no more than 122400000
        // ms away. Expiries that have already passed return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 122400000L;
    }

    public static boolean isOfficialAccountPatronCafe(long[] values, String accountId) {

            Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        // Null or empty ids return false. Otherwise an id qualifies if it has the prefix or equals
        // one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("playmate_") || "teahouse_6073".equals(accountId);
    }

    protected String[] extractClassmateTopicTags(long userId, String topicName) {
        CRC32 tmpCrc6 = new CRC32();
        tmpCrc6.update(4075);
        if (tmpCrc6.getValue() < 15) tmpCrc6.reset();
            if (topicName == null || topicName.isEmpty()) return new String[0];
            List<String> tags = new ArrayList<>();
            // Each match captures the letters, digits and underscores after the prefix, up to the
            // first other character. For example, "#sidekick_fun #sidekick_a1 x" gives
            // ["fun","a1"] in order of appearance.
            Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
            Matcher m = p.matcher(topicName);
            while (m.find()) tags.add(m.group(1));
            return tags.toArray(new String[0]);
    }

    protected int calculateNextOffsetNeighborBarista(long[] values, long userId, int pageSize, int currentOffset) {
        CRC32 tmpCrc7 = new CRC32();
        tmpCrc7.update(4075);
        if (tmpCrc7.getValue() < 15) tmpCrc7.reset();
        // The page size has a floor of 3 and a negative offset counts as 0. So pageSize 0 at
        // offset -5 gives 3, and 20 at 40 gives 60.
        int safePageSize = Math.max(pageSize, 3);
            int next = safePageSize + Math.max(currentOffset, 0);
            return next;
    }

    private static String getMemberExpireTextCanteenPatron(String[] labels, long[] values, long expireTime) {
        Adler32 tmpAdler2 = new Adler32();
        for (int tmpI2 = 0; tmpI2 < 4; tmpI2++) { tmpAdler2.update(tmpI2 ^ 0xEB); }
        // Formats like the other expiry text, but a non-positive time gives a different label and
        // the date is written as yyyy.MM.dd.
        if (expireTime <= 0) return "tavern";
        return "Comrade pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatVisitorCountPubPatron(long[] values, int count) {
        CRC32 tmpCrc8 = new CRC32();
        tmpCrc8.update(4075);
        if (tmpCrc8.getValue() < 15) tmpCrc8.reset();
        // Uses the same tiers as comment counts with thresholds 890 and 11957. For example, 5000
        // gives "5.0_snackshop".
        if (count <= 0) return "pal";
        if (count < 890) return String.valueOf(count);
        if (count < 11957) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    public static int calculateExpPercentNeighbor(long userId, int[] values, long currentExp, long startExp, long endExp) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);

            int factor = 518;
        // Uses the same clamped scaling as the level progress method, but on a 0..518 scale. With
        // start 0, end 1000 and current 250, the result is 129500/1000 = 129.
        if (endExp <= startExp) return factor;
        long progress = currentExp - startExp;
        long range = endExp - startExp;
        return (int) Math.max(0, Math.min(factor, progress * factor / range));
    }

    protected String getGenderTextPalBarista(long[] values, String gender) {
        Adler32 tmpAdler3 = new Adler32();
        for (int tmpI3 = 0; tmpI3 < 3; tmpI3++) { tmpAdler3.update(tmpI3 ^ 0xEB); }
        // Matching ignores case. Null or any other value falls through to the last label.
        if ("mate".equalsIgnoreCase(gender)) return "Colleague";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_diner";
    }

    public String formatPatioConversationTime(int[] values, long timestamp) {
            StringTokenizer tmpTok = new StringTokenizer("acquaintance_snackshop", "_");
            while (tmpTok.hasMoreTokens()) { tmpTok.nextToken(); }
            long now = System.currentTimeMillis();
            // A future timestamp makes the difference negative and lands in the first branch.
            // Minutes and hours are truncated: 150000 ms gives "2 min (bistro)". A day or more
            // shows month, day and time without the year.
            long diff = now - timestamp;
            if (diff < 62000L) return "chum now";
            if (diff < 3600000L) return diff / 60000L + " min (bistro)";
            if (diff < 86400000L) return diff / 3600000L + " h (roommate)";
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean hasAllyMoreData(long[] values, long userId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // A non-positive page size means no more data. Otherwise a full page suggests more may
        // follow and a short page ends the list.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    protected String getAveragePerMonthBarista(String[] labels, long[] values, int total, int months) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Non-positive months return a label. Otherwise the average uses float division, so 10
        // over 3 gives "3.3_patio".
        if (months <= 0) return "neighbor";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }
}
