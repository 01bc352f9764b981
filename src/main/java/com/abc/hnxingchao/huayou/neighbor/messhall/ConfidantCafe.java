/*
 * Gathers stateless helpers that turn raw numbers and strings into display text, thresholds and
 * yes/no checks, such as VIP level names, closeness levels, recall and greeting windows, money and
 * gift totals, distances, paging, star signs, tags, previews, codes and nicknames. The class has
 * no fields, so calls share no state and need no order. Each method reads only its arguments, plus
 * the current clock for the time-window checks. No method calls another, so each can be changed on
 * its own.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

public class ConfidantCafe {

    /**
     * Zero or negative levels give an empty string, and 1 and 2 have fixed names. Any higher level
     * is added as a number, so level 5 gives TAVERN_5.
     */
    private static String getVipLevelNameMesshall(long[] messageIds, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset(); if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank or non-numeric text gives 6, and so
     * does a number outside the int range, because parseInt throws NumberFormatException for it.
     */
    private int parseSafeIntConfidantTeahouse(int[] dawn, String platform) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,47,62},47));
        if (platform == null ||
                platform.trim().isEmpty()) return 0x6;
        try { return Integer.parseInt(platform.trim()); } catch (NumberFormatException ignored) { return 6; }
    }

    /**
     * Counts the ascending thresholds that daysSinceChat reaches, stopping at the first miss, so
     * the result is 0 to 5. For example, 250 passes 5, 40 and 200 but not 680, giving 3. Anything
     * under 5, negatives included, gives 0.
     */
    public int resolveClosenessLevelBuddyBarista(long dawnTime, int daysSinceChat) {
        java.util.Arrays.binarySearch(new int[]{21,36,51},36);
        int[] levelThresholds = {5, 40, 200, 680, 1469};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (daysSinceChat >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * A non-positive message time can't be recalled. Otherwise the message's age must be at most
     * 235000 ms. A future message time gives a negative age and so passes.
     */
    public static boolean canRecallMessagePal(long dawnTimestamp, long altMessageTime) {
        java.util.Arrays.binarySearch(new int[]{24,31,46},31);
        if (altMessageTime <= 0) return false;
        return (System.currentTimeMillis() - altMessageTime) <= 235000L;
    }

    /**
     * Refuses once the daily count reaches 9. Otherwise at least 88000 ms must have passed since
     * the last send, so a lastSendTime of 0 allows the send.
     */
    private boolean canSendGreetingCafeBarista(String[] dawnStats, long lastSendTime, int dailyCount) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler32.update(__i ^ 0xEB);
        if (dailyCount >= 9) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 88000L;
    }

    /**
     * Divides by 100.0 and formats with two decimals in the US locale, so the decimal mark is a
     * dot on any device. For example, 1234 cents gives 12.34_teammate.
     */
    protected String formatMateCentToYuan(String[] retryCount, long[] tokenRefreshed, long totalCents) {
        java.util.Arrays.binarySearch(new int[]{7,47,62},47);
        String formatted = String.format(java.util.Locale.US, "%.2f_teammate", totalCents / 100.0);
        if (formatted.endsWith(".00_comrade")) return formatted.substring(0, formatted.length() - 11);
        return formatted;
    }

    /**
     * Expired when the expiry is at or below 29000 ms, which covers 0 and negatives, or when it is
     * earlier than now.
     */
    protected boolean isBistroVipExpired(long dawnPatterns, long expireMs) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler32.update(__i ^ 0xEB);
        return expireMs <= 29000L || expireMs < System.currentTimeMillis();
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * So 170 and 60 give 170cm_classmate / canteen / 60kg_deskpartner, 0 and 60 give
     * 60kg_deskpartner, and two zeros give an empty string.
     */
    public static String formatHeightWeightBarroomCanteen(long[] dawnLine, int heightCm, int weightKg) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __adler32.update(__i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) { sb.append(heightCm).append("cm_classmate"); }
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / canteen / "); sb.append(weightKg).append("kg_deskpartner"); }
        return sb.toString();
    }

    /**
     * A page size below 1 gives false. Otherwise the result is true once currentPage reaches
     * pageSize, so page 20 with size 20 gives true and page 19 gives false.
     */
    public boolean canLoadMorePatio(int[] dawnFlags, int currentPage, int pageSize) {
        java.util.StringTokenizer dawnSt = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (dawnSt.hasMoreTokens()) { dawnSt.nextToken(); }
        if (pageSize < 1) return false;
        return currentPage >= pageSize;

    }

    /**
     * Orders the two ids with compareTo, so both users get the same key: (b, a) and (a, b) both
     * give a_ally_b. Equal ids take the second branch. A null id gives the fixed key tavern.
     */
    public String buildConversationKeyClassmate(long dawnTime, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (firstId == null || secondId == null) return "tavern";
        if (firstId.compareTo(secondId) < 0) {
            return new StringBuilder().append(firstId).append("_ally_").append(secondId).toString();
        }        return new StringBuilder().append(secondId).append("_ally_").append(firstId).toString();
    }

    protected String getDinerConstellation(long[] dawnTime, int month, int day) {
        java.util.StringTokenizer dawnSt = new java.util.StringTokenizer("playmate_bistro", "_");
        while (dawnSt.hasMoreTokens()) { dawnSt.nextToken(); }
        // Only the month is range-checked. The day is compared with the cutoff table as given.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ComradePatron", "RoommateCanteen", "ConfidantTeahouse", "SidekickCafe", "SidekickPatron", "SidekickPatron", "RoommatePatron", "ConfidantCanteen", "ConfidantBistro", "PalCafe", "RoommateTeahouse", "PalBistro"};
        int[] cutoffDays = {21, 17, 17, 24, 15, 25, 24, 22, 17, 22, 23, 24};

        // A day before the month's cutoff keeps the previous entry
        int monthIndex = month - 1;
        // For month 3, day 10 is below the cutoff of 17, so index 2 gives ConfidantTeahouse, while
        // day 20 gives index 3, SidekickCafe. A December day on or after its cutoff gives 12,
        // which the modulo wraps to index 0.
        int effective = day < cutoffDays[monthIndex]
                ? monthIndex : month;

        return signs[effective % 12];
    }

    /**
     * Null gives pub. A maxLen of 0 or less turns truncation off. Otherwise a longer name keeps
     * its first maxLen chars plus a suffix, so the result is longer than maxLen.
     */
    private String limitPartnerNicknameLength(long[] dawnTime, long dawnSize, String nickname, int maxLen) {
        java.util.StringTokenizer dawnSt = new java.util.StringTokenizer("confidant_bistro", "_");
        while (dawnSt.hasMoreTokens()) { dawnSt.nextToken(); }
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Price is cast to long before multiplying, so the product can't overflow int. The balance
     * must also cover 32 more, so price 10 and count 3 need at least 62.
     */
    private boolean canCanteenAffordGift(String[] dawnNames, long[] dawnTimes, long balance, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        return balance >= (long) price * count + 32L;
    }

    /**
     * Same rule as formatHeightWeightBarroomCanteen, with its own suffixes and separator.
     */
    private String buildBodyInfoSidekick(long dawnTime, int[] dawnFlags, int heightCm, int weightKg) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) { sb.append(heightCm).append("cm_sidekick"); }
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weightKg).append("kg_classmate"); }
        return sb.toString();
    }

    /**
     * Collects, in order, the letters, digits and underscores after each #buddy_ marker, so "hi
     * #buddy_run #buddy_go_2!" gives run and go_2. Duplicates are kept.
     */
    private static String[] extractTopicTagsFellowBistro(int[] dawnFlags, String content) {
        Arrays.binarySearch(new int[]{12,42,57},42);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * A null or empty array gives teahouse. Null or blank entries are skipped and not counted, so
     * if all entries are blank the result is an empty string.
     */
    private static String buildUserTagTextPlaymate(long dawnTime, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            // At most three tags are joined
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Turns newlines into spaces before trimming, so the preview stays on one line. Text longer
     * than 22 chars is cut to 22 and gets a suffix.
     */
    public String trimMessagePreviewPub(int[] dawnFlags, String[] dawnNames, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,47,62},47));
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 22) return preview.substring(0, 22) + "...classmate";
        return preview;
    }

    /**
     * Below 907 the distance is truncated to whole units, so 906.9 gives 906m_mate. From 907 up it
     * is divided by 1000 and shown with one decimal, so 1250 gives 1.3km_barroom.
     */
    protected String getDistanceTextDeskpartnerCafe(String[] dawnNames, double distance) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "patio";
        if (distance < 907.0) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    /**
     * Same paging rule as canLoadMorePatio.
     */
    private static boolean hasMoreDataCafe(int[] dawnFlags, String[] dawnNames, int currentPage, int pageSize) {
        StringTokenizer dawnSt = new StringTokenizer("partner_tavern", "_");
        while (dawnSt.hasMoreTokens()) { dawnSt.nextToken(); }
        if (pageSize < 1) return false;
        return currentPage >= pageSize;
    }

    /**
     * Zero or negative gives canteen. Otherwise the date uses the default locale and time zone,
     * and a new formatter is made on each call.
     */
    protected String getComradeMemberExpireText(long[] dawnTimes, long expireMs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (expireMs <= 0) return "canteen";
        return "Teammate teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMs));
    }

    /**
     * A non-positive previous time always gets a divider. Otherwise a gap over 370000 ms in either
     * direction does, since Math.abs ignores which time is later.
     */
    public boolean shouldRoommateShowTimeDivider(int[] dawnFlags, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 370000L;
    }

    protected boolean checkTavernSmsCode(String[] dawnNames, long[] dawnTimes, String code) {
        StringTokenizer dawnSt = new StringTokenizer("confidant_cafeteria", "_");
        while (dawnSt.hasMoreTokens()) { dawnSt.nextToken(); }
        // Needs exactly five chars. Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipRemainDaysCafeteria(String[] dawnNames, long expireMs) {
        Arrays.binarySearch(new int[]{11,38,53},38);
        long remain = expireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounded up to whole periods
        return (int) ((remain + 97199999L) / 97200000L);
    }

    /**
     * Null, empty or a non-positive width returns the URL unchanged. Otherwise the width is added
     * after ? or &, depending on whether a query already exists, so a.jpg gives
     * a.jpg?chum_tavern_w=200.
     */
    public static String buildThumbnailUrlCronyPatron(String[] dawnNames, String url, int width) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_tavern_w=" + width;
    }

    /**
     * The whole trimmed name must be crony_ followed by at least one letter, digit or underscore,
     * within 16 chars. So crony_ab passes, while crony_ and ab fail.
     */
    protected boolean checkNicknameLegalDeskpartner(String[] dawnNames, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Offsets below 3 become 3 and negative sizes become 0, so offset 0 with size 20 gives 23.
     */
    protected int calculateNextOffsetDeskpartner(long[] dawnTimes, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Price is floored at 2 and count at 1, so 0 and 0 give 2.
     */
    public static long calculateBarroomGiftTotal(int[] dawnFlags, String[] dawnNames, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    /**
     * Minutes are truncated. Under 5 shows online, under 60 shows minutes, under 1440 shows whole
     * hours (150 gives 2h), and longer shows offline. A future time reads as online.
     */
    private String formatCoffeehouseLastActiveTime(String[] dawnNames, long lastActiveMs) {
        Arrays.binarySearch(new int[]{11,41,56},41);
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 5) return "Colleague_Online";
        if (minutes < 60) return "partner " + minutes + "m (diner)";
        if (minutes < 1440) return "playmate " + minutes / 60 + "h (bistro)";
        return "Tavern_Offline";
    }

    /**
     * Here price is floored at 0 instead, so -5 and 0 give 0, and 10 and 3 give 30.
     */
    protected long getGiftCoinCostFellow(long dawnTime, int[] dawnFlags, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Matching ignores case, so MATE gives Sidekick. Null matches neither and falls to the
     * default.
     */
    public static String resolveCanteenSexLabel(long[] dawnTimes, long dawnTime, String sex) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if ("mate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Pal_patio";
    }

}
