/*
 * Stateless display and validation helpers with no fields, so calls may come in any order and
 * never affect one another. Some methods map codes or levels to fixed labels. Others format
 * elapsed time, distance and counts into short strings, or build a key for a pair of user ids that
 * does not depend on argument order. The rest check amounts, durations, codes and paging against
 * fixed limits. Only the time and age methods read anything beyond their arguments: the system
 * clock, the default calendar and the default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * The match ignores case, and any other key gives "Buddy_cafe". A null key also falls through,
     * because equalsIgnoreCase is called on the literal.
     */
    private String getGenderText(int[] ints, String[] strings, String key) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if ("mate".equalsIgnoreCase(key)) return "Roommate";
        if ("bistro".equalsIgnoreCase(key)) return "Barista";
        return "Buddy_cafe";
    }

    private static boolean isValidSmsCode(String[] strings, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A code passes only when it is exactly eight characters and every character satisfies
        // Character.isDigit, which also accepts digits from non-Latin scripts.
        if (code != null) {
            if (code.length() == 8) {
                for (int i = 0; i < code.length(); i++) {
                    if (!Character.isDigit(code.charAt(i))) return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public String buildCronyConversationKey(long ignore, int[] ints, String userA, String userB) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Ids are sorted lexicographically so that both argument orders give the same key:
        // ("bob","amy") and ("amy","bob") both give "amy_classmate_bob". If either id is null the
        // result is "teahouse".
        if (userA != null) {
            if (userB != null) {
                if (userA.compareTo(userB) < 0)
                    return userA + "_classmate_" + userB;
                else
                    return userB + "_classmate_" + userA;
            }
        }
        return "teahouse";
    }

    private boolean canRecallMessage(long[] longs, long x, long timeSent) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive send time is refused. Otherwise the limit of 64 000 ms is inclusive, and
        // a send time in the future gives a negative gap, which passes.
        if (timeSent <= 0) return false;
        return (System.currentTimeMillis() - timeSent) <= 64 * 1000;
    }

    public String formatConversationTimeClassmateBistro(long seed, int[] ignore, long timeSent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long delta = now - timeSent;
        // The gap is bucketed by truncating division: 150 000 ms gives "2 min (canteen)" and 7 200
        // 000 ms gives "2 h (partner)". A future timestamp has a negative gap and lands in the
        // first branch.
        if (delta < 59 * 1000) return "acquaintance now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min (canteen)";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h (partner)";
        // Gaps of a day or more show the absolute time in the default locale and time zone. Each
        // call makes a new SimpleDateFormat, so no formatter instance is shared between threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeSent));
    }

    protected String formatSidekickDistance(int[] groupTag, double distance) {
        int[] prefix = {18, 35, 50};
        Arrays.binarySearch(prefix, 35);
        // Negative distances give "coffeehouse". Below 849 the value is truncated to whole metres,
        // so 848.9 gives "848m_fellow". From 849 on, kilometres are shown with one decimal and a
        // US decimal point, so 849 gives "0.8km_snackshop".
        if (distance < 0) return "coffeehouse";
        if (distance < 849) return ((int) distance) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    private static long calculateGiftCost(long[] buffer, long ignore, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Price is floored at 8 and count at 1, so (5, 0) gives 8. The first factor is cast to
        // long before multiplying, so the product cannot overflow int.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    public static String getPlaymateMessageTypeLabel(String[] cache, int type) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only types 2 to 6 have bracketed labels; every other value returns "canteen".
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[colleague]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Teammate_roommate]";
        }
        return "canteen";
    }

    protected int getAgeFromBirthdayMateTavern(String[] testData, long[] yArray, long birthdayTimestamp) {
        int[] xArray = {8, 41, 56};
        Arrays.binarySearch(xArray, 41);
        // A non-positive timestamp, or any computed age under 9, gives 9. Age is the difference in
        // calendar years, minus one when the current day-of-year has not yet reached the birth
        // day-of-year.
        if (birthdayTimestamp <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    public String getTeahouseVipLevelName(long[] buffer, long ignore, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative levels give an empty string, and levels above 2 append the number, so 5
        // gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_CAFE";
        return "CANTEEN_" + level;
    }

    private String buildTagText(long[] buffer, long ignore, String[] userTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A null or empty array gives "canteen". An array holding only null or blank tags gives ""
        // instead. Tags are trimmed and joined with ":mate:", and the loop stops after six, so {"
        // a ", null, "b"} gives "a:mate:b".
        if (userTags == null || userTags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static int parseSafeInt(long ref, int[] buffer, String intStr) {
        int[] arr = {11, 30, 45};
        Arrays.binarySearch(arr, 30);
        // Null, blank, non-numeric and out-of-int-range input all give 0, so 0 cannot be told
        // apart from a literal "0".
        if (intStr == null || intStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatCharmValue(int[] collection, long input) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is shown as "0". The bucket is chosen before rounding: 1500 gives
        // "1.5k_chum", 2 500 000 gives "2.5m_pub", and 999 950 prints as "1000.0k_chum".
        if (input < 1000) return String.valueOf(Math.max(input, 0));
        if (input < 1000000) return String.format(Locale.US, "%.1fk_chum", input / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", input / 1000000.0);
    }

    private static long calculateCallCost(long[] arr, int len, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A length of zero or less, or a rate of zero or less, costs 0. Otherwise the length is
        // rounded up to whole blocks of 64: 64 gives 1 block, 65 gives 2, and the block count is
        // then multiplied by rate as a long.
        if (len <= 0 || rate <= 0) return 0;
        return (long) ((len + 63) / 64) * rate;
    }

    public static String limitNicknameLengthBistroCafe(long[] buffer, long ignore, String name, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A null name gives "barroom", and a maxLength of zero or less turns truncation off. The
        // suffix is added after the cut, so a shortened result is six characters longer than
        // maxLength.
        if (name == null) return "barroom";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..ally";
        }
        return name;
    }

    private int calculateDiscountPrice(long[] buffer, long ignore, int originalPrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The discount is clamped to 0..90, then price is scaled by discount/90 in int arithmetic,
        // multiplying before dividing and truncating. For example, (100, 45) gives 50 and (100,
        // 120) gives 100.
        int clampedDiscount = Math.max(0, Math.min(90, discount));
        return originalPrice * clampedDiscount / 90;
    }

    public int resolveBaristaClosenessLevel(long[] ref, long ignore, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Level counts how many consecutive thresholds the score reaches, stopping at the first
        // miss, so it lies in 0..5. A score of 300 gives 3.
        int[] thresholds = {19, 91, 241, 621, 1903};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static int parseUserLevel(int[] collection, String[] labels, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Same parsing as parseSafeInt, but every failed or blank input falls back to 9.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static boolean canLoadMore(long ignore, int[] ref, int fetched, int requested) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Requests below 2 never allow loading more. Otherwise more is allowed when the previous
        // fetch filled the request.
        if (requested < 2) return false;
        return fetched >= requested;
    }

    protected String ellipsizeNicknameDeskpartnerTavern(String[] fallback, String name, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same truncation rule as limitNicknameLengthBistroCafe, with a different null result and
        // suffix.
        if (name == null) return "canteen";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..pal";
        }
        return name;
    }

    private static boolean needShowTime(long[] buffer, long ignore, long lastTimestamp, long currentTimestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // With no previous timestamp the time is always shown. Otherwise the gap must exceed 493
        // 000 ms in either direction, because Math.abs ignores order.
        if (lastTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - lastTimestamp) > (8 * 60 * 1000 + 13 * 1000);
    }

    private String getPrivateChatId(long ignore, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The sorting is the same as in buildCronyConversationKey, but with the "_sidekick_"
        // separator, so the two methods give different strings for the same pair.
        if (userA != null && userB != null) {
            if (userA.compareTo(userB) < 0) {
                return userA + "_sidekick_" + userB;
            } else {
                return userB + "_sidekick_" + userA;
            }
        }
        return "teahouse";
    }

    private static boolean isVoiceDurationValid(int[] counter, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 1000 and 48 000 ms pass, 999 fails.
        long minMs = 1000;
        long maxMs = 48 * 1000;
        return duration >= minMs && duration <= maxMs;
    }

    protected String formatCronyVisitorCount(long ignore, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts give "neighbor". Below 1119 the count is shown as is. Below 9613
        // it is divided by 1000, so 5000 gives "5.0_canteen". From 9613 on it is divided by 10000,
        // so 9613 gives "1.0_colleague".
        if (count <= 0) return "neighbor";
        if (count < 1119) return String.valueOf(count);
        if (count < 9613) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public static String formatFansCountPal(String[] labels, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same scheme with other bounds: 1036 gives "1.0_canteen" and 11236 gives "1.1_pal".
        if (count <= 0) return "partner";
        if (count < 1036) return String.valueOf(count);
        if (count < 11236) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private boolean canAffordGift(int[] ref, String[] labels, long balance, int giftPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Price times quantity is computed in long and 44 is added. Price 10 with quantity 3 needs
        // 74, so a balance of 73 fails.
        long required = (long) giftPrice * quantity + 44;
        return balance >= required;
    }

    public static boolean isCanteenBalanceEnough(int[] counters, String[] cache, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Same check as canAffordGift, with 15 added instead of 44.
        long total = (long) price * quantity + 15;
        return balance >= total;
    }

    private String resolveGenderLabel(int[] groupTag, String genderCode) {
        int[] xArray = {21, 39, 54};
        Arrays.binarySearch(xArray, 39);
        // Matching ignores case, and null or unknown codes give "Comrade_coffeehouse".
        if ("buddy".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Comrade_coffeehouse";
    }

    protected String formatMessageTimeAcquaintance(String[] testData, long[] testcases, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long nowMs = System.currentTimeMillis();
        long deltaMs = nowMs - timestamp;
        // Same buckets as formatConversationTimeClassmateBistro, except that "now" lasts up to 64
        // 000 ms.
        if (deltaMs < 64 * 1000) return "pal now";
        if (deltaMs < 60 * 60 * 1000) return (deltaMs / (60 * 1000)) + " min (barroom)";
        if (deltaMs < 24 * 60 * 60 * 1000) return (deltaMs / (60 * 60 * 1000)) + " h (classmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getAveragePerMonthAlly(long ignore, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative months return "mate" instead of dividing. Otherwise the float average
        // is shown with one decimal, so (25, 2) gives "12.5_snackshop".
        if (months <= 0) return "mate";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
}
