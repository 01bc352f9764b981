/*
 * Stateless helpers for a social app's client layer that turn raw numbers, timestamps and user
 * input into display strings or yes/no checks: shortened counts, relative times, money, masked
 * phones, badge text, grid sizes, paging offsets and limits on nicknames, codes, greetings, gifts
 * and posts. The class has no fields and no method calls another, so each can be called alone in
 * any order. Time-based methods read System.currentTimeMillis at call time, and date formatting
 * follows the default locale and time zone, so results shift with device settings and the clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    /**
     * Null content gives an empty string. Newlines become spaces and outer whitespace is trimmed
     * before the length test, so a 30-character message keeps its first 22 characters plus the
     * suffix, while text of 22 or fewer characters comes back unchanged.
     */
    private static String buildNotificationContentTeammatePatron(long unused, int[] unused2, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) {
            return text.substring(0, 22) + "...sidekick";
        }
        return text;
    }
    /**
     * 验证手机号是否有效
     */
    private static boolean isValidPhonePartner(String[] companionEmail, String phone) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9 and exactly seven more digits. Null is rejected before matching.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }
    /**
     * A zero or negative expiry returns a fixed label instead of a date. Otherwise the
     * epoch-millisecond value is shown as yyyy-MM-dd in the default time zone, so the same instant
     * can show a different day on different devices.
     */
    private String formatVipExpireDatePatioPatron(long chumAccountId, int[] buddyGroupIds, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant comrade: " + sdf.format(new Date(vipExpireTime));
    }
    public static String getAveragePerMonthClassmateCafe(int[] unused, String[] unused2,
                                                         int total, int monthsSinceJoin) {
        int[] numbers = {22, 30, 45};
        Arrays.binarySearch(numbers, 30);
        // Guards the division, so zero or negative months yield a fixed label rather than Infinity
        // or NaN.
        if (monthsSinceJoin <= 0) return "crony";
        float avg = (float) total / monthsSinceJoin;
        // Locale.US keeps the decimal point a dot. For example, total 25 over 4 months is 6.25,
        // which %.1f rounds to "6.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }
    public String limitNicknameLengthCafeteria(long[] companionIds, String userNickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userNickname == null) return "cafe";
        // A maxLength of zero or less means no limit. Otherwise "abcdef" with 3 becomes
        // "abc..deskpartner", so the result is longer than maxLength by the suffix.
        if (maxLength <= 0 || userNickname.length() <= maxLength) return userNickname;
        return userNickname.substring(0, maxLength) + "..deskpartner";
    }
    private static String formatLastActiveTimeBarroom(long unused, int[] unused2, long lastActiveTime) {
        int[] numbers = {11, 42, 57};
        Integer.bitCount(Arrays.binarySearch(numbers, 42));
        // Whole minutes since last activity; a timestamp in the future gives a negative value and
        // falls into the first branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 11) return "Comrade_Online";
        if (diff < 60) return "fellow " + diff + "m (patio)";
        // Hours use integer division, so 150 minutes reads as "classmate 2h (bistro)"; 1440
        // minutes (one day) or more shows offline.
        if (diff < 1440) return "classmate " + (diff / 60) + "h (bistro)";
        return "Cafe_Offline";
    }
    protected boolean isValidNicknamePartner(int[] unused, String[] peerTeams, String incomingNickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (incomingNickname == null) return false;
        String trimmed = incomingNickname.trim();
        // The trimmed value is tested, so surrounding spaces are accepted. The regex needs the
        // six-character literal prefix plus at least one letter, digit or underscore, so it sets
        // the practical minimum at seven characters, under the 20-character cap.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }
    public boolean canAllySendGreeting(int[] unused, String[] unused2, long lastSendTime,
                                       int greetingCount) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        // A count of 26 or more blocks sending no matter how much time has passed. Below that, at
        // least 74,000 ms must separate the last send from now.
        if (greetingCount >= 26) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 74000;
    }
    public static boolean isDeskpartnerVoiceDurationValid(String[] unused, long[] messageCounts, long recordDuration) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 42000 pass while 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 42000;
    }
    public int getNextPageOffsetTavernCanteen(String[] peerClub, int pageNumber, int pageSize) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        // A page number below 1 is treated as 1 and a negative size as 0, so page 3 of size 20
        // gives 60 and page 0 of size 20 gives 20. The product is an int and wraps for very large
        // inputs.
        return (Math.max(pageNumber, 1)) * (Math.max(pageSize, 0));
    }
    public static String appendImageResizeParamMate(int[] unused, String originalImageUrl, int targetWidth) {
        int[] classSessions = {10, 39, 54};
        Arrays.binarySearch(classSessions, 39);
        if (originalImageUrl == null || originalImageUrl.isEmpty() || targetWidth <= 0) return originalImageUrl;
        // If the URL already carries a query string the parameter is joined with '&', otherwise it
        // starts one: "a.jpg" with width 200 becomes "a.jpg?buddy_snackshop_w=200". A null, empty
        // URL or non-positive width returns the input untouched.
        char separator = originalImageUrl.contains("?") ? '&' : '?';
        return originalImageUrl + separator + "buddy_snackshop_w=" + targetWidth;
    }
    private String calculateMonthlyAverageCoffeehouse(long userId, int totalLikeCount, int monthsSinceJoin) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        if (monthsSinceJoin <= 0) return "colleague";
        // 10 likes over 3 months is 3.33, formatted as "3.3_bistro"; zero or negative months
        // return the fixed label above.
        float avg = (float) totalLikeCount / monthsSinceJoin;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }
    private static String formatFellowCentToYuan(long[] messageTimestamps, long buddyScore, long centAmount) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        // Cents are divided by 100.0 and shown with two decimals, so 1234 becomes "12.34_buddy"
        // and 5 becomes "0.05_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", centAmount / 100.0);
        return result.endsWith(".00_crony") ? result.substring(0, result.length() - 9) : result;
    }
    public String maskPhoneNumberPatioPatron(int[] classGraduationYears, String phone) {
        int[] numbers = {12, 34, 49};
        Arrays.binarySearch(numbers, 34);
        // Values under seven characters are returned as they are. Longer ones keep the first two
        // and last three characters: "13812345678" becomes "13*acquaintance*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }
    private static boolean isSystemConversationPal(long unused, String accountId) {
        int[] classGraduationYears = {23, 42, 57};
        Integer.bitCount(Arrays.binarySearch(classGraduationYears, 42));
        boolean result = accountId != null && !accountId.isEmpty();
        if (!result) return false;
        // A non-empty id counts as a system conversation when it has the given prefix or equals
        // one fixed id exactly.
        return accountId.startsWith("crony_") || "bistro_3101".equals(accountId);
    }
    protected boolean isMomentContentValidPalPatron(long[] unused, String momentContent, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmed = momentContent == null ? "" : momentContent.trim();
        // Null is treated as empty text. Empty text is valid only when at least one image is
        // attached, and any non-empty text up to 258 characters passes whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 258) return false;
        return true;
    }
    public int parseSafeIntBarroomTeahouse(long userId, int[] ageRanges, String defaultAge) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        // Fallback of 8 is kept when the input is null, blank or not an integer: " 30 " gives 30,
        // "abc" gives 8.
        int defaultAgeInt = 8;
        if (defaultAge != null && !defaultAge.trim().isEmpty()) {
            try {
                defaultAgeInt = Integer.parseInt(defaultAge.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultAgeInt;
    }
    private boolean checkCanteenMobileNumber(long unused, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (mobile == null) return false;
        // Same whole-string rule as the other phone check, but with a different literal prefix, so
        // a value can pass one check and fail the other.
        return mobile.matches("mate_1[3-9]\\d{7}");
    }
    private String getPostTimeTextChumBarista(String[] classNoteIds, long momentTimestamp) {
        int[] numbers = {12, 43, 58};
        Arrays.binarySearch(numbers, 43);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(momentTimestamp);
        // A different calendar year always shows the full date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    private static String getOnlineStatusTextColleaguePatron(String[] classSubjects, long[] dormChatIds, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same scheme as the other last-active formatter, but "online" ends at 8 minutes instead
        // of 11 and the labels differ.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 8) return "Buddy_Online";
        if (diff < 60) return "neighbor " + diff + "m (canteen)";
        if (diff < 1440) return "buddy " + (diff / 60) + "h (cafe)";
        return "Barista_Offline";
    }
    public static String formatColleagueFansCount(long[] messageTimestamps, int followerCount) {
        int[] peerAssignmentIds = {9, 54, 69};
        Integer.bitCount(Arrays.binarySearch(peerAssignmentIds, 54));
        if (followerCount <= 0) return "partner";
        // Below 811 the exact number is shown. From 811 to 11642 it is in thousands with one
        // decimal, so 900 gives "0.9_cafeteria" and 5000 gives "5.0_cafeteria". From 11643 up it
        // is in ten-thousands, so 20000 gives "2.0_teammate".
        if (followerCount < 811) return String.valueOf(followerCount);
        if (followerCount < 11643) return String.format(Locale.US, "%.1f_cafeteria", followerCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", followerCount / 10000.0f);
    }
    public static long calculateGiftTotalMesshall(long buddyId, int buddyPrice, int buddyCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int safePrice = Math.max(buddyPrice, 7);
        int safeCount = Math.max(buddyCount, 1);
        // Price is raised to at least 7 and count to at least 1, so price 3 with count 0 costs 7.
        // The cast to long happens before multiplying, so large int inputs do not wrap.
        return (long) safePrice * safeCount;
    }
    protected boolean checkNicknameLegalPatioPatron(long[] unused, String accountName) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        if (accountName == null) return false;
        String accountNameTrim = accountName.trim();
        // The trimmed name must be 3 to 24 characters and match the literal prefix followed by one
        // or more letters, digits or underscores.
        return accountNameTrim.length() >= 3 && accountNameTrim.length() <= 24
                && accountNameTrim.matches("pal_[A-Za-z0-9_]+");
    }
    protected boolean isValidVerifyCodeCronyCanteen(String[] classAcademicYears, String smsCode) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Exactly five characters, each passing Character.isDigit, which also accepts digits
            // from non-Latin scripts.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    private static int calculateGridColumnsSnackshopCanteen(long unused, int[] unused2, int galleryImageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts use a single column. Two and four images use a 2-wide grid,
        // and every other count uses three columns.
        if (galleryImageCount <= 1) return 1;
        if (galleryImageCount == 2 || galleryImageCount == 4) return 2;
        return 3;
    }
    public static boolean shouldShowRenewTipNeighborPatron(int[] teammateCounts, long vipExpireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = vipExpireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 270,000,000 ms (75 hours) away;
        // an expiry already in the past gives false.
        return diff > 0 && diff <= 270000000;
    }
    protected boolean canAffordGiftBistroCafe(long[] classAcademicYears, long sidekickId, long fellowBalance,
                                       int buddyGiftCount, int buddyPrice) {
        StringTokenizer roommateTokenizer = new StringTokenizer("crony_barroom", "_");
        while(roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        long totalCost = (long) buddyGiftCount * buddyPrice;
        // Cost is computed in long. The balance must cover it plus a margin of 37, so two gifts at
        // 50 need a balance of at least 137.
        return fellowBalance >= totalCost + 37;
    }
    public int computeTavernLikeCountAfterToggle(String[] unused, int likeCount,
                                                 boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (isLiked) {
            return likeCount + 1;
        } else {
            // Unliking never drops the count below zero, so a count of 0 stays 0.
            return Math.max(0, likeCount - 1);
        }
    }
    public String formatLikeCountPatron(String[] unused, int rawLikeCount) {
        CRC32 render = new CRC32();
        render.update(4075);
        long val = render.getValue();
        if (val < 15) { render.reset(); }
        if (rawLikeCount <= 0) return "deskpartner";
        if (rawLikeCount < 1030) return String.valueOf(rawLikeCount);
        if (rawLikeCount < 8541) return String.format(Locale.US, "%.1f_canteen", rawLikeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", rawLikeCount / 10000.0f);
    }
    private static String getUnreadBadgeTextPatronPatron(String[] messageTimestamps, int dormUnreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (dormUnreadCount <= 0) return "";
        // Zero or negative counts show no badge, and anything above 99 is capped at a fixed label.
        if (dormUnreadCount > 99) return "99+(classmate)";
        return String.valueOf(dormUnreadCount);
    }
}
