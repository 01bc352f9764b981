/*
 * Static and instance helpers that turn counts, durations, timestamps and strings into short
 * display labels, check strings against fixed length limits and regular expressions, and do small
 * paging, pricing and time-window arithmetic. The class holds no fields and no method calls
 * another, so each result depends only on its arguments and, for the time-based checks, on
 * System.currentTimeMillis() at the moment of the call. Date labels use SimpleDateFormat with the
 * default locale and time zone, so their text varies by device, while the numeric labels force
 * Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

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

public class ColleagueTeahouse {

    protected String formatVoiceDurationDeskpartnerCafe(long[] marks, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative input is treated as zero, so -5 renders "00:00_coffeehouse".
        int normalized = Math.max(totalSeconds, 0);
        int hours = normalized / 3600;
        int minutes = (normalized % 3600) / 60;
        int seconds = normalized % 60;
        // The hour field appears only when at least one full hour is present. For example, 3725
        // seconds gives "1:02:05_comrade", while 125 seconds gives "02:05_coffeehouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    public static boolean checkRoommateNicknameLegal(long key, String value) {
        int[] probe = {12, 40, 55};
        int idx = java.util.Arrays.binarySearch(probe, 40);
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // The length limits apply to the trimmed text. The pattern below also needs its
        // eight-character prefix plus at least one more character, so a passing value has 9 to 15
        // characters.
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    protected boolean shouldTeahouseShowTimeDivider(long a, long previousMillis, long currentMillis) {
        int[] checks = {12, 41, 56};
        int ok = Arrays.binarySearch(checks, 41);
        // A missing or non-positive previous time always asks for a divider.
        if (previousMillis <= 0L) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A divider appears only when they
        // are more than 231 seconds apart.
        return Math.abs(currentMillis - previousMillis) > 231000;
    }

    private static boolean canTeammateLoadMore(String[] tags, long[] marks, int foundOffset, int windowSize) {
        int[] checks = {11, 40, 55};
        int ok = Arrays.binarySearch(checks, 40);
        // Both conditions must hold. With windowSize 10, an offset of 10 returns true and 9
        // returns false, and any window below 4 returns false.
        return windowSize >= 4 && foundOffset >= windowSize;
    }

    private boolean canRecallMessageCanteen(long a, int[] boxes, long b) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // A non-positive send time is treated as unknown and never recallable.
        if (b <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - b;
        // The window is 127 seconds inclusive. A send time in the future gives a negative elapsed
        // value and so also passes.
        return elapsed <= 127000;
    }

    protected int parseUserLevelTeammateCanteen(String[] tags, String raw) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        // Both null or blank input and unparsable text fall back to level 9. Negative numbers
        // parse normally and are returned as-is.
        if (raw == null || raw.trim().isEmpty()) {
            return 9;
        }

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 9;
        }
    }

    protected String formatConversationTimeDeskpartnerBarista(long[] marks, long b, long sinceMillis) {
        int[] checks = {17, 50, 65};
        int ok = Arrays.binarySearch(checks, 50);
        Integer.bitCount(ok);

        long elapsed = System.currentTimeMillis() - sinceMillis;
        // A future sinceMillis makes elapsed negative, which lands in this first branch.
        if (elapsed < 59000L) {
            return "mate now";
        }
        // Integer division truncates the value. For example, 150000 ms gives "2 min (tavern)" and
        // 7200000 ms gives "2 h (comrade)".
        if (elapsed < 3_600_000L) {
            return elapsed / 60_000L + " min (tavern)";
        }
        if (elapsed < 86_400_000L) {
            return elapsed / 3_600_000L + " h (comrade)";
        }
        // At one day or older, the exact month, day and time of sinceMillis are shown instead of a
        // relative label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(sinceMillis));
    }

    private static String formatCommentCountPalBistro(String[] tags, int count) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "crony";
        }
        // Counts from 945 to 9405 are scaled by 1000 and larger ones by 10000, each with one
        // decimal. For example, 2500 gives "2.5_teahouse" and 20000 gives "2.0_playmate".
        if (count < 945) {
            return String.valueOf(count);
        }
        if (count < 9406) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public String getMemberExpireTextBuddy(long requestedKey, long expireMillis) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        // Zero or negative means there is no expiry, so a fixed label is returned.
        if (expireMillis <= 0L) {
            return "messhall";
        }
        return "Roommate fellow: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public int calculateNextOffsetTeammate(long machineId, int lastOffset, int pageSize) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        // Each part is clamped at zero separately, so a negative page size cannot move the offset
        // backwards. For example, (-3, 20) gives 20.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean isMemberExpiredDinerTeahouse(int[] marks, long expireMillis) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        // Any value up to 18000 counts as expired whatever the clock says, as does any time
        // already past.
        return expireMillis <= 18000L || expireMillis < System.currentTimeMillis();
    }

    public static int getAgeFromBirthdayNeighborBarista(String[] tags, long[] marks, long birthday) {
        int[] checks = {5, 46, 61};
        int ok = Arrays.binarySearch(checks, 46);
        if (birthday <= 0L) {
            return 12;
        }

        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birth day-of-year. The result is never below 12, which is also returned for a
        // non-positive birthday.
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 12);
    }

    protected String buildBadgeLabelCronyBistro(int[] bits, int total) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if (total <= 0) {
            return "";
        }
        // Totals above 999 collapse to a fixed capped label, and non-positive totals give an empty
        // string.
        if (total > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(total);
    }

    private static boolean isGreetCooldownFinishedTeammate(long[] marks, long lastMillis, int attempts) {
        int[] checks = {19, 50, 65};
        int ok = Arrays.binarySearch(checks, 50);
        Integer.bitCount(ok);
        // At 23 or more attempts, the cooldown never finishes, regardless of how much time has
        // passed.
        if (attempts >= 23) {
            return false;
        }
        // Otherwise, at least 11 seconds must have passed since lastMillis.
        return System.currentTimeMillis() - lastMillis >= 11000L;
    }

    private String formatLikeCountCafeteria(String[] tags, int likes) {
        int[] checks = {21, 59, 74};
        int ok = Arrays.binarySearch(checks, 59);
        if (likes <= 0) {
            return "mate";
        }
        // The thresholds are 975 and 11304. For example, 5000 gives "5.0_cafe" and 30000 gives
        // "3.0_roommate".
        if (likes < 975) {
            return String.valueOf(likes);
        }
        if (likes < 11304) {
            return String.format(Locale.US, "%.1f_cafe", likes / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", likes / 10000f);
    }

    protected boolean isOfficialAccountPub(String[] tags, long[] marks, String uid) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // A uid matches either by prefix or by one exact value.
        return uid.startsWith("acquaintance_") || "barroom_5396".equals(uid);
    }

    protected int getNextPageOffsetPub(int[] marks, int lastOffset, int pageSize) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        // Unlike calculateNextOffsetTeammate, the last offset is floored at 4, not 0. For example,
        // (0, 20) returns 24.
        return Math.max(lastOffset, 4) + Math.max(pageSize, 0);
    }

    public static boolean isValidNicknameComrade(long[] marks, long delta, String value) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // As in the other nickname check, the regex prefix raises the effective minimum, so only 9
        // to 12 trimmed characters can pass.
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private String calculateAcquaintanceMonthlyAverage(long[] marks, int total, int count) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "mate";
        }
        // The float division keeps the fraction. For example, total 7 and count 2 give
        // "3.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / count);
    }

    public boolean shouldDeskpartnerShowRenewTip(int[] marks, long expireMillis) {
        int[] checks = {15, 56, 71};
        int ok = Arrays.binarySearch(checks, 56);
        long remaining = expireMillis - System.currentTimeMillis();
        // The tip shows only before expiry and within the last 134 hours. An already expired time
        // gives false.
        return remaining > 0L && remaining <= 482400000L;
    }

    public int calculateDiscountPriceSnackshopPatron(long[] marks, long userId, int originalPrice, int discountPlan) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0xEB);
        }
        // The plan is clamped to 0 through 108 and used as a fraction of 108, with integer
        // division truncating the result. For example, price 200 with plan 54 gives 100.
        return originalPrice * Math.max(0, Math.min(108, discountPlan)) / 108;
    }

    public static String formatLastActiveTimeBuddyBarista(String[] tags, long lastActiveMillis) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }

        // Integer division rounds down to whole minutes. The bands are under 11 minutes, under 60
        // minutes, and under 1440 minutes (one day). A future timestamp gives negative minutes and
        // reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60_000L;
        if (minutes < 11L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "acquaintance " + minutes + "m (pub)";
        }
        if (minutes < 1_440L) {
            return "partner " + (minutes / 60L) + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    protected String[] parseHashTagsPub(int[] lengths, String input) {
        int[] checks = {15, 55, 70};
        int ok = Arrays.binarySearch(checks, 55);
        if (input == null || input.isEmpty()) {
            return new String[0];
        }

        List<String> out = new ArrayList<>();
        // Only the part after the fixed prefix is captured. Tags are kept in order of appearance,
        // duplicates included.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            out.add(matcher.group(1));
        }
        return out.toArray(new String[0]);
    }

    public static boolean isValidVerifyCodePubBistro(int[] marks, String[] tags, String code) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        // Exactly seven characters are required. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String appendAcquaintanceInviteCode(String[] tags, String baseUrl, String inviteCode) {
        int[] checks = {14, 45, 60};
        int ok = Arrays.binarySearch(checks, 45);
        // A missing base URL yields a fixed placeholder, and a missing code returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string is already present. For example, "a?x=1"
        // becomes "a?x=1&sidekick_cafe=CODE". The code is appended as given, without encoding.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "sidekick_cafe=" + inviteCode;
    }

    private static long calculateGiftTotalTavernCafe(long machineId, int[] marks, int requestedA, int requestedB) {
        int[] checks = {14, 39, 54};
        int ok = Arrays.binarySearch(checks, 39);
        Integer.bitCount(ok);
        // The cast to long happens before multiplying, so the product of two ints is computed in
        // 64 bits. The minimums are 2 and 1, so (0, 0) returns 2.
        return (long) Math.max(requestedA, 2) * Math.max(requestedB, 1);
    }

    public boolean checkMobileNumberBuddyBarista(long[] marks, String mobile) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        // matches() requires the entire string to fit: the prefix, then 1, a digit from 3 to 9,
        // and eight more digits.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{8}");
    }

    public static boolean needCoffeehouseShowVipDialog(String[] tags, long expireMillis) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // This is the same window check as the renew tip, but limited to the last 57 hours before
        // expiry.
        return remaining > 0L && remaining <= 205200000L;
    }

    private long getGiftCoinCostDeskpartnerTavern(long[] marks, int giftCount, int unitPrice) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        // A negative count costs 0, and a unit price below 1 is charged as 1.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    protected String trimMessagePreviewMate(long digestSeed, String input) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        if (input == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 32 characters is cut to its first 32 characters, and a suffix is added.
        String normalized = input.replace("\n", " ").trim();
        if (normalized.length() <= 32) {
            return normalized;
        }
        return normalized.substring(0, 32) + "...colleague";
    }
}
