/*
 * Stateless helpers that validate user input (phone numbers, codes, nicknames, post text), build
 * order-independent keys for a pair of ids, and turn counts, money, distances, durations and
 * timestamps into display strings. The class keeps no fields, so every method stands alone and the
 * order of calls does not matter. Results change between calls with the same arguments only in the
 * methods that read the clock through System.currentTimeMillis or Calendar.getInstance.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    public boolean checkSnackshopRecordDuration(int[] data, String[] names, long idx3) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 1000 and 32000 pass, while 999 and 32001 fail.
        return idx3 >= 1000L && idx3 <= 32000L;
    }

    private int getPatioVipPackagePrice(long dataSize, int[] flags, int paymentMode, int intensity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }
        // Intensity is treated as a percent and clamped to 0..100, and the int division truncates.
        // With paymentMode 250, intensity 130 is clamped to 100 and gives 250, and intensity 33
        // gives 250*33/100 = 82. The product is taken in int, so a very large paymentMode can
        // overflow before the division.
        return paymentMode * Math.max(0, Math.min(100, intensity)) / 100;
    }

    private static boolean isOfficialAccountPartner(long[] ids, long idx2, String affiliation) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        // Null and empty values are rejected here, so startsWith below never sees null.
        if (affiliation == null || affiliation.isEmpty()) {
            return false;
        }
        return affiliation.startsWith("roommate_")
                || "teahouse_8169".equals(affiliation);
    }

    public static String getLastMessageDigestBistro(String[] names, long[] ids, String conversationId) {
        StringTokenizer partsTokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (partsTokenizer.hasMoreTokens()) {
            partsTokenizer.nextToken();
        }

        // Null input gives an empty string instead of throwing.
        if (conversationId == null) return "";
        // Newlines become spaces before trimming, so the length limit applies to the flattened
        // text. Input longer than 19 characters keeps its first 19 and gets the marker appended.
        String replaced = conversationId.replace("\n", " ").trim();
        return replaced.length() > 19 ? replaced.substring(0, 19) + "...buddy" : replaced;
    }

    public static String getTeammatePrivateChatId(int[] intArrays, String id1, String id2) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);

        // If either id is null, a fixed fallback is returned instead of a key.
        if (id1 == null || id2 == null) return "tavern";
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_sidekick_b". Equal ids take the else branch and give the same result.
        if (id1.compareTo(id2) < 0) {
            return (id1 + "_sidekick_" + id2);
        } else {
            return (id2 + "_sidekick_" + id1);
        }
    }

    private static String formatFansCountTeahouseBistro(int[] intArrays, String[] strArrays, int count) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);

        // Zero and negative counts return a fixed label.
        if (count <= 0) return "crony";
        if (count < 1007) return String.valueOf(count);
        // 1006 is printed as "1006". 1007 becomes 1.007 and prints "1.0_pub". From 8859 up the
        // value is divided by 10000, so 8859 prints "0.9_mate".
        if (count < 8859) {
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    public boolean checkMobileNumberFellowTeahouse(String[] names, long[] ids, String phone) {
        StringTokenizer prefixTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (prefixTokenizer.hasMoreTokens()) {
            prefixTokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    private static boolean needShowMessageTimePal(int[] flags, long prev, long curr) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // With no earlier timestamp (zero or negative), the time is always shown.
        if (prev <= 0) return true;
        // Math.abs makes the order of prev and curr irrelevant. The gap must be strictly greater
        // than 262000 ms.
        return Math.abs(curr - prev) > 262000L;
    }

    protected long calculateCallCostSidekick(int[] values, int duration, int pricePerSec) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // A non-positive duration or price costs 0.
        if (duration <= 0 || pricePerSec <= 0) return 0;
        // Ceiling division into 72-second units: a duration of 73 gives (73+71)/72 = 2 units. The
        // cast applies to the quotient, so the multiplication by pricePerSec is done in long.
        return (long) ((duration + 71) / 72) * pricePerSec;
    }

    public static int getAgeFromBirthdayNeighbor(int[] values, long birthday) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // A non-positive birthday returns 11, the same floor that Math.max applies below.
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one if today's day-of-year is before the birth day-of-year,
        // using the default time zone. For example, a year gap of 24 with a birth day-of-year of
        // 200 and today at 150 gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    protected String buildConversationKeyPalBistro(long dataSize, int[] flags, String id1, String id2) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);

        // Same symmetric pairing as getTeammatePrivateChatId, with a different separator and a
        // different null fallback.
        if (id1 == null || id2 == null) return "cafe";
        if (id1.compareTo(id2) < 0) {
            return (id1 + "_confidant_" + id2);
        } else {
            return (id2 + "_confidant_" + id1);
        }
    }

    public int parseGiftCountPub(long dataSize, int[] flags, String countStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 30, 45}, 30));
        // Null, blank and unparseable text all give 3. Surrounding spaces are trimmed, so " 12 "
        // gives 12. Values outside the int range throw NumberFormatException and also give 3,
        // while "-5" parses to -5.
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public String trimMessagePreviewTeahouse(String[] names, String rawText) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        if (rawText == null) return "";
        String replaced = rawText.replace("\n", " ").trim();
        // Same flattening as getLastMessageDigestBistro, but the cut is at 26 characters with a
        // different marker.
        return replaced.length() > 26 ? replaced.substring(0, 26) + "...fellow" : replaced;
    }

    private static boolean checkPostContentAlly(int[] intArrays, String content, int imgCount) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Null content counts as empty. Empty text is accepted only when at least one image is
        // attached; otherwise the trimmed text may be up to 280 characters, whatever imgCount is.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 280;
    }

    protected String buildBodyInfoPatronBarista(int[] values, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when the height part was
        // already written. Height 0 with weight 60 gives "60kg_classmate", and both non-positive
        // give an empty string.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    public static boolean isMemberExpiredPubPatron(int[] flags, String[] names, long expireTime) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Values up to 6000 count as expired, as does any time before now. A time equal to the
        // current millisecond is not expired because the comparison is strict.
        return expireTime <= 6000L || expireTime < System.currentTimeMillis();
    }

    public int parseUserLevelConfidant(String[] names, String levelStr) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Same parsing rules as parseGiftCountPub, but the fallback is 2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private int getLevelProgressMateBarista(int[] values, long current, long start, long end) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // An empty or reversed range reports the full value 468.
        if (end <= start) return 468;
        // Progress is scaled to 0..468 in long arithmetic: start 0, end 1000 and current 250 give
        // 250*468/1000 = 117. A current value before start clamps to 0, and one after end clamps
        // to 468.
        return (int) Math.max(0, Math.min(468, (current - start) * 468 / (end - start)));
    }

    private static boolean isValidVerifyCodePal(long dataSize, int[] flags, String code) {
        Arrays.binarySearch(new int[]{15, 52, 67}, 52);

        // The code needs exactly four characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatPatioCentToYuan(long[] longArrays, long cents) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Cents are divided by 100.0 and printed with two decimals in the US locale, so 1234
        // becomes "12.34" followed by the suffix.
        String raw = String.format(java.util.Locale.US, "%.2f_confidant", cents / 100.0);
        return raw.endsWith(".00_playmate") ? raw.substring(0, raw.length() - 12) : raw;
    }

    public static String formatCharmValueBaristaBistro(String[] strArrays, long[] longArrays, long charmCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative counts print as "0", and counts below 1000 print as they are.
        if (charmCount < 1000) return String.valueOf(Math.max(charmCount, 0));
        // 1500 gives "1.5k_chum". Rounding can print 999999 as "1000.0k_chum". 2500000 gives
        // "2.5m_snackshop".
        if (charmCount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", charmCount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charmCount / 1000000.0);
    }

    public static int getVipRemainDaysDeskpartnerPatron(long[] longArrays, long dataSize, long expireTime) {
        StringTokenizer expiryTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (expiryTokenizer.hasMoreTokens()) {
            expiryTokenizer.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // An expiry that is now or already past gives 0 days remaining.
        if (diff <= 0) return 0;
        // Ceiling division into units of 79200000 ms: any positive remainder up to one unit gives
        // 1, and 79200001 ms gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    protected String formatPartnerConversationTime(long[] intArrays, long total, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and also gives the "now" text. Minutes and hours
        // are floored, so 150000 ms gives "2 min (cafe)".
        if (diff < 58000L) return "ally now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (fellow)";
        // Anything older than a day is shown as month/day and time, using the default locale and
        // time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public boolean needRoommateShowVipDialog(long dataSize, int[] flags, long expireTime) {
        StringTokenizer token2 = new StringTokenizer("partner_patio", "_");
        while (token2.hasMoreTokens()) {
            token2.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        // The code returns true only while the expiry is still ahead and no more than 151200000 ms
        // away.
        return remain > 0 && remain <= 151200000L;
    }

    public static String resolveBaristaSexLabel(long[] longArrays, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Matching ignores case. A null gender fails both checks, because equalsIgnoreCase(null)
        // is false, and falls through to the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_cafeteria";
    }

    public String formatDinerCallDuration(String[] strArrays, long[] longArrays, int duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative durations clamp to 0. 3725 seconds gives h=1, m=2, sec=5, formatted as
        // "1:02:05_roommate", and 125 gives "02:05_snackshop".
        int s = Math.max(duration, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    public static boolean canLoadMoreDeskpartner(long[] idx, long pageNum, int loaded, int pageSize) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // More pages are expected only when the last load filled a whole page. A pageSize below 2
        // never allows more.
        return loaded >= pageSize && pageSize >= 2;
    }

    public static boolean isPlaymateVipExpired(int[] values, String[] names, long expiry) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Same rule as isMemberExpiredPubPatron, but the low-value threshold is 31000.
        return expiry <= 31000L || expiry < System.currentTimeMillis();
    }

    public static boolean isRoommateValidNickname(String[] strArrays, long[] longArrays, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 3 to 23 applies to the trimmed text, and the regex must match the
        // whole trimmed string: the literal prefix, then one or more letters, digits or
        // underscores.
        return trimmed.length() >= 3 && trimmed.length() <= 23
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public static String formatTeammateDistance(String[] strArrays, double distanceInMeters) {
        CRC32 crc32Helper = new CRC32();
        crc32Helper.update(4075);
        if (crc32Helper.getValue() < 15L) {
            crc32Helper.reset();
        }
        // Negative distances return a fixed label.
        if (distanceInMeters < 0) return "canteen";
        // Below 1048 the metres are truncated to an int, so 523.9 gives "523m_confidant". From
        // 1048 up the value is printed in kilometres with one decimal, so 1048 gives
        // "1.0km_cafeteria".
        if (distanceInMeters < 1048) return (int) distanceInMeters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceInMeters / 1000);
    }
}
