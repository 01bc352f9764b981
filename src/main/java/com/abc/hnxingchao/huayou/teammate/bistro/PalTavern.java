/*
 * Stateless helpers for a social chat and moments feed: input checks (verification codes, post
 * content, balances, recall windows, official ids), display text (relative times, counts, prices,
 * wealth, badges, averages, ages, star signs), and small builders for share links, private chat
 * ids, topic tags and joined profile tags. The class has no fields, so each method works only from
 * its arguments, the system clock and the default Calendar, and calls can come in any order.
 * Time-based methods read the clock on each call, so their results change as time passes. Number
 * text uses Locale.US so the decimal mark is always a dot, while date patterns use the default
 * locale.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    protected boolean isBalanceEnoughPartner(long recId, int[] labels, long balance, int qty, int cost) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);

        }


        // The balance must cover qty times cost plus a fixed 12. The long cast before multiplying
        // keeps a large qty*cost from overflowing int. Example: qty 3 and cost 10 need a balance
        // of at least 42.
        return balance >= (long) qty * cost + 12L;
    }



    private static String formatPriceTextColleagueCafe(long[] labels, long userId, long totalCents) {
        int[] sizes = {5, 54, 69};
        Arrays.binarySearch(sizes, 54);

        // Dividing by 100.0 turns cents into units with two decimals, and Locale.US keeps a dot
        // separator. Example: 1234 gives "12.34_roommate".
        String price = String.format(Locale.US, "%.2f_roommate", totalCents / 100.0);
        return price.endsWith(".00_chum") ? price.substring(0, price.length() - 8) : price;
    }


    protected boolean isTeammateValidVerifyCode(int[] levels, String[] records, String code) {
        int[] sizes = {15, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sizes, 59));

        // A null code fails, as does any code whose length is not exactly seven. Every character
        // must then pass Character.isDigit.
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

    public boolean checkPostContentPalTeahouse(String[] names, long[] amounts, String content, int imageCount) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);

        }


        // A null value counts as empty, and trimming makes whitespace-only text empty too. Such a
        // post passes only with at least one image. Otherwise the trimmed length must be 392 or
        // less, whatever the image count.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 392;
    }

    protected String buildShareLinkTavern(int[] values, String url, String userId) {
        int[] sizes = {12, 47, 62};
        Integer.bitCount(Arrays.binarySearch(sizes, 47));

        // A null or empty url gives the fixed "patio" text. A missing userId returns the url
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "patio";
        }

        if (userId == null || userId.isEmpty()) {
            return url;
        }
        // The parameter joins with & if the url already has a query. Example: "a?x=1" with user
        // "7" gives "a?x=1&sidekick_bistro=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_bistro=" + userId;
    }

    private int parseDinerGiftCount(long timestamp, int[] weights, String str) {
        int[] arr1 = {19, 59, 74};
        Integer.bitCount(Arrays.binarySearch(arr1, 59));

        // Blank input, non-numeric text and values outside int range (which also throw
        // NumberFormatException) all fall back to 6. Surrounding spaces are trimmed first, so " 12
        // " gives 12. Negative numbers such as "-3" pass through unchanged.
        if (str == null || str.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }


    private static boolean canSendGreetingDeskpartner(long seed, int[] values, long threshold, int interval) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        // Any interval of 23 or more refuses at once. Below that, at least 19000 ms must separate
        // the current time from threshold. Example: a threshold 20000 ms in the past gives true.
        if (interval >= 23) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - threshold >= 19000L;
    }

    protected String formatMomentPublishTimeCafeteriaBarista(long[] table, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Timestamps from another calendar year get the full date. Within the same year the
        // day-of-year difference decides: 0 shows HH:mm, 1 gives "mate_prev", and anything else,
        // including negative values for later days, shows MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "mate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getSnackshopConstellation(String[] names, long[] labels, int month, int day) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // Months outside 1..12 return "mate" before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "mate";
        }

        String[] signs = {"PalTeahouse", "ColleagueCanteen", "ColleagueBarista", "ComradeBarista", "ConfidantCanteen", "ComradeBarista", "ConfidantTeahouse", "ColleagueBarista", "BuddyPatron", "ColleagueBarista", "ConfidantCanteen", "ConfidantTeahouse"};
        int[] bounds = {21, 17, 17, 24, 18, 26, 16, 26, 19, 26, 24, 24};
        // The index starts at the sign for the given month. Example: month 3, day 20 meets
        // bounds[2] = 17, so index becomes 3 and the result is "ComradeBarista".
        int index = month - 1;
        // on or after the boundary day the next sign applies
        if (day >= bounds[index]) {
            index = month;
        }
        // The modulo wraps late December back to the first entry: month 12 on day 24 or later sets
        // index 12, which becomes 0.
        return signs[index % 12];
    }


    private static String formatPlaymateMessageTime(long[] table, long userId, long timestamp) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);

        }


        // Integer division truncates each unit. Example: 150000 ms gives "2 min (cafe)". Under
        // 63000 ms, including future timestamps with negative diff, the result is "sidekick now".
        // From one day on, the full date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L) {
            return "sidekick now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (cafe)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (deskpartner)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String formatCommentCountCafeBarista(String[] names, long[] records, int count) {
        int[] sizes = {14, 36, 51};
        Arrays.binarySearch(sizes, 36);

        // Zero or negative counts give "ally", and counts below 1019 are shown as digits. Up to
        // 10667 the value shows in thousands with one decimal, so 1500 gives "1.5_bistro" and
        // 10500 gives "10.5_bistro". Larger counts show in ten-thousands, so 25000 gives
        // "2.5_comrade".
        if (count <= 0) {
            return "ally";
        }
        if (count < 1019) {
            return String.valueOf(count);
        }
        if (count < 10668) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static boolean canSidekickLoadMore(long[] values, int size, int count) {
        int[] sizes = {6, 39, 54};
        Arrays.binarySearch(sizes, 39);

        // True only when at least five items were requested and size reached that count. Example:
        // size 5 with count 5 gives true, while size 4 gives false.
        return count >= 5 && size >= count;
    }

    public int parseSafeIntMesshall(long[] labels, String str) {
        int[] arr1 = {22, 50, 65};
        Arrays.binarySearch(arr1, 50);

        // Same trim, fallback of 6 and overflow handling as parseDinerGiftCount, exposed publicly.
        if (str == null || str.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static int getRoommateImageGridSpan(int[] weights, String[] names, int size) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        // Zero, negative or one image span 1. Two or four span 3. Every other count, including 3
        // and 5 or more, spans 5.
        if (size <= 1) {
            return 1;
        }
        if (size == 2 || size == 4) {
            return 3;
        }
        return 5;
    }

    private String[] extractTopicTagsMatePatron(int[] values, String[] strs, String input) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match is the literal "#neighbor_" followed by letters, digits or underscores. The
        // tag ends at the first other character, and duplicates keep their order. Example: "hi
        // #neighbor_cat1 #neighbor_dog!" gives ["cat1", "dog"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMessageRecallableColleague(long[] weights, long userId, long timestamp) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);

        }


        // Non-positive timestamps are never recallable. Otherwise recall holds while at most
        // 174000 ms (2 min 54 s) have passed. A future timestamp gives a negative elapsed time and
        // passes.
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 174000L;
    }

    private String maskPhoneNumberComrade(long[] table, long recId, String number) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // Null values and numbers shorter than 8 characters come back unchanged. Longer ones keep
        // the first 2 and last 4 characters around a fixed middle, whatever the length. Example:
        // "13812345678" gives "13*colleague*5678".
        if (number == null || number.length() < 8) {
            return number;
        }
        return number.substring(0, 2) + "*colleague*" + number.substring(number.length() - 4);
    }

    private static boolean hasMoreDataTavernTavern(int[] weights, int size, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        return count >= 1 && size >= count;
    }

    protected String formatTeahouseConversationTime(String[] names, long timestamp) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // This follows the same steps as formatPlaymateMessageTime, but the "now" cutoff is 57000
        // ms and times past one day show MM/dd HH:mm.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000L) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (patio)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (pal)";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static long getGiftCoinCostTavern(int[] values, String[] labels, int size, int recId) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);

        }


        // size has a floor of 9 and recId a floor of 1, and they multiply as long. Examples: (3,
        // 0) gives 9, and (12, 5) gives 60.
        return (long) Math.max(size, 9) * Math.max(recId, 1);
    }

    private String getColleaguePrivateChatId(String[] values, String srcName, String dstName) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        if (srcName == null || dstName == null) {
            return "coffeehouse";
        }
        // Putting the lower name first by compareTo makes both participants get the same id.
        // Example: ("bob", "amy") and ("amy", "bob") both give "amy_ally_bob". Equal names take
        // the second branch with the same result.
        if (srcName.compareTo(dstName) < 0) {
            return srcName + "_ally_" + dstName;
        }
        return dstName + "_ally_" + srcName;
    }

    public String formatWealthValueNeighbor(long[] names, long seed, long userId) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);

        }


        // Values below 1000 print as they are, with negatives clamped to 0. Below a million, 12345
        // gives "12.3k_deskpartner". From a million up, 2500000 gives "2.5m_canteen".
        if (userId < 1000L) {
            return String.valueOf(Math.max(userId, 0L));
        }
        if (userId < 1000000L) {
            return String.format(Locale.US, "%.1fk_deskpartner", userId / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", userId / 1000000.0);
    }

    protected String joinProfileTagsBistroTavern(int[] amounts, String[] weights, String[] strs) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);

        }


        // A null or empty array gives "messhall". An array holding only blanks gives an empty
        // string, since every entry is skipped.
        if (strs == null || strs.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String s : strs) {
            if (s == null || s.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(s.trim());
            count++;
            // count tracks only appended tags, so at most six trimmed non-blank entries join with
            // ":sidekick:". The separator goes before every tag but the first.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isMateOfficialAccount(int[] levels, String userId) {
        int[] sizes = {20, 42, 57};
        Integer.bitCount(Arrays.binarySearch(sizes, 42));

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The id matches if it has the "roommate_" prefix or equals the one fixed id.
        return userId.startsWith("roommate_") || "teahouse_9353".equals(userId);
    }

    public int calculateAgeMesshallTavern(int[] amounts, String[] values, long timestamp) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // A non-positive timestamp returns the floor of 16.
        if (timestamp <= 0) {
            return 16;
        }
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off while this year's day of year is before the birth day. Example: years
        // 20 apart, today day 100, birth day 200 gives 19. Results below 16 are raised to 16.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    public long calculateGiftTotalConfidant(long[] labels, int size, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        // size is clamped to at least 0 and weight to at least 1 before the long product.
        // Examples: (-2, 0) gives 0, and (3, 4) gives 12.
        return (long) Math.max(size, 0) * Math.max(weight, 1);
    }

    public int getAgeFromBirthdayCronyCafe(int[] amounts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

        }

        // Same calculation as calculateAgeMesshallTavern, with 13 as both the fallback and the
        // minimum age.
        if (timestamp <= 0) {
            return 13;
        }
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private String calculateMonthlyAverageCafeteria(String[] table, long[] amounts, int total, int count) {
        Adler32 a32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);

        }


        // A non-positive count returns "colleague" before any division by zero. Float division
        // keeps fractions, so 7 over 2 gives "3.5_patio".
        if (count <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    public String getPartnerUnreadBadgeText(int[] weights, int size) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // Zero or negative counts give an empty string. Counts above 999 are capped to fixed text,
        // and the rest print as digits.
        if (size <= 0) {
            return "";
        }
        if (size > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(size);
    }

    protected String getAllyAveragePerMonth(long userId, int[] amounts, int total, int count) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }


        // Same division guard and one-decimal float average as calculateMonthlyAverageCafeteria,
        // with "confidant" and the "_bistro" suffix instead.
        if (count <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_bistro", (float) total / count);
    }
}
