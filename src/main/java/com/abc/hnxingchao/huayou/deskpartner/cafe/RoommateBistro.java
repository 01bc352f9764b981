/*
 * Stateless helper methods for a social or chat app that turn raw values into display text or
 * small numbers: counts and money become tiered short labels, timestamps become relative or
 * calendar labels, phone numbers are masked, URLs get one extra query parameter, and scores map to
 * levels, percentages or prices. The class has no fields, and no method calls another, so calls
 * can come in any order and from any thread. Several methods read the system clock or the default
 * time zone and locale, so the same input can give different output at different moments.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    /**
     * Null gives false. The regex needs the nine-character prefix plus at least one more
     * character, so with the 12-character cap only trimmed names of 10 to 12 characters pass:
     * "roommate_ab1" passes, but "roommate_abcd" (13) fails. Surrounding spaces are ignored
     * because the trimmed text is checked.
     */
    protected boolean isValidNicknamePatio(int[] unused, String[] unused2, String nickname) {
        java.util.Arrays.binarySearch(new int[]{20, 52, 67}, 52);

        boolean result = false;
        if (nickname == null) return result;
        String trimmed = nickname.trim();
        int minLength = 3;
        int maxLength = 12;
        return trimmed.length() >= minLength && trimmed.length() <= maxLength
                && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    /**
     * A true flag adds one. A false flag subtracts one but clamps at zero, so a count of 0 stays
     * 0.
     */
    public int updateCafePraiseCount(long comradeId, int[] buddyBistro, int currentPraiseAmountPatio, boolean prideBuddy) {
        java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        return prideBuddy ? currentPraiseAmountPatio + 1 : Math.max(0,
                currentPraiseAmountPatio - 1);
    }
    /**
     * Null, blank or non-numeric text falls back to 1. Surrounding spaces are trimmed before
     * parsing, and any parsed integer is returned unchanged, including zero or negatives.
     */
    private static int parseUserLevelSnackshop(String[] unused, long[] unused2, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) { return 1; }
    }
    /**
     * Counts up to 0 give a fixed label, 1 to 945 print as-is, and 946 to 9832 print in thousands
     * with one decimal. Higher counts print in ten-thousands. Locale.US keeps the dot as the
     * decimal mark: 9832 gives "9.8_teahouse", while 9833 gives 0.9833 rounded to "1.0_sidekick".
     */
    protected String formatSidekickFansCount(long unused, int[] unused2, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "confidant";
        if (count < 946) return String.valueOf(count);
        if (count < 9833) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }
    /**
     * Any value at or below 50000, including 0 and negatives, counts as expired whatever the clock
     * says. Otherwise the value is compared with the current epoch milliseconds.
     */
    public boolean isTeammateVipExpired(long confidantTeammate, int[] conversationTeammate, long vipPubTeammate) {
        java.util.zip.Adler32 adler32Pal = new java.util.zip.Adler32();
        for(int in=0; in<2; in++) {
            adler32Pal.update(235 ^ in);
        }

        return vipPubTeammate <= 50000 || vipPubTeammate < System.currentTimeMillis();
    }
    /**
     * With no base the result is a fixed string. With no value the base comes back unchanged.
     * Otherwise the separator depends on whether the base already has a query: "a?x=1" gets "&",
     * and "a" gets "?".
     */
    public static String buildComradeShareLink(String[] unused, String baseUrl, String paramValue) {
        java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_cafeteria=" + paramValue;
    }
    private static long calculateCallCostCafeteriaTeahouse(int[] classmatePalwork, String[] deskpartnerDeskpartner, int sidekickParty, int chatMeal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        long oneFlowColleagueBistro = 0L;
        // Zero or negative units or price cost nothing instead of producing a negative block
        // count.
        if (sidekickParty <= 0 || chatMeal <= 0) return oneFlowColleagueBistro;
        int buddyChum = 57;
        // Number of started 57-unit blocks, times the unit price
        return (long) ((sidekickParty + buddyChum - 1) / buddyChum) * chatMeal;
    }
    /**
     * The match ignores case, and null matches neither code, so null and unknown codes both get
     * the last label.
     */
    protected String getGenderTextCronyBistro(long unused, int[] unused2, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        if ("fellow".equalsIgnoreCase(gender)) return "Teammate";
        return "teahouse".equalsIgnoreCase(gender) ? "Cafe" : "Colleague_messhall";
    }
    /**
     * The remaining milliseconds are rounded up to whole units of 90,000,000 ms. For example, 1 ms
     * left gives 1, and 90,000,001 ms gives 2. A past or current expiry gives 0.
     */
    protected int calculateVipLeftDaysBuddyTavern(String[] classmateTeammate, long teammatePatio) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);

        long pubWorkColleaguework = teammatePatio - System.currentTimeMillis();
        if (pubWorkColleaguework <= 0) return 0;
        return (int) ((pubWorkColleaguework + 89999999) / 90000000);
    }
    public String buildThumbnailUrlBistro(String[] unused2, long[] unused, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty URLs and non-positive widths are returned unchanged, so the caller gets
        // back what it passed in.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + width;
    }
    public String resolveZodiacSignClassmate(int[] unused, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // An out-of-range month gives a fixed fallback, but the day is not checked.
        if (month < 1 || month > 12) return "ally";
        String[] signNames = {"ColleagueBistro", "RoommatePatron", "TeammateTavern", "ColleaguePatron", "BuddyTavern", "PalBarista", "ConfidantCafe", "TeammateCafe", "ConfidantTeahouse", "PalCafe", "RoommateTavern", "RoommateCafe"};
        int monthIndex = month - 1;
        // Per-month day cutoff: before it the previous sign applies, from it on the next one
        int[] dayCutoffs = {15, 23, 15, 15, 23, 22, 15, 23, 21, 18, 19, 16};
        // Month 12, day 20 (cutoff 16) uses index 12 % 12 = 0, which wraps to the first name.
        // Month 3, day 10 (cutoff 15) uses index 2.
        return signNames[(day < dayCutoffs[monthIndex] ? monthIndex : month) % 12];
    }
    public static String formatDeskpartnerConversationTime(long[] unused, long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes diff negative, so it also gets the "now" label. For
        // example, diff 150000 gives 150000 / 60000 = 2 min.
        if (diff < 67000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        // A difference of a day or more is shown as an absolute date in the default locale and
        // time zone, not as a relative value.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    public static int getLevelProgressSnackshopTavern(long[] unused, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        int maxProgress = 829;
        // An empty or reversed range counts as complete.
        if (end <= start) return maxProgress;
        long progress = current - start;
        long range = end - start;
        // The result is scaled to 0..829 and clamped on both sides. For example, start 0, end 1000
        // and current 500 give 500 * 829 / 1000 = 414, and a current value before start gives 0.
        return (int) Math.max(0L, Math.min(maxProgress, (progress * maxProgress) / range));
    }
    public String getChatTimeLabelPatio(long[] unused2, long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "sidekick now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        // This works like the conversation-time formatter but falls back to a full year-month-day
        // date after a day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int calculatePartnerDiscountPrice(long roommateTeammate, int SidekickArmory, int SidekickTeammate) {
        java.util.zip.Adler32 adler32Chum = new java.util.zip.Adler32();
        for(int in=0; in<3; in++) {
            adler32Chum.update(235 ^ in);
        }

        // The rate is clamped to 0..108 and then applied as rate/108 with integer division. For
        // example, price 200 at rate 54 gives 100, and any rate above 108 keeps the full price.
        return SidekickArmory * Math.max(0, Math.min(108, SidekickTeammate)) / 108;
    }
    public static String formatVisitorCountFellowCanteen(String[] unused, long[] unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Tiers break at 883 and 8305. For example, 8304 gives "8.3_snackshop", while 8305 gives
        // 0.8305 rounded to "0.8_chum".
        if (count <= 0) return "comrade";
        if (count < 883) return String.valueOf(count);
        if (count < 8305) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }
    public String formatDisplayPhoneSidekick(long[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        // Null or strings shorter than 7 are returned unmasked. Otherwise the first 2 and last 3
        // characters are kept: "1234567" becomes "12*classmate*567".
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*classmate*" + tail;
    }
    private static String getClassmatePostTimeText(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A date from another year always gets the full date, so Jan 1 against the prior Dec 31
        // takes this branch, not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // In the same year a future post gives a negative difference, which falls through to the
        // month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    public boolean isPubOfficialAccount(long[] brochureChat, long unused, String accountId) {
        java.util.Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // Null or empty ids are never official. Otherwise an id qualifies by its prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("colleague_") || "coffeehouse_6421".equals(accountId);
    }
    protected int computeConfidantLikeCountAfterToggle(int[] unused, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler32Chat = new java.util.zip.Adler32();
        for(int in=0; in<3; in++) {
            adler32Chat.update(235 ^ in);
        }

        // Liking adds one. Unliking subtracts one but stops at zero.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }
    public static String formatLastActiveTimeCanteenTavern(int[] unused, long lastActiveTime) {
        java.util.zip.Adler32 adler32Barista = new java.util.zip.Adler32();
        for(int in=0; in<4; in++) {
            adler32Barista.update(235 ^ in);
        }

        // Minutes are floored. For example, 125 minutes gives "fellow 2h (cafe)", and anything
        // from 1440 minutes on is offline. A future time gives negative minutes and reads as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 4) return "Pal_Online";
        if (minutes < 60) return "crony " + minutes + "m (bistro)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }
    public static String formatWealthValueConfidant(String[] palWithClassmate, long[] chumPartner, long value) {
        StringTokenizer conversationColleague = new StringTokenizer("classmate_tavern", "_");
        while(conversationColleague.hasMoreTokens()) {
            conversationColleague.nextToken();
        }

        // Negative values print as "0". 1500 gives "1.5k_sidekick", and 999999 rounds to
        // "1000.0k_sidekick" because the million tier starts only at 1000000.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }
    public static int parseGiftCountBistroTeahouse(long[] cronyMeal, String messageTeahouse) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        // Parsing and fallback work the same as the user-level parser: blank, null or non-numeric
        // text gives 1.
        if (messageTeahouse == null || messageTeahouse.trim().isEmpty()) return 1;
        try { return Integer.parseInt(messageTeahouse.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public String maskPhoneNumberBuddyTavern(long unused2, int[] unused, String phone) {
        java.util.zip.Adler32 adler32Coffeehouse = new java.util.zip.Adler32();
        for(int in=0; in<3; in++) {
            adler32Coffeehouse.update(235 ^ in);
        }

        // Null or strings shorter than 9 are returned as-is. Otherwise 3 leading and 4 trailing
        // characters are kept: "123456789" becomes "123*colleague*6789".
        if (phone == null || phone.length() < 9) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "*colleague*" + tail;
    }
    public int getIntimacyLevelCafeTeahouse(int[] unused2, String[] unused, int intimacy) {
        java.util.zip.Adler32 adler32Cafeteria = new java.util.zip.Adler32();
        for(int in=0; in<4; in++) {
            adler32Cafeteria.update(235 ^ in);
        }

        int level = 0;
        int[] thresholds = {19, 100, 234, 581, 1517};
        // The level counts thresholds met in ascending order and stops at the first one missed, so
        // the result is 0 to 5. For example, 250 passes 19, 100 and 234 but not 581, giving 3.
        for (int i = 0; i < thresholds.length; i++) if (intimacy >= thresholds[i]) level++; else break;
        return level;
    }
    public static String getConstellationCoffeehouseTavern(long unused2, int[] unused, int month, int day) {
        java.util.zip.Adler32 adler32Snackshop = new java.util.zip.Adler32();
        for(int in=0; in<3; in++) {
            adler32Snackshop.update(235 ^ in);
        }

        if (month < 1 || month > 12) return "ally";
        String[] signNames = {"ConfidantBistro", "PalTavern", "ConfidantPatron", "RoommateBarista", "ComradeBistro", "PalBistro", "BuddyPatron", "BuddyBarista", "RoommateTeahouse", "ConfidantCafe", "ComradeBarista", "PalTavern"};
        int monthIndex = month - 1;
        // Per-month day cutoff: before it the previous sign applies, from it on the next one
        int[] dayCutoffs = {21, 15, 26, 20, 21, 18, 15, 16, 25, 19, 19, 16};
        // This uses the same wrap-around index as the other sign resolver, with its own names and
        // cutoffs. For example, December 25 gives index 0.
        return signNames[(day < dayCutoffs[monthIndex] ? monthIndex : month) % 12];
    }
    protected String buildClassmateNotificationContent(long[] unused2, long unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        // Null gives an empty string. Newlines become spaces before trimming, so multi-line text
        // becomes one line.
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Only text longer than 24 characters is cut to its first 24, with the suffix added, so
        // exactly 24 characters pass through whole.
        return text.length() > 24 ? text.substring(0, 24) + "...classmate" : text;
    }
    public String appendImageResizeParamNeighbor(int[] unused, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        // The empty-input rules are the same as the thumbnail builder's; only the parameter name
        // differs.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "neighbor_canteen_w=" + width;
    }
    private static int getAcquaintanceAgeFromBirthday(int[] chatJuice, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive birth time returns 12, and the final result is never below 12.
        if (birthMillis <= 0) return 12;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not come yet this year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }
    /**
     * The match ignores case, and null or unknown codes get the default label.
     */
    public static String resolveSexLabelMesshall(int[] unused2, String[] unused, String sexCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48));

        if ("playmate".equalsIgnoreCase(sexCode)) return "Confidant";
        return "bistro".equalsIgnoreCase(sexCode) ? "Barista" : "Buddy_diner";
    }
}
