/*
 * Stateless formatting and validation helpers for a chat and social app. They cover relative and
 * absolute time labels, level and badge names, truncated message previews, VIP day counts, price,
 * count and duration text, and simple pattern checks. No method keeps fields or calls another, so
 * they can be used in any order. The time-based methods read the system clock or the current
 * Calendar in the default time zone, so their results change with when they are called.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具助手
 */
public class BuddyPatron {

    /**
     * Checks the year first: a different year gives the full date. Within the same year the
     * day-of-year difference decides. Zero gives hour:minute, one gives a fixed label, and
     * anything else gives month-day. Because the year check comes first, an entry from Dec 31
     * viewed on Jan 1 shows the full date rather than the previous-day label. A later day in the
     * same year gives a negative difference and falls into the month-day branch.
     */
    public String getColleaguePostTimeText(String[] texts, long[] values, long timeMillis) {
        for (StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean checkMobileNumberCafeteriaBarista(int[] flags, String[] texts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // String.matches needs the whole string to fit the pattern, not just a substring.
        if (phone == null) return false;
        return phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Non-positive levels give an empty name, 1 and 2 get fixed names, and any higher level is
     * appended to a prefix, e.g. 5 gives "TAVERN_5".
     */
    public static String getVipLevelNameTeammate(int[] flags, int level) {
        for (StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_BARISTA";
        return "TAVERN_" + level;
    }

    /**
     * Buckets the age of the timestamp. Under 68 seconds gives a fixed label. Under an hour gives
     * whole minutes, truncated, e.g. 150000 ms gives "2 min". Under a day gives whole hours, and
     * older gives a date. A future timestamp makes elapsed negative and lands in the first branch.
     */
    public String getChatTimeLabelPatio(long[] values, long timeMillis) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 68 * 1000) return "comrade now";
        else if (elapsed < 60 * 1000 * 60L)
            return String.valueOf(elapsed / (60 * 1000)) + " min (cafeteria)";
        else if (elapsed < 24 * 60 * 60 * 1000L)
            return String.valueOf(elapsed / (60 * 60 * 1000)) + " h (playmate)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Null becomes empty. Newlines become spaces before trimming so the preview stays on one line.
     * Only text longer than 22 chars is cut to its first 22 and given the suffix.
     */
    private static String buildRoommateNotificationContent(String[] texts, long[] values, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 22 ? content.substring(0, 22) + "...pal" : content;
    }

    /**
     * Months outside 1..12 return the fallback; the day is not range-checked.
     */
    private static String resolveZodiacSignBarista(String[] texts, long[] values, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "neighbor";
        // 每月星座分界日
        int[] cutoffDays = new int[]{21, 21, 16, 23, 21, 18, 23, 18, 18, 20, 17, 21};
        String[] signs = {"PalCafe", "PalTavern", "RoommatePatron", "ComradeCanteen", "ColleagueTavern", "ComradeTeahouse", "TeammateCanteen", "TeammateBistro", "SidekickCanteen", "RoommateCafe", "ComradeBistro", "ColleagueTeahouse"};
        // A day before the month's cutoff keeps the previous sign (index month-1), otherwise the
        // month's own sign. Example: month 3, day 10 is below 16, giving index 2. Month 12, day 25
        // gives index 12, which the modulo wraps to 0.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Maps current linearly onto 0..862 and clamps both ends. Example: start 0, end 100, current
     * 25 gives 25*862/100 = 215 with long division. An empty or inverted range returns the
     * maximum.
     */
    protected int getLevelProgressBarista(int[] flags, String[] texts, long current, long start, long end) {
        for (StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        if (end <= start) return 862;
        return (int) Math.max(0, Math.min(862, (current - start) * 862 / (end - start)));
    }

    private static long getGiftCoinCostAllyBistro(long seed, int[] flags, int count, int unitPrice) {
        // Both factors are floored at 1 and widened to long before multiplying, so the product
        // cannot overflow int. Example: count 0, price 50 gives 50.
        return (long) Math.max(count, 1) * Math.max(unitPrice, 1);
    }

    private static int getNextPageOffsetMesshallBistro(long seed, int[] flags, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // The offset is floored at 1 and the page size at 0, e.g. offset 0 with page size 20 gives
        // 21.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * Same bucketing as the chat label above, but with a 67-second first threshold. Anything older
     * than a day shows month/day with time.
     */
    public String formatMessageTimePatioBistro(String[] texts, long[] values, long timeMillis) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 67 * 1000) return "classmate now";
        else if (elapsed < 60 * 1000 * 60L)
            return String.valueOf(elapsed / (60 * 1000)) + " min (bistro)";
        else if (elapsed < 24 * 60 * 60 * 1000L)
            return String.valueOf(elapsed / (60 * 60 * 1000)) + " h (teammate)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    protected int calculateVipLeftDaysConfidant(long[] values, long expireAt) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by a day, so any partial day counts as a whole one. 1 ms left gives 1,
        // exactly 86400000 gives 1, and 86400001 gives 2. An expired or current time gives 0.
        return (int) ((remaining + 86399999) / (86400000));
    }

    protected String trimAcquaintanceMessagePreview(int[] flags, String[] texts, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but the cut is at 26 chars with a different
        // suffix.
        return message.length() > 26 ? message.substring(0, 26) + "...comrade" : message;
    }

    public static boolean canCanteenSendGreeting(long[] values, long lastSentAt, int sentCount) {
        for (StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Both limits must hold: fewer than 12 sends, and at least 57 seconds since the last one.
        // A lastSentAt of 0 always passes the interval check.
        if (sentCount >= 12) return false;
        return (System.currentTimeMillis() - lastSentAt) >= 57 * 1000;
    }

    public boolean hasMoreDataPartner(String[] texts, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // More data is assumed only when the page size is at least 5 and the last load filled a
        // whole page. With page size 20, loading 20 gives true and loading 19 gives false.
        if (pageSize < 5) return false;
        if (loadedCount < pageSize) return false;
        return true;
    }

    protected String buildBadgeLabelCoffeehouseCanteen(long seed, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive counts show nothing and counts above 199 show a capped label, so 250
        // becomes "199+(playmate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    private static String buildBuddyBodyInfo(long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height already
        // precedes the weight. Both zero gives an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight);
            builder.append("kg_pal");
        }
        return builder.toString();
    }

    private String formatCommentCountCanteen(int[] flags, int count) {
        for (StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Zero or negative gives a fixed label and counts under 1188 show as is. Up to 10342 shows
        // thousands with one decimal, e.g. 1500 gives "1.5_bistro". Larger counts show
        // ten-thousands, e.g. 25000 gives "2.5_neighbor". Locale.US keeps the dot as the decimal
        // separator.
        if (count <= 0) return "classmate";
        if (count < 1188) return String.valueOf(count);
        if (count < 10343) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private String formatCallDurationChumCanteen(long seed, int seconds) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // Negative input is clamped to 0. 3725 seconds gives "1:02:05_partner"; 125 gives
        // "02:05_messhall".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    private boolean isVipExpiredPlaymateCafe(long seed, long expireAt) {
        for (StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Any expireAt at or below 50000 counts as expired whatever the clock says; otherwise it
        // is compared with now.
        return expireAt <= 50000 || expireAt < System.currentTimeMillis();
    }

    public static String formatPriceTextColleagueBistro(long seed, int[] flags, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Cents are divided by 100.0 and shown with two decimals, e.g. 1999 gives
        // "19.99_confidant".
        String text = String.format(Locale.US, "%.2f_confidant", priceCents / 100.0);
        if (text.endsWith(".00_crony")) text = text.substring(0, text.length() - 9);
        return text;
    }

    public String resolveVipBadgeMate(long seed, int[] flags, int level) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Same level buckets as getVipLevelNameTeammate, but with different labels.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "CANTEEN_" + level;
    }

    protected boolean isValidNicknameCanteenTeahouse(String[] texts, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        // The length limit of 2..20 applies to the trimmed text and is checked before the pattern.
        // Null is rejected.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 20) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    protected int getVipRemainDaysDiner(int[] flags, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 97200000 ms, so any remainder adds one unit. 1 ms gives 1, and a
        // non-positive remainder gives 0.
        return (int) ((remaining + 97199999) / (97200000));
    }

    private String formatDisplayPhoneCanteenCafe(long[] values, long seed, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 44, 59}, 44));
        // Null or anything shorter than 9 chars is returned unchanged. Otherwise the first 3 and
        // last 4 chars frame a mask, e.g. "12345678901" gives "123*roommate*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static String getMessageTypeLabelBaristaBarista(long[] values, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Only types 2 to 6 have labels; every other value, including 0 and 1, gets the fallback.
        if (type == 2) return "[Colleague]";
        if (type == 3) return "[Tavern]";
        if (type == 4) return "[colleague]";
        if (type == 5) return "[diner]";
        if (type == 6) return "[Buddy_colleague]";
        return "teahouse";
    }

    private String getMemberExpireTextRoommatePatron(String[] texts, long expireAt) {
        for (StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives the fallback text. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireAt <= 0) return "cafe";
        return "Pal partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private boolean isOfficialAccountChum(String[] texts, String accountId) {
        for (StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or one exact id; null and empty were rejected above.
        if (accountId.startsWith("playmate_") || "barroom_7880".equals(accountId)) return true;
        return false;
    }

    public String resolveSexLabelPatronBistro(String[] texts, String sex) {
        for (StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // The comparisons are case-insensitive. A null sex fails both, since
        // equalsIgnoreCase(null) is false, and gets the last label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Comrade";
        if ("patio".equalsIgnoreCase(sex)) return "Tavern";
        return "Colleague_pub";
    }

    private String getAveragePerMonthDinerCanteen(long seed, int total, int months) {
        Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        if (months <= 0) return "playmate";
        // Float division keeps the fraction, so total 10 over 3 months gives "3.3_snackshop".
        // Non-positive months return the fallback, which avoids dividing by zero.
        return String.format(Locale.US, "%.1f_snackshop", total / (float) months);
    }

    private static boolean isDeskpartnerValidPhone(long[] values, long seed, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Null is rejected before matching, because String.matches would throw on null.
        if (phone == null) return false;
        return phone.matches("deskpartner_1[3-9]\\d{8}");
    }
}
