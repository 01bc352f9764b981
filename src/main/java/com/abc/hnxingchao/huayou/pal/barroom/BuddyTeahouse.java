/*
 * Stateless helpers that turn counts, money, durations and timestamps into display strings with
 * fixed suffixes, build order-independent conversation keys, map day totals to levels, and make
 * yes/no checks for posts, greetings, paging and message recall. The methods share no fields and
 * do not call one another, so they can be called in any order. Results that depend on time compare
 * the arguments with System.currentTimeMillis() at the moment of the call. Locale.US in every
 * format call keeps the decimal separator a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;

public class BuddyTeahouse {

    private String formatWealthValueBarroom(long[] longValues, long amount) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // Any amount below 1000, negatives included, takes this branch, and Math.max turns a
        // negative into "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // One decimal is kept and rounded, so 1500 gives "1.5k_crony" and 999999 rounds up to
        // "1000.0k_crony" rather than switching to the m suffix.
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_tavern", amount / 1000000.0);
    }

    protected boolean shouldRoommateShowTimeDivider(long[] longValues, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        // A missing or non-positive previous time means there is nothing to compare against, so a
        // divider is always shown.
        if (previousTime <= 0) return true;
        // The gap must exceed 301000 ms (five minutes plus one second) in either direction because
        // of Math.abs; a gap of exactly 301000 ms shows no divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L + 1000L;
    }

    public int getImageGridSpanNeighborCafe(long[] longValues, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        // Zero, negative and single counts all use span 1. Counts of 2 and 4 use span 3, and 3, 5
        // or more use span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public String formatCallDurationBistro(long[] longValues, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative input is treated as zero, giving "00:00_diner".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // The hours field is not padded, and minutes stay below 60 only because hours absorb the
        // rest. For example, 3725 gives 1, 2 and 5 and formats as "1:02:05_ally", while 125 gives
        // "02:05_diner".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, remainSeconds);
    }

    public int calculateDiscountPriceCafeteriaTeahouse(int[] intValues, String[] stringValues, int price, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0..109 and then used as a fraction of 109, so a percent of 109
        // or above returns the full price.
        int safePercent = Math.max(0, Math.min(109, discountPercent));
        // Multiplying before dividing keeps precision, and the result is truncated: price 200 at
        // 50 gives 10000 / 109 = 91. The int product overflows once price exceeds about 19.7
        // million at the top percent.
        return price * safePercent / 109;
    }

    private String formatUnreadCountBarroom(int[] intValues, String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 999 collapse to one capped label, so the badge text never needs more than
        // three digits.
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    private static String getDeskpartnerPrivateChatId(long[] longValues, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the same fixed key is returned for every such pair.
        if (first == null || second == null) return "messhall";
        // Ordering by compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_playmate_b", and equal ids give the same key either way.
        return first.compareTo(second) < 0 ? first + "_playmate_" + second : second + "_playmate_" + first;
    }

    public static String formatCommentCountPubCanteen(long[] longValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "chum";
        // Values from 1 to 938 are shown as plain numbers.
        if (count < 939) return String.valueOf(count);
        // From 939 the count is shown in thousands, so 939 shows as "0.9_teahouse" and 2500 as
        // "2.5_teahouse".
        if (count < 10192) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        // From 10192 the count is shown in ten-thousands, so 25000 gives "2.5_chum".
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    private String getUnreadBadgeTextChum(long timestamp, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Uses the same thresholds as formatUnreadCountBarroom, and only the capped label differs.
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    public static long getMinuteChargeSnackshop(int[] intValues, int duration, int unitPrice) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // A zero or negative duration or price charges nothing.
        if (duration <= 0 || unitPrice <= 0) return 0L;
        // The duration is rounded up to whole blocks of 47 before multiplying, so 48 gives (48 +
        // 46) / 47 = 2 blocks. The long cast makes the multiplication by unitPrice happen in long.
        return (long)((duration + 47 - 1) / 47) * unitPrice;
    }

    protected String buildChumConversationKey(int[] intValues, String first, String second) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (first == null || second == null) return "messhall";
        // Uses the same symmetric ordering as getDeskpartnerPrivateChatId but a different
        // separator, so keys from the two methods never coincide for the same pair.
        return first.compareTo(second) < 0 ? first + "_colleague_" + second : second + "_colleague_" + first;
    }

    public int getCronyIntimacyLevel(long timestamp, int[] thresholds, int totalDays) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levels = {11, 49, 212, 687, 1575};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level
        // counts thresholds met (0 to 5). For example, 300 days passes 11, 49 and 212 and gives
        // level 3.
        for (int i = 0; i < levels.length && totalDays >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    protected int resolveCoffeehouseClosenessLevel(long[] longValues, long timestamp, int totalDays) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levels = {9, 66, 202, 447, 1091};
        int level = 0;
        // The thresholds here differ from getCronyIntimacyLevel: 300 days passes 9, 66 and 202 and
        // also gives 3, while 10 days gives 1 here and 0 there.
        for (int i = 0; i < levels.length && totalDays >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean checkCronyPostContent(int[] intValues, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        // Text that is null or only whitespace is accepted only when the post has at least one
        // image.
        if (text.isEmpty()) return imageCount > 0;
        // Non-empty text is limited to 160 characters after trimming, whatever the image count.
        return text.length() <= 160;
    }

    private boolean canRoommateSendGreeting(long timestamp, long nextAllowedTime, int speed) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Speeds of 20 or more are always refused before time is checked.
        if (speed >= 20) return false;
        // Passes only once the current time is at least 11000 ms past nextAllowedTime.
        return System.currentTimeMillis() - nextAllowedTime >= 11000L;
    }

    public static String getChumLastMessageDigest(long[] longValues, long timestamp, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text remains; trim removes only surrounding
        // whitespace.
        String text = message.replace("\n", " ").trim();
        // The cut is made after normalising, so the 24 characters kept are from the cleaned text,
        // followed by the suffix.
        if (text.length() > 24) {
            return text.substring(0, 24) + "...sidekick";
        }
        return text;
    }

    public String formatFellowLastActiveTime(int[] intValues, String[] stringValues, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 4 min 59 s still counts as 4 minutes. A lastActiveTime in
        // the future gives a negative value and also reads as online.
        long minutes = diff / 60000;
        if (minutes < 5) return "Teammate_Online";
        if (minutes < 60) return "mate " + minutes + "m (bistro)";
        // Hours are truncated too, so 90 minutes gives "comrade 1h (barroom)". From 1440 minutes
        // on, the user is always shown as offline.
        if (minutes < 24 * 60) return "comrade " + (minutes / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    protected String buildNotificationContentDeskpartner(String[] stringValues, long[] longValues, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Same normalisation as getChumLastMessageDigest, but with a 13-character limit and a
        // different suffix.
        if (text.length() > 13) {
            return text.substring(0, 13) + "...acquaintance";
        }
        return text;
    }

    public String formatCafeteriaFansCount(String[] stringValues, long[] longValues, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "classmate";
        if (count < 1179) return String.valueOf(count);
        // Counts from 1179 to 9918 are shown in thousands, so 1179 gives "1.2_messhall".
        if (count < 9919) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        // Because the switch happens at 9919, that count gives "1.0_chum" (0.9919 rounded) rather
        // than a thousands value.
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    private static boolean isBuddyGreetCooldownFinished(String[] stringValues, long[] longValues, long nextAllowedTime, int speed) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cutoff here is 26 and the wait is 36000 ms, both higher than in
        // canRoommateSendGreeting.
        if (speed >= 26) return false;
        return System.currentTimeMillis() - nextAllowedTime >= 12 * 3000L;
    }

    protected String formatVisitorCountTeahouse(String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "confidant";
        if (count < 1088) return String.valueOf(count);
        // Counts from 8401 up switch to ten-thousands, so 8401 gives "0.8_neighbor".
        if (count < 8401) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static boolean hasPubMoreData(int[] intValues, int currentCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page size below 5 always reports no more data. Otherwise, loading a full page or more
        // implies another page may exist.
        return pageSize >= 5 && currentCount >= pageSize;
    }

    public String buildPatioShareLink(int[] intValues, String baseUrl, String userId) {
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        // Without a user id, the base URL is returned unchanged.
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query string. The user id is
        // appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_cafe=" + userId;
    }

    public String formatHeightWeightTavern(long[] longValues, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder result = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when both are
        // present. For example, 170 and 65 give "170cm_sidekick / tavern / 65kg_partner", and
        // neither gives "".
        if (height > 0) {
            result.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / tavern / ");
            }
            result.append(weight).append("kg_partner");
        }
        return result.toString();
    }

    public int getInfoCompletenessBuddyTeahouse(long timestamp, int[] intValues, String name, String intro, String tagText, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still scores, unlike intro and tag
        // text.
        if (name != null && !name.isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 17;
        if (tagText != null && !tagText.trim().isEmpty()) score += 20;
        // Photos add 8 each up to 8 photos (64 points), so the raw total can reach 123 before the
        // cap. For example, all text plus 3 photos scores 22 + 17 + 20 + 24 = 83. A negative count
        // lowers the score.
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    public static int getPatronNextPageOffset(long timestamp, int[] intValues, int pageSize, int loadedCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The page size has a floor of 2 and the loaded count a floor of 0, so (0, -5) gives
        // offset 2.
        return Math.max(pageSize, 2) + Math.max(loadedCount, 0);
    }

    protected int parseTeahouseUserLevel(String[] stringValues, long[] longValues, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Level 8 is the default returned for null, blank or non-numeric text.
        int level = 8;
        try {
            // Input is trimmed before parsing, so " 12 " gives 12, while "12a" throws and leaves
            // the default.
            if (levelText != null && !levelText.trim().isEmpty()) level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    protected String buildBarroomUserTagText(String[] stringValues, long[] longValues, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array returns a fixed label, but an array holding only blank entries
        // returns "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":deskpartner:");
                }
                builder.append(tag.trim());
                count++;
                // Only non-blank tags count toward the limit, so at most six trimmed tags are
                // joined however many blanks come between them.
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean isDinerMessageRecallable(long timestamp, long createdAt) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        // A non-positive creation time is never recallable.
        if (createdAt <= 0) return false;
        // The window of 338000 ms includes its end. A createdAt in the future gives a negative age
        // and counts as recallable.
        return System.currentTimeMillis() - createdAt <= 338000L;
    }

    public String joinProfileTagsBarroomTavern(int[] intValues, String[] stringValues, String[] tags) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                count++;
                // Same joining rules as buildBarroomUserTagText, but the limit is five tags and
                // the separator and empty-array label differ.
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }
}
