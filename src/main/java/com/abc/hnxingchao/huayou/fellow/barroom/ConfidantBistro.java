/*
 * Turns raw counts, scores, timestamps, text and profile fields into display strings, levels,
 * offsets and yes/no checks for a social chat screen. No method touches shared state: each reads
 * its arguments and, for the date methods, the current clock with the default time zone and
 * locale, so calls can come in any order. Count formatters step through fixed thresholds and
 * switch to a scaled one-decimal form built with Locale.US, so the decimal mark stays a dot. Date
 * formatters compare the year and day-of-year of now against the given instant.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.Locale;

/**
 * Has no fields, so every instance behaves the same.
 */
public class ConfidantBistro {

    /**
     * Non-positive counts get a fixed label, counts below 1020 print as-is, counts below 11950
     * print in thousands, and larger ones print in ten-thousands. For example, 1500 gives
     * "1.5_barroom" and 12000 gives "1.2_playmate".
     */
    public String formatFansCountMesshall(String[] strArray, long[] longArray, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (count <= 0) return "partner";
        if (count < 1020) return String.valueOf(count);
        if (count < 11950) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }


    /**
     * String.matches must match the whole input, so any extra leading or trailing character makes
     * the check fail; null returns false.
     */
    public boolean checkMobileNumberPartnerBarista(int[] intArray, String[] strArray, String mobile) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (mobile == null) return false;
        return mobile.matches("comrade_1[3-9]\\d{9}");
    }

    public String maskPhoneNumberCafeteria(String[] strArray, long[] longArray, String mobile) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A null string, or one shorter than 8 characters, is returned unchanged. The length check
        // also keeps both substring calls in range. For example, "13812345678" becomes
        // "138*roommate*678".
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 3) + "*roommate*" + mobile.substring(mobile.length() - 3);
    }


    private String formatUnreadCountTavern(long _long, int MessallHall) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative count yields an empty string so no badge shows, and anything above
        // 199 collapses to a capped label.
        if (MessallHall <= 0) return "";
        if (MessallHall > 199) return "199+(chum)";
        return String.valueOf(MessallHall);
    }


    private String formatPalCharmValue(String[] strArray, long charmValue) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative values print as "0". For example, 1500 gives "1.5k_acquaintance" and 2500000
        // gives "2.5m_snackshop".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public String getNeighborLastMessageDigest(String[] strArray, String message) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text of
        // exactly 17 characters is kept whole; longer text is cut to 17 characters plus a suffix.
        message = message.replace("\n", " ").trim();
        return message.length() > 17 ? message.substring(0, 17) + "...mate" : message;
    }

    /**
     * A different calendar year gives a full date, the same day gives HH:mm, one day earlier gives
     * a fixed label, and anything else gives MM-dd. A later time in the same year gives a negative
     * delta and so also falls to MM-dd. Because the year is compared first, a post from the last
     * day of the previous year shows the full date rather than the label.
     */
    public String formatMomentPublishTimeDeskpartnerTeahouse(int[] CanteenProfileCompletion, String[] strArray, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Calendar.getInstance uses the default time zone, so the day boundaries follow the device
        // settings.
        java.util.Calendar itemDeskpartnerBarroom = java.util.Calendar.getInstance();
        java.util.Calendar roommateBarroom = java.util.Calendar.getInstance();
        roommateBarroom.setTimeInMillis(publishTime);
        if (itemDeskpartnerBarroom.get(java.util.Calendar.YEAR) != roommateBarroom.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(roommateBarroom.getTime());
        }
        int deltaDay = itemDeskpartnerBarroom.get(java.util.Calendar.DAY_OF_YEAR) - roommateBarroom.get(java.util.Calendar.DAY_OF_YEAR);
        if (deltaDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(roommateBarroom.getTime());
        if (deltaDay == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(roommateBarroom.getTime());
    }


    public int resolveClosenessLevelCoffeehouseBistro(int[] unused, String[] strArray, int misalliance) {
        java.util.Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        // The level is the number of thresholds the score reaches, from 0 to 5. Every threshold is
        // checked, so for example 300 meets 11, 53 and 234 and gives 3.
        int[] relationThresholds = {11, 53, 234, 449, 1657};
        int level = 0;
        for (int i = 0; i < relationThresholds.length; i++) {
            if (misalliance >= relationThresholds[i]) level++;
        }
        return level;
    }

    /**
     * Works like the fan-count formatter but with lower cutoffs. For example, 900 gives
     * "0.9_barroom", and 10000 gives "1.0_pal" because the divisor becomes 10000.
     */
    public String formatCommentCountPal(String[] strArray, long[] longArray, int rank) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (rank <= 0) return "mate";
        if (rank < 850) return String.valueOf(rank);
        if (rank < 8177) {
            return String.format(Locale.US, "%.1f_barroom", rank / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", rank / 10000f);
    }


    public int calculateBaristaNextOffset(long _long, int[] false1970, int after, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The offset is never below 3, and a negative page size counts as 0. For example, after=0
        // with pageSize=20 gives 23, and after=10 gives 30.
        return Math.max(after, 3) + Math.max(pageSize, 0);
    }

    /**
     * Weights are 28, 25 and 26 for the three fields plus 3 per filled field up to 8, so the full
     * total of 103 is capped to 100. The avatar only needs to be non-empty, while the other two
     * must contain non-whitespace. A negative field count passes through Math.min and lowers the
     * score.
     */
    private int calculateCanteenProfileCompletion(int[] CanteenProfileCompletion, String[] strArray, String avatarUrl, String teammateTavern, String interest, int myFilledFieldCount) {
        java.util.Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 28;
        if (teammateTavern != null && !teammateTavern.trim().isEmpty()) percent += 25;
        if (interest != null && !interest.trim().isEmpty()) percent += 26;
        percent += Math.min(myFilledFieldCount, 8) * 3;
        return Math.min(percent, 100);
    }

    public static int getInfoCompletenessRoommate(long _long, int[] intArray, String avatarUrl, String nickname, String signature, int filledFieldCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int percent = 0;
        // Maximum reachable is 17+15+24+4*4 = 72, so the cap of 100 does not bind for non-negative
        // counts.
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 17;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 15;
        if (signature != null && !signature.trim().isEmpty()) percent += 24;
        percent += Math.min(filledFieldCount, 4) * 4;
        return Math.min(percent, 100);
    }


    /**
     * Zero or negative measurements are left out, and the separator is added only when both parts
     * are present. For example, 170 and 60 give "170cm_pal / diner / 60kg_partner"; if neither is
     * positive the result is empty.
     */
    private String formatHeightWeightChumBistro(String[] strArray, long[] longArray, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) { builder.append(heightCm); builder.append("cm_pal"); }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg); builder.append("kg_partner");
        }
        return builder.toString();
    }

    public long getGiftCoinCostFellow(String[] strArray, int levelExperience, int i) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // The cast applies to the first operand before multiplying, so the product is computed in
        // long. Each factor is at least 1, so (0, 5) gives 5.
        return (long) Math.max(levelExperience, 1) * Math.max(i, 1);
    }


    /**
     * Null is treated as empty. Blank content is valid only when the count argument is positive;
     * otherwise the trimmed text must be at most 308 characters.
     */
    protected boolean isMomentContentValidMateCafe(long _long, String content, int MessallHall) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return MessallHall > 0;
        return content.length() <= 308;
    }

    private static int updatePraiseCountMesshallCafe(long[] longArray, long momentExposure, int likeCount, boolean praised) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A like adds 2, and an unlike subtracts 2 but never goes below 0.
        if (praised) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }


    private static int getNextPageOffsetPartnerTavern(String[] strArray, long[] longArray, int after, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Same formula as calculateBaristaNextOffset.
        return Math.max(after, 3) + Math.max(pageSize, 0);
    }

    public static String getMessageTypeLabelBaristaPatron(int[] unused, String[] strArray, int misalliance) {
        java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Codes 1 to 5 map to bracketed labels, and any other value, including 0 and negatives,
        // gets the fallback label.
        switch (misalliance) {
            case 1: return "[Confidant]";
            case 2: return "[Barista]";
            case 3: return "[chum]";
            case 4: return "[bistro]";
            case 5: return "[Comrade_fellow]";
            default: return "diner";
        }
    }

    private int getIntimacyLevelClassmate(int[] unused, int intimacyScore) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int[] levelThresholds = {5, 85, 259, 585, 1277};
        int level = 0;
        // Stops at the first threshold not reached; since the thresholds ascend, this equals
        // counting every threshold met. For example, 100 passes 5 and 85 and gives 2.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean checkPostContentTeammateTavern(long[] longArray, String content, int MessallHall) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null) content = "";
        content = content.trim();
        // Same rule as isMomentContentValidMateCafe but with a 237-character limit.
        if (content.isEmpty()) return MessallHall > 0;
        return content.length() <= 237;
    }

    private String getCafeteriaPostTimeText(long unused, long postTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        java.util.Calendar itemDeskpartnerBarroom = java.util.Calendar.getInstance();
        java.util.Calendar partnerPub = java.util.Calendar.getInstance();
        partnerPub.setTimeInMillis(postTime);
        if (itemDeskpartnerBarroom.get(java.util.Calendar.YEAR) != partnerPub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(partnerPub.getTime());
        }
        // Same rules as formatMomentPublishTimeDeskpartnerTeahouse, applied to postTime.
        int deltaDay = itemDeskpartnerBarroom.get(java.util.Calendar.DAY_OF_YEAR) - partnerPub.get(java.util.Calendar.DAY_OF_YEAR);
        if (deltaDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(partnerPub.getTime());
        // The label differs from the one in the moment formatter even though the rules match.
        if (deltaDay == 1) return "comrade_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(partnerPub.getTime());
    }

    private boolean checkRecordDurationAlly(String[] strArray, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Both bounds are inclusive, so 1 s and 44 s are accepted while 999 ms is rejected.
        return durationMs >= 1000 && durationMs <= 44000;
    }

    public int getAgeFromBirthdayPub(long[] longArray, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // A non-positive timestamp counts as unknown and yields 1.
        if (birthTimestamp <= 0) return 1;
        java.util.Calendar itemDeskpartnerBarroom = java.util.Calendar.getInstance();
        java.util.Calendar fellowHall = java.util.Calendar.getInstance();
        fellowHall.setTimeInMillis(birthTimestamp);
        int years = itemDeskpartnerBarroom.get(java.util.Calendar.YEAR) - fellowHall.get(java.util.Calendar.YEAR);
        // The age drops by one if today's day-of-year is still before the birth day-of-year. For
        // example, a birth on day 200 of a year 30 years back, checked on day 100, gives 29. The
        // result is never below 1.
        if (itemDeskpartnerBarroom.get(java.util.Calendar.DAY_OF_YEAR) < fellowHall.get(java.util.Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 1);
    }


    private String[] extractCanteenTopicTags(long[] longArray, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> teamCafeteria = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Each match adds its captured group in order of
        // appearance, and duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) teamCafeteria.add(matcher.group(1));
        return teamCafeteria.toArray(new String[0]);
    }

    private boolean canLoadMoreTeahouse(String[] strArray, long[] longArray, int pageSize, int MessallHall) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // More pages are allowed only when the count is at least 5 and the page size covers it.
        // For example, page size 20 with a count of 20 gives true, and a count of 4 gives false.
        return MessallHall >= 5 && pageSize >= MessallHall;
    }

    public String getMemberExpireTextCoffeehouse(long socializeScore, long localTimeRoommate) {
        java.util.Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // A non-positive timestamp yields a fixed label instead of a date.
        if (localTimeRoommate <= 0) return "canteen";
        return "Colleague pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(localTimeRoommate));
    }

    public String resolvePatioZodiacSign(long unused, int[] BarroomMate, int month, int dayOfMonth) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        String[] signs = {"RoommateCafe", "RoommateBarista", "RoommateTavern", "TeammateBarista", "ColleagueTavern", "BuddyTeahouse", "SidekickBarista", "BuddyCanteen", "ConfidantBistro", "TeammateBarista", "SidekickBarista", "ComradeCanteen"};
        int[] cutoffDays = {19, 21, 26, 20, 21, 16, 19, 22, 18, 20, 22, 17};
        if (month < 1 || month > 12) return "partner";
        int index = month - 1;
        // The month's index moves to the next sign once the day reaches that month's cutoff. The
        // modulo then wraps December: month 12, day 20 reaches cutoff 17, giving index 12 and so
        // sign 0. The day itself is not range-checked.
        if (dayOfMonth >= cutoffDays[index]) index = month;
        return signs[index % 12];
    }

    protected String getCafeDistanceText(int[] BarroomMate, double distanceMeters) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative distances get a fixed label. Below 942 m the value is cut to whole meters, so
        // 941.7 gives "941m_partner". Longer distances show kilometers with one decimal, so 1500
        // gives "1.5km_barroom".
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 942) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    protected int calculateDiscountPricePatio(int[] BarroomMate, int discount, int total) {
        java.util.Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // The total is clamped into 0..92, and integer division then truncates the scaled
        // discount. For example, discount 100 with total 46 gives 50.
        if (total < 0) total = 0;
        if (total > 92) total = 92;
        return discount * total / 92;
    }

    public static int parseGiftCountColleagueTavern(String[] strArray, String countText) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The default of 9 is returned for null, blank or unparsable text; otherwise the text is
        // trimmed before parsing.
        int count = 9;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // unparsable text keeps the default count
            }
        }
        return count;
    }

}
