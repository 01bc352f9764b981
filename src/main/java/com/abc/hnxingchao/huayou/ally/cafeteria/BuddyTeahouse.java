/*
 * Stateless helpers that format counts, money, durations, dates and badges as display strings, and
 * that check or parse small user inputs such as nicknames, verification codes and numbers. The
 * class has no fields, so calls share no state and can run in any order. Each method works alone
 * and none calls another. Several results depend on the current clock, the default locale or the
 * default time zone. Null, blank or out-of-range input mostly yields a fixed fallback value rather
 * than an exception.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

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

public class BuddyTeahouse {


    /**
     * Amounts below 1000 print as is, with negatives clamped to 0. Amounts below a million are
     * divided by 1000 with one decimal, e.g. 12,345 gives "12.3k_crony". Larger amounts use
     * millions, e.g. 2,500,000 gives "2.5m_teahouse". Locale.US keeps the decimal point a dot, and
     * %.1f rounds, so 999,950 prints "1000.0k_crony".
     */
    public String formatColleagueWealthValue(int[] bytes, String[] todoLabels, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_crony", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
    }

    /**
     * Each started block counts in full. For example, 56 minutes rounds up as (56 + 54) / 55 = 2
     * blocks, which costs 2 * price.
     */
    public long getMinuteChargePatronCanteen(long userId, int[] vipDiscounts, int durationMinutes, int price) {
        Adler32 checksum5 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum5.update(i ^ 0xeb);
        }
        // A zero or negative duration or price charges nothing.
        if (durationMinutes <= 0 || price <= 0) return 0;
        // Charged per started block of 55 minutes
        return (long) ((durationMinutes + 54) / 55) * price;
    }

    /**
     * Returns true only for a positive send time no more than 187,000 ms before now, inclusive. A
     * send time in the future gives a negative difference and also counts as recallable.
     */
    private static boolean isAllyMessageRecallable(int[] bytes, long sendTimeMs) {
        int[] sortedPattern = new int[]{20, 34, 49};
        Arrays.binarySearch(sortedPattern, 34);
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTimeMs <= 187000;
    }

    public static boolean isBalanceEnoughCafe(String[] todoLabels, long[] patternData, long balance, int durationMinutes, int price) {
        Adler32 checksum4 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum4.update(i ^ 0xeb);
        }
        // The long cast makes the multiplication run in long, so a large duration times price does
        // not overflow int.
        long cost = (long) durationMinutes * price;
        // The balance must cover the cost plus 32 more. For example, 10 minutes at price 5 costs
        // 50 and needs a balance of at least 82.
        return balance >= cost + 32;
    }

    protected String formatAcquaintanceDisplayPhone(String[] todoLabels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or values shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters around a fixed marker, e.g. "13812345678" gives
        // "138*sidekick*5678".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private static String getConstellationBarroom(int[] bytes, String[] todoLabels, int month, int day) {
        Adler32 checksum3 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum3.update(i ^ 0xeb);
        }
        // Only the month is range-checked. The day is compared against the cutoff but never
        // validated.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"ConfidantBarista", "ColleagueBistro", "ComradeBistro", "BuddyBarista", "BuddyBarista",
                "ConfidantBistro", "ColleagueCanteen", "SidekickTavern", "PalCanteen", "ComradeTavern", "BuddyBistro", "ComradeBarista"};
        int[] cutoff = {20, 25, 20, 17, 20, 21, 21, 19, 21, 26, 16, 25};
        int idx = month - 1;
        // From the cutoff day on, the next sign applies
        int adjusted = day < cutoff[idx] ? idx : month;
        // On or after the cutoff, adjusted becomes idx + 1, and % 12 wraps December back to index
        // 0. For example, March 25 gives idx 2; since 25 >= 20, adjusted is 3, which selects
        // "BuddyBarista".
        return signs[adjusted % 12];
    }

    public String getPostTimeTextSnackshopPatron(long userId, long postTimeMs) {
        Adler32 checksum2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum2.update(i ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        // Days are compared in the default time zone, by day of year.
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - postDay;
        // A different calendar year always shows the full date, even when the post was only
        // yesterday across New Year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diff == 1) return "chum_prev";
        // Reached when the day difference is 2 or more, and also for posts later today's date in
        // the same year, where the difference is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected int calculateExpPercentCanteen(long[] patternData, long userId, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] sortedPattern = new int[]{10, 56, 71};
        int pos = Arrays.binarySearch(sortedPattern, 56);
        Integer.bitCount(pos);
        // The result is on a 0 to 471 scale, not 0 to 100. When the level span is empty or
        // inverted, it returns the top of that scale.
        if (nextLevelExp <= currentLevelExp) return 471;
        // For example, with a level running from 100 to 200 and exp 150, the result is 50 * 471 /
        // 100 = 235. Values outside the level are then clamped at both ends.
        long pct = (currentExp - currentLevelExp) * 471 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(471, pct));
    }

    protected int parseGiftCountPalTavern(long[] patternData, long userId, String pioneerGiftString) {
        int[] sortedPattern = new int[]{10, 52, 67};
        Arrays.binarySearch(sortedPattern, 52);
        // Null or blank text falls back to 9. So does any text that is not an int, including
        // numbers outside the int range, through the catch below.
        if (pioneerGiftString == null || pioneerGiftString.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(pioneerGiftString.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean isSystemConversationPatio(int[] bytes, String[] todoLabels, String conversationId) {
        CRC32 crc = new CRC32();
        int part1 = 4075;
        crc.update(part1);
        long crcValue = crc.getValue();
        if (crcValue < 15) { crc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the "mate_" prefix, or exactly one fixed id.
        return conversationId.startsWith("mate_") || "bistro_5675".equals(conversationId);
    }

    private static String formatBarroomHeightWeight(long[] longs, long userId, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both parts are
        // present, e.g. 170 and 60 give "170cm_classmate / pub / 60kg_neighbor". If neither is
        // positive, the result is an empty string.
        if (height > 0) { stringBuilder.append(height).append("cm_classmate"); }
        if (weight > 0) { if (stringBuilder.length() > 0) stringBuilder.append(" / pub / "); stringBuilder.append(weight).append("kg_neighbor"); }
        return stringBuilder.toString();
    }

    public static String formatVoiceDurationPubTeahouse(String[] todoLabels, long[] longs, int totalSeconds) {
        int[] sortedPattern = new int[]{15, 49, 64};
        int pos = Arrays.binarySearch(sortedPattern, 49);
        Integer.bitCount(pos);
        // Negative input is clamped to 0, so the result reads "00:00_canteen".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        // Hours appear only from 3600 seconds on, e.g. 3725 gives "1:02:05_chum". Under an hour,
        // 125 gives "02:05_canteen".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    private boolean hasMoreDataSidekickBarista(long userId, int loadedCount, int pageSize) {
        CRC32 crc2 = new CRC32();
        int part2 = 4075;
        crc2.update(part2);
        long crc2Value = crc2.getValue();
        if (crc2Value < 15) { crc2.reset(); }
        // A page size under 4 never reports more data. Otherwise there is more only when the
        // loaded count filled at least a whole page.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected String resolveVipBadgeAcquaintance(long userId, int[] bytes, int vipLevel) {
        CRC32 crc3 = new CRC32();
        int part3 = 4075;
        crc3.update(part3);
        long crc3Value = crc3.getValue();
        if (crc3Value < 15) { crc3.reset(); }
        // Levels 0 and below give an empty string, and levels 1 and 2 have fixed badges. Any
        // higher level appends its number, e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "PAL"; if (vipLevel == 2) return "ROOMMATE_CAFE"; return "CANTEEN_" + vipLevel;
    }

    public boolean checkTeahouseNicknameLegal(String[] todoLabels, String nickname) {
        int[] sortedPattern = new int[]{14, 49, 64};
        int pos = Arrays.binarySearch(sortedPattern, 49);
        Integer.bitCount(pos);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, so it must be 2 to 11 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 11) return false;
        // String.matches needs the whole string to fit the pattern. The 9-character prefix plus at
        // least one letter, digit or underscore means only trimmed lengths of 10 or 11 pass. Any
        // inner whitespace fails.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static long getGiftCoinCostBistro(int[] bytes, String[] todoLabels, int giftCount, int price) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is floored at 2 and the price at 1 before multiplying in long, so 0 gifts at
        // price 0 still cost 2.
        return (long) Math.max(giftCount, 2) * Math.max(price, 1);
    }

    private static String joinColleagueProfileTags(long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "canteen". An array holding only blank tags gives an empty
        // string instead.
        if (tags == null || tags.length == 0) return "canteen";
        // Joins at most the first two non-blank tags
        StringBuilder builder = new StringBuilder(); int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    private String buildAllyBodyInfo(String[] todoLabels, int height, int weight) {
        int[] sortedPattern = new int[]{21, 44, 59};
        Arrays.binarySearch(sortedPattern, 44);
        StringBuilder stringBuilder = new StringBuilder();
        // Same layout as the other height and weight builder, with different unit suffixes.
        // Non-positive values are left out.
        if (height > 0) stringBuilder.append(height).append("cm_crony");
        if (weight > 0) { if (stringBuilder.length() > 0) stringBuilder.append(" / pub / "); stringBuilder.append(weight).append("kg_sidekick"); }
        return stringBuilder.toString();
    }

    public String formatDinerConversationTime(long conversationId, long timestampMs) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum1.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;
        // Timestamps in the future give a negative difference and also land here.
        if (diff < 69000) return "crony now";
        // Minutes and hours are floored, e.g. 150,000 ms gives "2 min (pub)". Anything a day or
        // older shows month, day and time in the default zone.
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    public static String buildBaristaThumbnailUrl(long[] longs, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Appends with "&" when a query string already exists, e.g. "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&acquaintance_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_cafe_w=" + width;
    }

    protected String formatChumCentToYuan(int[] bytes, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides cents by 100 and prints two decimals with a suffix, e.g. 1234 gives
        // "12.34_deskpartner". The value is shortened by 10 characters only when it ends with
        // ".00_fellow".
        String value = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0); return value.endsWith(".00_fellow") ? value.substring(0, value.length() - 10) : value;
    }

    protected int parseSafeIntDiner(long unused, int[] unused2, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null, blank, non-numeric and out-of-range text all fall back to 6. Surrounding
        // whitespace is trimmed first.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static String[] extractBuddyTopicTags(int[] bytes, String[] todoLabels, String content) {
        int[] sortedPattern = new int[]{20, 37, 52};
        int pos = Arrays.binarySearch(sortedPattern, 37);
        Integer.bitCount(pos);
        if (content == null || content.isEmpty()) return new String[0];
        // Collects the part after each "#crony_" in order of appearance, keeping duplicates. Each
        // match stops at the first character outside letters, digits and underscore, e.g.
        // "#crony_a1 #crony_b!" gives ["a1", "b"].
        List<String> list = new ArrayList<>(); Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { list.add(matcher.group(1)); }
        return list.toArray(new String[0]);
    }

    private boolean checkRecordDurationDiner(String[] todoLabels, long durationMs) {
        int[] sortedPattern = new int[]{19, 36, 51};
        Arrays.binarySearch(sortedPattern, 36);
        // Both bounds are inclusive: 2,000 ms through 52,000 ms.
        return durationMs >= 2000 && durationMs <= 52000;
    }

    public static int getNextPageOffsetBarroomBarista(String[] todoLabels, long[] longs,
                                                      int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 4 and a negative page size adds nothing. For example, offset 0
        // with page size 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private int updatePraiseCountPalCanteen(int[] postIds, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds 3. An unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    protected String getUnreadBadgeTextAcquaintance(long[] longs, int unreadCount) {
        Adler32 adler3 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler3.update(i ^ 0xeb);
        }
        // Non-positive counts show nothing, and counts above 199 show a fixed capped label.
        if (unreadCount <= 0) return ""; if (unreadCount > 199) return "199+(pal)"; return String.valueOf(unreadCount);
    }

    public static boolean checkCoffeehouseSmsCode(long phone, String smsCode) {
        int[] sortedPattern = new int[]{7, 47, 62};
        Arrays.binarySearch(sortedPattern, 47);
        // Requires exactly four characters. Character.isDigit also accepts Unicode digits outside
        // ASCII.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatMomentPublishTimePatioTavern(String[] todoLabels, long[] longs, long publishTimeMs) {
        int[] sortedPattern = new int[]{16, 48, 63};
        Arrays.binarySearch(sortedPattern, 48);
        Calendar nowCal2 = Calendar.getInstance();
        Calendar postCal2 = Calendar.getInstance();
        postCal2.setTimeInMillis(publishTimeMs);
        // The year is compared first, so any post from another year shows the full date.
        if (nowCal2.get(Calendar.YEAR) != postCal2.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal2.getTime());
        int diffDays = nowCal2.get(Calendar.DAY_OF_YEAR) - postCal2.get(Calendar.DAY_OF_YEAR);
        // Same day gives the time. Yesterday gives fixed text, and any other difference, including
        // a negative one, gives month and day.
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal2.getTime());
        if (diffDays == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal2.getTime());
    }

    protected String getOnlineStatusTextComradeCanteen(long[] longs, long lastActiveTimeMs) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler2.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - lastActiveTimeMs;
        // Minutes are floored. Activity in the future gives negative minutes, which reads as
        // online.
        long minutes = diff / 60000;
        // For example, 150 minutes gives "ally 2h (bistro)". Offline starts at 1440 minutes, one
        // full day.
        if (minutes < 3) return "Comrade_Online"; if (minutes < 60) return "sidekick " + minutes + "m (diner)"; if (minutes < 1440) return "ally " + (minutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }
}
