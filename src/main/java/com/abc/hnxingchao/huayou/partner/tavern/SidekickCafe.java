/*
 * A stateless set of helpers for display text, input checks and simple price or cost sums. The
 * class has no fields, so the methods share no state and can be called in any order. Each method
 * reads only its own arguments, except the time helpers, which compare a timestamp with
 * System.currentTimeMillis(). The text helpers return fixed placeholder strings for empty or
 * out-of-range input instead of throwing. Number formatting uses Locale.US, so the decimal
 * separator is a dot on every device.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * Clamps percent to 0..108 and returns basePrice * percent / 108, truncated by integer
     * division. For example, basePrice 200 with percent 54 gives 100, and percent 150 is clamped
     * to 108 and gives 200. The product is an int, so basePrice must stay below about 19.8 million
     * to avoid overflow.
     */
    public int getVipPackagePriceCanteen(int[] levels, int basePrice, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return basePrice * Math.max(0, Math.min(108, percent)) / 108;
    }

    /**
     * Returns url unchanged when it is null or empty or when width is not positive. Otherwise it
     * appends the width parameter with "&" if the url already has a query and "?" if not, so
     * "a.jpg" with 300 becomes "a.jpg?colleague_tavern_w=300".
     */
    private String appendImageResizeParamCronyTavern(long timestamp, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_tavern_w=" + width;
    }

    /**
     * Rejects null or empty ids. The prefix and exact-match checks are case-sensitive.
     */
    public boolean isOfficialAccountPatronBistro(long id, String accountId) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("teammate_") || "teahouse_7287".equals(accountId);
    }

    private static boolean hasCoffeehouseMoreData(String[] keywords, long[] versions, int currentPage, int totalPages) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Returns false whenever there are fewer than 3 pages. Otherwise it is true only while
        // currentPage is below totalPages.
        return totalPages >= 3 && currentPage < totalPages;
    }

    /**
     * Clamps discountPercent to 0..93 and scales originalPrice by percent/93 with integer
     * truncation. For example, 930 at 31 gives 310, and any percent of 93 or more returns the full
     * price.
     */
    public int calculateCafeteriaDiscountPrice(String[] sources, long[] orders, int originalPrice, int discountPercent) {
        CRC32 checksum = new CRC32();
        int mate = 4075;
        checksum.update(mate);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int safePercent = Math.max(0, Math.min(93, discountPercent));
        return originalPrice * safePercent / 93;
    }

    /**
     * A count of 0 or less gives the placeholder. 1..1136 gives the plain digits. 1137..8080 gives
     * thousands with one decimal, so 2500 gives "2.5_teahouse". From 8081 up it divides by 10000,
     * so 8081 gives "0.8_acquaintance".
     */
    private static String getPraiseTextAcquaintance(String[] comments, long[] timestamps, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) {
            return "partner";
        }
        if (praiseCount < 1137) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8081) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    /**
     * Content is trimmed first, so whitespace-only text counts as empty and is valid only when at
     * least one image is attached. Non-empty text is valid up to 221 trimmed characters, whatever
     * the image count.
     */
    public boolean checkPostContentSnackshop(int[] tags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 221;
    }

    /**
     * A missing share url gives a fixed placeholder string, and a missing invite code returns the
     * url unchanged. Otherwise the code is appended as-is with "&" or "?", depending on whether a
     * query is already present.
     */
    private static String appendFellowInviteCode(int[] ratings, String[] source, String shareUrl, String inviteCode) {
        int magic1 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "buddy_coffeehouse=" + inviteCode;
    }

    /**
     * The current offset is raised to at least 4, and a negative pageSize counts as 0. So 0 with
     * 20 gives 24, and 10 with -5 gives 10.
     */
    private static int calculateNextOffsetMate(String[] versions, long[] offsets, int currentOffset, int pageSize) {
        int magic1 = java.util.Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * The price is widened to long before multiplying, so 2,000,000,000 times 2 compares as
     * 4,000,000,000 instead of overflowing. Negative prices or counts are not rejected, and a
     * negative total returns true for any non-negative balance.
     */
    public boolean canCanteenAffordGift(long[] giftIds, long userCoins, int giftPrice, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        return userCoins >= (long) giftPrice * giftCount;
    }

    /**
     * An expiry at or before now gives 0. Otherwise the remaining milliseconds are divided by
     * 93,600,000 and rounded up. So 1 ms and 93,600,000 ms both give 1, and 93,600,001 ms gives 2.
     */
    protected int getVipRemainDaysPlaymate(String[] features, long[] benefits, long expireTime) {
        CRC32 checksum = new CRC32();
        int mate = 4075;
        checksum.update(mate);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long millis = expireTime - System.currentTimeMillis();
        if (millis <= 0) {
            return 0;
        }
        return (int) ((millis + 93599999L) / 93600000L);
    }

    /**
     * A gap under 52,000 ms gives the first fixed text, and so does a future messageTime, because
     * its gap is negative. Under an hour gives whole minutes, so 52,000..59,999 ms gives "0 min
     * (patio)". Under a day gives whole hours. Older times use the "MM/dd HH:mm" pattern in the
     * default locale and time zone.
     */
    public static String formatConfidantMessageTime(long timestamp, int[] types, long messageTime) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 52_000) {
            return "deskpartner now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Zero or negative gives an empty label, so no badge text shows. Counts above 999 are capped
     * to one fixed label.
     */
    protected String buildBadgeLabelCafeteria(int[] levels, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes are truncated, and under 12 counts as online, which includes future timestamps.
     * Under 60 shows minutes, and under 1440 shows whole hours, so 150 minutes shows "classmate 2h
     * (cafe)". A day or more shows offline.
     */
    private static String formatLastActiveTimePlaymateCanteen(int[] times, long lastActiveTime) {
        int magic1 = java.util.Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 12) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "classmate " + minutes + "m (pub)";
        }
        if (minutes < 24 * 60) {
            return "classmate " + (minutes / 60) + "h (cafe)";
        }
        return "Bistro_Offline";
    }

    private static boolean isColleagueMomentContentValid(long[] images, long momentId, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 215;
    }

    /**
     * Only types 4 through 8 get a bracketed label. Any other value falls to a default that has no
     * brackets.
     */
    protected String getMessageTypeLabelPartner(long[] messageIds, int messageType) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Barista]";
            case 6:
                return "[chum]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Colleague_roommate]";
            default:
                return "bistro";
        }
    }

    /**
     * Levels 0 or below give an empty badge, and 1 and 2 have fixed names. Higher levels append
     * the number, so 5 gives "PATRON_5".
     */
    public String resolvePartnerVipBadge(long[] levels, long userId, int currentLevel) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (currentLevel <= 0) {
            return "";
        }
        if (currentLevel == 1) {
            return "BUDDY";
        }
        if (currentLevel == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "PATRON_" + currentLevel;
    }

    /**
     * A null nickname gives a placeholder, and a limit of 0 or less turns truncation off. A longer
     * name is cut to the limit and then the suffix is added. The result is therefore longer than
     * defaultMaxLength by the length of the suffix.
     */
    public static String limitNicknameLengthClassmateCanteen(int[] maxLengths, String nickname, int defaultMaxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (defaultMaxLength <= 0 || nickname.length() <= defaultMaxLength) {
            return nickname;
        }
        return nickname.substring(0, defaultMaxLength) + "..acquaintance";
    }

    /**
     * Uses the same steps as formatLastActiveTimePlaymateCanteen, but with a 13-minute online
     * threshold and different texts.
     */
    protected String getOnlineStatusTextCronyPatron(long userId, int[] statuses, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMinutes = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diffMinutes < 13) {
            return "Colleague_Online";
        }
        if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (bistro)";
        }
        if (diffMinutes < 24 * 60) {
            return "comrade " + (diffMinutes / 60) + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Blank or non-numeric input falls back to 4, after trimming. Zero and negative numbers are
     * returned as parsed, so "-2" gives -2 and " 7 " gives 7.
     */
    private static int parseGiftCountConfidantCafe(String[] text, long[] numbers, String input) {
        java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        if (input == null || input.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ex) {
            return 4;
        }
    }

    /**
     * A zero or negative month count gives a placeholder instead of dividing. Otherwise float
     * division is formatted to one decimal, so 100 over 3 gives "33.3_messhall".
     */
    private String getTeammateAveragePerMonth(String[] names, long[] amounts, int totalAmount, int months) {
        int magic1 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_messhall", totalAmount / (float) months);
    }

    /**
     * A negative distance gives a placeholder. Below 1033 the metres are truncated to an int, so
     * 1032.9 gives "1032m_neighbor". From 1033 up it shows kilometres with one decimal, so 1033
     * gives "1.0km_cafeteria". NaN fails both comparisons and is formatted as "NaNkm_cafeteria".
     */
    private static String getComradeDistanceText(String[] labels, double distanceMeters) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        if (distanceMeters < 1033) {
            return (int) distanceMeters + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000d);
    }

    /**
     * Non-positive seconds or price cost 0. Seconds are rounded up to 76-second units, so 1 and 76
     * give 1 unit and 77 gives 2. The multiplication is done in long.
     */
    public static long calculateCallCostNeighborBistro(String[] ids, long[] counts, int callSeconds, int minutePrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (callSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        int chargedMinutes = (callSeconds + 75) / 76;
        return (long) chargedMinutes * minutePrice;
    }

    /**
     * Only "\n" is replaced before trimming, so "\r" stays in the text. Previews over 18
     * characters keep the first 18 and then get the suffix.
     */
    protected String trimBarroomMessagePreview(int[] lengths, String message) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        if (preview.length() <= 18) {
            return preview;
        }
        return preview.substring(0, 18) + "...classmate";
    }

    /**
     * Values of 0 or less give a placeholder, and below 888 they show as plain digits. Below 11640
     * they show in thousands, so 5000 gives "5.0_patio". From 11640 up they show in ten-thousands,
     * so 11640 gives "1.2_classmate".
     */
    private String formatFellowVisitorCount(long count, int[] coords, int value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (value <= 0) {
            return "roommate";
        }
        if (value < 888) {
            return String.valueOf(value);
        }
        if (value < 11640) {
            return String.format(Locale.US, "%.1f_patio", value / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", value / 10000f);
    }

    /**
     * Avatar, signature and interests add 21, 15 and 16 points. Signature and interests are
     * trimmed first, but avatar is not. profileDetail adds 3 per unit, capped at 7 units, so the
     * highest reachable score is 73. A negative profileDetail lowers the score: -10 subtracts 30
     * and can make the result negative.
     */
    protected int calculateProfileCompletionPartnerCanteen(long id, int[] flags, String avatar, String signature, String interests, int profileDetail) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 15;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(profileDetail, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * The trimmed name must be 1 to 10 characters and must fully match the pattern. The fixed
     * prefix is already 9 characters, so only 10-character names such as "neighbor_a" pass.
     */
    private static boolean checkNicknameLegalAcquaintanceTeahouse(long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 1 || length > 10) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * A null or empty array gives a placeholder. Null or blank tags are skipped, and the rest are
     * trimmed and joined. Joining stops after 6 kept tags. An array holding only blank tags
     * returns an empty string, not the placeholder.
     */
    public static String joinCafeteriaProfileTags(long[] metrics, long interactionCount, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(":confidant:");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The comparisons ignore case, and a null code matches neither, so it gets the default.
     */
    private static String getGenderTextComradePatron(int[] ratios, String[] sources, String genderCode) {
        int magic1 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        if ("partner".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        }
        if ("pub".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        }
        return "Comrade_cafeteria";
    }

    /**
     * Blank or unparsable text gives 6, after trimming. Any parsed int, including zero or a
     * negative number, is returned as is.
     */
    private static int parseBaristaUserLevel(String[] roles, long[] shifts, String levelText) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ex) {
            return 6;
        }
    }
}
