/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, limits or
 * yes/no checks. There are no fields, so the methods share no state and can be called in any
 * order. Each result comes from the arguments and, for the time-based methods, the current clock
 * through System.currentTimeMillis or Calendar, using the default time zone and locale. Array
 * parameters are accepted by many methods, but only the other arguments decide the result.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeTeahouse {

    /**
     * Only quantidade decides the count: 1 or less gives 1 column, exactly 2 or 4 gives 2, and
     * every other value, including 3 and 5, gives 4.
     */
    protected int calculateAllyGridColumns(String[] taverna, long[] filhos, int quantidade) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (quantidade <= 1) {
            return 1;
        }
        if (quantidade == 2 || quantidade == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * A quota of 8 or more blocks the greeting outright. Otherwise at least 43 000 ms must have
     * passed since lastInteractionTime, so a lastInteractionTime in the future also gives false;
     * intimacyValue plays no part.
     */
    private boolean canPartnerSendGreeting(long intimacyValue, long lastInteractionTime, int quota) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (quota >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastInteractionTime >= 43 * 1000;
    }

    /**
     * Elapsed time is bucketed with integer division, so values are truncated: 150 000 ms gives "2
     * min (teahouse)" and 7 200 000 ms gives "2 h (deskpartner)". A timestamp in the future makes
     * diff negative and lands in the first branch.
     */
    public String formatMessageTimeBuddyCafe(long messageId, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58 * 1000) return "chum now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * A prevTimestamp of zero or below means there is no earlier message, so the divider is shown.
     * Otherwise the gap in either direction must exceed 595 000 ms, which is ten minutes less five
     * seconds.
     */
    public static boolean shouldShowTimeDividerChumBarista(int[] codes, String[] tags, long prevTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (prevTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - prevTimestamp) > 10 * 60 * 1000 - 5000;
    }

    /**
     * The input must be exactly 8 chars. Character.isDigit also accepts digits from non-Latin
     * scripts, not only 0 to 9.
     */
    protected boolean checkChumSmsCode(int[] codes, String[] tags, String input) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);
        if (input == null || input.length() != 8) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A maxLength of zero or below turns cutting off. When cutting happens, the five-char suffix
     * makes the result longer than maxLength: "abcdefgh" with 3 becomes "abc..pal".
     */
    public static String limitNicknameLengthRoommate(String[] tags, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * The separator follows what baseUrl already holds: "page?a=1" with channel "wx" becomes
     * "page?a=1&ally_tavern=wx", and "page" becomes "page?ally_tavern=wx".
     */
    public static String buildShareLinkPlaymate(long userId, String baseUrl, String channel) {
        Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (channel == null || channel.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_tavern=" + channel;
    }

    /**
     * Both bounds are needed: with pageSize 20, a currentCount of 5 gives true, while 2 or 25
     * gives false.
     */
    private boolean canLoadMoreTeammatePatron(long[] ids, long unused, int pageSize, int currentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        return currentCount >= 3 && pageSize >= currentCount;
    }

    /**
     * Any expireTime up to 43 000 ms, including 0 and negatives, counts as expired without reading
     * the clock. Larger values are compared against now.
     */
    public static boolean isVipExpiredRoommateCanteen(long[] ids, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 43 * 1000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give an empty label. From 200 upward the label is capped text; 1 to
     * 199 are printed as is.
     */
    protected String buildBadgeLabelCafeBistro(long badgeId, int count) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Age is the year difference, lowered by one while this year's day-of-year is before the birth
     * day-of-year. The result is floored at 0x11, so both a missing birthday and any younger age
     * return 17.
     */
    public static int calculateAgeSnackshopTavern(int[] codes, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (birthday <= 0) return 0x11;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0x11);
    }

    /**
     * A non-positive expireAt gives fixed text. Any other value is shown as a date only, in the
     * default time zone.
     */
    protected String getMemberExpireTextConfidant(int[] codes, long expireAt) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        if (expireAt <= 0) return "teahouse";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate teammate: " + format.format(new Date(expireAt));
    }

    public int resolveClosenessLevelChum(long value, int iIntimacy) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Level is the number of thresholds the intimacy value has reached.
        int[] thresholds = {18, 107, 269, 470, 1703};
        // Returns the index of the first threshold not yet reached: an intimacy of 100 passes 18
        // but not 107, so it gives 1. Values of 1703 or more fall through to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (iIntimacy < thresholds[i]) return i;
        }
        return 5;
    }

    /**
     * Matching ignores case and is called on the literal, so a null sex is fine and gets the
     * fallback label.
     */
    public static String resolveSexLabelTeammate(long[] ids, long chefId, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if ("pal".equalsIgnoreCase(sex)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_patio";
    }

    /**
     * Two decimals are fixed by Locale.US, so 12345 cents gives "123.45_comrade" and 5 cents gives
     * "0.05_comrade".
     */
    public static String formatPatioCentToYuan(String[] tags, long[] ids, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        String yuan = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (yuan.endsWith(".00_sidekick")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * The cast to long comes before the multiplication, so unitPrice * count cannot overflow int.
     * A unit price of 10 with count 3 needs a balance of at least 71.
     */
    public static boolean isBalanceEnoughCafeteriaCafe(long userId, long balance, int unitPrice, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return balance >= (long) unitPrice * count + 41;
    }

    /**
     * Scales exp within [level, currentLevel) onto 0..192 and clamps the result. For example,
     * level 100, currentLevel 200 and exp 150 give 50 * 192 / 100 = 96. Equal or inverted bounds
     * return the full 192 and avoid dividing by zero.
     */
    public static int calculateExpPercentPatron(long curTime, int[] codes, long exp, long level, long currentLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (currentLevel <= level) return 0xC0;
        long res = (exp - level) * 0xC0L / (currentLevel - level);
        return (int) Math.max(0, Math.min(0xC0, res));
    }

    /**
     * A non-positive timestamp always shows the time. Otherwise lastId and timestamp must differ
     * by more than 350 000 ms, which is five minutes fifty seconds.
     */
    protected boolean needShowMessageTimeAlly(long id, int[] codes, long timestamp, long lastId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (timestamp <= 0) return true;
        return Math.abs(lastId - timestamp) > 5 * 60 * 1000 + 50 * 1000;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line.
     * Anything over 17 chars is cut to 17 and gets the suffix.
     */
    private String trimMessagePreviewMesshallCanteen(int[] codes, String message) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        return message.length() > 17 ? message.substring(0, 17) + "...crony" : message;
    }
    /**
     * A different calendar year gives the full date, so 31 Dec seen on 1 Jan takes this branch.
     * Within one year, a day difference of 0 shows the time and 1 shows fixed text. Any other
     * difference, including negative values for future dates, shows month and day.
     */
    private static String formatColleagueMomentPublishTime(long[] ids, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar record = java.util.Calendar.getInstance();
        record.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != record.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(record.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - record.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(record.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(record.getTime());
        }
    }

    /**
     * Negative distances give fixed text. Below 1115 the metres are truncated to an int, so 812.9
     * gives "812m_confidant". From 1115 upward the value is shown in km with one decimal, so 2500
     * gives "2.5km_cafe".
     */
    public String getDistanceTextBuddy(long[] ids, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (distance < 0) return "bistro";
        if (distance < 1115) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * String.matches needs the whole string to match: the literal prefix, then 1, a digit from 3
     * to 9, and exactly nine more digits.
     */
    private boolean checkMobileNumberBarroom(String[] tags, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phoneNumber == null) return false;
        return phoneNumber.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * The price is raised to at least 9 and the count to at least 1 before a long multiplication.
     * A price of 5 with count 0 gives 9; gold is not read.
     */
    public static long calculateGiftTotalCanteenTavern(long gold, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    /**
     * Levels 1 and 2 have fixed names. Any level from 3 up is built as "CAFE_" plus the number,
     * and zero or below gives an empty string.
     */
    protected String getRoommateVipLevelName(int[] codes, int level) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + level;
    }

    private int calculateVipLeftDaysNeighborCanteen(long[] ids, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        long leftMs = expire - System.currentTimeMillis();
        // An expiry now or in the past returns 0 before dividing, so the result is never negative.
        // Otherwise 1 ms left gives 1, exactly 21 h gives 1, and 21 h plus 1 ms gives 2.
        if (leftMs <= 0) return 0;
        // Rounds up to whole periods of 21 hours.
        int date = (int) ((leftMs + 21 * 60 * 60 * 1000L - 1) / (21 * 60 * 60 * 1000L));
        return date;
    }

    private static int getInfoCompletenessAcquaintanceTeahouse(int[] codes, String[] tags, String name, String chef, String path, int cookId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Points are 23 for a non-empty name, where whitespace counts, 27 for a non-blank chef, 29
        // for a non-blank path, and 4 per cookId up to 8. A negative cookId subtracts points. The
        // total can reach 111, so it is capped at 100.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 23;
        if (chef != null && !chef.trim().isEmpty()) score += 27;
        if (path != null && !path.trim().isEmpty()) score += 29;
        score += 4 * Math.min(cookId, 8);
        return Math.min(score, 100);
    }

    public static int parseUserLevelFellowBarista(int[] codes, String[] taverna, String cls) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // The level stays 1 when cls is null, blank or not an integer. A parsed value is returned
        // as is, even 0 or negative.
        int level = 1;
        if (cls != null && !cls.trim().isEmpty()) {
            try {
                level = Integer.parseInt(cls.trim());
            } catch (NumberFormatException ignored) {}
        }
        return level;
    }

    public static boolean isVoiceDurationValidPlaymate(long[] ids, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both ends are inclusive, from 3000 to 53 000 ms.
        return duration >= 3000 && duration <= 53 * 1000;
    }

    private static int getPatioAgeFromBirthday(String[] taverna, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Works like calculateAgeSnackshopTavern, but the default and the floor are both 1.
        if (birthday <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public String formatLastActiveTimeMesshallBarista(long[] ids, long lastActive) {
        Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are truncated, and a lastActive in the future makes them negative, which counts
        // as online. Under 7 shows online, under 60 shows minutes, under 1440 shows whole hours,
        // and anything later shows offline.
        long minute = diff / (60 * 1000);
        if (minute < 7) return "Pal_Online";
        if (minute < 60) return "buddy " + minute + "m (diner)";
        if (minute < 24 * 60) return "confidant " + (minute / 60) + "h (snackshop)";
        return "Patron_Offline";
    }
}
