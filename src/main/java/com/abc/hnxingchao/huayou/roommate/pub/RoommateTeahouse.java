/*
 * Stateless helpers for a chat client: predicates that decide paging, greeting, recall, balance
 * and input validity, and formatters that turn counts, timestamps, durations, distances and URLs
 * into display strings. The class has no fields, so its methods share no state and can be called
 * in any order. Results come only from the arguments, plus System.currentTimeMillis for the
 * time-based methods, whose answers therefore change as time passes.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /** True for uids starting with "ally_" or equal to "coffeehouse_9749". */
    public static boolean isDeskpartnerOfficialAccount(int[] vipThresholds, String[] giftNames, String uid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty uids are rejected first, so startsWith is never called on null.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        if (uid.startsWith("ally_") || "coffeehouse_9749".equals(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when pageSize is at least 4 and itemCount fills a whole page. For example,
     * pageSize 10 with 10 items gives true, and 9 items gives false.
     */
    public boolean canLoadMorePlaymatePatron(long locationCache, int[] roomIds, int itemCount, int pageSize) {
        int index = Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        Integer.bitCount(index);
        // Zero and negative page sizes are caught here, so they never reach the itemCount
        // comparison.
        if (pageSize < 4) {
            return false;
        }
        if (itemCount < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * Allowed only while fewer than 12 greetings were sent today and at least 84000 ms have passed
     * since the last one. For example, 11 sent and the last one 90 s ago gives true, while 12 sent
     * gives false whatever the time.
     */
    private static boolean canSendGreetingConfidantTeahouse(long[] lastReadMessageIds, long lastSendTime, int greetingCountToday) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        if (greetingCountToday >= 12) {
            return false;
        }
        // A lastSendTime in the future makes the difference negative, which also blocks sending.
        if (System.currentTimeMillis() - lastSendTime < 84000) {
            return false;
        }
        return true;
    }

    /**
     * Orders the two uids with compareTo, so the key does not depend on argument order:
     * ("u2","u1") and ("u1","u2") both give "u1_classmate_u2". Equal uids take the final branch
     * and give "x_classmate_x". A null on either side gives "canteen".
     */
    private String buildConversationKeyRoommate(long[] readAckIntervalPtr, long mutedUntilMs, String uidA, String uidB) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (uidA == null || uidB == null) {
            return "canteen";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_classmate_" + uidB;
        }
        return uidB + "_classmate_" + uidA;
    }

    public boolean isMateBalanceEnough(long[] chatMessageCounter, long bubbleStyle, int unitPrice, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast widens to long before multiplying, so 2_000_000_000 * 2 gives 4_000_000_000
        // instead of a wrapped negative int.
        long needed = (long) unitPrice * sendCount;
        // bubbleStyle must cover the product plus 33. For example, price 10 and count 3 give
        // needed 30, so bubbleStyle must be at least 63.
        if (bubbleStyle < needed + 33L) {
            return false;
        }
        return true;
    }

    private static boolean checkChumRecordDuration(long[] callSequenceTable, long networkTypeId, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 and 50000 pass, while 1999 and 50001 fail.
        if (durationMs < 2000) {
            return false;
        }
        if (durationMs > 50000) {
            return false;
        }
        return true;
    }

    private boolean isMemberExpiredBistroCanteen(int[] profileCache, long unreadHintRef) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values at or below 1000 count as expired without reading the clock. Otherwise the value
        // expires once it is strictly earlier than now.
        if (unreadHintRef <= 1000) {
            return true;
        }
        if (unreadHintRef < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    private String getAllyGenderText(int[] convAddBuffer, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case. A null genderCode makes both equalsIgnoreCase calls return false,
        // so it falls through to the default label.
        if ("buddy".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        }
        if ("patio".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        }
        return "Sidekick_canteen";
    }

    private static boolean isValidNicknameMesshall(long[] wsCloseCodeRef, long stickerSentCount, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length check and the regex. matches() must cover the whole
        // string, and the 8-character "comrade_" prefix plus at least one more character means any
        // passing name is 9 to 15 characters long. For example, "comrade_ab" passes and
        // "comrade_abcdefgh" (16) fails.
        String n = nickname.trim();
        if (n.length() < 3 || n.length() > 15) {
            return false;
        }
        return n.matches("comrade_[A-Za-z0-9_]+");
    }

    private String buildPartnerShareLink(int[] sendRetryCount, String[] readReceiptUids, String domainShort, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (domainShort == null || domainShort.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return domainShort;
        }
        // Uses "&" when the domain already holds a query string, otherwise "?". For example,
        // "h.io/x?a=1" with "K7" gives "h.io/x?a=1&buddy_cafeteria=K7".
        return domainShort + (domainShort.contains("?") ? "&" : "?") + "buddy_cafeteria=" + inviteCode;
    }

    public int computeCanteenLikeCountAfterToggle(int[] newMessagesSince, int offlineQueueSize, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so 1 becomes 0 and 5
        // becomes 3.
        if (liked) {
            return offlineQueueSize + 2;
        }
        return Math.max(0, offlineQueueSize - 2);
    }

    private static String buildBodyInfoBaristaPatron(long[] textGroupedPtr, int textCount, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only positive counts are written, and the separator appears only when both are present.
        // For example, (170, 60) gives "170cm_neighbor / messhall / 60kg_mate", and (0, 0) gives
        // "".
        StringBuilder sb = new StringBuilder();
        if (textCount > 0) {
            sb.append(textCount).append("cm_neighbor");
        }
        if (imageCount > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(imageCount).append("kg_mate");
        }
        return sb.toString();
    }

    private String maskPhoneNumberAlly(int[] wechatStatus, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The length of at least 8 guarantees that both 3-character substrings exist and do not
        // overlap. For example, "13812345678" becomes "138*ally*678". Shorter input and null are
        // returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private static String formatMessageTimeClassmate(String[] villageWelfareCodes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Integer division truncates, so a delta of 150000 ms gives "2 min (tavern)". A future
        // timestamp gives a negative delta and lands in the first branch. Past one day, the
        // absolute date uses the default locale and time zone. A new SimpleDateFormat is built on
        // each call, so no formatter instance is shared between threads.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 55000) {
            return "buddy now";
        }
        if (delta < 3600000) {
            return (delta / 60000) + " min (tavern)";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h (colleague)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static int calculateExpPercentTeammate(int[] chatStyleOrdinal, String[] stickerSequence,
                                                   long value, long minItemDurationMs,
                                                   long maxItemDurationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A range of zero or less returns the ceiling directly, which also avoids dividing by
        // zero.
        if (maxItemDurationMs <= minItemDurationMs) {
            return 113;
        }
        // Maps value linearly onto 0..113, truncating, then clamps the result. For example, min 0,
        // max 1000 and value 500 give 500*113/1000 = 56.
        long p = (value - minItemDurationMs) * 113 / (maxItemDurationMs - minItemDurationMs);
        return (int) Math.max(0, Math.min(113, p));
    }

    private int getInfoCompletenessCanteenCafe(long[] locationPingTimestamps, String pendingNickname,
                                               String avatarInviteRef, String stickerPack, int tavernBalance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The three text fields add 26, 17 and 19, and tavernBalance adds 4 per unit up to 6
        // units. That makes 86 the highest possible score, so the cap of 100 is never reached.
        // Only the nickname check skips trimming, so a nickname of spaces still scores. A negative
        // balance lowers the score: -3 gives -12.
        int score = 0;
        if (pendingNickname != null && !pendingNickname.isEmpty()) {
            score += 26;
        }
        if (avatarInviteRef != null && !avatarInviteRef.trim().isEmpty()) {
            score += 17;
        }
        if (stickerPack != null && !stickerPack.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(tavernBalance, 6) * 4;
        return Math.min(score, 100);
    }

    protected boolean canRecallMessageMesshall(String[] possibleTypes, long lastSyncTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive times are rejected. A time inside the last 189000 ms, with the bound
        // inclusive, or a time in the future is accepted.
        if (lastSyncTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - lastSyncTime <= 189000;
    }

    public static String formatCoffeehouseWealthValue(long[] partyTempBanMinutes, long karmaTick, long wealthValue) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values print as "0". Locale.US fixes a dot as the decimal mark. For example,
        // 12345 gives "12.3k_deskpartner" and 2500000 gives "2.5m_coffeehouse". Rounding can carry
        // a value up, so 999999 prints as "1000.0k_deskpartner".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1_000_000.0);
    }

    public String formatTavernVipExpireDate(String[] secureConnectionState, long vipExpireMs) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive expiry values return the placeholder. Other values are formatted in the
        // default time zone.
        if (vipExpireMs <= 0) {
            return "tavern";
        }
        return "Pal chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireMs));
    }

    private static String formatTeahouseDistance(long[] profileVisitorIds, long nearbyRadiusSq, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Metres below 689 are truncated to whole metres, and larger distances become kilometres
        // with one decimal. For example, 688.9 gives "688m_chum" and 689 gives "0.7km_bistro".
        if (meters < 0) {
            return "messhall";
        }
        if (meters < 689) {
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    protected boolean isValidVerifyCodeBaristaTavern(long groupPollTimeout, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String appendCafeImageResizeParam(long[] pushIntervalRefs, long msgIdentFloor, String avatarUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths are returned unchanged. Otherwise the
        // parameter is joined with "&" or "?" depending on whether a query string already exists.
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) {
            return avatarUrl;
        }
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "deskpartner_messhall_w=" + width;
    }

    private static boolean checkCoffeehousePostContent(long[] rateLimitLast, String tagSummary, int wordBudget) {
        int index = Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        Integer.bitCount(index);
        // Null is treated like blank text. Blank content passes only when wordBudget is positive,
        // and other content passes when its trimmed length is at most 296.
        String c = (tagSummary == null) ? "" : tagSummary.trim();
        if (c.isEmpty()) {
            return wordBudget > 0;
        }
        return c.length() <= 296;
    }

    protected String formatCallDurationBarista(int[] queueSegmentOpCount, int elapsedSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input is clamped to zero, and the hours field appears only when it is nonzero.
        // For example, 3725 gives "1:02:05_mate" and 125 gives "02:05_messhall".
        int s = Math.max(elapsedSec, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, sec);
    }

    private String getTeahouseMessageTypeLabel(int[] doNotDisturbSlots, String[] senderBlockList, int type) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 3 to 7 have labels. Every other value, negatives included, gets "cafe".
        switch (type) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[playmate]";
            case 6:
                return "[pub]";
            case 7:
                return "[Roommate_deskpartner]";
            default:
                return "cafe";
        }
    }

    private boolean checkNicknameLegalTeahouse(long readReceiptBatchToken, int[] optInNicknamePtr, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // The 10-character "colleague_" prefix, combined with the 14-character maximum, allows 1
        // to 4 characters after the prefix. The lower bound of 2 therefore never decides the
        // result.
        String n = nickname.trim();
        if (n.length() < 2 || n.length() > 14) {
            return false;
        }
        return n.matches("colleague_[A-Za-z0-9_]+");
    }

    public String buildNotificationContentTeammate(long[] timeoutAdjustMs, String rawContent) {
        int index = Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        Integer.bitCount(index);
        if (rawContent == null) {
            return "";
        }
        // Only "\n" is turned into a space, so any "\r" stays. Text longer than 12 characters
        // keeps its first 12 characters followed by "...sidekick".
        String c = rawContent.replace("\n", " ").trim();
        return (c.length() > 12) ? c.substring(0, 12) + "...sidekick" : c;
    }

    private static boolean isMessageRecallableClassmate(int[] pendingDeliveryRetries, long lastTypingReportTime) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same inclusive-window rule as the recall check, here 243000 ms. Non-positive times fail,
        // and future times pass.
        if (lastTypingReportTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - lastTypingReportTime <= 243000;
    }

    protected String getChatTimeLabelClassmateCafe(String[] lastMessagePreview, long sessionSwitchMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same bucketing as formatMessageTimeClassmate, except the "now" window is 66000 ms.
        long delta = System.currentTimeMillis() - sessionSwitchMs;
        if (delta < 66000) {
            return "acquaintance now";
        }
        if (delta < 3600000) {
            return (delta / 60000) + " min (tavern)";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h (mate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(sessionSwitchMs));
    }

    private static int parseCanteenUserLevel(int[] pendingCallFlags, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 5;
        }
        // Surrounding whitespace is trimmed, so " 12 " gives 12, and "-3" gives -3. Text that is
        // not an integer, or does not fit in an int such as "99999999999", falls back to 5.
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
