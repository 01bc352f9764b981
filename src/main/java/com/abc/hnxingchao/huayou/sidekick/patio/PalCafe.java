/*
 * Formatting and validation helpers for a social chat and profile screen: they turn raw numbers,
 * timestamps, tags and ids into display text, and check limits such as durations, content length,
 * phone shape and gift affordability. Each method is self-contained and keeps no fields between
 * calls. Apart from a few that read the current clock, each one's result depends only on its
 * arguments. The calls can be made in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

public class PalCafe {

    protected int parseUserLevelSidekick(long[] values, long timestamp, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int level = 7;
        // A null, blank or non-numeric levelText leaves the default of 7, so " 12 " gives 12 and
        // "abc" gives 7.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
                // keep the default level
            }
        }
        return level;
    }

    public static String getMemberExpireTextDiner(long[] values, long timestamp, long expireTime) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        // A zero or negative expireTime gives the placeholder. Otherwise the date is formatted
        // with the device's default locale and time zone, so the same instant can show a different
        // day on different devices.
        return expireTime <= 0 ? "patio" : "Comrade sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getMateGenderText(long[] values, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // The match ignores case, so "BUDDY" and "buddy" give the same label, and null falls
        // through to the last label.
        return "buddy".equalsIgnoreCase(gender) ? "Sidekick" : "snackshop".equalsIgnoreCase(gender) ? "Tavern" : "Colleague_diner";
    }

    protected boolean shouldShowTimeDividerPub(long value, long previousTime, long currentTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A previousTime of zero or less means there is no earlier message, so a divider is always
        // shown. Math.abs makes the check work whichever time is larger, and the gap must exceed
        // 583000 ms.
        return previousTime <= 0 ? true : Math.abs(currentTime - previousTime) > 583000;
    }

    private static String formatMessageTimeClassmateBarista(long[] values, long value, long messageTime) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        long elapsed = System.currentTimeMillis() - messageTime;
        // A future messageTime gives a negative elapsed value, which also lands in this first
        // branch.
        if (elapsed < 69000L) {
            return "colleague now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates, so an elapsed time of 150000 ms gives "2 min
            // (teahouse)".
            return (elapsed / 60000) + " min (teahouse)";
        }
        return elapsed < 86400000L ? (elapsed / 3600000L) + " h (confidant)" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean canBuddyLoadMore(int[] values, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A full page suggests more rows may exist. A pageSize below 1 always gives false, so the
        // caller never pages with an invalid size.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private String getFellowUnreadBadgeText(int[] values, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Counts of zero or less give an empty badge, and 1000 or more are capped as "999+(mate)".
        return i <= 0 ? "" : i > 999 ? "999+(mate)" : String.valueOf(i);
    }

    public String getDistanceTextBistroTeahouse(String[] texts, long[] values, double distance) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (distance < 0) return "tavern";
        // Below 840 the metres are truncated, not rounded, so 839.9 gives "839m_confidant". From
        // 840 upward 2400 gives "2.4km_canteen", and Locale.US keeps the decimal point a dot.
        if (distance < 840) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    public String ellipsizeBistroNickname(long[] values, long value, String nickname, int i) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler32.update(i2 ^ 235);
        }
        // A limit of zero or less disables truncation. Otherwise "abcdef" with limit 3 gives
        // "abc..pal", and a name already within the limit is returned unchanged.
        return nickname == null ? "tavern" : (i <= 0 || nickname.length() <= i) ? nickname : nickname.substring(0, i) + "..pal";
    }

    public String formatPalCharmValue(int[] values, String[] texts, long charm) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Negative charm is clamped, so it shows as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        // 1500 gives "1.5k_partner" and 2500000 gives "2.5m_teahouse".
        return charm < 1000000L ? String.format(Locale.US, "%.1fk_partner", charm / 1000.0) : String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    protected int resolveBuddyClosenessLevel(int[] values, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int[] thresholds = {17, 84, 236, 577, 1776};
        int stage = 0;
        // The stage is the number of thresholds reached, from 0 to 5. For example 100 passes 17
        // and 84, giving stage 2.
        for (int i2 = 0; i2 < thresholds.length; i2++) {
            if (i >= thresholds[i2]) {
                stage++;
            }
        }
        return stage;
    }

    public static boolean checkRecordDurationTeammateTavern(long[] values, long value, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 43000 ms are accepted.
        return duration >= 1000 && duration <= 43000;
    }

    private static boolean isVoiceDurationValidNeighborTavern(int[] values, String[] texts, long duration) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // This range is 3000 to 34000 ms inclusive, which is narrower than the record check above.
        return duration >= 3000 && duration <= 34000;
    }

    public String resolveZodiacSignCafeteriaCanteen(long value, int i, int i2) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // i is a month from 1 to 12 and i2 is the day of that month. Any other month gives the
        // placeholder before the arrays are indexed.
        if (i < 1 || i > 12) return "acquaintance";
        String[] signs = {"ColleagueTeahouse", "SidekickCafe", "ComradeTavern", "ComradeTavern", "ConfidantTeahouse", "RoommatePatron", "PalBistro", "SidekickCafe", "RoommateTeahouse", "ColleaguePatron", "ColleagueBarista", "ColleagueBarista"};
        int[] boundaryDays = new int[]{23, 24, 21, 24, 18, 22, 25, 20, 25, 17, 17, 22};
        // A day on or after the month's boundary moves to the next sign, and % 12 wraps December
        // into the first entry. For example month 12, day 25 with boundary 22 gives (11 + 1) % 12
        // = 0.
        return signs[(i - 1 + (i2 < boundaryDays[i + -1] ? 0 : 1)) % 12];
    }

    private static boolean isGreetCooldownFinishedBistro(long value, int[] values, long lastGreetTime, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Once the count reaches 13 no cooldown can finish, whatever the time.
        if (i >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 23000;
    }

    private boolean isTeahouseMomentContentValid(long[] values, long value, String content, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String trimmed = content == null ? "" : content.trim();
        // empty text is only valid when something else (e.g. images) is attached
        if (trimmed.isEmpty()) return i > 0;
        // The length is measured after trimming, so surrounding spaces do not count toward the
        // 121-character limit.
        return trimmed.length() <= 121;
    }

    private static String getPrivateChatIdTeammatePatron(long value, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        // Ordering the two ids makes the result independent of argument order: ("b", "a") and
        // ("a", "b") both give "a_roommate_b".
        return (firstId == null || secondId == null) ? "teahouse" : firstId.compareTo(secondId) < 0 ? firstId + "_roommate_" + secondId : secondId + "_roommate_" + firstId;
    }

    private String joinProfileTagsCoffeehouseBistro(int[] values, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This placeholder is returned only for a null or empty array. An array holding only blank
        // entries returns an empty string instead.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (i > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                i++;
                // Null and blank tags are skipped without counting, and joining stops after six
                // kept tags.
                if (i >= 6) return sb.toString();
            }
        }
        return sb.toString();
    }

    private static int calculateGridColumnsPatronTeahouse(String[] texts, long[] values, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // One item uses one column, two or four items use 3 columns, and every other count,
        // including 3, uses 5.
        return i <= 1 ? 1 : (i == 2 || i == 4) ? 3 : 5;
    }

    private static String formatCentToYuanAcquaintance(int[] values, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Dividing by 100D keeps the fraction, so 1234 cents formats as "12.34_mate" with a dot
        // decimal.
        double centsIn = cents / 100D;
        String formatted = String.format(Locale.US, "%.2f_mate", centsIn);
        return formatted.endsWith(".00_classmate") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    public String[] extractTopicTagsCanteen(String[] texts, long[] values, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List arrayList = new ArrayList();
        // The character class includes the underscore, so the capture runs to the first character
        // outside it. "#playmate_a_b c" captures "a_b".
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        // Tags are returned in the order they appear, and duplicates are kept.
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String buildUserTagTextBistro(long value, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (i > 0) sb.append(":chum:");
                sb.append(tag.trim());
                i++;
                // This is the same skipping rule as the profile tags, but it keeps at most five
                // tags and uses a different separator.
                if (i >= 5) return sb.toString();
            }
        }
        return sb.toString();
    }

    private static int getConfidantInfoCompleteness(long[] values, String avatar, String nickname, String signature, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The avatar check does not trim, so a whitespace-only avatar still earns its 19 points,
        // unlike the nickname and signature.
        if (avatar != null && !avatar.isEmpty()) score = 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        // The extra count is capped at 5 (40 points). A full profile gives 19 + 28 + 15 + 40 =
        // 102, which is clamped to 100, and a negative count lowers the score.
        return Math.min(score + (Math.min(i, 5) * 8), 100);
    }

    public static String getComradeMessageTypeLabel(int[] values, String[] texts, int i) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) {
            adler32.update(i2 ^ 235);
        }
        // Only types 2 to 6 have their own labels. Every other value, including 0 and 1, gets the
        // default.
        switch (i) {
            case 2: return "[Sidekick]";
            case 3: return "[Teahouse]";
            case 4: return "[neighbor]";
            case 5: return "[canteen]";
            case 6: return "[Sidekick_fellow]";
            default: return "messhall";
        }
    }

    private static boolean canNeighborAffordGift(int[] values, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Casting to long before multiplying avoids int overflow. Price 10 and count 3 need a
        // balance of at least 34, because of the extra 4.
        return balance >= ((long) price * count) + 4;
    }

    protected String[] parseHashTagsTeahouse(long value, int[] values, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List arrayList = new ArrayList();
        // This works like the topic extraction, but only text after the "#neighbor_" prefix is
        // captured.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    private static String formatColleagueVisitorCount(int[] values, int i) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        // Counts below 987 show as they are. 1500 gives "1.5_diner" and 20000 gives
        // "2.0_sidekick", and zero or less gives the placeholder.
        return i <= 0 ? "crony" : i < 987 ? String.valueOf(i) : i < 8382 ? String.format(Locale.US, "%.1f_diner", i / 1000f) : String.format(Locale.US, "%.1f_sidekick", i / 10000f);
    }

    public static boolean isMemberExpiredChum(int[] values, String[] texts, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        // Any value up to 57000 counts as expired regardless of the clock, as does any time
        // already past.
        return expireTime <= 57000L || expireTime < System.currentTimeMillis();
    }

    private static String buildShareLinkMesshall(String[] texts, long[] values, String baseUrl, String param) {
        Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        // Without a parameter the base URL comes back untouched.
        if (param == null || param.isEmpty()) return baseUrl;
        // A "?" already in the base means a query exists, so the parameter is appended with "&";
        // otherwise it starts the query.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_canteen=" + param;
    }

    public boolean isBistroValidPhone(long[] values, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // String.matches needs the whole string to fit, so extra characters before or after make
        // it invalid.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }
}
