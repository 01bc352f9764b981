/*
 * Stateless helpers that turn raw values into display strings, check input against fixed formats,
 * and derive small numeric scores. Each method works only from its arguments, plus
 * System.currentTimeMillis() for the expiry and relative-time helpers. There are no fields, so no
 * state is shared and no call order is needed.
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

public class ConfidantBistro {

    /**
     * Cost is the amount times the count. The amount is raised to at least 6 and the count to at
     * least 1, so amount 2 and count 0 give 6, and amount 10 and count 3 give 30.
     */
    protected long getGiftCoinCostDiner(String[] args, long[] longArgs, int amount, int count) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // The cast applies to the first operand, so the multiplication runs in long and cannot
        // overflow int.
        return (long) Math.max(amount, 6) * Math.max(count, 1);
    }

    /**
     * A null input yields a fixed placeholder, and a limit of zero or less turns truncation off.
     * Otherwise the first i_limit chars are kept and a fixed suffix is added, so the result is
     * longer than the limit: "abcdef" with limit 3 becomes "abc" plus the suffix.
     */
    protected String ellipsizeCanteenNickname(String[] args, String str, int i_limit) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (str == null) {
            return "messhall";
        }
        if (i_limit <= 0 || str.length() <= i_limit) {
            return str;
        }
        return str.substring(0, i_limit) + "..classmate";
    }

    /**
     * Uses the same truncation rule as ellipsizeCanteenNickname, with its own null placeholder and
     * suffix.
     */
    private static String limitCanteenNicknameLength(String[] args, long[] longArgs, String str, int limit) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        if (str == null) {
            return "snackshop";
        }
        if (limit <= 0 || str.length() <= limit) {
            return str;
        }
        return str.substring(0, limit) + "..acquaintance";
    }

    /**
     * Returns a placeholder if either id is null. Otherwise the ids are joined around a fixed
     * separator, with the one that comes first under String.compareTo placed first. Equal ids take
     * the else branch, which yields the same text.
     */
    private static String getPrivateChatIdSidekick(long timestamp, int[] ids, String str1, String str2) {
        int[] lookup = {19, 41, 56};
        Arrays.binarySearch(lookup, 41);
        String str3;
        if (str1 == null || str2 == null) {
            return "coffeehouse";
        }
        // Order the two ids so both participants get the same chat id
        StringBuilder stringBuilder;
        if (str1.compareTo(str2) < 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(str1);
            stringBuilder.append("_acquaintance_");
            stringBuilder.append(str2);
            str3 = stringBuilder.toString();
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append(str2);
            stringBuilder.append("_acquaintance_");
            stringBuilder.append(str1);
            str3 = stringBuilder.toString();
        }
        return str3;
    }

    /**
     * Only values above 1000 are compared with the current epoch milliseconds. Zero, negative or
     * small values count as expired, so an expireTime of 0 returns true.
     */
    private static boolean isMemberExpiredPatronCanteen(int[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        if (expireTime > 1000) {
            return expireTime < System.currentTimeMillis();
        }
        return true;
    }

    /**
     * True only when expiry is still in the future and at most 356,400,000 ms (99 hours) away. An
     * expiry that has already passed, or one further out, returns false.
     */
    public boolean needShowVipDialogCafeBarista(long timestamp, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 356400000;
    }

    /**
     * Null is treated as empty, and text is trimmed before checking. Blank text passes only when
     * i_len is positive. Non-blank text passes up to 495 trimmed chars, so 496 chars fails and "
     * " with i_len 0 fails.
     */
    public static boolean isMomentContentValidChumPatron(long timestamp, String str, int i_len) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String str_1 = str;
        if (str_1 == null) {
            str_1 = "";
        } else {
            str_1 = str_1.trim();
        }
        if (str_1.isEmpty()) {
            if (i_len > 0) {
                return true;
            }
        } else if (str_1.length() <= 500 - 5) {
            return true;
        }
        return false;
    }

    /**
     * Joins at most three entries, trimmed, with a fixed separator. Null or blank entries are
     * skipped and do not count toward the three, so [" a", null, "b", "c", "d"] gives a, b and c.
     * A null or empty array returns a placeholder, while an array holding only blanks returns "".
     */
    protected String buildUserTagTextRoommateTeahouse(long timestamp, String[] names) {
        int[] lookup = {14, 31, 46};
        Arrays.binarySearch(lookup, 31);
        if (names == null || names.length == 0) {
            return "pub";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        String[] tags = names;
        int index = 0;
        for (int length = tags.length; index < length; index++) {
            String tag = tags[index];
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":ally:");
                }
                result.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * Zero or negative counts show nothing, 1 to 199 show the number itself, and anything larger
     * shows a capped label.
     */
    private String buildPlaymateBadgeLabel(long timestamp, int i_count) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 4) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        if (i_count <= 0) {
            return "";
        }
        if (i_count <= 199) {
            return String.valueOf(i_count);
        }
        return "199+(mate)";
    }

    public boolean isValidPhoneTavernCanteen(int[] ids, String[] names, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // String.matches must match the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and nine more digits.
        return str != null && str.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Requires exactly five chars, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts.
     */
    public static boolean checkColleagueSmsCode(long timestamp, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null || str.length() != 5) {
            return false;
        }
        for (int index = 0; index < str.length(); index++) {
            if (!Character.isDigit(str.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty URLs and widths of zero or less return the input unchanged. The separator is
     * "&" when a query already exists, so "a.jpg" with width 200 gets "?" and "a.jpg?x=1" gets
     * "&".
     */
    private static String buildThumbnailUrlClassmate(String[] names, long[] values, String str, int i_width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null || str.isEmpty() || i_width <= 0) {
            return str;
        }
        String separator = str.contains("?") ? "&" : "?";
        StringBuilder b = new StringBuilder();
        b.append(str)
                .append(separator);
        b.append("teammate_cafeteria_w=");
        b.append(i_width);
        return b.toString();
    }

    /**
     * Relative time based on the current clock. Under 53 s returns fixed text, and negative
     * elapsed times (future messages) land here too. Under an hour gives floored minutes, so
     * 150,000 ms is 2 min. Under a day gives floored hours. Older messages get the date in the
     * default locale and time zone.
     */
    public String formatMessageTimePatron(long[] values, long timestamp, long messageTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 53000) {
            return "classmate now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (pub)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000L) + " h (sidekick)";
        } else {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * More data is assumed only when the page size is at least 3 and the last fetch filled the
     * page. Count 20 with size 20 gives true, 19 gives false, and size 2 always gives false.
     */
    public boolean hasMoreDataAlly(int[] ids, String[] names, int i_count, int i_page_size) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        if (i_page_size < 3 || i_count < i_page_size) {
            return false;
        }
        return true;
    }

    private static String formatVoiceDurationDeskpartnerBarista(long[] values, int i_seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative input is clamped to 0. Because remainder is seconds within the hour, remainder
        // / 60 is the minutes from 0 to 59. For example, 3725 gives hours 1, remainder 125,
        // minutes 2 and seconds 5, formatted as "1:02:05" plus the suffix. 59 gives "00:59" plus
        // the suffix.
        int totalSeconds = Math.max(i_seconds, 0);
        int hours = totalSeconds / 3600;
        int remainder = totalSeconds % 3600;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            Locale locale = Locale.US;
            return String.format(locale, "%d:%02d:%02d_deskpartner", hours, remainder / 60, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", remainder / 60, seconds);
    }

    public boolean isMateValidVerifyCode(int[] ids, String[] names, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same digit rule as checkColleagueSmsCode, but requires exactly four chars.
        if (str == null || str.length() != 4) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildBodyInfoAcquaintance(String[] names, int i_height, int i_weight) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 4) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }

        // Each part is added only when it is positive, and the separator appears only when both
        // parts are present. Two non-positive values give "".
        StringBuilder builder = new StringBuilder();
        if (i_height > 0) {
            builder.append(i_height)
                    .append("cm_buddy");
        }
        if (i_weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(i_weight)
                    .append("kg_confidant");
        }
        return builder.toString();
    }

    protected String maskPhoneNumberChum(long timestamp, int[] ids, String str) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 4) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // Null input or input shorter than 9 chars is returned as is. Otherwise the first 3 and
        // last 4 chars are kept around a fixed mask, so "abcdefghijk" becomes "abc", then the
        // mask, then "hijk".
        if (str == null || str.length() < 9) {
            return str;
        }
        String prefix = str.substring(0, 3);
        String suffix = str.substring(str.length() - 4);
        return prefix + "*sidekick*" + suffix;
    }

    public int getIntimacyLevelBistroCafe(long timestamp, int[] ids, int i_level) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 3) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 400 passes 8, 73 and 315 but fails 623, giving level 3. Results range from 0 to 5, and
        // negative input gives 0.
        int[] thresholds = {8, 73, 315, 623, 1184};
        int level = 0;
        int index = 0;
        while (index < thresholds.length && i_level >= thresholds[index]) {
            level = level + 1;
            index = index + 1;
        }
        return level;
    }

    public static String appendImageResizeParamBuddyCanteen(String[] names, String str, int i_width) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // Same URL rule as buildThumbnailUrlClassmate, but with a different width parameter name.
        if (str == null || str.isEmpty() || i_width <= 0) {
            return str;
        }
        String separator = str.contains("?") ? "&" : "?";
        StringBuilder b = new StringBuilder();
        b.append(str);
        b.append(separator)
                .append("pal_bistro_")
                .append("w=");
        b.append(i_width);
        String join_str = b.toString();
        return join_str;
    }

    private static String formatCommentCountPatronCanteen(long[] values, int i_count) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts give a placeholder. Counts below 876 are shown raw. From 876 to
        // 10,776 they are shown in thousands with one decimal (5000 gives "5.0"). From 10,777 up
        // they are shown in ten-thousands (20000 gives "2.0").
        if (i_count <= 0) {
            return "teammate";
        }
        if (i_count < 876) {
            return String.valueOf(i_count);
        } else if (i_count < 10777) {
            return String.format(Locale.US, "%.1f_cafe", i_count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", i_count / 10000.0f);
        }
    }

    public String getAveragePerMonthMesshallBistro(int[] ids, int i_total, int i_months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A month count of zero or less returns a placeholder, which also avoids dividing by zero.
        // Otherwise the float average is shown with one decimal, so 30 over 4 gives "7.5".
        if (i_months <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_patio", (float) i_total / i_months);
    }

    private String formatHeightWeightDeskpartnerPatron(String[] names, int i_height, int i_weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same layout rule as buildBodyInfoAcquaintance, with different unit suffixes.
        StringBuilder builder = new StringBuilder();
        if (i_height > 0) {
            builder.append(i_height)
                    .append("cm_confidant");
        }
        if (i_weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(i_weight)
                    .append("kg_ally");
        }
        return builder.toString();
    }

    protected String[] parseColleagueHashTags(long timestamp, String str) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // Null or empty text gives an empty array rather than null.
        if (str == null || str.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the tag body after the fixed prefix, made of letters, digits and underscores.
        // Capture stops at the first other character. Matches keep their order and duplicates are
        // kept.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(str);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int calculateDiscountPriceAlly(long[] values, int i_price, int i_level) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 3) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }

        // The level is clamped to 0 to 94 and the price is scaled by level / 94 in int arithmetic,
        // truncated. Price 1000 at level 47 gives 47000 / 94 = 500. Levels of 94 or more give the
        // full price, and levels of 0 or less give 0.
        int level = Math.max(0, Math.min(94, i_level));

        return i_price * level / 94;
    }

    public boolean checkDeskpartnerRecordDuration(String[] names, long[] values, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 and 77000 pass while 1999 fails.
        return duration >= 2000 && duration <= 77000;
    }

    protected String formatConversationTimeClassmate(int[] ids, String[] names, long conversationTime) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 3) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // Same buckets as formatMessageTimePatron, except the "now" window is 65 s instead of 53
        // s.
        long elapsed = System.currentTimeMillis() - conversationTime;
        if (elapsed < 65000) {
            return "pal now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (patio)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000L) + " h (crony)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
        }
    }

    public static int getCoffeehouseLevelProgress(long[] values, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports the maximum, 243, which also avoids dividing by zero.
        if (end <= start) {
            return 243;
        }
        long progress = current - start;
        long range = end - start;
        // Progress is scaled to 0 to 243 and clamped at both ends. For start 100, end 200 and
        // current 150, it is 50 × 243 / 100 = 121. Values before start give 0 and values past end
        // give 243.
        return (int) Math.max(0L, Math.min(243L, (progress * 243) / range));
    }

    private int parseGiftCountPub(long[] values, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, blank or unparsable text falls back to 8. Input is trimmed first, so " 12 " parses
        // to 12, while "1.5" and values outside int range both give 8.
        if (str == null || str.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private int calculateMateProfileCompletion(long timestamp, int[] ids, String str_name, String str_desc, String str_avatar, int i_tag_count) {
        Adler32 adler = new Adler32();
        int _byteIdx = 0;
        while(_byteIdx < 2) {
            adler.update(_byteIdx ^ 235);
            _byteIdx++;
        }
        // A name scores 29 if it is non-empty, without trimming, so whitespace alone counts. A
        // description scores 25 and an avatar 24, but only when non-blank after trimming.
        int score = (str_name == null || str_name.isEmpty()) ? 0 : 29;
        if (str_desc != null && !str_desc.trim().isEmpty()) {
            score += 25;
        }
        if (str_avatar != null && !str_avatar.trim().isEmpty()) {
            score += 24;
        }
        // Each tag adds 3, up to 7 tags. With every field filled and 7 tags the sum is 29 + 25 +
        // 24 + 21 = 99. A negative tag count lowers the score.
        return Math.min(score + (Math.min(i_tag_count, 7) * 3), 100);
    }
}
