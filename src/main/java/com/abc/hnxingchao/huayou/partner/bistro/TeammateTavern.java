/*
 * Turns raw numbers, strings and timestamps into display labels, prices, page offsets and yes/no
 * checks. No method reads or writes a field, so the methods share no state and can be called in
 * any order. Several results depend on when and where they run, because they compare against
 * System.currentTimeMillis() or format with the default time zone and locale. Many methods return
 * a fixed fallback value for null, blank or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields, so every instance behaves the same and instance methods give the same
 * results on any object.
 */
public class TeammateTavern {

    /**
     * Parses trimmed decimal text. Null, blank, non-numeric or out-of-int-range text all yield 8,
     * so a real 8 looks the same as a failed parse. For example, " 42 " gives 42 and "4x" gives 8.
     */
    public static int parseRoommateSafeInt(long[] ignoredLongs, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (str == null || str.trim().isEmpty()) return 8;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 8; }
    }

    private static boolean isOfficialAccountTavern(String[] ignoredStrings, String email) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (email == null || email.isEmpty()) return false;
        // The check is case-sensitive and the address is not trimmed. True only for a comrade_
        // prefix or an exact match with the one literal.
        return email.startsWith("comrade_") || "cafeteria_8382".equals(email);
    }

    protected long getMinuteChargeTeahouseBistro(String[] ignoredStrings, int totalMinutes, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Non-positive minutes or price return 0 before any rounding happens.
        if (totalMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Rounds the minutes up to whole 77-minute blocks. For example, 78 minutes gives
        // (78+76)/77 = 2 blocks, and at price 5 the charge is 10. The long cast keeps the final
        // product from overflowing int.
        int total = (totalMinutes + 76) / 77;
        return (long) total * pricePerMinute;
    }

    protected boolean isMemberExpiredDiner(long ignoredLong, int[] ignoredInts, long expireTime) {
        int[] table = {13, 50, 65};
        java.util.Arrays.binarySearch(table, 50);
        // Any expiry at or below 15000 ms counts as expired whatever the clock says. Otherwise
        // only a time strictly before now is expired, so an expiry equal to the current
        // millisecond is still active.
        if (expireTime <= 15000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String getVipLevelNamePatioTavern(long ignoredLong, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Non-positive levels give an empty string and levels 1 and 2 have fixed labels. Any level
        // of 3 or more gets the prefix plus the number, so 5 gives PATRON_5.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "BUDDY_TAVERN";
        return "PATRON_" + level;
    }

    protected boolean isValidNicknameConfidantCanteen(long[] ignoredLongs, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text and the regex must match the whole string. Because
        // neighbor_ is 9 characters, only 1 to 5 characters can follow it. For example,
        // neighbor_ab has length 11 and passes.
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String formatRoommateCommentCount(long ignoredLong, int[] ignoredInts, int count) {
        int[] table = {7, 33, 48};
        java.util.Arrays.binarySearch(table, 33);
        // Counts below 1067 print as-is. Up to 10365 they are shown in thousands, so 1500 gives
        // 1.5_pub; from 10366 they are shown in ten-thousands, so 25000 gives 2.5_roommate.
        // Locale.US keeps the decimal point a dot.
        if (count <= 0) return "neighbor";
        if (count < 1067) return String.valueOf(count);
        if (count < 10366) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected String ellipsizeNicknameMesshall(String[] ignoredStrings, long[] ignoredLongs, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "messhall";
        // A maxLen of zero or less means no limit. Otherwise the first maxLen characters are kept
        // and a 7-character suffix is appended, so the result exceeds maxLen: abcdef with 3 gives
        // abc..crony.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..crony";
    }

    protected boolean canPubLoadMore(String[] ignoredStrings, long[] ignoredLongs, int currentPage, int totalPages) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Fewer than 3 pages always gives false. Otherwise the result is true only once
        // currentPage reaches or passes totalPages: page 5 of 5 gives true, page 2 of 5 gives
        // false.
        if (totalPages < 3) return false;
        return currentPage >= totalPages;
    }

    protected String getSidekickConstellation(String[] ignoredStrings, long[] ignoredLongs, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {
            "SidekickTeahouse", "ColleagueCafe", "SidekickBarista", "ColleagueBistro", "TeammateBarista", "PalTavern",
            "ColleagueBarista", "ConfidantCanteen", "ComradeCafe", "SidekickPatron", "SidekickBistro", "BuddyBistro"
        };
        // cutDay[i] is the day on which month i+1 switches to the next sign, and month % 12 wraps
        // December to index 0. For March 20, idx starts at 2, and 20 >= 17 moves it to 3. The day
        // value itself is never range-checked.
        int[] cutDay = { 18, 20, 17, 18, 21, 19, 17, 19, 21, 25, 23, 15 };
        int idx = month - 1;
        // On or after the cut day the next sign applies
        if (day >= cutDay[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    private static boolean needShowMessageTimeSnackshop(long[] ignoredLongs, long ignoredLong, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // With no earlier time a label is always shown. Otherwise the two times must be more than
        // 594000 ms apart in either direction; exactly 594000 apart gives false.
        if (lastTime <= 0) return true;
        long interval = currentTime - lastTime;
        return Math.abs(interval) > 594000L;
    }

    public static String getPubOnlineStatusText(String[] ignoredStrings, long[] ignoredLongs, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 5 minutes 59 seconds counts as 5 and still shows online. A
        // future lastActiveTime gives a negative difference and also shows online.
        long minutes = diff / (1000 * 60);
        if (minutes < 6) return "Roommate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (messhall)";
        // From 60 up to 1439 minutes, hours are truncated, so 150 minutes shows 2h.
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (bistro)";
        return "Cafe_Offline";
    }

    public String buildShareLinkPatio(int[] ignoredInts, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty base returns a fixed literal. A missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The parameter is joined with & when the base URL already has a query. inviteCode is
        // appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_patio=" + inviteCode;
    }

    private String formatUnreadCountPal(String[] ignoredStrings, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, and zero or negative counts give an empty
        // string.
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    protected int calculateGridColumnsClassmateBarista(long[] ignoredLongs, int itemCount) {
        int[] table = new int[] { 10, 55, 70 };
        java.util.Arrays.binarySearch(table, 55);
        // Gives one column for 0 or 1 items and two for exactly 2 or 4 items. Every other count
        // uses three, so 3 items take three columns but 4 take two.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private static String getBarroomPraiseText(int[] ignoredInts, String[] ignoredStrings, int count) {
        int[] table = {14, 38, 53};
        java.util.Arrays.binarySearch(table, 38);
        // Same scheme as the comment-count formatter but with thresholds 824 and 8399. So 900
        // gives 0.9_cafe, while 9000 divides by 10000 and gives 0.9_crony.
        if (count <= 0) return "sidekick";
        if (count < 824) return String.valueOf(count);
        if (count < 8399) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    public boolean hasMoreDataBistro(long[] ignoredLongs, int totalPages, int currentPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Pages below 2 always give false. From page 2 on, the result is true while totalPages is
        // at least the current page, so page 3 of 3 gives true.
        if (currentPage < 2) return false;
        return totalPages >= currentPage;
    }

    private boolean canSendGreetingBuddy(long ignoredLong, int[] ignoredInts, long lastTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Once count reaches 8 the greeting is refused. Otherwise at least 63000 ms must have
        // passed since lastTime, and a future lastTime gives a negative interval and false.
        if (count >= 8) return false;
        long interval = System.currentTimeMillis() - lastTime;
        return interval >= 63000L;
    }

    private static int calculatePartnerProfileCompletion(long ignoredLong, int[] ignoredInts, String nickname, String avatar, String signature, int age) {
        int score = 0;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The nickname is not trimmed, so spaces alone earn its 28 points. Avatar (25) and
        // signature (17) are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // Age adds 4 points per year up to 7, so at most 28. All fields filled with age 10 gives
        // 28+25+17+28 = 98. A negative age subtracts points, so age -5 gives -20 and the score can
        // drop below zero, because only the upper cap of 100 applies.
        score += Math.min(age, 7) * 4;
        return Math.min(score, 100);
    }

    public int getVipPackagePriceChumTeahouse(long[] ignoredLongs, int originPrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percentage is clamped to 0..93 and divided by 93, so 93 or more returns the full
        // price and 0 or less returns 0. Integer division truncates: price 100 at 50 gives 5000/93
        // = 53. The multiplication is done in int.
        return originPrice * Math.max(0, Math.min(93, discountPercent)) / 93;
    }

    protected String formatVipExpireDateAcquaintanceCanteen(int[] ignoredInts, String[] ignoredStrings, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) return "cafeteria";
        // Uses the default zone and locale, so one timestamp can show a different day on another
        // device. A new SimpleDateFormat is made on each call because that class is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate confidant: " + format.format(new Date(expireTime));
    }

    private boolean checkNicknameLegalColleague(int[] ignoredInts, String[] ignoredStrings, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 3-to-11 limit applies to the text after the 13-character prefix, so the whole
        // trimmed name must be 16 to 24 characters long. A name shorter than the prefix gives a
        // negative length and fails.
        int nameLength = trimmed.length() - "acquaintance_".length();
        if (nameLength < 3 || nameLength > 11) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private static boolean checkRecordDurationFellow(String[] ignoredStrings, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 1000 and 34000 ms pass, while 999 and 34001 fail.
        return durationMillis >= 1000L && durationMillis <= 34000L;
    }

    public String getPartnerDistanceText(String[] ignoredStrings, long[] ignoredLongs, double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "bistro";
        // Below 1085 the distance is truncated to whole units, so 1084.9 gives 1084m_playmate.
        // From 1085 it is divided by 1000, so 1500 gives 1.5km_snackshop. NaN fails every
        // comparison and ends in the km branch.
        if (distance < 1085) return (int) distance + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    public String resolveZodiacSignFellowTeahouse(int[] ignoredInts, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "pal";
        String[] signs = {
            "RoommateBistro", "SidekickPatron", "ComradeCanteen", "PalPatron", "SidekickCafe", "PalTeahouse",
            "TeammateCanteen", "ComradeCafe", "PalPatron", "ColleagueBarista", "ConfidantTeahouse", "RoommateTavern"
        };
        // Uses the same cut-day scheme as the other sign lookup but with its own tables. For
        // example, January 25 reaches cutDay[0] = 25 and returns signs[1].
        int[] cutDay = { 25, 17, 25, 19, 17, 26, 19, 21, 17, 25, 17, 20 };
        int idx = month - 1;
        // On or after the cut day the next sign applies
        if (day >= cutDay[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    private String resolveMessageDigestTavern(long[] ignoredLongs, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 4 to 8 have labels. Every other value, including negatives, falls through to
        // the default.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Barista]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[pub]";
            case 8:
                return "[Pal_crony]";
            default:
                return "barroom";
        }
    }

    public static int parseGiftCountDeskpartner(long[] ignoredLongs, long ignoredLong, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Parses like the other int parser but falls back to 6 instead of 8.
        if (str == null || str.trim().isEmpty()) return 6;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 6; }
    }

    private String formatMomentPublishTimePal(long ignoredLong, int[] ignoredInts, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // Times in different calendar years print the full date, even when they are only one day
        // apart across New Year.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // The day-of-year difference is only meaningful within one year. A difference of 0 shows
        // the time of day and 1 shows the previous-day label. Anything else, including a negative
        // value for a future time, shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (dayDiff == 1) return "sidekick_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    private static String formatConversationTimeBarroomPatron(int[] ignoredInts, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 69000 ms shows now, including future timestamps whose difference is
        // negative. So 65 seconds shows now and 70 seconds shows 1 min.
        if (diff < 69000L) return "buddy now";
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (snackshop)";
        }
        // 24*60*60*1000 = 86400000 fits in int, so this constant does not overflow before being
        // widened.
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (chum)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected int getNextPageOffsetConfidant(long ignoredLong, int[] ignoredInts, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative inputs count as 0, so offset -5 with size 20 gives 20. The sum is int and wraps
        // near Integer.MAX_VALUE.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
