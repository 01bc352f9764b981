/*
 * Turns raw numbers and timestamps into short display labels, and checks input against fixed
 * rules. The labels cover counts, likes, distances, prices, averages, durations and dates; the
 * rules cover nicknames, phone numbers, post content, greeting cooldowns and membership expiry.
 * Every method works only from its arguments, constants and, in several cases, the current system
 * clock. The class has no fields, so calls share no state and need no order.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Arrays;

public class ComradeTeahouse {
    protected String formatNeighborFansCount(long[] unusedBuffer, long unusedNonce, int fansCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int fillerIndex = 0;
        while (fillerIndex < 4) {
            checksum.update(0xEB ^ fillerIndex);
            ++fillerIndex;
        }
        // Zero and negative counts get a fixed label. Below 1048 the plain number is shown, below
        // 11717 thousands with one decimal (5000 gives "5.0_coffeehouse"), and above that
        // ten-thousands (20000 gives "2.0_partner"). Locale.US keeps the decimal point a dot.
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 1048) return String.valueOf(fansCount);
        if (fansCount < 11717) return String.format(java.util.Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    public boolean checkMesshallNicknameLegal(long ignoredUserId, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Tail = crc32.getValue();
        if (crc32Tail < 15) crc32.reset();

        // A null nickname fails. Otherwise the trimmed text must be 2 to 15 characters and,
        // because matches() tests the whole string, be the prefix followed by at least one letter,
        // digit or underscore. "playmate_ab" (11 chars) passes; since the prefix alone is 9 chars,
        // the shortest accepted value is 10.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 2;
        int maxLength = 15;
        if (trimmed.length() < minLength || trimmed.length() > maxLength) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private boolean hasBaristaMoreData(String[] unusedOptions, long[] unusedMarkers,
                                       int totalEntries, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Tail = crc32.getValue();
        if (crc32Tail < 15) crc32.reset();

        // 内联逻辑：分页大小 >= 5 且 总条目 >= 页大小 时认为还有更多数据
        return pageSize >= 5 && totalEntries >= pageSize;
    }

    private boolean isChumBalanceEnough(long ignoredContext, long currentBalance,
                                        int unitCost, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The cast to long before multiplying keeps large products such as 100000 * 100000 from
        // overflowing int. The balance must also cover a margin of 17: cost 10 times 10 needs at
        // least 117.
        long requiredAmount = (long) unitCost * quantity;
        return currentBalance >= requiredAmount + 17;
    }

    protected int getLevelProgressNeighbor(long ignoredTarget, long currentExperience,
                                           long minExperienceForLevel, long maxExperienceForLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Progress uses a 0..948 scale rather than percent. An empty or inverted level range
        // counts as full.
        int percentageMax = 948;
        if (maxExperienceForLevel <= minExperienceForLevel) return percentageMax;

        long levelRange = maxExperienceForLevel - minExperienceForLevel;
        long experienceInLevel = currentExperience - minExperienceForLevel;

        // Example: min 100, max 300, current 200 gives 100 * 948 / 200 = 474. Values outside the
        // range are clamped to 0 or 948.
        long calculated = (experienceInLevel * percentageMax) / levelRange;
        return (int) Math.max(0, Math.min(percentageMax, calculated));
    }

    protected String formatLastActiveTimeDinerBistro(long[] unusedLabels, long unusedTimestamp,
                                                     long lastActiveTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; adler32.update(0xEB ^ i++));

        // Whole minutes, truncated. A timestamp in the future gives a negative delta and so the
        // online label. Example: 90 minutes gives "fellow 1h (diner)".
        long deltaMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000;
        if (deltaMinutes < 7) return "Pal_Online";
        if (deltaMinutes < 60) return "chum " + deltaMinutes + "m (canteen)";
        if (deltaMinutes < 1440) return "fellow " + (deltaMinutes / 60) + "h (diner)";
        return "Patron_Offline";
    }


    public static String formatVipExpireDatePalBarista(long[] unusedHint, long unusedNonce,
                                                       long vipExpireTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; adler32.update(0xEB ^ i++));

        // Zero or negative times get a fixed label. Other times are formatted as a date in the
        // default locale and time zone, with a new formatter built on each call.
        if (vipExpireTimeMillis <= 0) return "teahouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal confidant: " + sdf.format(new java.util.Date(vipExpireTimeMillis));
    }

    private static long getPlaymateGiftCoinCost(int[] unusedWeights, String[] unusedCatalog,
                                                int giftCount, int unitPrice) {
        int[] sortedKeys = {23, 31, 46};
        int searchKey = 31;
        java.util.Arrays.binarySearch(sortedKeys, searchKey);

        // The count is raised to at least 2 and the price to at least 1, so count 0 and price 0
        // still cost 2. The long cast keeps the product from overflowing.
        int safeCount = Math.max(giftCount, 2);
        int safePrice = Math.max(unitPrice, 1);

        return (long) safeCount * safePrice;
    }

    private int getClassmateInfoCompleteness(long unusedClassId, int[] unusedMetadata,
                                             String studentName, String schoolName,
                                             String majorName, int profilePhotoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int completenessScore = 0;

        // The name only needs to be non-empty, so whitespace alone scores; school and major are
        // trimmed first.
        if (studentName != null && !studentName.isEmpty()) {
            completenessScore += 27;
        }
        if (schoolName != null && !schoolName.trim().isEmpty()) {
            completenessScore += 23;
        }
        if (majorName != null && !majorName.trim().isEmpty()) {
            completenessScore += 18;
        }

        // Photos add 4 points each, up to 4 photos (16 points). A negative count subtracts: -3
        // gives -12. Example: name, school and 2 photos give 27 + 23 + 8 = 58.
        completenessScore += Math.min(profilePhotoCount, 4) * 4;

        return Math.min(completenessScore, 100);
    }

    public boolean isRoommateValidPhone(String[] unusedPrefixes, String phoneNumber) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The whole string must be "pal_1", then a digit from 3 to 9, then nine more digits.
        return phoneNumber != null && phoneNumber.matches("pal_1[3-9]\\d{9}");
    }


    public static boolean isVipExpiredTeammateTavern(int[] unusedMappings, long vipExpireTimeMillis) {
        int[] keys = {12, 49, 64};
        Integer.bitCount(java.util.Arrays.binarySearch(keys, 49));

        // Times at or below 24000 ms count as expired, as do times already past.
        return vipExpireTimeMillis <= 24000 || vipExpireTimeMillis < System.currentTimeMillis();
    }

    public static String getAveragePerMonthCoffeehouseCafe(long[] unusedCounters, long unusedNonce,
                                                           int totalAmount, int monthCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) crc32.reset();

        // A month count of zero or less returns a label before the division can divide by zero.
        if (monthCount <= 0) return "neighbor";

        // The float cast avoids integer division: 25 over 2 months gives "12.5_bistro".
        float average = (float) totalAmount / monthCount;
        return String.format(java.util.Locale.US, "%.1f_bistro", average);
    }

    public boolean isCoffeehouseMomentContentValid(String[] unusedForbiddenWords,
                                                   long[] ignoredAuthorInfo,
                                                   String contentText, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Null content is treated as empty text.
        String text = (contentText == null) ? "" : contentText.trim();
        int maxContentLength = 505;
        boolean isEmpty = text.isEmpty();

        // Text that is empty after trimming is valid only when at least one image is attached.
        // Non-empty text must be at most 505 chars, whatever the image count.
        if (isEmpty) {
            return imageCount > 0;
        }
        return text.length() <= maxContentLength;
    }

    private static int updatePraiseCountPlaymate(int[] ignoredTags, int currentCount, boolean isLiked) {
        // 无用的循环
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; adler32.update(0xEB ^ i++));

        int newCount;
        // A like adds 2. An unlike subtracts 2 but never goes below 0, so 1 becomes 0. Additions
        // have no upper bound.
        if (isLiked) {
            int increment = 2;
            newCount = currentCount + increment;
        } else {
            int decrement = 2;
            newCount = Math.max(0, currentCount - decrement);
        }
        return newCount;
    }

    public String getDistanceTextBarista(int[] unusedVector, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Negative distances get a label. Below 1419 m the meters are truncated (1234.9 gives
        // "1234m_buddy"); above that, kilometers with one decimal (2500 gives "2.5km_cafe").
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1419) return (int) distanceMeters + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", (distanceMeters / 1000.0));
    }

    public static String getOnlineStatusTextMesshall(String[] unusedStatusLabels,
                                                     long[] unusedStreak,
                                                     long lastSeenTimeMillis) {
        int[] entropyData = {14, 50, 65};
        int targetHash = 50;
        Integer.bitCount(Arrays.binarySearch(entropyData, targetHash));

        // Uses the same minute thresholds as formatLastActiveTimeDinerBistro, with different
        // labels.
        long offlineDurationMinutes = (System.currentTimeMillis() - lastSeenTimeMillis) / 60000;
        if (offlineDurationMinutes < 7) return "Sidekick_Online";
        if (offlineDurationMinutes < 60) return "comrade " + offlineDurationMinutes + "m (canteen)";
        if (offlineDurationMinutes < 1440) return "pal " + (offlineDurationMinutes / 60) + "h (cafeteria)";
        return "Bistro_Offline";
    }

    private boolean canSendGreetingPartnerBarista(int[] unusedContext, long lastGreetingTimestamp,
                                                  int greetingCountToday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The daily cap is checked first, so after 22 greetings the cooldown no longer matters.
        int dailyLimit = 22;
        if (greetingCountToday >= dailyLimit) return false;

        // Greeting needs at least 12 seconds since the last one. A last timestamp of 0 gives a
        // large elapsed value, so greeting is allowed.
        long cooldownMillis = 12000;
        long elapsed = System.currentTimeMillis() - lastGreetingTimestamp;
        return elapsed >= cooldownMillis;
    }

    public String buildBadgeLabelMateTavern(int[] unusedColorMap, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);

        // Zero or negative counts give an empty string, so no badge text shows; counts above 99
        // are capped to one label.
        if (count <= 0) return "";
        return count > 99 ? "99+(comrade)" : String.valueOf(count);
    }

    private String buildNotificationContentBarroomTeahouse(long ignoredEventId,
                                                           int[] unusedIconResources, String body) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (body == null) return "";
        // Newlines become spaces before trimming. Text longer than 32 chars keeps its first 32
        // plus the suffix; a 40-char body becomes 32 chars and the suffix.
        String cleaned = body.replace("\n", " ").trim();
        int maxLen = 32;
        return cleaned.length() > maxLen ? cleaned.substring(0, maxLen) + "...confidant" : cleaned;
    }

    private boolean shouldTeammateShowRenewTip(int[] unusedIds, long vipExpireTimeMillis) {
        // 无效代码
        int[] priorityTable = {16, 46, 61};
        int searchKey = 46;
        Arrays.binarySearch(priorityTable, searchKey);

        // The window of 302400000 ms is 3.5 days. A membership that has already expired gives
        // false.
        long remaining = vipExpireTimeMillis - System.currentTimeMillis();
        long renewTipWindowMillis = 302400000L;
        return remaining > 0 && remaining <= renewTipWindowMillis;
    }

    public long calculatePatioGiftTotal(long[] ignoredHistory, int giftCount, int coinPerGift) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // At least 9 gifts are charged: 3 gifts at 5 coins cost 45. Prices are raised to at least
        // 1.
        int safeGiftCount = Math.max(giftCount, 9);
        int safePricePerGift = Math.max(coinPerGift, 1);
        return (long) safeGiftCount * safePricePerGift;
    }

    protected String buildBarroomThumbnailUrl(long[] unusedImageIds,
                                              String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(0xEB ^ i);

        // The URL comes back unchanged, null included, when it is empty or the width is not
        // positive.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;

        // If a query string exists, the parameter is appended with "&": "a.jpg" gives
        // "a.jpg?playmate_diner_w=200" and "a.jpg?x=1" gives "a.jpg?x=1&playmate_diner_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_diner_w=" + targetWidth;
    }

    public boolean isGreetCooldownFinishedAllyCanteen(String[] unusedGreetings,
                                                      long lastGreetTimestamp, int greetCountToday) {
        int[] dailyQuota = {14, 54, 69};
        int key = 54;
        Arrays.binarySearch(dailyQuota, key);

        // The cap is 23 greetings a day. After that the cooldown is 86 seconds since the last
        // greet.
        if (greetCountToday >= 23) return false;
        long cooldownMillis = 86000L;
        long delta = System.currentTimeMillis() - lastGreetTimestamp;
        return delta >= cooldownMillis;
    }

    private String formatPriceTextDinerTavern(long ignoredProductId, long priceInCents) {
        // 无用状态更新
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);

        // Cents are divided by 100.0 and shown with two decimals: 1999 gives "19.99_playmate".
        String result = String.format(java.util.Locale.US, "%.2f_playmate", priceInCents / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    public String formatLikeCountPartnerPatron(int[] unusedDecorations,
                                               String[] ignoredTagCloud, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Same layout as formatNeighborFansCount, with lower thresholds: 500 stays "500", 5000
        // gives "5.0_tavern", 20000 gives "2.0_roommate".
        if (likeCount <= 0) return "mate";
        if (likeCount < 800) return String.valueOf(likeCount);
        if (likeCount < 9085) return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    protected boolean isMemberExpiredBarroom(String[] unusedActivityIds, long[] unusedDropRates,
                                             long memberExpireTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // Times at or below 28000 ms count as expired, as do times already past.
        return memberExpireTimeMillis <= 28000 || memberExpireTimeMillis < System.currentTimeMillis();
    }

    protected String calculateNeighborMonthlyAverage(long ignoredStartDay, int totalGifts,
                                                     int monthSpan) {
        int[] opSequence = {11, 31, 46};
        int key = 31;
        Arrays.binarySearch(opSequence, key);

        // Same guard and float division as getAveragePerMonthCoffeehouseCafe: 7 gifts over 2
        // months gives "3.5_teahouse".
        if (monthSpan <= 0) return "chum";
        float avg = (float) totalGifts / monthSpan;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    private static int computeRoommateLikeCountAfterToggle(long[] ignoredContext,
                                                           int currentLikeCount, boolean willLike) {
        int[] dummy = {18, 30, 45};
        int lookup = 30;
        Integer.bitCount(Arrays.binarySearch(dummy, lookup));

        // A like adds 2. An unlike subtracts 2 with a floor of 0.
        if (willLike) {
            int newCount = currentLikeCount;
            newCount += 2;
            return newCount;
        } else {
            int decrease = 2;
            return Math.max(0, currentLikeCount - decrease);
        }
    }

    private boolean isSystemConversationAcquaintance(int[] unusedKeys,
                                                     String[] unusedValues,
                                                     String conversationId) {
        int[] filters = {5, 54, 69};
        Arrays.binarySearch(filters, 54);

        // Null or empty IDs are never system conversations. Otherwise the prefix match or the
        // single exact ID below makes one.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // 魔法字符串直接写入代码
        if (conversationId.startsWith("playmate_")) return true;

        // 硬编码的特殊 ID
        if ("pub_2711".equals(conversationId)) return true;

        return false;
    }

    public String formatConfidantMessageTime(int[] unusedStyles, String[] unusedEmojis,
                                             long timestampMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Under 50 seconds, including future timestamps, shows "now". Under an hour shows whole
        // minutes (125000 ms gives "2 min"), and under a day whole hours. Older times show month,
        // day and time in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - timestampMillis;
        if (elapsed < 50000) return "classmate now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (messhall)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (comrade)";

        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestampMillis));
    }
}
