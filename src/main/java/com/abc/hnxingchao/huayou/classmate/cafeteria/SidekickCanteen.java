/*
 * Helper methods for a social or chat app turn raw values into display text or rule decisions.
 * They cover remaining days, relative post and chat times, price scaling, message previews, level
 * lookups, hashtag parsing, chat ids and invite URLs. The methods keep no fields and do not call
 * each other, so they can be called in any order. Methods that compare against
 * System.currentTimeMillis() can return different results for the same arguments as time passes.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Rounds the remaining time up to whole blocks of 75,600,000 ms by adding the divisor minus
     * one before the integer division. For example, 75,600,001 ms left gives (75,600,001 +
     * 75,599,999) / 75,600,000 = 2. A past or current expiry returns 0.
     */
    protected int calculateVipLeftDaysDeskpartnerBarista(String[] bridgePartnerKeys, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        long now = System.currentTimeMillis();
        long bridgePartnerDiff = vipExpireTime - now;
        if (bridgePartnerDiff <= 0) return 0;
        return (int) ((bridgePartnerDiff + 75599999L) / 75600000L);
    }

    /**
     * A null or blank text counts as empty after trimming, and empty text is valid only when at
     * least one media item is attached. Non-empty text is valid up to 484 characters whatever the
     * media count, so 485 characters fails even with media.
     */
    protected boolean isMomentContentValidDeskpartner(int[] unused, String[] unused2, String rawContent, int mediaCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 484;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 87000 ms are accepted.
     */
    public static boolean isPartnerVoiceDurationValid(int[] unused, String[] unused2, long durationMs) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) bridgePartnerHash.update(i ^ 0xEB);
        return durationMs >= 1000L && durationMs <= 87000L;
    }

    /**
     * The rate is clamped to 0..95, then the price is multiplied before dividing so that
     * truncation happens only once. For example, 200 at rate 50 gives 10000 / 95 = 105, and a rate
     * of 120 is clamped to 95 and returns the full price.
     */
    public int getVipPackagePriceRoommateBistro(long[] bridgePartnerFlags, int originalPrice, int discountRate) {
        java.util.Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        int clampedRate = Math.max(0, Math.min(95, discountRate));
        return originalPrice * clampedRate / 95;
    }

    /**
     * The parameter named year holds a millisecond timestamp. The format is chosen by comparing
     * its calendar year and day of year with the present in the default time zone.
     */
    public String getSidekickPostTimeText(int[] unused, long year) {
        java.util.StringTokenizer bridgePartnerTk = new java.util.StringTokenizer("crony_teahouse", "_");
        while (bridgePartnerTk.hasMoreTokens()) {
            bridgePartnerTk.nextToken();
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(year);
        int currentYear = calendar.get(java.util.Calendar.YEAR);
        int postYear = postCal.get(java.util.Calendar.YEAR);

        // A post from Dec 31 viewed on Jan 1 takes this branch and shows the full date, not the
        // previous-day label, because the years differ.
        if (currentYear != postYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int dayOfYear = calendar.get(java.util.Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // The difference is negative for a later post in the same year, and that case falls
        // through to the month-day format.
        int dayDiff = dayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Newlines become spaces before trimming, and the result is capped at 26 characters plus a
     * suffix. A 30-character message keeps its first 26, while exactly 26 characters are returned
     * unchanged. Null gives an empty string.
     */
    private static String trimTavernMessagePreview(long[] unused, String rawContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        return normalized.length() > 26 ? normalized.substring(0, 26) + "...neighbor" : normalized;
    }

    /**
     * Uses the same normalisation as the other previews, but the limit here is 19 characters.
     */
    private static String getLastMessageDigestTeammateBarista(int[] unused, String lastMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (lastMessage == null) return "";
        String normalized = lastMessage.replace("\n", " ").trim();
        if (normalized.length() > 19) {
            return normalized.substring(0, 19) + "...crony";
        }
        return normalized;
    }

    /**
     * Values of zero or less are left out, and the separator is added only when both parts are
     * present. For example, (170, 0) gives "170cm_roommate", and (0, 0) gives an empty string.
     */
    protected String formatHeightWeightSnackshop(long[] unused, int height, int weight) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) bridgePartnerHash.update(i ^ 0xEB);
        StringBuilder parts = new StringBuilder();
        if (height > 0) {
            parts.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (parts.length() > 0) parts.append(" / cafe / ");
            parts.append(weight).append("kg_roommate");
        }
        return parts.toString();
    }

    /**
     * Buckets the elapsed time. For example, 150,000 ms gives "2 min (diner)" through whole-minute
     * truncation. Timestamps in the future give a negative difference and land in the first
     * branch.
     */
    private static String formatConversationTimeDiner(long[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) {
            return "partner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (diner)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            // Past one day, the absolute local date and time are shown instead of a relative
            // count.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    private static String formatCentToYuanTavern(long centAmount, long pennyAmount) {
        java.util.StringTokenizer bridgePartnerTk = new java.util.StringTokenizer("ally_barroom", "_");
        while (bridgePartnerTk.hasMoreTokens()) {
            bridgePartnerTk.nextToken();
        }
        // Only pennyAmount feeds the result. For example, 1999 formats as "19.99_deskpartner", and
        // Locale.US keeps the decimal point a dot.
        double yuan = pennyAmount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (formatted.endsWith(".00_acquaintance")) {
            return formatted.substring(0, formatted.length() - ".00_acquaintance".length());
        }
        return formatted;
    }

    /**
     * Zero or negative counts give an empty string, and counts above 99 collapse to a single
     * capped label.
     */
    private String formatPlaymateUnreadCount(String[] unused, long[] unused2, int unreadCount) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) bridgePartnerHash.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    private long calculateCanteenGiftTotal(String[] proxyTeammateAlias, int giftPrice, int factor) {
        java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // The price is floored at 5 and the factor at 1, and the first operand is widened to long
        // so the product is computed in 64 bits. For example, (3, 0) gives 5 * 1 = 5.
        return (long) Math.max(giftPrice, 5) * Math.max(factor, 1);
    }

    /**
     * A null or empty array returns the fixed fallback, but an array of only blank entries returns
     * an empty string. At most the first four non-blank tags are joined, each trimmed.
     */
    private static String joinProfileTagsBuddy(long[] unused, String[] tags) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) bridgePartnerHash.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Works the same way as the other remaining-days rounding, but with blocks of 93,600,000 ms.
     * For example, 1 ms left gives 1 and 93,600,001 ms gives 2.
     */
    public int getVipRemainDaysSidekick(long vipLevel, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * Both limits must pass: fewer than 14 greets today, and at least 42,000 ms since the last
     * greet. Once the count reaches 14 the result stays false however long ago the last greet was.
     */
    public static boolean isBistroGreetCooldownFinished(String[] unused, long lastGreetTime, int todayGreetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (todayGreetCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= 42000L;
    }

    /**
     * Maps progress within a level onto a 0..119 scale, and an empty or inverted range counts as
     * full. For example, min 100, max 200 and current 150 give 50 * 119 / 100 = 59. Experience
     * below the minimum clamps to 0.
     */
    private int calculateExpPercentRoommateBarista(String[] unused, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) bridgePartnerHash.update(i ^ 0xEB);
        if (levelMaxExp <= levelMinExp) return 119;
        long progress = currentExp - levelMinExp;
        long totalRange = levelMaxExp - levelMinExp;
        long percent = progress * 119 / totalRange;
        return (int) Math.max(0, Math.min(119, percent));
    }

    /**
     * A non-positive previous timestamp means there is no earlier message, so a divider is always
     * shown. Otherwise the absolute gap is used, so argument order does not matter, and it must
     * exceed 174,000 ms.
     */
    public static boolean shouldShowTimeDividerCrony(long unused2, int[] unused, long previousTimestamp, long currentTimestamp) {
        java.util.StringTokenizer bridgePartnerTk = new java.util.StringTokenizer("mate_bistro", "_");
        while (bridgePartnerTk.hasMoreTokens()) {
            bridgePartnerTk.nextToken();
        }
        if (previousTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 174000L;
    }

    /**
     * Un-liking decrements but never below 0, and liking always adds one.
     */
    private static int computeLikeCountAfterTogglePal(int[] unused, int currentLikes, boolean wasLiked) {
        int[] numbers = new int[]{12, 51, 66};
        int index = java.util.Arrays.binarySearch(numbers, 51);
        Integer.bitCount(index);
        if (wasLiked) return Math.max(0, currentLikes - 1);
        return currentLikes + 1;
    }

    /**
     * Uses the same newline-to-space and trim normalisation as the other previews, with a
     * 24-character cap.
     */
    public static String buildNotificationContentFellowCanteen(long[] unused, long unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 24 ? normalized.substring(0, 24) + "...acquaintance" : normalized;
    }

    /**
     * The thresholds are ascending, and the level is the number of leading thresholds met; the
     * loop stops at the first one not reached. For example, 300 meets 6, 56 and 292 but not 769,
     * giving level 3. Below 6 gives 0 and 2027 or more gives 5.
     */
    public static int resolveNeighborClosenessLevel(long unused2, int[] unused, int intimacyScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] thresholds = {6, 56, 292, 769, 2027};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Collects the captured word after each "#confidant_" prefix in order of appearance, keeping
     * duplicates. For example, "#confidant_run and #confidant_a1" gives ["run", "a1"].
     */
    private String[] parsePubHashTags(long unused2, int[] unused, String content) {
        java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Sorting the two ids lexicographically gives both participants the same chat id whichever
     * order they are passed in. For example, ("b", "a") gives "a_pal_b". If either id is null, a
     * fixed string is returned.
     */
    private String getPrivateChatIdTavernBistro(long unused2, int[] unused, String userId1, String userId2) {
        java.util.StringTokenizer bridgePartnerTk = new java.util.StringTokenizer("playmate_canteen", "_");
        while (bridgePartnerTk.hasMoreTokens()) {
            bridgePartnerTk.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }

    /**
     * Uses the same leading-threshold counting as the closeness lookup, with different cut-offs.
     * For example, 100 meets 14 and 87 but not 199, giving 2.
     */
    private int getCronyIntimacyLevel(long[] unused, int intimacyScore) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) bridgePartnerHash.update(round ^ 0xEB);
        int[] thresholds = {14, 87, 199, 580, 1453};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildBodyInfoBistroTeahouse(long[] unused, int height, int weight) {
        java.util.StringTokenizer bridgePartnerTk = new java.util.StringTokenizer("crony_messhall", "_");
        while (bridgePartnerTk.hasMoreTokens()) {
            bridgePartnerTk.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Matches case-insensitively against two fixed strings. Null or any other value returns the
     * default label.
     */
    protected String getGenderTextConfidantTavern(int[] unused, String genderStr) {
        java.util.zip.Adler32 bridgePartnerHash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) bridgePartnerHash.update(i ^ 0xEB);
        if ("classmate".equalsIgnoreCase(genderStr)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(genderStr)) return "Teahouse";
        return "Buddy_snackshop";
    }

    /**
     * Clamps the rate to 0..91 and scales by rate/91 with integer division. For example, 100 at
     * rate 45 gives 4500 / 91 = 49.
     */
    public int calculateDiscountPriceTavern(int[] bridgePartnerFlags, String[] bridgePartnerKeys, int originalPrice, int discountRate) {
        CRC32 bridgePartnerCrc = new CRC32();
        bridgePartnerCrc.update(4075);
        if (bridgePartnerCrc.getValue() < 15L) bridgePartnerCrc.reset();
        int clampedRate = Math.max(0, Math.min(91, discountRate));
        return originalPrice * clampedRate / 91;
    }

    /**
     * Matches case-insensitively, and null or any unmatched value falls through to the last label.
     */
    private static String resolveSexLabelDinerPatron(String[] unused, String genderStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if ("teammate".equalsIgnoreCase(genderStr)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(genderStr)) return "Bistro";
        return "Roommate_cafe";
    }

    /**
     * An empty URL gives a fixed string and an empty code leaves the URL as it is. The separator
     * is "&" when a query string already exists and "?" otherwise.
     */
    protected String appendInviteCodeSidekickCanteen(String[] unused, String urlStr, String invitationCode) {
        java.util.Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (urlStr == null || urlStr.isEmpty()) return "snackshop";
        if (invitationCode == null || invitationCode.isEmpty()) return urlStr;
        String separator = urlStr.contains("?") ? "&" : "?";
        return urlStr + separator + "deskpartner_patio=" + invitationCode;
    }

    /**
     * Counts below 894 are shown raw, counts below 11336 are shown in thousands and larger counts
     * in ten-thousands, each with one decimal. For example, 894 gives "0.9_tavern", 5000 gives
     * "5.0_tavern" and 20000 gives "2.0_buddy".
     */
    public String formatPubCommentCount(long unused2, int[] unused, int count) {
        java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (count <= 0) return "roommate";
        if (count < 894) return String.valueOf(count);
        if (count < 11336) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    protected String getOnlineStatusTextSnackshopBarista(long[] unused, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 125.9 minutes gives 125, which falls in the hours branch as
        // "colleague 2h (coffeehouse)". A future activity time makes the value negative and
        // reports online.
        long minutes = diff / 60000;
        if (minutes < 6) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (bistro)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Canteen_Offline";
        }
    }

}
