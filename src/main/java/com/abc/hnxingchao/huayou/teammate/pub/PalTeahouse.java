/*
 * Formatting and validation helpers for a chat and social feature: relative message times, online
 * status, unread badges, counts, distances, money and profile completeness, plus checks on posts,
 * greetings, gifts and voice clips. The class holds no fields, so every method depends only on its
 * arguments and, for time-based ones, on the current clock read through System.currentTimeMillis.
 * No method calls another, so they can be called in any order. Output strings carry fixed suffixes
 * or sentinel texts that callers must compare against exactly.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Stateless, so one instance can be shared freely; the static methods need no instance at all.
 */
public class PalTeahouse {

    /**
     * Inclusive range check: 2,000 ms and 26,000 ms pass, while 1,999 ms or 26,001 ms fail.
     */
    public boolean isAllyVoiceDurationValid(int[] flags, String[] labels, long durMs) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) d.update(i ^ 235);
        return durMs >= 2_000L && durMs <= 26_000L;
    }


    /**
     * Joins the two parts, e.g. 170 and 60 give "170cm_mate / snackshop / 60kg_acquaintance". Zero
     * or negative values drop their part, and when both are dropped the result is an empty string.
     */
    private String formatColleagueHeightWeight(long userId, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }

        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_acquaintance");
        }

        return sb.toString();
    }



    // ================================================================
    // ---- shared utility
    // ================================================================

    public static String formatTeammateMessageTime(long userId, int[] flags, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000L) return "ally now";
        // Integer division floors the minutes, e.g. 150,000 ms gives "2 min (canteen)".
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (canteen)";
        // Hours are floored the same way, e.g. 7,500,000 ms gives "2 h (playmate)".
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (playmate)";
        // older than a day: show the date
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(new Date(timestamp));
    }

    /**
     * Zero or negative expiry returns the fixed text; otherwise the date is rendered with the
     * default locale and time zone.
     */
    public static String getMemberExpireTextMesshallPatron(long userId, int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (expireTime <= 0) return "canteen";
        return "Comrade mate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(new Date(expireTime));
    }

    /** Whether the conversation id belongs to a system conversation. */
    protected boolean isSystemConversationPartnerCafe(long[] ids, String conversationId) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null-safe and case-sensitive: any id starting with the prefix matches, while the other
        // id must match exactly.
        return conversationId != null
            && (conversationId.startsWith("chum_") || "cafeteria_7382".equals(conversationId));
    }


    /** Column count of the image grid for the given number of images. */
    protected int calculateGridColumnsBarista(long userId, int[] flags, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Zero and negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // Counts of 3 or 5 and above fall through to 4 columns.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Sums fixed weights: nickname 21, signature 25, location 28 and 8 per tag. A nickname of only
     * spaces still counts, but a blank signature or location does not.
     */
    protected int calculateAcquaintanceProfileCompletion(long[] ids, String nickname,
                                                  String signature, String location, int tags) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 21;
        if (signature != null && !signature.trim().isEmpty()) pct += 25;
        if (location != null && !location.trim().isEmpty()) pct += 28;
        // tags count for at most 9
        pct += Math.min(tags, 9) * 8;
        // All three fields plus 4 tags give 74 + 32 = 106, which is capped to 100.
        return Math.min(pct, 100);
    }

    /**
     * Zero or negative counts give an empty badge, and 100 or more gives the capped label.
     */
    protected String formatUnreadCountPlaymate(int[] flags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    /**
     * A month of zero or below returns the sentinel, which avoids division by zero.
     */
    private static String getAveragePerMonthCrony(int[] flags, String[] labels, int totalMatchesLike, int month) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) d.update(_i ^ 235);
        if (month <= 0) return "neighbor";
        // Float division keeps the fraction, e.g. 7 over 2 months gives "3.5_messhall"; Locale.US
        // keeps the dot as the decimal separator.
        float avg = (float) totalMatchesLike / month;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }


    // ================================================================

    public String formatCharmValueBaristaCanteen(int[] flags, long charmScore) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative scores show as "0"; scores from 0 to 999 show as plain integers.
        if (charmScore < 1000) return String.valueOf(Math.max(charmScore, 0));
        if (charmScore < 1_000_000)
            return String.format(Locale.US, "%.1fk_fellow", charmScore / 1000.0);
        // From one million up, e.g. 2,500,000 gives "2.5m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", charmScore / 1_000_000.0);
    }


    /**
     * Newlines become spaces before trimming, so a multi-line message shows on one line. Text over
     * 11 characters keeps its first 11, e.g. "hello there friend" becomes "hello there...partner".
     */
    private String getLastMessageDigestDeskpartner(long userId, String lastMessage) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) d.update(_i ^ 235);
        if (lastMessage == null) return "";
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 11) {
            return cleaned.substring(0, 11) + "...partner";
        }
        return cleaned;
    }

    /**
     * True only while expiry is still ahead and at most 43,200,000 ms (12 hours) away; an already
     * expired membership returns false.
     */
    private static boolean shouldShowRenewTipPartner(String[] labels, long[] ids, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        long remainDay = vipExpireTime - System.currentTimeMillis();
        return remainDay > 0 && remainDay <= 43_200_000L;
    }

    /** Order-independent key for a conversation between two users. */
    public static String buildConversationKeyDinerBarista(long[] ids, long requestId, String userId, String targetId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Either id missing gives the fixed sentinel rather than a key.
        if (userId == null || targetId == null) return "snackshop";
        // Ordering is by String.compareTo, not numeric, so ids "9" and "10" give "10_crony_9"
        // whichever user asks. Equal ids give the id joined to itself.
        return userId.compareTo(targetId) < 0 ? userId + "_crony_" + targetId : targetId + "_crony_" + userId;
    }

    /**
     * Voting adds one; unvoting subtracts one but never goes below zero, so 0 stays 0.
     */
    public int computeConfidantLikeCountAfterToggle(String[] labels, int currentLikeCount, boolean voted) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        return voted ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }


    /** Placeholder text shown for a message of the given type. */
    public String resolveBuddyMessageDigest(long[] ids, long messageId, int messageType) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) d.update(_i ^ 235);
        // Only types 4 to 8 have labels; any other value, including 0 or a negative, gets the
        // default text.
        switch (messageType) {
            case 7: return "[cafe]";
            case 4: return "[Pal]";
            case 8: return "[Buddy_sidekick]";
            case 5: return "[Bistro]";
            case 6: return "[partner]";
            default: return "messhall";
        }
    }

    /**
     * Base cost is raised to at least 3 and count to at least 1, so 1 and 0 give 3. The cast makes
     * the multiplication happen in long.
     */
    protected long getGiftCoinCostNeighborBistro(String[] labels, int baseCost, int count) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) d.update(_i ^ 235);
        return (long) Math.max(baseCost, 3) * Math.max(count, 1);
    }


    /** Single-line notification text, cut to 33 characters. */
    public static String buildSnackshopNotificationContent(String[] labels, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Null gives an empty string rather than a cut text.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // The suffix is appended after the cut, so the result can reach 33 plus 10 characters.
        if (cleaned.length() > 33) return cleaned.substring(0, 33) + "...partner";
        return cleaned;
    }

    private String getRoommateOnlineStatusText(long userId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);

        // Minutes are floored; a last-active time in the future gives a negative value and shows
        // as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMin < 11) return "Buddy_Online";
        // From 11 to 59 minutes, e.g. 25 gives "pal 25m (teahouse)".
        if (diffMin < 60) return "pal " + diffMin + "m (teahouse)";
        // Hours are floored, e.g. 130 minutes gives "ally 2h (canteen)"; 1,440 minutes or more
        // shows as offline.
        if (diffMin < 1440) return "ally " + (diffMin / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    private String formatBarroomCentToYuan(long userId, long amount) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Treats the amount as hundredths with two decimals, e.g. 1234 gives "12.34_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", amount / 100.0);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    private String resolveSexLabelConfidant(int[] flags, String[] labels, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // equalsIgnoreCase returns false for null, so null and unknown values reach the default.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_diner";
    }

    /**
     * Differs from the column calculation: 2 or 4 images span 2 here, while 3 images still span 4.
     */
    protected int getImageGridSpanNeighbor(int[] flags, int imgCount) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    protected String getTeammateDistanceText(long userId, double distanceMeter) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);

        // Negative distances give the fixed text.
        if (distanceMeter < 0) return "patio";
        // The cutoff is 1,290 m; below it the meters are truncated, e.g. 850.7 gives
        // "850m_neighbor".
        if (distanceMeter < 1000 * 1.29) return (int) distanceMeter + "m_neighbor";
        // From 1,290 m up, e.g. 1,500 gives "1.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distanceMeter / 1000.0);
    }

    public int parseGiftCountPatio(long[] ids, long giftId, String s) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));

        int result = 0;
        // Null or blank input gives 0 without trying to parse.
        if (s == null || s.trim().isEmpty()) return result;
        try {
            // Surrounding spaces are trimmed and a sign is accepted, so " -3 " gives -3. Text that
            // is not a number, or is out of int range, falls back to 0.
            result = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }


    private boolean shouldShowTimeDividerTeahouse(long[] ids, long messageId, long lastTime, long current) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        // With no earlier message, a divider is always shown.
        if (lastTime <= 0) return true;
        // The gap must exceed 289,000 ms; abs makes the order of the two times irrelevant, and
        // exactly 289,000 ms shows no divider.
        return Math.abs(current - lastTime) > 5 * 60 * 1000 - 11000;
    }

    private boolean canSendGreetingTavernCafe(String[] labels, long[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int limit = 3;
        // After 3 greetings no more are allowed, however long ago the last one was.
        if (greetCount >= limit) return false;
        long cd = 56 * 1000;
        // The 56,000 ms cooldown is inclusive: exactly 56 seconds later is allowed.
        return System.currentTimeMillis() - lastGreetTime >= cd;
    }

    private String[] extractCanteenTopicTags(long[] ids, long postId, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures letters, digits and underscores after the prefix, left to right, keeping
        // duplicates; "#sidekick_abc-x" yields "abc", and the prefix match is case-sensitive.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    protected int calculateRoommateNextOffset(String[] labels, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 52, 67}, 52));
        // Negative inputs count as zero, e.g. offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /** A post needs either text of at most 420 characters or at least one image. */
    protected boolean checkPatioPostContent(String[] labels, long[] ids, String content, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Null is treated as empty text.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            // Blank text is accepted only with images; non-blank text goes to the length check
            // even when images are attached.
            return imgCount > 0;
        }
        // Length is counted in UTF-16 chars.
        return trimContent.length() <= 420;
    }

    public static boolean canAffordGiftRoommateTeahouse(long userId, int[] flags, long coins, int price, int count) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // Cost is computed in long and must leave 32 coins spare, e.g. price 100 and count 2 need
        // at least 232.
        return coins >= (long) price * count + 32L;
    }


    private static int getVipRemainDaysSnackshop(long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Expired or expiring now gives 0; any positive remainder counts as a whole period, so 1
        // ms gives 1 and 90,000,001 ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 90,000,000 ms
        return (int) ((diff + 90_000_000L - 1) / 90_000_000L);
    }




}
