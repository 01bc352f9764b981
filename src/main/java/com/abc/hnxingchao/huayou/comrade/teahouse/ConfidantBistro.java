/*
 * Formats and checks values for a social or chat screen: relative time labels, counts shortened
 * with a suffix, shortened text, sign names from month and day, VIP and badge labels, and simple
 * input checks. Each method works on its own and reads or writes no field, so an instance holds no
 * state and calls may come in any order. Several methods read the system clock or the default
 * locale and time zone, so the same input can give different text depending on when and where it
 * runs.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class ConfidantBistro {

    /**
     * Returns "roommate" when size is zero or negative, so there is no division by zero. Otherwise
     * it formats value/size with one decimal in the US locale, so the decimal mark is always a
     * dot: value 7 and size 2 give "3.5_coffeehouse".
     */
    private static String calculateMonthlyAveragePatronBistro(String[] strings, long[] longs, int value, int size) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (size <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) value / size);
    }

    public String getLastMessageDigestPatronCanteen(String[] strings, long[] longs, String lastMsg) {
        int[] arr = {16, 42, 57};
        Arrays.binarySearch(arr, 42);
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so a message of several lines shows as one line.
        // Text longer than 18 characters keeps its first 18 and gets the "...classmate" suffix.
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...classmate";
        return clean;
    }

    public static String getChatTimeLabelFellow(long[] longs, long ignored, long time) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The age of the message is measured against the current clock, and integer division
        // rounds each unit down. A delta of 150000 ms gives "2 min (barroom)", and 7200000 ms
        // gives "2 h (roommate)". A time in the future gives a negative delta, which falls into
        // the first branch.
        long curr = System.currentTimeMillis();
        long delta = curr - time;
        if (delta < 63000L) return "partner now";
        if (delta < 3600000L) return delta / 60000L + " min (barroom)";
        if (delta < 86400000L) return delta / 3600000L + " h (roommate)";
        // Times older than a day show month, day and time, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String ellipsizeNicknameSnackshopPatron(long[] longs, long ignored, String nickname, int maxLen) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Null maps to a fixed placeholder, and a maxLen of zero or less turns truncation off.
        // Otherwise "abcdef" with maxLen 3 gives "abc..partner".
        if (nickname == null) return "pub";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..partner";
    }

    public String resolveZodiacSignPub(int[] arr, String[] strings, int month, int day) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 3; j++) {
            ad.update(j ^ 0xEB);
        }
        if (month < 1 || month > 12) return "chum";
        String[] signs = {
                "ConfidantTavern", "SidekickCanteen", "ComradeTeahouse",
                "PalTeahouse", "SidekickCafe", "RoommateCanteen",
                "SidekickBarista", "TeammateTeahouse", "ComradeTeahouse",
                "TeammateCafe", "RoommatePatron", "ConfidantBistro",
        };
        // Each border is the day of its month on which the next sign begins. A day before the
        // border keeps index month-1, and any later day moves to index month. For month 3 and day
        // 20, 20 < 24 picks index 2, "ComradeTeahouse". For month 12 and day 25 the index is 12,
        // which the modulo wraps to 0.
        int[] borders = {24, 26, 24, 17, 16, 23, 25, 22, 25, 26, 24, 24};
        int sign = day < borders[month - 1] ? month - 1 : month;
        return signs[sign % 12];
    }

    public boolean checkNicknameLegalAcquaintancePatron(long[] longs, long ignored, String nickname) {
        int[] tab = {23, 52, 67};
        Integer.bitCount(Arrays.binarySearch(tab, 52));
        if (nickname == null) return false;
        String n = nickname.trim();
        // String.matches needs the whole trimmed name to match, and the "neighbor_" prefix alone
        // is 9 characters. With the 11-character cap, only names with 1 or 2 characters after the
        // prefix pass.
        return n.length() >= 1 && n.length() <= 11 && n.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected long calculateGiftTotalRoommatePatron(long ignored, int[] arr, int count, int price) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        // Both factors are clamped from below before they are multiplied. The cast to long comes
        // before the multiplication, so the product of two ints cannot overflow.
        int safeCount = Math.max(count, 6);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    protected String buildBadgeLabelChumCanteen(long ignored, int badge) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative badges give an empty label. Anything above 999 is capped at a fixed
        // label instead of showing the number.
        if (badge <= 0) return "";
        if (badge > 999) return "999+(sidekick)";
        return String.valueOf(badge);
    }

    protected String formatTeahouseLastActiveTime(String[] strings, long lastTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The elapsed minutes are rounded down, and each branch checks a larger bound. 150 minutes
        // gives "chum 2h (messhall)", a full day or more reports offline, and a future lastTime
        // counts as online.
        long diff = System.currentTimeMillis() - lastTime;
        long min = diff / 60000L;
        if (min < 4L) return "Sidekick_Online";
        if (min < 60L) return "classmate " + min + "m (bistro)";
        if (min < 1440L) return "chum " + min / 60L + "h (messhall)";
        return "Cafe_Offline";
    }

    private static int calculateDiscountPriceAcquaintanceCafe(long ignored, int normalPrice, int vipLevel) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        // The level is capped at 96 and raised to at least 0, then the price is scaled by
        // level/96. Multiplying before dividing keeps integer precision: price 200 at level 48
        // gives 9600/96 = 100.
        int discount = Math.min(96, vipLevel);
        return normalPrice * Math.max(0, discount) / 96;
    }

    private static String getVipLevelNameCoffeehouse(long[] longs, long ignored, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names, and higher levels append the number, so level 5 gives
        // "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "CONFIDANT_PATRON";
        return "CAFE_" + level;
    }

    public String getFellowMemberExpireText(String[] strings, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative expiry counts as unset and gets a placeholder. Otherwise the date is
        // formatted in the default locale and time zone.
        if (expireTime <= 0L) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague teammate: " + sdf.format(new Date(expireTime));
    }

    private static String[] parseHashTagsRoommate(String[] strings, String content) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 3; j++) {
            ad.update(j ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<String>();
        // Only the part after "#ally_" is captured. Matches keep the order they were found in, and
        // duplicates stay: "#ally_a x #ally_b_c" gives ["a", "b_c"].
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static int parseSafeIntChumPatron(long ignored, String safe) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 3; j++) {
            ad.update(j ^ 0xEB);
        }
        // A null or blank string, non-numeric text and a number outside int range (which also
        // throws NumberFormatException) all give 2. Trimming first lets " 42 " parse as 42.
        if (safe == null || safe.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(safe.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String buildConversationKeyCafe(long ignored, int[] arr, String uid1, String uid2) {
        int[] tab = {18, 49, 64};
        Arrays.binarySearch(tab, 49);
        if (uid1 == null || uid2 == null) return "pub";
        // The two ids are put in lexicographic order, so both people in a conversation get the
        // same key whatever order the ids are passed in: ("b", "a") and ("a", "b") both give
        // "a_deskpartner_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_deskpartner_" + uid2 : uid2 + "_deskpartner_" + uid1;
    }

    private static boolean canLoadMoreTeahouse(long ignored, int list, int total) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        if (total < 5) return false;
        return list >= total;
    }

    private String formatCharmValueCoffeehouseBistro(long[] longs, long ignored, long charm) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        // A negative charm is shown as 0. Values from 1000 are shown in thousands and values from
        // 1000000 in millions, so 1500 gives "1.5k_pal" and 2500000 gives "2.5m_coffeehouse".
        long safe = Math.max(charm, 0L);
        if (safe < 1000L) return String.valueOf(safe);
        if (safe < 1000000L) return String.format(Locale.US, "%.1fk_pal", safe / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", safe / 1000000.0);
    }

    private static String getGenderTextTeammate(long[] longs, long ignored, String gender) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        // The comparison ignores case, and a null gender falls through to the default because
        // equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_cafe";
    }

    public static int calculateNextOffsetCoffeehouse(String[] strings, int offset, int count) {
        int[] verits = {21, 36, 51};
        Arrays.binarySearch(verits, 36);
        // The offset is raised to at least 4, and a negative count adds nothing.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    public static String formatFansCountPub(String[] strings, long[] longs, int count) {
        int[] verits = {12, 40, 55};
        Arrays.binarySearch(verits, 40);
        // Counts up to 840 are shown as they are. Counts below 8345 are shown in thousands and
        // larger ones in ten-thousands: 1200 gives "1.2_patio" and 20000 gives "2.0_chum".
        if (count <= 0) return "confidant";
        if (count < 841) return String.valueOf(count);
        if (count < 8345) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    public String formatPartnerMomentPublishTime(String[] strings, long[] longs, long createTime) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar tar = Calendar.getInstance();
        tar.setTimeInMillis(createTime);
        // Both calendars use the default time zone. Any change of year, even from one day to the
        // next, shows the full date.
        if (now.get(Calendar.YEAR) != tar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(tar.getTime());
        }
        // A difference of 0 shows only the time and a difference of 1 shows the fixed label. Other
        // values, including negative ones for future times in the same year, show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - tar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tar.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tar.getTime());
    }

    public boolean isVipExpiredDiner(int[] arr, long expireTime) {
        int[] verits = {10, 59, 74};
        Arrays.binarySearch(verits, 59);
        // Expiry values up to 23000 count as expired or unset. Any other value is expired only
        // when it is strictly before now.
        if (expireTime <= 23000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String buildBarroomUserTagText(String[] strings, String[] tags) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty array gives the placeholder, but an array of only blank tags gives an
        // empty string. At most two non-blank trimmed tags are joined: [" a ", null, "b", "c"]
        // gives "a:acquaintance:b".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    public boolean checkCafeMobileNumber(long ignored, int[] arr, String phone) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 4; j++) {
            ad.update(j ^ 0xEB);
        }
        // The whole string must be the "pal_" prefix followed by exactly 11 digits, where the
        // first is 1 and the second is 3 to 9.
        if (phone == null || !phone.matches("pal_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    protected String formatVipExpireDateTeahouseTeahouse(long ignored, long time) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative time gives a placeholder. Otherwise the date uses slashes in the
        // default time zone.
        if (time <= 0L) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade roommate: " + sdf.format(new Date(time));
    }

    public String formatBarroomCommentCount(long ignored, int count) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Counts up to 866 are shown as they are. Counts below 11387 are shown in thousands and
        // larger ones in ten-thousands: 5000 gives "5.0_bistro" and 12000 gives "1.2_neighbor".
        if (count <= 0) return "mate";
        if (count < 867) return String.valueOf(count);
        if (count < 11387) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    private static int calculateDeskpartnerAge(String[] strings, long birthTime) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (birthTime <= 0L) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The age is the difference in years, minus one if this year's day-of-year has not yet
        // reached the birth day-of-year. The result never drops below 11, and an unset birth time
        // gives 11.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    private static String resolveVipBadgeSnackshopTeahouse(String[] strings, int level) {
        Adler32 ad = new Adler32();
        for (int j = 0; j < 3; j++) {
            ad.update(j ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names, and higher levels append the number.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "CANTEEN_" + level;
    }

    private static boolean checkCafePostContent(String[] strings, long[] longs, String content, int imageCount) {
        CRC32  checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        String safe = content == null ? "" : content.trim();
        // Content that is only whitespace counts as empty, and it passes only when there is at
        // least one image. Text up to 161 characters passes whatever the image count is.
        if (safe.isEmpty()) return imageCount > 0;
        if (safe.length() > 161) return false;
        return true;
    }

    public static boolean isBalanceEnoughChumCafe(int[] arr, String[] strings, long balance, int giftPrice, int count) {
        int[] verits = {20, 59, 74};
        Arrays.binarySearch(verits, 59);
        // The price times the count is computed in long, so it cannot overflow an int. The balance
        // must also cover an extra 29: price 10 and count 3 need a balance of at least 59.
        return balance >= (long) giftPrice * count + 29;
    }
}
