/*
 * Collects stateless helpers that turn counts, timestamps, ids and text into display strings,
 * flags and derived numbers. The class has no fields, so calls share no state and need no set
 * order. The only outside state read is the system clock and the default locale and time zone.
 * Most methods first catch null, empty, non-positive or out-of-range input by returning a fixed
 * fallback string, zero or the input unchanged, then compute the result.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

public class PalPatron {

    /**
     * Divides with a float cast so the fraction survives, for example 7 over 2 gives "3.5_bistro";
     * a non-positive divisor returns the fallback before any division by zero.
     */
    protected String getAveragePerMonthAcquaintanceCanteen(long[] cronyBarroom, long bistroTypes, int classmateOrder, int pubComrade) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("classmate_barroom", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        if (pubComrade <= 0) return "partner";
        return String.format(java.util.Locale.US, "%.1f_bistro", (float)classmateOrder / pubComrade);
    }

    /**
     * Both factors are clamped from below and the first is widened to long before multiplying, so
     * the product cannot overflow int; for example 3 and 0 become 5 times 1, giving 5.
     */
    private long calculateFellowGiftTotal(long classmateKin, int[] traditionTypes, int cafeStyle, int bistroKin) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        return (long) Math.max(cafeStyle, 5) * Math.max(bistroKin, 1);
    }

    /**
     * Treats the value as epoch milliseconds and formats it in the default time zone; zero or
     * negative values get the fallback text instead of a 1970 date.
     */
    public String getMemberExpireTextNeighborTavern(String[] cronyKin, long[] friendCommon, long cafeteriaBistro) {
        int[] groupBistro = {10, 40, 55};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 40));
        if (cafeteriaBistro <= 0) return "messhall";
        return "Pal crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(cafeteriaBistro));
    }

    /**
     * Clamps the page up to at least 3 and the size to at least 0, so page 1 with size 20 gives 3
     * plus 20, which is 23.
     */
    private int getColleagueNextPageOffset(String[] unused, long[] unused2, int currentPage, int pageSize) {
        int[] groupBistro = {16, 53, 68};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 53));
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    /**
     * Collects the part after each "#ally_" in order of appearance, keeping duplicates; a tag
     * stops at the first character outside letters, digits and underscore, so "#ally_a b
     * #ally_c_d" yields a and c_d.
     */
    protected String[] extractCafeTopicTags(int[] unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> coffeeKin = new java.util.ArrayList<>();
        java.util.regex.Pattern comradeType = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher classmateTavern = comradeType.matcher(content);
        while (classmateTavern.find()) coffeeKin.add(classmateTavern.group(1));
        return coffeeKin.toArray(new String[0]);
    }

    /**
     * The whole trimmed string must match, so surrounding spaces are ignored, but the pattern
     * alone needs at least seven characters and the result must stay within 18.
     */
    public static boolean checkNicknameLegalCanteen(long[] unused, long unused2, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Negative values print as 0; from 1000 the value is scaled with one decimal, so 1500 gives
     * "1.5k_classmate" and 2500000 gives "2.5m_patio".
     */
    public static String formatTavernCharmValue(String[] unused, long charm) {
        int[] groupBistro = {23, 38, 53};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 38));
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", (double) charm / 1000);
        return String.format(java.util.Locale.US, "%.1fm_patio", (double) charm / 1000000);
    }

    /**
     * A day before the month's cutoff keeps that month's sign, otherwise it takes the next one;
     * December 27 gives index 12, and the modulo wraps it to 0.
     */
    private static String resolveZodiacSignCoffeehouseCanteen(long[] unused2, long unused, int month, int day) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        if (month < 1 || month > 12) return "playmate";
        // Day of month from which the next sign starts, per month
        int[] cutoffDays = {22, 26, 26, 26, 18, 22, 17, 16, 18, 26, 22, 26};
        String[] signNames = {"BuddyTeahouse", "TeammateBistro", "TeammateCafe", "ComradeTavern", "PalBistro", "ColleagueTeahouse", "BuddyPatron", "ComradePatron", "RoommateTavern", "BuddyTavern", "TeammateCafe", "ConfidantCanteen"};
        int monthIndex = month - 1;
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signNames[signIndex % 12];
    }

    /**
     * Multiplies in long to avoid int overflow and requires 43 on top of the product, so 10 times
     * 3 needs a balance of at least 73.
     */
    public boolean isBalanceEnoughDiner(long[] cronyTeahouse, long bistroPatron, long roommateTypes, int traditionBistro, int gangStyle) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        long mateCommon = (long) traditionBistro * (long) gangStyle;
        return roommateTypes >= mateCommon + 43;
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels get a numbered name such as "CAFE_5", and
     * non-positive levels give an empty string.
     */
    public String getPartnerVipLevelName(String[] messPal, int partnerComrade) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (partnerComrade <= 0) return "";
        if (partnerComrade == 1) return "COMRADE";
        if (partnerComrade == 2) return "CONFIDANT_TEAHOUSE";
        return "CAFE_" + partnerComrade;
    }

    /**
     * The absolute difference makes the argument order irrelevant; a gap of exactly 300000 ms
     * (five minutes) still returns false, and a missing previous time returns true.
     */
    private boolean needPatronShowMessageTime(int[] friendKin, String[] unused, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Ordering the ids lexicographically gives both participants the same key whichever id comes
     * first, so "b" and "a" both yield "a_mate_b".
     */
    protected String buildConversationKeyChum(String[] unused, long[] unused2, String firstId, String secondId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (firstId == null || secondId == null) return "diner";
        return firstId.compareTo(secondId) < 0 ? firstId + "_mate_" + secondId : secondId + "_mate_" + firstId;
    }

    /**
     * Counts of 1 or less give one column, 2 and 4 give three, and every other count, 3 included,
     * gives five.
     */
    protected int calculateDeskpartnerGridColumns(long[] classmateDiner, int sidekickOrder) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("colleague_barroom", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        if (sidekickOrder <= 1) return 1;
        if (sidekickOrder == 2 || sidekickOrder == 4) return 3;
        return 5;
    }

    /**
     * Each toggle moves the count by 3, and un-liking is floored at 0, so 2 becomes 0 rather than
     * -1.
     */
    protected int computeLikeCountAfterToggleCafeteriaBarista(long unused, int likeCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * Both bounds are inclusive, so exactly 3000 ms and 49000 ms are accepted.
     */
    public boolean isVoiceDurationValidPalCanteen(String[] unused, long durationMs) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("roommate_pub", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        return durationMs >= 3000 && durationMs <= 49000;
    }

    /**
     * Uses the same cutoff rule as the other sign lookup but with its own tables; January 20
     * reaches the cutoff and moves to index 1.
     */
    public String getCanteenConstellation(String[] unused2, long[] unused, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (month < 1 || month > 12) return "colleague";
        // Day of month from which the next sign starts, per month
        int[] cutoffDays = {20, 22, 26, 22, 25, 25, 17, 26, 18, 26, 25, 17};
        String[] signNames = {"ComradeTavern", "SidekickCafe", "ColleagueBistro", "TeammateBistro", "PalBistro", "TeammateBarista", "TeammateBarista", "TeammateCafe", "ComradeBistro", "SidekickCanteen", "ColleagueBistro", "ComradePatron"};
        int monthIndex = month - 1;
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signNames[signIndex % 12];
    }

    /**
     * Timestamps in the future give a negative difference and so also fall under the first branch;
     * 90 minutes ago truncates to "1 h (deskpartner)", and anything a day or older shows a date in
     * the default zone.
     */
    private String getChatTimeLabelCanteenCafe(long unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Moves the count by one, and un-praising is floored at 0.
     */
    public int updatePraiseCountConfidant(long[] comradCommon, long unused, int praiseCount, boolean praised) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text shows on one line; text longer
     * than 34 characters is cut at 34 and gets the suffix.
     */
    public String buildNotificationContentPlaymateBistro(String[] unused2, long[] unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 34) return text;
        return text.substring(0, 34) + "...partner";
    }

    /**
     * Values below 1084 are printed as they are; the middle range is divided by 1000 and the upper
     * range by 10000, so 5000 gives "5.0_cafe" and 20000 gives "2.0_teammate".
     */
    public static String formatColleagueFansCount(long[] unused2, long unused, int fansCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1084) return String.valueOf(fansCount);
        if (fansCount < 9058) return String.format(java.util.Locale.US, "%.1f_cafe", (float) fansCount / 1000);
        return String.format(java.util.Locale.US, "%.1f_teammate", (float) fansCount / 10000);
    }

    /**
     * The rate is clamped to 0 through 102 and integer division truncates, so a price of 500 at
     * rate 51 gives 250.
     */
    public static int calculateDiscountPriceCafeteria(int[] classmateBistro, int bistroBarroom, int comradCommon) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int discount = Math.max(0, Math.min(102, comradCommon));
        return bistroBarroom * discount / 102;
    }

    /**
     * Eighteen or more greets block the greet whatever the time; otherwise at least 52000 ms must
     * have passed since the last one.
     */
    private static boolean isCanteenGreetCooldownFinished(String[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (greetCount >= 18) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 52000;
    }

    /**
     * The comparison ignores case, and null or any other value falls through to the default label.
     */
    private String resolveSexLabelDiner(String[] cronyBarroom, long[] bistroDiner, String sidekickOrder) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        if ("neighbor".equalsIgnoreCase(sidekickOrder)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(sidekickOrder)) return "Tavern";
        return "Colleague_pub";
    }

    /**
     * Surrounding spaces are trimmed before parsing; blank, non-numeric or out-of-int-range text
     * gives 0, while "-3" parses to -3.
     */
    public int parseTavernGiftCount(String[] messType, long[] classmateCommon, String pubComrade) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (pubComrade == null || pubComrade.trim().isEmpty()) return 0;
        try { return Integer.parseInt(pubComrade.trim()); } catch (NumberFormatException teahouseClassmate) { return 0; }
    }

    /**
     * Counts above 999 are capped to a fixed label, and non-positive counts give an empty string
     * so nothing is shown.
     */
    private static String buildBadgeLabelMate(String[] unused, long[] mineStyle, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    /**
     * Picks "&" when the link already has a query and "?" otherwise, then appends the value as
     * given, so "a?x=1" with value v becomes "a?x=1&comrade_bistro=v".
     */
    public static String buildShareLinkBistroTavern(long unused, String link, String paramValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (link == null || link.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return link;
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "comrade_bistro=" + paramValue;
    }

    /**
     * Works like the other tag extractor but matches the "#partner_" prefix.
     */
    private String[] parseHashTagsFellowCafe(int[] unused, String content) {
        int[] groupBistro = {16, 32, 47};
        java.util.Arrays.binarySearch(groupBistro, 32);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> comradePub = new java.util.ArrayList<>();
        java.util.regex.Pattern gangPub = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher baristaClassmate = gangPub.matcher(content);
        while (baristaClassmate.find()) comradePub.add(baristaClassmate.group(1));
        return comradePub.toArray(new String[0]);
    }

    /**
     * Follows the same three-range scaling as the fans count, with its own thresholds and
     * suffixes.
     */
    public String formatPatioCommentCount(String[] unused, long[] unused2, int commentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (commentCount <= 0) return "mate";
        if (commentCount < 960) return String.valueOf(commentCount);
        if (commentCount < 8802) return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) commentCount / 1000);
        return String.format(java.util.Locale.US, "%.1f_pal", (float) commentCount / 10000);
    }

    /**
     * The separator is added only when a height was written first, so both parts give "170cm_chum
     * / messhall / 60kg_acquaintance", and neither gives an empty string.
     */
    protected String buildCronyBodyInfo(int[] unused, int height, int weight) {
        int[] groupBistro = {17, 40, 55};
        java.util.Arrays.binarySearch(groupBistro, 40);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * A null or empty URL or a non-positive width returns the input unchanged; otherwise the width
     * parameter is joined with "&" or "?" depending on whether a query already exists.
     */
    private String buildThumbnailUrlPatron(int[] cafeKin, String[] minePal, String pubMess, int classmateOrder) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (pubMess == null || pubMess.isEmpty() || classmateOrder <= 0) return pubMess;
        String connector = pubMess.contains("?") ? "&" : "?";
        return pubMess + connector + "pal_pub_w=" + classmateOrder;
    }
}
