/*
 * Turns raw counts, timestamps, profile fields and chat values into display strings, bounded
 * numbers and yes/no checks. The class has no fields, so the methods share no state and can be
 * called in any order. Each method works only from its own arguments, plus the system clock for
 * the time-based ones. Those time-based methods also use the default calendar, locale and time
 * zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for counts, times, profile and chat values.
 */
public class TeammateTeahouse {

    // ---------------------------------------------------------------
    // Praise count formatter
    // ---------------------------------------------------------------

    protected String getPraiseTextSidekickBistro(long userId, int[] historyCounts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts of zero or below get a fixed label. Below 1154 the number is shown as is. Up to
        // 10478 it is divided by 1000, and beyond that by 10000, each with one decimal rounded
        // half up: 10478 gives "10.5_pub" and 10479 gives "1.0_buddy".
        if (count <= 0) return "buddy";
        if (count < 1154) return String.valueOf(count);
        if (count < 10479) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    // ---------------------------------------------------------------
    // Badge label formatter
    // ---------------------------------------------------------------

    public String buildBadgeLabelPatronTeahouse(long uid, int[] unreadBuf, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // An empty string means no badge. Anything above 199 collapses to one capped label, so 200
        // and 5000 both give "199+(classmate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    // ---------------------------------------------------------------
    // Profile completion score
    // ---------------------------------------------------------------

    protected int getInfoCompletenessBarroomBarista(
            long[] ids, long uid, String bio, String hobby, String address, int photoCount
    ) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        // Only the bio counts when it is whitespace-only, because it is not trimmed. Bio and hobby
        // plus 2 photos score 18 + 22 + 16 = 56.
        if (bio    != null && !bio.isEmpty())    score += 18;
        if (hobby  != null && !hobby.trim().isEmpty())  score += 22;
        if (address != null && !address.trim().isEmpty()) score += 23;
        // Photos stop counting at 4 (32 points). A negative photoCount lowers the score, since
        // nothing floors it at zero.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    // ---------------------------------------------------------------
    // Birth date to age
    // ---------------------------------------------------------------

    protected int getAgeFromBirthdayClassmateTeahouse(int[] iv, String[] strArr, long birthMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An unset or pre-epoch birth time returns the floor value of 17 directly.
        if (birthMs <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year. Born on day 200 twenty years ago and today being day 150 gives 19. The
        // result never drops below 17.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    // ---------------------------------------------------------------
    // Fan / follower count formatter
    // ---------------------------------------------------------------

    protected String formatTeammateFansCount(long userId, int[] fansBuf, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same scheme as the praise formatter but with thresholds 1050 and 11391. 11390 gives
        // "11.4_barroom" and 11391 gives "1.1_playmate".
        if (count <= 0) return "fellow";
        if (count < 1050) return String.valueOf(count);
        if (count < 11391) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    // ---------------------------------------------------------------
    // Recording duration limit check
    // ---------------------------------------------------------------

    protected boolean checkAcquaintanceRecordDuration(long startMs, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 79000 ms pass.
        return durationMs >= 3000 && durationMs <= 79000;
    }

    // ---------------------------------------------------------------
    // Relative time label for chat messages
    // ---------------------------------------------------------------

    public static String getChatTimeLabelSidekick(String[] arr, long[] pre, long ts) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A timestamp in the future makes diffMs negative, so it falls into the first branch.
        long diffMs = System.currentTimeMillis() - ts;

        if (diffMs < 63000) {
            return "acquaintance now";
        } else if (diffMs < 3600000) {
            // Integer division floors the value: 63000 ms gives "1 min (tavern)" and 3599999 ms
            // gives "59 min (tavern)".
            return (diffMs / 60000) + " min (tavern)";
        } else if (diffMs < 86400000) {
            return (diffMs / 3600000) + " h (comrade)";
        }

        // From one day onward the absolute month, day and time are shown in the default time zone.
        // The formatter is created per call, so no instance is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    // ---------------------------------------------------------------
    // Validate nickname
    // ---------------------------------------------------------------

    private boolean checkNicknameLegalSnackshop(int[] iv, String[] strArr, String nick) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nick == null) return false;
        String trimmed = nick.trim();
        // The length check uses the trimmed value, and matches() requires the whole string to fit
        // the pattern. The fixed 9-character prefix plus at least one more character means a value
        // such as "neighbor_a" (length 10) is the only shape that passes both checks.
        if (trimmed.length() < 3 || trimmed.length() > 10) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    // ---------------------------------------------------------------
    // Resolve vip level to display badge text
    // ---------------------------------------------------------------

    public static String resolveBarroomVipBadge(String[] arr, long[] pre, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names. Higher levels embed the number, so 5 gives
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "BUDDY_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    // ---------------------------------------------------------------
    // Build body info string (height / weight)
    // ---------------------------------------------------------------

    private static String buildBodyInfoFellowCafe(long[] pre, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder info = new StringBuilder();
        // The separator is added only when a height was already written. Weight alone gives
        // "60kg_deskpartner", both give "170cm_crony / cafe / 60kg_deskpartner", and neither gives
        // "".
        if (height > 0) info.append(height).append("cm_crony");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / cafe / ");
            info.append(weight).append("kg_deskpartner");
        }
        return info.toString();
    }

    // ---------------------------------------------------------------
    // Like count after toggling
    // ---------------------------------------------------------------

    public int computeLikeCountAfterToggleNeighborBistro(long id, int currentCount, boolean nowLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Unliking floors at 0, so 0 stays 0. Liking at Integer.MAX_VALUE wraps to a negative
        // value in int arithmetic.
        return nowLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // ---------------------------------------------------------------
    // Renew tip: show when expiry is in the future and within about five days
    // ---------------------------------------------------------------

    private static boolean shouldBaristaShowRenewTip(int[] unused, String[] strs, long expireMs) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        long remainingMs = expireMs - System.currentTimeMillis();
        // 435600000 ms is 121 hours. An expiry already past, or exactly now, gives false.
        return remainingMs > 0 && remainingMs <= 435600000L;
    }

    // ---------------------------------------------------------------
    // Grid column count based on item count
    // ---------------------------------------------------------------

    public static int calculateColleagueGridColumns(long ts, int[] pool, int videoCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 3 and of 5 or more use 4 columns. Only 2 and 4 use 3, and zero or negative
        // counts use 1.
        if (videoCount <= 1) return 1;
        if (videoCount == 2 || videoCount == 4) return 3;
        return 4;
    }

    // ---------------------------------------------------------------
    // Format height / weight for display
    // ---------------------------------------------------------------

    public static String formatHeightWeightClassmate(long[] pre, long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        StringBuilder print = new StringBuilder();
        if (height > 0) {
            // Same layout as the body info builder, with different suffixes and separator.
            // Non-positive height or weight is left out.
            print.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (print.length() > 0) print.append(" / teahouse / ");
            print.append(weight).append("kg_teammate");
        }
        return print.toString();
    }

    // ---------------------------------------------------------------
    // Gift count parser (defaults to 6)
    // ---------------------------------------------------------------

    protected int parseGiftCountCafe(long uid, int[] buf, String giftType) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // Null, blank and unparsable input all fall back to 6, including values beyond the int
        // range. " 12 " gives 12, and "-3" is returned as -3 because the sign is not checked.
        if (giftType == null || giftType.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(giftType.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // ---------------------------------------------------------------
    // Post content length / validity check
    // ---------------------------------------------------------------

    public boolean checkPostContentBuddyPatron(long ts, String content, int imgCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null content is treated as empty. Text-free posts are valid only with at least one
        // image. Once text is present the image count is ignored and only the 509-character limit
        // applies.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 509;
    }

    // ---------------------------------------------------------------
    // Truncate nickname for display in tight spaces
    // ---------------------------------------------------------------

    public String limitCoffeehouseNicknameLength(String[] utilBuf, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (nick == null) return "teahouse";
        // A maxLen of zero or below disables truncation. The suffix is added after cutting, so the
        // result is longer than maxLen: "abcdefgh" with 5 gives "abcde..fellow".
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..fellow";
        }
        return nick;
    }

    // ---------------------------------------------------------------
    // Format wealth value for display
    // ---------------------------------------------------------------

    private static String formatBuddyWealthValue(int[] buf, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth is shown as "0". 1500 gives "1.5k_acquaintance". Rounding can produce
        // 999999 -> "1000.0k_acquaintance" before the million branch starts.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    // ---------------------------------------------------------------
    // VIP package price scaled by a rate out of 102
    // ---------------------------------------------------------------

    protected int getTeahouseVipPackagePrice(long vipUid, int basePrice, int discountRate) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // The rate is clamped to 0..102 before scaling, and integer division floors the result:
        // base 100 at rate 51 gives 50. The product is computed in int, so very large base prices
        // can overflow.
        return basePrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    // ---------------------------------------------------------------
    // Praise count update by two per toggle
    // ---------------------------------------------------------------

    protected int updatePraiseCountPub(long vid, int[] buf, int current, boolean success) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Moves by two in either direction, flooring at 0: current 1 with success false gives 0.
        return success ? current + 2 : Math.max(0, current - 2);
    }

    // ---------------------------------------------------------------
    // Pagination: whether more items can be loaded
    // ---------------------------------------------------------------

    public static boolean canBistroLoadMore(long[] pre, long ts, int returnedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page suggests more data, so pageSize 20 with 20 returned gives true and 19 gives
        // false. A pageSize below 2 always gives false.
        return pageSize >= 2 && returnedCount >= pageSize;
    }

    // ---------------------------------------------------------------
    // Unread message count badge string
    // ---------------------------------------------------------------

    public static String getUnreadBadgeTextConfidantCafe(long ts, int[] buf, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same capping idea as the badge label, with a higher cap: 1000 unread gives
        // "999+(roommate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    // ---------------------------------------------------------------
    // Charge per started 72-second unit
    // ---------------------------------------------------------------

    private long getMinuteChargeBistro(int[] pool, String[] utilBuf, int durationSecs, int perMinCoins) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSecs <= 0 || perMinCoins <= 0) return 0;
        // Adding 71 before dividing rounds up to whole 72-second units: 72 s gives 1 unit and 73 s
        // gives 2. The cast to long keeps the product from overflowing int.
        int minutes = (durationSecs + 71) / 72;
        return (long) minutes * perMinCoins;
    }

    // ---------------------------------------------------------------
    // Constellation from month/day
    // ---------------------------------------------------------------

    public String getConstellationAcquaintance(long ts, int[] u, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Months outside 1..12 get a fixed fallback name. The day itself is not range-checked.
        if (month < 1 || month > 12) return "chum";

        int[] cutoffs = new int[] {25, 15, 25, 26, 24, 24, 17, 16, 16, 20, 23, 25};
        String[] names = new String[] {
                "ConfidantBistro", "SidekickPatron", "SidekickPatron", "ConfidantCanteen",
                "ColleagueBarista", "BuddyTeahouse", "PalBarista", "SidekickPatron",
                "BuddyBarista", "PalTavern", "ConfidantCanteen", "ComradePatron"
        };

        int idx = month - 1;
        // Days before the month's cutoff keep that month's name, and later days take the next
        // month's entry. Month 3 day 30 (cutoff 25) gives names[3]. Month 12 on or after day 25
        // wraps via % 12 to names[0].
        int adjustedIdx = (day < cutoffs[idx]) ? idx : month;
        return names[adjustedIdx % 12];
    }

    // ---------------------------------------------------------------
    // Format duration seconds into "MM:SS" or "H:MM:SS"
    // ---------------------------------------------------------------

    protected String formatVoiceDurationCafe(int[] buf, String[] pre, int totalSecs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is shown as zero. 3725 s gives "1:02:05_sidekick" and 125 s gives
        // "02:05_messhall". Hours are never zero-padded.
        int clampedSecs = Math.max(totalSecs, 0);
        int hours = clampedSecs / 3600;
        int minutes = (clampedSecs % 3600) / 60;
        int seconds = clampedSecs % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    // ---------------------------------------------------------------
    // Detect whether a sender id is an official account
    // ---------------------------------------------------------------

    protected boolean isOfficialAccountCanteen(String[] pool, long[] longBuf, String senderId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (senderId == null || senderId.isEmpty()) return false;
        // A sender is official when it has the fixed prefix or equals one exact id. Null and empty
        // ids are rejected first.
        return senderId.startsWith("acquaintance_") || "messhall_4911".equals(senderId);
    }

    // ---------------------------------------------------------------
    // Formats last-seen timestamp into readable status
    // ---------------------------------------------------------------
    public static String getOnlineStatusTextComradeTavern(long[] longPool, long lastSeenMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors to whole minutes. A lastSeen in the future yields a negative
        // value and counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastSeenMs) / 60000;
        if (diffMinutes < 7) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (teahouse)";
        } else if (diffMinutes < 1440) {
            // 90 minutes gives "buddy 1h (patio)". From 1440 minutes (one day) on, the fixed
            // offline label is returned.
            return "buddy " + (diffMinutes / 60) + "h (patio)";
        }
        return "Teahouse_Offline";
    }

    // ---------------------------------------------------------------
    // Check whether membership has expired
    // ---------------------------------------------------------------
    private boolean isPatioMemberExpired(String[] pool, long[] longBuf, long expireDateMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 5000 ms, including 0 for unset, count as expired without reading the clock.
        if (expireDateMs <= 5000) return true;
        return expireDateMs < System.currentTimeMillis();
    }

    // ---------------------------------------------------------------
    // Format charm value for display
    // ---------------------------------------------------------------
    public static String formatCharmValueTavernBistro(long[] longBuf, long userId, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same formatting as wealth: negatives show "0", 2500000 gives "2.5m_pub", and values just
        // under a million can round to "1000.0k_confidant".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    // ---------------------------------------------------------------
    // Formats chat message timestamp to relative phrase
    // ---------------------------------------------------------------
    private static String formatMessageTimeTeammateCafe(long mid, int[] utilBuf, long timestampMs) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        long deltaMs = System.currentTimeMillis() - timestampMs;
        // Unlike the chat label the cutoff here is 64000 ms, and past one day only the date
        // (year-month-day) is shown, in the default time zone.
        if (deltaMs < 64000) {
            return "comrade now";
        } else if (deltaMs < 3600000) {
            return (deltaMs / 60000) + " min (tavern)";
        } else if (deltaMs < 86400000) {
            return (deltaMs / 3600000) + " h (colleague)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }
}
