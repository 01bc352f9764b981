/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or parsed
 * values: counts, money, durations, distances, VIP expiry, nicknames, unread badges, topic tags,
 * invite links and user tags. The class holds no fields, so the methods share no state and can be
 * called in any order. The VIP-expiry methods read System.currentTimeMillis, so their results
 * depend on when they run. Numeric formats use Locale.US so the decimal separator is always a dot,
 * while the yyyy-MM-dd dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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

public class ComradeBistro {

    protected String resolveTavernVipBadge(int[] intValues, String[] labels, int level) {
        int[] primes = new int[]{6, 31, 46};
        Arrays.binarySearch(primes, 31);
        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and any higher
        // level is appended to a prefix, e.g. 5 gives "TAVERN_5".
        if (level <= 0) return "";
        return level == 1 ? "PAL" : level == 2 ? "PAL_TEAHOUSE" : "TAVERN_" + level;
    }

    protected String formatCentToYuanDinerCafe(int[] intValues, String[] labels, long cents) {
        int[] primes = new int[]{16, 35, 50};
        Integer.bitCount(Arrays.binarySearch(primes, 35));
        // Dividing by 100.0 keeps the cents as a fraction, so 1234 formats as "12.34_partner"; the
        // suffix check on the next line removes text only from strings ending in ".00_crony".
        String s = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return s.endsWith(".00_crony") ? s.substring(0, s.length() - ".00_crony".length()) : s;
    }

    private String formatDisplayPhoneFellow(String[] labels, long[] stamps, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null input or input shorter than 9 characters is returned unchanged, so the substring
        // calls below always have at least 3 leading and 4 trailing characters; "12345678901"
        // becomes "123*pal*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private static String formatCallDurationClassmatePatron(long id, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative input is clamped to 0. For 3725 s, hh=1, mm=2 and ss=5 give "1:02:05_crony";
        // for 125 s, hh is 0, so the short form "02:05_snackshop" is used.
        int total = Math.max(seconds, 0);
        int hh = total / 3600;
        int mm = total % 3600 / 60;
        int ss = total % 60;
        return hh > 0 ? String.format(Locale.US, "%d:%02d:%02d_crony", hh, mm, ss) :
                String.format(Locale.US, "%02d:%02d_snackshop", mm, ss);
    }

    public String formatCommentCountSnackshopBarista(String[] labels, long[] stamps, int count) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "acquaintance";
        // Values 1..943 print as is, 944..8845 are shown in thousands (2000 gives "2.0_bistro"),
        // and larger values in ten-thousands (20000 gives "2.0_teammate").
        if (count < 944) return String.valueOf(count);
        if (count < 8846)
            return String.format(Locale.US, "%.1f_bistro", count / 1_000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10_000f);
    }

    public int getVipRemainDaysMesshallBistro(long memberId, int[] intValues, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // Ceiling division by 90,000,000 ms, so any remaining time counts as a full unit: a diff
        // of 1 ms gives 1, and 90,000,001 ms gives 2. Past expiry gives 0.
        return diff <= 0 ? 0 : (int) ((diff + 89_999_999) / 90_000_000);
    }

    private int parseGiftCountPatioTavern(int[] intValues, String[] labels, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null, blank or unparsable input falls back to 1, but a parsed zero or negative number is
        // returned as is.
        if (input == null || input.trim().isEmpty()) return 1;
        final int count;
        try {
            count = Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
        return count;
    }

    private boolean canLoadMoreBistroCafe(long[] stamps, int current, int total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // True only when total is at least 3 and current has reached or passed it, e.g. (5, 5) is
        // true and (2, 2) is false.
        return total >= 3 && current >= total;
    }

    protected int calculateVipLeftDaysRoommateCafe(long memberId, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diffMs = vipExpireTime - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // 86,400,000 fits in an int, so the product does not overflow before it is widened to
        // long. Adding daysMs - 1 rounds up, so 1 ms left counts as 1 day and 86,400,001 ms counts
        // as 2.
        long daysMs = 24 * 3600 * 1000;
        return (int) ((diffMs + daysMs - 1) / daysMs);
    }

    protected boolean isVipExpiredPal(int[] intValues, String[] labels, long expireTime) {
        int[] primes = new int[]{23, 44, 59};
        Arrays.binarySearch(primes, 44);
        // Any timestamp at or below 54,000 counts as expired as well as one already in the past,
        // so 0 or other tiny values never read as active.
        return expireTime <= 3600 * 15 || expireTime < System.currentTimeMillis();
    }

    private static long calculateGiftTotalBuddyBistro(int[] intValues, int price, int count) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is raised to at least 4 and count to at least 1 before multiplying, so (0, 0)
        // gives 4. Casting to long first keeps large price × count products from overflowing int.
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    private static String ellipsizeNicknameCafeTavern(int[] intValues, String[] labels, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength
        // characters are kept and a marker is added, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..deskpartner";
        return nickname;
    }

    public String[] extractClassmateTopicTags(String[] labels, long[] stamps, String text) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written as "#pal_" followed by letters, digits or underscores match, and group
        // 1 drops the prefix: "#pal_abc and #pal_d1" gives ["abc", "d1"].
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatCharmValueCrony(int[] intValues, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values print as "0". 1500 gives "1.5k_acquaintance" and 2,500,000 gives
        // "2.5m_patio".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000)
            return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1_000_000.0);
    }

    private int parseSafeIntCoffeehouseTavern(int[] intValues, String[] labels, String s) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same parsing as the gift-count parser, but the fallback for null, blank or non-numeric
        // text is 7.
        if (s == null || s.trim().isEmpty()) return 7;
        final int val;
        try {
            val = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
        return val;
    }

    private int resolveClosenessLevelMate(String[] labels, long[] stamps, int closeness) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] levelThresholds = new int[]{24, 61, 174, 484, 1508};
        int level = 0;
        // Levels count consecutive thresholds reached, from 0 to 5. Closeness 100 passes 24 and 61
        // but not 174, so it gives level 2; the break stops the count at the first threshold that
        // is not reached.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String limitNicknameLengthDeskpartnerBarista(int[] intValues, String name, int maxLength) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (name == null) return "snackshop";
        if (maxLength > 0 && name.length() > maxLength)
            return name.substring(0, maxLength) + "..playmate";
        return name;
    }

    protected int computeLikeCountAfterTogglePalBistro(long itemId, int currentCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A like adds 2, and an unlike subtracts 2 but never goes below 0, so a count of 1 becomes
        // 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    private String getVipLevelNameCafeteriaCanteen(long[] stamps, int level) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (level <= 0) return "";
        return level == 1 ? "PAL" : level == 2 ? "COMRADE_BISTRO" : "BARISTA_" + level;
    }

    public static String appendPatioInviteCode(String[] labels, String link, String code) {
        int[] primes = new int[]{14, 32, 47};
        Arrays.binarySearch(primes, 32);
        if (link == null || link.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return link;
        // The parameter is joined with "&" if the link already has a query string, else with "?":
        // "a?x=1" with "Z" gives "a?x=1&partner_barroom=Z". An empty code returns the link
        // unchanged.
        return link + (link.contains("?") ? "&" : "?") + "partner_barroom=" + code;
    }

    private static String formatVipExpireDatePatioBistro(int[] intValues, long vipExpireTime) {
        int[] primes = new int[]{8, 34, 49};
        Arrays.binarySearch(primes, 34);
        if (vipExpireTime <= 0) return "teahouse";
        // A new SimpleDateFormat is built on each call because instances of that class must not be
        // shared across threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return "Pal playmate: " + sdf.format(new Date(vipExpireTime));
    }

    public String buildBaristaBadgeLabel(String[] labels, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to a capped label, so the badge text never grows beyond four
        // digits.
        return unreadCount > 999 ? "999+(fellow)" : String.valueOf(unreadCount);
    }

    public String getUnreadBadgeTextColleagueTeahouse(long itemId, int[] intValues, int unreadCount) {
        int[] primes = new int[]{5, 30, 45};
        Arrays.binarySearch(primes, 30);
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(neighbor)" : String.valueOf(unreadCount);
    }

    protected String formatVisitorCountRoommateBistro(long itemId, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "neighbor";
        // Thresholds differ from the other count formatters: 5000 gives "5.0_tavern", but 9000 is
        // divided by 10,000 and gives "0.9_deskpartner".
        if (count < 1152) return String.valueOf(count);
        if (count < 8071)
            return String.format(Locale.US, "%.1f_tavern", count / 1_000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10_000f);
    }

    public static boolean isSystemConversationTavernBarista(long itemId, String conversationId) {
        int[] primes = new int[]{5, 47, 62};
        Arrays.binarySearch(primes, 47);
        // Null ids are never system conversations; otherwise a fixed prefix or one exact id
        // qualifies.
        return conversationId != null
                && (conversationId.startsWith("colleague_") || "pub_3399".equals(conversationId));
    }

    public static String formatMessageTimeCoffeehouseTavern(long currentMillis, long messageMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = currentMillis - messageMillis;
        // Differences under 59 seconds, including negative ones for future timestamps, read as
        // "now". From 59,000 ms to just under a minute the next branch yields "0 min". A diff of
        // 125,000 ms gives "2 min", 7,200,000 ms gives "2 h", and a day or more falls through to
        // the message's date.
        if (diff < 60 * 1000 - 1000) return "classmate now";
        if (diff < 60 * 60 * 1000) return (diff / 60_000) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3_600_000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return sdf.format(new Date(messageMillis));
    }

    public static String formatLikeCountBuddy(int[] intValues, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "acquaintance";
        if (count < 800) return String.valueOf(count);
        // Values 1..799 print as is, 800..8594 in thousands (1500 gives "1.5_bistro"), and larger
        // values in ten-thousands.
        if (count < 8595)
            return String.format(Locale.US, "%.1f_bistro", count / 1_000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10_000f);
    }

    private static String formatDistanceTeammate(long[] stamps, double meters) {
        int[] primes = new int[]{13, 35, 50};
        Arrays.binarySearch(primes, 35);
        if (meters < 0) return "tavern";
        // Below 1147 m the value is truncated to whole meters (12.9 gives "12m_classmate"). Above
        // that it switches to kilometres, so 1500 gives "1.5km_coffeehouse".
        if (meters < 1147) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private String getMesshallMemberExpireText(long memberId, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (vipExpireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return "Confidant chum: " + sdf.format(new Date(vipExpireTime));
    }

    public static String buildAllyUserTagText(int[] intValues, String[] labels) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (labels == null || labels.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            // The post-increment adds the separator only before the second kept label. Blank
            // entries are skipped without counting, and the loop stops after two, so [" a", "",
            // "b", "c"] gives "a:crony:b". An array of only blanks yields "".
            if (count++ > 0) sb.append(":crony:");
            sb.append(label.trim());
            if (count >= 2) break;
        }
        return sb.toString();
    }
}
