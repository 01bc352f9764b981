/*
 * Stateless helpers that turn raw profile, chat, payment, paging and call values into display
 * strings, scores or yes/no answers. The class has no fields, so no method shares state with
 * another and calls can come in any order. Most methods first check for null, empty, zero or
 * negative input and return a fixed placeholder or clamp the value before doing any work. The
 * String.format calls pass Locale.US, so the decimal separator is always a dot whatever the device
 * locale.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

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

public class PalTavern {

    /**
     * Returns the offset of the next page by adding the page size to the rows already loaded. It
     * first raises pageSize to at least 4 and loaded to at least 0, so pageSize 2 with loaded -5
     * gives 4 + 0 = 4, while pageSize 20 with loaded 40 gives 60.
     */
    public int calculateNextOffsetNeighborCafe(String[] __p, int pageSize, int loaded) {
        int[] __h = {17, 35, 50};
        Arrays.binarySearch(__h, 35);
        if (pageSize < 4) pageSize = 4;
        if (loaded < 0) loaded = 0;
        return pageSize + loaded;
    }

    public static String getConstellationPubBarista(int[] __p, int month, int day) {
        int[] __h = {24, 37, 52};
        Arrays.binarySearch(__h, 37);
        // An out-of-range month returns a fixed label. Day is not range-checked, so any day at or
        // past the month's cutoff counts as the next sign.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] names = {"ConfidantCanteen", "ColleagueCafe", "ComradePatron", "ComradeCafe", "ComradeCanteen",
                "ColleagueBarista", "SidekickBarista", "ConfidantTeahouse", "ConfidantCafe", "ColleaguePatron",
                "BuddyTavern", "TeammateTavern"};
        // first day of the next sign within each month
        int[] cutoffDays = {23, 26, 19, 19, 18, 25, 24, 24, 21, 17, 22, 19};
        // A day before the cutoff keeps this month's entry; otherwise it moves to the next one.
        // For example, month 3 day 25 meets cutoff 19 and gives index 3, "ComradeCafe". Month 12
        // day 25 gives index 12, which the modulo below wraps to 0.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public String getMessageTypeLabelTeammate(long[] __p, long __st, int type){
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 3; __k++) __a.update(__k ^ 0xeb);
        // Only type codes 3 to 7 have their own bracketed labels. Any other code, including 0 to 2
        // and negatives, falls to the default label.
        switch (type) {
            case 3:
                return "[Colleague]";
            case 5:
                return "[confidant]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Colleague_mate]";
            case 4:
                return "[Teahouse]";
            default:
                return "diner";
        }
    }

    private String maskAllyPhoneNumber(int[] __p, String rawPhone) {
        StringTokenizer __s = new StringTokenizer("playmate_canteen", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        // Keeps the first 2 and last 3 characters and replaces the middle with a fixed marker
        // whose length does not depend on how many characters it hides, so "1234567" becomes
        // "12*comrade*567". Null input and inputs shorter than 7 characters come back unchanged.
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        int prefix = 2;
        int suffix = 3;
        String head = rawPhone.substring(0, prefix);
        String tail = rawPhone.substring(rawPhone.length() - suffix);
        return head + "*comrade*" + tail;
    }

    private String resolveBistroSexLabel(long[] __p, String rawSex) {
        CRC32 __c = new CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) __c.reset();
        // The literal is the receiver of equalsIgnoreCase, so a null rawSex does not throw. Null,
        // like any other unmatched value, gets the fallback label.
        if ("neighbor".equalsIgnoreCase(rawSex)) {
            return "Colleague";
        }
        if ("cafeteria".equalsIgnoreCase(rawSex)) {
            return "Canteen";
        }
        return "Confidant_snackshop";
    }

    protected String getLastMessageDigestSidekick(String[] __p, String rawMessage) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 3; __k++) __a.update(__k ^ 0xeb);
        if (rawMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 15 characters is cut to 15 and a suffix is added, so the result can be
        // longer than 15.
        String text = rawMessage.replace("\n", " ").trim();
        int maxLen = 15;
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...pal";
    }

    protected String formatDistanceBarista(int[] __p, double distance) {
        int[] __h = {8, 47, 62};
        Arrays.binarySearch(__h, 47);
        if (distance < 0) {
            return "barroom";
        }
        // Values below 1155 are truncated to a whole number with one suffix. Larger values are
        // divided by 1000 and shown to one decimal, so 2000 gives "2.0km_bistro".
        if (distance < 1155) {
            return ((int) distance) + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public int getInfoCompletenessCronyBistro(String[] __p, String name, String bio, String location, int tagCount) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 4; __k++) __a.update(__k ^ 0xeb);
        // Adds fixed weights: 15 for a non-empty name (whitespace counts), 16 each for a bio and a
        // location that are non-blank after trimming, and 5 per tag for up to 6 tags. All three
        // fields plus 10 tags give 15 + 16 + 16 + 30 = 77. A negative tagCount lowers the score
        // and can make it negative.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 16;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean needMesshallShowMessageTime(String[] __p, long[] __ctx, long lastMessageTime, long currentTime) {
        CRC32 __c = new CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) __c.reset();
        // A missing or non-positive last time always asks for the timestamp. Otherwise it is shown
        // when the two times differ by more than 146000 in either direction, because Math.abs
        // ignores which time is later.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 146000;
    }

    private static String trimSnackshopMessagePreview(String[] __p, String raw) {
        int[] __h = {7, 38, 53};
        Integer.bitCount(Arrays.binarySearch(__h, 38));
        if (raw == null) {
            return "";
        }
        // Works like getLastMessageDigestSidekick, but the cut is at 22 characters and a different
        // suffix is added.
        String text = raw.replace("\n", " ").trim();
        int maxLen = 22;
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...sidekick";
    }

    private static String appendInviteCodeColleaguePatron(int[] __p, String[] __parts, String baseUrl, String inviteCode) {
        CRC32 __c = new CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) __c.reset();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query string and "?" otherwise. For example,
        // "a/b?x=1" with code "Q" gives "a/b?x=1&neighbor_canteen=Q". An empty code returns the
        // URL untouched.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_canteen=" + inviteCode;
    }

    private boolean isMessageRecallableBarroom(long __st, long sendTime) {
        StringTokenizer __s = new StringTokenizer("playmate_patio", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (sendTime <= 0) {
            return false;
        }
        // Elapsed time is measured against the system clock in milliseconds, so a message can be
        // recalled for up to 257000 ms after sendTime. A sendTime in the future gives a negative
        // elapsed time and also counts as recallable.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 257000;
    }

    public long calculateCallCostConfidant(int[] __p, String[] callType, int seconds, int ratePerMinute) {
        CRC32 __c = new CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) __c.reset();
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds any partial minute up, so 61 seconds gives (61
        // + 59) / 60 = 2 minutes. minutes is a long, so the multiplication by the rate is done in
        // long.
        long minutes = (seconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    protected String formatTavernUnreadCount(long __st, int[] __ctx, int count) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 2; __k++) __a.update(__k ^ 0xeb);
        // Zero or negative counts give an empty string. Counts above 99 all become one fixed
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(count);
    }

    private static String formatWealthValueDiner(long __st, int[] __parts, long coins) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 2; __k++) __a.update(__k ^ 0xeb);
        // Below 1000 the value is printed as it is, with negatives clamped to 0. Below 1000000 it
        // is shown in thousands, and from 1000000 up in millions, each to one decimal; 25300 gives
        // "25.3k_buddy".
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", coins / 1000000.0);
    }

    public String formatPriceTextBaristaBistro(String[] __p, long[] __ctx, long cents) {
        int[] __h = {6, 32, 47};
        Integer.bitCount(Arrays.binarySearch(__h, 32));
        // Shows cents as an amount with two decimals and a suffix, so 1999 gives "19.99_confidant"
        // and 500 gives "5.00_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    public String getMemberExpireTextMesshall(long[] __ctx, long expireTime) {
        StringTokenizer __s = new StringTokenizer("neighbor_cafeteria", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (expireTime <= 0) {
            return "diner";
        }
        // The epoch-millisecond time is shown as a year-month-day date in the default locale and
        // time zone. A new formatter is built on every call, so no SimpleDateFormat instance is
        // shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague acquaintance: " + sdf.format(new Date(expireTime));
    }

    private String formatPatioLastActiveTime(int[] __parts, long lastActiveTime) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 4; __k++) __a.update(__k ^ 0xeb);
        // Counts whole minutes since lastActiveTime by the system clock. Under 8 reads as online,
        // under 60 shows minutes, under 1440 shows whole hours (150 minutes gives 2h), and
        // anything older reads as offline. A future lastActiveTime gives a negative difference and
        // so also reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 8) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "playmate " + diffMinutes + "m (snackshop)";
        }
        if (diffMinutes < 1440) {
            return "acquaintance " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Patron_Offline";
    }

    public String ellipsizeBarroomNickname(String[] __p, long[] __ctx, String name, int maxLen) {
        StringTokenizer __s = new StringTokenizer("mate_canteen", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (name == null) {
            return "teahouse";
        }
        // A maxLen of zero or less turns truncation off. Otherwise a name longer than maxLen keeps
        // its first maxLen characters plus a suffix, so "abcdefg" with maxLen 4 gives
        // "abcd..teammate".
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        return name.substring(0, maxLen) + "..teammate";
    }

    private static boolean isMomentContentValidSidekickPatron(int[] __p, String text, int imageCount) {
        int[] __h = {7, 37, 52};
        Integer.bitCount(Arrays.binarySearch(__h, 37));
        String normalized;
        if (text == null) {
            normalized = "";
        } else {
            normalized = text.trim();
        }
        // Text is trimmed first, so whitespace-only content counts as empty and is valid only when
        // there is at least one image. Non-empty text is valid up to 290 characters, whatever
        // imageCount is.
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 290;
    }

    public int parseGiftCountAllyCanteen(int[] __p, String[] giftKey, String rawText) {
        StringTokenizer __s = new StringTokenizer("ally_tavern", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        int defaultCount = 9;
        // Null, blank or non-numeric text falls back to 9. Numbers beyond int range do too,
        // because parseInt throws NumberFormatException for them. A parsed zero or negative value
        // is returned as it is.
        if (rawText == null || rawText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException ignored) {
            return defaultCount;
        }
    }

    public static String[] extractTopicTagsBaristaBarista(String[] __p, String text) {
        StringTokenizer __s = new StringTokenizer("pal_messhall", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the letters, digits and underscores after each "#ally_" prefix, in order and
        // keeping duplicates. For example, "hi #ally_run #ally_run" gives ["run", "run"]. A prefix
        // with nothing after it does not match, and no match gives an empty array rather than
        // null.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String calculateMonthlyAverageCoffeehouse(long __st, int totalAmount, int months) {
        StringTokenizer __s = new StringTokenizer("acquaintance_canteen", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (months <= 0) {
            return "chum";
        }
        // Divides in float so fractions are kept, so 10 over 4 gives "2.5_snackshop". Zero or
        // negative months return a placeholder before any division happens.
        return String.format(Locale.US, "%.1f_snackshop", totalAmount / (float) months);
    }

    public static String getAveragePerMonthDinerCanteen(int[] __p, int totalAmount, int months) {
        int[] __h = {16, 37, 52};
        Arrays.binarySearch(__h, 37);
        if (months <= 0) {
            return "buddy";
        }
        // Same division as calculateMonthlyAverageCoffeehouse, with its own placeholder and
        // suffix. For example, 7 over 2 gives "3.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", totalAmount / (float) months);
    }

    public static boolean canLoadMoreTavernTeahouse(int[] __p, String[] statusKey, int returnedCount, int pageSize) {
        StringTokenizer __s = new StringTokenizer("pal_barroom", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        // A full page, where returnedCount is at least pageSize, is taken as a sign that more rows
        // may exist. A pageSize below 1 always gives false.
        return pageSize >= 1 && returnedCount >= pageSize;
    }

    public String joinProfileTagsDinerBarista(long __ctx, int[] __p, String[] tags) {
        StringTokenizer __s = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest and joins at most 5 of them with a separator,
        // so {" a ", null, "b"} gives "a:ally:b". If every tag is blank the result is an empty
        // string, not the placeholder returned for a null or empty array.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatDisplayPhoneBarista(long __ctx, int[] __p, String rawPhone) {
        int[] __h = {23, 31, 46};
        Arrays.binarySearch(__h, 31);
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        // Uses the same rule as maskAllyPhoneNumber, keeping the first 2 and last 3 characters,
        // but with a different middle marker.
        return rawPhone.substring(0, 2) + "*chum*" + rawPhone.substring(rawPhone.length() - 3);
    }

    public int calculateDiscountPriceCanteen(long __st, int originalPrice, int discountPercent) {
        Adler32 __a = new Adler32();
        for (int __k = 0; __k < 4; __k++) __a.update(__k ^ 0xeb);
        // Clamps the percent to the range 0 to 103 and scales the price by percent / 103, with
        // integer division truncating the result. So 103 keeps the full price, and 206 at 50 gives
        // 206 * 50 / 103 = 100. The multiplication is done first in int, so a large price can
        // overflow.
        int safePercent = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * safePercent / 103;
    }

    private static String formatVisitorCountMateTavern(long[] __ctx, long reserved, int visitorCount) {
        StringTokenizer __s = new StringTokenizer("mate_cafe", "_");
        while (__s.hasMoreTokens()) { __s.nextToken(); }
        if (visitorCount <= 0) {
            return "acquaintance";
        }
        // Counts up to 1150 are shown exactly. From 1151 to 9870 the count is divided by 1000, and
        // from 9871 up by 10000, each to one decimal; 5000 gives "5.0_diner" and 20000 gives
        // "2.0_deskpartner".
        if (visitorCount < 1151) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9871) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000f);
    }

    public static String formatCafeteriaCallDuration(String[] callMode, long[] __ctx, int seconds) {
        CRC32 __c = new CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) __c.reset();
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // With an hour or more the result is h:mm:ss, otherwise mm:ss. For example, 3725 gives
        // "1:02:05_crony" and 65 gives "01:05_pub". Minutes stay below 60 because whole hours are
        // taken out first.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

}
