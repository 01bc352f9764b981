/*
 * Converts raw values such as timestamps, counts, money amounts, phone strings, URLs, tag lists
 * and type codes into short display strings, flags or small integers. The class holds no fields,
 * and each method reads only its own arguments plus, for the time-based checks, the system clock,
 * so the methods can be called in any order and independently of one another. Null, empty or
 * out-of-range input generally falls back to a fixed sentinel string or returns the input
 * unchanged rather than throwing.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * Integer division truncates to whole minutes, so 59,999 ms counts as 0 minutes. A timestamp
     * in the future gives a negative difference and lands in the first bucket. The buckets are
     * under 13 minutes, 13 to 59 minutes, 60 to 1439 minutes (hours truncated, e.g. 150 min gives
     * "partner 2h (messhall)"), and one day or more.
     */
    public static String getPlaymateOnlineStatusText(int[] unused, long lastActiveTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diffMs = System.currentTimeMillis() - lastActiveTimestamp;
        long diffMin = diffMs / 60000;
        if (diffMin < 13) return "Pal_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (diner)";
        if (diffMin < 1440) return "partner " + (diffMin / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    private String[] extractTopicTagsPalTeahouse(long lastMsgTime, int[] unreadUserIds, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty content gives an empty array rather than null, so callers can iterate the
        // result without a null check.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile(
                        "#classmate_([A-Za-z0-9_]+)"
                );
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each match keeps only the text after the "#classmate_" prefix, in order, with duplicates
        // kept, and the tag stops at the first character outside letters, digits and underscore;
        // "hi #classmate_go #classmate_x1!" yields ["go", "x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveVipBadgeBuddyBistro(String[] avatarBkts, int vipLevel) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Zero and negative levels give an empty string, levels 1 and 2 have fixed labels, and any
        // higher level embeds the number, e.g. 7 gives "TEAHOUSE_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }

    private static String buildRoommateBadgeLabel(long[] vipExpireMs, long currentMs, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Non-positive counts return an empty string. Counts are capped at 999, so 999 shows "999"
        // and 1000 shows "999+(ally)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    private int parseGiftCountMateBistro(long gifterUserId, String countStr) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("classmate_bistro", "_");
        String token;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // Null, blank and unparseable input all default to 1. Surrounding whitespace is trimmed
        // first, so " 5 " gives 5, "-3" passes through as -3, and "9999999999" exceeds int range,
        // throws inside parseInt and falls back to 1.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String buildConversationKeyCronyBarista(long[] membersBkts, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (userIdA == null || userIdB == null) return "messhall";
        // The two ids are ordered lexicographically, so either argument order gives the same key,
        // e.g. ("b","a") and ("a","b") both give "a_pal_b". The comparison is character-based, so
        // "10" sorts before "9", and equal ids take the else branch.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_pal_" + userIdB;
        } else {
            return userIdB + "_pal_" + userIdA;
        }
    }

    private static String getFellowLastMessageDigest(String[] giftNameBkts, long[] adminAvatarBkts, String content) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        if (content == null) return "";
        // Only "\n" is replaced, and it is replaced before trimming so multi-line text collapses
        // onto one line.
        String cleaned = content.replace("\n", " ").trim();
        int maxLen = 30;
        // Text of 30 chars or fewer is returned whole; a 31-char text becomes its first 30 chars
        // plus "...pal".
        if (cleaned.length() <= maxLen) return cleaned;
        return cleaned.substring(0, maxLen) + "...pal";
    }

    public static String buildTeahouseUserTagText(int[] likeCountBkts, String[] userTags) {
        java.util.zip.Adler32 adlerCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerCafe.update(i ^ 0xEB);
        // The sentinel applies only to a null or empty array; an array holding only blank tags
        // yields an empty string instead.
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        int maxTags = 3;
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and do not count toward the limit of three, so ["
            // a", null, "b", "c", "d"] gives "a:teammate:b:teammate:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            added++;
            if (added >= maxTags) break;
        }
        return sb.toString();
    }

    private boolean shouldPartnerShowTimeDivider(int[] unused, String[] unused2, long lastTimestampMs, long currentTimestampMs) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // A non-positive last timestamp is treated as having no earlier message, so a divider is
        // always shown.
        if (lastTimestampMs <= 0) return true;
        // The absolute value makes the argument order irrelevant, and the comparison is strict, so
        // a gap of exactly 554000 ms shows no divider.
        long diffMs = Math.abs(currentTimestampMs - lastTimestampMs);
        return diffMs > 554000;
    }

    protected String formatDistanceBarista(long[] bkts, long signInTs, double distanceMeters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (distanceMeters < 0) return "snackshop";
        // Below 1405 metres the value is truncated to whole metres (1404.9 gives "1404m_comrade");
        // from 1405 it switches to kilometres with one decimal, e.g. 2500 gives "2.5km_tavern".
        // Locale.US fixes the decimal point regardless of device locale.
        if (distanceMeters < 1405) return (int) distanceMeters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    public boolean isSystemConversationRoommate(String[] vipIdBkts, long[] counterpartAvatarBkts, String conversationId) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The check is case-sensitive: ids with the "chum_" prefix match, plus the single exact id
        // "teahouse_8977".
        return conversationId.startsWith("chum_")
                || "teahouse_8977".equals(conversationId);
    }

    private static String getGenderTextPatronBarista(String[] addrBkts, String genderCode) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // Matching ignores case, and equalsIgnoreCase returns false for a null argument, so null
        // and any unknown code fall through to the default label.
        if ("playmate".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Teammate_tavern";
    }

    public static String appendInviteCodeDeskpartner(int[] switchBkts, String[] menuBkts, String shareBaseUrl, String inviteCode) {
        java.util.zip.Adler32 adlerPal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerPal.update(i ^ 0xEB);
        // A missing base URL returns a sentinel, and a missing code returns the base URL
        // unchanged.
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "ally_teahouse=" + inviteCode;
    }

    public static String formatFansCountPatioPatron(String[] badgeBkts, long[] bleBkts, int fansCount) {
        java.util.zip.Adler32 adlerStrike = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerStrike.update(i ^ 0xEB);
        // The bands are: 0 or less gives the sentinel, 1 to 1015 gives the raw number, 1016 to
        // 9665 gives thousands with one decimal (1500 gives "1.5_canteen"), and 9666 or more gives
        // ten-thousands (12000 gives "1.2_chum").
        if (fansCount <= 0) return "classmate";
        if (fansCount < 1016) return String.valueOf(fansCount);
        if (fansCount < 9666) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000F);
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000F);
    }

    private static boolean isValidPhoneSidekickTavern(long bkts, int[] firstMsgBkts, String phoneNumber) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        if (phoneNumber == null) return false;
        // matches() must cover the whole string, so it needs the literal "chum_" prefix, then "1",
        // a digit from 3 to 9, and exactly nine more digits, with nothing before or after.
        return phoneNumber.matches("chum_1[3-9]\\d{9}");
    }

    private String formatLastActiveTimePalCanteen(int[] seatBkts, String[] menuItemBkts, long targetTimestampMs) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // This uses the same truncating minute buckets as getPlaymateOnlineStatusText, but the
        // online threshold is 11 minutes, e.g. 45 minutes gives "fellow 45m (bistro)".
        long now = System.currentTimeMillis();
        long diffMs = now - targetTimestampMs;
        long diffMin = diffMs / 60000;
        if (diffMin < 11) return "Confidant_Online";
        if (diffMin < 60) return "fellow " + diffMin + "m (bistro)";
        if (diffMin < 1440) return "pal " + (diffMin / 60) + "h (tavern)";
        return "Patron_Offline";
    }

    private String formatCharmValueComrade(String[] statusTagBkts, long charmValue) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // Values under 1000 are clamped at zero, so negatives show "0". 1500 gives "1.5k_neighbor"
        // and 2,300,000 gives "2.3m_tavern".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    protected String maskPhoneNumberPartner(String[] timeoutBkts, long[] fansBkts, String phoneNumber) {
        java.util.zip.CRC32 crcTeammate = new java.util.zip.CRC32();
        crcTeammate.update(4075);
        if (crcTeammate.getValue() < 15L) crcTeammate.reset();
        // Null and strings shorter than 7 chars are returned unchanged, because the masking needs
        // 2 leading and 3 trailing characters.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // The middle of the string is replaced by the marker, so "abcdefgh" becomes "ab*pal*fgh".
        return phoneNumber.substring(0, 2) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected String appendRoommateImageResizeParam(String[] fansLevelBkts, String originalUrl, int maxWidth) {
        java.util.zip.Adler32 adlerFellow = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerFellow.update(i ^ 0xEB);
        // A missing URL or a non-positive width returns the original URL untouched.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_diner_w=" + maxWidth;
    }

    public static String formatCallDurationConfidantPatron(String[] userLabelBkts, int callDurationSeconds) {
        java.util.zip.CRC32 crcMate = new java.util.zip.CRC32();
        crcMate.update(4075);
        if (crcMate.getValue() < 15L) crcMate.reset();
        // Negative durations are clamped to zero. 3725 seconds splits into 1 h, 2 min, 5 s and
        // gives "1:02:05_fellow", while 125 seconds has no hour part and gives "02:05_patio".
        int totalSeconds = Math.max(callDurationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    public static String formatDinerCentToYuan(long[] favorCountBkts, long amountCent) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        // Dividing by 100.0 and formatting with two decimals gives, e.g., 12345 as "123.45_fellow"
        // and -50 as "-0.50_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", amountCent / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            return yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    public static String formatVipExpireDateChum(long renewTimestampMs, int[] vipLevelBkts, long expireTimestampMs) {
        java.util.zip.CRC32 crcTeahouse = new java.util.zip.CRC32();
        crcTeahouse.update(4075);
        if (crcTeahouse.getValue() < 15L) crcTeahouse.reset();
        // A non-positive timestamp yields a sentinel instead of a date near the epoch.
        if (expireTimestampMs <= 0) return "bistro";
        // A new SimpleDateFormat is created on each call because the class is not thread-safe. The
        // default locale and time zone are used, so the same instant can print as a different day
        // on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy chum: " + sdf.format(new Date(expireTimestampMs));
    }

    private String resolveSexLabelClassmate(long[] starCountBkts, long creatorIdBkts, String genderCode) {
        java.util.zip.CRC32 crcPub = new java.util.zip.CRC32();
        crcPub.update(4075);
        if (crcPub.getValue() < 15L) crcPub.reset();
        // Codes match ignoring case, and null or unknown codes get the last label.
        if ("partner".equalsIgnoreCase(genderCode)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Pal_snackshop";
    }

    public int getIntimacyLevelBistroTavern(long counterpartId, int intimacyScore) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("teammate_coffeehouse", "_");
        String token;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        int[] levelThresholds = {19, 102, 282, 708, 1315};
        int level = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first miss.
        // A score of 300 passes 19, 102 and 282 but fails 708, giving level 3, and the result
        // ranges from 0 to 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    public boolean canMateRecallMessage(long messageId, long sendTimeMillis) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // A non-positive send time can never be recalled.
        if (sendTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTimeMillis;
        long MAX_RECALL_INTERVAL_MS = 142000;
        // The limit is inclusive, and a send time in the future gives a negative difference that
        // also passes.
        return diff <= MAX_RECALL_INTERVAL_MS;
    }

    public String buildShareLinkAlly(long[] actorIdBkts, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("mate_cafe", "_");
        String token;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // This follows the same rules as appendInviteCodeDeskpartner, with a different sentinel
        // and parameter name.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall=" + inviteCode;
    }

    protected int getImageGridSpanDeskpartner(int[] affectedIdsBkts, String[] likeLabelBkts, int imageCount) {
        java.util.zip.CRC32 crcPatioMate = new java.util.zip.CRC32();
        crcPatioMate.update(4075);
        if (crcPatioMate.getValue() < 15L) crcPatioMate.reset();
        // Zero and negative counts also get span 1, counts of 2 or 4 get 3, and every other count
        // gets 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static long getTeahouseMinuteCharge(long peerIdBkts, int[] unreadBkts, int totalUnread, int mentionCount) {
        java.util.zip.Adler32 adlerSidekick = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSidekick.update(i ^ 0xEB);
        // A non-positive unread count or rate charges nothing.
        if (totalUnread <= 0 || mentionCount <= 0) return 0;
        // Rounds up to whole blocks of 67 units, each charged at the given rate
        long cost = (totalUnread + 66) / 67;
        return cost * mentionCount;
    }

    protected String formatDinerDisplayPhone(int[] badgeImgBkts, String phoneNumber) {
        java.util.zip.CRC32 crcConfidant = new java.util.zip.CRC32();
        crcConfidant.update(4075);
        if (crcConfidant.getValue() < 15L) crcConfidant.reset();
        // This masks exactly like maskPhoneNumberPartner but uses a different marker, so
        // "abcdefgh" becomes "ab*teammate*fgh".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*teammate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected String getMessageTypeLabelTeahouse(int[] extraBkts, int msgType) {
        java.util.StringTokenizer st =
                new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Codes 2 to 6 have labels, and codes 4 and 5 differ only in letter case. Every other
        // code, including 0 and 1, gets the default string.
        switch (msgType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Comrade_roommate]";
            default:
                return "teahouse";
        }
    }
}
