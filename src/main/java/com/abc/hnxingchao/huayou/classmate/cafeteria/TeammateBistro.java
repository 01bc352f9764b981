/*
 * Static and instance helpers for a chat and social client: they shorten message previews, map
 * levels to badge labels, format counts, prices, distances and elapsed times, check cooldowns and
 * expiry, build chat ids and invite links, and pull hashtag words out of text. Each method reads
 * only its arguments and, for the time checks, System.currentTimeMillis(). Results from the time
 * checks therefore change with the moment of the call, and a timestamp later than now gives a
 * negative elapsed value.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

/**
 * Declares no fields, so the methods share no state and can be called in any order or from several
 * threads.
 */
public class TeammateBistro {

    private static String getLastMessageDigestPalBistro(long[] tags, long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so a multi-line message still yields a
        // one-line preview; null gives "" instead of throwing.
        String normalized = text.replace("\n", " ").trim();
        // Keeps at most 19 characters and then appends the marker, so a 25-character text becomes
        // its first 19 characters plus "...teammate", while a 19-character text is returned
        // unchanged.
        return normalized.length() > 19 ? normalized.substring(0, 19) + "...teammate" : normalized;

    }

    protected String resolveVipBadgeTavernCafe(String[] names, long[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty badge. Levels 1 and 2 have fixed names, and any
        // higher level is numbered, so 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "PAL_BARISTA";
        }
        return "TAVERN_" + level;

    }

    public int parseBarroomGiftCount(String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int count = 4;
        // A null, blank or non-numeric text keeps the default of 4. Surrounding spaces are trimmed
        // first, so " 12 " parses to 12.
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return count;

    }

    protected boolean needShowVipDialogBistro(long unused, int[] ids, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        long remain = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 500,400,000 ms away. A past expiry and
        // one further out both give false.
        return remain > 0 && remain <= 500400000L;

    }

    private static int calculateGridColumnsColleagueBistro(String[] names, int count) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        // Counts of 1 or less use one column, exactly 2 or 4 use three, and every other count, 3
        // included, uses four.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 3;

    }

    protected int getVipRemainDaysDiner(String[] names, long[] ids, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division over 72,000,000 ms blocks: 1 ms left gives 1, exactly 72,000,000 gives
        // 1, and 72,000,001 gives 2. Already-expired values return 0 above.
        return (int) ((remain + 71999999L) / 72000000L);

    }

    protected String formatWealthValueColleagueBistro(long[] ids, long unused, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value < 1000) {
            // Values below 1000 are printed as whole numbers, with negatives clamped to "0".
            // Larger values are scaled with one decimal in the US locale, so 1500 gives
            // "1.5k_chum" and 2,500,000 gives "2.5m_tavern".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);

    }

    public String getOnlineStatusTextSnackshop(long[] ids, long since) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // Whole minutes are truncated, so 7 min 59 s still counts as 7 and reads as online. A
        // future 'since' gives negative minutes and also lands in the first branch.
        long minutes = (System.currentTimeMillis() - since) / 60000L;
        if (minutes < 8L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "playmate " + minutes + "m (snackshop)";
        }
        if (minutes < 1440L) {
            // Hours are truncated as well, so 119 minutes shows "chum 1h (coffeehouse)". From 1440
            // minutes onward the status is offline.
            return "chum " + (minutes / 60L) + "h (coffeehouse)";
        }
        return "Bistro_Offline";

    }

    public String formatBaristaMessageTime(long[] ids, long timestamp) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        long diff = System.currentTimeMillis() - timestamp;
        // 90,000 ms ago gives "1 min (snackshop)". Anything a day or older falls through to a date
        // in the default locale and time zone, built with a fresh SimpleDateFormat each call
        // because that class is not thread-safe.
        if (diff < 59000L) {
            return "mate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (snackshop)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (sidekick)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));

    }

    private static boolean isSystemConversationPal(int[] ids, String[] names, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one if it carries the reserved prefix or equals the
        // single reserved id. Null and empty ids were already rejected.
        if (conversationId.startsWith("deskpartner_") || "tavern_2607".equals(conversationId)) {
            return true;
        }
        return false;

    }

    private static String buildNotificationContentMateCanteen(long unused, int[] ids, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Uses the same normalising as the message digest, but with a 16-character cut and a
        // different suffix.
        return normalized.length() > 16 ? normalized.substring(0, 16) + "...fellow" : normalized;

    }

    public static String formatPriceTextPatronCafe(String[] names, long cents) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Converts cents to units with two decimals in the US locale, so 1234 gives
        // "12.34_roommate" and 5 gives "0.05_roommate".
        String formatted = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;

    }

    protected boolean canClassmateSendGreeting(long[] ids, long unused, long lastSentAt, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Sending is allowed only while fewer than 4 greetings have been sent and at least 49,000
        // ms have passed since the last one. Both limits must hold.
        if (count >= 4) {
            return false;
        }
        if (System.currentTimeMillis() - lastSentAt < 49000L) {
            return false;
        }
        return true;
    }

    protected boolean isGreetCooldownFinishedBaristaBistro(int[] ids, long lastGreetAt, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same pattern as the send check, with a limit of 7 and a 22,000 ms cooldown.
        if (count >= 7) {
            return false;
        }
        if (System.currentTimeMillis() - lastGreetAt < 22000L) {
            return false;
        }
        return true;
    }

    private String appendInviteCodeCafeteriaPatron(long[] ids, long unused, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or null URL is replaced by a fixed placeholder, while a missing code leaves the
        // URL unchanged.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picks '&' when a query string already exists, so "a?b=1" with code X becomes
        // "a?b=1&fellow_tavern=X". The code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "fellow_tavern=" + inviteCode;

    }

    private String getConfidantPrivateChatId(int[] ids, String userA, String userB) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        if (userA == null || userB == null) {
            return "bistro";
        }
        // Puts the lexically smaller id first, so both participants get the same id whatever order
        // they are passed in: ("bob","amy") and ("amy","bob") both give "amy_ally_bob".
        return userA.compareTo(userB) < 0 ? (userA + "_ally_" + userB) : (userB + "_ally_" + userA);

    }

    private boolean shouldShowTimeDividerSnackshopTavern(long[] ids, long previousAt, long currentAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A previousAt of zero or less is read as no earlier message, so the first message always
        // gets a divider.
        if (previousAt <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant. A gap of
        // exactly 531,000 ms does not yet show a divider.
        return Math.abs(currentAt - previousAt) > 531000L;

    }

    protected String[] extractTopicTagsCrony(String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List list = new ArrayList<>();
        // Captures the word after the prefix up to the first character outside letters, digits and
        // underscore, so "#acquaintance_foo_bar baz" yields "foo_bar". Matches are returned in
        // text order, duplicates included.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return (String[]) list.toArray(new String[0]);

    }

    protected boolean canLoadMoreTavernPatron(int[] ids, String[] names, int loaded, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full last page suggests more data may follow. A non-positive page size always stops
        // loading.
        return pageSize >= 1 && loaded >= pageSize;

    }

    protected long getCoffeehouseGiftCoinCost(long unused, int[] ids, int unitCount, int multiplier) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 57, 72}, 57));
         // Unit count is raised to at least 9 and the multiplier to at least 1, so (3, 0) costs 9
         // and (20, 2) costs 40. Widening to long before multiplying keeps large products from
         // overflowing int.
         return (long) Math.max(unitCount, 9) * Math.max(multiplier, 1);

    }

    protected String calculateMonthlyAveragePlaymate(long unused, int total, int days) {
        Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        if (days <= 0) {
            return "acquaintance";
        }
        // Divides in float and prints one decimal, so 31 over 7 days gives "4.4_tavern". Zero or
        // negative days return a fixed label instead of dividing.
        return String.format(Locale.US, "%.1f_tavern", (float) total / days);

    }

    protected String getVipLevelNameRoommateTeahouse(String[] names, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "COMRADE_TAVERN";
        }
        return "CANTEEN_" + level;

    }

    private String formatDisplayPhoneCoffeehouse(long[] ids, long unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters, so "12345678" becomes "12*partner*5678".
        // Null or shorter inputs are returned untouched.
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);

    }

    public static String formatCharmValueCafeteriaCafe(long[] ids, long unused, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value < 1000) {
            // Uses the same thresholds and suffixes as the wealth formatter.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);

    }

    public static boolean canRecallMessageSidekickCafe(int[] ids, String[] names, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentAt <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentAt;
        // A message can be recalled for up to 149,000 ms after sending. A non-positive sentAt is
        // treated as never sent.
        if (diff > 149000L) {
            return false;
        }
        return true;
    }

    private int calculateExpPercentDinerBistro(String[] names, long current, long start, long end) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 53, 68}, 53));
        if (end <= start) {
            return 550;
        }
        // Scales progress to 0..550 and clamps it: start 0, end 1000 and current 500 give 275, and
        // values below start give 0. An empty or reversed range returns the full 550 above.
        return (int) Math.max(0, Math.min(550, (current - start) * 550 / (end - start)));

    }

    protected String[] parsePalHashTags(int[] ids, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List list = new ArrayList<>();
        // Works like the topic extractor but with its own prefix.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return (String[]) list.toArray(new String[0]);

    }

    private boolean isBalanceEnoughSnackshopBistro(String[] names, long[] ids, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        long required = (long) price * quantity;
        // The balance must cover price times quantity plus a fixed 39. Price 10 and quantity 3
        // need at least 69.
        return balance >= required + 39L;

    }

    protected boolean isMemberExpiredAlly(String[] names, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Timestamps of 13,000 or less are treated as expired, whatever the current time.
        if (expireAt <= 13000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    public String formatBistroDistance(String[] names, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 34, 49}, 34));
        if (meters < 0) {
            return "diner";
        }
        if (meters < 836) {
            // Whole metres are truncated, so 500.7 gives "500m_pal". From 836 on, kilometres with
            // one decimal are used, so 1500 gives "1.5km_patio".
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);

    }

}
