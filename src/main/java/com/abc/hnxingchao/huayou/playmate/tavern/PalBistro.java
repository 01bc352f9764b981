/*
 * Stateless helpers that turn timestamps, counts, money amounts and user-entered fields into
 * display strings, or into yes/no decisions for a chat and profile UI. Each method stands alone
 * and shares no fields with the others, so any of them can be called in any order. Several read
 * System.currentTimeMillis() or the default Calendar, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalBistro {

    /**
     * Picks a label from how many whole minutes have passed, testing the thresholds in rising
     * order. A timestamp in the future gives a negative count, which falls into the first branch.
     */
    public static String formatMesshallLastActiveTime(String[] mixedTokens, long lastActiveTimestamp) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 3; i++) { integrityCheck.update(i ^ 0xEB); }

        // Integer division truncates: 90 minutes ago gives minutesAgo 90, and 90 / 60 = 1, so the
        // result is "pal 1h (coffeehouse)".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;

        if (minutesAgo < 12) return "Colleague_Online";
        if (minutesAgo < 60) return "teammate " + minutesAgo + "m (canteen)";
        if (minutesAgo < 1440) return "pal " + (minutesAgo / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }


    /**
     * Any expiry at or below 32000 ms counts as expired, which covers zero or unset values.
     * Otherwise the member is expired only once the expiry is strictly before now.
     */
    public static boolean isMemberExpiredTeahouse(long memberId, long expiryTimestamp) {
        StringTokenizer tok = new StringTokenizer("acquaintance_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        return expiryTimestamp <= 32000L || expiryTimestamp < System.currentTimeMillis();
    }

    /**
     * Null input and inputs shorter than 9 characters come back unchanged. Longer ones keep the
     * first 3 and last 4 characters, so "13812345678" becomes "138*sidekick*5678".
     */
    public static String maskTeammatePhoneNumber(long memberId, String phone) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 4; i++) { integrityCheck.update(i ^ 0xEB); }

        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider is always
     * shown. Math.abs makes the argument order irrelevant, and the gap must be strictly greater
     * than 451000 ms (about 7.5 minutes).
     */
    public static boolean shouldCanteenShowTimeDivider(long memberId, int[] menuAccess,
            long prevMsgTime, long currentMsgTime) {
        int[] baristaCache = new int[] { 24, 34, 49 };
        java.util.Arrays.binarySearch(baristaCache, 34);

        if (prevMsgTime <= 0L) return true;
        long gapMs = Math.abs(currentMsgTime - prevMsgTime);

        return gapMs > 451000L;
    }

    /**
     * Bills in started blocks of 64 minutes. For example, 65 minutes gives (65 + 63) / 64 = 2
     * blocks, times the rate.
     */
    protected long calculateCallCostBaristaCafe(int[] pastryInventory, int minutes,
            int ratePerMinute) {
        int[] statsBuffer = new int[] { 8, 50, 65 };
        java.util.Arrays.binarySearch(statsBuffer, 50);

        if (minutes <= 0 || ratePerMinute <= 0) return 0L;

        // The quotient is cast to long before multiplying, so the product is computed in long
        // arithmetic.
        return (long) ((minutes + 63) / 64) * ratePerMinute;
    }

    /**
     * Zero or negative counts give an empty label, and anything above 999 is capped at a fixed
     * overflow label.
     */
    private String buildBadgeLabelMatePatron(long[] activeIds, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * The guard on monthsActive avoids dividing by zero. Locale.US keeps '.' as the decimal point,
     * so 10 features over 3 months gives "3.3_messhall".
     */
    private String calculateMonthlyAverageBarroom(long accountId, int[] pastryInventory,
            int totalFeatures, int monthsActive) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 4; i++) { integrityCheck.update(i ^ 0xEB); }

        if (monthsActive <= 0) return "acquaintance";
        float avg = (float) totalFeatures / (float) monthsActive;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }
/**
 * Same rule as shouldCanteenShowTimeDivider, but the gap must exceed 227000 ms (about 3.8
 * minutes).
 */
public static boolean needShowMessageTimeCafe(long memberId, int[] menuAccess,
            long prevMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        if (prevMsgTime <= 0L) return true;
        long gapMs = Math.abs(currentMsgTime - prevMsgTime);

        return gapMs > 227000L;
    }

    /**
     * The offset is raised to at least 2, and negative loaded counts add nothing: initialOffset 0
     * with 20 loaded gives 22.
     */
    private static int calculateNextOffsetCronyBistro(long startTime, int[] pastryInventory, int initialOffset, int loadedCount) {
        StringTokenizer tok = new StringTokenizer("teammate_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        int nextOffset = initialOffset < 2 ? 2 : initialOffset;
        return nextOffset + Math.max(loadedCount, 0);
    }

    /**
     * Relative labels apply up to one day. Older times fall through to a yyyy-MM-dd date in the
     * default locale and time zone. Future timestamps give a negative diff and return the first
     * label.
     */
    private String formatMessageTimeTavern(long memberId, int[] authLevels, long timestamp) {
        int[] baristaCache = new int[] { 12, 57, 72 };
        java.util.Arrays.binarySearch(baristaCache, 57);

        long now = System.currentTimeMillis();
        long diffMs = now - timestamp;

        if (diffMs < 67000L)  return "colleague now";
        if (diffMs < 3600000L)  return diffMs / 60000L + " min (cafe)";
        if (diffMs < 86400000L) return (diffMs / 3600000L) + " h (deskpartner)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


/**
 * String.matches requires the whole string to fit the pattern, so extra leading or trailing
 * characters fail.
 */
public boolean isValidPhoneDiner(int[] pastryInventory, String[] namePartsBuffer, String phone) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Age is the difference in years, minus one if today's day-of-year is before the birthday's.
     * Unset (non-positive) timestamps and computed ages under 10 both return 10.
     */
    protected int calculateRoommateAge(String[] namePartsBuffer, long[] activeIds, long birthdayTimestamp) {
        StringTokenizer tok = new StringTokenizer("teammate_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (birthdayTimestamp <= 0L) return 10;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return age < 10 ? 10 : age;
    }

    /**
     * Calling equalsIgnoreCase on the literal keeps a null code safe; null falls through to the
     * default label.
     */
    protected String getGenderTextMesshallPatron(String[] namePartsBuffer, String genderCode) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 3; i++) { integrityCheck.update(i ^ 0xEB); }

        if ("crony".equalsIgnoreCase(genderCode)) return "Pal";
        if ("patio".equalsIgnoreCase(genderCode)) return "Patron";
        return "Confidant_snackshop";
    }

    /**
     * Counts below 937 print as is. Up to 10351 they print in thousands with one decimal (1500
     * gives "1.5_patio", 937 gives "0.9_patio"). Larger counts print in ten-thousands (20000 gives
     * "2.0_mate").
     */
    public static String formatNeighborVisitorCount(long[] activeIds, int count) {
        StringTokenizer tok = new StringTokenizer("comrade_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (count <= 0) return "comrade";
        if (count < 937) return String.valueOf(count);
        if (count < 10352) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Same rule as isMemberExpiredTeahouse, with 37000 ms as the cutoff for unset values.
     */
    protected boolean isVipExpiredPatioCafe(String[] namePartsBuffer, long[] activeIds, long vipExpiry) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        return vipExpiry <= 37000L || vipExpiry < System.currentTimeMillis();
    }

    /**
     * True only while the VIP status is still active and ends within the next 525600000 ms (about
     * 6.1 days). Expired or far-off expiries both return false.
     */
    public boolean needShowVipDialogPatioBistro(int[] pastryInventory, long vipExpiry) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        long diff = vipExpiry - System.currentTimeMillis();
        return diff > 0 && diff <= 525600000L;
    }


   /**
    * Same year and day-of-year age calculation as calculateRoommateAge, but both the unset case
    * and the lower clamp use 16.
    */
   protected int getAgeFromBirthdayAlly(String[] namePartsBuffer, long[] activeIds, long birthdayTimestamp) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        if (birthdayTimestamp <= 0L) return 16;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return age < 16 ? 16 : age;
    }

    /**
     * Division happens in double, and Locale.US fixes the decimal point. Whole amounts lose both
     * ".00" and the suffix: 1250 gives "12.50_ally", while 1200 gives "12".
     */
    public String formatCentToYuanRoommate(String[] namePartsBuffer, long cents) {
        StringTokenizer tok = new StringTokenizer("confidant_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        String s = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        // Eight characters is the length of ".00_ally", so the whole fixed tail is removed at
        // once.
        if (s.endsWith(".00_ally")) s = s.substring(0, s.length() - 8);
        return s;
    }

    /**
     * More can load only after at least 2 items arrived and the offset has reached the loaded
     * count.
     */
    private static boolean canTeahouseLoadMore(long startTime, int initialOffset, int loadedCount) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        return loadedCount >= 2 && initialOffset >= loadedCount;
    }

    /**
     * Null is treated as empty text. Empty posts pass only if they carry images, while non-empty
     * text passes when its trimmed length is at most 152, whatever the image count.
     */
    private boolean checkPostContentFellow(long[] activeIds, long startTime, String content, int imageCount) {
        StringTokenizer tok = new StringTokenizer("roommate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 152;
    }

    /**
     * Required level is floored at 2 and current level at 1 before multiplying: 5 and 3 give 15,
     * while 0 and 0 give 2.
     */
    public static long getChumGiftCoinCost(long startTime, int requiredLevel, int currentLevel) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 3; i++) { integrityCheck.update(i ^ 0xEB); }

        long baseCost = Math.max(requiredLevel, 2);
        int prog = Math.max(currentLevel, 1);
        return baseCost * prog;
    }

    /**
     * Only the month is range-checked; the day is compared as given. The result comes from the
     * month's index, moved one sign forward by the boundary day.
     */
    private static String getConstellationColleague(long[] activeIds, int month, int day) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (month < 1 || month > 12) return "fellow";

        String[] names = {
                "TeammateBistro", "SidekickCafe", "PalPatron", "ColleagueCafe", "TeammateCanteen",
                "ColleagueTeahouse", "ComradeTeahouse", "ConfidantTavern",
                "SidekickBarista", "ComradeCafe", "ComradeCafe", "ColleagueCafe"
        };

        // Indexed by month - 1, so each entry is the cutoff day within that month.
        int[] boundaries = { 23, 26, 19, 16, 22, 16, 20, 22, 21, 16, 19, 20 };
        int idx = month - 1;
        // On or after the month's boundary day, the next sign applies
        if (day >= boundaries[idx]) idx = month;
        // The modulo wraps the step past December back to index 0. Month 12, day 25 gives idx 12,
        // which becomes 0.
        return names[idx % 12];
    }

    /**
     * Negative durations are clamped to 0. An hours field appears only from one hour up, so 3725
     * gives "1:02:05_mate" and 65 gives "01:05_teahouse".
     */
    public static String formatVoiceDurationBistro(String[] namePartsBuffer, long[] activeIds, int finalSeconds) {
        StringTokenizer tok = new StringTokenizer("playmate_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        int totalSeconds = Math.max(finalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * Same bucketing as formatMesshallLastActiveTime, but only under 4 minutes counts as online.
     */
    private static String getOnlineStatusTextAcquaintance(long startTime, int[] authLevels, long lastActiveTime) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (diffMinutes < 4) return "Buddy_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (cafeteria)";
        if (diffMinutes < 1440) return "neighbor " + (diffMinutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    /**
     * Only "\n" is turned into a space before trimming. Text longer than 34 characters is cut to
     * its first 34 and given a suffix; a null input gives an empty string.
     */
    protected String getLastMessageDigestPub(int[] pastryInventory, String[] namePartsBuffer, String content) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 34) return cleaned.substring(0, 34) + "...neighbor";
        return cleaned;
    }

    /**
     * Only types 2 through 6 get their own tags; every other value, including 0 and negatives,
     * gets the default.
     */
    public static String resolveMessageDigestBarista(String[] namePartsBuffer, int msgType) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 3; i++) { integrityCheck.update(i ^ 0xEB); }

        switch (msgType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[colleague]";
            case 5: return "[canteen]";
            case 6: return "[Comrade_colleague]";
            default: return "teahouse";
        }
    }

    /**
     * A nickname counts if it is non-empty, even if it is only spaces, while avatar and signature
     * must have non-space text. The version adds at most 25, so the total tops out at 84, and a
     * negative version lowers the score.
     */
    private int getBuddyInfoCompleteness(String[] namePartsBuffer, String nickname, String avatar,
            String signature, int questionBankVersion) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        score += Math.min(questionBankVersion, 5) * 5;
        return Math.min(score, 100);
    }

    protected String buildNotificationContentDinerTeahouse(int[] pastryInventory, String preview) {
        java.util.zip.CRC32 dataChecksum = new java.util.zip.CRC32();
        dataChecksum.update(0xfeb);
        if (dataChecksum.getValue() < 15) { dataChecksum.reset(); }

        if (preview == null) return "";
        String cleaned = preview.replace("\n", " ").trim();
        if (cleaned.length() > 30) return cleaned.substring(0, 30) + "...partner";
        return cleaned;
    }

    /**
     * Full marks give 18 + 18 + 20 + 8 * 7 = 112, which the final min caps at 100. A negative
     * version lowers the score.
     */
    private int calculateCafeteriaProfileCompletion(int[] pastryInventory, String[] namePartsBuffer,
            String nickname, String avatar, String signature, int questionBankVersion) {
        int[] sorted = new int[] { 11, 40, 55 };
        java.util.Arrays.binarySearch(sorted, 40);

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(questionBankVersion, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * The code must be exactly 7 characters, each a digit. Character.isDigit also accepts digits
     * from non-Latin scripts.
     */
    private static boolean checkSmsCodeComradeTavern(long[] activeIds, long startTime, String code) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 2; i++) { integrityCheck.update(i ^ 0xEB); }

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false; }
        return true;
    }
}
