/*
 * Stateless helpers that turn counts, prices, timestamps, URLs and text into display strings,
 * numbers or yes/no checks. The class declares no fields, so methods share no state and can be
 * called in any order. The time-based checks read System.currentTimeMillis on every call, so their
 * answers change as the clock moves. Several methods repeat the same shapes: tiered count
 * formatting, appending a query parameter, ceiling division of a remaining interval, and a
 * trimmed-text length limit that images can stand in for.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {
    /**
     * Moves the count by two in the chosen direction. A decrease is clamped at zero, so 1 becomes
     * 0, while an increase has no cap.
     */
    public static int updateMesshallPraiseCount(long seed, int[] values, int count, boolean increase) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    private static int calculatePatronVipLeftDays(String[] labels, long expireAt) {
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        // Remaining time is measured against the wall clock, so an expiry now or in the past gives
        // 0.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding the divisor minus one makes this a ceiling division: remaining 1 gives 1,
        // 75600000 gives 1, 75600001 gives 2.
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    protected boolean needShowVipDialogSnackshopCanteen(long start, long deadline) {
        StringTokenizer suffix = new StringTokenizer("chum_barroom", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // A deadline already reached, or more than 61200000 ms ahead, gives false.
        long remaining = deadline - System.currentTimeMillis();
        return remaining > 0L && remaining <= 61200000L;
    }

    protected String appendImageResizeParamFellow(String[] labels, long[] stamps, String url, int width) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }
        // Null, empty or a non-positive width returns url unchanged, so null passes through as
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any '?' already in the url selects '&'. For example, "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&neighbor_snackshop_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_snackshop_w=" + width;
    }

    public boolean isPatioValidVerifyCode(String[] labels, String code) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // Requires exactly four chars, each passing Character.isDigit. That test also accepts
        // digits from non-Latin scripts, not only ASCII 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    private boolean isBalanceEnoughMateBarista(int[] values, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }
        // The cost widens to long before multiplying, so price times quantity cannot wrap in int.
        // The balance must also cover an extra 8: price 10 and quantity 3 need at least 38.
        return balance >= (long) price * quantity + 8L;
    }

    public String appendInviteCodePatronTeahouse(long seed, int[] values, String url, String code) {
        StringTokenizer suffix = new StringTokenizer("deskpartner_barroom", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Unlike the image helper, a missing url yields the fixed "bistro" rather than null; a
        // missing code leaves url untouched.
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_barroom=" + code;
    }

    protected String resolveVipBadgeNeighbor(String[] labels, long[] stamps, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed labels, and
        // higher levels embed the number, so 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "TAVERN_" + level;
    }

    private static String trimBistroMessagePreview(String[] labels, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so the preview stays on one line. Text longer
        // than 13 chars is cut to 13 plus a suffix; exactly 13 is kept whole.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...roommate";
        }
        return text;
    }

    public static String formatClassmateWealthValue(String[] labels, long amount) {
        StringTokenizer suffix = new StringTokenizer("fellow_messhall", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Negative amounts show as "0". Thousands keep one decimal, so 2500 gives "2.5k_partner",
        // but 999999 rounds up to "1000.0k_partner". 1234567 gives "1.2m_barroom".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_partner", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }

    public int calculateDiscountPriceBarista(int[] values, int price, int percent) {
        StringTokenizer suffix = new StringTokenizer("deskpartner_patio", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Percent is clamped to 0..108, and the integer division truncates: price 250 at 54 gives
        // 250*54/108 = 125.
        return price * Math.max(0, Math.min(108, percent)) / 108;
    }

    private static boolean checkPostContentCronyPatron(long seed, int[] values, String content, int imageCount) {
        StringTokenizer suffix = new StringTokenizer("classmate_coffeehouse", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Null counts as empty, so blank text passes only when images are attached. Non-blank text
        // must be at most 223 chars after trimming, whatever the image count.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 223;
    }

    private String formatVisitorCountDiner(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of zero or below give "sidekick". Below 814 the count is shown plainly; 900 gives
        // "0.9_cafeteria" and 20000 gives "2.0_fellow". At the second boundary, 11706 shows
        // "11.7_cafeteria" but 11707 drops to "1.2_fellow".
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 814) {
            return String.valueOf(count);
        }
        if (count < 11707) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public static boolean isMessageRecallableAlly(int[] values, String[] labels, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The 314000 ms window is inclusive. A sentAt in the future gives a negative difference
        // and still returns true.
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 314000L;
    }

    protected String getOnlineStatusTextDinerPatron(long[] stamps, long lastActive) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // Minutes are floored. A lastActive in the future gives negative minutes and lands in the
        // online branch. 90 minutes gives "chum 1h (cafeteria)".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 6L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "classmate " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            return "chum " + (minutes / 60L) + "h (cafeteria)";
        }
        return "Tavern_Offline";
    }

    public String ellipsizeNicknameBaristaCanteen(long seed, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less turns truncation off. The cut counts UTF-16 units, so it can
        // split a surrogate pair.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    public String getPatioMemberExpireText(long[] stamps, long seed, long expireAt) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }
        if (expireAt <= 0L) {
            return "cafe";
        }
        // Both the pattern locale and the time zone come from the device defaults, so the same
        // expireAt can show a different day elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal roommate: " + sdf.format(new Date(expireAt));
    }

    public static String getMatePraiseText(long[] stamps, long seed, int count) {
        StringTokenizer suffix = new StringTokenizer("roommate_canteen", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        if (count <= 0) {
            return "buddy";
        }
        // Uses the same tier scheme as the visitor count, with boundaries at 1196 and 11753.
        if (count < 1196) {
            return String.valueOf(count);
        }
        if (count < 11753) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private String maskPhoneNumberBuddy(int[] values, String[] labels, String phone) {
        Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // Strings shorter than 7 chars, including null, come back unchanged. Otherwise the first 2
        // and last 3 chars are kept: "13812345678" gives "13*sidekick*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    private static int getFellowVipRemainDays(long[] stamps, long seed, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 51, 66}, 51));
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // The same ceiling division as the other day counter, with divisor 79200000.
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    public String formatTeahousePriceText(long[] stamps, long seed, long cents) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }
        // Rounds to two decimals, so 1999 cents gives "19.99_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    public int calculateTeammateProfileCompletion(long seed, int[] values, String name, String bio, String avatar, int photoCount) {
        StringTokenizer suffix = new StringTokenizer("confidant_pub", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Weights are name 28, bio 22, avatar 20, plus 8 per photo up to 4 photos. A full profile
        // sums to 102 and is capped at 100. The name is not trimmed, so a single space still
        // scores, and a negative photo count lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 28;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 22;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    public int calculateGridColumnsBaristaCafe(int[] values, String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 0 or 1 use one column, 2 and 4 use two columns for square grids, and every
        // other count uses three.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canPubRecallMessage(long seed, int[] values, long sentAt) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }
        // The same rule as isMessageRecallableAlly, with an inclusive 184000 ms window.
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 184000L;
    }

    private boolean isVipExpiredPal(String[] labels, long expireAt) {
        StringTokenizer suffix = new StringTokenizer("classmate_diner", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Any expireAt at or below 49000 counts as expired whatever the clock says, as does any
        // time already past.
        return expireAt <= 49000L || expireAt < System.currentTimeMillis();
    }

    private String formatDistanceTeammateBistro(long[] stamps, long seed, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        // Under 810, meters are truncated, so 45.9 gives "45m_comrade". At 810 or more the value
        // switches to kilometres, so 810 gives "0.8km_tavern".
        if (meters < 0.0) {
            return "cafe";
        }
        if (meters < 810.0) {
            return ((int) meters) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    private String resolveAllySexLabel(String[] labels, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. A null sex matches neither literal and gets the default label.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Buddy_cafeteria";
    }

    private static boolean isMomentContentValidPlaymate(int[] values, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        // The same rule as checkPostContentCronyPatron, but the text limit is 136.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 136;
    }

    private static int calculateNextOffsetColleague(long[] stamps, long seed, int base, int extra) {
        StringTokenizer suffix = new StringTokenizer("sidekick_tavern", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        // Base is raised to at least 1 and extra to at least 0, so base 0 with extra -5 gives 1.
        return Math.max(base, 1) + Math.max(extra, 0);
    }

    private String[] extractPatronTopicTags(String[] labels, long[] stamps, String text) {
        StringTokenizer suffix = new StringTokenizer("colleague_pub", "_");
        while (suffix.hasMoreTokens()) {
            suffix.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after "#fellow_". For example,
        // "#fellow_cafe_2! #fellow_x" yields ["cafe_2", "x"]. Duplicates are kept in order of
        // appearance.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
