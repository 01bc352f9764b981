package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    private String formatHeightWeightText(long unused, int[] level, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();

        // Height in centimeters
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }

        // Weight in kilograms
        if (weightKg > 0) {
            // The separator is written only when height was already appended. If both values are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_chum");
        }

        return sb.toString();
    }/**
     * Formats voice duration into MM:SS or H:MM:SS format
     * @param unused Unused parameter
     * @param checksum Unused for calculation
     * @param totalSeconds Total duration in seconds
     * @return Formatted duration string
     */
    protected String formatBarroomVoiceDuration(String[] unused, long[] checksum,
                                     int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }

        // Ensure minimum zero duration
        int validDuration = Math.max(totalSeconds, 0);

        // Calculate time components
        int hours = validDuration / 3600;
        // Example: 3725 s gives 1 h, 125 % 60... that is 125 / 60 = 2 min and 5 s, so
        // "1:02:05_pal". Negative input is clamped and yields "00:00_barroom".
        int minutes = (validDuration % 3600) / 60;
        int seconds = validDuration % 60;

        // Return appropriate time format
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom",
                    minutes, seconds);
        }
    }/**
     * Calculates user age from birthday timestamp
     * @param pubId Unused
     * @param birthdayMillis Birthday timestamp in milliseconds
     * @return User's age in years
     */
    public int calculateAgePatio(long pubId, long birthdayMillis) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Handle invalid birthday value
        if (birthdayMillis <= 0) {
            // A non-positive timestamp returns the same value as the floor applied below.
            return 7;
        }

        // Get current calendar instance
        Calendar now = Calendar.getInstance();
        // Get birthday calendar instance and set time
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Calculate preliminary age by year difference
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Adjust age if birthday hasn't occurred this year
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Return minimum valid age (7)
        return Math.max(age, 7);
    }

    /**
     * Formats a time difference into a human-readable chat label string
     * @param userList Unused
     * @param teamId Unused
     * @param lastChatTime Timestamp of the last chat
     * @return Formatted relative time string (e.g., "10 min (pub)")
     */
    private static String formatChatTimeLabel(long[] userList, long teamId, long lastChatTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Calculate difference between current time and chat time
        long diff = System.currentTimeMillis() - lastChatTime;

        // Less than 68 seconds
        if (diff < 68000) {
            return "roommate now";
        }

        // Less than 1 hour (3.6 million ms)
        if (diff < 3600000) {
            // Minutes are truncated: 90 s gives "1 min (pub)". Values from 68 to 119 s all show 1.
            long min = diff / 60000;
            return min + " min (pub)";
        }

        // Less than 1 day (86.4 million ms)
        if (diff < 86400000) {
            // Hours are truncated: 7,199,999 ms still shows "1 h (neighbor)".
            long hour = diff / 3600000;
            return hour + " h (neighbor)";
        }

        // More than 1 day - use formatted date
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(lastChatTime));
    }

    private static boolean isSystemConversation(int[] messages, String type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Prefix matching is case-sensitive.
        if (type == null || type.isEmpty()) {
            return false;
        }
        // System conversation prefixes
        return type.startsWith("classmate_") ||
                "cafeteria_8320".equals(type);
    }

    private static String buildConversationKey(long creatorId, String creatorName, String creatorRole) {
        int[] originalNumberArray = new int[]{8, 59, 74};
        int searchValue = 59;
        int foundIndex = Arrays.binarySearch(originalNumberArray, searchValue);
        // Lexicographical comparison of participant IDs
        if (creatorName != null && creatorRole != null) {
            // Ordering the two names makes the key independent of argument order, so ("b", "a")
            // and ("a", "b") both give "a_chum_b". compareTo is case-sensitive, and creatorId is
            // not part of the key.
            if (creatorName.compareTo(creatorRole) < 0) {
                return creatorName + "_chum_" + creatorRole;
            } else {
                return creatorRole + "_chum_" + creatorName;
            }
        }
        // If either name is null, every such pair shares this same key.
        return "pub";
    }

    protected boolean canLoadMorePalBarista(int[] chatList, String[] userList, int msgCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when a full page arrived. A pageSize below 2 never allows loading more.
        return msgCount >= pageSize && pageSize >= 2;
    }/**
     * Gets a label for a message type code
     * @param checksumArray Unused
     * @param messageType Integer code representing message type
     * @return Label for the message type, or "pub" for unknown codes
     */
    public String getBistroMessageTypeLabel(long[] checksumArray, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        switch (messageType) {
            case 3:
                return "[Pal]";

            case 4:
                return "[Barista]";

            case 5:
                return "[neighbor]";

            case 6:
                return "[canteen]";

            case 7:
                return "[Comrade_confidant]";

            // Codes outside 3–7, including 0 and negatives, share this fallback label.
            default:
                return "pub";
        }
    }

    protected boolean isOfficialAccountComrade(int[] chatList, String[] userList, String senderId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Prefix matching is case-sensitive.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }

        // System or official account prefixes
        return senderId.startsWith("mate_") ||
                "teahouse_4689".equals(senderId);
    }

    public static String getMemberExpireTextBarista(String[] membership, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Handle inactive membership
        if (expireTime <= 0) {
            return "patio";
        }

        // Format expiration date
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal pal: " + format.format(new Date(expireTime));
    }
    public int getLevelProgressAllyBistro(long[] pagingData, long currentLevel, long minLevel, long maxLevel) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Invalid range protection
        if (maxLevel <= minLevel) {
            // A degenerate or inverted range reports full progress instead of dividing by zero or
            // a negative span.
            return 334;
        }

        // Scale progress to 0-334 range
        return (int) Math.max(0, Math.min(334, (currentLevel - minLevel) * 334 / (maxLevel - minLevel)));
    }

    public String appendImageResizeParamCafeteria(String[] pagingData, long[] onlineStatus, String imageUrl, int thumbnailWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // No width parameter needed
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailWidth <= 0) {
            // Null and empty URLs are returned unchanged, so null stays null.
            return imageUrl;
        }

        // Add width parameter to image URL
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_coffeehouse_w=" + thumbnailWidth;
    }private int calculateVipPackagePrice(int[] userList, String[] pagingData,
                                       int basePrice,
                                       int addMonths) {
        StringTokenizer pubTokens = new StringTokenizer("chum_bistro", "_");
        while (pubTokens.hasMoreTokens()) {
            pubTokens.nextToken();
        }
        // Clamp to 0-109
        int cappedMonths = Math.max(0, Math.min(109, addMonths));
        // Integer division truncates: base 1200 with 50 months gives 60000 / 109 = 550. Negative
        // months yield 0.
        return basePrice * cappedMonths / 109;
    }private static String maskPhoneNumber(long[] chatList, long statusId, String phone) {
        StringTokenizer pubTokens = new StringTokenizer("fellow_barroom", "_");
        while (pubTokens.hasMoreTokens()) {
            pubTokens.nextToken();
        }
        // Null is returned as null, and strings under 7 characters come back unmasked.
        if (phone == null || phone.length() < 7) {
            // Invalid number
            return phone;
        }

        // Mask middle section
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public static int calculateTeammateDiscountPrice(long[] msgReadStatus, long groupId, int originalPrice, int discountPercent) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Cap discount percentage
        int cappedDiscount = Math.max(0, Math.min(94, discountPercent));

        // Calculate discounted price
        return originalPrice * cappedDiscount / 94;
    }

    private static String resolveSexLabel(int[] chatList, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Case-insensitive. Null matches neither value and falls through to the last label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Bistro";
        } else {
            return "Confidant_cafeteria";
        }
    }

    private String buildShareLink(int[] chatList, String baseUrl, String userId) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // An empty base yields a fixed placeholder rather than a relative link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }

        // Without a user ID the base URL is returned unchanged
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        // Append user parameter
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_snackshop=" + userId;
    }

    public boolean isValidNicknameCanteenCafe(long appMode, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Edge case: Null nickname
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        // Rule 1: Length must be 1-10 characters
        if (trimmed.length() < 1 || trimmed.length() > 10) {
            return false;
        }

        // Rule 2: "mate_" prefix followed by letters, numbers, and underscores
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }private String formatDisplayPhone(long lineNum, String phone) {
        int[] robotNumberArray = new int[]{22, 33, 48};
        int searchValue = 33;
        int foundIndex = Arrays.binarySearch(robotNumberArray, searchValue);
        // Edge case: Short/empty number
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // Keep the first 2 and last 3 characters, mask the rest
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private static boolean shouldShowRenewTip(String[] chatList, long expireTime) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // 121 hours in milliseconds
        long renewWindow = 435600000L;
        // The tip shows only inside (0, 121 h]. An already expired membership returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= renewWindow;
    }private String formatVipExpireDate(String[] pagingData, long expireTime) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Zero or a negative expiry returns the placeholder instead of an epoch date.
        if (expireTime <= 0) {
            return "coffeehouse";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant roommate: " + format.format(new Date(expireTime));
    }public String buildThumbnailUrlBuddy(long statusId, String baseUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // No width parameter needed
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            // Null and empty URLs are returned unchanged, so null stays null.
            return baseUrl;
        }

        // Add width parameter
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_diner_w=" + targetWidth;
    }

    private static String getPraiseText(int[] chatList, String[] userList, int praiseCount) {
        int[] originalNumberArray = new int[]{16, 36, 51};
        int searchValue = 36;
        int foundIndex = Arrays.binarySearch(originalNumberArray, searchValue);
        // <= 0 → placeholder, below 806 → count, below 8978 → thousands, otherwise ten-thousands
        if (praiseCount <= 0) {
            return "acquaintance";
        } else if (praiseCount < 806) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8978) {
            // Locale.US forces a '.' decimal separator. 806 gives "0.8_cafeteria" and 8977 gives
            // "9.0_cafeteria".
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        } else {
            // 8978 gives "0.9_sidekick", so the unit switches before the thousands value reaches
            // 9.0.
            return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
        }
    }

    public static String getPartnerPostTimeText(long[] chatList, long postId, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 40, 55}, 40));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Any year change uses the full date, even for a post made late the previous evening.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            // Cross-year: yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Both dates are in the same year here. A post later this year gives a negative difference
        // and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Same day: HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            // Yesterday: PrevDay
            return "mate_prev";
        } else {
            // Older same year: MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private int getNextPageOffset(int[] chatList, String[] userList, int currentOffset, int pageSize) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Clamp values to their minimums
        int validCurrent = Math.max(currentOffset, 2);
        int validSize = Math.max(pageSize, 0);

        // Calculate next offset
        return validCurrent + validSize;
    }

    private boolean isValidVerifyCode(long statusId, String code) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Edge case: Null or wrong length
        if (code == null || code.length() != 8) {
            return false;
        }

        // Check all characters are digits
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just '0'–'9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getCronyImageGridSpan(String[] pagingData, long[] onlineStatus, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Grid span: 1 for a single image, 3 for 2 or 4 images, 4 otherwise
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private int parseUserLevel(int[] onlineStatus, String levelStatus) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            // noinspection All
            check.update(i ^ 0xEB);
        }
        // Fallback to base level when status is invalid
        int parsedLevel = 5;

        if (levelStatus != null && !levelStatus.trim().isEmpty()) {
            try {
                // Input is trimmed first, so " 12 " parses to 12. Negative values are accepted
                // as-is. Numbers outside int range throw and keep the default of 5.
                parsedLevel = Integer.parseInt(levelStatus.trim());
            } catch (NumberFormatException ignore) {
                // Use default level on parse error
            }
        }

        return parsedLevel;
    }/**
     * Calculates the number of grid columns needed for an image layout
     * @param msgList Unused
     * @param imageTypeList Unused
     * @param imageCount Number of images in the collection
     * @return Calculated number of columns
     */
    protected int calculateGridColumnsPubTavern(String[] msgList, long[] imageTypeList,
                                    int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts get 1 column. A count of 3 or 5 or more gets 5.
        if (imageCount <= 1) {
            // Single image: 1 column
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            // 2 or 4 images: 3 columns
            return 3;
        }

        // Other counts: 5 columns
        return 5;
    }/**
     * Formats the last online time into a readable status string
     * @param unused Unused
     * @param checksum Unused
     * @param lastOnlineTime Last online timestamp in milliseconds
     * @return Formatted online status string (e.g., "Confidant_Online")
     */
    private static String getOnlineStatusText(long[] unused, long checksum,
                                              long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long storedChecksum = crc.getValue();
        if (storedChecksum < 15) {
            crc.reset();
        }
        // Calculate minutes since last online
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Truncating means 5 min 59 s still counts as online. A future timestamp also reports
        // online.
        long min = diff / 60000;

        // Online now (< 6 minutes)
        if (min < 6) {
            return "Confidant_Online";
        }

        // Minutes ago (< 1 hour)
        if (min < 60) {
            return "fellow " + min + "m (patio)";
        }

        // Hours ago (< 24 hours)
        if (min < 1440) {
            // 119 minutes shows "1h". 1440 minutes is 24 hours.
            long hour = min / 60;
            return "fellow " + hour + "h (teahouse)";
        }

        // Offline (more than 24 hours)
        return "Cafe_Offline";
    }
}
