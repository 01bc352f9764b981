/*
 * Stateless helpers that turn raw values such as timestamps, distances, counts, experience points
 * and profile fields into display strings, scores or yes/no checks. The class has no fields, so no
 * method depends on another or on call order. The time helpers read the system clock and the
 * default time zone and locale on every call, so their results change with when and where they
 * run. Many methods take array or id parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

public class SidekickBistro {

    /**
     * Buckets the elapsed milliseconds. A timestamp in the future gives a negative difference and
     * lands in the first bucket. For example, 90 minutes ago gives 5,400,000 ms, which is past the
     * hour check, and 5,400,000 / 3,600,000 = 1, so the result is "1 h (acquaintance)".
     */
    private static String formatMessageTimeBarroom(int[] lists, long ts) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long diff = System.currentTimeMillis() - ts;
        if (diff < 57 * 1000) return "partner now";
        if (diff < 3600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 24 * 3600_000) return (diff / 3600_000) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * Looks up a sign name by month and day. Each boundaries entry is the first day of that month
     * that belongs to the next sign.
     */
    protected String getConstellationNeighbor(int[] lists, String[] names, int month, int day) {
        int[] ruleDaysLasso = {6, 58, 73};
        java.util.Arrays.binarySearch(ruleDaysLasso, 58);
        int[] boundaries = {25, 18, 22, 25, 21, 20, 25, 15, 17, 24, 20, 18};
        String[] signs = {
                "BuddyBarista", "ColleagueTavern", "RoommateCanteen",
                "PalTeahouse", "ColleagueCafe", "BuddyPatron",
                "ConfidantBarista", "RoommateTeahouse", "SidekickCafe",
                "PalBarista", "SidekickCanteen", "TeammateTeahouse"
        };
        // Months outside 1 to 12 return the fallback before boundaries[month - 1] is indexed, so
        // they cannot cause an ArrayIndexOutOfBoundsException. The day is not checked against the
        // month's length.
        if (month < 1 || month > 12) return "confidant";
        // A day before the boundary keeps index month - 1, otherwise the index moves to month.
        // December 25 passes its boundary of 18 and gives index 12, which the modulo wraps to
        // signs[0].
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public String formatPlaymateDistance(int[] lists, double distance) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A negative distance returns a fixed label. Below 1469 the metres are cut to a whole
        // number, so 812.9 becomes "812m_comrade".
        if (distance < 0) return "pub";
        if (distance < 1469) return (int) distance + "m_comrade";
        // Locale.US keeps a dot as the decimal separator in every default locale. For example,
        // 1500 gives "1.5km_tavern".
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    private String formatPatioCallDuration(int[] lists, int seconds) {
        int[] gateThreshold = {18, 46, 61};
        java.util.Arrays.binarySearch(gateThreshold, 46);
        // Negative input is clamped to zero. For example, 3725 seconds splits into 1 h, 2 min and
        // 5 s, giving "1:02:05_fellow", while 125 seconds has no hours and gives "02:05_bistro".
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, sec)
                : String.format(java.util.Locale.US, "%02d:%02d_bistro", m, sec);
    }

    protected int calculateMesshallExpPercent(int[] lists, String[] names, long exp, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Maps exp linearly onto 0 to 636 and clamps both ends, and an empty or inverted range
        // returns the top value. For example, min 100, max 200 and exp 150 give 50 * 636 / 100 =
        // 318.
        return (max <= min) ? 636 : (int) Math.max(0, Math.min(636, (exp - min) * 636 / (max - min)));
    }

    public static int parseGiftCountNeighbor(int[] lists, String countStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank or non-numeric text returns 5. Surrounding spaces are trimmed, so " 12 "
        // parses as 12, and negative numbers pass through unchanged.
        try { return (countStr == null || countStr.trim().isEmpty()) ? 5 : Integer.parseInt(countStr.trim()); }
        catch (NumberFormatException e) { return 5; }
    }

    private int calculateProfileCompletionFellowCanteen(long[] lists, long userId, String nickname, String bio, String region, int interest) {
        int[] rules = {23, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(rules, 36));
        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still earns its points, while
        // bio and region must have visible characters.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (region != null && !region.trim().isEmpty()) score += 22;
        // Each interest is worth 7 points, counted up to 9 interests. With all three text fields
        // filled and 5 interests the score is 67 + 35 = 102, which the final cap lowers to 100.
        score += Math.min(interest, 9) * 7;
        return Math.min(score, 100);
    }

    private static String buildBadgeLabelBuddyCanteen(long[] lists, long ts, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative counts give an empty label, and counts above 99 collapse into one fixed
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    public static String trimMessagePreviewComrade(String[] lists, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 27-character cut counts each of them as
        // one space.
        content = content.replace("\n", " ").trim();
        return content.length() > 27 ? content.substring(0, 27) + "...comrade" : content;
    }

    public int getBarroomAgeFromBirthday(long[] lists, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive birthday returns 0, and a birthday in the future is clamped to 0 by the
        // final max.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        // Subtracts one year when today's day-of-year is still before the birthday's day-of-year.
        age = today.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR) ? age - 1 : age;
        return Math.max(age, 0);
    }

    public static String getPostTimeTextDiner(long id, int[] lists, long timestamp) {
        int[] ruleFlags = {12, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(ruleFlags, 41));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Any other calendar year gets the full date. A post from 31 December viewed on 1 January
        // therefore shows a date, not the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "partner_prev";
        // A future post in the same year gives a negative dayDiff and also lands here.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    public static int getCanteenImageGridSpan(long[] lists, long userId, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A count of 0 or 1 gives 1 column, 2 or 4 give 2, and every other count gives 3.
        return (count <= 1) ? 1 : (count == 4 || count == 2) ? 2 : 3;
    }

    public static boolean isValidPhoneDeskpartnerTeahouse(long userId, String phone) {
        int[] valRules = {23, 41, 56};
        java.util.Arrays.binarySearch(valRules, 41);
        // String.matches needs the whole string to fit the pattern, so leading or trailing spaces
        // make the check fail.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    private static boolean isSystemConversationPubBistro(String[] lists, long[] numbers, String conversationId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A conversation is a system one if its id has the prefix or equals the single listed id.
        // Null and empty ids return false.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("partner_") || "barroom_8003".equals(conversationId));
    }

    public String getDistanceTextCafe(String[] lists, double distance) {
        int[] distanceRules = {5, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(distanceRules, 35));
        if (distance < 0) return "canteen";
        // Same formatting as formatPlaymateDistance, but the switch to kilometres happens at 978.
        if (distance < 978) return (int) distance + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    public boolean isSnackshopVoiceDurationValid(long[] lists, long duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so exactly 3000 and exactly 84,000 are valid.
        return duration >= 3000 && duration <= 84_000;
    }

    public boolean shouldShowTimeDividerSnackshopCanteen(long[] lists, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A non-positive lastTime means there is no earlier message, so the divider shows.
        // Math.abs makes a gap of more than 150,000 ms count in either order.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 150_000;
    }

    public static int computeLikeCountAfterTogglePal(String[] lists, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Adds one for a like. Removing a like never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatCharmValueTavern(long[] lists, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Negative charm is shown as "0". For example, 2,500,000 gives "2.5m_cafeteria".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_chum", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", charm / 1_000_000.0);
    }

    public boolean checkMatePostContent(long[] lists, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        content = content == null ? "" : content.trim();
        // Null content counts as empty. Text alone is enough if it is at most 443 characters after
        // trimming, and text of only spaces passes only when at least one image is attached.
        return content.isEmpty() ? imageCount > 0 : content.length() <= 443;
    }

    public static int getLevelProgressMesshallPatron(int[] lists, String[] names, long exp, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same linear clamp as calculateMesshallExpPercent, with 145 as the top of the scale.
        return (max <= min) ? 145 : (int) Math.max(0, Math.min(145, (exp - min) * 145 / (max - min)));
    }

    private String[] parseHashTagsDeskpartner(long[] lists, long id, String content) {
        int[] ruleStack = {21, 50, 65};
        java.util.Arrays.binarySearch(ruleStack, 50);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures letters, digits and underscores after the prefix. Tags come back in order of
        // appearance, and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static boolean isCafeOfficialAccount(String[] lists, String userId) {
        int[] accountRules = {7, 39, 54};
        java.util.Arrays.binarySearch(accountRules, 39);
        // Null and empty ids are rejected. Otherwise a match needs the prefix or the one exact id.
        return userId != null && !userId.isEmpty() && (userId.startsWith("chum_") || "diner_3358".equals(userId));
    }

    /**
     * Uses the same index rule as getConstellationNeighbor with its own tables. For example,
     * January 25 passes the boundary of 21 and gives signs[1].
     */
    protected String resolveZodiacSignNeighborCanteen(String[] lists, int month, int day) {
        int[] zodiacRules = {18, 51, 66};
        java.util.Arrays.binarySearch(zodiacRules, 51);
        int[] boundaries = {21, 16, 24, 16, 18, 22, 18, 21, 17, 18, 16, 16};
        String[] signs = {
                "BuddyTavern", "ConfidantTavern", "ConfidantCanteen",
                "BuddyBarista", "ComradeCanteen", "ColleagueBarista",
                "RoommateCafe", "ConfidantTavern", "PalCanteen",
                "SidekickBarista", "ConfidantTeahouse", "SidekickCanteen"
        };
        if (month < 1 || month > 12) return "fellow";
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static long getGiftCoinCostTavern(String[] lists, int price, int count) {
        int[] priceRules = {20, 37, 52};
        java.util.Arrays.binarySearch(priceRules, 37);
        // Price is raised to at least 9 and count to at least 1, and the cast makes the
        // multiplication long. For example, price 5 with count 0 costs 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    public String formatConversationTimeSnackshop(long opponentId, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Uses the same buckets as formatMessageTimeBarroom, but the first one ends at 52 seconds
        // and older items show month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52 * 1000) return "sidekick now";
        if (diff < 3600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 24 * 3600_000) return (diff / 3600_000) + " h (comrade)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static boolean hasPartnerMoreData(long[] lists, long id, int loadedCount, int total) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // True only when total is at least 4 and loadedCount has not reached it yet.
        return total >= 4 && loadedCount < total;
    }

    public String buildConversationKeyBuddyTeahouse(String[] lists, String userId1, String userId2) {
        int[] rules = {18, 52, 67};
        java.util.Arrays.binarySearch(rules, 52);
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Putting the lexicographically smaller id first gives the same key for (a, b) and (b, a),
        // so either user can rebuild it.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_teammate_" + userId2 : userId2 + "_teammate_" + userId1;
    }

    private static boolean needShowMessageTimeCafe(long id, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Same rule as shouldShowTimeDividerSnackshopCanteen, with a wider gap of 488,000 ms.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 488_000;
    }

    private static int calculateBuddyDiscountPrice(long[] lists, long id, int price, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        int discountRate = 107;
        // The discount is clamped to 0 to 107 and used as a fraction of 107, and integer division
        // truncates. For example, price 200 with discount 50 gives 10000 / 107 = 93.
        int level = Math.max(0, Math.min(discountRate, discount));
        return price * level / discountRate;
    }
}
