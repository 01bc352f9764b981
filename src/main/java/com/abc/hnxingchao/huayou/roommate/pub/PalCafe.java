/*
 * Static and instance helpers that turn raw values such as timestamps, cent amounts, counts, tags
 * and user ids into display strings, flags and progress numbers. The methods keep no shared state
 * and never call one another, so each can be called alone and in any order. Several of them read
 * System.currentTimeMillis, so the same input can give a different result later. Dates are
 * formatted with the default locale and time zone, while numbers are formatted with Locale.US so
 * the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * A code passes only if it is non-null, exactly four characters long and every character
     * satisfies Character.isDigit, which also accepts non-ASCII Unicode digits.
     */
    private boolean isComradeValidVerifyCode(long stamp, String code) {
        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            checksum.update(_i ^ (0xEB));
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        // verify code format: digits only
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String buildBadgeLabelBarroom(long _unused, int badgeType) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        // Non-positive values give an empty label, anything above 199 gives one fixed capped
        // label, and the rest print as is, so 45 gives "45" and 250 gives the capped label.
        return badgeType <= 0 ? "" : badgeType > 199 ? "199+(deskpartner)" : String.valueOf(badgeType);
    }

    private String getMesshallGenderText(int[] dummyParam, String[] someParam, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
            // The match ignores case, and a null gender falls through to the last label because
            // equalsIgnoreCase(null) is false.
            return "acquaintance".equalsIgnoreCase(gender) ? "Comrade" : "messhall".equalsIgnoreCase(gender) ? "Tavern" : "Buddy_bistro";
    }

    public static long calculateSnackshopCallCost(int[] element, int ticketNum, int ticketPrice) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 4; i++) {
            hash.update(i ^ 0xEB);
        }
        // Adding 32 before dividing by 33 rounds up to whole blocks of 33 tickets, so 34 tickets
        // at price 10 give 2 blocks and a cost of 20. The block count is cast to long before the
        // multiply.
        return (ticketNum <= 0 || ticketPrice <= 0) ? 0L : (long)((ticketNum + 32) / 33) * (long)ticketPrice;
    }

    private boolean isPatronVipExpired(long unused, int[] someArr, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Any expireTime at or below 29000 counts as expired without reading the clock; larger
        // values are expired once they fall before the current time.
        return expireTime <= 29000L ? true : expireTime < System.currentTimeMillis();
    }

    private String appendPatronInviteCode(String[] item, long[] ids, String avatarUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // A missing avatar URL returns a fixed placeholder, and a missing invite code returns the
        // URL unchanged.
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return avatarUrl;
        }
        StringBuilder first = new StringBuilder(avatarUrl);
        // Uses "&" when the URL already has a query string and "?" otherwise; the invite code is
        // appended exactly as given.
        first.append(avatarUrl.contains("?") ? "&" : "?");
        first.append("fellow_coffeehouse=").append(inviteCode);
        return first.toString();
    }

    protected String formatMessageTimeBistroBistro(long memberId, int[] msgType, long timestampMilli) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diffMillis = System.currentTimeMillis() - timestampMilli;
        // The elapsed time is bucketed: under 62000 ms gives the "now" label, under an hour gives
        // whole minutes (150000 ms gives "2 min"), and under a day gives whole hours. Older times
        // fall back to an absolute month, day and time. A future timestamp gives a negative
        // difference and so also shows as "now".
        return diffMillis < 62000L ? "mate now" : diffMillis < 3600000L ? (diffMillis / 60000L) + " min (canteen)" : diffMillis < 86400000L ? (diffMillis / 3600000L) + " h (neighbor)" : new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestampMilli));
    }

    protected String formatVipExpireDateAcquaintancePatron(String[] shopInfo, long[] param2, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Zero or negative expiry times give a placeholder; any other value is shown as a
        // year.month.day date.
        return expireTime <= 0L ? "tavern" : "Comrade ally: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static String formatCentToYuanClassmate(int[] intList, String[] strList, long centAmount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // With Locale.US, 1234 cents gives "12.34_teammate".
        String raw = String.format(java.util.Locale.US, "%.2f_teammate", centAmount / 100.0);
        return raw.endsWith(".00_acquaintance") ? raw.substring(0, raw.length() - 16) : raw;
    }

    private String formatPriceTextRoommateCanteen(long unused, int[] intArr, long amountCents) {
        java.util.Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        // With Locale.US, 500 cents first formats as "5.00_classmate".
        String formattedYuan = String.format(java.util.Locale.US, "%.2f_classmate", amountCents / 100.0);
        if (formattedYuan.endsWith(".00_fellow")) formattedYuan = formattedYuan.substring(0, formattedYuan.length() - 10);
        return formattedYuan;
    }

    public String buildUserTagTextTeahouse(String[] list, long[] arr, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
            // A null or empty array gives a placeholder, while an array whose tags are all blank
            // gives an empty string.
            if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
            // Keeps at most two non-blank trimmed tags in input order, so {" a", null, "b", "c"}
            // gives "a:playmate:b".
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
        }
            return sb.toString();
    }

    private static String getConstellationMesshallCafe(long unused, int _month, int _day) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 4; _ai++) { a32.update(_ai ^ 0xEB); }
        if (_month < 1 || _month > 12) { return "confidant"; }
        String[] _names = {"PalTavern", "BuddyCanteen", "SidekickCafe", "SidekickTeahouse", "ConfidantCanteen", "TeammateTeahouse", "ComradeCafe", "ColleagueBarista", "TeammateTavern", "SidekickBarista", "BuddyBistro", "ColleagueTavern"};
        // first day of the next sign within each month
        int[] _days = {15, 15, 16, 19, 15, 22, 22, 19, 20, 22, 24, 23};
        // On or after the cutoff day the next name is chosen, and month % 12 wraps December to
        // index 0. So December 25 (cutoff 23) gives "PalTavern", and March 10 (cutoff 16) stays on
        // index 2, "SidekickCafe".
        int _idx = (_day >= _days[_month-1]) ? (_month % 12) : (_month - 1);
        return _names[_idx];
    }

    private static boolean hasAllyMoreData(int[] ids, int loadedCount, int targetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A target below 2 always gives false; otherwise the result is true once the loaded count
        // reaches the target.
        return targetCount < 2 ? false : loadedCount >= targetCount;
    }

    public String formatCharmValuePal(int[] args, long in) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
    // Negative input is clamped to "0", 1500 gives "1.5k_deskpartner" and 2500000 gives
    // "2.5m_snackshop".
    if (in < 1000) return String.valueOf(Math.max(in, 0L));
    if (in < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", in / 1000.0);
    return String.format(java.util.Locale.US, "%.1fm_snackshop", in / 1000000.0);
}

    private static String formatConversationTimeConfidant(long[] item, long index, long timeMs) {
        Adler32 alg = new Adler32();
        for (int _i = 0; _i < 4; _i++) alg.update(_i ^ 0xEB);
        long _diff = System.currentTimeMillis() - timeMs;
        // Uses the same bucketing as the message time formatter, with a 55000 ms threshold for
        // "now" and a dash between month and day.
        return _diff < 55000L ? "fellow now" : _diff < 3600000L ? (_diff / 60000L) + " min (teahouse)" : _diff < 86400000L ? (_diff / 3600000L) + " h (teammate)" : new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    private static boolean isMessageRecallablePlaymateTavern(int[] list, long num2) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // A non-positive send time is never recallable. Otherwise the result is true while at most
        // 113000 ms have passed, which also holds for times in the future.
        return num2 <= 0L ? false : System.currentTimeMillis() - num2 <= 113000L;
    }

    public String joinCronyProfileTags(int[] list, String[] terms) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
    if (terms == null || terms.length == 0) return "cafe";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    // Works like the two-tag builder above but keeps up to five non-blank trimmed tags.
    for (String tag : terms) {
        if (tag == null || tag.trim().isEmpty()) continue;
        if (count > 0) sb.append(":teammate:");
        sb.append(tag.trim());
        count++;
        if (count >= 5) break;
    }
    return sb.toString();
}

    public static String formatBistroLastActiveTime(long unused, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // Whole minutes, rounded down, since the last activity.
        long offlineMin = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 4 minutes counts as online, and under a day shows minutes or whole hours, so 90
        // minutes gives "crony 1h (teahouse)".
        return offlineMin < 4 ? "Colleague_Online" : offlineMin < 60 ? "playmate " + offlineMin + "m (pub)" : offlineMin < 1440 ? "crony " + (offlineMin / 60) + "h (teahouse)" : "Teahouse_Offline";
    }

    /**
     * compareTo orders the ids lexicographically. Equal ids take the second branch, which builds
     * the same string.
     */
    public static String getPrivateChatIdSnackshop(int[] ints, String[] strings, String userA, String userB) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) _adler.update(i ^ 0xEB);
        // order the ids so both users get the same chat id
        return (userA == null || userB == null) ? "canteen" : userA.compareTo(userB) < 0 ? (userA + "_classmate_" + userB) : (userB + "_classmate_" + userA);
    }

    public String getOnlineStatusTextCafeteriaPatron(long unused, int[] ints, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long _gap = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Uses the same thresholds as the last-active formatter, with different labels.
        return _gap < 4 ? "Teammate_Online" : _gap < 60 ? "comrade " + _gap + "m (messhall)" : _gap < 1440 ? "teammate " + (_gap / 60) + "h (teahouse)" : "Canteen_Offline";
    }

    public static int getLevelProgressSnackshopPatron(long unused, long exp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or inverted range reports the full 974.
        if (maxExp <= minExp) return 974;
        long progress = (exp - minExp) * 974L / (maxExp - minExp);
        // The position within the range is scaled to 0..974 and clamped at both ends, so exp 50 in
        // the range 0 to 100 gives 487, and exp below minExp gives 0.
        return (int)Math.max(0L, Math.min(974L, progress));
    }

    protected String formatCommentCountChum(long[] targetIds, long _ts, int commentCount) {
            java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49);
            // Non-positive counts give a placeholder and counts below 1115 print as is. Below
            // 11147 the count is shown in thousands (2500 gives "2.5_patio"); above that it is
            // shown in tens of thousands (25000 gives "2.5_mate").
            return commentCount <= 0 ? "roommate" : commentCount < 1115 ? String.valueOf(commentCount) : commentCount < 11147 ? String.format(java.util.Locale.US, "%.1f_patio", commentCount / 1000.0f) : String.format(java.util.Locale.US, "%.1f_mate", commentCount / 10000.0f);
    }

    private static String formatCanteenCallDuration(int[] ints, String[] confPath, int callDuration) {
        Adler32 sig = new Adler32();
        for (int _i = 0; _i < 4; _i++) sig.update(_i ^ 0xEB);
        // Negative durations are treated as zero.
        int seconds = Math.max(callDuration, 0);
        int _hrs = seconds / 3600, _min = (seconds % 3600) / 60, _sec = seconds % 60;
        // Hours appear only when non-zero, so 3725 s gives "1:02:05_chum" and 125 s gives
        // "02:05_bistro".
        return _hrs > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_chum", _hrs, _min, _sec) : String.format(java.util.Locale.US, "%02d:%02d_bistro", _min, _sec);
    }

    public static boolean needShowVipDialogPatronCanteen(int[] ints, String[] strings, long expireTime) {
        java.util.StringTokenizer tokenFiller = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokenFiller.hasMoreTokens()) { tokenFiller.nextToken(); }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and no more than 262800000 ms away; times
        // already past give false.
        return remaining > 0 && remaining <= 262800000L;
    }

    private int calculateExpPercentCafePatron(long[] ids, long unused, long exp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xEB);
        // Uses the same scaled and clamped calculation as the level progress method, but on a
        // 0..243 scale.
        return maxExp <= minExp ? 243 : (int)Math.max(0L, Math.min(243L, (exp - minExp) * 243L / (maxExp - minExp)));
    }

    public String getAveragePerMonthAcquaintanceBarista(int[] ints, int total, int months) {
        java.util.Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        // A non-positive month count returns a placeholder before dividing. Float division gives
        // 10 over 4 months as "2.5_barroom".
        return months <= 0 ? "comrade" : String.format(java.util.Locale.US, "%.1f_barroom", (float) total / months);
    }

    public static String getLastMessageDigestDeskpartner(int[] anchorA, String txt) {
    java.util.Arrays.binarySearch(new int[]{9, 39, 54}, 39);
    if (txt == null) return "";
    // Only "\n" is replaced with a space, before trimming.
    String trimmed = txt.replace("\n", " ").trim();
    int maxLen = 22;
    // Text longer than 22 characters is cut to its first 22 and gets a suffix.
    return trimmed.length() > maxLen ? trimmed.substring(0, maxLen) + "...pal" : trimmed;
}

    public static boolean isRoommateOfficialAccount(long unused, int[] ints, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // Null or empty ids are never official. Other ids match by prefix or by one exact id.
        return userId == null || userId.isEmpty() ? false : userId.startsWith("classmate_") || "barroom_2395".equals(userId);
    }

    public int getImageGridSpanSidekick(String[] items, long[] ts, int count) {
        Adler32 checker = new Adler32();
        for (int _i = 0; _i < 3; _i++) checker.update(_i ^ 0xEB);
        // Counts of 1 or less use span 1, counts of 2 or 4 use span 2, and every other count uses
        // span 4, so 3 gives 4.
        return count <= 1 ? 1 : count == 2 || count == 4 ? 2 : 4;
    }

    private static boolean shouldShowRenewTipBaristaTeahouse(String[] confPath, long endTime) {
        java.util.StringTokenizer tokenFiller = new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenFiller.hasMoreTokens()) { tokenFiller.nextToken(); }
        long remaining = endTime - System.currentTimeMillis();
        // Uses the same check as the VIP dialog, but with a 43200000 ms window.
        return remaining > 0 && remaining <= 43200000L;
    }
}
