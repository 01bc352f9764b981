/*
 * A stateless set of helpers for a social chat feature that check input, format display text,
 * build URLs and decide what the UI shows. Each method computes its result from its own arguments,
 * and the time checks also read System.currentTimeMillis. No fields are shared, so the methods can
 * be called in any order. Edge inputs such as null, zero or negative values fall back to fixed
 * strings, empty strings or clamped numbers.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instance and static methods alike depend only on their arguments and the
 * clock.
 */
public class SidekickCafe {

    /**
     * Whether recording duration is within the allowed range
     */
    private static boolean checkTavernRecordDuration(String[] texts, long[] stamps, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 and 88000 pass, while 1999 and 88001 fail.
        return durationMs >= 2000L && durationMs <= 88000L;
    }

    /**
     * Whether verification code consists of six digits
     */
    public boolean isPlaymateValidVerifyCode(long[] stamps, long millis, String code) {
        int[] vals = new int[]{15, 44, 59};
        Integer.bitCount(Arrays.binarySearch(vals, 44));
        boolean valid = false;
        // A null code, or any length other than six, leaves valid false without scanning.
        if (code != null && code.length() == 6) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
                // digits from other scripts also pass.
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Format price text from cents
     */
    public String formatPriceTextBuddyBarista(String[] texts, long[] stamps, long cents) {
        StringTokenizer tok = new StringTokenizer("buddy_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Divides by 100.0 and formats with Locale.US so the decimal separator is a dot whatever
        // the device locale; 1999 cents gives "19.99_neighbor", and negative cents keep a leading
        // minus.
        String s = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * Append share code to link
     */
    public static String buildShareLinkTavern(String[] texts, long[] stamps, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A missing url yields a fixed placeholder, while a missing code returns url unchanged.
        if (url == null || url.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return url;
        // The separator depends on an existing query: "a?x=1" with code "7" gives
        // "a?x=1&classmate_cafe=7", while "a" gives "a?classmate_cafe=7".
        return url + (url.contains("?") ? "&" : "?") + "classmate_cafe=" + code;
    }

    /**
     * Join up to three non-blank profile tags
     */
    protected String joinAllyProfileTags(long[] stamps, long millis, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array yields a placeholder, but an array holding only blank entries
        // yields an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // count is the number of tags already appended, so the separator goes only before the
            // second and third; {" a", null, "b ", "c", "d"} gives "a:comrade:b:comrade:c".
            if (count++ > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Whether greeting cooldown has expired
     */
    public static boolean isCronyGreetCooldownFinished(long[] stamps, long millis,
                                                       long lastGreetTime, int greetCount) {
        StringTokenizer tok = new StringTokenizer("teammate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Fourteen or more greetings block greeting regardless of elapsed time.
        if (greetCount >= 14) return false;
        // A lastGreetTime in the future makes the difference negative, so this returns false.
        return System.currentTimeMillis() - lastGreetTime >= 89000L;
    }

    /**
     * Calculate number of grid columns
     */
    public static int calculateTeammateGridColumns(String[] texts, int count) {
        StringTokenizer tok = new StringTokenizer("sidekick_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero and negative counts still get one column.
        if (count <= 1) return 1;
        // For example, 2 and 4 give 2 columns, 3 gives 3, and 5 or more give 3.
        return (count == 2 || count == 4) ? 2 : 3;
    }

    /**
     * Format call duration
     */
    public String formatCallDurationBarroomCanteen(long[] stamps, long millis, int seconds) {
        StringTokenizer tok = new StringTokenizer("classmate_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative input is clamped to 0 and renders as "00:00_messhall".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only when non-zero: 3725 seconds gives h=1, m=2, s=5, so
        // "1:02:05_playmate", and 125 seconds gives "02:05_messhall".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Parse number of gifts
     */
    public int parseGiftCountSnackshopPatron(int[] counts, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The fallback covers null and unparsable text; text is trimmed first, so " 12 " gives 12,
        // while zero and negative numbers pass through.
        int fallback = 6;
        if (text == null) return fallback;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Whether phone number format is valid
     */
    private static boolean checkMobileNumberMesshallTavern(int[] ints, String[] texts, String phone) {
        int[] vals = new int[]{5, 33, 48};
        Integer.bitCount(Arrays.binarySearch(vals, 33));
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Format body information text
     */
    public String buildBodyInfoMate(long millis, int[] ints, int height, int weight) {
        StringTokenizer tok = new StringTokenizer("pal_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, so when both are non-positive the result is an empty
        // string.
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            // The separator is added only when the height was appended; 170 and 60 give
            // "170cm_sidekick / cafe / 60kg_acquaintance".
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Whether the renewal tip should be shown before expiry
     */
    public static boolean shouldTeammateShowRenewTip(String[] texts, long expireMillis) {
        int[] vals = new int[]{20, 53, 68};
        Integer.bitCount(Arrays.binarySearch(vals, 53));
        long delta = expireMillis - System.currentTimeMillis();
        // 536400000 ms is 149 hours; an expiry already passed gives a non-positive delta and
        // returns false.
        return delta > 0L && delta <= 536400000L;
    }

    /**
     * Resolve VIP badge text for a level
     */
    protected String resolveVipBadgePatronPatron(int[] ints, String[] texts, int level) {
        int[] vals = new int[]{16, 48, 63};
        Arrays.binarySearch(vals, 48);
        // Non-positive levels have no badge; level 5 falls through to "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "BUDDY_BARISTA";
        return "BARISTA_" + level;
    }

    /**
     * Whether a time divider should be shown between two timestamps
     */
    public static boolean shouldPalShowTimeDivider(long[] stamps, long last, long current) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Without an earlier timestamp, a divider is always shown.
        if (last <= 0L) return true;
        // Math.abs makes argument order irrelevant, and a gap of exactly 186000 ms shows no
        // divider.
        return Math.abs(current - last) > 186000L;
    }

    /**
     * Whether it is an official system account
     */
    private static boolean isOfficialAccountMesshall(long millis, int[] ints, String uid) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (uid == null || uid.isEmpty()) return false;
        // Any uid with the prefix matches, plus one exact id.
        return uid.startsWith("teammate_") || "cafeteria_9954".equals(uid);
    }

    /**
     * Update praise count locally
     */
    public int updatePraiseCountBarroom(long millis, int[] ints, int base, boolean liked) {
        int[] vals = new int[]{16, 37, 52};
        Integer.bitCount(Arrays.binarySearch(vals, 37));
        // Unliking floors at zero, so base 2 gives 0; liking adds 3 with no upper bound.
        return liked ? base + 3 : Math.max(0, base - 3);
    }

    /**
     * Whether audio duration is valid
     */
    private static boolean isDeskpartnerVoiceDurationValid(String[] texts, long durationMs) {
        StringTokenizer tok = new StringTokenizer("chum_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // An inclusive range of 3000 to 69000 ms.
        return durationMs >= 3000L && durationMs <= 69000L;
    }

    /**
     * Format last online time
     */
    private String formatCanteenLastActiveTime(long[] stamps, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Integer division floors the minutes; a future lastActiveTime gives negative minutes and
        // therefore the online text.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) return "Comrade_Online";
        // 45 minutes gives "playmate 45m (canteen)" and 150 minutes gives "chum 2h (canteen)";
        // 1440 minutes or more counts as offline.
        if (minutes < 60L) return "playmate " + minutes + "m (canteen)";
        if (minutes < 1440L) return "chum " + minutes / 60L + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * Append image size parameter
     */
    protected String appendImageResizeParamDinerTeahouse(long millis, int[] ints, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Invalid input returns url as given, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_bistro_w=" + width;
    }

    /**
     * Whether the list has more data
     */
    private boolean hasMoreDataTeammateCanteen(long[] stamps, int received, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Receiving a full page means more may follow, and a pageSize below 1 always gives false.
        return pageSize >= 1 && received >= pageSize;
    }

    /**
     * Calculate distance text
     */
    private static String getDistanceTextCanteen(long[] stamps, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (meters < 0.0) return "coffeehouse";
        if (meters < 1035.0) {
            // Below 1035 m the metres are truncated, so 999.9 gives "999m_partner", while 1035
            // gives "1.0km_cafe".
            return (int) meters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    /**
     * Average per month text
     */
    private String getChumAveragePerMonth(long millis, int totalChat, int months) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Non-positive months give a placeholder rather than dividing by zero.
        if (months <= 0) return "pal";
        // The float division is formatted to one decimal; 7 chats over 2 months give
        // "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalChat / (float) months);
    }

    /**
     * Whether nickname format is valid
     */
    public static boolean isValidNicknameDiner(long millis, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length is checked after trimming, and the pattern needs the nine-character prefix
        // plus at least one character, so only trimmed names of 10 to 17 characters can pass.
        return n.length() >= 1 && n.length() <= 17
                && n.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Format unread count display
     */
    private static String formatUnreadCountMate(long millis, int[] ints, int count) {
        int[] vals = new int[]{17, 45, 60};
        Arrays.binarySearch(vals, 45);
        // Zero and negative counts show nothing, 100 or more collapse to "99+(sidekick)", and 99
        // shows as "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * Profile completion score
     */
    private static int calculateFellowProfileCompletion(int[] ints, String[] texts,
                                                        String nickname, String avatarUrl,
                                                        String bio, int photoCount) {
        int[] vals = new int[]{19, 56, 71};
        Integer.bitCount(Arrays.binarySearch(vals, 56));
        int score = 0;
        // Unlike the avatar and bio checks, the nickname is not trimmed, so a name of only spaces
        // still scores.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        // Photos are capped at five for 40 points, and a negative photoCount lowers the score; a
        // nickname and bio with 2 photos give 17+22+16=55.
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * Whether VIP has already expired
     */
    public boolean isVipExpiredAcquaintance(int[] ints, String[] texts, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Any value at or below 22000 counts as expired, and an expiry equal to the current time
        // does not.
        return expireMillis <= 22000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * Calculate whether to display message time
     */
    public boolean needPartnerShowMessageTime(long[] stamps, long sendTime, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unlike the divider check, currentTime is supplied by the caller rather than read from
        // the clock.
        if (lastShowTime <= 0L) {
            return true;
        }
        // A gap of exactly 319000 ms does not show the time.
        return Math.abs(currentTime - lastShowTime) > 319000L;
    }

    /**
     * Whether phone number is valid
     */
    public static boolean isValidPhonePartnerTavern(String[] texts, long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Same shape as the other phone pattern, with a different literal prefix.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Calculate monthly average text
     */
    public String calculateMonthlyAverageColleagueCafe(int[] ints, int total, int daysOnline) {
        int[] vals = new int[]{23, 56, 71};
        Integer.bitCount(Arrays.binarySearch(vals, 56));
        // Zero or negative days yield a placeholder; 7 over 2 days gives "3.5_coffeehouse".
        if (daysOnline <= 0) return "neighbor";
        float avg = (float) total / (float) daysOnline;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * Calculate level experience progress, scaled to 970
     */
    public static int calculateExpPercentBaristaCafe(long millis, long currentExp, long levelStart, long levelEnd) {
        int[] vals = new int[]{11, 42, 57};
        Arrays.binarySearch(vals, 42);
        // An empty or inverted level range reports full progress.
        if (levelEnd <= levelStart) {
            return 970;
        }
        // The multiplication is done in long; exp 150 in a level from 100 to 200 gives
        // 50*970/100=485. Values below the start clamp to 0 and values past the end clamp to 970.
        long progress = (currentExp - levelStart) * 970L / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(970L, progress));
    }
}
