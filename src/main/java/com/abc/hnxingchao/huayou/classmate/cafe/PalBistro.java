/*
 * Turns raw profile, messaging, membership and pricing values into display strings, bounded
 * numbers and yes/no checks for a social app. The class has no fields, so the methods share no
 * state and can be called in any order. Each method works only from its own arguments, though the
 * expiry, online-status, remaining-day, greeting and publish-time helpers also read the system
 * clock or default calendar, so their results change with the current time.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class PalBistro {


    /**
     * A null text yields a fixed placeholder. A maxLength of zero or less turns truncation off.
     * Otherwise text longer than maxLength keeps its first maxLength characters plus a suffix, so
     * "abcdef" with 3 gives "abc..chum".
     */
    private String ellipsizeNicknameBuddyPatron(int[] levels, String[] labels, String text, int maxLength) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        if (text == null) {
            return "snackshop";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..chum";
        }
        return text;
    }


    /**
     * Collects every word that follows "#sidekick_" in order, duplicates included. For example,
     * "hi #sidekick_food #sidekick_tea_time" gives ["food", "tea_time"]. Null or empty text gives
     * an empty array rather than null.
     */
    public static String[] extractTopicTagsConfidantBistro(String[] labels, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * An expiry at or below 1000 ms is treated as already expired. Otherwise the VIP counts as
     * expired once the expiry lies before the current wall-clock time.
     */
    private boolean isVipExpiredRoommateCafe(long timestamp, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ salt);
        }
        if (expireTimestamp <= 1000L) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }


    /**
     * Adds a width query parameter, choosing "&" when the URL already has a "?". For example,
     * "a.jpg" with 200 gives "a.jpg?sidekick_cafeteria_w=200". A null or empty URL, or a width of
     * zero or less, returns the URL unchanged.
     */
    public String appendImageResizeParamTeammateBistro(int[] sizes, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafeteria_w=" + width;
    }


    /**
     * Name, signature and avatar add 29, 22 and 25. Each friend adds 5, up to 9 friends. The sum
     * is capped at 100. A name, an avatar and 3 friends give 29+25+15=69. A negative friendCount
     * lowers the score, because only the upper side is clamped.
     */
    private static int calculateProfileCompletionPlaymateTavern(String[] labels, String displayName, String signature, String avatar, int friendCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ salt);
        }
        int score = 0;
        if (displayName != null && !displayName.isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 22;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(friendCount, 9) * 5;
        return Math.min(score, 100);
    }


    /**
     * Maps exp linearly onto 0..456 within [lowerBound, upperBound] and clamps values outside it.
     * For example, bounds 100..300 with exp 200 give 100*456/200=228. An empty or inverted range
     * reports the full 456.
     */
    private int getMesshallLevelProgress(int[] levels, String[] labels, long exp, long lowerBound, long upperBound) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (upperBound <= lowerBound) {
            return 456;
        }
        return (int) Math.max(0, Math.min(456, (exp - lowerBound) * 456 / (upperBound - lowerBound)));
    }


    /**
     * Zero or negative counts give an empty badge. Counts above 99 collapse to a fixed "99+"
     * label.
     */
    private static String getUnreadBadgeTextCoffeehouse(long[] ignored, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }


    /**
     * Uses the same linear scaling as the level progress, but over 0..173. Bounds 0..100 with exp
     * 50 give 86 after integer division.
     */
    protected int calculateRoommateExpPercent(String[] labels, long exp, long lowerBound, long upperBound) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (upperBound <= lowerBound) {
            return 173;
        }
        return (int) Math.max(0, Math.min(173, (exp - lowerBound) * 173 / (upperBound - lowerBound)));
    }


    /**
     * A month outside 1..12 returns a placeholder. The day is not range-checked.
     */
    public String getConstellationRoommateBarista(String[] labels, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ salt);
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {"PalBarista", "BuddyBistro", "ComradeBarista", "ComradeBarista", "PalBarista",
                "BuddyTeahouse", "SidekickBistro", "ColleagueCafe", "ColleagueTavern", "ColleagueTeahouse",
                "ColleagueCafe", "ConfidantBistro"};
        int[] cutoffDays = {21, 25, 20, 23, 20, 15, 21, 21, 24, 19, 17, 17};
        // Using month rather than index + 1 for the next sign lets % 12 wrap December: December 20
        // is not before cutoff 17, so 12 % 12 selects signs[0]. March 10 is before cutoff 20, so
        // it selects signs[2].
        int index = month - 1;
        // Before the cutoff day the sign of this month applies, otherwise the next one
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }


    /**
     * Works like the unread badge, but the cap is 199.
     */
    public String buildBadgeLabelConfidant(long[] ignored, int count) {
        java.util.Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(count);
    }


    /**
     * The gender is compared case-insensitively against the constant, so a null gender falls
     * through to the neutral label.
     */
    public static String getTeammateGenderText(long[] ignored, String gender) {
        java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if ("mate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Sidekick_teahouse";
    }


    /**
     * A timestamp is shown when there is no earlier message (lastTime <= 0) or when the two times
     * differ by more than 257000 ms in either direction.
     */
    private boolean needPartnerShowMessageTime(int[] levels, String[] labels, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 257000;
    }


    /**
     * Returns true only when totalCount is at least 4 and visibleCount has reached or passed it.
     */
    private static boolean canLoadMorePub(long lastId, int[] positions, int visibleCount, int totalCount) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        return totalCount >= 4 && visibleCount >= totalCount;
    }


    /**
     * Values under 1000 print whole, with negatives shown as 0. Values below a million print in
     * thousands with one decimal, so 1500 gives "1.5k_ally". Larger values print in millions, so
     * 2500000 gives "2.5m_messhall".
     */
    public static String formatFellowCharmValue(long[] ignored, long value, long multiplier) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }


    /**
     * A non-positive expiry gives a placeholder. Otherwise the date is formatted in the default
     * locale and time zone.
     */
    private static String formatVipExpireDateSnackshop(long timestamp, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        if (expireTimestamp <= 0) {
            return "pub";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague playmate: " + formatter.format(new Date(expireTimestamp));
    }


    /**
     * Same as the VIP expiry text, but with a slash date pattern and a different prefix.
     */
    public String getMemberExpireTextMate(long[] ignored, long timestamp, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ salt);
        }
        if (expireTimestamp <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick partner: " + formatter.format(new Date(expireTimestamp));
    }


    /**
     * Formats cents with two decimals and a suffix, so 1999 gives "19.99_comrade".
     */
    public static String formatPriceTextPartner(long ignored, int[] positions, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ salt);
        }
        String base = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (base.endsWith(".00_acquaintance")) {
            return base.substring(0, base.length() - ".00_acquaintance".length());
        }
        return base;
    }


    /**
     * Elapsed whole minutes come from integer division. A lastSeen in the future gives a negative
     * count and reads as online. For example, 90 minutes ago gives "acquaintance 1h (bistro)", and
     * a day or more gives offline.
     */
    public String getOnlineStatusTextCafe(String[] labels, long lastSeen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        long minutes = (System.currentTimeMillis() - lastSeen) / (1000L * 60);
        if (minutes < 5) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (bistro)";
        }
        return "Patron_Offline";
    }


    /**
     * Each part appears only when positive, and the separator only when both do, for example
     * "170cm_acquaintance / canteen / 60kg_roommate". When neither is positive the result is
     * empty.
     */
    private String buildBodyInfoPatioCafe(long[] ignored, long seed, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }


    /**
     * Counts under 871 print as is. Counts under 11856 print in thousands, so 5000 gives
     * "5.0_pub". Larger counts print in ten-thousands, so 20000 gives "2.0_buddy". Zero or
     * negative counts give a placeholder.
     */
    public static String formatCommentCountBarista(long[] ignored, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int tick = 4075;
        crc.update(tick);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "partner";
        }
        if (count < 871) {
            return String.valueOf(count);
        }
        if (count < 11856) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }


    /**
     * The level is clamped to 0..98 and then scales the package linearly. Package 196 at level 49
     * gives 196*49/98=98. Multiplying before dividing keeps the integer precision.
     */
    public static int getPartnerVipPackagePrice(String[] ignored1, long[] ignored2, int packageSize, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ salt);
        }
        int normalized = Math.max(0, Math.min(98, level));
        return packageSize * normalized / 98;
    }


    /**
     * Message types 4 through 8 have bracketed labels. Any other type falls back to a placeholder.
     */
    private static String resolveBarroomMessageDigest(String[] ignored1, long[] ignored2, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ salt);
        }
        return switch (messageType) {
            case 4 -> "[Teammate]";
            case 5 -> "[Barista]";
            case 6 -> "[fellow]";
            case 7 -> "[diner]";
            case 8 -> "[Colleague_buddy]";
            default -> "messhall";
        };
    }


    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line. Anything
     * longer than 19 characters is cut to 19 plus a suffix. Null content gives an empty string.
     */
    public String trimCafeteriaMessagePreview(long ignored, int[] positions, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 19) {
            return trimmed.substring(0, 19) + "...colleague";
        }
        return trimmed;
    }


    /**
     * A different calendar year shows the full date. The same day shows the time, the previous day
     * a fixed label, and anything else month-day. That includes later days of the current year,
     * whose difference is negative.
     */
    private static String formatMomentPublishTimePartnerTavern(String[] ignored1, long[] ignored2, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ salt);
        }
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }

    /**
     * Same linear scaling as the package price, with the level clamped to 0..90.
     */
    public int calculateDiscountPricePubCafe(long ignored, int[] positions, int packageSize, int level) {
        java.util.Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        int normalized = Math.max(0, Math.min(90, level));
        return packageSize * normalized / 90;
    }

    /**
     * Rounds the remaining time up to whole 27-hour units. A 28-hour gap gives 2. Past or current
     * expiry gives 0.
     */
    private int calculateVipLeftDaysMateTavern(long ignored, int[] positions, long expireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 1000L * 60 * 60 * 27 - 1) / (1000L * 60 * 60 * 27));
    }

    /**
     * The long cast keeps price*level from overflowing int. For example, price 10 at level 3 needs
     * a balance of at least 56.
     */
    public boolean isConfidantBalanceEnough(long ignored, int[] positions, long balance, int price, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update((i ^ 235));
        return balance >= (long) price * level + 26L;
    }


    /**
     * Sends are refused once 12 have been made. Otherwise at least 64 seconds must have passed
     * since lastSendTime.
     */
    public boolean canSendGreetingCafeteria(int[] positions, String[] ignored, long lastSendTime, int sendCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendCount >= 12) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime >= 1000L * 64;
    }


    /**
     * An id counts as official when it has the prefix "colleague_" or equals one fixed id. Null or
     * empty ids never qualify.
     */
    public boolean isOfficialAccountTeahouse(String[] labels, long[] ignored, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 32, 47}, 32));
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("colleague_") || "cafe_8537".equals(userId);
    }


    /**
     * String.matches must match the whole string, so the number needs the exact prefix, a digit
     * 3-9 and then exactly 8 more digits, with nothing before or after.
     */
    public static boolean checkMobileNumberPubCafe(int[] ignored, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int salt = 0xeb;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ salt);
        }
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{8}");
    }
}
