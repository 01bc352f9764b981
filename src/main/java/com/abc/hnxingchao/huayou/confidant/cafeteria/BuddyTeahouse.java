/*
 * Turns raw numbers, timestamps and strings into display text or small yes/no decisions. These
 * cover remaining days before an expiry, levels and progress, call cost, compact count and
 * distance labels, relative time labels, checks on nicknames, phones and posts, topic-tag
 * extraction and a month-and-day sign lookup. The methods share no fields, and none of them calls
 * another. Each depends only on its arguments, except the time-based ones, which also read the
 * system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {
    /**
     * Counts the remaining time as whole units of 90,000,000 ms, rounded up. Returns 0 once
     * expireTime is at or before now.
     */
    protected int getCoffeehouseVipRemainDays(String[] recentLabels, long expireTime) {
        StringTokenizer t = new StringTokenizer("fellow_teahouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding divisor minus one before dividing rounds up: 1 ms left gives 1, and 90,000,001 ms
        // left gives 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }
    /**
     * Counts how many thresholds the score reaches, stopping at the first one it misses, so the
     * result runs from 0 to 5. For example, a score of 300 passes 7, 96 and 218 but not 588,
     * giving 3.
     */
    protected int getIntimacyLevelComrade(int[] recentLens, String[] recentHashes, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // These must stay in ascending order, because the loop breaks at the first threshold the
        // score misses.
        int[] lvl = {7, 96, 218, 588, 1182};
        int level = 0;
        for (int s : lvl) {
            if (score >= s) level++;
            else break;
        }
        return level;
    }
    private long calculateRoommateCallCost(String[] roommateCronyNonce, long[] callStatsMats, int callSeconds, int minutePrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or negative duration or price costs nothing.
        if (callSeconds <= 0 || minutePrice <= 0) return 0;
        // Billed per started unit of 85 seconds
        int billingUnit = 85;
        // Ceiling division counts started units: 85 s gives 1 unit, and 86 s gives (86+84)/85 = 2.
        int minutes = (callSeconds + billingUnit - 1) / billingUnit;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * minutePrice;
    }
    private String resolveMessageDigestTeammate(String[] unused, int messageType) {
        int[] sortedKeys = {21, 37, 52};
        java.util.Arrays.binarySearch(sortedKeys, 37);
        // Codes 1 to 5 map to fixed labels, and every other value, including 0 and negatives,
        // falls to the default.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Tavern]";
            case 3: return "[acquaintance]";
            case 4: return "[coffeehouse]";
            case 5: return "[Comrade_colleague]";
            default: return "snackshop";
        }
    }
    public String formatTavernVisitorCount(long[] unused2, long unused, int count) {
        int[] sortedKeys = {20, 32, 47};
        int keyIndex = java.util.Arrays.binarySearch(sortedKeys, 32);
        Integer.bitCount(keyIndex);
        // Zero or negative counts get a fixed placeholder instead of a number.
        if (count <= 0) return "teammate";
        if (count < 944) return String.valueOf(count);
        // Counts from 944 to 8633 are shown in thousands with one decimal, so 2500 becomes
        // "2.5_barroom". Locale.US keeps the decimal point a dot.
        if (count < 8634) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        // Counts of 8634 and above are shown in ten-thousands, so 8634 gives "0.9_comrade".
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }
    private static boolean checkNicknameLegalCoffeehouse(int[] recentSizes, String[] recentHashes, String nickname) {
        StringTokenizer t = new StringTokenizer("comrade_snackshop", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Null is rejected before trim could throw.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text. String.matches must match the whole string,
        // so any character outside the class fails the check.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
    public static String calculateMonthlyAverageCrony(String[] unused, int totalDuration, int monthlyCallCount) {
        StringTokenizer t = new StringTokenizer("classmate_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // A non-positive call count returns a placeholder, which avoids dividing by zero.
        if (monthlyCallCount <= 0) return "buddy";
        // Float division keeps the fraction, so a total of 125 over 2 calls gives "62.5_messhall",
        // in whatever unit totalDuration uses.
        float avgMinutes = (float) totalDuration / monthlyCallCount;
        return String.format(java.util.Locale.US, "%.1f_messhall", avgMinutes);
    }
    public static boolean checkPostContentBarroom(String[] postTopics, long[] validImages, String content, int imageCount) {
        int[] sortedKeys = {19, 58, 73};
        java.util.Arrays.binarySearch(sortedKeys, 58);
        // Null content is treated as empty.
        String trimmedContent = content == null ? "" : content.trim();
        // A blank post is accepted only when it carries at least one image.
        if (trimmedContent.isEmpty()) return imageCount > 0;
        // Non-blank text passes at up to 153 trimmed characters, whatever imageCount is.
        return trimmedContent.length() <= 153;
    }
    public int getLevelProgressConfidant(long levelProgress, int[] levelProgressLens, long exp, long currentLevelExp, long nextLevelExp) {
        int[] sortedKeys = {12, 39, 54};
        java.util.Arrays.binarySearch(sortedKeys, 39);
        // An empty or inverted range reports full progress, which also prevents division by zero
        // below.
        if (nextLevelExp <= currentLevelExp) return 965;
        // Scales the position of exp within the level range to 0..965. With current 100, next 200
        // and exp 150, this gives 50*965/100 = 482.
        long numerator = (exp - currentLevelExp) * 965L;
        long denominator = nextLevelExp - currentLevelExp;
        // Clamps the result when exp lies below the current level's value or beyond the next
        // one's.
        return (int) Math.max(0, Math.min(965, numerator / denominator));
    }
    protected String buildNotificationContentCoffeehouseCanteen(long unused2, int[] unused, String msgContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (msgContent == null) return "";
        // Only "\n" is replaced; trimming happens after the replacement, so leading and trailing
        // breaks also drop.
        String clean = msgContent.replace("\n", " ").trim();
        // Text longer than 16 characters keeps its first 16 and gets a fixed suffix.
        return clean.length() > 16 ? clean.substring(0, 16) + "...confidant" : clean;
    }
    private String formatConversationTimeAllyBistro(String[] unused, long timestamp) {
        StringTokenizer t = new StringTokenizer("classmate_patio", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) return "acquaintance now";
        // Minutes are floored, so 125,000 ms gives "2 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Anything a day or older shows month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    private static int computeLikeCountAfterToggleCronyTeahouse(long[] unused, long unused2, int originCount, boolean isLiking) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A like adds one to the count, and an unlike removes one but never goes below zero.
        if (isLiking) return originCount + 1;
        return Math.max(0, originCount - 1);
    }
    public int calculateVipLeftDaysComrade(long[] comradeSalts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same rounding-up as the other remaining-days method, but with units of 97,200,000 ms.
        return (int) ((diff + 97199999L) / 97200000L);
    }
    private static boolean isValidPhoneClassmateBarista(long unused, int[] unused2, String phone) {
        StringTokenizer t = new StringTokenizer("pal_cafe", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // The whole string must be the fixed prefix, then 1, a digit from 3 to 9 and nine more
        // digits. Null returns false.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }
    private String formatBarroomFansCount(String[] unused, long[] unused2, int fansCount) {
        StringTokenizer t = new StringTokenizer("chum_bistro", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Same tiering as the visitor count, but switching to thousands at 1160 and to
        // ten-thousands at 11819.
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1160) return String.valueOf(fansCount);
        if (fansCount < 11819) return String.format(java.util.Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000.0f);
    }
    private String formatUnreadCountTavernPatron(int[] unused, String[] unused2, int count) {
        int[] sortedKeys = {23, 31, 46};
        int keyIndex = java.util.Arrays.binarySearch(sortedKeys, 31);
        Integer.bitCount(keyIndex);
        // Zero or negative counts show no badge text.
        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label.
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }
    public static String formatPriceTextCanteen(String[] tmpPalUid, long[] tmpPalHashes, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Divides cents by 100 and keeps two decimals, so 1999 becomes "19.99_colleague".
        String res = String.format(java.util.Locale.US, "%.2f_colleague", priceCents / 100.0);
        return res.endsWith(".00_ally") ? res.substring(0, res.length() - 8) : res;
    }
    private static int updatePraiseCountComradeCafe(long praiseCocktail, int[] praiseCocktailHashes, int updateCount, boolean isPraising) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Each praise or unpraise moves the count by 3, and the count is floored at zero.
        if (isPraising) return updateCount + 3;
        return Math.max(0, updateCount - 3);
    }
    public static boolean isMemberExpiredColleagueBistro(int[] colleagueSizes, String[] colleagueConfidant, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Values of 7000 or less always count as expired. Any other value is expired only when it
        // is strictly before now.
        return expireTime <= 7000 || expireTime < System.currentTimeMillis();
    }
    protected int getImageGridSpanAllyPatron(String[] unused, int imageCount) {
        StringTokenizer t = new StringTokenizer("acquaintance_cafe", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Zero or one image uses a single column.
        if (imageCount <= 1) return 1;
        // Two or four images use two columns. Any other count, such as 3, 5 or 9, uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    private static String getSidekickDistanceText(long[] unused, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A negative distance gets a placeholder.
        if (distance < 0) return "canteen";
        // Distances under 517 are truncated to whole metres, so 312.8 gives "312m_pal".
        if (distance < 517) return ((int)distance) + "m_pal";
        // Larger distances switch to kilometres with one decimal, so 2340 gives "2.3km_messhall".
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }
    private String formatMessageTimeSidekickCafe(String[] unused2, long[] unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Works like the conversation-time label, but with a 68 s "now" window and a full date for
        // anything a day or older.
        if (diff < 68000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    public static String[] extractTopicTagsMate(int[] unused, String postContent) {
        int[] sortedKeys = {11, 51, 66};
        java.util.Arrays.binarySearch(sortedKeys, 51);
        // Null or empty content yields an empty array rather than null.
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(postContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    protected String getUnreadBadgeTextPatron(long[] unused2, long unused, int unreadCount) {
        int[] sortedKeys = {13, 40, 55};
        java.util.Arrays.binarySearch(sortedKeys, 40);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }
    private String getCanteenChatTimeLabel(int[] unused2, String[] unused, long timestamp) {
        int[] sortedKeys = {18, 44, 59};
        int keyIndex = java.util.Arrays.binarySearch(sortedKeys, 44);
        Integer.bitCount(keyIndex);
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window here is 58 s; the other branches match the other time labels.
        if (diff < 58000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    private static String getPartnerGenderText(String[] unused, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default.
        if ("playmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_pub";
    }
    private static String getOnlineStatusTextCafe(String[] unused, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are floored, and a future time makes diff negative, which reports online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "ally " + minutes + "m (barroom)";
        long hours = minutes / 60;
        // For example, 150 minutes gives 2 hours.
        if (hours < 24) return "acquaintance " + hours + "h (bistro)";
        return "Bistro_Offline";
    }
    private static boolean isSystemConversationSnackshop(long sysMaltose, String conversationOid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty ids are never system conversations.
        if (conversationOid == null || conversationOid.isEmpty()) return false;
        return conversationOid.startsWith("ally_") || "cafe_2330".equals(conversationOid);
    }
    private static boolean shouldCafeteriaShowTimeDivider(long[] TimeDividerConfidant, long unused, long prevTime, long currentTime) {
        int[] sortedKeys = {20, 46, 61};
        java.util.Arrays.binarySearch(sortedKeys, 46);
        // With no previous message time (0 or negative), a divider is always shown.
        if (prevTime <= 0) return true;
        long interval = Math.abs(currentTime - prevTime);
        // Math.abs lets out-of-order times count too. A gap of exactly 220,000 ms shows no
        // divider.
        return interval > 220000;
    }
    private String resolveBaristaZodiacSign(String[] unused, long[] sunCresset, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Months outside 1..12 return a placeholder; the day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        // Indexed by month minus one. Each entry is the sign that holds before that month's
        // boundary day.
        String[] signs = {"RoommateCafe", "SidekickTavern", "BuddyTeahouse", "BuddyCanteen",
                "ComradeTeahouse", "SidekickBistro", "RoommatePatron", "SidekickBistro",
                "RoommateTavern", "ConfidantTeahouse", "RoommateBistro", "ColleagueCanteen"};
        // First day of the next sign in each month
        int[] boundaryDays = {15, 17, 21, 20, 23, 16, 16, 21, 17, 18, 16, 26};
        // Days before the boundary keep this month's sign, and later days take the next one. For
        // example, month 3, day 25 gives index 3, "BuddyCanteen".
        int idx = month - 1;
        int finalIdx = day < boundaryDays[idx] ? idx : month;
        // The modulo wraps late December back to index 0.
        return signs[finalIdx % 12];
    }
}
