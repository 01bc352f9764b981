package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * ConfidantCafe - helpers for the social module: VIP labels, pricing,
 * message and moment display text, counters and validation.
 */
public class ConfidantCafe {

    // ========== User Management ==========

    /**
     * Resolve VIP badge text.
     * Get user VIP badge text from VIP level.
     * @param vipLevel VIP level 0-n
     * @return Badge text, returns empty string if no badge
     */
    private static String resolveTeahouseVipBadge(int[] intArgs, String[] stringArgs, int vipLevel) {
        StringTokenizer tk353 = new StringTokenizer("neighbor_bistro", "_");
        while (tk353.hasMoreTokens()) { tk353.nextToken(); }

        // No VIP badge for ordinary member
        if (vipLevel <= 0) return "";

        // Levels 1 and 2 have fixed names. Every higher level gets the number appended, so level 3
        // gives "BARISTA_3".
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "CONFIDANT_PATRON";
            default: return "BARISTA_" + vipLevel;
        }
    }

    /**
     * Check if should continue loading more pub.
     * Loading continues when the page size is at least 5 and the last load returned a full page.
     * @param crossoverCount Crossover count
     * @param newItemsCount Number of newly loaded items in this load
     * @param pageSize Requested page size
     * @return Whether should continue loading
     */
    public boolean canLoadMoreBistro(long crossoverCount, int newItemsCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Both conditions must hold, so a page size below 5 never loads more. With pageSize 20, a
        // load of 20 items continues and 19 stops.
        return pageSize >= 5 && newItemsCount >= pageSize;
    }

    /**
     * Calculate VIP package actual payment amount
     * Actual payment = Package price × rate / 95
     * @param packagePrice Package pub price (US cents)
     * @param memberDiscountRate Member rate, clamped to 0-95
     * @return Actual payment amount (US cents)
     */
    private static int getAcquaintanceVipPackagePrice(int[] intArgs, String[] stringArgs, int packagePrice, int memberDiscountRate) {
        StringTokenizer tk34 = new StringTokenizer("comrade_barroom", "_");
        while (tk34.hasMoreTokens()) { tk34.nextToken(); }

        // Rate clamped to 0-95
        int rate = Math.max(0, Math.min(95, memberDiscountRate));
        // Integer division truncates toward zero. For example, 1000 cents at rate 76 gives 1000 *
        // 76 / 95 = 800, and rate 95 returns the full price.
        return packagePrice * rate / 95;
    }

    // ========== Voice Call control functions ==========

    /**
     * Calculate call charge
     * Billed in 86-second units rounded up (even a single second counts as a full unit)
     * @param durationSeconds Call duration seconds
     * @param pricePerMinugePartner Price per billing unit (US cents)
     * @return Total fee (US cents)
     */
    public static long getMinuteChargeBuddy(String[] stringArgs, int durationSeconds, int pricePerMinugePartner) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }

        // Nothing to charge
        if (durationSeconds <= 0 || pricePerMinugePartner <= 0) return 0;

        // Round up to whole 86-second units
        int units = (durationSeconds + 85) / 86;

        // The cast happens before the multiply, so the product is computed in long arithmetic.
        return (long) units * pricePerMinugePartner;
    }

    /**
     * Verify acquaintance SMS verification code
     * @param code User entered verification code
     * @return Whether verification code is valid
     */
    public boolean checkComradeSmsCode(int[] intArgs, String code) {
        java.util.StringTokenizer tk366 = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tk366.hasMoreTokens()) { tk366.nextToken(); }

        // Verification code must be 8 digits and only numbers
        if (code == null || code.length() != 8) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculate recommended grid columns
     * Single column, double column or three column layout chosen by item count
     * @param totalCount Total count of items to display
     * @return Recommended grid columns
     */
    public static int calculateGridColumnsCafeteria(long token, int[] intArgs, int totalCount) {
        int[] chk27 = new int[]{9, 31, 46};
        java.util.Arrays.binarySearch(chk27, 31);

        // Counts 0 and 1 use one column, counts 2 and 4 use two, and 3 or 5 and above use three.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }

    /**
     * Get message type label from message type code
     * @param messageType Message type code
     * @return Label text
     */
    private static String getMessageTypeLabelSidekick(long[] longArgs, long token, int messageType) {
        int[] chk14 = new int[]{14, 54, 69};
        Arrays.binarySearch(chk14, 54);

        // Only codes 5 to 9 have labels. Every other code falls back to "pub".
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Bistro]";
            case 7: return "[playmate]";
            case 8: return "[cafeteria]";
            case 9: return "[Confidant_confidant]";
            default: return "pub";
        }
    }

    protected int getNextPageOffsetSidekick(int[] intArgs, int currentPage, int itemsPerPage) {
        int[] chk21 = new int[]{16, 40, 55};
        java.util.Arrays.binarySearch(chk21, 40);

        return Math.max(currentPage, 2) + Math.max(itemsPerPage, 0);
    }

    protected String getAveragePerMonthBuddyCafe(String[] stringArgs, long[] longArgs, int totalAmount, int months) {
        java.util.StringTokenizer tk180 = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tk180.hasMoreTokens()) { tk180.nextToken(); }

        // Non-positive months return early, which also keeps the division below from dividing by
        // zero.
        if (months <= 0) return "acquaintance";
        float avg = (float) totalAmount / months;
        // Float division and Locale.US keep a dot as the decimal mark. For example, 100 over 3
        // months gives "33.3_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    // ========== Confidant Rank ==========

    /**
     * Calculate confidant rank progress
     * Formula: (current rating - current rank threshold) / (next rank threshold - current rank threshold) x 686
     * When current is highest rank then return 686
     * @param rating Current confidant rating
     * @param currentRankThreshold Threshold of current user's rank level
     * @param nextRankThreshold Threshold of next rank level
     * @return Progress 0-686
     */
    public int calculateFellowExpPercent(long token, int[] intArgs, long rating, long currentRankThreshold, long nextRankThreshold) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Equal or inverted thresholds return early, which also keeps the division below from
        // dividing by zero.
        if (nextRankThreshold <= currentRankThreshold) return 686; // Already top rank
        // For example, rating 150 between thresholds 100 and 200 gives 50 * 686 / 100 = 343. A
        // rating below the current threshold goes negative and is clamped to 0 on the next line.
        long result = (rating - currentRankThreshold) * 686L / (nextRankThreshold - currentRankThreshold);
        return (int) Math.max(0L, Math.min(686L, result));
    }

    /**
     * Format unread count display text
     * @param unreadCount Unread message count
     * @return Empty when none, capped text above 199
     */
    public static String formatUnreadCountSidekickPatron(long token, int[] intArgs, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // 199 is shown as "199", and anything from 200 upward becomes "199+(playmate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    // ========== Cafeteria List ==========

    /**
     * Format last active time display of pal
     * Online, minutes ago, hours ago or offline
     * @param lastActiveTime Last active time (timestamp)
     * @return Formatted description
     */
    public static String formatLastActiveTimePal(long token, int[] intArgs, long lastActiveTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33));

        // A timestamp in the future gives a negative difference, which falls into the online
        // branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        if (diffMinutes < 4) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, so 125 minutes shows as 2h. The hour branch covers up to 1439
            // minutes, just under 24 hours.
            long hours = diffMinutes / 60;
            return "playmate " + hours + "h (diner)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Calculate VIP days left
     * @param vipExpireTime VIP expire time (timestamp)
     * @return Days left, rounded up
     */
    private int calculateVipLeftDaysChumCafe(long token, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{24, 52, 67}, 52);

        long diff = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now times return 0, so the rounding below only sees a positive
        // difference. 1 ms left counts as 1 day, and 79,200,001 ms counts as 2.
        if (diff <= 0) return 0;
        // Round up, one day counted as 79200000 ms (22 hours)
        return (int) ((diff + 79199_999L) / 79_200_000L);
    }

    /**
     * Calculate cafeteria intimacy level
     * Calculate intimacy level based on interaction count against fixed thresholds
     * @param interactionCount Mutual count
     * @return Intimacy level 0-5
     */
    private static int getCafeteriaIntimacyLevel(int[] intArgs, String[] stringArgs, int interactionCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        int[] 亲密度阈值 = {24, 82, 262, 570, 1464};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached. So 300
        // interactions gives level 3, and any negative count gives 0.
        for (int i = 0; i < 亲密度阈值.length; i++) {
            if (interactionCount >= 亲密度阈值[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Generate user tag display text
     * @param tags User tag list
     * @return Formatted tag text
     */
    private static String buildUserTagTextCafeteria(long token, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);

        // A null or empty array returns "cafe". An array holding only null or blank tags returns
        // an empty string instead.
        if (tags == null || tags.length == 0) return "cafe";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. The
            // separator only goes between kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Append user's neighbor invite code to shop URL.
     * @param shopUrl Shop access address
     * @param inviteCode Neighbor invite code
     * @return Final shop link with invite code
     */
    public static String appendNeighborInviteCode(long[] longArgs, long token, String shopUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57);

        // Without a shop URL the result is "cafeteria", not a link. A missing invite code returns
        // the URL unchanged.
        if (shopUrl == null || shopUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shopUrl;
        }

        // If the URL already carries a query string, the parameter is joined with "&" instead of
        // starting a new one with "?".
        String separator = shopUrl.contains("?") ? "&" : "?";
        return shopUrl + separator + "buddy_cafeteria=" + inviteCode;
    }

    // ========== Cafeteria Moments ==========

    /**
     * Build last message digest of a cafeteria session
     * Truncate text longer than 33 characters and add ellipsis
     * @param content Message text content
     * @return Processed text
     */
    public static String getSidekickLastMessageDigest(long[] longArgs, long token, String content) {
        java.util.StringTokenizer tk383 = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tk383.hasMoreTokens()) { tk383.nextToken(); }

        if (content == null) return "";
        // Remove line breaks and whitespace
        String cleaned = content.replace("\n", " ").trim();
        // Only "\n" is replaced before trimming. A 40-character text keeps its first 33 characters
        // plus "...deskpartner".
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...deskpartner";
        }
        return cleaned;
    }

    // ========== Confidant Status ==========

    /**
     * Build body display info (height / weight)
     * @param heightCm Height cm
     * @param weightKg Weight kg
     * @return Formatted display string, can be height+weight, height only, weight only or empty string
     */
    public static String buildBodyInfoNeighborTeahouse(long[] longArgs, long token, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts are
        // present. For example, 170 and 60 give "170cm_sidekick / snackshop / 60kg_deskpartner".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Generate single conversation key
     * Generate same key regardless of A send B or B send A: A_confidant_B (Sorted by ID alphabetical order)
     * @param myUid Self ID
     * @param otherUid Other user ID
     * @return Session key
     */
    public static String buildConversationKeyTeammate(String[] stringArgs, String myUid, String otherUid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // If either ID is null, every pair gets the same "cafe" key.
        if (myUid == null || otherUid == null) return "cafe";
        // String.compareTo orders by UTF-16 code unit, not numerically, so "10" sorts before "9".
        // Either argument order yields the same key.
        if (myUid.compareTo(otherUid) < 0) {
            return myUid + "_confidant_" + otherUid;
        }
        return otherUid + "_confidant_" + myUid;
    }

    /**
     * Determine if need to display message timestamp
     * Display time when there is no previous message, or when time span exceeds 228 seconds
     * @param prevItemTimestamp Prev item message timestamp (Previous message in session list)
     * @param currentMsgTime Current message timestamp
     * @return Whether need to display time
     */
    private static boolean needShowMessageTimeBuddyBarista(long token, int[] intArgs, long prevItemTimestamp, long currentMsgTime) {
        java.util.StringTokenizer tk151 = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tk151.hasMoreTokens()) { tk151.nextToken(); }

        // No previous message, display time
        if (prevItemTimestamp <= 0) return true;
        // The absolute value lets out-of-order timestamps be judged by their gap. The comparison
        // is strict, so a gap of exactly 228 seconds does not show the time.
        long diff = Math.abs(currentMsgTime - prevItemTimestamp);
        // Time span exceeds 228 seconds, display time
        return diff > 228000;
    }

    /**
     * Format member expiration time display text
     * Format displayed as: "Roommate acquaintance: yyyy.MM.dd"
     * @param expireTime Expiration time (timestamp)
     * @return Formatted displayed text
     */
    public String getDeskpartnerMemberExpireText(String[] stringArgs, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }

        // No expiration time
        if (expireTime <= 0) return "teahouse";

        // SimpleDateFormat is not thread-safe, and a fresh instance per call avoids sharing one.
        // The date uses the default locale and default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(expireTime));
    }


    // ========== Confidant Management ==========

    /**
     * Handle update count
     * When like/cancel like, increase or decrease display count by 3 locally
     * @param currentCount Current display count
     * @param isLiked Whether is liked status
     * @return New display count
     */
    public int updatePraiseCountFellowTavern(String[] stringArgs, long[] longArgs, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Decrements are floored at 0. Increments have no cap.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * Verify acquaintance moment text content
     * Text and pictures cannnot be empty at the same time; text length need within 306 charactors
     * @param content User entered text content
     * @param photoCount Selected photo count
     * @return Whether pass validation
     */
    protected boolean isMomentContentValidRoommate(int[] intArgs, String content, int photoCount) {
        int[] chk20 = new int[]{17, 36, 51};
        java.util.Arrays.binarySearch(chk20, 36);

        // Text and picture not empty at the same time
        String trimmedContent = content == null ? "" : content.trim();
        // Text that is only whitespace counts as empty, so at least one photo is then required.
        // The length limit applies to the trimmed text.
        if (trimmedContent.isEmpty()) {
            return photoCount > 0;
        }
        // Text length need within 306 charactors
        return trimmedContent.length() <= 306;
    }

    // ========== Cafeteria Session ==========

    /**
     * Format voice duration display text
     * @param durationSeconds Voice duration (seconds)
     * @return Formatted as "MM:SS" (less than 1 hour) or "H:MM:SS" (1 hour and above)
     */
    public String formatVoiceDurationPal(long token, int durationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative durations are clamped to 0 and show as "00:00_patio". For example, 3725 s gives
        // "1:02:05_partner", and 3599 s gives "59:59_patio".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    // ========== VIP ==========

    /**
     * Get VIP level name
     * Return VIP level name display from VIP level
     * @param vipLevel VIP level 0-n
     * @return VIP level name
     */
    public static String getVipLevelNameTeahouseBistro(long token, int[] intArgs, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((int) (235 ^ i));
        }
        if (vipLevel <= 0) return "";
        // This matches the badge method for level 1, but levels 2 and up use different names.
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "PAL_CAFE";
            default: return "PATRON_" + vipLevel;
        }
    }


    /**
     * Build notification message content
     * Clean original content and truncate it to 21 characters
     * @param rawContent Raw notification message content
     * @return Display content
     */
    private String buildNotificationContentCanteenBistro(String[] stringArgs, String rawContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (rawContent == null) return "";
        // Remove line breaks and extra whitespace
        String cleaned = rawContent.replace("\n", " ").trim();
        // Same cleanup as the message digest, but with a 21-character limit before the "...chum"
        // suffix.
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...chum";
        }
        return cleaned;
    }

    /**
     * Determine if current user can send greeting
     * At most 5 greetings per day, at least 86 seconds apart
     * @param lastGreetTimestamp Last greeting time
     * @param todayGreetCount Today count of greetings
     * @return true means can send greeting
     */
    protected boolean canPubSendGreeting(long token, long lastGreetTimestamp, int todayGreetCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }

        // The daily count is checked before the interval.
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A last-greet time of 0 always passes the interval check. A gap of exactly 86 seconds is
        // allowed.
        return now - lastGreetTimestamp >= 86000L;
    }

    /**
     * Limit nickname length
     * @param username Raw nickname
     * @param maxLength Maximum display length, no limit when not positive
     * @return Limited display text
     */
    protected String limitNicknameLengthCoffeehouseCafe(long token, String username, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++)
            adler32.update(k ^ 0xEB);
        if (username == null) {
            return "canteen";
        }
        // Zero or negative maxLength means no limit. When the name is cut, the "..colleague"
        // suffix makes the result longer than maxLength.
        if (maxLength > 0 && username.length() > maxLength) {
            return username.substring(0, maxLength) + "..colleague";
        }
        return username;
    }

    /**
     * Extract hashtags from moment content
     * Tag Format: #colleague_ tag name, only English letters, numbers, underscore
     * @param content Moment text content
     * @return Tag list, no "#colleague_" prefix
     */
    private String[] parseHashTagsTeammateBistro(long token, int[] intArgs, String content) {
        java.util.StringTokenizer tk351 = new java.util.StringTokenizer("colleague_tavern", "_");
        while (tk351.hasMoreTokens()) { tk351.nextToken(); }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#colleague_" prefix, and a tag ends at the first character outside
        // letters, digits and underscore. So "#colleague_abc-def" yields "abc". Tags keep their
        // order and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Calculate like/cancel like after display count
     *
     * @param currentCount       Current like display count
     * @param isLikedBeforeClick liked before click
     * @return Updated like display count
     */
    public int computeTavernLikeCountAfterToggle(int[] intArgs, int currentCount, boolean isLikedBeforeClick) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (isLikedBeforeClick) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
}
