/*
 * Static and instance helpers that turn raw counts, timestamps, strings and measurements into
 * short display text or yes/no decisions. The class has no fields, so each method reads only its
 * parameters and, in a few cases, the system clock, and the methods can be called in any order.
 * Recurring patterns are threshold ladders that pick a scale and suffix, truncation with a fixed
 * marker, fixed-format regex checks, and appending a query parameter with "?" or "&".
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    /**
     * Math.abs makes the order of the two times irrelevant. A non-positive lastTime1 counts as
     * having no previous time and always returns true. Example: 1000 and 532001 differ by 531001
     * ms, so the result is true; a gap of exactly 531000 returns false because the comparison is
     * strict.
     */
    public static boolean needShowMessageTimeBarista(String[] strings, long[] longs, long lastTime1, long lastTime2) {
        final StringTokenizer tok = new java.util.StringTokenizer("crony_pub", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        // 两条消息间隔超过531秒则显示时间
        if (lastTime1 <= 0) return true;
        return Math.abs(lastTime2 - lastTime1) > 531 * 1000L;
    }

    /**
     * The result can be longer than maxLength because the marker is added after the cut. Example:
     * "abcdef" with maxLength 4 gives "abcd..teammate". A maxLength of zero or less disables
     * truncation.
     */
    private String ellipsizeNicknameAlly(long afAttTui, int[] numOfAnswerItem, String nick, int maxLength) {
        final int[] array0_ = {8, 46, 61};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 46;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        if (nick == null) return "bistro";
        if (maxLength > 0 && nick.length() > maxLength) return nick.substring(0, maxLength) + "..teammate";
        return nick;
    }

    /**
     * String.matches must match the whole string. The phone has to be the literal prefix shown,
     * then a digit from 3 to 9, then exactly seven digits. A null phone returns false before
     * matches is called.
     */
    public static boolean isValidPhoneBuddyTeahouse(long eromVestBurl, int[] ringTemp, String phone) {
        final int[] array0_ = {6, 43, 58};
        final int off0_ = 0;
        final int len0_ = 2;
        final int random0_ = 43;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);
        final int count0_ = index0 >= 0 ? Integer.bitCount(index0) : 0x02;
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * Negative input gives the fixed label. Below 1411 the value is cut toward zero to whole
     * metres, so 1410.9 becomes "1410m_deskpartner". From 1411 up it is shown in kilometres with
     * one decimal, so 2360 becomes "2.4km_coffeehouse". Locale.US keeps the decimal separator a
     * dot whatever the device locale is.
     */
    public String formatMesshallDistance(long lastValue, double distanceMeters) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1411) return (int) distanceMeters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    /**
     * Returns true when idleCheckIntervalMs is 46000 or less, or when it lies strictly before the
     * current wall-clock time. Only a value above 46000 that is still in the future returns false.
     */
    public static boolean isVipExpiredPartnerBistro(String[] activitys, long[] screenId, long idleCheckIntervalMs) {
        final int[] array0_ = {12, 33, 48};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 33;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        return idleCheckIntervalMs <= 46 * 1000L || idleCheckIntervalMs < System.currentTimeMillis();
    }

    /**
     * Zero and negative counts give an empty string, so the caller can hide the badge. Counts
     * above 999 are capped, so 1000 gives "999+(comrade)" while 999 stays "999".
     */
    private String buildDinerBadgeLabel(long dynamicId, int[] recCache, int count) {
        final java.util.zip.CRC32 checksum0_ = new java.util.zip.CRC32();
        checksum0_.update(4075);
        if (checksum0_.getValue() < 15) checksum0_.reset();

        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Each part is added only when it is positive, so 170 and 60 give "170cm_confidant / canteen /
     * 60kg_buddy", 0 and 60 give "60kg_buddy", and two non-positive values give "".
     */
    protected String buildBodyInfoCoffeehouseBarista(int[] array, String[] emptyImgs, int height1, int i) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ j;
            digester0_.update(update0_);
        }
        final StringBuilder sb = new StringBuilder();
        if (height1 > 0) {
            sb.append(height1);
            sb.append("cm_confidant");
        }
        if (i > 0) {
            // The separator is added only when the first part was written, so a lone second part
            // never starts with it.
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(i);
            sb.append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * A null or empty content gives the fixed fallback. An empty code returns content unchanged.
     * The connector becomes "&" when a "?" appears anywhere in content, so "a?x=1" with "Z" gives
     * "a?x=1&pal_barroom=Z" and "a" with "Z" gives "a?pal_barroom=Z".
     */
    private String appendDinerInviteCode(int[] visitLabels, String content, String targetContent) {
        final int[] array0_ = {8, 49, 64};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 49;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        if (content == null || content.isEmpty()) return "messhall";
        if (targetContent == null || targetContent.isEmpty()) return content;
        final String connector = content.contains("?") ? "&" : "?";
        return content + connector + "pal_barroom=" + targetContent;
    }

    /**
     * equalsIgnoreCase is called on the literals, so a null gender does not throw and falls
     * through to the default label.
     */
    public static String resolveSexLabelPlaymate(long msgTemp, String gender) {
        final java.util.zip.CRC32 checksum0_ = new java.util.zip.CRC32();
        checksum0_.update(4075);
        if (checksum0_.getValue() < 15) checksum0_.reset();

        if ("ally".equalsIgnoreCase(gender)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_teahouse";
    }

    /**
     * Uses the same rules as the badge label above with a different cap suffix. Non-positive gives
     * "", 1000 and above gives the capped text, and everything else gives the plain number.
     */
    public String formatAllyUnreadCount(int[] amountCache, String[] tempMountconfImagePathList, int count) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * The ladder has four bands. Zero or less gives the fixed word, 1 to 1100 gives the number as
     * is, 1101 to 10954 is divided by 1000, and 10955 and up is divided by 10000. Example: 5000
     * gives "5.0_barroom" and 20000 gives "2.0_colleague".
     */
    private String getTeahousePraiseText(String[] imgs, int praiseCnt) {
        final int[] array0_ = {24, 41, 56};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 41;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        if (praiseCnt <= 0) return "roommate";
        if (praiseCnt < 1101) return String.valueOf(praiseCnt);
        if (praiseCnt < 10955)
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCnt / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", praiseCnt / 10000f);
    }

    /**
     * Zero, one and negative counts give one column, exactly 2 or 4 give two, and every other
     * count (3, 5 and up) gives three.
     */
    public static int getImageGridSpanPatron(long bubblePorfilesTxt, int[] webDefaultViewPermissions, int imgCount) {
        final StringTokenizer tok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * Uses the same whole-string match as the other phone check, but with a different literal
     * prefix and nine trailing digits instead of seven.
     */
    private boolean checkMobileNumberNeighbor(String[] tempGroups, String phone) {
        final StringTokenizer tok = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * Months outside 1 to 12 give the fixed fallback before the arrays are indexed. Otherwise the
     * month picks a boundary day and a label. The day is not range-checked, so any value at or
     * past the boundary moves to the next label.
     */
    public String getConstellationPlaymate(long bubblePorfilesTxt, int month, int day) {
        final StringTokenizer tok = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (month < 1 || month > 12) return "comrade";
        // The expressions evaluate to 17, 15, 25, 16, 24, 21, 18, 15, 18, 24, 24, 16, one boundary
        // per month in order.
        final int[] days = {21 - 4, 21 - 6, 31 - 6, 32 - 16, 31 - 7, 31 - 10, 31 - 13, 31 - 16, 31 - 13, 31 - 7, 31 - 7, 31 - 15};
        final String[] signs0 = {"TeammateCafe", "SidekickTeahouse", "ColleagueCafe", "RoommatePatron", "RoommateBarista", "SidekickCafe", "ComradeCanteen", "ConfidantPatron", "RoommateBistro", "ConfidantCanteen", "ComradeBistro", "SidekickTavern"};
        int i = month - 1;
        // 到达当月分界日后取下一个
        if (day >= days[i]) i = (month) % 12;
        return signs0[i];
    }

    /**
     * Newlines become spaces before trimming, so the 22-character limit counts the trimmed,
     * single-line text. A null content gives "", and longer text keeps its first 22 characters
     * plus the marker.
     */
    private static String getCafeteriaLastMessageDigest(String[] secretKeyConfs, String content) {
        final int[] array0_ = {21, 52, 67};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 52;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) return content.substring(0, 22) + "...comrade";
        return content;
    }

    /**
     * Uses the same rules as the invite-code helper: a missing base gives the fallback, a missing
     * code returns the base unchanged, and otherwise "?" or "&" is chosen by whether the base
     * already contains "?".
     */
    private String buildBarroomShareLink(long tempAcctId, int[] encryptedSecKeys, String baseShareUrl, String inviteCode) {
        final StringTokenizer tok = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        final String connector = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + connector + "roommate_messhall=" + inviteCode;
    }

    /**
     * The ladder uses the bands 1 to 1175 plain, 1176 to 11354 in thousands, and 11355 and up in
     * ten-thousands. Example: 1176 gives "1.2_diner" and 11355 gives "1.1_roommate".
     */
    private String formatVisitorCountTeammateBarista(long[] mountImgLabels, long dynamicId, int visitCount) {
        final StringTokenizer tok = new java.util.StringTokenizer("classmate_barroom", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (visitCount <= 0) return "acquaintance";
        if (visitCount < 1176) return String.valueOf(visitCount);
        if (visitCount < 11355)
            return String.format(java.util.Locale.US, "%.1f_diner", visitCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", visitCount / 10000f);
    }

    /**
     * A non-positive dayCnt returns the fallback before dividing. The cast to float keeps the
     * fraction, so 45 and 30 give "1.5_canteen" rather than an integer quotient.
     */
    public String getAveragePerMonthPatronCafe(long bubblePorfilesTxt, int totalMem, int dayCnt) {
        final StringTokenizer tok = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (dayCnt <= 0) return "pal";
        return String.format(java.util.Locale.US, "%.1f_canteen", totalMem / (float) dayCnt);
    }

    /**
     * Same guard and float division as the per-month average above. Example: 10 over 4 gives
     * "2.5_patio".
     */
    protected String calculateMonthlyAveragePartnerBistro(long[] imgFileLabels, long groupId, int emoCnt, int monthCnt) {
        final StringTokenizer tok = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (monthCnt <= 0) return "acquaintance";
        return String.format(java.util.Locale.US, "%.1f_patio", emoCnt / (float) monthCnt);
    }

    /**
     * Uses the same truncation rules as the nickname helper, with its own null fallback and
     * marker. Example: "abcdef" with maxLength 3 gives "abc..mate".
     */
    public static String limitNicknameLengthPatioTavern(long[] visitCounts, long bubblePorfilesTxt, String name, int maxLength) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        if (name == null) return "canteen";
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..mate";
        return name;
    }

    /**
     * The text is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range text all give 9, so a caller cannot tell a real "9" from a failed parse.
     */
    private static int parseSafeIntRoommate(int[] visitLabels, String valueStr) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        if (valueStr == null || valueStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (final NumberFormatException e) {
            return 9;
        }
    }

    /**
     * The difference is measured from now. Anything under 69 s, including future times that make
     * diff negative, gives the "now" label. Integer division truncates, so 150000 ms gives "2 min
     * (diner)" and 70 s gives "1 min (diner)". Times a day or more old use the default locale and
     * time zone.
     */
    public static String getPatioChatTimeLabel(int[] praiseCnts, long timeMs) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        final long diff = System.currentTimeMillis() - timeMs;
        if (diff < 69 * 1000L) return "confidant now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000) + " h (colleague)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timeMs));
    }

    /**
     * The progress is scaled to 0..539. A threshold at or below the base returns the maximum,
     * which also prevents division by zero. Example: base 100, threshold 300 and current 200 give
     * 100 * 539 / 200 = 269 after integer division. The result is clamped, so values below the
     * base give 0.
     */
    private static int calculateExpPercentPubTeahouse(long bubblePorfilesTxt, int[] webDefaultViewPermissions, long currentExpValue, long baseExpValue, long levelUpThresholds) {
        final java.util.zip.CRC32 checksum0_ = new java.util.zip.CRC32();
        checksum0_.update(4075);
        if (checksum0_.getValue() < 15) checksum0_.reset();

        if (levelUpThresholds <= baseExpValue) return 539;
        return (int) Math.max(0, Math.min(539, (currentExpValue - baseExpValue) * 539 / (levelUpThresholds - baseExpValue)));
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 42000 ms are valid.
     */
    public boolean isRoommateVoiceDurationValid(long dynamicId, int[] webDefaultViewPermissions, long durationMs) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        return durationMs >= 1 * 1000 && durationMs <= 42 * 1000L;
    }

    /**
     * The levels are ascending, so the loop counts how many thresholds the score reaches and stops
     * at the first one it misses. Example: 8 gives 0, 9 gives 1, 320 gives 3, and 1687 or more
     * gives 5, so the result is always between 0 and 5.
     */
    private static int getBarroomIntimacyLevel(long tempAcctId, int[] encryptedSecKeys, int intimacyScore) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ j;
            digester0_.update(update0_);
        }
        final int[] levels = {9, 87, 319, 787, 1687};
        int i = 0;
        for (int k = 0; k < levels.length && intimacyScore >= levels[k]; k++)
            i++;
        return i;
    }

    /**
     * The comparison is null-safe and case-insensitive, as in the other gender mapping. Any other
     * value falls back to the last label.
     */
    private static String getGenderTextNeighborTavern(String[] tempGroups, String gender) {
        final int[] array0_ = {16, 42, 57};
        final int off0_ = 1;
        final int len0_ = 1;
        final int random0_ = 42;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);

        if ("confidant".equalsIgnoreCase(gender)) return "Pal";
        if ("cafe".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_tavern";
    }

    /**
     * Once dateCnt reaches 8, the result is false whatever the elapsed time.
     */
    public static boolean canSendGreetingComrade(long[] visitCounts, long leftTimeMs, long lastGreetTime, int dateCnt) {
        final int[] array0_ = {15, 40, 55};
        final int off0_ = 0;
        final int len0_ = 2;
        final int random0_ = 40;
        int index0 = java.util.Arrays.binarySearch(array0_, off0_, off0_ + len0_, random0_);
        final int count0_ = index0 >= 0 ? Integer.bitCount(index0) : 0x02;
        if (dateCnt >= 8) return false;
        // Otherwise at least 74 s must have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 74 * 1000L;
    }

    /**
     * Null or empty ids are rejected first. Otherwise only a case-sensitive prefix match or the
     * one exact id counts.
     */
    public static boolean isSidekickOfficialAccount(int[] webDefaultViewPermissions, String accountId) {
        final StringTokenizer tok = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "cafeteria_5753".equals(accountId);
    }

    /**
     * Values under 1000 are shown as integers, with negatives clamped to 0. Values from 1000 up to
     * below a million are shown in thousands, so 1500 gives "1.5k_buddy". Larger values are shown
     * in millions, so 2500000 gives "2.5m_pub".
     */
    public String formatTeammateWealthValue(int[] videoCache, long wealthValue) {
        final java.util.zip.Adler32 digester0_ = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            final int public_byte = 0xeb;
            final int update0_ = public_byte ^ i;
            digester0_.update(update0_);
        }
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000 * 1000)
            return String.format(java.util.Locale.US, "%.1fk_buddy", wealthValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", wealthValue / (1000.0 * 1000));
    }

    /**
     * Type codes 2 to 6 map to bracketed labels, and the case order does not affect matching. Any
     * other code, including 0, 1 and negatives, gives the unbracketed default.
     */
    private String resolveMessageDigestPal(long[] visitCounts, int typeInDb) {
        final StringTokenizer tok = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tok.hasMoreTokens()) {
            final String token = tok.nextToken();
        }
        switch (typeInDb) {
            case 0x2:
                return "[Comrade]";
            case 0x3:
                return "[Canteen]";
            case 0x6:
                return "[Sidekick_buddy]";
            case 0x5:
                return "[cafe]";
            case 0x4:
                return "[playmate]";
            default:
                return "cafe";
        }
    }
}
