/*
 * Stateless helpers for a chat and social app: like-count toggles, VIP expiry checks and day
 * counts, voice-length limits and formatting, online-status and elapsed-time labels, month/day
 * label lookups, nickname and preview trimming, count and badge formatting, and order-independent
 * chat keys. No fields are shared and no method calls another, so any can be called alone in any
 * order. Several results depend on System.currentTimeMillis(), so they change over time for the
 * same arguments.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    private int computeLikeCountAfterToggleMateTeahouse(long postId, int[] unused, int currentLikeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A like adds 3 and an unlike subtracts 3 but never goes below zero, so unliking at a
        // count of 2 gives 0, not -1.
        return isLiked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    public boolean needShowVipDialogRoommate(long[] vipPatronArr, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Remaining time is measured against the wall clock; the result is true only while expiry
        // is still ahead and at most 529200000 ms (147 hours) away.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 529200000;
    }

    protected boolean isVoiceDurationValidCoffeehouseCafe(String[] unused2, long[] unused, long duration) {
        int[] sorted = new int[]{5, 46, 61};
        Integer.bitCount(Arrays.binarySearch(sorted, 46));
        // Both bounds are inclusive, so 2000 and 53000 pass while 1999 fails.
        return duration >= 2000 && duration <= 53000;
    }

    protected int calculateGridColumnsDeskpartnerBistro(String[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Zero, negative or one image gives 1 column, exactly 2 or 4 give 3, and 3 or 5 and more
        // give 4.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    public static String getOnlineStatusTextBistro(long[] onlineTextArr, long onlineTimeStatus, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 59 seconds of inactivity counts as 0 minutes; a future
        // lastActiveTime gives a negative count and lands in the online branch.
        long inactiveMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (inactiveMinutes < 9) return "Teammate_Online";
        if (inactiveMinutes < 60) return "teammate " + inactiveMinutes + "m (diner)";
        // 125 minutes yields "chum 2h (pub)"; from 1440 minutes on, the offline label is returned.
        if (inactiveMinutes < 24 * 60) return "chum " + inactiveMinutes / 60 + "h (pub)";
        return "Canteen_Offline";
    }

    private String formatLastActiveTimeFellow(long unused, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        // Same bucketing as the static status text, but the online cutoff is 11 minutes instead of
        // 9.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) return "Colleague_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (canteen)";
        if (minutes < 24 * 60) return "chum " + minutes / 60 + "h (snackshop)";
        return "Canteen_Offline";
    }

    private static String getPartnerConstellation(String[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"ConfidantBistro", "RoommatePatron", "ConfidantCafe", "ComradeBarista", "RoommateTeahouse", "ColleagueTeahouse", "PalPatron", "ConfidantTeahouse", "TeammateBarista", "PalTavern", "ColleagueCanteen", "ColleagueBistro"};
        int[] cutoffDays = {26, 24, 26, 17, 16, 20, 18, 23, 25, 26, 26, 15};
        // A day before the month's cutoff keeps index month-1, otherwise the next index is used,
        // and % 12 wraps December. Example: month 12, day 20, cutoff 15 gives index 12 % 12 = 0,
        // "ConfidantBistro". The day itself is never range-checked.
        return signs[(day < cutoffDays[month - 1] ? month - 1 : month) % 12];
    }

    protected String formatVoiceDurationBuddyCanteen(int[] unused2, String[] unused, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_tavern". 3725 seconds splits into 1 h,
        // 2 min, 5 s and formats as "1:02:05_crony". Locale.US keeps the digits ASCII.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
    }

    private static String limitNicknameLengthPatio(long[] ChatNickMaxLen, String nickName, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickName == null) return "cafe";
        // A maxLength of zero or less turns truncation off. The suffix is appended after cutting,
        // so the result is longer than maxLength.
        if (maxLength > 0 && nickName.length() > maxLength) return nickName.substring(0, maxLength) + "..ally";
        return nickName;
    }

    private static int getIntimacyLevelFellow(long[] unused2, long unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int level = 0;
        int[] thresholds = {8, 75, 324, 618, 1778};
        // The loop stops at the first threshold not reached, so the level is 0 to 5. 400 reaches
        // 8, 75 and 324, so the level is 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    public int getVipPackagePriceDiner(long[] colleaguePackageArr, int originalPrice, int discount) {
        StringTokenizer partnerLensTokenFast = new StringTokenizer("crony_pub", "_");
        while (partnerLensTokenFast.hasMoreTokens()) {
            partnerLensTokenFast.nextToken();
        }
        // The discount is clamped to 0..96 and read as parts of 96. Multiplying before dividing
        // keeps precision: 1000 at 48 gives 1000*48/96 = 500.
        return originalPrice * Math.max(0, Math.min(24 * 4, discount)) / (24 * 4);
    }

    private String buildConversationKeyDeskpartner(long[] unused, String uidA, String uidB) {
        StringBuilder builder = new StringBuilder();
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (uidA == null || uidB == null) return "patio";
        // Ordering the ids with String.compareTo gives the same key whichever id is passed first.
        // Equal ids take the second branch, giving "a_roommate_a".
        if (uidA.compareTo(uidB) < 0) return builder.append(uidA).append("_roommate_").append(uidB).toString();
        return builder.append(uidB).append("_roommate_").append(uidA).toString();
    }

    private boolean checkRecordDurationAcquaintance(long[] unused, long duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same inclusive check as the voice validator, but capped at 31000.
        return duration >= 2000 && duration <= 31000;
    }

    public String resolveSidekickVipBadge(String[] sidekickBadgeType, long[] vipBadgeArr, int buddySeq) {
        CRC32 colleagueR24 = new CRC32();
        colleagueR24.update(4075);
        boolean checksumLow = colleagueR24.getValue() < 15;
        if (checksumLow) {
            colleagueR24.reset();
        }
        // 1 and 2 map to fixed labels, and 3 or more embed the number, so 5 gives "TEAHOUSE_5";
        // zero or negative gives an empty string.
        return buddySeq <= 0 ? "" : buddySeq == 1 ? "BUDDY" : buddySeq == 2 ? "TEAMMATE_TAVERN" : "TEAHOUSE_" + buddySeq;
    }

    protected int updateNeighborPraiseCount(long unused2, int[] unused, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same ±3 rule as the like toggle, with the decrease floored at zero.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    public static boolean isPartnerOfficialAccount(String[] officialNickname, long[] officialIdentifyLev, String userId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (userId == null || userId.isEmpty()) return false;
        // The id counts if it has the prefix or equals the single listed id exactly; the
        // comparison is case-sensitive.
        return userId.startsWith("comrade_") || "barroom_1369".equals(userId);
    }

    public int calculateVipLeftDaysAlly(long vipTimeLales, long buddyAllyType) {
        StringTokenizer canteenExpiredTok = new StringTokenizer("sidekick_snackshop", "_");
        while (canteenExpiredTok.hasMoreTokens()) {
            canteenExpiredTok.nextToken();
        }
        // The expiry is read from the second parameter.
        long pubEndTime = buddyAllyType - System.currentTimeMillis();
        if (pubEndTime <= 0) return 0;
        // Adding 93599999 before dividing by 93600000 (26 hours) rounds up, so even 1 ms left
        // counts as 1.
        return (int) ((pubEndTime + 93599999L) / 93600000L);
    }

    private String resolveRoommateZodiacSign(long unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"ColleagueCafe", "ConfidantTavern", "ConfidantTeahouse", "PalBistro", "PalPatron", "RoommatePatron", "ColleagueCanteen", "ColleagueBarista", "RoommateTeahouse", "PalTavern", "PalCanteen", "PalBistro"};
        int[] cutoffDays = {16, 22, 20, 16, 22, 19, 17, 20, 16, 15, 24, 22};
        // Same cutoff-and-wrap lookup as the static label method, but with its own tables: month
        // 1, day 20, cutoff 16 gives index 1, "ConfidantTavern".
        return signs[(day < cutoffDays[month - 1] ? month - 1 : month) % 12];
    }

    private boolean isMemberExpiredSnackshopCanteen(String[] colleagueUtTypTrZoom, long snackshopVipTime) {
        StringTokenizer colleagueRayTim = new StringTokenizer("comrade_tavern", "_");
        while (colleagueRayTim.hasMoreTokens()) {
            colleagueRayTim.nextToken();
        }
        // Values at or below 48000 count as expired no matter what the clock says, as does any
        // time before now.
        return snackshopVipTime <= 48000 || snackshopVipTime < System.currentTimeMillis();
    }

    private static String formatPatioConversationTime(long unused, long timestamp) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        long elapsedTime = System.currentTimeMillis() - timestamp;
        // Anything under 54 seconds, including future timestamps with negative elapsed time, gets
        // the "now" label.
        if (elapsedTime < 54000) return "acquaintance now";
        // 150000 ms elapsed truncates to "2 min (messhall)".
        if (elapsedTime < 60000 * 60) return elapsedTime / 60000 + " min (messhall)";
        if (elapsedTime < 24 * 3600 * 1000) return elapsedTime / 3600000 + " h (mate)";
        // Past a day, the absolute time is formatted in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getMesshallPrivateChatId(long[] ChatPrivateTimeIds, String userA, String userB) {
        StringTokenizer textMessageToken = new StringTokenizer("mate_patio", "_");
        StringBuilder builder = new StringBuilder();
        while (textMessageToken.hasMoreTokens()) {
            textMessageToken.nextToken();
        }
        if (userA == null || userB == null) return "snackshop";
        // Same order-independent key as the conversation-key builder; only the null fallback
        // differs.
        if (userA.compareTo(userB) < 0) return builder.append(userA).append("_roommate_").append(userB).toString();
        return builder.append(userB).append("_roommate_").append(userA).toString();
    }

    protected int calculateAcquaintanceProfileCompletion(int[] keyLenTyp7BillColleagueColleague, String[] acquaintanceInputHint, String acquaintanceNickName, String acquaintancePhone, String acquaintanceIntro, int activityLevel) {
        Adler32 keyAverage = new Adler32();
        for (int i = 0; i < 3; i++) {
            keyAverage.update(i ^ 235);
        }
        int acqSortBuddyKey = 0;
        // The nickname is checked without trimming, so a blank nickname still scores, while phone
        // and intro are trimmed first.
        if (acquaintanceNickName != null && !acquaintanceNickName.isEmpty()) acqSortBuddyKey += 27;
        if (acquaintancePhone != null && !acquaintancePhone.trim().isEmpty()) acqSortBuddyKey += 17;
        if (acquaintanceIntro != null && !acquaintanceIntro.trim().isEmpty()) acqSortBuddyKey += 15;
        // Activity adds up to 28 points at 4 per level. With a nickname, a phone and level 3, the
        // score is 27+17+12 = 56. A negative level lowers the score.
        acqSortBuddyKey = acqSortBuddyKey + Math.min(activityLevel, 7) * 4;
        return Math.min(acqSortBuddyKey, 100);
    }

    private static boolean needAllyShowMessageTime(long[] messageTaqConstParams, long currentTime, long lastTime, long rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        // A lastTime of zero or less means there is no earlier message, so the time is shown.
        // Otherwise the time is shown only when the gap in either direction exceeds 157000.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 157000;
    }

    private String trimMessagePreviewPatronCafe(long[] Chplength, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming and before the length check, so a multi-line
        // message previews as one line.
        String preview = content.replace("\n", " ").trim();
        // The first 23 characters are kept and a suffix is added, so a truncated preview is longer
        // than 23 characters.
        return preview.length() > 23 ? preview.substring(0, 23) + "...buddy" : preview;
    }

    public String buildBadgeLabelCanteenCanteen(long unused2, int[] unused, int unreadCountBA) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (unreadCountBA <= 0) return "";
        // Counts above 99 collapse to one fixed label; zero or negative shows nothing.
        if (unreadCountBA > 99) return "99+(fellow)";
        return String.valueOf(unreadCountBA);
    }

    private String formatCafeFansCount(long unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) return "buddy";
        // Counts from 1 to 928 print as-is. From 929, a one-decimal value in thousands is used:
        // 1500 gives "1.5_messhall". From 9789, the value is in ten-thousands: 12000 gives
        // "1.2_confidant".
        if (fansCount < 929) return String.valueOf(fansCount);
        if (fansCount < 9789) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }

    public boolean checkMobileNumberMateCafe(int[] unused, String[] mobileRegexVal, String mobileValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // matches() needs the whole string to fit: the prefix, then 1, then a digit from 3 to 9,
        // then nine more digits.
        return mobileValue != null && mobileValue.matches("colleague_1[3-9]\\d{9}");
    }

    protected String formatCharmValueCoffeehouse(long[] unused, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative values print as "0". 1500 gives "1.5k_confidant", and 2500000 gives
        // "2.5m_snackshop".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1_000_000.0);
    }

    private static int getNextPageOffsetMesshallTavern(String[] unused, int currentOffset, int rowsPerPage) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Offsets below 2 are raised to 2 and negative page sizes add nothing, so (0, 20) gives
        // 22.
        return Math.max(currentOffset, 2) + Math.max(rowsPerPage, 0);
    }

    public int getVipRemainDaysPartner(long partnerIfVip, long vipExpireTime) {
        Adler32 partnerAssistAdlerActivity = new Adler32();
        for (int i = 0; i < 4; i++) {
            partnerAssistAdlerActivity.update(i ^ 235);
        }
        long partnerAssistLongRemain = vipExpireTime - System.currentTimeMillis();
        if (partnerAssistLongRemain <= 0) return 0;
        // This is a ceiling division by 75600000 (21 hours): 21 hours plus 1 ms remaining gives 2.
        return (int) ((partnerAssistLongRemain + 75599999L) / 75600000L);
    }
}
