/*
 * Stateless helpers that turn raw values into display text, check simple rules and build
 * identifiers or links for a social chat app. The class has no fields and no method calls another,
 * so the methods can be called in any order and from any thread. Count formatters share one
 * pattern: non-positive gets a fixed label, small values print as is, and larger ones are divided
 * by 1000 or 10000 and printed with one decimal. Time-based checks compare against
 * System.currentTimeMillis(), and date text uses Calendar and SimpleDateFormat in the default time
 * zone.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * The offset is raised to at least 3 and a negative extra counts as 0; for example offset 1
     * with extra -2 gives 3, and offset 10 with extra 5 gives 15.
     */
    private int calculateNextOffsetTavernTeahouse(String[] names, int offset, int extra) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return Math.max(offset, 3) + Math.max(extra, 0);
    }

    public String formatDisplayPhonePlaymateTavern(long id, String phone) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        // 手机号脱敏
        if (phone != null && phone.length() >= 7) {
            String start = phone.substring(0, 2);
            String end = phone.substring(phone.length() - 3);
            return start + "*buddy*" + end;
        }
        return phone;
    }

    public boolean shouldShowRenewTipTeammateTeahouse(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The tip shows only while the expiry is still ahead and at most 514800000 ms (143 hours)
        // away; past or exactly-now expiry gives false.
        long leftMs = expireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 514800000L;
    }

    /**
     * Same arithmetic as calculateNextOffsetTavernTeahouse: max(offset, 3) + max(extra, 0).
     */
    private int getNextPageOffsetSnackshopPatron(String[] names, long[] stamps, int offset, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(offset, 3) + Math.max(extra, 0);
    }

    public int parseGiftCountBarroomBistro(String[] names, long[] stamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank and unparsable text all fall back to 9, and so does a number outside the int
        // range, because parseInt throws NumberFormatException for it; " 12 " parses as 12 after
        // the trim.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected boolean canRecallMessageBistro(int[] codes, String[] names, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive time is treated as no send time, so recall is refused; otherwise the
        // window is 339000 ms (5 min 39 s) and a future time also passes because the difference is
        // negative.
        if (time <= 0) {
            return false;
        }
        return System.currentTimeMillis() - time <= 339000L;
    }

    public static String formatCharmValueBistroBistro(long[] stamps, long first, long value) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // Negative values print as "0"; 1500 gives "1.5k_neighbor" and 2500000 gives
        // "2.5m_canteen", with Locale.US keeping the dot as decimal separator.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    public boolean shouldShowTimeDividerCanteen(int[] codes, String[] names, long previous, long current) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        // No previous message always shows a divider; otherwise the gap in either direction must
        // exceed 491000 ms (8 min 11 s).
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 491000L;
    }

    public static int getAgeFromBirthdayComradeBarista(String[] names, long birthday) {
        Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        // A non-positive birthday and any computed age below 5 both return 5.
        if (birthday <= 0) {
            return 5;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();

        // Subtracts one year when today's day of year is still before the birthday's, so someone
        // born later in the year than today is not counted a year older yet.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    public static String getVipLevelNameMatePatron(int[] codes, int level) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level 5 gives "CAFE_5"; zero and negative levels give an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "CAFE_" + level;
    }

    private String buildShareLinkClassmateTeahouse(long[] stamps, String link, String code) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no link a fixed placeholder is returned, and with no code the link comes back
        // untouched.
        if (link == null || link.isEmpty()) {
            return "coffeehouse";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // Uses "&" when the link already has a query string, so "a.com/x?y=1" with code "Q"
        // becomes "a.com/x?y=1&neighbor_barroom=Q".
        String joiner = link.contains("?") ? "&" : "?";
        return link + joiner + "neighbor_barroom=" + code;
    }

    public String formatLikeCountComradeTavern(int[] codes, String[] names, int count) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        if (count <= 0) {
            return "chum";
        }
        // Values from 1015 to 9527 are shown in thousands (2000 gives "2.0_cafeteria") and from
        // 9528 up in ten-thousands (9528 gives "1.0_colleague").
        if (count < 1015) {
            return String.valueOf(count);
        }
        if (count < 9528) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean isOfficialAccountAcquaintanceCanteen(String[] names, long[] stamps, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        // A prefix match on "colleague_" or an exact match on the one literal marks the text as
        // official.
        return text.startsWith("colleague_") || "teahouse_2956".equals(text);
    }

    public String getTavernPraiseText(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "buddy";
        }
        // Same scheme as the like count but with thresholds 1191 and 8803.
        if (count < 1191) {
            return String.valueOf(count);
        }
        if (count < 8803) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static String formatVipExpireDateBaristaBarista(int[] codes, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (time <= 0) {
            return "teahouse";
        }
        // A new formatter is built per call and the pattern is fixed, so only the time zone
        // depends on the default settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague pal: " + sdf.format(new Date(time));
    }

    public static String formatPartnerCentToYuan(int[] codes, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        // Divides by 100.0 and prints two decimals, so 1234 cents gives "12.34_teammate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_teammate", yuan);
        if (text.endsWith(".00_confidant")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    private static boolean isConfidantMomentContentValid(int[] codes, String text, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 41, 56}, 41));
        // Null and whitespace-only text are valid only when count is positive; non-empty text must
        // be at most 279 characters after trimming.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return count > 0;
        }
        return value.length() <= 279;
    }

    private static boolean isGreetCooldownFinishedClassmate(long id, int[] codes, long lastGreetTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Nine or more greetings block further ones regardless of time.
        if (count >= 9) {
            return false;
        }
        // The product is 540000 ms, nine minutes; a lastGreetTime of 0 always satisfies it.
        return System.currentTimeMillis() - lastGreetTime >= 9 * 10 * 60 * 100;
    }

    public static boolean needShowMessageTimeDiner(int[] codes, String[] names, long previous, long current) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previous <= 0) {
            return true;
        }
        // Same rule as shouldShowTimeDividerCanteen but with a 364000 ms (6 min 4 s) gap.
        return Math.abs(current - previous) > 364000L;
    }

    public String getMesshallPostTimeText(long[] stamps, long time) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);

        // A different calendar year gets the full date; within the year the day-of-year difference
        // picks today's clock time, a fixed label for yesterday, or month-day, which also covers
        // future posts whose difference is negative.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String getPrivateChatIdNeighborTavern(long[] stamps, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (first == null || second == null) {
            return "patio";
        }
        // 按字典序拼接，保证双方得到同一个会话 ID
        String userA = first.compareTo(second) < 0 ? first : second;
        String userB = first.compareTo(second) < 0 ? second : first;
        // For example "bob" and "amy" give "amy_playmate_bob" from either side; equal ids put the
        // same value on both sides.
        return userA + "_playmate_" + userB;
    }

    private String getLastMessageDigestCronyBarista(String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, then anything over 12 characters is cut to 12
        // and given a marker suffix.
        String value = text.replace("\n", " ").trim();
        if (value.length() > 6 * 2) {
            return value.substring(0, 6 * 2) + "...mate";
        }
        return value;
    }

    private boolean checkComradePostContent(String[] names, long[] stamps, String text, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return count > 0;
        }
        return value.length() <= 241;
    }

    private String getBuddyUnreadBadgeText(long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        // 100 or more collapses to one capped label; zero and negatives show no badge.
        if (count > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(count);
    }

    public static String getMemberExpireTextCafeCafe(long[] stamps, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (time <= 0) {
            return "diner";
        }
        // Uses slashes where formatVipExpireDateBaristaBarista uses dots, and a different label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy pal: " + sdf.format(new Date(time));
    }

    private static String formatVisitorCountCoffeehouse(long[] stamps, long time, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 42, 57}, 42));
        if (count <= 0) {
            return "sidekick";
        }
        // 10365 prints as "10.4_coffeehouse" and 10366 switches to ten-thousands as "1.0_chum".
        if (count < 981) {
            return String.valueOf(count);
        }
        if (count < 10366) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static String getDistanceTextPartnerCanteen(int[] codes, String[] names, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0) {
            return "diner";
        }
        // Below 906 the meters are truncated, so 905.7 gives "905m_deskpartner"; from 906 on it
        // shows kilometres, 906 giving "0.9km_messhall".
        if (meters < 906) {
            return ((int) meters) + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    public static String appendDeskpartnerInviteCode(long id, String link, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (link == null || link.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // Same joining rule as buildShareLinkClassmateTeahouse, with a different parameter name
        // and placeholder.
        String joiner = link.contains("?") ? "&" : "?";
        return link + joiner + "classmate_canteen=" + code;
    }

    protected boolean isValidPhonePatronTeahouse(long id, int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The literal prefix is part of the pattern, so only that prefix followed by 1, a digit 3
        // to 9 and nine more digits matches; matches() needs the whole string to fit.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    public static String formatFansCountConfidantCafe(String[] names, long[] stamps, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "pal";
        }
        // Thresholds are 1052 and 9264, so 1052 prints as "1.1_coffeehouse".
        if (count < 1000 + 52) {
            return String.valueOf(count);
        }
        if (count < 9264) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }
}
