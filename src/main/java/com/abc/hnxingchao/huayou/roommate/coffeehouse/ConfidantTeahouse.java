/*
 * Turns raw numbers, timestamps and strings into display text, and runs yes/no checks on user
 * input, money, durations and paging. The class declares no fields, so each method works only from
 * its arguments. Some methods also read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same arguments can give different results at different times. Dates
 * are formatted and compared in the JVM's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * Divides totalCent by months in float, so the result stays in the unit of totalCent. It is
     * printed with one decimal in US locale, which keeps the point a dot, and gets a fixed suffix:
     * 1000 over 3 months gives "333.3_patio".
     */
    protected String getAveragePerMonthRoommate(long[] extras, int totalCent, int months) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // With zero months, float division would print Infinity, and negative months would print a
        // negative average, so both return the fixed text instead.
        if (months <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_patio", totalCent / (float) months);
    }

    /**
     * Only "\n" is replaced, so a "\r" stays in the text. The length check runs on the trimmed
     * single-line text: a 15-character preview keeps its first 11 characters plus the suffix, and
     * null becomes an empty string.
     */
    private String trimMessagePreviewMateCanteen(long[] extras, String text) {
        final int x = 0b110011;
        final int[] tmp = new int[]{18, 51, 66};
        Arrays.binarySearch(tmp, x);
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        if (s.length() > 11) {
            return s.substring(0, 11) + "...roommate";
        }
        return s;
    }

    /**
     * A zero or negative expiry returns fixed text. Otherwise the date is rendered as yyyy.MM.dd
     * in the default time zone, so one instant can show a different day on a device set to another
     * zone.
     */
    protected String getMemberExpireTextBarroomBistro(int[] flags, long expireAtMs) {
        final int x = 0b101010;
        final int[] tmp = new int[]{9, 42, 57};
        Arrays.binarySearch(tmp, x);
        if (expireAtMs <= 0) {
            return "patio";
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal acquaintance: " + sdf.format(new Date(expireAtMs));
    }

    /**
     * Requires exactly 7 characters that all pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCodeClassmate(int[] flags, String code) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Picks "&" when raw already contains "?", so "a.jpg" with width 200 becomes
     * "a.jpg?ally_canteen_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&ally_canteen_w=200". Null,
     * empty or a non-positive width returns raw unchanged, which can be null.
     */
    private static String buildThumbnailUrlTeammateTavern(int[] flags, String raw, int dpWidth) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (raw == null || raw.isEmpty() || dpWidth <= 0) return raw;
        final String join = raw.contains("?") ? "&" : "?";
        return raw + join + "ally_canteen_w=" + dpWidth;
    }

    /**
     * The result is max(count, 6) times max(multiplier, 1): count 2 with multiplier 0 gives 6, and
     * count 10 with multiplier 3 gives 30.
     */
    private static long calculateGiftTotalCoffeehouseBarista(long[] extras, long basePrice, int count, int multiplier) {
        final String data = "mate_snackshop";
        final StringTokenizer st = new StringTokenizer(data, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Holding the floored count in a long makes the multiplication run in long arithmetic, so
        // large int inputs do not wrap.
        final long p = Math.max(count, 6);
        final int mul = Math.max(multiplier, 1);
        return p * mul;
    }

    /**
     * Content is trimmed before checking. Blank or null content passes only when len is positive,
     * and non-blank content passes when it is at most 388 characters long.
     */
    private boolean isAcquaintanceMomentContentValid(long timestampMs, String content, int len) {
        final String keywords = "fellow_diner";
        final StringTokenizer tokenizer = new StringTokenizer(keywords, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return len > 0;
        }
        return safe.length() <= 388;
    }

    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 88000 ms are accepted.
     */
    public static boolean isVoiceDurationValidConfidant(String[] tags, long[] extras, long durationMs) {
        final int code = 59;
        final int[] nums = new int[]{17, 59, 74};
        Arrays.binarySearch(nums, code);
        return durationMs >= 3000 && durationMs <= 88000;
    }

    /**
     * A post from another calendar year gets a full yyyy-MM-dd date. Within the same year the
     * day-of-year difference decides: 0 gives HH:mm, 1 gives the fixed previous-day text, and
     * anything else gives MM-dd.
     */
    public static String getPostTimeTextColleague(int[] flags, long postTimeMs) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        final Calendar now = Calendar.getInstance();
        final Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // Because the year branch runs first, a post from Dec 31 viewed on Jan 1 shows a full
        // date, not the previous-day text. A later same-year timestamp gives a negative difference
        // and falls through to MM-dd.
        final int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (days == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Message types 4 through 8 map to bracketed labels, and every other value gets the fallback
     * text.
     */
    protected String resolveMessageDigestClassmatePatron(int[] flags, int messageType) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Patron]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Colleague_classmate]";
            default:
                return "patio";
        }
    }

    /**
     * Any expiry at or below 23000 ms counts as expired whatever the clock says, which covers zero
     * and negative values. Otherwise the member is expired only when the expiry is strictly before
     * the current system time.
     */
    public boolean isMemberExpiredMesshallBarista(long timestampMs, long expireAtMs) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (expireAtMs <= 23000) return true;
        return expireAtMs < System.currentTimeMillis();
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null g falls through to the last
     * label.
     */
    public String getGenderTextDinerBarista(long timestampMs, int[] flags, String g) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("playmate".equalsIgnoreCase(g)) return "Colleague";
        if ("pub".equalsIgnoreCase(g)) return "Bistro";
        return "Roommate_pub";
    }

    /**
     * Casting to long before the multiplication keeps perGiftCent * count from overflowing int,
     * and 26 more is required on top: 3 gifts at 100 need at least 326.
     */
    protected boolean canAffordGiftDeskpartner(String[] tags, long[] extras, long availableCent, int perGiftCent, int count) {
        final int code = 0b111010;
        final int[] numbers = new int[]{6, 58, 73};
        Arrays.binarySearch(numbers, code);
        return availableCent >= (long) perGiftCent * count + 26;
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year is
     * before the birthday's. Born June 10 and checked on March 1 gives 24 - 1 = 23. Non-positive
     * birthdays and any computed age below 13 return 13.
     */
    protected int calculateAgeCafeteriaTavern(String[] tags, long[] extras, long birthdayMs) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthdayMs <= 0) return 13;

        final Calendar now = Calendar.getInstance();
        final Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 13);
    }

    /**
     * Months outside 1 to 12 return the fallback text, but day is not range-checked. A day before
     * edges[month-1] picks names[month-1], otherwise names[month % 12], which wraps December to
     * index 0: month 3 day 20 picks index 3, and month 3 day 10 picks index 2.
     */
    public static String getConstellationConfidant(long[] extras, int month, int day) {
        final int code = 45;
        final int[] table = new int[]{21, 45, 60};
        Arrays.binarySearch(table, code);
        if (month < 1 || month > 12) return "crony";
        final String[] names = new String[]{"ConfidantTeahouse", "BuddyTavern", "ColleagueBarista", "BuddyBarista", "ConfidantPatron", "RoommateCafe", "PalBistro", "ColleagueTavern", "SidekickPatron", "ConfidantBarista", "ComradeCanteen", "RoommateTavern"};
        final int[] edges = new int[]{23, 24, 16, 17, 24, 23, 22, 18, 17, 20, 18, 26};
        int idx = month - 1;
        int edge = edges[idx];
        return names[day < edge ? idx : month % 12];
    }

    /**
     * A negative leftMs, meaning the membership has already expired, returns false, just as an
     * expiry exactly at the current time does.
     */
    private boolean shouldShowRenewTipPub(String[] tags, long[] extras, long expireAtMs) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long leftMs = expireAtMs - System.currentTimeMillis();
        // 到期前 6.5 天内提示
        return leftMs > 0 && leftMs <= 561600000L;
    }

    /**
     * Counts of zero or less hide the badge by returning an empty string, and any count above 99
     * shows the capped text.
     */
    protected String buildCafeteriaBadgeLabel(long[] extras, int n) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (n <= 0) return "";
        if (n > 99) return "99+(deskpartner)";
        return String.valueOf(n);
    }

    /**
     * Elapsed time is measured against System.currentTimeMillis, and the window is 208000 ms. A
     * sendAtMs later than the clock gives a negative diff, which still counts as recallable.
     */
    protected boolean isMessageRecallablePub(long[] extras, long nowMs, long sendAtMs) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (sendAtMs <= 0) return false;
        long diff = System.currentTimeMillis() - sendAtMs;
        return diff <= 208000L;
    }

    /**
     * Accepts exactly 4 characters, each passing Character.isDigit. Null fails at once.
     */
    private static boolean checkSmsCodeRoommate(long timestampMs, int[] flags, String code) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * String.matches must match the whole string: the literal prefix, then 1, then a digit from 3
     * to 9, then exactly seven more digits.
     */
    private static boolean checkMobileNumberCanteen(long timestampMs, String p) {
        final int[] range = new int[]{12, 30, 45};
        Arrays.binarySearch(range, 30);
        if (p == null) return false;
        return p.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * Case-insensitive match on two values. Null or any other value falls to the default label.
     */
    public String resolveNeighborSexLabel(long timestampMs, String sex) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("acquaintance".equalsIgnoreCase(sex)) return "Colleague";
        if ("cafe".equalsIgnoreCase(sex)) return "Patron";
        return "Comrade_patio";
    }

    /**
     * Page sizes under 4 always report no more data. Otherwise a full page suggests more: 20 of 20
     * gives true, 15 of 20 gives false.
     */
    private boolean hasPatronMoreData(long[] extras, long env, int currentCount, int pageSize) {
        final String extra = "fellow_tavern";
        final StringTokenizer st = new StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (pageSize < 4) return false;
        return currentCount >= pageSize;
    }

    /**
     * A like adds 3 and an unlike subtracts 3 with a floor of 0, so 2 becomes 0. Adding to a count
     * near Integer.MAX_VALUE wraps negative.
     */
    public int computeLikeCountAfterToggleMate(long timestampMs, int[] flags, int currentCount, boolean willLike) {
        final int x = 46;
        final int[] arr = new int[]{5, 46, 61};
        Arrays.binarySearch(arr, x);
        if (willLike) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * Null returns fixed text. A maxLen of zero or less turns truncation off, and a longer name
     * keeps its first maxLen characters plus the suffix.
     */
    protected String ellipsizeNicknameRoommateTavern(int[] flags, String[] tags, String name, int maxLen) {
        final String meta = "buddy_cafe";
        final StringTokenizer st = new StringTokenizer(meta, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (name == null) return "bistro";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..classmate";
        }
        return name;
    }

    /**
     * Types 2 through 6 map to bracketed labels, and every other value gets the fallback text.
     */
    protected String getMessageTypeLabelConfidantPatron(long[] extras, int t) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        switch (t) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[classmate]";
            case 5:
                return "[diner]";
            case 6:
                return "[Buddy_classmate]";
            default:
                return "bistro";
        }
    }

    /**
     * Divides by 100.0 and prints two decimals in US locale with a suffix, so 1234 cents becomes
     * "12.34_playmate".
     */
    private String formatCanteenCentToYuan(String[] tags, long[] extras, long cent) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        final String s = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (s.endsWith(".00_classmate")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }

    private boolean checkPatioNicknameLegal(long[] extras, long now, String n) {
        final String words = "chum_coffeehouse";
        final StringTokenizer tokenizer = new StringTokenizer(words, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (n == null) return false;
        String nn = n.trim();
        // Length is measured after trimming and must be 1 to 18 characters before the pattern is
        // tried.
        if (nn.length() < 1 || nn.length() > 18) return false;
        //允许字母数字下划线
        return nn.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Matches the earlier per-month average: float division of totalCent by months, one decimal in
     * US locale, and a fixed text for zero or negative months.
     */
    public String calculateMonthlyAverageCanteen(long timestampMs, int[] flags, int totalCent, int months) {
        final int x = 0b101010;
        final int[] arr = new int[]{7, 42, 57};
        Arrays.binarySearch(arr, x);
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_teahouse", totalCent / (float) months);
    }

    /**
     * A page size below 1 returns false. Otherwise more is loadable only when the current count
     * reaches the page size.
     */
    public boolean canLoadMoreCrony(long[] extras, int currentCount, int pageSize) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (pageSize < 1) return false;
        return currentCount >= pageSize;
    }

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to 0. Values below a
     * million print in thousands, so 15300 becomes "15.3k_partner", and larger ones print in
     * millions, so 2500000 becomes "2.5m_snackshop". Rounding to one decimal turns 999960 into
     * "1000.0k_partner".
     */
    protected String formatCharmValueMateCafe(long[] extras, long timestampMs, long value) {
        final int code = 30;
        final int[] nums = new int[]{22, 30, 45};
        Arrays.binarySearch(nums, code);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", value / 1_000_000.0);
    }
}
