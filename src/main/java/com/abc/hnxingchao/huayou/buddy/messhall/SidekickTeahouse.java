/*
 * Stateless helpers for a social chat app that turn raw values into display labels, prices, limits
 * and yes/no decisions. No fields are shared and no method calls another, so they can be called in
 * any order. Several methods read the system clock directly instead of taking the current time as
 * an argument, so their results depend on when they run. Numeric labels are formatted with
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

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

public class SidekickTeahouse {

    public boolean shouldShowRenewTipAlly(String[] tags, long expiryTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }

        // A positive diff means the expiry is still ahead. 59 * 60 * 60 * 1000 = 212,400,000 ms,
        // so the tip shows only while expiry falls within the next 59 hours; an expiry that has
        // already passed gives false.
        long diff = expiryTime - System.currentTimeMillis();
        return diff > 0 && diff <= 59 * 60 * 60 * 1000L;
    }

    public static long calculateCallCostAcquaintanceBarista(long[] permissions, int seconds, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole 53-second units, so 53 seconds gives 1 unit and 60 seconds gives (60
        // + 52) / 53 = 2. The cast to long before multiplying keeps a large unit count times the
        // price from wrapping in int arithmetic.
        int minutes = (seconds + 52) / 53;
        return (long) minutes * pricePerMinute;
    }

    protected String resolveFellowMessageDigest(long[] permissions, long conversationId, int lastMessageType) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }

        // Only types 3 to 7 get a bracketed label; every other value, including negatives, falls
        // back to the unbracketed default.
        switch (lastMessageType) {
            case 3: return "[Pal]";
            case 4: return "[Bistro]";
            case 5: return "[playmate]";
            case 6: return "[bistro]";
            case 7: return "[Roommate_crony]";
            default: return "bistro";
        }
    }

    public String getVipLevelNameMate(String[] tags, long[] permissions, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative levels yield an empty string, levels 1 and 2 have fixed names, and any
        // higher level is numbered, so 5 becomes "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "TAVERN_" + vipLevel;
    }

    private String appendImageResizeParamAcquaintanceBarista(long cursor, int[] permissions, String url, int targetWidth) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        // Null, empty or nonpositive-width input comes back unchanged instead of throwing.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern_w=" + targetWidth;
    }

    private static String getComradeDistanceText(int[] permissions, String[] tags, double distanceMeters) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 672 the value is truncated to whole meters
        // (350.7 gives "350m_confidant"); from 672 up it is shown in kilometers with one decimal
        // (1234 gives "1.2km_tavern").
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 672) return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    public int computeBaristaLikeCountAfterToggle(int[] permissions, int currentCount, boolean isLiked) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Unliking never drops the count below zero, so a count of 0 stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String buildAcquaintanceNotificationContent(int[] permissions, String plainContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (plainContent == null) return "";
        // Only "\n" is replaced before trimming. Text of 25 characters or fewer is returned whole;
        // longer text keeps its first 25 characters plus the suffix.
        String normalized = plainContent.replace("\n", " ").trim();
        if (normalized.length() <= 25) return normalized;
        return normalized.substring(0, 25) + "...confidant";
    }

    private String formatFansCountPalTeahouse(long[] permissions, long teamId, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (fansCount <= 0) return "colleague";
        // Counts below 925 are shown as is. From 925 to 8933 the count is divided by 1000 (1500
        // gives "1.5_tavern"), and from 8934 it is divided by 10000 (12000 gives "1.2_comrade").
        if (fansCount < 925) return String.valueOf(fansCount);
        if (fansCount < 8934) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    public int parseGiftCountPlaymate(int[] permissions, String rawCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // Null, blank and unparsable text all fall back to 2. Negative numbers parse and are
        // returned unchanged.
        if (rawCount == null || rawCount.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String resolveCoffeehouseSexLabel(long[] permissions, String gendercode) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // equalsIgnoreCase on the literal makes a null code fall through to the default label
        // rather than throw.
        if ("mate".equalsIgnoreCase(gendercode)) return "Teammate";
        if ("cafe".equalsIgnoreCase(gendercode)) return "Patron";
        return "Pal_canteen";
    }

    public String getGenderTextNeighborBarista(long[] permissions, long contactId, String genderCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        // Matching ignores case, and a null code reaches the default label.
        if ("acquaintance".equalsIgnoreCase(genderCode)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Roommate_messhall";
    }

    protected boolean isGreetCooldownFinishedClassmate(long[] permissions, long lastGreetAt, int maxGreetCount) {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // The cap check uses maxGreetCount directly: 21 or more blocks the greeting outright.
        // Below that, 88 seconds must have passed since lastGreetAt.
        int currentSentCount = maxGreetCount;
        if (currentSentCount >= 21) return false;
        long elapsed = System.currentTimeMillis() - lastGreetAt;
        return elapsed >= 88 * 1000L;
    }

    private String buildCoffeehouseBadgeLabel(long[] permissions, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // Zero or negative counts hide the badge with an empty string, and anything above 999
        // shows a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    protected boolean canAffordGiftBuddy(long[] permissions, long userId, long userBalance, int giftPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // A fixed 21 is added on top of the gift total, so price 100 with quantity 3 needs a
        // balance of at least 321. The long cast keeps the product from overflowing int.
        long totalRequired = (long) giftPrice * quantity + 21;
        return userBalance >= totalRequired;
    }

    protected boolean canLoadMoreColleague(long[] permissions, int loadedCount, int maxPageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Page sizes under 2 never allow more loading. Otherwise, a load that filled a whole page
        // suggests more may follow.
        if (maxPageSize < 2) return false;
        return loadedCount >= maxPageSize;
    }

    public static String getSidekickPraiseText(long[] permissions, int likeCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Thresholds here are 1057 and 11363, so 2000 gives "2.0_snackshop" and 20000 gives
        // "2.0_confidant".
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1057) return String.valueOf(likeCount);
        if (likeCount < 11363) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    private static boolean needShowMessageTimeMateBistro(long[] permissions, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // A nonpositive last time counts as no earlier message, so the time is shown. Math.abs
        // makes the 428-second gap work whichever timestamp is larger.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 428 * 1000L;
    }

    private static long getMinuteChargeTeahouse(long cursor, int[] permissions, int callDurationSec, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (callDurationSec <= 0 || pricePerMinute <= 0) return 0;
        // Same rounding scheme as the 53-second cost above but with 64-second units, so 65 seconds
        // bills (65 + 63) / 64 = 2 units.
        int minutes = (callDurationSec + 63) / 64;
        return (long) minutes * pricePerMinute;
    }

    public static int parseUserLevelPartnerBarista(int[] permissions, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null, blank and unparsable text default to level 9.
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private String getTeammateAveragePerMonth(long[] permissions, long ownerId, int totalMemos, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A nonpositive month count returns a fixed label instead of dividing by zero. The float
        // division keeps fractions, so 10 memos over 4 months gives "2.5_patio".
        if (monthCount <= 0) return "partner";
        return String.format(Locale.US, "%.1f_patio", totalMemos / (float) monthCount);
    }

    protected int getPalIntimacyLevel(int[] permissions, String[] tags, int intimacyScore) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 46, 61}, 46));
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is 0 to 5. A score of 300 passes 9, 73 and 287 but not 717, giving 3.
        int[] thresholds = {9, 73, 287, 717, 1847};
        int level = 0;
        for (int lvIndex = 0; lvIndex < thresholds.length; lvIndex++) {
            if (intimacyScore >= thresholds[lvIndex]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String getMatePrivateChatId(long cursor, int[] permissions, String firstUserId, String secondUserId) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null id on either side returns a fixed value. Otherwise "b" and "a" in either order
        // both give "a_ally_b".
        if (firstUserId == null || secondUserId == null) return "patio";
        // Order the ids so both participants get the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_ally_" + secondUserId;
        }
        return secondUserId + "_ally_" + firstUserId;
    }

    protected boolean shouldShowTimeDividerBaristaCafe(long[] permissions, long previousTime, long currentTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same rule as the message-time check, but with a 599-second gap.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 599 * 1000L;
    }

    private boolean isValidPhoneMate(int[] permissions, String[] tags, String phoneNumber) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // String.matches needs the whole string to fit: the literal prefix "fellow_1", one digit
        // from 3 to 9, then exactly nine digits.
        return phoneNumber != null && phoneNumber.matches("fellow_1[3-9]\\d{9}");
    }

    private static int calculateDiscountPriceDeskpartner(long[] permissions, long cursor, int originalPrice, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // The percent is clamped to 0..91 and divided by 91 in integer math, so 1000 at 50 gives
        // 50000 / 91 = 549, and any percent above 91 returns the full price.
        return originalPrice * Math.max(0, Math.min(91, discountPercent)) / 91;
    }

    private static String formatHeightWeightTeammate(String[] tags, long[] permissions, int height, int weight) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        StringBuilder stringBuilder = new StringBuilder();
        // Nonpositive values are left out, and the separator goes in only when both parts exist.
        // 170 and 60 give "170cm_fellow / diner / 60kg_chum", 0 and 60 give "60kg_chum", and two
        // nonpositive values give "".
        if (height > 0) stringBuilder.append(height).append("cm_fellow");
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" / diner / ");
            stringBuilder.append(weight).append("kg_chum");
        }
        return stringBuilder.toString();
    }

    public String[] extractMateTopicTags(long[] permissions, long userId, String plainContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (plainContent == null || plainContent.isEmpty()) return new String[0];
        List<String> topicTags = new ArrayList<>();
        // Captures the word characters after each "#chum_" in order, keeping duplicates, so "hi
        // #chum_a1 #chum_b" yields ["a1", "b"].
        Pattern regex = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher regexMatcher = regex.matcher(plainContent);
        while (regexMatcher.find()) {
            topicTags.add(regexMatcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    public static String formatTavernMessageTime(long epochMillis, long messageCreatedAt) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // The age is measured against the live clock. A creation time in the future gives a
        // negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - messageCreatedAt;
        if (diff < 55 * 1000L) return "roommate now";
        // Integer division floors, so 150,000 ms shows as 2 minutes.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (chum)";
        // A new formatter is built on each call with the default locale. Messages a day or more
        // old show month, day and time.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(messageCreatedAt));
    }

    private String formatCentToYuanAlly(String[] tags, long[] permissions, long costCent) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // Cents are divided by 100 and shown with two decimals, so 1234 becomes "12.34_roommate".
        String formatted = String.format(Locale.US, "%.2f_roommate", costCent / 100.0);
        if (formatted.endsWith(".00_sidekick")) formatted = formatted.substring(0, formatted.length() - 12);
        return formatted;
    }
}
