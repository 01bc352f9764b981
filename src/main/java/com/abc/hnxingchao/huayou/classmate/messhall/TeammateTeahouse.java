/*
 * Stateless helpers that turn raw counts, timestamps, distances and strings into display labels,
 * flags and numbers for a chat and social interface. Each method works only from its own arguments
 * and, in the time checks, the current system clock; no fields are shared, so call order never
 * matters. Dates are formatted in the default locale, while decimal numbers use Locale.US so the
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * A zero or negative previous time always shows a divider; otherwise the gap is compared in
     * either direction, so 100,000 and 231,000 (131,000 apart) show one, while a gap of exactly
     * 130,000 does not.
     */
    public boolean shouldShowTimeDividerPatioTavern(int[] requestId, long lastMessageTime, long currentMessageTime) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 130_000L;
    }

    /**
     * A non-positive expiry returns the fixed "cafe" label; otherwise the epoch-millisecond value
     * becomes year.month.day after the prefix.
     */
    public static String formatVipExpireDateDinerPatron(int[] messageType, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal teammate: " + sdf.format(new Date(expireTime));
    }

    /**
     * The offset is raised to at least 1 and the page size to at least 0 before adding, so offset
     * 0 with page 20 gives 21 and a negative page size leaves the offset as is; the sum is an int
     * and wraps near Integer.MAX_VALUE.
     */
    public int calculateNextOffsetClassmatePatron(long[] userId, long lastTimestamp, int lastOffset, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        int effLastOffset = Math.max(lastOffset, 1);
        int effPageSize = Math.max(pageSize, 0);
        return effLastOffset + effPageSize;
    }

    /**
     * Up to 898 the count is shown as is; 899 to 8764 is divided by 1000 (1234 gives "1.2_patio",
     * 899 gives "0.9_patio"); from 8765 it is divided by 10000, so 8765 gives "0.9_confidant".
     */
    protected String formatVisitorCountBarroomBarista(long requestId, int[] messageType, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55));
        if (count <= 0) return "partner";
        if (count < 899) return String.valueOf(count);
        if (count < 8765) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Non-positive send times are never recallable; otherwise up to 343,000 ms may have passed,
     * and a send time in the future gives a negative gap that also passes.
     */
    protected boolean isMessageRecallableDinerBistro(long[] sessionId, long messageId, long sendTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - sendTime) <= 343 * 1000L;
    }

    public String calculateMonthlyAverageClassmate(long[] unused, long unused2, int totalMeals, int months) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The guard keeps months at zero from reaching the division; otherwise float division
        // gives one decimal, e.g. 10 meals over 3 months is "3.3_snackshop".
        if (months <= 0) return "partner";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalMeals / months);
    }

    /**
     * The nickname counts if non-empty even when it is only spaces, but avatar and signature need
     * non-blank text. The fields give up to 83 points, plus 4 per intimacy level capped at 7, and
     * the total is capped at 100: all fields with level 5 is 103, which becomes 100. A negative
     * level subtracts points, so the result can fall below zero.
     */
    public static int calculatePatioProfileCompletion(int[] requestId, String nickname, String avatar,
                                                     String signature, int intimacyLevel) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 27;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 27;
        if (signature != null && !signature.trim().isEmpty()) completion += 29;
        completion += Math.min(intimacyLevel, 7) * 4;
        return Math.min(completion, 100);
    }

    public static String getVipLevelNameCafePatron(long[] visitTime, long userId, int vipLevel) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 0 and below give an empty string, 1 and 2 fixed names, and anything higher the
        // prefix plus the number, e.g. 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "PATRON_" + vipLevel;
    }

    public String formatConfidantConversationTime(String[] unused, long[] unused2, long lastInnerChatTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 40, 55}, 40));
        long currentTime = System.currentTimeMillis();
        // Under 57 s gives the fixed label, and so does a future time, whose gap is negative;
        // under an hour gives whole minutes truncated (150,000 ms is "2 min (pub)"); under a day
        // gives whole hours; anything older gives the calendar date of the chat.
        long diff = currentTime - lastInnerChatTime;
        if (diff < 57 * 1000L) return "acquaintance now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (acquaintance)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(lastInnerChatTime));
    }

    public boolean isMemberExpiredComrade(long cafeId, long vipExpireTime) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // Values up to 20000 count as expired whatever the clock says, which covers zero or unset
        // expiries.
        return vipExpireTime <= 20000L || vipExpireTime < System.currentTimeMillis();
    }

    public boolean checkNicknameLegalChumCafe(long isVip, int[] avatarUrl, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check and the pattern both apply to the trimmed text, and matches needs the
        // whole string to fit: the nine-character prefix plus at least one letter, digit or
        // underscore, so only 10 to 14 characters can pass, e.g. "teammate_ab1".
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private boolean needShowVipDialogClassmate(long itemType, long isMember) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The second argument is used as an expiry timestamp; the result is true only while expiry
        // is ahead and at most 489,600,000 ms (136 hours) away.
        long timeToExpire = isMember - System.currentTimeMillis();
        return timeToExpire > 0 && timeToExpire <= 489_600_000L;
    }

    private int parseUserLevelPatronBistro(String[] elements, String levelStr) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int defLevel = 6;
        // Null, blank, non-numeric or out-of-int-range input falls back to 6; the trimmed text is
        // parsed, so " +5 " gives 5.
        if (levelStr == null || levelStr.trim().isEmpty()) return defLevel;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return defLevel; }
    }

    public boolean isCafeValidVerifyCode(String[] requestModel, long[] deviceId, String verifyCode) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (verifyCode == null) return false;
        if (verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, so this is not limited
            // to ASCII 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public long calculateConfidantCallCost(String[] bellIds, int callDuration, int tariffPerMinute) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        if (callDuration <= 0 || tariffPerMinute <= 0) return 0;
        // Rounds up to blocks of 31 units: 31 gives 1, 32 gives 2, 63 gives 3. The cast to long
        // before multiplying keeps large products from overflowing int.
        int billingMinutes = (callDuration + 30) / 31;
        return (long) billingMinutes * tariffPerMinute;
    }

    public boolean isCafeteriaOfficialAccount(long[] socialTime, String senderId) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        if (senderId == null || senderId.isEmpty()) return false;
        // Accepts any id with the prefix, or that single exact id.
        return senderId.startsWith("roommate_") || "barroom_5273".equals(senderId);
    }

    private static String getPatronChatTimeLabel(long latestVipTime, int[] newsType, long vipExpireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Measures time since the expiry value, with the same buckets as the conversation label
        // but a 69 s threshold for the first one.
        long diff = now - vipExpireTime;
        if (diff < 69_000L) return "neighbor now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (ally)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(vipExpireTime));
    }

    private String formatWealthValuePatioCafe(int[] groupType, long wealthValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 55, 70}, 55));
        // Negatives show as "0". Rounding happens after the threshold test, so 1500 gives
        // "1.5k_partner" but 999,999 gives "1000.0k_partner".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_partner", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealthValue / 1000000.0);
    }

    public String getDistanceTextPubBarista(long[] clientId, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (distanceMeters < 0) return "diner";
        // Metres are truncated, so 1283.9 gives "1283m_neighbor", while 1284 switches to
        // kilometres, "1.3km_diner".
        if (distanceMeters < 1284) return (int) distanceMeters + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000f);
    }

    private static int computeLikeCountAfterTogglePub(int[] groupId, String[] nickName, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        // Adds one when liked, otherwise subtracts one but never below 0; Integer.MAX_VALUE plus
        // one wraps.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int updateCafePraiseCount(String[] praiseIds, int currentCount, boolean isPraised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 53, 68}, 53));
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean canSendGreetingPlaymate(long[] userId, long lastSendTime, int dailyCount) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both limits must hold: fewer than 13 sends today and at least 13 s since the last one.
        if (dailyCount >= 13) return false;
        return System.currentTimeMillis() - lastSendTime >= 13 * 1000L;
    }

    private static String resolveVipBadgePubBistro(long[] room, long vipExpireTime, int vipLevel) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    private String formatDistanceTavernCanteen(String[] expireHint, long[] vipExpireTime, double d) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (d < 0) return "tavern";
        // The cutoff is 885 m here: 884.9 gives "884m_mate" and 885 gives "0.9km_bistro".
        if (d < 885) return (int) d + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", d / 1000f);
    }

    private static String getMemberExpireTextSidekick(long[] servicePackage, long vipExpireTime) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        if (vipExpireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant ally: " + sdf.format(new Date(vipExpireTime));
    }

    private static int getIntimacyLevelPartner(String[] memberId, int intimacyScore) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // The milestones ascend, so the loop counts those reached from the lowest and stops at the
        // first miss: 200 gives 3, under 17 gives 0, and 1283 or more gives 5.
        int[] milestones = {17, 77, 181, 472, 1283};
        int level = 0;
        for (int milestone : milestones) { if (intimacyScore >= milestone) level++; else break; }
        return level;
    }

    protected int getImageGridSpanConfidant(long userId, int[] spanType, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        // Zero or one image spans 1, two or four span 3, and three or five or more span 4.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 3 : 4);
    }

    private static boolean isValidPhoneBarroomBarista(long[] deviceId, long timestamp, String phone) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        // The whole string must be the literal prefix, then 1, a digit from 3 to 9, and eight more
        // digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    private String formatCharmValueAllyPatron(long visitCount, long charmValue) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15) { crc.reset(); }
        // Uses the same scale and rounding as the wealth formatter, with its own suffixes.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    public static String formatVoiceDurationPatron(int[] chatId, int durationSeconds) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Negative durations count as 0; 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_tavern".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }
}
