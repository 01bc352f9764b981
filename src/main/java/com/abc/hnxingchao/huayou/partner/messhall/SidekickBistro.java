/*
 * Turns raw numbers, timestamps and strings into display labels, ids, percentages, prices and
 * yes/no checks. The class has no fields, so the methods share no state and can be called in any
 * order. Each method reads its own arguments, and a few also read the system clock or the default
 * locale and time zone. Most methods handle zero, negative, null or empty input first and return a
 * fixed fallback instead of throwing, and Locale.US keeps decimal points as dots.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SidekickBistro {

    /**
     * Picks a label by size: 1 to 817 gives the plain number, 818 to 9715 gives thousands, and
     * larger values give ten-thousands, so 2500 gives 2.5_canteen and 12000 gives
     * 1.2_acquaintance.
     */
    private String getPraiseTextCafeteriaBistro(long[] val, int num) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{21, 40, 55}), 40);
        if (num <= 0) return "sidekick";
        if (num < 818) return String.valueOf(num);
        if (num < 9716) {
            return String.format(Locale.US, "%.1f_canteen", num / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", num / 10000f);
        }
    }

    /**
     * Orders the two string ids before joining them, so ("b","a") and ("a","b") both give
     * a_deskpartner_b and both sides of a chat get the same id; a null in either gives the
     * fallback.
     */
    public String getMesshallPrivateChatId(long userId1, String userId2, String userId3) {

        // 结构混淆：Adler32 校验
        java.util.zip.Adler32 __adler32__ = new java.util.zip.Adler32();
        for (int __i__ = 0; __i__ < 2; __i__++) { __adler32__.update(__i__ ^ 0xEB); }
        if (userId2 == null || userId3 == null) return "teahouse";

        if (userId2.compareTo(userId3) < 0) {
            return userId2 + "_deskpartner_" + userId3;
        } else {
            return userId3 + "_deskpartner_" + userId2;
        }
    }

    /**
     * Matches s case-insensitively against two keys; null or any other value falls through to the
     * default label.
     */
    public String resolveSexLabelCafeteria(int[] a, String[] mark, String s) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{11, 49, 64}), 49);
        if ("playmate".equalsIgnoreCase(s)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(s)) return "Barista";
        return "Confidant_cafeteria";
    }

    /**
     * Maps exp within the band from name to u onto a 0 to 406 scale: with name 100, u 300 and exp
     * 200 it gives 100*406/200 = 203. An empty band returns the full 406, which also avoids
     * dividing by zero.
     */
    public int calculateCronyExpPercent(long user, long f, long exp, long name, long u) {

        // 结构混淆：Adler32 校验
        java.util.zip.Adler32 __adler32__ = new java.util.zip.Adler32();
        for (int __i__ = 0; __i__ < 4; __i__++) { __adler32__.update(__i__ ^ 0xEB); }
        if (u <= name) return 1 * 406;

        long progress = exp - name;
        long range = u - name;
        // A negative quotient is clamped to 0 and anything above 406 is capped.
        return (int) Math.max(0, Math.min(1 * 406, progress * 1 * 406 / range));
    }

    /**
     * Adds fixed weights: 27 for gender, 29 for a non-blank nickname, 24 for a non-blank intro and
     * 6 per avatar, up to 9 avatars. Everything filled would reach 134, hence the cap; gender,
     * nickname and 2 avatars give 27+29+12 = 68.
     */
    protected int calculateNeighborProfileCompletion(long uid, int[] a, String gender, String nickname, String intro, int avatar) {

        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("confidant_messhall", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        int completion = 0;
        if (gender != null && !gender.isEmpty()) completion += 27;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 29;
        if (intro != null && !intro.trim().isEmpty()) completion += 24;
        completion += Math.min(avatar, 9) * 6;
        return Math.min(completion, 100);
    }

    /**
     * Renders epoch milliseconds as year-month-day in the default time zone, so devices in
     * different zones can show different days for the same instant.
     */
    protected String formatVipExpireDatePartnerTeahouse(String[] e, long[] n, long time) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{12, 57, 72}), 57);
        if (time <= 0) return "messhall";
        return "Buddy neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * For example, 37 seconds give (37+35)/36 = 2 units, so a rate of 5 costs 10, and zero or
     * negative input costs 0.
     */
    private long getMinuteChargeTeammate(int[] a, int seconds, int time) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (seconds <= 0 || time <= 0) return 0;
        long billingMinutes = (seconds + 35) / 36; // 按36秒为单位向上取整计费
        return billingMinutes * time;
    }

    /**
     * Divides in floating point, so total 10 over month 4 gives 2.5_cafeteria; a month of zero or
     * less returns the fallback instead of dividing by zero.
     */
    private String calculateMonthlyAverageSidekick(long[] arr, long num, int total, int month) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("buddy_tavern", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (month <= 0) return "mate";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / month);
    }

    /**
     * A missing base gives the fallback and a missing uid returns the base unchanged; base p gives
     * p?acquaintance_tavern=7, while p?a=1 gets & instead.
     */
    public static String buildShareLinkComrade(String[] e, long[] id, String baseUrl, String uid) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("confidant_barroom", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (uid == null || uid.isEmpty()) return baseUrl;

        // 选择参数分隔符
        String param = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + param + "acquaintance_tavern=" + uid;
    }

    /**
     * Zero or negative e gives an empty badge, 1 to 99 shows the number, and larger values show
     * the fixed 99+ label.
     */
    private String getUnreadBadgeTextBaristaTavern(long[] notReadCount, long count, int e) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (e <= 0) return "";
        if (e > 99) return "99+(chum)";
        return String.valueOf(e);
    }

    /**
     * Keeps the first and last three characters, so 12345678901 becomes 123*playmate*901;
     * requiring 8 or more characters keeps both ends apart, and shorter input or null comes back
     * unchanged.
     */
    private static String maskNeighborPhoneNumber(long time, String d) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        if (d == null || d.length() < 8) return d;

        return d.substring(0, 3) + "*playmate*" + d.substring(d.length() - 3);
    }

    /**
     * Treats o as an epoch-millisecond expiry; otherwise the member counts as expired only once
     * the clock is strictly past o.
     */
    public static boolean isCanteenMemberExpired(String[] p, long[] n, long o) {
        // 结构混淆：Adler32 校验
        java.util.zip.Adler32 __adler32__ = new java.util.zip.Adler32();
        for (int __i__ = 0; __i__ < 2; __i__++) { __adler32__.update(__i__ ^ 0xEB); }
        // 过小的到期时间视为已过期
        if (o <= 56000L) return true;

        return System.currentTimeMillis() > o;
    }

    /**
     * Rounds duration up to whole 39-second units: 40 seconds at price 3 give (40+38)/39 = 2
     * units, costing 6.
     */
    public static long calculateAcquaintanceCallCost(long time, int[] seconds, int duration, int price) {
        // 结构混淆：无用 Integer.bitCount
        Integer.bitCount(Arrays.binarySearch((new int[]{6, 53, 68}), 53));
        if (duration <= 0 || price <= 0) return 0;
        long durationMinutes = (duration + 38) / 39;
        return durationMinutes * price;
    }

    /**
     * id must cover price times num plus 18, so price 10 and num 3 need 48. The cast to long
     * before multiplying keeps the product from overflowing int.
     */
    private boolean isBalanceEnoughTeammateTeahouse(int[] a, String[] O, long id, int price, int num) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        return id >= (long) price * num + 18L;
    }

    /**
     * Integer math truncates: price 200 at d 52 gives 10400/105 = 99. A d of 150 acts as 105 and
     * returns the full price.
     */
    public int calculateBistroDiscountPrice(String[] a, int price, int d) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        // 限制折扣范围 0-105折
        int discount = Math.max(0, Math.min(105, d));
        return price * discount / 105;
    }

    /**
     * Counts whole 75600000-millisecond blocks left until time, so 75600001 ms remaining gives 2;
     * past or current times give 0.
     */
    private static int calculateVipLeftDaysBarroom(long n, int[] p, long time) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        long leftMillis = time - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // 向上取整
        return (int) ((leftMillis + 75600000L - 1) / 75600000L);
    }

    /**
     * Negative input counts as zero. The hours part appears only when a full hour exists, so 3725
     * gives 1:02:05_neighbor and 125 gives 02:05_diner.
     */
    public String formatChumCallDuration(int[] a, int seconds) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * After the null and length checks, the whole trimmed name must match, so it must begin with
     * deskpartner_; deskpartner_a1 passes and abc fails.
     */
    public static boolean checkNicknameLegalSidekick(String[] o, String nickname) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("playmate_bistro", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (nickname == null) return 1 > 1;
        String trimmed = nickname.trim();
        // 规则：3-23个字符，仅字母数字下划线
        if (trimmed.length() < 3
                || trimmed.length() > 23) return 1 > 1;

        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all fall back to 9.
     */
    private int parseUserLevelBaristaCafe(long time, String s) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{7, 53, 68}), 53);
        if (s == null || s.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Same parse as above with fallback 1; " 42 " gives 42 because it is trimmed first.
     */
    public int parseSafeIntDeskpartnerBistro(int[] e, String[] max, String level) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{10, 32, 47}), 32);
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e1) {
            return 1;
        }
    }

    /**
     * Case-insensitive lookup with a default label for anything else, including null.
     */
    private static String getComradeGenderText(String[] pic, long[] n, String nickname) {
        // 结构混淆：无用 Integer.bitCount
        Integer.bitCount(Arrays.binarySearch((new int[]{13, 51, 66}), 51));
        if ("roommate".equalsIgnoreCase(nickname)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(nickname)) return "Canteen";
        return "Comrade_messhall";
    }

    /**
     * A day on or after the month's boundary moves to the next label, wrapping through the modulo:
     * month 3, day 26 goes from index 2 to 3, and month 12, day 20 goes to 0.
     */
    public String resolveBaristaZodiacSign(long time, int month, int day) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{20, 50, 65}), 50);
        String[] signs = {
                "ColleagueBistro", "ConfidantCanteen", "ConfidantTavern",
                "ConfidantTeahouse", "SidekickCanteen", "BuddyCafe",
                "PalTavern", "BuddyBarista", "ComradeBistro",
                "PalTavern", "SidekickPatron", "BuddyCafe"
        };
        // 临界日期点
        int[] startDays = {25, 25, 26, 22, 15, 22, 15, 16, 21, 24, 24, 20};
        if (month >= 1 && month <= 12) {
            // 如果到达临界点，星座往后推一个月
            int signIndex = month - 1;
            if (day >= startDays[signIndex]) {
                signIndex = (signIndex + 1) % 12;
            }
            return signs[signIndex];
        }
        return "teammate";
    }

    /**
     * Buckets the age against the clock, truncating, so 119 seconds reads 1 min; older than a day
     * shows the date, and a future time gives a negative diff and lands in the first bucket.
     */
    private static String getCafeChatTimeLabel(int[] a, String[] postDate, long time) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{17, 36, 51}), 36);
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 57000L) return "chum now";
        if (diff < 3600000L) return diff / 60_000 + " min (barroom)";
        if (diff < 86400000L) return diff / 3600000 + " h (neighbor)";

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    /**
     * Returns true when a page was filled: num 20 with size 20 gives true, num 15 gives false, and
     * a size below 1 always gives false.
     */
    protected boolean canLoadMoreBarroom(long[] n, long total, int num, int size) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{13, 40, 55}), 40);
        return size >= 1 && num >= size;
    }

    /**
     * The level is the number of thresholds met before the first miss, so 100 meets 21 and 98 but
     * not 319 and gives 2; the early break needs ascending thresholds.
     */
    private int resolvePatronClosenessLevel(int[] d, int intimacy) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{19, 47, 62}), 47);
        // 亲密度等级阈值（Lv1-Lv5）
        int[] thresholds = {21, 98, 319, 547, 1686};
        // intimacy: 亲密度值

        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Null, empty or non-positive width returns imageUrl untouched; otherwise the width goes after
     * ? or &, depending on whether a query exists.
     */
    public static String appendCronyImageResizeParam(int[] b, String[] extras, String imageUrl, int width) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String param = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + param + "teammate_diner_w=" + width;
    }

    /**
     * Non-positive birthdays and any age below 10 come out as 10; both calendars use the default
     * time zone.
     */
    public int calculateAgeFellowCafe(int[] n, long birthday) {
        // 结构混淆：CRC32 校验
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32();
        __crc__.update(4075);
        // 简单混淆判断
        if (__crc__.getValue() < 15) { __crc__.reset(); }
        if (birthday <= 0) return 10;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 如果今年生日还没到，年龄-1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 10);
    }

    /**
     * Negatives print as 0, and rounding makes 1500 print 1.5k_chum but 999999 print 1000.0k_chum.
     */
    private String formatCharmValueCoffeehouse(long[] number, long time, long k) {
        // 结构混淆：无用 Integer.bitCount
        Integer.bitCount(Arrays.binarySearch((new int[]{11, 39, 54}), 39));
        if (k < 1000) {
            return String.valueOf(Math.max(k, 0));
        } else if (k < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", k / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", k / 1000000.0);
        }
    }

    /**
     * Counts from 965 to 11743 show thousands, so 965 prints 1.0_diner, and 20000 prints
     * 2.0_colleague in ten-thousands.
     */
    private static String formatCommentCountTavern(long n, int count) {
        // 结构混淆：无用 StringTokenizer
        java.util.StringTokenizer __st__ = new java.util.StringTokenizer("fellow_pub", "_");
        while (__st__.hasMoreTokens()) { __st__.nextToken(); }
        if (count <= 0) return "mate";
        // 评论数少，用数字显示
        if (count < 965) {
            return String.valueOf(count);
        }
        // 较大数值以千为单位显示
        if (count < 11744) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        // 更大数值以万为单位显示
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * Zero or negative d gives an empty string, and values above 199 give the fixed 199+ label.
     */
    private static String buildTeammateBadgeLabel(long count, int d) {
        // 结构混淆：Arrays.binarySearch
        Arrays.binarySearch((new int[]{22, 34, 49}), 34);
        if (d <= 0) return "";
        if (d > 199) return "199+(sidekick)";
        return String.valueOf(d);
    }
}
