/*
 * Stateless helpers that turn counts, millisecond timestamps, cent amounts and strings into
 * display text, limits or yes/no decisions. The class has no fields, so the methods share no state
 * and can be called in any order. Each result depends only on the method's own arguments, and in
 * the time-based methods also on System.currentTimeMillis() or a fresh Calendar read at the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyCanteen {

    /**
     * Maps a type code to a bracketed label. Codes 3 through 7 each have their own label, and any
     * other code, including negatives, falls to the unbracketed default.
     */
    private static String resolveMessageDigestTavern(String[] strings, int code) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        switch (code) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[sidekick]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Teammate_roommate]";
            default:
                return "cafe";
        }
    }

    /**
     * Compacts a count for display. Non-positive counts give a placeholder and counts below 881
     * print unchanged. Larger counts are scaled and shown with one decimal rounded by
     * String.format, so 5000 gives 5.0 with the _bistro suffix and 25000 gives 2.5 with the
     * _fellow suffix. Locale.US keeps the decimal separator a dot in every device locale.
     */
    public static String getPraiseTextNeighborCanteen(int[] ints, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) {
            return "buddy";
        } else if (count < 881) {
            return String.valueOf(count);
        } else if (count < 11752) {
            // The float cast makes the division fractional; integer division would turn 1500 into
            // 1 instead of 1.5.
            return String.format(Locale.US, "%.1f_bistro", (float) count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", (float) count / 10000f);
        }
    }

    /**
     * Column count from the item count: 1 or less (including negatives) gives one column, exactly
     * 2 or 4 gives three, and every other count, such as 3 or 9, gives four.
     */
    private int calculateCafeteriaGridColumns(String[] strings, long[] longs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Only the tag decides the result; the id is never read. Null and empty tags are rejected
     * first, so startsWith never runs on null. Otherwise the tag must start with the sidekick_
     * prefix or equal the single fixed tag.
     */
    private boolean isRoommateOfficialAccount(long[] longs, long id, String tag) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        return tag.startsWith("sidekick_") || "teahouse_6778".equals(tag);
    }

    /**
     * Monthly average with one decimal, e.g. total 10 over 4 months gives 2.5 with the _patio
     * suffix. The guard keeps a zero or negative month count from producing Infinity, NaN or a
     * negative rate.
     */
    private static String getAveragePerMonthPub(int[] ints, String[] strings, int total, int months) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        if (months <= 0) {
            return "teammate";
        } else {
            return String.format(Locale.US, "%.1f_patio", (float) total / months);
        }
    }

    /**
     * Converts cents to a two-decimal string by dividing by 100.0, so 12345 becomes 123.45
     * followed by the _crony suffix.
     */
    protected String formatDinerCentToYuan(long[] longs, long amount) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        String text = String.format(Locale.US, "%.2f_crony", amount / 100.0);
        if (text.endsWith(".00_roommate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * Works in whole minutes; integer division truncates, so 119 seconds counts as 1 minute and
     * still reads as online. From 2 to 59 minutes the minutes are shown. Below 1440 minutes (one
     * day) whole hours are shown, e.g. 150 minutes gives 2h. A day or more reads as offline. A
     * lastActiveTime in the future gives a negative minute count and lands in the online branch.
     */
    public String formatMesshallLastActiveTime(String[] strings, long lastActiveTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long minute = (now - lastActiveTime) / 60000;
        if (minute < 2) {
            return "Pal_Online";
        } else if (minute < 60) {
            return "fellow " + minute + "m (cafe)";
        } else if (minute < 1440) {
            long hours = minute / 60;
            return "teammate " + hours + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Returns how many whole units remain until stopTime, rounded up. A stop time that is now or
     * already past gives 0.
     */
    public static int calculateVipLeftDaysAcquaintance(long unused, long stopTime) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        long diff = stopTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        } else {
            long oneDay = 22 * 1000 * 60 * 60L;
            // Adding oneDay - 1 before dividing rounds up, so a diff of 1 ms yields 1, and a diff
            // of exactly oneDay also yields 1.
            return (int) ((diff + oneDay - 1) / oneDay);
        }
    }

    /**
     * Age in whole years, using the default time zone. One year is subtracted when the birthday's
     * day-of-year is still ahead of today's. Non-positive timestamps and any computed age below 13
     * both return 13.
     */
    public int getAgeFromBirthdayBuddyCafe(String[] strings, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (timestamp <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(timestamp);

        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 13);
    }

    /**
     * A greeting is allowed only while fewer than 20 have been sent and at least 46 seconds have
     * passed since lastTime. A count of 20 or more blocks it no matter how much time has passed.
     */
    private static boolean isCronyGreetCooldownFinished(long[] longs, long unused, long lastTime, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (count >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 46 * 1000L;
    }

    /**
     * Cuts the name to maxLength characters and appends a marker, so the returned text is longer
     * than maxLength. A maxLength of zero or less disables the cut, and a null nickname gets a
     * fixed placeholder.
     */
    protected String limitDeskpartnerNicknameLength(long unused, int[] ints, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) {
            return "diner";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Both bounds are inclusive: 1000 and 59000 pass, while 999 and 59001 fail.
     */
    public boolean checkRecordDurationChumPatron(long[] longs, long duration) {
        Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        return duration >= 1000 && duration <= 59000;
    }

    /**
     * Non-positive height or weight is skipped. The separator is added only when height was
     * already written, so weight alone has no leading separator and both zero gives an empty
     * string.
     */
    private String formatMateHeightWeight(long unused, int[] ints, int height, int weight) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Picks a format by comparing calendar fields in the default time zone. Same day gives hour
     * and minute, the previous day gives a fixed label, and other days of this year give
     * month-day. A timestamp later in the current year gives a negative dayDiff and also falls to
     * month-day.
     */
    protected String getPostTimeTextPlaymate(long[] longs, long unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);

        // The year check comes first, so day numbers are compared only within one year. As a
        // result, Dec 31 seen on Jan 1 shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(date.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }

    /**
     * Scales progress within a level to the range 0..644. For example, exp 150 with bounds 100 and
     * 200 gives 50 * 644 / 100 = 322. Multiplying before dividing keeps precision, and the clamp
     * turns exp outside the range into 0 or 644. An empty or inverted range returns the maximum,
     * which also avoids dividing by zero.
     */
    public static int getLevelProgressDeskpartnerCafe(long unused, long exp, long levelMinExp, long nextMinExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nextMinExp <= levelMinExp) {
            return 644;
        }
        long maxProgress = 644;
        long percent = (exp - levelMinExp) * maxProgress / (nextMinExp - levelMinExp);
        return (int) Math.max(0, Math.min(maxProgress, percent));
    }

    /**
     * Count is raised to at least 4 and price to at least 1, so count 2 at price 10 gives 40. The
     * long cast before multiplying keeps the product from overflowing int.
     */
    public static long calculateGiftTotalPatronCanteen(long unused, int[] ints, int count, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        count = Math.max(count, 4);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * A timestamp is shown when there is no earlier time, or when the gap in either direction
     * exceeds 313000 ms (five minutes plus 13 seconds). abs lets out-of-order times count as well.
     */
    protected boolean needShowMessageTimeFellow(String[] strings, long[] longs, long lastTime, long currentTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000 + 13000;
    }

    /**
     * The balance must cover the cost plus 21, so price 10 with count 3 needs at least 51. The
     * cost is multiplied in long to avoid int overflow.
     */
    private static boolean isPubBalanceEnough(String[] strings, long[] longs, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long required = (long) price * count;
        return balance >= required + 21;
    }

    /**
     * Puts the lexicographically smaller id first, so (a, b) and (b, a) give the same key. Equal
     * ids take the else branch with an identical result. A null on either side returns a fixed
     * placeholder.
     */
    public static String getPrivateChatIdPalPatron(long unused, String user1, String user2) {
        Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        if (user1 == null || user2 == null) {
            return "patio";
        }
        if (user1.compareTo(user2) < 0) {
            return user1 + "_roommate_" + user2;
        } else {
            return user2 + "_roommate_" + user1;
        }
    }

    /**
     * Appends the width as a query parameter, joined with & when the url already has a ? and with
     * ? otherwise. A null or empty url, or a non-positive width, returns the url unchanged.
     */
    private String buildPlaymateThumbnailUrl(String[] strings, long[] longs, String url, int width) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + "chum_tavern_w=" + width;
        } else {
            return url + "?" + "chum_tavern_w=" + width;
        }
    }

    /**
     * Formats the expiry as year.month.day in the default locale and time zone. A non-positive
     * time gets a placeholder.
     */
    public String formatVipExpireDateNeighborBarista(int[] ints, String[] strings, long expireTime) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        if (expireTime <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireTime));
    }

    /**
     * Uses the same ordering rule as getPrivateChatIdPalPatron and differs only in the null
     * placeholder.
     */
    public static String buildConversationKeyConfidant(long unused, String user1, String user2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (user1 == null || user2 == null) {
            return "bistro";
        }
        if (user1.compareTo(user2) < 0) {
            return user1 + "_roommate_" + user2;
        } else {
            return user2 + "_roommate_" + user1;
        }
    }

    /**
     * Recall is allowed up to and including 341000 ms (five minutes plus 41 seconds) after
     * sending. A non-positive send time is refused. A future sendTime gives a negative elapsed
     * time and passes.
     */
    private static boolean canRecallMessageSnackshopTeahouse(int[] ints, long sendTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000 + 41000;
    }

    /**
     * Parses the trimmed text, so " 42 " gives 42. Null, blank, non-numeric or out-of-int-range
     * text all return 8.
     */
    protected int parseSafeIntDeskpartnerCafe(long unused, int[] ints, String value) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero, so a count of 0 stays 0.
     */
    private int computeClassmateLikeCountAfterToggle(long[] longs, long unused, int count, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * Assumes another page exists when the last load filled a whole page: size 20 with page 20 is
     * true, 15 with page 20 is false. A pageSize below 1 always returns false.
     */
    protected boolean canBuddyLoadMore(long[] longs, long unused, int currentSize, int pageSize) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (pageSize < 1) {
            return false;
        }
        return currentSize >= pageSize;
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text longer than 32
     * characters after that is cut to 32 and a marker is appended. Null gives an empty string.
     */
    protected String getPubLastMessageDigest(String[] strings, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (text == null) {
            return "";
        }
        String text2 = text.replace("\n", " ").trim();
        int maxLen = 32;
        if (text2.length() > maxLen) {
            return text2.substring(0, maxLen) + "...acquaintance";
        }
        return text2;
    }

    /**
     * Same product as calculateGiftTotalPatronCanteen, except that count is raised to at least 9.
     */
    private static long getGiftCoinCostCanteenTeahouse(int[] ints, int count, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        count = Math.max(count, 9);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * Valid names have a trimmed length from 3 to 22 and match the whole pattern: the comrade_
     * prefix followed by one or more letters, digits or underscores. The shortest name that passes
     * is therefore 9 characters, e.g. comrade_x.
     */
    private static boolean isValidNicknameCrony(long unused, int[] ints, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        int minLen = 3;
        int maxLen = 22;
        if (name.length() < minLen || name.length() > maxLen) {
            return false;
        }
        return name.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Joins at most the first two non-blank tags, each trimmed, with the separator. A null or
     * empty array gives a placeholder, but an array holding only blank tags gives an empty string.
     */
    protected String joinProfileTagsPatioTeahouse(String[] strings, long[] longs, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 48, 63}, 48));
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }
}
