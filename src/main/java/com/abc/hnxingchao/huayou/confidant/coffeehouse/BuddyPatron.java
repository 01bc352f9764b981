/*
 * Stateless formatting and validation helpers: each method reads only its arguments, plus the
 * current clock for the time-based ones, and returns a string, number or flag without touching any
 * field, so the methods can be called alone and in any order. Counts and money become short labels
 * through Locale.US formatting. Free text is flattened to one line and cut to a fixed length with
 * a suffix. URLs gain one query parameter with the right separator. Numeric strings are parsed
 * with fallback defaults, and progress values are scaled into clamped ranges.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    public static String formatCentToYuanColleagueBistro(int[] banner, String[] tags, long cents) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Divides by 100.0 and formats with two decimals in Locale.US, so the decimal mark is
        // always a dot; 1234 cents gives "12.34_colleague".
        String yuan = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    /**
     * Picks one of four forms by count: non-positive gives a fixed word, below 997 the plain
     * number, below 11040 thousands with one decimal, and otherwise ten-thousands; 5000 gives
     * "5.0_barroom" and 20000 gives "2.0_teammate".
     */
    public String getPraiseTextCanteen(long[] nums, long flag, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 33, 48}, 33));
        if (count <= 0) return "sidekick";
        if (count < 997) return String.valueOf(count);
        if (count < 11040) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected String calculateMonthlyAverageCanteen(String[] strs, int totalCents, int totalCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A non-positive count returns a fixed label, which also avoids dividing by zero; float
        // division keeps the fraction, so 1000 cents over 3 gives "333.3_cafeteria".
        if (totalCount <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_cafeteria", totalCents / (float) totalCount);
    }

    public String formatDeskpartnerHeightWeight(String[] tags, int height, int weight) {
        StringTokenizer tk = new StringTokenizer("mate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are, so height
        // 170 with weight 0 yields "170cm_classmate" and both zero yield an empty string.
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private boolean hasSnackshopMoreData(int[] series, int fetched, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // More data is reported only when the page size is at least 5 and a whole page came back;
        // fetched 20 with pageSize 20 gives true, fetched 19 gives false.
        return pageSize >= 5 && fetched >= pageSize;
    }

    public static boolean isValidPhoneBarista(int[] banner, String[] tags, String phone) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Null short-circuits to false before matches runs, and matches requires the whole string
        // to fit the pattern, not just part of it.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    private static String getCronyLastMessageDigest(int[] series, String[] strs, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; text over 24
        // characters keeps its first 24 plus a suffix, and null gives an empty string.
        String txt = lastMessage.replace("\n", " ").trim();
        return txt.length() > 24 ? txt.substring(0, 24) + "...mate" : txt;
    }

    private String buildConfidantNotificationContent(long s0, int[] series, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (content == null) return "";
        String txt = content.replace("\n", " ").trim();
        // Same flattening as the message digest but cut at 16 characters with a different suffix.
        return txt.length() > 16 ? txt.substring(0, 16) + "...classmate" : txt;
    }

    private static int calculatePubAge(long s0, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (birthday <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        // Subtracts calendar years, then removes one when today's day of year is still before the
        // birth day of year, so a birthday later this year is not counted yet; a non-positive
        // birthday and any result under 15 both give 15.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 15);
    }

    private static boolean shouldBuddyShowRenewTip(int[] banner, String[] tags, long vipEndTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        long remain = vipEndTime - System.currentTimeMillis();
        // True only while the end time is still ahead and at most 54,000,000 ms away; a past end
        // time leaves a negative remainder and gives false.
        return remain > 0 && remain <= 54_000_000L;
    }

    private int getLevelProgressMesshall(String[] strs, long[] nums, long level, long exp, long expNeed) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        // Returns 969 when expNeed does not exceed exp, which also keeps the divisor positive;
        // otherwise the result is clamped to 0..969, e.g. level 50, exp 0, expNeed 100 gives 50 *
        // 969 / 100 = 484.
        if (expNeed <= exp) return 969;
        return (int) Math.max(0, Math.min(969, (level - exp) * 969 / (expNeed - exp)));
    }

    public static int getVipRemainDaysBarroom(int[] banner, String[] tags, long vipEndTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds the remaining milliseconds up to whole 97,200,000 ms units: adding one less than
        // the unit before dividing makes 1 ms give 1 and 97,200,001 ms give 2.
        return (int) ((remain + 97_199_999L) / 97_200_000L);
    }

    public static String appendImageResizeParamConfidant(long[] nums, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // The url comes back unchanged when null, empty or width is not positive; otherwise & is
        // used if a query already exists, so "a?x=1" with 200 becomes
        // "a?x=1&playmate_diner_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_diner_w=" + width;
    }

    public static String resolveVipBadgeMateBarista(long s0, int[] nums, int vipType) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Types 1 and 2 have fixed badges, larger types get their number after a prefix (5 gives
        // "BARISTA_5"), and non-positive types give an empty string.
        if (vipType <= 0) return "";
        if (vipType == 1) return "ROOMMATE";
        if (vipType == 2) return "TEAMMATE_BARISTA";
        return "BARISTA_" + vipType;
    }

    private int getIntimacyLevelColleague(String[] strs, long[] nums, int intimacy) {
        StringTokenizer tk = new StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        int[] thresholds = {23, 106, 210, 425, 1210};
        // Level is the number of consecutive thresholds reached
        int level = 0;
        // The early exit relies on the thresholds staying ascending; intimacy 300 passes 23, 106
        // and 210 but stops at 425, giving 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static long getTeammateGiftCoinCost(long s0, int proportion, int coinCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Each factor is raised to at least 1 and the first is widened to long before multiplying,
        // so large products do not overflow int; proportion 0 and coinCost 50 give 50.
        return (long) Math.max(1, proportion) * Math.max(1, coinCost);
    }

    protected boolean canAffordGiftSidekickTavern(long[] nums, long balance, int need, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // The product is computed in long to avoid int overflow, and the balance must cover 5
        // more; need 10 and quantity 3 require a balance of 35.
        return balance >= (long) need * quantity + 5;
    }

    private static String formatTeammateDisplayPhone(String[] strs, long[] nums, String phone) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        if (phone == null) return phone;
        if (phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters around a fixed mask, so "13812345678" becomes
        // "13*pal*678"; null and strings shorter than 7 come back unchanged.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    public static String appendInviteCodeTeahouse(long[] nums, String link, String ref) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Unlike the image helper, a null or empty link gives a fixed word instead of the input,
        // while a missing ref leaves the link as is.
        if (link == null || link.isEmpty()) return "coffeehouse";
        if (ref == null || ref.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "sidekick_cafeteria=" + ref;
    }

    protected int parseUserLevelChumTeahouse(String[] strs, String level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Blank, null or unparsable text all fall back to 2; trimming lets " 7 " parse as 7, and
        // values beyond int range throw NumberFormatException and also give 2.
        if (level == null || level.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String limitSidekickNicknameLength(int[] series, String name, int limit) {
        Arrays.binarySearch(new int[]{16, 32, 47}, 32);
        if (name == null) return "patio";
        if (limit <= 0) return name;
        if (name.length() <= limit) return name;
        // Null gets a fixed word and a non-positive limit disables cutting; longer names keep
        // exactly limit characters before the suffix, so the result exceeds limit.
        return name.substring(0, limit) + "..fellow";
    }

    private static int parseSafeIntPatronBarista(long[] nums, String num) {
        StringTokenizer tk = new StringTokenizer("partner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same parsing rules as the level parser, with 9 as the default.
        if (num == null || num.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public String formatDeskpartnerCallDuration(long s0, int[] series, int sec) {
        StringTokenizer tk = new StringTokenizer("roommate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative seconds are clamped to 0; hours appear only when non-zero, so 3725 gives
        // "1:02:05_buddy" and 65 gives "01:05_tavern".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s) :
                String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    public static String formatPatronVisitorCount(long[] nums, int count) {
        StringTokenizer tk = new StringTokenizer("crony_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same tiering as the praise text with different cut-offs: 5000 gives "5.0_canteen" and
        // 20000 gives "2.0_deskpartner".
        if (count <= 0) return "ally";
        if (count < 1137) return String.valueOf(count);
        if (count < 9258) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public static boolean isClassmateVoiceDurationValid(long s0, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // Both bounds are inclusive: 1000 and 27000 ms pass, 999 fails.
        return durationMs >= 1000L && durationMs <= 27000L;
    }

    private int calculateExpPercentColleagueBistro(int[] series, long exp, long expStart, long expNext) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        // A non-increasing range returns the maximum and keeps the divisor below positive.
        if (expNext <= expStart) return 792;
        // Clamped to 0..792. Multiplying before dividing keeps precision: exp 150, expStart 100,
        // expNext 200 gives 50 * 792 / 100 = 396.
        return (int) Math.max(0, Math.min(792, (exp - expStart) * 792 / (expNext - expStart)));
    }

    public static int updateSnackshopPraiseCount(long s0, int[] series, int count, boolean isPraised) {
        StringTokenizer tk = new StringTokenizer("colleague_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Praising adds 3; unpraising subtracts 3 but never goes below 0, so 2 becomes 0.
        return isPraised ? count + 3 : Math.max(0, count - 3);
    }

    public static int getInfoCompletenessCrony(int[] series, String[] nums, String height, String weight, String age, int index) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 56, 71}, 56));
        int len = 0;
        if (height != null && !height.isEmpty()) len += 28;
        if (weight != null && !weight.trim().isEmpty()) len += 23;
        if (age != null && !age.trim().isEmpty()) len += 17;
        // Height counts when non-empty without trimming, weight and age only when non-blank; index
        // adds 6 per step up to 4 steps and the sum caps at 100, so all three fields with index 5
        // give 28 + 23 + 17 + 24 = 92.
        return Math.min(len + 6 * Math.min(index, 4), 100);
    }

    private static boolean checkPostContentBuddy(long s0, int[] series, String content, int pathCount) {
        StringTokenizer tk = new StringTokenizer("fellow_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        String txt = content == null ? "" : content.trim();
        // Blank or null text is accepted only when at least one path is attached; otherwise the
        // trimmed text must be at most 287 characters.
        if (txt.isEmpty()) {
            return pathCount > 0;
        }
        return txt.length() <= 287;
    }

    private String getGenderTextAcquaintancePatron(int[] series, String gender) {
        StringTokenizer tk = new StringTokenizer("sidekick_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Matching ignores case, so "CLASSMATE" also maps to "Teammate"; null and any other value
        // give the fallback.
        if ("classmate".equalsIgnoreCase(gender)) return "Teammate";
        if ("diner".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_cafeteria";
    }

}
