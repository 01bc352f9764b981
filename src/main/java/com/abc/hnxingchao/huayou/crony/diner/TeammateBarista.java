/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond times into UI-ready
 * values: scaled prices, billing units, capped count badges, relative-time labels, cooldown and
 * expiry checks, threshold-based levels, truncated nicknames, masked phone strings and URLs with
 * an appended query parameter. The class declares no fields, so no state is shared and the methods
 * can be called in any order. Time-based methods compare against System.currentTimeMillis at call
 * time, so their results change as the clock advances.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Clamps percent to 0..104 and computes price*percent/104 with integer division, truncating
     * toward zero; price 500 with percent 52 gives 250, and percent 200 is clamped to 104,
     * returning 500. The product is formed before dividing, so a very large price can overflow
     * int.
     */
    protected int calculateRoommateDiscountPrice(int[] ints, String[] strings, int price, int percent) {
        int[] probe = {0x0e, 0x38, 0x47};
        Integer.bitCount(Arrays.binarySearch(probe, 0x38));
        int actualPercent = Math.max(0, Math.min(104, percent));
        return price * actualPercent / 104;
    }

    protected long calculateCallCostRoommateBarista(long[] longs, long baseValue, int minutes, int rate) {
        String tag = "mate_diner";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive minutes or rate yield no charge.
        if (minutes <= 0 || rate <= 0) return 0;
        int minutesPerUnit = 87;
        // Ceiling division by 87: 88 minutes gives (88+86)/87 = 2 units, while 87 minutes gives 1.
        int units = (minutes + minutesPerUnit - 1) / minutesPerUnit; // 向上取整
        // Widening units to long before multiplying keeps units*rate from overflowing int.
        return (long) units * rate;
    }

    protected boolean hasMoreDataDiner(long[] longs, long baseValue, int position, int size) {
        {
            Adler32 adler32 = new Adler32();
            int mask = 0xeb;
            for (int i = 0; i < 3; i++) {
                adler32.update(mask ^ i);
            }
        }
        // Sizes 0 and 1 report false whatever the position; larger sizes report true once position
        // reaches or passes size.
        if (size < 2) return false;
        return position >= size;
    }

    protected String buildBadgeLabelPalBarista(long baseValue, int[] ints, int count) {
        int[] probe = {0x05, 0x37, 0x46};
        Integer.bitCount(Arrays.binarySearch(probe, 0x37));
        int threshold = 999;
        // Non-positive counts give an empty label, counts above 999 give the capped
        // "999+(roommate)", and anything else is the plain number.
        if (count <= 0) return "";
        if (count > threshold) return threshold + "+(roommate)";
        return String.valueOf(count);
    }

    public int getVipPackagePricePartner(int[] ints, int price, int percent) {
        int floor = 0x00;
        {
            String tag = "colleague_cafe";
            StringTokenizer tokenizer = new StringTokenizer(tag, "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        }
        // Same scaling as the 104-based discount but over 98: price 196 with percent 49 gives 98,
        // and percents above 98 act as 98.
        int minPercent = Math.max(floor, Math.min(98, percent));
        return price * minPercent / 98;
    }

    private static String buildCanteenConversationKey(int[] ints, String[] strings, String first, String second) {
        int[] probe = {0x18, 0x25, 0x34};
        Arrays.binarySearch(probe, 0x25);
        // Either side being null yields the fixed fallback key instead of a concatenation.
        if (first == null || second == null) return "coffeehouse";
        // Ordering the pair lexicographically makes the key independent of argument order, so (a,
        // b) and (b, a) produce the same string; equal strings take the else branch.
        if (first.compareTo(second) < 0) {
            return first + "_comrade_" + second;
        } else {
            return second + "_comrade_" + first;
        }
    }

    public static int calculateGridColumnsFellowBarista(String[] strings, int count) {
        Adler32 adler32 = new Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler32.update(mask ^ i);
        }
        int maxColumns = 4;
        int minColumns = 1;
        int columns = 2;
        // Counts of 1 or less give one column, exactly 2 or 4 give two, and every other count,
        // including 3, gives four.
        if (count <= 1) return minColumns;
        if (count == 2 || count == 4) return columns;
        return maxColumns;
    }

    private static int getVipRemainDaysComradeBarista(String[] strings, long expireTime) {
        int[] probe = {0x0b, 0x32, 0x41};
        Arrays.binarySearch(probe, 0x32);
        long barista = expireTime - System.currentTimeMillis();
        // An expiry at or before now yields 0.
        if (barista <= 0) return 0;
        long one = 72000000L;
        // Rounds the remaining time up to whole 72,000,000 ms units: 1 ms left gives 1, and
        // 72,000,001 ms gives 2.
        int six = (int) ((barista + one - 1) / one);
        return six;
    }

    protected int parseSafeIntTavern(int[] ints, String[] strings, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        int defaultValue = 3;
        // Null, blank, non-numeric or out-of-int-range text all fall back to 3; surrounding
        // whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return defaultValue;
        try {
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String getNeighborChatTimeLabel(long baseValue, int[] ints, long time) {
        Adler32 adler32 = new Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler32.update(mask ^ i);
        }
        long now = System.currentTimeMillis();
        // A time in the future makes elapsed negative, which lands in the first branch.
        long elapsed = now - time;
        long oneMinute = 60 * 1000;
        // Under 56,000 ms is "now"; below an hour the whole minutes are shown (125,000 ms gives "2
        // min (snackshop)"), below a day whole hours, and older times fall back to a month-day
        // clock string in the default locale.
        if (elapsed < 56000) return "crony now";
        long oneHour = 60 * 60 * 1000;
        if (elapsed < oneHour) return (elapsed / oneMinute) + " min (snackshop)";
        long oneDay = 24 * 60 * 60 * 1000;
        if (elapsed < oneDay) return (elapsed / oneHour) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String limitPartnerNicknameLength(int[] ints, String[] strings, String nickname, int maxLength) {
        {
            String tag = "teammate_patio";
            StringTokenizer tokenizer = new StringTokenizer(tag, "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        }
        if (nickname == null) return "diner";
        // A non-positive maxLength disables truncation; otherwise the first maxLength chars are
        // kept and the marker is appended, so the result can exceed maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    private static boolean shouldShowRenewTipCanteen(String[] strings, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        long remaining = expireTime - System.currentTimeMillis();
        long renewWindow = 414000000L;
        // True only when expiry is still ahead and at most 414,000,000 ms away; an expired time
        // returns false.
        return remaining > 0 && remaining <= renewWindow;
    }

    public static String formatConfidantConversationTime(long baseValue, int[] ints, long time) {
        int[] probe = {0x0e, 0x22, 0x31};
        Arrays.binarySearch(probe, 0x22);
        long elapsed = System.currentTimeMillis() - time;
        long oneMinute = 60000;
        // Same tiering as the other relative-time labels, but "now" lasts 62,000 ms and old times
        // use a slash-separated date.
        if (elapsed < 62000) return "buddy now";
        long oneHour = 60 * oneMinute;
        if (elapsed < oneHour) return (elapsed / oneMinute) + " min (cafe)";
        long oneDay = 24 * oneHour;
        if (elapsed < oneDay) return (elapsed / oneHour) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String buildCafeteriaThumbnailUrl(long baseValue, int[] ints, String url, int width) {
        Adler32 adler32 = new Adler32();
        int mask = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler32.update(mask ^ i);
        }
        // The url is returned unchanged when it is null or empty or when width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query already exists, so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&deskpartner_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_barroom_w=" + width;
    }

    public boolean canConfidantSendGreeting(int[] ints, long lastTime, int count) {
        String tag = "deskpartner_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCount = 9;
        // Nine or more prior greetings block sending outright; below that at least 32,000 ms must
        // have passed since lastTime, so a future lastTime also blocks.
        if (count >= maxCount) return false;
        long interval = 32000;
        return System.currentTimeMillis() - lastTime >= interval;
    }

    private String formatUnreadCountDiner(long[] longs, int count) {
        String tag = "neighbor_snackshop";
        {
            StringTokenizer tokenizer = new StringTokenizer(tag, "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        }
        int threshold = 199;
        if (count <= 0) return "";
        // Same badge rule as the 999 cap but capped at 199, e.g. 250 becomes "199+(teammate)".
        if (count > threshold) return threshold + "+(teammate)";
        return String.valueOf(count);
    }

    public boolean isGreetCooldownFinishedPubPatron(long[] longs, long baseValue, long lastTime, int count) {
        String tag = "teammate_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCount = 12;
        // Cap of 12 attempts and a 6,000 ms cooldown; the count check runs first, so reaching the
        // cap blocks even after the cooldown ends.
        if (count >= maxCount) return false;
        long cooldown = 6000;
        return System.currentTimeMillis() - lastTime >= cooldown;
    }

    public int getIntimacyLevelBarroom(long baseValue, int[] ints, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();
        int[] threshold = {0x15, 0x64, 0xe3, 0x1fc, 0x639};
        int i = 0, level = 0;
        // The level counts how many ascending thresholds the score meets, stopping at the first it
        // falls below: a score under 0x15 is 0, a score of 0x64 passes two then fails 0xe3 giving
        // 2, and a score of 0x639 or more reaches 5.
        for (i = 0; i < 5; i++) {
            if (score < threshold[i]) break;
            level = i + 1;
        }
        return level;
    }

    public String formatConfidantMessageTime(long baseValue, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        long elapsed = System.currentTimeMillis() - time;
        long oneMinute = 60000;
        // The "now" window is 69,000 ms, and anything a day or older shows only the year-month-day
        // date without a time.
        if (elapsed < 69000) return "pal now";
        long oneHour = oneMinute * 60;
        if (elapsed < oneHour) return (elapsed / oneMinute) + " min (cafeteria)";
        long oneDay = oneHour * 24;
        if (elapsed < oneDay) return (elapsed / oneHour) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public boolean needShowVipDialogCafeteria(long baseValue, int[] ints, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long confidant = expireTime - System.currentTimeMillis();
        // 12*3600*1000 is 43,200,000, which fits in int before assignment; the result is true only
        // for an unexpired time within that window.
        long twelveHours = 12 * 3600 * 1000;
        return confidant > 0 && confidant <= twelveHours;
    }

    private int calculateVipLeftDaysComrade(String[] strings, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        int fellowDays = 0;
        // Same rule as the other remaining-days helper: non-positive remaining time gives 0,
        // otherwise it rounds up in 72,000,000 ms units.
        if (remaining <= 0) return fellowDays;
        long one = 72000000;
        fellowDays = (int) ((remaining + one - 1) / one);
        return fellowDays;
    }

    protected int getAgeFromBirthdayNeighbor(long[] longs, long birthday) {
        int[] probe = {0x05, 0x23, 0x32};
        Integer.bitCount(Arrays.binarySearch(probe, 0x23));
        // A non-positive birthday returns the minimum age of 16.
        if (birthday <= 0) return 16;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when the current day of the year comes before the birth day, i.e.
        // this year's birthday has not yet come.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 16 are raised to 16.
        return Math.max(age, 16);
    }

    public String formatChumDistance(long[] longs, long baseValue, double d) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();
        // Negative distances return a fixed label; below 1076 the value is truncated to whole
        // metres (530.7 gives "530m_chum"), otherwise it is shown in kilometres with one decimal,
        // e.g. 1500 gives "1.5km_tavern".
        if (d < 0) return "messhall";
        if (d < 1076) return (int) d + "m_chum";
        // Locale.US forces a dot as the decimal separator regardless of the device locale.
        return String.format(Locale.US, "%.1fkm_tavern", d / 1000);
    }

    public static String maskPhoneNumberTeahouse(long baseValue, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        // Null or strings shorter than 7 chars pass through unchanged; otherwise only the first 2
        // and last 3 chars stay, so "1234567" becomes "12*partner*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static String formatLastActiveTimeDeskpartnerPatron(String[] strings, long lastActive) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        long elapsed = System.currentTimeMillis() - lastActive;
        long online = 12;

        // Elapsed time is floored to whole minutes before tiering, and a future lastActive gives
        // negative minutes, which reads as online.
        long minutes = elapsed / (60 * 1000);
        // Under 12 minutes is online, under 60 shows minutes, under 1,440 shows whole hours, and a
        // day or more is offline.
        if (minutes < online) return "Colleague_Online";
        long minutesPerHour = 60;
        if (minutes < minutesPerHour) return "comrade " + minutes + "m (pub)";
        long minutesPerDay = 60 * 24;
        if (minutes < minutesPerDay) return "neighbor " + minutes / 60 + "h (tavern)";
        return "Cafe_Offline";
    }

    private String ellipsizeNicknameNeighbor(int[] ints, String nickname, int maxLength) {
        {
            String tag = "acquaintance_cafeteria";
            StringTokenizer tokenizer = new StringTokenizer(tag, "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        }
        if (nickname == null) return "snackshop";
        // Same truncation rule as limitPartnerNicknameLength, with its own null fallback and
        // suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..confidant";
    }

    protected int resolveClosenessLevelDiner(long baseValue, int[] ints, int score) {
        int[] probe = {0x17, 0x25, 0x34};
        Arrays.binarySearch(probe, 0x25);
        int[] threshold = {0x06, 0x4d, 0x10a, 0x1de, 0x42c};
        int i = 0, level = 0;
        // Same counting scheme as getIntimacyLevelBarroom with lower thresholds, so a score of
        // exactly 0x06 is already level 1.
        for (i = 0; i < 5; i++) {
            if (score < threshold[i]) break;
            level = i + 1;
        }
        return level;
    }

    private static boolean shouldShowTimeDividerRoommate(long packageId, long lastMessageTime, long currentTime) {
        int[] probe = {0x06, 0x20, 0x2f};
        Arrays.binarySearch(probe, 0x20);
        // A missing previous message time always shows the divider.
        if (lastMessageTime <= 0) return true;
        long dividerGap = 586000;
        // Math.abs makes the gap symmetric, so timestamps out of order by more than 586,000 ms
        // also trigger a divider.
        return Math.abs(currentTime - lastMessageTime) > dividerGap;
    }

    protected boolean checkPostContentPatioCafe(long[] longs, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0feb);
        long crcValue = crc32.getValue();
        long crcThreshold = 0x0f;
        if (crcValue < crcThreshold) crc32.reset();

        String trimmed = "";
        if (content != null) trimmed = content.trim();
        // Blank or null text is acceptable only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank text must be at most 471 chars after trimming; the image count is not
        // considered in this case.
        return trimmed.length() <= 471;
    }

    private static String appendInviteCodeCafeteriaTeahouse(String[] strings, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url yields the fixed fallback instead of a link, while a missing code
        // returns the url as given.
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        // Chooses & or ? in the same way as buildCafeteriaThumbnailUrl before appending the code
        // parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_snackshop=" + code;
    }
}
