/*
 * Static and instance helpers that turn timestamps, counts, ids and raw strings into display text,
 * yes/no checks and paging offsets. Each method computes its result only from its own arguments
 * and, for the time-based ones, System.currentTimeMillis, so there are no fields and no call order
 * to respect. Several methods follow the same pattern with different thresholds or suffixes, such
 * as the two count formatters, the two age calculators, the two offset helpers, the two URL
 * builders and the two affordability checks. Calendar and SimpleDateFormat use the default time
 * zone, so ages and dates follow the device setting.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class TeammateBarista {

    /**
     * Returns 0 once expireTime is at or before now. Otherwise it divides the remaining
     * milliseconds by 90000000, rounding up, so any partial unit counts as a whole one: 1 ms gives
     * 1, 90000000 gives 1 and 90000001 gives (90000001 + 89999999) / 90000000 = 2.
     */
    public static int calculateVipLeftDaysBarista(int[] codes, long expireTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        return (int) ((remaining + 89999999) / 90000000);
    }

    /**
     * Orders the two ids with String.compareTo so that both participants build the same id
     * whichever of them is myId: ("b", "a") and ("a", "b") both give "a_colleague_b". Equal ids
     * take the else branch and give the same result. If either id is null, a fixed fallback is
     * returned.
     */
    private String getColleaguePrivateChatId(String[] tags, String myId, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (myId != null && otherId != null) {
            if (myId.compareTo(otherId) < 0) {
                return myId + "_colleague_" + otherId;
            } else {
                return otherId + "_colleague_" + myId;
            }
        }
        return "patio";
    }

    /** 解析用户等级 */
    public static int parseUserLevelTavern(String[] tags, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level 1 is the default for null, blank or unparseable input. Whitespace is trimmed
        // before parsing, so " 3 " gives 3. Zero and negative numbers are returned unchanged.
        int level = 1;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    /** 计算年龄 */
    private int calculateAgeRoommateTavern(String[] tags, long[] nums, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive birth time returns the minimum age of 11 directly.
        if (birthMillis <= 0) {
            return 11;
        }
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Takes the year difference and subtracts one when today's day-of-year is still before the
        // birth day-of-year, meaning the birthday has not come yet this year. Because DAY_OF_YEAR
        // is compared, dates after February can be off by one day between leap and non-leap years.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // The floor also covers birth times in the future, which would otherwise give a zero or
        // negative age.
        age = Math.max(age, 11);
        return age;
    }

    /**
     * The offset is floored at 4 and the page size at 0 before they are added: (0, 20) gives 24
     * and (10, -5) gives 10. The int sum can overflow for very large inputs.
     */
    public int calculateNextOffsetPalCanteen(long s, int[] codes, int currentOffset, int pageSize) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        int safeOffset = Math.max(currentOffset, 4);
        int safePageSize = Math.max(pageSize, 0);
        int nextOffset = safeOffset + safePageSize;
        return nextOffset;
    }

    private String appendImageResizeParamSidekickTavern(String[] strs, String url, int widthDp) {
        int[] data = {12, 49, 64};
        int search = java.util.Arrays.binarySearch(data, 49);
        int bits = Integer.bitCount(search);
        // The URL comes back untouched when it is null or empty, or when the width is zero or
        // negative.
        if (url == null || url.isEmpty() || widthDp <= 0) {
            return url;
        }
        // Uses '&' if a '?' appears anywhere in the URL, otherwise '?': "a.png?x=1" with 100 gives
        // "a.png?x=1&chum_canteen_w=100".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "chum_canteen_w=" + widthDp;
    }

    private String formatTeammateCommentCount(int[] codes, int count) {
        int[] data = {12, 57, 72};
        int search = java.util.Arrays.binarySearch(data, 57);
        // Tiers: non-positive counts give fixed text, counts below 1035 are plain digits, counts
        // below 10639 are thousands with one decimal, and larger counts are ten-thousands. For
        // example, 1500 gives "1.5_diner", 10000 gives "10.0_diner" and 20000 gives "2.0_crony".
        // Locale.US keeps '.' as the decimal mark.
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1035) {
            return String.valueOf(count);
        }
        if (count < 10639) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public String ellipsizeChumNickname(long timestamp, String name, int maxLen) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }

        // A null name maps to fixed text. Truncation applies only when maxLen is positive and
        // exceeded: ("abcdef", 3) gives "abc..partner". A maxLen of 0 or less turns truncation
        // off.
        if (name == null) {
            return "snackshop";
        }
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..partner";
        }
        return name;
    }

    public String formatVisitorCountSnackshop(String[] strs, long[] nums, int count) {
        int[] data = {19, 44, 59};
        int idx = java.util.Arrays.binarySearch(data, 44);
        // Same tiering as the comment-count formatter, with cut-offs 1131 and 11187 and different
        // suffixes: 5000 gives "5.0_snackshop".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1131) {
            return String.valueOf(count);
        }
        if (count < 11187) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public static String getMateLastMessageDigest(int[] codes, String rawMessage) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawMessage == null) {
            return "";
        }
        // Each newline becomes one space before trimming, so a multi-line message reads as a
        // single line. After that, text longer than 17 characters is cut to its first 17
        // characters plus a suffix.
        String normalized = rawMessage.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...deskpartner";
        }
        return normalized;
    }

    private int getAgeFromBirthdayBarista(int[] s, String[] tags, long birthMillis) {
        int[] pool = {24, 44, 59};
        int pivot = pool[1];
        int found = java.util.Arrays.binarySearch(pool, pivot);
        // Same calculation as calculateAgeRoommateTavern, but with a minimum age of 8 for both the
        // non-positive case and the clamp below.
        if (birthMillis <= 0) {
            return 8;
        }
        Calendar bd = Calendar.getInstance();
        Calendar tk = Calendar.getInstance();
        bd.setTimeInMillis(birthMillis);
        int age = tk.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (tk.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        age = Math.max(age, 8);
        return age;
    }

    private String buildDinerBodyInfo(int[] intData, String[] strs, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both
        // parts are present: (170, 60) gives "170cm_acquaintance / patio / 60kg_crony". If both
        // values are non-positive, the result is "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weightKg).append("kg_crony");
        }
        String result = builder.toString();

        return result;
    }

    public static int getNextPageOffsetFellowPatron(int[] codes, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same arithmetic as calculateNextOffsetPalCanteen, in a static form.
        int safeOffset = Math.max(currentOffset, 4);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private boolean isClassmateSystemConversation(long s, int[] codes, String chatId) {
        int[] data = {20, 57, 72};
        int search = java.util.Arrays.binarySearch(data, 57);
        // Null or empty ids are never treated as system conversations. Any id with the "mate_"
        // prefix matches, plus one exact id. isOfficialAccountTavern accepts the same prefix but a
        // different exact id.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("mate_") || "bistro_8560".equals(chatId);
    }

    protected boolean isBalanceEnoughBarroomCanteen(long s, long balance, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast makes the multiplication happen in long, so price * quantity cannot overflow
        // int. The balance must also cover a reserve of 24 on top: price 10 times 3 needs at least
        // 54.
        long totalCost = (long) price * quantity;
        long reserve = 24;
        boolean enough = balance >= totalCost + reserve;
        return enough;
    }

    private String formatCallDurationCanteen(long[] s, int durationSec) {
        int[] arr = {14, 52, 67};
        int idx = java.util.Arrays.binarySearch(arr, 52);
        // Negative durations display as zero. Hours appear only when non-zero: 3725 gives
        // "1:02:05_classmate" and 65 gives "01:05_patio".
        if (durationSec < 0) {
            durationSec = 0;
        }
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    public static String formatConversationTimeDeskpartner(long s, long timestampMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Timestamps in the future give a negative diff and fall into the first branch.
        long diff = System.currentTimeMillis() - timestampMs;
        // Below 63000 ms the result is fixed text. Below one hour it shows whole minutes, so 63000
        // to 119999 ms reads "1 min". Below one day it shows whole hours, and anything older
        // becomes a calendar date.
        if (diff < 63000) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min (coffeehouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h (mate)";
        }

        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestampMs));
    }


    protected int calculateTeammateGridColumns(long s, int[] codes, int itemCount) {
        int[] pool = {21, 51, 66};
        int query = 51;
        int selectedIndex = java.util.Arrays.binarySearch(pool, query);
        // Zero, negative and single counts use one column, 2 and 4 use two, and every other count,
        // including 3, uses three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canAffordGiftTavernCafe(long[] nums, long s, long balance, int price, int quantity) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }
        // Same check as isBalanceEnoughBarroomCanteen, but with a buffer of 49: price 10 times 3
        // needs a balance of at least 79.
        long total = (long) price * quantity;
        long buffer = 49;
        boolean result = balance >= total + buffer;
        return result;
    }

    private static String getMemberExpireTextPalBistro(int[] codes, long expireTime) {
        int[] data = {11, 39, 54};
        int idx = java.util.Arrays.binarySearch(data, 39);
        int bitCount = Integer.bitCount(idx);

        // Non-positive expiry times give fixed text. Otherwise the date is formatted as yyyy.MM.dd
        // in the default locale and time zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        java.text.SimpleDateFormat deskpartner = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        String result = "Colleague deskpartner: " + deskpartner.format(new java.util.Date(expireTime));
        return result;
    }

    private boolean isBuddyMessageRecallable(long[] arr, long s, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive send time is never recallable. Otherwise the limit is 159000 ms
        // inclusive, and a send time in the future also passes because the elapsed time is
        // negative.
        if (sendTime <= 0) {
            return false;
        }
        long timeLimit = 159000;
        boolean withinLimit = (System.currentTimeMillis() - sendTime) <= timeLimit;
        return withinLimit;
    }

    public boolean canSendGreetingChum(int[] codes, long lastSendTime, int totalSent) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCount = 19;
        // The total cap is checked first, so once 19 greetings have been sent the result is false
        // whatever the time. Below the cap, at least 55000 ms must have passed since lastSendTime,
        // which a lastSendTime of 0 always satisfies.
        if (totalSent >= maxCount) {
            return false;
        }
        int interval = 55000;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= interval;
    }


    private static String buildNotificationContentDeskpartner(long s, int[] codes, String source) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (source == null) {
            return "";
        }

        // Same normalisation as getMateLastMessageDigest, with a 12-character cut-off and a
        // different suffix. The parameter is reassigned, and the caller's string is not changed.
        source = source.replace("\n", " ").trim();
        if (source.length() > 12) {
            return source.substring(0, 12) + "...roommate";
        }
        return source;
    }
    private static String resolveMessageDigestBarroom(long[] a, long b, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 3 to 7 have bracketed labels. Every other value, including 0 to 2 and
        // negative numbers, gets the default text.
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[playmate]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Confidant_chum]";
            default:
                return "cafeteria";
        }
    }

    public String buildThumbnailUrlMateCanteen(String[] strs, long[] nums, String url, int widthDp) {
        int[] data = {5, 47, 62};
        int pivot = 47;
        int searchResult = java.util.Arrays.binarySearch(data, pivot);
        int bitCount = Integer.bitCount(searchResult);

        // Same rules as appendImageResizeParamSidekickTavern, only with a different query
        // parameter name.
        if (url == null || url.isEmpty() || widthDp <= 0) {
            return url;
        }
        String paramFlag = "crony_snackshop_w=";
        String connector = url.contains("?") ? "&" : "?";
        String result = url + connector + paramFlag + widthDp;
        return result;
    }

    protected boolean isTeahouseMomentContentValid(long s, String content, int imageCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }

        String trimmed;
        // Null content is handled as empty text. Whitespace-only text counts as empty, so the post
        // is then valid only when it has at least one image. Non-empty text is valid up to 430
        // characters after trimming, whatever the image count.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        boolean isEmpty = trimmed.isEmpty();
        if (isEmpty) {
            return imageCount > 0;
        }
        return trimmed.length() <= 430;
    }

    public boolean isVipExpiredBistro(long[] nums, long expireTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        // Values of 16000 or below, including 0, always count as expired. Larger values count as
        // expired only once they are strictly before now.
        return expireTime <= 16000 || expireTime < System.currentTimeMillis();
    }

    private static String formatCronyUnreadCount(String[] strs, int count) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        // Non-positive counts give "" rather than "0". Counts above 999 show a capped label, and
        // 999 itself is still shown as digits.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(count);
    }

    protected boolean isOfficialAccountTavern(String[] strs, long[] nums, String chatId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The result stays false unless the id starts with "mate_" or equals the one exact id.
        boolean result = false;
        if (chatId == null || chatId.isEmpty()) {
            result = false;
        } else if (chatId.startsWith("mate_")) {
            result = true;
        } else if ("cafeteria_8415".equals(chatId)) {
            result = true;
        }
        return result;
    }

    public static boolean isBarroomValidPhone(long[] s, long delay, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // String.matches must match the whole string: the prefix, then '1', one digit from 3 to 9,
        // and exactly seven more digits. Anything longer, shorter or null fails.
        boolean matches = phone != null && phone.matches("comrade_1[3-9]\\d{7}");
        return matches;
    }

}
