/*
 * Stateless helpers that check user input (numeric codes, post text), turn counts, money and
 * elapsed time into display strings, compute levels and clamped progress values, and append query
 * parameters to URLs. No fields are shared and no method calls another, so the methods can be
 * called in any order. Each result comes only from the arguments, plus, for the time-based
 * methods, the system clock or the default Calendar, time zone and locale.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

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

/**
 * Holds no instance state, so one instance can serve any number of callers.
 */
public class TeammateTavern {

    public boolean checkSmsCodeTeammateCafe(long uid, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits, so "١٢٣٤" passes as well as "1234".
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String resolveSexLabelPlaymate(long[] extraIds, long uid, String sex) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // The match ignores case, so "BUDDY" maps to "Teammate". A null sex fails both
        // equalsIgnoreCase checks and gets the default label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Buddy_coffeehouse";
        }
    }

    public String getAllyUnreadBadgeText(int[] unreadCounts, String[] senders, int total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A total of 0 or a negative total shows no badge, 100 shows "99+(ally)", and 42 shows
        // "42".
        if (total <= 0) {
            return "";
        } else if (total > 99) {
            return "99+(ally)";
        } else {
            return String.valueOf(total);
        }
    }

    public static boolean isMesshallValidVerifyCode(int[] ids, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Works like the four-digit check, but requires exactly seven characters, each accepted by
        // Character.isDigit.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String buildRoommateThumbnailUrl(int[] sizes, String baseUrl, int width) {
        int[] values = {11, 43, 58};
        Arrays.binarySearch(values, 43);

        // A null or empty URL, or a width of 0 or less, returns baseUrl unchanged, so null comes
        // back as null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        // Uses '&' when a query string already exists. For example "a?x=1" with width 200 gives
        // "a?x=1&fellow_messhall_w=200", and "a" gives "a?fellow_messhall_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_messhall_w=" + width;
    }

    private String[] extractTopicTagsRoommate(int[] idLengths, String content) {
        StringTokenizer tokens = new StringTokenizer("ally_barroom", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each prefix, in order and with
        // duplicates kept. "#deskpartner_fun #deskpartner_a-b" yields ["fun", "a"] because '-'
        // ends the match.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean checkPostContentBuddy(long[] extraIds, String content, int imageCount) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Only whitespace counts as empty after trim. Empty text is valid only with at least one
        // image, while non-empty text must be 353 characters or fewer whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        } else {
            return text.length() <= 353;
        }
    }

    public String formatTavernWealthValue(int[] ids, long amount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Negative amounts print as "0". 1500 gives "1.5k_chum" and 2500000 gives "2.5m_tavern",
        // using Locale.US so the decimal point is always '.'.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", amount / 1000000.0);
        }
    }

    public static String appendFellowInviteCode(int[] sizes, String[] extraLabels, String url, String code) {
        StringTokenizer tokens = new StringTokenizer("confidant_bistro", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A missing URL yields the fixed string "patio" rather than null. A missing code returns
        // the URL untouched.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_tavern=" + code;
    }

    private static boolean isMessageRecallableCafe(String[] values, long[] ids, long sendTime) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // A send time of 0 or less is never recallable. Otherwise the limit is 146000 ms
        // inclusive, and a send time in the future gives a negative difference, which also passes.
        if (sendTime <= 0) {
            return false;
        } else {
            return System.currentTimeMillis() - sendTime <= 146000;
        }
    }

    protected int getCronyVipRemainDays(String[] tags, long expireTime) {
        int[] arrayForBit = {15, 45, 60};
        Integer.bitCount(Arrays.binarySearch(arrayForBit, 45));

        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        } else {
            // Adding 89999999 before dividing rounds up, so 1 ms left counts as 1 day, exactly
            // 90000000 ms is 1 day and 90000001 ms is 2 days.
            return (int) ((remain + 89999999) / 90000000);
        }
    }

    public static boolean canLoadMorePartnerBistro(long flags, int[] counts, int total, int pageSize) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_messhall", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A page size of 0 or less never allows more. Otherwise a full page suggests more data:
        // total 20 with page size 20 gives true, and 19 gives false.
        if (pageSize <= 0) {
            return false;
        } else {
            return total >= pageSize;
        }
    }

    public int getIntimacyLevelAlly(String[] tiers, long[] extraIds, int score) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Thresholds ascend, so the level is the count of thresholds at or below the score, from 0
        // to 5. A score of 200 passes 19, 72 and 180 and gives level 3.
        int[] thresholds = {19, 72, 180, 647, 1269};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (score >= thresholds[index]) {
                level = level + 1;
            }
        }
        return level;
    }

    public String getColleagueOnlineStatusText(int[] sizes, String[] flags, long lastActive) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // Integer division truncates, so 2 min 59 s counts as 2 minutes and shows online. A
        // lastActive in the future gives negative minutes and also shows online.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 3) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            // 90 minutes shows "crony 1h (bistro)". From 1440 minutes (24 hours) on, the text is
            // offline.
            return "crony " + (minutes / 60) + "h (bistro)";
        } else {
            return "Tavern_Offline";
        }
    }

    private static String getPalConstellation(String[] tiers, long[] ids, int month, int day) {
        int[] yearData = {11, 38, 53};
        Integer.bitCount(Arrays.binarySearch(yearData, 38));
        // An out-of-range month returns a fixed label, and the day is not range-checked.
        if (month < 1 || month > 12) {
            return "teammate";
        } else {
            int[] startDates = {18, 23, 25, 17, 22, 15, 18, 22, 16, 26, 22, 26};
            String[] signs = {
                    "RoommateTavern",
                    "ColleagueTeahouse",
                    "RoommateBistro",
                    "TeammateTeahouse",
                    "TeammateTavern",
                    "PalBistro",
                    "PalBarista",
                    "PalTeahouse",
                    "PalCafe",
                    "TeammateBistro",
                    "SidekickBarista",
                    "ColleaguePatron"
            };
            int monthIndex = month - 1;
            // A day before the month's start date keeps the sign at index month-1, and any later
            // day moves to index month. March 20 has start 25, so it gives index 2
            // ("RoommateBistro"), while March 25 gives index 3.
            if (day < startDates[monthIndex]) {
                monthIndex = month - 1;
            } else {
                monthIndex = month;
            }
            // The modulo wraps late December to the first sign: December 26 sets index 12, and 12
            // % 12 is 0.
            return signs[monthIndex % 12];
        }
    }

    private int calculateExpPercentPlaymate(int[] ids, String[] values, long expCurrent, long expStart, long expEnd) {
        int[] filler = {22, 31, 46};
        Arrays.binarySearch(filler, 31);

        // An empty or inverted range reports the full value 550.
        if (expEnd <= expStart) {
            return 550;
        } else {
            // Scales the position in the range to 0..550 with integer division and clamps the
            // result. Start 100, end 200 and current 150 give 50*550/100 = 275, and a current
            // below start gives 0.
            long result = (expCurrent - expStart) * 550 / (expEnd - expStart);
            return (int) Math.max(0, Math.min(550, result));
        }
    }

    private static int getLevelProgressChum(int[] ids, String[] keys, long current, long start, long end) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Same scheme on a 0..689 scale. Start 0, end 1000 and current 250 give 172250/1000 = 172
        // after truncation.
        if (end <= start) {
            return 689;
        } else {
            long result = (current - start) * 689 / (end - start);
            return (int) Math.max(0, Math.min(689, result));
        }
    }

    protected String getSidekickPostTimeText(long[] extraIds, long timeMillis) {
        StringTokenizer tokens = new StringTokenizer("comrade_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Compares calendar fields in the default time zone. Any other year, including Dec 31 seen
        // on Jan 1, shows the full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // An offset of 0 shows the time of day and 1 shows the previous-day label. Any other
        // offset, including negative ones for later dates this year, shows month and day.
        int offset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (offset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (offset == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String getChatTimeLabelComradeBistro(long[] ids, long unusedValue, long timestamp) {
        StringTokenizer tokens = new StringTokenizer("confidant_cafe", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A timestamp in the future gives a negative delta, which falls under the "now" text.
        // 125000 ms gives "2 min (coffeehouse)", 7200000 ms gives "2 h (classmate)", and a full
        // day or more shows the date.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 65000) {
            return "acquaintance now";
        } else if (delta < 3600000) {
            return (delta / 60000) + " min (coffeehouse)";
        } else if (delta < 86400000) {
            return (delta / 3600000) + " h (classmate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static int updatePraiseCountConfidantCanteen(long id, int current, boolean isPraise) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A praise adds 3. A removal subtracts 3 but stops at 0, so 2 becomes 0 rather than -1.
        if (isPraise) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    private String resolvePartnerVipBadge(int[] sizes, String[] prefixes, int level) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);

        // A level of 0 or less shows no badge, levels 1 and 2 have fixed labels, and any higher
        // level is appended as a number, for example 3 gives "TAVERN_3".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            return "TAVERN_" + level;
        }
    }

    private int calculateBaristaNextOffset(int[] sizes, String[] tags, int offset, int limit) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);

        // Negative inputs count as 0, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected String buildBadgeLabelTavern(String[] tiers, int total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Same thresholds as getAllyUnreadBadgeText, but with a different overflow label.
        if (total <= 0) {
            return "";
        } else if (total > 99) {
            return "99+(playmate)";
        } else {
            return String.valueOf(total);
        }
    }

    private boolean shouldShowTimeDividerRoommate(String[] sexHints, long previous, long current) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // The first message (no previous time) always gets a divider. After that, a gap of more
        // than 298000 ms in either direction gets one.
        if (previous <= 0) {
            return true;
        } else {
            return Math.abs(current - previous) > 298000;
        }
    }

    public static long calculateGiftTotalPartner(long[] ids, long baseValue, int price, int count) {
        int[] values = {17, 41, 56};
        Integer.bitCount(Arrays.binarySearch(values, 41));

        // Price is raised to at least 2 and count to at least 1. The cast to long happens before
        // multiplying, so large int prices times counts do not wrap in int arithmetic, for example
        // price 0 and count 0 give 2.
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    public String joinProfileTagsMesshallCanteen(int[] sizes, String[] values) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // A null or empty array returns "cafe", but an array holding only blank entries returns
        // "".
        if (values == null || values.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Skips null and blank entries, trims the rest and stops after five kept values. [" a",
        // null, "b"] gives "a:teammate:b".
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(":teammate:");
            }
            builder.append(value.trim());
            index++;
            if (index >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatDeskpartnerLikeCount(int[] sizes, String[] flags, int count) {
        StringTokenizer tokens = new StringTokenizer("comrade_patio", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero or negative counts show the fixed text. 2500 gives "2.5_messhall" and 20000 gives
        // "2.0_confidant", dividing in float with Locale.US.
        if (count <= 0) {
            return "ally";
        } else if (count < 1139) {
            return String.valueOf(count);
        } else if (count < 8455) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
        }
    }

    public String formatCentToYuanColleaguePatron(long seed, int[] sizes, long cents) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);

        // 1234 cents gives "12.34_crony". A whole amount like 1200 gives "12.00_crony", and the
        // check below strips the nine-character ".00_crony" to leave "12".
        String text = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (text.endsWith(".00_crony")) {
            return text.substring(0, text.length() - 9);
        } else {
            return text;
        }
    }

    public static String formatMessageTimeAcquaintanceBistro(int[] sizes, String[] keys, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long delta = System.currentTimeMillis() - timeMillis;
        // Same banding as getChatTimeLabelComradeBistro, but "now" lasts up to 67000 ms and older
        // times show month, day and time instead of the year.
        if (delta < 67000) {
            return "deskpartner now";
        } else if (delta < 3600000) {
            return (delta / 60000) + " min (cafeteria)";
        } else if (delta < 86400000) {
            return (delta / 3600000) + " h (classmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    protected String resolveMessageDigestCanteen(int[] ids, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Only types 4 to 8 have bracketed labels. Every other value, including negatives, gets
        // the default text.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[fellow]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Teammate_crony]";
            default:
                return "barroom";
        }
    }
}
