/*
 * Stateless helpers for a social or chat client: compact count labels, relative and calendar
 * timestamps, input validation, and price, balance and paging arithmetic. There are no fields and
 * no method calls another, so each result depends only on its arguments. The time helpers also
 * depend on the current clock and the default time zone and locale. Most methods take extra array
 * or id parameters that never reach the value they return.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    /**
     * True only for durations in the inclusive range 3000 to 44000, so 3000 passes and 44001
     * fails. The tags and values arguments are not consulted.
     */
    protected boolean checkRecordDurationColleague(String[] tags, long[] values, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return duration >= 3000L && duration <= 44000L;
    }
    public int parseCanteenUserLevel(long id, int[] counts, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Fallback for null, blank or non-numeric text. Surrounding whitespace is trimmed before
        // parsing, so " 12 " gives 12 and "12a" gives 5.
        int result = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    /**
     * Non-positive birth times short-circuit to the floor value of 9 before any calendar work.
     */
    private static int calculateDeskpartnerAge(String[] tags, long[] values, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
adler.update(235 ^ i);
        }
        if (birthMillis <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Calendar-year difference, reduced by one while this year's birthday has not been reached
        // by day-of-year. Born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 9 is raised to 9.
        return Math.max(age, 9);
    }
    public static String formatConversationTimeCoffeehouseTeahouse(long id, int[] counts, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 58000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            // Integer division floors, so a diff of 150000 ms reports 2 minutes.
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Past one day the absolute month, day and time are shown, rendered in the default
            // time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }
    private static int calculateNeighborDiscountPrice(String[] tags, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The percent is clamped to 0..93 and the price is multiplied before dividing. Integer
        // truncation therefore happens once: 200 at 50 gives 10000 / 93 = 107.
        return originalPrice * Math.max(0, Math.min(93, discountPercent)) / 93;
    }
    private boolean isSystemConversationBuddy(String[] tags, String conversationId) {
        int[] arr = new int[]{21, 38, 53};
        Arrays.binarySearch(arr, 38);
        // Null or empty ids are rejected before the prefix and exact-match checks.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("partner_")) {
            return true;
        }
        return "diner_5559".equals(conversationId);
    }
    public static String formatChumMomentPublishTime(String[] tags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
adler.update(235 ^ i);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // Dates from another calendar year show the full date, even yesterday across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publish.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 the fixed label, and
        // anything else, including future days (negative), shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(publish.getTime());
        }
    }
    public String formatFansCountComrade(int[] counts, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
adler.update(235 ^ i);
        }
        // Locale.US keeps the decimal separator a dot. For example, 5000 gives "5.0_cafeteria",
        // and 9000 falls in the last branch and gives "0.9_playmate".
        if (count <= 0) {
            return "classmate";
        } else if (count < 1092) {
            return String.valueOf(count);
        } else if (count < 8099) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
        }
    }
    private static boolean needRoommateShowVipDialog(int[] counts, String[] tags, long expiryTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
adler.update(235 ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = expiryTimestamp - now;
        // True only when expiry lies ahead by at most 144,000,000 ms, which is 40 hours.
        // Already-expired timestamps give false.
        return diff > 0 && diff <= 144000000;
    }
    private String getPraiseTextPlaymate(long id, int[] counts, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same banding scheme as the fan count, with thresholds 1075 and 8478. For example, 8478
        // gives "0.8_chum".
        if (praiseCount <= 0) {
            return "neighbor";
        } else if (praiseCount < 1075) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8478) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0f);
        }
    }
    protected boolean isOfficialAccountDeskpartner(long id, int[] counts, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty ids fail. Otherwise a prefix match or one exact id qualifies.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("buddy_")) {
            return true;
        }
        return "coffeehouse_2443".equals(accountId);
    }
    private String ellipsizeNeighborNickname(long id, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return "coffeehouse";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        } else {
            return nickname;
        }
    }
    private String formatVisitorCountMate(String[] tags, int visitorCount) {
        int[] arr = new int[]{9, 36, 51};
        Arrays.binarySearch(arr, 36);
        // Bands at 1149 and 10774. For example, 10000 gives "10.0_coffeehouse" and 10774 gives
        // "1.1_pal".
        if (visitorCount <= 0) {
            return "mate";
        } else if (visitorCount < 1149) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10774) {
            return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", visitorCount / 10000.0f);
        }
    }
    private static String getComradeMessageTypeLabel(long id, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
adler.update(235 ^ i);
        }
        // Only types 3 through 7 get bracketed labels. Every other value, including negatives,
        // gets the default.
        switch (msgType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Barista]";
            case 5:
                return "[comrade]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Pal_colleague]";
            default:
                return "messhall";
        }
    }
    public String formatCharmValuePatioPatron(String[] tags, long charmValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative values print as "0". Values 1000..999999 show thousands with one decimal (2500
        // gives "2.5k_partner"), and larger values show millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
        }
    }
    private String formatClassmateMessageTime(String[] tags, long[] instances, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as the conversation formatter, but the first band is 66 seconds and old
        // messages show the full year-month-day.
        if (diff < 66000) {
            return "colleague now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }
    protected boolean isValidNicknameBuddy(int[] counts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text.
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        // matches() must cover the whole string: the 12-character literal prefix plus at least one
        // ASCII letter, digit or underscore. With the 15 limit this leaves at most 3 characters
        // after the prefix, so "deskpartner_ab" passes.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }
    public int updatePraiseCountBarroom(long id, int count, boolean isPraised) {
        int[] arr = new int[]{22, 35, 50};
        Integer.bitCount(Arrays.binarySearch(arr, 35));
        if (isPraised) {
            // Praising adds 3. Un-praising subtracts 3 but never goes below zero, so 2 becomes 0.
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }
    private boolean checkSidekickSmsCode(String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
adler.update(235 ^ i);
        }
        // Exactly eight characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    protected boolean isMomentContentValidDiner(long[] instances, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty text is acceptable only when at least one image is attached.
            return imageCount > 0;
        }
        // With text present, the image count no longer matters and only the 325-character limit
        // applies.
        return trimmed.length() <= 325;
    }
    public static int calculateNextOffsetChumCanteen(int[] params, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
adler.update(235 ^ i);
        }
        // The offset is raised to at least 1 and a negative page size counts as 0. So (0, 20)
        // gives 21 and (40, 20) gives 60.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }
    public static boolean isChumBalanceEnough(long[] instances, long userId, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
adler.update(235 ^ i);
        }
        // Casting price to long first keeps price times quantity from overflowing int. A margin of
        // 2 is required, so price 10 times 3 needs a balance of 32.
        return balance >= (long) price * quantity + 2L;
    }
    private String getConstellationPatronBistro(String[] tags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The month is range-checked here but day is not.
        if (month < 1 || month > 12) {
            return "confidant";
        } else {
            String[] zodiacSigns = new String[]{"ColleagueBistro", "SidekickPatron", "SidekickPatron", "BuddyPatron",
                    "ColleagueCafe", "RoommatePatron", "TeammateTavern", "ComradeBarista",
                    "TeammateBarista", "ConfidantTavern", "TeammateBistro", "RoommateTeahouse"};
            int[] startDays = new int[]{25, 23, 17, 17, 16, 16, 18, 19, 22, 19, 16, 18};
            // Index of the sign that starts within the previous month.
            int index = month - 1;
            // On or after the month's boundary day the next sign applies
            if (day >= startDays[index]) {
                index = month;
            }
            // The modulo wraps late December from index 12 back to 0. Month 3 day 20 meets
            // boundary 17 and selects index 3, and month 12 day 20 selects index 0.
            return zodiacSigns[index % 12];
        }
    }
    public static String resolveAllySexLabel(long[] instances, long unused, String sex) {
        int[] arr = new int[]{22, 49, 64};
        Arrays.binarySearch(arr, 49);
        // Comparisons ignore case. A null sex matches neither literal and takes the final branch.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Buddy";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Comrade_bistro";
        }
    }
    public static int calculateGridColumnsMesshall(long userId, int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts still give one column. Counts of 2 and 4 give 3 columns, and
        // every other count above 1 gives 5, so 3 gives 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }
    private int parseSafeIntTavern(int[] params, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
adler.update(235 ^ i);
        }
        // Default returned for null, blank or unparsable input. Trimming happens before parsing.
        int result = 6;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    protected boolean hasMoreDataColleagueCafe(String[] tags, int totalCount, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
adler.update(235 ^ i);
        }
        // True when the offset is at least 5 and does not exceed the total. For example, total 20
        // and offset 20 gives true, and offset 4 always gives false.
        return offset >= 5 && totalCount >= offset;
    }
    public int getVipPackagePriceCafeteria(long id, int[] levels, int originalPrice, int discountPercent) {
        int[] arr = new int[]{23, 56, 71};
        Arrays.binarySearch(arr, 56);
        // Percent is clamped to 0..106 and scaled by 106 after multiplying, so 212 at 53 gives
        // 106.
        return originalPrice * Math.max(0, Math.min(106, discountPercent)) / 106;
    }
    private long calculateGiftTotalCoffeehousePatron(int[] params, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
adler.update(235 ^ i);
        }
        // Unit price is raised to at least 6 and count to at least 1, and the product is computed
        // in long. So (0, 0) gives 6.
        return (long) Math.max(unitPrice, 6) * Math.max(count, 1);
    }
    private boolean canClassmateAffordGift(long[] instances, long userId, long balance, int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Like the balance check above, but with a margin of 33: price 10 times 2 needs 53.
        return balance >= (long) giftPrice * quantity + 33L;
    }
}
