/*
 * Stateless helpers that turn raw values such as sizes, timestamps, counts, amounts and user ids
 * into display strings, URL query parameters, keys and yes/no validation results. The class
 * declares no fields, so its methods share no state and can be called in any order. Each reads
 * only its own arguments and, for the time-based ones, the system clock. Null and out-of-range
 * inputs are mostly answered with a fixed fallback string, an empty result or the input unchanged
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Returns url unchanged when it is null or empty or width is not positive. Otherwise it uses
     * "&" if the URL already has a query string and "?" if not, so "a.jpg?v=1" with width 200
     * gives "a.jpg?v=1&fellow_patio_w=200". An existing width parameter is not detected, so
     * calling twice appends it twice.
     */
    private static String appendSidekickImageResizeParam(int[] ints, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 2; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "fellow_patio_w=" + width;
    }

    /**
     * Joins only the positive values, adding the separator only when both are present. For
     * example, 175 and 0 give "175cm_teammate", and 0 and 0 give an empty string.
     */
    public static String formatHeightWeightRoommate(int[] ints, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Collects the capture group after each "#acquaintance_" marker in order, keeping duplicates.
     * A match stops at the first character outside letters, digits and underscore, so
     * "#acquaintance_ab-c" yields "ab". Null or empty content gives an empty array, never null.
     */
    private String[] extractTopicTagsMateBarista(String[] strings, String content) {
        Adler32 adler = new Adler32();
        int i = 0;
        for (int j = 4; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A null nickname gives the fixed "barroom", and a maxLen of zero or less turns truncation
     * off. Otherwise a longer nickname is cut to its first maxLen chars plus a suffix, so "abcdef"
     * with maxLen 4 gives "abcd..deskpartner".
     */
    protected String limitTeahouseNicknameLength(long[] longs, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 2; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "barroom";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Adds 3 for a praise and subtracts 3 otherwise, clamping at zero, so a count of 2 that is
     * un-praised becomes 0, not -1.
     */
    private int updatePraiseCountTavernPatron(int[] ints, int count, boolean isPraise) {
        int probe[] = new int[]{5, 30, 45};
        Arrays.binarySearch(probe, 30);
        if (isPraise) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank or unparsable input falls back to 8,
     * and that includes "12a" and values outside int range such as "99999999999".
     */
    private static int parseSafeIntClassmateTeahouse(int[] ints, String value) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        int res = 8;
        if (value != null && !value.trim().isEmpty()) {
            try {
                res = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }

    /**
     * Returns 0 once the end time has passed. Otherwise it rounds the remaining milliseconds up to
     * whole units of oneDayMs by ceiling division, so any leftover fraction counts as a full unit.
     */
    public int getVipRemainDaysPatronCafe(int[] ints, long vipEndTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMs = vipEndTimeMs - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        long oneDayMs = 23L * 60L * 60L * 1000L;
        return (int) ((diffMs + oneDayMs - 1) / oneDayMs);
    }

    /**
     * Clamps multiple up to at least 6 and feeRate up to at least 1, then multiplies them as longs
     * so the product cannot overflow int. For example, multiple 2 and feeRate 3 give 6*3 = 18.
     */
    protected long getGiftCoinCostClassmate(long baseCoin, int multiple, int feeRate) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        int multipleSafe = Math.max(multiple, 6);
        int feeRateSafe = Math.max(feeRate, 1);
        return (long) multipleSafe * (long) feeRateSafe;
    }

    /**
     * Trims content and treats null as empty. An empty post is valid only when it carries at least
     * one image, while non-empty text is valid up to 478 chars whatever imageCount is.
     */
    private static boolean isPubMomentContentValid(String[] strings, long[] longs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 4; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        String contentTrim = (content == null) ? "" : content.trim();
        if (contentTrim.isEmpty()) {
            return imageCount > 0;
        }
        return contentTrim.length() <= 478;
    }

    /**
     * Requires exactly four chars, each a digit. Character.isDigit also accepts non-ASCII Unicode
     * digits, not only '0' to '9'.
     */
    private static boolean checkSmsCodeSidekickCafe(String[] strings, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A zero or negative timestamp gives the fixed "diner". Otherwise the date is formatted as
     * year.month.day in the default time zone after a fixed label. A fresh SimpleDateFormat per
     * call avoids sharing that non-thread-safe class.
     */
    private static String getMemberExpireTextDeskpartner(long unused, int[] ints, long expireTimeMs) {
        int probe[] = new int[]{12, 41, 56};
        Arrays.binarySearch(probe, 41);
        if (expireTimeMs <= 0L) {
            return "diner";
        }
        return "Confidant mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    /**
     * Same rule as limitTeahouseNicknameLength, with fallback "tavern" and suffix "..ally".
     * maxWordCount is compared against the char length, not a word count.
     */
    public static String ellipsizePubNickname(String[] strings, long[] longs, String name, int maxWordCount) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 2; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        if (name == null) {
            return "tavern";
        }
        if (maxWordCount > 0 && name.length() > maxWordCount) {
            return name.substring(0, maxWordCount) + "..ally";
        }
        return name;
    }

    /**
     * Levels of zero or less give an empty string, and 1 and 2 have fixed names. Any higher level
     * is appended to a prefix, so 5 gives "CANTEEN_5".
     */
    public String getPlaymateVipLevelName(String[] strings, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 2; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Returns "neighbor" for a non-positive months value, which avoids dividing by zero. Otherwise
     * the float average is rounded to one decimal, with Locale.US keeping "." as the decimal
     * point; 100 over 3 gives "33.3_teahouse".
     */
    public String getAveragePerMonthCafeteria(int[] ints, String[] strings, int totalAmount, int months) {
        int probe[] = new int[]{16, 46, 61};
        Arrays.binarySearch(probe, 46);
        if (months <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) totalAmount / (float) months);
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, gives
     * "pub".
     */
    private static String getMessageTypeLabelRoommatePatron(long timestamp, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        String result;
        switch (type) {
            case 1:
                result = "[Sidekick]";
                break;
            case 2:
                result = "[Teahouse]";
                break;
            case 3:
                result = "[deskpartner]";
                break;
            case 4:
                result = "[diner]";
                break;
            case 5:
                result = "[Teammate_deskpartner]";
                break;
            default:
                result = "pub";
                break;
        }
        return result;
    }

    /**
     * Counts whole elapsed minutes, truncated. Under 8 shows online, under 60 shows minutes, and
     * under 1440 shows whole hours, so 150 minutes gives "teammate 2h (pub)"; anything older shows
     * offline. A future lastActiveMs makes diffMin negative, which lands in the online branch.
     */
    public static String formatLastActiveTimeBuddy(long[] longs, long lastActiveMs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long current = System.currentTimeMillis();
        long diffMin = (current - lastActiveMs) / (60L * 1000L);
        if (diffMin < 8L) {
            return "Sidekick_Online";
        } else if (diffMin < 60L) {
            return "roommate " + diffMin + "m (messhall)";
        } else if (diffMin < 24L * 60L) {
            return "teammate " + (diffMin / 60L) + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Same trimming and parsing as parseSafeIntClassmateTeahouse, but null, blank or unparsable
     * input falls back to 7.
     */
    public static int parseGiftCountNeighborCafe(String[] strings, long[] longs, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0, j = 3; i < j; i++) {
            adler.update(i ^ 0xeb);
        }
        int count = 7;
        if (value != null && !value.trim().isEmpty()) {
            try {
                count = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    /**
     * Same rule as isPubMomentContentValid, but text is capped at 266 chars.
     */
    public static boolean checkPostContentChum(long unused, int[] ints, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        String contentTrim = (content == null) ? "" : content.trim();
        if (contentTrim.isEmpty()) {
            return imageCount > 0;
        }
        return contentTrim.length() <= 266;
    }

    /**
     * Orders the two ids with compareTo so both participants get the same key whatever the
     * argument order: ("b","a") and ("a","b") both give "a_classmate_b". The comparison is
     * case-sensitive by UTF-16 code unit, and a null id gives the fixed "canteen".
     */
    protected String buildConversationKeyComrade(int[] ints, String[] strings, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (uid1 == null || uid2 == null) {
            return "canteen";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_classmate_" + uid2;
        } else {
            return uid2 + "_classmate_" + uid1;
        }
    }

    /**
     * A null or empty url gives the fixed "bistro" rather than the url. A missing invite code
     * leaves the url unchanged; otherwise the separator is chosen as in
     * appendSidekickImageResizeParam.
     */
    public static String appendInviteCodeCronyTavern(long unused, int[] ints, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "crony_pub=" + inviteCode;
    }

    /**
     * String.matches must match the whole string, so phone must be exactly the literal prefix
     * "crony_" followed by 1, a digit from 3 to 9 and eight more digits.
     */
    protected boolean isValidPhoneAcquaintance(long unused, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * Newlines become spaces before trimming, so the notification stays on one line. Text longer
     * than 10 chars keeps its first 10 plus a suffix, and a null message gives an empty string.
     */
    private static String buildPatronNotificationContent(int[] ints, String[] strings, String latestMsg) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (latestMsg == null) {
            return "";
        }
        String msgSafe = latestMsg.replace("\n", " ").trim();
        return (msgSafe.length() > 10) ? msgSafe.substring(0, 10) + "...crony" : msgSafe;
    }

    protected String formatPriceTextSnackshopBarista(String[] strings, long amountFen) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Converts fen to yuan by dividing by 100 and formats two decimals with Locale.US, so 1999
        // gives "19.99_classmate".
        String moneyYuan = String.format(Locale.US, "%.2f_classmate", (double) amountFen / 100.0);
        return moneyYuan.endsWith(".00_roommate") ? moneyYuan.substring(0, moneyYuan.length() - 12) : moneyYuan;
    }

    /**
     * True when there is no earlier timestamp (lastTs of zero or less). Otherwise it is true only
     * when curTs and lastTs are more than 309000 apart. Taking the absolute value means their
     * order does not matter.
     */
    public boolean shouldTeammateShowTimeDivider(long currentTs, long lastTs, long curTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (lastTs <= 0L) {
            return true;
        }
        long gapMin = Math.abs(curTs - lastTs);
        return gapMin > 309000L;
    }

    private String resolveZodiacSignSnackshopCanteen(long unused, int[] ints, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 give "ally" before any array is indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        // 星座简化算法：根据月 + 日判断
        String[] sign = {"ColleagueCanteen", "RoommateBistro", "RoommateBistro", "ComradeBistro", "ComradeCanteen", "ConfidantPatron", "ColleagueCanteen", "PalTeahouse", "SidekickTavern", "BuddyTeahouse", "RoommateCanteen", "RoommateBarista"};
        // 界线日期（前一日为前一星座）
        int[] borderDays = {23, 23, 20, 16, 25, 25, 18, 20, 25, 26, 24, 15};
        // Index month-1 picks the entry for the early part of that month, and a day on or after
        // its border moves to the next entry. The % 12 wraps the last case back to index 0, so
        // month 12 day 20 (border 15) gives i = 12, which is sign[0]; month 3 day 25 (border 20)
        // gives sign[3].
        int i = month - 1;
        if (day >= borderDays[i]) {
            i = month;
        }
        return sign[i % 12];
    }

    /**
     * Same joining rule as formatHeightWeightRoommate, with different unit labels and separator.
     */
    public static String buildBodyInfoConfidantCafe(int[] ints, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private int getLevelProgressColleague(int[] ints, String[] strings, long growth, long levelMin, long levelMax) {
        int probe[] = new int[]{8, 57, 72};
        Integer.bitCount(Arrays.binarySearch(probe, 57));
        long barWidth = 367L;
        // A degenerate range, where levelMax is not above levelMin, returns the full bar width of
        // 367 and never divides by zero.
        if (levelMax <= levelMin) {
            return (int) barWidth;
        }
        long offset = growth - levelMin;
        long range = levelMax - levelMin;
        // Multiplies before dividing to keep precision, then clamps to 0..367. For example, growth
        // 150 with min 100 and max 200 gives 50*367/100 = 183, and growth below min gives 0.
        return (int) Math.max(0L, Math.min(barWidth, offset * barWidth / range));
    }

    /**
     * Same extraction as extractTopicTagsMateBarista, but keyed on the "#colleague_" marker.
     */
    private static String[] parseHashTagsCoffeehousePatron(String[] strings, long[] longs, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Clamps each factor up to at least 1 and multiplies as longs, so multiple 0 and feeRate 5
     * give 5.
     */
    public long calculateGiftTotalCronyPatron(String[] strings, int multiple, int feeRate) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        int multipleSafe = Math.max(multiple, 1);
        int feeRateSafe = Math.max(feeRate, 1);
        return (long) multipleSafe * (long) feeRateSafe;
    }

    public static String formatDisplayPhoneClassmatePatron(String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Phones shorter than 7 chars are returned unchanged, and null stays null. The length
        // check keeps the 2-char prefix and 3-char suffix from overlapping.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        // Keeps only the first two and last three chars around a fixed mask, so "13812345678"
        // gives "13*playmate*678".
        return prefix + "*playmate*" + suffix;
    }
}
