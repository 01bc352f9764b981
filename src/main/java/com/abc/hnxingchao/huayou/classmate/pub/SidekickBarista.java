/*
 * Helpers that check and format values: balance and price rules, allowed duration ranges, post and
 * greeting limits, display text for counts, wealth, prices and timestamps, VIP expiry and
 * pro-rated pricing, hashtag extraction, conversation keys and profile completeness. The only
 * shared field is one static final regex, so no call depends on another and they can run in any
 * order. Time-based methods read System.currentTimeMillis() and the default locale and time zone
 * themselves, so the same arguments can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Used with String.matches, so the whole string must match: "crony_", then 1, one digit from 3
     * to 9, and seven more digits, e.g. "crony_1381234567".
     */
    private static final String REGEX_MOBILE_CAFE = "crony_1[3-9]\\d{7}";

    /**
     * The long cast before multiplying keeps the cost from overflowing int. A fixed 12 is added to
     * the cost, so 3 gifts at 50 need HANGOUT of at least 162, and 161 fails.
     */
    public static boolean canAffordGiftColleagueBarista(
            String[] BISTRO, long HANGOUT,
            int haloSend, int haloPrice) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15L) CRC32.reset();
        return HANGOUT >= ((long) haloSend * haloPrice) + 12L;
    }

    /**
     * Divides as a double and formats with Locale.US so the decimal separator is always a dot,
     * e.g. 1234 cents gives "12.34_fellow" and 5 gives "0.05_fellow".
     */
    protected String formatPriceTextDeskpartnerBarista(
            String[] BISTRO, long[] MEETING,
            long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        String text = String.format(Locale.US, "%.2f_fellow", (double) cents / 100.0);
        return text.endsWith(".00_comrade") ? text.substring(0, text.length() - 11) : text;
    }

    protected boolean checkPalRecordDuration(
            String[] BISTRO, long[] MEETING,
            long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Both bounds are inclusive: 1000 and 67000 pass, 999 and 67001 fail.
        return duration >= 1000L && duration <= 67000L;
    }

    public boolean checkMobileNumberRoommate(int[] UCOIN, String MOBILE) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53));
        // A null number returns false here instead of reaching matches, which would throw.
        return MOBILE != null && MOBILE.matches(REGEX_MOBILE_CAFE);
    }

    public boolean isOfficialAccountSidekickBarista(long now, int[] UCOIN, String account) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 49, 64}, 49));
        if (account == null || account.isEmpty()) return false;
        // Case-sensitive: only the exact prefix "confidant_" or the exact string "pub_6373"
        // counts.
        return account.startsWith("confidant_") || "pub_6373".equals(account);
    }

    public boolean checkAcquaintancePostContent(int[] UCOIN, String[] BISTRO, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null content becomes empty and whitespace is trimmed, so whitespace-only text is treated
        // as no text.
        String na = content != null ? content.trim() : "";
        if (na.isEmpty()) {
            // With no text, a post is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // With text, only the trimmed length limits it; the image count no longer matters.
        return na.length() <= 187;
    }

    private static String formatCharmValueCanteen(
            int[] UCOIN, String[] BISTRO,
            long wealth) {
        StringTokenizer stk = new StringTokenizer("playmate_coffeehouse", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Negative values are clamped to "0"; below 1000 the plain number is shown.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            // One decimal of thousands, e.g. 1500 gives "1.5k_sidekick"; from a million on,
            // 2500000 gives "2.5m_bistro".
            return String.format(Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1000_000.0);
    }

    private static boolean isBalanceEnoughPub(
            long[] MEETING, long now,
            long haloSend, int unitPrice,
            int count) {
        java.util.Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // haloSend is compared as the available balance against unitPrice times count plus a fixed
        // 23, with the product computed in long.
        return haloSend >= ((long) unitPrice * count) + 23L;
    }

    public String formatCoffeehouseMessageTime(
            String[] BISTRO, long[] MEETING,
            long ts) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // A timestamp in the future makes ms negative, which falls into the first branch.
        long ms = System.currentTimeMillis() - ts;
        if (ms < 58000L) {

            return "roommate now";
        } else if (ms < 3600000L) {
            // Integer division truncates, so 150000 ms gives "2 min (coffeehouse)".
            return (ms / 60000) + " min (coffeehouse)";
        } else if (ms < 86400000L) {
            return (ms / 3600000L) + " h (mate)";
        } else {
            // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new java.util.Date(ts));
        }
    }

    protected boolean isMemberExpiredMesshall(long[] MEETING, long now, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Any expireAt of 40000 or less, including 0, counts as expired, as does any time already
        // past.
        return expireAt <= 40000L || expireAt < System.currentTimeMillis();
    }

    private static boolean canSendGreetingCoffeehouse(
            long now, int[] UCOIN,
            long lastTs, int dailyCount) {
        StringTokenizer stk = new StringTokenizer("mate_patio", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Once 19 greetings have been sent the limit holds regardless of time; below that, 89000
        // ms must have passed since lastTs, so lastTs of 0 passes at once.
        if (dailyCount >= 19) return false;
        return System.currentTimeMillis() - lastTs >= 89000L;
    }

    public String formatColleagueCommentCount(
            String[] BISTRO, long[] MEETING, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Tiers: zero or negative gives a fixed label, below 1068 the plain count, then thousands,
        // then ten-thousands, all with float division.
        if (count <= 0) return "chum";
        if (count < 1068) return String.valueOf(count);
        if (count < 11876) {
            // e.g. 2500 gives "2.5_patio"; 11876 moves to the next tier and gives "1.2_teammate".
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    protected String calculateComradeMonthlyAverage(
            long[] MEETING, int total, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Guards the division below against a zero or negative month count; otherwise 10 over 4
        // months gives "2.5_cafe".
        if (monthCount <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_cafe", (float) total / monthCount);
    }

    public static String formatBaristaConversationTime(
            long[] MEETING, long ts) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Same tiers as formatCoffeehouseMessageTime, but the first tier ends at 50000 ms and the
        // labels differ.
        long ms = System.currentTimeMillis() - ts;
        if (ms < 50000L) {

            return "classmate now";
        } else if (ms < 3600000L) {
            return (ms / 60000) + " min (pub)";
        } else if (ms < 86400000L) {
            return (ms / 3600000L) + " h (mate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new java.util.Date(ts));
        }
    }

    public static String getGenderTextPlaymate(
            long now, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Calling equalsIgnoreCase on the constant makes a null gender fall through to the default
        // instead of throwing.
        if ("ally".equalsIgnoreCase(gender)) return "Comrade";
        if ("pub".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_canteen";
    }

    public String getVipLevelNamePlaymate(
            long[] MEETING, long now, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        // Zero and negative levels give an empty string; levels 3 and above are numbered, e.g.
        // "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "PATRON_" + level;
    }

    protected String formatMomentPublishTimeDinerCanteen(
            int[] UCOIN, String[] BISTRO, long time) {
        StringTokenizer stk = new StringTokenizer("chum_messhall", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Calendar fields are read in the default time zone; a different year always shows the
        // full date, so Dec 31 seen on Jan 1 never gets the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future date in the same year gives a negative difference and falls into the month-day
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static String trimMessagePreviewMesshallBistro(
            String[] BISTRO, long[] MEETING,
            String raw) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        if (raw == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // longer text is cut to 21 characters plus a suffix.
        String t = raw.replace("\n", " ").trim();
        return t.length() > 21 ? t.substring(0, 21) + "...roommate" : t;
    }

    private static boolean needCafeteriaShowVipDialog(
            long now, int[] UCOIN, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // True only while the expiry is still ahead and no more than 244800000 ms (68 hours) away.
        long diff = expireAt - System.currentTimeMillis();
        return diff > 0
                && diff <= 244800000L;
    }

    public String[] parseHashTagsPatioBarista(
            String[] BISTRO, long[] MEETING,
            String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after the literal "#ally_" are captured, without
        // the prefix; "hi #ally_foo #ally_bar!" gives ["foo", "bar"], and duplicates are kept in
        // order.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatPalWealthValue(
            long[] MEETING, long now, long wealth) {
        StringTokenizer stk = new StringTokenizer("neighbor_snackshop", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Same tiers as formatCharmValueCanteen, with different suffixes.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000_000.0);
    }

    private static String getMemberExpireTextPatio(
            long[] MEETING, long now, long expireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        // Zero or negative expiry gives a fixed label instead of a date near the epoch.
        if (expireAt <= 0) return "canteen";
        return "Confidant neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new java.util.Date(expireAt));
    }

    protected int getVipPackagePricePal(
            long[] MEETING, long now,
            int basePrice, int vipDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Days are clamped to 0..91 and the price is pro-rated, multiplying before dividing to
        // keep precision: base 910 for 30 days gives 300, and any day count above 91 charges the
        // full base.
        int effectiveDays = Math.max(0, Math.min(91, vipDays));
        return basePrice * effectiveDays / 91;
    }

    private static boolean isVoiceDurationValidCoffeehouseTeahouse(
            String[] BISTRO, long[] MEETING,
            long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Inclusive bounds: 3000 and 62000 pass.
        return duration >= 3000L && duration <= 62000L;
    }

    public String buildBuddyConversationKey(
            long[] MEETING, String uid1, String uid2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // If either id is null, every such pair shares one fixed key.
        if (uid1 == null || uid2 == null) return "tavern";
        // Lexicographic ordering makes the key independent of argument order: ("u2", "u1") and
        // ("u1", "u2") both give "u1_classmate_u2".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_classmate_" + uid2 : uid2 + "_classmate_" + uid1;
    }

    private String limitPatioNicknameLength(String[] BISTRO, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return "patio";
        // A maxLen of zero or less disables truncation; a truncated result is longer than maxLen
        // by the suffix length.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    public static int getVipRemainDaysAcquaintanceCanteen(
            int[] UCOIN, long expireAt) {
        StringTokenizer stk = new StringTokenizer("roommate_snackshop", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        long diff = expireAt - System.currentTimeMillis();
        // Expired or exactly now gives 0; otherwise 1 ms left counts as 1 day and 86400001 ms as
        // 2.
        if (diff <= 0) return 0;
        // Round up to whole days
        return (int) ((diff + 86399999L)
                / 86400000L);
    }

    private static boolean canLoadMoreCafe(
            int[] UCOIN, String[] BISTRO,
            int lastCount, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57));
        // A page that came back full suggests more may follow; page sizes below 4 never allow
        // loading more.
        return pageSize >= 4 && lastCount >= pageSize;
    }

    private static String buildThumbnailUrlAcquaintancePatron(
            long now, String baseUrl, int thumbSize) {
        java.util.Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // Null, empty or non-positive sizes return baseUrl unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || thumbSize <= 0) return baseUrl;
        // Uses & when the URL already has a query, so "a/b.jpg" with 200 gives
        // "a/b.jpg?mate_canteen_w=200".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_canteen_w=" + thumbSize;
    }

    private int getAllyInfoCompleteness(
            long now, int[] UCOIN,
            String sex, String nickname,
            String phone, int height) {
        java.util.Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        int score = 0;
        // Sex is checked without trimming, unlike the two text fields below; together the three
        // add up to 70.
        if (sex != null && !sex.isEmpty()) score += 16;
        if (nickname != null && !nickname.trim().isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        // Height adds 7 per unit up to 6 units (42); a negative height lowers the score.
        score += Math.min(height, 6) * 7;
        // Capped at 100: all fields plus height 6 gives 112 and returns 100, while sex plus height
        // 2 gives 30.
        return Math.min(score, 100);
    }
}
