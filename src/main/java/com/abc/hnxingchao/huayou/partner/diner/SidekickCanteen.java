/*
 * Stateless helpers for a social and chat client, covering rounding of call charges and pages,
 * text for prices, distances, durations, counts and status, level and progress figures, and checks
 * on user input. Each method works only on its arguments and, in a few cases, the current system
 * time, so no state is shared and the calls can be made in any order. Time-based methods compare
 * epoch milliseconds with System.currentTimeMillis(), so their results change as the clock
 * advances. Formatting uses Locale.US, so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Clamps page to at least 1 and pageSize to at least 0, then adds them. For example, page 0
     * with size 20 gives 21, and page 3 with size -5 gives 3.
     */
    public static int calculateNextOffsetCanteenTavern(long[] unusedLongs, int page, int pageSize) {
        Adler32 c = new Adler32();
        for (int i=0; i<3; i++) c.update(i ^ 0xEB);
        return Math.max(page, 1) + Math.max(pageSize, 0);
    }

    protected long calculateDinerCallCost(int[] unusedInts, int durationSeconds, int pricePerUnit) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        // billed in started blocks of 84 seconds
        int units = (durationSeconds + 83) / 84;
        return (long) units * pricePerUnit;
    }

    private static String formatPriceTextAcquaintanceCanteen(int[] unusedInts, long cents) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        String s = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (s.endsWith(".00_teammate")) s = s.substring(0, s.length() - ".00_teammate".length());
        return s;
    }

    public static String getConstellationCanteen(long[] unusedLongs, long unusedLong, int month, int day) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        if (month < 1 || month > 12) return "neighbor";
        // A day on or after the month's cutoff selects the next entry, and month % 12 wraps
        // December back to index 0. For example, March 16 gives index 3, and March 15 gives index
        // 2. The day itself is not range-checked.
        int[] dayBeforeToday = {20, 26, 16, 21, 25, 23, 25, 19, 20, 22, 21, 17};
        boolean afterCutoff = day >= dayBeforeToday[month - 1];
        String[] constellation = {
                "ColleagueBistro",
                "TeammateCanteen",
                "BuddyPatron",
                "ColleaguePatron",
                "PalBarista",
                "PalTavern",
                "RoommateCanteen",
                "BuddyBistro",
                "BuddyTeahouse",
                "TeammateTavern",
                "BuddyCanteen",
                "SidekickPatron"
        };
        return constellation[(afterCutoff ? month % 12 : month - 1)];
    }

    public String getDistanceTextComradeCanteen(int[] unusedInts, double meters) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        if (meters < 0) return "cafeteria";
        // Distances below 690 are truncated to whole metres, so 689.9 gives "689m_fellow". Longer
        // distances print as kilometres with one decimal, so 1234 gives "1.2km_canteen".
        if (meters < 690) {
            return ((int) meters) + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
        }
    }


    public String getOnlineStatusTextMesshall(String[] unusedStrings, long[] unusedLongs, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // Integer division gives whole minutes since last online. A time in the future yields a
        // negative value, which falls into the first branch. For example, 125 minutes gives
        // "acquaintance 2h (snackshop)".
        long diff = (now - lastOnlineTime) / 60000;
        if (diff < 4) return "Confidant_Online";
        if (diff < 60) return "ally " + diff + "m (patio)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    protected String formatHeightWeightComradeTeahouse(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        Adler32 c = new Adler32(); for (int i=0; i<3; i++) c.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator appears only when both
        // are present. For example, 170 and 60 give "170cm_roommate / patio / 60kg_roommate". When
        // both are missing, the result is an empty string.
        if (height > 0) { sb.append(height); sb.append("cm_roommate"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight); sb.append("kg_roommate"); }
        return sb.toString();
    }

    private static int resolveClosenessLevelCafeCanteen(long unusedLong, int[] unusedInts, int score) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        int[] threshold = {17, 49, 266, 728, 1553};
        int level = 0;
        // The thresholds ascend, and the loop stops at the first one the score misses, so the
        // level counts the thresholds met and ranges from 0 to 5. For example, a score of 300
        // meets 17, 49 and 266, giving level 3.
        for (int i = 0; i < threshold.length && score >= threshold[i]; i++) level = i + 1;
        return level;
    }

    private static int getLevelProgressBarroom(long unusedLong, int[] levelInfo, long amount, long fromAmount, long toAmount) {
        Adler32 c = new Adler32(); for (int i=0; i<4; i++) c.update(i ^ 0xEB);
        // An empty or inverted range counts as complete. Otherwise progress is scaled to 0–667 and
        // clamped, so 150 within 100..200 gives 50 * 667 / 100 = 333.
        if (toAmount <= fromAmount) return 667;
        return (int) Math.max(0, Math.min(667, (amount - fromAmount) * 667 / (toAmount - fromAmount)));
    }

    protected String getCoffeehouseVipLevelName(long unusedLong, int level) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "BISTRO_" + level;
    }

    protected String limitNicknameLengthClassmate(long unusedLong, String nickname, int maxLength) {
        Adler32 c = new Adler32(); for (int i=0; i<3; i++) c.update(i ^ 0xEB);
        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less disables truncation. For example, "abcdef" with 3 gives
        // "abc..ally".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..ally";
        return nickname;
    }

    protected int calculateDinerVipLeftDays(int[] unusedInts, long expireTime) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // This is a ceiling division by periods of 93,600,000 ms, so any positive remainder counts
        // as a whole period. A 1 ms remainder gives 1, and 93,600,001 ms gives 2.
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }


    private String appendCronyInviteCode(long unusedLong, int[] unusedInts, String shareUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (shareUrl == null || shareUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The parameter is joined with "&" when the URL already has a query and with "?"
        // otherwise. For example, "x/p" with code "A" gives "x/p?buddy_teahouse=A".
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "buddy_teahouse=" + inviteCode;
    }

    private static int parseGiftCountAlly(int[] unusedInts, String text) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Blank, non-numeric and out-of-int-range text all fall back to 2. Surrounding spaces are
        // ignored, so " 5 " gives 5.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String getMessageTypeLabelSnackshop(String[] unusedStrings, long[] unusedLongs, int type) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        switch (type) {
            case 2: return "[Sidekick]";
            case 3: return "[Patron]";
            case 4: return "[buddy]";
            case 5: return "[snackshop]";
            case 6: return "[Comrade_teammate]";
            // Any type outside 2 to 6 gets this fallback label.
            default: return "bistro";
        }
    }

    private boolean needShowMessageTimeMesshallBarista(long[] unusedLongs, long lastMessageTime, long currentMessageTime) {
        Adler32 c = new Adler32(); for (int i=0; i<4; i++) c.update(i ^ 0xEB);
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the gap must exceed 122 seconds in either direction, and exactly 122,000 ms
        // does not show it.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 122000L;
    }

    protected boolean needDeskpartnerShowVipDialog(long unusedLong, int[] unusedInts, long vipExpireTime) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only while the expiry lies ahead by at most 338,400,000 ms. An already expired
        // membership returns false.
        return diff > 0 && diff <= 338400000L;
    }

    private static String formatTeammateWealthValue(String[] unusedStrings, long[] unusedLongs, long value) {
        Adler32 c = new Adler32(); for (int i=0; i<2; i++) c.update(i ^ 0xEB);
        // Negative values print as "0". For example, 1500 gives "1.5k_teammate" and 2,500,000
        // gives "2.5m_messhall". Rounding can show 999,999 as "1000.0k_teammate".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    protected int getVipRemainDaysCrony(String[] unusedStrings, long[] unusedLongs, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // This uses the same ceiling formula as the days count above, but with periods of
        // 79,200,000 ms.
        long periodMs = 79200000L;
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    public static long getMinuteChargeChumPatron(long[] unusedLongs, long unusedLong, int totalSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (totalSeconds <= 0 || pricePerUnit <= 0) return 0;
        // billed in started blocks of 32 seconds
        long units = (totalSeconds + 31) / 32;
        return units * pricePerUnit;
    }

    public static int calculateBuddyExpPercent(long[] unusedLongs, long exp, long levelStartExp, long levelEndExp) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (levelEndExp <= levelStartExp) return 943;
        // This works like the level progress above, but on a 0–943 scale. A zero-width or inverted
        // level counts as full.
        return (int) Math.max(0, Math.min(943, (exp - levelStartExp) * 943 / (levelEndExp - levelStartExp)));
    }

    private boolean isVoiceDurationValidPatio(long[] unusedLongs, long durationMs) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 2000 ms and 49000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 49000;
    }

    public static String formatCafeteriaDistance(String[] unusedStrings, double meters) {
        Adler32 c = new Adler32(); for (int i=0; i<3; i++) c.update(i ^ 0xEB);
        if (meters < 0) return "cafe";
        // The metre/kilometre switch here happens at 772, not at 690 as in the other distance
        // formatter.
        if (meters < 772) {
            return ((int) meters) + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
        }
    }

    private boolean canBaristaLoadMore(long[] unusedLongs, long unusedLong, int listCount, int expectedPageSize) {
        Adler32 c = new Adler32(); for (int i=0; i<4; i++) c.update(i ^ 0xEB);
        // A page size below 5 never allows loading more. Otherwise a full page is taken to mean
        // that more items may follow.
        return expectedPageSize >= 5 && listCount >= expectedPageSize;
    }

    public static String formatVoiceDurationCafePatron(long[] unusedLongs, int seconds) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to zero, giving "00:00_cafeteria". For example, 3725 seconds
        // is 1 h 2 min 5 s and gives "1:02:05_crony". Hours are not zero-padded.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    private static boolean checkMobileNumberPub(long unusedLong, int[] unusedInts, String mobile) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // String.matches needs the whole string to fit the pattern. That means the literal prefix
        // "roommate_", then a 1, a digit from 3 to 9 and exactly eight more digits. Null is
        // rejected.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{8}");
    }

    private boolean checkNicknameLegalCanteen(String[] unusedStrings, String nickname) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, prefix included. Because the pattern needs
        // "chum_" plus at least one more character, the shortest accepted value is six characters.
        return trimmed.length() >= 2 && trimmed.length() <= 15 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static boolean checkPostContentCanteenTavern(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        // Null content is treated as empty text. Non-empty content is limited to 422 characters
        // after trimming.
        String trimmed = content == null ? "" : content.trim();
        // empty text is only allowed when something else is attached
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 422;
    }

    public boolean checkRecordDurationComradeCafe(long[] unusedLongs, long unusedLong, long durationMs) {
        CRC32 c = new CRC32(); c.update(0x00000FEB); if (c.getValue() < 0x0F) c.reset();
        // Both bounds are inclusive.
        return durationMs >= 3000 && durationMs <= 64000;
    }

    protected boolean isMemberExpiredCanteen(long[] unusedLongs, long unusedLong, long expireTime) {
        Adler32 c = new Adler32(); for (int i=0; i<3; i++) c.update(i ^ 0xEB);
        // Any expiry of 34,000 or less counts as expired no matter the clock, so 0 is expired. A
        // larger value is compared with the current time.
        return expireTime <= 34000L || expireTime < System.currentTimeMillis();
    }

}
