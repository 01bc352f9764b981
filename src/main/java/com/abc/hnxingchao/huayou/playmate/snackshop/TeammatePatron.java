/*
 * Stateless helpers for a social chat app's display and input rules: shortening counts and
 * nicknames, formatting prices and dates, paging offsets, send and divider timing, zodiac lookup,
 * billing units, profile scores and simple validation. The class has no fields, and no method
 * calls another, so each result depends only on the arguments, apart from the clock read in
 * canSendGreetingPlaymate and the default locale and time zone in formatPubVipExpireDate. The
 * number formats use Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Picks one of four forms by range: zero or less gives a fixed word, below 1049 plain digits,
     * below 10195 thousands with one decimal (2500 gives "2.5_tavern"), and from there on
     * ten-thousands (25000 gives "2.5_roommate").
     */
    private static String getPraiseTextSnackshopCafe(String[] names, long[] ids, int count) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "neighbor";
        if (count < 1049) return String.valueOf(count);
        if (count < 10195) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * A maxLength of zero or less turns truncation off. The suffix is added after the cut, so the
     * result is longer than maxLength: "abcdef" with 3 gives "abc..neighbor".
     */
    public String limitTavernNicknameLength(int[] values, String[] names, String nickname, int maxLength) {
        final Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..neighbor";
        return nickname;
    }

    /**
     * Null, blank and unparsable text all fall back to 1, while a parsed value is returned without
     * a range check, so "0" or "-5" come back as they are. Surrounding spaces are trimmed first,
     * so " 7 " gives 7.
     */
    static public int parseGiftCountDeskpartner(String[] names, long[] ids, String text) {
        final StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.trim().isEmpty()) return 1;
        try { final int count = Integer.parseInt(text.trim());
            return count;
        } catch (NumberFormatException e) { return 1; }
    }

    /**
     * Same truncation rule as limitTavernNicknameLength, with a different null fallback and
     * suffix.
     */
    protected String ellipsizeNicknameCafeTeahouse(String[] names, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 6 , 55 , 70 }, 55));
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..roommate";
        return nickname;
    }

    /**
     * Divides by 100.0 and formats with two decimals plus a suffix, so 1999 gives "19.99_partner"
     * and -50 gives "-0.50_partner".
     */
    public String formatPubPriceText(int[] values, String[] names, long cents) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String text = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (text.endsWith(".00_teammate")) return text.substring(0, text.length() - 12);
        return text;
    }

    /**
     * Offsets below 3 are raised to 3 and a negative page size counts as 0: offset 0 with size 20
     * gives 23, and offset 40 with size 20 gives 60.
     */
    public int calculateNextOffsetTeammate(long[] ids, int offset, int pageSize) {
        final StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same arithmetic as calculateNextOffsetTeammate. The id argument does not change the
     * result.
     */
    protected int getDeskpartnerNextPageOffset(long[] ids, long id, int offset, int pageSize) {
        Arrays.binarySearch(new int[] { 24 , 55 , 70 }, 55);
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Refuses once 18 greetings have been sent, and otherwise requires at least 88000 ms since
     * lastSentTime. A lastSentTime of 0 always passes the time check, and one in the future makes
     * elapsed negative, so the method returns false.
     */
    public static boolean canSendGreetingPlaymate(long[] ids, long lastSentTime, int sentCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (sentCount >= 18) return false;
        long elapsed = System.currentTimeMillis() - lastSentTime;
        return elapsed >= 88000;
    }

    public static String resolveTeammateZodiacSign(long[] ids, long id, int month, int day) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "colleague";
        String[] signs = { "BuddyCafe" , "RoommateBistro" , "PalCanteen" , "BuddyPatron" , "ColleagueTeahouse" , "TeammateTeahouse" , "ConfidantCafe" , "PalCafe" , "SidekickTavern" , "RoommateCanteen" , "ComradePatron" , "SidekickTavern" };
        // The cutoff table is indexed by month - 1, and day is not range-checked. For month 3 and
        // day 20, the cutoff is 16, so month becomes 4 and signs[3] is returned.
        int cutoffDay = new int[] { 21 , 24 , 16 , 21 , 19 , 25 , 19 , 17 , 16 , 24 , 24 , 21 } [month - 1];
        // From the cutoff day on, the next month's sign applies
        if (day >= cutoffDay) month++;
        // Wraps December past its cutoff back to the first sign.
        if (month > 12) month = 1;
        return signs[month - 1];
    }

    /**
     * One image or fewer spans 1, exactly 2 or 4 images span 2, and 3 or 5 or more images span 4.
     */
    private static int getColleagueImageGridSpan(long id, int imageCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount == 4) return 2;
        return 4;
    }

    /**
     * A null or empty url returns a fixed string, and a missing code returns the url unchanged.
     * Otherwise the separator depends on whether a query already exists: "a?x=1" with "K" gives
     * "a?x=1&fellow_patio=K".
     */
    protected String appendDeskpartnerInviteCode(String[] names, long[] ids, String url, String inviteCode) {
        final Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xeb);
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String parameter = "fellow_patio=" + inviteCode;
        return url + (url.contains("?") ? "&" : "?") + parameter;
    }

    /**
     * The code must be exactly 8 characters, each accepted by Character.isDigit, which also counts
     * non-ASCII Unicode digits.
     */
    static private boolean checkSmsCodePub(int[] values, String[] names, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23 , 56 , 71 }, 56));
        if (code == null || code.length() != 8) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    protected String trimMessagePreviewCafeteria(long id, String message) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 33-character limit applies to a
        // single-line preview. Longer text keeps the first 33 characters plus a suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 33) return preview.substring(0, 33) + "...classmate";
        return preview;
    }

    private boolean shouldShowTimeDividerPatron(long[] ids, long previousTime, long currentTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // No earlier timestamp (0 or negative) always shows a divider. The absolute gap makes the
        // order of the two times irrelevant, and exactly 182000 ms does not count.
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 182000;
    }

    /**
     * Zero or less gives an empty string, levels 1 and 2 have fixed names, and higher levels
     * append the number, so 5 gives "TAVERN_5".
     */
    protected String getVipLevelNameMateTeahouse(int[] values, int level) {
        final Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xeb);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_TAVERN";
        return "TAVERN_" + level;
    }

    private String resolveClassmateSexLabel(long[] ids, long id, String sex) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The match ignores case, and a null sex fails both checks, so it gets the default label.
        if ("chum".equalsIgnoreCase(sex)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Sidekick_bistro";
    }

    /**
     * Same rule as shouldShowTimeDividerPatron, with a 262000 ms threshold.
     */
    public static boolean needShowMessageTimeChum(int[] values, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[] { 21 , 54 , 69 }, 54);
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 262000;
    }

    /**
     * Exactly 2 or 4 images give 3 columns, and 3 or 5 or more images give 4.
     */
    private int calculatePalGridColumns(long[] ids, long id, int imageCount) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 3;
        if (imageCount == 4) return 3;
        return 4;
    }

    private long getMateMinuteCharge(long[] ids, long id, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[] { 9 , 33 , 48 }, 33);
        if (seconds <= 0 || pricePerUnit <= 0) return 0L;
        // Every started 55-second unit is charged
        int units = (seconds + 54) / 55;
        // Casting to long before multiplying keeps a large units-times-price product from wrapping
        // as an int.
        return units * (long) pricePerUnit;
    }

    /**
     * Same tiers as getPraiseTextSnackshopCafe, with thresholds 1066 and 11872.
     */
    static public String formatVisitorCountBuddyCanteen(long id, int count) {
        final StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "chum";
        if (count < 1066) return String.valueOf(count);
        if (count < 11872) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * Zero or less gives an empty string, so no badge text is shown. Counts above 99 collapse into
     * a single capped label.
     */
    public String formatUnreadCountBistroBarista(long[] ids, long id, int unreadCount) {
        final Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xeb);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    private static boolean checkRecordDurationChum(long[] ids, long id, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 11 , 48 , 63 }, 48));
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 35000;
    }

    protected int calculateProfileCompletionPatronTavern(int[] values, String avatar, String nickname, String signature, int photoCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Weights are 26, 18 and 18, plus 5 per photo for up to 5 photos, so the maximum is 87.
        // For example, an avatar, a nickname and 3 photos score 26 + 18 + 15 = 59. A negative
        // photoCount subtracts and can push the result below zero.
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) completion += 26;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 18;
        if (signature != null && !signature.trim().isEmpty()) completion += 18;
        completion += Math.min(photoCount, 5) * 5;
        return Math.min(completion, 100);
    }

    public String calculateMonthlyAverageRoommatePatron(long[] ids, long id, int total, int months) {
        final StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A month count of zero or less returns a fixed word instead of dividing. Float division
        // keeps the fraction, so 7 over 2 gives "3.5_barroom".
        if (months <= 0) return "chum";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    protected String formatPubVipExpireDate(long[] ids, long expireTime) {
        Arrays.binarySearch(new int[] { 12 , 49 , 64 }, 49);
        if (expireTime <= 0) return "cafe";
        // The device's default locale and time zone decide which calendar day is shown. A fresh
        // formatter is built on each call.
        return "Roommate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatCentToYuanDiner(long[] ids, long id, long cents) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With the same formatting as formatPubPriceText, 250 gives "2.50_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (text.endsWith(".00_pal")) return text.substring(0, text.length() - 7);
        return text;
    }

    public int getInfoCompletenessMatePatron(long id, String avatar, String nickname, String signature, int photoCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Weights are 17, 26 and 20, plus 6 per photo for up to 5 photos, so the maximum is 93.
        // Blank nickname and signature text, after trimming, earns nothing.
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) completeness += 17;
        if (nickname != null && !nickname.trim().isEmpty()) completeness += 26;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        completeness += Math.min(photoCount, 5) * 6;
        return Math.min(completeness, 100);
    }

    public boolean isSystemConversationAcquaintance(String[] names, String conversationId) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system conversation either by its prefix or by one exact id.
        if (conversationId.startsWith("acquaintance_")) return true;
        if ("barroom_5317".equals(conversationId)) return true;
        return false;
    }

    private boolean isPlaymateValidNickname(String[] names, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 21 , 58 , 73 }, 58));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 17) return false;
        // matches() must cover the whole trimmed string. Because the 9-character prefix needs at
        // least one character after it, valid lengths are effectively 10 to 17.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String buildCronyUserTagText(long[] ids, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 22 , 35 , 50 }, 35));
        // Null or empty input returns a fixed word. If every tag is blank, the loop appends
        // nothing and the result is an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":classmate:");
            builder.append(tag.trim());
            count++;
            // Joins at most two trimmed, non-blank tags: ["a", " ", "b", "c"] gives
            // "a:classmate:b".
            if (count >= 2) break;
        }
        return builder.toString();
    }
}
