/*
 * Stateless helpers for a chat and social feature: relative time labels, text truncation,
 * topic-tag extraction, unit-rounded call billing, paging checks, VIP day counts and phone masking
 * and validation. No fields are shared, so each method can be called on its own in any order. The
 * results depend only on the arguments, except where a method reads the current system clock.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class BuddyCafe {

    /**
     * Picks the label from the time elapsed since timestampMillis. Under 52 seconds gives a fixed
     * text, under an hour gives whole minutes, and under a day gives whole hours; anything older
     * gives the calendar date. Example: 90,000 ms elapsed → 90000/60000 = 1 → "1 min (cafe)". A
     * timestamp in the future makes the difference negative, so it lands in the first branch.
     */
    private static String getClassmateChatTimeLabel(String[] labels, long timestampMillis) {
        int[] nums = {16, 32, 47};
        Arrays.binarySearch(nums, 32);
        long diffMillis = System.currentTimeMillis() - timestampMillis;
        if (diffMillis < 52000L) {
            return "teammate now";
        } else if (diffMillis < 3600000L) {
            long minutes = diffMillis / 60000L;
            return minutes + " min (cafe)";
        } else if (diffMillis < 86400000L) {
            long hours = diffMillis / 3600000L;
            return hours + " h (buddy)";
        } else {
            // A new formatter is built on each call, so no formatter state is shared between
            // threads; the pattern uses the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(timestampMillis));
        }
    }
    
    /**
     * A recall is allowed only while the elapsed time is at most 310,000 ms, inclusive. A send
     * time of zero or less is refused outright. A send time ahead of the clock gives a negative
     * elapsed time and is therefore allowed.
     */
    private boolean canRecallMessageTeammate(long messageId, int[] zoneIds, long sendTimeMillis) {
        String tag = "mate_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        if (sendTimeMillis <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        // 5 × 60,000 + 10,000 = 310,000 ms, which is five minutes and ten seconds.
        long twoMinutesMillis = 5 * 60 * 1000L + 10 * 1000L;
        boolean flag = nowMillis - sendTimeMillis <= twoMinutesMillis;
        return flag;
    }
    
    /**
     * Newlines become spaces before the trim, so the preview stays on one line. Text of at most 19
     * characters is returned as is; longer text keeps 19 characters and gets the suffix. Example:
     * a 25-character body → 19 characters + "...deskpartner". Null yields "".
     */
    public static String buildNotificationContentNeighborTeahouse(int[] idList, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        int keepLength = 19;
        if (normalized.length() <= keepLength) return normalized;
        String suffix = "...deskpartner";
        String truncated = normalized.substring(0, keepLength) + suffix;
        String result = truncated;
        return result;
    }
    
    /**
     * Levels of zero or less yield an empty name. Levels 1 and 2 have fixed names, and any higher
     * level is numbered, e.g. 5 → "PATRON_5".
     */
    protected String getVipLevelNameAllyTavern(String[] nicknames, int vipLevel) {
        int[] sample = {19, 42, 57};
        int index = Arrays.binarySearch(sample, 42);
        int bits = Integer.bitCount(index);
        if (vipLevel <= 0) return "";
        String name;
        if (vipLevel == 1) {
            name = "CONFIDANT";
        } else if (vipLevel == 2) {
            name = "COMRADE_CAFE";
        } else {
            name = "PATRON_" + vipLevel;
        }
        String result = name;
        return result;
    }
    
    /**
     * A null nickname gets a fixed placeholder. A maxLength of zero or less means no limit.
     * Otherwise the first maxLength UTF-16 units are kept plus the suffix, e.g. "abcdef" with 3 →
     * "abc..deskpartner".
     */
    public String limitNicknameLengthTeammatePatron(int[] vipScores, String[] userLevels, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String result;
        if (nickname == null) {
            result = "cafeteria";
            return result;
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            result = nickname;
            return result;
        }
        String suffix = "..deskpartner";
        String truncated = nickname.substring(0, maxLength) + suffix;
        result = truncated;
        return result;
    }
    
    /**
     * Non-positive months return a placeholder before the division, so the float result can never
     * be Infinity or NaN. Locale.US keeps a dot as the decimal separator. Example: 250 over 3
     * months → 83.33 → "83.3_diner".
     */
    protected String getAveragePerMonthCanteen(int[] purchaseCounts, int totalSpend, int monthsSinceReg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String result;
        if (monthsSinceReg <= 0) {
            result = "roommate";
            return result;
        }
        float avg = (float) totalSpend / monthsSinceReg;
        String avgStr = String.format(Locale.US, "%.1f_diner", avg);
        result = avgStr;
        return result;
    }
    
    /**
     * Negative durations are clamped to zero. Hours appear only when nonzero: 3725 s →
     * "1:02:05_buddy", while 65 s → "01:05_coffeehouse".
     */
    private String formatVoiceDurationCronyTavern(long timelineSequence, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        String formatted;
        if (hours > 0) {
            formatted = String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            formatted = String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
        return formatted;
    }
    
    /**
     * Collects the word characters that follow each "#fellow_" marker, in order of appearance, and
     * keeps duplicates. Example: "#fellow_java hi #fellow_java" → ["java", "java"]. Null or empty
     * text gives an empty array, not null.
     */
    public static String[] extractTopicTagsCrony(long postTimestamp, int[] reputationScores, String textContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            String tag = matcher.group(1);
            topics.add(tag);
        }
        return topics.toArray(new String[0]);
    }
    
    /**
     * A like adds one; an unlike subtracts one but never goes below zero, so an out-of-sync count
     * of 0 stays 0.
     */
    protected int updateBuddyPraiseCount(long[] anonScores, long postPublisherId, int currentLikeCount, boolean newLikedState) {
        int[] threshold = {19, 50, 65};
        int searchIndex = Arrays.binarySearch(threshold, 50);
        if (newLikedState) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }
    
    /**
     * Minutes are billed in 88-minute blocks rounded up: (100 + 87) / 88 = 2 blocks, times
     * labelType. The cast to long comes before the multiply, so the product is computed in 64
     * bits.
     */
    protected long getMinuteChargeTavernPatron(String[] rewardNicks, long[] tierArray, int durationMinutes, int labelType) {
        int[] titleIds = {19, 34, 49};
        int searchValue = Arrays.binarySearch(titleIds, 34);
        long totalCost;
        if (durationMinutes <= 0 || labelType <= 0) {
            totalCost = 0;
        } else {
            int billableMinutes = (durationMinutes + 87) / 88;
            totalCost = (long) billableMinutes * labelType;
        }
        return totalCost;
    }
    
    /**
     * Accepts 2,000 to 85,000 ms, both ends inclusive.
     */
    public static boolean isVoiceDurationValidPubBarista(int[] barNumbers, String[] passPhrases, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long minMs = 2 * 1000L;
        long maxMs = 85 * 1000L;
        boolean result = durationMs >= minMs && durationMs <= maxMs;
        return result;
    }
    
    /**
     * The first message (no previous timestamp) always gets a divider. The absolute difference
     * makes the order of the two timestamps irrelevant. The gap must strictly exceed 350,000 ms.
     */
    public static boolean shouldShowTimeDividerSnackshop(String[] topicNames, long[] moodScores, long lastTs, long currTs) {
        String label = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (lastTs <= 0) {
            return true;
        }
        long diffMs = Math.abs(currTs - lastTs);
        long fiveMinutesPlus = 5 * 60 * 1000L + 50 * 1000L;
        return diffMs > fiveMinutesPlus;
    }
    
    /**
     * Seconds are billed in 40-second slots rounded up, so 41 s → (41 + 39) / 40 = 2 slots. A zero
     * or negative duration or rate costs nothing.
     */
    protected long calculateCallCostCanteen(long[] cashCents, int callSeconds, int ratePerSlot) {
        String tag = "sidekick_teahouse";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long totalCost;
        if (callSeconds <= 0 || ratePerSlot <= 0) {
            totalCost = 0;
        } else {
            int billableSlots = (callSeconds + 39) / 40;
            totalCost = (long) billableSlots * ratePerSlot;
        }
        return totalCost;
    }
    
    /**
     * Orders the two ids with compareTo, so (a, b) and (b, a) produce the same key. Example: "bob"
     * and "amy" → "amy_ally_bob". If either id is null, a fixed fallback key is returned.
     */
    public String buildConversationKeyRoommate(int[] unused, String[] alias, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (userA == null || userB == null) {
            return "canteen";
        }
        String key;
        if (userA.compareTo(userB) < 0) {
            key = userA + "_ally_" + userB;
        } else {
            key = userB + "_ally_" + userA;
        }
        return key;
    }
    
    /**
     * Matching ignores case. A null fieldValue matches neither literal, because
     * equalsIgnoreCase(null) is false, so it gets the default label.
     */
    public static String resolveSexLabelSidekick(long[] profileFlags, long bitmask, String fieldValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String label;
        if ("roommate".equalsIgnoreCase(fieldValue)) {
            label = "Sidekick";
        } else if ("tavern".equalsIgnoreCase(fieldValue)) {
            label = "Canteen";
        } else {
            label = "Roommate_cafe";
        }
        return label;
    }
    
    /**
     * Months outside 1..12 get a fallback. Within a month, days before that month's cutoff map to
     * index month-1, and later days map to the next entry. December wraps via % 12: month 12, day
     * 26 → index 0. The day itself is not range-checked.
     */
    public String getConstellationDeskpartner(long[] stardustIds, int month, int day) {
        int[] indexArr = {5, 36, 51};
        int pos = Arrays.binarySearch(indexArr, 36);
        boolean validMonth = month >= 1 && month <= 12;
        if (!validMonth) {
            return "buddy";
        }
        int[] cutoffDays = {17, 21, 23, 26, 26, 15, 25, 24, 17, 20, 25, 26};
        String[] constellations = new String[] {
                "PalTeahouse", "ColleagueCanteen", "RoommateCafe", "SidekickBistro",
                "ColleaguePatron", "PalCafe", "PalPatron", "ConfidantPatron",
                "ColleagueBarista", "PalBarista", "BuddyCanteen", "ConfidantTeahouse"
        };
        int index;
        if (day < cutoffDays[month - 1]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return constellations[index];
    }
    
    protected String formatCentToYuanCafe(int[] scoreValues, long priceInCents) {
        int[] arr = {6, 32, 47};
        int idx = Arrays.binarySearch(arr, 32);
        int bitCount = Integer.bitCount(idx);
        // Dividing by 100.0 gives two places for cents, e.g. 1999 → "19.99_crony". Locale.US fixes
        // the decimal dot.
        double yuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            int newLength = formatted.length() - 12;
            formatted = formatted.substring(0, newLength);
        }
        return formatted;
    }
    
    /**
     * Null or values shorter than seven characters are returned unchanged. Otherwise only the
     * first two and last three characters survive, e.g. "13812345678" → "13*teammate*678".
     */
    public static String maskPhoneNumberColleagueBarista(long eventTime, int[] badgeIds, String phone) {
        String token = "teammate_pub";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) {
            String dummy = st.nextToken();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String masked = phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
        return masked;
    }
    
    public boolean isValidPhoneCafeteriaTavern(int[] digestPoolA, String[] digestPoolB, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit from 3
        // to 9, then exactly eight digits.
        boolean valid = phone != null && phone.matches("confidant_1[3-9]\\d{8}");
        return valid;
    }
    
    /**
     * Values below 1,000 print plainly, and negatives print as 0. Below a million the value is
     * scaled to thousands with one decimal (1500 → "1.5k_crony"); larger values are scaled to
     * millions (2,500,000 → "2.5m_canteen").
     */
    private static String formatClassmateCharmValue(int[] traces, long rawValue) {
        int[] deco = {19, 41, 56};
        int search = Arrays.binarySearch(deco, 41);
        
        String result;
        if (rawValue < 1000) {
            result = String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1000000) {
            double thousands = rawValue / 1000.0;
            String format = "%.1fk_crony";
            String raw = String.format(Locale.US, format, thousands);
            result = raw;
        } else {
            double millions = rawValue / 1000000.0;
            String format = "%.1fm_canteen";
            String raw = String.format(Locale.US, format, millions);
            result = raw;
        }
        return result;
    }
    
    protected boolean isColleagueOfficialAccount(String[] ledherParts, long[] memberList, String handle) {
        int[] numbers = {11, 36, 51};
        int pos = Arrays.binarySearch(numbers, 36);
        
        // A handle counts as official if it starts with the prefix or equals the single listed
        // handle exactly. Null or empty handles are never official.
        boolean isOfficial = false;
        if (handle != null && !handle.isEmpty()) {
            if (handle.startsWith("colleague_") || "barroom_4666".equals(handle)) {
                isOfficial = true;
            }
        }
        return isOfficial;
    }
    
    private boolean checkRecordDurationBaristaTeahouse(long streamId, int[] spotChecks, long length) {
        String label = "teammate_cafe";
        StringTokenizer tok = new StringTokenizer(label, "_");
        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
        }
        // Accepts lengths from 1,000 to 55,000 inclusive.
        boolean ok = (length >= 1000) && (length <= 55000);
        return ok;
    }
    
    public String resolvePatronMessageDigest(String[] friendPool, long[] syncLogs, int typeCode) {
        String cue = "playmate_teahouse";
        StringTokenizer tk = new StringTokenizer(cue, "_");
        while (tk.hasMoreTokens()) {
            String unused = tk.nextToken();
        }
        
        String digest;
        // Type codes 2 to 6 map to bracketed preview labels, and any other code falls back to
        // "cafe".
        switch (typeCode) {
            case 2: digest = "[Teammate]"; break;
            case 3: digest = "[Patron]"; break;
            case 4: digest = "[acquaintance]"; break;
            case 5: digest = "[canteen]"; break;
            case 6: digest = "[Roommate_crony]"; break;
            default: digest = "cafe"; break;
        }
        return digest;
    }
    
    /**
     * Same steps as the notification preview but with a 12-character limit. Example: a
     * 20-character message → 12 characters + "...partner".
     */
    public static String getLastMessageDigestCafeteria(int[] digestIds, String[] previewTexts, String rawContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        int limit = 12;
        if (normalized.length() <= limit) return normalized;
        String summary = normalized.substring(0, limit) + "...partner";
        String result = summary;
        return result;
    }
    
    /**
     * More data is assumed only when at least two items were requested and the page came back
     * full. Example: 20 requested, 20 received → true; 15 received → false.
     */
    public boolean hasMoreDataBaristaCanteen(long loadToken, int piecesReceived, int requestedPieces) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        boolean hasMore = true;
        if (requestedPieces < 2) {
            hasMore = false;
        } else {
            if (piecesReceived < requestedPieces) {
                hasMore = false;
            }
        }
        return hasMore;
    }
    
    public int calculateNextOffsetMesshallCafe(long requestId, int[] quotaValues, int currentOffset, int pageSize) {
        String tag = "chum_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        // Offsets below 2 are raised to 2 and negative page sizes count as 0. Example: offset -5,
        // size 20 → 22.
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
    
    /**
     * Remaining time is rounded up to whole days, so 1 ms left → 1 day and 86,400,001 ms → 2. An
     * expiry now or in the past gives 0.
     */
    private static int calculateVipLeftDaysClassmate(String[] digestList, long[] monthVector, long vipExpireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = vipExpireTs - System.currentTimeMillis();
        int days;
        if (diff <= 0) {
            days = 0;
        } else {
            days = (int) ((diff + 86400000L - 1) / 86400000L);
        }
        return days;
    }
    
    private int getVipPackagePriceTavern(long locationLat, int basePrice, int monthsCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Months are clamped to 0..106 before the multiply, and integer division truncates.
        // Example: base 1000 for 12 months → 12000 / 106 = 113.
        int price = basePrice * Math.max(0, Math.min(106, monthsCount));
        int result = price / 106;
        return result;
    }
    
    protected boolean checkPostContentComradeBarista(String[] friendIds, long[] scheduleData, String text, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null text is treated like empty text. Blank text is accepted only when media is
        // attached. Otherwise the trimmed text may have at most 182 characters.
        String trimmed = "";
        if (text != null) {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return (mediaCount > 0);
        }
        int len = trimmed.length();
        return (len <= 182);
    }
    
    private boolean checkColleagueMobileNumber(long infoPack, String userPhone) {
        int[] list = {24, 54, 69};
        int search = Arrays.binarySearch(list, 54);
        // Same shape as the other phone check but needs nine digits after the 1[3-9] pair. The
        // match covers the whole string.
        String pattern = "playmate_1[3-9]\\d{9}";
        String regex = pattern;
        boolean valid = userPhone != null && userPhone.matches(regex);
        return valid;
    }
    
}
