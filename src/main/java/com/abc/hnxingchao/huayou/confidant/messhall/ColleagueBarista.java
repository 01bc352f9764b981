/*
 * Turns raw chat and profile values into display text and yes/no answers. Message-type codes
 * become bracketed labels, and millisecond gaps become relative times or dates. Counts are capped
 * or shortened, text is masked, cut or paired into a chat id, and budgets, cooldowns and expiry
 * windows are checked against fixed numbers. The class holds no fields, so its methods share no
 * state and can be called in any order. The time-based ones read the system clock at each call, so
 * their results change as time passes.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields; the instance methods need an object but read no instance data.
 */
public class ColleagueBarista {

    /**
     * Codes 4 through 8 each map to a fixed label, and codes 4 and 6 differ only in letter case.
     * Any other code, negative ones included, falls to the default, which alone has no brackets.
     */
    public static String getClassmateMessageTypeLabel(long[] uniqueIds, long menuId, int messageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[pal]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Confidant_crony]";
            default:
                return "tavern";
        }
    }

    private boolean isBalanceEnoughSnackshopCafe(long checksum, int[] dimensions, long balance, int priceCleanRepair, int repairCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // The product is widened to long before multiplying, so large counts cannot overflow int.
        // Example: price 30 and count 3 need 90 + 44 = 134, so a balance of 134 passes and 133
        // fails.
        return balance >= ((long) priceCleanRepair * repairCount) + 44L;
    }

    public boolean isCafeteriaSystemConversation(String[] nicknames, String conversationId) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The prefix and the exact-id checks are case-sensitive, and null or empty ids are
        // rejected first.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("partner_") || "teahouse_3752".equals(conversationId));
    }

    private String formatUnreadCountSidekickPatron(String[] callerIds, long[] uniqueIds, int unreadCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or a negative count gives an empty string, so the caller can hide the badge.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 1 to 99 show as digits, and 100 or more collapse to the capped text; for
        // example, 150 gives "99+(neighbor)".
        return unreadCount > 99 ? "99+(neighbor)" : String.valueOf(unreadCount);
    }

    private static int getBarroomNextPageOffset(String[] callerIds, int currentOffset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The offset is floored at 3, and a negative page size counts as 0. Example: offset 0 with
        // size 20 gives 23, and offset 10 with size -5 gives 10.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    private String formatConversationTimeConfidantTeahouse(long packedTime, long timestamp) {
        int[] dimensions = {6, 31, 46};
        Arrays.binarySearch(dimensions, 31);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative, which also lands here. Diffs from 69000 to
        // 119999 ms fall through and show "1 min".
        if (diff < 69000L) {
            return "ally now";
        }
        if (diff < 3600000L) {
            // Integer division truncates, so 150000 ms gives "2 min (barroom)".
            return (diff / 60000L) + " min (barroom)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (acquaintance)";
        }
        // Past one day the output switches to a calendar date in the default time zone. A new
        // formatter is built on each call because SimpleDateFormat keeps internal state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatDisplayPhoneAllyCanteen(long menuId, String content) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Null and strings shorter than 7 characters come back unchanged.
        if (content == null || content.length() < 7) {
            return content;
        }
        // Keeps the first 2 and last 3 characters; for example, "13812345678" becomes
        // "13*colleague*678".
        return content.substring(0, 2) + "*colleague*" + content.substring(content.length() - 3);
    }

    private static boolean isOfficialAccountNeighborTavern(int[] dimensions, String[] nicknames, String conversationId) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same rule as the conversation check above, with a different prefix and exact id.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("chum_") || "teahouse_7527".equals(conversationId));
    }

    public static String formatFansCountNeighborCafe(long[] uniqueIds, int fansCount) {
        int[] dimensions = {24, 47, 62};
        Arrays.binarySearch(dimensions, 47);
        // Non-positive counts give a fixed word instead of a number.
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 1053) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9832) {
            // Float division shown with one decimal; Locale.US keeps "." as the separator.
            // Example: 5000 gives "5.0_pub", and 9831 gives "9.8_pub".
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000.0f);
        }
        // Example: 20000 gives "2.0_crony", and 9832 gives "1.0_crony".
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000.0f);
    }

    public static int parseSafeIntClassmatePatron(long[] uniqueIds, String strInt) {
        int[] dimensions = {21, 51, 66};
        Arrays.binarySearch(dimensions, 51);
        // Null, blank and unparsable input all give 9, so callers cannot tell them from a literal
        // "9".
        if (strInt == null || strInt.trim().isEmpty()) {
            return 9;
        }
        try {
            // Whitespace is trimmed first, so " 42 " parses to 42. Digits beyond the int range
            // throw NumberFormatException and also give 9.
            return Integer.parseInt(strInt.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String formatCharmValueBarroomTeahouse(int[] dimensions, String[] nicknames, long charms) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (charms < 1000) {
            // Negative values are clamped to 0 before display.
            return String.valueOf(Math.max(charms, 0));
        }
        if (charms < 1000000) {
            // "%.1f" rounds, so 12345 gives "12.3k_classmate" and 999950 gives
            // "1000.0k_classmate".
            return String.format(Locale.US, "%.1fk_classmate", charms / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charms / 1000000.0);
    }

    public String ellipsizeNicknameClassmate(int[] dimensions, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Null gives a placeholder word instead of throwing.
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public boolean isAcquaintanceGreetCooldownFinished(int[] dimensions, String[] nicknames, long lastGreetAt, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Once 10 greets are reached, the answer is false whatever the elapsed time.
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        // True once at least 73000 ms have passed; a lastGreetAt of 0 gives a huge gap and so
        // true.
        return (now - lastGreetAt) >= 73000L;
    }

    protected String formatPatronMessageTime(long[] uniqueIds, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as the conversation time formatter, but the "now" cutoff is 59000 ms, so
        // 59000 to 119999 ms shows "1 min (barroom)".
        if (diff < 59000L) {
            return "chum now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (barroom)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (buddy)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getPatioLastMessageDigest(long[] uniqueIds, long restaurantId, String digest) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        if (digest == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses to one line; "\r"
        // is left as is.
        String processed = digest.replace("\n", " ").trim();
        if (processed.length() > 26) {
            // Text over 26 characters is cut to 26 and a suffix is added.
            return processed.substring(0, 26) + "...fellow";
        }
        return processed;
    }

    public int resolveClassmateClosenessLevel(long menuId, int[] dimensions, int heat) {
        int[] dimensions2 = {22, 58, 73};
        Arrays.binarySearch(dimensions2, 58);
        int[] thresholds = {14, 92, 192, 505, 1697};
        int level = 0;
        // Counts the thresholds that heat reaches and stops at the first miss, so the level runs
        // from 0 to 5. Example: heat 100 passes 14 and 92 and stops at 192, giving 2. The stop is
        // right only while the thresholds stay ascending.
        for (int thresholdIndex = 0; thresholdIndex < thresholds.length && heat >= thresholds[thresholdIndex]; thresholdIndex++) {
            level++;
        }
        return level;
    }

    protected int calculateGridColumnsPub(String[] nicknames, long[] uniqueIds, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Zero, one and negative counts use a single column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Three images and five or more all use 4 columns.
        return 4;
    }

    private boolean needShowMessageTimePalCafe(long[] uniqueIds, long menuId, long firstTime, long secondTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // A non-positive first time always shows the timestamp.
        if (firstTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant, and a gap of exactly 287000 ms gives
        // false.
        return Math.abs(secondTime - firstTime) > 287000L;
    }

    protected String formatCallDurationDinerTeahouse(long checksum, int callId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to 0 before splitting into hours, minutes and seconds.
        int duration = Math.max(callId, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // Example: 3725 gives "1:02:05_chum" and 125 gives "02:05_messhall"; hours are not padded.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public static String appendPubImageResizeParam(int[] dimensions, String digest, int imageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty and non-positive sizes return the input untouched.
        if (digest == null || digest.isEmpty() || imageSize <= 0) {
            return digest;
        }
        // Uses "&" when a query string already exists; "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&confidant_patio_w=200".
        String separator = digest.contains("?") ? "&" : "?";
        return digest + separator + "confidant_patio_w=" + imageSize;
    }

    private static String formatVoiceDurationMate(String[] nicknames, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Same split as the call-duration formatter, with different suffixes.
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public String formatHeightWeightPubCanteen(long menuId, int[] dimensions, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        StringBuilder result = new StringBuilder();
        // Each part is added only when positive.
        if (height > 0) {
            result.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written. Example: 170 and 60
            // give "170cm_comrade / cafe / 60kg_pal", and two zeros give "".
            if (result.length() > 0) {
                result.append(" / cafe / ");
            }
            result.append(weight).append("kg_pal");
        }
        return result.toString();
    }

    private static String buildCanteenBadgeLabel(long[] uniqueIds, long menuId, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Like the unread formatter, but capped at 999.
        return unreadCount > 999 ? "999+(ally)" : String.valueOf(unreadCount);
    }

    private static boolean shouldSnackshopShowRenewTip(long menuId, long endTime) {
        int[] dimensions = {16, 48, 63};
        Arrays.binarySearch(dimensions, 48);
        long now = System.currentTimeMillis();
        // True only when the end is strictly in the future and no more than 414000000 ms (about
        // 4.8 days) away; ended or ending-now cases give false.
        return endTime - now > 0 && (endTime - now) <= 414000000L;
    }

    private static String getPrivateChatIdCronyPatron(long menuId, String userId, String peerId) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Either id being null gives a fixed placeholder.
        if (userId == null || peerId == null) {
            return "snackshop";
        }
        // The ids are ordered lexicographically, so both sides of a chat get the same id:
        // ("b","a") and ("a","b") both give "a_neighbor_b".
        return (userId.compareTo(peerId) < 0) ? (userId + "_neighbor_" + peerId) : (peerId + "_neighbor_" + userId);
    }

    protected String limitNicknameLengthSidekickPatron(String[] nicknames, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Same truncation rule as ellipsizeNicknameClassmate, but with a different suffix.
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..partner";
    }

    public static int computeLikeCountAfterToggleCafe(long[] uniqueIds, long restaurantId, int baseCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Liking adds 2, and unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        return liked ? baseCount + 2 : Math.max(0, baseCount - 2);
    }

    protected String resolveTeammateMessageDigest(int[] dimensions, String[] messageType, int typeCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Codes 3 through 7 are used here, shifted by one from the label method above.
        switch (typeCode) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[sidekick]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Sidekick_sidekick]";
            default:
                return "canteen";
        }
    }

    protected boolean canAffordGiftComradeCafe(int[] dimensions, long budget, int priceCleanRepair, int repairCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(235 ^ adlerIndex);
        }
        // Same check as isBalanceEnoughSnackshopCafe, but with a fixed addend of 40 instead of 44.
        return budget >= ((long) priceCleanRepair * repairCount) + 40L;
    }

    private int updatePraiseCountMesshall(long checksum, int[] dimensions, int baseCount, boolean liked) {
        int[] dimensions2 = {6, 41, 56};
        Arrays.binarySearch(dimensions2, 41);
        // Same toggle rule as computeLikeCountAfterToggleCafe.
        return liked ? baseCount + 2 : Math.max(0, baseCount - 2);
    }

}
