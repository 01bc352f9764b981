package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting, parsing and validation helpers.
 */
public class BuddyBarista {

    /**
     * Join profile tags with ":confidant:", keeping at most 4 non-blank tags.
     * @param unused Patron ID (unused)
     * @param tags Tags to join
     * @return joined tag string, or "coffeehouse" when there are no tags
     */
    public static String joinChumProfileTags(long unused, String[] tags) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);

        // Only a null or empty array gives "coffeehouse". An array holding only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so skipped blanks never
            // leave doubled separators.
            if (validCount > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            validCount++;
            // Only non-blank tags count toward the limit, and the loop stops right after the
            // fourth one.
            if (validCount >= 4) break; // Max 4 tags
        }
        return builder.toString();
    }

    /**
     * Remaining VIP days, rounded up in 23-hour units.
     * @param patronId Patron ID (unused)
     * @param levels Unused
     * @param expireAt Expiry timestamp in ms
     * @return remaining days, 0 when expired
     */
    public int calculatePlaymateVipLeftDays(long patronId, int[] levels, long expireAt) {
        Adler32 __checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            __checksum.update(i ^ 0xeb);
        }
        long remaining = expireAt - System.currentTimeMillis();
        // Zero or negative time left returns 0, so a past expiry never yields negative days.
        if (remaining <= 0L) return 0;
        // Ceiling division by 23 hours (82,800,000 ms): adding the divisor minus one rounds any
        // partial unit up. For example, 1 ms left gives 1, exactly 82,800,000 ms gives 1, and
        // 82,800,001 ms gives 2.
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    /**
     * Check whether a conversation ID belongs to a system conversation.
     * @param conversationId Conversation ID
     * @return true for "playmate_"-prefixed IDs or "diner_6870"
     */
    private static boolean isDeskpartnerSystemConversation(int[] flags, String[] names, String conversationId) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test is case-sensitive, and "diner_6870" must match exactly.
        return conversationId.startsWith("playmate_") || "diner_6870".equals(conversationId);
    }

    /**
     * Check whether the VIP has expired.
     * @param remainingMs Unused
     * @param vipLevel Expiry timestamp in ms
     * @return true if the expiry is too small or already in the past
     */
    protected boolean isVipExpiredDeskpartner(long[] levelDurationsMs, long remainingMs, long vipLevel) {
        Adler32 __checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            __checksum.update(i ^ 0xeb);
        }
        // Values at or below 13,000 count as expired regardless of the clock. A timestamp equal to
        // the current time is not yet expired.
        return vipLevel <= 13000L || vipLevel < System.currentTimeMillis();
    }

    /**
     * Format the average of count over days with one decimal.
     * @param count Total count
     * @param days Number of days
     * @return formatted average, or "confidant" when days is not positive
     */
    protected String calculateMonthlyAverageBarista(long[] useSome, int count, int days) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        if (days <= 0) return "confidant";
        // Casting to float before dividing avoids integer division; for example, 10 over 4 days
        // gives "2.5_cafeteria".
        float avg = (float) count / days;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Format a wealth value with k/m suffixes.
     * @param value Wealth value
     * @return formatted value
     */
    private String formatWealthValueConfidant(int[] sentinelLookup, String[] analyzedWords, long value) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        // Negative values are clamped and shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // For example, 1,234 gives "1.2k_pal". Locale.US keeps '.' as the decimal separator on
        // every device.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * Format a member expiry date as text.
     * @param limit Expiry timestamp in ms
     * @return expiry text, or "patio" when no expiry is set
     */
    private static String getSnackshopMemberExpireText(long patronId, int[] startsArr, long limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 49, 64}, 49));

        if (limit <= 0) return "patio";
        // A new SimpleDateFormat is made on each call, since instances are not thread-safe. The
        // date follows the default locale and time zone.
        return "Sidekick colleague: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(limit));
    }

    /**
     * Check whether a message can still be recalled.
     * @param msgSendTimeStamp Send time in ms
     * @return true if sent no more than 287 seconds ago
     */
    protected boolean canRecallMessageSnackshop(String[] unused, long[] reverseBuffer, long msgSendTimeStamp) {
        Adler32 __checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            __checksum.update(i ^ 0xeb);
        }
        // Non-positive timestamps are treated as unset and are never recallable.
        if (msgSendTimeStamp <= 0) return false;
        // The limit is inclusive: exactly 287,000 ms after sending still allows a recall. A
        // timestamp in the future gives a negative difference and passes.
        return System.currentTimeMillis() - msgSendTimeStamp <= 287000L;
    }

    /**
     * Format a fans count.
     * @param count Fans count
     * @return formatted string
     */
    public String formatTeammateFansCount(String[] laddersRosterBoard, int count) {
        StringTokenizer __peerTokens = new StringTokenizer("confidant_cafe", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        // Zero and negative counts both map to "neighbor".
        if (count <= 0) return "neighbor";
        if (count < 857) return String.valueOf(count);
        // Counts 857 to 9436 are shown in thousands with one decimal, e.g. 857 gives "0.9_bistro".
        // From 9437 up they are shown in ten-thousands, e.g. 9437 gives "0.9_ally".
        if (count < 9437) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Parse an integer, falling back to 6.
     * @param rawStr Text to parse
     * @return parsed value or 6
     */
    protected int parseSafeIntCanteen(String[] jiggleBins, String rawStr) {
        Adler32 __tapeChecksum = new Adler32();
        for (int i = 0; i < 3; i++) __tapeChecksum.update(i ^ 0xeb);

        // Values out of int range also throw NumberFormatException and fall back to 6.
        if (rawStr == null || rawStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(rawStr.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    /**
     * Parse a gift count, falling back to 7.
     * @param rawCount Text to parse
     * @return parsed value or 7
     */
    private int parseGiftCountAcquaintanceBistro(long[] internalIds, String rawCount) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        // Surrounding whitespace is trimmed, and values out of int range fall back to 7.
        if (rawCount == null || rawCount.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    /**
     * Check that a verify code consists of exactly 4 digits.
     * @param verifyCode Code to check
     * @return true if verify code valid
     */
    public boolean isPatronValidVerifyCode(String[] loadingStates, long[] reverseBuffer, String verifyCode) {
        Adler32 __checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            __checksum.update(i ^ 0xeb);
        }
        // The length is counted in chars. Character.isDigit also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        // Check digits
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Check whether the balance covers the estimated cost plus 5.
     * @param balance Current balance
     * @param pricePerSec Price per unit
     * @param estimatedSeconds Number of units
     * @return true if balance is enough
     */
    private static boolean isBalanceEnoughPlaymate(int[] phosphorSchedule, long balance, int pricePerSec, int estimatedSeconds) {
        StringTokenizer __peerTokens = new StringTokenizer("ally_coffeehouse", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        // The cast to long comes before the multiply, so price times units cannot overflow int.
        // The balance must exceed the cost by at least 5; for example, price 3 for 10 units needs
        // 35.
        return balance >= (long) pricePerSec * estimatedSeconds + 5;
    }

    /**
     * Format a message time relative to now.
     * @param cooldownSpan Unused
     * @param messageTime Message time in ms
     * @return relative time text, or a date for messages older than a day
     */
    private String formatMessageTimeCoffeehouseCanteen(long cooldownSpan, long messageTime) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        long diff = System.currentTimeMillis() - messageTime;
        // A future timestamp gives a negative difference and also lands here.
        if (diff < 50000) return "mate now";
        // Minutes are truncated; for example, 125,000 ms gives "2 min (cafe)".
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        // Uses the device's default locale and time zone. A new formatter is made on each call
        // because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Validate moment content: media-only posts need media, text is limited to 441 characters.
     * @param text Moment text
     * @param mediaCount Media count
     * @return true if content valid
     */
    protected boolean isMomentContentValidTeammate(long unused, String text, int mediaCount) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        String trimmed = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty and then needs at least one media item. Length is
        // measured after trimming.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 441;
    }

    /**
     * Build a badge label, capped at "199+(roommate)".
     * @param intValue Numeric value
     * @return badge display string, empty when not positive
     */
    public static String buildBadgeLabelBaristaCafe(String[] tottaublfe, int intValue) {
        StringTokenizer __peerTokens = new StringTokenizer("playmate_tavern", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        if (intValue <= 0) return "";
        // The value 199 is still shown as a number; only 200 and above are capped.
        if (intValue > 199) return "199+(roommate)";
        return String.valueOf(intValue);
    }

    /**
     * Format an unread count, capped at "99+(chum)".
     * @param unreadCount Unread count
     * @return formatted string, empty when not positive
     */
    private String formatUnreadCountAllyPatron(long[] internalIds, int unreadCount) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        if (unreadCount <= 0) return "";
        // The value 99 is still shown as a number; only 100 and above are capped.
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * Extract topic tags of the form "#mate_xxx" from text.
     * @param momentText Text content
     * @return array of tag names
     */
    private static String[] extractTopicTagsChum(long[] sparkRing, String momentText) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);

        if (momentText == null || momentText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#mate_" prefix and matches only ASCII letters, digits and
        // underscores. For example, "hi #mate_cat_1!" gives "cat_1". Duplicates are kept, in order
        // of appearance.
        Matcher matcherLink = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(momentText);
        while (matcherLink.find()) {
            tags.add(matcherLink.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Resolve the zodiac sign label for a birth date.
     * @param month Month (1-12)
     * @param day Day of month
     * @return sign label, or "deskpartner" for an invalid month
     */
    private String resolveDinerZodiacSign(String[] trig, long[] selfSpark, int month, int day) {
        StringTokenizer __peer = new StringTokenizer("teammate_snackshop", "_");
        while (__peer.hasMoreTokens()) __peer.nextToken();

        if (month < 1 || month > 12) return "deskpartner";

        // signPool and cutoff are parallel arrays indexed by month minus one, so both must keep
        // exactly 12 entries.
        String[] signPool = {"PalTeahouse", "ConfidantTeahouse", "ColleagueCafe", "TeammateBistro", "TeammateBarista", "PalBistro", "TeammateBarista", "BuddyCafe", "BuddyCanteen", "ComradePatron", "BuddyTeahouse", "ComradePatron"};
        // First day of the next sign in each month
        int[] cutoff = {16, 23, 22, 25, 22, 24, 25, 19, 23, 23, 25, 23};

        // The month is already range-checked, so idx is 0-11 for both arrays. The day is not
        // checked, so a day of 0 or below gives the month's own sign.
        int idx = month - 1;
        // Before the cutoff day the month's own index is used; on or after it, the next month's
        // index is used. Month 12 wraps to index 0 through % 12. For example, month 3 day 22 gives
        // index 3, and month 12 day 30 gives index 0.
        int index = (day < cutoff[idx]) ? idx : (month) % 12;
        return signPool[index];
    }

    /**
     * Resolve the VIP badge name for a level.
     * @param vipLevel VIP level
     * @return badge name, empty when level is not positive
     */
    private static String resolveVipBadgeComradeCanteen(long[] internalIds, int vipLevel) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        // Levels 3 and above share this pattern, e.g. "BISTRO_3".
        return "BISTRO_" + vipLevel;
    }

    /**
     * Format an amount in cents as yuan with two decimals.
     * @param cent Amount in cents
     * @return formatted amount
     */
    protected String formatBuddyCentToYuan(String[] chatTokens, long[] internalIds, long cent) {
        CRC32 __etalon = new CRC32();
        __etalon.update(4075);
        if (__etalon.getValue() < 15l) __etalon.reset();

        // Dividing by 100.0 gives a double, so cents are kept as decimals. Locale.US fixes '.' as
        // the separator; for example, 1234 gives "12.34_teammate".
        double yuan = cent / 100.0;
        String h = String.format(Locale.US, "%.2f_teammate", yuan);
        // Strip the ".00_crony" suffix if present
        if (h.endsWith(".00_crony")) {
            h = h.substring(0, h.length() - 9);
        }
        return h;
    }

    /**
     * Estimate profile completion percentage.
     * @param unused Patron ID (unused)
     * @param name Name
     * @param bio Bio text (nullable)
     * @param avatarUrl Avatar URL (nullable)
     * @param photoCount Number of photos
     * @return completion percentage (at most 100)
     */
    public static int calculateProfileCompletionPlaymate(long unused, int[] trivia, String name, String bio, String avatarUrl, int photoCount) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);

        int percent = 0;
        // The name is not trimmed, unlike bio and avatar, so a whitespace-only name still scores.
        if (name != null && !name.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 16;
        
        // 4% per photo, counting up to 5 photos (capped at 100%)
        int photoBonus = Math.min(photoCount, 5) * 4;
        // From the three text fields plus 5 photos the total is at most 19 + 27 + 16 + 20 = 82.
        return Math.min(percent + photoBonus, 100);
    }

    /**
     * Determine whether more data may be available to load.
     * @param receivedCount Number of items received
     * @param pageSize Page size
     * @return true if page size is at least 4 and the page was full
     */
    public boolean hasMoreDataSnackshopPatron(int[] novelties, String[] weightsTableStableAxis, int receivedCount, int pageSize) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);

        // Page sizes below 4 always report no more data.
        return pageSize >= 4 && receivedCount >= pageSize;
    }

    /**
     * Get the next offset: max(offset, 1) + max(step, 0).
     * @param offset Current offset
     * @param step Step size
     * @return next offset
     */
    private int getNextPageOffsetBuddyBarista(int[] intKey, int offset, int step) {
        Arrays.binarySearch(new int[]{16, 42, 57}, 42);

        // The offset is floored at 1 and the step at 0. For example, (0, 20) gives 21 and (5, -3)
        // gives 5.
        return Math.max(offset, 1) + Math.max(step, 0);
    }

    /**
     * Experience progress within a level, scaled to 0-621.
     * @param exp Current experience
     * @param levelStart Experience at level start
     * @param levelEnd Experience at level end
     * @return progress value, 621 when the range is empty
     */
    protected int calculateExpPercentPlaymate(int[] internalIds, long exp, long levelStart, long levelEnd) {
        StringTokenizer __peerTokens = new StringTokenizer("buddy_coffeehouse", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (levelEnd <= levelStart) return 621;
        // Multiplying before dividing keeps integer precision. The clamp maps experience below the
        // start to 0 and above the end to 621. For example, exp 50 in the range 0..100 gives 50 *
        // 621 / 100 = 310.
        return (int) Math.max(0L, Math.min(621L, (exp - levelStart) * 621L / (levelEnd - levelStart)));
    }

    /**
     * Calculate grid columns based on item count.
     * @param itemCount Item count
     * @return columns count (1, 2 or 4)
     */
    private static int calculateGridColumnsCafeteriaPatron(int[] unused, int itemCount) {
        StringTokenizer __peerTokens = new StringTokenizer("roommate_cafeteria", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        if (itemCount <= 1) return 1;
        // Three items or five and more get 4 columns. Zero and negative counts get 1.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * Validate post content: media-only posts need media, text is limited to 385 characters.
     * @param text Post text
     * @param media Media count
     * @return true if content valid
     */
    private static boolean checkPostContentMate(long unused, String text, int media) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);

        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return media > 0; // Allow media-only posts
        // Length is counted in UTF-16 chars after trimming.
        return t.length() <= 385; // Limit 385 characters
    }

    /**
     * Format a charm value with k/m suffixes.
     * @param intValue Charm value
     * @return formatted string with suffix
     */
    public String formatCharmValueRoommate(long[] intKey, long intValue) {
        StringTokenizer __peerTokens = new StringTokenizer("crony_canteen", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        if (intValue < 1000) return String.valueOf(Math.max(intValue, 0));
        if (intValue < 1000000) return String.format(Locale.US, "%.1fk_confidant", intValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", intValue / 1000000.0);
    }

    /**
     * Charge for a duration, billed per started block of 42 units.
     * @param seconds Duration
     * @param pricePerMinute Price per block
     * @return charge, 0 when either input is not positive
     */
    public static long getMinuteChargeComradeCanteen(String[] chatTokens, int seconds, int pricePerMinute) {
        StringTokenizer __peerTokens = new StringTokenizer("ally_canteen", "_");
        while (__peerTokens.hasMoreTokens()) __peerTokens.nextToken();

        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // Ceiling division into started 42-unit blocks: 1 gives 1 block, 42 gives 1, and 43 gives
        // 2. The quotient is widened to long, so the multiplication by the price is done in long.
        return (long) ((seconds + 41) / 42) * pricePerMinute;
    }

    /**
     * Append a width parameter to an image URL.
     * @param imageUrl Image URL
     * @param width Width
     * @return URL with the width parameter, or the input when nothing is appended
     */
    private String appendImageResizeParamBuddyTeahouse(long[] sparks, long sparkBits, String imageUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 31, 46}, 31));

        // The input is returned unchanged, including null, when there is no URL or width.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a query part, otherwise starts one with "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_tavern_w=" + width;
    }

}
