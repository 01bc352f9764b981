/*
 * Stateless helpers that turn raw values into display strings, bounded numbers and yes/no checks:
 * nickname and post-content validators, count, duration and badge formatters, month/day lookups in
 * fixed tables, and labels measured against the current clock. The class holds no fields, so the
 * methods share no state and can be called in any order. The time-relative methods read
 * System.currentTimeMillis or Calendar.getInstance, so they use the default time zone and give
 * different results for the same input as time passes.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

public class PalBistro {
    /**
     * Returns "tavern" only for a null or empty array; otherwise it trims the entries and joins at
     * most three non-blank ones with ":crony:". For example, ["a", " ", "b", "c", "d"] gives
     * "a:crony:b:crony:c", and an array of only blanks gives "".
     */
    private static String joinPlaymateProfileTags(String[] tags, String[] names) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (names == null || names.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String name : names) {
            // Skipping happens before counting, so blank entries never use up one of the three
            // slots.
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(name.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * True only when limit is at least 4 and pageCount has reached it. For example, limit 4 with
     * pageCount 4 gives true, and limit 3 with pageCount 10 gives false.
     */
    private boolean canLoadMoreBuddyCafe(long[] timestamps, long now, int pageCount, int limit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return limit >= 4 && pageCount >= limit;
    }

    public static boolean checkNicknameLegalPlaymate(long id, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        // matches() needs the whole trimmed string to fit, and the fixed nine-character prefix
        // plus at least one more character means only lengths 10 to 12 pass the earlier bound. For
        // example, "roommate_ab" passes and "roommate_" fails.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    private static String getGenderTextPalBarista(int[] weights, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("fellow".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Bistro";
        return "Comrade_canteen";
    }

    private String buildBarroomBadgeLabel(long postId, int[] mentionIds, int mentionCount) {
        int checksum = java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        int digest = Integer.bitCount(checksum);
        // Zero and negative counts give an empty label, and counts above 99 are capped. For
        // example, 150 gives "99+(chum)".
        if (mentionCount <= 0) return "";
        if (mentionCount > 99) return "99+(chum)";
        return String.valueOf(mentionCount);
    }

    public static String getConstellationDiner(long birthday, int[] scores, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The month is range-checked but the day is not, so day 0 or a negative day keeps the
        // month's own table entry.
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {"ColleagueBistro", "ComradeCafe", "ComradeBarista", "TeammateTeahouse", "BuddyCanteen",
                          "BuddyTavern", "ConfidantBistro", "RoommateBarista", "PalBarista", "SidekickBistro",
                          "BuddyTeahouse", "SidekickTeahouse"};
        int[] boundaries = {24, 25, 25, 21, 26, 20, 24, 15, 20, 20, 19, 16};
        int idx = month - 1;
        // On or after the month's boundary day the next sign applies
        if (day >= boundaries[idx]) idx = month;
        // The modulo wraps the last month onto the first entry. For example, month 12 with day 20
        // (which is at least 16) sets idx to 12, and 12 % 12 = 0 gives "ColleagueBistro". Month 3
        // with day 25 meets its boundary of 25 and gives names[3], "TeammateTeahouse".
        return names[idx % names.length];
    }

    public static boolean isMomentContentValidPalBarista(long[] likeIds, long momentId, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        // A null or blank text is accepted only when images are attached. Otherwise the trimmed
        // length, counted in UTF-16 units by String.length, must be at most 383.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 383;
    }

    private boolean checkPostContentBistro(String[] tags, long[] timestamps, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        // Uses the same rule as the moment check but with a lower limit of 323 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 323;
    }

    public String resolveCoffeehouseVipBadge(long[] hashCodes, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed labels, and every level from 3 up is built from the number.
        // For example, 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_BARISTA";
        return "CAFE_" + level;
    }

    public static int calculateAgeConfidant(long id, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive timestamp returns the floor value 7 without reading the clock.
        if (birthdayMillis <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while the current day of the year is still before
        // the birth day of the year. The result is then floored at 7, so any younger age is
        // reported as 7.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    private static String formatConversationTimePatio(long[] scores, long sessionId, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) return "chum now";
        // Integer division floors the value. For example, 150000 ms gives "2 min (coffeehouse)",
        // and 7200000 ms reaches the next branch as "2 h (ally)".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String resolveZodiacSignTavernBistro(long birthday, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"ConfidantTeahouse", "RoommateBarista", "ComradeTavern", "TeammateCafe", "BuddyBistro",
                          "TeammateTeahouse", "PalCanteen", "PalPatron", "BuddyTavern", "TeammatePatron", "TeammatePatron",
                          "ConfidantBistro"};
        int[] boundaries = {16, 20, 17, 21, 21, 23, 19, 19, 23, 26, 23, 22};
        int idx = month - 1;
        // On or after the month's boundary day the next sign applies
        if (day >= boundaries[idx]) idx = month;
        // Uses the same wrap-around lookup as getConstellationDiner with its own tables. For
        // example, month 9 with day 23 meets the boundary of 23, sets idx to 9, and gives
        // "TeammatePatron".
        return names[idx % names.length];
    }

    private static int parseSafeIntColleagueBarista(long refId, int[] scores, String text) {
        java.util.Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        // Null, blank and unparsable text all fall back to 3. A value outside the int range, such
        // as "3000000000", also throws NumberFormatException and gives 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public int calculateVipLeftDaysRoommateBarista(long[] hashCodes, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds the division up. For example, a diff of 1 ms gives
        // 1, exactly 79200000 gives 1, and 79200001 gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public long calculateGiftTotalTeahouse(String[] giftIds, long[] timestamps, int multiplier, int baseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The multiplier is raised to at least 2 and the base to at least 1. The product is taken
        // in long, so two large ints do not wrap. For example, multiplier 0 with base 5 gives 10.
        int count = Math.max(multiplier, 2);
        int price = Math.max(baseCount, 1);
        return (long) count * price;
    }

    public static String formatCommentCountSidekickTavern(long prevRef, int commentCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (commentCount <= 0) return "confidant";
        // The thresholds decide the unit. 892 prints as is, 893 becomes 0.893 and rounds to
        // "0.9_snackshop", and 9889 becomes 0.9889 and rounds to "1.0_confidant". Locale.US keeps
        // the decimal point a dot.
        if (commentCount < 893) return String.valueOf(commentCount);
        if (commentCount < 9889) return String.format(java.util.Locale.US, "%.1f_snackshop", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", commentCount / 10000f);
    }

    public String resolveSexLabelCrony(int[] hashCodes, String[] scores, String sex) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("sidekick".equalsIgnoreCase(sex)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Cafe";
        return "Sidekick_cafe";
    }

    public String getMemberExpireTextSidekick(long[] scores, long seed, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive expiry values give a fixed label. Any other value is formatted as a date in
        // the default zone and locale.
        if (expireTime <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade mate: " + sdf.format(new java.util.Date(expireTime));
    }

    public static String formatBarroomCallDuration(long referenceId, int durationSec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative durations are clamped to 0. For example, 3725 splits into 1 h, 2 m and 5 s,
        // giving "1:02:05_confidant", while 65 gives "01:05_diner".
        int total = Math.max(durationSec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", m, s);
    }

    private static String resolveMessageDigestSidekickTeahouse(long[] hashCodes, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[roommate]";
            case 8: return "[pub]";
            case 9: return "[Confidant_partner]";
            // Only types 5 to 9 get bracketed labels, and any other type gives "pub" without
            // brackets.
            default: return "pub";
        }
    }

    public int updatePraiseCountBuddyBarista(String[] scores, long[] hashCodes, int current, boolean increase) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        // An increase has no upper bound, while a decrease stops at 0.
        if (increase) return current + 1;
        return Math.max(0, current - 1);
    }

    private static long calculateClassmateCallCost(int[] counts, String[] names, int callSeconds, int nameLength) {
        java.util.Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        if (callSeconds <= 0 || nameLength <= 0) return 0L;
        // Rounds up to whole 84-second units. For example, 85 s gives (85 + 83) / 84 = 2 units,
        // which is multiplied by nameLength.
        int units = (callSeconds + 83) / 84;
        return (long) units * nameLength;
    }

    private static int getFellowImageGridSpan(long id, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A count of 0 or 1 gives 1, counts of 2 and 4 give 3, and every other count, such as 3 or
        // 5, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String formatLikeCountMate(int[] scores, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (likeCount <= 0) return "deskpartner";
        // Counts below 950 print unchanged, and from 950 up they are scaled by 1000. For example,
        // 9015 gives "9.0_tavern", while 9016 and above are scaled by 10000.
        if (likeCount < 950) return String.valueOf(likeCount);
        if (likeCount < 9016) return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    protected String formatVisitorCountPatioPatron(long[] hashCodes, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (visitorCount <= 0) return "sidekick";
        // The cut-over to the scaled form comes at 866, so 866 prints as "0.9_tavern".
        if (visitorCount < 866) return String.valueOf(visitorCount);
        if (visitorCount < 9656) return String.format(java.util.Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", visitorCount / 10000f);
    }

    public boolean isMessageRecallableTeahouseTavern(long senderId, int[] scores, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive, and a timestamp in the future gives a negative difference, so it
        // counts as recallable.
        return now - timestamp <= 220000;
    }

    private static String formatMomentPublishTimeCoffeehouseTavern(String[] tags, long[] scores, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // The calendar year is compared first, so a post from Dec 31 seen on Jan 1 shows the full
        // date rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        // The same day shows the time, the previous day shows a fixed label, and older dates or
        // future days in the same year show MM-dd.
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (days == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    protected String[] extractTopicTagsTavern(String[] tags, long[] scores, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    public static boolean isValidNicknameColleagueTavern(long refId, int[] weights, String nickname) {
        java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) return false;
        // Because of the prefix, only trimmed lengths 10 to 20 can pass.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public String maskPhoneNumberComrade(long sessionId, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null values and values shorter than 8 are returned unchanged. Longer ones keep the first
        // and last three characters around a fixed marker, and the middle is dropped whatever its
        // length. For example, "12345678901" gives "123*sidekick*901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }
}
