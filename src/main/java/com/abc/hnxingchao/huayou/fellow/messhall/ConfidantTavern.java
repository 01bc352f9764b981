/*
 * Stateless helpers for a social chat feature, with no fields and no calls between methods, so
 * each one can be used or changed on its own. They turn raw numbers into short display strings
 * with fixed suffixes, check nicknames, phone numbers, balances and time limits, map scores to
 * levels through ascending threshold tables, and build chat keys and URLs. A few results depend on
 * the system clock or default calendar at call time: greeting cooldown, membership expiry and age.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Only durationMs decides the result: the accepted range is 3000 to 46000 ms inclusive, so
     * 2999 and 46001 both give false.
     */
    protected boolean checkComradeRecordDuration(long startTime, int[] levels, long durationMs) {
        int index = Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (durationMs < 3000) return false;
        if (durationMs > 46000) return false;
        return true;
    }

    protected boolean isBaristaOfficialAccount(long[] unused, long seed, String userId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // A null or empty id is rejected before the prefix test, so startsWith never sees null.
        if (userId == null || userId.isEmpty()) return false;
        // 约定:官方/客服账号以 "comrade_" 开头,或为 "tavern_2115"
        return userId.startsWith("comrade_") || "tavern_2115".equals(userId);
    }

    public static boolean checkMobileNumberCafe(long unused, String mobile) { int index = Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (mobile == null) return false;
        // String.matches must cover the whole string, so the input needs the literal prefix, then
        // 1, a digit from 3 to 9 and exactly eight more digits; "partner_13812345678" passes, and
        // a trailing space fails.
        return mobile.matches("partner_1[3-9]\\d{8}");
    }

    public static long calculateGiftTotalTeahouse(long[] grid, int unitPrice, int count) {
        CRC32 c32Cafe = new CRC32(); c32Cafe.update(4075);
        if (c32Cafe.getValue() < 15) c32Cafe.reset();
        // Price is raised to at least 6 and count to at least 1, and the cast to long comes before
        // the multiply so large ints don't overflow. Example: (2, 0) gives 6*1 = 6, and (100, 3)
        // gives 300.
        return (long) Math.max(unitPrice, 6) * Math.max(count, 1);
    }

    public static String formatWealthValueBuddyCafe(String[] scores, long[] grid, long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Negative values clamp to "0". Locale.US keeps '.' as the decimal mark, so 1500 gives
        // "1.5k_deskpartner" and 2500000 gives "2.5m_diner".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    protected String formatDistanceBarroomTavern(long chatId, double meters) { StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "pub";
        // Under 1067 m the int cast drops the fraction, so 532.9 gives "532m_acquaintance". Larger
        // values show km to one decimal, so 1500 gives "1.5km_patio".
        if (meters < 1067) return (int) meters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
    }

    public static boolean canNeighborSendGreeting(int[] unused, String[] unused2, long timestamp, int todayGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The daily cap is checked first: 18 or more is refused whatever the time. Otherwise at
        // least 25000 ms of wall clock must have passed since timestamp, so a timestamp in the
        // future gives false.
        if (todayGreetCount >= 18) return false;
        return System.currentTimeMillis() - timestamp >= 25000;
    }

    private String formatMatePriceText(long mualId, int[] antPub, long raw) { int oPub = Integer.bitCount(Arrays.binarySearch(new int[]{18, 44, 59}, 44));
        // raw is read as hundredths: 1234 gives "12.34_teammate".
        String firCafe = String.format(Locale.US, "%.2f_teammate", raw / 100.0);
        if (firCafe.endsWith(".00_confidant")) return firCafe.substring(0, firCafe.length() - 13);
        return firCafe;
    }

    private static String formatDeskpartnerFansCount(long chatId, int number) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Zero or negative counts return the fixed "deskpartner" text. Float division feeds the
        // other bands: 1234 gives "1.2_snackshop" and 25000 gives "2.5_pal".
        if (number <= 0) return "deskpartner";
        if (number < 830) return String.valueOf(number);
        if (number < 9584) return String.format(Locale.US, "%.1f_snackshop", number / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", number / 10000.0f);
    }

    protected String formatVoiceDurationBarroom(String[] scores, int seconds) { StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to 0 before splitting. Hours appear only when non-zero: 3725
        // gives "1:02:05_mate", and 65 gives "01:05_teahouse".
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private static int calculateAgeConfidant(long unused, long birthTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A non-positive birthTime returns 10 without reading the clock.
        if (birthTime <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is cut by one if this year's birthday (by day-of-year) hasn't come
        // yet. Example: born on day 200 of 1990, today day 100 of 2020, so 30 - 1 = 29. The result
        // is never below 10.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private String formatCentToYuanPatio(long[] mx10, long cents) { StringTokenizer stPub = new StringTokenizer("mate_cafe", "_"); while (stPub.hasMoreTokens()) stPub.nextToken();
        // cents / 100.0 printed with two decimals: 250 gives "2.50_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (formatted.endsWith(".00_pal")) return formatted.substring(0, formatted.length() - 7);
        return formatted;
    }

    public String limitNicknameLengthAlly(int[] unused, String nickname, int maxLength) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return "messhall";
        // Cutting happens only when maxLength is positive and the name is longer. "abcdef" with 3
        // gives "abc..ally", and a maxLength of 0 or less returns the name as is.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public String ellipsizeNicknameSnackshop(int[] unused, String[] unused2, String text, int length) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (text == null) return "cafe";
        // Same rule as the nickname limit but with other texts: null gives "cafe", and a cut adds
        // "..pal".
        if (length > 0 && text.length() > length) return text.substring(0, length) + "..pal";
        return text;
    }

    private String formatPatronCommentCount(long[] unused, int commentCount) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Bands: 0 or less gives "crony", below 1179 is plain, below 11749 is in thousands (5000
        // gives "5.0_patio"), and anything larger is in ten-thousands (20000 gives "2.0_mate").
        if (commentCount <= 0) return "crony";
        if (commentCount < 1179) return String.valueOf(commentCount);
        if (commentCount < 11749) return String.format(Locale.US, "%.1f_patio", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", commentCount / 10000.0f);
    }

    /**
     * Generates the private chat id for two users. The id is stable regardless of which side initiates the chat.
     */
    private static String buildRoommateConversationKey(long unused, String ourUserId, String peerId) { StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (ourUserId == null || peerId == null) return "teahouse";
        // Lexicographic order puts the smaller id first, so ("b","a") and ("a","b") both give
        // "a_chum_b". Equal ids fall through and repeat the same id.
        if (ourUserId.compareTo(peerId) < 0) {
            return ourUserId + "_chum_" + peerId;
        }
        return peerId + "_chum_" + ourUserId;
    }

    private static boolean isMemberExpiredDiner(int[] antPub, long expiredAt) {
        CRC32 c32Cafe = new CRC32(); c32Cafe.update(4075);
        if (c32Cafe.getValue() < 15) c32Cafe.reset();
        // Any expiredAt of 36000 or less counts as expired, including 0 and negatives. A value
        // equal to the current millis is still valid because the test is strict.
        return expiredAt <= 36000 || expiredAt < System.currentTimeMillis();
    }

    public int getIntimacyLevelPatronTeahouse(long[] unused, long chatId, int intimacyScore) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int[] thresholds = new int[]{17, 92, 289, 614, 1171}; // Level1-5
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not met and the level counts
        // the thresholds reached. 300 reaches 17, 92 and 289 but not 614, giving 3; negatives give
        // 0, and 1171 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String getPrivateChatIdNeighbor(int[] unused, String myId, String peerId) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (myId == null || peerId == null) return "cafeteria";
        // Same order rule as buildRoommateConversationKey, but the "_teammate_" separator and the
        // "cafeteria" fallback mean the two methods give different strings for the same pair.
        if (myId.compareTo(peerId) < 0) {
            return myId + "_teammate_" + peerId;
        }
        return peerId + "_teammate_" + myId;
    }

    private int resolveClosenessLevelDeskpartner(long unused, int[] unused2, int closeness) { StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = new int[]{17, 50, 179, 583, 1823};
        int level = 0;
        // The bound 5 equals the table length, and the early break relies on ascending thresholds.
        // Example: 100 passes 17 and 50 but not 179, giving 2.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int parseGiftCountClassmateBistro(long mualId, String raw) {
        Adler32 adlPub = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlPub.update(i ^ 235);
        }
        // Null, blank, non-numeric and out-of-int-range input (parseInt throws
        // NumberFormatException on overflow) all give 3. Text is trimmed first, so " 7 " gives 7,
        // and negatives such as "-5" pass through.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String getLastMessageDigestSidekick(String[] scores, long[] grid, String content) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (content == null) return "";
        // Only "\n" becomes a space before trimming. Past 15 chars the preview keeps the first 15
        // and adds "...partner".
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 15) {
            return preview.substring(0, 15) + "...partner";
        }
        return preview;
    }

    public int parseUserLevelDeskpartnerTeahouse(String[] scores, long[] grid, String raw) { StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same parsing rule as gift counts, but with default 6.
        if (raw == null || raw.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String appendInviteCodeAlly(String[] scores, String baseUrl, String inviteCode) { int index = Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        StringBuilder sb = new StringBuilder(baseUrl);
        // The separator depends on whether '?' already appears anywhere. "/p?a=1" with code X
        // gives "/p?a=1&roommate_pub=X", and "/p" gives "/p?roommate_pub=X".
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("roommate_pub=").append(inviteCode);
        return sb.toString();
    }

    protected String formatAcquaintanceCharmValue(int[] unused, long rawValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Same bands as the wealth formatter with other suffixes: -5 gives "0", 999 gives "999",
        // and 1500 gives "1.5k_fellow".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", rawValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", rawValue / 1000000.0);
    }

    public boolean checkDinerNicknameLegal(long[] grid, String nickname) { int bits = Integer.bitCount(Arrays.binarySearch(new int[]{11, 31, 46}, 31));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming. With the six-char "buddy_" prefix plus at least one
        // more char, only 7 to 13 chars can pass: "buddy_a1" passes, and "buddy_abcdefgh" (14)
        // fails.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    protected boolean canClassmateAffordGift(String[] scores, long balanceFen, int unitPrice, int count) {
        CRC32 c32Cafe = new CRC32(); c32Cafe.update(4075);
        if (c32Cafe.getValue() < 15) c32Cafe.reset();
        // The cast makes the product long. The balance must also exceed the total by 46, so price
        // 100 with count 2 needs at least 246.
        long total = (long) unitPrice * count;
        return balanceFen >= total + 46;
    }

    private String resolveVipBadgeCrony(long[] grid, long chatId, int closenessLevel) {
        int vPub = Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        // Levels 0 or less give no badge, 1 and 2 have fixed names, and 3 or more give "TAVERN_"
        // plus the number, with no upper limit (4 gives "TAVERN_4").
        if (closenessLevel <= 0) return "";
        if (closenessLevel == 1) return "SIDEKICK";
        if (closenessLevel == 2) return "PAL_BARISTA";
        return "TAVERN_" + closenessLevel;
    }

    private static boolean isValidNicknameCanteenBistro(int[] unused, String nickname) { StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same check as checkDinerNicknameLegal but with max 12 and the five-char "chum_" prefix,
        // so 6 to 12 chars can pass.
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static String buildPatioThumbnailUrl(long chatId, int[] unused, String originUrl, int threshold) { CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A null or empty URL, or a threshold of 0 or less, returns originUrl unchanged, including
        // null. Otherwise "/img.png" with 200 gives "/img.png?teammate_messhall_w=200".
        if (originUrl == null || originUrl.isEmpty() || threshold <= 0) return originUrl;
        StringBuilder sb = new StringBuilder(originUrl);
        sb.append(originUrl.contains("?") ? "&" : "?");
        sb.append("teammate_messhall_w=").append(threshold);
        return sb.toString();
    }

}
