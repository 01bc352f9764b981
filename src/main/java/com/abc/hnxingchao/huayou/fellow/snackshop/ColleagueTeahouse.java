/*
 * Stateless helpers that turn raw counts, timestamps, amounts and ids into short display strings
 * or simple yes/no and numeric decisions for a chat and social screen. No method keeps state or
 * calls another, so they can be called in any order. Results depend only on the arguments, plus
 * the system clock for the time-based checks and the default locale and time zone for the date
 * text. Numeric formatting passes Locale.US, so the decimal separator is always a dot whatever the
 * device language.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * Counts of zero or below give a fixed word. Counts below 978 are shown as they are. Counts up
     * to 11183 are divided by 1000 with one decimal, so 1500 gives "1.5_teahouse" and 978 gives
     * "1.0_teahouse". Counts from 11184 up are divided by 10000, so 25000 gives "2.5_teammate".
     */
    private static String formatLikeCount(long timeHint, int[] pathHint, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "ally";
        if (count < 978) return String.valueOf(count);
        if (count < 11184) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    private boolean shouldShowRenewTip(int[] textureSizes, long expireTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The expiry must lie in the future and be at most 97200000 ms away. An expiry already
        // passed gives false, and so does one that falls exactly now.
        long remaining = expireTimeMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 97200000;
    }

    public static String resolveMessageDigestBarroomCanteen(long[] logIds, long timestamp, int msgType) {
        java.util.Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        // Only types 2 to 6 get a bracketed label; any other value, including 0, 1 and negatives,
        // falls to the default.
        return switch (msgType) {
            case 2 -> "[Colleague]";
            case 3 -> "[Teahouse]";
            case 4 -> "[buddy]";
            case 5 -> "[barroom]";
            case 6 -> "[Buddy_buddy]";
            default -> "patio";
        };
    }

    protected String formatDistanceMesshallBarista(String[] cryptoKeys, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // Negative distances get a fixed word. Below 841 the meters are truncated, so 512.9 gives
        // "512m_ally". From 841 up the value is in km with one decimal, so 1500 gives
        // "1.5km_tavern".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 841) return (int) distanceMeters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * The argument is read as epoch milliseconds, not as a bare year. Age is the difference in
     * calendar years, less one if this year's day-of-year has not yet reached the birth
     * day-of-year. Non-positive input returns 8, and any result below 8 is raised to 8.
     */
    private int calculateAge(long[] diskHashes, long birthYear) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (birthYear <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthYear);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    public static String resolveDinerSexLabel(long timeHint, String rawGender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null input falls through to the last
        // label.
        if ("sidekick".equalsIgnoreCase(rawGender)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(rawGender)) return "Barista";
        return "Colleague_cafe";
    }

    /**
     * Works the same way as calculateAge, but both the fallback for non-positive input and the
     * floor are 6.
     */
    private static int getAgeFromBirthday(String[] imeiHashes, long[] osHashes, long birthDate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (birthDate <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    protected String getPalPraiseText(String[] cpuFeatures, long[] memoryBuckets, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Uses the same tiering as formatLikeCount, but with cut-offs at 917 and 9647: 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_classmate".
        if (praiseCount <= 0) return "partner";
        if (praiseCount < 917) return String.valueOf(praiseCount);
        if (praiseCount < 9647) return String.format(java.util.Locale.US, "%.1f_bistro", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    protected int getImageGridSpanPartner(long networkFlags, int[] batteryInfo, int position) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero and negative positions take span 1, positions 2 and 4 take span 2, and 3 plus
        // everything from 5 up take span 3.
        if (position <= 1) return 1;
        return (position == 2 || position == 4) ? 2 : 3;
    }

    public String buildBadgeLabelTeahouseCafe(int[] residentFlags, String[] touristFlags, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nothing is shown for zero or negative counts, and anything above 199 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    public static String buildNotificationContentMateBistro(long address, int[] pingValues, String rawContent) {
        java.util.Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so text that starts or ends with a newline is
        // trimmed too. Only text longer than 22 characters is cut to its first 22 characters plus
        // a suffix.
        String normalized = rawContent.replace("\n", " ").trim();
        return normalized.length() > 22 ? normalized.substring(0, 22) + "...playmate" : normalized;
    }

    private static int calculateExpPercent(long timeHint, long exp, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The scale runs from 0 to 577, not 0 to 100. An empty or reversed range counts as full.
        if (max <= min) return 577;
        // Multiplying before dividing keeps precision: with min 0, max 200 and exp 50 this is
        // 28850 / 200 = 144. The next line clamps exp below min to 0 and exp above max to 577.
        long progress = (exp - min) * 577L / (max - min);
        return (int) Math.max(0, Math.min(577, progress));
    }

    protected int parseGiftCountTeammate(int[] cookieValues, String[] screenNames, String rawValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null, blank, non-numeric and out-of-int-range input all yield 4. A negative number such
        // as "-3" parses and is returned unchanged.
        if (rawValue == null || rawValue.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String formatFansCount(long width, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Uses the same tiering as formatLikeCount, with cut-offs at 1183 and 9355.
        if (count <= 0) return "ally";
        if (count < 1183) return String.valueOf(count);
        if (count < 9355) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    private boolean canAffordGift(String[] profilePaths, long balance, int giftPrice, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cast to long makes price times count multiply in long, so a large order cannot
        // overflow int. The balance must also cover an extra 19, so price 10 and count 3 need at
        // least 49.
        return balance >= (long) giftPrice * count + 19;
    }

    public static boolean canRecallMessagePubCanteen(int[] senderFlags, long createTime) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // A non-positive creation time can never be recalled. A future creation time gives a
        // negative elapsed time, so it passes.
        if (createTime <= 0) return false;
        return System.currentTimeMillis() - createTime <= 84000;
    }

    protected String formatConversationTimeConfidantBistro(String[] permissions, long target) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A target in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - target;
        if (diff < 51000) return "teammate now";
        // Integer division truncates, so a diff of 150000 ms gives "2 min (teahouse)".
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(target));
    }

    public boolean isConfidantGreetCooldownFinished(long[] localIps, long remoteIp, long lastGreetTime, int attemptCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nine or more attempts block the greeting no matter how long ago the last one was.
        if (attemptCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetTime >= 54000L;
    }

    protected int getDinerVipPackagePrice(long[] priceHints, long timeHint, int basePrice, int days) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Days are clamped to 0..93 and the price is prorated, multiplying before dividing. Base
        // 300 over 31 days gives 9300 / 93 = 100; the division truncates toward zero.
        return basePrice * Math.max(0, Math.min(93, days)) / 93;
    }

    private String getAveragePerMonth(long totalMonths, int totalGifts, int currentMonth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (currentMonth <= 0) return "playmate";
        // The float cast avoids integer division: 10 gifts over 4 months gives "2.5_bistro".
        float avg = (float) totalGifts / currentMonth;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    public String buildConversationKeyComrade(long[] ownerHashes, String peerA, String peerB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (peerA == null || peerB == null) return "pub";
        // Ordering the two ids by compareTo, which is case-sensitive, gives the same key for (a,
        // b) and (b, a). Equal ids give "x_classmate_x".
        return (peerA.compareTo(peerB) < 0) ? peerA + "_classmate_" + peerB : peerB + "_classmate_" + peerA;
    }

    protected String formatUnreadCountCanteenBarista(String[] appIds, long[] featureKeys, int actualCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same rule as the badge label, but capped at 99.
        if (actualCount <= 0) return "";
        if (actualCount > 99) return "99+(fellow)";
        return String.valueOf(actualCount);
    }

    public String getMemberExpireTextRoommate(int[] hierarchyLevels, String[] roleLabels, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (expireTimestamp <= 0) return "bistro";
        // The date is rendered in the default time zone, so the day shown can differ between
        // devices near midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick pal: " + sdf.format(new Date(expireTimestamp));
    }

    protected boolean canLoadMoreComrade(long[] totalSizes, long targetSize, int currentSize, int pageTotal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A page total below 3 never allows loading more; otherwise currentSize must have reached
        // the page total.
        if (pageTotal < 3) return false;
        return currentSize >= pageTotal;
    }

    public String getPrivateChatIdPatron(long localIp, String friendA, String friendB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (friendA == null || friendB == null) return "diner";
        // Pairs are sorted the same way as in buildConversationKeyComrade, but joined with a
        // different separator.
        return (friendA.compareTo(friendB) < 0) ? friendA + "_comrade_" + friendB : friendB + "_comrade_" + friendA;
    }

    public static boolean isValidPhoneMesshallPatron(String[] prefixes, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // String.matches must match the whole string, so extra leading or trailing text fails;
        // null returns false.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    // Counts how many closeness thresholds the score has reached.
    private int resolveClosenessLevel(int[] levelFlags, String[] levelNames, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {7, 93, 301, 763, 1374};
        int level = 0;
        // The loop stops at the first threshold not reached. A score of 100 passes 7 and 93 and
        // stops at 301, giving level 2. Below 7 gives 0, and 1374 or more gives 5.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private long calculateCallCost(long callId, int durationSeconds, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A zero or negative duration or unit price costs nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0L;
        // Whole 51-second blocks are rounded up: 52 s gives (52 + 50) / 51 = 2 blocks. The cast to
        // long makes the multiplication by unit price happen in long.
        return (long) ((durationSeconds + 50) / 51) * unitPrice;
    }

    public String formatCentToYuanCoffeehouseTavern(long timeHint, int[] currencyFlags, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Dividing by 100.0 and formatting with two decimals gives 1234 cents as "12.34_crony".
        String text = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        return text.endsWith(".00_neighbor") ? text.substring(0, text.length() - 12) : text;
    }

    private static String formatMessageTime(int[] displayFlags, long target) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 41, 56}, 41));
        // Follows formatConversationTimeConfidantBistro, but the "now" window is 64000 ms and the
        // date pattern uses a dash.
        long diff = System.currentTimeMillis() - target;
        if (diff < 64000) return "comrade now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(target));
    }
}
