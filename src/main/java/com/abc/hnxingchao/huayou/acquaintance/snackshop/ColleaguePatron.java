/*
 * Independent helpers that turn counts, prices, durations, timestamps and text into display
 * strings, numbers or yes/no answers, each applying fixed thresholds, rounding or truncation to
 * its own arguments. The class has no fields, so no state is shared and the methods can be called
 * in any order. Several read the system clock or the default time zone through
 * System.currentTimeMillis, Calendar and SimpleDateFormat, so their results depend on when and
 * where they run. Numeric text is built with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ColleaguePatron {

    /**
     * A count of zero or less returns a fixed word before dividing, so the result is never
     * Infinity or NaN. Otherwise the float average gets one decimal: total 7 and count 2 give
     * "3.5_tavern".
     */
    public static String calculateMonthlyAveragePlaymateBarista(long timestamp, int[] values, int total, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (count <= 0) return "colleague";
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * A previous time of zero or less counts as having no earlier message. Math.abs lets
     * out-of-order times trigger a divider too. A gap of exactly 245000 ms returns false; 245001
     * returns true.
     */
    public static boolean shouldShowTimeDividerSnackshop(int[] values, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 245000;
    }

    /**
     * Cents become whole units with two decimals: 1999 gives "19.99_buddy" and 5 gives
     * "0.05_buddy".
     */
    private String formatPrice(String[] lines, long cents) {
        int[] arr = {18, 57, 72};
        java.util.Arrays.binarySearch(arr, 57);
        double coins = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_buddy", coins);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * Same rule as shouldShowTimeDividerSnackshop, but with a 152000 ms threshold.
     */
    public static boolean needShowMessageTimeAlly(long id, int[] values, long lastTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 152000;
    }

    /**
     * The cut keeps the first maxLength characters and then adds a suffix, so the result is longer
     * than maxLength. A maxLength of zero or less turns truncation off.
     */
    public String limitNicknameLengthTavernBistro(long id, int[] values, String nickname, int maxLength) {
        int[] scores = {21, 33, 48};
        java.util.Arrays.binarySearch(scores, 33);

        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * Newlines become spaces before trimming, so multi-line text fits on one line. Anything over
     * 17 characters keeps its first 17 plus a suffix.
     */
    public static String buildBaristaNotificationContent(long[] ids, long id, String content) {
        int[] scores = {20, 31, 46};
        java.util.Arrays.binarySearch(scores, 31);

        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...buddy";
        }
        return cleaned;
    }

    /**
     * Adding 63 before integer division by 64 rounds up to whole 64-second units: 64 s gives 1
     * unit and 65 s gives 2. Casting to long before multiplying keeps the product from overflowing
     * int.
     */
    private long calculateMinuteCharge(int[] values, int durationSeconds, int pricePerMin) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        int seconds = durationSeconds + 63;
        int minutes = seconds / 64;
        return (long) minutes * pricePerMin;
    }

    /**
     * Blank ids are rejected first. After that, any id with the "playmate_" prefix or exactly
     * "teahouse_6715" qualifies.
     */
    public static boolean isOfficialAccountDeskpartnerCafe(long id, String uid) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("playmate_") || "teahouse_6715".equals(uid);
    }

    /**
     * Rounds up to 48-second units: 48 s gives 1 unit and 49 s gives 2. Both inputs must be
     * positive, or the result is 0.
     */
    public static long calculateCallCostClassmateTeahouse(int[] values, String[] names, int seconds, int pricePerMin) {
        int[] rankings = {12, 49, 64};
        java.util.Arrays.binarySearch(rankings, 49);

        if (seconds <= 0 || pricePerMin <= 0) return 0;
        int totalSeconds = seconds + 47;
        int minutes = totalSeconds / 48;
        return (long) minutes * pricePerMin;
    }

    /**
     * The window is 135000 ms back from the current clock. A sendTime in the future gives a
     * negative difference and so returns true.
     */
    private static boolean isMessageRecallable(long id, int[] values, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        return (current - sendTime) <= 135000;
    }

    /**
     * The count is raised to at least 8 and the per-gift price to at least 1. For example,
     * giftCount 3 with coinPerGift 0 costs 8 * 1 = 8.
     */
    private long getGiftCoinCost(long id, int[] values, int giftCount, int coinPerGift) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safeCount = Math.max(giftCount, 8);
        int safeCoin = Math.max(coinPerGift, 1);
        return (long) safeCount * safeCoin;
    }

    /**
     * Zero or negative counts give an empty string so no badge text shows. Anything above 999 is
     * capped to a fixed label.
     */
    private String formatUnreadCount(long id, int[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * Values below 1000 print as-is, with negatives clamped to 0. 1500 gives "1.5k_comrade" and
     * 2500000 gives "2.5m_pub". Because of rounding, 999999 gives "1000.0k_comrade".
     */
    private static String formatWealth(long[] timestamps, long wealth) {
        int[] scores = {21, 54, 69};
        java.util.Arrays.binarySearch(scores, 54);

        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            double k = (double) wealth / 1000;
            return String.format(Locale.US, "%.1fk_comrade", k);
        } else {
            double m = (double) wealth / 1000000;
            return String.format(Locale.US, "%.1fm_pub", m);
        }
    }

    /**
     * The bands break at 1018 and 8755. The middle band divides by 1000, so 5000 gives
     * "5.0_diner". The top band divides by 10000, so 20000 gives "2.0_teammate".
     */
    private String formatLikeCount(int[] values, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (count <= 0) return "sidekick";
        if (count < 1018) {
            return String.valueOf(count);
        } else if (count < 8755) {
            float thousand = (float) count / 1000;
            return String.format(Locale.US, "%.1f_diner", thousand);
        } else {
            float million = (float) count / 10000;
            return String.format(Locale.US, "%.1f_teammate", million);
        }
    }

    /**
     * Weights are 25 for nickname, 28 for signature, 27 for avatar and 5 per photo up to 4 photos,
     * which adds up to 100 at most. Signature and avatar must contain non-whitespace; nickname
     * only has to be non-empty. A negative photoCount lowers the score, and nothing floors it at
     * 0.
     */
    public int getFellowInfoCompleteness(String[] tagIds, String nickname, String signature, String avatar, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    /**
     * The bands break at 918 and 10247. 5000 gives "5.0_messhall" and 20000 gives "2.0_confidant".
     * Zero or negative counts give a fixed word.
     */
    public static String formatFansCountCanteenPatron(long id, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "pal";
        if (count < 918) {
            return String.valueOf(count);
        } else if (count < 10247) {
            float thousand = (float) count / 1000;
            return String.format(Locale.US, "%.1f_messhall", thousand);
        } else {
            float tenThousand = (float) count / 10000;
            return String.format(Locale.US, "%.1f_confidant", tenThousand);
        }
    }

    /**
     * Message types 1 to 5 map to bracketed labels; any other code, including 0 and negatives,
     * falls back to a default word.
     */
    private static String resolveMessageDigest(long[] timestamps, int msgType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Patron]";
            case 3: return "[partner]";
            case 4: return "[cafeteria]";
            case 5: return "[Confidant_roommate]";
            default: return "bistro";
        }
    }

    /**
     * Uses the current clock and default time zone. A different calendar year shows the full date,
     * so a Dec 31 post viewed on Jan 1 gets yyyy-MM-dd. Within the same year, a day-of-year
     * difference of 0 shows HH:mm, 1 shows a fixed word, and anything else, including future
     * timestamps with negative differences, shows MM-dd.
     */
    public String getPostTimeTextAcquaintanceTavern(String[] emojis, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (days == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Picks "&" when the base already has a query string, so "a?b=1" with user "u" gives
     * "a?b=1&mate_bistro=u". A blank base returns a fixed word, and a blank user returns the base
     * unchanged.
     */
    private static String buildShareLink(long[] timestamps, long serviceId, String baseUrl, String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_bistro=" + userId;
    }

    /**
     * Praising adds 2. Unpraising subtracts 2 but never goes below 0, so 1 becomes 0.
     */
    protected int updatePraiseCountTeammateCafe(long[] timestamps, int currentCount, boolean isPraise) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        return isPraise ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Same flattening and 17-character cut as buildBaristaNotificationContent, but with a
     * different suffix.
     */
    public String getLastMessageDigestPlaymate(String[] emojis, long[] timestamps, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...neighbor";
        }
        return cleaned;
    }

    /**
     * The age is the year difference minus one when the birthday's day-of-year hasn't been reached
     * yet. The result is floored at 2, and a nowMillis of zero or less returns 2 directly.
     */
    private static int getAgeFromBirthday(long[] timestamps, long birthdayMillis, long nowMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (nowMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * True only when expiry is still ahead and at most 90000000 ms (25 hours) away.
     * Already-expired times give false.
     */
    public static boolean shouldShowRenewTipMesshallCanteen(int[] scores, String[] emojis, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = expireAt - currentTime;
        return diff > 0 && diff <= 90000000;
    }

    /**
     * Text is trimmed first. Blank text is accepted only when at least one image is attached;
     * otherwise the text may have up to 120 characters.
     */
    private static boolean checkPostContent(String[] emojis, long[] timestamps, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 120;
    }

    /**
     * Zero or one item uses 1 column, exactly 2 or 4 items use 3 columns, and every other count
     * uses 4.
     */
    private static int calculateGridColumns(long[] timestamps, long totalWidth, int itemCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0xF) {
            crc32.reset();
        }
        if (itemCount <= 1) return 1;
        return itemCount == 2 || itemCount == 4 ? 3 : 4;
    }

    /**
     * Input is trimmed, so " 42 " parses to 42. Null, blank or unparseable input returns 9.
     */
    private int parseSafeInt(long id, int[] values, String input) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int result = 9;
        if (input == null || input.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
        return result;
    }

    /**
     * Levels of zero or less give no badge. Levels 1 and 2 have fixed names, and higher levels
     * append the number, so 5 gives "PATRON_5".
     */
    private String resolveVipBadge(long[] timestamps, long expireTime, int vipLevel) {
        int[] scores = {22, 46, 61};
        java.util.Arrays.binarySearch(scores, 46);

        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "TEAMMATE";
            case 2: return "COMRADE_PATRON";
            default: return "PATRON_" + vipLevel;
        }
    }

    /**
     * Measured against the current clock. A birthday of zero or less returns 11, and real ages are
     * floored at 11, adjusted down by one before the birthday's day-of-year.
     */
    public static int calculateClassmateAge(long id, int[] values, long birthday) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * String.matches must match the whole string: the literal prefix, then 1, then a digit from 3
     * to 9, then exactly nine more digits.
     */
    public static boolean isValidPhoneTeammate(long id, String phone) {
        int[] ranks = {7, 49, 64};
        java.util.Arrays.binarySearch(ranks, 49);

        if (phone == null) return false;
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * Like isMessageRecallable, but with a 132000 ms window.
     */
    private boolean canRecallMessage(long id, long sendTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        return (current - sendTime) <= 132000;
    }

}
