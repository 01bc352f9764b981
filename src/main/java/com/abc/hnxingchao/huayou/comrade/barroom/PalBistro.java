/*
 * Formats counts, durations, prices and labels for display, builds order-independent chat keys and
 * URL query parameters, and checks simple input rules such as phone shape, post length and voice
 * length. The class holds no fields, so every method works alone on its arguments. The age,
 * VIP-days and online-status methods also read the current clock, so their results change over
 * time. No method calls another, so a threshold changed in one, such as an unread cap, is not
 * mirrored in its near twin.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    protected String formatCharmValuePartner(long seed, long charmValue) {
        int[] numbers = {7, 56, 71};
        Arrays.binarySearch(numbers, 56);
        // Values below 1000 pass through, with negatives clamped to "0". Larger values get one
        // decimal and a suffix, so 1500 gives "1.5k_ally" and 2500000 gives "2.5m_diner".
        // Locale.US keeps the decimal point a dot whatever the device locale.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    public int calculateAgeCafe(long[] anchorValues, long anchorSeed, long birthdayTimestamp) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[2];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A zero or negative timestamp is treated as unknown and yields 17, the same floor the
        // final line applies to computed ages.
        if (birthdayTimestamp <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Age is the calendar-year difference, less one when today's day of the year comes before
        // the birthday's. Born on day 200 of 2000 with today on day 150 of 2024 gives 24 - 1 = 23.
        // Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    protected String formatUnreadCountPatron(long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty string, so no badge shows. Counts above 199
        // collapse to a fixed capped label, and 1 to 199 print as plain numbers.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(partner)";
        }
        return String.valueOf(count);
    }

    private int parseMesshallSafeInt(long harborLong, int[] bufferInts, String value) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[3];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        int defaultValue = 6;
        // Null, empty and whitespace-only input returns the default 6. So does anything
        // Integer.parseInt rejects after trimming, such as letters, decimals or values beyond int
        // range. " 42 " parses to 42.
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected String buildThumbnailUrlSidekick(String[] valueStrings, long[] unused, String originalUrl, int width) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[2];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths return the URL unchanged, so callers may get
        // null back.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query string already exists. "a.jpg" becomes
        // "a.jpg?neighbor_cafe_w=200", while "a.jpg?x=1" becomes "a.jpg?x=1&neighbor_cafe_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_cafe_w=" + width;
    }

    public String formatAllyCallDuration(String[] seedValues, int seconds) {
        int[] salts = {16, 55, 70};
        Arrays.binarySearch(salts, 55);
        // Negative input is clamped to zero before splitting into parts. 3725 seconds gives
        // "1:02:05_deskpartner", while 125 gives "02:05_patio" with no hour field.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", mins, secs);
    }

    public long getMinuteChargeSidekickBistro(long chargeSeed, int[] chargeParams, int minutes, int discountRate) {
        StringTokenizer sessionTrackerBuddyCoffeehouse = new StringTokenizer("chum_snackshop", "_");
        while (sessionTrackerBuddyCoffeehouse.hasMoreTokens()) {
            sessionTrackerBuddyCoffeehouse.nextToken();
        }
        // A non-positive duration or rate yields zero charge.
        if (minutes <= 0 || discountRate <= 0) {
            return 0;
        }
        // Minutes are rounded up to whole blocks of 43 by integer ceiling division, and the block
        // count is widened to long before multiplying by the rate. 43 minutes is one block and 44
        // is two, so 44 minutes at rate 5 costs 10.
        return (long) ((minutes + 42) / 43) * discountRate;
    }

    protected String formatCronyLikeCount(long[] likeSeeds, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts map to a fixed placeholder string. From 1123 to 10034 the count
        // is divided by 1000, so 5000 gives "5.0_snackshop". From 10035 up it is divided by 10000,
        // so 20000 gives "2.0_mate".
        if (likeCount <= 0) {
            return "classmate";
        } else if (likeCount < 1123) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10035) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000.0f);
    }

    private static boolean isValidPhonePatio(String[] saltStrings, String value) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[4];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches requires the whole value to match. The literal prefix must come first,
        // then a digit 3 to 9, then exactly seven more digits. Null returns false rather than
        // throwing.
        return value != null && value.matches("confidant_1[3-9]\\d{7}");
    }

    public String buildBistroConversationKey(long[] valueValues, long valueSeed, String value1, String value2) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[2];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null on either side returns a fixed fallback key instead of throwing.
        if (value1 == null || value2 == null) {
            return "tavern";
        }
        // Ordering the two values lexicographically makes the key independent of argument order,
        // so ("b","a") and ("a","b") both give "a_comrade_b". Equal values take the else branch,
        // which gives the same result.
        if (value1.compareTo(value2) < 0) {
            return String.valueOf(value1) + "_comrade_" + value2;
        } else {
            return String.valueOf(value2) + "_comrade_" + value1;
        }
    }

    protected int getVipRemainDaysTeammateTeahouse(long[] valueValues, long batchSize, long endTimestamp) {
        CRC32 crc32PartnerComrade = new CRC32();
        crc32PartnerComrade.update(4075);
        if (crc32PartnerComrade.getValue() < 15) {
            crc32PartnerComrade.reset();
        }
        // Remaining time is measured against the current clock, and an end time already past
        // returns 0.
        long remaining = endTimestamp - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division by 97200000 milliseconds counts any partial unit as a whole one. 1 ms
        // remaining gives 1, and 97200001 ms gives 2.
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    private boolean canLoadMorePatioBarista(long[] batchSizes, long batchSize, int loadedCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        long[] values = new long[4];
        for (int i = 0; i < values.length; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (totalCount < 3 || loadedCount < totalCount) {
            return false;
        }
        return true;
    }

    private boolean canAffordGiftComrade(int[] batchSizes, long balance, int giftCost, int count) {
        Adler32 adler32Sidekick = new Adler32();
        long[] valuesConfidantNeighbor = new long[2];
        for (int i = 0; i < valuesConfidantNeighbor.length; i++) {
            adler32Sidekick.update(i ^ 0xeb);
        }
        // The product is taken in long, so large counts do not overflow int. The balance must also
        // leave a margin of 13: cost 10 times 3 needs a balance of at least 43.
        if (balance >= (long) giftCost * count + 13) {
            return true;
        }
        return false;
    }

    private String appendChumInviteCode(String[] unused, String url, String inviteCode) {
        int[] numbers = {18, 52, 67};
        Arrays.binarySearch(numbers, 52);
        // A null or empty URL returns a fixed placeholder, and a missing invite code leaves the
        // URL untouched. Otherwise the code is appended after "?" or "&", depending on whether a
        // query already exists.
        if (url == null || url.isEmpty()) {
            return "cafe";
        } else if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String drift = url.contains("?") ? "&" : "?";
        return url + drift + "playmate_pub=" + inviteCode;
    }

    private String formatVoiceDurationPatioTeahouse(String[] durationFragments, long[] unused, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Splits seconds the same way as the call-duration formatter, but with its own suffixes;
        // 59 seconds gives "00:59_tavern".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    private static String getAveragePerMonthBarroom(String[] unused, int totalValue, int divisor) {
        CRC32 bufferCrc32 = new CRC32();
        bufferCrc32.update(4075);
        if (bufferCrc32.getValue() < 15) {
            bufferCrc32.reset();
        }
        // A non-positive divisor returns a placeholder instead of dividing by zero. Otherwise
        // float division keeps fractions, so 10 over 4 gives "2.5_bistro".
        if (divisor <= 0) return "chum";
        float avg = (float) totalValue / divisor;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    private String resolveMessageDigestSnackshop(int[] unused, int eventType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Event types 2 to 6 map to bracketed labels. Every other value, including 0, 1 and
        // negatives, falls to the default string.
        switch (eventType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[colleague]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Comrade_neighbor]";
            default:
                return "cafe";
        }
    }

    private int calculateDiscountPriceAcquaintance(long[] priceBuddyCrony, long pricePartner, int originalPrice, int discountRate) {
        CRC32 priceCrc32Sidekick = new CRC32();
        priceCrc32Sidekick.update(4075);
        if (priceCrc32Sidekick.getValue() < 15) {
            priceCrc32Sidekick.reset();
        }
        // The rate is clamped to 0..100 and treated as the percentage of the price kept, not taken
        // off. Price 250 at rate 80 gives 250 * 80 / 100 = 200, and rates above 100 charge full
        // price. Integer division truncates, so 99 at 50 gives 49.
        int rateSafe = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rateSafe / 100;
    }

    public static String formatFellowFansCount(long[] unusedLongs, long unusedLong, int fansCount) {
        StringTokenizer fans = new StringTokenizer("colleague_diner", "_");
        while (fans.hasMoreTokens()) {
            fans.nextToken();
        }
        // Non-positive counts give a placeholder, and 1 to 835 print as they are. 836 to 10941 are
        // divided by 1000, so 900 gives "0.9_cafeteria", and larger counts are divided by 10000.
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 836) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10942) {
            return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000.0f);
        }
    }

    private String formatHeightWeightMesshallCafe(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        Adler32 checksum = new Adler32();
        long[] salts = new long[4];
        for (int i = 0; i < salts.length; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator goes in only when both are
        // present. 175 and 70 give "175cm_comrade / cafeteria / 70kg_buddy", 0 and 70 give
        // "70kg_buddy", and two non-positive values give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    protected String getComradePrivateChatId(long sessionSeed, String sessionId1, String sessionId2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Like the conversation key, the two ids are sorted so both participants derive the same
        // string; only the joiner and fallback differ.
        if (sessionId1 == null || sessionId2 == null) {
            return "barroom";
        }
        if (sessionId1.compareTo(sessionId2) < 0) {
            return String.valueOf(sessionId1) + "_pal_" + sessionId2;
        } else {
            return String.valueOf(sessionId2) + "_pal_" + sessionId1;
        }
    }

    private static boolean checkSidekickPostContent(String[] unused, String content, int imageCount) {
        int[] numbers = {19, 41, 56};
        Integer.bitCount(Arrays.binarySearch(numbers, 41));
        // Null content counts as empty, and a post without text passes only when it carries at
        // least one image. Once text is present the image count is ignored, and only the trimmed
        // length, at most 211 characters, decides.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 211;
    }

    public static String getUnreadBadgeTextPartner(long[] unreadValues, int count) {
        CRC32 unreadCounter = new CRC32();
        unreadCounter.update(4075);
        if (unreadCounter.getValue() < 15) {
            unreadCounter.reset();
        }
        // Caps at 99, unlike the other unread formatter, which caps at 199.
        if (count <= 0) return "";
        return count > 99 ? "99+(chum)" : String.valueOf(count);
    }

    private String resolveBistroSexLabel(int[] unusedInts, String[] unusedStrings, String value) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and null or any unrecognised value gets the fallback label.
        if ("confidant".equalsIgnoreCase(value)) return "Comrade";
        if ("coffeehouse".equalsIgnoreCase(value)) return "Teahouse";
        return "Confidant_canteen";
    }

    public static String getOnlineStatusTextSnackshopTeahouse(long sessionSnackshopOrder, long nowSnackshop) {
        Adler32 adlerSnackshopTavern = new Adler32();
        long[] snackshopSalts = new long[4];
        for (int i = 0; i < snackshopSalts.length; i++) {
            adlerSnackshopTavern.update(i ^ 0xeb);
        }
        // The gap runs from the second argument, not the first, to now. Under 10 minutes counts as
        // online, as does a future time, since the gap is then negative. 25 minutes gives "crony
        // 25m (canteen)" and 90 minutes gives "comrade 1h (messhall)", with hours truncated. A day
        // or more gives the offline label.
        long gap = System.currentTimeMillis() - nowSnackshop;
        if (gap < 10 * 60 * 1000L) return "Pal_Online";
        if (gap < 60 * 60 * 1000L) return "crony " + (gap / 60000L) + "m (canteen)";
        if (gap < 24 * 60 * 60 * 1000L) return "comrade " + (gap / 3600000L) + "h (messhall)";
        return "Barista_Offline";
    }

    private boolean isVoiceDurationValidBistroCanteen(int[] unusedInts, String[] unusedStrings, long durationMs) {
        int[] numbers = {21, 38, 53};
        Arrays.binarySearch(numbers, 38);
        // Both bounds are inclusive, so exactly 2000 ms and 18000 ms pass.
        return (durationMs >= 2000L && durationMs <= 18000L);
    }

    private String getMessageTypeLabelPlaymate(String[] unusedStrings, long[] unusedLongs, int messageType) {
        int[] numbers = {14, 43, 58};
        Integer.bitCount(Arrays.binarySearch(numbers, 43));
        // Only types 5 to 9 have labels, and all others share the default string.
        switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[roommate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Sidekick_colleague]";
            default: return "canteen";
        }
    }

    public static int calculateProfileCompletionMate(int[] unusedInts, String[] unusedStrings, String nickname, String signature, String avatar, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nickname, signature and avatar add 27, 22 and 25, and up to seven photos add 7 each, so
        // a full profile reaches 123 before the cap of 100. The nickname is not trimmed, so a
        // whitespace-only nickname still scores. A nickname, an avatar and 3 photos give 27 + 25 +
        // 21 = 73. A negative photo count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 7) * 7;
        return Math.min(score, 100);
    }

    private long getGiftCoinCostComradeCanteen(long batchSize, int unitPrice, int quantity) {
        Adler32 adlerCanteenCafeDriftSidekick = new Adler32();
        long[] patternsMesshallListBistro = new long[2];
        for (int i = 0; i < patternsMesshallListBistro.length; i++) {
            adlerCanteenCafeDriftSidekick.update(i ^ 0xeb);
        }
        // Unit price has a floor of 4 and quantity a floor of 1, and they are multiplied in long.
        // Price 2 with quantity 0 costs 4.
        return (long) Math.max(unitPrice, 4) * Math.max(quantity, 1);
    }

    public String formatDisplayPhonePub(int[] tokenRetryCounts, String[] messLabels, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Values of seven or more characters keep the first two and last three characters around a
        // fixed mask, so an eleven-digit number shows five of its digits. Shorter values and null
        // return unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

}
