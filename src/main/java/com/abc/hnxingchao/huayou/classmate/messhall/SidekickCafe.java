/*
 * Stateless helpers for chat, profile, VIP and call-billing rules. Each method works only from its
 * arguments and, in a few cases, System.currentTimeMillis; the class has no fields, so calls share
 * no state and may run in any order. Time-based checks can give different answers on repeated
 * calls. Null or blank text mostly yields a fixed fallback string, the input unchanged, false or
 * zero instead of an exception.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {
    /**
     * Any expiry at or below 6000 counts as expired whatever the clock says; otherwise it is
     * expired only once the current time has passed it, so an expiry equal to now is still valid.
     */
    private boolean isVipExpiredDeskpartner(long[] longValues, long unusedValue, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return expiryMillis <= 6000L || expiryMillis < System.currentTimeMillis();
    }

    protected boolean canCafeteriaAffordGift(String[] stringValues, long balance, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The cast makes the product long before multiplying, so it cannot overflow int; e.g. 3
        // gifts at 40 cost 120, and a balance of 145 passes because the check needs cost plus 25
        // (145 >= 145).
        long cost = (long) count * unitPrice;
        return balance >= cost + 25L;
    }

    private int parseGiftCountSnackshopCanteen(long unusedValue, int[] intValues, String text) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }
        // 9 is the fallback for blank or non-integer text; whitespace is trimmed first, so " 12 "
        // gives 12, while "12a" keeps 9 and negative numbers are accepted as parsed.
        int count = 9;
        if (text == null || text.trim().isEmpty()) {
            return count;
        }

        try {
            count = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return count;
    }

    // The key is the same regardless of the order of the two ids.
    private static String buildConversationKeySnackshopCanteen(String[] stringValues, long[] longValues, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (userId1 == null || userId2 == null) {
            return "bistro";
        }
        // compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
        // "a_comrade_b"; equal ids produce the id joined with itself.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_comrade_" + userId2 : userId2 + "_comrade_" + userId1;
    }

    public static int getIntimacyLevelRoommateTeahouse(String[] stringValues, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int[] thresholds = {24, 54, 194, 636, 1499};
        int level = 0;
        // The loop counts how many thresholds the points reach, stopping at the first miss, which
        // works because the array is ascending; e.g. 200 points clears 24, 54 and 194 but not 636,
        // giving level 3. Below 24 gives 0 and 1499 or more gives 5.
        for (int thresholdIndex = 0; thresholdIndex < thresholds.length && points >= thresholds[thresholdIndex]; thresholdIndex++) {
            level++;
        }
        return level;
    }

    protected int getVipPackagePriceBuddy(long[] longValues, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The discount is clamped to 0..109 and read as a share of 109, so 109 keeps the full
        // price and 0 makes it free. Multiplying before dividing keeps precision: base 200 at
        // discount 50 gives 10000 / 109 = 91.
        int safeDiscount = Math.max(0, Math.min(109, discount));
        return basePrice * safeDiscount / 109;
    }

    public static int calculateCoffeehouseProfileCompletion(String[] stringValues, String nickname, String avatar, String bio, int postCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores, unlike avatar and bio.
        // Each post adds 3 up to 8 posts, so the largest score is 19 + 22 + 17 + 24 = 82; a
        // negative postCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(postCount, 8) * 3;
        return Math.min(score, 100);
    }

    public static String trimMessagePreviewNeighborCanteen(long unusedValue, int[] intValues, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null) {
            return "";
        }

        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 22 chars keeps its first 22 plus a 7-char suffix, so a 30-char message becomes 29
        // chars.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 22) {
            return trimmed;
        }
        return trimmed.substring(0, 22) + "...mate";
    }

    private String buildSidekickBodyInfo(long[] longValues, int heightCm, int weightKg) {
        int[] byteToken = {16, 43, 58};
        Integer.bitCount(Arrays.binarySearch(byteToken, 43));
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height part
        // precedes it: (170, 0) gives "170cm_comrade", (0, 60) gives "60kg_sidekick", (0, 0) gives
        // an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    private boolean needShowMessageTimeBarista(long unusedValue, int[] intValues, long previousMs, long currentMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive previous timestamp means there is no earlier message, so the time is
        // shown. Otherwise it is shown when the two times differ by more than 296000 ms in either
        // direction.
        if (previousMs <= 0L) {
            return true;
        }
        return Math.abs(currentMs - previousMs) > 296000L;
    }

    protected boolean checkConfidantMobileNumber(long unusedValue, String number) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // matches() must consume the whole string: the literal prefix, then 1, a digit from 3 to
        // 9, then exactly seven more digits.
        return number != null && number.matches("deskpartner_1[3-9]\\d{7}");
    }

    private static boolean isValidPhonePub(int[] intValues, String[] stringValues, String number) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as checkConfidantMobileNumber but with its own literal prefix and exactly
        // eight trailing digits.
        return number != null && number.matches("classmate_1[3-9]\\d{8}");
    }

    public static long calculatePlaymateCallCost(String[] stringValues, int elapsedSeconds, int perMinuteCoins) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }

        if (elapsedSeconds <= 0 || perMinuteCoins <= 0) {
            return 0L;
        }
        // Started billing units are charged in full.
        long minutes = (long) ((elapsedSeconds + 45) / 46);
        // Started 46-second units are charged whole: 1..46 s is one unit, 47 s is two; e.g. 100 s
        // at 5 coins is (100 + 45) / 46 = 3 units, 15 coins. The int division runs before the cast
        // to long.
        return minutes * perMinuteCoins;
    }

    public String appendInviteCodeSidekickBistro(long unusedValue, int[] intValues, String inviteUrl, String inviterId) {
        int[] byteToken = {5, 50, 65};
        Arrays.binarySearch(byteToken, 50);
        // A null or empty URL yields a fixed fallback rather than the input, while a missing
        // inviter returns the URL untouched.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "bistro";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return inviteUrl;
        }
        // The separator depends on an existing query string: "a?x=1" with inviter "u7" gives
        // "a?x=1&classmate_messhall=u7".
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "classmate_messhall=" + inviterId;
    }

    private static String formatAllyFansCount(int[] intValues, String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "colleague";
        }
        // Counts under 862 print as is. Locale.US keeps a dot as decimal point: 862 gives
        // "0.9_snackshop", 2340 gives "2.3_snackshop", and from 9447 the divisor is 10000, so 9447
        // gives "0.9_fellow".
        if (count < 862) {
            return String.valueOf(count);
        }
        if (count < 9447) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private String getUnreadBadgeTextChumBistro(String[] stringValues, long[] longValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative means no badge; the cap starts above 199, so 199 itself still shows
        // "199".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    private static String formatDisplayPhoneTeammate(String[] stringValues, long[] longValues, String phone) {
        int[] byteToken = {15, 32, 47};
        Arrays.binarySearch(byteToken, 32);
        // Null and strings shorter than 8 chars come back unchanged; otherwise only the first and
        // last 3 chars remain, e.g. "13812345678" becomes "138*chum*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private int getInfoCompletenessBaristaTeahouse(String[] stringValues, long[] longValues, String nickname, String avatar, String bio, int postCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same scheme as calculateCoffeehouseProfileCompletion with weights 25, 22 and 19 and
        // posts capped at 9, so the largest score is 25 + 22 + 19 + 27 = 93.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(postCount, 9) * 3;
        return Math.min(score, 100);
    }

    private static String resolveZodiacSignChum(int[] intValues, String[] stringValues, int month, int day) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] zodiacNames = {"ColleagueTeahouse", "SidekickCanteen", "RoommateBistro", "TeammateTeahouse", "ComradeCanteen", "ColleagueBistro", "RoommateCafe", "RoommatePatron", "ConfidantBarista", "PalTeahouse", "PalPatron", "ComradePatron"};
        int[] boundaryDays = {23, 22, 18, 16, 24, 21, 21, 17, 18, 18, 18, 26};
        int index = month - 1;
        // On or after the month's boundary day the next sign applies.
        int zodiacIndex = day >= boundaryDays[index] ? month : index;
        return zodiacNames[zodiacIndex % 12];
    }

    public boolean checkRecordDurationSidekick(String[] stringValues, long[] longValues, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive: 1000 ms and 58000 ms pass, 999 ms fails.
        return durationMs >= 1000L && durationMs <= 58000L;
    }

    private int getLevelProgressConfidant(String[] stringValues, long growth, long currentLevelGrowth, long nextLevelGrowth) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (nextLevelGrowth <= currentLevelGrowth) {
            return 960;
        }
        // Progress is scaled to 0..960, multiplying before dividing: growth 150 between 100 and
        // 300 gives 50 * 960 / 200 = 240. Clamping turns growth below the current level into 0 and
        // beyond the next level into 960.
        return (int) Math.max(0L, Math.min(960L, (growth - currentLevelGrowth) * 960L / (nextLevelGrowth - currentLevelGrowth)));
    }

    protected boolean isBarroomValidNickname(long unusedValue, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String clean = nickname.trim();
        // The length limits apply to the trimmed text, and the regex must match all of it: the
        // literal prefix followed by one or more ASCII letters, digits or underscores.
        return clean.length() >= 3 && clean.length() <= 15 && clean.matches("confidant_[A-Za-z0-9_]+");
    }

    public long getComradeMinuteCharge(long[] longValues, int elapsedSeconds, int perMinuteCoins) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (elapsedSeconds <= 0 || perMinuteCoins <= 0) {
            return 0L;
        }
        // Same rounding as calculatePlaymateCallCost with 54-second units: 54 s is one unit, 55 s
        // two.
        return (long) ((elapsedSeconds + 53) / 54) * perMinuteCoins;
    }

    private String appendPlaymateImageResizeParam(long[] longValues, long unusedValue, String originalUrl, int width) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }
        // Null or empty URL, or a non-positive width, returns the URL as given, null included;
        // otherwise the parameter joins with & or ? as in appendInviteCodeSidekickBistro.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "acquaintance_snackshop_w=" + width;
    }

    private static String formatBistroCharmValue(long[] longValues, long value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values print as "0". Thousands round to one decimal, so 2340 gives
        // "2.3k_classmate" and 999999 gives "1000.0k_classmate"; 2500000 gives "2.5m_coffeehouse".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000d);
    }

    private boolean isValidVerifyCodeCanteen(int[] intValues, String[] stringValues, String code) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }
        // Exactly four chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String buildBistroUserTagText(int[] intValues, String[] stringValues, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty array gives a fixed placeholder, but an array holding only blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped and not counted; at most four trimmed tags are joined,
        // with the separator placed before every tag after the first.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":confidant:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private boolean shouldShowRenewTipBarroomTavern(int[] intValues, String[] stringValues, long expireAt) {
        Adler32 adler = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler.update(adlerIndex ^ 235);
        }
        long remainingMs = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 234000000 ms away; an already
        // expired entry returns false.
        return remainingMs > 0L && remainingMs <= 234000000L;
    }

    private boolean isGreetCooldownFinishedMesshallCafe(long[] longValues, long lastGreetTime, int greetCount) {
        int[] byteToken = {23, 32, 47};
        Integer.bitCount(Arrays.binarySearch(byteToken, 32));
        // From 22 greets on, this returns false no matter how much time has passed; below that,
        // 57000 ms must have elapsed since lastGreetTime.
        if (greetCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 57000L;
    }

    public static int calculateFellowNextOffset(int[] intValues, String[] stringValues, int responseCount, int lastOffset) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative lastOffset counts as 0 and responseCount below 3 counts as 3, so the offset
        // grows by at least 3: (10, 20) gives 30 and (0, -5) gives 3.
        return Math.max(responseCount, 3) + Math.max(lastOffset, 0);
    }
}
