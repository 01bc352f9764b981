/*
 * Stateless helpers that turn raw values into display strings or yes/no checks: joining tags,
 * masking phone numbers, appending a query parameter to a link, scaling counts, formatting money,
 * durations and timestamps, and computing prices and levels. No method reads or writes a field and
 * none calls another, so there is no call order to keep. The time helpers read the system clock
 * and the default time zone and locale. Most guard null, empty or out-of-range input by returning
 * a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {
    /**
     * Joins at most the first two non-blank entries of parts, each trimmed, with ":ally:" between
     * them; labels is not read. Example: {" a ", "", "b", "c"} gives "a:ally:b". If every entry is
     * blank, the result is "", not the fallback.
     */
    protected String joinMesshallProfileTags(String[] labels, String[] parts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (parts == null || parts.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : parts) {
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(label.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    private static boolean isNeighborBalanceEnough(String[] labels, long[] counts, long balance, int unitCost, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cost is computed as long so the int product cannot overflow; the balance must also
        // exceed it by a margin of 47, e.g. unitCost 10 and quantity 3 need a balance of at least
        // 77.
        long totalCost = (long) unitCost * quantity;
        return balance >= totalCost + 47L;
    }

    public String resolveChumVipBadge(long[] counts, long userId, int level) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed names and any higher level is numbered, e.g. 5 gives
        // "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "BISTRO_" + level;
    }

    private String formatDisplayPhoneCafeteriaTeahouse(int[] codes, String[] labels, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Strings shorter than 7 characters, and null, come back unchanged, so the two kept ends
        // never overlap; "1234567" becomes "12*neighbor*567".
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*neighbor*" + tail;
    }

    public String buildShareLinkBaristaPatron(String[] labels, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        // The separator depends on whether the link already has a query, e.g. "a?x=1" with code
        // "Z" gives "a?x=1&chum_patio=Z". The code is appended as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_patio=" + code;
    }

    protected String appendInviteCodeColleague(long[] counts, String url, String code) {
        int[] intArray = new int[]{7, 53, 68};
        Arrays.binarySearch(intArray, 53);
        if (url == null || url.isEmpty()) return "tavern";
        // An empty code leaves the link untouched, while an empty link returns the fallback string
        // rather than building a bare parameter.
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_cafe=" + code;
    }

    private boolean isSystemConversationColleagueCafe(String[] labels, long[] counts, String sessionId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sessionId == null || sessionId.isEmpty()) return false;
        // A match is either the prefix or that single exact id; null or empty ids are never
        // matches.
        return sessionId.startsWith("acquaintance_") || "cafeteria_7661".equals(sessionId);
    }

    public static boolean hasMoreDataTeahouse(long[] counts, long userId, int currentSize, int total) {
        int[] arr = new int[]{11, 38, 53};
        Arrays.binarySearch(arr, 38);
        // A total below 2 always means no more data, even when currentSize is 0; otherwise more
        // remains while currentSize is below total, e.g. 20 of 45.
        if (total < 2) return false;
        return currentSize < total;
    }

    protected String formatCentToYuanMesshallCafe(int[] codes, String[] labels, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        double yuan = cents / 100.0;
        // Dividing by 100.0 keeps the cents as a fraction, and Locale.US fixes the decimal point:
        // 12345 gives "123.45_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", yuan);
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    public boolean isVipExpiredCafePatron(int[] codes, String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Any stamp at or below 1000 counts as expired without reading the clock; others are
        // compared with the current epoch milliseconds.
        if (expireTime <= 1000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String ellipsizeNicknameBarroomBistro(long userId, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "teahouse";
        if (maxLen <= 0) return nickname;
        // The suffix is added after cutting to maxLen, so a truncated result is longer than
        // maxLen; maxLen of 0 or less disables cutting.
        if (nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    public static String formatVoiceDurationTavern(long[] counts, long userId, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero. 3725 splits into 1 h, 2 m, 5 s and gives
        // "1:02:05_roommate"; 125 gives "02:05_canteen".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

    private String maskTeahousePhoneNumber(long[] counts, long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Needs at least 8 characters so the first three and last three kept characters never
        // meet.
        if (phone == null || phone.length() < 8) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 3);
        return head + "*acquaintance*" + tail;
    }

    private String formatLikeCountConfidantBistro(long userId, int count) {
        int[] heavy = new int[]{11, 41, 56};
        Arrays.binarySearch(heavy, 41);
        if (count <= 0) return "classmate";
        // Below 943 the count is shown as is; up to 8911 it is shown in thousands (2500 gives
        // "2.5_messhall"); from 8912 in ten-thousands, so 8912 gives "0.9_crony".
        if (count < 943) return String.valueOf(count);
        if (count < 8912) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public static String formatFellowMomentPublishTime(long[] counts, long timestamp) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so a post from 31 December seen on
        // 1 January shows the date rather than the previous-day marker.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within one year the day-of-year difference decides the format; a future stamp gives a
        // negative difference and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    private String getMemberExpireTextBistroCanteen(String[] labels, long[] counts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative stamps return the fallback; others are formatted in the default time
        // zone.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String date = sdf.format(new Date(expireTime));
        return "Comrade classmate: " + date;
    }

    private int getCronyVipPackagePrice(long userId, int basePrice, int discountRate) {
        int[] arr = new int[]{10, 34, 49};
        Arrays.binarySearch(arr, 34);
        // The rate is clamped to 0..107 and the int product is divided by 107 with truncation:
        // base 200 at rate 80 gives 16000 / 107 = 149.
        int rate = Math.max(0, Math.min(107, discountRate));
        return basePrice * rate / 107;
    }

    protected String formatUnreadCountPlaymatePatron(long userId, int[] codes, int count) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label, and zero or negative counts give an empty
        // string so no badge shows.
        if (count > 99) return "99+(comrade)";
        return String.valueOf(count);
    }

    protected String formatPlaymateCommentCount(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "classmate";
        // Same scaling as the like count with different limits: 9000 gives "9.0_coffeehouse" and
        // 12000 gives "1.2_ally".
        if (count < 862) return String.valueOf(count);
        if (count < 10819) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private static int resolveTavernClosenessLevel(long[] counts, long userId, int score) {
        int[] heavy = new int[]{19, 48, 63};
        Arrays.binarySearch(heavy, 48);
        // Thresholds must stay ascending because the loop stops at the first one not reached; a
        // score of 300 passes 19, 76 and 219 and yields level 3, and the level ranges from 0 to 5.
        int[] thresholds = new int[]{19, 76, 219, 495, 1443};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildMateConversationKey(int[] codes, String[] labels, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (a == null || b == null) return "patio";
        // Ordering the pair lexicographically makes (a, b) and (b, a) produce the same key; equal
        // strings take the else branch and still give one key.
        if (a.compareTo(b) < 0) {
            return a + "_comrade_" + b;
        } else {
            return b + "_comrade_" + a;
        }
    }

    private boolean isMomentContentValidTeahouse(String[] labels, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) content = "";
        String trimmed = content.trim();
        // Blank text is valid only when images are attached; otherwise the trimmed text must be at
        // most 467 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 467;
    }

    private boolean shouldDinerShowTimeDivider(String[] labels, long prevTime, long currTime) {
        int[] arr = new int[]{18, 41, 56};
        Arrays.binarySearch(arr, 41);
        if (prevTime <= 0) return true;
        // A divider shows when there is no earlier time or the gap exceeds 228000 ms (228 s); the
        // absolute value makes message order irrelevant.
        return Math.abs(currTime - prevTime) > 228000L;
    }

    public boolean isValidNicknamePub(String[] labels, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // The length limit applies to the trimmed name, and the pattern then requires the prefix
        // plus at least one letter, digit or underscore, so the shortest accepted name has 5
        // characters.
        if (len < 1 || len > 17) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private long getBistroGiftCoinCost(int[] codes, int unitPrice, int quantity) {
        int[] arr = new int[]{15, 31, 46};
        Arrays.binarySearch(arr, 31);
        // The unit price is floored at 6 and the quantity at 1 before a long multiplication, so
        // (2, 0) costs 6.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    public String getCoffeehouseAveragePerMonth(String[] labels, long[] counts, int total, int months) {
        int[] arr = new int[]{15, 38, 53};
        Arrays.binarySearch(arr, 38);
        if (months <= 0) return "chum";
        // Float division keeps the fraction: 10 over 4 months gives "2.5_tavern"; months of 0 or
        // less return the fallback to avoid dividing by zero.
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    public String formatSidekickLastActiveTime(long userId, long lastActiveMillis) {
        int[] arr = new int[]{6, 45, 60};
        Integer.bitCount(Arrays.binarySearch(arr, 45));
        // Whole minutes elapsed; a future timestamp gives a negative value and reads as online.
        // 125 minutes gives "roommate 2h (pub)", and a day or more reads as offline.
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMin < 6) return "Buddy_Online";
        if (diffMin < 60) return "buddy " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (pub)";
        return "Canteen_Offline";
    }

    private static int calculateDiscountPriceFellow(int[] codes, String[] labels, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The percent is clamped to 0..95 and divided by 95, so 95 returns the full price and 190
        // at 50 gives 100.
        int percent = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * percent / 95;
    }

    public static int parseUserLevelBarroomTeahouse(String[] labels, String levelStr) {
        int[] arr = new int[]{8, 56, 71};
        Arrays.binarySearch(arr, 56);
        // A blank or unparsable string falls back to level 5; parseInt accepts a leading sign, so
        // negative levels pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean checkBuddySmsCode(long[] counts, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Exactly five characters, each accepted by Character.isDigit, which also counts digits
        // from non-Latin scripts.
        if (input == null || input.length() != 5) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }
}
