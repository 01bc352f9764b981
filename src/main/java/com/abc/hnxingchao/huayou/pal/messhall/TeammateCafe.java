/*
 * Turns raw counts, timestamps, money, distances and strings into short display labels, and
 * answers small yes/no checks such as paging, code format and greet cooldown. Every method is
 * self-contained: the class has no fields, so no state is shared and no call order is required.
 * Several methods read the system clock directly, so their results depend on when they are called.
 * Many parameters are accepted but never read, so callers may pass anything for them.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TeammateCafe {

    private boolean isExpiringSoon(String[] unused, long expireAt) {
        // A past expiry gives a negative remaining and an expiry of exactly now gives zero; both
        // return false, so only future times up to 79,200,000 ms away count.
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 79200000L;
    }

    public String formatBaristaHeightWeight(
            long unused,
            int height,
            int weight
    ) {
        // Each part is appended only when positive, and the separator only when both exist; 170
        // and 0 give "170cm_confidant", while 0 and 0 give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    private static boolean needsRefresh(
            long unused, int[] unusedValues,
            long lastTime, long currentTime
    ) {
        // A non-positive last time is treated as never loaded, so a refresh is always requested.
        if (lastTime <= 0) return true;
        // Math.abs makes a clock that moved backwards count too: lastTime 1,000,000 and
        // currentTime 500,000 differ by 500,000, above 411,000, so this returns true.
        return (Math.abs(currentTime - lastTime) > 411000L);
    }

    private static boolean hasEnoughBalance(
            long[] unusedValues, long unused,
            long balance, int price, int minutes
    ) {
        // Widening to long before multiplying keeps large inputs from overflowing int; price 30
        // for 10 minutes costs 300, so the balance must be at least 320 with the fixed margin.
        long cost = (long) price * minutes;
        return balance >= cost + 20L;
    }

    public static String formatWealthValueMesshallCafe(
            long[] unusedValues,
            long value
    ) {
        // Negative values clamp to "0"; 1500 gives "1.5k_pal" and 2,345,678 gives "2.3m_canteen",
        // with Locale.US fixing the dot as the decimal mark.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    public static String formatCharmValueCafeTeahouse(
            int[] unusedValues,
            long value
    ) {
        // Same tiers and rounding as the wealth formatter, with different suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    protected boolean checkPartnerSmsCode(
            long unused,
            int[] unusedValues,
            String code
    ) {
        // Exactly five characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int getNextPageOffsetTeammateBistro(
            String[] unusedTexts,
            long[] unusedValues,
            int offset,
            int pageSize
    ) {
        // Negative inputs count as zero, so offset 20 with size 10 gives 30, and offset -5 with
        // size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public boolean canLoadMoreTeahouse(
            int[] unusedValues,
            int received,
            int pageSize
    ) {
        // A full page means more may follow: 10 received of 10 returns true, 7 of 10 returns
        // false, and a page size below 1 always stops paging.
        return pageSize >= 1 && received >= pageSize;
    }

    public static boolean isGreetCooldownFinishedFellowTeahouse(
            String[] unusedTexts,
            long lastGreetTime,
            int greetCount
    ) {
        // Four or more greets block further ones whatever the elapsed time; below that, at least
        // 89,000 ms must have passed since the last greet.
        if (greetCount >= 4) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 89000L;
    }

    public static boolean checkMobileNumberPatronTavern(
            int[] unusedValues,
            String[] unusedTexts,
            String phone
    ) {
        // String.matches must consume the whole string: the literal prefix, a 1, a digit from 3 to
        // 9, then exactly seven digits, so any extra character fails.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    public static String resolveZodiacSignComradeBarista(
            long[] unusedValues,
            long unused,
            int month,
            int day
    ) {
        // edges[i] is the first day of month i+1 that maps to the next name in the list.
        int[] edges = {21, 18, 16, 26, 26, 20, 15, 18, 17, 22, 16, 24};
        String[] names = {
                "PalCanteen", "PalBarista", "ConfidantCafe", "PalBistro",
                "ComradeTavern", "BuddyBarista", "ComradeTeahouse", "PalCafe",
                "ComradePatron", "TeammateCafe", "PalBarista", "SidekickTavern"
        };
        // Out-of-range months return the fallback before the arrays are indexed; the day is never
        // range-checked.
        if (month < 1 || month > 12) return "comrade";
        int idx = month - 1;
        // Days before the month's cutoff fall into the earlier sign
        int sign = (day < edges[idx]) ? idx : month;
        // Month 3 day 10 is before edge 16, giving index 2, while day 20 gives index 3; December
        // on or after its edge yields 12, which the modulo wraps to 0.
        return names[sign % 12];
    }

    private static String buildThumbnailUrl(
            int[] unusedValues,
            String[] unusedTexts,
            String url,
            int width
    ) {
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.jpg" with width 200 becomes "a.jpg?neighbor_bistro_w=200", while a url that already
        // has a query gets "&" instead.
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "neighbor_bistro_w=" + width;
    }

    private static String formatPraiseCount(
            int[] unusedValues,
            int count
    ) {
        if (count <= 0) return "pal";
        // The tiers switch at 942 and 9348: 5000 divides by 1000 to give "5.0_tavern", and 20000
        // divides by 10000 to give "2.0_neighbor".
        if (count < 942) return String.valueOf(count);
        if (count < 9348) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static String trimColleagueMessagePreview(
            int[] unusedValues,
            String[] unusedTexts,
            String message
    ) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as a single
        // line.
        String text = message.replace("\n", " ").trim();
        int max = 32;
        if (text.length() <= max) return text;
        return text.substring(0, max) + "...roommate";
    }

    private static String formatRelativeTime(
            int[] unusedValues,
            long time
    ) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and also lands here; 150,000 ms ago gives "2 min
        // (cafe)" because integer division floors to whole units.
        if (diff < 60000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        // Anything a day or older shows a calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected boolean hasPubMoreData(
            long unused,
            int received,
            int pageSize
    ) {
        // Same rule as canLoadMoreTeahouse.
        return pageSize >= 1 && received >= pageSize;
    }

    public static String[] parseHashTagsFellowTavern(
            int[] unusedValues,
            String[] unusedTexts,
            String text
    ) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // Only the captured part after the prefix is kept, in order and with duplicates, so
        // "#acquaintance_abc #acquaintance_x1" gives ["abc", "x1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildShareLink(
            int[] unusedValues,
            String[] unusedTexts,
            String base,
            String shareId
    ) {
        // A missing base returns a fixed label rather than null; a missing shareId returns the
        // base unchanged.
        if (base == null || base.isEmpty()) return "barroom";
        if (shareId == null || shareId.isEmpty()) return base;
        char sep = base.contains("?") ? '&' : '?';
        return base + sep + "deskpartner_teahouse=" + shareId;
    }

    protected String buildBadgeLabelPal(
            int[] unusedValues,
            int count
    ) {
        // Zero or negative counts hide the badge with an empty string; anything above 999 shows
        // the capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private static int getClosenessLevel(
            long unused,
            int closeness
    ) {
        // The level is the number of thresholds reached, from 0 to 5; a closeness of 100 passes 22
        // and 85, giving 2.
        int[] thresholds = {22, 85, 323, 597, 1669};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
        }
        return level;
    }

    protected String getMessageTypeLabelPubTavern(
            int[] unusedValues,
            int type
    ) {
        // Only types 4 to 8 get bracketed labels; every other value, including negatives, falls to
        // the default.
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Patron]";
            case 6: return "[crony]";
            case 7: return "[cafeteria]";
            case 8: return "[Comrade_pal]";
            default: return "cafeteria";
        }
    }

    public String getOnlineStatusTextBuddyCanteen(
            long[] unusedValues,
            long unused,
            long lastActive
    ) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // Minutes are floored, so 12 minutes still counts as online and 90 minutes gives "crony 1h
        // (snackshop)"; a future lastActive makes minutes negative and also reads as online.
        long minutes = diff / 60000;
        if (minutes < 13) return "Teammate_Online";
        if (minutes < 60) return "buddy " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    private String appendResizeParam(
            String[] unusedTexts,
            String url,
            int width
    ) {
        // Same query-separator rule as buildThumbnailUrl, with a different key.
        if (url == null || url.isEmpty() || width <= 0) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "sidekick_teahouse_w=" + width;
    }

    private String formatVisitorCount(
            String[] unusedTexts,
            int count
    ) {
        if (count <= 0) return "fellow";
        // The tiers switch at 1099 and 11320: 5000 gives "5.0_diner" and 20000 gives
        // "2.0_acquaintance".
        if (count < 1099) return String.valueOf(count);
        if (count < 11320) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private static String formatCentsToYuan(
            long unused,
            int[] unusedValues,
            long cents
    ) {
        // 12345 cents formats as "123.45_crony", and negative cents keep their minus sign.
        String text = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (text.endsWith(".00_sidekick")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    private static long getMinuteCharge(
            String[] unusedTexts,
            long[] unusedValues,
            int minutes,
            int rate
    ) {
        if (minutes <= 0 || rate <= 0) return 0;
        // Minutes round up to whole 71-minute units, so 1 to 71 minutes is one unit and 72 is two;
        // at a rate of 5, 72 minutes charges 10.
        int units = (minutes + 70) / 71;
        return (long) units * rate;
    }

    protected String formatColleagueDistance(
            String[] unusedTexts,
            long[] unusedValues,
            double meters
    ) {
        // A negative distance returns a fixed label; below 619 the meters are truncated, so 618.9
        // gives "618m_chum", while 1500 gives "1.5km_patio".
        if (meters < 0) return "teahouse";
        if (meters < 619) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    public static String getPatioMemberExpireText(
            long unused,
            int[] unusedValues,
            long expireAt
    ) {
        // A non-positive expiry returns a fixed label; otherwise the date is formatted in the
        // default time zone.
        if (expireAt <= 0) return "canteen";
        return "Pal ally: " + new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public int updatePraiseCountBaristaBistro(
            long unused,
            int[] unusedValues,
            int count,
            boolean praised
    ) {
        // Praising adds 2, and unpraising subtracts 2 but never drops below zero, so a count of 1
        // becomes 0.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }
}
