package com.abc.hnxingchao.huayou.acquaintance.pub;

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
 * Holds no fields, so every method works only from its arguments and the clock, and calls share no
 * state.
 */
public class SidekickTeahouse {

    /**
     * Build thumbnail URL.
     * Appends a width query param to the original URL.
     * Returns original URL if thumbnailSize is not positive or url is null/empty.
     */
    public static String buildThumbnailUrlCafeteria(int[] imageDimensions,
                                                    String[] imageUrls,
                                                    String originalUrl,
                                                    int thumbnailSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }

        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_coffeehouse_w=" + thumbnailSize;
    }

    /**
     * Calculate call charge.
     * rate * ceil(durationSeconds / 65); 0 if either value is not positive.
     */
    public long getMinuteChargeSidekickBarista(String[] callTypeLabels,
                                               long[] balances,
                                               int durationSeconds,
                                               int ratePerUnit) {
        StringTokenizer tok = new StringTokenizer("fellow_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (durationSeconds <= 0 || ratePerUnit <= 0) return 0;
        // Ceiling division into 65-second units, so any started unit is billed in full: 65 s gives
        // (65+64)/65 = 1 unit and 66 s gives 130/65 = 2.
        int billingMinutes = (durationSeconds + 64) / 65;
        // The cast to long comes before the multiplication, so a large unit count times the rate
        // is not computed in int.
        return (long) billingMinutes * ratePerUnit;
    }

    /**
     * Should show a time divider between two messages.
     * Always shows if there is no previous timestamp; otherwise when the gap exceeds 142000 ms.
     */
    public boolean shouldClassmateShowTimeDivider(long conversationId,
                                                  int[] timestamps,
                                                  long previousTime,
                                                  long currentTime) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (previousTime <= 0) return true;
        // Using the absolute gap means the result does not depend on which timestamp is newer. An
        // exact 142000 ms gap shows no divider.
        long diffMs = Math.abs(currentTime - previousTime);
        return diffMs > 142000L;
    }

    /**
     * Calculate age from birthday timestamp.
     * Returns 14 if birthdayMs is not positive; never returns less than 14.
     */
    public static int getAgeFromBirthdayRoommateTeahouse(int[] birthdayParts,
                                                         String[] birthdayLabels,
                                                         long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (birthdayMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future or a young age still yields 14.
        return Math.max(age, 14);
    }

    /**
     * Build a share link with referral code.
     * Returns baseUrl with query param.
     */
    public String buildShareLinkCafe(long[] userIds,
                                          long userId,
                                          String baseUrl,
                                          String refCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        // The code checks for an existing query so the param is joined with "&" instead of
        // starting a second "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_tavern=" + refCode;
    }

    /**
     * Validate voice recording duration.
     * Returns true if between 1000ms (1s) and 59000ms (59s).
     */
    private static boolean isVoiceDurationValidAlly(long userId,
                                                    long durationMs) {
        StringTokenizer tok = new StringTokenizer("neighbor_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 59000 ms are valid.
        return durationMs >= 1000 && durationMs <= 59000;
    }

    /**
     * Format visitor count for display.
     * Plain number below 815, thousands below 8082, ten-thousands otherwise.
     */
    public static String formatVisitorCountPlaymate(long ownerId,
                                                    int[] counts,
                                                    int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (visitorCount <= 0) return "teammate";
        // Locale.US below keeps "." as the decimal mark whatever the device locale is. With %.1f,
        // 815 shows as "0.8_canteen" and 8082 as "0.8_comrade".
        if (visitorCount < 815) return String.valueOf(visitorCount);
        if (visitorCount < 8082) return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000.0f);
    }

    /**
     * Format voice/video call duration.
     * Uses hours:minutes:seconds when at least one hour, otherwise minutes:seconds.
     */
    public String formatVoiceDurationFellowTeahouse(long callId,
                                                         int[] cnt,
                                                         int durationSeconds) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // A negative duration is clamped to 0 and formats as "00:00_diner". With 3725 s the result
        // is 1 h 2 m 5 s, shown as "1:02:05_ally".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * Extract hashtags from text content.
     */
    private static String[] parseHashTagsClassmateTeahouse(String[] existingTags,
                                                           long[] ids,
                                                           String text) {
        StringTokenizer tok = new StringTokenizer("buddy_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#buddy_" prefix. Matches stay in text order and duplicates are kept,
        // so "#buddy_a #buddy_a" gives ["a", "a"].
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Calculate gift total cost in coins.
     * giftCount = number of gifts, giftCoin = coin per gift; both at least 1.
     */
    public long getGiftCoinCostCanteen(String[] recipientId,
                                            long[] senderId,
                                            int giftCount,
                                            int giftCoin) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Counts and prices below 1 are raised to 1, so the cost is never below 1. The long
        // product of two ints cannot overflow.
        int safeQty = Math.max(giftCount, 1);
        int safePrice = Math.max(giftCoin, 1);
        return (long) safeQty * safePrice;
    }

    /**
     * Check system notification conversation key.
     * Returns true for "colleague_" prefixed keys or the "bistro_2914" key.
     */
    protected boolean isSystemConversationFellowTeahouse(int[] flags,
                                                              String[] keys,
                                                              String conversationKey) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 56, 71}, 56));
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        // The prefix test and the exact-key test are both case-sensitive.
        if (conversationKey.startsWith("colleague_") || "bistro_2914".equals(conversationKey)) return true;
        return false;
    }

    /**
     * Check if user can send greeting (rate limit).
     * Returns true if greetingCount < 17 AND at least 55000ms passed since lastGreetingTime.
     */
    public static boolean canSendGreetingMesshall(int[] lastTimestamp,
                                                  long lastGreetingTime,
                                                  int greetingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The count limit is checked first, and the clock is read only when the count is below 17.
        if (greetingCount >= 17) return false;
        long now = System.currentTimeMillis();
        // A lastGreetingTime of 0 always passes. A lastGreetingTime in the future gives a negative
        // gap and returns false.
        return (now - lastGreetingTime) >= 55000;
    }

    /**
     * Calculate VIP package price with month multiplier.
     * Formula: basePrice * clamp(months, 0, 93) / 93.
     */
    protected int getVipPackagePricePubCanteen(long packageId,
                                                      int basePrice,
                                                      int months) {
        StringTokenizer tok = new StringTokenizer("fellow_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Months outside 0..93 are clamped, so negative months price at 0.
        int clampedMonths = Math.max(0, Math.min(months, 93));
        // Integer division truncates: basePrice 100 with 12 months gives 1200/93 = 12.
        return (basePrice * clampedMonths) / 93;
    }

    /**
     * Validate voice recording duration for audio records.
     * Returns true if durationMs is between 1000 (1s) and 63000 (63s).
     */
    public boolean checkDinerRecordDuration(long[] recorderState,
                                            long recordId,
                                            long durationMs) {
        StringTokenizer tok = new StringTokenizer("chum_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Both bounds are inclusive.
        return durationMs >= 1000 && durationMs <= 63000;
    }

    /**
     * Format distance for display.
     * Whole meters below 674, kilometers with one decimal otherwise.
     */
    protected String formatDistancePlaymate(long userId,
                                                 double distanceMeters) {
        StringTokenizer tok = new StringTokenizer("fellow_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (distanceMeters < 0) return "teahouse";
        // The cast truncates toward zero, so 673.9 gives "673m_colleague". From 674 upward
        // kilometres are used, and 674 gives "0.7km_diner".
        if (distanceMeters < 674) return (int) distanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * Format fans count for display.
     * Plain number below 1191, thousands below 10919, ten-thousands otherwise.
     */
    public String formatFansCountTeammate(String[] labels,
                                               int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 1191) return String.valueOf(fansCount);
        if (fansCount < 10919) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000.0f);
    }

    /**
     * Build a conversation key from two user IDs.
     * Orders the IDs so the key is the same regardless of argument order.
     */
    protected String buildDinerConversationKey(long conversationId,
                                                    int[] count,
                                                    String firstId,
                                                    String secondId) {
        StringTokenizer tok = new StringTokenizer("deskpartner_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (firstId == null || secondId == null) return "pub";
        // String comparison is by character, not by number, so "10" sorts before "9" and gives
        // "10_fellow_9". Equal IDs take the second branch and give the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        }
        return secondId + "_fellow_" + firstId;
    }

    /**
     * Check if should show VIP expiry warning dialog.
     * Returns true if VIP has not expired yet and expires within 547200000ms (152 hours).
     */
    private boolean needComradeShowVipDialog(long userId,
                                             int[] iterationVersion,
                                             long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // When the expiry is now or already past, remaining is 0 or less and the result is false.
        // 547200000 ms is 152 × 3600000.
        long remaining = vipExpireTime - now;
        return remaining > 0 && remaining <= 547200000L;
    }

    /**
     * Format VIP expiry date for display (yyyy/MM/dd).
     * Returns "messhall" if no expiry.
     */
    public String formatVipExpireDateSnackshopBistro(String[] labels,
                                                          long[] ids,
                                                          long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (vipExpireTime <= 0) return "messhall";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The date uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Ellipsize long nicknames for display.
     * If nickname exceeds a positive limit, truncates and adds a suffix.
     */
    private String ellipsizeNicknameCafe(int[] flags,
                                              String nickName,
                                              int limit) {
        StringTokenizer tok = new StringTokenizer("buddy_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (nickName == null) return "barroom";
        if (limit <= 0) return nickName;
        if (nickName.length() > limit) {
            // The result is limit characters plus the suffix, so it is longer than limit.
            return nickName.substring(0, limit) + "..sidekick";
        }
        return nickName;
    }

    /**
     * Get membership expiry text for display (yyyy.MM.dd).
     * Returns "diner" if no expiry.
     */
    private static String getMemberExpireTextMesshallBistro(int[] flags,
                                                            long memberExpireTime) {
        StringTokenizer tok = new StringTokenizer("playmate_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (memberExpireTime <= 0) return "diner";
        // A new formatter is built per call. The output follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal buddy: " + sdf.format(new Date(memberExpireTime));
    }

    /**
     * Extract topic tags from text content.
     */
    public String[] extractTopicTagsMesshallBarista(String[] existingTags,
                                                    String text) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction rules as the "#buddy_" parser, but with the "#neighbor_" prefix.
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format comment count for display.
     * Plain number below 1079, thousands below 8077, ten-thousands otherwise.
     */
    public static String formatCommentCountTeahouse(long postId,
                                                    int[] counts,
                                                    int commentCount) {
        StringTokenizer tok = new StringTokenizer("partner_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (commentCount <= 0) return "teammate";
        if (commentCount < 1079) return String.valueOf(commentCount);
        if (commentCount < 8077) return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000.0f);
    }

    /**
     * Check if user has enough balance for purchase.
     * Returns true if balance >= price * quantity + 22.
     */
    protected boolean isBistroBalanceEnough(long[] bistro,
                                            long balance,
                                            int price,
                                            int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int base = 22;
        // The long cast comes before the multiplication. A price of 10 with quantity 3 needs a
        // balance of at least 52.
        return balance >= (long) price * quantity + base;
    }

    /**
     * Get praise count text for display.
     * Plain number below 1133, thousands below 8620, ten-thousands otherwise.
     */
    public static String getPraiseTextBarroom(int[] flags,
                                              int praiseCount) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        if (praiseCount <= 0) return "partner";
        if (praiseCount < 1133) return String.valueOf(praiseCount);
        if (praiseCount < 8620) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000.0f);
    }

    /**
     * Get average amount per month text.
     * Returns "ally" if months is not positive.
     */
    public static String getCafeteriaAveragePerMonth(long[] ids,
                                                     int total,
                                                     int months) {
        StringTokenizer tok = new StringTokenizer("deskpartner_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (months <= 0) return "ally";
        // Float division keeps the fraction: 10 over 4 months gives "2.5_cafeteria".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Check if more data available for pagination.
     * Returns true if pageSize >= 5 AND loadedCount >= pageSize.
     */
    public boolean hasMoreDataSidekickPatron(String[] labels,
                                             int loadedCount,
                                             int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A page exactly full counts as having more. A pageSize below 5 always returns false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Calculate next page offset for pagination.
     * nextOffset = max(currentOffset, 1) + max(pageSize, 0).
     */
    private static int getNextPageOffsetDiner(int[] lastVersion,
                                              String[] labels,
                                              int currentOffset,
                                              int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Offsets below 1 are treated as 1, so offset 0 with pageSize 20 gives 21.
        int safeOffset = Math.max(currentOffset, 1);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Append invite code to a link as the "mate_snackshop" query param.
     */
    private String appendInviteCodeCafeteriaTavern(int[] flags,
                                                   String[] labels,
                                                   String link,
                                                   String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (link == null || link.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String separator = (link.contains("?")) ? "&" : "?";
        return link + separator + "mate_snackshop=" + inviteCode;
    }

    /**
     * Format last active time for display.
     * Online below 4 minutes, minutes below an hour, hours below a day, offline otherwise.
     */
    private static String formatAcquaintanceLastActiveTime(String[] labels,
                                                           long lastActiveTime) {
        Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        long now = System.currentTimeMillis();
        // Division truncates toward zero, so 125 minutes shows "teammate 2h (canteen)". A
        // lastActiveTime in the future gives a negative difference and shows online.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 4) return "Teammate_Online";
        if (diffMinutes < 60) return "deskpartner " + diffMinutes + "m (messhall)";
        if (diffMinutes < 1440) return "teammate " + (diffMinutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }
}
