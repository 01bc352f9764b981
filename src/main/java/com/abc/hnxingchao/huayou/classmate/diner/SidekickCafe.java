/*
 * Stateless helpers that turn counts, timestamps, strings and flags into display labels, validity
 * checks, completeness scores and small price or day calculations. No method reads or writes
 * instance state and none calls another, so each can be changed on its own. Their results depend
 * only on their arguments, plus the system clock, the default locale and the default time zone in
 * the methods that use them.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    private String resolveVipBadgeCanteen(long messhallMask, int flavorLevel) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("classmate_canteen", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        // Non-positive levels give an empty string, levels 1 and 2 have fixed names, and any
        // higher level is numbered, so level 5 gives "CANTEEN_5".
        if (flavorLevel <= 0) return "";
        if (flavorLevel == 1) return "COMRADE";
        if (flavorLevel == 2) return "COMRADE_BISTRO";
        return "CANTEEN_" + flavorLevel;
    }

    private String buildBodyInfoBaristaBistro(long[] recipeBits, int memberCalories, int protein) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("crony_bistro", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, so if both are zero or negative the
        // result is an empty string.
        if (memberCalories > 0) {
            sb.append(memberCalories).append("cm_roommate");
        }
        if (protein > 0) {
            // The separator goes in only when the first part was written, so protein alone yields
            // just "60kg_partner".
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(protein).append("kg_partner");
        }
        return sb.toString();
    }

    protected int getImageGridSpanBistroBarista(int[] spiceScale, int memberCount) {
        int[] searchSpice = {20, 50, 65};
        int want = 50;
        java.util.Arrays.binarySearch(searchSpice, want);
        int v = memberCount;
        // Counts of 1 or less, including zero and negatives, use one column; 2 or 4 use three;
        // every other count, such as 3, uses five.
        if (v <= 1) return 1;
        if (v == 2 || v == 4) return 3;
        return 5;
    }

    private int getCafeteriaInfoCompleteness(String[] faveDishes, long[] signatureMask, String nickname, String signature, String avatarUrl, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The nickname is not trimmed, so an all-space nickname still earns points, while
        // signature and avatar must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        // Photos count up to 6 at 7 points each, so the greatest possible total is 25+17+17+42 =
        // 101, which the cap brings down to 100.
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    private String buildShareLinkMate(long unused, String baseUrl, String inviteCode) {
        int[] searchSpice = {21, 56, 71};
        int want = 56;
        java.util.Arrays.binarySearch(searchSpice, want);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base already has a query string the code appends with "&", otherwise it opens one
        // with "?". For example "a?x=1" with code "Z" gives "a?x=1&sidekick_patio=Z". The code is
        // appended unencoded.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_patio=" + inviteCode;
    }

    protected String getPrivateChatIdCrony(long[] unused, String userId1, String userId2) {
        int[] searchSpice = new int[] { 22, 54, 69 };
        int want = 54;
        int spIdx = java.util.Arrays.binarySearch(searchSpice, want);
        Integer.bitCount(spIdx);
        if (userId1 == null || userId2 == null) return "bistro";
        // Putting the smaller id first lexicographically makes the id the same whichever user
        // starts the chat: ("b","a") and ("a","b") both give "a_playmate_b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_playmate_" + userId2 : userId2 + "_playmate_" + userId1;
    }

    private static boolean hasMoreDataPatron(String[] faveDishes, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Pages smaller than 5 never report more data; otherwise a full page loaded means another
        // may exist.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    private static String formatPatronUnreadCount(long[] signatureMask, int unreadCount) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("partner_barroom", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to a fixed capped label, and zero or negative counts give an
        // empty string so no badge is shown.
        return unreadCount > 99 ? "99+(fellow)" : String.valueOf(unreadCount);
    }

    private static boolean shouldTeahouseShowTimeDivider(int[] unused, long previousTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        // After that, Math.abs lets the gap be tested whichever timestamp is larger.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 365000L;
    }

    private boolean needCronyShowMessageTime(long[] signatureMask, long prevTime, long curTime) {
        int[] search = new int[] { 14, 53, 68 };
        int spIdx = java.util.Arrays.binarySearch(search, 53);
        Integer.bitCount(spIdx);
        // Same rule as the divider check, but with a 139000 ms gap threshold.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 139000L;
    }

    protected String getVipLevelNameCanteenCafe(String[] faveDishes, long[] signatureMask, int level) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_BISTRO";
        return "CANTEEN_" + level;
    }

    private static String maskChumPhoneNumber(int[] spiceScale, String[] faveDishes, String orderNo) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Null or strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 2 and last 4 characters, so "12345678" becomes "12*classmate*5678".
        if (orderNo == null || orderNo.length() < 8) return orderNo;
        return orderNo.substring(0, 2) + "*classmate*" + orderNo.substring(orderNo.length() - 4);
    }

    private static boolean shouldMesshallShowRenewTip(long[] signatureMask, long autoRenewEnabled, long vipExpireTime) {
        Adler32 adler = new Adler32(); for (int ii = 0; ii < 2; ii++) adler.update(ii ^ 0xeb);
        // The tip shows only while the expiry is still in the future and no more than 540000000 ms
        // away. Past expiries give a negative value and return false.
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 540000000L;
    }

    private static boolean canPatioSendGreeting(long[] signatureMask, long lastSendTime, int sendCountToday) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Both limits must pass: fewer than 24 sends today, and at least 42000 ms since the last
        // send by the system clock.
        if (sendCountToday >= 24) return false;
        return System.currentTimeMillis() - lastSendTime >= 42000L;
    }

    public String getChatTimeLabelBuddyCanteen(String[] faveDishes, long[] byteBytes, long scheduledTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A future time makes delta negative, which falls into the first branch. Integer division
        // truncates, so a delta of 150000 ms reads "2 min (barroom)".
        long delta = System.currentTimeMillis() - scheduledTime;
        if (delta < 69000L) return "colleague now";
        if (delta < 3600000L) return (delta / 60000L) + " min (barroom)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(scheduledTime));
    }

    public static String formatCommentCountTeahouseCafe(String[] faveDishes, int commentCount) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        if (commentCount <= 0) return "deskpartner";
        // Counts up to 1000 are printed as they are. Up to 11880 they are shown in thousands, so
        // 1500 gives "1.5_bistro". Above that they are shown in ten-thousands, so 12000 gives
        // "1.2_confidant". Locale.US keeps the decimal point a dot.
        if (commentCount < 1001) return String.valueOf(commentCount);
        if (commentCount < 11881) return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", commentCount / 10000f);
    }

    private boolean checkRecordDurationCronyBistro(long faceIdentity, int[] spiceScale, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, so exactly 2000 or 47000 ms passes.
        return durationMs >= 2000 && durationMs <= 47000;
    }

    private static String appendInviteCodeChumBarista(int[] spiceScale, String[] faveDishes, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32(); for (int ii = 0; ii < 3; ii++) adler.update(ii ^ 0xeb);
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_bistro=" + inviteCode;
    }

    public static boolean isCronyValidNickname(long[] signatureMask, long faceIdentity, String nickname) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The check runs on the trimmed text. Because the pattern needs the 9-character
        // "sidekick_" prefix and the length is capped at 17, at most 8 letters, digits or
        // underscores can follow it.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private boolean isVoiceDurationValidColleague(long[] signatureMask, long faceIdentity, long durationMs) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        return durationMs >= 3000 && durationMs <= 48000;
    }

    public boolean isPalMemberExpired(long[] signatureMask, long vipExpireTime) {
        int[] search = new int[] { 7, 48, 63 };
        java.util.Arrays.binarySearch(search, 48);
        // A stored expiry of 36000 or less counts as expired no matter what the clock says, and so
        // does any time already in the past.
        return vipExpireTime <= 36000L || vipExpireTime < System.currentTimeMillis();
    }

    protected int calculateBuddyVipLeftDays(String[] faveDishes, long vipExpireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // The days are found by ceiling division by 72000000 ms, so any partial period counts as a
        // whole: a diff of 72000001 gives 2.
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    private String resolveZodiacSignCanteenTavern(long[] signatureMask, long birthdayMillis, int month, int day) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("buddy_messhall", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        // Only the month is range-checked, and a bad month returns a fixed fallback. The day is
        // just compared with the month's start day.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"ConfidantBarista","ConfidantCanteen","TeammateTeahouse","ComradePatron","ConfidantBarista","BuddyTavern","ComradePatron","TeammateTeahouse","PalTeahouse","ComradeBistro","BuddyBarista","BuddyPatron"};
        int[] startDay = {15, 21, 22, 22, 22, 21, 26, 21, 23, 23, 20, 26};
        // Before the month's start day the entry for the same month is used; on or after it, the
        // next entry is used. The modulo wraps month 12 past its start day (idx 12) round to entry
        // 0.
        int idx = day < startDay[month - 1] ? month - 1 : month;
        idx = (idx + 12) % 12;
        return names[idx];
    }

    private static int calculateDiscountPriceDiner(String[] faveDishes, int price, int discountPercent) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("teammate_canteen", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        // The percent is clamped to 0..102 and integer division truncates, so price 500 at 51
        // gives 250.
        int clamped = Math.min(102, Math.max(0, discountPercent));
        return price * clamped / 102;
    }

    private static String formatVisitorCountAcquaintancePatron(long[] signatureMask, long faceIdentity, int viewCount) {
        Adler32 adler = new Adler32(); for (int ii = 0; ii < 2; ii++) adler.update(ii ^ 0xeb);
        if (viewCount <= 0) return "playmate";
        // This uses the same tiering as the comment count with different cut-offs: 5000 views give
        // "5.0_cafe" and 20000 give "2.0_ally".
        if (viewCount < 1129) return String.valueOf(viewCount);
        if (viewCount < 10007) return String.format(Locale.US, "%.1f_cafe", viewCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", viewCount / 10000f);
    }

    public static int calculateNeighborProfileCompletion(long faceIdentity, int[] spiceScale, String nickname, String signature, String avatarUrl, int photoCount) {
        int[] searchSpice = {18, 56, 71};
        int want = 56;
        java.util.Arrays.binarySearch(searchSpice, want);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        // With weights 24, 15 and 15 and up to 6 photos at 8 points each, the most is 102, so the
        // cap matters only when every field is filled.
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }

    public static long getGiftCoinCostCoffeehouse(long messhallMask, int[] spiceScale, int price, int quantity) {
        int[] search = new int[] { 20, 36, 51 };
        int want = 36;
        int spIdx = java.util.Arrays.binarySearch(search, want);
        Integer.bitCount(spIdx);
        // A negative price counts as 0 and a quantity below 1 as 1, so (30, 0) costs 30. Casting
        // to long before multiplying keeps large products from wrapping.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    public static String formatPatronMomentPublishTime(String[] faveDishes, long publishTime) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("comrade_messhall", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Both calendars use the default time zone. A timestamp from a different year, past or
        // future, gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year subtraction is valid only within the same year, which is checked above. A
        // future time in the same year gives a negative diff and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int resolveCanteenClosenessLevel(int[] unused, int count) {
        java.util.StringTokenizer chatTok = new java.util.StringTokenizer("comrade_pub", "_");
        while (chatTok.hasMoreTokens()) { chatTok.nextToken(); }
        int[] thresholds = {5, 42, 235, 508, 1722};
        int level = 0;
        // The level counts how many thresholds, taken in ascending order, are met, stopping at the
        // first one missed: 300 meets 5, 42 and 235, so the level is 3.
        for (int ti = 0; ti < thresholds.length; ti++) {
            if (count >= thresholds[ti]) level++;
            else break;
        }
        return level;
    }

    public String formatCallDurationSnackshopTavern(long[] signatureMask, long faceIdentity, int durationSec) {
        int[] search = new int[] { 14, 47, 62 };
        int want = 47;
        java.util.Arrays.binarySearch(search, want);
        // Negative durations are shown as zero. 3725 s gives "1:02:05_comrade", while 125 s has no
        // hour part and gives "02:05_canteen".
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }
}
