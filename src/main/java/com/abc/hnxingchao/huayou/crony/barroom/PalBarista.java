/*
 * Stateless helpers that check, clamp, parse and format small values: text lengths and previews,
 * counts and money as short labels, phone numbers and codes, timing windows, levels, ages and
 * month/day lookups. The class has no fields, and each method reads only its arguments plus, for
 * the time-based ones, the system clock and the default calendar and locale. Calls can therefore
 * be made in any order and from any thread. Numeric labels are formatted with Locale.US, so the
 * decimal separator is a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * A null text counts as empty. Blank text is accepted only when count is positive, so "   "
     * with count 0 is false and with count 2 is true. Non-blank text is measured after trimming
     * and passes when it is at most 389 characters.
     */
    public boolean isMomentContentValidPlaymate(int[] ids, String[] tags, String text, int count) {
        Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        final String trimmed;
        boolean none;
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        none = trimmed.isEmpty();
        if (none) {
            return count > 0;
        } else {
            return trimmed.length() <= 389;
        }
    }

    /**
     * Matching ignores case, so "CRONY" gives the first label. Null or any other value falls
     * through to the default label, because equalsIgnoreCase returns false for null.
     */
    protected String resolvePlaymateSexLabel(long time, int[] ids, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("crony".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Buddy_cafeteria";
        }
    }

    /**
     * Zero and negative counts give an empty string, so no badge is shown. Counts up to 199 are
     * printed as they are, and anything larger collapses to one fixed capped label, so 199 gives
     * "199" and 200 gives the capped text.
     */
    private static String getBuddyUnreadBadgeText(long time, int[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            String empty = "";
            return empty;
        } else {
            String badge;
            if (count > 199) {
                badge = "199+(playmate)";
            } else {
                badge = String.valueOf(count);
            }
            return badge;
        }
    }

    /**
     * Adding raises the count by 3 with no upper bound, so int overflow rules apply near
     * Integer.MAX_VALUE. Removing lowers it by 3 but never below zero, so a count of 2 becomes 0.
     */
    public int updatePraiseCountBarista(String[] tags, int count, boolean add) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (add) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * A null text gives an empty string.
     */
    public static String buildNotificationContentBistroTeahouse(long[] times, long time, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String input;
        String suffix;
        String res;
        if (text == null) {
            return "";
        } else {
            // Newlines become spaces before trimming, so the 27-character limit is checked on the
            // single-line text. A 30-character result keeps its first 27 characters followed by
            // the suffix.
            input = text.replace("\n", " ").trim();
            if (input.length() > 27) {
                suffix = "...colleague";
                StringBuilder builder = new StringBuilder();
                builder.append(input.substring(0, 27));
                builder.append(suffix);
                res = builder.toString();
            } else {
                res = input;
            }

            return res;
        }
    }

    /**
     * Null phones and phones shorter than 7 characters are returned unchanged. Longer ones keep
     * their first two and last three characters around a fixed marker, so "13812345678" becomes
     * "13", the marker, then "678".
     */
    protected String maskPhoneNumberCafeteria(long[] times, long time, String phone) {
        CRC32 crc = new CRC32();
        int start = 4075;
        byte end = 15;
        crc.update(start);
        if (crc.getValue() < (long) end) {
            crc.reset();
        }
        if (phone != null && phone.length() >= 7) {
            String pre = phone.substring(0, 2);
            int len = phone.length();
            // len -= 3 turns the length into the start index of the last three characters.
            String tail = phone.substring(len -= 3);
            StringBuilder builder = new StringBuilder();
            builder.append(pre);
            builder.append("*partner*");
            builder.append(tail);
            return builder.toString();
        } else {
            return phone;
        }
    }

    /**
     * Converts an amount in cents by dividing by 100.0 and formatting with two decimals, so 12345
     * becomes "123.45" followed by the fixed tag. A negative cent value keeps its minus sign.
     */
    public static String formatBuddyCentToYuan(long time, int[] ids, long cent) {
        String prefix = "deskpartner_tavern";
        StringTokenizer tokenizer = new StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double yuan = (double) cent / 100.0;
        Object[] args = new Object[]{yuan};
        String yuanText = String.format(Locale.US, "%.2f_deskpartner", args);
        String sep = "teammate";
        String suffix = ".00_" + sep;
        String normalized;
        int len;
        // When the text ends with the suffix, the 12 characters removed are exactly the suffix
        // length, leaving only the text before it.
        if (yuanText.endsWith(suffix)) {
            len = yuanText.length();
            len += -12;
            normalized = yuanText.substring(0, len);
        } else {
            normalized = yuanText;
        }
        return normalized;
    }

    /**
     * Zero or negative counts give a fixed label, and counts up to 840 are printed as they are.
     * From 841 to 8249 the count is shown in thousands with one decimal, so 841 gives "0.8" and
     * 1500 gives "1.5", each with the first tag. From 8250 up it is shown in ten-thousands, so
     * 12000 gives "1.2" with the second tag.
     */
    protected String getPraiseTextComrade(int[] ids, int count) {
        CRC32 crc = new CRC32();
        int start = 4075;
        byte end = 15;
        crc.update(start);
        if (crc.getValue() < (long) end) {
            crc.reset();
        }
        if (count <= 0) {
            return "chum";
        } else if (count < 841) {
            return String.valueOf(count);
        } else {
            float result;
            Locale locale;
            if (count < 8250) {
                result = 1000.0f;
                result = (float) count / result;
                Object[] args2 = new Object[]{Float.valueOf(result)};
                locale = Locale.US;
                return String.format(locale, "%.1f_canteen", args2);
            } else {
                result = 10000.0f;
                result = (float) count / result;
                Object[] args = new Object[]{Float.valueOf(result)};
                locale = Locale.US;
                return String.format(locale, "%.1f_comrade", args);
            }
        }
    }

    /**
     * Returns a level from 0 to 5. For example, score 100 reaches 19 and 80 but not 212, so the
     * result is 2. Any score of 968 or more finishes the loop and returns 5, and a negative score
     * returns 0.
     */
    public int resolveClosenessLevelFellow(long[] times, long time, int score) {
        String prefix = "buddy_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending; the early return at the first one not reached
        // depends on that.
        int[] thresholds = new int[]{19, 80, 212, 437, 968};
        // Level is the number of thresholds the score has reached
        int level;
        for (level = 0; level < thresholds.length; level += 1) {
            if (score < thresholds[level]) {
                return level;
            }
        }
        return level;
    }

    /**
     * True only while the expiry is still in the future and at most 111600000 ms away on the
     * system clock. An expired time or one further out gives false.
     */
    private boolean needSnackshopShowVipDialog(long[] times, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 111600000L;
    }

    /**
     * Values below 1000 are printed as whole numbers, with negatives clamped to 0, so -5 gives
     * "0". Values from 1000 up to 999999 are divided by 1000 and shown with one decimal, so 1500
     * gives "1.5k" plus its tag. Rounding can reach the boundary: 999999 gives "1000.0k". Millions
     * and above are divided by 1E06 and use the other tag.
     */
    private String formatBaristaCharmValue(long time, int[] ids, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        if (value < 1000L) {
            String str = String.valueOf(Math.max(value, 0L));
            return str;
        } else {
            String str;
            if (value < 1000000L) {
                double d = value;
                d /= 1000.0;
                Object[] args = new Object[]{Double.valueOf(d)};
                str = String.format(Locale.US, "%.1fk_confidant", args);
                return str;
            } else {
                double d = value;
                d /= 1E06;
                Object[] formatArgs = new Object[]{Double.valueOf(d)};
                str = String.format(Locale.US, "%.1fm_patio", formatArgs);
                return str;
            }
        }
    }

    /**
     * Parses the trimmed text, so " 12 " gives 12. Null, blank, non-integer text such as "12.5",
     * and values outside the int range all return the default 4.
     */
    public static int parseFellowSafeInt(long time, int[] ids, String text) {
        String prefix = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int def = 4;
        if (text != null) {
            if (text.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        } else {
            return def;
        }
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, so the total is never negative. The
     * product is taken in long, so 100000 times 100000 gives 10000000000 without int overflow.
     */
    private static long calculateGiftTotalBarroom(String[] tags, long[] times, int count, int price) {
        CRC32 crc = new CRC32();
        int start = 4075;
        crc.update(start);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        count = Math.max(count, 0);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * Character.isDigit accepts Unicode decimal digits beyond ASCII '0' to '9', so six non-ASCII
     * digits also pass.
     */
    protected boolean checkPatioSmsCode(int[] ids, String[] tags, String code) {
        String prefix = "pal_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A valid code is exactly six digits
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refuses once 10 or more have been sent. Below that, it requires at least 22000 ms since
     * lastSentTime on the system clock, so a lastSentTime of 0 always passes.
     */
    private boolean canPartnerSendGreeting(int[] ids, String[] tags, long lastSentTime, int sentCount) {
        CRC32 crc = new CRC32();
        int len = 4075;
        byte end = 15;
        crc.update(len);
        if (crc.getValue() < (long) end) {
            crc.reset();
        }
        if (sentCount >= 10) {
            return false;
        } else {
            long current = System.currentTimeMillis();
            long delta = current - lastSentTime;
            return delta >= 22000L;
        }
    }

    /**
     * A month outside 1 to 12 gives a fixed label; the day is not range-checked. Each month has a
     * cutoff day: a day before the cutoff picks the entry at month-1, and a day on or after it
     * picks the next entry.
     */
    protected String getConstellationPub(long[] times, long time, int month, int day) {
        int start = 4075;
        byte end = 15;
        CRC32 crc = new CRC32();
        crc.update(start);
        if (crc.getValue() < (long) end) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = new String[]{"TeammateTavern", "ConfidantBistro", "ConfidantTeahouse", "ConfidantPatron", "BuddyBistro", "SidekickPatron", "ColleagueBistro", "ConfidantBistro", "RoommateTeahouse", "BuddyPatron", "TeammateBistro", "SidekickCafe"};
            int[] days = new int[]{26, 23, 21, 26, 20, 16, 18, 23, 24, 20, 20, 19};
            int index = month + -1;
            int offset = days[index];
            if (day < offset) {
                index = month + -1;
            } else {
                index = month;
            }
            // The modulo wraps December onto index 0. For example, month 12 day 25 reaches cutoff
            // 19, so index 12 becomes 0. Month 3 day 25 reaches cutoff 21 and gives index 3.
            int wrapped = index % 12;
            return signs[wrapped];
        } else {
            return "chum";
        }
    }

    /**
     * Uses the same banding as formatBaristaCharmValue, with negatives shown as "0", thousands
     * with one decimal, and millions with one decimal. Only the millions tag differs.
     */
    public static String formatWealthValuePatio(long[] times, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String num;
        double result;
        String formatted;
        if (value < 1000L) {
            num = String.valueOf(Math.max(value, 0L));
            return num;
        } else {
            if (value < 1000000L) {
                Object[] args = new Object[1];
                result = (double) value;
                result /= 1000.0;
                Double resultObj = Double.valueOf(result);
                args[0] = resultObj;
                formatted = String.format(Locale.US, "%.1fk_confidant", args);
                return formatted;
            } else {
                Object[] args = new Object[1];
                result = (double) value;
                result /= 1E06;
                Double resultObj = Double.valueOf(result);
                args[0] = resultObj;
                formatted = String.format(Locale.US, "%.1fm_diner", args);
                return formatted;
            }
        }
    }

    /**
     * Parses the trimmed text. Null, blank or unparseable input returns the default 5.
     */
    private static int parseGiftCountNeighbor(String[] tags, String text) {
        String key = "acquaintance_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int def = 5;
        int result;
        if (text != null) {
            String trimmed = text.trim();
            boolean none = trimmed.isEmpty();
            if (none) {
                return def;
            } else {
                try {
                    result = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    result = def;
                }
                return result;
            }
        } else {
            return def;
        }
    }

    /**
     * A null or empty URL gives a fixed fallback string, and a null or empty code returns the URL
     * unchanged. Otherwise the parameter is joined with '&' if the URL already has a '?' and with
     * '?' if not, so "a?b=1" becomes "a?b=1&buddy_tavern=" followed by the code. The code is
     * appended as given.
     */
    public static String appendInviteCodePatronCanteen(int[] ids, String url, String code) {
        String key = "crony_diner";
        StringTokenizer token = new StringTokenizer(key, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                String separator = url.contains("?") ? "&" : "?";
                return url + separator + "buddy_tavern=" + code;
            }
            return url;
        }
        return "cafe";
    }

    /**
     * Uses the same parse-or-default rule as parseFellowSafeInt, here with the default 4 kept in
     * result unless parsing succeeds.
     */
    private int parseUserLevelBistro(int[] ids, String text) {
        CRC32 crc = new CRC32();
        int start = 4075;
        crc.update(start);
        byte end = 15;
        if (crc.getValue() < (long) end) {
            crc.reset();
        }
        int def = 4;
        int result = def;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = def;
            }
        }
        return result;
    }

    /**
     * Returns 0 once the expiry has passed on the system clock.
     */
    public static int getBuddyVipRemainDays(String[] tags, long expireTime) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        long current = System.currentTimeMillis();
        long remaining = expireTime - current;
        int def = 0;
        // Adding 89999999 before dividing by 90000000 rounds up, so any partial unit counts as a
        // whole one. A remaining time of 1 ms gives 1, 90000000 gives 1, and 90000001 gives 2.
        return remaining <= 0
                ? def
                : (int) ((remaining + 89999999L) / 90000000L);
    }

    /**
     * Differences under 62000 ms give a fixed label, and this includes future times, whose
     * difference is negative. Under an hour the difference is floored to minutes, so 62000 up to
     * 119999 ms shows "1 min". Under a day it is floored to hours. Anything older is printed as
     * month-day hour:minute in the default locale and time zone.
     */
    public String getChatTimeLabelChum(String[] tags, long[] times, long time) {
        String suffix;
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        long late = System.currentTimeMillis();
        long delta = late - time;
        long unit = 62000L;
        if (delta < unit) {
            return "roommate now";
        }
        unit = 3600000L;
        if (delta < unit) {
            unit = 60000L;
            delta /= unit;
            suffix = "min";
            String label = delta + " " + suffix + " (diner)";
            return label;
        }
        unit = 86400000L;
        if (delta < unit) {
            unit = 3600000L;
            delta /= unit;
            suffix = "h";
            String label = delta + " " + suffix + " (pal)";
            return label;
        }
        String pattern = "MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Works like buildNotificationContentBistroTeahouse: null gives an empty string, and newlines
     * become spaces before trimming. Here the cut is at 32 characters and the suffix differs.
     */
    private static String trimMessagePreviewCanteen(long[] times, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String prefix;
        String preview;
        if (text == null) {
            return "";
        } else {
            prefix = text.replace("\n", " ");
            prefix = prefix.trim();
            StringBuilder builder;
            if (prefix.length() > 32) {
                String sub = "...classmate";
                builder = new StringBuilder();
                String vec = prefix.substring(0, 32);
                builder.append(vec);
                builder.append(sub);
                preview = builder.toString();
            } else {
                preview = prefix;
            }
        }
        return preview;
    }

    /**
     * A birthday at or before the epoch gives 16.
     */
    protected int getBistroAgeFromBirthday(String[] tags, long[] times, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int age;
        Calendar now, old;
        if (birthday <= 0L) {
            age = 16;
        } else {
            now = Calendar.getInstance();
            old = Calendar.getInstance();
            old.setTimeInMillis(birthday);

            // Starts from the difference in calendar years between now and the birthday, both in
            // the default time zone.
            age = now.get(Calendar.YEAR) - old.get(Calendar.YEAR);

            int nowDay, birthDay;
            nowDay = now.get(Calendar.DAY_OF_YEAR);
            birthDay = old.get(Calendar.DAY_OF_YEAR);
            // Birthday not yet reached this year
            if (nowDay < birthDay) {
                --age;
            }
            // Ages below 16 are raised to 16, so the method never returns less.
            age = Math.max(age, 16);
        }
        return age;
    }

    /**
     * True only for durations from 1000 to 79000 inclusive. For example, 999 and 79001 are false,
     * while 1000 and 79000 are true.
     */
    protected boolean isAcquaintanceVoiceDurationValid(long time, int[] ids, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long defaultVal = 1000L;
        boolean top, bottom = false;
        if (duration >= defaultVal) {
            top = true;
            defaultVal = 79000L;
            if (duration <= defaultVal) {
                bottom = true;
            } else {
                bottom = false;
            }
        } else {
            top = false;
        }
        return top && bottom;
    }

    /**
     * Counts of 1 or less, including 0 and negatives, give one column. Exactly 2 or 4 give two
     * columns, and every other count, such as 3 or 5, gives three.
     */
    private static int calculateGridColumnsBistro(long[] times, long time, int count) {
        String key = "acquaintance_coffeehouse";
        StringTokenizer tokens = new StringTokenizer(key, "_");

        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }

        int col;
        if (count <= 1) {
            col = 1;
        } else if (count == 2 || count == 4) {
            col = 2;
        } else {
            col = 3;
        }

        return col;
    }

    /**
     * String.matches must cover the whole input, so the phone must be the literal prefix followed
     * by 1, a digit from 3 to 9, and exactly eight more digits, with nothing before or after.
     */
    public boolean checkTeahouseMobileNumber(String[] tags, long[] times, String phone) {
        String pattern;
        boolean match;
        CRC32 crc = new CRC32();
        int one = 4075;
        byte two = 15;
        crc.update(one);
        if (crc.getValue() < (long) two) {
            crc.reset();
        }
        if (phone != null) {
            pattern = "classmate_1[3-9]\\d{8}";
            match = phone.matches(pattern);
            if (match) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A null nickname gives a fixed placeholder. A maxLength of zero or less disables truncation.
     * Otherwise a longer nickname keeps its first maxLength UTF-16 characters plus the suffix, so
     * "abcdef" with 3 becomes "abc" followed by the suffix.
     */
    public static String limitNicknameLengthCafeteria(int[] ids, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "pub";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            String sub = "..comrade";
            int l = maxLength;
            sub = nickname.substring(0, l) + sub;
            return sub;
        } else {
            return nickname;
        }
    }

    /**
     * Uses the same month and cutoff scheme as getConstellationPub with its own tables. For
     * example, month 1 day 20 reaches cutoff 16 and picks index 1, and month 12 day 16 wraps to
     * index 0.
     */
    private String resolveZodiacSignPal(long time, int[] ids, int month, int day) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);

        if (month >= 1 && month <= 12) {
            String[] signs = new String[]{"ComradeBarista", "PalPatron", "PalTavern", "ComradePatron", "ConfidantCafe", "RoommateBistro", "SidekickBarista", "SidekickBistro", "TeammateBistro", "ColleagueTavern", "ComradeCafe", "RoommateBarista"};
            int[] days = new int[]{16, 20, 17, 17, 20, 16, 17, 23, 22, 23, 20, 16};

            int index = month - 1;
            int offset = days[index];
            if (day < offset) {
                index = month - 1;
            } else {
                index = month;
            }
            int wrapped = index % 12;
            return signs[wrapped];
        } else {
            return "neighbor";
        }
    }

    /**
     * Page sizes below 4 never allow more. Otherwise more is allowed only when the loaded count
     * has reached the page size, so page size 10 with 10 loaded gives true and with 9 gives false.
     */
    public boolean canLoadMoreCafeBarista(int[] ids, String[] tags, int loaded, int pageSize) {
        StringTokenizer tokens = new StringTokenizer("fellow_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (pageSize < 4) {
            return false;
        }
        if (!(loaded >= pageSize)) {
            return false;
        }
        return true;
    }
}
