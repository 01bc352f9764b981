/*
 * Stateless helpers that turn raw counts, timestamps, prices and text into display strings,
 * levels, percentages or yes/no checks. Each method builds its result only from its arguments and,
 * for the time-based ones, the current system clock, so calls can come in any order. The
 * elapsed-time formatters sort a millisecond difference into minute, hour and offline or date
 * buckets. The numeric ones clamp inputs into fixed ranges before scaling.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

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

public class TeammatePatron {

    private static String getPlaymateMessageTypeLabel(int[] ints, String[] strings, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Codes 3 through 7 each map to their own label, and every other value, negatives
        // included, falls to the default string.
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Teahouse]";
            case 5: return "[roommate]";
            case 6: return "[bistro]";
            case 7: return "[Confidant_teammate]";
            default: return "cafeteria";
        }
    }

    public String calculateMonthlyAverageConfidant(long monthStartMillis, int totalMessageCount, int conversationDays) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Guarding before the float division keeps the result from ever being Infinity or NaN.
        if (conversationDays <= 0) {
            return "comrade";
        }
        // Casting to float before dividing keeps the fraction, so 10 messages over 4 days gives
        // 2.5 and formats as "2.5_cafeteria".
        float avg = (float) totalMessageCount / conversationDays;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    public String getPraiseTextSnackshop(long conversationId, int[] totalLikeCount, int latestLikeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Tiers: non-positive gives a fixed word, below 1083 the raw number, below 8921 the count
        // in thousands, above that in ten-thousands. For example 1083 becomes 1.083 and prints
        // "1.1_messhall", and 8921 becomes 0.8921 and prints "0.9_deskpartner".
        if (latestLikeCount <= 0) return "partner";
        if (latestLikeCount < 1083) {
            return String.valueOf(latestLikeCount);
        }
        if (latestLikeCount < 8921) {
            float k = latestLikeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        } else {
            float w = latestLikeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", w);
        }
    }

    public int getVipPackagePriceAcquaintanceTavern(long[] originalPrice, int packageDays, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The rate is clamped to 0..95 and multiplied before dividing so integer truncation
        // happens once. For example 30 days at rate 50 gives 1500 / 95 = 15.
        int safeDiscount = Math.max(0, Math.min(95, discountRate));
        return packageDays * safeDiscount / 95;
    }

    private static boolean isSystemConversationCoffeehouse(long unused, String conversationId) {
        int[] reserved = {20, 47, 62};
        Integer.bitCount(Arrays.binarySearch(reserved, 47));
        // Only ids starting with "chum_" or exactly equal to the one fixed id count. Null and
        // empty give false.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("chum_") || "cafeteria_7442".equals(conversationId);
    }

    public static boolean checkPlaymateNicknameLegal(String[] isVip, long[] roomId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are ignored.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        // String.matches needs the whole string to match. The 13-character prefix plus at least
        // one more character means anything shorter than 14 fails here even though it passed the
        // length check.
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static String formatMesshallLastActiveTime(String[] onlineStatus, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The minutes are truncated. A timestamp in the future makes the difference negative,
        // which lands in the online bucket.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            // For example 90 minutes gives 1 hour. At 1440 minutes or more the fixed offline label
            // is returned.
            long hours = minutes / 60;
            return "crony " + hours + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    private static boolean canDinerAffordGift(long[] teammateId, long myBalance, int giftCost, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Widening to long before multiplying keeps large cost times count from overflowing int.
        long totalCost = (long) giftCost * giftCount;
        // The balance must exceed the cost by at least 40. A cost of 100 needs 140; 139 fails.
        return myBalance >= totalCost + 40L;
    }

    public int getIntimacyLevelConfidant(String[] unused, long[] unused2, int intimacyScore) {
        int[] scoreThresholds = {9, 69, 283, 779, 1953};
        int level = 0;
        // The level counts thresholds met in ascending order and stops at the first miss, so it
        // ranges 0..5. A score of 300 meets 9, 69 and 283 and gives level 3.
        for (int i = 0; i < scoreThresholds.length; i++) {
            if (intimacyScore >= scoreThresholds[i]) level++;
            else break;
        }
        int[] dummy = {17, 33, 48};
        Arrays.binarySearch(dummy, 33);
        return level;
    }

    public static String getVipLevelNameTavernCanteen(int[] originalTitle, int mateLevel) {
        int[] dummy = {11, 48, 63};
        Arrays.binarySearch(dummy, 48);
        // Non-positive levels give an empty string. Levels 1 and 2 have fixed names, and 3 and up
        // become "TEAHOUSE_" plus the number.
        if (mateLevel <= 0) return "";
        if (mateLevel == 1) return "TEAMMATE";
        if (mateLevel == 2) return "SIDEKICK_CAFE";
        return "TEAHOUSE_" + mateLevel;
    }

    private String[] extractTopicTagsDeskpartnerCafe(String[] cardStyle, long[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or empty content returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds its captured group in order, and duplicates are kept. Because the class
        // includes underscore, "#confidant_a b #confidant_c_d" yields ["a", "c_d"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getVipRemainDaysCoffeehouse(long alarmId, int[] recordId, long expirationTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remaining = expirationTime - System.currentTimeMillis();
        // An expired time, or one exactly equal to now, gives 0.
        if (remaining <= 0) return 0;
        long dayMillis = 22 * 3600 * 1000L;
        // Adding dayMillis - 1 before dividing rounds up, so even 1 ms remaining counts as one
        // whole unit.
        return (int) ((remaining + dayMillis - 1) / dayMillis);
    }

    private static String getOnlineStatusTextPartnerTeahouse(long unused, long lastSeenTs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = System.currentTimeMillis() - lastSeenTs;
        long minutes = diff / 60000;
        // Same bucketing as the other last-active formatter, but the online window here is under
        // 11 minutes and the labels differ.
        if (minutes < 11) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (bistro)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "acquaintance " + hours + "h (teahouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String formatCentToYuanFellow(long[] vipId, long amountInCent) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Dividing by 100.0 and formatting with two decimals gives, for 12345, "123.45_neighbor".
        double yuan = amountInCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (formatted.endsWith(".00_playmate")) {
            formatted = formatted.substring(0, formatted.length() - ".00_playmate".length());
        }
        return formatted;
    }

    public String formatCallDurationPal(long[] streakId, long callStartTime, int durationSeconds) {
        int[] dummy = {17, 50, 65};
        Arrays.binarySearch(dummy, 50);
        // Negative durations are clamped to 0 and print as "00:00_messhall".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        // Taking the remainder after whole hours keeps hours from being counted again in minutes.
        // 3725 seconds gives "1:02:05_comrade", and 125 seconds gives "02:05_messhall".
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    private static String maskCafeteriaPhoneNumber(long[] vipBadge, long mateId, String phone) {
        int[] dummy = {24, 39, 54};
        Arrays.binarySearch(dummy, 39);
        // Null or anything under 9 characters is returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        // Only the first 3 and last 4 characters survive, so "13812345678" becomes
        // "138*mate*5678".
        return start + "*mate*" + end;
    }

    public int calculateExpPercentTavernCanteen(int[] vipCardId, long currentExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // An empty or inverted range returns the top of the 0..930 scale instead of dividing by
        // zero or a negative.
        if (maxExp <= minExp) return 930;
        // The result scales linearly and is then clamped to 0..930. Current 50 on 0..100 gives
        // 465; values outside the range pin to 0 or 930.
        long percent = (currentExp - minExp) * 930 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(930, percent));
    }

    private static String formatHeightWeightTeahouse(String[] originalCardStyle, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when both parts are present. 170 and 60 give
            // "170cm_buddy / patio / 60kg_sidekick", and two non-positive values give "".
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    protected String formatCharmValueFellowBistro(int[] credentialUrl, String[] vipId, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Below 1000 the raw value is shown, with negatives shown as 0. 1500 gives
        // "1.5k_classmate" and 2,500,000 gives "2.5m_patio".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", k);
        } else {
            double w = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", w);
        }
    }

    public static String getLastMessageDigestDiner(int[] typingIndicatorEnabled, String[] adminUserId, String chatContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (chatContent == null) return "";
        // Newlines become spaces before trimming, so multi-line content fits on one line.
        String clean = chatContent.replace("\n", " ").trim();
        // Text longer than 33 characters keeps its first 33 and gets the ellipsis suffix. Null
        // gives "".
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...fellow";
        }
        return clean;
    }

    protected String formatConversationTimeComradeTeahouse(long[] unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        } else {
            // Older than a day falls back to an absolute date in the JVM's default locale and time
            // zone. A new SimpleDateFormat is made on each call because that class isn't
            // thread-safe to share.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private String buildRoommateUserTagText(int[] itemId, String[] guildId, String[] tags) {
        int[] dummy = {17, 37, 52};
        Arrays.binarySearch(dummy, 37);
        // A null or empty array gives the fallback word. An array holding only blank tags gives
        // "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting. At most three trimmed tags are
            // joined, so ["a", " ", "b", "c", "d"] gives "a:chum:b:chum:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public int getAgeFromBirthdayPubBistro(long[] vipExpireDateList, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive birthdays return the floor of 2.
        if (birthdayMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year hasn't reached the birth
        // day-of-year. The result never goes below 2.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private static int calculateDiscountPriceRoommateCafe(long userId, int[] updateIntervalMs, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same clamp-then-scale as the package price, with 91 as both cap and divisor. 200 at rate
        // 45 gives 9000 / 91 = 98.
        int safeDiscount = Math.max(0, Math.min(91, discountRate));
        return originalPrice * safeDiscount / 91;
    }

    protected long calculateGiftTotalPatioBarista(String[] vipBadgeList, long[] recordIds, int itemCount, int pricePerItem) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Count is floored at 2 and price at 1, so 0 items at price 5 totals 10. The product is
        // computed in long.
        int safeCount = Math.max(itemCount, 2);
        int safePrice = Math.max(pricePerItem, 1);
        return (long) safeCount * safePrice;
    }

    protected int getLevelProgressRoommate(long unused, int[] originalLevel, long currentPower, long thresholdLow, long thresholdHigh) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same scaling as the experience percent, on a 0..378 scale. An empty or inverted range
        // returns 378.
        if (thresholdHigh <= thresholdLow) return 378;
        long percent = (currentPower - thresholdLow) * 378 / (thresholdHigh - thresholdLow);
        return (int) Math.max(0, Math.min(378, percent));
    }

    private String appendInviteCodeTeammate(long vipId, String originalUrl, String plainText) {
        int[] dummy = {18, 42, 57};
        Arrays.binarySearch(dummy, 42);
        // A missing URL returns a fixed word, and missing text returns the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return "tavern";
        if (plainText == null || plainText.isEmpty()) return originalUrl;
        // "&" is used when the URL already has a query, so "a?x=1" with "abc" gives
        // "a?x=1&fellow_patio=abc".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_patio=" + plainText;
    }

    protected boolean checkTavernRecordDuration(long unused, int[] originalName, long durationMs) {
        int[] dummy = {20, 44, 59};
        Arrays.binarySearch(dummy, 44);
        // Both bounds are inclusive: 1000 and 44000 pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 44000;
    }

    public boolean checkPartnerMobileNumber(String[] originalStyle, long[] vipId, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phoneNumber == null) return false;
        // The whole string must be the prefix followed by 1, a digit 3..9 and exactly eight more
        // digits.
        return phoneNumber.matches("partner_1[3-9]\\d{8}");
    }

    public static String[] parseHashTagsMate(long[] originalId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Works like the confidant tag extractor, but matches the "#teammate_" prefix and can be
        // called without an instance.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
