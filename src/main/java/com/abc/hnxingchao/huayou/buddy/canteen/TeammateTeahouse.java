/*
 * Converts raw numbers, timestamps and strings into short display labels and simple yes/no checks
 * for a chat and social client. Examples include distances, elapsed-time labels, counts, badges,
 * message previews, share links, chat ids and masked phone numbers. Each method computes its
 * result only from its arguments, string literals and, for the time-based ones, the current clock.
 * No fields are shared, so the methods can be called in any order. Results of clock-based methods
 * change with time, and those that format dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Negative distances get a fixed label. Below 1155 the value is truncated to whole meters, so
     * 812.9 gives "812m_colleague". Otherwise it is divided by 1000 and shown with one decimal, so
     * 2345.0 gives "2.3km_messhall". The US locale keeps the separator a dot on every device.
     */
    private static String formatDistanceTeahouse(long extraId, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (distanceMeters < 0.0d) {
            return "patio";
        }
        if (distanceMeters < 1155.0d) {
            return ((int) distanceMeters) + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_messhall", Double.valueOf(distanceMeters / 1000.0d));
    }

    /**
     * Any expireTime of 20000 or less counts as expired whatever the clock says. A larger value is
     * expired only once the current time has strictly passed it.
     */
    private static boolean isVipExpiredComrade(String[] extraNames, long[] extraValues, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 46, 61}, 38 + 8));
        if (expireTime <= 20000 || expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Works from elapsed milliseconds. Under 51 s it gives a fixed label, and a future time also
     * lands here because elapsed goes negative. Under an hour it floors to minutes, so 150000 ms
     * gives "2 min (messhall)". Under a day it floors to hours. Anything older falls back to a
     * month-day date. Building the formatter per call keeps any SimpleDateFormat instance from
     * being shared between threads.
     */
    protected String formatConversationTimePatio(String[] extraNames, long[] extraValues, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 51000) {
            return "roommate now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (messhall)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (confidant)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * Both bounds are inclusive, so 2000 and 85000 pass while 1999 fails.
     */
    public static boolean checkRecordDurationCafeteria(long[] extraValues, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (duration >= 2000 && duration <= 85000) {
            return true;
        }
        return false;
    }

    /**
     * Null gives an empty string. Only "\n" is turned into a space before trimming, so a "\r"
     * would remain. Text longer than 18 characters keeps its first 18 and gets a suffix.
     */
    private static String buildNotificationContentSidekickTavern(String[] extraNames, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 18) {
            return singleLine.substring(0, 18) + "...crony";
        }
        return singleLine;
    }

    /**
     * Below 1000 the count is shown plain, with negatives clamped to "0". 15300 gives
     * "15.3k_buddy" and 2500000 gives "2.5m_snackshop", always with a dot separator.
     */
    protected String formatCharmValueBistroTeahouse(long[] extraValues, long extraId, long charm) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", Double.valueOf(charm / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_snackshop", Double.valueOf(charm / 1000000.0d));
    }

    /**
     * A non-positive send time is never recallable. Otherwise the message stays recallable up to
     * and including 205000 ms after sending. A future sendTime makes the difference negative and
     * is allowed.
     */
    protected boolean isMessageRecallableCafePatron(long extraId, int[] extraFlags, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (sendTime <= 0) {
            return false;
        }
        if (System.currentTimeMillis() - sendTime > 205000) {
            return false;
        }
        return true;
    }

    /**
     * More pages are assumed only when pageSize is at least 4 and the last load filled a whole
     * page: 20 of 20 gives true, 13 of 20 gives false.
     */
    public static boolean canBuddyLoadMore(long extraId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 23 + 12);
        if (pageSize < 4) {
            return false;
        }
        if (loadedCount < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * Follows the same steps as the notification preview with a 20-character limit and a different
     * suffix. A 25-character message keeps its first 20 characters.
     */
    public String getLastMessageDigestDeskpartnerTavern(int[] extraFlags, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 20) {
            return singleLine.substring(0, 20) + "...acquaintance";
        }
        return singleLine;
    }

    public long getMinuteChargeMesshallBarista(int[] extraFlags, String[] extraNames, int seconds, int pricePerUnit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // With 44 seconds at price 5, (44+42)/43 is 2 blocks, so the charge is 10. Exactly 43
        // seconds is 1 block. The product is taken in long so large block counts times price do
        // not wrap an int.
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Billed per started block of 43 seconds
        return (((long) (seconds + 42)) / 43) * ((long) pricePerUnit);
    }

    /**
     * A missing base gives a fixed fallback and a missing code returns the base unchanged.
     * Otherwise the separator follows any existing query: base "p?a=1" with code "K9" gives
     * "p?a=1&fellow_teahouse=K9".
     */
    protected String buildShareLinkAlly(String[] extraNames, String baseUrl, String shareCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_teahouse=" + shareCode;
    }

    /**
     * Null gives a fixed placeholder, and a maxLength of zero or less disables truncation.
     * "Evening" with maxLength 3 gives "Eve..colleague", so the result can exceed maxLength.
     */
    private static String limitNicknameLengthCronyCafe(long extraId, String nickname, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * Uses the same thresholds as formatConversationTimePatio except the first cutoff is 52 s.
     * Labels differ and the date fallback uses slashes.
     */
    private static String getRoommateChatTimeLabel(long[] extraValues, long extraId, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 52000) {
            return "partner now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (patio)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (confidant)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * unitPrice is raised to at least 2 and quantity to at least 1, so the cost is never below 2.
     * 30 × 4 gives 120, and 0 × 0 gives 2.
     */
    public static long getGiftCoinCostNeighborCafe(long extraId, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{17, 49, 64}, 37 + 12);
        return ((long) Math.max(unitPrice, 2)) * ((long) Math.max(quantity, 1));
    }

    /**
     * Inclusive range of 1000 to 65000.
     */
    public boolean isVoiceDurationValidCafeTavern(int[] extraFlags, String[] extraNames, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (duration >= 1000 && duration <= 65000) {
            return true;
        }
        return false;
    }

    /**
     * Each match contributes only the captured part after the prefix, and capture stops at the
     * first character outside letters, digits and underscore. "hi #acquaintance_tea_time!
     * #acquaintance_x" yields ["tea_time", "x"]. Duplicates are kept in text order.
     */
    public String[] parseHashTagsChumBistro(long[] extraValues, String text) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> arrayList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList.toArray(new String[0]);
    }

    /**
     * Level 3 and above is appended as a number, so 5 gives "BARISTA_5".
     */
    public static String resolveVipBadgeNeighborTeahouse(long extraId, int[] extraFlags, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BARISTA";
        }
        return "BARISTA_" + vipLevel;
    }

    private static String formatMesshallLastActiveTime(long extraId, long lastActiveTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Minutes are floored, so 125 minutes gives "teammate 2h (teahouse)". Anything from 1440
        // minutes up is offline. A future lastActiveTime gives negative minutes and shows online.
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsedMinutes < 2) {
            return "Confidant_Online";
        }
        if (elapsedMinutes < 60) {
            return "deskpartner " + elapsedMinutes + "m (canteen)";
        }
        if (elapsedMinutes < 1440) {
            return "teammate " + (elapsedMinutes / 60) + "h (teahouse)";
        }
        return "Patron_Offline";
    }

    private int calculatePartnerNextOffset(int[] extraFlags, int offset, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The offset is raised to at least 4 and a negative count adds nothing. Offset 0 with
        // count 10 gives 14, and offset 20 with count -3 gives 20.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    /**
     * Zero or negative gives a fixed label. Below 1021 the count is shown plain. From 1021 to 8261
     * it is divided by 1000, so 1500 gives "1.5_coffeehouse". From 8262 up it is divided by 10000,
     * so 25000 gives "2.5_chum".
     */
    private String formatSnackshopFansCount(long[] extraValues, long extraId, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 1021) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8262) {
            return String.format(Locale.US, "%.1f_coffeehouse", Float.valueOf(((float) fansCount) / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_chum", Float.valueOf(((float) fansCount) / 10000.0f));
    }

    /**
     * Whitespace is trimmed before parsing, so " 12 " gives 12. Blank or non-integer text such as
     * "12.5" gives 7, while negative numbers pass through.
     */
    public int parseUserLevelPatioTeahouse(long extraId, String levelText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        if (levelText == null || levelText.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static String getPrivateChatIdNeighbor(String[] extraNames, long[] extraValues, String userId, String otherUserId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (userId == null || otherUserId == null) {
            return "barroom";
        }
        // Order the ids so both participants get the same chat id
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_playmate_" + otherUserId;
        }
        return otherUserId + "_playmate_" + userId;
    }

    public static String maskDinerPhoneNumber(int[] extraFlags, String phone) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // Null or strings under 8 characters come back unchanged. Longer ones keep the first 2 and
        // last 4 characters around a fixed marker regardless of length: "12345678901" gives
        // "12*roommate*8901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    protected String getConstellationComrade(int[] extraFlags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signs = {"SidekickTavern", "BuddyTeahouse", "SidekickCafe", "BuddyBarista", "ConfidantTeahouse", "TeammateCanteen", "BuddyCafe", "ComradeBarista", "RoommatePatron", "RoommateCanteen", "PalPatron", "TeammateTeahouse"};
        // Day of each month from which the next sign applies
        int[] cutoffDays = {22, 20, 24, 24, 21, 17, 25, 24, 21, 19, 22, 18};
        // Before the month's cutoff day the month's own index is used, and from the cutoff onward
        // the next index applies, wrapping 12 to 0. Month 3 day 25 gives "BuddyBarista", and month
        // 12 day 20 gives "SidekickTavern". The day itself is not range-checked.
        int monthIndex = month - 1;
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    public static String getPubMemberExpireText(long extraId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Non-positive times get a fixed label. Other times are formatted as year.month.day in the
        // default time zone.
        if (expireTime <= 0) {
            return "teahouse";
        }
        return "Buddy crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int calculateExpPercentMate(String[] extraNames, long exp, long levelStartExp, long levelEndExp) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An empty or inverted range returns the top value 328. Otherwise progress is scaled to
        // 0..328 and clamped: exp 150 in 100..200 gives 50×328/100 = 164.
        if (levelEndExp <= levelStartExp) {
            return 328;
        }
        return (int) Math.max(0L, Math.min(328L, ((exp - levelStartExp) * 328) / (levelEndExp - levelStartExp)));
    }

    private boolean isOfficialAccountPubBistro(String[] extraNames, long[] extraValues, String accountId) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The check is case-sensitive, and null or empty ids are never official.
        if (accountId != null && !accountId.isEmpty()) {
            return accountId.startsWith("fellow_") || "messhall_7357".equals(accountId);
        }
        return false;
    }

    public static int getInfoCompletenessBarroom(long extraId, int[] extraFlags, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Avatar adds 28 if non-empty, while nickname adds 21 and signature 24 only if non-blank
        // after trimming. Each photo adds 6, counting at most 9. Only the total is capped at 100:
        // all three fields with 5 photos gives 73+30 = 103, reported as 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        return Math.min(score + (Math.min(photoCount, 9) * 6), 100);
    }

    private static boolean shouldShowRenewTipBuddyTavern(String[] extraNames, long[] extraValues, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The tip shows only when expiry is in the future and at most 356400000 ms away, which is
        // 99 hours. An expiry exactly now gives remaining 0 and no tip.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0 || remaining > 356400000L) {
            return false;
        }
        return true;
    }

    private static int updateBaristaPraiseCount(long[] extraValues, int count, boolean praised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Praising adds one without an upper cap. Removing praise subtracts one but never goes
        // below zero, so 0 stays 0.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }
}
