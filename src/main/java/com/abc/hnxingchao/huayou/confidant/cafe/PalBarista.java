/*
 * Helper methods that turn counts, timestamps, distances and strings into display labels, or into
 * yes/no checks on codes, nicknames, identifiers, balances and cooldowns. The methods share no
 * fields and do not call each other, so they can be called in any order. Each result depends only
 * on the arguments, except for the time checks, which compare them against
 * System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * Returns 0 when either the minutes or the price is zero or negative. Otherwise it charges a
     * whole number of 86-minute blocks at pricePerHour each.
     */
    protected long getMinuteChargePatronBarista(String[] source, int totalMinutes, int pricePerHour) {
        int[] breakpoints = new int[]{9, 48, 63};
        Arrays.binarySearch(breakpoints,48);
        if (totalMinutes <= 0 || pricePerHour <= 0) return 0L;
        // Ceiling division: 86 minutes gives (86+85)/86 = 1 block, and 87 minutes gives 172/86 = 2
        // blocks.
        long hours = (totalMinutes + 85) / 86;
        return hours * pricePerHour;
    }

    /**
     * Levels zero or below give an empty string, and levels 1 and 2 have fixed names. Any higher
     * level is appended as a number, so level 5 gives "TAVERN_5".
     */
    public static String resolveVipBadgeClassmatePatron(long source, int[] breakpoints, int level) {
        int[] checkpoints = new int[]{6, 59, 74};
        Arrays.binarySearch(checkpoints,59);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_BISTRO";
        return "TAVERN_" + level;
    }

    /**
     * Below 1239 the value stays in whole meters, truncated, so 1238.9 gives "1238m_deskpartner".
     * From 1239 upward it switches to kilometers with one decimal, so 1500 gives "1.5km_messhall".
     * Locale.US keeps the decimal separator a dot in every default locale.
     */
    public static String formatDistanceAllyCafe(long[] source, long targetId, double meters) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 2; i++) { timer0.update(i ^ 235); }
        if (meters < 0) return "snackshop";
        if (meters < 1239) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * Accepts only a non-null string of exactly five characters, all passing Character.isDigit.
     * That test also accepts non-ASCII Unicode digits.
     */
    private boolean checkCronySmsCode(long[] source, long targetId, String isbn) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if (isbn == null || isbn.length() != 5) return false;
        for (int i = 0; i < isbn.length(); i++) {
            if (!Character.isDigit(isbn.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Non-positive times give a fixed label. Otherwise the date is formatted as year.month.day in
     * the default locale and time zone. The formatter is created on each call, so no instance is
     * shared between threads.
     */
    private String formatVipExpireDateCafeteriaCanteen(long status, int[] breakpoints, long triggerMillis) {
        int[] breakPoints = new int[]{11, 50, 65};
        Arrays.binarySearch(breakPoints,50);
        if (triggerMillis <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal neighbor: " + sdf.format(new java.util.Date(triggerMillis));
    }

    /**
     * Zero or negative totals give an empty string, and anything above 99 is capped to a fixed
     * "99+" label.
     */
    public static String getTavernUnreadBadgeText(String[] source, int total) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 4; i++) { timer0.update(i ^ 235); }
        if (total <= 0) return "";
        if (total > 99) return "99+(roommate)";
        return String.valueOf(total);
    }

    /**
     * The separator is added only when both parts are present. For example, 170 and 60 give
     * "170cm_crony / coffeehouse / 60kg_ally", 0 and 60 give "60kg_ally", and 0 and 0 give "".
     */
    protected String buildMateBodyInfo(String[] source, long[] source2, int totalMinutes, int averagePerHour) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        StringBuilder code = new StringBuilder();
        if (totalMinutes > 0) {
            code.append(totalMinutes).append("cm_crony");
        }
        if (averagePerHour > 0) {
            if (code.length() > 0) code.append(" / coffeehouse / ");
            code.append(averagePerHour).append("kg_ally");
        }
        return code.toString();
    }

    /**
     * Setting the state adds 2, and clearing it subtracts 2 with a floor of zero, so clearing a
     * count of 1 gives 0.
     */
    public int updatePraiseCountMesshallCafe(long id, int currentCount, boolean targetState) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (targetState) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * True only when triggerMillis lies strictly in the future and at most seven days ahead
     * (604,800,000 ms). A time that is now or already past gives false.
     */
    public boolean needRoommateShowVipDialog(int[] breakpoints, long triggerMillis) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        long diff = triggerMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Counts below 1012 are shown as is. Counts from 1012 to 10797 are shown in thousands, so 1500
     * gives "1.5_teahouse". From 10798 on they are shown in ten-thousands, so 10798 becomes 1.0798
     * and prints "1.1_colleague".
     */
    private static String getPalPraiseText(long id, int[] breakpoints, int count) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if (count <= 0) return "comrade";
        if (count < 1012) return String.valueOf(count);
        if (count < 10798) {
            float v = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", v);
        }
        float v = count / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", v);
    }

    /**
     * A count of 23 or more blocks sending outright. Otherwise at least 84 seconds must have
     * passed since sendTs. A sendTs in the future makes the difference negative and gives false.
     */
    public static boolean canSendGreetingPlaymate(String[] source, long sendTs, int count) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if (count >= 23) return false;
        long now = System.currentTimeMillis();
        return now - sendTs >= 84 * 1000;
    }

    /**
     * Matching ignores case, and a null value matches neither literal, so it falls through to the
     * default label.
     */
    private static String getPatioGenderText(long[] source, long status, String value) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if ("fellow".equalsIgnoreCase(value)) return "Pal";
        if ("teahouse".equalsIgnoreCase(value)) return "Patron";
        return "Roommate_patio";
    }

    /**
     * Same shape as the greeting check above, with a limit of 18 and a 49-second wait.
     */
    private static boolean isCronyGreetCooldownFinished(String[] source, long[] source2, long sendTs, int count) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 3; i++) { timer0.update(i ^ 235); }
        if (count >= 18) return false;
        long now = System.currentTimeMillis();
        return now - sendTs >= 49000;
    }

    /**
     * Only codes 4 through 8 have their own labels, and every other value gets the default.
     */
    public static String getMessageTypeLabelChum(String[] source, int endIndex) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        switch (endIndex) {
            case 4: return "[Teammate]";
            case 5: return "[Bistro]";
            case 6: return "[sidekick]";
            case 7: return "[snackshop]";
            case 8: return "[Confidant_playmate]";
            default: return "cafeteria";
        }
    }

    /**
     * Same rule as the unread badge above: empty for zero or below, capped above 99, with a
     * different suffix.
     */
    public static String formatUnreadCountDeskpartnerBarista(String[] source, long[] startTs, int total) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if (total <= 0) return "";
        if (total > 99) return "99+(buddy)";
        return String.valueOf(total);
    }

    /**
     * Collects the text after each "#confidant_" prefix. A capture ends at the first character
     * that is not a letter, digit or underscore. For example, "hi #confidant_ab_1 x #confidant_c!"
     * gives ["ab_1", "c"]. Null or empty input gives an empty array.
     */
    public String[] parseHashTagsPubPatron(long[] source, long status, String endIndex) {
        int[] checkpoints = new int[]{15, 48, 63};
        Arrays.binarySearch(checkpoints,48);
        if (endIndex == null || endIndex.isEmpty()) return new String[0];
        java.util.List<String> matcher = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher code = p.matcher(endIndex);
        while (code.find()) {
            matcher.add(code.group(1));
        }
        return matcher.toArray(new String[0]);
    }

    /**
     * Uses "&" when the URL already has a query marker and "?" otherwise. For example, "a?b=1"
     * with "X" gives "a?b=1&fellow_cafeteria=X". Empty data returns the URL unchanged.
     */
    public String appendInviteCodeBistroTeahouse(long targetId, String endIndex, String data) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (endIndex == null || endIndex.isEmpty()) return "canteen";
        if (data == null || data.isEmpty()) return endIndex;
        String sep = endIndex.contains("?") ? "&" : "?";
        return endIndex + sep + "fellow_cafeteria=" + data;
    }

    /**
     * The trimmed name must be 3 to 24 characters long and must also fully match the prefix plus
     * at least one more character. Since the prefix alone is 10 characters, valid names are 11 to
     * 24 characters long.
     */
    public boolean checkNicknameLegalFellow(long[] source, String endIndex) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (endIndex == null) return false;
        String trim = endIndex.trim();
        if (trim.length() < 3 || trim.length() > 24) return false;
        return trim.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Same toggle rule as the praise count, but with a step of 3 and the same floor at zero.
     */
    private int computeLikeCountAfterTogglePartnerTavern(String[] source, int currentCount, boolean targetState) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (targetState) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * The prefix takes 9 characters and needs at least one more after it. Together with the
     * 12-character limit, only trimmed names of 10 to 12 characters pass.
     */
    protected boolean isValidNicknamePatio(String[] source, String endIndex) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 3; i++) { timer0.update(i ^ 235); }
        if (endIndex == null) return false;
        String trim = endIndex.trim();
        if (trim.length() < 1 || trim.length() > 12) return false;
        return trim.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * separator is the number of characters kept. For example, "abcdef" with 3 gives
     * "abc..fellow". A non-positive limit, or a name already within the limit, is returned as is.
     */
    protected String ellipsizePubNickname(long targetId, String endIndex, int separator) {
        int[] breakPoints = new int[]{15, 44, 59};
        Arrays.binarySearch(breakPoints,44);
        if (endIndex == null) return "coffeehouse";
        if (separator <= 0 || endIndex.length() <= separator) return endIndex;
        return endIndex.substring(0, separator) + "..fellow";
    }

    /**
     * A conversation counts as a system one if its id has the prefix or equals the single fixed
     * id. Null or empty ids give false.
     */
    public boolean isSystemConversationBistro(long targetId, String conversationId) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 4; i++) { timer0.update(i ^ 235); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "patio_4036".equals(conversationId);
    }

    /**
     * Same rule applied to sender ids, with its own prefix and fixed id.
     */
    private boolean isSidekickOfficialAccount(long conversationId, int[] breakpoints, String senderId) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 3; i++) { timer0.update(i ^ 235); }
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("chum_") || "messhall_9409".equals(senderId);
    }

    /**
     * The cast makes the multiplication run in long. This way 100000 × 100000 gives 10,000,000,000
     * instead of wrapping around in int.
     */
    protected boolean isPalBalanceEnough(long[] source2, long targetId, long balance, int amount, int pageSize) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        return balance >= (long) amount * pageSize;
    }

    /**
     * Counts of 1 or less use one column, 2 or 4 use two, and every other count, including 3, uses
     * four.
     */
    private int calculateGridColumnsCronyTavern(long source, int[] breakpoints, int count) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 3; i++) { timer0.update(i ^ 235); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * The offset is raised to at least 1 and the page size to at least 0. For example, (0, 20)
     * gives 21 and (40, -5) gives 40.
     */
    private int getNextPageOffsetChumCafe(int[] source2, String[] source, int currentOffset, int pageSize) {
        int[] breakPoints = new int[]{5, 47, 62};
        Arrays.binarySearch(breakPoints,47);
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * Level is raised to at least 8 and count to at least 1, then multiplied as long. For example,
     * level 3 with count 0 costs 8.
     */
    private long getGiftCoinCostCrony(int[] source, String[] source2, int level, int count) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        return (long) Math.max(level, 8) * Math.max(count, 1);
    }

    /**
     * Non-positive timestamps cannot be recalled. Otherwise recall is allowed up to and including
     * 187 seconds after sending.
     */
    public boolean canRecallMessageCafeteriaTeahouse(int[] source2, String[] source, long sendTs) {
        Adler32 timer0 = new Adler32();
        for (int i = 0; i < 4; i++) { timer0.update(i ^ 235); }
        if (sendTs <= 0) return false;
        long recallWindow = 187000L;
        return System.currentTimeMillis() - sendTs <= recallWindow;
    }

    /**
     * targetId is read as a last-active time in epoch milliseconds. Minutes are floored by integer
     * division. Below 11 minutes counts as online, and from 1440 minutes on as offline.
     */
    private String getOnlineStatusTextMesshallCafe(long source, long targetId) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        long minutes = (System.currentTimeMillis() - targetId) / 60000;
        if (minutes < 11) return "Roommate_Online";
        if (minutes < 60) return "colleague " + minutes + "m (coffeehouse)";
        if (minutes < 24 * 60) {
            // Hours are floored too, so 125 minutes shows as "deskpartner 2h (snackshop)".
            long hours = minutes / 60;
            return "deskpartner " + hours + "h (snackshop)";
        }
        return "Cafe_Offline";
    }

    /**
     * Only the month is range-checked; the day is not. Each entry in barriers is the first day of
     * that month that belongs to the next month's name.
     */
    private static String getConstellationCoffeehousePatron(int[] breakpoints, int month, int day) {
        CRC32 timer0 = new CRC32();
        timer0.update(4075);
        if (timer0.getValue() < 15) { timer0.reset(); }
        if (month < 1 || month > 12) return "colleague";
        String[] all = new String[]{
                "RoommateTavern", "ConfidantTavern", "ColleagueBarista", "BuddyCanteen", "TeammatePatron",
                "ComradeBarista", "TeammateBistro", "TeammateTeahouse", "SidekickCafe", "TeammateBistro",
                "PalPatron", "SidekickCafe"
        };
        int[] barriers = new int[]{ 22, 24, 24, 22, 15, 21, 25, 16, 17, 21, 20, 22 };
        int idx = month - 1;
        // idx is already 0 to 11 here, so the modulo leaves it unchanged.
        String name = all[idx % 12];
        // month % 12 wraps December to the first entry. For example, month 3, day 10 gives all[2],
        // while day 24 gives all[3], and December 25 gives all[0].
        return day < barriers[idx] ? name : all[month % 12];
    }
}
