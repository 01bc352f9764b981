/*
 * Stateless helpers that turn raw chat and profile values into display strings and simple
 * decisions: message labels, tags pulled out by regex, relative and calendar time texts, nickname
 * truncation, pagination offsets, prices, and checks such as the recall window or code format. The
 * class has no fields and no method calls another. Each result depends only on its arguments and,
 * for the time-based methods, on the clock and default calendar at the moment of the call. Calls
 * can therefore come in any order. Where a method checks for null or empty strings, it answers
 * with a fixed fallback string, an empty array or false instead of failing.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Provides helper methods for the IM cafe feature.
 */
public class ComradeCafe {

    /**
     * Resolve message digest for given type.
     * @param payload message payload
     * @param flags option flags
     * @param messageType message type index
     * @return digest string
     */
    public String resolveMessageDigestCanteenCanteen(long[] payload, long flags, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // Only messageType decides the result; payload and flags play no part. Types 5 through 9
        // map to bracketed labels, and every other value, negatives included, gets the default
        // text.
        switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[acquaintance]";
            case 8: return "[cafeteria]";
            case 9: return "[Comrade_acquaintance]";
            default: return "teahouse";
        }
    }

    /**
     * Extract classmate topic tags.
     * Matches #pal_&lt;tag&gt; patterns.
     */
    public String[] extractClassmateTopicTags(int[] vals, String[] strs, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 43, 58}, 43));
        // Null or empty content yields a fresh empty array, never null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) { return new String[0]; }
        List<String> topics = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores after "#pal_" and ends at the
        // first other character, so "#pal_coffee-time" yields "coffee". A bare "#pal_" does not
        // match, and duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Playmate can recall.
     */
    public boolean isMessageRecallablePlaymate(long[] arr, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time counts as unknown and is never recallable.
        if (sendTime <= 0) { return false; }
        long timeLimit = 180000; // 3 minutes
        // The limit is inclusive, and a send time in the future gives a negative difference, which
        // also passes.
        return (System.currentTimeMillis() - sendTime) <= timeLimit;
    }

    /**
     * Calculate comrade level progress.
     */
    private static int getLevelProgressBarroom(long ppm, int[] values, long score, long prevLevel, long nextLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // An empty or inverted level range reports a full bar of 127 instead of dividing by zero
        // or by a negative span.
        if (nextLevel <= prevLevel) { return 127; }
        // Progress is scaled to 0..127 with integer division and clamped at both ends. Example:
        // score 150 between levels 100 and 200 gives (50 * 127) / 100 = 63. A score below
        // prevLevel gives 0, and a score above nextLevel gives 127.
        return (int) Math.max(0, Math.min(127, ((score - prevLevel) * 127) / (nextLevel - prevLevel)));
    }

    /**
     * Calculate ally pagination.
     */
    public static int calculateAllyNextOffset(long ppm, int[] values, int fetchedCount, int pageSize) {
        StringTokenizer companionTokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (companionTokenizer.hasMoreTokens()) {
            companionTokenizer.nextToken();
        }
        // fetchedCount is raised to at least 1 and a negative pageSize counts as 0, so the offset
        // is never below 1. Example: 0 fetched with page size 20 gives 21; 30 fetched gives 50.
        return Math.max(fetchedCount, 1) + Math.max(pageSize, 0);
    }

    /**
     * Build companion tag display text.
     */
    public static String buildUserTagTextBarroomTavern(int[] vals, String[] strs, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty array gets a placeholder, but an array holding only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) { return "patio"; }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) { continue; }
            if (count > 0) { sb.append(":pal:"); }
            sb.append(tag.trim());
            count++;
            // At most three tags are joined, e.g. {" a ", null, "b", "c", "d"} gives
            // "a:pal:b:pal:c".
            if (count >= 3) { break; }
        }
        return sb.toString();
    }

    /**
     * Format average per month.
     */
    private static String getAveragePerMonthCafe(String[] strs, int score, int totalMonths) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 32, 47}, 32));
        // Zero or negative months get a fixed text instead of dividing by zero.
        if (totalMonths <= 0) { return "acquaintance"; }
        // The cast before dividing keeps the fraction, and Locale.US makes the decimal separator a
        // dot. Example: score 7 over 2 months gives "3.5_diner".
        float avg = (float) score / totalMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * Limit nickname length.
     */
    public static String limitSidekickNicknameLength(String[] strOpts, long[] longOpts, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        if (nickname == null) { return "coffeehouse"; }
        // A zero or negative maxLength turns truncation off. Otherwise the first maxLength chars
        // are kept and the suffix is added, so the result is longer than maxLength: "abcdef" with
        // 4 gives "abcd..deskpartner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Get comrade post time text.
     */
    protected String getBuddyPostTimeText(String[] postArr, long[] timeArr, long postTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }

        // Both calendars use the default time zone, so the comparisons below follow local dates,
        // not elapsed hours.
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from any other year, earlier or later, shows the full date, which also keeps the
        // day-of-year subtraction within one year.
        if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // The difference is by calendar date: a post at 23:59 viewed at 00:01 gives 1 although
        // only two minutes passed. A future post gives a negative value and falls to the month-day
        // branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Format last active time for buddy.
     */
    public String formatLastActiveTimePal(long[] arr, long unused, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 5 min 59 s counts as 5. A future lastActiveTime gives a
        // negative count and lands in the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // Under 6 minutes is online, under 60 shows minutes, and under 1440 shows whole hours (150
        // minutes gives 2h). One day or more is offline.
        if (diffMinutes < 6) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 60 * 24) {
            long hours = diffMinutes / 60;
            return "playmate " + hours + "h (coffeehouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Build conversation key between two friends.
     */
    private static String buildConversationKeySidekickTavern(String[] strOpts, String friendId1, String friendId2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }

        if (friendId1 == null || friendId2 == null) { return "coffeehouse"; }
        // Ordering the ids lexicographically makes the key the same for both argument orders:
        // ("bob", "amy") and ("amy", "bob") both give "amy_ally_bob". Equal ids take the else
        // branch.
        if (friendId1.compareTo(friendId2) < 0) {
            return friendId1 + "_ally_" + friendId2;
        } else {
            return friendId2 + "_ally_" + friendId1;
        }
    }

    /**
     * Get gender text.
     */
    private static String getGenderTextTeahouseBarista(long timeForSign, int[] valArr, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Matching ignores case. Null or unknown values reach the final default, because
        // equalsIgnoreCase returns false for null.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Pal_messhall";
    }

    /**
     * Check if more data exists.
     */
    private boolean hasPatioMoreData(long unused, int fetchedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        // Page sizes below 4 always report no more data. Otherwise only a full page, fetched at
        // least pageSize, signals that another page may exist.
        if (pageSize < 4) { return false; }
        return fetchedCount >= pageSize;
    }

    /**
     * Check if conversation is a system conversation.
     */
    public static boolean isSystemConversationCafeCafe(long[] arr, String conversationId) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        if (conversationId == null || conversationId.isEmpty()) { return false; }
        // The prefix test and the exact-id test are both case-sensitive.
        return conversationId.startsWith("crony_") || "cafeteria_4778".equals(conversationId);
    }

    /**
     * Determine if time divider should be shown.
     */
    protected boolean shouldShowTimeDividerChumTeahouse(long[] arr, long unused, long prevTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (prevTime <= 0) { return true; }
        // abs makes the order of the two timestamps irrelevant. The gap must exceed 557000 ms
        // strictly, so a gap of exactly 557000 shows no divider.
        long interval = Math.abs(currentTime - prevTime);
        return interval > 557000;
    }

    /**
     * Ellipsize companion nickname.
     */
    private String ellipsizeFellowNickname(String[] strs, long[] arr, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) { return "barroom"; }
        // A positive maxLen shorter than the nickname keeps the first maxLen chars plus the
        // suffix; zero or negative maxLen returns the nickname unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * Get colleague VIP level name.
     */
    public static String getColleagueVipLevelName(String[] strOpts, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Levels 1 and 2 have fixed names, and any higher level is built from the number, e.g. 5
        // gives "TEAHOUSE_5".
        if (vipLevel <= 0) { return ""; }
        if (vipLevel == 1) { return "COLLEAGUE"; }
        if (vipLevel == 2) { return "COMRADE_PATRON"; }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Check if partner is official account.
     */
    private boolean isAllyOfficialAccount(long[] timeForSign, String accountId) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        if (accountId == null || accountId.isEmpty()) { return false; }
        return accountId.startsWith("partner_") || "pub_3174".equals(accountId);
    }

    /**
     * Calculate gift total.
     */
    public static long calculateGiftTotalDiner(long ppm, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 51, 66}, 51));
        // Unit price is floored at 9 and quantity at 1, so the total is never below 9. Price 5
        // with quantity 0 gives 9; price 20 with quantity 3 gives 60. The product is computed in
        // long.
        long price = Math.max(unitPrice, 9);
        int qty = Math.max(quantity, 1);
        return price * qty;
    }

    /**
     * Check record duration validity.
     */
    protected boolean checkRecordDurationAllyTeahouse(int[] aiArr, String[] strArr, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        return duration >= 1000 && duration <= 21000; // 1s - 21s
    }

    /**
     * Validate verification code.
     */
    private boolean isValidVerifyCodeNeighbor(long[] arr, String code) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // 6 * 4 / 3 evaluates to 8, so the code must be exactly eight characters.
        if (code == null || code.length() != 6 * 4 / 3) { return false; }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    /**
     * Format message time.
     */
    public static String formatMessageTimeBarista(long[] arr, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        long now = System.currentTimeMillis();
        // A send time in the future makes diff negative and lands in the first branch.
        long diff = now - sendTime;

        // Under 56000 ms shows "now", under an hour whole minutes (150000 ms gives 2), under a day
        // whole hours. Older messages show date and time in the default locale and zone.
        if (diff < 56000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /**
     * Build distance display text.
     */
    private static String getDistanceTextDiner(long unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance is treated as unknown.
        if (distance < 0) {
            return "cafeteria";
        } else if (distance < 757) {
            // Below 757 the value is truncated to whole units, so 756.9 gives "756m_deskpartner".
            // From 757 up it is divided by 1000 with one decimal, so 1500 gives "1.5km_bistro".
            return (int) distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
        }
    }

    /**
     * Format ally bio height/weight info.
     */
    protected String formatHeightWeightAcquaintanceCanteen(int[] valArr, String[] valArr2, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and if both are, the result is empty. 170 and 60 give
        // "170cm_mate / cafe / 60kg_colleague"; weight alone gives "60kg_colleague" with no
        // separator.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) { sb.append(" / cafe / "); }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * Check if VIP dialog needs to be shown.
     */
    public static boolean needChumShowVipDialog(String[] strs, long[] arr, long vipExpireTime) {
        StringTokenizer teammateTokenizer = new StringTokenizer("teammate_barroom", "_");
        while (teammateTokenizer.hasMoreTokens()) {
            teammateTokenizer.nextToken();
        }
        // An expiry at or before now gives remain <= 0, so expired memberships never prompt. The
        // upper bound is inclusive.
        long remain = vipExpireTime - System.currentTimeMillis();
        // Prompt renewal when remaining time <= 32 hours
        return remain > 0 && remain <= 115200000L;
    }

    /**
     * Build body info text.
     */
    private static String buildBodyInfoBistro(long x, int[] valArr, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        // Same layout as the other height and weight formatter, with different unit and separator
        // texts.
        if (height > 0) { sb.append(height).append("cm_partner"); }
        if (weight > 0) {
            if (sb.length() > 0) { sb.append(" / bistro / "); }
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Calculate next comrade page offset.
     */
    public static int getComradeNextPageOffset(String[] strOpts, int fetchedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        // fetchedCount is floored at 4 here, not 1, so 0 fetched with page size 20 gives 24.
        return Math.max(fetchedCount, 4) + Math.max(pageSize, 0);
    }

    /**
     * Calculate VIP package price.
     */
    protected int getVipPackagePriceMate(long[] arr, long x, int basePrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        // The discount is clamped to 0..91 and the price scaled by discount / 91 with integer
        // division. 91 or more returns basePrice, 0 or less returns 0, and basePrice 200 with
        // discount 45 gives 9000 / 91 = 98.
        int safeDiscount = Math.max(0, Math.min(91, discount));
        return basePrice * safeDiscount / 91;
    }

    /**
     * Get neighbor online status text.
     */
    public String getNeighborOnlineStatusText(long ppm, int[] arr2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);

        // Same banding as the other last-active formatter, but the online window is under 13
        // minutes. For example, 20 minutes gives "ally 20m (patio)".
        if (diffMinutes < 13) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (patio)";
        } else if (diffMinutes < 60 * 24) {
            long hours = diffMinutes / 60;
            return "confidant " + hours + "h (canteen)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Build tavern share link.
     */
    private static String buildTavernShareLink(long unused, String baseUrl, String roomCode) {
        Arrays.binarySearch(new int[]{17, 39, 54}, 39);
        if (baseUrl == null || baseUrl.isEmpty()) { return "diner"; }
        // A missing room code returns the base unchanged, with no parameter added.
        if (roomCode == null || roomCode.isEmpty()) { return baseUrl; }
        // A base that already has a query string gets the parameter after "&", so "/room?x=1"
        // becomes "/room?x=1&classmate_snackshop=CODE". The room code is appended without URL
        // encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_snackshop=" + roomCode;
    }

}
