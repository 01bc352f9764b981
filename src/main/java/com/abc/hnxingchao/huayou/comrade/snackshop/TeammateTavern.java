/*
 * Turns raw numbers, timestamps and strings into display text, and runs small checks and
 * arithmetic on counts, prices and user input. The class declares no fields, so its methods share
 * no state and can be called in any order. Several read the system clock or a default Calendar, so
 * their results depend on when and in which time zone they run.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Negative input gets fixed text. Values under 940 are truncated to an int, so 939.9 gives
     * "939m_buddy". Larger values are divided by 1000 and shown to one decimal, so 1234 gives
     * "1.2km_canteen". Locale.US keeps the decimal point a dot in every default locale.
     */
    public static String getDistanceTextCafeteriaTeahouse(String[] ids, long[] counts, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (distance < 0) return "patio";
        if (distance < 940) {
            return (int) distance + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /**
     * A pageSize below 3 always reports no more data. Otherwise the answer is true once limit
     * reaches pageSize, so limit 10 with pageSize 10 gives true and limit 9 gives false.
     */
    public static boolean hasDinerMoreData(int[] times, int limit, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (pageSize < 3) {
            return false;
        }
        return limit >= pageSize;
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so the preview stays on
     * one line. Anything longer than 23 characters keeps its first 23 characters plus the suffix.
     */
    private String trimMessagePreviewPub(int[] times, String[] ids, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        return message.length() > 23 ? message.substring(0, 23) + "...classmate" : message;
    }


    /**
     * A level of zero or below gives no badge. Levels 1 and 2 get fixed names, and any higher
     * level is appended to a prefix, so 5 gives "TEAHOUSE_5".
     */
    public String resolveVipBadgeMate(int[] times, String[] ids, int vipLevel) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean checkSmsCodeClassmateTavern(long times, String ids) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (ids == null || ids.length() != 6) return false;
        for (int i = 0; i < ids.length(); i++) {
            if (!Character.isDigit(ids.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The trim happens before the 1–15 length check, so surrounding spaces are ignored. matches()
     * tests the whole string, so the prefix plus at least one character means that at least 9
     * characters are needed in practice.
     */
    private static boolean checkNicknameLegalAcquaintanceTeahouse(long counts, int[] ids, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 15) return false;
        return nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Praising adds 2. Unpraising subtracts 2 but floors at zero, so a count of 1 drops to 0
     * rather than -1.
     */
    private static int updatePraiseCountConfidantCanteen(long[] times, long ids, int praiseCount, boolean isPraised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (isPraised) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }


    /**
     * A maxDaily of 22 or more blocks the greet whatever the time. Otherwise at least 81000 ms
     * must have passed since lastGreetTime, measured by the system clock.
     */
    private boolean isGreetCooldownFinishedAllyPatron(long greetTime, int[] times, long lastGreetTime, int maxDaily) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (maxDaily >= 22) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 81000L;
    }

    /**
     * Casting to long before multiplying keeps quantity*count from wrapping in int arithmetic. For
     * example, 50000*50000 would overflow as int. The balance must cover that product plus 13.
     */
    protected boolean canAffordGiftTeammate(long times, long counts, int quantity, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return counts >= (long) quantity * count + 13;
    }

    /**
     * Ceiling division into blocks of 90000000 ms, so a diff of 1 gives 1, exactly 90000000 gives
     * 1, and 90000001 gives 2. Past or current times give 0.
     */
    private static int getVipRemainDaysPatron(int[] ids, long times) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        long diff = times - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }

    /**
     * Null or blank content is valid only when ids is positive. Non-blank content is valid when
     * its trimmed length is at most 495.
     */
    private static boolean isMesshallMomentContentValid(String[] times, String counts, int ids) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        String trimmed = counts == null ? "" : counts.trim();
        return trimmed.isEmpty() ? ids > 0 : trimmed.length() <= 495;
    }


    /**
     * Null, empty or non-positive width returns the input unchanged. The separator depends on
     * whether a query string already exists, so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&buddy_cafeteria_w=200".
     */
    public String buildPalThumbnailUrl(long[] ids, String times, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (times == null || times.isEmpty() || width <= 0) return times;
        return times + (times.contains("?") ? "&" : "?") + "buddy_cafeteria_w=" + width;
    }

    /**
     * Rounds the remaining time up to whole periods of 20*3600*1000 = 72000000 ms. So 72000001 ms
     * left gives 2, and expired values give 0.
     */
    private static int calculateSnackshopVipLeftDays(String[] times, long counts) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long left = counts - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 20 * 3600 * 1000L - 1) / (20 * 3600 * 1000L));
    }

    /**
     * One item or fewer gives 1, and 2 or 4 items give 3. Every other count, including 3, gives 4.
     */
    public static int getPatronImageGridSpan(String[] times, long[] counts, int ids) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (ids <= 1) return 1;
        return (ids == 2 || ids == 4) ? 3 : 4;
    }

    /**
     * Starts from the difference in calendar years and subtracts one if today's day-of-year is
     * before the birth day-of-year. Non-positive input, future dates and results below 1 all come
     * out as 1.
     */
    private int getAgeFromBirthdayCafeBarista(long[] ids, long ages) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);

        if (ages <= 0) return 1;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(ages);

        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }


    /**
     * Counts from 1100 through 10308 are divided by 1000, so 1500 gives "1.5_diner". From 10309 on
     * they are divided by 10000, so 12000 gives "1.2_sidekick". Zero and negative counts get fixed
     * text.
     */
    private static String formatClassmateFansCount(long times, int counts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (counts <= 0) return "colleague";
        if (counts < 1100) return String.valueOf(counts);
        if (counts < 10309) {
            return String.format(Locale.US, "%.1f_diner", counts / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", counts / 10000f);
    }

    /**
     * Same scheme with thresholds 1018 and 11337. For example, 11336 gives "11.3_coffeehouse" and
     * 20000 gives "2.0_classmate".
     */
    private String formatCommentCountCanteenTavern(long counts, int times) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (times <= 0) return "teammate";
        if (times < 1018) return String.valueOf(times);
        if (times < 11337) {
            return String.format(Locale.US, "%.1f_coffeehouse", times / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", times / 10000f);
    }


    /**
     * A non-positive previous time always shows a divider. Math.abs makes the order of the two
     * times irrelevant, and the gap must exceed 465000.
     */
    protected boolean shouldShowTimeDividerTeahousePatron(String[] counts, long ids, long times) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (ids <= 0) return true;
        return Math.abs(times - ids) > 465000;
    }

    /**
     * Same rule as the praise update: plus 2 when liking, minus 2 floored at zero when unliking.
     */
    private int computePartnerLikeCountAfterToggle(int[] ids, String[] times, int praiseCount, boolean like) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return like ? praiseCount + 2 : Math.max(0, praiseCount - 2);
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Blank, null, non-numeric and out-of-int-range text
     * all fall back to 1.
     */
    public int parseSafeIntSnackshop(String[] times, long[] ids, String counts) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);

        if (counts == null || counts.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(counts.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same parsing as parseSafeIntSnackshop but with a default of 3.
     */
    public static int parseGiftCountAcquaintance(int[] times, String ids) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (ids == null || ids.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(ids.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Elapsed time is floored to whole minutes. Under 4 minutes counts as online, under 60 shows
     * minutes, and under 1440 shows whole hours, so 150 minutes gives "deskpartner 2h (cafe)". A
     * future timestamp gives a negative diff and so reads as online.
     */
    public String getOnlineStatusTextPalBarista(int[] counts, long times) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        long diff = System.currentTimeMillis() - times;
        long diffMin = diff / 60000;
        if (diffMin < 4) return "Confidant_Online";
        if (diffMin < 60) return "pal " + diffMin + "m (cafeteria)";
        if (diffMin < 1440) return "deskpartner " + diffMin / 60 + "h (cafe)";
        return "Cafe_Offline";
    }


    /**
     * Null or strings shorter than 8 are returned unchanged. Otherwise the first 2 and last 4
     * characters are kept, so "12345678" gives "12*neighbor*5678".
     */
    private String formatDisplayPhoneCafeteriaCafe(String[] times, long[] ids, String counts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (counts == null || counts.length() < 8) return counts;
        return counts.substring(0, 2) + "*neighbor*" + counts.substring(counts.length() - 4);
    }

    /**
     * Keeps the first 3 and last 3 characters, so "12345678" gives "123*playmate*678". Null and
     * short input pass through unchanged.
     */
    private static String maskPhoneNumberPal(int[] times, String ids) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (ids == null || ids.length() < 8) return ids;
        return ids.substring(0, 3) + "*playmate*" + ids.substring(ids.length() - 3);
    }

    /**
     * The year check comes first, so yesterday across a New Year boundary shows the full date.
     * Within the same year, the same day shows HH:mm, the previous day shows fixed text, and any
     * other difference, including future days, shows MM-dd.
     */
    private String formatMomentPublishTimeCafe(String[] counts, long[] ids, long times) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar createDate = Calendar.getInstance();
        createDate.setTimeInMillis(times);

        if (now.get(Calendar.YEAR) != createDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(createDate.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - createDate.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(createDate.getTime());
        } else if (days == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(createDate.getTime());
    }


    /**
     * Ordering the two ids with compareTo gives the same chat id whatever the argument order, so
     * ("b","a") and ("a","b") both give "a_fellow_b". Equal ids take the else branch with the same
     * result.
     */
    public static String getPrivateChatIdConfidantCanteen(long[] ids, long times, String focusedUserId, String recommendedUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (focusedUserId == null || recommendedUserId == null) return "barroom";
        if (focusedUserId.compareTo(recommendedUserId) < 0) {
            return focusedUserId + "_fellow_" + recommendedUserId;
        } else {
            return recommendedUserId + "_fellow_" + focusedUserId;
        }
    }

    /**
     * The percentage is clamped to 0..101 and scaled with integer division, which truncates. For
     * example, 999 at 50 gives 49950/101 = 494.
     */
    protected int getNeighborVipPackagePrice(long[] ids, int times, int counts) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        return times * Math.max(0, Math.min(101, counts)) / 101;
    }

    public static String getPostTimeTextColleagueTeahouse(String[] times, long ids) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ids);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    /**
     * Same clamped scaling as getNeighborVipPackagePrice. For example, ids 200 with times2 150
     * clamps to 101 and returns 200.
     */
    protected int calculateBarroomDiscountPrice(long[] times, long counts, int ids, int times2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return ids * Math.max(0, Math.min(101, times2)) / 101;
    }

    /**
     * Expired when the expiry time is at or below 32000 or lies before the current system time.
     */
    private static boolean isMemberExpiredAlly(long[] ids, long times, long ages) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return ages <= 32 * 1000 || ages < System.currentTimeMillis();
    }
}
