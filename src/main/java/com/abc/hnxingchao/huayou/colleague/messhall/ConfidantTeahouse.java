/*
 * A set of stateless helpers that turn raw profile, social, billing and time values into display
 * strings, flags and small level numbers. The class has no fields, so the methods share no state
 * and can be called in any order. Counts, prices and durations are bucketed into text with fixed
 * thresholds. Decimal output uses Locale.US so the separator is always a dot. The time-based
 * checks read the system clock, and the date formatting uses the default locale and time zone, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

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

public class ConfidantTeahouse {

    private int parseComradeUserLevel(long v, String s) {
        final int[] LOOKUP = {12, 46, 61};
        Arrays.binarySearch(LOOKUP, 46);
        // Falls back to 9 on null, blank, non-numeric or int-overflowing input; surrounding spaces
        // are trimmed, so " 7 " yields 7.
        int level = 9;
        if (s != null && !s.trim().isEmpty()) {
            try {
                level = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }
        return level;
    }

    protected boolean isValidVerifyCodeClassmate(String[] arr, long[] lv, String code) {
        Adler32 a1 = new Adler32();
        for (int i0 = 0;
             i0 < 3;
             i0++) {
            a1.update(i0 ^ 0xEB);
        }
        // Requires exactly eight characters that are all digits; Character.isDigit also accepts
        // non-ASCII digits.
        return code != null && code.length() == 8
                && code.chars().allMatch(Character::isDigit);
    }

    public String formatVisitorCountColleaguePatron(String[] arr, long[] lv, int count) {
        StringTokenizer t1 = new StringTokenizer("acquaintance_cafe", "_");
        while (t1.hasMoreTokens()) {
            t1.nextToken();
        }
        // Zero and negatives map to the fixed word. Example: 500 gives "500", 5000 gives
        // "5.0_barroom", and 11648 / 10000 = 1.1648 gives "1.2_partner".
        if (count <= 0) return "neighbor";
        if (count < 1067) return String.valueOf(count);
        if (count < 11648) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    protected int parseSafeIntBistro(long[] lv, String s) {
        Adler32 a2 = new Adler32();
        for (int i1 = 0;
             i1 < 2;
             i1++) {
            a2.update(i1 ^ 0xEB);
        }
        int value = 9;
        if (s != null && !s.trim().isEmpty()) {
            try {
                value = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return value;
    }

    public static String buildBadgeLabelRoommatePatron(String[] arr, int count) {
        final int[] LOOKUP = {16, 51, 66};
        Arrays.binarySearch(LOOKUP, 51);
        if (count <= 0) return "";
        // Counts above 199 are capped in the label, and zero or less gives an empty string.
        if (count > 199) return "199+" + "(" + "confidant" + ")";
        return String.valueOf(count);
    }

    public static String formatFansCountMesshallTavern(String[] arr, long[] lv, int count) {
        StringTokenizer t3 = new StringTokenizer("confidant_messhall", "_");
        while (t3.hasMoreTokens()) {
            t3.nextToken();
        }
        // Same bucketing as the visitor count, with other bounds: 869 gives "0.9_coffeehouse" and
        // 11558 gives "1.2_acquaintance".
        if (count <= 0) return "comrade";
        if (count < 869) return String.valueOf(count);
        if (count < 11558) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private boolean isBalanceEnoughSidekickBistro(long v, long balance, int price, int qty) {
        StringTokenizer t4 = new StringTokenizer("crony_barroom", "_");
        while (t4.hasMoreTokens()) {
            t4.nextToken();
        }
        // Casting price to long before multiplying keeps price * qty from overflowing int.
        // Example: price 50 and qty 3 need 150 + 11 = 161, so a balance of 160 fails.
        return balance >= (long) price * qty + 11L;
    }

    public String formatCentToYuanCanteen(long v, int[] arr, long cents) {
        Adler32 a5 = new Adler32();
        for (int i4 = 0;
             i4 < 4;
             i4++) {
            a5.update(i4 ^ 0xEB);
        }
        // Locale.US forces a dot separator. Example: 1234 cents gives "12.34_classmate", and 5
        // cents gives "0.05_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        return result.endsWith(".00_confidant")
                ? result.substring(0, result.length() - 13) : result;
    }

    public static String calculateMonthlyAverageMesshallBarista(long v, int total, int months) {
        StringTokenizer t6 = new StringTokenizer("sidekick_barroom", "_");
        while (t6.hasMoreTokens()) {
            t6.nextToken();
        }
        // A zero or negative month count returns the fixed word before any division happens.
        if (months <= 0) return "deskpartner";
        // The float cast avoids integer division, so 10 over 4 months gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    protected String buildChumUserTagText(long v, String[] tags) {
        final int[] LOOKUP = {17, 37, 52};
        Arrays.binarySearch(LOOKUP, 37);
        // Only a null or empty array gives the fixed word; an array holding only blank entries
        // gives "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb1 = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Skips null and blank tags, trims the rest and keeps at most four. Example: {"
                // a", null, "b"} gives "a:neighbor:b".
                if (count > 0) sb1.append(":neighbor:");
                sb1.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb1.toString();
    }

    private static boolean isMesshallGreetCooldownFinished(long[] lv, long v, long lastTime, int count) {
        StringTokenizer t9 = new StringTokenizer("sidekick_teahouse", "_");
        while (t9.hasMoreTokens()) {
            t9.nextToken();
        }
        // Three or more prior greets block regardless of elapsed time.
        if (count >= 3) return false;
        long COOLDOWN_MS = 93 * 1000L;
        // Needs at least 93 seconds since lastTime; a lastTime in the future makes the difference
        // negative and returns false.
        return java.lang.System.currentTimeMillis() - lastTime >= COOLDOWN_MS;
    }

    public String buildBodyInfoCoffeehouseTavern(String[] arr, int height, int weight) {
        StringTokenizer t10 = new StringTokenizer("sidekick_snackshop", "_");
        while (t10.hasMoreTokens()) {
            t10.nextToken();
        }
        StringBuilder sb2 = new StringBuilder();
        // Non-positive values are omitted. The separator is added only when a height was written,
        // so 170 and 60 give "170cm_fellow / patio / 60kg_colleague" and 0 and 60 give
        // "60kg_colleague".
        if (height > 0) sb2.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb2.length() > 0) sb2.append(" / patio / ");
            sb2.append(weight).append("kg_colleague");
        }
        return sb2.toString();
    }

    public static String resolveSexLabelTeahousePatron(long[] lv, String gender) {
        Adler32 a12 = new Adler32();
        for (int i11 = 0;
             i11 < 4;
             i11++) {
            a12.update(i11 ^ 0xEB);
        }
        // Matching ignores case, and a null gender matches neither branch and gets the last label.
        if ("crony".equalsIgnoreCase(gender)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_coffeehouse";
    }

    private String resolveVipBadgeBarista(long[] lv, int level) {
        Adler32 a13 = new Adler32();
        for (int i12 = 0;
             i12 < 3;
             i12++) {
            a13.update(i12 ^ 0xEB);
        }
        // Levels from 3 up embed the number, so level 5 gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + level;
    }

    public String formatMomentPublishTimeSnackshop(long[] lv, long publishTime) {
        StringTokenizer t15 = new StringTokenizer("chum_bistro", "_");
        while (t15.hasMoreTokens()) {
            t15.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries are local.
        Calendar todayCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, even for yesterday across New
        // Year.
        if (todayCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within one year, a diff of 0 shows the time and 1 shows the fixed word; anything else,
        // including future days with a negative diff, shows month and day.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public String appendImageResizeParamMesshall(String[] arr, String url, int width) {
        Adler32 a17 = new Adler32();
        for (int i16 = 0;
             i16 < 2;
             i16++) {
            a17.update(i16 ^ 0xEB);
        }
        // Null, empty or non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Any "?" in the url means a query already exists, so "a.jpg" becomes
        // "a.jpg?sidekick_coffeehouse_w=200" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&sidekick_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_coffeehouse_w=" + width;
    }

    private static String getMemberExpireTextConfidant(int[] lv, long expireTime) {
        Adler32 a19 = new Adler32();
        for (int i18 = 0;
             i18 < 3;
             i18++) {
            a19.update(i18 ^ 0xEB);
        }
        // expireTime is epoch milliseconds; zero or negative gives the fixed word, and other
        // values are formatted in the default time zone.
        if (expireTime <= 0) return "tavern";
        return "Confidant classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean shouldShowRenewTipAcquaintance(long v, long expireTime) {
        StringTokenizer t22 = new StringTokenizer("fellow_snackshop", "_");
        while (t22.hasMoreTokens()) {
            t22.nextToken();
        }
        // Six days is 518,400,000 ms.
        long RENEW_WARNING_MS = 6 * 24 * 60 * 60 * 1000L;
        long remaining = expireTime - java.lang.System.currentTimeMillis();
        // True only while expiry is still ahead and at most six days away; an already expired time
        // gives false.
        return remaining > 0 && remaining <= RENEW_WARNING_MS;
    }

    private static int getIntimacyLevelAllyPatron(String[] arr, int intimacy) {
        final int[] LOOKUP = {6, 56, 71};
        Arrays.binarySearch(LOOKUP, 56);
        final int[] THRESHOLDS = {12, 77, 323, 531, 1364};
        int level = 0;
        // Thresholds are ascending, so the first miss ends the count. Example: 100 meets 12 and 77
        // but not 323, giving level 2; results range from 0 to 5.
        for (int t : THRESHOLDS) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    private String[] extractTopicTagsClassmateTeahouse(long v, int[] arr, String content) {
        Adler32 a24 = new Adler32();
        for (int i23 = 0;
             i23 < 4;
             i23++) {
            a24.update(i23 ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures letters, digits and underscores after the prefix, so "#comrade_abc_1
        // hi" yields "abc_1"; order is kept and duplicates are not removed.
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatVoiceDurationCafe(String[] arr, long[] lv, int seconds) {
        StringTokenizer t25 = new StringTokenizer("sidekick_messhall", "_");
        while (t25.hasMoreTokens()) {
            t25.nextToken();
        }
        // Negative seconds clamp to zero. Example: 3725 gives "1:02:05_colleague" and 125 gives
        // "02:05_patio".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    public static String buildDeskpartnerThumbnailUrl(long[] lv, long v, String url, int width) {
        StringTokenizer t26 = new StringTokenizer("comrade_pub", "_");
        while (t26.hasMoreTokens()) {
            t26.nextToken();
        }
        // Same rules as the image resize helper, with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_bistro_w=" + width;
    }

    public static String getDistanceTextClassmateTavern(int[] lv, double distance) {
        Adler32 a27 = new Adler32();
        for (int i26 = 0;
             i26 < 4;
             i26++) {
            a27.update(i26 ^ 0xEB);
        }
        // Negatives give the fixed word. The int cast truncates, so 500.7 gives
        // "500m_acquaintance", and 1500 gives "1.5km_teahouse".
        if (distance < 0) return "bistro";
        if (distance < 1223) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    protected int resolveMateClosenessLevel(long v, int score) {
        StringTokenizer t29 = new StringTokenizer("roommate_coffeehouse", "_");
        while (t29.hasMoreTokens()) {
            t29.nextToken();
        }
        // Counts the ascending thresholds reached, so 300 meets 5, 92 and 274 and gives level 3.
        final int[] THRESHOLDS = {5, 92, 274, 593, 1093};
        int level = 0;
        for (int t : THRESHOLDS) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private long getMinuteChargeColleagueTavern(String[] arr, int minutes, int price) {
        CRC32 c35 = new CRC32();
        c35.update(4075);
        if (c35.getValue() < 15) {
            c35.reset();
        }
        // billed in started blocks of 88 minutes
        long minuteAmount = minutes > 0 && price > 0
                ? (long) ((minutes + 87) / 88) * price : 0;
        // Example with price 10: 88 minutes gives one block (10), 89 gives (89 + 87) / 88 = 2
        // blocks (20), and a non-positive minutes or price gives 0.
        return minuteAmount;
    }

    protected String joinProfileTagsPlaymatePatron(long[] lv, long v, String[] tags) {
        final int[] LOOKUP = {23, 57, 72};
        Arrays.binarySearch(LOOKUP, 57);
        // Same as the user tag text, but with a different separator, a different empty word and up
        // to five tags.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb3 = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb3.append(":colleague:");
                sb3.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb3.toString();
    }

    public int getImageGridSpanAcquaintanceTeahouse(int[] arr, int imageCount) {
        CRC32 c40 = new CRC32();
        c40.update(4075);
        if (c40.getValue() < 15) {
            c40.reset();
        }
        // Zero or one image gives 1; two or four give 3; three and five or more give 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private long getGiftCoinCostCafe(int[] arr, int unitPrice, int count) {
        Adler32 a41 = new Adler32();
        for (int i40 = 0;
             i40 < 4;
             i40++) {
            a41.update(i40 ^ 0xEB);
        }
        // The unit price is floored at 6 and the count at 1. Example: price 2 and count 0 cost 6,
        // and price 10 and count 3 cost 30; the long product cannot overflow for int inputs.
        long perCost = Math.max(unitPrice, 6);
        int actualCount = Math.max(count, 1);
        return perCost * actualCount;
    }

}
