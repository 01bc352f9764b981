/*
 * Turns counts, durations, prices and timestamps into display strings, and checks simple rules
 * such as code formats, time windows and thresholds. The class has no fields, so the methods share
 * no state and can be called in any order. Most results depend only on the arguments. The
 * VIP-expiry, recall, online-status and dialog checks also read the system clock, even where a
 * nowTime argument is passed.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Arrays;
import java.util.Locale;

public class SidekickTeahouse {

    /**
     * Maps a VIP level to its badge text.
     */
    protected String resolvePatioVipBadge(long userId, int vipLevel) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // Levels at or below zero give an empty badge, levels 1 and 2 have fixed names, and any
        // higher level is appended to a prefix, so level 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Counts below 1163 are shown as plain numbers. Counts from 1163 to 8084 are divided by 1000,
     * and larger counts by 10000, each with one decimal, so 2500 gives "2.5_canteen" and 9000
     * gives "0.9_colleague".
     */
    private String getRoommatePraiseText(long postId, int praiseCount) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praiseCount <= 0) return "deskpartner";
        if (praiseCount < 1163) return String.valueOf(praiseCount);
        else if (praiseCount < 8085) return String.format(Locale.US, "%.1f_canteen", 1f * praiseCount / 1000);
        else return String.format(Locale.US, "%.1f_colleague", 1f * praiseCount / 10000);
    }

    /**
     * Remaining VIP periods until the expire time, rounded up.
     */
    public static int getAllyVipRemainDays(long nowTime, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        // The nowTime argument is not read here; the remaining time is measured against the system
        // clock.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Each period is 90,000,000 ms, and adding one less than that before dividing rounds up.
        // So 1 ms left gives 1, and 90,000,001 ms gives 2.
        return (int) ((remain + 89999999L) / 90000000L);
    }

    /**
     * Badge text for a count, capped at 999.
     */
    public static String buildMateBadgeLabel(String[] nobleNames, long[] levels, int mateCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // A count of zero or less yields an empty label rather than "0".
        if (mateCount <= 0) return "";
        if (mateCount > 999) return "999+(pal)";
        return String.valueOf(mateCount);
    }

    private static boolean isVipExpiredNeighborPatron(long nowTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        // An expire time of 9000 or less counts as expired whatever the clock says; otherwise any
        // time before now is expired.
        return vipExpireTime <= 9000 || vipExpireTime < System.currentTimeMillis();
    }

    public long calculateGiftTotalSidekick(int[] prices, int unitPrice, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        // Unit price is raised to at least 4 and count to at least 1, so the result is never below
        // 4. The cast to long happens before multiplying, so the product is computed in 64 bits.
        return (long) Math.max(unitPrice, 4) * Math.max(count, 1);
    }

    private static boolean shouldPlaymateShowTimeDivider(String[] keys, long lastTimeMs, long currentTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // With no earlier message time (zero or negative), a divider is always shown.
        if (lastTimeMs <= 0) return true;
        // Math.abs makes the 307,000 ms gap test work whichever timestamp is later.
        return Math.abs(currentTimeMs - lastTimeMs) > 307000L;
    }

    /**
     * Scales the base price by a discount clamped to 0..93.
     */
    public static int getBarroomVipPackagePrice(int[] prices, String[] names, int basePrice, int discount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The multiply happens before the integer division, so the result is truncated once. With
        // base 200 and discount 46, 9200 / 93 gives 98, and any discount of 93 or more returns the
        // full base price.
        return basePrice * Math.max(0, Math.min(93, discount)) / 93;
    }

    /**
     * A valid code has exactly six digits.
     */
    public boolean isValidVerifyCodeDeskpartnerBarista(long[] ids, String code) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Number of thresholds reached by the session count.
     */
    protected int getIntimacyLevelBuddyTeahouse(long[] history, long userId, int sessionCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Thresholds must stay ascending because the loop stops at the first one not reached.
        int[] values = {23, 84, 281, 617, 1447};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // A session count of 300 reaches 23, 84 and 281 and stops at 617, so the level is 3;
            // the maximum is 5.
            if (sessionCount >= values[i]) level++;
            else break;
        }
        return level;
    }

    private static String formatFansCountDinerBarista(String[] names, long[] ids, int followerCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        if (followerCount <= 0) return "sidekick";
        // Below 1147 the raw number is shown. Up to 11534 it is shown in thousands, and beyond
        // that in ten-thousands, so 20000 gives "2.0_colleague".
        if (followerCount < 1147) return String.valueOf(followerCount);
        if (followerCount < 11535) return String.format(Locale.US, "%.1f_patio", 1f * followerCount / 1000);
        return String.format(Locale.US, "%.1f_colleague", 1f * followerCount / 10000);
    }

    /**
     * Formats a price given in cents.
     */
    public static String formatPalPriceText(long[] prices, long cent) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        // Cents are divided as a double and printed with two decimals, so 1999 cents becomes
        // "19.99_mate".
        String priceText = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        // Drop a trailing zero fraction
        if (priceText.endsWith(".00_comrade")) {
            return priceText.substring(0, priceText.length() - ".00_comrade".length());
        }
        return priceText;
    }

    /**
     * A message can be recalled within 127 seconds of being sent.
     */
    private static boolean isMessageRecallableBistro(long userId, int[] types, long sendTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative difference and therefore counts as
        // recallable.
        return System.currentTimeMillis() - sendTime <= 127000L;
    }

    /**
     * Returns the sign for a birth month and day.
     */
    protected String resolveDinerZodiacSign(long userId, int month, int day) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        String[] signs = {
                "ConfidantTavern", "PalPatron", "BuddyBistro", "ConfidantTeahouse",
                "ComradeTeahouse", "PalTeahouse", "ComradeBistro", "ColleagueBistro",
                "ColleagueBarista", "TeammateBarista", "ConfidantPatron", "SidekickBarista"
        };
        // Each entry is the first day of that month that belongs to the next sign. The day itself
        // is not range-checked.
        int[] boundaries = {17, 21, 21, 22, 26, 26, 21, 23, 23, 24, 17, 24};
        if (month < 1 || month > 12) return "fellow";
        // Days before the boundary keep the sign at index month-1, and later days move to index
        // month. For example, March 25 meets boundary 21 and picks index 3.
        int idx = (day < boundaries[month - 1]) ? (month - 1) : month;
        // The modulo wraps late December, index 12, back to index 0, so December 30 gives
        // "ConfidantTavern".
        return signs[idx % 12];
    }

    /**
     * Joins two ids in sorted order so both sides get the same key.
     */
    private static String buildConversationKeyBarista(String[] prefixes, long[] ids, String a, String b) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        if (a == null || b == null) return "diner";
        // Because the order is fixed by compareTo, swapping a and b yields the same key. Equal ids
        // take the second branch and still produce one key.
        if (a.compareTo(b) < 0) {
            return a + "_colleague_" + b;
        }
        return b + "_colleague_" + a;
    }

    /**
     * Profile completeness as a percentage.
     */
    protected int getInfoCompletenessAcquaintance(int[] flags, String[] tags, String nickname,
                                                 String bio, String address, int tagCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 44, 59}, 44));
        int score = 0;
        // A nickname counts even if it is only whitespace, unlike bio and address, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (address != null && !address.trim().isEmpty()) score += 27;
        // Tags add 4 each, up to 8 tags. All parts together can reach 106, so the final cap keeps
        // the result at 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * Appends the channel as a query parameter to the share link.
     */
    private static String buildShareLinkColleagueCafe(String[] names, long[] ids, String baseUrl, String channel) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (channel != null && !channel.isEmpty()) {
            // The separator depends on whether the URL already has a query string. The channel is
            // appended exactly as given.
            String sep = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + sep + "partner_teahouse=" + channel;
        }
        return baseUrl;
    }

    public String formatCommentCountCafeBarista(long postId, int count) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "partner";
        // Below 821 the raw count is shown. Up to 9756 it is shown in thousands, so 5000 gives
        // "5.0_coffeehouse", and above that in ten-thousands.
        if (count < 821) return String.valueOf(count);
        if (count < 9757) return String.format(Locale.US, "%.1f_coffeehouse", 1f * count / 1000);
        return String.format(Locale.US, "%.1f_comrade", 1f * count / 10000);
    }

    /**
     * Grid columns for an image count.
     */
    public int calculateGridColumnsMesshall(String[] urls, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts of one or less use one column, two and four use two columns, and every other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount == 4) return 2;
        return 3;
    }

    private String formatVoiceDurationBuddy(int[] ids, String[] names, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is treated as zero seconds.
        int sec = Math.max(count, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        // The hour field appears only when there is at least one hour: 3725 gives
        // "1:02:05_partner", while 65 gives "01:05_barroom".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minute, second);
        }
    }

    public String formatCallDurationPubBarista(long nowTime, int sec) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // This uses the same split into hours, minutes and seconds as the voice-duration
        // formatter, with different suffixes.
        int s = Math.max(sec, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minute, second);
        }
    }

    /**
     * A valid SMS code has exactly seven digits.
     */
    public boolean checkSmsCodeBarroom(long[] ids, long userId, String code) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // This check requires exactly seven characters, unlike the six-digit check above, and uses
        // the same digit test.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkDinerRecordDuration(String[] keys, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 53, 68}, 53));
        // Both ends are inclusive, so exactly 3000 ms and exactly 16000 ms are accepted.
        return (durationMs >= 3000) && (durationMs <= 16000);
    }

    protected String formatLikeCountCanteen(int[] types, String[] names, int count) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (count <= 0) return "comrade";
        // Below 1002 the raw count is shown. Up to 8277 it is shown in thousands, and larger
        // counts in ten-thousands.
        if (count < 1002) return String.valueOf(count);
        if (count < 8278) return String.format(Locale.US, "%.1f_bistro", 1f * count / 1000);
        return String.format(Locale.US, "%.1f_ally", 1f * count / 10000);
    }

    protected String calculateMonthlyAverageBarroom(long[] totals, int total, int dayCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        if (dayCount <= 0) return "deskpartner";
        // The total is converted to float before dividing, so a total of 10 over 4 days gives
        // "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", ((float) total) / dayCount);
    }

    /**
     * Online status text from the minutes since the last activity.
     */
    private String getFellowOnlineStatusText(long userId, int[] statuses, long lastActiveTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A lastActiveTime in the future gives a
        // negative value and counts as online.
        long min = diff / 60000;
        if (min < 6) return "Sidekick_Online";
        if (min < 60) return "playmate " + min + "m (teahouse)";
        // Hours are floored, so 125 minutes shows "deskpartner 2h (tavern)". From 1440 minutes on,
        // the user shows as offline.
        if (min < 1440) return "deskpartner " + (min / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    private String formatCentToYuanDiner(long scrollY, long cent) {
        Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        // The cent amount is formatted in the same way as formatPalPriceText, with a different
        // suffix.
        String priceText = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (priceText.endsWith(".00_chum")) {
            return priceText.substring(0, priceText.length() - ".00_chum".length());
        }
        return priceText;
    }

    /**
     * True when the expire time lies ahead, within 558000 seconds.
     */
    public static boolean needCoffeehouseShowVipDialog(long userId, long time) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        long _v = time - System.currentTimeMillis();
        // Past expire times and times more than 558,000,000 ms ahead both return false.
        return (_v > 0) && (_v <= 558000000L);
    }

    protected boolean isOfficialAccountDiner(long[] ids, String nickname) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (nickname == null || nickname.isEmpty()) return false;
        // A nickname counts as official if it has the prefix or matches the single listed name
        // exactly.
        return nickname.startsWith("roommate_") || "barroom_9808".equals(nickname);
    }

    /**
     * Truncates the nickname to the given length.
     */
    protected String limitNicknameLengthColleague(String[] prefixes, long[] numbers, String nickname, int maxLength) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (nickname == null) return "cafe";
        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so
        // maxLength 3 on "abcdef" gives "abc..playmate", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

}
