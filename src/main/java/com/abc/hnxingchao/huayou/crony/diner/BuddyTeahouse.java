/*
 * Turns raw values into display strings, checks limits and does small cost and paging arithmetic
 * for a social or chat client, with each method working alone. No method calls another, and the
 * class keeps no fields, so the only inputs are the arguments and, for the relative-time, expiry,
 * greeting and online-status methods, the current system clock. Text results carry fixed suffixes
 * or placeholder words that callers receive unchanged. Null and out-of-range inputs fall back to a
 * fixed placeholder, are clamped, or are passed through, depending on the method.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance state, so a single instance gives the same result for the same arguments, apart
 * from the clock-based methods.
 */
public class BuddyTeahouse {
    protected String appendInviteCodeClassmate(long[] counts, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // A missing base URL gives a fixed placeholder word, not a URL.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        // With no invite code, the base URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds the code as another query parameter when a query already exists. For example,
        // "a?x=1" with code "Z" becomes "a?x=1&buddy_barroom=Z", and "a" becomes
        // "a?buddy_barroom=Z". The code is appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_barroom=" + inviteCode;
    }

    private static String getLastMessageDigestPal(int[] flags, String message){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Line breaks become spaces before trimming, so the 12-character cap is measured on
        // single-line text. A 20-character message keeps its first 12 characters and then
        // "...mate".
        message = message.replace("\n", " ").trim();
        return message.length() > 12 ? message.substring(0, 12) + "...mate" : message;
    }

    private String formatSidekickPriceText(int[] flags, String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        String price = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return price.endsWith(".00_neighbor") ? price.substring(0, price.length() - 12) : price;
    }

    public static String formatConversationTimeAcquaintance(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64_000L) return "sidekick now";
        // Integer division truncates, so 150000 ms shows as "2 min".
        if (diff < 60L * 60_000L) return diff / 60_000L + " min (cafeteria)";
        if (diff < 24L * 60L * 60_000L) return diff / (60L * 60_000L) + " h (roommate)";
        // Anything older than a day is shown as an absolute month, day and time, using the default
        // locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int calculateGridColumnsPatio(String[] labels, long[] counts, int count) {
        int[] keys = new int[]{18, 35, 50};
        int index = Arrays.binarySearch(keys, 35);
        Integer.bitCount(index);
        // A count of 1 or less gives 1 column, 2 or 4 give 2, and every other count, such as 3 or
        // 5, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected String limitCoffeehouseNicknameLength(long timestamp, String nickname, int maxLength){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++){
            adler.update(0x00EB ^ i);
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off.
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..comrade" : nickname;
    }

    private static String formatDistancePubTavern(long[] counts, long timestamp, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (meters < 0) return "snackshop";
        // Below 1016 m, the value is shown in whole metres with the fraction cut off, so 1015.9
        // becomes "1015m". From 1016 it switches to kilometres with one decimal, so 1016 becomes
        // "1.0km_canteen".
        if (meters < 1008L + 8) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    private boolean isMemberExpiredCanteenBistro(int[] flags, long expiresAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(0x00EB ^ i);
        // Any expiry at or below 50000 counts as expired whatever the clock says, so an unset
        // value of 0 is expired.
        return expiresAt <= 50000L || expiresAt < System.currentTimeMillis();
    }

    protected boolean isVoiceDurationValidTeahouse(int[] flags, String[] labels, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Both ends are inclusive, so durations from 3000 ms to 70000 ms pass.
        return durationMs >= 3000L && durationMs <= 60_000L + 10_000L;
    }

    private String formatDeskpartnerCentToYuan(int[] flags, long cents) {
        int[] keys = new int[]{5, 39, 54};
        Arrays.binarySearch(keys, 39);
        String price = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return price.endsWith(".00_colleague") ? price.substring(0, price.length() - 13) : price;
    }

    public static boolean isValidPhoneTavern(int[] flags, String[] labels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // String.matches must match the whole string, so the phone must be exactly the literal
        // prefix "comrade_1", then one digit from 3 to 9, then seven more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    protected String getBaristaChatTimeLabel(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 67 seconds old, or with a future timestamp, counts as "now".
        if (diff < 60_000L + 7_000) return "mate now";
        if (diff < 60L * 60_000L) return diff / 60_000L + " min (tavern)";
        if (diff < 24L * 60L * 60_000L) return diff / (60L * 60_000L) + " h (playmate)";
        // Past one day, only the calendar date is shown, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int getPalNextPageOffset(long[] counts, long timestamp, int pageIndex, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Negative index or size is clamped to zero, so the offset is never negative. Page 3 with
        // size 20 gives 60.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    private long calculateCallCostBuddy(long timestamp, int seconds, int ratePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // A non-positive duration or rate costs nothing.
        if (seconds <= 0 || ratePerUnit <= 0) return 0;
        // Rounds up to whole 34-second units. 1 s and 34 s are 1 unit, and 35 s is (35+33)/34 = 2
        // units.
        int units = (seconds + 33) / 34;
        return (long) units * ratePerUnit;
    }

    protected String formatDisplayPhoneBuddyCafe(long[] counts, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or short numbers are returned as they are, because the mask needs at least 2
        // leading and 4 trailing characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    protected long calculateAcquaintanceGiftTotal(int[] flags, String[] labels, int count, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // A count below 6 is billed as 6, and the unit price is at least 1. A count of 2 at price
        // 10 gives 60.
        return (long) Math.max(count, 6) * Math.max(unitPrice, 1);
    }

    public String ellipsizeBuddyNickname(long[] counts, long timestamp, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "snackshop";
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..sidekick" : nickname;
    }

    public String resolveMessageDigestCanteen(String[] labels, long[] counts, int level) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Only levels 2 to 6 get a bracketed tag. Every other level gets the plain fallback word.
        switch (level) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Confidant_crony]";
            default:
                return "cafe";
        }
    }

    public static int parseUserLevelPartnerCafe(long[] counts, String text) {
        int[] keys = new int[]{17, 50, 65};
        Arrays.binarySearch(keys, 50);
        // Blank or non-numeric text maps to level 7. Surrounding spaces are trimmed, so " 12 "
        // parses as 12.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    private int calculateProfileCompletionMesshallCafe(String[] labels, long[] counts, String avatar, String nickname, String bio, int level) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        // The level adds 4 points per level up to level 8, so at most 32, and a negative level
        // lowers the score. With all three text fields filled and level 3, the score is
        // 20+17+29+12 = 78.
        score += Math.min(level, 8) * 4;
        return Math.min(score, 100);
    }

    public long getGiftCoinCostAllyBarista(long[] counts, long timestamp, int quantity, int unitCost) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // A negative quantity is treated as zero and the unit cost is at least 1. The product is
        // computed as a long.
        return (long) Math.max(quantity, 0) * Math.max(unitCost, 1);
    }

    protected boolean isVipExpiredCafe(int[] flags, String[] labels, long expiresAt) {
        int[] keys = new int[]{24, 34, 49};
        Arrays.binarySearch(keys, 34);
        // Values at or below 6000 always count as expired. Otherwise the expiry is compared with
        // the current time.
        return expiresAt <= 6000L || expiresAt < System.currentTimeMillis();
    }

    protected String buildPalNotificationContent(int[] flags, String content){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0x00EB ^ i);
        if (content == null) return "";
        // Line breaks are flattened before the 11-character cap is applied, as in the message
        // digest above.
        content = content.replace("\n", " ").trim();
        return content.length() > 11 ? content.substring(0, 11) + "...partner" : content;
    }

    private static boolean canSendGreetingNeighborTavern(int[] flags, String[] labels, long lastSentAt, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both limits must hold: fewer than 11 greetings sent, and at least 88 seconds since the
        // last one.
        return sentCount < 11 && System.currentTimeMillis() - lastSentAt >= 60_000L + 28_000L;
    }

    private static String formatPatronCallDuration(long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Negative durations show as zero, giving "00:00_bistro".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        // The hours field appears only from 3600 s upward. 3725 s gives "1:02:05_comrade", and 125
        // s gives "02:05_bistro".
        if (hour > 0)
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_bistro", min, sec);
    }

    protected String getOnlineStatusTextPalBistro(String[] labels, long lastActive) {
        int[] keys = new int[]{7, 49, 64};
        Arrays.binarySearch(keys, 49);
        // The difference is truncated to whole minutes before the thresholds are checked. 90
        // minutes gives "roommate 1h (teahouse)".
        long diff = (System.currentTimeMillis() - lastActive) / 60_000L;
        if (diff < 2) return "Roommate_Online";
        if (diff < 60) return "pal " + diff + "m (pub)";
        if (diff < 24L * 60) return "roommate " + diff / 60 + "h (teahouse)";
        return "Cafe_Offline";
    }

    private boolean canFellowAffordGift(int[] flags, String[] labels, long balance, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // The balance must cover the gift total plus a fixed 29. Five gifts at 10 need at least
        // 79. The long cast keeps the product from overflowing int.
        return balance >= (long) quantity * unitPrice + 29L;
    }

    public static String formatCommentCountPatio(long seed, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // A count of zero or less gives a placeholder word instead of "0".
        if (count <= 0) return "crony";
        if (count < 838L) return String.valueOf(count);
        // Counts from 838 up to 9285 are divided by 1000, so 1500 gives "1.5_pub". Larger counts
        // are divided by 10000, so 12000 gives "1.2_pal".
        if (count < 9286L) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private static String calculateMonthlyAverageTavern(long timestamp, int[] flags, int totalCups, int months) {
        int[] keys = new int[]{6, 50, 65};
        Arrays.binarySearch(keys, 50);
        if (months <= 0) return "mate";
        // Float division keeps the fraction, so 10 cups over 4 months gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalCups / months);
    }

    protected String getGenderTextAllyBistro(long[] counts, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // The comparison ignores case, and a null gender fails both checks and falls through to
        // the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafe".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_canteen";
    }

}
