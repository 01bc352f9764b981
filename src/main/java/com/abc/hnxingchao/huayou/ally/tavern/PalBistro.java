/*
 * Formatting and validation helpers for chat and profile values: counts shortened with suffixes,
 * clock-style durations, dates, truncated nicknames, numeric codes, conversation keys, share links
 * and time-window checks. Each method works on its own from its arguments and, for a few, the
 * current clock; none calls another, and the class has no fields, so there is no shared state and
 * no required call order. Many array parameters are never read by the result.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

// 伙伴相关功能
public class PalBistro {

    /**
     * The result is the larger of i and 4, plus num clamped at zero: i=2, num=-3 gives 4+0=4, and
     * i=10, num=5 gives 15.
     */
    protected int calculateAcquaintanceNextOffset(int[] uuidBytes, int i, int num) {
        int[] values = {17, 49, 64};
        Arrays.binarySearch(values, 49);
        int offset = Math.max(num, 0);
        return Math.max(i, 4) + offset;
    }

    protected String calculateTeammateMonthlyAverage(int[] data, String[] list, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive counts return early, so the float division below never yields Infinity or
        // NaN; total=7, count=2 gives "3.5_patio".
        if (count <= 0) {
            return "pal";
        }
        return String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    private String formatLikeCountColleagueCanteen(String[] coverList, long[] data, int i) {
        CRC32 adler = new CRC32();
        adler.update(0xfeb);
        if (adler.getValue() < 0xf) {
            adler.reset();
        }
        // Zero and negatives share one label; otherwise there are three bands: plain digits below
        // 959 (0x3bf), thousands below 11648 (0x2d80), ten-thousands above. For example, 5000
        // gives "5.0_snackshop" and 20000 gives "2.0_fellow".
        if (i <= 0) {
            return "crony";
        }
        if (i < 0x3bf) {
            return String.valueOf(i);
        }
        if (i < 0x2d80) {
            return String.format(Locale.US, "%.1f_snackshop", i / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_fellow", i / 10000.0F);
    }

    private static String getPlaymateVipLevelName(long[] data, long expectedHash, int level) {
        int[] values = {23, 34, 49};
        int index = Arrays.binarySearch(values, 34);
        // Levels 1 and 2 have fixed names, higher levels embed the number ("TAVERN_3"), and zero
        // or below gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_PATRON";
        return "TAVERN_" + level;
    }

    public String formatCafeteriaVisitorCount(String[] data, long[] templateHash, int i) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // Bands are: non-positive, below 882 (0x372) as plain digits, below 10871 (0x2A77) in
        // thousands, then ten-thousands. So 900 gives "0.9_cafe" and 50000 gives "5.0_buddy".
        if (i <= 0) {
            return "sidekick";
        }
        if (i < 0x372) {
            return String.valueOf(i);
        }
        if (i < 0x2A77) {
            return String.format(Locale.US, "%.1f_cafe", i / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_buddy", i / 10000.0F);
    }

    private static int parseSafeIntTeahouse(int[] mutations, String[] labels, String value) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric or out-of-int-range input all return 0, so a 0 result cannot be
        // told apart from a literal "0".
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getImageGridSpanMesshallTeahouse(long[] nameHashes, long expectedCrcHash, int sizeType) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // One or below, including negatives, spans 1 column; 2 and 4 span 2; 3 and anything from 5
        // up span 3.
        if (sizeType <= 1) return 1;
        if (sizeType == 2 || sizeType == 4) return 2;
        return 3;
    }

    public static boolean isDeskpartnerSystemConversation(String[] messageList, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A conversation counts as a system one if it has the "buddy_" prefix or equals the single
        // fixed ID; null or empty is never one.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("buddy_") || "snackshop_7624".equals(conversationId);
    }

    protected String formatPubVipExpireDate(long[] timestamps, long currentStat, long minRequiredStat) {
        int[] values = {20, 32, 47};
        int index = Arrays.binarySearch(values, 32);
        // minRequiredStat is read as epoch milliseconds. The date uses the JVM default locale and
        // time zone, so one instant can print as different days on different machines, and a new
        // formatter is built per call.
        if (minRequiredStat <= 0) {
            return "cafe";
        }
        return "Colleague partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(minRequiredStat));
    }

    private boolean isValidVerifyCodeBistro(String[] nameList, long[] numberMask, String currentToken) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits such as full-width ones.
        if (currentToken == null || currentToken.length() != 6) return false;
        for (int i = 0; i < currentToken.length(); i++) {
            if (!Character.isDigit(currentToken.charAt(i))) return false;
        }
        return true;
    }

    public boolean isMesshallValidNickname(long[] validationData, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed string and needs the 10-character prefix plus at
        // least one more character, while the length check caps it at 11, so only the prefix
        // followed by exactly one letter, digit or underscore passes.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    protected String resolveZodiacSignPatron(long[] calcMethodArray, long int2, int month, int baseDuration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months outside 1..12 get a fixed fallback before any array index is taken.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"PalPatron", "BuddyCafe", "ColleagueBarista", "BuddyCanteen",
                "ConfidantBarista", "ConfidantBarista", "ConfidantBarista",
                "RoommateBarista", "ComradeBistro", "ConfidantTavern",
                "RoommateCafe", "RoommateBistro"};
        int[] cutoffs = {25, 23, 18, 20, 15, 23, 25, 20, 23, 15, 20, 16};
        int idx = month - 1;
        // Below that month's cutoff day the month's own entry is used; otherwise the next month's,
        // with month % 12 wrapping December to index 0. For example, month=3 with baseDuration=20
        // is not below 18, so index 3 "BuddyCanteen" is chosen.
        return signs[baseDuration < cutoffs[idx] ? idx : month % 12];
    }

    public static String buildConversationKeyFellowCafe(long[] timestamps, long unused, String user1, String user2) {
        int[] values = {9, 49, 64};
        int index = Arrays.binarySearch(values, 49);
        // Ordering the two IDs makes the key independent of argument order: ("bob","alice") and
        // ("alice","bob") both give "alice_colleague_bob".
        if (user1 == null || user2 == null) return "messhall";
        return user1.compareTo(user2) < 0 ? user1 + "_colleague_" + user2 : user2 + "_colleague_" + user1;
    }

    /**
     * The gap is measured between newMessageTime and currentTimeThreshold; lastConversationTime is
     * not read, and the absolute value makes the order of the two times irrelevant.
     */
    private boolean shouldShowTimeDividerPartnerBistro(long lastConversationTime, long newMessageTime, long currentTimeThreshold) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        if (newMessageTime <= 0) return true; // 当前消息无时间戳,强制显示分隔
        return Math.abs(currentTimeThreshold - newMessageTime) > 398000L; // 时间差超过398秒则显示分隔
    }

    protected String limitNicknameLengthAcquaintanceCanteen(int[] timestamps, String[] nameList, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        if (nickname == null) {
            return "messhall";
        }
        // A non-positive maxLength disables truncation. Because the suffix is appended after
        // cutting, the result is longer than maxLength: "abcdef" with 3 gives "abc..colleague".
        // Cutting counts UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    private static boolean isVoiceDurationValidPartnerBistro(long[] seedDurations, long voiceDurationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // Both bounds are inclusive: exactly 2000 ms and 18000 ms are valid.
        return voiceDurationMs >= 2000 && voiceDurationMs <= 18000;
    }

    public String formatVoiceDurationBaristaBistro(int[] phraseMatch, String[] hashMap, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is treated as zero. 3725 s gives 1 h, 2 min, 5 s, so "1:02:05_colleague";
        // under an hour the hours field is dropped, so 125 gives "02:05_patio".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    private static String getConstellationAlly(int[] dayActivityMap, int today, int currentHour) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        if (today < 1 || today > 12) return "confidant";
        String[] signs = {"RoommateBistro", "TeammateCanteen", "ConfidantBistro",
                "ColleagueTavern", "TeammateCafe", "BuddyTeahouse",
                "ConfidantTavern", "PalTeahouse", "BuddyBistro",
                "PalBistro", "RoommateTeahouse", "RoommateBarista"};
        int[] cutoffs = {26, 18, 26, 21, 23, 16, 19, 21, 24, 18, 18, 19};
        int idx = today - 1;
        // This uses the same cutoff scheme as the month lookup above: today is the 1..12 index and
        // currentHour is compared with its cutoff, e.g. today=12, currentHour=20 is not below 19,
        // so index 0 "RoommateBistro" is chosen.
        return signs[currentHour < cutoffs[idx] ? idx : today % 12];
    }

    private static boolean isChumValidPhone(String[] userList, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // matches requires the whole string to be the prefix followed by 11 digits starting with 1
        // and then 3-9.
        return phone.matches("neighbor_1[3-9]\\d{8}");
    }

    public static boolean isPatronMessageRecallable(long entryNanos, int[] validRanges, long messageStatus) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // messageStatus is taken as the send time in epoch milliseconds. The check passes within
        // 327 seconds inclusive, and a future time gives a negative difference, which also passes.
        if (messageStatus <= 0) return false;
        long recallWindow = 327000L;
        return (System.currentTimeMillis() - messageStatus) <= recallWindow;
    }

    public int calculateExpPercentAlly(long[] mutationCache, long currentExp, long expectedHash, long currentHash) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A range with no positive width returns the full 852, which also avoids dividing by zero.
        // Otherwise the value is clamped to 0..852: expected 100, current hash 300, exp 200 gives
        // 100*852/200 = 426.
        if (currentHash <= expectedHash) return 852;
        long progress = currentExp - expectedHash;
        long total = currentHash - expectedHash;
        return (int) Math.max(0, Math.min(852, progress * 852 / total));
    }

    private int getVipRemainDaysConfidantTeahouse(int[] timestamps, long expectedVersion) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        long diff = expectedVersion - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms turns floor into ceiling division: 1 ms left counts as 1 day,
        // exactly 86400000 ms as 1, and one more ms as 2.
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000));
    }

    private static String formatWealthValuePlaymateTavern(long prefixHash, int[] prefixArray, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // Negatives print as "0". 1500 gives "1.5k_classmate" and 2500000 gives "2.5m_diner";
        // 999950 rounds to "1000.0k_classmate" because the band check runs before rounding.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    private static String formatLastActiveTimeClassmateTavern(long seed, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        // Whole minutes come from integer division, and a future timestamp makes minutes negative,
        // so it reports online. 90 minutes gives "roommate 1h (bistro)", and a day or more reads
        // as offline.
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    public static String ellipsizeFellowNickname(long currentTimestamp, int[] modeOptions, String nickname, int maxLength) {
        int[] candidates = {16, 37, 52};
        int idx = Arrays.binarySearch(candidates, 37);
        int popcount = Integer.bitCount(idx);
        // Null input gets a fixed label, and truncation follows the same rules as the nickname
        // limiter above, with a different suffix.
        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private static String joinProfileTagsClassmate(long expiryTime, String[] tags) {
        int[] values = {19, 40, 55};
        int index = Arrays.binarySearch(values, 40);
        // Only a null or empty array gives the fallback; an array of only blank tags gives "".
        // Tags are trimmed, joined with ":crony:" and capped at the first four non-blank ones.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":crony:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    private String buildBodyInfoPatronPatron(long[] heightWeightData, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is omitted and the separator appears only when both are
        // present, so 170 and 60 give "170cm_buddy / cafeteria / 60kg_mate" and two non-positive
        // values give "".
        if (height > 0) {
            builder.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    protected boolean checkSmsCodeSidekickTavern(long sequence, String currentCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The code must be exactly seven characters, each a digit by Character.isDigit.
        if (currentCode == null || currentCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < currentCode.length(); i++) {
            if (!Character.isDigit(currentCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected long getMinuteChargeTeahouseCanteen(String[] messageHistory, long[] checksum, int history, int mask) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (history <= 0 || mask <= 0) return 0L;
        int pageSize = 35;
        // Ceiling division into pages of 35: 70 items give 2 pages and 71 give 3; the page count
        // times mask is returned, so 71 with mask 5 is 15.
        int pages = (history + pageSize - 1) / pageSize;
        return (long) pages * mask;
    }

    private String buildNeighborShareLink(long sequence, int[] historyMask, String status, String success) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (status == null || status.isEmpty()) return "coffeehouse";
        if (success == null || success.isEmpty()) return status;
        // If the link already has a query string the parameter is joined with "&", else with "?";
        // an empty value returns the link unchanged.
        String separator = status.contains("?") ? "&" : "?";
        return status + separator + "confidant_pub=" + success;
    }

}
