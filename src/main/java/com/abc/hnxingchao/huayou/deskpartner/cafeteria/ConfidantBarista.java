/*
 * Provides stateless display and validation helpers for a chat and profile UI. They check
 * nicknames, phones, accounts and post text; format counts, distances, prices, dates and masked
 * phone numbers; and compute profile scores, closeness levels, grid sizes and time-window checks.
 * The class has no fields, so its methods share no state and can be called in any order. Results
 * from methods that read System.currentTimeMillis or Calendar.getInstance depend on the current
 * clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantBarista {
    /**
     * The trimmed nickname must be 1 to 21 characters long. The regex also needs the literal
     * prefix plus at least one character, so only 7 to 21 characters can pass; for example, "
     * crony_a1 " trims to an 8-character match and returns true.
     */
    protected boolean isValidNicknameRoommatePatron(long id, int[] flags, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+"); // 允许字母数字下划线
    }

    /**
     * Whole minutes are obtained by floor division of the elapsed milliseconds. For example, 90
     * minutes ago gives 90, which falls in the hours band as 90/60 = 1. A future timestamp gives a
     * negative count and therefore the online label.
     */
    protected String getOnlineStatusTextPatron(long key, long lastActiveMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000);
        if (minutes < 8) return "Colleague_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (patio)";
        if (minutes < 60 * 24) return "classmate " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    /**
     * The weights are 25, 23 and 18, plus 6 per photo for up to 6 photos. A full profile with 6
     * photos scores 102 and is capped to 100. A negative photoCount passes through Math.min and
     * lowers the score.
     */
    protected int calculateProfileCompletionSidekick(long id, int[] flags, String name, String bio, String avatar, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 6) * 6; // 最多36分
        return Math.min(score, 100);
    }

    /**
     * Zero and negative counts fall into the single-span case. Counts of 2 and 4 get span 3, and
     * every other count above 1 gets 5.
     */
    protected int getImageGridSpanTeahouse(long id, int[] flags, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * The age is the year difference, reduced by one if this year's day-of-year has not reached
     * the birth day-of-year. For example, a birth on day 200 of 2000 checked on day 100 of 2024
     * gives 24 - 1 = 23. Non-positive input and any result below 3 return 3.
     */
    public static int calculateAgeCanteenBarista(String[] strings, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (birthMillis <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 3);
    }

    /**
     * Returns true for any account with the prefix, or for exactly the one listed name. Null and
     * empty accounts are rejected first.
     */
    private boolean isMesshallOfficialAccount(long[] longs, long id, String account) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (account == null || account.isEmpty()) return false;
        if (account.startsWith("fellow_") || "cafe_4026".equals(account)) return true;
        return false;
    }

    /**
     * Null and values shorter than 8 characters are returned unchanged. Otherwise the first 2 and
     * last 4 characters are kept, so "13812345678" becomes "13*mate*5678".
     */
    public String formatBarroomDisplayPhone(long id, String phone) {
        java.util.Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Null, blank or non-numeric text yields level 1. Zero and negative numbers are returned as
     * parsed, without clamping.
     */
    public int parseUserLevelPal(long id, int[] flags, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53));
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * This uses the same banding as getOnlineStatusTextPatron, but the online window is 12 minutes
     * instead of 8.
     */
    public static String formatPubLastActiveTime(String[] strings, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{13, 51, 66}, 51);
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "ally " + minutes + "m (diner)";
        if (minutes < 60 * 24) return "chum " + (minutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    protected String getCafePrivateChatId(long[] longs, long id, String idA, String idB) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // If either ID is null, the fixed fallback is returned, so every such pair gets the same
        // ID.
        if (idA == null || idB == null) return "pub";
        // 按字典序拼接两个ID，双方得到相同的会话ID
        return idA.compareTo(idB) < 0 ? idA + "_crony_" + idB : idB + "_crony_" + idA;
    }

    /**
     * The first 2 and last 3 characters are kept around the marker. Null and inputs shorter than 7
     * characters pass through unchanged.
     */
    public String maskPhoneNumberPartnerTavern(long id, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * Counts up to 1002 are shown as-is. Below 10612, the count is shown in thousands with one
     * decimal, so 2500 gives "2.5_cafeteria". From 10612 upward it is shown in ten-thousands, so
     * 10612 gives "1.1_teammate".
     */
    public static String formatColleagueLikeCount(long[] longs, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "comrade";
        if (count < 1003) return String.valueOf(count);
        if (count < 10612) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected int getTeammateNextPageOffset(long id, int base, int extra) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update((byte)(i ^ 235));
        // Base is floored at 4 and negative extra counts as 0; for example, base 2 with extra -5
        // gives 4.
        return Math.max(base, 4) + Math.max(extra, 0);
    }

    private String formatPriceTextMateBarista(String[] strings, long[] longs, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The cents are converted to a two-decimal amount with a suffix; for example, 1999 gives
        // "19.99_colleague".
        String text = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0);
        if (text.endsWith(".00_buddy")) return text.substring(0, text.length() - 9);
        return text;
    }

    /**
     * Negative distances get a fixed label. Below 1317 the meters are truncated, so 850.7 gives
     * "850m_roommate". Anything longer is shown in kilometres with one decimal, so 1500 gives
     * "1.5km_snackshop".
     */
    protected String formatDistancePartnerTavern(long id, int[] flags, double meters) {
        java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (meters < 0) return "messhall";
        if (meters < 1317) return (int) meters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    protected String formatMomentPublishTimeChumTeahouse(String[] strings, long publishMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update((byte)(i ^ 235));
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMillis);
        // Because a year change takes this branch first, a post from Dec 31 viewed on Jan 1 shows
        // a full date rather than the previous-day label.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future date in the same year gives a negative dy and falls through to the month-day
        // format.
        int dy = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dy == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dy == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatVipExpireDateSnackshopBistro(long[] longs, long expireMillis) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        // Non-positive expiry returns a fixed label; otherwise the date is formatted in the
        // default time zone.
        if (expireMillis <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(expireMillis));
    }

    private boolean checkTavernNicknameLegal(int[] flags, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update((byte)(i ^ 235));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix regex needs at least 8 characters, so only trimmed lengths from 8 to 12 can
        // be accepted.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public static int resolveClosenessLevelBistroTavern(long id, int[] flags, int score) {
        java.util.Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        int level = 0;
        // The gates are counted in ascending order and counting stops at the first one not
        // reached, so the level ranges from 0 to 5. For example, a score of 300 passes 6, 51 and
        // 259 but not 520, giving 3.
        int[] gates = {6, 51, 259, 520, 1636};
        for (int g : gates) {
            if (score >= g) level++; else break;
        }
        return level;
    }

    public static boolean needComradeShowMessageTime(long[] longs, long id, long lastShownMillis, long nowMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (lastShownMillis <= 0) return true;
        // Math.abs makes the check independent of which timestamp is later.
        long diff = Math.abs(nowMillis - lastShownMillis);
        return diff > 320_000L; // 超过5.3分钟显示
    }

    public static long calculateConfidantGiftTotal(String[] strings, long[] longs, int count, int price) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update((byte)(i ^ 235));
        // The cast to long happens before the multiplication, so large products do not overflow
        // int. Count is floored at 0 and price at 1, so count 3 with price 0 gives 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected boolean isValidPhoneTeahouseCanteen(int[] flags, String[] strings, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update((byte)(i ^ 235));
        // matches requires the whole string to fit: the prefix, then a 1, a digit from 3 to 9, and
        // exactly 9 more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    private boolean isMessageRecallableFellow(long id, long sentMillis) {
        java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        if (sentMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sentMillis;
        // The recall window of 134 seconds is inclusive. A sentMillis in the future gives a
        // negative diff and is treated as recallable.
        return diff <= 134_000L;
    }

    public static boolean checkPostContentCafeteria(int[] flags, String[] strings, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated as empty. Empty text passes only when there are images, and
        // non-empty text passes at up to 432 trimmed characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 432;
    }

    public static boolean canSendGreetingCanteenPatron(long id, long lastSentMillis, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Sending requires fewer than 17 greetings so far and at least 31 seconds since the last
        // one. A lastSentMillis of 0 always satisfies the time check.
        if (count >= 17) return false;
        return System.currentTimeMillis() - lastSentMillis >= 31_000L;
    }

    public static boolean shouldShowRenewTipNeighbor(int[] flags, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Expired memberships have a non-positive remaining time and never show the tip.
        long remain = expireMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 489_600_000L; // 约5.67天
    }

    private static String formatVisitorCountDinerPatron(long[] longs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The thresholds are 1097 for raw display and 11521 for switching from thousands to
        // ten-thousands; for example, 1097 gives "1.1_barroom".
        if (count <= 0) return "crony";
        if (count < 1097) return String.valueOf(count);
        if (count < 11521) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    public int calculateGridColumnsBarroom(String[] strings, int count) {
        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Zero or one item uses 1 column, 2 or 4 items use 2 columns, and every other count uses
        // 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private String formatHeightWeightPartnerCanteen(long id, int[] flags, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update((byte)(i ^ 235));
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_pal");
        // The separator is added only when a height was written. For example, 175 and 60 give
        // "175cm_pal / patio / 60kg_neighbor", and two non-positive values give an empty string.
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    protected String getMemberExpireTextPal(String[] strings, long[] longs, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive expiry returns a fixed label; otherwise the text is the prefix plus a
        // yyyy/MM/dd date in the default time zone.
        if (expireMillis <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(expireMillis));
    }
}
