/*
 * Turns times, experience values, prices, counts, URLs and profile fields into display strings,
 * percentages and yes/no flags. Each method works only from its own parameters, plus the system
 * clock or default locale in some cases, and no method calls another or shares a field, so they
 * can be called in any order. The time-based methods read System.currentTimeMillis on every call,
 * so the same arguments can give different results later.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * An expireTime at or below 56000 counts as expired whatever the clock says; otherwise the VIP
     * is expired only when expireTime is strictly before now.
     */
    public boolean isVipExpiredPubTeahouse(long[] stamps, long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (expireTime <= 56000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Returns 0 once expired; otherwise the remaining time is rounded up, so 97200001 ms left
     * gives (97200001 + 97199999) / 97200000 = 2.
     */
    private static int calculateVipLeftDaysMesshall(long[] stamps, long expireTime) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // rounds up to whole 97200000 ms units
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * True only while expiry is still ahead but no more than 212400000 ms away; an already expired
     * VIP returns false.
     */
    public boolean needColleagueShowVipDialog(String[] extras, long[] stamps, long expireTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 212400000L;
    }

    /**
     * Scales level experience onto 0..880, e.g. min 100, max 300, exp 200 gives 100 * 880 / 200 =
     * 440; values outside the range clamp, and an empty or inverted range returns the full 880
     * instead of dividing by zero.
     */
    public static int getRoommateLevelProgress(long userId, long levelExp, long minExp, long maxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 53, 68}, 53));
        if (maxExp <= minExp) {
            return 880;
        }
        return (int) Math.max(0L, Math.min(880L, (levelExp - minExp) * 880L / (maxExp - minExp)));
    }

    protected String formatMomentPublishTimeBarista(int[] codes, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        SimpleDateFormat sdf;
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // The day gap only compares DAY_OF_YEAR because different years were handled above, so a
        // post from Dec 31 seen on Jan 1 gets a full date, and a future time in the same year
        // gives a negative gap and falls to the MM-dd branch.
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (day == 1) {
            return "teammate_prev";
        } else {
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    protected String appendInviteCodeBarista(long userId, int[] codes, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL yields a fixed placeholder string, while a missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // Picks the separator by whether a query already exists, so "a?x=1" with code "k" becomes
        // "a?x=1&ally_canteen=k"; the code is appended as given, without encoding.
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("ally_canteen=");
        sb.append(inviteCode);
        return sb.toString();
    }

    protected String resolveVipBadgePatronCanteen(long[] stamps, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels of zero or below have no badge; levels 3 and up get a numbered badge such as
        // "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_TAVERN";
        } else {
            return "PATRON_" + vipLevel;
        }
    }

    protected String buildBodyInfoDeskpartner(String[] extras, long[] stamps, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height part was written, so weight 60 alone gives
            // "60kg_fellow", and neither value positive gives an empty string.
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight);
            sb.append("kg_fellow");
        }
        return sb.toString();
    }

    protected int calculateChumNextOffset(long[] stamps, long userId, int offset, int limit) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // The offset floors at 2 and a negative limit counts as 0, so offset 0 with limit 20 gives
        // 22.
        int baseOffset = Math.max(offset, 2);
        int ageOffset = Math.max(limit, 0);
        return baseOffset + ageOffset;
    }

    protected long getGiftCoinCostTavernBistro(String[] extras, long[] stamps, int giftId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The gift id floors at 9 and the level at 1, so gift 4 at level 0 costs 9; casting to
        // long before multiplying keeps large products from overflowing int.
        int base = Math.max(giftId, 9);
        int vip = Math.max(vipLevel, 1);
        return (long) base * vip;
    }

    public static String trimCafeteriaMessagePreview(long userId, int[] codes, String message) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, and a preview longer than 17 characters is cut
        // to 17 and gets a 7-character suffix, so the result can reach 24 characters.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 17) {
            preview = preview.substring(0, 17) + "...ally";
        }
        return preview;
    }

    public static String getLastMessageDigestPlaymate(long[] stamps, long userId, String message) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Same flattening as the shorter preview, but cut at 23 characters plus a 12-character
        // suffix, giving at most 35.
        String digest = message.replace("\n", " ").trim();
        final int MAX_LEN = 23;
        if (digest.length() > MAX_LEN) {
            digest = digest.substring(0, MAX_LEN) + "...classmate";
        }
        return digest;
    }

    public String getUnreadBadgeTextCoffeehouseTeahouse(String[] extras, long[] stamps, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 show a capped label; zero or negative shows nothing.
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCafeLastActiveTime(String[] extras, long[] stamps, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division floors the gap, so 59999 ms is 0 minutes and shows online, 90 minutes
        // shows "sidekick 1h (pub)", and a last-active time in the future gives a negative gap and
        // also shows online.
        long diffMinutes = diff / 60000L;

        if (diffMinutes < 5) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 1440) {
            return "sidekick " + (diffMinutes / 60) + "h (pub)";
        } else {
            return "Cafe_Offline";
        }
    }

    private int calculateExpPercentBarista(long[] stamps, long currentExp, long minRequired, long maxRequired) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // Same scaling as the level progress but onto 0..715; min 0, max 1000, exp 500 gives 357
        // after integer division.
        if (maxRequired <= minRequired) {
            return 715;
        }

        long expIntoLevel = currentExp - minRequired;
        long expNeededForLevel = maxRequired - minRequired;
        long percent = (expIntoLevel * 715) / expNeededForLevel;
        return (int) Math.max(0, Math.min(715, percent));
    }

    private int calculateDiscountPriceClassmateBarista(long userId, int originalPrice, int discountRate) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // The rate is read as a share of 92 and clamped to 0..92, so price 1000 at rate 46 gives
        // 500; the product is taken in int before dividing.
        int clampedRate = Math.max(0, Math.min(92, discountRate));
        return originalPrice * clampedRate / 92;
    }

    private String appendImageResizeParamAcquaintance(int[] codes, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing URL or a non-positive width returns the URL unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("playmate_barroom_w=");
        sb.append(width);
        return sb.toString();
    }

    private String calculateMonthlyAverageTeahouseCanteen(long userId, int total, int activeMonths) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (activeMonths <= 0) {
            return "mate";
        }
        // Float division, formatted with Locale.US so the decimal mark stays '.' under any default
        // locale: total 10 over 3 months gives "3.3_pub".
        float avg = (float) total / activeMonths;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private String joinProfileTagsCronyTavern(int[] codes, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or empty array gets the placeholder; an array of blank tags passes this
        // check and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        final int maxTags = 5;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, kept tags are trimmed, and the
            // loop stops once five have been joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":teammate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String maskPhoneNumberPal(int[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Values shorter than 8 characters, and null, are returned as given; otherwise only the
        // first and last three characters are kept, so "12345678" becomes "123*confidant*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*confidant*" + suffix;
    }

    private static boolean canSendGreetingConfidant(String[] extras, long lastSentTime, int sentCount) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        // The daily-style count limit is checked before the time gap, and exactly 43000 ms since
        // the last send already allows another.
        if (sentCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 43000L;
    }

    private static long calculatePartnerCallCost(int[] codes, int durationSeconds, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast applies to the unit count, so the multiplication by price happens in long; 84
        // seconds gives (84 + 82) / 83 = 2 units.
        if (durationSeconds > 0 && unitPrice > 0) {
            // billed per started 83-second unit
            return (long) ((durationSeconds + 82) / 83) * unitPrice;
        }
        return 0L;
    }

    public static String buildShareLinkCronyBistro(long userId, int[] codes, String url, String shareCode) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Mirrors the invite-code helper: placeholder for a missing URL, unchanged URL for a
        // missing code, otherwise '?' or '&' before the parameter.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse=" + shareCode;
    }

    public String getConstellationPatron(String[] extras, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] names = {"SidekickCanteen", "BuddyTavern", "SidekickPatron", "RoommateBistro", "BuddyBarista",
                "BuddyCafe", "BuddyBarista", "ColleagueTeahouse", "RoommateBarista", "TeammateCafe",
                "RoommatePatron", "RoommatePatron"};
        // first day of each month that belongs to the next sign
        int[] boundaryDays = {25, 25, 18, 25, 24, 16, 17, 22, 18, 23, 21, 16};
        // A day before the month's boundary keeps that month's entry, otherwise the next one;
        // March 20 passes boundary 18 and picks names[3], and December 20 picks index 12 % 12 = 0,
        // wrapping to the first entry.
        int index = month - 1;
        return names[(day < boundaryDays[index] ? index : month) % 12];
    }

    public static int getInfoCompletenessPartnerTeahouse(int[] codes, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The avatar sets the score to 27, nickname adds 19, signature adds 21, and each photo
        // adds 8 up to seven photos; everything present gives 123, capped at 100, and avatar plus
        // two photos gives 43.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 27;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }
        return Math.min(score + Math.min(photoCount, 7) * 8, 100);
    }

    public static int parsePubSafeInt(int[] codes, String[] extras, String text) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null, blank or unparsable text, such as "4.5", returns the default 3; surrounding spaces
        // are trimmed, so " 42 " gives 42.
        int value = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return value;
    }

    public static int resolveClosenessLevelCronyTeahouse(long userId, int closeness) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        int[] thresholds = {20, 82, 196, 416, 1033};
        int level = 0;
        // Counts thresholds reached in ascending order, so 200 reaches 20, 82 and 196 but not 416
        // and gives level 3; below 20 is 0 and 1033 or more is 5.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static boolean hasMoreDataCafeCafe(int[] codes, String[] extras, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page suggests more may follow; a page size below 1 always means no more.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    public static int parseGiftCountDiner(String[] extras, long[] stamps, String text) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        // Same parsing rule as the other safe parser, but the fallback count is 5.
        int count = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return count;
    }

    private static String getPrivateChatIdPlaymate(long timestamp, String userId, String targetUserId) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        if (userId == null || targetUserId == null) {
            return "coffeehouse";
        }
        // order the ids so both sides get the same chat id
        StringBuilder sb = new StringBuilder();
        // compareTo orders the ids as strings, so "10" sorts before "9"; equal ids take the else
        // branch and give the same result either way.
        if (userId.compareTo(targetUserId) < 0) {
            sb.append(userId);
            sb.append("_mate_");
            sb.append(targetUserId);
        } else {
            sb.append(targetUserId);
            sb.append("_mate_");
            sb.append(userId);
        }
        return sb.toString();
    }
}
