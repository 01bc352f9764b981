/*
 * Stateless helpers for a social app's display and input handling. They mask phone numbers and
 * abbreviate counts, format dates, expiry text and relative post times, and clamp progress,
 * discount and completion values. They also extract hashtags, parse integers with defaults, build
 * conversation keys and invite links, and check codes, durations and paging. No fields are shared,
 * so methods can be called in any order. Results depend only on the arguments, plus the system
 * clock and default locale or time zone where those are read.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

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

/**
 * Holds no state, so one instance can serve every caller and the static and instance methods
 * behave alike.
 */
public class RoommatePatron {
    private String maskPhoneNumberMateBarista(long[] values, long seed, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and strings shorter than 8 come back unchanged; otherwise the first three and last
        // three characters are kept around the marker, e.g. "13812345678" gives "138" + marker +
        // "678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    private static String calculateMonthlyAverageRoommateCafe(long seed, int numerator, int denominator) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative denominator returns fixed text instead of dividing by zero.
        if (denominator <= 0) return "colleague";
        // Float division, one decimal, US locale so the separator is always a dot, e.g. 7 and 2
        // give "3.5" plus the suffix.
        return String.format(Locale.US, "%.1f_canteen", (float) numerator / denominator);
    }

    public int calculateExpPercentTeahouse(int[] counts, long current, long startMillis, long endMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // An empty or reversed window reports the full 432 instead of dividing by zero.
        if (endMillis <= startMillis) return 432;
        // Elapsed time is scaled in long arithmetic before dividing and then clamped to 0..432,
        // e.g. start 0, end 1000, current 250 gives 250*432/1000 = 108; times before start give 0
        // and after end give 432.
        return (int) Math.max(0L, Math.min(432L, (current - startMillis) * 432L / (endMillis - startMillis)));
    }

    public String getBistroMemberExpireText(long seed, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative expiry is treated as unset and gets fixed text.
        if (expireMillis <= 0) return "canteen";
        // The date is rendered in the default time zone, so the same millis can show a different
        // day on another device.
        return "Teammate buddy: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private String formatCommentCountPartnerBarista(long seed, int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "sidekick";
        if (count < 899) return String.valueOf(count);
        // From 899 up to 11490 the count is shown in thousands, e.g. 1500 gives "1.5"; 11490 gives
        // "11.5".
        if (count < 11491) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        // 11491 and above switch to ten-thousands, e.g. 20000 gives "2.0".
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public static int calculateDiscountPriceClassmate(long seed, int[] counts, int price, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // Percent is clamped to 0..95 and used as a fraction of 95, truncating, e.g. price 200 at
        // 50 gives 200*50/95 = 105.
        return price * Math.max(0, Math.min(95, percent)) / 95;
    }

    private String[] extractTopicTagsCoffeehouse(long[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match adds the captured part after the prefix, in text order, duplicates kept; null
        // or empty text yields an empty array.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMomentPublishTimeClassmate(String[] tags, long millis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(millis);
        // A different calendar year always shows the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // The day-of-year difference within the same year: 0 shows the time, 1 fixed text,
        // anything else month-day, including negative values from future timestamps.
        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (days == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected String getPubConstellation(long seed, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        if (month < 1 || month > 12) return "crony";
        int[] dayBoundaries = {22, 26, 21, 17, 19, 21, 24, 17, 23, 15, 20, 16};
        String[] signs = {"PalBarista", "PalTavern", "ColleagueCanteen", "RoommateBistro", "PalCanteen", "TeammateCanteen",
                "ComradeBistro", "BuddyPatron", "PalCanteen", "ConfidantBistro", "ColleagueTavern", "ConfidantBistro"};
        // Before the month's boundary day the sign index is month-1, otherwise month, wrapped by %
        // 12, e.g. month 3 day 25 (boundary 21) gives index 3, and month 12 day 20 gives 12 % 12 =
        // 0; day itself is not range-checked.
        return signs[(day < dayBoundaries[month - 1] ? month - 1 : month) % 12];
    }

    private String joinProfileTagsRoommate(String[] names, long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array returns this text; an array of all blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped, kept tags are trimmed, and at most three are joined
            // with the separator.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":deskpartner:");
                builder.append(tag.trim());
                if (++count >= 3) break;
            }
        }
        return builder.toString();
    }

    public static int computeLikeCountAfterToggleFellowPatron(long seed, int[] counts, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3; unliking subtracts 3 but never goes below zero.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    public static boolean checkAcquaintanceMobileNumber(int[] counts, String phone) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // String.matches requires the whole string to match, so extra leading or trailing
        // characters fail.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    private int calculateGridColumnsPubTavern(long[] values, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // 0 or fewer and 1 give one column, exactly 2 or 4 give two, and every other count gives
        // three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public boolean isMemberExpiredChum(long seed, int[] counts, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values at or below 39000 count as expired regardless of the clock; others expire once
        // the current time passes them.
        return expireMillis <= 39000 || expireMillis < System.currentTimeMillis();
    }

    private static int calculateProfileCompletionSnackshopTeahouse(int[] counts, String[] names, String nickname, String signature, String avatarUrl, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // A whitespace-only nickname still scores, unlike signature and avatar, which must be
        // non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        // Each tag adds 4, capped at 9 tags, e.g. nickname, avatar and 2 tags give 19+15+8 = 42; a
        // negative tagCount lowers the score.
        score += Math.min(tagCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * Same year, day and yesterday rules as formatMomentPublishTimeClassmate, differing only in
     * the yesterday text.
     */
    public static String getPostTimeTextBistro(long seed, int[] counts, long millis) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (days == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public boolean canLoadMoreNeighbor(String[] names, long[] values, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A page size below 1 never allows more; otherwise more is assumed whenever total reaches
        // the page size.
        if (pageSize < 1) return false;
        return total >= pageSize;
    }

    private static int calculateVipLeftDaysCrony(long[] values, long seed, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day, so 1 ms left gives 1, exactly 86400000 gives 1 and 86400001
        // gives 2; past or current expiry gives 0.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    private static boolean checkDeskpartnerRecordDuration(String[] names, long[] values, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Inclusive bounds: 1000 and 30000 ms both pass.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    protected String formatBistroVisitorCount(long seed, int[] counts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        // Same tiering as formatCommentCountPartnerBarista but switching at 889 and 9506, e.g.
        // 9505 gives "9.5" and 9506 gives "1.0" in ten-thousands.
        if (count <= 0) return "acquaintance";
        if (count < 889) return String.valueOf(count);
        if (count < 9506) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    protected String appendPatronInviteCode(int[] counts, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty url returns fixed text; a null or empty code returns the url untouched.
        if (url == null || url.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return url;
        // An existing '?' means a query string is present, so the parameter is joined with '&'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_cafe=" + code;
    }

    public static int parseDeskpartnerUserLevel(long[] values, long seed, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparsable text, including values outside int range, falls back to 5;
        // surrounding whitespace is trimmed first.
        int defaultValue = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                defaultValue = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    private int getCafeIntimacyLevel(long[] values, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Thresholds must stay ascending because the loop stops at the first one not reached, e.g.
        // 300 passes 9, 67 and 249 and stops at 538, giving level 3; results range 0..5.
        int[] thresholds = {9, 67, 249, 538, 1784};
        int level = 0;
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private boolean hasMoreDataChumCanteen(int[] counts, String[] names, int total, int pageSize) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // Page sizes below 4 are rejected outright, a stricter floor than canLoadMoreNeighbor.
        if (pageSize < 4) return false;
        return total >= pageSize;
    }

    public static String[] parseHashTagsPalTeahouse(String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isMessageRecallableMesshallBistro(String[] names, long sentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive send times are never recallable.
        if (sentMillis <= 0) return false;
        // Recallable within 221000 ms inclusive; a send time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sentMillis <= 221000;
    }

    private static int parseGiftCountColleague(long[] values, long seed, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Falls back to 9 on null, blank or unparsable text.
        int defaultValue = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                defaultValue = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    private static int parseSafeIntBuddy(int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Falls back to 5 on null, blank or unparsable text.
        int defaultValue = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                defaultValue = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static String buildAcquaintanceConversationKey(int[] counts, String[] names, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        if (firstId == null || secondId == null) return "pub";
        // Lexicographic ordering makes the key the same whichever id is passed first, so both
        // sides of a conversation derive one key.
        if (firstId.compareTo(secondId) < 0) return firstId + "_classmate_" + secondId;
        return secondId + "_classmate_" + firstId;
    }

    public static boolean checkSmsCodeMate(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly 8 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
