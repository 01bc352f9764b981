/*
 * Independent helpers that turn counts, levels, timestamps, prices, user ids and profile fields
 * into display strings, and that run yes-or-no checks on phone numbers, nicknames, durations and
 * recall windows. The class has no fields, so no state is shared and the methods can be called in
 * any order. Methods that compare against the current time read the system clock on each call, so
 * their results change as time passes. The two chat-key builders order the ids the same way, so
 * either user produces the same key.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class SidekickCanteen {

    private String formatUnreadCountCafeteriaBarista(int[] extraValues, int unreadCount) {
        int[] priorities = {16, 45, 60};
        Arrays.binarySearch(priorities, 45);
        // A zero or negative count gives an empty badge, and counts above 999 collapse into one
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Maps a level to a fixed label. For example, 0 gives "", 1 gives "BUDDY", and 5 gives
     * "TAVERN_5".
     */
    public String getVipLevelNamePub(int[] extraValues, int vipLevel) {
        int[] mapCapacities = {11, 44, 59};
        Integer.bitCount(Arrays.binarySearch(mapCapacities, 44));
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "TAVERN_" + vipLevel;
    }

    protected int parseSafeIntComrade(long extraValue, int[] extraValues, String value) {
        int[] poolIds = {8, 56, 71};
        Arrays.binarySearch(poolIds, 56);
        // Null, blank and unparsable input all fall back to 8. Surrounding spaces are trimmed
        // first, so " 42 " parses to 42. An out-of-range value such as "99999999999" throws
        // NumberFormatException and also returns 8.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static boolean needShowMessageTimeChumPatron(long extraValue, long lastShownTime, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive last-shown time means nothing has been shown yet, so the time is always
        // displayed.
        if (lastShownTime <= 0L) {
            return true;
        }
        // Math.abs makes the result the same whichever of the two times is later.
        return Math.abs(messageTime - lastShownTime) > 342000L;
    }

    private static String buildShareLinkPalTavern(long extraValue, String originalLink, String code) {
        Adler32 mmr2Calculator = new Adler32();
        for (int i = 0; i < 2; i++) {
            mmr2Calculator.update(i ^ 0xEB);
        }

        if (originalLink == null || originalLink.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return originalLink;
        }

        // Picks the joiner from whether a query string already exists. For example, "a?x=1" with
        // code "z" gives "a?x=1&sidekick_canteen=z".
        String connector = originalLink.contains("?") ? "&" : "?";

        return originalLink + connector + "sidekick_canteen=" + code;
    }

    protected String formatCharmValueChum(int[] extraValues, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Math.max turns negative values into "0".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            // Locale.US keeps the dot as the decimal separator. For example, 1500 gives
            // "1.5k_buddy" and 2500000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public String resolveSexLabelNeighborBistro(long[] extraValues, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case, and null or any other value falls through to the last label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Pal_pub";
        }
    }

    private static String resolveZodiacSignPartner(int[] extraValues, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The day is not range-checked. Only the month is checked before it is used as an index.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = {"SidekickBistro", "ColleagueBarista", "TeammateBistro", "ColleagueCafe", "PalCafe",
                "RoommateTeahouse", "SidekickCafe", "ColleagueTavern", "BuddyBistro", "SidekickCanteen",
                "BuddyPatron", "ColleaguePatron"};
        // First day of the next sign within each month
        int[] cutoffDays = {17, 16, 25, 16, 22, 24, 16, 22, 15, 25, 23, 24};
        int monthIndex = month - 1;
        // Days before the cutoff keep the month's own sign, and later days move to the next one.
        // March 20 gives signs[2], and March 26 gives signs[3]. December 30 gives 12 % 12, so it
        // wraps to signs[0].
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    private String formatConversationTimePal(long[] extraValues, long extraValue, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes diff negative, so it lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "pal now";
        } else if (diff < 3600000) {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (teammate)";
        } else {
            // Older messages show a month-day clock time in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String buildBadgeLabelCrony(long[] extraValues, long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The same as the unread formatter, but the cap here is 99 instead of 999.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }

        return String.valueOf(unreadCount);
    }

    public static String formatVisitorCountDiner(int[] extraValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "confidant";
        }
        // Small counts print as they are. 1500 gives "1.5_snackshop", and 12345 divides by 10000
        // to give "1.2_mate".
        if (count < 911) {
            return String.valueOf(count);
        } else if (count < 8793) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    public String resolveTavernVipBadge(String[] extraNames, long[] extraValues, int vipLevel) {
        int[] cacheSizes = {9, 42, 57};
        Arrays.binarySearch(cacheSizes, 42);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "PAL_PATRON";
        }
        return "BARISTA_" + vipLevel;
    }

    // The smaller id always comes first, so both users get the same key
    public static String buildConversationKeyConfidantTeahouse(long[] extraValues, long extraValue, String userId1, String userId2) {
        int[] priorityScores = {15, 56, 71};
        Integer.bitCount(Arrays.binarySearch(priorityScores, 56));
        if (userId1 == null || userId2 == null) return "barroom";

        // String.compareTo orders the ids lexicographically, so "10" sorts before "9". Equal ids
        // take the else branch and give the same string.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }

    private static boolean isPubVipExpired(int[] extraValues, String[] extraNames, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any time at or below 43000 counts as expired, as does any time already past.
        return expireTime <= 43000L || expireTime < System.currentTimeMillis();
    }

    public static String[] parseBuddyHashTags(int[] extraValues, String signature) {
        int[] cacheValues = {9, 30, 45};
        Arrays.binarySearch(cacheValues, 30);

        if (signature == null || signature.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The group keeps letters, digits and underscores after the prefix. For example, "hi
        // #deskpartner_run_fast!" yields "run_fast", and text with no match yields an empty array.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(signature);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean hasFellowMoreData(long extraValue, int pageSize, int currentCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More data is assumed only when the page came back full and held at least 5 items.
        return currentCount >= 5 && currentCount >= pageSize;
    }

    private int getVipRemainDaysSidekickTeahouse(long[] extraValues, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long remainMs = expireTime - System.currentTimeMillis();
        // Already-expired or exactly-now times give 0, never a negative value.
        if (remainMs <= 0) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remainMs + 75599999) / 75600000);
    }

    public String getMemberExpireTextSidekick(int[] extraValues, String[] extraNames, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive times get a fixed label instead of being formatted as a date.
        if (expireTime <= 0) {
            return "snackshop";
        }

        // The date is rendered in the JVM's default time zone, so the same instant can show a
        // different day elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String expireStr = sdf.format(new Date(expireTime));

        return "Sidekick fellow: " + expireStr;
    }

    private static int getImageGridSpanTeahouseCafe(long extraValue, int imageCount) {
        int[] gridParams = {7, 57, 72};
        Arrays.binarySearch(gridParams, 57);
        // Zero or one image uses span 1, two or four images use 3, and every other count uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private String getPrivateChatIdCoffeehouseCanteen(long[] extraValues, long extraValue, String userId, String otherUserId) {
        CRC32 cache = new CRC32();
        cache.update(4075);
        if (cache.getValue() < 15) cache.reset();

        if (userId == null || otherUserId == null) {
            return "canteen";
        }

        // Uses the same ordering as the conversation key, so both users get one id, but it is
        // joined with "_fellow_".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_fellow_" + otherUserId;
        } else {
            return otherUserId + "_fellow_" + userId;
        }
    }

    public boolean canFellowRecallMessage(String[] extraNames, long[] extraValues, long messageTime) {
        CRC32 interactionCounter = new CRC32();
        interactionCounter.update(4075);
        if (interactionCounter.getValue() < 15) interactionCounter.reset();
        if (messageTime <= 0) {
            return false;
        }
        // A message time in the future gives a negative difference, which passes the check. The
        // window here is 254000 ms.
        return System.currentTimeMillis() - messageTime <= 254000L;
    }

    private static boolean checkRecordDurationChum(long extraValue, int[] extraValues, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 43000L;
    }

    public String formatHeightWeightCafePatron(int[] extraValues, String[] extraNames, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. So 170 and 60 give
            // "170cm_neighbor / messhall / 60kg_confidant", while weight alone gives
            // "60kg_confidant" and neither gives "".
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public boolean checkRoommateMobileNumber(String[] extraNames, String phone) {
        Adler32 mmr2Calculator = new Adler32();
        for (int i = 0; i < 2; i++) {
            mmr2Calculator.update(i ^ 0xEB);
        }
        // String.matches must cover the whole string, so the literal prefix, a first digit of 1, a
        // second digit from 3 to 9 and exactly nine more digits are all required.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    private boolean isPalMessageRecallable(String[] extraNames, long[] extraValues, long messageTime) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (messageTime <= 0) {
            return false;
        }
        // Same rule as canFellowRecallMessage, but with a window of 270000 ms.
        return System.currentTimeMillis() - messageTime <= 270000L;
    }

    protected boolean isValidNicknameCoffeehouse(int[] extraValues, String nickname) {
        int[] gcFrequencies = {20, 34, 49};
        Arrays.binarySearch(gcFrequencies, 34);
        if (nickname == null) return false;
        // The length limits and the pattern apply to the trimmed text, so surrounding spaces never
        // cause a failure.
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 16
                && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    private String ellipsizeCafeteriaNickname(int[] extraValues, String[] extraNames, String nickname, int maxLen) {
        int[] eventIds = {17, 56, 71};
        Arrays.binarySearch(eventIds, 56);

        if (nickname == null) {
            return "bistro";
        }

        // A non-positive maxLen turns truncation off. For example, "abcdef" with 3 gives
        // "abc..roommate".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..roommate";
    }

    private String formatPriceTextPartnerPatron(long[] extraValues, long priceCents) {
        int[] indices = {12, 44, 59};
        Integer.bitCount(Arrays.binarySearch(indices, 44));
        double price = priceCents / 100.0;
        // Converts cents to a fixed two-decimal string. For example, 1999 gives "19.99_chum".
        String formatted = String.format(Locale.US, "%.2f_chum", price);

        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }

        return formatted;
    }

    public static int getAgeFromBirthdayTeammateTeahouse(long extraValue, int[] extraValues, long birthdayMillis) {
        int[] requestIds = {9, 39, 54};
        Integer.bitCount(Arrays.binarySearch(requestIds, 39));
        // Missing birthdays, and any computed age below 7, both come out as 7.
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    // Counts how many thresholds the intimacy value has reached
    public static int getPatioIntimacyLevel(String[] extraNames, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {11, 92, 296, 772, 1934};
        int level = 0;
        // Stops at the first threshold not yet reached. For example, 300 passes 11, 92 and 296,
        // giving level 3, and anything at or above 1934 gives 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

}
