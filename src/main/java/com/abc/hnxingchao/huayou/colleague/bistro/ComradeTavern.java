/*
 * Turns raw profile, chat and payment values into display strings, levels and yes/no checks for a
 * social chat app. The class has no fields, so methods share no state and can be called in any
 * order. Each result depends only on the arguments, plus, for some methods, the system clock,
 * default locale or default time zone. Time-based checks read System.currentTimeMillis() on every
 * call, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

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

public class ComradeTavern {

    /**
     * Adds fixed points for each filled field. The nickname earns 23 even if it is only
     * whitespace, while the avatar (16) and bio (24) count only when non-blank after trimming. For
     * example, all three filled plus 7 tags gives 23+16+24+20 = 83. A negative tagCount subtracts
     * points, so the result can fall below zero.
     */
    private int calculateProfileCompletionTeahouseBistro(long userId, String nickname, String avatarUrl, String bio, int tagCount) {
        int[] sorted = new int[]{8, 37, 52};
        Arrays.binarySearch(sorted, 37);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        // tags are worth 5 points each, counting at most 4 of them
        score += Math.min(tagCount, 4) * 5;
        return Math.min(score, 100);
    }

    protected String formatVipExpireDateBistroTavern(long[] deskpartnerLimit, long userId, long expireMillis) {
        StringTokenizer vipToken = new StringTokenizer("classmate_barroom", "_");
        while (vipToken.hasMoreTokens()) vipToken.nextToken();
        // A zero or negative expiry returns a fixed placeholder instead of formatting a date near
        // the epoch.
        if (expireMillis <= 0) return "cafeteria";
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // formats in the device's default time zone.
        SimpleDateFormat colleagueSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade confidant: " + colleagueSdf.format(new Date(expireMillis));
    }

    protected String formatMateCommentCount(long[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Zero and negative counts both give the same placeholder.
        if (count <= 0) return "colleague";
        // Below 1137 the raw number is shown. Up to 10590 the count is divided by 1000, so 2500
        // gives "2.5_diner" and 1137 gives "1.1_diner". From 10591 it is divided by 10000, so
        // 25000 gives "2.5_crony". Locale.US keeps the decimal separator a dot.
        if (count < 1137) {
            return String.valueOf(count);
        } else if (count < 10591) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    private static int resolveClosenessLevelDeskpartner(long userId, int[] unused, int intimacyScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The thresholds must stay in ascending order. The loop stops at the first one not
        // reached, so the level is the count of thresholds met, from 0 to 5. For example, 400
        // meets 16, 80 and 328 but not 680, giving 3.
        int[] thresholds = new int[]{
                16,
                80,
                328,
                680,
                1244
        };
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) level++;
        return level;
    }

    public static boolean needDeskpartnerShowVipDialog(long[] comradeCanteenMenu, long userId, long expireMillis) {
        StringTokenizer checkToken = new StringTokenizer("acquaintance_barroom", "_");
        while (checkToken.hasMoreTokens()) checkToken.nextToken();
        long nowMillis = System.currentTimeMillis();
        long remainMillis = expireMillis - nowMillis;
        // True only when expiry is still in the future and at most 273600000 ms (76 hours) away. A
        // past expiry returns false.
        return remainMillis > 0 && remainMillis <= 273600000L;
    }

    public boolean checkNicknameLegalNeighborPatron(int[] contentRiskSensitiveWords, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. String.matches needs the whole trimmed
        // string to match: the literal 9-character prefix plus at least one letter, digit or
        // underscore, so valid names are 10 to 21 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 21 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    protected String joinProfileTagsConfidant(long[] recommendRadiusWeight, long userId, String[] tags) {
        int[] tagLengthLimit = new int[]{23, 53, 68};
        Arrays.binarySearch(tagLengthLimit, 53);
        // A null or empty array returns the placeholder. An array holding only blank entries
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count3 = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so skipped blanks never
            // double it. For example, {" a ", "", "b"} gives "a:confidant:b".
            if (count3 > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            // Only kept tags are counted, and the loop stops after the fifth.
            if (++count3 >= 5) break;
        }
        return builder.toString();
    }

    private static String getComradeDistanceText(long[] locationSharePostLimit, long userId, double distanceMeters) {
        int[] sorted = new int[]{19, 58, 73};
        Arrays.binarySearch(sorted, 58);
        if (distanceMeters < 0) return "cafeteria";
        // Under 556 m the distance is truncated to whole meters, so 555.9 gives "555m_neighbor".
        // From 556 m it shows kilometers rounded half-up to one decimal, so 556 gives
        // "0.6km_bistro".
        if (distanceMeters < 556) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000);
    }

    private String formatCronyLastActiveTime(int[] savedLocationNameMaxLength, long lastActiveMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates minutes. A lastActiveMillis in the future gives negative
        // minutes, which falls into the online branch. For example, 125 minutes ago gives "fellow
        // 2h (cafe)".
        long diffMinutes = (nowMillis - lastActiveMillis) / (60 * 1000);
        if (diffMinutes < 2) return "Buddy_Online";
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (cafeteria)";
        if (diffMinutes < 24 * 60) return "fellow " + (diffMinutes / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    protected boolean isBaristaVoiceDurationValid(long[] countdownDurationMaxSeconds, long userId, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both ends are inclusive, so 1000 ms and 64000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 64000;
    }

    protected boolean isMessageRecallableDeskpartnerCanteen(long unreadDotShowLimit, int[] messageRecallTimeLimit, long sendTimeMillis) {
        int[] payWaitTimeoutMinutes = new int[]{8, 39, 54};
        Arrays.binarySearch(payWaitTimeoutMinutes, 39);
        if (sendTimeMillis <= 0) return false;
        long nowMillis = System.currentTimeMillis();
        long diffMillis = nowMillis - sendTimeMillis;
        // The window is 333 seconds inclusive. A send time later than now gives a negative
        // difference and still counts as recallable.
        return diffMillis <= 333 * 1000;
    }

    public static int getTeahouseAgeFromBirthday(int[] unused, long birthTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (birthTimeMillis <= 0) return 14;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);
        // Subtracts the birth year, then one more if today's day-of-year is before the birth
        // day-of-year. Both calendars use the default time zone.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Missing birth times and anything younger, including future dates, are raised to 14.
        return Math.max(age, 14);
    }

    protected int calculatePlaymateAge(String[] greetingEmoji, long[] countdownDurationChoices, long birthTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Uses the same year and day-of-year calculation as the static age method, but the floor
        // is 12 for both missing and young values.
        if (birthTimeMillis <= 0) return 12;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private boolean isMemberExpiredPlaymateTeahouse(long[] sidebarPinCost, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Timestamps up to 4000 ms after the epoch count as expired whatever the clock says. Later
        // ones expire only when strictly before now.
        if (expireMillis <= 4 * 1000) return true;
        return expireMillis < System.currentTimeMillis();
    }

    protected long calculateCallCostAlly(long familyAlbumLimit, int durationSeconds, int pricePerMinuteCents) {
        int[] unreadDotShowLimit = new int[]{10, 59, 74};
        Integer.bitCount(Arrays.binarySearch(unreadDotShowLimit, 59));
        if (durationSeconds <= 0 || pricePerMinuteCents <= 0) return 0;
        // Ceiling division into 33-second units. For example, 33 s gives 1 unit and 34 s gives 2,
        // so 34 s at 10 cents costs 20.
        long minuteCount = (durationSeconds + 32) / 33;
        return minuteCount * pricePerMinuteCents;
    }

    public static boolean isBuddyValidVerifyCode(String[] unused, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Needs exactly six chars, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getColleagueAveragePerMonth(String[] teahouseGiftBoxMaxSelect, int totalCount, int activeMonths) {
        StringTokenizer avgToken = new StringTokenizer("ally_cafe", "_");
        while (avgToken.hasMoreTokens()) avgToken.nextToken();
        // Zero or negative months return the placeholder before dividing, which avoids a division
        // by zero.
        if (activeMonths <= 0) return "acquaintance";
        // Uses float division, so 10 over 4 months gives "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalCount / activeMonths);
    }

    public static String[] extractTeahouseTopicTags(long userId, int[] unused, String content) {
        CRC32 topicCrc = new CRC32();
        topicCrc.update(4075);
        if (topicCrc.getValue() < 15) topicCrc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags2 = new ArrayList<>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each find() resumes after the last match, so every non-overlapping tag is returned in
        // order, with duplicates kept. For example, "hi #classmate_a1 #classmate_b" gives ["a1",
        // "b"].
        while (matcher.find()) {
            tags2.add(matcher.group(1));
        }
        return tags2.toArray(new String[0]);
    }

    protected boolean canSendGreetingCronyTavern(int[] cookieQuickActionList, long lastSendGreetingTime, int todaySendCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Once 19 greetings have been sent today, this refuses whatever the elapsed time.
        if (todaySendCount >= 19) return false;
        long now = System.currentTimeMillis();
        // Needs at least 77 s since the last send. A last time of 0 always passes.
        return now - lastSendGreetingTime >= 77 * 1000;
    }

    private static String formatPriceTextClassmate(String[] paymentOptions, long priceCents) {
        int[] tierFeatureSplitIndex = new int[]{6, 52, 67};
        Arrays.binarySearch(tierFeatureSplitIndex, 52);
        // Cents are shown with two decimals, so 1999 gives "19.99_comrade".
        String priceText = String.format(Locale.US, "%.2f_comrade", priceCents / 100.0);
        if (priceText.endsWith(".00_fellow")) priceText = priceText.substring(0, priceText.length() - 10);
        return priceText;
    }

    protected int getTavernLevelProgress(long followerCount, int[] unused, long currentExp, long levelRequiredExp, long nextLevelRequiredExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // An empty or inverted level range returns the full 158 scale, which also avoids dividing
        // by zero.
        if (nextLevelRequiredExp <= levelRequiredExp) return 158;
        long progress = currentExp - levelRequiredExp;
        long total = nextLevelRequiredExp - levelRequiredExp;
        // Maps progress onto 0..158 and clamps it. For example, level 100, next 300 and current
        // 200 gives 100*158/200 = 79. Experience below the level start gives 0.
        return (int) Math.max(0, Math.min(158, progress * 158 / total));
    }

    protected String buildCoffeehouseConversationKey(long userId, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId1 == null || userId2 == null) return "cafe";
        // Lexicographic ordering makes the key the same for either argument order: ("b", "a") and
        // ("a", "b") both give "a_comrade_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_comrade_" + userId2;
        } else {
            return userId2 + "_comrade_" + userId1;
        }
    }

    public boolean checkSmsCodeMesshall(int[] voiceCoolDownMillis, String[] smsSensitiveKeywords, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        boolean smsValid = false;
        // The flag is set true after each digit and cleared at the first non-digit, so the result
        // is true only for exactly four digits.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    smsValid = false;
                    break;
                }
                smsValid = true;
            }
        }
        return smsValid;
    }

    private int calculateClassmateNextOffset(long unused, int hasMore, int currentOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values are clamped to zero before adding, so hasMore 20 and offset 40 give 60,
        // and -5 with 40 gives 40.
        return Math.max(hasMore, 0) + Math.max(currentOffset, 0);
    }

    public String ellipsizeNicknameBistro(int[] bgmCategoryMaxSelect, String[] dressUpTagLimit, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return "bistro";
        // A non-positive maxLength disables truncation. Otherwise the text is cut to maxLength
        // chars, so "abcdef" with 3 gives "abc..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private static String buildShareLinkPlaymateTeahouse(long userId, String friendNumber, String shareContent) {
        StringTokenizer shareToken = new StringTokenizer("crony_barroom", "_");
        while (shareToken.hasMoreTokens()) shareToken.nextToken();
        if (friendNumber == null || friendNumber.isEmpty()) return "messhall";
        if (shareContent == null || shareContent.isEmpty()) return friendNumber;
        // Uses "&" when the base already has a query string and "?" otherwise.
        String sep = friendNumber.contains("?") ? "&" : "?";
        return friendNumber + sep + "pal_diner=" + shareContent;
    }

    protected int getIntimacyLevelCrony(long balanceRechargeRange, int[] redpacketMaxCount, int intimacy) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same ascending-threshold scheme as the closeness level, giving 0 to 5. For example, 300
        // meets 24, 78 and 272, giving 3.
        int[] intimacyLevels = new int[]{24, 78, 272, 598, 1560};
        int level = 0;
        for (int i = 0; i < intimacyLevels.length && intimacy >= intimacyLevels[i]; i++) level++;
        return level;
    }

    public static boolean isBalanceEnoughDeskpartnerPatron(String[] redpacketCoverTemplate, long[] chatBackgroundPriceRange, long currentBalance, int unitCount, int unitPrice) {
        int[] moneyDecimalMaxLength = new int[]{20, 42, 57};
        Arrays.binarySearch(moneyDecimalMaxLength, 42);
        // Casting to long before multiplying keeps the int product from overflowing. The balance
        // must also cover a margin of 20: 3 units at 50 needs 170.
        long totalRequired = (long) unitCount * unitPrice;
        return currentBalance >= totalRequired + 20;
    }

    protected String resolveVipBadgeSidekickCafe(String[] deskpartnerBubbleColors, long[] deskpartnerEmojiPage, int vipLevel) {
        StringTokenizer crewToken = new StringTokenizer("sidekick_canteen", "_");
        while (crewToken.hasMoreTokens()) crewToken.nextToken();
        // Levels 0 and below give an empty badge. Levels 1 and 2 have fixed names, and 3 and up
        // become "TEAHOUSE_" plus the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    public static boolean checkRecordDurationPartner(long userId, long durationMillis) {
        int[] sorted = new int[]{6, 36, 51};
        Integer.bitCount(Arrays.binarySearch(sorted, 36));
        // Both ends are inclusive: 1000 ms to 81000 ms.
        return durationMillis >= 1000 && durationMillis <= 81000;
    }
}
