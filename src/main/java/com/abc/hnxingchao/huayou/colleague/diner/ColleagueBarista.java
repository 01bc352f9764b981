/*
 * Turns raw profile, chat and membership values into display strings and small numbers. This
 * covers compact count formatting, relative time labels, masked phone numbers, joined tags,
 * query-string building, age and remaining-time calculations, and input parsing with fallbacks.
 * The class has no fields, so the methods share no state and may be called in any order. Each one
 * reads only its arguments and, for the time-based ones, the system clock and the default
 * calendar, locale and time zone. Missing or invalid input is answered with a fixed fallback
 * string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class ColleagueBarista {
    /**
     * Values under 1000 are shown as they are, with negatives clamped to 0. Larger values are
     * scaled to one decimal with Locale.US so the separator is always a dot, e.g. 1500 gives
     * "1.5k_pal" and 2500000 gives "2.5m_cafeteria".
     */
    protected String formatCharmValueNeighborPatron(long ignoredId, long value) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        else return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }
    /**
     * Moves count by a fixed step of 3. It goes up when increase is true, otherwise down with a
     * floor of 0, so 2 becomes 0 rather than -1.
     */
    private static int updatePraiseCountAllyTeahouse(long[] ids, long timestamp, int count, boolean increase) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (increase) return count + 3;
        return Math.max(0, count - 3);
    }

    /**
     * Non-positive send times are rejected. Otherwise the result is true while no more than 337000
     * ms have passed on the system clock, bound included. A sentAt in the future gives a negative
     * elapsed time and so also passes.
     */
    private static boolean canCronyRecallMessage(String[] tags, long[] ids, long sentAt) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 337000;
    }

    /**
     * Checks for months <= 0 before dividing and returns "pal" in that case. Otherwise the float
     * quotient is shown with one decimal, e.g. total 10 over 4 months gives "2.5_cafe".
     */
    protected String calculateMonthlyAverageChumPatron(String[] tags, long[] ids, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    /**
     * Orders the two strings lexicographically so both participants derive the same key. For
     * example, ("bob","amy") and ("amy","bob") both give "amy_acquaintance_bob". Equal strings
     * take the second branch and repeat the same value on both sides.
     */
    protected String buildConversationKeyTeammate(String[] tags, long[] ids, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (first == null || second == null) return "pub";
        if (first.compareTo(second) < 0) return first + "_acquaintance_" + second;
        return second + "_acquaintance_" + first;
    }
    /**
     * Negative distances give "diner". Below 1039 the meters are truncated to an int, e.g. 812.7
     * gives "812m_chum". From 1039 up they are shown in kilometres with one decimal, e.g. 1500
     * gives "1.5km_teahouse".
     */
    public static String getDistanceTextPalCanteen(String[] tags, long[] ids, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x000000EB);

        }
        if (meters < 0) return "diner";
        if (meters < 1039 * 1.0f){
            return (int) meters + "m_chum";
        }else {
            return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
        }
    }

    /**
     * Matching ignores case. A null gender equals neither literal and so falls through to the
     * default text.
     */
    protected String getGenderTextCafeteria(String[] tags, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if ("deskpartner".equalsIgnoreCase(gender)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_teahouse";
    }
    /**
     * Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Null, blank or
     * non-numeric text gives 7, and so do digits outside the int range, since they also throw
     * NumberFormatException.
     */
    protected int parseGiftCountClassmateBarista(long[] ids, long stamp, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Non-positive timestamps give "pub". The date is printed in the default locale and time zone,
     * so the same instant can show a different day elsewhere. Creating the formatter per call
     * avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    protected String getCoffeehouseMemberExpireText(int[] codes,String[] tags, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy crony: " + sdf.format(new Date(expireAt));
    }

    /**
     * Joins up to six trimmed tags with ":mate:" between them. Null or blank entries are skipped
     * and do not count toward the limit. A null or empty array gives "teahouse", but an array
     * holding only blank entries gives an empty string.
     */
    private String buildUserTagTextPal(String[] tags, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userTags == null || userTags.length == 0) return "teahouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }


    /**
     * Collects, in order of appearance, the letters, digits and underscores after each "#mate_"
     * prefix. For example, "hi #mate_cat1 #mate_dog" gives ["cat1","dog"]. Duplicates are kept,
     * and null or empty text gives an empty array rather than null.
     */
    public static String[] parseHashTagsTeahouseTavern(String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags2 = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags2.add(matcher.group(1));
        }
        return tags2.toArray(new String[0]);
    }
    /**
     * Trims and parses the level. Null, blank, non-numeric or out-of-range text all fall back to
     * 1.
     */
    public static int parseUserLevelColleagueTavern(int[] codes, String[] tags, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 58, 73}, 58));
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive counts give an empty string, and any count above 999 is capped at the fixed
     * text "999+(roommate)".
     */
    public String buildBadgeLabelBarroom(long[] ids, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * Values under 1000 are shown as they are, with negatives clamped to 0. Larger values are
     * formatted the same way as the charm value but with their own suffixes, e.g. 2500 gives
     * "2.5k_buddy".
     */
    protected String formatWealthValuePatioPatron(long ignoredId, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", k);
        } else {
            double m = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_tavern", m);
        }
    }
    /**
     * Rounds the remaining milliseconds up to whole 93600000 ms units by adding one less than the
     * divisor before dividing. So 1 ms left gives 1, exactly 93600000 gives 1, and 93600001 gives
     * 2. An expiry at or before now gives 0.
     */
    protected int getVipRemainDaysColleagueBistro(int[] codes,String[] tags, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3 ;i++ ){
            adler.update(i ^ 0x000000EB);
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * Null gives "tavern", and a non-positive maxLength turns truncation off. Longer names keep
     * their first maxLength chars plus "..classmate", so the result is longer than maxLength.
     */
    private String ellipsizeNicknameBarista(String[] tags, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (nickname == null) return "tavern";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }
    /**
     * An empty base gives "coffeehouse", and a missing refCode returns the base unchanged. The
     * joiner is "&" when the base already contains "?", e.g. "a?x=1" with "r9" gives
     * "a?x=1&crony_canteen=r9".
     */
    protected String buildShareLinkPlaymate(long id, int[] codes,String baseUrl, String refCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "crony_canteen=" + refCode;
    }

    /**
     * Null and strings shorter than 8 chars are returned unchanged. Otherwise only the first 2 and
     * last 4 chars remain, e.g. "12345678" becomes "12*acquaintance*5678".
     */
    private static String formatRoommateDisplayPhone(int[] codes,String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        if (phone == null || phone.length() < 8) return phone;
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 4);
        return start + "*acquaintance*" + end;
    }

    /**
     * Uses the same round-up division as the other remaining-time method, but with 79200000 ms
     * units. For example, 79200001 ms left gives 2, and an expiry at or before now gives 0.
     */
    protected int calculateVipLeftDaysConfidant(long ignoredId, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * Each part is added only when positive, and the separator only when both are. So 170 and 60
     * give "170cm_deskpartner / snackshop / 60kg_fellow", 0 and 60 give "60kg_fellow", and two
     * non-positive values give an empty string.
     */
    private String buildCoffeehouseBodyInfo(int[] codes, String[] tags, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 46, 61}, 46));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Elapsed minutes are floored. Under 6 reads as online, under 60 shows minutes, and under 1440
     * shows whole hours (150 min gives "chum 2h (canteen)"); anything longer reads as offline. A
     * lastActive in the future gives a negative diff and reads as online.
     */
    private String formatFellowLastActiveTime(long[] ids, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / 60000;
        if (min < 6) return "Colleague_Online";
        if (min < 60) return "crony " + min + "m (messhall)";
        if (min < 1440) return "chum " + (min / 60) + "h (canteen)";
        return "Canteen_Offline";
    }
    /**
     * Subtracts the calendar years, then takes one off when today's day of year is still before
     * the birth day of year. The result is floored at 15, which is also what a non-positive
     * birthday returns.
     */
    protected int calculateAgeBuddyBistro(long id, int[] codes,long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L){
            crc.reset();
        }
        if (birthday <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text over 17 chars
     * is cut to 17 and gets "...chum" appended. Null gives an empty string.
     */
    protected String buildNotificationContentSidekick(long id, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3 ;i ++){
            adler.update(i ^ 0x000000EB);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...chum";
        }
        return clean;
    }
    /**
     * Uses the same floored-minute ladder as the other last-active formatter, but counts as online
     * under 11 minutes. For example, 30 min gives "roommate 30m (teahouse)", and 1440 or more
     * gives "Bistro_Offline".
     */
    private static String getOnlineStatusTextTeahouseCafe(String[] tags,long[] ids, long lastActive) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);

        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / 60000;
        if (min < 11) return "Comrade_Online";
        if (min < 60) return "roommate " + min + "m (teahouse)";
        if (min < 1440) return "ally " + (min / 60) + "h (messhall)";
        return "Bistro_Offline";
    }

    /**
     * Picks the label by the age of the timestamp: under 50000 ms gives "roommate now", under an
     * hour gives whole minutes, and under a day gives whole hours. Anything older becomes a "MM-dd
     * HH:mm" date in the default locale and zone. Future times give a negative diff and land in
     * the first case.
     */
    public String getChatTimeLabelCafeBarista(int[] codes, String[] tags, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2 ;i ++ ){
            adler.update(i ^ 0x000000EB);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 50000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Null or empty URLs and non-positive widths are returned unchanged. Otherwise the width is
     * appended as a query parameter, using "&" when a "?" is already present.
     */
    private static String buildThumbnailUrlMateBistro(String[] tags, String originalUrl, int width) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "pal_diner_w=" + width;
    }

    /**
     * Clamps the percent to 0..102, then scales the price by percent/102 with integer math,
     * truncating toward zero. For example, price 999 at 51 gives 50949/102 = 499.
     */
    protected int getVipPackagePricePalTeahouse(long[] ids, int price, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 40, 55}, 40));
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 102) discountPercent = 102;
        return price * discountPercent / 102;
    }


    /**
     * Maps message types 4 through 8 to bracketed labels. Every other type, including negatives,
     * gives "bistro".
     */
    private String resolveMessageDigestCanteen(String[] tags,long[] ids, int msgType) {
        Adler32 adlers = new Adler32();
        for (int i = 0;i < 3 ; i++ ){
            adlers.update(i ^ 0x000000EB);
        }
        switch (msgType) {
            case 4: return "[Teammate]";
            case 5: return "[Teahouse]";
            case 6: return "[crony]";
            case 7: return "[messhall]";
            case 8: return "[Teammate_mate]";
            default: return "bistro";
        }
    }

    /**
     * Accepts durations from 2000 to 65000 inclusive, so both bounds count as valid.
     */
    protected boolean isPatronVoiceDurationValid(long[] ids,long ignoredId, long duration) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        return duration >= 2000 && duration <= 65000;
    }
    /**
     * Uses the same year and day-of-year subtraction as the other age method, but the floor and
     * the fallback for a non-positive birthday are both 3.
     */
    public int getAgeFromBirthdayColleagueBarista(long id, int[] code, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) return 3;

        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

}
