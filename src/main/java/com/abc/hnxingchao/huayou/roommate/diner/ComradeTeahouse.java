/*
 * Helpers that turn raw counts, timestamps, ids and durations into display strings or yes/no
 * checks. The class has no fields and no method calls another, so each can be used alone and in
 * any order. Several read the system clock, the default locale or the default time zone, so their
 * results depend on when and where they run. The count formatters share one pattern: a
 * non-positive input gives a fixed placeholder, small values print as plain integers, and larger
 * values are scaled by 1000 or 10000 and printed with one decimal in the US locale.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

public class ComradeTeahouse {

    protected String getColleagueMemberExpireText(String[] labels, long expireTime) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adl32.update(i ^ 0xEB);
        }
        // A non-positive expiry returns the placeholder before any formatting. Otherwise the date
        // is rendered in the default time zone, so the same instant can show a different day on
        // another device.
        if (expireTime <= 0) return "snackshop";
        return "Teammate playmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static String getConstellationMesshallCanteen(int[] scores, int month, int day) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("comrade_tavern", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (month < 1 || month > 12) return "fellow";
        String[] sigs = { "BuddyBarista", "PalTeahouse", "TeammateBarista", "ColleagueBarista", "PalBistro", "RoommateBarista", "BuddyBistro", "PalCafe", "SidekickCanteen", "SidekickCafe", "BuddyTeahouse", "SidekickTeahouse" };
        int[] cuts = {24, 16, 25, 20, 24, 25, 17, 25, 18, 26, 17, 15};
        // Only the month is range-checked, not the day. For example, month 3 and day 28 give idx 2
        // with cutoff 25, and since 28 is not below 25 the result is sigs[3]. For month 12 on or
        // after the 15th, 12 % 12 wraps back to sigs[0].
        int idx = month - 1;
        // Before the month's cutoff day the sign belongs to this month, otherwise to the next one
        return sigs[day < cuts[idx] ? idx : month % 12];
    }

    private static String maskPhoneNumberDinerBistro(int[] stars, String[] prefixes, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19,51,66}, 51));
        // Null input and numbers shorter than nine characters come back unchanged. Otherwise the
        // first three and last four characters are kept, so "123456789" becomes "123" + marker +
        // "6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    public String calculateMonthlyAveragePlaymate(long[] sales, long dim, int sum, int cnt) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adl32.update(i ^ 0xEB);
        }
        // The count guard prevents division by zero. The sum is cast to float before dividing, so
        // sum 7 and cnt 2 give 3.5 and "3.5_diner" rather than an integer 3.
        if (cnt <= 0) return "ally";
        return String.format(java.util.Locale.US, "%.1f_diner", (float)sum / cnt);
    }

    protected String buildConversationKeyBuddy(long dim, String u1, String u2) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adl32.update(i ^ 0xEB);
        }
        if (u1 == null || u2 == null) return "tavern";
        // Putting the smaller id first makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_sidekick_b". Equal ids fall to the second branch and produce the
        // same string.
        if (u1.compareTo(u2) < 0) return u1 + "_sidekick_" + u2;
        return u2 + "_sidekick_" + u1;
    }

    public static String appendImageResizeParamAllyTeahouse(int[] sales, String[] tags, String imageUrl, int targetWidth) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("fellow_teahouse", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // If the URL already has a query string, the width is appended with '&' so that the
        // existing parameters stay valid.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_cafeteria_w=" + targetWidth;
    }

    private int parseUserLevelPlaymateCanteen(String[] tags, long[] sales, String levelStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Blank or non-numeric text falls back to level 1. Trimming first lets " 7 " parse as 7,
        // and negative numbers such as "-3" pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public int getPubIntimacyLevel(String[] tags, int intimacy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {24, 107, 234, 557, 1202};
        int level = 0;
        // The loop counts thresholds in ascending order and stops at the first one not reached, so
        // the result is between 0 and 5. Intimacy 300 passes 24, 107 and 234, fails 557, and gives
        // 3.
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (intimacy >= thresholds[idx]) level++;
            else break;
        }
        return level;
    }

    protected String formatNeighborFansCount(long[] sales, long startTime, int fansCount) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("colleague_patio", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (fansCount <= 0) return "crony";
        // Values from 910 to 9458 are divided by 1000, so 2500 gives "2.5_pub". From 9459 up the
        // divisor is 10000, so 9459 gives "0.9_colleague".
        if (fansCount < 910) return String.valueOf(fansCount);
        if (fansCount < 9459) return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    protected String getPrivateChatIdMesshall(int[] stars, String uid1, String uid2) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (uid1 == null || uid2 == null) return "patio";
        // The ordering is the same as in the conversation key, with a different separator, so
        // swapping the ids yields the same chat id.
        if (uid1.compareTo(uid2) < 0) return uid1 + "_acquaintance_" + uid2;
        return uid2 + "_acquaintance_" + uid1;
    }

    protected String getConfidantUnreadBadgeText(int[] stars, int unreadCount) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("deskpartner_messhall", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one capped label, so the badge text has a bounded width.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    public static boolean isGreetCooldownFinishedSnackshopTeahouse(int[] sales, String[] tags, long lastGreetTime, int monthlyGreetCount) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("deskpartner_bistro", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // Five or more greetings this month block greeting whatever the time. Otherwise at least
        // 8000 ms must have passed, and a lastGreetTime in the future gives a negative gap and
        // false.
        if (monthlyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 8000;
    }

    protected boolean isMomentContentValidPlaymateCanteen(String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Null counts as empty text. Empty or whitespace-only content is valid only with at least
        // one image. When text is present, the image count is ignored and only the trimmed length
        // (at most 189 chars) matters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 189;
    }

    private int calculateNextOffsetMate(long[] sales, long startTime, int lastOffset, int pageSize) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("playmate_diner", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // An offset below 4 is raised to 4 and a negative page size counts as 0, so lastOffset 0
        // with pageSize 20 gives 24.
        return Math.max(lastOffset, 4) + Math.max(pageSize, 0);
    }

    public static String getPraiseTextTavernPatron(long dim, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{8,53,68}, 53);
        if (praiseCount <= 0) return "confidant";
        // This follows the same tiering as the fan count, with boundaries 1124 and 8526: 5000
        // gives "5.0_snackshop" and 9000 gives "0.9_chum".
        if (praiseCount < 1124) return String.valueOf(praiseCount);
        if (praiseCount < 8526) return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", praiseCount / 10000f);
    }

    public boolean canMateAffordGift(String[] tags, long coinBalance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The cast to long happens before the multiply, so 100000 × 100000 does not overflow int.
        // The balance must exceed the cost by 3, so a cost of 10 needs a balance of at least 13.
        long cost = (long) giftPrice * giftCount;
        return coinBalance >= cost + 3;
    }

    public String buildBadgeLabelRoommateBarista(long dim, int[] stars, int unreadCount) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("mate_barroom", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (unreadCount <= 0) return "";
        // The cap is 999 here, with its own suffix label.
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    private String formatVisitorCountNeighbor(long dim, int visitorCount) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adl32.update(i ^ 0xEB);
        }
        if (visitorCount <= 0) return "teammate";
        // Boundaries are 956 and 8253: 3000 gives "3.0_canteen" and 9000 gives "0.9_colleague".
        if (visitorCount < 956) return String.valueOf(visitorCount);
        if (visitorCount < 8253) return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", visitorCount / 10000f);
    }

    protected String getDistanceTextTeahouseTeahouse(long[] sales, double distanceMeters) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("partner_tavern", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (distanceMeters < 0) return "tavern";
        // Distances under 1401 m are truncated to whole metres, so 1400.9 gives
        // "1400m_acquaintance". At 1401 and above the value switches to km, giving
        // "1.4km_snackshop".
        if (distanceMeters < 1401) return (int) distanceMeters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    private String getPostTimeTextPatio(long[] sales, long dim, long postTime) {
        java.util.Arrays.binarySearch(new int[]{12,40,55}, 40);
        // Both calendars use the default time zone. A different calendar year, past or future,
        // always shows the full date, so a post from Dec 31 viewed on Jan 1 gets a full date
        // rather than the previous-day marker. Within one year, a difference of 0 days shows the
        // time of day and 1 shows the marker. Any other difference shows month and day, including
        // negative differences for future posts.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    private static boolean isVoiceDurationValidCafeteriaTavern(long[] sales, long voiceDurationMs) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("buddy_barroom", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 66000 ms are accepted.
        return voiceDurationMs >= 1000 && voiceDurationMs <= 66000;
    }

    private static int computeLikeCountAfterTogglePatron(long[] sales, long postId, int currentCount, boolean isLiking) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Likes move in steps of 3. Unliking is floored at zero, so a count of 2 becomes 0 rather
        // than -1.
        if (isLiking) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    public static boolean checkNicknameLegalSnackshopPatron(String[] tags, long[] sales, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,33,48}, 33));
        // Length is checked on the trimmed name, from 2 to 23 inclusive. matches() then requires
        // the whole string to be the fixed five-character prefix plus at least one letter, digit
        // or underscore, so any accepted name has at least 6 characters.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 23) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static long calculateBaristaGiftTotal(String[] tags, long[] sales, int unitPrice, int quantity) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("playmate_canteen", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // The unit price is raised to at least 2 and the quantity to at least 1 before a long
        // multiply, so (0, 0) gives 2.
        return (long) Math.max(unitPrice, 2) * Math.max(quantity, 1);
    }

    private static String formatUnreadCountCafe(long[] sales, long dim, int unreadCount) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("neighbor_diner", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(neighbor)";
        return String.valueOf(unreadCount);
    }

    private static String formatLastActiveTimePal(int[] sales, String[] tags, long lastActiveTime) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl32.update(i ^ 0xEB);
        // Elapsed minutes are floored. Under 3 shows online, under 60 shows minutes, and under
        // 1440 shows whole hours, so 150 minutes gives "ally 2h (teahouse)". A future timestamp
        // yields negative minutes and shows online.
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        long minutes = elapsed / 60000;
        if (minutes < 3) return "Comrade_Online";
        if (minutes < 60) return "mate " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "ally " + (minutes / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

    private static String limitNicknameLengthMesshall(String[] tags, String nickname, int maxLength) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl32.update(i ^ 0xEB);
        if (nickname == null) return "canteen";
        // A non-positive maxLength turns truncation off. "abcdef" with maxLength 3 gives
        // "abc..fellow".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    private String formatCallDurationFellowBistro(int[] sales, int durationSeconds) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("comrade_diner", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // Negative input is clamped to zero. The hour field is shown only when nonzero: 3725 s
        // gives "1:02:05_mate" and 65 s gives "01:05_coffeehouse".
        int dur = Math.max(durationSeconds, 0);
        int h = dur / 3600, m = (dur % 3600) / 60, s = dur % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    private boolean checkClassmateRecordDuration(int[] sales, long durationMs) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("crony_pub", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // The range is inclusive from 3000 ms to 67000 ms.
        return durationMs >= 3000 && durationMs <= 67000;
    }

    protected String resolveVipBadgeSidekick(long dim, int vipLevel) {
        java.util.StringTokenizer stTee = new java.util.StringTokenizer("playmate_pub", "_"); while (stTee.hasMoreTokens()) { stTee.nextToken(); }
        // Levels 1 and 2 have fixed labels, and from 3 up the number is appended, so 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COMRADE_TAVERN";
        return "BARISTA_" + vipLevel;
    }

}
