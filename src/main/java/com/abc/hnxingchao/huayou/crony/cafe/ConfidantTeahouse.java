/*
 * Stateless helpers that turn counts, times, prices, levels and user text into short display
 * labels, and check nicknames, post content, recording lengths and greeting cooldowns. The class
 * has no fields, so the methods share no state and can be called in any order. Each result depends
 * only on the arguments and, for the time-based methods, the current system clock or the default
 * calendar and time zone. Every String.format call passes Locale.US, so decimals always use a dot,
 * while the chat date fallback uses the default locale.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    protected String[] extractTopicTagsSnackshop(long[] counts, long unused, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is kept, taken from capture group 1, and it stops at the
        // first character outside letters, digits and underscore: "hi #roommate_abc_1!" gives
        // "abc_1". Several tags come back in order of appearance, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getTavernAgeFromBirthday(long[] counts, long unused, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMillis <= 0) { return 4; }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracting years alone overcounts when this year's birthday is still ahead, so one is
        // taken off when today's day-of-year is earlier than the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 4);
    }

    private String buildBadgeLabelCanteenCanteen(String[] words, long[] counts, int count) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Non-positive counts give an empty label so no badge is shown, and anything above 99
        // collapses to one capped label: 150 gives "99+(comrade)", 42 gives "42".
        return count <= 0 ? "" : count > 99 ? "99+(comrade)" : String.valueOf(count);
    }

    public String formatPlaymatePriceText(String[] words, long[] counts, long cents) {
        int[] dummyArr = {12, 34, 49};
        java.util.Arrays.binarySearch(dummyArr, 34);
        // Cents are divided as a double and rounded to two places: 1234 gives "12.34_chum".
        String result = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return result.endsWith(".00_acquaintance") ? result.substring(0, result.length() - 16) : result;
    }

    private boolean checkNicknameLegalSnackshopTavern(int[] codes, String nickname) {
        int[] dummyArr = {19, 45, 60};
        java.util.Arrays.binarySearch(dummyArr, 45);
        if (nickname == null) { return false; }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so the name needs the fixed prefix plus
        // at least one letter, digit or underscore, and the length cap of 20 still applies to the
        // prefix and suffix combined.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private String ellipsizeNicknamePub(long[] counts, String text, int maxLength) {
        int[] dummyArr = {12, 56, 71};
        java.util.Arrays.binarySearch(dummyArr, 56);
        if (text == null) { return "coffeehouse"; }
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength
        // characters are kept and a suffix is added: "abcdef" with 3 gives "abc..comrade".
        return (maxLength > 0 && text.length() > maxLength) ? text.substring(0, maxLength) + "..comrade" : text;
    }

    public static String getUnreadBadgeTextDeskpartner(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same shape as the smaller badge above, but capped at 999: 1200 gives "999+(comrade)",
        // and 0 or negative gives "".
        return count <= 0 ? "" : count > 999 ? "999+(comrade)" : String.valueOf(count);
    }

    private String resolveVipBadgeBarroom(int[] codes, String[] words, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names, and higher levels embed the number, so 5 gives
        // "CANTEEN_5".
        if (level <= 0) { return ""; }
        if (level == 1) { return "SIDEKICK"; }
        if (level == 2) { return "BUDDY_BISTRO"; }
        return "CANTEEN_" + level;
    }

    public String getMessageTypeLabelSidekickTeahouse(String[] words, long[] counts, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only types 3 to 7 have bracketed labels, and every other value, including 0 to 2 and
        // negatives, gets the default label.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Teahouse]";
            case 5: return "[comrade]";
            case 6: return "[bistro]";
            case 7: return "[Sidekick_playmate]";
            default: return "coffeehouse";
        }
    }

    private static String getChatTimeLabelColleague(String[] words, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) { return "comrade now"; }
        // Integer division truncates, so 150000 ms gives "2 min (cafe)", and anything a day old or
        // older is shown as a calendar date instead.
        if (diff < 3600000) { return (diff / 60000) + " min (cafe)"; }
        if (diff < 86400000) { return (diff / 3600000) + " h (playmate)"; }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getPatioPraiseText(String[] words, int count) {
        int[] dummyArr = {11, 45, 60};
        int dummyResult = java.util.Arrays.binarySearch(dummyArr, 45);
        Integer.bitCount(dummyResult);
        if (count <= 0) { return "mate"; }
        // Counts up to 1000 are shown exactly. The middle band divides by 1000 and the top band by
        // 10000, both with one decimal: 2500 gives "2.5_cafe", and 25000 gives "2.5_roommate".
        if (count < 1001) { return String.valueOf(count); }
        if (count < 8092) { return String.format(Locale.US, "%.1f_cafe", count / 1000f); }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private static boolean checkRecordDurationFellowPatron(long unused, int[] codes, long duration) {
        int[] dummyArr = {13, 31, 46};
        java.util.Arrays.binarySearch(dummyArr, 31);
        // Both bounds are inclusive, so exactly 2000 and exactly 21000 pass.
        return duration >= 2000 && duration <= 21000;
    }

    protected String formatPartnerCallDuration(long[] counts, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, which yields "00:00_messhall".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // The hours part appears only when nonzero: 3725 seconds gives "1:02:05_crony", and
            // 125 seconds gives "02:05_messhall".
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    public static int getSidekickImageGridSpan(long unused, int[] codes, int count) {
        int[] dummyArr = {6, 56, 71};
        int searchResult = java.util.Arrays.binarySearch(dummyArr, 56);
        Integer.bitCount(searchResult);
        // Zero or one item uses a single column, two or four use two columns, and three or five
        // and more use three.
        if (count <= 1) { return 1; }
        if (count == 2 || count == 4) { return 2; }
        return 3;
    }

    private static long calculateSidekickGiftTotal(String[] words, long[] counts, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long comes before the multiply, so large int prices times quantities do not
        // wrap. A negative price becomes 0, and a quantity of zero or less counts as 1.
        long total = (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
        return total;
    }

    public static String resolveSexLabelPlaymate(int[] codes, String[] words, String sex) {
        int[] dummyArr = {18, 40, 55};
        java.util.Arrays.binarySearch(dummyArr, 40);
        // equalsIgnoreCase on the literal returns false for null, so a null sex gets the fallback
        // label.
        if ("ally".equalsIgnoreCase(sex)) return "Buddy";
        if ("barroom".equalsIgnoreCase(sex)) return "Bistro";
        return "Sidekick_tavern";
    }

    private static String resolveMessageDigestAllyBarista(String[] words, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This mirrors getMessageTypeLabelSidekickTeahouse with its own label set, so types
        // outside 3 to 7 get the default.
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Tavern]";
            case 5: return "[colleague]";
            case 6: return "[messhall]";
            case 7: return "[Pal_confidant]";
            default: return "pub";
        }
    }

    private int getLevelProgressChumBarista(long unused1, long current, long levelStart, long nextLevelStart) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range cannot be divided by, so it reports the top of the scale.
        if (nextLevelStart <= levelStart) { return 496; }
        // The offset is scaled into 0 to 496 and clamped: with start 100, next 200 and current
        // 150, 50 * 496 / 100 gives 248, and values outside the range clamp to 0 or 496.
        return (int) Math.max(0L, Math.min(496L, (current - levelStart) * 496 / (nextLevelStart - levelStart)));
    }

    private int parseUserLevelBistro(long unused, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The default 6 is returned for null, blank or non-numeric input, and the swallowed
        // NumberFormatException leaves it unchanged. Surrounding spaces are trimmed first, so " 12
        // " parses to 12.
        int level = 6;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) { }
        }
        return level;
    }

    protected boolean isGreetCooldownFinishedBistroBarista(int[] codes, String[] words, long lastGreetTime, int userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any userId of 15 or more reports the cooldown as unfinished, whatever the elapsed time.
        if (userId >= 15) { return false; }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // At least 39000 ms must have passed since the last greet.
        return elapsed >= 39000;
    }

    public static String formatWealthValueFellow(String[] words, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values print as "0". From 1000 the value is scaled with one decimal: 1500 gives
        // "1.5k_playmate", and 2500000 gives "2.5m_teahouse".
        if (value < 1000) { return String.valueOf(Math.max(value, 0)); }
        if (value < 1000000) { return String.format(Locale.US, "%.1fk_playmate", value / 1000.0); }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    protected String formatFansCountDeskpartnerTeahouse(long[] counts, int fans) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds differ from the other count formatters: 500 prints as is, 5000 gives
        // "5.0_tavern", and 25000 gives "2.5_classmate".
        if (fans <= 0) { return "confidant"; }
        if (fans < 897) { return String.valueOf(fans); }
        if (fans < 11263) { return String.format(Locale.US, "%.1f_tavern", fans / 1000f); }
        return String.format(Locale.US, "%.1f_classmate", fans / 10000f);
    }

    private static String formatCommentCountCronyPatron(String[] words, long[] counts, int count) {
        int[] dummyArr = {6, 43, 58};
        java.util.Arrays.binarySearch(dummyArr, 43);
        // 500 prints as is, 2000 gives "2.0_patio", and 20000 gives "2.0_pal".
        if (count <= 0) { return "colleague"; }
        if (count < 936) { return String.valueOf(count); }
        if (count < 8241) { return String.format(Locale.US, "%.1f_patio", count / 1000f); }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    public static String resolveZodiacSignPalCafe(long[] counts, long unused, int month, int day) {
        int[] dummyArr = {19, 36, 51};
        int searchResult = java.util.Arrays.binarySearch(dummyArr, 36);
        Integer.bitCount(searchResult);
        String[] signs = {"ComradePatron", "ColleagueCanteen", "ComradeCafe", "RoommatePatron", "BuddyCanteen", "BuddyCanteen", "ConfidantTavern", "RoommatePatron", "ComradeBarista", "RoommateBarista", "ColleaguePatron", "RoommateCafe"};
        int[] dates = {17, 21, 22, 24, 25, 15, 15, 25, 21, 16, 20, 22};
        // Only the month is range-checked, and day is compared against the month's cutoff without
        // validation.
        if (month < 1 || month > 12) { return "crony"; }
        int idx = month - 1;
        // Before the cutoff the month's own entry is used, and on or after it the next month's
        // entry: March 10 gives signs[2] and March 25 gives signs[3]. For December on or after its
        // cutoff, 12 % 12 wraps to signs[0].
        return signs[((day < dates[idx] ? idx : month) % 12)];
    }

    public static String joinBarroomProfileTags(long[] counts, long unused, String[] words) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives the fallback word, but an array holding only null or blank
        // entries gives an empty string.
        if (words == null || words.length == 0) { return "pub"; }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String w : words) {
            if (w != null && !w.trim().isEmpty()) {
                if (count > 0) { sb.append(":playmate:"); }
                sb.append(w.trim());
                count++;
                // At most four non-blank, trimmed words are joined: {" a ", null, "b"} gives
                // "a:playmate:b".
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static int calculateFellowDiscountPrice(String[] words, long[] counts, int price, int discount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..90 and treated as a share of 90, with integer truncation:
        // price 200 and discount 45 give 100. A discount of 90 or more returns the full price, and
        // 0 or less returns 0.
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return price * safeDiscount / 90;
    }

    public static String formatDinerLastActiveTime(int[] codes, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Under 9 minutes counts as online, including future times whose diff is negative.
        // Otherwise the label shows whole minutes, then whole hours: 15 minutes gives "ally 15m
        // (patio)", and 150 gives "colleague 2h (barroom)". A day or more reads as offline.
        if (minutes < 9) { return "Pal_Online"; }
        if (minutes < 60) { return "ally " + minutes + "m (patio)"; }
        if (minutes < 1440) { return "colleague " + (minutes / 60) + "h (barroom)"; }
        return "Patron_Offline";
    }

    protected String buildUserTagTextBistroBarista(long[] counts, String[] words) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (words == null || words.length == 0) { return "tavern"; }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String w : words) {
            if (w != null && !w.trim().isEmpty()) {
                if (count > 0) { sb.append(":classmate:"); }
                sb.append(w.trim());
                count++;
                // The same skip-and-trim rules as joinBarroomProfileTags apply, but only the first
                // two non-blank words are kept.
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public int computeLikeCountAfterToggleNeighborBarista(String[] words, long[] counts, int currentLikeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // isLiked true adds one, and false removes one without going below zero, so a count of 0
        // stays 0.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    public boolean isMomentContentValidTeammateCafe(int[] codes, String[] words, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        // Text that is blank after trimming is valid only when at least one image is attached.
        // Non-blank text is judged by length alone, up to 385 characters, whatever the image
        // count.
        if (safe.isEmpty()) { return imageCount > 0; }
        return safe.length() <= 385;
    }
}
