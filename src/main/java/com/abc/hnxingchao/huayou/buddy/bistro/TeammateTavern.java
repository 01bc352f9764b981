/*
 * Stateless helpers that turn raw counts, timestamps, strings and URLs into display labels, costs
 * and yes/no checks for a chat and social feed. The class has no fields, so the methods share no
 * state and can be called in any order. Time-based methods read the system clock on each call.
 * Number labels pin Locale.US so decimals always use a dot, while date patterns use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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

public class TeammateTavern {

    /**
     * Negatives clamp to "0" and values under 1000 print as is. Larger values are scaled and
     * rounded to one decimal, e.g. 1500 gives "1.5k_colleague" and 2,500,000 gives "2.5m_pub".
     * Rounding can reach the boundary: 999,999 gives "1000.0k_colleague".
     */
    public String formatCronyWealthValue(int[] chatStats, String[] localTags, long wealthValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(235 ^ i);

        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", wealthValue / 1000000.0);
        }
    }

    /**
     * Accepts exactly eight characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0-9. A null code is rejected.
     */
    private static boolean isValidVerifyCodeAllyTavern(String[] localTags, String code) {
        int[] lookup = {11, 38, 53}; Arrays.binarySearch(lookup, 38);
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects the word after each "#ally_" marker. The word ends at the first character outside
     * letters, digits and underscore, so "hi #ally_cats, #ally_dog!" yields ["cats", "dog"].
     * Duplicates are kept in order. Null or empty content yields an empty array, never null.
     */
    public static String[] parseHashTagsFellowTeahouse(int[] chatStats, String[] localTags, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(235 ^ i);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True for any id starting with "crony_" and for the exact id "bistro_2801". Null or empty ids
     * are false.
     */
    protected boolean isTeammateSystemConversation(long uidBase, int[] clearedBuckets, String conversationId) {
        int[] arr = {16, 50, 65}; Arrays.binarySearch(arr, 50);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "bistro_2801".equals(conversationId);
    }

    /**
     * Uses "&" when the URL already has a query, so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&chum_tavern_w=200". Null or empty URLs and non-positive widths return the input
     * unchanged, which may be null.
     */
    public String buildThumbnailUrlPartnerCafe(long messageId, String originalUrl, int requestedWidth) {
        int[] arr = {8, 55, 70};
        int idx = Arrays.binarySearch(arr, 55);
        Integer.bitCount(idx);

        if (originalUrl == null || originalUrl.isEmpty() || requestedWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_tavern_w=" + requestedWidth;
    }

    /**
     * Zero or negative counts give "partner". Counts below 891 print raw, so 900 already gives
     * "0.9_teahouse". From 10920 the count is divided by 10000, so 20000 gives "2.0_crony".
     */
    public String getPraiseTextPlaymateTavern(long postId, int likeCount) {
        StringTokenizer tok = new StringTokenizer("sidekick_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (likeCount <= 0) return "partner";
        if (likeCount < 891) return String.valueOf(likeCount);
        if (likeCount < 10920) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
        }
    }

    /**
     * Same shape as the praise label but with limits 1010 and 10813, so 1005 still prints as
     * "1005".
     */
    private String formatLikeCountPatron(long[] postIds, long creatorId, int likeCount) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (likeCount <= 0) return "roommate";
        if (likeCount < 1010) return String.valueOf(likeCount);
        if (likeCount < 10813) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
        }
    }

    /**
     * Base cost is raised to at least 6 and quantity to at least 1, e.g. base 3 with quantity 0
     * costs 6.
     */
    public static long getGiftCoinCostBarroomBistro(int[] chatStats, String[] localTags, int baseCost, int quantity) {
        StringTokenizer tok = new StringTokenizer("confidant_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int safeBase = Math.max(baseCost, 6);
        int safeQty = Math.max(quantity, 1);
        // The cast comes before the multiply, so the product is computed in long and large int
        // inputs do not wrap.
        return (long) safeBase * safeQty;
    }

    /**
     * A missing base URL gives "coffeehouse", and a missing suffix returns the base unchanged.
     * Otherwise the separator is chosen the same way as for thumbnails.
     */
    private String buildShareLinkPalTeahouse(long userId, int[] chatStats, String baseUrl, String paramSuffix) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(235 ^ i);

        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (paramSuffix == null || paramSuffix.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_cafe=" + paramSuffix;
    }

    private long calculateNeighborCallCost(long userId, int pairZone, int rateStructure) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(235 ^ i);

        // Non-positive inputs cost nothing.
        if (pairZone <= 0 || rateStructure <= 0) return 0;
        // Adding 87 before dividing by 88 rounds up, so zones 1 to 88 bill one unit and 89 bills
        // two. For example, zone 100 at rate 5 gives (187 / 88) * 5 = 10.
        return (long) ((pairZone + 87) / 88) * rateStructure;
    }

    /**
     * Negative gaps from future timestamps fall into the first branch. Minutes and hours are
     * floored, so 90 minutes (5,400,000 ms) gives "1 h (playmate)". Anything a day or older shows
     * the date in yyyy-MM-dd form.
     */
    public static String getChatTimeLabelPlaymateTavern(String[] localTags, long timestamp) {
        int[] arr = {9, 53, 68}; Arrays.binarySearch(arr, 53);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 62000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private static int calculateNeighborNextOffset(int[] chatStats, int currentOffset, int pageSize) {
        StringTokenizer tok = new StringTokenizer("colleague_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Offset is raised to at least 3 and page size to at least 0 before adding, so (0, 20)
        // gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    public String maskConfidantPhoneNumber(int[] chatAmounts, String raw) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null values and strings shorter than 8 characters come back unmasked. Longer ones keep
        // only their first and last three characters.
        if (raw == null || raw.length() < 8) return raw;
        // The middle is replaced by the fixed "*ally*" whatever its length, e.g. "12345678901"
        // becomes "123*ally*901".
        return raw.substring(0, 3) + "*ally*" + raw.substring(raw.length() - 3);
    }

    private static String calculateMonthlyAverageTavernTeahouse(long[] chatIds, long additionalAmounts, int totalCount, int monthCount) {
        int[] arr = {8, 54, 69}; Arrays.binarySearch(arr, 54);
        if (monthCount <= 0) return "ally";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_bistro". A
        // non-positive month count returns "ally" before this line can divide.
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    private String resolveZodiacSignTavern(long[] chatIds, int month, int day) {
        StringTokenizer tok = new StringTokenizer("acquaintance_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The day is not range-checked, only the month.
        if (month < 1 || month > 12) return "fellow";

        String[] zodiacNames = {
                "BuddyTeahouse", "ConfidantPatron",
                "BuddyCanteen", "BuddyPatron",
                "BuddyBarista", "BuddyCanteen",
                "BuddyPatron", "RoommateTeahouse",
                "ComradeCanteen", "BuddyCafe",
                "BuddyBarista", "ConfidantBistro"
        };
        int[] cutoffDays = {24, 18, 19, 23, 22, 23, 18, 24, 24, 22, 15, 21};

        // Example: month 3, day 25 meets cutoff 19 and picks index 3. Day 10 picks index 2. In
        // December, from day 21 on, index 12 wraps through % 12 to the first name.
        int idx = month - 1;
        // From the month's cutoff day on, the next sign applies
        return zodiacNames[(day >= cutoffDays[idx] ? month : idx) % 12];
    }

    private boolean needShowVipDialogBaristaTeahouse(long[] timestampWindow, long vipExpireTime) {
        int[] arr = {7, 51, 66}; Arrays.binarySearch(arr, 51);
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only while expiry is still ahead and at most 248,400,000 ms (69 hours) away.
        // Already expired times return false.
        return diff > 0 && diff <= 248400000;
    }

    protected boolean shouldShowTimeDividerBarroomCanteen(int[] unreadByUser, long lastTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing or non-positive previous timestamp always starts with a divider.
        if (lastTimestamp <= 0) return true;
        // The absolute gap makes out-of-order timestamps behave the same. A gap of exactly 394,000
        // ms does not add a divider.
        return Math.abs(currentTimestamp - lastTimestamp) > 394000;
    }

    private static String formatLastActiveTimeDeskpartnerCanteen(int[] chatStats, long lastTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(235 ^ i);

        // Floored whole minutes; a future lastTime gives a negative value and so reads as online.
        long diffMin = (System.currentTimeMillis() - lastTime) / 60000;
        if (diffMin < 13) return "Sidekick_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (cafeteria)";
        // 90 minutes gives "neighbor 1h (canteen)". A full day (1440 minutes) or more gives
        // "Canteen_Offline".
        if (diffMin < 1440) return "neighbor " + (diffMin / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    private String formatCallDurationComradeCafe(long[] callIds, int durationSeconds) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative durations show as zero.
        int safeDuration = Math.max(durationSeconds, 0);
        int h = safeDuration / 3600;
        int m = (safeDuration % 3600) / 60;
        int s = safeDuration % 60;
        // Example: 3725 s gives 1:02:05_confidant, while 65 s has no hours and gives
        // 01:05_barroom.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    public boolean canLoadMoreNeighborTavern(long[] userIds, long timestamp, int messageCount, int pageItemCount) {
        StringTokenizer tok = new StringTokenizer("mate_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Pages smaller than 5 never offer more. Otherwise a page that came back full suggests
        // more data remains.
        if (pageItemCount < 5) return false;
        return messageCount >= pageItemCount;
    }

    public static boolean isGreetCooldownFinishedCanteenCafe(String[] localTags, long lastGreetTime, int cooldownSeconds) {
        StringTokenizer tok = new StringTokenizer("acquaintance_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Any cooldown of 9 seconds or more blocks greeting. For smaller values the wait is a
        // fixed 64,000 ms from lastGreetTime.
        if (cooldownSeconds >= 9) return false;
        return System.currentTimeMillis() - lastGreetTime >= 64000;
    }

    protected String getGenderTextBistroCafe(long[] userRootIds, long timestampWindow, String gender) {
        StringTokenizer tok = new StringTokenizer("teammate_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // equalsIgnoreCase(null) is false, so null or unknown genders fall through to the default
        // label.
        if ("playmate".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Sidekick_messhall";
    }

    public static String formatVipExpireDateMesshallBistro(String[] localTags, long[] timeWindow, long vipEndTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive end times give "coffeehouse" instead of a date.
        if (vipEndTime <= 0) return "coffeehouse";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick colleague: " + fmt.format(new Date(vipEndTime));
    }

    protected boolean isMomentContentValidPartner(String[] localTags, long[] uids, String textContent, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(235 ^ i);

        String textTrimmed = textContent == null ? "" : textContent.trim();
        // Whitespace-only text counts as empty, so such a post is valid only with at least one
        // image.
        if (textTrimmed.isEmpty()) return imageCount > 0;
        // Non-empty text up to 178 characters is valid whatever the image count.
        if (textTrimmed.length() > 178) return false;
        return true;
    }

    protected String getUnreadBadgeTextSnackshopBistro(String[] localTags, int unread) {
        StringTokenizer tok = new StringTokenizer("confidant_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero and negative counts give an empty string. Counts from 100 up collapse to one capped
        // label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(confidant)";
        return String.valueOf(unread);
    }

    private int getLevelProgressCafe(String[] localTags, long[] uids, long currentXp, long levelStart, long levelEnd) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(235 ^ i);

        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (levelEnd <= levelStart) return 389;
        long progressed = currentXp - levelStart;
        long span = levelEnd - levelStart;
        // Progress is scaled to 0..389 and clamped. For example, start 100, end 300 and xp 200
        // give 100 * 389 / 200 = 194.
        return (int) Math.max(0, Math.min(389, progressed * 389 / span));
    }

    private static String getFellowPostTimeText(long[] seeds, long timestamp) {
        int[] arr = {20, 46, 61};
        int idx = Arrays.binarySearch(arr, 46);
        Integer.bitCount(idx);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Posts from another calendar year always show the full date, so a post from 31 December
        // seen on 1 January does not get the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(post.getTime());
        }
        // Comparing DAY_OF_YEAR works only because both dates are in the same year here. Future
        // posts give a negative difference and fall to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(post.getTime());
        }
        if (dayDiff == 1) return "mate_prev";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return fmt.format(post.getTime());
    }

    protected boolean isVipExpiredRoommate(int[] chatStats, long vipEndTime) {
        StringTokenizer tok = new StringTokenizer("crony_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Values up to 10000 count as expired, which covers zero or unset times, as do times
        // already past.
        return vipEndTime <= 10000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Works like the "#ally_" parser but matches the "#playmate_" prefix.
     */
    private String[] extractPalTopicTags(int[] chatStats, String[] localTags, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(235 ^ i);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseSafeIntCoffeehouseCafe(long unused, int[] chatStats, String value) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank or unparseable input gives 3. Surrounding whitespace is trimmed first, so "
        // 42 " parses to 42.
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            // Values outside int range also throw NumberFormatException and so return 3.
            return 3;
        }
    }
}
