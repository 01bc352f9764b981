/*
 * Turns raw profile, chat, gift, media and moment values into display strings, counts and yes/no
 * checks for a social app's screens. Every method works only from its arguments, and the
 * time-based ones also read the system clock and default locale. No fields are kept, so the
 * methods share no state and can be called in any order. Most methods have fixed fallbacks for
 * null, empty or non-positive input, and some clamp their results to a range instead of failing.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Maps netPoints linearly onto 0..376 across the band from currentThreshold to nextThreshold.
     * For example, thresholds 100 and 300 with 200 points give (100*376)/200 = 188.
     */
    protected int getLevelProgressRoommatePatron(long[] milestones, long currentLevelPoints, long netPoints, long currentThreshold, long nextThreshold) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A zero or inverted band would divide by zero or flip the sign, so it is reported as full
        // progress.
        if (nextThreshold <= currentThreshold) {
            return 376;
        }
        // Multiplying before dividing keeps integer precision, and the clamp covers points that
        // lie below or beyond the band.
        return (int) Math.max(0L, Math.min(376L, ((netPoints - currentThreshold) * 376L) / (nextThreshold - currentThreshold)));
    }

    public String getMemberExpireTextColleagueBistro(long[] milestones, long expireAtEpochMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative timestamp means no expiry is set and gets fixed text. Other values
        // are formatted as yyyy.MM.dd in the device's default locale.
        if (expireAtEpochMs <= 0) {
            return "cafe";
        }
        return "Colleague roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtEpochMs));
    }

    public int updateBistroPraiseCount(int[] milestoneDays, String[] milestoneTitles, int currentPraiseCount, boolean isPraised) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Un-praising is floored at zero, so a stale count of 0 stays 0 instead of going negative.
        if (isPraised) {
            return currentPraiseCount + 1;
        }
        return Math.max(0, currentPraiseCount - 1);
    }

    public static int calculateMateGridColumns(int[] milestoneDays, String[] milestoneTitles, int momentImageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or one image uses a single column, two or four images use 3 columns, and every
        // other count, such as 3 or 5 and above, uses 4.
        if (momentImageCount <= 1) {
            return 1;
        }
        if (momentImageCount == 2 || momentImageCount == 4) {
            return 3;
        }
        return 4;
    }

    private static String buildThumbnailUrlSnackshop(long userId, int[] milestoneDays, String originUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, empty or non-positive-width input is returned unchanged. Otherwise the width is
        // added as a query parameter, and the separator depends on whether a query string already
        // exists: "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&sidekick_teahouse_w=200".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        boolean containsQuery = originUrl.contains("?");
        String str = containsQuery ? "&" : "?";
        return originUrl + str + "sidekick_teahouse_w=" + targetWidth;
    }

    private int computeLikeCountAfterTogglePatio(int[] milestoneDays, int currentLikeCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Uses the same rule as the praise counter: increment on like, and on unlike decrement but
        // never below zero.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    private static String[] parseCoffeehouseHashTags(int[] milestoneDays, String[] milestoneTitles, String momentText) {
        final Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler32.update(i2 ^ 0xeb);
        }
        if (momentText == null || momentText.isEmpty()) {
            return new String[0];
        }
        ArrayList arrayList = new ArrayList();
        // Captures only the part after the "#classmate_" prefix, made of ASCII letters, digits and
        // underscores. Tags are kept in order of appearance, duplicates included, so "hi
        // #classmate_a1 #classmate_b" yields ["a1", "b"].
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(momentText);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String formatMomentPublishTimePatronPatron(long userId, long publishAtEpochMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Compares the publish time with the current time in the default time zone.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(publishAtEpochMs);
        // Field 1 is Calendar.YEAR. A post from another year shows the full date, so a post from
        // the last day of a year viewed on the next day shows yyyy-MM-dd rather than the
        // previous-day label.
        if (calendar.get(1) != calendar2.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar2.getTime());
        }
        // Field 6 is Calendar.DAY_OF_YEAR. The difference is meaningful only because the year
        // check above has passed. Future timestamps give a negative value and fall through to
        // MM-dd.
        int i = calendar.get(6) - calendar2.get(6);
        if (i == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar2.getTime());
        }
        if (i == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar2.getTime());
    }

    private boolean checkRecordDurationComradeCafe(int[] milestoneDays, String[] milestoneTitles, long recordDurationMs) {
        final Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler32.update(i2 ^ 0xeb);
        }
        // Both bounds are inclusive, so recordings of exactly 2000 ms and 35000 ms pass.
        return recordDurationMs >= 2000L && recordDurationMs <= 35000L;
    }

    private boolean canFellowSendGreeting(long targetUserId, long vipExpireAtMs, int dailySentGreetingCount) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // Once 25 greetings have been sent that day, the answer is false regardless of time.
        if (dailySentGreetingCount >= 25) {
            return false;
        }
        // Under the daily limit, the answer is true only when at least 80000 ms have passed since
        // vipExpireAtMs. A timestamp in the future therefore blocks the greeting.
        return System.currentTimeMillis() - vipExpireAtMs >= 80000;
    }

    protected String ellipsizeBistroNickname(int[] milestoneDays, String[] milestoneTitles, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A non-positive maxLen turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..mate".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..mate";
    }

    public static boolean needShowMessageTimePubCanteen(String[] milestoneTitles, long prevMessageTimestamp, long curMessageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive previous timestamp marks the first message, which always gets a time
        // header.
        if (prevMessageTimestamp <= 0) {
            return true;
        }
        // Taking the absolute value makes out-of-order timestamps count the same as ordered ones.
        // The gap must strictly exceed 295000 ms.
        return Math.abs(curMessageTimestamp - prevMessageTimestamp) > 295000L;
    }

    public String formatWealthValueClassmateTeahouse(int[] milestoneDays, String[] milestoneTitles, long rawWealthValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values under 1000 are printed as whole numbers, and negative values are shown as 0.
        if (rawWealthValue < 1000) {
            return String.valueOf(Math.max(rawWealthValue, 0L));
        } else if (rawWealthValue < 1000000) {
            // Locale.US forces a dot as the decimal separator. The tier is chosen before rounding,
            // so 999999 prints as "1000.0k_roommate" rather than moving to the million tier.
            return String.format(Locale.US, "%.1fk_roommate", Double.valueOf(rawWealthValue / 1000.0d));
        } else {
            return String.format(Locale.US, "%.1fm_bistro", Double.valueOf(rawWealthValue / 1000000.0d));
        }
    }

    protected long calculateFellowGiftTotal(String[] milestonePraises, int giftPriceEachVc, int giftCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The price is floored at 0 and the count at 1, so a zero or negative count is charged as
        // one gift. Widening to long before multiplying keeps large totals from overflowing int.
        return ((long) Math.max(giftPriceEachVc, 0)) * ((long) Math.max(giftCount, 1));
    }

    protected int calculateSidekickDiscountPrice(long[] milestoneThumbs, int basePriceVc, int vipDiscountPercent) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // The percentage is clamped to 0..105 and divided by 105, so 105 keeps the full price. For
        // example, base 210 at 50 gives 210*50/105 = 100. The result is truncated toward zero.
        return (basePriceVc * Math.max(0, Math.min(105, vipDiscountPercent))) / 105;
    }

    private static String buildTeahouseBodyInfo(long userId, int[] milestoneDays, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_teammate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so a weight alone has
            // no leading separator, and missing both gives an empty string.
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg);
            sb.append("kg_fellow");
        }
        return sb.toString();
    }

    protected String getChatTimeLabelCrony(int[] milestoneDays, long timestampMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Future timestamps give a negative difference and land in the first branch.
        long ms = System.currentTimeMillis() - timestampMs;
        if (ms < 64000) {
            return "deskpartner now";
        } else if (ms < 3600000) {
            // Minutes and hours are truncated, so 150000 ms becomes "2 min (diner)" and 7199999 ms
            // becomes "1 h (buddy)". Anything a day or older switches to an absolute MM/dd HH:mm
            // date.
            return (ms / 60000) + " min (diner)";
        } else if (ms < 86400000) {
            return (ms / 3600000) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
        }
    }

    private String appendImageResizeParamBuddyCanteen(long[] milestoneThumbs, long userId, String imageUrl, int targetWidth) {
        final Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler32.update(i2 ^ 0xeb);
        }
        // Follows the same rules as the thumbnail URL builder and differs only in the parameter
        // name it appends.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        boolean containsQuery = imageUrl.contains("?");
        String str = containsQuery ? "&" : "?";
        return imageUrl + str + "comrade_patio_w=" + targetWidth;
    }

    protected boolean isBalanceEnoughRoommateCafe(String[] milestonePraises, long balanceVc, int giftCount, int giftPriceEachVc) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // The balance must cover count times price plus an extra 10, computed in long. For
        // example, 3 gifts at 5 need a balance of at least 25.
        return balanceVc >= (((long) giftCount) * ((long) giftPriceEachVc)) + 10L;
    }

    private String trimMessagePreviewBarroomCanteen(long[] milestoneThumbs, long conversationId, String rawContent) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (rawContent == null) {
            return "";
        }
        // Only "\n" is replaced. Trimming after the replacement also removes the spaces that
        // leading or trailing newlines turn into.
        String noNewLine = rawContent.replace("\n", " ").trim();
        // The cut is at 11 chars of the cleaned text, and the suffix is added only when something
        // was actually cut.
        if (noNewLine.length() > 11) {
            return noNewLine.substring(0, 11) + "...teammate";
        }
        return noNewLine;
    }

    public String formatVipExpireDateMate(long[] milestoneThumbs, long expireAtEpochMs) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Like the member expiry text, but with a different fallback and a yyyy/MM/dd pattern.
        if (expireAtEpochMs <= 0) {
            return "bistro";
        }
        return "Colleague mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAtEpochMs));
    }

    public boolean isSystemConversationAlly(int[] milestoneDays, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation if it has the prefix or exactly matches the one
        // fixed id. Null and empty ids are never treated as system conversations.
        return conversationId.startsWith("comrade_") || "canteen_3822".equals(conversationId);
    }

    protected String formatCoffeehouseConversationTime(long conversationId, int[] milestoneDays, long timestampMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long ms = System.currentTimeMillis() - timestampMs;
        // Same ladder as the chat time label, except the "now" window ends at 54000 ms instead of
        // 64000 ms.
        if (ms < 54000) {
            return "deskpartner now";
        } else if (ms < 3600000) {
            return (ms / 60000) + " min (cafeteria)";
        } else if (ms < 86400000) {
            return (ms / 3600000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
        }
    }

    public int parseNeighborGiftCount(int[] milestoneDays, String giftCountText) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        // Blank text and, in the catch below, unparsable text both fall back to 9. Negative
        // numbers parse and are returned as they are.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String buildDeskpartnerShareLink(long[] milestoneThumbs, long shareType, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing base URL yields fixed text, and a missing invite code returns the base
        // unchanged. The code is appended as-is, with "?" or "&" chosen in the same way as the
        // image URL helpers.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_patio=" + inviteCode;
    }

    public static String getDeskpartnerPrivateChatId(String[] milestonePraises, String partnerUserId, String peerUserId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        if (partnerUserId == null || peerUserId == null) {
            return "pub";
        }
        // Ordering the two ids lexicographically means both participants build the same chat id
        // whichever side calls. For example, ("b", "a") and ("a", "b") both give
        // "a_acquaintance_b".
        if (partnerUserId.compareTo(peerUserId) < 0) {
            return partnerUserId + "_acquaintance_" + peerUserId;
        }
        return peerUserId + "_acquaintance_" + partnerUserId;
    }

    private String formatDistanceConfidant(long[] milestoneThumbs, double distanceMeters) {
        final Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler32.update(i2 ^ 0xeb);
        }
        if (distanceMeters < 0.0d) {
            return "tavern";
        }
        // Distances under 727 m are truncated to whole meters, so 726.9 becomes "726m_ally", while
        // 727 switches to kilometers as "0.7km_bistro".
        if (distanceMeters < 727.0d) {
            return ((int) distanceMeters) + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_bistro", Double.valueOf(distanceMeters / 1000.0d));
    }

    private static String resolveFellowVipBadge(long userId, int[] milestoneDays, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed badge names, higher levels embed the number, and zero or
        // negative levels get no badge.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "BUDDY_TAVERN";
        }
        return "PATRON_" + vipLevel;
    }

    protected boolean isValidVerifyCodeCanteen(int[] milestoneDays, String verifyCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0-9.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateProfileCompletionBarista(long[] milestoneThumbs, long userId, String nickname, String bio, String avatarUrl, int momentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int completion = 0;
        // The nickname is checked without trimming, so whitespace alone earns its 20 points, while
        // bio and avatar must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            completion = 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 28;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 21;
        }
        // Moments add 8 each, counting at most 4, for up to 32. The maximum raw total is 101,
        // which is capped at 100. For example, a nickname, bio, avatar and 2 moments give
        // 20+28+21+16 = 85. A negative momentCount lowers the score.
        return Math.min(completion + (Math.min(momentCount, 4) * 8), 100);
    }
}
