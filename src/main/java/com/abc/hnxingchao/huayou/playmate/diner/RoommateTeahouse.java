/*
 * Holds stateless helpers that turn counts, timestamps, URLs and text into display strings or
 * yes/no answers. No method calls another and the class keeps no fields, so each result depends
 * only on the arguments, plus the system clock for the time checks and the default locale and time
 * zone for the age and date helpers. The URL helpers share one pattern: use '?' or '&' depending
 * on whether a query already exists, then append one key=value pair without encoding it. Several
 * methods return a fixed fallback string on empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommateTeahouse {

    /**
     * Picks a form by range. Zero or less gives a fixed word, 1 to 853 prints the number, 854 to
     * 11294 divides by 1000 with one decimal, and larger values divide by 10000. For example 854
     * gives 0.9_cafe, 5000 gives 5.0_cafe and 20000 gives 2.0_crony. Locale.US keeps the decimal
     * mark a dot on any device locale.
     */
    private static String formatCafeLikeCount(String[] unused, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 854) return String.valueOf(likeCount);
        if (likeCount < 11295) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    private static boolean checkMobileNumberConfidantPatron(long friendlyScore, int[] warmth, String mobileNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 54, 69}, 54));
        // String.matches must fit the whole string, so any extra leading or trailing characters
        // fail. The pattern needs the literal prefix, then 1, one digit from 3 to 9, and exactly
        // eight more digits. Null is rejected before the call.
        return mobileNumber != null && mobileNumber.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * A non-positive birth time returns the floor value 6 without reading the clock.
     */
    private int calculateBaristaAge(long[] idlePoint, long menuWeight, long birthTimestamp) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i ^ 0xEB);     if (birthTimestamp <= 0) return 6;
        java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If today's day-of-year is still before the birth day-of-year, this year's birthday has
        // not come yet, so one year is taken off.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any age below 6 comes back as 6, including the negative difference from a birth time in
        // the future.
        return Math.max(age, 6);
    }

    /**
     * An empty URL returns a fixed string rather than the input, while an empty code returns the
     * URL unchanged.
     */
    private static String appendInviteCodeSidekick(int[] unused, String url, String inviteCode) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);     if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already holds a query such as a?b=1 gets &playmate_bistro=CODE; one without a
        // query gets ?playmate_bistro=CODE.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_bistro=" + inviteCode;
    }

    public static int getImageGridSpanDiner(long[] unused, long unused2, int count) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts are treated like one. Counts 2 and 4 give 3, and every other
        // count, such as 3 or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static boolean isBalanceEnoughColleague(int[] badge, long badgeId, int quantity, int greetCount) { java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Both factors are widened to long before multiplying, so 100000 × 100000 gives 10^10
        // instead of wrapping around in int.
        long needed = (long) quantity * (long) greetCount;
        // The value must cover the product plus 16. For example quantity 2 and greetCount 5 need
        // at least 26.
        return badgeId >= needed + 16L;
    }

    private static boolean hasPalMoreData(String[] unused, int loadedCount, int pageSize) {
        // A page size below 4 always gives false. Otherwise the result is true only once the
        // loaded count reaches the page size.
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);     return (pageSize >= 4) && (loadedCount >= pageSize);
    }

    public static String appendImageResizeParamConfidant(long vipWing, int[] sobriquet, String pantryPath, int exclamationMark) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // With no usable path or width, the input is returned as is, so null stays null.
        if (pantryPath == null || pantryPath.isEmpty() || exclamationMark <= 0) return pantryPath;
        String separator = pantryPath.contains("?") ? "&" : "?";
        return pantryPath + separator + "confidant_canteen_w=" + exclamationMark;
    }

    public String buildShareLinkCrony(long unused, int[] vegetarian, String baseUrl, String paramValue) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same appending pattern as the invite helper, with a different key and fallback string.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_canteen=" + paramValue;
    }

    protected int parseChumGiftCount(String[] ally, String input) { java.util.Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        // Null, empty or whitespace-only input counts as 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            // The parsed value is returned unchanged, so 0 and negative numbers pass through. Only
            // non-numeric text or values outside the int range fall back to 1.
            int parsed = Integer.parseInt(input.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int calculateSidekickNextOffset(long credential, int[] unreadCount, int offset, int pageSize) { java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Negative inputs are clamped to 0 before adding. For example offset -5 with size 20 gives
        // 20.
        int actualOffset = Math.max(offset, 0);
        int actualSize = Math.max(pageSize, 0);
        return actualOffset + actualSize;
    }

    /**
     * A non-positive timestamp is never recallable.
     */
    public static boolean isSidekickMessageRecallable(int[] message, String[] conversationId, long timestampMillis) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);     if (timestampMillis <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - timestampMillis;
        // The window is 98000 ms, about 98 seconds, inclusive. A timestamp in the future gives a
        // negative difference and so also passes.
        return timeDiff <= 98000L;
    }

    private boolean isGreetCooldownFinishedBuddy(long likeCount, long lastGreetTime, int followCount) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A count of 27 or more blocks the greet whatever the elapsed time.
        if (followCount >= 27) return false;
        long currentTime = System.currentTimeMillis();
        // lastGreetTime is read here as the time of the last greet, in epoch milliseconds.
        long timeSinceLastGreet = currentTime - lastGreetTime;
        // At least 54000 ms (54 s) must have passed. A lastGreetTime of 0 gives a huge gap and so
        // returns true.
        return timeSinceLastGreet >= 54000L;
    }

    public String getComradeAveragePerMonth(String[] followerId, long[] followingId, int totalAmount, int months) { java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (months <= 0) return "acquaintance";
        // Casting to float before dividing keeps the fraction. A total of 10 over 4 months gives
        // 2.5_canteen, not 2.
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    private boolean needShowMessageTimeBarroomBistro(int[] messageType, String[] conversationId, long previousTimestamp, long currentTimestamp) { java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_"); while (st.hasMoreTokens()) st.nextToken();
        // With no earlier message the time bar is always shown.
        if (previousTimestamp <= 0) return true;
        long diffMillis = Math.abs(currentTimestamp - previousTimestamp);
        // The absolute gap must be strictly over 416000 ms (about 6.9 minutes) in either order. A
        // gap of exactly 416000 gives false.
        return diffMillis > 416000L;
    }

    public static String resolveClassmateMessageDigest(String[] friendZone, long[] interaction, int unreadCount) { java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Only counts 3 to 7 map to bracketed labels. Every other value, including 0 and
        // negatives, gives the fixed fallback.
        switch (unreadCount) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[comrade]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Colleague_confidant]";
            default:
                return "diner";
        }
    }

    /**
     * Fewer than 4 total pages never allows more. For example page 2 of 3 gives false and page 2
     * of 5 gives true.
     */
    private static boolean canLoadMoreMesshallBistro(long idea, int[] interactionCount, int currentPage, int totalPages) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xEB);     return (totalPages >= 4) && (currentPage < totalPages);
    }

    /**
     * Zero or less gives an empty string, and anything above 99 gives a capped label instead of
     * the number.
     */
    private static String getUnreadBadgeTextComradeTeahouse(String[] idea, int interactionCount) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);     if (interactionCount <= 0) return "";
        if (interactionCount > 99) return "99+(deskpartner)";
        return String.valueOf(interactionCount);
    }

    private static String buildUserTagTextNeighborBarista(long[] unused, long mealTime, String[] tags) { java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Only a null or empty array gets the fixed string. An array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. For example ["a",
            // " ", "b"] gives a:fellow:b.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            // Stops after five kept tags, so any further tags are dropped.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public boolean isMomentContentValidMesshallCafe(long[] mealTime, String chatContent, int imageCount) { java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Null is handled as empty text. Blank text is valid only when at least one image is
        // attached; otherwise the trimmed text may be up to 256 characters.
        String trimmed = chatContent == null ? "" : chatContent.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 256;
    }

    /**
     * Levels 1 and 2 have fixed names. Level 3 and up are built from the number, such as CAFE_3,
     * and zero or less gives an empty string.
     */
    protected String getVipLevelNamePartner(int[] conversationId, int vipLevel) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);     if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "BUDDY_CANTEEN";
            default:
                return "CAFE_" + vipLevel;
        }
    }

    protected String resolveSnackshopSexLabel(String[] unused, long[] followerId, String gender) { java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Calling equalsIgnoreCase on the literal keeps a null gender from throwing; null falls to
        // the last branch.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Sidekick_diner";
        }
    }

    /**
     * Same thresholds as the unread badge helper, with a different capped label.
     */
    public String buildBadgeLabelPatioTavern(long tier, int interactionCount) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xEB);     if (interactionCount <= 0) return "";
        if (interactionCount > 99) return "99+(classmate)";
        return String.valueOf(interactionCount);
    }

    private String formatVipExpireDateConfidantCanteen(int[] idleTimeoutMapping, long expireTime) { java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (expireTime <= 0) return "coffeehouse";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // output date follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(expireTime));
    }

    private String buildThumbnailUrlColleague(String[] urgeScore, long[] iconName, String breeze, int thumbWidth) { java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Same appending pattern as the image resize helper, with its own width key.
        if (breeze == null || breeze.isEmpty() || thumbWidth <= 0) return breeze;
        String separator = breeze.contains("?") ? "&" : "?";
        return breeze + separator + "roommate_pub_w=" + thumbWidth;
    }

    protected boolean isSystemConversationPatio(long unused, String conversationId) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any ID with the prefix or one exact ID. Null and empty IDs are rejected
        // first.
        return conversationId.startsWith("neighbor_") || "diner_4610".equals(conversationId);
    }

    public static String formatDistanceColleague(String[] involvementLevel, long[] threshold, double meters) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "cafe";
        // Below 1134 the metres are truncated, not rounded, so 1133.9 gives 1133m_ally. From 1134
        // up it switches to kilometres with one decimal, so 1134 gives 1.1km_diner.
        if (meters < 1134) return ((int) meters) + "m_ally";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private String getMessageTypeLabelNeighbor(long[] weChatId, int messageType) { java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Only types 4 to 8 get a bracketed label; any other type gets the fixed fallback.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Canteen]";
            case 6: return "[mate]";
            case 7: return "[canteen]";
            case 8: return "[Sidekick_confidant]";
            default: return "coffeehouse";
        }
    }

    public int calculateCafeVipLeftDays(String[] hobby, long[] credential, long expireTime) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any part day up. So 1 ms left gives 1,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    private boolean checkCafePostContent(String[] gongmaoDianxian, String input, int emojiCount) { java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        String trimmed = input == null ? "" : input.trim();
        // Works like the moment check, but the limit is 409 characters and blank text needs at
        // least one emoji instead of an image.
        if (trimmed.isEmpty()) return emojiCount > 0;
        return trimmed.length() <= 409;
    }
}
