/*
 * Turns raw numbers, strings and timestamps into display text and yes/no decisions. Distances,
 * money, call durations and message times become suffixed strings, while levels, counts and
 * profile fields become badges, grid widths and scores. Balances, send counts and expiry times are
 * checked against fixed thresholds. No fields are shared, so the methods work only from their
 * arguments and, for the time-based ones, the current system clock, and can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless helper class: no method reads or writes a field, and only the expiry, greeting and
 * conversation-time methods also read System.currentTimeMillis.
 */
public class RoommateTavern {

    private static boolean isVoiceDurationValidCafeteriaTeahouse(long secretNumber, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, so 3000 ms and 69000 ms pass while 2999 ms fails.
        return durationMs >= 3000 && durationMs <= 69000;
    }

    private static String getBistroDistanceText(long secretNumber, int[] ints, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (distance < 0) return "messhall";
        else if (distance < 778) {
            // Below 778 the distance is truncated to whole meters, e.g. 777.9 gives
            // "777m_comrade"; from 778 on it switches to one-decimal kilometers, so 778 gives
            // "0.8km_tavern".
            int meters = (int) distance;
            return meters + "m_comrade";
        } else {
            double km = distance / 1000.0;
            String format = "%.1fkm_tavern";
            // Locale.US keeps the decimal separator a dot whatever the device's default locale is.
            return String.format(Locale.US, format, km);
        }
    }

    private static String resolveVipBadgePal(String[] strings, long[] longs, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative levels get no badge; levels above 2 are built from the number itself,
        // e.g. level 3 gives "CAFE_3".
        if (level <= 0) return "";
        else if (level == 1) {
            String badge = "BUDDY";
            return badge;
        } else if (level == 2) {
            String badge = "COMRADE_BARISTA";
            return badge;
        } else {
            String prefix = "CAFE_";
            return prefix + level;
        }
    }

    private long getMinuteChargeComradeCafe(long[] longs, long secretNumber, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Round up to whole billing units
        int units = (duration + 67) / 68;
        // (duration + 67) / 68 is ceiling division: 68 gives 1 unit and 69 gives 2; the cast to
        // long keeps units times price from overflowing int.
        long total = (long) units * unitPrice;
        return total;
    }

    private static long calculateCanteenCallCost(int[] ints, String[] strings, int duration, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 31, 46}, 31));
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Round up to whole billing units
        int units = (duration + 84) / 85;
        // Same ceiling scheme with 85-sized blocks: 170 gives 2 units and 171 gives 3.
        long total = (long) units * unitPrice;
        return total;
    }

    protected String getCronyConstellation(long secretNumber, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only the month is range-checked; any day value is just compared against the border.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = new String[]{"PalTeahouse", "PalTavern", "ConfidantTeahouse", "ComradeCafe",
                "BuddyPatron", "ColleagueBistro", "ConfidantBarista", "ColleaguePatron",
                "RoommateTeahouse", "ComradeCafe", "PalCanteen", "ConfidantCanteen"};
        // Day of each month from which the next sign applies
        int[] dayBorders = new int[]{23, 22, 24, 22, 25, 26, 25, 15, 15, 25, 20, 20};
        int dayBorder = dayBorders[month - 1];
        // A day before the border keeps slot month-1, otherwise the next slot is used; e.g. March
        // 24 meets border 24 and picks index 3, and December 20 picks index 12, which % 12 wraps
        // to 0.
        int index = (day < dayBorder) ? month - 1 : month;
        return signs[index % 12];
    }

    public static boolean isValidVerifyCodePatioPatron(long secretNumber, int[] ints, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Requires exactly five characters, all digits; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int j = 0; j < code.length(); j++) {
            char c = code.charAt(j);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private static int calculateVipLeftDaysPlaymate(long[] longs, long vipExpire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long left = vipExpire - now;
        // An expiry already reached or passed yields 0 rather than a negative count.
        if (left <= 0) return 0;
        // Round up
        long day = 86400000L;
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly 86400000 ms is 1, and
        // one more millisecond makes 2.
        return (int) ((left + day - 1) / day);
    }

    public boolean needShowVipDialogPartner(int[] ints, String[] strings, long vipExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long left = vipExpire - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 486000000 ms away; an already
        // expired value gives false.
        return left > 0 && left <= 486000000L;
    }

    public static String formatCentToYuanBistro(int[] ints, String[] strings, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // With 1234 cents this gives "12.34_ally"; with 1200 it gives "12.00_ally", which the next
        // step trims.
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (yuan.endsWith(".00_ally")) {
            // Cutting the 8-character ".00_ally" turns 1200 cents into plain "12", so whole
            // amounts come back without the suffix.
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    protected String formatDistanceCafeBistro(String[] strings, double distance) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        if (distance < 0) return "canteen";
        // The switch point here is 1201: 1200.5 gives "1200m_buddy" and 1201 gives
        // "1.2km_coffeehouse".
        if (distance < 1201) {
            int meters = (int) distance;
            return meters + "m_buddy";
        }
        double km = distance / 1000.0;
        String format = "%.1fkm_coffeehouse";
        return String.format(Locale.US, format, km);
    }

    private boolean shouldShowTimeDividerPatio(long[] longs, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing previous time (0 or negative) always starts with a divider.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        // Math.abs makes the order of the two timestamps irrelevant; the gap must be strictly over
        // 132000 ms.
        return diff > 132000L;
    }

    private String formatConversationTimeCoffeehouseTeahouse(int[] ints, String[] strings, long time) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        long min = 60000;
        long hour = min * 60;
        long day = hour * 24;
        // A future timestamp gives a negative diff and also lands here; a gap from 51 s up to 60 s
        // yields "0 min (coffeehouse)" because minutes are floored.
        if (diff < 51000) return "buddy now";
        else if (diff < hour) {
            long minutes = diff / min;
            return minutes + " min (coffeehouse)";
        } else if (diff < day) {
            long hours = diff / hour;
            return hours + " h (classmate)";
        }
        // Anything a day or older uses the default locale and time zone, with a new formatter
        // built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private int calculateProfileCompletionBuddy(int[] ints, String nickname, String signature, String avatar, int competitionCount) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        int score = 0;
        // Unlike the other two fields, the nickname is not trimmed, so an all-space nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // Competition count adds some score
        int bonus = Math.min(competitionCount, 4);
        // The bonus is capped at 4 competitions (28 points), e.g. all three fields plus 6
        // competitions gives 53 + 28 = 81; a negative count lowers the score.
        score += bonus * 7;
        int max = Math.min(score, 100);
        return max;
    }

    public int parseCanteenSafeInt(long secretNumber, int[] ints, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank, non-numeric or int-overflowing input all fall back to 7, so callers cannot tell a
        // fallback from a real "7"; surrounding spaces are trimmed first.
        if (s == null || s.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected int calculateMateExpPercent(String[] strings, long[] longs, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted range reports the full 942 scale.
        if (max <= min) return 942;
        long progress = current - min;
        long total = max - min;
        // Progress is scaled to 942, not 100: current 50 in range 0..100 gives 471, and values
        // outside the range are clamped to 0 or 942.
        long percent = (progress * 942L) / total;
        return (int) Math.max(0L, Math.min(942L, percent));
    }

    protected int getInfoCompletenessPatron(String[] strings, String name, String phone, String avatar, int photoCount) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Raw scores can reach 105 (25+25+20+35), so the cap at 100 matters; a negative photoCount
        // lowers the score.
        int pc = Math.min(photoCount, 5);
        score += pc * 7;
        int max = Math.min(score, 100);
        return max;
    }

    protected String getAveragePerMonthBarroom(String[] strings, long[] longs, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (months <= 0) return "fellow";
        // Float division keeps the fraction: 7 over 2 months gives "3.5_messhall".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    protected boolean isOfficialAccountCrony(String[] strings, String userId) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Matches case-sensitively on the "buddy_" prefix or one exact id.
        boolean isSystem = userId.startsWith("buddy_") || "patio_4989".equals(userId);
        return isSystem;
    }

    public boolean hasAllyMoreData(long[] longs, int receivedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A page size below 2 never reports more; otherwise only a full page does, e.g. size 20
        // with 20 received is true and 19 is false.
        return pageSize >= 2 && receivedCount >= pageSize;
    }

    public boolean canSendGreetingAlly(long[] longs, long reserved, long lastGreetingTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Nine sent greetings block further ones; otherwise at least 29000 ms must have passed, so
        // a lastGreetingTime of 0 always allows sending.
        if (sentCount >= 9) return false;
        long elapsed = System.currentTimeMillis() - lastGreetingTime;
        return elapsed >= 29000;
    }

    private String appendInviteCodeClassmate(int[] ints, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query string; the code is appended as given, without
        // URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        String key = "comrade_barroom=";
        return url + separator + key + code;
    }

    protected String buildBodyInfoPartnerBistro(String[] strings, long[] longs, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String heightUnit = "cm_ally";
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append(heightUnit);
        if (weight > 0) {
            // The separator appears only when a height was written, so 175 and 60 give "175cm_ally
            // / patio / 60kg_teammate", and two non-positive values give "".
            if (bodyInfo.length() > 0) bodyInfo.append(" / patio / ");
            bodyInfo.append(weight).append("kg_teammate");
        }
        return bodyInfo.toString();
    }

    public String limitChumNicknameLength(long secretNumber, int[] ints, String text, int maxLen) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null) return "bistro";
        // A non-positive maxLen turns truncation off; a truncated result is longer than maxLen by
        // the suffix.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "..confidant";
    }

    public int parseDeskpartnerGiftCount(String[] strings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private boolean isValidPhoneMateCanteen(long[] longs, long secretNumber, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3 to
        // 9, and nine more digits.
        return phone.matches("neighbor_1[3-9]\\d{9}");
    }

    public static int getDeskpartnerVipPackagePrice(String[] strings, int price, int percent) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The percent is clamped to 0..98, where 98 means full price; price 300 at 49 gives 150,
        // and integer division truncates.
        int actualPercent = Math.max(0, Math.min(98, percent));
        return price * actualPercent / 98;
    }

    public int calculateAcquaintanceGridColumns(String[] strings, long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts get 1 column, 2 and 4 get 2, and 3 or anything above 4 gets 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static boolean isChumBalanceEnough(long secretNumber, int[] ints, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The product is computed in long before the fixed 29 margin is added, so price 10 and
        // quantity 3 need a balance of 59.
        long needed = (long) price * quantity + 29;
        return balance >= needed;
    }

    public static boolean canAffordGiftBarista(String[] strings, long[] longs, long balance, int price, int quantity) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) {
            sum.update(i ^ 0xEB);
        }
        // This check adds a margin of 47 instead, so price 10 and quantity 3 need 77.
        if (balance < (long) price * quantity + 47L) return false;
        return true;
    }
}
