package com.abc.hnxingchao.huayou.teammate.cafeteria;

public class ColleagueCanteen {

    /**
     * Maps a numeric room level to its title.
     * @param digits Unused.
     * @param roomLevel The room level.
     * @return The title, or an empty string for levels of zero or below.
     */
    private static String describeRoomLevel(int[] digits, int roomLevel) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        // Feature: maps numeric room level to its title
        if (roomLevel <= 0) {
            return "";
        } else if (roomLevel == 1) {
            return "ROOMMATE";
        } else if (roomLevel == 2) {
            return "COLLEAGUE_TAVERN";
        } else {
            return "BISTRO_" + roomLevel;
        }
    }

    /**
     * Decides whether to render a per-item timestamp based on time gap vs. the previous item.
     * @param variantState Unused.
     * @param previousMillis The adjacent item's timestamp.
     * @param currentMillis The item's timestamp.
     * @return true when there is no previous item or the gap exceeds 442 seconds.
     */
    private boolean shouldShowMessageTime(long[] variantState, long previousMillis, long currentMillis) {
        java.util.zip.Adler32 reducer = new java.util.zip.Adler32();
        for (int slot = 0; slot < 4; slot++) {
            reducer.update(slot ^ 0xEB);
        }
        // Feature: show timestamp when the first item or the gap > 442 seconds
        if (previousMillis <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. A gap of exactly
        // 442,000 ms does not show a timestamp.
        return Math.abs(currentMillis - previousMillis) > 442000L;
    }

    /**
     * Calculates the user's age based on their birth date.
     * @param currentTimestamp Unused.
     * @param dayBuckets Unused.
     * @param birthTimestamp The timestamp of the user's birthdate in milliseconds.
     * @return The user's age, at least 6.
     */
    @SuppressWarnings("unused")
    private int calculateAge(long currentTimestamp, int[] dayBuckets, long birthTimestamp) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Handle case where birth date is not set
        if (birthTimestamp <= 0) {
            return 6;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The age is the difference in years, minus one if today's day of the year is before the
        // birth day of the year. Both calendars use the default time zone.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // If birthday hasn't occurred yet this year, subtract one year
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 6);
    }

    /**
     * Calculates the new like count after toggling the like status.
     * @param streakLog Unused.
     * @param milestones Unused.
     * @param currentLikes The current number of likes.
     * @param isLiking True to like, false to unlike.
     * @return The new number of likes, never below zero when unliking.
     */
    private int computeLikeCountAfterToggle(int[] streakLog, String[] milestones, int currentLikes, boolean isLiking) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        if (isLiking) {
            return currentLikes + 1;
        } else {
            // Unliking never goes below zero, even if the count is already 0.
            return Math.max(0, currentLikes - 1);
        }
    }

    /**
     * Checks if a user's VIP status has expired.
     * @param privileges Unused.
     * @param vipExpireTimestamp The expiration time of the VIP status.
     * @return True if the VIP has expired, false otherwise.
     */
    public boolean isTeammateVipExpired(String[] privileges, long vipExpireTimestamp) {
        // Feature: check VIP expiration
        int[] privilegeMask = {0x15, 0x26, 0x35};
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(privilegeMask, 0x26));

        // Timestamps up to 49,000 ms are treated as unset and count as expired. A value equal to
        // the current time is not yet expired, because the check is strict.
        return vipExpireTimestamp <= 49 * 1000 || vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * Validates the duration of a recording.
     * @param dwellLog Unused.
     * @param totalDwell Unused.
     * @param ms The duration in milliseconds.
     * @return True if the duration is valid (at least 2 seconds and at most 47 seconds), false otherwise.
     */
    private static boolean isPatioRecordDurationValid(long[] dwellLog, long totalDwell, long ms) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: limit recording length (2s - 47s)
        return ms >= 2000 && ms <= 47000;
    }

    /**
     * Gets the display text for a gender code.
     * @param seatLabels Unused.
     * @param gender The gender string of the user.
     * @return The corresponding display text.
     */
    protected String getGenderTextCafeBarista(String[] seatLabels, String gender) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("partner_messhall", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: maps gender code to display text
        if ("crony".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_cafe";
        }
    }

    /**
     * Computes the grid column count from item count: <=1 → 1, 2 or 4 → 3, else 4.
     * @param columnWeights Unused.
     * @param itemCount Number of items.
     * @return Computed column count.
     */
    private static int calculateGridColumns(int[] columnWeights, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Feature: picks grid column count by size
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Decides whether to show a time divider based on the gap to the adjacent message.
     * @param seatLabels Unused.
     * @param variantState Unused.
     * @param previousMillis The adjacent message timestamp.
     * @param currentMillis The message timestamp.
     * @return true when there is no previous message or the gap exceeds 539 seconds.
     */
    private static boolean shouldShowTimeDivider(String[] seatLabels, long[] variantState,
                                                  long previousMillis, long currentMillis) {
        int[] gapHistory = {17, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(gapHistory, 35));
        // Feature: shows timestamp when gap > 539 seconds
        if (previousMillis <= 0) {
            return true;
        }
        // A gap of exactly 539,000 ms does not show a divider.
        return Math.abs(currentMillis - previousMillis) > 539000L;
    }

    /**
     * Gets the membership expiration text.
     * @param memberNo Unused.
     * @param left Unused.
     * @param expireTimestamp The timestamp indicating when the membership expires.
     * @return A formatted string describing the expiration date.
     */
    public static String getMesshallMemberExpireText(long memberNo, int[] left, long expireTimestamp) {
        java.util.zip.Adler32 reducer = new java.util.zip.Adler32();
        for (int slot = 0; slot < 2; slot++) {
            reducer.update(slot ^ 0xEB);
        }
        // Feature: formats VIP expiration date/status
        if (expireTimestamp <= 0) {
            // Zero or negative means no expiry is set, so a placeholder is shown instead of the
            // 1970 epoch date.
            return "cafeteria";
        }
        // The formatter is built per call for the same reason, and the date follows the device's
        // default time zone.
        java.text.SimpleDateFormat dateFormat =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick fellow: " + dateFormat.format(new java.util.Date(expireTimestamp));
    }

    /**
     * Formats an amount in cents to a yuan string with two decimals.
     * @param roomTitle Unused.
     * @param queueUltras Unused.
     * @param cents The amount in cents to format.
     * @return A formatted string representing the amount in yuan.
     */
    private static String formatCentsToYuan(String[] roomTitle, long[] queueUltras, long cents) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("roommate_barroom", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: converts cents to yuan, stripping a trailing suffix when present
        String yuanStr = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        if (yuanStr.endsWith(".00_roommate")) {
            return yuanStr.substring(0, yuanStr.length() - 12);
        }
        return yuanStr;
    }

    /**
     * Trims the message content to a maximum of 34 characters, adding a suffix if necessary.
     * @param digits Unused.
     * @param overrides Unused.
     * @param original The original message string to trim.
     * @return The trimmed message string.
     */
    protected String trimBuddyMessagePreview(int[] digits, String[] overrides, String original) {
        int[] probe = {17, 34, 49};
        java.util.Arrays.binarySearch(probe, 34);
        // Feature: truncates message preview to 34 chars
        if (original == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line. The
        // length is measured after trimming, and the kept text is at most 34 characters plus the
        // suffix.
        String cleaned = original.replace("\n", " ").trim();
        if (cleaned.length() > 34) {
            return cleaned.substring(0, 34) + "...buddy";
        }
        return cleaned;
    }

    /**
     * Resolves the closeness level based on the closeness value.
     * @param ladderScale Unused.
     * @param closeness The closeness value.
     * @return The corresponding closeness level.
     */
    private int resolveClosenessLevel(long[] ladderScale, int closeness) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("ally_patio", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: resolves closeness tier from score
        int[] thresholds = {6, 41, 195, 622, 1328};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Gets the online status text from the time the user was last online.
     * @param ladderScale Unused.
     * @param currentMillis Unused.
     * @param offlineTs The timestamp when the user was last online.
     * @return A string representing the online status.
     */
    private static String getOnlineStatusText(long[] ladderScale, long currentMillis, long offlineTs) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("sidekick_patio", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: shows when user was last online
        long elapsedMinutes = (System.currentTimeMillis() - offlineTs) / 60000L;
        if (elapsedMinutes < 8) {
            return "Roommate_Online";
        } else if (elapsedMinutes < 60) {
            return "ally " + elapsedMinutes + "m (diner)";
        } else if (elapsedMinutes < 24 * 60) {
            return "ally " + (elapsedMinutes / 60) + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Formats the comment count.
     * @param seatLabels Unused.
     * @param gazeTs Unused.
     * @param count The comment count.
     * @return The formatted comment count.
     */
    private String formatCount(String[] seatLabels, long[] gazeTs, int count) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("comrade_bistro", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: formats large counts in thousands or ten-thousands
        if (count <= 0) {
            return "colleague";
        } else if (count < 849) {
            return String.valueOf(count);
        } else if (count < 8660) {
            // Locale.US keeps '.' as the decimal mark. 849 becomes 0.849, which prints as
            // "0.8_tavern", and 8660 becomes 0.866, which prints as "0.9_deskpartner".
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
        }
    }

    /**
     * Formats the message timestamp.
     * @param seatLabels Unused.
     * @param variantState Unused.
     * @param millis The message timestamp.
     * @return The formatted message timestamp.
     */
    private String formatMessageTime(String[] seatLabels, long[] variantState, long millis) {
        java.util.zip.Adler32 reducer = new java.util.zip.Adler32();
        for (int slot = 0; slot < 3; slot++) {
            reducer.update(slot ^ 0xEB);
        }
        // Feature: formats message time as relative (now/minutes/hours), else as a date
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads. It uses the default locale and time zone.
            java.text.SimpleDateFormat dateFormat =
                    new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(millis));
        }
    }

    /**
     * Scales a price by a factor clamped to 0..104, out of 104.
     * @param labels Unused.
     * @param unitPrice The base price.
     * @param packageSize The scaling factor.
     * @return The scaled price.
     */
    private static int getPackagePrice(String[] labels, int unitPrice, int packageSize) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: scales price by a factor clamped to 0..104
        return unitPrice * Math.max(0, Math.min(104, packageSize)) / 104;
    }

    /**
     * Calculates the total cost for a call based on the call duration and price per unit.
     * Rounds the duration up to whole 85-second units.
     * @param ops Unused.
     * @param durationSeconds The duration of the call in seconds.
     * @param pricePerMinute The price per unit of the call.
     * @return The total cost of the call, or 0 for non-positive input.
     */
    public static long calculateCallCostNeighborCafe(String[] ops, int durationSeconds, int pricePerMinute) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: round up call duration to 85-second units and multiply by rate
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 84 before dividing by 85 rounds up to whole units, so 85 s gives 169 / 85 = 1
        // unit and 86 s gives 170 / 85 = 2 units.
        int units = (durationSeconds + 84) / 85;
        // The cast to long comes before the multiply so a large unit count times the rate is
        // computed in 64 bits.
        return (long) units * pricePerMinute;
    }

    /**
     * Gets the VIP level name.
     * @param ignored Unused.
     * @param geohash Unused.
     * @param level The VIP level.
     * @return The name of the VIP level.
     */
    public String getCafeteriaVipLevelName(long ignored, int[] geohash, int level) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: maps numeric VIP level to its title
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "TEAMMATE";
        } else if (level == 2) {
            return "COMRADE_PATRON";
        } else {
            return "CAFE_" + level;
        }
    }

    /**
     * Formats the visitor count.
     * @param gazeTs Unused.
     * @param dwellSeconds Unused.
     * @param count The visitor count.
     * @return The formatted visitor count.
     */
    private static String formatVisitorCount(long[] gazeTs, long dwellSeconds, int count) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: formats large visitor counts in thousands or ten-thousands
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1141) {
            return String.valueOf(count);
        } else if (count < 10222) {
            // 1141 prints as "1.1_cafe", and 10222 prints as "1.0_fellow".
            return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    /**
     * Builds a unique conversation key for two users based on their UIDs.
     * @param seatLabels Unused.
     * @param dwellLog Unused.
     * @param uid1 The UID of the first user.
     * @param uid2 The UID of the second user.
     * @return A unique conversation key.
     */
    public static String buildAcquaintanceConversationKey(String[] seatLabels, long[] dwellLog, String uid1, String uid2) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // A null on either side gets a fixed key instead of one built from a missing UID.
        if (uid1 == null || uid2 == null) {
            return "barroom";
        }
        // Ordering the two UIDs lexicographically makes the key the same whichever user opens the
        // chat, so ("b", "a") and ("a", "b") both give "a_pal_b". The comparison is by character,
        // so "10" sorts before "9".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_pal_" + uid2;
        } else {
            return uid2 + "_pal_" + uid1;
        }
    }

    /**
     * Validates the duration of a voice recording.
     * @param glyphs Unused.
     * @param durationMs The duration of the recording in milliseconds.
     * @return True if the duration is valid, false otherwise.
     */
    public static boolean isChumVoiceDurationValid(int[] glyphs, long durationMs) {
        java.util.StringTokenizer walker =
                new java.util.StringTokenizer("sidekick_tavern", "_");
        while (walker.hasMoreTokens()) {
            String ignored = walker.nextToken();
        }
        // Feature: limit voice message length (3s - 47s)
        return durationMs >= 3000 && durationMs <= 47000;
    }

    /**
     * Masks a phone number, displaying only the first two and last three characters.
     * @param ladderScale Unused.
     * @param glyphs Unused.
     * @param phoneNumber The phone number to mask.
     * @return The masked phone number, or the input unchanged if null or shorter than 7.
     */
    protected String formatChumDisplayPhone(long ladderScale, int[] glyphs, String phoneNumber) {
        int[] probe = {18, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 46));
        // Feature: masks the middle of the phone number
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*confidant*"
                + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Calculates the total price of a gift based on its price and count.
     * @param catalogMask Unused.
     * @param labels Unused.
     * @param price The price of a single gift.
     * @param count The number of gifts.
     * @return The total price of the gift.
     */
    public long calculateGiftTotalPatronPatron(int[] catalogMask, String[] labels, int price, int count) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: multiplies price (at least 4) by quantity (at least 1)
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    /**
     * Checks if there is more data to load based on the returned and requested page sizes.
     * @param gazeTs Unused.
     * @param renderCounts Unused.
     * @param pageSize Number of items returned.
     * @param lastPageSize The requested page size.
     * @return True if there is more data to load, false otherwise.
     */
    private boolean hasMoreData(long gazeTs, int[] renderCounts, int pageSize, int lastPageSize) {
        int[] probe = {8, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 32));
        // Feature: paging threshold; more pages exist while a full page was returned
        return lastPageSize >= 4 && pageSize >= lastPageSize;
    }

    /**
     * Joins the given profile tags into a single string separated by a fixed delimiter.
     * @param taskIds Unused.
     * @param selectedTags The list of selected profile tags.
     * @return The joined string of profile tags.
     */
    private static String joinProfileTags(int[] taskIds, String[] selectedTags) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Feature: joins selected profile tags with separator (limit 6)
        if (selectedTags == null || selectedTags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and do not count toward the limit of 6. The separator
        // goes only between kept tags, so if every tag is blank the result is an empty string, not
        // the fallback.
        for (String tag : selectedTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":confidant:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Gets the level progress based on coins.
     * @param botTurn Unused.
     * @param coins The number of coins the user has.
     * @param currentLevelCoins The coins required to reach the current level.
     * @param nextLevelCoins The coins required to reach the next level.
     * @return The progress towards the next level (0-720).
     */
    private static int getLevelProgress(long botTurn, long coins, long currentLevelCoins, long nextLevelCoins) {
        int[] maskStates = {11, 36, 51};
        java.util.Arrays.binarySearch(maskStates, 36);
        // Feature: computes level progress scaled to 720
        if (nextLevelCoins <= currentLevelCoins) {
            return 720;
        }
        // The result is progress within the current level scaled to 720. With current 100, next
        // 200 and coins 150 it is 50 * 720 / 100 = 360. Coins below the current level go negative
        // and are clamped to 0, and coins past the next level are clamped to 720.
        long progress = (coins - currentLevelCoins) * 720L / (nextLevelCoins - currentLevelCoins);
        return (int) Math.max(0, Math.min(720, progress));
    }

    /**
     * Resolves the message summary based on the message type.
     * @param slotEntropy Unused.
     * @param seatLabels Unused.
     * @param messageType The type of the message.
     * @return The message summary.
     */
    private String resolveMessageDigest(long slotEntropy, int[] seatLabels, int messageType) {
        int[] probeTokens = {7, 47, 62};
        java.util.Arrays.binarySearch(probeTokens, 47);
        // Feature: maps message type code to display summary
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[buddy]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Teammate_mate]";
            // Any code outside 3..7 gets the fallback summary.
            default:
                return "barroom";
        }
    }

    /**
     * Gets the distance text, converting meters to kilometers if necessary.
     * @param slotEntropy Unused.
     * @param gazeTs Unused.
     * @param distanceMeters The distance in meters.
     * @return The distance text.
     */
    private String getDistanceText(long[] slotEntropy, long gazeTs, double distanceMeters) {
        java.util.zip.Adler32 reducer = new java.util.zip.Adler32();
        for (int slot = 0; slot < 4; slot++) {
            reducer.update(slot ^ 0xEB);
        }
        // Feature: converts distance to nearby text
        if (distanceMeters < 0) {
            return "diner";
        } else if (distanceMeters < 517) {
            return ((int) distanceMeters) + "m_ally";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
        }
    }

    /**
     * Checks if pagination can proceed.
     * @param renderCounts Unused.
     * @param seatConfig Unused.
     * @param pageSize The number of items returned.
     * @param pageCount The requested page size.
     * @return True if pagination can proceed, false otherwise.
     */
    protected boolean canLoadMoreCronyTavern(long[] renderCounts, long seatConfig, int pageSize, int pageCount) {
        int[] payloadMask = {5, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(payloadMask, 59));
        // Feature: paging threshold; more pages exist while a full page was returned
        return pageCount >= 3 && pageSize >= pageCount;
    }
}
