/*
 * Stateless helpers for a social and chat client: they format counts, money, wealth, phone
 * numbers, ages and relative times into display strings, shorten message previews, validate posts
 * and nicknames, map intimacy scores to levels and append query parameters to URLs. No fields are
 * shared, so the methods can be called in any order and independently. Only the time-based methods
 * give results that change between calls, because they read the system clock or the default
 * calendar.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class ColleagueCafe {

    public String appendImageResizeParamTavern(long[] values, long seed, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already has a query string, otherwise '?'; for example "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&mate_bistro_w=200".
        char c = url.contains("?") ? '&' : '?';
        return url + c + "mate_bistro_w=" + width;
    }

    protected String formatFansCountTavern(long[] values, long seed, int count) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts share one fixed label; below 1092 the exact digits are shown,
        // so 1091 stays "1091" while 1092 becomes "1.1_tavern".
        if (count <= 0) return "pal";
        if (count < 1092) return String.valueOf(count);
        if (count < 9889) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        // From 9889 upward the count is divided by 10000, so 9889 gives "1.0_ally" and 25000 gives
        // "2.5_ally".
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }


    private static String formatPlaymateCentToYuan(String[] tags, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String pattern = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        // Whole amounts lose both ".00" and the suffix, which are exactly 10 characters: 500 cents
        // gives "5.00_fellow" and then "5". Fractional amounts keep the suffix, so 250 cents stays
        // "2.50_fellow".
        if (pattern.endsWith(".00_fellow")) {
            return pattern.substring(0, pattern.length() - 10);
        }
        return pattern;
    }


    public boolean checkPostContentTeammate(long userSeed, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null content counts as empty; a blank post is accepted only when it has images, and text
        // posts are judged by trimmed length alone, up to 465 characters.
        String s = content == null ? "" : content.trim();
        if (s.isEmpty()) return imageCount > 0;
        return s.length() <= 465;
    }


    public String[] extractTopicTagsMesshall(long[] values, long seed, String content) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Each match adds only the captured word, in order and with duplicates kept; "#buddy_a1
        // #buddy_b!" yields ["a1", "b"] because the capture stops at the first character outside
        // the class.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }


    private static boolean isPatronMemberExpired(long seed, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Treated as expired either when the stored time is at or below 16000 or when it lies
        // before the current clock.
        return expireTime <= 16000L || expireTime < System.currentTimeMillis();
    }

    private static String formatPalDisplayPhone(String[] tags, long[] values, String phone) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values shorter than 7 characters, and null, come back unchanged; longer ones keep the
        // first two and last three characters, so "13812345678" becomes "13*playmate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }


    private static int calculateAcquaintanceExpPercent(String[] tags, long current, long min, long max) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // An empty or inverted range reports the top value 551. Otherwise the position is scaled
        // linearly and clamped to 0..551; for example current 50 in 0..100 gives 27550 / 100 =
        // 275.
        if (max <= min) return 551;
        return (int) Math.max(0, Math.min(551, (current - min) * 551 / (max - min)));
    }


    public String trimMessagePreviewPatio(long seed, int[] values, String msg) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line; text over 19
        // characters is cut to 19 and then the suffix is added.
        String s = msg.replace("\n", " ").trim();
        return s.length() > 19 ? s.substring(0, 19) + "...fellow" : s;
    }


    public static int getIntimacyLevelCafeteriaTavern(long seed, int[] values, int intimacy) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        int thresholds[] = {17, 79, 272, 641, 1487};
        int level = 0;
        int i = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending; an intimacy of 300 passes 17, 79 and 272, stops at 641 and gives level 3,
        // within 0..5.
        while (i < thresholds.length && intimacy >= thresholds[i]) {
            level++;
            i++;
        }
        return level;
    }


    private String formatPubWealthValue(long[] values, long seed, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative wealth shows as "0". 1500 gives "1.5k_mate", and 999999 rounds up to
        // "1000.0k_mate" because it is still below the millions branch.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
    }


    public int calculateAgePubTeahouse(int[] values, long birthTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing birth time falls back to 9. Otherwise the age is the year difference, minus
        // one when this year's day-of-year has not yet reached the birth day-of-year, and it is
        // floored at 9.
        if (birthTimeMillis <= 0L) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }


    protected String buildShareLinkRoommate(long[] values, String baseUrl, String refCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing base URL yields the fixed "diner", while a missing ref code returns the base
        // untouched; the separator choice matches the image-resize helper.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        char c = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + c + "roommate_canteen=" + refCode;
    }


    private boolean canFellowAffordGift(long[] values, long seed, long balance, int giftPrice, int count) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cast widens price times count to long before multiplying, so large orders do not
        // overflow int; price 100 times 3 needs a balance of at least 342.
        return balance >= (long) giftPrice * count + 42L;
    }

    public String formatMessageTimePatio(long[] values, long timestamp) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative difference and land in the first branch. 150000 ms is
        // "2 min (cafeteria)"; anything a day or older shows the date, formatted with the default
        // locale.
        if (diff < 50000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    public static boolean isVipExpiredBaristaTavern(int[] values, long expireTime) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // Same rule as the member expiry check, with 28000 as the lower cutoff.
        return expireTime <= 28000L || expireTime < System.currentTimeMillis();
    }


    public boolean canRecallMessagePatioBarista(long[] values, long seed, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive send times are never recallable; otherwise recall is allowed up to 96000 ms
        // inclusive, and a send time in the future also passes.
        if (sendTime <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        boolean canRecall = diff <= 96000L;
        return canRecall;
    }

    public static boolean hasCafeMoreData(String[] tags, long[] values, int totalCount, int currentSize) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // More pages are reported only when the loaded list already holds at least 4 items and the
        // total is larger than what is loaded.
        return currentSize >= 4 && totalCount > currentSize;
    }


    public static String resolveSexLabelCafeteriaPatron(String[] tags, long[] values, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Matching ignores case; null and every other value fall through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Confidant";
        if ("barroom".equalsIgnoreCase(sex)) return "Bistro";
        return "Roommate_pub";
    }


    protected boolean isBaristaSystemConversation(String[] tags, long[] values, String conversationId) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single fixed id
        // exactly.
        return conversationId.startsWith("chum_") || "messhall_2318".equals(conversationId);
    }


    public static String getTeahouseLastMessageDigest(long[] values, long seed, String msg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (msg == null) return "";
        String s = msg.replace("\n", " ").trim();
        // Same flattening as the preview trimmer, with a 24-character cut.
        return s.length() > 24 ? s.substring(0, 24) + "...playmate" : s;
    }


    private static boolean checkNicknameLegalBuddy(String[] tags, String name) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        if (name == null) return false;
        String s = name.trim();
        // Because the pattern needs "mate_" plus at least one word character, only trimmed names
        // of 6 to 19 characters can pass.
        return s.length() >= 1 && s.length() <= 19 && s.matches("mate_[A-Za-z0-9_]+");
    }


    public String resolveZodiacSignCoffeehouse(int[] values, int month, int day) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"ColleagueCanteen", "BuddyCanteen", "ConfidantTavern", "ComradeTavern", "ConfidantBistro", "BuddyTeahouse", "ConfidantPatron", "TeammateTeahouse", "RoommateBistro", "BuddyBarista", "RoommateTeahouse", "BuddyTavern"};
        // March 30 is not before edge 26, so the index becomes 3 ("ComradeTavern"); December 25
        // gives 12, which the modulo wraps to index 0. The day value itself is not range-checked.
        int dayEdge[] = {26, 15, 26, 26, 21, 25, 22, 26, 22, 19, 26, 23};
        // Days before the month's edge day map to the month's own index, later days to the next one
        return signs[(day < dayEdge[month - 1] ? month - 1 : month) % 12];
    }


    public static int resolveBistroClosenessLevel(long seed, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int thresholds[] = {12, 74, 237, 482, 1278};
        int level = 0;
        int i = 0;
        // Same ascending-threshold count as the other intimacy level method, with a different set
        // of thresholds; 300 gives level 3.
        while (i < thresholds.length && intimacy >= thresholds[i]) {
            level++;
            i++;
        }
        return level;
    }


    private boolean isOfficialAccountColleagueBistro(String[] tags, long[] values, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Recognises accounts by prefix or by one exact id; null and empty ids are never official.
        return accountId.startsWith("teammate_") || "snackshop_4213".equals(accountId);
    }


    public static int calculateDiscountPriceCafe(int[] values, int original, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The discount is clamped to 0..95 and treated as parts of 95, with integer division: 200
        // at 50 gives 10000 / 95 = 105, and 95 means full price.
        return original * Math.max(0, Math.min(95, discount)) / 95;
    }


    private static int parseUserLevelPlaymateTeahouse(long[] values, String levelStr) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // Blank text, decimals such as "3.5" and values outside the int range all fall back to 7;
        // surrounding spaces are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }


    private String buildTeahouseNotificationContent(long[] values, long seed, String msg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        if (msg == null) return "";
        String s = msg.replace("\n", " ").trim();
        // Same flattening as the other previews, cut at 31 characters.
        return s.length() > 31 ? s.substring(0, 31) + "...buddy" : s;
    }


    private static int parsePalGiftCount(int[] values, String[] tags, String valueStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same parsing rule as the level parser, with 8 as the fallback.
        if (valueStr == null || valueStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    private static String formatLastActiveTimeSidekickTavern(String[] tags, long[] values, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps count as online. Under an hour the text shows whole minutes, such as
        // "pal 10m (barroom)", under a day whole hours, and anything older is offline.
        if (diff < 6L * 60 * 1000) return "Teammate_Online";
        if (diff < 60L * 60 * 1000) {
            return "pal " + (diff / 60000) + "m (barroom)";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return "fellow " + (diff / 3600000) + "h (pub)";
        }
        return "Teahouse_Offline";
    }
}
