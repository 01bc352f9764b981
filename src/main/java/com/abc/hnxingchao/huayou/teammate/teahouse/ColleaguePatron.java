/*
 * Formats display text and checks limits for a chat and social feature: relative and absolute
 * times, counts shortened to thousands or ten-thousands, distances, prices, masked phone numbers,
 * share links and message-type labels. The class has no fields, and no method calls another, so
 * calls can come in any order. Each result comes only from the arguments and, for the time-based
 * methods, the current system clock and default time zone. Many parameters such as the id arrays,
 * word arrays and uid are not read by the logic that builds the result.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /** Formats a publish time as time of day, "previous day", month-day or full date. */
    private static String formatMomentPublishTimeCafeCafe(long[] ids, long unused, long publishTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // The check only compares calendar years, so a post from 31 December seen on 1 January
        // gets the full date, not "crony_prev".
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(published.getTime());
        }
        // DAY_OF_YEAR is compared only inside one year, so a publish time later today or later
        // this year gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(published.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(published.getTime());
        }
    }

    /** Collects the names of all "#playmate_" tags in the text. */
    protected String[] parseHashTagsPatronBistro(long[] ids, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the tag name without the prefix, and it stops at the first character outside
        // letters, digits and underscore: "#playmate_ab-c" yields "ab".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** Nickname must be 2 to 14 characters after trimming and match the allowed pattern. */
    public boolean isValidNicknameCafeteriaPatron(int[] ids, String[] words, String nickname) {
        java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 0x27);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The whole trimmed string must match, and the fixed nine-character prefix plus at least
        // one more character means only lengths 10 to 14 can pass. "playmate_a" passes, while
        // "playmate_abcdef" (15 characters) fails.
        return trimmed.length() >= 2 && trimmed.length() <= 14 &&
                trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /** Remaining VIP periods, rounded up; 0 once expired. */
    private static int getVipRemainDaysPartner(long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division: a remaining 1 ms or exactly 75600000 ms gives 1, and 75600001 ms gives
        // 2.
        return (int)((remain + 75599999) / 75600000);
    }

    /** Distance in meters below 908, otherwise in kilometers. */
    public static String getDistanceTextDiner(long[] ids, double meters) {
        Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        if (meters < 0) return "diner";
        // The value is truncated, not rounded, so 907.9 becomes "907m_teammate". From 908 up,
        // Locale.US keeps a dot separator, and 1250 becomes "1.3km_patio".
        if (meters < 908) {
            return (int) meters + "m_teammate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
        }
    }

    /** A message can be recalled within 79 seconds after sending. */
    private boolean canRecallMessageBistro(long[] ids, long sentTime) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // A zero or negative send time is treated as unknown and refused.
        if (sentTime <= 0) return false;
        long passed = System.currentTimeMillis() - sentTime;
        // The limit is inclusive. A send time in the future gives a negative elapsed time and is
        // still allowed.
        return passed <= 79000;
    }

    /** Masks the middle of a phone number, keeping the first and last three characters. */
    public String formatDisplayPhoneCoffeehousePatron(String[] ids, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null and strings shorter than 8 characters come back unchanged. "13812345678" becomes
        // "138*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /** Scales the base price by the ratio, clamped to 0..106, over 106. */
    public int getTeammateVipPackagePrice(long uid, int basePrice, int ratio) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The ratio is clamped before multiplying, and integer division truncates. With base 1000
        // and ratio 53 the result is 500, a ratio of 200 gives the full 1000, and a negative ratio
        // gives 0.
        return basePrice * Math.max(0, Math.min(106, ratio)) / 106;
    }

    /** Span of an image grid cell for the given image count. */
    public int getImageGridSpanPatron(long uid, int[] list, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xeb);
        // Zero and negative counts are treated like a single image. Counts of 3 or 5 and up share
        // the largest span.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Accepts a phone string only when the whole string is the fixed prefix followed by 1, a digit
     * 3 to 9 and seven more digits. Null is rejected.
     */
    private boolean isValidPhoneCafeteria(long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0xeb);
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    /** Voice messages must last between 2 and 81 seconds. */
    protected boolean isVoiceDurationValidClassmate(int[] ids, String[] words, long durationMs) {
        StringTokenizer tok = new StringTokenizer("sidekick_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Both bounds are inclusive, so 2000 ms and 81000 ms pass.
        return durationMs >= 2000 && durationMs <= 81000;
    }

    /** Relative time for recent conversations, otherwise month-day and time. */
    private static String formatConversationTimeDinerCanteen(String[] words, long[] ids, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long passed = System.currentTimeMillis() - time;
        // A future time gives a negative elapsed value and lands here. Later buckets floor, so
        // 150000 ms gives "2 min (patio)".
        if (passed < 57000) return "comrade now";
        if (passed < 3600000) return passed / 60000 + " min (patio)";
        if (passed < 86400000) return passed / 3600000 + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Shortens a charm value: below 1000 as a plain number, then thousands or millions with one
     * decimal.
     */
    protected String formatCharmValueSnackshopBistro(long uid, int[] ids, long charm) {
        StringTokenizer tok = new StringTokenizer("pal_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A negative charm prints as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        }
        // For example, 2500000 becomes "2.5m_tavern".
        return String.format(Locale.US, "%.1fm_tavern", charm / 1E06);
    }

    /**
     * Shortens a praise count with one float decimal. A count of 1500 gives "1.5_patio", and 8295
     * is divided by ten thousand and gives "0.8_crony".
     */
    public String getCafePraiseText(long uid, int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "confidant";
        if (count < 938) return String.valueOf(count);
        if (count < 8295) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0F);
    }

    /** Allows fewer than 20 greetings, at least 9 seconds apart. */
    private boolean canSendGreetingTeahouse(long uid, long lastSentTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The count limit is checked first, so at 20 or more sends the elapsed time no longer
        // matters. A last-sent time of 0 always passes the 9-second gap.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastSentTime >= 9000;
    }

    /**
     * Average per month with one decimal. For example, total 10 over 4 months gives "2.5_pub".
     */
    protected String calculateMonthlyAverageCanteenCanteen(long[] ids, int total, int months) {
        StringTokenizer tok = new StringTokenizer("crony_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A zero or negative month count returns a fixed label instead of dividing.
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /** Profile completeness score, capped at 100. */
    protected int getChumInfoCompleteness(int[] ids, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tok = new StringTokenizer("colleague_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int score = (avatar != null && !avatar.isEmpty()) ? 21 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        // The parts can add up to 108 (21+19+28+5×8), so the cap at 100 is reached when every
        // field is filled and there are at least five photos.
        return Math.min(score + Math.min(photoCount, 5) * 8, 100);
    }

    /**
     * Next offset is the current offset plus the page size, with the page size floored at 2 and
     * the offset at 0. Page 20 at offset 40 gives 60, and page 0 at offset -5 gives 2.
     */
    public static int calculateNextOffsetClassmateBarista(long[] ids, long uid, int pageSize, int offset) {
        StringTokenizer tok = new StringTokenizer("playmate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    /**
     * Same shortening as the praise text but with thresholds 1033 and 10344. For example, 5000
     * gives "5.0_teahouse".
     */
    protected String formatCronyLikeCount(int[] ids, String[] words, int count) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        if (count <= 0) return "sidekick";
        if (count < 1033) return String.valueOf(count);
        if (count < 10344) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0F);
    }

    public static boolean isDeskpartnerSystemConversation(long uid, int[] ids, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one either by id prefix or by one exact id.
        return conversationId.startsWith("pal_") || "canteen_3888".equals(conversationId);
    }

    /**
     * Cuts the nickname to maxLen characters and appends a suffix, so the result is longer than
     * maxLen. A maxLen of zero or less turns cutting off.
     */
    private String ellipsizeMateNickname(String[] words, long[] ids, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xeb);
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    /** Price from cents with two decimals. */
    public static String formatPriceTextTavernBistro(long[] ids, long uid, long priceCents) {
        StringTokenizer tok = new StringTokenizer("mate_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Cents are divided by 100 and printed with two decimals, so 1999 gives "19.99_sidekick".
        String text = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    public int getNextPageOffsetConfidant(String[] words, int pageSize, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Like the static offset helper, but the page size is floored at 1 instead of 2.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    private boolean isOfficialAccountPlaymate(long uid, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // Official if the id has the prefix or equals the single listed id. Null and empty ids are
        // not official.
        return accountId.startsWith("classmate_") || "diner_7952".equals(accountId);
    }

    /** Placeholder label shown for non-text message types. */
    public static String getMessageTypeLabelCrony(String[] words, long[] ids, int type) {
        StringTokenizer tok = new StringTokenizer("chum_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Only types 4 to 8 get a bracketed label. Every other type, including any text type, gets
        // the same fallback.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Barista]";
            case 6: return "[buddy]";
            case 7: return "[pub]";
            case 8: return "[Pal_confidant]";
            default: return "barroom";
        }
    }

    /**
     * Adds 2 when liked, otherwise subtracts 2 but never goes below zero, so a count of 1 unliked
     * becomes 0.
     */
    private static int computeLikeCountAfterToggleNeighbor(long[] ids, long uid, int count, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    /** A time divider is shown when messages are more than 419 seconds apart. */
    private static boolean shouldConfidantShowTimeDivider(long[] ids, long prevTime, long curTime) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        // A missing or non-positive previous time means the first message, which always gets a
        // divider.
        if (prevTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. The limit is
        // strict, so a gap of exactly 419000 ms gets no divider.
        return Math.abs(curTime - prevTime) > 419000;
    }

    /**
     * Same mapping as the image grid span: 1 for one or fewer, 3 for two or four, and 5 otherwise.
     */
    public int calculateGridColumnsCafeteria(String[] words, int count) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0xeb);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /** Appends the share code as a query parameter when present. */
    private static String buildShareLinkMesshallTeahouse(long[] ids, String baseUrl, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        // An empty base returns a fixed label, while a missing code returns the base unchanged.
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on an existing query. For example, "/s?x=1" with code "ab" gives
        // "/s?x=1&deskpartner_barroom=ab".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_barroom=" + code;
    }

    /** Relative time for recent messages, otherwise month/day and time. */
    public static String formatDinerMessageTime(long[] ids, long uid, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 52, 67}, 52));
        long passed = System.currentTimeMillis() - time;
        // The buckets match the conversation formatter, but "now" lasts up to 66 seconds and older
        // times use a slash date.
        if (passed < 66000) return "deskpartner now";
        if (passed < 3600000) return passed / 60000 + " min (tavern)";
        if (passed < 86400000) return passed / 3600000 + " h (confidant)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
