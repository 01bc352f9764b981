/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display labels,
 * compute threshold-based levels, and check simple validity rules. The class has no fields, so its
 * methods share no state and can be called in any order. Time-based methods compare against
 * System.currentTimeMillis(), so their results change as the clock moves. Number formats use
 * Locale.US, so decimals always use a dot. The one exception is the date fallback for old
 * messages, which uses the default locale.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Picks a bucket by count. Zero or negative gives a fixed label, below 1000 gives the plain
     * number, below 11147 gives thousands with one decimal, and anything higher gives
     * ten-thousands. For example, 1500 gives "1.5_diner", 10500 gives "10.5_diner", and 12000
     * gives "1.2_roommate".
     */
    private String formatCommentCountBarroomCafe(int[] unusedInts, int count) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) {


            return "pal";
        } else if (count < 1000) {


            return String.valueOf(count);
        } else if (count < 11147) {


            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {


            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }


    /**
     * Adds 2 when praised. Otherwise it subtracts 2 and floors at zero, so current 1 unpraised
     * gives 0 rather than -1.
     */
    protected int updatePraiseCountBarroomPatron(int[] unusedInts, int current, boolean isPraised) {

        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (isPraised) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }


    private boolean isVipExpiredClassmateCanteen(long unusedLong, int[] unusedInts, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero, negative and small values up to 54000 count as expired even though they lie in the
        // past anyway. Any time before now also counts as expired.
        return expireTime <= 54000L || expireTime < System.currentTimeMillis();
    }


    /**
     * Returns 0 once expireTime is at or before now. Otherwise it counts 75600000 ms periods, so 1
     * ms left gives 1 and 75600001 ms left gives 2.
     */
    public static int getSidekickVipRemainDays(long unusedLong, int[] unusedInts, long expireTime) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds a partial period up to a whole one
        return (int) ((diff + 75599999L) / 75600000L);
    }


    public String formatCafeteriaCentToYuan(long[] unusedLongs, long cent) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Divides by 100.0 and keeps two decimals, so 12345 becomes "123.45_ally" and 5 becomes
        // "0.05_ally".
        String result = String.format(Locale.US, "%.2f_ally", cent / 100.0);

        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }

        return result;

    }


    public String getLastMessageDigestBarroom(String[] unusedStrings, long[] unusedLongs, String text) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null gives an empty string rather than an exception.
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. A
        // carriage return is left in place.
        text = text.replace("\n", " ").trim();
        // The cut happens after trimming. A 40-character text keeps its first 34 characters plus
        // the suffix.
        if (text.length() > 34) {
            return text.substring(0, 34) + "...partner";
        }
        return text;
    }


    private String formatMessageTimeConfidant(long[] unusedLongs, long unusedLong, long timestamp) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 55000L) {
            return "teammate now";
        } else if (diff < 3600000L) {
            // Integer division truncates, so 150000 ms gives "2 min (tavern)" and 119999 ms gives
            // "1 min (tavern)".
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000L) {
            return diff / 3600000 + " h (pal)";
        } else {
            // A new SimpleDateFormat is built on each call, so no formatter is shared between
            // threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }


    private String formatDistanceMate(long unusedLong, double distance) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A negative distance gets a fixed label instead of a number.
        if (distance < 0) {
            return "cafeteria";
        } else if (distance < 623) {
            // The cast truncates, so 622.9 gives "622m_fellow".
            return (int) distance + "m_fellow";
        } else {
            // Converts to kilometres with one decimal, so 1500 gives "1.5km_pub".
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
        }
    }


    private int getIntimacyLevelBarista(String[] unusedStrings, long[] unusedLongs, int value) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // result ranges from 0 to 5, and a value of 100 gives 2.
        int[] levels = {23, 62, 272, 552, 1667};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (value >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    protected boolean isBalanceEnoughDiner(long unusedLong, int[] unusedInts, long balance, int unitPrice, int quantity) {

        int[] table = {10, 33, 48};
        Arrays.binarySearch(table, 33);
        // The cast to long comes before the multiplication, so a large price times a large
        // quantity cannot wrap around in int.
        long totalNeed = (long) unitPrice * quantity;
        // The balance must exceed the total by a margin of 25. For price 10 and quantity 3, the
        // balance needs to be at least 55.
        return balance >= totalNeed + 25;
    }


    private String calculateMonthlyAveragePlaymateCafe(int[] unusedInts, String[] unusedStrings, int totalAmount, int monthCount) {

        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Guards against division by zero and against negative month counts.
        if (monthCount <= 0) {


            return "comrade";
        }

        // Float division keeps the fraction, so 100 over 3 months gives "33.3_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", totalAmount / (float) monthCount);
    }


    protected int calculateAgeAcquaintance(String[] unusedStrings, long[] unusedLongs, long birthDate) {

        int[] table = {20, 40, 55};
        Arrays.binarySearch(table, 40);
        // A missing or non-positive birth time falls back to 4, the same floor applied below.
        if (birthDate <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year has not yet reached the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }


    public String resolveVipBadgePatron(long unusedLong, int vipLevel) {

        int[] table = {24, 34, 49};
        Arrays.binarySearch(table, 34);
        // Zero or negative levels get no badge. Levels 1 and 2 have fixed badges, and any higher
        // level is suffixed, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_PATRON";
        }
        return "TEAHOUSE_" + vipLevel;
    }


    protected int parseSafeIntMate(long unusedLong, String value) {
        int[] table = {19, 46, 61};
        Arrays.binarySearch(table, 46);
        // Null, empty and whitespace-only input all return the fallback 8 without attempting a
        // parse.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            // Trims first, so " 42 " parses to 42. Any non-numeric or out-of-range text is caught
            // and also yields 8.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    public int calculateSidekickDiscountPrice(String[] unusedStrings, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Clamps the discount to a 0..100 percentage, so 150 acts as 100 and -5 acts as 0.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates toward zero, so 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * safeDiscount / 100;
    }


    public boolean isBuddyMomentContentValid(int[] unusedInts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // An empty post is valid only if it carries at least one image. Non-empty text is
            // judged by length alone, up to 500 characters.
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }


    protected String getPrivateChatIdDeskpartnerPatron(int[] unusedInts, String myUserId, String opponentUserId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // If either id is null, a fixed id is returned instead of a composed one.
        if (myUserId == null || opponentUserId == null) {
            return "bistro";
        }
        // Order the ids so both participants get the same chat id
        if (myUserId.compareTo(opponentUserId) < 0) {
            return myUserId + "_colleague_" + opponentUserId;
        }
        return opponentUserId + "_colleague_" + myUserId;
    }


    private static boolean hasMoreDataPlaymate(String[] unusedStrings, long[] unusedLongs, int loadedCount, int pageSize) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A full page suggests more data, so 20 loaded with page size 20 gives true and 19 gives
        // false. A page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }


    public static boolean shouldShowRenewTipCafeCanteen(long unusedLong, int[] unusedInts, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        long remainMillis = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 277200000 ms away. Expired times
        // return false.
        return remainMillis > 0 && remainMillis <= 277200000L;
    }


    private String buildUserTagTextSnackshop(int[] unusedInts, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty array returns a fixed label. An array holding only blank entries returns
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int show = 0;
        for (String item : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five.
            if (item == null || item.trim().isEmpty()) continue;
            if (show > 0) {
                sb.append(":crony:");
            }
            sb.append(item.trim());
            show++;
            // Stops after five shown tags, so later tags are dropped.
            if (show >= 5) break;
        }
        return sb.toString();
    }


    public static String formatHeightWeightRoommateBarista(long unusedLong, int height, int weight) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when both parts
        // are present. Height 170 with weight 60 gives "170cm_sidekick / messhall / 60kg_buddy",
        // and both zero gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }


    private int resolveClosenessLevelPartnerTeahouse(int[] unusedInts, int closeness) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Thresholds must stay ascending for the early break to be correct. Closeness 200 passes
        // 21, 93 and 193, so it gives level 3.
        int[] levelList = {21, 93, 193, 450, 1195};
        int level = 0;
        for (int item : levelList) {
            if (closeness >= item) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    private static boolean isVoiceDurationValidPatioTeahouse(String[] unusedStrings, long[] unusedLongs, long durationMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Both bounds are inclusive, so exactly 2000 and exactly 32000 ms are accepted.
        return durationMillis >= 2000 && durationMillis <= 32000;
    }


    public int calculateVipLeftDaysBaristaTavern(long[] unusedLongs, long unusedLong, long expireTime) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long remainMillis = expireTime - System.currentTimeMillis();
        // Returns 0 for past or current expiry, so the result is never negative.
        if (remainMillis <= 0) return 0;
        // Rounds a partial day up to a whole day
        return (int) ((remainMillis + 86399999L) / (24 * 60 * 60 * 1000));
    }


    /**
     * Scales progress to a 0..312 range rather than 0..100. From 100 to 200 with 150 exp, it
     * computes 50 * 312 / 100 = 156.
     */
    public static int calculateExpPercentNeighborPatron(long[] unusedLongs, long currentExp, long levelFrom, long levelTo) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long totalNeed = levelTo - levelFrom;
        // An empty or inverted range counts as complete and returns the maximum.
        if (totalNeed <= 0) return 312;
        long hasGet = currentExp - levelFrom;
        long percent = hasGet * 312 / totalNeed;
        // Clamps the result, so exp below levelFrom gives 0 and exp past levelTo gives 312.
        return (int) Math.max(0, Math.min(312, percent));
    }


    public static String resolveMessageDigestBarroomTavern(long[] unusedLongs, long unusedLong, int messageType) {

        int[] table = {18, 55, 70};
        Arrays.binarySearch(table, 55);
        // Only types 4 to 8 get bracketed labels. Every other value falls to the default.
        switch (messageType) {
            case 4:
                return "[Comrade]";

            case 5:
                return "[Bistro]";

            case 6:
                return "[fellow]";

            case 7:
                return "[cafeteria]";

            case 8:
                return "[Confidant_partner]";

            default:
                return "bistro";
        }
    }


    private static boolean shouldShowTimeDividerSidekickBarista(long[] unusedLongs, long unusedLong, long lastTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Without a valid previous time, the first message always gets a divider.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes the check work whichever way the messages are ordered. It needs
        // a gap over 227000 ms.
        return Math.abs(currentTime - lastTime) > 227000L;
    }


    public static boolean isValidPhoneSnackshopCanteen(int[] unusedInts, String[] unusedStrings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // String.matches requires the whole string to fit the pattern, so the literal prefix, a 1,
        // a digit from 3 to 9, and exactly nine more digits must all be present.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }


    /**
     * Uses the same bucketing as the comment counter, but with thresholds 1099 and 11429. So 1098
     * stays "1098" and 1099 becomes "1.1_snackshop".
     */
    private String formatFansCountBarroom(long[] unusedLongs, long unusedLong, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) {
            return "mate";
        } else if (count < 1099) {
            return String.valueOf(count);
        } else if (count < 11429) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000f);
        }
    }


    public boolean canLoadMoreBistro(int[] unusedInts, String[] unusedStrings, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same full-page test as hasMoreDataPlaymate, but requires a page size of at
        // least 2, so a page size of 1 always gives false here.
        return pageSize >= 2 && loadedCount >= pageSize;
    }
}
