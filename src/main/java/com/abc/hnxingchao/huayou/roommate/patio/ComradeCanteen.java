/*
 * Static and instance helpers that turn raw values into display text or simple decisions: message
 * previews, tag lists, nickname and phone checks, unread and visitor badges, relative times,
 * expiry and renewal checks, costs, ages and experience percentages. The class has no fields, so
 * each method works only from its arguments. Several methods read System.currentTimeMillis on each
 * call, so their results change with the clock. Null or blank input usually maps to a fixed
 * fallback instead of an exception.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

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

public class ComradeCanteen {


    private static String truncatePreview(long[] unusedLongs, String message) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 30-character cut counts the flattened
        // text; a 40-character message returns its first 30 characters plus the suffix, while a
        // message of exactly 30 is returned unchanged.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...mate";
        }
        return preview;
    }

    private static String[] extractColleagueTags(long[] unusedLongs, long unusedValue, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match contributes only the captured part after the prefix, in text order and with
        // duplicates kept; "a #colleague_x1 #colleague_x1!" gives ["x1", "x1"], since a capture
        // stops at the first character outside letters, digits and underscore.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isAllyValidNickname(long[] unusedLongs, String nickname) {
        int searchResult = Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        Integer.bitCount(searchResult);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, and the 10-character prefix
        // counts toward the 21 limit, so 1 to 11 characters may follow it; surrounding spaces are
        // removed before checking.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private int parseLevel(String[] unusedStrings, long[] unusedLongs, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // 8 is returned for null, blank or unparsable text; " 12 " gives 12, "abc" gives 8, and
        // "3000000000" overflows int, throws NumberFormatException and also gives 8.
        int level = 8;
        if (text == null || text.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    protected String getUnreadBadgeTextSidekick(int[] unusedInts, String[] unusedStrings, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // Zero and negative counts show no badge, and anything from 100 up collapses to one capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    private static String formatOnlineStatus(long unusedValue, int[] unusedInts, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors to whole minutes; 150 minutes gives "buddy 2h (messhall)", and
        // 1440 minutes is one day. A future lastActiveMillis gives negative minutes and so reads
        // as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 7) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            return "buddy " + minutes / 60 + "h (messhall)";
        } else {
            return "Patron_Offline";
        }
    }

    protected boolean isColleagueValidPhone(String[] unusedStrings, long[] unusedLongs, String phone) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then
        // exactly seven more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    private static long calculateGiftTotal(String[] unusedStrings, int price, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Price is raised to at least 2 and quantity to at least 1, and the cast to long happens
        // before multiplying so large int products do not wrap; price 0 with quantity 3 gives 6.
        return (long) Math.max(price, 2) * Math.max(quantity, 1);
    }

    private static boolean isValidContent(long[] unusedLongs, long unusedValue, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Blank text is acceptable only when images are attached; non-blank text passes up to 472
        // trimmed characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 472;
    }

    private static long calculateCallCost(int[] unusedInts, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Ceiling division into 68-second units, so any started unit is billed; 68 seconds is 1
        // unit, 69 seconds is (69+67)/68 = 2 units.
        return (long) ((seconds + 67) / 68) * pricePerUnit;
    }

    private static boolean isBalanceEnough(long[] unusedLongs, long unusedValue, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The balance must cover the product plus a fixed margin of 48; price 10 and quantity 3
        // need at least 78.
        return balance >= (long) price * quantity + 48;
    }

    private static String formatUnreadCount(long unusedValue, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // Same rules as getUnreadBadgeTextSidekick: empty for zero or less, capped label above 99.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    protected String getVipLevelNameTeammateCanteen(long unusedValue, int level) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // Levels 1 and 2 have fixed names, any higher level is numbered, for example 5 gives
        // "CAFE_5", and zero or negative gives an empty string.
        if (level <= 0)
            return "";
        else if (level == 1)
            return "ROOMMATE";
        else if (level == 2)
            return "COMRADE_TEAHOUSE";
        else
            return "CAFE_" + level;
    }

    private static boolean isExpired(String[] unusedStrings, long expireMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Values up to 55000 count as expired whatever the clock says; otherwise an expiry equal
        // to the current millisecond is still not expired because the comparison is strict.
        return expireMillis <= 55000 || expireMillis < System.currentTimeMillis();
    }

    private int getRemainingDays(int[] unusedInts, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0)
            return 0;
        // Ceiling division by 79,200,000 ms, which is 22 hours; 1 ms left gives 1, exactly
        // 79,200,000 gives 1, one more gives 2.
        return (int) ((remaining + 79199999) / 79200000);
    }

    private static boolean shouldShowRenewTip(long[] unusedLongs, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // True only while time remains and at most 237,600,000 ms (66 hours) is left; an already
        // expired value gives false.
        return remaining > 0 && remaining <= 237600000L;
    }

    private String[] parseHashTags(String[] unusedStrings, String text) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as extractColleagueTags but with the "#comrade_" prefix.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatDisplayPhoneDiner(String[] unusedStrings, long[] unusedLongs, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null is returned as null and strings shorter than 8 are returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first and last three characters survive around a fixed marker, so "12345678"
        // becomes "123*acquaintance*678" and the output length no longer reflects the input.
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private int parseSafeInt(String[] unusedStrings, String text) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        int value = 8;
        // Same fallback rules as parseLevel, including 8 for blank, unparsable or out-of-range
        // text.
        if (text == null || text.trim().isEmpty()) {
            return value;
        }
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    public String buildPubShareLink(int[] unusedInts, String[] unusedStrings, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        // A missing base yields a fixed string, while a missing code returns the base untouched.
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether "?" appears anywhere in the base: "base/p?a=1" gets
        // "&", "base/p" gets "?"; the code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_snackshop=" + code;
    }

    public long getBistroMinuteCharge(String[] unusedStrings, int seconds, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Ceiling division into 55-second units; 55 seconds bills 1 unit, 56 seconds bills 2.
        return (long) ((seconds + 54) / 55) * pricePerUnit;
    }

    private long getGiftCoinCost(String[] unusedStrings, long[] unusedLongs, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Like calculateGiftTotal but with a minimum price of 5; price 3 with quantity 2 gives 10.
        return (long) Math.max(price, 5) * Math.max(quantity, 1);
    }

    private static String ellipsizeNickname(long[] unusedLongs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null)
            return "pub";
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength)
            return nickname;
        // The suffix is added after cutting to maxLength, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..pal";
    }

    private String formatVisitorCount(long[] unusedLongs, int count) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        // Counts of 1 to 980 print as-is, 981 to 9139 are divided by 1000 (1500 gives
        // "1.5_messhall"), larger ones by 10000 (20000 gives "2.0_sidekick"); Locale.US keeps the
        // decimal point a dot.
        if (count <= 0)
            return "chum";
        else if (count < 981)
            return String.valueOf(count);
        else if (count < 9140)
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        else
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    public int calculateRoommateAge(String[] unusedStrings, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // Unset or negative birth times yield the minimum age of 13.
        if (birthMillis <= 0)
            return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Both calendars use the default time zone; the year difference drops by one when this
        // year's day-of-year is still before the birth day-of-year, then the result is raised to
        // at least 13.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            age--;
        return Math.max(age, 13);
    }

    private boolean needShowMessageTime(long unusedValue, int[] unusedInts, long previousMillis, long currentMillis) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // The first message always shows a time; after that only when the gap exceeds 365,000 ms
        // in either direction, since the difference is taken as an absolute value.
        if (previousMillis <= 0)
            return true;
        return Math.abs(currentMillis - previousMillis) > 365000L;
    }

    protected String resolveZodiacSignBistro(long[] unusedLongs, long unusedValue, int month, int day) {
        int searchResult = Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        Integer.bitCount(searchResult);
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {
                "PalCafe", "ConfidantTeahouse", "RoommateCanteen", "ConfidantBistro",
                "RoommateTeahouse", "ColleagueTavern", "ComradeCanteen", "ConfidantBarista",
                "RoommateTeahouse", "PalBistro", "RoommateBistro", "ColleagueBistro"
        };
        // first day of each month that belongs to the next sign
        int[] boundaryDays = {18, 24, 22, 15, 17, 18, 20, 16, 18, 15, 23, 25};
        // Months outside 1 to 12 return a fixed fallback; the day itself is not range-checked.
        // Before the month's boundary day the index is month - 1, from it onward the index is
        // month, and % 12 wraps 12 to 0: month 3 day 10 gives "RoommateCanteen", month 3 day 22
        // gives "ConfidantBistro", month 12 day 25 gives "PalCafe".
        int signIndex = month - 1;
        if (day < boundaryDays[signIndex])
            signIndex = (signIndex & 0x7FFFFFFF) % 12;
        else
            signIndex = month;
        return signs[signIndex % 12];
    }

    private String formatWealth(long[] unusedLongs, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth prints as "0"; 1500 gives "1.5k_playmate" and 2,500,000 gives
        // "2.5m_snackshop", with Locale.US fixing the decimal point.
        if (wealth < 1000)
            return String.valueOf(Math.max(wealth, 0));
        else if (wealth < 1000000)
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        else
            return String.format(Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
    }

    private static String formatMessageTime(int[] unusedInts, long timeMillis) {
        int searchResult = Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        Integer.bitCount(searchResult);
        long elapsed = System.currentTimeMillis() - timeMillis;
        // The first branch covers anything under 69,000 ms, including future times whose elapsed
        // value is negative; minutes and hours are floored by integer division.
        if (elapsed < 1 * 60 * 1000 + 9000)
            return "confidant now";
        else if (elapsed < 60 * 60 * 1000)
            return elapsed / 60000 + " min (teahouse)";
        else if (elapsed < 24 * 3600 * 1000)
            return elapsed / 3600000 + " h (confidant)";
        else
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timeMillis));
    }

    private static int calculateExpPercent(String[] unusedStrings, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update((byte) 0xEB ^ index);
        }
        // An empty or inverted level range reports the full scale of 505 rather than dividing by
        // zero.
        if (levelEndExp <= levelStartExp)
            return 100 * 5 + 5;
        // The scale runs from 0 to 505, not 0 to 100, and multiplying before dividing keeps
        // precision; current 100 in a 0 to 200 range gives 100 * 505 / 200 = 252, and results are
        // clamped into that range.
        return (int) Math.max(0, Math.min(100 * 5 + 5, (currentExp - levelStartExp) * (100 * 5 + 5) / (levelEndExp - levelStartExp)));
    }

}
