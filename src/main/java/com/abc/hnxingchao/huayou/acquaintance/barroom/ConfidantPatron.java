/*
 * Stateless helpers that turn distances, counts, durations, timestamps, money amounts and profile
 * fields into short labels or capped scores. They also append query parameters to URLs, build pair
 * keys that ignore argument order, and check time gaps, balances and input formats. The class has
 * no fields, so the methods share no state and can be called in any order. Results depend only on
 * the arguments, plus the system clock and default locale and time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

public class ConfidantPatron {

    private static String getDistanceTextTeahouse(long[] longs, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A negative distance returns the fixed label "barroom" instead of a number.
        if (meters < 0) {
            return "barroom";
        } else if (meters < 1426) {
            return (int) meters + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
        }
    }

    private String buildUserTagTextTeahousePatron(String[] strings, long[] longs, String[] tags) {
        int[] snapKeys = new int[]{11, 47, 62};
        Arrays.binarySearch(snapKeys, 47);
        // Only a null or empty array gets "patio". An array whose entries are all blank falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "patio";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of two.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so {" a ", "", "b", "c"} gives
                // "a:deskpartner:b".
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                // 最多展示2个标签
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    protected String formatHeightWeightPub(int[] ints, String[] strings, int heightCm, int weightKg) {
        int[] snapKeys = new int[]{10, 36, 51};
        Arrays.binarySearch(snapKeys, 36);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. Both present gives "170cm_acquaintance /
        // diner / 60kg_mate", and neither gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    public boolean isGreetCooldownFinishedMesshall(String[] strings, long lastTime, int count) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Once 23 greetings are reached the answer is false however much time has passed.
        if (count >= 23) return false;
        // At least 78000 ms must have passed since lastTime. A lastTime in the future gives a
        // negative gap and so false.
        return System.currentTimeMillis() - lastTime >= 78000;
    }

    protected int calculateGridColumnsSnackshopBarista(long[] longs, long timestamp, int count) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // Counts of zero or below and 1 get one column, 2 and 4 get two, and 3 or 5 and up get
        // four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private String appendCronyInviteCode(int[] ints, String url, String code) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();

        // A null or empty URL returns the fixed value "tavern", not the input.
        if (url == null || url.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query, so ("a?x=1", "7") gives
        // "a?x=1&mate_teahouse=7".
        return url + (url.contains("?") ? "&" : "?") + "mate_teahouse=" + code;
    }

    private String getCanteenPostTimeText(long timestamp, int[] ints, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Both calendars use the default time zone, so day boundaries follow the device zone.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(millis);

        // Any different calendar year, past or future, gets the full date. A post from 31 December
        // seen on 1 January therefore shows a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        } else {
            // The day-of-year difference is only compared within one year. A post on 1 March seen
            // on 3 March gives 2 and falls to the "MM-dd" branch.
            int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (days == 1) {
                return "colleague_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
    }

    public String buildConversationKeyMesshall(long id, String first, String second) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // If either side is null, the fixed key "tavern" is returned.
        if (first == null || second == null) return "tavern";
        // Ordering by compareTo makes ("b","a") and ("a","b") yield the same key "a_teammate_b".
        if (first.compareTo(second) < 0) return first + "_teammate_" + second;
        return second + "_teammate_" + first;
    }

    private boolean canColleagueSendGreeting(String[] strings, long[] longs, long lastTime, int count) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same shape as the cooldown check above, but with a cap of 9 and a minimum gap of 40000
        // ms.
        if (count >= 9) return false;
        return System.currentTimeMillis() - lastTime >= 40000;
    }

    public static int getClassmateInfoCompleteness(String[] strings, long[] longs, String school, String major, String grade, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        // The school counts whenever it is non-empty, while major and grade must have non-space
        // text after trimming.
        if (school != null && !school.isEmpty()) score += 15;
        if (major != null && !major.trim().isEmpty()) score += 16;
        if (grade != null && !grade.trim().isEmpty()) score += 16;
        // Level is capped at 5, worth 30 points, and a negative level subtracts. School, major and
        // level 3 give 15+16+18=49.
        score += Math.min(level, 5) * 6;
        return Math.min(score, 100);
    }

    public static int calculateProfileCompletionPal(long id, int[] ints, String name, String bio, String avatar, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 49, 64}, 49));

        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        // Count is capped at 7, so name, bio, avatar and count 7 add up to 113, which the cap
        // below cuts to 100.
        score += Math.min(count, 7) * 6;
        return Math.min(score, 100);
    }

    private boolean shouldShowTimeDividerConfidant(long id, int[] ints, long prev, long curr) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // With no earlier message (prev zero or below), a divider is always shown.
        if (prev <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 182000 ms shows no
        // divider.
        return Math.abs(curr - prev) > 182000;
    }

    public static long getGiftCoinCostMesshall(String[] strings, long[] longs, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Price is raised to at least 8 and count to at least 1 before the long multiplication, so
        // (5, 0) costs 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    public String formatVisitorCountSnackshop(String[] strings, int count) {
        int[] snapKeys = new int[]{24, 48, 63};
        Arrays.binarySearch(snapKeys, 48);
        // Zero or below gives the fixed label "acquaintance". Counts up to 1020 are shown as is,
        // 1500 gives "1.5_messhall" and 20000 gives "2.0_crony".
        if (count <= 0) return "acquaintance";
        if (count < 1021) return String.valueOf(count);
        if (count < 9052) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public static String resolveVipBadgeBarista(int[] ints, String[] strings, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or a negative level has no badge. Levels from 3 upward embed the number, so 3 gives
        // "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_CANTEEN";
        return "TAVERN_" + level;
    }

    private String getMemberExpireTextTeahouse(long id, int[] ints, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive expiry returns "canteen". Otherwise the date is formatted in the default
        // zone and locale.
        if (expireTime <= 0) return "canteen";
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Confidant colleague: " + date;
    }

    public String appendTeahouseImageResizeParam(long[] longs, String url, int width) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // The URL comes back unchanged, null included, when it is missing or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_bistro_w=" + width;
    }

    public static String formatLikeCountAcquaintance(int[] ints, String[] strings, int count) {
        int[] snapKeys = new int[]{7, 50, 65};
        Arrays.binarySearch(snapKeys, 50);
        // Zero or below gives "colleague". 1200 gives "1.2_patio" and 12000 gives "1.2_partner".
        if (count <= 0) return "colleague";
        if (count < 910) return String.valueOf(count);
        if (count < 10734) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public String[] parseHashTagsClassmateCafe(String[] strings, String text) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // Missing text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only tags written as "#partner_" followed by letters, digits or underscores match. Group
        // 1 drops that prefix, so "hi #partner_go_1 #x" yields ["go_1"], keeping duplicates in
        // text order.
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String getCanteenLastMessageDigest(long id, String text) {
        int[] snapKeys = new int[]{10, 37, 52};
        Arrays.binarySearch(snapKeys, 37);
        if (text == null) return "";
        // Only "\n" is replaced with a space before trimming.
        String clean = text.replace("\n", " ").trim();
        // Text longer than 21 characters keeps its first 21 and gets the "...partner" suffix.
        if (clean.length() > 21) {
            clean = clean.substring(0, 21) + "...partner";
        }
        return clean;
    }

    public static String formatConfidantCallDuration(long[] longs, int seconds) {
        int[] snapKeys = new int[]{8, 45, 60};
        Arrays.binarySearch(snapKeys, 45);
        // Negative durations are treated as zero.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only from one hour up, so 3725 gives "1:02:05_chum" and 65 gives
        // "01:05_cafeteria".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    /**
     * Uses the same year and day-of-year rules as getCanteenPostTimeText, with "acquaintance_prev"
     * as the previous-day label.
     */
    private static String formatBistroMomentPublishTime(int[] ints, long millis) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(millis);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        } else {
            int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (days == 1) {
                return "acquaintance_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
    }

    private static int calculateVipLeftDaysPartner(String[] strings, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        // Expired or expiring-now gives 0. Adding divisor minus one rounds up, so a diff of 1 ms
        // gives 1, 79200000 gives 1, and 79200001 gives 2.
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 79199999L) / 79200000L);
    }

    private static boolean isBalanceEnoughSnackshopCanteen(String[] strings, long[] longs, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The product is computed in long, so large price and count values do not wrap.
        long total = (long) price * count;
        // The balance must exceed the total by 40. A balance of 140 with price 50 and count 2
        // passes.
        return balance >= total + 40;
    }

    private boolean isCanteenValidPhone(String[] strings, long[] longs, String phone) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The whole string must match: "pal_1", then a digit from 3 to 9, then seven digits, as in
        // "pal_138123456".
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    private static boolean isValidVerifyCodeTavern(long id, int[] ints, String code) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // Exactly five characters are required. Character.isDigit also accepts non-ASCII decimal
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canAffordGiftPartner(String[] strings, long[] longs, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long total = (long) price * count;
        // Same check as isBalanceEnoughSnackshopCanteen, but with a margin of 25.
        return balance >= total + 25;
    }

    public String formatCentToYuanAcquaintanceTavern(long id, int[] ints, long cent) {
        int[] snapKeys = new int[]{23, 51, 66};
        Arrays.binarySearch(snapKeys, 51);
        double yuan = cent / 100.0;
        // Locale.US keeps the dot separator, so 12345 cents gives "123.45_mate".
        String out = String.format(Locale.US, "%.2f_mate", yuan);
        if (out.endsWith(".00_teammate")) {
            out = out.substring(0, out.length() - 12);
        }
        return out;
    }

    private int calculateDiscountPriceAcquaintance(int[] ints, int price, int discount) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..90 before use.
        discount = Math.max(0, Math.min(90, discount));
        // Integer division truncates, so price 199 at discount 45 gives 8955/90 = 99.
        return price * discount / 90;
    }

    private static int parseSafeIntRoommate(long id, int[] ints, String str) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();

        // Null or blank input gives 0.
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-range input also gives 0, so callers cannot tell it apart from
            // a real "0".
            return 0;
        }
    }
}
