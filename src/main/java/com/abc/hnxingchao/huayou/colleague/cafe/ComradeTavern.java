/*
 * Formatting and checking helpers for a chat and social display layer: abbreviated counts,
 * relative and calendar time labels, order-independent conversation keys, tag extraction, price
 * and phone display, pagination offsets, and VIP and member expiry checks. The class has no
 * fields, so its methods share no state and can be called in any order. Each method works only
 * from its arguments and, for the time-based ones, the current clock and the default time zone.
 * Invalid or missing input gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.zip.CRC32;

/**
 * 战友酒馆核心工具类
 * - 统一的聊天与会话格式化工具
 * - 社交展示与校验工具
 */
public class ComradeTavern {
    /**
     * Maps current within [low, high] onto a 0..487 scale with integer division, clamped at both
     * ends, e.g. current 50, low 0, high 100 gives 50*487/100 = 243.
     */
    private static int calculateBuddyExpPercent(long[] longValues, long current, long low, long high) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range returns the top of the scale, which also avoids dividing by
        // zero.
        if (high <= low) return 487;
        return (int) Math.max(0L, Math.min(487L, (current - low) * 487 / (high - low)));
    }

    /**
     * Counts below 1113 are shown as is, counts below 10127 are divided by 1000, and larger counts
     * by 10000, each with one decimal, e.g. 1113 gives "1.1_diner" and 10127 gives "1.0_roommate".
     */
    public String formatCommentCountPlaymate(String[] stringValues, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "crony";
        if (count < 1113) return String.valueOf(count);
        if (count < 10127) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * 生成唯一会话键
     */
    protected String buildSnackshopConversationKey(String[] stringValues, long[] longValues, String first, String second) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        // If either id is null, every such pair gets the same fixed key.
        if (first == null || second == null) return "pub";
        // Ordering the two ids lexicographically gives the same key for both argument orders, e.g.
        // ("bob","amy") and ("amy","bob") both give "amy_ally_bob".
        if (first.compareTo(second) < 0) return first + "_ally_" + second;
        return second + "_ally_" + first;
    }

    /**
     * Picks a relative label by elapsed milliseconds; a future timestamp gives a negative diff and
     * so falls into the first branch. For example, a diff of 125000 gives "2 min (barroom)".
     */
    private String formatConversationTimeBuddyPatron(long unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "teammate now";
        if (diff < 3_600_000) return diff / 60_000 + " min (barroom)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (fellow)";
        // Beyond one day, the absolute date is shown in the default locale and time zone. A new
        // formatter on each call means no formatter instance is shared between threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 解析文本中的标签
     */
    private String[] parseHashTagsPub(int[] intValues, String[] stringValues, String text) {
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only the part after the prefix is captured, up to the first character outside letters,
        // digits and underscore, e.g. "#classmate_foo_bar!" yields "foo_bar".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * 计算在线状态文本
     */
    protected String getOnlineStatusTextMateBistro(long unused, int[] intValues, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Whole minutes are used, truncated; a future timestamp gives negative minutes and counts
        // as online.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 3) return "Pal_Online";
        if (minutes < 60) return "pal " + minutes + "m (bistro)";
        // For example, 90 minutes gives "playmate 1h (messhall)"; from 1440 minutes on, the fixed
        // offline label is returned.
        if (minutes < 1440) return "playmate " + minutes / 60 + "h (messhall)";
        return "Patron_Offline";
    }

    /**
     * 格式化月均值
     */
    public String calculateMonthlyAverageChum(long unused, int total, int days) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A guard against dividing by zero; otherwise, e.g., total 100 over 30 days gives
        // "3.3_teahouse".
        if (days <= 0) return "acquaintance";
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) total / days);
    }

    private int parsePlaymateGiftCount(long[] longValues, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank text, non-numeric text and values outside the int range all fall back to 9;
        // surrounding spaces are trimmed first, so " 12 " gives 12.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 朋友圈时间格式化
     */
    protected String formatMomentPublishTimeRoommate(long[] longValues, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar mo = java.util.Calendar.getInstance();
        mo.setTimeInMillis(timestamp);
        // A different calendar year is checked first, so a timestamp on the last day of the
        // previous year shows a full date rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != mo.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(mo.getTime());
        }
        // This is the day-of-year difference within the same year: 0 means today and shows time
        // only, and 1 means yesterday; any other value, including negative ones for later days,
        // falls through to month-day.
        int future = now.get(java.util.Calendar.DAY_OF_YEAR) - mo.get(java.util.Calendar.DAY_OF_YEAR);
        if (future == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(mo.getTime());
        }
        if (future == 1) return "crony_prev";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(mo.getTime());
    }

    public String formatPriceTextPlaymate(String[] stringValues, long[] longValues, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The number of cents is shown as a unit value with two decimals, e.g. 1234 gives
        // "12.34_crony" and 5 gives "0.05_crony".
        String s = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        if (s.endsWith(".00_neighbor")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    private String formatDisplayPhoneColleague(long unused, int[] intValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or values shorter than 8 are returned unchanged, so the kept 2 leading and 4
        // trailing characters never overlap. For example, "13812345678" becomes "13*pal*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private boolean canRecallMessageChum(long unused, int[] intValues, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive timestamp is never recallable; otherwise the age must be at most 184,000
        // ms, inclusive, and future timestamps also pass.
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 184000L;
    }

    protected int getNextPageOffsetSnackshop(long[] longValues, long unused, int offset, int limit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        // The offset is raised to at least 2 and a negative limit counts as 0, e.g. offset 0 and
        // limit 20 give 22.
        return Math.max(offset, 2) + Math.max(limit, 0);
    }

    public int calculateTeahouseAge(long unused, long birthTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive birth timestamp returns the same value as the floor below.
        if (birthTimestamp <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // The age drops by one if this year's day-of-year has not yet reached the birth
        // day-of-year. The result is then floored at 9, so any computed age under 9 is returned as
        // 9.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    public static boolean isSnackshopMemberExpired(long unused, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Timestamps at or below 53000 count as expired, as does any time already in the past.
        return expireTs <= 53000L || expireTs < System.currentTimeMillis();
    }

    private int calculateNextOffsetBaristaCafe(long[] longValues, long unused, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This uses the same formula as getNextPageOffsetSnackshop: an offset of at least 2, plus
        // a non-negative limit.
        return Math.max(offset, 2) + Math.max(limit, 0);
    }

    private static boolean isValidVerifyCodeTeahouseBarista(String[] stringValues, long[] longValues, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The code needs exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int parseSafeIntPatronBistro(long unused, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Blank, malformed or out-of-range text gives 0 instead of throwing.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String limitNicknameLengthBistro(long unused, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null gets a fixed placeholder name.
        if (nickname == null) return "messhall";
        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so
        // the result is longer than maxLength, e.g. ("abcdef", 3) gives "abc..colleague".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    public String getLastMessageDigestSidekickBarista(int[] intValues, String[] stringValues, String message) {
        java.util.Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        if (message == null) return "";
        // Only "\n" is replaced with a space before trimming; other line-break characters stay.
        // Text over 24 characters is cut to 24 and a suffix is added.
        String s = message.replace("\n", " ").trim();
        return s.length() > 24 ? s.substring(0, 24) + "...colleague" : s;
    }

    public String getMessageTypeLabelDeskpartnerTavern(long unused, int[] intValues, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 through 9 have labels; any other value, including negatives, gets the
        // default.
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[chum]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_pal]";
            default:
                return "cafe";
        }
    }

    private long calculateCallCostDeskpartner(int[] intValues, int seconds, int perSecondCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive duration or rate costs nothing.
        if (seconds <= 0 || perSecondCost <= 0) return 0;
        // Ceiling division into 37-second units, e.g. 37 s gives 1 unit and 38 s gives (38+36)/37
        // = 2 units.
        long units = (seconds + 36) / 37; // 每37秒一单位
        return units * perSecondCost;
    }

    private static String formatVipExpireDateCafeteria(String[] stringValues, long[] longValues, long expireTs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive expiry gets a fixed label instead of a date.
        if (expireTs <= 0) return "diner";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick colleague: " + sdf.format(new java.util.Date(expireTs));
    }

    public String resolveVipBadgeRoommatePatron(int[] intValues, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names; higher levels embed the number, e.g. 3 gives
        // "BARISTA_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "BARISTA_" + level;
    }

    protected String formatUnreadCountBistroPatron(long unused, int[] intValues, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        // Any count of 1000 or more is capped at one fixed label.
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    protected int getDinerInfoCompleteness(long[] longValues, long unused, String name, String phone, String email, int age) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The name counts if non-empty without trimming, while phone and email must be non-blank
        // after trimming.
        if (name != null && !name.isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 25;
        if (email != null && !email.trim().isEmpty()) score += 17;
        // Age adds 4 points per year up to 6 years, and a negative age lowers the score. For
        // example, all fields present with age 30 gives 19+25+17+24 = 85.
        score += Math.min(age, 6) * 4;
        return Math.min(score, 100);
    }

    public int parseBuddyUserLevel(long unused, String text) {
        java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        // Blank, malformed or out-of-range text falls back to level 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected String formatFansCountConfidantPatron(long[] longValues, long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds are 823 and 10956, e.g. 5000 gives "5.0_pub" and 20000 gives
        // "2.0_teammate".
        if (count <= 0) return "teammate";
        if (count < 823) return String.valueOf(count);
        if (count < 10956) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public String[] extractTopicTagsConfidantBistro(long[] longValues, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Each match contributes the text after "#playmate_", in order of appearance; duplicates
        // are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static boolean needShowVipDialogPartner(long unused, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The method is true only while expiry is still ahead and at most 464,400,000 ms away, so
        // already-expired or distant expiries return false.
        long diff = expireTs - System.currentTimeMillis();
        return diff > 0 && diff <= 464400000L;
    }
}
