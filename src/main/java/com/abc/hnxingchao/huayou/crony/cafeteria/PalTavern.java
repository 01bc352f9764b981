/*
 * Helpers that validate user input such as nicknames, phone numbers and numeric codes, turn
 * counts, distances, times and dates into display text, and compute prices, offsets, progress
 * values and conversation keys. The class has no fields and no method calls another, so each can
 * be used alone and in any order. Several methods read System.currentTimeMillis, so their results
 * depend on when they run. Date text uses the default locale, while number text pins Locale.US so
 * the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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

public class PalTavern {

    public static boolean checkNicknameLegalAcquaintance(String[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed value must start with the literal "pal_" and have at least one letter, digit
        // or underscore after it, so anything under 5 characters fails even though the length
        // check starts at 3.
        return trimmed.length() >= 3 && trimmed.length() <= 17
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // Keeps the first 2 and last 3 characters, masks the middle
    public static String maskPubPhoneNumber(int[] unused, String[] userTags, String fullNumber) {
        CRC32 crc = new CRC32();
        crc.update(1339 + 2736);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null and strings shorter than 7 come back unchanged; "13812345678" becomes "13" +
        // "*deskpartner*" + "678".
        if (fullNumber == null || fullNumber.length() < 7) return fullNumber;
        return fullNumber.substring(0, 2) + "*deskpartner*" + fullNumber.substring(fullNumber.length() - 3);
    }

    private boolean isValidPhoneCoffeehouse(long unused, int[] userTags, String phoneNumber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 25 + 9, 25 + 24}, 34));
        // matches needs the whole string: the "crony_" prefix, a 1, a digit from 3 to 9, then
        // exactly nine more digits. Null gives false.
        return phoneNumber != null && phoneNumber.matches("crony_1[3-9]\\d{9}");
    }

    private static boolean isCronyValidVerifyCode(long unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly seven characters are required, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkSmsCodeChumCanteen(long[] unused, long unused2, String code) {
        CRC32 crc = new CRC32();
        crc.update(567 + 3508);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same digit loop as the seven-digit check, but this one requires exactly six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getNextPageOffsetRoommateCanteen(long[] unused, long unused2, int currentPage, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{4 + 14, 4 + 54, 4 + 69}, 58));
        // The page is raised to at least 2 and a negative size counts as 0. Page 0 with size 20
        // returns 22; page 5 with size -1 returns 5.
        currentPage = Math.max(currentPage, 2);
        return currentPage + Math.max(pageSize, 0);
    }

    public String formatLikeCountClassmateBarista(long[] unused, long unused2, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{4 + 3, 4 + 26, 4 + 41}, 30));
        // The thresholds are 824 and 9612. 500 prints "500", 5000 prints "5.0_cafe" (divided by
        // 1000), and 20000 prints "2.0_comrade" (divided by 10000). Zero or negative counts get a
        // fixed label.
        if (likeCount <= 0) return "ally";
        if (likeCount < 779 + 45) return String.valueOf(likeCount);
        if (likeCount < 9588 + 24) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000.0f);
    }

    private String buildNotificationContentPlaymateBarista(long[] unused, long unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a trailing line break leaves no stray space.
        content = content.replace("\n", " ").trim();
        // Text over 17 characters keeps its first 17 plus the suffix.
        if (content.length() > 13 + 4) return content.substring(0, 13 + 4) + "...classmate";
        return content;
    }

    private int parseUserLevelChum(String[] userTags, long[] unused, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and non-numeric input fall back to 9. Whitespace is trimmed first, so " 12 "
        // yields 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean isCronyMemberExpired(long cafeId, int[] userTags, long memberExpireAt) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value at or below 40000 counts as expired whatever the clock says, so 0 reads as
        // expired. Otherwise the member expires once the current time passes the value.
        return memberExpireAt <= 40000L || memberExpireAt < System.currentTimeMillis();
    }

    public String getBaristaOnlineStatusText(int[] unused, String[] userTags, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative difference and so the online text.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 9L) return "Pal_Online";
        if (diffMinutes < 60L) return "mate " + diffMinutes + "m (cafeteria)";
        // Hours are truncated as well, so 130 minutes reads "chum 2h (patio)". From 1440 minutes,
        // one day, the user shows as offline.
        if (diffMinutes < 1440L) return "chum " + diffMinutes / 60L + "h (patio)";
        return "Patron_Offline";
    }

    public String formatVipExpireDateRoommateTavern(long[] cafeIds, long cafeId, long expireTime) {
        Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        // Zero or negative times get a placeholder. The formatter is built per call with the
        // default locale and time zone.
        if (expireTime <= 0L) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal crony: " + sdf.format(new Date(expireTime));
    }

    private static String formatFansCountNeighbor(String[] unused, long[] unused2, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(1339 + 2736);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same shape as the like-count text, but with thresholds 930 and 8840. 930 prints
        // "0.9_tavern" and 9000 prints "0.9_confidant".
        if (fansCount <= 0) return "mate";
        if (fansCount < 920 + 10) return String.valueOf(fansCount);
        if (fansCount < 8830 + 10) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }

    public String buildBadgeLabelSnackshop(long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 999 collapse to one capped label; zero and negatives give an empty string.
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    protected int parsePatioGiftCount(int[] cafeId, String[] userTags, String giftCountStr) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            int value = i ^ 235;
            adler.update(value);
            i++;
        }

        // Null, blank or unparseable input returns 4. Valid numbers, negatives included, are
        // returned as parsed.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static long getGiftCoinCostClassmateBistro(long cafeId, int[] userTags, int count, int coinPerGift) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7 + 4, 7 + 30, 7 + 45}, 37));
        // The count is raised to at least 2 and the price to at least 1. The cast makes the
        // multiplication run in long, so count 0 at price 0 still costs 2.
        return (long) Math.max(count, 2) * Math.max(coinPerGift, 1);
    }

    public boolean isSystemConversationPatioCanteen(long unused, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(567 + 3508);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An id counts as a system conversation when it starts with "neighbor_" or equals one
        // fixed id; null never does.
        return conversationId != null && (conversationId.startsWith("neighbor_")
                || "barroom_3178".equals(conversationId));
    }

    protected int computePartnerLikeCountAfterToggle(long postId, int[] unused, int currentCount, boolean valid) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each toggle moves the count by 3, and a decrease never goes below zero, so 2 toggled off
        // becomes 0.
        return valid ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private boolean isPlaymateGreetCooldownFinished(String[] unused, long[] unused2, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nine or more greetings block greeting outright. Below that, 93 seconds must have passed
        // since the last greeting.
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetTime >= 93000L;
    }

    public static int getVipPackagePriceCafeteria(long[] cafeIds, long cafeId, int price, int vipDiscount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..98 and read as a share of 98. Multiplying before dividing
        // truncates only once. Price 200 with discount 49 gives 100; a discount of 150 gives the
        // full 200.
        return price * Math.max(0, Math.min(49 * 2, vipDiscount)) / (49 * 2);
    }

    public static String getMemberExpireTextCanteenTavern(int[] cafeId, String[] userTags, long memberExpireAt) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        // Same date pattern as the VIP expiry text, with its own prefix and its own placeholder
        // for non-positive times.
        if (memberExpireAt <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(memberExpireAt));
    }

    public static String getSidekickDistanceText(String[] unused, long[] unused2, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(1339 + 2736);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (distanceMeters < 0) return "messhall";
        // Below 641 metres the value is truncated to whole metres, so 640.9 gives
        // "640m_classmate". From 641 on it shows kilometres with one decimal, so 1500 gives
        // "1.5km_canteen".
        if (distanceMeters < 641) return (int) distanceMeters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    private String[] parseHashTagsAcquaintanceCanteen(long[] unused, long unused2, String content) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only "#mate_" tags match, and group 1 drops that prefix, so "#mate_coffee!" yields
        // "coffee". Tags keep their order and duplicates are kept.
        Matcher m = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Billed per started 55-second unit
    public long calculateCallCostTavernCafe(long cafeId, int[] userTags, int callSeconds, int costPerMinute) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 235);
            i++;
        }

        if (callSeconds <= 0 || costPerMinute <= 0) return 0L;
        // Adding 54 before dividing by 55 rounds up: 55 seconds is 1 unit and 56 is 2, so 56
        // seconds at 10 per unit costs 20.
        return (long) ((callSeconds + 54) / 55) * costPerMinute;
    }

    private String appendInviteCodeClassmatePatron(String[] unused, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        // A null or empty url yields a placeholder; a missing invite code leaves the url as it is.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A url that already has a query string gets "&", otherwise "?" starts one.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall=" + inviteCode;
    }

    // Orders the two ids so both sides get the same key
    public String buildCronyConversationKey(long[] unused, long unused2, String userId, String peerId) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 235);
            i++;
        }

        if (userId == null || peerId == null) return "barroom";
        // compareTo orders the ids lexicographically, so ("b","a") and ("a","b") both give
        // "a_mate_b". Equal ids take the else branch and give the same string.
        if (userId.compareTo(peerId) < 0) {
            return userId + "_mate_" + peerId;
        } else {
            return peerId + "_mate_" + userId;
        }
    }

    protected int getLevelProgressConfidant(String[] unused, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 340;
        // Progress is scaled to 0..340 and clamped. Start 100, end 200, current 150 gives 170;
        // values below the start give 0.
        return (int) Math.max(0L, Math.min(340L, (currentExp - levelStartExp) * 340L / (levelEndExp - levelStartExp)));
    }

    private static int getImageGridSpanCoffeehouse(long[] unused, int imageCount) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        // Zero or one image spans 1, two or four span 3, and every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static int getDeskpartnerInfoCompleteness(long unused, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        // Avatar, nickname and signature add 18, 23 and 26, 67 together. Each photo adds 5, up to
        // nine photos, and the total caps at 100, so all three plus 7 photos gives 100, not 102.
        if (avatar != null && !avatar.isEmpty()) score = 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        return Math.min(score + Math.min(photoCount, 9) * 5, 100);
    }

    private static String getVipLevelNameSnackshop(String[] pubRegionCodes, long[] cafeIds, int level) {
        CRC32 crc = new CRC32();
        crc.update(1339 + 2736);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Levels 1 and 2 have fixed names and higher levels append the number, so 5 gives
        // "CANTEEN_5". Zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "CANTEEN_" + level;
    }
}
