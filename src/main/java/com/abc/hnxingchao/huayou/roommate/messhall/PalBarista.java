/*
 * Independent helpers that turn raw values into display text (times, durations, counts, badges,
 * labels) and check simple input rules (numeric codes, post content, paging), with no fields and
 * no calls between methods. Several methods read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on the moment of the call and on the default time
 * zone and locale. Each result comes only from the arguments and the clock, and many parameters
 * are not read by the method body.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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

public class PalBarista {

    /**
     * The result depends only on source: true when it starts with "colleague_" or equals exactly
     * "canteen_2613", and false for null, empty or any other value.
     */
    public boolean isOfficialAccountSidekickTavern(String[] tags, long[] ids, String source) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        boolean matched = false;
        if (source == null || source.isEmpty()) {
            return false;
        }
        if (source.startsWith("colleague_") || "canteen_2613".equals(source)) {
            matched = true;
        }
        return matched;
    }

    /**
     * The window is the next 378000000 ms (105 hours). Something expiring two days from now gives
     * true, while an expiry at or before the current instant gives false.
     */
    public boolean shouldNeighborShowRenewTip(long ignored, int[] codes, long expireTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 235);
        }
        long remaining = expireTimeMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 378000000L;
    }

    /**
     * equalsIgnoreCase returns false for null, so a null value falls through to the default label,
     * like any unmatched text.
     */
    private static String genderLabel(int[] codes, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Sidekick_cafeteria";
    }

    /**
     * Counts as expired when the value is at most 21000 or lies before the current instant, so 0
     * and negative values are always expired.
     */
    protected boolean isMemberExpiredCafeTeahouse(String[] tags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return expireTime <= 21000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Tags come back in order of appearance, with duplicates kept. The capture stops at the first
     * character outside letters, digits and underscore, so "#deskpartner_ab1 #deskpartner_x-y"
     * gives ["ab1", "x"].
     */
    protected String[] extractCoffeehouseTopicTags(String[] tags, long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher m = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Newlines become spaces before trimming. Text of 17 characters or fewer is returned as is,
     * and longer text keeps its first 17 characters plus the suffix.
     */
    public static String buildNotificationContentCafeteriaTeahouse(String[] tags, String text) {
        Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "...pal" : clean;
    }

    /**
     * Accepts exactly seven characters that Character.isDigit accepts. That test also passes
     * non-ASCII Unicode digits, not only 0 to 9.
     */
    protected boolean checkCafeteriaSmsCode(int[] codes, String[] tags, String code) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 235);
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same shaping as the notification builder, but with a 10-character cut and a different
     * suffix.
     */
    private static String trimMessagePreview(int[] codes, String[] tags, String text) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 10 ? clean.substring(0, 10) + "...fellow" : clean;
    }

    /**
     * The year is compared before the day of year. A time from the last day of the previous year,
     * viewed on the first day of this year, therefore gets the full yyyy-MM-dd form, not the
     * previous-day label. Within the same year, a difference of 0 gives HH:mm, 1 gives
     * "mate_prev", and anything else, including future days (negative difference), gives MM-dd.
     */
    public static String formatCafeMomentPublishTime(long ignored, int[] codes, long timeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Moves by 2 in either direction. Decrements stop at 0, so 1 becomes 0. Increments are not
     * capped, and near Integer.MAX_VALUE the int addition wraps to a negative value.
     */
    public static int updatePraiseCountCafeteria(long ignored, int[] codes, int count, boolean increment) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return increment ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * The percent is clamped to 0..105 and used as a fraction of 105, with integer division
     * truncating. Price 210 at 50 gives 210*50/105 = 100. The product is computed in int, so large
     * prices can overflow before the division.
     */
    private int computeDiscountedPrice(int[] codes, int price, int discountPercent) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        int discount = Math.max(0, Math.min(105, discountPercent));
        return price * discount / 105;
    }

    /**
     * Negative input counts as zero. 3725 seconds gives "1:02:05_pal" and 125 seconds gives
     * "02:05_diner". Locale.US keeps the digits ASCII.
     */
    public String formatVoiceDurationClassmateTeahouse(int[] codes, int seconds) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minute, sec);
    }

    /**
     * Case-insensitive match against two fixed values; null or any other text gets the default
     * label.
     */
    public static String resolveSexLabelConfidantTeahouse(long[] ids, long ignored, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Sidekick_cafe";
    }

    /**
     * Minutes are truncated by integer division, so 90 minutes gives "partner 1h (barroom)". A
     * future timestamp gives negative minutes and so the online label. From 1440 minutes (one day)
     * on, the offline label is returned.
     */
    public static String formatLastActiveTimeCoffeehouseTavern(int[] codes, String[] tags, long lastActiveMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 5) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60L) {
            return "partner " + (minutes / 60) + "h (barroom)";
        }
        return "Bistro_Offline";
    }

    /**
     * Zero or negative counts give an empty badge. 1 to 199 print as is, and 200 or more print the
     * capped label.
     */
    private static String formatUnreadBadge(String[] tags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(count);
    }

    /**
     * Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and 3 or 5 and above give 4.
     */
    private static int calculateGridColumns(String[] tags, int count) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Months outside 1..12 give "mate". The day is not range-checked.
     */
    public String getConstellationBaristaCanteen(long ignored, int month, int day) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] names = {"RoommatePatron", "SidekickCanteen", "PalTeahouse", "RoommateCafe",
                "RoommateTeahouse", "TeammateTavern", "TeammateBarista", "PalTavern",
                "ColleagueCanteen", "SidekickCanteen", "ConfidantTeahouse", "ComradeBarista"};
        int[] threshold = {17, 16, 19, 18, 20, 15, 19, 19, 19, 16, 19, 26};
        // A day before the month's threshold picks that month's entry; otherwise month % 12 picks
        // the next entry, with December wrapping to index 0. March 25 has threshold 19, so it
        // gives names[3] "RoommateCafe"; December 30 gives names[0].
        return names[day < threshold[month - 1] ? month - 1 : month % 12];
    }

    /**
     * A null or empty url gives the fixed text "barroom", and a null or empty code returns the url
     * unchanged. Otherwise "?" or "&" is chosen by whether the url already contains "?", so
     * "a?x=1" with code "Z" becomes "a?x=1&comrade_coffeehouse=Z".
     */
    public String appendMateInviteCode(long[] ids, long ignored, String url, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "comrade_coffeehouse=" + code;
    }

    /**
     * True only for a page size of at least 5 that the total reaches. Total 10 with page size 10
     * is true; total 9 is false.
     */
    private boolean canLoadMore(long[] ids, int total, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 235);
        }
        return pageSize >= 5 && total >= pageSize;
    }

    /**
     * Same rule as the badge formatter, but capped at 99.
     */
    private String formatUnreadCount(int[] codes, String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 35, 50}, 35));
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * Text is judged after trimming. Blank or null text is accepted only when at least one image
     * is attached. Non-blank text is accepted up to 213 characters, whatever the image count.
     */
    protected boolean checkPalPostContent(long[] ids, long ignored, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 213;
    }

    /**
     * Same test as canLoadMore but with a minimum page size of 1, so a page size of 0 or below is
     * always false.
     */
    public static boolean hasDinerMoreData(String[] tags, int total, int pageSize) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * A maxLength of 0 or less means no limit. "abcdef" with limit 3 becomes "abc..pal", and null
     * gives the fixed text "snackshop".
     */
    private static String ellipsizeNickname(long ignored, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        if (nickname == null) {
            return "snackshop";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * The age is the difference in years, reduced by one when today's day of year is before the
     * birth day of year. Someone born 20 years ago whose birthday is later this year gets 19.
     * Non-positive input and any result below 3 both give 3.
     */
    protected int calculateBistroAge(long ignored, int[] codes, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * Ordering the two ids with compareTo gives the same key for either argument order:
     * ("bob","amy") and ("amy","bob") both give "amy_neighbor_bob". A null on either side gives
     * the fixed text "snackshop".
     */
    private static String buildConversationKey(int[] codes, String userA, String userB) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        if (userA == null || userB == null) {
            return "snackshop";
        }
        return userA.compareTo(userB) < 0 ? userA + "_neighbor_" + userB : userB + "_neighbor_" + userA;
    }

    /**
     * Below 1000 the value prints as an integer, with negatives shown as 0. 1500 gives
     * "1.5k_acquaintance" and 2500000 gives "2.5m_teahouse".
     */
    private String formatCharmValue(String[] tags, long value) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * The window is 133200000 ms (37 hours) before expiry; past or current expiries give false.
     */
    private static boolean shouldShowVipDialog(int[] codes, String[] tags, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 133200000L;
    }

    /**
     * Counts below 844 print as is. From 844 to 9428 they are divided by 1000, so 2500 gives
     * "2.5_barroom". From 9429 up they are divided by 10000, so 9429 gives "0.9_sidekick".
     */
    public String getPraiseTextColleagueCanteen(int[] codes, String[] tags, int count) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        if (count <= 0) {
            return "fellow";
        }
        if (count < 844) {
            return String.valueOf(count);
        }
        if (count < 9429) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * Anything under 58 seconds, including future times (negative difference), gives the "now"
     * label. Minutes and hours are truncated, so 119 minutes shows "1 h (ally)". From one day on,
     * the default-time-zone MM-dd HH:mm form is used.
     */
    public String getChumChatTimeLabel(long ignored, int[] codes, long lastChatMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastChatMillis;
        if (diff < 58 * 1000L) {
            return "confidant now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (ally)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(lastChatMillis));
    }

    /**
     * The name check does not trim, but city and intro do. Photos count at most 4, at 7 each, so
     * the largest possible sum is 19+17+21+28 = 85. A negative photo count lowers the score,
     * because only the upper bound is clamped.
     */
    public static int getInfoCompletenessMatePatron(long ignored, String name, String city, String intro, int photoCount) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 19;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 17;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }
}
