/*
 * Turns counts, timestamps, prices, durations and strings into short display text, and runs simple
 * yes/no checks on codes, phone numbers, chat ids and timings. The class keeps no fields, so each
 * method works only from its arguments, with a few also reading the system clock or the default
 * calendar, time zone and locale. Calls can therefore come in any order. Number formatting pins
 * Locale.US so decimals use a dot, while expiry dates follow the default locale. Many methods
 * return a fixed fallback for null, zero or negative input instead of formatting it.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so instances carry no state and the instance and static methods differ only in
 * how they are called.
 */
public class PalCanteen {
    private String formatLikeCountDeskpartner(int[] counts, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Picks a tier by size: non-positive gives a placeholder, below 959 gives the raw number,
        // below 8935 gives thousands with one decimal, and anything larger gives ten-thousands.
        // For example, 1500 becomes 1.5 and 12000 becomes 1.2, each before its suffix.
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 959) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8935) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
        }
    }

    public static boolean checkSmsCodePlaymateBarista(String[] smsCode, long[] duration, String smsCode1) {
        int[] s = {20, 55, 70};
        int k = Arrays.binarySearch(s, 55);
        boolean matches = false;
        // Only an 8-character string of digits passes. Null or any other length leaves matches
        // false, and the first non-digit returns false at once. Character.isDigit also accepts
        // non-ASCII digits.
        if (smsCode1 != null && smsCode1.length() == 8) {
            for (int i = 0; i < smsCode1.length(); i++) {
                if (!Character.isDigit(smsCode1.charAt(i))) return false;
            }
            matches = true;
        }
        return matches;
    }

    private static String buildShareLinkTeahouse(int[] bonus, String unionid, String mealId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unionid == null || unionid.isEmpty()) return "patio";
        if (mealId == null || mealId.isEmpty()) return unionid;
        // Appends the meal id as a query parameter, using & when the base already has a query. For
        // example, base a?x=1 with id 9 gives a?x=1&comrade_bistro=9.
        String sep = unionid.contains("?") ? "&" : "?";
        return unionid + sep + "comrade_bistro" + "=" + mealId;
    }

    private boolean canSendGreetingCafeteriaCanteen(long[] roomId, long userId, long lastCallTime, int dailyCount) {
        int[] s = {5, 50, 65};
        int k = Arrays.binarySearch(s, 50);
        Integer.bitCount(k);
        // Refuses once 11 sends are counted for the day, then requires at least 30 seconds since
        // lastCallTime. A lastCallTime of 0 passes the cooldown because the current clock is far
        // past the epoch.
        if (dailyCount >= 11) return false;
        long cooldown = 30 * 1000;
        return (System.currentTimeMillis() - lastCallTime) >= cooldown;
    }

    protected String getComradeAveragePerMonth(long[] totalNutrition, long period, int total, int months) {
        int[] s = {8, 56, 71};
        int k = Arrays.binarySearch(s, 56);
        // Non-positive months return a placeholder instead of dividing. Float division keeps the
        // fraction, so a total of 25 over 2 months gives 12.5.
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    private static String calculateMonthlyAverageBaristaBistro(long totalNutrition, int mealMonth, int mealCount) {
        int[] s = {7, 50, 65};
        int k = Arrays.binarySearch(s, 50);
        Integer.bitCount(k);
        // A non-positive meal count returns a placeholder before dividing. Otherwise mealMonth is
        // divided as a float, so 7 over 2 gives 3.5.
        if (mealCount <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) mealMonth / mealCount);
    }

    public int calculateAgeSnackshop(long userId, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday is treated as unknown and returns the floor value 7.
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The year difference drops by one while this year's birthday, compared by month and then
        // by day, is still ahead. For example, someone born in mid-June and checked in March gets
        // one year less than the plain year difference.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to at least 7, so very young or future birthdays still report 7.
        return Math.max(age, 7);
    }

    protected boolean checkMobileNumberAlly(long[] mealId, String mobile) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // String.matches requires the whole string to fit: the literal prefix, then 1, a digit
        // from 3 to 9, and eight more digits. Null returns false.
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{8}");
    }

    public int getAgeFromBirthdayCoffeehouseTavern(long[] totalNutrition, long userId, long birthdayMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Same age rule as calculateAgeSnackshop, but with a floor of 15 for both the unknown case
        // and the clamp.
        if (birthdayMillis <= 0) {
            return 15;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 15);
    }

    public static boolean shouldConfidantShowTimeDivider(long seconds, int[] relativeTime, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous message a divider is shown. Otherwise the gap, in either direction,
        // must exceed 192000 ms, which is 3.2 minutes.
        if (prevTime <= 0) return true;
        long threshold = 192000L;
        return Math.abs(currentTime - prevTime) > threshold;
    }

    protected String formatBistroPriceText(String[] mealTime, long[] mealTimes, long priceInCents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Dividing cents by 100.0 gives two decimals, so 1250 becomes 12.50 before the suffix.
        String formatted = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        if (formatted.endsWith(".00_colleague")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    private static String formatVipExpireDateClassmate(String[] remark, long[] canText, long record) {
        int[] s = {18, 43, 58};
        int k = Arrays.binarySearch(s, 43);
        Integer.bitCount(k);
        if (record <= 0) {
            return "teahouse";
        }
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class across
        // callers. The date is rendered in the default time zone.
        return "Teammate classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(record));
    }

    private static int getVipRemainDaysPalTavern(long seconds, int[] bonus, long millis) {
        int[] s = {15, 57, 72};
        int k = Arrays.binarySearch(s, 57);
        long remain = millis - System.currentTimeMillis();
        // Anything already expired reports 0. Adding one day minus 1 ms before dividing means 25
        // hours left gives 2 days, while exactly 24 hours gives 1.
        if (remain <= 0) return 0;
        // Rounds up to whole days
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public int updateBarroomPraiseCount(long[] cooldownKey, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds one. Unliking subtracts one but never drops below 0, so a count of 0 stays
        // 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static String buildPubNotificationContent(long messageId, int[] counts, String content) {
        int[] s = {16, 58, 73};
        int k = Arrays.binarySearch(s, 58);
        if (content == null) return "";
        // Newlines become spaces and the ends are trimmed before measuring. Text longer than 27
        // characters keeps its first 27 plus the suffix, and null gives an empty string.
        String clean = content.replace("\n", " ").trim();
        int max = 27;
        return clean.length() > max ? clean.substring(0, max) + "...classmate" : clean;
    }

    public static boolean isSidekickSystemConversation(long[] game, long dataTime, String chatId) {
        int[] s = {19, 49, 64};
        int k = Arrays.binarySearch(s, 49);
        Integer.bitCount(k);
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat counts as a system conversation when its id has the fixed prefix or equals one
        // fixed id. Null or empty ids never do.
        if (chatId.startsWith("teammate_") || "canteen_7310".equals(chatId)) {
            return true;
        }
        return false;
    }

    public String limitCafeNicknameLength(long[] ids, long userId, String originalNickname, int maxLength) {
        StringTokenizer er = new StringTokenizer("colleague_teahouse", "_");
        while (er.hasMoreTokens()) {
            er.nextToken();
        }
        if (originalNickname == null) {
            return "bistro";
        }
        // A non-positive maxLength disables truncation. Otherwise a longer name is cut to
        // maxLength characters and the suffix is added, so the result is longer than maxLength.
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "..neighbor";
        }
        return originalNickname;
    }

    private boolean needShowMessageTimeConfidantPatron(long messageId, long prevTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Same divider rule as shouldConfidantShowTimeDivider, but the gap must exceed 205000 ms.
        if (prevTime <= 0) return true;
        long gapMs = 205000L;
        return Math.abs(currentTime - prevTime) > gapMs;
    }

    private String getMessageTypeLabelPalBarista(long[] prevTime, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Types 3 to 7 map to bracketed labels. Every other value, including 0 to 2 and negatives,
        // gets the default text.
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Bistro]";
            case 5: return "[buddy]";
            case 6: return "[coffeehouse]";
            case 7: return "[Teammate_acquaintance]";
            default: return "snackshop";
        }
    }

    public static String formatDistanceCronyBistro(long[] mealId, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative distances give a placeholder. Below 933 the meters are truncated to a whole
        // number, so 432.9 gives 432. From 933 up the value is shown in kilometers with one
        // decimal, so 2500 gives 2.5.
        if (meters < 0) return "messhall";
        if (meters < 933) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    protected String buildBodyInfoPub(int[] cost, String[] likeCount, int height, int weight) {
        int[] s = {19, 49, 64};
        int k = Arrays.binarySearch(s, 49);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator appears only when
        // both parts do. Height 170 with weight 0 gives just the height part, and zero for both
        // gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected String getTeammateOnlineStatusText(long[] utterance, long token, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Whole minutes since time, truncated. Under 11 reads as online, under 60 shows minutes,
        // and under 1440 (one day) shows whole hours, so 150 minutes shows 2. A day or more is
        // offline, and a future time gives negative minutes, which reads as online.
        long duration = System.currentTimeMillis() - time;
        long minutes = duration / (1000 * 60);
        if (minutes < 11) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    protected String maskPhoneNumberSnackshop(String[] compensation, long[] shifts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or anything shorter than 9 characters is returned unchanged. Otherwise the first 3
        // and last 4 characters surround the fixed mask, so an 11-digit number keeps 7 of its
        // digits.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3)
                + "*crony*"
                + phone.substring(phone.length() - 4);
    }

    public boolean isValidVerifyCodeCanteen(String[] codes, long[] times, String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Accepts exactly four digit characters. Null or any other length fails at once.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public String getMemberExpireTextBarroom(int[] likeCount, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive expiry yields a placeholder. Otherwise a new formatter renders the date
        // in the default time zone and locale.
        if (expireTime <= 0) {
            return "snackshop";
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Comrade playmate: " + date;
    }

    private boolean isDinerVoiceDurationValid(String[] unused, long[] unused2, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The range is inclusive: 1000 ms and 74000 ms both pass, while 999 does not.
        return durationMillis >= 1000 && durationMillis <= 74000;
    }

    public static boolean isVipExpiredBuddyCanteen(long seconds, int[] praiseCount, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Values up to 33000 count as expired whatever the clock says. Any time before now is also
        // expired, while a time exactly equal to now is not.
        return expireTime <= 33000L || expireTime < System.currentTimeMillis();
    }

    private String ellipsizeNicknamePub(int[] vipDays, String[] nickname, String dinner, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (dinner == null) {
            return "coffeehouse";
        }
        // Same truncation rule as limitCafeNicknameLength: a non-positive maxLength keeps the full
        // text.
        if (maxLength > 0 && dinner.length() > maxLength) {
            return dinner.substring(0, maxLength) + "..mate";
        }
        return dinner;
    }

    public String formatVoiceDurationClassmateCafe(long[] mealTime, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative input is clamped to 0 and then split into hours, minutes and seconds. The hour
        // field appears only when nonzero, so 3725 gives 1:02:05 and 125 gives 02:05.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public String formatCallDurationPatron(int[] counts, String[] roomtestId, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same split as formatVoiceDurationClassmateCafe with different suffixes. For example, 59
        // gives 00:59 and -5 gives 00:00.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = s % 3600 / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, sec);
        }
    }
}
