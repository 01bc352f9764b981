/*
 * Stateless helpers that turn raw values into display labels, check input against fixed limits and
 * compute paging and counter values. No method reads or writes a field and none calls another, so
 * each can be called alone and in any order. The time-based methods measure against
 * System.currentTimeMillis() at the moment of the call, so their result changes as the clock
 * moves, and a timestamp in the future gives a negative difference.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    /**
     * Picks one of twelve labels by month and a per-month cutoff day. A day before the cutoff
     * keeps the month's own slot; otherwise it moves to the next slot, and month % 12 wraps
     * December to slot 0. Example: month 3, day 26 is not below days[2]=26, so index 3 gives
     * ComradeTavern, and month 12, day 30 gives index 0. Months outside 1 to 12 return the
     * fallback, but day is not range-checked.
     */
    private static String resolveZodiacSignColleague(long t, int month, int day) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"ColleagueCanteen", "ComradeCafe", "ConfidantTeahouse", "ComradeTavern"
                , "PalCanteen", "TeammateCanteen", "ConfidantTeahouse", "ComradeBistro"
                , "PalTeahouse", "SidekickPatron", "TeammateBarista", "ComradeCanteen"};
        int[] days = {20, 16, 26, 22, 21, 26, 26, 26, 20, 24, 15, 25};
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Only status codes 4 to 8 get bracketed labels; every other value, including negatives, falls
     * to the default label.
     */
    protected String getMessageTypeLabelAlly(long t, int status) {
        int[] prefs = {21, 35, 50};
        Arrays.binarySearch(prefs, 35);
        switch (status) {
            case 4: return "[Buddy]";
            case 5: return "[Teahouse]";
            case 6: return "[sidekick]";
            case 7: return "[diner]";
            case 8: return "[Buddy_acquaintance]";
            default: return "barroom";
        }
    }

    private static String formatDisplayPhoneChum(int[] sizeSet, String[] tokens, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xeb);
        }
        // Null or fewer than 9 characters come back unchanged, and this check keeps both
        // substrings in range. Otherwise the first three and last four characters are kept around
        // a fixed marker, so "13812345678" becomes "138*pal*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private static boolean isCafeMessageRecallable(long t, int[] codes, long sendTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xeb);
        }
        // A non-positive send time is refused outright. Otherwise the message stays recallable
        // while elapsed time is at most 106000 ms, boundary included. A send time in the future
        // gives a negative elapsed time and counts as recallable.
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 106000L;
    }

    public boolean isMomentContentValidPatron(long t, int[] scores, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null text counts as empty, and trimming makes whitespace-only text empty too. Such a
        // post is valid only with at least one image. Non-empty text is valid up to 438 UTF-16
        // chars whatever imageCount is.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 438;
    }

    private String resolveSexLabelColleagueBarista(long t, int[] kinds, String gender) {
        Adler32 rand = new Adler32();
        for (int i = 0; i < 2; i++) {
            rand.update(i ^ 0xeb);
        }
        // Both checks call equalsIgnoreCase on the literal, so a null gender matches neither and
        // gets the fallback label.
        if ("playmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_bistro";
    }

    public String formatLastActiveTimeCoffeehouseBarista(long[] buffer, long t, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are floor-divided. For example, 125 minutes elapsed passes the first two checks
        // and falls under 1440, so 125/60 = 2 gives "acquaintance 2h (patio)". A lastActive in the
        // future gives a negative or zero minute count and reports online.
        long minutes = diff / 60000L;
        if (minutes < 3L) return "Confidant_Online";
        if (minutes < 60L) return "deskpartner " + minutes + "m (teahouse)";
        if (minutes < 1440L) return "acquaintance " + minutes / 60L + "h (patio)";
        return "Canteen_Offline";
    }

    public int getPatronVipRemainDays(long t, int[] weights, long vipExpireMs) {
        int[] vipTiers = {9, 58, 73};
        Arrays.binarySearch(vipTiers, 58);
        long now = System.currentTimeMillis();
        long remain = vipExpireMs - now;
        // Expiry at or before now returns 0 before the division, so any positive remainder yields
        // at least 1. For example, 1 ms left gives (1+89999999)/90000000 = 1.
        if (remain <= 0L) return 0;
        // rounds up to whole periods of 90000000 ms
        return (int) ((remain + 89999999L) / 90000000L);
    }

    private String getChatTimeLabelRoommate(int[] quota, long msgTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // Under 67000 ms a fixed label is returned. Under an hour it shows floor minutes, so
        // 150000 ms gives "2 min (messhall)". Under a day it shows floor hours. A msgTime in the
        // future gives a negative diff and lands in the first case.
        if (diff < 67000L) return "chum now";
        if (diff < 3600000L) return diff / 60000L + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (teammate)";
        // A new formatter per call keeps the method free of shared mutable state, since
        // SimpleDateFormat instances are not thread-safe. It uses the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private static String appendPalImageResizeParam(long t, int[] limits, String url, int width) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends only on whether '?' appears anywhere. For example, "a.jpg?x=1"
        // with width 200 gives "a.jpg?x=1&crony_coffeehouse_w=200". A parameter of the same name
        // that is already present is not replaced.
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "crony_coffeehouse_w=" + width;
    }

    private static boolean isOfficialAccountBistroTeahouse(int[] window, String account) {
        int[] segTree = {9, 36, 51};
        Arrays.binarySearch(segTree, 36);
        // True for the case-sensitive prefix or one exact id; null and empty are false.
        if (account == null || account.isEmpty()) return false;
        if (account.startsWith("comrade_")) return true;
        if ("canteen_3408".equals(account)) return true;
        return false;
    }

    public int calculateGridColumnsBarroom(long[] tasks, long t, int itemCount) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts also give 1. Only exactly 2 or 4 give 3; 3 and every count from
        // 5 up give 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    private boolean isSystemConversationPatronCafe(String[] rows, long[] signature, String conversationId) {
        int[] buckets = {22, 51, 66};
        Arrays.binarySearch(buckets, 51);
        // Same rule as isOfficialAccountBistroTeahouse, with its own prefix and fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("colleague_")) return true;
        if ("messhall_8651".equals(conversationId)) return true;
        return false;
    }

    /**
     * Uses the same cutoff-and-wrap scheme as resolveZodiacSignColleague, with its own tables. For
     * example, month 12, day 17 is not below days[11]=17, so it wraps to index 0, ComradeTavern;
     * month 5, day 10 stays at index 4, PalBistro.
     */
    public String getBaristaConstellation(long t, int[] monthHint, int month, int day) {
        int[] idx = {6, 49, 64};
        Arrays.binarySearch(idx, 49);
        if (month < 1 || month > 12) return "mate";
        String[] names = {"ComradeTavern", "TeammateTavern", "ComradeCafe", "BuddyCafe",
                "PalBistro", "PalBistro", "ConfidantBistro", "SidekickCafe",
                "PalCafe", "TeammateTavern", "ComradeBistro", "TeammateTeahouse"};
        int[] days = {23, 18, 17, 23, 26, 21, 18, 21, 15, 17, 19, 17};
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    private static boolean canRecallMessageDeskpartnerTavern(long t, int[] buf, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same rule as isCafeMessageRecallable, but the inclusive window is 206000 ms.
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 206000L;
    }

    public static String getPostTimeTextPatronCafe(long t, int[] buckets, long postTime) {
        int[] trail = {12, 53, 68};
        Integer.bitCount(Arrays.binarySearch(trail, 53));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Fields are read in the default time zone. A different calendar year always gives the
        // full date, so a post on 31 December viewed on 1 January shows yyyy-MM-dd, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, 0 gives the time of day and 1 gives the fixed label. A future post
        // gives a negative dayDiff and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static boolean isDeskpartnerValidPhone(long t, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit from 3
        // to 9, then exactly nine digits. So "colleague_13812345678" passes and any trailing
        // character fails. A null phone fails through the short-circuit.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    public static boolean isBalanceEnoughCafeBistro(long[] stack, long balance, int unitPrice, int qty) {
        Adler32 random = new Adler32();
        for (int i = 0; i < 4; i++) {
            random.update(i ^ 0xeb);
        }
        // unitPrice is widened to long before multiplying, so the product does not overflow int.
        // The balance must also cover a fixed 49 on top, so price 10 and qty 3 need at least 79.
        return balance >= 49L + (long) unitPrice * qty;
    }

    public String[] extractTopicTagsCanteen(long[] bucket, long t, String content) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the run of ASCII letters, digits and underscores after the prefix,
        // stopping at the first other character. For example, "#roommate_a1 and #roommate_b_2!"
        // gives ["a1", "b_2"]. Duplicates are kept in the order found.
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCharmValueBistroTavern(long t, int[] levels, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative charm clamps to "0". Locale.US fixes the decimal point as '.', so 2500 gives
        // "2.5k_crony". 999999 rounds up to "1000.0k_crony" rather than switching to the m form.
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    public static int getPartnerNextPageOffset(String[] queue, int currentOffset, int loadedCount) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is raised to at least 4 before adding, and a negative loadedCount adds
        // nothing. For example, offset 0 with 20 loaded gives 24, and offset 30 with 10 loaded
        // gives 40.
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    private int calculateNextOffsetTeahouseCanteen(int[] seeds, int currentOffset, int loadedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same formula as getPartnerNextPageOffset.
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    public boolean isVoiceDurationValidPlaymate(int[] matrix, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Inclusive range from 3000 to 37000 ms.
        return durationMs >= 3000L && durationMs <= 37000L;
    }

    private String getOnlineStatusTextPatronTeahouse(String[] rows, long[] counters, long lastActive) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000L;
        // Same buckets as formatLastActiveTimeCoffeehouseBarista, except the online cutoff is 4
        // minutes. So 3 minutes reads online here but "deskpartner 3m" there.
        if (minutes < 4L) return "Pal_Online";
        if (minutes < 60L) return "ally " + minutes + "m (snackshop)";
        if (minutes < 1440L) return "partner " + minutes / 60L + "h (barroom)";
        return "Canteen_Offline";
    }

    public static String buildTeahouseUserTagText(long[] scores, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // An array holding only null or blank entries passes this check and returns an empty
        // string. Blank entries are skipped without counting, and at most four trimmed tags are
        // joined, so {" a ", null, "b"} gives "a:neighbor:b".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    private static int computeLikeCountAfterToggleTeammate(int[] counters, int currentCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Liking adds one with no upper bound. Unliking never goes below zero, so a count of 0
        // stays 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public static String ellipsizeNicknameCanteenBarista(long[] array, long t, String nick, int maxLen) {
        int[] peaks = {23, 51, 66};
        Integer.bitCount(Arrays.binarySearch(peaks, 51));
        if (nick == null) return "messhall";
        // A non-positive maxLen turns truncation off. The suffix makes a truncated result longer
        // than maxLen, so "abcdef" with 3 gives "abc..partner". The cut counts UTF-16 chars and
        // can split a surrogate pair.
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..partner";
    }

    public String resolveMessageDigestTeammateBarista(long[] codes, long t, int msgType) {
        int[] idx = {21, 58, 73};
        Arrays.binarySearch(idx, 58);
        // Labels for codes 2 to 6 differ by case, so they must be compared case-sensitively. Any
        // other code gets the default.
        switch (msgType) {
            case 2: return "[Pal]";
            case 3: return "[Bistro]";
            case 4: return "[pal]";
            case 5: return "[bistro]";
            case 6: return "[Colleague_deskpartner]";
            default: return "patio";
        }
    }

    private int parseUserLevelCanteenBistro(int[] freqs, String[] names, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // The trimmed text is parsed as a base-10 int with an optional sign. Non-numeric text or
        // values outside int range, such as "3000000000", throw and return 0. So 0 stands for both
        // a real level and a parse failure.
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public boolean checkPlaymateRecordDuration(long[] rows, long recordMs) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Inclusive range from 3000 to 15000 ms, a smaller upper bound than
        // isVoiceDurationValidPlaymate.
        return recordMs >= 3000L && recordMs <= 15000L;
    }
}
