/*
 * Stateless display, parsing and validation helpers for a social app: each method reads only its
 * arguments, plus the system clock, default time zone or default locale where it formats times,
 * and returns a string, number or flag. The class has no fields, so calls share no state and can
 * be made in any order. Several methods repeat one pattern with different limits or suffixes:
 * flattening and truncating text, capping unread counts at 999, adding a query parameter with "?"
 * or "&", and rounding a duration up to whole billing units.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

public class TeammateTeahouse {

    /**
     * Replaces line feeds with spaces, trims, and keeps at most 24 characters, adding
     * "...classmate" when it cuts; a 30-character message becomes its first 24 characters plus
     * that suffix. Carriage returns are left as they are, and null gives an empty string.
     */
    private static String getPatioLastMessageDigest(long[] channelBuffer, String message) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);

        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...classmate";
        }
        return normalized;
    }

    /**
     * Months outside 1 to 12 return "sidekick"; the day is not range-checked. dayLimit[month - 1]
     * is the first day of that month that belongs to the next sign, and month % 12 selects that
     * sign, wrapping December to index 0. For month 3, day 25 is at least 19, so the result is
     * index 3, "ColleagueCafe"; day 10 gives index 2.
     */
    protected String resolveBaristaZodiacSign(long[] medalBuffer, long phone, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signs = {"ConfidantBarista", "TeammateBistro", "ComradeTeahouse", "ColleagueCafe",
            "ColleagueCanteen", "ConfidantCafe", "SidekickBistro", "ComradeBistro",
            "RoommateTeahouse", "RoommatePatron", "TeammateBistro", "TeammateCafe"};
        int[] dayLimit = new int[]{20, 23, 19, 19, 23, 22, 26, 16, 17, 26, 16, 21};
        return signs[day >= dayLimit[month - 1] ? month % 12 : month - 1];
    }

    /**
     * A null or empty array gives "patio", but an array holding only null or blank tags gives "".
     * Tags {" a ", null, "b"} become "a:neighbor:b".
     */
    public static String buildUserTagTextCafeTavern(long[] boostBuffer, String[] skillTags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (3 + 0b01); i++) {
            adler32.update(i ^ 0xEB);
        }
        if (skillTags == null || skillTags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : skillTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                count++;
                // Only tags that were appended count toward the limit of six, so blank entries do
                // not use up slots.
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Null, blank or unparseable input gives 6, and so do digits outside the int range. Negative
     * numbers are returned as parsed, and surrounding whitespace is trimmed first.
     */
    public int parseGiftCountMesshall(long[] comboBuffer, String rawCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    /**
     * A "?" anywhere in the base switches the separator to "&", so "a/b?c=1" with id "42" becomes
     * "a/b?c=1&playmate_teahouse=42". The id is appended without encoding. An empty base gives
     * "barroom", and a missing id returns the base unchanged.
     */
    public static String buildBuddyShareLink(long battlePassLevel, int[] questReceiveFlags,
        String baseUrl, String shareId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_teahouse=" + shareId;
    }

    /**
     * Works like the message digest above, but with an 18-character limit and an "...sidekick"
     * suffix.
     */
    public String buildTeahouseNotificationContent(int[] shopLevels, String rawContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        return normalized.length() > 18 ? normalized.substring(0, 18) + "...sidekick" : normalized;
    }

    /**
     * Matching ignores case, and a null gender falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    protected String resolveConfidantSexLabel(long comboCount, int[] shopLevels, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Sidekick_snackshop";
    }

    public boolean isVipExpiredBistro(String[] activitySessionIds, long[] boostBuffer, long cpExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value up to 52000, including zero and negatives, counts as expired without reading
        // the clock. Larger values are compared as epoch milliseconds.
        if (cpExpireTime <= 52000) {
            return true;
        }
        return cpExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give "", 1000 or more give "999+(neighbor)", and anything else is
     * the plain decimal number.
     */
    private static String getConfidantUnreadBadgeText(String[] giftRankKeys, long[] branchBuffer, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same caps as the unread badge above, with a different overflow suffix.
     */
    private static String buildBadgeLabelDeskpartner(String[] bodyAgeTags, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 40, 55}, 40));

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null or unmatched input returns "Pal_messhall".
     */
    private static String getGenderTextRoommate(int[] userLevels, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Pal_messhall";
    }

    /**
     * Progress through the current level is scaled to 113 (100 + 13), not 100, and clamped to
     * 0..113. If the next level does not lie above the level start, the method returns 113 before
     * dividing, so total is never zero or negative. Exp 150, level 100, next 300: 50 * 113 / 200 =
     * 28 after integer division. Exp below the level start clamps to 0.
     */
    private int calculateExpPercentTeammate(String[] eventSessionIds, long[] mallBuffer, long growthExp,
        long growthLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextLevelExp <= growthLevelExp) {
            return 100 + 0b01101;
        }
        long current = growthExp - growthLevelExp;
        long total = nextLevelExp - growthLevelExp;
        return (int) Math.max(0, Math.min(100 + 0b01101, current * (100 + 0b01101) / total));
    }

    /**
     * Both calendars use the default time zone. A different year gives yyyy-MM-dd, the same day
     * gives HH:mm, one day earlier gives "neighbor_prev", and anything else gives MM-dd. A later
     * date in the same year makes the difference negative, so it also gives MM-dd. A post from Dec
     * 31 viewed on Jan 1 takes the year branch.
     */
    private String getPatioPostTimeText(long[] markBuffer, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        int deltaDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (deltaDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (deltaDay == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int calculateNextOffsetSnackshop(int[] climateBuffer, int pageSize, int currentOffset) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The page step is at least 4 (0b10 << 1), and a negative offset counts as 0; pageSize 0
        // with offset 20 gives 24.
        int page = Math.max(pageSize, (0b10 << 1));
        return page + Math.max(currentOffset, 0);
    }

    public static boolean isValidNicknamePub(String[] emotionTags, long[] musicBuffer, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        // The length check runs on the trimmed text, and matches() must cover the whole string.
        // The 9-character "neighbor_" prefix plus at least one more character makes 10 the
        // shortest name that can pass.
        if (normalized.length() < 3 || normalized.length() > 21) {
            return false;
        }
        return normalized.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static boolean needPartnerShowVipDialog(int[] cpLevels, String[] taskStates, long comboExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (3 + 0b01); i++) {
            adler32.update(i ^ 0xEB);
        }
        long deltaMillis = comboExpireTime - System.currentTimeMillis();
        // 259200000 ms is 72 hours. The result is true only when expiry is strictly in the future
        // and at most that far away.
        return deltaMillis > 0 && deltaMillis <= 259200000L;
    }

    public static String[] parseHashTagsSnackshop(int[] starImages, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the capture group after "#teammate_" is kept, so "#teammate_abc!" yields "abc".
        // Matches keep their input order and duplicates are kept; no match gives an empty array.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String formatDistanceTavernTavern(long chatAvatar, double distanceInMeters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (3 + 0b01); i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative distances give "cafe". Below 1298 m the whole meters are shown with the
        // fraction dropped, so 1297.9 gives "1297m_neighbor". From 1298 m on, kilometers are shown
        // with one decimal and a dot from Locale.US, so 1298 gives "1.3km_teahouse".
        if (distanceInMeters < 0) {
            return "cafe";
        }
        if (distanceInMeters < 1298.0) {
            return (int) distanceInMeters + "m_neighbor";
        }
        double km = distanceInMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }

    public static String formatTavernUnreadCount(int[] userLevels, String[] posterUrls, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (3 + 0b00); i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same caps as the unread badge above, with the "(teammate)" suffix.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean isVoiceDurationValidCoffeehouseBistro(String[] cpLevels, long[] giftVideos,
        long durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));

        // Both bounds are inclusive.
        return durationSeconds >= 2000L && durationSeconds <= 40000L;
    }

    private static String formatVipExpireDatePubBistro(long partnerLevel, int[] comboLevels, long cpExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 38, 53}, 38));

        // Zero or negative times give "pub"; other values are formatted as yyyy.MM.dd in the
        // default time zone.
        if (cpExpireTime <= 0) {
            return "pub";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate roommate: " + format.format(new Date(cpExpireTime));
    }

    public String appendImageResizeParamBarroom(int[] branchLevels, String source, int size) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (1 + 0b01); i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, empty or non-positive-size input is returned unchanged. Otherwise the width
        // parameter is joined with "?" or "&" in the same way as the share link.
        if (source == null || source.isEmpty() || size <= 0) {
            return source;
        }
        return source + (source.contains("?") ? "&" : "?") + "fellow_messhall_w=" + size;
    }

    private String getVipLevelNameFellowCanteen(int[] levelArray, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (2 << 1) - 1; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels of 0 or below give "", levels 1 and 2 have fixed names, and higher levels append
        // the number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    private static String formatVoiceDurationAcquaintance(int[] vipLevels, String[] priorities, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (2 << 1) - 1; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative seconds clamp to 0, and the hour part appears only when nonzero. 3725 s gives
        // "1:02:05_buddy"; 125 s gives "02:05_messhall".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
        }
    }

    public static boolean isCronyMemberExpired(String[] userTags, long[] voiceBuffer, long cpExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));

        // Like the expiry check above, but with a 47000 threshold.
        return cpExpireTime <= 47000 || cpExpireTime < System.currentTimeMillis();
    }

    private long getMinuteChargeSnackshop(long[] settlementBuffer, int usedMinutes, int price) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);

        if (usedMinutes <= 0 || price <= 0) {
            return 0;
        }
        // Minutes round up to 73-minute blocks by ceiling division, and the product is computed in
        // long. 74 minutes gives (74 + 72) / 73 = 2 blocks, times the price.
        return (long) ((usedMinutes + 72) / 73) * price;
    }

    public static int updatePraiseCountPatioPatron(String[] unused, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking has no upper cap, and unliking never goes below zero.
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    protected String getPraiseTextConfidant(String[] musicTitles, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (3 + 0b01); i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or below gives "acquaintance", and up to 1050 the number is shown plainly. Up to
        // 9371 it is shown in thousands with one decimal (2500 gives "2.5_messhall"); beyond that
        // it is shown in ten-thousands (12000 gives "1.2_classmate").
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1051) {
            return String.valueOf(count);
        }
        if (count < 9372) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    protected String buildBodyInfoComradeCanteen(long petLevel, int[] tagRipples, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_sidekick / coffeehouse / 60kg_fellow", weight 60 alone gives
        // "60kg_fellow", and neither gives "".
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    private long calculateCallCostSidekickPatron(long[] tagVipLevels, int callDurationSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to 44-second units, so 45 s counts as 2 units. The multiplication is
        // done in long.
        int durationMinute = (callDurationSeconds + 43) / 44;
        return durationMinute * (long) pricePerMinute;
    }
}
