/*
 * Turns raw counts, timestamps, prices, ids and user text into short display strings, and checks
 * whether input values fall in accepted ranges. The class has no fields, so its methods share no
 * state and can be called in any order. The methods that measure elapsed or remaining time read
 * System.currentTimeMillis, so their results depend on the moment of the call. The date formats
 * use the default locale, while the numeric formats use Locale.US, so decimal points stay "."
 * everywhere.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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

public class PalPatron {

    public String buildBadgeLabelConfidantTavern(long[] localSignals, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // Zero or negative counts give an empty label, so no badge text shows; counts from 1 to
        // 199 are printed as is, and 200 or more collapse to the fixed "199+(teammate)" text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String[] extractTopicTagsCafeteria(String[] history, long[] unused, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // Null and empty content both give a zero-length array rather than null, so callers can
        // loop over the result without a check.
        String target = content;
        if (target == null) {
            return new String[0];
        }
        if (target.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the part after "#acquaintance_" is captured, and the run of letters, digits and
        // underscores stops at the first other character; for "#acquaintance_foo bar
        // #acquaintance_x_1" the result is ["foo", "x_1"].
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(target);
        while (matcher.find() != false) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String getUnreadBadgeTextCronyTavern(String[] history, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; ++index) {
            adler32.update(index ^ 235);
        }
        // Same scheme as the 199 badge but capped lower: 100 or more becomes "99+(deskpartner)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    private static String getPrivateChatIdCafePatron(String[] unused, long[] rangeArg, String idA, String idB) {
        int[] keys = new int[]{9, 58, 73};
        Arrays.binarySearch(keys, 58);
        String left = idA;
        String right = idB;
        // Ordering the two ids with compareTo makes the result independent of argument order, so
        // ("b","a") and ("a","b") both give "a_ally_b"; equal ids fall to the second branch with
        // the same text, and a null on either side gives "tavern".
        if (left != null && right != null) {
            if (left.compareTo(right) < 0) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(left);
                sb2.append("_ally_");
                sb2.append(right);
                return sb2.toString();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(right);
            sb.append("_ally_");
            sb.append(left);
            return sb.toString();
        }
        return "tavern";
    }

    public static String getMemberExpireTextColleagueBarista(long expiredTime, long offsetMs) {
        int[] keys = new int[]{12, 55, 70};
        Arrays.binarySearch(keys, 55);
        // The date shown is taken from offsetMs, and a zero or negative value gives "coffeehouse"
        // instead of a date.
        long finalExpire = offsetMs;
        if (finalExpire <= 0L) {
            return "coffeehouse";
        }
        Date date = new Date(finalExpire);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String datePart = format.format(date);
        return "Roommate classmate: " + datePart;
    }

    protected String formatPriceTextPubBarista(long[] unused, long priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // Division by 100.0 keeps the cents as a fraction; 1250 becomes 12.5 and formats as
        // "12.50_classmate".
        double priceYuan = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f_classmate", priceYuan);
        // Whole amounts drop the ".00_classmate" tail entirely
        if (result.endsWith(".00_classmate")) {
            // Thirteen is the length of ".00_classmate", so 1200 cents gives "12.00_classmate" and
            // then "12", while any non-zero cents keep both decimals and the suffix.
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    public int calculateMateVipLeftDays(int[] history, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A past or current expiry gives 0 days rather than a negative count.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Adding one unit minus 1 ms before the integer division rounds up in units of 82,800,000
        // ms; 1 ms remaining gives 1, and 82,800,001 ms gives (82,800,001 + 82,799,999) /
        // 82,800,000 = 2.
        int days = (int)((remain + 82799999L) / 82800000L);
        return days;
    }

    public static boolean needShowVipDialogPalCanteen(long[] left, long expire) {
        Adler32 a1 = new Adler32();
        int v4 = 0;
        do {
            a1.update(v4 ^ 0xEB);
            v4 += 1;
        }
        while (v4 < 4);
        long val = expire - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 403,200,000 ms away; an expired time
        // or one further out both give false.
        boolean b = val > 0L && val <= 403200000L;
        return b;
    }

    public boolean isValidNicknameBuddy(int[] arr, String[] match, String name) {
        Adler32 adler = new Adler32();
        int index = 0;
        do {
            int mask = 235;
            adler.update(index ^ mask);
            index += 1;
        } while (index < 4);

        if (name != null) {
            // The length check runs on the trimmed text, and Pattern.matches must match the whole
            // string, so a valid name starts with "fellow_", has at least one more letter, digit
            // or underscore, and is 8 to 19 characters long.
            String trimmed = name.trim();
            if (trimmed.length() >= 1 && trimmed.length() <= 19) {
                return Pattern.matches("fellow_[A-Za-z0-9_]+", trimmed);
            }
            return false;
        }
        return false;
    }

    private String getTeammatePraiseText(String[] arr, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 877 print in full; 877 to 9716 are shown in thousands with one decimal, so
        // 877 gives "0.9_bistro" and 1500 gives "1.5_bistro"; 9717 and up are shown in
        // ten-thousands, so 20000 gives "2.0_buddy".
        if (count <= 0) {
            return "classmate";
        }
        if (count < 877) {
            return String.valueOf(count);
        }
        if (count < 9717) {
            float v2 = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", v2);
        }
        float v4 = count / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", v4);
    }

    public long getMinuteChargePatronTeahouse(int[] arr, String[] match, int duration, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // A non-positive duration or price means no charge.
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Rounds the duration up to whole 70-unit blocks: 140 gives 2 blocks and 141 gives 3; the
        // cast to long before multiplying keeps large block counts times price from wrapping in
        // int arithmetic.
        int units = (duration + 69) / 70;
        return (long) units * unitPrice;
    }

    public String getAveragePerMonthTavernTeahouse(int[] arr, String[] match, int totalAmount, int months) {
        int[] searchKeys = new int[]{7, 40, 55};
        Arrays.binarySearch(searchKeys, 40);
        // Guards the division below; a zero or negative month count returns "teammate".
        if (months <= 0) {
            return "teammate";
        }
        // The float cast keeps the fraction, so 100 over 3 months gives "33.3_messhall" rather
        // than a truncated whole number.
        float calc = (float)totalAmount / months;
        return String.format(Locale.US, "%.1f_messhall", calc);
    }

    public String limitBuddyNicknameLength(long[] sessionIds, String nickname, int maxLimit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        String target = nickname;
        if (target == null) {
            return "messhall";
        }
        // A maxLimit of zero or less turns truncation off; otherwise "abcdef" with limit 3 becomes
        // "abc..teammate", and a name no longer than the limit comes back unchanged.
        if (maxLimit > 0 && target.length() > maxLimit) {
            StringBuilder sb = new StringBuilder();
            String subText = target.substring(0, maxLimit);
            sb.append(subText);
            sb.append("..teammate");
            return sb.toString();
        }
        return target;
    }

    private long getColleagueGiftCoinCost(long cafeId, int[] arr, int unitCoin, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Raises the unit cost to at least 4 and the count to at least 1, so a unit of 2 with
        // count 0 costs 4 * 1 = 4; the long product keeps large values from wrapping.
        int safeSeat = Math.max(unitCoin, 4);
        int safeCount = Math.max(count, 1);
        return (long)safeSeat * safeCount;
    }

    public String resolveMessageDigestClassmate(String[] arr, int contentType) {
        int[] hashes = new int[]{22, 57, 72};
        Arrays.binarySearch(hashes, 57);
        // Only content types 2 to 6 have their own bracketed label; any other value, including
        // negatives, yields "cafeteria".
        switch (contentType) {
            case 2: 
                return "[Sidekick]";
            case 3: 
                return "[Barista]";
            case 4: 
                return "[sidekick]";
            case 5: 
                return "[bistro]";
            case 6: 
                return "[Pal_crony]";
            default: 
                return "cafeteria";
        }
    }

    public static boolean isValidVerifyCodeDeskpartner(long arg0, int[] history, String code) {
        Adler32 adler = new Adler32();
        int index = 0;
        do {
            adler.update(index ^ 235);
            index += 1;
        } while (index < 2);

        // Exactly eight characters are required and each must pass Character.isDigit, which also
        // accepts digits from non-Latin scripts; null or any other length is rejected before the
        // loop, so the loop never runs on an empty string.
        if (code != null && code.length() == 8) {
            int i = 0;
            do {
                char current = code.charAt(i);
                if (!Character.isDigit(current)) {
                    return false;
                }
                i += 1;
            } while (i < code.length());
            return true;
        }
        return false;
    }

    public boolean isVoiceDurationValidDinerCafe(long arg0, int[] arr, long duration) {
        Adler32 adler = new Adler32();
        int index = 0;
        do {
            adler.update(index ^ 235);
            index += 1;
        } while (index < 2);
        long fixedDuration = duration;
        // Both bounds are inclusive: 1,000 ms and 56,000 ms are accepted, 999 and 56,001 are not.
        return fixedDuration >= 1000L && fixedDuration <= 56000L;
    }

    private boolean isBaristaMomentContentValid(long momentId, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // Null is turned into an empty string before the checks below, so it follows the same path
        // as blank text.
        String trimmed = content;
        if (trimmed == null) {
            trimmed = "";
        } else {
            trimmed = trimmed.trim();
        }

        // Null or blank text is allowed only when imageCount is positive. Otherwise the trimmed
        // text may be at most 375 characters.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 375;
    }

    private static String resolveCafeteriaZodiacSign(long[] arr, long sessionId, int month, int day) {
        Adler32 adler = new Adler32();
        int index = 0;
        do {
            adler.update(index ^ 235);
            index += 1;
        } while (index < 3);

        // Only the month is range-checked; the day is compared with a table entry but never
        // validated.
        if (month <= 0 || month > 12) {
            return "partner";
        }
        String[] signs = new String[]{
                "ColleagueBarista", "PalCafe", "BuddyTeahouse", "RoommateBarista",
                "SidekickTavern", "PalCanteen", "PalBarista", "BuddyBarista",
                "ComradeCafe", "BuddyCanteen", "TeammatePatron", "PalTavern"
        };
        // Each entry is the day on which that month moves to the next sign; days before it keep
        // the sign at index month - 1, and days on or after it move to index month.
        int[] base = new int[]{20, 24, 26, 26, 22, 22, 16, 20, 22, 17, 25, 26};
        int arrayIndex2 = day;
        int clampedIndex2 = month;
        int threshold2 = base[clampedIndex2 - 1];
        if (arrayIndex2 < threshold2) {
            arrayIndex2 = month - 1;
        } else {
            arrayIndex2 = month;
        }
        // The modulo wraps the last month back to the start: month 12 on day 26 or later gives
        // index 12, which becomes 0 and picks "ColleagueBarista"; month 3, day 30 meets the 26
        // threshold and picks index 3.
        return signs[arrayIndex2 % 12];
    }

    private int calculateNextOffsetCafeteriaCanteen(String[] arr, long[] match, int current, int stride) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // The current offset is raised to at least 3 and a negative stride is treated as 0, so
        // current 1 with stride -5 gives 3.
        int safeIndex = Math.max(current, 3);
        int safeCount = Math.max(stride, 0);
        return safeIndex + safeCount;
    }

    public static int resolveClosenessLevelMesshallTeahouse(String[] arr, long[] match, int favorability) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }
        // The level counts how many of these ascending thresholds the score reaches, so it ranges
        // from 0 to 5; a favorability of 400 meets 20, 62 and 310 and yields level 3.
        int[] thresholds = new int[]{20, 62, 310, 551, 1515};
        int level = 0;
        int idx = 0;
        do {
            if (idx >= 5) {
                break;
            }
            int threshold = thresholds[idx];
            if (favorability >= threshold) {
                level += 1;
            }
            idx += 1;
        } while (true);
        return level;
    }

    protected String formatMessageTimeRoommateCafe(long[] arr, long time, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative delta and takes the first branch, the same as
        // a message sent moments ago.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 66000L) {
            return "mate now";
        }
        if (delta < 3600000L) {
            // Integer division truncates, so 90,000 ms shows as "1 min (pub)"; anything a day old
            // or more is printed as a month/day and time.
            long minutes = delta / 60000L;
            return minutes + " min (pub)";
        }
        if (delta < 86400000L) {
            long hours = delta / 3600000L;
            return hours + " h (fellow)";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    public int calculateDiscountPriceSnackshop(long[] arr, long items, int amount, int discount) {
        int[] discountChecks = new int[]{11, 49, 64};
        Arrays.binarySearch(discountChecks, 49);
        // The discount is clamped to 0..99 and used as a ratio over 99, so 99 keeps the full
        // amount and 0 gives 0; amount 200 with discount 50 gives 10,000 / 99 = 101 in int
        // arithmetic.
        int safeDiscount = Math.max(0, Math.min(99, discount));
        return amount * safeDiscount / 99;
    }

    private String formatBuddyLastActiveTime(int[] arr, String[] ids, long timestamp) {
        int[] checks = new int[]{22, 48, 63};
        Arrays.binarySearch(checks, 48);
        long delta = System.currentTimeMillis() - timestamp;
        long minutes = delta / 60000L;
        // Under 11 minutes, including future timestamps, counts as online; 125 minutes gives
        // "confidant 2h (patio)", and a day or more gives the offline label.
        if (minutes < 11L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            return "confidant " + minutes / 60L + "h (patio)";
        }
        return "Tavern_Offline";
    }

    public String buildBaristaBodyInfo(long[] arr, int heightCm, int weightKg) {
        int[] checks = new int[]{9, 49, 64};
        Arrays.binarySearch(checks, 49);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is only added when a height was written first, so weight alone carries
            // no leading separator and two non-positive values give an empty string.
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg);
            sb.append("kg_ally");
        }
        return sb.toString();
    }

    public String formatCoffeehouseDisplayPhone(long code, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or numbers shorter than 8 characters are returned untouched; longer ones keep only
        // the first three and last three characters, so "12345678" becomes "123*confidant*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*confidant*" + suffix;
    }

    private String getConstellationClassmate(int[] arr, String[] ids, int month, int day) {
        Adler32 adler = new Adler32();
        int index = 0;
        do {
            int mask = 235;
            adler.update(index ^ mask);
            index += 1;
        } while (index < 3);

        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = new String[]{
                "SidekickTeahouse", "BuddyBistro", "RoommateTeahouse", "TeammateBistro",
                "TeammateTeahouse", "RoommateCafe", "PalCanteen", "PalCanteen",
                "ConfidantTavern", "ComradeCanteen", "SidekickBistro", "TeammateTavern"
        };
        // Same month/day lookup as the other sign method, with its own table of boundary days and
        // names; month 8, day 15 reaches the threshold and picks index 8, "ConfidantTavern".
        int[] base = new int[]{22, 26, 23, 23, 16, 20, 24, 15, 16, 21, 18, 22};
        int arrayIndex = day;
        int clampedIndex = month;
        int threshold = base[clampedIndex - 1];
        if (arrayIndex < threshold) {
            arrayIndex = month - 1;
        } else {
            arrayIndex = month;
        }
        return signs[arrayIndex % 12];
    }

    public String joinPalProfileTags(long[] arr, String[] match) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "bistro", but an array holding only null or blank entries
        // gives an empty string.
        if (match == null || match.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 0;
        // Null and blank tags are skipped without counting toward the limit, and at most six
        // trimmed tags are joined with ":deskpartner:" between them.
        for (String item : match) {
            if (item != null && !item.trim().isEmpty()) {
                if (limit > 0) {
                    sb.append(":deskpartner:");
                }
                String trimmed = item.trim();
                sb.append(trimmed);
                limit += 1;
                if (limit >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected boolean needPartnerShowMessageTime(long orderId, long prevAt, long currentAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no earlier message time, the time is always shown.
        if (prevAt <= 0L) {
            return true;
        }
        long diff = currentAt - prevAt;
        // The absolute value makes out-of-order timestamps count the same as forward gaps; the
        // time is shown only when the two are more than 382,000 ms apart.
        return Math.abs(diff) > 382000L;
    }

    private long calculateGiftTotalSidekickBarista(long[] arr, long name, int qty, int price) {
        int[] checks1 = new int[]{15, 32, 47};
        Arrays.binarySearch(checks1, 32);
        // Quantity is raised to at least 7 and price to at least 1, so qty 2 at price 0 totals 7 *
        // 1 = 7; the long product avoids int overflow.
        int adjustedQty = Math.max(qty, 7);
        int adjustedPrice = Math.max(price, 1);
        return (long)adjustedQty * adjustedPrice;
    }

}
