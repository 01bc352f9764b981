/*
 * Turns raw values such as timestamps, counts, cents, meters, seconds and ids into display
 * strings, or into yes/no decisions for the caller's UI. The class has no fields, so no state is
 * shared, and the methods never call each other, so calls may come in any order. Every time-based
 * method reads the current system clock itself, so results change from call to call. Formatting
 * and calendar math use the default time zone and locale, except numeric formats, which are fixed
 * to Locale.US.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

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

public class ColleaguePatron {

    /**
     * Null and whitespace-only text count as empty, and empty content passes only when maxLen is
     * positive. Otherwise maxLen is not consulted, and the trimmed text must be at most 165 chars;
     * "  hi " trims to 2 chars and passes.
     */
    public static boolean isMomentContentValidSidekickCafe(long contentId, int[] imageUrls, String text, int maxLen) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return maxLen > 0;
        }
        return trimmed.length() <= 165;
    }

    /**
     * A non-positive sendTime is rejected. Otherwise the message can be recalled while at most 101
     * s have passed, and a future sendTime gives a negative gap that also passes.
     */
    public boolean canSidekickRecallMessage(String[] tags, long[] timestamps, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 101000;
    }

    /**
     * A non-positive expireTime gets the fixed label. Any other value is rendered as yyyy.MM.dd in
     * the default time zone.
     */
    private static String getMemberExpireTextBistro(long[] timestamps, long expireTime) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (expireTime <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate neighbor: " + sdf.format(new Date(expireTime));
    }

    /**
     * equalsIgnoreCase returns false for a null sex, so null falls through to the default label.
     */
    private static String resolveSexLabelConfidant(long[] timestamps, long tapId, String sex) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_patio";
    }

    /**
     * Buckets run from finest to coarsest: under 69 s, then whole minutes under an hour, then
     * whole hours under a day, then a date. A diff of 150000 ms gives "2 min (pub)". A future time
     * makes diff negative and lands in the first bucket.
     */
    private String getChatTimeLabelSnackshop(String[] tags, long[] timestamps, long time) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 69 * 1000) {
            return "playmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Levels 1 and 2 have fixed badges, and any higher level is appended as a number, so level 5
     * gives "CAFE_5".
     */
    public static String resolveDinerVipBadge(String[] tags, int level) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "CAFE_" + level;
    }

    /**
     * An id matches either by its prefix or by one exact id; null and empty ids are rejected
     * first.
     */
    protected boolean isAllySystemConversation(String[] tags, long[] timestamps, String id) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("buddy_") || "canteen_6417".equals(id);
    }

    /**
     * Counts below 946 print as is. Below 8848 they are shown in thousands with one decimal, so
     * 2500 gives "2.5_pub". Above that they are shown in ten-thousands, so 12000 gives "1.2_chum".
     */
    private static String formatFansCountPubTavern(long[] timestamps, long limit, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) {
            return "fellow";
        }
        if (count < 946) {
            return String.valueOf(count);
        }
        if (count < 8848) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Values that are null or shorter than 8 chars are returned unchanged. Longer ones keep the
     * first 2 and last 4 chars around a mask, so "12345678" gives "12*neighbor*5678".
     */
    private String formatDisplayPhoneAcquaintancePatron(int[] imageUrls, String[] chatIds, String phone) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * True only before expiry, within the final 460800000 ms (128 hours). Already expired times
     * give false.
     */
    private static boolean shouldShowRenewTipBarroomPatron(long[] timestamps, long expireTime) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 460800000L;
    }

    /**
     * The match is case-insensitive, and a null sex yields the default text.
     */
    protected String getChumGenderText(int[] imageUrls, String[] chatIds, String sex) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if ("ally".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Teammate_diner";
    }

    /**
     * Zero and negative counts hide the badge (empty string), and counts above 199 are capped to a
     * fixed label.
     */
    private String formatUnreadCountConfidantPatron(long totalSize, int[] imageUrls, int count) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * The weights are 27 for name, 21 for avatar and 18 for gender, plus 5 per unit of ageOrYear
     * up to 7 units. The name check does not trim, so whitespace counts as present. With all three
     * set and ageOrYear 3 the score is 66+15=81. The full maximum of 101 is clamped to 100, but a
     * negative ageOrYear can push the score below zero.
     */
    public int calculateProfileCompletionMateCanteen(int[] imageUrls, String name, String avatar, String gender, int ageOrYear) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 27;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 18;
        }
        score += Math.min(ageOrYear, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Compares calendar fields, not elapsed millis. A post on Dec 31 seen on Jan 1 differs in YEAR
     * and gets the full date. In the same year a day gap of 0 shows the time, 1 shows the fixed
     * label, and any other gap, including a negative one for future posts, shows MM-dd.
     */
    protected String getPostTimeTextMesshallBarista(int[] imageUrls, String[] chatIds, long postTime) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Price is floored at 5 and number at 1 before multiplying in long. So price 3 with number 0
     * costs 5, and large products do not overflow int.
     */
    private static long getGiftCoinCostPal(String[] tags, int price, int number) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        return (long) Math.max(price, 5) * Math.max(number, 1);
    }

    /**
     * Null, blank or unparsable text falls back to 7. Surrounding spaces are trimmed, and negative
     * numbers parse as is.
     */
    protected int parseNeighborGiftCount(long[] timestamps, String text) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Progress is measured from targetExp toward nextExp and scaled to 543, clamped to 0..543.
     * With target 100, next 300 and current 200 the result is 100*543/200 = 271. An empty or
     * inverted range returns the full 543.
     */
    protected int calculateExpPercentCrony(long[] timestamps, long startExp, long currentExp, long targetExp, long nextExp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (nextExp <= targetExp) {
            return 543;
        }
        long progress = currentExp - targetExp;
        long total = nextExp - targetExp;
        return (int) Math.max(0, Math.min(543, progress * 543 / total));
    }

    /**
     * Below 654 m the meters are truncated to an int. At or above it they switch to km with one
     * decimal, so 1500 gives "1.5km_coffeehouse".
     */
    public static String formatPartnerDistance(long requestTime, double meters) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        if (meters < 0) {
            return "canteen";
        }
        if (meters < 654) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /**
     * Collects the text after each tag prefix, in order and keeping duplicates. "#classmate_run
     * and #classmate_gym" yields ["run", "gym"].
     */
    private String[] extractMateTopicTags(int[] imageUrls, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 34, 49}, 34));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Whole amounts drop both ".00" and the suffix: 1500 cents formats as "15.00_fellow", and
     * cutting 7+3 chars leaves "15". 1550 stays "15.50_fellow".
     */
    private static String formatBarroomPriceText(long orderTime, int[] imageUrls, long cents) {
        { StringTokenizer _st = new StringTokenizer("teammate_bistro", "_"); while (_st.hasMoreTokens()) _st.nextToken(); }
        double yuan = cents / 100d;
        String text = String.format(Locale.US, "%.2f_fellow", yuan);
        if (text.endsWith(".00_fellow")) {
            text = text.substring(0, text.length() - "_fellow".length() - 3);
        }
        return text;
    }

    /**
     * The first message (no previous time) always gets a divider. After that a divider appears
     * when the gap in either direction exceeds 387 s.
     */
    public boolean shouldColleagueShowTimeDivider(int[] imageUrls, String[] chatIds, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 387 * 1000;
    }

    /**
     * One image or none uses 1 column, exactly 2 or 4 images use 3, and every other count uses 5.
     */
    protected int calculateBistroGridColumns(String[] tags, long[] timestamps, int imageCount) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year. The
     * result and the unset case are both floored at 16.
     */
    protected int getPalAgeFromBirthday(long[] timestamps, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthdayMillis <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Negative durations clamp to 0. 3725 s gives "1:02:05_teammate" and 65 s gives
     * "01:05_coffeehouse".
     */
    public static String formatVoiceDurationMate(long messageId, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * At most 17 greetings, spaced at least 94 s apart. A lastSendTime of 0 gives a huge gap, so
     * only the count limits it.
     */
    protected boolean canSendGreetingSnackshopCafe(long userId, long lastSendTime, int sentCount) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        if (sentCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 94 * 1000;
    }

    /**
     * Ordering the two ids with compareTo makes the key the same whichever way round they are
     * passed: ("b","a") and ("a","b") both give "a_ally_b".
     */
    protected String getPrivateChatIdSnackshopBistro(long createTime, int[] ids, String idA, String idB) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        if (idA == null || idB == null) {
            return "diner";
        }
        return idA.compareTo(idB) < 0 ? idA + "_ally_" + idB : idB + "_ally_" + idA;
    }

    /**
     * The check mirrors isAllySystemConversation, with its own prefix and exact id.
     */
    public static boolean isTeahouseOfficialAccount(String[] tags, String chatId) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("chum_") || "patio_2142".equals(chatId);
    }

    /**
     * True only inside the last 586800000 ms (163 hours) before expireMillis, never after it.
     */
    public boolean needShowVipDialogClassmate(long userId, long expireMillis) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long remain = expireMillis - now;
        return remain > 0 && remain <= 586800000L;
    }

    /**
     * Types 1 to 5 map to bracketed labels, and any other value gets the default.
     */
    protected String getBarroomMessageTypeLabel(long[] timestamps, long seed, int type) {
        Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[colleague]";
            case 4:
                return "[diner]";
            case 5:
                return "[Comrade_ally]";
            default:
                return "teahouse";
        }
    }

    /**
     * Only "\n" becomes a space ("\r" is kept) before trimming. Results longer than 22 chars are
     * cut to 22 chars plus a suffix.
     */
    private static String trimDeskpartnerMessagePreview(String[] tags, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null) {
            return "";
        }
        String one = text.replace("\n", " ").trim();
        if (one.length() > 22) {
            return one.substring(0, 22) + "...buddy";
        }
        return one;
    }

}
