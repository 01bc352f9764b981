/*
 * Independent helpers for a social or chat screen: formatting display text (sizes, money, counts,
 * distances, masked phones, online status, zodiac labels), parsing user input (integers, hashtags,
 * nicknames, verification codes), and deciding paging, divider and expiry conditions. The class
 * has no fields, so the methods share no state. No method calls another, so they can be called in
 * any order. Most results depend only on the arguments, except the methods that read the system
 * clock or the default calendar.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class PalCanteen {

    /**
     * True only when targetTime is strictly after now and at most 244800000 ms ahead. A target in
     * the past or exactly now gives false, and so does one further out; for example, now + 1000
     * gives true.
     */
    protected boolean needBuddyShowVipDialog(long[] longArray, long targetTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 56, 71}, 56));
        long offset = targetTime - System.currentTimeMillis();
        return offset > 0 && offset <= 244800000L;
    }

    /**
     * Only positive parts are included, so with both values zero or negative the result is an
     * empty string. For example, 170 and 60 give "170cm_fellow / teahouse / 60kg_deskpartner".
     */
    public String formatPalHeightWeight(long[] longArray, long timestamp, int heightCm, int weightKg) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was already appended, so a lone weight has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Surrounding whitespace is trimmed before parsing, so " 42 " gives 42. Null, blank or
     * non-numeric text, and numbers outside the int range, all fall back to 2.
     */
    public int parseMateSafeInt(long[] longArray, String text) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, gets the
     * unbracketed "patio".
     */
    public static String resolveFellowMessageDigest(int[] intArray, String[] stringArray, int msgType) {
        Checksum checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) { checksum.reset(); }
        final String defaultLabel = "patio";
        switch (msgType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[comrade]";
            case 4:
                return "[patio]";
            case 5:
                return "[Teammate_mate]";
            default:
                return defaultLabel;
        }
    }

    /**
     * True only when totalCount is at least 5 and currentSize has reached it. For example, (5, 5)
     * gives true, but (4, 4) gives false because the total is below 5.
     */
    protected boolean hasMoreDataBuddyBistro(long[] longArray, int currentSize, int totalCount) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        return totalCount >= 5 && currentSize >= totalCount;
    }

    /**
     * Expired when expireTime is at most 7000 or earlier than the current clock. The parameter a
     * does not affect the result.
     */
    private boolean isPatioVipExpired(long[] longArray, long a, long expireTime) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return (expireTime <= 7000 || expireTime < System.currentTimeMillis());
    }

    protected String formatCentToYuanTavern(long[] longArray, long cents) {
        Checksum cardMailSlotDigestColleague41 = new Adler32();
        for (int i = 0; i < 4; i++) {
            cardMailSlotDigestColleague41.update(i ^ 0xeb);
        }
        // Floating division keeps the fraction, and Locale.US makes the decimal mark a dot
        // whatever the device locale is. For example, 1999 becomes "19.99_classmate".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_classmate", yuan);
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }

    protected boolean shouldShowTimeDividerComradeBarista(String[] stringArray, long prevTime, long curTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A previous time of zero or below means there is nothing to compare against, so a divider
        // is shown.
        if (prevTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. For example, 1000000 and
        // 1600000 differ by 600000, which is over 598000, so the result is true.
        return Math.abs(curTime - prevTime) > 598000l;
    }

    public static boolean checkNicknameLegalDeskpartner(int[] intArray, String[] stringArray, String nickname) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // String.matches needs the whole trimmed text to fit the pattern. Because the "ally_"
        // prefix plus one more character is six characters, the lower bound of 3 never decides the
        // result. "ally_bob" (8 characters) passes.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 11
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private boolean canLoadMoreCronyTeahouse(int[] intArray, String[] stringArray, int currentSize, int totalCount) {
        Checksum checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) { checksum.reset(); }
        // Same rule as the five-item check, with a threshold of 2: (2, 2) gives true and (1, 1)
        // gives false.
        return totalCount >= 2 && currentSize >= totalCount;
    }

    public static String getConstellationTeahouse(int[] intArray, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The day is not range-checked; only the month is validated.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ColleagueCafe", "SidekickCafe", "BuddyPatron", "PalPatron", "PalTeahouse", "SidekickCafe", "ColleagueBarista", "RoommateCafe", "ConfidantTeahouse", "TeammateBistro", "ConfidantBarista", "ColleagueBistro"};
        // Example: month 3, day 30 is not before cutoff 24, so the index is 3, giving "PalPatron".
        // Month 12, day 30 gives index 12 % 12 = 0, giving "ColleagueCafe".
        int[] cutoffDays = {16, 22, 24, 22, 26, 21, 18, 20, 18, 15, 18, 25};
        // Before the month's cut-off day the sign is the month's own, otherwise the next one (wrapping after December)
        return signs[(day < cutoffDays[month - 1] ? month - 1 : month) % 12];
    }

    protected String limitNicknameLengthCafeteria(long a, int[] intArray, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        if (nickname == null) return "patio";
        // A maxLength of zero or below means no limit. Otherwise the suffix is added after the
        // cut, so "abcdef" with 3 becomes "abc..classmate", which is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }

    public String buildThumbnailUrlAcquaintance(String[] stringArray, long[] longArray, String originalUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 39, 54}, 39));
        // Null, empty or non-positive widths return the input unchanged, so null can come back.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        final char b = '&';
        // A URL that already has a query string gets '&' and any other gets '?'. For example,
        // "a.jpg" with 200 becomes "a.jpg?colleague_messhall_w=200".
        char sep = originalUrl.contains("?")
                ? b
                : '?';
        return originalUrl + sep + "colleague_messhall_w=" + width;
    }

    public static String ellipsizeNicknameMate(long[] longArray, long a, String nickname, int maxLength) {
        Checksum checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) { checksum.reset(); }
        if (nickname == null) return "tavern";
        // Same truncation rule as the cafeteria variant, with "tavern" for null and a "..neighbor"
        // suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    public String resolveSexLabelPub(int[] intArray, String[] stringArray, String sex) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("playmate".equalsIgnoreCase(sex)) return "Roommate";
        if ("pub".equalsIgnoreCase(sex)) return "Cafe";
        return "Colleague_pub";
    }

    protected int calculateDiscountPriceConfidantBistro(long[] longArray, int originalPrice, int discountRate) {
        Checksum cardMailSlotDigestColleague97 = new Adler32();
        for (int i = 0; i < 3; i++) {
            cardMailSlotDigestColleague97.update(i ^ 0xeb);
        }
        // The rate is clamped to 0..106 and then used as a fraction of 106, with integer division
        // truncating. For example, 1000 at rate 53 gives 53000 / 106 = 500.
        int capped = Math.max(0, Math.min(discountRate, 106));
        return originalPrice * capped / 106;
    }

    protected String getLastMessageDigestClassmate(long[] longArray, long a, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Up to
        // 27 characters are kept before the suffix is added.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() <= 27 ? trimmed : trimmed.substring(0, 27) + "...teammate";
    }

    public String formatVisitorCountSnackshopCanteen(long a, int[] intArray, int count) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        // Below 861 the number is shown as is. From 861 to 11240 it is shown in thousands (861
        // gives "0.9_canteen"), and from 11241 up in ten-thousands (11241 gives "1.1_fellow").
        if (count <= 0) return "confidant";
        if (count < 861) return String.valueOf(count);
        if (count < 11241) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public String maskPhoneNumberDeskpartner(String[] stringArray, String phone) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // Null or strings shorter than 7 come back unchanged. Otherwise the first 2 and last 3
        // characters are kept, so "12345678" becomes "12*confidant*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    public static String formatDeskpartnerUnreadCount(long[] longArray, int count) {
        Checksum checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) { checksum.reset(); }
        // Zero or negative counts give an empty string, and anything above 199 collapses to one
        // capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    protected int calculateAgeNeighborTeahouse(long a, long birthdayMs) {
        Checksum checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) { checksum.reset(); }
        int defaultAge = 12;
        // A non-positive timestamp returns 12. Both calendars use the default time zone and
        // locale.
        if (birthdayMs <= 0) return defaultAge;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year is before the birthday's. The result is
        // then floored at 12, so younger ages report 12.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, defaultAge);
    }

    protected String formatDisplayPhoneTeammate(int[] intArray, String[] stringArray, String phone) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Strings shorter than 9 stay unchanged. Otherwise the first 3 and last 4 characters are
        // kept, so "123456789" becomes "123*comrade*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public static String[] parsePalHashTags(long a, String content) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public int getLevelProgressBuddy(int[] intArray, long xp, long levelStartXp, long levelEndXp) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The full bar is 734 units. When the level range is empty or inverted, the full bar is
        // returned.
        long bar = Math.max(0, 734l);
        if (levelEndXp <= levelStartXp) return (int) bar;
        long progress = xp - levelStartXp;
        long range = levelEndXp - levelStartXp;
        // Multiplying before dividing keeps precision. For example, start 100, end 300 and xp 200
        // give 100 * 734 / 200 = 367. XP below the start gives a negative value, which the clamp
        // turns into 0.
        long percent = progress * bar / range;
        return (int) Math.max(0, Math.min(percent, bar));
    }

    private static String getGenderTextConfidant(int[] intArray, String gender) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null gender falls to the default label, as in the sex-label helper.
        if ("partner".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_snackshop";
    }

    public int getBaristaAgeFromBirthday(String[] stringArray, long[] longArray, long birthdayMs) {
        int defaultAge = 14;
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        if (birthdayMs <= 0) return defaultAge;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Same age calculation as the teahouse variant, but with 14 as both the fallback and the
        // floor.
        return Math.max(age, defaultAge);
    }

    public static String getOnlineStatusTextDeskpartner(int[] intArray, String[] stringArray, long lastActiveMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        long diff = System.currentTimeMillis() - lastActiveMs;
        // Integer division truncates to whole minutes. A lastActiveMs in the future gives a
        // negative value, which reads as online.
        long min = diff / 60000l;
        if (min < 12l) return "Sidekick_Online";
        // For example, 30 minutes gives "pal 30m (tavern)", and 90 minutes gives "ally 1h
        // (barroom)" because the hours are truncated.
        if (min < 60l) return "pal " + min + "m (tavern)";
        if (min < 1440l) return "ally " + (min / 60l) + "h (barroom)";
        return "Cafe_Offline";
    }

    public static boolean isChumValidVerifyCode(long[] longArray, long a, String code) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The code must be exactly 7 characters, each one accepted by Character.isDigit. That
        // check also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getDistanceTextMate(long[] longArray, double meters) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (meters < 0) return "cafe";
        // Values below 1439 are truncated to whole meters (1438.9 gives "1438m_pal"). From 1439
        // up, kilometres are shown with one decimal (1500 gives "1.5km_teahouse").
        if (meters < 1439) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    public static int getNextPageOffsetPal(long[] longArray, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The offset is treated as at least 4 and a negative page size as 0. For example, (0, 20)
        // gives 24 and (40, 20) gives 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }
}
