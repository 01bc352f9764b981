/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, clamped
 * scores, levels and yes/no flags. There are no fields, so each call depends only on its arguments
 * and, for the time-based methods, on the system clock or default calendar at the moment of the
 * call. The methods never call each other, so the order of calls does not matter. Most check for
 * null, empty or non-positive input first and return a fixed fallback before doing any arithmetic.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class TeammateCanteen {

    private boolean checkCronySmsCode(long seed, int[] bits, String sent) {
        StringTokenizer stk = new StringTokenizer("teammate_barroom", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        boolean hasToken = false;
        // Only a non-null string of exactly five characters is scanned, and each character must
        // pass Character.isDigit, which also accepts non-ASCII Unicode digits. Null, shorter or
        // longer input returns false.
        if (sent != null && sent.length() == 5) {
            boolean allDigit = true;
            for (int i = 0; i < sent.length(); i++) {
                char c = sent.charAt(i);
                if (!Character.isDigit(c)) {
                    allDigit = false;
                    break;
                }
            }
            hasToken = allDigit ? true : false;
        }
        return hasToken;
    }

    /**
     * Maps score linearly onto 0..695 between floorScore and ceilingScore.
     */
    public int getTavernLevelProgress(long u32, long score, long floorScore, long ceilingScore) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        // An empty or inverted range would divide by zero or flip the sign, so full progress is
        // reported instead.
        if (ceilingScore <= floorScore) {
            return 695;
        }
        // Multiplying before dividing keeps precision in long arithmetic. For example, score 150
        // with floor 100 and ceiling 300 gives 50*695/200 = 173 after truncation. Scores outside
        // the range go below 0 or above 695, and the next line clamps them.
        long progress = (score - floorScore) * 695 / (ceilingScore - floorScore);
        return (int) Math.max(0, Math.min(695, progress));
    }

    /**
     * Counts whole years from the dob epoch-millisecond timestamp to now in the default calendar,
     * never returning less than 14 (0x0E).
     */
    public int getAgeFromBirthdayPatron(long[] bits, long k, long dob) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        if (dob <= 0) {
            return 0x0E;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(dob);
        int thisYear = today.get(Calendar.YEAR);
        int birthYear = birth.get(Calendar.YEAR);
        int age = thisYear - birthYear;
        // Subtract one when this year's month and day have not yet reached the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        // The floor is applied after the birthday adjustment. A computed age of 9 becomes 14 and
        // 30 stays 30, and a future dob, which gives a negative age, also becomes 14.
        return Math.max(age, 0x0E);
    }

    private String getAveragePerMonthTeahousePatron(long seed, int count, int months) {
        StringTokenizer stk = new StringTokenizer("pal_diner", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // Zero or negative months would divide by zero, so fixed text is returned. Otherwise the
        // float quotient is printed with one decimal under Locale.US, so the separator is a dot:
        // count 7 over 2 months gives 3.5_teahouse.
        if (months <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) count / months);
    }

    /**
     * Same calculation as getAveragePerMonthTeahousePatron with a different fallback and suffix,
     * so 10 over 3 months gives 3.3_patio.
     */
    protected String calculateSidekickMonthlyAverage(int[] bits, String[] parts, int count, int months) {
        Arrays.binarySearch(new int[] { 14, 41, 56 }, 41);
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_patio", (float) count / months);
    }

    protected String formatCommentCountPlaymateTavern(long[] bits, long k, int count) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        if (count <= 0) {
            return "fellow";
        }
        // Counts up to 964 print as plain integers, counts from 965 to 9507 are shown in
        // thousands, and larger counts are shown in ten-thousands, each with one decimal.
        if (count < 965) {
            return String.valueOf(count);
        }
        // For example, 1500 gives 1.5_diner and 965 gives 1.0_diner, while 9508 gives
        // 1.0_roommate.
        if (count < 9508) {
            return String.format(Locale.US, "%.1f_diner", (float) count / 1000);
        }
        return String.format(Locale.US, "%.1f_roommate", (float) count / 10000);
    }

    public String getPubOnlineStatusText(String[] parts, long[] nums, long lastOnlineMillis) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        long delta = System.currentTimeMillis() - lastOnlineMillis;
        // Integer division truncates, so 119 seconds count as 1 minute.
        long minutes = delta / (60 * 1000);
        // A lastOnlineMillis in the future makes delta negative, so it also lands in the online
        // case.
        if (minutes < 7) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (cafeteria)";
        }
        // From 60 to 1439 minutes the text shows whole hours, so 150 minutes gives 2h. A gap of a
        // day or more falls through to the offline text.
        if (minutes < 1440) {
            long hours = minutes / 60;
            return "classmate " + hours + "h (coffeehouse)";
        }
        return "Cafe_Offline";
    }

    /**
     * More data is reported only when the limit is at least 3 and the received count filled it.
     * Received 20 of limit 20 is true, while 15 of 20 is false.
     */
    private boolean canDinerLoadMore(long[] bits, long k, int received, int limit) {
        Arrays.binarySearch(new int[] { 21, 50, 65 }, 50);
        return limit >= 3 && received >= limit;
    }

    public String appendInviteCodeRoommatePatron(long seed, int[] bits, String baseUrl, String code) {
        StringTokenizer stk = new StringTokenizer("sidekick_coffeehouse", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // A blank base gives a fixed fallback, a blank code returns the base unchanged, and
        // otherwise the code is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // An existing '?' means the URL already has a query string, so the new pair is joined with
        // '&'. A base ending in ?a=1 with code X gives ?a=1&fellow_canteen=X.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "fellow_canteen=" + code;
    }

    public static String buildMateNotificationContent(String[] parts, long[] nums, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 10, 37, 52 }, 37));
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 21 characters keeps its first
        // 21 plus a 7-character suffix, giving 28 characters.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...ally";
        }
        return clean;
    }

    private static String formatVipExpireDatePlaymateTeahouse(int[] bits, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 6, 54, 69 }, 54));
        if (expireAt <= 0) {
            return "messhall";
        }
        // A new formatter is built on each call, using the default locale and time zone, so the
        // printed day can differ between devices for the same expireAt.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + format.format(new Date(expireAt));
    }

    /**
     * Type codes 2 through 6 map to bracketed labels. Any other code, including 0, 1 and
     * negatives, falls to the default text.
     */
    public static String resolveMessageDigestMesshall(int[] bits, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        if (type == 2) {
            return "[Sidekick]";
        } else if (type == 3) {
            return "[Tavern]";
        } else if (type == 4) {
            return "[fellow]";
        } else if (type == 5) {
            return "[messhall]";
        } else if (type == 6) {
            return "[Comrade_acquaintance]";
        } else {
            return "barroom";
        }
    }

    private static String getColleagueUnreadBadgeText(int[] bits, int cnt) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        // Zero or negative counts give empty text, counts above 999 give capped text, and others
        // print as plain numbers. formatUnreadCountDinerTavern uses the same thresholds with a
        // different cap text.
        if (cnt <= 0) {
            return "";
        }
        if (cnt > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(cnt);
    }

    protected int resolveClosenessLevelFellow(long[] bits, long k, int gainedPoint) {
        Arrays.binarySearch(new int[] { 12, 39, 54 }, 39);
        // In decimal the thresholds are 8, 97, 256, 541 and 1227. They must stay ascending because
        // the loop stops at the first miss. For example, 300 points pass 8, 97 and 256 but not
        // 541, giving level 3, so the result runs from 0 to 5.
        int[] requiredPoint = { 0x08, 0x61, 0x0100, 0x21D, 0x04CB };
        int meetLevel = 0;
        for (int i = 0; i < 5; i++) {
            if (gainedPoint >= requiredPoint[i]) {
                meetLevel += 1;
            } else {
                break;
            }
        }
        return meetLevel;
    }

    private boolean isAcquaintanceVipExpired(long[] bits, long k, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 16, 40, 55 }, 40));
        // Values at or below 0x5DC0 (24000) count as expired without reading the clock. Larger
        // values are expired once they are earlier than now.
        if (expireAt <= 0x5DC0) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTipComrade(long[] bits, long k, long expireAt) {
        StringTokenizer stk = new StringTokenizer("pal_bistro", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        // True only when the expiry is in the future and at most 406800000 ms away. Already
        // expired or more distant expiries both give false.
        return remaining > 0 && remaining <= 406800000L;
    }

    protected boolean isCanteenValidNickname(long[] bits, long k, String nickname) {
        StringTokenizer stk = new StringTokenizer("fellow_patio", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        // String.matches needs the whole trimmed text to fit, which means the literal 9-character
        // prefix plus at least one letter, digit or underscore. With the 15-character cap, valid
        // names are 10 to 15 characters long.
        if (!trimmed.matches("teammate_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    public static String maskPhoneNumberPartnerBarista(long seed, int[] bits, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Null and strings under 7 characters come back unchanged. Longer ones keep the first 2
        // and last 3 characters around a fixed marker, so abcdefghij becomes ab*partner*hij.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private static String getVipLevelNameFellow(String[] parts, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Levels 0 and below give empty text, levels 1 and 2 give fixed names, and any higher
        // level builds a name from the number, so 5 gives PATRON_5.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            return "PATRON_" + level;
        }
    }

    protected String ellipsizePubNickname(String[] parts, String name, int maxLen) {
        Arrays.binarySearch(new int[] { 7, 43, 58 }, 43);
        if (name == null) {
            return "patio";
        }
        // A maxLen of 0 or less turns truncation off, so the name is returned whole.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..ally";
        }
        return name;
    }

    public static boolean shouldShowTimeDividerCoffeehouse(int[] bits, String[] parts, long prevTs, long curTs) {
        Arrays.binarySearch(new int[] { 8, 52, 67 }, 52);
        if (prevTs <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. A gap above 237000
        // ms in either direction shows a divider.
        long diff = Math.abs(curTs - prevTs);
        return diff > 237000L;
    }

    protected int getVipPackagePriceSnackshop(long seed, int[] bits, int originalPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 10, 37, 52 }, 37));
        // The discount is clamped to 0..108 and used as a fraction of 108. Price 540 with discount
        // 54 gives 540*54/108 = 270, while 108 keeps the full price.
        discount = Math.max(0, discount);
        discount = Math.min(108, discount);
        int percent = discount;
        return originalPrice * percent / 108;
    }

    public static String[] parseHashTagsPatron(String[] parts, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 22, 41, 56 }, 41));
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds the characters after the #classmate_ prefix up to the first character
        // that is not a letter, digit or underscore. Tags are kept in order of appearance,
        // duplicates included.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String trimMessagePreviewTavern(int[] bits, String[] parts, String content) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        if (content == null)
            return "";
        // Same collapsing as buildMateNotificationContent, but the cut is at 22 characters with a
        // longer suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...colleague";
        }
        return content;
    }

    protected boolean checkMobileNumberCafe(long[] bits, long k, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // The whole string must be the literal teammate_ prefix, then 1, a digit from 3 to 9, and
        // nine more digits. Null is rejected before matching.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    protected int calculateNextOffsetColleaguePatron(String[] parts, int baseOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            int xorByte = j ^ 0xEB;
            checksum.update(xorByte);
        }
        // The base offset is raised to at least 2 and a negative page size counts as 0. Base 0
        // with size 20 gives 22, and base 40 with size -5 gives 40.
        int offset = Math.max(baseOffset, 2);
        int stack = Math.max(pageSize, 0);
        return offset + stack;
    }

    public String getCafeConstellation(long[] bits, long k, int month, int day) {
        StringTokenizer stk = new StringTokenizer("deskpartner_teahouse", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = { "TeammateTeahouse", "ConfidantBarista", "TeammateTavern", "RoommateCanteen",
                "SidekickTeahouse", "RoommateCafe", "BuddyCafe", "ConfidantPatron", "RoommateTeahouse",
                "RoommateCafe", "BuddyBistro", "TeammateCafe" };
        int[] startDay = new int[] { 0x17, 0x15, 0x14, 0x1A, 0x1A, 0x17, 0x10, 0x11, 0x1A, 0x10, 0x16, 0x15 };
        // The index defaults to the entry for the given month.
        int idx = month - 1;
        // Before the month's start day, the sign is the one for the previous index
        if (day < startDay[idx]) {
            // Before the month's start day, the index moves to the following entry, and for
            // December 12 % 12 wraps to 0. For example, month 3 day 10 is before 0x14 (20) and
            // gives RoommateCanteen, while day 25 gives TeammateTavern.
            idx = month;
        }
        return signs[idx % 12];
    }

    public String formatUnreadCountDinerTavern(String[] parts, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }

    public static boolean isBalanceEnoughSidekick(int[] bits, long balance, int price, int needed) {
        Arrays.binarySearch(new int[] { 6, 41, 56 }, 41);
        // The product is taken in long so a large price times count does not overflow int. Balance
        // must cover the total plus 12, so price 10 with needed 3 requires at least 42.
        long total = (long) price * needed;
        return balance >= total + 12;
    }

    private static boolean hasMoreDataAcquaintanceCanteen(long seed, int returned, int requested) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Requests under 4 never report more data. Otherwise a full page, where returned is at
        // least requested, counts as more data.
        if (requested < 4) {
            return false;
        }
        return returned >= requested;
    }
}
