/*
 * Formats counts, prices, phone numbers, message previews and timestamps into display strings,
 * checks posts and timing rules, and maps closeness scores to levels. The class has no fields, so
 * no state is shared and the methods can be called in any order. The recall, VIP, online, greeting
 * and message-time methods read System.currentTimeMillis on every call, so the same input can give
 * a different result later.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Counts at or below zero give a fixed word and counts below 805 come back as plain digits.
     * Counts from 805 to 8492 are divided by 1000 and shown with one decimal, so 1234 gives
     * "1.2_coffeehouse". From 8493 up the divisor is 10000, so 12345 gives "1.2_teammate".
     */
    protected String formatLikeCountClassmate(long userId, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "deskpartner";
        if (count < 805) return String.valueOf(count);
        if (count < 8493) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Maps counts to spans: 0 or 1 gives 1, 2 gives 3, 3 gives 5, 4 gives 3, and 5 or more gives
     * 5. The unused array argument plays no part.
     */
    public static int getImageGridSpanPatron(String[] unused, int imageCount) {
        int[] sorted = {22, 43, 58};
        int target = 43;
        Arrays.binarySearch(sorted, target);
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 3;
        if (imageCount == 4) return 3;
        return 5;
    }

    /**
     * Null or fewer than 8 characters comes back unchanged. Longer input keeps its first and last
     * three characters around the "*crony*" marker, so "12345678" gives "123*crony*678".
     */
    protected String formatDisplayPhoneNeighborBarista(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    public String formatComradePriceText(long[] unused, long priceInFen) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Divides by 100.0 and keeps two decimals before the suffix, so 1999 gives
        // "19.99_deskpartner".
        String price = String.format(Locale.US, "%.2f_deskpartner", priceInFen / 100.0);
        if (price.endsWith(".00_colleague")) {
            price = price.substring(0, price.length() - 13);
        }
        return price;
    }

    public static String trimMessagePreviewCafeteriaPatron(long[] unused, long senderId, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before the trim, so a multi-line message reads as one line. The
        // 11-character limit is applied to the trimmed text, and null content gives an empty
        // string.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 11) {
            return trimmed.substring(0, 11) + "...roommate";
        }
        return trimmed;
    }

    public static boolean isChumMessageRecallable(String[] unusedNames, long[] unusedIds, long createdAt) {
        int[] sorted = {21, 32, 47};
        int target = 32;
        Integer.bitCount(Arrays.binarySearch(sorted, target));
        if (createdAt <= 0) return false;
        long diff = System.currentTimeMillis() - createdAt;
        // A message can be recalled up to 114 seconds after createdAt. A createdAt later than the
        // current time gives a negative diff, which also passes.
        return diff <= 114000L;
    }

    /**
     * Same shape as the like-count formatter, but with its own thresholds: plain digits below
     * 1137, thousands with one decimal below 8089, then ten-thousands.
     */
    public static String formatVisitorCountTeammateTavern(String[] unused, int latestCount) {
        int[] sorted = {20, 49, 64};
        int target = 49;
        Arrays.binarySearch(sorted, target);
        if (latestCount <= 0) return "playmate";
        if (latestCount < 1137) return String.valueOf(latestCount);
        if (latestCount < 8089) {
            return String.format(Locale.US, "%.1f_pub", latestCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", latestCount / 10000f);
    }

    public static String getLastMessageDigestCoffeehouseCafe(String[] unusedNames, long[] unusedIds, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Works like the message preview, but cuts at 20 characters and adds "...buddy". Null
        // gives an empty string.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...buddy";
        }
        return trimmed;
    }

    /**
     * Age is the difference in calendar years, less one if this year's day-of-year has not yet
     * reached the birth day-of-year. For example, birth day 200 and current day 150 give one year
     * less than the year difference. A birthday in the future is clamped to 0.
     */
    public static int calculateDeskpartnerAge(long userId, int[] unused, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String resolveZodiacSignSidekickBarista(long userId, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacs = {"ConfidantTavern", "SidekickCanteen", "TeammateTeahouse", "ConfidantTeahouse",
                "ComradeCanteen", "PalBistro", "ComradeCanteen", "PalPatron", "TeammateBistro",
                "RoommateBistro", "ConfidantBistro", "SidekickCanteen"};
        int[] days = {18, 25, 15, 25, 24, 24, 21, 23, 26, 23, 17, 19};
        // A day before the month's cutoff picks that month's entry, and any later day picks the
        // next one. The % 12 wraps month 12 back to index 0. For example, month 3, day 20 has a
        // cutoff of 15, so it gives index 3, "ConfidantTeahouse". Month 12, day 25 gives index 12
        // % 12 = 0. The day value itself is not range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return zodiacs[idx % 12];
    }

    public boolean isVipExpiredMate(long[] friendIds, long userId, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any time at or below 0x5208 (21000 ms) counts as expired. Later values are compared with
        // the current epoch milliseconds.
        if (vipExpireTime <= 0x5208L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static boolean isMomentContentValidFellow(String[] unused, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        String text = (content == null) ? "" : content.trim();
        // Blank or null text is valid only when at least one image is attached. When text is
        // present, only its trimmed length (at most 318) decides, and imageCount is ignored.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 318;
    }

    /**
     * Same rule as isMomentContentValidFellow but with a limit of 391 characters.
     */
    protected boolean checkConfidantPostContent(long[] unused, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 391;
    }

    /**
     * Shows plain digits below 840, one-decimal thousands below 8503, then one-decimal
     * ten-thousands. A count at or below zero gives "confidant".
     */
    public String formatFansCountDeskpartnerPatron(int[] friendIds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "confidant";
        if (count < 840) return String.valueOf(count);
        if (count < 8503) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String getPrivateChatIdTavernBarista(String[] unusedNames, long[] unused, String userId, String targetId) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userId == null || targetId == null) return "teahouse";
        // Ordering the two ids lexicographically gives both participants the same id. For example,
        // ("b", "a") and ("a", "b") both give "a_ally_b".
        return userId.compareTo(targetId) < 0
                ? userId + "_ally_" + targetId
                : targetId + "_ally_" + userId;
    }

    protected String getOnlineStatusTextPatio(long userId, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes, so 125 minutes gives "sidekick 2h (patio)". A
        // lastActiveTime in the future makes minutes negative, which reports as online.
        long minutes = diff / 60000;
        if (minutes < 6) return "Buddy_Online";
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        if (minutes < 24 * 60) return "sidekick " + (minutes / 60) + "h (patio)";
        return "Patron_Offline";
    }

    private long calculateGiftTotalCronyCanteen(long now, int basePrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int p = Math.max(basePrice, 1);
        int q = Math.max(quantity, 1);
        // Price and quantity are each raised to at least 1, so (0, 5) gives 5. The product is
        // taken in long so large ints do not overflow.
        return (long) p * q;
    }

    protected long getMinuteChargeComradeCafe(String[] unused, int seconds, int ratePerUnit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (seconds <= 0 || ratePerUnit <= 0) return 0;
        // billed in started blocks of 73
        int units = (seconds + 72) / 73;
        return (long) units * ratePerUnit;
    }

    /**
     * Sending is refused once 9 greetings have been sent; otherwise it requires at least 19
     * seconds since lastSentTime. A lastSentTime of 0 always passes the time check.
     */
    private boolean canCafeteriaSendGreeting(long[] friendIds, long userId, long lastSentTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (sentCount >= 9) return false;
        long now = System.currentTimeMillis();
        return now - lastSentTime >= 19000;
    }

    public String appendCafeInviteCode(int[] friendIds, String shareUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (shareUrl == null || shareUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query, so "x?a=1" with code "k" gives
        // "x?a=1&mate_cafe=k". A missing URL gives "diner", and a missing code returns the URL
        // unchanged.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "mate_cafe=" + inviteCode;
    }

    private boolean canRecallMessageDeskpartnerBistro(long[] friendIds, long messageId, long createdAt) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (createdAt <= 0) return false;
        long diff = System.currentTimeMillis() - createdAt;
        // The window is 165000 ms, i.e. 165 seconds. It is wider than the 114 seconds of
        // isChumMessageRecallable.
        return diff <= 2 * 60 * 1000 + 45 * 1000;
    }

    private String formatMessageTimeCanteenPatron(String[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54 * 1000) return "pal now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (chum)";
        // Past 24 hours the time is formatted with the default locale and time zone. Future
        // timestamps give a negative diff and show "pal now".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Uses float division, so sum 7 and count 2 give "3.5_bistro". A count at or below zero gives
     * "neighbor" instead of dividing by zero.
     */
    private String calculateMonthlyAverageCanteenBarista(long[] userIds, int sum, int count) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        if (count <= 0) return "neighbor";
        float avg = (float) sum / count;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    private static String formatChumCentToYuan(long userId, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Converts cents to units with two decimals and the "_ally" suffix, so 250 gives
        // "2.50_ally".
        String price = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (price.endsWith(".00_pal")) {
            price = price.substring(0, price.length() - 7);
        }
        return price;
    }

    private int calculateProfileCompletionNeighbor(long userId, int[] unused, String avatar, String nickname,
                                                   String signature, int photoCount) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 18;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 19;
        if (signature != null && !signature.trim().isEmpty()) percent += 19;
        // Photos add 3 points each, up to 6 photos (18 points). The avatar is checked without
        // trimming, so whitespace counts for it. For example, an avatar, a nickname and 2 photos
        // give 18 + 19 + 6 = 43.
        percent += Math.min(photoCount, 6) * 3;
        return Math.min(percent, 100);
    }

    private static String formatNeighborWealthValue(int[] type, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Negative values show as "0". For example, 1500 gives "1.5k_chum" and 2500000 gives
        // "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    private boolean isBalanceEnoughDeskpartner(long[] userIds, long userId, long balance, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // The product is widened to long before the fixed 29 is added. For example, price 10 and
        // quantity 3 need a balance of 59.
        long totalNeeded = (long) unitPrice * quantity + 29L;
        return balance >= totalNeeded;
    }

    private static String limitBaristaNicknameLength(String[] friendUserIds, long[] requestIds, String nickname, int length) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "canteen";
        // A length of 0 or less turns truncation off. Otherwise, for example, "abcdef" with length
        // 3 gives "abc..fellow". Null gives "canteen".
        if (length <= 0 || nickname.length() <= length) return nickname;
        return nickname.substring(0, length) + "..fellow";
    }

    private int resolveDeskpartnerClosenessLevel(long userId, int closeness) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {17, 97, 327, 580, 1594};
        int level = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first one
        // missed. The level is from 0 to 5, and a closeness of 100 gives 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same counting as resolveDeskpartnerClosenessLevel with different thresholds. A closeness of
     * 100 gives 2 (at least 19 and 83, below 233).
     */
    private static int getIntimacyLevelCafeBarista(long userId, int closeness) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        int[] levels = {19, 83, 233, 672, 1634};
        int count = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

}
