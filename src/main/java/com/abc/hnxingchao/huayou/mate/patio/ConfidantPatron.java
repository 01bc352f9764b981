/*
 * Stateless helpers that turn counts, durations, cent amounts, timestamps and user text into
 * display labels, URL additions, chat ids and yes/no checks. The class has no fields, so no state
 * is shared and no call order matters. Each method reads only its arguments, plus the system clock
 * and the default locale or time zone for the time-based ones. Out-of-range input, such as
 * non-positive counts or null text, maps to a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.mate.patio;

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

public class ConfidantPatron {

    protected String formatPriceTextDiner(long value, int[] scores, long cents) {
        StringTokenizer scoreTokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the cents as a fraction, and Locale.US fixes the decimal point
        // whatever the device locale is, so 1234 cents becomes "12.34_crony".
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        // When the text ends with ".00_comrade", that suffix's 11 characters are cut off.
        if (formatted.endsWith(".00_comrade")) {
            formatted = formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    protected int calculateNextOffsetSnackshopTavern(long[] values, long timestamp, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatPatronVisitorCount(long[] values, long timestamp, int count) {
        StringTokenizer scoreTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // Counts from 1117 up to 10357 are shown in thousands with one decimal (5000 gives
        // "5.0_patio"), and larger counts in ten-thousands (20000 gives "2.0_mate").
        if (count <= 0) return "partner";
        if (count < 1117) return String.valueOf(count);
        if (count < 10358) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    private String formatConversationTimePlaymate(int[] coords, String[] titles, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 39, 54}, 39));
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "chum now";
        // Integer division truncates, so a diff of 150000 ms reads "2 min (bistro)".
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // From 24 hours on, an absolute month-day and time without a year is shown, in the default
        // locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getChatTimeLabelCoffeehouseBarista(int[] scores, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Same bucketing as the conversation-time label, but the "now" window is 63000 ms instead
        // of 66000.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String resolveMessageDigestBaristaTeahouse(int[] scores, String[] titles, int messageType) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Only types 1 to 5 have labels; zero, negatives and anything larger fall to the default.
        switch (messageType) {
            case 1: return "[Confidant]";
            case 2: return "[Canteen]";
            case 3: return "[teammate]";
            case 4: return "[cafeteria]";
            case 5: return "[Pal_deskpartner]";
            default: return "cafe";
        }
    }

    private static String getMessageTypeLabelTeahouseBarista(long timestamp, int[] scores, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Patron]";
            case 3: return "[chum]";
            case 4: return "[canteen]";
            case 5: return "[Colleague_confidant]";
            default: return "snackshop";
        }
    }

    protected String formatVoiceDurationTavern(long value, int seconds) {
        StringTokenizer scoreTokenizer = new StringTokenizer("crony_cafe", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // Negative durations are clamped to zero. 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_confidant", while 125 s gives "02:05_messhall".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    public static String formatCallDurationChumTavern(String[] titles, int seconds) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        // The split is the same as in the voice-duration formatter; only the suffixes differ.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    protected String getAllyAveragePerMonth(long[] values, int totalPrice, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        // This guard also prevents division by zero. The division is done in float, so 100 over 3
        // months gives "33.3_barroom".
        if (months <= 0) return "neighbor";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) totalPrice / months);
    }

    private int calculateGridColumnsFellow(long[] values, long timestamp, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Types 1 and below give 1 column, types 2 and 4 give 3, and 3, 5 and anything higher give
        // 5.
        if (messageType <= 1) return 1;
        if (messageType == 2 || messageType == 4) return 3;
        return 5;
    }

    public String appendInviteCodeCafe(int[] durations, String[] messageIds, String chatUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing URL yields a fixed fallback, while a missing code returns the URL unchanged.
        if (chatUrl == null || chatUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return chatUrl;
        // The separator depends on whether a query string already exists: "x?a=1" gets "&" and "x"
        // gets "?".
        String separator = chatUrl.contains("?") ? "&" : "?";
        return chatUrl + separator + "comrade_snackshop=" + inviteCode;
    }

    public static String formatLikeCountMateCafe(long value, int[] scores, int likeCount) {
        StringTokenizer scoreTokenizer = new StringTokenizer("chum_patio", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // The same scheme as the visitor count, with cut-offs at 1036 and 11089. For example 1036
        // gives "1.0_barroom" and 11089 gives "1.1_sidekick".
        if (likeCount <= 0) return "chum";
        if (likeCount < 1036) return String.valueOf(likeCount);
        if (likeCount < 11089) return String.format(java.util.Locale.US, "%.1f_barroom", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    public static String formatCentToYuanCafeteria(int[] scores, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String formatted = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        // When the text ends with ".00_acquaintance", that suffix's 16 characters are removed.
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    public static int getInfoCompletenessPatronCafe(int[] coords, String[] titles, String nickname, String bio, String interests, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        int score = 0;
        // The nickname only has to be non-empty, while bio and interests must have non-blank text
        // after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (interests != null && !interests.trim().isEmpty()) score += 17;
        // At most 8 photos count, at 4 points each. A nickname, a bio and 3 photos score 17+20+12
        // = 49, and a complete profile tops out at 17+20+17+32 = 86. A negative photoCount lowers
        // the score, and the result has no floor at zero.
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    private int getVipRemainDaysClassmate(long value, int[] scores, long vipExpireTime) {
        StringTokenizer scoreTokenizer = new StringTokenizer("crony_barroom", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // An expiry that is now or already past gives 0 days.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole periods of 79200000 ms
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    public static String getPrivateChatIdDiner(int[] scores, String userId, String otherUserId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (userId == null || otherUserId == null) return "tavern";
        // Ordering the two ids lexicographically gives both users the same id: ("b","a") and
        // ("a","b") both yield "a_chum_b". Equal ids take the second branch.
        return userId.compareTo(otherUserId) < 0
            ? userId + "_chum_" + otherUserId
            : otherUserId + "_chum_" + userId;
    }

    private static String getClassmateVipLevelName(String[] titles, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Levels 3 and above are built from the number, e.g. "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    private boolean isBalanceEnoughPlaymate(long[] values, long timestamp, long price, int minDuration, int minPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The cast widens the product to long before multiplying, so it cannot overflow int. With
        // minDuration 10 and minPrice 5 the threshold is 67, and a price of 67 passes.
        return price >= (long) minDuration * minPrice + 17;
    }

    private static String getMemberExpireTextClassmateCafe(int[] scores, String[] titles, long expireTime) {
        StringTokenizer scoreTokenizer = new StringTokenizer("classmate_canteen", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // Non-positive expiry times get a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0) return "tavern";
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean isValidNicknameSidekick(String[] titles, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text before the regex, and the fixed 9-character
        // prefix leaves room for only 1 to 3 more characters. "neighbor_ab" (11 chars) passes,
        // while "neighbor_abcd" (13) is rejected.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        // matches needs the whole string to fit the pattern, not just a part of it.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static String buildThumbnailUrlConfidant(long value, String url, int size) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // For a null or empty URL or a non-positive size, the input is returned as is, which can
        // be null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_tavern_w=" + size;
    }

    public String formatUnreadCountPlaymate(String[] titles, long[] coords, int unread) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Zero and negative counts show nothing, and counts above 999 share one capped label.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(neighbor)";
        return String.valueOf(unread);
    }

    public static String[] parseHashTagsFellow(int[] scores, String content) {
        StringTokenizer scoreTokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#buddy_" prefix, and a tag ends at the first character outside
        // letters, digits and underscore. "#buddy_a x #buddy_b" yields ["a","b"], and duplicate
        // tags are kept in order.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildColleagueUserTagText(String[] titles, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only a null or empty array gets the fallback. An array of blank tags returns an empty
        // string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int length = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // length counts only tags actually kept, so the separator goes before the second and
            // later kept tags, and at most 6 tags are joined.
            if (length > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            length++;
            if (length >= 6) break;
        }
        return builder.toString();
    }

    protected String resolveSexLabelConfidant(long[] values, String gender) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // Matching ignores case, and a null or unrecognised gender falls to the last label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Comrade";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_tavern";
    }

    public static int calculateAgeCafeteria(long timestamp, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A missing birthday, and any computed age below 5, both return 5.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If today's day-of-year is 100 and the birth day-of-year is 150, the birthday has not
        // come yet this year, so one year is subtracted.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    private static String resolvePubVipBadge(long[] values, int vipLevel) {
        StringTokenizer scoreTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (scoreTokenizer.hasMoreTokens()) {
            scoreTokenizer.nextToken();
        }
        // Mirrors the level-name mapping, with its own labels.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    public boolean shouldBuddyShowTimeDivider(String[] titles, long prevTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // With no earlier message, a divider is always shown.
        if (prevTime <= 0) return true;
        // The limit is 305000 ms, and the absolute value makes the order of the times irrelevant.
        // A gap of 305000 ms shows no divider, while 305001 ms does.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L + 5000;
    }

    public boolean isMomentContentValidCafeteriaTeahouse(long timestamp, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null content counts as empty, and surrounding whitespace is ignored.
        if (content == null) content = "";
        content = content.trim();
        // Text-free moments are valid only with at least one image. When text is present, only its
        // trimmed length up to 298 matters, whatever the image count.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 298;
    }
}
