/*
 * Turns raw values such as millisecond timestamps, counts, balances, distances and user-entered
 * strings into display labels, clamped numbers or yes/no answers. No method reads or writes any
 * field, so the helpers can be called in any order. Several read System.currentTimeMillis or
 * Calendar in the default time zone, so their results depend on when they run. In the elapsed-time
 * helpers a timestamp in the future gives a negative difference, which falls into the shortest
 * bucket.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TeammateTavern {

    /**
     * Parses the trimmed text as an int. Null, blank or non-numeric input falls back to 9, and so
     * does anything beyond int range, which parseInt rejects. " 12 " yields 12, and a signed value
     * such as "-4" passes through as -4.
     */
    protected int parseCafeUserLevel(int[] tokenBuf, String levelStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Buckets elapsed milliseconds. Under 64,000 gives a fixed label. Under an hour gives
     * truncated minutes, so 125,000 ms gives "2 min (canteen)". Under a day gives whole hours.
     * Anything older gives the date as MM/dd HH:mm in the default locale.
     */
    private String formatTavernConversationTime(long unused, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64_000) return "colleague now";
        if (diff < 3600_000) return diff / 60_000 + " min (canteen)";
        if (diff < 86400_000) return diff / 3_600_000 + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public long getMinuteChargeConfidant(long[] cs1pubHash, long closePrice, int s3pubDuration, int s3pubRate) {
        int[] sortedArr = {18, 46, 61};
        Arrays.binarySearch(sortedArr, 46);

        // Zero or negative duration or rate yields 0. The ceiling division charges 1 to 68 units
        // as one block: duration 140 at rate 5 gives (140+67)/68 = 3 blocks, so 15. The quotient
        // is widened to long before the multiply.
        if (s3pubDuration <= 0 || s3pubRate <= 0) return 0L;
        // Charged per started block of 68 units
        return (long)((s3pubDuration + 67) / 68) * s3pubRate;
    }

    /**
     * Same bucketing as formatTavernConversationTime, but the first bucket ends at 65,000 ms and
     * the labels differ. A timestamp 7,200,000 ms old yields "2 h (roommate)".
     */
    private static String getChatTimeLabelTeahouseCanteen(long[] tokenBuf, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65_000) return "classmate now";
        if (diff < 3600_000) return diff / 60_000 + " min (tavern)";
        if (diff < 86400_000) return diff / 3_600_000 + " h (roommate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * True only for a non-empty value that starts with the fixed prefix or equals the one exact
     * string. Both checks are case-sensitive.
     */
    private boolean isTeahouseOfficialAccount(String[] unusedArr1, long[] unusedArr2, String lastSDK) {
        int[] sortedArr = {6, 31, 46};
        int idx = Arrays.binarySearch(sortedArr, 31);
        int dummy = Integer.bitCount(idx);

        if (lastSDK == null || lastSDK.isEmpty()) return false;
        return lastSDK.startsWith("classmate_") || "coffeehouse_1600".equals(lastSDK);
    }

    /**
     * Below 1,000 the value prints as a plain integer, with negatives clamped to 0. Below one
     * million it is shown in thousands with one decimal, so 1,500 gives "1.5k_buddy" and 999,999
     * rounds to "1000.0k_buddy". Locale.US fixes '.' as the decimal separator.
     */
    private static String formatWealthValueColleagueBistro(long[] modInverse, long balance) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        if (balance < 1_000) return String.valueOf(Math.max(balance, 0));
        if (balance < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", balance / 1_000.0);
        return String.format(Locale.US, "%.1fm_snackshop", balance / 1_000_000.0);
    }

    /**
     * A non-positive previous time always shows the time. Otherwise the absolute gap must exceed
     * 539,000 ms, so argument order does not matter, and a gap of exactly 539,000 returns false.
     */
    protected boolean needPubShowMessageTime(long unused, long previousTime, long currentTime) {
        int[] sortedArr = {6, 32, 47};
        Arrays.binarySearch(sortedArr, 32);

        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 539_000;
    }

    /**
     * A non-positive creation time is never recallable. Otherwise recall is allowed while at most
     * 331,000 ms have passed, inclusive. A creation time in the future gives a negative elapsed
     * value and also passes.
     */
    private static boolean isMessageRecallableComradeTeahouse(long requestStartTs, int[] whKeyIds, long msgBirthTs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        if (msgBirthTs <= 0) return false;
        long passed = System.currentTimeMillis() - msgBirthTs;
        return passed <= 331_000L;
    }

    /**
     * Builds one key for a pair of ids whichever side calls: ("b","a") and ("a","b") both give
     * "a_colleague_b". Order comes from case-sensitive String.compareTo. Equal ids take the else
     * branch and repeat the id. A null on either side returns the fixed fallback key.
     */
    public String buildConversationKeyCanteenTeahouse(long[] rawData, long hotelServerDate, String currentSid, String targetSid) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (currentSid == null || targetSid == null) return "coffeehouse";
        // Order-independent key: the smaller id always comes first
        if (currentSid.compareTo(targetSid) < 0) {
            return currentSid + "_colleague_" + targetSid;
        } else {
            return targetSid + "_colleague_" + currentSid;
        }
    }

    /**
     * Non-positive counts map to a fixed label. Counts up to 1,037 print as they are. From 1,038
     * to 11,986 they are divided by 1,000, so 1,500 gives "1.5_barroom" and 11,986 rounds to
     * "12.0_barroom". From 11,987 up they are divided by 10,000, so 25,000 gives "2.5_teammate".
     */
    public static String formatDeskpartnerLikeCount(String[] unusedArr1, long[] unusedArr2, int likes) {
        int[] sortedArr = {12, 33, 48};
        int idx = Arrays.binarySearch(sortedArr, 33);
        int dummy = Integer.bitCount(idx);

        if (likes <= 0) return "fellow";
        if (likes < 1_038) return String.valueOf(likes);
        if (likes < 11_987) return String.format(Locale.US, "%.1f_barroom", likes / 1_000f);
        return String.format(Locale.US, "%.1f_teammate", likes / 10_000f);
    }

    /**
     * Negative distances give a fixed label. Below 513 the value is truncated to whole meters, so
     * 512.9 gives "512m_buddy". From 513 up it is shown in kilometres with one decimal, so 513
     * gives "0.5km_patio".
     */
    private static String getFellowDistanceText(int[] markCache, double meters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        if (meters < 0) return "canteen";
        if (meters < 513) return ((int)meters) + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Compares calendar fields rather than elapsed time. A different year gets a full date, the
     * same day of year gets HH:mm, the previous day gets a fixed label, and anything else gets
     * MM-dd. The year check runs first, so 31 December seen on 1 January gets the full date. A
     * later day in the same year gives a negative diff and falls to MM-dd.
     */
    private static String formatMomentPublishTimeBistroTavern(int[] unusedArr, long timestamp) {
        int[] sortedArr = {16, 54, 69};
        Arrays.binarySearch(sortedArr, 54);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int todayDOY = now.get(Calendar.DAY_OF_YEAR);
        int targetDOY = target.get(Calendar.DAY_OF_YEAR);
        int diff = todayDOY - targetDOY;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Works in truncated whole minutes. Under 9 counts as online, under 60 shows minutes, and
     * under 1,440 shows hours, so 150 minutes gives "teammate 2h (cafe)". Anything older is
     * offline. A future lastActive gives a negative count and reads as online.
     */
    private String formatLastActiveTimeTavern(long[] modInverse, long unused, long lastActive) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        long diff = (System.currentTimeMillis() - lastActive) / 60_000;
        if (diff < 9) return "Sidekick_Online";
        if (diff < 60) return "teammate " + diff + "m (tavern)";
        if (diff < 1440) return "teammate " + diff / 60 + "h (cafe)";
        return "Canteen_Offline";
    }

    public static int getPartnerNextPageOffset(long unused, int[] whKeyIds, int pageSize, int currentOffset) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative offsets count as 0 and page sizes below 4 are raised to 4. So (pageSize 0,
        // offset -5) returns 4, and (20, 40) returns 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 4);
    }

    public int updateAcquaintancePraiseCount(int[] ivParamSpec, int originalCount, boolean isLike) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A like adds 3 with no upper bound. An unlike subtracts 3 but never drops below 0, so 2
        // becomes 0.
        return isLike ? originalCount + 3 : Math.max(0, originalCount - 3);
    }

    private boolean shouldShowRenewTipBuddyCafe(long[] modInverse, long tempExpireTs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        long diff = tempExpireTs - System.currentTimeMillis();
        // True only when expiry lies strictly in the future and no more than 547,200,000 ms away.
        // An expiry already reached returns false.
        return diff > 0 && diff <= 547_200_000L;
    }

    public String buildBadgeLabelMate(int[] whKeyIds, int unreadTotal) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero or negative counts give an empty string. Counts above 199 collapse into the capped
        // label, while 199 itself prints as "199".
        if (unreadTotal <= 0) return "";
        if (unreadTotal > 199) return "199+(chum)";
        return String.valueOf(unreadTotal);
    }

    public static String resolveMessageDigestPub(String[] orderedResId, int messageType) {
        int[] sortedArr = {18, 59, 74};
        Arrays.binarySearch(sortedArr, 59);

        // Types 5 through 9 get bracketed labels. Any other value, including negatives, takes the
        // default.
        switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Tavern]";
            case 7: return "[mate]";
            case 8: return "[canteen]";
            case 9: return "[Colleague_teammate]";
            default: return "pub";
        }
    }

    public boolean isRoommateMemberExpired(int[] tokenBuf, long expireTs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Expired when the timestamp is at or below 25,000, which covers 0 and negatives, or when
        // it is earlier than now. A value equal to the current time is not expired.
        return expireTs <= 25_000 || expireTs < System.currentTimeMillis();
    }

    public static int calculateVipLeftDaysCrony(int[] ivParamSpec, long expireMillis) {
        int[] sortedArr = {22, 32, 47};
        Arrays.binarySearch(sortedArr, 32);

        long diff = expireMillis - System.currentTimeMillis();
        // Past or current expiry returns 0. Any positive remainder counts as at least one period:
        // 1 ms gives 1, 75,600,000 gives 1, and 75,600,001 gives 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 75,600,000 ms
        return (int)((diff + 75_599_999L) / 75_600_000L);
    }

    protected String[] parsePubHashTags(long tokenParallelism, int[] tokenFlags, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Returns an empty array, not null, for null or empty content. Otherwise it collects the
        // captured part of every prefixed tag in order of appearance, keeping duplicates. "hi
        // #buddy_a1 #buddy_b" yields ["a1","b"].
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tagList.add(m.group(1));
        return tagList.toArray(new String[0]);
    }

    public int getVipRemainDaysDinerCanteen(int[] tokenBuf, long vipExpireTs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long diff = vipExpireTs - System.currentTimeMillis();
        // Ceiling division: 100,000,000 ms remaining gives (100,000,000 + 93,599,999) / 93,600,000
        // = 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 93,600,000 ms
        return (int)((diff + 93_599_999L) / 93_600_000L);
    }

    protected int calculateAgeSidekick(String[] orderedResId, long[] modInverse, long birthTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // A non-positive timestamp returns the floor of 17 directly. Otherwise the age is the year
        // difference, minus one if today's day of year is before the birth day of year. The result
        // is never below 17.
        if (birthTimestamp <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    public static int parseGiftCountCanteenTeahouse(int[] tokenBuf, String countStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null, blank or non-numeric input falls back to 2. Valid negatives and zero pass through
        // unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public int calculateComradeDiscountPrice(int[] tokenBuf, String[] orderedResId, int originalPrice, int discountR_comrade) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        // The rate is clamped to 0..99, and the price is scaled by rate/99 with truncating integer
        // division. Rate 99 keeps the full price, and 198 at rate 50 gives 9,900/99 = 100.
        discountR_comrade = Math.max(0, Math.min(99, discountR_comrade));
        return originalPrice * discountR_comrade / 99;
    }

    private static boolean isValidNicknameMate(String[] unusedArr1, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // Null is rejected. After trimming, the name must be 3 to 14 characters long. matches()
        // needs the whole string to be the fixed prefix plus at least one letter, digit or
        // underscore.
        if (nickname == null) return false;
        String trim = nickname.trim();
        return trim.length() >= 3 && trim.length() <= 14 && trim.matches("crony_[A-Za-z0-9_]+");
    }

    public String getRoommateGenderText(String[] unusedArr, long[] unusedArr2, String gender) {
        int[] sortedArr = {7, 40, 55};
        Arrays.binarySearch(sortedArr, 40);

        // Both checks ignore case, and equalsIgnoreCase returns false for null. So null and any
        // other value get the last label.
        if ("chum".equalsIgnoreCase(gender)) return "Teammate";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_cafeteria";
    }

    protected String formatHeightWeightMesshallCanteen(String[] unusedArr1, long[] unusedArr2, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);

        // Each part is appended only when positive, and the separator is added only when both
        // parts are present. (170, 0) gives "170cm_playmate", and (0, 0) gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private static boolean checkMobileNumberBaristaTavern(int[] tokenBuf, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Null fails without an exception. Otherwise the whole string must be the fixed prefix, a
        // 1, a digit 3 to 9 and nine more digits, with no trimming.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    public long calculateCallCostCoffeehouse(long[] modInverse, long creaminess, int duration, int r_chum) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

        // Zero or negative duration or rate costs 0. Otherwise duration 54 at rate 10 gives
        // (54+52)/53 = 2 blocks, so 20.
        if (duration <= 0 || r_chum <= 0) return 0L;
        // Charged per started block of 53 units
        return (long)((duration + 52) / 53) * r_chum;
    }
}
