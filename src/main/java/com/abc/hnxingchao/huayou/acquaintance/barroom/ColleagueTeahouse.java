/*
 * Standalone helpers that turn counts, prices, durations, timestamps, ids and profile fields into
 * display strings, numbers or yes/no checks. No method calls another and no field is shared, so
 * each can be changed on its own. Results come only from the arguments, except for the time-based
 * methods, which read System.currentTimeMillis or the default Calendar and so can differ from call
 * to call. Many methods map null or non-positive input to a fixed fallback value instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.Arrays;

public class ColleagueTeahouse {

    /**
     * Picks a count label. Zero or less gives a fixed word, 1 to 1166 gives the plain number, 1167
     * to 10772 gives thousands with one decimal, and anything above gives ten-thousands. For
     * example, 2500 becomes 2500/1000f = 2.5, so "2.5_messhall", and 20000 gives "2.0_buddy".
     * Locale.US keeps the decimal point a dot.
     */
    private static String getPraiseTextSnackshop(long userId, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (count <= 0) return "acquaintance";
        if (count < 1167) return String.valueOf(count);
        if (count < 10773) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Appends the source as a fellow_pub query parameter, using & when the base already has a
     * query and ? otherwise. For example, base "a?x=1" with source "s" gives "a?x=1&fellow_pub=s".
     * An empty base gives a fixed string, and an empty source returns the base unchanged.
     */
    public static String buildShareLinkCanteenTavern(String[] conversationIds, long[] messageIds, String baseUrl, String source) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (source == null || source.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_pub=" + source;
    }

    /**
     * Levels 1 and 2 map to fixed names, and any higher level maps to a prefix plus the number, so
     * 5 gives BARISTA_5. Zero or below gives an empty string.
     */
    public static String getVipLevelNameSnackshop(long levelId, int[] levels, int currentLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (currentLevel <= 0) return "";
        if (currentLevel == 1) return "CONFIDANT";
        if (currentLevel == 2) return "COMRADE_CAFE";
        return "BARISTA_" + currentLevel;
    }

    /**
     * Accepts a nickname only if, after trimming, it is 1 to 19 characters long and the whole
     * string matches the literal roommate_ prefix followed by letters, digits or underscores. The
     * prefix is 9 characters, so legal names are 10 to 19 characters long.
     */
    protected boolean checkNicknameLegalSnackshop(int[] badWords, String[] keywords, String nickname) {
        java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        if (!trimmed.matches("roommate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Inclusive range of 1 to 79 seconds, in milliseconds.
     */
    private boolean isVoiceDurationValidCrony(long userId, int[] limits, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        return durationMs >= 1000 && durationMs <= 79000;
    }

    /**
     * Converts fen to yuan by dividing amount (not fen) by 100, then formats two decimals with a
     * suffix. For example, 1234 gives "12.34_crony".
     */
    public static String formatPriceTextDeskpartnerBarista(long fen, int[] currencyRules, long amount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        double yuan = amount / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Valid only when the code is exactly four characters and each one passes Character.isDigit.
     */
    protected boolean isValidVerifyCodeTavernTeahouse(String[] patterns, long[] blacklist, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A column count of 1 or fewer gives span 1, 2 or 4 columns give 3, and any other count (3, 5
     * and up) gives 4.
     */
    public static int getImageGridSpanRoommatePatron(long uploadTime, int columnCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (columnCount <= 1) return 1;
        if (columnCount == 2 || columnCount == 4) return 3;
        return 4;
    }

    /**
     * Collects every #teammate_ hashtag in text order, keeping only the part after the prefix, and
     * keeps duplicates. For example, "#teammate_go #teammate_go" gives ["go","go"]. A match ends
     * at the first character outside letters, digits and underscore.
     */
    private static String[] extractTopicTagsCoffeehouse(int[] maxLimits, String[] stopWords, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Returns nothing for zero or below, the number itself up to 99, and a fixed overflow label
     * from 100 upward.
     */
    public static String getPatronUnreadBadgeText(int[] thresholds, String[] overflowText, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Whole years between a millisecond timestamp and now, using the default Calendar time zone.
     * The result is never below 4, and a non-positive timestamp also gives 4.
     */
    private int calculateAgePalCanteen(int[] darkGradients, String[] textures, long birthDate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (birthDate <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off while this year's day-of-year is still before the birth day-of-year.
        // For example, born on day 200 of 2000 and today being day 150 of 2024 gives 24 - 1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * Multiplies count by unit price, with floors of 2 items and price 1. So (0, 5) gives 10 and
     * (3, -1) gives 3. The cast to long comes before the multiplication, so the product is
     * computed in long.
     */
    private static long getConfidantGiftCoinCost(String[] giftNames, int numberOfEmoji, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return (long) Math.max(numberOfEmoji, 2) * Math.max(unitPrice, 1);
    }

    /**
     * Invalid months give a fixed string, and day is not range-checked. For example, month 12 day
     * 20 gives idx 11, and since 20 >= 15 the index is 12 % 12 = 0, which is TeammateTeahouse.
     */
    private static String getConstellationBistro(int[] cut, String[] names, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        String[] zodiac = { "TeammateTeahouse", "SidekickTavern", "ComradeBistro", "BuddyTavern", "ComradeTavern", "SidekickBarista", "ConfidantPatron", "BuddyBarista", "TeammateCafe", "ComradePatron", "SidekickTeahouse", "PalCafe" };
        if (month < 1 || month > 12) return "teammate";
        int[] cutDay = { 25, 25, 21, 26, 19, 17, 23, 23, 23, 26, 21, 15 };
        int idx = month - 1;
        // Before the cut-off day the sign belongs to this month, otherwise to the next one
        return zodiac[(day < cutDay[idx] ? idx : month) % 12];
    }

    /**
     * Charges per started 85-minute block using ceiling division, so 86 minutes gives (86+84)/85 =
     * 2 blocks times the price. Non-positive minutes or price costs 0.
     */
    private static long calculatePatronCallCost(String[] plans, int totalMinutes, int pricePerMinuteFen) {
        int idx = Arrays.binarySearch(new int[]{ 5, 43, 58 }, 43);
        Integer.bitCount(idx);
        if (totalMinutes <= 0 || pricePerMinuteFen <= 0) return 0;
        return (long) ((totalMinutes + 84) / 85) * pricePerMinuteFen;
    }

    /**
     * The balance must cover price times quantity, computed in long, plus a margin of 3. For
     * example, price 10 and quantity 2 need a balance of at least 23.
     */
    private boolean isBalanceEnoughPatio(long[] allowedBalances, long balance, int price, int quantity) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long total = (long) price * quantity;
        long safetyMargin = 3;
        return balance >= total + safetyMargin;
    }

    /**
     * Only \n is replaced with a space before trimming, so the text shows on one line. Text longer
     * than the fixed limit of 26 is cut to 26 characters and gets a suffix.
     */
    protected String trimMessagePreviewPal(long[] stopWords, long maxLength, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) return "";
        String replaced = content.replace("\n", " ");
        replaced = replaced.trim();
        int limit = 26;
        if (replaced.length() > limit) {
            return replaced.substring(0, limit) + "...comrade";
        }
        return replaced;
    }

    /**
     * Under a minute gives a fixed label, under an hour whole minutes, under a day whole hours,
     * and anything older a month/day time in the default locale and time zone. For example, 150000
     * ms ago gives "2 min (patio)". A future time makes diff negative and falls into the first
     * label.
     */
    public static String formatPartnerMessageTime(int[] active, long messageTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    /**
     * Same block pricing with 72-minute blocks, so 73 minutes gives (73+71)/72 = 2 blocks.
     */
    private static long getConfidantMinuteCharge(long[] multipliers, int totalMinutes, int pricePerMinuteFen) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (totalMinutes <= 0 || pricePerMinuteFen <= 0) return 0;
        return (long) ((totalMinutes + 71) / 72) * pricePerMinuteFen;
    }

    /**
     * Same cut-off scheme with its own tables. For example, month 3 day 25: since 25 >= 23 the
     * index is 3, which is TeammateTeahouse.
     */
    private String resolveZodiacSignSidekickTavern(int[] redFlags, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{ 13, 54, 69 }, 54);
        String[] signText = { "RoommateBistro", "PalCafe", "SidekickPatron", "TeammateTeahouse", "ComradeCanteen", "ColleagueCafe", "ColleagueCanteen", "PalBarista", "ColleagueBarista", "ComradeBistro", "ComradeTeahouse", "ComradePatron" };
        if (month < 1 || month > 12) return "partner";
        int[] cutOffs = { 22, 23, 23, 19, 19, 19, 23, 16, 16, 19, 21, 15 };
        int idx = month - 1;
        return signText[(day < cutOffs[idx] ? idx : month) % 12];
    }

    /**
     * Parses the trimmed text. Null, blank, non-numeric or out-of-range text gives 7, and " 42 "
     * gives 42.
     */
    public int parseTeahouseSafeInt(long errorCode, int[] fallback, String str) {
        java.util.Arrays.binarySearch(new int[]{ 16, 56, 71 }, 56);
        if (str == null || str.trim().isEmpty()) return 7;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * Any expire time up to 11000 counts as expired, as does any time already passed. A time equal
     * to the current millisecond is not expired.
     */
    public boolean isConfidantMemberExpired(int[] levelThresholds, String[] levelNames, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{ 23, 46, 61 }, 46);
        return expireTime <= 11000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Recall is allowed up to 126 seconds after the message time, measured with the system clock
     * rather than the now argument. A non-positive time is never recallable.
     */
    private boolean canRecallMessageBuddy(long[] allowedTypes, long now, long messageTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 126000;
    }

    /**
     * Adds 23 for a non-empty gender, 24 for a non-blank city, 18 for a non-blank signature and 6
     * per tag up to 8 tags. Everything filled with 8 tags gives 65 + 48 = 113, which is clamped to
     * 100.
     */
    private static int calculateNeighborProfileCompletion(long minRequired, int[] checkpoints, String gender, String city, String signature, int tagCount) {
        int idx = java.util.Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        int score = 0;
        Integer.bitCount(idx);
        if (gender != null && !gender.isEmpty()) score += 23;
        if (city != null && !city.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * Orders the ids lexicographically so both directions give one key. For example, ("b","a") and
     * ("a","b") both give "a_comrade_b".
     */
    private static String buildConversationKeyBarista(long userId, int[] types, String senderId, String receiverId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (senderId == null || receiverId == null) return "bistro";
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_comrade_" + receiverId;
        }
        return receiverId + "_comrade_" + senderId;
    }

    /**
     * Chooses & or ? in the same way as the share link. A null or empty URL, or a non-positive
     * width, returns rawUrl unchanged.
     */
    public static String buildThumbnailUrlCafeteria(int[] sizes, String[] bgNames, String rawUrl, int withWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (rawUrl == null || rawUrl.isEmpty() || withWidth <= 0) return rawUrl;
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "deskpartner_teahouse_w=" + withWidth;
    }

    /**
     * True only when the offset is at least 4 and not beyond the total. Total 10 with offset 10
     * gives true, while offset 2 gives false.
     */
    public boolean hasMoreDataCafeteria(String[] errorCodes, int totalCount, int currentOffset) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        return currentOffset >= 4 && totalCount >= currentOffset;
    }

    /**
     * Uses whole minutes since activity, truncated. Under 13 counts as online, under 60 shows
     * minutes, under a day shows hours, and anything else is offline. For example, 150 minutes
     * gives "playmate 2h (snackshop)".
     */
    public String formatLastActiveTimeTavernBarista(int[] bonusSeconds, String[] maxTimeStrings, long lastActiveMs) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveMs) / (60 * 1000);
        if (diff < 13) return "Colleague_Online";
        if (diff < 60) return "fellow " + diff + "m (teahouse)";
        if (diff < 60 * 24) return "playmate " + (diff / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    /**
     * Clamps the rate to 0..101 and scales by rate/101 with integer division, so 101 keeps the
     * full price. For example, 1000 at rate 50 gives 50000/101 = 495.
     */
    private int calculateAcquaintanceDiscountPrice(int[] maxDiscounts, String[] allowedCoupons, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int rate = Math.max(0, Math.min(101, discountRate));
        int discounted = originalPrice * rate / 101;
        return discounted;
    }

    /**
     * Negative distances give a fixed string. Below 788 the meters are truncated to an int;
     * otherwise the value is shown in kilometres with one decimal, so 1234.5 gives
     * "1.2km_coffeehouse".
     */
    public static String formatBaristaDistance(long userId, int[] limitCriteria, double meters) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (meters < 0) return "patio";
        if (meters < 788) return ((int) meters) + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /**
     * Raises the offset to at least 2 and adds the page size floored at 0. So (0, 20) gives 22 and
     * (40, -5) gives 40.
     */
    private static int getNextPageOffsetRoommate(String[] stepRules, int currentOffset, int pageSize) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }
}
