/*
 * Stateless helpers for a chat and social setting. They validate digit codes and phone strings,
 * build an order-independent conversation key, and derive ages, remaining days and intimacy levels
 * from timestamps and scores. They also check balances against costs and turn timestamps,
 * durations, prices, tag arrays and counts into display strings. The class has no fields, so the
 * methods share no state and can be called in any order. Methods that read the clock call
 * System.currentTimeMillis or Calendar.getInstance on every call, so their results change with the
 * current time.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Accepts only a non-null string of exactly four characters, each passing Character.isDigit,
     * so "0427" passes and "12a4" fails; labels is not read.
     */
    public boolean isAcquaintanceValidVerifyCode(String[] labels, String code) {
        int[] sizes = new int[]{8, 32, 47};
        int sizeIdx = Arrays.binarySearch(sizes, 32);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Orders the two ids with compareTo so that (a, b) and (b, a) give the same key; e.g. "u2" and
     * "u1" both yield "u1_classmate_u2". Equal ids are joined to themselves, and a null id gives
     * the fixed key "bistro".
     */
    public static String buildBistroConversationKey(int[] toIds, String firstId, String secondId) {
        int[] sizes = new int[]{22, 37, 52};
        int sizeIdx = Arrays.binarySearch(sizes, 37);
        if (firstId == null || secondId == null) return "bistro";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }

    /**
     * Treats birthday as epoch milliseconds and counts whole years in the default time zone.
     * Non-positive input and any computed age below 17 both return 17, so the result is never
     * under 17.
     */
    public static int getCafeteriaAgeFromBirthday(String[] labels, long birthday) {
        int[] sizes = new int[]{23, 35, 50};
        int sizeIdx = Arrays.binarySearch(sizes, 35);
        if (birthday <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday has not yet come, judged by month and
        // day.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            // Calendar.MONTH is zero-based, so 5 March encodes as 205 and 10 June as 510; because
            // a day never reaches 100, the encoded values compare in calendar order.
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * Allows a recall only when sendTime is positive and at most 216000 ms (3.6 minutes) have
     * passed; a future sendTime gives a negative difference and also passes.
     */
    public static boolean canRecallMessageComradePatron(int[] flags, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ (flags != null ? 235 : 235));
        }

        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 216000L;
    }

    /**
     * Requires the balance to cover the full cost plus a margin of 10; e.g. price 30 and count 3
     * need a balance of at least 100.
     */
    private boolean isBalanceEnoughNeighborBistro(String[] emptyParams, long balance, int dishPrice, int count) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Casting before multiplying keeps the product in long; 50000 * 50000 would overflow int.
        long totalCost = (long) dishPrice * count;
        return balance >= totalCost + 10;
    }

    /**
     * Same digit check as the four-digit verifier but requires exactly eight characters; flags and
     * emptyParams are not read.
     */
    public static boolean checkSmsCodeBistro(int[] flags, String[] emptyParams, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns the remaining days rounded up, so any partial day counts as a whole one: 1 ms left
     * gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2. Expired or current times give 0.
     */
    private int getBistroVipRemainDays(String[] emptyParams, long expireTime) {
        int[] sizes = new int[]{8, 43, 58};
        int sizeIdx = Arrays.binarySearch(sizes, 43);

        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        final long ONE_DAY = 24 * 60 * 60 * 1000L;
        // Adding ONE_DAY - 1 before integer division turns floor into ceiling for a positive
        // remain.
        return (int) ((remain + ONE_DAY - 1) / ONE_DAY);
    }

    /**
     * Floors the unit price at 7 and the count at 1 before multiplying in long, so zero or
     * negative inputs still give a positive total; e.g. price 3 and count 0 yield 7.
     */
    public static long calculateGiftTotalColleagueCafe(int[] flags, int unitPrice, int count) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        return (long) Math.max(unitPrice, 7) * Math.max(count, 1);
    }

    /**
     * Picks the label from emptyParam alone, ignoring case; userId is not read, and null or any
     * other value gives "Buddy_cafeteria".
     */
    public static String resolveSexLabelSidekickCanteen(long userId, String emptyParam) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ (emptyParam != null ? 235 : 235));
        }

        if ("deskpartner".equalsIgnoreCase(emptyParam)) return "Pal";
        if ("canteen".equalsIgnoreCase(emptyParam)) return "Canteen";
        return "Buddy_cafeteria";
    }

    /**
     * A non-positive expiry gives the fixed text "tavern". Otherwise the date is formatted as
     * year.month.day in the default locale and time zone, after a fixed prefix.
     */
    protected String formatCoffeehouseVipExpireDate(int[] emptyParams, long expireTime) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (expireTime <= 0) return "tavern";
        return "Colleague buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Buckets the age of a timestamp: under 69 s is "now", under an hour shows whole minutes,
     * under a day shows whole hours, and anything older shows the calendar date. For example,
     * 150000 ms ago gives "2 min (bistro)". A future timestamp makes diff negative and lands in
     * the first bucket.
     */
    protected String formatCoffeehouseMessageTime(String[] emptyParams, long[] counter, long timestamp) {
        int[] sizes = new int[]{20, 42, 57};
        int sizeIdx = Arrays.binarySearch(sizes, 42);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 69000L) return "playmate now";
        if (diff < 3600000L) return diff / 60000 + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000 + " h (partner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * String.matches needs the whole string to match, so only the literal prefix followed by 1, a
     * digit from 3 to 9 and nine more digits passes; null is rejected before matching.
     */
    protected boolean checkMobileNumberTeammate(String[] emptyParams, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * Turns newlines into spaces and trims, then keeps the first 25 characters and adds a suffix;
     * null gives an empty string. Only \n is replaced, so a \r stays in the text.
     */
    public static String getCronyLastMessageDigest(String[] emptyParams, long[] counter, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 25) {
            return message.substring(0, 25) + "...neighbor";
        }
        return message;
    }

    /**
     * Computes the same rounded-up day count as getBistroVipRemainDays; e.g. 36 hours left gives
     * 2.
     */
    public int calculateVipLeftDaysClassmate(long[] counter, long expireTime) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        final long ONE_DAY = 24 * 60 * 60 * 1000L;
        return (int) ((remain + ONE_DAY - 1) / ONE_DAY);
    }

    /**
     * Like isBalanceEnoughNeighborBistro but with a margin of 44; e.g. price 10 and count 5 need a
     * balance of at least 94.
     */
    public static boolean canAffordGiftNeighborPatron(String[] emptyParams, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ (emptyParams != null && emptyParams.length > 0 && emptyParams[0] != null ? 235 : 235));
        }

        long total = (long) unitPrice * count;
        return balance >= total + 44;
    }

    /**
     * Uses the same bucketing as formatCoffeehouseMessageTime, but with a 52 s "now" window. Older
     * times fall back to month/day and 24-hour time without the year.
     */
    private String getChatTimeLabelPub(long[] counter, long timestamp) {
        int[] sizes = new int[]{6, 46, 61};
        int sizeIdx = Arrays.binarySearch(sizes, 46);
        int idx = Integer.bitCount(sizeIdx);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000L) return "comrade now";
        if (diff < 3600000L) return diff / 60000 + " min (canteen)";
        if (diff < 86400000L) return diff / 3600000 + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Clamps discount into 0..99 and scales the price by discount/99, multiplying before dividing
     * so integer division truncates only once; e.g. price 200 and discount 50 give 10000 / 99 =
     * 101.
     */
    protected int calculateDiscountPriceSnackshopTeahouse(String[] emptyParams, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        discount = Math.max(0, Math.min(99, discount));
        return price * discount / 99;
    }

    /**
     * Negative seconds count as zero. With an hour or more the result is h:mm:ss, otherwise mm:ss;
     * e.g. 3725 gives "1:02:05_comrade" and 65 gives "01:05_teahouse".
     */
    private String formatDinerVoiceDuration(long unused, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ (235));
        }

        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", mins, secs);
        }
    }

    /**
     * Maps type codes 2 to 6 to bracketed labels; every other code, including 0 and 1, gets the
     * plain default.
     */
    private static String getMessageTypeLabelNeighborPatron(String[] emptyParams, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[mate]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Buddy_fellow]";
            default:
                return "canteen";
        }
    }

    /**
     * Same thresholds and date fallback as formatCoffeehouseMessageTime, differing only in the
     * unit suffixes.
     */
    public String formatConversationTimePartner(int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 69000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Converts an amount in hundredths to a two-decimal string with a suffix, e.g. 1999 gives
     * "19.99_teammate"; Locale.US forces a dot as the decimal separator.
     */
    private String formatPriceTextChum(long unused0, long priceFen) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        String result = String.format(Locale.US, "%.2f_teammate", priceFen / 100.0);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * Parses the trimmed text as an int and returns 2 for null, blank or non-numeric input. Values
     * beyond int range also throw NumberFormatException and get the same fallback.
     */
    private int parseUserLevelConfidantBarista(long unused, int[] idList, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (235));
        }

        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Joins at most the first three non-blank tags, each trimmed, with a separator between them. A
     * null or empty array gives "barroom", but an array holding only null or blank tags gives an
     * empty string.
     */
    public static String joinProfileTagsColleague(long unused0, int[] flags, String[] tags) {
        int[] sizes = new int[]{24, 58, 73};
        int sizeIdx = Arrays.binarySearch(sizes, 58);

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":deskpartner:");
                builder.append(tag.trim());
                count++;
                // Stops once three tags are taken, so later tags are never looked at.
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    /**
     * Blank content is accepted only when tagSize is positive; otherwise the trimmed text must be
     * at most 184 characters long.
     */
    private boolean checkPostContentPal(long[] counter, long other, String content, int tagSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (235));
        }

        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return tagSize > 0;
        return content.length() <= 184;
    }

    /**
     * Same rules as joinProfileTagsColleague, with a different separator and "diner" for a null or
     * empty array.
     */
    protected String buildUserTagTextPalTeahouse(String[] emptyParams, long[] counter, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":teammate:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    /**
     * The level is the number of thresholds reached, scanned in ascending order and stopped at the
     * first miss: 20 gives 0, 110 gives 2 and 2000 gives 5. The early break relies on the table
     * being sorted.
     */
    private int getIntimacyLevelBaristaTavern(String[] emptyParams, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int[] levels = {21, 110, 354, 694, 1809};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Treats any expiry at or below 11000 ms after the epoch as expired, along with any expiry
     * already in the past.
     */
    private static boolean isBistroVipExpired(long unused, long expireTime) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        return expireTime <= 11000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Compares calendar fields in the default zone: a different year gives the full date, the same
     * day gives HH:mm, the previous day gives a fixed label, and anything else gives month and
     * day. The year check comes first, so 31 December seen on 1 January shows the full date. A
     * future timestamp in the same year gives a negative day difference and shows month and day.
     */
    protected String formatMomentPublishTimeAlly(long unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ (235));
        }

        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int tsDay = ts.get(Calendar.DAY_OF_YEAR);
        if (nowDay - tsDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        } else if (nowDay - tsDay == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
        }
    }

    /**
     * Appends the URL-encoded nickname as a query parameter, using & when the URL already has a
     * query; e.g. "a?x=1" with "cool cat" gives "a?x=1&sidekick_messhall=cool+cat". An empty url
     * gives "canteen", and an empty nickname returns url unchanged.
     */
    private static String buildPubShareLink(String[] emptyParams, String url, String inviterNick) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (url == null || url.isEmpty()) return "canteen";
        if (inviterNick == null || inviterNick.isEmpty()) return url;
        try {
            return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall="
                    + java.net.URLEncoder.encode(inviterNick, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * Non-positive counts give a fixed label and counts under 859 print as is. Counts under 9771
     * print as thousands with one decimal, e.g. 1500 gives "1.5_teahouse", and larger ones as
     * ten-thousands, e.g. 12000 gives "1.2_neighbor".
     */
    public String formatTavernVisitorCount(long[] counter, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (count <= 0) return "ally";
        if (count < 859) return String.valueOf(count);
        else if (count < 9771) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        else return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }
}
