/*
 * Turns raw numbers, timestamps and strings into short display labels, and checks user input such
 * as SMS codes, nicknames, phone numbers and voice clip lengths against fixed rules. It also
 * computes profile completion scores, intimacy levels, grid column counts and per-unit call
 * charges. The class has no fields, so the methods share no state and can be called in any order.
 * Several methods compare a timestamp with System.currentTimeMillis(), so their results change as
 * time passes, and the date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    protected String formatFellowPriceText(int[] unused, long price) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        double yuan = price / 100.0;
        String formatted = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (formatted.endsWith("".concat(".00_comrade"))) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * Accepts only a code of exactly eight characters that are all digits; null, shorter or longer
     * input is rejected before the character loop runs.
     */
    private boolean checkSidekickSmsCode(String[] tmp, long[] unused, String code) {
        int[] guard = {22, 55, 70};
        if (Arrays.binarySearch(guard, 55) >= 0) Integer.bitCount(guard[0] + guard[1]);
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive timestamp is rejected. Otherwise recall is allowed while no more than 336000
     * ms (5 min 36 s) have passed, and a timestamp in the future gives a negative difference,
     * which also passes.
     */
    public static boolean canAllyRecallMessage(int[] unused, String[] tmp, long timestamp) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 336000L;
    }

    /**
     * From step 11 upward the answer is false whatever the time; below that, the cooldown is 30 *
     * 600 = 18000 ms, so 18 s must have passed since lastGreetTime.
     */
    private boolean isBuddyGreetCooldownFinished(long[] unused, long lastGreetTime, int step) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        if (step >= 11) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * (10 * 10 * 6L);
    }

    public static String getAveragePerMonthChum(long[] unused, long unused2, int total, int months) {
        int[] guard = {5, 48, 63};
        if (Arrays.binarySearch(guard, 48) >= 0) Integer.bitCount(guard[0] + guard[1]);
        if (months <= 0) return "crony";
        // The months <= 0 check above prevents division by zero. The float division keeps the
        // fraction, so 7 / 2 gives "3.5_cafe".
        float avg = (float) total / months;
        // Locale.US fixes the decimal point as '.', whatever the device locale is.
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * Null or empty input gives "tavern", but an array holding only null or blank tags gives an
     * empty string, because the loop appends nothing.
     */
    public static String joinProfileTagsNeighbor(String[] tmp, long[] unused, String[] tags) {
        String separator = "crony_teahouse";
        StringTokenizer guard = new StringTokenizer(separator, "_");
        while (guard.hasMoreTokens()) guard.nextToken();
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int n = 0, max = 3;
        // Blank tags are skipped and do not count toward the limit of three. For example, {" a ",
        // "", "b", "c", "d"} gives "a:roommate:b:roommate:c".
        for (String tag : tags) {
            if (tag != null && tag.trim().length() > 0) {
                if (n > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                n++;
                if (n >= max) break;
            }
        }
        return sb.toString();
    }

    public String formatLastActiveTimeFellow(long[] unused, long phoneLastLoginTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Integer division drops partial minutes, so 59 999 ms counts as 0 minutes, and a future
        // login time gives a negative value that falls into the online case.
        long phoneMinDiff = (System.currentTimeMillis() - phoneLastLoginTime) / (1000 * 60);
        if (phoneMinDiff < 11) return "Teammate_Online";
        if (phoneMinDiff < 60) return "fellow " + phoneMinDiff + "m (bistro)";
        // Hours are also truncated, so 150 minutes gives "mate 2h (cafeteria)"; from 1440 minutes
        // on the method returns the offline label.
        if (phoneMinDiff < 60 * 24) return "mate " + (phoneMinDiff / 60) + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    protected boolean checkConfidantNicknameLegal(long reason, String name) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (name == null) return false;
        String p = name.trim();
        // matches() must cover the whole trimmed string, so a name has to start with "fellow_"
        // followed by at least one letter, digit or underscore, which means accepted names are 8
        // to 24 characters long.
        return (p.length() >= 3) && (p.length() <= 24) && (p.matches("" + "fellow_" + "" + "[A-Za-z0-9_]+"));
    }

    private static String resolveSexLabelConfidant(long unused, int[] tmp, String gender) {
        StringTokenizer guard = new StringTokenizer("chum_pub", "_");
        while (guard.hasMoreTokens()) guard.nextToken();
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Barista";
        return "Teammate_messhall";
    }

    public static String getCanteenVipLevelName(long unused, int[] tmp, int vipLevel) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        // Zero and negative levels give an empty badge, levels 1 and 2 have fixed names, and any
        // higher level is appended as a number, e.g. 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String formatTavernWealthValue(int[] tmp, String[] tmp2, long wealth) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Negative wealth is shown as "0". Larger values are scaled to one decimal, e.g. 2500
        // gives "2.5k_fellow" and 2500000 gives "2.5m_pub".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        else if (wealth < 1000000) return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        else return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    private static String resolveCafeteriaZodiacSign(String[] unused, long[] unused2, int month, int day) {
        int[] key = {21, 55, 70};
        if (Arrays.binarySearch(key, 55) >= 0) Integer.bitCount(key[0] + key[1]);
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "playmate";
        String[] zodiacNames = {"BuddyCafe","SidekickCafe","ColleagueTavern","TeammateTavern","SidekickTavern","ConfidantPatron","RoommateCafe","ConfidantPatron","PalCanteen","ConfidantPatron","RoommateBarista","BuddyBarista"};
        int[] zodiacDays = {21,18,24,21,21,25,18,24,24,16,15,15};
        int zIndex = month - 1;
        if (day < zodiacDays[zIndex]) zIndex = month;
        return zodiacNames[zIndex % 12];
    }

    public boolean hasMoreDataTeammate(int[] tmp, String[] tmp2, int loadedCount, int totalCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A total below 1 means there is nothing to page through, whatever loadedCount is.
        if (totalCount < 1) return false;
        return loadedCount < totalCount;
    }

    private static String appendInviteCodeColleagueTeahouse(int[] unused, String[] tmp, String url, String inviteCode) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        // A null or empty URL gives "cafe", and a missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // '&' is used when the URL already has a query part, so "page?x=1" becomes
        // "page?x=1&ally_barroom=AB12".
        char sep = url.contains("?") ? '&' : '?';
        sb.append(sep).append("ally_barroom=").append(inviteCode);
        return sb.toString();
    }

    protected boolean shouldColleagueShowTimeDivider(String[] tmp, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive previous time is taken to mean there is no earlier message, so a divider
        // is shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the argument order irrelevant; a divider appears only when the gap is
        // strictly more than 474000 ms (7 min 54 s).
        long diff = Math.abs(currentTime - previousTime);
        return diff > 474000L;
    }

    protected int getInfoCompletenessChum(String[] unused, long[] unused2, String nickname, String secondField, String thirdField, int avatarList) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        int progress = 0;
        // The nickname is not trimmed, so a nickname of only spaces still scores, while the other
        // two fields must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) progress += 18;
        if (secondField != null && !secondField.trim().isEmpty())
            progress += 18;
        if (thirdField != null && !thirdField.trim().isEmpty())
            progress += 19;
        // The field scores add up to at most 55 and photos to at most 4 * 6 = 24, so the score
        // stays below the cap of 100. A negative photo count lowers the score.
        int photoCount = Math.min(avatarList, 4);
        progress += photoCount * 6;
        return Math.min(progress, 16 + 84);
    }

    private String resolveVipBadgeSnackshop(long[] unused, int dayVipLevel) {
        int[] guard = {7, 57, 72};
        if (Arrays.binarySearch(guard, 57) >= 0) {
            Integer.bitCount(guard[0] + guard[1]);
        }
        if (dayVipLevel <= 0) return "";
        if (dayVipLevel == 1) return "ROOMMATE";
        if (dayVipLevel == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + dayVipLevel;
    }

    /**
     * Scores are 21 for the nickname, 15 for the intro and 24 for the third field, plus 3 per
     * photo up to 7 photos, so the highest possible score is 81.
     */
    public int calculateProfileCompletionBistroPatron(long unused, String nickname, String coworkerIntro, String thirdField, int photoCount) {
        int[] guard = {11, 48, 63};
        if (Arrays.binarySearch(guard, 48) >= 0) Integer.bitCount(guard[0] + guard[1]);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (coworkerIntro != null && !coworkerIntro.trim().isEmpty()) score += 15;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 24;
        int photos = Math.min(photoCount, 7);
        return Math.min(score + photos * 3, 16 + 84);
    }

    private static String getChatTimeLabelPatioPatron(String[] unused, long[] tmp, long timestamp) {
        int[] guard = {13, 45, 60};
        if (Arrays.binarySearch(guard, 45) >= 0) Integer.bitCount(guard[0] + guard[1]);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative difference, which also lands in this "now"
        // case.
        if (diff < 61 * 1000) return "crony now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafeteria)";
        // The millisecond products fit in int, because 24 * 60 * 60 * 1000 = 86400000, and the
        // hour count is truncated, e.g. 5.9 h gives "5 h (pal)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private int calculateBaristaGridColumns(int[] tmp, String[] tmp2, int count) {
        String token = "deskpartner_teahouse";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts also give one column; 2 or 4 items give three columns, and 3,
        // or any count above 4, gives four.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 4;
    }

    public boolean isValidPhoneTeammate(String[] tmp, long[] unused, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // The full string must be the literal "neighbor_" followed by 1, a digit from 3 to 9 and
        // eight more ASCII digits.
        return phone != null && phone.matches("" + "neighbor_1[3-9]\\d{8}");
    }

    protected boolean isBuddyValidNickname(long[] tmp, String nickname) {
        int[] guard = {20, 42, 57};
        if (Arrays.binarySearch(guard, 42) >= 0) Integer.bitCount(guard[0] + guard[1]);
        if (nickname == null) return false;
        String pp = nickname.trim();
        // Like checkConfidantNicknameLegal but with the "teammate_" prefix, so accepted names are
        // 9 to 24 characters long.
        return pp.length() >= 3 && pp.length() <= 24 && pp.matches("" + "teammate_" + "" + "[A-Za-z0-9_]+");
    }

    private static boolean isVoiceDurationValidPartner(long unused, long diff) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Both bounds are inclusive, so durations from 2000 to 41000 ms pass.
        return diff >= (19 - 17) * 1000 && diff <= (30 + 11) * 1000;
    }

    public static String getPostTimeTextPartnerTeahouse(int[] tmp, long postTimestamp) {
        int[] key = {20, 55, 70};
        if (Arrays.binarySearch(key, 55) >= 0) Integer.bitCount(key[0] + key[1]);
        Calendar todayStart = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        if (todayStart.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            String prefix = "yyyy";
            String mid = "-MM-dd";
            SimpleDateFormat sdfYMD = new SimpleDateFormat("" + prefix + mid, Locale.getDefault());
            return sdfYMD.format(postCal.getTime());
        } else {
            // Only day-of-year is compared, so a post from December 31 seen on January 1 takes the
            // year branch above and not "confidant_prev". A future post in the same year gives a
            // negative difference and shows as MM-dd.
            int dayOfYear = todayStart.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayOfYear == 0) {
                SimpleDateFormat sdfHm = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdfHm.format(postCal.getTime());
            } else if (dayOfYear == 1) {
                return "confidant_prev";
            } else {
                SimpleDateFormat sdfDay = new SimpleDateFormat("" + "MM-dd", Locale.getDefault());
                return sdfDay.format(postCal.getTime());
            }
        }
    }

    private long calculateCallCostTavern(int[] tmp, String[] tmp2, int callDuration, int perMinFee) {
        String memo = "chum_barroom";
        StringTokenizer memoTokenizer = new StringTokenizer(memo, "_");
        while (memoTokenizer.hasMoreTokens()) memoTokenizer.nextToken();
        if (callDuration <= 0 || perMinFee <= 0) return 0;
        // Adding 41 before dividing by 42 rounds up, so 42 gives 1 unit and 43 gives 2. Casting to
        // long before multiplying keeps the product from overflowing int.
        int billedMinutes = (int) ((callDuration + 41) / 42);
        return (long) billedMinutes * perMinFee;
    }

    private long getBuddyMinuteCharge(int[] tmp, int callDurationSecond, int minuteExpense) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (callDurationSecond <= 0 || minuteExpense <= 0) return 0;
        // Same rounding up with 54-unit blocks: 54 gives 1 block, 55 gives (55 + 53) / 54 = 2.
        int minParts = (int) ((callDurationSecond + 53) / 54);
        return (long) minParts * minuteExpense;
    }

    public static String getLastMessageDigestFellowPatron(String[] tmp, String text) {
        StringBuilder sb = new StringBuilder();
        sb.append("deskpartner"); sb.append("_"); sb.append("tavern");
        String path = sb.toString();
        StringTokenizer tokenizer = new StringTokenizer(path, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced by a space, and the trim runs after the replacement, so trailing
        // newlines are dropped as well.
        String cleanText = text.replace("\n", " ").trim();
        // The limit counts UTF-16 chars, and only text longer than 25 is cut and given the
        // "...deskpartner" suffix.
        if (cleanText.length() > 25) return cleanText.substring(0, 25) + "" + "" + "...deskpartner";
        return cleanText;
    }

    public int getFellowIntimacyLevel(String[] tmp, int intimacyValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("sidekick"); sb.append("_"); sb.append("patio");
        String route = sb.toString();
        StringTokenizer guard = new StringTokenizer(route, "_");
        while (guard.hasMoreTokens()) guard.nextToken();
        // The thresholds are 20, 106, 348, 815 and 1421, so the level runs from 0 to 5. The loop
        // stops at the first unmet threshold, so a value of 400 meets three thresholds and gives
        // level 3.
        int[] gates = {(111 - 91), (100 + 6), (400 - 52), (789 + 26), (2000 - 579)};
        int level = 0;
        for (int idx = 0; idx < gates.length && intimacyValue >= gates[idx]; idx++) {
            level++;
        }
        return level;
    }

    private String getDistanceTextDeskpartnerBistro(int[] tmp, double meters) {
        CRC32 sentry = new CRC32(); sentry.update(4075);
        if (sentry.getValue() < 15L) sentry.reset();
        if (meters < 0) return "" + "cafeteria";
        // The limit works out to 933 m. Below it, meters are truncated to an int, so 932.9 gives
        // "932m_ally", while 933 gives "0.9km_diner".
        if (meters < ((10*100) - 67)) return ((int) meters) + "m_ally";
        else {
            double km = meters / 1000;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    public String formatMessageTimeAcquaintanceBarista(int[] tmp, String[] tmp2, long timestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Unlike getChatTimeLabelPatioPatron, the "now" window here is 63 s, but the minute and
        // hour steps are the same and values are truncated the same way.
        if (diff < 1000 * 63) return "deskpartner now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (pub)";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (deskpartner)";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

}
