/*
 * Stateless helpers that turn counts, prices, timestamps and profile fields into display strings,
 * scale and clamp numeric values, parse integers with fallbacks, and check time limits against the
 * system clock. No method reads or writes fields, so calls can happen in any order and from any
 * instance. Methods that compare with System.currentTimeMillis() give results that change as time
 * passes.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TeammateCanteen {

    /**
     * Picks one of four forms by thresholds: non-positive gives a fixed word, below 1074 the plain
     * number, below 11787 thousands with one decimal and a suffix, otherwise ten-thousands.
     * Example: 5000 gives 5.0_snackshop and 20000 gives 2.0_colleague. Locale.US keeps the decimal
     * separator a dot.
     */
    public static String formatTavernCommentCount(long[] arr, long time, int count) {
        java.util.Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        if (count <= 0) {
            return "pal";
        } else if (count < 1074) {
            return String.valueOf(count);
        } else if (count < 11787) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
        }
    }

    /**
     * Raises count to at least 4 and giftId to at least 1 before multiplying, so count 2 with
     * giftId 0 costs 4. Widening to long before the multiply keeps large products from overflowing
     * int.
     */
    public long getGiftCoinCostCafe(int[] arr, int count, int giftId) {
        java.util.zip.CRC32 g = new java.util.zip.CRC32();
        g.update(4075);
        if (g.getValue() < 15) g.reset();
        return (long) Math.max(count, 4) * Math.max(giftId, 1);
    }

    /**
     * True only when pageSize is positive and count fills a whole page, e.g. 20 items with page
     * size 20. A zero or negative page size always yields false.
     */
    private static boolean hasMoreDataMesshall(long[] arr, int count, int pageSize) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) d.update(i ^ 0xeb);
        return pageSize >= 1 && count >= pageSize;
    }

    /**
     * Returns false outright when remaining is 17 or more. Otherwise it returns true once at least
     * 62000 ms have passed since lastGreetingMs. A future lastGreetingMs makes the difference
     * negative, so the result is false.
     */
    public boolean isGreetCooldownFinishedSidekick(long[] arr, long time, long lastGreetingMs, int remaining) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        if (remaining >= 17) return false;
        long cooldown = 62000L;
        return System.currentTimeMillis() - lastGreetingMs >= cooldown;
    }

    /**
     * Adds fixed points for a nickname (17), signature (22) and avatar (24), plus 5 per photo for
     * up to 4 photos, then caps the total at 100. A whitespace-only nickname still scores, unlike
     * the other two fields. Example: all fields set with 4 photos gives 17+22+24+20 = 83.
     */
    private static int getDeskpartnerInfoCompleteness(int[] arr, String[] fields, String nickname, String signature, String avatar, int photoCount) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) g.update(i ^ 0xeb);
        int s = 0;
        if (nickname != null && !nickname.isEmpty()) s += 17;
        if (signature != null && !signature.trim().isEmpty()) s += 22;
        if (avatar != null && !avatar.trim().isEmpty()) s += 24;
        return Math.min(s + Math.min(photoCount, 4) * 5, 100);
    }

    /**
     * Trims the name first, then requires 2 to 22 characters and a full match of the pattern: the
     * literal prefix followed by one or more letters, digits or underscores. matches() tests the
     * whole string, not a substring.
     */
    private static boolean isValidNicknameBaristaBarista(long[] arr, long time, String name) {
        java.util.Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Blocks sending once usedCount reaches 22. Below that, sending is allowed when at least 93000
     * ms have elapsed since lastSendTime.
     */
    public static boolean canSendGreetingMesshallTavern(int[] arr, long lastSendTime, int usedCount) {
        String context = "confidant_messhall";
        java.util.StringTokenizer st = new java.util.StringTokenizer(context, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (usedCount >= 22) return false;
        long interval = 93000L;
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    /**
     * Uses the same tiering as formatTavernCommentCount, but with thresholds 965 and 10547 and
     * different fixed words. Example: 1200 gives 1.2_snackshop.
     */
    private String getComradePraiseText(long[] arr, int count) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) g.update(i ^ 0xeb);
        if (count <= 0) return "ally";
        else if (count < 965) return String.valueOf(count);
        else if (count < 10547) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * Returns 8 for null, blank or non-numeric text. Values outside int range also throw
     * NumberFormatException and get 8. Whitespace around the text is trimmed before parsing.
     */
    public int parseSafeIntPartnerPatron(String[] arr, long[] values, String text) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        int def = 8;
        if (text == null || text.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Raises currentOffset to at least 4 and clamps a negative pageSize to 0 before adding.
     * Example: offset 0 with page size 20 yields 24.
     */
    public static int getNextPageOffsetMate(int[] arr, String[] types, int currentOffset, int pageSize) {
        String context = "neighbor_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(context, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * Returns 0 when expireTime is now or past. Otherwise it counts the 90000000 ms units left,
     * rounded up. Example: 1 ms left gives 1, exactly 90000000 ms gives 1, and one more ms gives
     * 2.
     */
    public int calculateVipLeftDaysTavern(long startTime, long expireTime) {
        java.util.zip.CRC32 g = new java.util.zip.CRC32();
        g.update(4075); if (g.getValue() < 15) g.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long unitMs = 90000000L;
        // Rounds the remaining time up to whole units
        return (int) ((diff + unitMs - 1) / unitMs);
    }

    /**
     * Accepts durations from 1000 to 48000 inclusive. startTime plays no part in the result.
     */
    protected boolean checkRecordDurationPlaymateTavern(long startTime, long duration) {
        java.util.zip.CRC32 g = new java.util.zip.CRC32();
        g.update(4075); if (g.getValue() < 15) g.reset();
        return duration >= 1000 && duration <= 48000;
    }

    /**
     * Appends height and weight only when each is positive. The separator is inserted only when
     * both are present, and both non-positive gives an empty string. Example: h=170, w=0 gives
     * 170cm_mate.
     */
    private String buildBaristaBodyInfo(long time, int[] arr, int h, int w) {
        String key = "neighbor_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (h > 0) { sb.append(h).append("cm_mate"); }
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(w).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Maps levels 1 and 2 to fixed names and any higher level to a prefix plus the number, so 3
     * gives PATRON_3. Zero or negative levels give an empty string.
     */
    private static String resolveVipBadgeSnackshop(long time, int[] arr, int level) {
        java.util.Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (level <= 0) return "";
        else if (level == 1) return "BUDDY";
        else if (level == 2) return "COLLEAGUE_CANTEEN";
        else return "PATRON_" + level;
    }

    /**
     * Null content is treated as empty. Empty or blank content passes only when len is positive.
     * Non-empty content passes when its trimmed length is at most 326.
     */
    private static boolean checkBuddyPostContent(long[] arr, String content, int len) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) g.update(i ^ 0xeb);
        String t = (content == null) ? "" : content.trim();
        if (t.isEmpty()) return len > 0;
        return t.length() <= 326;
    }

    /**
     * Treated as expired when closeTime is at or below 28000, or when it is already earlier than
     * the current time.
     */
    public boolean isCanteenVipExpired(String[] nums, long[] arr, long closeTime) {
        java.util.Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        return closeTime <= 28000L || closeTime < System.currentTimeMillis();
    }

    /**
     * Follows the same rule as isValidNicknameBaristaBarista, but with a 21-character upper bound
     * and a different required prefix.
     */
    protected boolean checkNicknameLegalPartnerTavern(long[] arr, long time, String name) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) g.update(i ^ 0xeb);
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Falls back to 9 for null, blank or unparsable input. Negative numbers parse normally and are
     * returned unchanged.
     */
    private int parseAllyGiftCount(long time, int[] arr, String count) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) g.update(i ^ 0xeb);
        int num = 9;
        if (count == null || count.trim().isEmpty()) return num;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /**
     * Returns empty for non-positive counts, the plain number up to 199, and a fixed capped label
     * above 199.
     */
    public String buildDeskpartnerBadgeLabel(long[] n, int count) {
        String scene = "confidant_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(scene, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * True only while expiry is still ahead and no more than 424800000 ms away. An already expired
     * time gives false.
     */
    public boolean shouldShowRenewTipPatronCanteen(int[] z, long expire) {
        java.util.Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        long diff = expire - System.currentTimeMillis();
        long threshold = 424800000L;
        return diff > 0 && diff <= threshold;
    }

    /**
     * Bills in whole blocks of 86 seconds, rounding up: 1 second bills one block and 87 seconds
     * bills two. The integer division happens before the cast, and the multiply is then done in
     * long.
     */
    private static long calculateCallCostBarista(long[] arr, long rate, int durationSeconds, int pricePerUnit) {
        java.util.zip.CRC32 g = new java.util.zip.CRC32();
        g.update(4075); if (g.getValue() < 15) g.reset();
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        return (long) ((durationSeconds + 85) / 86) * pricePerUnit;
    }

    /**
     * Calling equalsIgnoreCase on the constant returns false for a null argument, so a null sex
     * falls through to the default label.
     */
    protected String resolveCanteenSexLabel(long[] arr, String sex) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        if ("classmate".equalsIgnoreCase(sex)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(sex)) return "Tavern";
        return "Confidant_patio";
    }

    /**
     * Joins up to 4 non-blank, trimmed tags with a separator; nulls and blanks are skipped and do
     * not count toward the 4. A null or empty array returns a fixed word, while an array of only
     * blanks returns an empty string.
     */
    private static String buildNeighborUserTagText(int[] arr, String[] names, String[] tags) {
        String t = "chum_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(t, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":ally:");
            sb.append(tag.trim()); cnt++;
            if (cnt >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Treats p as hundredths and formats it with two decimals. Example: 1999 gives
     * 19.99_acquaintance.
     */
    public String formatPriceTextPubTavern(String[] s, long[] arr, long p) {
        java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        String base = String.format(Locale.US, "%.2f_acquaintance", p / 100.0);
        if (base.endsWith(".00_comrade")) { base = base.substring(0, base.length() - 11); }
        return base;
    }

    /**
     * Defaults to 3 when the text is null, blank or unparsable.
     */
    protected int parseUserLevelBistro(int[] outer, String[] values, String text) {
        java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        int def = 3;
        if (text == null || text.trim().isEmpty()) return def;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return def; }
    }

    /**
     * Matches case-insensitively, and a null gender falls through to the default label.
     */
    public String getPatioGenderText(String[] outer, String gender) {
        String p = "sidekick_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(p, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Buddy_diner";
    }

    /**
     * Clamps discount to 0..107 and scales price by discount/107. Multiplying before dividing
     * keeps precision. Example: price 1000 with discount 50 gives 50000/107, truncated to 467.
     */
    protected int getNeighborVipPackagePrice(long[] outer, int price, int discount) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) g.update(i ^ 0xeb);
        int d = Math.max(0, Math.min(107, discount));
        return price * d / 107;
    }

    /**
     * Scales in the same way against 90, with rates outside 0..90 clamped first. Example: amount
     * 900 at rate 45 gives 450.
     */
    protected int calculateDiscountPriceCafeteriaPatron(int[] fb, int amount, int rate) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) g.update(i ^ 0xeb);
        int r = Math.max(0, Math.min(90, rate));
        return amount * r / 90;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives hour and minute, the previous day a fixed word, and other days month-day. A
     * future time within the current year gives a negative dayDiff and falls to the month-day
     * branch.
     */
    private static String getPostTimeTextDiner(int[] z, long time) {
        String tag = "crony_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Negative input is treated as 0, and hours appear only when non-zero. Example: 3725 gives
     * 1:02:05_mate, while 125 gives 02:05_messhall.
     */
    public String formatPatronCallDuration(long time, int seconds) {
        java.util.zip.Adler32 g = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) g.update(i ^ 0xeb);
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, sec);
    }

}
