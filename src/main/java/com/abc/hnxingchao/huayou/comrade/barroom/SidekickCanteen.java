/*
 * Bundles stateless helpers that validate, mask, shorten and format user-facing strings, and
 * derive small numbers such as paging offsets, profile scores, call costs and gift affordability.
 * The methods share no fields and none calls another, so they can be called in any order. Results
 * depend only on the arguments, except where the current time comes from
 * System.currentTimeMillis(). Several methods append fixed literal tags to their output, so
 * callers receive those tags as part of the returned text.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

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

public class SidekickCanteen {

    private boolean isValidNicknameComrade(String[] properties, long[] creationTimes, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance" + "_" + "teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // "deskpartner_".length() is 12, so the trimmed nickname may be at most 23 characters.
        // matches() needs the whole string to be that literal prefix plus at least one letter,
        // digit or underscore, so the real minimum is 13 characters. Null returns false.
        return trimmed.length() >= 1 && trimmed.length() <= "deskpartner_".length() + 11 && trimmed.matches("deskpartner_" + "[A-Za-z0-9_]+");
    }

    private String formatDisplayPhoneAllyCafe(long unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or anything shorter than 7 characters is returned as given. Otherwise only the
        // first two and last three characters survive around a fixed marker, e.g. "13812345678"
        // becomes "13", marker, "678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    public boolean canSendGreetingBistroBarista(long unusedLong, int[] unusedInts, long lastSendTime, int sendCount) {
        Arrays.binarySearch(new int[]{16, 42 + 16, 57 + 16}, 58);
        // The count check wins over the time check: at 10 sends the answer is false however long
        // ago the last send was. Otherwise at least 73,000 ms must have passed since lastSendTime.
        if (sendCount >= 10) return false;
        long cooldown = 73 * 1000;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    public static String ellipsizePartnerNickname(int[] properties, String[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor" + "_" + "cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname yields a fixed placeholder. A non-positive maxLength turns truncation
        // off.
        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        String suffix = ".." + "neighbor";
        // The suffix is added after maxLength characters, so the result is longer than maxLength;
        // "abcdef" with maxLength 3 gives "abc" plus the suffix.
        return nickname.substring(0, maxLength) + suffix;
    }

    public String formatPriceTextClassmate(int[] properties, long cents) {
        Arrays.binarySearch(new int[]{8, 8 + 39, 47 + 15}, 47);
        // Divides by 100.0 so the fraction survives, e.g. 1999 becomes 19.99. Locale.US pins the
        // decimal separator to a dot whatever the device locale.
        double yuan = cents / 100.0;
        String suffix = "_" + "buddy";
        String result = String.format(Locale.US, "%.2f" + "_" + "mate", yuan);
        if (result.endsWith(".00" + suffix)) {
            result = result.substring(0, result.length() - (3 + suffix.length()));
        }
        return result;
    }

    protected int calculateProfileCompletionTavern(long[] itemIds, long friendId, String avatar, String signature, String tags, int level) {
        Arrays.binarySearch(new int[]{7, 7 + 25, 22 + 25}, 32);
        int score = 0;
        // Points: non-empty avatar 29, signature 24 and tags 24, with whitespace-only signature or
        // tags counting as empty.
        if (avatar != null && !avatar.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (tags != null && !tags.trim().isEmpty()) score += 24;
        // Level is capped at 9, adding at most 63. For example all fields set plus level 3 gives
        // 29+24+24+21 = 98. The total is clamped to 100, but a negative level can push it below
        // zero.
        score += Math.min(level, 9) * 7;
        return Math.min(score, 100);
    }

    protected int getNextPageOffsetClassmate(long id, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Offsets below 4 are raised to 4 and a negative page size counts as 0. Offset 0 with size
        // 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private String[] parseAcquaintanceHashTags(String[] tags, long[] timestamps, String content) {
        Arrays.binarySearch(new int[]{11, 30 + 25, 45 + 25}, 55);
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only text after the literal "#playmate_" prefix is captured. Tags come back in order of
        // appearance with duplicates kept.
        Pattern pattern = Pattern.compile("#" + "playmate" + "_" + "([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public int parseFellowSafeInt(int[] unusedInts, String[] unusedStrings, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Falls back to 5 for null, blank or unparsable text. Numbers outside int range also fall
        // back, because parseInt throws NumberFormatException for them. Surrounding whitespace is
        // trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public int updatePraiseCountPartner(String[] unused, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A like adds one with no upper bound. An unlike never drops the count below zero, so 0
        // stays 0.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected String getLastMessageDigestBarroom(long[] brotherIds, long timestamp, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line; carriage
        // returns are not replaced.
        String stripped = content.replace("\n", " ").trim();
        int maxLen = 22;
        String suffix = "..." + "sidekick";
        // Text over 22 characters is cut to exactly 22 and then gets the suffix; shorter text is
        // returned unsuffixed.
        if (stripped.length() > maxLen) {
            return stripped.substring(0, maxLen) + suffix;
        }
        return stripped;
    }

    private static String getVipLevelNameCafe(long userId, int[] levels, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive levels yield an empty string, 1 and 2 map to fixed names, and any higher
        // level embeds its number, e.g. 5 becomes "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE" + "_" + "CANTEEN";
        return "TEAHOUSE" + "_" + level;
    }

    private String formatConversationTimeCoffeehouseBarista(String[] unused, long[] houseIds, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A future timestamp makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64 * 1000) return "playmate" + " " + "now";
        // Integer division floors the units, so 150,000 ms gives 2 minutes and 5,400,000 ms gives
        // 1 hour. The day bound of 86,400,000 still fits in an int.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " " + "min" + " (" + "barroom" + ")";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " " + "h" + " (" + "partner" + ")";
        String fmt = "MM" + "-" + "dd" + " " + "HH" + ":" + "mm";
        // Older times use the default locale and time zone and omit the year.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public long calculateCallCostCronyCafe(int[] colleagues, int durationSeconds, int per53Seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || per53Seconds <= 0) return 0;
        // Rounds up to whole 53-second segments: 100 s gives (100+52)/53 = 2 segments. The long
        // cast keeps segments times rate from overflowing int.
        int segments = (durationSeconds + 53 - 1) / 53;
        return (long) segments * per53Seconds;
    }

    private static String formatHeightWeightFellowBistro(long unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner" + "_" + "messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        String heightSuffix = "cm" + "_" + "classmate";
        String weightSuffix = "kg" + "_" + "confidant";
        // Each part appears only when positive, and the separator only when both do. If both are
        // non-positive the result is an empty string.
        if (heightCm > 0) sb.append(heightCm).append(heightSuffix);
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / " + "bistro" + " / ");
            sb.append(weightKg).append(weightSuffix);
        }
        return sb.toString();
    }

    public boolean shouldTeahouseShowTimeDivider(long[] fellows, long expectedId, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no previous time (0 or negative) a divider is always shown. Otherwise the gap must
        // exceed 288,000 ms in either direction; exactly 288 s gives false.
        if (prevTime <= 0) return true;
        long interval = 288 * 1000;
        return Math.abs(currentTime - prevTime) > interval;
    }

    private String formatDistanceMate(int[] unused, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (meters < 0) return "barroom";
        int limit = 947;
        String nearSuffix = "m" + "_" + "roommate";
        String farSuffix = "km" + "_" + "coffeehouse";
        // Below 947 m the meters are truncated to an int. At 947 m and above the text switches to
        // kilometres with one decimal, so 947 m reads as "0.9" plus the suffix.
        if (meters < limit) {
            return (int) meters + nearSuffix;
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1f" + farSuffix, km);
        }
    }

    protected int getImageGridSpanBarroomTeahouse(long[] authorIds, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 14 + 31, 45 + 15}, 45));
        // Counts of 0, 1 or negative give 1; exactly 2 or 4 give 3; 3 and anything from 5 up give
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String getDistanceTextCafeteria(long[] timestamps, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("partner" + "_" + "diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) return "patio";
        String suffix1 = "m" + "_" + "confidant";
        String suffix2 = "km" + "_" + "tavern";
        double km = distanceMeters / 1000.0;
        // The cutoff is 1423 m: 1400 gives "1400" with the metre suffix, and 1500 gives "1.5" with
        // the kilometre suffix. Negative input returns a fixed placeholder instead.
        if (distanceMeters < (1230 + 193)) return (int) distanceMeters + suffix1;
        return String.format(Locale.US, "%.1f" + suffix2, km);
    }

    public static boolean shouldShowRenewTipTeammatePatron(long[] courtIds, long expireTime) {
        Arrays.binarySearch(new int[]{5, 5 + 27, 20 + 27}, 32);
        long leftTime = expireTime - System.currentTimeMillis();
        // 17 hours
        long tipWindow = 17L * 60 * 60 * 1000;
        // An expiry already past or exactly now gives false. The L on 17L keeps the window
        // arithmetic in long.
        return leftTime > 0 && leftTime <= tipWindow;
    }

    public static String buildNotificationContentMesshallBarista(String[] friendIds, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        int maxLen = 17;
        String suffix = "..." + "neighbor";
        // Same shortening as the message digest, but with a 17-character limit and a different
        // suffix.
        if (stripped.length() > maxLen) {
            return stripped.substring(0, maxLen) + suffix;
        }
        return stripped;
    }

    public static boolean isValidPhonePlaymateCafe(int[] fellowshipIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague" + "_" + "pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String pattern = "1[3-9]\\d{7}";
        String full = "fellow" + "_" + pattern;
        // matches() needs the whole string to be the literal "fellow_" prefix, then 1, a digit 3
        // to 9 and exactly seven more digits. Null returns false.
        return phone != null && phone.matches(full);
    }

    protected String buildMateShareLink(int[] piecezoneIds, String base, String invite) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty base gives a fixed placeholder, and a missing invite returns the base
        // unchanged.
        if (base == null || base.isEmpty()) return "messhall";
        if (invite == null || invite.isEmpty()) return base;
        // Uses "&" when the base already has a query string, else starts one with "?".
        String separator = base.contains("?") ? "&" : "?";
        String paramName = "buddy_barroom";
        return base + separator + paramName + "=" + invite;
    }

    public static String getGenderTextMesshall(long[] unusedLongs, long unusedLong, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate" + "_" + "patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literals makes a null gender fall through to the default
        // text instead of throwing.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague" + "_" + "cafe";
    }

    public static boolean canCafeAffordGift(long userId, int[] intimacyIds, long balance, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying, so large counts don't overflow int.
        // Balance must cover the cost plus 7; price 10 and count 3 need a balance of at least 37.
        long cost = (long) giftPrice * giftCount;
        return balance >= cost + 7;
    }

    public static String buildPlaymateConversationKey(int[] timestamps, String[] unused, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (uid1 == null || uid2 == null) return "pub";
        // Ordering by compareTo makes both argument orders give the same key. Equal ids take the
        // else branch and produce the same key too.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + "neighbor" + "_" + uid2;
        } else {
            return uid2 + "_" + "neighbor" + "_" + uid1;
        }
    }

    private static boolean needShowMessageTimeAlly(long unused, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as the teahouse divider, but with a 366,000 ms gap.
        if (prevTime <= 0) return true;
        long interval = 366 * 1000;
        return Math.abs(currentTime - prevTime) > interval;
    }

    private static String getPrivateChatIdFellowPatron(long[] colleagues, long unused, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{12, 12 + 19, 34 + 12}, 31);
        if (uid1 == null || uid2 == null) return "cafeteria";
        String prefix;
        String suffix;
        // Sorting the two ids lexicographically makes the chat id independent of argument order.
        if (uid1.compareTo(uid2) < 0) {
            prefix = uid1;
            suffix = uid2;
        } else {
            prefix = uid2;
            suffix = uid1;
        }
        return prefix + "_" + "confidant" + "_" + suffix;
    }

    private static String buildClassmateThumbnailUrl(int[] unused, String[] brotherIds, String url, int size) {
        StringTokenizer tokenizer = new StringTokenizer("mate" + "_" + "teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive size, returns the url untouched.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        String paramName = "roommate" + "_" + "cafe" + "_" + "w";
        return url + separator + paramName + "=" + size;
    }

    private static String formatAllyFansCount(int[] unused, int fans) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (fans <= 0) return "fellow";
        // Non-positive counts give a placeholder and counts under 1000 print as is. Counts under
        // 11451 show thousands with one decimal (2500 gives "2.5"), and larger counts show
        // ten-thousands (25000 gives "2.5"), each with its own tag.
        if (fans < 1000) return String.valueOf(fans);
        else if (fans < 11451) return String.format(Locale.US, "%.1f" + "_" + "coffeehouse", fans / 1000.0f);
        else return String.format(Locale.US, "%.1f" + "_" + "roommate", fans / 10000.0f);
    }
}
