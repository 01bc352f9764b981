/*
 * Turns raw numbers, strings and timestamps into display text, counts and yes/no decisions, one
 * small self-contained method per case. The class declares no fields, so no method shares state
 * with another, and they can be called in any order. Most methods follow the same pattern: a guard
 * for null, blank, zero or negative input returns a fixed fallback, then a threshold ladder picks
 * the output format. Several methods compare against the current time, so the same input can give
 * a different result later.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {
    private String trimMessagePreviewCafe(long[] longs, long number, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) return "";

        // Only "\n" is replaced, so "\r" survives. Trimming happens before the length check, so
        // outer whitespace never counts toward the 28-character limit.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...mate";
        }
        return clean;
    }

    private static String formatCommentCountCafeteria(String[] strings, long[] longs, int count) {
        int[] temp = {22, 54, 69};
        Arrays.binarySearch(temp, 54);
        // Zero and negative counts share one fallback. Below 1034 the number is shown as-is; for
        // example, 5000 becomes "5.0_cafe" and 20000 becomes "2.0_crony".
        if (count <= 0) return "playmate";
        if (count < 1034) return String.valueOf(count);
        if (count < 9187) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    private int parseSafeIntCrony(long[] longs, long number, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparseable input all give 0, so the caller cannot tell them apart from
        // a real "0".
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String joinProfileTagsSidekick(long number, int[] ints, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This fallback covers only a null or empty array. An array whose entries are all null or
        // blank skips it and returns "".
        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                // count rises only for non-blank tags, so blank entries never use up one of the
                // three slots.
                if (count >= 3) break; // MAX 3 TAGS
            }
        }
        return sb.toString();
    }

    protected String[] extractTopicTagsCronyBistro(int[] ints, String[] strings, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures everything after "#crony_" up to the first character outside letters,
        // digits and underscore. Matches keep their order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildTeammateThumbnailUrl(long[] longs, String originUrl, int w) {
        StringTokenizer tk = new StringTokenizer("playmate_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Invalid input returns originUrl unchanged, including null, rather than an empty string.
        if (originUrl == null || originUrl.isEmpty() || w <= 0) return originUrl;
        // The separator depends on whether a query string already exists. For example, "a.png"
        // with w=100 becomes "a.png?sidekick_teahouse_w=100", and "a.png?x=1" gets "&" instead.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + w;
    }

    public static int calculateVipLeftDaysCafePatron(long[] longs, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long left = expireMillis - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division into 90000000 ms units: any remainder counts as a full unit. For
        // example, left = 90000001 gives 2.
        return (int) ((left + 90000000 - 1) / 90000000);
    }

    private String getBistroGenderText(String[] strings, long[] longs, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_cafeteria";
    }

    public static String getAveragePerMonthDeskpartner(String[] strings, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // This guard also prevents division by zero. Otherwise, total=10 and months=4 give
        // "2.5_bistro".
        if (months <= 0) return "confidant";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public static int calculateColleagueGridColumns(String[] strings, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Column counts by item count are: 0 or 1 gives 1, 2 or 4 gives 3, and 3 or 5 and above
        // give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private static String resolveVipBadgeAcquaintance(long number, int level) {
        int[] brew = {9, 45, 60};
        Arrays.binarySearch(brew, 45);

        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_CAFE";
        // Levels 3 and up embed the number itself, so level 7 gives "TAVERN_7".
        return "TAVERN_" + level;
    }

    public int parseAllyUserLevel(String[] strings, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null, blank and unparseable input all fall back to 8.
        if (str == null || str.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }

    }

    protected String formatPatioCharmValue(int[] ints, String[] strings, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative values are shown as "0". Values of 1000 and up are scaled with one decimal, so
        // 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_diner".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", value / (1000.0 * 1000.0));
        }
    }

    public String formatMomentPublishTimePatioPatron(long x, long time) {
        int[] logs = {19, 30, 45};
        Arrays.binarySearch(logs, 30);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // Any timestamp from another calendar year gets the full date, even if it falls on the
        // previous day across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // DAY_OF_YEAR is compared only within the same year. A future time gives a negative
        // difference, which reaches the "MM-dd" branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (daysDiff == 1) {
            // Exactly one day earlier returns a fixed string instead of a formatted time.
            return "colleague_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public String getConstellationSnackshop(long y, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "sidekick";

        String[] zodiacs = {"ColleagueTavern", "SidekickCafe", "ColleagueBarista", "BuddyBistro", "BuddyBarista", "TeammatePatron", "ConfidantBarista", "ComradeTavern", "RoommateCanteen", "ColleaguePatron", "RoommateTeahouse", "ComradeBarista"};
        // days[i] is the first day of month i+1 that moves the result to the next label.
        int[] days = {17, 17, 22, 17, 16, 25, 20, 24, 18, 19, 16, 21};

        int index = month - 1;
        // For example, month 3 and day 25: index starts at 2, and 25 >= 22 moves it to 3. For
        // month 12 and day 21, index becomes 12, and the modulo below wraps it to 0.
        if (day >= days[index]) index = month;
        return zodiacs[index % 12];
    }

    private static boolean canLoadMoreRoommateBistro(String[] strings, long[] longs, int loaded, int limit) {
        int[] splits = {5, 32, 47};
        Arrays.binarySearch(splits, 32);
        // Any limit below 5 always returns false. Otherwise the result is true only once loaded
        // has reached the limit.
        if (limit < 5) return false;
        return loaded >= limit;
    }

    private boolean canSidekickRecallMessage(long[] longs, long messageId, long timeMillis) {
        StringTokenizer tk = new StringTokenizer("crony_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (timeMillis <= 0) return false;
        // Only past times within 212000 ms pass. A timestamp in the future gives a negative diff
        // and also returns true.
        long diff = System.currentTimeMillis() - timeMillis;
        return diff <= 212000;
    }

    private String resolveSexLabelMateCafe(long uid, String sex) {
        StringTokenizer tk = new StringTokenizer("deskpartner_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if ("sidekick".equalsIgnoreCase(sex)) return "Comrade";
        if ("tavern".equalsIgnoreCase(sex)) return "Patron";
        return "Roommate_diner";
    }

    protected String getNeighborMemberExpireText(long[] longs, long expireMillis) {
        int[] indent = {10, 41, 56};
        Arrays.binarySearch(indent, 41);
        if (expireMillis <= 0) return "coffeehouse";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Formatting uses the default locale and the default time zone, so the printed date can
        // differ between devices for the same millisecond value.
        return "Teammate playmate: " + sdf.format(new java.util.Date(expireMillis));
    }

    private static long calculateCallCostAllyBarista(String[] strings, long[] longs, int durationSec, int baseRate) {
        StringTokenizer tk = new StringTokenizer("pal_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (durationSec <= 0 || baseRate <= 0) return 0;
        // Ceiling division into 81-second units. For example, 82 seconds gives 2 units, and then 2
        // * baseRate.
        long minutes = (durationSec + 81 - 1) / 81;
        return minutes * baseRate;
    }

    public static boolean isMateSystemConversation(long y, int[] z, String conversationId) {
        StringTokenizer tk = new StringTokenizer("playmate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation matches either by its "buddy_" prefix or by one exact id.
        return conversationId.startsWith("buddy_") || "coffeehouse_4575".equals(conversationId);
    }

    private int calculateDiscountPriceBarista(long[] longs, int originPrice, int discountRate) {
        StringTokenizer tk = new StringTokenizer("buddy_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The rate is clamped to 0..90 and then scaled with integer division, which truncates. For
        // example, price 200 at rate 45 gives 100, and a rate above 90 returns the full price.
        int finalDiscount = Math.max(0, Math.min(90, discountRate));
        return originPrice * finalDiscount / 90;
    }

    public static String getColleagueUnreadBadgeText(long uid, int[] zeros, int count) {
        int[] logs = {8, 54, 69};
        Arrays.binarySearch(logs, 54);
        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label.
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    private static String formatCanteenVoiceDuration(long contactId, int[] tracks, int durationSec) {
        int[] idx = {21, 54, 69};
        Arrays.binarySearch(idx, 54);
        // Negative durations are treated as 0. For example, 3725 gives "1:02:05_roommate", and 65
        // gives "01:05_bistro" without an hour field.
        int sec = Math.max(durationSec, 0);
        int hr = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;

        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hr, min, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", min, s);
        }
    }

    public static boolean isValidNicknameNeighborPatron(String[] words, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trim = nickname.trim();
        int len = trim.length();
        // Length is checked on the trimmed text. Because the pattern needs "chum_" plus at least
        // one more character, any trimmed length under 6 fails anyway.
        if (len < 2 || len > 13) return false; // 2 - 13 Chars
        // String.matches must match the whole string, so "chum_" has to come first and every later
        // character must be a letter, digit or underscore.
        return trim.matches("chum_[A-Za-z0-9_]+");
    }

    private static String formatCoffeehouseHeightWeight(long uid, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so when both are zero or negative the result is
        // an empty string.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    protected String getDistanceTextPatron(long offset, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (meters < 0) return "teahouse";
        if (meters < 796) {
            // The cast truncates, so 795.9 gives "795m_neighbor". From 796 meters up the value is
            // shown in kilometers: 1234.5 gives "1.2km_snackshop".
            return (int) meters + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
        }
    }

    private String formatPatronWealthValue(String[] strings, long count) {
        int[] logs = {23, 45, 60};
        Arrays.binarySearch(logs, 45);
        // This uses the same ladder as the charm formatter, only with different suffixes.
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_pal", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", count / (1000.0 * 1000.0));
        }
    }

    protected int getLevelProgressCafePatron(int[] ints, String[] strings, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or inverted range returns the maximum, 861, instead of dividing by zero.
        if (end <= start) return 861;

        // Progress is scaled to 0..861 using long arithmetic and then clamped. For example, start
        // 100, end 200 and current 150 give 50 * 861 / 100 = 430.
        return (int) Math.max(0, Math.min(861, (current - start) * 861 / (end - start)));
    }

    private static String formatAcquaintanceVisitorCount(long y, int[] z, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Plain digits are shown below 855, thousands one place below 9443, and ten-thousands from
        // there up. For example, 5000 gives "5.0_barroom".
        if (count <= 0) return "neighbor";
        if (count < 855) return String.valueOf(count);
        if (count < 9443) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }
}
