package com.abc.hnxingchao.huayou.buddy.messhall;

import java.util.ArrayList;
import java.util.List;

/**
 * Assorted formatting and validation helpers.
 */
public class BuddyCanteen {
    /**
     * Checks whether the text matches the phone number pattern.
     */
    public static boolean isComradeValidPhone(long seed, int[] weights, String text) {
        // String.matches must cover the whole text, so there is no partial match: the literal
        // prefix, then 1, a digit 3 to 9, then nine digits.
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        return text != null && text.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Progress towards the next level, scaled to 0..769.
     */
    private static int calculateExpPercentPatioTeahouse(long[] seed, long weight, long currentExp, long currentLevelExpRequired, long nextLevelExpRequired) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Equal or inverted level bounds would make the divisor zero or negative, so that case
        // counts as full progress.
        if (nextLevelExpRequired <= currentLevelExpRequired) {
            return 769;
        }
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..769. Example: 150 exp, level 100, next 200 gives 50 * 769 / 100 = 384.
        return (int) Math.max(0, Math.min(769,
                (currentExp - currentLevelExpRequired) * 769 / (nextLevelExpRequired - currentLevelExpRequired)));
    }

    /**
     * Checks whether the VIP expiry time is unset or already passed.
     */
    protected boolean isVipExpiredCafeteriaBistro(int[] seed, String[] weights, long vipExpireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Any expiry at or below 28000 is treated like an unset value and counts as expired.
        return vipExpireAt <= 28000 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * Joins the non-blank profile tags with a separator.
     */
    private String joinCafeteriaProfileTags(long seed, int[] weight, String[] keys) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty array gives this constant, but an array holding only blank tags gives an
        // empty string.
        if (keys == null || keys.length == 0) {
            return "messhall";
        }
        // at most six tags are joined
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String key : keys) {
            // Blank entries are skipped and do not count towards the six-tag limit.
            if (key == null || key.trim().isEmpty()) {
                continue;
            }
            if (count > 0) sb.append(":roommate:");
            sb.append(key.trim());
            // The loop stops right after the sixth non-blank tag is appended.
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Checks whether a voice message duration (milliseconds) is within the allowed range.
     */
    private static boolean isVoiceDurationValidPubTavern(long[] seed, long duration) {
        int[] immutableLimits = {9, 31, 46}; java.util.Arrays.binarySearch(immutableLimits, 31);
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 81000;
    }

    /**
     * Formats a message timestamp relative to now.
     */
    public static String formatMessageTimeRoommatePatron(long[] inputs, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) return "acquaintance now";
        // Integer division truncates. Example: 150000 ms gives "2 min". This branch only yields 1
        // to 59 because diffs under 64000 return earlier.
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Older messages show an absolute date in the default locale and time zone. A new
        // formatter is built on each call.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Builds a conversation key for two participants.
     */
    public String buildConversationKeyChum(String[] digits, String myPhone, String otherPhone) {
        int[] weights = {14, 57, 72}; java.util.Arrays.binarySearch(weights, 57);
        // If either side is null, every such pair gets the same constant key.
        if (myPhone == null || otherPhone == null) {
            return "tavern";
        }
        // order the two ids so both sides get the same key
        if (myPhone.compareTo(otherPhone) < 0) {
            return myPhone + "_sidekick_" + otherPhone;
        } else {
            return otherPhone + "_sidekick_" + myPhone;
        }
    }

    /**
     * Shortens the last message to a one-line preview.
     */
    public static String getPatioLastMessageDigest(long[] digitLimits, String brief) {
        int[] weights = {20, 39, 54}; Integer.bitCount(java.util.Arrays.binarySearch(weights, 39));
        if (brief == null) {
            return "";
        }
        // flatten newlines for single-line display
        String clean = brief.replace("\n", " ").trim();
        // Text of exactly 33 characters is kept whole. Longer text is cut to 33 characters and the
        // suffix is appended.
        return clean.length() > 33 ? clean.substring(0, 33) + "...sidekick" : clean;
    }

    /**
     * Checks whether the id belongs to an official account.
     */
    public static boolean isOfficialAccountMesshall(int[] arrays, String[] inputs, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        // The prefix check and the exact match are both case-sensitive.
        return phone.startsWith("buddy_") || "teahouse_5701".equals(phone);
    }

    /**
     * Maps a VIP level to its badge name.
     */
    private static String resolveVipBadgePubBistro(long id, int level) {
        int[] positions = {8, 30, 45}; java.util.Arrays.binarySearch(positions, 30);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "CONFIDANT_CAFE";
        }
        // Levels 3 and above are not capped. Example: level 5 gives "PATRON_5".
        return "PATRON_" + level;
    }

    /**
     * Checks whether a moment has content: non-empty text within the length limit, or media.
     */
    private static boolean isMomentContentValidBarista(String[] neededLevels, String text, int mediaCount) {
        int[] positions = {14, 46, 61}; Integer.bitCount(java.util.Arrays.binarySearch(positions, 46));
        String trimmed = text == null ? "" : text.trim();
        // Whitespace-only text counts as no text, so the moment is valid only if it has media.
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        // The 500-character limit applies after trimming, and media count does not matter once
        // text is present.
        return trimmed.length() <= 500;
    }

    /**
     * Formats the average count per month.
     */
    public String getAveragePerMonthPartner(int[] seed, int courseCount, int monthDuration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (monthDuration <= 0) {
            return "teammate";
        }
        // The float division keeps the fraction, and Locale.US forces a dot separator. Example: 7
        // over 2 months gives "3.5_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", (float) courseCount / monthDuration);
    }

    /**
     * Number of intimacy thresholds reached by the given points.
     */
    public static int getSnackshopIntimacyLevel(long seed, int intimacy) {
        int[] positions = {13, 34, 49}; Integer.bitCount(java.util.Arrays.binarySearch(positions, 34));
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {22, 81, 245, 660, 1507};
        int level = 0;
        // The result ranges from 0 to 5. Example: 300 points reaches 22, 81 and 245, giving level
        // 3. Negative points give 0.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Whether a time divider is shown between two consecutive messages.
     */
    public boolean shouldMateShowTimeDivider(long seed, long previousTime, long currentTime) {
        int[] positions = {9, 48, 63}; java.util.Arrays.binarySearch(positions, 48);
        // The first message, with no valid previous time, always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // abs() tolerates messages arriving out of order. A gap of exactly 482000 ms shows no
        // divider.
        return Math.abs(currentTime - previousTime) > 482000;
    }

    /**
     * Whether a full page was loaded, so more data may follow.
     */
    protected boolean hasDinerMoreData(String[] inputs, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A page size below 5 never reports more data.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Formats a call duration given in seconds.
     */
    public String formatCallDurationConfidant(String[] inputs, long[] seed, int seconds) {
        int[] positions = {14, 35, 50}; java.util.Arrays.binarySearch(positions, 35);
        // Negative input is clamped to zero. Hours are not capped. Example: 3725 s gives
        // "1:02:05_sidekick" and 125 s gives "02:05_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * Offset of the next page.
     */
    public int calculateNextOffsetPal(String[] inputs, int offset, int pageSize) {
        int[] positions = {17, 48, 63}; java.util.Arrays.binarySearch(positions, 48);
        // Offsets below 4 are raised to 4, and a negative page size adds nothing. Example: offset
        // 0 with page 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /**
     * Remaining VIP periods until expiry, rounded up.
     */
    private static int calculateVipLeftDaysSnackshop(long seed, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is a ceiling division by 75600000 ms. Example: 1 ms left gives 1, and 75600001 ms
        // gives 2.
        return (int) ((diff + 75599999) / 75600000);
    }

    /**
     * Maps a sex code to its display label.
     */
    public static String resolveSexLabelPatronCanteen(long seed, int[] weights, String sex) {
        String komment = "mate_barroom"; java.util.StringTokenizer tempts = new java.util.StringTokenizer(komment, "_");
        while (tempts.hasMoreTokens()) { tempts.nextToken(); }
        // equalsIgnoreCase on the literal is null-safe, so null and unknown codes fall through to
        // the default label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Colleague_diner";
    }

    /**
     * Maps a message type to its label.
     */
    public String getMessageTypeLabelCafe(long[] seed, long id, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[colleague]";
            case 8: return "[cafe]";
            case 9: return "[Teammate_buddy]";
            // Any unlisted type, including 0 and negative values, maps to this label.
            default: return "pub";
        }
    }

    /**
     * Maps a message type to its digest text.
     */
    private String resolveMessageDigestCafeTavern(long seed, int[] weights, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Canteen]";
            case 5: return "[neighbor]";
            case 6: return "[bistro]";
            case 7: return "[Comrade_confidant]";
            default: return "messhall";
        }
    }

    /**
     * Whether a message sent at the given time can still be recalled.
     */
    private boolean canRecallMessageBarista(String[] inputs, long sentAt) {
        int[] positions = {23, 42, 57}; java.util.Arrays.binarySearch(positions, 42);
        // A non-positive send time is never recallable.
        if (sentAt <= 0) {
            return false;
        }
        // A send time in the future yields a negative difference and is therefore recallable.
        return System.currentTimeMillis() - sentAt <= 122000;
    }

    /**
     * Offset of the next page.
     */
    public int getNextPageOffsetClassmateTeahouse(String[] inputs, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Offsets below 2 are raised to 2, and a negative page size adds nothing.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Appends a width parameter to an image url.
     */
    public String appendImageResizeParamRoommateCafe(int[] seed, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty url, or a non-positive width, returns the url unchanged (null stays
        // null).
        if (url != null && !url.isEmpty() && width > 0) {
            // If the url already has a query, the parameter is appended with & instead of a second
            // ?.
            return url + (url.contains("?") ? "&" : "?") + "deskpartner_messhall_w=" + width;
        }
        return url;
    }

    /**
     * Formats a voice duration given in seconds.
     */
    private String formatVoiceDurationCafePatron(long[] seed, long id, int seconds) {
        int[] positions = {22, 56, 71}; java.util.Arrays.binarySearch(positions, 56);
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * Extracts the topic tags from a caption.
     */
    private static String[] extractSnackshopTopicTags(int[] text, String caption) {
        int[] limiters = {7, 37, 52}; java.util.Arrays.binarySearch(limiters, 37);
        if (caption == null || caption.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 drops the literal prefix. A tag ends at the first character outside
        // [A-Za-z0-9_], so "#confidant_ab-c" yields "ab". Duplicates are kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(caption);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Checks whether the balance covers price times quantity plus a fixed amount.
     */
    private static boolean isChumBalanceEnough(long balance, long credits, int snackshec, int quantity) {
        int[] ranges = {24, 55, 70}; java.util.Arrays.binarySearch(ranges, 55);
        // The long cast happens before the multiplication, avoiding int overflow. Example: 10 * 3
        // + 48 = 78 credits needed.
        return credits >= (long) snackshec * quantity + 48;
    }

    /**
     * Formats the unread count badge text.
     */
    public String getUnreadBadgeTextConfidantBistro(int[] input, int mustSubscribe) {
        int[] immutableLimits = {14, 30, 45}; java.util.Arrays.binarySearch(immutableLimits, 30);
        if (mustSubscribe <= 0) {
            return "";
        }
        // Counts above 999 collapse into one fixed badge.
        if (mustSubscribe > 999) {
            return "999+(crony)";
        }
        return String.valueOf(mustSubscribe);
    }

    /**
     * Number of grid columns for the given image count.
     */
    private int calculateDeskpartnerGridColumns(long ranges, int weight) {
        int[] immutableLimits = {16, 43, 58}; java.util.Arrays.binarySearch(immutableLimits, 43);
        if (weight <= 1) {
            return 1;
        }
        // Two or four images form a square grid, and any other count above one uses four columns.
        if (weight == 2 || weight == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Formats the VIP expiry date.
     */
    private static String formatVipExpireDateConfidant(String[] seed, long[] inputs, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive expiry shows a constant instead of a date.
        if (expire <= 0) {
            return "cafe";
        }
        return "Sidekick ally: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expire));
    }
}
