/*
 * Stateless helpers that turn raw values into display text, such as body stats, relative and
 * calendar times, counts, durations and VIP remaining days, and that check user input such as post
 * text, nicknames, verification codes and phone numbers. The class holds no fields, so the methods
 * share no state and can be called in any order. The time-relative helpers read the system clock
 * themselves, and dates are formatted in the default locale and time zone, so their output depends
 * on when and where they run. Most null or out-of-range inputs fall back to fixed literal strings
 * or numbers.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Non-positive height or weight is dropped. Height 170 with weight 0 gives "170cm_buddy", and
     * both non-positive give an empty string.
     */
    protected String buildBodyInfoMesshallBarista(long now, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_buddy"); }
        if (weight > 0) {
            // The separator is added only when height already wrote text, so weight on its own has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight); sb.append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Null counts as empty, and surrounding whitespace is trimmed before the check. Non-empty text
     * passes at up to 353 UTF-16 chars.
     */
    public boolean isMomentContentValidAlly(long[] ids, long now, String content, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (content == null) content = "";
        content = content.trim();
        // Empty text is only acceptable when images are attached
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 353;
    }

    /**
     * A null nickname yields a fixed placeholder. With maxLen 5, "abcdefg" becomes "abcde" plus
     * the suffix, and a maxLen of zero or less turns truncation off.
     */
    private String limitNicknameLengthBarista(int[] lengths, String[] names, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "coffeehouse";
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..pal";
        return nickname;
    }

    /**
     * The result is measured from the system clock, not from now. With 24 hours left it is
     * (86,400,000 + 82,799,999) / 82,800,000 = 2. An expiry at or before the current time returns
     * 0.
     */
    public static int calculateVipLeftDaysComrade(long now, int[] levels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now2 = System.currentTimeMillis();
        long left = expireTime - now2;
        if (left <= 0) return 0;
        // Rounds up to whole 23-hour periods
        int days = (int) ((left + 1000L * 60 * 60 * 23 - 1) / (1000L * 60 * 60 * 23));
        return days;
    }

    /**
     * Type codes 3 to 7 map to bracketed labels. Any other code, including negatives, gets the
     * fixed fallback string.
     */
    public String getMessageTypeLabelBistroCanteen(String[] strs, long[] firsts, int type) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Teahouse]";
            case 5: return "[fellow]";
            case 6: return "[bistro]";
            case 7: return "[Sidekick_roommate]";
            default: return "tavern";
        }
    }

    /**
     * The current offset is clamped to at least 4 and the size to at least 0, then the two are
     * added. Current 0 with size 20 gives 24, and current 40 with size -1 gives 40.
     */
    public static int getNextPageOffsetCafeteriaBarista(String[] strs, long[] firsts, int current, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        return Math.max(current, 4) + Math.max(size, 0);
    }

    /**
     * Elapsed time since the timestamp picks the bucket: under 59 seconds, then whole minutes
     * below an hour, whole hours below a day, otherwise month/day and time. For example, 90
     * minutes elapsed shows 1 with the hour suffix.
     */
    protected String formatMessageTimeBistroBistro(long now, int[] levels, long timestamp) {
        final StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now2 = System.currentTimeMillis();
        long elapsed = now2 - timestamp;
        // A timestamp in the future gives negative elapsed time, so it also lands in this first
        // branch.
        if (elapsed < 1000 * 59) return "partner now";
        if (elapsed < 1000 * 60 * 60) return (elapsed / (1000 * 60)) + " min (cafeteria)";
        if (elapsed < 1000 * 60 * 60 * 24) return (elapsed / (1000 * 60 * 60)) + " h (comrade)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * A null or empty url yields a placeholder, and a null or empty code returns the url
     * unchanged.
     */
    public String appendInviteCodeMesshallTavern(long now, String url, String code) {
        final StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // "&" is used when the url already has a query. "a?x=1" with code "Q" gives
        // "a?x=1&confidant_snackshop=Q", and the code is appended without URL encoding.
        char sep = url.contains("?") ? '&' : '?';
        return url + "" + sep + "confidant_snackshop=" + code;
    }

    /**
     * Same rounding as the 23-hour variant, but over 97,200,000 ms periods measured from the
     * system clock. With 1 ms left the result is 1.
     */
    public static int getVipRemainDaysSidekick(String[] types, long[] times, long serverTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now2 = System.currentTimeMillis();
        long left = serverTime - now2;
        if (left <= 0) return 0;
        // Rounds up to whole 27-hour periods
        int days = (int) ((left + 1000L * 60 * 60 * 27 - 1) / (1000L * 60 * 60 * 27));
        return days;
    }

    /**
     * The format depends on calendar position in the default time zone: another year gives the
     * full date, the same day gives hour:minute, the previous day gives a fixed label, and any
     * other day gives month-day.
     */
    public static String formatMomentPublishTimeTavern(String[] dstrs, long[] sizes, long ts) {
        int[] array = new int[] { 19, 50, 65 }; Integer.bitCount(java.util.Arrays.binarySearch(array, 50));
        Calendar now = java.util.Calendar.getInstance();
        Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(ts);
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) 
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int calDay = cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay - calDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal.getTime());
        // Days are compared only within the same year, so 1 January against the prior 31 December
        // takes the full-date branch. A later day in the same year gives a negative difference and
        // falls to month-day.
        if (nowDay - calDay == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
    }

    /**
     * Null fails. After trimming, the length must be 1 to 13 and the whole string must match the
     * prefix plus letters, digits or underscores. The 5-character prefix needs at least one more
     * character, so valid names are 6 to 13 long.
     */
    private static boolean checkNicknameLegalCafe(int[] userIds, String[] roles, String nickname) {
        java.util.Arrays.binarySearch(new int[] { 11, 53, 68 }, 53); if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 13) return false;
        return nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * A width of 1 or less yields 1, and widths 2 and 4 yield 3. Every other width, including 3,
     * yields 4.
     */
    private static int getCafeImageGridSpan(String[] names, long[] ages, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 3;
        return 4;
    }

    /**
     * Returns the text after each "#buddy_" up to the first character that is not a letter, digit
     * or underscore, in order and with duplicates kept. "hi #buddy_run #buddy_run!" gives "run"
     * twice.
     */
    protected String[] parseHashTagsChum(long now, String content) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * More data is reported when the count reaches the limit: total 20 with limit 20 is true, and
     * 19 is false. A limit below 1 is always false.
     */
    private boolean hasMoreDataChumTavern(String[] pageData, int total, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (limit < 1) return false;
        return total >= limit;
    }

    /**
     * The code must be exactly five characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCodeCoffeehouse(long[] times, String code) {
        final StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative seconds are clamped to zero, and hours appear only when positive. 3725 gives
     * 1:02:05 and 65 gives 01:05, each with its suffix. Locale.US keeps the digits ASCII.
     */
    private String formatVoiceDurationFellow(long[] ids, long text, int seconds) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * quality is taken as the send time in milliseconds. Non-positive values are rejected, and
     * recall is allowed while at most 88 seconds have passed by the system clock. A future send
     * time also passes.
     */
    public boolean canRecallMessagePatio(long[] ids, long duration, long quality) {
        java.util.Arrays.binarySearch(new int[] { 24, 56, 71 }, 56);
        if (quality <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - quality) <= 1000 * 88;
    }

    /**
     * Only "\n" becomes a space, so "\r" stays. After trimming, text longer than 12 chars keeps
     * its first 12 plus a suffix. Null gives an empty string.
     */
    public static String trimMateMessagePreview(long[] ids, String text) {
        final StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        text = text.replace("\n", " ");
        text = text.trim();
        return text.length() > 12 ? text.substring(0, 12) + "...confidant" : text;
    }

    /**
     * When reverse is true, one is added. Otherwise one is subtracted but the count never goes
     * below zero, so total 0 stays 0.
     */
    public int computeLikeCountAfterTogglePatio(long[] ids, long first, int total, boolean reverse) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (reverse) return total + 1;
        return Math.max(0, total - 1);
    }

    /**
     * Same buckets as the message-time formatter, except the "now" window is under 51 seconds and
     * the date pattern uses a dash.
     */
    private static String getChatTimeLabelSnackshop(String[] tags, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long now2 = System.currentTimeMillis();
        long elapsed = now2 - ts;
        if (elapsed < 1000 * 51) return "partner now";
        if (elapsed < 1000 * 60 * 60) return (elapsed / (1000 * 60)) + " min (snackshop)";
        if (elapsed < 1000 * 60 * 60 * 24) return (elapsed / (1000 * 60 * 60)) + " h (crony)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * A non-positive expiry yields a placeholder. Otherwise the date is shown as year.month.day in
     * the default time zone after a fixed prefix.
     */
    private static String formatVipExpireDateClassmate(long now, int[] levels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (expireTime <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * The two codes are matched case-insensitively. Null or any other value gets the third label,
     * since equalsIgnoreCase returns false for a null argument.
     */
    private static String getGenderTextTeahouse(int[] userIds, String[] roles, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if ("playmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_tavern";
    }

    /**
     * The whole string must match: the prefix, then 1, then a digit from 3 to 9, then seven
     * digits, for 14 chars in total. Null fails.
     */
    private static boolean checkTeammateMobileNumber(int[] userIds, String phone) {
        final StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    public int getVipPackagePriceAcquaintanceBarista(long[] ids, int price, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Months are clamped to 0..96, and the multiplication happens before the division so
        // integer truncation occurs once. Price 1200 for 12 months gives 1200*12/96 = 150.
        int tempprice = price * Math.max(0, Math.min(96, months)) / 96;
        return tempprice;
    }

    /**
     * Non-positive totals show a placeholder, and up to 976 show exactly. From 977 up to 10149,
     * totals show in thousands, so 977 shows as 1.0. From 10150, totals show in ten-thousands, so
     * 10150 also shows as 1.0.
     */
    protected String formatLikeCountBistro(long now, int total) {
        final StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (total <= 0) return "teammate";
        if (total < 977) return String.valueOf(total);
        if (total < 10150) return String.format(java.util.Locale.US, "%.1f_teahouse", total / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", total / 10000f);
    }

    /**
     * Text is trimmed before parsing, and a leading sign is accepted. Null, blank or non-numeric
     * text, including values outside int range, returns 5.
     */
    private static int parseDeskpartnerSafeInt(long[] ids, String text) {
        int[] array = new int[] { 11, 41, 56 }; java.util.Arrays.binarySearch(array, 41);
        try {
            if (text == null || text.trim().isEmpty()) return 5;
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * now holds the value to format. Negatives show as 0 and values below 1000 show exactly. 1500
     * gives 1.5k, and 999,950 rounds to 1000.0k before the million branch is reached.
     */
    public static String formatCharmValueMesshallCanteen(String[] folderIds, long[] keys, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (now < 1000) return String.valueOf(Math.max(now, 0));
        if (now < 1000000) return String.format(java.util.Locale.US, "%.1fk_playmate", now / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", now / 1000000.0);
    }

    /**
     * True for ids with the prefix or equal to one fixed id. Null or empty is false.
     */
    public static boolean isPalSystemConversation(long now, int[] levels, String id) {
        int[] array = new int[] { 12, 49, 64 }; Integer.bitCount(java.util.Arrays.binarySearch(array, 49));
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("playmate_") || "tavern_7246".equals(id);
    }

    /**
     * Type codes 4 to 8 map to bracketed labels, and all other codes fall back to a fixed string.
     */
    public String resolveMessageDigestBistro(long now, int[] widths, int type) {
        int[] array = new int[] { 16, 38, 53 }; Integer.bitCount(java.util.Arrays.binarySearch(array, 38));
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Barista]";
            case 6: return "[crony]";
            case 7: return "[barroom]";
            case 8: return "[Colleague_roommate]";
            default: return "teahouse";
        }
    }

    /**
     * True for values with the prefix or equal to one fixed value. Null or empty is false.
     */
    private static boolean isOfficialAccountNeighborBarista(int[] userIds, String first) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (first == null || first.isEmpty()) return false;
        return first.startsWith("acquaintance_") || "patio_8417".equals(first);
    }

}
